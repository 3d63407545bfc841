/*
 * Defines integer error codes as named constants for the planilla validation code to use. Most of
 * the constants are BASE_VALUE plus a fixed offset, so their values run from 9000 to 9207. Every
 * field of an interface is implicitly public, static and final. Because each field here is set
 * from constants, it is a compile-time constant, and the compiler copies its value into any class
 * that reads it. Any class that implements or names this interface gets these codes together with
 * the constants inherited from AppExceptionCodesConstants.
 */
package com.welvenex.pla.biz.exception;

import com.raltetix.exception.AppExceptionCodesConstants;

/**
 * Extends AppExceptionCodesConstants, so a class that implements this interface can use both sets
 * of codes by simple name. The values shown here are only checked for uniqueness against each
 * other, not against the parent's constants.
 */
public interface PlanillaValidadorExceptionCodes extends AppExceptionCodesConstants
{


    /**
     * Anchors every offset-based code below, so changing it shifts all of them together. For
     * example, with 10000 here, SALARIO_BASICO_NO_PUEDE_SER_CERO would become 10000 and
     * RN01_PLANILLA_REPETIDA_PARA_EL_MISMO_PERIODO_DE_LIQUIDACION would become 10026. Callers
     * inline these values at compile time, so any class compiled against the old base keeps the
     * old numbers until it is recompiled.
     */
    public int BASE_VALUE = 9000;
    
    /**
     * Offset 0, so this code equals BASE_VALUE itself, 9000. Each offset from here on is written
     * once, which keeps every BASE_VALUE-derived code in this interface distinct. If two names
     * shared an offset, they would share a value, and a switch using both as case labels would not
     * compile.
     */
    public int SALARIO_BASICO_NO_PUEDE_SER_CERO 							                 = BASE_VALUE +  0;
    public int SALARIO_INTEGRAL_DEBE_SER_MAYOR_QUE_X_SMMLV 					                 = BASE_VALUE +  1;
    public int VALOR_MONETARIO_SIN_DECIMALES                                                 = BASE_VALUE +  2;
    public int VALOR_A_PAGAR_NO_PUEDE_SER_MENOR_O_IGUAL_A_CERO                               = BASE_VALUE +  3;
    public int CANTIDAD_COTIZANTES_NO_SUPERA_TOTAL_EMPLEADOS_PLANILLA                        = BASE_VALUE +  4;
    public int NUMERO_PLANILLA_CONTIENE_EXACTAMENTE_X_DIGITOS                                = BASE_VALUE +  5;
    public int NUMERO_PLANILLA_CUANDO_PAGO_POR_OTROS_CANALES_NO_IGUAL_A_COD_OPERADOR         = BASE_VALUE +  6;
    public int APORTANTE_CLASE_NO_DEFINIDA_PARA_TIPO_APORTANTE                               = BASE_VALUE +  7;
    public int APORTANTE_NO_SE_ENCUENTRA_EN_APT_REGISTRADO                                   = BASE_VALUE +  8;
    public int SUMA_DESCUENTOS_SUBS_SALUD_NO_SUPERA_PORCENTAJE_VALOR_PAGO_DESCUENTOS         = BASE_VALUE +  9;
    /**
     * Offsets 10 to 12 give 9010, 9011 and 9012.
     */
    public int NUMERO_PLANILLA_NULO 										                 = BASE_VALUE + 10;
    public int VALOR_A_PAGAR_NULO            							                     = BASE_VALUE + 11;
    public int CANTIDAD_COTIZANTES_NULO         							                 = BASE_VALUE + 12;
    public int VALOR_DESCRITO_TOTAL_EMPLEADOS_PLANILLA                                       = BASE_VALUE + 13;
    public int FECHA_PAGO_OPORTUNA_NULL                                                      = BASE_VALUE + 14;
    public int SUMA_DESC_ARP_SUPERA_VALOR_PAGAR_SIN_DESC_ADM                                 = BASE_VALUE + 15;
    public int COTIZANTE_APORTA_UPC                                                          = BASE_VALUE + 16;
    public int COTIZANTE_NO_APORTA_UPC                                                       = BASE_VALUE + 17;
    public int RN018APORTANTE_DIFERE_COTIZANTE                                               = BASE_VALUE + 18;
    public int RN019APORTANTE_IGUAL_COTIZANTE                                                = BASE_VALUE + 19;
    public int RN024_DEBE_REPORTAR_EN_TODOS_LOS_PARAFISCALES                                 = BASE_VALUE + 20;
    public int RN028_DEBE_REPORTAR_EN_TODOS_LOS_PARAFISCALES                                 = BASE_VALUE + 21;
    public int RN030_CENTRO_DE_TRABAJO_DEBE_SER_IGUAL_NUMERO_IDENTIFICACION_APORTANTE        = BASE_VALUE + 22;
    public int TIPO_COTIZANTE_NO_APLICA                                                      = BASE_VALUE + 23;
    public int SUBTIPO_COTIZANTE_NO_APLICA                                                   = BASE_VALUE + 24;
    public int SUBTIPO_EXTRANJERIA_NO_APLICA                                                 = BASE_VALUE + 25;
    
