/*
 * Carries the result of a mora calculation as a day count and four rates, held as nullable values
 * with plain getters and setters. Nothing here derives the monthly or daily rate from the annual
 * one or checks that they agree, so the code that fills the object must keep them consistent.
 */
package com.welvenex.pla.biz.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Resultado del calculo de mora: los dias de mora y las tasas moratorias aplicadas.
 */
public class MoraVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer diasMora;
	/**
	 * Stored apart from tasaMoratoriaAnual; no method here links the two values.
	 */
	private BigDecimal ultimaTasaMoratoria;
	private BigDecimal tasaMoratoriaAnual;
	private BigDecimal tasaMoratoriaMensual;
	private BigDecimal tasaMoratoriaDiaria;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getDiasMora(){
		return diasMora;
	}

	public BigDecimal getUltimaTasaMoratoria(){
		return ultimaTasaMoratoria;
	}

	public BigDecimal getTasaMoratoriaAnual(){
		return tasaMoratoriaAnual;
	}

	public BigDecimal getTasaMoratoriaMensual(){
		return tasaMoratoriaMensual;
	}

	public BigDecimal getTasaMoratoriaDiaria(){
		return tasaMoratoriaDiaria;
	}

	/**
	 * Any Integer is stored unchanged, zero or negative included, and null stands for days not
	 * set.
	 */
	public void setDiasMora(Integer val){
		diasMora = val;
	}

	public void setUltimaTasaMoratoria(BigDecimal val){
		ultimaTasaMoratoria = val;
	}

	public void setTasaMoratoriaAnual(BigDecimal val){
		tasaMoratoriaAnual = val;
	}

	public void setTasaMoratoriaMensual(BigDecimal val){
		tasaMoratoriaMensual = val;
	}

	public void setTasaMoratoriaDiaria(BigDecimal val){
		tasaMoratoriaDiaria = val;
	}
}
