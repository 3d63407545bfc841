package com.welvenex.cfg.biz.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Dias habiles con los festivos de una base en memoria nueva.
 */
class DiasHabilesBizTest {

    @BeforeAll
    static void base() {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:festivos" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    @Test
    void festivoYDiaSiguiente() {
        // Lunes 6 de enero de 2025, Reyes Magos: festivo; el martes 7 es habil.
        assertFalse(DiasHabilesBiz.verificarSiElDiaEsHabil(new GregorianCalendar(2025, Calendar.JANUARY, 6)));
        assertTrue(DiasHabilesBiz.verificarSiElDiaEsHabil(new GregorianCalendar(2025, Calendar.JANUARY, 7)));
        assertFalse(DiasHabilesBiz.verificarSiElDiaEsHabil(new GregorianCalendar(2025, Calendar.JANUARY, 11)));
    }

    @Test
    void ultimoDiaHabilDelMes() {
        // El lunes 30 de junio de 2025 es festivo: el ultimo dia habil es el viernes 27.
        Calendar ultimo = DiasHabilesBiz.ultimoDiaHabilMes(new GregorianCalendar(2025, Calendar.JUNE, 1));
        assertEquals(27, ultimo.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.JUNE, ultimo.get(Calendar.MONTH));
    }
}
