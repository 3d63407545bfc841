package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Estado de la liquidacion de una planilla (BAT_PNLLA_LIQUIDACION.ESTADO_LIQUIDACION).
 */
public enum EstadoLiquidacionType implements Serializable {
    /** 1: liquidada, con sus fechas de vencimiento y valores a pagar. */
    LIQUIDADA(1);

    private final int idEstado;

    EstadoLiquidacionType(int idEstado) {
        this.idEstado = idEstado;
    }

    public int getIdEstado() {
        return idEstado;
    }

}
