package com.welvenex.arc.biz.exception;

/**
 * Claves usadas en el properties de mensajes de archivo
 * 
 */
public interface ClavesMensajesArchivoConstants {

	/**
	 * Every key in this interface is this base plus an offset, running from 20001 (offset 1) to
	 * 20229 (offset 229) with no gaps or repeats. The base itself is not used as a message key. A
	 * new key should take the next free value, 20230. It should not reuse a number, because each
	 * key has to name exactly one message in the archive messages properties.
	 */
	public static final int BASE_VALUE = 20000;
	/**
	 * This is offset 1 from BASE_VALUE. It is the key for a field that should hold only digits but
	 * does not.
	 */
	public static final int CAMPO_NO_NUMERICO = 20001;
	
	/**
	 * Campos fecha en archivo que se reportan
	 * con valor nulo pero las otras posiciones
	 * de la fecha con valores numericos
	 */
	public static final int  CAMPO_FECHA_INVALIDO = 20002;
	/**
	 * This is offset 3. It is the key for a record type the file does not accept. It is separate
	 * from TAMANO_REGISTRO_INVALIDO (20004), which covers a record whose type is valid but whose
	 * length does not match that type.
	 */
	public static final int TIPO_REGISTRO_INVALIDO = 20003;
	
	/**
	 * Longitud de tipo de registro diferente al
	 * valor esperado segun el tipo de planilla
	 */
	public static final int  TAMANO_REGISTRO_INVALIDO= 20004;
	
	/**
	 * Caracter diferente a 'A', 'I' o espacio 
	 * en los campos aplica y ACT-CESANT 
	 */
	public static final int  VALOR_CAMPO_INVALIDO = 20005;
	
	/**
	 * Codigo administradora invalido
	 */
	public static final int  CODIGO_ADMINISTRADORA_INVALIDO= 20006;
	
	/**
	 * Codigo departamento invalido
	 */
	public static final int  CODIGO_DEPARTAMENTO_INVALIDO= 20007;
	
	/**
	 * This is offset 8. It is the municipality counterpart of CODIGO_DEPARTAMENTO_INVALIDO
	 * (20007). A separate key for record C against record A municipality mismatches is 20053.
	 */
	public static final int CODIGO_MUNICIPIO_INVALIDO = 20008;
	/**
	 * This is offset 9. It is the key for an invalid contributor type code. The subtype check uses
	 * its own key, 20010, so a report can tell which of the two codes failed.
	 */
	public static final int CODIGO_TIPO_CZTE_INVALIDO = 20009;
	/**
	 * This is offset 10. It is the key for an invalid contributor subtype code, kept apart from
	 * the type code key 20009.
	 */
	public static final int CODIGO_SUBTIPO_CZTE_INVALIDO = 20010;
	/**
	 * This is offset 11. Unlike its neighbours, the name has no INVALIDO suffix, but the value
	 * follows the same sequence and is used as a key just like them.
	 */
	public static final int CODIGO_TIPO_IDENTIFICACION = 20011;

	/**
	 * Valor traslado inicializado diferente a 
	 * espacio,0 S, F, P
	 */
	public static final int  CODIGO_ADMINISTRADORA_TRASLADO_INVALIDO= 20012;
	/**
	 * Campos ING
	 * Valor marca invalido diferente a espacio, X.
	 */
	public static final int VALOR_CAMPO_MARCA_INVALIDO = 20013;
	
	/**
	 * Campo Valor dias en novedades invalido  
	 */
	public static final int VALOR_CAMPO_DIAS_INVALIDO = 20014;
	
	/**
	 * Error fatal al validar campo sobregiro 
	 * restitucion
	 */
	public static final int ERROR_FATAL_VALIDACION = 20015;
	
	/**
	 * Número de días menor que mínimo permitido
	 * en la misma administradora
	 */
	public static final int NUM_DIAS_MENOR_QUE_MINIMO = 20016;
	
	/**
	 * Número de días mayor que mínimo permitido
	 * en la misma administradora
	 */
	public static final int NUM_DIAS_MAYOR_QUE_MAXIMO = 20017;
	/**
	 * IBC Administradora diferente al calculado
	 */
	public static final int IBC_ADM_DIFERENTE_AL_CALCULADO = 20018;
	
	/**
	 * Cod_ADMINISTRADORA_REG 7 requerido
	 */
	public static final int CODIGO_ADMINISTRADORA_REQ = 20019;
	
	/**
	 * Tarifa para administradora invalida
	 */
	public static final int TARIFA_PARA_ADMINISTRADORA_INVALIDO = 20020;
	
	/**
	 * Cotizacion invalida porque la 
	 * Administradora no aplica para la
	 * Fecha de cotizacion de esta
	 */
	public static final int INTENTO_COTIZACION_ADM_QUE_NO_APLICA = 20021;
	
	/**
	 * IBC ADM no se encuentra en rango de topes
	 */
	public static final int IBC_ADM_NO_SE_ENCUENTRA_EN_RANGO_TOPES = 20022;
	
	/**
	 * Numero de dias menores que 30 y sin existir 
	 * novedades permitidas
	 */
	public static final int DIAS_MENORES_QUE_30_SIN_EXISTIR_NOVEDADES_PERMITIDAS = 20023;
	
	/**
	 * Tarifa invalida original
	 */
	public static final int TARIFA_INVALIDO = 20024;
	/**
	 * Campo 53 IBC Parafiscal CAJAS requerido cuando Col 50 = S 
	 */
	public static final int CAMPO_PENSION_53_REQ_CUANDO_CAMPO_49_MAYOR_QUE_0 = 20025;
	
	
	/**
	 * IBC diferente al IBC calculado
	 */
	public static final int IBC_DIFERENTE_AL_IBC_CALCULADO = 20026;
	
	/**
	 * Numero de dias menores que 6 y novedad SLN en empresa publica
	 */
	public static final int DIAS_MENORES_PARA_NOVEDAD_SLN_EN_EMPRESA_PUBLICA = 20027;
	
	/**
	 * Error campo 25 UPC adicional no requerido
	 */
	public static final int ERROR_UPC_NO_REQUERIDO = 20028;
	
	/**
	 * Campo Cod. ADM. Portecciòn Conyugue 21 no permitido
	 */
	public static final int COD_ADM_NO_REQ = 20029;
	
