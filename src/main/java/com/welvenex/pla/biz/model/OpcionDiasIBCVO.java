/*
 * Carries days, IBC and tarifa computed for one subsistema of a cotizante, as a mutable bean with
 * plain getters and setters and no logic. Its fields match tipoSubSistemasType, nroDiasSubsistema,
 * ibcSubsistema, ibcSinRedondeo and ibcEditado in AporteSubsistemaVO, but nothing here copies
 * values between the two.
 */
package com.welvenex.pla.biz.model;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Dias e IBC calculados para un subsistema de un cotizante, con la tarifa con la que se liquida
 * la cotizacion.
 */
public class OpcionDiasIBCVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private TipoSubSistemasType subsistema;
	/**
	 * An Integer id with no code twin in this bean, whereas PlanillaApteVO holds codTpEmpresa
	 * beside idSoiTpEmpresa.
	 */
	private Integer idTpEmpresa;
	private Integer dias;
	private BigDecimal ibc;
	private BigDecimal ibcSinRedondeo;
	/**
	 * Primitive, so it stays false until setIBCEditado(true); the other fields start null.
	 */
	private boolean ibcEditado;
	private BigDecimal tarifaActual;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public TipoSubSistemasType getSubsistema(){
		return subsistema;
	}

	public Integer getIdTpEmpresa(){
		return idTpEmpresa;
	}

	public Integer getDias(){
		return dias;
	}

	/**
	 * The accessors write IBC in upper case, so java.beans introspection names these properties
	 * IBC, IBCSinRedondeo and IBCEditado, not ibc.
	 */
	public BigDecimal getIBC(){
		return ibc;
	}

	public BigDecimal getIBCSinRedondeo(){
		return ibcSinRedondeo;
	}

	public boolean isIBCEditado(){
		return ibcEditado;
	}

	public BigDecimal getTarifaActual(){
		return tarifaActual;
	}

	public void setSubsistema(TipoSubSistemasType val){
		subsistema = val;
	}

	public void setIdTpEmpresa(Integer val){
		idTpEmpresa = val;
	}

	public void setDias(Integer val){
		dias = val;
	}

	public void setIBC(BigDecimal val){
		ibc = val;
	}

	public void setIBCSinRedondeo(BigDecimal val){
		ibcSinRedondeo = val;
	}

	public void setIBCEditado(boolean val){
		ibcEditado = val;
	}

	public void setTarifaActual(BigDecimal val){
		tarifaActual = val;
	}
}
