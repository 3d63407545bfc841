package com.welvenex.pla.biz.exception;

import com.raltetix.exception.AppExceptionCodesConstants;

/**
 * 
 * Interface de constantes para los códigos de excepciones para la aplicación
 * de modulo de servicios de planillas consultas.
 * Indices desde PlanillaConsultaExceptionCodes.BASE_VALUE=8000 .
 * Es extendida de {@link AppExceptionCodesConstants} para la definiciOn de constantes globales
 */
public interface PlanillaConsultaExceptionCodes extends AppExceptionCodesConstants {
	
	/**
	 * Unlike the other two interfaces, this block starts at offset 0, so BASE_VALUE itself, 8000,
	 * is in use as APLICABILIDAD_NULL.
	 */
	int BASE_VALUE = 8000;
	
	/**
	 * Worked value: 8000 + 0 = 8000, the lowest code in this interface.
	 */
	int APLICABILIDAD_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+0;
	int FILTRO_CONSULTA_TIPO_PLANILLA_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+1;
	int FILTRO_CONSULTA_TIPO_COTIZANTE_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+2;
	int OBLIGATORIEDAD_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+3;
	int ARCHIVOS_ERROR_CONSULTA_PROGRESO = PlanillaConsultaExceptionCodes.BASE_VALUE+4;
	int FILTRO_CONSULTA_SUBTIPO_COTIZANTE_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+5;
	int MANEJO_DE_ARCHIVOS_PLANOS = PlanillaConsultaExceptionCodes.BASE_VALUE+6;
	/**
	 * Offsets 8 and 9 are not used. The next constant jumps to BASE_VALUE + 10 (8010).
	 */
	int MANEJO_DE_ARCHIVOS_PLANOS_REG01_NO_DE_PRIMERO = PlanillaConsultaExceptionCodes.BASE_VALUE+7;
	
	int DIAS_ADD_NUMERO_ID_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+10;
	int DIAS_ADD_CLASE_APORTANTE_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+11;
	
	//InformaciOn invalida original.
	int CODIGO_OPERADOR_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+12;
	
	int FILTRO_CONSULTA_CONFIGURACION_COTIZANTE_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+13;
	int ADMINISTRADORA_SALUD_FILTER_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+14;
	int ADMINISTRADORA_PENSION_FILTER_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+15;
	int FSP_TARIFA_FILTER_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+16;
	/**
	 * Has the same value as FSP_TARIFA_FILTER_NULL: both are 8000 + 16 = 8016. A comparison on the
	 * number alone matches both names.
	 */
	int NORMATIVIDAD_FILTER_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+16;
	int FILTRO_ID_NORMATIVIDAD_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+17;
	/**
	 * Offsets 18 to 20 are the "valor requerido" codes for novelty details.
	 */
	int NUMERO_VALOR_INCAPACIDAD_REQUERIDA = PlanillaConsultaExceptionCodes.BASE_VALUE+18; // No se agreg%valor al detalle de la novedad
	int NUMERO_VALOR_LICENCIA_REQUERIDA = PlanillaConsultaExceptionCodes.BASE_VALUE+19;
	int NUMERO_AUTORIZACION_IRP = PlanillaConsultaExceptionCodes.BASE_VALUE+20;
	/**
	 * Offsets 21 and 65 report output that was too large to generate right away. The trailing
	 * texts of the offset 65 code say the result is sent by email.
	 */
	int GENERACION_SUPERA_CANT_MAX_COTIZANTES_SE_ENVIA_POR_MAIL = PlanillaConsultaExceptionCodes.BASE_VALUE+21;
	int ID_PLANILLA_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+22;
	int ID_ADMINISTRADORA_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+23;
	int INFORMACION_RTP_NO_PUEDE_SER_ENCONTRADA = PlanillaConsultaExceptionCodes.BASE_VALUE+24;
	int DIAS_ADD_PERIODO_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+25;
	int COTIZANTE_REGISTRADO_FILTER_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+26;

