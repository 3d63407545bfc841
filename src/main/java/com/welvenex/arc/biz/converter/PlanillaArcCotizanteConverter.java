/*
 * Turns one type 02 record (one contributor) into a PlanillaCotizanteDTO for the planilla header
 * given at construction. convertirPlanillaRegT02 builds the basic data first, so an unknown
 * document or contributor type rejects the record before anything else is built; it then adds the
 * novedades, one aporte per subsystem the record reports, and finally the obligation options
 * worked out from the finished contributor and the header. The header's no-health period feeds the
 * effective salary, the data source supplies the SMMLV, and the type 01 record, if set beforehand,
 * supplies a fallback ARL code. A separate method builds the R record of a planilla N from its A
 * and C records.
 */
package com.welvenex.arc.biz.converter;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO.TipoSLNType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.ExtranjeriaCotizanteType;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Convierte un registro tipo 02 del archivo (un cotizante) en el cotizante de la planilla
 * (PlanillaCotizanteDTO): datos basicos, novedades (campos 15 a 30 con sus fechas 80 a 94) y un
 * aporte por cada subsistema que el registro reporta, con su administradora, dias, IBC, tarifa
 * y valor tal como vienen en el archivo. Tambien le pone el SMMLV del periodo y las
 * obligatoriedades por subsistema de su tipo de cotizante.
 */
public class PlanillaArcCotizanteConverter {

	/**
	 * Used only to log, at debug level, a failed lookup of obligation options.
	 */
	private static final Logger logger = Logger.getLogger(PlanillaArcCotizanteConverter.class.getName());

	/**
	 * Compared ignoring case, so both x and X count as marked; a null field never matches.
	 */
	private static final String MARCA_X = "X";

	/** Campos de valores de un registro tipo 02; el registro R de una planilla N lleva C menos A. */
	private static final String[] CAMPOS_VALORES = { "IBCPension42", "IBCSalud43", "IBCRiesgosProfesionales44",
			"IBCCCF45", "cotizacionObligatoria47", "apVolAfiliadoPensionObl48", "apVolAportantePensionObl49",
			"totalCotizacionPension50", "apFondoSolidaridadPensionalSubSolidaridad51",
			"apFondoSolidaridadPensionalSubSubsistencia52", "valorNoRetApVol53", "cotizacionObligatoriaSalud55",
			"UPCSalud56", "cotizacionObligatoriaRiesgos63", "valorApCCF65", "valorApSENA67", "valorApICBF69",
			"valorApESAP71", "valorApMEN73", "IBCOtrosParafiscales95" };

	/**
	 * Its no-health liquidation period is passed to the effective salary calculation, and the
	 * header goes with each contributor to the obligation options lookup.
	 */
	private PlanillaAportanteDTO encabezado;

	/**
	 * May be null; then the SMMLV of the basic data is never set.
	 */
	private ValidacionArchivoDataSource validacionArchivoDataSource;

	/**
	 * Stays null until the setter is called; while null, an ARL aporte without its own code keeps
	 * a null administrator.
	 */
	private PlanillaRegT01 encabezadoRegT01;

	/**
	 * @param encabezado encabezado de la planilla
	 * @param validacionArchivoDataSource datos de configuracion de la validacion
	 */
	public PlanillaArcCotizanteConverter(PlanillaAportanteDTO encabezado,
			ValidacionArchivoDataSource validacionArchivoDataSource) {
		this.encabezado = encabezado;
		this.validacionArchivoDataSource = validacionArchivoDataSource;
	}

	/**
	 * Registro tipo 01 del archivo; su codigo de ARL es la del cotizante que no trae una propia.
	 */
	public void setEncabezadoRegT01(PlanillaRegT01 encabezadoRegT01) {
		// Call before converting records: only records converted after this call get the header
		// ARL fallback.
		this.encabezadoRegT01 = encabezadoRegT01;
	}

