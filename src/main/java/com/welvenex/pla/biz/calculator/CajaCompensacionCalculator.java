package com.welvenex.pla.biz.calculator;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.mngr.CfgPorcSubsistemaTpCzteCoherence;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collection;

/**
 * La clase <code>CajaCompensacionCalculator</code>.
 * <p>
 * <b>Funci&oacute;n:</b> Implementa las reglas de negocio para el c&aacute;lculo de la Caja de compensaci&oacute;n
 * 
 */
public class CajaCompensacionCalculator extends SubsistemaCalculator {

	/**
	 * Builds a calculator with only the SMMLV value and the minimum and maximum SMMLV counts; the
	 * preloaded percentage list stays unset, so calcularIBC_TpCzte51 falls back to querying the
	 * manager.
	 */
	public CajaCompensacionCalculator(BigDecimal smmlv,
			BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {
		super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
	}
	
	/**
	 * Builds a calculator that also carries the preloaded percentages per subsistema and tipo de
	 * cotizante, so calcularIBC_TpCzte51 searches them instead of querying the manager.
	 */
	public CajaCompensacionCalculator(BigDecimal smmlv,
		BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs,
		Collection<PorcentajeSubsitemaTpCzteDTO> listadoPorcentajesSubsistemaTpCzte) {
		super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs, listadoPorcentajesSubsistemaTpCzte);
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
		// CCF days use the same rule as the other parafiscales, so this calculator adds nothing of
		// its own here.
		return this.calcularDiasParafiscales(cotizante);
	}

	/**
	 * Calcular el n&uacute;mero de d&iacute;as que pertenece el cotizante en el
	 * periodo de la planilla y en subsistema de CCF<br/>
	 * Solo para Planillas J, N, M
	 * 
	 * @param cotizante
	 * 
	 *            trae toda la informaci&oacute;n necesario para realizar el
	 *            c&aacute;lculo.
	 * @return Integer el n&uacute;mero de d&iacute;as que pertenece el
	 *         cotizante al periodo.
	 */
	@Override
	public Integer calcularDiasPlanillaJ(PlanillaCotizanteDTO cotizante) {

		// Defaults describe a full 30-day month (days 1 to 30), used when there is no ingreso or
		// retiro for all subsistemas.
		int diaIng = 1;
		int diaRet = 30;
		int dias = 0;
		int diasVacaciones = 0;
		if (cotizante.getNovedades() != null) {
			for (NovedadDTO nov : cotizante.getNovedades()) {
				switch (nov.getTipoNovedad()) {
				// solo los INGRESOS
				case INGIngreso:

					// varificamos que sea de todos los subsistemas
					if (nov.getTipoING().equals(SubsistemasNovedadType.TODOS)) {

						// varificamos si no es cotizante 52
						if (!cotizante.isCotizanteTipo52()) {

							// A cotizante 52 keeps day 1 as the start even with an ingreso, so the
							// ingreso day never shortens that period.
							diaIng = nov.getDiaING();

							// VALIDA QUE NO SEA DIA 31 (NO DEBE EXISTIR DIAS 31)
							if (diaIng == 31) {
								diaIng = 30;
							}
						}
					}
					break;
				// TODOS LOS RETIROS POR TODOS LOS SUBSISTEMAS
				case RETRetiro:
					// A retiro day of 31 counts as 30, like the ingreso day.
					if (nov.getTipoRET().equals(SubsistemasNovedadType.TODOS)) {

						diaRet = nov.getDiaRET();
						if (diaRet == 31) {
							diaRet = 30;
						}
					}
					break;
				default:
					break;
				}
			}
		}

		// la cantidad de dias Reportados luego e aplicar las vacaciones
		dias = diaRet - diaIng + 1 - dias - diasVacaciones;
		// + 1 = para obtener la cantidad de dia que hay en el rango

		if (dias == 31) {
			dias = 30;
		}

		return dias;
	}