	int NO_PUDO_SER_GENERADO_EL_ARCHIVO = PlanillaConsultaExceptionCodes.BASE_VALUE+27;
	int CONSULTA_PLANILLA_FILTER_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+28;
	int FILTRO_SOPORTE_INVALIDO = PlanillaConsultaExceptionCodes.BASE_VALUE+29;
	int CONSULTA_POR_NUMERO_PLANILLA_SIN_RESULTADOS = PlanillaConsultaExceptionCodes.BASE_VALUE+30;
	int FILTRO_CONSULTA_PLANILLA_APORTANTE_NULO = PlanillaConsultaExceptionCodes.BASE_VALUE+31;

	int FILTRO_CONSULTA_PLANILLA_APORTANTE_NUMERO_NULO = PlanillaConsultaExceptionCodes.BASE_VALUE+32;
	int PLANILLA_MISMO_PERIODO_EXISTE = PlanillaConsultaExceptionCodes.BASE_VALUE+33; // Ya existe una planilla con el mismo numero de periodo
	int FECHA_PAGO_PLANILLAASOCIDAD_NULL = PlanillaConsultaExceptionCodes.BASE_VALUE+34;
	int SUMA_DESCUENTOS_SALUD_SUPERA_VALOR_PERMITIDO = PlanillaConsultaExceptionCodes.BASE_VALUE+35;
	int SUMA_DESCUENTOS_ARP_SUPERA_VALOR_PERMITIDO = PlanillaConsultaExceptionCodes.BASE_VALUE+36;
	
	/**
	 * Offsets 37 to 41, 45, 48, 49, 52, 53, 55 and 82 are the PLANILLA_MN_* checks on a planilla's
	 * associated planilla.
	 */
	int PLANILLA_MN_DIFERENTE_PERIODO_SALUD = PlanillaConsultaExceptionCodes.BASE_VALUE+37;
	int PLANILLA_MN_DIFERENTE_PERIODO_NOSALUD = PlanillaConsultaExceptionCodes.BASE_VALUE+38;
	int PLANILLA_MN_PLANILLA_REF_NOPAGA = PlanillaConsultaExceptionCodes.BASE_VALUE+39;
	int PLANILLA_MN_FORMA_PRESENTACION = PlanillaConsultaExceptionCodes.BASE_VALUE+40;
	int PLANILLA_MN_ID_FILIAL = PlanillaConsultaExceptionCodes.BASE_VALUE+41;

	
	//El saldo a favor a compensar no debe superar: %
	int NUMERO_VALOR_SALDOFAVOR_REQUERIDA=PlanillaConsultaExceptionCodes.BASE_VALUE+42;
	//El número no corresponde al que representa el día hábil del período de cotización.
	int DIA_HABIL_PERIODO_REQUERIDO=PlanillaConsultaExceptionCodes.BASE_VALUE+43;
	
	/**
	 * Offset 44 is not used. This constant jumps from BASE_VALUE + 43 to + 45 (8045).
	 */
	int PLANILLA_MN_FECHA_SUPERIOR_FECHA_ACTUAL = PlanillaConsultaExceptionCodes.BASE_VALUE+45;
	
	//[1007] Falta la información de RESPONSABLE RTP
	int FILTRO_CONSULTA_RESPONSABLE_NULO = PlanillaConsultaExceptionCodes.BASE_VALUE+46;

	//no se puede obtener la firma para la planilla con id "x"	 
	int ID_PLANILLA_SIN_INFORMACION_APORTANTE = PlanillaConsultaExceptionCodes.BASE_VALUE+47;
	
	//El periodo de la planilla asociada para liquidar corresponde a una planilla de un tipo diferente. [Tipo Planilla Encontrado]:[CODE].[Tipo Planilla Asociada]:[CODE]..

	int PLANILLA_MN_TIPO_PLANILLA_ASOCIADA = PlanillaConsultaExceptionCodes.BASE_VALUE+48;
	
	//El ID SOI del aportante no es correspondiente a la planilla asociada.
	int PLANILLA_MN_ID_SOI_APORTANTE = PlanillaConsultaExceptionCodes.BASE_VALUE+49;
	
	//No se permite envíar Planilla tipo M o N sin Planilla asociada P o S pagada.
	int PLANILLA_PREVIA_N_PAGADA = PlanillaConsultaExceptionCodes.BASE_VALUE+50;
	
