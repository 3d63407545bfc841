/*
 * Reads and updates the type-2 records of a corrector in TMP_CORR_REGISTRO_TP2. The two finders
 * share the column list SQL_SEL_COLUMNAS and the private consultar helper, which binds one named
 * Long parameter, maps each row with buildVOForSelects and returns the rows in row-id order. The
 * update removes every row of an error group from that group by setting ID_TMP_REGISTRO_ERROR_SLN
 * to NULL. After that update, findconsultarTodoByIdTmpRegistroErrorSln returns nothing for that
 * group. SQL errors are logged with the calling finder's name or the update's, plus the bound
 * value, then rethrown as SystemException.
 */
package com.welvenex.arc.biz.dao;

import com.welvenex.arc.biz.model.CorrRegistroTp2VO;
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
 * Dao for table: TMP_CORR_REGISTRO_TP2 (registros tipo 2 de un corrector)<br>
 */
final public class OracleCorrRegistroTp2DAO extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleCorrRegistroTp2DAO.class.getName());

	/**
	 * Columns read into CorrRegistroTp2VO; the aliases are the names buildVOForSelects reads
	 */
	private static final String SQL_SEL_COLUMNAS =
""
+"SELECT "
+"TMP_CORR_REGISTRO_TP2.ID_TMP_CORR_REGISTRO_TP2 idTmpCorrRegistroTp2, TMP_CORR_REGISTRO_TP2.ID_TMP_CORRECTOR idTmpCorrector, TMP_CORR_REGISTRO_TP2.ID_TMP_REGISTRO_ERROR_SLN idTmpRegistroErrorSln, TMP_CORR_REGISTRO_TP2.REGISTRO_TP2 registroTp2, TMP_CORR_REGISTRO_TP2.REGISTRO_CORREGIDO registroCorregido, TMP_CORR_REGISTRO_TP2.COD_TP_IDENTIFICACION codTpIdentificacion, TMP_CORR_REGISTRO_TP2.NUMERO_IDENTIFICACION numeroIdentificacion, TMP_CORR_REGISTRO_TP2.COD_TP_COTIZANTE codTpCotizante, TMP_CORR_REGISTRO_TP2.PRIMER_NOMBRE primerNombre, TMP_CORR_REGISTRO_TP2.SEGUNDO_NOMBRE segundoNombre, TMP_CORR_REGISTRO_TP2.PRIMER_APELLIDO primerApellido, TMP_CORR_REGISTRO_TP2.SEGUNDO_APELLIDO segundoApellido, TMP_CORR_REGISTRO_TP2.CODIGO_EPS codigoEps, TMP_CORR_REGISTRO_TP2.COD_AFP_REPORTADA codAfpReportada "
+"FROM TMP_CORR_REGISTRO_TP2 ";

	/**
	 * SQL statement for findconsultarTodoByIdTmpCorrector, in the order of the file
	 */
	private static final String SQL_SEL_TODO_BY_ID_TMP_CORRECTOR = SQL_SEL_COLUMNAS
+"WHERE TMP_CORR_REGISTRO_TP2.ID_TMP_CORRECTOR = :idTmpCorrector "
+"ORDER BY TMP_CORR_REGISTRO_TP2.ID_TMP_CORR_REGISTRO_TP2";

	/**
	 * SQL statement for findconsultarTodoByIdTmpRegistroErrorSln, in the order of the file
	 */
	private static final String SQL_SEL_TODO_BY_ID_TMP_REGISTRO_ERROR_SLN = SQL_SEL_COLUMNAS
