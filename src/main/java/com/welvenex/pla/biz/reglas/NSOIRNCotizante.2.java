package com.welvenex.pla.biz.reglas;

import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.FormaElaboracionType;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.util.ExceptionUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

/*
 * Validation and copy rules for a contributor's payroll entries: checking for
 * negative or zero contributions, cleaning up transfer and retirement records,
 * and deciding whether a zero-contribution case is an error.
 */
public class NSOIRNCotizante extends NSOIRNAbstract {

	private boolean esFechaRadicacionExteriorAnteriorPeriodoSalud(PlanillaCotizanteDTO cotizante,
			Calendar periodoLiquidacionSalud) throws ApplicationException {
		boolean salida = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar fechaRadicacionExterior = Calendar.getInstance();
		// Only a non-empty date string is parsed. It must match yyyy-MM-dd, or the ParseException
		// is wrapped as ApplicationException code 1.
		if (cotizante.getFechaColResidenteExterior() != null && !cotizante.getFechaColResidenteExterior().isEmpty()) {
			Integer mesLiquidacionSalud = null;
			Integer anhoLiquidacionSalud = null;
			Integer mesRadicacionExterior = null;
			Integer anhoRadicacionExterior = null;
			Integer diaRadicacionExterior = null;
			try {
				fechaRadicacionExterior.setTime(format.parse(cotizante.getFechaColResidenteExterior()));
				mesLiquidacionSalud = periodoLiquidacionSalud.get(Calendar.MONTH);
				anhoLiquidacionSalud = periodoLiquidacionSalud.get(Calendar.YEAR);
				mesRadicacionExterior = fechaRadicacionExterior.get(Calendar.MONTH);
				anhoRadicacionExterior = fechaRadicacionExterior.get(Calendar.YEAR);
				diaRadicacionExterior = fechaRadicacionExterior.get(Calendar.DAY_OF_MONTH);
			} catch (ParseException e) {
				throw new ApplicationException(1, e);
			}
			// Returns true when the foreign-residence filing date falls before the health
			// liquidation period. That means a later month of the same or a later year, or day 1
			// of the same month and year. An empty or absent date also yields true. Months are
			// compared apart from years, so a filing in November of one year against a January
			// period of the next year gives false.
			if ((mesLiquidacionSalud.compareTo(mesRadicacionExterior) > 0
					&& anhoLiquidacionSalud.compareTo(anhoRadicacionExterior) >= 0)
					|| ((mesLiquidacionSalud.equals(mesRadicacionExterior))
							&& (anhoLiquidacionSalud.equals(anhoRadicacionExterior))
							&& diaRadicacionExterior.equals(1)))
				salida = true;
		} else
			salida = true;
		return salida;

	}

	/**
	 * retorna la variacion de salario con el mayor dia inicial
	 */
	private VariacionSalarioVO getUltimaVariacionSalario(Collection<VariacionSalarioVO> vars) {
		int max = 0;
		VariacionSalarioVO ultima = null;
		for (VariacionSalarioVO var : vars)
			if (var.getDiaInicial() > max) {
				ultima = var;
				max = var.getDiaInicial();
			}
		return ultima;
	}

