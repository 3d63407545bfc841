package com.raltetix.common.validator.test.model;

import java.util.Hashtable;

/**
 * Configuracion de las validaciones de ValidadorUtil.validarObjeto(Object, ValidatorConfiguration):
 * las propiedades requeridas, su longitud maxima, su expresion regular y su descripcion en los
 * mensajes, por ruta de propiedad (puede llevar puntos para objetos anidados). Las subclases llenan
 * las tablas.
 */
public class ValidatorConfiguration {

    private String objectDescription;

    private final Hashtable<String, Object> requiredValidator = new Hashtable<String, Object>();

    private final Hashtable<String, Object> lengthValidator = new Hashtable<String, Object>();

    private final Hashtable<String, Object> regExpValidator = new Hashtable<String, Object>();

    private final Hashtable<String, Object> columnDescription = new Hashtable<String, Object>();

    public String getObjectDescription() {
        return objectDescription;
    }

    public void setObjectDescription(String objectDescription) {
        this.objectDescription = objectDescription;
    }

    public Hashtable<String, Object> getRequiredValidator() {
        return requiredValidator;
    }

    public Hashtable<String, Object> getLengthValidator() {
        return lengthValidator;
    }

    public Hashtable<String, Object> getRegExpValidator() {
        return regExpValidator;
    }

    public Hashtable<String, Object> getColumnDescription() {
        return columnDescription;
    }
}