	/**
	 * Convierte el registro en el cotizante.
	 * 
	 * @param bean registro tipo 02
	 * @return el cotizante
	 * @throws ApplicationException 20009 si el tipo de cotizante no existe, 20011 si el tipo de
	 *             documento no existe
	 */
	public PlanillaCotizanteDTO convertirPlanillaRegT02(PlanillaRegT02 bean) throws ApplicationException {
		// Every step below fills this one object; convertirNovedades and convertirAportes also
		// write onto it directly.
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		// Runs first because it throws 20011 or 20009 for an unknown document or contributor type,
		// which stops the conversion of this record.
		cotizante.setDatosBasicosCotizanteVO(convertirDatosBasicos(bean));

		cotizante.setExtranjero(texto(bean, "extNoOblCotPension7"));
		cotizante.setColombianoResidenteExterior(texto(bean, "colResExt8"));
		// Only S or s gives true; null or any other value gives false without a null check.
		cotizante.setCotizanteLey1607("S".equalsIgnoreCase(bean.getCotizanteExoneradoLey160776Type()));
		// A missing field becomes 0 rather than null in the contributor.
		Long ibcOtrosParafiscales = numero(bean, "IBCOtrosParafiscales95") == null ? null
				: Long.valueOf(numero(bean, "IBCOtrosParafiscales95").longValue());
		cotizante.setIbcOtrosParafiscales(ibcOtrosParafiscales == null ? Long.valueOf(0L) : ibcOtrosParafiscales);
		BigDecimal centroTrabajo = numero(bean, "centroTrabajo62");
		// toPlainString keeps the code free of exponent notation, so a value held as 1E+1 becomes
		// the text 10.
		cotizante.setCentroTrabajo(centroTrabajo == null ? null : centroTrabajo.toPlainString());
		Calendar fechaRadicacion = fecha(bean, "fechaRadicacionExterior97");
		// The parsed date only decides whether the field is present; what is stored is the raw
		// file text, trimmed.
		if (fechaRadicacion != null) {
			cotizante.setFechaColResidenteExterior(texto(bean.getCampo("fechaRadicacionExterior97").getValorCrudo()));
		}
		cotizante.setValidacionOffline(bean.isValidacionOffline());
		cotizante.setCodAfpReportada(bean.getCodAfpReportada());
		cotizante.setCodAdministradoraEpsArchivo(bean.getCodAdministradoraEpsArchivo());
		cotizante.setPrimerNombreArchivo(bean.getPrimerNombreArchivo());
		cotizante.setSegundoNombreArchivo(bean.getSegundoNombreArchivo());
		cotizante.setPrimerApellidoArchivo(bean.getPrimerApellidoArchivo());
		cotizante.setSegundoApellidoArchivo(bean.getSegundoApellidoArchivo());

		// Also marks the contributor as SLN or COM when the record carries that novelty.
		cotizante.setNovedades(convertirNovedades(bean, cotizante));
		// Aportes are registered on the contributor inside aporte(); this call returns nothing.
		convertirAportes(bean, cotizante);

		try {
			// Done last so the lookup receives the fully built contributor. On
			// ApplicationException the options stay unset and the record is still returned.
			cotizante.setOpcionesObligatoriedad(new LiquidacionCotizanteMngr()
					.obtenerOpcionesObligatoriedadCotizante(cotizante, encabezado));
		} catch (ApplicationException e) {
			// La validacion del cotizante vuelve a consultarlas y reporta el error.
			logger.debug("Sin obligatoriedades para el tipo de cotizante " + cotizante.getCodTipoCotizante(), e);
		}
		return cotizante;
	}

	/**
	 * Arma el registro R (resultante) de un par A/C de una planilla N: los datos y marcas del
	 * registro C con cada valor (IBC, cotizaciones, aportes) igual al de C menos el de A.
	 * 
	 * @param beanA registro A (antes de la correccion)
	 * @param beanC registro C (corregido)
	 * @param encabezado encabezado de la planilla
	 * @return el registro R
	 */
	public PlanillaRegT02 convertirCotizanteRPlanillaNRegT02ARegT02C(PlanillaRegT02 beanA, PlanillaRegT02 beanC,
			PlanillaAportanteDTO encabezado) {
		// R starts as a clone of C, so it keeps C's identification, marks and every field not
		// listed in CAMPOS_VALORES.
		PlanillaRegT02 beanR = beanC.clone();
		for (String nombreCampo : CAMPOS_VALORES) {
			CampoLeido1747 campoR = beanR.getCampo(nombreCampo);
			// A value field the record does not carry is skipped and left as cloned.
			if (campoR == null) {
				continue;
			}
			BigDecimal valorC = numero(beanC, nombreCampo);
			BigDecimal valorA = numero(beanA, nombreCampo);
			// A missing value counts as zero. Example: C IBC 1500000 and A IBC 1200000 give R
			// 300000; if C is lower, R is negative.
			BigDecimal diferencia = (valorC == null ? BigDecimal.ZERO : valorC)
					.subtract(valorA == null ? BigDecimal.ZERO : valorA);
			// longValue drops any fraction; the raw text is rewritten with the same difference so
			// the numeric and raw forms agree.
			campoR.setValorNumerico(Long.valueOf(diferencia.longValue()));
			campoR.setValorCrudo(diferencia.toPlainString());
		}
		// Keeping A on R is what aporte() checks through getBeanA() to treat the record as an R
		// and always report both FSP aportes.
		beanR.setBeanA(beanA);
		beanR.setBeanC(beanC);
		return beanR;
	}

