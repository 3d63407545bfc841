package com.welvenex.pla.biz.configuration;

import com.raltetix.common.properties.ConfigFilesProperties;
import com.raltetix.common.properties.EncryptedAndPlainProperties;
import com.raltetix.common.properties.VariableProperties;
import com.raltetix.exception.SystemException;

/**
 * Clase responsable de cargar todas las propiedades usadas por el sistema.
 * 
 * Se utiliza un patrón de tipo Singleton para que todas las clases usen las mismas
 * propiedades. Se aprovecha el caracter estatico de las propiedades para usar 
 * constantes en las llaves de las propiedades
 */
public class PlaPropertiesConfiguration {
	/**
	 * Propiedad que almacena los valores cargados del archivo de configuracion.
	 */
    private static final EncryptedAndPlainProperties p = new EncryptedAndPlainProperties();

    /**
    * Unica instancia de la clase
    */
    private static final PlaPropertiesConfiguration INSTANCIA = new PlaPropertiesConfiguration();
    
    /**
     * Llave para obtener el nom bre del archivo de configuraciond e este modulo.
     */
    public static final String RUTA_ARCHIVO_CONFIG_PLA = "archivo.config.pla";
    
    /**
     * Llave para obtener la ruta del archivo de separadores y tama[os de n,ombres de campo de tipos de registro 1747
     */
    public static final String RUTA_CONFIG_MAPEO_ARCHIVO1747 = "ruta.config.mapeo.archivo1747";
    
    /**
     * Llave para obtener la ruta del archivo de separadores y tama[os de n,ombres de campo de tipos de registro 2388
     */
    public static final String RUTA_CONFIG_MAPEO_ARCHIVO2388 = "ruta.config.mapeo.archivo2388";

    /**
     * Ruta a los resultados de los archivos de salida
     */
    public static final String RUTA_REMOTA_RPT = "ruta.remota.rpt";
    
    /**
     * Ruta a los resultados de los archivos de salida en los servidores backup
     */
    public static final String RUTA_REMOTA_RPT_ARC_SALIDA_BACK = "ruta.remota.rpt.arc.back";
    
    /**
     * Ruta a los resultados de los archivos de salida
     */
    public static final String RUTA_LOCAL_RPT = "ruta.local.rpt";

    /**
     * Nombre del reporte con las planillas de aportes que fueron rechazadas. Controlado por profile
     */
    public static final String RUTA_PLANTILLA_RPT_ERROR_ARCHIVOS = "ruta.plantilla.rpt.error";
    
    /**
     * Nombre del reporte con las planillas de aportes que fueron rechazadas. Controlado por profile BDUA
     */
    public static final String RUTA_PLANTILLA_RPT_ERROR_ARCHIVOS_BDUA = "ruta.plantilla.rpt.error.bdua";
    
    /**
     * Nombre del reporte con las planillas de aportes que fueron rechazadas. Controlado por profile ASOFONDOS
     */
    public static final String RUTA_PLANTILLA_RPT_ERROR_ARCHIVOS_ASOFONDOS = "ruta.plantilla.rpt.error.asofondos";
    
    /**
     * Nombre de la plantilla del reporte con el detalle de cotizantes
     */
    public static final String RUTA_PLANTILLA_RPT_DETALLE_COTIZANTES = "ruta.plantilla.rpt.detalleCotizantes";
    
    /**
     * nombre del reporte de resultados con el detalle algebraico por cada empresa y tipo de liquliadio en un periodo.
     */
    public static final String RUTA_RESULTADO_RPT_PLANILLAS_PRELIQUIDADAS = "ruta.resultado.rpt.planillasPreliquidadas";

    /**
     * Plantilla del reporte de liquidacion de planilla
     */
    public static final String RUTA_PLANTILLA_RPT_LIQUIDACION_PLANILLA = "ruta.plantilla.rpt.liquidacionPlanilla";

    /**
     * Nombre del archivo plano con las columnas de un cotizante en una planilla
     */
    public static final String RUTA_GENERAR_PLANILLA_EXCEL = "ruta.planilla.rpt";
    
    /**
     * Nombre del archivo plano con los cotizantes de una planilla
     */
    public static final String RUTA_GENERAR_COTIZANTES_EXCEL = "ruta.cotizante.rpt";

    /**
     * Ruta relativa de los archivos de entrada en el servidor
     */
    public static final String RUTA_ARCHIVO_ENTRADA_CARGUE_PLANILLAS = "ruta.cargue.archivos.planillas";

    /**
     * Nombre de la plantilla del archivo xls para los datos de revalidacion de cotizantes
     */
    public static final String RUTA_TEMPLATE_XLS_REVALIDACION_CZTES = "ruta.template.revalidacion.cztes";

    /**
     * Ruta al archivo xls con revalidacion de cotizantes
     */
    public static final String RUTA_XLS_REVALIDACION_CZTES = "ruta.xls.revalidacion.cztes";


