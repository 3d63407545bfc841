package com.welvenex.pla.biz.reglas;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.comparator.CotizantesIngresoRetiroComparator;
import com.welvenex.pla.biz.constants.CotizanteConstantes;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteSlnComDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import org.apache.log4j.Logger;

public class NSOIRNCotizante extends NSOIRNAbstract {
	private static final Logger logger = Logger.getLogger(NSOIRNCotizante.class.getName());

	/**
	 * Obtiene el anterior cotizante duplicado al mismo dela lista de
	 * cotizantes, que el cotizante que se pasa por parametro.
	 * 
	 * @param cotizante
	 * @param listado
	 * @return
	 * @throws ApplicationException
	 */
	@SuppressWarnings("unchecked")

	private PlanillaCotizanteDTO obtenerAnteriorPosibleCzteRepetido(PlanillaCotizanteDTO cotizante,
			Collection<PlanillaCotizanteDTO> listado) throws ApplicationException {
		// The cast works only while obtenerPosiblesCztesRepetidos returns an ArrayList; any other
		// Collection type would fail here with a ClassCastException.
		ArrayList<PlanillaCotizanteDTO> cztesRepetidos = (ArrayList<PlanillaCotizanteDTO>) this
				.obtenerPosiblesCztesRepetidos(cotizante, listado);
		int index = 0;
		if (cztesRepetidos.isEmpty()) {
			return null;
		}
		// The cotizante passed in is added to the list itself, not a clone, so the identifier
		// match below finds it after sorting.
		cztesRepetidos.add(cotizante);
		// agrega el nuevo cotizante a la lista de cotizantes repetidos y
		// se ordena por la fecha de ingreso o retiro de cada cotizante
		Collections.sort(cztesRepetidos, new CotizantesIngresoRetiroComparator(listado));
		logger.debug("DEVUSER->Cotizantes Ordenados:");
		for (PlanillaCotizanteDTO czte : cztesRepetidos) {
			logger.debug("DEVUSER*****Cotizante, Nombre:" + czte.getDatosBasicosCotizanteVO().getPrimerNombre() + ", "
					+ czte.getDatosBasicosCotizanteVO().getPrimerApellido());
			// When the cotizante sorts first (index 0) there is no earlier repeat, so the loop
			// moves on and the method returns null.
			if (czte.getIdWebCotizante() == cotizante.getIdWebCotizante() && index > 0) {
				return cztesRepetidos.get(index - 1);
			}
			index++;
		}
		return null;
	}

	/**
	 * Valida si un cotizante tiene retiro y existe otro cotizante similar con
	 * ingreso posterior; si el retiro y el ingreso no son validos lanza una
	 * excepci&oacute;n.
	 * 
	 * @param nuevoCotizante
	 * @param listado
	 * @throws ApplicationException
	 */
	private void validarSiTieneRetiroYExisteCztePosterior(PlanillaCotizanteDTO nuevoCotizante,
			Collection<PlanillaCotizanteDTO> listado) throws ApplicationException {
		this.validarSiTieneRetiroYExisteCztePosteriorCotSln(nuevoCotizante, listado, null);
	}

	/**
	 * Valida si un cotizante tiene retiro y existe otro cotizante similar con
	 * ingreso posterior; si el retiro o el ingreso no aplican a todos los
	 * subsistemas, o el dia de retiro es posterior al dia de ingreso, lanza una
	 * excepci&oacute;n. Se tiene en cuenta conversiones de SLN o COM a dias
	 * trabajados.
	 * 
	 * @param nuevoCotizante
	 * @param listado
	 * @param czteSlnActualDto
	 * @throws ApplicationException
	 */
	@SuppressWarnings("unchecked")

