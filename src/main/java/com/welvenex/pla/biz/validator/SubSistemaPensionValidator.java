package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;

/**
 * Revalidacion del aporte a pension.
 */
public class SubSistemaPensionValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_PENSION;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13025;
	}

	@Override
	protected boolean isRequiereAdministradora() {
		return true;
	}

	/**
	 * El cotizante sin aporte a pension, o que solo aporta al FSP, no tiene tarifa de pension.
	 */
	@Override
	protected boolean isSinTarifa(PlanillaCotizanteDTO cotizante, AporteSubsistemaVO aporte) {
		return cotizante.isSinAportePension() || cotizante.isLiquidacionSoloFsp() || ADMINISTRADORA_FSP.equals(aporte.getCodigoAdministradora());
	}
}
