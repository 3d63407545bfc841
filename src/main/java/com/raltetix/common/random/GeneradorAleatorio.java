/*
 * Declares the random-value operations a generator must provide: text from a given character set,
 * booleans, bounded integers and decimals, longs, file names with an extension, and GUIDs.
 */
package com.raltetix.common.random;

import com.raltetix.common.exceptions.EncryptionException;

import java.math.BigDecimal;

public interface GeneradorAleatorio {
    public String getCadenaAleatoria(int longitud,char[] caracteres);
    public boolean getBooleanoAleatorio();
    public int getIntegerAleatorio(int minimo,int maximo);
    public long getLongAleatorio();
    public String getNombreArchivoAleatorio(String extension);
    public BigDecimal getRealAleatorio(float minimo,float maximo);
    /**
     * Only GUID generation declares EncryptionException, so only this method's callers must handle
     * that checked failure.
     */
    public String getGUIDAleatorio()throws EncryptionException;
}
