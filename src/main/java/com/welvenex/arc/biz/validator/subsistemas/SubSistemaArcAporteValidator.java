/*
 * Runs the checks that the health, pension and risk subsystem validators share on one type 2
 * record. Each step reads the subsystem's AporteSubsistemaVO and ObligatoriedadDTO from the
 * contributor DTO, then either collects or throws ApplicationExceptions and marks the offending
 * CampoLeido1747 with an error and an expected value. Subclasses supply only the five record
 * fields and the tariff period. J, X and U mostly delegate to the general steps. Steps share state
 * through the DTO: the administrator id set while completing the administrator feeds
 * consultarTarifas, and validarIBCDias may overwrite the aporte's IBC before the contribution
 * check reads it.
 */
package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.mngr.ConsultaTarifasLiquidacionMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Validaciones comunes de los subsistemas de salud, pension y riesgos sobre un registro tipo 2 del
 * archivo: administradora, dias, IBC, tarifa y cotizacion. Cada subsistema dice cuales son esos
 * campos del registro y el periodo de sus tarifas. Los parafiscales cambian las reglas de dias e
 * IBC y sus tarifas (SubSistemaArcParafiscalValidator).
 */
abstract class SubSistemaArcAporteValidator extends SubSistemaArcAbstractValidator {

	/** Novedades con las que el IBC del archivo puede diferir del calculado sobre el salario. */
	private static final NovedadesCotizanteEnPlanillaType[] NOVEDADES_IBC_DIFERENTE = {
			NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario,
			NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario,
			NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,
			NovedadesCotizanteEnPlanillaType.COMComision,
			NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad,
			NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad,
			NovedadesCotizanteEnPlanillaType.VACVacaciones,
			NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA,
			NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional };

	/** Novedades que justifican menos de 30 dias. */
	private static final NovedadesCotizanteEnPlanillaType[] NOVEDADES_MENOS_DE_30_DIAS = {
			NovedadesCotizanteEnPlanillaType.INGIngreso, NovedadesCotizanteEnPlanillaType.RETRetiro,
			NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,
			NovedadesCotizanteEnPlanillaType.COMComision,
			NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad,
			NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad,
			NovedadesCotizanteEnPlanillaType.VACVacaciones,
			NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA,
			NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional };

