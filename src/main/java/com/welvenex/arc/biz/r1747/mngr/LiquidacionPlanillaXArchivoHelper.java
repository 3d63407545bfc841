package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.arc.biz.AdminProcesarCargaArchivosSvc;
import com.welvenex.arc.biz.delegate.AdminProcesarCargaArchivosDG;
import com.welvenex.arc.biz.model.CorrErrorFase2VO;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.ErrorArchivoExcelVO;
import com.welvenex.arc.biz.r1747.model.ErrorCorrectorVO;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegTAbstract;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;
import com.welvenex.arc.biz.r1747.util.ManejoDeArchivos1747;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.ArchivoNotificacionDTO;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteCotizanteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.common.validator.ValidadorExceptionCodesConstants;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;
import com.raltetix.exception.factory.ExceptionManagerFactory;
import com.raltetix.exception.manager.ExceptionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Recibe los errores de la validacion de una planilla por archivo y escribe sus reportes. Cada
 * error queda con su linea, su campo (nombre, posiciones, valor encontrado y esperado) y su
 * mensaje en el reporte de errores (xls sobre la plantilla ruta.plantilla.rpt.error, o csv si el
 * aportante lo pide); los de BDUA y Asofondos, que son advertencias, en sus propios reportes, y las
 * diferencias con la planilla previa en otro. Lleva las cuentas y marcas de error que consulta el
 * proceso, la tabla de errores del corrector y las filas del reporte de la planilla previa. Los
 * reportes se escriben en la carpeta temporal del cargue (AdminProcesarCargaArchivosDG), de
 * donde el proceso los copia a la carpeta de resultados. Una instancia atiende un archivo.
 */
public class LiquidacionPlanillaXArchivoHelper extends CommonMngr {