	/**
	 * Prepares a paid contributor entry for copying into a new payroll. The previous novelties are
	 * all replaced by the TDE/TDP ones built here, so every other novelty is dropped at the end.
	 */
	private void aplicarReglasCopiaCotizantePlanillaPagada(PlanillaCotizanteDTO cotizante) {
		Collection<NovedadDTO> novsNew = new ArrayList<NovedadDTO>();
		// elimina el valor de la pension si el cotizante tiene novedad de
		// retiro tipo PENSION
		NovedadDTO novedadRetiro = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
		// getTipoRET() is called on any RET novelty found. A RET novelty with a null type would
		// throw here.
		boolean tieneRetiroPension = novedadRetiro != null
				&& novedadRetiro.getTipoRET().equals(SubsistemasNovedadType.PENSION);
		if (tieneRetiroPension) {
			cotizante.getAportesSubsistemas().remove(TipoSubSistemasType.SUBSISTEMA_PENSION);
			cotizante.getAportesSubsistemas().remove(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
			cotizante.getAportesSubsistemas().remove(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
			// TAP is removed together with the pension contributions, so the TAP branch below
			// never runs for a pension retirement.
			cotizante.getMapaNovedades().remove(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones);
		}
		boolean tieneRetiroArp = novedadRetiro != null
				&& novedadRetiro.getTipoRET().equals(SubsistemasNovedadType.RIESGO);
		if (tieneRetiroArp) {
			cotizante.getAportesSubsistemas().remove(TipoSubSistemasType.SUBSISTEMA_ARP);
		}
		// reemplaza las novedades TAE y/o TAP por las de traslado desde otra
		// administradora y actualiza la administradora del aporte
		NovedadDTO nov = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC);
		AporteSubsistemaVO aporteSalud = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		if (nov != null) {
			NovedadDTO newTDE = new NovedadDTO();
			newTDE.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS);
			newTDE.setIdAdministradora(cotizante.getIdAdmSalud());
			newTDE.setCodAdministradora(cotizante.getCodigoAdmSalud());
			newTDE.setNombreAdministradora(cotizante.getNombreAdmSalud());
			// Copying into the new payroll turns a transfer "to" into a transfer "from". The old
			// administrator goes on the new TDE novelty, and the contribution takes the TAE target
			// administrator. This assumes a health contribution exists whenever TAE is present.
			aporteSalud.setIdAdministradora(nov.getIdAdministradora());
			aporteSalud.setCodigoAdministradora(nov.getCodAdministradora());
			aporteSalud.setNombreAdministradora(nov.getNombreAdministradora());
			novsNew.add(newTDE);
		}
		nov = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones);
		if (nov != null) {
			NovedadDTO newTDP = new NovedadDTO();
			newTDP.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones);
			newTDP.setIdAdministradora(cotizante.getIdAdmPension());
			newTDP.setCodAdministradora(cotizante.getCodigoAdmPension());
			newTDP.setNombreAdministradora(cotizante.getNombreAdmPension());
			// This assumes a pension contribution exists whenever TAP is present. A pension
			// retirement cannot reach this point with TAP, since it was removed above.
			aportePension.setIdAdministradora(nov.getIdAdministradora());
			aportePension.setCodigoAdministradora(nov.getCodAdministradora());
			aportePension.setNombreAdministradora(nov.getNombreAdministradora());
			novsNew.add(newTDP);
		}
		// toma el salario de la ultima variacion de la novedad VSP
		nov = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
		if (nov != null && nov.getVariacionesVSP() != null) {
			// Only the variation with the highest start day counts. Variations starting on day 0
			// or less are never chosen, so the salary stays unchanged.
			VariacionSalarioVO vs = getUltimaVariacionSalario(nov.getVariacionesVSP());
			if (vs != null) {
				DatosBasicosCotizanteVO datosBasicos = cotizante.getDatosBasicosCotizanteVO();
				// longValue() drops any fraction. For example, a new salary of 1500000.75 is
				// stored as 1500000.
				datosBasicos.setSalario(new BigDecimal(vs.getNuevoSalario().longValue()));
				datosBasicos.setSalarioIntegral(vs.isIntegral());
			}
		}
		// The novelties are replaced only after TAE, TAP and VSP have been read, because those
		// lookups use the old novelty map.
		cotizante.setNovedades(novsNew);
		if (aporteSalud != null) {
			// IGE and LMA authorizations belong to the paid payroll and are cleared so they are
			// not carried into the copy.
			aporteSalud.setValorAutorizacionIGE(null);
			aporteSalud.setNroAutorizacionIGE(null);
			aporteSalud.setValorAutorizacionLMA(null);
			aporteSalud.setNroAutorizacionLMA(null);
		}
		// establecer siempre el id web cotizantes en 0.
		cotizante.setIdWebSlnComCotizante(0);
	}

	public Collection<PlanillaCotizanteDTO> aplicarReglasCopiaCotizantePlanillaPagada(
			Collection<PlanillaCotizanteDTO> cotizantes) throws ApplicationException {
		return this.aplicarReglasCopiaCotizantePlanillaPagada(cotizantes, null);
	}

	public Collection<PlanillaCotizanteDTO> aplicarReglasCopiaCotizantePlanillaPagada(
			Collection<PlanillaCotizanteDTO> cotizantes, PlanillaAportanteDTO planilla) throws ApplicationException {
		Collection<PlanillaCotizanteDTO> cotizantesAux = new ArrayList<PlanillaCotizanteDTO>();
		PlanillaCotizanteDTO cotizanteSel = null;
		Iterator<PlanillaCotizanteDTO> it = cotizantes.iterator();
		while (it.hasNext()) {
			PlanillaCotizanteDTO cotizante = it.next();
			// The modificado flag is set before processing, so each entry is handled once even if
			// this method runs again on the same collection.
			if (!cotizante.isModificado()) {
				cotizante.setModificado(true);
				NovedadDTO novedadRetiro = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
				boolean tieneRetiroTodos = novedadRetiro != null
						&& novedadRetiro.getTipoRET().equals(SubsistemasNovedadType.TODOS);
				// A positive id means this contributor is linked to one in an earlier payroll. The
				// linked record is resolved and receives the copy rules instead of this one.
				if (cotizante.getIdWebSlnComCotizante() > 0) {// tiene una asociación desde otra planilla previa
					cotizanteSel = aplicarReglasCopiaCotizantePlanillaRecalculos(cotizantes,
							cotizante.getIdWebSlnComCotizante(), planilla);
					this.aplicarReglasCopiaCotizantePlanillaPagada(cotizanteSel);
					if (!tieneRetiroTodos)
						cotizantesAux.add(cotizanteSel);
				} else {
					// Entries with no earlier link and a full retirement are removed from the
					// caller's collection itself, not only left out of the result.
					if (tieneRetiroTodos) { // elimina los cotizantes con
											// retiro TODOS
						it.remove();
						continue;
					} else
						this.aplicarReglasCopiaCotizantePlanillaPagada(cotizante);
					cotizantesAux.add(cotizante);
				}
			}
		}
		return cotizantesAux;
	}

	/**
	 * Valida si el cotizante tiene algún aporte de SS en negativo y si lo tiene
	 * saca una exception del tipo ApplicationException con código 13016
	 * 
	 * @param cotizante
	 * @throws ApplicationException
	 */
	public static void validarNoHayAporteNegativoSS(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		// All negative values are collected and thrown together, so the caller sees every failing
		// subsystem at once. Null values are skipped.
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		if (cotizante.getValorAportePensionObligatoria() != null
				&& cotizante.getValorAportePensionObligatoria().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
							cotizante.getValorAportePensionObligatoria() }));
		if (cotizante.getTotalAporteSalud() != null
				&& cotizante.getTotalAporteSalud().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),
							cotizante.getTotalAporteSalud() }));
		if (cotizante.getValorAporteRiesgo() != null && cotizante.getValorAporteRiesgo().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(), cotizante.getValorAporteRiesgo() }));
		if (!excepciones.isEmpty())
			throw new ApplicationException(excepciones);
	}

	/**
	 * valida que el ibc de pension editado no sea menor que el ibc de salud
	 * 
	 * @param cotizante
	 * @throws ApplicationException
	 */
	public static void validarModificacionPension(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		// This only applies when the pension IBC was edited. Both IBC values must then be
		// non-null, or compareTo fails.
		if (aportePension != null && aportePension.isIbcEditado()
				&& cotizante.getIbcPension().compareTo(cotizante.getIbcSalud()) < 0)
			excepciones.add(new ApplicationException(13051));
		if (!excepciones.isEmpty())
			throw new ApplicationException(excepciones);
	}

	/**
	 * Valida si el cotizante tiene algún aporte de PF en negativo y si lo tiene
	 * saca una exception del tipo ApplicationException con código 13016
	 * 
	 * @param cotizante
	 * @throws ApplicationException
	 */
	public static void validarNoHayAporteNegativoPF(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		if (cotizante.getValorAporteCCF() != null && cotizante.getValorAporteCCF().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(), cotizante.getValorAporteCCF() }));
		if (cotizante.getValorAporteICBF() != null && cotizante.getValorAporteICBF().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_ICBF.getNombre(), cotizante.getValorAporteICBF() }));
		if (cotizante.getValorAporteSENA() != null && cotizante.getValorAporteSENA().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_SENA.getNombre(), cotizante.getValorAporteSENA() }));
		if (cotizante.getValorAporteESAP() != null && cotizante.getValorAporteESAP().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_ESAP.getNombre(), cotizante.getValorAporteESAP() }));
		if (cotizante.getValorAporteMINEDU() != null
				&& cotizante.getValorAporteMINEDU().compareTo(BigDecimal.ZERO) < 0)
			excepciones.add(new ApplicationException(13016,
					new Object[] { TipoSubSistemasType.SUBSISTEMA_MINEDU.getNombre(),
							cotizante.getValorAporteMINEDU() }));
		if (!excepciones.isEmpty())
			throw new ApplicationException(excepciones);
	}

	/**
	 * The SS and PF errors are merged into one exception, so a failure in one group does not hide
	 * the other.
	 */
	public static void validarNoHayAporteNegativo(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		try {
			validarNoHayAporteNegativoSS(cotizante);
		} catch (ApplicationException ae) {
			ExceptionUtils.addAppExceptions(excepciones, ae);
		}
		try {
			validarNoHayAporteNegativoPF(cotizante);
		} catch (ApplicationException ae) {
			ExceptionUtils.addAppExceptions(excepciones, ae);
		}
		if (!excepciones.isEmpty())
			throw new ApplicationException(excepciones);
	}

	public static boolean validarHayAporteSSMayorACero(PlanillaCotizanteDTO cotizante) {
		return validarHayAporteSSMayorACero(cotizante, false);
	}

	/**
	 * FSP solidarity and subsistence count only when incluirFSP is true. A null or zero value
	 * never counts as a contribution.
	 */
	public static boolean validarHayAporteSSMayorACero(PlanillaCotizanteDTO cotizante, boolean incluirFSP) {
		boolean aporteHallado = false;
		if (cotizante.getValorAportePensionObligatoria() != null
				&& cotizante.getValorAportePensionObligatoria().compareTo(BigDecimal.ZERO) > 0)
			aporteHallado = true;
		if (cotizante.getTotalAporteSalud() != null && cotizante.getTotalAporteSalud().compareTo(BigDecimal.ZERO) > 0)
			aporteHallado = true;
		if (cotizante.getValorAporteRiesgo() != null && cotizante.getValorAporteRiesgo().compareTo(BigDecimal.ZERO) > 0)
			aporteHallado = true;
		if (incluirFSP) {
			if (cotizante.getValorAporteFSPSolidaridad() != null
					&& cotizante.getValorAporteFSPSolidaridad().compareTo(BigDecimal.ZERO) > 0)
				aporteHallado = true;
			if (cotizante.getValorAporteFSPSubsistencia() != null
					&& cotizante.getValorAporteFSPSubsistencia().compareTo(BigDecimal.ZERO) > 0)
				aporteHallado = true;
		}
		return aporteHallado;
	}

	/**
	 * ESAP and MINEDU count only when the flag is true. The caller sets it for mora payrolls.
	 */
	public static boolean validarHayAportePFMayorACero(PlanillaCotizanteDTO cotizante, boolean incluirESAPyMINEDU) {
		boolean aporteHallado = false;
		if (cotizante.getValorAporteCCF() != null && cotizante.getValorAporteCCF().compareTo(BigDecimal.ZERO) > 0)
			aporteHallado = true;
		if (cotizante.getValorAporteSENA() != null && cotizante.getValorAporteSENA().compareTo(BigDecimal.ZERO) > 0)
			aporteHallado = true;
		if (cotizante.getValorAporteICBF() != null && cotizante.getValorAporteICBF().compareTo(BigDecimal.ZERO) > 0)
			aporteHallado = true;
		if (incluirESAPyMINEDU) {
			if (cotizante.getValorAporteESAP() != null && cotizante.getValorAporteESAP().compareTo(BigDecimal.ZERO) > 0)
				aporteHallado = true;
			if (cotizante.getValorAporteMINEDU() != null
					&& cotizante.getValorAporteMINEDU().compareTo(BigDecimal.ZERO) > 0)
				aporteHallado = true;
		}
		return aporteHallado;
	}

	/**
	 * Indica si el cotizante tiene algun aporte mayor a cero; si no lo tiene y
	 * la validacion no es opcional, lanza una ApplicationException con codigo
	 * 13015
	 */
	public static boolean validarHayAporteMayorACero(PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planillaAportante) throws ApplicationException {
		TipoEmpresaType tipoEmpresa = TipoEmpresaType.buscarTipoEmpresaTypePorId(
				planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
		boolean esEmpresaPublica = false;
		boolean aporteHallado = false;
		switch (tipoEmpresa) {
		case PUBLICA:
		case MIXTA:
			esEmpresaPublica = true;
			break;
		default:
			break;
		}
		boolean haySLN = cotizante
				.getNovedadForTipo(
						NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null;
		// Public or mixed companies with an SLN novelty skip the check entirely and return false
		// without raising an error.
		if (esEmpresaPublica && haySLN)
			return aporteHallado;
		boolean incluirESAPyMINEDU = planillaAportante.getIdSoiTpPlanilla()
				.equals(TipoPlanillaType.M_MORA.getIdTpPlanilla());
		boolean liquidacionSoloFsp = false;
		// For payrolls not built from a file, FSP counts when the contributor is flagged FSP-only
		// or when both solidarity and subsistence obligations are type R. A missing obligation
		// leaves that path false.
		if (!FormaElaboracionType.ARCHIVO.getIdFormaElaboracion()
				.equals(planillaAportante.getFormaElaboracionPlanilla())) {
			boolean obligaAporteFSP = false;
			if (cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) != null
					&& cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) != null)
				obligaAporteFSP = TipoObligatoriedadType.R
						.equals(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
								.getTpObligatoriedad())
						&& TipoObligatoriedadType.R.equals(cotizante
								.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)
								.getTpObligatoriedad());
			liquidacionSoloFsp = cotizante.isLiquidacionSoloFsp() || obligaAporteFSP;
		} else {
			AporteSubsistemaVO aportePension = cotizante
					.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
			// For file-built payrolls, FSP counts only when the pension administrator code is
			// FSP001.
			if (aportePension != null)
				liquidacionSoloFsp = "FSP001".equals(aportePension.getCodigoAdministradora());
		}
		aporteHallado = validarHayAporteSSMayorACero(cotizante, liquidacionSoloFsp);
		// PF contributions are checked only when no SS contribution was found.
		if (!aporteHallado)
			aporteHallado = validarHayAportePFMayorACero(cotizante, incluirESAPyMINEDU);
		if (!aporteHallado) {
			// An optional UGPP validation never raises an error. The method then just returns
			// false.
			if (!planillaAportante.isValidacionUGPPOpcional()) {
				boolean generarError = false;
				boolean czte30Subtipo06 = cotizante.isCotizanteTipo30Subtipo06();
				if (czte30Subtipo06) {
					generarError = !isAplicaAporteCeroCzte30SubTp6(cotizante, planillaAportante);
				} else {
					// For contributors outside type 30 subtype 06, a zero contribution is allowed
					// only with an SLN novelty whose code is "C", compared ignoring case. Any
					// other case raises code 13015.
					if (cotizante.getNovedadForTipo(
							NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) == null
							|| !cotizante
									.getNovedadForTipo(
											NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada)
									.getTipoSLN().getCodigo().equalsIgnoreCase("C")) {
						generarError = true;
					}
				}
				if (generarError) {
					throw new ApplicationException(13015);
				}
			}
		}
		return aporteHallado;
	}

}
