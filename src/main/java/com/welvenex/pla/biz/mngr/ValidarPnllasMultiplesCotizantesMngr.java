/*
 * Re-validates a planilla whose cotizantes appear as several records per person, and recomputes
 * FSP aportes across those records. Both public entry points first group the records by
 * identification type plus number. validarCztesMultiplesRegistros then sums each person's IBC,
 * days and administradora codes per subsystem, recomputes the days from the merged ING, RET and
 * other events through calcularDiasAportar, and runs the IBC checks of LiquidacionCotizanteMngr on
 * a clone of the person's last record. Errors found per person are filed under that record and, if
 * any exist, written by generarExcelErrores into a copy of an xls template whose path is returned.
 * aplicarAporteFsp sums each person's eligible pension IBC, looks up one FSP tarifa for that sum,
 * and then either recalculates or removes the solidaridad and subsistencia aportes on each record.
 * Apart from the static logger the class keeps no fields, so all accumulation lives in the locals
 * of each call.
 */
package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CajaCompensacionCalculator;
import com.welvenex.pla.biz.calculator.FSPSolidaridadCalculator;
import com.welvenex.pla.biz.calculator.FSPSubsistenciaCalculator;
import com.welvenex.pla.biz.calculator.PensionCalculator;
import com.welvenex.pla.biz.calculator.RiesgoCalculator;
import com.welvenex.pla.biz.calculator.SaludCalculator;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.comparator.NovedadesComparator;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.model.RespuestaValidacionVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.reglas.RNNovedades;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.common.random.JCEGeneradorAleatorio;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.ExceptionMessage;
import com.raltetix.exception.SystemException;
import com.raltetix.exception.factory.ExceptionManagerFactory;
import com.raltetix.exception.manager.ExceptionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Manager que se encarga de la logica correspondiente a la re-validacion de 
 * cotizantes con registros multiples a partir de los consolidados. 
 *
 */
public class ValidarPnllasMultiplesCotizantesMngr extends CommonMngr{

        
    /**
     * Static and shared by every instance. getErrorText logs each reported error through it, and
     * the SMMLV and FSP tarifa lookups log their failures here before rethrowing or keeping them.
     */
    private static Logger logger = Logger.getLogger(ValidarPnllasMultiplesCotizantesMngr.class);
    
    /**
     * Constructor
     * 
     * @param connection
     */
    public ValidarPnllasMultiplesCotizantesMngr(Connection connection) {
        // Only hands the connection to CommonMngr; no method in this class reads it directly.
        super(connection);
    }
    
