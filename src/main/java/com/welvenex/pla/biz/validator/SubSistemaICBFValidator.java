/*
 * Binds the shared subsystem validator to ICBF and returns code 13029. Every other check is
 * inherited unchanged.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Revalidacion del aporte al ICBF.
 */
public class SubSistemaICBFValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_ICBF;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13029;
	}
}