	/**
	 * La información fue guardada completamente vacia en base de datos
	 */
	public static final int GUARDADA_COMPLETAMENTE_NULL = 20030;
	
	/**
	 * Campo 55 no permitido cuando tipo empresa col. 30 es empresa pública o caso 7=1
	 */
	public static final int CAMPO_APORTES_IMPOSIBLES_PARA_EMP_PUBLICA = 20031;
	
	/**
	 * El IBC no puede ser menor que el IBC mínimo para este tipo y subtipo de cotizante
	 * 
	 * campo 35 menor a vrblMinimoCotiz
	 */
	public static final int IBC_MENOR_QUE_EL_IBC_MINIMO = 20032;
	
	/**
	 * Campo no requerido
	 * 
	 * Campo 35 diferente a "00000000000"
	 */
	public static final int CAMPO_NO_REQ = 20033;
	
	/**
	 * IBC de pensión caso DAS igual a cero o menor al IBC de salud
	 */
	public static final int IBC_PENSION_CASO_DAS_IBC_MENOR_QUE_SALUD = 20034;
	
	/**
	 * Total empresas diferente al total contado
	 */
	public static final int TOTAL_EMP_DIFERENTE_CONTADO = 20035;
	
	/**
	 * IBC igual al Salario Basico para TC=31 y TAE=5
	 */
	public static final int IBC_IGUAL_QUE_EL_SALARIO_BASICO_TC_31_TAP_5 = 20036;
	
	/**
	 * Total empresas ingresadas en pantalla inferior al total contado
	 */
	public static final int TOTAL_EMP_ING_PANTALLA_INFERIOR_CONTADO = 20037;
	
	/**
	 * Ingreso de Administradora ARP cuando el subsistema ARP no aplica
	 */
	public static final int INGRESA_ADMINISTRADORA_ARP_CUANDO_SUBSISTEMA_NO_APLICA = 20038;
	
	/**
	 * El registro ingresado no tiene su respectiva contraparte C (tipo 2)
	 */
	public static final int REGISTRO_INGRESADO_NO_TIENE_CONTRAPARTE = 20039;
	
	/**
	 * Novedad N en Registro A no válida con la Novedad M de registro C sin DACION
	 */
	public static final int NOVEDAD_CORRECCION_INVALIDA = 20040;
	
	/**
	 * Número de dias Registro C y Registro A iguales para registro tipo
	 */
	public static final int NUMERO_DIAS_INVALIDO = 20041;
	
	/**
	 * Código ARP Registro Tipo 1 inválido
	 */
	public static final int COD_ARP_REGISTRO_TIPO_1_INVALIDO = 20042;
	
	/**
	 * Valor para No retenido 40 aporte voluntario fondo ahorro pensional invalido
	 */
	public static final int VALOR_INVALIDO_VALOR_NO_RETENIDO_APORTE_VOLUNTARIO = 20043;
	
	/**
	* Número de días invalido para SLN en cualquier subsistema
	*/
	public static final int NOVEDAD_SLN_SIN_DIAS_MENOR_30 = 20044;
	
	/**
	* Número de días invalido para SLN en varios subsistemas
	*/
	public static final int NOVEDAD_SLN_VAC_IGE_LMA_IRP_SIN_DIAS_MENOR_30 = 20045;
	
	/**
	 * VALOR APORTE debe ser cero
	 */
	public static final int VALOR_APORTE_INVALIDO_SLN = 20046;
	
	/**
	 * VALOR APORTE debe ser menor al IBC
	 */
	public static final int VALOR_APORTE_MAYOR_IBC = 20047;
	
	/**
	 * Cuando se ingresa el dato, debe ser mayor a cero
	 */
	public static final int SALARIO_CERO = 20048;
	
	/**
	 * El valor de Aporte debe ser Mayor a cero
	 */
	public static final int VALOR_APORTE_IBC_MENOR_IGUAL_CERO = 20049;
	
	/**
	 * El nombre y apellido de cotizante de registro C debe ser igual en registro A
	 */
	public static final int NOMBRE_APELLIDO_REG_C_DIFERENTE_NOMBRE_APELLIDO_REG_A = 20050;
	
	/**
	 * El campo tipo de cotizante en reg A debe ser igual21 al mismo campo de reg C
	 */
	public static final int TIPO_COTIZANTE_REG_C_DIFERENTE_TIPO_COTIZANTE_REG_A = 20051;
	
	/**
	 * El campo sub tipo de cotizante en reg A debe ser igual al mismo campo de reg C
	 */
	public static final int SUB_TIPO_COTIZANTE_REG_C_DIFERENTE_SUB_TIPO_COTIZANTE_REG_A = 20052;
	
	/**
	 * Si el registro C es Dependiente el codigo municico del Tipo 1 debe ser igual al codigo del Reg C
	 */
	public static final int CODIGO_MUNICIPIO_REG_C_DIFERENTE_CODIGO_MUNICIPIO_REG_A = 20053;
	
	/**
	 * Si el registro C es Dependiente el codigo departamento del Tipo 1 debe ser igual al codigo departamento del Reg C
	 */
	public static final int CODIGO_DEPARTAMENTO_REG_C_DIFERENTE_CODIGO_DEPARTAMENTO_REG_A = 20054;
	
	/**
	 * El ingreso de una cotización en reg A debe ser menor o igual al ingreso indicado mediante reg C
	 */
	public static final int COTIZACION_REG_A_MAYOR_QUE_COTIZACION_REG_C = 20055;
	
	/**
	 * Si el registro C es dependiente el número de dias cotizados del Tipo 1 debe ser menor o igual a los días del reg C
	 */
	public static final int DIAS_REG_A_MAYOR_QUE_DIAS_REG_C = 20056;
	
	/**
	 * El IBC del REG A debe ser menor o igual al calculado para el REG C
	 */
	public static final int IBC_REG_A_MAYOR_QUE_IBC_REG_C = 20057;
	
	/**
	 * El código de administradora registrado en el Reg A debe ser diferente al código registrado en el Reg C
	 */
	public static final int CODIGO_ADM_REG_DIFERENTE_CODIGO_ADM_REG_C = 20058;
	