	protected SubSistemaArcAporteValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	/**
	 * Agrega el error 20022 cuando el IBC del archivo esta por fuera de los topes del
	 * subsistema (la suma de los IBC de un cotizante con varios registros).
	 * 
	 * @param campo campo del IBC en el archivo
	 * @param excepciones excepciones acumuladas
	 * @param ibcArchivo IBC a verificar
	 * @param ibcMinimo tope minimo
	 * @param ibcMaximo tope maximo; null si no tiene
	 */
	protected void definirExcepcionValidarIBCDiasTopes(CampoLeido1747 campo, Collection<ApplicationException> excepciones,
			BigDecimal ibcArchivo, BigDecimal ibcMinimo, BigDecimal ibcMaximo) {
		BigDecimal esperado = null;
		// Worked case: a file IBC of 900000 with minimum 1000000 and maximum 25000000 picks
		// 1000000. The minimum is tested first, so it wins when both bounds are crossed, and a
		// null bound is never compared.
		if (ibcMinimo != null && ibcArchivo.compareTo(ibcMinimo) < 0) {
			esperado = ibcMinimo;
		} else if (ibcMaximo != null && ibcArchivo.compareTo(ibcMaximo) > 0) {
			esperado = ibcMaximo;
		}
		if (esperado != null) {
			campo.setConError(true);
			// DOWN cuts the expected value to a whole number, so 1000000.75 shows as 1000000. The
			// error is added to the list rather than thrown, so the caller keeps collecting.
			campo.setValorEsperado(esperado.setScale(0, RoundingMode.DOWN).toPlainString());
			excepciones.add(new ApplicationException(20022, new Object[] { campo, getTipoSubSistemasType().getNombre() }));
		}
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridos(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// Delegates to the inherited general routine; validarAportesPlanillaU below reuses this
		// same routine for U payrolls.
		return validarDatosRequeridosProcesoGeneral(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridosPnllaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// J and X each map to their own inherited required-data routine.
		return validarDatosRequeridosPlanillaJ(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridosPnllaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return validarDatosRequeridosPlanillaX(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarAportesPlanillaU(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return validarDatosRequeridosProcesoGeneral(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/**
	 * Administradora, dias, IBC, tarifa y cotizacion son requeridos (error 20 por cada uno que
	 * falte).
	 */
	@Override
	public PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacion(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// All missing fields are gathered first, so one pass reports every absent value before the
		// list goes to verificaryLanzarException.
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// The administrator field is required only when there is no aporte or the aporte has no
		// administrator code.
		if (aporte == null || aporte.getCodigoAdministradora() == null) {
			requerido(campoAdministradora(bean), excepciones);
		}
		requerido(campoDias(bean), excepciones);
		requerido(campoIbc(bean), excepciones);
		requerido(campoTarifa(bean), excepciones);
		requerido(campoValor(bean), excepciones);
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaJ(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// J and X reuse the same five-field check unchanged.
		return validarCampoACampoLosDatosRequeridosParaCotizacion(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaX(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return validarCampoACampoLosDatosRequeridosParaCotizacion(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/**
	 * Los dias deben estar en el rango de la obligatoriedad y, si son menos de 30, justificados
	 * por una novedad; el IBC debe ser el salario por los dias sobre 30, entre los topes del
	 * subsistema, salvo novedades con las que el IBC puede diferir (VSP, VST, SLN, ausentismos).
	 */
	@Override
	public PlanillaCotizanteDTO validarIBCDias(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		ObligatoriedadDTO obligatoriedad = planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType());
		// Days come from the aporte, not straight from the record field; this step needs both the
		// aporte and the obligation for the subsystem.
		Integer dias = aporte.getNroDiasSubsistema();
		// Computed once and used both in the IBC comparison and to decide on the extra minimum
		// check below.
		boolean novedadesAfectanCalculo = verificarSiHayNovedadesQueAfectenLosCalculos(tipoEmpresa(planillaAptDTO),
				planillaCotizanteDTO);

		// The day range is checked only for a single-record contributor outside
		// multiple-contributor file evaluation, and only when the obligation has both bounds.
		if (!planillaAptDTO.isEvaluacionArchivoCztesMultiples() && !bean.isCotizanteMultiplesRegistros()
				&& obligatoriedad.getMinCantidadDiasCotizados() != null && obligatoriedad.getMaxCantidadDiasCotizados() != null) {
			definirExcepcionRangoDias(dias, obligatoriedad, campoDias(bean), excepciones);
		}
		// Fewer than 30 days needs a justifying novelty. For example, 15 days with only a VSP
		// novelty raises 20023, because VSP is not in NOVEDADES_MENOS_DE_30_DIAS. Multiple-record
		// contributors skip this check.
		if (dias.intValue() < 30 && !bean.isCotizanteMultiplesRegistros() && !tieneAlguna(planillaCotizanteDTO, NOVEDADES_MENOS_DE_30_DIAS)) {
			// The error flag and the expected value "30" are set on a clone of the days field,
			// which is what goes into the 20023 error.
			CampoLeido1747 campo = campoDias(bean).clone();
			campo.setConError(true);
			campo.setValorEsperado("30");
			excepciones.add(new ApplicationException(20023, new Object[] { campo, getTipoSubSistemasType().getNombre(),
					"Novedades:ING,RET,VAC,LMA,SLN,IRP,IGE" }));
		}

		// With zero days or no SMMLV, the whole IBC comparison is skipped and the aporte's IBC
		// stays as read.
		if (dias.intValue() > 0 && planillaCotizanteDTO.getSMMLV() != null) {
			SubsistemaCalculator calculador = new SubsistemaCalculator(planillaCotizanteDTO.getSMMLV(),
					obligatoriedad.getMinIbcCotizadoCantSmmlv(), obligatoriedad.getMaxIbcCotizadoCantSmmlv(),
					validacionArchivoDataSource.getPorcentajesSusbsistemasTpCzte());
			// A minimum or maximum multiple missing from the obligation leaves that bound null,
			// and the clamping and comparisons below treat null as no bound.
			BigDecimal ibcMinimo = obligatoriedad.getMinIbcCotizadoCantSmmlv() == null ? null
					: calculador.obtenerMinimoIBCRedondeado(dias, !planillaCotizanteDTO.isValidacionOffline());
			BigDecimal ibcMaximo = obligatoriedad.getMaxIbcCotizadoCantSmmlv() == null ? null
					: calculador.obtenerMaximoIBCRedondeado(dias);
			// The value is rounded up to a whole unit and then clamped: 749999.2 becomes 750000,
			// and with a minimum of 800000 it rises to 800000. The maximum is applied last, so it
			// wins if the minimum is above it.
			BigDecimal ibcCalculado = calcularIBCDeFormaBasica(planillaCotizanteDTO.getSalarioEfectivo(), dias)
					.setScale(0, RoundingMode.CEILING);
			if (ibcMinimo != null && ibcCalculado.compareTo(ibcMinimo) < 0) {
				ibcCalculado = ibcMinimo;
			}
			if (ibcMaximo != null && ibcCalculado.compareTo(ibcMaximo) > 0) {
				ibcCalculado = ibcMaximo;
			}
			BigDecimal ibcArchivo = aporte.getIbcSubsistema();
			// Returns whether an IBC error was recorded, which decides both the extra minimum
			// check and the IBC replacement below.
			boolean errorIbc = definirExcepcionValidarIBCDias(campoIbc(bean), excepciones, ibcArchivo, ibcCalculado,
					ibcMinimo, ibcMaximo, novedadesAfectanCalculo);
			// When novelties allow the IBC to differ and the first check found nothing, the file
			// IBC is still held against the minimum.
			if (!errorIbc && novedadesAfectanCalculo) {
				errorIbc = definirExcepcionValidarIBCDiasTopeMinimo(campoIbc(bean), excepciones, ibcArchivo, ibcCalculado,
						ibcMinimo, true);
			}
			// Con el IBC errado, la cotizacion se compara contra el IBC esperado.
			if (errorIbc) {
				// new BigDecimal needs the expected value now on the IBC field to be a plain
				// number string.
				aporte.setIbcSubsistema(new BigDecimal(campoIbc(bean).getValorEsperado()));
			}
		}
		// The inherited ibcCorrecto flag is set before the collected errors are passed on.
		this.ibcCorrecto = true;
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	/**
	 * Planilla J: dias entre 1 y 30 e IBC mayor que cero.
	 */
	@Override
	public PlanillaCotizanteDTO validarIBCDiasPlanillaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// Days go through the J/X range rule instead of the obligation's bounds. An IBC that is
		// null, zero or negative adds error 20 with the field and its name.
		definirExcepcionRangoDiasPnllaJX(aporte.getNroDiasSubsistema(), campoDias(bean), excepciones);
		if (aporte.getIbcSubsistema() == null || aporte.getIbcSubsistema().compareTo(BigDecimal.ZERO) <= 0) {
			excepciones.add(new ApplicationException(20, new Object[] { campoIbc(bean), campoIbc(bean).getNombreCampo() }));
		}
		this.ibcCorrecto = true;
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	/**
	 * Planilla X: dias entre 1 y 30 e IBC mayor que cero y dentro de los topes del subsistema.
	 */
	@Override
	public PlanillaCotizanteDTO validarIBCDiasPlanillaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// The J checks run first; if they throw, the caps below are never checked.
		validarIBCDiasPlanillaJ(bean, planillaCotizanteDTO, planillaAptDTO);
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		ObligatoriedadDTO obligatoriedad = planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType());
		// Caps apply only when SMMLV is known and a minimum multiple is configured; the maximum is
		// null when none is configured. This calculator is built without the subsystem percentages
		// that validarIBCDias passes.
		if (planillaCotizanteDTO.getSMMLV() != null && obligatoriedad.getMinIbcCotizadoCantSmmlv() != null) {
			SubsistemaCalculator calculador = new SubsistemaCalculator(planillaCotizanteDTO.getSMMLV(),
					obligatoriedad.getMinIbcCotizadoCantSmmlv(), obligatoriedad.getMaxIbcCotizadoCantSmmlv());
			Integer dias = aporte.getNroDiasSubsistema();
			definirExcepcionValidarIBCDiasTopes(campoIbc(bean), excepciones, aporte.getIbcSubsistema(),
					calculador.obtenerMinimoIBCRedondeado(dias, !planillaCotizanteDTO.isValidacionOffline()),
					obligatoriedad.getMaxIbcCotizadoCantSmmlv() == null ? null : calculador.obtenerMaximoIBCRedondeado(dias));
		}
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	/**
	 * La administradora debe existir en el subsistema (20006), no estar fusionada (20065) y estar
	 * vigente (20066). Completa el id y el nombre de la administradora en el aporte.
	 */
	@Override
	public PlanillaCotizanteDTO validarYCompletarInformacionAdministradora(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		CampoLeido1747 campo = campoAdministradora(bean);
		// Order matters: a missing code throws 20019 at once, and an unknown code throws 20006
		// with an empty expected value. Only after both pass are fusion and validity checked.
		if (aporte.getCodigoAdministradora() == null) {
			campo.setConError(true);
			throw new ApplicationException(20019, new Object[] { campo, getTipoSubSistemasType().getNombre() });
		}
		Integer idAdministradora = validacionArchivoDataSource.getIdAdministradora(aporte.getCodigoAdministradora(),
				getTipoSubSistemasType());
		if (idAdministradora == null) {
			campo.setConError(true);
			campo.setValorEsperado("");
			throw new ApplicationException(20006, new Object[] { campo, getTipoSubSistemasType().getNombre(),
					aporte.getCodigoAdministradora() });
		}
		AdministradoraVO administradora = new CfgAdministradorasCoherence()
				.consultarAdministradoraXCodigo(aporte.getCodigoAdministradora());
		// If this check throws, the aporte gets no id, because setIdAdministradora comes after it.
		validarAdministradoraFusionadaNoVigente(administradora, campo);
		aporte.setIdAdministradora(idAdministradora);
		// The display name is filled only when the coherence lookup finds the administrator; the
		// id is set either way.
		if (administradora != null) {
			aporte.setNombreAdministradora(administradora.getNombreMostrar());
		}
		return planillaCotizanteDTO;
	}

	/**
	 * La tarifa del archivo debe ser una de las de la administradora para el cotizante (20024).
	 */
	@Override
	public void validarTarifa(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// A record without a tariff is left alone here; the field-by-field required check is what
		// reports it as missing.
		if (aporte.getTarifaSubsistema() == null) {
			return;
		}
		Collection<BigDecimal> tarifas = consultarTarifas(planillaCotizanteDTO, planillaAptDTO);
		// Sin tarifas configuradas para la administradora no hay contra que comparar.
		if (tarifas == null || tarifas.isEmpty()) {
			return;
		}
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		// tarifaCorrecta is set only when the helper returns true; any errors the helper added are
		// passed on below.
		if (definirExcepcionValidarTarifa(campoTarifa(bean), tarifas, aporte.getTarifaSubsistema(), excepciones)) {
			this.tarifaCorrecta = true;
		}
		AdicionarAppException.verificaryLanzarException(excepciones);
	}

	/** Tarifas de la administradora del aporte para el cotizante en el periodo del subsistema. */
	protected Collection<BigDecimal> consultarTarifas(PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// Uses the administrator id stored on the aporte, so the administrator step must have run
		// first. The period comes from the subclass's periodoTarifa.
		return new ConsultaTarifasLiquidacionMngr().consultarTarifasAdministradora(
				planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType()), planillaAptDTO,
				planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType()).getIdAdministradora(),
				periodoTarifa(planillaAptDTO), planillaCotizanteDTO);
	}

	@Override
	public void validarTarifaPlanillaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// J and X reuse the general tariff check unchanged.
		validarTarifa(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public void validarTarifaPlanillaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarTarifa(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/**
	 * La cotizacion del archivo debe ser el IBC por la tarifa, aproximado al multiplo de 100
	 * superior (13014).
	 */
	@Override
	public PlanillaCotizanteDTO validarValorCotObligatoriaAdministradora(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// The aporte is copied into an OpcionDiasIBCVO, so the IBC compared is whatever
		// validarIBCDias left, including an IBC it replaced with the expected value.
		definirExcepcionValidarCotObligatoria(aporte.getValorAporteSubsistema(), planillaCotizanteDTO.getSMMLV(),
				opcionDiasIBC(aporte), planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType()),
				campoValor(bean), null, planillaCotizanteDTO);
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarValorCotObligatoriaAdministradoraPlanillaJ(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// Same inputs as the general case, but they go to the J-specific contribution helper.
		definirExcepcionValidarCotObligatoriaPnllaJ(aporte.getValorAporteSubsistema(), planillaCotizanteDTO.getSMMLV(),
				opcionDiasIBC(aporte), planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType()),
				campoValor(bean), null, planillaCotizanteDTO);
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO eliminarCamposCuandoNoSeDetecteIntentoAlAporte(PlanillaCotizanteDTO planillaCotizanteDTO) {
		// Removes this subsystem's aporte from the contributor; the J and X variant does the same
		// removal.
		CotizanteValidator.eliminarAporte(planillaCotizanteDTO, getTipoSubSistemasType());
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO eliminarCamposCuandoNoSeDetecteIntentoAlAportePlanillaJX(PlanillaCotizanteDTO planillaCotizanteDTO) {
		return eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarCamposCuandoNoAplica(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// Error 20021 is thrown only when the inherited check finds a contribution attempt for a
		// subsystem that does not apply.
		if (verificarIntentoDeAporteNoAplica(planillaCotizanteDTO, planillaAptDTO)) {
			lanzarExcepcionIntentoCotizacionNoAplica(bean, planillaCotizanteDTO, planillaAptDTO);
		}
		return planillaCotizanteDTO;
	}

	/**
	 * Error 20021 sobre la administradora del subsistema.
	 */
	@Override
	public void lanzarExcepcionIntentoCotizacionNoAplica(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// Throws instead of collecting, so nothing after this runs for the record; the
		// administrator field is marked with an empty expected value.
		CampoLeido1747 campo = campoAdministradora(bean);
		campo.setConError(true);
		campo.setValorEsperado("");
		throw new ApplicationException(20021, new Object[] { campo, getTipoSubSistemasType().getNombre() });
	}

	/**
	 * Deja en el aporte solo el IBC y los dias.
	 */
	@Override
	public PlanillaCotizanteDTO validarSoloDiasParaRegistroAjustes(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// Tariff and contribution are zeroed while days and IBC stay; a missing aporte is left as
		// is.
		if (aporte != null) {
			aporte.setTarifaSubsistema(BigDecimal.ZERO);
			aporte.setValorAporteSubsistema(BigDecimal.ZERO);
		}
		return planillaCotizanteDTO;
	}

	@Override
	public boolean campoAporteValido(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// Zero counts as valid; only a missing aporte, a null value or a negative value gives
		// false.
		return aporte != null && aporte.getValorAporteSubsistema() != null
				&& aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) >= 0;
	}

	@Override
	public boolean verificarIntentoDeAporte(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// The general, J and X intent checks all ask the same inherited not-applicable question
		// and do not read the record.
		return verificarIntentoDeAporteNoAplica(planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public boolean verificarIntentoDeAportePlanillaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return verificarIntentoDeAporteNoAplica(planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public boolean verificarIntentoDeAportePlanillaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return verificarIntentoDeAporteNoAplica(planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public boolean verificarSiHayNovedadesQueAfectenLosCalculos(TipoEmpresaType tipoEmpresa,
			PlanillaCotizanteDTO planillaCotizanteDTO) {
		// The company type is not consulted; only the presence of a novelty from
		// NOVEDADES_IBC_DIFERENTE matters.
		return tieneAlguna(planillaCotizanteDTO, NOVEDADES_IBC_DIFERENTE);
	}

	private static boolean tieneAlguna(PlanillaCotizanteDTO planillaCotizanteDTO, NovedadesCotizanteEnPlanillaType[] tipos) {
		// Stops at the first novelty found; an empty list gives false.
		for (NovedadesCotizanteEnPlanillaType tipo : tipos) {
			if (planillaCotizanteDTO.getNovedadForTipo(tipo) != null) {
				return true;
			}
		}
		return false;
	}

	private OpcionDiasIBCVO opcionDiasIBC(AporteSubsistemaVO aporte) {
		// Holds the aporte's days, rounded and unrounded IBC, and current tariff for the
		// contribution helpers.
		OpcionDiasIBCVO opcion = new OpcionDiasIBCVO();
		opcion.setSubsistema(getTipoSubSistemasType());
		opcion.setDias(aporte.getNroDiasSubsistema());
		opcion.setIBC(aporte.getIbcSubsistema());
		opcion.setIBCSinRedondeo(aporte.getIbcSinRedondeo());
		opcion.setTarifaActual(aporte.getTarifaSubsistema());
		return opcion;
	}

	private TipoEmpresaType tipoEmpresa(PlanillaAportanteDTO planillaAptDTO) {
		// Without aportante information, the company type is null instead of being looked up.
		return planillaAptDTO.getInformacionAportantePlanillaDTO() == null ? null : buscarTipoDeEmpresa(planillaAptDTO);
	}

	/** Periodo de las tarifas del subsistema. */
	protected abstract Calendar periodoTarifa(PlanillaAportanteDTO planillaAptDTO);

	private static void requerido(CampoLeido1747 campo, Collection<ApplicationException> excepciones) {
		// A field counts as empty only when both its numeric and alphanumeric values are null; a
		// null field is skipped.
		if (campo != null && campo.getValorNumerico() == null && campo.getValorAlfanumerico() == null) {
			campo.setConError(true);
			excepciones.add(new ApplicationException(20, new Object[] { campo, campo.getNombreCampo() }));
		}
	}

	/**
	 * Each subclass returns the record field for each role; for example, the risk validator
	 * returns codARL77 here.
	 */
	protected abstract CampoLeido1747 campoAdministradora(PlanillaRegT02 bean);

	protected abstract CampoLeido1747 campoDias(PlanillaRegT02 bean);

	protected abstract CampoLeido1747 campoIbc(PlanillaRegT02 bean);

	protected abstract CampoLeido1747 campoTarifa(PlanillaRegT02 bean);

	protected abstract CampoLeido1747 campoValor(PlanillaRegT02 bean);
}