	private void validarSiTieneRetiroYExisteCztePosteriorCotSln(PlanillaCotizanteDTO nuevoCotizante,
			Collection<PlanillaCotizanteDTO> listado, PlanillaCotizanteSlnComDTO czteSlnActualDto)
			throws ApplicationException {
		ArrayList<PlanillaCotizanteDTO> cztesRepetidos = (ArrayList<PlanillaCotizanteDTO>) this
				.obtenerPosiblesCztesRepetidos(nuevoCotizante, listado);
		int index = 0;
		PlanillaCotizanteDTO siguienteCotizante = null;
		PlanillaCotizanteDTO nuevoCotizanteCp = null;
		if (cztesRepetidos.isEmpty()) {
			return;
		}
		try {
			// The list gets a clone rather than nuevoCotizante itself, and the search below looks
			// for the clone's identifier.
			nuevoCotizanteCp = nuevoCotizante.clone();
			cztesRepetidos.add(nuevoCotizanteCp);
		} catch (CloneNotSupportedException e) {
			// A cotizante that cannot be cloned is treated as a system error, not a business rule
			// failure.
			throw new SystemException("Metodo no soportado");
		}
		// agrega el nuevo cotizante a la lista de cotizantes repetidos y
		// se ordena por la fecha de retiro o ingreso de cada cotizante
		Collections.sort(cztesRepetidos, new CotizantesIngresoRetiroComparator(cztesRepetidos));
		for (PlanillaCotizanteDTO czte : cztesRepetidos) {
			// The last position has no next cotizante, so siguienteCotizante stays null and no
			// rule is checked.
			if (czte.getIdWebCotizante() == nuevoCotizanteCp.getIdWebCotizante() && index < cztesRepetidos.size() - 1) {
				siguienteCotizante = cztesRepetidos.get(index + 1);
				break;
			}
			index++;
		}
		if (siguienteCotizante != null) {
			NovedadDTO retiroNuevo = null;
			NovedadDTO ingresoSiguiente = null;
			PlanillaCotizanteSlnComDTO czteSlnDtoSiguiente = null;
			if (siguienteCotizante != null
					&& (siguienteCotizante.isExisteNovedadCOM() || siguienteCotizante.isExisteNovedadSLN())) {
				// When the next cotizante has an SLN or COM novelty, its ingreso is taken from the
				// SLN/COM conversion built over the repeated list, not read directly from its
				// novelties.
				czteSlnDtoSiguiente = PlanillaCotizanteSlnComDTO.buildPlanillaCzteSlnDTO(siguienteCotizante,
						cztesRepetidos);
			}
			if (czteSlnDtoSiguiente != null) {
				ingresoSiguiente = czteSlnDtoSiguiente.getIngreso();
			} else if (siguienteCotizante != null) {
				ingresoSiguiente = siguienteCotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
			}
			// A caller-supplied SLN/COM view takes precedence for the retiro of the new cotizante;
			// the two-argument overload passes null and uses the clone's own RET novelty.
			if (czteSlnActualDto != null) {
				retiroNuevo = czteSlnActualDto.getRetiro();
			} else if (nuevoCotizanteCp != null) {
				retiroNuevo = nuevoCotizanteCp.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
			}
			// A missing retiro, or one limited to a single subsystem, rejects the pair with the
			// same code 13005 as the day check below.
			if (retiroNuevo == null || !retiroNuevo.getTipoRET().equals(SubsistemasNovedadType.TODOS)) {
				throw new ApplicationException(13005);
			}
			if (ingresoSiguiente == null || !ingresoSiguiente.getTipoING().equals(SubsistemasNovedadType.TODOS)) {
				throw new ApplicationException(13005);
			}
			// Both days are unboxed for the comparison, so a null day here throws
			// NullPointerException rather than 13005.
			Integer diaIng = ingresoSiguiente.getDiaING();
			Integer diaRet = retiroNuevo.getDiaRET();
			// Equal days are accepted; for example retiro on day 15 and ingreso on day 15 passes,
			// while retiro on day 16 fails.
			if (diaRet > diaIng) {
				throw new ApplicationException(13005);
			}

		}
	}

	/**
	 * Si es cotizante sln y la tarifa de pension del cotizante es nula, 0%, 12%
	 * o 22%, no se aplica ajuste al IBC pension. De lo contrario si se aplica
	 * ajuste al IBC pension.
	 * 
	 * @param cotizante
	 * @return boolean
	 * @throws ApplicationException
	 */
	public static boolean aplicaAjusteIbcPensionSLN(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		boolean aplicaAcumulacion = true;
		// Only SLN cotizantes can skip the adjustment. A null pension rate also skips it, and
		// non-SLN cotizantes always get it.
		if (cotizante.isEsCotizanteSln() && (cotizante.getTarifaPension() == null
				|| cotizante.getTarifaPension().compareTo(CotizanteConstantes.TARIFA_ZERO) == 0
				|| cotizante.getTarifaPension().compareTo(CotizanteConstantes.TARIFA_12) == 0
				|| cotizante.getTarifaPension().compareTo(CotizanteConstantes.TARIFA_22) == 0)) {
			aplicaAcumulacion = false;
		}
		return aplicaAcumulacion;
	}

