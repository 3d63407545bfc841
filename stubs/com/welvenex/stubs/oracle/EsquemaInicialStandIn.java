/*
 * Stand-in for an Oracle database server, for the project's own DAOs and ROEs: creates the
 * schema and loads the reference data (the scripts that db/scripts.txt lists, from the classpath)
 * when the H2 database is new.
 */
package com.welvenex.stubs.oracle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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
     * Si la base no tiene aun la tabla SOI_TP_COTIZANTE, ejecuta en orden los scripts que lista
     * db/scripts.txt (uno por linea).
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
        try (Statement st = conn.createStatement();
                BufferedReader scripts = new BufferedReader(new InputStreamReader(
                        EsquemaInicialStandIn.class.getResourceAsStream("/db/scripts.txt"), StandardCharsets.UTF_8))) {
            String script;
            while ((script = scripts.readLine()) != null) {
                if (!script.isBlank()) {
                    st.execute("RUNSCRIPT FROM 'classpath:/db/" + script.trim() + "' CHARSET 'UTF-8'");
                }
            }
        } catch (IOException e) {
            throw new SQLException("No se pudo leer db/scripts.txt", e);
        }
        if (!conn.getAutoCommit()) {
            conn.commit();
        }
    }
}
