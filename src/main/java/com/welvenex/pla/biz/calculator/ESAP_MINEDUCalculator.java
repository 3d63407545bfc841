package com.welvenex.pla.biz.calculator;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * La clase <code>ESAP_MINEDUCalculator</code>.
 * <p>
 * <b>Funci&oacute;n:</b> Implementa las reglas de negocio para el c&aacute;lculo 
 * de ESAP y MINEDUC
 * 
 */
public class ESAP_MINEDUCalculator extends SubsistemaCalculator {

	/**
	 * Constructor con los par&aacute;metros para el c&aacute;lculo.
	 * 
	 * @param smmlv
	 *            Salario mínimo legal mensual vigente.
	 * @param nroMinimoSmmlvs
	 *            N&uacute;mero mínimo de salarios m&iacute;nimos legales
	 *            vigentes.
	 * @param nroMaximoSmmlvs
	 *            N&uacute;mero máximo de salarios mínimos legales vigentes.
	 */
	public ESAP_MINEDUCalculator(BigDecimal smmlv,
			BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {

		// ESAP and MINEDUC share the base limits; no preloaded percentage list is taken.
		super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);

	}

	/**
	 * Calcular el n&uacute;mero de d&iacute;as que pertenece el cotizante en el
	 * periodo de la planilla.
	 * 
	 * @param cotizante
	 *            trae toda la informaci&oacute;n necesario para realizar el
	 *            c&aacute;lculo.
	 * @return Integer el n&uacute;mero de d&iacute;as que pertenece el
	 *         cotizante al periodo.
	 * @throws ApplicationException
	 *             ApplicationException
	 */
	@Override
	public Integer calcularDias(PlanillaCotizanteDTO cotizante)
			throws ApplicationException {

		// Default period is the full 30-day month; dias collects SLN, COM and absence days to
		// subtract.
		int diaIng = 1;
		int diaRet = 30;
		int dias = 0;
		int diasVacaciones = 0;
		int diasAusentismo = 0;
		boolean isAplicaDiasRepCztesMultiples = false;

		if (cotizante.getNovedades() != null) {

			for (NovedadDTO nov : cotizante.getNovedades()) {
				switch (nov.getTipoNovedad()) {
				// solo los INGRESOS
				case INGIngreso:
					// varificamos que sea de todos los subsistemas
					if (nov.getTipoING().equals(SubsistemasNovedadType.TODOS)) {

						diaIng = nov.getDiaING();

						// VALIDA QUE NO SEA DIA 31 (NO DEBE EXISTIR DIAS 31)
						if (diaIng == 31) {
							diaIng = 30;
						}
					}
					break;
				// TODOS LOS RETIROS POR TODOS LOS SUBSISTEMAS
				case RETRetiro:
					// Independents keep day 30 as the end even with a retiro for all subsistemas.
					if (nov.getTipoRET().equals(SubsistemasNovedadType.TODOS) && !this.isCzteCaracteristicasIndependiente(cotizante)) {

						diaRet = nov.getDiaRET();
						// VALIDA QUE NO SEA DIA 31 (NO DEBE EXISTIR DIAS 31)
						if (diaRet == 31) {
							diaRet = 30;
						}
					}
					break;

				case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
					// SLN and COM days are subtracted from the worked range below.
					dias += numDiasEnSln(nov).intValue();
					break;

				case COMComision:
					dias += numDiasEnCom(nov).intValue();
					break;

				case VACVacaciones:
				case LR_LICENCIAREMUNERADA:
					// With multiple reports, the range of every such novedad is added.
					if (cotizante.isRepCztesMultiples()) {
						isAplicaDiasRepCztesMultiples = cotizante
								.isRepCztesMultiples();
						diasAusentismo += nov.getDiaFinal().intValue()
								- nov.getDiaInicial().intValue() + 1;
					} else if (!cotizante.getIdTipoCotizante().equals(
						TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante())) {
						// Vacation days are subtracted for non-independents; every such novedad
						// counts, and independents subtract nothing.
						diasVacaciones += nov.getDiaFinal().intValue()
								- nov.getDiaInicial().intValue() + 1;
					}

					break;

				// LMA,IRP,IGE
				case IGEIncapacidadTemporalPorEnfermedad:
				case LMALicenciaDeMaternidadOPaternidad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
					if (cotizante.isRepCztesMultiples()) {
						isAplicaDiasRepCztesMultiples = true;
						diasAusentismo += nov.getDiaFinal().intValue()
								- nov.getDiaInicial().intValue() + 1;
					} else if (!cotizante.getIdTipoCotizante().equals(
						TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante())) {
						// Incapacity and maternity days accumulate and are subtracted like SLN
						// days, except for independents.
						dias += nov.getDiaFinal().intValue()
								- nov.getDiaInicial().intValue() + 1;
					}
					break;

				default:
					break;
				}
			}
		}

		// Days-worked cotizantes get the range minus the subtractions; e.g. days 1-30 with 5 SLN
		// and 3 vacation days gives 22.
		if (cotizante.isEsCotizanteDiasLab()
				&& (!isAplicaDiasRepCztesMultiples || !cotizante
						.isContieneNovedadesAusentismo())) {
			// la cantidad de dias Reportados luego de aplicar las vacaciones
			dias = (diaRet - diaIng) + 1 - dias - diasVacaciones;
			// + 1 = para obtener la cantidad de dia que hay en el rango
		} else if (isAplicaDiasRepCztesMultiples
				&& cotizante.isContieneNovedadesAusentismo()) {
			// Multiple reports with absences count only the absence days; if neither branch
			// applies, dias keeps the summed novedad days.
			dias = diasAusentismo;
		}
		
		if (dias == 31) {
			dias = 30;
		}

		return dias;
	}

