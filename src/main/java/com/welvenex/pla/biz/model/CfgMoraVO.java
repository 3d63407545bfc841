package com.welvenex.pla.biz.model;

import java.io.Serializable;

/**
 * Tasa de interes de mora configurada para un periodo.
 */
public class CfgMoraVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;
}
