/*
 * Binds named parameters of an Oracle statement from nullable wrapper values. When a value is
 * null, it binds NULL with a SQL type that matches the setter, so callers can pass value-object
 * fields straight in without null checks.
 */
package com.raltetix.common.jee.persistence;

import com.raltetix.common.converters.CalendarConverter;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

/**
 * Fija un parametro con nombre de una sentencia; un valor nulo se fija como NULL del tipo de la
 * columna.
 */
@SuppressWarnings("deprecation")
public final class ParametrosOracle {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private ParametrosOracle() {
    }

    public static void setLong(OraclePreparedStatement stm, String nombre, Long valor) throws SQLException {
        if (valor != null) {
            stm.setLongAtName(nombre, valor);
        } else {
            // Long, Integer and BigDecimal all bind their NULL as NUMERIC. A null must not reach
            // setLongAtName, because unboxing it would throw NullPointerException.
            stm.setNullAtName(nombre, Types.NUMERIC);
        }
    }

    public static void setInt(OraclePreparedStatement stm, String nombre, Integer valor) throws SQLException {
        if (valor != null) {
            stm.setIntAtName(nombre, valor);
        } else {
            stm.setNullAtName(nombre, Types.NUMERIC);
        }
    }

    public static void setString(OraclePreparedStatement stm, String nombre, String valor) throws SQLException {
        if (valor != null) {
            stm.setStringAtName(nombre, valor);
        } else {
            stm.setNullAtName(nombre, Types.VARCHAR);
        }
    }

    public static void setBigDecimal(OraclePreparedStatement stm, String nombre, BigDecimal valor) throws SQLException {
        if (valor != null) {
            stm.setBigDecimalAtName(nombre, valor);
        } else {
            stm.setNullAtName(nombre, Types.NUMERIC);
        }
    }

    public static void setFecha(OraclePreparedStatement stm, String nombre, Calendar valor) throws SQLException {
        if (valor != null) {
            // The Calendar becomes a Timestamp of the same millisecond instant; its time zone
            // field is not carried over.
            stm.setTimestampAtName(nombre, CalendarConverter.getSqlTimestampFromCalendar(valor));
        } else {
            stm.setNullAtName(nombre, Types.TIMESTAMP);
        }
    }
}
