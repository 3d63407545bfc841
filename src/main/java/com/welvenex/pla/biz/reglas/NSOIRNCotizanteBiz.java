package com.welvenex.pla.biz.reglas;

import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.mngr.ConfiguracionTarifasMngr;
import com.welvenex.cfg.biz.model.TipoIdentificacionVO;
import com.welvenex.cfg.biz.transfer.ValoresUpcDTO;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.CfgAplicabilidadCoherence;
import com.welvenex.pla.biz.mngr.CfgPorcSubsistemaTpCzteCoherence;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.SubTipoCotizanteVO;
import com.welvenex.pla.biz.model.TipoCotizanteVO;
import com.welvenex.pla.biz.roe.OraclePlanillaConsultaROE;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/**
 * Reglas de negocio del cotizante que consultan la configuracion: aplicabilidad de su tipo,
 * subtipo y extranjeria en la planilla, tipo de documento, registro previo, valor de la UPC y los
 * IBC y aportes de las madres comunitarias y del cotizante de tiempo parcial. Hereda las reglas de
 * {@link NSOIRNCotizante}.
 */
public class NSOIRNCotizanteBiz extends NSOIRNCotizante {

	private static final Logger logger = Logger.getLogger(NSOIRNCotizanteBiz.class.getName());

	/**
	 * Fraccion de su IBC con que la madre comunitaria cotiza a salud (Ley 509 de 1999).
	 */
	private static final BigDecimal TARIFA_SALUD_MADRE_COMUNITARIA = new BigDecimal("0.04");

	/**
	 * Primer periodo en que la madre comunitaria cotiza como trabajadora formal (Decreto 289 de
	 * 2014), sin el aporte a salud del 4% de su bonificacion.
	 */
	private static final Calendar PERIODO_FORMALIZACION_MADRES_COMUNITARIAS = new GregorianCalendar(2014, Calendar.FEBRUARY, 1);

	/**
	 * Valida que el tipo de cotizante aplique al tipo de planilla (el de la planilla asociada, si
	 * la hay) en el periodo de salud, y que su subtipo y su extranjeria apliquen al tipo.
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @return la aplicabilidad del tipo de cotizante (parametro del SMMLV, si valida el tipo de
	 *         documento ...)
	 * @throws ApplicationException 9023 tipo, 9024 subtipo o 9025 extranjeria que no aplica
	 */
	public AplicabilidadDTO validarAplicabilidadCotizante(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		AplicabilidadDTO filtro = new AplicabilidadDTO();
		if (planilla.getIdSoiTpPlanillaAsociada() != null && planilla.getIdSoiTpPlanillaAsociada().intValue() > 0) {
			filtro.setIdSoiTipoPlanilla(planilla.getIdSoiTpPlanillaAsociada());
		} else {
			filtro.setIdSoiTipoPlanilla(planilla.getIdSoiTpPlanilla());
		}
		filtro.setFechaInicioVigenciaTpCzte(planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar());

		AplicabilidadDTO resultado = null;
		for (AplicabilidadDTO aplicabilidad : new PlanillaConsultaCoherence().consultarTiposCotizante(filtro)) {
			if (aplicabilidad.getIdSoiTipoCotizante().equals(cotizante.getIdTipoCotizante())) {
				resultado = aplicabilidad;
			}
		}
		if (resultado == null) {
			throw new ApplicationException(9023);
		}

		CfgAplicabilidadCoherence cfgAplicabilidad = new CfgAplicabilidadCoherence();
		filtro.setIdSoiTipoCotizante(cotizante.getIdTipoCotizante());
		if (cotizante.getIdSubtipoCotizante() != null) {
			boolean aplica = false;
			for (AplicabilidadDTO subtipo : cfgAplicabilidad.consultarSubTiposCotizante(filtro)) {
				aplica = aplica || cotizante.getIdSubtipoCotizante().equals(subtipo.getIdSoiSubTipoCotizante());
			}
			if (!aplica) {
				throw new ApplicationException(9024);
			}
		}
		if (cotizante.getIdSCExtranjeria() != null) {
			boolean aplica = false;
			for (AplicabilidadDTO extranjeria : cfgAplicabilidad.consultarTiposExtranjeria(filtro)) {
				aplica = aplica || cotizante.getIdSCExtranjeria().equals(extranjeria.getIdSoiExtranjeria());
			}
			if (!aplica) {
				throw new ApplicationException(9025);
			}
		}
		return resultado;
	}

