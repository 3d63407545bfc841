/*
 * Reads the records of one corrector that are stored in TMP_CORR_OTRO_REGISTRO in a given state,
 * with one query filtered on ID_TMP_CORRECTOR and ESTADO. Rows come sorted by line number, and the
 * row id orders records that share a line. Each row becomes a new CorrOtroRegistroVO holding the
 * corrector id, state, record text and line number. SQL errors are logged with the corrector id
 * and rethrown as SystemException, while closing failures are only logged.
 */
package com.welvenex.arc.biz.dao;

import com.welvenex.arc.biz.model.CorrOtroRegistroVO;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Dao for table: TMP_CORR_OTRO_REGISTRO (registros de un corrector que no son tipo 2)<br>
 */
final public class OracleCorrOtroRegistroDAO extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleCorrOtroRegistroDAO.class.getName());

	/**
	 * SQL statement for findconsultarTodoByIdTmpCorrectorAceptado, in the order of the file
	 */
	private static final String SQL_SEL_TODO_BY_ID_TMP_CORRECTOR_ACEPTADO =
""
+"SELECT "
+"TMP_CORR_OTRO_REGISTRO.ID_TMP_CORRECTOR idTmpCorrector, TMP_CORR_OTRO_REGISTRO.ESTADO estado, TMP_CORR_OTRO_REGISTRO.REGISTRO registro, TMP_CORR_OTRO_REGISTRO.NUMERO_LINEA numeroLinea "
+"FROM TMP_CORR_OTRO_REGISTRO "
+"WHERE TMP_CORR_OTRO_REGISTRO.ID_TMP_CORRECTOR = :idTmpCorrector AND TMP_CORR_OTRO_REGISTRO.ESTADO = :estado "
+"ORDER BY TMP_CORR_OTRO_REGISTRO.NUMERO_LINEA, TMP_CORR_OTRO_REGISTRO.ID_TMP_CORR_OTRO_REGISTRO";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleCorrOtroRegistroDAO(final Connection conn) {
		super(conn);
	}

	/**
	 * The other records of a corrector in one state (1 is accepted)
	 * @param corrOtroRegistroVO carries idTmpCorrector and estado
	 * @return the records in the order of the file; empty when there are none
	 * @throws ApplicationException
	 */
	public Collection<CorrOtroRegistroVO> findconsultarTodoByIdTmpCorrectorAceptado(final CorrOtroRegistroVO corrOtroRegistroVO) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_TODO_BY_ID_TMP_CORRECTOR_ACEPTADO);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			if (corrOtroRegistroVO.getIdTmpCorrector() != null) {
				stm.setLongAtName("idTmpCorrector", corrOtroRegistroVO.getIdTmpCorrector());
			} else {
				// A null id or state binds NULL, and a comparison with NULL is never true in SQL,
				// so the result is an empty list rather than an error.
				stm.setNullAtName("idTmpCorrector", Types.NUMERIC);
			}
			if (corrOtroRegistroVO.getEstado() != null) {
				stm.setIntAtName("estado", corrOtroRegistroVO.getEstado());
			} else {
				stm.setNullAtName("estado", Types.NUMERIC);
			}
			rst = ps.executeQuery();
			Collection<CorrOtroRegistroVO> registros = new ArrayList<CorrOtroRegistroVO>();
			while ( rst.next() ) {
				CorrOtroRegistroVO registro = new CorrOtroRegistroVO();
				// idTmpCorrector and estado are read without wasNull because every returned row
				// matched both equalities, so neither column can be NULL here.
				registro.setIdTmpCorrector(rst.getLong("idTmpCorrector"));
				registro.setEstado(rst.getInt("estado"));
				registro.setRegistro(rst.getString("registro"));
				registro.setNumeroLinea(rst.getLong("numeroLinea"));
				// wasNull reports on the last column read, so it must follow
				// getLong("numeroLinea") directly; without it, a NULL line number would come back
				// as 0.
				if (rst.wasNull()) {
					registro.setNumeroLinea(null);
				}
				registros.add(registro);
			}
			logger.debug("[OracleCorrOtroRegistroDAO.findconsultarTodoByIdTmpCorrectorAceptado(CorrOtroRegistroVO)]["+SQL_SEL_TODO_BY_ID_TMP_CORRECTOR_ACEPTADO+"]["+corrOtroRegistroVO.getIdTmpCorrector()+"]");
			return registros;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleCorrOtroRegistroDAO.findconsultarTodoByIdTmpCorrectorAceptado(CorrOtroRegistroVO)]["+SQL_SEL_TODO_BY_ID_TMP_CORRECTOR_ACEPTADO+"]["+corrOtroRegistroVO.getIdTmpCorrector()+"]",se);
			throw new SystemException(0, se);
		} finally {
			// The result set is closed before its statement, and each close failure is only
			// logged, so it neither hides the query's exception nor discards the returned list.
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}
}
