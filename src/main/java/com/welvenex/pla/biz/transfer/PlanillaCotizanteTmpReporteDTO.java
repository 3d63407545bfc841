package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Diferencia de un cotizante frente a la planilla previa.
 */
public class PlanillaCotizanteTmpReporteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;
}
