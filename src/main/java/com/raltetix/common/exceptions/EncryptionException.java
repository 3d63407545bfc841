package com.raltetix.common.exceptions;

/**
 * Falla de un servicio criptografico (por ejemplo, el generador de numeros aleatorios).
 */
public class EncryptionException extends Exception {

    private static final long serialVersionUID = 1L;
}
