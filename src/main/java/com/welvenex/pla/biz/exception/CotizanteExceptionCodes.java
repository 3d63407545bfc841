package com.welvenex.pla.biz.exception;

/**
 * Error codes for contributor (cotizante) validations, numbered from BASE_VALUE upward so the
 * number alone tells which interface a code belongs to. Fields in an interface are implicitly
 * public static final. Their values are compile-time constants copied into the classes that use
 * them, so any renumbering needs those callers recompiled too.
 */
public interface CotizanteExceptionCodes {
	/**
	 * Start of this interface's block. Every code here is BASE_VALUE plus an offset from 1 to 156,
	 * which covers 13001 to 13156. That keeps it clear of NovedadesExceptionCodes (12001 to 12035)
	 * and PlanillaConsultaExceptionCodes (8000 to 8082). Changing this shifts every code below it
	 * at once.
	 */
	int BASE_VALUE = 13000;
	

	/**
	 * Worked value: 13000 + 1 = 13001. The minimum and maximum cases get separate codes so a
	 * caller can tell which bound was crossed.
	 */
	int SALARIO_BASICO_MENOR_A_TOPE_MIN = BASE_VALUE + 1; //salárioBásico invalido
	int SALARIO_BASICO_MAYOR_A_TOPE_MAX = BASE_VALUE + 2; //salárioBásico invalido 
	/**
	 * Covers both ends of the range. DIAS_COTIZACION_MAXIMA_INVALIDA and
	 * DIAS_COTIZACION_MAXIMA_Y_MINIMA_INVALIDA further down report the bounds separately.
	 */
	int DIAS_COTIZADOS_INVALIDO = BASE_VALUE + 3;//El valor de días de cotización es menor o superior al rango permitido
	/**
	 * The CZTE_REPETIDO_* codes (offsets 4 to 11) each name one distinct reason a repeated
	 * contributor is rejected. Keep one code per reason so callers can tell them apart.
	 */
	int CZTE_REPETIDO_CZTE_ANTERIOR_NO_RET_NO_MULTIPLE_ARP = BASE_VALUE + 4;
	int CZTE_REPETIDO_ING_O_RET_NO_TODOS_SUBSISTEMAS = BASE_VALUE + 5;
	int CZTE_REPETIDO_DIA_RET_NO_MENOR_A_DIA_ING = BASE_VALUE + 6;
	int CZTE_REPETIDO_ARP_MISMA_ARP = BASE_VALUE + 7;
	int CZTE_REPETIDO_ARP_ADM_PENSION_DIFERENTE = BASE_VALUE + 8;
	int CZTE_REPETIDO_ARP_ADM_SALUD_DIFERENTE = BASE_VALUE + 9;
	int CZTE_REPETIDO_ARP_ADM_CCF_DIFERENTE = BASE_VALUE + 10;
	int CZTE_REPETIDO_ARP_SUMA_IBC_EXCEDE_TOPE = BASE_VALUE + 11;
	int CZTE_NO_EN_LISTADO_SUBTIPO = BASE_VALUE + 12;
	int CZTE_NO_EN_LISTADO_TIPO_41_42 = BASE_VALUE + 13;
	/**
	 * Offsets 14 to 18 form the contribution-value group. Codes are not kept in subject order, so
	 * later related checks appear at 65 to 69 and 71.
	 */
	int CZTE_ARC_CALCULO_APORTE_INCORRECTO = BASE_VALUE + 14;
	int CZTE_NINGUN_APORTE_MAYOR_CERO = BASE_VALUE + 15;
	int CZTE_APORTE_MENOR_QUE_CERO = BASE_VALUE + 16;
	int CZTE_PLA_TIPO_N_APORTE_REQUERIDO = BASE_VALUE + 17;
	/**
	 * Same description as VALOR_UPC_INVALIDO at offset 115, but the numbers differ (13018 versus
	 * 13115), so the two cannot be swapped for each other.
	 */
	int CZTE_VALOR_UPC_INVALIDO = BASE_VALUE + 18;//El valor suministrado de UPC adicional es incorrecto
	int ARP_REQUERIDA_NULA = BASE_VALUE + 19;
	int SALARIO_REQUERIDO_NULO = BASE_VALUE + 20;
	int SMMLV_REQUERIDO_NULO = BASE_VALUE + 21;
	int CODIGO_MUNICIPIO_INVALIDO = BASE_VALUE + 22;
	int CODIGO_DEPARTAMENTO_INVALIDO = BASE_VALUE + 23;
	int CODIGO_DEPARTAMENTO_MUNICIPIO_INVALIDO = BASE_VALUE + 24;
	int TARIFA_PENSION_INVALIDA = BASE_VALUE + 25;
	int TARIFA_SALUD_INVALIDA = BASE_VALUE + 26;
	int TARIFA_ARP_INVALIDA = BASE_VALUE + 27;
	int TARIFA_CCF_INVALIDA = BASE_VALUE + 28;
	int TARIFA_ICBF_INVALIDA = BASE_VALUE + 29;
	int TARIFA_SENA_INVALIDA = BASE_VALUE + 30;
	int TARIFA_ESAP_INVALIDA = BASE_VALUE + 31;
	int TARIFA_MINEDU_INVALIDA = BASE_VALUE + 32;
	/**
	 * Offsets 25 to 34 give one tariff code per subsystem, in the same subsystem order used by the
	 * rate checks that follow.
	 */
	int TARIFA_FSP_SOLIDARIDAD_INVALIDA = BASE_VALUE + 33;
	int TARIFA_FSP_SUBSISTENCIA_INVALIDA = BASE_VALUE + 34;
	int VALOR_DIAS_INVALIDO = BASE_VALUE + 35;
	int VALOR_IBC_INVALIDO = BASE_VALUE + 36;
	int CODIGO_ADMIN_INVALIDO_CCF = BASE_VALUE + 37;
	int VALOR_APORTE_FSP_SUBSISTENCIA_INVALIDO = BASE_VALUE + 38;
	int VALOR_APORTE_FSP_SOLIDARIDAD_INVALIDO = BASE_VALUE + 39;
	/**
	 * Offsets 40 to 49 give one rounding-mismatch code per subsystem IBC, in alphabetical order of
	 * subsystem: ARP, CCF, ESAP, ICBF, MINEDU, PENSION, SALUD, SENA, SOLIDARIDAD, SUBSISTENCIA.
	 */
	int VALOR_IBC_ARP_NO_COINCIDE_REDONDEADO = BASE_VALUE + 40;
	int VALOR_IBC_CCF_NO_COINCIDE_REDONDEADO = BASE_VALUE + 41;
	int VALOR_IBC_ESAP_NO_COINCIDE_REDONDEADO = BASE_VALUE + 42;
	int VALOR_IBC_ICBF_NO_COINCIDE_REDONDEADO = BASE_VALUE + 43;
	int VALOR_IBC_MINEDU_NO_COINCIDE_REDONDEADO = BASE_VALUE + 44;
	int VALOR_IBC_PENSION_NO_COINCIDE_REDONDEADO = BASE_VALUE + 45;
	int VALOR_IBC_SALUD_NO_COINCIDE_REDONDEADO = BASE_VALUE + 46;
	int VALOR_IBC_SENA_NO_COINCIDE_REDONDEADO = BASE_VALUE + 47;
	int VALOR_IBC_SOLIDARIDAD_NO_COINCIDE_REDONDEADO = BASE_VALUE + 48;
	int VALOR_IBC_SUBSISTENCIA_NO_COINCIDE_REDONDEADO = BASE_VALUE + 49;
	/**
	 * Offsets 50, 52 and 53 split the missing-ARP case into ING and RET together, ING only, and
	 * RET only. Offset 51 between them belongs to an unrelated check.
	 */
	int ARP_REQUERIDA_NULA_NOVEDADES_ING_RET = BASE_VALUE + 50;
	int VALOR_IBC_EDITADO_PENSION_MENOR_SALUD = BASE_VALUE + 51; 
	int ARP_REQUERIDA_NULA_NOVEDADES_ING = BASE_VALUE + 52;
	int ARP_REQUERIDA_NULA_NOVEDADES_RET = BASE_VALUE + 53;
	int VALOR_TARIFA_SOLIDARIDAD_REQUERIDO = BASE_VALUE + 54;
	int VALOR_TARIFA_PENSION_REQUERIDO = BASE_VALUE + 55;
	int VALOR_TARIFA_SUBSISTENCIA_REQUERIDO = BASE_VALUE + 56; 
	int CZTE_NO_EN_LISTADO_TIPO = BASE_VALUE + 57;
	int CZTE_NO_EN_LISTADO_EXTRANJERIA = BASE_VALUE + 58;
	
