package com.welvenex.pla.biz.exception;

/**
 * Error codes for novelty (novedad) validations, numbered from BASE_VALUE + 1 to + 35, which
 * covers 12001 to 12035. These values are compile-time constants copied into callers.
 */
public interface NovedadesExceptionCodes {
	
	/**
	 * Sits 1000 below CotizanteExceptionCodes.BASE_VALUE. That limits this block to 999 offsets
	 * before it would run into 13000.
	 */
	int BASE_VALUE = 12000;
	
	int ING_SUBSISTEMA_INVALIDO_TP_COTIZANTE = BASE_VALUE + 1; //para un cotizantes tipo 41 y 42 no puede traer novedad de ingreso
	
	int ING_RET_TP_CZTE_NO_PUEDE_REPORTAR_MENOS_30_DIAS = BASE_VALUE + 2; //Cotizante tipo 41 o 42 no puede reportar menos de 30 días
	
	/**
	 * Offsets 3, 20, 21 and 23 all check a 1 to 30 day range, each for a different field (initial
	 * day, ING, RET, final day), so callers can report which field failed.
	 */
	int NOV_DIA_INICIAL_ENTRE_1_Y_30  = BASE_VALUE + 3;//El dia Inicial debe estar entre 1 y 30
	
	/**
	 * Offsets 4 and 5 differ only in whether the boundary is strict ("mayor" versus "mayor o
	 * igual"). Worked values: 12004 and 12005.
	 */
	int ING_DIA_INICIAL_NOVEDAD_NO_MAYOR_A_DIA_ING  = BASE_VALUE +4; //El diá Final de la novedad ING es mayor al dia de ingreso

	int ING_DIA_INICIAL_NOVEDAD_NO_MAYOR_IGUAL_A_DIA_ING  = BASE_VALUE +5; //El diá Inicial de la novedad es mayor al dia de ingreso
    
	int RET_SUBSISTEMA_INVALIDO_TP_COTIZANTE = BASE_VALUE + 6; //para un cotizantes tipo 41 y 42 no puede traer novedad de retiro
	
	int NOV_DIA_INICIAL_DEBE_SER_MENOR_IGUAL_DIA_FINAL = BASE_VALUE + 7;  // El día inicial de novedad no puede ser mayor al día final de novedad
	
	/**
	 * Offsets 8, 9 and 10 are the retirement-day comparisons: not less than, not less than or
	 * equal, and not equal.
	 */
	int RET_DIA_FINAL_NOVEDAD_NO_MENOR_A_DIA_RET = BASE_VALUE +8; //El diá Final de la novedad es menor al diá del retiro

	int RET_DIA_FINAL_NOVEDAD_NO_MENOR_IGUAL_A_DIA_RET  = BASE_VALUE + 9; //El diá Final de la novedad es mayor al diá del retiro

	int RET_DIA_FINAL_NOVEDAD_NO_IGUAL_A_DIA_RET  = BASE_VALUE + 10; //El diá Final de la novedad es diferente al diá final reportado para la novedad de retiro

	
	/**
	 * Offset 11 covers overlapping VST/VSP ranges only. Offset 12 is the general overlap between
	 * any two novelties.
	 */
	int VSTVSP_INTERSECCION_RANGO_DIAS  = BASE_VALUE + 11; //El rango de días para novedades VSTVSP se intersectan entre si

	int NOV_INTERSECCCION_RANGO_DIAS  = BASE_VALUE + 12;//Error: El rango de días de la novedad se intersecta con otra novedad.
	
	int NOV_ADM_NOVEDAD_TRASLADO_IGUAL_ADM_APORTE  = BASE_VALUE + 13;

	int NOV_NOVEDAD_NO_APLICA_OBLIGATORIEDAD  = BASE_VALUE + 14; //La obligatoriedad no aplica para la fecha reportada

	int NOV_NOVEDAD_TRASLADO_NO_PERMITIDO_TIPO_PLANILLA  = BASE_VALUE + 15; //No se pueden asociar más de un traslado en la misma planilla – tipo de planilla % 1 en la misma administradora - subsistema %2

