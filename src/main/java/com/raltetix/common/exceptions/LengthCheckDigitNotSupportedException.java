package com.raltetix.common.exceptions;

/**
 * La cadena es mas larga de lo que soporta el algoritmo del digito de chequeo.
 */
public class LengthCheckDigitNotSupportedException extends Exception {

    private static final long serialVersionUID = 1L;

    public LengthCheckDigitNotSupportedException(String mensaje) {
        super(mensaje);
    }
}
