package com.raltetix.common.properties;

import com.raltetix.exception.SystemException;

/**
 * Configuracion general: dice donde esta el archivo de configuracion de cada modulo y con que base
 * de datos se trabaja. Se lee del recurso config-files.properties (u otro archivo, con la propiedad
 * del sistema config.files); una propiedad del sistema con el nombre de una llave reemplaza su
 * valor.
 */
public class ConfigFilesProperties {

    public static final String ARCHIVO_CONFIG_FILES = "config.files";

    private static final ConfigFilesProperties INSTANCIA = new ConfigFilesProperties();

    private final EncryptedAndPlainProperties propiedades = new EncryptedAndPlainProperties();

    private ConfigFilesProperties() {
        String ruta = System.getProperty(ARCHIVO_CONFIG_FILES, "config-files.properties");
        try {
            propiedades.load(ruta);
            VariableProperties.getInstance().replaceVariablesValues(propiedades);
        } catch (Exception e) {
            throw new SystemException("Error al cargar el archivo de configuracion " + ruta, e);
        }
    }

    public static ConfigFilesProperties getInstance() {
        return INSTANCIA;
    }

    public String getValorPropiedad(String llave) {
        return System.getProperty(llave, propiedades.getProperty(llave));
    }
}
