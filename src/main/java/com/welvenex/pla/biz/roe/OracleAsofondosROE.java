package com.welvenex.pla.biz.roe;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setFecha;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de la replica de Asofondos que el operador mantiene en su base
 * (SOI_ASOFONDOS_AFILIADO).
 */
public class OracleAsofondosROE extends CommonROE {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(OracleAsofondosROE.class.getName());

	/**
	 * AFP de las afiliaciones de un documento vigentes en algun dia del periodo, la mas reciente
	 * primero.
	 */
	private static final String SQL_SEL_AFILIACION = "SELECT CODIGO_AFP FROM SOI_ASOFONDOS_AFILIADO "
			+ "WHERE COD_TP_IDENTIFICACION = :codTpIdentificacion AND NUMERO_IDENTIFICACION = :numeroIdentificacion "
			+ "AND FECHA_AFILIACION < :finPeriodo AND (FECHA_FIN_AFILIACION IS NULL OR FECHA_FIN_AFILIACION >= :inicioPeriodo) "
			+ "ORDER BY FECHA_AFILIACION DESC, ID_SOI_ASOFONDOS_AFILIADO DESC";

	/**
	 * @param conn conexion sobre la que se consulta
	 */
	public OracleAsofondosROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Consulta la AFP de la afiliacion mas reciente de un documento vigente en algun dia de un
	 * periodo.
	 * 
	 * @param codTpIdentificacion codigo del tipo de documento (CC, TI ...)
	 * @param numeroIdentificacion numero del documento
	 * @param inicioPeriodo primer dia del periodo
	 * @param finPeriodo primer dia del periodo siguiente
	 * @return el codigo de la AFP, o null si el documento no tiene afiliacion vigente en el periodo
	 * @throws ApplicationException
	 */
	public String consultarCodigoAfp(final String codTpIdentificacion, final String numeroIdentificacion,
			final Calendar inicioPeriodo, final Calendar finPeriodo) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		String codigoAfp = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_SEL_AFILIACION);
			setString(ps, "codTpIdentificacion", codTpIdentificacion);
			setString(ps, "numeroIdentificacion", numeroIdentificacion);
			setFecha(ps, "finPeriodo", finPeriodo);
			setFecha(ps, "inicioPeriodo", inicioPeriodo);
			rst = ps.executeQuery();
			if (rst.next()) {
				codigoAfp = rst.getString("CODIGO_AFP");
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleAsofondosROE.consultarCodigoAfp()][" + SQL_SEL_AFILIACION + "]", se);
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
		return codigoAfp;
	}
}
