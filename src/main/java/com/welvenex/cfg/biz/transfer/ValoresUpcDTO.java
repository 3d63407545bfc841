/*
 * Serializable holder for one UPC value and the date from which it applies, plus an Integer
 * vigente marker. It has accessors only: no field is checked, defaulted or derived from another,
 * and each stays null until set.
 */
package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Valor de la UPC vigente desde una fecha.
 */
public class ValoresUpcDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal valorUpc;
	/**
	 * The getter and setter hand over this same mutable Calendar object, so a caller that later
	 * changes that Calendar also changes the date held here.
	 */
	private Calendar fechaInicioVigencia;
	/**
	 * An Integer rather than a boolean, so it can also be null or any other number. This class
	 * gives no meaning to its values.
	 */
	private Integer vigente;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getValorUpc() {
		return valorUpc;
	}

	public void setValorUpc(BigDecimal valorUpc) {
		this.valorUpc = valorUpc;
	}

	public Calendar getFechaInicioVigencia() {
		return fechaInicioVigencia;
	}

	public void setFechaInicioVigencia(Calendar fechaInicioVigencia) {
		this.fechaInicioVigencia = fechaInicioVigencia;
	}

	public Integer getVigente() {
		return vigente;
	}

	public void setVigente(Integer vigente) {
		this.vigente = vigente;
	}
}
