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
 * Validaciones del subsistema de pension sobre un registro tipo 2 del archivo: administradora (campo 31), dias (36), IBC (42), tarifa (46) y cotizacion (47).
 */
public class SubSistemaArcPensionValidator extends SubSistemaArcAporteValidator {

	public SubSistemaArcPensionValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_PENSION;
	}

	/**
	 * Agrega el error 20022 cuando el IBC del archivo esta por fuera de los topes del
	 * subsistema (la suma de los IBC de un cotizante con varios registros).
	 */
	public void definirExcepcionValidarIBCDiasPension(CampoLeido1747 campo, Collection<ApplicationException> excepciones,
			BigDecimal ibcArchivo, BigDecimal ibcMinimo, BigDecimal ibcMaximo) {
		definirExcepcionValidarIBCDiasTopes(campo, excepciones, ibcArchivo, ibcMinimo, ibcMaximo);
	}

	@Override
	protected Calendar periodoTarifa(PlanillaAportanteDTO planillaAptDTO) {
		return planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
	}

	@Override
	protected CampoLeido1747 campoAdministradora(PlanillaRegT02 bean) {
		return bean.getCodAdmPension31();
	}

	@Override
	protected CampoLeido1747 campoDias(PlanillaRegT02 bean) {
		return bean.getNumDiasCotizadosPension36();
	}

	@Override
	protected CampoLeido1747 campoIbc(PlanillaRegT02 bean) {
		return bean.getIBCPension42();
	}

	@Override
	protected CampoLeido1747 campoTarifa(PlanillaRegT02 bean) {
		return bean.getCampo("tarifaPension46");
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		return bean.getCotizacionObligatoria47();
	}
}
