/*
 * Turns one detail record (PlanillaRegT02) from an uploaded payroll file into a
 * PlanillaCotizanteDTO. It checks the record's line sequence, marks and converts the record, and
 * runs the file checks. If no errors are recorded, it adds the record to the header totals and to
 * temporary storage. Work is shared across calls through instance fields. The header DTO, its T01
 * record, the error helper, the totalizer, the temporary store and the validation datasource start
 * null and are dereferenced here, so they must be assigned before the first record. Each call also
 * adds to identity sets, administrator maps and one-way flags that persist for the life of the
 * instance.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSolidaridadValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSubsistenciaValidator;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.delegate.PlanillaConsultaDG;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The sets, maps and flags below are only ever added to or switched on here, never cleared, so
 * they accumulate over every record processed by the same instance.
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	/**
	 * Replaced with a fresh instance on every call to procesarBeanRegistroT02, built from
	 * datasourceValidacion, so any earlier value is discarded.
	 */
	private PlanillaArcCotizanteValidator planillaArcCotizanteValidator = null;
	
	/**
	 * Passed to every validator created while processing a record, including the FSP solidarity
	 * and subsistence validators.
	 */
	private ValidacionArchivoDataSource datasourceValidacion = null;
	/**
	 * Receives each accepted cotizante, keyed by the planilla id and the record's file line
	 * number.
	 */
	private AlmacenarCotizanteTmp almacenarCotizanteTmp = null;
	/**
	 * Helper que permite manejar los errores. */
	private LiquidacionPlanillaXArchivoHelper helper = null;
	/**
	 * Encabezado de Planilla. */
	private PlanillaAportanteDTO encabezado = null;
	/**
	 * OBJETO ENCABEZADO
	 */
	private PlanillaRegT01 encabezadoRegT01 = null;
	
	/**
	 * Bandera usada para identificar si en el aportante del archivo existe el aporte a salud para la secretaria
	 */
	boolean hayAporteSaludSecretaria = false;
	
	/**
	 * Totalizador del aportante. */
	private TotalizadorPlanillaMngr totalizador = null;
	
	/**
	 * Contador de cotizantes. */
	private Set<String> contadorCotizantesSet = new HashSet<String>();
	
	/**
	 * Contador de cotizantes TP40. */
	private Set<String> contadorCotizantesTp40Set = new HashSet<String>();
	
	/**
	 * Administradora de Salud clave, regT02 valor. */
	private Map<String, PlanillaRegT02> admSaludReg2Map = new HashMap<String, PlanillaRegT02>();
	
	/**
	 * Administradora de Riesgos clave, regT02 valor. */
	private Map<String, PlanillaRegT02> admRiesgoReg2Set = new HashMap<String, PlanillaRegT02>();
	
	/** Indicador de exixtencia de cotizante TP40*/
	private boolean existeCzteTp40  = false;

	/** Indicador de existencia de cotizante valido para dejar su aporte TP40*/
	private boolean existeCzteValidaTp40 = false;
	
	/** Ultimo bean de cotizante TP40 procesado. */
	private PlanillaRegT02 ultimoBeanRegTp40;

	/**
	 * When true, accepted records are still totalized but are neither stored in the temporary
	 * store nor used to update hayAporteSaludSecretaria.
	 */
	private boolean isValidacionIndividualCorrector = false;
	
	/**
	 * Switched on by the first record whose type id is TC_57, whether or not that record had
	 * errors or was validated offline.
	 */
	private boolean isContieneCzte57  = false;
	
	/**
	 * Switched on by the first record of any type other than TC_57; both this flag and
	 * isContieneCzte57 end up true for a file that mixes types.
	 */
	private boolean isNoContieneCzte57 = false;

	/**
	 * Throws ApplicationException on a sequence mismatch or a missing header ARP. Other problems
	 * are left to the helper, and the converted DTO is returned even when the helper reports
	 * errors. isValidarMultiplesReg is only forwarded to convertirValidar.
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02(PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto, boolean isValidarMultiplesReg) throws ApplicationException {
		
		int consecutivoRegT02 = bean.getNumeroLineaArchivo() - 1;
		boolean isCotizante57 = false;
		// Corrector files skip the sequence check. The expected value is written into the field
		// before throwing so the error can report it.
		if (!archivoDto.isPlanillaCorrector() && bean.getSecuencia2Type().longValue() != consecutivoRegT02) {
			bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoRegT02));
			throw new ApplicationException(20092,
					new Object[] { bean.getSecuencia2() });
		}
		planillaArcCotizanteValidator = new PlanillaArcCotizanteValidator(datasourceValidacion);
		boolean isPlanillaI = false;
		if (archivoDto != null
				&& archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla())) {
			isPlanillaI = true;
		}
		boolean isPlanillaA = false;
		if (archivoDto != null
				&& archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())) {
			isPlanillaA = true;
		}
		bean.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());
		// The current planilla is matched by code, but the associated planilla of M and N files is
		// matched by id. For A files only types 3 and 43 qualify.
		if (((archivoDto != null
				&& archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla())
				&& archivoDto.getIdSoiTpPlanillaAsociada().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()))
				|| (archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
						&& archivoDto.getIdSoiTpPlanillaAsociada()
								.equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()))
				|| (isPlanillaI)
				|| (isPlanillaA && (TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante().equals(bean.getTpCotizante5Type().toString()) ||
				TipoCotizanteType.TC_43_CZTE_INDEPENDIENTE_NO_OBLIGADO_PAGO_PENSION_PAGO_POR_TERCERO.getCodTpCotizante().equals(bean.getTpCotizante5Type().toString())))))
		{			
			/*se marca para indicar que para le VNEC191 que no debe considerar los 
			   campos retenidos por archivo y solo considerar los capturados por backoffice o modificados  
			   por archivo y que estan en backoffice
			   independiente en archivo I o A, y en planillas tipo "M" y "N" asociadas a planilla I.***/
			bean.setValorNoRetenidoAVNEC191(true);
		}
		// SOI Click files skip the mandatory-field checks, the NEC checks below and the IBC limit
		// check at the end.
		if (!archivoDto.isPlanillaSoiClick()) {
			planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, isPlanillaI, isPlanillaA	);
		}
		PlanillaCotizanteDTO planillaCotizanteDTO = convertirValidar(archivoDto, 
				bean, archivoDto.getAceptaRenunciaLey1233(), isValidarMultiplesReg);
		planillaCotizanteDTO.setRepCztesMultiples(bean.isCotizanteMultiplesRegistros());
		// The header flag is overwritten by every record, so it ends up holding the value of the
		// last record processed.
		encabezado.setRepCztesMultiples(bean.isCotizanteMultiplesRegistros());
		if (!archivoDto.isPlanillaSoiClick()) {
			validarNEC186CotizanteIndependiente(archivoDto, planillaCotizanteDTO, bean);
			validarNEC187PlanillaECotizanteVsAportante(archivoDto, planillaCotizanteDTO, bean);
			validacionVariablesArchivoOriginal(archivoDto, planillaCotizanteDTO, bean);
			validacionCztePlanillaPrevia(archivoDto, planillaCotizanteDTO, bean);
		}
		
		// Offline-validated records skip everything in this block, including identity counting and
		// the administrator maps. They still reach the TC_57 flags below.
		if (!planillaCotizanteDTO.isValidacionOffline()) {
			// When the helper reports errors, totalization and storage are skipped, but identity
			// counting, the administrator maps and the IBC check still run.
			if(!helper.huboErrores()){
				// For TP40 records only the most recent bean is kept, overwriting any earlier one.
				if(planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())){
					existeCzteTp40 = true;
					ultimoBeanRegTp40 = bean;
				} else if(	planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante()) 	||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante() ) ) {	/*se valida que el catizante este habilitado para dejar su aporte.***/
					// Types 16, 34, 35, 36, 53, 57, 59 and 60 set this flag, and nothing here
					// turns it off again.
					existeCzteValidaTp40 = true;
				}
				/*****************************************Inicia Normatividad3006Secretarias********** */
				if (( (encabezado.getNormatividad() != null) && ((encabezado.getNormatividad().containsKey(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS) && (Boolean) encabezado.getNormatividad().get(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS)) || encabezado.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6) ) ) ) {
					AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

					// Only a strictly positive solidarity value counts. Null or zero falls into
					// the else branch, which removes the FSP fields.
					if ( aporte !=  null  && aporte.getValorAporteSubsistema() != null &&  aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {

						// For subtype 6 the pension contribution is pointed at administrator
						// FSP001, creating an empty pension VO when the cotizante has none.
						if( (planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null) 
								&& (planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante()) == 0 ) ) {
							AporteSubsistemaVO aportePension = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
							if (aportePension != null) {
								aportePension.setCodigoAdministradora("FSP001");
							}else {
								aportePension = new AporteSubsistemaVO();
								aportePension.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
								aportePension.setCodigoAdministradora("FSP001");
							}
							// Needed for the newly created VO, which is not yet attached to the
							// DTO. For an existing VO it rebinds the same object.
							planillaCotizanteDTO.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePension);
						}
					}else {
						// The two FSP validators run in sequence, each returning the DTO the next
						// one works on.
						SubSistemaArcFSPSolidaridadValidator subSistemaArcFSPSolidaridadValidator =new SubSistemaArcFSPSolidaridadValidator(datasourceValidacion);
						planillaCotizanteDTO=subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
						SubSistemaArcFSPSubsistenciaValidator subSistemaArcFSPSubsistenciaValidator =new SubSistemaArcFSPSubsistenciaValidator(datasourceValidacion);
						planillaCotizanteDTO=subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);

						AporteSubsistemaVO aportePension = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

						// The pension contribution is removed when it was not actually contributed
						// or when it still points at FSP001.
						if (aportePension != null && (!aportePension.isSubsistemaAportadoSS() || aportePension.getCodigoAdministradora().equals("FSP001") ))	{
							CotizanteValidator.eliminarAporte(planillaCotizanteDTO, aportePension.getTipoSubSistemasType());	
						}
					}

				}
				/*****************************************Termina Normatividad3006Secretarias********** */

				if (encabezado.getInformacionAportantePlanillaDTO().getIdSoiTpAportante()
						.equals(TipoAportantesType.ENTIDADES_O_UNIVERSIDADES_PUBLICAS_CON_REGIMEN_ESPECIAL_EN_SALUD.getIdTpAportante())) {
					
					// Only for public entities with a special health regime: a cotizante that
					// requires an ARP makes a blank header ARP code fatal.
					if (planillaCotizanteDTO.isValidarArpEntPub()
							&& encabezadoRegT01.getCodARP().getValorAlfanumerico() == null) {
						throw new ApplicationException(20042,
								new Object[] { encabezadoRegT01.getCodARP(), encabezadoRegT01.getCodARP().getNombreCampo() });
					}
				}
				// Skipped during revalidation, so the temporary store is filled only on the first
				// pass.
				if (!archivoDto.isEnProcesoDeReValidacion() && !isValidacionIndividualCorrector) {

					/*aplicar reglas para identificacion de cotizantes para ser incluidos en el archivo salida***/
					NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, false); //false para indicar que no se excluyan registros / cotizantes segun atributos de la planilla corrector.
					
					// Stores the file line number as the line and line minus one as the sequence,
					// the same offset checked at the start.
					almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(),
							(long)bean.getNumeroLineaArchivo(),planillaCotizanteDTO, (long) (bean.getNumeroLineaArchivo() - 1), archivoDto);

					/**
					 * Se adiciona para identificar si en el aportante del archivo existe o no aporte a salud para la secretaria***/
					if (encabezado.isAportanteNormatividad3006Secretarias()) {
						// Overwritten by every stored record, so it reflects only the last one.
						// For example, a salud value of 100 followed by a record with 0 leaves it
						// false.
						if((planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) 
								&& (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema() != null) 
								&& (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) ) {
							hayAporteSaludSecretaria = true;
						}else {
							hayAporteSaludSecretaria = false;
						}
					}


				}
				// Matched by type code here, while the TC_57 flags at the end match by type id.
				// The header is rebound to the totalizer before agregarCotizanteAlTotal runs.
				if (!isCotizante57) {
					if(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getCodTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante())) {
						isCotizante57 = true;
						encabezado.setExisteCotizante57(true);
						totalizador.setPlanillaAportanteDTO(encabezado);
					}	
				}
				
				totalizador.agregarCotizanteAlTotal(planillaCotizanteDTO, false);
			}
			/*Incluir la identificación del cotizante*/
			String numeroId = planillaCotizanteDTO.getNroIdentificacion();
			String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());
			// Key is the identification type id, a dash and the number, for example 1 and 123 give
			// 1-123. Repeated people therefore count once.
			StringBuilder llaveId = new StringBuilder(idTipoID).append("-").append(numeroId);
			
			/*Incluir la identificación del cotizante para el conteo para las validaciones distintas a formato*/
			if (!this.contadorCotizantesSet.contains(llaveId.toString())) {
				this.contadorCotizantesSet.add(llaveId.toString());
			}
			
			/*Incluir la identificación del cotizante para las TP40 para el conteo para las validaciones distintas a formato*/
			if( planillaCotizanteDTO.getIdTipoCotizante().compareTo(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) == 0 
					&& !this.contadorCotizantesTp40Set.contains(llaveId.toString()) ){
				// Counts distinct TP40 identities with the same key, compared by type id.
				this.contadorCotizantesTp40Set.add(llaveId.toString());
			}			

			/*incluir la administradora de salud del cotizante para su posterior validación...****/
			if (planillaCotizanteDTO.getCodigoAdmSalud() != null) {
				// Keeps only the last bean seen per health administrator code. Records without a
				// code are not added.
				this.admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
			}
			
			/*incluir la administradora de riesgos del cotizante para su posterior validación...****/
			if (planillaCotizanteDTO.getCodigoAdmARP() != null) {
				// Same rule for risk administrators: the last bean per ARP code wins.
				this.admRiesgoReg2Set.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
			}
			
			PlanillaConsultaDG planillaConsultaDG = new PlanillaConsultaDG();
			ArrayList<PlanillaCotizanteDTO> cotizantes = new ArrayList<PlanillaCotizanteDTO>();
			cotizantes.add(planillaCotizanteDTO);
			// Checks this single cotizante's IBC against the health period. The file flag is only
			// ever set to true, never reset.
			if (!archivoDto.isPlanillaSoiClick() && planillaConsultaDG.validarCotizantesIBCMayorIgualSMMLVLimite(cotizantes, archivoDto.getPeriodoSalud().getPeriodoCalendar())) {
				archivoDto.setSupera5SMMLV(true);
			}
		}
		// Evaluated for every returned DTO, including offline or erroneous ones, so the flag is
		// switched on at most once.
		boolean isAplicaValidacion =  TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && !this.isContieneCzte57;

		if(isAplicaValidacion) {

			this.isContieneCzte57 = true;

		}
		
		
		// Mirror of the check above for any type other than TC_57.
		boolean isAplicaValidacionDiferenteCzte =  !TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && !this.isNoContieneCzte57;
		
		if(isAplicaValidacionDiferenteCzte) {
			
			this.isNoContieneCzte57 = true;
			
		}
		
		return planillaCotizanteDTO;
	}
	}