    /**
     * Ruta al archivo config de mapeo archivo 1747 para correcciones
     */
    public static final String RUTA_CONFIG_MAPEO_ARCHIVO1747_CORRECCION = "ruta.config.mapeo.archivo1747.correccion";

    /**
    * Nombre de la plantilla del archivo xls para los errores corregibles
    */
   public static final String RUTA_TEMPLATE_XLS_ARCHIVO_ERRORES_CORREGIBLES_PLANILLA = "ruta.template.xls.archivo.errores.corregibles";
   

    /**
    * Ruta al archivo xls con errores corregibles de la planilla
    */
   public static final String RUTA_XLS_ARCHIVO_ERRORES_CORREGIBLES_PLANILLA = "ruta.local.xls.archivo.errores.corregibles";
   
   /**
    * Nombre Hoja Archivo errores operaciones corregibles de una Planilla XLS
    */
   public static final String NOMBRE_HOJA_ERRORES_CORRIGIBLES_XLS = "nombre.hoja.errores.corregibles.xls";

   /**
    * Nombre de la plantilla del archivo xls para los errores no corregibles
    */
   public static final String RUTA_TEMPLATE_XLS_ARCHIVO_ERRORES_NO_CORREGIBLES_PLANILLA = "ruta.template.xls.archivo.errores.no.corregibles";
   
    /**
    * Ruta al archivo xls con errores no corregibles de la planilla
    */
    public static final String RUTA_XLS_ARCHIVO_ERRORES_NO_CORREGIBLES_PLANILLA = "ruta.local.xls.archivo.errores.no.corregibles";
   
   /**
    * Nombre Hoja Archivo errores operaciones No corregibles de una Planilla XLS
    */
   public static final String NOMBRE_HOJA_ERRORES_NO_CORRIGIBLES_XLS = "nombre.hoja.errores.no.corregibles.xls";

   /**
    * Ruta al directorio con archivos de procesamiento durante el recálculo con correcciones
    */
   public static final String RUTA_GENERACION_ARCHIVOS_CORRECCIONES = "ruta.generacion.archivos.correcciones";
   
   /**
    * Ruta al directorio con archivos para el proceso de consulta de planilla por liquidador
    */
   public static final String RUTA_ARCHIVO_CONSULTA_PLA_POR_LIQUIDADOR = "ruta.archivo.consulta.pla.liquidador";
   
    /**
     * Parametro: Indica si debe aplicarse validacion a Oper1 contra BDUA
     */
    public static final String VALIDADOR_BDUA_HABILITADO = "validador.bdua.habilitado";
    
    
    /**
     * Parametro: Indica si debe aplicarse validacion de Fecha de Pago y acuerdo ASOFONDOS
     */
    public static final String VALIDADOR_ASOFONDO_HABILITADO = "validador.asofondo.habilitado";
    
    /**
     * Parametro: Indica si debe aplicarse nueva validacion del tipo y subtipo com/conversion
     */
    public static final String VALIDADOR_NUEVA_SLN_HABILITADA = "validacion.nueva.sln.habilitada";
    
        
    /**
     * Grupo de propiedades: almacena el valor de la SLN de las tarifas de <br>
     * aportes a pension.
     */
    public static final String TARIFAS_SLN_PENSION = "tarifas.sln.pension";
    

    /**
     * Grupo de propiedades: almacena el valor de la SLN de las tarifas de <br>
     * aportes a salud.
     */
    public static final String TARIFAS_SLN_SALUD = "tarifas.sln.salud";
    
    /**
     * Grupo de propiedades: almacena el valor de la SLN de las tarifas de <br>
     * aportes a salud para residente en el exterior.
     */
    public static final String TARIFAS_SLN_SALUD_RESIDENTE_EXT = "tarifas.sln.salud.residente.exterior";


    /**
     * Grupo de propiedades: almacena el valor de la SLN de las tarifas de <br>
     * aportes a salud para cotizante con tipo 47.
     */
    public static final String TARIFAS_SLN_SALUD_COT_47 = "tarifas.sln.salud.cot.47";
    
    /**
     * Grupo de propiedades: almacena el valor de la SLN de las tarifas un comp/conversion y bonos pensionales.
     */
    public static final String TARIFAS_SLN_COM_CONVERSION = "tarifas.sln.com.conversion";
    
    /**
     * Grupo de propiedades: almacena los valores de la tarifa de <br>
     * aportes a pension.
     */
    public static final String TARIFAS_PLANILLA_N_PLANILLA_REFERIDA_T_PENSION = "tarifas.planillaN.planillaReferidaT.pension";
    
    /**
     * Grupo de propiedades: almacena los valores de la tarifa de <br>
     * aportes a salud.
     */
    public static final String TARIFAS_PLANILLA_N_PLANILLA_REFERIDA_T_SALUD = "tarifas.planillaN.planillaReferidaT.salud";
    
