/*
 * Validates one edited type 02 (cotizante) record of a corrector and, when it passes, saves the
 * corrected line and may move the corrector back to the started state. First it builds the
 * in-process file from the notification and adds the company type read from the aportante. It then
 * parses the accepted other records of the corrector and sends the first T01 one through
 * procesarBeanRegistroT01. Next it validates the edited record: either together with every stored
 * type 02 row that shares its IdTmpRegistroErrorSln, or on its own when there are none. The helper
 * collects all errors along the way; if it holds any, they are returned and nothing is written.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.apt.biz.dao.OracleAportanteDAO;
import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.arc.biz.dao.OracleCorrErrorFase2DAO;
import com.welvenex.arc.biz.dao.OracleCorrOtroRegistroDAO;
import com.welvenex.arc.biz.dao.OracleCorrRegistroTp2DAO;
import com.welvenex.arc.biz.dao.OracleCorrectorDAO;
import com.welvenex.arc.biz.mngr.CorreccionPnllaPorArchivoMngr;
import com.welvenex.arc.biz.model.CorrErrorFase2VO;
import com.welvenex.arc.biz.model.CorrOtroRegistroVO;
import com.welvenex.arc.biz.model.CorrRegistroTp2VO;
import com.welvenex.arc.biz.model.CorrectorVO;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegTAbstract;
import com.welvenex.arc.biz.r1747.type.EstadoProcesoCorrectorType;
import com.welvenex.arc.biz.r1747.type.FiltroEstadoFase2CorrectorType;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;
import com.welvenex.arc.biz.r1747.util.ArchivoFlatwormMapBean;
import com.welvenex.arc.biz.roe.OracleTmpCorrErrorFase2ROE;
import com.welvenex.arc.biz.roe.OracleTmpCorrRegistroTp2ROE;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.ArchivoNotificacionDTO;
import com.welvenex.arc.biz.transfer.CorreccionCampoR1747DTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.arc.biz.transfer.ResultadoValidacionRegistro2DTO;
import com.blackbear.flatworm.FileFormat;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import org.apache.log4j.Logger;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	//---------------- Atributos para uso local -------------------------------//

	// Para el Log
	private final static Logger logger =
		Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());

	/**
	 * Created again on every validation call with the current connection; huboErrores and
	 * getPagedTableErroresCorrector are read from it later, so it must not be replaced partway
	 * through a call.
	 */
	private LiquidacionPlanillaXArchivoHelper helper = null;
	
	/**
	 * Static, so the value that helper.getMaxNumErrores() assigns during one call is seen by every
	 * instance; 3000 holds only until the first call.
	 */
	static private int MAX_ERRORES_ARCHIVO = 3000;
	
	private boolean isValidacionIndividualCorrector = false;
	

	/**
	 * Returns null when the parser yields no record for an accepted other record; otherwise
	 * returns the result DTO. That DTO is returned even after a fatal error, which is only handed
	 * to the helper.
	 */
	public ResultadoValidacionRegistro2DTO validarRegistroIndividualTipo02(
			Long idTmpCorrector,
			PlanillaRegT02 planillaRegT02,
			ArchivoNotificacionDTO archivoNotificacionDTO)
			throws ApplicationException {
		isValidacionIndividualCorrector = true;
		// Inicializa el helper con los datos de conexion
		this.helper = new LiquidacionPlanillaXArchivoHelper(
				super.getConnection());

		ResultadoValidacionRegistro2DTO resultadoValidacionRegistro2DTO = new ResultadoValidacionRegistro2DTO();

		// Inicializa el archivo en proceso basado en el AvisoDeNotificacion
		ArchivoEnProcesoDTO archivoEnProcesoDTO = this.helper
				.crearObjDelMensaje(archivoNotificacionDTO);
		// Ya trabaja con la edicion del corrector

		archivoEnProcesoDTO.setEdicionRegTp2Corrector(archivoNotificacionDTO
				.isEdicionRegTp2Corrector());
		// Overwrites the shared static limit with the limit the helper reports for this call.
		MAX_ERRORES_ARCHIVO = this.helper.getMaxNumErrores();

		// Agrega el tipo de empresa
		OracleAportanteDAO aportanteDAO = new OracleAportanteDAO(super
				.getConnection());
		// Only the key is set, so findByPk has the id it needs to load the full aportante and its
		// company type.
		AportanteVO aportanteVO = new AportanteVO();
		aportanteVO.setIdSoiAportante(archivoEnProcesoDTO.getIdAportante());
		aportanteVO = aportanteDAO.findByPk(aportanteVO);
		archivoEnProcesoDTO.setIdSoiTpEmpresa(aportanteVO.getIdSoiTpEmpresa());
		isValidacionIndividualCorrector = true;
		// Formato flatworm del archivo
		FileFormat fileFormat = ArchivoFlatwormMapBean.getInstance()
				.getFileFormat();
		// Se declaran los VO de los registros en la DB
		Collection<CorrRegistroTp2VO> registros = null;

		archivoNotificacionDTO.setIdTmpCorrector(idTmpCorrector);
		OracleCorrRegistroTp2DAO regTp2Dao = new OracleCorrRegistroTp2DAO(
				getConnection());
		CorrRegistroTp2VO corrRegistroTp2VO = new CorrRegistroTp2VO();
		OracleCorrErrorFase2DAO errorTp2Dao = new OracleCorrErrorFase2DAO(
				getConnection());
		CorreccionPnllaPorArchivoMngr correccionPnllaPorArchivoMngr = new CorreccionPnllaPorArchivoMngr();

		ArchivoEntradaParser parser = new ArchivoEntradaParser(
				TipoInputImplType.IO_BUFFERED_READER, fileFormat);
		OracleCorrOtroRegistroDAO oracleCorrOtroRegistroDAO = new OracleCorrOtroRegistroDAO(
				getConnection());
		CorrOtroRegistroVO corrOtroRegistroVO = new CorrOtroRegistroVO();
		Collection<CorrOtroRegistroVO> registros145 = null;
		// Se guarda el registro del corrector
		PlanillaRegTAbstract beanCorrectorReg1 = null;
		PlanillaRegTAbstract beanCorrector = planillaRegT02;

		PlanillaRegT02 beanTp2 = null;
		ArrayList<PlanillaRegT02> registrosT02Agrupados = new ArrayList<PlanillaRegT02>();
		try {
			corrOtroRegistroVO.setIdTmpCorrector(archivoEnProcesoDTO
					.getIdTmpCorrector());
			// Estado 1 limits the query to accepted records.
			corrOtroRegistroVO.setEstado(1);
			// Consulta los otros registros aceptados del corrector y procesa el primer registro tipo 01
			registros145 = oracleCorrOtroRegistroDAO.findconsultarTodoByIdTmpCorrectorAceptado(corrOtroRegistroVO);
			// Records that are not T01 are skipped, and the break at the end of the body means at
			// most one T01 record is processed.
			for (CorrOtroRegistroVO registro : registros145) {
				parser.inicializarMio(registro.getRegistro());
				try {
					beanCorrectorReg1 = parser
							.getNextRecord();
					if (beanCorrectorReg1 == null) {
						// Ends the whole validation, not just this loop, so callers must handle a
						// null result.
						return null;

					} else if (beanCorrectorReg1.getTipoRegistroType() != TipoRegistroType.T01) {
						continue;
					}
					// A lexical or syntactic error is thrown here only when the helper treats the
					// record type as validable. The local catch records it, and the record still
					// goes on to semantic processing.
					if (beanCorrectorReg1.isConError() && this.helper.isTipoRegistroValidable(beanCorrectorReg1)) {
						throw beanCorrectorReg1.getExcepcion();
					}
				} catch (ApplicationException exc) {
					this.helper
							.manejarBeanConErroresLexicoSintacticos(
									beanCorrectorReg1, exc,
									beanCorrectorReg1.getNumeroLineaArchivo());
				}
				try {
					// Takes the line number stored with the record, or 0 when none was stored, so
					// error messages refer to a line.
					if (registro.getNumeroLinea() != null)
						beanCorrectorReg1.setNumeroLineaArchivo(registro
								.getNumeroLinea().intValue());
					else{
						beanCorrectorReg1.setNumeroLineaArchivo(0);
					}
					this.procesarBeanRegistroT01(
							(PlanillaRegT01) beanCorrectorReg1,
							archivoEnProcesoDTO);
				} catch (ApplicationException exc) {

					this.helper.manejarExcepcionesSemanticas(exc,
							beanCorrectorReg1,
							beanCorrectorReg1.getNumeroLineaArchivo());
				}
				break;

			}

			// A fresh parser is used so no state left from parsing the T01 record carries over
			// into the type 02 parsing.
			parser = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER,
					fileFormat);
			beanCorrector.setNumeroLineaArchivo(((PlanillaRegT02) beanCorrector)
					.getSecuencia2Type().intValue() + 1);
			((PlanillaRegT02) beanCorrector).setValidandoRegistroIndividual(true);
			corrRegistroTp2VO
					.setIdTmpRegistroErrorSln(planillaRegT02
							.getIdTmpRegistroErrorSln());
			// Loads every stored type 02 row that belongs to the same IdTmpRegistroErrorSln as the
			// edited record.
			registros = regTp2Dao
					.findconsultarTodoByIdTmpRegistroErrorSln(corrRegistroTp2VO);
			try {
				if (!registros.isEmpty()) {

					for (CorrRegistroTp2VO corr : registros) {
						parser.inicializarMio(corr.getRegistroTp2());
						beanTp2 = (PlanillaRegT02) parser.getNextRecord();
						beanTp2.setValidandoRegistroIndividual(true);
						// The stored row with the same id as the edited record is replaced by the
						// in-memory edited bean, so its new values are the ones validated. Every
						// other row is parsed from its stored text and tagged with its own id.
						if (!corr.getIdTmpCorrRegistroTp2().equals(planillaRegT02.getIdTmpCorrRegistroTp2())) {
							beanTp2.setIdTmpCorrRegistroTp2(corr
									.getIdTmpCorrRegistroTp2());
							registrosT02Agrupados.add(beanTp2);
						}else{
							registrosT02Agrupados.add(planillaRegT02);
						}
					}
					GrupoCotizantesDTO grupoCotizantes = this.agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
					this.procesarGrupoCotizantesTp2(grupoCotizantes,
							archivoEnProcesoDTO);
				} else {
					// With no group rows, the edited record is validated alone.
					this.procesarBeanRegistroT02(planillaRegT02,
							archivoEnProcesoDTO, false);
				}
			} catch (ApplicationException exc) {
				// Any semantic failure of the group or of the single record is attributed to the
				// edited record and its line number.
				this.helper.manejarExcepcionesSemanticas(exc, beanCorrector,
						beanCorrector.getNumeroLineaArchivo());
			} 

			// When errors exist, nothing is deleted or updated, and the paged errors are returned
			// to the caller.
			if (this.helper.huboErrores()) {
				resultadoValidacionRegistro2DTO.setCotizanteConErrores(true);
				resultadoValidacionRegistro2DTO
						.setPagedTable(this.helper.getPagedTableErroresCorrector());
				return resultadoValidacionRegistro2DTO;
			} else {
				resultadoValidacionRegistro2DTO.setCotizanteConErrores(false);
				// Se borran los errores del registro
				boolean existenErroresOtrosRegistrosSlnCom = false;
				OracleTmpCorrErrorFase2ROE oracleTmpCorrErrorFase2ROE = new OracleTmpCorrErrorFase2ROE(
						getConnection());

				// revisar si todos los registros hasta ahora estuvieron correctos
				if (!registros.isEmpty()) {
				// Revisar si alguno de los registros presenta algun error en el caso que ya se encuentre todo validado la operacion de eliminar los errores no se efectua
					for (PlanillaRegT02 reg : registrosT02Agrupados) {
						// A pending exception on any group row other than the edited one marks the
						// group as still having errors.
						if (reg.getExcepcion() != null && !reg.getIdTmpCorrRegistroTp2().equals(planillaRegT02.getIdTmpCorrRegistroTp2())) {
							existenErroresOtrosRegistrosSlnCom = true;
						}
					}

					// Errors are deleted with flag 1 for every row only when no other row has
					// errors. The edited row's errors are always deleted with flag 0.
					for (CorrRegistroTp2VO corr : registros) {
						if (!existenErroresOtrosRegistrosSlnCom) {
							// Elimina los errores de cada registro del grupo
							oracleTmpCorrErrorFase2ROE
									.eliminarErroresFase2ParaRegistroTp2Sln(corr
											.getIdTmpCorrRegistroTp2(), 1);
						}

						if (corr.getIdTmpCorrRegistroTp2().equals(planillaRegT02.getIdTmpCorrRegistroTp2())) {

							oracleTmpCorrErrorFase2ROE
									.eliminarErroresFase2ParaRegistroTp2Sln(corr
											.getIdTmpCorrRegistroTp2(), 0);
						}
					}
					corrRegistroTp2VO = new CorrRegistroTp2VO();
					corrRegistroTp2VO
							.setIdTmpRegistroErrorSln(planillaRegT02
									.getIdTmpRegistroErrorSln());

					// The shared IdTmpRegistroErrorSln is updated only when the whole group
					// validated without errors.
					if (!existenErroresOtrosRegistrosSlnCom) {
						regTp2Dao
								.updateRegistroErrorSlnByIdTmpRegistroErrorSln(corrRegistroTp2VO);
					}
				} else {
					// A record outside any group just has all its phase 2 errors removed.
					oracleTmpCorrErrorFase2ROE
							.eliminarErroresFase2ParaRegistroTp2(planillaRegT02
									.getIdTmpCorrRegistroTp2());
				}
				// When other rows still have errors, the entries held in the helper's paged table
				// are inserted again through errorTp2Dao.
				if (existenErroresOtrosRegistrosSlnCom
						&& this.helper.getPagedTableErroresCorrector() != null) {
					for (CorrErrorFase2VO errorFase2 : this.helper
							.getPagedTableErroresCorrector()) {
						errorTp2Dao.insertar(errorFase2);
					}
				}
				// Puts the original AVP value back before flattening, so the stored line carries
				// getInfoAVPOriginal.
				if (((PlanillaRegT02) beanCorrector).getInfoAVPOriginal() != null)
					((PlanillaRegT02) beanCorrector)
							.setAVPAporteVoluntario28(((PlanillaRegT02) beanCorrector)
									.getInfoAVPOriginal());
				// The flattened line is written both as the record and as the corrected record,
				// keyed by the edited record's id.
				String lineaCorregida = correccionPnllaPorArchivoMngr
						.aplanarRegistroTp2(((PlanillaRegT02) beanCorrector));
				corrRegistroTp2VO = new CorrRegistroTp2VO();
				corrRegistroTp2VO
						.setIdTmpCorrRegistroTp2(((PlanillaRegT02) beanCorrector)
								.getIdTmpCorrRegistroTp2());
				corrRegistroTp2VO.setRegistroTp2(lineaCorregida);
				corrRegistroTp2VO.setRegistroCorregido(lineaCorregida);

				// Each identification field is copied, trimmed, only when it is non-null;
				// otherwise the VO keeps its default.
				if (((PlanillaRegT02) beanCorrector)
						.getTpDocumentoCotizante3Type() != null)
					corrRegistroTp2VO
							.setCodTpIdentificacion(((PlanillaRegT02) beanCorrector)
									.getTpDocumentoCotizante3Type().trim());
				if (((PlanillaRegT02) beanCorrector).getTpCotizante5Type() != null)
					corrRegistroTp2VO
							.setCodTpCotizante(String
									.valueOf(((PlanillaRegT02) beanCorrector)
											.getTpCotizante5Type()));

				if (((PlanillaRegT02) beanCorrector)
						.getNumeroIdentificacionCotizante4Type() != null)
					corrRegistroTp2VO
							.setNumeroIdentificacion(((PlanillaRegT02) beanCorrector)
									.getNumeroIdentificacionCotizante4Type()
									.trim());

				OracleTmpCorrRegistroTp2ROE oracleTmpCorrRegistroTp2ROE = new OracleTmpCorrRegistroTp2ROE(
						getConnection());
				oracleTmpCorrRegistroTp2ROE
						.updateRegistroCorregidoByPk(corrRegistroTp2VO);

				oracleTmpCorrErrorFase2ROE = new OracleTmpCorrErrorFase2ROE(
						getConnection());
				CorreccionCampoR1747DTO correccionCampoR1747DTO = new CorreccionCampoR1747DTO();
				correccionCampoR1747DTO.setIdTmpCorrector(idTmpCorrector);
				correccionCampoR1747DTO
						.setEstadoRegistroType(FiltroEstadoFase2CorrectorType.CON_ERRORES);
				// Counts the corrector's uncorrectable phase 2 errors under the CON_ERRORES
				// filter.
				Integer numeroErrores = oracleTmpCorrErrorFase2ROE
						.countConsultarErroresNoCorregiblesFase2(correccionCampoR1747DTO);

				// Only an exact count of zero resets the corrector; a null count or any positive
				// count leaves it unchanged.
				if (numeroErrores != null
						&& numeroErrores.compareTo(Integer.valueOf(0)) == 0) {
					OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(
							getConnection());

					CorrectorVO correctorVO = new CorrectorVO();
					correctorVO.setIdTmpCorrector(archivoEnProcesoDTO
							.getIdTmpCorrector());
					correctorVO = oracleCorrectorDAO.findByPk(correctorVO);

					correctorVO
							.setEstadoProceso(EstadoProcesoCorrectorType.INICIADO
									.getIdEstadoProcesoCorreccion());
					// Se valida los datos de auditoria
					if (archivoEnProcesoDTO.getUsuarioModificacion() != null) {
						correctorVO.setUsuarioModificacion(archivoEnProcesoDTO
								.getUsuarioModificacion());
					} else {
						correctorVO
								.setUsuarioModificacion("No se envio usuario.");
					}

					if (correctorVO.getUsuarioCreacion() == null) {
						if (archivoEnProcesoDTO.getUsuarioCreacion() != null) {
							correctorVO
									.setUsuarioCreacion(archivoEnProcesoDTO
											.getUsuarioCreacion());
						} else {
							correctorVO.setUsuarioCreacion("No se envio.");
						}
					}

					if (correctorVO.getIpCreacion() == null) {
						if (archivoEnProcesoDTO.getIpCreacion() != null) {
							correctorVO.setIpCreacion(archivoEnProcesoDTO
									.getIpCreacion());
						} else {
							correctorVO.setIpCreacion("No se envio");
						}
					}
					// The modification date is set on archivoEnProcesoDTO, not on the corrector VO
					// that is saved below.
					archivoEnProcesoDTO.setFechaModificacion(Calendar.getInstance());

					// An existing URL for the correction files is kept; the one from the
					// in-process file is used only when none is stored.
					if (correctorVO.getUrlArchivosCorrecciones() == null) {
						correctorVO.setUrlArchivosCorrecciones(archivoEnProcesoDTO
								.getUrlArchivosCorrecciones());
					}
					oracleCorrectorDAO.updateByPK(correctorVO);

					// Set to false only on this path; otherwise the DTO keeps whatever value it
					// starts with.
					resultadoValidacionRegistro2DTO
							.setProcesoCorrectorConErrores(false);
				}

			}
		} catch (Throwable th) {
			// Every Throwable, including database failures, is logged and passed to
			// manejarErrorFatal, and the method then still returns the result DTO, which may
			// already have cotizanteConErrores set to false.
			logger.error("Error ", th);
			this.helper.manejarErrorFatal(archivoEnProcesoDTO, th);
		}

		return resultadoValidacionRegistro2DTO;
	}

}
