/*
 * Hands out one ExceptionManager shared by every caller and built on the first request. create is
 * synchronized so concurrent first calls build it only once. If the build throws, the field stays
 * null and the next call retries.
 */
package com.raltetix.exception.factory;

import com.raltetix.exception.manager.ExceptionManager;

/**
 * Entrega el manejador de excepciones; los textos se cargan una vez.
 */
public class ExceptionManagerFactory {

    private static final ExceptionManagerFactory INSTANCIA = new ExceptionManagerFactory();

    private ExceptionManager manager;

    private ExceptionManagerFactory() {
    }

    public static ExceptionManagerFactory getInstance() {
        return INSTANCIA;
    }

    public synchronized ExceptionManager create() {
        if (manager == null) {
            manager = new ExceptionManager();
        }
        return manager;
    }
}
