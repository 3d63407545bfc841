package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * Opciones de aporte de un subsistema para un cotizante: las tarifas que puede usar.
 */
public class OpcionesAportesDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Collection<BigDecimal> tarifas;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Collection<BigDecimal> getTarifas(){
		return tarifas;
	}

	public void setTarifas(Collection<BigDecimal> val){
		tarifas = val;
	}
}
