package com.welvenex.apt.biz.type;

import java.io.Serializable;

/**
 * Clase de aportante (ID_SOI_CLASE_APORTANTE), que fija el dia de pago oportuno y los descuentos
 * de las Leyes 590 de 2000 y 1429 de 2010.
 */
public enum TipoClaseAportanteType implements Serializable {
    /** 1: clase A, 200 o mas cotizantes. */
    CLASEA(1),
    /** 2: clase B, menos de 200 cotizantes. */
    CLASEB(2),
    /** 3: clase C, pequena empresa de la Ley 590 de 2000. */
    CPYME(3),
    /** 4: clase D, beneficiaria de la Ley 1429 de 2010. */
    CLASED(4),
    /** 5: clase I, independiente. */
    CLASEI(5);

    private final Integer idSoiClaseAportante;

    TipoClaseAportanteType(Integer idSoiClaseAportante) {
        this.idSoiClaseAportante = idSoiClaseAportante;
    }

    /**
     * Busca por el id de la clase; un id desconocido o null da null.
     */
    public static TipoClaseAportanteType getTipoClaseAportanteTypeXId(Integer idSoiClaseAportante) {
        for (TipoClaseAportanteType tipo : TipoClaseAportanteType.values()) {
            if (tipo.getIdSoiClaseAportante().equals(idSoiClaseAportante)) {
                return tipo;
            }
        }
        return null;
    }

    public Integer getIdSoiClaseAportante() {
        return idSoiClaseAportante;
    }

}
