/*
 * A serializable holder with no logic of its own. Every field starts null and changes only through
 * its setter, which stores the value exactly as given. The getters hand back those same
 * references, so a caller reading the bounds must handle null itself.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.type.TipoObligatoriedadType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Obligatoriedad de un subsistema para un cotizante (R requerido, O opcional, N no aplica), con
 * los topes de dias y de IBC (en cantidad de SMMLV); sirve tambien de criterio de consulta de
 * tarifas.
 */
public class ObligatoriedadDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiSubsistema;
	private TipoObligatoriedadType tpObligatoriedad;
	private Long idSoiAportante;
	private Integer idSoiTpCotizante;
	private Integer idSoiSubtpCotizante;
	/**
	 * Kept as a plain Integer id; per SubTipoCotizanteType, the extranjeria ids 7 and 8 are also
	 * subtype ids.
	 */
	private Integer idSoiExtranjeria;
	/**
	 * Day bounds are independent fields: nothing here requires min to be at most max, or both to
	 * be set.
	 */
	private Integer minCantidadDiasCotizados;
	private Integer maxCantidadDiasCotizados;
	/**
	 * Measured in multiples of the SMMLV rather than in pesos, so 1.5 means one and a half minimum
	 * wages; BigDecimal keeps such fractions exact.
	 */
	private BigDecimal minIbcCotizadoCantSmmlv;
	private BigDecimal maxIbcCotizadoCantSmmlv;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiSubsistema(){
		return idSoiSubsistema;
	}

	public TipoObligatoriedadType getTpObligatoriedad(){
		return tpObligatoriedad;
	}

	public Long getIdSoiAportante(){
		return idSoiAportante;
	}

	public Integer getIdSoiTpCotizante(){
		return idSoiTpCotizante;
	}

	public Integer getIdSoiSubtpCotizante(){
		return idSoiSubtpCotizante;
	}

	public Integer getIdSoiExtranjeria(){
		return idSoiExtranjeria;
	}

	public Integer getMinCantidadDiasCotizados(){
		return minCantidadDiasCotizados;
	}

	public Integer getMaxCantidadDiasCotizados(){
		return maxCantidadDiasCotizados;
	}

	public BigDecimal getMinIbcCotizadoCantSmmlv(){
		return minIbcCotizadoCantSmmlv;
	}

	public BigDecimal getMaxIbcCotizadoCantSmmlv(){
		return maxIbcCotizadoCantSmmlv;
	}

	public void setIdSoiSubsistema(Integer val){
		idSoiSubsistema = val;
	}

	public void setTpObligatoriedad(TipoObligatoriedadType val){
		tpObligatoriedad = val;
	}

	public void setIdSoiAportante(Long val){
		idSoiAportante = val;
	}

	public void setIdSoiTpCotizante(Integer val){
		idSoiTpCotizante = val;
	}

	public void setIdSoiSubtpCotizante(Integer val){
		idSoiSubtpCotizante = val;
	}

	public void setIdSoiExtranjeria(Integer val){
		idSoiExtranjeria = val;
	}

	public void setMinCantidadDiasCotizados(Integer val){
		minCantidadDiasCotizados = val;
	}

	public void setMaxCantidadDiasCotizados(Integer val){
		maxCantidadDiasCotizados = val;
	}

	/**
	 * No range check is made, so a negative value or a min above max is stored unchanged.
	 */
	public void setMinIbcCotizadoCantSmmlv(BigDecimal val){
		minIbcCotizadoCantSmmlv = val;
	}

	public void setMaxIbcCotizadoCantSmmlv(BigDecimal val){
		maxIbcCotizadoCantSmmlv = val;
	}
}