	/**
	 * El IBC declarado en el archivo es diferente al IBC calculado para todo el cotizante en Pila
	 */
	public static final int IBC_ARCHIVO_DIFERENTE_IBC_CALCULADO = 20059;
	
	/**
	 * Solo informa código AFP de Registro Tipo 1 para Pensiones (VST y VSP)
	 */
	public static final int CODIGO_ADMINISTRADORA_DIFRERENTE_MULTIPLE_VSP_VST = 20060;
	
	/**
	 * El IBC calculado por todos los registros cotizante de la planilla  es superior al IBC declarado en el Subsistema salud
	 */
	public static final int IBC_DIFERENTE_SUBSISTEMA = 20061;
	
	/**
	 * El total de dias de todos los subsistemas debe ser el mismo al indicado en el registro tipo cotizante
	 */
	public static final int DIAS_DIFERENTE_SUBSISTEMA = 20062;
	
	/**
	 * Hay mas de un registro Tipo 1 en la planilla
	 */
	public static final int REGISTRO_TIPO1_REPETIDO = 20063;
	
	/**
	 * no existen registros de Tipo 2 para la planilla activa y relacionada al registro tipo 1 actual.
	 */
	public static final int NO_EXISTEN_REGISTROS_T2 = 20064;
	
	/**
	 * La administradora indicada en los registros se encuentra fusionada y por lo cual se requiere informar el código que la ha absorvido.
	 */
	public static final int ADMINISTRADORA_FUSIONADA = 20065;
	
	/**
	 * La administradora indicada en el archivo no se encuentra vigente.
	 */
	public static final int ADMINISTRADORA_NO_VIGENTE = 20066;
	
	/** 
	 * Novedad N de Corrección para planillas diferentes de N.
	 */
	public static final int NOVEDAD_CORRECCION_PLANILLA_NO_N = 20067;
	
	/**
	 * Sobrepasó el número máximo de empleados para la clase de aportantes APT.
	 */
	public static final int NUMERO_EMPLEADOS_MAYOR_AL_MAXIMO_CLASE_APT = 20068;
	
	/**
	 * Novedad no válida para el tipo de cotizante de registro C.
	 */
	public static final int NOVEDAD_INVALIDA_X_TIPO_COTIZANTE = 20069;
	
	/**
	 * Error: Número de días IGUAL 0 SOLO PARA TIPO DE COTIZANTE 40"
	 */
	public static final int NRO_DIAS_CERO_TP_COT_40 = 20070;
	
	/**
	 * Dato no permitido: valor no retenido fondo solidaridad y garantía. Días cotizados = 0
	 */
	public static final int DIAS_CERO_IBC_DIFERENTE_CERO = 20071;
	
	/**
	 * Dato IBC Fondo Solidaridad y TasaFSP diferentes de cero, no permitidos cuando días cotizados es cero.
	 */
	public static final int IBC_CERO_DIAS_DIFERENTE_CERO = 20072;
	
	/**
	 * Administradora de Salud, sin Registro Tipo 5.
	 */
	public static final int ADM_SALUD_SIN_REG5 = 20073;
	
	/**
	 * Existe Registro Tipo 5, sin Registro Tipo 2 con cod. Administradora de Salud.
	 */
	public static final int ADM_SALUD_SIN_REG2= 20074;
	
	/**
	 * Administradora de Riesgos Laborales, sin Registro Tipo 1.
	 */
	public static final int ADM_RIESGO_SIN_REG1 = 20075;
	
	/**
	 * Existe Registro Tipo 6, sin Registro Tipo 2 con indicador de Administradora de Riesgos Laborales
	 */
	public static final int ADM_RIESGO_SIN_REG2 = 20076;
	
	/**
	 * Administradora de Riesgos Laborales, sin Registro Tipo 6.
	 */
	public static final int ADM_RIESGO_SIN_REG6 = 20077;
	
	/**
	 * Existe una o más Administradoras de Salud repetidas en Registros Tipo 5.
	 */
	public static final int ADM_SALUD_REG5_REPETIDA = 20078;
	
	/**
	 * Existe una o más Administradoras de ARP repetidas en Registros Tipo 6.
	 */
	public static final int ADM_ARP_REG6_REPETIDA = 20079;
	
	/**
	 * Error: Consecutivo de Registro Tipo 5 no es correcto
	 */
	public static final int CONSECUTIVO_REG5_INVALIDO = 20080;
	
	/**
	 *  Error: Consecutivo de Registro Tipo 6 no es correcto
	 */
	public static final int CONSECUTIVO_REG6_INVALIDO = 20081;
	
	/**
	 * Error: Registro Tipo 4 con No. autorización diferente a los Registros Tipo 2
	 */
	public static final int REG4_CON_NO_AUT_DIF_REG2 = 20082;
	
	/**
	 * Error: Registro Tipo 4 sin No. autorización
	 */
	public static final int REG4_SIN_NO_AUT = 20083;
	
	/**
	 * Error: Registro Tipo 4 con total incapacidad diferente a la suma de Registros Tipo 2
	 */
	public static final int REG4_CON_TOT_IGE_DIF_SUM_REG2 = 20084;
	
	/**
	 * Error: Registro Tipo 4 sin Valor Total Incapacidad diferente a 1 o a 2 mas registros  Tipo 2
	 */
	public static final int REG4_SIN_VALOR_TOTAL_IGE = 20085;
	
	/**
	 * Valor total de Descuentos supera el máximo permitido
	 */
	public static final int VALOR_DESCUENTOS_MAYOR_AL_PERMITIDO = 20086;
	
	/**
	 * valor total de Autorización diligenciado sin No. Autorización
	 */
	public static final int VALOR_AUTORIZACION_SIN_NUMERO_AUTORIZACION = 20087;
	
	/**
	 * No. Autorización diligenciado sin valor total de Autorización
	 */
	public static final int NUMERO_AUTORIZACION_SIN_VALOR_ATUORIZACION = 20088;
	
	/**
	 * Código ARP.: Código Administradora Riesgos Profesionales del Registro Tipo 2 debe estar con el valor (“I”) - DINAMICA - de la misma administradora de Registro Tipo 1
	 */
	public static final int CODIGO_ARP_REG2_INDARP_INVALIDO = 20089;
	