	int CZTE_PLANILLA_A_EXISTE_EN_PLANILLA_E = BASE_VALUE + 59;
	int PRIMER_NOMBRE_COMPUESTO = BASE_VALUE +60;
	
	int EDICION_DIAS_COTIZADOS_NO_PERMITIDA = BASE_VALUE + 61;
	int IBC_INVALIDO_N_REG_A_PLAN_N = BASE_VALUE + 62;
	int COTIZACION_MAYOR_IBC_N = BASE_VALUE + 63;
	int SALARIO_REQUERIDO_MAYOR_IGUAL_CERO = BASE_VALUE + 64;
	/**
	 * Offsets 65 to 68 are the negative-value checks, one each for contribution, IBC, days and
	 * UPC. Worked value: 13000 + 65 = 13065.
	 */
	int CZTE_R_COTIZACION_MENOR_QUE_CERO = BASE_VALUE + 65;
	int CZTE_R_IBC_MENOR_QUE_CERO = BASE_VALUE + 66;
	int CZTE_R_DIAS_MENOR_QUE_CERO = BASE_VALUE + 67;
	int CZTE_R_UPC_MENOR_QUE_CERO = BASE_VALUE + 68;
	
	int VALOR_APORTE_EN_ARCHIVO_DIFERENTE_VALOR_CALCULADO = BASE_VALUE + 69;
	int IBC_PF_EDITADO_NO_REDONDEADO = BASE_VALUE + 70;
	int APORTE_INVALIDO_REG_A_PLAN_N = BASE_VALUE + 71;
	
