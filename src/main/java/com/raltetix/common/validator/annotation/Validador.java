package com.raltetix.common.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Metadatos de validacion de un atributo, leidos por ValidadorUtil.validarObjeto(Object).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Validador {

    /** Nombre del campo en los mensajes de error. */
    String nombre();

    /** Longitud maxima del valor como texto; -1 no limita. */
    int longitud();

    boolean requerido();

    /** Expresion regular que debe cumplir el valor; vacia no valida formato. */
    String regexp() default "";
}
