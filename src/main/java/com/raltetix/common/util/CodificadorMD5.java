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
            // Bytes are decoded with the platform default charset before hashing, so the same
            // input can hash differently across platforms.
            String stentrada = new String(entrada);
            return DigestUtils.md5Hex(stentrada);
        }catch(Exception e){
            // Any failure yields an empty string instead of an exception.
            return "";
        }
    }
}
