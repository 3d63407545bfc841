package com.welvenex.pla.biz.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoCotizanteType;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Topes del IBC por dias y semanas del tipo 51 sin porcentaje configurado (SMMLV 1.300.000).
 */
class SubsistemaCalculatorTest {

    private static final BigDecimal SMMLV = new BigDecimal("1300000");

    private static final Calendar PERIODO = new GregorianCalendar(2024, Calendar.JUNE, 1);

    private static final PensionCalculator PENSION = new PensionCalculator(SMMLV, BigDecimal.ONE, new BigDecimal(25));

    @BeforeAll
    static void base() {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:subsistemas" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    @Test
    void ibcMinimoProporcionalALosDias() throws Exception {
        // Un salario de 500.000 sube al minimo: 1 SMMLV el mes, 1.300.000 / 30 * 7 = 303.333,33 ->
        // 303.334 con 7 dias (ingreso el 24).
        PlanillaCotizanteDTO mes = CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "500000");
        assertEquals(new BigDecimal("1300000"), PENSION.calcularIBC(mes, 1, 30, PERIODO, false)[1]);
        PlanillaCotizanteDTO sieteDias = CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "500000",
                CotizanteCalculatorTest.ingreso(24));
        assertEquals(Integer.valueOf(7), PENSION.calcularDias(sieteDias, 1));
        assertEquals(new BigDecimal("116666"), PENSION.calcularIBC(sieteDias, 1, 7, PERIODO, false)[0]);
        assertEquals(new BigDecimal("303334"), PENSION.calcularIBC(sieteDias, 1, 7, PERIODO, false)[1]);
    }

    @Test
    void ibcMaximoDeVeinticincoSmmlv() throws Exception {
        // 25 SMMLV = 32.500.000 el mes; el dependiente NR415 que se retira el 15 tiene el tope de
        // sus dias: 16.250.000.
        PlanillaCotizanteDTO mes = CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "40000000");
        assertEquals(new BigDecimal("32500000"), PENSION.calcularIBC(mes, 1, 30, PERIODO, false)[1]);
        PlanillaCotizanteDTO quinceDias = CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "80000000",
                CotizanteCalculatorTest.retiro(15));
        assertEquals(Integer.valueOf(15), PENSION.calcularDias(quinceDias, 1));
        assertEquals(new BigDecimal("16250000"), PENSION.calcularIBC(quinceDias, 1, 15, PERIODO, false)[1]);
        // Los topes de parafiscales tambien son de los dias; el maximo se trunca al peso.
        SubsistemaCalculator topes = new SubsistemaCalculator(SMMLV, BigDecimal.ONE, new BigDecimal(25));
        assertEquals(new BigDecimal("7583333"), topes.obtenerMaximoIBCRedondeado(7));
        assertEquals(new BigDecimal("303334"), topes.obtenerMinimoIBCRedondeado(7, true));
        assertEquals(new BigDecimal("7583333"), topes.redondearIBCAjustesCalculosParafiscales(new BigDecimal("9000000"), 7, false, false, false, true));
    }

    @Test
    void tipo51SinPorcentajeConfiguradoVaPorSemanas() throws Exception {
        // Salud no tiene porcentaje del tipo 51: 9 dias son dos semanas, 1/2 SMMLV.
        PlanillaCotizanteDTO cotizante = CotizanteCalculatorTest.cotizante(
                TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013, "400000");
        OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
        resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
        resultado.setDias(9);
        assertEquals(new BigDecimal("650000"), new SubsistemaCalculator(SMMLV, BigDecimal.ONE, BigDecimal.ONE)
                .obtenerMinimoIBCRedondeadoTpCzte51(resultado, cotizante));
    }
}
