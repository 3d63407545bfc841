/*
 * Computes late-payment interest (mora) for each subsystem subtotal of a planilla's totals node,
 * writes it back into those DTOs and then rebuilds the grand total. Each constructor fixes the
 * aportante planilla and builds a CalculadorMora from a different source: a payment-day DTO, rates
 * preloaded in a disconnected DTO, or a payment-day DTO plus a last rate.
 * aplicarMoraNuevaLiquidacion drives the flow. antesDeAplicarMora stores the days of mora in the
 * diasDeMora field, which each per-subsystem method then copies into its DTO, so it has to run
 * first. Each subsystem either asks the calculator for interest or keeps interest already on the
 * DTO, and some then apply the UGPP discount and the judicial-sentence rounding.
 */
package com.welvenex.pla.biz.mngr.totalizador;

import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.model.CfgMoraVO;
import com.welvenex.pla.biz.model.MoraVO;
import com.welvenex.pla.biz.transfer.AplicadorMoraDesconectadoDTO;
import com.welvenex.pla.biz.transfer.DiaPagoOportunoDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalEsapDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalIcbfDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalMinEducacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSenaDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <p>
 * <b>Descripción: Clase que calcula los intereses de mora de una planilla y los aplica a los dto de totales
 * pertinentes</b>
 * </p>
 * 
 */
public class TotalizadorPlanillaAplicadorMora {

	/** logger. */
	private static final Logger logger = Logger.getLogger(TotalizadorPlanillaAplicadorMora.class.getName());

	/** diasDeMora. */
	private Integer diasDeMora = null;

	/** planillaAportanteDTO. */
	private PlanillaAportanteDTO planillaAportanteDTO = null;

	/** calculadorMora. */
	private CalculadorMora calculadorMora;

	/** morasCalculoViejo. */
	private Collection<CfgMoraVO> morasCalculoViejo;

	/** morasCalculoNuevo. */
	private Collection<CfgMoraVO> morasCalculoNuevo;

	/** configuracionGeneralConsultaSvc */
	private ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = null;

	/**
	 * Constructor con los servicios necesarios para calcular los intereses de mora.
	 * 
	 * @param planillaAportanteDTO planillaAportanteDTO
	 * @param configuracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence
	 * @param diaPagoOportuno diaPagoOportuno
	 * @throws ApplicationException ApplicationException
	 */
	public TotalizadorPlanillaAplicadorMora(PlanillaAportanteDTO planillaAportanteDTO,
			ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence, DiaPagoOportunoDTO diaPagoOportuno)
			throws ApplicationException {
		// Only this constructor and the four-argument one set the configuration service; the
		// disconnected constructor leaves it null.
		this.configuracionGeneralConsultaSvc = configuracionGeneralConsultaCoherence;
		this.planillaAportanteDTO = planillaAportanteDTO;
		// The calculator is bound to this planilla and payment day, and every interest figure
		// computed later comes from it.
		this.calculadorMora = new CalculadorMora(planillaAportanteDTO, diaPagoOportuno);
	}

	/**
	 * Constructor que calcula los intereses de mora con las tasas de mora ya cargadas en el dto desconectado.
	 * 
	 * @param aplicadorMoraDesconectadoDTO aplicadorMoraDesconectadoDTO
	 * @param planillaAportanteDTO planillaAportanteDTO
	 * @throws ApplicationException ApplicationException
	 */
	public TotalizadorPlanillaAplicadorMora(PlanillaAportanteDTO planillaAportanteDTO,
			AplicadorMoraDesconectadoDTO aplicadorMoraDesconectadoDTO) throws ApplicationException {
		this.planillaAportanteDTO = planillaAportanteDTO;
		// The old- and new-calculation rate collections are taken straight from the disconnected
		// DTO, and no configuration service is set, so configuracionGeneralConsultaSvc stays null.
		morasCalculoViejo = aplicadorMoraDesconectadoDTO.getMorasCalculoViejo();
		morasCalculoNuevo = aplicadorMoraDesconectadoDTO.getMorasCalculoNuevo();
		// The calculator receives the same disconnected DTO, so its rates come from there rather
		// than from a payment-day lookup.
		this.calculadorMora = new CalculadorMora(planillaAportanteDTO, aplicadorMoraDesconectadoDTO);
	}