    /**
     * Offset 26 gives 9026. The blank line before it only groups the declarations and does not
     * affect any value.
     */
    public int RN01_PLANILLA_REPETIDA_PARA_EL_MISMO_PERIODO_DE_LIQUIDACION    				 = BASE_VALUE + 26;
    public int RN0304_TIPO_PLANILLA_DIFERENTE_NO_SE_ENCUENTRA_EN_DB  						 = BASE_VALUE + 27;
    public int RN03_FORMA_SUCURSAL_NO_DEBE_TENER_UNICO_O_CONSOLIDADO 						 = BASE_VALUE + 28;
    public int RN04_FORMA_UNICO_O_CONSOLIDADO_NO_BEBE_TENER_SUCURSAL 						 = BASE_VALUE + 29;
    public int RN01_PLANILLA_M_N_PLANILLA_ASOCIADA_NO_SE_ENCUENTRA_PAGADA					 = BASE_VALUE + 30;
    public int TIPO_DOCUMENTO_COTIZANTE_NO_VALIDO 											 = BASE_VALUE + 31;
	public int SALARIO_MADRE_COMUNITARIO_MENOR_QUE_EL_PERMITIDO 							 = BASE_VALUE + 32;
	public int RN05_PLANILLA_TIPO_A_DEBE_TENER_PLANILLA_TIPO_E_PAGADA						 = BASE_VALUE + 33;
	public int RN06_PLANILLA_TIPO_A_FORMA_PRESENTACION_DIFERENTE_A_PLANILLA_TIPO_E 		 = BASE_VALUE + 34;
    public int RN05_PLANILLA_TIPO_E_SALUD_MES_ADELANTE_OTROS_PERIODOS 	                     = BASE_VALUE + 35;
    
	/**
	 * Offsets 36 and 37 give 9036 and 9037.
	 */
	public int RNNUMERO_MINIMO_DE_COTIZANTES_PARA_CLASE_A 			 						 = BASE_VALUE + 36;
	public int RNNUMERO_MAXIMO_DE_COTIZANTES_PARA_CLASE_B 								     = BASE_VALUE + 37;
	public int PERIODO_SALUD_NULO 															 = BASE_VALUE + 38;
	public int PERIODO_NO_SALUD_NULO 														 = BASE_VALUE + 39;
	public int RN09_PLANILLA_TIPO_A_PERIODO_SALUD_MES_EN_CURSO 							     = BASE_VALUE + 40;


	
	/**
	 * Offsets 41 to 44 give 9041 to 9044.
	 */
	public int INFO_APP_DTO_NULL			 												 = BASE_VALUE + 41;
	public int CODIGO_OPERADOR_APP_NULL		 												 = BASE_VALUE + 42;
	public int CODIGO_OPERADOR_ARC_NULL		 												 = BASE_VALUE + 43;
	public int CODIGO_OPERADOR_ARC_APP_DIFERENTES							                 = BASE_VALUE + 44;
	   
