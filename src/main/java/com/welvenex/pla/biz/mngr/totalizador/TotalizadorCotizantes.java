/*
 * Adds each cotizante's contributions to a PlanillaTotalesDTO, subsystem by subsystem, and can
 * subtract a cotizante back out. totalizarCotizante and restarCotizante run pension, salud and ARP
 * first, then CCF, SENA, ICBF, ESAP and MEN. Pension, salud, ARP and CCF keep one total per
 * administradora code in a Hashtable from getTotalPorSubSistema, while SENA, ICBF, ESAP and MEN
 * keep a single total object on the DTO. Per-instance maps of identification-plus-administradora
 * keys make the non-repeated affiliate counts count a person once. A supplied
 * AplicadorMoraDesconectadoDTO feeds the object factory and the Fosyga percentage, and makes
 * subtraction skip totals that do not exist.
 */
package com.welvenex.pla.biz.mngr.totalizador;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.ConsultaTarifasLiquidacionMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.AplicadorMoraDesconectadoDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalEsapDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalIcbfDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalMinEducacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSenaDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Clase utilizada para totalizar los datos de los cotizantes y obtener
 * las sumatorias respectivas para cada subsistema.
 */
public class TotalizadorCotizantes {

    /** LOGGER. */
    private static final Logger logger = Logger.getLogger(TotalizadorCotizantes.class.getName());

    /**
     * Keys already counted in the pension non-repeated affiliate total. Each key is the
     * identification type, identification number and pension administradora code joined with no
     * separator. Only containsKey is read, so the stored value 1 carries no meaning. The map lives
     * as long as this instance, so totalizing several PlanillaTotalesDTO objects with one instance
     * shares these keys.
     */
    private Map<String, Integer> mapaCotizantesPension = null;

    /**
     * Same role as mapaCotizantesPension for salud, keyed with the salud administradora code.
     */
    private Map<String, Integer> mapaCotizantesSalud = null;

    /**
     * Same role as mapaCotizantesPension for ARP, keyed with the ARP administradora code.
     */
    private Map<String, Integer> mapaCotizantesARP = null;

    /**
     * Same role as mapaCotizantesPension for the caja de compensacion, keyed with the CCF
     * administradora code.
     */
    private Map<String, Integer> mapaCotizantesCCF = null;

    /**
     * Keys already counted in the SENA non-repeated total, built with getCodAdmSENA even though
     * SENA keeps a single total object.
     */
    private Map<String, Integer> mapaCotizantesSENA = null;

    /**
     * Keys already counted in the ICBF non-repeated total, built with getCodAdmICBF.
     */
    private Map<String, Integer> mapaCotizantesICBF = null;

    /**
     * Keys already counted in the ESAP non-repeated total, built with getCodAdmESAP.
     */
    private Map<String, Integer> mapaCotizantesESAP = null;

    /**
     * Keys already counted in the MEN non-repeated total, built with getCodAdmMINEDU.
     */
    private Map<String, Integer> mapaCotizantesMEN = null;

    /**
     * When non-null, the totalizer works in disconnected mode. Every TotalizadorCreacionDeObjetos
     * is built with it, the Fosyga percentage is read from it instead of a configuration query,
     * and each restar method returns early when the total it would change is absent. When null,
     * the no-argument constructor was used and those branches take the configuration path.
     */
    private AplicadorMoraDesconectadoDTO moraDesconectado = null;

    /**
     * Constructor.
     *
     * @param moraDesconectado se utiliza en el aplicador.
     */
    public TotalizadorCotizantes(AplicadorMoraDesconectadoDTO moraDesconectado) {
    	// The mora data is stored before the maps are created; the order has no effect because
    	// nothing reads it during construction.
    	this.moraDesconectado = moraDesconectado;
    	// All eight maps start empty, so the first cotizante seen for any key always counts as
    	// non-repeated.
    	mapaCotizantesPension = new HashMap<String, Integer>();
        mapaCotizantesSalud = new HashMap<String, Integer>();
        mapaCotizantesARP = new HashMap<String, Integer>();
        mapaCotizantesCCF = new HashMap<String, Integer>();
        mapaCotizantesSENA = new HashMap<String, Integer>();
        mapaCotizantesICBF = new HashMap<String, Integer>();
        mapaCotizantesESAP = new HashMap<String, Integer>();
        mapaCotizantesMEN = new HashMap<String, Integer>();
    }

