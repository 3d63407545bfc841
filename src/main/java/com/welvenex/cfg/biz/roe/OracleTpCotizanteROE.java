/*
 * Reads cotizante types, subtypes and their per-subsystem obligation rules from Oracle, using the
 * connection passed to the CommonROE parent and read back with getConnection(). Each public query
 * prepares one of the static SQL builders, binds named placeholders with
 * OraclePreparedStatement.setIntAtName, and walks the ResultSet into DTOs or integer ids. It then
 * closes the result set and the statement in a finally block. The connection itself is never
 * closed here, so its lifetime stays with the caller. SQLExceptions are rethrown as
 * SystemException with code 0, while failures during close are only logged at warn level.
 */
package com.welvenex.cfg.biz.roe;

import com.welvenex.cfg.biz.transfer.ObligatoriedadSubTipoCotizanteDTO;
import com.welvenex.cfg.biz.transfer.ObligatoriedadTipoCotizanteDTO;
import com.welvenex.cfg.biz.transfer.SubTpCotizanteDTO;
import com.welvenex.cfg.biz.transfer.TpCotizanteDTO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class applies the JDBC sentences to oracle database TPCotizante.
 * </p>.
 */
public class OracleTpCotizanteROE extends CommonROE {
	/**
	 * object for log task.
	 */
	private static final Logger logger = Logger.getLogger(OracleTpCotizanteROE.class.getName());

	/**
	 * Constructor of DAO class.
	 * 
	 * @param conn
	 *            the connection.
	 */
	public OracleTpCotizanteROE(final Connection conn) {
		// The connection is handed to CommonROE and fetched again through getConnection() by every
		// query method, so it must still be open whenever one of them runs.
		super(conn);
	}

	/**
	 * SQL to consultar obligatoriedades por cotizante.
	 */
	private static final StringBuilder SQL_SEL_CONSULTAROBLIGATORIEDADESCOTIZANTE = new StringBuilder()
			.append("SELECT o.MAX_IBC_COTIZADO_CANT_SMMLV maxIbcCotizadoCantSmmlv,")
			.append(" o.MIN_IBC_COTIZADO_CANT_SMMLV minIbcCotizadoCantSmmlv, ")
			.append("o.MAX_CANT_DIA_COTIZADO maxCantDiaCotizado, ").append("o.MIN_CANT_DIA_COTIZADO minCantDiaCotizado,")
			.append("o.CAUSA_FIN_VIGENCIA causaFinVigencia, ").append("o.FECHA_FIN_VIGENCIA fechaFinVigencia,")
			.append(" o.FECHA_INICIO_VIGENCIA fechaInicioVigencia, ").append("o.VIGENTE vigente, ")
			.append("o.TP_OBLIGATORIEDAD tpObligatoriedad, ").append("o.ID_SOI_SUBSISTEMA idSoiSubsistema, ")
			.append("o.ID_SOI_TP_COTIZANTE idSoiTpCotizante, ").append("o.ID_SOI_OBLG_TP_COTIZANTE idSoiOblgTpCotizante, ")
			.append("s.nombre_mostrar ").append("FROM soi_oblg_tp_cotizante o, soi_subsistema s ")
			.append("WHERE s.id_soi_subsistema = o.id_soi_subsistema ").append(" and o.ID_SOI_TP_COTIZANTE= :idSoiTpCotizante ");

	/**
	 * SQL to consultar obligatoriedades por subtipo de cotizante.
	 */
	private static final StringBuilder SQL_SEL_CONSULTAROBLIGATORIEDADES_SUBTIPO_COTIZANTE = new StringBuilder()
			.append("SELECT o.id_soi_oblg_subtp_cotizan,").append(" o.id_soi_subtp_cotizante,")
			.append(" o.id_soi_subsistema,").append(" o.tp_obligatoriedad,").append(" o.vigente,")
			.append(" o.fecha_inicio_vigencia,").append(" o.fecha_fin_vigencia,").append(" s.nombre")
			.append(" FROM soi_oblg_subtp_cotizan o,soi_subsistema s WHERE ")
			.append(" s.id_soi_subsistema=o.id_soi_subsistema ")
			.append(" AND o.id_soi_subtp_cotizante= :idSoiTpCotizante ");

