package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;

/**
 * Aporte a pensión de un cotizante ({@code PlanillaCotizanteDTO}) en las planillas J y X:
 * administradora, días, IBC y cotización; la tarifa no se exige.
 */
public class CotizanteAportePensionValidatorCfgPnllaJ extends ValidatorConfiguration {

    /**
     * @param idSubtipoCotizante subtipo del cotizante; con el subtipo 6 la administradora no es requerida
     */
    public CotizanteAportePensionValidatorCfgPnllaJ(Integer idSubtipoCotizante) {
        setObjectDescription("Aporte a pensión");
        // El subtipo 6 (régimen exceptuado de pensiones) puede no tener administradora de pensiones
        if (!SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante().equals(idSubtipoCotizante)) {
            getRequiredValidator().put("codigoAdmPension", Boolean.TRUE);
        }
        getRequiredValidator().put("nroDiasPension", Boolean.TRUE);
        getRequiredValidator().put("ibcPension", Boolean.TRUE);
        getRequiredValidator().put("valorAportePensionObligatoria", Boolean.TRUE);
        getLengthValidator().put("codigoAdmPension", Integer.valueOf(6));
        getLengthValidator().put("nroDiasPension", Integer.valueOf(2));
        getRegExpValidator().put("codigoAdmPension", "[A-Za-z0-9-]+");
        getRegExpValidator().put("nroDiasPension", "[0-9]{1,2}");
        getColumnDescription().put("codigoAdmPension", "Código de la administradora de pensiones");
        getColumnDescription().put("nroDiasPension", "Días cotizados a pensión");
        getColumnDescription().put("ibcPension", "IBC de pensión");
        getColumnDescription().put("valorAportePensionObligatoria", "Cotización obligatoria a pensión");
    }
}
