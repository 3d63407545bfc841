/*
 * Binds the shared subsystem validator to salud, returns code 13026, and answers true when asked
 * whether an administrator is required.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Revalidacion del aporte a salud.
 */
public class SubSistemaSaludValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_SALUD;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13026;
	}

	@Override
	protected boolean isRequiereAdministradora() {
		return true;
	}
}