    /**
     * Grupo de propiedades: almacena el valor de la tarifa de <br>
     * aportes a salud para residente en el exterior.
     */
    public static final String TARIFAS_PLANILLA_N_PLANILLA_REFERIDA_T_RESIDENTE_EXTERIOR = "tarifas.planillaN.planillaReferidaT.salud.residenteExterior";

    /**
     * Parametro: Define la cantidad de cotizantes para el almacenamiento en linea de las planillas, a 
     *            partir de la cantidad dada se debe almacenar las planillas de manera asincrona 
     */
    public static final String CANTIDAD_COTIZANTES_ALMACENAMIENTO_ENLINEA = "cantidad.cotizantes.almacenamiento.enlinea";
    
    
    /**
     * Parametro: Cantidad de hilos para el almacenamiento asincrono de las planillas
     */
    public static final String CANTIDAD_HILOS_ALMACENAMIENTO_ASINCRONO = "cantidad.hilos.almacenamiento.asincrono";
    
    /**
     * Parametro: Define las tarifas especiales que son para DL.
     */
    public static final String TARIFAS_ESPECIALES_DL = "tarifas.especiales.dl";

    /**
     * Parametro: Define las tarifas especiales que son para SLN.
     */
    public static final String TARIFAS_ESPECIALES_SLN = "tarifas.especiales.sln";
    
    /**
     * Parametro: Define el usuario administrador para el registro de tarifas especiales.
     */
    public static final String ADMIN_TARIFAS_ESPECIALES = "admin.tarifas.especiales";
    /**
     *  Ruta para descarga de activos SOPORTES
     */
    public static final String RUTA_SOP_ACTIVOS_DESCARGA = "ruta.sop.activos.descarga";
    
    /**
     * Cantidad maxima de resultados que se espera para consultar planillas en linea de recaudo
     */
    public static final String NUM_MAX_RESULTADOS_PLANILLAS = "num.max.resultados.planillas";
    
    /**
     * Ruta temporal para crear "puzzle" de resultados de planillas y cotizantes para empresa en linea de recaudo
     */
    public static final String RUTA_TEMPORAL_PLANILLA_ADMINISTRADORA_ZIP = "ruta.temporal.planilla.administradora.zip";
    
   /**
    * Ruta al archivo xls con el detalle las planillas de una administradora
    */
    public static final String RUTA_XLS_ARCHIVO_ADMINISTRADORA = "ruta.xls.arch.ejec.adm";
   
   /**
    * Nombre de la plantilla del archivo xls para el detalle las planillas de una administradora
    */
    public static final String RUTA_TEMPLATE_XLS_ARCH_ADMINISTRADORA = "ruta.template.xls.arch.adm";
    
    /**
     * Ruta del servicio del webservice para la notificación de los archivos
     * errados al módulo PCSS.
     */
    public static final String URL_SERVICIO_WEBSERCIVE_PCSS = "url.servicio.webservice.pcss";
    
    /**
     * Codigos de tipos de cotizantes dependientes clase D. No tienen numero de identificación,
     * se deben tener en cuenta como validas
     */
    public static final String COTIZANTES_DCTO_CLASE_D = "cztes.clase.d";
    
    /**
     * Subtipos de cotizantes de salud para la ley 1607
     */
    public static final String SUBTIPO_COTIZANTES_LEY_1607 = "subtipo.cztes.salud.pf";
    
    /**
     * Lista de novedades aceptadas para la czte 51
     */
    public static final String CZTE_51_NOVEDADES_VALIDAS = "czte.51.novedades.validas";

    /**
     * Lista de novedades invalidas para la czte 53
     */
    public static final String CZTE_53_NOVEDADES_INVALIDAS = "czte.53.novedades.invalidas";

    /**
     * Lista de novedades invalidas para la czte 54
     */
    public static final String CZTE_54_NOVEDADES_INVALIDAS = "czte.54.novedades.invalidas";

    /**
     * Lista de novedades invalidos para el subtipo de la czte 10
     */
    public static final String SUBTIPO_CZTE_10_NOVEDADES_INVALIDAS = "subtipo.czte.10.novedades.invalidas";

    /**
    * Lista de novedades no permitidas cuando la planilla de aportes es tipo U y el campo 26 del registro 2 es != 0
    */
    public static final String LISTA_NOVEDADES_NO_PERMITIDAS_COT_51 = "lista.novedades.no.permitidas.cot.51";
                
    /**
     * Lista de tp czte no validas para el campo SUBT (13-14) '01'
     */
    public static final String TP_CZTE_NO_VALIDA_COT_MAX = "tp.czte.no.valida.cot.max";
    
    /**
     * Grupo de propiedades: almacena el valor de la SLN de las tarifas de <br>
     * aportes a salud para cotizante con ley1607	
     */
    public static final String TARIFAS_SLN_SALUD_LEY_1607 = "tarifas.sln.salud.ley1607";

