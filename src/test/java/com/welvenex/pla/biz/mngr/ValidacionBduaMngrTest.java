/*
 * Checks ValidacionBduaMngr against the BDUA data: the EPS difference flag, name matching, the
 * affiliation date, the UPC flags for someone missing from the BDUA, and the choice among several
 * affiliations and caching. Unlike the other classes here, one connection and one manager built on
 * it are shared by every test. The connection is opened in base and closed in cerrar. Each
 * validation is passed the June 2025 health period and the May 2025 period for other subsystems,
 * in that order.
 */
package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionBduaDTO;
import com.raltetix.common.jee.mngr.CommonMngr;

import java.sql.Connection;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Cotizantes contra la replica BDUA de data-bdua.sql, periodo de salud 2025-06 y de
 * otros subsistemas 2025-05.
 */
class ValidacionBduaMngrTest {

    private static final Calendar SALUD = new GregorianCalendar(2025, Calendar.JUNE, 1);
    private static final Calendar NO_SALUD = new GregorianCalendar(2025, Calendar.MAY, 1);

    /**
     * Shared by all tests; opened once in base and closed once in cerrar, so no test should close
     * it.
     */
    private static Connection conn;
    private static ValidacionBduaMngr mngr;

    @BeforeAll
    static void base() throws Exception {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:bdua" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        // Runs after the URL property is set, so the connection opens on this run's database.
        conn = new CommonMngr().getConnection();
        mngr = new ValidacionBduaMngr(conn);
    }

    @AfterAll
    static void cerrar() throws Exception {
        conn.close();
    }

    /**
     * The document type comes from the number: one starting with "1000" is TI, any other is CC.
     * For example, "1010101010" starts with "1010", so it is CC.
     */
    private static ResultadoConsultaBduaDTO filtro(String numero, String n1, String n2, String a1, String a2, String eps) {
        ResultadoConsultaBduaDTO filtro = new ResultadoConsultaBduaDTO();
        filtro.setCodTpIdentificacion(numero.startsWith("1000") ? "TI" : "CC");
        filtro.setNumeroIdentificacion(numero);
        filtro.setPrimerNombre(n1);
        filtro.setSegundoNombre(n2);
        filtro.setPrimerApellido(a1);
        filtro.setSegundoApellido(a2);
        filtro.setCodigoEps(eps);
        return filtro;
    }

    @Test
    void epsDiferenteDeLaBdua() throws Exception {
        ResultadoValidacionBduaDTO maria = mngr.validarCotizanteBdua(
                filtro("52000111", "Maria", "Fernanda", "Lopez", "Ruiz", "EPS002"), SALUD, NO_SALUD);
        assertTrue(maria.isPresentaDiferenciaCodEps());
        assertEquals("EPS005", maria.getCodigoEps());
        assertEquals("Sanitas", maria.getNombreEpsBdua());
        // The match count is 1 here, against 2 for the document with two affiliations in
        // variasAfiliacionesYCache.
        assertEquals(Long.valueOf(1), maria.getCoincidencia());
        assertFalse(maria.isPresentaDiferenciaNombres());

        // Una EPS distinta sin fecha de afiliacion en la BDUA no es diferencia.
        try (java.sql.Statement st = conn.createStatement()) {
            // The row is written through the same shared connection the manager reads from, and no
            // affiliation date is given for it.
            st.execute("INSERT INTO SOI_BDUA_NSOI (ID_SOI_BDUA_NSOI, COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, PRIMER_NOMBRE, "
                    + "PRIMER_APELLIDO, ESTADO_AFILIACION, CODIGO_EPS) VALUES (90, 'CC', '90909090', 'LUIS', 'MEJIA', 'AC', 'EPS005')");
        }
        ResultadoValidacionBduaDTO luis = mngr.validarCotizanteBdua(
                filtro("90909090", "LUIS", null, "MEJIA", null, "EPS010"), SALUD, NO_SALUD);
        assertFalse(luis.isPresentaDiferenciaCodEps());
        assertNull(luis.getFechaAfiliacionEps());

        ResultadoValidacionBduaDTO juan = mngr.validarCotizanteBdua(
                filtro("1010101010", "JUAN", "CARLOS", "PEREZ", "GOMEZ", "EPS010"), SALUD, NO_SALUD);
        assertFalse(juan.isPresentaDiferenciaCodEps());
        // Same EPS as reported, so no difference; the affiliation date comes back as a yyyyMMdd
        // string.
        assertEquals("20150301", juan.getFechaAfiliacionEps());
    }

    @Test
    void afiliadoQueNoEstaEnLaBdua() throws Exception {
        ResultadoConsultaBduaDTO filtro = filtro("123456789", "ANA", null, "GIL", null, "EPS010");
        // With no UPC value, a document absent from the BDUA gives null.
        assertNull(mngr.validarCotizanteBdua(filtro, SALUD, NO_SALUD));

        // Adding a UPC value turns the same missing document into a result: the missing RUAF
        // configuration is flagged, but the UPC value is not marked invalid.
        filtro.setValorUpc(Long.valueOf(67700));
        ResultadoValidacionBduaDTO conUpc = mngr.validarCotizanteBdua(filtro, SALUD, NO_SALUD);
        assertTrue(conUpc.isNoExisteConfigRuaf());
        assertFalse(conUpc.isPresentaValorUpcInvalido());
    }

    @Test
    void variasAfiliacionesYCache() throws Exception {
        // Looked up straight by document type and number, without a validation filter.
        ResultadoConsultaBduaDTO pedro = mngr.consultarCotizanteBduaNsoi("CC", "79555666");
        // La activa (Nueva EPS) entre las dos afiliaciones del documento.
        assertEquals("EPS037", pedro.getCodigoEps());
        // Two records were found for this document, and the active one is returned.
        assertEquals(Long.valueOf(2), pedro.getCoincidencia());
        // Lo leido de la base queda en la cache (cache.afiliaciones.activo=S).
        assertTrue(mngr.consultarCotizanteBduaNsoi("CC", "79555666").isConsultadoDelCache());
    }
}
