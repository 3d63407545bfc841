/*
 * Reads the cotizantes of preloaded planillas 11, 12 and 13 through
 * AdministracionPlanillasMngr.consultarCotizante and checks how rows become cotizante DTOs.
 * Planilla 11 tests basic data and aportes, 12 a correction group, and 13 ingreso and retiro
 * novedades. All tests share one connection, opened once before them and closed once after.
 */
package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Cotizantes de las planillas guardadas de data-cotizantes.sql.
 */
class AdministracionPlanillasMngrTest {

    /**
     * The tests only read through this shared connection, so their order does not affect the
     * results.
     */
    private static Connection conn;

    @BeforeAll
    static void base() throws Exception {
        // The nanoTime suffix gives each run a new in-memory database name.
        conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:cotizantes" + System.nanoTime());
    }

    @AfterAll
    static void cerrar() throws Exception {
        conn.close();
    }

    /**
     * The result is copied into a list for indexed access. The positions asserted in the tests
     * depend on the order in which the manager returns cotizantes.
     */
    private static List<PlanillaCotizanteDTO> cotizantes(long idPlanilla) throws Exception {
        return new ArrayList<PlanillaCotizanteDTO>(new AdministracionPlanillasMngr(conn).consultarCotizante(Long.valueOf(idPlanilla)));
    }

    @Test
    void cotizantesConSusAportes() throws Exception {
        List<PlanillaCotizanteDTO> cotizantes = cotizantes(11);
        assertEquals(2, cotizantes.size());
        // Index 1 is the second of the two cotizantes returned for planilla 11.
        PlanillaCotizanteDTO maria = cotizantes.get(1);
        assertEquals("52000111", maria.getNroIdentificacion());
        assertEquals("CC", maria.getCodTipoIdentificacion());
        assertEquals("1", maria.getCodTipoCotizante());
        assertEquals("EPS002", maria.getCodigoAdmSalud());
        assertEquals("Salud Total", maria.getNombreAdmSalud());
        assertEquals(new BigDecimal("3500000"), maria.getIbcSalud());
        // assertEquals on BigDecimal also compares scale, so the tariff must come back as exactly
        // 0.125, not 0.1250.
        assertEquals(new BigDecimal("0.125"), maria.getTarifaSalud());
        assertEquals(Integer.valueOf(30), maria.getNroDiasPension());
        // The six aportes are one per subsystem row loaded for this cotizante.
        assertEquals(6, maria.getAportes().size());
        // An unknown planilla id gives an empty list rather than an exception.
        assertTrue(cotizantes(99).isEmpty());
    }

    @Test
    void planillaNConSuParAC() throws Exception {
        List<PlanillaCotizanteDTO> cotizantes = cotizantes(12);
        assertEquals(1, cotizantes.size());
        PlanillaCotizanteDTO r = cotizantes.get(0);
        // The returned cotizante is the R record of the correction group. Its A and C counterparts
        // are attached to it rather than returned as separate list entries, which is why the list
        // has size 1.
        assertEquals(TipoRegistroMNType.R, r.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.CORCorreccion).getTipoCorreccion());
        assertEquals(new BigDecimal("2000000"), r.getCotizanteA().getSalario());
        assertEquals(TipoRegistroMNType.A, r.getCotizanteA().getNovedadForTipo(NovedadesCotizanteEnPlanillaType.CORCorreccion).getTipoCorreccion());
        assertEquals(new BigDecimal("2200000"), r.getCotizanteC().getIbcSalud());
        assertEquals(new BigDecimal("25000"), r.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema());
        assertEquals(Integer.valueOf(1), r.getIdGrupoCotizantesPlanillaN());
    }

    @Test
    void novedadesDeIngresoYRetiro() throws Exception {
        List<PlanillaCotizanteDTO> cotizantes = cotizantes(13);
        assertEquals(4, cotizantes.size());
        // The first cotizante retires on day 15 across all subsystems, and the second enters on
        // day 16.
        NovedadDTO retiro = cotizantes.get(0).getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
        assertEquals(Integer.valueOf(15), retiro.getDiaRET());
        assertEquals(SubsistemasNovedadType.TODOS, retiro.getTipoRET());
        assertEquals(Integer.valueOf(16), cotizantes.get(1).getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso).getDiaING());
    }
}
