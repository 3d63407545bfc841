package com.welvenex.pla.biz.reglas;

import com.welvenex.apt.biz.type.TipoAportanteType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteSlnComDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;
import org.apache.log4j.Logger;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.type.FormaElaboracionType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.raltetix.exception.util.ExceptionUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.CategoriaSubsistemaType;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.pla.biz.comparator.CotizantesIngresoRetiroComparator;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import java.util.Collections;
import com.welvenex.pla.biz.constants.CotizanteConstantes;
import com.raltetix.exception.SystemException;
import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.pla.biz.mngr.ConsultaTarifasLiquidacionMngr;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.util.Redondeador;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.cfg.biz.mngr.ConfiguracionAdministradorasMngr;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.cfg.biz.util.DiasHabilesBiz;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;

/**
 * Reglas de validación de los cotizantes de una planilla: nombre, salario, tipo de cotizante,
 * cotizantes repetidos y novedades.
 */
public class NSOIRNCotizante extends NSOIRNAbstract
{
	private static final Logger logger = Logger.getLogger(NSOIRNCotizante.class.getName());

	private static final char[] CARACTERES_ESPACIO =
	{'\t'};

	/**
	 * CCF, ICBF and SENA share the same array instance, so changing one entry affects all three.
	 */
	private static Map<TipoSubSistemasType, NovedadesCotizanteEnPlanillaType[]> cfgEdicionDias = new HashMap<>();
	static
	{
		NovedadesCotizanteEnPlanillaType[] novedadesCCF =
		{ NovedadesCotizanteEnPlanillaType.VACVacaciones, NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA,
				NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,
				NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad,
				NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad,
				NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional };

		cfgEdicionDias.put(TipoSubSistemasType.SUBSISTEMA_CCF, novedadesCCF);
		cfgEdicionDias.put(TipoSubSistemasType.SUBSISTEMA_ICBF, novedadesCCF);
		cfgEdicionDias.put(TipoSubSistemasType.SUBSISTEMA_SENA, novedadesCCF);
	}

	/**
	 * Construye.
	 */
	public NSOIRNCotizante()
	{
		super();
		Arrays.sort(CARACTERES_ESPACIO);
	}

	/***
	 * Valida que el primer nombre del cotizante no sea compuesto.
	 * 
	 * @param cotizante
	 *            cotizante a evaluar
	 * @throws ApplicationException
	 *             si el primer nombre tiene más de una palabra
	 **/
	public void validarNombreCompuesto(final PlanillaCotizanteDTO cotizante) throws ApplicationException
	{
		final String primerNombre = cotizante.getPrimerNombre();
		// Only tab characters split the name. A first name with spaces counts as a single word.
		final StrMatcher matcher = StrMatcher.charSetMatcher(CARACTERES_ESPACIO);
		final StrTokenizer tokenizer = new StrTokenizer(primerNombre, matcher);
		final int longitud = tokenizer.size();

		if (longitud > 1)
		{
			throw new ApplicationException(13060);
		}
	}

	/***
	 * Rn002salario basico, valida que el salario basico no sea nulo o menor a 0
	 * 
	 * @param salarioBasico
	 * @throws ApplicationException
	 *             datos invalidos
	 */
	public void validarRN002SalarioBasico(final BigDecimal salarioBasico) throws ApplicationException
	{

		if (salarioBasico == null)
			throw new ApplicationException(9000);

		// A compareTo result of 1 means zero is greater, so only negative salaries fail. Zero is
		// accepted.
		if (BigDecimal.ZERO.compareTo(salarioBasico) == 1)
			throw new ApplicationException(9000);

	}

	/***
	 * RN003 TopeMinimoSalarioIntegral: valida que el salario no sea inferior al tope integral multiplicado por el SMMLV.
	 *
	 * @param salario
	 *            salario a evaluar
	 * @param smmlv
	 *            smmlv
	 * @param topeIntegral
	 *            cantidad de SMMLV del tope mínimo del salario integral
	 * @throws ApplicationException
	 */
	public void validarRN003TopeMinimoSalarioIntegral(final BigDecimal salario, final BigDecimal smmlv, final BigDecimal topeIntegral)
			throws ApplicationException
	{
		// For example, a topeIntegral of 13 with an smmlv of 1,000,000 gives a minimum of
		// 13,000,000. A salary equal to the minimum passes.
		final BigDecimal minSalarioInt = topeIntegral.multiply(smmlv);
		if (salario.compareTo(minSalarioInt) < 0)
			throw new ApplicationException(9001, new Object[]
			{ minSalarioInt.toString() });
	}

	/***
	 * 3. RN018 TipoDeCotizante, Cuando el tipo de cotizante sea 41 o 43, el tipo y número de identificación del cotizante debe ser diferente del aportante.
	 *
	 * @param cotizante
	 *            cotizante
	 * @param planillaAportante
	 *            planilla aportante
	 * @throws ApplicationException
	 */
	public void validarRN018TipoDeCotizante(final PlanillaCotizanteDTO cotizante, final PlanillaAportanteDTO planillaAportante)
			throws ApplicationException
	{
		// The code must be numeric. A non-numeric value makes parseInt throw
		// NumberFormatException.
		switch (Integer.parseInt(cotizante.getCodTipoCotizante()))
		{
			case 41:
			case 43:
				// The rule only applies when both the identification type and the number equal the
				// aportante's.
				if (cotizante.getIdTipoIdentificacion()
						.equals(planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpIdentificacion())
						&& cotizante.getNroIdentificacion()
								.equals(planillaAportante.getInformacionAportantePlanillaDTO().getNumeroIdentificacion()))
				{
					final StringBuilder stringBuilder = new StringBuilder(cotizante.getPrimerNombre());
					stringBuilder.append(" ").append(cotizante.getPrimerApellido());
					throw new ApplicationException(9018,
							new Object[]
							{ cotizante.getCodTipoIdentificacion(), cotizante.getNroIdentificacion(), stringBuilder.toString().toUpperCase() });
				}
				break;
		}

	}

	/***
	 * 3. RN019 TipoDeCotizante, Cuando el tipo de cotizante sea 42, el tipo y número de identificación del cotizante debe ser igual al aportante.
	 *
	 * @param cotizante
	 *            cotizante
	 * @param planillaAportante
	 *            planilla aportante
	 * @throws ApplicationException
	 */
	public void validarRN019TipoDeCotizante(final PlanillaCotizanteDTO cotizante, final PlanillaAportanteDTO planillaAportante)
			throws ApplicationException
	{
		// Type 42 fails if either the type or the number differs from the aportante's.
		if (Integer.parseInt(cotizante.getCodTipoCotizante()) == 42
				&& (!cotizante.getIdTipoIdentificacion()
						.equals(planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpIdentificacion())
						|| !cotizante.getNroIdentificacion()
								.equals(planillaAportante.getInformacionAportantePlanillaDTO().getNumeroIdentificacion())))
		{
			final StringBuilder stringBuilder = new StringBuilder(cotizante.getPrimerNombre());
			stringBuilder.append(" ").append(cotizante.getPrimerApellido());
			throw new ApplicationException(9019,
					new Object[]
					{ cotizante.getCodTipoIdentificacion(), cotizante.getNroIdentificacion(), stringBuilder.toString().toUpperCase() });
		}

	}

	/***
	 * Validación de obligatoriedad de centro de trabajo. En el caso de los aportantes de tipo independientes, el centro de trabajo es obligatorio y debe
	 * ser un número mayor o igual a 1, salvo para cotizantes con novedad SLN o de comisión.
	 * 
	 * @param cotizante
	 * @param planilla
	 * @throws ApplicationException
	 */
	public static void validarRN030CentroDeTrabajo(final PlanillaCotizanteDTO cotizante, final PlanillaAportanteDTO planilla)
			throws ApplicationException
	{
		String centroTrabajo = null;
		// Only independent aportantes are checked, and records with an SLN or comisión are exempt.
		if (planilla.getInformacionAportantePlanillaDTO().getIdSoiTpAportante()
				.equals(TipoAportanteType.INDEPENDIENTE.getIdTipoAportante()) && !cotizante.isExisteNovedadSLN() && !cotizante.isEsCotizanteCom())
		{
			centroTrabajo = cotizante.getCentroTrabajo();
			if (centroTrabajo == null || centroTrabajo.trim().equals(""))
				throw new ApplicationException(9141);

			try
			{
				// Non-numeric values get the same error as values below 1.
				if (Long.valueOf(centroTrabajo) < 1)
					throw new ApplicationException(9142);
			}
			catch (NumberFormatException nfe)
			{
				throw new ApplicationException(9142);
			}

		}
	}

