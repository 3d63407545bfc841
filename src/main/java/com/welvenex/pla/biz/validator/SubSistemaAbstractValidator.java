package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.CategoriaSubsistemaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.RespuestaValidacionVO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.OpcionesAportesDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

/**
 * Revalidacion del aporte de un cotizante a un subsistema, en tres pasos: datos requeridos segun
 * la obligatoriedad, tarifa y vigencia de la administradora. Cada paso entrega sus errores y si se
 * debe seguir con el siguiente.
 */
public abstract class SubSistemaAbstractValidator {

	/**
	 * Codigo de la administradora de pension del cotizante que solo aporta al FSP.
	 */
	protected static final String ADMINISTRADORA_FSP = "FSP001";

	/**
	 * @return el subsistema que valida
	 */
	public abstract TipoSubSistemasType getTipoSubSistemasType();

	/**
	 * @return el codigo del error de tarifa no valida del subsistema
	 */
	protected abstract int getCodigoTarifaInvalida();

	/**
	 * @return true si el aporte debe traer su administradora
	 */
	protected boolean isRequiereAdministradora() {
		return false;
	}

	/**
	 * Datos requeridos. Sin obligatoriedad, o con N, el aporte no aplica y no se valida mas (el
	 * aporte se descarta, no es un error). Con R el aporte es requerido (13106); un aporte presente
	 * debe traer su administradora cuando el subsistema la exige (13108) y sus dias deben estar en
	 * el rango de la obligatoriedad (13003).
	 * 
	 * @param obligatoriedad obligatoriedad del cotizante en el subsistema; puede ser null
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @return los errores y si se sigue validando
	 * @throws ApplicationException
	 */
	public RespuestaValidacionVO validarDatosRequeridos(ObligatoriedadDTO obligatoriedad, PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planilla) throws ApplicationException {
		RespuestaValidacionVO respuesta = nuevaRespuesta();
		AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		if (obligatoriedad == null || TipoObligatoriedadType.N.equals(obligatoriedad.getTpObligatoriedad())) {
			respuesta.setValidarMas(false);
			return respuesta;
		}
		if (aporte == null) {
			if (isAporteRequerido(obligatoriedad, cotizante, planilla)) {
				respuesta.getExcepcionesGeneradas().add(new ApplicationException(13106,
						new Object[] { getTipoSubSistemasType().getNombre(), cotizante.getCodTipoCotizante() }));
			}
			respuesta.setValidarMas(false);
			return respuesta;
		}
		if (isRequiereAdministradora() && (aporte.getCodigoAdministradora() == null || aporte.getCodigoAdministradora().trim().isEmpty())) {
			respuesta.getExcepcionesGeneradas().add(new ApplicationException(13108));
		}
		Integer dias = aporte.getNroDiasSubsistema();
		Integer minimo = obligatoriedad.getMinCantidadDiasCotizados();
		Integer maximo = obligatoriedad.getMaxCantidadDiasCotizados();
		if (dias != null && minimo != null && maximo != null && (dias.compareTo(minimo) < 0 || dias.compareTo(maximo) > 0)) {
			respuesta.getExcepcionesGeneradas().add(new ApplicationException(13003,
					new Object[] { getTipoSubSistemasType().getNombre(), minimo, maximo }));
		}
		respuesta.setValidarMas(respuesta.getExcepcionesGeneradas().isEmpty());
		return respuesta;
	}