	/**
	 * SQL para consulatar los tipos de cotizantes vignetes .
	 * 
	 */
	private static final StringBuilder SQL_TP_COTIZANTE_VIGENTE = new StringBuilder()
			.append("SELECT ID_SOI_TP_COTIZANTE,NOMBRE_MOSTRAR FROM SOI_TP_COTIZANTE WHERE VIGENTE = :Vigente");

	/**
	 * SQL para consulatar los SUB tipos de cotizantes vignetes .
	 * 
	 */
	private static final StringBuilder SQLSUB_TP_COTIZANTE_VIGENTE = new StringBuilder()
			.append("SELECT ID_SOI_SUBTP_COTIZANTE, NOMBRE_MOSTRAR FROM SOI_SUBTP_COTIZANTE WHERE VIGENTE = :Vigente");

	/**
	 * para consulta tipos de cotizantes vigentes en el sistema.
	 * 
	 * 
	 * @return colection TpCotizanteDTO
	 * @throws ApplicationException
	 *             exception throwed.
	 */
	public Collection<TpCotizanteDTO> getTpCotizanteVigente() throws ApplicationException {
		ResultSet rst = null;
		OraclePreparedStatement ps = null;
		TpCotizanteDTO tpCotizante = null;
		Collection<TpCotizanteDTO> listaTpCotizante = new ArrayList<TpCotizanteDTO>();
		try {
			// The cast is what allows binding by placeholder name with setIntAtName, since plain
			// JDBC only binds by position. If the driver returns a statement that is not an
			// OraclePreparedStatement, the cast throws ClassCastException, which the SQLException
			// handler does not catch.
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_TP_COTIZANTE_VIGENTE.toString());
			// Binding :Vigente to 1 limits the result to rows flagged as current; the bind name
			// must match the placeholder text in SQL_TP_COTIZANTE_VIGENTE exactly.
			ps.setIntAtName("Vigente", 1);
			rst = ps.executeQuery();
			// One DTO is built per row, holding only the id and display name. With no matching
			// rows the loop never runs and the empty list is returned, not null.
			while (rst.next()) {
				tpCotizante = new TpCotizanteDTO();
				tpCotizante.setIdSoiTpCotizante(rst.getInt("ID_SOI_TP_COTIZANTE"));
				tpCotizante.setNombreMostrar(rst.getString("NOMBRE_MOSTRAR"));
				listaTpCotizante.add(tpCotizante);

			}
		} catch (SQLException sql) {
			// Concatenating the StringBuilder calls its toString, so the log shows the full SQL
			// text together with the cause.
			logger.error("[ERROR][OracleTpCotizanteROE.getTpCotizanteVigente()][" + SQL_TP_COTIZANTE_VIGENTE + "]", sql);
			// The finally block below still runs after this throw, so the result set and statement
			// are released on the failure path too.
			throw new SystemException(0, sql);
		} finally {
			// The result set is closed before its statement. A failure while closing is logged and
			// swallowed, so it can neither replace the return value nor hide the SystemException
			// thrown above.
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
		// Reached only after the finally block has closed both JDBC resources; the list is fully
		// built by then.
		return listaTpCotizante;
	}

