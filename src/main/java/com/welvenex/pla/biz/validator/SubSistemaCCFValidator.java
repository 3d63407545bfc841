/*
 * Binds the shared subsystem validator to the family compensation fund (CCF), returns its own code
 * 13028, and answers true when asked whether an administrator is required.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Revalidacion del aporte a la caja de compensacion familiar.
 */
public class SubSistemaCCFValidator extends SubSistemaAbstractValidator {

	/**
	 * The subsystem type chosen here must match the case that returns this class in
	 * SubSistemaValidatorFactory.
	 */
	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_CCF;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13028;
	}

	/**
	 * Only the CCF, salud and pension validators override this to return true.
	 */
	@Override
	protected boolean isRequiereAdministradora() {
		return true;
	}
}
