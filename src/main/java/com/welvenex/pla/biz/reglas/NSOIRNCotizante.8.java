package com.welvenex.pla.biz.reglas;
import com.welvenex.cfg.biz.mngr.ConfiguracionAdministradorasMngr;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.cfg.biz.util.DiasHabilesBiz;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * Clase que ejecuta las reglas negocio de los cotizantes para la Nueva
 * Planilla (NSOI)
 *
 *
 */
public class NSOIRNCotizante extends NSOIRNAbstract {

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
