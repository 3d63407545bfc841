package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Resultado de la regla RN010: el dia habil del mes en que vence el pago oportuno de la planilla.
 */
public class DiaPagoOportunoDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer diaPagoOportuno;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getDiaPagoOportuno(){
		return diaPagoOportuno;
	}

	public void setDiaPagoOportuno(Integer val){
		diaPagoOportuno = val;
	}
}
