/*
 * Wraps, in one serializable object, the cotizante records compared against the previous planilla.
 * The getter returns the stored collection itself, so adding or removing records through it
 * changes what this object holds. A collection that was never set reads as null, not as empty.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.util.Collection;

/**
 * Registros de cotizantes que se comparan con la planilla previa.
 */
public class PlanillaReporteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Collection<PlanillaReporteCotizanteDTO> planilla_reporte;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Collection<PlanillaReporteCotizanteDTO> getPlanilla_reporte() {
		return planilla_reporte;
	}

	public void setPlanilla_reporte(Collection<PlanillaReporteCotizanteDTO> planilla_reporte) {
		this.planilla_reporte = planilla_reporte;
	}
}
