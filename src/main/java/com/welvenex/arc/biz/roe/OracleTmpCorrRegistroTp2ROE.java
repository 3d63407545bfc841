/*
 * Updates one row of TMP_CORR_REGISTRO_TP2, found by its primary key, with a type-2 line and its
 * corrected form. It can also replace the identification fields, but only those bound non-null.
 * The single method prepares the statement on the connection given to the constructor, binds every
 * parameter by name, runs it and closes the statement. It leaves the connection open for the
 * caller.
 */
package com.welvenex.arc.biz.roe;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.welvenex.arc.biz.model.CorrRegistroTp2VO;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Registros tipo 2 de un corrector (TMP_CORR_REGISTRO_TP2): guarda la linea corregida de un
 * registro.
 */
final public class OracleTmpCorrRegistroTp2ROE extends CommonROE {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleTmpCorrRegistroTp2ROE.class.getName());

	/**
	 * The corrected line of a row; a null identification value keeps the stored one
	 */
	private static final String SQL_UPD_REGISTRO_CORREGIDO =
""
+"UPDATE TMP_CORR_REGISTRO_TP2 "
+"SET REGISTRO_TP2 = :registroTp2, REGISTRO_CORREGIDO = :registroCorregido, "
+"COD_TP_IDENTIFICACION = NVL(:codTpIdentificacion, COD_TP_IDENTIFICACION), "
+"NUMERO_IDENTIFICACION = NVL(:numeroIdentificacion, NUMERO_IDENTIFICACION), "
+"COD_TP_COTIZANTE = NVL(:codTpCotizante, COD_TP_COTIZANTE) "
+"WHERE ID_TMP_CORR_REGISTRO_TP2 = :idTmpCorrRegistroTp2";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleTmpCorrRegistroTp2ROE(final Connection conn) {
		// The update below reaches this connection through getConnection() and closes only its own
		// statement, never the connection.
		super(conn);
	}

	/**
	 * Stores the corrected line of a type-2 row and its identification
	 * @param corrRegistroTp2VO id of the row, the line (registroTp2, registroCorregido) and the
	 * identification fields
	 * @throws ApplicationException
	 */
	public void updateRegistroCorregidoByPk(final CorrRegistroTp2VO corrRegistroTp2VO) throws ApplicationException {
		// Declared outside the try so the finally block can close it even when preparing or
		// binding fails.
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_UPD_REGISTRO_CORREGIDO);
			// Binding by :name marker needs Oracle's statement interface, hence the cast of the
			// plain statement.
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// REGISTRO_TP2 and REGISTRO_CORREGIDO are assigned directly in the SQL, so whatever is
			// bound here, null included, replaces the stored line.
			setString(stm, "registroTp2", corrRegistroTp2VO.getRegistroTp2());
			setString(stm, "registroCorregido", corrRegistroTp2VO.getRegistroCorregido());
			setString(stm, "codTpIdentificacion", corrRegistroTp2VO.getCodTpIdentificacion());
			setString(stm, "numeroIdentificacion", corrRegistroTp2VO.getNumeroIdentificacion());
			setString(stm, "codTpCotizante", corrRegistroTp2VO.getCodTpCotizante());
			// A null id is bound as a NUMERIC null. Since ID = NULL is never true in SQL, the
			// update then matches no row and ends without error.
			if (corrRegistroTp2VO.getIdTmpCorrRegistroTp2() != null) {
				stm.setLongAtName("idTmpCorrRegistroTp2", corrRegistroTp2VO.getIdTmpCorrRegistroTp2());
			} else {
				stm.setNullAtName("idTmpCorrRegistroTp2", Types.NUMERIC);
			}
			// The count of changed rows is not read, so an id that matches nothing returns
			// normally.
			ps.executeUpdate();
			logger.debug("[OracleTmpCorrRegistroTp2ROE.updateRegistroCorregidoByPk(CorrRegistroTp2VO)]["+SQL_UPD_REGISTRO_CORREGIDO+"]["+corrRegistroTp2VO.getIdTmpCorrRegistroTp2()+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpCorrRegistroTp2ROE.updateRegistroCorregidoByPk(CorrRegistroTp2VO)]["+SQL_UPD_REGISTRO_CORREGIDO+"]["+corrRegistroTp2VO.getIdTmpCorrRegistroTp2()+"]",se);
			// Logged with the statement text and id first, then rethrown wrapped with code 0. The
			// finally block still runs and closes the statement.
			throw new SystemException(0, se);
		} finally {
			if ( ps != null ) {
				try {
					// A close failure is only logged as a warning, so it never hides the update's
					// own result or exception.
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}
}
