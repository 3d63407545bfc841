/*
 * Provides two null-tolerant string checks: case-insensitive membership in an array, and detection
 * of a space after the first character.
 */
package com.welvenex.common.biz.util;

public class StringUtil {
    /**
     * Verifica si una cadena es igual, sin importar mayusculas, a algun
     * elemento de un arreglo de cadenas
     * @param cadenaBuscar
     * @param arregloElementos
     * @return
     */
    public static boolean cadenaEnArreglo(String cadenaBuscar, String[] arregloElementos)
    {
        if (cadenaBuscar != null && arregloElementos != null && arregloElementos.length > 0)
        {
            for (String cadena : arregloElementos)
            {
                // Only the search string is trimmed. Array elements are compared as they are, and
                // a null element never matches.
                if (cadenaBuscar.trim().equalsIgnoreCase(cadena))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean contieneEspacios(String cadena) {
        boolean result = false;
        // Requires a space after the first character: "a b" gives true, while " ab" gives false
        // because its space sits at index 0. Only the space character counts, not tabs.
        if ((cadena != null) && (!cadena.trim().equals("")) && cadena.indexOf(' ') > 0){
            result = true;
        }
        return result;
    }
}
