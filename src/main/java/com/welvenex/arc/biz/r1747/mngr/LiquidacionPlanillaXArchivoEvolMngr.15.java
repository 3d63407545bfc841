/*
 * Validates an uploaded contribution file in corrector mode and records the result on the
 * corrector row. Only the header is read from the file itself; the contributor (type 2) lines and
 * the other accepted lines are read back from corrector tables and re-parsed one at a time.
 * Consecutive type 2 records are collected into groups, and each group is validated together when
 * the next group starts. If no errors have been recorded, whole-file checks, the previous-payroll
 * comparison and the repeated-contributor procedure run in that order. The helper collects every
 * error, and its error state decides whether the run ends as successful or failed.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.apt.biz.dao.OracleAportanteDAO;
import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.arc.biz.dao.OracleCorrErrorFase2DAO;
import com.welvenex.arc.biz.dao.OracleCorrOtroRegistroDAO;
import com.welvenex.arc.biz.dao.OracleCorrRegistroTp2DAO;
import com.welvenex.arc.biz.dao.OracleCorrectorDAO;
import com.welvenex.arc.biz.dao.OracleValidacionCotizantesRepetidosActivosCorrectorSTP;
import com.welvenex.arc.biz.model.CorrErrorFase2VO;
import com.welvenex.arc.biz.model.CorrOtroRegistroVO;
import com.welvenex.arc.biz.model.CorrRegistroTp2VO;
import com.welvenex.arc.biz.model.CorrectorVO;
import com.welvenex.arc.biz.r1747.model.ErrorCorrectorVO;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegTAbstract;
import com.welvenex.arc.biz.r1747.type.EstadoProcesoCorrectorType;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;
import com.welvenex.arc.biz.r1747.util.ArchivoFlatwormMapBean;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.pla.biz.delegate.ValidacionPlanillaDG;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.blackbear.flatworm.FileFormat;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr
{

    private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());

    /**
     * Created lazily on the first call and then kept for the life of the instance; it finalizes or
     * removes the temporary contributor rows tied to the payroll.
     */
    private AlmacenarCotizanteTmp almacenarCotizanteTmp = null;

    /**
     * Replaced on every call to validarPlanillaXArchivoCorrector; it holds the error count, the
     * error spreadsheet and the report collection for that run.
     */
    private LiquidacionPlanillaXArchivoHelper helper = null;
    
    /**
     * Static, so all instances share it; each call overwrites it with the helper's configured
     * maximum, and 3000 applies only before the first call.
     */
    private static int MAX_ERRORES_ARCHIVO = 3000;
    
    private int nroLineaActual = 0;
    
    /**
     * Counts stored type 2 rows, including rows that fail to parse; a count of zero produces error
     * 20064 against the header.
     */
    private int cotizantesValidados = 0;
    
    private PlanillaAportanteDTO encabezado = null;
    private PlanillaRegT01 encabezadoRegT01 = null;


    /**
     * Set to true when corrector validation starts, marking this instance as running in corrector
     * mode.
     */
    private boolean isValidacionCorrector = false;

    /**
     * Declares ApplicationException, but most failures after the try opens are caught as Throwable
     * and turned into a FALLIDO corrector state rather than rethrown.
     */
    public void validarPlanillaXArchivoCorrector(ArchivoEnProcesoDTO archivoEnProcesoDTO, String archivoPlanilla) throws ApplicationException
    {
    	isValidacionCorrector = true;
        helper = new LiquidacionPlanillaXArchivoHelper(super.getConnection());
        ArchivoEntradaParser parserCorrector = null;
        OracleCorrRegistroTp2DAO oracleCorrRegistroTp2DAO = new OracleCorrRegistroTp2DAO(getConnection());
        OracleCorrOtroRegistroDAO oracleCorrOtroRegistroDAO= new OracleCorrOtroRegistroDAO(getConnection());
        CorrOtroRegistroVO corrOtroRegistroVO = new CorrOtroRegistroVO();
        Collection<CorrOtroRegistroVO> registros145 = null;
        CorrRegistroTp2VO corrRegistroTp2VO = new CorrRegistroTp2VO();
        Collection<CorrRegistroTp2VO> registrosConsultados = null;
        String lineaLeida = null;
		boolean isValidacionIndividual = false;
		
		boolean isGenerarErroresNoCorregibles = false;
		
		// Rows are validated individually exactly when the DTO asks for non-correctable errors to
		// be generated; each type 2 bean receives this flag below.
		isGenerarErroresNoCorregibles = archivoEnProcesoDTO.isGenerarErroresNoCorregibles();
		
		if ( isGenerarErroresNoCorregibles ) {
			isValidacionIndividual = true;
		}else {
			isValidacionIndividual = false;
		}
        
        
        /** Registros tipo 2 pendientes de validarse como grupo */
        ArrayList<PlanillaRegT02> registrosT02Agrupados = new ArrayList<PlanillaRegT02>();
        
        // These lookups run before the try block, so a failure here reaches the caller without the
        // corrector being marked failed and without the cleanup in finally.
        OracleAportanteDAO aportanteDAO = new OracleAportanteDAO(super.getConnection());
        AportanteVO aportanteVO = new AportanteVO();
    	aportanteVO.setIdSoiAportante(archivoEnProcesoDTO.getIdAportante());
    	aportanteVO = aportanteDAO.findByPk(aportanteVO);
    	archivoEnProcesoDTO.setIdSoiTpEmpresa(aportanteVO.getIdSoiTpEmpresa());

        // Overwrites the shared static limit for this and every later run.
        MAX_ERRORES_ARCHIVO = this.helper.getMaxNumErrores();

        FileFormat fileFormat = ArchivoFlatwormMapBean.getInstance().getFileFormat();

        // The flatworm FileFormat describes the record layouts; this parser reads the physical
        // file line by line.
        ArchivoEntradaParser parser = new ArchivoEntradaParser(archivoPlanilla, TipoInputImplType.IO_BUFFERED_READER, fileFormat);

        
        if (almacenarCotizanteTmp == null) {
        	almacenarCotizanteTmp = new AlmacenarCotizanteTmp();
        }

        try
        {
            // The parser must be initialized before getNextRecord is called, and the XLS error
            // generator must exist before any error is reported.
            parser.inicializar();
            helper.inicializarGeneradorXLSErrores(archivoEnProcesoDTO);

            PlanillaRegTAbstract bean = null;
            PlanillaRegT02 bean02Actual = null;
            PlanillaRegT02 bean02Anterior = null;

            PlanillaRegT01 bean01 = null;
            nroLineaActual++;
            
            try
            {
            	// A file with no records returns at once; finally still closes and deletes
            	// everything, but no finalization method runs, so the corrector state is left
            	// untouched.
            	bean = parser.getNextRecord();
                if (bean == null) {
                	return;
                }
                // A record with a lexical error is raised only when the helper treats its type as
                // validable; the catch records it and processing continues with the same bean.
                if (bean.isConError())
                {
                    if (helper.isTipoRegistroValidable(bean)) {
                        throw bean.getExcepcion();
                    }
                }
            }
            catch (ApplicationException exc)
            {
                helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
            }
            bean.setNumeroLineaArchivo(nroLineaActual);
            
            // The first line must be a type 1 record; any other type fails this cast, and the
            // Throwable handler then marks the process as failed.
            bean01 = (PlanillaRegT01) bean;
            
            try{
                   // A semantic error in the header is recorded and the method returns, so none of
                   // the contributor lines are validated.
                   procesarBeanRegistroT01(bean01, archivoEnProcesoDTO); 
            } catch(ApplicationException exc) {
            	helper.manejarExcepcionesSemanticas(exc, bean01, bean01.getNumeroLineaArchivo());
            	return;
            }
            
            // This parser has no file; inicializarMio feeds it one stored line at a time.
            parserCorrector = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER, fileFormat);
            
            corrRegistroTp2VO.setIdTmpCorrector(archivoEnProcesoDTO.getIdTmpCorrector());
            // Every stored type 2 line for this corrector id is reloaded, in the order the DAO
            // returns them.
            registrosConsultados = oracleCorrRegistroTp2DAO.findconsultarTodoByIdTmpCorrector(corrRegistroTp2VO);
            
            
            String codAfpReportada = null;
            String primerNombre = null;
		    String segundoNombre = null;
	        String primerApellido = null;
	        String segundoApellido = null;
	        String codAdministradoraEps = null;
            for(CorrRegistroTp2VO regTp2: registrosConsultados)
            {	
            	
            	// The ternaries copy the values unchanged, so a null stays null; these are the
            	// values originally reported in the file, which are attached to the bean after
            	// parsing.
            	codAfpReportada = regTp2.getCodAfpReportada()!=null?regTp2.getCodAfpReportada():null;
            	
            	primerNombre = regTp2.getPrimerNombre()!=null?regTp2.getPrimerNombre():null;
    		    		    
  		    segundoNombre = regTp2.getSegundoNombre()!=null?regTp2.getSegundoNombre():null;
  	
  	        primerApellido = regTp2.getPrimerApellido()!=null?regTp2.getPrimerApellido():null;
  		        
  		    segundoApellido = regTp2.getSegundoApellido()!=null?regTp2.getSegundoApellido():null;
  	        
    		   
    		codAdministradoraEps = regTp2.getCodigoEps()!=null?regTp2.getCodigoEps():null;
            	// Both counters advance before parsing, so a row that fails to parse still uses a
            	// line number and still counts as validated.
            	nroLineaActual++;
            	
                cotizantesValidados++;
                try{
                	lineaLeida = regTp2.getRegistroTp2();
                	
                	parserCorrector.inicializarMio(lineaLeida);
                	
                	bean = parserCorrector.getNextRecord();
                	
                	if(bean==null){
                		return;
                	}
                } catch(ApplicationException exc) {
                	helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
                	continue;
                }
                
                
                bean02Actual = (PlanillaRegT02) bean;
                bean02Actual.setNumeroLineaArchivo(nroLineaActual);
                bean02Actual.setValidandoRegistroIndividual(isValidacionIndividual);
                // Links the bean to its stored row so that errors can point back to that corrector
                // record.
                bean02Actual.setIdTmpCorrRegistroTp2(regTp2.getIdTmpCorrRegistroTp2());
            	
                bean02Actual.setCodAfpReportada(codAfpReportada);
                bean02Actual.setPrimerNombreArchivo(primerNombre);
                bean02Actual.setSegundoNombreArchivo(segundoNombre);
                bean02Actual.setPrimerApellidoArchivo(primerApellido);
              	bean02Actual.setSegundoApellidoArchivo(segundoApellido);
              	bean02Actual.setCodAdministradoraEpsArchivo(codAdministradoraEps);
              	
                try{
                    // When the current record starts a new group, the records collected so far are
                    // validated as one group before the current record is added. Each group is
                    // therefore processed only when the first record of the next group appears.
                    if (isIniciarValidacioRegistros(registrosT02Agrupados, bean02Actual)) {
                    	GrupoCotizantesDTO grupoCotizantes = agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
                    	procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
                        registrosT02Agrupados.clear();
                    }
                    registrosT02Agrupados.add(bean02Actual);
                } catch(ApplicationException exc) {
                	// The error goes to the last record of the group that was just flushed, when
                	// one exists. The group then restarts with only the current record, so one
                	// failure does not carry over into the next group.
                	if (bean02Anterior != null) {
                		helper.manejarExcepcionesSemanticas(exc, bean02Anterior, bean02Anterior.getNumeroLineaArchivo());
                	} else {
                		helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());	
                	}
                	
                	//en caso de error se reinician las listas de validaciones previas
                	registrosT02Agrupados.clear();
                    registrosT02Agrupados.add(bean02Actual);
                } 
                
                // A clone is kept so that error reporting for the previous record is not affected
                // by later changes to the current bean.
                bean02Anterior = bean02Actual.clone();
                
                // Validación para abortar proceso en caso de superar el umbral de errores
                if (helper.getIdErrorActual() > MAX_ERRORES_ARCHIVO) {
                	break;
                }
            }
          
            
            // The last group has no following record to trigger it, so it is flushed here. A group
            // of one record is validated alone through procesarBeanRegistroT02 instead of as a
            // group.
            if (!registrosT02Agrupados.isEmpty()) {
                try{
                    if (registrosT02Agrupados.size() > 1){
                        GrupoCotizantesDTO grupoCotizantes = agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
                        procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
                        registrosT02Agrupados.clear();
                    }else{
                    	procesarBeanRegistroT02(registrosT02Agrupados.get(0), archivoEnProcesoDTO, false);
                    }
                }catch(ApplicationException exc){
                    helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
                }
            }
            
        
            if (this.cotizantesValidados == 0) {
            	helper.manejarExcepcionesSemanticas(new ApplicationException(20064), encabezadoRegT01, 1);
            }
            
            // Estado 1 limits the query to accepted non-type-2 lines stored for this corrector.
            corrOtroRegistroVO.setIdTmpCorrector(archivoEnProcesoDTO.getIdTmpCorrector());
            corrOtroRegistroVO.setEstado(1);
            registros145 = oracleCorrOtroRegistroDAO.findconsultarTodoByIdTmpCorrectorAceptado(corrOtroRegistroVO);
            
            for(CorrOtroRegistroVO registro: registros145)
            {	
            	lineaLeida = registro.getRegistro();
            	parserCorrector.inicializarMio(lineaLeida);
            	
            	try{
                	
            		bean = parserCorrector.getNextRecord();
                	
                	if (bean == null) {
                		return;
                	}
                	
                	// Los registros tipo 1, 5 y 6 no se validan en este recorrido
                	if (bean.getTipoRegistroType() == TipoRegistroType.T01
                			|| bean.getTipoRegistroType() == TipoRegistroType.T05
                			|| bean.getTipoRegistroType() == TipoRegistroType.T06
                			) {
                		continue;
                	}
                	
                	if (bean.isConError())
                    {
                        if (helper.isTipoRegistroValidable(bean)) {
                        	
                            throw bean.getExcepcion();
                        }
                    }
                } catch(ApplicationException exc) {
                	// Errors whose bean is type 5 or 6 are dropped without recording, the same way
                	// those types are skipped above.
                	if (bean.getTipoRegistroType() == TipoRegistroType.T05
                			|| bean.getTipoRegistroType() == TipoRegistroType.T06
                			) {
                		continue;
                	}
                	
                	
                	// nroLineaActual does not advance in this loop, so every error recorded here
                	// carries the line number of the last type 2 row.
                	helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
                }
               
                if (helper.getIdErrorActual() > MAX_ERRORES_ARCHIVO) {
                	break;
                }
            }
            
      
            if (this.cotizantesValidados == 0) {
            	helper.manejarExcepcionesSemanticas(new ApplicationException(20064), encabezadoRegT01, 1);
            }
           
            // The post-file steps run only on a run with no errors so far, because each one
            // assumes the records are already valid.
            if (!helper.huboErrores()) {
                
            	/** No se finaliza el control de la planilla si se esta haciendo una revalidacion */
            	if ( !archivoEnProcesoDTO.isEnProcesoDeReValidacion() ) {
            		// Closes out the temporary contributor rows stored for this payroll.
            		almacenarCotizanteTmp.finalizarTmpCotizantePlanilla();
            	}

            	validacionesDespuesDeProcesadoElArchivo(archivoEnProcesoDTO, bean01);
            	
            	/** Se valida el periodo y el tipo de planilla para aplicar la validacion contra la planilla previa */
            	PeriodoType periodoType = new PeriodoType((byte) 3, 2016);
            	
            	// This is a strict comparison with the reference period built above, so a period
            	// equal to the reference gives false.
            	boolean isFechaMayor = archivoEnProcesoDTO.getPeriodoNoSalud().getPeriodoCalendar().compareTo(periodoType.getPeriodoCalendar())> 0;
            	
            	// The previous-payroll comparison needs three things: a later period, the DTO
            	// flag, and one of the six listed payroll type codes.
            	if ( 
            			isFechaMayor 

            			&& archivoEnProcesoDTO.isAplicaValidacionPlanillaPrevia()
            			
            			&&
            			(
	            			archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.T_PLANILLA_TIPO_T.getCodTpPlanilla())

	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.S_EMPLEADOS_DE_INDEPENDIENTES.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla())
            			)
            			
            	) {
	            	PlanillaReporteDTO planillaReporteDTO = new PlanillaReporteDTO();
	        	    // The helper's report collection is passed to the previous-payroll procedure;
	        	    // its differences become errors only when it returns a non-empty result.
	        	    planillaReporteDTO.setPlanilla_reporte(helper.getCollectionReporte());
	        	    ValidacionPlanillaDG validacionPlanillaDG=new ValidacionPlanillaDG();
	        	    Collection<PlanillaCotizanteTmpReporteDTO> colReporteTmpDTO=validacionPlanillaDG.ejecutarProcedimientoPlanillaPrevia(planillaReporteDTO);
	        	    if (colReporteTmpDTO!=null && colReporteTmpDTO.size()>0) {
	        	        helper.generarDiferenciasValidacion(colReporteTmpDTO);
	        	    }
            	}
            }
            
            // Checked again because the previous-payroll comparison can add errors.
            if (!helper.huboErrores())
            {	
            	
            	//VALIDACION COTIZANTES REPETIDOS//
            	OracleCorrErrorFase2DAO oracleCorrErrorFase2DAO = new OracleCorrErrorFase2DAO(super.getConnection());
            	OracleValidacionCotizantesRepetidosActivosCorrectorSTP oracleValidacionCotizantesRepetidosCorrectorSTP = new OracleValidacionCotizantesRepetidosActivosCorrectorSTP(super.getConnection());
        		// True only when the ARP administrator code, trimmed and ignoring case, equals
        		// INDARP; for example, " indarp " counts, and a null DTO or code gives false. This
        		// line dereferences encabezado, so a null header sends control to the fatal
        		// handler.
        		boolean esINDARP = encabezado.getInformacionAportantePlanillaDTO() != null && encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null
        				&&  encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().trim().equalsIgnoreCase("INDARP");
        		Collection<ErrorCorrectorVO> errores = oracleValidacionCotizantesRepetidosCorrectorSTP.validarCotizantesRepetidos(encabezado.getIdSoiPlanilla(), encabezado.getIdSoiTpPlanilla(), archivoEnProcesoDTO.getIdTmpCorrector(), esINDARP);
        		CorrErrorFase2VO corrErrorFase2VO =  null;
        		if (errores.size() > 0) {
        			for(ErrorCorrectorVO err: errores)
        			{
	        			// Registering the error in the helper makes huboErrores true, which sends
	        			// the run to the failed finalization below.
	        			this.helper.generarError(err);
	        			
	        			// Each repeated-contributor error is also stored as a phase-2 corrector
	        			// error, marked as neither corrected nor correctable, with "---" when it
	        			// has no field name.
	        			corrErrorFase2VO = new CorrErrorFase2VO();
	        			
	        			
	        			if (err.getNombreCampo() != null) {
	        				corrErrorFase2VO.setCampo(err.getNombreCampo());
	        			} else {
	        				corrErrorFase2VO.setCampo("---");
	        			}
	        			corrErrorFase2VO.setCorregido(0);
	        			corrErrorFase2VO.setCorregible(0);
	        			corrErrorFase2VO.setPosicionInicial((long) err.getPosicionInicial());
	        			corrErrorFase2VO.setPosicionFinal((long) err.getPosicionFinal());
	        			corrErrorFase2VO.setDescripcionError(err.getMensajeFuncional());
	        			corrErrorFase2VO.setIdTmpCorrRegistroTp2(err.getIdTmpCorrRegistroTp2());
	        			corrErrorFase2VO.setValorEncontrado(err.getValorEncontrado());
	        			corrErrorFase2VO.setValorEsperado(err.getValorEsperado());
	        			
	        			oracleCorrErrorFase2DAO.insertar(corrErrorFase2VO);
        			} 	
        		}
        	}
            
            // The helper's error state alone chooses the final state recorded for the corrector.
            if (!helper.huboErrores()) {
            	finalizarProcesoValidacionExitosoCorrector(archivoEnProcesoDTO);
            } else {
            	finalizarProcesoValidacionFallidoCorrector(archivoEnProcesoDTO);
            }
            
            return;
        }
        catch (Throwable th)
        {
            logger.error("Error ", th);
            logger.error("Ocurrio un error LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo", th);

            // The temporary contributors are removed only when the header has a payroll id. The
            // removal has its own catch so that a failure there still lets the process be marked
            // failed.
            if (this.encabezado != null && this.encabezado.getIdSoiPlanilla() != null) {
                try {
                    this.almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(this.encabezado.getIdSoiPlanilla());
                } catch (Throwable th2) {
                    logger.error("Ocurrio un error eliminando cotizantes LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo", th2);
                }
            }
            helper.manejarErrorFatal(archivoEnProcesoDTO, th);
            
            // The corrector row is reloaded and set to FALLIDO, so its existing creation audit
            // values are kept when they are already present.
            OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(super.getConnection());
    		CorrectorVO correctorVO = new CorrectorVO();
    		correctorVO.setIdTmpCorrector(archivoEnProcesoDTO.getIdTmpCorrector());
    		correctorVO = oracleCorrectorDAO.findByPk(correctorVO);
    		
    		
    		correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FALLIDO.getIdEstadoProcesoCorreccion());
    		// Missing audit values are filled with fixed placeholder text; creation fields are
    		// written only when the stored row has none.
    		if(archivoEnProcesoDTO.getUsuarioModificacion()!= null){
        		correctorVO.setUsuarioModificacion(archivoEnProcesoDTO.getUsuarioModificacion());
        	}else{
        		correctorVO.setUsuarioModificacion("No se envio usuario.");
        	}
        	
        	if(correctorVO.getUsuarioCreacion()==null){
        		if(archivoEnProcesoDTO.getUsuarioCreacion()!= null){
        			correctorVO.setUsuarioCreacion(archivoEnProcesoDTO.getUsuarioCreacion());
            	}else{
            		correctorVO.setUsuarioCreacion("No se envio.");
            	}
        	}
        	
        	if(correctorVO.getIpCreacion()==null){
        		if(archivoEnProcesoDTO.getIpCreacion()!= null){
        			correctorVO.setIpCreacion(archivoEnProcesoDTO.getIpCreacion());
            	}else{
            		correctorVO.setIpCreacion("No se envio");
            	}
        	}
        	
        	correctorVO.setFechaModificacion(Calendar.getInstance());
        	correctorVO.setUrlArchivosCorrecciones(archivoEnProcesoDTO.getUrlArchivosCorrecciones());
    		
        	// Persists the failed state, the modification time and the corrections URL in one
        	// update.
        	oracleCorrectorDAO.updateByPK(correctorVO);
            
            return;

        }
        finally
        {
            // Runs on every exit, including the early returns. It closes the parser, deletes the
            // input file (deleteQuietly ignores failures) and removes the generated XLS files, so
            // the input cannot be re-read after this call.
            parser.close();
            
            if (archivoPlanilla != null) {
            	FileUtils.deleteQuietly(new File(archivoPlanilla));
            }

            helper.borrarArchivosXls();
        }
    }
	
}