    /**
     * Ruta del reporte anual dian 
     */
    public static final String RUTA_PLANTILLA_RPT_REPORTE_ANUAL_DIAN = "ruta.plantilla.rpt.reporte.anual.dian";

    /**
     * Ruta del reporte anual dian Pensionados 
     */
    public static final String RUTA_PLANTILLA_RPT_REPORTE_ANUAL_DIAN_PENSIONADO = "ruta.plantilla.rpt.reporte.anual.dian.pensionado";


    /**
     * Nombre del archivo plano con las columnas del reporte anual dian
     */
    public static final String RUTA_GENERAR_REPORTE_ANUAL_DIAN = "ruta.reporte.anual.dian.rpt";
    
    /**
     * Lista de novedades permitidas cuando la planilla de aportes es tipo U y el campo 26 del registro 2 es == 0
     */
    public static final String LISTA_NOVEDADES_PERMITIDAS_COT_52 = "lista.novedades.permitidas.cot.52";
    
    /**
    * Lista de tp czte no validos para el campo APCC(105-108) si es diferente de cero
    */
    public static final String TP_CZTE_NO_APORTE_CAJA_COMPENSACION = "tp.czte.no.aporte.caja.compensacion";
    
    /**
     * Porcentaje de la tarifa de pension para la czte 36
     */
    public static final String TP_CZTE_36_PORCENTAJE_TARIFA_PENSION = "tp.czte.36.porcentaje.tarifa.pension";
    
    /**
     * Parametro: Cantidad de relaciones de pension para tipo planilla M, definido en la NR287 
     */
    public static final String PLANILLA_REFERIDA_M = "planilla.referida.M.NR287";

    /**
     * Parametro: Cantidad de relaciones de pension para tipo planilla N, definido en la NR287 
     */
    public static final String PLANILLA_REFERIDA_N = "planilla.referida.N.NR287";

    /**
     * Parametro: Codigo de la administradora FOSYGA 003
     */
    public static final String CODIGO_FOSYGA_MIN_003 = "codigo.admin.fosyga003";
    
    /**
     * Parametro: Código de aportantes aplican la NR 195
     * Para el tipo de pension 16
     */
    public static final String APORTANTES_APLICAN_TIPO_PENSION_16 = "aportantes.aplican.NR195";
    
    /**
     * Parametro: Permisos sobre pensionados
     * Identificador consulta de pensionados
     */
    public static final String SEGURIDAD_ID_CONSULTA_PENSIONADOS = "recurso.id.consulta.pensionados";
    
    /**
     * Parametro: Permisos sobre pensionados
     * Identificador liquidacion de pensionados
     */
    public static final String SEGURIDAD_ID_LIQUIDACION_PENSIONADOS = "recurso.id.liquidacion.pensionados";
    
    /**
     * Ruta del reporte de consulta general
     */
    public static final String RUTA_PLANTILLA_RPT_CONSULTA_GENERAL = "ruta.plantilla.rpt.ConsultaGeneral";
    
    /**
     * Nombre del archivo plano con las columnas del reporte de consulta general
     */
    public static final String RUTA_GENERAR_RPT_CONSULTA_GENERAL = "ruta.consulta.general.rpt";

    /**
     * Nombre del archivo plano con las columnas del reporte de consulta de planillas 
     */
    public static final String RUTA_GENERAR_RPT_CONSULTA_PLANILLAS_PB = "ruta.consulta.planillas.pb";

    /**
     * Ruta del reporte de consulta general de cuadre diario
     */
    public static final String RUTA_PLANTILLA_RPT_REPORTE_CUADRE_DIARIO = "ruta.plantilla.rpt.reporte.cuadre.diario";

    /**
     * Nombre del archivo plano con las columnas del reporte de consulta general de cuadre diario
     */
    public static final String RUTA_GENERAR_REPORTE_CUADRE_DIARIO = "ruta.reporte.cuadre.diario.rpt";

    /**
     * Ruta de la plantilla del reporte de entidad financiera
     */
    public static final String RUTA_PLANTILLA_RPT_REPORTE_ENTIDAD_FINANCIERA = "ruta.plantilla.rpt.reporte.entidad.financiera";
 
    /**
     * Nombre del archivo plano con las columnas del reporte de entidad financiera
     */
    public static final String RUTA_GENERAR_REPORTE_ENTIDAD_FINANCIERA = "ruta.reporte.entidad.financiera";

    /**
     * Ruta del reporte de consulta de archivo planilla
     */
    public static final String RUTA_PLANTILLA_ARCHIVOCONSULTA_GENERAL = "ruta.plantilla.ArchivoConsultaGeneral";
  
    /**
     * Nombre del archivo plano con las columnas del reporte de consulta general de archivo planilla
     */
    public static final String RUTA_GENERAR_ARCHIVO_CONSULTA_GENERAL = "ruta.consulta.general.archivo";

