/*
 * Stand-in for an Oracle database server, for the project's own DAOs and ROEs: creates the
 * schema and loads the reference data (db/schema.sql, db/data.sql from the classpath) when the
 * H2 database is new.
 */
package com.welvenex.stubs.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Aplica el esquema y los datos de referencia a una base nueva.
 */
public final class EsquemaInicialStandIn {

    /** Tabla cuya existencia indica que la base ya tiene el esquema. */
    private static final String TABLA_CONOCIDA = "SOI_TP_COTIZANTE";

    private EsquemaInicialStandIn() {
    }

    /**
     * Si la base no tiene aun la tabla SOI_TP_COTIZANTE, ejecuta db/schema.sql y db/data.sql.
     *
     * @param conn conexion del sustituto de Oracle
     * @throws SQLException si falla la consulta o algun script
     */
    public static void aplicarSiNueva(Connection conn) throws SQLException {
        try (ResultSet tablas = conn.getMetaData().getTables(null, null, TABLA_CONOCIDA, null)) {
            if (tablas.next()) {
                return;
            }
        }
        try (Statement st = conn.createStatement()) {
            st.execute("RUNSCRIPT FROM 'classpath:/db/schema.sql' CHARSET 'UTF-8'");
            st.execute("RUNSCRIPT FROM 'classpath:/db/data.sql' CHARSET 'UTF-8'");
        }
        if (!conn.getAutoCommit()) {
            conn.commit();
        }
    }
}
