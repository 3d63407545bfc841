package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al MEN de un cotizante ({@code PlanillaCotizanteDTO}): IBC y valor del aporte (campos 95
 * y 73).
 */
public class CotizanteAporteMINEDUValidatorCfg extends ValidatorConfiguration {

    public CotizanteAporteMINEDUValidatorCfg() {
        setObjectDescription("Aporte al MEN");
        getRequiredValidator().put("ibcMINEDU", Boolean.TRUE);
        getRequiredValidator().put("valorAporteMINEDU", Boolean.TRUE);
        getColumnDescription().put("ibcMINEDU", "IBC del MEN");
        getColumnDescription().put("valorAporteMINEDU", "Valor del aporte al MEN");
    }
}