	/**
	 * CODIGO ADMINISTRADORA REG 4: para Tipos P y D no debe ser nula
	 */
	public static final int CODIGO_ADMINISTRADORA_REG4_NULO = 20090;
	
	/**
	 * Regitro 5 con IGE debe tener registro 5
	 */
	public static final int REGISTRO5_NO_EXISTE = 20091;
	
	/**
	 * Error consecutivo de registros
	 */
	public static final int ERROR_CONSECUTIVO_REGISTRO = 20092;
	
	/**
	 * El valor para fecha de pago no se debe ingresar cuando la planilla es M
	 */
	public static final int PLANILLA_M_CON_FECHA_DE_PAGO_ASOCIADA = 20093;
	
	/**
	 * El número de días no puede ser superior a 30 en el registro tipo 2
	 */
	public static final int NUMERO_DIAS_IRP_MAYOR_30 = 20094;
	
	/**
	 * Un cotizante repetido tiene sumatoria días superior a 30
	 */
	public static final int COTIZANTE_REPETIDO_NUMERO_DIAS_SUPERA_30 = 20095;
	
	/**
	 * Un cotizante repetido tiene diferente código administradora salud en sus registros
	 */
	public static final int COTIZANTE_REPETIDO_ADMINISTRADORA_DIFERENTE = 20096;
	
	/**
	 * Un cotizante repetido tiene diferente tarifa en sus registros
	 */
	public static final int COTIZANTE_REPETIDO_TARIFA_DIFERENTE = 20097;
	
	/**
	 * Un cotizante repetido con novedades de traslado (VST, VSP)
	 */
	public static final int COTIZANTE_REPETIDO_NOVEDADES_TRASLADO = 20098;
	
	/**
	 * el orden de los registros de un cotizante repetido no es consecutivo
	 * */
	public static final int COTIZANTE_REPETIDO_NO_CONSECUTIVO = 20099;
	
	/**
	 * Solo informa código AFP de Registro Tipo 1 para Pensiones (VST y VSP)
	 * */
	public static final int PLANILLA_INDPENDIENTE_CON_MULTIPLE_VSP_VST = 20100;
	
	/**
	 * Código Administradora: Administradora de Riesgos diferente a la Administradora de Riesgos registro Indep circular Externa 21 de 2013"
	 * */
	public static final int CODIGO_ADMINISTRADORA_DIFRERENTE_RIESGO_INDARP = 20101;
	
	/**
	 * El proceso no puede ejecutarse, revise los datos del arhivo
	 * */
	public static final int PROCESO_CORRECCION_ARCHIVO_NO_EXISTE = 20102;
	
	/**
	 * El proceso no puede ejecutarse, revise los filtros de busqueda
	 * */
	public static final int FILTROS_BUSQUEDA_NULOS_ERRORES_FASE_1 = 20103;
	
	/**
	 * El proceso genero un error al intentar corregir el archivo
	 * */
	public static final int ERROR_GENERADO_FLATWORM_CORRECTOR = 20104;
	
	/**
	 * El proceso no puede ejecutarse, revise los datos del arhivo
	 * */
	public static final int ERROR_FASE1_INDIVIDUAL_CORRECTOR = 20105;
	
	/**
	 * No se pudo escribir en en el filesystem el archivo de salida del proceso
	 * */
	public static final int ERROR_GENERACION_IO_ARCHIVO_CORREGIDO = 20106;
	
	/**
	 * Se excedieron los rangos fijados para un máximo de cantidad de errores para corregir en fase uno
	 * */
	public static final int MAXIMA_CANTIDAD_ERRORES_CORREGIBLES_FASE1 = 20107;
	
	/**
	 * Se excedieron los rangos fijados para un máximo de cantidad de errores no corregirles en fase uno
	 * */
	public static final int MAXIMA_CANTIDAD_ERRORES_NO_CORREGIBLES_FASE1 = 20108;
	
	/**
	 * El proceso no puede ejecutarse, no se puede notificar a todas las AFP los cambios sobre los cotizantes
	 * */
	public static final int NO_SE_PUEDEN_ELIMINAR_TODOS_COTIZANTES = 20109;
	/**
	 * El proceso no puede ejecutarse, no se pudieron generar los datos totales del archivo
	 */
	public static final int PROBLEMA_TOTALES_CREACION_ARCHIVO = 20110;
	
	/**
	 * El proceso no puede ejecutarse, el sistema no pudo importar el archivo ya que al menos una planilla no posee cotizantes
	 */
	public static final int PROC_CONVERTIDOR_PLANILLA_SIN_COTIZANTE = 20111;
	
	/**
	 * El proceso no puede ejecutarse, el sistema no pudo importar el archivo ya que uno o más planillas en el archivo ya existen en ARP y se encuentran PAGAS
	 */
	public static final int CONVERTIDOR_EXISTE_PLANILLA_PAGADA = 20112;
	
	/**
	 * El archivo plano cargado ha superado el limite de caracteres para una linea preestablecido de forma global, se estima un máximo de 360 caracteres por línea
	 */
	public static final int CONVERTIDOR_SUPERA_LIMITE_PNLLA_LINEA = 20113;
	
	/**
	 * El archivo tiene mas columnas que [43] de las que tienen que estar presentes para todos los aportantes, configure el XML para que acepte el nuevo Formato
	 */
	public static final int CONVERTIDOR_SUPERA_LIMITE_TIPO_APTNT = 20114;
	
	/**
	 * No se aceptan diferentes tipos de aportantes en planillas multiples.
	 */
	public static final int CONVERTIDOR_NOMBRE_APTNT_DIFNT = 20115;
	
	/**
	 * El valor de la columna del archivo RIESGOLABORAL no aplica para las nuevas planillas SLN.
	 * */
	public static final int ADMINISTRADORA_RIESGO_NULA_NUEVA_SLN = 20116;
	
	/**
	 * El valor de la columna del archivo CODIGOADMINISTRADORA no aplica para las nuevas planillas SLN.
	 * */
	public static final int ADMINISTRADORA_NULA_NUEVA_SLN = 20117;
	
	/**
	 * El valor de la columna del archivo TARIFA no aplica para las nuevas planillas SLN
	 * */
	public static final int TARIFA_NO_NULA_NUEVA_SLN = 20118;
	