    /**
     * Flag para saber si está activo el caché de las afiliaciones.
     */
    public static final String CACHE_AFILIACIONES_ACTIVO = "cache.afiliaciones.activo";
    
    /**
     * Ruta de la plantilla del reporte de cotizantes por administradora
     */
    public static final String RUTA_PLANTILLA_RPT_CZTES_ADMON = "ruta.plantilla.rpt.cztes.admin";

    /**
     * Ruta del directorio donde se almacenan los archivos generados
     */
    public static final String RUTA_BASE_GEN_RPT_CZTES_ADMON = "ruta.gen.rpt.cztes.admin";  

    /**
     * Nombre del directorio donde se generan los reportes de cotizantes por administradora
     */
    public static final String NOMBRE_DIR_GEN_CZTES_ADMON = "nombre.dir.gen.cztes.admin";

    /**
     * Tipo empresa La validación V 37 2 SLN se omite si la empresa es agremiada y de naturaleza juridica = 991
     */
    public static final String TIPO_EMPRESA_APLICABILIDAD = "tipo.empresa.aplicabilidad";
    
    /**
     * Parametro: Ruta del archivo consecutivo de errores de pago unificado
     */
    public static final String RUTA_XLS_ARCHIVO_ERRORES_PAGO_UNIFICADO = "ruta.xls.archivo.errores.pago.unificado";
    
     /**
     * Parametro: Ruta del archivo consecutivo de informe previo de pago unificado
     */
    public static final String RUTA_XLS_INFORME_PREVIO_PAGO_UNIFICADO = "ruta.xls.informe.previo.pago.unificado";

    /**
     * Parametro: Nombre de la plantilla del archivo consecutivo de errores de pago unificado
     */
    public static final String RUTA_TEMPLATE_XLS_ARCHIVO_ERRORES_PAGO_UNIFICADO = "ruta.template.xls.archivo.errores.pago.unificado";

    /**
     * Parametro: Nombre de la plantilla del archivo consecutivo de informe previo de pago unificado
     */
    public static final String RUTA_TEMPLATE_XLS_INFORME_PREVIO_PAGO_UNIFICADO = "ruta.template.xls.informe.previo.pago.unificado";

    /**
     * Parámetro: Ruta de salida del reporte de usuarios autorizados por aportante
     */
    public static final String RUTA_XLS_REPORTE_USUARIOS_AUTORIZADOS = "ruta.xls.reporte.usuarios.autorizados";

    /**
     * Parámetro: Nombre de la plantilla del reporte de usuarios autorizados por aportante
     */
    public static final String RUTA_TEMPLATE_XLS_REPORTE_USUARIOS_AUTORIZADOS = "ruta.template.xls.reporte.usuarios.autorizados";

    /**
     * Parametro: Novedades czte 23 válidas
     */
    public static final String CZTE_23_NOVEDADES_VALIDAS = "czte.23.novedades.validas";

    /**
     * Parametro: Ruta del reporte de aportantes autorizados.
     */
    public static final String RUTA_REPORTE_APORTANTES_AUTORIZADOS = "ruta.reporte.aportantes.autorizados";

    /**
     * Parametro: fecha de referencia del registro mercantil
     */
    public static final String FECHA_REGISTRO_MERCANTIL = "fecha.registro.mercantil";
    
    /**
     * Parametro: fecha maxima de referencia del registro mercantil
     */
    public static final String FECHA_REGISTRO_MERCANTIL_MAXIMA = "fecha.registro.mercantilMaxima";

    /**
     * Parametro: dias minimos para la czte 30
     */
    public static final String CZTES_DIAS_MINIMOS_30 = "cztes.dias.minimos.30";

    /**
     * Parametro: Permisos sobre Documentos y  Tabla de Apoyos
     * Identificador Descarga de soportes de pago
     */
    public static final String SEGURIDAD_ID_DESCARGA_SOPORTES_PAGO = "recurso.id.descarga.soportes.pago";

    /**
     * Ruta para backup de archivos de planilas pensionados
     */
    public static final String RUTA_ARC_PNLLA_PEN_BACKUP = "ruta.backup.planillas.pen";

    /**
     * Ruta para backup de archivos de planilas activos
     */
    public static final String RUTA_ARC_PNLLA_ACTIVOS_BACKUP = "ruta.backup.planillas.act";
    
    /**
     * Flag: Códigos de planillas que pueden ser editadas en línea
     */    
    public static final String COD_PLANILLAS_EDICION_EN_LINEA = "codigos.planillas.edicion.enLinea";
    
    /**
     * Flag: Códigos de planillas que deben ser editadas por archivo
     */        
    public static final String COD_PLANILLAS_EDICION_POR_ARCHIVO = "codigos.planillas.edicion.porArchivo";
    
    /**
     * Ruta al archivo config de mapeo archivo 1747 tipo U
     */
    public static final String RUTA_CONFIG_MAPEO_ARCHIVO1747_PLANILLA_U = "ruta.config.mapeo.archivo1747.planilla.U";
    
