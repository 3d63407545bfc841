package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Modalidad de la planilla, tal como se guarda en SOI_PLANILLA.MODALIDAD (con 1 la planilla se
 * identifica por NUMERO_ASISTIDA, con otro valor por NUMERO_ELECTRONICA).
 */
public enum ModalidadPlanillaType implements Serializable {
    /** 1: planilla asistida. */
    ASISTIDA(1),
    /** 2: planilla electronica. */
    ELECTRONICA(2);

    private final int idModalidadPlanilla;

    ModalidadPlanillaType(int idModalidadPlanilla) {
        this.idModalidadPlanilla = idModalidadPlanilla;
    }

    public int getIdModalidadPlanilla() {
        return idModalidadPlanilla;
    }

}