	int VALOR_DIAS_EDITADO_INVALIDO = BASE_VALUE + 72;
	int DIAS_EDITADO_CERO_IBC_MAYOR_CERO = BASE_VALUE + 73;
	int IBC_EDITADO_CERO_DIAS_MAYOR_CERO = BASE_VALUE + 74;
	int IBC_PF_EDITADO_MENOR_IBC_SISTEMA = BASE_VALUE + 75;
	int ADMIN_FUSIONADA_REG_A_PLAN_N = BASE_VALUE + 76;
	int ADMIN_ELIMINADA_REG_A_PLAN_N = BASE_VALUE + 77;
	int APORTE_FSP_NO_APLICA_PARA_COTIZANTE = BASE_VALUE + 78;
	
	int IBC_PF_EDITADO_MENOR_SALARIO_DEVENGADO = BASE_VALUE + 79;
	int ARP_CZTE_NO_CORRESPONDE_ARP_APTE = BASE_VALUE + 80;
	
	/**
	 * Offsets 81 to 85 and 107 compare the reported data against BDUA. Offsets 93 to 94 do the
	 * same against ASOFONDOS, and offsets 109 and 138 to 140 against RUAF.
	 */
	int COD_ADMINISTRADORA_DIFERENTE_BDUA =  BASE_VALUE + 81;//El código de la administradora no corresponde a la obtenida de BDUA
	int NOMBRES_APELLIDOS_COTIZANTE_DIFERENTE_BDUA =  BASE_VALUE + 82; //El nombre del cotizante es diferente al obtenido de BDUA
	int COTIZANTE_NO_EXISTE_EN_BDUA =  BASE_VALUE + 83;//El cotizante no existe en BDUA
	int VALOR_UPC_DIFERENTE_BDUA =  BASE_VALUE + 84;//El valor de la UPC adicional es diferente al obtenido de BDUA
	/**
	 * The trailing comment mentions the minimum wage, but the constant name refers to the basic
	 * salary (SALARIO_BASICO). Callers identify the check by the name and number, not by this
	 * note.
	 */
	int VALOR_IBC_SLN_COM_MENOR_SALARIO_BASICO =  BASE_VALUE + 85;//El IBC de Salud no debe ser menor al salario mínimo
	
	/**
	 * Offsets 86 to 89 apply to planilla X or XJ only.
	 */
	int CZTE_REPETIDO_PLANILLA_XJ =  BASE_VALUE + 86;
	
	int ERROR_CAMPO_REQUERIDO_PLANILLA_XJ= BASE_VALUE + 87;
	int COTIZACION_REQUERIDA_PLANILLA_XJ= BASE_VALUE + 88;
	int COTIZACION_ALGUN_SUBSISTEMA_REQUERIDA_PLANILLA_X= BASE_VALUE + 89;
	int ADMINISTRADORA_INVALIDA= BASE_VALUE + 90;
	int COTIZACION_FSP_SLN_INCORRECTA= BASE_VALUE + 91;
	