    /**
     * Ruta al archivo config de mapeo archivo 2388 tipo U
     */
    public static final String RUTA_CONFIG_MAPEO_ARCHIVO2388_PLANILLA_U = "ruta.config.mapeo.archivo2388.planilla.U";
    
    /**
     * Parametro: ruta donde se descarga el archivo de RUAF para SOI
     */
    public static final String RUTA_ARCHIVO_REPORTE_RUAF_DESCARGA = "ruta.reporte.ruaf.descarga";
    
    /**
     * Parametro: ruta local en donde se guardan los archivos para RUAF para SOI
     */
    public static final String RUTA_REPORTE_RUAF_LOCAL = "ruta.reporte.ruaf.local";

    /**
     * Parametro: nombre del archivo INFO_TRABAJADORES
     */
    public static final String REPORTE_RUAF_NOMBRE_INFO = "reporte.ruaf.nombre.info";
    
    /**
     * Parametro: nombre del archivo TIPO_RESIDENCIA
     */
    public static final String REPORTE_RUAF_NOMBRE_RES = "reporte.ruaf.nombre.res";
    
    /**
     * Parametro: nombre del archivo EXTRANJERIA
     */
    public static final String REPORTE_RUAF_NOMBRE_EXT = "reporte.ruaf.nombre.ext";
    
    /**
     * Parametro: nombre del archivo OPERADOR
     */
    public static final String REPORTE_RUAF_NOMBRE_OPERADOR = "reporte.ruaf.nombre.operador";
    
    /**
     * Parametro: nombre del archivo PILO
     */
    public static final String REPORTE_RUAF_NOMBRE_PILO = "reporte.ruaf.nombre.pilo";
    
    /**
     * Parametro: nombre del archivo OP
     */
    public static final String REPORTE_RUAF_NOMBRE_OP = "reporte.ruaf.nombre.op";
    
    /**
     * Parametro: nombre del archivo CEROS
     */
    public static final String REPORTE_RUAF_NOMBRE_CEROS = "reporte.ruaf.nombre.ceros";
    
    /**
     * Parametro: nombre del archivo OPSOI
     */
    public static final String REPORTE_RUAF_NOMBRE_OPSOI = "reporte.ruaf.nombre.opsoi";
    
    /**
     * Parametro: ruta nombre para RUAF Historico SOI
     */
    public static final String RUTA_REPORTE_RUAF_NOMBRE = "ruta.reporte.ruta.nombre";

    /**
     * Parametro: ruta generacion reporte historicos Activos SOI1
     */
    public static final String RUTA_REPORTE_HISTORICOS_ACTIVOS_SOI1 = "ruta.reporte.historicos.activos.soi1";

    /**
     * Parametro: ruta plantilla para reporte historicos Activos SOI1
     */
    public static final String RUTA_TEMPLATE_REPORTE_HISTORICOS_ACTIVOS_SOI1 = "ruta.template.reporte.historicos.activos.soi1";

    /**
     * Parametro: ruta generacion reporte historicos Pensionados SOI1
     */
    public static final String RUTA_REPORTE_HISTORICOS_PENSIONADOS_SOI1 = "ruta.reporte.historicos.pensionados.soi1";

    /**
     * Parametro: ruta plantilla para reporte historicos Pensionados SOI1
     */
    public static final String RUTA_TEMPLATE_REPORTE_HISTORICOS_PENSIONADOS_SOI1 = "ruta.template.reporte.historicos.pensionados.soi1";

    /**
     * Parametro: id persmiso operador de informacion
     */
    public static final String ID_PERMISO_OPERADOR_INFORMACION = "id.permiso.operador.informacion";

    /**
     * Parametro: id persmiso operador de consulta
     */
    public static final String ID_PERMISO_OPERADOR_CONSULTA = "id.permiso.operador.consulta";

    /**
     * Fecha de construccion de las NR395
     */
    public static final String FECHA_CONSTRUCCION_NR395 = "conciliacion.fecha.construccion.nr395";

    /**
     * Nombre del archivo generado para la conciliación por ASOBANCARIA
     */
    public static final String ARCHIVO_ASOBANCARIA_NR395 = "conciliacion.archivo.asobancaria.nr395";
    
    /**
     * ruta local para descarga de archivos de PCSS
     */
    public static final String RUTA_LOCAL_DESCARGA_ARC_PCSS = "ruta.local.descarga.archivos.pcss";
    
    /**
     * Id del permiso de cantidad de errores mostrados en archivo
     * en la información de un aportante web
     */
    public static final String ID_PERMISO_CANTIDAD_ERRORES_ARCHIVO = "id.permiso.cantidad.errores.archivo";
    
    /**
     * Nombre de la plantilla del reporte de validacion previa en linea
     */
    public static final String RUTA_TEMPLATE_XLS_REPORT_VALIDACION_PREVIA = "ruta.template.xls.reporteValidacionEnLinea";
    
