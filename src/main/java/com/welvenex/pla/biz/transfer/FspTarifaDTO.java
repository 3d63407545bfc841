/*
 * Holds, in one serializable object, the values of a rate lookup by pension IBC and the two rates
 * it yields; every member is a bare getter or setter, so nothing is checked or computed and any
 * field may be null until set.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Criterio y resultado de la consulta de tarifas del Fondo de Solidaridad Pensional segun el IBC
 * de pension.
 */
public class FspTarifaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer vigente;
	/**
	 * The getter hands back this same Calendar instance, so a caller that calls add or set on it
	 * changes the date stored here.
	 */
	private Calendar fechaInicioVigencia;
	private BigDecimal ibcPension;
	/**
	 * Rates are BigDecimal: equals also compares scale, so 0.010 and 0.01 are unequal, while
	 * compareTo treats them as equal.
	 */
	private BigDecimal tarifaSolidaridad;
	private BigDecimal tarifaSubsistencia;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getVigente(){
		return vigente;
	}

	public Calendar getFechaInicioVigencia(){
		return fechaInicioVigencia;
	}

	public BigDecimal getIbcPension(){
		return ibcPension;
	}

	public BigDecimal getTarifaSolidaridad(){
		return tarifaSolidaridad;
	}

	public BigDecimal getTarifaSubsistencia(){
		return tarifaSubsistencia;
	}

	public void setVigente(Integer val){
		vigente = val;
	}

	public void setFechaInicioVigencia(Calendar val){
		fechaInicioVigencia = val;
	}

	public void setIbcPension(BigDecimal val){
		ibcPension = val;
	}

	public void setTarifaSolidaridad(BigDecimal val){
		tarifaSolidaridad = val;
	}

	public void setTarifaSubsistencia(BigDecimal val){
		tarifaSubsistencia = val;
	}
}
