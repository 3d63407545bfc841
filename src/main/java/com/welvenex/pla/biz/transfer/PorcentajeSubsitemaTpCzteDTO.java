package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Porcentaje del SMMLV que forma el IBC de un subsistema para un tipo de cotizante y una
 * cantidad de dias (tipo de cotizante 51).
 */
public class PorcentajeSubsitemaTpCzteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal porcentaje;
	private Integer idTipoCotizante;
	private Integer idSubsistema;
	private Integer diasDesde;
	private Integer diasHasta;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getPorcentaje(){
		return porcentaje;
	}

	public void setPorcentaje(BigDecimal val){
		porcentaje = val;
	}

	public Integer getIdTipoCotizante(){
		return idTipoCotizante;
	}

	public void setIdTipoCotizante(Integer val){
		idTipoCotizante = val;
	}

	public Integer getIdSubsistema(){
		return idSubsistema;
	}

	public void setIdSubsistema(Integer val){
		idSubsistema = val;
	}

	public Integer getDiasDesde(){
		return diasDesde;
	}

	public void setDiasDesde(Integer val){
		diasDesde = val;
	}

	public Integer getDiasHasta(){
		return diasHasta;
	}

	public void setDiasHasta(Integer val){
		diasHasta = val;
	}
}
