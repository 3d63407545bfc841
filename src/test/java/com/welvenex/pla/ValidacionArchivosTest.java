/*
 * Exercises the validar-archivo, validar-corrector and validar-registro commands of LineaComandos
 * end to end. The tests read sample form files and check status lines, per-line errors, totals,
 * report files and database rows. All tests share one named in-memory database opened in
 * abrirBase. Its connection reads results and inserts, updates or deletes corrector rows directly.
 * Tests that change corrector data first copy corrector 1 under a new id through copiarCorrector,
 * so the sample rows stay as loaded. Exit codes follow one rule: 0 for a clean or warnings-only
 * result, 2 when errors are found, 1 for rejected arguments.
 */
package com.welvenex.pla;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * La validacion de un archivo de planilla, la revalidacion de un corrector y la de uno de sus
 * registros desde el comienzo del programa, sobre una base nueva con el corrector de ejemplo
 * (db/data-corrector.sql) y las planillas de src/test/resources/planillas (aportante 1, planilla
 * E, periodos 2026-12 de salud y 2026-11 de otros subsistemas).
 */
class ValidacionArchivosTest {

    /**
     * Fixed name: every test and every command in the class shares this database until cerrarBase
     * shuts it down.
     */
    private static final String URL = "jdbc:pila-oracle-standin:mem:validacionarchivos;DB_CLOSE_DELAY=-1";

    /**
     * These paths are relative, so they resolve against the directory the tests are started from.
     */
    private static final String CORRECTA = "src/test/resources/planillas/planilla-e.txt";

    private static final String CON_ERRORES = "src/test/resources/planillas/planilla-e-errores.txt";

    private static final String PLANILLA_U = "src/test/resources/planillas/planilla-u.txt";

    private static final String PLANILLA_N = "src/test/resources/planillas/planilla-n.txt";

    private static final String PLANILLA_N_C_MENOR = "src/test/resources/planillas/planilla-n-c-menor.txt";

    /**
     * One contributor split over several type 2 records, used for the case where the FSP is
     * checked over the group.
     */
    private static final String VARIOS_REGISTROS = "src/test/resources/planillas/planilla-e-varios-registros.txt";

    private static Connection base;

    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();

    @BeforeAll
    static void abrirBase() throws Exception {
        System.setProperty("jdbc.url", URL);
        base = DriverManager.getConnection(URL, "pila", "pila");
    }

    @AfterAll
    static void cerrarBase() throws Exception {
        try (Statement st = base.createStatement()) {
            st.execute("SHUTDOWN");
        }
        System.clearProperty("jdbc.url");
    }

    /**
     * Asserts the expected exit code, with the output as the failure message, then returns the
     * text for further checks.
     */
    private String ejecutar(int codigo, String... args) {
        salida.reset();
        assertEquals(codigo, new LineaComandos(new PrintStream(salida, true, StandardCharsets.UTF_8)).ejecutar(args), salida.toString());
        return salida.toString(StandardCharsets.UTF_8);
    }

    private String validarArchivo(int codigo, String archivo, String aportante) {
        // Fixes the arguments shared by most cases: type E, the two periods of the sample files
        // and the trailing 3. Only the file, the contributor id and the expected code vary.
        return ejecutar(codigo, "validar-archivo", archivo, aportante, "E", "2026-12", "2026-11", "3");
    }

    /** La ruta que sigue a "Reporte: " en la salida, que debe existir. */
    private static File reporte(String salida) {
        // (?s) lets the dots span lines, and the greedy prefix keeps the non-space text after the
        // last "Reporte: ". If the marker is absent, the whole output is kept as the path and the
        // isFile check fails.
        File reporte = new File(salida.replaceAll("(?s).*Reporte: (\\S+).*", "$1"));
        assertTrue(reporte.isFile(), salida);
        return reporte;
    }

