/*
 * Plugs the family compensation fund into the shared parafiscal validation of
 * SubSistemaArcParafiscalValidator. That base class calls back into these overrides for the
 * subsystem type, the rate parameter and the record fields. Unlike the other parafiscals, this one
 * exposes an administrator field and always reads its IBC from field 45.
 */
package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoCotizanteType;

/**
 * Validaciones de la caja de compensacion familiar sobre un registro tipo 2 del archivo: caja (campo 35), dias (39), IBC (45), tarifa (64) y aporte (65).
 * La tarifa es la de los independientes (tipos 3, 57, 59 y 60), la de los tipos 16 y 4 o la general.
 */
public class SubSistemaArcCCFValidator extends SubSistemaArcParafiscalValidator {

	public SubSistemaArcCCFValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_CCF;
	}

	@Override
	protected ParametrosType parametroTarifa(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) {
		// Each enum id is compared with equals against the contributor type, so a null type
		// matches no branch and gets the general rate. For example, type 4 falls into the second
		// group and uses TFA_CCF_TC_16.
		Integer tipo = planillaCotizanteDTO.getIdTipoCotizante();
		if (TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante().equals(tipo)
				|| TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante().equals(tipo)
				|| TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante().equals(tipo)
				|| TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante().equals(tipo)) {
			return ParametrosType.TFA_CCF_TC_03;
		} else if (TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante().equals(tipo)
				|| TipoCotizanteType.TC_4_MADRE_SUSTITUTA.getIdTpCotizante().equals(tipo)) {
			return ParametrosType.TFA_CCF_TC_16;
		}
		return ParametrosType.TFA_CCF_GENERAL;
	}

	@Override
	protected CampoLeido1747 campoAdministradora(PlanillaRegT02 bean) {
		// Replaces the base default of null. Because of this, the administrator check in
		// validarYCompletarInformacionAdministradora runs, and a 20021 error is marked on field 35
		// rather than on the value field.
		return bean.getCampo("codCCF35");
	}

	@Override
	protected CampoLeido1747 campoIbc(PlanillaRegT02 bean) {
		// Overrides the base choice, which would prefer field 95 whenever it holds a positive
		// value.
		return bean.getIBCCCF45();
	}

	@Override
	protected CampoLeido1747 campoTarifa(PlanillaRegT02 bean) {
		return bean.getCampo("tarifaCCF64");
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		return bean.getCampo("valorApCCF65");
	}
}
