package com.raltetix.exception;

/**
 * Error tecnico no recuperable (base de datos, archivos, configuracion). No se declara.
 */
public class SystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param codigo codigo del error (0 cuando no se conoce); va en el mensaje si no hay causa
     */
    public SystemException(int codigo, Throwable causa) {
        super(causa == null ? String.valueOf(codigo) : causa.getMessage(), causa);
    }

    public SystemException(String mensaje, Throwable causa) {
        super(mensaje, causa);
    }

    public SystemException(String mensaje) {
        super(mensaje);
    }

    public SystemException(Throwable causa) {
        super(causa);
    }
}