    /** Copia el corrector de ejemplo (1) con otro id; sus registros tipo 2 toman id * 10 + el suyo. */
    private static void copiarCorrector(int id) throws Exception {
        // Copies corrector 1 with state 1. Each copied other-record row gets id * 10 as its id,
        // and each type 2 row gets id * 10 plus its own id. Corrector 8 therefore holds record 3
        // as 83, and corrector 3 holds it as 33.
        try (Statement st = base.createStatement()) {
            st.execute("INSERT INTO TMP_CORRECTOR (ID_TMP_CORRECTOR, ESTADO_PROCESO) VALUES (" + id + ", 1)");
            st.execute("INSERT INTO TMP_CORR_OTRO_REGISTRO (ID_TMP_CORR_OTRO_REGISTRO, ID_TMP_CORRECTOR, ESTADO, REGISTRO, NUMERO_LINEA) "
                    + "SELECT " + id + " * 10, " + id + ", ESTADO, REGISTRO, NUMERO_LINEA FROM TMP_CORR_OTRO_REGISTRO WHERE ID_TMP_CORRECTOR = 1");
            st.execute("INSERT INTO TMP_CORR_REGISTRO_TP2 (ID_TMP_CORR_REGISTRO_TP2, ID_TMP_CORRECTOR, REGISTRO_TP2) "
                    + "SELECT " + id + " * 10 + ID_TMP_CORR_REGISTRO_TP2, " + id + ", REGISTRO_TP2 FROM TMP_CORR_REGISTRO_TP2 WHERE ID_TMP_CORRECTOR = 1");
        }
    }

    @Test
    void unaPlanillaCorrectaQuedaGuardadaConSusTotales() throws Exception {
        // A clean file returns 0 and prints the status, the temporary form id with its counts and
        // total, and one totals line per subsystem administrator. No report file is written.
        String salida = validarArchivo(0, CORRECTA, "1");
        assertTrue(salida.startsWith("Estado: TERMINADO_SIN_ERRORES\nPlanilla temporal "), salida);
        assertTrue(salida.contains(": 3 cotizantes, 3 empleados, valor total "), salida);
        assertTrue(salida.matches("(?s).*SUBSISTEMA_SALUD EPS010: PlanillaTotalSaludDTO \\{[^\n]*vlrTotalAportes=250000.*"), salida);
        assertTrue(salida.matches("(?s).*SUBSISTEMA_PENSION 25-14: [^\n]*totalAportes=560000.*"), salida);
        assertTrue(salida.matches("(?s).*SUBSISTEMA_ARP 14-23: [^\n]*vlrTotalCotizacionReportada=41900.*"), salida);
        assertTrue(salida.matches("(?s).*PlanillaTotalSenaDTO \\{[^\n]*vlrAportesParafiscales=160000.*"), salida);
        assertFalse(salida.contains("Reporte:"), salida);
        // Extracts the temporary form id from the status line and reads that row back. The stored
        // ARCHIVO_PLANO must equal the file's bytes, and exactly 3 contributor rows must point to
        // it.
        String id = salida.replaceAll("(?s).*Planilla temporal (\\d+):.*", "$1");
        try (ResultSet rs = base.createStatement().executeQuery("SELECT ARCHIVO_PLANO, (SELECT COUNT(*) FROM TMP_COTIZANTE_PLANILLA C "
                + "WHERE C.ID_TMP_PLANILLA = P.ID_TMP_PLANILLA) FROM TMP_PLANILLA P WHERE ID_TMP_PLANILLA = " + id)) {
            assertTrue(rs.next());
            assertArrayEquals(Files.readAllBytes(Path.of(CORRECTA)), rs.getBytes(1));
            assertEquals(3, rs.getInt(2));
        }
    }

    @Test
    void unaPlanillaConErroresLosListaCadaUnoEnSuLinea() {
        // Errors give code 2 and lines of the form "Linea n, campo name: [code] message". A
        // record-level error such as the repeated TIPO1 has no field. An _errores.xls report is
        // written and no temporary form is saved.
        String salida = validarArchivo(2, CON_ERRORES, "1");
        assertTrue(salida.startsWith("Estado: TERMINADO_CON_ERRORES\n"), salida);
        assertTrue(salida.contains("Linea 3, campo IBCPension42: [20018] IBC administradora diferente al calculado"), salida);
        assertTrue(salida.contains("Linea 4, campo codEPS33: [20006] Código administradora inválido"), salida);
        assertTrue(salida.contains("Linea 5: [20063] Registro TIPO1 repetido"), salida);
        assertTrue(salida.contains("Errores: 3"), salida);
        assertTrue(reporte(salida).getName().endsWith("_errores.xls"));
        assertFalse(salida.contains("Planilla temporal"), salida);
    }

