/*
 * Carries the four criteria of a query over an aportante's planillas, each a wrapper type left
 * null until set, plus a toString that renders them for the logs. It defines no equals or
 * hashCode, so two filters holding the same values are still different keys in a set or map.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.type.PeriodoType;

import java.io.Serializable;

/**
 * Filtro de la consulta de planillas de un aportante.
 */
public class PlanillaAportanteFilterDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idTipoPlanilla;
	private Integer idFormaPresentacion;
	private Long idSoiAportante;
	private PeriodoType periodoLiquidacionNoSalud;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdTipoPlanilla(){
		return idTipoPlanilla;
	}

	public Integer getIdFormaPresentacion(){
		return idFormaPresentacion;
	}

	public Long getIdSoiAportante(){
		return idSoiAportante;
	}

	public PeriodoType getPeriodoLiquidacionNoSalud(){
		return periodoLiquidacionNoSalud;
	}

	public void setIdTipoPlanilla(Integer val){
		idTipoPlanilla = val;
	}

	public void setIdFormaPresentacion(Integer val){
		idFormaPresentacion = val;
	}

	public void setIdSoiAportante(Long val){
		idSoiAportante = val;
	}

	public void setPeriodoLiquidacionNoSalud(PeriodoType val){
		periodoLiquidacionNoSalud = val;
	}

	// -----------------------------------------------------------------
	// Inherited methods
	// -----------------------------------------------------------------

	@Override
	public String toString(){
		// Written into the log messages of the planilla tipo A rules.
		StringBuilder sb = new StringBuilder();
		// String concatenation prints an unset field as the text null, so an empty filter renders
		// as
		// [idTipoPlanilla=null][idFormaPresentacion=null][idSoiAportante=null][periodoLiquidacionNoSalud=null].
		sb.append("[idTipoPlanilla=" + this.idTipoPlanilla + "]");
		sb.append("[idFormaPresentacion=" + this.idFormaPresentacion + "]");
		sb.append("[idSoiAportante=" + this.idSoiAportante + "]");
		// The period is shown through its getPeriodoPlanillaString. The null check keeps an unset
		// period from throwing and prints null instead, as the other fields do.
		sb.append("[periodoLiquidacionNoSalud=" + (this.periodoLiquidacionNoSalud == null ? null
				: this.periodoLiquidacionNoSalud.getPeriodoPlanillaString()) + "]");
		return sb.toString();
	}
}
