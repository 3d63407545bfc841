package com.welvenex.pla.biz.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Tasa de interes de mora configurada para un periodo.
 */
public class CfgMoraVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	/** Tasa de interes moratorio efectiva anual, en porcentaje (por ejemplo 33.30). */
	private BigDecimal tasaMoratoriaAnual;
	private Calendar fechaInicioVigencia;
	/** Ultimo dia de vigencia; null: sin fin. */
	private Calendar fechaFinVigencia;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getTasaMoratoriaAnual(){
		return tasaMoratoriaAnual;
	}

	public Calendar getFechaInicioVigencia(){
		return fechaInicioVigencia;
	}

	public Calendar getFechaFinVigencia(){
		return fechaFinVigencia;
	}

	public void setTasaMoratoriaAnual(BigDecimal val){
		tasaMoratoriaAnual = val;
	}

	public void setFechaInicioVigencia(Calendar val){
		fechaInicioVigencia = val;
	}

	public void setFechaFinVigencia(Calendar val){
		fechaFinVigencia = val;
	}
}
