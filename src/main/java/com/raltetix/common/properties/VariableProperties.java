package com.raltetix.common.properties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reemplaza las variables ${nombre} de los valores de unas propiedades. El valor de una variable es
 * la propiedad del sistema con ese nombre; si no la hay, la llave de las mismas propiedades y luego
 * la de la configuracion general. Una variable sin valor queda como esta.
 */
public class VariableProperties {

    private static final VariableProperties INSTANCIA = new VariableProperties();

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    private VariableProperties() {
    }

    public static VariableProperties getInstance() {
        return INSTANCIA;
    }

    public void replaceVariablesValues(EncryptedAndPlainProperties propiedades) {
        for (String llave : propiedades.stringPropertyNames()) {
            propiedades.setProperty(llave, reemplazar(propiedades, propiedades.getProperty(llave), 0));
        }
    }

    private String reemplazar(EncryptedAndPlainProperties propiedades, String valor, int nivel) {
        Matcher m = VARIABLE.matcher(valor);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String nombre = m.group(1);
            String reemplazo = System.getProperty(nombre, propiedades.getProperty(nombre));
            if (reemplazo == null && ConfigFilesProperties.getInstance() != null) {
                reemplazo = ConfigFilesProperties.getInstance().getValorPropiedad(nombre);
            }
            if (reemplazo != null && nivel < 10) {
                reemplazo = reemplazar(propiedades, reemplazo, nivel + 1);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(reemplazo == null ? m.group() : reemplazo));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
