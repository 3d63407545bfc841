/*
 * Implements PlanillaConsultaSvc by handing each call to a new PlanillaConsultaMngr. The IBC check
 * builds the manager without a connection and opens none here. The two queries each open a
 * connection from CommonMngr, pass it to the manager and close it in a finally block. The
 * connection is therefore released whether the query returns or throws.
 */
package com.welvenex.pla.biz.delegate;

import com.welvenex.pla.biz.PlanillaConsultaSvc;
import com.welvenex.pla.biz.mngr.PlanillaConsultaMngr;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteFilterDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Delegado de la consulta de planillas: cada llamada la atiende PlanillaConsultaMngr; las que
 * leen la base, sobre una conexion propia a la base configurada.
 */
public class PlanillaConsultaDG implements PlanillaConsultaSvc {

	private static final Logger logger = Logger.getLogger(PlanillaConsultaDG.class.getName());

	/**
	 * @see PlanillaConsultaMngr#validarCotizantesIBCMayorIgualSMMLVLimite(ArrayList, Calendar)
	 */
	public boolean validarCotizantesIBCMayorIgualSMMLVLimite(ArrayList<PlanillaCotizanteDTO> cotizantes, Calendar periodo) throws ApplicationException {
		// The manager is built without a connection, so nothing here needs closing.
		return new PlanillaConsultaMngr().validarCotizantesIBCMayorIgualSMMLVLimite(cotizantes, periodo);
	}

	/**
	 * @see PlanillaConsultaMngr#consultarCantidadDeCotizantes(Long)
	 */
	public Long consultarCantidadDeCotizantes(Long idSoiPlanilla) throws ApplicationException {
		Connection conn = new CommonMngr().getConnection();
		try {
			return new PlanillaConsultaMngr(conn).consultarCantidadDeCotizantes(idSoiPlanilla);
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				// A close failure is only logged, so it cannot replace the count or the query's
				// own exception.
				logger.warn("Excepción al cerrar la conexion: ", e);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Collection<PlanillaAportanteDTO> consultarPlanillasDeAportante(PlanillaAportanteFilterDTO filtro) throws ApplicationException {
		Connection conn = new CommonMngr().getConnection();
		try {
			return new PlanillaConsultaMngr(conn).consultarPlanillasDeAportante(filtro);
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				logger.warn("Excepción al cerrar la conexion: ", e);
			}
		}
	}
}
