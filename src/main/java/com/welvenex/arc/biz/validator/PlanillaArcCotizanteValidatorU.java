package com.welvenex.arc.biz.validator;

import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcAbstractValidator;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.exception.ApplicationException;

/**
 * Validacion por archivo de un cotizante de una planilla U (pago de la UGPP por terceros): cada
 * subsistema que el registro reporta se valida con las reglas de la planilla U.
 */
public class PlanillaArcCotizanteValidatorU extends PlanillaArcCotizanteValidator {

	public PlanillaArcCotizanteValidatorU(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	@Override
	protected void validarSubsistema(SubSistemaArcAbstractValidator validador, PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		ObligatoriedadDTO obligatoriedad = planillaCotizanteDTO.getObligatoriedadForSubsistema(validador.getTipoSubSistemasType());
		if (obligatoriedad == null || obligatoriedad.getTpObligatoriedad() == null) {
			return;
		}
		switch (obligatoriedad.getTpObligatoriedad()) {
		case R:
		case O:
			if (planillaCotizanteDTO.getAporteSubsistemaForTipo(validador.getTipoSubSistemasType()) != null) {
				validador.validarAportesPlanillaU(bean, planillaCotizanteDTO, planillaAptDTO);
			}
			break;
		default:
			validarSubsistemaNoAplica(validador, bean, planillaCotizanteDTO, planillaAptDTO);
			break;
		}
	}
}
