/*
 * Binds the shared subsystem validator to SENA and returns code 13030. Every other check is
 * inherited unchanged.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Revalidacion del aporte al SENA.
 */
public class SubSistemaSENAValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_SENA;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13030;
	}
}
