/*
 * Checks the text that the factory-built manager produces from error codes and their parameters,
 * for a single exception and for a multiple one.
 */
package com.raltetix.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raltetix.exception.factory.ExceptionManagerFactory;
import com.raltetix.exception.manager.ExceptionManager;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ExceptionManagerTest {

    private final ExceptionManager manager = ExceptionManagerFactory.getInstance().create();

    @Test
    void elCodigoDaSuMensajeConLosParametros() {
        // Parameters fill the message in order: "codigo" first, then 5.
        ApplicationException e = new ApplicationException(21, new Object[]{"codigo", 5});
        assertEquals("El campo codigo supera la longitud máxima de 5 caracteres", manager.manejarException(e).getMensaje());
    }

    @Test
    void unaExcepcionMultipleDaUnMensajePorError() {
        // The child messages are joined with a newline, in the order of the list.
        ApplicationException e = new ApplicationException(Arrays.asList(
                new ApplicationException(20, new Object[]{"nombre"}), new ApplicationException(22, new Object[]{"nit"})));
        assertEquals("El campo nombre es requerido\nEl campo nit no tiene el formato esperado", manager.manejarException(e).getMensaje());
    }
}
