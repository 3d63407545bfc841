/*
 * Tests how LiquidacionPlanillaXArchivoHelper reports semantic errors. Each handled exception
 * becomes a row in an XLS sheet and in a semicolon-separated CSV file. Each row carries the line
 * number, record type, field name, positions, raw value, expected value, code and message. The
 * call order is: inicializarGeneradorXLSErrores, then the errors, then guardarYCerrar for each
 * file, then borrarArchivosXls, which removes both files.
 */
package com.welvenex.arc.biz.r1747.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetix.exception.ApplicationException;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class LiquidacionPlanillaXArchivoHelperTest {

    /** Registro tipo 2 con el campo dado (nombre, posiciones y valor leido). */
    static PlanillaRegT02 registro(String nombreCampo, int posIni, int posFin, String crudo) {
        // The field name is both the name written to the reports and the key used by getCampo.
        CampoLeido1747 campo = new CampoLeido1747();
        campo.setNombreCampo(nombreCampo);
        campo.setPosIni(posIni);
        campo.setPosFin(posFin);
        campo.setValorCrudo(crudo);
        PlanillaRegT02 bean = new PlanillaRegT02();
        bean.setCampo(nombreCampo, campo);
        return bean;
    }

    @Test
    void escribeCadaErrorEnSuLineaEnElXlsYElCsv() throws Exception {
        LiquidacionPlanillaXArchivoHelper helper = new LiquidacionPlanillaXArchivoHelper(null);
        ArchivoEnProcesoDTO archivo = new ArchivoEnProcesoDTO();
        archivo.setNombreArchivo("planilla-prueba.txt");
        archivo.setIdArchivoEnProceso(77L);
        // The xls name starts with the file name without its extension plus the process id, as the
        // planilla-prueba_77_ prefix check shows.
        helper.inicializarGeneradorXLSErrores(archivo);
        helper.setGenerarArchivoCsv(true);

        PlanillaRegT02 linea2 = registro("IBCSalud43", 211, 219, "001200000");
        CampoLeido1747 ibc = linea2.getCampo("IBCSalud43");
        ibc.setValorEsperado("1000000");
        PlanillaRegT02 linea5 = registro("codEPS33", 166, 171, "EPS999");
        ApplicationException dosErrores = new ApplicationException(Arrays.asList(
                new ApplicationException(20018, new Object[] { ibc, "SALUD" })));
        // The third argument becomes the line column of the row.
        helper.manejarExcepcionesSemanticas(dosErrores, linea2, 2);
        helper.manejarExcepcionesSemanticas(new ApplicationException(20006,
                new Object[] { linea5.getCampo("codEPS33"), "SALUD", "EPS999" }), linea5, 5);

        assertTrue(helper.huboErrores());
        assertFalse(helper.huboErroresBdua());
        // The error counter reaches 2, one for each reported field.
        assertEquals(2, helper.getIdErrorActual());
        assertEquals(2, helper.getPagedTableErroresCorrector().size());

        helper.guardarYCerrarXlsErrores();
        helper.guardarYCerrarCsvErrores();
        // The xls is written in the same folder as the CSV.
        File xls = new File(new File(helper.getPathCsvErrores()).getParentFile(), helper.getNombreExcelErrores());
        try {
            assertTrue(helper.getNombreExcelErrores().startsWith("planilla-prueba_77_"));
            try (InputStream in = new FileInputStream(xls); HSSFWorkbook libro = new HSSFWorkbook(in)) {
                HSSFSheet hoja = libro.getSheetAt(0);
                assertEquals("Linea", hoja.getRow(0).getCell(0).getStringCellValue());
                // Last row index 2 means a header row plus the two error rows.
                assertEquals(2, hoja.getLastRowNum());
                assertEquals("2", hoja.getRow(1).getCell(0).getStringCellValue());
                assertEquals("T02", hoja.getRow(1).getCell(1).getStringCellValue());
                assertEquals("IBCSalud43", hoja.getRow(1).getCell(2).getStringCellValue());
                assertEquals("211", hoja.getRow(1).getCell(3).getStringCellValue());
                assertEquals("001200000", hoja.getRow(1).getCell(5).getStringCellValue());
                assertEquals("1000000", hoja.getRow(1).getCell(6).getStringCellValue());
                assertEquals("20018", hoja.getRow(1).getCell(7).getStringCellValue());
                // The message is filled from the replacement parameters. The field parameter
                // appears as its raw value, 001200000.
                assertEquals("IBC administradora diferente al calculado (001200000, SALUD)",
                        hoja.getRow(1).getCell(8).getStringCellValue());
                assertEquals("5", hoja.getRow(2).getCell(0).getStringCellValue());
                assertEquals("codEPS33", hoja.getRow(2).getCell(2).getStringCellValue());
                assertEquals("20006", hoja.getRow(2).getCell(7).getStringCellValue());
            }
            List<String> csv = Files.readAllLines(new File(helper.getPathCsvErrores()).toPath(), StandardCharsets.UTF_8);
            assertEquals(3, csv.size());
            // CSV columns: line, record type, field, start, end, raw, expected and code, followed
            // by the message.
            assertTrue(csv.get(1).startsWith("2;T02;IBCSalud43;211;219;001200000;1000000;20018;"));
            // An empty expected value leaves two adjacent separators.
            assertTrue(csv.get(2).startsWith("5;T02;codEPS33;166;171;EPS999;;20006;"));
        } finally {
            // Runs even when an assertion fails, so no report files are left behind.
            helper.borrarArchivosXls();
        }
        assertFalse(xls.exists());
        assertFalse(new File(helper.getPathCsvErrores()).exists());
    }
}