	/**
	 * Same IBC rule as the CCF calculator: novedad IBCs plus base salary, truncated, then capped
	 * or adjusted.
	 */
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante,
			Integer dias, Calendar periodo, boolean isPlanillaX)
			throws ApplicationException {
		BigDecimal resultado[] = new BigDecimal[2];
		boolean topesIguales = false;

		if (isTopesIguales()) {

			topesIguales = true;

		}

		// el IBC es la suma de todos los salarios que conforman el IBC.
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
		BigDecimal porcentaje = null;

		if (cotizante.isSalarioIntegral()) {
			ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
			porcentaje = mngr.consultarParametro(
					ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(),
					periodo).getValorNumerico();
		}

		// 1. se calcula el IBC de las novedades que tienen IBC
		// esto se aplica en el caso de que el cotizante tenga novedades
		// si es una planilla fuera de termino no se toman en cuenta las
		// novedades del IBC
		if (cotizante.getNovedades() != null && !isPlanillaX) {
			for (NovedadDTO novedad : cotizante.getNovedades()) {
				BigDecimal totalNovedad = null;
				switch (novedad.getTipoNovedad()) {

				case VSPVariacionPermanenteDeSalario:
					// Salary variations are left out when the absence IBCs of multiple reports
					// form the base.
					if (cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo()) {
						break;
					}
					totalNovedad = calcularSalarioVSP(novedad);
					break;
				case VSTVariacionTransitoriaDeSalario:
					if (cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo()) {
						break;
					}
					totalNovedad = calcularSalarioVST(novedad,
							cotizante.getSalarioEfectivo(),
							cotizante.isSalarioIntegral(), porcentaje);
					break;
				case VACVacaciones:
				case LR_LICENCIAREMUNERADA:
				case IGEIncapacidadTemporalPorEnfermedad:
				case LMALicenciaDeMaternidadOPaternidad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
					if (cotizante.isRepCztesMultiples()) {
						totalNovedad = novedad.getIbcCalculadoNovedad();
					}
					break;

				default:
					break;
				}

				if (totalNovedad != null) {
					ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo
							.add(totalNovedad);
				}
			}
		}

		// 2. se calcula el IBC de ser el caso:
		if (!cotizante.isRepCztesMultiples()
				|| !cotizante.isContieneNovedadesAusentismo()) {
			BigDecimal salarioBasico = null;
			if (!isPlanillaX) {
				salarioBasico = calcularSalarioBasico(cotizante);
			} else {
				salarioBasico = calcularSalarioBasicoPlanillaX(cotizante, dias);
			}
			ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo
					.add(salarioBasico);
		}

		// Truncate first so both results start from the same value.
		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(
				PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(),
				RoundingMode.DOWN);
		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias)
					.setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0,
					RoundingMode.DOWN);
		}
		resultado[1] = redondearIBCAjustesCalculosParafiscales(
				ibcCalculadoSinRedondeo, dias, topesIguales, false);
		return resultado;

	}

	/**
	 * Calcular el IBC ajustado para las novedades SLN y COM
	 * 
	 * @param cotizante
	 *            trae toda la informaci&oacute;n necesario para realizar el
	 *            c&aacute;lculo.
	 * @param dias
	 *            el valor de los d&iacute;as trabajados.
	 * @return El IBC calculado para el cotizante.
	 * @throws ApplicationException
	 *             En caso de que ocurra alguna excepci&oacute;n el error es
	 *             capturado y lanzada una ApplicationException.
	 */
	@Override
	public BigDecimal[] calcularIBC_SLN_COM(PlanillaCotizanteDTO cotizante,
			Integer dias) throws ApplicationException {

		// topesIguales stays false, so resultado[0] is never replaced by the minimum IBC.
		BigDecimal resultado[] = new BigDecimal[2];
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
		boolean topesIguales = false;

		// The novedades list must not be null; only SLN and COM contribute.
		for (NovedadDTO novedad : cotizante.getNovedades()) {
			BigDecimal totalNovedad = null;
			switch (novedad.getTipoNovedad()) {

			// El IBC de la suspencion temporal no remunerada
			case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				totalNovedad = super.calcularIBC_SLN(novedad);
				break;
			case COMComision:
				totalNovedad = super.calcularIBC_COM(novedad);
				break;
			default:
				break;
			}

			if (totalNovedad != null) {
				ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo
						.add(totalNovedad);
			}
		}

		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(
				PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(),
				RoundingMode.DOWN);
		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias)
					.setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0,
					RoundingMode.DOWN);
		}
		resultado[1] = redondearIBCAjustesCalculosParafiscales(
				ibcCalculadoSinRedondeo, dias, topesIguales, true);
		return resultado;

	}

	/**
	 * Calcular la cotizaci&oacute;n para ESAP y MINEDUC.
	 * 
	 * @param diasIBC
	 *            contiene los d&iacute;as y el IBC calculados para el
	 *            cotizante.
	 * @return El valor a cotizar para ESAP y MINEDUC.
	 * @throws ApplicationException
	 *             En caso de que ocurra alguna excepci&oacute;n el error es
	 *             capturado y lanzada una ApplicationException.
	 */
	@Override
	public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC,
			PlanillaCotizanteDTO cotizante) throws ApplicationException {
		// ESAP and MINEDUC use the parafiscales contribution rule.
		return calcularCotizacionParafiscales(diasIBC, cotizante);
	}
}
