package com.welvenex.pla.biz.reglas;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.pla.biz.roe.OraclePlanillaAsistidaROE;
import com.welvenex.pla.biz.transfer.DiaPagoOportunoDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Reglas de negocio de la planilla.
 */
public class NSOIRNPlanillaBiz extends NSOIRNAbstract {

	private static final Logger logger = Logger.getLogger(NSOIRNPlanillaBiz.class.getName());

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
		Integer dia = null;

		Connection con = new CommonMngr().getConnection();
		try {
			dia = new OraclePlanillaAsistidaROE(con).consultarDiaPagoOportunoClaseAportante(claseAportante.getIdSoiClaseAportante(),
					digito, formaPresentacion != null ? formaPresentacion.getIdFormaPresentacion() : null);
		} finally {
			try {
				con.close();
			} catch (SQLException e) {
				logger.warn(e);
			}
		}

		if (dia == null) {
			throw new ApplicationException(9014);
		}
		DiaPagoOportunoDTO resultado = new DiaPagoOportunoDTO();
		resultado.setDiaPagoOportuno(dia);
		return resultado;
	}
}
