/*
 * Validates an uploaded payroll file record by record and then runs checks that need the whole
 * file. The parser returns typed beans, and a switch routes them: the T01 header is processed
 * once, T02 contributor records are checked one by one or buffered into groups, and T06 records
 * are held until the end. The helper collects every error and counts them, and that count can stop
 * the run early. Once the file has been read, the leftover group, the T06 records, a stored
 * procedure for repeated contributors and several file-level rules run in turn, but each only
 * while no error has been recorded. The outcome is then closed as a success or a failure, and the
 * local copy and the xls files are always removed. Counters, the header and the T06 list are
 * instance fields that are never reset here, so they carry over if the same instance is reused.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.apt.biz.dao.OracleAportanteDAO;
import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.arc.biz.dao.OracleValidacionCotizantesRepetidosActivosSTP;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.ErrorArchivoExcelVO;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegArchivoT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT06;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegTAbstract;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;
import com.welvenex.arc.biz.r1747.util.ArchivoFlatwormMapBean;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.pla.biz.delegate.ValidacionPlanillaDG;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.blackbear.flatworm.FileFormat;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Manager that takes its database connection from CommonMngr through getConnection, which it
 * passes to the helper, the aportante DAO and the repeated-contributor procedure.
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());
	/**
	 * Created lazily in validarPlanillaXArchivo and kept for later calls; it finalizes temporary
	 * contributor rows on success and deletes them after a fatal error.
	 */
	private AlmacenarCotizanteTmp almacenarCotizanteTmp = null;

	/**
	 * Rebuilt on every call; every error goes through it, and both the abort limit and the success
	 * or failure decision read its state.
	 */
	private LiquidacionPlanillaXArchivoHelper helper = null;

	/** Maximo numero de errores a registrar al procesar un archivo.*/
	private static int MAX_ERRORES_ARCHIVO=3000;
	/** Numero de linea que se procesa*/
	private int nroLineaActual=0;
	/** Total de cotizantes validados (numero de beans T02 procesados)*/
	private int cotizantesValidados=0;
	/** Encabezado de la planilla, datos del registro T01*/
	private PlanillaAportanteDTO encabezado=null;

	/** Encabezado de la planilla, informacion registro T01*/
	private PlanillaRegT01 encabezadoRegT01=null;

	/** Número de registros tipo 2 asociados a la planilla U. */
	private int cantCotizantesPlanillaU=0;

	/** Registros tipo 5 y 6 del archivo*/
	private Collection<PlanillaRegTAbstract> registrosTipo5y6 = new ArrayList<PlanillaRegTAbstract>();

	/** Marca que indica si el archivo contiene casos con TP_COTIZANTE = 57*/
	private boolean isContieneCzte57=false;

	/** Marca que indica si el archivo no contiene casos con TP_COTIZANTE = 57*/
	private boolean isNoContieneCzte57=false;

	/**
	 * Realiza la validación de una planilla.
	 * @param archivoEnProcesoDTO datos del archivo de la planilla en proceso
	 */
	public void validarPlanillaXArchivo(ArchivoEnProcesoDTO archivoEnProcesoDTO) throws ApplicationException {
		// A new helper on each call means error counting starts from zero for this file.
		helper = new LiquidacionPlanillaXArchivoHelper(super.getConnection());
		OracleAportanteDAO aportanteDAO = new OracleAportanteDAO(super.getConnection());
		AportanteVO aportanteVO = new AportanteVO();
		aportanteVO.setIdSoiAportante(archivoEnProcesoDTO.getIdAportante());
		// The loaded aportante supplies the company type, the error limit and the CSV flag used
		// below.
		aportanteVO = aportanteDAO.findByPk(aportanteVO);

		archivoEnProcesoDTO.setIdSoiTpEmpresa(aportanteVO.getIdSoiTpEmpresa());

		Collection<PlanillaRegT02> cotizantesTotales = new ArrayList<PlanillaRegT02>();

		// The aportante value can only raise the helper's default limit. With a default of 3000,
		// an aportante value of 5000 gives 5000, while 1000, 0 or null keep 3000. The field is
		// static, so the value set here is seen by every instance.
		MAX_ERRORES_ARCHIVO = helper.getMaxNumErrores();
		if(aportanteVO.getCantidadMaximaErrores()!=null && aportanteVO.getCantidadMaximaErrores().compareTo(0L)!=0
				&& aportanteVO.getCantidadMaximaErrores()>MAX_ERRORES_ARCHIVO){
			MAX_ERRORES_ARCHIVO=aportanteVO.getCantidadMaximaErrores().intValue();
		}

		// The CSV output is turned on only when the flag equals exactly 1.
		if(aportanteVO.getPermiteGeneracionCsv()!=null && aportanteVO.getPermiteGeneracionCsv().intValue()==1){
			helper.setGenerarArchivoCsv(true);
		}

		// The parser reads a local copy of the file, which the finally block deletes after the
		// parser is closed.
		String archivoPlanilla = helper.copiarPlanillaLocalmente(archivoEnProcesoDTO.getNombreArchivo());
		FileFormat fileFormat = null;
		// U files use their own record layout, which is why their file-level header record is
		// skipped in the loop.
		if(archivoEnProcesoDTO != null && archivoEnProcesoDTO.isEsPlanillaTipoU()) {
			fileFormat = ArchivoFlatwormMapBean.getInstance().getFileFormatPlanillaU();
		} else {
			fileFormat = ArchivoFlatwormMapBean.getInstance().getFileFormat();
		}

		ArchivoEntradaParser parser =
			new ArchivoEntradaParser(archivoPlanilla, TipoInputImplType.IO_BUFFERED_READER, fileFormat);

		// Created only once per instance, so later calls reuse the same object.
		if (almacenarCotizanteTmp == null) {
			almacenarCotizanteTmp = new AlmacenarCotizanteTmp();
		}

		// Registros T02 agrupados pendientes de validar
		ArrayList<PlanillaRegT02> registrosT02Agrupados = new ArrayList<PlanillaRegT02>();
		// Maps "document type-number" of a contributor, e.g. "CC-123", to the contributor type
		// first seen for that person. It is used to detect a person who appears both as type 51
		// and as another type.
		Map<String, String> mapaCotizantes = new HashMap<String, String>();
		try {
			// The parser and the xls error generator must both be ready before the first record is
			// read or any error is reported.
			parser.inicializar();

			helper.inicializarGeneradorXLSErrores(archivoEnProcesoDTO);

			PlanillaRegTAbstract bean = null;
			PlanillaRegT02 bean02Actual = null;
			PlanillaRegT02 bean02Anterior = null;
			PlanillaRegT01 bean01 = null;
			PlanillaRegT06 bean06 = null;
			// errorRegistro marks that some record failed lexical or syntactic parsing; at the end
			// it suppresses the odd-group error for N files. errorRegistroTp1 ends the loop when
			// the header fails.
			boolean errorRegistro=false;
			boolean errorRegistroTp1=false;
			while (!errorRegistroTp1) {
				nroLineaActual++;
				/*
				 * Si no se logra preparar correctamente el registro, se registra
				 * la excepción en caso de ser necesario
				 */

				try {
					bean = parser.getNextRecord();
					if (bean == null) {
						/* Fin del archivo/registros*/
						break;
					}else{
						/* Lee registro de encabezado de planilla U*/
						if(archivoEnProcesoDTO.isEsPlanillaTipoU()	&&
								bean instanceof PlanillaRegArchivoT01){
							// The U file header carries no data to validate, so the record after
							// it is used in its place.
							bean = parser.getNextRecord(); //Obtiene el siguiente registro y lo salta
						}
					}
					
					/*
					 * Valida si en la conversión existió alguna irregularidad y
					 * que esté asociada a un registro válido, en ese caso arroja
					 * la excepción interna
					 */
					if (bean.isConError() && helper.isTipoRegistroValidable(bean)) {
						throw bean.getExcepcion();
					}

				} catch (ApplicationException exc) {
					// When getNextRecord throws, bean still holds the previous record, or null on
					// the first read, and the error is reported against it. Only a failure on the
					// first read ends the loop. Any other failure skips the switch, so that record
					// is never grouped or counted.
					helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
					errorRegistro=true;
					if (bean == null) {
						break;
					}
					continue; // Se salta a la siguiente línea
				}

				// The stored line number is what all later error reports use for this record.
				bean.setNumeroLineaArchivo(nroLineaActual);
				// The code comes from the file DTO, so the planilla type is the same for every
				// record.
				TipoPlanillaType tipoPlanillaType=TipoPlanillaType.getTipoPlanillaXCodigo(
						archivoEnProcesoDTO.getCodTipoPlanilla());
				/* Ejecuta las reglas genéricas según el tipo de registro*/
				switch (bean.getTipoRegistroType()) {
				case T01:
					bean01 = (PlanillaRegT01) bean;
					try {
						/*
						 * Valida la aparición duplicada del registro de
						 * encabezado T01
						 */
						if (encabezado != null) {
							// A non-null encabezado means a header was already accepted, so a
							// second T01 is rejected.
							throw new ApplicationException(20063);
						}
						procesarBeanRegistroT01(bean01, archivoEnProcesoDTO);
					} catch (ApplicationException exc) {
						helper.manejarExcepcionesSemanticas(exc, bean01, bean01.getNumeroLineaArchivo());
						// Any header error ends the loop through its condition, so no contributor
						// is validated without a valid header.
						errorRegistroTp1=true;
					}
					break;

				case T02:
					bean02Actual = (PlanillaRegT02) bean;
					// Counted before the T06 check, so rejected late records also count toward the
					// zero-contributor check below.
					cotizantesValidados++;
					/* Ignora cotizantes no validables (posteriores a los registros tipo 5 y 6)*/
					if(!registrosTipo5y6.isEmpty()) {
						// A T02 that comes after a T06 gets error 20003. The break leaves the
						// outer switch, so the record is never grouped, never added to the totals
						// and never becomes the previous record.
						helper.manejarExcepcionesSemanticas(
								new ApplicationException(20003), bean02Actual, bean02Actual.getNumeroLineaArchivo());
						break;
					}

					switch(tipoPlanillaType){
					case N_CORRECCIONES: {
						/* Procesa las reglas de validación sobre cotizantes colectivos (planilla N)*/
						String llaveMapa = bean02Actual.getTpDocumentoCotizante3Type()
								+"-"+bean02Actual.getNumeroIdentificacionCotizante4Type();

						String codTpCotizante = mapaCotizantes.get(llaveMapa);
						// Only correction records ("C") for a person are tracked. The first one
						// stores its type, and a later "C" record for the same person raises 13105
						// when either type is 51. Grouping still goes on afterwards.
						if (codTpCotizante==null && bean02Actual.getCorrecciones22Type()!=null 
								&& bean02Actual.getCorrecciones22Type().equals("C")) {
							mapaCotizantes.put(llaveMapa, bean02Actual.getTpCotizante5Type().toString());
						} else if (codTpCotizante!=null && bean02Actual.getCorrecciones22Type()!=null 
								&& bean02Actual.getCorrecciones22Type().equals("C")
								&&(codTpCotizante.toString().equals(
										TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
										getCodTpCotizante())
										||bean02Actual.getTpCotizante5Type().toString().equals(
												TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
												getCodTpCotizante()))) {
							helper.manejarExcepcionesSemanticas(
									new ApplicationException(13105), bean02Actual, bean02Actual.getNumeroLineaArchivo());
						}
						try {
							// When the current record starts a new group, the buffered records are
							// validated together as an N group before the current one is buffered.
							if ((isIniciarValidacioRegistros(registrosT02Agrupados, bean02Actual))) {
								//Se procesan los registros previamente agrupados
								GrupoCotizantesDTO grupoCotizantes =
									agruparCotizantesPlanillaNAplicarValidacionesPrevias(registrosT02Agrupados);
								procesarGrupoCotizantesTp2PlanillaN(grupoCotizantes, archivoEnProcesoDTO);
								registrosT02Agrupados.clear();
							}

							//Se añade el registro para una iteración posterior
							registrosT02Agrupados.add(bean02Actual);
						} catch (ApplicationException exc) {
							// Group errors are reported against the previous record, which was the
							// last of the failed group. The buffer is then restarted with the
							// current record so it is not lost.
							if (bean02Anterior!=null) {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Anterior, bean02Anterior.getNumeroLineaArchivo());
							} else {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
							}
							registrosT02Agrupados.clear();
							registrosT02Agrupados.add(bean02Actual);
						}
						break;
					}
					case J_SENTENCIA_JUDICIAL:
					case X_EMPRESA_LIQUIDADA:
						/*
						 * Ejecuta las reglas para cotizantes de Planilla X o J.
						 * Estas validaciones se realizan continuas sin ningún tipo de agrupacion.
						 */
						try {
							// X and J records are validated one at a time with no buffering.
							procesarBeanRegistroT02PlanillaXoJ(bean02Actual, archivoEnProcesoDTO);
						} catch (ApplicationException e) {
							registrosT02Agrupados.clear();
							helper.manejarExcepcionesSemanticas(e, bean02Actual, bean02Actual.getNumeroLineaArchivo());
						}
						break;

					case U_UGPP_PAGO_TERCEROS:
						/*
						 * Ejecuta las reglas para cotizantes de Planilla U.
						 * Estas validaciones se realizan continuas sin ningún tipo de agrupacion.
						 */
						try {
							// Incremented before validation, so the U count includes records that
							// fail.
							cantCotizantesPlanillaU++;
							procesarBeanRegistroT02PlanillaU(bean02Actual, archivoEnProcesoDTO);
						} catch (ApplicationException e) {
							registrosT02Agrupados.clear();
							helper.manejarExcepcionesSemanticas(e, bean02Actual, bean02Actual.getNumeroLineaArchivo());
						}
						break;

					default:
						/* Procesa las reglas de validación sobre cotizantes y aplica validaciones previas
						 * sobre los registros agrupados
						 */
						String llaveMapa = bean02Actual.getTpDocumentoCotizante3Type()
								+"-"+bean02Actual.getNumeroIdentificacionCotizante4Type();
						String codTpCotizante = mapaCotizantes.get(llaveMapa);
						if (codTpCotizante==null) {
							// Outside N files the first type seen for a person is stored whatever
							// its correction mark.
							mapaCotizantes.put(llaveMapa, bean02Actual.getTpCotizante5Type().toString());
						}
						try {
							if ((isIniciarValidacioRegistros(registrosT02Agrupados, bean02Actual))) {
								if(!registrosT02Agrupados.isEmpty()) {
									//Se procesan los registros previamente agrupados
									GrupoCotizantesDTO grupoCotizantes =
										agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
									// codTpCotizante belongs to the current record's person. If
									// that person was seen before and either the stored or the
									// current type is 51, the pending group is rejected with 13105
									// instead of validated. Example: an earlier type 51 record
									// followed by a type 1 record for the same document discards
									// the buffered group.
									if (codTpCotizante!=null && (codTpCotizante.toString().equals(
											TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
											getCodTpCotizante())
											||bean02Actual.getTpCotizante5Type().toString().equals(
													TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
													getCodTpCotizante()))) {
										helper.manejarExcepcionesSemanticas(
												new ApplicationException(13105), bean02Actual, 
												bean02Actual.getNumeroLineaArchivo());
									} else {
										procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
									}
									registrosT02Agrupados.clear();
								}
							}

							//Se añade el registro para una iteración posterior
							registrosT02Agrupados.add(bean02Actual);
						} catch (ApplicationException exc) {
							// As in the N branch, the error goes against the last record of the
							// failed group, and the current record starts a new group.
							if (bean02Anterior!=null) {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Anterior, bean02Anterior.getNumeroLineaArchivo());
							} else {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
							}
							registrosT02Agrupados.clear();
							registrosT02Agrupados.add(bean02Actual);
						}
						break;
					}
					// Se conserva una copia del registro como registro anterior
					bean02Anterior=bean02Actual.clone();
					// Every T02 that got past the T06 check is kept, whether or not it failed, and
					// the exoneration rule uses them.
					cotizantesTotales.add(bean02Actual);
					
					break;

				case T06:
					bean06 = (PlanillaRegT06) bean;
					// T06 records are only stored here and are validated after the loop. Other
					// record types fall through the switch with no action.
					registrosTipo5y6.add(bean06);
					break;
				}

				/*
				 * Cuando se tengan más de MAX_ERRORES_ARCHIVO errores en una
				 * planilla se aborta el procesamiento y se crea el error en el
				 * archivo
				 */
				if (helper.getIdErrorActual() > MAX_ERRORES_ARCHIVO) {
					break; // Se termina el procesamiento del archivo
				}
				if (bean == null) {
					break;
				}
			}

			// The last group has no following record to trigger it, so it is validated here.
			if(!registrosT02Agrupados.isEmpty()) {
				/*
				 * Finalizado el procesamiento de las lineas se validan los registros agrupados pendientes.
				 */
				try {
					TipoPlanillaType tipoPlanillaType=TipoPlanillaType.getTipoPlanillaXCodigo(
							archivoEnProcesoDTO.getCodTipoPlanilla());
					if (tipoPlanillaType!=TipoPlanillaType.N_CORRECCIONES) {
						// Outside N files a leftover of two or more records is validated as a
						// group, and a single record is validated alone.
						if (registrosT02Agrupados.size()>1) {
							//Se procesan los registros previamente agrupados
							GrupoCotizantesDTO grupoCotizantes =
								agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
							procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
							registrosT02Agrupados.clear();
						} else {
							procesarBeanRegistroT02(registrosT02Agrupados.get(0), archivoEnProcesoDTO,false);
						}
					} else {
						// N groups must hold an even number of records: 2 or 4 are validated,
						// while 3 raise 20040 on the correction field of the last T02 read, unless
						// a parse error already explains the gap.
						if (registrosT02Agrupados.size() % 2==0) {
							//Se procesan los registros previamente agrupados
							GrupoCotizantesDTO grupoCotizantes =
								agruparCotizantesPlanillaNAplicarValidacionesPrevias(registrosT02Agrupados);
							procesarGrupoCotizantesTp2PlanillaN(grupoCotizantes, archivoEnProcesoDTO);
							registrosT02Agrupados.clear();
						} else {
							if(!errorRegistro){ //Si existe error en registro de parse no se lanza error
								throw new ApplicationException(
										20040,new Object[]{bean02Actual.getCorrecciones22(),
												bean02Actual.getCorrecciones22().getNombreCampo(),
												bean02Actual.getCorrecciones22Type()});
							}
						}
					}
				} catch (ApplicationException exc) {
					// The error is reported against the last T02 read.
					helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
				}
			}//Fin del procesamiento de los últimos registros de cotizantes

			if(this.cotizantesValidados == 0 && !errorRegistroTp1) {
				//Error: no se validaron cotizantes debido a errores de encabezado o inexistencia de registros Tipo 2
				helper.manejarExcepcionesSemanticas(new ApplicationException(20064), encabezadoRegT01, 1);
			}
			try {
				// Both flags set means the file mixes contributors of type 57 and other types. The
				// error uses the type field of the first pending record if there is one, otherwise
				// that of the last T02.
				if(isContieneCzte57 && isNoContieneCzte57) {
					CampoLeido1747 campo = null;
					if(registrosT02Agrupados != null && registrosT02Agrupados.size() > 0) {
						//Se genera con el primer registro agrupado
						campo = registrosT02Agrupados.get(0).getTpCotizante5().clone();
					} else {
						campo = bean02Actual.getTpCotizante5().clone();
					}
					campo.setValorEsperado("");
					throw new ApplicationException(13156, new Object[] {campo});
				}
			} catch (ApplicationException exc) {
				helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
			}

			//Si no hubo errores de estructura y no es tipo P (solo tipos 2)
			if (!helper.huboErrores()
					&& !archivoEnProcesoDTO.isValidarSoloRegistrosT02()) {
				/*
				 * Procesamiento de los registros tipo 5 y 6
				 */
				for (PlanillaRegTAbstract bean5y6 : registrosTipo5y6) {
					try {
						// Only T06 records are added to this collection, so the type check selects
						// all of them.
						if (bean5y6.getTipoRegistroType() == TipoRegistroType.T06) {
							procesarBeanRegistroT06((PlanillaRegT06) bean5y6, archivoEnProcesoDTO);
						}
					} catch (ApplicationException exc) {
						helper.manejarExcepcionesSemanticas(
								exc, bean5y6, bean5y6.getNumeroLineaArchivo());
					}
					/*
					 * Cuando se tengan más de MAX_ERRORES_ARCHIVO errores en
					 * planilla se aborta el procesamiento y se crea el error en
					 * el archivo
					 */
					if (helper.getIdErrorActual() > MAX_ERRORES_ARCHIVO) {
						// Uses the same error limit as the main loop.
						break; // Se termina el procesamiento del archivo
					}
				}
			}

			// Validar solo si no hubo errores
			if(!helper.huboErrores()) {
				// En revalidación no se finalizan los valores temporales
				if(!archivoEnProcesoDTO.isEnProcesoDeReValidacion()) {
					// Se finalizan los valores temporales de cotizantes
					almacenarCotizanteTmp.finalizarTmpCotizantePlanilla();
				}

				validacionesDespuesDeProcesadoElArchivo(archivoEnProcesoDTO, bean01);

				/*
				 * Validacion Planilla Previa
				 * Se ejecuta para las Planillas E, A, Y, T, S, I con Periodo No Salud posterior al periodo 3 de 2016.
				 **/
				PeriodoType periodoType = new PeriodoType((byte) 3, 2016);
				// Strictly greater, so a non-health period equal to the one built above does not
				// trigger the check.
				boolean isFechaMayor = (archivoEnProcesoDTO.getPeriodoNoSalud().getPeriodoCalendar().compareTo(
						periodoType.getPeriodoCalendar())>0);
				if(isFechaMayor) {
					if (archivoEnProcesoDTO.isAplicaValidacionPlanillaPrevia() &&
							(archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS
									.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											A_EMPLEADOS_ADICIONALES.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											Y_INDEPENDIENTES_EMPRESAS.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											T_PLANILLA_TIPO_T.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											S_EMPLEADOS_DE_INDEPENDIENTES.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											I_INDEPENDIENTES.getCodTpPlanilla()))) {
						
						PlanillaReporteDTO planillaReporteDTO = new PlanillaReporteDTO();
						// The stored procedure receives the report rows the helper collected while
						// validating, and every difference it returns becomes an error.
						planillaReporteDTO.setPlanilla_reporte(helper.getCollectionReporte());
						ValidacionPlanillaDG validacionPlanillaDG = new ValidacionPlanillaDG();
						Collection<PlanillaCotizanteTmpReporteDTO> colReporteTmpDTO =
							validacionPlanillaDG.ejecutarProcedimientoPlanillaPrevia(planillaReporteDTO);
	
						if (colReporteTmpDTO!=null && colReporteTmpDTO.size()>0) {
							helper.generarDiferenciasValidacion(colReporteTmpDTO);
						}
					}
				}
			}

			// Validar solo si no hubo errores
			if(!helper.huboErrores()) {
				/* Llamar a validacion multiplicidad cotizantes*/
				OracleValidacionCotizantesRepetidosActivosSTP oracleValidacionCotizantesRepetidosSTP =
					new OracleValidacionCotizantesRepetidosActivosSTP(super.getConnection());

				// The third argument is true only when the header's ARP administrator code,
				// trimmed and compared ignoring case, equals the literal shown. Every row returned
				// is written as a file error.
				Collection<ErrorArchivoExcelVO> errores =
					oracleValidacionCotizantesRepetidosSTP.validarCotizantesRepetidos(
						this.encabezado.getIdSoiPlanilla(), this.encabezado.getIdSoiTpPlanilla(),
						( (encabezado.getInformacionAportantePlanillaDTO() != null &&
								encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null
								&&  encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().
								trim().equalsIgnoreCase("INDARP")) ? true : false) );

				if(errores.size() > 0) {
					for(ErrorArchivoExcelVO err:errores) {
						helper.generarError(err);
					}
				}
			}

			//Para aportante persona natural Ley 1607 con un solo cotizante, valida que no se marque como exonerado
			if(!helper.huboErrores() && cotizantesTotales!=null
					&& !cotizantesTotales.isEmpty() &&
					encabezado.getInformacionAportantePlanillaDTO().getTipoPersona().equals(TipoPersonaType.NATURAL)
					&& encabezado.isAportanteLey1607()){
				Collection<String> listaCotizantesNoRep = new ArrayList<String>();

				for (PlanillaRegT02 regT02 : cotizantesTotales){
					// Contributors are keyed by document type and number joined with no separator,
					// and each key is kept once.
					if (!listaCotizantesNoRep.contains(regT02.getTpDocumentoCotizante3Type()
							+ regT02.getNumeroIdentificacionCotizante4Type())){
						listaCotizantesNoRep.add(regT02.getTpDocumentoCotizante3Type()
								+ regT02.getNumeroIdentificacionCotizante4Type());
					}
				}

				// Fewer than two distinct keys with a non-empty list means exactly one
				// contributor, whose records must not be marked exonerated.
				if (listaCotizantesNoRep.size()< 2 ){
					//Solo un cotizante ==> validar S = N ==> Error
					for (PlanillaRegT02 regT02 : cotizantesTotales){
						try{
							/*
							 * En planillas N solo se validan los registros de corrección.
							 */
							boolean lanzarError = false;
							// In N files only correction records marked "C" are checked, and in
							// other files every record is checked.
							if(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().
									equals(encabezado.getIdSoiTpPlanilla())) {
								if(regT02.getCorrecciones22Type()!=null
										&& regT02.getCorrecciones22Type().equals("C")
										&& regT02.getCotizanteExoneradoLey160776Type().
										equals("S")){
									lanzarError = true;
								}
							} else {
								if (regT02.getCotizanteExoneradoLey160776Type().
										equals("S")){
									lanzarError = true;
								}
							}
							if(lanzarError) {
								// The field is marked correctable with "N" as the expected value
								// before 9204 is raised, so the error report can show the
								// correction.
								regT02.getCotizanteExoneradoLey160776().setConErrorCorregible(true);
								regT02.getCotizanteExoneradoLey160776().setValorEsperado("N");
								throw new ApplicationException(
										9204,new Object[]{regT02.getCotizanteExoneradoLey160776(),
												regT02.getCotizanteExoneradoLey160776().getNombreCampo()});
							}
						}catch (ApplicationException exc) {
							helper.manejarExcepcionesSemanticas(exc, regT02, regT02.getNumeroLineaArchivo());
						}
					}
				}
			}

			// The final outcome depends only on whether the helper recorded any error along the
			// way.
			if (!helper.huboErrores()) {
				this.finalizarProcesoValidacionExitoso(archivoEnProcesoDTO);
			} else {
				this.finalizarProcesoValidacionFallido(archivoEnProcesoDTO);
			}
		} catch (Throwable th) {
			// Any Throwable, runtime errors included, ends here. Temporary contributor rows are
			// deleted only when the header already has a planilla id.
			logger.error("Error ",th);
			logger.error("Ocurrio un error LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo",th);
			if(this.encabezado != null && this.encabezado.getIdSoiPlanilla() != null) {
				try {
					almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(this.encabezado.getIdSoiPlanilla());
				} catch (Throwable t) {
					// A failed deletion is only logged, so the fatal error is still recorded
					// below.
					logger.error("Ocurrio un error eliminando cotizantes LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo", t);
				}
			}

			helper.manejarErrorFatal(archivoEnProcesoDTO, th);
		} finally {
			if (parser != null) {
				// The parser is closed before its local copy is deleted, and the xls files are
				// removed on every path.
				parser.close();
				if (archivoPlanilla!=null) {
				    FileUtils.deleteQuietly(new File(archivoPlanilla));
				}
			}
			
			helper.borrarArchivosXls();
		}
	}
}
