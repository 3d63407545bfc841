package com.welvenex.pla.biz.mngr;

import com.welvenex.pla.biz.dao.OracleAlmacenadoReportePlanillaSTP;
import com.welvenex.pla.biz.roe.OracleTmpCotizantePlanillaReporteROE;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Validacion de una planilla contra la planilla previa del aportante.
 */
public class ValidacionPlanillaMngr extends CommonMngr {

	public ValidacionPlanillaMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Compara los cotizantes de la planilla con los de la planilla del periodo anterior.
	 * 
	 * @param planillaReporteDTO los cotizantes de la planilla
	 * @return los cotizantes con diferencias, en el orden del archivo; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<PlanillaCotizanteTmpReporteDTO> ejecutarProcedimientoPlanillaPrevia(PlanillaReporteDTO planillaReporteDTO) throws ApplicationException {
		new OracleAlmacenadoReportePlanillaSTP(getConnection()).ejecutarProcedimiento(planillaReporteDTO);
		return new OracleTmpCotizantePlanillaReporteROE(getConnection()).consultarCzteReporte();
	}
}
