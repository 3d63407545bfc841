package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Parametros generales de configuracion. El id es el de la tabla de parametros
 * (ID_SOI_PARAMETRO); cada parametro tiene un valor numerico o de fecha por vigencia.
 */
public enum ParametrosType implements Serializable {
    /** 1: salario minimo mensual legal vigente, por ano (valor numerico). */
    SMMLV(1),
    /** 2: fraccion del salario integral que es base de cotizacion, 0.7 (valor numerico). */
    PORC_BASE_INTEGRAL(2),
    /** 3: cantidad de SMMLV del tope minimo del salario integral, 13 (valor numerico). */
    RN003_SALARIO_INT(3),
    /** 4: fraccion de la tarifa de salud que va al FOSYGA (valor numerico). */
    PORC_APORTE_FOSYGA(4),
    /** 5: tarifas permitidas con novedad IGE, por periodo; un valor por fila (valor numerico). */
    TARIFAS_IGE(5),
    /** 6: tarifas permitidas con novedad SLN; un valor por fila (valor numerico). */
    TARIFAS_SLN(6),
    /** 7: primer periodo en que aplica la reforma tributaria, Ley 1607 de 2012, en salud (valor de fecha). */
    PERIODO_APLICACION_REFORMA_TRIBUTARIA(7),
    /** 8: primer periodo en que aplica la reforma tributaria a SENA e ICBF (valor de fecha). */
    PERIODO_APLICACION_REFORMA_TRIBUTARIA_SENA_ICBF(8),
    /** 9: descuento de Ley 590 en parafiscales durante el primer ano de la empresa (valor numerico). */
    PORC_DESC_APTE_C_1(9),
    /** 10: descuento de Ley 590 en parafiscales durante el segundo ano (valor numerico). */
    PORC_DESC_APTE_C_2(10),
    /** 11: descuento de Ley 590 en parafiscales durante el tercer ano (valor numerico). */
    PORC_DESC_APTE_C_3(11),
    /** 12: tarifa del SENA cuando tambien se aporta a la ESAP (valor numerico). */
    TFA_SENA_CON_ESAP(12),
    /** 13: tarifa del SENA cuando no se aporta a la ESAP (valor numerico). */
    TFA_SENA_SIN_ESAP(13),
    /** 14: tarifa del ICBF (valor numerico). */
    TFA_ICBF(14),
    /** 15: tarifas de caja de compensacion de los demas cotizantes (valor numerico). */
    TFA_CCF_GENERAL(15),
    /** 16: tarifas de caja de compensacion de los independientes 3, 57, 59 y 60 (valor numerico). */
    TFA_CCF_TC_03(16),
    /** 17: tarifas de caja de compensacion de los cotizantes 16 y madres sustitutas (valor numerico). */
    TFA_CCF_TC_16(17),
    /** 18: tarifa de la ESAP (valor numerico). */
    TFA_ESAP(18),
    /** 19: tarifa del Ministerio de Educacion (valor numerico). */
    TFA_MINEDU(19),
    /** 20: periodo de julio de 2016, desde el que cambian las reglas de dias de independientes (valor de fecha). */
    PERIODO_JULIO_2016(20),
    /** 21: fecha de implementacion de la regla NEC270 (valor de fecha). */
    FECHA_IMPL_NEC270(21),
    /** 22: fecha de implementacion de la regla NEC272 (valor de fecha). */
    FECHA_IMPL_NEC272(22),
    /** 23: hora de cierre de PSE; solo cuenta la hora (valor de fecha). */
    HORA_CIERRE_PSE(23),
    /** 24: dias maximos para reportar un ingreso en una planilla A (valor numerico). */
    NUMERO_DIAS_NV_ING_PLA_TP_A(24),
    /** 25: tasa de usura vigente (credito de consumo y ordinario), efectiva anual en porcentaje; es la tasa de interes moratorio de los aportes (valor numerico). */
    TASA_USURA(25);

    private final Integer idSoiParametro;

    ParametrosType(Integer idSoiParametro) {
        this.idSoiParametro = idSoiParametro;
    }

    public Integer getIdSoiParametro() {
        return idSoiParametro;
    }

}
