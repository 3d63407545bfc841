/*
 * Holds the numeric codes the validator passes to ApplicationException for missing, too long,
 * badly formatted, below-minimum and above-maximum values.
 */
package com.raltetix.common.validator;

public interface ValidadorExceptionCodesConstants{
    public static final int ERROR_CAMPO_REQUERIDO              = 20;
    public static final int ERROR_LONGITUD_CAMPO               = 21;
    public static final int ERROR_FORMATO                      = 22;
    public static final int ERROR_VALOR_MINIMO                 = 23;
    public static final int ERROR_VALOR_MAXIMO                 = 24;
}
