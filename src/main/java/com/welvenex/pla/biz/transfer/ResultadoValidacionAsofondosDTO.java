/*
 * Carries the outcome of checking a contributor's pension fund (AFP) against Asofondos: a flag for
 * whether the AFP codes differ, and the fund name found there. The two fields are set separately
 * through their setters, and nothing links the name to the flag.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Resultado de validar la AFP de un cotizante contra Asofondos.
 */
public class ResultadoValidacionAsofondosDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private boolean presentaDiferenciaCodAfp;
	/**
	 * Stays null until set, whatever the flag holds.
	 */
	private String nombreAfpAsofondo;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public boolean isPresentaDiferenciaCodAfp() {
		// Reads false unless setPresentaDiferenciaCodAfp(true) was called, since a boolean field
		// defaults to false.
		return presentaDiferenciaCodAfp;
	}

	public void setPresentaDiferenciaCodAfp(boolean presentaDiferenciaCodAfp) {
		this.presentaDiferenciaCodAfp = presentaDiferenciaCodAfp;
	}

	public String getNombreAfpAsofondo() {
		return nombreAfpAsofondo;
	}

	public void setNombreAfpAsofondo(String nombreAfpAsofondo) {
		this.nombreAfpAsofondo = nombreAfpAsofondo;
	}
}
