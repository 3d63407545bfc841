/*
 * Holds one phase-2 error of a corrector's type-2 record, keyed by idTmpCorrRegistroTp2. It
 * carries the field in error, its start and end positions, the found and expected values, a
 * description and two Integer flags. It is a plain Serializable bean with no logic, and each
 * getter returns what its setter stored, or null until then.
 */
package com.welvenex.arc.biz.model;

import java.io.Serializable;

/**
 * Error de fase 2 de un registro tipo 2 del corrector.
 */
public class CorrErrorFase2VO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idTmpCorrRegistroTp2;
	/**
	 * Name of the field in error; nothing here ties it to the positions below.
	 */
	private String campo;
	/**
	 * The start and end positions are Long and may be null until set. No check keeps the start at
	 * or below the end.
	 */
	private Long posicionInicial;
	private Long posicionFinal;
	private String valorEncontrado;
	private String valorEsperado;
	private String descripcionError;
	/**
	 * Both flags are Integer rather than boolean, so null is a third state until they are set.
	 */
	private Integer corregible;
	private Integer corregido;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdTmpCorrRegistroTp2() {
		return idTmpCorrRegistroTp2;
	}

	public void setIdTmpCorrRegistroTp2(Long idTmpCorrRegistroTp2) {
		this.idTmpCorrRegistroTp2 = idTmpCorrRegistroTp2;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public Long getPosicionInicial() {
		return posicionInicial;
	}

	public void setPosicionInicial(Long posicionInicial) {
		this.posicionInicial = posicionInicial;
	}

	public Long getPosicionFinal() {
		return posicionFinal;
	}

	public void setPosicionFinal(Long posicionFinal) {
		this.posicionFinal = posicionFinal;
	}

	public String getValorEncontrado() {
		return valorEncontrado;
	}

	public void setValorEncontrado(String valorEncontrado) {
		this.valorEncontrado = valorEncontrado;
	}

	public String getValorEsperado() {
		return valorEsperado;
	}

	public void setValorEsperado(String valorEsperado) {
		this.valorEsperado = valorEsperado;
	}

	public String getDescripcionError() {
		return descripcionError;
	}

	public void setDescripcionError(String descripcionError) {
		this.descripcionError = descripcionError;
	}

	public Integer getCorregible() {
		return corregible;
	}

	public void setCorregible(Integer corregible) {
		this.corregible = corregible;
	}

	public Integer getCorregido() {
		return corregido;
	}

	/**
	 * Stores the flag as given, with no range check.
	 */
	public void setCorregido(Integer corregido) {
		this.corregido = corregido;
	}
}
