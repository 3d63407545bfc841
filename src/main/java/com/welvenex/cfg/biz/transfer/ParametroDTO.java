/*
 * Serializable result of a parameter lookup, holding a numeric value, a date value, or both.
 * ConfiguracionGeneralConsultaCoherence fills a new instance for each vigente value. It returns
 * one with both fields null when no value applies.
 */
package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Valor de un parametro general vigente en un periodo.
 */
public class ParametroDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal valorNumerico;
	/**
	 * Filled from a clone of the cached Calendar, so changing this copy leaves the shared cache
	 * unchanged.
	 */
	private Calendar valorFecha;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getValorNumerico() {
		return valorNumerico;
	}

	public void setValorNumerico(BigDecimal valorNumerico) {
		this.valorNumerico = valorNumerico;
	}

	public Calendar getValorFecha() {
		return valorFecha;
	}

	public void setValorFecha(Calendar valorFecha) {
		this.valorFecha = valorFecha;
	}
}
