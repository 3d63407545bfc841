/*
 * Provides date arithmetic helpers over java.util.Calendar, all static and independent of each
 * other. The range check truncates its arguments in place, while the year and day counters copy
 * theirs first. The month counter counts calendar months, both ends included. Results are whole
 * counts built from calendar fields, not from elapsed milliseconds.
 */
package com.welvenex.common.biz.util;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class CalendarUtil
{
    private static final Logger logger = Logger.getLogger(CalendarUtil.class.getName());

    /**
     * Checks the range inclusively at day granularity: all three dates are cut to midnight on the
     * caller's own objects, so those Calendars come back changed. A null fechaFin means no upper
     * bound, while a null fechaSolicitada or fechaInicio throws NullPointerException. Example:
     * start 1 March 10:00 and request 1 March 08:00 give true after truncation.
     */
    public static boolean fechaEstaEnRango(Calendar fechaSolicitada, Calendar fechaInicio, Calendar fechaFin)
    {

        fechaSolicitada.set(Calendar.HOUR_OF_DAY, 0);
        fechaSolicitada.set(Calendar.MINUTE, 0);
        fechaSolicitada.set(Calendar.SECOND, 0);
        fechaSolicitada.set(Calendar.MILLISECOND, 0);

        fechaInicio.set(Calendar.HOUR_OF_DAY, 0);
        fechaInicio.set(Calendar.MINUTE, 0);
        fechaInicio.set(Calendar.SECOND, 0);
        fechaInicio.set(Calendar.MILLISECOND, 0);

        if (fechaFin != null)
        {
            fechaFin.set(Calendar.HOUR_OF_DAY, 0);
            fechaFin.set(Calendar.MINUTE, 0);
            fechaFin.set(Calendar.SECOND, 0);
            fechaFin.set(Calendar.MILLISECOND, 0);
        }

        boolean estaDentroFecha = fechaInicio.compareTo(fechaSolicitada) <= 0 && (fechaFin == null || fechaFin.compareTo(fechaSolicitada) >= 0);

        return estaDentroFecha;
    }

    /**
     * Metodo para calcular la cantidad de años de tiempo entre una fecha y
     * otra
     * 
     * @param fechaInicio
     * @param fechaFin
     * @return Cantidad de años
     */
    public static int calcularNumeroAnos(Calendar fechaInicio, Calendar fechaFin) 
    {

        Calendar fecha1 = Calendar.getInstance();
        fecha1.setTimeInMillis(fechaInicio.getTimeInMillis());
        // Copies keep the caller's Calendars intact. Forcing day 1 and midnight leaves year and
        // month to compare; the caller's days are compared only within the same month.
        fecha1.set(Calendar.DATE, 1);
        fecha1.set(Calendar.HOUR_OF_DAY, 0);
        fecha1.set(Calendar.MINUTE, 0);
        fecha1.set(Calendar.SECOND, 0);
        fecha1.set(Calendar.MILLISECOND, 0);

        Calendar fecha2 = Calendar.getInstance();
        fecha2.setTimeInMillis(fechaFin.getTimeInMillis());
        fecha2.set(Calendar.DATE, 1);
        fecha2.set(Calendar.HOUR_OF_DAY, 0);
        fecha2.set(Calendar.MINUTE, 0);
        fecha2.set(Calendar.SECOND, 0);
        fecha2.set(Calendar.MILLISECOND, 0);

        // The same year and month count as zero years without further work.
        if (fecha2.get(Calendar.YEAR) == fecha1.get(Calendar.YEAR) && fecha2.get(Calendar.MONTH) == fecha1.get(Calendar.MONTH))
        {
            return 0;
        }
        // Año(s) de diferencia
        int NumeroAnos = fecha2.get(Calendar.YEAR) - fecha1.get(Calendar.YEAR);

        // Mes(es) de diferencia
        fecha2.set(Calendar.YEAR, fecha1.get(Calendar.YEAR));
        int NumeroMeses = fecha2.get(Calendar.MONTH) - fecha1.get(Calendar.MONTH);

        // A negative month difference, or the same month with an earlier end day, drops one year.
        // Example: January 2020 to June 2023 gives 3 years and 5 months, so 3. 1 March 2020 to
        // 1 March 2023 gives 3, and 15 March 2020 to 1 March 2023 gives 2.
        if (NumeroMeses < 0 || (NumeroMeses == 0 && fechaFin.get(Calendar.DATE) < fechaInicio.get(Calendar.DATE)))
        {
            NumeroAnos--;
            NumeroMeses = 12 - Math.abs(NumeroMeses);
        }

        return NumeroAnos;
    }

    /**
     * Metodo para caclular la cantidad de dias entre una fecha inicio y una
     * final
     * 
     * @param fechaInicio
     * @param fechaFin
     * @return
     */
    public static long calcularNumeroDias(Calendar fechaInicio, Calendar fechaFin)
    {

        Calendar fechaIni = Calendar.getInstance();
        fechaIni.setTimeInMillis(fechaInicio.getTimeInMillis());

        Calendar fechaFn = Calendar.getInstance();
        fechaFn.setTimeInMillis(fechaFin.getTimeInMillis());

        int agnoFin = fechaFin.get(Calendar.YEAR);
        int agnoInicio = fechaInicio.get(Calendar.YEAR);
        // Each whole year counts its own length, 365 or 366 days, and then the day-of-year difference is added.
        // Example: 10 January 2021 (day 10) to 5 February 2022 (day 36) gives 365 + 26 = 391. An
        // earlier end date gives a negative count.
        int agnos = agnoFin - agnoInicio;

        long numeroDias = 0;

        if (agnos != 0)
        {
            for (int a = agnoInicio; a < agnoFin; a++)
                numeroDias += calcularNumeroDiasMes((byte) 2, a) == 29 ? 366 : 365;
            for (int a = agnoFin; a < agnoInicio; a++)
                numeroDias -= calcularNumeroDiasMes((byte) 2, a) == 29 ? 366 : 365;
        }

        numeroDias += (fechaFn.get(Calendar.DAY_OF_YEAR) - fechaIni.get(Calendar.DAY_OF_YEAR));

        logger.debug("[CalendarUtil.calcularNumeroDias(Calendar fechaInicio, Calendar fechaFin)][fechaInicio " + fechaIni.getTime() + "][fechaFin " + fechaFn.getTime()
            + "][numeroDias " + numeroDias + "]");

        return numeroDias;
    }

    /**
     * Método para calcular el número de meses entre dos fechas
     * 
     * @param fechaInicio
     * @param fechaFin
     * @return
     */
    public static int calcularNumeroMeses(Calendar fechaInicio, Calendar fechaFin)
    {
        int cantidadMeses = 0;

        // If either date is null, the result is 0 and a debug line is logged.
        if (fechaInicio != null && fechaFin != null)
        {

            int mesInicio = fechaInicio.get(Calendar.YEAR) * 12 + fechaInicio.get(Calendar.MONTH);
            int mesFin = fechaFin.get(Calendar.YEAR) * 12 + fechaFin.get(Calendar.MONTH);
            int cantMeses = 0;

            // Only the year and month fields are used. An end month before the start gives a
            // negative difference. Otherwise the count takes both months, so the same month gives 1
            // and January to March gives 3.
            if (mesFin < mesInicio)
            {
                cantMeses = mesFin - mesInicio;
            }
            else
            {
                cantMeses = 1;
                if (mesFin > mesInicio)
                {
                    cantMeses += mesFin - mesInicio;
                }
                else
                {
                    cantMeses -= mesFin - mesInicio;
                }
            }

            cantidadMeses = cantMeses;

            return cantidadMeses;
        }
        else
        {
            logger.debug("[CalendarUtil.calcularNumeroDias(Calendar fechaInicio, Calendar fechaFin)] Una de las dos fechas a comparar tiene valor null");

            return cantidadMeses;
        }

    }

    /**
     * Calcula el numero de dias de un mes, con el mes numerado de 1 a 12.
     */
    public static int calcularNumeroDiasMes(byte mes, Integer anno)
    {

        switch (mes)
        {

            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:

                // Applies the Gregorian leap rule: divisible by 400, or by 4 but not by 100. So
                // 2000 and 2024 give 29, and 1900 gives 28. anno is unboxed only in this branch,
                // so a null year fails just for February.
                if ((anno % 100 == 0 && anno % 400 == 0) || anno % 100 != 0 && anno % 4 == 0)
                    return 29;

                return 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            // Any mes outside 1 to 12 returns 0 instead of throwing.
            default:
                return 0;
        }

    }

}
