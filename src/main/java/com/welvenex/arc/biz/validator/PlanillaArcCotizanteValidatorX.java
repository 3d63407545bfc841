package com.welvenex.arc.biz.validator;

import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcAbstractValidator;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.exception.ApplicationException;

/**
 * Validacion por archivo de un cotizante de una planilla X (empresa liquidada): los
 * subsistemas se validan con las reglas de planilla X (dias entre 1 y 30, IBC del archivo
 * dentro de los topes).
 */
public class PlanillaArcCotizanteValidatorX extends PlanillaArcCotizanteValidator {

	public PlanillaArcCotizanteValidatorX(ValidacionArchivoDataSource validacionArchivoDataSource) {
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
			validador.validarDatosRequeridosPnllaX(bean, planillaCotizanteDTO, planillaAptDTO);
			break;
		case O:
			validador.validarYCompletarDatosPlanillaX(bean, planillaCotizanteDTO, planillaAptDTO);
			break;
		default:
			validarSubsistemaNoAplica(validador, bean, planillaCotizanteDTO, planillaAptDTO);
			break;
		}
	}
}
