/*
 * Carries one planilla's identifiers, dates, state, branch and liquidation periods as a flat
 * serializable record; each pair of accessors reads or replaces one field and nothing is
 * validated, so the object holds whatever the last setter call stored and fields left unset are
 * null. The same type fills the field informacionPlanillaMNCorregida of PlanillaAportanteDTO,
 * which nests it inside that header.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.type.PeriodoType;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Informacion basica de una planilla: la que se consulta por numero y la de la planilla que
 * corrige un archivo M o N.
 */
public class InformacionPlanillaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Calendar fechaCreacion;
	/**
	 * fechaModificacion, like fechaCreacion and fechaPago, is stored and returned by reference:
	 * getFechaCreacion().add(Calendar.DAY_OF_MONTH, 1) moves the stored date itself, so clone the
	 * Calendar before changing it.
	 */
	private Calendar fechaModificacion;
	private Integer idEstadoPlanilla;
	/**
	 * idSoiAportante, idSoiPlanilla and idSoiPlanillaApte are Long while the other identifiers are
	 * Integer; compare them with equals, since == on two Long objects checks identity and only
	 * matches by chance for small cached values such as 100.
	 */
	private Long idSoiAportante;
	private Long idSoiPlanilla;
	private Long idSoiPlanillaApte;
	private Integer modalidad;
	private String razonSocialApte;
	private Integer idTipoPlanilla;
	/**
	 * Health and non-health periods are separate fields with separate setters, so they may hold
	 * different PeriodoType values and neither is derived from the other.
	 */
	private PeriodoType periodoLiquidacionSalud;
	private PeriodoType periodoLiquidacionNoSalud;
	/**
	 * idSucursal and sucursal are set separately; nothing here keeps the name matching the
	 * identifier.
	 */
	private Integer idSucursal;
	private String sucursal;
	private Integer idFormaPresentacion;
	private Calendar fechaPago;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Calendar getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Calendar fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public Integer getIdEstadoPlanilla() {
		return idEstadoPlanilla;
	}

	public void setIdEstadoPlanilla(Integer idEstadoPlanilla) {
		this.idEstadoPlanilla = idEstadoPlanilla;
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

	public Long getIdSoiPlanillaApte() {
		return idSoiPlanillaApte;
	}

	public void setIdSoiPlanillaApte(Long idSoiPlanillaApte) {
		this.idSoiPlanillaApte = idSoiPlanillaApte;
	}

	public Integer getModalidad() {
		return modalidad;
	}

	public void setModalidad(Integer modalidad) {
		this.modalidad = modalidad;
	}

	public String getRazonSocialApte() {
		return razonSocialApte;
	}

	public void setRazonSocialApte(String razonSocialApte) {
		this.razonSocialApte = razonSocialApte;
	}

	public Integer getIdTipoPlanilla() {
		return idTipoPlanilla;
	}

	public void setIdTipoPlanilla(Integer idTipoPlanilla) {
		this.idTipoPlanilla = idTipoPlanilla;
	}

	public PeriodoType getPeriodoLiquidacionSalud() {
		return periodoLiquidacionSalud;
	}

	public void setPeriodoLiquidacionSalud(PeriodoType periodoLiquidacionSalud) {
		this.periodoLiquidacionSalud = periodoLiquidacionSalud;
	}

	public PeriodoType getPeriodoLiquidacionNoSalud() {
		return periodoLiquidacionNoSalud;
	}

	public void setPeriodoLiquidacionNoSalud(PeriodoType periodoLiquidacionNoSalud) {
		this.periodoLiquidacionNoSalud = periodoLiquidacionNoSalud;
	}

	public Integer getIdSucursal() {
		return idSucursal;
	}

	public void setIdSucursal(Integer idSucursal) {
		this.idSucursal = idSucursal;
	}

	public String getSucursal() {
		return sucursal;
	}

	public void setSucursal(String sucursal) {
		this.sucursal = sucursal;
	}

	public Integer getIdFormaPresentacion() {
		return idFormaPresentacion;
	}

	public void setIdFormaPresentacion(Integer idFormaPresentacion) {
		this.idFormaPresentacion = idFormaPresentacion;
	}

	public Calendar getFechaPago() {
		return fechaPago;
	}

	public void setFechaPago(Calendar fechaPago) {
		this.fechaPago = fechaPago;
	}
}