	/**
	 * para consulta SUB tipos de cotizantes vigentes en el sistema.
	 * 
	 * 
	 * @return colection SubTpCotizanteDTO
	 * @throws ApplicationException
	 *             exception throwed.
	 */
	public Collection<SubTpCotizanteDTO> getSubTpCotizanteVigente() throws ApplicationException {
		ResultSet rst = null;
		OraclePreparedStatement ps = null;
		SubTpCotizanteDTO subTpCotizante = null;
		Collection<SubTpCotizanteDTO> listaSubTpCotizante = new ArrayList<SubTpCotizanteDTO>();
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQLSUB_TP_COTIZANTE_VIGENTE.toString());
			// Same filter as the type query: only subtypes whose VIGENTE column equals 1 are
			// returned.
			ps.setIntAtName("Vigente", 1);
			rst = ps.executeQuery();
			while (rst.next()) {
				subTpCotizante = new SubTpCotizanteDTO();
				// The column names here must match SQLSUB_TP_COTIZANTE_VIGENTE;
				// ID_SOI_SUBTP_COTIZANTE goes into the subtype id, not into a type id.
				subTpCotizante.setIdSoiSubTpCotizante(rst.getInt("ID_SOI_SUBTP_COTIZANTE"));
				subTpCotizante.setNombreMostrar(rst.getString("NOMBRE_MOSTRAR"));
				listaSubTpCotizante.add(subTpCotizante);

			}
		} catch (SQLException sql) {
			logger.error("[ERROR][OracleTpCotizanteROE.getSubTpCotizanteVigente()][" + SQLSUB_TP_COTIZANTE_VIGENTE + "]", sql);
			throw new SystemException(0, sql);
		} finally {
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
		return listaSubTpCotizante;
	}

	/**
	 * Method to perform the Query of obligatoriedades by tipo de cotizante.
	 * 
	 * @param idSoiTpCotizante
	 *            id of the tipo de cotizante used as parameter for the query
	 * @return a collection of objects corresponding to the result of the query,
	 *         possibly empty
	 * @throws ApplicationException
	 *             exception throwed with specific message
	 */
	public Collection<ObligatoriedadTipoCotizanteDTO> findporCotizanteObligatoriedadSubsistema(
			final Integer idSoiTpCotizante) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		Collection<ObligatoriedadTipoCotizanteDTO> collection = new ArrayList<ObligatoriedadTipoCotizanteDTO>();
		try {
			Connection conn = getConnection();
			ps = conn.prepareStatement(SQL_SEL_CONSULTAROBLIGATORIEDADESCOTIZANTE.toString());
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// setIntAtName takes a primitive int, so the Integer argument is unboxed. A null id
			// throws NullPointerException before the query runs, and that exception escapes the
			// SQLException handler.
			stm.setIntAtName("idSoiTpCotizante", idSoiTpCotizante);
			rst = ps.executeQuery();

			ObligatoriedadTipoCotizanteDTO cotizanteDTO;
			while (rst.next()) {
				cotizanteDTO = new ObligatoriedadTipoCotizanteDTO();
				// The row is copied by reading the column aliases declared in
				// SQL_SEL_CONSULTAROBLIGATORIEDADESCOTIZANTE, so an alias renamed in the SQL must
				// be renamed in buildVOForSelects too.
				buildVOForSelects(rst, cotizanteDTO);
				collection.add(cotizanteDTO);
			}

			// Logged only after every row has been mapped, with the SQL and the bound id, just
			// before the collection is returned.
			logger.debug("[OracleObligatoriedadAportanteDAO."
					+ "findporCotizanteObligatoriedadSubsistema" + "(ObligatoriedadAportanteVO)]["
					+ SQL_SEL_CONSULTAROBLIGATORIEDADESCOTIZANTE + "][" + idSoiTpCotizante + "]");
			return collection;
		} catch (SQLException se) {
			// Logs the SQL and the id that failed, then wraps the cause; the finally block still
			// closes the resources.
			logger.error("[ERROR][OracleObligatoriedadAportanteDAO."
					+ "findporCotizanteObligatoriedadSubsistema" + "(ObligatoriedadAportanteVO)]["
					+ SQL_SEL_CONSULTAROBLIGATORIEDADESCOTIZANTE + "][" + idSoiTpCotizante + "]");
			throw new SystemException(0, se);
		} finally {
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
	}

	/**
	 * Converts the given ResultSet into a ObligatoriedadTipoCotizanteDTO.
	 * 
	 * @param rst
	 *            the <code>ResultSet</code> to convert
	 * @param obligatoriedadTipoCotizanteDTO
	 *            the <code>ObligatoriedadTipoCotizanteDTO</code> to conver the
	 *            ResultSet to
	 * @throws SQLException
	 *             exception throwed with specific message
	 */
	private void buildVOForSelects(final ResultSet rst,
			final ObligatoriedadTipoCotizanteDTO obligatoriedadTipoCotizanteDTO) throws SQLException {

		// Nullable BigDecimal, String and Timestamp columns are set only when the value is
		// non-null, which leaves the DTO's default for SQL NULL. Each such column is read twice,
		// once for the test and once for the setter.
		if (rst.getBigDecimal("maxIbcCotizadoCantSmmlv") != null) {
			obligatoriedadTipoCotizanteDTO.setMaxIbcCotizadoCantSmmlv(rst.getBigDecimal("maxIbcCotizadoCantSmmlv"));
		}
		if (rst.getBigDecimal("minIbcCotizadoCantSmmlv") != null) {
			obligatoriedadTipoCotizanteDTO.setMinIbcCotizadoCantSmmlv(rst.getBigDecimal("minIbcCotizadoCantSmmlv"));
		}
		// getInt returns 0 for SQL NULL, so a row with no MAX_CANT_DIA_COTIZADO yields
		// setMaxCantDiaCotizado(0). A 0 here cannot be told apart from a stored zero.
		obligatoriedadTipoCotizanteDTO.setMaxCantDiaCotizado(rst.getInt("maxCantDiaCotizado"));
		obligatoriedadTipoCotizanteDTO.setMinCantDiaCotizado(rst.getInt("minCantDiaCotizado"));
		if (rst.getString("causaFinVigencia") != null) {
			obligatoriedadTipoCotizanteDTO.setCausaFinVigencia(rst.getString("causaFinVigencia"));
		}

		// Timestamps are turned into Calendar values through CalendarConverter, which keeps the
		// time of day as stored.
		if (rst.getTimestamp("fechaFinVigencia") != null) {
			obligatoriedadTipoCotizanteDTO
					.setFechaFinVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaFinVigencia")));
		}
		if (rst.getTimestamp("fechaInicioVigencia") != null) {
			obligatoriedadTipoCotizanteDTO
					.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaInicioVigencia")));
		}

		// Like the day counts, a NULL vigente becomes 0 through getInt.
		obligatoriedadTipoCotizanteDTO.setVigente(rst.getInt("vigente"));
		if (rst.getString("tpObligatoriedad") != null) {
			obligatoriedadTipoCotizanteDTO.setTpObligatoriedad(rst.getString("tpObligatoriedad"));
		}
		obligatoriedadTipoCotizanteDTO.setIdSoiSubsistema(rst.getInt("idSoiSubsistema"));
		obligatoriedadTipoCotizanteDTO.setIdSoiTpCotizante(rst.getInt("idSoiTpCotizante"));
		// This id is read with getLong, while the subsystem and type ids use getInt.
		obligatoriedadTipoCotizanteDTO.setIdSoiOblgTpCotizante(rst.getLong("idSoiOblgTpCotizante"));
		// The subsystem name comes from TipoSubSistemasType, looked up by the id set a few lines
		// above, so setIdSoiSubsistema must run before this lookup. The s.nombre_mostrar column
		// selected in the query is not read.
		TipoSubSistemasType sistemasType = TipoSubSistemasType
				.getTipoSubSistemasXId(obligatoriedadTipoCotizanteDTO.getIdSoiSubsistema());
		obligatoriedadTipoCotizanteDTO.setNombreSubistema(sistemasType.getNombre());
	}

	/**
	 * Method to perform the generic Query by subTipoCotizante.
	 * 
	 * @param idSoiSubTpCotizante
	 *            id of the subtipo de cotizante used as parameter for the query
	 * @return a collection of objects corresponding to the result of the query,
	 *         possibly empty
	 * @throws ApplicationException
	 *             exception throwed with specific message
	 */
	public Collection<ObligatoriedadSubTipoCotizanteDTO> findporSubtipoCotizanteObligatoriedadSubsistema(
			final Integer idSoiSubTpCotizante) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		Collection<ObligatoriedadSubTipoCotizanteDTO> collection = new ArrayList<ObligatoriedadSubTipoCotizanteDTO>();
		try {
			Connection conn = getConnection();
			// The SQL names its placeholder :idSoiTpCotizante even though it filters on
			// o.id_soi_subtp_cotizante, so the bind below uses that name for the subtype id.
			ps = conn.prepareStatement(SQL_SEL_CONSULTAROBLIGATORIEDADES_SUBTIPO_COTIZANTE.toString());
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// The Integer is unboxed here as well, so a null subtype id throws
			// NullPointerException instead of SystemException.
			stm.setIntAtName("idSoiTpCotizante", idSoiSubTpCotizante);
			rst = ps.executeQuery();

			ObligatoriedadSubTipoCotizanteDTO cotizanteDTO;
			while (rst.next()) {
				cotizanteDTO = new ObligatoriedadSubTipoCotizanteDTO();
				// This query has no column aliases, so the raw column names are used. JDBC matches
				// column labels without regard to case, so the lowercase names still resolve.
				if (rst.getTimestamp("fecha_fin_vigencia") != null) {
					cotizanteDTO.setFechaFinVigencia(
							CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_fin_vigencia")));
				}
				if (rst.getTimestamp("fecha_inicio_vigencia") != null) {
					cotizanteDTO.setFechaInicioVigencia(
							CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_inicio_vigencia")));
				}
				// A NULL vigente is stored as 0, because getInt maps SQL NULL to 0.
				cotizanteDTO.setVigente(rst.getInt("vigente"));
				if (rst.getString("tp_obligatoriedad") != null) {
					cotizanteDTO.setTpObligatoriedad(rst.getString("tp_obligatoriedad"));
				}
				cotizanteDTO.setIdSoiSubsistema(rst.getInt("id_soi_subsistema"));
				cotizanteDTO.setIdSoiSubTipoCotizante(rst.getInt("id_soi_subtp_cotizante"));
				// The obligation row id is read as a long, matching the type-level mapping in
				// buildVOForSelects.
				cotizanteDTO.setIdSoiOblgSubTpCotizante(rst.getLong("id_soi_oblg_subtp_cotizan"));
				// As in buildVOForSelects, the name comes from TipoSubSistemasType and the id set
				// just above, not from the s.nombre column selected by the query.
				TipoSubSistemasType sistemasType = TipoSubSistemasType
						.getTipoSubSistemasXId(cotizanteDTO.getIdSoiSubsistema());
				cotizanteDTO.setNombreSubistema(sistemasType.getNombre());
				// The DTO is added only after every field is set, so an exception during mapping
				// leaves no partly filled entry in the list.
				collection.add(cotizanteDTO);
			}

			logger.debug("[OracleObligatoriedadAportanteDAO."
					+ "findporSubtipoCotizanteObligatoriedadSubsistema" + "(ObligatoriedadAportanteVO)]["
					+ SQL_SEL_CONSULTAROBLIGATORIEDADES_SUBTIPO_COTIZANTE + "][" + idSoiSubTpCotizante + "]");
			// An empty collection means that no obligation rows exist for that subtype id.
			return collection;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleObligatoriedadAportanteDAO."
					+ "findporSubtipoCotizanteObligatoriedadSubsistema" + "(ObligatoriedadAportanteVO)]["
					+ SQL_SEL_CONSULTAROBLIGATORIEDADES_SUBTIPO_COTIZANTE + "][" + idSoiSubTpCotizante + "]");
			throw new SystemException(0, se);
		} finally {
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
	}

	/**
	 * SQL para consulatar tipos de cotizantes que apliquen a la ley 1429
	 * 
	 */
	private static final StringBuilder SQL_TP_COTIZANTE_LEY1429 = new StringBuilder()
			.append("SELECT ID_SOI_TP_COTIZANTE FROM SOI_TP_COTIZANTE WHERE VIGENTE = :Vigente AND APLICA_LEY_1429 = :aplicaLey1429");

	/**
	 * para consulta tipos de cotizantes vigentes que apliquen a la ley 1429 y
	 * esten vigentes.
	 * 
	 * 
	 * @return colection
	 * @throws ApplicationException
	 *             exception throwed.
	 */
	public Collection<Integer> consultarCotizantesLey1429() throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		Collection<Integer> collection = new ArrayList<Integer>();
		try {
			Connection conn = getConnection();
			ps = conn.prepareStatement(SQL_TP_COTIZANTE_LEY1429.toString());
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// Both flags are bound to 1, so only current types that also apply ley 1429 are
			// returned; each bind name must match the placeholder in SQL_TP_COTIZANTE_LEY1429.
			stm.setIntAtName("Vigente", 1);
			// A type is returned only when both VIGENTE and APLICA_LEY_1429 equal 1. A type that
			// applies the law but is no longer current is left out.
			stm.setIntAtName("aplicaLey1429", 1);
			rst = ps.executeQuery();

			while (rst.next()) {
				// Each id is autoboxed into the list. A NULL ID_SOI_TP_COTIZANTE would be added as
				// 0, because getInt maps SQL NULL to 0.
				collection.add(rst.getInt("ID_SOI_TP_COTIZANTE"));
			}

			return collection;
		} catch (SQLException se) {
			// Unlike the other queries, nothing is logged before the cause is wrapped, so the SQL
			// text appears only if a caller logs the SystemException.
			throw new SystemException(0, se);
		} finally {
			// The same close order as the other methods: the result set is closed first, then the
			// statement, and each close failure is only logged at warn level.
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
	}
}
