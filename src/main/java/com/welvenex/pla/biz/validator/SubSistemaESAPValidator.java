/*
 * Binds the shared subsystem validator to ESAP and returns code 13031. Every other check is
 * inherited unchanged.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Revalidacion del aporte a la ESAP.
 */
public class SubSistemaESAPValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_ESAP;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13031;
	}
}
