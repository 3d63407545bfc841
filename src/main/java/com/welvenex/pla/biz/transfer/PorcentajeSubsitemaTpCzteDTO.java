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

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getPorcentaje(){
		return porcentaje;
	}

	public void setPorcentaje(BigDecimal val){
		porcentaje = val;
	}
}
