/*
 * Maps field alignments to a numeric id, a display name and a name for the database, and turns a
 * stored id back into its constant. The two constants are the whole set, so lookup fails for any
 * other id.
 */
package com.welvenex.common.biz.type;

import java.io.Serializable;

public enum TipoAlineacionCampoType implements Serializable {


	TXT(1, "IZQUIERDA", "LEFT"),
	CSV(2, "DERECHA", "RIGHT"),

	;
	private final Integer idAlineacionCampo;
    private final String  nombreAlineacionCampo;
    private final String  nombreAlineacionCampoBD;

    private TipoAlineacionCampoType(Integer idAlineacionCampo, String nombreAlineacionCampo, String nombreAlineacionCampoBD) {
        this.idAlineacionCampo = idAlineacionCampo;
        this.nombreAlineacionCampo = nombreAlineacionCampo;
        this.nombreAlineacionCampoBD = nombreAlineacionCampoBD;
    }

	/**
	 * Scans the constants in declaration order and returns the first whose id equals the argument.
	 * An unknown or null id returns null, so callers must check.
	 */
	public static TipoAlineacionCampoType getTipoArchivoEstructuraXid(Integer idAlineacionCampo) {

		for (TipoAlineacionCampoType tipoAlineacionCampoType : TipoAlineacionCampoType.values()) {

			if (tipoAlineacionCampoType.getIdAlineacionCampo().equals(idAlineacionCampo)) {

				return tipoAlineacionCampoType;

			}

		}
		return null;
	}

    public Integer getIdAlineacionCampo() {
        return idAlineacionCampo;
    }

    public String getNombreAlineacionCampo() {
        return nombreAlineacionCampo;
    }

    public String getNombreAlineacionCampoBD() {
        return nombreAlineacionCampoBD;
    }
}