	private DatosBasicosCotizanteVO convertirDatosBasicos(PlanillaRegT02 bean) throws ApplicationException {
		DatosBasicosCotizanteVO datos = new DatosBasicosCotizanteVO();

		// Looks up the document type by the code read from the file.
		TipoIdentificacionType tipoId = TipoIdentificacionType.getTipoIdentificacionXId(bean.getTpDocumentoCotizante3Type());
		// An unknown code fails with 20011, passing the field and its name for the message.
		if (tipoId == null) {
			throw new ApplicationException(20011, new Object[] { bean.getTpDocumentoCotizante3(),
					bean.getTpDocumentoCotizante3().getNombreCampo() });
		}
		// El id de SOI_TP_IDENTIFICACION sigue el orden de TipoIdentificacionType.
		datos.setIdTipoIdentificacion(Integer.valueOf(tipoId.ordinal() + 1));
		datos.setCodTipoIdentificacion(tipoId.getCodTpIdentificacion());
		datos.setNombreTipoIdentificacion(tipoId.getNombreTpIdentificacion());
		datos.setNroIdentificacion(bean.getNumeroIdentificacionCotizante4Type());
		datos.setCodTipoIdentificacionPrinc(texto(bean, "tpDocumentoCotizantePrincipal74"));
		datos.setNroIdentificacionPrinc(texto(bean, "numeroIdentificacionCotizantePrincipal75"));
		datos.setPrimerApellido(bean.getPrimerApellido11Type());
		datos.setSegundoApellido(bean.getSegundoApellido12Type());
		datos.setPrimerNombre(bean.getPrimerNombre13Type());
		datos.setSegundoNombre(bean.getSegundoNombre14Type());

		// A null contributor type field skips the lookup and falls into the same 20009 error as an
		// unknown code.
		TipoCotizanteType tipoCotizante = bean.getTpCotizante5Type() == null ? null
				: TipoCotizanteType.getTipoCotizanteXCod(bean.getTpCotizante5Type().toString());
		if (tipoCotizante == null) {
			throw new ApplicationException(20009, new Object[] { bean.getTpCotizante5(),
					bean.getTpCotizante5().getNombreCampo() });
		}
		datos.setIdTipoCotizante(tipoCotizante.getIdTpCotizante());
		datos.setCodTipoCotizante(tipoCotizante.getCodTpCotizante());
		BigDecimal subtipo = numero(bean, "subTpCotizante6");
		// Zero or a missing subtype leaves the subtype unset; intValue drops any fraction.
		if (subtipo != null && subtipo.intValue() > 0) {
			// El id del subtipo es su codigo.
			datos.setIdSubtipoCotizante(Integer.valueOf(subtipo.intValue()));
			datos.setCodSubtipoCotizante(String.valueOf(subtipo.intValue()));
		}
		// If both field 8 and field 7 are marked, the resident abroad case wins because it is
		// tested first.
		if (MARCA_X.equalsIgnoreCase(bean.getColResExt8Type())) {
			datos.setIdSCExtranjeria(SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR.getIdSubTpCotizante());
			datos.setCodSCExtranjeria(ExtranjeriaCotizanteType.COLOMBIANO_RESIDENTE_EXTERIOR.getCodExtranjeriaCotizante());
		} else if (MARCA_X.equalsIgnoreCase(texto(bean, "extNoOblCotPension7"))) {
			datos.setIdSCExtranjeria(SubTipoCotizanteType.STC_8_EXTRANJERO_NO_OBLIGADO_A_COTIZAR_PENSIONES.getIdSubTpCotizante());
			datos.setCodSCExtranjeria(SubTipoCotizanteType.STC_8_EXTRANJERO_NO_OBLIGADO_A_COTIZAR_PENSIONES.getCodSubTpCotizante());
		}

		BigDecimal salario = numero(bean, "salarioBasico40");
		// A missing salary becomes zero before the effective salary is calculated.
		datos.setSalario(salario == null ? BigDecimal.ZERO : salario);
		datos.setSalarioIntegral(MARCA_X.equalsIgnoreCase(bean.getSalarioIntegral41Type()));
		// With no no-health period in the header, the calculator receives null.
		Calendar periodoNoSalud = encabezado.getPeriodoLiquidacionNoSalud() == null ? null
				: encabezado.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
		datos.setSalarioEfectivo(CotizanteCalculator.calcularSalarioEfectivo(datos.getSalario(),
				datos.isSalarioIntegral(), periodoNoSalud));
		if (validacionArchivoDataSource != null) {
			// The SMMLV comes from the liquidation parameters; a missing parameter leaves the
			// SMMLV null.
			ParametroDTO smmlv = validacionArchivoDataSource.getParametroLiquidacion(ParametrosType.SMMLV.getIdSoiParametro());
			datos.setSMMLV(smmlv == null ? null : smmlv.getValorNumerico());
		}
		return datos;
	}

