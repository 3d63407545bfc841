/*
 * Checks lookups from PlanillaConsultaCoherence, CfgAplicabilidadCoherence and
 * CfgPorcSubsistemaTpCzteCoherence against a database newly named for the run. The lookups covered
 * are the FSP bracket picked for a pension IBC, the contributor types, subtypes and foreign-status
 * options allowed on a planilla I, the percentage for type 51, and business-day counting. Each
 * test builds its own manager objects, so the only shared setup is the JDBC URL property set once
 * before all tests.
 */
package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tramos del FSP, aplicabilidad, porcentajes del tipo 51 y dias habiles leidos de una base en
 * memoria nueva.
 */
class PlanillaConsultaCoherenceTest {

    /**
     * The 2025 minimum wage, used as the unit for the FSP bracket; 4 × 1,423,500 = 5,694,000 is
     * the IBC the first assertion expects to fall in a bracket.
     */
    private static final BigDecimal SMMLV_2025 = new BigDecimal("1423500");

    @BeforeAll
    static void base() {
        // Appending System.nanoTime gives each run a distinct database name. Setting it in
        // @BeforeAll puts the property in place before any test creates a manager.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:planilla" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    /**
     * Filters for a current rate (vigente 1) as of 1 March 2025; only the pension IBC changes
     * between calls.
     */
    private static FspTarifaDTO filtro(BigDecimal ibc) {
        FspTarifaDTO filtro = new FspTarifaDTO();
        filtro.setVigente(1);
        filtro.setFechaInicioVigencia(new GregorianCalendar(2025, Calendar.MARCH, 1));
        filtro.setIbcPension(ibc);
        return filtro;
    }

    @Test
    void tramoFspDelIbc() throws Exception {
        PlanillaConsultaCoherence mngr = new PlanillaConsultaCoherence();
        // Exactamente 4 SMMLV: 1%; por debajo, sin FSP.
        assertEquals(new BigDecimal("0.005"), mngr.consultarFspTarifa(filtro(SMMLV_2025.multiply(new BigDecimal(4))), SMMLV_2025, null).getTarifaSubsistencia());
        // One peso under the boundary, 5,693,999, finds no bracket, so the two-argument overload
        // returns null rather than a zero rate.
        assertNull(mngr.consultarFspTarifa(filtro(SMMLV_2025.multiply(new BigDecimal(4)).subtract(BigDecimal.ONE)), SMMLV_2025));
    }

    @Test
    void aplicabilidad() throws Exception {
        AplicabilidadDTO filtro = new AplicabilidadDTO();
        filtro.setIdSoiTipoPlanilla(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla());
        filtro.setFechaInicioVigenciaTpCzte(new GregorianCalendar(2025, Calendar.MARCH, 1));
        List<String> codigos = new ArrayList<String>();
        // Every returned type must carry SMMLV parameter 1, and the codes are compared as a list,
        // so their order 3, 40, 57, 59 is part of the check.
        for (AplicabilidadDTO tipo : new PlanillaConsultaCoherence().consultarTiposCotizante(filtro)) {
            codigos.add(tipo.getCodigoTipoCotizante());
            assertEquals(Integer.valueOf(1), tipo.getIdParametroSMMLV());
        }
        assertEquals(List.of("3", "40", "57", "59"), codigos);

        // The same filter is narrowed to contributor type 3 for the subtype and foreign-status
        // lookups; the planilla type and date still apply.
        filtro.setIdSoiTipoCotizante(3);
        List<Integer> subtipos = new ArrayList<Integer>();
        for (AplicabilidadDTO subtipo : new CfgAplicabilidadCoherence().consultarSubTiposCotizante(filtro)) {
            subtipos.add(subtipo.getIdSoiSubTipoCotizante());
        }
        assertEquals(List.of(2, 3, 4, 5), subtipos);
        assertEquals(2, new CfgAplicabilidadCoherence().consultarTiposExtranjeria(filtro).size());
    }

    @Test
    void porcentajeTiempoParcialYDiaHabil() throws Exception {
        // Tipo 51 con 10 dias en pension: dos semanas, medio SMMLV.
        assertEquals(new BigDecimal("0.5"), new CfgPorcSubsistemaTpCzteCoherence().consultarPorcentajeSubsistemaTpCzte(51, 2, 10).getPorcentaje());
        // Type 1 has no configured percentage for the same subsystem and days, so the lookup gives
        // null instead of a default.
        assertNull(new CfgPorcSubsistemaTpCzteCoherence().consultarPorcentajeSubsistemaTpCzte(1, 2, 10));
        // Enero de 2025: el 1 y el 6 son festivos, el 4 y 5 fin de semana; el tercer dia habil es el 7.
        Calendar dia = new PlanillaConsultaCoherence().obtenerDiaHabil(new GregorianCalendar(2025, Calendar.JANUARY, 1), 3);
        // Days 2 and 3 are the first two business days, so getting 7 shows that the holidays and
        // the weekend are all skipped.
        assertEquals(7, dia.get(Calendar.DAY_OF_MONTH));
        assertTrue(dia.get(Calendar.MONTH) == Calendar.JANUARY);
    }
}
