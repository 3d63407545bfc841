package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Validaciones comunes de los parafiscales (caja de compensacion, SENA, ICBF, ESAP y Ministerio
 * de Educacion) sobre un registro tipo 2 del archivo, con las reglas de parafiscales de la clase
 * base: dias de la caja (campo 39) e IBC (el de la caja, campo 45, o el de otros parafiscales,
 * campo 95, si viene), tarifa del parametro del periodo con los descuentos de ley y cotizacion.
 * Solo la caja tiene administradora en el registro (campo 35). Un registro sin tarifa ni valor
 * para un subsistema opcional no tiene aporte que validar; uno requerido se valida con lo que
 * trae.
 */
abstract class SubSistemaArcParafiscalValidator extends SubSistemaArcAporteValidator {

	protected SubSistemaArcParafiscalValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	/**
	 * Un parafiscal requerido se valida con lo que trae el registro, aunque no traiga tarifa ni
	 * valor.
	 */
	@Override
	public PlanillaCotizanteDTO validarYCompletarDatos(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		if (sinAporte(planillaCotizanteDTO)) {
			AporteSubsistemaVO aporte = new AporteSubsistemaVO(getTipoSubSistemasType());
			aporte.setNroDiasSubsistema(Integer.valueOf(PlanillaArcCotizanteValidator.numero(campoDias(bean)).intValue()));
			aporte.setIbcSubsistema(PlanillaArcCotizanteValidator.numero(campoIbc(bean)));
			aporte.setIbcSinRedondeo(aporte.getIbcSubsistema());
			aporte.setTarifaSubsistema(campoTarifa(bean) == null || campoTarifa(bean).getValorNumerico() == null ? null
					: PlanillaArcCotizanteValidator.numero(campoTarifa(bean)));
			aporte.setValorAporteSubsistema(PlanillaArcCotizanteValidator.numero(campoValor(bean)));
			planillaCotizanteDTO.setAporteSubsistemaForTipo(getTipoSubSistemasType(), aporte);
		}
		return super.validarYCompletarDatos(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridos(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return sinAporte(planillaCotizanteDTO) ? planillaCotizanteDTO
				: super.validarDatosRequeridos(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridosPnllaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return sinAporte(planillaCotizanteDTO) ? planillaCotizanteDTO
				: super.validarDatosRequeridosPnllaJ(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridosPnllaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return sinAporte(planillaCotizanteDTO) ? planillaCotizanteDTO
				: super.validarDatosRequeridosPnllaX(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/**
	 * Dias en cero con IBC, o IBC en cero con dias (20071, 20072); con dias, y sin novedades de
	 * ausentismo, las reglas de dias e IBC de parafiscales.
	 */
	@Override
	public PlanillaCotizanteDTO validarIBCDias(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		boolean variacionSalario = planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null
				|| planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null;
		validarDiasCeroIbcCeroParafiscales(getTipoSubSistemasType(), campoDias(bean), campoIbc(bean), excepciones, variacionSalario);
		if (excepciones.isEmpty() && aporte.getNroDiasSubsistema().intValue() > 0
				&& verificarSiHayQueValidarEnARPyParafiscales(planillaCotizanteDTO)) {
			try {
				validarIBCDiasParafiscales(planillaCotizanteDTO, planillaAptDTO, bean, aporte.getNroDiasSubsistema(),
						aporte.getIbcSubsistema(), excepciones);
			} catch (ApplicationException e) {
				AdicionarAppException.addAppExceptions(excepciones, e);
			}
		}
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarIBCDiasPlanillaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		validarIBCDiasParafiscalesPlanillaJ(planillaCotizanteDTO, planillaAptDTO, bean, aporte.getNroDiasSubsistema(),
				aporte.getIbcSubsistema(), excepciones);
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarIBCDiasPlanillaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		validarIBCDiasParafiscalesPlanillaX(planillaCotizanteDTO, planillaAptDTO, bean, aporte.getNroDiasSubsistema(),
				aporte.getIbcSubsistema(), excepciones);
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	/**
	 * Solo la caja tiene administradora en el registro.
	 */
	@Override
	public PlanillaCotizanteDTO validarYCompletarInformacionAdministradora(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return campoAdministradora(bean) == null ? planillaCotizanteDTO
				: super.validarYCompletarInformacionAdministradora(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/**
	 * Las tarifas del parametro del subsistema en el periodo, con los descuentos de ley del
	 * aportante; en SENA e ICBF, la de un cotizante exonerado (campo 76) de un aportante de la
	 * Ley 1607, en una planilla en que esta se liquida, es 0 desde el periodo de la reforma.
	 */
	@Override
	protected Collection<BigDecimal> consultarTarifas(PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<BigDecimal> tarifas = new ArrayList<BigDecimal>();
		if ((getTipoSubSistemasType() == TipoSubSistemasType.SUBSISTEMA_SENA || getTipoSubSistemasType() == TipoSubSistemasType.SUBSISTEMA_ICBF)
				&& LiquidacionCotizanteMngr.exoneradoSenaIcbfLey1607(planillaCotizanteDTO, planillaAptDTO)) {
			tarifas.add(BigDecimal.ZERO);
			return tarifas;
		}
		for (ParametroDTO parametro : new ConfiguracionGeneralConsultaCoherence().consultarParametros(
				parametroTarifa(planillaCotizanteDTO, planillaAptDTO).getIdSoiParametro(), periodoTarifa(planillaAptDTO))) {
			tarifas.add(parametro.getValorNumerico());
		}
		return consultarTarifasConDescuentoAplicado(tarifas, planillaCotizanteDTO, planillaAptDTO);
	}

	/**
	 * Error 20021 sobre la administradora, o sobre el valor del aporte si el subsistema no la tiene.
	 */
	@Override
	public void lanzarExcepcionIntentoCotizacionNoAplica(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		CampoLeido1747 campo = campoAdministradora(bean) != null ? campoAdministradora(bean) : campoValor(bean);
		campo.setConError(true);
		campo.setValorEsperado("");
		throw new ApplicationException(20021, new Object[] { campo, getTipoSubSistemasType().getNombre() });
	}

	@Override
	protected Calendar periodoTarifa(PlanillaAportanteDTO planillaAptDTO) {
		return planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
	}

	/** Parametro de las tarifas del subsistema para el cotizante. */
	protected abstract ParametrosType parametroTarifa(PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO);

	@Override
	protected CampoLeido1747 campoAdministradora(PlanillaRegT02 bean) {
		return null;
	}

	@Override
	protected CampoLeido1747 campoDias(PlanillaRegT02 bean) {
		return bean.getNumDiasCCF39();
	}

	@Override
	protected CampoLeido1747 campoIbc(PlanillaRegT02 bean) {
		CampoLeido1747 otros = bean.getIBCOtrosParafiscales95();
		return otros != null && otros.getValorNumerico() != null && otros.getValorNumerico().longValue() > 0 ? otros
				: bean.getIBCCCF45();
	}

	private boolean sinAporte(PlanillaCotizanteDTO planillaCotizanteDTO) {
		return planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType()) == null;
	}
}