	/**
	 * El valor de la columna del archivo VALORAPORTE no aplica para las nuevas planillas SLN
	 * */
	public static final int VALOR_APORTE_NO_NULO_NUEVA_SLN = 20119;
	
	/**
	 * El valor de la columna del archivo VALORIBC no aplica para las nuevas planillas SLN
	 * */
	public static final int VALOR_IBC_NO_NULO_NUEVA_SLN = 20120;
	
	/**
	 * El valor de la columna del archivo VALORADMINISTRADORA no aplica para las nuevas planillas SLN
	 * */
	public static final int VALOR_ADMINISTRADORA_NO_NULA_NUEVA_SLN = 20121;
	
	/**
	 * El valor de la columna del archivo NUMERODIASLABORADOS no aplica para las nuevas planillas SLN
	 * */
	public static final int VALOR_NRO_DIAS_NO_NULO_NUEVA_SLN = 20122;
	
	/**
	 * La novedad debe ser [SLN-COM] debido a que posee un retiro previo
	 * */
	public static final int NOVEDAD_INVALIDA_SLN_COM = 20123;
	
	/**
	 * Los días deben ser [<=X] debido a que posee más de una licencia registrada en el mismo período
	 * */
	public static final int DIAS_INVALIDOS_SLN_COM = 20124;
	
	/**
	 * La administradora de salud debe ser la misma previa al inicio de las licencias registradas en el período
	 * */
	public static final int ADMINISTRADORA_INVALIDA_SLN_COM = 20125;
	
	/**
	 * Solo se puede registrar una novedad de [SLN] en el mismo período
	 * */
	public static final int MAS_DE_DOS_SLN_EN_EL_MISMO_PERIODO = 20126;
	
	/**
	 * Se registró una novedad de [SLN] después de una [COM] en el mismo período
	 * */
	public static final int SLN_DESPUES_DE_COMISION = 20127;
	
	/**
	 * Solo se puede registrar una novedad de [COM] en el mismo período
	 * */
	public static final int MAS_DE_DOS_COM_EN_EL_MISMO_PERIODO = 20128;
	
	/**
	 * No Existe ningún registro que asociar previo a una comisión con primer día: [x]
	 * */
	public static final int REGISTROS_DESPUES_DE_SLN_COM = 20129;
	
	/**
	 * El valor de la columna [FSPSUBCUENTASOLIDARIDAD] debe ser igual al valor de aporte calculado
	 * */
	public static final int VALOR_APORTE_FSPS_CONSOLDIDADO_DIFERENTE_CALCULADO = 20130;
	
	/**
	 * El período de días está comprendido entre registros de licencia
	 * */
	public static final int SLN_COM_ENTRE_REGISTROS_DIAS_LABORADOS = 20131;
	
	/**
	 * Todo registro de ingreso debe poseer un registro de retiro previo cuando NO existe una novedad de licencia no remunerada de salud [SLN] previo
	 * */
	public static final int REGISTRO_INGRESO_SIN_REGISTRO_RETIRO_PREVIO_MC_NUEVA_SLN = 20132;
	
	/**
	 * [column] NO se permite registrar este valor para la novedad [X]
	 * */
	public static final int DATO_NO_PERMITIDO_PARA_SLN = 20133;
	
	/**
	 * El registro de ingreso es obligatorio cuando se registra una novedad [VSP][VST]
	 * */
	public static final int INGRESO_OBLIGATORIO_VSPVST = 20134;
	
	/**
	 * No se permiten aportes cuando se registra una novedad de licencia no remunerada de salud [SLNXXXX] o licencia por maternidad de operador pago simplificado [COMXXXX] o Ín planillas del tipo ['x']
	 * */
	public static final int NO_PERMITE_APORTES_SLNCOM = 20135;
	
	/**
	 * Se debe registrar un dato diferente a "X" dentro del intervalo de días registrados para una licencia en planilla tipo [S]
	 * */
	public static final int RET_SLN_ULTIMA_LINEA_DIAS = 20136;
	
	/**
	 * Este campo solo se recibirá cuando se registren novedades tipo [SLN] o [COM] en planilas de tipo [S] y se validará la consistencia con los demás registros de planilla.
	 * */
	public static final int NO_DIAS_NOV_SLN = 20137;
	
	/**
	 * El campo [valoradicionalanotacion] no superar 200 caracteres. Para planillas de tipo [S] en NOVEDADES [1]
	 * */
	public static final int VALOR_INVALIDO_NOVEDAD_SLN = 20138;
	
	/**
	 * No se puede agregar este registro debido a que existe una licencia por comisión registrada en este periodo, elimine primero el registro anterior
	 * */
	public static final int NO_SE_PUEDE_AGREGAR_REG_TIPO_A_COMISION = 20139;
	
	/**
	 * No se puede agregar este registro debido a que existen registros de ingreso, retiro o días laborados pertenecientes a la planilla
	 * */
	public static final int NO_SE_PUEDE_AGREGAR_REG_TIPO_A_SLN = 20140;
	
	/**
	 * No se puede agregar este registro debido a que existen registros de ingreso, retiro o licencias pertenecientes a la planilla
	 * */
	public static final int NO_SE_PUEDE_AGREGAR_REG_TIPO_A_DIAS_LABORADOS = 20141;
	
	/**
	 * Error 2019: Registro día laborado obligatorio en ausencia de registro tipo FONSTI1 (Circular 15 de 2015 numeral 4)
	 * */
	public static final int REGISTRO_A_PARA_REGISTRO_SLN_NO_CONFIGURADO = 20142;
	
	/**
	 * Error 2020: Registro tipo FONSTI1 obligatorio para registro tipo [COM]
	 * */
	public static final int REGISTRO_A_PARA_REGISTRO_COMISION_NO_CONFIGURADO = 20143;
	
	/**
	 * Proceso no permitido: No puede registrar [NOVEDAD] con [NOVEDAD-RET] previo
	 * */
	public static final int NOVEDAD_SLN_COM_CON_RETIRO_SLN = 20144;
	
	/**
	 * Proceso no permitido: Existe un registro de error agrupado a otro registro con esta misma novedad en el mismo periodo
	 * */
	public static final int EXISTE_ERROR_SLN_COM_AGRUPADO_OTRO_REGISTRO = 20145;
	
