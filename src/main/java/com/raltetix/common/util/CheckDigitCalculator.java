/*
 * Computes a modulo-11 check digit for a digit string of up to twelve characters by weighting each
 * digit with a fixed table and reducing the weighted sum.
 */
package com.raltetix.common.util;

import com.raltetix.common.exceptions.LengthCheckDigitNotSupportedException;

/**
 * Clase utilitaria para calcular digito de chequeo para una cadena de números
 *
 */
public class CheckDigitCalculator
{
  /**
   * Weights are right-aligned to the input, so the last digit always gets 3 and shorter inputs
   * skip the leading weights.
   */
  protected static int[] losPesos =
       {53, 47, 43, 41, 37, 29, 23, 19, 17, 13, 7, 3};

  public CheckDigitCalculator()
  {

  }

  /**
   * Computar digito chequeo utilizando algoritmo modulo11
   * @param value
   * @return
   */
  public static int computeByModule11Alg(String value)throws LengthCheckDigitNotSupportedException
  {
    // Longer inputs have no weight left for their first digits, so they are rejected rather than
    // truncated.
    if (value.length()>losPesos.length)
      throw new LengthCheckDigitNotSupportedException("Longitud de cadena no soportada por algoritmo de generación de digito de chequeo");

    int suma=0;
    int desfase=losPesos.length - value.length();

    // An empty string leaves the sum at 0 and yields 0; a non-digit character makes parseInt throw
    // NumberFormatException.
    for (int k=value.length()-1; k>=0 ; k--)
    {
      suma += Integer.parseInt(value.substring(k,k+1)) * losPesos[k+desfase];
    }

    int digito=suma%11;
    // Remainders 0 and 1 are kept as is and others become 11 minus the remainder, so the result is
    // always 0 to 9; for "12", 1*7+2*3=13, 13%11=2, digit 9.
    digito = ((digito==1) || (digito==0)) ? digito : 11 - digito;


    return digito;
  }

  public static void main(String[] args)throws Exception
  {
      String numero = "1111111111111";
      System.out.println("Digito chequeo: " + computeByModule11Alg(numero));
  }
}
