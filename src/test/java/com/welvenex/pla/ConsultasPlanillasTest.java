/*
 * Drives the LineaComandos entry point through payment, contributor-type, form, channel and
 * assisted-form commands, checking the printed text. Two cases call OraclePlanillaAsistidaROE
 * directly. One named in-memory database is shared by every test in the class. abrirBase sets
 * jdbc.url and opens a JDBC connection that stays open, tests insert extra rows through that
 * connection, and cerrarBase sends SHUTDOWN and clears the property. Because the name is fixed,
 * rows inserted or registered by one test remain visible to the tests that run after it.
 */
package com.welvenex.pla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.pla.biz.roe.OraclePlanillaAsistidaROE;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Los trabajos de pagos, tipos de cotizante, planillas, canales y planillas asistidas desde el
 * comienzo del programa, sobre una base nueva con las planillas de ejemplo.
 */
class ConsultasPlanillasTest {

    /**
     * Unlike the other test classes, this name has no nanoTime suffix. The static connection and
     * the commands therefore reach the same database through this one URL.
     */
    private static final String URL = "jdbc:pila-oracle-standin:mem:consultas;DB_CLOSE_DELAY=-1";

    /**
     * Opened once in abrirBase. It is used for direct SQL and to construct
     * OraclePlanillaAsistidaROE, and cerrarBase sends SHUTDOWN through it.
     */
    private static Connection base;

    /**
     * Captures what each command prints. It is reset before every run, so the text returned holds
     * one command's output only.
     */
    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();

    @BeforeAll
    static void abrirBase() throws Exception {
        System.setProperty("jdbc.url", URL);
        base = DriverManager.getConnection(URL, "pila", "pila");
    }

    @AfterAll
    static void cerrarBase() throws Exception {
        try (Statement st = base.createStatement()) {
            // Sends SHUTDOWN to the shared database, then clears jdbc.url so later test classes
            // set their own URL.
            st.execute("SHUTDOWN");
        }
        System.clearProperty("jdbc.url");
    }

    private String ejecutar(String... args) {
        salida.reset();
        // Fails the test unless the exit code is 0, with the captured output as the failure
        // message. Text is only returned for successful commands.
        assertEquals(0, new LineaComandos(new PrintStream(salida, true, StandardCharsets.UTF_8)).ejecutar(args), salida.toString());
        return salida.toString(StandardCharsets.UTF_8);
    }

    @Test
    void registraYLeeLosIntentosDePago() {
        // Registers two attempts for form 2 with different second arguments. Consulting with the
        // form alone lists both, while adding 3 as a filter keeps only TX2.
        ejecutar("pagos", "planilla", "registrar", "2", "1", "TX1");
        ejecutar("pagos", "planilla", "registrar", "2", "3", "TX2");
        String pagos = ejecutar("pagos", "planilla", "consultar", "2");
        assertTrue(pagos.contains("codigoTransaccion=TX1") && pagos.contains("codigoTransaccion=TX2"), pagos);
        String pagados = ejecutar("pagos", "planilla", "consultar", "2", "3");
        assertTrue(pagados.contains("TX2") && !pagados.contains("TX1"), pagados);
        ejecutar("pagos", "unificada", "registrar", "1", "1", "TXU1");
        assertTrue(ejecutar("pagos", "unificada", "consultar", "1", "TXU1").contains("idSoiPlanillaUnificada=1"));
        assertTrue(!pagos.contains("formaPago=0") && !pagos.contains("respuesta=0"), pagos);
        // The code is registered and looked up in lower case but printed as TXU2. Stored
        // transaction codes come back upper-cased, and the lower-case lookup still finds them.
        ejecutar("pagos", "unificada", "registrar", "1", "1", "txu2");
        String unificada = ejecutar("pagos", "unificada", "consultar", "1", "txu2");
        assertTrue(unificada.contains("codigoTransaccion=TXU2") && !unificada.contains("formaPago=0"), unificada);
    }

    @Test
    void creaActualizaYLeeUnTipoDeCotizante() {
        // Creates type 98 so that the later vigentes and ley1429 checks see it alongside the
        // seeded types.
        ejecutar("tipos-cotizante", "crear", "98", "Cotizante de prueba", "1", "25");
        // La actualizacion cambia el nombre y la fecha de modificacion; las banderas que tambien
        // escribe quedan como estaban.
        ejecutar("tipos-cotizante", "actualizar", "1", "Dependiente general");
        String actualizado = ejecutar("tipos-cotizante", "consultar", "1");
        // The name was given in mixed case and is printed upper-cased.
        assertTrue(actualizado.contains("nombre=DEPENDIENTE GENERAL") && actualizado.contains("fechaModificacion=")
                && actualizado.contains("obligarSbMayorCero=1") && actualizado.contains("validarTpIdentificacion=1"), actualizado);
        assertTrue(ejecutar("tipos-cotizante", "vigentes").contains("codigo=98"));
        assertTrue(ejecutar("tipos-cotizante", "obligaciones", "1").contains("nombreSubistema=SALUD"));
        // Solo el dependiente, vigente, aplica la Ley 1429; el tipo 98 nuevo no.
        assertEquals("1", ejecutar("tipos-cotizante", "ley1429").trim());
    }

