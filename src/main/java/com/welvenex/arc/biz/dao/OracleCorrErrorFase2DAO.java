/*
 * Inserts rows into TMP_CORR_ERROR_FASE2, one phase-2 error per call, with the key drawn from the
 * sequence inside the INSERT itself. insertar prepares SQL_INS and has bindInsertStatementValues
 * bind each VO field, or an SQL NULL of the column's type when the field is null, then runs the
 * statement. The generated key is never read back, so the returned VO is the input object and this
 * code sets no id on it. SQL errors are logged with the parent type-2 record id and rethrown as
 * SystemException.
 */
package com.welvenex.arc.biz.dao;

import com.welvenex.arc.biz.model.CorrErrorFase2VO;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Dao for table: TMP_CORR_ERROR_FASE2 (errores de fase 2 de los registros tipo 2 de un corrector)<br>
 */
final public class OracleCorrErrorFase2DAO extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleCorrErrorFase2DAO.class.getName());

	/**
	 * SQL statement for Insertar from [CorrErrorFase2VO]; the key comes from SEQ_TMP_CORR_ERROR_FASE2
	 */
	private static final String SQL_INS =
""
+"INSERT INTO TMP_CORR_ERROR_FASE2 "
+"(ID_TMP_CORR_ERROR_FASE2, ID_TMP_CORR_REGISTRO_TP2, CAMPO, POSICION_INICIAL, POSICION_FINAL, VALOR_ENCONTRADO, VALOR_ESPERADO, DESCRIPCION_ERROR, CORREGIBLE, CORREGIDO) "
+"VALUES "
+"(SEQ_TMP_CORR_ERROR_FASE2.NEXTVAL, :idTmpCorrRegistroTp2, :campo, :posicionInicial, :posicionFinal, :valorEncontrado, :valorEsperado, :descripcionError, :corregible, :corregido)";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleCorrErrorFase2DAO(final Connection conn) {
		super(conn);
	}

	/**
	 * Binds parameter values for Insert statement
	 */
	private void bindInsertStatementValues(final PreparedStatement ps, final CorrErrorFase2VO corrErrorFase2VO) throws SQLException {
		// Binding by :name needs the Oracle driver's statement type; if the connection yields
		// another kind of statement, this cast throws ClassCastException.
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
		// Every field follows the same rule: its value when set, otherwise an SQL NULL typed
		// NUMERIC or VARCHAR to match the column.
		if (corrErrorFase2VO.getIdTmpCorrRegistroTp2() != null) {
			stm.setLongAtName("idTmpCorrRegistroTp2", corrErrorFase2VO.getIdTmpCorrRegistroTp2());
		} else {
			stm.setNullAtName("idTmpCorrRegistroTp2", Types.NUMERIC);
		}
		if (corrErrorFase2VO.getCampo() != null) {
			stm.setStringAtName("campo", corrErrorFase2VO.getCampo());
		} else {
			stm.setNullAtName("campo", Types.VARCHAR);
		}
		if (corrErrorFase2VO.getPosicionInicial() != null) {
			stm.setLongAtName("posicionInicial", corrErrorFase2VO.getPosicionInicial());
		} else {
			stm.setNullAtName("posicionInicial", Types.NUMERIC);
		}
		if (corrErrorFase2VO.getPosicionFinal() != null) {
			stm.setLongAtName("posicionFinal", corrErrorFase2VO.getPosicionFinal());
		} else {
			stm.setNullAtName("posicionFinal", Types.NUMERIC);
		}
		if (corrErrorFase2VO.getValorEncontrado() != null) {
			stm.setStringAtName("valorEncontrado", corrErrorFase2VO.getValorEncontrado());
		} else {
			stm.setNullAtName("valorEncontrado", Types.VARCHAR);
		}
		if (corrErrorFase2VO.getValorEsperado() != null) {
			stm.setStringAtName("valorEsperado", corrErrorFase2VO.getValorEsperado());
		} else {
			stm.setNullAtName("valorEsperado", Types.VARCHAR);
		}
		if (corrErrorFase2VO.getDescripcionError() != null) {
			stm.setStringAtName("descripcionError", corrErrorFase2VO.getDescripcionError());
		} else {
			stm.setNullAtName("descripcionError", Types.VARCHAR);
		}
		// corregible and corregido are bound as ints unboxed from the VO; the null branch keeps a
		// missing flag as NULL instead of 0.
		if (corrErrorFase2VO.getCorregible() != null) {
			stm.setIntAtName("corregible", corrErrorFase2VO.getCorregible());
		} else {
			stm.setNullAtName("corregible", Types.NUMERIC);
		}
		if (corrErrorFase2VO.getCorregido() != null) {
			stm.setIntAtName("corregido", corrErrorFase2VO.getCorregido());
		} else {
			stm.setNullAtName("corregido", Types.NUMERIC);
		}
	}

	/**
	 * Stores one phase-2 error
	 * @param corrErrorFase2VO
	 * @return the same VO
	 * @throws ApplicationException
	 */
	public CorrErrorFase2VO insertar(final CorrErrorFase2VO corrErrorFase2VO) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_INS);
			bindInsertStatementValues(ps, corrErrorFase2VO);
			ps.executeUpdate();
			// The log shows the parent type-2 record id, because the id the sequence gives the new
			// row is never read back.
			logger.debug("[OracleCorrErrorFase2DAO.insertar(CorrErrorFase2VO)]["+SQL_INS+"]["+corrErrorFase2VO.getIdTmpCorrRegistroTp2()+"]");
			return corrErrorFase2VO;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleCorrErrorFase2DAO.insertar(CorrErrorFase2VO)]["+SQL_INS+"]["+corrErrorFase2VO.getIdTmpCorrRegistroTp2()+"]",se);
			throw new SystemException(0, se);
		} finally {
			// The statement is closed on success and on failure; a close failure is only logged,
			// leaving the return value or the SystemException unchanged.
			if ( ps != null ) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}
}