	/**
	 * Offset 45 gives 9045.
	 */
	public int PROBLEMAS_EN_LA_LECTURA_ARCHIVO                                               = BASE_VALUE + 45;
	   
	public int ARCHIVO_EN_PROCESO_NULL				 										 = BASE_VALUE + 46;
	public int ID_PLANILLA_NULL				 												 = BASE_VALUE + 47;
    
	public int ADMINISTRADORA_NO_ENCONTRADA	                      							 	 = BASE_VALUE + 48;
	public int PLANILLA_APORTANTE_DTO_NULL	                      							 	 = BASE_VALUE + 49;
        
	/**
	 * Offset 51 gives 9051. The codes that follow count up by one through 9057.
	 */
	public int INFORMACION_DEL_APORTANTE_NULL    											 = BASE_VALUE + 51;
	public int ID_SOI_APORTANTE_NULL    													 = BASE_VALUE + 52;
	public int PERIODO_DE_LIQUIDACION_NO_SALUD_NULL    										 = BASE_VALUE + 53;
	public int PERIODO_DE_LIQUIDACION_SALUD_NULL	    									 = BASE_VALUE + 54;    
	public int TIPO_DE_PLANILLA_NULL     													 = BASE_VALUE + 55;
	public int FORMA_PRESENTACION_NULL     													 = BASE_VALUE + 56;
	public int ID_DE_PLANILLA_NO_SE_ENCUENTRA_EN_DB     									 = BASE_VALUE + 57;
	/**
	 * The initializer continues on the next line. Java ignores the line break and the whitespace,
	 * so the value is BASE_VALUE + 58 = 9058.
	 */
	public int PLANILLA_NO_PUEDE_SER_ELIMINADA_ESTADO_DIFERENTE_DE_GUARDADA			 																
	 																						 = BASE_VALUE + 58;
	public int FORMA_ELABORACION_ARCHIVO_SERVICIO_NO_APLICA                                  = BASE_VALUE + 59;
	public int ESTADO_PLANILLA_NULL     													 = BASE_VALUE + 60;
	public int NUMERO_COTIZANTES_NO_PERMITIDO_CLASE_APORTANTE     						     = BASE_VALUE + 61;
	public int ID_NUMERO_PLANILLA_NULL	     												 = BASE_VALUE + 62;
	/**
	 * Offsets 63 to 70 give 9063 to 9070, one value per declaration.
	 */
	public int PLANILLA_SOPORTES_FILTER_NULL  											 	 = BASE_VALUE + 63;
	public int TIPO_COMPROBANTE_DE_PAGO_NULL  											 	 = BASE_VALUE + 64;
	public int FILTRO_CONSULTA_PLANILLA_NULL  											 	 = BASE_VALUE + 65;
	public int FILTRO_LIQ_DETALLADA_NULL  											 	 	 = BASE_VALUE + 66;
	public int FILTRO_LIG_GEN_ARP_NULL  											 	 	 = BASE_VALUE + 67;
	public int FILTRO_LIQ_GEN_PF_NULL  											 	 	     = BASE_VALUE + 68;
	public int FILTRO_LIQ_GEN_PENSION_NULL  											 	 = BASE_VALUE + 69;
	public int FILTRO_LIQ_GEN_SALUD_NULL  											 	 	 = BASE_VALUE + 70;
	

	/**
	 * As with the earlier split declaration, the initializer continues on the following line. The
	 * value is 9071.
	 */
	public int PLANILLA_NO_PUEDE_SER_DESHABILITADA_ESTADO_DIFERENTE_PAGOS_OTROS_CANALES	 											
   		 																				 = BASE_VALUE + 71;                                     
	public int PLANILLA_NO_PUEDE_SER_ELIMINADA_ESTADO_IGUAL_PAGADA                           = BASE_VALUE + 72;
	