	/**
	 * Constructor que además recibe la última tasa de mora a usar en el cálculo.
	 * 
	 * @param planillaAportanteDTO
	 * @param configuracionGeneralConsultaCoherence
	 * @param diaPagoOportuno
	 * @param ultimaTasaMora
	 * @throws ApplicationException
	 */
	public TotalizadorPlanillaAplicadorMora(PlanillaAportanteDTO planillaAportanteDTO,
			ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence, DiaPagoOportunoDTO diaPagoOportuno,
			CfgMoraVO ultimaTasaMora) throws ApplicationException {
		this.configuracionGeneralConsultaSvc = configuracionGeneralConsultaCoherence;
		this.planillaAportanteDTO = planillaAportanteDTO;
		// The extra ultimaTasaMora goes to the calculator together with the payment day; apart
		// from that, this constructor matches the first one.
		this.calculadorMora = new CalculadorMora(planillaAportanteDTO, diaPagoOportuno, ultimaTasaMora);
	}

	/**
	 * Método que aplica la mora a los dto del nodo de totales.
	 * 
	 * @param planillaTotalesDTO planillaTotalesDTO
	 * @param diasDeMora diasDeMora
	 * @param tasaMoratoria tasaMoratoria
	 * @param fechaPagoReal fechaPagoReal
	 * @throws ApplicationException ApplicationException
	 */
	public void aplicarMoraNuevaLiquidacion(PlanillaTotalesDTO planillaTotalesDTO, Integer diasDeMora,
			BigDecimal tasaMoratoria, Calendar fechaPagoReal) throws ApplicationException {

		// Must run before the subsystem methods. It fills the diasDeMora field that they copy into
		// NumeroDiasMoraLiquidados, and it sets the days, the rate and the applied MoraVO on the
		// totals.
		this.antesDeAplicarMora(planillaTotalesDTO, planillaAportanteDTO, fechaPagoReal);

		// Each of these calls returns at once on a null subtotal, so a planilla without that
		// subsystem gets no interest for it and its DTO is not touched.
		this.aplicarMoraPension(planillaTotalesDTO.getSubtotalPension(), fechaPagoReal);
		this.aplicarMoraARP(planillaTotalesDTO.getSubtotalRiesgosProfesionales(), fechaPagoReal);
		this.aplicarMoraCCF(planillaTotalesDTO.getSubtotalCajasCompensacion(), fechaPagoReal);
		this.aplicarMoraESAP(planillaTotalesDTO.getPlanillaTotalEsapDTO(), fechaPagoReal);
		this.aplicarMoraICBF(planillaTotalesDTO.getPlanillaTotalIcbfDTO(), fechaPagoReal);
		this.aplicarMoraMEN(planillaTotalesDTO.getPlanillaTotalMinEducacionDTO(), fechaPagoReal);
		this.aplicarMoraSalud(planillaTotalesDTO.getSubtotalSalud(), fechaPagoReal);
		this.aplicarMoraSENA(planillaTotalesDTO.getPlanillaTotalSenaDTO(), fechaPagoReal);

		// The grand total is rebuilt from zero rather than adjusted, so a repeated call does not
		// add interest on top of an earlier total.
		planillaTotalesDTO.setVlrGranTotal(new BigDecimal(0));

		// Each present subsystem adds its contribution base plus the interest just set. Example:
		// pension 1,000,000 + 12,300 and salud 500,000 + 6,100, with no other subsystems, give a
		// grand total of 1,518,400.
		if (planillaTotalesDTO.getSubtotalPension() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getSubtotalPension().getTotalAportes()
							.add(planillaTotalesDTO.getSubtotalPension().getTotalMora())));
		}

		// For ARP the base added is the net contribution after discounts, while its interest was
		// calculated on the reported cotización.
		if (planillaTotalesDTO.getSubtotalRiesgosProfesionales() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getSubtotalRiesgosProfesionales().getVlrNetoAportesCotizacionConDescuentos()
							.add(planillaTotalesDTO.getSubtotalRiesgosProfesionales().getTotalMora())));
		}

		// CCF and the parafiscal entities below carry their interest in their own interest field,
		// because their methods set no totalMora.
		if (planillaTotalesDTO.getSubtotalCajasCompensacion() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getSubtotalCajasCompensacion().getVlrAportesACCF()
							.add(planillaTotalesDTO.getSubtotalCajasCompensacion().getVlrInteresMora())));
		}

		// ESAP adds vlrPagar, which is also the base its interest method passes to the calculator.
		if (planillaTotalesDTO.getPlanillaTotalEsapDTO() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getPlanillaTotalEsapDTO().getVlrPagar()
							.add(planillaTotalesDTO.getPlanillaTotalEsapDTO().getVlrInteresMora())));
		}

		// ICBF adds vlrAportes plus the interest that aplicarMoraICBF stored in vlrInteresMora.
		if (planillaTotalesDTO.getPlanillaTotalIcbfDTO() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getPlanillaTotalIcbfDTO().getVlrAportes()
							.add(planillaTotalesDTO.getPlanillaTotalIcbfDTO().getVlrInteresMora())));
		}

		// The Ministry of Education subtotal adds vlrPagar plus vlrInteresMora, the same pair that
		// aplicarMoraMEN reads and writes.
		if (planillaTotalesDTO.getPlanillaTotalMinEducacionDTO() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getPlanillaTotalMinEducacionDTO().getVlrPagar()
							.add(planillaTotalesDTO.getPlanillaTotalMinEducacionDTO().getVlrInteresMora())));
		}

		// Salud adds its total contributions plus the totalMora that sums its two interest
		// components.
		if (planillaTotalesDTO.getSubtotalSalud() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getSubtotalSalud().getVlrTotalAportes()
							.add(planillaTotalesDTO.getSubtotalSalud().getTotalMora())));
		}

		// SENA adds its parafiscal contributions plus vlrInteresMoraSobreAporte, the base and
		// target of aplicarMoraSENA.
		if (planillaTotalesDTO.getPlanillaTotalSenaDTO() != null) {
			planillaTotalesDTO.setVlrGranTotal(planillaTotalesDTO.getVlrGranTotal().add(
					planillaTotalesDTO.getPlanillaTotalSenaDTO().getVlrAportesParafiscales()
							.add(planillaTotalesDTO.getPlanillaTotalSenaDTO().getVlrInteresMoraSobreAporte())));
		}
	}

	/**
	 * Método principal QUE calcula los días de mora.
	 * 
	 * @param planillaTotalesDTO planillaTotalesDTO
	 * @param planillaAportanteDTO planillaAportanteDTO
	 * @param fechaRealPago fechaPago
	 * @throws ApplicationException ApplicationException
	 */
	protected void antesDeAplicarMora(PlanillaTotalesDTO planillaTotalesDTO, PlanillaAportanteDTO planillaAportanteDTO,
			Calendar fechaRealPago) throws ApplicationException {
		// Sin totales no se aplica la mora.
		if (planillaTotalesDTO == null) {
			// Nothing is set here, not even the diasDeMora field.
			return;
		}

		// Because && binds tighter than ||, this reads: (a corrections planilla N of a public
		// company whose user accepted the retroactive) OR the aportante does not certify interest
		// calculation OR the planilla is type X OR type A. Any one of these means zero mora.
		if (planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla())
				&& planillaAportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa()
						.equals(TipoEmpresaType.PUBLICA.getId())
				&& planillaAportanteDTO.isUsuarioAceptaRetroactivoPlanillaPublica()
				|| !planillaAportanteDTO.isCertificaCalculoInteresesMora()
				|| planillaAportanteDTO.getIdSoiTpPlanilla()
						.equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla())
				|| planillaAportanteDTO.getIdSoiTpPlanilla()
						.equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla())) {
			// Zero days are stored both on the totals and in the field, so each subsystem method
			// records zero days liquidated.
			planillaTotalesDTO.setDiasDeMora(0);
			diasDeMora = 0;
			planillaTotalesDTO.setTasaMoratoria(BigDecimal.ZERO);
			// A MoraVO with all three rates at zero replaces any rate already applied; the other
			// branch instead keeps an existing one.
			MoraVO mora = new MoraVO();
			mora.setTasaMoratoriaAnual(BigDecimal.ZERO);
			mora.setTasaMoratoriaDiaria(BigDecimal.ZERO);
			mora.setTasaMoratoriaMensual(BigDecimal.ZERO);
			planillaTotalesDTO.setTasaAplicada(mora);

		} else {
			// Interest on a zero base is requested only to get the days of mora and the last rate
			// the calculator resolved for this payment date.
			MoraVO moraVO = this.calculadorMora.calcularMora(BigDecimal.ZERO, fechaRealPago);
			planillaTotalesDTO.setDiasDeMora(moraVO.getDiasMora());
			diasDeMora = moraVO.getDiasMora();

			// The totals keep the last moratory rate from the calculation, not the annual, monthly
			// or daily rate of the MoraVO.
			planillaTotalesDTO.setTasaMoratoria(moraVO.getUltimaTasaMoratoria());

			// An applied rate already on the totals is kept, and only a missing one is filled from
			// this calculation.
			if (planillaTotalesDTO.getTasaAplicada() == null) {
				planillaTotalesDTO.setTasaAplicada(moraVO);
			}
		}
	}

	/**
	 * Método principal para calcular los intereses de mora para los aportes de pensión.
	 * 
	 * @param planillaTotalPensionDTO planillaTotalPensionDTO
	 * @param fechaPago fechaPago
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraPension(PlanillaTotalPensionDTO planillaTotalPensionDTO, Calendar fechaPago)
			throws ApplicationException {

		if (planillaTotalPensionDTO == null) {
			return;
		}

		// The three pension interest amounts are summed into valorMora; the judicial rounding is
		// applied once to the sum, not to each component.
		BigDecimal valorMora = BigDecimal.ZERO;
		// Copies the days set by antesDeAplicarMora; the value is null if that method returned
		// early on null totals.
		planillaTotalPensionDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		// When the aportante does not certify interest calculation, nothing is computed: each
		// component keeps the value already on the DTO, or zero if that value is null.
		boolean calcularMora = this.planillaAportanteDTO.isCertificaCalculoInteresesMora();
		BigDecimal valorInteresMoraSobreCotizaciones = BigDecimal.ZERO;
		BigDecimal valorInteresMoraSobreAporteFondoSolidaridad = BigDecimal.ZERO;
		BigDecimal valorInteresMoraSobreAporteFondoSolidaridadSubsistencia = BigDecimal.ZERO;

		// The mandatory cotización is passed with the voluntary one as the second amount; both
		// solidarity components below pass zero in that place.
		if (calcularMora) {
			valorInteresMoraSobreCotizaciones = this.calculadorMora
					.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_PENSION, planillaTotalPensionDTO
							.getVlrTotalCotizacionObligacionesReportadas(), planillaTotalPensionDTO
							.getVlrTotalCotizacionVoluntariaReportadas(), this.planillaAportanteDTO, fechaPago);
		}

		else if (planillaTotalPensionDTO.getValorInteresMoraSobreCotizaciones() != null) {
			// The value carried over from an earlier liquidation is written back unchanged on the
			// next line.
			valorInteresMoraSobreCotizaciones = planillaTotalPensionDTO.getValorInteresMoraSobreCotizaciones();
		}

		planillaTotalPensionDTO.setValorInteresMoraSobreCotizaciones(valorInteresMoraSobreCotizaciones);
		// validarBigDecimal turns a null result into zero, so the addition cannot fail on a
		// missing amount.
		valorMora = valorMora.add(validarBigDecimal(valorInteresMoraSobreCotizaciones));

		// Interest on the solidarity sub-account of the fund uses the same pension subsystem
		// rules, with no voluntary amount.
		if (calcularMora) {
			valorInteresMoraSobreAporteFondoSolidaridad = this.calculadorMora.calcularRN008MoraPorAdministradora(
					TipoSubSistemasType.SUBSISTEMA_PENSION,
					planillaTotalPensionDTO.getVlrAporteFondoSolidaridadSubCtaSolidaridad(), BigDecimal.ZERO,
					this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalPensionDTO.getValorInteresMoraSobreAporteFondoSolidaridad() != null) {
			valorInteresMoraSobreAporteFondoSolidaridad = planillaTotalPensionDTO
					.getValorInteresMoraSobreAporteFondoSolidaridad();
		}

		planillaTotalPensionDTO.setValorInteresMoraSobreAporteFondoSolidaridad(valorInteresMoraSobreAporteFondoSolidaridad);
		valorMora = valorMora.add(validarBigDecimal(valorInteresMoraSobreAporteFondoSolidaridad));

		// The subsistence sub-account follows the same pattern: computed when certified, otherwise
		// carried over.
		if (calcularMora) {
			valorInteresMoraSobreAporteFondoSolidaridadSubsistencia = this.calculadorMora
					.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_PENSION,
							planillaTotalPensionDTO.getVlrAporteFondoSolidaridadSubCtaSubsistencia(), BigDecimal.ZERO,
							this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalPensionDTO.getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia() != null) {
			valorInteresMoraSobreAporteFondoSolidaridadSubsistencia = planillaTotalPensionDTO
					.getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia();
		}

		planillaTotalPensionDTO
				.setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(valorInteresMoraSobreAporteFondoSolidaridadSubsistencia);
		valorMora = valorMora.add(validarBigDecimal(valorInteresMoraSobreAporteFondoSolidaridadSubsistencia));
		// Only judicial-sentence planillas change here. Pension gets no UGPP discount, unlike
		// salud, ARP, CCF, SENA and ICBF.
		valorMora = this.aplicarRedondeoMoraNEC288(valorMora);

		planillaTotalPensionDTO.setTotalMora(valorMora);

	}

	/**
	 * Método principal para calcular los intereses de mora para los aportes de salud.
	 * 
	 * @param planillaTotalSaludDTO planillaTotalSaludDTO
	 * @param fechaPago fechaPago
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraSalud(PlanillaTotalSaludDTO planillaTotalSaludDTO, Calendar fechaPago) throws ApplicationException {

		if (planillaTotalSaludDTO == null) {
			return;
		}

		// The days come from the field set by antesDeAplicarMora.
		planillaTotalSaludDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		BigDecimal valorMora = BigDecimal.ZERO;
		BigDecimal vlrInteresMoraCotizacionObligatoria = BigDecimal.ZERO;

		// Only the mandatory cotización is the base, with zero as the second amount.
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {
			vlrInteresMoraCotizacionObligatoria = this.calculadorMora
					.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_SALUD, planillaTotalSaludDTO
							.getVlrTotalCotizacionObligacionesAportadas(), BigDecimal.ZERO, this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalSaludDTO.getVlrInteresMoraCotizacionObligatoria() != null) {
			vlrInteresMoraCotizacionObligatoria = planillaTotalSaludDTO.getVlrInteresMoraCotizacionObligatoria();
		}

		// The UGPP discount applies to each component before summing, whether the value was just
		// calculated or carried over from the DTO.
		vlrInteresMoraCotizacionObligatoria = this.verificarDescuentoUGPP(vlrInteresMoraCotizacionObligatoria);
		planillaTotalSaludDTO.setVlrInteresMoraCotizacionObligatoria(vlrInteresMoraCotizacionObligatoria);
		valorMora = valorMora.add(validarBigDecimal(vlrInteresMoraCotizacionObligatoria));

		// Like the mandatory contribution above, this interest is only calculated when the
		// aportante certifies interest calculation.
		BigDecimal vlrInteresMoraUPCAdicionales = BigDecimal.ZERO;
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {
			vlrInteresMoraUPCAdicionales = this.calculadorMora.calcularRN008MoraPorAdministradora(
					TipoSubSistemasType.SUBSISTEMA_SALUD, planillaTotalSaludDTO.getVlrTotalUPCAdicionalesAportadas(),
					BigDecimal.ZERO, this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalSaludDTO.getVlrInteresMoraUPCAdicionales() != null) {
			vlrInteresMoraUPCAdicionales = planillaTotalSaludDTO.getVlrInteresMoraUPCAdicionales();
		}

		// The UPC component gets its own discount and its own rounding inside
		// verificarDescuentoUGPP before it joins the sum.
		vlrInteresMoraUPCAdicionales = this.verificarDescuentoUGPP(vlrInteresMoraUPCAdicionales);
		planillaTotalSaludDTO.setVlrInteresMoraUPCAdicionales(vlrInteresMoraUPCAdicionales);
		valorMora = valorMora.add(validarBigDecimal(vlrInteresMoraUPCAdicionales));
		// Both components were already rounded by verificarDescuentoUGPP when non-zero; this step
		// can only change the sum for judicial-sentence planillas.
		valorMora = this.aplicarRedondeoMoraNEC288(valorMora);
		planillaTotalSaludDTO.setTotalMora(valorMora);
	}

	/**
	 * Aplica al valor de mora el porcentaje de descuento configurado para el indicador UGPP del aportante. Los
	 * indicadores 2, 4 y 6 solo tienen descuento hasta la fecha fin de beneficios UGPP (inclusive); los indicadores
	 * 3, 5 y 7 lo tienen siempre.
	 * 
	 * @param valorMora
	 * @return BigDecimal redondeado a cientos hacia arriba
	 * @throws ApplicationException
	 * 
	 */
	private BigDecimal verificarDescuentoUGPP(BigDecimal valorMora) throws ApplicationException {

		// A zero amount skips the property lookups and returns zero.
		if (!valorMora.equals(BigDecimal.ZERO)) {

			PlaPropertiesConfiguration plaPropertiesConfiguration = PlaPropertiesConfiguration.getInstance();
			// The end date and all six percentages are read as strings from
			// PlaPropertiesConfiguration on every call. A missing or non-numeric percentage only
			// fails when its own indicator branch builds a BigDecimal from it.
			String fechaFinUGPP = plaPropertiesConfiguration.getValorPropiedad("fecha.fin.beneficios.ugpp");

			String indicador2 = plaPropertiesConfiguration.getValorPropiedad("porcentaje.descuento.indicador.2");
			String indicador3 = plaPropertiesConfiguration.getValorPropiedad("porcentaje.descuento.indicador.3");
			String indicador4 = plaPropertiesConfiguration.getValorPropiedad("porcentaje.descuento.indicador.4");
			String indicador5 = plaPropertiesConfiguration.getValorPropiedad("porcentaje.descuento.indicador.5");
			String indicador6 = plaPropertiesConfiguration.getValorPropiedad("porcentaje.descuento.indicador.6");
			String indicador7 = plaPropertiesConfiguration.getValorPropiedad("porcentaje.descuento.indicador.7");

			// Creamos el formateador de Fecha
			SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy");
			// The end date must be in dd/MM/yyyy format. If parsing fails, the method throws
			// ApplicationException rather than return an undiscounted value.
			Date fechafinUGPPDate = null;
			try {
				fechafinUGPPDate = formateador.parse(fechaFinUGPP);
			} catch (ParseException e) {
				throw new ApplicationException(null);
			}

			// The end date and today are both cut to midnight, so the comparison below is by
			// calendar day only.
			Calendar octubre302017 = Calendar.getInstance();
			octubre302017.setTime(fechafinUGPPDate);
			octubre302017.set(Calendar.MILLISECOND, 0);
			octubre302017.set(Calendar.SECOND, 0);
			octubre302017.set(Calendar.MINUTE, 0);
			octubre302017.set(Calendar.HOUR_OF_DAY, 0);

			// The current date decides the discount window, not the payment date that the callers
			// pass to the calculator.
			Calendar hoy = Calendar.getInstance();

			hoy.set(Calendar.MILLISECOND, 0);
			hoy.set(Calendar.SECOND, 0);
			hoy.set(Calendar.MINUTE, 0);
			hoy.set(Calendar.HOUR_OF_DAY, 0);

			// True on the end day itself and on any earlier day.
			boolean antesDeOctubre2017 = hoy.before(octubre302017) || hoy.equals(octubre302017);
			BigDecimal descuento = BigDecimal.ZERO;

			// Indicators 2, 4 and 6 get a discount only while that flag holds; 3, 5 and 7 always
			// do; a null or any other indicator gets none. Example: with a configured percentage
			// of 40 and valorMora 10000, descuento is 4000 and resultado is 6000.
			if (this.planillaAportanteDTO.getIndicadorUGPP() != null && this.planillaAportanteDTO.getIndicadorUGPP().equals(2)
					&& antesDeOctubre2017) {
				// Dividing by 100 always gives a terminating decimal, so divide without a rounding
				// mode cannot throw here.
				descuento = valorMora.multiply(new BigDecimal(indicador2)).divide(new BigDecimal("100"));
			} else if (this.planillaAportanteDTO.getIndicadorUGPP() != null
					&& this.planillaAportanteDTO.getIndicadorUGPP().equals(3)) {
				descuento = valorMora.multiply(new BigDecimal(indicador3)).divide(new BigDecimal("100"));
			} else if (this.planillaAportanteDTO.getIndicadorUGPP() != null
					&& this.planillaAportanteDTO.getIndicadorUGPP().equals(4) && antesDeOctubre2017) {
				descuento = valorMora.multiply(new BigDecimal(indicador4)).divide(new BigDecimal("100"));
			} else if (this.planillaAportanteDTO.getIndicadorUGPP() != null
					&& this.planillaAportanteDTO.getIndicadorUGPP().equals(5)) {
				descuento = valorMora.multiply(new BigDecimal(indicador5)).divide(new BigDecimal("100"));
			} else if (this.planillaAportanteDTO.getIndicadorUGPP() != null
					&& this.planillaAportanteDTO.getIndicadorUGPP().equals(6) && antesDeOctubre2017) {
				descuento = valorMora.multiply(new BigDecimal(indicador6)).divide(new BigDecimal("100"));
			} else if (this.planillaAportanteDTO.getIndicadorUGPP() != null
					&& this.planillaAportanteDTO.getIndicadorUGPP().equals(7)) {
				descuento = valorMora.multiply(new BigDecimal(indicador7)).divide(new BigDecimal("100"));
			}

			// With no matching indicator, descuento stays zero and resultado equals valorMora.
			BigDecimal resultado = valorMora.subtract(descuento);

			Redondeador redondeador = new Redondeador();
			// The result goes through Redondeador's hundreds rounding even when no discount
			// applied. It is then narrowed to an int and rebuilt with the
			// CotizanteCalculator.CONFIGURACION_PRECISION MathContext.
			Integer valorRedondeado = redondeador.redondearACientosHaciaArriba(resultado).intValue();
			return new BigDecimal(valorRedondeado.intValue(), CotizanteCalculator.CONFIGURACION_PRECISION);
		}
		// The zero returned here is not rounded.
		return BigDecimal.ZERO;
	}

	/**
	 * Método principal para calcular los intereses de mora para los aportes de ARP.
	 * 
	 * @param planillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO
	 * @param fechaPago fechaPago
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraARP(PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO, Calendar fechaPago)
			throws ApplicationException {

		if (planillaTotalRiesgosProfesionalesDTO == null) {
			return;
		}

		planillaTotalRiesgosProfesionalesDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		BigDecimal valorMora = BigDecimal.ZERO;
		BigDecimal valorInteresMoraLiquidacionObligatoria = BigDecimal.ZERO;

		// The base is the reported cotización total, with zero as the second amount.
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {

			valorInteresMoraLiquidacionObligatoria = this.calculadorMora
					.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_ARP, planillaTotalRiesgosProfesionalesDTO
							.getVlrTotalCotizacionReportada(), BigDecimal.ZERO, this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalRiesgosProfesionalesDTO.getValorInteresMoraLiquidacionObligatoria() != null) {
			valorInteresMoraLiquidacionObligatoria = planillaTotalRiesgosProfesionalesDTO
					.getValorInteresMoraLiquidacionObligatoria();
		}

		// The UGPP discount and rounding apply whether the value was calculated or carried over.
		valorInteresMoraLiquidacionObligatoria = this.verificarDescuentoUGPP(valorInteresMoraLiquidacionObligatoria);
		planillaTotalRiesgosProfesionalesDTO.setValorInteresMoraLiquidacionObligatoria(valorInteresMoraLiquidacionObligatoria);
		valorMora = valorMora.add(validarBigDecimal(valorInteresMoraLiquidacionObligatoria));

		// ARP has a single component, so totalMora equals the discounted interest, after judicial
		// rounding if that applies.
		valorMora = this.aplicarRedondeoMoraNEC288(valorMora);
		planillaTotalRiesgosProfesionalesDTO.setTotalMora(valorMora);

	}

	/**
	 * Método principal para calcular los intereses de mora para los aportes de caja de compensación.
	 * 
	 * @param planillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraCCF(PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO, Calendar fechaPago)
			throws ApplicationException {

		if (planillaTotalCajaCompensacionDTO == null) {
			return;
		}

		// Unlike pension, salud and ARP, the caja subtotal has no totalMora; its result goes into
		// vlrInteresMora, the same field it may be carried over from.
		planillaTotalCajaCompensacionDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		BigDecimal vlrInteresMora = BigDecimal.ZERO;

		// The base is the contributions to the caja, which the grand total also adds.
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {
			vlrInteresMora = this.calculadorMora.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_CCF,
					planillaTotalCajaCompensacionDTO.getVlrAportesACCF(), BigDecimal.ZERO, this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalCajaCompensacionDTO.getVlrInteresMora() != null) {
			vlrInteresMora = planillaTotalCajaCompensacionDTO.getVlrInteresMora();
		}

		// The discount comes first and the judicial rounding is applied to the discounted value.
		vlrInteresMora = this.verificarDescuentoUGPP(vlrInteresMora);
		vlrInteresMora = this.aplicarRedondeoMoraNEC288(vlrInteresMora);
		planillaTotalCajaCompensacionDTO.setVlrInteresMora(vlrInteresMora);

	}

	/**
	 * Método principal para calcular los intereses de mora para la entidad SENA.
	 * 
	 * @param planillaTotalSenaDTO planillaTotalSenaDTO
	 * @param fechaPago fechaPago
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraSENA(PlanillaTotalSenaDTO planillaTotalSenaDTO, Calendar fechaPago)
			throws ApplicationException {

		if (planillaTotalSenaDTO == null) {
			return;
		}

		planillaTotalSenaDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		BigDecimal vlrInteresMoraSobreAporte = BigDecimal.ZERO;

		// The base is the parafiscal contributions, the same amount the grand total adds for SENA.
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {
			vlrInteresMoraSobreAporte = this.calculadorMora
					.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_SENA,
							planillaTotalSenaDTO.getVlrAportesParafiscales(), BigDecimal.ZERO, this.planillaAportanteDTO,
							fechaPago);
		} else if (planillaTotalSenaDTO.getVlrInteresMoraSobreAporte() != null) {
			vlrInteresMoraSobreAporte = planillaTotalSenaDTO.getVlrInteresMoraSobreAporte();
		}

		// Same sequence as CCF: UGPP discount, then judicial rounding.
		vlrInteresMoraSobreAporte = this.verificarDescuentoUGPP(vlrInteresMoraSobreAporte);
		vlrInteresMoraSobreAporte = this.aplicarRedondeoMoraNEC288(vlrInteresMoraSobreAporte);
		planillaTotalSenaDTO.setVlrInteresMoraSobreAporte(vlrInteresMoraSobreAporte);

	}

	/**
	 * Método principal para calcular los intereses de mora para la entidad ICBF.
	 * 
	 * @param planillaTotalIcbfDTO planillaTotalIcbfDTO
	 * @param fechaPago fechaPago
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraICBF(PlanillaTotalIcbfDTO planillaTotalIcbfDTO, Calendar fechaPago) throws ApplicationException {

		if (planillaTotalIcbfDTO == null) {
			return;
		}

		planillaTotalIcbfDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		BigDecimal vlrInteresMoraSobreAporte = BigDecimal.ZERO;

		// The ICBF contributions are the base, and the carried-over value is read from
		// vlrInteresMora.
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {
			vlrInteresMoraSobreAporte = this.calculadorMora.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_ICBF,
					planillaTotalIcbfDTO.getVlrAportes(), BigDecimal.ZERO, this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalIcbfDTO.getVlrInteresMora() != null) {
			vlrInteresMoraSobreAporte = planillaTotalIcbfDTO.getVlrInteresMora();
		}

		// UGPP discount first, then judicial rounding, as for CCF and SENA.
		vlrInteresMoraSobreAporte = this.verificarDescuentoUGPP(vlrInteresMoraSobreAporte);
		vlrInteresMoraSobreAporte = this.aplicarRedondeoMoraNEC288(vlrInteresMoraSobreAporte);
		planillaTotalIcbfDTO.setVlrInteresMora(vlrInteresMoraSobreAporte);
	}

	/**
	 * Método principal para calcular los intereses de mora para la entidad ESAP.
	 * 
	 * @param planillaTotalEsapDTO planillaTotalEsapDTO
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraESAP(PlanillaTotalEsapDTO planillaTotalEsapDTO, Calendar fechaPago) throws ApplicationException {

		if (planillaTotalEsapDTO == null) {
			return;
		}

		planillaTotalEsapDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		BigDecimal vlrInteresMora = BigDecimal.ZERO;

		// ESAP interest is calculated on vlrPagar.
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {
			vlrInteresMora = this.calculadorMora.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_ESAP,
					planillaTotalEsapDTO.getVlrPagar(), BigDecimal.ZERO, this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalEsapDTO.getVlrInteresMora() != null) {
			vlrInteresMora = planillaTotalEsapDTO.getVlrInteresMora();
		}

		// ESAP gets no UGPP discount, only the judicial-sentence rounding.
		vlrInteresMora = this.aplicarRedondeoMoraNEC288(vlrInteresMora);
		planillaTotalEsapDTO.setVlrInteresMora(vlrInteresMora);

	}

	/**
	 * Método principal para calcular los intereses de mora para el Ministerio de Educación Nacional.
	 * 
	 * @param planillaTotalMinEducacionDTO planillaTotalMinEducacionDTO
	 * @throws ApplicationException ApplicationException
	 */
	protected void aplicarMoraMEN(PlanillaTotalMinEducacionDTO planillaTotalMinEducacionDTO, Calendar fechaPago)
			throws ApplicationException {

		if (planillaTotalMinEducacionDTO == null) {
			return;
		}

		planillaTotalMinEducacionDTO.setNumeroDiasMoraLiquidados(diasDeMora);

		BigDecimal vlrInteresMora = BigDecimal.ZERO;

		// The ministry interest is calculated on vlrPagar, like ESAP.
		if (this.planillaAportanteDTO.isCertificaCalculoInteresesMora()) {
			vlrInteresMora = this.calculadorMora.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_MINEDU,
					planillaTotalMinEducacionDTO.getVlrPagar(), BigDecimal.ZERO, this.planillaAportanteDTO, fechaPago);
		} else if (planillaTotalMinEducacionDTO.getVlrInteresMora() != null) {
			vlrInteresMora = planillaTotalMinEducacionDTO.getVlrInteresMora();
		}

		// As with ESAP, there is no UGPP discount here, only the judicial-sentence rounding.
		vlrInteresMora = this.aplicarRedondeoMoraNEC288(vlrInteresMora);
		planillaTotalMinEducacionDTO.setVlrInteresMora(vlrInteresMora);

	}

	/**
	 * Valida que no venga nulo el BigDecimal.
	 * 
	 * @param valor valor
	 * @return The value BigDecimal
	 */
	private BigDecimal validarBigDecimal(BigDecimal valor) {
		// Lets sums treat a null interest amount as zero.
		if (valor == null) {
			return BigDecimal.ZERO;
		}
		return valor;
	}
	
	/**
	 * Aplicar redondeo a cientos hacia arriba a la mora para planillas de sentencia judicial.
	 * @param valorMora
	 * @return valor de mora, redondeado si aplica
	 */
	private BigDecimal aplicarRedondeoMoraNEC288(BigDecimal valorMora)
	{
		// With no aportante planilla, the amount is returned unchanged.
		if (this.planillaAportanteDTO != null)
		{
			// Only planilla type J qualifies, matched by code, while antesDeAplicarMora matches
			// other types by id. compareTo is used so that zero at any scale is left unrounded.
			if (TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla().equals(this.planillaAportanteDTO.getCodigoSoiTpPlanilla())
					&& !(BigDecimal.ZERO.compareTo(valorMora) == 0))
			{
				Redondeador redondeador = new Redondeador();
				Integer valorRedondeado = redondeador.redondearACientosHaciaArriba(valorMora).intValue();
				// Rounds with Redondeador's hundreds rounding, narrows to int and rebuilds with
				// the CotizanteCalculator.CONFIGURACION_PRECISION MathContext, as
				// verificarDescuentoUGPP does.
				valorMora = new BigDecimal(valorRedondeado.intValue(), CotizanteCalculator.CONFIGURACION_PRECISION);
			}
		}
		// Non-judicial planillas and zero amounts come back as the same instance that was passed
		// in.
		return valorMora;
	}
}