	/**
	 * Calcular el IBC de la Caja de compensaci&oacute;n para un cotizante en el
	 * periodo de la planilla.
	 * 
	 * @param cotizante
	 *            trae toda la informaci&oacute;n necesario para realizar el
	 *            c&aacute;lculo.
	 * @param dias
	 *            el valor de los d&iacute;as trabajados.
	 * @param periodo
	 *            El periodo al que pertenece el cotizante.
	 * @return El IBC calculado para el cotizante.
	 * @throws ApplicationException
	 *             En caso de que ocurra alguna excepci&oacute;n el error es
	 *             capturado y lanzada una ApplicationException.
	 */
	@Override
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante,
			Integer dias, Calendar periodo, boolean isPlanillaX)
			throws ApplicationException {
		BigDecimal resultado[] = new BigDecimal[2];
		boolean topesIguales = false;

		// Equal maximum and minimum SMMLV counts mean the IBC is fixed at the minimum; a null
		// maximum means no such cap.
		if (isTopesIguales()) {

			topesIguales = true;

		}

		// el IBC es la suma de todos los salarios que conforman el IBC.
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
		BigDecimal porcentaje = null;

		// Only integral salaries need the base percentage, which VST uses; for other salaries it
		// stays null.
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
					// With multiple reports and absences, salary variations are skipped because
					// the absence IBCs already supply the base.
					if (cotizante.isRepCztesMultiples()
							&& cotizante.isContieneNovedadesAusentismo()) {
						break;
					}
					totalNovedad = calcularSalarioVSP(novedad);
					break;
				case VSTVariacionTransitoriaDeSalario:
					if (cotizante.isRepCztesMultiples()
							&& cotizante.isContieneNovedadesAusentismo()) {
						break;
					}
					totalNovedad = calcularSalarioVST(novedad,
							cotizante.getSalarioEfectivo(),
							cotizante.isSalarioIntegral(), porcentaje);
					break;

				case LMALicenciaDeMaternidadOPaternidad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
				case VACVacaciones:
				case LR_LICENCIAREMUNERADA:
				case IGEIncapacidadTemporalPorEnfermedad:
					// Absence novedades add their own precomputed IBC only for multiple reports;
					// otherwise they add nothing here.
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

		// Truncate (never round up) to the configured decimals before both results are built from
		// this value.
		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(
				PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(),
				RoundingMode.DOWN);
		// resultado[0] is the unadjusted whole-peso IBC; with equal caps it is the minimum for the
		// days, whatever was summed.
		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias)
					.setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0,
					RoundingMode.DOWN);
		}
		// resultado[1] is the adjusted IBC; false marks this as the regular path, not the SLN/COM
		// one.
		resultado[1] = redondearIBCAjustesCalculosParafiscales(
				ibcCalculadoSinRedondeo, dias, topesIguales, false);
		return resultado;

	}

	/**
	 * Calcular el IBC de los cotizantes tipo de cotizante 51, que no tienen
	 * novedades y su c&aacute;lculo se realiza de acuerdo a los d&iacute;as que
	 * tengan disponibles en el resumen los cuales fueron tomados por la
	 * sincronizaci&oacute;n de los d&iacute;as para los cotizantes con
	 * identificaci&oacute;n y subtipo de cotizante 51. Esta funci&oacute;n
	 * utiliza el porcentaje del IBC configurado para los tipos de cotizantes
	 * multiples, el porcentaje depende de la cantidad de d&iacute;as que
	 * reporto ese cotizante en el resumen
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
	public BigDecimal[] calcularIBC_TpCzte51(
			PlanillaCotizanteDTO cotizante,
			Integer dias)
			throws ApplicationException {
		// Type 51 has no novedades: the IBC is the SMMLV times a percentage chosen by the number
		// of days reported.
		BigDecimal[] resultado = new BigDecimal[2];
		BigDecimal ibc = BigDecimal.ZERO;
		CfgPorcSubsistemaTpCzteCoherence mngrCoherence = 
				new CfgPorcSubsistemaTpCzteCoherence();
		PorcentajeSubsitemaTpCzteDTO porcentajeDTO = null;
		// se obtiene el porcentaje de acuerdo a la cantidad de
		// dias aplicados al cotizante y el subsistema; si ya se tienen
		// los porcentajes cargados se buscan en ellos
		if (listadoPorcentajesSubsistemaTpCzte != null
				&& !listadoPorcentajesSubsistemaTpCzte.isEmpty()) {
			porcentajeDTO = 
				consultarParametroEnValidacioDS(
				cotizante.getIdTipoCotizante(), 
				TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema(), dias);
		} else {
			porcentajeDTO = mngrCoherence
			.consultarPorcentajeSubsistemaTpCzte(
					cotizante.getIdTipoCotizante(),
					TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema(),
					dias);
		}
		
		// No configured percentage for these days yields a zero IBC instead of a null failure.
		if (porcentajeDTO == null) {
			porcentajeDTO = new PorcentajeSubsitemaTpCzteDTO();
			porcentajeDTO.setPorcentaje(BigDecimal.ZERO);
		}
		
		// e.g. SMMLV 1,000,000 with a percentage of 0.25 gives 250,000 before rounding.
		ibc = smmlv.multiply(porcentajeDTO.getPorcentaje(),
				CotizanteCalculator.CONFIGURACION_PRECISION);
		
		resultado[0] = ibc;
		
		// A zero IBC with zero days skips the type 51 rounding and just gives a whole zero.
		if (ibc.compareTo(BigDecimal.ZERO) == 0 && dias.intValue() == 0) {
			resultado[1] = ibc.setScale(0, RoundingMode.HALF_UP);
		} else {
			resultado[1] = redondearIBCTpCzte51(ibc, dias);
		}
		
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

		// topesIguales is never set here, so resultado[0] is always the truncated sum of SLN and
		// COM.
		BigDecimal resultado[] = new BigDecimal[2];
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
		boolean topesIguales = false;

		// Novedades must not be null here, unlike in calcularIBC; only SLN and COM add to the sum.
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

		// true marks the SLN/COM path for the parafiscales adjustment.
		resultado[1] = redondearIBCAjustesCalculosParafiscales(
				ibcCalculadoSinRedondeo, dias, topesIguales, true);
		return resultado;

	}

	/**
	 * Calcular la cotizaci&oacute;n para la Caja de compensaci&oacute;n.
	 * 
	 * @param diasIBC
	 *            contiene los d&iacute;as y el IBC calculados para el
	 *            cotizante.
	 * @return El valor a cotizar para la Caja de compensaci&oacute;n.
	 * @throws ApplicationException
	 *             En caso de que ocurra alguna excepci&oacute;n el error es
	 *             capturado y lanzada una ApplicationException.
	 */
	@Override
	public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC,
			PlanillaCotizanteDTO cotizante) throws ApplicationException {
		// The contribution uses the common parafiscales rule applied to the chosen days and IBC.
		return calcularCotizacionParafiscales(diasIBC, cotizante);
	}
}