	/**
	 * Rejects with 13085 when the IBC of the SLN or the COM novelty is below the basic salary. For
	 * example, salary 1000 and an SLN IBC of 900 fails. A null salary skips the check entirely.
	 */
	public static void validarIbcSlnCom(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		NovedadDTO novSln = cotizante.getNovedadForTipo(
				NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
		NovedadDTO novCom = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision);
		if (cotizante.getDatosBasicosCotizanteVO().getSalario() != null
				&& ((novSln != null
						&& novSln.getIbcNovedad().compareTo(cotizante.getDatosBasicosCotizanteVO().getSalario()) < 0)
						|| (novCom != null && novCom.getIbcNovedad()
								.compareTo(cotizante.getDatosBasicosCotizanteVO().getSalario()) < 0))) {
			throw new ApplicationException(13085);
		}
	}
	
	/**
	 * Valida si existen cotizantes repetidos en la misma planilla; si los hay
	 * lanza una excepci&oacute;n con el tipo y numero de identificaci&oacute;n
	 * del cotizante.
	 * 
	 * @param newCotizante
	 * @param cotizantes
	 * @throws ApplicationException
	 */
	public void validarRN003CotizanteCompletoPnllaXJ(PlanillaCotizanteDTO newCotizante,
			Collection<PlanillaCotizanteDTO> cotizantes) throws ApplicationException {
		ArrayList<PlanillaCotizanteDTO> cztesRepetidos = (ArrayList<PlanillaCotizanteDTO>) this
				.obtenerPosiblesCztesRepetidos(newCotizante, cotizantes);

		// Any possible repeat rejects the cotizante; the message carries the identification type
		// and number separated by a space.
		if (cztesRepetidos != null && !cztesRepetidos.isEmpty()) {
			String cotizante = newCotizante.getCodTipoIdentificacion() + " " + newCotizante.getNroIdentificacion();

			throw new ApplicationException(13086, new Object[] { cotizante });

		}

	}

