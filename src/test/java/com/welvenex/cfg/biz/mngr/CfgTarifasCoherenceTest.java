package com.welvenex.cfg.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.cfg.biz.transfer.TarifasCacheFilterDTO;
import com.welvenex.cfg.biz.type.ComponenteLiquidacionDescuentoType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tarifas por tipo de cotizante y descuentos de la Ley 1429 leidos de una base en memoria nueva.
 */
class CfgTarifasCoherenceTest {

    @BeforeAll
    static void base() {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:tarifas" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    private static TarifasCacheFilterDTO filtro(int idAdministradora, int idTpCotizante) {
        TarifasCacheFilterDTO filtro = new TarifasCacheFilterDTO();
        filtro.setIdAdministradora(idAdministradora);
        filtro.setIdSoiTpCotizante(idTpCotizante);
        filtro.setVigente(1);
        filtro.setFechaVigencia(new GregorianCalendar(2025, Calendar.MAY, 1));
        return filtro;
    }

    @Test
    void unaTarifaDeUnTipoDeCotizanteNoValeParaOtro() throws Exception {
        // El 26% de alto riesgo de Colpensiones (1) es del dependiente (tipo 1); el independiente
        // (tipo 3) solo tiene la tarifa general.
        assertEquals(List.of(new BigDecimal("0.16")), new ArrayList<BigDecimal>(new CfgTarifasCoherence().consultarTarifasAdministradoraPension(filtro(1, 3))));
    }

    @Test
    void descuentoLey1429() throws Exception {
        CfgTarifasCoherence cfg = new CfgTarifasCoherence();
        // Tercer ano (meses 24 a 35): 75%; en Amazonas (91) todavia el 100%.
        assertEquals(new BigDecimal("0.75"), cfg.consultarDescuentoLey1429PorDeptoYExistencia("11", 30, ComponenteLiquidacionDescuentoType.TARIFA_SENA));
        assertEquals(BigDecimal.ONE, cfg.consultarDescuentoLey1429PorDeptoYExistencia("91", 30, ComponenteLiquidacionDescuentoType.PORCENTAJE_FOSYGA));
        assertEquals(BigDecimal.ZERO, cfg.consultarDescuentoLey1429PorDeptoYExistencia("11", 60, ComponenteLiquidacionDescuentoType.TARIFA_CCF));
    }
}
