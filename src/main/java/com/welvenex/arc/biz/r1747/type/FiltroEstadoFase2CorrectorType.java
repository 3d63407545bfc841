package com.welvenex.arc.biz.r1747.type;

import java.io.Serializable;

/**
 * Filtro de los registros del corrector en fase 2 segun su estado.
 */
public enum FiltroEstadoFase2CorrectorType implements Serializable {
    /** Los registros con errores. */
    CON_ERRORES
}
