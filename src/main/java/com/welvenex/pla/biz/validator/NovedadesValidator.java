package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.reglas.RNNovedades;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.util.ExceptionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Validador de los datos de las novedades de un cotizante (Resolucion 2388 de 2016): dias de
 * ingreso, retiro y de los rangos de cada novedad, rangos que no se cruzan, valores de las
 * variaciones de salario, traslados y aportes voluntarios, y las novedades que admite cada tipo de
 * cotizante. Todos los errores de una validacion se lanzan juntos.
 */
public class NovedadesValidator {

	/**
	 * Novedades que admite el cotizante 51 (tiempo parcial): no cotiza a salud, asi que no reporta
	 * traslados de EPS, incapacidades generales, licencias ni suspensiones.
	 */
	private static final Set<NovedadesCotizanteEnPlanillaType> NOVEDADES_TIPO_51 = EnumSet.of(
			NovedadesCotizanteEnPlanillaType.INGIngreso, NovedadesCotizanteEnPlanillaType.RETRetiro,
			NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones,
			NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones,
			NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario,
			NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario,
			NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional,
			NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);

	/**
	 * Novedades que admite el cotizante 52 (beneficiario del mecanismo de proteccion al cesante):
	 * ingreso, retiro y traslados.
	 */
	private static final Set<NovedadesCotizanteEnPlanillaType> NOVEDADES_TIPO_52 = EnumSet.of(
			NovedadesCotizanteEnPlanillaType.INGIngreso, NovedadesCotizanteEnPlanillaType.RETRetiro,
			NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS, NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC,
			NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones,
			NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones);

	/**
	 * Novedades que se reportan con un rango de dias.
	 */
	private static final Set<NovedadesCotizanteEnPlanillaType> NOVEDADES_CON_RANGO = EnumSet.of(
			NovedadesCotizanteEnPlanillaType.VACVacaciones, NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA,
			NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad,
			NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad,
			NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional,
			NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,
			NovedadesCotizanteEnPlanillaType.COMComision);

	/**
	 * Valida las novedades de un cotizante: dias de 1 a 30 y, en planilla A, ingreso requerido.
	 */
	public static void validarDatosNovedadesCotizante(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		validarNovedades(cotizante, planilla, 1, null);
	}

	/**
	 * Valida las novedades de un cotizante 51 (tiempo parcial), que solo admite las de
	 * {@link #NOVEDADES_TIPO_51}.
	 */
	public static void validarDatosNovedadesCotizanteTipo51(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		validarNovedades(cotizante, planilla, 1, NOVEDADES_TIPO_51);
	}

	/**
	 * Valida las novedades de una madre comunitaria (cotizante 4), con las reglas generales.
	 */
	public static void validarDatosNovedadesCotizanteTipo04(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		validarNovedades(cotizante, planilla, 1, null);
	}

	/**
	 * Valida las novedades de un cotizante 52, que solo admite ingreso, retiro y traslados.
	 */
	public static void validarDatosNovedadesCotizanteTipo52(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		validarNovedades(cotizante, planilla, 1, NOVEDADES_TIPO_52);
	}

	/**
	 * Valida las novedades de un cotizante de planilla X (empresa liquidada), con las reglas
	 * generales.
	 */
	public static void validarDatosNovedadesCotizantePlanillaX(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		validarNovedades(cotizante, planilla, 1, null);
	}

