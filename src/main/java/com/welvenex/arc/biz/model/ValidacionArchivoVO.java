/*
 * Holds one count from a file validation, the number of contributors entered, in a serializable
 * value object with no logic.
 */
package com.welvenex.arc.biz.model;

import java.io.Serializable;

/**
 * Registro de la validacion de un archivo de planilla.
 */
public class ValidacionArchivoVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long cotizantesIngresados;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getCotizantesIngresados() {
		return cotizantesIngresados;
	}

	/**
	 * The count is a Long and is stored without checks: null stays null and negative values are
	 * accepted.
	 */
	public void setCotizantesIngresados(Long cotizantesIngresados) {
		this.cotizantesIngresados = cotizantesIngresados;
	}
}