	//No se puede crear el path de la ruta de trabajo.
	int NO_SE_PUEDE_CREAR_PATH = PlanillaConsultaExceptionCodes.BASE_VALUE+51;

	//La fecha de pago %  debe ser anterior o igual a la fecha autodeterminada %.
	int PLANILLA_MN_FECHA_PAGO = PlanillaConsultaExceptionCodes.BASE_VALUE+52;

	//No es posible liquidar planilla asociada 'X', porque su tipo no es correcto.
	int PLANILLA_MN_PLANILLA_REF_TIPOMN = PlanillaConsultaExceptionCodes.BASE_VALUE+53;
	
	//El estado de la planilla debe ser igual a guardada ( Estado actual: %).
	int PLANILLA_ESTADO_DIFERENTE_GUARDADO = PlanillaConsultaExceptionCodes.BASE_VALUE+54;


	//No es posible liquidar planilla asociada 'X', porque su tipo no es correcto.
	int PLANILLA_MN_PLANILLA_REF_TIPOJX = PlanillaConsultaExceptionCodes.BASE_VALUE+55;
	
	//No es posible liquidar una planilla F de revisión sobre un tipo de planilla 'T'.
	int PLANILLA_F_PLANILLA_REF_TIPOT = PlanillaConsultaExceptionCodes.BASE_VALUE+56;
	
	//La planilla F de revisión debe tener por fecha de fin del periodo de liquidación, el último día del mes de autodeterminación de la planilla asociada.
	int MENSAJE_PLANILLA_F_MISMO_PERIODO = PlanillaConsultaExceptionCodes.BASE_VALUE+57;

	// La planilla con id %1 no tiene cotizantes asociados
	int PLANILLA_SIN_COTIZANTES = PlanillaConsultaExceptionCodes.BASE_VALUE+58;
	
	// Se supero el numero maximo de filtros ({NUMERO DE FILTROS} de {NUMERO MAXIMO DE FILTROS}) que se pueden usar en una sola consulta
	int MENSAJE_NUMERO_MAXIMO_FILTROS_BUSQUEDA = PlanillaConsultaExceptionCodes.BASE_VALUE+59;
	// El cotizante con numero de documento %1 del tipo %2 no se encuentra en la planilla
	int MENSAJE_COTIZANTE_NO_ENCONTRADO_EN_PLANILLA = PlanillaConsultaExceptionCodes.BASE_VALUE+60;
	
	// La planilla con tipo de planilla correspondiente al mes de autodeterminacion %1 con fecha de pago %2 no tiene estado pagado en la NSOI
	int MENSAJE_PLANILLA_NO_PAGADA_EN_NSOI = PlanillaConsultaExceptionCodes.BASE_VALUE+61;
	
	// 1012 No se encontraron resultados para los filtros de busqueda indicados
	int MENSAJE_NO_RESULTADOS_PARA_FILTROS = PlanillaConsultaExceptionCodes.BASE_VALUE+62;
	
	/**
	 * The other file messages are MENSAJE_ARCHIVO_ESTRUCTURA_INVALIDA (8074) and
	 * ARCHIVO_REGISTRO_TIPO1_ESTRUCTURA_INVALIDA (8076). Each has its own number.
	 */
	int MENSAJE_ARCHIVO_INVALIDO = PlanillaConsultaExceptionCodes.BASE_VALUE+63;
	
	// El cotizante %s no tiene planillas asociadas
	int CZTE_SIN_PLANILLAS_RELACIONADAS = PlanillaConsultaExceptionCodes.BASE_VALUE+64;
	
	// La generacion del archivo excede la cantidad máxima de registros permitidos para planillas tipo asistidas, espere respuesta a su solicitud en su correo
	int GENERACION_SUPERA_CANT_MAX_REGISTROS_POR_LIQUIDADOR = PlanillaConsultaExceptionCodes.BASE_VALUE+65;
	
	// El numero de radicacion de la planilla N
	int PLANILLA_NO_ENCONTRADA = PlanillaConsultaExceptionCodes.BASE_VALUE+66;
	
