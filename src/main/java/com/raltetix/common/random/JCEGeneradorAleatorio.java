/*
 * Produces random strings, integers, reals, file names and UUIDs, all drawn from one SecureRandom
 * held by each instance.
 */
package com.raltetix.common.random;

import com.raltetix.common.exceptions.EncryptionException;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Generador de valores aleatorios sobre el SecureRandom de la JCE. Los rangos de enteros y reales
 * incluyen los dos extremos.
 */
public class JCEGeneradorAleatorio implements GeneradorAleatorio {

    private final SecureRandom random = new SecureRandom();

    public String getCadenaAleatoria(int longitud, char[] caracteres) {
        StringBuilder cadena = new StringBuilder(longitud);
        for (int i = 0; i < longitud; i++) {
            // Each character is picked independently and uniformly from the array, so repeats are
            // possible. An empty array with a positive longitud makes nextInt throw.
            cadena.append(caracteres[random.nextInt(caracteres.length)]);
        }
        return cadena.toString();
    }

    public boolean getBooleanoAleatorio() {
        return random.nextBoolean();
    }

    public int getIntegerAleatorio(int minimo, int maximo) {
        // nextInt gives 0 to maximo - minimo, so for 1 and 6 the bound is 6 and results run from 1
        // to 6.
        return minimo + random.nextInt(maximo - minimo + 1);
    }

    public long getLongAleatorio() {
        return random.nextLong();
    }

    public String getNombreArchivoAleatorio(String extension) {
        // Clearing the sign bit keeps the random part non-negative before it is written in hex
        // after the time prefix.
        return Long.toHexString(System.currentTimeMillis()) + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "." + extension;
    }

    public BigDecimal getRealAleatorio(float minimo, float maximo) {
        return BigDecimal.valueOf(minimo + random.nextDouble() * (maximo - minimo));
    }

    public String getGUIDAleatorio() throws EncryptionException {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        // nameUUIDFromBytes hashes the 16 random bytes with MD5 and returns a version 3 UUID.
        return UUID.nameUUIDFromBytes(bytes).toString();
    }
}
