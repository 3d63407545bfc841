/*
 * Holds the ESAP totals of one planilla as plain fields with getters and setters and no logic.
 * Each value is only what the caller set, and a field never set reads as null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la ESAP en una planilla: valor a pagar, personas e intereses de mora.
 */
public class PlanillaTotalEsapDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal vlrPagar;
	/**
	 * numeroPersonas and the non-repeated count are two independent fields; nothing here derives
	 * one from the other.
	 */
	private Long numeroPersonas;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * Interest stays separate from vlrPagar, and the class never adds the two.
	 */
	private BigDecimal vlrInteresMora;
	/**
	 * Boxed Integers, so an unset value is null rather than 0.
	 */
	private Integer aplicaGenerarAS;
	private Integer numeroDiasMoraLiquidados;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getVlrPagar(){
		return vlrPagar;
	}

	public Long getNumeroPersonas(){
		return numeroPersonas;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora(){
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getVlrInteresMora(){
		return vlrInteresMora;
	}

	public Integer getAplicaGenerarAS(){
		return aplicaGenerarAS;
	}

	public Integer getNumeroDiasMoraLiquidados(){
		return numeroDiasMoraLiquidados;
	}

	/**
	 * The caller's BigDecimal is kept as is; since it is immutable, later arithmetic on it cannot
	 * change what is stored here.
	 */
	public void setVlrPagar(BigDecimal val){
		vlrPagar = val;
	}

	public void setNumeroPersonas(Long val){
		numeroPersonas = val;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long val){
		totalAfiliadosNoRepetidosAdministradora = val;
	}

	public void setVlrInteresMora(BigDecimal val){
		vlrInteresMora = val;
	}

	public void setAplicaGenerarAS(Integer val){
		aplicaGenerarAS = val;
	}

	public void setNumeroDiasMoraLiquidados(Integer val){
		numeroDiasMoraLiquidados = val;
	}
}
