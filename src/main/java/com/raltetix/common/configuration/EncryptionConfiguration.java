/*
 * Gives the character encoding named in the general configuration through one shared instance. The
 * value is read again on each call, so a system property named codificacion.caracteres takes
 * precedence over the file.
 */
package com.raltetix.common.configuration;

import com.raltetix.common.properties.ConfigFilesProperties;

/**
 * Parametros de codificacion, leidos de la configuracion general.
 */
public class EncryptionConfiguration {

    public static final String CODIFICACION_CARACTERES = "codificacion.caracteres";

    private static final EncryptionConfiguration INSTANCIA = new EncryptionConfiguration();

    private EncryptionConfiguration() {
    }

    public static EncryptionConfiguration getInstance() {
        return INSTANCIA;
    }

    public String getCharacterEncoding() {
        return ConfigFilesProperties.getInstance().getValorPropiedad(CODIFICACION_CARACTERES);
    }
}
