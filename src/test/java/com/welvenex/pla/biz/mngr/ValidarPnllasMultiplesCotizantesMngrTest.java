package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Cotizantes reportados en varios registros de la planilla guardada 13 de data-cotizantes.sql.
 */
class ValidarPnllasMultiplesCotizantesMngrTest {

    private static Connection conn;

    @BeforeAll
    static void base() {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:multiples" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        conn = new CommonMngr().getConnection();
        new File(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.xls.revalidacion.cztes")).mkdirs();
    }

    @AfterAll
    static void cerrar() throws Exception {
        conn.close();
    }

    private static PlanillaAportanteDTO planilla() throws Exception {
        PlanillaAportanteDTO planilla = RevalidacionCotizantesMngrTest.planilla(conn, 13, TipoPlanillaType.E_EMPLEADOS_EMPRESAS);
        planilla.setRepCztesMultiples(true);
        return planilla;
    }

    @Test
    void validarCotizantesEnVariosRegistros() throws Exception {
        Collection<PlanillaCotizanteDTO> cotizantes = new AdministracionPlanillasMngr(conn).consultarCotizante(Long.valueOf(13));
        String ruta = new ValidarPnllasMultiplesCotizantesMngr(conn).validarCztesMultiplesRegistros(planilla(), cotizantes);
        // Retiro el 15 y reingreso el 16 suman 30 dias con las mismas administradoras; el otro
        // cotizante cambia de EPS entre sus dos registros.
        assertEquals(List.of("CC 80111222: Admin subsistema diferente (SALUD)"), RevalidacionCotizantesMngrTest.errores(ruta));
    }

    @Test
    void fspSobreLaSumaDeLosRegistros() throws Exception {
        Collection<PlanillaCotizanteDTO> cotizantes = new AdministracionPlanillasMngr(conn).consultarCotizante(Long.valueOf(13));
        new ValidarPnllasMultiplesCotizantesMngr(conn).aplicarAporteFsp(planilla(), cotizantes);
        for (PlanillaCotizanteDTO registro : cotizantes) {
            AporteSubsistemaVO solidaridad = registro.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
            AporteSubsistemaVO subsistencia = registro.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
            if ("79555666".equals(registro.getNroIdentificacion())) {
                // 3.000.000 + 3.000.000 llega a 4 SMMLV de 2025: 0,5 % + 0,5 % del IBC de cada registro.
                assertEquals(new BigDecimal("15000"), solidaridad.getValorAporteSubsistema());
                assertEquals(new BigDecimal("15000"), subsistencia.getValorAporteSubsistema());
            } else {
                assertNull(solidaridad);
                assertNull(subsistencia);
            }
        }
    }
}
