package com.raltetix.exception;

/**
 * Mensaje para el usuario que resulta de una ApplicationException.
 */
public class ExceptionMessage {

    private final String mensaje;

    public ExceptionMessage(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getMensaje() {
        return mensaje;
    }
}
