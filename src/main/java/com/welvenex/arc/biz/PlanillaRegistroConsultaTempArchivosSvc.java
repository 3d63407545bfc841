package com.welvenex.arc.biz;

import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.raltetix.exception.ApplicationException;

/**
 * Servicio de la planilla temporal de un archivo validado. Su implementacion es
 * {@link com.welvenex.arc.biz.mngr.PlanillaRegistroConsultaTempArchivosMngr}.
 */
public interface PlanillaRegistroConsultaTempArchivosSvc {

	/**
	 * Guarda la planilla temporal, con sus totales, y su aportante.
	 * 
	 * @param encabezado encabezado de la planilla; getIdSoiPlanilla es el id de la planilla
	 *            temporal
	 * @param totales totales de la planilla
	 * @return el id de la planilla temporal
	 * @throws ApplicationException
	 */
	Long guardarPlanillaTemporalAportante(PlanillaAportanteDTO encabezado, PlanillaTotalesDTO totales) throws ApplicationException;

	/**
	 * Cambia la clase del aportante de una planilla temporal U.
	 * 
	 * @param idPlanillaTemporal id de la planilla temporal
	 * @param idSoiClaseAportante id de la clase
	 * @param codigoClaseAportante codigo de la clase
	 * @throws ApplicationException
	 */
	void modificarClaseAportantePlanillaU(Long idPlanillaTemporal, long idSoiClaseAportante, String codigoClaseAportante) throws ApplicationException;
}
