package com.welvenex.pla.biz.constants;

/**
 * Constantes de la liquidacion de planillas.
 */
public interface PlanillaConstantes {

    /**
     * Decimales a los que se trunca (RoundingMode.DOWN) un IBC calculado antes de redondearlo.
     */
    Integer CANTIDAD_DECIMALES_TRUNCAR_IBC = 2;

    /**
     * Limites (anos de existencia de la empresa, sin incluir) del primer, segundo y tercer ano de
     * descuento en parafiscales de la Ley 590 de 2000.
     */
    int NUMERO_ANO_PRIMER_ANO = 1;
    int NUMERO_ANO_SEGUNDO_ANO = 2;
    int NUMERO_ANO_TERCER_ANO = 3;

}
