package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Forma en que se elaboro la planilla (columna FORMA_ELABORACION de la planilla).
 */
public enum FormaElaboracionType implements Serializable {
    /** 1: cargue de un archivo plano. */
    ARCHIVO(1),
    /** 2: en linea a partir de una planilla pagada. */
    EN_LINEA_A_PARTIR_DE_PAGADA(2),
    /** 3: en linea a partir de una planilla pagada, variante GE. */
    EN_LINEA_A_PARTIR_DE_PAGADA_GE(3),
    /** 4: en linea a partir de una planilla pagada, variante SA. */
    EN_LINEA_A_PARTIR_DE_PAGADA_SA(4),
    /** 5: desde el preliquidador. */
    PRELIQUIDADOR(5);

    private final Integer idFormaElaboracion;

    FormaElaboracionType(Integer idFormaElaboracion) {
        this.idFormaElaboracion = idFormaElaboracion;
    }

    public Integer getIdFormaElaboracion() {
        return idFormaElaboracion;
    }

}