    /**
     * Nombre de la plantilla del reporte de validacion previa por archivo
     */
    public static final String RUTA_TEMPLATE_XLS_REPORT_VALIDACION_PREVIA_ARCHIVO = "ruta.template.xls.reporteValidacionPorArchivo";
    
    /**
     * Listado de entidades que aplican a PSE
     */
    public static final String CODIGOS_ENTIDADES_APLICA_TXT = "codigo.pse.entidades.aplica.txt";
    
    /**
     * Número de días hábiles que debe tener una afiliación mínima para validación
     * por retiro los días hábiles de independientes.
     */
    public static final String CANTIDAD_DIAS_HABILES_INDEPENDIENTES_RETIRO = "cantidad.dias.habiles.independientes.retiro";
    
    /**
     * Codigos tipo de cotizantes que son independientes.
     */
    public static final String CODS_TPS_COTIZANTES_INDEPENDIENTES = "cods.tp.cztes.independientes";
    
    /**
     * Lista de novedades aceptadas para la czte 56
     */
    public static final String CZTE_56_NOVEDADES_VALIDAS = "czte.56.novedades.validas";

    /**
     * Codigos tipo de cotizantes que son dependientes, según la NR415.
     */
    public static final String CODS_TPS_COTIZANTES_DEPENDIENTES_NR415 = "cods.tp.cztes.dependientes.nr415";
    
    /**
     * Codigos tipo de cotizantes que aplican a la validación de limite de SMMLV.
     */
    public static final String CODS_TPS_COTIZANTES_VALIDAR_SMMLV_LIMITE  = "cods.tp.cztes.validar.SMMLV.limite";
    
    /**
     * NEC160: Fecha inicial de vigencia para la nueva validación. (Se exceptuan novedades 04 y 51)
     */
    public static final String FECHA_INI_VIGENCIA_NEC160  = "nec160.fechaIniVigencia";
    
    /**
     * NEC160: Fecha final de vigencia para la nueva validación. (Se exceptuan novedades 04 y 51)
     */
    public static final String FECHA_FIN_VIGENCIA_NEC160  = "nec160.fechaFinVigencia";
    
    /**
     * NEC160: Tipos de empresa para aplicar la validación de IBC < 1 SMMLV por cotizante. (Se exceptuan novedades 04 y 51)
     */
    public static final String TIPO_EMPRESA_NEC160  = "nec160.idTipoEmpresa";
    
    /**
     * NEC160: Tipos de cotizante para aplicar la validación de IBC < 1 SMMLV por cotizante. (Se exceptuan novedades 04 y 51)
     */
    public static final String TIPO_COTIZANTE_NEC160  = "nec160.codTipoCotizante";
    
    /**
     * NEC160: Tarifas validas para el acumulado por cotizante de IBC < 1 SMMLV. (Se exceptuan novedades 04 y 51)
     */
    public static final String TARIFAS_VALIDAS_NEC160  = "nec160.tarifas";

    /**
     * NEC208: Fecha de referencia para la tabla de fosyga relacionada con los cotizantes de aportan por pensionados.
     */
    public static final String FECHA_PERIODO_REFERENCIA_APORTES_FOSY_PEN_PLA_L_Y_R = "nec208.fechaPeriodoReferencia";
    
    /**
     * Lista de novedades aceptadas para la czte 57
     */
    public static final String CZTE_57_NOVEDADES_VALIDAS = "czte.57.novedades.validas";
    
    /**
     * Lista de novedades aceptadas para la czte 58
     */
    public static final String CZTE_58_NOVEDADES_VALIDAS = "czte.58.novedades.validas";
    
    /**
     * Lista de novedades aceptadas para la czte 59
     */
    public static final String CZTE_59_NOVEDADES_VALIDAS = "czte.59.novedades.validas";
    
    /**
     * Lista de novedades validas para la liquidacion solo del fsp
     */
    public static final String LIQUIDACION_SOLO_FSP_NOVEDADES_VALIDAS = "liquidacion.solo.fsp.novedades.validas";
    
    /**
     * Parametro: Codigo de la administradora FOSYGA 001
     */
    public static final String CODIGO_FOSYGA_MIN_001 = "codigo.admin.fosyga001";
    
    /**
     * Ruta del reporte de pensionados del archivo de errores
     */
    public static final String RUTA_PLANTILLA_RPT_ERROR_ARCHIVOS_RUAF_PENSIONADOS = "ruta.plantilla.rpt.error.ruaf.pensionados";
    
    /**
     * Fecha de referencia para ejecutar la validación NEC164
     */
    public static final String NEC164_FECHA_CONDICION = "nec164.fechaCondicion";    
        
    /**
     * Códigos de tarifa de la validación NEC164
     */
    public static final String NEC164_TARIFAS = "nec164.tarifas";    
         
