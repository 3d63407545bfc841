package com.welvenex.pla.biz.comparator;

import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteSlnComDTO;

import java.util.Collection;
import java.util.Comparator;

/**
 * Ordena los registros de una misma persona por el tramo del mes que cubren: primero por el dia
 * de ingreso (1 si no tiene ingreso) y luego por el dia de retiro (31 si no tiene retiro). El
 * ingreso y el retiro de un registro con SLN o COM se toman de su grupo SLN/COM, que se arma con
 * los registros del listado.
 */
public class CotizantesIngresoRetiroComparator implements Comparator<PlanillaCotizanteDTO> {

	private final Collection<PlanillaCotizanteDTO> listado;

	/**
	 * @param listado registros de la planilla con los que se arman los grupos SLN/COM
	 */
	public CotizantesIngresoRetiroComparator(Collection<PlanillaCotizanteDTO> listado) {
		this.listado = listado;
	}

	@Override
	public int compare(PlanillaCotizanteDTO czte1, PlanillaCotizanteDTO czte2) {
		int resultado = Integer.compare(diaIngreso(czte1), diaIngreso(czte2));
		if (resultado == 0) {
			resultado = Integer.compare(diaRetiro(czte1), diaRetiro(czte2));
		}
		return resultado;
	}

	private int diaIngreso(PlanillaCotizanteDTO czte) {
		NovedadDTO ingreso = grupo(czte).getIngreso();
		return ingreso != null && ingreso.getDiaING() != null ? ingreso.getDiaING().intValue() : 1;
	}

	private int diaRetiro(PlanillaCotizanteDTO czte) {
		NovedadDTO retiro = grupo(czte).getRetiro();
		return retiro != null && retiro.getDiaRET() != null ? retiro.getDiaRET().intValue() : 31;
	}

	private PlanillaCotizanteSlnComDTO grupo(PlanillaCotizanteDTO czte) {
		if (czte.isExisteNovedadSLN() || czte.isExisteNovedadCOM()) {
			return PlanillaCotizanteSlnComDTO.buildPlanillaCzteSlnDTO(czte, listado);
		}
		return PlanillaCotizanteSlnComDTO.buildPlanillaCzteSlnDTO(czte, null);
	}
}
