package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Estados de una planilla unificada (ID_ESTADO de SOI_PLANILLA_UNIFICADA y SOI_PEN_PNLLA_UNION).
 */
public enum EstadoPlanillaConsolidadaType implements Serializable {
    /** 1: planilla unificada pendiente de pago. */
    PENDIENTE_PAGO(1, "Pendiente de pago");

    private final int idEstado;
    private final String nombre;

    EstadoPlanillaConsolidadaType(int idEstado, String nombre) {
        this.idEstado = idEstado;
        this.nombre = nombre;
    }

    /**
     * Busca por el id del estado; un id desconocido da null.
     */
    public static EstadoPlanillaConsolidadaType getEstadoById(int idEstado) {
        for (EstadoPlanillaConsolidadaType estado : EstadoPlanillaConsolidadaType.values()) {
            if (estado.idEstado == idEstado) {
                return estado;
            }
        }
        return null;
    }

    public String getNombre() {
        return nombre;
    }

}
