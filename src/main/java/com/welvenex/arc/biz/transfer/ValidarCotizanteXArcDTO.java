/*
 * Wraps the errors found while validating one contributor as a collection of ApplicationException,
 * which stays null until the setter is called.
 */
package com.welvenex.arc.biz.transfer;

import com.raltetix.exception.ApplicationException;

import java.io.Serializable;
import java.util.Collection;

/**
 * Resultado de validar un cotizante leido del archivo: los errores encontrados.
 */
public class ValidarCotizanteXArcDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Collection<ApplicationException> excepciones;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Collection<ApplicationException> getExcepciones() {
		return excepciones;
	}

	/**
	 * Stores the given collection by reference, so callers of getExcepciones can still tell an
	 * empty collection from null.
	 */
	public void setExcepciones(Collection<ApplicationException> excepciones) {
		this.excepciones = excepciones;
	}
}
