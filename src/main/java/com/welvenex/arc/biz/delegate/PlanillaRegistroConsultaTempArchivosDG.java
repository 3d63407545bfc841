/*
 * Routes both temporary-planilla service calls to PlanillaRegistroConsultaTempArchivosMngr, with
 * one fresh connection per call. Each method opens the connection, builds a manager on it,
 * delegates and closes the connection in a finally block. A close failure is only logged, so it
 * never hides the id returned by the save or an exception thrown by the manager.
 */
package com.welvenex.arc.biz.delegate;

import com.welvenex.arc.biz.PlanillaRegistroConsultaTempArchivosSvc;
import com.welvenex.arc.biz.mngr.PlanillaRegistroConsultaTempArchivosMngr;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Delegado del servicio de la planilla temporal: cada llamada la atiende
 * PlanillaRegistroConsultaTempArchivosMngr sobre una conexion propia a la base configurada.
 */
public class PlanillaRegistroConsultaTempArchivosDG implements PlanillaRegistroConsultaTempArchivosSvc {

	private static final Logger logger = Logger.getLogger(PlanillaRegistroConsultaTempArchivosDG.class.getName());

	/**
	 * {@inheritDoc}
	 */
	public Long guardarPlanillaTemporalAportante(PlanillaAportanteDTO encabezado, PlanillaTotalesDTO totales) throws ApplicationException {
		Connection conn = new CommonMngr().getConnection();
		try {
			// The id reaches the caller only after the finally block has closed the connection.
			// The save writes both the planilla and its aportante on this one connection.
			return new PlanillaRegistroConsultaTempArchivosMngr(conn).guardarPlanillaTemporalAportante(encabezado, totales);
		} finally {
			cerrar(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void modificarClaseAportantePlanillaU(Long idPlanillaTemporal, long idSoiClaseAportante, String codigoClaseAportante) throws ApplicationException {
		Connection conn = new CommonMngr().getConnection();
		try {
			new PlanillaRegistroConsultaTempArchivosMngr(conn).modificarClaseAportantePlanillaU(idPlanillaTemporal, idSoiClaseAportante, codigoClaseAportante);
		} finally {
			cerrar(conn);
		}
	}

	private static void cerrar(Connection conn) {
		try {
			conn.close();
		} catch (SQLException e) {
			logger.warn("Excepción al cerrar la conexion: ", e);
		}
	}
}
