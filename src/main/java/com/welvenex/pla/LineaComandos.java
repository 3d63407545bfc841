package com.welvenex.pla;

import com.raltetix.common.util.CheckDigitCalculator;
import com.raltetix.common.util.Codificador;
import com.raltetix.common.util.CodificadorDefecto;
import com.raltetix.common.util.CodificadorMD5;
import com.raltetix.common.util.ZipFileUtil;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.factory.ExceptionManagerFactory;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Punto de entrada del programa: java -jar pila.jar COMANDO ARGUMENTOS...
 * Cada comando hace las veces del front end de un trabajo: crea las clases del negocio como lo haria
 * la capa de servicios, ejecuta el trabajo una vez e imprime lo que devuelve. Un error de negocio se
 * imprime con su codigo y su mensaje; un error en los argumentos imprime el uso y termina con 1.
 */
public class LineaComandos {

    private static final String USO =
            "Uso: java -jar pila.jar COMANDO ARGUMENTOS...\n"
            + "  digito NUMERO                          digito de verificacion de un NIT (modulo 11)\n"
            + "  base64 codificar|decodificar|md5 TEXTO  codifica un texto en base64, lo decodifica o da su MD5\n"
            + "  zip DESTINO.zip ARCHIVO...             comprime los archivos en DESTINO.zip\n";

    private final PrintStream out;

    public LineaComandos(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) {
        System.exit(new LineaComandos(System.out).ejecutar(args));
    }

    /**
     * Ejecuta el comando; devuelve 0 si termino, 1 si los argumentos no sirven y 2 si el trabajo
     * termino con errores de negocio.
     */
    public int ejecutar(String[] args) {
        if (args.length == 0) {
            return uso();
        }
        String[] argumentos = Arrays.copyOfRange(args, 1, args.length);
        try {
            switch (args[0]) {
                case "digito":
                    return digito(argumentos);
                case "base64":
                    return base64(argumentos);
                case "zip":
                    return zip(argumentos);
                default:
                    return uso();
            }
        } catch (ApplicationException e) {
            imprimirError(e);
            return 2;
        } catch (IllegalArgumentException e) {
            out.println("Argumento no valido: " + e.getMessage());
            return uso();
        } catch (Exception e) {
            out.println("Error: " + e);
            return 2;
        }
    }

    private int uso() {
        out.print(USO);
        return 1;
    }

    /** Imprime cada error con su codigo y el mensaje de ExceptionManager. */
    private void imprimirError(ApplicationException e) {
        if (e.isMultiple()) {
            for (ApplicationException error : e.getAppExceptionSet()) {
                imprimirError(error);
            }
            return;
        }
        out.println("Error " + e.getCodigo() + ": "
                + ExceptionManagerFactory.getInstance().create().manejarException(e).getMensaje());
    }

    private int digito(String[] args) throws Exception {
        if (args.length != 1 || !args[0].matches("\\d+")) {
            return uso();
        }
        out.println(CheckDigitCalculator.computeByModule11Alg(args[0]));
        return 0;
    }

    private int base64(String[] args) throws Exception {
        if (args.length != 2) {
            return uso();
        }
        switch (args[0]) {
            case "codificar":
                out.println(new CodificadorDefecto().encodeForBase64(args[1].getBytes(StandardCharsets.UTF_8)));
                return 0;
            case "decodificar":
                out.println(new String(new CodificadorDefecto().decodeFromBase64(args[1]), StandardCharsets.UTF_8));
                return 0;
            case "md5":
                Codificador codificador = new CodificadorMD5();
                out.println(codificador.encodeForBase64(args[1].getBytes(StandardCharsets.UTF_8)));
                return 0;
            default:
                return uso();
        }
    }

    private int zip(String[] args) throws Exception {
        if (args.length < 2) {
            return uso();
        }
        Collection<File> archivos = new ArrayList<File>();
        for (int i = 1; i < args.length; i++) {
            File archivo = new File(args[i]);
            if (!archivo.isFile()) {
                throw new IllegalArgumentException("no existe el archivo " + args[i]);
            }
            archivos.add(archivo);
        }
        File destino = new File(args[0]);
        ZipFileUtil.dozipWrite(archivos, destino, "pila");
        out.println(destino.getAbsolutePath());
        return 0;
    }
}
