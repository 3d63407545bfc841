/*
 * Serializable holder of one salary variation: a day range of the period and a new salary. The
 * planilla query builds one from each SLN, COM, VSP or VST novedad row and adds it to that
 * novedad's list.
 */
package com.welvenex.pla.biz.model;

import java.io.Serializable;

/**
 * Variacion de salario de una novedad (VSP, VST, SLN, COM) en un rango de dias del periodo.
 */
public class VariacionSalarioVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer diaInicial;
	/**
	 * Null when the DIA_FINAL column is null. The day range is counted inclusively, so days 5 to 9
	 * make 5 days.
	 */
	private Integer diaFinal;
	/**
	 * Boxed so that a null VALOR column stays null instead of becoming 0, because the query reads
	 * it with getLong and then checks wasNull.
	 */
	private Long nuevoSalario;
	private Long nuevoSalarioEfectivo;
	/**
	 * A primitive, so it is false until it is set.
	 */
	private boolean integral;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getDiaInicial(){
		return diaInicial;
	}

	public Integer getDiaFinal(){
		return diaFinal;
	}

	public Long getNuevoSalario(){
		return nuevoSalario;
	}

	public Long getNuevoSalarioEfectivo(){
		return nuevoSalarioEfectivo;
	}

	public boolean isIntegral(){
		return integral;
	}

	public void setDiaInicial(Integer val){
		diaInicial = val;
	}

	public void setDiaFinal(Integer val){
		diaFinal = val;
	}

	public void setNuevoSalario(Long val){
		nuevoSalario = val;
	}

	public void setNuevoSalarioEfectivo(Long val){
		nuevoSalarioEfectivo = val;
	}

	public void setIntegral(boolean val){
		integral = val;
	}
}
