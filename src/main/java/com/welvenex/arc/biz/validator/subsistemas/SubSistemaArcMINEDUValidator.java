/*
 * Plugs the Ministry of Education contribution into the shared parafiscal validation, supplying
 * the subsystem type, one fixed rate parameter and the rate and value fields. Days, IBC and the
 * lack of an administrator field come from the base class.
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
 * Validaciones del Ministerio de Educacion Nacional sobre un registro tipo 2 del archivo: dias (campo 39), IBC (95, o 45), tarifa (72) y aporte (73).
 */
public class SubSistemaArcMINEDUValidator extends SubSistemaArcParafiscalValidator {

	public SubSistemaArcMINEDUValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_MINEDU;
	}

	@Override
	protected ParametrosType parametroTarifa(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) {
		// Applies to every contributor type. Unlike SENA and ICBF, the Ley 1607 exoneration in the
		// base class never sets this rate to 0.
		return ParametrosType.TFA_MINEDU;
	}

	@Override
	protected CampoLeido1747 campoTarifa(PlanillaRegT02 bean) {
		// Fields 72 and 73 are looked up by name through getCampo.
		return bean.getCampo("tarifaMEN72");
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		// As there is no administrator field, an intent-not-applicable error is marked on this
		// field with an empty expected value.
		return bean.getCampo("valorApMEN73");
	}
}
