package com.welvenex.pla.biz.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Redondeo del IBC al peso superior y de los aportes al multiplo de 100 superior.
 */
class RedondeadorTest {

    private final Redondeador rd = new Redondeador();

    @Test
    void aportesAlMultiploDeCienSuperior() {
        assertEquals(2100, rd.redondearACientosHaciaArriba(new BigDecimal("2050.40")).intValue());
        assertEquals(new BigDecimal("2000"), rd.redondearACientosHaciaArriba(new BigDecimal("2000")));
        assertEquals(Long.valueOf(12400), rd.redondearAporteVoluntario(Long.valueOf(12301)));
    }

    @Test
    void ibcAlPesoSuperior() {
        assertEquals(new BigDecimal("344728"), rd.redondearIBC(new BigDecimal("344727.50"), BigDecimal.ZERO));
        // Lo que pasa de los decimales del IBC se trunca antes.
        assertEquals(new BigDecimal("344727"), rd.redondearIBC(new BigDecimal("344727.004"), BigDecimal.ZERO));
        assertEquals(new BigDecimal("500000"), rd.redondearIBC(new BigDecimal("344727.50"), new BigDecimal("500000")));
    }
}
