package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Tipo de registro de un cotizante en una planilla de correcciones (N), segun la marca de la
 * novedad de correccion.
 */
public enum TipoRegistroMNType implements Serializable {
    /** A: registro con los datos anteriores (los de la planilla que se corrige). */
    A,
    /** C: registro con los datos corregidos. */
    C,
    /** R: registro resultante, diferencia entre el registro corregido y el anterior. */
    R
}
