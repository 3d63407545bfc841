package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a riesgos laborales de un cotizante ({@code PlanillaCotizanteDTO}): administradora, días,
 * IBC, tarifa y cotización (campos 77, 38, 44, 61 y 63) y, cuando se piden, centro de trabajo
 * (campo 62) y clase de riesgo (campo 78).
 */
public class CotizanteAporteRiesgoValidatorCfg extends ValidatorConfiguration {

    /**
     * @param centroTrabajoRequerido exige el centro de trabajo (aportante independiente)
     * @param claseRiesgoRequerido exige la clase de riesgo (cotizante con días laborados)
     */
    public CotizanteAporteRiesgoValidatorCfg(boolean centroTrabajoRequerido, boolean claseRiesgoRequerido) {
        setObjectDescription("Aporte a riesgos laborales");
        getRequiredValidator().put("codigoAdmARP", Boolean.TRUE);
        getRequiredValidator().put("nroDiasRiesgo", Boolean.TRUE);
        getRequiredValidator().put("ibcRiesgo", Boolean.TRUE);
        getRequiredValidator().put("tarifaRiesgo", Boolean.TRUE);
        getRequiredValidator().put("valorAporteRiesgo", Boolean.TRUE);
        getLengthValidator().put("codigoAdmARP", Integer.valueOf(6));
        getLengthValidator().put("nroDiasRiesgo", Integer.valueOf(2));
        getRegExpValidator().put("codigoAdmARP", "[A-Za-z0-9-]+");
        getRegExpValidator().put("nroDiasRiesgo", "[0-9]{1,2}");
        getColumnDescription().put("codigoAdmARP", "Código de la administradora de riesgos laborales");
        getColumnDescription().put("nroDiasRiesgo", "Días cotizados a riesgos laborales");
        getColumnDescription().put("ibcRiesgo", "IBC de riesgos laborales");
        getColumnDescription().put("tarifaRiesgo", "Tarifa de aportes a riesgos laborales");
        getColumnDescription().put("valorAporteRiesgo", "Cotización obligatoria a riesgos laborales");
        if (centroTrabajoRequerido) {
            getRequiredValidator().put("centroTrabajo", Boolean.TRUE);
            getLengthValidator().put("centroTrabajo", Integer.valueOf(9));
            getRegExpValidator().put("centroTrabajo", "[0-9]+");
            getColumnDescription().put("centroTrabajo", "Centro de trabajo");
        }
        if (claseRiesgoRequerido) {
            getRequiredValidator().put("codClaseRiesgo", Boolean.TRUE);
            getLengthValidator().put("codClaseRiesgo", Integer.valueOf(1));
            getRegExpValidator().put("codClaseRiesgo", "[1-5]");
            getColumnDescription().put("codClaseRiesgo", "Clase de riesgo");
        }
    }
}