    @Test
    void lasDiferenciasConBduaSonAdvertenciasConSuReporte(@TempDir Path dir) throws Exception {
        // La linea 3 (CC 52000111) reporta EPS Sura; en la BDUA esta en Sanitas (EPS005).
        Path archivo = dir.resolve("planilla-bdua.txt");
        // Changing one administrator code in a copy gives a mismatch against BDUA only. The run
        // still returns 0 and saves the form, and the difference is counted as a warning with its
        // own _errores_bdua.xls report.
        Files.writeString(archivo, Files.readString(Path.of(CORRECTA)).replace("EPS005", "EPS010"));
        String salida = validarArchivo(0, archivo.toString(), "1");
        assertTrue(salida.startsWith("Estado: ADVERTENCIAS_VALIDACION_BDUA\nPlanilla temporal "), salida);
        assertTrue(salida.contains("Linea 3, campo codEPS33: [13114]"), salida);
        assertTrue(salida.contains("Advertencias: 1"), salida);
        assertTrue(reporte(salida).getName().endsWith("_errores_bdua.xls"));
    }

    @Test
    void elAportanteQuePideCsvRecibeLosErroresEnUnZip(@TempDir Path dir) throws Exception {
        // El valor encontrado lleva el separador del csv, que el reporte pone entre comillas.
        Path archivo = dir.resolve("planilla-csv.txt");
        // Contributor 2 receives its errors as _errores.zip. The console line still shows the raw
        // value EP;999 without quotes.
        Files.writeString(archivo, Files.readString(Path.of(CON_ERRORES)).replace("EPS999", "EP;999"));
        String salida = validarArchivo(2, archivo.toString(), "2");
        assertTrue(reporte(salida).getName().endsWith("_errores.zip"));
        assertTrue(salida.contains("Linea 4, campo codEPS33: [20006] Código administradora inválido (encontrado: EP;999)\n")
                && salida.contains("Errores: 3"), salida);
    }

    @Test
    void unArchivoSinEncabezadoTerminaConElErrorFatalEnSuReporte(@TempDir Path dir) throws Exception {
        Path archivo = dir.resolve("sin-encabezado.txt");
        // subList(1, 4) keeps the second to fourth lines and drops the header. The run ends with
        // fatal error 20015 and still writes a report.
        Files.write(archivo, Files.readAllLines(Path.of(CORRECTA)).subList(1, 4));
        String salida = validarArchivo(2, archivo.toString(), "1");
        assertTrue(salida.contains("  [20015] Error fatal"), salida);
        reporte(salida);
    }

    @Test
    void unaPlanillaUDeUnAportanteRegistradoQuedaGuardadaConSusTotales() {
        // La linea 00 y los registros de planilla-e.txt con el encabezado de tipo U.
        String salida = ejecutar(0, "validar-archivo", PLANILLA_U, "1", "U", "2026-12", "2026-11", "3");
        assertTrue(salida.startsWith("Estado: TERMINADO_SIN_ERRORES\nPlanilla temporal "), salida);
        assertTrue(salida.contains(": 3 cotizantes, 3 empleados, valor total 3041900\n"), salida);
    }

    @Test
    void unaPlanillaNPagaLaDiferenciaDelRegistroCConElAYNoAceptaUnCMenor() {
        // Corrige a JUAN en la planilla 11 (tipo E, aportante 2): salario de 2.000.000 a 2.200.000.
        String salida = ejecutar(0, "validar-archivo", PLANILLA_N, "2", "N", "2025-06", "2025-05", "1", "idSoiTpPlanillaAsociada=1");
        assertTrue(salida.startsWith("Estado: TERMINADO_SIN_ERRORES\n"), salida);
        assertTrue(salida.contains(" valor total 76000\n"), salida);
        // Pension of 32,000 is 16% of the 200,000 salary increase.
        assertTrue(salida.matches("(?s).*SUBSISTEMA_PENSION 230301: [^\n]*totalAportes=32000,.*"), salida);

        // Los mismos registros con el A de 2.200.000 y el C de 2.000.000.
        String menor = ejecutar(2, "validar-archivo", PLANILLA_N_C_MENOR, "2", "N", "2025-06", "2025-05", "1", "idSoiTpPlanillaAsociada=1");
        assertTrue(menor.contains("Linea 3, campo IBCPension42: [20057] "), menor);
        assertTrue(menor.contains("Linea 3, campo cotizacionObligatoria47: [20055] "), menor);
    }

