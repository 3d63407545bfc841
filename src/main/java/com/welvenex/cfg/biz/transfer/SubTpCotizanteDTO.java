/*
 * Serializable pair of a contributor subtype id and the name shown for it. The accessors store and
 * return the values as given.
 */
package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;

/**
 * Subtipo de cotizante vigente: id y nombre a mostrar.
 */
public class SubTpCotizanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiSubTpCotizante;
	/**
	 * Both fields are null until set. Nothing here links the name to the id or checks that it is
	 * present.
	 */
	private String nombreMostrar;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiSubTpCotizante() {
		return idSoiSubTpCotizante;
	}

	public void setIdSoiSubTpCotizante(Integer idSoiSubTpCotizante) {
		this.idSoiSubTpCotizante = idSoiSubTpCotizante;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	public void setNombreMostrar(String nombreMostrar) {
		this.nombreMostrar = nombreMostrar;
	}
}
