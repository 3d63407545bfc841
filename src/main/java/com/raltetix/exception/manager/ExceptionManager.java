package com.raltetix.exception.manager;

import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.ExceptionMessage;
import com.raltetix.exception.SystemException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Convierte el codigo de una ApplicationException y sus parametros en el texto para el usuario.
 * Los textos estan en el recurso mensajes-excepciones.properties, una entrada por codigo; los
 * marcadores {ATR_01}, {ATR_02}... se reemplazan por los parametros en su orden.
 */
public class ExceptionManager {

    /** Recurso con los textos de los mensajes. */
    public static final String ARCHIVO_MENSAJES = "/mensajes-excepciones.properties";

    private final Properties mensajes = new Properties();

    public ExceptionManager() {
        try (InputStream in = ExceptionManager.class.getResourceAsStream(ARCHIVO_MENSAJES)) {
            if (in == null) {
                throw new SystemException("No se encontro el archivo de mensajes " + ARCHIVO_MENSAJES);
            }
            mensajes.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new SystemException("No se pudo leer el archivo de mensajes " + ARCHIVO_MENSAJES, e);
        }
    }

    /**
     * Texto de la excepcion; una excepcion multiple da los textos de sus excepciones, uno por linea.
     */
    public ExceptionMessage manejarException(ApplicationException excepcion) {
        if (excepcion.isMultiple()) {
            StringBuilder texto = new StringBuilder();
            for (ApplicationException e : excepcion.getAppExceptionSet()) {
                if (texto.length() > 0) {
                    texto.append('\n');
                }
                texto.append(manejarException(e).getMensaje());
            }
            return new ExceptionMessage(texto.toString());
        }
        String plantilla = mensajes.getProperty(String.valueOf(excepcion.getCodigo()));
        if (plantilla == null) {
            plantilla = "Error " + excepcion.getCodigo();
        }
        Object[] parametros = excepcion.getParametrosReemplazo();
        if (parametros != null) {
            for (int i = 0; i < parametros.length; i++) {
                plantilla = plantilla.replace(String.format("{ATR_%02d}", i + 1), String.valueOf(parametros[i]));
            }
        }
        return new ExceptionMessage(plantilla);
    }
}
