/*
 * Converts between raw bytes and Base64 text, using the configured character encoding when
 * decoding.
 */
package com.raltetix.common.util;

import com.raltetix.common.configuration.EncryptionConfiguration;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class CodificadorDefecto implements Codificador {
    @Override
    public String encodeForBase64(byte[] entrada) {
        return new String(Base64.encodeBase64(entrada));
    }

    @Override
    public byte[] decodeFromBase64(String entrada) throws UnsupportedEncodingException {
        // The string is turned into bytes with the configured charset first, so an unknown charset
        // name raises UnsupportedEncodingException.
        return Base64.decodeBase64(entrada.getBytes(EncryptionConfiguration.getInstance().getCharacterEncoding()));
    }
}