	private Collection<NovedadDTO> convertirNovedades(PlanillaRegT02 bean, PlanillaCotizanteDTO cotizante) {
		// Novelties are added in the order of fields 15 to 30, so the collection keeps that order.
		Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>();

		String ing = bean.getINGIngreso15Type();
		// Any value in field 15 counts; its letter selects the subsystems and the day comes from
		// field 80.
		if (ing != null) {
			NovedadDTO novedad = novedad(NovedadesCotizanteEnPlanillaType.INGIngreso, ing);
			novedad.setTipoING(subsistemasNovedad(ing));
			novedad.setDiaING(dia(fecha(bean, "fechaIngreso80")));
			novedades.add(novedad);
		}
		String ret = texto(bean, "RETRetiro16");
		if (ret != null) {
			NovedadDTO novedad = novedad(NovedadesCotizanteEnPlanillaType.RETRetiro, ret);
			novedad.setTipoRET(subsistemasNovedad(ret));
			novedad.setDiaRET(dia(fecha(bean, "fechaRetiro81")));
			novedades.add(novedad);
		}
		// TAE and TAP also carry the code of the destination administrator, from fields 34 and 32.
		agregarMarca(novedades, bean, "TDETrasladoDesdeEPS17", NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS, null);
		agregarMarca(novedades, bean, "TAETrasladoAEPS18", NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC, "codEPSTraslado34");
		agregarMarca(novedades, bean, "TDPTrasladoDesdePension19", NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones, null);
		agregarMarca(novedades, bean, "TAPTrasladoAPension20", NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones, "codAdmPensionTraslado32");
		NovedadDTO vsp = agregarMarca(novedades, bean, "VSPVariacionPermanenteSalario21",
				NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario, null);
		if (vsp != null) {
			vsp.setDiaInicial(dia(fecha(bean, "fechaInicioVSP82")));
		}
		// The correction type is the TipoRegistroMNType whose name equals the field ignoring case;
		// with no match it stays unset but the novelty is still added.
		String correccion = bean.getCorrecciones22Type();
		if (correccion != null) {
			NovedadDTO novedad = novedad(NovedadesCotizanteEnPlanillaType.CORCorreccion, correccion);
			for (TipoRegistroMNType tipo : TipoRegistroMNType.values()) {
				if (tipo.name().equalsIgnoreCase(correccion)) {
					novedad.setTipoCorreccion(tipo);
				}
			}
			novedades.add(novedad);
		}
		agregarMarca(novedades, bean, "VSTVariacionTransitoriaSalario23", NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario, null);

		// SLN and COM exclude each other, with SLN tested first; both keep field 24 as their text
		// and take their dates from fields 83 and 84.
		if (bean.isTieneNovedadSln()) {
			NovedadDTO novedad = novedad(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,
					bean.getSLNSuspensionTmpContrato24Type());
			novedad.setTipoSLN(TipoSLNType.X);
			periodo(novedad, bean, "fechaInicioSLN83", "fechaFinSLN84");
			novedades.add(novedad);
			cotizante.setEsCotizanteSln(true);
		} else if (bean.isTieneNovedadCom()) {
			NovedadDTO novedad = novedad(NovedadesCotizanteEnPlanillaType.COMComision, bean.getSLNSuspensionTmpContrato24Type());
			novedad.setTipoSLN(TipoSLNType.C);
			periodo(novedad, bean, "fechaInicioSLN83", "fechaFinSLN84");
			novedades.add(novedad);
			cotizante.setEsCotizanteCom(true);
		}
		NovedadDTO ige = agregarMarca(novedades, bean, "IGEIncapacidadTmpEnfermedadG25",
				NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad, null);
		if (ige != null) {
			periodo(ige, bean, "fechaInicioIGE85", "fechaFinIGE86");
		}
		NovedadDTO lma = agregarMarca(novedades, bean, "LMALicenciaMaternidad26",
				NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad, null);
		if (lma != null) {
			periodo(lma, bean, "fechaInicioLMA87", "fechaFinLMA88");
		}
		String vac = bean.getVACVacaciones27Type();
		if (vac != null) {
			// X vacaciones; L licencia remunerada.
			NovedadDTO novedad = novedad("L".equalsIgnoreCase(vac) ? NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA
					: NovedadesCotizanteEnPlanillaType.VACVacaciones, vac);
			periodo(novedad, bean, "fechaInicioVAC89", "fechaFinVAC90");
			novedades.add(novedad);
		}
		NovedadDTO avp = agregarMarca(novedades, bean, "AVPAporteVoluntario28", NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario, null);
		if (avp != null) {
			// The voluntary amounts come from field 48 (contributor) and field 49 (employer); a
			// missing field 49 leaves null.
			avp.setAporteCotizante(bean.getApVolAfiliadoPensionObl48Type());
			BigDecimal aporteAportante = numero(bean, "apVolAportantePensionObl49");
			avp.setAporteAportante(aporteAportante == null ? null : Long.valueOf(aporteAportante.longValue()));
		}
		Long diasIrp = bean.getIRPIncapacidad30Type();
		// Field 30 holds days, not a mark: zero or missing adds no novelty. The days are set after
		// periodo, so they override the count from the dates; dates 5 to 14 give 10, but a field
		// value of 8 ends as 8.
		if (diasIrp != null && diasIrp.longValue() > 0) {
			NovedadDTO novedad = novedad(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional,
					diasIrp.toString());
			periodo(novedad, bean, "fechaInicioIRL93", "fechaFinIRL94");
			novedad.setDiasNovedad(Integer.valueOf(diasIrp.intValue()));
			novedades.add(novedad);
		}
		return novedades;
	}

