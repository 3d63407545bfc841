package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Naturaleza juridica del aportante (campo del registro 01 de la planilla; ID_SOI_TP_EMPRESA).
 */
public enum TipoEmpresaType implements Serializable {
    /** 1: publica. */
    PUBLICA(1),
    /** 2: privada. */
    PRIVADA(2),
    /** 3: mixta. */
    MIXTA(3),
    /** 4: organismos multilaterales. */
    ORGANISMOS_MULTILATERALES(4),
    /** 5: entidades de derecho publico no sometidas a la legislacion colombiana. */
    ENTIDADES_DERECHO_PUBLICO_NO_SOMETIDAS_LEGISLACION_COLOMBIANA(5);

    private final Integer id;

    TipoEmpresaType(Integer id) {
        this.id = id;
    }

    /**
     * Busca por el id; un id desconocido o null da null.
     */
    public static TipoEmpresaType buscarTipoEmpresaTypePorId(Integer id) {
        for (TipoEmpresaType tipoEmpresaType : TipoEmpresaType.values()) {
            if (tipoEmpresaType.getId().equals(id)) {
                return tipoEmpresaType;
            }
        }
        return null;
    }

    public Integer getId() {
        return id;
    }

}
