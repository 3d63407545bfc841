package com.welvenex.pla.biz.calculator;

import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.mngr.CfgPorcSubsistemaTpCzteCoherence;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collection;

/**
 * Base de las calculadoras de dias, IBC y cotizacion de cada subsistema. Reune las reglas
 * comunes: IBC = salario / 30 * dias (meses de 30 dias), topes minimo y maximo en SMMLV
 * proporcionales a los dias, redondeo del IBC al peso superior y de los aportes al multiplo de 100
 * superior (Decreto 1990 de 2016), y el IBC por semanas del tipo de cotizante 51 (Decreto 2616 de
 * 2013). Se instancia tambien sola, para los topes y los dias de SLN y COM.
 */
public class SubsistemaCalculator {

	/**
	 * Dias de un mes de cotizacion.
	 */
	private static final BigDecimal DIAS_MES = new BigDecimal(30);

	/**
	 * Semanas de un mes del tipo de cotizante 51; cada una vale un cuarto de SMMLV.
	 */
	private static final BigDecimal SEMANAS_MES = new BigDecimal(4);

	/**
	 * Salario minimo mensual legal vigente del periodo.
	 */
	protected BigDecimal smmlv;

	/**
	 * Cantidad de SMMLV del IBC minimo de un mes; null si no hay minimo.
	 */
	protected BigDecimal nroMinimoSmmlvs;

	/**
	 * Cantidad de SMMLV del IBC maximo de un mes; null si no hay tope.
	 */
	protected BigDecimal nroMaximoSmmlvs;

	/**
	 * Porcentajes del SMMLV por tipo de cotizante, subsistema y dias (tipo 51) ya cargados; vacio
	 * o null si se consultan al lector de configuracion.
	 */
	protected Collection<PorcentajeSubsitemaTpCzteDTO> listadoPorcentajesSubsistemaTpCzte;

	/**
	 * Crea una calculadora sin SMMLV ni topes, para las reglas que no los usan (dias de SLN y COM,
	 * tipo de cotizante independiente).
	 */
	public SubsistemaCalculator() {
	}

	/**
	 * Crea una calculadora con el SMMLV y los topes del subsistema.
	 * 
	 * @param smmlv salario minimo del periodo
	 * @param nroMinimoSmmlvs cantidad de SMMLV del IBC minimo
	 * @param nroMaximoSmmlvs cantidad de SMMLV del IBC maximo
	 */
	public SubsistemaCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {
		this.smmlv = smmlv;
		this.nroMinimoSmmlvs = nroMinimoSmmlvs;
		this.nroMaximoSmmlvs = nroMaximoSmmlvs;
	}

