package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a la caja de compensación familiar de un cotizante ({@code PlanillaCotizanteDTO}) en las
 * planillas J y X: caja, días, IBC y valor; la tarifa no se exige.
 */
public class CotizanteAporteCCFValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteCCFValidatorCfgPnllaJ() {
        setObjectDescription("Aporte a la caja de compensación familiar");
        getRequiredValidator().put("codigoAdmCCF", Boolean.TRUE);
        getRequiredValidator().put("nroDiasCCF", Boolean.TRUE);
        getRequiredValidator().put("ibcCCF", Boolean.TRUE);
        getRequiredValidator().put("valorAporteCCF", Boolean.TRUE);
        getLengthValidator().put("codigoAdmCCF", Integer.valueOf(6));
        getLengthValidator().put("nroDiasCCF", Integer.valueOf(2));
        getRegExpValidator().put("codigoAdmCCF", "[A-Za-z0-9-]+");
        getRegExpValidator().put("nroDiasCCF", "[0-9]{1,2}");
        getColumnDescription().put("codigoAdmCCF", "Código de la caja de compensación familiar");
        getColumnDescription().put("nroDiasCCF", "Días cotizados a la caja de compensación familiar");
        getColumnDescription().put("ibcCCF", "IBC de la caja de compensación familiar");
        getColumnDescription().put("valorAporteCCF", "Valor del aporte a la caja de compensación familiar");
    }
}
