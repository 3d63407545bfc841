package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al SENA de un cotizante ({@code PlanillaCotizanteDTO}) en las planillas J y X: IBC y
 * valor del aporte.
 */
public class CotizanteAporteSENAValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteSENAValidatorCfgPnllaJ() {
        setObjectDescription("Aporte al SENA");
        getRequiredValidator().put("ibcSENA", Boolean.TRUE);
        getRequiredValidator().put("valorAporteSENA", Boolean.TRUE);
        getColumnDescription().put("ibcSENA", "IBC del SENA");
        getColumnDescription().put("valorAporteSENA", "Valor del aporte al SENA");
    }
}
