package com.welvenex.pla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Los trabajos bdua, revalidar-planilla y multiples-registros desde el comienzo del programa, sobre
 * una base nueva con la replica BDUA y las planillas guardadas 11 (E), 12 (N, corrige a la 11) y 13
 * (E, dos cotizantes en dos registros cada uno) de los datos de ejemplo.
 */
class ValidacionCotizantesTest {

    private static final String URL = "jdbc:pila-oracle-standin:mem:validacion-cotizantes;DB_CLOSE_DELAY=-1";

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

    private int ejecutar(String... args) {
        salida.reset();
        return new LineaComandos(new PrintStream(salida, true, StandardCharsets.UTF_8)).ejecutar(args);
    }

    private String salida() {
        return salida.toString(StandardCharsets.UTF_8);
    }

    /** Primera linea de la salida del comando, que debe terminar con 0. */
    private String ruta(String... args) {
        assertEquals(0, ejecutar(args), salida());
        return salida().lines().findFirst().get();
    }

    /** Las filas de errores del xls (desde la fila 5): documento y mensaje. Borra el archivo. */
    private static List<String> errores(String ruta) throws Exception {
        List<String> errores = new ArrayList<String>();
        try (FileInputStream in = new FileInputStream(ruta)) {
            HSSFSheet hoja = new HSSFWorkbook(in).getSheetAt(0);
            for (int i = 5; i <= hoja.getLastRowNum(); i++) {
                HSSFRow fila = hoja.getRow(i);
                errores.add(fila.getCell(1).getStringCellValue() + " " + fila.getCell(2).getStringCellValue() + ": "
                        + fila.getCell(3).getStringCellValue());
            }
        }
        new File(ruta).delete();
        return errores;
    }

    @Test
    void cotizanteYUpcContraLaBdua() {
        // Reporta Colfondos y un apellido mal escrito; en la BDUA esta en Porvenir desde 2012.
        assertEquals(0, ejecutar("bdua", "cotizante", "CC", "1010101010", "JUAN", "CARLOS", "PERES", "GOMEZ",
                "EPS010", "231001", "2025-06", "2025-05"), salida());
        String juan = salida();
        assertTrue(juan.contains("presentaDiferenciaCodAfp=true") && juan.contains("codigoAfpReportada=231001")
                && juan.contains("nombreAfpBdua=Porvenir") && juan.contains("presentaDiferenciaPrimerApellido=true"), juan);
        assertFalse(juan.contains("presentaDiferenciaCodEps"), juan);
        // La UPC de 2025 no esta vigente en 2024.
        assertEquals("true", ruta("bdua", "upc", "38400", "2024-06"));
        assertEquals("false", ruta("bdua", "upc", "43100", "2024-06"));
    }

