package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Revalidacion del aporte a riesgos laborales: la tarifa debe ser una de las de la ARL, una por clase de riesgo.
 */
public class SubSistemaARPValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_ARP;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13027;
	}

	@Override
	protected boolean isRequiereAdministradora() {
		return true;
	}
}
