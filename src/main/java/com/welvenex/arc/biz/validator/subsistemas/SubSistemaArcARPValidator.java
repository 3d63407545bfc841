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
 * Validaciones del subsistema de riesgos laborales sobre un registro tipo 2 del archivo: ARL (campo 77, o la del registro tipo 1), dias (38), IBC (44), tarifa (61) y cotizacion (63).
 */
public class SubSistemaArcARPValidator extends SubSistemaArcAporteValidator {

	public SubSistemaArcARPValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_ARP;
	}

	/**
	 * Agrega el error 20022 cuando el IBC del archivo esta por fuera de los topes del
	 * subsistema (la suma de los IBC de un cotizante con varios registros).
	 */
	public void definirExcepcionValidarIBCDiasArp(CampoLeido1747 campo, Collection<ApplicationException> excepciones,
			BigDecimal ibcArchivo, BigDecimal ibcMinimo, BigDecimal ibcMaximo) {
		definirExcepcionValidarIBCDiasTopes(campo, excepciones, ibcArchivo, ibcMinimo, ibcMaximo);
	}

	@Override
	protected Calendar periodoTarifa(PlanillaAportanteDTO planillaAptDTO) {
		return planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
	}

	@Override
	protected CampoLeido1747 campoAdministradora(PlanillaRegT02 bean) {
		return bean.getCampo("codARL77");
	}

	@Override
	protected CampoLeido1747 campoDias(PlanillaRegT02 bean) {
		return bean.getNumDiasARP38();
	}

	@Override
	protected CampoLeido1747 campoIbc(PlanillaRegT02 bean) {
		return bean.getIBCRiesgosProfesionales44();
	}

	@Override
	protected CampoLeido1747 campoTarifa(PlanillaRegT02 bean) {
		return bean.getCampo("tarifaRiesgos61");
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		return bean.getCampo("cotizacionObligatoriaRiesgos63");
	}
}
