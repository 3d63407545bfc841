package com.welvenex.arc.biz.roe;

import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Consultas de la configuracion que la validacion de un archivo de planilla guarda para todos sus
 * cotizantes: las administradoras (SOI_ADMINISTRADORA) y los porcentajes del SMMLV por tipo de
 * cotizante (SOI_PORC_SUBSIS_TP_CZTE).
 */
public class OracleValidacionArchivoROE extends CommonROE {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(OracleValidacionArchivoROE.class.getName());

	/** Codigo, id y subsistema de las administradoras. */
	private static final String SQL_ADMINISTRADORAS = "SELECT ID_SOI_ADMINISTRADORA, ID_SOI_SUBSISTEMA, CODIGO FROM SOI_ADMINISTRADORA";

	/** Porcentajes del SMMLV por tipo de cotizante, subsistema y dias. */
	private static final String SQL_PORCENTAJES = "SELECT ID_SOI_TP_COTIZANTE, ID_SOI_SUBSISTEMA, DIAS_DESDE, DIAS_HASTA, "
			+ "PORCENTAJE FROM SOI_PORC_SUBSIS_TP_CZTE";

	/**
	 * @param conn conexion sobre la que se consulta
	 */
	public OracleValidacionArchivoROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Consulta los porcentajes del SMMLV por tipo de cotizante, subsistema y rango de dias.
	 * 
	 * @return los porcentajes; vacia si no hay
	 */
	public Collection<PorcentajeSubsitemaTpCzteDTO> consultarPorcentajesSubsistemasTpCzte() {
		PreparedStatement ps = null;
		ResultSet rst = null;
		Collection<PorcentajeSubsitemaTpCzteDTO> lista = new ArrayList<PorcentajeSubsitemaTpCzteDTO>();
		try {
			ps = getConnection().prepareStatement(SQL_PORCENTAJES);
			rst = ps.executeQuery();
			while (rst.next()) {
				PorcentajeSubsitemaTpCzteDTO porcentaje = new PorcentajeSubsitemaTpCzteDTO();
				porcentaje.setIdTipoCotizante(Integer.valueOf(rst.getInt("ID_SOI_TP_COTIZANTE")));
				porcentaje.setIdSubsistema(Integer.valueOf(rst.getInt("ID_SOI_SUBSISTEMA")));
				porcentaje.setDiasDesde(Integer.valueOf(rst.getInt("DIAS_DESDE")));
				porcentaje.setDiasHasta(Integer.valueOf(rst.getInt("DIAS_HASTA")));
				porcentaje.setPorcentaje(rst.getBigDecimal("PORCENTAJE"));
				lista.add(porcentaje);
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleValidacionArchivoROE.consultarPorcentajesSubsistemasTpCzte()][" + SQL_PORCENTAJES + "]", se);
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
		return lista;
	}

	/**
	 * Consulta el id de cada administradora por subsistema y codigo.
	 * 
	 * @return el id de cada administradora, por "idSubsistema-codigo" (el codigo sin espacios a
	 *         los lados)
	 */
	public Map<String, Integer> consultarIdsAdministradoras() {
		PreparedStatement ps = null;
		ResultSet rst = null;
		Map<String, Integer> ids = new HashMap<String, Integer>();
		try {
			ps = getConnection().prepareStatement(SQL_ADMINISTRADORAS);
			rst = ps.executeQuery();
			while (rst.next()) {
				ids.put(rst.getInt("ID_SOI_SUBSISTEMA") + "-" + rst.getString("CODIGO").trim(),
						Integer.valueOf(rst.getInt("ID_SOI_ADMINISTRADORA")));
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleValidacionArchivoROE.consultarIdsAdministradoras()][" + SQL_ADMINISTRADORAS + "]", se);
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
		return ids;
	}
}
