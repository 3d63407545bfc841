/*
 * Holds one assisted planilla of an aportante: its identifiers, its number, the origin code, the
 * type and presentation form as text, the two periods and the state name. Every field is a
 * nullable wrapper or reference. The getters and setters run no checks, so any value, null
 * included, is stored exactly as given. With no equals or hashCode, instances compare by identity.
 * Serializing an instance also writes both PeriodoType fields, so that type must be serializable
 * whenever they are set.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.type.PeriodoType;

import java.io.Serializable;

/**
 * Planilla asistida de un aportante, con su origen (planilla, pensionados, unificada o union).
 */
public class PlanillaAsistidaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String formaPresentacion;
	private Long idSoiAportante;
	private Long idSoiPlanilla;
	private String numeroPlanilla;
	/**
	 * The origin is kept as a raw Long. No method here maps it to the origins named in the class
	 * comment, so callers must interpret the value themselves.
	 */
	private Long origenSoporte;
	private String tipoPlanilla;
	/**
	 * These are two separate periods, one per system, and each is set and read on its own. Nothing
	 * keeps them in step.
	 */
	private PeriodoType periodoSistemaSalud;
	private PeriodoType periodoSistemaNoSalud;
	/** Nombre del estado. */
	private String estadoPlanilla;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getFormaPresentacion() {
		return formaPresentacion;
	}

	public void setFormaPresentacion(String formaPresentacion) {
		this.formaPresentacion = formaPresentacion;
	}

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}

	public Long getOrigenSoporte() {
		return origenSoporte;
	}

	public void setOrigenSoporte(Long origenSoporte) {
		this.origenSoporte = origenSoporte;
	}

	public String getTipoPlanilla() {
		return tipoPlanilla;
	}

	public void setTipoPlanilla(String tipoPlanilla) {
		this.tipoPlanilla = tipoPlanilla;
	}

	public PeriodoType getPeriodoSistemaSalud() {
		return periodoSistemaSalud;
	}

	public void setPeriodoSistemaSalud(PeriodoType periodoSistemaSalud) {
		this.periodoSistemaSalud = periodoSistemaSalud;
	}

	public PeriodoType getPeriodoSistemaNoSalud() {
		return periodoSistemaNoSalud;
	}

	public void setPeriodoSistemaNoSalud(PeriodoType periodoSistemaNoSalud) {
		this.periodoSistemaNoSalud = periodoSistemaNoSalud;
	}

	public String getEstadoPlanilla() {
		return estadoPlanilla;
	}

	public void setEstadoPlanilla(String estadoPlanilla) {
		this.estadoPlanilla = estadoPlanilla;
	}
}
