/*
 * Serializable pair of a document type id and its residence-abroad flag, with plain accessors that
 * keep the values exactly as set.
 */
package com.welvenex.cfg.biz.model;

import java.io.Serializable;

/**
 * Tipo de documento de identificacion.
 */
public class TipoIdentificacionVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiTpIdentificacion;
	/** 1 si lo puede usar un colombiano residente en el exterior. */
	private Integer aplicaCzteResExterior;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiTpIdentificacion() {
		return idSoiTpIdentificacion;
	}

	public void setIdSoiTpIdentificacion(Integer idSoiTpIdentificacion) {
		this.idSoiTpIdentificacion = idSoiTpIdentificacion;
	}

	public Integer getAplicaCzteResExterior() {
		// Returns the boxed value as stored, which is null until the setter runs. Comparing it
		// with an int unboxes it and throws NullPointerException when it is unset.
		return aplicaCzteResExterior;
	}

	public void setAplicaCzteResExterior(Integer aplicaCzteResExterior) {
		this.aplicaCzteResExterior = aplicaCzteResExterior;
	}
}
