package com.welvenex.pla.biz.constants;

import java.math.BigDecimal;

/**
 * Constantes de los datos de un cotizante. Las tarifas son fracciones (0.12 = 12 %).
 */
public interface CotizanteConstantes {

    /** Tarifa de pension de 0 %. */
    BigDecimal TARIFA_ZERO = BigDecimal.ZERO;
    /** Tarifa de pension de 12 %. */
    BigDecimal TARIFA_12 = new BigDecimal("0.12");
    /** Tarifa de pension de 22 %. */
    BigDecimal TARIFA_22 = new BigDecimal("0.22");

}
