/*
 * Binds the shared subsystem validator to the education ministry and returns code 13032. Every
 * other check is inherited unchanged.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Revalidacion del aporte al Ministerio de Educacion.
 */
public class SubSistemaMINEDUValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_MINEDU;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13032;
	}
}
