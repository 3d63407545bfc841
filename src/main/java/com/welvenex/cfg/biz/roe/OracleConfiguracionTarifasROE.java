package com.welvenex.cfg.biz.roe;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setFecha;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setInt;

import com.welvenex.cfg.biz.transfer.ValoresUpcDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonROE;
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
 * Consultas de la configuracion de tarifas: los valores de la UPC adicional (SOI_VALOR_UPC).
 */
public class OracleConfiguracionTarifasROE extends CommonROE {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(OracleConfiguracionTarifasROE.class.getName());

	/**
	 * Valores de UPC vigentes en una fecha.
	 */
	private static final String SQL_VALORES_UPC_VIGENTES = "SELECT VALOR_UPC, VIGENTE, FECHA_INICIO_VIGENCIA "
			+ "FROM SOI_VALOR_UPC WHERE VIGENTE = :vigente AND FECHA_INICIO_VIGENCIA <= :fecha "
			+ "AND (FECHA_FIN_VIGENCIA IS NULL OR FECHA_FIN_VIGENCIA >= :fecha) ORDER BY ID_SOI_VALOR_UPC";

	/**
	 * @param conn conexion sobre la que se consulta
	 */
	public OracleConfiguracionTarifasROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Consulta los valores de UPC vigentes en una fecha.
	 * 
	 * @param vigente 1 para los vigentes
	 * @param fecha la fecha en que deben estar vigentes
	 * @return los valores de UPC; vacia si no hay ninguno
	 * @throws ApplicationException
	 */
	public Collection<ValoresUpcDTO> consultarValoresUPCVigentes(final Integer vigente, final Calendar fecha) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Collection<ValoresUpcDTO> resultado = new ArrayList<ValoresUpcDTO>();
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_VALORES_UPC_VIGENTES);
			setInt(ps, "vigente", vigente);
			setFecha(ps, "fecha", fecha);
			rst = ps.executeQuery();
			while (rst.next()) {
				ValoresUpcDTO valor = new ValoresUpcDTO();
				valor.setValorUpc(rst.getBigDecimal("VALOR_UPC"));
				valor.setVigente(Integer.valueOf(rst.getInt("VIGENTE")));
				valor.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("FECHA_INICIO_VIGENCIA")));
				resultado.add(valor);
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleConfiguracionTarifasROE.consultarValoresUPCVigentes()][" + SQL_VALORES_UPC_VIGENTES + "]", se);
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
		return resultado;
	}
}
