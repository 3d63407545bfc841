/*
 * Holds the totals of one caja de compensacion for a planilla as plain fields with getters and
 * setters and no logic. Each value is only what the caller set, and a field never set reads as
 * null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de una caja de compensacion familiar en una planilla: aportes, afiliados e intereses
 * de mora.
 */
public class PlanillaTotalCajaCompensacionDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal vlrAportesACCF;
	/**
	 * Two separate counts, both stored as given; the class does not check that the non-repeated
	 * count stays at or below totalAfiliadosCCF.
	 */
	private Long totalAfiliadosCCF;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * Interest is held apart from vlrAportesACCF and is not added into it here.
	 */
	private BigDecimal vlrInteresMora;
	/**
	 * Boxed Integers, so null is possible and must be checked before unboxing.
	 */
	private Integer aplicaGenerarAS;
	private Integer numeroDiasMoraLiquidados;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getVlrAportesACCF(){
		return vlrAportesACCF;
	}

	public Long getTotalAfiliadosCCF(){
		return totalAfiliadosCCF;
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
	 * Stores the caller's instance; BigDecimal is immutable, so later arithmetic by the caller
	 * leaves the stored amount unchanged.
	 */
	public void setVlrAportesACCF(BigDecimal val){
		vlrAportesACCF = val;
	}

	public void setTotalAfiliadosCCF(Long val){
		totalAfiliadosCCF = val;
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
