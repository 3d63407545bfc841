package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.exception.ApplicationException;

/**
 * Revalidacion del aporte a la subcuenta de solidaridad del FSP.
 */
public class SubSistemaFSPSolidaridadValidator extends SubSistemaAbstractValidator {

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD;
	}

	@Override
	protected int getCodigoTarifaInvalida() {
		return 13033;
	}

	/**
	 * El FSP solo es requerido cuando el IBC de pension alcanza un tramo del fondo.
	 */
	@Override
	protected boolean isAporteRequerido(ObligatoriedadDTO obligatoriedad, PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		return super.isAporteRequerido(obligatoriedad, cotizante, planilla)
				&& new LiquidacionCotizanteMngr().obtenerOpcionesSubsistemasSS(cotizante, planilla).containsKey(getTipoSubSistemasType());
	}
}