	int COTIZANTE_LEY1607_INCORRECTO = BASE_VALUE + 92;
	int COTIZANTE_NO_EXISTE_EN_ASOFONDOS = BASE_VALUE + 93;
	
	int COD_ADMINISTRADORA_DIFERENTE_ASOFONDO =  BASE_VALUE + 94;//El código de la administradora no corresponde a la obtenida
	
	/**
	 * Offsets 95 to 98 pair a pension code with a health code for the same rule. Pension always
	 * takes the lower number.
	 */
	int TOTAL_COTIZACION_PENSION_MAYOR_A_CERO_Y_MENOR_AL_PORCENTAJE_IBC_REPORTADO = BASE_VALUE +95;
	int TOTAL_COTIZACION_SALUD_MAYOR_A_CERO_Y_MENOR_AL_PORCENTAJE_IBC_REPORTADO = BASE_VALUE +96;	
	int ERROR_TOTAL_IBC_REPORTADO_PENSION = BASE_VALUE +97;
	int ERROR_TOTAL_IBC_REPORTADO_SALUD = BASE_VALUE +98;
	
	int TARIFA_FSP_SUBSISTENCIA_MAYOR_10_SMMLV_INVALIDA  = BASE_VALUE +99;
	int VALOR_IBC_NOVEDAD_MENOR_SALARIO_BASICO = BASE_VALUE +100;
	int APORTE_SUBSISTEMA_OBLIGATORIO  = BASE_VALUE +101;
	
	int CZTE_TP40_INVALIDO  = BASE_VALUE +102;
	int CZTE_TP4_VALOR_IBC_APORTE_INVALIDO  = BASE_VALUE +103;
	
	int SALARIO_BASICO_MAYOR_CERO  = BASE_VALUE +104;
	int COTIZANTE_TP_51_REPETIDO_NO_PERMITIDO  = BASE_VALUE +105;
	int COTIZANTE_APORTE_SUBSISTEMA_REQUERIDO  = BASE_VALUE +106;
	
	int COD_ADMINISTRADORA_DIFERENTE_AFP_BDUA =  BASE_VALUE + 107;
	int ADMINISTRADORA_REQUERIDA =  BASE_VALUE + 108;
	int COTIZANTE_NO_EXISTE_EN_RUAF =  BASE_VALUE + 109;
	
	int SALARIO_BASICO_ARP_IGUAL_1SMMLV  = BASE_VALUE +110;
	
	/**
	 * Offset 111 is for the upper bound alone. Offset 112 covers both bounds, even though the
	 * trailing text says "menor o igual".
	 */
	int DIAS_COTIZACION_MAXIMA_INVALIDA  = BASE_VALUE +111;//El valor de días de cotización es mayor al rango permitido
	int DIAS_COTIZACION_MAXIMA_Y_MINIMA_INVALIDA  = BASE_VALUE +112;//El valor de días de cotización es menor o igual al rango permitido
	
	/**
	 * Distinct from IBC_PF_EDITADO_MENOR_IBC_SISTEMA (13075). Both names describe the same
	 * comparison, and which one a caller raises is decided in the calling code.
	 */
	int IBC_PF_EDITADO_MENOR_IBC_SISTEMA_ERROR = BASE_VALUE +113;
	
	int COD_ADMINISTRADORA_DIFERENTE_BDUA_COINCIDENCIA_1 =  BASE_VALUE + 114;//El código del cotizante no coincide con el obtenido de BDUA
	/**
	 * Worked value: 13000 + 115 = 13115. Do not reuse CZTE_VALOR_UPC_INVALIDO (13018) for this
	 * case.
	 */
	int VALOR_UPC_INVALIDO = BASE_VALUE + 115;//El valor suministrado de UPC adicional es superio a 0 y la planilla esta tipo U
	
	int VALOR_UPC_EXISTE_BDUA = BASE_VALUE + 116;//El cotizante cuanta con un UPC adicional en BDUA - reportar 0..

	int COD_ADMINISTRADORA_INVALIDA_COTIZANTE = BASE_VALUE + 117;

	int IDEN_COT_DEBE_SER_DIFERENTE_A_IDEN_COT_PRINC  = BASE_VALUE +118; //El cotizante cuanta con un VSP debe ser diferente al Cotizante Principal

