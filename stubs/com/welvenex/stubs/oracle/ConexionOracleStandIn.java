/*
 * Stand-in for an Oracle database server, for the project's own DAOs and ROEs: the connection
 * handed out by DriverOracleStandIn. It delegates everything to H2, except that the statements it
 * prepares are SentenciaOracleStandIn proxies (named binds, Oracle batching, empty CLOB).
 */
package com.welvenex.stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Conexion a H2 que prepara las sentencias como las prepararia el driver de Oracle.
 */
final class ConexionOracleStandIn implements InvocationHandler {

    private final Connection conexionH2;

    private ConexionOracleStandIn(Connection conexionH2) {
        this.conexionH2 = conexionH2;
    }

    static Connection envolver(Connection conexionH2) {
        return (Connection) Proxy.newProxyInstance(ConexionOracleStandIn.class.getClassLoader(),
                new Class<?>[] { Connection.class }, new ConexionOracleStandIn(conexionH2));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("prepareStatement")) {
            // El SQL llega con :nombre; H2 recibe el mismo texto con ? y los demas argumentos
            // (por ejemplo los nombres de las columnas de llave generada) tal cual.
            SentenciaOracleStandIn sentencia = new SentenciaOracleStandIn((String) args[0]);
            Object[] argsH2 = args.clone();
            argsH2[0] = sentencia.getSqlH2();
            return sentencia.envolver((PreparedStatement) delegar(method, argsH2));
        }
        return delegar(method, args);
    }

    private Object delegar(Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(conexionH2, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
