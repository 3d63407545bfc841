/*
 * Validates a payroll file record by record and finishes a failed validation run for the corrector
 * flow. Lazy initialization builds the totalizer, validation datasource and record-2 converter
 * from the header DTO, so the header must be set first. While lines are read, the instance
 * collects shared state: distinct contributor keys, type-40 keys, type-2 and type-6
 * risk-administrator entries and the current line number. The post-processing checks compare this
 * state with the type-1 header and the on-screen count and report errors through the helper. When
 * validation fails, the error workbooks are closed, the process row is marked finished with errors
 * and the corrector row gets a status from the recorded error kinds.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.arc.biz.AdminProcesarCargaArchivosSvc;
import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.dao.OracleCorrectorDAO;
import com.welvenex.arc.biz.delegate.AdminProcesarCargaArchivosDG;
import com.welvenex.arc.biz.model.CorrectorVO;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT06;
import com.welvenex.arc.biz.r1747.type.EstadoProcesoCorrectorType;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ManejoDeArchivos1747;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDatasourceFactory;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.delegate.PlanillaConsultaDG;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {
    private ValidacionArchivoDataSource datasourceValidacion = null; 
    private AlmacenarCotizanteTmp almacenarCotizanteTmp = null;
    private LiquidacionPlanillaXArchivoHelper helper = null;

    /**
     * Error-count ceiling: in the failure path an error id above this value selects the "maximum
     * exceeded" corrector status instead of the per-kind statuses.
     */
    private static int MAX_ERRORES_ARCHIVO = 3000;
    private PlanillaArcCotizanteConverter rg02converter = null;
    /**
     * Line number passed to the helper when a record-6 error is raised against a freshly built
     * bean that has no line of its own.
     */
    private int nroLineaActual = 0;
    private PlanillaAportanteDTO encabezado = null;
    
    private PlanillaRegT01 encabezadoRegT01 = null;
    private TotalizadorPlanillaMngr totalizador = null;
    /**
     * Distinct contributor keys seen in the file; its size is the counted total compared against
     * the header and the screen value.
     */
    private Set<String> contadorCotizantesSet = new HashSet<String>();
    private Set<String> contadorCotizantesTp40Set = new HashSet<String>();
    /**
     * Type-2 records keyed by string, so each key is checked once against the type-6 set in
     * validacionesRegistros4y5.
     */
    private Map<String, PlanillaRegT02> admRiesgoReg2Set = new HashMap<String, PlanillaRegT02>();
    private Set<String> admRiesgoReg6Set = new HashSet<String>();

    /**
     * When true, the failure path keeps the temporary contributor rows instead of deleting them.
     */
    private boolean isValidacionIndividualCorrector = false;
    
    /**
     * Error workbooks are closed before anything else so the error file name exists for the copy
     * and the status update below; only ApplicationException is caught and reported through the
     * helper, so other exceptions still propagate.
     */
    private void finalizarProcesoValidacionFallidoCorrector(ArchivoEnProcesoDTO archivoDto){
        this.helper.guardarYCerrarXlsErrores();
        this.helper.guardarYCerrarXlsErroresAsofondos();
        this.helper.guardarYCerrarXlsErroresBdua();
        try{
            if(!this.isValidacionIndividualCorrector) this.almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(this.encabezado.getIdSoiPlanilla());
            AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
            // Copies the error workbook from the temporary upload subdirectory resolved from the
            // "ruta.cargue.archivos.planillas" property, joined with the helper's error file name.
            ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))+ File.separator +this.helper.getNombreExcelErrores(), false);
            ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
            dto.setNombreArchivo(archivoDto.getNombreArchivo());
            dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES);
            dto.setNombreArchivoError(this.helper.getNombreExcelErrores());
            // The process row is closed at 100 percent even though it ends with errors.
            dto.setEstadoPorcentajeAvanceValidacion(100);
            AdminProcesarCargaArchivosSvc dgtePrArc = new AdminProcesarCargaArchivosDG();
            dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);   
            
            CorrectorVO correctorVO =  new CorrectorVO();
            OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(getConnection());
            correctorVO.setIdTmpCorrector(archivoDto.getIdTmpCorrector());
            // The corrector row is reloaded by its primary key so the update below keeps its
            // stored values and only overrides audit fields and status.
            correctorVO = oracleCorrectorDAO.findByPk(correctorVO);
            
            // The modifying user is always overwritten, with a fallback text when none was sent;
            // creator and IP below are filled only when the stored row has none.
            if(archivoDto.getUsuarioModificacion() != null){
        	correctorVO.setUsuarioModificacion(archivoDto.getUsuarioModificacion());
            }else{
        	correctorVO.setUsuarioModificacion("No se envio usuario.");
            }
            
            if(correctorVO.getUsuarioCreacion() == null){
        	if(archivoDto.getUsuarioCreacion() != null){
        	    correctorVO.setUsuarioCreacion(archivoDto.getUsuarioCreacion());
        	}else{
        	    correctorVO.setUsuarioCreacion("No se envio.");
        	}
            }
            
            if(correctorVO.getIpCreacion() == null){
        	if(archivoDto.getIpCreacion() != null){
        	    correctorVO.setIpCreacion(archivoDto.getIpCreacion());
        	}else{
        	    correctorVO.setIpCreacion("No se envio");
        	}
            }
            
            archivoDto.setFechaModificacion(Calendar.getInstance());
            correctorVO.setUrlArchivosCorrecciones(archivoDto.getUrlArchivosCorrecciones());
            
            // Status is picked in priority order: screen count lower than counted, header count
            // different from counted, correctable, then non-correctable, which is also the
            // default. With 3000 errors the per-kind branch applies; with 3001 the
            // maximum-exceeded status is used.
            if(this.helper.getIdErrorActual() <= MAX_ERRORES_ARCHIVO){
        	if(this.helper.huboErroresCantIngVsContado()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_CORREGIBLES_TOTAL_EMP_ING_PANTALLA_INFERIOR_CONTADO.getIdEstadoProcesoCorreccion());
        	}else if(this.helper.huboErroresCantReg1VsContado()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_CORREGIBLES_TOTAL_EMP_DIFERENTE_CONTADO.getIdEstadoProcesoCorreccion());
        	}else if(this.helper.huboErroresCorregibles()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_CORREGIBLES.getIdEstadoProcesoCorreccion());
        	}else if(this.helper.huboErroresNoCorregibles()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_NO_CORREGIBLES.getIdEstadoProcesoCorreccion());
        	}else{
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_NO_CORREGIBLES.getIdEstadoProcesoCorreccion());
        	}
            }else{
        	correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_NUMERO_MAXIMO_ERRORES_SUPERADO.getIdEstadoProcesoCorreccion());
            }
            
            archivoDto.setFechaModificacion(Calendar.getInstance());
            correctorVO.setUrlArchivosCorrecciones(archivoDto.getUrlArchivosCorrecciones());
            oracleCorrectorDAO.updateByPK(correctorVO);
        }catch(ApplicationException ae){
            StringBuilder error = new StringBuilder("Error al tratar de finalizar proceso FALLIDO de validación de planilla por archivo: ");
	    this.helper.envioDeSystemException(error, ae);
        }
    }
    
    /**
     * 
     * @param archivoDto
     * @param regT01
     * @throws ApplicationException
     */
    private void validacionesDespuesDeProcesadoElArchivo(ArchivoEnProcesoDTO archivoDto, PlanillaRegT01 regT01) throws ApplicationException{
        validarCantidadCzteEnArchivoContraReg01(archivoDto);
    }
    
    /**
     * 
     * @param archivoDto
     * @throws ApplicationException
     */
    private void validacionesRegistros4y5(ArchivoEnProcesoDTO archivoDto) throws ApplicationException{
        // El código de la ARP del encabezado debe estar reportado en los registros tipo 2 y tipo 6.
        if(this.encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null && !this.encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().trim().equalsIgnoreCase("INDARP")){
            // Record 6 is required only for a non-type-U payroll whose header ARP is not INDARP,
            // and only when the normativity map lacks the secretariat flag or holds it as false.
            if(this.admRiesgoReg6Set.size() == 0){
        	if(!archivoDto.isEsPlanillaTipoU()){
        	    PlanillaRegT06 planillaReg6 = new PlanillaRegT06();
        	    if(this.encabezado.getNormatividad() == null || !this.encabezado.getNormatividad().containsKey(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS) || !(Boolean) this.encabezado.getNormatividad().get(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS)){
        		// An empty record-6 bean is reported at the current line because no type-6 line
        		// exists to attach the error to.
        		this.helper.manejarBeanConErroresLexicoSintacticos(planillaReg6, new ApplicationException(20091, new Object[]{this.encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP()}), nroLineaActual);
        	    }	
        	}
            }
        }else{
            // Each collected type-2 entry must have its getValorNoRetApVol53Type value among the
            // type-6 keys; otherwise error 20077 is raised on that type-2 line.
            for(PlanillaRegT02 planillaReg2: this.admRiesgoReg2Set.values()){
        	if(!this.admRiesgoReg6Set.contains(planillaReg2.getValorNoRetApVol53Type())){
        	    this.helper.manejarExcepcionesSemanticas(new ApplicationException(20077, new Object[]{planillaReg2.getValorNoRetApVol53(), planillaReg2.getValorNoRetApVol53Type()}), planillaReg2, planillaReg2.getNumeroLineaArchivo());
        	}
            }
        }
    }
    
    /**
     * 
     * @param archivoDto
     * @throws ApplicationException
     */
    private void validarCantidadCzteEnArchivoContraReg01(ArchivoEnProcesoDTO archivoDto) throws ApplicationException{
        Long numeroTotalCzte = this.encabezadoRegT01.getNroEmpleadosType();
        // The counted total is the number of distinct contributor keys, so a contributor repeated
        // on several lines counts once.
        Long numeroTotalContadoCzte = Long.valueOf(this.contadorCotizantesSet.size());
        
        if (archivoDto.getIdSoiPlanillaEdicion() != null && archivoDto.isEditarInformacionPrevia()){
            PlanillaConsultaDG  planillaConsultaDG = new PlanillaConsultaDG();
            // When editing earlier data, contributors already stored for the edited payroll are
            // added to the count.
            Long cantCotizantesLong = planillaConsultaDG.consultarCantidadDeCotizantes(archivoDto.getIdSoiPlanillaEdicion());
            numeroTotalContadoCzte = numeroTotalContadoCzte+cantCotizantesLong;
        }
        Long numeroCotizantesTp40 = Long.valueOf(this.contadorCotizantesTp40Set.size());
        if(this.encabezado.getIdSoiTpPlanilla().compareTo(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) == 0){
            // For correction (N) payrolls the count is halved with integer division, e.g. 7
            // becomes 3; type-40 contributors are then subtracted, e.g. 10 halved to 5 minus 1
            // gives 4.
            numeroTotalContadoCzte = numeroTotalContadoCzte/2;
        }
    	
        numeroTotalContadoCzte = numeroTotalContadoCzte - numeroCotizantesTp40;
    	
        Long numeroEmpleadosIngresadosPorPantalla = Long.valueOf(archivoDto.getNumeroTotalDeEmpleadosEnPlanilla().intValue());
        ApplicationException exc = null;
        // Counted above screen value raises 20037 unless this is an edit, type U or converter
        // payroll. With header 8, screen 5 and counted 6, this fires with raw value "5" and
        // expected "6", while the second check does not.
        if (numeroTotalContadoCzte.compareTo(numeroEmpleadosIngresadosPorPantalla) > 0 && !archivoDto.isPnllaArchivoEdicion() && !archivoDto.isEsPlanillaTipoU() && !archivoDto.isConvertidor()) {
            // The header field is cloned so this error's raw value does not alter the field that
            // the second check marks directly.
            CampoLeido1747 campo = this.encabezadoRegT01.getNroEmpleados().clone();
            campo.setConError(true);
            campo.setValorCrudo(String.valueOf(numeroEmpleadosIngresadosPorPantalla));
            campo.setValorEsperado(String.valueOf(numeroTotalContadoCzte));
            if(!archivoDto.isConvertidor())exc = new ApplicationException(20037, new Object[] { campo } );
            this.helper.marcarExcepcionesCantIng();
            this.helper.manejarExcepcionesSemanticas(exc, this.encabezadoRegT01, 1);
        }
        if (numeroTotalContadoCzte.compareTo(numeroTotalCzte) > 0 && !archivoDto.isPnllaArchivoEdicion() && !archivoDto.isPlanillaSoiClick()) {
            CampoLeido1747 campo = this.encabezadoRegT01.getNroEmpleados();
            campo.setConError(true);
            campo.setValorEsperado(String.valueOf(numeroTotalContadoCzte));
            exc = new ApplicationException(20035, new Object[] { campo } );
            this.helper.marcarExcepcionesCantReg1();
            this.helper.manejarExcepcionesSemanticas(exc, this.encabezadoRegT01, 1);
        }
    }
    
    /**
     * 
     * @throws ApplicationException
     */
    private void inicializarObjParaElProcesoDeValidacionYAlmacenamiento() throws ApplicationException{
        // Each object is built once and kept; later calls do not rebuild them even if the header
        // changes.
        if(totalizador == null){
            totalizador = new TotalizadorPlanillaMngr(this.encabezado);
        }
        if(this.datasourceValidacion == null){
            ValidacionArchivoDatasourceFactory dsFactory = new ValidacionArchivoDatasourceFactory(getConnection());
            // The datasource must exist before the converter, which receives it in its constructor
            // below.
            this.datasourceValidacion = dsFactory.getValidacionArchivoDSInstance(this.encabezado);
        }
    	
        if(this.rg02converter == null){
            this.rg02converter = new PlanillaArcCotizanteConverter(this.encabezado ,this.datasourceValidacion);
        }
    }
    
}
