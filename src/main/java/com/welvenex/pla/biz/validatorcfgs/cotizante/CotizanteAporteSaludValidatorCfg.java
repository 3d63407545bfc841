/*
 * Holds the salud contribution rules: the constructor fills the inherited maps keyed by bean
 * property name, and the keys must match the property names exactly.
 */
package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a salud de un cotizante ({@code PlanillaCotizanteDTO}): EPS, IBC, tarifa y cotización
 * obligatoria (campos 33, 43, 54 y 55).
 */
public class CotizanteAporteSaludValidatorCfg extends ValidatorConfiguration {

    public CotizanteAporteSaludValidatorCfg() {
        setObjectDescription("Aporte a salud");
        // All four properties are required, but only codigoAdmSalud also gets a length limit of 6
        // and the letters, digits and hyphen pattern; the IBC, rate and amount are checked only
        // for presence.
        getRequiredValidator().put("codigoAdmSalud", Boolean.TRUE);
        getRequiredValidator().put("ibcSalud", Boolean.TRUE);
        getRequiredValidator().put("tarifaSalud", Boolean.TRUE);
        getRequiredValidator().put("valorAporteSalud", Boolean.TRUE);
        getLengthValidator().put("codigoAdmSalud", Integer.valueOf(6));
        getRegExpValidator().put("codigoAdmSalud", "[A-Za-z0-9-]+");
        getColumnDescription().put("codigoAdmSalud", "Código de la EPS o EOC");
        getColumnDescription().put("ibcSalud", "IBC de salud");
        getColumnDescription().put("tarifaSalud", "Tarifa de aportes a salud");
        getColumnDescription().put("valorAporteSalud", "Cotización obligatoria a salud");
    }
}