+"WHERE TMP_CORR_REGISTRO_TP2.ID_TMP_REGISTRO_ERROR_SLN = :idTmpRegistroErrorSln "
+"ORDER BY TMP_CORR_REGISTRO_TP2.ID_TMP_CORR_REGISTRO_TP2";

	/**
	 * SQL statement for updateRegistroErrorSlnByIdTmpRegistroErrorSln: the rows leave their error
	 * group
	 */
	private static final String SQL_UPD_REGISTRO_ERROR_SLN =
			"UPDATE TMP_CORR_REGISTRO_TP2 SET ID_TMP_REGISTRO_ERROR_SLN = NULL WHERE ID_TMP_REGISTRO_ERROR_SLN = :idTmpRegistroErrorSln";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleCorrRegistroTp2DAO(final Connection conn) {
		super(conn);
	}

	/**
	 * Fills the VO from one row of SQL_SEL_COLUMNAS
	 */
	private void buildVOForSelects(final ResultSet rst, final CorrRegistroTp2VO corrRegistroTp2VO) throws SQLException {
		// The row id and corrector id are read with getLong alone, so a NULL in either would
		// arrive as 0.
		corrRegistroTp2VO.setIdTmpCorrRegistroTp2(rst.getLong("idTmpCorrRegistroTp2"));
		corrRegistroTp2VO.setIdTmpCorrector(rst.getLong("idTmpCorrector"));
		corrRegistroTp2VO.setIdTmpRegistroErrorSln(rst.getLong("idTmpRegistroErrorSln"));
		// wasNull refers to the column read just before it, so it must stay right after the
		// error-group id; it keeps a row outside any group as null instead of 0.
		if (rst.wasNull()) {
			corrRegistroTp2VO.setIdTmpRegistroErrorSln(null);
		}
		corrRegistroTp2VO.setRegistroTp2(rst.getString("registroTp2"));
		corrRegistroTp2VO.setRegistroCorregido(rst.getString("registroCorregido"));
		corrRegistroTp2VO.setCodTpIdentificacion(rst.getString("codTpIdentificacion"));
		corrRegistroTp2VO.setNumeroIdentificacion(rst.getString("numeroIdentificacion"));
		corrRegistroTp2VO.setCodTpCotizante(rst.getString("codTpCotizante"));
		corrRegistroTp2VO.setPrimerNombre(rst.getString("primerNombre"));
		corrRegistroTp2VO.setSegundoNombre(rst.getString("segundoNombre"));
		corrRegistroTp2VO.setPrimerApellido(rst.getString("primerApellido"));
		corrRegistroTp2VO.setSegundoApellido(rst.getString("segundoApellido"));
		corrRegistroTp2VO.setCodigoEps(rst.getString("codigoEps"));
		corrRegistroTp2VO.setCodAfpReportada(rst.getString("codAfpReportada"));
	}

	/**
	 * Type-2 rows of a corrector
	 * @param corrRegistroTp2VO carries idTmpCorrector
	 * @return the rows in the order of the file; empty when there are none
	 * @throws ApplicationException
	 */
	public Collection<CorrRegistroTp2VO> findconsultarTodoByIdTmpCorrector(final CorrRegistroTp2VO corrRegistroTp2VO) throws ApplicationException {
		// The parameter name passed must match the :name in the SQL text; the method name only
		// labels the log lines.
		return consultar(SQL_SEL_TODO_BY_ID_TMP_CORRECTOR, "idTmpCorrector", corrRegistroTp2VO.getIdTmpCorrector(),
				"findconsultarTodoByIdTmpCorrector");
	}

	/**
	 * Type-2 rows of one error group (same IdTmpRegistroErrorSln)
	 * @param corrRegistroTp2VO carries idTmpRegistroErrorSln; null finds no rows
	 * @return the rows in the order of the file; empty when there are none
	 * @throws ApplicationException
	 */
	public Collection<CorrRegistroTp2VO> findconsultarTodoByIdTmpRegistroErrorSln(final CorrRegistroTp2VO corrRegistroTp2VO) throws ApplicationException {
		return consultar(SQL_SEL_TODO_BY_ID_TMP_REGISTRO_ERROR_SLN, "idTmpRegistroErrorSln", corrRegistroTp2VO.getIdTmpRegistroErrorSln(),
				"findconsultarTodoByIdTmpRegistroErrorSln");
	}

	/**
	 * Takes the rows of an error group out of it, once the group validated without errors
	 * @param corrRegistroTp2VO carries idTmpRegistroErrorSln
	 * @throws ApplicationException
	 */
	public void updateRegistroErrorSlnByIdTmpRegistroErrorSln(final CorrRegistroTp2VO corrRegistroTp2VO) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_UPD_REGISTRO_ERROR_SLN);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// A null group id binds NULL, and ID_TMP_REGISTRO_ERROR_SLN = NULL matches nothing, so
			// no row changes.
			if (corrRegistroTp2VO.getIdTmpRegistroErrorSln() != null) {
				stm.setLongAtName("idTmpRegistroErrorSln", corrRegistroTp2VO.getIdTmpRegistroErrorSln());
			} else {
				stm.setNullAtName("idTmpRegistroErrorSln", Types.NUMERIC);
			}
			// The updated row count is ignored, so a group with no rows is not an error, and
			// running the update twice gives the same end state.
			ps.executeUpdate();
			logger.debug("[OracleCorrRegistroTp2DAO.updateRegistroErrorSlnByIdTmpRegistroErrorSln(CorrRegistroTp2VO)]["+SQL_UPD_REGISTRO_ERROR_SLN+"]["+corrRegistroTp2VO.getIdTmpRegistroErrorSln()+"]");
		} catch (SQLException se) {
			// Logged with the bound group id and wrapped in SystemException, so callers never see
			// the SQLException itself.
			logger.error("[ERROR][OracleCorrRegistroTp2DAO.updateRegistroErrorSlnByIdTmpRegistroErrorSln(CorrRegistroTp2VO)]["+SQL_UPD_REGISTRO_ERROR_SLN+"]["+corrRegistroTp2VO.getIdTmpRegistroErrorSln()+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( ps != null ) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Shared body of both finders: binds the single Long parameter named nombre, or NULL when
	 * valor is null, which matches no row. It maps each row through buildVOForSelects and returns
	 * the rows in the query's row-id order; metodo and valor appear only in the log lines, so a
	 * failure shows which finder ran and with what value.
	 */
	private Collection<CorrRegistroTp2VO> consultar(final String sql, final String nombre, final Long valor, final String metodo) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(sql);
			// setLongAtName and setNullAtName bind by the :name in the SQL, which needs the Oracle
			// statement type this cast provides.
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			if (valor != null) {
				stm.setLongAtName(nombre, valor);
			} else {
				stm.setNullAtName(nombre, Types.NUMERIC);
			}
			rst = ps.executeQuery();
			Collection<CorrRegistroTp2VO> registros = new ArrayList<CorrRegistroTp2VO>();
			while ( rst.next() ) {
				CorrRegistroTp2VO registro = new CorrRegistroTp2VO();
				// Each row gets its own new VO, so changing one returned item does not affect
				// another.
				buildVOForSelects(rst, registro);
				registros.add(registro);
			}
			logger.debug("[OracleCorrRegistroTp2DAO."+metodo+"(CorrRegistroTp2VO)]["+sql+"]["+valor+"]");
			return registros;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleCorrRegistroTp2DAO."+metodo+"(CorrRegistroTp2VO)]["+sql+"]["+valor+"]",se);
			throw new SystemException(0, se);
		} finally {
			// The result set is closed before the statement; each close failure is only logged and
			// never replaces the result or the SystemException.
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
