package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Subsistemas a los que aplica una novedad de ingreso o de retiro (marca del campo de la novedad
 * en el registro 02: X todos, P pensiones, R riesgos laborales, C caja de compensacion).
 */
public enum SubsistemasNovedadType implements Serializable {
    /** X: todos los subsistemas. */
    TODOS,
    /** P: solo pensiones. */
    PENSION,
    /** R: solo riesgos laborales. */
    RIESGO,
    /** C: solo caja de compensacion familiar. */
    CCF
}
