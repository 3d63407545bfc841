/*
 * Builds a planilla E for March 2024 from DTOs, feeds contributors into the totals and checks the
 * per-administrator, per-subsystem and grand totals. TotalizadorPlanillaMngr gathers contributors
 * through agregarCotizanteAlTotal and computes the totals for a payment date with
 * getPlanillaTotalesDTO. The last test drives TotalizadorCotizantes directly: it adds two
 * contributors into one PlanillaTotalesDTO, then subtracts one. Amounts are compared with
 * compareTo, so a scale difference alone cannot fail an assertion.
 */
package com.welvenex.pla.biz.mngr.totalizador;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Totales de una planilla E de marzo de 2024 con dos cotizantes, pagada a tiempo. El aportante
 * (clase B, NIT terminado en 0) vence el segundo dia habil del mes: el lunes 4 de marzo de 2024.
 */
class TotalizadorPlanillaMngrTest {

    /** Dia de pago oportuno de la planilla. */
    private static final Calendar VENCIMIENTO = new GregorianCalendar(2024, Calendar.MARCH, 4);

    @BeforeAll
    static void base() {
        // A distinct database name per run, set before any totalizer is built.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:totalizador" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    /**
     * The aportante has NIT 900123450, class id 2 and presentation form id 1, which the class
     * comment ties to the 4 March 2024 due date. Mora interest certification starts on, and the
     * second test turns it off.
     */
    private static PlanillaAportanteDTO planillaE() {
        InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
        aportante.setNumeroIdentificacion("900123450");
        aportante.setIdSoiClaseAportante(2);
        aportante.setIdSoiFormaPresentacion(1);
        PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
        planilla.setInformacionAportantePlanillaDTO(aportante);
        planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
        planilla.setCodigoSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla());
        planilla.setPeriodoLiquidacionSalud(new PeriodoType((byte) 3, 2024));
        planilla.setCertificaCalculoInteresesMora(true);
        return planilla;
    }

    /**
     * Stores one amount and administrator code for one subsystem on the contributor; the value
     * string must parse as a BigDecimal, e.g. "208000".
     */
    private static void aporte(PlanillaCotizanteDTO cotizante, TipoSubSistemasType tipo, String administradora, String valor) {
        AporteSubsistemaVO aporte = new AporteSubsistemaVO(tipo);
        aporte.setCodigoAdministradora(administradora);
        aporte.setValorAporteSubsistema(new BigDecimal(valor));
        cotizante.setAporteSubsistemaForTipo(tipo, aporte);
    }

