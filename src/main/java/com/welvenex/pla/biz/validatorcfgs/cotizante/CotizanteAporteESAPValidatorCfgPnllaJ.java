package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a la ESAP de un cotizante ({@code PlanillaCotizanteDTO}) en las planillas J y X: IBC y
 * valor del aporte.
 */
public class CotizanteAporteESAPValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteESAPValidatorCfgPnllaJ() {
        setObjectDescription("Aporte a la ESAP");
        getRequiredValidator().put("ibcESAP", Boolean.TRUE);
        getRequiredValidator().put("valorAporteESAP", Boolean.TRUE);
        getColumnDescription().put("ibcESAP", "IBC de la ESAP");
        getColumnDescription().put("valorAporteESAP", "Valor del aporte a la ESAP");
    }
}
