/*
 * Validates each FSP subaccount contribution against an amount derived from the contributor's
 * pension entry in PlanillaCotizanteDTO. validarDatosRequeridos looks up the FSP band for the
 * pension IBC and stores the IBC, band rate and pension days on the subaccount's entry. For
 * single-record contributors, it then hands the reported value to the base comparison. The J, X, U
 * and administrator-value entry points all funnel into that one method, while the per-field,
 * IBC-days and rate steps do nothing. Without a pension entry, the stored IBC and rate fall back
 * to zero.
 */
package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.reglas.NSOIRNCotizanteArcBiz;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;

/**
 * Validaciones comunes de las dos subcuentas del Fondo de Solidaridad Pensional sobre un registro
 * tipo 2 del archivo: el aporte de la subcuenta debe ser el IBC de pension (campo 42) por la
 * tarifa de la subcuenta en el tramo del FSP en que cae ese IBC, aproximado al multiplo de 100
 * superior. El FSP no tiene administradora, dias ni tarifa propios en el archivo: toma los de
 * pension.
 */
abstract class SubSistemaArcFSPValidator extends SubSistemaArcAbstractValidator {

	protected SubSistemaArcFSPValidator(ValidacionArchivoDataSource validacionArchivoDataSource) {
		super(validacionArchivoDataSource);
	}