	int NOV_IBC_NOVEDAD_MENOR_A_SMMLV  = BASE_VALUE + 16; // El IBC de una novedad no puede ser menor a SMMLV"
    
	int AVP_APORTE_VOLUNTARIO_MENOR_IGUAL_CERO = BASE_VALUE + 17; //Para un cotizante que no es pensionado el aporte voluntario debe ser mayor que cero.

    int AVP_VALOR_NO_RET_SIN_APORTE_CZTE = BASE_VALUE + 18;//El valor de retención por aportes voluntarios no puede ser superior a 0 sin que se encuentre reportado el aporte voluntario.

    int ADMINISTRADORA_TRASLADO_PERTENECE_IGUALES = BASE_VALUE + 19;

	int NOV_DIA_ENTRE_1_Y_30_ING  = BASE_VALUE + 20;//El dia Inicial debe estar entre 1 y 30
	
	int NOV_DIA_ENTRE_1_Y_30_RET  = BASE_VALUE + 21;//El dia Inicial debe estar entre 1 y 30

	int ING_DIA_INICIAL_NOVEDAD_RETIRO_NO_MAYOR_A_DIA_ING  = BASE_VALUE +22; //El diá Final de la novedad de retiro es mayor al dia de ingreso
	
	int NOV_DIA_FINAL_ENTRE_1_Y_30  = BASE_VALUE + 23;//El dia Final debe estar entre 1 y 30
	
	int ING_REQUERIDO_PLANILLA_A  = BASE_VALUE + 24; //Error: novedad de ingreso requerida para planilla A
	
	int ING_DIA_INGRESO_MINIMO_INVALIDO_PLANILLA_A  = BASE_VALUE + 25;//Error: día ingreso no puede ser menor % para planilla de tipo %.
	
	int NOV_IBC_MENOR_IGUAL_CERO  = BASE_VALUE + 26;// Error: el IBC de las novedades no puede ser menor o igual a cero.
	
	/**
	 * Offsets 27 to 30 are a second set of day-range checks that also accept 0. Keep them apart
	 * from the 1 to 30 codes at offsets 3 and 20 to 23.
	 */
	int NOV_DIA_INICIAL_ENTRE_0_Y_30  = BASE_VALUE + 27; //Error: el día inicial de novedad no puede ser diferente a 0 ni menor a 1 ni mayor a 30 %.
	
	int NOV_DIA_FINAL_ENTRE_0_Y_30  = BASE_VALUE + 28; //Error: el día final de novedad no puede ser diferente a 0 ni menor a 1 ni mayor a 30 %.
	
	int NOV_DIA_ING_ENTRE_0_Y_30  = BASE_VALUE + 29; //Error: el día de ingreso no puede ser diferente a 0 ni menor a 1 ni mayor a 30 %.
	
	int NOV_DIA_RET_ENTRE_0_Y_30  = BASE_VALUE + 30; //Error: el día de retiro no puede ser diferente a 0 ni menor a 1 ni mayor a 30 %.
	
	int NOV_INVALIDA_TP_CZTE  = BASE_VALUE + 31; //Error: el tipo de novedad % no es valido para este cotizante
	
	int NOV_VALOR_MAYOR_CERO  = BASE_VALUE + 32; //Error: Para la novedad % el valor debe ser mayor a cero.
	
	int AVP_NO_APLICA_DIAS_LAB_CON_SLN = BASE_VALUE + 33; // AVP  no aplica días palicados para SLN por {DÍAS LABORADOS}

	int VALOR_VST_NEGATIVO = BASE_VALUE + 34;

	/**
	 * Highest offset here is 35, so the next new code should use BASE_VALUE + 36.
	 */
	int MULT_REGISTROS_COMBINACION_NOVEDADES_CON_IRL = BASE_VALUE +35; //No se permite asociar las novedades con IRL con ninguna otra novedad en este periodo
}
