package com.welvenex.pla;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * El trabajo de las reglas de una planilla A desde el comienzo del programa, sobre una base nueva
 * con el aportante 21 y su planilla E pagada por sucursal (otros 2026-10, salud 2026-11).
 */
class ReglasPlanillaATest {

    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();

    @BeforeAll
    static void base() {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:reglasplanillaa" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    private String reglas(String... args) {
        String[] todos = new String[args.length + 1];
        todos[0] = "reglas-planilla-a";
        System.arraycopy(args, 0, todos, 1, args.length);
        salida.reset();
        new LineaComandos(new PrintStream(salida, true, StandardCharsets.UTF_8)).ejecutar(todos);
        return salida.toString(StandardCharsets.UTF_8).replace("\r", "");
    }

    @Test
    void reglasDeUnaPlanillaA() {
        // Salud del mes en curso y otros del anterior: RN11 y RN09 se cumplen en cualquier fecha; las
        // planillas E del aportante son por sucursal; RN10 depende del dia y la hora.
        YearMonth hoy = YearMonth.now();
        String enCurso = reglas("21", hoy.toString(), hoy.minusMonths(1).toString(), "S");
        assertTrue(enCurso.startsWith("RN11: cumple\nRN09: cumple\nRN05: cumple\nRN06: cumple\n"), enCurso);
        assertTrue(enCurso.contains("RN10: cumple") || enCurso.contains("RN10: Error 9115"), enCurso);

        String mismaForma = reglas("21", "2026-11", "2026-10", "S");
        assertTrue(mismaForma.startsWith("RN11: cumple\n") && mismaForma.contains("RN05: cumple\nRN06: cumple\n"), mismaForma);

        // Salud dos meses adelante y presentacion unica frente a la planilla E pagada por sucursal.
        String otraForma = reglas("21", "2026-12", "2026-10", "U");
        assertTrue(otraForma.startsWith("RN11: Error 9035: "), otraForma);
        assertTrue(otraForma.contains("RN05: Error 9034: ") && otraForma.contains("RN06: Error 9034: "), otraForma);
    }
}
