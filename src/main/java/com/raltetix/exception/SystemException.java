package com.raltetix.exception;

/**
 * Error tecnico no recuperable (base de datos, archivos, configuracion). No se declara.
 */
public class SystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** Codigo del error; 0 cuando no se conoce. */
    private final int codigo;

    public SystemException(int codigo, Throwable causa) {
        super(causa == null ? String.valueOf(codigo) : causa.getMessage(), causa);
        this.codigo = codigo;
    }

    public SystemException(String mensaje, Throwable causa) {
        super(mensaje, causa);
        this.codigo = 0;
    }

    public SystemException(String mensaje) {
        super(mensaje);
        this.codigo = 0;
    }

    public SystemException(Throwable causa) {
        super(causa);
        this.codigo = 0;
    }

    public int getCodigo() {
        return codigo;
    }
}
