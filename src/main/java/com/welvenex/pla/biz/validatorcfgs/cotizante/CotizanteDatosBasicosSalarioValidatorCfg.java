package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Salario básico de un cotizante ({@code DatosBasicosCotizanteVO}), requerido para todo tipo de
 * cotizante menos el 40.
 */
public class CotizanteDatosBasicosSalarioValidatorCfg extends ValidatorConfiguration {

    public CotizanteDatosBasicosSalarioValidatorCfg() {
        setObjectDescription("Salario del cotizante");
        getRequiredValidator().put("salario", Boolean.TRUE);
        getColumnDescription().put("salario", "Salario básico");
    }
}
