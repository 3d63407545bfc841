/*
 * Lists the three structure kinds a loaded or generated file can have (fixed-position plain text,
 * delimited plain text and Excel), each with a numeric id and a display name, and recovers a
 * constant from a stored id.
 */
package com.welvenex.common.biz.type;

import java.io.Serializable;

/**
 * Enumeración con los diferentes tipos de archivo que se pueden cargar o
 * generar.
 * 
 */
public enum TipoArchivoEstructuraType implements Serializable {
	PLANO_POSICIONAL(1, "PLANO POSICIONAL"),
	PLANO_DELIMITADO(2, "PLANO DELIMITADO"),
	EXCEL(3, "EXCEL");

	/**
	 * Codigo del tipo de estructura.
	 */
	private final Integer idTpArchivoConfig;

	/**
	 * Nombre del tipo de archivo.
	 */
	private final String nombreTpArchivoConfig;

	private TipoArchivoEstructuraType(final Integer idTpArchivoConfig, final String nombreTpArchivoConfig) {
		this.idTpArchivoConfig = idTpArchivoConfig;
		this.nombreTpArchivoConfig = nombreTpArchivoConfig;
	}

	/**
	 * @return the idTpArchivoConfig
	 */
	public Integer getIdTpArchivoConfig() {
		return idTpArchivoConfig;
	}

	/**
	 * Does a linear search over values(). Integer.equals compares by value, so a boxed 1 from any
	 * source finds PLANO_POSICIONAL, while an unknown or null id gives null.
	 */
	public static TipoArchivoEstructuraType getTipoArchivoEstructuraXid(Integer idTpArchivoConfig) {

		for (TipoArchivoEstructuraType tipoArchivoEstructuraType : TipoArchivoEstructuraType.values()) {

			if (tipoArchivoEstructuraType.getIdTpArchivoConfig().equals(idTpArchivoConfig)) {

				return tipoArchivoEstructuraType;

			}

		}
		return null;
	}

	/**
	 * @return the nombreTpArchivoConfig
	 */
	public String getNombreTpArchivoConfig() {
		return nombreTpArchivoConfig;
	}
}
