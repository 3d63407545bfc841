package com.welvenex.pla.biz.validatorcfgs.cotizante;

/**
 * Datos básicos de un cotizante tipo 40, beneficiario de UPC adicional
 * ({@code DatosBasicosCotizanteVO}): los de CotizanteDatosBasicosValidatorCfg y el tipo y número
 * de documento del cotizante principal (campos 74 y 75).
 */
public class CotizanteDatosBasicosTC40ValidatorCfg extends CotizanteDatosBasicosValidatorCfg {

    public CotizanteDatosBasicosTC40ValidatorCfg() {
        getRequiredValidator().put("codTipoIdentificacionPrinc", Boolean.TRUE);
        getRequiredValidator().put("nroIdentificacionPrinc", Boolean.TRUE);
        getLengthValidator().put("codTipoIdentificacionPrinc", Integer.valueOf(2));
        getLengthValidator().put("nroIdentificacionPrinc", Integer.valueOf(16));
        getRegExpValidator().put("codTipoIdentificacionPrinc", "[A-Z]{2}");
        getRegExpValidator().put("nroIdentificacionPrinc", "[A-Za-z0-9]+");
        getColumnDescription().put("codTipoIdentificacionPrinc", "Tipo de documento del cotizante principal");
        getColumnDescription().put("nroIdentificacionPrinc", "Número de identificación del cotizante principal");
    }
}