    /**
     * Fecha tope de la aplicabilidad de los beneficios UGPP
     */
    public static final String FECHA_FIN_BENEFICIOS_UGPP = "fecha.fin.beneficios.ugpp";    
    
    /**
     * Porcentaje para descuento de indicador de Aporte Voluntario = 2
     */
    public static final String PORCENTAJE_DESCUENTO_INDICADOR_2 = "porcentaje.descuento.indicador.2";
    
    /**
     * Porcentaje para descuento de indicador de Sanción moratoria = 3
     */
    public static final String PORCENTAJE_DESCUENTO_INDICADOR_3 = "porcentaje.descuento.indicador.3";
    
    /**
     * Porcentaje para descuento de indicador de Correcciones sin SLN = 4
     */
    public static final String PORCENTAJE_DESCUENTO_INDICADOR_4 = "porcentaje.descuento.indicador.4";
    
    /**
     * Porcentaje para descuento de indicador de Adición correcciones SLN = 5
     */
    public static final String PORCENTAJE_DESCUENTO_INDICADOR_5 = "porcentaje.descuento.indicador.5";
    
    /**
     * Porcentaje para descuento de indicador de Anulación de aportes = 6
     */
    public static final String PORCENTAJE_DESCUENTO_INDICADOR_6 = "porcentaje.descuento.indicador.6";
    
    /**
     * Porcentaje para descuento de indicador de Aportes voluntarios especiales = 7
     */
    public static final String PORCENTAJE_DESCUENTO_INDICADOR_7 = "porcentaje.descuento.indicador.7";
    
    /**
     * NEC264: Tipos y subtipos de cotizante exceptuados de la validación de IBC de Conjunto (Aportes a salud y pension) = IBC_arp 
     */
    public static final String NEC264_IBC_ARP_CZTE_TIPO_SUBTIPO_EXCEPCION = "nec264.ibc.arp.czte.tipo.subtipo";   
    
    /**
     * Lista de novedades aceptadas para la czte 60
     */
    public static final String CZTE_60_NOVEDADES_VALIDAS = "czte.60.novedades.validas";
    
    /**
     * NEC282: Naturaleza juridica tipo Publica para la tarifa de pension SLN
     */
    public static final String NEC282_TARIFAPENSIONSLN_NATURALEZA_PUBLICA = "nec282.tarifaPensionSLN.naturaleza.publica";
    
    /**
     * Runs exactly once, while the class is being initialized, because INSTANCIA is built in a
     * static initializer. This only works because the field p is declared above INSTANCIA. Static
     * fields are initialized in text order, so p already exists when this constructor fills it. If
     * the two declarations were swapped, p would still be null here and the load call would throw
     * a NullPointerException during class initialization.
     */
    private PlaPropertiesConfiguration() {
		// The path of this module's file is looked up in the general configuration through the key
		// RUTA_ARCHIVO_CONFIG_PLA. So that configuration must already hold that key before any
		// code first touches this class.
		ConfigFilesProperties props = ConfigFilesProperties.getInstance();
		String ruta = props.getValorPropiedad(RUTA_ARCHIVO_CONFIG_PLA);
        // Any failure here happens inside static initialization. The JVM reports it to the first
        // caller as an ExceptionInInitializerError. Any later use of the class in the same class
        // loader gets a NoClassDefFoundError, and there is no retry, so a bad or missing file
        // disables every property lookup until restart.
        try {
            // The values are loaded before variable replacement runs, because the replacement
            // works on the values already held in p. Reversing the two steps would leave the
            // placeholders unresolved.
            p.load(ruta);
            // Values are resolved in place inside p, once, at startup. Later changes to the
            // variables or to the file are not seen without a restart.
            VariableProperties.getInstance().replaceVariablesValues(p);
        } catch (Exception fne) {
            // The constructor declares no checked exceptions, so SystemException must be
            // unchecked. The original exception is kept as the cause, and the message includes the
            // path that failed to load.
            throw new SystemException("Error al intentar archivo de " // NOPMD
            		+ "configuracion: " + ruta + ", com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration.PlaPropertiesConfiguration()", fne); 
        }

    }
    
    /**
     * Obtener una instancia de da la clase.
     * 
     * @return devuelve la instancia de la clase.
     */
    public static PlaPropertiesConfiguration getInstance() {
        // Always returns the same instance, built when the class was initialized. No
        // synchronization is needed here, because the JVM makes class initialization thread-safe
        // and the field is final.
        return INSTANCIA;
    }

    /**
     * Obtiene el valor de una propiedad de negocio.
     * 
     * @param llave
     *            llave de la propiedad para la que se quiere obtener el valo.
     * @return cadena con el valor almacenado para la llave.
     */
    public String getValorPropiedad(String llave) {
        // Every instance reads the one static p. It is filled once during class initialization and
        // is not reassigned by any code in this class. The keys callers pass are meant to be the
        // constants declared above.
        return p.getProperty(llave);
    }

}
