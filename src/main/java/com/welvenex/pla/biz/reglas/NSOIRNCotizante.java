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

	
}
