/*
 * Reads and updates the TMP_CORRECTOR row of one corrector, found by ID_TMP_CORRECTOR. updateByPK
 * overwrites all six data columns with the VO's values, null included, so updating from a partly
 * filled VO erases the stored values that the VO leaves null. Unlike the process DAO, the
 * modification date comes from the VO and is not stamped here. findByPk fills a new VO from the
 * row, or returns null, and leaves its argument unchanged. Neither method checks row counts; SQL
 * errors are logged with the id and rethrown as SystemException.
 */
package com.welvenex.arc.biz.dao;

import com.welvenex.arc.biz.model.CorrectorVO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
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
 * Dao for table: TMP_CORRECTOR<br>
 */
final public class OracleCorrectorDAO extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleCorrectorDAO.class.getName());

	/**
	 * SQL statement for updateByPK from [CorrectorVO]
	 */
	private static final String SQL_UPD_BY_PK =
""
+"UPDATE TMP_CORRECTOR "
+"SET "
+"ESTADO_PROCESO = :estadoProceso, URL_ARCHIVOS_CORRECCIONES = :urlArchivosCorrecciones, IP_CREACION = :ipCreacion, USUARIO_CREACION = :usuarioCreacion, USUARIO_MODIFICACION = :usuarioModificacion, FECHA_MODIFICACION = :fechaModificacion "
+"WHERE ID_TMP_CORRECTOR = :idTmpCorrector";

	/**
	 * SQL statement for findByPk from [CorrectorVO]
	 */
	private static final String SQL_SEL_BY_PK =
