package com.raltetix.exception;

/**
 * Raiz de las interfaces de codigos de error de las aplicaciones; cada modulo la extiende con su
 * propio rango de codigos.
 */
public interface AppExceptionCodesConstants {
}