	/**
	 * Offset 73 gives 9073.
	 */
	public int PLANILLA_SOPORTE_CON_DEMASIDA_INFO_ENVIO_POR_MAIL                             = BASE_VALUE + 73; 

	public int PLANILLA_SOPORTE_SIN_INFORMACION                                              = BASE_VALUE + 74; 
		

	/**
	 * Offsets 75 to 79 give 9075 to 9079.
	 */
	public int PLANILLA_SOPORTE_DEPARTAMENTO_NULL                                            = BASE_VALUE + 75;
	public int PLANILLA_SOPORTE_MUNICIPIO_NULL                                               = BASE_VALUE + 76;
	public int PLANILLA_SOPORTE_CBO_POR_DEPT_MUN_NULL                                        = BASE_VALUE + 77;
	public int PLANILLA_SOPORTE_LISTA_CENTRO_TRABAJO_NULL                                    = BASE_VALUE + 78;
	public int PLANILLA_SOPORTE_LISTA_COTIZANTES_NULL                                        = BASE_VALUE + 79;

	/**
	 * The extra spaces inside "+  80" do not change the sum, which is 9080.
	 */
	public int PLANILLA_SOLICITAR_CERTIFICACION_M_N                                          = BASE_VALUE +  80;

	public int PLANILLA_SOPORTE_TIPO_SUBSISTEMA_NULL                                         = BASE_VALUE +  81;

	public int ERROR_EN_LA_LECTURA_DE_INICIO_LINEA_ARCHIVO									= 82;
	
	/**
	 * This run of declarations covers offsets 83 to 103, so the codes go from 9083 to 9103 in
	 * source order. DIA_SUBSISTEMA_1_Y_30_INCLUSIVE, at 9100, sits inside the run.
	 */
	public int REG01_MODALIDAD_PLANILLA_NO_ENCONTRADA                                        = BASE_VALUE +  83;
	public int REG01_TIPO_DOC_NO_ENCONTRADO                                                  = BASE_VALUE +  84;
	public int REG01_TIPO_DOC_DIFERENTE_APORTANTE                                            = BASE_VALUE +  85;
	public int REG01_NUM_ID_DIFERENTE_APORTANTE                                              = BASE_VALUE +  86;
	public int REG01_NOMBRE_AP_DIFERENTE_APORTANTE                                           = BASE_VALUE +  87;
	public int REG01_PERIODO_SALUD_OBLIGATORIO                                               = BASE_VALUE +  88;
	public int REG01_TOTAL_EMPLEADOS_DIFERENTE_EN_APLICACION                                 = BASE_VALUE +  89;
	public int REG01_TOTAL_EMPLEADOS_MAYOR_EN_APLICACION                                     = BASE_VALUE + 90;
	public int REG01_DIGITO_VERIFICACION_DIFERENTE_APORTANTE                                 = BASE_VALUE + 91;
	public int REG01_TIPO_PLANILLA_NO_ENCONTRADO                                             = BASE_VALUE + 92;
	public int REG01_FORMA_PRESENTACION_NO_ENCONTRADO                                        = BASE_VALUE + 93;
	public int REG01_FORMA_PRESENTACION_DIFERENTE_APORTANTE                                  = BASE_VALUE + 94;
	public int REG01_CODIGO_SUCURSAL_DIFERENTE_APORTANTE                                     = BASE_VALUE + 95;
	public int REG01_NOMBRE_SUCURSAL_DIFERENTE_APORTANTE                                     = BASE_VALUE + 96;
	public int REG01_TIPO_APORTANTE_DIFERENTE_APORTANTE                                      = BASE_VALUE + 97;
	public int REG01_NO_PUEDE_SER_LEIDO                                                      = BASE_VALUE + 98;
	/**
	 * Offset 99 gives 9099. The next code, at offset 100, is the first to use a three-digit
	 * offset, giving 9100.
	 */
	public int REG01_EL_PRIMER_REG_DEL_ARCHIVO_NO_ES_TIPO_01                                 = BASE_VALUE + 99;
	public int DIA_SUBSISTEMA_1_Y_30_INCLUSIVE				                                 = BASE_VALUE + 100;
	public int REG01_COD_ADM_ARP_NO_VIGENTE							                         = BASE_VALUE + 101;
	public int REG01_COD_ADM_ARP_NO_EXISTE							                         = BASE_VALUE + 102;
	public int REG01_COD_ADM_ARP_DIFERENTE_APORTANTE  								         = BASE_VALUE + 103;
	
