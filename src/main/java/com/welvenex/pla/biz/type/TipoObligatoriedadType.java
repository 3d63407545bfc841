package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Obligatoriedad de un subsistema para un tipo o subtipo de cotizante. El codigo es el valor de la
 * columna TP_OBLIGATORIEDAD.
 */
public enum TipoObligatoriedadType implements Serializable {
    /** Requerido: el cotizante debe aportar al subsistema. */
    R("R"),
    /** Opcional: el cotizante puede aportar al subsistema. */
    O("O"),
    /** No aplica: el cotizante no aporta al subsistema. */
    N("N");

    private final String codigoObligatoriedad;

    TipoObligatoriedadType(String codigoObligatoriedad) {
        this.codigoObligatoriedad = codigoObligatoriedad;
    }

    public String getCodigoObligatoriedad() {
        return codigoObligatoriedad;
    }

}
