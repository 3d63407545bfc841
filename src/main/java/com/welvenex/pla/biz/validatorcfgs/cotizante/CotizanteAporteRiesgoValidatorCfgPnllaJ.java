/*
 * Holds the rules for the planilla J and X risk contribution: the constructor fills the inherited
 * maps, each keyed by a bean property name, with required flags, length limits, patterns and
 * message labels. Unlike CotizanteAporteRiesgoValidatorCfg it takes no flags, so centroTrabajo and
 * codClaseRiesgo are never added here.
 */
package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a riesgos laborales de un cotizante ({@code PlanillaCotizanteDTO}) en las planillas J y
 * X: administradora, días, IBC y cotización; la tarifa no se exige.
 */
public class CotizanteAporteRiesgoValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteRiesgoValidatorCfgPnllaJ() {
        setObjectDescription("Aporte a riesgos laborales");
        // Four properties are required; ibcRiesgo and valorAporteRiesgo get no length or pattern
        // rule, only the required check and a label.
        getRequiredValidator().put("codigoAdmARP", Boolean.TRUE);
        getRequiredValidator().put("nroDiasRiesgo", Boolean.TRUE);
        getRequiredValidator().put("ibcRiesgo", Boolean.TRUE);
        getRequiredValidator().put("valorAporteRiesgo", Boolean.TRUE);
        getLengthValidator().put("codigoAdmARP", Integer.valueOf(6));
        getLengthValidator().put("nroDiasRiesgo", Integer.valueOf(2));
        // The administrator code allows letters, digits and hyphens, so a code such as "14-23"
        // matches; nroDiasRiesgo allows one or two digits.
        getRegExpValidator().put("codigoAdmARP", "[A-Za-z0-9-]+");
        getRegExpValidator().put("nroDiasRiesgo", "[0-9]{1,2}");
        getColumnDescription().put("codigoAdmARP", "Código de la administradora de riesgos laborales");
        getColumnDescription().put("nroDiasRiesgo", "Días cotizados a riesgos laborales");
        getColumnDescription().put("ibcRiesgo", "IBC de riesgos laborales");
        getColumnDescription().put("valorAporteRiesgo", "Cotización obligatoria a riesgos laborales");
    }
}
