/*
 * Stand-in for an Oracle database server, for the project's own DAOs and ROEs: a JDBC driver
 * that opens H2 in Oracle mode and hands out connections whose prepared statements implement
 * oracle.jdbc.OraclePreparedStatement. With a real Oracle server only jdbc.url changes.
 */
package com.welvenex.stubs.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Driver JDBC del sustituto de Oracle. Acepta URLs {@value #PREFIJO_URL} seguidas de la parte de
 * una URL de H2, por ejemplo <code>jdbc:pila-oracle-standin:file:./work/db/pila</code> o
 * <code>jdbc:pila-oracle-standin:mem:prueba</code>, y abre esa base H2 en modo Oracle; a una base
 * nueva le aplica el esquema y los datos de referencia.
 */
public class DriverOracleStandIn implements Driver {

    /** Prefijo de las URLs que atiende este driver. */
    public static final String PREFIJO_URL = "jdbc:pila-oracle-standin:";

    /** Opciones de H2 para comportarse como Oracle (nulos al final al ordenar). */
    private static final String OPCIONES_H2 = ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH";

    static {
        try {
            DriverManager.registerDriver(new DriverOracleStandIn());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String urlH2 = "jdbc:h2:" + url.substring(PREFIJO_URL.length()) + OPCIONES_H2;
        Connection conexion = ConexionOracleStandIn.envolver(new org.h2.Driver().connect(urlH2, info));
        EsquemaInicialStandIn.aplicarSiNueva(conexion);
        return conexion;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIJO_URL);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
