/*
 * Runs ValidacionPlanillaMngr's previous-planilla procedure on a connection opened from CommonMngr
 * for that one call. The connection is closed in a finally block, so it is released whether the
 * procedure returns or throws.
 */
package com.welvenex.pla.biz.delegate;

import com.welvenex.pla.biz.mngr.ValidacionPlanillaMngr;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Delegado de la validacion de planillas: cada llamada la atiende ValidacionPlanillaMngr sobre una
 * conexion propia a la base configurada.
 */
public class ValidacionPlanillaDG {

	private static final Logger logger = Logger.getLogger(ValidacionPlanillaDG.class.getName());

	/**
	 * @see ValidacionPlanillaMngr#ejecutarProcedimientoPlanillaPrevia(PlanillaReporteDTO)
	 */
	public Collection<PlanillaCotizanteTmpReporteDTO> ejecutarProcedimientoPlanillaPrevia(PlanillaReporteDTO planillaReporteDTO) throws ApplicationException {
		Connection conn = new CommonMngr().getConnection();
		try {
			// The connection is closed only after the manager returns, so the result is built
			// before the connection goes away.
			return new ValidacionPlanillaMngr(conn).ejecutarProcedimientoPlanillaPrevia(planillaReporteDTO);
		} finally {
			try {
				conn.close();
			} catch (SQLException e) {
				// Close errors are logged, not thrown, so an ApplicationException from the
				// procedure still reaches the caller.
				logger.warn("Excepción al cerrar la conexion: ", e);
			}
		}
	}
}
