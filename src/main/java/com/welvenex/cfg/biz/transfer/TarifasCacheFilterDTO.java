/*
 * Serializable set of tariff-query criteria: the aportante, contributor type and subtype,
 * extranjeria, administrator, a vigente flag and a vigencia date. Every criterion except one is
 * boxed or a reference and starts as null. The tipo-subtipo switch is a primitive boolean and
 * starts as false.
 */
package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Filtro de la consulta de tarifas en cache.
 */
public class TarifasCacheFilterDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idSoiAportante;
	/**
	 * Document type and number of the aportante, held beside idSoiAportante. Nothing here keeps
	 * the two forms consistent.
	 */
	private Integer idSoiTpDocAportante;
	private String numDocAportante;
	private Integer idSoiTpCotizante;
	private Integer idSoiSubtpCotizante;
	private Integer idSoiExtranjeria;
	/**
	 * The administrator is given here by an Integer id, while AdministradoraVO carries a String
	 * code.
	 */
	private Integer idAdministradora;
	private Integer vigente;
	/**
	 * The vigencia date is stored as the caller's Calendar reference, not a copy, so a later
	 * change to that Calendar changes the filter.
	 */
	private Calendar fechaVigencia;
	/** Filtra por tipo y subtipo de cotizante a la vez. */
	private boolean filtroTipoSubtipoCot;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public Integer getIdSoiTpDocAportante() {
		return idSoiTpDocAportante;
	}

	public void setIdSoiTpDocAportante(Integer idSoiTpDocAportante) {
		this.idSoiTpDocAportante = idSoiTpDocAportante;
	}

	public String getNumDocAportante() {
		return numDocAportante;
	}

	public void setNumDocAportante(String numDocAportante) {
		this.numDocAportante = numDocAportante;
	}

	public Integer getIdSoiTpCotizante() {
		return idSoiTpCotizante;
	}

	public void setIdSoiTpCotizante(Integer idSoiTpCotizante) {
		this.idSoiTpCotizante = idSoiTpCotizante;
	}

	public Integer getIdSoiSubtpCotizante() {
		return idSoiSubtpCotizante;
	}

	public void setIdSoiSubtpCotizante(Integer idSoiSubtpCotizante) {
		this.idSoiSubtpCotizante = idSoiSubtpCotizante;
	}

	public Integer getIdSoiExtranjeria() {
		return idSoiExtranjeria;
	}

	public void setIdSoiExtranjeria(Integer idSoiExtranjeria) {
		this.idSoiExtranjeria = idSoiExtranjeria;
	}

	public Integer getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(Integer idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public Integer getVigente() {
		return vigente;
	}

	public void setVigente(Integer vigente) {
		this.vigente = vigente;
	}

	public Calendar getFechaVigencia() {
		return fechaVigencia;
	}

	public void setFechaVigencia(Calendar fechaVigencia) {
		this.fechaVigencia = fechaVigencia;
	}

	/**
	 * The primitive getter uses the is prefix, so bean tools see a property named
	 * filtroTipoSubtipoCot. It returns false unless it has been set.
	 */
	public boolean isFiltroTipoSubtipoCot() {
		return filtroTipoSubtipoCot;
	}

	public void setFiltroTipoSubtipoCot(boolean filtroTipoSubtipoCot) {
		this.filtroTipoSubtipoCot = filtroTipoSubtipoCot;
	}
}
