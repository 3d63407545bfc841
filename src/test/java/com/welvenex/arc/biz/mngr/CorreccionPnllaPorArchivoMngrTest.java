/*
 * Parses one type 2 line with the planilla-2388 layout and checks that aplanarRegistroTp2 rebuilds
 * exactly the same fixed-width text. It then checks that a numeric field edited to a shorter raw
 * value is written back left-padded with zeros to its full width.
 */
package com.welvenex.arc.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.blackbear.flatworm.FileFormat;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CorreccionPnllaPorArchivoMngrTest {

    @Test
    void aplanarDevuelveLaLineaLeida() throws Exception {
        // Registro 02: tipo, secuencia, documento, numero, tipo y subtipo de cotizante, ubicacion,
        // apellido, ING, AFP, dias, salario, cotizacion a pension y fecha de ingreso.
        Object[] posicionYTexto = { 1, "02", 3, "00007", 8, "CC", 10, "1020304050", 26, "01", 28, "00",
                32, "11001", 37, "GOMEZ", 137, "X", 154, "230301", 184, "30303030001000000",
                245, "000160000", 515, "2016-04-12" };
        // 686 is the length of a type 2 line. The other type 2 fixtures in these tests use the
        // same width.
        char[] c = new char[686];
        Arrays.fill(c, ' ');
        for (int i = 0; i < posicionYTexto.length; i += 2) {
            String texto = (String) posicionYTexto[i + 1];
            // Subtracting 1 turns the 1-based position into an array index.
            texto.getChars(0, texto.length(), c, (Integer) posicionYTexto[i] - 1);
        }
        String linea = new String(c);

        FileFormat layout;
        try (InputStream in = getClass().getResourceAsStream("/layouts/planilla-2388.xml")) {
            layout = FileFormat.load(in);
        }
        ArchivoEntradaParser parser = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER, layout);
        // inicializarMio feeds the parser this single line instead of opening a file.
        parser.inicializarMio(linea);
        PlanillaRegT02 registro = (PlanillaRegT02) parser.getNextRecord();

        CorreccionPnllaPorArchivoMngr mngr = new CorreccionPnllaPorArchivoMngr();
        assertEquals(linea, mngr.aplanarRegistroTp2(registro));

        // Un campo numerico editado con un texto mas corto se completa con ceros a la izquierda.
        registro.getCotizacionObligatoria47().setValorNumerico(0L);
        registro.getCotizacionObligatoria47().setValorCrudo("0");
        // The field spans positions 245 to 253, which is string indexes 244 to 252. Its raw value
        // "0" is written as nine zeros, and the rest of the line is unchanged.
        assertEquals(linea.substring(0, 244) + "000000000" + linea.substring(253),
                mngr.aplanarRegistroTp2(registro));
    }
}
