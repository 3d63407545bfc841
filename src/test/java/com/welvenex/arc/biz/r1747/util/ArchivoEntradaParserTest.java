/*
 * Tests ArchivoEntradaParser on a fixed-width file read with the planilla-2388 layout: a type 01
 * header followed by type 02 contributor lines. Each getNextRecord call returns the next record.
 * Its fields can be read through typed getters, or as field objects holding the raw text and
 * 1-based inclusive positions. A value that fails conversion marks the record and the field with
 * an error instead of throwing, and the other fields are still parsed. After the last line,
 * getNextRecord returns null.
 */
package com.welvenex.arc.biz.r1747.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.blackbear.flatworm.FileFormat;
import com.welvenex.arc.biz.exception.ClavesMensajesArchivoConstants;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchivoEntradaParserTest {

    /** Linea de la longitud dada con cada texto en su posicion (desde 1): pos1, texto1, pos2, ... */
    static String linea(int longitud, Object... posicionYTexto) {
        char[] c = new char[longitud];
        Arrays.fill(c, ' ');
        for (int i = 0; i < posicionYTexto.length; i += 2) {
            String texto = (String) posicionYTexto[i + 1];
            // Converts the 1-based position to an index. A text running past the given length
            // makes getChars throw.
            texto.getChars(0, texto.length(), c, (Integer) posicionYTexto[i] - 1);
        }
        return new String(c);
    }

    /** Registro 02 de un cotizante tipo 01 con 30 dias e IBC de pension dado (campo 42). */
    static String cotizante(String secuencia, String numeroId, String ibcPension) {
        // Fixed positions of a contributor line: document, contributor type 01, dates, EPS code,
        // the 30-day fields, salary and the IBC fields, rate, contribution and the exoneration
        // flag.
        return linea(686, 1, "02", 3, secuencia, 8, "CC", 10, numeroId, 26, "01", 28, "00",
                37, "PEREZ", 87, "ANA", 154, "230301", 166, "EPS002",
                184, "30303030", 192, "001000000", 202, ibcPension, 211, "001000000",
                220, "001000000", 229, "001000000", 238, "0.16000", 245, "000160000", 506, "N");
    }

    static FileFormat layout() throws Exception {
        // The layout is loaded from the classpath on each call, and the stream is closed once
        // loading ends.
        try (InputStream in = ArchivoEntradaParserTest.class.getResourceAsStream("/layouts/planilla-2388.xml")) {
            return FileFormat.load(in);
        }
    }

    @Test
    void leeEncabezadoYCotizantesConSusValoresTipados(@TempDir Path dir) throws Exception {
        // The header line is 359 characters wide. Position 339 holds the employee count "00003",
        // and position 299 holds an ARL code with a trailing blank.
        String encabezado = linea(359, 1, "01", 3, "1", 4, "0001", 8, "EMPRESA DE PRUEBA", 208, "NI",
                210, "800197268", 226, "4", 227, "E", 248, "U", 299, "14-23 ", 305, "2016-04",
                312, "2016-05", 339, "00003", 344, "000003000000", 356, "01");
        String segundo = cotizante("00002", "52000111", "001000000");
        // Puts "X" at position 137 for the entry marker, and a 10-character date at positions 515
        // to 524 for fechaIngreso80.
        segundo = segundo.substring(0, 136) + "X" + segundo.substring(137, 514) + "2016-04-12" + segundo.substring(524);
        Path archivo = dir.resolve("planilla.txt");
        // The fourth contributor's pension IBC contains a letter, so that record must fail numeric
        // conversion.
        Files.write(archivo, Arrays.asList(encabezado, cotizante("00001", "1020304050", "001000000"),
                segundo, cotizante("00003", "79000222", "00100A000")), StandardCharsets.ISO_8859_1);

        ArchivoEntradaParser parser = new ArchivoEntradaParser(archivo.toString(),
                TipoInputImplType.IO_BUFFERED_READER, layout());
        // inicializar opens the file and must run before the first getNextRecord.
        parser.inicializar();

        PlanillaRegT01 t01 = (PlanillaRegT01) parser.getNextRecord();
        assertFalse(t01.isConError());
        assertEquals(1, t01.getSecuencia().getValorNumerico().intValue());
        assertEquals(Long.valueOf(3), t01.getNroEmpleadosType());
        // The trailing blank of "14-23 " is trimmed away in the alphanumeric value.
        assertEquals("14-23", t01.getCodARP().getValorAlfanumerico());

        PlanillaRegT02 primero = (PlanillaRegT02) parser.getNextRecord();
        assertFalse(primero.isConError());
        assertEquals(Long.valueOf(1), primero.getSecuencia2Type());
        assertEquals("CC", primero.getTpDocumentoCotizante3Type());
        assertEquals("1020304050", primero.getNumeroIdentificacionCotizante4Type());
        assertEquals(Long.valueOf(1), primero.getTpCotizante5Type());
        assertEquals("EPS002", primero.getCodEPS33Type());
        assertEquals(Long.valueOf(1000000), primero.getIBCCCF45Type());
        assertEquals(Long.valueOf(160000), primero.getCotizacionObligatoria47Type());
        assertEquals("N", primero.getCotizanteExoneradoLey160776Type());
        // A blank entry marker gives null, not an empty string.
        assertNull(primero.getINGIngreso15Type());
        assertEquals("001000000", primero.getIBCPension42().getValorCrudo());
        assertEquals(202, primero.getIBCPension42().getPosIni());
        // Positions are 1-based and inclusive: 202 to 210 covers the nine characters of the field.
        assertEquals(210, primero.getIBCPension42().getPosFin());

        PlanillaRegT02 conIngreso = (PlanillaRegT02) parser.getNextRecord();
        assertEquals("X", conIngreso.getINGIngreso15Type());
        Calendar ingreso = conIngreso.getCampo("fechaIngreso80").getValorFecha();
        assertEquals(2016, ingreso.get(Calendar.YEAR));
        assertEquals(Calendar.APRIL, ingreso.get(Calendar.MONTH));
        assertEquals(12, ingreso.get(Calendar.DAY_OF_MONTH));

        PlanillaRegT02 malo = (PlanillaRegT02) parser.getNextRecord();
        assertTrue(malo.isConError());
        // The bad record is still returned. Its exception carries the non-numeric code and the
        // failing field itself as the first replacement parameter.
        assertEquals(ClavesMensajesArchivoConstants.CAMPO_NO_NUMERICO, malo.getExcepcion().getCodigo());
        assertSame(malo.getIBCPension42(), malo.getExcepcion().getParametrosReemplazo()[0]);
        assertTrue(malo.getIBCPension42().isConError());
        assertNull(malo.getIBCPension42().getValorNumerico());
        // The other fields of the failed record are still parsed.
        assertEquals("79000222", malo.getNumeroIdentificacionCotizante4Type());

        assertNull(parser.getNextRecord());
        parser.close();
    }
}
