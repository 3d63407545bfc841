package com.raltetix.common.jee.persistence;

import java.sql.Connection;

/**
 * Base de los ROE (objetos de solo lectura): consultan sobre la conexion que se les entrega y no
 * la cierran.
 */
public class CommonROE {

    private final Connection connection;

    public CommonROE(Connection connection) {
        this.connection = connection;
    }

    protected Connection getConnection() {
        return connection;
    }
}
