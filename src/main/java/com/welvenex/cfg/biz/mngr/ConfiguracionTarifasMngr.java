package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.transfer.ValoresUpcDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de la configuracion de tarifas sobre la conexion recibida: los valores de la UPC
 * adicional (SOI_VALOR_UPC) vigentes en un periodo.
 */
public class ConfiguracionTarifasMngr extends CommonMngr {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(ConfiguracionTarifasMngr.class.getName());

	/**
	 * Valores de UPC vigentes en una fecha.
	 */
	private static final String SQL_VALORES_UPC_VIGENTES = "SELECT VALOR_UPC, VIGENTE, FECHA_INICIO_VIGENCIA "
			+ "FROM SOI_VALOR_UPC WHERE VIGENTE = :vigente AND FECHA_INICIO_VIGENCIA <= :fecha "
			+ "AND (FECHA_FIN_VIGENCIA IS NULL OR FECHA_FIN_VIGENCIA >= :fecha) ORDER BY ID_SOI_VALOR_UPC";

	/**
	 * @param connection conexion sobre la que se consulta
	 */
	public ConfiguracionTarifasMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Consulta los valores de UPC vigentes en una fecha.
	 * 
	 * @param filtro fechaInicioVigencia (la fecha en que deben estar vigentes; nula es hoy) y
	 *            vigente (1 para los vigentes)
	 * @return los valores de UPC; vacia si no hay ninguno
	 * @throws ApplicationException
	 */
	public Collection<ValoresUpcDTO> consultarValoresUPCVigentes(ValoresUpcDTO filtro) throws ApplicationException {
		Collection<ValoresUpcDTO> resultado = new ArrayList<ValoresUpcDTO>();
		Calendar fecha = filtro.getFechaInicioVigencia() != null ? filtro.getFechaInicioVigencia() : Calendar.getInstance();
		try {
			OraclePreparedStatement ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_VALORES_UPC_VIGENTES);
			try {
				ps.setIntAtName("vigente", filtro.getVigente().intValue());
				ps.setTimestampAtName("fecha", CalendarConverter.getSqlTimestampFromCalendar(fecha));
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					ValoresUpcDTO valor = new ValoresUpcDTO();
					valor.setValorUpc(rs.getBigDecimal("VALOR_UPC"));
					valor.setVigente(Integer.valueOf(rs.getInt("VIGENTE")));
					valor.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_INICIO_VIGENCIA")));
					resultado.add(valor);
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			logger.error("[ERROR][ConfiguracionTarifasMngr.consultarValoresUPCVigentes()][" + SQL_VALORES_UPC_VIGENTES + "]", e);
			throw new SystemException(0, e);
		}
		return resultado;
	}
}
