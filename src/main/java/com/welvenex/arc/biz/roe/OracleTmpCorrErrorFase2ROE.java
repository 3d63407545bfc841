package com.welvenex.arc.biz.roe;

import com.welvenex.arc.biz.r1747.type.FiltroEstadoFase2CorrectorType;
import com.welvenex.arc.biz.transfer.CorreccionCampoR1747DTO;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Errores de fase 2 de los registros tipo 2 de un corrector (TMP_CORR_ERROR_FASE2): borrado de
 * los errores de un registro o de un corrector y cuenta de los no corregibles de un corrector.
 */
final public class OracleTmpCorrErrorFase2ROE extends CommonROE {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleTmpCorrErrorFase2ROE.class.getName());

	/**
	 * Errors of one type-2 row with the given CORREGIBLE value
	 */
	private static final String SQL_DEL_ERRORES_REGISTRO_SLN =
			"DELETE FROM TMP_CORR_ERROR_FASE2 WHERE ID_TMP_CORR_REGISTRO_TP2 = :idTmpCorrRegistroTp2 AND CORREGIBLE = :corregible";

	/**
	 * All the errors of one type-2 row
	 */
	private static final String SQL_DEL_ERRORES_REGISTRO =
			"DELETE FROM TMP_CORR_ERROR_FASE2 WHERE ID_TMP_CORR_REGISTRO_TP2 = :idTmpCorrRegistroTp2";

	/**
	 * All the errors of the type-2 rows of a corrector
	 */
	private static final String SQL_DEL_ERRORES_CORRECTOR =
			"DELETE FROM TMP_CORR_ERROR_FASE2 WHERE ID_TMP_CORR_REGISTRO_TP2 IN "
			+ "(SELECT ID_TMP_CORR_REGISTRO_TP2 FROM TMP_CORR_REGISTRO_TP2 WHERE ID_TMP_CORRECTOR = :idTmpCorrector)";

	/**
	 * Non-correctable errors of the type-2 rows of a corrector; with :conErrores = 1 only those
	 * not yet corrected
	 */
	private static final String SQL_COUNT_ERRORES_NO_CORREGIBLES =
