package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.pla.biz.transfer.ResultadoConsultaAsofondosDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionAsofondosDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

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
	 * AFP de las afiliaciones de un documento vigentes en algun dia del periodo, la mas reciente
	 * primero.
	 */
	private static final String SQL_SEL_AFILIACION = "SELECT CODIGO_AFP FROM SOI_ASOFONDOS_AFILIADO "
			+ "WHERE COD_TP_IDENTIFICACION = :codTpIdentificacion AND NUMERO_IDENTIFICACION = :numeroIdentificacion "
			+ "AND FECHA_AFILIACION < :finPeriodo AND (FECHA_FIN_AFILIACION IS NULL OR FECHA_FIN_AFILIACION >= :inicioPeriodo) "
			+ "ORDER BY FECHA_AFILIACION DESC, ID_SOI_ASOFONDOS_AFILIADO DESC";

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

	private String consultarAfp(ResultadoConsultaAsofondosDTO filtroConsulta, Calendar periodo) {
		Calendar inicioPeriodo = Calendar.getInstance();
		inicioPeriodo.clear();
		inicioPeriodo.set(periodo.get(Calendar.YEAR), periodo.get(Calendar.MONTH), 1);
		Calendar finPeriodo = (Calendar) inicioPeriodo.clone();
		finPeriodo.add(Calendar.MONTH, 1);
		String codigoAfp = null;
		try {
			OraclePreparedStatement ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_SEL_AFILIACION);
			try {
				ps.setStringAtName("codTpIdentificacion", filtroConsulta.getCodTpIdentificacion());
				ps.setStringAtName("numeroIdentificacion", filtroConsulta.getNumeroIdentificacion());
				ps.setTimestampAtName("finPeriodo", CalendarConverter.getSqlTimestampFromCalendar(finPeriodo));
				ps.setTimestampAtName("inicioPeriodo", CalendarConverter.getSqlTimestampFromCalendar(inicioPeriodo));
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					codigoAfp = rs.getString("CODIGO_AFP");
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			logger.error("[ERROR][ValidacionAsofondosMngr.validarCotizanteAsofondos()][" + SQL_SEL_AFILIACION + "]", e);
			throw new SystemException(0, e);
		}
		return codigoAfp;
	}
}
