package com.welvenex.pla.biz.roe;

import com.raltetix.common.jee.persistence.CommonROE;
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
 * Consultas de una planilla guardada (SOI_PLANILLA).
 */
final public class OraclePlanillaConsultaROE extends CommonROE {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OraclePlanillaConsultaROE.class.getName());

	/**
	 * SQL statement for consultarCantidadDeCotizantes
	 */
	private static final String SQL_SEL_CANTIDAD_COTIZANTES =
			"SELECT SOI_PLANILLA.CANTIDAD_COTIZANTE cantidadCotizante FROM SOI_PLANILLA WHERE SOI_PLANILLA.ID_SOI_PLANILLA = :idSoiPlanilla";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OraclePlanillaConsultaROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Cantidad de cotizantes de una planilla guardada
	 * @param idSoiPlanilla la planilla
	 * @return la cantidad; 0 si la planilla no existe o no la tiene
	 * @throws ApplicationException
	 */
	public Long consultarCantidadDeCotizantes(final Long idSoiPlanilla) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_CANTIDAD_COTIZANTES);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			if (idSoiPlanilla != null) {
				stm.setLongAtName("idSoiPlanilla", idSoiPlanilla);
			} else {
				stm.setNullAtName("idSoiPlanilla", Types.NUMERIC);
			}
			rst = ps.executeQuery();
			Long cantidad = Long.valueOf(0L);
			if ( rst.next() ) {
				cantidad = Long.valueOf(rst.getLong("cantidadCotizante"));
			}
			logger.debug("[OraclePlanillaConsultaROE.consultarCantidadDeCotizantes(Long)]["+SQL_SEL_CANTIDAD_COTIZANTES+"]["+idSoiPlanilla+"]["+cantidad+"]");
			return cantidad;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.consultarCantidadDeCotizantes(Long)]["+SQL_SEL_CANTIDAD_COTIZANTES+"]["+idSoiPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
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