""
+"SELECT COUNT(*) "
+"FROM TMP_CORR_ERROR_FASE2, TMP_CORR_REGISTRO_TP2 "
+"WHERE TMP_CORR_ERROR_FASE2.ID_TMP_CORR_REGISTRO_TP2 = TMP_CORR_REGISTRO_TP2.ID_TMP_CORR_REGISTRO_TP2 "
+"AND TMP_CORR_REGISTRO_TP2.ID_TMP_CORRECTOR = :idTmpCorrector "
+"AND TMP_CORR_ERROR_FASE2.CORREGIBLE = 0 "
+"AND (:conErrores = 0 OR NVL(TMP_CORR_ERROR_FASE2.CORREGIDO, 0) = 0)";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleTmpCorrErrorFase2ROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Deletes the errors of a type-2 row of an error group that have the given CORREGIBLE value
	 * @param idTmpCorrRegistroTp2 the row
	 * @param corregible 1 the correctable errors, 0 the non-correctable ones
	 * @throws ApplicationException
	 */
	public void eliminarErroresFase2ParaRegistroTp2Sln(final Long idTmpCorrRegistroTp2, final int corregible) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_DEL_ERRORES_REGISTRO_SLN);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			setId(stm, idTmpCorrRegistroTp2);
			stm.setIntAtName("corregible", corregible);
			int filas = ps.executeUpdate();
			logger.debug("[OracleTmpCorrErrorFase2ROE.eliminarErroresFase2ParaRegistroTp2Sln(Long, int)]["+SQL_DEL_ERRORES_REGISTRO_SLN+"]["+idTmpCorrRegistroTp2+", "+corregible+"]["+filas+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpCorrErrorFase2ROE.eliminarErroresFase2ParaRegistroTp2Sln(Long, int)]["+SQL_DEL_ERRORES_REGISTRO_SLN+"]["+idTmpCorrRegistroTp2+", "+corregible+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * Deletes every error of a type-2 row
	 * @param idTmpCorrRegistroTp2 the row
	 * @throws ApplicationException
	 */
	public void eliminarErroresFase2ParaRegistroTp2(final Long idTmpCorrRegistroTp2) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_DEL_ERRORES_REGISTRO);
			setId((OraclePreparedStatement) ps, idTmpCorrRegistroTp2);
			int filas = ps.executeUpdate();
			logger.debug("[OracleTmpCorrErrorFase2ROE.eliminarErroresFase2ParaRegistroTp2(Long)]["+SQL_DEL_ERRORES_REGISTRO+"]["+idTmpCorrRegistroTp2+"]["+filas+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpCorrErrorFase2ROE.eliminarErroresFase2ParaRegistroTp2(Long)]["+SQL_DEL_ERRORES_REGISTRO+"]["+idTmpCorrRegistroTp2+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * Deletes every error of the type-2 rows of a corrector
	 * @param idTmpCorrector the corrector
	 * @throws ApplicationException
	 */
	public void eliminarErroresFase2Corrector(final Long idTmpCorrector) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_DEL_ERRORES_CORRECTOR);
			((OraclePreparedStatement) ps).setLongAtName("idTmpCorrector", idTmpCorrector.longValue());
			int filas = ps.executeUpdate();
			logger.debug("[OracleTmpCorrErrorFase2ROE.eliminarErroresFase2Corrector(Long)]["+SQL_DEL_ERRORES_CORRECTOR+"]["+idTmpCorrector+"]["+filas+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpCorrErrorFase2ROE.eliminarErroresFase2Corrector(Long)]["+SQL_DEL_ERRORES_CORRECTOR+"]["+idTmpCorrector+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * Counts the non-correctable phase-2 errors of a corrector
	 * @param correccionCampoR1747DTO the corrector; with the filter CON_ERRORES only the errors
	 * not yet corrected count
	 * @return the count
	 * @throws ApplicationException
	 */
	public Integer countConsultarErroresNoCorregiblesFase2(final CorreccionCampoR1747DTO correccionCampoR1747DTO) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_COUNT_ERRORES_NO_CORREGIBLES);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			if (correccionCampoR1747DTO.getIdTmpCorrector() != null) {
				stm.setLongAtName("idTmpCorrector", correccionCampoR1747DTO.getIdTmpCorrector());
			} else {
				stm.setNullAtName("idTmpCorrector", Types.NUMERIC);
			}
			stm.setIntAtName("conErrores",
					correccionCampoR1747DTO.getEstadoRegistroType() == FiltroEstadoFase2CorrectorType.CON_ERRORES ? 1 : 0);
			rst = ps.executeQuery();
			rst.next();
			Integer cantidad = Integer.valueOf(rst.getInt(1));
			logger.debug("[OracleTmpCorrErrorFase2ROE.countConsultarErroresNoCorregiblesFase2(CorreccionCampoR1747DTO)]["+SQL_COUNT_ERRORES_NO_CORREGIBLES+"]["+correccionCampoR1747DTO.getIdTmpCorrector()+"]["+cantidad+"]");
			return cantidad;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpCorrErrorFase2ROE.countConsultarErroresNoCorregiblesFase2(CorreccionCampoR1747DTO)]["+SQL_COUNT_ERRORES_NO_CORREGIBLES+"]["+correccionCampoR1747DTO.getIdTmpCorrector()+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(rst, ps);
		}
	}

	private static void setId(final OraclePreparedStatement stm, final Long idTmpCorrRegistroTp2) throws SQLException {
		if (idTmpCorrRegistroTp2 != null) {
			stm.setLongAtName("idTmpCorrRegistroTp2", idTmpCorrRegistroTp2);
		} else {
			stm.setNullAtName("idTmpCorrRegistroTp2", Types.NUMERIC);
		}
	}

	/**
	 * Cierra el resultset y el statement; un error al cerrar solo se registra.
	 */
	private static void cerrar(final ResultSet rst, final PreparedStatement ps) {
		if ( rst != null ) {
			try {
				rst.close();
			} catch (SQLException se) {
				logger.warn("Excepción al cerrar resultset: ",se);
			}
		}
		if ( ps != null ) {
			try {
				ps.close();
			} catch (SQLException se) {
				logger.warn("Excepción al cerrar statement: ",se);
			}
		}
	}
}
