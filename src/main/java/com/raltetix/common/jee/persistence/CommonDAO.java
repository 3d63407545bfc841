package com.raltetix.common.jee.persistence;

import java.sql.Connection;

/**
 * Base de los DAO: trabajan sobre la conexion que se les entrega y no la cierran.
 */
public class CommonDAO {

    private final Connection connection;

    public CommonDAO(Connection connection) {
        this.connection = connection;
    }

    protected Connection getConnection() {
        return connection;
    }
}
