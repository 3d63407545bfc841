package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Estados de una planilla (ID_ESTADO de SOI_PLANILLA y SOI_PEN_PNLLA). Las consultas de planillas
 * por pagar de un aportante toman los estados 1, 2 y 8.
 */
public enum EstadoPlanillaType implements Serializable {
    /** 1: planilla asistida pendiente de pago por otros canales. */
    PENDIENTE_PAGO_OTROS_CANALES(1, "Pendiente de pago"),
    /** 2: planilla asistida que todavia no se puede pagar. */
    NO_DISPONIBLE_PARA_PAGO(2, "No disponible para pago"),
    /** 3: planilla pagada. */
    PAGADA(3, "Pagada"),
    /** 8: planilla electronica pendiente de pago por otros canales. */
    PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES(8, "Pendiente de pago electrónico");

    private final int idEstadoPlanilla;
    private final String nombre;

    EstadoPlanillaType(int idEstadoPlanilla, String nombre) {
        this.idEstadoPlanilla = idEstadoPlanilla;
        this.nombre = nombre;
    }

    /**
     * Busca por el id del estado; un id desconocido da null.
     */
    public static EstadoPlanillaType getEstadoById(int idEstadoPlanilla) {
        for (EstadoPlanillaType estado : EstadoPlanillaType.values()) {
            if (estado.idEstadoPlanilla == idEstadoPlanilla) {
                return estado;
            }
        }
        return null;
    }

    public int getIdEstadoPlanilla() {
        return idEstadoPlanilla;
    }

    public String getNombre() {
        return nombre;
    }

}
