/*
 * Lists the file extensions handled, each with a numeric id, a bare name and a dotted display
 * form. The grouping methods build fresh lists by looking ids up through
 * getTipoArchivoEstructuraXid. This ties each structure kind to its extensions: positional to TXT,
 * delimited to CSV, and Excel to XLS and XLSX.
 */
package com.welvenex.common.biz.type;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Enumeración mediante la cual se puede almacenar el tipo de 
 * extension del archivo.
 * 
 */
public enum TipoExtensionArchivoType implements Serializable {
	TXT(1, "TXT", ".TXT"),
	CSV(2, "CSV", ".CSV"),
	XLS(3, "XLS", ".XLS"),
	XLSX(4, "XLSX", ".XLSX"),

	;

	/**
	 * Codigo del tipo de extension del archivo.
	 */
	private final Integer idExtensionArchivo;

	/**
	 * Nombre de la extension.
	 */
	private final String nombreExtensionArchivo;

	/**
	 * Nombre a mostrar en la extension. para el caso debe tener 1 punto al
	 * inicio el string y las mismas letras del nombre de la extension.
	 */
	private final String nombreMostrar;

	private TipoExtensionArchivoType(final Integer idExtensionArchivo, final String nombreExtensionArchivo, final String nombreMostrar) {
		this.idExtensionArchivo = idExtensionArchivo;
		this.nombreExtensionArchivo = nombreExtensionArchivo;
		this.nombreMostrar = nombreMostrar;
	}

	/**
	 * @return the idExtensionArchivo
	 */
	public Integer getIdExtensionArchivo() {
		return idExtensionArchivo;
	}

	/**
	 * Returns the first constant with an equal id, or null for an unknown or null id.
	 */
	public static TipoExtensionArchivoType getTipoArchivoEstructuraXid(Integer idExtensionArchivo) {

		for (TipoExtensionArchivoType tipoExtensionArchivoType : TipoExtensionArchivoType.values()) {

			if (tipoExtensionArchivoType.getIdExtensionArchivo().equals(idExtensionArchivo)) {

				return tipoExtensionArchivoType;

			}

		}
		return null;
	}

	/**
	 * Obtiene un listado de tipos de archivos para el caso de archivos
	 * posicionales, en este caso siempre sera 1
	 * 
	 * @return
	 */
	public static ArrayList<TipoExtensionArchivoType> getTipoArchivoEstructuraPosicional() {

		ArrayList<TipoExtensionArchivoType> listado = new ArrayList<TipoExtensionArchivoType>();

		// Id 1 is TXT. A new single-element list is returned on each call, so callers may change
		// it freely.
		listado.add(getTipoArchivoEstructuraXid(1));

		return listado;
	}

	/**
	 * Obtiene un listado de tipos de archivos para el caso de archivos
	 * delimitados, en este caso siempre sera 2
	 * 
	 * @return
	 */
	public static ArrayList<TipoExtensionArchivoType> getTipoArchivoEstructuraDelimitado() {

		ArrayList<TipoExtensionArchivoType> listado = new ArrayList<TipoExtensionArchivoType>();

		// Id 2 is CSV, the only extension offered for delimited files.
		listado.add(getTipoArchivoEstructuraXid(2));

		return listado;
	}

	/**
	 * Obtiene un listado de tipos de archivos para el caso de archivos en
	 * Excel, en este caso debe ser 3 y 4
	 * 
	 * @return
	 */
	public static ArrayList<TipoExtensionArchivoType> getTipoArchivoEstructuraExcel() {

		ArrayList<TipoExtensionArchivoType> listado = new ArrayList<TipoExtensionArchivoType>();

		// XLS (id 3) is added before XLSX (id 4), so that is their order in the list. If either id
		// stopped existing, the list would hold a null entry rather than shrink.
		listado.add(getTipoArchivoEstructuraXid(3));
		listado.add(getTipoArchivoEstructuraXid(4));

		return listado;
	}

	public String getNombreExtensionArchivo() {
		return nombreExtensionArchivo;
	}

	/**
	 * @return the nombreMostrar
	 */
	public String getNombreMostrar() {
		return nombreMostrar;
	}

}
