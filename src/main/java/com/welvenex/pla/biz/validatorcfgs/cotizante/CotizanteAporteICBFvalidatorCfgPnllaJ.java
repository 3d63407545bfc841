package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al ICBF de un cotizante ({@code PlanillaCotizanteDTO}) en las planillas J y X: IBC y
 * valor del aporte.
 */
public class CotizanteAporteICBFvalidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteICBFvalidatorCfgPnllaJ() {
        setObjectDescription("Aporte al ICBF");
        getRequiredValidator().put("ibcICBF", Boolean.TRUE);
        getRequiredValidator().put("valorAporteICBF", Boolean.TRUE);
        getColumnDescription().put("ibcICBF", "IBC del ICBF");
        getColumnDescription().put("valorAporteICBF", "Valor del aporte al ICBF");
    }
}
