package com.welvenex.cfg.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.cfg.biz.transfer.ValoresUpcDTO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Valores de UPC vigentes sobre una base en memoria nueva.
 */
class ConfiguracionTarifasMngrTest {

    @Test
    void valoresUpcVigentes() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:upc" + System.nanoTime())) {
            ValoresUpcDTO filtro = new ValoresUpcDTO();
            filtro.setFechaInicioVigencia(new GregorianCalendar(2025, Calendar.APRIL, 1));
            filtro.setVigente(1);
            List<BigDecimal> valores = new ArrayList<BigDecimal>();
            for (ValoresUpcDTO valor : new ConfiguracionTarifasMngr(conn).consultarValoresUPCVigentes(filtro)) {
                valores.add(valor.getValorUpc());
            }
            assertEquals(List.of(new BigDecimal("43100"), new BigDecimal("67700"), new BigDecimal("123400"), new BigDecimal("241000")), valores);
        }
    }
}
