/*
 * Closes out the validation of a payroll sheet uploaded as a file, along one of three private
 * paths: a successful finish for the corrector flow, a successful finish for the regular flow, and
 * a failed finish. All three read state kept in this manager's fields: the sheet header, the
 * totaliser, the contributor counters and the helper that holds the error reports. Those fields
 * must therefore be populated before any path runs. The successful paths save the temporary sheet,
 * write the BDUA, Asofondos and validation-difference reports, copy them to the upload temp
 * directory and report a final status through AdminProcesarCargaArchivosDG, while the failed path
 * writes the error reports, zips them in CSV mode, deletes the temporary contributors and reports
 * TERMINADO_CON_ERRORES.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.arc.biz.AdminProcesarCargaArchivosSvc;
import com.welvenex.arc.biz.PlanillaRegistroConsultaTempArchivosSvc;
import com.welvenex.arc.biz.dao.OracleCorrectorDAO;
import com.welvenex.arc.biz.delegate.AdminProcesarCargaArchivosDG;
import com.welvenex.arc.biz.delegate.PlanillaRegistroConsultaTempArchivosDG;
import com.welvenex.arc.biz.model.CorrectorVO;
import com.welvenex.arc.biz.r1747.type.EstadoProcesoCorrectorType;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ManejoDeArchivos1747;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.dao.OracleTmpPlanillaDAO;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.common.util.ZipFileUtil;
import com.raltetix.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import org.apache.log4j.Logger;

/**
 * <b>Descripci&oacute;n: </b> Manager encargado de liquidar la planilla
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());

    /**
     * Used only by the failed path, to delete the temporary contributors stored under the header's
     * sheet id.
     */
    private AlmacenarCotizanteTmp almacenarCotizanteTmp = null;

    /**
     * Holds the error state and the report files. Its huboErroresBdua, huboErroresAsofondos and
     * isHuboDiferenciasValidacion flags decide the final status, and its envioDeSystemException
     * receives every ApplicationException caught here.
     */
    private LiquidacionPlanillaXArchivoHelper helper = null;

    /**
     * Validated contributor count that is written to the header as the total; unlike
     * contadorCotizantesSet, nothing here de-duplicates it.
     */
    private int cotizantesValidados = 0;

    /**
     * Sheet header that gets completed with the file name, totals and counts before it is saved as
     * the temporary sheet. Its getIdSoiPlanilla is also the key for deleting temporary
     * contributors and for storing the flat file.
     */
    private PlanillaAportanteDTO encabezado = null;

    /**
     * Source of the sheet totals; getPlanillaTotalesDTO is read at the start of each successful
     * path.
     */
    private TotalizadorPlanillaMngr totalizador = null;
    /**
     * Written only by the corrector path; the regular successful path reads the totals into a
     * local variable and leaves this field as it was.
     */
    private PlanillaTotalesDTO totales = null;

    /**
     * Distinct contributor keys. Its size is the count reported as contributors entered, so a key
     * seen twice counts once.
     */
    private Set<String> contadorCotizantesSet = new HashSet<>();

    /**
     * Successful finish for the corrector flow. It completes and saves the header unless the file
     * is being revalidated, reports the file status, then loads the corrector record by
     * getIdTmpCorrector and updates its state, audit fields and corrections URL. An
     * ApplicationException anywhere in the try goes to the helper, and steps already done, such as
     * the process update, are not undone.
     */
    private void finalizarProcesoValidacionExitosoCorrector(ArchivoEnProcesoDTO archivoDto) {
        Long idPlanillaTemporal = null;
        String nombreArchivo = "";
        try {
            // Stored in the field, so the totals stay available after this call; the grand total
            // below becomes the paid value.
            totales = totalizador.getPlanillaTotalesDTO();
            nombreArchivo = archivoDto.getNombreArchivo();
            StringBuffer nombreFinalArchivo = new StringBuffer(nombreArchivo);
            encabezado.setNombreArchivoPlano(nombreFinalArchivo.toString());
            encabezado.setAplicaValidacionPlanillaPrevia(archivoDto.isAplicaValidacionPlanillaPrevia());
            Integer numeroCotizantes = contadorCotizantesSet.size();
            if (numeroCotizantes != null) {
                // For every sheet type except corrections, the validated count is the total. For
                // corrections it is raised by half using integer division: 7 validated gives 7 + 3
                // = 10. With 0 validated, the header total is left untouched.
                if (encabezado.getIdSoiTpPlanilla().compareTo(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) != 0) {
                    encabezado.setNumeroTotalCotizantes((long) cotizantesValidados);
                } else if(cotizantesValidados != 0) {
                    // En planillas de correcciones se suma la mitad de los cotizantes validados
                    long numeroFaltante = cotizantesValidados/2;
                	encabezado.setNumeroTotalCotizantes(cotizantesValidados + numeroFaltante);
                }
            }
            encabezado.setValorPagado(totales.getVlrGranTotal());

            // Copied only when the request carries an answer, so a null answer keeps whatever the
            // header already holds.
            if(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica() != null){
            	encabezado.setPlanillaPublicaPreguntarSiEsRetroactivo(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica());
            }

            // On revalidation the temporary sheet is not saved again, so idPlanillaTemporal stays
            // null and is sent as null in the status DTO.
            if (!archivoDto.isEnProcesoDeReValidacion()) {
            	PlanillaRegistroConsultaTempArchivosSvc dgte = new PlanillaRegistroConsultaTempArchivosDG();
            	if(archivoDto.getNumeroTotalDeEmpleadosEnPlanilla() != null){
            		encabezado.setNumeroTotalEmpleados((long) archivoDto.getNumeroTotalDeEmpleadosEnPlanilla().intValue());
            	}
            	idPlanillaTemporal = dgte.guardarPlanillaTemporalAportante(encabezado, totales);
            }

			ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
			// 1. Nombre del archivo
			dto.setNombreArchivo(archivoDto.getNombreArchivo());
			// 2. Id del Archivo
			dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
			// 3. Status del Archivo
			if (helper.huboErroresBdua() || helper.huboErroresAsofondos() || helper.isHuboDiferenciasValidacion()) {
				// Se toman los errores que ocurrieron en el tema de asofondos y bdua
				dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.ADVERTENCIAS_VALIDACION_BDUA);
				// Each report below follows the same order. The workbook is saved and closed
				// first, so the copy is complete. It is then copied to the temp upload
				// subdirectory built from the "ruta.cargue.archivos.planillas" property plus the
				// report name. Finally that name is recorded on the DTO so the report is linked to
				// the result.
				AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
				// Si hubo errores Bdua
				if (helper.huboErroresBdua()) {
					helper.guardarYCerrarXlsErroresBdua();
					ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
							adminProcesarCargaArchivosDG
									.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance()
											.getValorPropiedad("ruta.cargue.archivos.planillas"))
									+ File.separator + helper.getNombreExcelErroresBdua(), false);
					dto.setNombreArchivoError(helper.getNombreExcelErroresBdua());
				}
				// Si hubo errores Asofondos
				if (helper.huboErroresAsofondos()) {
					helper.guardarYCerrarXlsErroresAsofondos();
					ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
							adminProcesarCargaArchivosDG
									.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance()
											.getValorPropiedad("ruta.cargue.archivos.planillas"))
									+ File.separator + helper.getNombreExcelErroresAsofondos(), false);
					dto.setNombreArchivoErrorAsofondo(helper.getNombreExcelErroresAsofondos());
				}
				if (helper.isHuboDiferenciasValidacion()) {
					helper.guardarYCerrarXLSValidacionPlanilla();
					ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
							adminProcesarCargaArchivosDG
									.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance()
											.getValorPropiedad("ruta.cargue.archivos.planillas"))
									+ File.separator + helper.getNombregenExcelValidacionPlanilla(), false);
					dto.setRutaArchivoValidacionPlanillaPagada(helper.getNombregenExcelValidacionPlanilla());
				}

			} else {
				// Reached only when none of the three helper flags is set.
				dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
			}
			// 4. Numero del Id temporal de la planilla
			dto.setIdSoiPlanilla(idPlanillaTemporal);
			// Se valida para evitar un NullPointerException

			if (dto.getValidacionArchivoVO() != null) {
				// Distinct contributor count taken from contadorCotizantesSet, not
				// cotizantesValidados.
				dto.getValidacionArchivoVO().setCotizantesIngresados((long) numeroCotizantes.intValue());
			}
			// Cambio el estado del porcentaje de avance
			dto.setEstadoPorcentajeAvanceValidacion(100);

			// Actualiza el proceso con los resultados de terminar bien la validacion planilla
			AdminProcesarCargaArchivosSvc dgtePrArc = new AdminProcesarCargaArchivosDG();
			// The process record is updated before the corrector, so if the corrector lookup or
			// update fails, the process already shows the final status.
			dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);

            // Actualizar el estado del corrector
         	OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(getConnection());
         	CorrectorVO correctorVO = new CorrectorVO();
         	correctorVO.setIdTmpCorrector(archivoDto.getIdTmpCorrector());
         	// The lookup result replaces the VO built above, so every field set next applies to
         	// the stored record.
         	correctorVO = oracleCorrectorDAO.findByPk(correctorVO);

         	//Fase - 2
         	//si no se encontraron errores en la validaciones
         	if (!helper.huboErroresBdua() && !helper.huboErroresAsofondos() && !helper.isHuboDiferenciasValidacion()) {
         		// Uses the same three flags as the file status: any BDUA error, Asofondos error or
         		// validation difference moves the corrector to the warnings state instead of phase
         		// 2 without errors.
         		correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_SIN_ERRRORES.getIdEstadoProcesoCorreccion());
         	// si se encontraron advertencias en las validaciones
         	}else{
         		correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.ADVERTENCIAS_VALIDACION_BDUA.getIdEstadoProcesoCorreccion());
         	}

         // usuario de modificacion
         	if(archivoDto.getUsuarioModificacion() != null){
         		// The modifying user is always overwritten, with a placeholder text when the
         		// request has none.
         		correctorVO.setUsuarioModificacion(archivoDto.getUsuarioModificacion());
         	} else {
         		correctorVO.setUsuarioModificacion("No se envio usuario.");
         	}

         	// Creation user and IP are filled only when the stored record lacks them, so existing
         	// audit values are kept. A placeholder is used when the request lacks them too.
         	if(correctorVO.getUsuarioCreacion() == null) {
         		if(archivoDto.getUsuarioCreacion() != null){
         			correctorVO.setUsuarioCreacion(archivoDto.getUsuarioCreacion());
         		} else {
         			correctorVO.setUsuarioCreacion("No se envio.");
         		}
         	}

         	if(correctorVO.getIpCreacion() == null) {
         		if(archivoDto.getIpCreacion() != null){
         			correctorVO.setIpCreacion(archivoDto.getIpCreacion());
         		} else {
         			correctorVO.setIpCreacion("No se envio");
         		}
         	}

         	archivoDto.setFechaModificacion(Calendar.getInstance());

         	correctorVO.setUrlArchivosCorrecciones(archivoDto.getUrlArchivosCorrecciones());

         	// Persists the state, audit fields and URL in one update by primary key.
         	oracleCorrectorDAO.updateByPK(correctorVO);

		} catch (ApplicationException ae) {
			// The prefix text is passed to the helper together with the exception, and the helper
			// does the reporting.
			StringBuilder error = new StringBuilder(
					"Error al tratar de finalizar proceso EXITOSO de validaci\u00f3n de planilla por archivo: ");
			helper.envioDeSystemException(error, ae);
		}
	}

    
   
    /**
     * Successful finish for the regular flow, differing from the corrector path in several ways.
     * It fixes the contributor class on type U sheets and keeps the converter status at
     * TERMINADO_SIN_ERRORES even with warnings. It can also write the BDUA report as CSV, sends
     * the supera5SMMLV flag, and finally stores the original flat file against the header's sheet
     * id.
     */
    private void finalizarProcesoValidacionExitoso(ArchivoEnProcesoDTO archivoDto) {
        Long idPlanillaTemporal = null;
        String nombreArchivo = "";
        try {
            // Local copy; the totales field is not updated on this path.
            PlanillaTotalesDTO totales = totalizador.getPlanillaTotalesDTO();
            nombreArchivo = archivoDto.getNombreArchivo();
            encabezado.setNombreArchivoPlano(nombreArchivo);
            encabezado.setAplicaValidacionPlanillaPrevia(archivoDto.isAplicaValidacionPlanillaPrevia());

            // Same corrections rule as the corrector path: 9 validated gives 9 + 4 = 13 for
            // corrections, and 0 leaves the total unset.
            if (encabezado.getIdSoiTpPlanilla().compareTo(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) != 0) {
                encabezado.setNumeroTotalCotizantes((long) cotizantesValidados);
            } else if(cotizantesValidados != 0) {
            	// En planillas de correcciones se suma la mitad de los cotizantes validados
                long numeroFaltante = cotizantesValidados/2;
            	encabezado.setNumeroTotalCotizantes(cotizantesValidados + numeroFaltante);
            }

            encabezado.setValorPagado(totales.getVlrGranTotal());

            if(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica() != null){
            	encabezado.setPlanillaPublicaPreguntarSiEsRetroactivo(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica());
            }

            if (!archivoDto.isEnProcesoDeReValidacion()) {
            	PlanillaRegistroConsultaTempArchivosSvc dgte = new PlanillaRegistroConsultaTempArchivosDG();
            	if(archivoDto.getNumeroTotalDeEmpleadosEnPlanilla() != null){
            		encabezado.setNumeroTotalEmpleados((long) archivoDto.getNumeroTotalDeEmpleadosEnPlanilla().intValue());
            	}
            	idPlanillaTemporal = dgte.guardarPlanillaTemporalAportante(encabezado, totales);

            	// Right after saving, a type U sheet for which isExisteApteNsoiPlanillaU is false
            	// gets its contributor class rewritten on the new temporary sheet. The class id is
            	// converted through its text form to a long, and the class code is taken from the
            	// header.
            	if(archivoDto.isEsPlanillaTipoU() && !archivoDto.isExisteApteNsoiPlanillaU()){
                    dgte.modificarClaseAportantePlanillaU(idPlanillaTemporal, Long.parseLong(encabezado.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante().toString()), encabezado.getInformacionAportantePlanillaDTO().getCodigoClaseAportante());
                }

            }
			ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
			// 1. Nombre del archivo
			dto.setNombreArchivo(archivoDto.getNombreArchivo());
			// 2. Id del Archivo
			dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
			// 3. Status del Archivo
			if(helper.huboErroresBdua() || helper.huboErroresAsofondos() || helper.isHuboDiferenciasValidacion()) {
				// Se toman los errores que ocurrieron en el tema de asofondos y bdua
				if (archivoDto.isConvertidor()) {
					// In converter mode the status stays TERMINADO_SIN_ERRORES even though
					// warnings exist; the reports below are still written and linked.
					dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
				} else {
					dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.ADVERTENCIAS_VALIDACION_BDUA);
				}
				AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
				// Si hubo errores Bdua
				if (helper.huboErroresBdua()) {
					// The BDUA report format follows the helper's CSV setting, while the Asofondos
					// and difference reports are always spreadsheets.
					if (helper.isGenerarArchivoCsv()) {
						helper.guardarYCerrarCsvErroresBDUA();
                        ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
								adminProcesarCargaArchivosDG
										.obtenerSubDirectorioTemporalCarguePlanilla(
												PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
										+ File.separator
										+ helper.getNombreCsvErroresBdua(), false);
						dto.setNombreArchivoError(helper.getNombreCsvErroresBdua());
					}else{
						helper.guardarYCerrarXlsErroresBdua();
						ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
								adminProcesarCargaArchivosDG
										.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
										+ File.separator + helper.getNombreExcelErroresBdua(), false);
						dto.setNombreArchivoError(helper.getNombreExcelErroresBdua());
					}
				}
				// Si hubo errores Asofondos
				if (helper.huboErroresAsofondos()) {
					helper.guardarYCerrarXlsErroresAsofondos();
					ManejoDeArchivos1747
							.copiarArchivosLiquidacionYDescomprimirSiAplica(
									adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration
											.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
											+ File.separator + helper.getNombreExcelErroresAsofondos(), false);
					dto.setNombreArchivoErrorAsofondo(helper.getNombreExcelErroresAsofondos());
				}
				if (helper.isHuboDiferenciasValidacion()) {
					helper.guardarYCerrarXLSValidacionPlanilla();
					ManejoDeArchivos1747
							.copiarArchivosLiquidacionYDescomprimirSiAplica(
									adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration
											.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
											+ File.separator + helper.getNombregenExcelValidacionPlanilla(), false);
					dto.setRutaArchivoValidacionPlanillaPagada(helper.getNombregenExcelValidacionPlanilla());
				}

				
			} else {
				dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
			}
			// 4. Numero del Id temporal de la planilla
			dto.setIdSoiPlanilla(idPlanillaTemporal);
			// Se valida para evitar un NullPointerException

			if (dto.getValidacionArchivoVO() != null) {
				// Distinct contributor count, as on the corrector path.
				dto.getValidacionArchivoVO().setCotizantesIngresados((long) contadorCotizantesSet.size());
			}
			// Cambio el estado del porcentaje de avance
			dto.setEstadoPorcentajeAvanceValidacion(100);
			// Se actualiza el indicador, para indicar si es planilla que supera las 5 smmlv
			dto.setSupera5SMMLV(archivoDto.isSupera5SMMLV());
			// Actualiza el proceso con los resultados de terminar bien la validacion planilla
			AdminProcesarCargaArchivosSvc dgtePrArc = new AdminProcesarCargaArchivosDG();
			// The status is reported before the flat file is read, so a missing file leaves a
			// reported success followed by a helper error report.
			dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);
			// The stored file name is used as a path, so a relative name resolves against the
			// working directory.
			File archivoLectura = new File(nombreArchivo);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(archivoLectura);
			} catch (FileNotFoundException fnfEx) {
				// A missing file becomes ApplicationException 9152 carrying the absolute path,
				// which the outer catch hands to the helper.
				throw new ApplicationException(
						9152,
						new Object[] { archivoLectura.getAbsolutePath() }, fnfEx);
			}
			OracleTmpPlanillaDAO oracleTmpPlanillaDAO = new OracleTmpPlanillaDAO(getConnection());
			// Keyed by the header's own sheet id, not idPlanillaTemporal, so this step also runs
			// during revalidation, when no temporary sheet was saved here.
			oracleTmpPlanillaDAO.ingresarArchivoPlano(encabezado.getIdSoiPlanilla(), fis);
		} catch (ApplicationException ae) {
			StringBuilder error = new StringBuilder(
					"Error al tratar de finalizar proceso EXITOSO de validacion de planilla por archivo: ");
			helper.envioDeSystemException(error, ae);
		}
	}

    /**
     * Failed finish: writes the error reports, deletes the temporary contributors, copies the
     * error file to the temp upload directory and reports TERMINADO_CON_ERRORES with its name. The
     * report writing happens before the try, so the ApplicationException handler does not cover
     * it.
     */
    private void finalizarProcesoValidacionFallido(ArchivoEnProcesoDTO archivoDto) {
        // In CSV mode, the general error list and the BDUA CSV are written, plus the Asofondos and
        // difference spreadsheets when their flags are set. Otherwise only a general error
        // spreadsheet is produced, with no separate BDUA, Asofondos or difference files.
        if(helper.isGenerarArchivoCsv()){
            // Generar CSV con el listado de errores
            helper.guardarYCerrarCsvErrores();
            // Se pregunta si tiene errores de BDUA para generar el CSV
            if (helper.huboErroresBdua()) {
                helper.guardarYCerrarCsvErroresBDUA();
            }

            // en caso de encontrar errores en la validacion de asofondos se genera un excel con los errores encontrados
            if (helper.huboErroresAsofondos()) {
    			helper.guardarYCerrarXlsErroresAsofondos();
    		}
			// en caso de encontrar diferencias entre la validaci\u00f3n y la autoliquidacion de planillas se genera un excel con los errores encontrados
			if (helper.isHuboDiferenciasValidacion()) {
                helper.guardarYCerrarXLSValidacionPlanilla();
            }

        }else{
            // Generar Excel con el listado de errores
            helper.guardarYCerrarXlsErrores();
        }
        try {
            // Temporary contributors are removed before the error file is copied or reported.
            almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla());
            // Obtener la ruta de los archivos Csv generados con sus comprimidos
            String nombreArchivoErrores = null;
            // In CSV mode every written report goes into one zip placed next to the general CSV,
            // and the zip name becomes the error file name.
            if(helper.isGenerarArchivoCsv()){
                //los archivos que se comprimen en zip
                Collection<File> files = new ArrayList();

                // The general CSV is always included; the other three files are added only when
                // their flag is set, matching what was written above.
                nombreArchivoErrores = helper.getNombreCsvErrores();
                File file = new File(helper.getPathCsvErrores());
                files.add(file);

                if(helper.huboErroresBdua()){
                    file = new File(helper.getPathCsvErroresBdua());
                    files.add(file);
                }
                // en caso de encontrar errores en la validacion de asofondos se agrega el excel con los errores encontrados
                if (helper.huboErroresAsofondos()) {
                	file = new File(helper.getPathExcelErroresAsofondos());
                    files.add(file);
    			}
    			// en caso de encontrar diferencias entre la validaci\u00f3n y la autoliquidacion de planillas se agrega el excel con los errores encontrados
    			if (helper.isHuboDiferenciasValidacion()) {
    				file = new File(helper.getPathgenExcelValidacionPlanilla());
                    files.add(file);
                }

                //reemplazar extension archivo para zip
                nombreArchivoErrores = nombreArchivoErrores.replace(".csv", ".zip");
                // replace swaps every ".csv" occurrence, so a path ending in errores.csv becomes
                // errores.zip. The file name above gets the same change, so both point to the same
                // zip.
                File zipFile = new File(helper.getPathCsvErrores().replace(".csv", ".zip"));

                logger.debug("comprimir archivo generado de errores bdua y asofondos");
                // A zip failure is only logged; the copy and status update still go ahead with the
                // zip name.
                try {
                    ZipFileUtil.dozipWrite(files, zipFile, "");
                } catch (IOException e) {
                    logger.warn("Ocurrio un error generando el archivo comprimido de errores bdua y asofondos",e);
                }

            }else{
                nombreArchivoErrores = helper.getNombreExcelErrores();
            }

            AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
            // The CSV branch copies the zip with the three-argument form, passing true as the last
            // argument. The spreadsheet branch uses the two-argument form, like the successful
            // paths.
            if(helper.isGenerarArchivoCsv()){
            	ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
                        adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(
                            PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
                                + File.separator + nombreArchivoErrores,false,true);
            }else{
                ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
                            adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(
                            		PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
                            + File.separator + nombreArchivoErrores,false);
            }
            ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
            dto.setNombreArchivo(archivoDto.getNombreArchivo());
            dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
            // No temporary sheet id is set on the failed status, only the error file name and 100
            // percent progress.
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES);
            dto.setNombreArchivoError(nombreArchivoErrores);
            dto.setEstadoPorcentajeAvanceValidacion(100);


            AdminProcesarCargaArchivosSvc dgtePrArc =
                new AdminProcesarCargaArchivosDG();

            dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);
        } catch (ApplicationException ae) {
            StringBuilder error = new StringBuilder(
                "Error al tratar de finalizar proceso FALLIDO de validaci\u00f3n de planilla por archivo: ");
            helper.envioDeSystemException(error, ae);
        }
    }

}
