package com.welvenex.pla.biz.mngr;

import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Lector en memoria de los porcentajes del SMMLV que forman el IBC de un subsistema segun el tipo
 * de cotizante y los dias cotizados (SOI_PORC_SUBSIS_TP_CZTE; tiempo parcial, tipo 51, Decreto
 * 2616 de 2013: hasta 7 dias una semana, 1/4 de SMMLV, hasta 14 dos, hasta 21 tres, mas de 21 el
 * SMMLV). La tabla se lee una sola vez, de la base configurada, y queda en memoria.
 */
public class CfgPorcSubsistemaTpCzteCoherence {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(CfgPorcSubsistemaTpCzteCoherence.class.getName());

	/**
	 * Porcentajes por tipo de cotizante, subsistema y rango de dias.
	 */
	private static final String SQL_PORCENTAJES = "SELECT ID_SOI_TP_COTIZANTE, ID_SOI_SUBSISTEMA, DIAS_DESDE, "
			+ "DIAS_HASTA, PORCENTAJE FROM SOI_PORC_SUBSIS_TP_CZTE";

	/**
	 * Filas de la tabla; se cargan la primera vez que se consultan.
	 */
	private static List<Porcentaje> porcentajes = null;

	/**
	 * Consulta el porcentaje del SMMLV para un tipo de cotizante, un subsistema y unos dias.
	 * 
	 * @param idTpCotizante id del tipo de cotizante
	 * @param idSubsistema id del subsistema (TipoSubSistemasType)
	 * @param dias dias cotizados
	 * @return el porcentaje, o null si no esta configurado
	 * @throws ApplicationException
	 */
	public PorcentajeSubsitemaTpCzteDTO consultarPorcentajeSubsistemaTpCzte(Integer idTpCotizante, Integer idSubsistema,
			Integer dias) throws ApplicationException {
		for (Porcentaje porcentaje : cargar()) {
			if (porcentaje.idTpCotizante.equals(idTpCotizante) && porcentaje.idSubsistema.equals(idSubsistema)
					&& porcentaje.diasDesde <= dias.intValue() && dias.intValue() <= porcentaje.diasHasta) {
				PorcentajeSubsitemaTpCzteDTO dto = new PorcentajeSubsitemaTpCzteDTO();
				dto.setPorcentaje(porcentaje.porcentaje);
				return dto;
			}
		}
		return null;
	}

	/**
	 * Lee los porcentajes la primera vez.
	 */
	private static synchronized List<Porcentaje> cargar() {
		if (porcentajes == null) {
			List<Porcentaje> lista = new ArrayList<Porcentaje>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_PORCENTAJES); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Porcentaje porcentaje = new Porcentaje();
					porcentaje.idTpCotizante = Integer.valueOf(rs.getInt("ID_SOI_TP_COTIZANTE"));
					porcentaje.idSubsistema = Integer.valueOf(rs.getInt("ID_SOI_SUBSISTEMA"));
					porcentaje.diasDesde = rs.getInt("DIAS_DESDE");
					porcentaje.diasHasta = rs.getInt("DIAS_HASTA");
					BigDecimal valor = rs.getBigDecimal("PORCENTAJE").stripTrailingZeros();
					porcentaje.porcentaje = valor.scale() < 0 ? valor.setScale(0) : valor;
					lista.add(porcentaje);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][CfgPorcSubsistemaTpCzteCoherence.cargar()][" + SQL_PORCENTAJES + "]", e);
				throw new SystemException(0, e);
			} finally {
				try {
					con.close();
				} catch (SQLException e) {
					logger.warn(e);
				}
			}
			porcentajes = lista;
		}
		return porcentajes;
	}

	/**
	 * Un rango de dias (ambos incluidos) con su porcentaje del SMMLV.
	 */
	private static class Porcentaje {
		private Integer idTpCotizante;
		private Integer idSubsistema;
		private int diasDesde;
		private int diasHasta;
		private BigDecimal porcentaje;
	}
}
