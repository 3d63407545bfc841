/*
 * Checks ValidacionAsofondosMngr.validarCotizanteAsofondos, which compares the pension fund code
 * reported for a CC document with the fund on record for a period. A shared helper builds the
 * filter, so each case differs only by document number, fund code and year. Every call uses a new
 * manager, and the last test checks that the manager's connection is closed once the call returns.
 */
package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.pla.biz.transfer.ResultadoConsultaAsofondosDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionAsofondosDTO;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * AFP reportada contra la replica Asofondos de data-bdua.sql.
 */
class ValidacionAsofondosMngrTest {

    @BeforeAll
    static void base() {
        // A distinct database name per run, set before any manager is created.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:asofondos" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    /**
     * The period is always 1 June of the given year, so the year alone decides which affiliation
     * on record is compared.
     */
    private static ResultadoValidacionAsofondosDTO validar(String numero, String afp, int anio) throws Exception {
        ResultadoConsultaAsofondosDTO filtro = new ResultadoConsultaAsofondosDTO();
        filtro.setCodTpIdentificacion("CC");
        filtro.setNumeroIdentificacion(numero);
        filtro.setCodigoAfp(afp);
        return new ValidacionAsofondosMngr().validarCotizanteAsofondos(filtro, new GregorianCalendar(anio, Calendar.JUNE, 1));
    }

    @Test
    void afpDelPeriodo() throws Exception {
        // Reporting the fund held in 2025 raises no difference flag.
        assertFalse(validar("1010101010", "230301", 2025).isPresentaDiferenciaCodAfp());
        // En 2025 esta en Porvenir; en 2011 estaba en Colfondos.
        ResultadoValidacionAsofondosDTO anterior = validar("1010101010", "231001", 2025);
        assertTrue(anterior.isPresentaDiferenciaCodAfp());
        assertEquals("Porvenir", anterior.getNombreAfpAsofondo());
        assertFalse(validar("1010101010", "231001", 2011).isPresentaDiferenciaCodAfp());
        // A document with no record gives null rather than a result without flags.
        assertNull(validar("80111222", "25-14", 2025));
        // An earlier period for the same document also gives null, not a difference.
        assertNull(validar("1010101010", "231001", 2007));
    }

    @Test
    void cierraLaConexionQueAbre() throws Exception {
        ResultadoConsultaAsofondosDTO filtro = new ResultadoConsultaAsofondosDTO();
        filtro.setCodTpIdentificacion("CC");
        filtro.setNumeroIdentificacion("52000111");
        ValidacionAsofondosMngr mngr = new ValidacionAsofondosMngr();
        // No fund code is set on this filter; the call is made for its effect on the manager's
        // connection.
        mngr.validarCotizanteAsofondos(filtro, new GregorianCalendar(2025, Calendar.JUNE, 1));
        // Se crea uno por cotizante de un archivo: una conexion abierta por cada uno las agotaria.
        assertTrue(mngr.getConnection().isClosed());
    }
}
