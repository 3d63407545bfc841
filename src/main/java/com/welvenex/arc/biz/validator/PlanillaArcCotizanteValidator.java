package com.welvenex.arc.biz.validator;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.reglas.NSOIRNCotizanteArcBiz;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.arc.biz.transfer.ValidarCotizanteXArcDTO;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcARPValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcAbstractValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcCCFValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcESAPValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSolidaridadValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSubsistenciaValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcICBFValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcMINEDUValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcPensionValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcSENAValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcSaludValidator;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Validacion por archivo de un cotizante (registro tipo 2): los campos obligatorios y las
 * marcas del registro, y los aportes de seguridad social (salud, pension, FSP y riesgos
 * laborales) y a los parafiscales (caja, SENA, ICBF, ESAP y Ministerio de Educacion), cada uno
 * con el validador de su subsistema segun la obligatoriedad del tipo de cotizante. Tambien las reglas entre los registros de un cotizante con varios contratos y
 * entre los registros A y C de una planilla N. Las subclases cambian el camino de las planillas
 * J, X y U.
 */
public class PlanillaArcCotizanteValidator {

	/** IBC de salud (en SMMLV) desde el que el cotizante no puede estar exonerado por la Ley 1607. */
	private static final BigDecimal SMMLV_TOPE_EXONERACION_LEY1607 = BigDecimal.TEN;

	private static final String MARCA_X = "X";

	/** Campos de marca del registro tipo 2 y sus valores permitidos. */
	private static final String[][] MARCAS = { { "extNoOblCotPension7", "X" }, { "colResExt8", "X" },
			{ "INGIngreso15", "X", "R", "C", "P" }, { "RETRetiro16", "X", "R", "C", "P" },
			{ "TDETrasladoDesdeEPS17", "X" }, { "TAETrasladoAEPS18", "X" }, { "TDPTrasladoDesdePension19", "X" },
			{ "TAPTrasladoAPension20", "X" }, { "VSPVariacionPermanenteSalario21", "X" }, { "correcciones22", "A", "C" },
			{ "VSTVariacionTransitoriaSalario23", "X" }, { "SLNSuspensionTmpContrato24", "X", "C" },
			{ "IGEIncapacidadTmpEnfermedadG25", "X" }, { "LMALicenciaMaternidad26", "X" },
			{ "VACVacaciones27", "X", "L" }, { "AVPAporteVoluntario28", "X" }, { "VCTVariacionCentrosTrabajo29", "X" },
			{ "salarioIntegral41", "X" }, { "cotizanteExoneradoLey160776", "S", "N" } };

	/** Administradoras que deben coincidir entre los registros de un mismo cotizante. */
	private static final String[] CAMPOS_ADMINISTRADORAS = { "codAdmPension31", "codEPS33", "codCCF35", "codARL77" };

	/** Dias, IBC y cotizacion por subsistema: el registro A no puede superar al C. */
	private static final String[][] CAMPOS_A_MAYOR_C = {
			{ "numDiasCotizadosPension36", "IBCPension42", "cotizacionObligatoria47" },
			{ "numDiasCotizadosEPS37", "IBCSalud43", "cotizacionObligatoriaSalud55" },
			{ "numDiasARP38", "IBCRiesgosProfesionales44", "cotizacionObligatoriaRiesgos63" },
			{ "numDiasCCF39", "IBCCCF45", "valorApCCF65" } };

	protected ValidacionArchivoDataSource validacionArchivoDataSource;

