package com.welvenex.cfg.biz.transfer;

import java.io.Serializable;

/**
 * Tarifa configurada para una administradora.
 */
public class AdministradoraTarifaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;
}
