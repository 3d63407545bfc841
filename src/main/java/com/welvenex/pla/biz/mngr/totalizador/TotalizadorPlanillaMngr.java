package com.welvenex.pla.biz.mngr.totalizador;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.raltetix.exception.ApplicationException;

import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;

/**
 * <p>
 * <b>Descripción: Totaliza una planilla: suma cada cotizante a los totales por administradora y
 * subsistema ({@link TotalizadorCotizantes}) y, al pedir los totales, arma los subtotales de
 * pensión, salud, riesgos y cajas (la suma de sus administradoras) y aplica los intereses de mora a
 * la fecha de pago ({@link TotalizadorPlanillaAplicadorMora}), que deja el gran total a pagar.</b>
 * </p>
 */
public class TotalizadorPlanillaMngr {

	/** planillaAportanteDTO: encabezado de la planilla. */
	private PlanillaAportanteDTO planillaAportanteDTO = null;

	/** planillaTotalesDTO: totales de la planilla. */
	private PlanillaTotalesDTO planillaTotalesDTO = new PlanillaTotalesDTO();

	/** totalizadorCotizantes: suma los cotizantes; cuenta una vez cada cotizante no repetido. */
	private TotalizadorCotizantes totalizadorCotizantes = new TotalizadorCotizantes();

	/**
	 * Constructor.
	 * 
	 * @param planillaAportanteDTO encabezado de la planilla
	 */
	public TotalizadorPlanillaMngr(PlanillaAportanteDTO planillaAportanteDTO) {
		this.planillaAportanteDTO = planillaAportanteDTO;
	}

	/**
	 * @param planillaAportanteDTO encabezado de la planilla
	 */
	public void setPlanillaAportanteDTO(PlanillaAportanteDTO planillaAportanteDTO) {
		this.planillaAportanteDTO = planillaAportanteDTO;
	}

	/**
	 * Suma los aportes de un cotizante a los totales de la planilla.
	 * 
	 * @param planillaCotizanteDTO cotizante
	 * @param isPreliquidacion true si es una preliquidación
	 * @throws ApplicationException ApplicationException
	 */
	public void agregarCotizanteAlTotal(PlanillaCotizanteDTO planillaCotizanteDTO, boolean isPreliquidacion)
			throws ApplicationException {
		totalizadorCotizantes.totalizarCotizante(planillaAportanteDTO, planillaCotizanteDTO, planillaTotalesDTO,
				planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoCalendar(), isPreliquidacion);
	}

	/**
	 * Los totales de la planilla con los intereses de mora a la fecha actual.
	 * 
	 * @return los totales
	 * @throws ApplicationException ApplicationException
	 */
	public PlanillaTotalesDTO getPlanillaTotalesDTO() throws ApplicationException {
		return getPlanillaTotalesDTO(Calendar.getInstance());
	}

	/**
	 * Los totales de la planilla con los intereses de mora a una fecha de pago: rehace los
	 * subtotales con los cotizantes sumados hasta ahora y aplica la mora, con el día de pago
	 * oportuno de la planilla (RN010).
	 * 
	 * @param fechaPago fecha de pago
	 * @return los totales
	 * @throws ApplicationException ApplicationException
	 */
	public PlanillaTotalesDTO getPlanillaTotalesDTO(Calendar fechaPago) throws ApplicationException {
		TotalizadorCreacionDeObjetos creacionObjetos = new TotalizadorCreacionDeObjetos();
		planillaTotalesDTO.setSubtotalPension(sumarPension(creacionObjetos));
		planillaTotalesDTO.setSubtotalSalud(sumarSalud(creacionObjetos));
		planillaTotalesDTO.setSubtotalRiesgosProfesionales(sumarRiesgos(creacionObjetos));
		planillaTotalesDTO.setSubtotalCajasCompensacion(sumarCajas(creacionObjetos));

		TotalizadorPlanillaAplicadorMora aplicadorMora = new TotalizadorPlanillaAplicadorMora(planillaAportanteDTO,
				new ConfiguracionGeneralConsultaCoherence(), CalculadorMora.calcularDiaPagoOportuno(planillaAportanteDTO));
		// El aplicador calcula los días de mora y la tasa con la fecha de pago.
		aplicadorMora.aplicarMoraNuevaLiquidacion(planillaTotalesDTO, null, null, fechaPago);
		return planillaTotalesDTO;
	}

