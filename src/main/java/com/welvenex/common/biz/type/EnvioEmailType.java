package com.welvenex.common.biz.type;

/**
 *Enum para almacenar los tipos de notificación que se enviaran notificaciones por email
 * Añadir cada proceso que requierea envío de notificaciones por e-mail
 *
 */
public enum EnvioEmailType {
	
	//SE AÑADEN LOS PROCESOS QUE NECESITAN EL ENVIO DE NOTIFICACIONES POR EMAIL
	
	//PROPIEDADES PARA EL ENVIO DE NOTIFICACIONES DE RECAUDO
	SONDA("sonda", "Propiedades para envio de correo para el proceso de confirmacion de pago de sonda para activos y pensionados"),
	/**
	 * Each constant pairs a property identifier with a description; the identifier returned by
	 * getIdPropiedad is the value other code matches on, so renaming it changes which notification
	 * properties are used.
	 */
	ARCH_CONFIRMACION_CON_RECHAZOS("archConfirmacionConRechazos", "Propiedades para envio de correo para el proceso de procesamiento de archivo de confirmacion de pago cuando se presentan rechazos"),
	ARCH_CONFIRMACION_SIN_RECHAZOS("archConfirmacionSinRechazos", "Propiedades para envio de correo para el proceso de procesamiento de archivo de confirmacion de pago cuando no se presentan rechazos"),
	ARCH_CONFIRMACION_NO_EXITOSO("archConfirmacionNoExitoso", "Propiedades para envio de correo para el proceso de procesamiento de archivo de confirmacion de pago cuando existen problemas de estructura en el archivo"),
	ARCHIVO_RECAUDO_INICIO("archivoRecaudoInicio", "Propiedades para envio de correo para notificar inicio de proceso de generacion de archivo para recaudo"),
	ARCHIVO_RECAUDO_FIN("archivoRecaudoFin", "Propiedades para envio de correo de resultados de proceso de generacion de archivo para recaudo"),
	ARCHIVO_RECAUDO_ERROR("archivoRecaudoError", "Propiedades para envio de correo para informar que el proceso de liquidacion masiva aun no ha terminado pero sin embargo se inicio de proceso de generacion de archivo para recaudo"),
	ARCHIVO_RECAUDO_REGENERACION (  "archivoRecaudoRegeneracion" ,  "Propiedades para envio de correo para notificar que finalizo la regenracion del archivo para recaudo"),
	
	CONSOLIDAR_ARCHIVO_RECAUDO_ERROR("consolidarArchivoRecaudoError", "Propiedades para envio de correo para informar que en el proceso de consolidacion de archivos de recaudo se presento un error"),
	/**
	 * The constant name says FIN but the identifier is consconsolidarArchivoRecaudoNotificacion;
	 * code matches by the identifier, not the constant name.
	 */
	CONSOLIDAR_ARCHIVO_RECAUDO_FIN("consolidarArchivoRecaudoNotificacion", "Propiedades para envio de correo para informar que el proceso de consolidacion de archivos de recaudo finalizo"),

	//PROPIEDADES PARA EL ENVIO DE NOTIFICACIONES DE LIQUIDACION MASIVA Y ALERTAS
	LIQUIDACION_MASIVA("liquidacionMasiva","Propiedades para envio de correo de resultados para proceso de liquidacion masiva"),
	ENVIO_ALERTAS("envioAlertas","Propiedades para envio de correo del proceso de envio de alertas"),
	
	//PROPIEDADES PARA EL ENVIO DE NOTIFICACIONES CENIT
	CENIT_UPLOAD("cenitUpload", "Propiedades para envio de correo de resultados para proceso cenit upload"),
	CENIT_DOWNLOAD("cenitDownload", "Propiedades para envio de correo de resultados para proceso cenit download"),
	
	//PROPIEDADES PARA EL ENVIO DE NOTIFICACIONES DE PROCESOS ZIP
	ZIP_ADMIN  ("zipAdmin"  , "Propiedades para envio de correo de resultados para proceso zip admin"),
	ZIP_OTROS_OPERADORES  ("zipOtrosOperadores"  , "Propiedades para envio de correo de resultados para proceso zip otros operadores"),
	ZIP_MINPS ("zipMinps"   , "Propiedades para envio de correo de resultados para proceso zip minps"),
	
	//PROPIEDADES PARA EL ENVIO DE NOTIFICACIONES DE MIGRACION
	MIGRACION_APORTANTES("migracionAportantes", "Propiedades para envio de correo de resultados para proceso de migracion de aportantes"),
	MIGRACION_PLANILLAS("migracionPlanillas", "Propiedades para envio de correo de resultados para proceso de migracion de planillas"),
	