	/**
	 * Offset 104 gives 9104 and continues the count after the preceding run.
	 */
	public int PLANILLA_NO_PUEDE_SER_MODIFICADA_ESTADO_DIFERENTE_DE_GUARDADA                           = BASE_VALUE + 104;
	public int PLANILLA_PUBLICA_TIPO_N_ES_POR_RETROACTIVOS												= BASE_VALUE + 105;
	public int ERROR_DESCOMPRIMIR_ARCHIVO_ZIP_NO_ENCONTRADO 											= BASE_VALUE + 106;
	public int NO_EXISTEN_PARAMETROS_COTIZACION_PERIODO 												= BASE_VALUE + 107;
	public int CLASE_APORTANTE_C_NO_EXISTE_LISTA_PYMES_LEY59 			 												= BASE_VALUE + 108;
	public int PERIODO_DIFERENTE_CREACION_PLANILLAS_TIPO_A 												= BASE_VALUE + 109;
	public int PLANILLAS_TIPO_A_SOLO_EN_PRIMEROS_DIAS_HABILES 											= BASE_VALUE + 110;
	public int PLANILLAS_CON_PLA_ASOCIADA_NUMERO_PLA_ASOCIADA_NULL 									= BASE_VALUE + 111;
	public int PLANILLAS_CON_PLA_ASOCIADA_FECHA_DE_PAGO_ASOCIADA_NULL 									= BASE_VALUE + 112;
	public int PLANILLAS_CON_PLA_ASOCIADA_TIPO_PLANILLA_ASOCIADA_NULL 									= BASE_VALUE + 113;
	/**
	 * Offset 114 gives 9114.
	 */
	public int ADMINISTRADORA_ARP_INDARP_SOLO_TIPO_PLANILLA_I 											= BASE_VALUE + 114;
	public int RN10_PLANILLA_TIPO_A_SOBREPASO_NUMERO_DE_DIAS 											= BASE_VALUE + 115;
	public int RN12_PLANILLA_TIPO_A_COT_DEBE_TENER_NV_ING 												= BASE_VALUE + 116;
	public int TIPO_COTIZANTE_INDEPENDIENTE_AGREMIADO_ASOCIADO_NO_APLICA 								= BASE_VALUE + 117;
	public int TC_15_NO_VALIDO_PARA_TE_PUBLICA															= BASE_VALUE + 118;
	/**
	 * Offset 119 gives 9119.
	 */
	public int NO_EXISTE_PLANILLA_PAGADA_E     															= BASE_VALUE + 119;
	/**
	 * Offset 121 gives 9121.
	 */
	public int NO_EXISTE_PLANILLA_ELABORADA_E_PLANILLA_Y    											= BASE_VALUE + 121;
	public int FORMA_ELABORACION_DESHABILITAR_PA   														= BASE_VALUE + 122;
	public int ESTADO_DESHABILITAR_PA   																= BASE_VALUE + 123;
	public int TIPO_PLANILLA_PANTALLA_DIFERENTE_TIPO_PLANILLA_ARCHIVO   								= BASE_VALUE + 124;
	public int ERROR_TAMANO_ARCHIVO_SOPORTES_ENVIO_CORREO   											= BASE_VALUE + 125;
	public int ERROR_SOPORTES_CREACION_ZIP   															= BASE_VALUE + 126;
	public int ERROR_COPIANDO_ARCHIVO_SOPORTES   														= BASE_VALUE + 127;
	public int ERROR_PROPIEDAD_SOPORTES   																= BASE_VALUE + 128;
	public int ERROR_PARAMETRO_SOPORTES   																= BASE_VALUE + 129;
	public int ERROR_COPIANDO_BD_SOPORTES   															= BASE_VALUE + 130;
	/**
	 * Offset 131 gives 9131.
	 */
	public int REG01_MODALIDAD_DIFERENTE_A_CERO															= BASE_VALUE + 131;
	public int RN05_PLANILLA_TIPO_Y_DEBE_TENER_PLANILLA_TIPO_E											= BASE_VALUE + 132;