	/**
	 * Los totales de las administradoras de un subsistema.
	 */
	private Collection<Object> totalesAdministradoras(TipoSubSistemasType tipoSubSistemasType) {
		Hashtable<String, Object> totales = planillaTotalesDTO.getTotalesSubsistema().get(tipoSubSistemasType);
		return totales == null ? null : totales.values();
	}

	/**
	 * Subtotal de pensión; null si no hay administradoras.
	 */
	private PlanillaTotalPensionDTO sumarPension(TotalizadorCreacionDeObjetos creacionObjetos) {
		Collection<Object> totales = totalesAdministradoras(TipoSubSistemasType.SUBSISTEMA_PENSION);
		if (totales == null || totales.isEmpty()) {
			return null;
		}
		PlanillaTotalPensionDTO subtotal = creacionObjetos.crearPlanillaTotalPensionDTO(null, false);
		for (Object objeto : totales) {
			PlanillaTotalPensionDTO total = (PlanillaTotalPensionDTO) objeto;
			subtotal.setVlrTotalCotizacionObligacionesReportadas(subtotal.getVlrTotalCotizacionObligacionesReportadas().add(
					total.getVlrTotalCotizacionObligacionesReportadas()));
			subtotal.setVlrTotalCotizacionVoluntariaReportadas(subtotal.getVlrTotalCotizacionVoluntariaReportadas().add(
					total.getVlrTotalCotizacionVoluntariaReportadas()));
			subtotal.setVlrTotalCotizacionVoluntariaAportante(subtotal.getVlrTotalCotizacionVoluntariaAportante().add(
					total.getVlrTotalCotizacionVoluntariaAportante()));
			subtotal.setVlrAporteFondoSolidaridadSubCtaSolidaridad(subtotal.getVlrAporteFondoSolidaridadSubCtaSolidaridad().add(
					total.getVlrAporteFondoSolidaridadSubCtaSolidaridad()));
			subtotal.setVlrAporteFondoSolidaridadSubCtaSubsistencia(subtotal.getVlrAporteFondoSolidaridadSubCtaSubsistencia().add(
					total.getVlrAporteFondoSolidaridadSubCtaSubsistencia()));
			subtotal.setTotalAfiliadosAdministradora(subtotal.getTotalAfiliadosAdministradora() + total.getTotalAfiliadosAdministradora());
			subtotal.setTotalAfiliadosNoRepetidosAdministradora(subtotal.getTotalAfiliadosNoRepetidosAdministradora()
					+ total.getTotalAfiliadosNoRepetidosAdministradora());
			subtotal.setAplicaGenerarAS(Math.max(subtotal.getAplicaGenerarAS(), total.getAplicaGenerarAS()));
		}
		return subtotal;
	}

	/**
	 * Subtotal de salud; null si no hay administradoras.
	 */
	private PlanillaTotalSaludDTO sumarSalud(TotalizadorCreacionDeObjetos creacionObjetos) {
		Collection<Object> totales = totalesAdministradoras(TipoSubSistemasType.SUBSISTEMA_SALUD);
		if (totales == null || totales.isEmpty()) {
			return null;
		}
		PlanillaTotalSaludDTO subtotal = creacionObjetos.crearPlanillaTotalSaludDTO(null, false);
		for (Object objeto : totales) {
			PlanillaTotalSaludDTO total = (PlanillaTotalSaludDTO) objeto;
			subtotal.setVlrTotalCotizacionObligacionesAportadas(subtotal.getVlrTotalCotizacionObligacionesAportadas().add(
					total.getVlrTotalCotizacionObligacionesAportadas()));
			subtotal.setVlrTotalUPCAdicionalesAportadas(subtotal.getVlrTotalUPCAdicionalesAportadas().add(
					total.getVlrTotalUPCAdicionalesAportadas()));
			subtotal.setVlrTotalIncapacidadesPagadas(subtotal.getVlrTotalIncapacidadesPagadas().add(total.getVlrTotalIncapacidadesPagadas()));
			subtotal.setVlrTotalLicensiaMaternidad(subtotal.getVlrTotalLicensiaMaternidad().add(total.getVlrTotalLicensiaMaternidad()));
			subtotal.setVlrSaldoFavorPeriodoAnteriorObligatorio(subtotal.getVlrSaldoFavorPeriodoAnteriorObligatorio().add(
					total.getVlrSaldoFavorPeriodoAnteriorObligatorio()));
			subtotal.setVlrSaldoFavorPeriodoAnteriorUPC(subtotal.getVlrSaldoFavorPeriodoAnteriorUPC().add(
					total.getVlrSaldoFavorPeriodoAnteriorUPC()));
			subtotal.setTotalDescuentos(subtotal.getTotalDescuentos().add(total.getTotalDescuentos()));
			subtotal.setSumatoriaIbcFosyga(subtotal.getSumatoriaIbcFosyga().add(total.getSumatoriaIbcFosyga()));
			subtotal.setVlrPagarFosyga(subtotal.getVlrPagarFosyga().add(total.getVlrPagarFosyga()));
			subtotal.setTotalAfiliadosAdministradora(subtotal.getTotalAfiliadosAdministradora() + total.getTotalAfiliadosAdministradora());
			subtotal.setTotalAfiliadosNoRepetidosAdministradora(subtotal.getTotalAfiliadosNoRepetidosAdministradora()
					+ total.getTotalAfiliadosNoRepetidosAdministradora());
			subtotal.setAplicaGenerarAS(Math.max(subtotal.getAplicaGenerarAS(), total.getAplicaGenerarAS()));
		}
		return subtotal;
	}

