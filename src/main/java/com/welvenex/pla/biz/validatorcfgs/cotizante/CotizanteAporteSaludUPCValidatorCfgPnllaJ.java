package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Aporte a salud de un cotizante tipo 40 ({@code PlanillaCotizanteDTO}) en las planillas J y X:
 * EPS requerida; el valor de la UPC adicional no se exige.
 */
public class CotizanteAporteSaludUPCValidatorCfgPnllaJ extends ValidatorConfiguration {

    public CotizanteAporteSaludUPCValidatorCfgPnllaJ() {
        setObjectDescription("Aporte a salud por UPC adicional");
        getRequiredValidator().put("codigoAdmSalud", Boolean.TRUE);
        getLengthValidator().put("codigoAdmSalud", Integer.valueOf(6));
        getRegExpValidator().put("codigoAdmSalud", "[A-Za-z0-9-]+");
        getColumnDescription().put("codigoAdmSalud", "Código de la EPS o EOC");
    }
}