	/**
	 * La tarifa del aporte debe ser una de las que el cotizante puede usar en el subsistema (ver
	 * {@link LiquidacionCotizanteMngr}). Una tarifa cero se admite donde el cotizante no paga
	 * (SLN, COM, aportante clase D, registro A de planilla N). Sin opciones del subsistema no se
	 * compara; una lista vacia (ninguna tarifa configurada en el periodo) no admite ninguna tarifa.
	 * 
	 * @param obligatoriedad obligatoriedad del cotizante en el subsistema; puede ser null
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @return los errores y si se sigue validando
	 * @throws ApplicationException
	 */
	public RespuestaValidacionVO validarTarifa(ObligatoriedadDTO obligatoriedad, PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planilla) throws ApplicationException {
		RespuestaValidacionVO respuesta = nuevaRespuesta();
		AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		if (aporte == null || aporte.getTarifaSubsistema() == null || obligatoriedad == null
				|| TipoObligatoriedadType.N.equals(obligatoriedad.getTpObligatoriedad()) || isSinTarifa(cotizante, aporte)) {
			return respuesta;
		}
		if (aporte.getTarifaSubsistema().compareTo(BigDecimal.ZERO) == 0
				&& CotizanteValidator.cumpleCondicionesTarifaCero(cotizante, planilla, aporte)) {
			return respuesta;
		}
		LiquidacionCotizanteMngr liquidacionMngr = new LiquidacionCotizanteMngr();
		Map<TipoSubSistemasType, OpcionesAportesDTO> opciones = CategoriaSubsistemaType.PARAFISCALES
				.equals(getTipoSubSistemasType().getCategoriaSubsistemaType()) ? liquidacionMngr.getOpcionesParafiscales(cotizante, planilla)
						: liquidacionMngr.obtenerOpcionesSubsistemasSS(cotizante, planilla);
		OpcionesAportesDTO opcion = opciones.get(getTipoSubSistemasType());
		if (opcion == null || opcion.getTarifas() == null) {
			return respuesta;
		}
		for (BigDecimal tarifa : opcion.getTarifas()) {
			if (tarifa != null && tarifa.compareTo(aporte.getTarifaSubsistema()) == 0) {
				return respuesta;
			}
		}
		respuesta.getExcepcionesGeneradas().add(new ApplicationException(getCodigoTarifaInvalida(),
				new Object[] { getTipoSubSistemasType().getNombre(), aporte.getTarifaSubsistema() }));
		respuesta.setValidarMas(false);
		return respuesta;
	}

	/**
	 * La administradora del aporte debe existir (9048), no estar fusionada en otra (13076) y estar
	 * vigente en el periodo de salud de la planilla (13077).
	 * 
	 * @param obligatoriedad obligatoriedad del cotizante en el subsistema; puede ser null
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @return los errores y si se sigue validando
	 * @throws ApplicationException
	 */
	public RespuestaValidacionVO validarVigenciaAdmin(ObligatoriedadDTO obligatoriedad, PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planilla) throws ApplicationException {
		RespuestaValidacionVO respuesta = nuevaRespuesta();
		AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(getTipoSubSistemasType());
		if (aporte == null || ADMINISTRADORA_FSP.equals(aporte.getCodigoAdministradora())) {
			return respuesta;
		}
		CfgAdministradorasCoherence administradoras = new CfgAdministradorasCoherence();
		AdministradoraVO administradora = null;
		if (aporte.getIdAdministradora() != null) {
			administradora = administradoras.consultarAdministradoraXId(aporte.getIdAdministradora());
		} else if (aporte.getCodigoAdministradora() != null && !aporte.getCodigoAdministradora().trim().isEmpty()) {
			administradora = administradoras.consultarAdministradoraXCodigo(aporte.getCodigoAdministradora());
		} else {
			return respuesta;
		}
		if (administradora == null) {
			respuesta.getExcepcionesGeneradas().add(new ApplicationException(9048));
		} else if (Integer.valueOf(1).equals(administradora.getFusionada()) && administradora.getAdministradoraFusion() != null) {
			respuesta.getExcepcionesGeneradas().add(new ApplicationException(13076, new Object[] { administradora.getNombreMostrar(),
					administradora.getAdministradoraFusion().getNombreMostrar(),
					administradora.getFechaFusion() != null ? administradora.getFechaFusion().getTime() : null }));
		} else {
			String periodo = planilla.getPeriodoLiquidacionSalud().getPeriodoString();
			if (!Integer.valueOf(1).equals(administradora.getVigente())
					|| (administradora.getPeriodoInicio() != null && periodo.compareTo(administradora.getPeriodoInicio()) < 0)
					|| periodo.compareTo(administradora.getPeriodoFinNotNull()) > 0) {
				respuesta.getExcepcionesGeneradas().add(new ApplicationException(13077, new Object[] { administradora.getNombreMostrar() }));
			}
		}
		respuesta.setValidarMas(respuesta.getExcepcionesGeneradas().isEmpty());
		return respuesta;
	}

	/**
	 * Indica si el cotizante debe aportar al subsistema: por defecto, si la obligatoriedad es R.
	 */
	protected boolean isAporteRequerido(ObligatoriedadDTO obligatoriedad, PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		return TipoObligatoriedadType.R.equals(obligatoriedad.getTpObligatoriedad());
	}

	/**
	 * Indica si el aporte no lleva tarifa que comparar. Por defecto, no.
	 */
	protected boolean isSinTarifa(PlanillaCotizanteDTO cotizante, AporteSubsistemaVO aporte) {
		return false;
	}

	private static RespuestaValidacionVO nuevaRespuesta() {
		RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
		respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
		respuesta.setValidarMas(true);
		return respuesta;
	}
}
