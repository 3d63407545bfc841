/*
 * Bundles two BigDecimal salary amounts and a collection of ApplicationException notifications
 * into one Serializable value, each with a plain getter and setter and starting null.
 */
package com.welvenex.pla.biz.model;

import com.raltetix.exception.ApplicationException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * Resultado de validar el salario basico de un cotizante: el salario a usar, el salario efectivo
 * y las notificaciones generadas.
 */
public class ResultadoSalarioBasicoVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal valorSalario;
	/**
	 * No check ties this field to valorSalario; both are stored as given. Comparing them needs
	 * compareTo, because BigDecimal.equals also compares scale.
	 */
	private BigDecimal valorSalarioEfectivo;
	/**
	 * Declared as Collection, so serializing this bean succeeds only if the concrete collection
	 * assigned here is itself Serializable, as ArrayList is.
	 */
	private Collection<ApplicationException> notificaciones;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getValorSalario(){
		return valorSalario;
	}

	public BigDecimal getValorSalarioEfectivo(){
		return valorSalarioEfectivo;
	}

	public Collection<ApplicationException> getNotificaciones(){
		return notificaciones;
	}

	public void setValorSalario(BigDecimal val){
		valorSalario = val;
	}

	public void setValorSalarioEfectivo(BigDecimal val){
		valorSalarioEfectivo = val;
	}

	public void setNotificaciones(Collection<ApplicationException> val){
		notificaciones = val;
	}
}
