package com.welvenex.pla.biz.util;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.common.validator.ValidadorExceptionCodesConstants;
import com.raltetix.common.validator.ValidadorUtil;
import com.raltetix.common.validator.test.model.ValidatorConfiguration;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Validacion de los aportes de un cotizante con una configuracion de {@link ValidadorUtil} en las
 * planillas de casos especiales: X (empresa liquidada), J (sentencia judicial) y F. Ademas de los
 * campos requeridos, longitudes y formatos, exige una cotizacion mayor que cero y revisa el aporte
 * a salud del colombiano residente en el exterior. Una configuracion nula no valida nada.
 */
public class ValidadorCasosEspeciales {

	/**
	 * Tarifa de salud del colombiano residente en el exterior: 4% de su IBC.
	 */
	private static final BigDecimal TARIFA_SALUD_RESIDENTE_EXTERIOR = new BigDecimal("0.04");

	/**
	 * Valida en planilla X o J sin la regla del residente en el exterior.
	 * 
	 * @param objeto el cotizante
	 * @param configuracion campos a validar; null para ninguno
	 * @param validarCotizacion si la cotizacion debe ser mayor que cero
	 * @param planillaJReferida si es una planilla J que refiere a otra (la cotizacion puede ser cero)
	 * @throws ApplicationException con todos los errores hallados
	 */
	public static void validarObjetoPnllaXJ(Object objeto, ValidatorConfiguration configuracion, boolean validarCotizacion,
			boolean planillaJReferida) throws ApplicationException {
		validarObjetoPnllaXJ(objeto, configuracion, validarCotizacion, false, planillaJReferida);
	}

	/**
	 * Valida en planilla X o J: un campo requerido que falta da 13087; sin cotizacion mayor que
	 * cero, 13088; y para el colombiano residente en el exterior la tarifa de salud debe ser 4%
	 * (13125) y el aporte el 4% del IBC al multiplo de 100 superior (13126).
	 * 
	 * @param objeto el cotizante
	 * @param configuracion campos a validar; null para ninguno
	 * @param validarCotizacion si la cotizacion debe ser mayor que cero
	 * @param colombianoExterior si aplica la regla del colombiano residente en el exterior
	 * @param planillaJReferida si es una planilla J que refiere a otra (la cotizacion puede ser cero)
	 * @throws ApplicationException con todos los errores hallados
	 */
	public static void validarObjetoPnllaXJ(Object objeto, ValidatorConfiguration configuracion, boolean validarCotizacion,
			boolean colombianoExterior, boolean planillaJReferida) throws ApplicationException {
		if (configuracion == null) {
			return;
		}
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		try {
			ValidadorUtil.validarObjeto(objeto, configuracion);
		} catch (ApplicationException ae) {
			for (ApplicationException error : errores(ae)) {
				if (error.getCodigo() == ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO) {
					excepciones.add(new ApplicationException(13087, error.getParametrosReemplazo()));
				} else {
					excepciones.add(error);
				}
			}
		}
		if (validarCotizacion && !planillaJReferida) {
			validarCotizacion(objeto, configuracion, 13088, excepciones);
		}
		if (colombianoExterior && objeto instanceof PlanillaCotizanteDTO) {
			AporteSubsistemaVO salud = ((PlanillaCotizanteDTO) objeto).getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
			if (salud != null) {
				if (salud.getTarifaSubsistema() == null || salud.getTarifaSubsistema().compareTo(TARIFA_SALUD_RESIDENTE_EXTERIOR) != 0) {
					excepciones.add(new ApplicationException(13125));
				}
				if (salud.getIbcSubsistema() != null && (salud.getValorAporteSubsistema() == null || salud.getValorAporteSubsistema()
						.compareTo(new Redondeador().redondearACientosHaciaArriba(salud.getIbcSubsistema().multiply(TARIFA_SALUD_RESIDENTE_EXTERIOR))) != 0)) {
					excepciones.add(new ApplicationException(13126));
				}
			}
		}
		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Valida en planilla F: los errores de la configuracion, y si se pide, una cotizacion mayor
	 * que cero (13015).
	 * 
	 * @param objeto el cotizante
	 * @param configuracion campos a validar; null para ninguno
	 * @param validarCotizacion si la cotizacion debe ser mayor que cero
	 * @throws ApplicationException con todos los errores hallados
	 */
	public static void validarObjetoPnllaF(Object objeto, ValidatorConfiguration configuracion, boolean validarCotizacion)
			throws ApplicationException {
		if (configuracion == null) {
			return;
		}
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		try {
			ValidadorUtil.validarObjeto(objeto, configuracion);
		} catch (ApplicationException ae) {
			excepciones.addAll(errores(ae));
		}
		if (validarCotizacion) {
			validarCotizacion(objeto, configuracion, 13015, excepciones);
		}
		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Los campos requeridos de valor de aporte (valorAporte..., totalAporte...) deben ser mayores
	 * que cero.
	 */
	private static void validarCotizacion(Object objeto, ValidatorConfiguration configuracion, int codigo,
			Collection<ApplicationException> excepciones) {
		Enumeration<String> campos = configuracion.getRequiredValidator().keys();
		while (campos.hasMoreElements()) {
			String campo = campos.nextElement();
			String nombre = campo.substring(campo.lastIndexOf('.') + 1);
			if (!nombre.startsWith("valorAporte") && !nombre.startsWith("totalAporte")) {
				continue;
			}
			Object valor = valor(objeto, campo);
			if (!(valor instanceof BigDecimal) || ((BigDecimal) valor).compareTo(BigDecimal.ZERO) <= 0) {
				Object descripcion = configuracion.getColumnDescription().containsKey(campo) ? configuracion.getColumnDescription().get(campo)
						: campo;
				excepciones.add(new ApplicationException(codigo, new Object[] { descripcion }));
			}
		}
	}

	private static Object valor(Object objeto, String campo) {
		try {
			return PropertyUtils.getNestedProperty(objeto, campo);
		} catch (NestedNullException e) {
			return null;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	private static Collection<ApplicationException> errores(ApplicationException ae) {
		Collection<ApplicationException> errores = new ArrayList<ApplicationException>();
		if (ae.isMultiple()) {
			errores.addAll(ae.getAppExceptionSet());
		} else {
			errores.add(ae);
		}
		return errores;
	}
}
