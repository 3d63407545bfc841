package com.raltetix.exception;

/**
 * Mensaje para el usuario que resulta de una ApplicationException.
 */
public class ExceptionMessage {

    private final int codigo;

    private final String mensaje;

    public ExceptionMessage(int codigo, String mensaje) {
        this.codigo = codigo;
        this.mensaje = mensaje;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }
}