    /** Un cotizante con aportes a pension, salud, riesgos, caja, SENA e ICBF. */
    private static PlanillaCotizanteDTO cotizante(String numero, String afp, String pension, String salud, String riesgo,
            String ccf, String sena, String icbf) {
        // Health, risk, CCF, SENA and ICBF always go to the same fixed administrator codes. Only
        // the pension fund varies, so two contributors can split pension by fund while sharing
        // every other administrator.
        PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
        cotizante.getDatosBasicosCotizanteVO().setCodTipoIdentificacion("CC");
        cotizante.getDatosBasicosCotizanteVO().setNroIdentificacion(numero);
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_PENSION, afp, pension);
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_SALUD, "EPS037", salud);
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_ARP, "14-23", riesgo);
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_CCF, "CCF22", ccf);
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_SENA, "PASENA", sena);
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_ICBF, "PAICBF", icbf);
        return cotizante;
    }

    /** La planilla con un cotizante de IBC 1.300.000 en Colpensiones y otro de 2.000.000 en Porvenir. */
    private static TotalizadorPlanillaMngr planillaDeDosCotizantes() throws Exception {
        TotalizadorPlanillaMngr totalizador = new TotalizadorPlanillaMngr(planillaE());
        // Pension of 208,000 and 320,000 go to different funds, so 25-14 totals only the first,
        // while the pension subtotal is 528,000 over two affiliates.
        totalizador.agregarCotizanteAlTotal(cotizante("1001", "25-14", "208000", "52000", "6800", "52000", "26000", "39000"), false);
        totalizador.agregarCotizanteAlTotal(cotizante("1002", "230201", "320000", "80000", "10500", "80000", "40000", "60000"), false);
        return totalizador;
    }

    @Test
    void totalesPorSubsistemaYGranTotalPagandoATiempo() throws Exception {
        // Paying on the due date itself gives zero days of mora.
        PlanillaTotalesDTO totales = planillaDeDosCotizantes().getPlanillaTotalesDTO(VENCIMIENTO);

        // Totals are kept per subsystem and then per administrator code; the cast is needed to
        // read pension fields from the 25-14 entry.
        PlanillaTotalPensionDTO colpensiones = (PlanillaTotalPensionDTO) totales.getTotalesSubsistema()
                .get(TipoSubSistemasType.SUBSISTEMA_PENSION).get("25-14");
        assertEquals(0, new BigDecimal("208000").compareTo(colpensiones.getTotalAportes()));
        assertEquals(Long.valueOf(1), colpensiones.getTotalAfiliadosAdministradora());
        assertEquals(0, new BigDecimal("528000").compareTo(totales.getSubtotalPension().getTotalAportes()));
        assertEquals(Long.valueOf(2), totales.getSubtotalPension().getTotalAfiliadosAdministradora());
        // Health is 52,000 + 80,000 = 132,000, with two distinct contributors under the same EPS.
        assertEquals(0, new BigDecimal("132000").compareTo(totales.getSubtotalSalud().getVlrTotalAportes()));
        assertEquals(Long.valueOf(2), totales.getSubtotalSalud().getTotalAfiliadosNoRepetidosAdministradora());
        // Risk is 6,800 + 10,500 = 17,300, read as the net contribution with discounts.
        assertEquals(0, new BigDecimal("17300").compareTo(totales.getSubtotalRiesgosProfesionales().getVlrNetoAportesCotizacionConDescuentos()));
        // CCF is 52,000 + 80,000 = 132,000, SENA is 26,000 + 40,000 = 66,000 and ICBF is 39,000 +
        // 60,000 = 99,000.
        assertEquals(0, new BigDecimal("132000").compareTo(totales.getSubtotalCajasCompensacion().getVlrAportesACCF()));
        assertEquals(0, new BigDecimal("66000").compareTo(totales.getPlanillaTotalSenaDTO().getVlrAportesParafiscales()));
        assertEquals(0, new BigDecimal("99000").compareTo(totales.getPlanillaTotalIcbfDTO().getVlrAportes()));
        // The cotizante helper adds no ESAP contribution, so the ESAP amount to pay is zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(totales.getPlanillaTotalEsapDTO().getVlrPagar()));

        // 528.000 + 132.000 + 17.300 + 132.000 + 66.000 + 99.000, sin mora.
        assertEquals(Integer.valueOf(0), totales.getDiasDeMora());
        assertEquals(0, new BigDecimal("974300").compareTo(totales.getVlrGranTotal()));
    }

    @Test
    void sinCertificarLaMoraNoSeCobranInteresesSobreLaUpc() throws Exception {
        PlanillaAportanteDTO planilla = planillaE();
        planilla.setCertificaCalculoInteresesMora(false);
        TotalizadorPlanillaMngr totalizador = new TotalizadorPlanillaMngr(planilla);
        PlanillaCotizanteDTO cotizante = cotizante("1001", "25-14", "208000", "52000", "6800", "52000", "26000", "39000");
        // The UPC amount on which mora interest could be charged; the test expects that interest
        // to stay zero.
        cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setValorUPC(new BigDecimal("30000"));
        totalizador.agregarCotizanteAlTotal(cotizante, false);

        // 20 May 2024 is well past the 4 March due date, yet with certification off, both the UPC
        // interest and the total health mora must be zero.
        PlanillaTotalesDTO totales = totalizador.getPlanillaTotalesDTO(new GregorianCalendar(2024, Calendar.MAY, 20));

        PlanillaTotalSaludDTO eps = totales.getSubtotalSalud();
        assertEquals(0, BigDecimal.ZERO.compareTo(eps.getVlrInteresMoraUPCAdicionales()));
        assertEquals(0, BigDecimal.ZERO.compareTo(eps.getTotalMora()));
    }

    @Test
    void restarUnCotizanteSinAportesNoBajaLosConteos() throws Exception {
        PlanillaAportanteDTO planilla = planillaE();
        // The health period, as a Calendar, is passed to every totalizer call below.
        Calendar periodo = planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar();
        PlanillaTotalesDTO totales = new PlanillaTotalesDTO();
        TotalizadorCotizantes totalizador = new TotalizadorCotizantes();
        PlanillaCotizanteDTO conAportes = cotizante("1001", "25-14", "208000", "52000", "6800", "52000", "26000", "39000");
        // Every amount is zero, and the CCF amount is then set to null, so the subtraction meets
        // both a zero and a null amount.
        PlanillaCotizanteDTO sinAportes = cotizante("1002", "25-14", "0", "0", "0", "0", "0", "0");
        sinAportes.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF).setValorAporteSubsistema(null);
        // After adding both contributors and subtracting the zero-amount one, each count must show
        // one person, as for conAportes alone.
        totalizador.totalizarCotizante(planilla, conAportes, totales, periodo, false);
        totalizador.totalizarCotizante(planilla, sinAportes, totales, periodo, false);

        // The subtraction is called with the same arguments used when this contributor was added.
        totalizador.restarCotizante(planilla, sinAportes, totales, periodo, false);

        PlanillaTotalPensionDTO colpensiones = (PlanillaTotalPensionDTO) totales.getTotalesSubsistema()
                .get(TipoSubSistemasType.SUBSISTEMA_PENSION).get("25-14");
        assertEquals(Long.valueOf(1), colpensiones.getTotalAfiliadosAdministradora());
        assertEquals(Long.valueOf(1), totales.getPlanillaTotalSenaDTO().getNumeroPersonas());
        assertEquals(Long.valueOf(1), totales.getPlanillaTotalIcbfDTO().getNumeroPersonas());
        assertEquals(Long.valueOf(1), ((PlanillaTotalCajaCompensacionDTO) totales.getTotalesSubsistema()
                .get(TipoSubSistemasType.SUBSISTEMA_CCF).get("CCF22")).getTotalAfiliadosCCF());
    }
}