	/**
	 * Offset 133 gives 9133. The tighter spacing has no effect on the value.
	 */
	public int TIPO_PLANILLA_INVALIDO = BASE_VALUE + 133;
	
	/**
	 * Offsets 134 to 137 give 9134 to 9137.
	 */
	public int ERROR_ARCHIVOS_EN_ZIP_DIFERNETE_UNO 				= BASE_VALUE + 134;
	public int ERROR_CANTIDAD_PAGOS_INVALIDA 					= BASE_VALUE + 135;
	public int ERROR_LISTA_TIPO_PLANILLA_VACIA 					= BASE_VALUE + 136;
	public int RN08_PLANILLA_TIPO_Y_DIFERENTE_PERIODO 			= BASE_VALUE + 137;
	
	public int ERROR_TIPO_IDENTIFICACION_APORTANTE_REQUERIDO      = BASE_VALUE + 138;
	public int ERROR_NUM_IDENTIFICACION_APORTANTE_REQUERIDO       = BASE_VALUE + 139;
	
	/**
	 * Offsets 140 to 143 give 9140 to 9143.
	 */
	public int NO_EXISTEN_SALARIOS_MINIMOS 					= BASE_VALUE + 140;
	public int CENTRO_TRABAJO_INDEPENDIENTE_OBLIGATORIO 	= BASE_VALUE + 141;
	public int CENTRO_TRABAJO_INDEPENDIENTE_NUMERICO 		= BASE_VALUE + 142;
	public int ERROR_INESPERADO_REVALIDANDO_COTIZANTE 		= BASE_VALUE + 143;
	
	/**
	 * Offsets 144 and 145 give 9144 and 9145.
	 */
	public int PLANILLA_M_N_PERIODO_LIQUIDACION_DIFERENTE 		 = BASE_VALUE + 144;
	public int PLANILLA_M_N_PER_LIQ_SALUD_NO_ES_EL_SIGUIENTE_PER_LIQ_NO_SALUD = BASE_VALUE + 145;
	
	public int APELLIDO_CON_ESPACIOS_EN_BLANCO 					= BASE_VALUE + 146;
	
	public int NO_EXISTE_CONFIGURACION_DE_MORA 					= BASE_VALUE + 147;
	
	/**
	 * Offsets 148 to 150 give 9148, 9149 and 9150.
	 */
	public int NUM_PLANILLA_ASISTIDA_NO_GENERADO 					= BASE_VALUE + 148;
	public int EXISTE_PLANILLA_PAGADA_SOI1 					= BASE_VALUE + 149;
	public int SOPORTE_EN_GENERACION = BASE_VALUE + 150;
	
	public int PLANILLA_ARCHIVO_REPETIDA = BASE_VALUE + 151;

	public int ERROR_COPIANDO_ARCHIVO_ALMACENAMIENTO_BD = BASE_VALUE + 152;

	public int CONFIRMA_CALCULO_MORA = BASE_VALUE + 153;
	/**
	 * The sum is split over two lines. It still evaluates to a single compile-time constant, 9154.
	 */
	public int PLANILLA_NO_PUEDE_SER_ELIMINADA_POR_OTRO_APTE = BASE_VALUE
			+ 154;
	
