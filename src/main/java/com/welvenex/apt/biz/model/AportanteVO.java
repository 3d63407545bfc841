/*
 * Holds one SOI_APORTANTE row as filled by OracleAportanteDAO.findByPk: its id, company type and
 * per-file validation limits. Each is a wrapper, so SQL NULL stays null instead of becoming zero.
 */
package com.welvenex.apt.biz.model;

import java.io.Serializable;

/**
 * Aportante (SOI_APORTANTE): tipo de empresa y limites de la validacion por archivo.
 */
public class AportanteVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idSoiAportante;
	/**
	 * Null when ID_SOI_TP_EMPRESA is NULL in the row.
	 */
	private Integer idSoiTpEmpresa;
	/**
	 * Null when CANTIDAD_MAXIMA_ERRORES is NULL, which keeps an absent value apart from a stored
	 * zero.
	 */
	private Long cantidadMaximaErrores;
	/** 1 si se generan los errores tambien en csv. */
	private Integer permiteGeneracionCsv;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}

	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}

	public Long getCantidadMaximaErrores() {
		return cantidadMaximaErrores;
	}

	public void setCantidadMaximaErrores(Long cantidadMaximaErrores) {
		this.cantidadMaximaErrores = cantidadMaximaErrores;
	}

	/**
	 * Returns null, not 0, when PERMITE_GENERACION_CSV was NULL; unboxing that result would throw.
	 */
	public Integer getPermiteGeneracionCsv() {
		return permiteGeneracionCsv;
	}

	public void setPermiteGeneracionCsv(Integer permiteGeneracionCsv) {
		this.permiteGeneracionCsv = permiteGeneracionCsv;
	}
}
