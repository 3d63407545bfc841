/*
 * Turns the several type 02 registers that a planilla file carries for one cotizante into
 * cotizante objects and validates them as a group. procesarGrupoCotizantesTp2 passes each register
 * through procesarBeanRegistroT02 and checks that the registers agree with each other. For
 * ausentismo groups it also collects pension IBC and solidarity fund values. It then runs the day,
 * aporte and multiple-contract validations. validarTopeIBCMultiplesContratos sums IBC and days per
 * subsystem for each type plus identification key and checks the totals against the IBC topes,
 * handing salud to validarTopeIBCSaludMultiplesRegistros. Errors are gathered in one list and
 * raised together through AdicionarAppException, while per-line errors go through the helper so
 * they keep the register's file line number.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcSaludValidator;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Manager whose group and tope checks read the header, the helper and the validation data source
 * held in these fields; the methods use them without null checks.
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {
    /**
     * Header of the aportante planilla; used to load obligatoriedad options and to look up the
     * SMMLV for the non-salud liquidation period.
     */
    private PlanillaAportanteDTO encabezado = null;
    /**
     * Receives semantic exceptions together with the register and its file line number.
     */
    private LiquidacionPlanillaXArchivoHelper helper = null;
    /**
     * Passed to the salud subsystem validator that records IBC tope errors.
     */
    private ValidacionArchivoDataSource datasourceValidacion = null;

    /**
     * Procesa un grupo de cotizantes de la planilla
     * @param grupoCotizantes
     * @param archivoDto
     * @param isValidarMultiplesReg
     */
    public GrupoCotizantesDTO procesarGrupoCotizantesTp2(GrupoCotizantesDTO grupoCotizantes, ArchivoEnProcesoDTO archivoDto, boolean isValidarMultiplesReg) throws ApplicationException {
        // Errors collected across all steps and raised together, so one call can report several
        // problems of the group instead of only the first.
        ArrayList<ApplicationException> excepciones = new ArrayList<ApplicationException>();
        PlanillaCotizanteDTO czte = null;
        // Once set, it skips the later group validations (days and aportes, NEC164, cotizante 30,
        // multiple contracts), which rely on every register having produced a cotizante.
        boolean ocurrioExcepcion = false;
        int indexRegistros = 0;
        // Counts registers that are neither flagged for multi-register novedad nor marked as
        // colombian resident abroad; more than one such register is an error.
        int registrosNovedadesNoMultiRegistros = 0;
        // Running totals of pension IBC and FSP solidaridad and subsistencia aportes, taken from
        // registers where both the SLN adjustment and the COM novedad apply; they are handed to
        // the last register of an ausentismo group.
        BigDecimal ibcAfp = BigDecimal.ZERO;
        BigDecimal AporteFssol = BigDecimal.ZERO;
        BigDecimal AporteFssub = BigDecimal.ZERO;
        // cantidadReg is the group's register count and conteoReg the 1-based position of the
        // current register, used to spot the last one.
        int cantidadReg = 0;
        int conteoReg = 0;
        /* Cuando se presente un solo registro tipo dos, se procesa directamente
         * sin consolidar los valores de los multiples registros */
        if (grupoCotizantes.size() == 1) {
            // A single register needs no consolidation, so it is processed without multi-register
            // validation and returned at once; none of the group checks below run.
            czte = this.procesarBeanRegistroT02(grupoCotizantes.getRegistro(0), archivoDto, false);
            grupoCotizantes.addCzte(czte);
            return grupoCotizantes;
        }
        boolean isColResidenteExt = false;

        //Iteramos todos los tipo registro2 para armar en memoria el contribuyente
        cantidadReg = grupoCotizantes.getCantidadRegistros();
        // Registers are handled in order and the totals are updated after each one, so a register
        // only sees the sums of the registers before it.
        for (PlanillaRegT02 reg : grupoCotizantes.getRegistros()) {
            conteoReg++;
            //Se debe validar que la exoneracion de todos los registros tengan el mismo valor
            for (PlanillaRegT02 reg2 : grupoCotizantes.getRegistros()) {
                // Every pair of registers with the same identification, document type and
                // cotizante type must share the Ley 1607 exoneration value, unless the aportante
                // itself is under that law. Because the inner loop visits both orders, one
                // mismatching pair yields error 20155 once from each side.
                if (reg.getNumeroIdentificacionCotizante4Type().equals(reg2.getNumeroIdentificacionCotizante4Type()) &&
                        reg.getTpDocumentoCotizante3Type().equals(reg2.getTpDocumentoCotizante3Type()) &&
                        reg.getTpCotizante5Type().equals(reg2.getTpCotizante5Type()) &&
                        (!reg.getCotizanteExoneradoLey160776Type().equals(reg2.getCotizanteExoneradoLey160776Type())) &&
                        (!archivoDto.isAportanteLey1607())) {
                    excepciones.add(new ApplicationException(20155, new Object[]{reg.getCotizanteExoneradoLey160776()}));
                    ocurrioExcepcion = true;
                }
            }
            // Only the exact value "X" in the resident abroad field counts; null or any other
            // value is false.
            isColResidenteExt = reg.getColResExt8Type() != null && reg.getColResExt8Type().equals("X");
            //Este tag permite marcar la linea del archivo de Novedades Multiples registros
            if (!reg.isTieneNovedadMultiRegistros() && !isColResidenteExt) {
                registrosNovedadesNoMultiRegistros++;
            }
            // This runs on every iteration, so after a second unflagged register appears, error
            // 20224 is added again for each later register.
            if (registrosNovedadesNoMultiRegistros > 1) {
                excepciones.add(new ApplicationException(20224));
                ocurrioExcepcion = true;
            }
            // On the last register of an ausentismo group, the sums from the earlier registers are
            // stored on it and FSP validation for the group is switched on. Example: earlier
            // pension IBCs of 1,000,000 and 500,000 give the third register an IbcAfp of 1,500,000
            // when both rules applied.
            if (conteoReg == cantidadReg && grupoCotizantes.isAusentismo()) {
                reg.setIbcAfp(ibcAfp);
                reg.setAporteFssol(AporteFssol);
                reg.setAporteFssub(AporteFssub);
                reg.setValidarFspGrupoCztesAusentismo(true);
            }
            // Every register of the group is marked as part of a multi-register cotizante before
            // it is processed.
            reg.setCotizanteMultiplesRegistros(true);
            //Se marca el ultimo registro de un contribuyente
            if (indexRegistros == grupoCotizantes.size() - 1) {
                reg.setCotizanteMultiplesRegistros(true);
            }
            //Se procesan los registros tipo 02
            try {
                // Each resulting cotizante is added to the group, so the cotizante list follows
                // register order; a failing register adds nothing.
                czte = procesarBeanRegistroT02(reg, archivoDto, isValidarMultiplesReg);
                grupoCotizantes.addCzte(czte);
            } catch (ApplicationException exc) {
                // A multiple exception is split so each inner error is tied to the register and
                // its line number. These errors go to the helper and are not added to the list.
                if (exc.getAppExceptionSet() != null && !exc.getAppExceptionSet().isEmpty()) {
                    for (ApplicationException e : exc.getAppExceptionSet()) {
                        this.helper.manejarExcepcionesSemanticas(e, reg, reg.getNumeroLineaArchivo());
                    }
                } else {
                    this.helper.manejarExcepcionesSemanticas(exc, reg, reg.getNumeroLineaArchivo());
                }
                ocurrioExcepcion = true;
            }
            if (czte != null) {
                // The register's values are summed only when both the SLN pension IBC adjustment
                // and the COM novedad FSP rule apply to the cotizante.
                boolean aplicaSLN = NSOIRNCotizanteBiz.aplicaAjusteIbcPensionSLN(czte);
                boolean aplicaNovedadCom = NSOIRNCotizanteBiz.aplicaAporteFSPNovedadCOM(czte);
                if (aplicaSLN && aplicaNovedadCom) {
                    // A missing field or value counts as zero, and each value goes through
                    // longValue before being added, so only its whole part counts.
                    ibcAfp = ibcAfp.add(reg.getIBCPension42() != null && reg.getIBCPension42().getValorNumerico() != null ?
                            BigDecimal.valueOf(reg.getIBCPension42().getValorNumerico().longValue()) : BigDecimal.ZERO);
                    AporteFssol = AporteFssol.add(reg.getApFondoSolidaridadPensionalSubSolidaridad51() != null && reg.getApFondoSolidaridadPensionalSubSolidaridad51().getValorNumerico() != null ?
                            BigDecimal.valueOf(reg.getApFondoSolidaridadPensionalSubSolidaridad51().getValorNumerico().longValue()) : BigDecimal.ZERO);
                    AporteFssub = AporteFssub.add(reg.getApFondoSolidaridadPensionalSubSubsistencia52() != null && reg.getApFondoSolidaridadPensionalSubSubsistencia52().getValorNumerico() != null ?
                            BigDecimal.valueOf(reg.getApFondoSolidaridadPensionalSubSubsistencia52().getValorNumerico().longValue()) : BigDecimal.ZERO);
                }
            }
            indexRegistros++;
        }
        try {
            //Al procesar los registros tipo2 del contribuyente se validan los dias y aportes de los multiples registros
            if (grupoCotizantes.size() > 1 && !ocurrioExcepcion) {
                // Day and aporte checks across the registers run only when every register
                // processed without error; the accumulated pension IBC is passed along.
                validarDiasAportesMulplesRegistros(grupoCotizantes, archivoDto, false, ibcAfp);
            }
        } catch (ApplicationException exc) {
            // A multiple exception is flattened into the list so each inner error is reported on
            // its own.
            if (exc.isMultiple()) {
                excepciones.addAll(exc.getAppExceptionSet());
            } else
                excepciones.add(exc);
            ocurrioExcepcion = true;
        }
        try {
            // For ausentismo groups with multi-register validation on, cotizantes are checked
            // under NEC164 for the salud period, and the day and aporte check runs again.
            if (grupoCotizantes.isAusentismo() && !ocurrioExcepcion && isValidarMultiplesReg) {
                NSOIRNCotizante rnCotizante = new NSOIRNCotizante();
                int cantidadTotalCotizantes = grupoCotizantes.getCotizantes().size();
                // The first cotizante is the reference and subList(1, total) holds all the others;
                // with one cotizante that sublist is empty.
                rnCotizante.validarCotizantesMultiplesRegistrosNEC164(grupoCotizantes.getCotizantes().get(0),
                        grupoCotizantes.getCotizantes().subList(1, cantidadTotalCotizantes),
                        archivoDto.getPeriodoSalud().getPeriodoCalendar(), false);
                validarDiasAportesMulplesRegistros(grupoCotizantes, archivoDto, false, ibcAfp);
            }
        } catch (ApplicationException exc) {
            excepciones.add(exc);
            //Se hace la asociacion del error con el numero de linea
            this.helper.manejarExcepcionesSemanticas(exc, grupoCotizantes.getRegistros().get(0), grupoCotizantes.getRegistros().get(0).getNumeroLineaArchivo());
            ocurrioExcepcion = true;
        }
        try {
            // Runs only with multi-register validation on and no earlier error. A failure here
            // passes the list straight to verificaryLanzarException without setting
            // ocurrioExcepcion.
            if (!ocurrioExcepcion && isValidarMultiplesReg) {
                //Se valida si el contribuyente es czte 30 debe tener mas de 1 registro y un registro debe tener novedad sub 06
                this.validarAportesMulplesRegistrosCzte30Sub06(grupoCotizantes, archivoDto, false);
            }
        } catch (ApplicationException exc) {
            excepciones.add(exc);
            AdicionarAppException.verificaryLanzarException(excepciones);
        }
        // With no error, the multiple-contract validations run when enabled; otherwise the errors
        // gathered so far are raised before the IBC tope check.
        if (!ocurrioExcepcion) {
            if (isValidarMultiplesReg) {
                validacionesCotizantesMultiplesContratos(grupoCotizantes, archivoDto);
            }
        } else {
            //Se lanza el grupo de excepciones reconocidas hasta el momento
            AdicionarAppException.verificaryLanzarException(excepciones);
        }
        // Records on the group whether any step failed.
        grupoCotizantes.setOcurrioExcepcion(ocurrioExcepcion);
        try {
            // The tope check takes the file IBC fields from the first register and receives the
            // error list, so errors it records there are raised below with the rest.
            if (grupoCotizantes != null && !grupoCotizantes.getCotizantes().isEmpty()) {
                //Al procesar los registros tipo2 del contribuyente se valida que el ibc por subsistemas cumpla los topes.
                validarTopeIBCMultiplesContratos(grupoCotizantes.getRegistros().get(0), grupoCotizantes.getCotizantes(), archivoDto, excepciones);
            }
        } catch (ApplicationException exc) {
            excepciones.add(exc);
            //Se hace la asociacion del error con el numero de linea
            this.helper.manejarExcepcionesSemanticas(exc, grupoCotizantes.getRegistros().get(0), grupoCotizantes.getRegistros().get(0).getNumeroLineaArchivo());
        }

        // This final raise covers errors added by the tope check.
        if (!excepciones.isEmpty()) {
            AdicionarAppException.verificaryLanzarException(excepciones);
        }
        return grupoCotizantes;

    }

    /**
     * Valida los topes del IBC por subsistemas cuando existen multiples registros
     *
     * @param bean
     * @param cotizantes
     * @param archivoDto
     * @param excepciones
     */
    public void validarTopeIBCMultiplesContratos(PlanillaRegT02 bean, ArrayList<PlanillaCotizanteDTO> cotizantes, ArchivoEnProcesoDTO archivoDto, Collection<ApplicationException> excepciones) throws ApplicationException {
        // Working totals for the current key, reloaded from the maps at the start of each
        // iteration.
        BigDecimal ibcSalud = BigDecimal.ZERO;
        Integer diasSalud = 0;
        BigDecimal ibcPension = BigDecimal.ZERO;
        Integer diasPension = 0;
        BigDecimal ibcArp = BigDecimal.ZERO;
        Integer diasArp = 0;
        // Extra occurrences of a key; 0 for the first cotizante with that key.
        Integer cantCotizantes = 0;
        // These flags are never reset. Once one cotizante qualifies for a subsystem, the aporte of
        // every later cotizante, of any key, is counted.
        boolean isAplicaAfp = false;
        boolean isAplicaEps = false;
        boolean isAplicaArl = false;
        LiquidacionCotizanteMngr liqCzteMngr = new LiquidacionCotizanteMngr();
        AporteSubsistemaVO aportePension = null;
        AporteSubsistemaVO aporteSalud = null;
        AporteSubsistemaVO aporteArl = null;
        // The first cotizante supplies the SMMLV for every key checked below.
        PlanillaCotizanteDTO planillaCotizanteDTO = cotizantes.get(0);

        // Keys already seen. For each key the maps hold summed IBC and days per subsystem, the
        // count of extra occurrences, and the first cotizante with that key.
        Set<String> cztesMpl = new HashSet<String>();
        HashMap<String, BigDecimal> ibcCztesMplSalud = new HashMap<String, BigDecimal>();
        HashMap<String, BigDecimal> ibcCztesMplPension = new HashMap<String, BigDecimal>();
        HashMap<String, BigDecimal> ibcCztesMplRiesgo = new HashMap<String, BigDecimal>();
        HashMap<String, Integer> diasCztesMplSalud = new HashMap<String, Integer>();
        HashMap<String, Integer> diasCztesMplPension = new HashMap<String, Integer>();
        HashMap<String, Integer> diasCztesMplRiesgo = new HashMap<String, Integer>();
        HashMap<String, Integer> cantCotizantesMap = new HashMap<String, Integer>();

        HashMap<String, PlanillaCotizanteDTO> cztesValidarTopes = new HashMap<String, PlanillaCotizanteDTO>();

        boolean isMultipleCtze = false;
        for (PlanillaCotizanteDTO czte : cotizantes) {
            // The key is the cotizante type id followed by the identification number, so type 1
            // with number 900 gives "1900".
            String keyCzte = czte.getIdTipoCotizante().toString() + czte.getNroIdentificacion();
            ibcSalud = ibcCztesMplSalud.get(keyCzte) == null ? BigDecimal.ZERO : ibcCztesMplSalud.get(keyCzte);
            ibcPension = ibcCztesMplPension.get(keyCzte) == null ? BigDecimal.ZERO : ibcCztesMplPension.get(keyCzte);
            ibcArp = ibcCztesMplRiesgo.get(keyCzte) == null ? BigDecimal.ZERO : ibcCztesMplRiesgo.get(keyCzte);
            diasSalud = diasCztesMplSalud.get(keyCzte) == null ? 0 : diasCztesMplSalud.get(keyCzte);
            diasPension = diasCztesMplPension.get(keyCzte) == null ? 0 : diasCztesMplPension.get(keyCzte);
            diasArp = diasCztesMplRiesgo.get(keyCzte) == null ? 0 : diasCztesMplRiesgo.get(keyCzte);
            cantCotizantes = cantCotizantesMap.get(keyCzte) == null ? 0 : cantCotizantesMap.get(keyCzte);

            // A repeated key raises its count. A new key stores zero sums and days, a count of
            // zero, and this cotizante as the one whose obligatoriedad drives the tope check.
            // Three cotizantes with the same key end with a count of 2.
            if (cztesMpl.contains(keyCzte)) {
                isMultipleCtze = true;
                cantCotizantesMap.put(keyCzte, cantCotizantes + 1);
            } else {
                cztesMpl.add(keyCzte);
                ibcCztesMplSalud.put(keyCzte, ibcSalud);
                ibcCztesMplPension.put(keyCzte, ibcPension);
                ibcCztesMplRiesgo.put(keyCzte, ibcArp);
                diasCztesMplSalud.put(keyCzte, diasSalud);
                diasCztesMplPension.put(keyCzte, diasPension);
                diasCztesMplRiesgo.put(keyCzte, diasArp);
                cantCotizantesMap.put(keyCzte, cantCotizantes);
                cztesValidarTopes.put(keyCzte, czte);
                isMultipleCtze = false;
            }

            // Obligatoriedad options are loaded on demand, with the header, when the cotizante has
            // none yet.
            if (czte.getOpcionesObligatoriedad() == null) {
                czte.setOpcionesObligatoriedad(liqCzteMngr.obtenerOpcionesObligatoriedadCotizante(czte, encabezado));
            }

            aportePension = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
            if (!isAplicaAfp) {
                // Pension applies when the obligatoriedad is R, or when it is O and the aporte
                // names an administradora or a tarifa.
                isAplicaAfp = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getTpObligatoriedad()) ||
                        (TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getTpObligatoriedad()) && aportePension != null && (aportePension.getIdAdministradora() != null || aportePension.getTarifaSubsistema() != null));
            }
            if (isAplicaAfp && aportePension != null) {
                if (isMultipleCtze) {
                    // A repeated key adds to the stored sums; a first occurrence overwrites the
                    // zero entry. IBCs of 1,000,000 and 800,000, each for 30 days, give 1,800,000
                    // and 60 days.
                    ibcCztesMplPension.put(keyCzte, ibcPension.add(aportePension.getIbcSubsistema()));
                    diasCztesMplPension.put(keyCzte, diasPension + aportePension.getNroDiasSubsistema());
                } else {
                    ibcCztesMplPension.put(keyCzte, aportePension.getIbcSubsistema());
                    diasCztesMplPension.put(keyCzte, aportePension.getNroDiasSubsistema());
                }
            }

            aporteSalud = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
            if (!isAplicaEps) {
                // Same rule as pension, applied to salud.
                isAplicaEps = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getTpObligatoriedad()) ||
                        (TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getTpObligatoriedad()) && aporteSalud != null && (aporteSalud.getIdAdministradora() != null || aporteSalud.getTarifaSubsistema() != null));
            }
            if (isAplicaEps && aporteSalud != null) {
                if (isMultipleCtze) {
                    ibcCztesMplSalud.put(keyCzte, ibcSalud.add(aporteSalud.getIbcSubsistema()));
                    diasCztesMplSalud.put(keyCzte, diasSalud + aporteSalud.getNroDiasSubsistema());
                } else {
                    ibcCztesMplSalud.put(keyCzte, aporteSalud.getIbcSubsistema());
                    diasCztesMplSalud.put(keyCzte, aporteSalud.getNroDiasSubsistema());
                }
            }

            aporteArl = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
            if (!isAplicaArl) {
                // Same rule as pension, applied to riesgos.
                isAplicaArl = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP).getTpObligatoriedad()) ||
                        (TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP).getTpObligatoriedad()) && aporteArl != null && (aporteArl.getIdAdministradora() != null || aporteArl.getTarifaSubsistema() != null));
            }
            if (isAplicaArl && aporteArl != null) {
                if (isMultipleCtze) {
                    ibcCztesMplRiesgo.put(keyCzte, ibcArp.add(aporteArl.getIbcSubsistema()));
                    diasCztesMplRiesgo.put(keyCzte, diasArp + aporteArl.getNroDiasSubsistema());
                } else {
                    ibcCztesMplRiesgo.put(keyCzte, aporteArl.getIbcSubsistema());
                    diasCztesMplRiesgo.put(keyCzte, aporteArl.getNroDiasSubsistema());
                }
            }
        }

        // The SMMLV is looked up only when the first cotizante lacks it, using the parameter id
        // from its aplicabilidad and the header's non-salud liquidation period.
        if (planillaCotizanteDTO.getSMMLV() == null) {
            // consulta el SMMLV del periodo cuando el cotizante no lo tiene
            NSOIRNCotizanteBiz validadorBiz = new NSOIRNCotizanteBiz();
            AplicabilidadDTO aplicabilidadDTO = validadorBiz.validarAplicabilidadCotizante(planillaCotizanteDTO, encabezado);
            ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();
            ParametroDTO param = configuracionGeneralConsultaCoherence.consultarParametro(aplicabilidadDTO.getIdParametroSMMLV(), encabezado.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
            planillaCotizanteDTO.getDatosBasicosCotizanteVO().setSMMLV(param.getValorNumerico());
        }

        // Every key gets an entry in every map at its first occurrence, so the values read below
        // are never null.
        for (String keyCzte : cztesMpl) {
            ibcSalud = ibcCztesMplSalud.get(keyCzte);
            ibcPension = ibcCztesMplPension.get(keyCzte);
            ibcArp = ibcCztesMplRiesgo.get(keyCzte);
            diasSalud = diasCztesMplSalud.get(keyCzte);
            diasPension = diasCztesMplPension.get(keyCzte);
            diasArp = diasCztesMplRiesgo.get(keyCzte);
            cantCotizantes = cantCotizantesMap.get(keyCzte);

            //Se valida que el IBC cumpla con los rangos mínimos y máximos.
            /*	Si para cada subsistema no hay IBC o está en cero,se dará por hecho que no requiere realizar aportes,
                  y por lo tanto no se validan los topes en la misma	*/
            if (ibcSalud.compareTo(BigDecimal.ZERO) > 0 && diasSalud > 0) {
                //si el valor del IBC se encuentra por fuera de los rangos máximos o mínimos, se generará el error de validación correspondiente
                validarTopeIBCSaludMultiplesRegistros(cztesValidarTopes.get(keyCzte), excepciones, planillaCotizanteDTO.getSMMLV(), archivoDto.getIdSoiTpEmpresa(),
                        diasSalud, bean.getIBCSalud43(), ibcSalud, cantCotizantes);
            }

            // Pension topes are checked only when the summed IBC and days are both positive; zero
            // means no aporte is expected.
            if (ibcPension.compareTo(BigDecimal.ZERO) > 0 && diasPension > 0) {
                // Passes the key's first cotizante, the file's pension IBC field from the group's
                // first register, and the summed IBC.
                validarTopeIBCPensionMultiplesRegistros(cztesValidarTopes.get(keyCzte), excepciones, planillaCotizanteDTO.getSMMLV(),
                        archivoDto.getIdSoiTpEmpresa(), diasPension, bean.getIBCPension42(), ibcPension, cantCotizantes);
            }

            // Same rule for riesgos, using the file's riesgos IBC field.
            if (ibcArp.compareTo(BigDecimal.ZERO) > 0 && diasArp > 0) {
                validarTopeIBCRiesgosMultiplesRegistros(cztesValidarTopes.get(keyCzte), excepciones, planillaCotizanteDTO.getSMMLV(),
                        archivoDto.getIdSoiTpEmpresa(), diasArp, bean.getIBCRiesgosProfesionales44(), ibcArp, cantCotizantes);
            }
        }
    }

    /**
     * Valida que el ibc de salud este dentro de los topes
     *
     * @param cotizante
     * @param excepciones
     * @param smmlv
     * @param idTpEmpresa
     * @param dias
     * @param campo
     * @param ibcArchivo
     * @param cantCotizantes
     */
    private void validarTopeIBCSaludMultiplesRegistros(PlanillaCotizanteDTO cotizante, Collection<ApplicationException> excepciones,
                                                       BigDecimal smmlv, Integer idTpEmpresa, Integer dias, CampoLeido1747 campo, BigDecimal ibcArchivo, Integer cantCotizantes) throws ApplicationException {
        // The minimum and maximum IBC come from the salud obligatoriedad as counts of SMMLV.
        ObligatoriedadDTO cfg = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
        BigDecimal nroMinimoSmmlvs = cfg.getMinIbcCotizadoCantSmmlv();
        BigDecimal nroMaximoSmmlvs = cfg.getMaxIbcCotizadoCantSmmlv();
        SubsistemaCalculator subsistemaCalculator = new SubsistemaCalculator(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
        // Minimum for the summed days; the second argument is true unless the cotizante is
        // validated offline.
        BigDecimal ibcMinimoSinRedondeo = subsistemaCalculator.obtenerMinimoIBCRedondeado(dias, !cotizante.isValidacionOffline());

        // Stays null when no maximum count is configured, and the validator receives it that way.
        BigDecimal ibcMaximoSinRedondeo = null;
        if (nroMaximoSmmlvs != null) {
            ibcMaximoSinRedondeo = subsistemaCalculator.obtenerMaximoIBCRedondeado(dias);
            // For cotizante types 12 and 19, the maximum is raised by the number of extra
            // registers; with three registers for the key it grows by 2.
            if (cotizante.isCotizanteTipo12() || cotizante.isCotizanteTipo19()) {
                ibcMaximoSinRedondeo = ibcMaximoSinRedondeo.add(new BigDecimal(cantCotizantes));
            }
        }

        // The validator gets the shared collection so it can record any salud tope error there
        // with the file field.
        SubSistemaArcSaludValidator subSistemaArcSaludValidator = new SubSistemaArcSaludValidator(this.datasourceValidacion);
        subSistemaArcSaludValidator.definirExcepcionValidarIBCDiasSalud(campo, excepciones, ibcArchivo, ibcMinimoSinRedondeo, ibcMaximoSinRedondeo);
    }
}
