/*
 * Static validation helpers for one cotizante inside a planilla. They check basic data, novedades,
 * social-security (pension, FSP, salud, ARP) and parafiscal (CCF, ICBF, SENA, ESAP, MINEDU)
 * aportes, plus salary ceilings and floors. Most entry points are dispatchers: they check whether
 * the cotizante is a registro A of a planilla N, or whether the planilla is X/J or F, and route to
 * a required-data pass and then a business-rules pass. Each pass gathers every
 * ApplicationException into a list and throws one exception wrapping them all, so callers see all
 * failures at once. The passes also change the cotizante in place: completarAporte fills null
 * fields with zeros, and setEliminarAporte flags aportes that eliminarAportesMarcados later
 * removes, so that call must come after validation.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.apt.biz.type.TipoAportanteType;
import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.CategoriaSubsistemaType;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.model.ResultadoSalarioBasicoVO;
import com.welvenex.pla.biz.model.SubTipoCotizanteVO;
import com.welvenex.pla.biz.model.TipoCotizanteVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.InformacionConfiguracionCotizanteDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.OpcionesAportesDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.ExtranjeriaCotizanteType;
import com.welvenex.pla.biz.type.FormaElaboracionType;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;
import com.welvenex.pla.biz.util.ValidadorCasosEspeciales;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteCCFValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteCCFValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteESAPValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteESAPValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteFSPSolidaridadValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteFSPSolidaridadValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteFSPSubsistenciaValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteFSPSubsistenciaValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteICBFvalidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteICBFvalidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteMINEDUValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteMINEDUValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAportePensionValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAportePensionValidatorCfgPnllaF;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAportePensionValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteRiesgoValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteRiesgoValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteSENAValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteSENAValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteSaludUPCValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteSaludUPCValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteSaludValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteSaludValidatorCfgPnllaF;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteAporteSaludValidatorCfgPnllaJ;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteDatosBasicosSalarioValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteDatosBasicosTC40ValidatorCfg;
import com.welvenex.pla.biz.validatorcfgs.cotizante.CotizanteDatosBasicosValidatorCfg;
import com.raltetix.common.validator.ValidadorUtil;
import com.raltetix.common.validator.test.model.ValidatorConfiguration;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.util.ExceptionUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Validador de reglas de negocio generales para todas las planillas
 */
public class CotizanteValidator {
    /**
     * Written to only when a radicación date in the exterior cannot be parsed in
     * validarFechaRadicacionExteriorMayorAPeriodoSalud.
     */
    private static final Logger       logger = Logger.getLogger(CotizanteValidator.class.getName());
    /**
     * Public, static and mutable, so a single map keyed by subsystem is shared by every caller in
     * the JVM; none of the methods in this class read or write it.
     */
    public static Map<TipoSubSistemasType, Collection<NovedadesCotizanteEnPlanillaType>> configuracion = new HashMap<TipoSubSistemasType, Collection<NovedadesCotizanteEnPlanillaType>>();