	/**
	 * @param validacionArchivoDataSource datos de configuracion de la validacion de la planilla
	 */
	public PlanillaArcCotizanteValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		this.validacionArchivoDataSource = validacionArchivoDataSource;
	}

	/**
	 * Campos obligatorios (3, 4, 5, 11 y 13), tipo de documento (20011), tipo de cotizante (20009)
	 * y valores de las marcas (20013). En planilla A el ingreso es obligatorio (12024).
	 * 
	 * @param bean registro tipo 2
	 * @param isPlanillaI planilla de independientes
	 * @param isPlanillaA planilla de empleados adicionales
	 * @throws ApplicationException con todos los errores encontrados
	 */
	public void validarDatosObligatoriosYMarcasArchivo(PlanillaRegT02 bean, boolean isPlanillaI, boolean isPlanillaA)
			throws ApplicationException {
		validarDatosObligatoriosYMarcasArchivo(bean, isPlanillaI, false, isPlanillaA);
	}

	/**
	 * Como {@link #validarDatosObligatoriosYMarcasArchivo(PlanillaRegT02, boolean, boolean)}, para
	 * planillas J y X.
	 * 
	 * @param isPlanillaX planilla X
	 */
	public void validarDatosObligatoriosYMarcasArchivo(PlanillaRegT02 bean, boolean isPlanillaI, boolean isPlanillaX,
			boolean isPlanillaA) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		requerido(bean.getTpDocumentoCotizante3(), excepciones);
		requerido(bean.getNumeroIdentificacionCotizante4(), excepciones);
		requerido(bean.getTpCotizante5(), excepciones);
		requerido(bean.getPrimerApellido11(), excepciones);
		requerido(bean.getPrimerNombre13(), excepciones);
		if (bean.getTpDocumentoCotizante3Type() != null
				&& TipoIdentificacionType.getTipoIdentificacionXId(bean.getTpDocumentoCotizante3Type()) == null) {
			excepciones.add(error(20011, bean.getTpDocumentoCotizante3(), ""));
		}
		if (bean.getTpCotizante5Type() != null
				&& TipoCotizanteType.getTipoCotizanteXCod(bean.getTpCotizante5Type().toString()) == null) {
			excepciones.add(error(20009, bean.getTpCotizante5(), ""));
		}
		for (String[] marca : MARCAS) {
			CampoLeido1747 campo = bean.getCampo(marca[0]);
			if (campo == null || campo.getValorAlfanumerico() == null) {
				continue;
			}
			boolean permitido = false;
			StringBuilder valores = new StringBuilder();
			for (int i = 1; i < marca.length; i++) {
				permitido = permitido || marca[i].equalsIgnoreCase(campo.getValorAlfanumerico());
				valores.append(i > 1 ? " " : "").append(marca[i]);
			}
			if (!permitido) {
				excepciones.add(error(20013, campo, valores.toString()));
			}
		}
		if (isPlanillaA && bean.getINGIngreso15Type() == null) {
			excepciones.add(error(12024, bean.getINGIngreso15(), MARCA_X));
		}
		AdicionarAppException.verificaryLanzarException(excepciones);
	}

	/**
	 * Valida los aportes de seguridad social del cotizante, cada subsistema con su validador.
	 * 
	 * @param bean registro tipo 2
	 * @param planillaCotizanteDTO cotizante convertido del registro
	 * @param planillaAptDTO encabezado de la planilla
	 * @param aceptaRenunciaLey1233 renuncia del aportante a la Ley 1233
	 * @param archivoDto archivo en proceso
	 * @return las excepciones encontradas (lista vacia si no hay)
	 */
	public ValidarCotizanteXArcDTO validarCotizantePorArchivo(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO, Boolean aceptaRenunciaLey1233,
			ArchivoEnProcesoDTO archivoDto) {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		if (completarCotizante(planillaCotizanteDTO, planillaAptDTO, excepciones)) {
			for (SubSistemaArcAbstractValidator validador : validadoresSeguridadSocial()) {
				try {
					validarSubsistema(validador, bean, planillaCotizanteDTO, planillaAptDTO);
				} catch (ApplicationException e) {
					AdicionarAppException.addAppExceptions(excepciones, e);
				}
			}
		}
		ValidarCotizanteXArcDTO resultado = new ValidarCotizanteXArcDTO();
		resultado.setExcepciones(excepciones);
		return resultado;
	}

	/**
	 * Registro A de una planilla N: solo se completa el cotizante (SMMLV, obligatoriedades y el id
	 * de la administradora de cada aporte, como en el registro C); sus aportes se validan en el
	 * registro C.
	 * 
	 * @return los errores al completar el cotizante
	 */
	public ValidarCotizanteXArcDTO validarCotPorArcRegTipA(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO, ArchivoEnProcesoDTO archivoDto) {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		completarCotizante(planillaCotizanteDTO, planillaAptDTO, excepciones);
		for (AporteSubsistemaVO aporte : planillaCotizanteDTO.getMapaAportes().values()) {
			aporte.setIdAdministradora(validacionArchivoDataSource.getIdAdministradora(aporte.getCodigoAdministradora(),
					aporte.getTipoSubSistemasType()));
		}
		ValidarCotizanteXArcDTO resultado = new ValidarCotizanteXArcDTO();
		resultado.setExcepciones(excepciones);
		return resultado;
	}

	/**
	 * Un registro A y su registro C deben ser del mismo cotizante: tipo (20051) y subtipo (20052)
	 * de cotizante, nombres y apellidos (20050), departamento (20054) y municipio (20053).
	 */
	public void validarRegistrosN(PlanillaRegT02 beanA, PlanillaRegT02 beanC) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		compararCampo(beanA, beanC, "tpCotizante5", 20051, excepciones);
		compararCampo(beanA, beanC, "subTpCotizante6", 20052, excepciones);
		compararCampo(beanA, beanC, "primerApellido11", 20050, excepciones);
		compararCampo(beanA, beanC, "segundoApellido12", 20050, excepciones);
		compararCampo(beanA, beanC, "primerNombre13", 20050, excepciones);
		compararCampo(beanA, beanC, "segundoNombre14", 20050, excepciones);
		compararCampo(beanA, beanC, "codDepartamento9", 20054, excepciones);
		compararCampo(beanA, beanC, "codMunicipio10", 20053, excepciones);
		AdicionarAppException.verificaryLanzarException(excepciones);
	}

	/**
	 * En cada subsistema los dias (20056), el IBC (20057) y la cotizacion (20055) del registro A
	 * no pueden ser mayores que los del registro C.
	 */
	public void validarRegistrosAMayorC(PlanillaRegT02 beanA, PlanillaRegT02 beanC) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		int[] codigos = { 20056, 20057, 20055 };
		for (String[] campos : CAMPOS_A_MAYOR_C) {
			for (int i = 0; i < campos.length; i++) {
				BigDecimal valorA = numero(beanA.getCampo(campos[i]));
				BigDecimal valorC = numero(beanC.getCampo(campos[i]));
				if (valorA.compareTo(valorC) > 0) {
					CampoLeido1747 campo = beanC.getCampo(campos[i]);
					campo.setConError(true);
					campo.setValorEsperado(valorA.toPlainString());
					excepciones.add(new ApplicationException(codigos[i], new Object[] { campo, campo.getNombreCampo() }));
				}
			}
		}
		AdicionarAppException.verificaryLanzarException(excepciones);
	}

	/**
	 * Cotizante con varios contratos: la suma de los aportes al FSP de sus registros debe ser la
	 * de los aportes de cada registro con las tarifas del tramo del IBC de pension sumado (20130,
	 * sobre el campo 51 del ultimo registro).
	 */
	public void validarAporteFSPMultiplesContratos(GrupoCotizantesDTO grupoCotizantes,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarAporteFSP(grupoCotizantes.getRegistros(), planillaAptDTO);
	}

	/**
	 * Como {@link #validarAporteFSPMultiplesContratos(GrupoCotizantesDTO, PlanillaAportanteDTO)}
	 * sobre los registros C de una planilla N.
	 */
	public void validarAporteFSPMultiplesContratosPlanillasN(GrupoCotizantesDTO grupoCotizantes,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarAporteFSP(registrosC(grupoCotizantes), planillaAptDTO);
	}

	/**
	 * Cotizante con varios contratos exonerado por la Ley 1607: la suma de sus IBC de salud debe
	 * ser menor que 10 SMMLV (13123).
	 */
	public void validarIBCSaludMultiplesContratos(GrupoCotizantesDTO grupoCotizantes, PlanillaAportanteDTO planillaAptDTO)
			throws ApplicationException {
		validarIBCSaludExonerado(grupoCotizantes.getRegistros(), planillaAptDTO);
	}

	/**
	 * Como {@link #validarIBCSaludMultiplesContratos(GrupoCotizantesDTO, PlanillaAportanteDTO)}
	 * sobre los registros C de una planilla N.
	 */
	public void validarIBCSaludMultiplesContratosPlanillasN(GrupoCotizantesDTO grupoCotizantes,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarIBCSaludExonerado(registrosC(grupoCotizantes), planillaAptDTO);
	}

	/**
	 * Registro que consolida los de un cotizante con varios contratos: las administradoras del
	 * primer registro y los IBC y aportes sumados.
	 */
	public PlanillaRegT02 obtenerRegistroConsolidadoMultiplesContratos(GrupoCotizantesDTO grupoCotizantes) {
		PlanillaRegT02 consolidado = grupoCotizantes.getRegistro(0).clone();
		for (String[] campos : CAMPOS_A_MAYOR_C) {
			for (int i = 1; i < campos.length; i++) {
				BigDecimal suma = BigDecimal.ZERO;
				for (PlanillaRegT02 registro : grupoCotizantes.getRegistros()) {
					suma = suma.add(numero(registro.getCampo(campos[i])));
				}
				CampoLeido1747 campo = consolidado.getCampo(campos[i]);
				if (campo != null) {
					campo.setValorNumerico(Long.valueOf(suma.longValue()));
					campo.setValorCrudo(suma.toPlainString());
				}
			}
		}
		return consolidado;
	}

	/**
	 * Las administradoras de pension, salud, caja y riesgos del registro deben ser las del
	 * registro consolidado del cotizante (20058).
	 */
	public void validarAdministradorasVsRegistroConsolidado(PlanillaRegT02 registro, PlanillaRegT02 registroConsolidado)
			throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		for (String nombreCampo : CAMPOS_ADMINISTRADORAS) {
			CampoLeido1747 campo = registro.getCampo(nombreCampo);
			CampoLeido1747 consolidado = registroConsolidado.getCampo(nombreCampo);
			if (campo != null && consolidado != null && campo.getValorAlfanumerico() != null
					&& consolidado.getValorAlfanumerico() != null
					&& !campo.getValorAlfanumerico().equals(consolidado.getValorAlfanumerico())) {
				excepciones.add(error(20058, campo, consolidado.getValorAlfanumerico()));
			}
		}
		AdicionarAppException.verificaryLanzarException(excepciones);
	}

	/**
	 * Valida un subsistema segun la obligatoriedad del cotizante: R valida todos los campos;
	 * O los valida si hay intento de aporte y si no quita el aporte; N no admite aporte (20021).
	 * Las planillas J, X y U lo cambian.
	 */
	protected void validarSubsistema(SubSistemaArcAbstractValidator validador, PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		ObligatoriedadDTO obligatoriedad = planillaCotizanteDTO.getObligatoriedadForSubsistema(validador.getTipoSubSistemasType());
		if (obligatoriedad == null || obligatoriedad.getTpObligatoriedad() == null) {
			return;
		}
		switch (obligatoriedad.getTpObligatoriedad()) {
		case R:
			validador.validarYCompletarDatos(bean, planillaCotizanteDTO, planillaAptDTO);
			break;
		case O:
			if (esFsp(validador)) {
				validador.validarYCompletarDatos(bean, planillaCotizanteDTO, planillaAptDTO);
			} else if (validador.verificarIntentoDeAporte(bean, planillaCotizanteDTO, planillaAptDTO)) {
				validador.validarDatosRequeridos(bean, planillaCotizanteDTO, planillaAptDTO);
			} else {
				validador.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
			}
			break;
		default:
			validarSubsistemaNoAplica(validador, bean, planillaCotizanteDTO, planillaAptDTO);
			break;
		}
	}

	/**
	 * Subsistema que no aplica al cotizante: un intento de aporte es error (20021); sin intento
	 * se quita el aporte.
	 */
	protected void validarSubsistemaNoAplica(SubSistemaArcAbstractValidator validador, PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validador.validarCamposCuandoNoAplica(bean, planillaCotizanteDTO, planillaAptDTO);
		validador.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
	}

	protected static boolean esFsp(SubSistemaArcAbstractValidator validador) {
		return validador.getTipoSubSistemasType() == TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD
				|| validador.getTipoSubSistemasType() == TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA;
	}

	/** Validadores de los subsistemas de seguridad social, pension antes que el FSP, y de los parafiscales. */
	protected Collection<SubSistemaArcAbstractValidator> validadoresSeguridadSocial() {
		Collection<SubSistemaArcAbstractValidator> validadores = new ArrayList<SubSistemaArcAbstractValidator>();
		validadores.add(new SubSistemaArcSaludValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcPensionValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcFSPSolidaridadValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcFSPSubsistenciaValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcARPValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcCCFValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcSENAValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcICBFValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcESAPValidator(validacionArchivoDataSource));
		validadores.add(new SubSistemaArcMINEDUValidator(validacionArchivoDataSource));
		return validadores;
	}

	/**
	 * Pone al cotizante el SMMLV del periodo y las obligatoriedades de su tipo de cotizante si
	 * no las tiene.
	 * 
	 * @return false si no se pudieron obtener las obligatoriedades (el error queda en la lista)
	 */
	private boolean completarCotizante(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO,
			Collection<ApplicationException> excepciones) {
		try {
			if (planillaCotizanteDTO.getSMMLV() == null) {
				planillaCotizanteDTO.getDatosBasicosCotizanteVO().setSMMLV(smmlv(planillaAptDTO));
			}
			if (planillaCotizanteDTO.getOpcionesObligatoriedad() == null) {
				planillaCotizanteDTO.setOpcionesObligatoriedad(new LiquidacionCotizanteMngr()
						.obtenerOpcionesObligatoriedadCotizante(planillaCotizanteDTO, planillaAptDTO));
			}
			return true;
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
			return false;
		}
	}

	private void validarAporteFSP(Collection<PlanillaRegT02> registros, PlanillaAportanteDTO planillaAptDTO)
			throws ApplicationException {
		BigDecimal ibcPension = BigDecimal.ZERO;
		BigDecimal aporteReportado = BigDecimal.ZERO;
		PlanillaRegT02 ultimo = null;
		for (PlanillaRegT02 registro : registros) {
			ibcPension = ibcPension.add(numero(registro.getIBCPension42()));
			aporteReportado = aporteReportado.add(numero(registro.getApFondoSolidaridadPensionalSubSolidaridad51()))
					.add(numero(registro.getApFondoSolidaridadPensionalSubSubsistencia52()));
			ultimo = registro;
		}
		if (ultimo == null) {
			return;
		}
		BigDecimal smmlv = smmlv(planillaAptDTO);
		FspTarifaDTO filtro = new FspTarifaDTO();
		filtro.setVigente(1);
		filtro.setFechaInicioVigencia(planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
		filtro.setIbcPension(ibcPension);
		FspTarifaDTO tramo = new PlanillaConsultaCoherence().consultarFspTarifa(filtro, smmlv,
				validacionArchivoDataSource == null ? null : validacionArchivoDataSource.getTarifasFsp());
		BigDecimal esperado = BigDecimal.ZERO;
		if (tramo != null) {
			for (PlanillaRegT02 registro : registros) {
				BigDecimal ibcRegistro = numero(registro.getIBCPension42());
				esperado = esperado.add(NSOIRNCotizanteArcBiz.calcularAporte(ibcRegistro, tramo.getTarifaSolidaridad())).add(
						NSOIRNCotizanteArcBiz.calcularAporte(ibcRegistro, tramo.getTarifaSubsistencia()));
			}
		}
		if (esperado.compareTo(aporteReportado) != 0) {
			CampoLeido1747 campo = ultimo.getApFondoSolidaridadPensionalSubSolidaridad51();
			campo.setConError(true);
			campo.setValorEsperado(esperado.toPlainString());
			throw new ApplicationException(20130, new Object[] { campo, campo.getNombreCampo() });
		}
	}

	private void validarIBCSaludExonerado(Collection<PlanillaRegT02> registros, PlanillaAportanteDTO planillaAptDTO)
			throws ApplicationException {
		BigDecimal ibcSalud = BigDecimal.ZERO;
		boolean exonerado = false;
		CampoLeido1747 campo = null;
		for (PlanillaRegT02 registro : registros) {
			ibcSalud = ibcSalud.add(numero(registro.getIBCSalud43()));
			if ("S".equalsIgnoreCase(registro.getCotizanteExoneradoLey160776Type())) {
				exonerado = true;
				campo = registro.getCotizanteExoneradoLey160776();
			}
		}
		if (exonerado && ibcSalud.compareTo(smmlv(planillaAptDTO).multiply(SMMLV_TOPE_EXONERACION_LEY1607)) >= 0) {
			throw new ApplicationException(13123, new Object[] { campo });
		}
	}

	private BigDecimal smmlv(PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		ParametroDTO parametro = validacionArchivoDataSource != null
				? validacionArchivoDataSource.getParametroLiquidacion(ParametrosType.SMMLV.getIdSoiParametro())
				: new ConfiguracionGeneralConsultaCoherence().consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(),
						planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
		if (parametro == null || parametro.getValorNumerico() == null) {
			throw new ApplicationException(13021);
		}
		return parametro.getValorNumerico();
	}

	private static Collection<PlanillaRegT02> registrosC(GrupoCotizantesDTO grupoCotizantes) {
		Collection<PlanillaRegT02> registros = new ArrayList<PlanillaRegT02>();
		for (PlanillaRegT02 registro : grupoCotizantes.getRegistros()) {
			registros.add(registro.getBeanC() != null ? registro.getBeanC() : registro);
		}
		return registros;
	}

	private static void compararCampo(PlanillaRegT02 beanA, PlanillaRegT02 beanC, String nombreCampo, int codigo,
			Collection<ApplicationException> excepciones) {
		CampoLeido1747 campoA = beanA.getCampo(nombreCampo);
		CampoLeido1747 campoC = beanC.getCampo(nombreCampo);
		String valorA = campoA == null || campoA.getValorCrudo() == null ? "" : campoA.getValorCrudo().trim();
		String valorC = campoC == null || campoC.getValorCrudo() == null ? "" : campoC.getValorCrudo().trim();
		if (campoC != null && !valorA.equals(valorC)) {
			excepciones.add(error(codigo, campoC, valorA));
		}
	}

	private static void requerido(CampoLeido1747 campo, Collection<ApplicationException> excepciones) {
		if (campo != null && campo.getValorNumerico() == null && campo.getValorAlfanumerico() == null && !campo.isConError()) {
			excepciones.add(error(20, campo, ""));
		}
	}

	/** Error sobre un campo: lo marca con el valor esperado y lo pasa con su nombre. */
	private static ApplicationException error(int codigo, CampoLeido1747 campo, String valorEsperado) {
		campo.setConError(true);
		campo.setValorEsperado(valorEsperado);
		return new ApplicationException(codigo, new Object[] { campo, campo.getNombreCampo() });
	}

	/** El valor numerico de un campo leido; 0 si no lo tiene. */
	public static BigDecimal numero(CampoLeido1747 campo) {
		if (campo == null || campo.getValorNumerico() == null) {
			return BigDecimal.ZERO;
		}
		Number valor = campo.getValorNumerico();
		return valor instanceof BigDecimal ? (BigDecimal) valor : BigDecimal.valueOf(valor.longValue());
	}
}
