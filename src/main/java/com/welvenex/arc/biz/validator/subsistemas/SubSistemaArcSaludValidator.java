package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;

/**
 * Validaciones del subsistema de salud sobre un registro tipo 2 del archivo: EPS (campo 33), dias (37), IBC (43), tarifa (54) y cotizacion (55).
 */
public class SubSistemaArcSaludValidator extends SubSistemaArcAporteValidator {

	public SubSistemaArcSaludValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_SALUD;
	}

	/**
	 * Agrega el error 20022 cuando el IBC del archivo esta por fuera de los topes del
	 * subsistema (la suma de los IBC de un cotizante con varios registros).
	 */
	public void definirExcepcionValidarIBCDiasSalud(CampoLeido1747 campo, Collection<ApplicationException> excepciones,
			BigDecimal ibcArchivo, BigDecimal ibcMinimo, BigDecimal ibcMaximo) {
		definirExcepcionValidarIBCDiasTopes(campo, excepciones, ibcArchivo, ibcMinimo, ibcMaximo);
	}

	@Override
	protected Calendar periodoTarifa(PlanillaAportanteDTO planillaAptDTO) {
		return planillaAptDTO.getPeriodoLiquidacionSalud().getPeriodoCalendar();
	}

	@Override
	protected CampoLeido1747 campoAdministradora(PlanillaRegT02 bean) {
		return bean.getCodEPS33();
	}

	@Override
	protected CampoLeido1747 campoDias(PlanillaRegT02 bean) {
		return bean.getNumDiasCotizadosEPS37();
	}

	@Override
	protected CampoLeido1747 campoIbc(PlanillaRegT02 bean) {
		return bean.getIBCSalud43();
	}

	@Override
	protected CampoLeido1747 campoTarifa(PlanillaRegT02 bean) {
		return bean.getCampo("tarifaSalud54");
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		return bean.getCampo("cotizacionObligatoriaSalud55");
	}
}
