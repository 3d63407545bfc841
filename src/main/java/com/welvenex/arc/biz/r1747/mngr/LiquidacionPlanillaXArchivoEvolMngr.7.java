/*
 * Processes one type-2 (cotizante) record of an uploaded payroll file, with one path for planillas
 * J or X and another for planilla U. Each path checks the record's sequence number against its
 * file line, validates mandatory fields with a validator chosen by planilla type, and converts the
 * record into a PlanillaCotizanteDTO. When there are no errors, it adjusts subsystem
 * contributions, stores the cotizante in the temporary table and adds it to the planilla totals.
 * The fields hold running state across all records of the same file: distinct cotizante keys, the
 * administrator-to-record maps and, for U, the parafiscal IBC sum.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidatorJ;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidatorU;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidatorX;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSolidaridadValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSubsistenciaValidator;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr  {

	// --- ATRIBUTOS PRESENTES PARA TODO EL PROCESO ---
	private PlanillaArcCotizanteValidator planillaArcCotizanteValidator = null;
	private ValidacionArchivoDataSource datasourceValidacion = null;
	private AlmacenarCotizanteTmp almacenarCotizanteTmp = null;
	private LiquidacionPlanillaXArchivoHelper helper = null;
	private PlanillaAportanteDTO encabezado = null;
	/**
	 * Set to true only by the J/X path, and only for a 3006-secretaría aportante whose salud
	 * contribution is greater than zero; the shown code never sets it back to false.
	 */
	boolean hayAporteSaludSecretaria = false;
	private TotalizadorPlanillaMngr totalizador = null;
	/**
	 * Running total of getIBCCCF45Type over every U record, including records with validation
	 * errors; for example, 1200000 and 800000 give 2000000.
	 */
	private long ibcTotalParafiscalesPnllaU = 0l;
	/**
	 * Copied into archivoDto at the start of each U record; the shown code never changes it.
	 */
	private int cantCotizantesPlanillaU = 0;
	/**
	 * Keys take the form "idTipoIdentificacion-nroIdentificacion", for example "1-123456". Because
	 * this is a set, a cotizante that appears on several lines is counted once.
	 */
	private Set<String> contadorCotizantesSet = new HashSet<>();
	/**
	 * Holds only TC 40 cotizantes on the J/X path, so they stay out of contadorCotizantesSet.
	 */
	private Set<String> contadorCotizantesTp40Set = new HashSet<>();
	/**
	 * Keyed by salud administrator code. put overwrites, so each code keeps the last record seen
	 * for it.
	 */
	private Map<String, PlanillaRegT02> admSaludReg2Map = new HashMap<>();
	/**
	 * Same as admSaludReg2Map, but keyed by the ARP administrator code.
	 */
	private Map<String, PlanillaRegT02> admRiesgoReg2Set = new HashMap<>();



	/** 
	 * PROCESAR UN OBJETO COTIZANTE REG2 DE PLANILLA X o J.
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaXoJ(PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		final int consecutivoRegT02          = bean.getNumeroLineaArchivo() - 1;

		// Runs before anything else, so each record starts its validation and storage with freshly
		// prepared objects.
		inicializarObjParaElProcesoDeValidacionYAlmacenamiento();
		// Corrector planillas skip the sequence check completely.
		if( !archivoDto.isPlanillaCorrector() ) {
			if (bean.getSecuencia2Type().longValue() != consecutivoRegT02) {				
				// The expected value is stored on the field before throwing, so error 20092 can
				// report both the found and the expected sequence; the record goes no further.
				bean.getSecuencia2().setValorEsperado(String.valueOf( consecutivoRegT02));
				throw new ApplicationException(20092, 
						new Object[] { bean.getSecuencia2() });
			}
		}


		// - VALIDA TODOS LOS CAMPOS OBLIGATORIOS Y LOS MARCADOS POR EL USUARIO -		
		if(archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla())) {
			// The validator is rebuilt for every record: J gets the J validator and any other code
			// gets the X one.
			planillaArcCotizanteValidator = new PlanillaArcCotizanteValidatorJ(datasourceValidacion);
		} else {
			planillaArcCotizanteValidator = new PlanillaArcCotizanteValidatorX( datasourceValidacion);
		}
		
		// The third argument is true only when the planilla is X.
		planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, false, 
				archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla()), false);


		// - INICIAR VALIDACIÓN Y CONVERSION DEL COTIZANTE -
		PlanillaCotizanteDTO planillaCotizanteDTO = convertirValidarPlanillaJ( bean, 
				archivoDto.getAceptaRenunciaLey1233(), planillaArcCotizanteValidator, archivoDto);
		
		// Validación NR385 de la identificación principal del cotizante.
		NSOIRNCotizante nsoirnCotizante = new NSOIRNCotizante();
		// Runs on every converted DTO, whether or not validation found errors.
		nsoirnCotizante.validarCot40IdentificacionPrincipalNR385(planillaCotizanteDTO);
		


		// -Subsistemas: Ahora evaluamos si en esta corrida no se detectaron errores de validación (diseño) que pudieran afectar
		//  el resultado del proceso.-
		if( !helper.huboErrores() && !archivoDto.isEnProcesoDeReValidacion() ) {
			@SuppressWarnings("unused")
			AporteSubsistemaVO aporteSaludVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_SALUD);
			// && binds tighter than ||. The branch is taken for a 3006-secretaría aportante, or
			// when normatividad is non-null and contains SECRETARIA_SUBTIPO6.
			if(encabezado.isAportanteNormatividad3006Secretarias() || 
					encabezado.getNormatividad() != null && encabezado.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6)) {				
				AporteSubsistemaVO aporteSubsistemaSolidaridadVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
				
				// A solidarity contribution counts as absent when the VO is missing, its value is
				// null, or its value is zero or negative.
				if(aporteSubsistemaSolidaridadVO == null || aporteSubsistemaSolidaridadVO.getValorAporteSubsistema() == null ||
						aporteSubsistemaSolidaridadVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) <= 0) {
					// No hay aporte de solidaridad: se eliminan los campos del FSP.
					SubSistemaArcFSPSolidaridadValidator subSistemaArcFSPSolidaridadValidator = new SubSistemaArcFSPSolidaridadValidator( datasourceValidacion);
					// Each remover returns the DTO that replaces the current one, so the
					// subsistence remover works on the result of the solidarity remover.
					planillaCotizanteDTO = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
					SubSistemaArcFSPSubsistenciaValidator subSistemaArcFSPSubsistenciaValidator = new SubSistemaArcFSPSubsistenciaValidator( datasourceValidacion);
					planillaCotizanteDTO = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);

					// Elimina el aporte a pensión si no fue aportado o su administradora es FSP001.
					AporteSubsistemaVO aporteSubsistemaPensionVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_PENSION);
					// Pension is dropped when it was not contributed or when its administrator is
					// FSP001.
					if( aporteSubsistemaPensionVO != null && 
							(!aporteSubsistemaPensionVO.isSubsistemaAportadoSS() || aporteSubsistemaPensionVO.getCodigoAdministradora().equals("FSP001"))) {
						CotizanteValidator.eliminarAporte(planillaCotizanteDTO, aporteSubsistemaPensionVO.getTipoSubSistemasType());				
					}
				} else {
					// Only reached when there is a positive solidarity contribution. Subtype 6
					// cotizantes get their pension administrator forced to FSP001.
					if(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null &&
							planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante() ) == 0 ) {
						// Subtipo 6: la administradora de pensión es FSP001.
						AporteSubsistemaVO aporteSubsistemaPensionVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_PENSION);
						if(aporteSubsistemaPensionVO != null) {
							aporteSubsistemaPensionVO.setCodigoAdministradora("FSP001");
						} else {
							// If there is no pension VO, an empty one is created carrying only the
							// administrator code, and the next statement attaches it to the DTO.
							aporteSubsistemaPensionVO = new AporteSubsistemaVO();
							aporteSubsistemaPensionVO.setCodigoAdministradora("FSP001");
						}
						planillaCotizanteDTO.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aporteSubsistemaPensionVO);
					}
				}
			}

			// - Almacenar el cotizante en la tabla temporal. -
			NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, false);

			// The file line number is passed as the ordering key for the stored rows.
			almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(),
					Long.valueOf( bean.getNumeroLineaArchivo()),  // Linea de archivo para garantizar orden.
					planillaCotizanteDTO,
					bean.getSecuencia2Type(),
					archivoDto); 
			// - Salud secretaria: marca si la planilla tiene aporte de salud de secretaría.
			if(encabezado.isAportanteNormatividad3006Secretarias() &&
					planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null &&
					planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema() != null &&
					planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
				hayAporteSaludSecretaria = true;
			}
		}

		// The counting key is built even for records with errors, so erroneous cotizantes are
		// still counted.
		String numeroId = planillaCotizanteDTO.getNroIdentificacion();
		String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());

		// - Llave para el conteo de cotizantes: id tipo de identificacion y nro de identificacion. -
		StringBuilder llaveId = new StringBuilder();
		llaveId.append(idTipoID).append("-").append(numeroId);


		// - Adicionar al total de la planilla (si no hubo un error en el cotizante).
		if (helper.huboErrores() == false) {
			// Validación de la Base de Datos unicamente se ejecuta si el tipo de planilla es diferente a J y X
			if (!(archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla())) && !(archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla()) )) {
				// Para el caso especial de "plani inconsistente por administradora y seguir con el flujo normal si es aceptado el registro Z"...
				if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) { //salud cotizantes [y médicos]
					// When administrators are not included and autocorrection was accepted, the
					// salud administrator is replaced by the file's EPS code, or by
					// getCodEPS33Type when that code is null. archivoDto is also marked as using
					// the file's administrator.
					if( !archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
						planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(bean.getCodAdministradoraEpsArchivo()!=null?bean.getCodAdministradoraEpsArchivo():bean.getCodEPS33Type());
						archivoDto.setAdministradoraArchivo(true);
					}
				}
				// Runs after the substitution, so the BDUA check sees the replaced salud
				// administrator. On this path the block runs only when the planilla code is
				// neither J nor X.
				validaBdua(planillaCotizanteDTO, bean, archivoDto);
			}

			// - Sumar los aportes del cotizante al total de la planilla. -
			totalizador.agregarCotizanteAlTotal(planillaCotizanteDTO, false);
		}

		// Los cotizantes TP 40 se cuentan aparte de los demás, sin repetir.
		if(planillaCotizanteDTO.getIdTipoCotizante().compareTo(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) == 0) {
			// TC 40 cotizantes are counted in their own set; every other type goes into
			// contadorCotizantesSet.
			if(!contadorCotizantesTp40Set.contains(llaveId.toString())) {
				contadorCotizantesTp40Set.add(llaveId.toString());
			}
		} else {
			if(!contadorCotizantesSet.contains(llaveId.toString())) {
				contadorCotizantesSet.add(llaveId.toString());
			}
		}
		// Consolidad las adm salud de la planilla y almacena un ejemplar de registro tipo 2 (de cualquier cotizante).
		if( planillaCotizanteDTO.getCodigoAdmSalud()!=null) {
			// Only the administrator codes matter here; the stored record is whichever record with
			// that code came last.
			admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
		}
		// - Agregar el registro actual en curso solo si existe una administradora riesgos -
		if( planillaCotizanteDTO.getCodigoAdmARP() != null) {
			admRiesgoReg2Set.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
		}

		return planillaCotizanteDTO;
	}



	/** 
	 * PROCESAR UN OBJETO COTIZANTE REG2 DE PLANILLA U.
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaU(PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		// Same rule as on the J/X path: the expected sequence equals the line number minus one.
		final int consecutivoRegT02          = bean.getNumeroLineaArchivo() - 1;


		inicializarObjParaElProcesoDeValidacionYAlmacenamiento();


		// The value set here is whatever cantCotizantesPlanillaU held before this record was
		// processed.
		archivoDto.setNumeroTotalDeEmpleadosEnPlanilla(cantCotizantesPlanillaU);		
		
		// Comprueba que la secuencia2 sea consecutiva. <Error>
		if( !archivoDto.isPlanillaCorrector() ) {
			if (bean.getSecuencia2Type().longValue() != consecutivoRegT02) {
				bean.getSecuencia2().setValorEsperado(String.valueOf( consecutivoRegT02));				
				throw new ApplicationException( 
						20092, 
						new Object[] { bean.getSecuencia2() });
			}
		}	
		
		// Para la planilla tipo U el registro se marca como registro a planilla N.
		if(archivoDto != null && archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.U_UGPP_PAGO_TERCEROS.getCodTpPlanilla())) {
			// Marks U records as records for planilla N before they are validated.
			bean.setEsRegistroAPlanillaN(true);	
		}
		
		
		// - VALIDA TODOS LOS CAMPOS OBLIGATORIOS Y LOS MARCADOS POR EL USUARIO -				
		planillaArcCotizanteValidator = new PlanillaArcCotizanteValidatorU( datasourceValidacion);
		// The U validator uses the overload with two boolean flags, both false.
		planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, false, false);


		// - INICIAR VALIDACIÓN Y CONVERSION DEL COTIZANTE -
		PlanillaCotizanteDTO planillaCotizanteDTO = convertirValidarPlanillaU( bean, 
				archivoDto.getAceptaRenunciaLey1233(), planillaArcCotizanteValidator, archivoDto);


		// -Subsistemas: Ahora evaluamos si en esta corrida no se detectaron errores de validación (diseño) que pudieran afectar
		//  el resultado del proceso.-
		if( helper.huboErrores() == false ) {
			// Unlike the J/X path, revalidation skips only storage; the administrator
			// substitution, the BDUA check and totalling still run for error-free records.
			if(!archivoDto.isEnProcesoDeReValidacion()) {
				
				// - Almacenar el cotizante en la tabla temporal. -
				NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, false);
				
				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(),
						Long.valueOf( bean.getNumeroLineaArchivo()),  // Linea de archivo para garantizar orden.
						planillaCotizanteDTO,
						bean.getSecuencia2Type(),
						archivoDto); 
			}

			// Para el caso especial de "plani inconsistente por administradora y seguir con el flujo normal si es aceptado el registro Z"...			
			// - Salud cotizantes.
			if( planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) {
				// Same autocorrection substitution as on the J/X path, with the same fallback to
				// getCodEPS33Type.
				if( !archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
					planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(bean.getCodAdministradoraEpsArchivo()!=null?bean.getCodAdministradoraEpsArchivo():bean.getCodEPS33Type());
					archivoDto.setAdministradoraArchivo(true);
				}
			}
			// For U, the BDUA check runs for every error-free record, with no planilla-type
			// condition.
			validaBdua(planillaCotizanteDTO, bean, archivoDto);

			// - Sumar los aportes del cotizante al total de la planilla. -
			totalizador.agregarCotizanteAlTotal(planillaCotizanteDTO, false);
		}

		String numeroId = planillaCotizanteDTO.getNroIdentificacion();
		String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());


		// - Llave para el conteo de cotizantes: id tipo de identificacion y nro de identificacion. -
		StringBuilder llaveId = new StringBuilder();
		llaveId.append(idTipoID).append("-").append(numeroId);
		// On the U path every cotizante, TC 40 included, goes into the one set. Duplicate keys are
		// ignored.
		contadorCotizantesSet.add(llaveId.toString());			
		// Consolidad las adm salud de la planilla y almacena un ejemplar de registro tipo 2 (de cualquier cotizante).
		if( planillaCotizanteDTO.getCodigoAdmSalud()!=null) {
			admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
		}
		// - Agregar el registro actual en curso solo si existe una administradora riesgos -
		if( planillaCotizanteDTO.getCodigoAdmARP() != null) {
			admRiesgoReg2Set.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
		}

		// Totalizar el ibc de los parafiscales de cada registro 2.
		ibcTotalParafiscalesPnllaU = ibcTotalParafiscalesPnllaU + bean.getIBCCCF45Type();

		// The DTO is returned even when errors were recorded for this record.
		return planillaCotizanteDTO;
	}



}