    @Test
    void elFspDeUnCotizanteEnVariosRegistrosSeValidaSobreElGrupo(@TempDir Path dir) throws Exception {
        // JUAN: 15 dias trabajados y 15 de vacaciones, IBC 4.510.000 en cada registro: por debajo
        // de 4 SMMLV, y su suma no. Cada registro paga el FSP con el tramo de la suma (0,5 % por
        // subcuenta), 22.600 redondeado; sobre la suma seria 45.100 por subcuenta.
        String salida = validarArchivo(0, VARIOS_REGISTROS, "1");
        assertTrue(salida.startsWith("Estado: TERMINADO_SIN_ERRORES\n"), salida);
        assertTrue(salida.matches("(?s).*SUBSISTEMA_PENSION 230301: [^\n]*vlrAporteFondoSolidaridadSubCtaSolidaridad=45200.*"), salida);

        Path sinFsp = dir.resolve("varios-registros-sin-fsp.txt");
        Files.writeString(sinFsp, Files.readString(Path.of(VARIOS_REGISTROS)).replace("000022600000022600", "000000000000000000"));
        String errores = validarArchivo(2, sinFsp.toString(), "1");
        assertTrue(errores.contains("Linea 3, campo apFondoSolidaridadPensionalSubSolidaridad51: [20130] "), errores);
    }

    @Test
    void laRevalidacionDelCorrectorDejaSuEstado() throws Exception {
        String salida = ejecutar(2, "validar-corrector", "1", CORRECTA, "1", "E", "2026-12", "2026-11", "3");
        assertTrue(salida.startsWith("Corrector 1: FASE_2_ERRRORES_NO_CORREGIBLES\nEstado: TERMINADO_CON_ERRORES\n"), salida);
        assertTrue(salida.contains("Linea 4, campo codEPS33: [20006] Código administradora inválido"), salida);
        assertTrue(new File(CORRECTA).isFile());

        // Cada revalidacion reemplaza los errores guardados del corrector con los que encuentra.
        ejecutar(2, "validar-corrector", "1", CORRECTA, "1", "E", "2026-12", "2026-11", "3");
        try (ResultSet rs = base.createStatement().executeQuery("SELECT COUNT(*) FROM TMP_CORR_ERROR_FASE2 WHERE ID_TMP_CORR_REGISTRO_TP2 = 3")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
        }
        // An unknown corrector id is an argument error with code 1.
        assertTrue(ejecutar(1, "validar-corrector", "99", CORRECTA, "1", "E", "2026-12", "2026-11", "3")
                .startsWith("Argumento no valido: no existe el corrector 99\n"));

        // Un corrector sin registros tipo 2 lleva el error 20064 una sola vez.
        copiarCorrector(9);
        try (Statement st = base.createStatement()) {
            // Deletes every type 2 row of the copy, leaving corrector 9 with none.
            st.execute("DELETE FROM TMP_CORR_REGISTRO_TP2 WHERE ID_TMP_CORRECTOR = 9");
        }
        String sinRegistros = ejecutar(2, "validar-corrector", "9", CORRECTA, "1", "E", "2026-12", "2026-11", "3");
        // split with limit -1 keeps trailing empty parts, so parts minus one is the number of
        // occurrences, even when [20064] ends the text.
        assertEquals(1, sinRegistros.split("\\[20064\\]", -1).length - 1, sinRegistros);
    }

    @Test
    void unRegistroEditadoSeValidaYSuCorreccionQuedaGuardada() throws Exception {
        copiarCorrector(3);
        // Record 33 is record 3 of corrector 3 (3 * 10 + 3). An invalid code returns 2 and one
        // line naming the field and the value.
        String error = ejecutar(2, "validar-registro", "3", "33", "1", "E", "2026-12", "2026-11", "codEPS33=EPS998");
        assertEquals("Error en codEPS33 (EPS998): Código administradora inválido\n", error);
        // A valid code returns 0, prints the stored correction and sets the corrector back to
        // INICIADO.
        String corregido = ejecutar(0, "validar-registro", "3", "33", "1", "E", "2026-12", "2026-11", "codEPS33=EPS037");
        assertEquals("Registro 33 corregido: codEPS33=EPS037\nCorrector 3: INICIADO\n", corregido);

        // After the correction, a full revalidation finds no errors and leaves FECHA_MODIFICACION
        // set.
        String revalidado = ejecutar(0, "validar-corrector", "3", CORRECTA, "1", "E", "2026-12", "2026-11", "3");
        assertTrue(revalidado.startsWith("Corrector 3: FASE_2_SIN_ERRRORES\nEstado: TERMINADO_SIN_ERRORES"), revalidado);
        try (ResultSet rs = base.createStatement().executeQuery("SELECT FECHA_MODIFICACION FROM TMP_CORRECTOR WHERE ID_TMP_CORRECTOR = 3")) {
            assertTrue(rs.next());
            assertNotNull(rs.getTimestamp(1));
        }
    }

