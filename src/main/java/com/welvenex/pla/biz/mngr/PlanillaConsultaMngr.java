package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.pla.biz.roe.OraclePlanillaConsultaROE;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteFilterDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Consultas sobre planillas y sus cotizantes.
 */
public class PlanillaConsultaMngr extends CommonMngr {

	/**
	 * Cantidad de SMMLV desde la que el IBC de un cotizante supera el limite (supera5SMMLV)
	 */
	public static final BigDecimal LIMITE_SMMLV_IBC = new BigDecimal(5);

	public PlanillaConsultaMngr() {
		super();
	}

	public PlanillaConsultaMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Indica si algun cotizante tiene un IBC (el mayor entre el de pension y el de salud) mayor o
	 * igual a 5 SMMLV del periodo.
	 * 
	 * @param cotizantes los cotizantes
	 * @param periodo periodo del SMMLV
	 * @return true si alguno llega al limite; false si ninguno, o si no hay SMMLV para el periodo
	 * @throws ApplicationException
	 */
	public boolean validarCotizantesIBCMayorIgualSMMLVLimite(ArrayList<PlanillaCotizanteDTO> cotizantes, Calendar periodo) throws ApplicationException {
		ParametroDTO smmlv = new ConfiguracionGeneralConsultaCoherence().consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), periodo);
		if (smmlv == null || smmlv.getValorNumerico() == null) {
			return false;
		}
		BigDecimal limite = smmlv.getValorNumerico().multiply(LIMITE_SMMLV_IBC);
		for (PlanillaCotizanteDTO cotizante : cotizantes) {
			BigDecimal ibc = cotizante.getIbcPension() != null ? cotizante.getIbcPension() : BigDecimal.ZERO;
			if (cotizante.getIbcSalud() != null && cotizante.getIbcSalud().compareTo(ibc) > 0) {
				ibc = cotizante.getIbcSalud();
			}
			if (ibc.compareTo(limite) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see OraclePlanillaConsultaROE#consultarCantidadDeCotizantes(Long)
	 */
	public Long consultarCantidadDeCotizantes(Long idSoiPlanilla) throws ApplicationException {
		return new OraclePlanillaConsultaROE(getConnection()).consultarCantidadDeCotizantes(idSoiPlanilla);
	}

	/**
	 * @see OraclePlanillaConsultaROE#consultarPlanillasDeAportante(PlanillaAportanteFilterDTO)
	 */
	public Collection<PlanillaAportanteDTO> consultarPlanillasDeAportante(PlanillaAportanteFilterDTO filtro) throws ApplicationException {
		return new OraclePlanillaConsultaROE(getConnection()).consultarPlanillasDeAportante(filtro);
	}
}
