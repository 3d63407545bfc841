package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al fondo de solidaridad pensional, subcuenta de solidaridad, de un cotizante
 * ({@code PlanillaCotizanteDTO}): IBC y valor del aporte (campo 51).
 */
public class CotizanteAporteFSPSolidaridadValidatorCfg extends ValidatorConfiguration {

    public CotizanteAporteFSPSolidaridadValidatorCfg() {
        setObjectDescription("Aporte al FSP subcuenta de solidaridad");
        getRequiredValidator().put("ibcFSPSol", Boolean.TRUE);
        getRequiredValidator().put("valorAporteFSPSolidaridad", Boolean.TRUE);
        getColumnDescription().put("ibcFSPSol", "IBC del fondo de solidaridad pensional, subcuenta de solidaridad");
        getColumnDescription().put("valorAporteFSPSolidaridad", "Aporte al fondo de solidaridad pensional, subcuenta de solidaridad");
    }
}