	/**
	 * Valida si existe un aporte mayor a cero al sistema de seguridad social
	 * (incluyendo FSP) o a parafiscales; si no existe ninguno lanza una
	 * excepci&oacute;n. ESAP y MINEDU se incluyen solo si el cotizante tiene
	 * aportes a esos subsistemas.
	 * 
	 * @param cotizante
	 * @param planillaAportante
	 * @throws ApplicationException
	 */
	public static void validarHayAporteMayorACeroPnllaXJ(PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planillaAportante) throws ApplicationException {

		// ESAP and MINEDU count as parafiscal contributions only when the cotizante has an entry
		// for at least one of them.
		boolean incluirESAPyMINEDU = false;
		if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ESAP) != null
				|| cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_MINEDU) != null) {
			incluirESAPyMINEDU = true;
		}

		boolean aporteHallado = false;
		// Se evalua el aporte en los subsistemas de seguridad social, incluyendo FSP
		aporteHallado = NSOIRNCotizante.validarHayAporteSSMayorACero(cotizante, true);
		if (!aporteHallado) {
			aporteHallado = NSOIRNCotizante.validarHayAportePFMayorACero(cotizante, incluirESAPyMINEDU);
		}

		if (!aporteHallado) {
			throw new ApplicationException(13015);
		}

	}

	/**
	 * Valida si el cotizante C tiene alguna novedad que el cotizante A no
	 * tiene.
	 * @param cotizanteA
	 * @param cotizanteC
	 * @return boolean
	 */
	public static boolean validarNovedades(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC) {

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(
				NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) == null
				&& cotizanteC.getNovedadForTipo(
						NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null) {
			return true;
		}

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null) {
			return true;
		}
		if (cotizanteA.getNovedadForTipo(
				NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) == null
				&& cotizanteC.getNovedadForTipo(
						NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null) {
			return true;
		}
		
		return false;
	}


	/**
	 * Valida si el cotizante C tiene alguna novedad que el cotizante A no
	 * tiene; el ingreso y el retiro solo cuentan si aplican a todos los
	 * subsistemas o al subsistema indicado.
	 * @param cotizanteA
	 * @param cotizanteC
	 * @param subSistema
	 * @return boolean
	 */
	private static boolean validarNovedadPorSubsistema(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC,
			TipoSubSistemasType subSistema) {
		boolean esValido = false;

		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) != null
				&& SubsistemasNovedadType.TODOS
						.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso).getTipoING())) {
			esValido = true;
		}
		if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) == null
				&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) != null
				&& SubsistemasNovedadType.TODOS
						.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro).getTipoRET())) {
			esValido = true;
		}

		switch (subSistema) {
		case SUBSISTEMA_PENSION:

			if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) == null
					&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) != null
					&& SubsistemasNovedadType.PENSION
							.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso).getTipoING())) {
				esValido = true;
			}
			if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) == null
					&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) != null
					&& SubsistemasNovedadType.PENSION
							.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro).getTipoRET())) {
				esValido = true;
			}
			break;
		case SUBSISTEMA_ARP:
			if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) == null
					&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) != null
					&& SubsistemasNovedadType.RIESGO
							.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso).getTipoING())) {
				esValido = true;
			}
			if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) == null
					&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) != null
					&& SubsistemasNovedadType.RIESGO
							.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro).getTipoRET())) {
				esValido = true;
			}
			break;
		case SUBSISTEMA_CCF:
			if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) == null
					&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) != null
					&& SubsistemasNovedadType.CCF
							.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso).getTipoING())) {
				esValido = true;
			}
			if (cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) == null
					&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) != null
					&& SubsistemasNovedadType.CCF
							.equals(cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro).getTipoRET())) {
				esValido = true;
			}
			break;

		default:
			break;
		}

		// The remaining novelties count whatever their subsystem.
		if (!esValido) {
			esValido = cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) == null
					&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) == null
							&& cotizanteC
									.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) == null
							&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) == null
							&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) == null
							&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) == null
							&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) == null
							&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null
							
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) == null
							&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null
					|| cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) == null
							&& cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null;
		}
		return esValido;
	}

	
	/**
	 * Selecciona, entre los cotizantes con el idWebSlnComCotizante indicado, el
	 * cotizante a conservar y los marca como modificados. Se prioriza el
	 * cotizante con dias laborados (sin SLN ni COM), luego el SLN y por ultimo
	 * el COM. Si no hay cotizante con dias laborados, aplica la conversi&oacute;n
	 * de tarifa SLN/COM al cotizante seleccionado.
	 * 
	 * @param cotizantes
	 * @param idWebSlnComCotizante
	 * @param planilla
	 * @return <PlanillaCotizanteDTO>
	 * @throws ApplicationException
	 */
	public PlanillaCotizanteDTO aplicarReglasCopiaCotizantePlanillaRecalculos(Collection<PlanillaCotizanteDTO> cotizantes,
					Integer idWebSlnComCotizante,
					PlanillaAportanteDTO planilla) throws ApplicationException {
		PlanillaCotizanteDTO cotizanteSel = null;
		// Si tiene dias laborados, se omite el SLN/COM
		boolean tieneDiasLab=false;
		// Se prioriza el SLN sobre el COM
		boolean tieneSln=false;
		
		
		// Every cotizante with the given identifier is marked as modified, not only the one
		// selected.
		Iterator<PlanillaCotizanteDTO> it = cotizantes.iterator();
		while (it.hasNext()) {
			PlanillaCotizanteDTO cotizante = it.next();
			// Identifiers of zero or less never match. The parameter is unboxed, so a null
			// idWebSlnComCotizante throws NullPointerException.
			if (cotizante.getIdWebSlnComCotizante()>0 && cotizante.getIdWebSlnComCotizante()==idWebSlnComCotizante.intValue()){
				cotizante.setModificado(true);
				// A cotizante with neither SLN nor COM always wins, even over an earlier one of
				// the same kind, so the last of them is kept.
				if (!cotizante.isExisteNovedadCOM() && !cotizante.isExisteNovedadSLN()) {
					cotizanteSel=cotizante;
					tieneDiasLab =true;
				}else if (!tieneDiasLab && cotizante.isExisteNovedadSLN()){
					cotizanteSel=cotizante;
					tieneSln=true;
				}else if (!tieneDiasLab && !tieneSln){
					cotizanteSel=cotizante;
				}
			}
		}
		
		// aplica Conversi&oacute;n Novedad Tarifa al cotizante SLN/COM seleccionado
		if (!tieneDiasLab ){
			aplicarConversionTarifaSLNCOM(cotizanteSel, planilla);
		}
		
		return cotizanteSel;
	}

	
}