    @Test
    void revalidaUnaPlanillaGuardada() throws Exception {
        // El comando deja la plantilla en su ruta en disco cuando no esta.
        File plantilla = new File(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.template.revalidacion.cztes"));
        plantilla.delete();
        // La EPS reportada (Salud Total) no es la de la BDUA (Sanitas): advertencia 13081.
        assertEquals(List.of("CC 52000111: Código administradora diferente BDUA"), errores(ruta("revalidar-planilla", "11")));
        assertTrue(plantilla.isFile());
        // La planilla N (su tipo asociado viene de la planilla guardada) se revalida sobre el
        // registro corregido de su par A/C, sin errores.
        assertEquals("Sin errores de revalidacion", ruta("revalidar-planilla", "12"));
    }

    @Test
    void unIbcDeSaludMenorQueElSalarioEsUnError() throws Exception {
        // Salario de 3.500.000 por 30 dias y un IBC de salud de 1.500.000 en la planilla 20.
        assertEquals(List.of("CC 1010101010: IBC administradora diferente al calculado (SALUD)"),
                errores(ruta("revalidar-planilla", "20")));
    }

    @Test
    void unExoneradoDeUnAportanteDeLaLey1607() throws Exception {
        // Planilla 30 (E, 2025-06): JUAN CARLOS PEREZ GOMEZ, exonerado, con salud al 4 % y SENA e
        // ICBF en cero, de un aportante de la Ley 1607.
        try (Statement st = base.createStatement()) {
            st.execute("INSERT INTO SOI_PLANILLA (ID_SOI_PLANILLA, NUMERO_ELECTRONICA, MODALIDAD, ID_ESTADO, VIGENTE, PERIODO_SALUD, "
                    + "PERIODO_OTROS, FORMA_ELABORACION, ID_SOI_TP_PLANILLA, CODIGO_TP_PLANILLA) "
                    + "VALUES (30, '8000000030', 2, 3, 1, DATE '2025-06-01', DATE '2025-05-01', 1, 1, 'E')");
            st.execute("INSERT INTO SOI_PLANILLA_APTE (ID_SOI_PLANILLA_APTE, ID_SOI_PLANILLA, ID_SOI_APORTANTE, APORTANTE_LEY1607) "
                    + "VALUES (30, 30, 2, 1)");
            st.execute("INSERT INTO SOI_PLANILLA_COTIZANTE (ID_SOI_PLANILLA_COTIZANTE, ID_SOI_PLANILLA, SECUENCIA, ID_SOI_TP_IDENTIFICACION, "
                    + "COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, PRIMER_NOMBRE, SEGUNDO_NOMBRE, PRIMER_APELLIDO, SEGUNDO_APELLIDO, "
                    + "ID_SOI_TP_COTIZANTE, COD_TP_COTIZANTE, SALARIO, SALARIO_INTEGRAL, COTIZANTE_LEY1607, LIQUIDACION_SOLO_FSP) "
                    + "VALUES (301, 30, 1, 1, 'CC', '1010101010', 'JUAN', 'CARLOS', 'PEREZ', 'GOMEZ', 1, '1', 2000000, 0, 1, 0)");
            String aporte = "INSERT INTO SOI_PLANILLA_CZTE_APORTE (ID_SOI_PLANILLA_CZTE_APORTE, ID_SOI_PLANILLA_COTIZANTE, ID_SOI_SUBSISTEMA, "
                    + "ID_SOI_ADMINISTRADORA, CODIGO_ADMINISTRADORA, IBC, NRO_DIAS, TARIFA, VALOR_APORTE, COD_CLASE_RIESGO) VALUES (";
            st.execute(aporte + "3001, 301, 1, 14, 'EPS010', 2000000, 30, 0.04, 80000, NULL)");
            st.execute(aporte + "3002, 301, 2, 2, '230301', 2000000, 30, 0.16, 320000, NULL)");
            st.execute(aporte + "3003, 301, 3, 22, '14-28', 2000000, 30, 0.00522, 10500, '1')");
            st.execute(aporte + "3004, 301, 4, 32, 'CCF22', 2000000, 30, 0.04, 80000, NULL)");
            st.execute(aporte + "3005, 301, 5, NULL, NULL, 2000000, 30, 0, 0, NULL)");
            st.execute(aporte + "3006, 301, 6, NULL, NULL, 2000000, 30, 0, 0, NULL)");
            assertEquals("Sin errores de revalidacion", ruta("revalidar-planilla", "30"));

            // Un aporte al SENA de un exonerado desde el periodo de la reforma: 9164.
            st.execute("UPDATE SOI_PLANILLA_CZTE_APORTE SET TARIFA = 0.02, VALOR_APORTE = 40000 WHERE ID_SOI_PLANILLA_CZTE_APORTE = 3005");
            assertTrue(errores(ruta("revalidar-planilla", "30")).contains("CC 1010101010: Subsistema SENA ICBF no aplica 1607 (SENA)"));

            // Sin la marca del aportante, las tarifas son las de un cotizante no exonerado.
            st.execute("UPDATE SOI_PLANILLA_CZTE_APORTE SET TARIFA = 0, VALOR_APORTE = 0 WHERE ID_SOI_PLANILLA_CZTE_APORTE = 3005");
            st.execute("UPDATE SOI_PLANILLA_APTE SET APORTANTE_LEY1607 = NULL WHERE ID_SOI_PLANILLA = 30");
            assertEquals(List.of("CC 1010101010: Tarifa salud inválida", "CC 1010101010: Tarifa SENA inválida",
                    "CC 1010101010: Tarifa ICBF inválida"), errores(ruta("revalidar-planilla", "30")));
        }
    }

    @Test
    void cotizantesEnVariosRegistrosYSuFsp() throws Exception {
        // Retiro el 15 y reingreso el 16 suman 30 dias con las mismas administradoras; el otro
        // cotizante cambia de EPS entre sus dos registros.
        assertEquals(List.of("CC 80111222: Admin subsistema diferente (SALUD)"), errores(ruta("multiples-registros", "13")));
        // 3.000.000 + 3.000.000 llega a 4 SMMLV de 2025: 0,5 % + 0,5 % del IBC de cada registro.
        String fsp = salida();
        assertTrue(fsp.contains("CC 79555666 (registro 131): IBC pension 3000000, solidaridad 15000, subsistencia 15000")
                && fsp.contains("CC 79555666 (registro 132): IBC pension 3000000, solidaridad 15000, subsistencia 15000")
                && fsp.contains("CC 80111222 (registro 134): IBC pension 474500, solidaridad -, subsistencia -"), fsp);

        // Una incapacidad del 10 al 15 en el primer registro y vacaciones del 15 al 17 en el segundo se cruzan.
        try (Statement st = base.createStatement()) {
            st.execute("INSERT INTO SOI_PLANILLA_CZTE_NOVEDAD (ID_SOI_PLANILLA_CZTE_NOVEDAD, ID_SOI_PLANILLA_COTIZANTE, COD_NOVEDAD, DIA_INICIAL, DIA_FINAL) "
                    + "VALUES (5901, 131, 'IGE', 10, 15)");
            st.execute("INSERT INTO SOI_PLANILLA_CZTE_NOVEDAD (ID_SOI_PLANILLA_CZTE_NOVEDAD, ID_SOI_PLANILLA_COTIZANTE, COD_NOVEDAD, DIA_INICIAL, DIA_FINAL) "
                    + "VALUES (5902, 132, 'VAC', 15, 17)");
            assertTrue(errores(ruta("multiples-registros", "13")).contains("CC 79555666: Nov intersecccion rango días"));
        } finally {
            try (Statement st = base.createStatement()) {
                st.execute("DELETE FROM SOI_PLANILLA_CZTE_NOVEDAD WHERE ID_SOI_PLANILLA_CZTE_NOVEDAD IN (5901, 5902)");
            }
        }
    }

    @Test
    void unaPlanillaQueNoExisteOUnPeriodoMalEscritoDanElUso() {
        assertEquals(1, ejecutar("revalidar-planilla", "99"));
        assertTrue(salida().contains("no existe la planilla 99"), salida());
        assertEquals(1, ejecutar("bdua", "upc", "43100", "2025-6"));
        assertTrue(salida().contains("Uso:"), salida());
    }
}
