package com.welvenex.pla.biz.calculator;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Componente que calcula la cotizacion, el IBC y los dias de un cotizante para el subsistema de
 * salud. Sigue las reglas de pension, salvo que el ingreso y el retiro solo cuentan si son para
 * todos los subsistemas, y el retiro no cuenta para independientes.
 */
public class SaludCalculator extends SubsistemaCalculator {

	/**
	 * Crea una instancia de SaludCalculator.
	 * 
	 * @param smmlv Valor del smmlv necesario para el calculo el IBC.
	 * @param nroMinimoSmmlvs Numero minimo de SMMLVs vigente para el ibc.
	 * @param nroMaximoSmmlvs Numero maximo de SMMLVs vigente para el ibc.
	 */
	public SaludCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {
		super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
	}

	/**
	 * Calcula el aporte a salud con la regla de seguridad social.
	 * 
	 * @param diasIBC dias, IBC y tarifa de salud
	 * @param cotizante el cotizante
	 * @return el valor del aporte a salud
	 * @throws ApplicationException
	 */
	@Override
	public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC, PlanillaCotizanteDTO cotizante) throws ApplicationException {
		return calcularCotizacionSeguridadSocial(diasIBC, cotizante);
	}

	/**
	 * Dias de salud: del ingreso al retiro sobre un mes de 30 dias (un dia 31 cuenta como 30),
	 * menos los dias de SLN y COM del cotizante por dias laborados. Un cotizante de SLN o de COM
	 * tiene los dias de esa novedad; uno de registros multiples con ausentismos, los del
	 * ausentismo.
	 * 
	 * @param cotizante el cotizante
	 * @param idTpEmpresa tipo de empresa del aportante
	 * @return los dias de salud
	 * @throws ApplicationException
	 */
	@Override
	public Integer calcularDias(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa) throws ApplicationException {
		int diaIng = 1;
		int diaRet = 30;
		int diasSln = 0;
		int diasCom = 0;
		int diasAusentismo = 0;
		boolean isAplicaDiasRepCztesMultiples = false;
		if (cotizante.getNovedades() != null) {
			for (NovedadDTO nov : cotizante.getNovedades()) {
				switch (nov.getTipoNovedad()) {
				case INGIngreso:
					if (nov.getTipoING().equals(SubsistemasNovedadType.TODOS) && !cotizante.isCotizanteTipo52()) {
						diaIng = Math.min(nov.getDiaING().intValue(), 30);
					}
					break;
				case RETRetiro:
					if (nov.getTipoRET().equals(SubsistemasNovedadType.TODOS) && !isCzteCaracteristicasIndependiente(cotizante)) {
						diaRet = Math.min(nov.getDiaRET().intValue(), 30);
					}
					break;
				case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
					diasSln += numDiasEnSln(nov).intValue();
					break;
				case COMComision:
					diasCom += numDiasEnCom(nov).intValue();
					break;
				case LMALicenciaDeMaternidadOPaternidad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
				case VACVacaciones:
				case LR_LICENCIAREMUNERADA:
				case IGEIncapacidadTemporalPorEnfermedad:
					if (cotizante.isRepCztesMultiples()) {
						isAplicaDiasRepCztesMultiples = true;
						diasAusentismo += nov.getDiaFinal().intValue() - nov.getDiaInicial().intValue() + 1;
					}
					break;
				default:
					break;
				}
			}
		}
		int dias;
		if (isAplicaDiasRepCztesMultiples && cotizante.isContieneNovedadesAusentismo()) {
			dias = diasAusentismo;
		} else if (cotizante.isEsCotizanteDiasLab()) {
			dias = Math.max(diaRet - diaIng + 1 - diasSln - diasCom, 0);
		} else if (cotizante.isEsCotizanteSln()) {
			dias = diasSln;
		} else if (cotizante.isEsCotizanteCom()) {
			dias = diasCom;
		} else {
			dias = diaRet - diaIng + 1;
		}
		return Integer.valueOf(Math.min(dias, 30));
	}

	/**
	 * Dias de salud en una planilla J: del ingreso al retiro para todos los subsistemas, sin
	 * descontar novedades.
	 * 
	 * @param cotizante el cotizante
	 * @param idTpEmpresa tipo de empresa del aportante
	 * @return los dias de salud
	 * @throws ApplicationException
	 */
	public Integer calcularDiasPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa) throws ApplicationException {
		int diaIng = 1;
		int diaRet = 30;
		if (cotizante.getNovedades() != null) {
			for (NovedadDTO nov : cotizante.getNovedades()) {
				switch (nov.getTipoNovedad()) {
				case INGIngreso:
					if (nov.getTipoING().equals(SubsistemasNovedadType.TODOS)) {
						diaIng = Math.min(nov.getDiaING().intValue(), 30);
					}
					break;
				case RETRetiro:
					if (nov.getTipoRET().equals(SubsistemasNovedadType.TODOS)) {
						diaRet = Math.min(nov.getDiaRET().intValue(), 30);
					}
					break;
				default:
					break;
				}
			}
		}
		return Integer.valueOf(Math.max(diaRet - diaIng + 1, 0));
	}

	/**
	 * IBC de salud: el salario basico mas el IBC de cada novedad. La posicion 0 es el IBC truncado
	 * al peso y la 1 el redondeado y ajustado a los topes. En planilla X no se aplican novedades y
	 * el salario basico es el de los dias dados.
	 * 
	 * @param cotizante el cotizante
	 * @param idTpEmpresa tipo de empresa del aportante
	 * @param dias dias de salud
	 * @param periodo periodo de la planilla
	 * @param isPlanillaX si la planilla es X
	 * @return el IBC sin redondeo y el redondeado
	 * @throws ApplicationException
	 */
	@Override
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Integer dias, Calendar periodo,
			boolean isPlanillaX) throws ApplicationException {
		BigDecimal[] resultado = new BigDecimal[2];
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
		boolean topesIguales = isTopesIguales();
		boolean repMultiplesConAusentismo = cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo();
		BigDecimal porcentaje = null;
		if (cotizante.isSalarioIntegral() && periodo != null) {
			ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
			porcentaje = mngr.consultarParametro(ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(), periodo).getValorNumerico();
		}
		if (cotizante.getNovedades() != null && !isPlanillaX) {
			for (NovedadDTO novedad : cotizante.getNovedades()) {
				BigDecimal totalNovedad = null;
				switch (novedad.getTipoNovedad()) {
				case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
					if (cotizante.isEsCotizanteSln()) {
						totalNovedad = calcularIBC_SLN(novedad);
					}
					break;
				case COMComision:
					if (cotizante.isEsCotizanteCom()) {
						totalNovedad = calcularIBC_COM(novedad);
					}
					break;
				case LMALicenciaDeMaternidadOPaternidad:
					// Como en pension, los tipos 52 y 04 no suman el IBC de la licencia ni de la incapacidad.
					if (!cotizante.isCotizanteTipo52() && !cotizante.isCotizanteTipo04()) {
						totalNovedad = cotizante.isRepCztesMultiples() ? novedad.getIbcCalculadoNovedad() : calcularIBC_LMA(novedad);
					}
					break;
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
					totalNovedad = cotizante.isRepCztesMultiples() ? novedad.getIbcCalculadoNovedad() : calcularIBC_IRP(novedad);
					break;
				case VACVacaciones:
				case LR_LICENCIAREMUNERADA:
					if (!cotizante.isCotizanteTipo04()) {
						totalNovedad = cotizante.isRepCztesMultiples() ? novedad.getIbcCalculadoNovedad() : calcularIBC_VAC(novedad);
					}
					break;
				case IGEIncapacidadTemporalPorEnfermedad:
					if (!cotizante.isCotizanteTipo52() && !cotizante.isCotizanteTipo04()) {
						totalNovedad = cotizante.isRepCztesMultiples() ? novedad.getIbcCalculadoNovedad() : calcularIBC_IGE(novedad);
					}
					break;
				case VSPVariacionPermanenteDeSalario:
					if (!cotizante.isCotizanteTipo52() && !cotizante.isCotizanteTipo23() && !cotizante.isCotizanteTipo51()
							&& !repMultiplesConAusentismo) {
						totalNovedad = calcularSalarioVSP(novedad);
					}
					break;
				case VSTVariacionTransitoriaDeSalario:
					if (!repMultiplesConAusentismo) {
						totalNovedad = calcularSalarioVST(novedad, cotizante.getSalarioEfectivo(), cotizante.isSalarioIntegral(), porcentaje);
					}
					break;
				default:
					break;
				}
				if (totalNovedad != null) {
					ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(totalNovedad);
				}
			}
		}
		if (cotizante.isEsCotizanteDiasLab() && !repMultiplesConAusentismo) {
			BigDecimal salarioBasico = isPlanillaX ? calcularSalarioBasicoPlanillaX(cotizante, dias)
					: calcularSalarioBasico(cotizante, idTpEmpresa);
			ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(salarioBasico);
		}
		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		}
		resultado[1] = redondearIBCAjustesCalculosSeguridadSocial(ibcCalculadoSinRedondeo, dias, topesIguales, false,
				isCzteDependienteNR415(cotizante), repMultiplesConAusentismo);
		return resultado;
	}

	/**
	 * IBC de salud en una planilla J: salario efectivo / 30 * dias, truncado al peso en las dos
	 * posiciones (el minimo de los dias en la 0 si los topes son iguales).
	 * 
	 * @param cotizante el cotizante
	 * @param idTpEmpresa tipo de empresa del aportante
	 * @param dias dias de salud
	 * @param periodo periodo de la planilla
	 * @return el IBC sin redondeo y el truncado
	 * @throws ApplicationException
	 */
	@Override
	public BigDecimal[] calcularIBCPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Integer dias, Calendar periodo)
			throws ApplicationException {
		BigDecimal[] resultado = new BigDecimal[2];
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
		boolean topesIguales = isTopesIguales();
		if (cotizante.isEsCotizanteDiasLab()) {
			ibcCalculadoSinRedondeo = calcularSalarioBasicoPlanillaX(cotizante, dias);
		}
		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		}
		resultado[1] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		return resultado;
	}
}