    @Test
    void enElCorrectorLaSecuenciaDeUnRegistroNoSeComparaConSuLinea() throws Exception {
        // Queda solo el registro de secuencia 2, que se revalida en la linea 2 del corrector.
        copiarCorrector(4);
        try (Statement st = base.createStatement()) {
            // Removes records 41 and 43 of the copy, leaving 42. With 1 as the last argument
            // instead of 3, the revalidation passes.
            st.execute("DELETE FROM TMP_CORR_REGISTRO_TP2 WHERE ID_TMP_CORR_REGISTRO_TP2 IN (41, 43)");
        }
        String salida = ejecutar(0, "validar-corrector", "4", CORRECTA, "1", "E", "2026-12", "2026-11", "1");
        assertTrue(salida.startsWith("Corrector 4: FASE_2_SIN_ERRRORES\n"), salida);
    }

    @Test
    void unRegistroSinUpcDeUnCotizanteQueNoEstaEnBduaSeGuarda() throws Exception {
        // Registro 53: CC 12345678, que no esta en la BDUA, con la UPC adicional (campo 56) en blanco.
        copiarCorrector(5);
        try (Statement st = base.createStatement()) {
            // SUBSTR is 1-based. Characters 10 to 25 become a 16-character identification, 26 to
            // 323 are kept, and 324 to 332 become nine spaces, the blank UPC field.
            st.execute("UPDATE TMP_CORR_REGISTRO_TP2 SET REGISTRO_TP2 = SUBSTR(REGISTRO_TP2, 1, 9) || '12345678        ' "
                    + "|| SUBSTR(REGISTRO_TP2, 26, 298) || '         ' || SUBSTR(REGISTRO_TP2, 333) WHERE ID_TMP_CORR_REGISTRO_TP2 = 53");
        }
        String salida = ejecutar(0, "validar-registro", "5", "53", "1", "E", "2026-12", "2026-11", "codEPS33=EPS037");
        assertEquals("Registro 53 corregido: codEPS33=EPS037\nCorrector 5: INICIADO\n", salida);
    }

    @Test
    void losParafiscalesErradosSeListanEnSuLineaConElValorEsperado() {
        // Linea 2: caja CCF99 y 80.100 a la caja; linea 3: 50.100 al SENA y 74.000 al ICBF sobre
        // 3.500.000; linea 4: IBC de caja de 25.000.000 en 15 dias (ingreso el 16), sobre el tope
        // de 25 SMMLV de 2026 por 15 dias. SENA e ICBF de la linea 4 van sobre su campo 95.
        String salida = validarArchivo(2, "src/test/resources/planillas/planilla-e-parafiscales.txt", "1");
        assertTrue(salida.startsWith("Estado: TERMINADO_CON_ERRORES\n"), salida);
        assertTrue(salida.contains("Linea 2, campo codCCF35: [20006] Código administradora inválido (encontrado: CCF99)\n"), salida);
        assertTrue(salida.contains("Linea 2, campo valorApCCF65: [13014] Cotizante arc calculo aporte incorrecto "
                + "(encontrado: 000080100, esperado: 80000)"), salida);
        assertTrue(salida.contains("Linea 3, campo valorApSENA67: [13014] Cotizante arc calculo aporte incorrecto "
                + "(encontrado: 000050100, esperado: 70000)"), salida);
        assertTrue(salida.contains("Linea 3, campo valorApICBF69: [13014] Cotizante arc calculo aporte incorrecto "
                + "(encontrado: 000074000, esperado: 105000)"), salida);
        assertTrue(salida.contains("Linea 4, campo IBCCCF45: [13036] Valor IBC inválido (025000000, 25000000) "
                + "(encontrado: 025000000, esperado: 21886312)"), salida);
        assertFalse(salida.contains("Linea 4, campo valorApSENA67") || salida.contains("Linea 4, campo valorApICBF69"), salida);
    }

