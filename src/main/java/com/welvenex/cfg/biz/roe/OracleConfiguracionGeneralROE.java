package com.welvenex.cfg.biz.roe;

import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Consultas de la configuracion general: los tipos de documento que admite cada tipo de
 * cotizante (SOI_TP_IDENT_TP_COTIZANTE) y los dias festivos (SOI_DIA_FESTIVO).
 */
public class OracleConfiguracionGeneralROE extends CommonROE {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(OracleConfiguracionGeneralROE.class.getName());

	/**
	 * Tipos de documento admitidos por tipo de cotizante.
	 */
	private static final String SQL_TP_IDENT_TP_COTIZANTE = "SELECT ID_SOI_TP_COTIZANTE, ID_SOI_TP_IDENTIFICACION, "
			+ "APLICA_CZTE_RES_EXTERIOR FROM SOI_TP_IDENT_TP_COTIZANTE "
			+ "ORDER BY ID_SOI_TP_COTIZANTE, ID_SOI_TP_IDENTIFICACION";

	/**
	 * Dias festivos.
	 */
	private static final String SQL_FESTIVOS = "SELECT FECHA FROM SOI_DIA_FESTIVO";

	/**
	 * @param conn conexion sobre la que se consulta
	 */
	public OracleConfiguracionGeneralROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Consulta los tipos de documento que admite cada tipo de cotizante.
	 * 
	 * @return por id de tipo de cotizante (como texto), sus filas {id del tipo de documento,
	 *         aplicaCzteResExterior}
	 */
	public Map<String, List<Integer[]>> consultarTiposDocumentoPorTpCotizante() {
		PreparedStatement ps = null;
		ResultSet rst = null;
		Map<String, List<Integer[]>> mapa = new HashMap<String, List<Integer[]>>();
		try {
			ps = getConnection().prepareStatement(SQL_TP_IDENT_TP_COTIZANTE);
			rst = ps.executeQuery();
			while (rst.next()) {
				String idTpCotizante = String.valueOf(rst.getInt("ID_SOI_TP_COTIZANTE"));
				if (!mapa.containsKey(idTpCotizante)) {
					mapa.put(idTpCotizante, new ArrayList<Integer[]>());
				}
				mapa.get(idTpCotizante).add(new Integer[] { Integer.valueOf(rst.getInt("ID_SOI_TP_IDENTIFICACION")),
						Integer.valueOf(rst.getInt("APLICA_CZTE_RES_EXTERIOR")) });
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleConfiguracionGeneralROE.consultarTiposDocumentoPorTpCotizante()][" + SQL_TP_IDENT_TP_COTIZANTE + "]", se);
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
		return mapa;
	}

	/**
	 * Consulta los dias festivos.
	 * 
	 * @return las fechas festivas
	 */
	public Collection<Calendar> consultarDiasFestivos() {
		PreparedStatement ps = null;
		ResultSet rst = null;
		Collection<Calendar> festivos = new ArrayList<Calendar>();
		try {
			ps = getConnection().prepareStatement(SQL_FESTIVOS);
			rst = ps.executeQuery();
			while (rst.next()) {
				festivos.add(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("FECHA")));
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleConfiguracionGeneralROE.consultarDiasFestivos()][" + SQL_FESTIVOS + "]", se);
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
		return festivos;
	}
}