    @Test
    void unTipoDeCotizanteSinNombreNoSeCrea() {
        // Calls LineaComandos without ejecutar because this command is expected to be refused with
        // exit code 2, which ejecutar would reject. A blank name gives error 20.
        salida.reset();
        int rc = new LineaComandos(new PrintStream(salida, true, StandardCharsets.UTF_8))
                .ejecutar(new String[]{"tipos-cotizante", "crear", "97", " ", "1", "25"});
        assertEquals(2, rc);
        assertTrue(salida.toString(StandardCharsets.UTF_8).contains("Error 20: El campo nombre es requerido"));
    }

    @Test
    void unaPlanillaPorSuNumero() {
        assertTrue(ejecutar("planilla", "7000000001").contains("razonSocialApte=EMPRESA DE EJEMPLO S.A.S."));
        // The extra arguments 8 and ELECTRONICA select the electronic form by its number, and its
        // health period is printed.
        assertTrue(ejecutar("planilla", "8000000001", "8", "ELECTRONICA").contains("periodoLiquidacionSalud=2026-12-01"));
    }

    @Test
    void loQueDebeUnAportantePorLosCanales() {
        // A dash marks an unused argument. Here the form number is left out and the NIT is given;
        // the next test does the opposite.
        String web = ejecutar("canales", "web", "-", "900123456", "2026-12-16");
        assertTrue(web.contains("valorPagar=1523300, numeroPlanilla=7000000001"), web);
        assertTrue(ejecutar("canales", "ivr", "900123456").contains("numberPlanilla=7000000002"));
        assertTrue(ejecutar("canales", "prueba").trim().equals("1"));
    }

    @Test
    void unaPlanillaPorSuNumeroYLaDePensionadosEnElServicioWeb() {
        assertTrue(ejecutar("canales", "web", "8000000001", "-", "2026-12-16").contains("numeroPlanilla=8000000001"));
        // The trailing pensionados argument selects the pensioners' form, which has its own number
        // and amount.
        String pensionados = ejecutar("canales", "web", "-", "900123456", "2026-12-16", "pensionados");
        assertTrue(pensionados.contains("valorPagar=412900, numeroPlanilla=9000000001"), pensionados);
    }

    @Test
    void planillasAsistidasYVencimientos() throws Exception {
        String planillas = ejecutar("asistidas", "planillas", "10", "900123456", "2026-11");
        assertTrue(planillas.contains("numeroPlanilla=7000000001") && planillas.contains("numeroPlanilla=6000000001"), planillas);
        assertTrue(ejecutar("asistidas", "vencimientos", "10", "900123456").contains("fechaVencimiento=2026-12-15"));
        // La primera fecha se ofrece hasta el dia en que vence (hasta el anterior con siguiente-dia);
        // despues la septima toma su lugar. Una liquidacion que vence primero hoy:
        try (Statement st = base.createStatement()) {
            // Inserts a settlement whose first due date is today and whose seventh is six days
            // later, each with a distinct value. The value printed shows which due date is
            // offered.
            st.execute("INSERT INTO BAT_PNLLA_LIQUIDACION (ID_BAT_PNLLA_LIQUIDACION, ID_SOI_PLANILLA, ESTADO_LIQUIDACION, FECHA_VENCIMIENTO_1,"
                    + " VALOR_VENCIMIENTO_FECHA_1, FECHA_VENCIMIENTO_7, VALOR_VENCIMIENTO_FECHA_7) VALUES (90, 90, 1, CURRENT_DATE, 100, CURRENT_DATE + 6, 700)");
        }
        String hoy = ejecutar("asistidas", "vencimientos-liquidacion", "90", "7000000090");
        assertTrue(hoy.contains("valorVencimiento=100") && !hoy.contains("valorVencimiento=700"), hoy);
        // With siguiente-dia, the first date counts as already passed on its own due day. The
        // seventh date's 700 is shown instead of 100.
        String siguienteDia = ejecutar("asistidas", "vencimientos-liquidacion", "90", "7000000090", "siguiente-dia");
        assertTrue(siguienteDia.contains("valorVencimiento=700") && !siguienteDia.contains("valorVencimiento=100"), siguienteDia);
    }

    @Test
    void elValorAPagarNoPasaDeUnaPlanillaALaSiguiente() throws Exception {
        // Built on the test's own connection rather than through the command line, so the returned
        // objects can be inspected field by field.
        OraclePlanillaAsistidaROE roe = new OraclePlanillaAsistidaROE(base);
        // La planilla 7000000001 tiene liquidacion, con valor el 16 de diciembre de 2026; la
        // electronica 8000000001, que viene despues, no.
        assertTrue(roe.consultarDatosPlanillaWebService(null, "900123456", new java.util.GregorianCalendar(2026, java.util.Calendar.DECEMBER, 16)).stream()
                .anyMatch(p -> p.getNumeroPlanilla().equals("8000000001") && p.getValorPagar() == null));
    }

    @Test
    void unaPlanillaNoVigenteNoSeConsultaParaConfirmacion() throws Exception {
        try (Statement st = base.createStatement()) {
            // VIGENTE 0 marks the inserted form as not in force. The lookup must return null even
            // though a form with that number exists.
            st.execute("INSERT INTO SOI_PLANILLA (ID_SOI_PLANILLA, NUMERO_ASISTIDA, MODALIDAD, ID_ESTADO, VIGENTE) VALUES (90, '7000000090', 1, 1, 0)");
        }
        assertNull(new OraclePlanillaAsistidaROE(base).buscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion("7000000090"));
    }
}
