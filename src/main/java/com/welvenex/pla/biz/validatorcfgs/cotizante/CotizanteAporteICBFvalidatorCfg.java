package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al ICBF de un cotizante ({@code PlanillaCotizanteDTO}): IBC y valor del aporte (campos 95
 * y 69).
 */
public class CotizanteAporteICBFvalidatorCfg extends ValidatorConfiguration {

    public CotizanteAporteICBFvalidatorCfg() {
        setObjectDescription("Aporte al ICBF");
        getRequiredValidator().put("ibcICBF", Boolean.TRUE);
        getRequiredValidator().put("valorAporteICBF", Boolean.TRUE);
        getColumnDescription().put("ibcICBF", "IBC del ICBF");
        getColumnDescription().put("valorAporteICBF", "Valor del aporte al ICBF");
    }
}