    /**
     * Metodo que valida si el objeto cotizante tiene los atributos requeridos y no nulos
     * 
     * @param cotizante
     * @return Excepciones resultado de la validacion en caso de haberlas
     */
    public static Collection<ApplicationException> validarDatosBasicosRequeridos(PlanillaCotizanteDTO cotizante) {
        // Stays null when validation passes, so the method returns null rather than an empty
        // collection; validarDatosBasicosCotizante turns that null into an empty list before
        // adding to it.
        Collection<ApplicationException> excepciones = null;
        // Default rule set for the basic data; it is replaced below only for one case of type 40
        // cotizantes.
        ValidatorConfiguration cfgValidacion = new CotizanteDatosBasicosValidatorCfg();

        // The TC40 rule set is used only for a type 40 cotizante whose data was not loaded from a
        // previously paid planilla. A null type id keeps the default set. For example, a type 40
        // copied from a paid planilla is still checked with the default configuration.
        if (cotizante.getIdTipoCotizante() != null && cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) && !cotizante.isCargadoPlanillaAnteriorPagada()) {
            cfgValidacion = new CotizanteDatosBasicosTC40ValidatorCfg();
        }
        try {
            // The rules run against the DatosBasicosCotizanteVO held by the DTO, not the DTO
            // itself, and every failed rule comes back inside one ApplicationException.
            ValidadorUtil.validarObjeto(cotizante.getDatosBasicosCotizanteVO(), cfgValidacion);
        } catch (ApplicationException ae) {
            // The exception's inner set is returned so callers can merge it with their own checks
            // instead of handling a single nested exception.
            excepciones = ae.getAppExceptionSet();
        }
        return excepciones;
    }

    /**
     * Metodo que valida todas las reglas de negocio asociadas a los datos basicos de un cotizante
     * 
     * @param cotizante
     * @throws ApplicationException
     */
    public static AplicabilidadDTO validarDatosBasicosCotizante(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO infoPlanilla) throws ApplicationException {
        Collection<ApplicationException> excepciones = null;
        AplicabilidadDTO resultado = null;

        // Starts from the required-field failures. Every later check still runs even if fields are
        // missing, so one call reports everything.
        excepciones = validarDatosBasicosRequeridos(cotizante);

        if (excepciones == null) {
            excepciones = new ArrayList<ApplicationException>();
        }

        // Rules come from two classes. Each check below sits in its own try block, so one failing
        // rule never stops the next from running.
        NSOIRNCotizanteBiz validadorBiz = new NSOIRNCotizanteBiz();
        NSOIRNCotizante validador = new NSOIRNCotizante();

        // validar nombre compuesto
        try {
            validador.validarNombreCompuesto(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // validar aplicabilidad
        try {
            // resultado is both the method's return value and an input to the document-type check.
            // It stays null if the applicability check throws.
            resultado = validadorBiz.validarAplicabilidadCotizante(cotizante, infoPlanilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            // no importa si se obtuvo una excepcion previamente, valida el tipo de documento si es
            // posible
            validadorBiz.validarTipoDocumentoCotizante(cotizante, resultado != null ? resultado.isValidarTipoIdentificacionCzte() : false);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // Cotizante planilla A no debe estar en Planilla E/Base
        try {
            // A cotizante reported in a planilla A must not already appear in planilla E or the
            // base; the rule class decides using both the cotizante and the planilla.
            validadorBiz.validarCotizantePlanillaANoDebeEstarEnPlanillaEBase(cotizante, infoPlanilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // valida RN018 tipo de cotizante
        try {
            validador.validarRN018TipoDeCotizante(cotizante, infoPlanilla);
        } catch (ApplicationException ae) {
            // Unlike the other steps, this adds ae itself to the list rather than going through
            // ExceptionUtils.addAppExceptions.
            excepciones.add(ae);
        }
        // valida RN019 tipo de cotizante
        try {
            validador.validarRN019TipoDeCotizante(cotizante, infoPlanilla);
        }
        catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // The next four checks all ask whether the type, subtype, extranjería or subtype 11/12
        // combination requires the cotizante to be already registered. Only the subtype and
        // subtype 11/12 rules need the planilla.
        try {
            validadorBiz.validarTCRequiereCotizanteRegistrado(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        try {
            validadorBiz.validarSTCRequiereCotizanteRegistrado(cotizante, infoPlanilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        try {
            validadorBiz.validarSTCExtranjeriaRequiereCotizanteRegistrado(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        try {
            validadorBiz.validarST_C11_12(cotizante, infoPlanilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // validar cotizante en lista conocida con bajos ingresos
        try {
            // The rule class checks the cotizante against a list of people known to have low
            // income.
            validadorBiz.validarRN020CotizanteEnListaConBajosIngresos(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // A failed applicability check also lands in this list. So a normal return means every
        // check passed, and resultado is whatever validarAplicabilidadCotizante returned.
        if (!excepciones.isEmpty()) {
            // se encontraron errores, arrojar una ApplicationException
            throw new ApplicationException(excepciones);
        }

        return resultado;
    }

    /**
     * Metodo que valida todos los datos necesarios requeridos para las novedades de un cotizante.
     * 
     * @param cotizante
     * @param planilla
     * @throws ApplicationException
     */
    public static void validarDatosNovedadesCotizante(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Computed once; it only matters in the final general branch below.
        boolean registroAPlanillaN = isCotizanteRegistroAPlanillaN(cotizante, planilla);

        // Dispatch order matters: type 52 is tested first, then type 51 unless the planilla is X,
        // then type 04, and only then the general rule. For example, a type 51 on planilla X falls
        // through to the general branch and reaches validarDatosNovedadesCotizantePlanillaX.
        if (!cotizante.isCotizanteTipo52()) {
            // The X exclusion compares planilla codes, not ids, matching the comparison in the
            // general branch.
            if (cotizante.isCotizanteTipo51() && !TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla().equals(planilla.getCodigoSoiTpPlanilla())) {
                NovedadesValidator.validarDatosNovedadesCotizanteTipo51(cotizante, planilla);
            } else if (cotizante.isCotizanteTipo04()) {                
                NovedadesValidator.validarDatosNovedadesCotizanteTipo04(cotizante, planilla);
            } else {
                // registroAPlanillaN can only be true on a planilla N. So on planilla X it is
                // always false, and the X-specific validator below is reachable.
                if (!registroAPlanillaN) {
                    if (planilla.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla())) {
                        NovedadesValidator.validarDatosNovedadesCotizantePlanillaX(cotizante, planilla);
                    } else {
                        NovedadesValidator.validarDatosNovedadesCotizante(cotizante, planilla);
                    }
                } else {
                    // Registro A rows of a planilla N get their own novedad validation, whatever
                    // the planilla code comparison would choose.
                    NovedadesValidator.validarDatosNovedadesCotizanteAPlanillaN(cotizante, planilla);
                }
            }
        } else {
            NovedadesValidator.validarDatosNovedadesCotizanteTipo52(cotizante, planilla);
        }
    }

    /**
     * Metodo que valida los datos requeridos de los aportes a seguridad social de un cotizante
     * 
     * @param cotizante
     * @param planillaAportante
     * @throws ApplicationException
     */
    public static void validarDatosRequeridosAportesSS(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException {
        // Failures from every subsystem are gathered here and thrown together at the end of the
        // method.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
        ValidatorConfiguration cfgValidacion = new CotizanteDatosBasicosSalarioValidatorCfg();

        // Type 40 cotizantes skip the basic salary rule set entirely; every other type has it
        // checked before any aporte.
        if (!cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
            try {
                ValidadorUtil.validarObjeto(cotizante.getDatosBasicosCotizanteVO(), cfgValidacion);
            } catch (ApplicationException ae) {
                ExceptionUtils.addAppExceptions(excepciones, ae);
            }
        }

        // One obligatoriedad entry per subsystem. Only pension (with its FSP funds), salud and ARP
        // are handled here. Entries for any other subsystem pass through without effect.
        for (ObligatoriedadDTO obl : cotizante.getOpcionesObligatoriedad()) {
            // Everything is rebuilt for each obligatoriedad, so the FSP failure flags never carry
            // over from one subsystem to the next.
            ValidatorConfiguration vc = null;
            CotizanteAporteFSPSolidaridadValidatorCfg vfspsol = null;
            CotizanteAporteFSPSubsistenciaValidatorCfg vfspsub = null;
            // Recorded when an FSP rule set has already added its failures in this pass.
            boolean existeExcFspSol = false;
            boolean existeExcFspSub = false;

            // Pension is the only entry that also drives the FSP solidaridad and subsistencia
            // aportes. Those two have no handling of their own in this loop.
            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema())) {

                // Configuracion para plantilla completa y mal descrita.
                vc = new CotizanteAportePensionValidatorCfg(cotizante.getIdSubtipoCotizante());
                // FSP rule sets are built up front but only run where both FSP aportes exist or
                // the optional branch decides to validate them.
                vfspsol = new CotizanteAporteFSPSolidaridadValidatorCfg();
                vfspsub = new CotizanteAporteFSPSubsistenciaValidatorCfg();

                // Si existen aportes de FSP, se eliminan los que no aplican segun las opciones de
                // subsistemas del cotizante
                if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) != null || cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) != null) {
                    LiquidacionCotizanteMngr liquidacionCotizanteMngr = new LiquidacionCotizanteMngr();
                    Map<TipoSubSistemasType, OpcionesAportesDTO> opciones = liquidacionCotizanteMngr.obtenerOpcionesSubsistemasSS(cotizante, planillaAportante);

                    // Any FSP aporte whose subsystem is not in the available options is removed
                    // from the cotizante's aporte map straight away, not just flagged.
                    for (AporteSubsistemaVO aporte : cotizante.getAportes()) {
                        if (aporte.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) || aporte.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)) {
                            if (opciones.containsKey(aporte.getTipoSubSistemasType())) {
                                continue;
                            }
                            cotizante.getMapaAportes().remove(aporte.getTipoSubSistemasType());

                        }
                    }
                }

                // Read after pruning, so an FSP aporte removed above comes back as null here.
                AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
                AporteSubsistemaVO aporteFSPSol = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                AporteSubsistemaVO aporteFSPSub = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

                // Se desmarcan los aportes marcados como eliminados desde la carga para que valide
                // correctamente planillas mal descritas
                if (aportePension != null) {
                    aportePension.setEliminarAporte(false);
                }

                // FSP aportes are completed before pension because completarAporte on pension
                // copies IBC and days from solidaridad when its own are zero.
                if (aporteFSPSol != null) {
                    aporteFSPSol.setEliminarAporte(false);
                    // esLiqEnLinea is true, so completarAporte does not look up an FSP tarifa, and
                    // a null FSP tarifa stays null.
                    completarAporte(aporteFSPSol, null, planillaAportante, cotizante, true);
                }

                if (aporteFSPSub != null) {
                    aporteFSPSub.setEliminarAporte(false);
                    completarAporte(aporteFSPSub, null, planillaAportante, cotizante, true);
                }

                // Either may be null when the cotizante has no obligatoriedad for that FSP
                // subsystem. The optional branch checks for that before reading them.
                ObligatoriedadDTO oblSolidaridad = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                ObligatoriedadDTO oblSubsistencia = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

                // R means reporting is required. O and N share one path below. Any other value
                // leaves the aportes as they are.
                switch (obl.getTpObligatoriedad()) {
                    // Reporte totalmente obligatorio
                    case R:
                        try {
                            // Fills pension nulls with zeros and, if its IBC or days are zero,
                            // copies them from solidaridad. This happens before validation so the
                            // rule set sees completed numbers.
                            completarAporte(aportePension, aporteFSPSol, planillaAportante, cotizante, true);

                            // Valida la información sin importar que exista una novedad que
                            // sobreescriba los datos de Pensión
                            ValidadorUtil.validarObjeto(cotizante, vc);

                            // Validar FSP siempre que existan ambos aportes
                            if (aporteFSPSol != null && aporteFSPSub != null) {
                                // Each FSP rule set has its own try block, so a solidaridad
                                // failure still lets subsistencia be checked. Each failure sets
                                // its flag.
                                try {
                                    ValidadorUtil.validarObjeto(cotizante, vfspsol);
                                } catch (ApplicationException ae) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                    // Marca que existe excepción en FSP
                                    existeExcFspSol = true;
                                }

                                try {
                                    ValidadorUtil.validarObjeto(cotizante, vfspsub);
                                } catch (ApplicationException ae) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                    // Marca que existe excepción en FSP
                                    existeExcFspSub = true;
                                }
                            }
                        } catch (ApplicationException ae) {
                            // Catches failures from the pension completion and the pension rule
                            // set; these do not set the FSP flags.
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                        break;

                    // Reporte opcional
                    case O:
                    // O and N share this path. The N value only changes whether pension is
                    // validated in the first branch below.
                    case N:
                        // Validar Tipo cotizante 30 con Subtipo 6. 
                        boolean isTpCzte30_SubTp6 = 
                                TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante().equals(cotizante.getIdTipoCotizante())
                                && SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante().equals(cotizante.getIdSubtipoCotizante());
                        
                        // Si la administradora de pension es vacia y existen aportes de FSP, se eliminan los fondos
                        if (!isTpCzte30_SubTp6 && aportePension != null && aportePension.getIdAdministradora() == null && (aporteFSPSol != null || aporteFSPSub != null)
                            && !cotizante.isLiquidacionSoloFsp()) {
                            // Nulling the locals makes every branch below treat FSP as absent. The
                            // map entries are only flagged, so they are removed later by
                            // eliminarAportesMarcados.
                            aporteFSPSol = null;
                            aporteFSPSub = null;
                            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) != null) {
                                cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).setEliminarAporte(true);
                            }
                            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) != null) {
                                cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).setEliminarAporte(true);
                            }
                        }

                        // Enters when both FSP aportes and both FSP obligatoriedades exist and
                        // either fund is R, or is O and marked as aportado PF. For example,
                        // solidaridad O with aportado PF true and subsistencia N is enough.
                        if (aporteFSPSol != null && aporteFSPSub != null && oblSolidaridad != null && oblSubsistencia != null &&
                        // Solidaridad = R, o Solidaridad = O y aportado PF
                        (oblSolidaridad.getTpObligatoriedad().equals(TipoObligatoriedadType.R) || (oblSolidaridad.getTpObligatoriedad().equals(TipoObligatoriedadType.O) && aporteFSPSol.isSubsistemaAportadoPF()) ||
                        // Subsistencia = R, o Subsistencia = O y aportado PF
                        (oblSubsistencia.getTpObligatoriedad().equals(TipoObligatoriedadType.R) || (oblSubsistencia.getTpObligatoriedad().equals(TipoObligatoriedadType.O) && aporteFSPSub.isSubsistemaAportadoPF())))) {
                            // El aporte de Pensión no se reportó; para validar todos los datos
                            // de aportes se asigna el mismo valor de IBC, Días y Cotización con
                            // el valor real que se obtiene para los fondos FSP
                            if (aportePension == null) {
                                // A pension aporte is built from the solidaridad values and
                                // stored, so the pension rule set has IBC, days and value to check
                                // even though pension was never reported.
                                aportePension = new AporteSubsistemaVO();
                                aportePension.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
                                completarAporte(aportePension, aporteFSPSol, planillaAportante, cotizante, true);
                                cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePension);
                            } else {
                                completarAporte(aportePension, aporteFSPSol, planillaAportante, cotizante, true);
                            }

                            // Si la obligatoriedad de Pensión no es N, se validan los datos de Pensión
                            if (!obl.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad())) {
                                try {
                                    // For a registro A of a planilla N, pension is checked only
                                    // with no COM novedad and when both value and tarifa are above
                                    // zero. For example, a value of 0 skips the check. Other
                                    // cotizantes are checked whenever there is no COM novedad.
                                    if (isCotizanteRegistroAPlanillaN(cotizante, planillaAportante)) {
                                        if (!cotizante.isExisteNovedadCOM() && aportePension.getValorAporteSubsistema().compareTo(BigDecimal.valueOf(0)) > 0 && aportePension.getTarifaSubsistema().compareTo(BigDecimal.valueOf(0)) > 0) {
                                            // se valida pension con los datos actuales
                                            // (cotizante + aportes) ya que todas las novedades pasan
                                            // a ser actual = novedad

                                            ValidadorUtil.validarObjeto(cotizante, vc);
                                        }
                                    } else {
                                        if (!cotizante.isExisteNovedadCOM()) {
                                            ValidadorUtil.validarObjeto(cotizante, vc);
                                        }
                                    }
                                } catch (ApplicationException ae) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                }
                            }

                            // Para las obligatoriedades se ignoran los errores cuando exista
                            // alguna excepción similar anterior para FSP
                            try {
                                // Solidaridad and subsistencia are checked independently. A
                                // failure is added unless its flag shows an earlier pass already
                                // reported it.
                                ValidadorUtil.validarObjeto(cotizante, vfspsol);
                            } catch (ApplicationException ae) {
                                if (!existeExcFspSol) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                }
                            }
                            try {
                                ValidadorUtil.validarObjeto(cotizante, vfspsub);
                            } catch (ApplicationException ae) {
                                if (!existeExcFspSub) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                }
                            }

                        } else if (obl.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.O.getCodigoObligatoriedad()) && aportePension != null && aportePension.isSubsistemaAportadoSS()) {
                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aportePension, aporteFSPSol, planillaAportante, cotizante, true);

                            // Se validan los datos de Pensión
                            try {
                                if (isCotizanteRegistroAPlanillaN(cotizante, planillaAportante)) {
                                    if (!cotizante.isExisteNovedadCOM() && aportePension.getValorAporteSubsistema().compareTo(BigDecimal.valueOf(0)) > 0 && aportePension.getTarifaSubsistema().compareTo(BigDecimal.valueOf(0)) > 0) {
                                        // se valida pension con los datos actuales (cotizante +
                                        // aportes)
                                        // ya que todas las novedades pasan a ser actual = novedad

                                        ValidadorUtil.validarObjeto(cotizante, vc);
                                    }
                                } else {
                                    if (!cotizante.isExisteNovedadCOM()) {
                                        ValidadorUtil.validarObjeto(cotizante, vc);
                                    }
                                }
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }

                            // FSP is validated only when both funds are present. Failures set the
                            // flags like the required path does.
                            if (aporteFSPSol != null && aporteFSPSub != null) {
                                try {
                                    ValidadorUtil.validarObjeto(cotizante, vfspsol);
                                } catch (ApplicationException ae) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                    existeExcFspSol = true;
                                }
                                try {
                                    ValidadorUtil.validarObjeto(cotizante, vfspsub);
                                } catch (ApplicationException ae) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                    // Marca que existe excepción en FSP
                                    existeExcFspSub = true;
                                }
                            }
                        } else {
                            // Se elimina la pensión del cotizante si no ha sido aportada en la
                            // planilla en línea para un tipo de cotizante unico.
                            if (!planillaAportante.isRepCztesMultiples()) {
                                if (aportePension != null) {
                                    aportePension.setEliminarAporte(true);
                                }
                            } else {
                                // SI ES TIPO 30, SUBTIPO 6 y SE TIENE NOVEDAD AUSENTISMO: 
                                if (isTpCzte30_SubTp6 && cotizante.isContieneNovedadesAusentismo()) {
                                    BigDecimal ibcCalculado = BigDecimal.ZERO;
                                    Integer diasNovedad = 0;
                                    // Each matching novedad overwrites the previous values, so the
                                    // last vacation, illness, maternity or work-accident novedad
                                    // in the list wins. For example, VAC then IGE keeps the IGE
                                    // IBC and days.
                                    for (NovedadDTO novedad : cotizante.getNovedades()) {
                                        switch (novedad.getTipoNovedad()) {
                                            case VACVacaciones:
                                            case IGEIncapacidadTemporalPorEnfermedad:
                                            case LMALicenciaDeMaternidadOPaternidad:
                                            case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
                                                ibcCalculado = novedad.getIbcCalculadoNovedad();
                                                diasNovedad = novedad.getDiasNovedad();
                                                break;
                                            default:
                                        }
                                    }
                                    //El calculo del IBC Novedad es superior a 4 SMMLV?
                                    boolean aplicaFSP = false;
                                    // A zero IBC skips the limit check, so aplicaFSP stays false.
                                    if (ibcCalculado.compareTo(BigDecimal.ZERO) != 0) {
                                        // The limit is four times the cotizante's SMMLV at the
                                        // calculator's precision. For example, SMMLV 1,000,000
                                        // gives 4,000,000, and an IBC of 4,000,001 sets aplicaFSP.
                                        BigDecimal limInf = new BigDecimal(4).multiply(cotizante.getSMMLV(),
                                                CotizanteCalculator.CONFIGURACION_PRECISION);
                                        if (ibcCalculado.compareTo(limInf) > 0) {
                                            aplicaFSP = true;
                                        }
                                    }

                                    //Si el IBC de la novedad es mayor a 0 y supera 4 SMMLV:
                                    if (ibcCalculado.compareTo(BigDecimal.ZERO) > 0 && aplicaFSP) {
                                        if (aportePension == null) {
                                            aportePension = new AporteSubsistemaVO();
                                            aportePension.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
                                            // The new aporte is completed before the novedad
                                            // values are set, so the zeros that completarAporte
                                            // writes are then overwritten with the novedad IBC and
                                            // days.
                                            completarAporte(aportePension, null, planillaAportante, cotizante, true);
                                            // Se coloca el IBC y los dias reportados en la novedad
                                            aportePension.setIbcSubsistema(ibcCalculado);
                                            aportePension.setNroDiasSubsistema(diasNovedad);
                                        } else {
                                            // Se coloca el IBC y los dias reportados en la novedad
                                            aportePension.setIbcSubsistema(ibcCalculado);
                                            aportePension.setNroDiasSubsistema(diasNovedad);
                                        }
                                        // Stored in both cases; when the aporte already existed
                                        // this puts the same object back.
                                        cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePension);
                                    } else if (aportePension != null) {
                                        // The IBC stayed at or below four SMMLV, so pension is
                                        // flagged for removal.
                                        aportePension.setEliminarAporte(true);
                                    }
                                } else if (aportePension != null) {
                                    aportePension.setEliminarAporte(true);
                                }
                            }
                            // In this branch the FSP funds are always flagged for removal, even
                            // when type 30/6 keeps pension.
                            if (aporteFSPSol != null) {
                                aporteFSPSol.setEliminarAporte(true);
                            }
                            if (aporteFSPSub != null) {
                                aporteFSPSub.setEliminarAporte(true);
                            }
                        }

                        break;

                    default:
                        break;
                }

            }
            // Salud uses the UPC rule set for type 40 cotizantes and the standard one for every
            // other type.
            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema())) {
                if (!cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
                    vc = new CotizanteAporteSaludValidatorCfg();
                } else {
                    vc = new CotizanteAporteSaludUPCValidatorCfg();
                }

                AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);

                if (aporte != null) {
                    // Clears any removal flag from loading. The O branch below may set it again.
                    aporte.setEliminarAporte(false);
                }

                switch (obl.getTpObligatoriedad()) {
                // Reporte totalmente obligatorio
                case R:
                    try {
                        // Required salud is completed and then validated whether or not it was
                        // reported.
                        completarAporte(aporte, null, planillaAportante, cotizante, true);
                        ValidadorUtil.validarObjeto(cotizante, vc);
                    } catch (ApplicationException ae) {
                        ExceptionUtils.addAppExceptions(excepciones, ae);
                    }
                    break;

                // Reporte opcional
                case O:
                    // Si se reportó el aporte en la planilla anterior, se valida frente a los
                    // datos que quedaron como anterior
                    if (aporte != null && aporte.isSubsistemaAportadoSS()) {
                        // Se completa el aporte a patir de los datos pagados
                        completarAporte(aporte, null, planillaAportante, cotizante, true);
                        try {
                            // Same rule as pension: a registro A of a planilla N is checked only
                            // with no COM novedad and a value and tarifa both above zero.
                            if (isCotizanteRegistroAPlanillaN(cotizante, planillaAportante)) {
                                if (!cotizante.isExisteNovedadCOM() && aporte.getValorAporteSubsistema().compareTo(BigDecimal.valueOf(0)) > 0 && aporte.getTarifaSubsistema().compareTo(BigDecimal.valueOf(0)) > 0) {
                                    ValidadorUtil.validarObjeto(cotizante, vc);
                                }
                            } else {
                                if (!cotizante.isExisteNovedadCOM()) {
                                    ValidadorUtil.validarObjeto(cotizante, vc);
                                }
                            }
                        } catch (ApplicationException ae) {
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                    } else {
                        if (aporte != null) {
                            aporte.setEliminarAporte(true);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_ARP.getIdSubsistema())) {
                // Solo aplica si no existen novedades SLN ni COM
                if (!cotizante.isExisteNovedadSLN() && !cotizante.isExisteNovedadCOM()) {
                    // A work center is required only when the aportante is independent, and a risk
                    // class only when the cotizante has worked days. Both flags shape the ARP rule
                    // set.
                    boolean centroTrabajoRequerido = planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpAportante().equals(TipoAportanteType.INDEPENDIENTE.getIdTipoAportante());
                    boolean claseRiesgoRequerido = cotizante.isEsCotizanteDiasLab();
                    vc = new CotizanteAporteRiesgoValidatorCfg(centroTrabajoRequerido, claseRiesgoRequerido);

                    AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);

                    if (aporte != null) {
                        aporte.setEliminarAporte(false);
                    }

                    // Same R/O handling as salud. Only the rule set and the subsystem change.
                    switch (obl.getTpObligatoriedad()) {
                    // Reporte totalmente obligatorio
                    case R:
                        try {
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            ValidadorUtil.validarObjeto(cotizante, vc);
                        } catch (ApplicationException ae) {
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                        break;

                    // Reporte opcional
                    case O:
                        // Si se reportó el aporte en la planilla anterior, se valida frente a los
                        // datos que quedaron como anterior
                        if (aporte != null && aporte.isSubsistemaAportadoSS()) {
                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            try {
                                if (isCotizanteRegistroAPlanillaN(cotizante, planillaAportante)) {
                                    if (!cotizante.isExisteNovedadCOM() && aporte.getValorAporteSubsistema().compareTo(BigDecimal.valueOf(0)) > 0 && aporte.getTarifaSubsistema().compareTo(BigDecimal.valueOf(0)) > 0) {
                                        ValidadorUtil.validarObjeto(cotizante, vc);
                                    }
                                } else {
                                    if (!cotizante.isExisteNovedadCOM()) {
                                        ValidadorUtil.validarObjeto(cotizante, vc);
                                    }
                                }
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }

                        break;
                    default:
                        break;
                    }
                }

            }
        }

        // One exception carries every failure from every subsystem checked in this call.
        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida las reglas de negocio sobre aportes a SS de un cotizante
     * 
     * @param cotizante
     * @throws ApplicationException
     */
    private static void validarReglasNegocioAportesSS(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Business rules run after the required-data pass. Each rule is caught on its own so all
        // failures are reported together.
        NSOIRNCotizanteBiz validador = new NSOIRNCotizanteBiz();
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        try {
            // RN030 on the work center applies only when ARP is R and there is no SLN or COM
            // novedad.
            ObligatoriedadDTO obl = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);

            if (obl.getTpObligatoriedad().equals(TipoObligatoriedadType.R)) {
                // Solo aplica si no existen novedades SLN ni COM
                if (!cotizante.isExisteNovedadSLN() && !cotizante.isExisteNovedadCOM()) {
                    NSOIRNCotizante.validarRN030CentroDeTrabajo(cotizante, planilla);
                }
            }
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
            // The UPC value is checked only for type 40 and only when it is present and was
            // changed, against the health liquidation period.
            if (cotizante.getValorUPC() != null && cotizante.isValorUpcModificado()) {
                try {
                    validador.validarRN023valorUPCValido(cotizante.getValorUPC(), planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar());
                } catch (ApplicationException ae) {
                    ExceptionUtils.addAppExceptions(excepciones, ae);
                }
            }
        }

        if (cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante())) {
            // existe configuracion del tipo cotizante
            if (cotizante.isExisteConfiguracionTpCzte4()) {
                // valida la validez del IBC vs el Aporte, solamente si ibc y aporte salud no son
                // nulos
                try {
                    if (cotizante.getIbcSalud() != null && cotizante.getValorAporteSalud() != null) {
                        validador.validarIbcAporteMadresCom(cotizante.getIbcSalud(), cotizante.getValorAporteSalud(), planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar());
                    }
                } catch (ApplicationException ae) {
                    ExceptionUtils.addAppExceptions(excepciones, ae);
                }
            }
        }

        // hacer las validaciones sobre los aportes
        // no puede haber un aporte negativo
        try {
            // Negative aportes are rejected for every cotizante and planilla type.
            NSOIRNCotizante.validarNoHayAporteNegativoSS(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // sólo si la configuración lo permite, validar modificación de conceptos de pensión
        if (planilla.getNormatividad().containsKey(NormatividadType.DAS_PERMITE_EDICION_IBC)) {
            try {
                NSOIRNCotizante.validarModificacionPension(cotizante);
            } catch (ApplicationException ae) {
                ExceptionUtils.addAppExceptions(excepciones, ae);
            }
        }

        // SI Planilla es X
        if (planilla.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla())) {
            // Aplicar RN016.Datos Cotizante proceso Planilla tipo X - Empresas Liquidadas
            try {
                NSOIRNCotizante.validarCotizantePlanillaTipoXRN016(cotizante);
            } catch (ApplicationException ae) {
                ExceptionUtils.addAppExceptions(excepciones, ae);
            }
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida las reglas de negocio sobre aportes a SS de un cotizante para planilla F
     * 
     * @param cotizante
     * @throws ApplicationException
     */
    private static void validarReglasNegocioAportesSSPlanillaF(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Planilla F has a smaller rule set: negative aportes plus total IBC checks for each
        // subsystem that has an administradora.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        // hacer las validaciones sobre los aportes
        // no puede haber un aporte negativo
        try {
            NSOIRNCotizante.validarNoHayAporteNegativoSS(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // Debe reportar el IBC total de cotización
        if (cotizante.getCodigoAdmPension() != null && !cotizante.getCodigoAdmPension().equals("")) {
            try {
                // validar IBC total de cotizacion para pension
                NSOIRNCotizante.validarIBCTotalCotizacionPension(cotizante);
            } catch (ApplicationException ae) {
                ExceptionUtils.addAppExceptions(excepciones, ae);
            }
        }

        // The same gate applies to salud, on its own administradora code.
        if (cotizante.getCodigoAdmSalud() != null && !cotizante.getCodigoAdmSalud().equals("")) {
            try {
                // validar IBC total de cotizacion para salud
                NSOIRNCotizante.validarIBCTotalCotizacionSalud(cotizante);
            } catch (ApplicationException ae) {
                ExceptionUtils.addAppExceptions(excepciones, ae);
            }
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida las reglas de negocio sobre aportes a SS de un cotizante para SLNCOM
     * 
     * @param cotizante
     * @throws ApplicationException
     */
    private static void validarReglasNegocioAportesSSSlnCom(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Compared with validarReglasNegocioAportesSS, RN030 is not gated on SLN/COM novedades,
        // UPC is checked whenever present rather than only when modified, and there are no type 4
        // or planilla X rules.
        NSOIRNCotizanteBiz validador = new NSOIRNCotizanteBiz();
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        try {
            ObligatoriedadDTO obl = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);

            if (obl.getTpObligatoriedad().equals(TipoObligatoriedadType.R)) {
                NSOIRNCotizante.validarRN030CentroDeTrabajo(cotizante, planilla);
            }
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
            if (cotizante.getValorUPC() != null) {
                try {
                    validador.validarRN023valorUPCValido(cotizante.getValorUPC(), planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar());
                } catch (ApplicationException ae) {
                    ExceptionUtils.addAppExceptions(excepciones, ae);
                }
            }
        }

        // hacer las validaciones sobre los aportes
        // no puede haber un aporte negativo
        try {
            NSOIRNCotizante.validarNoHayAporteNegativoSS(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // sólo si la configuración lo permite, validar modificación de conceptos de pensión
        if (planilla.getNormatividad().containsKey(NormatividadType.DAS_PERMITE_EDICION_IBC)) {
            try {
                NSOIRNCotizante.validarModificacionPension(cotizante);
            } catch (ApplicationException ae) {
                ExceptionUtils.addAppExceptions(excepciones, ae);
            }
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida las reglas de negocio sobre aportes a PF de un cotizante
     * 
     * @param cotizante
     * @throws ApplicationException
     */
    public static void validarReglasNegocioAportesPF(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Parafiscal rules: no negative PF aporte, and the rules for planillas Y and I. Both run
        // and are reported together.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        // hacer las validaciones sobre los aportes
        // no puede haber un aporte negativo
        try {
            NSOIRNCotizante.validarNoHayAporteNegativoPF(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // Aplica las reglas de planillas tipo Y e I
        try {
            NSOIRNCotizante.aplicarRNTpPnllaYeI(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes de un cotizante
     * 
     * @param cotizante
     * @param planilla
     */
    public static void validarDatosAportesSSRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Path for a cotizante that is a registro A of a planilla N; isCotizanteRegistroAPlanillaN
        // decides this.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
        NSOIRNCotizante validador = new NSOIRNCotizante();

        // validar campos requeridos
        validarDatosRequeridosAportesSS(cotizante, planilla);

        try {
            // Salary, days, IBC, administradoras and cotización are each checked with the rules
            // for registro A of planilla N, scoped to the social-security category where the rule
            // takes one.
            validador.validarSalarioRegistroAPlanillaN(cotizante);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            validador.validarDiasRegistroAPlanillaN(cotizante, false, CategoriaSubsistemaType.SEGURIDAD_SOCIAL);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            validador.validarIBCRegistroAPlanillaN(cotizante, CategoriaSubsistemaType.SEGURIDAD_SOCIAL);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            validador.validarAdministradorasSSRegistroAPlanillaN(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            validador.validarCotizacionRegistroAPlanillaN(cotizante, planilla, CategoriaSubsistemaType.SEGURIDAD_SOCIAL);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes de un cotizante
     * 
     * @param cotizante
     * @param planilla
     */
    public static void validarDatosAportesSSNormal(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Normal path: required data first, then the business rules of
        // validarReglasNegocioAportesSS.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        // validar campos requeridos
        validarDatosRequeridosAportesSS(cotizante, planilla);

        try {
            validarReglasNegocioAportesSS(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes de un cotizante
     * 
     * @param cotizante
     * @param planilla
     */
    public static void validarDatosAportesSS(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Picks the planilla N registro A path or the normal path. Both start with
        // validarDatosRequeridosAportesSS.
        boolean cotAPlanillaN = isCotizanteRegistroAPlanillaN(cotizante, planilla);

        if (!cotAPlanillaN) {
            validarDatosAportesSSNormal(cotizante, planilla);
        } else {
            validarDatosAportesSSRegistroAPlanillaN(cotizante, planilla);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes parafiscales de un cotizante cuando el cotizante a registrado a la planilla N
     * 
     * @param cotizante
     * @param planilla
     */
    public static void validarDatosAportesPFRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
        NSOIRNCotizante validador = new NSOIRNCotizante();

        // validar campos requeridos
        try {
            // Unlike the social-security path, required parafiscal failures are caught here, so
            // the planilla N checks below still run.
            validarDatosRequeridosAportesPF(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        // Si un aporte parafiscal tiene obligatoriedad N dentro del Objeto Obligatoriedad se
        // debe de eliminar de forma automatica antes de hacer las validaciones
        NSOIRNCotizante.eliminarAportesObligatoriedadNoAplica(cotizante, cotizante.getOpcionesObligatoriedad());

        try {
            validador.validarDiasRegistroAPlanillaN(cotizante, false, CategoriaSubsistemaType.PARAFISCALES);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            validador.validarIBCRegistroAPlanillaN(cotizante, CategoriaSubsistemaType.PARAFISCALES);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            validador.validarAdministradorasPFRegistroAPlanillaN(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }
        try {
            validador.validarCotizacionRegistroAPlanillaN(cotizante, planilla, CategoriaSubsistemaType.PARAFISCALES);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes parafiscales de un cotizante en una planilla N que sea diferente al registro de
     * correccion
     * 
     * @param cotizante
     * @param planilla
     */
    public static void validarDatosAportesPFNormal(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        // validar campos requeridos
        try {
            // Required and business-rule failures are gathered together, so a missing field does
            // not hide a business-rule error.
            validarDatosRequeridosAportesPF(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        try {
            validarReglasNegocioAportesPF(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * True only on a planilla N and only for a cotizante whose COR novedad has correction type A.
     * For example, on a planilla N a COR of any other type gives false, as does a missing COR.
     */
    public static boolean isCotizanteRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) {
        NovedadDTO novCOR = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.CORCorreccion);
        boolean cotAPlanillaN = planilla.getIdSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) && novCOR != null && novCOR.getTipoCorreccion().equals(TipoRegistroMNType.A);
        return cotAPlanillaN;
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes de un cotizante
     * 
     * @param cotizante
     * @param planilla
     */
    public static void validarDatosAportesPF(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Normal path also applies the subtype 10 CCF floor. That check runs only if
        // validarDatosAportesPFNormal returned without throwing.
        boolean cotAPlanillaN = isCotizanteRegistroAPlanillaN(cotizante, planilla);

        if (!cotAPlanillaN) {
            validarDatosAportesPFNormal(cotizante, planilla);
            validarIbcSubtipoCotizante10(cotizante, planilla);
        } else {
            validarDatosAportesPFRegistroAPlanillaN(cotizante, planilla);
        }
    }
    
    /**
     * RN012.3 Si Subtipo cotizante =10, el IBC para Caja de Compensación no 
     * debe ser menor a 2 SMMLV, de lo contrario generar novedad, error u observación.
     * @param cotizante
     * @param planilla
     * @throws ApplicationException 
     */
    public static void validarIbcSubtipoCotizante10(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // The floor uses the general SMMLV parameter for the non-health liquidation period, not
        // the SMMLV stored on the cotizante.
        ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
        //Si Subtipo cotizante =10
        if (cotizante.getIdSubtipoCotizante() != null && cotizante.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_10_RESIDENTE_EXTERIOR.getIdSubTpCotizante())) {
            
            //2 SMMLV
            BigDecimal SMMLVGeneral = mngr.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar()).getValorNumerico();
            BigDecimal cantidadSalarios = new BigDecimal(2);
            // Two SMMLV at the calculator's precision. For example, SMMLV 1,000,000 gives
            // 2,000,000, and a CCF IBC of 1,999,999 throws 9173.
            BigDecimal SalarioCalculado = cantidadSalarios.multiply(SMMLVGeneral, CotizanteCalculator.CONFIGURACION_PRECISION);
            
            //Debe validar IBC caja de compensación
            AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
            // A cotizante without a CCF aporte is not checked at all.
            if(aporte != null && aporte.getIbcSubsistema().compareTo(SalarioCalculado) < 0){
                throw new ApplicationException(9173);
            }
            
        }
    }

    /**
     * Metodo que valida todos los datos necesarios requeridos para los aportes parafiscales de un
     * cotizante
     * 
     * @param cotizante
     * @param aportante
     * @throws ApplicationException
     */
    public static void validarDatosRequeridosAportesPF(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO aportante) throws ApplicationException {
        // One obligatoriedad per parafiscal subsystem. Each branch clears the loading removal
        // flag, then completes and validates, or flags the aporte for removal.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        for (ObligatoriedadDTO obl : cotizante.getOpcionesObligatoriedad()) {
            ValidatorConfiguration vc = null;

            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema())) {
                AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);

                if (aporte != null) {
                    aporte.setEliminarAporte(false);
                }

                vc = new CotizanteAporteCCFValidatorCfg();

                switch (obl.getTpObligatoriedad()) {
                // Required CCF is completed and validated even when it was not reported.
                case R:
                    try {
                        completarAporte(aporte, null, aportante, cotizante, true);
                        ValidadorUtil.validarObjeto(cotizante, vc);
                    } catch (ApplicationException ae) {
                        ExceptionUtils.addAppExceptions(excepciones, ae);
                    }
                    break;

                case O:
                    // Unlike ICBF, SENA, ESAP and MINEDU below, optional CCF depends on
                    // isSubsistemaAportadoSS and has no tarifa-zero alternative.
                    if (aporte != null && aporte.isSubsistemaAportadoSS()) {
                        // Se completa el aporte a patir de los datos pagados
                        completarAporte(aporte, null, aportante, cotizante, true);

                        try {
                            ValidadorUtil.validarObjeto(cotizante, vc);
                        } catch (ApplicationException ae) {
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                    } else {
                        if (aporte != null) {
                            aporte.setEliminarAporte(true);
                        }
                    }
                    break;
                default:
                    break;
                }
            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema())) {
                AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ICBF);

                if (aporte != null) {
                    aporte.setEliminarAporte(false);
                }

                vc = new CotizanteAporteICBFvalidatorCfg();

                switch (obl.getTpObligatoriedad()) {
                case R:
                    try {
                        completarAporte(aporte, null, aportante, cotizante, true);
                        ValidadorUtil.validarObjeto(cotizante, vc);
                    } catch (ApplicationException ae) {
                        ExceptionUtils.addAppExceptions(excepciones, ae);
                    }
                    break;
                case O:
                    // Optional ICBF is kept when it was reported as aportado PF, or when its
                    // tarifa is zero and cumpleCondicionesTarifaCero accepts the cotizante.
                    if (aporte != null && (aporte.isSubsistemaAportadoPF() || cumpleCondicionesTarifaCero(cotizante, aportante, aporte))) {
                        // Se completa el aporte a patir de los datos pagados
                        completarAporte(aporte, null, aportante, cotizante, true);
                        try {
                            ValidadorUtil.validarObjeto(cotizante, vc);
                        } catch (ApplicationException ae) {
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                    } else {
                        if (aporte != null) {
                            aporte.setEliminarAporte(true);
                        }
                    }

                    break;
                // ICBF obligatoriedad N always flags the aporte for removal.
                case N:
                    if (aporte != null) {
                        aporte.setEliminarAporte(true);
                    }

                    break;
                default:
                    break;
                }
            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema())) {
                AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SENA);

                if (aporte != null) {
                    aporte.setEliminarAporte(false);
                }

                vc = new CotizanteAporteSENAValidatorCfg();

                switch (obl.getTpObligatoriedad()) {
                case R:
                    try {
                        completarAporte(aporte, null, aportante, cotizante, true);
                        ValidadorUtil.validarObjeto(cotizante, vc);
                    } catch (ApplicationException ae) {
                        ExceptionUtils.addAppExceptions(excepciones, ae);
                    }
                    break;
                case O:
                    // Same rule as ICBF: reported as aportado PF, or zero tarifa under the
                    // tarifa-zero conditions.
                    if (aporte != null && (aporte.isSubsistemaAportadoPF() || cumpleCondicionesTarifaCero(cotizante, aportante, aporte))) {
                        // Se completa el aporte a patir de los datos pagados
                        completarAporte(aporte, null, aportante, cotizante, true);
                        try {
                            ValidadorUtil.validarObjeto(cotizante, vc);
                        } catch (ApplicationException ae) {
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                    } else {
                        if (aporte != null) {
                            aporte.setEliminarAporte(true);
                        }
                    }
                    break;
                // SENA N is flagged for removal like ICBF N.
                case N:
                    if (aporte != null) {
                        aporte.setEliminarAporte(true);
                    }
                    break;
                default:
                    break;
                }

            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_ESAP.getIdSubsistema())) {
                AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ESAP);

                if (aporte != null) {
                    aporte.setEliminarAporte(false);
                }

                vc = new CotizanteAporteESAPValidatorCfg();

                switch (obl.getTpObligatoriedad()) {
                case R:
                    try {
                        completarAporte(aporte, null, aportante, cotizante, true);
                        ValidadorUtil.validarObjeto(cotizante, vc);
                    } catch (ApplicationException ae) {
                        ExceptionUtils.addAppExceptions(excepciones, ae);
                    }
                    break;
                case O:
                    // Before deciding, an ESAP aporte has its tarifa and value recalculated
                    // whenever CCF, SENA or ICBF was reported as aportado PF.
                    if (aporte != null) {
                        AporteSubsistemaVO aporteCcf = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
                        AporteSubsistemaVO aporteSena = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SENA);
                        AporteSubsistemaVO aporteIcbf = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ICBF);

                        boolean aplicaAporteESAP = (aporteCcf != null && aporteCcf.isSubsistemaAportadoPF()) || (aporteSena != null && aporteSena.isSubsistemaAportadoPF())
                                || (aporteIcbf != null && aporteIcbf.isSubsistemaAportadoPF());

                        if (aplicaAporteESAP) {
                            LiquidacionCotizanteMngr liquidacionCotizanteMngr = new LiquidacionCotizanteMngr();
                            // The options come from the liquidation manager and are read from its
                            // map under the ESAP key.
                            Map<TipoSubSistemasType, OpcionesAportesDTO> opciones = liquidacionCotizanteMngr.getOpcionesParafiscales(cotizante, aportante);

                            OpcionesAportesDTO opcion = opciones.get(TipoSubSistemasType.SUBSISTEMA_ESAP);

                            // The first positive tarifa in the options wins; if none is positive,
                            // the tarifa stays as reported. For example, options 0 and 0.5 give
                            // 0.5.
                            for (BigDecimal tarifa : opcion.getTarifas()) {
                                if (tarifa != null && tarifa.compareTo(BigDecimal.ZERO) > 0) {
                                    aporte.setTarifaSubsistema(tarifa);
                                    break;
                                }
                            }

                            // The days and IBC inputs come from the reported aporte, so only the
                            // tarifa changes before the value is recalculated.
                            OpcionDiasIBCVO ibcDia = new OpcionDiasIBCVO();
                            ibcDia.setIdTpEmpresa(aportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
                            ibcDia.setSubsistema(aporte.getTipoSubSistemasType());
                            ibcDia.setTarifaActual(aporte.getTarifaSubsistema());
                            ibcDia.setDias(aporte.getNroDiasSubsistema());
                            ibcDia.setIBC(aporte.getIbcSubsistema());
                            ibcDia.setIBCSinRedondeo(aporte.getIbcSinRedondeo());
                            ibcDia.setIBCEditado(aporte.isIbcEditado());

                            // The ESAP obligatoriedad is passed together with the cotizante's
                            // SMMLV. A null result keeps the previous value.
                            BigDecimal valor = liquidacionCotizanteMngr.calcularCotizacionSubsistema(obl, cotizante.getSMMLV(), ibcDia, false, cotizante);
                            if (valor != null) {
                                aporte.setValorAporteSubsistema(valor);
                            }
                        }
                    }

                    // Decided after the recalculation, so a tarifa set above also affects the
                    // tarifa-zero test.
                    if (aporte != null && (aporte.isSubsistemaAportadoPF() || cumpleCondicionesTarifaCero(cotizante, aportante, aporte))) {
                        // Se completa el aporte a patir de los datos pagados
                        completarAporte(aporte, null, aportante, cotizante, true);
                        try {
                            ValidadorUtil.validarObjeto(cotizante, vc);
                        } catch (ApplicationException ae) {
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                    } else {
                        if (aporte != null) {
                            aporte.setEliminarAporte(true);
                        }
                    }
                    break;
                default:
                    break;
                }
            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_MINEDU.getIdSubsistema())) {
                AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_MINEDU);

                if (aporte != null) {
                    aporte.setEliminarAporte(false);
                }

                vc = new CotizanteAporteMINEDUValidatorCfg();

                switch (obl.getTpObligatoriedad()) {
                case R:
                    try {
                        completarAporte(aporte, null, aportante, cotizante, true);
                        ValidadorUtil.validarObjeto(cotizante, vc);
                    } catch (ApplicationException ae) {
                        ExceptionUtils.addAppExceptions(excepciones, ae);
                    }
                    break;
                case O:
                    // Same recalculation as ESAP, under the MINEDU key of the options map.
                    if (aporte != null) {
                        AporteSubsistemaVO aporteCcf = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
                        AporteSubsistemaVO aporteSena = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SENA);
                        AporteSubsistemaVO aporteIcbf = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ICBF);

                        boolean aplicaAporteMINEDU = (aporteCcf != null && aporteCcf.isSubsistemaAportadoPF()) || (aporteSena != null && aporteSena.isSubsistemaAportadoPF()) || (aporteIcbf != null && aporteIcbf.isSubsistemaAportadoPF());

                        if (aplicaAporteMINEDU) {
                            LiquidacionCotizanteMngr liquidacionCotizanteMngr = new LiquidacionCotizanteMngr();
                            Map<TipoSubSistemasType, OpcionesAportesDTO> opciones = liquidacionCotizanteMngr.getOpcionesParafiscales(cotizante, aportante);

                            OpcionesAportesDTO opcion = opciones.get(TipoSubSistemasType.SUBSISTEMA_MINEDU);

                            // As with ESAP, the first positive tarifa wins and a zero-only list
                            // leaves the reported tarifa.
                            for (BigDecimal tarifa : opcion.getTarifas()) {
                                if (tarifa != null && tarifa.compareTo(BigDecimal.ZERO) > 0) {
                                    aporte.setTarifaSubsistema(tarifa);
                                    break;
                                }
                            }

                            OpcionDiasIBCVO ibcDia = new OpcionDiasIBCVO();
                            ibcDia.setIdTpEmpresa(aportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
                            ibcDia.setSubsistema(aporte.getTipoSubSistemasType());
                            ibcDia.setTarifaActual(aporte.getTarifaSubsistema());
                            ibcDia.setDias(aporte.getNroDiasSubsistema());
                            ibcDia.setIBC(aporte.getIbcSubsistema());
                            ibcDia.setIBCSinRedondeo(aporte.getIbcSinRedondeo());
                            ibcDia.setIBCEditado(aporte.isIbcEditado());

                            BigDecimal valor = liquidacionCotizanteMngr.calcularCotizacionSubsistema(obl, cotizante.getSMMLV(), ibcDia, false, cotizante);
                            if (valor != null) {
                                aporte.setValorAporteSubsistema(valor);
                            }
                        }
                    }

                    // Kept when aportado PF or under the tarifa-zero conditions; otherwise flagged
                    // for removal.
                    if (aporte != null && (aporte.isSubsistemaAportadoPF() || cumpleCondicionesTarifaCero(cotizante, aportante, aporte))) {
                        // Se completa el aporte a patir de los datos pagados
                        completarAporte(aporte, null, aportante, cotizante, true);
                        try {
                            ValidadorUtil.validarObjeto(cotizante, vc);
                        } catch (ApplicationException ae) {
                            ExceptionUtils.addAppExceptions(excepciones, ae);
                        }
                    } else {
                        if (aporte != null) {
                            aporte.setEliminarAporte(true);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Retorna el tope máximo y mínimo del salario del cotizante
     * 
     * @param datosBasicos
     * @param smmlv
     * @param planillaJ
     * @return
     * @throws ApplicationException 
     */
    public static BigDecimal[] getTopesSalarioBasico(DatosBasicosCotizanteVO datosBasicos, BigDecimal smmlv, boolean planillaJ) throws ApplicationException {
        // Null maps make the configuration lookup query each type, subtype and extranjería by its
        // own id.
        return getTopesSalarioBasico(datosBasicos, smmlv, planillaJ, null, null, null);
    }    
    
    /**
     * Retorna el tope máximo y mínimo del salario del cotizante
     * 
     * @param datosBasicos
     * @param smmlv
     * @param planillaJ
     * @return
     * @throws ApplicationException 
     */
    public static BigDecimal[] getTopesSalarioBasico(DatosBasicosCotizanteVO datosBasicos, BigDecimal smmlv, boolean planillaJ, Map<Integer, TipoCotizanteVO> tiposCotizanteMap, Map<Integer, SubTipoCotizanteVO> subtiposCotizanteMap, Map<Integer, SubTipoCotizanteVO> extranjeriasCotizanteMap) throws ApplicationException {
        PlanillaConsultaCoherence plnConsulta =new PlanillaConsultaCoherence();
        // Index 0 is the salary floor and index 1 the ceiling, both already multiplied by smmlv. A
        // null ceiling means no upper limit.
        BigDecimal resultado[] = new BigDecimal[2];
        InformacionConfiguracionCotizanteDTO criterio = new InformacionConfiguracionCotizanteDTO();
        criterio.setIdSoiTipoCotizante(datosBasicos.getIdTipoCotizante());
        criterio.setIdSoiSubTipoCotizante(datosBasicos.getIdSubtipoCotizante());
        criterio.setIdSoiExtranjeria(datosBasicos.getIdSCExtranjeria());
        // Se usa mapa para busqueda en memoria para los tipos de cotizante, subtipos de cotizante o extranjeria. Si esta vacia se hace la consulta individual por idSoi
        InformacionConfiguracionCotizanteDTO ret = plnConsulta.consultarInformacionConfiguracionCotizante(criterio, tiposCotizanteMap, subtiposCotizanteMap, extranjeriasCotizanteMap);

        // Outside planilla J, a salary of exactly zero is rejected when the configuration requires
        // it to be above zero. A null salary skips this test.
        if(!planillaJ && datosBasicos.getSalario() != null && datosBasicos.getSalario().compareTo(BigDecimal.ZERO) == 0 && ret.getObligarSbMayorCero().equals(1) ){
            throw new ApplicationException(13104);
        }
        
        // Type limits are the base. Extranjería limits override them, and subtype limits apply
        // only when there is no extranjería id.
        resultado[0] = ret.getMinSbCantSalarioTipoCotizante();
        resultado[1] = ret.getMaxSbCantSalarioTipoCotizante();

        if (datosBasicos.getIdSCExtranjeria() != null) {
            // Each override replaces a bound only when that bound is configured. So a floor from
            // the type can pair with a ceiling from extranjería: with extranjería max 10 and no
            // extranjería min, the result is type min and 10.
            if (ret.getMinSbCantSalarioExtranjeria() != null) {
                resultado[0] = ret.getMinSbCantSalarioExtranjeria();
            }
            if (ret.getMaxSbCantSalarioExtranjeria() != null) {
                resultado[1] = ret.getMaxSbCantSalarioExtranjeria();
            }
        } else if (datosBasicos.getIdSubtipoCotizante() != null) {
            if (ret.getMinSbCantSalarioSubtipoCotizante() != null) {
                resultado[0] = ret.getMinSbCantSalarioSubtipoCotizante();
            }
            if (ret.getMaxSbCantSalarioSubtipoCotizante() != null) {
                resultado[1] = ret.getMaxSbCantSalarioSubtipoCotizante();
            }
        }
        
        // The floor is multiplied unconditionally, so a floor must always be configured. For
        // example, min 1, max 25 and smmlv 1,000,000 give 1,000,000 and 25,000,000.
        resultado[0] = resultado[0].multiply(smmlv);

        if (resultado[1] != null) {
            resultado[1] = resultado[1].multiply(smmlv);
        }
        return resultado;
    }
    
    /**
     * Valida el salario de un cotizante frente a los topes establecidos para el cotizante
     * 
     * @param datosBasicos
     * @return Objeto que contiene las notificaciones y el salario ajustado en caso de ser
     *         necesario.
     * @throws ApplicationException
     */
    public static ResultadoSalarioBasicoVO validarSalario(DatosBasicosCotizanteVO datosBasicos,
            Calendar periodo, Integer formaElaboracion, boolean planillaJ) throws ApplicationException {
        
        // Tope violations are collected as notifications in the result, not thrown. Only the RN003
        // rule, parameter lookups and getTopesSalarioBasico can throw.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
        ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
        // The general SMMLV for the period drives the January adjustment and the integral floor.
        // The topes below use the cotizante's own SMMLV.
        BigDecimal SMMLVGeneral = mngr.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), periodo).getValorNumerico();
        ResultadoSalarioBasicoVO resultado = new ResultadoSalarioBasicoVO();
        // Starts with the reported salary; each branch below may replace it.
        resultado.setValorSalario(datosBasicos.getSalario());
        
        //Ajuste de calculo para salario segun la forma de elaboracion
        // Se calcula para el primer período del año calendario
        if (aplicaAjusteSalario(formaElaboracion)) {
            // For the listed forms of preparation in January, a salary equal to the previous
            // month's SMMLV is raised to the current SMMLV. For example, last SMMLV 900,000 and
            // salary 900,000 become the current SMMLV.
            if (periodo.get(Calendar.MONTH) == Calendar.JANUARY) {
                Calendar periodoAnt = Calendar.getInstance();
                periodoAnt.setTime(periodo.getTime());
                periodoAnt.add(Calendar.MONTH, -1);
                BigDecimal SMMLVGeneralAnterior = mngr.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), periodoAnt).getValorNumerico();
                // compareTo ignores scale, so 900000 and 900000.00 match here. The tope tests
                // below still read the original reported salary.
                if (datosBasicos.getSalario().compareTo(SMMLVGeneralAnterior) == 0) {
                    resultado.setValorSalario(SMMLVGeneral);
                }
            }
        }
            
        ConfiguracionGeneralConsultaCoherence confPlanilla = new ConfiguracionGeneralConsultaCoherence();
        BigDecimal cantidadSmmlvsSalarioIntegral = null;
        
        // The RN003 parameter is the number of SMMLV an integral salary must reach; multiplying by
        // the general SMMLV gives the integral floor.
        cantidadSmmlvsSalarioIntegral = confPlanilla.consultarParametro(ParametrosType.RN003_SALARIO_INT.getIdSoiParametro(), periodo).getValorNumerico();        
        BigDecimal topeMinimoIntegral = cantidadSmmlvsSalarioIntegral.multiply(SMMLVGeneral);
        NSOIRNCotizante validador = new NSOIRNCotizante();
               
        // The integral minimum rule throws rather than notifying. It is skipped for data loaded
        // from a paid planilla.
        if (datosBasicos.isSalarioIntegral() && !datosBasicos.isCargadoPlanillaPagada()) {
            validador.validarRN003TopeMinimoSalarioIntegral(datosBasicos.getSalario(), SMMLVGeneral,
                    cantidadSmmlvsSalarioIntegral);
        }
        
        // Topes are built with the cotizante's SMMLV and with null maps, so each configuration is
        // looked up by id.
        BigDecimal[] topes = getTopesSalarioBasico(datosBasicos, datosBasicos.getSMMLV(), planillaJ);

        // When floor and ceiling are equal, the salary must match that fixed value exactly. For
        // example, topes 1,000,000 and 1,000,000 with salary 1,200,000 notify 13153 and force
        // 1,000,000. compareTo ignores scale.
        if (topes != null && topes[0] != null && topes[1] != null && topes[0].compareTo(topes[1]) == 0 && datosBasicos.getSalario().compareTo(topes[0]) != 0) {
        	excepciones.add(new ApplicationException(13153, new Object[]{topes[0]}));
        	resultado.setValorSalario(topes[0]);
        } else if (datosBasicos.getSalario().compareTo(topes[0]) < 0) {
        	excepciones.add(new ApplicationException(13001, new Object[]{datosBasicos.getSalario(), topes[0]}));
        	
        	//Para tipo de salario integral debe registrarse siempre el mínimo del salario integral.
        	if(!datosBasicos.isSalarioIntegral()){
        		resultado.setValorSalario(topes[0]);
        	} else{
        		resultado.setValorSalario(cantidadSmmlvsSalarioIntegral.multiply(datosBasicos.getSMMLV()));
        	}
        } else if (topes[1] != null && datosBasicos.getSalario().compareTo(topes[1]) > 0) {
            excepciones.add(new ApplicationException(13002, new Object[]{ topes[1] }));
            resultado.setValorSalario(topes[1]);
        } 
        
        // Effective salary equals the final salary except for integral salaries, recalculated
        // below.
        resultado.setValorSalarioEfectivo(resultado.getValorSalario());
        
        if (datosBasicos.isSalarioIntegral()) {
            BigDecimal porcentaje = null;
            // The base percentage for integral salaries is read for the period and used directly
            // as a multiplier.
            porcentaje = mngr.consultarParametro(ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(), periodo).getValorNumerico();
            
            // A reported salary under the integral floor is raised to it, overriding any tope
            // result. For example, multiplier 13 and SMMLV 1,000,000 give 13,000,000, and a
            // parameter of 0.7 makes the effective salary 9,100,000.
            if (datosBasicos.getSalario().compareTo(topeMinimoIntegral) < 0) {
                resultado.setValorSalario(topeMinimoIntegral);
            }
            resultado.setValorSalarioEfectivo(porcentaje.multiply(resultado.getValorSalario(), CotizanteCalculator.CONFIGURACION_PRECISION));
        }

        // Callers read the notifications from the result; an empty list means the salary passed
        // every tope.
        resultado.setNotificaciones(excepciones);
        return resultado;
    }
    
    /**
     * Metodo que valida el tope minimo de salario integral para un cotizante
     * @param periodoLiquidacionNoSalud
     * @param nuevoSalario
     * @param cotizanteSMMLV
     * @throws ApplicationException
     */
    
    public static void validarSalarioIntegral(PeriodoType periodoLiquidacionNoSalud, BigDecimal nuevoSalario,
            BigDecimal cotizanteSMMLV) throws ApplicationException {
        BigDecimal topeIntegral = null;
        ConfiguracionGeneralConsultaCoherence confPlanilla = new ConfiguracionGeneralConsultaCoherence();
        // The integral multiplier is read for the non-health period and passed with the
        // cotizante's SMMLV to the RN003 rule, which throws if the new salary is too low.
        topeIntegral = confPlanilla.consultarParametro(ParametrosType.RN003_SALARIO_INT.getIdSoiParametro(), periodoLiquidacionNoSalud.getPeriodoCalendar()).getValorNumerico();
        NSOIRNCotizante validador = new NSOIRNCotizante();
        validador.validarRN003TopeMinimoSalarioIntegral(nuevoSalario, cotizanteSMMLV, topeIntegral);           
    }

    /**
     * Proceso que valida que el salario nuevo se encuentre dentro de un rango valido para el
     * cotizante, y que se encuentre por encima del mínimo integral establecido. A su vez este
     * proceso calcula el valor del salario efectivo en función del porcentaje asociado al tipo de
     * cotizante;
     * 
     * @param cotizante
     * @param periodoNoSalud
     * @throws ApplicationException
     */
    public static void validarYCalcularSalarioVSPs(PlanillaCotizanteDTO cotizante, Calendar periodoNoSalud) throws ApplicationException {
        // Delegates to NovedadesValidator.validarYCalcularSalarioVSPs with the same arguments.
        NovedadesValidator.validarYCalcularSalarioVSPs(cotizante, periodoNoSalud);
    }

    /**
     * Returns false only for a registro A of a planilla N with a COM novedad; every other
     * cotizante gets true.
     */
    public static boolean verificarSiDebeValidarObjetosSLN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) {
        //Validación objetos Sln
        if (!isCotizanteRegistroAPlanillaN(cotizante, planillaAportante)) {
            return true;
        }

        //Validación objetos Com
        if (isCotizanteRegistroAPlanillaN(cotizante, planillaAportante) && !cotizante.isExisteNovedadCOM()) {
            return true;
        }

        return false;
    }

    /**
     * Metodo que valida todos los datos necesarios requeridos para los aportes de un cotizante para
     * planillas de tipo X y J
     * 
     * @param cotizante
     * @param planillaAportante
     * @throws ApplicationException 
     */
    public static void validarDatosRequeridosAportesSSPnllaXJ(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException {
        // X/J variant: only O and N pension, and only O salud and ARP, are handled. On X every
        // reported IBC must also match a recalculated one.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        for (ObligatoriedadDTO obl : cotizante.getOpcionesObligatoriedad()) {
            ValidatorConfiguration vc = null;

            CotizanteAporteFSPSolidaridadValidatorCfgPnllaJ vfspsol = null;
            CotizanteAporteFSPSubsistenciaValidatorCfgPnllaJ vfspsub = null;

            // Valida el caso donde el cotizante no debe aportar a pension
            if (TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                cotizante.setSinAportePension(validarNoAportePension(cotizante));
            }

            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema())) {

                // Configuracion para plantilla completa y mal descrita.
                vc = new CotizanteAportePensionValidatorCfgPnllaJ(cotizante.getIdSubtipoCotizante());
                vfspsol = new CotizanteAporteFSPSolidaridadValidatorCfgPnllaJ();
                vfspsub = new CotizanteAporteFSPSubsistenciaValidatorCfgPnllaJ();

                // Se cargaron datos de pension?
                switch (obl.getTpObligatoriedad()) {
                    // Reporte opcional
                    case O:
                    case N:
                        AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
                        AporteSubsistemaVO aporteFSPSol = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                        AporteSubsistemaVO aporteFSPSub = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

                        // FSP aportes are completed first so pension can copy their IBC and days
                        // when its own are zero.
                        if (aporteFSPSol != null) {
                            aporteFSPSol.setEliminarAporte(false);
                            completarAporte(aporteFSPSol, null, planillaAportante, cotizante, true);
                        }

                        if (aporteFSPSub != null) {
                            aporteFSPSub.setEliminarAporte(false);
                            completarAporte(aporteFSPSub, null, planillaAportante, cotizante, true);
                        }

                        if (aportePension != null) {
                            aportePension.setEliminarAporte(false);
                            completarAporte(aportePension, aporteFSPSol, planillaAportante, cotizante, true);

                            //Pnllas Tipo J (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {

                                //Calcular IBC Pension para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                PlanillaCotizanteDTO cotizanteCalc = null;
                                try {
                                    cotizanteCalc = cotizante.clone();
                                } catch (CloneNotSupportedException e) {
                                    excepciones.add(new ApplicationException(1, e));
                                }
                                cotizanteCalc.getDatosBasicosCotizanteVO().setSalario(cotizanteCalc.getSMMLV());
                                cotizanteCalc.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizanteCalc.getSMMLV());

                                OpcionDiasIBCVO opcion = calculator.calcularIBCPensionPlanillaJ(cotizanteCalc, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(), planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aportePension.getNroDiasSubsistema());

                                //Comparar IBC Novedad Pensión con el IBC calculado
                                if (!aportePension.getNroDiasSubsistema().equals(0) && opcion != null && opcion.getIBC() != null 
                                        && opcion.getIBC().compareTo(aportePension.getIbcSubsistema()) > 0
                                        && !cotizanteCalc.getCodTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getCodTpCotizante()) // excluir Cotizante 40
                                        && !planillaAportante.getIdSoiTpPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla())) {
                                    ApplicationException exp = new ApplicationException(13079, new Object[]{aportePension.getIbcSubsistema(), opcion.getIBC()});
                                    excepciones.add(exp);
                                }
                            }
                            //Validacion Planilla X (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC Pension para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                // This sets the effective salary on the real cotizante, so the
                                // change stays after the method returns.
                                cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                // Zero days skips the pension comparison. A null day count would
                                // fail on equals.
                                if (aportePension != null && !aportePension.getNroDiasSubsistema().equals(0)) {
                                    OpcionDiasIBCVO opcion = calculator.calcularIBCPensionPlanillaX(cotizante, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(), planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aportePension.getNroDiasSubsistema());
                                    if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aportePension.getIbcSubsistema()) != 0) {
                                        ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()});
                                        excepciones.add(exp);
                                    }
                                }

                                if (aporteFSPSol != null) {
                                    // The stored FSP aporte has its IBC-edited flag cleared before
                                    // the recalculated IBC is compared.
                                    cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).setIbcEditado(false);
                                    if (!aporteFSPSol.getNroDiasSubsistema().equals(0)) {
                                        OpcionDiasIBCVO opcionFSPSol = calculator.calcularIBCSolidaridadPlanillaX(cotizante, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(), planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporteFSPSol.getNroDiasSubsistema());
                                        if (opcionFSPSol != null && opcionFSPSol.getIBC() != null && opcionFSPSol.getIBC().compareTo(aporteFSPSol.getIbcSubsistema()) != 0) {
                                            ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.getNombre()});
                                            excepciones.add(exp);
                                        }
                                    }
                                }

                                if (aporteFSPSub != null) {
                                    cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).setIbcEditado(false);
                                    if (!aporteFSPSub.getNroDiasSubsistema().equals(0)) {
                                        OpcionDiasIBCVO opcionFSPSub = calculator.calcularIBCSubsistenciaPlanillaX(cotizante, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(), planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporteFSPSub.getNroDiasSubsistema());
                                        if (opcionFSPSub != null && opcionFSPSub.getIBC() != null && opcionFSPSub.getIBC().compareTo(aporteFSPSub.getIbcSubsistema()) != 0) {
                                            ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.getNombre()});
                                            excepciones.add(exp);
                                        }
                                    }
                                }
                            }
                        }

                        // Se excluye el cotizante tipo 51 en planilla X
                        if (((aporteFSPSol != null && aporteFSPSol.isSubsistemaAportadoPnllaJ()) || (aporteFSPSub != null && aporteFSPSub.isSubsistemaAportadoPnllaJ()))
                                && (!TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) || !cotizante.isCotizanteTipo51())) {

                            if (aportePension != null) {
                                try {
                                    // Existing pension is validated with both extra flags off.
                                    ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, false, false); // Pension = R para cotizante
                                } catch (ApplicationException ae) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                }
                            } else {
                                // El aporte de Pensión no se reportó; para validar todos los datos
                                // de aportes se asigna el mismo valor de IBC, Días y Cotización con
                                // el valor real que se obtiene para los fondos FSP
                                aportePension = new AporteSubsistemaVO();
                                aportePension.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
                                completarAporte(aportePension, aporteFSPSol, planillaAportante, cotizante, true);
                                cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePension);
                            }

                            try {
                                if (aporteFSPSol != null) {
                                    // Each FSP fund is validated only if present, each in its own
                                    // try.
                                    ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vfspsol, true, false);
                                }
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                            try {
                                if (aporteFSPSub != null) {
                                    ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vfspsub, true, false);
                                }
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }

                        } else if (aportePension != null && aportePension.isSubsistemaAportadoPnllaJ()) {
                            try {
                                ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, false, cotizante.isPlanillaJReferida());
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }

                            // Si existe pensión y no existen fondos FSP, se crean ambos fondos
                            if (aporteFSPSol == null && aporteFSPSub == null) {
                                aporteFSPSol = new AporteSubsistemaVO();
                                aporteFSPSol.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                                completarAporte(aporteFSPSol, null, planillaAportante, cotizante, true);
                                cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteFSPSol);
                                aporteFSPSub = new AporteSubsistemaVO();
                                aporteFSPSub.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
                                completarAporte(aporteFSPSub, null, planillaAportante, cotizante, true);
                                cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteFSPSub);
                            }
                        } else {
                            if (aportePension != null) {
                                aportePension.setEliminarAporte(true);
                                // se eliminan los fondos FSP junto con la pension
                                if (aporteFSPSol != null) {
                                    aporteFSPSol.setEliminarAporte(true);
                                }
                                if (aporteFSPSub != null) {
                                    aporteFSPSub.setEliminarAporte(true);
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

            }
            // Type 40 uses the UPC rule set for X/J and every other type the standard X/J salud
            // set.
            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema())) {
                if (!cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
                    vc = new CotizanteAporteSaludValidatorCfgPnllaJ();
                } else {
                    vc = new CotizanteAporteSaludUPCValidatorCfgPnllaJ();
                }

                switch (obl.getTpObligatoriedad()) {
                    // Reporte opcional
                    case O:
                        AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);

                        if (aporte != null) {
                            aporte.setEliminarAporte(false);
                        }

                        // Only salud reported in the J data is checked; otherwise it is flagged
                        // for removal.
                        if (aporte != null && aporte.isSubsistemaAportadoPnllaJ()) {
                            //Pnllas Tipo J (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC Salud para validar el IBCNovedad
                                PlanillaCotizanteDTO cotizanteCalc = null;
                                try {
                                    cotizanteCalc = cotizante.clone();
                                } catch (CloneNotSupportedException e) {
                                    excepciones.add(new ApplicationException(1, e));
                                }
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizanteCalc.getSMMLV());
                                cotizanteCalc.getDatosBasicosCotizanteVO().setSalario(cotizanteCalc.getSMMLV());
                                cotizanteCalc.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizanteCalc.getSMMLV());

                                OpcionDiasIBCVO opcion = calculator.calcularIBCSaludPlanillaJ(cotizanteCalc, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(), planillaAportante.getPeriodoLiquidacionSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());

                                //Comparar IBC Novedad Salud con el IBC calculado
                                if (!aporte.getNroDiasSubsistema().equals(0) && opcion != null && opcion.getIBC() != null
                                        && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) > 0
                                        && !cotizanteCalc.getCodTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getCodTpCotizante())
                                        && !planillaAportante.getIdSoiTpPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla())) {
                                    ApplicationException exp = new ApplicationException(13079, new Object[]{aporte.getIbcSubsistema(), opcion.getIBC()});
                                    excepciones.add(exp);
                                }
                            }

                            //Validacion Planilla X (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC Salud para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                // Zero days skips the comparison. Any difference, above or below,
                                // adds 13143.
                                if (!aporte.getNroDiasSubsistema().equals(0)) {
                                    OpcionDiasIBCVO opcion = calculator.calcularIBCSaludPlanillaX(cotizante, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa(), planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());
                                    if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) != 0) {
                                        ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
                                        excepciones.add(exp);
                                    }
                                }
                            }

                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aporte, null, planillaAportante, cotizante, true);

                            //A partir de diciembre de 2015 aplica la validacion para colombianos residentes en el exterior
                            Calendar fechaCalendar = Calendar.getInstance();
                            fechaCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            fechaCalendar.set(Calendar.MINUTE, 0);
                            fechaCalendar.set(Calendar.SECOND, 0);
                            fechaCalendar.set(Calendar.MILLISECOND, 0);
                            fechaCalendar.set(Calendar.DAY_OF_MONTH, 1);
                            fechaCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
                            fechaCalendar.set(Calendar.YEAR, 2015);

                            boolean aplicaFecha = planillaAportante.getPeriodoLiquidacionSalud().getPeriodoCalendar().compareTo(fechaCalendar) >= 0;
                            // True only for a cotizante whose extranjería code is colombiano
                            // residente en el exterior; a null code gives false.
                            boolean isCotColombianoExt = cotizante.getDatosBasicosCotizanteVO().getCodSCExtranjeria() != null && cotizante.getDatosBasicosCotizanteVO().getCodSCExtranjeria().equals(ExtranjeriaCotizanteType.COLOMBIANO_RESIDENTE_EXTERIOR.getCodExtranjeriaCotizante());
                            boolean aporteSubsistemaSaludVO = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null;
                            // The extra check for residents abroad runs only when the period is on
                            // or after the cutoff, salud is present and the cotizante is a
                            // resident abroad.
                            boolean isAplicaValidacionCotExt = aplicaFecha && aporteSubsistemaSaludVO && isCotColombianoExt;
                            try {
                                ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, isAplicaValidacionCotExt, cotizante.isPlanillaJReferida()); // Salud = R para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_ARP.getIdSubsistema())) {
                // Solo aplica si no existen novedades SLN ni COM
                if (!cotizante.isExisteNovedadSLN() && !cotizante.isExisteNovedadCOM()) {
                    vc = new CotizanteAporteRiesgoValidatorCfgPnllaJ();
                    switch (obl.getTpObligatoriedad()) {
                        // Reporte opcional
                        case O:
                            AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);

                            if (aporte != null) {
                                aporte.setEliminarAporte(false);
                            }

                            // ARP is completed before the J and X IBC checks, unlike salud, so
                            // those checks see zeros in place of nulls.
                            if (aporte != null && aporte.isSubsistemaAportadoPnllaJ()) {
                                // Se completa el aporte a patir de los datos pagados
                                completarAporte(aporte, null, planillaAportante, cotizante, true);

                                //Pnllas Tipo J (Referir novedad)
                                if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                    //Calcular IBC Riesgo para validar el IBCNovedad
                                    PlanillaCotizanteDTO cotizanteCalc = null;
                                    try {
                                        cotizanteCalc = cotizante.clone();
                                    } catch (CloneNotSupportedException e) {
                                        excepciones.add(new ApplicationException(1, e));
                                    }

                                    CotizanteCalculator calculator = new CotizanteCalculator(cotizanteCalc.getSMMLV());
                                    cotizanteCalc.getDatosBasicosCotizanteVO().setSalario(cotizanteCalc.getSMMLV());
                                    cotizanteCalc.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizanteCalc.getSMMLV());

                                    OpcionDiasIBCVO opcion = calculator.calcularIBCRiesgoPlanillaJ(cotizanteCalc, planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());

                                    //Comparar IBC Novedad Riesgo con el IBC calculado
                                    if (!aporte.getNroDiasSubsistema().equals(0) && opcion != null && opcion.getIBC() != null 
                                            && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) > 0
                                            && !cotizanteCalc.getCodTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getCodTpCotizante())
                                            && !planillaAportante.getIdSoiTpPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla())) {
                                        ApplicationException exp = new ApplicationException(13079, new Object[]{aporte.getIbcSubsistema(), opcion.getIBC()});
                                        excepciones.add(exp);
                                    }
                                }

                                //Validacion Planilla X (Referir novedad)
                                if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {

                                    //Calcular IBC Riesgo para validar el IBCNovedad
                                    CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                    cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                    if (!aporte.getNroDiasSubsistema().equals(0)) {
                                        OpcionDiasIBCVO opcion = calculator.calcularIBCRiesgosPlanillaX(cotizante, planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());
                                        if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) != 0) {
                                            ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
                                            excepciones.add(exp);
                                        }
                                    }
                                }

                                try {
                                    // The planilla J referida flag is passed through, as for
                                    // salud.
                                    ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, false, cotizante.isPlanillaJReferida()); // Riesgos = R para cotizante
                                } catch (ApplicationException ae) {
                                    ExceptionUtils.addAppExceptions(excepciones, ae);
                                }

                            } else {
                                if (aporte != null) {
                                    aporte.setEliminarAporte(true);
                                }
                            }

                            break;

                        default:
                            break;
                    }

                }

            }
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Returns true when there is no pension aporte, or when its days, tarifa and special-tarifa
     * indicator are null and its IBC is null or zero. Any one of them being set gives false. For
     * example, days 0 counts as set.
     */
    private static boolean validarNoAportePension(PlanillaCotizanteDTO cotizante) {
        AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

        if (aportePension
                != null
                && (aportePension.getNroDiasSubsistema()
                        != null || (aportePension.getIbcSubsistema()
                        != null && !aportePension.getIbcSubsistema().equals(BigDecimal.ZERO)) || aportePension.getTarifaSubsistema()
                != null || aportePension.getIndicadorTarifaEspecialPen()
                != null)) {
            return false;
        }
        return true;
    }

    /**
     * Metodo que valida todos los datos necesarios requeridos para los aportes de un cotizante para
     * planilla de tipo F
     * 
     * @param cotizante
     * @param planillaAportante
     */
    public static void validarDatosRequeridosAportesSSPnllaF(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException {
        // F variant: only optional pension and salud are handled. Any other obligatoriedad or
        // subsystem leaves the aportes as they are.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        for (ObligatoriedadDTO obl : cotizante.getOpcionesObligatoriedad()) {
            ValidatorConfiguration vc = null;

            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema())) {
                // Configuracion para plantilla F
                vc = new CotizanteAportePensionValidatorCfgPnllaF(cotizante.getIdSubtipoCotizante());
                // Se cargaron datos de pension?
                switch (obl.getTpObligatoriedad()) {
                    // Reporte opcional
                    case O:
                        AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

                        if (aportePension != null) {
                            aportePension.setEliminarAporte(false);
                        }

                        // Pension reported as aportado SS is completed and validated; otherwise it
                        // is flagged for removal.
                        if (aportePension != null && aportePension.isSubsistemaAportadoSS()) {
                            completarAporte(aportePension, null, planillaAportante, cotizante, true);
                            try {
                                ValidadorCasosEspeciales.validarObjetoPnllaF(cotizante, vc, true); // Pension = O para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aportePension != null) {
                                aportePension.setEliminarAporte(true);
                            }
                        }
                        break;

                    default:
                        break;
                }

            }

            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema())) {
                // No F rule set is built for type 40, so vc stays null when it is passed below.
                if (!cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
                    vc = new CotizanteAporteSaludValidatorCfgPnllaF();
                }

                switch (obl.getTpObligatoriedad()) {
                    case O:
                        AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);

                        if (aporte != null) {
                            aporte.setEliminarAporte(false);
                        }

                        // Salud follows the same rule as pension: completed and validated if
                        // aportado SS, otherwise flagged.
                        if (aporte != null && aporte.isSubsistemaAportadoSS()) {
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            try {
                                ValidadorCasosEspeciales.validarObjetoPnllaF(cotizante, vc, true); // Salud = O para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes de un cotizante para planillas de tipo X y J
     * 
     * @param cotizante
     * @param planilla
     * @throws ApplicationException 
     */
    public static void validarDatosAportesSSPnllaXJ(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        // validar campos requeridos
        validarDatosRequeridosAportesSSPnllaXJ(cotizante, planilla);

        try {
            validarReglasNegocioAportesSS(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes de un cotizante para planilla de tipo F
     * 
     * @param cotizante
     * @param planilla
     */
    public static void validarDatosAportesSSPnllaF(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        // validar campos requeridos
        validarDatosRequeridosAportesSSPnllaF(cotizante, planilla);

        try {
            validarReglasNegocioAportesSSPlanillaF(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * Metodo que valida todos los datos necesarios requeridos para los aportes parafiscales para
     * Pnllas Tipo X y J
     * 
     * @param cotizante
     * @param planillaAportante
     * @throws ApplicationException
     */
    public static void validarDatosRequeridosAportesPFPnllaXJ(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException {
        // For each parafiscal subsystem on planilla X, the reported IBC must equal a recalculated
        // one. Only O obligatoriedades are handled.
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        for (ObligatoriedadDTO obl : cotizante.getOpcionesObligatoriedad()) {
            ValidatorConfiguration vc = null;

            if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema())) {
                vc = new CotizanteAporteCCFValidatorCfgPnllaJ();
                switch (obl.getTpObligatoriedad()) {
                    case O:
                        AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);

                        if (aporte != null) {
                            aporte.setEliminarAporte(false);

                            //Planilla X (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC Caja para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                // Null or zero days skips the recalculation.
                                if (aporte.getNroDiasSubsistema() != null && !aporte.getNroDiasSubsistema().equals(0)) {

                                    OpcionDiasIBCVO opcion = null;
                                    // Type 51 cotizantes use a CCF calculation based on days only.
                                    // Every other type uses the planilla X CCF calculation for the
                                    // non-health period.
                                    if (cotizante.isCotizanteTipo51()) {
                                        opcion = calculator.calcularIBCDiasCCFTpCzte51(cotizante, aporte.getNroDiasSubsistema());
                                    } else {
                                        opcion = calculator.calcularCCFIBCPlanillaX(cotizante, planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());
                                    }

                                    if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) != 0) {
                                        ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_CCF.getNombre()});
                                        excepciones.add(exp);
                                    }
                                }
                            }
                        }

                        // CCF is kept when aportado in the J data. ICBF, SENA, ESAP and MINEDU
                        // below use the PF J flag instead.
                        if (aporte != null && aporte.isSubsistemaAportadoPnllaJ()) {
                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            try {
                                // This overload receives the planilla J referida flag in its last
                                // position.
                                ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, cotizante.isPlanillaJReferida()); // Caja = R para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }

                        break;
                    default:
                        break;
                }
            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema())) {
                vc = new CotizanteAporteICBFvalidatorCfgPnllaJ();
                switch (obl.getTpObligatoriedad()) {
                    case O:
                        AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ICBF);

                        if (aporte != null) {
                            aporte.setEliminarAporte(false);

                            //Planilla X (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC ICBF para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                if (aporte.getNroDiasSubsistema() != null && !aporte.getNroDiasSubsistema().equals(0)) {
                                    // ICBF and SENA pass the aportante type id into the X IBC
                                    // calculation; ESAP and MINEDU do not.
                                    OpcionDiasIBCVO opcion = calculator.calcularICBFIBCPlanillaX(cotizante, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpAportante(), planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());
                                    if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) != 0) {
                                        ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_ICBF.getNombre()});
                                        excepciones.add(exp);
                                    }
                                }
                            }
                        }

                        // Kept only when reported as aportado PF in the J data; otherwise flagged
                        // for removal.
                        if (aporte != null && aporte.isSubsistemaAportadoPFPnllaJ()) {
                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            try {
                                ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, cotizante.isPlanillaJReferida()); // ICBF = R para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }

                        break;
                    default:
                        break;
                }
            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema())) {
                vc = new CotizanteAporteSENAValidatorCfgPnllaJ();
                switch (obl.getTpObligatoriedad()) {
                    case O:
                        AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SENA);

                        if (aporte != null) {
                            aporte.setEliminarAporte(false);

                            //Planilla X (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC SENA para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                if (aporte.getNroDiasSubsistema() != null && !aporte.getNroDiasSubsistema().equals(0)) {
                                    OpcionDiasIBCVO opcion = calculator.calcularIBCSenaPlanillaX(cotizante, planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpAportante(), planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());
                                    if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) != 0) {
                                        ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_SENA.getNombre()});
                                        excepciones.add(exp);
                                    }
                                }
                            }
                        }

                        // SENA follows the ICBF rule.
                        if (aporte != null && aporte.isSubsistemaAportadoPFPnllaJ()) {
                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            try {
                                ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, cotizante.isPlanillaJReferida()); // SENA = R para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }

                        break;

                    default:
                        break;
                }

            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_ESAP.getIdSubsistema())) {
                vc = new CotizanteAporteESAPValidatorCfgPnllaJ();
                switch (obl.getTpObligatoriedad()) {
                    case O:
                        AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ESAP);

                        if (aporte != null) {
                            aporte.setEliminarAporte(false);

                            //Planilla X (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC ESAP para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                if (aporte.getNroDiasSubsistema() != null && !aporte.getNroDiasSubsistema().equals(0)) {
                                    OpcionDiasIBCVO opcion = calculator.calcularIBCESAPPlanillaX(cotizante, planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());
                                    if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) != 0) {
                                        ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_ESAP.getNombre()});
                                        excepciones.add(exp);
                                    }
                                }
                            }
                        }

                        if (aporte != null && aporte.isSubsistemaAportadoPFPnllaJ()) {
                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            try {
                                // ESAP and MINEDU pass false where CCF, ICBF and SENA pass the
                                // planilla J referida flag.
                                ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, false); // ESAP = R para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }

                        break;

                    default:
                        break;
                }

            } else if (obl.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_MINEDU.getIdSubsistema())) {
                vc = new CotizanteAporteMINEDUValidatorCfgPnllaJ();

                switch (obl.getTpObligatoriedad()) {
                    case O:
                        AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_MINEDU);

                        if (aporte != null) {
                            aporte.setEliminarAporte(false);

                            //Planilla X (Referir novedad)
                            if (planillaAportante != null && planillaAportante.getIdSoiTpPlanilla() != null && TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla())) {
                                //Calcular IBC MINEDU para validar el IBCNovedad
                                CotizanteCalculator calculator = new CotizanteCalculator(cotizante.getSMMLV());
                                cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(cotizante.getDatosBasicosCotizanteVO().getSalario()); //Establecemos salario efectivo para los casos de salario integral
                                if (aporte.getNroDiasSubsistema() != null && !aporte.getNroDiasSubsistema().equals(0)) {
                                    OpcionDiasIBCVO opcion = calculator.calcularIBCMINEDUPlanillaX(cotizante, planillaAportante.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), aporte.getNroDiasSubsistema());
                                    if (opcion != null && opcion.getIBC() != null && opcion.getIBC().compareTo(aporte.getIbcSubsistema()) != 0) {
                                        ApplicationException exp = new ApplicationException(13143, new Object[]{TipoSubSistemasType.SUBSISTEMA_MINEDU.getNombre()});
                                        excepciones.add(exp);
                                    }
                                }
                            }
                        }

                        if (aporte != null && aporte.isSubsistemaAportadoPFPnllaJ()) {
                            // Se completa el aporte a patir de los datos pagados
                            completarAporte(aporte, null, planillaAportante, cotizante, true);
                            try {
                                ValidadorCasosEspeciales.validarObjetoPnllaXJ(cotizante, vc, true, false); // MINEDU = R para cotizante
                            } catch (ApplicationException ae) {
                                ExceptionUtils.addAppExceptions(excepciones, ae);
                            }
                        } else {
                            if (aporte != null) {
                                aporte.setEliminarAporte(true);
                            }
                        }

                        break;

                    default:
                        break;
                }

            }
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }

    }

    /**
     * Metodo que valida todos los datos necesarios y las reglas de negocio respectivas para los
     * aportes parafiscales para Planillas X y J
     * 
     * @param cotizante
     * @param planilla
     * @throws ApplicationException 
     */
    public static void validarDatosAportesPFPnllaXJ(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

        // validar campos requeridos
        try {
            // Required failures are caught here, so the PF business rules still run on X/J and
            // both sets are reported together.
            validarDatosRequeridosAportesPFPnllaXJ(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        try {
            // hacer las validaciones sobre los aportes
            validarReglasNegocioAportesPF(cotizante, planilla);
        } catch (ApplicationException ae) {
            ExceptionUtils.addAppExceptions(excepciones, ae);
        }

        if (!excepciones.isEmpty()) {
            throw new ApplicationException(excepciones);
        }
    }

    /**
     * True only when a CCF aporte exists and its tarifa compares equal to zero. compareTo ignores
     * scale, so 0.00 counts.
     */
    public static boolean isAsignarTarifaCeroEsapMinedu(PlanillaCotizanteDTO cotizante) {
        // Si la tarifa de Caja de compensacion es 0 no se debe liquidar ESAP ni MINEDU
        AporteSubsistemaVO aporteCCF = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);

        if (aporteCCF != null && aporteCCF.getTarifaSubsistema() != null && aporteCCF.getTarifaSubsistema().compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }

        return false;
    }

    /**
     * True for planillas N and M, false for every other planilla id.
     */
    public static boolean isPlanillaTipoMN(PlanillaAportanteDTO planilla) {
        if (!planilla.getIdSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) && !planilla.getIdSoiTpPlanilla().equals(TipoPlanillaType.M_MORA.getIdTpPlanilla())) {
            return false;
        }

        return true;
    }

    /**
     * A null form of preparation never triggers the January salary adjustment in validarSalario.
     */
    public static boolean aplicaAjusteSalario(Integer formaElaboracion) {
        if (formaElaboracion == null) {
            return false;
        }

        // True only for the three online-from-paid forms and the preliquidador.
        if (formaElaboracion.equals(FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA.getIdFormaElaboracion()) || formaElaboracion.equals(FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA_GE.getIdFormaElaboracion())
                || formaElaboracion.equals(FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA_SA.getIdFormaElaboracion()) || formaElaboracion.equals(FormaElaboracionType.PRELIQUIDADOR.getIdFormaElaboracion())) {
            return true;
        }

        return false;
    }

    /**
     * Keeps the old signature; esLiqEnLinea false lets FSP aportes with a null tarifa get one
     * looked up.
     */
    public static void completarAporte(AporteSubsistemaVO aporte, AporteSubsistemaVO aporteFSP, PlanillaAportanteDTO planilla, PlanillaCotizanteDTO cotizante) throws ApplicationException {
        completarAporte(aporte, aporteFSP, planilla, cotizante, false);
    }

    /**
     * Para los campos de IBC, días, tarifa y consecuentemente valor de cotización completa con
     * ceros
     * 
     * @param aporte, aporte
     */
    public static void completarAporte(AporteSubsistemaVO aporte, AporteSubsistemaVO aporteFSP, PlanillaAportanteDTO planilla, PlanillaCotizanteDTO cotizante, boolean esLiqEnLinea) throws ApplicationException {
        // Null tarifa collection and administradora map make the lookups below query on their own.
        completarAporte(aporte, aporteFSP, planilla, cotizante, esLiqEnLinea, null, null);
    }
    
    /**
     * Para los campos de IBC, días, tarifa y consecuentemente valor de cotización completa con
     * ceros
     * 
     * @param aporte, aporte
     */
    public static void completarAporte(AporteSubsistemaVO aporte, AporteSubsistemaVO aporteFSP, PlanillaAportanteDTO planilla, PlanillaCotizanteDTO cotizante, boolean esLiqEnLinea, Collection<FspTarifaDTO> tarifasFsp, Hashtable<TipoSubSistemasType, AdministradoraVO> administradorasPfMap) throws ApplicationException {
        // The aporte must not be null. Missing days, IBC and value become zero, so later
        // comparisons never see null.
        if (aporte.getNroDiasSubsistema() == null) {
            aporte.setNroDiasSubsistema(0);
        }

        if (aporte.getIbcSubsistema() == null) {
            aporte.setIbcSubsistema(BigDecimal.ZERO);
        }

        // FSP tarifas are left null here so the FSP case below can look them up.
        if (!aporte.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) && !aporte.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) && aporte.getTarifaSubsistema() == null) {
            aporte.setTarifaSubsistema(BigDecimal.ZERO);
        }

        if (aporte.getValorAporteSubsistema() == null) {
            aporte.setValorAporteSubsistema(BigDecimal.ZERO);
        }

        switch (aporte.getTipoSubSistemasType()) {
            case SUBSISTEMA_ARP:
                if (aporte.getCodClaseRiesgo() == null) {
                    aporte.setCodClaseRiesgo(null);
                }
                break;
            case SUBSISTEMA_PENSION:
                // A zero pension IBC or day count is copied from the FSP aporte when there is one,
                // else zero. For example, pension IBC 0 with solidaridad 2,000,000 for 30 days
                // becomes 2,000,000 and 30.
                if (aporte.getIbcSubsistema() == null || aporte.getIbcSubsistema().compareTo(BigDecimal.ZERO) == 0) {
                    aporte.setIbcSubsistema((aporteFSP != null && aporteFSP.getIbcSubsistema() != null ? aporteFSP.getIbcSubsistema() : BigDecimal.ZERO));
                }

                if (aporte.getNroDiasSubsistema() == null || aporte.getNroDiasSubsistema().equals(0)) {
                    aporte.setNroDiasSubsistema((aporteFSP != null && aporteFSP.getNroDiasSubsistema() != null ? aporteFSP.getNroDiasSubsistema() : 0));
                }

                // With no pension contribution, tarifa and value are zeroed. In online liquidation
                // the IBC and days copied above are zeroed too.
                if (cotizante.isSinAportePension()) {
                    aporte.setTarifaSubsistema(BigDecimal.ZERO);
                    aporte.setValorAporteSubsistema(BigDecimal.ZERO);
                    if (esLiqEnLinea) {
                        aporte.setIbcSubsistema(BigDecimal.ZERO);
                        aporte.setNroDiasSubsistema(0);
                    }
                } else if (cotizante.isLiquidacionSoloFsp() || (aporte.getCodigoAdministradora() == null && cotizante.getIdSubtipoCotizante() != null && cotizante.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante())
                        && planilla != null && planilla.getNormatividad() != null && planilla.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6))) {
                    // Liquidacion solo FSP o subtipo 6 sin administradora: se asigna la administradora FSP
                    aporte.setCodigoAdministradora("FSP001");
                    aporte.setTarifaSubsistema(BigDecimal.ZERO);
                    aporte.setValorAporteSubsistema(BigDecimal.ZERO);
                }
                break;
            case SUBSISTEMA_SOLIDARIDAD:
            case SUBSISTEMA_SUBSISTENCIA:
                // The FSP tarifa is looked up only outside online liquidation. Online, a null FSP
                // tarifa stays null because the zero default above skipped FSP.
                if (aporte.getTarifaSubsistema() == null && !esLiqEnLinea) {
                    FspTarifaDTO tarifa = null;

                    if (planilla != null && tarifa == null) {
                        tarifa = consultarTarifa(cotizante, planilla, tarifasFsp);
                    }

                    // The looked-up row supplies the tarifa for the matching fund; with no row the
                    // tarifa becomes zero.
                    if (tarifa != null) {
                        if (aporte.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)) {
                            aporte.setTarifaSubsistema(tarifa.getTarifaSolidaridad());
                        } else if (aporte.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)) {
                            aporte.setTarifaSubsistema(tarifa.getTarifaSubsistencia());
                        }
                    } else {
                        aporte.setTarifaSubsistema(BigDecimal.ZERO);
                    }
                }
                
                // Same administradora rule as pension, except that the subtype 6 case also needs a
                // positive value.
                if (cotizante.isLiquidacionSoloFsp() || (aporte.getCodigoAdministradora() == null && cotizante.getIdSubtipoCotizante() != null && cotizante.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante()) && planilla != null
                        && planilla.getNormatividad() != null && planilla.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6)
                        && aporte.getValorAporteSubsistema() != null && aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0)) {
                    // Liquidacion solo FSP o subtipo 6 sin administradora: se asigna la administradora FSP
                    aporte.setCodigoAdministradora("FSP001");
                }
                break;
            case SUBSISTEMA_CCF:
                break;
            case SUBSISTEMA_ESAP:
            case SUBSISTEMA_ICBF:
            case SUBSISTEMA_MINEDU:
            case SUBSISTEMA_SENA:
                // Parafiscal administradoras are set on the whole cotizante, using the health
                // period, and only when a planilla is given.
                if (planilla != null) {
                    LiquidacionCotizanteMngr liquidacionCotizanteMngr = new LiquidacionCotizanteMngr();
                    liquidacionCotizanteMngr.colocarDatosAdministradorasPF(cotizante, planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar(), planilla, administradorasPfMap);
                }
                break;
            case SUBSISTEMA_SALUD:
                break;
            default:
                break;
        }
    }

    public static void eliminarAporte(PlanillaCotizanteDTO cotizante, TipoSubSistemasType tipoSubSistema) {
        // Removes the entry at once from the cotizante's aporte map, instead of flagging it.
        cotizante.getMapaAportes().remove(tipoSubSistema);
    }

    // Indica si el aporte tiene tarifa cero y el cotizante es COM, SLN, de aportante clase D o
    // registro A de planilla N
    public static boolean cumpleCondicionesTarifaCero(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO aportante, AporteSubsistemaVO aporte) {

        boolean cotAPlanillaN = isCotizanteRegistroAPlanillaN(cotizante, aportante);

        if (aporte.getTarifaSubsistema() != null && aporte.getTarifaSubsistema().compareTo(BigDecimal.ZERO) == 0
                && (cotizante.isEsCotizanteCom()
                || cotizante.isEsCotizanteSln()
                || aportante.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante().equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante())
                || cotAPlanillaN)) {
            return true;
        }
        return false;

    }

    private static FspTarifaDTO consultarTarifa(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO, Collection<FspTarifaDTO> tarifasFsp) throws ApplicationException {
        FspTarifaDTO tarifa = null;

        // With no SMMLV on the cotizante, the applicability result names the SMMLV parameter. It
        // is read for the non-health period and stored on the basic data, so the lookup changes
        // the cotizante.
        if (planillaCotizanteDTO.getSMMLV() == null) {
            NSOIRNCotizanteBiz validadorBiz = new NSOIRNCotizanteBiz();
            AplicabilidadDTO aplicabilidadDTO = validadorBiz.validarAplicabilidadCotizante(planillaCotizanteDTO, planillaAptDTO);
            ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();
            ParametroDTO param = configuracionGeneralConsultaCoherence.consultarParametro(aplicabilidadDTO.getIdParametroSMMLV(), planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
            planillaCotizanteDTO.getDatosBasicosCotizanteVO().setSMMLV(param.getValorNumerico());
        }
        BigDecimal smmlv = planillaCotizanteDTO.getSMMLV();

        //Las tarifas se establecen en función del periodo de liquidación de salud
        if (tarifa == null) {
            // FSP tarifas are chosen by the health period, as the comment above says. The query
            // asks for rows marked vigente 1.
            Calendar fechaPlanilla = planillaAptDTO.getPeriodoLiquidacionSalud().getPeriodoCalendar();
            PlanillaConsultaCoherence mngr = new PlanillaConsultaCoherence();
            FspTarifaDTO fspTarifaDTO = new FspTarifaDTO();
            fspTarifaDTO.setVigente(1);
            fspTarifaDTO.setFechaInicioVigencia(fechaPlanilla);
            // The pension IBC is used when present; otherwise the solidaridad IBC.
            if (planillaCotizanteDTO.getIbcPension() != null) {
                fspTarifaDTO.setIbcPension(planillaCotizanteDTO.getIbcPension());
            } else {
                fspTarifaDTO.setIbcPension(planillaCotizanteDTO.getIbcFSPSol());
            }
            tarifa = mngr.consultarFspTarifa(fspTarifaDTO, smmlv, tarifasFsp);
        }

        return tarifa;
    }

    /**
     * On a planilla N the removal flags are read from the C copy, and each flagged subsystem is
     * removed from the A copy, the C copy and the cotizante's own map.
     */
    public static void eliminarAportesMarcados(PlanillaCotizanteDTO cotizante, boolean esPlanillaN) {
        if (esPlanillaN) {
            for (AporteSubsistemaVO aporte : cotizante.getCotizanteC().getAportes()) {
                if (aporte != null && aporte.isEliminarAporte()) {
                    cotizante.getCotizanteA().getMapaAportes().remove(aporte.getTipoSubSistemasType());
                    cotizante.getCotizanteC().getMapaAportes().remove(aporte.getTipoSubSistemasType());
                    cotizante.getMapaAportes().remove(aporte.getTipoSubSistemasType());
                }
            }
        } else {
            // Otherwise only the cotizante's own map is scanned and pruned.
            for (AporteSubsistemaVO aporte : cotizante.getAportes()) {
                if (aporte != null && aporte.isEliminarAporte()) {
                    cotizante.getMapaAportes().remove(aporte.getTipoSubSistemasType());
                }
            }
        }
    }

    /**
     * Completa los aportes de pensión y fsp si estan presentes
     * 
     * @param cotizante
     * @param planilla 
     * @throws ApplicationException 
     */
    public static void completarAportesPensionFsp(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
        AporteSubsistemaVO aporteFSPSol = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
        AporteSubsistemaVO aporteFSPSub = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

        //Si se tiene pension pero no se reportaron los fondos FSP, se crean los aportes de FSP
        if (aportePension != null && aporteFSPSol == null && aporteFSPSub == null) {
            aporteFSPSol = new AporteSubsistemaVO();
            aporteFSPSol.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
            completarAporte(aporteFSPSol, null, planilla, cotizante, true);
            cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteFSPSol);
            aporteFSPSub = new AporteSubsistemaVO();
            aporteFSPSub.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
            completarAporte(aporteFSPSub, null, planilla, cotizante, true);
            cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteFSPSub);
        } else if (aportePension == null && aporteFSPSol != null && aporteFSPSub != null) {
            aportePension = new AporteSubsistemaVO();
            aportePension.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
            completarAporte(aportePension, aporteFSPSol, planilla, cotizante, true);
            cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePension);
        }
    }
    
    /**
     * Metodo que valida si se reporto una fecha correcta de radicacion en el exterior
     * @param cotizante
     * @param planilla
     * @throws ApplicationException 
     */
    public static void validarFechaRadicacionExteriorConPeriodo(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
        // Parsed as year-month-day. SimpleDateFormat is lenient by default, so an out-of-range day
        // rolls over instead of failing to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar periodoLiquidacionSalud=null ;
        Calendar fechaRadicacionExterior = Calendar.getInstance();
        
        // A null or empty date skips the whole check.
        if(cotizante.getFechaColResidenteExterior()!=null && ! cotizante.getFechaColResidenteExterior().isEmpty()){
            
            Integer mesLiquidacionSalud = null;
            Integer anhoLiquidacionSalud = null;
                    
            Integer mesRadicacionExterior = null;
            Integer anhoRadicacionExterior = null;
            Integer diaRadicacionExterior = null;
                    
            try {
                periodoLiquidacionSalud = planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar();
                fechaRadicacionExterior.setTime(format.parse(cotizante.getFechaColResidenteExterior()));
                
                mesLiquidacionSalud = periodoLiquidacionSalud.get(Calendar.MONTH);
                anhoLiquidacionSalud = periodoLiquidacionSalud.get(Calendar.YEAR);

                mesRadicacionExterior = fechaRadicacionExterior.get(Calendar.MONTH);
                anhoRadicacionExterior = fechaRadicacionExterior.get(Calendar.YEAR);
                diaRadicacionExterior = fechaRadicacionExterior.get(Calendar.DAY_OF_MONTH);
            }catch(ParseException e){
                // An unparseable date stops validation with a generic application error wrapping
                // the parse failure.
                throw new ApplicationException(1, e);
            }
            //Si el periodo de liquidación es igual al periodo de radicación en el exterior
            if(cotizante.getFechaColResidenteExterior()!=null && mesLiquidacionSalud.equals(mesRadicacionExterior) && anhoLiquidacionSalud.equals(anhoRadicacionExterior)){
                //Si el día de radicación no es el primero del mes
                if(!diaRadicacionExterior.equals(1)) {
                    throw new ApplicationException(13144);            
                }
            }
        }        
    }
    
    /**
     * Metodo que valida que la fecha de radicacion en el exterior reportada no sea mayor al periodo de salud reportado
     * @param planillaCotizanteDTO
     * @param periodoSaludLiquidado
     * @throws ApplicationException 
     */
    public static void validarFechaRadicacionExteriorMayorAPeriodoSalud(PlanillaCotizanteDTO planillaCotizanteDTO, Calendar periodoSaludLiquidado) throws ApplicationException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar fechaRadicacionExterior = Calendar.getInstance();
        
        if (planillaCotizanteDTO.getFechaColResidenteExterior() != null && !planillaCotizanteDTO.getFechaColResidenteExterior().isEmpty()) {

            try {
                // Unlike validarFechaRadicacionExteriorConPeriodo, a parse failure is logged and
                // the check is skipped.
                fechaRadicacionExterior.setTime(format.parse(planillaCotizanteDTO.getFechaColResidenteExterior()));

            } catch (ParseException e) {
                fechaRadicacionExterior = null;
                logger.error("Ocurrio un error: ", e);
            }

            // Throws 13147 when the date's year is later than the period's, or the year is the
            // same and the month later. Any day within the period's month passes.
            if (fechaRadicacionExterior != null && (fechaRadicacionExterior.get(Calendar.YEAR) > periodoSaludLiquidado.get(Calendar.YEAR) || (fechaRadicacionExterior.get(Calendar.MONTH) > periodoSaludLiquidado.get(Calendar.MONTH) && fechaRadicacionExterior.get(Calendar.YEAR) == periodoSaludLiquidado.get(Calendar.YEAR)))) {
                throw new ApplicationException(13147);
            }
        } 
    }
    
    public static void validarExoneradoReformaTributaria(PlanillaCotizanteDTO cotizante, Collection<AplicabilidadDTO> aplicabilidad) throws ApplicationException{
      // Only the first aplicabilidad item whose type code matches the cotizante is considered; the
      // break ends the loop after it.
      for (AplicabilidadDTO item : aplicabilidad){
          if (item.getCodigoTipoCotizante().equals(cotizante.getCodTipoCotizante())){
              // A Ley 1607 cotizante is rejected when the matching item's reforma tributaria flag
              // is null or 0. The cotizante's type code goes into the message.
              if (cotizante.isCotizanteLey1607() && (item.getTipoCzteAplicaReformaT() == null || item.getTipoCzteAplicaReformaT().equals(0))){
                  throw new ApplicationException(13152, new Object[]{cotizante.getCodTipoCotizante()});
             }
          break;
          }
      }
    }
}
