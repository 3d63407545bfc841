/*
 * Serializable row for a subsystem's obligation on one contributor type. It has the same ids,
 * type, flag and vigencia window as the subtype row, plus a cause for the end of vigencia and
 * paired minimum and maximum limits. The accessors only store and return values, all boxed or
 * references, so any field may be null when unset.
 */
package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Obligatoriedad de un subsistema para un tipo de cotizante (SOI_OBLG_TP_COTIZANTE).
 */
public class ObligatoriedadTipoCotizanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiSubsistema;
	/**
	 * Cause text for the end of the vigencia, kept separate from fechaFinVigencia. Either one may
	 * be set without the other.
	 */
	private String causaFinVigencia;
	private Calendar fechaFinVigencia;
	private Calendar fechaInicioVigencia;
	/**
	 * The row id is a Long, unlike the Integer subsystem and contributor-type ids beside it.
	 */
	private Long idSoiOblgTpCotizante;
	private Integer idSoiTpCotizante;
	/**
	 * The day-count bounds are boxed Integers, so an unset bound is null and stays distinct from a
	 * bound of 0.
	 */
	private Integer maxCantDiaCotizado;
	/**
	 * The Smmlv-count bounds are BigDecimal, so fractional counts such as 1.5 keep their exact
	 * value and scale. Compare them with compareTo, because equals also checks scale and treats
	 * 1.5 and 1.50 as different.
	 */
	private BigDecimal maxIbcCotizadoCantSmmlv;
	private Integer minCantDiaCotizado;
	private BigDecimal minIbcCotizadoCantSmmlv;
	/**
	 * Obligation type kept as free text, not checked against any list here.
	 */
	private String tpObligatoriedad;
	private Integer vigente;
	/**
	 * The display name field is spelled nombreSubistema, the same as in the subtype row.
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

	public String getCausaFinVigencia() {
		return causaFinVigencia;
	}

	public void setCausaFinVigencia(String causaFinVigencia) {
		this.causaFinVigencia = causaFinVigencia;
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

	public Long getIdSoiOblgTpCotizante() {
		return idSoiOblgTpCotizante;
	}

	public void setIdSoiOblgTpCotizante(Long idSoiOblgTpCotizante) {
		this.idSoiOblgTpCotizante = idSoiOblgTpCotizante;
	}

	public Integer getIdSoiTpCotizante() {
		return idSoiTpCotizante;
	}

	public void setIdSoiTpCotizante(Integer idSoiTpCotizante) {
		this.idSoiTpCotizante = idSoiTpCotizante;
	}

	public Integer getMaxCantDiaCotizado() {
		return maxCantDiaCotizado;
	}

	public void setMaxCantDiaCotizado(Integer maxCantDiaCotizado) {
		this.maxCantDiaCotizado = maxCantDiaCotizado;
	}

	public BigDecimal getMaxIbcCotizadoCantSmmlv() {
		return maxIbcCotizadoCantSmmlv;
	}

	public void setMaxIbcCotizadoCantSmmlv(BigDecimal maxIbcCotizadoCantSmmlv) {
		this.maxIbcCotizadoCantSmmlv = maxIbcCotizadoCantSmmlv;
	}

	public Integer getMinCantDiaCotizado() {
		return minCantDiaCotizado;
	}

	public void setMinCantDiaCotizado(Integer minCantDiaCotizado) {
		this.minCantDiaCotizado = minCantDiaCotizado;
	}

	public BigDecimal getMinIbcCotizadoCantSmmlv() {
		return minIbcCotizadoCantSmmlv;
	}

	public void setMinIbcCotizadoCantSmmlv(BigDecimal minIbcCotizadoCantSmmlv) {
		this.minIbcCotizadoCantSmmlv = minIbcCotizadoCantSmmlv;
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