	/**
	 * Valida el tipo de documento del cotizante: debe ser un documento de persona (no NIT) y, si
	 * el tipo de cotizante valida su tipo de documento, uno de los que admite (solo los de
	 * residente en el exterior para el colombiano residente en el exterior).
	 * 
	 * @param cotizante el cotizante
	 * @param validarCfgTipoCotizante si el tipo de cotizante valida el tipo de documento
	 * @throws ApplicationException 9031 documento no valido, 9165 no admitido por el tipo
	 */
	public void validarTipoDocumentoCotizante(PlanillaCotizanteDTO cotizante, boolean validarCfgTipoCotizante) throws ApplicationException {
		TipoIdentificacionType tipo = TipoIdentificacionType.getTipoIdentificacionXId(cotizante.getCodTipoIdentificacion());
		if (tipo == null || tipo == TipoIdentificacionType.NIT) {
			throw new ApplicationException(9031);
		}
		if (validarCfgTipoCotizante && cotizante.getIdTipoCotizante() != null) {
			boolean residenteExterior = "X".equals(cotizante.getColombianoResidenteExterior());
			Collection<TipoIdentificacionVO> admitidos = new ConfiguracionGeneralConsultaDG()
					.consultarTiposDocumentosCotizantes(cotizante.getIdTipoCotizante().toString(), residenteExterior);
			for (TipoIdentificacionVO admitido : admitidos) {
				if (admitido.getIdSoiTpIdentificacion().equals(cotizante.getIdTipoIdentificacion())) {
					return;
				}
			}
			throw new ApplicationException(9165);
		}
	}

