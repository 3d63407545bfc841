/*
 * Serializable row for a subsystem's obligation on one contributor subtype, carrying ids, the
 * obligation type, a vigente flag and the vigencia window. The accessors only store and return
 * values. Nothing here relates the dates to each other or to vigente.
 */
package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Obligatoriedad de un subsistema para un subtipo de cotizante (SOI_OBLG_SUBTP_COTIZAN).
 */
public class ObligatoriedadSubTipoCotizanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiSubsistema;
	/**
	 * Vigencia bounds are held as Calendar references. The setters keep the caller's instance, so
	 * a later change to that Calendar also changes this object.
	 */
	private Calendar fechaFinVigencia;
	private Calendar fechaInicioVigencia;
	/**
	 * The row id is a Long while the other ids are Integer, so it can carry values beyond the int
	 * range.
	 */
	private Long idSoiOblgSubTpCotizante;
	private Integer idSoiSubTipoCotizante;
	/**
	 * Obligation type kept as free text; nothing here checks it against a set of allowed codes.
	 */
	private String tpObligatoriedad;
	private Integer vigente;
	/**
	 * The display name is spelled nombreSubistema in the field and in both accessors, so
	 * bean-property lookups must use that spelling.
	 */
	private String nombreSubistema;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiSubsistema() {
		return idSoiSubsistema;
	}

	public void setIdSoiSubsistema(Integer idSoiSubsistema) {
		this.idSoiSubsistema = idSoiSubsistema;
	}

	public Calendar getFechaFinVigencia() {
		return fechaFinVigencia;
	}

	public void setFechaFinVigencia(Calendar fechaFinVigencia) {
		this.fechaFinVigencia = fechaFinVigencia;
	}

	public Calendar getFechaInicioVigencia() {
		return fechaInicioVigencia;
	}

	public void setFechaInicioVigencia(Calendar fechaInicioVigencia) {
		this.fechaInicioVigencia = fechaInicioVigencia;
	}

	public Long getIdSoiOblgSubTpCotizante() {
		return idSoiOblgSubTpCotizante;
	}

	public void setIdSoiOblgSubTpCotizante(Long idSoiOblgSubTpCotizante) {
		this.idSoiOblgSubTpCotizante = idSoiOblgSubTpCotizante;
	}

	public Integer getIdSoiSubTipoCotizante() {
		return idSoiSubTipoCotizante;
	}

	public void setIdSoiSubTipoCotizante(Integer idSoiSubTipoCotizante) {
		this.idSoiSubTipoCotizante = idSoiSubTipoCotizante;
	}

	public String getTpObligatoriedad() {
		return tpObligatoriedad;
	}

	public void setTpObligatoriedad(String tpObligatoriedad) {
		this.tpObligatoriedad = tpObligatoriedad;
	}

	public Integer getVigente() {
		return vigente;
	}

	public void setVigente(Integer vigente) {
		this.vigente = vigente;
	}

	public String getNombreSubistema() {
		return nombreSubistema;
	}

	public void setNombreSubistema(String nombreSubistema) {
		this.nombreSubistema = nombreSubistema;
	}
}
