/*
 * Stand-in for an Oracle database server, for the project's own DAOs and ROEs: the prepared
 * statement of the Oracle driver (oracle.jdbc.OraclePreparedStatement) over an H2 statement.
 */
package com.welvenex.stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;

/**
 * Sentencia preparada que se comporta como la del driver de Oracle sobre una de H2:
 * <ul>
 * <li>el SQL se escribe con marcas <code>:nombre</code>, que se cambian por <code>?</code> en
 * orden (fuera de literales, sin tocar <code>::</code> ni <code>:=</code>);</li>
 * <li><code>setXxxAtName(nombre, v)</code> fija todas las posiciones de ese nombre, y un nombre
 * que no esta en el SQL es un error, como en Oracle (ORA-17147); <code>setXxx(i, v)</code>
 * cuenta las marcas por aparicion;</li>
 * <li>con <code>setExecuteBatch(n)</code>, n mayor que cero, cada <code>executeUpdate()</code>
 * encola la fila y se envian juntas al llegar a n o con <code>sendBatch()</code>;</li>
 * <li>el CLOB vacio de <code>CLOB.getEmptyCLOB()</code> se fija como texto vacio;</li>
 * <li>un NUMBER se lee como lo da Oracle, sin ceros decimales de relleno (1, no 1.00).</li>
 * </ul>
 * Lo demas se delega en H2.
 */
@SuppressWarnings("deprecation")
final class SentenciaOracleStandIn implements InvocationHandler {

    private static final String SUFIJO_POR_NOMBRE = "AtName";

    private final String sqlH2;

    /** Posiciones (desde 1) de cada nombre, en el orden en que aparece en el SQL. */
    private final Map<String, List<Integer>> posiciones = new HashMap<>();

    private PreparedStatement sentenciaH2;

    /** Filas por envio fijadas con setExecuteBatch; 0 ejecuta cada executeUpdate enseguida. */
    private int filasPorEnvio;

    private int filasPendientes;

    SentenciaOracleStandIn(String sqlOracle) {
        StringBuilder sql = new StringBuilder(sqlOracle.length());
        boolean enLiteral = false;
        int posicion = 0;
        int i = 0;
        while (i < sqlOracle.length()) {
            char c = sqlOracle.charAt(i);
            if (c == '\'') {
                enLiteral = !enLiteral;
            } else if (c == ':' && !enLiteral) {
                char siguiente = i + 1 < sqlOracle.length() ? sqlOracle.charAt(i + 1) : ' ';
                if (siguiente == ':' || siguiente == '=') {
                    sql.append(c).append(siguiente);
                    i += 2;
                    continue;
                }
                int fin = i + 1;
                while (fin < sqlOracle.length() && esParteDeNombre(sqlOracle.charAt(fin))) {
                    fin++;
                }
                if (fin > i + 1) {
                    posiciones.computeIfAbsent(sqlOracle.substring(i + 1, fin), k -> new ArrayList<>()).add(++posicion);
                    sql.append('?');
                    i = fin;
                    continue;
                }
            }
            sql.append(c);
            i++;
        }
        this.sqlH2 = sql.toString();
    }

    private static boolean esParteDeNombre(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
    }

    String getSqlH2() {
        return sqlH2;
    }

    OraclePreparedStatement envolver(PreparedStatement sentenciaH2) {
        this.sentenciaH2 = sentenciaH2;
        return (OraclePreparedStatement) Proxy.newProxyInstance(SentenciaOracleStandIn.class.getClassLoader(),
                new Class<?>[] { OraclePreparedStatement.class }, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String nombre = method.getName();
        if (nombre.endsWith(SUFIJO_POR_NOMBRE)) {
            fijarPorNombre(proxy, method, args);
            return null;
        }
        switch (nombre) {
        case "setClob":
            if (args[1] instanceof CLOB && ((CLOB) args[1]).isEmptyLob()) {
                sentenciaH2.setString((Integer) args[0], "");
                return null;
            }
            break;
        case "setExecuteBatch":
            filasPorEnvio = (Integer) args[0];
            return null;
        case "executeUpdate":
            if (args == null && filasPorEnvio > 0) {
                sentenciaH2.addBatch();
                filasPendientes++;
                return filasPendientes >= filasPorEnvio ? enviarLote() : 0;
            }
            break;
        case "sendBatch":
            return enviarLote();
        case "executeQuery":
            return resultadoOracle((ResultSet) delegar(method, args));
        default:
            break;
        }
        return delegar(method, args);
    }

    /** setXxxAtName(nombre, v...) como setXxx(posicion, v...) en cada posicion del nombre. */
    private void fijarPorNombre(Object proxy, Method method, Object[] args) throws Throwable {
        String nombreMarca = (String) args[0];
        List<Integer> posicionesMarca = posiciones.get(nombreMarca);
        if (posicionesMarca == null) {
            throw new SQLException("Attempt to set a parameter name that does not occur in the SQL: " + nombreMarca);
        }
        Class<?>[] tipos = method.getParameterTypes().clone();
        tipos[0] = int.class;
        String nombrePosicional = method.getName().substring(0, method.getName().length() - SUFIJO_POR_NOMBRE.length());
        Method posicional;
        try {
            posicional = PreparedStatement.class.getMethod(nombrePosicional, tipos);
        } catch (NoSuchMethodException e) {
            throw new SQLFeatureNotSupportedException(method.getName());
        }
        for (Integer posicion : posicionesMarca) {
            Object[] argsPosicional = args.clone();
            argsPosicional[0] = posicion;
            invoke(proxy, posicional, argsPosicional);
        }
    }

    /** Las filas de H2, con getBigDecimal sin los ceros de relleno de la escala de la columna. */
    private static ResultSet resultadoOracle(ResultSet resultadoH2) {
        return (ResultSet) Proxy.newProxyInstance(SentenciaOracleStandIn.class.getClassLoader(),
                new Class<?>[] { ResultSet.class }, (proxy, method, args) -> {
                    Object valor;
                    try {
                        valor = method.invoke(resultadoH2, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (valor instanceof BigDecimal && method.getName().equals("getBigDecimal")) {
                        BigDecimal numero = ((BigDecimal) valor).stripTrailingZeros();
                        return numero.scale() < 0 ? numero.setScale(0) : numero;
                    }
                    return valor;
                });
    }

    private int enviarLote() throws SQLException {
        if (filasPendientes == 0) {
            return 0;
        }
        filasPendientes = 0;
        int filas = 0;
        for (int cuenta : sentenciaH2.executeBatch()) {
            filas += cuenta;
        }
        return filas;
    }

    private Object delegar(Method method, Object[] args) throws Throwable {
        if (!method.getDeclaringClass().isInstance(sentenciaH2)) {
            throw new SQLFeatureNotSupportedException(method.getName());
        }
        try {
            return method.invoke(sentenciaH2, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
