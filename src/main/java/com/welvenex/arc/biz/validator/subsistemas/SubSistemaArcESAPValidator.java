/*
 * Plugs the ESAP contribution into the shared parafiscal validation, supplying only the subsystem
 * type, one fixed rate parameter and the rate and value fields. Days, IBC and the lack of an
 * administrator field come from the base class, so the IBC is field 95 when positive and field 45
 * otherwise.
 */
package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;

/**
 * Validaciones de la Escuela Superior de Administracion Publica sobre un registro tipo 2 del archivo: dias (campo 39), IBC (95, o 45), tarifa (70) y aporte (71).
 */
public class SubSistemaArcESAPValidator extends SubSistemaArcParafiscalValidator {

	public SubSistemaArcESAPValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_ESAP;
	}

	@Override
	protected ParametrosType parametroTarifa(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) {
		// The same parameter serves every contributor type. The base class looks it up for the
		// no-health liquidation period and applies the aportante's legal discounts.
		return ParametrosType.TFA_ESAP;
	}

	@Override
	protected CampoLeido1747 campoTarifa(PlanillaRegT02 bean) {
		return bean.getCampo("tarifaESAP70");
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		// With no administrator field, an intent-not-applicable error is marked on this field.
		return bean.getCampo("valorApESAP71");
	}
}
