/*
 * Checks the small utility commands of LineaComandos and its argument errors. Each command runs
 * with output captured in a UTF-8 buffer, and the tests assert on the exit code and the trimmed
 * text. Exit code 1 with text starting with Uso: marks arguments the program rejects.
 */
package com.welvenex.pla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LineaComandosTest {

    private final ByteArrayOutputStream salida = new ByteArrayOutputStream();

    /**
     * Returns the exit code instead of asserting it, so the same helper serves both the successful
     * and the failing cases.
     */
    private int ejecutar(String... args) {
        salida.reset();
        return new LineaComandos(new PrintStream(salida, true, StandardCharsets.UTF_8)).ejecutar(args);
    }

    private String salida() {
        return salida.toString(StandardCharsets.UTF_8).trim();
    }

    @Test
    void digitoDeVerificacionDeUnNit() {
        assertEquals(0, ejecutar("digito", "800197268"));
        assertEquals("4", salida());
    }

    @Test
    void base64IdaYVuelta() {
        // The text contains a non-ASCII letter. Equality after the round trip therefore depends on
        // encoding and decoding treating that character the same way.
        assertEquals(0, ejecutar("base64", "codificar", "Planilla ñ"));
        String codificado = salida();
        assertEquals(0, ejecutar("base64", "decodificar", codificado));
        assertEquals("Planilla ñ", salida());
    }

    @Test
    void zipDeDosArchivos(@TempDir Path dir) throws Exception {
        Path a = Files.writeString(dir.resolve("a.txt"), "uno");
        Path b = Files.writeString(dir.resolve("b.txt"), "dos");
        File destino = dir.resolve("r.zip").toFile();
        // The archive is written to the first path, and each following path becomes one entry, so
        // two inputs give size 2.
        assertEquals(0, ejecutar("zip", destino.getPath(), a.toString(), b.toString()));
        try (ZipFile zip = new ZipFile(destino)) {
            assertEquals(2, zip.size());
        }
    }

    @Test
    void argumentosErradosDanElUso() {
        // A NIT containing a letter is rejected just like an unknown command or an empty argument
        // list: all give code 1.
        assertEquals(1, ejecutar("digito", "80A"));
        assertTrue(salida().startsWith("Uso:"));
        assertEquals(1, ejecutar("no-existe"));
        assertEquals(1, ejecutar());
    }
}
