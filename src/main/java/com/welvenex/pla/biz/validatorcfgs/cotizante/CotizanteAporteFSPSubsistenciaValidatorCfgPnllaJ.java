package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte al fondo de solidaridad pensional, subcuenta de subsistencia, de un cotizante
 * ({@code PlanillaCotizanteDTO}) en las planillas J y X: IBC y valor del aporte (campo 52).
 */
public class CotizanteAporteFSPSubsistenciaValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteFSPSubsistenciaValidatorCfgPnllaJ() {
        setObjectDescription("Aporte al FSP subcuenta de subsistencia");
        getRequiredValidator().put("ibcFSPSub", Boolean.TRUE);
        getRequiredValidator().put("valorAporteFSPSubsistencia", Boolean.TRUE);
        getColumnDescription().put("ibcFSPSub", "IBC del fondo de solidaridad pensional, subcuenta de subsistencia");
        getColumnDescription().put("valorAporteFSPSubsistencia", "Aporte al fondo de solidaridad pensional, subcuenta de subsistencia");
    }
}
