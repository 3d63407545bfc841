/*
 * Carries the data of one payable planilla returned by a query, covering identification, dates,
 * state and amounts, through paired getters and setters. Nothing is derived; each value is stored
 * and returned exactly as given.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Planilla que un aportante puede pagar, tal como la consultan el servicio web y el PIN unico.
 */
public class ResultadoConsPlanillaWebServiceDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codigoEntidadFinanciera;
	private String codigoTransaccionOper;
	/**
	 * Calendar is mutable, and the accessors pass the same instance through. Changing the object
	 * obtained from the getter therefore changes this DTO as well.
	 */
	private Calendar fechaVencimiento;
	private Long idBatPnllaLiquidacion;
	private Integer idEstado;
	private String numeroIdentificacionApte;
	private String numeroPlanilla;
	private Calendar periodoLiquidado;
	/**
	 * The commission and its IVA are BigDecimal, while valorPagar is a Long and holds whole units
	 * only. Nothing here adds the commission or its IVA to the amount to pay.
	 */
	private BigDecimal valorComision;
	private BigDecimal valorIvaComision;
	private Long valorPagar;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCodigoEntidadFinanciera() {
		return codigoEntidadFinanciera;
	}

	public void setCodigoEntidadFinanciera(String codigoEntidadFinanciera) {
		this.codigoEntidadFinanciera = codigoEntidadFinanciera;
	}

	public String getCodigoTransaccionOper() {
		return codigoTransaccionOper;
	}

	public void setCodigoTransaccionOper(String codigoTransaccionOper) {
		this.codigoTransaccionOper = codigoTransaccionOper;
	}

	public Calendar getFechaVencimiento() {
		return fechaVencimiento;
	}

	public void setFechaVencimiento(Calendar fechaVencimiento) {
		this.fechaVencimiento = fechaVencimiento;
	}

	public Long getIdBatPnllaLiquidacion() {
		return idBatPnllaLiquidacion;
	}

	public void setIdBatPnllaLiquidacion(Long idBatPnllaLiquidacion) {
		this.idBatPnllaLiquidacion = idBatPnllaLiquidacion;
	}

	/**
	 * The value is a boxed Integer and may be null. Compare it with equals and not with ==,
	 * because boxed values outside the small cached range are distinct objects.
	 */
	public Integer getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Integer idEstado) {
		this.idEstado = idEstado;
	}

	public String getNumeroIdentificacionApte() {
		return numeroIdentificacionApte;
	}

	public void setNumeroIdentificacionApte(String numeroIdentificacionApte) {
		this.numeroIdentificacionApte = numeroIdentificacionApte;
	}

	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}

	public Calendar getPeriodoLiquidado() {
		return periodoLiquidado;
	}

	/**
	 * Stores the reference it is given, as with fechaVencimiento, so later changes to that
	 * Calendar show here.
	 */
	public void setPeriodoLiquidado(Calendar periodoLiquidado) {
		this.periodoLiquidado = periodoLiquidado;
	}

	public BigDecimal getValorComision() {
		return valorComision;
	}

	public void setValorComision(BigDecimal valorComision) {
		this.valorComision = valorComision;
	}

	public BigDecimal getValorIvaComision() {
		return valorIvaComision;
	}

	public void setValorIvaComision(BigDecimal valorIvaComision) {
		this.valorIvaComision = valorIvaComision;
	}

	public Long getValorPagar() {
		return valorPagar;
	}

	public void setValorPagar(Long valorPagar) {
		this.valorPagar = valorPagar;
	}
}
