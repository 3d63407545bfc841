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
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Clase que permite el calculo de la cotizacion de un registro para un periodo.
 *
 */
public class RiesgoCalculator extends SubsistemaCalculator {

	/**
	 * Constructor
	 * @param smmlv
	 * @param nroMinimoSmmlvs
	 * @param nroMaximoSmmlvs
	 */
	public RiesgoCalculator(BigDecimal smmlv,
			BigDecimal nroMinimoSmmlvs,
			BigDecimal nroMaximoSmmlvs) {
		super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
	}

	/**
	 * Calcula la cotizacion de un registro
	 * @param diasIBC Datos de los dias e IBC del registro
	 * @param cotizante Cotizante
	 * @return Valor de la cotizacion
	 * @throws ApplicationException
	 */
	public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC,	PlanillaCotizanteDTO cotizante) throws ApplicationException {
		return calcularCotizacionSeguridadSocial(diasIBC, cotizante);
	}

	/**
	 * Calcula los dias para un cotizante que cotizan Riesgos profesionales
	 * @param cotizante Cotizante
	 * @return Numero de dias a reportar para Riesgos profesionales
	 * @throws ApplicationException
	 */
	public Integer calcularDias(PlanillaCotizanteDTO cotizante) throws ApplicationException {

		//Calcular los dias
		int diaIng = 1;
		// Day range defaults to the full 30-day month: 1..30 gives 30 days when there are no entry
		// or exit novelties.
		int diaRet = 30;
		int dias = 0;
		int diasAusentismo = 0;
		boolean isAplicaDiasRepCztesMultiples = false;

		if (cotizante.getNovedades() != null) {
			for (NovedadDTO nov : cotizante.getNovedades()) {
				switch (nov.getTipoNovedad()) {
				case INGIngreso:
					// Entry day is taken only when the novelty applies to all subsystems or to
					// risk, and never for cotizante type 52; day 31 is clamped to 30 so 31..30
					// cannot yield zero or a negative span.
					if((nov.getTipoING().equals(SubsistemasNovedadType.TODOS) || nov.getTipoING().equals(SubsistemasNovedadType.RIESGO)) && !cotizante.isCotizanteTipo52()){
						diaIng = nov.getDiaING();
						if (diaIng == 31)
							diaIng = 30;
					}
					break;
				case RETRetiro:
					// Exit day is ignored for independent-type contributors, who then keep the
					// default day 30; day 31 is clamped like the entry day.
					if((nov.getTipoRET().equals(SubsistemasNovedadType.TODOS) || nov.getTipoRET().equals(SubsistemasNovedadType.RIESGO)) && !isCzteCaracteristicasIndependiente(cotizante)){
						diaRet = nov.getDiaRET();
						if (diaRet == 31)
							diaRet = 30;
					}
					break;
				case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
					// SLN and COM days are summed here and later subtracted from the worked span.
					dias += numDiasEnSln(nov).intValue();
					break;
				case COMComision:
					dias += numDiasEnCom(nov).intValue();
					break;
				case LMALicenciaDeMaternidadOPaternidad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
				case VACVacaciones:
				case LR_LICENCIAREMUNERADA:
				case IGEIncapacidadTemporalPorEnfermedad:
					// With multiple reporting contributors, absence days are collected apart and
					// may replace the whole count below; without it they are subtracted, except
					// for type 3 independents, whose absences are not deducted at all.
					if (cotizante.isRepCztesMultiples()){
						isAplicaDiasRepCztesMultiples = cotizante.isRepCztesMultiples();
						// Inclusive count: a novelty from day 5 to day 9 adds 5 days.
						diasAusentismo += ((nov.getDiaFinal().intValue() - nov.getDiaInicial().intValue()) + 1);
					} else {
						if (!cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante())){
							dias += ((nov.getDiaFinal().intValue() - nov.getDiaInicial().intValue()) + 1);
						}
					}
					break;
				}
			}
		}
		
		// Worked days are the inclusive entry-to-exit span minus SLN, COM and absence days, e.g.
		// entry 10, exit 30, 4 SLN days gives 21 - 4 = 17.
		if(cotizante.isEsCotizanteDiasLab() && (!isAplicaDiasRepCztesMultiples || !cotizante.isContieneNovedadesAusentismo())){
			dias = (diaRet - diaIng + 1) - dias;
		} else if(isAplicaDiasRepCztesMultiples && cotizante.isContieneNovedadesAusentismo()){
			dias = diasAusentismo;
		}
		// Guard against a 31-day result so a month never reports more than 30 days.
		if (dias == 31)
			dias = 30;

		return dias;
	}

	/**
	 * Calcula los dias para la planila tipo J en cotizante que cotizan Riesgos profesionales
	 * @param cotizante Cotizante
	 * @return Numero de dias a reportar para Riesgos profesionales
	 * @throws ApplicationException
	 */
	public Integer calcularDiasPlanillaJ(PlanillaCotizanteDTO cotizante) throws ApplicationException {

		//Calcular los dias
		int diaIng = 1;
		int diaRet = 30;
		int dias = 0;

		if (cotizante.getNovedades() != null) {
			for (NovedadDTO nov : cotizante.getNovedades()) {
				switch (nov.getTipoNovedad()) {
				case INGIngreso:
					// Unlike calcularDias, entry and exit days apply here with no contributor-type
					// exceptions, and novelty days are never subtracted since dias stays 0.
					if(nov.getTipoING().equals(SubsistemasNovedadType.TODOS) || nov.getTipoING().equals(SubsistemasNovedadType.RIESGO)){
						diaIng = nov.getDiaING();
						if (diaIng == 31)
							diaIng = 30;
					}
					break;
				case RETRetiro:
					if(nov.getTipoRET().equals(SubsistemasNovedadType.TODOS) || nov.getTipoRET().equals(SubsistemasNovedadType.RIESGO)){
						// Exit day 31 is clamped to 30, as in calcularDias.
						diaRet = nov.getDiaRET();
						if (diaRet == 31)
							diaRet = 30;
					}
					break;
				}
			}
		}

		dias = (diaRet - diaIng + 1) - dias;
		if (dias == 31)
			dias = 30;

		return dias;
	}

	

	/**
	 * Retorna un arreglo donde la posicion cero corresponde al IBC sin redondeo y 
	 * la posicion uno corresponde al IBC con redondeo.
	 */
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante, Integer dias, Calendar periodo, boolean isPlanillaX) throws ApplicationException{
		BigDecimal[] resultado = new BigDecimal[2];
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;

		boolean topesIguales = false;

		// When maximum and minimum equal a fixed number of minimum wages, the unrounded IBC is
		// replaced by the minimum for the days, whatever salaries and novelties sum to.
		if (isTopesIguales()) {
			topesIguales = true;
		}

		//IBC de las novedades
		BigDecimal totalNovedad;
		BigDecimal porcentaje = null;
		
		// The integral-salary percentage is read only for integral salaries; otherwise it goes to
		// the VST calculation as null.
		if (cotizante.isSalarioIntegral()){
			ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
			porcentaje = mngr.consultarParametro(ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(), periodo).getValorNumerico();
		}
		
		
		
		// Planilla X skips novelty amounts; its base salary is computed from the days instead.
		if (cotizante.getNovedades() != null && !isPlanillaX) {
			for (NovedadDTO novedad : cotizante.getNovedades()) {
				totalNovedad = null;
				switch (novedad.getTipoNovedad()) {
				case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
					if(cotizante.isEsCotizanteSln()){
						totalNovedad = calcularIBC_SLN(novedad);
					}
					break;
				case COMComision:
					if(cotizante.isEsCotizanteCom()){
						totalNovedad = calcularIBC_COM(novedad);
					}
					break;
				case LMALicenciaDeMaternidadOPaternidad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
				case VACVacaciones:
				case LR_LICENCIAREMUNERADA:
				case IGEIncapacidadTemporalPorEnfermedad:
					// Absence novelties add their precomputed IBC only for multiple reporting
					// contributors, pairing with the day rule in calcularDias.
					if(cotizante.isRepCztesMultiples()){
						totalNovedad = novedad.getIbcCalculadoNovedad();
					}
					break;
				case VSPVariacionPermanenteDeSalario:
					//Si no es 23 o 51, se calcula la variacion del salario permanente normalmente
					if (!cotizante.isCotizanteTipo23() && !cotizante.isCotizanteTipo51() && (!cotizante.isRepCztesMultiples() || !cotizante.isContieneNovedadesAusentismo())) {
						totalNovedad = calcularSalarioVSP(novedad);
					}
					break;
				case VSTVariacionTransitoriaDeSalario:
					if (!cotizante.isRepCztesMultiples() || !cotizante.isContieneNovedadesAusentismo()){
						totalNovedad = calcularSalarioVST(novedad, cotizante.getSalarioEfectivo(), cotizante.isSalarioIntegral(), porcentaje);
					}
					break;
				}

				if (totalNovedad != null) {
					ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(totalNovedad);
				}
			}
		}
		
		// The base salary is added under the same condition that makes calcularDias count worked
		// days, so days and IBC stay consistent.
		if(cotizante.isEsCotizanteDiasLab() && (!cotizante.isRepCztesMultiples() || !cotizante.isContieneNovedadesAusentismo())){
			
			//IBC por el salario basico segun su tipo de contrato			
			BigDecimal salarioBasico=null;
			
			if(!isPlanillaX){
				salarioBasico = calcularSalarioBasico(cotizante);
			}else{
				salarioBasico = calcularSalarioBasicoPlanillaX(cotizante, dias);
			}

			ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(salarioBasico);
		}

		// Truncate, never round up, to the configured IBC decimals before both the unrounded and
		// rounded results.
		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);

		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		}

		//IBC Redondeado
		resultado[1] = redondearIBCAjustesCalculosSeguridadSocial(ibcCalculadoSinRedondeo, dias, topesIguales, 
																  false, isCzteDependienteNR415(cotizante),
                                                                 (cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo()));

		return resultado;
	}

	/**
	 * Retorna un arreglo donde la posicion cero corresponde al IBC sin redondeo y 
	 * la posicion uno corresponde al IBC con redondeo.
	 */
	public BigDecimal[] calcularIBC_TpCzte51(PlanillaCotizanteDTO cotizante, Integer dias)
	throws ApplicationException
	{
		BigDecimal[] resultado				 = new BigDecimal[2];
		BigDecimal			 ibc					 = BigDecimal.ZERO;

		//Obtener porcentaje segun subsistema
		CfgPorcSubsistemaTpCzteCoherence mngrCoherence = new CfgPorcSubsistemaTpCzteCoherence();
		PorcentajeSubsitemaTpCzteDTO	 porcentajeDTO = mngrCoherence.consultarPorcentajeSubsistemaTpCzte(
				cotizante.getIdTipoCotizante(),
				TipoSubSistemasType.SUBSISTEMA_ARP.getIdSubsistema(),
				dias);

		// A missing percentage configuration is treated as 0%, giving an IBC of zero rather than a
		// null error.
		if(porcentajeDTO == null)
		{
			porcentajeDTO = new PorcentajeSubsitemaTpCzteDTO();
			porcentajeDTO.setPorcentaje(BigDecimal.ZERO);
		}

		ibc = smmlv.multiply(porcentajeDTO.getPorcentaje(), CotizanteCalculator.CONFIGURACION_PRECISION);

		//IBC sin redondeo
		resultado[0] = ibc;

		// A zero IBC with zero days skips the type 51 rounding, so no minimum is forced when
		// nothing is contributed.
		if(ibc.compareTo(BigDecimal.ZERO) == 0 && dias.intValue() == 0)
		{
			resultado[1] = ibc.setScale(0, RoundingMode.HALF_UP);
		}
		else
		{
			resultado[1] = redondearIBCTpCzte51(ibc, dias);
		}

		return resultado;
	}

	/**
	 * Retorna un arreglo donde la posicion cero corresponde al IBC sin redondeo y 
	 * la posicion uno corresponde al IBC con redondeo.
	 * para la plantilla tipo J
	 */
	public BigDecimal[] calcularIBCPlanillaJ(PlanillaCotizanteDTO cotizante, Integer dias, Calendar periodo) throws ApplicationException{
		BigDecimal[] resultado = new BigDecimal[2];
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;

		boolean topesIguales = false;

		if (isTopesIguales()) {
			topesIguales = true;
		}

		BigDecimal porcentaje = null;
		
		if (cotizante.isSalarioIntegral()){
			ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
			porcentaje = mngr.consultarParametro(ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(), periodo).getValorNumerico();
		}
		
		if(cotizante.isEsCotizanteDiasLab() ){			
			//IBC proporcional al salario efectivo por los dias cotizados
			BigDecimal ibcProporcional = cotizante.getSalarioEfectivo();

			// Divide by 30 first with the shared precision, then multiply by days: salary
			// 1,500,000 for 10 days gives 50,000 × 10 = 500,000.
			ibcProporcional = ibcProporcional.divide(new BigDecimal(30),CotizanteCalculator.CONFIGURACION_PRECISION);

			ibcProporcional = ibcProporcional.multiply(new BigDecimal(dias),CotizanteCalculator.CONFIGURACION_PRECISION);

			ibcCalculadoSinRedondeo = ibcProporcional;
		}

		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);

		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		}

		//IBC Redondeado trunco
		resultado[1] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		
		return resultado;
	}

}