	/**
	 * Número de días inválido para la informacion de [NOVEDADES] con líneas de registro [1] (1D Sln Comis Tco45)
	 * */
	public static final int DIAS_INVALIDOS_SLN_COM_COT_45 = 20146;
	
	/**
	 * No existe alguna línea de registro [2] de [Misma Adm] pero de tipo [J], [X] o [N] con días menores a 30 (1D Sln Comis Tco45)
	 * */
	public static final int DIAS_MENORES_QUE_30_SIN_EXISTIR_NOVEDADES_PERMITIDAS_COT_45 = 20147;
	
	/**
	 * En las novedades permitidas para planillas de tipo [J], se admite el reporte de múltiples registros tipo [J], pero dentro del mismo subsistema solo se puede reportar una vez (Cir. 13 de 2018 - P1D1 Planjit JuntaDirct CIP43)
	 * */
	public static final int PLANILLAJ_MULTIPLE_REGT02_MISMO_COT = 20148;
	
	/**
	 * Proceso no permitido: Las planillas del tipo [J] no admiten novedades diferentes a INGRESO - JD
	 * */
	public static final int PLANILLAJ_NO_PERMITE_NOVEDADES = 20149;
	
	/**
	 * Todos los registros de tipo [FSPFSP] deben tener "valoribccaja" diferente a [0] (Planilla [J/X] - CIP 3 Error 14C)
	 * */
	public static final int IBC_DEBE_SER_CERO = 20150;
	
	/**
	 * Todos los registros de tipo [FSPFSP] deben tener días cotizados diferente a [0] (Planilla [J/X] - CIP 1 Error 14B)
	 * */
	public static final int DIAS_DEBE_SER_CERO = 20151;
	
	/**
	 * Todos los registros FSPFSP, deberán tener días igual a cero, en el caso de planillas tipo N y Cargue Inicial cuando el valor no retenido no genere aporte (10 Apor Ext Jud CIP 6 - Error 2021)
	 * 
	 * Nota: El valor de salario básico de un registro FSP JUEZ debe ser igual a la sumatoria de todos los registros FSP JUEZ procesados en el mismo número de planilla y mes.
	 * */
	public static final int PLANILLAN_VALOR_CERO_SIN_NOVEDAD = 20152;
	
	/**
	 * Valor CCF debe ser CERO cuando el valor por parafiscales es mayor a CERO ( 48=1)
	 * */
	public static final int TARIFA_PARAFISCALES_MAYORCERO_CCF_ENCERO = 20153;
	
	/**
	 * Cuando 29 es CERO, tanto el campo 48 DEBE ser CERO
	 * */
	public static final int TARIFA_CCF_MAYORCERO_PARAFISCALES_ENCERO = 20154;
	
	/**
	 * Si existe más de un cotizante con el tipo [CZTE] EXONERADO LEY [1607], el valor de los parafiscales de las líneas registradas deberá ser el mismo
	 * */
	public static final int MULTIPLES_CZTES_EXONERADO_LEY1607_DIFERENTES_VALORES = 20155;
	
	/**
	 * El tipo de cotizante [10] o [12] debe estar seguido de un número de dos dígitos refereido a la administradora de pensión asociada.
	 * Ejemplo: 10 Pensiones Cuotas Partes [81], la reserva en ISD es para el valor: 10 Subdividido.
	 */
	public static final int CODIGO_ADMINISTRADORA_NOASOCIADO_COTIZANTE = 20156;
	
	/**
	 * Campo 48 o campo 49 requerido
	 * */
	public static final int CAMPO48_O_CAMPO49_REQ = 20157;
	
	/**
	 * Novedad requerida
	 * */
	public static final int NOVEDAD_REQUERIDA = 20158;
	
	/**
	 * Este campo es requerido al registrar las novedades [A1] y [A2] en planillas tipo [N]
	 * */
	public static final int CAMPO_REQUERIDO = 20159;
	
	/**
	 * Novedades de traslado TAE y TDE reportadas simultáneamente
	 * */
	public static final int NOVEDAD_TRASLADO_TAE_TDE_SIMULTANEA = 20160;
	
	/**
	 * Cuando el aportante sea persona Natural debe ser en Mayusculas sin caracteres especiales ( ) , . : ' ; _ / [ ] -
	 * */
	public static final int CARACTERES_NO_VALIDOS = 20161;
	
	/**
	 * Recuerde que el campo tiene como máximo 20 caracteres y el primer apellido debe dividirse entre los campos:
	 * Nombre Cotizante: Columna 6
	 * Segundo Apellido: Columna 7
	 * */
	public static final int CANTIDAD_CARACTERES_NOMBRES = 20162;
	
	/**
	 *  Valor no permitido para este campo según el tipo de cotizante [.  Administradora Salud]
	 * */
	public static final int VALOR_NO_APLICA_PARA_TP_COTIZANTE = 20163;
	
	/**
	 * Debe ser un código válido registrado en la tabla de [adminstradoras de salud]
	 * */
	public static final int COD_ADMINISTRADORA_SALUD_INVALIDO = 20164;

	/**
	 * Debe ser un código válido registrado en la tabla de [Adminstradores de riesgos lebaoates]
	 * */
	public static final int COD_ADMIN_RIESGOS_REGTP2_INVALIDO = 20165;
	
	/**
	 * PNLLA M - El período de liquidación no corresponde al mes inmediatamente anterior al período de pago (01B Período pago Inválido)
	 */
	public static final int PERIODO_LIQUIDACION_NO_VALIDO_PLANILLA_M = 20166;
	
	/**
	 * Capturar aporte de subsistema. El sistema no permite validar el aporte
	 */
	public static final int APORTE_SUBSISTEMA_OBLIGATORIO = 20167;
	
	/**
	 * Error en tipo cotizante TP40: Dato no permitido, la columna TIP-TAR no se puede diligenciar.
	 */
	public static final int CZTE_TP40_INVALIDO = 20168;
	
	/**
	 * Error en tipo cotizante TP 4: No se permiten aportes en estos campos
	 */
	public static final int CZTE_TP4_VALOR_IBC_APORTE_INVALIDO = 20169;
	
	/**
	 * Los valores de COTIZANTE EXONERADO del registro de ingreso es diferente al registro de cotización. Debe ser igual para el mismo periodo.
	 */
	public static final int COTIZANTE_EXONERADO_DIFERENTE_COTIZANTE_EXONERADO_REG_C = 20170;
	
