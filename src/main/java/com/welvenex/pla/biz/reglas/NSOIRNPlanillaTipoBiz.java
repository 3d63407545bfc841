package com.welvenex.pla.biz.reglas;

import com.welvenex.pla.biz.PlanillaConsultaSvc;
import com.welvenex.pla.biz.delegate.PlanillaConsultaDG;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.raltetix.exception.ApplicationException;

import java.util.Calendar;
import java.util.Collection;

/**
 * Reglas de negocio comunes a las planillas segun su tipo.
 */
public class NSOIRNPlanillaTipoBiz extends NSOIRNAbstract {

	/**
	 * Servicio con el que se consultan las planillas del aportante.
	 */
	protected PlanillaConsultaSvc planillaConsultaSvc;

	/**
	 * Planillas del aportante halladas por la ultima consulta de la regla.
	 */
	protected Collection<PlanillaAportanteDTO> planillaAportanteDTOCollection;

	/**
	 * @return el servicio de consulta de planillas de esta instancia; el delegado si no se dio otro
	 */
	public PlanillaConsultaSvc getPlanillaConsultaSvc() {
		if (planillaConsultaSvc == null) {
			planillaConsultaSvc = new PlanillaConsultaDG();
		}
		return planillaConsultaSvc;
	}

	/**
	 * El periodo de liquidacion de salud (mm/aaaa) debe ser el mes siguiente al periodo de
	 * liquidacion de los otros subsistemas.
	 * 
	 * @param periodoSalud periodo de salud
	 * @param periodoOtros periodo de los otros subsistemas
	 * @throws ApplicationException 9035 si no es el mes siguiente
	 */
	public void valirdarPeriodoDeLiquidacionSaludMesAdelanteQueOtrosPeriodos(PeriodoType periodoSalud, PeriodoType periodoOtros)
			throws ApplicationException {
		Calendar siguiente = periodoOtros.getPeriodoCalendar();
		siguiente.add(Calendar.MONTH, 1);
		if (periodoSalud.getAno() != siguiente.get(Calendar.YEAR) || periodoSalud.getMes() != siguiente.get(Calendar.MONTH) + 1) {
			throw new ApplicationException(9035);
		}
	}
}