    /**
     * Constructor normal.
     */
    public TotalizadorCotizantes() {
    	// Same empty maps as the other constructor; moraDesconectado stays null, so salud looks up
    	// the Fosyga parameter through ConfiguracionGeneralConsultaCoherence on every call.
    	mapaCotizantesPension = new HashMap<String, Integer>();
        mapaCotizantesSalud = new HashMap<String, Integer>();
        mapaCotizantesARP = new HashMap<String, Integer>();
        mapaCotizantesCCF = new HashMap<String, Integer>();
        mapaCotizantesSENA = new HashMap<String, Integer>();
        mapaCotizantesICBF = new HashMap<String, Integer>();
        mapaCotizantesESAP = new HashMap<String, Integer>();
        mapaCotizantesMEN = new HashMap<String, Integer>();
    }
    /**
	 * Totaliza los datos del cotizante.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param periodoSalud              periodo de la liquidacion salud.
     *
     * @param isPreliquidacion          true si es una preliquidacion, false en caso contrario.
     *
     * @throws ApplicationException     de la aplicación
	 */
    public void totalizarCotizante(PlanillaAportanteDTO planillaAportanteDTO,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud,
			boolean isPreliquidacion) throws ApplicationException {

        // A null cotizante or totals object makes the call a no-op. planillaAportanteDTO is not
        // checked here, and the subsystem methods dereference it for the planilla type and, in
        // salud, for the aportante class and department.
        if(planillaCotizanteDTO == null || planillaTotalesDTO == null){
            return;
        }

        // Social-security subsystems run before the parafiscal ones; each writes to its own entry
        // of planillaTotalesDTO.
        totalizarSeguridadSocial(planillaAportanteDTO,planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
        totalizarParafiscales(planillaAportanteDTO,planillaCotizanteDTO, planillaTotalesDTO, periodoSalud, isPreliquidacion);

    }

    /**
     * Reverses totalizarCotizante for one cotizante, with the same null guard and the same
     * subsystem order. It subtracts amounts and decrements the plain affiliate counts, but it
     * leaves the non-repeated counts, the AS flags and the dedup maps untouched. A person
     * subtracted and then totalized again is therefore not counted again as non-repeated.
     */
    public void restarCotizante(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud, boolean isPreliquidacion) throws ApplicationException {

        // Null cotizante or totals ends the reversal without touching anything.
        if(planillaCotizanteDTO == null || planillaTotalesDTO == null){
            return;
        }

        // Pension, salud and ARP are reversed first, mirroring the order used when adding.
        restarSeguridadSocial(planillaAportanteDTO,planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
        restarParafiscales(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud, isPreliquidacion);
    }

	/**
	 * Runs the three per-administradora social-security totals in sequence; any
	 * ApplicationException from salud's parameter or tariff lookups propagates and leaves pension
	 * already updated.
	 */
	private void totalizarSeguridadSocial(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion) throws ApplicationException {
		// Pension is totalized first, so an exception in salud or ARP leaves the pension total
		// already changed for this cotizante.
		totalizarPension(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
        totalizarSalud(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
        totalizarARP(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
	}

    /**
     * Reverses pension, salud and ARP in that order; a failure part way leaves earlier subsystems
     * already reversed.
     */
    private void restarSeguridadSocial(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion) throws ApplicationException {
            // Each reversal reads the same administradora code from the cotizante that was used
            // when adding.
            restarPension(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
            restarSalud(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
            restarARP(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
        }

	/**
	 * @param planillaAportanteDTO
	 * @param planillaCotizanteDTO
	 * @param planillaTotalesDTO
     * @param periodoSalud              periodo de la liquidacion salud.
     * @param isPreliquidacion          true si es una preliquidacion, false en caso contrario.
	 * @throws ApplicationException
	 */
	private void totalizarParafiscales(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud, boolean isPreliquidacion) throws ApplicationException {

		// Only CCF receives isPreliquidacion, because it creates its total through the same
		// per-administradora factory method style as the social-security subsystems; SENA, ICBF,
		// ESAP and MEN receive the health period instead, which their factory methods take.
		totalizarCCF(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
		totalizarSENA(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
		totalizarICBF(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
		totalizarESAP(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
		totalizarMEN(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
	}

    /**
     * Like totalizarParafiscales, the reversals take the aportante, whose planilla type decides
     * the correction-planilla rule.
     */
    private void restarParafiscales(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud, boolean isPreliquidacion) throws ApplicationException {
        // Each parafiscal reversal only changes totals; nothing new is created on this path.
        restarCCF(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, isPreliquidacion);
        restarSENA(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
        restarICBF(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
        restarESAP(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
        restarMEN(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO, periodoSalud);
    }

    /**
	 * Totaliza la informacion de pension.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param isPreliquidacion          true si es una preliquidacion, false en caso contrario.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarPension(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion) throws ApplicationException {
        // getTotalPorSubSistema creates and registers an empty table if the subsystem has none, so
        // it does not return null and the null test below is only a guard. A missing pension
        // administradora code skips pension entirely for this cotizante.
        Hashtable<String, Object> totalSubsistemaPension = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_PENSION, planillaTotalesDTO);

        // The administradora code is both the table key and part of the dedup key built below.
        String codigoAdmPension = planillaCotizanteDTO.getCodigoAdmPension();

        if(totalSubsistemaPension == null || codigoAdmPension == null){
            return;
        }

        // One PlanillaTotalPensionDTO per administradora code, shared by every cotizante
        // affiliated to it in this planilla.
        PlanillaTotalPensionDTO planillaTotalPensionDTO = (PlanillaTotalPensionDTO) totalSubsistemaPension.get(codigoAdmPension);

        // First cotizante for this administradora: the factory, built with the mora data when
        // present, creates the total for the code and preliquidation flag.
        if (planillaTotalPensionDTO == null) {
        	TotalizadorCreacionDeObjetos creacionObjetos=null;
        	if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalPensionDTO = creacionObjetos.crearPlanillaTotalPensionDTO(codigoAdmPension, isPreliquidacion);
        }
        // Putting the object back is harmless when it already existed and is what registers a
        // newly created total; skipping it would lose the sums below.
        totalSubsistemaPension.put(codigoAdmPension, planillaTotalPensionDTO);

        // Each of the five amounts is added only when the cotizante has it, so a null field leaves
        // that total unchanged. The totals' getters must return non-null values, since add is
        // called on them directly.
        if(planillaCotizanteDTO.getValorAportePensionObligatoria() != null){
            planillaTotalPensionDTO.setVlrTotalCotizacionObligacionesReportadas(
                    planillaTotalPensionDTO.getVlrTotalCotizacionObligacionesReportadas().add(planillaCotizanteDTO.getValorAportePensionObligatoria()));

        }
        if(planillaCotizanteDTO.getValorAportePensionVoluntariaCotizante() != null){
            planillaTotalPensionDTO.setVlrTotalCotizacionVoluntariaReportadas(
                    planillaTotalPensionDTO.getVlrTotalCotizacionVoluntariaReportadas().add(planillaCotizanteDTO.getValorAportePensionVoluntariaCotizante()));
        }
        if(planillaCotizanteDTO.getValorAportePensionVoluntariaAportante() != null){
            planillaTotalPensionDTO.setVlrTotalCotizacionVoluntariaAportante(
                    planillaTotalPensionDTO.getVlrTotalCotizacionVoluntariaAportante().add(planillaCotizanteDTO.getValorAportePensionVoluntariaAportante()));
        }
        if(planillaCotizanteDTO.getValorAporteFSPSolidaridad() != null){
            planillaTotalPensionDTO.setVlrAporteFondoSolidaridadSubCtaSolidaridad(
                    planillaTotalPensionDTO.getVlrAporteFondoSolidaridadSubCtaSolidaridad().add(planillaCotizanteDTO.getValorAporteFSPSolidaridad()));
        }
        if(planillaCotizanteDTO.getValorAporteFSPSubsistencia() != null){
            planillaTotalPensionDTO.setVlrAporteFondoSolidaridadSubCtaSubsistencia(
                    planillaTotalPensionDTO.getVlrAporteFondoSolidaridadSubCtaSubsistencia().add(planillaCotizanteDTO.getValorAporteFSPSubsistencia()));
        }

        // The AS flag is set to 1 when pension, solidaridad or subsistencia for this cotizante is
        // marked for the exit file, through either flag. It is only ever set here, never cleared,
        // so one flagged cotizante marks the whole administradora.
        AporteSubsistemaVO aportePensionCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_PENSION);

        if(aportePensionCotizante != null &&
            (aportePensionCotizante.isIncluirArcSalida() || aportePensionCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalPensionDTO.setAplicaGenerarAS(1);
        }
        AporteSubsistemaVO aporteSolidaridadCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

        if(aporteSolidaridadCotizante != null &&
            (aporteSolidaridadCotizante.isIncluirArcSalida() || aporteSolidaridadCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalPensionDTO.setAplicaGenerarAS(1);
        }

        AporteSubsistemaVO aporteSubsCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

        if(aporteSubsCotizante != null &&
            (aporteSubsCotizante.isIncluirArcSalida() || aporteSubsCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalPensionDTO.setAplicaGenerarAS(1);
        }

        // The affiliate count rises for a positive total pension contribution, or for any value on
        // a correction planilla. Example: a total of 0 is not counted on an ordinary planilla but
        // is counted on a correction planilla. getTotalAportePension must be non-null, or
        // compareTo throws NullPointerException.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getTotalAportePension()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalPensionDTO.setTotalAfiliadosAdministradora(
                    planillaTotalPensionDTO.getTotalAfiliadosAdministradora() + 1L);
        }

        // String concatenation turns null parts into the text "null"; the key ties one person to
        // one pension administradora.
        String llaveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodigoAdmPension();
        // The same positive-or-correction rule applies, plus the key must be new. Example: the
        // same person appearing twice for one administradora adds 2 to the plain count but only 1
        // to the non-repeated count.
        if (!mapaCotizantesPension.containsKey(llaveMapa)
                && (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getTotalAportePension()) < 0
                        || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalPensionDTO.setTotalAfiliadosNoRepetidosAdministradora(
                    planillaTotalPensionDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesPension.put(llaveMapa, 1);
        }
    }

    private void restarPension(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion)
            throws ApplicationException {

        // No null test on the table is needed because getTotalPorSubSistema creates one when
        // absent; a null code still skips the reversal.
        Hashtable<String, Object> totalSubsistemaPension = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_PENSION, planillaTotalesDTO);
        String codigoAdmPension = planillaCotizanteDTO.getCodigoAdmPension();

        if (codigoAdmPension == null) {
            return;
        }

        PlanillaTotalPensionDTO planillaTotalPensionDTO = (PlanillaTotalPensionDTO) totalSubsistemaPension.get(codigoAdmPension);

        // In disconnected mode a missing total means nothing was added for this administradora, so
        // there is nothing to subtract.
        if (moraDesconectado!=null && planillaTotalPensionDTO==null){
        	return;
        }

        // Each amount is subtracted under the same non-null test used when adding, so adding then
        // subtracting the same cotizante restores the five sums.
        if (planillaCotizanteDTO.getValorAportePensionObligatoria() != null) {
            planillaTotalPensionDTO.setVlrTotalCotizacionObligacionesReportadas
                (planillaTotalPensionDTO.getVlrTotalCotizacionObligacionesReportadas().subtract(planillaCotizanteDTO.getValorAportePensionObligatoria()));

        }
        if (planillaCotizanteDTO.getValorAportePensionVoluntariaCotizante() != null) {
            planillaTotalPensionDTO.setVlrTotalCotizacionVoluntariaReportadas
                (planillaTotalPensionDTO.getVlrTotalCotizacionVoluntariaReportadas().subtract(planillaCotizanteDTO.getValorAportePensionVoluntariaCotizante()));
        }
        if (planillaCotizanteDTO.getValorAportePensionVoluntariaAportante() != null) {
            planillaTotalPensionDTO.setVlrTotalCotizacionVoluntariaAportante
                (planillaTotalPensionDTO.getVlrTotalCotizacionVoluntariaAportante().subtract(planillaCotizanteDTO.getValorAportePensionVoluntariaAportante()));
        }
        if (planillaCotizanteDTO.getValorAporteFSPSolidaridad() != null) {
            planillaTotalPensionDTO.setVlrAporteFondoSolidaridadSubCtaSolidaridad
                (planillaTotalPensionDTO.getVlrAporteFondoSolidaridadSubCtaSolidaridad().subtract(planillaCotizanteDTO.getValorAporteFSPSolidaridad()));
        }
        if (planillaCotizanteDTO.getValorAporteFSPSubsistencia() != null) {
            planillaTotalPensionDTO.setVlrAporteFondoSolidaridadSubCtaSubsistencia
                (planillaTotalPensionDTO.getVlrAporteFondoSolidaridadSubCtaSubsistencia().subtract(planillaCotizanteDTO.getValorAporteFSPSubsistencia()));
        }

        // Subtraction reverses the amounts, and the plain affiliate count under the same
        // positive/correction rule used when adding. It does not touch the non-repeated count or
        // its map.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getTotalAportePension()) < 0 || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalPensionDTO.setTotalAfiliadosAdministradora(planillaTotalPensionDTO.getTotalAfiliadosAdministradora() - 1L);
        }
    }

    /**
	 * Totaliza la informacion de salud.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param isPreliquidacion          true si es una preliquidacion, false en caso contrario.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarSalud(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion) throws ApplicationException {

        // Becomes false when the salud total for this administradora is created in this call; it
        // decides whether authorization numbers are copied or blanked below.
        boolean existeCotizantePrevio = true;
        Hashtable<String, Object> totalSubsistemaSalud = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_SALUD, planillaTotalesDTO);

        String codigoAdmSalud = planillaCotizanteDTO.getCodigoAdmSalud();

        // A missing salud administradora code skips salud for this cotizante; the table itself is
        // never null after getTotalPorSubSistema.
        if(totalSubsistemaSalud == null || codigoAdmSalud == null){
            return;
        }

        // One PlanillaTotalSaludDTO per administradora code, shared across cotizantes of the same
        // planilla.
        PlanillaTotalSaludDTO planillaTotalSaludDTO = (PlanillaTotalSaludDTO) totalSubsistemaSalud.get(codigoAdmSalud);
        if (planillaTotalSaludDTO == null) {
            // The flag only reflects whether a total existed in the table, so a total created
            // through another path also counts as existing.
            existeCotizantePrevio = false;
            TotalizadorCreacionDeObjetos creacionObjetos=null;
            if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalSaludDTO = creacionObjetos.crearPlanillaTotalSaludDTO(codigoAdmSalud, isPreliquidacion);
        }
        // Registers the total under its code; for an existing object this put changes nothing.
        totalSubsistemaSalud.put(codigoAdmSalud, planillaTotalSaludDTO);

        // The administradora code is written on every call, so it always matches the table key.
        planillaTotalSaludDTO.setCodigoAdministradoraSalud(codigoAdmSalud);

        // Contribution and UPC amounts are accumulated only when present; null leaves the total as
        // it was.
        if(planillaCotizanteDTO.getValorAporteSalud() != null){
            planillaTotalSaludDTO.setVlrTotalCotizacionObligacionesAportadas(
            		planillaTotalSaludDTO.getVlrTotalCotizacionObligacionesAportadas().add(planillaCotizanteDTO.getValorAporteSalud()));
        }
        if(planillaCotizanteDTO.getValorUPC() != null){
            planillaTotalSaludDTO.setVlrTotalUPCAdicionalesAportadas(
            		planillaTotalSaludDTO.getVlrTotalUPCAdicionalesAportadas().add(planillaCotizanteDTO.getValorUPC()));
        }
        // An incapacity authorization number is kept only when this call created the total. A
        // later cotizante of the same administradora that carries a number replaces it with an
        // empty string. One carrying none leaves it as it was. Example: first cotizante "A" stores
        // "A", and a second one with any number blanks it.
        if(planillaCotizanteDTO.getNroAutorizacionIGE() != null){
            if(!existeCotizantePrevio){
                    planillaTotalSaludDTO.setNumeroAutorizacionPagoIncapacidades(planillaCotizanteDTO.getNroAutorizacionIGE());
            }
            else{
                planillaTotalSaludDTO.setNumeroAutorizacionPagoIncapacidades("");
            }
        }
        // The incapacity amount is summed even when the authorization number was blanked above.
        if(planillaCotizanteDTO.getValorAutorizacionIGE() != null){
            planillaTotalSaludDTO.setVlrTotalIncapacidadesPagadas(
            		planillaTotalSaludDTO.getVlrTotalIncapacidadesPagadas().add(planillaCotizanteDTO.getValorAutorizacionIGE()));
        }
        // Same keep-or-blank rule as the incapacity number, applied to the maternity authorization
        // number.
        if(planillaCotizanteDTO.getNroAutorizacionLMA() != null){
            if(!existeCotizantePrevio){
                planillaTotalSaludDTO.setNumeroAutorizacionDescuentoMaternidad(planillaCotizanteDTO.getNroAutorizacionLMA());
            }
            else{
                planillaTotalSaludDTO.setNumeroAutorizacionDescuentoMaternidad("");
            }
        }
        if(planillaCotizanteDTO.getValorAutorizacionLMA() != null){
            planillaTotalSaludDTO.setVlrTotalLicensiaMaternidad(
            		planillaTotalSaludDTO.getVlrTotalLicensiaMaternidad().add(planillaCotizanteDTO.getValorAutorizacionLMA()));
        }

        // Sums the salud IBC, treating a null IBC as zero so the sum keeps going.
        planillaTotalSaludDTO.setSumatoriaIbcFosyga(
        		planillaTotalSaludDTO.getSumatoriaIbcFosyga().add((planillaCotizanteDTO.getIbcSalud() == null ? BigDecimal.ZERO : planillaCotizanteDTO.getIbcSalud())));
        // The aportante class decides below whether the class D discount reduces the Fosyga rate.
        Integer idSoiClaseApt = planillaAportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante();
        BigDecimal tasaApFosyga = BigDecimal.ZERO;
        BigDecimal descuentoARestar = BigDecimal.ZERO;
        ParametroDTO parametroAporteFosyga = null;
        // The percentage comes from the mora data in disconnected mode; otherwise a new
        // configuration service is queried on each call. Either way the returned ParametroDTO must
        // be non-null.
        if (moraDesconectado!=null){
        	parametroAporteFosyga = moraDesconectado.getPorcentajeFosyga();
        }else{
        	ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
            parametroAporteFosyga = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.PORC_APORTE_FOSYGA.getIdSoiParametro(), null);
        }
        // Starts as the full configured Fosyga percentage, expressed in percent units since it is
        // later divided by 100.
        descuentoARestar = parametroAporteFosyga.getValorNumerico();
        
        TipoClaseAportanteType tpClsApt = TipoClaseAportanteType.getTipoClaseAportanteTypeXId(idSoiClaseApt);
        // Class D aportantes get a discount proportional to the base percentage, looked up by
        // department, health period and mercantile registration date.
        if (TipoClaseAportanteType.CLASED.compareTo(tpClsApt)==0){

        	String deptoApte = planillaAportanteDTO.getInformacionAportantePlanillaDTO().getCodDepartamentoAportante();
        	Calendar periodoSaludCal = planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoCalendar();
        	planillaAportanteDTO.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil();

        	ConsultaTarifasLiquidacionMngr consultaTarifasLiquidacionMngr=new ConsultaTarifasLiquidacionMngr();
        	BigDecimal descuentoClaseD = consultaTarifasLiquidacionMngr.consultarPorcentajeDescuentoFosygaApteD(deptoApte, periodoSaludCal, planillaAportanteDTO.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil());
        	// The looked-up value acts as a fraction of the base percentage. Example: base 8 and a
        	// value of 0.5 give 4.
        	descuentoClaseD=descuentoClaseD.multiply(descuentoARestar);
        	
        	// Subtracts the class D discount from the base percentage. Continuing the example, 8
        	// minus 4 leaves 4.
        	descuentoARestar = descuentoARestar.add(descuentoClaseD.negate());
        }        

        // Dividing by 100 always has an exact decimal result, so divide without a MathContext
        // cannot throw here. Example: 4 becomes 0.04, or 8 becomes 0.08 without the discount.
        tasaApFosyga = descuentoARestar.divide(BigDecimal.valueOf(100));                               

        // A null IBC contributes zero to the Fosyga value.
        BigDecimal vlrFosyga = (planillaCotizanteDTO.getIbcSalud() == null ? BigDecimal.ZERO : planillaCotizanteDTO.getIbcSalud());
        vlrFosyga = vlrFosyga.multiply(tasaApFosyga);
        // Example: IBC 1000000 at rate 0.04 adds 40000.00 to the amount to pay.
        BigDecimal valorPagarFosyga = planillaTotalSaludDTO.getVlrPagarFosyga().add(vlrFosyga);

        // The running total is rounded to whole units after each addition, not each contribution
        // separately. Example: adding 12.6 to 0 gives 13, and adding 12.6 again gives 25.6,
        // rounded to 26 rather than 25.
        valorPagarFosyga = valorPagarFosyga.setScale(0, RoundingMode.HALF_UP);
        planillaTotalSaludDTO.setVlrPagarFosyga(valorPagarFosyga);


        // Positive total salud contribution, or any value on a correction planilla, counts one
        // affiliate; getTotalAporteSalud must be non-null.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getTotalAporteSalud()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalSaludDTO.setTotalAfiliadosAdministradora(planillaTotalSaludDTO.getTotalAfiliadosAdministradora() + 1L);
        }

        // Dedup key of identification type, number and salud administradora code, joined without
        // separators.
        String llaveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodigoAdmSalud();
        // The non-repeated count rises once per key, under the same positive-or-correction rule as
        // the plain count.
        if (!mapaCotizantesSalud.containsKey(llaveMapa) && (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getTotalAporteSalud()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalSaludDTO.setTotalAfiliadosNoRepetidosAdministradora(
                    planillaTotalSaludDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesSalud.put(llaveMapa, 1);
        }

        // Any salud cotizante flagged for the exit file marks this administradora's total; the
        // flag is never cleared here.
        AporteSubsistemaVO aporteSaludCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_SALUD);

        if(aporteSaludCotizante != null &&
            (aporteSaludCotizante.isIncluirArcSalida() || aporteSaludCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalSaludDTO.setAplicaGenerarAS(1);
        }
        // totalDescuentos is rebuilt from the current totals on every call rather than
        // accumulated, so it always equals maternity plus incapacities plus the two prior-period
        // credit balances. Those four getters must be non-null.
        BigDecimal totalDescuentos = BigDecimal.valueOf(0);

        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrTotalLicensiaMaternidad());
        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrTotalIncapacidadesPagadas());
        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrSaldoFavorPeriodoAnteriorObligatorio());
        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrSaldoFavorPeriodoAnteriorUPC());
        planillaTotalSaludDTO.setTotalDescuentos(totalDescuentos);

    }

    private void restarSalud(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion) throws ApplicationException {

        boolean existeCotizantePrevio = true;
        Hashtable<String, Object> totalSubsistemaSalud = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_SALUD, planillaTotalesDTO);
        Integer idSoiClaseApt = null;
        BigDecimal tasaApFosyga = BigDecimal.ZERO;
        BigDecimal descuentoARestar = BigDecimal.ZERO;

        String codigoAdmSalud = planillaCotizanteDTO.getCodigoAdmSalud();

        // Same early exits as totalizarSalud; no total is created on the subtraction path.
        if(totalSubsistemaSalud == null || codigoAdmSalud == null){
            return;
        }

        PlanillaTotalSaludDTO planillaTotalSaludDTO = (PlanillaTotalSaludDTO) totalSubsistemaSalud.get(codigoAdmSalud);

        // In disconnected mode a missing total means nothing to reverse for this administradora.
        if (moraDesconectado!=null && planillaTotalSaludDTO==null)
        	return;

        // Reverses contributions, UPC, incapacities and maternity amounts; the authorization
        // numbers are left as they are.
        if (planillaCotizanteDTO.getValorAporteSalud() != null) {
            planillaTotalSaludDTO.setVlrTotalCotizacionObligacionesAportadas
                (planillaTotalSaludDTO.getVlrTotalCotizacionObligacionesAportadas().subtract(planillaCotizanteDTO.getValorAporteSalud()));
        }
        if (planillaCotizanteDTO.getValorUPC() != null) {
            planillaTotalSaludDTO.setVlrTotalUPCAdicionalesAportadas
                (planillaTotalSaludDTO.getVlrTotalUPCAdicionalesAportadas().subtract(planillaCotizanteDTO.getValorUPC()));
        }
        if (planillaCotizanteDTO.getValorAutorizacionIGE() != null) {
            planillaTotalSaludDTO.setVlrTotalIncapacidadesPagadas
                (planillaTotalSaludDTO.getVlrTotalIncapacidadesPagadas().subtract(planillaCotizanteDTO.getValorAutorizacionIGE()));
        }
        if (planillaCotizanteDTO.getValorAutorizacionLMA() != null) {
            planillaTotalSaludDTO.setVlrTotalLicensiaMaternidad
                (planillaTotalSaludDTO.getVlrTotalLicensiaMaternidad().subtract(planillaCotizanteDTO.getValorAutorizacionLMA()));
        }

        // The IBC sum is reduced with the same null-as-zero rule used when adding.
        planillaTotalSaludDTO.setSumatoriaIbcFosyga(
                planillaTotalSaludDTO.getSumatoriaIbcFosyga().subtract((planillaCotizanteDTO.getIbcSalud() == null ? BigDecimal.ZERO : planillaCotizanteDTO.getIbcSalud())));
        // The Fosyga rate is computed again from current inputs, so the parameter and class D
        // discount must match those used when adding for the reversal to be exact.
        idSoiClaseApt = planillaAportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante();
        tasaApFosyga = BigDecimal.ZERO;
        descuentoARestar = BigDecimal.ZERO;
        ParametroDTO parametroAporteFosyga = null;
        // Same parameter source choice as totalizarSalud: mora data or a fresh configuration
        // query.
        if (moraDesconectado!=null){
        	parametroAporteFosyga = moraDesconectado.getPorcentajeFosyga();
        }else{
        	ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
            parametroAporteFosyga = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.PORC_APORTE_FOSYGA.getIdSoiParametro(), null);
        }
        descuentoARestar = parametroAporteFosyga.getValorNumerico();

        TipoClaseAportanteType tpClsApt = TipoClaseAportanteType.getTipoClaseAportanteTypeXId(idSoiClaseApt);
        // Class D reduces the base percentage by the looked-up fraction, exactly as when adding.
        if (TipoClaseAportanteType.CLASED.compareTo(tpClsApt)==0){

            String deptoApte = planillaAportanteDTO.getInformacionAportantePlanillaDTO().getCodDepartamentoAportante();
            Calendar periodoSaludCal = planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoCalendar();
            planillaAportanteDTO.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil();

            ConsultaTarifasLiquidacionMngr consultaTarifasLiquidacionMngr=new ConsultaTarifasLiquidacionMngr();
            BigDecimal descuentoClaseD =
                    consultaTarifasLiquidacionMngr.consultarPorcentajeDescuentoFosygaApteD(deptoApte, periodoSaludCal, planillaAportanteDTO.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil());
            descuentoClaseD=descuentoClaseD.multiply(descuentoARestar);

            descuentoARestar = descuentoARestar.add(descuentoClaseD.negate());
        }

        // Exact division by 100, as in totalizarSalud.
        tasaApFosyga = descuentoARestar.divide(BigDecimal.valueOf(100));

        BigDecimal vlrFosyga = (planillaCotizanteDTO.getIbcSalud() == null ? BigDecimal.ZERO : planillaCotizanteDTO.getIbcSalud());
        vlrFosyga = vlrFosyga.multiply(tasaApFosyga);
        // Subtracts this cotizante's Fosyga value from the running total before rounding.
        BigDecimal valorPagarFosyga = planillaTotalSaludDTO.getVlrPagarFosyga().subtract(vlrFosyga);
        // Rounded after subtraction. Example: a total of 26 minus 12.6 gives 13.4, stored as 13.
        valorPagarFosyga = valorPagarFosyga.setScale(0, RoundingMode.HALF_UP);
        planillaTotalSaludDTO.setVlrPagarFosyga(valorPagarFosyga);

        // The plain affiliate count drops under the same rule used when adding; the non-repeated
        // count and its map are not touched.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getTotalAporteSalud()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalSaludDTO.setTotalAfiliadosAdministradora(planillaTotalSaludDTO.getTotalAfiliadosAdministradora() - 1L);
        }

        // Recomputed from the current totals, so the descuentos reflect the reversed incapacity
        // and maternity amounts.
        BigDecimal totalDescuentos = BigDecimal.valueOf(0);

        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrTotalLicensiaMaternidad());
        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrTotalIncapacidadesPagadas());
        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrSaldoFavorPeriodoAnteriorObligatorio());
        totalDescuentos = totalDescuentos.add(planillaTotalSaludDTO.getVlrSaldoFavorPeriodoAnteriorUPC());
        planillaTotalSaludDTO.setTotalDescuentos(totalDescuentos);

    }

    /**
	 * Totaliza la informacion de ARP.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param isPreliquidacion          true si es una preliquidacion, false en caso contrario.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarARP(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion) throws ApplicationException {

        // The table is created when missing, so only a null ARP administradora code ends the
        // method here.
        Hashtable<String, Object> totalSubsistemaARP = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_ARP, planillaTotalesDTO);

        String codigoAdmARP = planillaCotizanteDTO.getCodigoAdmARP();

        if(totalSubsistemaARP == null || codigoAdmARP == null){
            return;
        }

        // One PlanillaTotalRiesgosProfesionalesDTO per ARP administradora code.
        PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO = (PlanillaTotalRiesgosProfesionalesDTO) totalSubsistemaARP.get(codigoAdmARP);

        if (planillaTotalRiesgosProfesionalesDTO == null) {
            TotalizadorCreacionDeObjetos creacionObjetos=null;
            if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalRiesgosProfesionalesDTO = creacionObjetos.crearPlanillaTotalARPDTO(codigoAdmARP, isPreliquidacion);

        }
        // The total is registered before the null-value exit below, so an administradora appears
        // in the table even when its first cotizante has no risk contribution.
        totalSubsistemaARP.put(codigoAdmARP, planillaTotalRiesgosProfesionalesDTO);

        // A null risk contribution adds nothing and counts nothing, even on correction planillas,
        // and it skips the AS flag.
        if(planillaCotizanteDTO.getValorAporteRiesgo() == null){
            return;
        }

        // The risk contribution is summed whatever its sign.
        planillaTotalRiesgosProfesionalesDTO.setVlrTotalCotizacionReportada(
        		planillaTotalRiesgosProfesionalesDTO.getVlrTotalCotizacionReportada().add(planillaCotizanteDTO.getValorAporteRiesgo()));

        // Unlike pension and salud, the count uses the contribution value itself: positive, or any
        // value on a correction planilla.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteRiesgo()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalRiesgosProfesionalesDTO.setTotalAfiliadosAdministradora(
            		planillaTotalRiesgosProfesionalesDTO.getTotalAfiliadosAdministradora() + 1L);
        }

        // Flagging any ARP cotizante for the exit file marks the administradora's total.
        AporteSubsistemaVO aporteArpCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_ARP);

        if(aporteArpCotizante != null &&
            (aporteArpCotizante.isIncluirArcSalida() || aporteArpCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalRiesgosProfesionalesDTO.setAplicaGenerarAS(1);
        }

        // Dedup key of identification type, number and ARP administradora code.
        String llaveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodigoAdmARP();
        // Counts the person once per administradora, under the same positive-or-correction rule.
        if (!mapaCotizantesARP.containsKey(llaveMapa)
                && (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteRiesgo()) < 0
                        || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalRiesgosProfesionalesDTO.setTotalAfiliadosNoRepetidosAdministradora(
            		planillaTotalRiesgosProfesionalesDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesARP.put(llaveMapa, 1);
        }

    }

    private void restarARP(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion)
            throws ApplicationException {

        Hashtable<String, Object> totalSubsistemaARP = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_ARP, planillaTotalesDTO);

        String codigoAdmARP = planillaCotizanteDTO.getCodigoAdmARP();

        // The table always exists after getTotalPorSubSistema; a null code skips the reversal.
        if (totalSubsistemaARP == null || codigoAdmARP == null) {
            return;
        }

        PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO =
                (PlanillaTotalRiesgosProfesionalesDTO) totalSubsistemaARP.get(codigoAdmARP);

        // In disconnected mode a missing ARP total is skipped.
        if (moraDesconectado!=null && planillaTotalRiesgosProfesionalesDTO == null) {
            return;
        }

        // A null risk value was neither summed nor counted when adding, so nothing is reversed.
        if (planillaCotizanteDTO.getValorAporteRiesgo() == null) {
            return;
        }

        // Subtracting the same value that was added restores the reported total.
        planillaTotalRiesgosProfesionalesDTO.setVlrTotalCotizacionReportada
            (planillaTotalRiesgosProfesionalesDTO.getVlrTotalCotizacionReportada().subtract(planillaCotizanteDTO.getValorAporteRiesgo()));

        // The count is decremented under the same rule used when totalizing: a positive value, or
        // any value on correction planillas.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteRiesgo()) < 0 || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalRiesgosProfesionalesDTO.setTotalAfiliadosAdministradora(planillaTotalRiesgosProfesionalesDTO.getTotalAfiliadosAdministradora() - 1L);
        }

    }

    /**
	 * Totaliza la informacion de caja de compensacion.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param isPreliquidacion          true si es una preliquidacion, false en caso contrario.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarCCF(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion) throws ApplicationException {

        // Table creation is handled by getTotalPorSubSistema; only a null CCF code skips the caja.
        Hashtable<String, Object> totalSubsistemaCCF = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_CCF, planillaTotalesDTO);

        String codigoAdmCCF = planillaCotizanteDTO.getCodigoAdmCCF();

        if(totalSubsistemaCCF == null || codigoAdmCCF == null){
            return;
        }

        // One PlanillaTotalCajaCompensacionDTO per CCF administradora code.
        PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO = (PlanillaTotalCajaCompensacionDTO) totalSubsistemaCCF.get(codigoAdmCCF);

        // A first cotizante for this code creates the total through the factory, with the mora
        // data when present.
        if (planillaTotalCajaCompensacionDTO == null) {
        	TotalizadorCreacionDeObjetos creacionObjetos=null;
        	if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalCajaCompensacionDTO = creacionObjetos.crearPlanillaTotalCCFDTO(codigoAdmCCF, isPreliquidacion);
        }
        // Registers the caja total before any amount is checked, so a code with only null
        // contributions still appears.
        totalSubsistemaCCF.put(codigoAdmCCF, planillaTotalCajaCompensacionDTO);

        // A null getValorAporteCCF adds nothing and is counted only on correction planillas.
        if(planillaCotizanteDTO.getValorAporteCCF() != null){
            planillaTotalCajaCompensacionDTO.setVlrAportesACCF(planillaTotalCajaCompensacionDTO.getVlrAportesACCF().add(planillaCotizanteDTO.getValorAporteCCF()));
        }
        // The non-null test comes first so compareTo never sees null. On a correction planilla the
        // person counts even with a null value.
        if ((planillaCotizanteDTO.getValorAporteCCF() != null && BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteCCF()) < 0)
                || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalCajaCompensacionDTO.setTotalAfiliadosCCF(planillaTotalCajaCompensacionDTO.getTotalAfiliadosCCF() + 1L);
        }

        // Dedup key of identification type, number and CCF administradora code, built before the
        // AS flag check and used below.
        String claveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodigoAdmCCF();

        // Any CCF cotizante flagged for the exit file marks this caja's total.
        AporteSubsistemaVO aporteCcfCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_CCF);

        if(aporteCcfCotizante != null &&
            (aporteCcfCotizante.isIncluirArcSalida() || aporteCcfCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalCajaCompensacionDTO.setAplicaGenerarAS(1);
        }
        // Counts the person once per caja, under the same positive-or-correction rule as the plain
        // count.
        if (!mapaCotizantesCCF.containsKey(claveMapa) && ((planillaCotizanteDTO.getValorAporteCCF() != null
                && BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteCCF()) < 0)
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalCajaCompensacionDTO.setTotalAfiliadosNoRepetidosAdministradora(
            		planillaTotalCajaCompensacionDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesCCF.put(claveMapa, 1);
        }

    }

    private void restarCCF(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, boolean isPreliquidacion)
            throws ApplicationException {

        Hashtable<String, Object> totalSubsistemaCCF = getTotalPorSubSistema(TipoSubSistemasType.SUBSISTEMA_CCF, planillaTotalesDTO);

        String codigoAdmCCF = planillaCotizanteDTO.getCodigoAdmCCF();

        if(totalSubsistemaCCF == null || codigoAdmCCF == null){
            return;
        }

        PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO
            = (PlanillaTotalCajaCompensacionDTO)totalSubsistemaCCF.get(codigoAdmCCF);

        // In disconnected mode a missing caja total is skipped.
        if (moraDesconectado!=null && planillaTotalCajaCompensacionDTO==null)
        	return;

        // Subtracts only a non-null amount, mirroring the add.
        if (planillaCotizanteDTO.getValorAporteCCF() != null) {
            planillaTotalCajaCompensacionDTO.setVlrAportesACCF(planillaTotalCajaCompensacionDTO.getVlrAportesACCF().subtract(planillaCotizanteDTO.getValorAporteCCF()));
        }

        // The affiliate count drops under the same rule used when totalizing.
        if ((planillaCotizanteDTO.getValorAporteCCF() != null && BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteCCF()) < 0)
                || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalCajaCompensacionDTO.setTotalAfiliadosCCF(planillaTotalCajaCompensacionDTO.getTotalAfiliadosCCF() - 1L);
        }

    }

	/**
	 * Totaliza la informacion de SENA.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param periodoSalud              periodo de la liquidacion salud.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarSENA(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud) throws ApplicationException {

        // SENA keeps one total object on planillaTotalesDTO rather than one per administradora.
        PlanillaTotalSenaDTO planillaTotalSenaDTO = planillaTotalesDTO.getPlanillaTotalSenaDTO();

        // The first cotizante creates it from the health period, using the mora-aware factory when
        // mora data is present.
        if (planillaTotalSenaDTO == null) {
        	TotalizadorCreacionDeObjetos creacionObjetos=null;
        	if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalSenaDTO = creacionObjetos.crearPlanillaTotalSenaDTO(periodoSalud);
        }
        // Stored back before the value check, so the SENA total exists even when this cotizante
        // has no SENA contribution.
        planillaTotalesDTO.setPlanillaTotalSenaDTO(planillaTotalSenaDTO);

        // A null SENA contribution adds nothing, counts nothing and skips the AS flag.
        if(planillaCotizanteDTO.getValorAporteSENA() == null){
            return;
        }

        // The SENA amount is summed whatever its sign.
        planillaTotalSenaDTO.setVlrAportesParafiscales(planillaTotalSenaDTO.getVlrAportesParafiscales().add(planillaCotizanteDTO.getValorAporteSENA()));

        // The number of persons rises for a positive contribution, or for any value on a
        // correction planilla.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteSENA()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalSenaDTO.setNumeroPersonas(planillaTotalSenaDTO.getNumeroPersonas() + 1L);
        }
        // The key still includes the SENA administradora code, so the same person under two codes
        // counts twice in the non-repeated total.
        String llaveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodAdmSENA();

        AporteSubsistemaVO aporteSenaCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_SENA);

        // Any flagged SENA cotizante marks the single SENA total for the exit file.
        if(aporteSenaCotizante != null &&
            (aporteSenaCotizante.isIncluirArcSalida() || aporteSenaCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalSenaDTO.setAplicaGenerarAS(1);
        }

        // The non-repeated count rises once per key, under the same positive-or-correction rule.
        if (!mapaCotizantesSENA.containsKey(llaveMapa) && (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteSENA()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalSenaDTO.setTotalAfiliadosNoRepetidosAdministradora(
                    planillaTotalSenaDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesSENA.put(llaveMapa, 1);
        }
    }

    private void restarSENA(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud)
            throws ApplicationException {

        // Reads the single SENA total; nothing is created when reversing.
        PlanillaTotalSenaDTO planillaTotalSenaDTO = planillaTotalesDTO.getPlanillaTotalSenaDTO();

        // In disconnected mode a missing SENA total is skipped.
        if (moraDesconectado!=null && planillaTotalSenaDTO == null) {
            return;
        }

        // A null value was not summed when adding, so nothing is reversed.
        if (planillaCotizanteDTO.getValorAporteSENA() == null) {
            return;
        }

        planillaTotalSenaDTO.setVlrAportesParafiscales
            (planillaTotalSenaDTO.getVlrAportesParafiscales().subtract(planillaCotizanteDTO.getValorAporteSENA()));

        // The person count drops under the same rule used when adding; the non-repeated count
        // stays as it is.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteSENA()) < 0 || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalSenaDTO.setNumeroPersonas(planillaTotalSenaDTO.getNumeroPersonas() - 1L);
        }

    }

	/**
	 * Totaliza la informacion de ICBF.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param periodoSalud              periodo de la liquidacion salud.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarICBF(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud) throws ApplicationException {

        // ICBF, like SENA, keeps a single total object on planillaTotalesDTO.
        PlanillaTotalIcbfDTO planillaTotalIcbfDTO = planillaTotalesDTO.getPlanillaTotalIcbfDTO();

        // Created on first use from the health period, through the mora-aware factory when mora
        // data exists.
        if (planillaTotalIcbfDTO == null) {
        	TotalizadorCreacionDeObjetos creacionObjetos=null;
        	if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalIcbfDTO = creacionObjetos.crearPlanillaTotalIcbfDTO(periodoSalud);
        }
        // Stored back before the value check, so the ICBF total exists even if no cotizante
        // contributes.
        planillaTotalesDTO.setPlanillaTotalIcbfDTO(planillaTotalIcbfDTO);

        // A null ICBF value ends processing here: no sum, no count, no AS flag.
        if(planillaCotizanteDTO.getValorAporteICBF() == null){
            return;
        }

        // Summed whatever its sign.
        planillaTotalIcbfDTO.setVlrAportes(planillaTotalIcbfDTO.getVlrAportes().add(planillaCotizanteDTO.getValorAporteICBF()));

        // Positive values, or any value on a correction planilla, count one more person.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteICBF()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalIcbfDTO.setNumeroPersonas(planillaTotalIcbfDTO.getNumeroPersonas() + 1L);
        }
        // Dedup key built with the ICBF administradora code.
        String llaveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodAdmICBF();

        AporteSubsistemaVO aporteIcbfCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_ICBF);

        // One flagged ICBF cotizante marks the ICBF total for the exit file.
        if(aporteIcbfCotizante != null &&
            (aporteIcbfCotizante.isIncluirArcSalida() || aporteIcbfCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalIcbfDTO.setAplicaGenerarAS(1);
        }

        // Counts the person once in the non-repeated total, under the same rule.
        if (!mapaCotizantesICBF.containsKey(llaveMapa) && (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteICBF()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalIcbfDTO.setTotalAfiliadosNoRepetidosAdministradora(
            		planillaTotalIcbfDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesICBF.put(llaveMapa, 1);
        }

    }

    private void restarICBF(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud)
            throws ApplicationException {

        // Only an existing ICBF total is adjusted.
        PlanillaTotalIcbfDTO planillaTotalIcbfDTO = planillaTotalesDTO.getPlanillaTotalIcbfDTO();

        // In disconnected mode a missing ICBF total is skipped.
        if (moraDesconectado!=null && planillaTotalIcbfDTO == null) {
            return;
        }

        // A null value was not added, so nothing is subtracted.
        if (planillaCotizanteDTO.getValorAporteICBF() == null) {
            return;
        }

        // Subtracting the value that was added restores the ICBF sum.
        planillaTotalIcbfDTO.setVlrAportes
        	(planillaTotalIcbfDTO.getVlrAportes().subtract(planillaCotizanteDTO.getValorAporteICBF()));

        // The person count drops under the rule used when adding.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteICBF()) < 0 || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalIcbfDTO.setNumeroPersonas(planillaTotalIcbfDTO.getNumeroPersonas() - 1L);
        }

    }

	/**
	 * Totaliza la informacion de ESAP.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param periodoSalud              periodo de la liquidacion salud.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarESAP(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud) throws ApplicationException {

        // ESAP also uses a single total object on planillaTotalesDTO.
        PlanillaTotalEsapDTO planillaTotalEsapDTO = planillaTotalesDTO.getPlanillaTotalEsapDTO();

        // Created on first use from the health period.
        if (planillaTotalEsapDTO == null) {
        	TotalizadorCreacionDeObjetos creacionObjetos=null;
        	if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalEsapDTO = creacionObjetos.crearPlanillaTotalEsapDTO(periodoSalud);
        }
        // Stored before the value check, so the ESAP total exists after any call.
        planillaTotalesDTO.setPlanillaTotalEsapDTO(planillaTotalEsapDTO);

        // A null ESAP value ends processing: no sum, count or AS flag.
        if(planillaCotizanteDTO.getValorAporteESAP() == null){
            return;
        }

        // The ESAP amount to pay accumulates whatever the sign.
        planillaTotalEsapDTO.setVlrPagar(planillaTotalEsapDTO.getVlrPagar().add(planillaCotizanteDTO.getValorAporteESAP()));

        // Positive values, or any value on a correction planilla, add one person.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteESAP()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalEsapDTO.setNumeroPersonas(planillaTotalEsapDTO.getNumeroPersonas() + 1L);
        }
        // Dedup key built with the ESAP administradora code.
        String llaveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodAdmESAP();

        AporteSubsistemaVO aporteEsapCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_ESAP);

        // One flagged ESAP cotizante marks the total for the exit file.
        if(aporteEsapCotizante != null &&
            (aporteEsapCotizante.isIncluirArcSalida() || aporteEsapCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalEsapDTO.setAplicaGenerarAS(1);
        }

        // Counts the person once in the non-repeated total.
        if (!mapaCotizantesESAP.containsKey(llaveMapa) && (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteESAP()) < 0
                || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalEsapDTO.setTotalAfiliadosNoRepetidosAdministradora(
            		planillaTotalEsapDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesESAP.put(llaveMapa, 1);
        }
    }

    private void restarESAP(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud)
            throws ApplicationException {

        // Only an existing ESAP total is adjusted.
        PlanillaTotalEsapDTO planillaTotalEsapDTO = planillaTotalesDTO.getPlanillaTotalEsapDTO();

        // In disconnected mode a missing ESAP total is skipped.
        if (moraDesconectado!=null && planillaTotalEsapDTO == null) {
            return;
        }

        // A null value was not added, so there is nothing to reverse.
        if (planillaCotizanteDTO.getValorAporteESAP() == null) {
            return;
        }

        // Subtracting the added value restores the amount to pay.
        planillaTotalEsapDTO.setVlrPagar(planillaTotalEsapDTO.getVlrPagar().subtract(planillaCotizanteDTO.getValorAporteESAP()));

        // The person count drops under the same rule used when adding.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteESAP()) < 0 || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalEsapDTO.setNumeroPersonas(planillaTotalEsapDTO.getNumeroPersonas() - 1L);
        }

    }

	/**
	 * Totaliza la informacion de MEN.
	 *
	 * @param planillaAportanteDTO      informacion del aportante.
	 *
	 * @param planillaCotizanteDTO      informacion del cotizante.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @param periodoSalud              periodo de la liquidacion salud.
     *
     * @throws ApplicationException     de la aplicación
	 */
	private void totalizarMEN(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud) throws ApplicationException {

        // MEN uses a single total object on planillaTotalesDTO, like SENA, ICBF and ESAP.
        PlanillaTotalMinEducacionDTO planillaTotalMinEducacionDTO = planillaTotalesDTO.getPlanillaTotalMinEducacionDTO();

        // Created on first use from the health period.
        if (planillaTotalMinEducacionDTO == null) {
            TotalizadorCreacionDeObjetos creacionObjetos=null;
        	if (moraDesconectado!=null){
        		creacionObjetos=new TotalizadorCreacionDeObjetos(moraDesconectado);
        	}else{
        		creacionObjetos=new TotalizadorCreacionDeObjetos();
        	}
            planillaTotalMinEducacionDTO = creacionObjetos.crearPlanillaTotalMENDTO(periodoSalud);
        }
        // Stored before the value check, so the MEN total exists even without MEN contributions.
        planillaTotalesDTO.setPlanillaTotalMinEducacionDTO(planillaTotalMinEducacionDTO);

        // A null MEN value ends processing: no sum, count or AS flag.
        if(planillaCotizanteDTO.getValorAporteMINEDU() == null){
            return;
        }

        // The MEN amount to pay accumulates whatever the sign.
        planillaTotalMinEducacionDTO.setVlrPagar(planillaTotalMinEducacionDTO.getVlrPagar().add(planillaCotizanteDTO.getValorAporteMINEDU()));

        // Positive values, or any value on a correction planilla, add one person.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteMINEDU()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalMinEducacionDTO.setNumeroPersonas(planillaTotalMinEducacionDTO.getNumeroPersonas() + 1L);
        }

        // Dedup key built with getCodAdmMINEDU.
        String llaveMapa = planillaCotizanteDTO.getCodTipoIdentificacion() + ""
                + planillaCotizanteDTO.getNroIdentificacion() + "" + planillaCotizanteDTO.getCodAdmMINEDU();

        AporteSubsistemaVO aporteMenCotizante = planillaCotizanteDTO.getAportesSubsistemas().
                get(TipoSubSistemasType.SUBSISTEMA_MINEDU);

        // One flagged MEN cotizante marks the total for the exit file.
        if(aporteMenCotizante != null &&
            (aporteMenCotizante.isIncluirArcSalida() || aporteMenCotizante.isCotizanteAyCincluidosEnArcSalida())){
            planillaTotalMinEducacionDTO.setAplicaGenerarAS(1);
        }
        // Counts the person once in the non-repeated total, under the same rule.
        if (!mapaCotizantesMEN.containsKey(llaveMapa) && (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteMINEDU()) < 0
        		|| TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla()))) {
            planillaTotalMinEducacionDTO.setTotalAfiliadosNoRepetidosAdministradora(
            		planillaTotalMinEducacionDTO.getTotalAfiliadosNoRepetidosAdministradora() + 1L);
            mapaCotizantesMEN.put(llaveMapa, 1);
        }

    }

    private void restarMEN(PlanillaAportanteDTO planillaAportanteDTO, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaTotalesDTO planillaTotalesDTO, Calendar periodoSalud)
            throws ApplicationException {

        // Only an existing MEN total is adjusted.
        PlanillaTotalMinEducacionDTO planillaTotalMinEducacionDTO = planillaTotalesDTO.getPlanillaTotalMinEducacionDTO();

        // In disconnected mode a missing MEN total is skipped.
        if (moraDesconectado!=null && planillaTotalMinEducacionDTO == null) {
            return;
        }

        // A null value was not added, so nothing is subtracted.
        if (planillaCotizanteDTO.getValorAporteMINEDU() == null) {
            return;
        }

        // Subtracting the added value restores the amount to pay.
        planillaTotalMinEducacionDTO.setVlrPagar
        	(planillaTotalMinEducacionDTO.getVlrPagar().subtract(planillaCotizanteDTO.getValorAporteMINEDU()));

        // The person count drops under the same rule used when adding.
        if (BigDecimal.ZERO.compareTo(planillaCotizanteDTO.getValorAporteMINEDU()) < 0 || TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(planillaAportanteDTO.getCodigoSoiTpPlanilla())) {
            planillaTotalMinEducacionDTO.setNumeroPersonas(planillaTotalMinEducacionDTO.getNumeroPersonas() - 1L);
        }

    }
    /**
	 * Obtiene los totales por sistema.
	 *
	 * @param tipoSubSistemasType       constante de tipo de subsistema.
     *
     * @param planillaTotalesDTO        entidad en donde se almazenan las sumatorias.
     *
     * @return la tabla para almacenar las sumatorias del subsistema.
	 */
    private static Hashtable<String, Object> getTotalPorSubSistema(TipoSubSistemasType tipoSubSistemasType,
            PlanillaTotalesDTO planillaTotalesDTO) {

        // Looks up the per-administradora table for the subsystem in the totals DTO's map;
        // getTotalesSubsistema must return a non-null map.
        Hashtable<String, Object> totalSubSistema = planillaTotalesDTO.getTotalesSubsistema()
                .get(tipoSubSistemasType);

        // On first use an empty table is created and stored, so later calls for the same subsystem
        // share it.
        if (totalSubSistema == null) {
            totalSubSistema = new Hashtable<String, Object>();
            // Storing the new table in the DTO is what makes the entries added by callers part of
            // the planilla totals.
            planillaTotalesDTO.getTotalesSubsistema().put(tipoSubSistemasType, totalSubSistema);
        }

        // Never null: either the existing table or the one just registered.
        return totalSubSistema;
    }
}