	/**
	 * Crea una calculadora con el SMMLV, los topes y los porcentajes del tipo de cotizante 51.
	 * 
	 * @param smmlv salario minimo del periodo
	 * @param nroMinimoSmmlvs cantidad de SMMLV del IBC minimo
	 * @param nroMaximoSmmlvs cantidad de SMMLV del IBC maximo
	 * @param listadoPorcentajesSubsistemaTpCzte porcentajes ya cargados
	 */
	public SubsistemaCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs,
			Collection<PorcentajeSubsitemaTpCzteDTO> listadoPorcentajesSubsistemaTpCzte) {
		this(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
		this.listadoPorcentajesSubsistemaTpCzte = listadoPorcentajesSubsistemaTpCzte;
	}

	// -----------------------------------------------------------------
	// Reglas que cada subsistema puede reemplazar
	// -----------------------------------------------------------------

	/**
	 * Calcula la cotizacion con la regla de seguridad social.
	 * 
	 * @param diasIBC dias, IBC y tarifa del subsistema
	 * @param cotizante el cotizante
	 * @return el aporte redondeado, o null sin IBC o sin tarifa
	 * @throws ApplicationException
	 */
	public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC, PlanillaCotizanteDTO cotizante) throws ApplicationException {
		return calcularCotizacionSeguridadSocial(diasIBC, cotizante);
	}

	/**
	 * Calcula la cotizacion sin redondear: IBC * tarifa.
	 * 
	 * @param diasIBC dias, IBC y tarifa del subsistema
	 * @return el aporte sin redondear, o null sin IBC o sin tarifa
	 * @throws ApplicationException
	 */
	public BigDecimal calcularCotizacionSinRedondeo(OpcionDiasIBCVO diasIBC) throws ApplicationException {
		return calcularCotizacionParafiscalesSinRedondeo(diasIBC);
	}

	/**
	 * Calcula la cotizacion sin redondear: IBC * tarifa.
	 * 
	 * @param diasIBC dias, IBC y tarifa del subsistema
	 * @param consultarIbcsEspeciales si se pueden consultar configuraciones de IBC
	 * @return el aporte sin redondear, o null sin IBC o sin tarifa
	 * @throws ApplicationException
	 */
	public BigDecimal calcularCotizacionSinRedondeo(OpcionDiasIBCVO diasIBC, boolean consultarIbcsEspeciales) throws ApplicationException {
		return calcularCotizacionParafiscalesSinRedondeo(diasIBC, consultarIbcsEspeciales);
	}

	/**
	 * Calcula los dias del cotizante con la regla de parafiscales.
	 * 
	 * @param cotizante el cotizante
	 * @return los dias cotizados
	 * @throws ApplicationException
	 */
	public Integer calcularDias(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		return calcularDiasParafiscales(cotizante);
	}

	/**
	 * Calcula los dias del cotizante; el segundo argumento (tipo de empresa o de aportante) lo usan
	 * los subsistemas que lo necesitan.
	 * 
	 * @param cotizante el cotizante
	 * @param idTipo tipo de empresa o de aportante
	 * @return los dias cotizados
	 * @throws ApplicationException
	 */
	public Integer calcularDias(PlanillaCotizanteDTO cotizante, Integer idTipo) throws ApplicationException {
		return calcularDias(cotizante);
	}

	/**
	 * Calcula los dias del cotizante en una planilla J.
	 * 
	 * @param cotizante el cotizante
	 * @return los dias cotizados
	 * @throws ApplicationException
	 */
	public Integer calcularDiasPlanillaJ(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		return calcularDias(cotizante);
	}

	/**
	 * Calcula el IBC redondeado del cotizante para sus dias.
	 * 
	 * @param cotizante el cotizante
	 * @return el IBC redondeado
	 * @throws ApplicationException
	 */
	public BigDecimal calcularIBC(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		return calcularIBC(cotizante, calcularDias(cotizante), null, false)[1];
	}

	/**
	 * Calcula el IBC del salario basico: [0] truncado al peso, [1] redondeado y ajustado a los
	 * topes con la regla de seguridad social.
	 * 
	 * @param cotizante el cotizante
	 * @param dias dias cotizados
	 * @param periodo periodo de la planilla
	 * @param isPlanillaX si la planilla es X (el salario se toma por los dias dados)
	 * @return el IBC sin redondeo y el redondeado
	 * @throws ApplicationException
	 */
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante, Integer dias, Calendar periodo, boolean isPlanillaX)
			throws ApplicationException {
		BigDecimal[] resultado = new BigDecimal[2];
		boolean topesIguales = isTopesIguales();
		BigDecimal ibc = isPlanillaX ? calcularSalarioBasicoPlanillaX(cotizante, dias) : calcularSalarioBasico(cotizante);
		ibc = ibc.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
		resultado[0] = ibc.setScale(0, RoundingMode.DOWN);
		resultado[1] = redondearIBCAjustesCalculosSeguridadSocial(ibc, dias, topesIguales, false,
				isCzteDependienteNR415(cotizante), false);
		return resultado;
	}

	/**
	 * Calcula el IBC; el segundo argumento (tipo de empresa o de aportante) lo usan los
	 * subsistemas que lo necesitan.
	 * 
	 * @param cotizante el cotizante
	 * @param idTipo tipo de empresa o de aportante
	 * @param dias dias cotizados
	 * @param periodo periodo de la planilla
	 * @param isPlanillaX si la planilla es X
	 * @return el IBC sin redondeo y el redondeado
	 * @throws ApplicationException
	 */
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante, Integer idTipo, Integer dias, Calendar periodo,
			boolean isPlanillaX) throws ApplicationException {
		return calcularIBC(cotizante, dias, periodo, isPlanillaX);
	}

	/**
	 * Calcula el IBC de una planilla J: salario efectivo / 30 * dias, truncado al peso en las dos
	 * posiciones.
	 * 
	 * @param cotizante el cotizante
	 * @param idTipo tipo de empresa
	 * @param dias dias cotizados
	 * @param periodo periodo de la planilla
	 * @return el IBC sin redondeo y el truncado
	 * @throws ApplicationException
	 */
	public BigDecimal[] calcularIBCPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTipo, Integer dias, Calendar periodo)
			throws ApplicationException {
		BigDecimal ibc = calcularSalarioBasicoPlanillaX(cotizante, dias)
				.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
		return new BigDecimal[] {ibc.setScale(0, RoundingMode.DOWN), ibc.setScale(0, RoundingMode.DOWN)};
	}

	/**
	 * Calcula el IBC de un cotizante de SLN o COM: la suma del IBC de esas novedades, redondeada
	 * sin exigir el minimo.
	 * 
	 * @param cotizante el cotizante
	 * @param dias dias cotizados
	 * @return el IBC sin redondeo y el redondeado
	 * @throws ApplicationException
	 */
	public BigDecimal[] calcularIBC_SLN_COM(PlanillaCotizanteDTO cotizante, Integer dias) throws ApplicationException {
		BigDecimal ibc = BigDecimal.ZERO;
		for (NovedadDTO novedad : cotizante.getNovedades()) {
			if (NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada.equals(novedad.getTipoNovedad())) {
				ibc = ibc.add(calcularIBC_SLN(novedad));
			} else if (NovedadesCotizanteEnPlanillaType.COMComision.equals(novedad.getTipoNovedad())) {
				ibc = ibc.add(calcularIBC_COM(novedad));
			}
		}
		ibc = ibc.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
		return new BigDecimal[] {ibc.setScale(0, RoundingMode.DOWN), redondearIBCAjustesCalculosParafiscales(ibc, dias, false, true)};
	}

	// -----------------------------------------------------------------
	// Dias
	// -----------------------------------------------------------------

	/**
	 * Dias de una novedad SLN: la suma de los rangos de sus variaciones (ambos dias incluidos), o
	 * su rango de dias si no las tiene.
	 * 
	 * @param novedad la novedad SLN
	 * @return los dias de la suspension
	 */
	public Integer numDiasEnSln(NovedadDTO novedad) {
		return Integer.valueOf(diasVariaciones(novedad.getVariacionesSLN(), novedad));
	}

	/**
	 * Dias de una novedad COM: la suma de los rangos de sus variaciones, o su rango de dias si no
	 * las tiene.
	 * 
	 * @param novedad la novedad COM
	 * @return los dias de la comision
	 */
	public Integer numDiasEnCom(NovedadDTO novedad) {
		return Integer.valueOf(diasVariaciones(novedad.getVariacionesCOM(), novedad));
	}

	/**
	 * Dias de parafiscales: del ingreso al retiro (para todos los subsistemas; el retiro no cuenta
	 * para independientes) menos los de SLN, COM y ausentismos (estos no se restan al tipo 3).
	 * Con registros multiples y ausentismos son solo los dias de los ausentismos. Un cotizante que
	 * no es por dias laborados tiene los dias de sus novedades.
	 * 
	 * @param cotizante el cotizante
	 * @return los dias cotizados, 30 como maximo
	 * @throws ApplicationException
	 */
	protected Integer calcularDiasParafiscales(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		int diaIng = 1;
		int diaRet = 30;
		int diasNovedades = 0;
		int diasAusentismo = 0;
		boolean isAplicaDiasRepCztesMultiples = false;
		for (NovedadDTO nov : cotizante.getNovedades()) {
			switch (nov.getTipoNovedad()) {
			case INGIngreso:
				if (SubsistemasNovedadType.TODOS.equals(nov.getTipoING()) && !cotizante.isCotizanteTipo52()) {
					diaIng = Math.min(nov.getDiaING().intValue(), 30);
				}
				break;
			case RETRetiro:
				if (SubsistemasNovedadType.TODOS.equals(nov.getTipoRET()) && !isCzteCaracteristicasIndependiente(cotizante)) {
					diaRet = Math.min(nov.getDiaRET().intValue(), 30);
				}
				break;
			case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				diasNovedades += numDiasEnSln(nov).intValue();
				break;
			case COMComision:
				diasNovedades += numDiasEnCom(nov).intValue();
				break;
			case LMALicenciaDeMaternidadOPaternidad:
			case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
			case VACVacaciones:
			case LR_LICENCIAREMUNERADA:
			case IGEIncapacidadTemporalPorEnfermedad:
				if (cotizante.isRepCztesMultiples()) {
					isAplicaDiasRepCztesMultiples = true;
					diasAusentismo += diasRango(nov);
				} else if (!TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante().equals(cotizante.getIdTipoCotizante())) {
					diasNovedades += diasRango(nov);
				}
				break;
			default:
				break;
			}
		}
		int dias = diasNovedades;
		if (isAplicaDiasRepCztesMultiples && cotizante.isContieneNovedadesAusentismo()) {
			dias = diasAusentismo;
		} else if (cotizante.isEsCotizanteDiasLab()) {
			dias = Math.max(diaRet - diaIng + 1 - diasNovedades, 0);
		}
		return Integer.valueOf(Math.min(dias, 30));
	}

	// -----------------------------------------------------------------
	// Tipo de cotizante
	// -----------------------------------------------------------------

	/**
	 * Indica si el tipo de cotizante es independiente, segun la propiedad
	 * cods.tp.cztes.independientes.
	 * 
	 * @param cotizante el cotizante
	 * @return true si su codigo de tipo esta en la lista
	 */
	public boolean isCzteCaracteristicasIndependiente(PlanillaCotizanteDTO cotizante) {
		return isCzteCaracteristicasIndependiente(cotizante, PlaPropertiesConfiguration.getInstance()
				.getValorPropiedad(PlaPropertiesConfiguration.CODS_TPS_COTIZANTES_INDEPENDIENTES));
	}

	/**
	 * Indica si el codigo del tipo de cotizante esta en una lista separada por comas, sin
	 * espacios.
	 * 
	 * @param cotizante el cotizante
	 * @param codsTpsCotizante los codigos de tipo de cotizante independientes
	 * @return true si su codigo esta en la lista
	 */
	public boolean isCzteCaracteristicasIndependiente(PlanillaCotizanteDTO cotizante, String codsTpsCotizante) {
		return estaEnLista(cotizante.getCodTipoCotizante(), codsTpsCotizante);
	}

	/**
	 * Indica si el cotizante es independiente y tiene novedad de ingreso.
	 * 
	 * @param cotizante el cotizante
	 * @return true si es independiente con ingreso
	 */
	public boolean isCzteCaracteristicasIndependienteConIngreso(PlanillaCotizanteDTO cotizante) {
		return cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) != null
				&& isCzteCaracteristicasIndependiente(cotizante);
	}

	/**
	 * Indica si el cotizante es dependiente segun la NR415: por la marca del cotizante o porque su
	 * tipo esta en la propiedad cods.tp.cztes.dependientes.nr415.
	 * 
	 * @param cotizante el cotizante
	 * @return true si es dependiente NR415
	 */
	protected boolean isCzteDependienteNR415(PlanillaCotizanteDTO cotizante) {
		return cotizante.isCzteDependienteNr415() || estaEnLista(cotizante.getCodTipoCotizante(), PlaPropertiesConfiguration
				.getInstance().getValorPropiedad(PlaPropertiesConfiguration.CODS_TPS_COTIZANTES_DEPENDIENTES_NR415));
	}

	// -----------------------------------------------------------------
	// IBC de novedades y salario
	// -----------------------------------------------------------------

	/**
	 * IBC de una SLN: por cada variacion, su salario / 30 * sus dias; sin variaciones, el IBC de la
	 * novedad / 30 * sus dias.
	 * 
	 * @param novedad la novedad SLN
	 * @return el IBC de la novedad
	 */
	protected BigDecimal calcularIBC_SLN(NovedadDTO novedad) {
		return calcularIBCVariaciones(novedad.getVariacionesSLN(), novedad);
	}

	/**
	 * IBC de una COM, como el de la SLN.
	 * 
	 * @param novedad la novedad COM
	 * @return el IBC de la novedad
	 */
	protected BigDecimal calcularIBC_COM(NovedadDTO novedad) {
		return calcularIBCVariaciones(novedad.getVariacionesCOM(), novedad);
	}

	/**
	 * IBC de una licencia de maternidad o paternidad: IBC de la novedad / 30 * sus dias.
	 * 
	 * @param novedad la novedad LMA
	 * @return el IBC, o null si la novedad no trae IBC
	 */
	protected BigDecimal calcularIBC_LMA(NovedadDTO novedad) {
		return calcularIBCAusentismo(novedad);
	}

	/**
	 * IBC de una incapacidad por riesgo laboral: IBC de la novedad / 30 * sus dias.
	 * 
	 * @param novedad la novedad IRP
	 * @return el IBC, o null si la novedad no trae IBC
	 */
	protected BigDecimal calcularIBC_IRP(NovedadDTO novedad) {
		return calcularIBCAusentismo(novedad);
	}

	/**
	 * IBC de vacaciones o licencia remunerada: IBC de la novedad / 30 * sus dias.
	 * 
	 * @param novedad la novedad VAC o LR
	 * @return el IBC, o null si la novedad no trae IBC
	 */
	protected BigDecimal calcularIBC_VAC(NovedadDTO novedad) {
		return calcularIBCAusentismo(novedad);
	}

	/**
	 * IBC de una incapacidad por enfermedad general: IBC de la novedad / 30 * sus dias.
	 * 
	 * @param novedad la novedad IGE
	 * @return el IBC, o null si la novedad no trae IBC
	 */
	protected BigDecimal calcularIBC_IGE(NovedadDTO novedad) {
		return calcularIBCAusentismo(novedad);
	}

	/**
	 * IBC de una variacion permanente: por cada variacion, el nuevo salario efectivo (o el nuevo
	 * salario si no se ha fijado) / 30 * sus dias.
	 * 
	 * @param novedad la novedad VSP
	 * @return el IBC de los dias de la variacion
	 */
	protected BigDecimal calcularSalarioVSP(NovedadDTO novedad) {
		BigDecimal total = BigDecimal.ZERO;
		if (novedad.getVariacionesVSP() != null) {
			for (VariacionSalarioVO variacion : novedad.getVariacionesVSP()) {
				total = total.add(proporcional(salarioVariacion(variacion), diasRango(variacion)));
			}
		}
		return total;
	}

	/**
	 * IBC de una variacion transitoria: por cada variacion, el salario efectivo / 30 * sus dias mas
	 * el valor de la variacion (por el porcentaje de la base del salario integral si lo es).
	 * 
	 * @param novedad la novedad VST
	 * @param salarioEfectivo salario efectivo del cotizante
	 * @param isSalarioIntegral si el salario es integral
	 * @param porcentaje fraccion del salario integral que es base (PORC_BASE_INTEGRAL); null si no
	 * aplica
	 * @return el IBC de los dias de la variacion
	 */
	protected BigDecimal calcularSalarioVST(NovedadDTO novedad, BigDecimal salarioEfectivo, boolean isSalarioIntegral,
			BigDecimal porcentaje) {
		BigDecimal total = BigDecimal.ZERO;
		if (novedad.getVariacionesVST() != null) {
			for (VariacionSalarioVO variacion : novedad.getVariacionesVST()) {
				BigDecimal valorVariacion = new BigDecimal(variacion.getNuevoSalario().longValue());
				if (isSalarioIntegral && porcentaje != null) {
					valorVariacion = valorVariacion.multiply(porcentaje, CotizanteCalculator.CONFIGURACION_PRECISION);
				}
				total = total.add(proporcional(salarioEfectivo, diasRango(variacion))).add(valorVariacion);
			}
		}
		return total;
	}

	/**
	 * Salario de los dias que no cubre ninguna novedad con IBC propio: salario efectivo / 30 * los
	 * dias del ingreso al retiro menos los de SLN, COM, ausentismos y variaciones de salario.
	 * 
	 * @param cotizante el cotizante
	 * @return el IBC del salario basico
	 */
	protected BigDecimal calcularSalarioBasico(PlanillaCotizanteDTO cotizante) {
		int diaIng = 1;
		int diaRet = 30;
		int diasNovedades = 0;
		for (NovedadDTO nov : cotizante.getNovedades()) {
			switch (nov.getTipoNovedad()) {
			case INGIngreso:
				if (SubsistemasNovedadType.TODOS.equals(nov.getTipoING()) && !cotizante.isCotizanteTipo52()) {
					diaIng = Math.min(nov.getDiaING().intValue(), 30);
				}
				break;
			case RETRetiro:
				if (SubsistemasNovedadType.TODOS.equals(nov.getTipoRET()) && !isCzteCaracteristicasIndependiente(cotizante)) {
					diaRet = Math.min(nov.getDiaRET().intValue(), 30);
				}
				break;
			case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				diasNovedades += numDiasEnSln(nov).intValue();
				break;
			case COMComision:
				diasNovedades += numDiasEnCom(nov).intValue();
				break;
			case LMALicenciaDeMaternidadOPaternidad:
			case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
			case VACVacaciones:
			case LR_LICENCIAREMUNERADA:
			case IGEIncapacidadTemporalPorEnfermedad:
				diasNovedades += diasRango(nov);
				break;
			case VSPVariacionPermanenteDeSalario:
				diasNovedades += diasVariaciones(nov.getVariacionesVSP());
				break;
			case VSTVariacionTransitoriaDeSalario:
				diasNovedades += diasVariaciones(nov.getVariacionesVST());
				break;
			default:
				break;
			}
		}
		return proporcional(cotizante.getSalarioEfectivo(), Math.max(diaRet - diaIng + 1 - diasNovedades, 0));
	}

	/**
	 * Salario basico; el tipo de empresa no lo cambia.
	 * 
	 * @param cotizante el cotizante
	 * @param idTpEmpresa tipo de empresa del aportante
	 * @return el IBC del salario basico
	 */
	protected BigDecimal calcularSalarioBasico(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa) {
		return calcularSalarioBasico(cotizante);
	}

	/**
	 * Salario basico de una planilla X: salario efectivo / 30 * los dias dados.
	 * 
	 * @param cotizante el cotizante
	 * @param dias dias cotizados
	 * @return el IBC del salario basico
	 */
	protected BigDecimal calcularSalarioBasicoPlanillaX(PlanillaCotizanteDTO cotizante, Integer dias) {
		return proporcional(cotizante.getSalarioEfectivo(), dias.intValue());
	}

	// -----------------------------------------------------------------
	// Topes del IBC
	// -----------------------------------------------------------------

	/**
	 * IBC minimo de los dias: smmlv * nroMinimoSmmlvs * dias / 30, truncado a los decimales del
	 * IBC; cero si no hay minimo.
	 * 
	 * @param dias dias cotizados
	 * @return el minimo sin redondear
	 */
	public BigDecimal obtenerMinimoIBCSinRedondeo(Integer dias) {
		if (nroMinimoSmmlvs == null) {
			return BigDecimal.ZERO;
		}
		return proporcional(smmlv.multiply(nroMinimoSmmlvs, CotizanteCalculator.CONFIGURACION_PRECISION), dias.intValue())
				.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
	}

	/**
	 * IBC minimo de los dias redondeado al peso superior: con SMMLV 1.300.000 y 7 dias,
	 * 303.333,33 da 303.334.
	 * 
	 * @param dias dias cotizados
	 * @return el minimo redondeado
	 */
	public BigDecimal obtenerMinimoIBCRedondeado(Integer dias) {
		return obtenerMinimoIBCSinRedondeo(dias).setScale(0, RoundingMode.CEILING);
	}

	/**
	 * IBC minimo de los dias redondeado al peso superior. No hay configuracion de IBC en la base,
	 * asi que el valor no depende de si se puede consultar (validacion en linea) o no.
	 * 
	 * @param dias dias cotizados
	 * @param consultarCfgIbcs si se pueden consultar configuraciones de IBC
	 * @return el minimo redondeado
	 */
	public BigDecimal obtenerMinimoIBCRedondeado(Integer dias, boolean consultarCfgIbcs) {
		return obtenerMinimoIBCRedondeado(dias);
	}

	/**
	 * IBC minimo de los dias sin redondear, usado cuando los topes minimo y maximo son iguales.
	 * 
	 * @param dias dias cotizados
	 * @return el minimo sin redondear
	 */
	protected BigDecimal obtenerMinimoIBCSinRedondeaoParafiscales(Integer dias) {
		return obtenerMinimoIBCSinRedondeo(dias);
	}

	/**
	 * IBC maximo de los dias: smmlv * nroMaximoSmmlvs * dias / 30, truncado a los decimales del
	 * IBC. Solo se llama si hay tope.
	 * 
	 * @param dias dias cotizados
	 * @return el maximo sin redondear
	 */
	public BigDecimal obtenerMaximoIBCSinRedondeo(Integer dias) {
		return proporcional(smmlv.multiply(nroMaximoSmmlvs, CotizanteCalculator.CONFIGURACION_PRECISION), dias.intValue())
				.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
	}

	/**
	 * IBC maximo de los dias truncado al peso, para que el tope no se supere.
	 * 
	 * @param dias dias cotizados
	 * @return el maximo en pesos enteros
	 */
	public BigDecimal obtenerMaximoIBCRedondeado(Integer dias) {
		return obtenerMaximoIBCSinRedondeo(dias).setScale(0, RoundingMode.DOWN);
	}

	// -----------------------------------------------------------------
	// Redondeos del IBC
	// -----------------------------------------------------------------

	/**
	 * Redondea el IBC de seguridad social al peso superior y lo ajusta a los topes: con topes
	 * iguales es el minimo de los dias; si no, no menor que el minimo (salvo SLN/COM o registro
	 * multiple con ausentismos, cuyo IBC es solo una parte) ni mayor que el maximo (proporcional a
	 * los dias para los dependientes NR415).
	 * 
	 * @param ibc el IBC truncado
	 * @param dias dias cotizados
	 * @param topesIguales si el minimo y el maximo son iguales
	 * @param esSlnCom si el IBC es de novedades SLN o COM
	 * @param isCzteDependienteNR415 si el cotizante es dependiente NR415
	 * @param isRepMultiplesConAusentismo si es registro multiple con ausentismos
	 * @return el IBC redondeado
	 */
	protected BigDecimal redondearIBCAjustesCalculosSeguridadSocial(BigDecimal ibc, Integer dias, boolean topesIguales,
			boolean esSlnCom, boolean isCzteDependienteNR415, boolean isRepMultiplesConAusentismo) {
		if (topesIguales) {
			return obtenerMinimoIBCRedondeado(dias);
		}
		Redondeador rd = new Redondeador();
		BigDecimal minimo = BigDecimal.ZERO;
		if (!esSlnCom && !isRepMultiplesConAusentismo) {
			minimo = obtenerMinimoIBCRedondeado(dias);
		}
		BigDecimal resultado = rd.redondearIBC(ibc, minimo);
		if (nroMaximoSmmlvs != null && nroMaximoSmmlvs.signum() > 0) {
			BigDecimal tope = rd.calcularMaximoIBC(smmlv, nroMaximoSmmlvs, dias, isCzteDependienteNR415);
			if (resultado.compareTo(tope) > 0) {
				resultado = tope;
			}
		}
		return resultado;
	}

	/**
	 * Redondea el IBC de parafiscales al peso superior y lo ajusta a los topes de los dias: con
	 * topes iguales es el minimo; si no, no menor que el minimo (salvo SLN/COM) ni mayor que el
	 * maximo.
	 * 
	 * @param ibc el IBC truncado
	 * @param dias dias cotizados
	 * @param topesIguales si el minimo y el maximo son iguales
	 * @param esSlnCom si el IBC es de novedades SLN o COM
	 * @return el IBC redondeado
	 */
	protected BigDecimal redondearIBCAjustesCalculosParafiscales(BigDecimal ibc, Integer dias, boolean topesIguales,
			boolean esSlnCom) {
		if (topesIguales) {
			return obtenerMinimoIBCRedondeado(dias);
		}
		BigDecimal minimo = esSlnCom ? BigDecimal.ZERO : obtenerMinimoIBCRedondeado(dias);
		BigDecimal resultado = new Redondeador().redondearIBC(ibc, minimo);
		if (nroMaximoSmmlvs != null && nroMaximoSmmlvs.signum() > 0) {
			BigDecimal tope = obtenerMaximoIBCRedondeado(dias);
			if (resultado.compareTo(tope) > 0) {
				resultado = tope;
			}
		}
		return resultado;
	}

	/**
	 * Redondea el IBC de parafiscales como la version de cuatro argumentos. Una variacion de
	 * salario no cambia la regla, y no hay configuracion de IBC en la base que consultar.
	 * 
	 * @param ibc el IBC
	 * @param dias dias cotizados
	 * @param topesIguales si el minimo y el maximo son iguales
	 * @param esSlnCom si el IBC es de novedades SLN o COM
	 * @param hayVSToVSP si el cotizante tiene variacion de salario
	 * @param consultarCfgIbcs si se pueden consultar configuraciones de IBC
	 * @return el IBC redondeado
	 */
	public BigDecimal redondearIBCAjustesCalculosParafiscales(BigDecimal ibc, Integer dias, boolean topesIguales,
			boolean esSlnCom, boolean hayVSToVSP, boolean consultarCfgIbcs) {
		return redondearIBCAjustesCalculosParafiscales(ibc, dias, topesIguales, esSlnCom);
	}

	// -----------------------------------------------------------------
	// Tipo de cotizante 51 (tiempo parcial, Decreto 2616 de 2013)
	// -----------------------------------------------------------------

	/**
	 * Redondea el IBC de un tipo 51 al peso superior, sin bajar de las semanas cotizadas: de 1 a 7
	 * dias una semana, de 8 a 14 dos, de 15 a 21 tres y mas de 21 cuatro, cada una de un cuarto
	 * de SMMLV.
	 * 
	 * @param ibc el IBC calculado con el porcentaje configurado
	 * @param dias dias cotizados
	 * @return el IBC redondeado
	 */
	protected BigDecimal redondearIBCTpCzte51(BigDecimal ibc, Integer dias) {
		int numDias = dias.intValue();
		int semanas = numDias <= 0 ? 0 : numDias <= 7 ? 1 : numDias <= 14 ? 2 : numDias <= 21 ? 3 : 4;
		BigDecimal minimo = smmlv.multiply(new BigDecimal(semanas), CotizanteCalculator.CONFIGURACION_PRECISION)
				.divide(SEMANAS_MES, CotizanteCalculator.CONFIGURACION_PRECISION);
		return new Redondeador().redondearIBC(ibc, minimo);
	}

	/**
	 * IBC redondeado de un tipo 51 para el subsistema y los dias de resultado: SMMLV por el
	 * porcentaje configurado (cero si no lo hay), redondeado por semanas.
	 * 
	 * @param resultado subsistema y dias
	 * @param cotizante el cotizante tipo 51
	 * @return el IBC redondeado
	 * @throws ApplicationException
	 */
	public BigDecimal obtenerMinimoIBCRedondeadoTpCzte51(OpcionDiasIBCVO resultado, PlanillaCotizanteDTO cotizante)
			throws ApplicationException {
		Integer idSubsistema = resultado.getSubsistema().getIdSubsistema();
		PorcentajeSubsitemaTpCzteDTO porcentajeDTO = null;
		if (listadoPorcentajesSubsistemaTpCzte != null && !listadoPorcentajesSubsistemaTpCzte.isEmpty()) {
			porcentajeDTO = consultarParametroEnValidacioDS(cotizante.getIdTipoCotizante(), idSubsistema, resultado.getDias());
		} else {
			porcentajeDTO = new CfgPorcSubsistemaTpCzteCoherence().consultarPorcentajeSubsistemaTpCzte(
					cotizante.getIdTipoCotizante(), idSubsistema, resultado.getDias());
		}
		BigDecimal porcentaje = porcentajeDTO == null ? BigDecimal.ZERO : porcentajeDTO.getPorcentaje();
		return redondearIBCTpCzte51(smmlv.multiply(porcentaje, CotizanteCalculator.CONFIGURACION_PRECISION), resultado.getDias());
	}

	/**
	 * Busca en los porcentajes ya cargados el del tipo de cotizante, el subsistema y los dias.
	 * 
	 * @param idTpCotizante id del tipo de cotizante
	 * @param idSubsistema id del subsistema
	 * @param dias dias cotizados
	 * @return el porcentaje, o null si no esta
	 */
	protected PorcentajeSubsitemaTpCzteDTO consultarParametroEnValidacioDS(Integer idTpCotizante, Integer idSubsistema,
			Integer dias) {
		for (PorcentajeSubsitemaTpCzteDTO porcentaje : listadoPorcentajesSubsistemaTpCzte) {
			if (idTpCotizante.equals(porcentaje.getIdTipoCotizante()) && idSubsistema.equals(porcentaje.getIdSubsistema())
					&& porcentaje.getDiasDesde().intValue() <= dias.intValue()
					&& dias.intValue() <= porcentaje.getDiasHasta().intValue()) {
				return porcentaje;
			}
		}
		return null;
	}

	// -----------------------------------------------------------------
	// Cotizacion
	// -----------------------------------------------------------------

	/**
	 * Cotizacion de seguridad social: IBC * tarifa, al multiplo de 100 superior.
	 * 
	 * @param diasIBC dias, IBC y tarifa
	 * @param cotizante el cotizante
	 * @return el aporte, o null sin IBC o sin tarifa
	 * @throws ApplicationException
	 */
	protected BigDecimal calcularCotizacionSeguridadSocial(OpcionDiasIBCVO diasIBC, PlanillaCotizanteDTO cotizante)
			throws ApplicationException {
		BigDecimal cotizacion = calcularCotizacionParafiscalesSinRedondeo(diasIBC);
		return cotizacion == null ? null : new Redondeador().redondearACientosHaciaArriba(cotizacion);
	}

	/**
	 * Cotizacion de parafiscales: IBC * tarifa, al multiplo de 100 superior.
	 * 
	 * @param diasIBC dias, IBC y tarifa
	 * @param cotizante el cotizante
	 * @return el aporte, o null sin IBC o sin tarifa
	 * @throws ApplicationException
	 */
	protected BigDecimal calcularCotizacionParafiscales(OpcionDiasIBCVO diasIBC, PlanillaCotizanteDTO cotizante)
			throws ApplicationException {
		BigDecimal cotizacion = calcularCotizacionParafiscalesSinRedondeo(diasIBC);
		return cotizacion == null ? null : new Redondeador().redondearACientosHaciaArriba(cotizacion);
	}

	/**
	 * Cotizacion sin redondear: IBC * tarifa.
	 * 
	 * @param diasIBC dias, IBC y tarifa
	 * @return el aporte sin redondear, o null sin IBC o sin tarifa
	 * @throws ApplicationException
	 */
	protected BigDecimal calcularCotizacionParafiscalesSinRedondeo(OpcionDiasIBCVO diasIBC) throws ApplicationException {
		if (diasIBC.getIBC() == null || diasIBC.getTarifaActual() == null) {
			return null;
		}
		return diasIBC.getIBC().multiply(diasIBC.getTarifaActual(), CotizanteCalculator.CONFIGURACION_PRECISION);
	}

	/**
	 * Cotizacion sin redondear; no hay configuracion de IBC especiales que consultar.
	 * 
	 * @param diasIBC dias, IBC y tarifa
	 * @param consultarIbcsEspeciales si se pueden consultar configuraciones de IBC
	 * @return el aporte sin redondear, o null sin IBC o sin tarifa
	 * @throws ApplicationException
	 */
	protected BigDecimal calcularCotizacionParafiscalesSinRedondeo(OpcionDiasIBCVO diasIBC, boolean consultarIbcsEspeciales)
			throws ApplicationException {
		return calcularCotizacionParafiscalesSinRedondeo(diasIBC);
	}

	// -----------------------------------------------------------------
	// Ayudas
	// -----------------------------------------------------------------

	/**
	 * Indica si los topes minimo y maximo son iguales (el IBC es el minimo de los dias).
	 */
	protected boolean isTopesIguales() {
		return nroMaximoSmmlvs != null && nroMinimoSmmlvs != null && nroMaximoSmmlvs.compareTo(nroMinimoSmmlvs) == 0;
	}

	/**
	 * valor * dias / 30 con la precision de la liquidacion; se multiplica antes de dividir para no
	 * perder pesos en los topes.
	 */
	private static BigDecimal proporcional(BigDecimal valor, int dias) {
		return valor.multiply(new BigDecimal(dias), CotizanteCalculator.CONFIGURACION_PRECISION)
				.divide(DIAS_MES, CotizanteCalculator.CONFIGURACION_PRECISION);
	}

	/**
	 * IBC de SLN o COM por sus variaciones, o por el IBC de la novedad si no las tiene.
	 */
	private BigDecimal calcularIBCVariaciones(Collection<VariacionSalarioVO> variaciones, NovedadDTO novedad) {
		if (variaciones == null || variaciones.isEmpty()) {
			return proporcional(novedad.getIbcNovedad(), diasRango(novedad));
		}
		BigDecimal total = BigDecimal.ZERO;
		for (VariacionSalarioVO variacion : variaciones) {
			total = total.add(proporcional(salarioVariacion(variacion), diasRango(variacion)));
		}
		return total;
	}

	/**
	 * IBC de un ausentismo: IBC de la novedad / 30 * sus dias; null si no trae IBC.
	 */
	private static BigDecimal calcularIBCAusentismo(NovedadDTO novedad) {
		if (novedad.getIbcNovedad() == null) {
			return null;
		}
		return proporcional(novedad.getIbcNovedad(), diasRango(novedad));
	}

	/**
	 * Nuevo salario efectivo de una variacion, o su nuevo salario si no se ha fijado.
	 */
	private static BigDecimal salarioVariacion(VariacionSalarioVO variacion) {
		Long salario = variacion.getNuevoSalarioEfectivo() != null ? variacion.getNuevoSalarioEfectivo() : variacion.getNuevoSalario();
		return new BigDecimal(salario.longValue());
	}

	/**
	 * Dias de las variaciones, o de la novedad si no tiene variaciones.
	 */
	private static int diasVariaciones(Collection<VariacionSalarioVO> variaciones, NovedadDTO novedad) {
		if (variaciones == null || variaciones.isEmpty()) {
			return diasRango(novedad);
		}
		return diasVariaciones(variaciones);
	}

	/**
	 * Suma de los dias de las variaciones (ambos extremos incluidos); cero si no hay.
	 */
	private static int diasVariaciones(Collection<VariacionSalarioVO> variaciones) {
		int dias = 0;
		if (variaciones != null) {
			for (VariacionSalarioVO variacion : variaciones) {
				dias += diasRango(variacion);
			}
		}
		return dias;
	}

	/**
	 * Dias de una novedad del dia inicial al final, ambos incluidos: del 5 al 9 son 5.
	 */
	private static int diasRango(NovedadDTO novedad) {
		return novedad.getDiaFinal().intValue() - novedad.getDiaInicial().intValue() + 1;
	}

	/**
	 * Dias de una variacion del dia inicial al final, ambos incluidos.
	 */
	private static int diasRango(VariacionSalarioVO variacion) {
		return variacion.getDiaFinal().intValue() - variacion.getDiaInicial().intValue() + 1;
	}

	/**
	 * Indica si un codigo esta en una lista separada por comas; una lista nula no tiene ninguno.
	 */
	private static boolean estaEnLista(String codigo, String lista) {
		if (lista == null) {
			return false;
		}
		for (String cod : lista.split(",")) {
			if (cod.equals(codigo)) {
				return true;
			}
		}
		return false;
	}
}