	int IDEN_COT_DEBE_SER_DIFERENTE_A_IDEN_COT_PRINC_PEN  = BASE_VALUE +119; //El cotizante cuanta con un VSP Pensionado debe ser diferente al Cotizante Principal

	int IBC_FUERA_DE_RANGO = BASE_VALUE +120;//El salario base se encuentra fuera del rango permitido
	
	/**
	 * Offsets 121 and 122 are planilla X checks, numbered after a rule identifier (RN016) rather
	 * than described by name.
	 */
	int COTIZANTE_PLANILLAX_RN016 = BASE_VALUE +121;//EL IBC total reportado a salud no cubre el IBC de los cotizantes reportados en planilla X para salud,

	int COTIZANTE_PLANILLAX_RN016_IBC_2_ADMIN = BASE_VALUE +122;//El IBC total reportado en planilla X para ADMIN no es único para cada Salud, esta duplicado,

	/**
	 * The trailing text repeats the one on offsets 1 and 2, but the name and number (13123)
	 * describe an IBC check at or above 10 salaries.
	 */
	int IBC_SALUD_MAYOR_IGUAL_10_SALARIOS = BASE_VALUE +123;//salárioBásico invalido
	
	int COTIZANTE_47_PLANILLA_T_INFO_RIESGOS = BASE_VALUE +124;//No debe existir un cotizante tipo 47 reportado en una planilla (tipo:x) apropiada para reportar información detallada del mes con respecto a la información de riesgos.
	
	int TARIFA_INVALIDA_COT_COL_EXT = BASE_VALUE +125;//La tarifa reportada por el cotizante colombiano en el exterior de IRL es inválida.
	
	int COTIZACION_SALUD_INVALIDA_COT_COL_EXT = BASE_VALUE +126;//El valor reportado del aporte a salud del cotizante colombiano en el exterior debe ser (IBCTieneOtrosConceptos * 4%)
	
	int NOVEDAD_INVALIDA_CZTE_INDEPENDIENTE_CANT_DIAS = BASE_VALUE + 127; //INACTIVO/SUSPENDIDO - Para un cotizante tipo 3/43/52 con novedad por suspensión por permiso (SPE/SUS/LMA) no se permite días menor a 30
	
	int NOVEDAD_INVALIDA_CZTE_INDEPENDIENTE_RETIRO = BASE_VALUE + 128;//El cotizante independiente no se encuentra activo como independiente
	
	int NOVEDAD_INVALIDA_CZTE_INDEPENDIENTE_CANT_DIAS_REVALIDACION = BASE_VALUE + 129; //El cotizante independiente se encuentra inactivo a la fecha de inicio de novedad
	
	int COTIZANTE_INVALIDO_PLANILLA_I = BASE_VALUE + 130;//NO EXISTE UN COTIZANTE VALIDO PARA LA PLANILLA.

	int COTIZANTE_REPETIDO_PLANILLA_I = BASE_VALUE + 131;//COTIZANTE REPETIDO DENTRO DE LA PLANILLA.
	
	int COTIZANTE_INVALIDO_PLANILLA_E = BASE_VALUE + 132;
	
	int COTIZANTE_INVALIDO_PLANILLA_E_ARCHIVO = BASE_VALUE + 133; // TIPO DE COTIZANTE INVALIDO PARA EL TIPO DE PLANILLA

	int COTIZANTE_REPETIDO_PLANILLA_I_ARCHIVO = BASE_VALUE + 134;//COTIZANTE REPETIDO DENTRO DE LA PLANILLA.
	
	int ADMIN_SUBSISTEMA_DIFERENTE = BASE_VALUE + 135;/*NO SE ENCONTRO LA ADMINISTRADORA PASES PARA EL DOCUMENTO*/
	int TIPO_SUBTIPO_CZTE_DIFERENTE = BASE_VALUE + 136;/*NO SE ENCONTRO LA COMBINACION DE TIPO Y SUB TIPO DE COTIZANTE, VERIFIQUE LOS VALORES REPORTADOS*/
	
	int DIAS_APORTE_INVALIDO = BASE_VALUE + 137;/* Para Mora de Ahorro Voluntario Pensional ¡ el cotizante no tiene 1 dia reportado en aporte */
	
	int PENSIONADO_EXISTE_EN_RUAF_ADMINISTRADORA_DIFERENTE_VIGENTE  = BASE_VALUE +138; //El Pensionado existe en RUAF con una afiliación definitiva y su código de administradora vigente es diferente al suministrado
	
