package com.welvenex.arc.biz.transfer;

import java.io.Serializable;

/**
 * Mensaje que pide validar un registro tipo 2 editado en el corrector.
 */
public class ArchivoNotificacionDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idTmpCorrector;
	private boolean edicionRegTp2Corrector;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdTmpCorrector() {
		return idTmpCorrector;
	}

	public void setIdTmpCorrector(Long idTmpCorrector) {
		this.idTmpCorrector = idTmpCorrector;
	}

	public boolean isEdicionRegTp2Corrector() {
		return edicionRegTp2Corrector;
	}

	public void setEdicionRegTp2Corrector(boolean edicionRegTp2Corrector) {
		this.edicionRegTp2Corrector = edicionRegTp2Corrector;
	}
}
