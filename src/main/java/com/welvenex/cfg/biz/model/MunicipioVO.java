package com.welvenex.cfg.biz.model;

import java.io.Serializable;

/**
 * Municipio de la configuracion general, consultado por su codigo DANE.
 */
public class MunicipioVO implements Serializable {

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiMunicipio;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiMunicipio() {
		return idSoiMunicipio;
	}

	public void setIdSoiMunicipio(Integer idSoiMunicipio) {
		this.idSoiMunicipio = idSoiMunicipio;
	}
}
