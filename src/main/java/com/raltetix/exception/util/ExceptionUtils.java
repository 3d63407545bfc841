package com.raltetix.exception.util;

import com.raltetix.exception.ApplicationException;

import java.util.Collection;

/**
 * Utilidades para acumular excepciones de negocio.
 */
public class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * Agrega la excepcion a la lista; si es multiple agrega cada una de las que agrupa.
     */
    public static void addAppExceptions(Collection<ApplicationException> excepciones, ApplicationException excepcion) {
        if (excepcion.isMultiple()) {
            for (ApplicationException e : excepcion.getAppExceptionSet()) {
                addAppExceptions(excepciones, e);
            }
        } else {
            excepciones.add(excepcion);
        }
    }
}
