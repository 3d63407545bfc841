package com.welvenex.stubs.oracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OraclePreparedStatement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Comportamiento del sustituto de Oracle en que se apoyan los DAOs y ROEs; cada prueba usa una
 * base H2 en memoria nueva.
 */
@SuppressWarnings("deprecation")
class SentenciaOracleStandInTest {

    private Connection conn;

    @BeforeEach
    void abrir() throws SQLException {
        conn = DriverManager.getConnection(DriverOracleStandIn.PREFIJO_URL + "mem:" + System.nanoTime());
        try (Statement st = conn.createStatement()) {
            st.execute("CREATE SEQUENCE SEQ_PAGO START WITH 10");
            st.execute("CREATE TABLE PAGO (ID_PAGO NUMBER(18) PRIMARY KEY, ASISTIDA VARCHAR2(20), ELECTRONICA VARCHAR2(20))");
        }
    }

    @AfterEach
    void cerrar() throws SQLException {
        conn.close();
    }

    @Test
    void nombreRepetidoSeFijaEnTodasSusPosiciones() throws SQLException {
        try (Statement st = conn.createStatement()) {
            st.execute("INSERT INTO PAGO VALUES (1, '7001', NULL)");
            st.execute("INSERT INTO PAGO VALUES (2, NULL, '7001')");
            st.execute("INSERT INTO PAGO VALUES (3, '7002', NULL)");
        }
        OraclePreparedStatement ps = (OraclePreparedStatement) conn.prepareStatement(
                "SELECT COUNT(*) FROM PAGO WHERE ASISTIDA = :numero OR ELECTRONICA = :numero");
        ps.setStringAtName("numero", "7001");
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));
    }

    @Test
    void loteConSetExecuteBatchYSendBatch() throws SQLException {
        OraclePreparedStatement ps = (OraclePreparedStatement) conn.prepareStatement(
                "INSERT INTO PAGO (ID_PAGO, ASISTIDA) VALUES (SEQ_PAGO.NEXTVAL, :asistida)", new String[] { "ID_PAGO" });
        ps.setExecuteBatch(2);
        int[] devueltos = new int[3];
        for (int i = 0; i < 3; i++) {
            ps.setStringAtName("asistida", "700" + i);
            devueltos[i] = ps.executeUpdate();
        }
        assertEquals(0, devueltos[0]);
        assertEquals(2, devueltos[1]);
        assertEquals(0, devueltos[2]);
        assertEquals(1, ps.sendBatch());
        ps.close();
        try (ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM PAGO")) {
            rs.next();
            assertEquals(3, rs.getInt(1));
        }
    }

    @Test
    void llaveGeneradaPorNombreDeColumna() throws SQLException {
        OraclePreparedStatement ps = (OraclePreparedStatement) conn.prepareStatement(
                "INSERT INTO PAGO (ID_PAGO, ASISTIDA) VALUES (SEQ_PAGO.NEXTVAL, :asistida)", new String[] { "ID_PAGO" });
        ps.setStringAtName("asistida", "7001");
        assertEquals(1, ps.executeUpdate());
        ResultSet keys = ps.getGeneratedKeys();
        assertTrue(keys.next());
        assertEquals(10L, keys.getLong(1));
    }

    @Test
    void unNumeroSeLeeSinCerosDeRelleno() throws SQLException {
        try (Statement st = conn.createStatement()) {
            st.execute("CREATE TABLE TOPE (MAXIMO NUMBER(10,2))");
            st.execute("INSERT INTO TOPE VALUES (1)");
        }
        ResultSet rs = conn.prepareStatement("SELECT MAXIMO FROM TOPE").executeQuery();
        assertTrue(rs.next());
        // Como Oracle: 1, no 1.00, de modo que BigDecimal.ONE.equals(...) se cumple.
        assertEquals(java.math.BigDecimal.ONE, rs.getBigDecimal("MAXIMO"));
    }
}