	private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoHelper.class.getName());

	/** Errores a partir de los cuales se deja de procesar el archivo. */
	private static final int MAX_NUM_ERRORES = 3000;

	/** Error fatal de la validacion. */
	private static final int ERROR_FATAL = 20015;

	private static final String SEPARADOR_CSV = ";";

	/** Columnas del reporte de errores (xls y csv). */
	private static final String[] COLUMNAS_ERRORES = { "Linea", "Tipo registro", "Campo", "Posicion inicial",
			"Posicion final", "Valor encontrado", "Valor esperado", "Codigo", "Descripcion" };

	private final ExceptionManager exceptionManager = ExceptionManagerFactory.getInstance().create();

	private int idErrorActual = 0;

	private boolean huboErrores = false;

	private boolean huboErroresBdua = false;

	private boolean huboErroresAsofondos = false;

	private boolean huboDiferenciasValidacion = false;

	private boolean huboErroresCorregibles = false;

	private boolean huboErroresNoCorregibles = false;

	private boolean huboErroresCantIngVsContado = false;

	private boolean huboErroresCantReg1VsContado = false;

	private boolean generarArchivoCsv = false;

	/** Errores del registro en la forma de la tabla de errores de fase 2 del corrector. */
	private Collection<CorrErrorFase2VO> pagedTableErroresCorrector = new ArrayList<CorrErrorFase2VO>();

	/** Cotizantes para el reporte de la planilla previa. */
	private Collection<PlanillaReporteCotizanteDTO> collectionReporte = new ArrayList<PlanillaReporteCotizanteDTO>();

	/** Copia local del archivo cargado, la que se lee. */
	private String rutaPlanillaLocal;

	/** Carpeta donde quedan los reportes; se calcula la primera vez. */
	private String directorioReportes;

	/** Prefijo de los nombres de los reportes del archivo. */
	private String prefijoNombres;

	private ReporteXls xlsErrores;

	private ReporteXls xlsErroresBdua;

	private ReporteXls xlsErroresAsofondos;

	private ReporteXls xlsValidacionPlanilla;

	private ReporteCsv csvErrores;

	private ReporteCsv csvErroresBdua;

	/**
	 * @param connection conexion del proceso
	 */
	public LiquidacionPlanillaXArchivoHelper(Connection connection) {
		super(connection);
		this.prefijoNombres = "planilla_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		crearReportes();
	}

	// -----------------------------------------------------------------
	// Preparacion
	// -----------------------------------------------------------------

	/**
	 * Archivo en proceso de la validacion de un registro editado en el corrector, con los datos
	 * del archivo que trae el mensaje.
	 */
	public ArchivoEnProcesoDTO crearObjDelMensaje(ArchivoNotificacionDTO archivoNotificacionDTO) {
		ArchivoEnProcesoDTO archivoDto = new ArchivoEnProcesoDTO();
		archivoDto.setIdTmpCorrector(archivoNotificacionDTO.getIdTmpCorrector());
		archivoDto.setEdicionRegTp2Corrector(archivoNotificacionDTO.isEdicionRegTp2Corrector());
		archivoDto.setIdAportante(archivoNotificacionDTO.getIdAportante());
		archivoDto.setCodTpDocAportante(archivoNotificacionDTO.getCodTpDocAportante());
		archivoDto.setNroDocAportante(archivoNotificacionDTO.getNroDocAportante());
		archivoDto.setCodTipoPlanilla(archivoNotificacionDTO.getCodTipoPlanilla());
		archivoDto.setPeriodoSalud(archivoNotificacionDTO.getPeriodoSalud());
		archivoDto.setPeriodoNoSalud(archivoNotificacionDTO.getPeriodoNoSalud());
		archivoDto.setPlanillaCorrector(true);
		return archivoDto;
	}

	/** Errores a partir de los cuales se deja de procesar el archivo. */
	public int getMaxNumErrores() {
		return MAX_NUM_ERRORES;
	}

	public boolean isGenerarArchivoCsv() {
		return generarArchivoCsv;
	}

	public void setGenerarArchivoCsv(boolean generarArchivoCsv) {
		this.generarArchivoCsv = generarArchivoCsv;
	}

	/**
	 * Copia el archivo cargado a la carpeta temporal del cargue, donde se lee.
	 * 
	 * @param nombreArchivo ruta del archivo cargado
	 * @return la ruta de la copia
	 * @throws ApplicationException 9152 si no se puede copiar
	 */
	public String copiarPlanillaLocalmente(String nombreArchivo) throws ApplicationException {
		File origen = new File(nombreArchivo);
		File copia = new File(getDirectorioReportes(), prefijoNombres + "_" + origen.getName());
		try {
			FileUtils.copyFile(origen, copia);
		} catch (IOException e) {
			throw new ApplicationException(9152, new Object[] { origen.getAbsolutePath() }, e);
		}
		rutaPlanillaLocal = copia.getAbsolutePath();
		return rutaPlanillaLocal;
	}

	/** La copia local del archivo cargado (copiarPlanillaLocalmente). */
	public String getRutaPlanillaLocal() {
		return rutaPlanillaLocal;
	}

	/**
	 * Nombra los reportes con el nombre del archivo cargado.
	 */
	public void inicializarGeneradorXLSErrores(ArchivoEnProcesoDTO archivoDto) {
		if (archivoDto != null && archivoDto.getNombreArchivo() != null) {
			String nombre = new File(archivoDto.getNombreArchivo()).getName();
			int punto = nombre.lastIndexOf('.');
			prefijoNombres = (punto > 0 ? nombre.substring(0, punto) : nombre)
					+ (archivoDto.getIdArchivoEnProceso() != null ? "_" + archivoDto.getIdArchivoEnProceso() : "")
					+ "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			crearReportes();
		}
	}

	/**
	 * Indica si los errores lexicos del registro se reportan: los registros 01, 02, 05 y 06 (no el
	 * encabezado del archivo de la planilla U).
	 */
	public boolean isTipoRegistroValidable(PlanillaRegTAbstract bean) {
		return bean != null && bean.getTipoRegistroType() != TipoRegistroType.ARCHIVO_T01;
	}

	// -----------------------------------------------------------------
	// Errores
	// -----------------------------------------------------------------

	/**
	 * Reporta los errores lexicos o de estructura de un registro.
	 * 
	 * @param bean registro; puede ser null
	 * @param exc error simple o multiple
	 * @param numeroLinea linea del archivo
	 */
	public void manejarBeanConErroresLexicoSintacticos(PlanillaRegTAbstract bean, ApplicationException exc,
			int numeroLinea) {
		manejarExcepcionesSemanticas(exc, bean, numeroLinea);
	}

	/**
	 * Reporta los errores de validacion de un registro; una excepcion multiple se reporta error por
	 * error.
	 * 
	 * @param exc error simple o multiple
	 * @param bean registro; puede ser null
	 * @param numeroLinea linea del archivo
	 */
	public void manejarExcepcionesSemanticas(ApplicationException exc, PlanillaRegTAbstract bean, int numeroLinea) {
		if (exc == null) {
			return;
		}
		if (exc.isMultiple()) {
			for (ApplicationException e : exc.getAppExceptionSet()) {
				manejarExcepcionesSemanticas(e, bean, numeroLinea);
			}
			return;
		}
		CampoLeido1747 campo = campo(exc);
		String[] fila = fila(exc, bean, campo, numeroLinea);
		registrarError(fila);

		if (campo != null && campo.isConErrorCorregible()) {
			huboErroresCorregibles = true;
		} else {
			huboErroresNoCorregibles = true;
		}
		CorrErrorFase2VO errorFase2 = new CorrErrorFase2VO();
		if (bean instanceof PlanillaRegT02) {
			errorFase2.setIdTmpCorrRegistroTp2(((PlanillaRegT02) bean).getIdTmpCorrRegistroTp2());
		}
		errorFase2.setCampo(campo == null ? null : campo.getNombreCampo());
		errorFase2.setPosicionInicial(campo == null ? null : Long.valueOf(campo.getPosIni()));
		errorFase2.setPosicionFinal(campo == null ? null : Long.valueOf(campo.getPosFin()));
		errorFase2.setValorEncontrado(campo == null ? null : campo.getValorCrudo());
		errorFase2.setValorEsperado(campo == null ? null : campo.getValorEsperado());
		errorFase2.setDescripcionError(fila[8]);
		errorFase2.setCorregible(Integer.valueOf(campo != null && campo.isConErrorCorregible() ? 1 : 0));
		errorFase2.setCorregido(Integer.valueOf(0));
		pagedTableErroresCorrector.add(errorFase2);
	}

	/**
	 * Reporta una diferencia del cotizante con BDUA (advertencia).
	 */
	public void manejarExcepcionesBdua(ApplicationException exc, PlanillaRegT02 bean, int numeroLinea) {
		huboErroresBdua = true;
		for (String[] fila : filas(exc, bean, numeroLinea)) {
			xlsErroresBdua.agregar(fila);
			csvErroresBdua.agregar(fila);
		}
	}

	/**
	 * Reporta una diferencia del cotizante con Asofondos (advertencia).
	 */
	public void manejarExcepcionesAsofondos(ApplicationException exc, PlanillaRegT02 bean, int numeroLinea) {
		huboErroresAsofondos = true;
		for (String[] fila : filas(exc, bean, numeroLinea)) {
			xlsErroresAsofondos.agregar(fila);
		}
	}

	/**
	 * Reporta un error de la validacion de cotizantes repetidos activos.
	 */
	public void generarError(ErrorArchivoExcelVO error) {
		huboErroresNoCorregibles = true;
		registrarError(new String[] { String.valueOf(error.getNumeroLinea()), TipoRegistroType.T02.name(),
				texto(error.getNombreCampo()), String.valueOf(error.getPosicionInicial()),
				String.valueOf(error.getPosicionFinal()), texto(error.getValorEncontrado()),
				texto(error.getValorEsperado()), String.valueOf(error.getCodigoError()),
				texto(error.getMensajeFuncional()) });
	}

	/**
	 * Reporta un error de la validacion de cotizantes repetidos activos de un corrector.
	 */
	public void generarError(ErrorCorrectorVO error) {
		huboErroresNoCorregibles = true;
		registrarError(new String[] { "", TipoRegistroType.T02.name(), texto(error.getNombreCampo()),
				String.valueOf(error.getPosicionInicial()), String.valueOf(error.getPosicionFinal()),
				texto(error.getValorEncontrado()), texto(error.getValorEsperado()), "",
				texto(error.getMensajeFuncional()) });
		CorrErrorFase2VO errorFase2 = new CorrErrorFase2VO();
		errorFase2.setIdTmpCorrRegistroTp2(error.getIdTmpCorrRegistroTp2());
		errorFase2.setCampo(error.getNombreCampo());
		errorFase2.setPosicionInicial(Long.valueOf(error.getPosicionInicial()));
		errorFase2.setPosicionFinal(Long.valueOf(error.getPosicionFinal()));
		errorFase2.setValorEncontrado(error.getValorEncontrado());
		errorFase2.setValorEsperado(error.getValorEsperado());
		errorFase2.setDescripcionError(error.getMensajeFuncional());
		errorFase2.setCorregible(Integer.valueOf(0));
		errorFase2.setCorregido(Integer.valueOf(0));
		pagedTableErroresCorrector.add(errorFase2);
	}

	/**
	 * Reporta las diferencias del archivo con la planilla previa (advertencias).
	 */
	public void generarDiferenciasValidacion(Collection<PlanillaCotizanteTmpReporteDTO> diferencias) {
		for (PlanillaCotizanteTmpReporteDTO diferencia : diferencias) {
			huboDiferenciasValidacion = true;
			xlsValidacionPlanilla.agregar(new String[] { texto(diferencia.getNumeroLinea()),
					texto(diferencia.getTipoRegistro()), texto(diferencia.getCodTpIdentificacionCzte()),
					texto(diferencia.getNumeroIdentificacionCzte()), texto(diferencia.getCodTpCotizante()),
					texto(diferencia.getPosInicial()), texto(diferencia.getPosFinal()),
					texto(diferencia.getDescripcionDiferencia()) });
		}
	}

	/**
	 * Agrega un cotizante al reporte para la validacion con la planilla previa.
	 */
	public void agregarCotizanteReporteValidacionPrevia(PlanillaReporteCotizanteDTO cotizante) {
		collectionReporte.add(cotizante);
	}

	public Collection<PlanillaReporteCotizanteDTO> getCollectionReporte() {
		return collectionReporte;
	}

	/**
	 * Error que impide terminar la validacion: se reporta como error 20015 con su mensaje, el
	 * reporte de errores se copia a la carpeta de resultados y el proceso del archivo queda
	 * terminado con errores. No lanza excepciones.
	 */
	public void manejarErrorFatal(ArchivoEnProcesoDTO archivoDto, Throwable error) {
		logger.error("Error fatal validando la planilla " + (archivoDto == null ? "" : archivoDto.getNombreArchivo()), error);
		try {
			registrarError(new String[] { "", "", "", "", "", "", "", String.valueOf(ERROR_FATAL),
					mensaje(new ApplicationException(ERROR_FATAL)) + ": " + error });
			String nombre;
			if (generarArchivoCsv) {
				guardarYCerrarCsvErrores();
				nombre = getNombreCsvErrores();
			} else {
				guardarYCerrarXlsErrores();
				nombre = getNombreExcelErrores();
			}
			ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
					new File(getDirectorioReportes(), nombre).getPath(), false);
			if (archivoDto != null && archivoDto.getIdArchivoEnProceso() != null) {
				ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
				dto.setNombreArchivo(archivoDto.getNombreArchivo());
				dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
				dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES);
				dto.setNombreArchivoError(nombre);
				dto.setEstadoPorcentajeAvanceValidacion(Integer.valueOf(100));
				AdminProcesarCargaArchivosSvc svc = new AdminProcesarCargaArchivosDG();
				svc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);
			}
		} catch (Exception e) {
			logger.error("No se pudo registrar el error fatal de la planilla", e);
		}
	}

	/**
	 * Registra en el log un error al terminar el proceso del archivo, con su mensaje.
	 */
	public void envioDeSystemException(StringBuilder mensaje, ApplicationException exc) {
		logger.error(mensaje.append(mensaje(exc)).toString(), exc);
	}

	// -----------------------------------------------------------------
	// Estado
	// -----------------------------------------------------------------

	/** Cantidad de errores registrados. */
	public int getIdErrorActual() {
		return idErrorActual;
	}

	public boolean huboErrores() {
		return huboErrores;
	}

	public boolean huboErroresBdua() {
		return huboErroresBdua;
	}

	public boolean huboErroresAsofondos() {
		return huboErroresAsofondos;
	}

	public boolean isHuboDiferenciasValidacion() {
		return huboDiferenciasValidacion;
	}

	public boolean huboErroresCorregibles() {
		return huboErroresCorregibles;
	}

	public boolean huboErroresNoCorregibles() {
		return huboErroresNoCorregibles;
	}

	/** Marca que el total de empleados de pantalla es menor que el contado. */
	public void marcarExcepcionesCantIng() {
		huboErroresCantIngVsContado = true;
	}

	public boolean huboErroresCantIngVsContado() {
		return huboErroresCantIngVsContado;
	}

	/** Marca que el total de empleados del registro tipo 1 es diferente del contado. */
	public void marcarExcepcionesCantReg1() {
		huboErroresCantReg1VsContado = true;
	}

	public boolean huboErroresCantReg1VsContado() {
		return huboErroresCantReg1VsContado;
	}

	/** Errores del archivo en la forma de la tabla de errores de fase 2 del corrector. */
	public Collection<CorrErrorFase2VO> getPagedTableErroresCorrector() {
		return pagedTableErroresCorrector;
	}

	// -----------------------------------------------------------------
	// Reportes
	// -----------------------------------------------------------------

	public void guardarYCerrarXlsErrores() {
		xlsErrores.guardar();
	}

	public void guardarYCerrarXlsErroresBdua() {
		xlsErroresBdua.guardar();
	}

	public void guardarYCerrarXlsErroresAsofondos() {
		xlsErroresAsofondos.guardar();
	}

	public void guardarYCerrarXLSValidacionPlanilla() {
		xlsValidacionPlanilla.guardar();
	}

	public void guardarYCerrarCsvErrores() {
		csvErrores.guardar();
	}

	public void guardarYCerrarCsvErroresBDUA() {
		csvErroresBdua.guardar();
	}

	public String getNombreExcelErrores() {
		return xlsErrores.nombre;
	}

	public String getNombreExcelErroresBdua() {
		return xlsErroresBdua.nombre;
	}

	public String getNombreExcelErroresAsofondos() {
		return xlsErroresAsofondos.nombre;
	}

	public String getNombregenExcelValidacionPlanilla() {
		return xlsValidacionPlanilla.nombre;
	}

	public String getNombreCsvErrores() {
		return csvErrores.nombre;
	}

	public String getNombreCsvErroresBdua() {
		return csvErroresBdua.nombre;
	}

	public String getPathCsvErrores() {
		return csvErrores.ruta();
	}

	public String getPathCsvErroresBdua() {
		return csvErroresBdua.ruta();
	}

	public String getPathExcelErroresAsofondos() {
		return xlsErroresAsofondos.ruta();
	}

	public String getPathgenExcelValidacionPlanilla() {
		return xlsValidacionPlanilla.ruta();
	}

	/**
	 * Borra de la carpeta temporal los reportes escritos (y el zip de los csv); las copias de la
	 * carpeta de resultados quedan.
	 */
	public void borrarArchivosXls() {
		ReporteArchivo[] reportes = { xlsErrores, xlsErroresBdua, xlsErroresAsofondos, xlsValidacionPlanilla, csvErrores,
				csvErroresBdua };
		for (ReporteArchivo reporte : reportes) {
			reporte.borrar();
		}
		if (directorioReportes != null) {
			FileUtils.deleteQuietly(new File(csvErrores.ruta().replace(".csv", ".zip")));
		}
	}

	// -----------------------------------------------------------------
	// Privados
	// -----------------------------------------------------------------

	private void crearReportes() {
		xlsErrores = new ReporteXls(prefijoNombres + "_errores.xls", PlaPropertiesConfiguration.RUTA_PLANTILLA_RPT_ERROR_ARCHIVOS);
		xlsErroresBdua = new ReporteXls(prefijoNombres + "_errores_bdua.xls",
				PlaPropertiesConfiguration.RUTA_PLANTILLA_RPT_ERROR_ARCHIVOS_BDUA);
		xlsErroresAsofondos = new ReporteXls(prefijoNombres + "_errores_asofondos.xls",
				PlaPropertiesConfiguration.RUTA_PLANTILLA_RPT_ERROR_ARCHIVOS_ASOFONDOS);
		xlsValidacionPlanilla = new ReporteXls(prefijoNombres + "_validacion_planilla.xls",
				PlaPropertiesConfiguration.RUTA_TEMPLATE_XLS_REPORT_VALIDACION_PREVIA_ARCHIVO);
		csvErrores = new ReporteCsv(prefijoNombres + "_errores.csv");
		csvErroresBdua = new ReporteCsv(prefijoNombres + "_errores_bdua.csv");
	}

	/** Cuenta el error y lo escribe en el reporte de errores. */
	private void registrarError(String[] fila) {
		idErrorActual++;
		huboErrores = true;
		xlsErrores.agregar(fila);
		csvErrores.agregar(fila);
	}

	private Collection<String[]> filas(ApplicationException exc, PlanillaRegTAbstract bean, int numeroLinea) {
		Collection<String[]> filas = new ArrayList<String[]>();
		if (exc.isMultiple()) {
			for (ApplicationException e : exc.getAppExceptionSet()) {
				filas.addAll(filas(e, bean, numeroLinea));
			}
		} else {
			filas.add(fila(exc, bean, campo(exc), numeroLinea));
		}
		return filas;
	}

	/** Fila de un error simple: linea, registro, campo, posiciones, valores, codigo y mensaje. */
	private String[] fila(ApplicationException exc, PlanillaRegTAbstract bean, CampoLeido1747 campo, int numeroLinea) {
		return new String[] { String.valueOf(numeroLinea),
				bean == null ? "" : bean.getTipoRegistroType().name(),
				campo == null ? "" : texto(campo.getNombreCampo()),
				campo == null ? "" : String.valueOf(campo.getPosIni()),
				campo == null ? "" : String.valueOf(campo.getPosFin()),
				campo == null ? "" : texto(campo.getValorCrudo()),
				campo == null ? "" : texto(campo.getValorEsperado()),
				String.valueOf(exc.getCodigo()), mensaje(exc) };
	}

	/** El campo del registro con el error: el primer parametro que sea un campo leido. */
	private static CampoLeido1747 campo(ApplicationException exc) {
		if (exc.getParametrosReemplazo() != null) {
			for (Object parametro : exc.getParametrosReemplazo()) {
				if (parametro instanceof CampoLeido1747) {
					return (CampoLeido1747) parametro;
				}
			}
		}
		return null;
	}

	/**
	 * El mensaje del error. El 20 (campo requerido) nombra el campo: en el archivo su parametro es
	 * el campo leido, que se muestra por su nombre y no por su valor (vacio).
	 */
	private String mensaje(ApplicationException exc) {
		CampoLeido1747 campo = campo(exc);
		if (exc.getCodigo() == ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO && campo != null) {
			return exceptionManager.manejarException(new ApplicationException(exc.getCodigo(),
					new Object[] { campo.getNombreCampo() })).getMensaje();
		}
		return exceptionManager.manejarException(exc).getMensaje();
	}

	private static String texto(String valor) {
		return valor == null ? "" : valor.trim();
	}

	/**
	 * Carpeta temporal del cargue de planillas, la misma donde el proceso busca los reportes para
	 * copiarlos.
	 */
	private String getDirectorioReportes() {
		if (directorioReportes == null) {
			try {
				directorioReportes = new AdminProcesarCargaArchivosDG().obtenerSubDirectorioTemporalCarguePlanilla(
						PlaPropertiesConfiguration.getInstance().getValorPropiedad(
								PlaPropertiesConfiguration.RUTA_ARCHIVO_ENTRADA_CARGUE_PLANILLAS));
				FileUtils.forceMkdir(new File(directorioReportes));
			} catch (Exception e) {
				throw new SystemException("No se pudo preparar la carpeta temporal del cargue de planillas", e);
			}
		}
		return directorioReportes;
	}

	/** Un reporte en un archivo de la carpeta temporal. */
	private abstract class ReporteArchivo {

		protected final String nombre;

		/** true si el archivo ya se escribio. */
		protected boolean escrito = false;

		ReporteArchivo(String nombre) {
			this.nombre = nombre;
		}

		String ruta() {
			return new File(getDirectorioReportes(), nombre).getPath();
		}

		void borrar() {
			if (escrito) {
				FileUtils.deleteQuietly(new File(ruta()));
			}
		}
	}

	/** Reporte xls sobre una plantilla con la fila de titulos; las filas van debajo. */
	private class ReporteXls extends ReporteArchivo {

		private final String llavePlantilla;

		private HSSFWorkbook libro;

		ReporteXls(String nombre, String llavePlantilla) {
			super(nombre);
			this.llavePlantilla = llavePlantilla;
		}

		void agregar(String[] valores) {
			HSSFSheet hoja = libro().getSheetAt(0);
			HSSFRow fila = hoja.createRow(hoja.getLastRowNum() + 1);
			for (int i = 0; i < valores.length; i++) {
				fila.createCell(i).setCellValue(valores[i]);
			}
		}

		/** Escribe el archivo, sin filas si no se agrego ninguna. */
		void guardar() {
			try {
				OutputStream salida = new FileOutputStream(ruta());
				try {
					libro().write(salida);
				} finally {
					salida.close();
				}
				libro.close();
				libro = null;
				escrito = true;
			} catch (IOException e) {
				throw new SystemException("No se pudo escribir el reporte " + ruta(), e);
			}
		}

		private HSSFWorkbook libro() {
			if (libro == null) {
				String plantilla = PlaPropertiesConfiguration.getInstance().getValorPropiedad(llavePlantilla);
				try {
					InputStream entrada = abrirPlantilla(plantilla);
					try {
						libro = new HSSFWorkbook(entrada);
					} finally {
						entrada.close();
					}
				} catch (IOException e) {
					throw new SystemException("No se pudo leer la plantilla " + plantilla, e);
				}
			}
			return libro;
		}
	}

	/** La plantilla como archivo en disco o, si no existe, como recurso del classpath. */
	private static InputStream abrirPlantilla(String plantilla) throws IOException {
		if (plantilla == null) {
			throw new IOException("Plantilla no configurada");
		}
		File archivo = new File(plantilla);
		if (archivo.isFile()) {
			return new FileInputStream(archivo);
		}
		InputStream recurso = LiquidacionPlanillaXArchivoHelper.class.getResourceAsStream(
				plantilla.startsWith("/") ? plantilla : "/" + plantilla);
		if (recurso == null) {
			throw new IOException("No existe la plantilla " + plantilla);
		}
		return recurso;
	}

	/** Reporte csv con la fila de titulos; separador ";". */
	private class ReporteCsv extends ReporteArchivo {

		private final StringBuilder contenido = new StringBuilder();

		ReporteCsv(String nombre) {
			super(nombre);
			linea(COLUMNAS_ERRORES);
		}

		void agregar(String[] valores) {
			linea(valores);
		}

		/** Escribe el archivo, solo con los titulos si no se agrego ninguna fila. */
		void guardar() {
			try {
				Writer salida = new OutputStreamWriter(new FileOutputStream(ruta()), StandardCharsets.UTF_8);
				try {
					salida.write(contenido.toString());
				} finally {
					salida.close();
				}
				escrito = true;
			} catch (IOException e) {
				throw new SystemException("No se pudo escribir el reporte " + ruta(), e);
			}
		}

		private void linea(String[] valores) {
			for (int i = 0; i < valores.length; i++) {
				String valor = valores[i] == null ? "" : valores[i];
				if (valor.contains(SEPARADOR_CSV) || valor.contains("\"") || valor.contains("\n")) {
					valor = "\"" + valor.replace("\"", "\"\"") + "\"";
				}
				contenido.append(i > 0 ? SEPARADOR_CSV : "").append(valor);
			}
			contenido.append("\r\n");
		}
	}
}
