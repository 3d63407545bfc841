package com.welvenex.pla.biz.type;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Periodo (mes y ano) de liquidacion de una planilla. Es el calendario del primer dia del mes a
 * las 00:00, de modo que una copia suya (clone) sirve donde se espera un Calendar.
 */
public class PeriodoType extends GregorianCalendar {

    private static final long serialVersionUID = 1L;

    /**
     * Periodo del mes y ano de la fecha dada; el dia y la hora de la fecha no cuentan.
     */
    public PeriodoType(Calendar fecha) {
        super(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), 1);
    }

    /**
     * @param mes mes de 1 (enero) a 12 (diciembre)
     * @param ano ano con cuatro digitos
     */
    public PeriodoType(byte mes, int ano) {
        super(ano, mes - 1, 1);
    }

    /**
     * Un Calendar nuevo con el primer dia del periodo; cambiarlo no cambia el periodo.
     */
    public Calendar getPeriodoCalendar() {
        return new GregorianCalendar(getAno(), getMes() - 1, 1);
    }

    /**
     * El periodo como en el archivo de la planilla: yyyy-MM (por ejemplo 2016-07).
     */
    public String getPeriodoPlanillaString() {
        return String.format("%04d-%02d", getAno(), getMes());
    }

    /**
     * El periodo como numero yyyyMM (por ejemplo 201607).
     */
    public String getPeriodoString() {
        return String.format("%04d%02d", getAno(), getMes());
    }

    /**
     * Mes del periodo, de 1 a 12.
     */
    public byte getMes() {
        return (byte) (get(Calendar.MONTH) + 1);
    }

    public int getAno() {
        return get(Calendar.YEAR);
    }

}
