/*
 * Adapts the parafiscal validator to the SENA subsystem by overriding its hooks: the subsystem
 * type, the tariff parameter chosen by employer type, and the type-2 record fields read for tariff
 * and contribution value.
 */
package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;

/**
 * Validaciones del SENA sobre un registro tipo 2 del archivo: dias (campo 39), IBC (95, o 45), tarifa (66) y aporte (67).
 * La tarifa de una empresa publica es la que lleva la ESAP.
 */
public class SubSistemaArcSENAValidator extends SubSistemaArcParafiscalValidator {

	public SubSistemaArcSENAValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_SENA;
	}

	@Override
	protected ParametrosType parametroTarifa(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) {
		// Calls equals on the constant's id, not on the employer's, so a null employer type takes
		// the without-ESAP tariff instead of failing.
		return TipoEmpresaType.PUBLICA.getId().equals(planillaAptDTO.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa())
				? ParametrosType.TFA_SENA_CON_ESAP : ParametrosType.TFA_SENA_SIN_ESAP;
	}

	@Override
	protected CampoLeido1747 campoTarifa(PlanillaRegT02 bean) {
		// Tariff and value are fetched by field name, unlike the typed getters the health
		// validator uses for its other fields.
		return bean.getCampo("tarifaSENA66");
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		return bean.getCampo("valorApSENA67");
	}
}