	/**
	 * Offset 155 gives 9155. Alignment spaces before the equals sign are not significant.
	 */
	public int FORMA_PRESENTACION_NO_VALIDA                                  = BASE_VALUE + 155;
	public int PERIODO_LIQUIDACION_NO_VALIDO_PLANILLA_M 					= BASE_VALUE + 156;
	
	public int TIPO_PENSIONADO_NO_APLICA									= BASE_VALUE + 157;
	
	
	/**
	 * Offsets 158 and 159 give 9158 and 9159.
	 */
	public int REG01_NOMBRE_SUCURSAL_NULO									= BASE_VALUE + 158;
	public int REG01_CODIGO_SUCURSAL_NULO									= BASE_VALUE + 159;
	
	public int ERROR_UPC_NO_REQUERIDO = 20028;
	/**
	 * Offset 160 gives 9160. The offset-based codes from here on count upward from 9160.
	 */
	public int ERROR_ARCH_ZIP = BASE_VALUE + 160;
	public int CZTE_NO_APLICA_1607= BASE_VALUE + 161;
	public int PLANILLA_NO_APLICA_1607= BASE_VALUE + 162;
	public int PERIODO_SENA_ICBF_NO_APLICA_1607= BASE_VALUE + 163;
	public int SUBSISTEMA_SENA_ICBF_NO_APLICA_1607= BASE_VALUE + 164;
	/**
	 * Offset 165 gives 9165.
	 */
	public int TIPO_DOCUMENTO_COTIZANTE_ESPECIFICO_NO_VALIDO = BASE_VALUE + 165;
	
	/**
	 * Offsets 166 to 168 give 9166 to 9168.
	 */
	public int TIPO_COTIZANTE_41_NO_APLICA= BASE_VALUE + 166;
	public int TIPO_H_PLANILLAS_FECHA_INVALIDA= BASE_VALUE + 167;
	public int TIPO_PENSION_NO_VALIDO = BASE_VALUE + 168;
	
	public int SUB_CZTE_NO_APLICA_1607 = BASE_VALUE + 169; 
	/**
	 * Offset 170 gives 9170.
	 */
	public int NUMERO_PLANILLA_NO_EXISTE = BASE_VALUE + 170;
	
	public int CODIGO_OPERADOR_PILA_NO_COINCIDE = BASE_VALUE + 171;
	
	public int SUBTP_COTIZANTE_11_12_PERIODO_NO_VALIDO = BASE_VALUE + 172;
	
	/**
	 * Offsets 173 to 177 give 9173 to 9177, in declaration order.
	 */
	public int SUBTP_COTIZANTE_10_IBC_CCF_NO_VALIDO = BASE_VALUE + 173;
	public int COTIZANTE_19_CCF_NO_VALIDO = BASE_VALUE + 174;
	public int COTIZANTE_54_PENSIONADO_SOLO_PUBLICA = BASE_VALUE + 175;
	public int SOPORTE_POR_LIQUIDADOR_EN_GENERACION = BASE_VALUE + 176;
	public int ESTADO_DIFERENTE_CONSOLIDADA = BASE_VALUE + 177;
	
	public int PERIODO_LIQUIDACION_INVALIDO_TIPO_PLANILLA = BASE_VALUE + 178;
	
	/**
	 * Written as "BASE_VALUE +179" without a space after the plus sign. The value is still 9179.
	 */
	public int EXONERACION_NO_APLICA_TIPO_COTIZANTE = BASE_VALUE +179;
	
	public int ERROR_PLANILLA_K_PERSONA_JURIDICA = BASE_VALUE +180;
	