	public PlanillaCotizanteDTO validarRN004DatosBasicos(PlanillaCotizanteDTO newCotizante, Collection<PlanillaCotizanteDTO> cotizantes,
			final PlanillaAportanteDTO planilla, final boolean multipleARP) throws ApplicationException
	{
		PlanillaCotizanteDTO hallado = null;

		if (hallado != null && hallado.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro) == null
				&& !planilla.getIdSoiTpPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()) && !multipleARP
				&& !newCotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante()))
			throw new ApplicationException(13004);

		return hallado;

	}

	/**
	 * Null IBC values are skipped, so the sums only grow by values that are present.
	 */
	private void sumarIbcCzteRepetidoARP(final PlanillaCotizanteDTO cotizante, final BigDecimal[] sumasIbcs)
	{
		if (cotizante.getIbcPension() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema()
					.intValue() - 1].add(cotizante.getIbcPension());

		if (cotizante.getIbcSalud() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema()
					.intValue() - 1].add(cotizante.getIbcSalud());

		if (cotizante.getIbcCCF() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema()
					.intValue() - 1].add(cotizante.getIbcCCF());

		if (cotizante.getIbcSENA() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema()
					.intValue() - 1].add(cotizante.getIbcSENA());

		if (cotizante.getIbcICBF() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema()
					.intValue() - 1].add(cotizante.getIbcICBF());

		if (cotizante.getIbcESAP() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_ESAP.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_ESAP.getIdSubsistema()
					.intValue() - 1].add(cotizante.getIbcESAP());

		if (cotizante.getIbcMINEDU() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_MINEDU.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_MINEDU.getIdSubsistema()
					.intValue() - 1].add(cotizante.getIbcMINEDU());

		if (cotizante.getIbcFSPSol() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD
					.getIdSubsistema().intValue() - 1].add(cotizante.getIbcFSPSol());

		if (cotizante.getIbcFSPSub() != null)
			sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.getIdSubsistema().intValue() - 1] = sumasIbcs[TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA
					.getIdSubsistema().intValue() - 1].add(cotizante.getIbcFSPSub());

	}

	private void validarCzteRepetidoARP(final PlanillaCotizanteDTO newCotizante, final Collection<PlanillaCotizanteDTO> cotizantes,
			final BigDecimal smmlv) throws ApplicationException
	{
		// There is one slot per subsystem, indexed by subsystem id minus one. Ids must therefore
		// fall between 1 and 10, or the array access throws.
		final BigDecimal[] sumasIbcs = new BigDecimal[10];
		Arrays.fill(sumasIbcs, BigDecimal.ZERO);
		for (PlanillaCotizanteDTO cotizante : cotizantes)
		{
			if (cotizante.equals(newCotizante))
			{
				// Administrators are compared only when both records have one. A null on either
				// side never conflicts.
				if ((newCotizante.getIdAdmPension() != null) && (cotizante.getIdAdmPension() != null)
						&& !newCotizante.getIdAdmPension().equals(cotizante.getIdAdmPension()))
					throw new ApplicationException(13008);

				if ((newCotizante.getIdAdmSalud() != null) && (cotizante.getIdAdmSalud() != null)
						&& !newCotizante.getIdAdmSalud().equals(cotizante.getIdAdmSalud()))
					throw new ApplicationException(13009);
				if ((newCotizante.getIdAdmCCF() != null) && (cotizante.getIdAdmCCF() != null)
						&& !newCotizante.getIdAdmCCF().equals(cotizante.getIdAdmCCF()))
					throw new ApplicationException(13010);

				if ((newCotizante.getIdAdmARP() != null) && (cotizante.getIdAdmARP() != null)
						&& !newCotizante.getIdAdmARP().equals(cotizante.getIdAdmARP()))
					throw new ApplicationException(13007);

				sumarIbcCzteRepetidoARP(cotizante, sumasIbcs);
			}
		}

		// The new record is added after the matching records, so its IBC is summed even when the
		// collection does not contain it.
		sumarIbcCzteRepetidoARP(newCotizante, sumasIbcs);

		for (ObligatoriedadDTO obl : newCotizante.getOpcionesObligatoriedad())
		{
			final BigDecimal topeMax = obl.getMaxIbcCotizadoCantSmmlv();
			final BigDecimal ibcSub = sumasIbcs[obl.getIdSoiSubsistema().intValue() - 1];
			// The cap is a count of SMMLV. For example, a cap of 25 with an smmlv of 1,000,000
			// allows a summed IBC of up to 25,000,000. Anything above that throws. A null cap
			// means the subsystem has no limit.
			if (topeMax != null && topeMax.multiply(smmlv).compareTo(ibcSub) < 0)
			{
				throw new ApplicationException(13011, new Object[]
				{ obl.getMaxIbcCotizadoCantSmmlv() });
			}
		}

	}

	/**
	 * Valida información de cotizantes repetidos para registros normales o de corrección
	 *
	 * @throws ApplicationException
	 */
	public void validarCotizantesRepetido(final Collection<PlanillaCotizanteDTO> cotizantes, final PlanillaAportanteDTO planilla,
			final boolean multipleARP, final boolean validarRN005) throws ApplicationException
	{
		PlanillaCotizanteDTO cotizante = null;
		try
		{
			for (PlanillaCotizanteDTO czte : cotizantes)
			{
				cotizante = czte;
				validarRN004CotizanteCompletoSlnCom(czte, cotizantes, planilla, multipleARP, validarRN005, null, true);
			}
		}
		catch (ApplicationException ae)
		{

			String cuenta = "";
			if (cotizante != null)
			{
				cuenta = cotizante.getCodTipoIdentificacion() + " " + cotizante.getNroIdentificacion();
			}
			// Any rule failure is replaced by a single error that carries the identification of
			// the record being checked. The original error code is not passed on.
			throw new ApplicationException(13086, new Object[]
			{ cuenta });
		}

	}

	/**
	 * Valida información del cotizante repetido
	 *
	 * @throws ApplicationException
	 */
	public void validarRN004CotizanteCompleto(PlanillaCotizanteDTO newCotizante, Collection<PlanillaCotizanteDTO> cotizantes,
			final PlanillaAportanteDTO planilla, final boolean multipleARP, final boolean validarRN005, final boolean aplicaRnYeI)
			throws ApplicationException
	{
		validarRN004CotizanteCompletoSlnCom(newCotizante, cotizantes, planilla, multipleARP, validarRN005, null, aplicaRnYeI);
	}

	/**
	 * Aplica conjunto de reglas que se deben evaluar sobre la planilla para validar los cotizantes repetidos por obligatoriedad para la PILA actual
	 *
	 * @throws ApplicationException
	 */
	public void validarRN004CotizanteCompletoSlnCom(PlanillaCotizanteDTO newCotizante, Collection<PlanillaCotizanteDTO> cotizantes,
			final PlanillaAportanteDTO planilla, final boolean multipleARP, final boolean validarRN005,
			final PlanillaCotizanteSlnComDTO planillaCzteSlnDto, final boolean aplicaRnYeI) throws ApplicationException
	{
		// With multiple cotizante records allowed, only the NEC164 rule runs, and only when a new
		// record is given. The duplicate rules below are skipped.
		if (planilla.isRepCztesMultiples())
		{
			if (newCotizante != null)
			{
				validarCotizantesMultiplesRegistrosNEC164(newCotizante, cotizantes, planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar(), true);
			}
		}
		else
		{
			PlanillaCotizanteDTO hallado = obtenerAnteriorPosibleCzteRepetido(newCotizante, cotizantes);

			NovedadDTO novedadRetiroCzteHallado = null;
			NovedadDTO novedadIngresoCzteNuevo = null;
			NovedadDTO ingresoHallado = null;
			NovedadDTO retiroNuevo = null;
			PlanillaCotizanteSlnComDTO czteSlnDtoHallado = null;

			// When the found record has a comisión or SLN, its retiro is taken from the combined
			// SLN/comisión view built from the collection rather than from the record itself.
			if ((hallado != null) && (hallado.isExisteNovedadCOM() || hallado.isExisteNovedadSLN()))
			{
				czteSlnDtoHallado = PlanillaCotizanteSlnComDTO.buildPlanillaCzteSlnDTO(hallado, cotizantes);
			}

			if (czteSlnDtoHallado != null)
				novedadRetiroCzteHallado = czteSlnDtoHallado.getRetiro();
			else if (hallado != null)
				novedadRetiroCzteHallado = hallado.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);

			if (planillaCzteSlnDto != null)
				novedadIngresoCzteNuevo = planillaCzteSlnDto.getIngreso();
			else if (newCotizante != null)
				novedadIngresoCzteNuevo = newCotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);

			boolean aplicaRN005 = false;
			// On an independent planilla, an independent cotizante may not repeat at all. Any
			// found record throws before the ingreso/retiro checks.
			if (planilla.getIdSoiTpPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla())
					&& newCotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante()))
				aplicaRN005 = true;

			validarSiTieneRetiroYExisteCztePosterior(newCotizante, cotizantes);

			if (hallado != null)
			{
				logger.debug("aplicaRN005->" + aplicaRN005);
				// A repeat is accepted through RN004 only when the earlier record has a retiro and
				// the new one has an ingreso.
				final boolean aplicaRN004 = (novedadIngresoCzteNuevo != null) && (novedadRetiroCzteHallado != null);

				final boolean isCotizanteTp51 = newCotizante.isCotizanteTipo51() || hallado.isCotizanteTipo51();
				
				if (aplicaRN005)
					throw new ApplicationException(13004);

				if (aplicaRN004)
				{
					// Both the retiro and the ingreso must cover all subsystems. A partial novedad
					// rejects the repeat.
					if (!novedadRetiroCzteHallado.getTipoRET().equals(SubsistemasNovedadType.TODOS)
							|| !novedadIngresoCzteNuevo.getTipoING().equals(SubsistemasNovedadType.TODOS))
						throw new ApplicationException(13005);

					// The retiro day must be strictly before the ingreso day. For example, a
					// retiro on day 15 and an ingreso on day 15 are rejected, while an ingreso on
					// day 16 passes.
					if (novedadRetiroCzteHallado.getDiaRET().compareTo(novedadIngresoCzteNuevo.getDiaING()) >= 0)
						throw new ApplicationException(13006);

				}
				else
				{
					// Without the retiro/ingreso pair, only a cotizante of type 51 on either
					// record may repeat.
					if (!isCotizanteTp51)
						throw new ApplicationException(13004);
					
					// For type 51 with no retiro on the earlier record, the earlier record must
					// have an ingreso and the new record a retiro.
					if (novedadRetiroCzteHallado == null)
					{
						ingresoHallado = hallado.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
						retiroNuevo = newCotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);

						if (ingresoHallado == null || retiroNuevo == null)
						{
							throw new ApplicationException(13004);
						}
					}
				}
			}
		}

		// These rules run in both branches, after the duplicate checks.
		if (aplicaRnYeI)
		{
			aplicarRNTpPnllaYeI(newCotizante, planilla);
		}

	}

	/**
	 * Valida los cotizantes con múltiples registros en el periodo de liquidación. Entre los registros del mismo tipo y número de identificación sin
	 * novedades, no puede haber más de un colombiano, ni más de un residente en el exterior, ni un residente en el exterior con fecha de radicación
	 * anterior al periodo de salud junto con cualquier otro registro.
	 * 
	 * @param newCotizante
	 * @param cotizantes
	 * @param periodoLiquidacionSalud
	 * @param liquidacionEnLinea
	 * @throws ApplicationException
	 */
	public void validarCotizantesMultiplesRegistrosNEC164(PlanillaCotizanteDTO newCotizante, Collection<PlanillaCotizanteDTO> cotizantes,
			final Calendar periodoLiquidacionSalud, final boolean liquidacionEnLinea) throws ApplicationException
	{
		DatosBasicosCotizanteVO cotizanteNuevo = newCotizante.getDatosBasicosCotizanteVO();
		int czteSinNovedadesColombiano = 0;
		int czteSinNovedadesExterior = 0;
		int czteSinNovedadesExteriorFechaRadAnterior = 0;

		// When the new record has a null novedades list, nothing is counted and no rule is
		// applied.
		if (newCotizante.getNovedades() != null)
		{
			// A new record with any listed novedad ends the validation at once. Only records
			// without novedades are limited.
			if (!tieneNovedadAusentismo(newCotizante))
			{
				if (newCotizante.getColombianoResidenteExterior().equals("X"))
				{
					if(esFechaRadicacionExteriorAnteriorPeriodoSalud(newCotizante, periodoLiquidacionSalud))
					{
						czteSinNovedadesExteriorFechaRadAnterior++;
					}
					else
					{
						czteSinNovedadesExterior++;
					}
				}
				else
				{
					czteSinNovedadesColombiano++;
				}
			}
			else
				return;

			// Adds the other records with the same identification type and number that carry no
			// listed novedad. When liquidating online, the entry with the same web id as the new
			// record is skipped so the new record is not counted twice.
			for (PlanillaCotizanteDTO cotizante : cotizantes)
			{
				if (newCotizante.getIdWebCotizante() == cotizante.getIdWebCotizante() && liquidacionEnLinea)
					continue;

				if (cotizanteNuevo.getIdTipoIdentificacion().equals(cotizante.getDatosBasicosCotizanteVO().getIdTipoIdentificacion())
						&& cotizanteNuevo.getNroIdentificacion().equals(cotizante.getDatosBasicosCotizanteVO().getNroIdentificacion()))
				{
					if (!tieneNovedadAusentismo(cotizante))
					{
						if (cotizante.getColombianoResidenteExterior().equals("X"))
						{
							if(esFechaRadicacionExteriorAnteriorPeriodoSalud(cotizante, periodoLiquidacionSalud))
							{
								czteSinNovedadesExteriorFechaRadAnterior++;
							}
							else
							{
								czteSinNovedadesExterior++;
							}
						}
						else
						{
							czteSinNovedadesColombiano++;
						}
						continue;
					}
				}
			}

			// Counts include the new record. A foreign resident with a filing date before the
			// health period must be the only record without novedades. For example, one such
			// record plus one Colombian record gives counts 1 and 1, which is rejected. Two such
			// records are also rejected.
			if (czteSinNovedadesExteriorFechaRadAnterior > 1 || (czteSinNovedadesExteriorFechaRadAnterior > 0 && (czteSinNovedadesColombiano > 0 || czteSinNovedadesExterior > 0)))
			{
				throw new ApplicationException(13146);
			}
				
			// Only the group the new record belongs to is checked here. A new foreign-resident
			// record fails when two foreign-resident records without novedades exist, and a new
			// Colombian record fails when two Colombian records exist.
			if ((newCotizante.getColombianoResidenteExterior().equals("X") && czteSinNovedadesExterior > 1)
					|| (!newCotizante.getColombianoResidenteExterior().equals("X") && czteSinNovedadesColombiano > 1))
				throw new ApplicationException(13145);
		}

	}

	private boolean tieneNovedadAusentismo(PlanillaCotizanteDTO cotizante)
	{
		boolean existeNovedadAusentismo = false;
		for (NovedadDTO nov : cotizante.getNovedades())
		{
			switch (nov.getTipoNovedad())
			{
				case VACVacaciones:
				case LMALicenciaDeMaternidadOPaternidad:
				case IGEIncapacidadTemporalPorEnfermedad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
				case VSPVariacionPermanenteDeSalario:
				case VSTVariacionTransitoriaDeSalario:
				case INGIngreso:
				case RETRetiro:
				case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				case COMComision:
				case LR_LICENCIAREMUNERADA:
					// Besides absences, the list includes ingreso, retiro, salary variations and
					// comisión, so any of these counts as a novedad. Other types leave the record
					// counted as having none.
					existeNovedadAusentismo = true;
					break;
			}
			if (existeNovedadAusentismo)
				break;
		}
		return existeNovedadAusentismo;
	}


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
			// liquidation period. That means the period month is later, counting years, or day 1
			// of the same month and year. An empty or absent date also yields true. Months are
			// compared together with years, so a filing in November of one year against a January
			// period of the next year gives true.
			if ((anhoLiquidacionSalud * 12 + mesLiquidacionSalud > anhoRadicacionExterior * 12 + mesRadicacionExterior)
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
	
	/**
	 * Metodo encargado de indicar si el Cotizante 30 Subtipo 06 no requiere aportes
	 * @param cotizante
	 * 
	 * @return boolean
	 */
	public static boolean isAplicaAporteCeroCzte30SubTp6(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante){
		boolean isCheckAportanteSecretaria = (planillaAportante.getNormatividad() != null && planillaAportante.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6) && planillaAportante.getNormatividad().get(NormatividadType.SECRETARIA_SUBTIPO6));
		boolean isAportanteNormatividad3006Secretarias = (planillaAportante.getNormatividad() != null && planillaAportante.getNormatividad().containsKey(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS) && planillaAportante.getNormatividad().get(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS));

		boolean aplicaPlanilla = TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) || 
				TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) ||
				TipoPlanillaType.M_MORA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) ||
				(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) &&
				(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanillaAsociada())||
						TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanillaAsociada())));
		
		boolean isAplicaNovedades = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null;
		
		return isAplicaNovedades && isCheckAportanteSecretaria && isAportanteNormatividad3006Secretarias && aplicaPlanilla;
	}
	
	/**
	 * Metodo encargado de validar que haya aporte para la liquidacion de una planilla de suspension contrato
	 * 
	 * @param cotizante
	 * @param planillaAportante
	 * @throws ApplicationException
	 */
	public static void validarHayAporteValidoSLN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException{
		boolean aporteHallado=false;
		TipoEmpresaType tipoEmpresa = TipoEmpresaType.buscarTipoEmpresaTypePorId(planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
		boolean esEmpresaPublica=false;
		// PUBLICA deliberately falls through to MIXTA so both set the flag; the default branch
		// leaves private and other company types as non-public. A null tipoEmpresa would throw
		// NullPointerException at this switch.
		switch(tipoEmpresa){
			case PUBLICA:
			case MIXTA:
				esEmpresaPublica = true;
			default:
				break;
		}
		// Public and mixed companies skip the whole check, so they never get error 13015 from this
		// method.
		if(!esEmpresaPublica){
			for (AporteSubsistemaVO aporte : cotizante.getAportes()) {
				if(aporte.getCodigoAdministradora() != null &&
				   aporte.getValorAporteSubsistema()!=null && 
				   aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO)>=0){
					aporteHallado=true;
					break;
				}
			}
			if(!aporteHallado){

				boolean formaElaboracion = FormaElaboracionType.ARCHIVO.getIdFormaElaboracion().equals(planillaAportante.getFormaElaboracionPlanilla()); 
				boolean generarError = false;

				if(formaElaboracion){
					boolean czte30Subtipo06 = cotizante.isCotizanteTipo30Subtipo06();
					if(czte30Subtipo06){
						// Los cotizantes 3006 de archivo solo generan error fuera de la evaluacion de cotizantes multiples
						if(!planillaAportante.isEvaluacionArchivoCztesMultiples() ){
							generarError = true;
						}
					} else {
						NovedadDTO novedadSLN=cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
						// An SLN whose type code is "C", in any letter case, excuses the missing
						// aporte; any other SLN type, or no SLN at all, raises the error.
						// getTipoSLN() is dereferenced without a null check, so an SLN novelty
						// with no type throws NullPointerException.
						if (novedadSLN == null || (novedadSLN!=null && !novedadSLN.getTipoSLN().getCodigo().equalsIgnoreCase("C"))){
							generarError = true;
						}
					}
				} else {
					NovedadDTO novedadSLN=cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
					if (novedadSLN == null || (novedadSLN!=null && !novedadSLN.getTipoSLN().getCodigo().equalsIgnoreCase("C"))){
						generarError = true;
					}
				}
				
				if (generarError){
					throw new ApplicationException(13015);
				}
			}
		}
	}
	
	/**
	 * Metodo Encargado de validar que hallan aportes diferentes a cero para las liquidaciones de la planilla J
	 * 
	 * @param cotizante
	 * @param planillaAportante
	 * @throws ApplicationException
	 */
	public static void validarHayAporteMayorACeroPlanillasJX(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException{
		TipoEmpresaType tipoEmpresa = TipoEmpresaType.buscarTipoEmpresaTypePorId(planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
		boolean esEmpresaPublica=false;
		switch(tipoEmpresa){
			case PUBLICA:
			case MIXTA:
				esEmpresaPublica = true;
			default:
				break;
		}
		
		boolean haySLN = (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null);
		
		// Only the combination public or mixed company plus an SLN novelty skips the check; a
		// public company without SLN, or a private one with SLN, is still validated.
		if(!(esEmpresaPublica && haySLN)){
			boolean incluirESAPyMINEDU = true;
			boolean incluirFSP = true;
			boolean aporteHallado=false;
			
			// Seguridad social is checked first with FSP included, and parafiscales, including
			// ESAP and MINEDU, are checked only when no SS aporte above zero was found.
			aporteHallado = validarHayAporteSSMayorACero(cotizante, incluirFSP);
			if(!aporteHallado){
				aporteHallado = validarHayAportePFMayorACero(cotizante, incluirESAPyMINEDU);
			}
			if(!aporteHallado){
                NovedadDTO novedadSLN=cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
                // As in validarHayAporteValidoSLN, an SLN of type "C" allows a planilla with no
                // aporte above zero.
                if (novedadSLN == null || (novedadSLN!=null && !novedadSLN.getTipoSLN().getCodigo().equalsIgnoreCase("C"))){
                    throw new ApplicationException(13015);
                }
			}
		}	
	}
	
	/**
	 * Metodo encargado de validar que hallan aportes diferentes a cero para las liquidaciones del registro R
	 * 
	 * @param cotizante
	 * @param incluirESAPyMINEDU
	 * @throws ApplicationException
	 */
	public static void validarHayAporteMayorACeroRegistroR(PlanillaCotizanteDTO cotizante, boolean incluirESAPyMINEDU) throws ApplicationException{
		boolean aporteHallado=false;
		boolean liquidacionSoloFsp=false;
		boolean obligaAporteFSP=false;
		
		if(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) != null &&
		   cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) != null){
			// FSP obligation applies only when both solidaridad and subsistencia are present and
			// both are R; if either is missing the flag stays false.
			obligaAporteFSP = 
					(TipoObligatoriedadType.R.equals(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getTpObligatoriedad()) && 
				    TipoObligatoriedadType.R.equals(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).getTpObligatoriedad()));
		}
		
		liquidacionSoloFsp = (cotizante.isLiquidacionSoloFsp() || obligaAporteFSP);
		
		if(!liquidacionSoloFsp){
		    AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		    if(aportePension!=null){
		        // A pension aporte whose administradora code is "FSP001" is also treated as
		        // FSP-only liquidation, even when neither the DTO flag nor the obligatoriedades
		        // say so.
		        liquidacionSoloFsp = "FSP001".equals(aportePension.getCodigoAdministradora());
		    }
		}
		
		// The FSP-only result is passed as the incluirFSP flag of validarHayAporteSSMayorACero, so
		// FSP is counted only in that case.
		aporteHallado = validarHayAporteSSMayorACero(cotizante, liquidacionSoloFsp);
		
		if(!aporteHallado){
			aporteHallado = validarHayAportePFMayorACero(cotizante, incluirESAPyMINEDU);
		}
		
		// Unlike the J and X planillas, the R register has no SLN exception; having no aporte
		// above zero always raises 13015.
		if(!aporteHallado){
			throw new ApplicationException(13015);
		}
	}
	
	/**
	 * Metodo encargado de validar que se indique la administradora de ARP cuando su obligatoriedad es R
	 * 
	 * @param cotizante
	 * @throws ApplicationException
	 */
	public static void validarARPRequerida(PlanillaCotizanteDTO cotizante, Integer idSoiAdministradoraARP, ObligatoriedadDTO obligatoriedadDTO) throws ApplicationException{
		// Both null and 0 count as "no ARP administradora", but only when the obligatoriedad is R.
		// The order of the branches below matters: ingreso plus retiro of riesgo must be tested
		// before each one alone.
		if (obligatoriedadDTO.getTpObligatoriedad().compareTo(TipoObligatoriedadType.R) == 0 &&
			(idSoiAdministradoraARP==null || idSoiAdministradoraARP==0)){				

			// El error depende de las novedades de ingreso y retiro de riesgo del cotizante
			boolean  novIR=false, novRR=false;
			if(cotizante.getNovedades()!=null){
				NovedadDTO novI= cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
				NovedadDTO novR= cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
				// equals is called on getTipoING(), so a null ingreso type throws
				// NullPointerException instead of counting as non-riesgo.
				if(novI!=null && novI.getTipoING().equals(SubsistemasNovedadType.RIESGO)){
					novIR = true;
				}
				if(novR!=null && novR.getTipoRET().equals(SubsistemasNovedadType.RIESGO)){
					novRR = true;
				}
			}
			
			if (novRR && novIR ){
				throw new ApplicationException(13050);
			} 
			else if (novRR ) {
				throw new ApplicationException(13053);
			}
			else if (novIR){
				throw new ApplicationException(13052);
			}
			else{
				// With no riesgo ingreso or retiro, or no novelties at all, the generic 13019
				// error is raised.
				throw new ApplicationException(13019); 				
			}						
		}		
	}
	
	/**
	 * Metodo encargado de eliminar los aportes de subsistemas para los que la obligatoriedad no aplica
	 * Si la obligatoriedad es N el subsistema se elimina del mapa de aportes. Solo se tiene en cuenta el
	 * subsistema en el mapa de aportes cuando el tipo de obligatoriedad es diferente a N.
	 * 
	 * @param cotizante
	 * @param obligatoriedades
	 */
	public static void eliminarAportesObligatoriedadNoAplica(PlanillaCotizanteDTO cotizante, Collection<ObligatoriedadDTO> obligatoriedades){
		    TipoSubSistemasType tipoSubsistema;
		    if(cotizante.getMapaAportes()!=null){
				// Only obligatoriedad N removes an entry. The mapa is changed in place, and
				// obligatoriedades must not be null when the mapa exists.
				for (ObligatoriedadDTO obligatoriedad : obligatoriedades) {
                    tipoSubsistema = TipoSubSistemasType.getTipoSubSistemasXId(obligatoriedad.getIdSoiSubsistema());
                    if(obligatoriedad.getTpObligatoriedad().equals(TipoObligatoriedadType.N)){
                        if(cotizante.getMapaAportes().containsKey(tipoSubsistema)){
						    cotizante.getMapaAportes().remove(tipoSubsistema);	
                        }
					}
				}
			}
	}
	/**
	 * Metodo encargado de eliminar el salario para el registro de plamillas tipo J
	 * @param cotizante
	 */
	public static void eliminarSalarioPlanillaJ(PlanillaCotizanteDTO cotizante){
		if(cotizante.getSalario()!=null){
			// The salario is set to zero rather than removed.
			cotizante.borrarSalarioPlanillaJ(BigDecimal.ZERO);
		}
	}
	
	/** Metodo encargado de limpiar las novedades del cotizante cuando la planilla 
	 * sea una planilla tipo J.
	 * @param cotizante
	 */
	public static void eliminarAporteVoluntarioPensionesPlanillaJ(PlanillaCotizanteDTO cotizante){
		if(cotizante.getNovedades()!=null){
			// All novedades are replaced with an empty list, not only voluntary pension ones. A
			// null list stays null.
			cotizante.setNovedades(new ArrayList<NovedadDTO>());
		}
	}

	
	// ************************* Metodos Necesarios para Registro N ******************************************************** //
	
	
	public boolean esEdicionDiasPermitidaParaSubsistema(TipoSubSistemasType subsistema, Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> novedadesCotizante){
		return esEdicionDiasPermitidaParaSubsistema(subsistema, novedadesCotizante, false);
	}
	
	/**
	 * A subsistema with no entry in cfgEdicionDias, or a null novedades map, always allows editing
	 * days. Otherwise at least one configured novelty must be present. isRepCztesMultiples
	 * overrides every case and returns true.
	 */
	public boolean esEdicionDiasPermitidaParaSubsistema(TipoSubSistemasType subsistema, Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> novedadesCotizante, boolean isRepCztesMultiples){
		boolean resultado = true;
		
		NovedadesCotizanteEnPlanillaType[] novsPermitenEdicion = cfgEdicionDias.get(subsistema);
		
		if(novsPermitenEdicion!=null){
			if(novedadesCotizante!=null){
				boolean hallada = false;
				// The loop doesn't stop at the first match; the result is the same either way.
				for (int i = 0; i < novsPermitenEdicion.length; i++) {
					if(novedadesCotizante.get(novsPermitenEdicion[i])!=null){
						hallada = true;
					}
				}
				if(!hallada){
					resultado = false;
				}
			}
		}
		
		return resultado || isRepCztesMultiples;
	}
	
	public void validarEdicionDiasPFPermitido(PlanillaCotizanteDTO cotizante)throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		
		// Only parafiscales aportes whose days were edited are checked. All failures are gathered
		// and thrown together so the caller sees every subsystem at once.
		for(AporteSubsistemaVO aporteSubsistemaVO : cotizante.getAportes()){
			if(aporteSubsistemaVO.getTipoSubSistemasType().getCategoriaSubsistemaType().equals(CategoriaSubsistemaType.PARAFISCALES) 
					&& aporteSubsistemaVO.isDiasEditado()){
				boolean permitirEdicion = this.esEdicionDiasPermitidaParaSubsistema(aporteSubsistemaVO.getTipoSubSistemasType(), cotizante.getMapaNovedades(), cotizante.isRepCztesMultiples());
				if(!permitirEdicion){
					excepciones.add(new ApplicationException(13061, 
							new Object[]{aporteSubsistemaVO.getTipoSubSistemasType()}));
				}
			}
		}
		
		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}
	
	public void validarDiasRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, boolean archivo, CategoriaSubsistemaType categoriaSubsistema) throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		int minimo = 0;
		
			if(cotizante.getMapaAportes()!=null){
				for (AporteSubsistemaVO aporte : cotizante.getMapaAportes().values()) {
					// Valid day range is 0 to 30 inclusive; for example 31 or -1 gives 13003 with
					// the name, 0 and 30 as parameters. Null day counts are skipped. The archivo
					// parameter isn't used here.
					if(aporte.getNroDiasSubsistema()!= null && 
							aporte.getTipoSubSistemasType().getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& ((aporte.getNroDiasSubsistema() < minimo) || (aporte.getNroDiasSubsistema() > 30))){
						
						excepciones.add(new ApplicationException(13003, 
														new Object[]{	aporte.getTipoSubSistemasType().getNombre(),
																	minimo, 
																	30	
																 }));
					}
				}
			}
		

		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}
	
	public void validarIBCRegistroAPlanillaN(PlanillaCotizanteDTO cotizante,CategoriaSubsistemaType categoriaSubsistema) throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

			if(cotizante.getMapaAportes()!=null){
				for (AporteSubsistemaVO aporte : cotizante.getMapaAportes().values()) {
					if(aporte.getIbcSubsistema() != null
							&& aporte.getTipoSubSistemasType()
									.getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& aporte.getIbcSubsistema().compareTo(new BigDecimal(0)) < 0) {
						
						excepciones.add(new ApplicationException(13062, 
								                    new Object[] { aporte.getTipoSubSistemasType().getNombre(), 0}));
					}
				}
			}

		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}	
	
	public void validarCotizacionRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla, CategoriaSubsistemaType categoriaSubsistema) throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

		    if(cotizante.getMapaAportes()!=null){
				for (AporteSubsistemaVO aporte : cotizante.getMapaAportes().values()) {
					if(aporte.getValorAporteSubsistema() != null
							&& aporte.getTipoSubSistemasType()
									.getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& aporte.getValorAporteSubsistema()
									.compareTo(new BigDecimal(0)) < 0) {
						
						excepciones.add(new ApplicationException(13071, 
								                    new Object[] { aporte.getTipoSubSistemasType().getNombre(), 0}));
					}
					
					if(aporte.getValorAporteSubsistema() != null
							&& aporte.getTipoSubSistemasType()
									.getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& aporte.getValorAporteSubsistema().compareTo(aporte.getIbcSubsistema()) > 0
							&& !CotizanteValidator.verificarSiDebeValidarObjetosSLN(cotizante, planilla)) {
						
						excepciones.add(new ApplicationException(13063, 
								                    new Object[] { aporte.getTipoSubSistemasType().getNombre()}));
					}					
				}
			}


		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}	
	
	public void validarSalarioRegistroAPlanillaN(PlanillaCotizanteDTO cotizante) throws ApplicationException{			
		BigDecimal salario  = cotizante.getSalario();
		// El salario negativo no se valida para el cotizante 40
		if(!cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
			if(salario.compareTo(BigDecimal.ZERO) < 0){
				throw new ApplicationException(13064);
			}
		}
	}
	
	private void validarAdministradorasRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, 
			CategoriaSubsistemaType categoriaSubsistema, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException{
		
		CfgAdministradorasCoherence cfgAdmins = new CfgAdministradorasCoherence();
		
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		
		// S: Se itera por cada aporte del cotizante
		for(AporteSubsistemaVO aporte : cotizante.getAportes()){
			Integer idAdmin = aporte.getIdAdministradora();
	
			boolean isAporteCategoria = aporte.getTipoSubSistemasType().getCategoriaSubsistemaType()
					.equals(categoriaSubsistema);
			if(isAporteCategoria && idAdmin != null) {
				
				// S: Consulta administradoras
				AdministradoraVO adminVO = cfgAdmins.consultarAdministradoraXId(idAdmin);
				// A merged administradora (fusionada == 1) reports the administradora it was
				// merged into and the merge date. The merged id must resolve, or getNombreMostrar
				// throws.
				if(adminVO != null && adminVO.getFusionada() == 1){
					AdministradoraVO adminFusionadaVO = cfgAdmins.consultarAdministradoraXId(adminVO.getIdNuevaAdministradora());
					
					excepciones.add(new ApplicationException(13076, 
								new Object[] { adminVO.getNombreMostrar(), adminFusionadaVO.getNombreMostrar(),
											adminVO.getFechaFusion().getTime() }));
				} else if (adminVO != null){
					
					if(adminVO.getVigente() == 0) {
						excepciones.add(new ApplicationException(13077, new Object[] { adminVO.getNombreMostrar() }));					
					}else if((Integer.valueOf(planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoString())).compareTo(Integer.valueOf(adminVO.getPeriodoInicio())) < 0 || 
							 (Integer.valueOf(planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoString())).compareTo(Integer.valueOf((adminVO.getPeriodoFinNotNull()))) > 0){
						
						excepciones.add(new ApplicationException(13077, new Object[] { adminVO.getNombreMostrar() }));
					}
				}
			}
		}
		
		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		} 
	}
	
	public void validarAdministradorasSSRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException{
		
		validarAdministradorasRegistroAPlanillaN(cotizante, CategoriaSubsistemaType.SEGURIDAD_SOCIAL, planillaAportanteDTO);
	}
	
	public void validarAdministradorasPFRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException{
		
		validarAdministradorasRegistroAPlanillaN(cotizante, CategoriaSubsistemaType.PARAFISCALES, planillaAportanteDTO);
	}
	
	private Collection<PlanillaCotizanteDTO> obtenerPosiblesCztesRepetidos(PlanillaCotizanteDTO cotizante, Collection<PlanillaCotizanteDTO> listado)throws ApplicationException{
		ArrayList<PlanillaCotizanteDTO> cztesRepetidos = new ArrayList<PlanillaCotizanteDTO>();
		
		// Matching uses equals, so what counts as "repeated" depends on
		// PlanillaCotizanteDTO.equals; the cotizante itself matches too when it is in the listado.
		// Clones are returned so the sorting and later changes don't affect the listado entries,
		// and an entry that can't be cloned is left out.
		for (PlanillaCotizanteDTO czte : listado) {
			if(czte.equals(cotizante)){
				try {
					cztesRepetidos.add(czte.clone());
				} catch (CloneNotSupportedException e) {
					// Ignorar
				}
			}
		}
		
		// The comparator gets the full listado and orders the repeated cotizantes by ingreso and
		// retiro.
		Collections.sort(cztesRepetidos, new CotizantesIngresoRetiroComparator(listado));
		
		return cztesRepetidos;
	}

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
	public  void aplicarConversionTarifaSLNCOM(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException{
		ConsultaTarifasLiquidacionMngr consultaTarifasMngr	= null;
		AporteSubsistemaVO aportePension 					= null;
		AporteSubsistemaVO aporteFSPSub 					= null;
		AporteSubsistemaVO aporteFSPSol 					= null;
		AporteSubsistemaVO aporteSalud						= null;
		AporteSubsistemaVO aporteCCF	 					= null;
		Collection<BigDecimal> tarifasFSP 					= null;
		Collection<BigDecimal> tarifasCCF 					= null;

		aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		consultaTarifasMngr = new ConsultaTarifasLiquidacionMngr();
		if(planilla != null && aportePension!= null){
			// The FSP tarifas depend on the pension IBC and the non-salud liquidation period, so
			// solidaridad and subsistencia are only set when a pension aporte and a planilla
			// exist.
			tarifasFSP = consultaTarifasMngr.consultarTarifasFSP(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD,  aportePension.getIbcSubsistema(), planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
			// An empty result leaves any existing solidaridad aporte unchanged; otherwise only the
			// first tarifa is used.
			if(tarifasFSP.size()>0){
				aporteFSPSol = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
				if(aporteFSPSol == null) {
					// A new solidaridad aporte inherits its administradora from pension; an
					// existing one keeps its own administradora.
					aporteFSPSol = new AporteSubsistemaVO();
					aporteFSPSol.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
					aporteFSPSol.setIdAdministradora(aportePension.getIdAdministradora());
				}
				aporteFSPSol.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifasFSP).get(0));
				// IBC, unrounded IBC and days are all copied from pension, so this step must run
				// after the pension aporte is final.
				aporteFSPSol.setIbcSubsistema(aportePension.getIbcSubsistema());
				//Se toma el IBC sin redondear de pension.
				aporteFSPSol.setIbcSinRedondeo(aportePension.getIbcSinRedondeo());
				aporteFSPSol.setNroDiasSubsistema(aportePension.getNroDiasSubsistema());
				// Marks the IBC as not edited, since it is derived from pension.
				aporteFSPSol.setIbcEditado(false);
				cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteFSPSol);
			}
			// Subsistencia follows the same rule as solidaridad, using the same pension IBC and
			// period.
			tarifasFSP = consultaTarifasMngr.consultarTarifasFSP(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aportePension.getIbcSubsistema(), planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
			if(tarifasFSP.size()>0){
				aporteFSPSub = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
				if(aporteFSPSub == null) {
					aporteFSPSub = new AporteSubsistemaVO();
					aporteFSPSub.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
					aporteFSPSub.setIdAdministradora(aportePension.getIdAdministradora());
				}
				aporteFSPSub.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifasFSP).get(0));
				aporteFSPSub.setIbcSubsistema(aportePension.getIbcSubsistema());
				aporteFSPSub.setIbcSinRedondeo(aportePension.getIbcSinRedondeo());
				aporteFSPSub.setNroDiasSubsistema(aportePension.getNroDiasSubsistema());
				aporteFSPSub.setIbcEditado(false);
				cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteFSPSub);
			}
		}

		aporteSalud = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		// As with FSP and CCF, the salud tarifa is converted only when there is a planilla.
		if(planilla != null && aporteSalud != null){
			ObligatoriedadDTO obligatoriedadDTO=new ObligatoriedadDTO();
			obligatoriedadDTO.setIdSoiAportante(null);
			obligatoriedadDTO.setIdSoiTpCotizante(cotizante.getIdTipoCotizante());
			obligatoriedadDTO.setIdSoiSubtpCotizante(cotizante.getIdSubtipoCotizante());
			obligatoriedadDTO.setIdSoiSubsistema(aporteSalud.getTipoSubSistemasType().getIdSubsistema());
			// Looked up with the current date rather than the planilla period; the first tarifa is
			// taken without a size check, so an empty result would throw.
			Collection<BigDecimal> tarifaSalud = consultaTarifasMngr.consultarTarifasAdministradora(obligatoriedadDTO, planilla, aporteSalud.getIdAdministradora(), Calendar.getInstance(), cotizante);
			aporteSalud.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifaSalud).get(0));
			cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD, aporteSalud);
		}

		// Skipped when planilla is null. CCF tarifas are converted only for cooperativas de
		// trabajo asociado or for classes D and PYME.
		if (planilla != null && ((planilla.getInformacionAportantePlanillaDTO().getIdSoiTpAportante()
				.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante())) ||
				(planilla.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()
						.equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante())) ||
				(planilla.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()
						.equals(TipoClaseAportanteType.CPYME.getIdSoiClaseAportante())))) {
			aporteCCF = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
			if (aporteCCF != null) {
				LiquidacionCotizanteMngr liquidacionCzteMngr = new LiquidacionCotizanteMngr();
				// Whether Ley 590 applies to the cotizante type changes the CCF tarifas that are
				// queried.
				boolean tpCzteAplicaLey590 = liquidacionCzteMngr.tipoCzteAplicaLey590(cotizante, planilla);
				consultaTarifasMngr.setCotizante(cotizante);
				tarifasCCF = consultaTarifasMngr.consultarTarifasCCF(cotizante.getDatosBasicosCotizanteVO(), planilla,tpCzteAplicaLey590);
				// The tarifa is applied only when exactly one CCF tarifa matches; zero or several
				// matches leave the existing tarifa unchanged.
				if (tarifasCCF.size() == 1) {
					aporteCCF.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifasCCF).get(0));
					cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF, aporteCCF);
				}
			}
		}


	}

	/**
	 * Raises 13092 when an entry equal to the cotizante, with the same cotizante type code,
	 * differs from it in its Ley 1607 flag.
	 */
	public  void validarRN005ExoneradoParafiscales(PlanillaCotizanteDTO cotizante, Collection<PlanillaCotizanteDTO> listado) throws ApplicationException {
		Integer czteLey1607=0;
		Integer cotizanteLey1607=0;

		for (PlanillaCotizanteDTO czte:listado) {
			// Matching uses equals, so the cotizante itself in the list always agrees with itself;
			// only other entries that are equal but distinct objects can conflict.
			if (czte.equals(cotizante) && cotizante.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(czte.getDatosBasicosCotizanteVO().getCodTipoCotizante())) {
				czteLey1607=czte.isCotizanteLey1607() ?1:0;
				cotizanteLey1607=cotizante.isCotizanteLey1607() ?1:0;
				if (!czteLey1607.equals(cotizanteLey1607))
					throw new ApplicationException(13092);
			}
		}
	}

	/**
	 * Valida que el IBC de pensión sin redondeo esté entre los SMMLV mínimo y máximo de la obligatoriedad de pensión
	 * y que el total de la cotización no sea negativo ni supere la tarifa de pensión aplicada al IBC.
	 *
	 * @param planillaCotizanteDTO la planilla cotizante que se valida
	 * @throws ApplicationException si no cumple con las reglas
	 */
	public static void validarIBCTotalCotizacionPension(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {
		// Rounding is done with a zero second argument, and the rounded value is used only for the
		// comparisons against SMMLV and against the unrounded IBC.
		Redondeador rd = new Redondeador();
		BigDecimal valorIBCPensionSinRedondeo = planillaCotizanteDTO.getIbcPension();
		BigDecimal valorIBCPensionRedondeado = rd.redondearIBC(planillaCotizanteDTO.getIbcPension(),new BigDecimal("0"));
		BigDecimal totalCotizacion = planillaCotizanteDTO.getTotalAportePension();
		BigDecimal valorSMMLVMinIBC = null;
		BigDecimal valorSMMLVMaxIBC = null;

		// Assumes a pension obligatoriedad exists for this cotizante; the minimum and maximum are
		// SMMLV multiples, and they are also used as parameters of error 13097.
		valorSMMLVMinIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getMinIbcCotizadoCantSmmlv();
		valorSMMLVMaxIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getMaxIbcCotizadoCantSmmlv();

		BigDecimal SMMLV =  planillaCotizanteDTO.getDatosBasicosCotizanteVO().getSMMLV();

		// Valida que el IBC no sea menor a un SMMLV
		if(((valorIBCPensionRedondeado.compareTo(SMMLV)<0) && (valorIBCPensionSinRedondeo.compareTo(SMMLV)<0)))
			throw new ApplicationException(13097,
										   new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

		// Rejects an unrounded IBC that differs from its rounded value, unless it equals exactly
		// one SMMLV, so a fractional IBC passes only when it is the minimum wage itself.
		if(valorIBCPensionSinRedondeo.compareTo(SMMLV)!=0 && valorIBCPensionSinRedondeo.compareTo(valorIBCPensionRedondeado)!= 0)
				throw new ApplicationException(13070,
						                        new Object[] {valorIBCPensionSinRedondeo.toString(),valorIBCPensionRedondeado.toString()});

		// Valida si el IBC sin redondeo está ente el SMMLV mínimos y máximos que marca la norma
		if(!((valorIBCPensionSinRedondeo.compareTo(BigDecimal.ZERO) >= 0) && (valorIBCPensionSinRedondeo.signum() >= 0)) ||
				( (valorIBCPensionSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMinIBC)) == -1) ||
					(valorIBCPensionSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMaxIBC)) == 1)))
			throw new ApplicationException(13097,
					new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

		BigDecimal porcentajeIBC = planillaCotizanteDTO.getTarifaPension();
		BigDecimal valorMaximoTotalCotizacion = porcentajeIBC.multiply(valorIBCPensionSinRedondeo);

		// Accepts a total from zero up to tarifa times the unrounded IBC, both ends inclusive;
		// anything else falls through to error 13095. For example, tarifa 0.16 and IBC 1000000
		// allow a total of at most 160000.
		if(!(totalCotizacion.compareTo(BigDecimal.ZERO) == -1) && !(totalCotizacion.compareTo(valorMaximoTotalCotizacion) == 1))
			return;
		//Como porcentajeIBC no es entero entonces hay qu emultiplicar por 100 para mostrar en porcentaje
		int porcentajeTemp = porcentajeIBC.multiply(new BigDecimal("100")).intValue();
		throw new ApplicationException(13095,
				new Object[] {Character.valueOf('0'),porcentajeTemp+""});
	}



	/**
	 * Valida que el IBC de salud sin redondeo esté entre los SMMLV mínimo y máximo de la obligatoriedad de salud
	 * y que el total de la cotización no sea negativo ni supere la tarifa de salud aplicada al IBC.
	 *
	 * @param planillaCotizanteDTO la planilla cotizante que se valida
	 * @throws ApplicationException si no cumple con las reglas
	 */
	public static void validarIBCTotalCotizacionSalud(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {

		Redondeador rd = new Redondeador();
		BigDecimal valorIBCSaludSinRedondeo = planillaCotizanteDTO.getIbcSalud();
		BigDecimal valorIBCSaludRedondeado = rd.redondearIBC(planillaCotizanteDTO.getIbcSalud(),new BigDecimal("0"));
		BigDecimal totalCotizacion = planillaCotizanteDTO.getTotalAporteSalud();
		BigDecimal valorSMMLVMinIBC = null;
		BigDecimal valorSMMLVMaxIBC = null;

		// Assumes a salud obligatoriedad exists; its SMMLV multiples bound the unrounded IBC and
		// are also the parameters of error 13098.
		valorSMMLVMinIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getMinIbcCotizadoCantSmmlv();
		valorSMMLVMaxIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getMaxIbcCotizadoCantSmmlv();

		BigDecimal SMMLV =  planillaCotizanteDTO.getDatosBasicosCotizanteVO().getSMMLV();


		// Valida que el IBC no sea menor a un SMMLV
		if(((valorIBCSaludRedondeado.compareTo(SMMLV)<0) && (valorIBCSaludSinRedondeo.compareTo(SMMLV)<0)))
			throw new ApplicationException(13098,
										   new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

		// Same rule as for pension: an unrounded IBC must equal its rounded value unless it is
		// exactly one SMMLV.
		if(valorIBCSaludSinRedondeo.compareTo(SMMLV)!=0 && valorIBCSaludSinRedondeo.compareTo(valorIBCSaludRedondeado)!= 0)
				throw new ApplicationException(13070,
						                        new Object[] {valorIBCSaludSinRedondeo.toString(),valorIBCSaludRedondeado.toString()});

		// Valida si el IBC sin redondeo está ente el SMMLV mínimos y máximos que marca la norma
		if(!((valorIBCSaludSinRedondeo.compareTo(BigDecimal.ZERO) >= 0) && (valorIBCSaludSinRedondeo.signum() >= 0)) ||
				( (valorIBCSaludSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMinIBC)) == -1) ||
					(valorIBCSaludSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMaxIBC)) == 1)))
			throw new ApplicationException(13098,
					new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

//		Se hace la validación contra la tarifa de salud
		BigDecimal porcentajeIBC =planillaCotizanteDTO.getTarifaSalud();
		BigDecimal valorMaximoTotalCotizacion = porcentajeIBC.multiply(valorIBCSaludSinRedondeo);

		// The total of salud must lie between zero and tarifa times the unrounded IBC, inclusive,
		// or error 13096 is raised.
		if(totalCotizacion.compareTo(BigDecimal.ZERO) == -1 || totalCotizacion.compareTo(valorMaximoTotalCotizacion) == 1 ){
			//Como porcentajeIBC no es entero entonces hay qu emultiplicar por 100 para mostrar en porcentaje
			float porcentajeTemp = porcentajeIBC.multiply(new BigDecimal("100")).floatValue();
			throw new ApplicationException(13096,
					new Object[] {Character.valueOf('0'),porcentajeTemp+""});
		}


	}

	/**
	 * Validación para IBC de Novedad de Vacaciones. El IBC de una novedad de vacaciones no debe ser menor al Salario del cotizante.
	 * @param cotizante cotizante a validar
	 * @throws ApplicationException si el IBC de la novedad es menor al salario
	 */
	public static void validarIbcNovedadVac(PlanillaCotizanteDTO cotizante) throws ApplicationException{
		NovedadDTO novVac = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones);
		//Si tiene novedad de VAC y el IBC de la novedad es menor al salario se lanza error
		if (cotizante.getDatosBasicosCotizanteVO().getSalario()!=null && novVac!=null && novVac.getIbcNovedad().compareTo(cotizante.getDatosBasicosCotizanteVO().getSalario())<0 )
			throw new ApplicationException(13100,new Object[]{NovedadesCotizanteEnPlanillaType.VACVacaciones.getAbreviatura()});
	}

	/**
	 * Validación para IBC de Novedad de Licencias Remuneradas. El IBC de una novedad de LR no debe ser menor al Salario del cotizante.
	 * @param cotizante cotizante a validar
	 * @throws ApplicationException si el IBC de la novedad es menor al salario
	 */
	public static void validarIbcNovedadLR(PlanillaCotizanteDTO cotizante) throws ApplicationException{
		NovedadDTO novLR = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA);
		//Si tiene novedad de LR y el IBC de la novedad es menor al salario se lanza error
		if (cotizante.getDatosBasicosCotizanteVO().getSalario()!=null && novLR!=null && novLR.getIbcNovedad().compareTo(cotizante.getDatosBasicosCotizanteVO().getSalario())<0 )
			throw new ApplicationException(13100,new Object[]{NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA.getAbreviatura()});
	}


	/**
	 * Delegates to the three-argument overload, passing false as the third argument.
	 */
	public static void aplicarRNIncluirEnArchivoSalida(
			PlanillaCotizanteDTO planillaCotizanteDTO, boolean esPlanillaN) {
		aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, esPlanillaN, false);		
	}
	/**
	 * Decides, per contribution of the contributor, whether it is written to the output file. N
	 * sheets are checked first, then H sheets, and any other sheet type falls through to the
	 * general rules.
	 */
	public static void aplicarRNIncluirEnArchivoSalida(PlanillaCotizanteDTO planillaCotizanteDTO, boolean esPlanillaN, boolean esPlanillaH){
		boolean incluirEnArchivo = false;
		final Collection<AporteSubsistemaVO> aportes = planillaCotizanteDTO.getAportes();
		/*
		   Aplicable a: Todos los registros que requieren inclusión en el archivo para
		   el subsistema de salud. Si el cotizante es Colombiano residente en el exterior y
		   el aporte a salud es igual a 0, no se incluye.
		 */
		for (AporteSubsistemaVO aporteSubsistemaVO : aportes) {
			// The flag is reset for each contribution so the decision for one subsystem never
			// carries over to the next.
			incluirEnArchivo = false;
			if(esPlanillaN){
				/*Se incluye el registro asociado al subsistema seguridad social integral o a solidaridad en el archivo
				de salida solo si, se asoció código de administradora y el aporte o la UPC es diferente a cero.*/
				if(aporteSubsistemaVO.getCodigoAdministradora() != null && aporteSubsistemaVO.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SALUD)
						&& ((aporteSubsistemaVO.getValorAporteSubsistema() != null && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0)
								||(aporteSubsistemaVO.getValorUPC() != null && aporteSubsistemaVO.getValorUPC().compareTo(BigDecimal.ZERO) != 0))){
					//codigo de administradora se lleno, se asoció tarifa y si la tarifa es diferente a cero.
					incluirEnArchivo = true;

				}else if(aporteSubsistemaVO.getCodigoAdministradora() != null && aporteSubsistemaVO.getValorAporteSubsistema() != null && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0){
					// This branch catches any subsystem other than health that has an
					// administrator code and a non-zero contribution. Health was already settled
					// by the branch above, which also accepts a non-zero UPC.
					incluirEnArchivo = true;
				}else { //Sin aporte: se incluye solo si hay novedades que lo justifiquen
					// This is reached only when there is no administrator code or the contribution
					// is null or zero. Inclusion then depends on the contributor's novelties.
					switch (aporteSubsistemaVO.getTipoSubSistemasType()) {
					case SUBSISTEMA_PENSION:
						if(aporteSubsistemaVO.getCodigoAdministradora() != null){
							/*Antes de incluir los registros se valida: 
								 		Entre los campos código de administradora o tarifa, se llenó por lo menos uno de los dos (Validado por el if anterior)
					 					El registro presenta novedades en las posiciones 80, 81, 82 ó 83  (Se valida la información contenida en los cotizantes en el archivo de entrada).
					 					valor aportes a fondos voluntarios, fondo de pensión voluntario o cuenta AFC, diferentes de cero(0).
							 */
							if(validarNovedadPorSubsistema(planillaCotizanteDTO.getCotizanteA(), planillaCotizanteDTO.getCotizanteC(), aporteSubsistemaVO.getTipoSubSistemasType()) 
									|| existenNovedadesEspeciales(planillaCotizanteDTO)
									|| validarNovedadAVPCotizante(planillaCotizanteDTO)){
								// Pension also counts voluntary contributions (AVP), besides
								// subsystem and special novelties.
								incluirEnArchivo = true;
							}
						} 
						break;
					case SUBSISTEMA_ARP:
					case SUBSISTEMA_CCF:
					case SUBSISTEMA_SOLIDARIDAD:
					case SUBSISTEMA_SUBSISTENCIA:
					case SUBSISTEMA_SALUD:
						if(aporteSubsistemaVO.getCodigoAdministradora() != null){
							/*Antes de incluir los registros se valida: 
								 		Entre los campos código de administradora o tarifa, se llenó por lo menos uno de los dos (Validado por el if anterior)
					 					El registro presenta novedades en las posiciones 80, 81, 82 ó 83  (Se valida la información contenida en los cotizantes en el archivo de entrada).
							 */
							if(validarNovedadPorSubsistema(planillaCotizanteDTO.getCotizanteA(), planillaCotizanteDTO.getCotizanteC(), aporteSubsistemaVO.getTipoSubSistemasType()) || existenNovedadesEspeciales(planillaCotizanteDTO)) {
								incluirEnArchivo = true;
							}
						} 

						break;
					case SUBSISTEMA_ICBF:
					case SUBSISTEMA_SENA:
					case SUBSISTEMA_ESAP:
					case SUBSISTEMA_MINEDU:
						/*Antes de incluir los registros se valida: Se cumpla con la regla de inclusión (anterior) Y
						     se validó en el archivo de entrada el campo 57.11: Si está presente una de las novedades: T, V o E
							 */
						if(aporteSubsistemaVO.getTarifaSubsistema() != null) {
							// For ICBF, SENA, ESAP and MINEDU a rate must be present, and an
							// administrator code is not checked.
							if(validarNovedades(planillaCotizanteDTO.getCotizanteA(), planillaCotizanteDTO.getCotizanteC()) || existenNovedadesEspeciales(planillaCotizanteDTO)) {
								incluirEnArchivo = true;
							}
						}
						break;
					default:break;
					}
				}
				// On N sheets the decision is copied to the matching contribution of contributor A
				// and of contributor C, where each one exists.
				if(planillaCotizanteDTO.getCotizanteA().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()) != null){
					planillaCotizanteDTO.getCotizanteA().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setIncluirArcSalida(incluirEnArchivo);
				}
				if(planillaCotizanteDTO.getCotizanteC().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()) != null){
					planillaCotizanteDTO.getCotizanteC().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setIncluirArcSalida(incluirEnArchivo);
				}
				// The combined contribution records whether A and C are included, and its own flag
				// is then forced to false. Only the A and C records carry the decision for N
				// sheets.
				planillaCotizanteDTO.getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setCotizanteAyCincluidosEnArcSalida(incluirEnArchivo);
				//resetear
				planillaCotizanteDTO.getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setIncluirArcSalida(false);
				// This skips the shared assignment at the end of the loop. Without it, the
				// combined contribution's flag would be set back to the computed value.
				continue;

			}else if(esPlanillaH){
				// On H sheets only novelties are not considered. ARP, ICBF, SENA, ESAP and MINEDU
				// are never included.
				switch (aporteSubsistemaVO.getTipoSubSistemasType()) {
				case SUBSISTEMA_PENSION:
				case SUBSISTEMA_CCF:
				case SUBSISTEMA_SOLIDARIDAD:
				case SUBSISTEMA_SUBSISTENCIA:{
					// Pension, CCF, solidarity and subsistence need an administrator code and a
					// non-zero contribution. A null contribution counts as zero.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null && aporteSubsistemaVO.getValorAporteSubsistema() != null
							&& aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0){//Regla de validar aporte distinto a 0
						incluirEnArchivo = true;
					} 
					break;
				}

				case SUBSISTEMA_SALUD:{
					// Health on H sheets needs only the administrator code, even when the
					// contribution is zero.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null){
						incluirEnArchivo = true;
					} 
					break;
				}
				case SUBSISTEMA_ARP:
				case SUBSISTEMA_ICBF:
				case SUBSISTEMA_SENA:
				case SUBSISTEMA_ESAP:
				case SUBSISTEMA_MINEDU: {
					break;
				}
				}
				// H sheets set the flag here and skip the shared assignment at the end of the
				// loop.
				aporteSubsistemaVO.setIncluirArcSalida(incluirEnArchivo);
				continue;
			}else{
				switch (aporteSubsistemaVO.getTipoSubSistemasType()) {
				case SUBSISTEMA_PENSION:
				case SUBSISTEMA_ARP:
				case SUBSISTEMA_CCF:
				case SUBSISTEMA_SOLIDARIDAD:
				case SUBSISTEMA_SUBSISTENCIA:{
					// On other sheets these subsystems are included with just an administrator
					// code, whatever the contribution value.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null ){
						incluirEnArchivo = true;
					} 
					break;
				}

				case SUBSISTEMA_SALUD:{
					// Health is included when the contribution or the UPC is non-zero. When both
					// are null or zero, it is included only if an SLN or COM novelty exists.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null 
							&& ((aporteSubsistemaVO.getValorAporteSubsistema() != null && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0) ||(aporteSubsistemaVO.getValorUPC() != null && aporteSubsistemaVO.getValorUPC().compareTo(BigDecimal.ZERO) != 0))){
						//codigo de administradora se lleno, se asoció tarifa y si la tarifa es diferente a cero.
						incluirEnArchivo = true;
					}else if(aporteSubsistemaVO.getCodigoAdministradora() != null && (aporteSubsistemaVO.getValorAporteSubsistema() == null || aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) == 0) 
							&& (aporteSubsistemaVO.getValorUPC() == null || aporteSubsistemaVO.getValorUPC().compareTo(BigDecimal.ZERO) == 0 ) && existenNovedadesEspeciales(planillaCotizanteDTO)){
						//Codigo de administradora se lleno, aporte y UPC en cero: se evalúan las novedades especiales
						incluirEnArchivo = true;
					}
					break;
				}
				case SUBSISTEMA_ICBF:
				case SUBSISTEMA_SENA:
				case SUBSISTEMA_ESAP:
				case SUBSISTEMA_MINEDU: {
					if(aporteSubsistemaVO.getTarifaSubsistema() != null){
						incluirEnArchivo = true;
					} 
					break;
				}
				default:
					break;
				}

				// This condition always holds in this branch, because N and H sheets return
				// earlier through continue.
				if(!esPlanillaN && !esPlanillaH){//Cuando es para una planilla tipo A
					if(incluirEnArchivo){// y todavía se considere para ser incluido en el archivo de salida
						// A health record already marked for inclusion is dropped when the
						// contribution is exactly zero and the foreign-status code is that of a
						// Colombian living abroad. A null contribution does not trigger this
						// exclusion.
						if(aporteSubsistemaVO.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SALUD)){
							//Colombiano residente en el exterior con aporte a salud en cero no se incluye
							if(aporteSubsistemaVO.getValorAporteSubsistema() != null
									 && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) == 0
									 && planillaCotizanteDTO.getCodSCExtranjeria() != null && planillaCotizanteDTO.getCodSCExtranjeria().equals(SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR.getCodSubTpCotizante())){
								incluirEnArchivo = false;
							}
						}
					}
				}



			}
			aporteSubsistemaVO.setIncluirArcSalida(incluirEnArchivo);
		}
	}

	/**
	 * Returns true when an AVP novelty exists with a contributor or payer amount greater than
	 * zero. Both amounts must be zero or negative for it to return false.
	 */
	private static boolean validarNovedadAVPCotizante(PlanillaCotizanteDTO planillaCotizanteDTO) {
		boolean resultado = false;
		if(planillaCotizanteDTO.getNovedades() != null && planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario) != null 
				&& (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario).getAporteCotizante() > 0|| planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario).getAporteAportante() > 0)){
			resultado = true;				
		}
		return resultado;
	}

	/**
	 * Valida que para los cotizantes trabajadores independientes (tipo cotizante 3) en planillas de tipo Y o I,
	 * la información de un subsistema vaya acompañada de la información de los subsistemas que ésta exige.
	 * @param cotizante
	 * @param planillaAportanteDTO
	 */
	public static void aplicarRNTpPnllaYeI(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException {
		if((planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getIdTpPlanilla()) || planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()))
				&& cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante())){
			Collection<ApplicationException> excepciones = null;
			// Subtype 10 is exempt from the pension-without-health rule below.
			boolean esSubTipoCzte10 = cotizante.getIdSubtipoCotizante() != null && cotizante.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_10_RESIDENTE_EXTERIOR.getIdSubTpCotizante());
			/*Si el cotizante es de tipo 3 y no es subtipo 10, entonces se tiene que validar que contenga información del subsistema de salud, 
			 * se debe tener presente que la condición de este para validar es que si existe
			 * información para pensión pero no para salud, entonces el archivo debe ser rechazado.
			 */
			if(!cotizante.isLiquidacionSoloFsp() && !esSubTipoCzte10 && cotizante.getColombianoResidenteExterior().equals("") && 
					(cotizante.getIdAdmPension() != null || cotizante.getTarifaPension() != null) &&
					cotizante.getIdAdmSalud() == null && cotizante.getTarifaSalud() == null){
				//se lanza exception
				throw new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
			}
			/*Si el subtipo cotizante no se encuentra relacionado, existe información de salud pero no de pensión y el cotizante 
			 * no es extranjero ni colombiano residente en el exterior, entonces el archivo debe ser rechazado.
			 */
			if(cotizante.getIdSubtipoCotizante() == null && ( cotizante.getIdAdmSalud() != null || cotizante.getTarifaSalud() != null ) && cotizante.getIdAdmPension() == null && 
					cotizante.getTarifaPension() == null && cotizante.getExtranjero().equals("") && cotizante.getColombianoResidenteExterior().equals("")){
				//se lanza exception
				throw new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(), TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()});
			}		
			
			/*Si el cotizante es 3 y existe información en caja de compensación, entonces se debe validar que exista información 
			 * de salud y de pensión (administradora ó tarifa) cuando su obligatoriedad sea diferente a N, de lo contrario
			 * el archivo debe ser rechazado.
		 	 */
			if(cotizante.getIdAdmCCF() != null || cotizante.getTarifaCCF() != null ){
				// The CCF checks collect their errors into a list so that missing health and
				// missing pension are reported together in one exception.
				excepciones = new ArrayList<ApplicationException>();
				// Missing health is an error only when the obligation type for health is known and
				// differs from N. When there is no obligation record, no error is raised.
				if(cotizante.getColombianoResidenteExterior().equals("") && cotizante.getIdAdmSalud() == null && cotizante.getTarifaSalud() == null){
					ObligatoriedadDTO obligatoriedadDTOSal = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
					if(obligatoriedadDTOSal != null){
						TipoObligatoriedadType tipoObligatoriedadTypeSalud = obligatoriedadDTOSal.getTpObligatoriedad();
						if(tipoObligatoriedadTypeSalud!= TipoObligatoriedadType.N){
							//exception
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()}));
						}
					}
				}
				// Missing pension is checked only when there is no subtype, and is skipped for
				// foreigners and Colombians abroad.
				if(cotizante.getIdSubtipoCotizante() == null && cotizante.getIdAdmPension() == null && 
						cotizante.getTarifaPension() == null){
					ObligatoriedadDTO obligatoriedadDTOPen = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(obligatoriedadDTOPen != null){
						TipoObligatoriedadType tipoObligatoriedadTypePension = obligatoriedadDTOPen.getTpObligatoriedad();
						if(tipoObligatoriedadTypePension!= TipoObligatoriedadType.N &&
								cotizante.getExtranjero().equals("") && 
								cotizante.getColombianoResidenteExterior().equals("")){
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(), TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()}));
							//exception
						}
					}
				}
				
				// The CCF errors are thrown before the ARP check runs, so ARP errors never appear
				// together with CCF errors.
				if(!excepciones.isEmpty()){
					//se lanza exception
					throw new ApplicationException(excepciones);
				}
				
			}
			/*Si el cotizante es 3, existe información en riesgos laborales y el tipo de planilla es I entonces se debe realizar la misma validación 
			 * realizada con cajas de compensación para los subsistemas de salud y pensión, de lo contrario el archivo debe ser rechazado.
			 */
			if(planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()) && (cotizante.getIdAdmARP() != null || cotizante.getTarifaRiesgo() != null)){
				excepciones = new ArrayList<ApplicationException>();
				if(cotizante.getColombianoResidenteExterior().equals("") && cotizante.getIdAdmSalud() == null && cotizante.getTarifaSalud() == null){
					ObligatoriedadDTO obligatoriedadDTOSal = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
					if(obligatoriedadDTOSal != null){
						TipoObligatoriedadType tipoObligatoriedadTypeSalud = obligatoriedadDTOSal.getTpObligatoriedad();
						if(tipoObligatoriedadTypeSalud!= TipoObligatoriedadType.N){
							//exception
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()}));
						}
					}
				}
				if(cotizante.getIdSubtipoCotizante() == null && cotizante.getIdAdmPension() == null && 
						cotizante.getTarifaPension() == null){
					ObligatoriedadDTO obligatoriedadDTOPen = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(obligatoriedadDTOPen != null){
						TipoObligatoriedadType tipoObligatoriedadTypePension = obligatoriedadDTOPen.getTpObligatoriedad();
						if(tipoObligatoriedadTypePension!= TipoObligatoriedadType.N &&
								cotizante.getExtranjero().equals("") && 
								cotizante.getColombianoResidenteExterior().equals("")){
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(), TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()}));
							//exception
						}
					}
				}
				if(!excepciones.isEmpty()){
					//se lanza exception
					throw new ApplicationException(excepciones);
				}
			}
		}
	}

	/**
	 * On Y sheets, unless the payer is a union-contract payer, a type 40 contributor requires at
	 * least one contributor of type 16, 34, 35, 36, 53, 57, 59 or 60 on the same sheet. Otherwise
	 * code 13102 is thrown. An empty collection passes.
	 */
	public static void existeTpCzte3o16(Collection<PlanillaCotizanteDTO> cotizantes, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException {
		if(planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getIdTpPlanilla())){
			boolean existeCzte40 = false;
			boolean existeCzteValidaTp40 = false;
			if(!planillaAportanteDTO.getInformacionAportantePlanillaDTO().getCodigoTpAportante().equals(TipoAportantesType.PAGADOR_DE_APORTES_CONTRATO_SINDICAL.getCodigoTipoAportante())){
				for (PlanillaCotizanteDTO czte : cotizantes) {
					if(czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())){
						existeCzte40 = true;
					}else if(czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante()) 
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante()) 
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())	
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante())){
						existeCzteValidaTp40 = true;
					}
					// The loop stops early once both kinds have been seen, because the result can
					// no longer change.
					if(existeCzte40 && existeCzteValidaTp40){
						break;
					}
				}
				if(existeCzte40 && !existeCzteValidaTp40){
					//se lanza exception: existe un cotizante 40 sin un cotizante que lo respalde
					throw new ApplicationException(13102);
				}
			}
		}
	}
	
	/**
	 * Método que valida si existe alguna de las novedades especiales: suspensión temporal o licencia no remunerada (SLN)
	 * o comisión de servicios (COM).
	 * @param planillaCotizanteDTO
	 * @return true si el cotizante tiene alguna de las novedades especiales
	 */
	public static boolean existenNovedadesEspeciales(PlanillaCotizanteDTO planillaCotizanteDTO){
		boolean existeNovedadEspecial = false;
		// getNovedades() is iterated directly, so a null collection here would throw. The AVP
		// check tests it for null first.
		for(NovedadDTO novedad: planillaCotizanteDTO.getNovedades()){
			if(novedad.getTipoNovedad().equals(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) || 
					novedad.getTipoNovedad().equals(NovedadesCotizanteEnPlanillaType.COMComision)){
				existeNovedadEspecial = true;
				break;
			}
		
		}
		return existeNovedadEspecial;
	}

    /**
     * Metodo que se encarga de eliminar los aportesSubsistema que no estan en la planilla complementaria,
     * completar los que faltan en la planilla ajustada y en el registro, y calcular las diferencias de aportes.
     *
     * @param cotizanteR
     * @param planilla
     * @throws ApplicationException
     */
    public static void eliminarAportesRegANoAplican(PlanillaCotizanteDTO cotizanteR,
                                                    PlanillaAportanteDTO planilla)
            throws ApplicationException {
        // The same variable is reused for the new aporte in A and then for the one in R. Each
        // branch assigns a fresh instance before use, so the two maps never share an object.
        AporteSubsistemaVO aporteSubsistemaVO = null;

        for (TipoSubSistemasType tipoSubSistemasType : TipoSubSistemasType.values()) {
            // When the complementary planilla (C) has no aporte for this subsistema, it is dropped
            // from both the adjusted planilla (A) and the registro (R), so no difference is
            // computed for it below.
            if (cotizanteR.getCotizanteC().getAporteSubsistemaForTipo(tipoSubSistemasType) == null) {
                cotizanteR.getCotizanteA().getMapaAportes()
                        .remove(tipoSubSistemasType);
                cotizanteR.getMapaAportes().remove(tipoSubSistemasType);
            } else {
                // A is rebuilt when it has no aporte, or when its aporte has no administradora but
                // C's does. In the second case the old aporte in A is replaced, not merged.
                if (cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(
                        tipoSubSistemasType) == null
                        || (cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(tipoSubSistemasType).getIdAdministradora() == null && cotizanteR.getCotizanteC()
                        .getAporteSubsistemaForTipo(tipoSubSistemasType).getIdAdministradora() != null)) {
                    aporteSubsistemaVO = new AporteSubsistemaVO();
                    aporteSubsistemaVO
                            .setTipoSubSistemasType(tipoSubSistemasType);
                    aporteSubsistemaVO.setIdAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getIdAdministradora());
                    aporteSubsistemaVO.setCodigoAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getCodigoAdministradora());
                    boolean aporteCompletado = false;
                    if (tipoSubSistemasType.equals(TipoSubSistemasType.SUBSISTEMA_PENSION)) {
                        AporteSubsistemaVO aporteFSPSol = cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(
                                TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                        AporteSubsistemaVO aporteFSPSub = cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(
                                TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
                        ObligatoriedadDTO oblSolidaridad = cotizanteR.getCotizanteA().getObligatoriedadForSubsistema(
                                TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                        ObligatoriedadDTO oblSubsistencia = cotizanteR.getCotizanteA().getObligatoriedadForSubsistema(
                                TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

                        // Pension in A is completed from A's solidaridad aporte only when both FSP
                        // aportes and both obligatoriedades exist. At least one FSP subsistema
                        // must also be R, or O and already paid (isSubsistemaAportadoPF). In every
                        // other case, including a missing obligatoriedad, it is completed with no
                        // source aporte.
                        if (aporteFSPSol != null && aporteFSPSub != null && oblSolidaridad != null
                                && oblSubsistencia != null &&
                                (oblSolidaridad.getTpObligatoriedad().equals(TipoObligatoriedadType.R)
                                        || (oblSolidaridad.getTpObligatoriedad().equals(TipoObligatoriedadType.O) &&
                                        aporteFSPSol.isSubsistemaAportadoPF())
                                        || oblSubsistencia.getTpObligatoriedad().equals(TipoObligatoriedadType.R)
                                        || (oblSubsistencia.getTpObligatoriedad().equals(TipoObligatoriedadType.O) &&
                                        aporteFSPSub.isSubsistemaAportadoPF()))) {
                            // completa el aporte de pension con el aporte de solidaridad
                            CotizanteValidator.completarAporte(aporteSubsistemaVO, aporteFSPSol, planilla,
                                    cotizanteR.getCotizanteA());
                            aporteCompletado = true;
                        }
                    }
                    if (!aporteCompletado) {
                        CotizanteValidator.completarAporte(aporteSubsistemaVO,
                                null, planilla, cotizanteR.getCotizanteA());
                    }

                    cotizanteR.getCotizanteA().setAporteSubsistemaForTipo(
                            tipoSubSistemasType, aporteSubsistemaVO);
                }
                // This check runs after A has been completed, so R is always completed against the
                // cotizante R itself and not against A.
                if (cotizanteR.getAporteSubsistemaForTipo(tipoSubSistemasType) == null) {
                    aporteSubsistemaVO = new AporteSubsistemaVO();
                    aporteSubsistemaVO
                            .setTipoSubSistemasType(tipoSubSistemasType);
                    aporteSubsistemaVO.setIdAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getIdAdministradora());
                    aporteSubsistemaVO.setCodigoAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getCodigoAdministradora());
                    CotizanteValidator.completarAporte(aporteSubsistemaVO, null, planilla, cotizanteR);
                    cotizanteR.setAporteSubsistemaForTipo(tipoSubSistemasType,
                            aporteSubsistemaVO);
                }
            }
            // Integracion de diferencias de aportes
            AporteSubsistemaVO aporteR = cotizanteR
                    .getAporteSubsistemaForTipo(tipoSubSistemasType);
            if (aporteR != null) {
                AporteSubsistemaVO aporteA = cotizanteR.getCotizanteA()
                        .getAporteSubsistemaForTipo(tipoSubSistemasType);
                AporteSubsistemaVO aporteC = cotizanteR.getCotizanteC()
                        .getAporteSubsistemaForTipo(tipoSubSistemasType);

                // Both aporteA and aporteC exist here: if C had no aporte, R's entry was removed
                // above and aporteR is null, otherwise A was filled in. Each difference is C minus
                // A, so C=1000 and A=800 give R=200. A null on either side leaves R's existing
                // value as it is.
                if (aporteC.getValorAporteSubsistema() != null && aporteA.getValorAporteSubsistema() != null) {
                    aporteR.setValorAporteSubsistema(aporteC
                            .getValorAporteSubsistema().subtract(
                                    aporteA.getValorAporteSubsistema()));
                }
                if (aporteC.getIbcSubsistema() != null && aporteA.getIbcSubsistema() != null) {
                    aporteR.setIbcSubsistema(aporteC.getIbcSubsistema().subtract(aporteA.getIbcSubsistema()));
                }
                if (aporteC.getNroDiasSubsistema() != null && aporteA.getNroDiasSubsistema() != null) {
                    // Days are subtracted as ints, so a negative count is possible when A has more
                    // days than C.
                    aporteR.setNroDiasSubsistema(aporteC.getNroDiasSubsistema().intValue()
                            - aporteA.getNroDiasSubsistema().intValue());
                }
            }
        }
    }

    /**
     * Metodo que se encarga de validar que no se haya aplicado la novedad SLN o COM con cotizantes que no apliquen
     * para las mismas.
     *
     * @param cotizante
     * @throws ApplicationException
     */
    public static void aplicarRNSlnComTpCzteNoAplica(PlanillaCotizanteDTO cotizante)
            throws ApplicationException {
        // throws exception if cotizante has comision or sln
        // Si tenia novedad SLN
        if (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null) {
            // SLN is checked before COM, so a cotizante with both novedades reports only SLN.
            throw new ApplicationException(12031, new Object[]{NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada.getAbreviatura()});
        }

        // Si tenia novedad COM
        if (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null) {
            throw new ApplicationException(12031, new Object[]{NovedadesCotizanteEnPlanillaType.COMComision.getAbreviatura()});
        }
    }

    /**
     * Se evalua si el tipo del cotizante aplica o no para las novedades de
     * SLN y COM
     *
     * @param codTipoCzte
     * @param codTipoPlanilla
     * @return true si el tipo de cotizante no aplica para SLN y COM
     */
    public static boolean evaluarTpCzteNoAplicaSlnCom(String codTipoCzte, String codTipoPlanilla) {
        // Tipo 34 does not apply only on planillas other than J and X. With a null tipo de
        // planilla, or on J or X, it falls through to the list below, where 34 is absent, so the
        // result is false.
        if (codTipoCzte.equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getCodTpCotizante())) {
            if (codTipoPlanilla != null) {
                if (!TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla().equals(codTipoPlanilla)
                        && !TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla().equals(codTipoPlanilla)) {
                    return true;
                }
            }
        }

        // Every tipo listed here never applies to SLN or COM, whatever the planilla. codTipoCzte
        // must not be null.
        return codTipoCzte.equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_12_APRENDICES_DEL_SENA_EN_ETAPA_LECTIVA.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_15_DESEMPLEADO_CON_SUBSIDIO_DE_CAJA_DE_COMPENSACION.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_19_APRENDICES_DEL_SENA_EN_ETAPA_PRODUCTIVA.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_33_BENEFICIARIO_DEL_FONDO_DE_SOLIDARIDAD_PENSIONAL.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_41_CZTE_SIN_INGRESO_CON_PAGO_POR_TERCERO.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_42_CZTE_SOLO_SALUD_ART_2_LEY_1250_2006.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_43_CZTE_INDEPENDIENTE_NO_OBLIGADO_PAGO_PENSION_PAGO_POR_TERCERO.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_44_CZTE_DEP_EMP_EM_DUR_MAYOR_MES.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_54_PREPENSIONADO.getCodTpCotizante());
    }

    /**
     * Metodo que se encarga de validar que los aportes de salud y riesgo para
     * el cotizante sean consistentes, si existe aporte de ARP, debe existir
     * aporte de Salud y viceversa.
     *
     * @param cotizante
     * @throws ApplicationException
     */
    public static void validarAportesSaludRiesgoNR269(PlanillaCotizanteDTO cotizante)
            throws ApplicationException {
        //throws exception if existe aporte de salud pero no de arp
        if ((cotizante.getTotalAporteSalud() != null && cotizante.getTotalAporteSalud().compareTo(BigDecimal.ZERO) > 0)
                &&
                (cotizante.getValorAporteRiesgo() == null || cotizante.getValorAporteRiesgo().compareTo(BigDecimal.ZERO) == 0)) {
            // Salud above zero with ARP null or zero is always rejected. The reverse case below is
            // rejected only when salud is obligatory.
            throw new ApplicationException(13106, new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(), TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
        }
        //throws exception if existe aporte de arp pero no hay de salud y el cotizante no esta exonerado de cotizar salud
        else if (cotizante.getValorAporteRiesgo() != null && cotizante.getValorAporteRiesgo().compareTo(BigDecimal.ZERO) > 0
                &&
                (cotizante.getTotalAporteSalud() == null || cotizante.getTotalAporteSalud().compareTo(BigDecimal.ZERO) == 0)) {
            // With no salud obligatoriedad, or with tipo N (exonerado), ARP without salud is
            // accepted.
            ObligatoriedadDTO obligatoriedadDTOSal = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
            if (obligatoriedadDTOSal != null) {
                TipoObligatoriedadType tipoObligatoriedadTypeSalud = obligatoriedadDTOSal.getTpObligatoriedad();
                if (tipoObligatoriedadTypeSalud != TipoObligatoriedadType.N) {
                    throw new ApplicationException(13106, new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
                }
            }
        }
    }

    /**
     * Valida que en el registro para cotizante tipo 40 la identificacion no
     * sea igual a la identificacion principal.
     *
     * @param planillaCotizanteDTO
     * @throws ApplicationException
     */
    public void validarCot40IdentificacionPrincipalNR385(PlanillaCotizanteDTO planillaCotizanteDTO)
            throws ApplicationException {
        // The identification numbers are compared case-insensitively, and the tipo de
        // identificación must match exactly. Every getter used here must be non-null, or the
        // comparison fails with an exception.
        if (planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.
                TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) &&
                (planillaCotizanteDTO.getCodTipoIdentificacion().equals(planillaCotizanteDTO.getCodTipoIdentificacionPrinc()))
                && (planillaCotizanteDTO.getNroIdentificacion().toUpperCase().equals(planillaCotizanteDTO.getNroIdentificacionPrinc().toUpperCase()))) {
            throw new ApplicationException(13118);
        }
    }

    /**
     * Valida que los IBC de pension, salud y riesgo del cotizante sean iguales
     * entre si, teniendo en cuenta las novedades de ausentismo.
     *
     * @param cotizante
     * @throws ApplicationException
     */
    public static void validarCotizantePlanillaTipoXRN016(PlanillaCotizanteDTO cotizante)
            throws ApplicationException {

        // Each pair flag stays false unless both IBCs in the pair are non-null and nonzero. A pair
        // with a zero or missing IBC therefore counts as unequal in the checks that use the flag
        // directly.
        boolean pensionSalud = false;
        boolean pensionArp = false;
        boolean saludArp = false;
        boolean novedadAusentismo = false;


        // This validation applies only when pension, salud and ARP aportes are all present. If any
        // one is missing, it passes without checks.
        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) == null
                || cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) == null
                || cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP) == null) {
            return;
        }

        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                != null && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD))) {
            // BigDecimal.equals also compares scale, so these flags are true only when value and
            // scale both match.
            pensionSalud = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                    .equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema());
        }

        //verifica si pension y arp tienen el mismo IBC
        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
            pensionArp = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                    .equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema());
        }

        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
            saludArp = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema()
                    .equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema());
        }

        //Verificando si tiene un novedad de ausentismo
        if (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null

                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null) {
            novedadAusentismo = true;
        }

        // When all three IBCs are present, an ausentismo novedad relaxes the rule to pension equal
        // to salud. Without one, all three must match.
        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                != null && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
            //Si la persona tiene especificado los pagos de Pension, salud y riesgo
            //Verifica si existe un Ausentismo
            //verifica si pension y salud son iguales
            if (novedadAusentismo) {
                if (!pensionSalud) {
                    throw new ApplicationException(13122,
                            new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
                }
            } else if (!(pensionSalud && pensionArp && saludArp)) {
                //Verifica que los IBC de pension, salud y arp sean iguales
                throw new ApplicationException(13121,
                        new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                        TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),
                        TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
            }
        } else {
            //Valida que exista pension y salud

            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                    && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())) {
                if (!pensionSalud) {
                    throw new ApplicationException(13122,
                            new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
                }
            }
            //Valida que exista pension y arp
            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                    && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
                // With an ausentismo novedad, a pension/ARP mismatch is tolerated, but a
                // pension/salud mismatch above is not.
                if (!pensionArp && !novedadAusentismo) {
                    throw new ApplicationException(13122, new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
                }
            }

            //Valida que exista salud y arp
            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())
                    && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
                if (!saludArp && !novedadAusentismo) {
                    throw new ApplicationException(13122,
                            new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
                }
            }
        }
    }

	/**
	 * Valida validación novedades y dias habiles plantilla corrección
	 * 
	 * @param cotizanteA
	 * @param cotizanteC
	 * @param planilla
	 * @throws ApplicationException
	 */
	public static void validarNovedadesYDiasHabiles(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC,
			PlanillaAportanteDTO planilla) throws ApplicationException {

		// Por defecto no es revalidación ni se llama desde pagar planilla
		validarNovedadesYDiasHabiles(cotizanteA, cotizanteC, planilla, false, false);
	}

	/**
	 * Valida validación novedades y dias habiles cuando el llamado es desde pagar
	 * planilla
	 * 
	 * @param cotizanteA
	 * @param cotizanteC
	 * @param planilla
	 * @throws ApplicationException
	 */
	public static void validarNovedadesYDiasHabilesPagarPlanilla(PlanillaCotizanteDTO cotizanteA,
			PlanillaCotizanteDTO cotizanteC, PlanillaAportanteDTO planilla) throws ApplicationException {

		// Por defecto no es revalidación y se llama desde pagar planilla
		validarNovedadesYDiasHabiles(cotizanteA, cotizanteC, planilla, false, true);
	}

	/**
	 * Valida validación novedades y dias habiles plantilla corrección
	 * 
	 * @param cotizanteA
	 * @param cotizanteC
	 * @param planilla
	 * @param isRevalidacion
	 * @param pagarPlanilla
	 * @throws ApplicationException
	 */
	public static void validarNovedadesYDiasHabiles(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC,
			PlanillaAportanteDTO planilla, boolean isRevalidacion, boolean pagarPlanilla) throws ApplicationException {
		boolean tipoPlanilla = TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla()
				.equals(planilla.getCodigoSoiTpPlanilla());

		// Valida si el cotizanteC tiene una novedad RET y no hay en la A
		boolean encontroNovRetC = null != cotizanteC.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
		boolean encontroNovRetA = null != cotizanteA.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);

		boolean encontroNovRetNueva = false;

		// A RET counts as new only when it appears in C and not in A; a RET already in A does not
		// trigger the checks below.
		if (!encontroNovRetA && encontroNovRetC) {
			encontroNovRetNueva = true;

		}

		// Valida si el cotizante C es del tipo independiente
		boolean cztesIndependienteValido = TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante()
				.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getCodTpCotizante()
						.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_33_BENEFICIARIO_DEL_FONDO_DE_SOLIDARIDAD_PENSIONAL.getCodTpCotizante()
						.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getCodTpCotizante()
						.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD
						.getCodTpCotizante().equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP
						.getCodTpCotizante().equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_42_CZTE_SOLO_SALUD_ART_2_LEY_1250_2006.getCodTpCotizante()
						.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_43_CZTE_INDEPENDIENTE_NO_OBLIGADO_PAGO_PENSION_PAGO_POR_TERCERO
						.getCodTpCotizante().equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_52_BENEFICIARIO_PROTECCION_AL_CESANTE.getCodTpCotizante()
						.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getCodTpCotizante()
						.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_56_PREPENSIONADO_CON_APORTE_VOLUNTARIO_EN_SALUD.getCodTpCotizante()
						.equals(cotizanteC.getCodTipoCotizante())
				|| TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES
						.getCodTpCotizante().equals(cotizanteC.getCodTipoCotizante());

		// The business-day check and the registro C novelty check run only when all three hold:
		// the planilla is of corrections type N, the C record adds a RET retiro the A record
		// lacked, and the C record's cotizante type is in the independent list above.
		if (tipoPlanilla && encontroNovRetNueva && cztesIndependienteValido) {
			validarDiasHabiles(planilla, isRevalidacion, pagarPlanilla);

			// Valida las novedades solo cuando no se llama desde pagar planilla
			if (!pagarPlanilla) {
				validarNovedadesRegistroC(cotizanteA, cotizanteC);
			}
		}
	}

	/**
	 * Valida días hábiles
	 * 
	 * @param planilla
	 * @throws ApplicationException
	 */
	private static void validarDiasHabiles(PlanillaAportanteDTO planilla, boolean isRevalidacion, boolean pagarPlanilla)
			throws ApplicationException {
		// Obtener cantidad de días para validaciones
		String cantidadDiashabilesValidacion = PlaPropertiesConfiguration.getInstance()
				.getValorPropiedad("cantidad.dias.habiles.independientes.retiro");
		// The property must hold a whole number; any other text makes Integer.valueOf throw
		// NumberFormatException before any day is counted.
		Integer diasHabilesValidos = Integer.valueOf(cantidadDiashabilesValidacion);
		Calendar periodoSalud = planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar();
		Calendar fechaActual = Calendar.getInstance();
		// Sumamos un mes al periodo
		periodoSalud.add(Calendar.MONTH, 1);

		Integer cantidadDiasHabiles = 0;
		// Walks day by day up to and including today, counting only the days that DiasHabilesBiz
		// reports as business days. If that start day is already after today, nothing is counted
		// and no error is raised.
		while (fechaActual.compareTo(periodoSalud) >= 0) {
			if (DiasHabilesBiz.verificarSiElDiaEsHabil(periodoSalud)) {
				cantidadDiasHabiles++;
			}
			periodoSalud.add(Calendar.DATE, 1);
			// The error fires as soon as the count goes past the configured value. With the
			// property set to 3, the fourth business day up to today throws; exactly 3 is
			// accepted.
			if (cantidadDiasHabiles > diasHabilesValidos) {
				// The pagar planilla error takes precedence over the revalidation error when both
				// flags are true.
				if (pagarPlanilla) {
					// validación al pagar planilla
					throw new ApplicationException(13149);
				}
				if (isRevalidacion) {
					// validación en revalidación
					throw new ApplicationException(13129);
				} else {
					throw new ApplicationException(13127);
				}
			}
		}
	}

	/**
	 * Valida novedades registro de corrección
	 * 
	 * @param cotizanteA
	 * @param cotizanteC
	 * @throws ApplicationException
	 */
	private static void validarNovedadesRegistroC(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC)
			throws ApplicationException {

		// Every novelty in C other than RET must already exist in A with the same type; one that
		// is only in C raises 13128. Duplicates in C are checked one by one against the same A
		// novelty.
		for (NovedadDTO novedadCzteC : cotizanteC.getNovedades()) {
			if (!NovedadesCotizanteEnPlanillaType.RETRetiro.equals(novedadCzteC.getTipoNovedad())) {
				NovedadDTO novedadCzteA = cotizanteA.getNovedadForTipo(novedadCzteC.getTipoNovedad());
				if (novedadCzteA == null) {
					throw new ApplicationException(13128);
				}
			}
		}
	}

	/**
	 * Valida que no esten tomando el mismo cotizante como parte de la planilla
	 * 
	 * @return
	 * @param planilla
	 * @param multipleARP
	 * @param validarRN005
	 */
	public Collection<PlanillaCotizanteDTO> removerCotizantesRepetido(Collection<PlanillaCotizanteDTO> cotizantes,
			PlanillaAportanteDTO planilla, boolean multipleARP, boolean validarRN005) throws ApplicationException {

		Collection<PlanillaCotizanteDTO> cztesEliminar = new ArrayList<PlanillaCotizanteDTO>();
		Collection<PlanillaCotizanteDTO> cztesExcpEliminar = new ArrayList<PlanillaCotizanteDTO>();

		// Each cotizante is validated against the full collection, so the RN004 rule sees the list
		// before any removal. Only a thrown ApplicationException marks the cotizante; other
		// exceptions propagate.
		for (PlanillaCotizanteDTO czte : cotizantes) {
			try {
				this.validarRN004CotizanteCompletoSlnCom(czte, cotizantes, planilla, multipleARP, validarRN005, null,
						false);
			} catch (ApplicationException aex) {
				// Adiciona los cotizantes que generan error al eliminarlos.
				cztesEliminar.add(czte);
			}
		}
		Iterator<PlanillaCotizanteDTO> it = cztesEliminar.iterator();
		Map<String, String> mapCot = new HashMap<String, String>();

		while (it.hasNext()) {
			// Antes de eliminar el cotizante valida si este tiene un tipo de identifcacion
			// y nit repetidos.
			PlanillaCotizanteDTO plCotizanteDTO = it.next();
			// Both the identification type and the number are checked against the map's values
			// only. A marked cotizante is spared from removal when neither is already stored as a
			// value, and the map keeps one number per identification type.
			if (!mapCot.containsValue(plCotizanteDTO.getCodTipoIdentificacion())
					&& !mapCot.containsValue(plCotizanteDTO.getNroIdentificacion())) {
				mapCot.put(plCotizanteDTO.getCodTipoIdentificacion(), plCotizanteDTO.getNroIdentificacion());
				cztesExcpEliminar.add(plCotizanteDTO);
			}

		}

		// Spared cotizantes are taken back out of the removal list, so only the remaining marked
		// ones are dropped.
		if (cztesExcpEliminar.size() > 0) {
			// Quita de la lista los cotizantes que no pueden ser eliminados.
			cztesEliminar.removeAll(cztesExcpEliminar);
		}

		if (cztesEliminar.size() > 0) {
			// Si ya fueron agregados los remueve de la lista general de cotizantes.
			cotizantes.removeAll(cztesEliminar);
		}

		return cotizantes;
	}

	/**
	 * Valida que el cotizante no se encuentre mas de una vez con COD 03 y que sea
	 * igual al aportante. NEC-186
	 *
	 * @param aportanteDTO
	 * @param cotizante
	 * @param listado
	 * @param isEdicion
	 * @throws ApplicationException
	 */
	public void validarNEC186CotizanteIndependiente(PlanillaAportanteDTO aportanteDTO, PlanillaCotizanteDTO cotizante,
			Collection<PlanillaCotizanteDTO> listado, boolean isEdicion) throws ApplicationException {

		if (TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla().equals(aportanteDTO.getIdSoiTpPlanilla())
				&& TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante()
						.equals(cotizante.getDatosBasicosCotizanteVO().getIdTipoCotizante())) {
			String numeroIdentificacion = cotizante.getDatosBasicosCotizanteVO().getNroIdentificacion();
			String tipoIdentificacionCot = cotizante.getDatosBasicosCotizanteVO().getCodTipoIdentificacion();
			String mensajeTipo = tipoIdentificacionCot + numeroIdentificacion;

			// Verificamos que el independiente sea el mismo aportante
			if (!aportanteDTO.getInformacionAportantePlanillaDTO().getCodSoiTpIdentificacion()
					.equals(tipoIdentificacionCot)
					|| !aportanteDTO.getInformacionAportantePlanillaDTO().getNumeroIdentificacion()
							.equals(numeroIdentificacion)) {

				throw new ApplicationException(13130, new Object[] { mensajeTipo,
						cotizante.getDatosBasicosCotizanteVO().getPrimerNombre(),
						cotizante.getDatosBasicosCotizanteVO().getPrimerApellido() });
			}

			// Counts the other type-3 entries in the list. When the aportante reports multiple
			// cotizantes, entries with the same identification type and number as this cotizante
			// are not counted.
			int cont = 0;

			// Recorremos el listado validando si el cotizante ya fue tenido en cuenta
			for (PlanillaCotizanteDTO planillaCotizanteDTO : listado) {
				if (TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante()
						.equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante())) {
					// Con cotizantes múltiples no se cuenta el mismo cotizante
					if (!aportanteDTO.isRepCztesMultiples()
							|| !cotizante.getCodTipoIdentificacion().equals(planillaCotizanteDTO.getCodTipoIdentificacion())
							|| !cotizante.getNroIdentificacion().equals(planillaCotizanteDTO.getNroIdentificacion())) {
						cont++;

					}
				}
			}
			// Si el contador es 1 quiere decir que ya hay un cotizante independiente
			// en el listado.
			if (cont == 1 && !isEdicion) {
				throw new ApplicationException(13131);
			}
		}
	}

	/**
	 * Valida que el cotizante no se encuentre mas de una vez con COD 57. NE-289
	 *
	 * @param aportanteDTO
	 * @param cotizante
	 * @param listado
	 * @param isEdicion
	 * @throws ApplicationException
	 */
	public void validarNE289CotizanteIndependiente(PlanillaAportanteDTO aportanteDTO, PlanillaCotizanteDTO cotizante,
			Collection<PlanillaCotizanteDTO> listado, boolean isEdicion) throws ApplicationException {

		boolean isContieneCzte57 = false;
		// Recorremos el listado validando si el cotizante ya fue tenido en cuenta
		for (PlanillaCotizanteDTO planillaCotizanteDTO : listado) {
			// The flag becomes true at the first type-57 entry whose identification differs from
			// this cotizante and then stays true. Later entries cannot reset it.
			boolean isAplicaValidacion = TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES
					.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante())
					&& !isContieneCzte57;
			boolean isDiferenteCzte = !cotizante.getCodTipoIdentificacion()
					.equals(planillaCotizanteDTO.getCodTipoIdentificacion())
					|| !cotizante.getNroIdentificacion().equals(planillaCotizanteDTO.getNroIdentificacion());
			if (isAplicaValidacion && isDiferenteCzte) {
				isContieneCzte57 = true;
			}

			boolean isCotizanteIngresado57 = TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES
					.getIdTpCotizante().equals(cotizante.getDatosBasicosCotizanteVO().getIdTipoCotizante());
			boolean isExisteCotizanteDiferente = !TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES
					.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante());
			// A type-57 cotizante is rejected as soon as the list holds any other person who is
			// not type 57.
			if (isDiferenteCzte && isCotizanteIngresado57 && isExisteCotizanteDiferente) {
				throw new ApplicationException(13156);
			}
		}

		// The reverse case: when the list already has another person of type 57, a cotizante of
		// any other type is rejected with the same code.
		if (isContieneCzte57
				&& !TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante()
						.equals(cotizante.getDatosBasicosCotizanteVO().getIdTipoCotizante())) {
			throw new ApplicationException(13156);

		}
	}

	/**
	 * NEC - 187
	 *
	 * @param aportanteDTO
	 * @param cotizante
	 * @throws ApplicationException
	 */
	public void validarNEC187PlanillaECotizanteVsAportante(PlanillaAportanteDTO aportanteDTO,
			PlanillaCotizanteDTO cotizante) throws ApplicationException {
		// Applies only to planilla E whose aportante is not identified by NIT. There the cotizante
		// may not have the aportante's own identification type and number.
		if (TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals(aportanteDTO.getIdSoiTpPlanilla())
				&& (!TipoIdentificacionType.NIT.getCodTpIdentificacion()
						.equals(aportanteDTO.getInformacionAportantePlanillaDTO().getCodSoiTpIdentificacion()))) {

			String numeroIdentificacion = cotizante.getDatosBasicosCotizanteVO().getNroIdentificacion();
			String tipoIdentificacionCot = cotizante.getDatosBasicosCotizanteVO().getCodTipoIdentificacion();
			String mensajeTipo = tipoIdentificacionCot + numeroIdentificacion;
			// Verificamos que el cotizante sea diferente del aportante
			if (aportanteDTO.getInformacionAportantePlanillaDTO().getCodSoiTpIdentificacion()
					.equals(tipoIdentificacionCot)
					&& aportanteDTO.getInformacionAportantePlanillaDTO().getNumeroIdentificacion()
							.equals(numeroIdentificacion)) {
				throw new ApplicationException(13132,
						new Object[] { mensajeTipo, cotizante.getDatosBasicosCotizanteVO().getPrimerNombre(),
								cotizante.getDatosBasicosCotizanteVO().getPrimerApellido() });
			}
		}
	}

	/**
	 * @param aportante
	 * @param tipoCotizante
	 * @param subtipoCotizante
	 * @return
	 */
	public boolean isCotizanteSoloFSP(PlanillaAportanteDTO aportante, String tipoCotizante, String subtipoCotizante) {

		boolean cotizanteSoloFSP = false;

		if ((tipoCotizante != null) && (!tipoCotizante.isEmpty())) {

			// Only the text before the first comma is compared, so "3,Independiente" is read as
			// "3".
			if (tipoCotizante.contains(",")) {
				tipoCotizante = tipoCotizante.substring(0, tipoCotizante.indexOf(","));
			}

			// For the subtype a comma cut is tried first, and a hyphen only when there is no
			// comma. For example, "2-Pensionado" is read as "2".
			if ((subtipoCotizante != null) && (subtipoCotizante.contains(","))) {
				subtipoCotizante = subtipoCotizante.substring(0, subtipoCotizante.indexOf(","));
			} else if ((subtipoCotizante != null) && (subtipoCotizante.contains("-"))) {
				subtipoCotizante = subtipoCotizante.substring(0, subtipoCotizante.indexOf("-"));
			}

			if (aportante.getCodigoSoiTpPlanilla().equalsIgnoreCase(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla())
					&& TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante().equalsIgnoreCase(tipoCotizante)) {

				if ((subtipoCotizante == null) || (subtipoCotizante.isEmpty())
						|| (!SubTipoCotizanteType.STC_2_INDEPENDIENTE_PENSIONADO_VEJEZ_ACTIVO.getCodSubTpCotizante()
								.equalsIgnoreCase(subtipoCotizante))) {
					cotizanteSoloFSP = true;
				}
			}
		}

		return cotizanteSoloFSP;
	}

	/**
	 * Remueve el tipo de cotizante 58 cuando el aportante no es una CCF del
	 * sistema
	 *
	 * @param aportanteDTO
	 * @param tpCotizantes
	 * @throws ApplicationException
	 */
	public static void aplicaCotizante58(PlanillaAportanteDTO aportanteDTO,
			Collection<AplicabilidadDTO> tpCotizantes) throws ApplicationException {

		// The loop runs over a copy so that entries can be removed from the original collection
		// without a ConcurrentModificationException.
		Collection<AplicabilidadDTO> tpCotizantesAux = new ArrayList<AplicabilidadDTO>();
		tpCotizantesAux.addAll(tpCotizantes);
		// recorremos el auxiliar para poder remover de la lista original
		for (AplicabilidadDTO aplicabilidadDTO : tpCotizantesAux) {

			if (TipoCotizanteType.TC_58_ESTUDIANTE_DE_PRACTICA_LABORAL_EN_EL_SECTOR_PUBLICO.getIdTpCotizante()
					.equals(aplicabilidadDTO.getIdSoiTipoCotizante())) {
				boolean aplicaCotizante58 = false;
				// The CCF administrators are queried again for every type-58 entry found.
				ConfiguracionAdministradorasMngr administradorasMngr = new ConfiguracionAdministradorasMngr();

				Collection<AdministradoraVO> administradorasCCF = administradorasMngr
						.consultarAdministradorasPorSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema());
				// validamos que el aportante sea una de las ccf del sistema
				for (AdministradoraVO administradoraVO : administradorasCCF) {

					// The last character of the administrator's identification is dropped before
					// comparing, so "12345" is matched against an aportante number of "1234". An
					// empty identification makes substring throw.
					String numeroIdentificacionAdmin = administradoraVO.getNumeroIdentificacion()
							.substring(0, administradoraVO.getNumeroIdentificacion().length() - 1);
					if (aportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiTpIdentificacion()
							.equals(administradoraVO.getIdTpIdentificacion()) && aportanteDTO
									.getInformacionAportantePlanillaDTO().getNumeroIdentificacion()
									.equals(numeroIdentificacionAdmin)) {
						aplicaCotizante58 = true;
					}
				}

				// VALIDMOS SI NO APLICA REMOVEMOS EL TIPO DE COTIZANTE 58
				if (!aplicaCotizante58) {

					// Type 58 is kept only when the aportante matches a CCF on both the
					// identification type id and the trimmed number.
					tpCotizantes.remove(aplicabilidadDTO);
				}
			}
		}

	}
	
	
	public static boolean validarPersonaNaturalNEC256(PlanillaAportanteDTO aportanteDTO,
			Collection<PlanillaCotizanteDTO> cotizantes) {
		
		boolean salida = false;
		// Applies only to a natural person under Ley 1607 with exactly one cotizante. Null, empty
		// or larger lists return false.
		if (TipoPersonaType.NATURAL.equals(aportanteDTO.getInformacionAportantePlanillaDTO().getTipoPersona())
				&&  aportanteDTO.isAportanteLey1607()  && cotizantes != null && !cotizantes.isEmpty() && cotizantes.size() <2 ) {
			// The collection must be an ArrayList, otherwise the cast throws ClassCastException.
			PlanillaCotizanteDTO czte = ((ArrayList<PlanillaCotizanteDTO>) cotizantes).get(0);
			//valida si la planilla seleccionada es de tipo Planilla de correcciones para realizar la validación en el cotizanteC.
			if (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(aportanteDTO.getIdSoiTpPlanilla())) {
				if (czte.getCotizanteC().isCotizanteLey1607()) {
					salida = true;
				}
			}else {
				if ( czte.isCotizanteLey1607() ) {
					salida = true;
				}
			}

		}
		return salida;
	}
}
