package com.welvenex.cfg.biz.delegate;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.model.TipoIdentificacionVO;
import com.welvenex.cfg.biz.roe.OracleConfiguracionGeneralROE;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Delegado de la consulta de la configuracion general: los parametros (por la consulta en memoria
 * de {@link ConfiguracionGeneralConsultaCoherence}) y los tipos de documento que admite cada tipo
 * de cotizante (SOI_TP_IDENT_TP_COTIZANTE, leida una vez y guardada en memoria).
 */
public class ConfiguracionGeneralConsultaDG {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(ConfiguracionGeneralConsultaDG.class.getName());

	/**
	 * Filas de SOI_TP_IDENT_TP_COTIZANTE por id de tipo de cotizante (como texto).
	 */
	private static Map<String, List<Integer[]>> tiposDocumento = null;

	/**
	 * Consulta los valores de un parametro vigentes en una fecha.
	 * 
	 * @param idSoiParametro id del parametro (ParametrosType)
	 * @param fecha fecha de vigencia; nula es la fecha actual
	 * @return los valores vigentes, en el orden configurado
	 * @throws ApplicationException
	 */
	public Collection<ParametroDTO> consultarParametros(Integer idSoiParametro, Calendar fecha) throws ApplicationException {
		return new ConfiguracionGeneralConsultaCoherence().consultarParametros(idSoiParametro, fecha);
	}

	/**
	 * Consulta los tipos de documento que admite un tipo de cotizante.
	 * 
	 * @param idTpCotizante id del tipo de cotizante
	 * @param soloResidenteExterior true para entregar solo los que admite el cotizante residente
	 *            en el exterior (aplicaCzteResExterior = 1)
	 * @return los tipos de documento; vacia si el tipo de cotizante no tiene ninguno
	 * @throws ApplicationException
	 */
	public Collection<TipoIdentificacionVO> consultarTiposDocumentosCotizantes(String idTpCotizante,
			boolean soloResidenteExterior) throws ApplicationException {
		Collection<TipoIdentificacionVO> resultado = new ArrayList<TipoIdentificacionVO>();
		List<Integer[]> filas = cargarTiposDocumento().get(idTpCotizante);
		if (filas != null) {
			for (Integer[] fila : filas) {
				if (!soloResidenteExterior || Integer.valueOf(1).equals(fila[1])) {
					TipoIdentificacionVO tipo = new TipoIdentificacionVO();
					tipo.setIdSoiTpIdentificacion(fila[0]);
					tipo.setAplicaCzteResExterior(fila[1]);
					resultado.add(tipo);
				}
			}
		}
		return resultado;
	}

	/**
	 * Lee los tipos de documento por tipo de cotizante la primera vez.
	 */
	private static synchronized Map<String, List<Integer[]>> cargarTiposDocumento() {
		if (tiposDocumento == null) {
			Connection con = new CommonMngr().getConnection();
			try {
				tiposDocumento = new OracleConfiguracionGeneralROE(con).consultarTiposDocumentoPorTpCotizante();
			} finally {
				try {
					con.close();
				} catch (SQLException e) {
					logger.warn(e);
				}
			}
		}
		return tiposDocumento;
	}
}
