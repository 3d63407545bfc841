package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Tipos de documento de identificacion de la PILA (codigo de dos letras del archivo).
 */
public enum TipoIdentificacionType implements Serializable {
    CC("CC", "Cedula de ciudadania"),
    CE("CE", "Cedula de extranjeria"),
    TI("TI", "Tarjeta de identidad"),
    RC("RC", "Registro civil"),
    PA("PA", "Pasaporte"),
    CD("CD", "Carne diplomatico"),
    SC("SC", "Salvoconducto de permanencia"),
    PE("PE", "Permiso especial de permanencia"),
    PT("PT", "Permiso por proteccion temporal"),
    /** Solo para aportantes. */
    NIT("NI", "NIT");

    private final String codTpIdentificacion;
    private final String nombreTpIdentificacion;

    TipoIdentificacionType(String codTpIdentificacion, String nombreTpIdentificacion) {
        this.codTpIdentificacion = codTpIdentificacion;
        this.nombreTpIdentificacion = nombreTpIdentificacion;
    }

    /**
     * Busca por el codigo del tipo de documento (por ejemplo CC); un codigo desconocido o null da
     * null.
     */
    public static TipoIdentificacionType getTipoIdentificacionXId(String codTpIdentificacion) {
        for (TipoIdentificacionType tipoIdentificacionType : TipoIdentificacionType.values()) {
            if (tipoIdentificacionType.getCodTpIdentificacion().equals(codTpIdentificacion)) {
                return tipoIdentificacionType;
            }
        }
        return null;
    }

    public String getCodTpIdentificacion() {
        return codTpIdentificacion;
    }

    public String getNombreTpIdentificacion() {
        return nombreTpIdentificacion;
    }

}