	//PROPIEDADES PARA EL ENVIO DE NOTIFICACIONES DEL PROCESO Y REPROCESO DE PRELIQUIDACION
	PRELIQUIDACION_INICIO("preliquidacionInicio", "Propiedades para envio de correo para notificar inicio del proceso de preliquidacion de planillas para cotizantes activos"),
	PRELIQUIDACION_NOTIFICACION("preliquidacionNotificacion", "Propiedades para envio de correo para notificar la finalizacion del proceso de preliquidacion de planillas para cotizantes activos"),
	REPROCESO_PRELIQUIDACION_INICIO ("reprocesoPreliquidacionInicio", "Propiedades para envio de correo para notificar inicio del reproceso de preliquidacion de planillas para cotizantes activos"),
	REPROCESO_PRELIQUIDACION_NOTIFICACION ("reprocesoPreliquidacionNotificacion", "Propiedades para envio de correo para notificar la finalizacion del reproceso de preliquidacion de planillas para cotizantes activos"),
	
	//PROPIEDAD PARA EL ENVIO DE NOTIFICACIONES PARA FINALIZACION DE GENERACION SOPORTE HISTORICO PLANILLAS SOI
	SOPORTE_SOI1_NOTIFICACION("soportesSOI1Notificacion" , "Propiedad para envio de correo de notificacion generacion soporte historico planillas SOI"),
	
	// PROPIEDAD PARA EL ENVIO DE NOTIFICACIONES DE SOPORTE HISTORICO DE PLANILLAS SOI SIN DATOS
	SOPORTE_SOI1_NO_DATOS("soportesSOI1NoDatos" , "Propiedad para envio correo notificacion soporte historico planillas SOI sin datos"),
	
	//PROPIEDADES PARA LA NOTIFICACION DE TERMINO DE LA GENERACION DEL ARCHIVO FOSYGA PROPIEDADES
	ARCHIVO_FOSYGA_NOTIFICACION  ("archivoFosygaNotificacion"  ,  "Propiedades para envio de correo de resultados de proceso de generacion de archivo de fosyga"),
		
	//PROPIEDADES PARA LA NOTIFICACION DEL REPROCESO CENIT UPLOAD
	REPROCESO_CENIT_UPLOAD ("reprocesoCenitUpload" , "Propiedades para envio de correo de resultados para reproceso cenit upload"),
	/**
	 * Shares its description with REPROCESO_CENIT_UPLOAD; only the identifier tells the two apart.
	 */
	REPROCESO_CENIT_UPLOAD_ERROR ("reprocesoCenitUploadError" , "Propiedades para envio de correo de resultados para reproceso cenit upload"),
	
	//PROPIEDAD PARA EL ENVIO DE NOTIFICACIONES PRELIQUIDACION EN LINEA
	PRELIQUIDACION_EN_LINEA_NOTIFICACION("preliquidacionEnLineaNotificacion", "Propiedades para envio de correo para notificar la finalizacion del proceso de preliquidacion en linea de planillas para cotizantes activos"),
	
	//PROPIEDADES PARA LA NOTIFICACION DE LA GENERACION DEL ARCHIVO FOSYGA POR DEMANDA PROPIEDADES
	ARCHIVO_FOSYGA_POR_DEMANDA_NOTIFICACION  ("archivoFosygaPorDemandaNotificacion"  ,  "Propiedades para envio de correo de resultados de proceso por demanda de generacion de archivo de fosyga"),
	
	//PROPIEDADES DE NOTIFICACION PROCESO CARGUE ARCHIVO RUAF
	PROCESO_CARGA_RUAF_INICIO("inicioProcesoCargaArchivoRuaf", "Propiedades de envio de correo de inicio del proceso cargue ruaf"),
	PROCESO_CARGA_RUAF_FIN("finProcesoCargaArchivoRuaf", "Propiedades de envio de correo de fin del proceso cargue ruaf"),
	PROCESO_CARGA_RUAF_FIN_ERROR("finProcesoErrorCargaArchivoRuaf", "Propiedades de envio de correo de fin con error del proceso cargue ruaf"),
	
	//PROPIEDADES DE NOTFICICACION DEL PROCESO CARGUE ARCHIVO BDUA
	PROCESO_CARGA_BDUA_INICIO ("inicioProcesoCargaArchivoBdua", "Propiedades de envio de correo de inicio del proceso cargue bdua"),
	PROCESO_CARGA_BDUA_FIN("finProcesoCargaArchivoBdua", "Propiedades de envio de correo de fin del proceso cargue bdua"),
	PROCESO_CARGA_SINCRONIZACION_BDUA_FIN("finProcesoSincronizacionBdua", "Propiedades de envio de correo de fin del proceso de sincronizaci\u00c3\u00b3n bdua"),
	PROCESO_CARGA_BDUA_FIN_ERROR("finProcesoErrorCargaArchivoBdua", "Propiedades de envio de correo de fin con error del proceso cargue bdua"),
	PROCESO_SINCROINZACION_BDUA_FIN_ERROR("finProcesoErrorSincronizacionBdua", "Propiedades de envio de correo de fin con error del proceso de sincronizacion bdua"),	

