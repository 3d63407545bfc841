package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.pla.biz.roe.OracleAsofondosROE;
import com.welvenex.pla.biz.transfer.ResultadoConsultaAsofondosDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionAsofondosDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Validacion de la administradora de pensiones de un cotizante contra la replica de Asofondos que
 * el operador mantiene en su base (SOI_ASOFONDOS_AFILIADO).
 */
public class ValidacionAsofondosMngr extends CommonMngr {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(ValidacionAsofondosMngr.class.getName());

	/**
	 * Trabaja con la conexion de la base configurada.
	 */
	public ValidacionAsofondosMngr() {
		super();
	}

	/**
	 * Compara la AFP reportada de un cotizante con su afiliacion en Asofondos en el periodo.
	 * 
	 * @param filtroConsulta tipo y numero de documento y codigo de la AFP reportada
	 * @param periodo periodo (mes) de referencia
	 * @return la diferencia y el nombre de la AFP de Asofondos; null si el cotizante no tiene
	 *         afiliacion en Asofondos vigente en el periodo
	 * @throws ApplicationException
	 */
	public ResultadoValidacionAsofondosDTO validarCotizanteAsofondos(ResultadoConsultaAsofondosDTO filtroConsulta,
			Calendar periodo) throws ApplicationException {
		String codigoAfp = consultarAfp(filtroConsulta, periodo);
		if (codigoAfp == null) {
			return null;
		}
		codigoAfp = codigoAfp.trim();
		ResultadoValidacionAsofondosDTO resultado = new ResultadoValidacionAsofondosDTO();
		resultado.setPresentaDiferenciaCodAfp(filtroConsulta.getCodigoAfp() == null
				|| !codigoAfp.equalsIgnoreCase(filtroConsulta.getCodigoAfp().trim()));
		AdministradoraVO admin = new CfgAdministradorasCoherence().consultarAdministradoraXCodigo(codigoAfp);
		resultado.setNombreAfpAsofondo(admin != null ? admin.getNombreMostrar() : codigoAfp);
		return resultado;
	}

	private String consultarAfp(ResultadoConsultaAsofondosDTO filtroConsulta, Calendar periodo) throws ApplicationException {
		Calendar inicioPeriodo = Calendar.getInstance();
		inicioPeriodo.clear();
		inicioPeriodo.set(periodo.get(Calendar.YEAR), periodo.get(Calendar.MONTH), 1);
		Calendar finPeriodo = (Calendar) inicioPeriodo.clone();
		finPeriodo.add(Calendar.MONTH, 1);
		// El manager se crea sin conexion: la que abre para la consulta se cierra al terminarla.
		Connection conn = getConnection();
		try {
			return new OracleAsofondosROE(conn).consultarCodigoAfp(filtroConsulta.getCodTpIdentificacion(),
					filtroConsulta.getNumeroIdentificacion(), inicioPeriodo, finPeriodo);
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				logger.warn("Excepción al cerrar la conexion: ", e);
			}
		}
	}
}
