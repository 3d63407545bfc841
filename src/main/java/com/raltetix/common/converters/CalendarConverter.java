package com.raltetix.common.converters;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Conversiones entre Calendar y las fechas de JDBC; un valor nulo da nulo.
 */
public class CalendarConverter {

    private CalendarConverter() {
    }

    public static Timestamp getSqlTimestampFromCalendar(Calendar fecha) {
        return fecha == null ? null : new Timestamp(fecha.getTimeInMillis());
    }

    public static Calendar getCalendarFromSqlTimestamp(Timestamp fecha) {
        if (fecha == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fecha.getTime());
        return calendar;
    }
}
