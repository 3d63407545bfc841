package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Componente de la liquidacion al que se aplica el descuento de la Ley 1429 de 2010.
 */
public enum ComponenteLiquidacionDescuentoType implements Serializable {
    /** Porcentaje del aporte a salud que va al FOSYGA. */
    PORCENTAJE_FOSYGA,
    /** Tarifa de salud de los cotizantes con SLN. */
    TARIFA_SLN,
    /** Tarifa de la caja de compensacion familiar. */
    TARIFA_CCF,
    /** Tarifa del ICBF. */
    TARIFA_ICBF,
    /** Tarifa del SENA. */
    TARIFA_SENA
}
