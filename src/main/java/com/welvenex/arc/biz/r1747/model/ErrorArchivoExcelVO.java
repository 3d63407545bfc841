package com.welvenex.arc.biz.r1747.model;

import java.io.Serializable;

/**
 * Un error de la validacion de cotizantes repetidos activos que se escribe en el archivo de
 * errores de la planilla (lo devuelve OracleValidacionCotizantesRepetidosActivosSTP y lo
 * registra LiquidacionPlanillaXArchivoHelper.generarError).
 */
public class ErrorArchivoExcelVO implements Serializable {

	private static final long serialVersionUID = 1L;

}
