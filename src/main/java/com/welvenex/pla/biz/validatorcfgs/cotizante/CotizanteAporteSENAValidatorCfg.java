package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al SENA de un cotizante ({@code PlanillaCotizanteDTO}): IBC y valor del aporte (campos 95
 * y 67).
 */
public class CotizanteAporteSENAValidatorCfg extends ValidatorConfiguration {

    public CotizanteAporteSENAValidatorCfg() {
        setObjectDescription("Aporte al SENA");
        getRequiredValidator().put("ibcSENA", Boolean.TRUE);
        getRequiredValidator().put("valorAporteSENA", Boolean.TRUE);
        getColumnDescription().put("ibcSENA", "IBC del SENA");
        getColumnDescription().put("valorAporteSENA", "Valor del aporte al SENA");
    }
}