	/**
	 * Valida las novedades del registro A (el reportado antes) de una planilla N, donde los dias
	 * pueden ser 0.
	 */
	public static void validarDatosNovedadesCotizanteAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		validarNovedades(cotizante, planilla, 0, null);
	}

	/**
	 * Valida los salarios de las variaciones permanentes (VSP) del cotizante: mayores que cero,
	 * dentro de los topes de salario de su tipo de cotizante y, si son integrales, no menores que
	 * el minimo integral. Luego calcula y fija el salario efectivo de cada una.
	 * 
	 * @param cotizante cotizante con su SMMLV
	 * @param periodoNoSalud periodo de liquidacion de los otros subsistemas
	 * @throws ApplicationException con todos los errores hallados
	 */
	public static void validarYCalcularSalarioVSPs(PlanillaCotizanteDTO cotizante, Calendar periodoNoSalud) throws ApplicationException {
		NovedadDTO vsp = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
		if (vsp == null || vsp.getVariacionesVSP() == null) {
			return;
		}
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		BigDecimal[] topes = cotizante.getSMMLV() == null ? null
				: CotizanteValidator.getTopesSalarioBasico(cotizante.getDatosBasicosCotizanteVO(), cotizante.getSMMLV(), false);
		for (VariacionSalarioVO variacion : vsp.getVariacionesVSP()) {
			if (variacion.getNuevoSalario() == null || variacion.getNuevoSalario().longValue() <= 0) {
				excepciones.add(new ApplicationException(12032, new Object[] { vsp.getTipoNovedad().getAbreviatura() }));
				continue;
			}
			BigDecimal salario = BigDecimal.valueOf(variacion.getNuevoSalario().longValue());
			try {
				if (variacion.isIntegral() && topes != null) {
					CotizanteValidator.validarSalarioIntegral(new PeriodoType(periodoNoSalud), salario, cotizante.getSMMLV());
				}
			} catch (ApplicationException ae) {
				ExceptionUtils.addAppExceptions(excepciones, ae);
			}
			if (topes == null) {
				continue;
			}
			if (salario.compareTo(topes[0]) < 0) {
				excepciones.add(new ApplicationException(13001, new Object[] { salario, topes[0] }));
			} else if (topes[1] != null && salario.compareTo(topes[1]) > 0) {
				excepciones.add(new ApplicationException(13002, new Object[] { topes[1] }));
			}
		}
		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
		CotizanteCalculator.calcularYFijarSalarioEfectivoVSPs(cotizante, periodoNoSalud);
	}

	/**
	 * Reglas comunes.
	 * 
	 * @param diaMinimo 1, o 0 donde el dia 0 es valido
	 * @param permitidas novedades que admite el tipo de cotizante; null para todas
	 */
	private static void validarNovedades(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla, int diaMinimo,
			Set<NovedadesCotizanteEnPlanillaType> permitidas) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		boolean ceroValido = diaMinimo == 0;
		NovedadDTO ingreso = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
		NovedadDTO retiro = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);

		if (TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals(planilla.getIdSoiTpPlanilla()) && ingreso == null
				&& !cotizante.isExisteNovedadSLN() && !cotizante.isExisteNovedadCOM()) {
			excepciones.add(new ApplicationException(12024));
		}

		Integer diaIngreso = ingreso != null && diaValido(ingreso.getDiaING(), diaMinimo) ? ingreso.getDiaING() : null;
		Integer diaRetiro = retiro != null && diaValido(retiro.getDiaRET(), diaMinimo) ? retiro.getDiaRET() : null;
		if (ingreso != null && diaIngreso == null) {
			excepciones.add(new ApplicationException(ceroValido ? 12029 : 12020));
		}
		if (retiro != null && diaRetiro == null) {
			excepciones.add(new ApplicationException(ceroValido ? 12030 : 12021));
		}
		if (diaIngreso != null && diaRetiro != null && diaRetiro.intValue() > 0 && diaRetiro.compareTo(diaIngreso) < 0) {
			excepciones.add(new ApplicationException(12022));
		}

		Collection<NovedadDTO> rangos = new ArrayList<NovedadDTO>();
		for (NovedadDTO novedad : cotizante.getNovedades()) {
			NovedadesCotizanteEnPlanillaType tipo = novedad.getTipoNovedad();
			if (permitidas != null && !permitidas.contains(tipo)) {
				excepciones.add(new ApplicationException(12031, new Object[] { tipo.getAbreviatura() }));
				continue;
			}
			if (NOVEDADES_CON_RANGO.contains(tipo)) {
				Collection<VariacionSalarioVO> tramos = tipo == NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada
						? novedad.getVariacionesSLN()
						: (tipo == NovedadesCotizanteEnPlanillaType.COMComision ? novedad.getVariacionesCOM() : null);
				if (tramos != null && !tramos.isEmpty()) {
					for (VariacionSalarioVO tramo : tramos) {
						validarRango(tipo, tramo.getDiaInicial(), tramo.getDiaFinal(), diaMinimo, diaIngreso, diaRetiro, excepciones, rangos);
					}
				} else {
					validarRango(tipo, novedad.getDiaInicial(), novedad.getDiaFinal(), diaMinimo, diaIngreso, diaRetiro, excepciones, rangos);
				}
			}
			switch (tipo) {
			case VSPVariacionPermanenteDeSalario:
				validarVariaciones(novedad, novedad.getVariacionesVSP(), diaMinimo, excepciones);
				break;
			case VSTVariacionTransitoriaDeSalario:
				validarVariaciones(novedad, novedad.getVariacionesVST(), diaMinimo, excepciones);
				break;
			case TAETrasladoAOtraEPSoEOC:
				validarTraslado(novedad, cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD), excepciones);
				break;
			case TAPTransladoAOtraAdminPensiones:
				validarTraslado(novedad, cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION), excepciones);
				break;
			case AVPAporteVoluntario:
				if ((novedad.getAporteCotizante() == null || novedad.getAporteCotizante().longValue() <= 0)
						&& (novedad.getAporteAportante() == null || novedad.getAporteAportante().longValue() <= 0)) {
					excepciones.add(new ApplicationException(12017));
				}
				break;
			default:
				break;
			}
		}

		try {
			RNNovedades.validarSuperposicionIRP_VAC_SLN_COM_LMA_IGE(rangos);
		} catch (ApplicationException ae) {
			ExceptionUtils.addAppExceptions(excepciones, ae);
		}

		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Un rango de dias: cada dia en el mes, el inicial no despues del final, no antes del ingreso
	 * ni despues del retiro. Los rangos validos se guardan para la regla de cruces.
	 */
	private static void validarRango(NovedadesCotizanteEnPlanillaType tipo, Integer diaInicial, Integer diaFinal, int diaMinimo,
			Integer diaIngreso, Integer diaRetiro, Collection<ApplicationException> excepciones, Collection<NovedadDTO> rangos) {
		boolean ceroValido = diaMinimo == 0;
		if (!diaValido(diaInicial, diaMinimo)) {
			excepciones.add(new ApplicationException(ceroValido ? 12027 : 12003));
			return;
		}
		if (!diaValido(diaFinal, diaMinimo)) {
			excepciones.add(new ApplicationException(ceroValido ? 12028 : 12023));
			return;
		}
		if (diaInicial.compareTo(diaFinal) > 0) {
			excepciones.add(new ApplicationException(12007));
			return;
		}
		if (diaInicial.intValue() == 0) {
			return;
		}
		if (diaIngreso != null && diaIngreso.intValue() > 0 && diaInicial.compareTo(diaIngreso) < 0) {
			excepciones.add(new ApplicationException(12005));
		}
		if (diaRetiro != null && diaRetiro.intValue() > 0 && diaFinal.compareTo(diaRetiro) > 0) {
			excepciones.add(new ApplicationException(12009));
		}
		NovedadDTO rango = new NovedadDTO();
		rango.setTipoNovedad(tipo);
		rango.setDiaInicial(diaInicial);
		rango.setDiaFinal(diaFinal);
		rangos.add(rango);
	}

	/**
	 * Variaciones de salario: dias en el mes, salario mayor que cero (VSP) o no negativo (VST), y
	 * sin cruces entre ellas.
	 */
	private static void validarVariaciones(NovedadDTO novedad, Collection<VariacionSalarioVO> variaciones, int diaMinimo,
			Collection<ApplicationException> excepciones) {
		if (variaciones == null) {
			return;
		}
		boolean esVST = novedad.getTipoNovedad() == NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario;
		String abreviatura = novedad.getTipoNovedad().getAbreviatura();
		ArrayList<VariacionSalarioVO> lista = new ArrayList<VariacionSalarioVO>(variaciones);
		for (int i = 0; i < lista.size(); i++) {
			VariacionSalarioVO variacion = lista.get(i);
			if (variacion.getDiaInicial() != null && !diaValido(variacion.getDiaInicial(), diaMinimo)) {
				excepciones.add(new ApplicationException(diaMinimo == 0 ? 12027 : 12003));
			}
			if (variacion.getNuevoSalario() != null) {
				if (esVST && variacion.getNuevoSalario().longValue() < 0) {
					excepciones.add(new ApplicationException(12034, new Object[] { abreviatura }));
				} else if (!esVST && variacion.getNuevoSalario().longValue() <= 0) {
					excepciones.add(new ApplicationException(12032, new Object[] { abreviatura }));
				}
			}
			for (int j = i + 1; j < lista.size(); j++) {
				VariacionSalarioVO otra = lista.get(j);
				if (variacion.getDiaInicial() != null && variacion.getDiaFinal() != null && otra.getDiaInicial() != null
						&& otra.getDiaFinal() != null && variacion.getDiaInicial().compareTo(otra.getDiaFinal()) <= 0
						&& otra.getDiaInicial().compareTo(variacion.getDiaFinal()) <= 0) {
					excepciones.add(new ApplicationException(12011));
				}
			}
		}
	}

	/**
	 * Un traslado a otra administradora no puede ir a la misma administradora del aporte.
	 */
	private static void validarTraslado(NovedadDTO novedad, AporteSubsistemaVO aporte, Collection<ApplicationException> excepciones) {
		if (aporte != null && novedad.getCodAdministradora() != null
				&& novedad.getCodAdministradora().equalsIgnoreCase(aporte.getCodigoAdministradora())) {
			excepciones.add(new ApplicationException(12013));
		}
	}

	private static boolean diaValido(Integer dia, int diaMinimo) {
		return dia != null && dia.intValue() >= diaMinimo && dia.intValue() <= 30;
	}
}
