/*
 * Carries the three identifiers that select a contributor configuration together with a lower and
 * an upper salary limit for each of the three levels (type, subtype and extranjeria) and the flag
 * obligarSbMayorCero. Every member only stores or returns a value, so a limit stays null until its
 * setter runs, and unboxing or comparing a null limit throws NullPointerException.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Criterio y resultado de la consulta de configuracion de un cotizante: topes del salario basico
 * (en cantidad de SMMLV) por tipo, subtipo y extranjeria, y si el salario debe ser mayor a cero.
 */
public class InformacionConfiguracionCotizanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiTipoCotizante;
	private Integer idSoiSubTipoCotizante;
	private Integer idSoiExtranjeria;
	/**
	 * obligarSbMayorCero is an Integer, not a boolean: it can be null, and an expression such as
	 * getObligarSbMayorCero() == 1 unboxes it and throws NullPointerException in that case.
	 */
	private Integer obligarSbMayorCero;
	/**
	 * The limits are counts of SMMLV, not money: a maximum of 25 means 25 times the monthly
	 * minimum, so a salary must be divided by that amount, or the limit multiplied by it, before
	 * the two are compared.
	 */
	private BigDecimal minSbCantSalarioTipoCotizante;
	private BigDecimal maxSbCantSalarioTipoCotizante;
	private BigDecimal minSbCantSalarioSubtipoCotizante;
	private BigDecimal maxSbCantSalarioSubtipoCotizante;
	private BigDecimal minSbCantSalarioExtranjeria;
	private BigDecimal maxSbCantSalarioExtranjeria;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiTipoCotizante(){
		return idSoiTipoCotizante;
	}

	public Integer getIdSoiSubTipoCotizante(){
		return idSoiSubTipoCotizante;
	}

	public Integer getIdSoiExtranjeria(){
		return idSoiExtranjeria;
	}

	public Integer getObligarSbMayorCero(){
		return obligarSbMayorCero;
	}

	public BigDecimal getMinSbCantSalarioTipoCotizante(){
		return minSbCantSalarioTipoCotizante;
	}

	public BigDecimal getMaxSbCantSalarioTipoCotizante(){
		return maxSbCantSalarioTipoCotizante;
	}

	public BigDecimal getMinSbCantSalarioSubtipoCotizante(){
		return minSbCantSalarioSubtipoCotizante;
	}

	public BigDecimal getMaxSbCantSalarioSubtipoCotizante(){
		return maxSbCantSalarioSubtipoCotizante;
	}

	public BigDecimal getMinSbCantSalarioExtranjeria(){
		return minSbCantSalarioExtranjeria;
	}

	public BigDecimal getMaxSbCantSalarioExtranjeria(){
		return maxSbCantSalarioExtranjeria;
	}

	public void setIdSoiTipoCotizante(Integer val){
		idSoiTipoCotizante = val;
	}

	public void setIdSoiSubTipoCotizante(Integer val){
		idSoiSubTipoCotizante = val;
	}

	public void setIdSoiExtranjeria(Integer val){
		idSoiExtranjeria = val;
	}

	public void setObligarSbMayorCero(Integer val){
		obligarSbMayorCero = val;
	}

	/**
	 * BigDecimal is immutable, so the value stored by this setter cannot be altered later through
	 * the caller's reference.
	 */
	public void setMinSbCantSalarioTipoCotizante(BigDecimal val){
		minSbCantSalarioTipoCotizante = val;
	}

	public void setMaxSbCantSalarioTipoCotizante(BigDecimal val){
		maxSbCantSalarioTipoCotizante = val;
	}

	public void setMinSbCantSalarioSubtipoCotizante(BigDecimal val){
		minSbCantSalarioSubtipoCotizante = val;
	}

	public void setMaxSbCantSalarioSubtipoCotizante(BigDecimal val){
		maxSbCantSalarioSubtipoCotizante = val;
	}

	public void setMinSbCantSalarioExtranjeria(BigDecimal val){
		minSbCantSalarioExtranjeria = val;
	}

	public void setMaxSbCantSalarioExtranjeria(BigDecimal val){
		maxSbCantSalarioExtranjeria = val;
	}
}
