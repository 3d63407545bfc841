package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a salud de un cotizante ({@code PlanillaCotizanteDTO}) en las planillas J y X: EPS, IBC y
 * cotización; la tarifa no se exige.
 */
public class CotizanteAporteSaludValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteSaludValidatorCfgPnllaJ() {
        setObjectDescription("Aporte a salud");
        getRequiredValidator().put("codigoAdmSalud", Boolean.TRUE);
        getRequiredValidator().put("ibcSalud", Boolean.TRUE);
        getRequiredValidator().put("valorAporteSalud", Boolean.TRUE);
        getLengthValidator().put("codigoAdmSalud", Integer.valueOf(6));
        getRegExpValidator().put("codigoAdmSalud", "[A-Za-z0-9-]+");
        getColumnDescription().put("codigoAdmSalud", "Código de la EPS o EOC");
        getColumnDescription().put("ibcSalud", "IBC de salud");
        getColumnDescription().put("valorAporteSalud", "Cotización obligatoria a salud");
    }
}
