/*
 * Serializable carrier for one current tipo de cotizante, holding its numeric id and the name to
 * display. It has plain getters and setters with no checks or defaults, so either field stays null
 * until it is set.
 */
package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;

/**
 * Tipo de cotizante vigente: id y nombre a mostrar.
 */
public class TpCotizanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiTpCotizante;
	/**
	 * Display text, stored apart from the id. The setter keeps any String as given, empty or null
	 * included.
	 */
	private String nombreMostrar;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiTpCotizante() {
		return idSoiTpCotizante;
	}

	public void setIdSoiTpCotizante(Integer idSoiTpCotizante) {
		this.idSoiTpCotizante = idSoiTpCotizante;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	public void setNombreMostrar(String nombreMostrar) {
		this.nombreMostrar = nombreMostrar;
	}
}
