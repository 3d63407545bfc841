package com.welvenex.pla.biz.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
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
    void diasDeVariasAusenciasYDeUnRetiroElDia31() throws Exception {
        // Incapacidad del 1 al 10 y vacaciones del 11 al 20 de un cotizante en varios registros: 20 dias de pension.
        PlanillaCotizanteDTO varios = CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "2000000",
                ausencia(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad, 1, 10),
                ausencia(NovedadesCotizanteEnPlanillaType.VACVacaciones, 11, 20));
        varios.setRepCztesMultiples(true);
        assertEquals(Integer.valueOf(20), PENSION.calcularDias(varios, 1));
        // Vacaciones del 1 al 5 y licencia remunerada del 11 al 13 de un dependiente: 22 dias de ESAP.
        PlanillaCotizanteDTO dependiente = CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "2000000",
                ausencia(NovedadesCotizanteEnPlanillaType.VACVacaciones, 1, 5),
                ausencia(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA, 11, 13));
        assertEquals(Integer.valueOf(22), new ESAP_MINEDUCalculator(SMMLV, BigDecimal.ONE, new BigDecimal(25)).calcularDias(dependiente));
        // Planilla J con ingreso el 5 y retiro el 31: 26 dias.
        assertEquals(Integer.valueOf(26), new RiesgoCalculator(SMMLV, BigDecimal.ONE, new BigDecimal(25)).calcularDiasPlanillaJ(
                CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "2000000",
                        CotizanteCalculatorTest.ingreso(5), CotizanteCalculatorTest.retiro(31))));
        // Sin minimo de SMMLV el IBC es el salario.
        assertEquals(0, new BigDecimal("2000000").compareTo(new SubsistemaCalculator(SMMLV, null, new BigDecimal(25))
                .calcularIBC(CotizanteCalculatorTest.cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "2000000"))));
    }

    private static NovedadDTO ausencia(NovedadesCotizanteEnPlanillaType tipo, int desde, int hasta) {
        NovedadDTO novedad = new NovedadDTO();
        novedad.setTipoNovedad(tipo);
        novedad.setDiaInicial(desde);
        novedad.setDiaFinal(hasta);
        return novedad;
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
