/*
 * Binds the subsistence subaccount to the shared pension-based FSP check: it names the subsystem,
 * picks the subsistence rate from the FSP band and makes errors point at field 52.
 */
package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;

import java.math.BigDecimal;

/**
 * Validaciones del Fondo de Solidaridad Pensional, subcuenta de subsistencia, sobre un registro tipo 2 del
 * archivo; su aporte es el campo 52.
 */
public class SubSistemaArcFSPSubsistenciaValidator extends SubSistemaArcFSPValidator {

	public SubSistemaArcFSPSubsistenciaValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	public TipoSubSistemasType getTipoSubSistemasType() {
		return TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA;
	}

	@Override
	protected BigDecimal tarifaSubcuenta(FspTarifaDTO tramo) {
		// The band is the one found for the contributor's pension IBC; only its subsistence column
		// is used here.
		return tramo.getTarifaSubsistencia();
	}

	@Override
	protected CampoLeido1747 campoValor(PlanillaRegT02 bean) {
		return bean.getApFondoSolidaridadPensionalSubSubsistencia52();
	}
}
