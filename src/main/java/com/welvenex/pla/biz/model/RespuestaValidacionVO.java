package com.welvenex.pla.biz.model;

import java.io.Serializable;
import java.util.Collection;

/**
 * Respuesta de una regla de validacion de un cotizante: los errores que genero y si se debe
 * seguir validando.
 */
public class RespuestaValidacionVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Collection<Throwable> excepcionesGeneradas;
	/** Starts true: a response stops the validation only once it is set to false. */
	private boolean validarMas = true;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Collection<Throwable> getExcepcionesGeneradas(){
		return excepcionesGeneradas;
	}

	public boolean isValidarMas(){
		return validarMas;
	}

	public void setExcepcionesGeneradas(Collection<Throwable> val){
		excepcionesGeneradas = val;
	}

	public void setValidarMas(boolean val){
		validarMas = val;
	}
}
