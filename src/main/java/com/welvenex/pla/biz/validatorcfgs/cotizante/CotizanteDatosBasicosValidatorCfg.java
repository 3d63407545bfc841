/*
 * Holds the basic-data rules for a cotizante: the constructor fills the inherited maps keyed by
 * bean property name. CotizanteDatosBasicosTC40ValidatorCfg extends this class, and since Java
 * runs this constructor first, the subclass only adds keys to the maps already filled here.
 */
package com.welvenex.pla.biz.validatorcfgs.cotizante;

import com.raltetix.common.validator.test.model.ValidatorConfiguration;

/**
 * Datos básicos de un cotizante ({@code DatosBasicosCotizanteVO}): tipo y número de documento,
 * primer apellido, primer nombre y tipo de cotizante requeridos; longitudes del registro tipo 2
 * (campos 3 a 6 y 11 a 14) y formato del documento y de los códigos de tipo y subtipo.
 */
public class CotizanteDatosBasicosValidatorCfg extends ValidatorConfiguration {

    public CotizanteDatosBasicosValidatorCfg() {
        setObjectDescription("Datos básicos del cotizante");
        // Five properties are required; segundoApellido, segundoNombre, codTipoCotizante and
        // codSubtipoCotizante get limits and labels but may be absent.
        getRequiredValidator().put("codTipoIdentificacion", Boolean.TRUE);
        getRequiredValidator().put("nroIdentificacion", Boolean.TRUE);
        getRequiredValidator().put("primerApellido", Boolean.TRUE);
        getRequiredValidator().put("primerNombre", Boolean.TRUE);
        getRequiredValidator().put("idTipoCotizante", Boolean.TRUE);
        getLengthValidator().put("codTipoIdentificacion", Integer.valueOf(2));
        getLengthValidator().put("nroIdentificacion", Integer.valueOf(16));
        getLengthValidator().put("primerApellido", Integer.valueOf(20));
        // The second surname and second name allow 30 characters against 20 for the first ones.
        getLengthValidator().put("segundoApellido", Integer.valueOf(30));
        getLengthValidator().put("primerNombre", Integer.valueOf(20));
        getLengthValidator().put("segundoNombre", Integer.valueOf(30));
        getLengthValidator().put("codTipoCotizante", Integer.valueOf(2));
        getLengthValidator().put("codSubtipoCotizante", Integer.valueOf(2));
        // The document type must be two uppercase letters, as in "CC"; "cc" does not match.
        getRegExpValidator().put("codTipoIdentificacion", "[A-Z]{2}");
        // The number takes only letters and digits, so "1020304050" fits both this pattern and the
        // limit of 16, while a hyphen or space does not match.
        getRegExpValidator().put("nroIdentificacion", "[A-Za-z0-9]+");
        getRegExpValidator().put("codTipoCotizante", "[0-9]{1,2}");
        getRegExpValidator().put("codSubtipoCotizante", "[0-9]{1,2}");
        getColumnDescription().put("codTipoIdentificacion", "Tipo de documento del cotizante");
        getColumnDescription().put("nroIdentificacion", "Número de identificación del cotizante");
        getColumnDescription().put("primerApellido", "Primer apellido del cotizante");
        getColumnDescription().put("segundoApellido", "Segundo apellido del cotizante");
        getColumnDescription().put("primerNombre", "Primer nombre del cotizante");
        getColumnDescription().put("segundoNombre", "Segundo nombre del cotizante");
        // Both idTipoCotizante and codTipoCotizante carry the label "Tipo de cotizante", so
        // messages about either field read the same.
        getColumnDescription().put("idTipoCotizante", "Tipo de cotizante");
        getColumnDescription().put("codTipoCotizante", "Tipo de cotizante");
        getColumnDescription().put("codSubtipoCotizante", "Subtipo de cotizante");
    }
}
