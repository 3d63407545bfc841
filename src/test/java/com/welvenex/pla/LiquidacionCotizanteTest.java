/*
 * Runs the tarifas and liquidar-cotizante commands of LineaComandos against a fresh in-memory
 * database and checks each printed contribution line and total. liquidar-cotizante takes key=value
 * arguments. DEPENDIENTE holds the fixed part describing one contributor, and ejecutar appends the
 * case-specific ones: NIT, class, period, payment date, novelties. Exit code 0 is a clean run.
 * Code 2 means the lines were computed and printed but validation errors were reported as well.
 * Code 1 means the arguments were rejected with a usage or argument message.
 */
package com.welvenex.pla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Los trabajos de tarifas y de liquidacion en linea de un cotizante desde el comienzo del programa,
 * sobre una base nueva.
 */
class LiquidacionCotizanteTest {

    /** Un dependiente de 2.000.000 de una planilla E, con sus cuatro administradoras. */
    private static final String[] DEPENDIENTE = { "liquidar-cotizante", "planilla=E", "tipo=1",
            "salario=2000000", "afp=230301", "eps=EPS002", "arl=14-23", "riesgo=1", "ccf=CCF22" };

    /**
     * Reset before each command, so salida() returns one run's output only.
     */
    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();

    @BeforeAll
    static void base() {
        // The nanoTime suffix gives this class a database name of its own.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:liquidarcotizante" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    /**
     * Builds a new array with the fixed prefix first and the extra arguments after it. DEPENDIENTE
     * itself is never changed between tests.
     */
    private int ejecutar(String[] base, String... args) {
        String[] todos = new String[base.length + args.length];
        System.arraycopy(base, 0, todos, 0, base.length);
        System.arraycopy(args, 0, todos, base.length, args.length);
        salida.reset();
        return new LineaComandos(new PrintStream(salida, true, StandardCharsets.UTF_8)).ejecutar(todos);
    }

    private String salida() {
        return salida.toString(StandardCharsets.UTF_8);
    }

    @Test
    void tarifasDeLosSubsistemas() {
        // Colpensiones admite ademas el 26% de alto riesgo; con 6.000.000 en 2025 (mas de 4 SMMLV) el FSP es 1%.
        assertEquals(0, ejecutar(new String[] { "tarifas", "pension", "25-14", "1", "2025-06" }));
        // Carriage returns are removed before comparing, so the expected text holds whatever line
        // separator the platform prints.
        assertEquals("0.16\n0.26\n", salida().replace("\r", ""));
        // For 6,000,000 the FSP is printed as two subaccounts of 0.005 each, which together make
        // the 1% the comment above refers to.
        assertEquals(0, ejecutar(new String[] { "tarifas", "fsp", "6000000", "2025-06" }));
        assertEquals("FSP SOLIDARIDAD:\n0.005\nFSP SUBSISTENCIA:\n0.005\n", salida().replace("\r", ""));
        assertEquals(0, ejecutar(new String[] { "tarifas", "sln", "2025-06" }));
        // sln prints two rates, one per line: 0 and 0.085.
        assertEquals("0\n0.085\n", salida().replace("\r", ""));
        // EPS002 no es una administradora de pension.
        assertEquals(1, ejecutar(new String[] { "tarifas", "pension", "EPS002", "1", "2025-06" }));
        // An EPS code passed where a pension administrator is expected counts as a bad argument:
        // code 1 and the usage text.
        assertTrue(salida().contains("Uso:"), salida());
    }

    @Test
    void liquidacionDeUnDependienteQueIngresaElDia11() {
        // ING:11 is an entry on day 11. In a 30-day month that leaves 30 - 11 + 1 = 20 days.
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=A", "periodo=2025-06", "novedades=ING:11"), salida());
        // 20 dias: 2.000.000 / 30 * 20 = 1.333.333,33 sube al peso; cada aporte al multiplo de 100 superior.
        assertTrue(salida().contains("PENSION 230301: dias=20, ibc=1333334, tarifa=0.16, valor=213400"), salida());
        // Health: 1,333,334 x 0.125 = 166,666.75, which rounds up to 166,700.
        assertTrue(salida().contains("SALUD EPS002: dias=20, ibc=1333334, tarifa=0.125, valor=166700"), salida());
        // Risks: 1,333,334 x 0.00522 = 6,960.00..., rounded up to 7,000. SENA: 1,333,334 x 0.02 =
        // 26,666.68, rounded up to 26,700.
        assertTrue(salida().contains("ARP 14-23: dias=20, ibc=1333334, tarifa=0.00522, valor=7000"), salida());
        assertTrue(salida().contains("SENA PASENA: dias=20, ibc=1333334, tarifa=0.02, valor=26700"), salida());
        assertFalse(salida().contains("Error"), salida());
    }

    @Test
    void unIbcMenorQueElCalculadoEsUnError() {
        // ibc=1500000 declares an IBC below the 2,000,000 a full month yields. The contributions
        // are still computed on the declared value, 1,500,000 x 0.16 = 240,000. The mismatch is
        // reported once per subsystem, and the code is 2.
        assertEquals(2, ejecutar(DEPENDIENTE, "nit=900123456", "clase=A", "periodo=2025-06", "ibc=1500000"));
        assertTrue(salida().contains("PENSION 230301: dias=30, ibc=1500000, tarifa=0.16, valor=240000"), salida());
        assertTrue(salida().contains("Error 13143: IBC administradora diferente al calculado (PENSION)"), salida());
        assertTrue(salida().contains("Error 13143: IBC administradora diferente al calculado (SALUD)"), salida());
    }

    @Test
    void totalesConMoraAlPagarDiezDiasTarde() {
        // Periodo de salud 2024-03; NIT terminado en 0, clase B: vence el lunes 4 de marzo de 2024.
        // A la tasa de marzo (33,30%) diez dias son 0,79059%: pension 2.529,89 -> 2.600, salud 2.000,
        // riesgos 100, caja 700, SENA 400 e ICBF 500 sobre 760.500 de aportes.
        assertEquals(0, ejecutar(DEPENDIENTE, "periodo=2024-02", "nit=900123450", "clase=B", "pago=2024-03-14"), salida());
        // The grand total 766,800 is the 760,500 of contributions plus 6,300 of interest (2,600 +
        // 2,000 + 100 + 700 + 400 + 500).
        assertTrue(salida().contains("Totales: diasDeMora=10, tasaMoratoria=33.3, vlrGranTotal=766800"), salida());
        // totalMora here equals the pension interest figure of 2,600, not the 6,300 sum.
        assertTrue(salida().contains("totalMora=2600"), salida());
    }

    @Test
    void descuentosDeLasClasesCYD() {
        // Clase C en su primer ano (75 %, Ley 590): caja 4 % -> 1 %, SENA 2 % -> 0,5 %, ICBF 3 % -> 0,75 %.
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=C", "periodo=2025-06", "registro=2025-01-15",
                "acepta-descuento", "pago=2025-07-01"), salida());
        // Class C with acepta-descuento in its first year: 2,000,000 x 0.01 = 20,000 to the family
        // fund. SENA and ICBF are reduced in the same proportion, giving 10,000 and 15,000.
        assertTrue(salida().contains("CCF CCF22: dias=30, ibc=2000000, tarifa=0.01, valor=20000"), salida());
        assertTrue(salida().contains("SENA PASENA: dias=30, ibc=2000000, tarifa=0.005, valor=10000"), salida());
        assertTrue(salida().contains("ICBF PAICBF: dias=30, ibc=2000000, tarifa=0.0075, valor=15000"), salida());
        // Clase D en sus dos primeros anos (100 %, Ley 1429): sin parafiscales; salud 12,5 % menos el 1,5 % del FOSYGA.
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=D", "periodo=2025-06", "registro=2024-03-01",
                "depto=11", "pago=2025-07-01"), salida());
        // Health falls from 0.125 to 0.11, and 2,000,000 x 0.11 = 220,000. The parafiscal lines
        // still print, with rate 0 and value 0.
        assertTrue(salida().contains("SALUD EPS002: dias=30, ibc=2000000, tarifa=0.11, valor=220000"), salida());
        assertTrue(salida().contains("SENA PASENA: dias=30, ibc=2000000, tarifa=0, valor=0"), salida());
        assertTrue(salida().contains("CCF CCF22: dias=30, ibc=2000000, tarifa=0, valor=0"), salida());
        // Registro en diciembre de 2023: en junio de 2025 lleva 18 meses, aun en sus dos primeros anos.
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=D", "periodo=2025-06", "registro=2023-12-01",
                "depto=11", "pago=2025-07-01"), salida());
        // Here 18 months separate the registration month from the period month, fewer than the 24
        // that end the full exemption, so SENA stays at 0.
        assertTrue(salida().contains("SENA PASENA: dias=30, ibc=2000000, tarifa=0, valor=0"), salida());
    }

    @Test
    void laClaseCCumpleSuTercerAnoElDiaDelRegistroMercantil() {
        // Registro el 1 de junio de 2022: en el periodo 2025-06 tiene tres anos, sin descuento (caja 4 %).
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=C", "periodo=2025-06", "registro=2022-06-01",
                "acepta-descuento", "pago=2025-07-01"), salida());
        // Exactly three years reached at the start of the period end the discount. The full 0.04
        // applies, giving 80,000.
        assertTrue(salida().contains("CCF CCF22: dias=30, ibc=2000000, tarifa=0.04, valor=80000"), salida());
        // Registro el 15 de junio de 2022: al comienzo del periodo 2025-06 aun tiene dos anos.
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=C", "periodo=2025-06", "registro=2022-06-15",
                "acepta-descuento", "pago=2025-07-01"), salida());
        // A registration day later in the month leaves the period's first day still in year two.
        // The rate 0.03 then gives 60,000, so the year is counted from the registration day.
        assertTrue(salida().contains("CCF CCF22: dias=30, ibc=2000000, tarifa=0.03, valor=60000"), salida());
    }

    @Test
    void aportanteYCotizanteDeLaLey1607() {
        // ley1607 marks the employer and exonerado marks the contributor. Together they lower
        // health to 0.04 (80,000) and SENA and ICBF to 0.
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=A", "periodo=2025-06", "ley1607", "exonerado",
                "pago=2025-07-01"), salida());
        assertTrue(salida().contains("SALUD EPS002: dias=30, ibc=2000000, tarifa=0.04, valor=80000"), salida());
        assertTrue(salida().contains("SENA PASENA: dias=30, ibc=2000000, tarifa=0, valor=0"), salida());
        assertTrue(salida().contains("ICBF PAICBF: dias=30, ibc=2000000, tarifa=0, valor=0"), salida());
    }

    @Test
    void laTarifaDeRiesgosEsLaDeLaClaseEntreLasDeLaArl() {
        // Risk class 3 selects 0.02436 among this ARL's rates. 2,000,000 x 0.02436 = 48,720,
        // rounded up to 48,800.
        assertEquals(0, ejecutar(new String[] { "liquidar-cotizante", "planilla=E", "tipo=1", "salario=2000000", "afp=230301",
                "eps=EPS002", "ccf=CCF22", "arl=14-23", "riesgo=3" }, "nit=900123456", "clase=A", "periodo=2025-06", "pago=2025-07-01"), salida());
        assertTrue(salida().contains("ARP 14-23: dias=30, ibc=2000000, tarifa=0.02436, valor=48800"), salida());
        // La Equidad no tiene tarifas configuradas.
        assertEquals(2, ejecutar(new String[] { "liquidar-cotizante", "planilla=E", "tipo=1", "salario=2000000", "afp=230301",
                "eps=EPS002", "ccf=CCF22", "arl=14-29", "riesgo=1" }, "nit=900123456", "clase=A", "periodo=2025-06", "pago=2025-07-01"));
        // An ARL with no configured rates still prints its line, with rate 0 and value 0. The run
        // ends with code 2 and error 13027.
        assertTrue(salida().contains("ARP 14-29: dias=30, ibc=2000000, tarifa=0, valor=0"), salida());
        assertTrue(salida().contains("Error 13027: Tarifa ARP"), salida());
    }

    @Test
    void unEmpleadorPublicoAportaAEsapYAlMinisterioDeEducacion() {
        // empresa=publica adds the ESAP and education-ministry lines: 2,000,000 x 0.005 = 10,000
        // and 2,000,000 x 0.01 = 20,000.
        assertEquals(0, ejecutar(DEPENDIENTE, "nit=900123456", "clase=A", "periodo=2025-06", "empresa=publica", "pago=2025-07-01"), salida());
        assertTrue(salida().contains("ESAP PAESAP: dias=30, ibc=2000000, tarifa=0.005, valor=10000"), salida());
        assertTrue(salida().contains("MINEDU PAMINE: dias=30, ibc=2000000, tarifa=0.01, valor=20000"), salida());
    }

    @Test
    void unMesSinTarifaNoTieneResultados() {
        // A month with no SENA rate is not an error. The code is 0 and the text is (sin
        // resultados).
        assertEquals(0, ejecutar(new String[] { "tarifas", "sena", "1981-06" }));
        assertEquals("(sin resultados)\n", salida().replace("\r", ""));
    }

    @Test
    void argumentosErrados() {
        assertEquals(1, ejecutar(new String[] { "liquidar-cotizante" }));
        assertTrue(salida().startsWith("Uso:"));
        // Month 13 is rejected before any calculation, and the message names the offending value.
        assertEquals(1, ejecutar(DEPENDIENTE, "nit=900123456", "clase=A", "periodo=2025-13"));
        assertTrue(salida().startsWith("Argumento no valido: periodo 2025-13"), salida());
        // A VAC novelty is rejected with code 1, unlike the ING entry used above.
        assertEquals(1, ejecutar(DEPENDIENTE, "nit=900123456", "clase=A", "periodo=2025-06", "novedades=VAC:3"));
        // tarifas sena without a month is also code 1.
        assertEquals(1, ejecutar(new String[] { "tarifas", "sena" }));
    }
}