	/**
	 * Offsets 181 to 187 give 9181 to 9187.
	 */
	public int REG01_TIPO_PLANILLA_DIFERENTE_A_LA_EDITADA = BASE_VALUE +181;
	public int REG01_COD_SUCURSAL_DIFERENTE_A_LA_EDITADA = BASE_VALUE +182;
	public int REG01_NOM_SUCURSAL_DIFERENTE_A_LA_EDITADA = BASE_VALUE +183;
	public int REG01_PERIODO_NO_SALUD_DIFERENTE_A_LA_EDITADA = BASE_VALUE +184;
	public int REG01_PERIODO_SALUD_DIFERENTE_A_LA_EDITADA = BASE_VALUE +185;	
	public int PLANILLA_SOPORTE_CON_DEMASIDA_INFO_DESCARGA_SOPORTE = BASE_VALUE +186;
	public int REG01_NOM_APORTANTE_DIFERENTE_AL_EDITADO = BASE_VALUE +187;
	
	
	/**
	 * Offsets 188 to 192 give 9188 to 9192.
	 */
	public int TIPO_DOCUMENTO_NO_PERMITIDO_SUBTIPO_EXTRANJERIA = BASE_VALUE +188;
	public int DATOS_APTE_REGTP1_DIFERENTES_ARCHIVO1_PNLLA_U = BASE_VALUE +189;
	public int DATOS_APTE_REGTP1_PNLLA_U_DEPTO_MUNICIPIO_INVALIDO = BASE_VALUE +190;
	public int DATOS_APTE_REGTP1_PNLLA_U_FECHA_PAGO_ASOCIADA_NULL = BASE_VALUE +191;
	public int REPORTE_RUAF_EN_GENERACION = BASE_VALUE +192;	
	
	/**
	 * Offsets 193 to 197 give 9193 to 9197. Spacing differs between these lines, but the
	 * arithmetic does not.
	 */
	public int COTIZANTE_EXTRANJERIA_OBLIGATORIEDAD_NO_CORRESPONDE_APORTE =  BASE_VALUE +193;
	public int REVALIDACION_EXTRANJERIA_OBLIGATORIEDAD_NO_CORRESPONDE_APORTE = BASE_VALUE +194;
	public int DOCUMENTO_APTE_REGTP1_NO_VALIDOS												 = BASE_VALUE +195;
	public int DOCUMENTO_APTE_ARCHIVO_REGTP1_NO_VALIDOS	                                     = BASE_VALUE + 196;
	public int DOCUMENTO_REPRESENTANTE_LEGAL_ARCHIVO_REGTP1_NO_VALIDOS                       = BASE_VALUE + 197;

	/**
	 * Offset 198 gives 9198.
	 */
	public int NUMERO_HORAS_LABORADAS_OBLIGATORIO = BASE_VALUE +198; 
	
	/**
	 * Offsets 199 and 200 give 9199 and 9200.
	 */
	public int COTIZANTE_APORTE_SOLO_FSP_NO_INCLUIDO_EN_PLANILLA_NUEVA = BASE_VALUE + 199;
	public int REVALIDACION_APORTE_SOLO_FSP_NO_CORRESPONDE_APORTE = BASE_VALUE + 200;
	
	public int DOCUMENTO_NO_PERMITIDO_EXTRANJERO = BASE_VALUE + 201;
	/**
	 * Written as "BASE_VALUE+202" with no spaces. The value is 9202.
	 */
	public int TIPO_M_PLANILLAS_FECHA_INVALIDA = BASE_VALUE+202;
	public int COTIZANTE_INDEPENDIENTE_SUPERA_5SMMLV = BASE_VALUE+203;
	public int TIPO_PERSONA_NATURAL_COTIZANTE_EXONERADO = BASE_VALUE+204;
	
	/**
	 * Offsets 205 and 206 give 9205 and 9206.
	 */
	public int PERIODO_NO_VALIDO_PLANILLA_T = BASE_VALUE+205;
	public int TIPO_DOCUMENTO_NO_PERMITIDO_EXTRANJERIA = BASE_VALUE+206;
	
	/**
	 * Offset 207 gives 9207, the highest offset used in this interface. A code added after it with
	 * offset 208 would not match any BASE_VALUE-derived value declared here.
	 */
	public int PAGO_PLANILLA_TIPO_A_FUERA_DE_PERIODO_SALUD = BASE_VALUE+207;
}
