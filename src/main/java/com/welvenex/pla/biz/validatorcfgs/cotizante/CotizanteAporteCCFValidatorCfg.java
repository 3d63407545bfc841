/*
 * Configures the generic validator for a contributor's family compensation fund contribution. Five
 * properties are required, and only the fund code and the days also get a maximum length and a
 * pattern. Each map is keyed by property name, so the keys must stay identical across the maps.
 */
package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a la caja de compensación familiar de un cotizante ({@code PlanillaCotizanteDTO}): caja,
 * días, IBC, tarifa y valor (campos 35, 39, 45, 64 y 65).
 */
public class CotizanteAporteCCFValidatorCfg extends ValidatorConfiguration {

    public CotizanteAporteCCFValidatorCfg() {
        setObjectDescription("Aporte a la caja de compensación familiar");
        // The rate is required here, while the J variant leaves tarifaCCF out.
        getRequiredValidator().put("codigoAdmCCF", Boolean.TRUE);
        getRequiredValidator().put("nroDiasCCF", Boolean.TRUE);
        getRequiredValidator().put("ibcCCF", Boolean.TRUE);
        getRequiredValidator().put("tarifaCCF", Boolean.TRUE);
        getRequiredValidator().put("valorAporteCCF", Boolean.TRUE);
        // The maximum length is 6 for the fund code and 2 for the days.
        getLengthValidator().put("codigoAdmCCF", Integer.valueOf(6));
        getLengthValidator().put("nroDiasCCF", Integer.valueOf(2));
        getRegExpValidator().put("codigoAdmCCF", "[A-Za-z0-9-]+");
        // One or two digits only. For example, "30" fits, while "3a" and "300" do not.
        getRegExpValidator().put("nroDiasCCF", "[0-9]{1,2}");
        // These labels describe the same five properties that are marked as required above.
        getColumnDescription().put("codigoAdmCCF", "Código de la caja de compensación familiar");
        getColumnDescription().put("nroDiasCCF", "Días cotizados a la caja de compensación familiar");
        getColumnDescription().put("ibcCCF", "IBC de la caja de compensación familiar");
        getColumnDescription().put("tarifaCCF", "Tarifa de aportes a la caja de compensación familiar");
        getColumnDescription().put("valorAporteCCF", "Valor del aporte a la caja de compensación familiar");
    }
}
