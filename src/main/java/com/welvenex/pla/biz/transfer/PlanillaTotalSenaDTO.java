/*
 * Holds the SENA parafiscal totals of a planilla, namely the amount, the counts, the mora interest
 * and the mora days, as plain fields set and read through paired accessors, with no derived value.
 * Every field starts null until its setter is called.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales del SENA en una planilla: aportes parafiscales, personas e intereses de mora.
 */
public class PlanillaTotalSenaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal vlrAportesParafiscales;
	/**
	 * These are two separate counts; nothing here relates them or checks that one bounds the
	 * other.
	 */
	private Long numeroPersonas;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * The mora interest is carried apart from the aporte; no method here adds the two or computes
	 * the interest from the day count.
	 */
	private BigDecimal vlrInteresMoraSobreAporte;
	private Integer aplicaGenerarAS;
	private Integer numeroDiasMoraLiquidados;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getVlrAportesParafiscales(){
		return vlrAportesParafiscales;
	}

	public Long getNumeroPersonas(){
		return numeroPersonas;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora(){
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getVlrInteresMoraSobreAporte(){
		return vlrInteresMoraSobreAporte;
	}

	public Integer getAplicaGenerarAS(){
		return aplicaGenerarAS;
	}

	public Integer getNumeroDiasMoraLiquidados(){
		return numeroDiasMoraLiquidados;
	}

	public void setVlrAportesParafiscales(BigDecimal val){
		vlrAportesParafiscales = val;
	}

	public void setNumeroPersonas(Long val){
		numeroPersonas = val;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long val){
		totalAfiliadosNoRepetidosAdministradora = val;
	}

	public void setVlrInteresMoraSobreAporte(BigDecimal val){
		vlrInteresMoraSobreAporte = val;
	}

	public void setAplicaGenerarAS(Integer val){
		aplicaGenerarAS = val;
	}

	public void setNumeroDiasMoraLiquidados(Integer val){
		numeroDiasMoraLiquidados = val;
	}
}
