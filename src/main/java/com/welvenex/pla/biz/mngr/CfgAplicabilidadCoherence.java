package com.welvenex.pla.biz.mngr;

import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Lector en memoria de la aplicabilidad (SOI_APLICABILIDAD): que tipos de cotizante admite cada
 * tipo de planilla y que subtipos y extranjerias admite cada tipo de cotizante. Una fila sin
 * subtipo ni extranjeria admite el tipo de cotizante en la planilla; una con subtipo o con
 * extranjeria admite ese subtipo o esa extranjeria para el tipo de cotizante. Tipo de planilla
 * nulo vale para todas. La tabla se lee una sola vez, de la base configurada, y queda en memoria.
 */
public class CfgAplicabilidadCoherence {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(CfgAplicabilidadCoherence.class.getName());

	/**
	 * Aplicabilidad vigente.
	 */
	private static final String SQL_APLICABILIDAD = "SELECT ID_SOI_TP_PLANILLA, ID_SOI_TP_COTIZANTE, "
			+ "ID_SOI_SUBTP_COTIZANTE, ID_SOI_EXTRANJERIA FROM SOI_APLICABILIDAD WHERE VIGENTE = 1 "
			+ "ORDER BY ID_SOI_APLICABILIDAD";

	/**
	 * Filas de la tabla; se cargan la primera vez que se consultan.
	 */
	private static List<Integer[]> filas = null;

	private static final int PLANILLA = 0;
	private static final int TIPO = 1;
	private static final int SUBTIPO = 2;
	private static final int EXTRANJERIA = 3;

	/**
	 * Consulta los subtipos que admite el tipo de cotizante en el tipo de planilla del filtro.
	 * 
	 * @param filtro idSoiTipoPlanilla e idSoiTipoCotizante
	 * @return una aplicabilidad por subtipo (tipo de planilla, tipo y subtipo); vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<AplicabilidadDTO> consultarSubTiposCotizante(AplicabilidadDTO filtro) throws ApplicationException {
		Collection<AplicabilidadDTO> resultado = new ArrayList<AplicabilidadDTO>();
		for (Integer[] fila : consultar(filtro.getIdSoiTipoPlanilla(), filtro.getIdSoiTipoCotizante(), SUBTIPO)) {
			AplicabilidadDTO aplicabilidad = nueva(filtro);
			aplicabilidad.setIdSoiSubTipoCotizante(fila[SUBTIPO]);
			resultado.add(aplicabilidad);
		}
		return resultado;
	}

	/**
	 * Consulta las extranjerias que admite el tipo de cotizante en el tipo de planilla del filtro.
	 * 
	 * @param filtro idSoiTipoPlanilla e idSoiTipoCotizante
	 * @return una aplicabilidad por extranjeria (tipo de planilla, tipo y extranjeria); vacia si
	 *         no hay
	 * @throws ApplicationException
	 */
	public Collection<AplicabilidadDTO> consultarTiposExtranjeria(AplicabilidadDTO filtro) throws ApplicationException {
		Collection<AplicabilidadDTO> resultado = new ArrayList<AplicabilidadDTO>();
		for (Integer[] fila : consultar(filtro.getIdSoiTipoPlanilla(), filtro.getIdSoiTipoCotizante(), EXTRANJERIA)) {
			AplicabilidadDTO aplicabilidad = nueva(filtro);
			aplicabilidad.setIdSoiExtranjeria(fila[EXTRANJERIA]);
			resultado.add(aplicabilidad);
		}
		return resultado;
	}

	/**
	 * Los ids de los tipos de cotizante que admite un tipo de planilla, en el orden configurado
	 * (para {@link PlanillaConsultaCoherence}).
	 */
	static Collection<Integer> consultarIdsTiposCotizante(Integer idTpPlanilla) {
		Collection<Integer> resultado = new ArrayList<Integer>();
		for (Integer[] fila : consultar(idTpPlanilla, null, TIPO)) {
			if (!resultado.contains(fila[TIPO])) {
				resultado.add(fila[TIPO]);
			}
		}
		return resultado;
	}

	/**
	 * Las filas de un tipo de planilla (y de un tipo de cotizante, si no es nulo) de una clase:
	 * TIPO (sin subtipo ni extranjeria), SUBTIPO o EXTRANJERIA.
	 */
	private static List<Integer[]> consultar(Integer idTpPlanilla, Integer idTpCotizante, int clase) {
		List<Integer[]> resultado = new ArrayList<Integer[]>();
		for (Integer[] fila : cargar()) {
			boolean esDeLaClase = clase == TIPO ? fila[SUBTIPO] == null && fila[EXTRANJERIA] == null : fila[clase] != null;
			if (esDeLaClase && (fila[PLANILLA] == null || fila[PLANILLA].equals(idTpPlanilla))
					&& (idTpCotizante == null || fila[TIPO].equals(idTpCotizante))) {
				resultado.add(fila);
			}
		}
		return resultado;
	}

	private static AplicabilidadDTO nueva(AplicabilidadDTO filtro) {
		AplicabilidadDTO aplicabilidad = new AplicabilidadDTO();
		aplicabilidad.setIdSoiTipoPlanilla(filtro.getIdSoiTipoPlanilla());
		aplicabilidad.setIdSoiTipoCotizante(filtro.getIdSoiTipoCotizante());
		return aplicabilidad;
	}

	/**
	 * Lee la aplicabilidad la primera vez.
	 */
	private static synchronized List<Integer[]> cargar() {
		if (filas == null) {
			List<Integer[]> lista = new ArrayList<Integer[]>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_APLICABILIDAD); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					lista.add(new Integer[] { entero(rs, "ID_SOI_TP_PLANILLA"), entero(rs, "ID_SOI_TP_COTIZANTE"),
							entero(rs, "ID_SOI_SUBTP_COTIZANTE"), entero(rs, "ID_SOI_EXTRANJERIA") });
				}
			} catch (SQLException e) {
				logger.error("[ERROR][CfgAplicabilidadCoherence.cargar()][" + SQL_APLICABILIDAD + "]", e);
				throw new SystemException(0, e);
			} finally {
				try {
					con.close();
				} catch (SQLException e) {
					logger.warn(e);
				}
			}
			filas = lista;
		}
		return filas;
	}

	private static Integer entero(ResultSet rs, String columna) throws SQLException {
		int valor = rs.getInt(columna);
		return rs.wasNull() ? null : Integer.valueOf(valor);
	}
}
