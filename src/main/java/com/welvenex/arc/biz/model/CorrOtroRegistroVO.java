/*
 * Holds a record of the file other than type 2, as kept by a corrector: the corrector id, a state
 * code, the record text and its line number. It is a Serializable bean with no logic, and every
 * field is a wrapper or String that stays null until set.
 */
package com.welvenex.arc.biz.model;

import java.io.Serializable;

/**
 * Registro del archivo distinto del tipo 2 guardado por el corrector.
 */
public class CorrOtroRegistroVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idTmpCorrector;
	/** 1: aceptado. */
	private Integer estado;
	private String registro;
	/**
	 * The line number is a Long with no range check, so ordering records by it is left to the
	 * caller.
	 */
	private Long numeroLinea;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdTmpCorrector() {
		return idTmpCorrector;
	}

	public void setIdTmpCorrector(Long idTmpCorrector) {
		this.idTmpCorrector = idTmpCorrector;
	}

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public Long getNumeroLinea() {
		return numeroLinea;
	}

	public void setNumeroLinea(Long numeroLinea) {
		this.numeroLinea = numeroLinea;
	}
}
