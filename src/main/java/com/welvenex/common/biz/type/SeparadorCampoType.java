/*
 * Maps each field-separator option to a numeric id, a display label and the delimiter string to
 * use when handling structured files. Callers resolve a stored id back to an option through
 * getTipoArchivoEstructuraXid.
 */
package com.welvenex.common.biz.type;

import java.io.Serializable;

/**
 * Enum del tipo de configuración para estructura de archivos
 */
public enum SeparadorCampoType implements Serializable {
    PUNTO_Y_COMA(1, ";", ";"),
    COMA(2, ",", ","),
    /**
     * The label is "TAB", but the value used for splitting or joining is the tab character.
     */
    TAB(3, "TAB","\t"),
    PAIB(4, "|","|"),
    /**
     * Both the label and the value of OTRO are the literal text "Otro".
     */
    OTRO(-1, "Otro", "Otro");

    private final Integer idSeparadorType;
    private final String nombreMostrarSeparadorType;
    private final String valorSeperador;

    SeparadorCampoType(Integer idSeparadorType, String nombreMostrarSeparadorType, String valorSeperador) {
        this.idSeparadorType = idSeparadorType;
        this.nombreMostrarSeparadorType = nombreMostrarSeparadorType;
        this.valorSeperador = valorSeperador;
    }

    /**
     * Linear scan using Integer.equals, so ids match by value. An unknown id, such as 5, or null
     * returns null.
     */
    public static SeparadorCampoType getTipoArchivoEstructuraXid(Integer idSeparadorType) {
        for (SeparadorCampoType separadorCampoType : SeparadorCampoType.values()) {
            if (separadorCampoType.getIdSeparadorType().equals(idSeparadorType)) {
                return separadorCampoType;
            }
        }
        return null;
    }

    public Integer getIdSeparadorType() {
        return idSeparadorType;
    }

    public String getNombreMostrarSeparadorType() {
        return nombreMostrarSeparadorType;
    }

    public String getValorSeperador() {
        return valorSeperador;
    }

}
