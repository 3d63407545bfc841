package com.welvenex.arc.biz.r1747.type;

import java.io.Serializable;

/**
 * Estado final de la validacion de un archivo plano de planilla.
 */
public enum EstadoProcesosArchivoPlanoType implements Serializable {
    /** La validacion termino sin errores. */
    TERMINADO_SIN_ERRORES,
    /** La validacion termino con errores. */
    TERMINADO_CON_ERRORES,
    /** Sin errores, con advertencias de la validacion contra BDUA o Asofondos. */
    ADVERTENCIAS_VALIDACION_BDUA
}
