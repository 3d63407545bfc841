package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Condicion de extranjeria del cotizante. El codigo es el del subtipo de cotizante que la
 * representa.
 */
public enum ExtranjeriaCotizanteType implements Serializable {
    /** 7: colombiano residente en el exterior. */
    COLOMBIANO_RESIDENTE_EXTERIOR("7");

    private final String codExtranjeriaCotizante;

    ExtranjeriaCotizanteType(String codExtranjeriaCotizante) {
        this.codExtranjeriaCotizante = codExtranjeriaCotizante;
    }

    public String getCodExtranjeriaCotizante() {
        return codExtranjeriaCotizante;
    }

}