""
+"SELECT "
+"TMP_CORRECTOR.ID_TMP_CORRECTOR idTmpCorrector, TMP_CORRECTOR.ESTADO_PROCESO estadoProceso, TMP_CORRECTOR.URL_ARCHIVOS_CORRECCIONES urlArchivosCorrecciones, TMP_CORRECTOR.IP_CREACION ipCreacion, TMP_CORRECTOR.USUARIO_CREACION usuarioCreacion, TMP_CORRECTOR.USUARIO_MODIFICACION usuarioModificacion, TMP_CORRECTOR.FECHA_MODIFICACION fechaModificacion "
+"FROM TMP_CORRECTOR "
+"WHERE TMP_CORRECTOR.ID_TMP_CORRECTOR = :idTmpCorrector";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleCorrectorDAO(final Connection conn) {
		super(conn);
	}

	/**
	 * Binds parameter values for Update statement; every column takes the VO's value, null
	 * included.
	 */
	private void bindUpdateStatementValues(final PreparedStatement ps, final CorrectorVO correctorVO) throws SQLException {
		// A field left null clears its column: a VO with only idTmpCorrector and estadoProceso set
		// would write NULL to URL_ARCHIVOS_CORRECCIONES, IP_CREACION, both user columns and
		// FECHA_MODIFICACION.
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
		if (correctorVO.getEstadoProceso() != null) {
			stm.setIntAtName("estadoProceso", correctorVO.getEstadoProceso());
		} else {
			stm.setNullAtName("estadoProceso", Types.NUMERIC);
		}
		if (correctorVO.getUrlArchivosCorrecciones() != null) {
			stm.setStringAtName("urlArchivosCorrecciones", correctorVO.getUrlArchivosCorrecciones());
		} else {
			stm.setNullAtName("urlArchivosCorrecciones", Types.VARCHAR);
		}
		if (correctorVO.getIpCreacion() != null) {
			stm.setStringAtName("ipCreacion", correctorVO.getIpCreacion());
		} else {
			stm.setNullAtName("ipCreacion", Types.VARCHAR);
		}
		if (correctorVO.getUsuarioCreacion() != null) {
			stm.setStringAtName("usuarioCreacion", correctorVO.getUsuarioCreacion());
		} else {
			stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
		}
		if (correctorVO.getUsuarioModificacion() != null) {
			stm.setStringAtName("usuarioModificacion", correctorVO.getUsuarioModificacion());
		} else {
			stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
		}
		if (correctorVO.getFechaModificacion() != null) {
			// The date is the VO's own Calendar converted to a SQL timestamp; nothing here fills
			// in the current time.
			stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(correctorVO.getFechaModificacion()));
		} else {
			stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
		}
		if (correctorVO.getIdTmpCorrector() != null) {
			// A null id binds NULL, and ID_TMP_CORRECTOR = NULL matches no row, so the update then
			// changes nothing.
			stm.setLongAtName("idTmpCorrector", correctorVO.getIdTmpCorrector());
		} else {
			stm.setNullAtName("idTmpCorrector", Types.NUMERIC);
		}
	}

	/**
	 * Fills the VO from one row of SQL_SEL_BY_PK
	 */
	private void buildVOForSelects(final ResultSet rst, final CorrectorVO correctorVO) throws SQLException {
		// The id needs no wasNull check, because the row matched a non-null id.
		correctorVO.setIdTmpCorrector(rst.getLong("idTmpCorrector"));
		correctorVO.setEstadoProceso(rst.getInt("estadoProceso"));
		// wasNull must come straight after getInt("estadoProceso"), which returns 0 for NULL; this
		// keeps an unset state as null rather than 0.
		if (rst.wasNull()) {
			correctorVO.setEstadoProceso(null);
		}
		correctorVO.setUrlArchivosCorrecciones(rst.getString("urlArchivosCorrecciones"));
		correctorVO.setIpCreacion(rst.getString("ipCreacion"));
		correctorVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
		correctorVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
		correctorVO.setFechaModificacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
	}

	/**
	 * Updates the corrector by its id
	 * @param correctorVO
	 * @return the same VO
	 * @throws ApplicationException
	 */
	public CorrectorVO updateByPK(final CorrectorVO correctorVO) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_UPD_BY_PK);
			bindUpdateStatementValues(ps, correctorVO);
			// The row count is not checked, so an id with no row returns the VO as if it had been
			// updated.
			ps.executeUpdate();
			logger.debug("[OracleCorrectorDAO.updateByPK(CorrectorVO)]["+SQL_UPD_BY_PK+"]["+correctorVO.getIdTmpCorrector()+"]");
			return correctorVO;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleCorrectorDAO.updateByPK(CorrectorVO)]["+SQL_UPD_BY_PK+"]["+correctorVO.getIdTmpCorrector()+"]",se);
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
	 * Reads the corrector by its id
	 * @param correctorVO carries the id
	 * @return a new VO with the stored row, or null when there is none
	 * @throws ApplicationException
	 */
	public CorrectorVO findByPk(final CorrectorVO correctorVO) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_BY_PK);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			if (correctorVO.getIdTmpCorrector() != null) {
				stm.setLongAtName("idTmpCorrector", correctorVO.getIdTmpCorrector());
			} else {
				stm.setNullAtName("idTmpCorrector", Types.NUMERIC);
			}
			rst = ps.executeQuery();
			// encontrado stays null when no row matches, and only the first row is read.
			CorrectorVO encontrado = null;
			if ( rst.next() ) {
				encontrado = new CorrectorVO();
				// A new VO is filled, leaving the argument as it was.
				buildVOForSelects(rst, encontrado);
			}
			logger.debug("[OracleCorrectorDAO.findByPk(CorrectorVO)]["+SQL_SEL_BY_PK+"]["+correctorVO.getIdTmpCorrector()+"]");
			return encontrado;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleCorrectorDAO.findByPk(CorrectorVO)]["+SQL_SEL_BY_PK+"]["+correctorVO.getIdTmpCorrector()+"]",se);
			throw new SystemException(0, se);
		} finally {
			// The result set is closed before its statement; close failures are only logged, so
			// they neither hide the query's exception nor discard the result.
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