    /**
     * Logica para realizar la re-validacion de los cotizantes con registros multiples generados a partir del consolidado
     * 
     * @param plaApteDto
     * @param cotizantes
     * @return ruta del archivo xls con los errores, o null si no hubo errores
     * @throws ApplicationException
     */
    public String validarCztesMultiplesRegistros(PlanillaAportanteDTO plaApteDto, Collection<PlanillaCotizanteDTO> cotizantes )throws ApplicationException{
        // Supplies the obligatoriedad options for records that lack them, and the per-subsystem
        // IBC validations that run on each person's clone.
        LiquidacionCotizanteMngr            liqCzteMngr             = new LiquidacionCotizanteMngr();
        RespuestaValidacionVO               respuesta               = null;
        String                              rutaXlsErrores          = null;
        // Errors per record. The key is always the last record of a person's group, and its list
        // grows across every check made for that person.
        HashMap<PlanillaCotizanteDTO, Collection<Throwable>> resultadoValidacion = new HashMap<PlanillaCotizanteDTO, Collection<Throwable>>();
        // Groups records by identification key. Each list keeps the input order of that person's
        // records.
        HashMap<String, Collection<PlanillaCotizanteDTO>> cotizantesEnPlanilla = new HashMap<String, Collection<PlanillaCotizanteDTO>>();
        // A single list reused for every person. It is cleared at the start of each group and
        // filled with all events of the group's records. It is then handed to the clone and to
        // calcularDiasAportar, which sorts it in place.
        Collection<NovedadDTO>              novedades               = new ArrayList<NovedadDTO>();
        Collection<PlanillaCotizanteDTO>    pnllaCztes              = null;
        PlanillaCotizanteDTO                planillaCotizanteDTO    = null;
        PlanillaCotizanteDTO                planillaCotizanteTemp    = null;
               
        String                              codAdminSalud           = null;
        String                              codAdminPen             = null;
        String                              codAdminArl             = null;
        String                              codAdminCcf             = null;
       
        // Per-person day totals summed from the records' own aportes. The pension, salud, ARL and
        // CCF totals are later compared with the days recomputed from the merged events.
        int numeroDiasSalud             = 0;
        int numeroDiasPen               = 0;
        int numeroDiasSolidaridad       = 0;
        int numeroDiasSubSistencia      = 0;
        int numeroDiasArl               = 0;
        int numeroDiasCcf               = 0;
        int numeroDiasSena              = 0;
        int numeroDiasMinedu            = 0;
        int numeroDiasEsap              = 0;
        int numeroDiasIcbf              = 0;
        
        AporteSubsistemaVO                  aportePension           = null;
        AporteSubsistemaVO                  aporteFspSol           = null;
        AporteSubsistemaVO                  aporteFspSub           = null;
        AporteSubsistemaVO                  aporteSalud             = null;
        AporteSubsistemaVO                  aporteArl               = null;
        AporteSubsistemaVO                  aporteCcf               = null;
        AporteSubsistemaVO                  aporteIcbf              = null;
        AporteSubsistemaVO                  aporteSena              = null;
        AporteSubsistemaVO                  aporteMinedu              = null;
        AporteSubsistemaVO                  aporteEsap              = null;
        
        
        // Set when two records of one person name different administradora codes for the same
        // subsystem. Each set flag produces one 13135 error for that person.
        boolean                             isExisteErrorAdminPen   = false;
        boolean                             isExisteErrorAdminSal   = false;
        boolean                             isExisteErrorAdminArl   = false;
        boolean                             isExisteErrorAdminCcf   = false;
        
        // Summed IBC of a person's records. Each sum replaces the IBC of the matching aporte on
        // the clone before that subsystem's IBC validation.
        BigDecimal                          ibcPension              = null;
        BigDecimal                          ibcSalud                = null;
        BigDecimal                          ibcArl                  = null;
        
        NSOIRNCotizanteBiz                  validadorBiz            = null;
        AplicabilidadDTO                    aplicabilidadDTO        = null;
        ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = null;
        ParametroDTO param                                                          = null;
        Collection<ApplicationException>    excepciones             = null;
        
        // Whether the subsystem applies to the person. Once any record qualifies, the flag stays
        // true for the rest of that person's records.
        boolean isAplicaAfp                                         = false;                              
        boolean isAplicaEps                                         = false;                              
        boolean isAplicaArl                                         = false;                              
        boolean isAplicaCcf                                         = false;                              
        
        //Se agrupan los cotizantes por numero y tipo de identificacion
        for (PlanillaCotizanteDTO czte : cotizantes) {
            // The key is the type code followed by the number with no separator; type "CC" and
            // number "123" give "CC123". Records sharing a key are treated as one person.
            String llaveMapa = czte.getCodTipoIdentificacion()+ czte.getNroIdentificacion();
            pnllaCztes = cotizantesEnPlanilla.get(llaveMapa);
            
            // The first record of a key starts a new list and later records append to it, so the
            // put below stores the same list again.
            if(pnllaCztes!=null){
                pnllaCztes.add(czte);
            }
            else{
                pnllaCztes = new ArrayList<PlanillaCotizanteDTO>();
                pnllaCztes.add(czte);
            }
            cotizantesEnPlanilla.put(llaveMapa, pnllaCztes);            
        }
        
        //Si aplican reglas de ley 1607 y hay menos de 2 cotizantes se lanza el error de minimo de cotizantes
        if(TipoPersonaType.NATURAL.equals(plaApteDto.getInformacionAportantePlanillaDTO().getTipoPersona()) && plaApteDto.isAportanteLey1607()){
            // Applies only to a natural-person aportante flagged isAportanteLey1607. The size
            // counts distinct people, not records, so one person with three records still counts
            // as one.
            if(cotizantesEnPlanilla.size()<2){
                boolean lanzarError = false;
                // Throws on the first record flagged isCotizanteLey1607, whatever the planilla
                // type. Records before it that lack the flag are passed over, and lanzarError
                // stays true once set.
                for (PlanillaCotizanteDTO czte : cotizantes) {
                    if(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(plaApteDto.getIdSoiTpPlanilla())){
                        if (czte.isCotizanteLey1607()){
                            lanzarError = true;
                        }
                    }
                    else{
                        if (czte.isCotizanteLey1607()){
                            lanzarError = true;
                        }
                    }
                    if(lanzarError){
                        throw new ApplicationException(9204);
                    }
                }
                
            }
        }

        //Por cada combinacion tipo de identificacion/numero de identificacion
        for (String llaveCztes : cotizantesEnPlanilla.keySet()) {
            // HashMap key order is unspecified, so people are validated, and their errors
            // collected, in an order that need not follow the input.
            pnllaCztes = cotizantesEnPlanilla.get(llaveCztes);
            
            //Se reinician valores
            ibcPension=BigDecimal.ZERO;
            ibcSalud=BigDecimal.ZERO;
            ibcArl=BigDecimal.ZERO;
            
            // The same list object serves every person, so it is emptied before this person's
            // events are gathered.
            novedades.clear();
            
            // The admin-mismatch flags, admin codes, IBC sums, the day counters reset here and the
            // applicability flags are all restarted per person. Without this, a previous group's
            // codes would trigger false mismatches and its days would inflate the totals.
            isExisteErrorAdminPen=false;
            isExisteErrorAdminSal=false;
            isExisteErrorAdminArl=false;
            isExisteErrorAdminCcf=false;
            
            codAdminSalud=null;
            codAdminPen=null;
            codAdminArl=null;
            codAdminCcf=null; 
            
            numeroDiasSalud=0;
            numeroDiasPen=0;
            numeroDiasArl=0;
            numeroDiasCcf=0;
            numeroDiasSena=0;
            numeroDiasMinedu=0;
            numeroDiasEsap=0;
            numeroDiasIcbf=0;
            
            isAplicaAfp=false;
            isAplicaEps=false;
            isAplicaArl=false;
            isAplicaCcf=false; 
            
            //Se calcula el ibc y los dias a aportar para los cotizantes cargados que representan
            //a un cotizante, es decir, combinaciones numero-tipo de identificacion
            for(PlanillaCotizanteDTO czte : pnllaCztes){
                //Se hace la iteracion para aglutinar las novedades del cotizante en una sola lista
                if(czte.getNovedades()!=null && czte.getNovedades().isEmpty()==false){
                    // Gathers every event of every record of the person into novedades, so the
                    // overlap and day checks see the person as a whole.
                    novedades.addAll(czte.getNovedades());
                }
                // Options are filled in only when the record lacks them. This happens before the
                // obligatoriedad lookups made below for each subsystem.
                if(czte.getOpcionesObligatoriedad()==null){
                    czte.setOpcionesObligatoriedad(liqCzteMngr.obtenerOpcionesObligatoriedadCotizante(czte,plaApteDto));
                }
                
                // After the loop this holds the person's last record. That record is the clone
                // source and the key for every error of the person.
                planillaCotizanteDTO=czte;
                
                aportePension = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
                          
                if(isAplicaAfp==false){
                    // && binds tighter than ||, so obligatoriedad R alone makes pension apply,
                    // while O needs a pension aporte that has an administradora id or a tarifa.
                    // Example: if the first record is O with no aporte and the second is R, the
                    // flag turns true at the second record and stays true.
                    isAplicaAfp = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getTpObligatoriedad())
                            ||
                            TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getTpObligatoriedad())
                                    && aportePension!=null && (aportePension.getIdAdministradora()!=null
                                            || aportePension.getTarifaSubsistema()!=null);
                }
                // Once pension applies, each record that has a pension aporte adds its IBC and
                // days, including records that would not qualify alone. Example: IBC 1000 with 10
                // days plus IBC 500 with 20 days gives ibcPension 1500 and numeroDiasPen 30.
                if(isAplicaAfp==true && aportePension!=null){
                    ibcPension=ibcPension.add(aportePension.getIbcSubsistema());
                    numeroDiasPen+=aportePension.getNroDiasSubsistema();
                    // The first record's administradora code is the reference. Any later record
                    // with a different code sets the mismatch flag, which then stays set for the
                    // person.
                    if(codAdminPen==null){
                        codAdminPen=aportePension.getCodigoAdministradora();
                    }
                    else{
                        if(codAdminPen.equals(aportePension.getCodigoAdministradora())==false){
                            isExisteErrorAdminPen=true;
                        }
                    }
                }
                
                // Solidaridad and subsistencia days are summed for each record whose
                // obligatoriedad for that subsystem is anything other than N.
                if(TipoObligatoriedadType.N.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getTpObligatoriedad())==false){
                    aporteFspSol = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                    if(aporteFspSol!=null){
                        numeroDiasSolidaridad+=aporteFspSol.getNroDiasSubsistema();
                    }                    
                }
                if(TipoObligatoriedadType.N.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).getTpObligatoriedad())==false){
                    aporteFspSub = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
                    if(aporteFspSub!=null){
                        numeroDiasSubSistencia+=aporteFspSub.getNroDiasSubsistema(); 
                    }    
                }

                // Salud follows the pension rule: R alone, or O with an aporte carrying an
                // administradora id or a tarifa. IBC, days and administradora codes accumulate the
                // same way.
                aporteSalud = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
                if(isAplicaEps==false){
                    isAplicaEps=TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getTpObligatoriedad())
                            ||
                            TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getTpObligatoriedad())
                                    && aporteSalud!=null && (aporteSalud.getIdAdministradora()!=null
                                            || aporteSalud.getTarifaSubsistema()!=null);
                }
                if(isAplicaEps==true && aporteSalud!=null){
                    ibcSalud=ibcSalud.add(aporteSalud.getIbcSubsistema());
                    numeroDiasSalud+=aporteSalud.getNroDiasSubsistema();
                    if(codAdminSalud==null){
                        codAdminSalud=aporteSalud.getCodigoAdministradora();
                    }
                    else{
                        if(codAdminSalud.equals(aporteSalud.getCodigoAdministradora())==false){
                            isExisteErrorAdminSal=true;
                        }
                    }
                }               
                // Solo cotizantes obligados a ARL
                aporteArl = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
                // ARL uses the same R-or-qualifying-O rule, and its IBC, days and codes accumulate
                // as for pension and salud.
                if(isAplicaArl==false){
                    isAplicaArl=TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP).getTpObligatoriedad())
                            ||
                            TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP).getTpObligatoriedad())
                                    && aporteArl!=null && (aporteArl.getIdAdministradora()!=null
                                            || aporteArl.getTarifaSubsistema()!=null);
                }
                if(isAplicaArl==true && aporteArl!=null){
                    ibcArl=ibcArl.add(aporteArl.getIbcSubsistema());
                    numeroDiasArl+=aporteArl.getNroDiasSubsistema();
                    if(codAdminArl==null){
                        codAdminArl=aporteArl.getCodigoAdministradora();
                    }
                    else{
                        if(codAdminArl.equals(aporteArl.getCodigoAdministradora())==false){
                            isExisteErrorAdminArl=true;
                        }
                    }
                }
                
                // CCF tracks only days and administradora codes. No CCF IBC is summed, so the CCF
                // check after the loop compares days alone.
                aporteCcf = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
                if(isAplicaCcf==false){
                    isAplicaCcf=TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF).getTpObligatoriedad())
                            ||
                            TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF).getTpObligatoriedad())
                                    && aporteCcf!=null && (aporteCcf.getIdAdministradora()!=null
                                            || aporteCcf.getTarifaSubsistema()!=null);
                }
                if(isAplicaCcf==true && aporteCcf!=null){
                    numeroDiasCcf+=aporteCcf.getNroDiasSubsistema();
                    if(codAdminCcf==null){
                        codAdminCcf=aporteCcf.getCodigoAdministradora();
                    }
                    else{
                        if(codAdminCcf.equals(aporteCcf.getCodigoAdministradora())==false){
                            isExisteErrorAdminCcf=true;
                        }
                    }
                }
                
                // ICBF, SENA, MINEDU and ESAP days are summed whenever the record carries that
                // aporte, with no obligatoriedad test.
                aporteIcbf = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ICBF);
                if(aporteIcbf!=null){
                    numeroDiasIcbf+=aporteIcbf.getNroDiasSubsistema();
                }
               
                aporteSena = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SENA);
                if(aporteSena!=null){
                    numeroDiasSena+=aporteSena.getNroDiasSubsistema();
                }
                
                aporteMinedu = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_MINEDU);
                if(aporteMinedu!=null){
                    numeroDiasMinedu+=aporteMinedu.getNroDiasSubsistema();
                }
                
                aporteEsap = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ESAP);
                if(aporteEsap!=null){
                    numeroDiasEsap+=aporteEsap.getNroDiasSubsistema();
                }
                
                //Se marca en las novedades de ingreso y retiro a que subsistemas aplican
                if(czte.getNovedades()!=null && czte.getNovedades().isEmpty()==false){
                    // Applicability here is computed for this record alone, unlike the flags above
                    // that stay true across records. It is stored on the record's ING and RET, and
                    // calcularDiasAportar later keeps or skips those events through
                    // isAplicaIngreso and isAplicaRetiro.
                    boolean aplicaPension = validarAplicabilidadSubsistema(czte, TipoSubSistemasType.SUBSISTEMA_PENSION);
                    boolean aplicaEps = validarAplicabilidadSubsistema(czte, TipoSubSistemasType.SUBSISTEMA_SALUD);
                    boolean aplicaRiesgo = validarAplicabilidadSubsistema(czte, TipoSubSistemasType.SUBSISTEMA_ARP);
                    boolean aplicaCcf = validarAplicabilidadSubsistema(czte, TipoSubSistemasType.SUBSISTEMA_CCF);
                    
                    // Only one ING and one RET per record are looked up and marked. A record
                    // without either leaves its other events unmarked.
                    NovedadDTO ingreso = czte.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
                    NovedadDTO retiro = czte.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
                    if(ingreso!=null){
                        ingreso.setAplicaParaPension(aplicaPension);
                        ingreso.setAplicaParaEps(aplicaEps);
                        ingreso.setAplicaParaRiesgo(aplicaRiesgo);
                        ingreso.setAplicaParaCcf(aplicaCcf);
                    }                    
                    if(retiro!=null){
                        retiro.setAplicaParaPension(aplicaPension);
                        retiro.setAplicaParaEps(aplicaEps);
                        retiro.setAplicaParaRiesgo(aplicaRiesgo);
                        retiro.setAplicaParaCcf(aplicaCcf);
                    }
                }                
            }//Fin de la iteracion de cotizantes
            
            // The overlap rule receives the accumulated events of every record of the person,
            // expanded by obtenerNovedadesSlnComAValidar. A rule failure is
            // collected as an error rather than thrown.
            if(novedades.isEmpty()==false){
                try{
                    RNNovedades.validarSuperposicionIRP_VAC_SLN_COM_LMA_IGE(ValidarPnllasMultiplesCotizantesMngr.obtenerNovedadesSlnComAValidar(novedades));
                }
                catch(ApplicationException e){
                    // Each error source gets its own RespuestaValidacionVO.
                    // agregarResultadosValidarSiContinuar appends its exceptions to the list
                    // already held for the person's last record.
                    respuesta = new RespuestaValidacionVO();                            
                    respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                    respuesta.getExcepcionesGeneradas().add(e);
                                                
                    this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
                }
            }
            //Si existen administradoras diferentes de pension se muestra el error
            if(isExisteErrorAdminPen){
                respuesta = new RespuestaValidacionVO();                            
                respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                // Error 13135 receives the subsystem name as its only message argument, and the
                // same code is used for all four subsystems.
                respuesta.getExcepcionesGeneradas().add(new ApplicationException(13135, new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()}));
                
                                            
                this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);    
            }           
            //Si existen administradoras diferentes de salud se muestra el error
            if(isExisteErrorAdminSal){
                respuesta = new RespuestaValidacionVO();                            
                respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                respuesta.getExcepcionesGeneradas().add(new ApplicationException(13135, new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()}));
                
                this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
            }
            //Si existen administradoras diferentes de arl se muestra el error
            if(isExisteErrorAdminArl){
                respuesta = new RespuestaValidacionVO();                            
                respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                respuesta.getExcepcionesGeneradas().add(new ApplicationException(13135, new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()}));
                            
                this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
            }
            //Si existen administradoras diferentes de ccf se muestra el error
            if(isExisteErrorAdminCcf){
                respuesta = new RespuestaValidacionVO();                            
                respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                respuesta.getExcepcionesGeneradas().add(new ApplicationException(13135, new Object[]{TipoSubSistemasType.SUBSISTEMA_CCF.getNombre()}));
                            
                this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
            }
            
            //Copia del cotizante con todas las novedades acumuladas
            try {
                // The clone of the last record stands for the whole person. Its event list is
                // replaced by the merged one, and it carries the planilla's repCztesMultiples
                // flag.
                planillaCotizanteTemp = planillaCotizanteDTO.clone();
                
                if(planillaCotizanteTemp.getNovedades()!=null){
                    planillaCotizanteTemp.getNovedades().clear();
                }
                planillaCotizanteTemp.setNovedades(novedades);
                planillaCotizanteTemp.setRepCztesMultiples(plaApteDto.isRepCztesMultiples());
            } catch (CloneNotSupportedException e) {
                logger.error("Error al crear Clone de PlanillaCotizanteDTO");
            }    
            
            // SMMLV is looked up only when the clone has none. The aplicabilidad result gives the
            // parameter id, the parameter is queried for the non-salud liquidation period, and its
            // numeric value is stored on the clone's basic data.
            if(planillaCotizanteTemp.getSMMLV() == null) {
                try {
                    //Validacion de obtencion de SMMLV
                    validadorBiz = new NSOIRNCotizanteBiz();
                    aplicabilidadDTO = validadorBiz.validarAplicabilidadCotizante(planillaCotizanteTemp, plaApteDto);
                    configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();
                    param = configuracionGeneralConsultaCoherence.consultarParametro(aplicabilidadDTO.getIdParametroSMMLV(), plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoCalendar()) ;
                    planillaCotizanteTemp.getDatosBasicosCotizanteVO().setSMMLV(param.getValorNumerico());
                    
                } catch (ApplicationException ae) {
                    // Unlike the validation errors, a failed SMMLV lookup is logged and rethrown.
                    // This ends the whole re-validation without writing an xls.
                    logger.error("ValidarPnllasMultiplesCotizantesMngr.validarCztesMultiplesRegistros : " + ae);
                    throw ae;
                }                
            }
            
            //Se realiza el proceso de validacion de IBC para cada uno de los subsistemas
            excepciones = new ArrayList<ApplicationException>();
            
            // A fresh excepciones list was created just above for this person, because the
            // LiquidacionCotizanteMngr IBC validators append to it. For pension, days are
            // recomputed from the merged events and compared with the consolidated sum. Example:
            // two records of 10 days each, against a merged pension ING on day 6 with no RET,
            // recompute to 30 - 6 + 1 = 25, which differs from 20, so 13137 is raised with 25.
            if(isAplicaAfp){
                int diasPensionTmp = calcularDiasAportar(novedades, TipoSubSistemasType.SUBSISTEMA_PENSION,planillaCotizanteTemp);
                //SE VALIDA QUE LOS DIAS CALCULADOS EN EL CONSOLIDADO SEAN IGUALES A LOS CALCULADOS EN LA APLICACION                
                if(numeroDiasPen!=diasPensionTmp){
                    respuesta = new RespuestaValidacionVO();                            
                    respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                    respuesta.getExcepcionesGeneradas().add(new ApplicationException(13137, new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),diasPensionTmp}));
                    this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
                }
                // The clone's pension aporte is overwritten with the summed IBC and the recomputed
                // days before validarIbcPension runs, so the IBC check sees the person's totals.
                // If the clone has no pension aporte, only the day comparison is made.
                if(planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)!=null){
                    planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).setIbcSubsistema(ibcPension);                
                    planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).setNroDiasSubsistema(diasPensionTmp);
                    liqCzteMngr.validarIbcPension(planillaCotizanteTemp, excepciones, planillaCotizanteTemp.getSMMLV(), plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(),diasPensionTmp);
                }
            }            
            
            // A tipo 40 person skips both the salud day comparison and the salud IBC check, even
            // when salud applies.
            if(isAplicaEps){
                //Si es cotizante 40, no participa en el calculo de dias del cotizante principal para salud
                if(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante().equals(planillaCotizanteTemp.getIdTipoCotizante())==false){
                    int diasSaludTmp = calcularDiasAportar(novedades, TipoSubSistemasType.SUBSISTEMA_SALUD,planillaCotizanteTemp);
                    //SE VALIDA QUE LOS DIAS CALCULADOS EN EL CONSOLIDADO SEAN IGUALES A LOS CALCULADOS EN LA APLICACION
                    if(numeroDiasSalud!=diasSaludTmp){
                        respuesta = new RespuestaValidacionVO();                            
                        respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                        respuesta.getExcepcionesGeneradas().add(new ApplicationException(13137, new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),diasSaludTmp}));                    
                        this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
                        
                    }
                    // As for pension, the clone's salud aporte takes the summed IBC and the
                    // recomputed days before validarIbcSalud runs.
                    if(planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD)!=null){
                        planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setIbcSubsistema(ibcSalud);                
                        planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setNroDiasSubsistema(diasSaludTmp);
                        liqCzteMngr.validarIbcSalud(planillaCotizanteTemp, excepciones, planillaCotizanteTemp.getSMMLV(), plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(),diasSaludTmp);
                    }
                }
            }
            
            if(isAplicaArl){
                // A day mismatch for a tipo 52 person is not reported for ARL. The ARL IBC check
                // below still runs with the summed IBC and the recomputed days.
                int diasArlTmp = calcularDiasAportar(novedades, TipoSubSistemasType.SUBSISTEMA_ARP,planillaCotizanteTemp);
                //SE VALIDA QUE LOS DIAS CALCULADOS EN EL CONSOLIDADO SEAN IGUALES A LOS CALCULADOS EN LA APLICACION
                if(numeroDiasArl!=diasArlTmp && planillaCotizanteTemp.isCotizanteTipo52()==false){                
                    respuesta = new RespuestaValidacionVO();                            
                    respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                    respuesta.getExcepcionesGeneradas().add(new ApplicationException(13137, new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(),diasArlTmp}));                    
                    this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
                    
                }
                // The ARL IBC validation needs an ARL aporte on the clone; without one, nothing is
                // checked.
                if(planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP)!=null){
                    planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).setIbcSubsistema(ibcArl);                
                    planillaCotizanteTemp.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).setNroDiasSubsistema(diasArlTmp);
                    liqCzteMngr.validarIbcRiesgos(planillaCotizanteTemp, excepciones, planillaCotizanteTemp.getSMMLV(), plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(),diasArlTmp);
                }
            }            
            
            // CCF compares only days. Tipo 52 mismatches are not reported, and there is no CCF IBC
            // validation.
            if(isAplicaCcf){
                int diasCcfTmp = calcularDiasAportar(novedades, TipoSubSistemasType.SUBSISTEMA_CCF,planillaCotizanteTemp);
                //SE VALIDA QUE LOS DIAS CALCULADOS EN EL CONSOLIDADO SEAN IGUALES A LOS CALCULADOS EN LA APLICACION
                if(numeroDiasCcf!=diasCcfTmp && planillaCotizanteTemp.isCotizanteTipo52()==false){
                    respuesta = new RespuestaValidacionVO();                            
                    respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                    respuesta.getExcepcionesGeneradas().add(new ApplicationException(13137, new Object[]{TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(),diasCcfTmp}));                    
                    this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
                }
            }
            
            // All IBC errors of the person are reported together in one respuesta, filed under the
            // person's last record.
            if(excepciones.isEmpty()==false){
                //Se guarda la excepcion de ibc que sera retornada al final de la validacion
                respuesta = new RespuestaValidacionVO();                            
                respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
                respuesta.getExcepcionesGeneradas().addAll(excepciones);
                this.agregarResultadosValidarSiContinuar(resultadoValidacion, planillaCotizanteDTO, respuesta);
            }
        }//Fin de la iteracion para cada tipo y numero de identificacion de los cotizantes
        
        //SI EXISTE UN RESULTADO DE VALIDACION SE GENERA EL ARCHIVO XLS CON LOS ERRORES
        if(resultadoValidacion.isEmpty()==false){
            // The xls is written only when at least one error was filed. With none, the method
            // returns null.
            rutaXlsErrores = this.generarExcelErrores(resultadoValidacion,plaApteDto);
        }
        
        return rutaXlsErrores;
    }
    
    /**
     * Indica si el subsistema aplica para el cotizante segun su obligatoriedad y su aporte.
     * 
     * @param czte
     * @param subsistema
     * @return
     */
    private boolean validarAplicabilidadSubsistema(PlanillaCotizanteDTO czte, TipoSubSistemasType subsistema){
        // Applies the same expression as the sticky flags in validarCztesMultiplesRegistros, but
        // to one record only. R applies outright, and O applies only with an aporte that has an
        // administradora id or a tarifa. Any other obligatoriedad gives false.
        AporteSubsistemaVO aporte = czte.getAporteSubsistemaForTipo(subsistema);
        return TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(subsistema).getTpObligatoriedad())
                ||
                TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(subsistema).getTpObligatoriedad())
                        && aporte!=null && (aporte.getIdAdministradora()!=null
                                || aporte.getTarifaSubsistema()!=null);
    }
    
    /**
     * Builds the subsystem's calculator with the record's SMMLV and asks it for the days. Pension
     * and salud also receive the empresa type. Any other subsystem returns 0.
     */
    private Integer calcularDiasAportePorSubsistema(PlanillaCotizanteDTO cotizante, TipoSubSistemasType tipoSubSistemasType, Integer idTpEmpresa)throws ApplicationException{
        Integer dias = 0;
        
        switch (tipoSubSistemasType) {
            case SUBSISTEMA_PENSION:
                PensionCalculator pensionCalculator = new PensionCalculator(cotizante.getSMMLV(), null, null);
                dias=pensionCalculator.calcularDias(cotizante,idTpEmpresa);
                break;
            case SUBSISTEMA_SALUD:
                SaludCalculator saludCalculator = new SaludCalculator(cotizante.getSMMLV(), null, null);
                dias = saludCalculator.calcularDias(cotizante,idTpEmpresa);
                break;
            case SUBSISTEMA_ARP:
                RiesgoCalculator riesgoCalculator = new RiesgoCalculator(cotizante.getSMMLV(), null, null);
                dias = riesgoCalculator.calcularDias(cotizante);     
                break;
            case SUBSISTEMA_CCF:
                CajaCompensacionCalculator compensacionCalculator = new CajaCompensacionCalculator(cotizante.getSMMLV(), null, null);
                dias = compensacionCalculator.calcularDias(cotizante);
                break;
            default:
                break;
        }
        return dias;
    }
    
    /**
     * Groups records by person, sums each person's eligible pension IBC, and gets one FSP tarifa
     * per person for that sum. Each record then has its solidaridad and subsistencia aportes
     * recalculated with that tarifa, or removed. A failure for one person does not stop the
     * others.
     */
    public void aplicarAporteFsp(PlanillaAportanteDTO plaApteDto, Collection<PlanillaCotizanteDTO> cotizantes )throws ApplicationException{
        HashMap<String, Collection<PlanillaCotizanteDTO>> cotizantesEnPlanilla = new HashMap<String, Collection<PlanillaCotizanteDTO>>();
        Collection<PlanillaCotizanteDTO>    pnllaCztes              = null;
        
        NSOIRNCotizanteBiz                  validadorBiz            = new NSOIRNCotizanteBiz();
        AporteSubsistemaVO aportePension=null;
        BigDecimal ibcPension=null;
        ApplicationException fallo=null;

      //Se agrupan los cotizantes por numero y tipo de identificacion
        for (PlanillaCotizanteDTO czte : cotizantes) {
            // Uses the same identification-key grouping as validarCztesMultiplesRegistros, so both
            // methods treat the same records as one person.
            String llaveMapa = czte.getCodTipoIdentificacion()+ czte.getNroIdentificacion();
            pnllaCztes = cotizantesEnPlanilla.get(llaveMapa);
              
            if(pnllaCztes!=null){
                pnllaCztes.add(czte);
            }
            else{
                pnllaCztes = new ArrayList<PlanillaCotizanteDTO>();
                pnllaCztes.add(czte);
            }
            cotizantesEnPlanilla.put(llaveMapa, pnllaCztes);            
        }

        // The sum restarts at zero for each person, so the tarifa depends only on that person's
        // own records.
        for (String llaveCztes : cotizantesEnPlanilla.keySet()) {
            pnllaCztes = cotizantesEnPlanilla.get(llaveCztes);           
            ibcPension=BigDecimal.ZERO;
            
            for(PlanillaCotizanteDTO czte :pnllaCztes){
                // Records flagged isLiquidacionSoloFsp add nothing to the sum. They still have
                // their FSP aportes set or removed in the second loop below.
                if(czte.isLiquidacionSoloFsp()){
                    continue;
                }
                aportePension = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
                boolean aplicaSLN=NSOIRNCotizanteBiz.aplicaAjusteIbcPensionSLN(czte);
                boolean aplicaNovedadCom=NSOIRNCotizanteBiz.aplicaAporteFSPNovedadCOM(czte);                
                // A record counts only when it has a pension IBC and both the SLN and COM checks
                // of NSOIRNCotizanteBiz pass. Example: eligible records with IBC 2000 and 3000
                // give 5000 for the tarifa lookup.
                if(aportePension!=null && aportePension.getIbcSubsistema()!=null && aplicaSLN && aplicaNovedadCom){                    
                    ibcPension=ibcPension.add(aportePension.getIbcSubsistema());
                }  
            }
            
           
            try {
                // The cast holds because grouping creates every list as an ArrayList. SMMLV comes
                // from the first record's aplicabilidad and the non-salud period, while the tarifa
                // is requested as vigente 1 with the salud period as start date.
                AplicabilidadDTO aplicabilidadDTO = validadorBiz.validarAplicabilidadCotizante(((ArrayList<PlanillaCotizanteDTO>)pnllaCztes).get(0), plaApteDto);                
                ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();
                ParametroDTO param = configuracionGeneralConsultaCoherence.consultarParametro(aplicabilidadDTO.getIdParametroSMMLV(), plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoCalendar()) ;
                PlanillaConsultaCoherence mngr = new PlanillaConsultaCoherence();
                FspTarifaDTO fspTarifaDTO = new FspTarifaDTO();
                fspTarifaDTO.setVigente(1);
                fspTarifaDTO.setFechaInicioVigencia(plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar());
                fspTarifaDTO.setIbcPension(ibcPension);
                fspTarifaDTO = mngr.consultarFspTarifa(fspTarifaDTO,param.getValorNumerico());
                 
                // Every record of the person, solo-FSP ones included, either has both FSP aportes
                // recalculated with the shared tarifa or has both removed. Removal happens when no
                // tarifa came back or when the record fails the SLN or COM check.
                for(PlanillaCotizanteDTO czte : pnllaCztes){
                    boolean aplicaSLN=NSOIRNCotizanteBiz.aplicaAjusteIbcPensionSLN(czte);
                    boolean aplicaNovedadCom=NSOIRNCotizanteBiz.aplicaAporteFSPNovedadCOM(czte);
                   
                    if(fspTarifaDTO!=null && aplicaSLN && aplicaNovedadCom){
                        this.validarAporteFsp(param.getValorNumerico(),czte, plaApteDto, fspTarifaDTO);    
                    }
                    else{
                        this.removerAporteFSP(czte, TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
                        this.removerAporteFSP(czte, TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                    }
                }
            }
            catch (ApplicationException ae) {
              // The failure is logged and the loop moves on to the next person. Only the first
              // failure is kept for the final throw.
              logger.error("ValidarPnllasMultiplesCotizantesMngr.validarCztesMultiplesRegistros : " + ae);
              if(fallo==null){
                  fallo=ae;
              }
            }                
          }
          // The first failure is reported once every other person has been processed.
          if(fallo!=null){
              throw fallo;
          }
       }
    
    

        /**
         * Remueve el aporte del subsistema FSP indicado del cotizante y de sus cotizantes A y C.
         * 
         * @param czte
         * @param subsistema
         */
        private void removerAporteFSP(PlanillaCotizanteDTO czte, TipoSubSistemasType subsistema){
            // All three aportes are read before any removal. Each map entry is removed only where
            // that aporte exists: on the record, and on its cotizante A and C when present.
            AporteSubsistemaVO aporteA=null;
            AporteSubsistemaVO aporteC=null;
            AporteSubsistemaVO aporteR = czte.getAporteSubsistemaForTipo(subsistema);
            
            if(czte.getCotizanteA()!=null){
                aporteA=czte.getCotizanteA().getAporteSubsistemaForTipo(subsistema);
            }
            if(czte.getCotizanteC()!=null){
                aporteC=czte.getCotizanteC().getAporteSubsistemaForTipo(subsistema);
            }            
            if(aporteA!=null){
                czte.getCotizanteA().getAportesSubsistemas().remove(subsistema);
            }
            if(aporteC!=null){
                czte.getCotizanteC().getAportesSubsistemas().remove(subsistema);
            }            
            if(aporteR!=null){
                czte.getAportesSubsistemas().remove(subsistema);
            }                
        }
        

      /**
       * Recalculates solidaridad and subsistencia for one record. It uses the person's shared
       * tarifa, but the record's own pension IBC and getNroDiasPension. Nothing changes unless
       * both tarifas are above zero and the record has a pension aporte.
       */
      private void validarAporteFsp(BigDecimal smmlv,PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO plaApteDto, FspTarifaDTO fspTarifaDTO)throws ApplicationException{
          AporteSubsistemaVO fspSolidaridad = null;
          AporteSubsistemaVO fspSubsistencia = null;
          OpcionDiasIBCVO opcionDiasIBCVO = null;
          
          
          // Obligatoriedad options are filled in when missing, ahead of the solidaridad and
          // subsistencia obligatoriedad lookups below.
          if(cotizante.getOpcionesObligatoriedad() == null){
            LiquidacionCotizanteMngr liqCzteMngr = new LiquidacionCotizanteMngr();            
            cotizante.setOpcionesObligatoriedad(liqCzteMngr.obtenerOpcionesObligatoriedadCotizante(cotizante, plaApteDto));
          }
          
          try {
            // ZERO.compareTo(t) < 0 means t is strictly positive. A zero tarifa for either
            // subsystem leaves any existing FSP aportes exactly as they were.
            if(BigDecimal.ZERO.compareTo(fspTarifaDTO.getTarifaSolidaridad())<0){
              if(BigDecimal.ZERO.compareTo(fspTarifaDTO.getTarifaSubsistencia())<0) {
                if(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null) {
                  AporteSubsistemaVO subsistemaPension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
                  if(!(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getTpObligatoriedad().equals(TipoObligatoriedadType.N))) {
                    // The calculator receives the SMMLV plus the minimum and maximum bounds taken
                    // from the solidaridad obligatoriedad. The OpcionDiasIBCVO below passes it the
                    // days, IBC and tarifa to price.
                    FSPSolidaridadCalculator fsc = new FSPSolidaridadCalculator(smmlv,cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getMinIbcCotizadoCantSmmlv(), cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getMaxIbcCotizadoCantSmmlv());
                    opcionDiasIBCVO = new OpcionDiasIBCVO();
                    opcionDiasIBCVO.setDias(cotizante.getNroDiasPension());
                    opcionDiasIBCVO.setIBC(subsistemaPension.getIbcSubsistema());
                    opcionDiasIBCVO.setTarifaActual(fspTarifaDTO.getTarifaSolidaridad());
                    fspSolidaridad =  cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                    // A missing solidaridad aporte is created as a clone of the pension aporte,
                    // retyped to solidaridad, with the pension IBC. An empty aporte map is set
                    // first when getMapaAportes is null.
                    if(fspSolidaridad==null) {
                      fspSolidaridad = (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)).clone();
                      fspSolidaridad.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                      if(cotizante.getMapaAportes() == null) {
                        Map<TipoSubSistemasType, AporteSubsistemaVO> aportesSubsistemas = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
                        cotizante.setAportesSubsistemas(aportesSubsistemas);
                      }
                      fspSolidaridad.setIbcSubsistema(subsistemaPension.getIbcSubsistema());
                      cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, fspSolidaridad);
                    } else {
                      // An existing solidaridad aporte is brought in line with the pension
                      // aporte's current IBC and days.
                      fspSolidaridad.setIbcSubsistema(subsistemaPension.getIbcSubsistema());
                      fspSolidaridad.setNroDiasSubsistema(subsistemaPension.getNroDiasSubsistema());
                    }
                    // Tarifa and value are set in both cases. The value comes from the calculator
                    // using getNroDiasPension, the pension IBC and the solidaridad tarifa.
                    fspSolidaridad.setTarifaSubsistema(fspTarifaDTO.getTarifaSolidaridad());
                    fspSolidaridad.setValorAporteSubsistema(fsc.calcularCotizacion(opcionDiasIBCVO, cotizante));
                  }
                  
                  // Subsistencia repeats the solidaridad steps with its own obligatoriedad bounds
                  // and tarifa. It is skipped independently when its obligatoriedad is N.
                  if(!(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).getTpObligatoriedad().equals(TipoObligatoriedadType.N))) {
                    FSPSubsistenciaCalculator subsistenciaCalculator = new FSPSubsistenciaCalculator(smmlv,cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).getMinIbcCotizadoCantSmmlv(), cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).getMaxIbcCotizadoCantSmmlv());
                    opcionDiasIBCVO = new OpcionDiasIBCVO();
                    opcionDiasIBCVO.setDias(cotizante.getNroDiasPension());
                    opcionDiasIBCVO.setIBC(subsistemaPension.getIbcSubsistema());
                    opcionDiasIBCVO.setTarifaActual(fspTarifaDTO.getTarifaSubsistencia());
                    fspSubsistencia =  cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);        
                    if(fspSubsistencia==null) {
                      fspSubsistencia = (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)).clone();
                      fspSubsistencia.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
                      if(cotizante.getMapaAportes() == null) {
                        Map<TipoSubSistemasType, AporteSubsistemaVO> aportesSubsistemas = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
                        cotizante.setAportesSubsistemas(aportesSubsistemas);
                      }
                      fspSubsistencia.setIbcSubsistema(subsistemaPension.getIbcSubsistema());
                      cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, fspSubsistencia);                  
                    } else {
                      fspSubsistencia.setIbcSubsistema(subsistemaPension.getIbcSubsistema());
                      fspSubsistencia.setNroDiasSubsistema(subsistemaPension.getNroDiasSubsistema());
                    }
                    fspSubsistencia.setTarifaSubsistema(fspTarifaDTO.getTarifaSubsistencia());
                    fspSubsistencia.setValorAporteSubsistema(subsistenciaCalculator.calcularCotizacion(opcionDiasIBCVO, cotizante));
                  }
                  
                }
              }
              
            }
          } catch (CloneNotSupportedException e) {
            // A clone failure is only logged. The record keeps whatever FSP aportes had been set
            // before the failure.
            logger.error("Error", e);
          }
          
          
          
        }


        /**
         * Retorna un Collection de novedades que se usaran para validar superposicion con IRP VAC COM;
         * las novedades SLN y COM se descomponen en una novedad por cada una de sus variaciones
         * 
         * @param cotizante
         * @return
         */
        public static Collection<NovedadDTO> obtenerNovedadesSlnComAValidar(PlanillaCotizanteDTO cotizante){
            // Handles a single record's own events. validarCztesMultiplesRegistros instead calls
            // the private overload with a person's merged events.
            return obtenerNovedadesSlnComAValidar(cotizante.getNovedades());
        }

        /**
         * Descompone las novedades SLN y COM recibidas en una novedad por cada una de sus variaciones.
         */
        private static Collection<NovedadDTO> obtenerNovedadesSlnComAValidar(Collection<? extends NovedadDTO> novedadesCotizante){
            // Expands each SLN and COM into one entry per variation, carrying only the type and
            // that variation's day range. Every other event is passed through as the same object.
            // Example: an SLN with variations on days 1 to 5 and 10 to 12 becomes two SLN entries,
            // 1–5 and 10–12. An empty input gives an empty list.
            Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>();
            NovedadDTO novedad = null;
            
            for (NovedadDTO novedaDto : novedadesCotizante) {
                if(novedaDto.getTipoNovedad().equals(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada)){
                    for (VariacionSalarioVO vaSalarioVO : novedaDto.getVariacionesSLN()) {
                        novedad = new NovedadDTO();
                        novedad.setTipoNovedad(novedaDto.getTipoNovedad());
                        novedad.setDiaInicial(vaSalarioVO.getDiaInicial());
                        novedad.setDiaFinal(vaSalarioVO.getDiaFinal());
                        novedades.add(novedad);
                    }
                }
                else if(novedaDto.getTipoNovedad().equals(NovedadesCotizanteEnPlanillaType.COMComision)){
                    for (VariacionSalarioVO vaSalarioVO : novedaDto.getVariacionesCOM()) {
                        novedad = new NovedadDTO();
                        novedad.setTipoNovedad(novedaDto.getTipoNovedad());
                        novedad.setDiaInicial(vaSalarioVO.getDiaInicial());
                        novedad.setDiaFinal(vaSalarioVO.getDiaFinal());
                        novedades.add(novedad);
                    }             
                }
                else{
                    novedades.add(novedaDto);
                }
            }  
            return novedades;
        }

        /**
         * metodo para calcular los dias cotizados por subsistema, validando las novedades.
         * 
         * @param novedades
         * @param sistemasType
         * @param cotizante
         * @return
         * @throws ApplicationException
         */
        private int calcularDiasAportar(Collection<NovedadDTO> novedades, TipoSubSistemasType sistemasType,PlanillaCotizanteDTO cotizante)throws ApplicationException{
            // Holds the ING/RET pairs for the subsystem. Each entry has a day of ingreso, a day of
            // retiro, or both, and the day count is built from these pairs alone.
            Collection<NovedadDTO> novedaDtos=new ArrayList<NovedadDTO>();
            /** Clase usada para el calculo de los subsistemas, se instancia para invocar los metodos de calculo de dias en SLN y COM*/
            SubsistemaCalculator calculator = new SubsistemaCalculator();
                    
            String cztesDiasMinimos30 = PlaPropertiesConfiguration.getInstance().getValorPropiedad("cztes.dias.minimos.30");
            String[] cztesDiasMinimos = cztesDiasMinimos30.split(";");
            ArrayList<String> coleccion = new ArrayList<String>();
            for(String ctzte : cztesDiasMinimos){
                coleccion.add(ctzte);                
            }
            
            NovedadDTO novedad = null;
            
            int diasCotizar=0;
            int diasSln=0;
            int diasCom=0;
            int diasOtrasNovedades=0;            
            
            //Se ordenan las novedades para emparejar ingresos y retiros en orden
            Collections.sort((ArrayList<NovedadDTO>)novedades, new NovedadesComparator());
            // The list was just sorted in place with NovedadesComparator, so the caller's
            // novedades keep the new order. The cast requires the caller to pass an ArrayList.
            // Events are matched into pairs in that sorted order.
            for (NovedadDTO novedadDTO : novedades) {
              boolean isDiaAplicado = false;
              switch (novedadDTO.getTipoNovedad()) {
                  case INGIngreso:
                      // An applicable ING opens a new pair, unless some pair has a RET but no ING
                      // (null or 0) and its RET comes after this ING; such a pair takes the ING
                      // instead. The loop does not stop at the first match, so every matching pair
                      // receives it. Example: with pair [RET 10], ING 6 gives [ING 6, RET 10].
                      // With [RET 5], ING 16 opens [ING 16].
                      if(this.isAplicaIngreso(sistemasType, novedadDTO, cotizante)) {
                        if (novedaDtos.isEmpty()) {
                          novedad= new NovedadDTO();
                          novedad.setDiaING(novedadDTO.getDiaING());                        
                          novedaDtos.add(novedad);
                        } else {
                          for (NovedadDTO dto : novedaDtos) {
                              if ((dto.getDiaING() == null || dto.getDiaING() == 0) && novedadDTO.getDiaING() != null && dto.getDiaRET() != null) {
                                  if(novedadDTO.getDiaING() < dto.getDiaRET()) {                                  
                                      dto.setDiaING(novedadDTO.getDiaING());
                                      isDiaAplicado = true;
                                  }
                              }
                          }
                          if(!isDiaAplicado) {
                              novedad= new NovedadDTO();
                              novedad.setDiaING(novedadDTO.getDiaING());                        
                              novedaDtos.add(novedad);
                          }
                        }
                      }
                      break;
                  case RETRetiro:
                    // RET mirrors ING. It closes each pair that has an ING but no RET (null or 0)
                    // with that ING before this RET; otherwise it opens a pair holding only the
                    // RET. Example: [ING 16] with RET 20 becomes [ING 16, RET 20], while RET 5
                    // against [ING 16] opens [RET 5].
                    if(this.isAplicaRetiro(sistemasType, novedadDTO, cotizante)) {
                      if (novedaDtos.isEmpty()) {
                          novedad= new NovedadDTO();
                          novedad.setDiaRET(novedadDTO.getDiaRET());
                          novedaDtos.add(novedad);
                      } else {
                          for (NovedadDTO dto : novedaDtos) {
                              if ((dto.getDiaRET() == null || dto.getDiaRET() == 0) && novedadDTO.getDiaRET() != null && dto.getDiaING() != null) {
                                  if(novedadDTO.getDiaRET() > dto.getDiaING()) {
                                      dto.setDiaRET(novedadDTO.getDiaRET());
                                      isDiaAplicado = true;
                                  }
                              }
                          }
                          if(!isDiaAplicado) {
                              novedad= new NovedadDTO();
                              novedad.setDiaRET(novedadDTO.getDiaRET());                        
                              novedaDtos.add(novedad);
                          }                  
                      }
                    }
                    break;
                  case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
                      diasSln +=calculator.numDiasEnSln(novedadDTO);
                      break;
                  case COMComision:
                      diasCom+=calculator.numDiasEnCom(novedadDTO);
                      break;
                  case VACVacaciones:
                  case LR_LICENCIAREMUNERADA:
                      // Days are counted inclusively and only for ARL, so an event from day 3 to
                      // day 7 adds 5.
                      if(sistemasType.equals(TipoSubSistemasType.SUBSISTEMA_ARP)){
                          diasOtrasNovedades+=novedadDTO.getDiaFinal()-novedadDTO.getDiaInicial()+1;
                      }
                    break;
                  case IGEIncapacidadTemporalPorEnfermedad:
                  case LMALicenciaDeMaternidadOPaternidad:
                  case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
                      if(sistemasType.equals(TipoSubSistemasType.SUBSISTEMA_ARP)){
                          diasOtrasNovedades+=novedadDTO.getDiaFinal()-novedadDTO.getDiaInicial()+1;
                      }
                    break;
                default:
                    break;
                }
            }
            // Each pair counts RET minus ING plus one. A missing RET, or one of 31 or more, is
            // read as 30, and a missing or zero ING is read as 1. Example: pairs [ING 6, RET 10],
            // [RET 5] and [ING 16] give 5 + 5 + 15 = 25. A tipo 52 record, or one with no
            // applicable ING or RET, gives 30.
            diasCotizar=0;

            //Se suman los dias entre cada ingreso y retiro; sin novedades se cotizan 30 dias
            if(novedaDtos.isEmpty()==false && cotizante.isCotizanteTipo52()==false){
              for (NovedadDTO dto : novedaDtos) {
                  diasCotizar+=(dto.getDiaRET()!=null && dto.getDiaRET()<31?dto.getDiaRET():30)-(dto.getDiaING()!=null && dto.getDiaING()>0?dto.getDiaING():1)+1;
              }
            }
            else{
              diasCotizar=30;                          
            }
            // The total is capped at 30. For example, overlapping pairs 1–20 and 10–30 sum to 41
            // and return 30.
            if(diasCotizar>30){
              diasCotizar=30;                          
            }
            
            return diasCotizar;

        }

        /**
         * Valida si el subsistema aplica para la novedad de ingreso
         * 
         * @param tipoSubSistemasType
         * @param novedadDTO
         * @param cotizante
         * @return
         */
        public boolean isAplicaIngreso(TipoSubSistemasType tipoSubSistemasType, NovedadDTO novedadDTO, PlanillaCotizanteDTO cotizante) {
            boolean aplicaNovedad = false;
            switch (tipoSubSistemasType) {
            case SUBSISTEMA_PENSION:
                aplicaNovedad = (novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoING().equals(SubsistemasNovedadType.PENSION)) &&
                                    novedadDTO.isAplicaParaPension();
                break;
            case SUBSISTEMA_SALUD:
                aplicaNovedad = novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS) &&
                                novedadDTO.isAplicaParaEps();
                break;
            case SUBSISTEMA_ARP:
                aplicaNovedad = (novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoING().equals(SubsistemasNovedadType.RIESGO))
                                 && novedadDTO.isAplicaParaRiesgo();
                break;
            case SUBSISTEMA_CCF:                
                aplicaNovedad = (novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS)  || novedadDTO.getTipoING().equals(SubsistemasNovedadType.CCF)) && 
                                    cotizante.isCotizanteTipo04()==false
                                    && novedadDTO.isAplicaParaCcf();
                break;
            default:
                break;
        }

            return aplicaNovedad;
        }

        /**
         * Valida si el subsistema aplica para la novedad de retiro
         * 
         * @param tipoSubSistemasType
         * @param novedadDTO
         * @param cotizante
         * @return
         */
        public boolean isAplicaRetiro(TipoSubSistemasType tipoSubSistemasType,NovedadDTO novedadDTO,  PlanillaCotizanteDTO cotizante) {
            // Mirrors isAplicaIngreso for RET, and adds one condition for every subsystem: the
            // record must not have independiente characteristics according to
            // SubsistemaCalculator. Pension also excludes TC_4_MADRE_COMUNITARIA, and CCF also
            // excludes tipo 04.
            boolean aplicaNovedad = false;
            SubsistemaCalculator calculator = new SubsistemaCalculator();
            
            switch (tipoSubSistemasType) {
                case SUBSISTEMA_PENSION:
                    aplicaNovedad = (novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoRET().equals(SubsistemasNovedadType.PENSION)) && 
                                        !calculator.isCzteCaracteristicasIndependiente(cotizante) && 
                                        cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante())==false
                                        && novedadDTO.isAplicaParaPension();
                    break;
                case SUBSISTEMA_SALUD:
                    aplicaNovedad = novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) && !calculator.isCzteCaracteristicasIndependiente(cotizante)
                                    && novedadDTO.isAplicaParaEps();
                    break;
                case SUBSISTEMA_ARP:
                    aplicaNovedad = (novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoRET().equals(SubsistemasNovedadType.RIESGO))
                                    && !calculator.isCzteCaracteristicasIndependiente(cotizante)
                                    && novedadDTO.isAplicaParaRiesgo();
                    break;
                case SUBSISTEMA_CCF:
                    aplicaNovedad = (novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoRET().equals(SubsistemasNovedadType.CCF)) 
                                        && cotizante.isCotizanteTipo04()==false
                                        && !calculator.isCzteCaracteristicasIndependiente(cotizante)
                                        && novedadDTO.isAplicaParaCcf();
                    break;
                default:
                    break;
            }

            return aplicaNovedad;
        }

    
   public static void main(String[] args)
            throws ApplicationException {
        // Builds a RET on day 5, an ING on day 16, a RET on day 10 and an ING on day 6, in that
        // order. It then runs calcularDiasAportar for pension with a null record.
        Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>();
        NovedadDTO dto = new NovedadDTO();
        dto.setTipoNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
        dto.setDiaRET(5);
        novedades.add(dto);
        dto = new NovedadDTO();
        dto.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
        dto.setDiaING(16);
        novedades.add(dto);
        dto = new NovedadDTO();
        dto.setTipoNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
        dto.setDiaRET(10);
        novedades.add(dto);
        dto = new NovedadDTO();
        dto.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
        dto.setDiaING(6);
        novedades.add(dto);
        ValidarPnllasMultiplesCotizantesMngr mngr = new ValidarPnllasMultiplesCotizantesMngr (null);
        mngr.calcularDiasAportar(
            novedades, TipoSubSistemasType.SUBSISTEMA_PENSION, null);
    }
    
    private String generarExcelErrores(HashMap<PlanillaCotizanteDTO, Collection<Throwable>> resultadoValidacion,PlanillaAportanteDTO plaApteDto)throws ApplicationException{        
        // The output path is the configured directory, the file separator, then the aportante type
        // code and number, "_multiples_registros_", today's date as dd-MM-yyyy, "_", a random
        // integer requested between 1000 and 9999, and ".xls".
        StringBuilder       pathSalida      = new StringBuilder(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.xls.revalidacion.cztes"));
        String              templateXlsPath = PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.template.revalidacion.cztes");
        POIFSFileSystem     fileSystem      = null;
        HSSFWorkbook        workBook        = null;
        FileOutputStream    escritorXls     = null;
        int errorIndex = 0;

        // The random suffix makes it less likely that two runs for the same aportante on the same
        // day write to the same file name.
        JCEGeneradorAleatorio generadorAleatorio = new JCEGeneradorAleatorio();
        
        StringBuilder nombreArchivo = new StringBuilder();
        
        nombreArchivo.append(plaApteDto.getInformacionAportantePlanillaDTO().getCodSoiTpIdentificacion());
        nombreArchivo.append(plaApteDto.getInformacionAportantePlanillaDTO().getNumeroIdentificacion());
        nombreArchivo.append("_multiples_registros_");
        
        nombreArchivo.append(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        nombreArchivo.append("_");
        nombreArchivo.append(generadorAleatorio.getIntegerAleatorio(1000, 9999));
        nombreArchivo.append(".xls");

        pathSalida.append(File.separator).append(nombreArchivo);

        
        try {
            // The workbook is read from the template, so its sheet layout and the header rows that
            // escribirEncabezadoXlsErrores fills come from there. A missing or unreadable template
            // becomes a SystemException.
            fileSystem = new POIFSFileSystem(new FileInputStream(templateXlsPath));
            workBook = new HSSFWorkbook(fileSystem);
        } catch (FileNotFoundException fne) {
            throw new SystemException("No se encontro el archivo plantilla de errores = [" + templateXlsPath + "]", fne);
        } catch (IOException e) {
            throw new SystemException("Se produjo un error de IO en la carga de la plantilla para errores de archivo plano, path = [" + templateXlsPath + "]", e);
        }
        
        // The header is written before any error row. Error rows are created separately with
        // createRow, below the template's header area.
        this.escribirEncabezadoXlsErrores(workBook,plaApteDto);
        
        // errorIndex becomes 1 for the first error and keeps counting across all records, so each
        // error gets its own numbered row. Records appear in HashMap order.
        for (PlanillaCotizanteDTO czteConError : resultadoValidacion.keySet()) {
            for (Throwable error : resultadoValidacion.get(czteConError)) {
                errorIndex++;
                this.escribirError(workBook, czteConError, error, errorIndex);
            }            
        }
        
        // The stream is closed in finally whether or not the write succeeds. A close failure is
        // only logged, so it never replaces the returned path or an earlier exception.
        try {
            escritorXls = new FileOutputStream(pathSalida.toString());
            workBook.write(escritorXls);    
        } catch (FileNotFoundException fne) {
            throw new SystemException("No se pudo crear el archivo en la ruta = [" + pathSalida.toString() + "]", fne);
        } catch (IOException e) {
            throw new SystemException("Se produjo un error de IO escribiendo el excel en la ruta = [" + pathSalida + "]", e);
        }finally{
            if(escritorXls!=null){
                try{
                    escritorXls.close();
                }catch(Exception e2){
                    logger.warn("Error cerrando el escritor de XLS", e2);                    
                }
            }
        }        
        return pathSalida.toString();
    }
    
    /**
     * Fills column 0 of the first three rows of the first sheet: the aportante name with its
     * identification, the planilla type with both liquidation periods, then a fixed title. It uses
     * getRow and getCell, so the template must already contain those rows and cells; POI returns
     * null for absent ones.
     */
    private void escribirEncabezadoXlsErrores(HSSFWorkbook book, PlanillaAportanteDTO plaApteDto){
        HSSFSheet sheet = book.getSheetAt(0);
        HSSFCell cell=null;
        HSSFRow row = null;
        StringBuilder text=null;
        HSSFRichTextString hssText = null;
        int indexFilas=0;
        
        //EN ESTA PRIMERA FILA SE ESCRIBE EL APORTANTE AL QUE PERTENECE LA PLANILLA
        text=new StringBuilder(plaApteDto.getInformacionAportantePlanillaDTO().getNombre());
        text.append(" ").append(plaApteDto.getInformacionAportantePlanillaDTO().getCodSoiTpIdentificacion());
        text.append(" ").append(plaApteDto.getInformacionAportantePlanillaDTO().getNumeroIdentificacion());
        hssText = new HSSFRichTextString(text.toString());
        row=sheet.getRow(indexFilas);
        indexFilas++;
        cell = row.getCell(0);
        cell.setCellValue(hssText);
        
        
        //EN ESTA FILA SE ESCRIBE EL TIPO DE PLANILLA Y LOS PERIODOS DE LIQUIDACION
        text=new StringBuilder("TIPO DE PLANILLA:");
        text.append(plaApteDto.getCodigoSoiTpPlanilla()).append(" ");
        text.append("PERIODO LIQUIDACION SALUD:").append(plaApteDto.getPeriodoLiquidacionSalud().getPeriodoPlanillaString()).append(" ");
        text.append("PERIODO LIQUIDACION OTROS SUBSISTEMAS:").append(plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoPlanillaString()).append(" ");
        
        hssText = new HSSFRichTextString(text.toString());
        row=sheet.getRow(indexFilas);
        indexFilas++;
        cell = row.getCell(0);
        cell.setCellValue(hssText);		
        
        text=new StringBuilder("ERRORES DURANTE LA RE-VALIDACION DE LA PLANILLA");
        
        hssText = new HSSFRichTextString(text.toString());
        row=sheet.getRow(indexFilas);
        indexFilas++;
        cell = row.getCell(0);
        cell.setCellValue(hssText);
    }
    
    /**
     * Escribe en una fila del xls el indice, la identificacion del cotizante y el mensaje del error.
     * 
     * @param book
     * @param czte
     * @param error
     * @param errorIndex
     */
    private void escribirError(HSSFWorkbook book, PlanillaCotizanteDTO czte, Throwable error, int errorIndex ){        
        HSSFSheet sheet = book.getSheetAt(0);
        HSSFRow row=null;
        HSSFCell cell = null;
        
        String indexText=null;
        String tipoIdText=null;
        String numIdText=null;
        String errorText=null;
        HSSFRichTextString hssText=null;
        
        // The row index is errorIndex + 4, so error 1 lands on zero-based row 5, leaving rows 3
        // and 4 to the template below the header.
        row = sheet.createRow(errorIndex + 4);
        
        indexText = errorIndex+"";
        hssText = new HSSFRichTextString(indexText);
        cell= row.createCell(0);
        cell.setCellValue(hssText);
        
        // The type code comes from the record itself, while the number comes from its basic data.
        tipoIdText = czte.getCodTipoIdentificacion();
        hssText = new HSSFRichTextString(tipoIdText);
        cell = row.createCell(1);
        cell.setCellValue(hssText);
        
        numIdText = czte.getDatosBasicosCotizanteVO().getNroIdentificacion();
        hssText = new HSSFRichTextString(numIdText);
        cell= row.createCell(2);
        cell.setCellValue(hssText);
        
        errorText = this.getErrorText(error);
        hssText = new HSSFRichTextString(errorText);
        cell= row.createCell(3);
        cell.setCellValue(hssText);
    }
    
    /**
     * Obtiene el mensaje a mostrar para el error.
     * 
     * @param exception
     * @return mensaje del error 
     */
    private String getErrorText(Throwable exception){
        String mensaje=null;
        ExceptionMessage excMessage = null;
        ExceptionManager excMngr = null;
        
        // Every error is logged once here and once more by type. ApplicationException text comes
        // from the exception manager, and other types get fixed messages, so the sheet never shows
        // raw stack text.
        logger.error("Error", exception);
        if(exception instanceof ApplicationException){
            excMngr = ExceptionManagerFactory.getInstance().create();
            excMessage = excMngr.manejarException((ApplicationException)exception);
            mensaje = excMessage.getMensaje();
            logger.error("ApplicationException ocurrida en la re-validacion de cotizantes: ", exception);            
        }else if(exception instanceof SystemException){
            mensaje = "Ocurrio una excepcion del sistema realizando la re-validacion de cotizantes";
            logger.error("SystemException ocurrida en la re-validacion de cotizantes: ", exception);
        }else{
            mensaje = "Ocurrio un error inesperado realizando la re-validacion de cotizantes";
            logger.error("Excepcion inesperada ocurrida en la re-validacion de cotizantes: ", exception);
        }
        
        return mensaje;
    }
    
    /**
     * Appends the respuesta's exceptions to the record's list, creating the list on first use. A
     * null or empty exception list adds nothing and creates no entry, so only records with real
     * errors reach the xls.
     */
    private boolean agregarResultadosValidarSiContinuar(HashMap<PlanillaCotizanteDTO, Collection<Throwable>> resultadoValidacion, 
                                                        PlanillaCotizanteDTO czte,
                                                        RespuestaValidacionVO respuestaValidacion)throws ApplicationException{
        boolean continuar=true;
        
        if(respuestaValidacion.getExcepcionesGeneradas()!=null && respuestaValidacion.getExcepcionesGeneradas().isEmpty()==false){
            
            if(resultadoValidacion.containsKey(czte)==false){
                resultadoValidacion.put(czte, new ArrayList<Throwable>());
            }            
            resultadoValidacion.get(czte).addAll(respuestaValidacion.getExcepcionesGeneradas());
        }
        else{
            continuar=true;
        }
        
        // Returns false only when the respuesta reports isValidarMas as false. Otherwise it
        // returns true, whether or not exceptions were added.
        if(respuestaValidacion.isValidarMas()==false){
            continuar = false;
        }
        return continuar;
    }
}
