/*
 * Holds two filter values for querying a corrector's phase-2 errors: a temporary corrector id and
 * a state filter type. Both start null, and only their setters change them.
 */
package com.welvenex.arc.biz.transfer;

import com.welvenex.arc.biz.r1747.type.FiltroEstadoFase2CorrectorType;

import java.io.Serializable;

/**
 * Filtro de los errores de fase 2 de un corrector.
 */
public class CorreccionCampoR1747DTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idTmpCorrector;
	/**
	 * Stays null until setEstadoRegistroType is called; this class never checks or defaults the
	 * value.
	 */
	private FiltroEstadoFase2CorrectorType estadoRegistroType;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdTmpCorrector() {
		return idTmpCorrector;
	}

	/**
	 * Accepts null, so callers reading getIdTmpCorrector must handle an unset id.
	 */
	public void setIdTmpCorrector(Long idTmpCorrector) {
		this.idTmpCorrector = idTmpCorrector;
	}

	public FiltroEstadoFase2CorrectorType getEstadoRegistroType() {
		return estadoRegistroType;
	}

	public void setEstadoRegistroType(FiltroEstadoFase2CorrectorType estadoRegistroType) {
		this.estadoRegistroType = estadoRegistroType;
	}
}