    @Test
    void unParafiscalRequeridoEnCeroEsErrorSalvoEnUnExoneradoDeLaLey1607(@TempDir Path dir) throws Exception {
        // Lineas 3 y 4: tarifa y aporte de SENA (campos 66 y 67) y de ICBF (68 y 69) en cero.
        List<String> lineas = Files.readAllLines(Path.of(CORRECTA));
        for (int i = 2; i < 4; i++) {
            lineas.set(i, lineas.get(i).substring(0, 423) + "0.00000000000000" + "0.00000000000000" + lineas.get(i).substring(455));
        }
        Path enCero = dir.resolve("parafiscales-en-cero.txt");
        Files.write(enCero, lineas);
        String salida = validarArchivo(2, enCero.toString(), "1");
        assertTrue(salida.contains("Linea 3, campo tarifaSENA66: [20024] ") && salida.contains("Linea 4, campo tarifaICBF68: [20024] "),
                salida);

        // La linea 3 de un cotizante exonerado (campo 76) de un aportante de la Ley 1607: salud al
        // 4 % (campos 54 y 55), SENA e ICBF en cero.
        lineas = Files.readAllLines(Path.of(CORRECTA));
        String linea = lineas.get(2);
        // Indexes 307 to 322 become health rate 0.04000 and value 000140000. The same SENA and
        // ICBF span is zeroed, and index 505 becomes S.
        lineas.set(2, linea.substring(0, 307) + "0.04000" + "000140000" + linea.substring(323, 423) + "0.00000000000000"
                + "0.00000000000000" + linea.substring(455, 505) + "S" + linea.substring(506));
        Path exonerado = dir.resolve("exonerado.txt");
        Files.write(exonerado, lineas);
        // With aportanteLey1607=true the exonerated line passes. The same file without it fails on
        // the health rate, where 0.125 is expected, and on SENA and ICBF.
        salida = ejecutar(0, "validar-archivo", exonerado.toString(), "1", "E", "2026-12", "2026-11", "3", "aportanteLey1607=true");
        assertTrue(salida.startsWith("Estado: TERMINADO_SIN_ERRORES\n"), salida);
        salida = validarArchivo(2, exonerado.toString(), "1");
        assertTrue(salida.contains("Linea 3, campo tarifaSalud54: [20024] Tarifa inválido (0.04000, SALUD, 0.125 )")
                && salida.contains("Linea 3, campo tarifaSENA66: [20024] ") && salida.contains("Linea 3, campo tarifaICBF68: [20024] "), salida);
    }

    @Test
    void elCorrectorSigueConErroresHastaQueSeCorrigenTodosSusRegistros() throws Exception {
        // Copia del corrector de ejemplo con 140.100 a la caja en el registro 82 (3.500.000 al 4 %).
        copiarCorrector(8);
        try (Statement st = base.createStatement()) {
            // Writes 000140100 over characters 415 to 423, the family-fund contribution, 100 above
            // the 140,000 the register should carry.
            st.execute("UPDATE TMP_CORR_REGISTRO_TP2 SET REGISTRO_TP2 = SUBSTR(REGISTRO_TP2, 1, 414) || '000140100' "
                    + "|| SUBSTR(REGISTRO_TP2, 424) WHERE ID_TMP_CORR_REGISTRO_TP2 = 82");
        }
        String revalidado = ejecutar(2, "validar-corrector", "8", CORRECTA, "1", "E", "2026-12", "2026-11", "3");
        assertTrue(revalidado.contains("Linea 3, campo valorApCCF65: [13014]") && revalidado.contains("Linea 4, campo codEPS33: [20006]"),
                revalidado);
        // Fixing record 83 leaves the corrector in the uncorrectable-errors state while record 82
        // is still wrong. Only after 82 is fixed does it return to INICIADO, with 140000 stored
        // zero-padded to nine digits.
        assertEquals("Registro 83 corregido: codEPS33=EPS037\nCorrector 8: FASE_2_ERRRORES_NO_CORREGIBLES\n",
                ejecutar(0, "validar-registro", "8", "83", "1", "E", "2026-12", "2026-11", "codEPS33=EPS037"));
        assertEquals("Registro 82 corregido: valorApCCF65=000140000\nCorrector 8: INICIADO\n",
                ejecutar(0, "validar-registro", "8", "82", "1", "E", "2026-12", "2026-11", "valorApCCF65=140000"));
    }
}
