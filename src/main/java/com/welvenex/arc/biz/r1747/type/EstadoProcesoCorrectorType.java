package com.welvenex.arc.biz.r1747.type;

import java.io.Serializable;

/**
 * Estado del proceso del corrector de una planilla cargada por archivo (estado del registro del
 * corrector).
 */
public enum EstadoProcesoCorrectorType implements Serializable {
    /** 1: el corrector inicio la revalidacion. */
    INICIADO(1),
    /** 2: la fase 2 termino sin errores. */
    FASE_2_SIN_ERRRORES(2),
    /** 3: la fase 2 termino con errores que el usuario puede corregir. */
    FASE_2_ERRRORES_CORREGIBLES(3),
    /** 4: la fase 2 termino con errores que no se pueden corregir. */
    FASE_2_ERRRORES_NO_CORREGIBLES(4),
    /** 5: la fase 2 supero el numero maximo de errores. */
    FASE_2_NUMERO_MAXIMO_ERRORES_SUPERADO(5),
    /** 6: errores corregibles; el total de empleados del encabezado difiere de los contados. */
    FASE_2_ERRRORES_CORREGIBLES_TOTAL_EMP_DIFERENTE_CONTADO(6),
    /** 7: errores corregibles; el total de empleados dado en pantalla es inferior a los contados. */
    FASE_2_ERRRORES_CORREGIBLES_TOTAL_EMP_ING_PANTALLA_INFERIOR_CONTADO(7),
    /** 8: sin errores, con advertencias de la validacion contra BDUA o Asofondos. */
    ADVERTENCIAS_VALIDACION_BDUA(8),
    /** 9: el proceso fallo. */
    FALLIDO(9);

    private final Integer idEstadoProcesoCorreccion;

    EstadoProcesoCorrectorType(Integer idEstadoProcesoCorreccion) {
        this.idEstadoProcesoCorreccion = idEstadoProcesoCorreccion;
    }

    public Integer getIdEstadoProcesoCorreccion() {
        return idEstadoProcesoCorreccion;
    }

}