	/**
	 * Compara el aporte del archivo con el calculado sobre el IBC de pension (13014). El de un
	 * cotizante en varios registros se valida una vez, sobre el grupo (tramo del IBC sumado).
	 */
	@Override
	public PlanillaCotizanteDTO validarDatosRequeridos(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// A missing pension entry leaves the IBC null, which makes consultarTarifa return null as
		// well.
		AporteSubsistemaVO pension = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		BigDecimal ibcPension = pension == null ? null : pension.getIbcSubsistema();
		BigDecimal tarifa = consultarTarifa(ibcPension, planillaCotizanteDTO, planillaAptDTO);
		BigDecimal esperado = NSOIRNCotizanteArcBiz.calcularAporte(ibcPension, tarifa);
		if (aporte == null) {
			// With no FSP entry and an expected amount of zero, there is nothing to check.
			// Otherwise a zero-valued entry is registered, so the comparison below sees the
			// missing payment as 0 against the expected amount.
			if (esperado.compareTo(BigDecimal.ZERO) == 0) {
				return planillaCotizanteDTO;
			}
			aporte = new AporteSubsistemaVO(getTipoSubSistemasType());
			aporte.setValorAporteSubsistema(BigDecimal.ZERO);
			planillaCotizanteDTO.setAporteSubsistemaForTipo(getTipoSubSistemasType(), aporte);
		}
		// The stored figures come from pension on every pass, with a null IBC or rate kept as
		// zero. The unrounded IBC equals the IBC because no separate rounding is applied here.
		aporte.setIbcSubsistema(ibcPension == null ? BigDecimal.ZERO : ibcPension);
		aporte.setIbcSinRedondeo(aporte.getIbcSubsistema());
		aporte.setTarifaSubsistema(tarifa == null ? BigDecimal.ZERO : tarifa);
		// Days are copied only when pension exists; otherwise the entry keeps whatever days it
		// already had.
		if (pension != null) {
			aporte.setNroDiasSubsistema(pension.getNroDiasSubsistema());
		}
		// For a contributor split across several records, only the derived data is stored. The
		// per-record comparison is skipped so the amount is not checked against a single record's
		// IBC.
		if (bean.isCotizanteMultiplesRegistros()) {
			return planillaCotizanteDTO;
		}
		// The option carries the pension days, IBC and band rate as the expected basis. The
		// reported value, SMMLV and the subsystem's obligatoriedad go alongside it, and campoValor
		// makes any error point at the subaccount's own field.
		OpcionDiasIBCVO opcion = new OpcionDiasIBCVO();
		opcion.setSubsistema(getTipoSubSistemasType());
		opcion.setDias(aporte.getNroDiasSubsistema());
		opcion.setIBC(aporte.getIbcSubsistema());
		opcion.setTarifaActual(aporte.getTarifaSubsistema());
		definirExcepcionValidarCotObligatoria(aporte.getValorAporteSubsistema(), planillaCotizanteDTO.getSMMLV(), opcion,
				planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType()), campoValor(bean), null,
				planillaCotizanteDTO);
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridosPnllaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// The FSP rule does not change with the planilla type, so J, X and the U contribution
		// check reuse the same comparison.
		return validarDatosRequeridos(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarDatosRequeridosPnllaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return validarDatosRequeridos(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarAportesPlanillaU(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return validarDatosRequeridos(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/** Sin campos propios requeridos: el IBC y los dias son los de pension. */
	@Override
	public PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacion(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaJ(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaX(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return planillaCotizanteDTO;
	}

	/** El IBC y los dias se validan en pension. */
	@Override
	public PlanillaCotizanteDTO validarIBCDias(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarIBCDiasPlanillaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return planillaCotizanteDTO;
	}

	@Override
	public PlanillaCotizanteDTO validarIBCDiasPlanillaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return planillaCotizanteDTO;
	}

	/** El aporte al FSP lo recauda la administradora de pension del cotizante. */
	@Override
	public PlanillaCotizanteDTO validarYCompletarInformacionAdministradora(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// Copies id, code and name from the pension entry when both entries exist. If either entry
		// is missing, nothing is set and no error is raised.
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		AporteSubsistemaVO pension = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		if (aporte != null && pension != null) {
			aporte.setIdAdministradora(pension.getIdAdministradora());
			aporte.setCodigoAdministradora(pension.getCodigoAdministradora());
			aporte.setNombreAdministradora(pension.getNombreAdministradora());
		}
		return planillaCotizanteDTO;
	}

	/** La tarifa sale del tramo del FSP; el archivo no la trae. */
	@Override
	public void validarTarifa(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// The inherited flag is forced to true so the rate step never rejects an FSP entry. The
		// rate that is actually compared is the band rate stored by validarDatosRequeridos.
		this.tarifaCorrecta = true;
	}

	@Override
	public void validarTarifaPlanillaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarTarifa(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public void validarTarifaPlanillaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarTarifa(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarValorCotObligatoriaAdministradora(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// The administrator-level value check is the same pension-based comparison.
		return validarDatosRequeridos(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public PlanillaCotizanteDTO validarValorCotObligatoriaAdministradoraPlanillaJ(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return validarDatosRequeridos(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/**
	 * Quita el aporte al FSP del cotizante.
	 */
	@Override
	public PlanillaCotizanteDTO eliminarCamposCuandoNoSeDetecteIntentoAlAporte(PlanillaCotizanteDTO planillaCotizanteDTO) {
		// Removes the entry keyed by this subaccount's subsystem type.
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
		// Only a positive reported value counts as intent. A zero or empty value passes silently,
		// while a positive one throws 20021.
		if (verificarIntentoDeAporte(bean, planillaCotizanteDTO, planillaAptDTO)) {
			lanzarExcepcionIntentoCotizacionNoAplica(bean, planillaCotizanteDTO, planillaAptDTO);
		}
		return planillaCotizanteDTO;
	}

	/** Error 20021 sobre el campo del aporte. */
	@Override
	public void lanzarExcepcionIntentoCotizacionNoAplica(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		CampoLeido1747 campo = campoValor(bean);
		// With no administrator field of its own, the error is marked on the value field and the
		// expected value is 0. The parafiscal version instead expects an empty value.
		campo.setConError(true);
		campo.setValorEsperado("0");
		throw new ApplicationException(20021, new Object[] { campo, getTipoSubSistemasType().getNombre() });
	}

	@Override
	public PlanillaCotizanteDTO validarSoloDiasParaRegistroAjustes(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// Adjustment records do not validate the FSP contribution; its entry is removed instead.
		return eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
	}

	@Override
	public boolean campoAporteValido(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {
		// No entry counts as valid. An existing entry needs a non-null value of zero or more, so
		// -100 fails and 0 passes.
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		return aporte == null || (aporte.getValorAporteSubsistema() != null
				&& aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) >= 0);
	}

	/** Hay intento de aporte si el archivo trae un valor en el campo del FSP. */
	@Override
	public boolean verificarIntentoDeAporte(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		// For example, a reported value of 0 is no intent and 5000 is. A missing entry or a null
		// value is also no intent.
		return aporte != null && aporte.getValorAporteSubsistema() != null
				&& aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0;
	}

	@Override
	public boolean verificarIntentoDeAportePlanillaJ(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return verificarIntentoDeAporte(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	@Override
	public boolean verificarIntentoDeAportePlanillaX(PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		return verificarIntentoDeAporte(bean, planillaCotizanteDTO, planillaAptDTO);
	}

	/** El FSP se calcula siempre sobre el IBC de pension reportado. */
	@Override
	public boolean verificarSiHayNovedadesQueAfectenLosCalculos(TipoEmpresaType tipoEmpresa,
			PlanillaCotizanteDTO planillaCotizanteDTO) {
		// Returning false means novelties never trigger a recalculation of this contribution.
		return false;
	}

	/** Tarifa del tramo del FSP del IBC de pension; null si el IBC no llega al primer tramo. */
	private BigDecimal consultarTarifa(BigDecimal ibcPension, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// Without a pension IBC or an SMMLV, no band can be chosen; the caller then stores a rate
		// of zero.
		if (ibcPension == null || planillaCotizanteDTO.getSMMLV() == null) {
			return null;
		}
		// The filter asks for the band in force for the no-health liquidation period, matched by
		// the pension IBC. consultarFspTarifa resolves it against the SMMLV using the FSP table
		// held by the data source, and a null result means no band applies.
		FspTarifaDTO filtro = new FspTarifaDTO();
		filtro.setVigente(1);
		filtro.setFechaInicioVigencia(planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
		filtro.setIbcPension(ibcPension);
		FspTarifaDTO tramo = new PlanillaConsultaCoherence().consultarFspTarifa(filtro, planillaCotizanteDTO.getSMMLV(),
				validacionArchivoDataSource.getTarifasFsp());
		// tarifaSubcuenta lets each subclass pick the solidarity or subsistence rate of the same
		// band.
		return tramo == null ? null : tarifaSubcuenta(tramo);
	}

	/** Tarifa de la subcuenta en el tramo del FSP. */
	protected abstract BigDecimal tarifaSubcuenta(FspTarifaDTO tramo);

	/** Campo del aporte de la subcuenta en el registro. */
	protected abstract CampoLeido1747 campoValor(PlanillaRegT02 bean);
}
