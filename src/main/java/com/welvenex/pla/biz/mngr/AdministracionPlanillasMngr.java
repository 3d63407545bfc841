package com.welvenex.pla.biz.mngr;

import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.pla.biz.roe.OraclePlanillaConsultaROE;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Consultas de las planillas guardadas (SOI_PLANILLA) y de sus cotizantes (SOI_PLANILLA_COTIZANTE,
 * con sus aportes por subsistema en SOI_PLANILLA_CZTE_APORTE y sus novedades en
 * SOI_PLANILLA_CZTE_NOVEDAD).
 */
public class AdministracionPlanillasMngr extends CommonMngr {

	/**
	 * @param connection conexion sobre la que se consulta
	 */
	public AdministracionPlanillasMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Consulta una planilla guardada como la revalidan sus cotizantes: tipo de planilla (y, en una
	 * planilla N, el de la planilla que corrige), forma de elaboracion, periodos y aportante.
	 * 
	 * @param idSoiPlanilla id de la planilla
	 * @return la planilla, o null si no existe
	 * @throws ApplicationException
	 */
	public PlanillaAportanteDTO consultarPlanilla(Long idSoiPlanilla) throws ApplicationException {
		PlanillaAportanteDTO planilla = new OraclePlanillaConsultaROE(getConnection()).consultarPlanillaGuardada(idSoiPlanilla);
		if (planilla != null) {
			planilla.setInformacionAportantePlanillaDTO(new AportanteConsultaMngr(getConnection())
					.consultarInfoAportantePlanilla(planilla.getInformacionAportantePlanillaDTO().getIdSoiAportante()));
		}
		return planilla;
	}

	/**
	 * Consulta los cotizantes de una planilla guardada, con sus aportes y novedades. En una
	 * planilla N cada cotizante es su registro R (la diferencia), con el registro A (el anterior) y
	 * el C (el corregido) de su mismo grupo en cotizanteA y cotizanteC; los registros A y C no se
	 * entregan aparte.
	 * 
	 * @param idSoiPlanilla id de la planilla
	 * @return los cotizantes en el orden de la planilla; vacia si no tiene
	 * @throws ApplicationException
	 */
	public Collection<PlanillaCotizanteDTO> consultarCotizante(Long idSoiPlanilla) throws ApplicationException {
		return new OraclePlanillaConsultaROE(getConnection()).consultarCotizantes(idSoiPlanilla);
	}
}