	int PENSIONADO_NO_EXISTE_EN_RUAF  = BASE_VALUE +139; //El Pensionado no existe en RUAF

	int PENSIONADO_EXISTE_EN_RUAF_ADMINISTRADORA_NO_VIGENTE  = BASE_VALUE +140; //El Pensionado existe en RUAF con una afiliación no vigente

    int IBC_SUBSISTEMA_MENOR_SMMLV = BASE_VALUE +141; //El IBC para Subsistema menor a SMMLV

    int IBC_SUBSISTEMA_DIFERENTE = BASE_VALUE +142; //El IBC para Subsistema diferente al salario básico o menor a SMMLV

    int IBC_ADM_DIFERENTE_AL_CALCULADO = BASE_VALUE +143; //El IBC reportado por la admin es diferente al IBC calculado

	int FECHA_RADICACION_NO_CORRESPONDE_PRIMER_DIA_LIQUIDACION = BASE_VALUE + 144; //Fecha de radicación de la incapacidad debe ser igual al 1er día de Liquidación"

	int MULT_REGISTROS_CON_IGUAL_MARCACION_COLOMBIANO_EXTERIOR = BASE_VALUE +145; //En el SOI sólo se permite un registro con la marca de "es colombiano en el exterior" verdadero por cotizante por planilla u orden temporal. El aportante ha informado más de un registro con esta marca

	int MULT_REGISTROS_COLOMBIANO_EXTERIOR_FECHA_RAD_ANTERIOR_SIN_AUSENTISMO = BASE_VALUE +146; //En el SOI sólo se permite un registro con la marca de "es colombiano en el exterior" verdadero por cotizante por planilla u orden temporal, y la fecha de radicación debe ser posterior al último día del período de liquidación de los registros sin ausentismo. El aportante ha informado más de un registro con marca de "es colombiano en el exterior" verdadero, uno de ellos con fecha de radicación está incorrecta. ó El aportante ha informado más de un registro con marca de "es colombiano en el exterior" verdadero y con la misma fecha de radicación."

	int FECHA_RADICACION_EXTERIOR_MAYOR_PERIODO_SALUD_LIQ = BASE_VALUE +147; //En el SOI el periodo de liquidación de salud debe incluir dentro del rango la fecha de radicación de los registros con ausentismo. El aportante ha informado un registro con fecha de radicación fuera del periodo de salud liquidado.

	int TIPO_SUBTIPO_COTIZANTE_NOVALIDO = BASE_VALUE +148; //Usted no se encuentra en la lista de asociados para liquidar tal cotizante.

	int PAGO_PLANILLA_NO_PERMITIDO = BASE_VALUE +149; //Estimado aportante, no tiene permitido pagar las planillas de los cotizantes D1, D2 y D3

    /**
     * Offset 150 is followed directly by 152 in this interface. No constant here uses BASE_VALUE +
     * 151, so 13151 matches no name.
     */
    int CZTE_VALIDACION_MENSAJE_RIBI = BASE_VALUE + 150;

	int TIPO_CZTE_NO_VALIDO_REFORMA_TRIBUTARIA = BASE_VALUE + 152; //No se encuentra autorizado como independiente o facultativo, recuerde realizar el proceso de independiente/facultativo para reformar tributariamente.

	int SALARIO_BASICO_DIFERENTE_TOPES_IGUALES = BASE_VALUE + 153; //El valor del salario básico de salud y pensión es igual al tope mínimo y máximo a la vez, esto no es permitido.

	int COTIZANTE_NO_EXONERADO = BASE_VALUE + 154; //El cotizante se encuentra exento del pago de aporte para SENA e ICBF pero no esta exento del Aporte a Salud.

	int CARACTERES_INVALIDOS_REVALIDACION_COTIZANTE = BASE_VALUE + 155;//Usted está ingresando caracteres invalidos, por ende aun no puede revalidar este cotizante.

    /**
     * Highest offset in this block is 156, so the next new code should use BASE_VALUE + 157 to
     * avoid clashing with an existing number.
     */
    int COTIZANTE57_NO_PUEDE_ESTAR_CON_OTROS_COTIZANTES = BASE_VALUE + 156;//El cotizante con subtipo de cotizante  "[57] COTIZANTE CON PACTO DE SOLIDARIDAD" no se puede reportar con otros tipos y subtipos de cotizantes en la misma planilla tipo E o Mn sin información de apoyo de la unidad administrativa
}
