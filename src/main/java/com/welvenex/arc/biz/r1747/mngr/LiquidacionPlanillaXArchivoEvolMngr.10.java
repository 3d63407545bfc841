/*
 * Converts one type-2 record (a cotizante line) of an uploaded planilla file into a
 * PlanillaCotizanteDTO and runs the per-file checks on it, reporting problems through
 * ApplicationException. The converter first receives the current RegT01 header, then the record is
 * converted, enriched with BDUA data and Ley 1429 handling, adjusted for special cotizante types,
 * and passed to the per-file validator, whose collected exceptions are thrown at the end.
 * convertirValidar handles ordinary planillas and convertirValidarPlanillaN handles N-type
 * planillas, which skip the field clearing, the NR415 flag and the salud administradora
 * substitution, and may use a reduced validation. validaAsofondo compares the pension
 * administradora against an Asofondos lookup and reports mismatches through the helper. The
 * headers, flags and error counter are instance fields read on every record.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.ValidarCotizanteXArcDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.ValidacionAsofondosMngr;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.ResultadoConsultaAsofondosDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionAsofondosDTO;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.Calendar;
import org.apache.log4j.Logger;

/**
 * The header objects, the BDUA mode flags and the Asofondos error counter are instance state read
 * on every record conversion; the counter is only ever incremented here, never reset.
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

    private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());

    //Validador de cotizantes por archivo
    private PlanillaArcCotizanteValidator planillaArcCotizanteValidator = null;
    /**
     * Queried for the NR415 dependent flag of each tipo cotizante and for whether the aportante is
     * a seccional fiscalia.
     */
    private ValidacionArchivoDataSource datasourceValidacion = null;
    //Datos para el campo del log y otros datos para manejar los campos.
    private LiquidacionPlanillaXArchivoHelper helper = null;
    //Número máximo de errores de Asofondos por archivo
    private static int MAX_ERRORES_ARCHIVO = 3000;

    /**
     * Receives encabezadoRegT01 right before each conversion, so every record is converted against
     * the current header.
     */
    private PlanillaArcCotizanteConverter rg02converter = null;

    /**
     * Counts both AFP mismatches and not-found Asofondos results; once it reaches
     * MAX_ERRORES_ARCHIVO, validaAsofondo skips the lookup for all later records.
     */
    private int nroErrorActualAsofondos = 0;

    //Encabezado del archivo
    private PlanillaAportanteDTO encabezado = null;

    /**
     * Raw T01 header record; the converter needs it, while encabezado is the converted header used
     * by the validators.
     */
    private PlanillaRegT01 encabezadoRegT01 = null;
    
    /**
     * Read only in corrector mode of convertirValidar: when true, cargarDatosBdua is skipped and
     * no BDUA step runs at all.
     */
    private boolean ignorarValidacionBdua = false;
    
    /**
     * When false, each record goes through validaBdua; when true, convertirValidar may only load
     * BDUA data and convertirValidarPlanillaN does no BDUA work.
     */
    private boolean isValidacionIndividualCorrector = false;

    /**
     * Checks that the pension administradora in the record matches Asofondos, marking the record's
     * pension administradora field and reporting through helper instead of throwing, so the file
     * keeps being processed.
     */
    private void validaAsofondo(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean, ArchivoEnProcesoDTO archivoDto) throws ApplicationException {

        // Lookup runs only for planillas other than N and M, for files not marked as convertidor,
        // while under the error limit, and when the pension aporte exists with a value above zero;
        // a zero or missing pension contribution is never checked.
        if (!archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
                && !archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla()) && !archivoDto.isConvertidor()
                && nroErrorActualAsofondos < MAX_ERRORES_ARCHIVO
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getValorAporteSubsistema() != null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
            ValidacionAsofondosMngr validacionAsofondosMngr = new ValidacionAsofondosMngr();
            ResultadoConsultaAsofondosDTO filtroConsulta = new ResultadoConsultaAsofondosDTO();
            PlanillaCotizanteDTO planillaCotizanteDTOClon = null;
            // The Asofondos filter and the fallback administradora name are read from this clone
            // rather than from the original DTO.
            try {
                planillaCotizanteDTOClon = planillaCotizanteDTO.clone();
            } catch (Exception ex) {
                logger.error("Error ", ex);
            }
            filtroConsulta.setCodigoAfp(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora());
            filtroConsulta.setCodTpIdentificacion(planillaCotizanteDTOClon.getCodTipoIdentificacion());
            filtroConsulta.setNumeroIdentificacion(planillaCotizanteDTOClon.getNroIdentificacion());
            // The salud period of the file is used as the reference period for the Asofondos
            // query.
            Calendar periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();
            ResultadoValidacionAsofondosDTO resultadoAsofondo = validacionAsofondosMngr.validarCotizanteAsofondos(filtroConsulta, periodoSalud);
            if (resultadoAsofondo != null) {
                // A non-null result with no AFP difference is a pass and leaves the record
                // untouched.
                if (resultadoAsofondo.isPresentaDiferenciaCodAfp()) {
                    nroErrorActualAsofondos++;
                    Object[] parametrosReemplazo = new Object[2];
                    bean.getCodAdmPension31().setConError(true);
                    CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();
                    // The administradora is looked up with the code still in the raw value; this
                    // must happen before the next lines overwrite that raw value with a display
                    // text.
                    AdministradoraVO admin = cfgAdministradorasCoherence.consultarAdministradoraXCodigo(bean.getCodAdmPension31().getValorCrudo());
                    if (admin != null) {
                        bean.getCodAdmPension31().setValorCrudo(admin.getNombreMostrar());
                    } else {
                        // With no configured administradora, the shown text becomes the raw code,
                        // a dash and the name carried in the cotizante's pension aporte, for
                        // example code X and name Y give "X - Y".
                        bean.getCodAdmPension31().setValorCrudo(bean.getCodAdmPension31().getValorCrudo() + " - " + planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getNombreAdministradora());
                    }

                    // The field now carries both the reported value and the name Asofondos
                    // expects, so the reported error can show both.
                    bean.getCodAdmPension31().setValorEsperado(resultadoAsofondo.getNombreAfpAsofondo());

                    // Only the first replacement slot is filled; the second array element stays
                    // null.
                    parametrosReemplazo[0] = bean.getCodAdmPension31();
                    helper.manejarExcepcionesAsofondos(new ApplicationException(13094, parametrosReemplazo),
                            bean, bean.getNumeroLineaArchivo());
                }
            } else {
                // A null Asofondos result is also counted toward the limit and is reported against
                // the identification field instead of the administradora field.
                nroErrorActualAsofondos++;
                Object[] parametrosReemplazo = new Object[1];
                parametrosReemplazo[0] = bean.getNumeroIdentificacionCotizante4();
                helper.manejarExcepcionesAsofondos(new ApplicationException(13093, parametrosReemplazo),
                        bean, bean.getNumeroLineaArchivo());
            }
        }
    }

    /**
     * Metodo que convierte y valida los RGs de tipo 2 de un archivo.
     *
     * @param archivoDto
     * @param bean
     * @param aceptaRenunciaLey1233
     * @param isValidarMultiplesReg
     * @return
     * @throws ApplicationException
     */
    private PlanillaCotizanteDTO convertirValidar(ArchivoEnProcesoDTO archivoDto, PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233, boolean isValidarMultiplesReg) throws ApplicationException {

        PlanillaCotizanteDTO planillaCotizanteDTO;
        // Must run before convertirPlanillaRegT02 so the conversion uses this file's header.
        rg02converter.setEncabezadoRegT01(encabezadoRegT01);
        
        // PARA EL TIPO DE COTIZANTE 51 (Trabajador de tiempo parcial del Decreto 2616 de 2013) SE LIMPIA
        // EL CAMPO DE COLOMBIANO RESIDENTE EN EL EXTERIOR
        if (bean.getTpCotizante5Type().toString().equals(TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.getCodTpCotizante())) {
            // Cotizante type 51 has the colombiano residente en el exterior value blanked before
            // conversion, so the converted DTO never carries it; a missing field is left as is.
            CampoLeido1747 campo = null;
            campo = bean.getColResExt8();
            if (campo != null) {
                campo.setValorCrudo("");
                campo.setValorAlfanumerico(null);
                bean.setColResExt8(campo);
            }
        }
        
        // PARA EL TIPO DE COTIZANTE 23 (Estudiantes) SE LIMPIAN LOS CAMPOS
        // (Colombiano residente en el exterior, Extranjero no obligado a cotizar a pensiones y
        // Salario integral)
        if (bean.getTpCotizante5Type().toString().equals(TipoCotizanteType.TC_23_ESTUDIANTES.getCodTpCotizante())) {
            // Type 23 blanks three fields the same way; each is cleared only if present, and the
            // same object is written back.
            CampoLeido1747 campo2 = null;
            campo2 = bean.getColResExt8();
            if (campo2 != null) {
                campo2.setValorCrudo("");
                campo2.setValorAlfanumerico(null);
                bean.setColResExt8(campo2);
            }
            CampoLeido1747 campo3 = null;
            campo3 = bean.getExtNoOblCotPension7();
            if (campo3 != null) {
                campo3.setValorCrudo("");
                campo3.setValorAlfanumerico(null);
                bean.setExtNoOblCotPension7(campo3);
            }
            CampoLeido1747 campo4 = null;
            campo4 = bean.getSalarioIntegral41();
            if (campo4 != null) {
                campo4.setValorCrudo("");
                campo4.setValorAlfanumerico(null);
                bean.setSalarioIntegral41(campo4);
            }
        }

        // convertir el bean a un planillaCotizanteDTO

        planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);

        // The NR415 flag depends only on the converted tipo cotizante.
        planillaCotizanteDTO.setCzteDependienteNr415(datasourceValidacion.isCzteDependienteNR415(planillaCotizanteDTO.getCodTipoCotizante()));

        // Without a salud aporte no administradora substitution is attempted.
        if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) {
            if (!archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
                // When the file does not include administradoras and autocorrection was accepted,
                // the salud administradora becomes the EPS code from the file, falling back to the
                // EPS field value when that is null; archivoDto is then flagged as using the
                // file's administradora.
                planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(bean.getCodAdministradoraEpsArchivo() != null ? bean.getCodAdministradoraEpsArchivo() : bean.getCodEPS33Type());
                archivoDto.setAdministradoraArchivo(true);
            }
        }
        
        //SE VALIDA LA INFORMACION DE BDUA
        if (!isValidacionIndividualCorrector) {
            // Three cases: outside the corrector the record is validated against BDUA; in the
            // corrector BDUA data is loaded unless ignorarValidacionBdua is set, in which case
            // nothing is done.
            validaBdua(planillaCotizanteDTO, bean, archivoDto);
        } else {
            //EN EL CORRECTOR, SI NO SE IGNORA BDUA, SE CARGAN LOS DATOS DESDE BDUA
            if (!ignorarValidacionBdua) {
                this.cargarDatosBdua(planillaCotizanteDTO, archivoDto);
            }
        }

        // SE VALIDA SI EL COTIZANTE APLICA PARA LEY 1429
        if (archivoDto.isAportanteLey1429()) {
            // Applied only when the aportante of the file is marked for Ley 1429.
            cotizantesLey1429(planillaCotizanteDTO);
        }

        // For SOI click planillas every check below, including the per-file validation, is skipped
        // and the converted DTO is returned as is.
        if (!archivoDto.isPlanillaSoiClick()) {
            // The madre comunitaria flag is set only when the record has no SLN novelty, the
            // cotizante is type 4 and the liquidation period passes validarIbcAporteMadresCom.
            NSOIRNCotizanteBiz nsoirnCotizanteBiz = new NSOIRNCotizanteBiz();
            // Validación restrictiva para Madres Comunitarias con código 4.
            if (bean.getSLNSuspensionTmpContrato24Type() == null && planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante())
                    && nsoirnCotizanteBiz.validarIbcAporteMadresCom(encabezado.getPeriodoLiquidacionSalud().getPeriodoCalendar())) {
                // Si existe configuración se marca en el cotizante
                planillaCotizanteDTO.setExisteConfiguracionTpCzte4(true);
            }
            
            // SECRETARIAS Normatividad 3006: sin aporte a salud no se informa administradora de salud
            if (encabezado.isAportanteNormatividad3006Secretarias() && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante().compareTo(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante())==0
                    && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null
                    && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante())==0
                    && bean.getSLNSuspensionTmpContrato24Type() != null && !bean.getSLNSuspensionTmpContrato24().getValorAlfanumerico().equals("C")
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema()!= null
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO)==0
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema().compareTo(BigDecimal.ZERO)==0
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getTarifaSubsistema().compareTo(BigDecimal.ZERO)==0
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getNroDiasSubsistema().compareTo(0)==0) {
                
                // The earlier && terms guard the later ones, so a null subtipo or a missing salud
                // aporte stops the test before any compareTo runs; only the administradora code is
                // removed, the all-zero salud aporte stays in the DTO.
                planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(null);
            } 

            // The shared header is updated on every record with the fiscalia flag and the
            // multiple-records mode before the validator reads it.
            boolean isSeccionalFiscalia = datasourceValidacion.isSeccionalFiscalia();
            encabezado.setApteSeccionalFiscalia(isSeccionalFiscalia);
            encabezado.setEvaluacionArchivoCztesMultiples(isValidarMultiplesReg);

            // VALIDACIÓN DE COTIZANTE POR ARCHIVO
            ValidarCotizanteXArcDTO validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean,
                    planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233, archivoDto);
            // Throws when the validator collected exceptions; otherwise the converted cotizante is
            // returned.
            AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
        }
        return planillaCotizanteDTO;
    }

    /**
     * Metodo que convierte y valida los RGs de tipo 2 de un archivo de planilla N.
     *
     * @param archivoDto
     * @param bean
     * @param aceptaRenunciaLey1233
     * @param isValidarMultiplesReg
     * @return
     * @throws ApplicationException
     */
    private PlanillaCotizanteDTO convertirValidarPlanillaN(ArchivoEnProcesoDTO archivoDto, PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233, boolean isValidarMultiplesReg) throws ApplicationException {

        PlanillaCotizanteDTO planillaCotizanteDTO;
        // Same header hand-off as in convertirValidar; N planillas skip the type 51 and 23 field
        // clearing before conversion.
        rg02converter.setEncabezadoRegT01(encabezadoRegT01);
        // convertir el bean a un planillaCotizanteDTO
        planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);

        //SE VALIDA LA INFORMACION DE BDUA
        if (!isValidacionIndividualCorrector) {
            // In corrector mode an N planilla gets no BDUA step at all, not even the data loading
            // done by convertirValidar.
            validaBdua(planillaCotizanteDTO, bean, archivoDto);
        }

        // SE VALIDA SI EL COTIZANTE APLICA PARA LEY 1429
        if (archivoDto.isAportanteLey1429()) {
            cotizantesLey1429(planillaCotizanteDTO);
        }

        // PLANILLA N QUE CORRIGE UNA PLANILLA T
        if (encabezado.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
                && encabezado.getCodigoSoiTpPlanillaAsociada().equals(TipoPlanillaType.T_PLANILLA_TIPO_T.getCodTpPlanilla())) {
            // Marked only when this N planilla corrects a T planilla, as read from the converted
            // header.
            planillaCotizanteDTO.setEsPlanillaNReferidaT(true);
        }

        // Unlike convertirValidar, these checks run for every N planilla, with no SOI click
        // exception.
        NSOIRNCotizanteBiz nsoirnCotizanteBiz = new NSOIRNCotizanteBiz();
        // Validación restrictiva para Madres Comunitarias con código 4.
        if (bean.getSLNSuspensionTmpContrato24Type()==null && planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante())
                && nsoirnCotizanteBiz.validarIbcAporteMadresCom(encabezado.getPeriodoLiquidacionSalud().getPeriodoCalendar())) { 
            // Si existe configuración se marca en el cotizante
            planillaCotizanteDTO.setExisteConfiguracionTpCzte4(true);
        }
        
        // SECRETARIAS Normatividad 3006: sin aporte a salud no se informa administradora de salud
        if (encabezado.isAportanteNormatividad3006Secretarias() && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante().compareTo(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante())==0
                && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null
                && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante())==0
                && bean.getSLNSuspensionTmpContrato24Type() != null && !bean.getSLNSuspensionTmpContrato24().getValorAlfanumerico().equals("C")
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema()!= null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO)==0
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema().compareTo(BigDecimal.ZERO)==0
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getTarifaSubsistema().compareTo(BigDecimal.ZERO)==0
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getNroDiasSubsistema().compareTo(0)==0) {
            
            // Same rule as in convertirValidar: the administradora is dropped only when the salud
            // aporte has zero value, IBC, tarifa and days.
            planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(null);
        } 
        
        // Stays null on the reduced validation branch, where no exceptions are collected in this
        // method.
        ValidarCotizanteXArcDTO validarCotizanteXArcDTO = null;
        // VALIDACIÓN DE COTIZANTE POR ARCHIVO

        if (CotizanteValidator.isCotizanteRegistroAPlanillaN(planillaCotizanteDTO, encabezado)) {
            // The result of the reduced validation is not inspected here, so this branch never
            // throws through verificaryLanzarException.
            planillaArcCotizanteValidator.validarCotPorArcRegTipA(bean, planillaCotizanteDTO, encabezado, archivoDto);
        } else {
            // The multiple-records mode is set only on the full validation branch; the seccional
            // fiscalia flag is not refreshed for N planillas.
            encabezado.setEvaluacionArchivoCztesMultiples(isValidarMultiplesReg);
            //se ejecuta la validación de cotizante por archivo
            validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean,
                    planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233, archivoDto);
            // SE AGREGA VALIDACION DE ERROR SOBRE COTIZANTE POR ARCHIVO AL CONTROL DE EXCEPCIONES
            AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
        }
        // Returned only when the full validation collected no exceptions, or when the reduced
        // branch was taken.
        return planillaCotizanteDTO;
    }
}
