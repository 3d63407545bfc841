package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Filtro de la consulta de planillas de un aportante.
 */
public class PlanillaAportanteFilterDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idTipoPlanilla;
	private Integer idFormaPresentacion;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdTipoPlanilla(){
		return idTipoPlanilla;
	}

	public Integer getIdFormaPresentacion(){
		return idFormaPresentacion;
	}

	public void setIdTipoPlanilla(Integer val){
		idTipoPlanilla = val;
	}

	public void setIdFormaPresentacion(Integer val){
		idFormaPresentacion = val;
	}

	// -----------------------------------------------------------------
	// Inherited methods
	// -----------------------------------------------------------------

	@Override
	public String toString(){
		// Written into the log messages of the planilla tipo A rules.
		StringBuilder sb = new StringBuilder();
		sb.append("[idTipoPlanilla=" + this.idTipoPlanilla + "]");
		sb.append("[idFormaPresentacion=" + this.idFormaPresentacion + "]");
		return sb.toString();
	}
}
