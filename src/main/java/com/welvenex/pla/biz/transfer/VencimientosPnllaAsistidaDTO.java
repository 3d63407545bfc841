/*
 * Pairs one due date of an assisted planilla with the amount payable up to that date and the
 * planilla's number. A planilla with several due dates needs one instance for each date, and
 * nothing in the class links those instances.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Una fecha de vencimiento de una planilla asistida y el valor a pagar hasta esa fecha.
 */
public class VencimientosPnllaAsistidaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Calendar fechaVencimiento;
	private String numeroPlanilla;
	private BigDecimal valorVencimiento;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Calendar getFechaVencimiento() {
		// Returns the stored Calendar rather than a copy, so mutating it alters this due date;
		// setFechaVencimiento likewise keeps the caller's instance.
		return fechaVencimiento;
	}

	public void setFechaVencimiento(Calendar fechaVencimiento) {
		this.fechaVencimiento = fechaVencimiento;
	}

	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}

	/**
	 * BigDecimal is immutable, so a caller holding the returned value cannot alter this DTO
	 * through it; it is null until set.
	 */
	public BigDecimal getValorVencimiento() {
		return valorVencimiento;
	}

	public void setValorVencimiento(BigDecimal valorVencimiento) {
		this.valorVencimiento = valorVencimiento;
	}
}
