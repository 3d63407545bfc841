package com.welvenex.pla.biz;

import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteFilterDTO;
import com.raltetix.exception.ApplicationException;

import java.util.Collection;

/**
 * Servicio de consulta de las planillas de un aportante.
 */
public interface PlanillaConsultaSvc {

	/**
	 * Consulta las planillas del aportante que cumplen el filtro.
	 * 
	 * @param filtro tipo de planilla y forma de presentacion
	 * @return las planillas halladas
	 * @throws ApplicationException
	 */
	Collection<PlanillaAportanteDTO> consultarPlanillasDeAportante(PlanillaAportanteFilterDTO filtro) throws ApplicationException;
}
