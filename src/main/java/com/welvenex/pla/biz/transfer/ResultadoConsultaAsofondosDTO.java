/*
 * Holds the three text values that identify a cotizante and an AFP for a query, through paired
 * getters and setters, with no checks and no derived value.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Filtro de la consulta de un cotizante en Asofondos.
 */
public class ResultadoConsultaAsofondosDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codTpIdentificacion;
	/**
	 * Kept as a String, so identification numbers with letters or leading zeros are held
	 * unchanged. No format is checked here.
	 */
	private String numeroIdentificacion;
	private String codigoAfp;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCodTpIdentificacion() {
		return codTpIdentificacion;
	}

	public void setCodTpIdentificacion(String codTpIdentificacion) {
		this.codTpIdentificacion = codTpIdentificacion;
	}

	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}

	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}

	public String getCodigoAfp() {
		return codigoAfp;
	}

	public void setCodigoAfp(String codigoAfp) {
		this.codigoAfp = codigoAfp;
	}
}
