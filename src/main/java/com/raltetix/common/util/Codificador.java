package com.raltetix.common.util;

import java.io.UnsupportedEncodingException;

/**
 * Codifica bytes como texto y, donde la codificacion lo permite, los recupera.
 */
public interface Codificador {

    String encodeForBase64(byte[] entrada);

    byte[] decodeFromBase64(String entrada) throws UnsupportedEncodingException;
}
