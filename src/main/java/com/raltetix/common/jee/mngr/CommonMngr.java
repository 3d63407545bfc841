package com.raltetix.common.jee.mngr;

import com.raltetix.common.properties.ConfigFilesProperties;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Base de los managers. Trabaja sobre la conexion que se le entrega; sin ella, la abre la primera
 * vez que se pide, con la base de datos configurada (jdbc.url, jdbc.usuario, jdbc.clave).
 */
public class CommonMngr {

    public static final String JDBC_URL = "jdbc.url";
    public static final String JDBC_USUARIO = "jdbc.usuario";
    public static final String JDBC_CLAVE = "jdbc.clave";

    private Connection connection;

    public CommonMngr() {
    }

    public CommonMngr(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        if (connection == null) {
            ConfigFilesProperties config = ConfigFilesProperties.getInstance();
            String url = config.getValorPropiedad(JDBC_URL);
            try {
                connection = DriverManager.getConnection(url, config.getValorPropiedad(JDBC_USUARIO),
                        config.getValorPropiedad(JDBC_CLAVE));
            } catch (SQLException e) {
                throw new SystemException("No se pudo abrir la conexion a la base de datos " + url, e);
            }
        }
        return connection;
    }
}
