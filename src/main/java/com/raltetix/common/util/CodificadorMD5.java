package com.raltetix.common.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.digest.DigestUtils;

public class CodificadorMD5 implements Codificador {
    
    public byte[] decodeFromBase64(String input) throws UnsupportedEncodingException {
        // MD5 is one-way, so decoding is always refused.
        throw new UnsupportedEncodingException(CodificadorMD5.class.getName()+" no soporta decodificacion");
    }

    public String encodeForBase64(byte[] entrada) {
        try{
            // Bytes are hashed directly, so the same input hashes the same on every platform.
            return DigestUtils.md5Hex(entrada);
        }catch(Exception e){
            // Any failure yields an empty string instead of an exception.
            return "";
        }
    }
}
