package com.welvenex.apt.biz.type;

import java.io.Serializable;

/**
 * Tipo de aportante (ID_SOI_TP_APORTANTE, igual al codigo PILA del tipo de aportante).
 */
public enum TipoAportanteType implements Serializable {
    /** 2: independiente. */
    INDEPENDIENTE(2);

    private final Integer idTipoAportante;

    TipoAportanteType(Integer idTipoAportante) {
        this.idTipoAportante = idTipoAportante;
    }

    public Integer getIdTipoAportante() {
        return idTipoAportante;
    }

}