	/**
	 * Subtotal de riesgos laborales; null si no hay administradoras.
	 */
	private PlanillaTotalRiesgosProfesionalesDTO sumarRiesgos(TotalizadorCreacionDeObjetos creacionObjetos) {
		Collection<Object> totales = totalesAdministradoras(TipoSubSistemasType.SUBSISTEMA_ARP);
		if (totales == null || totales.isEmpty()) {
			return null;
		}
		PlanillaTotalRiesgosProfesionalesDTO subtotal = creacionObjetos.crearPlanillaTotalARPDTO(null, false);
		for (Object objeto : totales) {
			PlanillaTotalRiesgosProfesionalesDTO total = (PlanillaTotalRiesgosProfesionalesDTO) objeto;
			subtotal.setVlrTotalCotizacionReportada(subtotal.getVlrTotalCotizacionReportada().add(total.getVlrTotalCotizacionReportada()));
			subtotal.setVlrTotalIncapacidadesPagadas(subtotal.getVlrTotalIncapacidadesPagadas().add(total.getVlrTotalIncapacidadesPagadas()));
			subtotal.setVlrAportesPagadosOtrosSistemas(subtotal.getVlrAportesPagadosOtrosSistemas().add(
					total.getVlrAportesPagadosOtrosSistemas()));
			subtotal.setVlrSaldoPeriodoAnterior(subtotal.getVlrSaldoPeriodoAnterior().add(total.getVlrSaldoPeriodoAnterior()));
			subtotal.setTotalAfiliadosAdministradora(subtotal.getTotalAfiliadosAdministradora() + total.getTotalAfiliadosAdministradora());
			subtotal.setTotalAfiliadosNoRepetidosAdministradora(subtotal.getTotalAfiliadosNoRepetidosAdministradora()
					+ total.getTotalAfiliadosNoRepetidosAdministradora());
			subtotal.setAplicaGenerarAS(Math.max(subtotal.getAplicaGenerarAS(), total.getAplicaGenerarAS()));
		}
		return subtotal;
	}

	/**
	 * Subtotal de cajas de compensación; null si no hay cajas.
	 */
	private PlanillaTotalCajaCompensacionDTO sumarCajas(TotalizadorCreacionDeObjetos creacionObjetos) {
		Collection<Object> totales = totalesAdministradoras(TipoSubSistemasType.SUBSISTEMA_CCF);
		if (totales == null || totales.isEmpty()) {
			return null;
		}
		PlanillaTotalCajaCompensacionDTO subtotal = creacionObjetos.crearPlanillaTotalCCFDTO(null, false);
		for (Object objeto : totales) {
			PlanillaTotalCajaCompensacionDTO total = (PlanillaTotalCajaCompensacionDTO) objeto;
			subtotal.setVlrAportesACCF(subtotal.getVlrAportesACCF().add(total.getVlrAportesACCF()));
			subtotal.setTotalAfiliadosCCF(subtotal.getTotalAfiliadosCCF() + total.getTotalAfiliadosCCF());
			subtotal.setTotalAfiliadosNoRepetidosAdministradora(subtotal.getTotalAfiliadosNoRepetidosAdministradora()
					+ total.getTotalAfiliadosNoRepetidosAdministradora());
			subtotal.setAplicaGenerarAS(Math.max(subtotal.getAplicaGenerarAS(), total.getAplicaGenerarAS()));
		}
		return subtotal;
	}
}
