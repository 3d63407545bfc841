package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al MEN de un cotizante ({@code PlanillaCotizanteDTO}) en las planillas J y X: IBC y valor
 * del aporte.
 */
public class CotizanteAporteMINEDUValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteMINEDUValidatorCfgPnllaJ() {
        setObjectDescription("Aporte al MEN");
        getRequiredValidator().put("ibcMINEDU", Boolean.TRUE);
        getRequiredValidator().put("valorAporteMINEDU", Boolean.TRUE);
        getColumnDescription().put("ibcMINEDU", "IBC del MEN");
        getColumnDescription().put("valorAporteMINEDU", "Valor del aporte al MEN");
    }
}
