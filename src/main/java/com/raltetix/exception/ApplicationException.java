package com.raltetix.exception;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Excepcion de negocio. Lleva un codigo de mensaje y los parametros que reemplazan los
 * marcadores {ATR_01}, {ATR_02}... del texto; una excepcion multiple agrupa varias excepciones
 * para reportarlas juntas.
 */
public class ApplicationException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Codigo del mensaje en el archivo de mensajes. */
    private int codigo;

    /** Valores que reemplazan los marcadores del mensaje. */
    private Object[] parametrosReemplazo;

    /** Excepciones agrupadas; null si la excepcion no es multiple. */
    private Collection<ApplicationException> appExceptionSet;

    public ApplicationException(int codigo) {
        super(String.valueOf(codigo));
        this.codigo = codigo;
    }

    public ApplicationException(int codigo, Object[] parametrosReemplazo) {
        this(codigo);
        this.parametrosReemplazo = parametrosReemplazo;
    }

    public ApplicationException(int codigo, Throwable causa) {
        super(String.valueOf(codigo), causa);
        this.codigo = codigo;
    }

    public ApplicationException(int codigo, Object[] parametrosReemplazo, Throwable causa) {
        this(codigo, causa);
        this.parametrosReemplazo = parametrosReemplazo;
    }

    /**
     * Error de una linea de archivo; la linea va en el texto de la excepcion (quien la reporta la
     * toma del registro).
     */
    public ApplicationException(int codigo, int numeroLinea, Object[] parametrosReemplazo) {
        super(codigo + " (linea " + numeroLinea + ")");
        this.codigo = codigo;
        this.parametrosReemplazo = parametrosReemplazo;
    }

    /**
     * Excepcion multiple con las ApplicationException de la coleccion. Una coleccion nula da una
     * excepcion multiple sin excepciones.
     */
    public ApplicationException(Collection<?> excepciones) {
        super("multiple");
        this.appExceptionSet = new ArrayList<ApplicationException>();
        if (excepciones != null) {
            for (Object excepcion : excepciones) {
                this.appExceptionSet.add((ApplicationException) excepcion);
            }
        }
    }

    public boolean isMultiple() {
        return appExceptionSet != null;
    }

    public Collection<ApplicationException> getAppExceptionSet() {
        return appExceptionSet;
    }

    public int getCodigo() {
        return codigo;
    }

    public Object[] getParametrosReemplazo() {
        return parametrosReemplazo;
    }

    public void setParametrosReemplazo(Object[] parametrosReemplazo) {
        this.parametrosReemplazo = parametrosReemplazo;
    }
}
