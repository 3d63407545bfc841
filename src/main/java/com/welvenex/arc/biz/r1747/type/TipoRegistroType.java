package com.welvenex.arc.biz.r1747.type;

import java.io.Serializable;

/**
 * Tipos de registro del archivo de la planilla (el tipo va en las dos primeras posiciones de la
 * linea).
 */
public enum TipoRegistroType implements Serializable {
    /** Encabezado de la planilla (01). */
    T01,
    /** Liquidacion detallada de aportes de un cotizante (02). */
    T02,
    /** Totales por administradora de salud (05). */
    T05,
    /** Totales por administradora de riesgos laborales (06). */
    T06,
    /** Encabezado del archivo de la planilla U, antes del registro 01. */
    ARCHIVO_T01
}
