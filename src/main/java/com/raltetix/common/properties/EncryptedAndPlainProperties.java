package com.raltetix.common.properties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Propiedades de configuracion cargadas de un archivo. Los valores de los archivos de este
 * programa son planos.
 */
public class EncryptedAndPlainProperties extends Properties {

    private static final long serialVersionUID = 1L;

    /**
     * Carga el archivo de la ruta; si no existe en disco se busca como recurso del classpath.
     */
    public void load(String ruta) throws IOException {
        InputStream in;
        if (new java.io.File(ruta).isFile()) {
            in = new FileInputStream(ruta);
        } else {
            in = EncryptedAndPlainProperties.class.getResourceAsStream(ruta.startsWith("/") ? ruta : "/" + ruta);
            if (in == null) {
                throw new FileNotFoundException(ruta);
            }
        }
        try {
            load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }
}