	private void convertirAportes(PlanillaRegT02 bean, PlanillaCotizanteDTO cotizante) {
		// Health uses the EPS code and fields 37, 43, 54 and 55; UPC and authorization data are
		// added only when the aporte is reported.
		AporteSubsistemaVO salud = aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_SALUD, "codEPS33",
				"numDiasCotizadosEPS37", "IBCSalud43", "tarifaSalud54", "cotizacionObligatoriaSalud55");
		if (salud != null) {
			salud.setValorUPC(numero(bean, "UPCSalud56"));
			salud.setNroAutorizacionIGE(texto(bean, "noAutIncapacidadEG57"));
			salud.setValorAutorizacionIGE(numero(bean, "valorIncapacidadEG58"));
			salud.setNroAutorizacionLMA(texto(bean, "noAutLicenciaMaternidad59"));
			salud.setValorAutorizacionLMA(numero(bean, "valorLicenciaMaternidad60"));
		}
		AporteSubsistemaVO pension = aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_PENSION, "codAdmPension31",
				"numDiasCotizadosPension36", "IBCPension42", "tarifaPension46", "cotizacionObligatoria47");
		if (pension != null) {
			String indicador = texto(bean, "indicadorTarifaEspecialPension79");
			// Only an all-digit indicator is parsed, so 1 gives 1 while an empty or blank value
			// leaves it unset.
			if (indicador != null && indicador.matches("[0-9]+")) {
				pension.setIndicadorTarifaEspecialPen(Integer.valueOf(indicador));
			}
		}
		// Both FSP aportes have no administrator, IBC or rate field; they take pension days, and
		// aporte() gives them the pension IBC.
		aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, null, "numDiasCotizadosPension36", null, null,
				"apFondoSolidaridadPensionalSubSolidaridad51");
		aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, null, "numDiasCotizadosPension36", null, null,
				"apFondoSolidaridadPensionalSubSubsistencia52");
		AporteSubsistemaVO arp = aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_ARP, "codARL77", "numDiasARP38",
				"IBCRiesgosProfesionales44", "tarifaRiesgos61", "cotizacionObligatoriaRiesgos63");
		if (arp != null) {
			// When the record has no ARL code, the type 01 record's ARL is used, if that record
			// was set.
			if (arp.getCodigoAdministradora() == null && encabezadoRegT01 != null && encabezadoRegT01.getCodARP() != null) {
				arp.setCodigoAdministradora(encabezadoRegT01.getCodARP().getValorAlfanumerico());
			}
			BigDecimal clase = numero(bean, "claseRiesgo78");
			arp.setCodClaseRiesgo(clase == null ? null : clase.toPlainString());
			BigDecimal horas = numero(bean, "numeroHorasLaboradas96");
			arp.setHorasLaboradas(horas == null ? null : Integer.valueOf(horas.intValue()));
		}
		aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_CCF, "codCCF35", "numDiasCCF39", "IBCCCF45", "tarifaCCF64", "valorApCCF65");
		// SENA, ICBF, ESAP and MEN use field 95 when it is above zero, otherwise the CCF IBC;
		// field 95 at 0 with field 45 at 2000000 gives 2000000.
		String ibcParafiscales = positivo(numero(bean, "IBCOtrosParafiscales95")) ? "IBCOtrosParafiscales95" : "IBCCCF45";
		aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_SENA, null, "numDiasCCF39", ibcParafiscales, "tarifaSENA66", "valorApSENA67");
		aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_ICBF, null, "numDiasCCF39", ibcParafiscales, "tarifaICBF68", "valorApICBF69");
		aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_ESAP, null, "numDiasCCF39", ibcParafiscales, "tarifaESAP70", "valorApESAP71");
		aporte(cotizante, bean, TipoSubSistemasType.SUBSISTEMA_MINEDU, null, "numDiasCCF39", ibcParafiscales, "tarifaMEN72", "valorApMEN73");
	}

	/**
	 * El aporte del subsistema con los campos dados; null (sin aporte) cuando el registro no trae
	 * administradora ni valores para el subsistema. Los campos null no aplican.
	 */
	private static AporteSubsistemaVO aporte(PlanillaCotizanteDTO cotizante, PlanillaRegT02 bean,
			TipoSubSistemasType tipo, String campoAdministradora,
			String campoDias, String campoIbc, String campoTarifa, String campoValor) {
		// A null field name means the subsystem has no such field, and that value stays null.
		String codigo = campoAdministradora == null ? null : texto(bean, campoAdministradora);
		BigDecimal ibc = campoIbc == null ? null : numero(bean, campoIbc);
		BigDecimal tarifa = campoTarifa == null ? null : numero(bean, campoTarifa);
		BigDecimal valor = numero(bean, campoValor);
		// True for every call without an administrator field: both FSP aportes and the four
		// parafiscal ones.
		boolean parafiscalOFsp = campoAdministradora == null;
		// El registro R de una planilla N (el que tiene su registro A) lleva siempre los dos aportes
		// al FSP, a los que la liquidacion pone C - A.
		boolean reporta = codigo != null || positivo(tarifa) || positivo(valor)
				|| (!parafiscalOFsp && (positivo(ibc) || positivo(numero(bean, campoDias))))
				|| (parafiscalOFsp && campoIbc == null && bean.getBeanA() != null);
		if (!reporta) {
			return null;
		}
		AporteSubsistemaVO aporte = new AporteSubsistemaVO(tipo);
		aporte.setCodigoAdministradora(codigo);
		BigDecimal dias = numero(bean, campoDias);
		// Missing days become 0.
		aporte.setNroDiasSubsistema(Integer.valueOf(dias == null ? 0 : dias.intValue()));
		// With no IBC field (the FSP aportes) the pension IBC is used; with an IBC field that is
		// empty, zero.
		aporte.setIbcSubsistema(ibc == null ? (campoIbc == null ? numero(bean, "IBCPension42") : BigDecimal.ZERO) : ibc);
		// Covers an FSP aporte whose record also lacks the pension IBC.
		if (aporte.getIbcSubsistema() == null) {
			aporte.setIbcSubsistema(BigDecimal.ZERO);
		}
		// The unrounded IBC starts equal to the IBC read from the file.
		aporte.setIbcSinRedondeo(aporte.getIbcSubsistema());
		// The rate may remain null, as it always does for FSP aportes.
		aporte.setTarifaSubsistema(tarifa);
		aporte.setValorAporteSubsistema(valor == null ? BigDecimal.ZERO : valor);
		// Only reported aportes reach the contributor; an unreported subsystem gets no entry.
		cotizante.setAporteSubsistemaForTipo(tipo, aporte);
		return aporte;
	}

	private static boolean positivo(BigDecimal valor) {
		// Null, zero and negative values all give false.
		return valor != null && valor.compareTo(BigDecimal.ZERO) > 0;
	}

	private static NovedadDTO novedad(NovedadesCotizanteEnPlanillaType tipo, String representacion) {
		NovedadDTO novedad = new NovedadDTO();
		novedad.setTipoNovedad(tipo);
		novedad.setRepresentacionNovedadArchivo(representacion);
		return novedad;
	}

	/** Novedad de una marca del registro; null si el campo no esta marcado. */
	private NovedadDTO agregarMarca(Collection<NovedadDTO> novedades, PlanillaRegT02 bean, String campo,
			NovedadesCotizanteEnPlanillaType tipo, String campoAdministradora) {
		String marca = texto(bean, campo);
		if (marca == null) {
			return null;
		}
		NovedadDTO novedad = novedad(tipo, marca);
		if (campoAdministradora != null) {
			novedad.setCodAdministradora(texto(bean, campoAdministradora));
		}
		novedades.add(novedad);
		return novedad;
	}

	/** ING y RET: X todos los subsistemas, P pension, R riesgos, C caja. */
	private static SubsistemasNovedadType subsistemasNovedad(String marca) {
		// Compared ignoring case; X and any other letter mean all subsystems.
		if ("P".equalsIgnoreCase(marca)) {
			return SubsistemasNovedadType.PENSION;
		} else if ("R".equalsIgnoreCase(marca)) {
			return SubsistemasNovedadType.RIESGO;
		} else if ("C".equalsIgnoreCase(marca)) {
			return SubsistemasNovedadType.CCF;
		}
		return SubsistemasNovedadType.TODOS;
	}

	/** Dias inicial y final de la novedad y su cantidad, cuando el registro trae las fechas. */
	private static void periodo(NovedadDTO novedad, PlanillaRegT02 bean, String campoInicio, String campoFin) {
		Integer inicio = dia(fecha(bean, campoInicio));
		Integer fin = dia(fecha(bean, campoFin));
		novedad.setDiaInicial(inicio);
		novedad.setDiaFinal(fin);
		// Only days of the month are used; start 5 and end 14 give 10 days. A missing date or an
		// end before the start leaves the count unset while the days themselves are still stored.
		if (inicio != null && fin != null && fin.intValue() >= inicio.intValue()) {
			novedad.setDiasNovedad(Integer.valueOf(fin.intValue() - inicio.intValue() + 1));
		}
	}

	private static Integer dia(Calendar fecha) {
		// Keeps only the day of the month; month and year are dropped.
		return fecha == null ? null : Integer.valueOf(fecha.get(Calendar.DAY_OF_MONTH));
	}

	private static String texto(PlanillaRegT02 bean, String nombreCampo) {
		CampoLeido1747 campo = bean.getCampo(nombreCampo);
		return campo == null ? null : campo.getValorAlfanumerico();
	}

	private static String texto(String crudo) {
		// Trims the raw text; null stays null.
		return crudo == null ? null : crudo.trim();
	}

	private static BigDecimal numero(PlanillaRegT02 bean, String nombreCampo) {
		CampoLeido1747 campo = bean.getCampo(nombreCampo);
		if (campo == null || campo.getValorNumerico() == null) {
			return null;
		}
		Number valor = campo.getValorNumerico();
		// A non BigDecimal number goes through longValue, so any fraction is dropped; a Long
		// 1500000 becomes BigDecimal 1500000.
		return valor instanceof BigDecimal ? (BigDecimal) valor : BigDecimal.valueOf(valor.longValue());
	}

	private static Calendar fecha(PlanillaRegT02 bean, String nombreCampo) {
		CampoLeido1747 campo = bean.getCampo(nombreCampo);
		// Returns the date the field already parsed, or null when the record lacks the field.
		return campo == null ? null : campo.getValorFecha();
	}
}