	/**
	 * Un cotizante de planilla A (empleados adicionales) no debe estar en una planilla E vigente
	 * del mismo aportante y periodo: se reporta en una planilla A el que no se reporto en la E.
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @throws ApplicationException 13059 si el cotizante esta en la planilla E
	 */
	public void validarCotizantePlanillaANoDebeEstarEnPlanillaEBase(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		if (!TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals(planilla.getIdSoiTpPlanilla())
				|| planilla.getInformacionAportantePlanillaDTO().getIdSoiAportante() == null) {
			return;
		}
		boolean enPlanillaE = false;
		Connection con = new CommonMngr().getConnection();
		try {
			enPlanillaE = new OraclePlanillaConsultaROE(con).contarRegistrosCotizanteEnPlanillas(
					planilla.getInformacionAportantePlanillaDTO().getIdSoiAportante(), TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla(),
					planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), cotizante.getCodTipoIdentificacion(),
					cotizante.getNroIdentificacion()) > 0;
		} finally {
			cerrar(con);
		}
		if (enPlanillaE) {
			throw new ApplicationException(13059);
		}
	}

	/**
	 * Un tipo de cotizante que necesita registro previo (NECESITA_REGISTRO_PREVIO) solo se liquida
	 * para un cotizante ya registrado, es decir, cuyos datos vienen de una planilla pagada.
	 * 
	 * @param cotizante el cotizante
	 * @throws ApplicationException 13057
	 */
	public void validarTCRequiereCotizanteRegistrado(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		TipoCotizanteVO tipo = new PlanillaConsultaCoherence().consultarTipoCotizante(cotizante.getIdTipoCotizante());
		if (tipo != null && Integer.valueOf(1).equals(tipo.getNecesitaRegistroPrevio()) && !cotizante.isCargadoPlanillaAnteriorPagada()) {
			throw new ApplicationException(13057);
		}
	}

	/**
	 * El cotizante 30 de subtipo 6 (regimen exceptuado de pensiones) solo lo liquida un aportante
	 * registrado como secretaria para ese subtipo (normatividad SECRETARIA_SUBTIPO6).
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @throws ApplicationException 13012
	 */
	public void validarSTCRequiereCotizanteRegistrado(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		if (cotizante.isCotizanteTipo30Subtipo06() && (planilla.getNormatividad() == null
				|| !Boolean.TRUE.equals(planilla.getNormatividad().get(NormatividadType.SECRETARIA_SUBTIPO6)))) {
			throw new ApplicationException(13012);
		}
	}

	/**
	 * El colombiano residente en el exterior debe tener registrada la fecha de radicacion de su
	 * residencia en el exterior.
	 * 
	 * @param cotizante el cotizante
	 * @throws ApplicationException 13058
	 */
	public void validarSTCExtranjeriaRequiereCotizanteRegistrado(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		if (SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR.getIdSubTpCotizante().equals(cotizante.getIdSCExtranjeria())
				&& (cotizante.getFechaColResidenteExterior() == null || cotizante.getFechaColResidenteExterior().trim().isEmpty())) {
			throw new ApplicationException(13058);
		}
	}

	/**
	 * Los subtipos 11 y 12 solo se pueden reportar en un periodo de salud en que esten vigentes
	 * (SOI_SUBTP_COTIZANTE).
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @throws ApplicationException 9172
	 */
	public void validarST_C11_12(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
		String codigo = cotizante.getCodSubtipoCotizante();
		if (!"11".equals(codigo) && !"12".equals(codigo)) {
			return;
		}
		SubTipoCotizanteVO subtipo = new PlanillaConsultaCoherence().consultarSubtipoCotizante(cotizante.getIdSubtipoCotizante());
		Calendar periodo = planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar();
		if (subtipo == null || !Integer.valueOf(1).equals(subtipo.getVigente())
				|| (subtipo.getFechaInicioVigencia() != null && periodo.before(subtipo.getFechaInicioVigencia()))
				|| (subtipo.getFechaFinVigencia() != null && periodo.after(subtipo.getFechaFinVigencia()))) {
			throw new ApplicationException(9172);
		}
	}

	/**
	 * RN020. Cotizante en la lista conocida de cotizantes con bajos ingresos. La base de datos no
	 * guarda esa lista, asi que la regla no rechaza a ninguno.
	 * 
	 * @param cotizante el cotizante
	 * @throws ApplicationException
	 */
	public void validarRN020CotizanteEnListaConBajosIngresos(PlanillaCotizanteDTO cotizante) throws ApplicationException {
		logger.debug("Sin lista de cotizantes con bajos ingresos: no se compara el cotizante " + cotizante.getNroIdentificacion());
	}

	/**
	 * RN023. El valor de la UPC adicional debe ser uno de los valores de UPC vigentes en el periodo.
	 * 
	 * @param valorUpc valor reportado
	 * @param periodoSalud periodo de salud de la planilla
	 * @throws ApplicationException 13018
	 */
	public void validarRN023valorUPCValido(BigDecimal valorUpc, Calendar periodoSalud) throws ApplicationException {
		ValoresUpcDTO filtro = new ValoresUpcDTO();
		filtro.setFechaInicioVigencia(periodoSalud);
		filtro.setVigente(1);
		Connection con = new CommonMngr().getConnection();
		Collection<ValoresUpcDTO> valores;
		try {
			valores = new ConfiguracionTarifasMngr(con).consultarValoresUPCVigentes(filtro);
		} finally {
			cerrar(con);
		}
		for (ValoresUpcDTO valor : valores) {
			if (valor.getValorUpc() != null && valor.getValorUpc().compareTo(valorUpc) == 0) {
				return;
			}
		}
		throw new ApplicationException(13018);
	}

	/**
	 * Indica si en el periodo aplica la regla del aporte a salud de la madre comunitaria: antes
	 * de su formalizacion (febrero de 2014) cotizaba el 4% de su bonificacion.
	 * 
	 * @param periodoSalud periodo de salud
	 * @return true si aplica
	 */
	public boolean validarIbcAporteMadresCom(Calendar periodoSalud) {
		return periodoSalud.before(PERIODO_FORMALIZACION_MADRES_COMUNITARIAS);
	}

	/**
	 * El aporte a salud de la madre comunitaria es el 4% de su IBC, llevado al multiplo de 100
	 * superior.
	 * 
	 * @param ibcSalud IBC de salud
	 * @param aporteSalud aporte reportado
	 * @param periodoSalud periodo de salud
	 * @throws ApplicationException 13103 si el aporte no es el esperado
	 */
	public void validarIbcAporteMadresCom(BigDecimal ibcSalud, BigDecimal aporteSalud, Calendar periodoSalud) throws ApplicationException {
		BigDecimal esperado = new Redondeador().redondearACientosHaciaArriba(ibcSalud.multiply(TARIFA_SALUD_MADRE_COMUNITARIA));
		if (aporteSalud.compareTo(esperado) != 0) {
			throw new ApplicationException(13103, new Object[] { aporteSalud, esperado });
		}
	}

	/**
	 * El cotizante 51 (tiempo parcial, Decreto 2616 de 2013) cotiza por semanas: en cada
	 * subsistema configurado su IBC es la fraccion del SMMLV de sus dias (hasta 7 una semana, 1/4;
	 * hasta 14, 1/2; hasta 21, 3/4; mas, el SMMLV), al peso superior.
	 * 
	 * @param cotizante el cotizante 51
	 * @param planilla la planilla
	 * @throws ApplicationException 13036 por cada IBC distinto del esperado
	 */
	public void validarIbcAportesCotizante51(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
		BigDecimal smmlv = cotizante.getSMMLV();
		if (smmlv == null) {
			smmlv = new ConfiguracionGeneralConsultaCoherence().consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(),
					planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar()).getValorNumerico();
		}
		CfgPorcSubsistemaTpCzteCoherence porcentajes = new CfgPorcSubsistemaTpCzteCoherence();
		Redondeador redondeador = new Redondeador();
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
			AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(subsistema);
			if (aporte == null || aporte.getIbcSubsistema() == null || aporte.getNroDiasSubsistema() == null
					|| aporte.getNroDiasSubsistema().intValue() <= 0) {
				continue;
			}
			PorcentajeSubsitemaTpCzteDTO porcentaje = porcentajes.consultarPorcentajeSubsistemaTpCzte(cotizante.getIdTipoCotizante(),
					subsistema.getIdSubsistema(), aporte.getNroDiasSubsistema());
			if (porcentaje == null) {
				continue;
			}
			BigDecimal esperado = redondeador.redondearIBC(smmlv.multiply(porcentaje.getPorcentaje()), BigDecimal.ZERO);
			if (aporte.getIbcSubsistema().compareTo(esperado) != 0) {
				excepciones.add(new ApplicationException(13036, new Object[] { esperado, aporte.getIbcSubsistema() }));
			}
		}
		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * El registro con novedad COM aporta al FSP solo si cotiza a pension: sin tarifa de pension, o
	 * con tarifa cero, su IBC no cuenta para el FSP. Los demas registros siempre aportan.
	 * 
	 * @param cotizante el registro
	 * @return true si su IBC de pension cuenta para el FSP
	 */
	public static boolean aplicaAporteFSPNovedadCOM(PlanillaCotizanteDTO cotizante) {
		if (!cotizante.isEsCotizanteCom() && !cotizante.isExisteNovedadCOM()) {
			return true;
		}
		return cotizante.getTarifaPension() != null && cotizante.getTarifaPension().compareTo(BigDecimal.ZERO) > 0;
	}

	private static void cerrar(Connection con) {
		try {
			con.close();
		} catch (SQLException e) {
			logger.warn(e);
		}
	}
}
