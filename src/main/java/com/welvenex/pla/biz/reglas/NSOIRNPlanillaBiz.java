package com.welvenex.pla.biz.reglas;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.pla.biz.transfer.DiaPagoOportunoDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Reglas de negocio de la planilla.
 */
public class NSOIRNPlanillaBiz extends NSOIRNAbstract {

	private static final Logger logger = Logger.getLogger(NSOIRNPlanillaBiz.class.getName());

	/**
	 * Dias de pago oportuno de una clase de aportante y unos digitos de identificacion.
	 */
	private static final String SQL_DIA_PAGO_OPORTUNO = "SELECT ID_SOI_FORMA_PRESENTACION, DIA_PAGO_OPORTUNO "
			+ "FROM SOI_DIA_PAGO_OPORTUNO WHERE ID_CLASE_APORTANTE = :idClaseAportante AND DIGITO = :digito AND VIGENTE = 1";

	/**
	 * RN010. Calcula el dia habil del mes en que vence el pago oportuno de la planilla, segun la
	 * clase de aportante y el ultimo digito de su identificacion (sin digito de verificacion), como
	 * la consulta del dia oportuno de los canales. La fila de la forma de presentacion dada prima sobre la que vale para todas.
	 * 
	 * @param periodoSalud periodo de liquidacion de salud de la planilla
	 * @param nroIdentificacion numero de identificacion del aportante
	 * @param claseAportante clase del aportante
	 * @param formaPresentacion forma de presentacion de la planilla; null para cualquiera
	 * @return el numero del dia habil del mes (1 es el primer dia habil)
	 * @throws ApplicationException 9014 si no hay dia configurado
	 */
	public DiaPagoOportunoDTO calcularRN010FechaDePagoOportuna(PeriodoType periodoSalud, String nroIdentificacion,
			TipoClaseAportanteType claseAportante, TipoFormasPresentacionType formaPresentacion) throws ApplicationException {
		String digitos = nroIdentificacion == null ? "" : nroIdentificacion.replaceAll("[^0-9]", "");
		String digito = digitos.isEmpty() ? "0" : digitos.substring(digitos.length() - 1);
		Integer diaGeneral = null;
		Integer diaForma = null;

		Connection con = new CommonMngr().getConnection();
		try {
			OraclePreparedStatement ps = (OraclePreparedStatement) con.prepareStatement(SQL_DIA_PAGO_OPORTUNO);
			ps.setIntAtName("idClaseAportante", claseAportante.getIdSoiClaseAportante().intValue());
			ps.setStringAtName("digito", digito);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				int idForma = rs.getInt("ID_SOI_FORMA_PRESENTACION");
				if (rs.wasNull()) {
					diaGeneral = Integer.valueOf(rs.getInt("DIA_PAGO_OPORTUNO"));
				} else if (formaPresentacion != null && formaPresentacion.getIdFormaPresentacion().intValue() == idForma) {
					diaForma = Integer.valueOf(rs.getInt("DIA_PAGO_OPORTUNO"));
				}
			}
			rs.close();
			ps.close();
		} catch (SQLException e) {
			logger.error("[ERROR][NSOIRNPlanillaBiz.calcularRN010FechaDePagoOportuna()][" + SQL_DIA_PAGO_OPORTUNO + "]", e);
			throw new SystemException(0, e);
		} finally {
			try {
				con.close();
			} catch (SQLException e) {
				logger.warn(e);
			}
		}

		Integer dia = diaForma != null ? diaForma : diaGeneral;
		if (dia == null) {
			throw new ApplicationException(9014);
		}
		DiaPagoOportunoDTO resultado = new DiaPagoOportunoDTO();
		resultado.setDiaPagoOportuno(dia);
		return resultado;
	}
}