	//PROPIEDADES DE NOTIFICACION AL SUPERAR UMBRAL DE TIEMPO DE CONSULTA DE PLANILLAS
	
	CONSULTA_UMBRAL_PLANILLA_ASISTIDA("consultaUmbralPlanillaAsistida","Mensaje de alerta de umbral Planilla Asistida"),
	CONSULTA_UMBRAL_PLANILLA_ELECTRONICA("consultaUmbralPlanillaElectronica","Mensaje de alerta de umbral Planilla Electronica"),
	
	//PROPIEDADES DE NOTIFICACION DEL PROCESO DE CONCILIACION
	
	PROCESO_CONCILIACION_CADUCADO		   ("procesoConsolidacionCaducado","Mensaje de proceso conciliacion caducado"),
	PROCESO_CONCILIACION_SIN_RESULTADOS    ("procesoConsolidacionSinresultados","Mensaje de proceso conciliacion sin resultados"),
	PROCESO_CONCILIACION_RESULTADO_INICIAL_PROCESO ("procesoConsolidacionResultadoInicialProceso", "Mensaje de proceso conciliacion resultado inicial"),
	PROCESO_CONCILIACION_LOG_CONCILIADO    ("procesoConsolidacionLogConciliado","Mensaje de proceso Log Conciliado"),
	
	
	PROCESO_CONCILIACION_RESULTADO_FINAL_PROCESO ("procesoConsolidacionResultadoFinal", "Mensaje de proceso conciliacion resultado final"),
	PROCESO_CONCILIACION_LOG_NO_APLICA     ("procesoConsolidacionNoAplica","Mensaje Resultado final proceso conciliaci\u00c3\u00b3n No aplica"),	
	PROCESO_CONCILIACION_CARGUE_ARCHIVO	   ("procesoConsolidacionCargueArchivo","Resultado proceso Cargue BD"),
	PROCESO_CONCILIACION_FALLA_PROCESO     ("procesoConsolidacionFallaProceso","Fallas en el proceso de conciliaci\u00c3\u00b3n"),
	
	
	//PROPIEDADES PARA EL ENVIO DE NOTIFICACIONES DE REPORTE PLANILLAS DESDE PROCESOS BACK
	ENVIO_LINK_REPORTE_PNLLAS_PROCESOS("reportePlanillasProcesosBackLink","Consulta Masiva Procesos Back"),
	/**
	 * Both report constants share the same description and differ only in their identifier.
	 */
	ENVIO_ADJUNTO_REPORTE_PNLLAS_PROCESOS("reportePlanillasProcesosBackAdjunto","Consulta Masiva Procesos Back"),
	
	//PROPIEDADES PARA EL ENVIO DE REPORTE DIARIO DE LAS ACTUALIZACIONES DE APORTANTES
	PROCESO_RPORTE_ACTUALIZACIONES_APTE_ALLUS("procesoReporteActualizacionApteAllus", "Mensaje que envia el reporte diario de las actualizaciones de Apte de Allus"),
	
	//PROPIEDAD PARA EL ENVIO DE NOTIFICACIONES DE ERRORES SERVICIOS ALLUS
	PROCESO_ERROR_ACTUALIZACION_APTE_ALLUS("errorActualizacionApteAllus", "Mensaje cuando se presenta error al actualizar aportante en ALLUS"),
	PROCESO_ERROR_CREACION_APTE_ALLUS("errorCreandoApteAllus", "Mensaje cuando se presenta error al crear aportante en ALLUS");
	
	/**
	 * These fields are not final and the enum exposes setters, so a change through a setter
	 * affects that constant for the whole program.
	 */
	private String idPropiedad;
	private String descripcion;
	
	
	
	/**
	 * Identifiers are not checked for uniqueness; two constants given the same identifier could
	 * not be told apart by it.
	 */
	private EnvioEmailType(String idPropiedad, String descripcion) {
		this.idPropiedad = idPropiedad;
		this.descripcion = descripcion;
	}

	
	public String getIdPropiedad() {
		return idPropiedad;
	}



	/**
	 * Changing the identifier at run time alters it for every user of this shared constant.
	 */
	public void setIdPropiedad(String idPropiedad) {
		this.idPropiedad = idPropiedad;
	}



	public String getDescripcion() {
		return descripcion;
	}



	/**
	 * Same as the identifier setter, the change is global for the constant.
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}



}