	// El estado de la planilla debe ser igual a Guardada y/o Pendiente Pago por otros canales
	int PLANILLA_ESTADO_DIFERENTE_GUARDADA_Y_O_PENDIENTE_PAGO_OTROS_CANALES = PlanillaConsultaExceptionCodes.BASE_VALUE+67;
	
	// La planilla ya fue UNDEFINED. Numero de planilla = %1. Tipo de planilla presentada = %2. Fecha de presentacion = %3. Fecha de pago = %4. Otros canales = %5. Numero de planilla asociada = %6.
	int PLANILLA_REPETIDA = PlanillaConsultaExceptionCodes.BASE_VALUE+68;
	
	// La planilla no pertenece al tipo de liquidacion
	int PLANILLA_NO_PERTENECE_TIPO_LIQUIDACION = PlanillaConsultaExceptionCodes.BASE_VALUE+69;
	
	// La planilla %1 tiene %2 cotizante(s) con el check revalida diferente de SI (Vsp varias administradoras)
	int PLANILLA_MARCADA_REVALIDACION = PlanillaConsultaExceptionCodes.BASE_VALUE+70;
	
	/**
	 * Offsets 71 and 72 are opposite outcomes of the same ownership check, so callers must pick
	 * the code that matches the failed condition.
	 */
	int PLANILLA_NO_CORRESPONDE_APORTANTE = PlanillaConsultaExceptionCodes.BASE_VALUE+71;
	
	/**
	 * Worked value: 8000 + 72 = 8072, one above PLANILLA_NO_CORRESPONDE_APORTANTE.
	 */
	int PLANILLA_CORRESPONDE_APORTANTE = PlanillaConsultaExceptionCodes.BASE_VALUE+72;
	
	// La planilla tipo A no puede ser consolidada
	int PLANILLA_TIPO_A_NO_PERMITIDA_CONSOLIDACION = PlanillaConsultaExceptionCodes.BASE_VALUE+73;
	
	// Estructura del archivo invalida
	int MENSAJE_ARCHIVO_ESTRUCTURA_INVALIDA = PlanillaConsultaExceptionCodes.BASE_VALUE+74;
	
	// La planilla tipo U no puede ser consolidada
	int PLANILLA_TIPO_U_NO_PERMITIDA_CONSOLIDACION = PlanillaConsultaExceptionCodes.BASE_VALUE+75;
	
	// Error estructura registro tipo 1
	int ARCHIVO_REGISTRO_TIPO1_ESTRUCTURA_INVALIDA = PlanillaConsultaExceptionCodes.BASE_VALUE+76;
	
	
	// El cotizante con el tipodoc y numero no se encuentra registrado en las madres sustitutas como 'x'
	int COTIZANTE_4_NO_EXISTE_MADRES_SUSTITUTAS = PlanillaConsultaExceptionCodes.BASE_VALUE+77;
	
	// El cotizante con el tipodoc y numero no se encuentra registrado en las madres sustitutas como 'x'
	int COTIZANTE_40_NO_EXISTE_MADRES_SUSTITUTAS = PlanillaConsultaExceptionCodes.BASE_VALUE+78;
	
	// El cotizante con el tipodoc % y numero % no puede liquidar este periodo porque ya existe en una planilla!
	int COTIZANTE_4_NO_PUEDE_LIQUIDAR_PERIODO = PlanillaConsultaExceptionCodes.BASE_VALUE+79;
	
	// El cotizante con el tipodoc % y numero % no puede liquidar este periodo porque ya existe en una planilla!
	int COTIZANTE_40_NO_PUEDE_LIQUIDAR_PERIODO = PlanillaConsultaExceptionCodes.BASE_VALUE+80;
	
	// ERROR_INESPERADO.
	int ARCHIVO_ERROR_INESPERADO = PlanillaConsultaExceptionCodes.BASE_VALUE+81;

	// La planilla con numero %s no es uan planilla Hija con subtipo de cotizante 40
	int PLANILLA_MN_PLANILLA_REF_TIPOHS = PlanillaConsultaExceptionCodes.BASE_VALUE+82;
}