	/**
	 * Longitud inválida del número de planilla asociada. Recuerde que la longitud máxima es de 10 caracteres [Num. Planilla referida]
	 */
	public static final int LONGITUD_NUM_PLA_REFERIDA_INVALIDA = 20171;
	
	/**
	 * El aportante no está obligado a realizar aportes con días cotizados mayor a cero y sin IBC de Subprocesos U y J.
	 */
	public static final int IBC_CERO_CUANDO_DIAS_MAYOR_CERO = 20172;
	
	/**
	 * No está permitido realizar novedades de traslado T.AE/TDE simultáneas con el reporte de una administradora de salud.
	 */
	public static final int NOVEDAD_TAE_TDE_INVALIDA_ADMIN_SALUD_REPORTADA = 20173;
	
	/**
	 * 1. Columna J: Número de planilla referida sólo aplica en planillas tipo E
	 * 2. Columna L: Número de planilla referida sólo aplica en planillas tipo E
	 */
	public static final int NUM_PLANILLA_REFERIDA_NO_APLICA_TIPO_PLANILLA = 20174;
	
	/**
	 * 1. Columna K: Fecha de pago Referida sólo aplica en planillas tipo E
	 * 2. Columna M: Fecha de pago Referida sólo aplica en planillas tipo E
	 */
	public static final int FECHA_PAGO_REFERIDA_NO_APLICA_TIPO_PLANILLA = 20175;
	
	/**
	 * Si su empresa NO cotiza ARP por la mayoría de sus empleados, debe indicar el Código ARP para la novedad.
	 */
	public static final int TARIFA_ARP_INVALIDA = 20176;
	
	/**
	 * Novedad no válida para el subtipo de cotizante de registro C.
	 */
	public static final int NOVEDAD_INVALIDA_X_SUBTIPO_COTIZANTE = 20177;
	
	/**
	 * El perido de la cotización del cotizante es diferente al indicado en la planilla
	 */
	public static final int SUBTP_COTIZANTE_11_12_PERIODO_NO_VALIDO = 20178;
	
	/**
	 * Obligatorio el código de administradora Pensioens cuando se reportan las novedades [TAP] o [TAE].
	 */
	public static final int NOV_TAP_REPORTADA_COD_ADM_PENSIONES_NULL = 20179;
	
	/**
	 * Obligatorio el código de administradora de Salud cuando se reporta la novedad [TAE].
	 */
	public static final int NOV_TAE_REPORTADA_COD_ADM_SALUD_NULL = 20180;
	
	/**
	 * Código de Administradora de Pensiones es obligatorio cuando se reportan novedades TAP.
	 */
	public static final int COD_ADM_PENSIONES_REPOR_NOV_TAP_NULL = 20181;
	
	/**
	 * Código Administradora de Salud es obligatorio cuando se reporta la novedad [TAE]
	 */
	public static final int COD_ADM_SALUD_REPOR_NOV_TAE_NULL = 20182;
	
	/**
	 * El cotizante no pertenece Régimen Exceptuado y tiene código administradora de pensiones que no aplica.
	 */
	public static final int COD_ADM_PENSION_NO_APLICA_COTIZANTE = 20183;
	
	/**
	 * El número de días cotizados del cotizante es superior a 30.
	 */
	public static final int DIAS_COTIZANTE_MAYOR_30 = 20184;
	
	/**
	 * La novedad [SLN] o [COM] NO aplica al cotizante con tipo 23.
	 */
	public static final int NOVEDAD_INVALIDA_SLN_COM_COTIZANTE_23 = 20185;
	
	/**
	 * Si se reporta campo FSP para Otros Parafiscales el IBCCFDivideByCien  debe ser 0.00
	 */
	public static final int VALOR_FSP_NO_APLICA_PARA_IBC_REPORTADO = 20186;
	
	/**
	 * Cotizante repetido para el mismo período en el sistema, dos o múltiples veces con la misma información (1016 Cotz Planillu/l duplicado)
	 */
	public static final int COTIZANTE_REPETIDO_PNLLA_U = 20187;

	/**
	 * El número de días debe ser 0 menor a 30 para los registros tipo J con valor de número igual a X
	 */
	public static final int NUM_DIAS_INVALIDO_PNLLA_J_X = 20188;
	
	/**
	 * El nombre del cotizante no puede contener espacios en blanco al comienzo o final del mismo
	 */
	public static final int NOMBRE_CZTE_CONTIENE_ESPACIOS = 20189;
	
	/**
	 * El campo cotizante Exonerado es requerido
	 */
	public static final int CAMPO_COTIZANTE_EXONERADO_REQUERIDO_NO_VALIDADO = 20190;
	
	/**
	 * El tipo de documento del aportante principal no es el permitido, revisar la plantilla para identificar los tipos de documentos permitidos
	 */
	public static final int TIPO_DOCUMENTO_APORTANTE_NO_VALIDO = 20191;
	
	/**
	 * La nomina total es diferente a la suma de los empleados ingresados individualmente.
	 */
	public static final int VALOR_NOMINA_NO_COINCIDE = 20192;
	
	/**
	 * El Reporte del campo Cotizacion al ARP no está permitido para esta planilla  Recuerde que para las Planillas con Tipo 5 o IV, el valor debe ser nulo
	 */
	public static final int COTIZACION_OBLIGATORIA_ARP_PLANILLAT_INVALIDA = 20193;
	
	/**
	 * Los valores CERO y ESPACIO en el campo Indicador de Tarifa Especial de pensión aplican solo para las novedades TAP, TAE, ING y RET
	 */
	public static final int INDICADOR_TARIFA_ESPECIAL_PENSION_INVALIDO = 20194;
	
	/**
	 * El campo de fecha de ingreso está vacio
	 */
	public static final int FECHA_INGRESO_VACIA = 20195;
	
	/**
	 * El campo de fecha de ingreso no aplica cuando no existe novedad del tipo [ING]
	 */
	public static final int FECHA_INGRESO_NO_APLICA = 20196;
	
	/**
	 * El campo de fecha de retiro está vacio
	 */
	public static final int FECHA_RETIRO_VACIA = 20197;
	
