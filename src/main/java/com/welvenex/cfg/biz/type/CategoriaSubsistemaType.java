package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Grupo al que pertenece un subsistema en la planilla.
 */
public enum CategoriaSubsistemaType implements Serializable {
    /** Salud, pensiones (con el FSP) y riesgos laborales. */
    SEGURIDAD_SOCIAL,
    /** Caja de compensacion, SENA, ICBF, ESAP y Ministerio de Educacion. */
    PARAFISCALES
}
