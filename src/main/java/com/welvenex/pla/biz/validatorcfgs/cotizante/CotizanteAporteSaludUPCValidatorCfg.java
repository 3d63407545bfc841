package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a salud de un cotizante tipo 40, beneficiario de UPC adicional
 * ({@code PlanillaCotizanteDTO}): EPS y valor de la UPC adicional (campos 33 y 56).
 */
public class CotizanteAporteSaludUPCValidatorCfg extends ValidatorConfiguration {

    public CotizanteAporteSaludUPCValidatorCfg() {
        setObjectDescription("Aporte a salud por UPC adicional");
        getRequiredValidator().put("codigoAdmSalud", Boolean.TRUE);
        getRequiredValidator().put("valorUPC", Boolean.TRUE);
        getLengthValidator().put("codigoAdmSalud", Integer.valueOf(6));
        getRegExpValidator().put("codigoAdmSalud", "[A-Za-z0-9-]+");
        getColumnDescription().put("codigoAdmSalud", "Código de la EPS o EOC");
        getColumnDescription().put("valorUPC", "Valor de la UPC adicional");
    }
}
