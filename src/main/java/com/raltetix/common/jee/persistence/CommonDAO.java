package com.raltetix.common.jee.persistence;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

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

    /** The column as an Integer, or null when it is SQL NULL (getInt alone gives 0). */
    protected static Integer getNullableInt(ResultSet rst, String column) throws SQLException {
        int value = rst.getInt(column);
        return rst.wasNull() ? null : Integer.valueOf(value);
    }

    /** The column as a Long, or null when it is SQL NULL (getLong alone gives 0). */
    protected static Long getNullableLong(ResultSet rst, String column) throws SQLException {
        long value = rst.getLong(column);
        return rst.wasNull() ? null : Long.valueOf(value);
    }
}
