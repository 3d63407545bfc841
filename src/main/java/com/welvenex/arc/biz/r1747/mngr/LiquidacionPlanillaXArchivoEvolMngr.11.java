/*
 * Converts each worker's type-2 file record into a PlanillaCotizanteDTO and validates it, with
 * extra pension, health-administrator and BDUA handling for J planillas and a plain
 * convert-and-validate path for U planillas. It also checks the type-5 (health administrator) and
 * type-6 (risk administrator) summary records for consecutive sequence numbers, duplicates and
 * agreement with the administrators seen in type-2 records, and copies type-6 amounts into the ARP
 * totals kept by the totalizer. Type-2 records are grouped per worker, and the group is checked
 * against the rule on multiple records; for N planillas the A (original) records are first paired
 * with their C (corrected) records. The counters, the duplicate sets, the header and the cached
 * totals are instance state, so one instance serves one file. Type-5 processing creates the
 * totalizer when it is missing, and type-6 processing relies on it already existing.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT05;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT06;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.arc.biz.transfer.ValidarCotizanteXArcDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Clase manager que define la logica de negocio para efectuar la liquidacion de
 * la planilla para la cual fue generado el archivo TXT.
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	/**
	 * Receives semantic errors together with the bean and its file line through
	 * manejarExcepcionesSemanticas, while sequence and missing-code errors in this class are
	 * thrown directly instead.
	 */
	private LiquidacionPlanillaXArchivoHelper helper = null;
	/**
	 * Convertidor de los registros tipo 2 del archivo.
	 */
	private PlanillaArcCotizanteConverter rg02converter = null;
	
	/**
	 * Counts the type-5 records seen so far. It is incremented before the checks, so the first
	 * type-5 record must carry sequence 1, and it is never reset in this class.
	 */
	private int consecutivoReg5 = 0;

	/**
	 * Counts the type-6 records seen so far in the same way, so the n-th type-6 record must carry
	 * sequence n.
	 */
	private int consecutivoReg6 = 0;
			
	/**
	 * Encabezado de la planilla que se esta procesando.
	 */
	private PlanillaAportanteDTO encabezado = null;
	
	/**
	 * Beean con la información de encabezado de la planilla que se esta procesando en el archivo evolucion.
	 */
	private PlanillaRegT01 encabezadoRegT01 = null;
	
	/**
	 * Instancia del manager que va antotalizar.
	 */
	private TotalizadorPlanillaMngr totalizador = null;

	/**
	 * DTO con todos los totales de la planilla en mano (aportes, mora, saldo a
	 * favor, etc.)
	 */
	private PlanillaTotalesDTO totales = null;

	
	/**
	 * Se Almacena en un HashMap la informacion del registro de administradoras de salud (tipo 2), la llave es el codigo
	 */
	private Map<String,PlanillaRegT02> admSaludReg2Map = new HashMap();
	/**
	 * Se Almacena en un HashSet las administradoras del tipo de registro 5, para no repetir admistradoras de salud
	 */
	private Set<String> admSaludReg5Set = new HashSet();
	

	/**
	 * Se Almacena en un HashMap la informacion del registro de administradoras de riesgos (tipo 2)
	 */
	private Map<String, PlanillaRegT02> admRiesgoReg2Set = new HashMap<String, PlanillaRegT02>();
	
	/**
	 * Se almacenan las ARPs del registro 6 para no repetirlas
	 */
	private Set<String> admRiesgoReg6Set = new HashSet();
	
	/**
	 * Indica si se esta corriendo el proceso de validacion del trabajador
	 */
	private boolean isValidacionIndividualCorrector = false;
	
	/**
	 * Convierte y valida las planillas de tipo J
	 * @param bean
	 * @param aceptaRenunciaLey1233
	 * @param planillaArcCotizanteValidator
	 * @param archivoDto
	 * @return Planilla de un trabajador convertida en PlanillaCotizanteDTO
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO convertirValidarPlanillaJ(PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233,
			PlanillaArcCotizanteValidator planillaArcCotizanteValidator,ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		// Assigned only after conversion and the BDUA check, from the validator's result.
		ValidarCotizanteXArcDTO validarCotizanteXArcDTO = null;
		
		// Set on every call so the converter always works from the current encabezadoRegT01.
		rg02converter.setEncabezadoRegT01(encabezadoRegT01);//Seteado antes de convertir
		PlanillaCotizanteDTO planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);

		// A null result means the worker has no pension entry, and then the zeroing below is
		// skipped.
		ObligatoriedadDTO obligatoriedadDTO = planillaCotizanteDTO
				.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION); 
		// Validacion especial para evitar que se calcule aporte si la cotizacion
		// no es obligatoria en tipo J
		if (archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla())
				&& obligatoriedadDTO != null && obligatoriedadDTO.getTpObligatoriedad().equals(TipoObligatoriedadType.N)) {
			// For a J planilla whose pension contribution is not obligatory (N), a positive field
			// 47 is zeroed in both its numeric and raw form, so the validator sees 0; the DTO's
			// pension contribution is zeroed as well. For example, 150000 becomes 0 in the bean
			// and BigDecimal.ZERO in the DTO.
			if (bean.getCotizacionObligatoria47Type() != null
					&& bean.getCotizacionObligatoria47Type().compareTo(new Long(0)) > 0) {
				bean.getCotizacionObligatoria47().setValorNumerico(Long.valueOf("0"));
				bean.getCotizacionObligatoria47().setValorCrudo("0");
				
				if (planillaCotizanteDTO
						.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null)
					planillaCotizanteDTO
							.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.setValorAporteSubsistema(BigDecimal.ZERO);
			}
			// Field 48 is handled the same way, and the AVP voluntary-contribution novedad is
			// zeroed when the DTO has one.
			if (bean.getApVolAfiliadoPensionObl48Type() != null
					&& bean.getApVolAfiliadoPensionObl48Type().compareTo(new Long(0)) > 0) {
				bean.getApVolAfiliadoPensionObl48().setValorNumerico(Long.valueOf("0"));
				bean.getApVolAfiliadoPensionObl48().setValorCrudo("0");
				
				if(planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario)!=null)
				planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario)
				.setAporteCotizante(Long.valueOf("0"));
			}
		}
		
		// Unlike the check above, this comparison trims the planilla code, so a code with trailing
		// spaces still copies the header's J-referida flag onto the worker.
		if (TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla().equals(archivoDto.getCodTipoPlanilla().trim())) {
			// setear el indicador de planilla J referida del encabezado en cada cotizante en
			// proceso
			planillaCotizanteDTO.setPlanillaJReferida(encabezado.isPlanillaJReferida());
		}

		// When the file does not include administrators and autocorrection was accepted, the
		// health contribution takes the EPS code read from the file, or field 33 when that is
		// null. The file DTO is then marked as using file administrators.
		if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
				&& !archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
			planillaCotizanteDTO
					.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD)
					.setCodigoAdministradora(
							bean.getCodAdministradoraEpsArchivo()!=null?
									bean.getCodAdministradoraEpsArchivo():bean.getCodEPS33Type());
			archivoDto.setAdministradoraArchivo(true);
		}
		// The BDUA check is skipped while a single worker is being validated through the
		// corrector.
		if (!isValidacionIndividualCorrector) {
			validaBdua(planillaCotizanteDTO, bean, archivoDto);//Es necesario revisar antes de las validaciones
		}
		
		
		// The validator collects its problems in the returned DTO, and they are passed on below.
		// The converted DTO is returned only if that call does not throw.
		validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean, planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233,archivoDto);
		
		AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
		
		return planillaCotizanteDTO;
	}	
	
	
	/**
	 * Convierte y valida las planillas de tipo U
	 * @param bean
	 * @param aceptaRenunciaLey1233
	 * @param planillaArcCotizanteValidator
	 * @param archivoDto
	 * @return Planilla de un trabajador convertida en PlanillaCotizanteDTO
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO convertirValidarPlanillaU(PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233,
			PlanillaArcCotizanteValidator planillaArcCotizanteValidator,ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
				
		// Same conversion and validation as for J planillas, without the pension zeroing, the EPS
		// override or the BDUA check.
		rg02converter.setEncabezadoRegT01(encabezadoRegT01);
		PlanillaCotizanteDTO planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);				
		
		ValidarCotizanteXArcDTO validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean, planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233,archivoDto);
		
		AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
		
		return planillaCotizanteDTO;
	}

	/**
	 * Valida el primer grupo de informacion del archivo (T05)
	 * 
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private void procesarBeanRegistroT05(PlanillaRegT05 bean, ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		//Validacion secuencia consecutiva
		consecutivoReg5++;
		
		// The first type-5 record triggers initialization of the objects used for validation and
		// storage, including the totalizer.
		if (totalizador == null) {
			inicializarObjParaElProcesoDeValidacionYAlmacenamiento();
		}

		// The totals are fetched from the totalizer once and then reused by both type-5 and type-6
		// processing.
		if (totales == null) {
			totales = totalizador.getPlanillaTotalesDTO();
		}
		
		// Health totals are held per administrator code in a Hashtable, under the health subsystem
		// key.
		Hashtable<String, Object> totalesDeSalud = (Hashtable<String, Object>) totales
				.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_SALUD);
		// The raw, unformatted code is the key used for the duplicate set, the type-2 map and the
		// totals.
		String codigoAdmSalud = bean.getCodAdmSalud3Type(); //ESTE CODIGO NO DEBE ESTAR FORMATEADO
		
		// A type-5 record may leave the administrator code empty only in an M planilla. Any other
		// planilla type gets error 20090.
		if(codigoAdmSalud != null) {
						
			//Validacion Registros Unicos por EPS
			if(!admSaludReg5Set.contains(codigoAdmSalud)) {
				admSaludReg5Set.add(codigoAdmSalud);
			}else {
				helper.manejarExcepcionesSemanticas(new ApplicationException(20078,new Object[]{bean.getCodAdmSalud3(),bean.getCodAdmSalud3Type()}),bean,bean.getNumeroLineaArchivo());
			}
			
			//Validacion Secuencia Registro Eps Tipo 5 en RG5
			if (bean.getSecuencia2Type().longValue() != consecutivoReg5) {
				bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoReg5));
				throw new ApplicationException(20080, new Object[] { bean.getSecuencia2() });
			}
			//Validacion Codigo Efs registrado en el RG2
			if(!admSaludReg2Map.containsKey(codigoAdmSalud) && archivoDto.getEpsModificadaBDUA() != null && !archivoDto.getEpsModificadaBDUA().contains(codigoAdmSalud)) {
				helper.manejarExcepcionesSemanticas(new ApplicationException(20074,new Object[]{bean.getCodAdmSalud3(),bean.getCodAdmSalud3Type()}),bean,bean.getNumeroLineaArchivo());
			}

			PlanillaTotalSaludDTO planillaTotalSalud = (PlanillaTotalSaludDTO) totalesDeSalud
					.get(codigoAdmSalud);
			
			// No totals for this administrator means there is nothing more to handle for the
			// record.
			if (planillaTotalSalud == null) {
				return;
			}

		}else if (!archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla())) {
			throw new ApplicationException(20090,
					new Object[] { bean.getCodAdmSalud3() });
		}
						
	}

	/**
	 * Valida el segundo grupo de informacion del archivo (T06)
	 * 
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private void procesarBeanRegistroT06(PlanillaRegT06 bean, ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		
		//Validacion Secuencia un registro por tipo 6
		consecutivoReg6++;
		
		// Only the totals are fetched lazily here, so the totalizer must already have been
		// created, for example by an earlier type-5 record.
		if (totales == null) {
			totales = totalizador.getPlanillaTotalesDTO();
		}

		Hashtable<String, Object> totalesDeARP = (Hashtable<String, Object>) totales
				.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_ARP);
		
		// Unlike type 5, the ARP code is required for every type-6 record, whatever the planilla
		// type.
		String codigoAdmARP = bean.getCodARP3Type();
		
		//Validacion Se debe ingresar El Codigo De La Administradora De Riesgos Profesionales (ARP)
		if(codigoAdmARP == null) {
			throw new ApplicationException(20090, new Object[] { bean.getCodARP3() });
		}
			
		// A repeated ARP code is reported as 20079, and the record is still checked further.
		if(!admRiesgoReg6Set.contains(codigoAdmARP)) {
			admRiesgoReg6Set.add(codigoAdmARP);
		}else {
			helper.manejarExcepcionesSemanticas(new ApplicationException(20079,new Object[]{bean.getCodARP3(),bean.getCodARP3Type()}),bean,bean.getNumeroLineaArchivo());
		}
		
		// Example: a second type-6 record carrying 1 gets expected value "2" and error 20081.
		if (bean.getSecuencia2Type().longValue() != consecutivoReg6) {
			bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoReg6));
			throw new ApplicationException(20081, new Object[] { bean.getSecuencia2() });
		}
		// Codigo ARP Registrado En El RG2 - Si no es empleado publico o independiente
		if(encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP()!=null && !encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().trim().equalsIgnoreCase("INDARP") && !archivoDto.isEsPlanillaTipoU()) {
			// If any ARP was registered in type-2 records, the type-6 code must be among them,
			// except for aportantes of the public-entity special-health-regime type. If none was
			// registered, the code must equal the header ARP, ignoring case but without trimming,
			// so "ABC" matches "abc".
			if(admRiesgoReg2Set.size()>0) {
				// Si no es empleado publico
				if(!encabezado.getInformacionAportantePlanillaDTO().getIdSoiTpAportante().
						equals(TipoAportantesType.ENTIDADES_O_UNIVERSIDADES_PUBLICAS_CON_REGIMEN_ESPECIAL_EN_SALUD.getIdTpAportante())) {
					// Tiene prioridad el registro cargado en el tipo 6
					if(!admRiesgoReg2Set.containsKey(bean.getCodARP3Type())) {
						helper.manejarExcepcionesSemanticas(new ApplicationException(20075,
								new Object[] { bean.getCodARP3(), bean.getCodARP3Type() }), bean,bean.getNumeroLineaArchivo());
					}
				}
			}else {
				if ((encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null && !encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().equalsIgnoreCase(bean.getCodARP3Type()))) {
					helper.manejarExcepcionesSemanticas(new ApplicationException(20075,
							new Object[] { bean.getCodARP3(), bean.getCodARP3Type() }), bean,bean.getNumeroLineaArchivo());
				}
			}
			
			
		}else if(!archivoDto.isEsPlanillaTipoU()) {//El ultimo no aplica para planillas tipo U
			if (!admRiesgoReg2Set.containsKey(bean.getCodARP3Type())) {
				helper.manejarExcepcionesSemanticas(new ApplicationException(20076,
						new Object[] { bean.getCodARP3(), bean.getCodARP3Type() }), bean,bean.getNumeroLineaArchivo());
			}
		}
			
		
		// If the totals hold no entry for this ARP, the record's amounts are not copied anywhere.
		PlanillaTotalRiesgosProfesionalesDTO planillaTotalARP = (PlanillaTotalRiesgosProfesionalesDTO) totalesDeARP
				.get(codigoAdmARP);
		if (planillaTotalARP == null) {
			return;
		}

		// These amounts overwrite the ARP totals only when present. A null amount leaves the
		// existing total as it is.
		String noAutIncapacidad = bean.getNoAutIncapacidad7Type();
		Long valorIncapacidad = bean.getValorTotalIncapacidad8Type();
		Long pagoOtrosRiesgos = bean.getValorAportesPagadosOtrosSub9Type();
		Long noFormularioUnico = bean.getNoFormularioUnico14Type();
		Long valorSaldoFavorPeriodoAnt = bean.getValorSaldoFavorPeriodoAnt15Type();

		// The authorization number is copied even when it is null.
		planillaTotalARP.setNumeroAutorizacionPagoIncapacidades(noAutIncapacidad);

		if (valorIncapacidad != null) {
			planillaTotalARP.setVlrTotalIncapacidadesPagadas(
					new BigDecimal(valorIncapacidad.longValue()));
		}

		if (pagoOtrosRiesgos != null) {
			planillaTotalARP.setVlrAportesPagadosOtrosSistemas(
					new BigDecimal(pagoOtrosRiesgos.longValue()));
		}

		// The form number is stored as text only when it is greater than zero, so 0 or null leaves
		// the previous value.
		if (noFormularioUnico != null && noFormularioUnico.compareTo(new Long(0)) > 0) {
			planillaTotalARP.setNumeroFormularioUnico(String.valueOf(noFormularioUnico));
		}

		if (valorSaldoFavorPeriodoAnt != null) {
			planillaTotalARP.setVlrSaldoPeriodoAnterior(new BigDecimal(
					valorSaldoFavorPeriodoAnt.longValue()));
		}
	}

		
	/**
	 * Se encarga de validar si es necesario iniciar un metodo de validacion de un
	 * conjunto de registros, luego que cambia el registro actual. No se valida en
	 * la linea 2 del archivo (primer registro tipo 2) y se dispara la validacion
	 * cuando el registro actual es de un cotizante diferente al del grupo.
	 * 
	 * @param beansAgrupados
	 * @param beanActual
	 * @return
	 */
	private boolean isIniciarValidacioRegistros(ArrayList<PlanillaRegT02> beansAgrupados,
			PlanillaRegT02 beanActual) {
		// The worker key is document type and number joined by ";", for example "CC;123".
		String keyRegActual = "";
		String keyRegGrupo = "";
		keyRegActual = beanActual.getTpDocumentoCotizante3Type() + ";"
				+ beanActual.getNumeroIdentificacionCotizante4Type();
		if (beanActual.getNumeroLineaArchivo() == 2) {
			return false;
		}

		// With an empty group the group key stays "", which never equals a built key, so
		// validation is triggered.
		if (beansAgrupados.size() > 0) {
			keyRegGrupo = beansAgrupados.get(0).getTpDocumentoCotizante3Type() + ";"
					+ beansAgrupados.get(0).getNumeroIdentificacionCotizante4Type();
		}

		if (!keyRegActual.equals(keyRegGrupo)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Adds every record to one worker group, collecting each addRegistro failure instead of
	 * stopping, so that all problems are reported together at the end.
	 */
	public GrupoCotizantesDTO agruparCotizantesAplicarValidacionesPrevias(ArrayList<PlanillaRegT02> beans)
			throws ApplicationException {

			GrupoCotizantesDTO grupoCotizantes = new GrupoCotizantesDTO();
			PlanillaRegT02 beanTmp = null;
			int index = 0;
			Collection<ApplicationException> exceptions = new ArrayList<>();
			
			for (PlanillaRegT02 bean : beans) {
				beanTmp = bean;
				index++;
				try {
					grupoCotizantes.addRegistro(beanTmp);
				} catch (ApplicationException appExc) {
					exceptions.add(appExc);
					index++;
				}
			}

			// More than one accepted record is allowed only when the group permits multiple
			// records or has absence, SLN or COM. Otherwise 20134 is reported, citing the ING
			// field of the last record processed.
			if (grupoCotizantes.getRegistros().size() > 1 && !grupoCotizantes.isPermiteMultiplesRegs()
					&& !grupoCotizantes.isAusentismo() &&  !grupoCotizantes.isTieneSln()
					&&  !grupoCotizantes.isTieneCom()) {
				exceptions.add( new ApplicationException(20134, new Object[] { beanTmp.getINGIngreso15(),
							beanTmp.getINGIngreso15Type() }));
			}
			
			// All collected errors, including 20134, are wrapped in a single ApplicationException.
			if (!exceptions.isEmpty()) {
				throw new ApplicationException(exceptions);
			}
		
		return grupoCotizantes;

	}

	/**
	 * Builds the worker group for an N planilla. Each A record is paired with a following C record
	 * into a clone of the C record that carries both beans, and only these pairs are added to the
	 * group.
	 */
	private GrupoCotizantesDTO agruparCotizantesPlanillaNAplicarValidacionesPrevias(
			ArrayList<PlanillaRegT02> beansAgrupados) throws ApplicationException {

		GrupoCotizantesDTO grupoCotizantes = null;

		boolean tieneVsp = false;
		boolean tieneSln = false;
		boolean tieneCom = false;
		boolean tieneVst = false;
		boolean tieneIngreso = false;
		boolean tieneRetiro = false;
		boolean anteriorTieneRetiro = false;
		boolean existeSlnOComEnGrupo = false;
		boolean czteTieneAusentismo = false;
		boolean tieneVac = false;
		boolean tieneIGE = false;
		boolean tieneLMA = false;
		boolean tieneIRL = false;
		boolean isGrupoSLN = false;
		boolean isTieneMultDiasLab = false;
		boolean cztePermiteMultReg = false;

		int index = 0;

		int cantidadRegTpA = 0;
		int cantidadRegTpC = 0;

		String codMNRegActual = null;
		String codMNRegAnterior = "C";

		PlanillaRegT02 beanA = null;
		PlanillaRegT02 beanC = null;
		PlanillaRegT02 beanR = null;
		ArrayList<PlanillaRegT02> registrosR = new ArrayList();
		// Es el array que almacena los T02 tipo 'A' hasta que encuentre su T02 tipo 'C'
		// en caso que no encuentre la pareja en estos registros genera error 20039
		ArrayList<PlanillaRegT02> registrosT02A = new ArrayList();
		for (PlanillaRegT02 bean02Actual : beansAgrupados) {
			codMNRegActual = bean02Actual.getCorrecciones22Type();

			// Field 22 must be exactly "A" or "C". A null or any other value throws 20040 with "A
			// o C" as the expected value.
			if (codMNRegActual == null || (!codMNRegActual.equals("A")
					&& !codMNRegActual.equals("C"))) {
				bean02Actual.getCorrecciones22().setValorEsperado("A o C");
				throw new ApplicationException(20040,
						new Object[] { bean02Actual.getCorrecciones22(),
								bean02Actual.getCorrecciones22().getNombreCampo(),
								bean02Actual.getCorrecciones22Type() });
			} else {
				// A C record pairs with the oldest pending A record (index 0). For example, A1,
				// A2, C1, C2 gives the pairs (A1,C1) and (A2,C2). A C record with no pending A
				// throws 20040.
				if (codMNRegActual.equals("C")) {
					cantidadRegTpC++;

					if (registrosT02A.size() != 0) {
						beanA = registrosT02A.get(0);
						beanC = bean02Actual;
						beanR = (PlanillaRegT02) beanC.clone();
						beanR.setBeanA(beanA);
						beanR.setBeanC(beanC);

						registrosR.add(beanR);
						registrosT02A.remove(beanA);

						continue;
					} else {
						bean02Actual.getCorrecciones22().setValorEsperado("A o C");
						throw new ApplicationException(20040,
								new Object[] { bean02Actual.getCorrecciones22(),
										bean02Actual.getCorrecciones22().getNombreCampo(),
										bean02Actual.getCorrecciones22Type() });
					}
				}

				if (codMNRegActual.equals("A")) {
					cantidadRegTpA++;
					registrosT02A.add(bean02Actual);
					beanA = bean02Actual;
				}
			}
		}

		// la cantidad de registros tipo A (original) debe ser igual a la cantidad de
		// registros tipo C (corregido)
		// en caso contrario se reporta un error
		if (cantidadRegTpA > cantidadRegTpC) {
			throw new ApplicationException(20039, new Object[] { "A", "C", beanA.getCorrecciones22() });
		}

		if (cantidadRegTpA < cantidadRegTpC) {
			throw new ApplicationException(20039, new Object[] { "C", "A", beanC.getCorrecciones22() });
		}

		for (PlanillaRegT02 bean : registrosR) {
			if (bean.getBeanC().getSLNSuspensionTmpContrato24Type() != null) {
				existeSlnOComEnGrupo = true;
				break;
			}
		}

		// No se permite mas de un registro de un mismo cotizante
		if (registrosR.size() == 1) {
			PlanillaRegT02 bean = registrosR.get(0);

			grupoCotizantes = new GrupoCotizantesDTO();
			grupoCotizantes.addRegistro(registrosR.get(0));

			return grupoCotizantes;
		} else {
			grupoCotizantes = new GrupoCotizantesDTO();

			PlanillaRegT02 beanTmp = null;

			// With several pairs, each addRegistro failure is sent to the helper with that
			// record's line, and the loop continues with the next pair.
			for (PlanillaRegT02 bean : registrosR) {
				beanTmp = bean;

				try {
					grupoCotizantes.addRegistro(beanTmp);
					index++;
				} catch (ApplicationException exc) {
					helper.manejarExcepcionesSemanticas(exc, bean,bean.getNumeroLineaArchivo());
					anteriorTieneRetiro = tieneRetiro;
					index++;
				}
			}

			// The same multiple-record rule as in the public method applies, but here 20134 is
			// thrown immediately.
			if (grupoCotizantes.getRegistros().size() > 1 && !grupoCotizantes.isPermiteMultiplesRegs()
					&& !grupoCotizantes.isAusentismo() &&  !grupoCotizantes.isTieneSln()
					&&  !grupoCotizantes.isTieneCom()) {
				throw new ApplicationException(20134, new Object[] { beanTmp.getINGIngreso15(),
							beanTmp.getINGIngreso15Type() });
			}
		}

		return grupoCotizantes;

	}
	
}