	/**
	 * El campo de fecha de retiro no aplica cuando no existe novedad del tipo [RET]
	 */
	public static final int FECHA_RETIRO_NO_APLICA = 20198;
	
	/**
	 * El campo de fecha de inicio está vacio
	 */
	public static final int FECHA_INICIO_VACIA = 20199;
	
	/**
	 * El campo de fecha fin está vacio
	 */
	public static final int FECHA_FIN_VACIA= 20200;
	
	/**
	 * El campo de fecha de inicio no aplica cuando no existen novedades que lo requieran
	 */
	public static final int FECHA_INICIO_NO_APLICA = 20201;
	
	/**
	 * El campo de fecha fin no aplica cuando no existen novedades que lo requieran
	 */
	public static final int FECHA_FIN_NO_APLICA= 20202;
	
	/**
	 * El campo de fecha de ingreso no está en el período de cotización
	 */
	public static final int FECHA_INGRESO_NO_APLICA_PERIODO = 20203;
	
	/**
	 * El campo de fecha de retiro no está en el período de cotización
	 */
	public static final int FECHA_RETIRO_NO_APLICA_PERIODO = 20204;
	
	/**
	 * El campo de fecha de inicio no está en el período de cotización
	 */
	public static final int FECHA_INICIO_NO_APLICA_PERIODO = 20205;
	
	/**
	 * El campo de fecha fin no está en el período de cotización
	 */
	public static final int FECHA_FIN_NO_APLICA_PERIODO= 20206;
	
	/**
	 * El campo de fecha fin debe ser mayor a la fecha de inicio
	 */
	public static final int FECHA_FIN_MAYOR_FECHA_INICIO= 20207;
	
	/**
	 * El campo de fecha de ingreso debe ser menor a la fecha de inicio de otras novedades
	 */
	public static final int FECHA_ING_MENOR_OTRAS_NOVEDADES= 20208;
	
	/**
	 * El campo de fecha de retiro debe ser mayor a la fecha de fin de otras novedades
	 */
	public static final int FECHA_RET_MAYOR_OTRAS_NOVEDADES= 20209;
	
	/**
	 * El campo Ibc_Otros_Parafiscales no admite blancos o cero de acuerdo a los días reportados
	 */
	public static final int IBC_OTROS_PARAFISCALES_REQUERIDO= 20210;
	
	/**
	 * El campo Ibc_Otros_Parafiscales admite blancos o cero cuando la CCF declara días(1) y/o ING y RET
	 */
	public static final int IBC_OTROS_PARAFISCALES_OPCIONAL_CCF_VACIO= 20211;
	
	/**
	 * Este campo Ibc_Otros_Parafiscales arte no aplica cuando no todos los días se laboraron
	 */
	public static final int IBC_OTROS_PARAFISCALES_NO_APLICA= 20212;
	
	/**
	 * El campo horas laboradas es requerido para agrupar los días del cotizante
	 */
	public static final int HORAS_LABORADAS_REQUERIDO= 20213;
	
	/**
	 * La novedad COM no aplica para el tipo de cotizante
	 */
	public static final int NOVEDAD_COM_NO_APLICA_COTIZANTE= 20214;
	
	/**
	 * El campo COLOMBIANO EXT no puede estar vació
	 */
	public static final int COLOMBIANO_EXT_VACIO= 20215;

	/**
	 * El campo fecha de radicación no debe estar vacío
	 */
	public static final int FECHA_RADICACION_EXT_VACIO= 20216;
	
	/**
	 * El campo fecha de radicación debe ser válida
	 */
	public static final int FECHA_RADICACION_EXT_INVALIDA= 20217;
	
	/**
	 * El campo número de planilla referida es requerido para las Planillas Tipo H
	 */
	public static final int NUM_PLANILLA_REFERIDA_REQUERIDA= 20218;
	
	/**
	 * El campo fecha de pago referida es requerido a para las Planillas Tipo H
	 */
	public static final int FECHA_PAGO_REFERIDA_REQUERIDA= 20219;
	
	/**
	 * Error: Dato no permitido para la novedad registrada
	 */
	public static final int VALOR_C_ING_RET_NO_PERMITIDO= 20220;
	
	/**
	 * Error: NO es permitido registrar registros tipo C en novedades ING y/o RET para planilla A. Use el tipo registro de novedades A.
	 */
	public static final int VALOR_C_ING_RET_NO_PERMI_PLANILLA_A= 20221;
	
	/**
	 * Para el reporte de novedades, solo se admiten lineas de registro tipo [A] con días y una diferente con [marca.]
	 */
	public static final int VALOR_DIAS_NO_IGUAL_30= 20222;
	
	/**
	 * Campo con formato de fecha inválido
	 */
	public static final int CAMPO_FORMATO_FECHA_INVALIDO= 20223;
	
	/**
	 * Registro 2, la licencia por maternidad debe estar sin registro tipo 1
	 */
	public static final int REGISTRO_SIN_AUSENTISMO_INVALIDO= 20224;
	
	/**
	 * Dato requerido cuando el valor FSP del registro [AUS] es diferente de CERO
	 */
	public static final int APORTE_FSP_REQUERIDO_REG_AUSENTISMO= 20225;
	
	/**
	 * Dato no permitido: valor no retenido fondo de ahorro pensional Reg. tipo [2] registros de corrección [N], Para el esquema de financiación del nuevo régimen ANTICIPADA no se admite novedades con este valor
	 */
	public static final int VALOR_NO_RETENIDO_AVP_NO_PERMITIDO= 20226;

	/**
	 * No está permitido registrar este tipo de novedad porque ya existe un reporte en un período reciente.
	 */
	public static final int REPORTE_NOVEDAD_FUERA_PERIODO_SALUD= 20227;

    /**
     *  Dato no permitido: El valor de Aporte Fondo Pensión Pública no puede ser superior al valor aporte calculado con el IBC reportado (Sobregiro cuenta individual)
     */
    public static final int APORTE_FSP_NO_CORRESPONDE= 20228;

    /**
     *  Datos no corresponden a la información registrada en el subsistema salud cotizante Principal Independiente recuerde que debe informar los mismos datos del registro tipo 2 del Subsistema Salud
     */
    public static final int IBC_CCF_DIFERENTE_OTROS_PARAFISCALES_COT55= 20229;

    
}
