package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.mngr.ConfiguracionAdministradorasMngr;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.roe.OracleTpCotizanteROE;
import com.welvenex.cfg.biz.transfer.ObligatoriedadSubTipoCotizanteDTO;
import com.welvenex.cfg.biz.transfer.ObligatoriedadTipoCotizanteDTO;
import com.welvenex.cfg.biz.type.CategoriaSubsistemaType;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CajaCompensacionCalculator;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.calculator.ESAP_MINEDUCalculator;
import com.welvenex.pla.biz.calculator.FSPSolidaridadCalculator;
import com.welvenex.pla.biz.calculator.FSPSubsistenciaCalculator;
import com.welvenex.pla.biz.calculator.ICBFCalculator;
import com.welvenex.pla.biz.calculator.PensionCalculator;
import com.welvenex.pla.biz.calculator.RiesgoCalculator;
import com.welvenex.pla.biz.calculator.SENACalculator;
import com.welvenex.pla.biz.calculator.SaludCalculator;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.OpcionesAportesDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteSlnComDTO;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.util.ExceptionUtils;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Liquidacion de un cotizante: sus obligatoriedades por subsistema segun la configuracion de su
 * tipo, subtipo y extranjeria; las tarifas que puede usar en cada subsistema; el valor de una
 * cotizacion por medio de la calculadora del subsistema; y la revision de sus IBC contra los que
 * calcula CotizanteCalculator y contra los topes de la obligatoriedad.
 */
public class LiquidacionCotizanteMngr {

	private static final Logger logger = Logger.getLogger(LiquidacionCotizanteMngr.class.getName());

	/**
	 * Codigo de la administradora de pension del cotizante que solo aporta al FSP.
	 */
	private static final String ADMINISTRADORA_FSP = "FSP001";

	/**
	 * Obligatoriedades configuradas por tipo de cotizante (SOI_OBLG_TP_COTIZANTE); se leen una vez
	 * por tipo.
	 */
	private static final Map<Integer, Collection<ObligatoriedadTipoCotizanteDTO>> obligatoriedadesTipo = new HashMap<Integer, Collection<ObligatoriedadTipoCotizanteDTO>>();

	/**
	 * Obligatoriedades configuradas por subtipo o extranjeria (SOI_OBLG_SUBTP_COTIZAN); se leen una
	 * vez por subtipo.
	 */
	private static final Map<Integer, Collection<ObligatoriedadSubTipoCotizanteDTO>> obligatoriedadesSubtipo = new HashMap<Integer, Collection<ObligatoriedadSubTipoCotizanteDTO>>();

	// -----------------------------------------------------------------
	// Obligatoriedades y opciones de aporte
	// -----------------------------------------------------------------

	/**
	 * Obligatoriedad (R requerido, O opcional, N no aplica) de cada subsistema para el cotizante,
	 * con los dias y los SMMLV minimos y maximos de su IBC. La base es la del tipo de cotizante,
	 * vigente en el periodo de salud de la planilla; el subtipo y la extranjeria cambian la
	 * obligatoriedad de los subsistemas que configuran (por ejemplo el pensionado no aporta a
	 * pension ni al FSP). Un subsistema sin configuracion queda N. Los objetos son nuevos en cada
	 * llamada.
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla (aportante y periodo)
	 * @return una obligatoriedad por subsistema, en el orden de TipoSubSistemasType
	 * @throws ApplicationException
	 */
	public Collection<ObligatoriedadDTO> obtenerOpcionesObligatoriedadCotizante(PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planilla) throws ApplicationException {
		Calendar fecha = planilla.getPeriodoLiquidacionSalud() != null ? planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar()
				: Calendar.getInstance();
		Map<Integer, ObligatoriedadDTO> porSubsistema = new LinkedHashMap<Integer, ObligatoriedadDTO>();
		for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
			ObligatoriedadDTO obligatoriedad = new ObligatoriedadDTO();
			obligatoriedad.setIdSoiSubsistema(subsistema.getIdSubsistema());
			obligatoriedad.setTpObligatoriedad(TipoObligatoriedadType.N);
			obligatoriedad.setIdSoiAportante(planilla.getInformacionAportantePlanillaDTO() != null
					? planilla.getInformacionAportantePlanillaDTO().getIdSoiAportante() : null);
			obligatoriedad.setIdSoiTpCotizante(cotizante.getIdTipoCotizante());
			obligatoriedad.setIdSoiSubtpCotizante(cotizante.getIdSubtipoCotizante());
			obligatoriedad.setIdSoiExtranjeria(cotizante.getIdSCExtranjeria());
			porSubsistema.put(subsistema.getIdSubsistema(), obligatoriedad);
		}

		if (cotizante.getIdTipoCotizante() != null) {
			for (ObligatoriedadTipoCotizanteDTO fila : consultarObligatoriedadesTipo(cotizante.getIdTipoCotizante())) {
				ObligatoriedadDTO obligatoriedad = porSubsistema.get(fila.getIdSoiSubsistema());
				if (obligatoriedad != null && vigente(fila.getVigente(), fila.getFechaInicioVigencia(), fila.getFechaFinVigencia(), fecha)) {
					obligatoriedad.setTpObligatoriedad(tipoObligatoriedad(fila.getTpObligatoriedad()));
					obligatoriedad.setMinCantidadDiasCotizados(fila.getMinCantDiaCotizado());
					obligatoriedad.setMaxCantidadDiasCotizados(fila.getMaxCantDiaCotizado());
					obligatoriedad.setMinIbcCotizadoCantSmmlv(fila.getMinIbcCotizadoCantSmmlv());
					obligatoriedad.setMaxIbcCotizadoCantSmmlv(fila.getMaxIbcCotizadoCantSmmlv());
				}
			}
		}
		aplicarObligatoriedadesSubtipo(cotizante.getIdSubtipoCotizante(), porSubsistema, fecha);
		aplicarObligatoriedadesSubtipo(cotizante.getIdSCExtranjeria(), porSubsistema, fecha);

		return new ArrayList<ObligatoriedadDTO>(porSubsistema.values());
	}

	/**
	 * Tarifas que puede usar el cotizante en cada subsistema de seguridad social que no sea N:
	 * salud, pension y riesgos las de su administradora (en riesgos, una por clase de riesgo) y el
	 * FSP el tramo de su IBC de pension; el FSP solo es opcion cuando el IBC alcanza un tramo.
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @return las opciones por subsistema
	 * @throws ApplicationException
	 */
	public Map<TipoSubSistemasType, OpcionesAportesDTO> obtenerOpcionesSubsistemasSS(PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planilla) throws ApplicationException {
		Map<TipoSubSistemasType, OpcionesAportesDTO> opciones = new LinkedHashMap<TipoSubSistemasType, OpcionesAportesDTO>();
		Collection<ObligatoriedadDTO> obligatoriedades = obligatoriedades(cotizante, planilla);
		ConsultaTarifasLiquidacionMngr tarifasMngr = new ConsultaTarifasLiquidacionMngr();
		Calendar periodoNoSalud = planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
		Calendar periodoSalud = planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar();

		for (ObligatoriedadDTO obligatoriedad : obligatoriedades) {
			TipoSubSistemasType subsistema = TipoSubSistemasType.getTipoSubSistemasXId(obligatoriedad.getIdSoiSubsistema());
			if (subsistema == null || subsistema.getCategoriaSubsistemaType() != CategoriaSubsistemaType.SEGURIDAD_SOCIAL
					|| TipoObligatoriedadType.N.equals(obligatoriedad.getTpObligatoriedad())) {
				continue;
			}
			Collection<BigDecimal> tarifas;
			AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(subsistema);
			Integer idAdministradora = aporte != null ? aporte.getIdAdministradora() : null;
			switch (subsistema) {
			case SUBSISTEMA_SALUD:
				tarifas = tarifasMngr.consultarTarifasAdministradora(obligatoriedad, planilla, idAdministradora, periodoSalud, cotizante);
				break;
			case SUBSISTEMA_PENSION:
			case SUBSISTEMA_ARP:
				tarifas = tarifasMngr.consultarTarifasAdministradora(obligatoriedad, planilla, idAdministradora, periodoNoSalud, cotizante);
				break;
			case SUBSISTEMA_SOLIDARIDAD:
			case SUBSISTEMA_SUBSISTENCIA:
				BigDecimal ibcPension = cotizante.getIbcPension() != null ? cotizante.getIbcPension() : cotizante.getIbcFSPSol();
				tarifas = ibcPension == null ? new ArrayList<BigDecimal>()
						: tarifasMngr.consultarTarifasFSP(subsistema, ibcPension, periodoNoSalud);
				if (tarifas.isEmpty()) {
					continue;
				}
				break;
			default:
				tarifas = new ArrayList<BigDecimal>();
				break;
			}
			OpcionesAportesDTO opcion = new OpcionesAportesDTO();
			opcion.setTarifas(tarifas);
			opciones.put(subsistema, opcion);
		}
		return opciones;
	}

	/**
	 * Si el cotizante, exonerado (campo 76) y de un aportante de la Ley 1607 en una planilla en que
	 * esta se liquida, no aporta a SENA ni a ICBF: desde el periodo de salud
	 * PERIODO_APLICACION_REFORMA_TRIBUTARIA_SENA_ICBF.
	 */
	public static boolean exoneradoSenaIcbfLey1607(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException {
		return planilla.isAportanteLey1607() && cotizante.isCotizanteLey1607() && planilla.isTipoPlanillaAplicaLey1607()
				&& !planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar().before(new ConfiguracionGeneralConsultaCoherence().consultarParametro(
						ParametrosType.PERIODO_APLICACION_REFORMA_TRIBUTARIA_SENA_ICBF.getIdSoiParametro(), null).getValorFecha());
	}

	/**
	 * Tarifas que puede usar el cotizante en cada subsistema parafiscal que no sea N (caja, SENA,
	 * ICBF, ESAP y Ministerio de Educacion), con los descuentos de Ley 590 o Ley 1429 que le
	 * apliquen. El SENA de una empresa publica lleva la tarifa con ESAP. El cotizante exonerado de
	 * un aportante de la Ley 1607, en una planilla que la aplica, no aporta a SENA ni a ICBF (tarifa
	 * 0) desde el periodo de salud PERIODO_APLICACION_REFORMA_TRIBUTARIA_SENA_ICBF.
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @return las opciones por subsistema
	 * @throws ApplicationException
	 */
	public Map<TipoSubSistemasType, OpcionesAportesDTO> getOpcionesParafiscales(PlanillaCotizanteDTO cotizante,
			PlanillaAportanteDTO planilla) throws ApplicationException {
		Map<TipoSubSistemasType, OpcionesAportesDTO> opciones = new LinkedHashMap<TipoSubSistemasType, OpcionesAportesDTO>();
		Collection<ObligatoriedadDTO> obligatoriedades = obligatoriedades(cotizante, planilla);
		ConsultaTarifasLiquidacionMngr tarifasMngr = new ConsultaTarifasLiquidacionMngr();
		tarifasMngr.setCotizante(cotizante);
		Calendar periodoNoSalud = planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
		boolean aplicaLey590 = tipoCzteAplicaLey590(cotizante, planilla);
		boolean aplicaESAP = TipoEmpresaType.PUBLICA.getId().equals(planilla.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
		boolean exoneradoLey1607 = exoneradoSenaIcbfLey1607(cotizante, planilla);

		for (ObligatoriedadDTO obligatoriedad : obligatoriedades) {
			TipoSubSistemasType subsistema = TipoSubSistemasType.getTipoSubSistemasXId(obligatoriedad.getIdSoiSubsistema());
			if (subsistema == null || subsistema.getCategoriaSubsistemaType() != CategoriaSubsistemaType.PARAFISCALES
					|| TipoObligatoriedadType.N.equals(obligatoriedad.getTpObligatoriedad())) {
				continue;
			}
			Collection<BigDecimal> tarifas;
			switch (subsistema) {
			case SUBSISTEMA_CCF:
				tarifas = tarifasMngr.consultarTarifasCCF(cotizante.getDatosBasicosCotizanteVO(), planilla, aplicaLey590);
				break;
			case SUBSISTEMA_SENA:
				tarifas = exoneradoLey1607 ? new ArrayList<BigDecimal>(Arrays.asList(BigDecimal.ZERO))
						: tarifasMngr.consultarTarifasSENA(aplicaESAP, planilla, aplicaLey590);
				break;
			case SUBSISTEMA_ICBF:
				tarifas = exoneradoLey1607 ? new ArrayList<BigDecimal>(Arrays.asList(BigDecimal.ZERO))
						: tarifasMngr.consultarTarifasICBF(planilla, aplicaLey590);
				break;
			case SUBSISTEMA_ESAP:
				tarifas = tarifasMngr.consultarTarifasESAP(periodoNoSalud);
				break;
			default:
				tarifas = tarifasMngr.consultarTarifasMINEDU(periodoNoSalud);
				break;
			}
			OpcionesAportesDTO opcion = new OpcionesAportesDTO();
			opcion.setTarifas(tarifas);
			opciones.put(subsistema, opcion);
		}
		return opciones;
	}

	/**
	 * Valor de la cotizacion a un subsistema con la calculadora del subsistema: IBC por tarifa,
	 * llevado al multiplo de 100 superior.
	 * 
	 * @param obligatoriedad obligatoriedad del subsistema (topes del IBC en SMMLV)
	 * @param smmlv SMMLV del cotizante
	 * @param ibcDias subsistema, dias, IBC y tarifa
	 * @param sinRedondeo true para entregar el valor sin llevarlo al multiplo de 100
	 * @param cotizante el cotizante
	 * @return el valor, o null si falta el IBC o la tarifa
	 * @throws ApplicationException
	 */
	public BigDecimal calcularCotizacionSubsistema(ObligatoriedadDTO obligatoriedad, BigDecimal smmlv, OpcionDiasIBCVO ibcDias,
			boolean sinRedondeo, PlanillaCotizanteDTO cotizante) throws ApplicationException {
		TipoSubSistemasType subsistema = ibcDias.getSubsistema() != null ? ibcDias.getSubsistema()
				: TipoSubSistemasType.getTipoSubSistemasXId(obligatoriedad.getIdSoiSubsistema());
		SubsistemaCalculator calculadora = crearCalculadora(subsistema, smmlv, obligatoriedad);
		if (sinRedondeo) {
			return calculadora.calcularCotizacionSinRedondeo(ibcDias);
		}
		return calculadora.calcularCotizacion(ibcDias, cotizante);
	}

	/**
	 * Pone en los aportes a SENA, ICBF, ESAP y Ministerio de Educacion del cotizante el codigo y el
	 * nombre de la entidad nacional que los recibe, la vigente en el periodo. El mapa, si se da,
	 * guarda las entidades ya halladas para los siguientes cotizantes.
	 * 
	 * @param cotizante el cotizante
	 * @param periodo periodo de la planilla
	 * @param planilla la planilla
	 * @param administradorasPf entidades por subsistema; puede ser null
	 * @throws ApplicationException
	 */
	public void colocarDatosAdministradorasPF(PlanillaCotizanteDTO cotizante, Calendar periodo, PlanillaAportanteDTO planilla,
			Hashtable<TipoSubSistemasType, AdministradoraVO> administradorasPf) throws ApplicationException {
		TipoSubSistemasType[] subsistemas = { TipoSubSistemasType.SUBSISTEMA_SENA, TipoSubSistemasType.SUBSISTEMA_ICBF,
				TipoSubSistemasType.SUBSISTEMA_ESAP, TipoSubSistemasType.SUBSISTEMA_MINEDU };
		ConfiguracionAdministradorasMngr administradorasMngr = new ConfiguracionAdministradorasMngr();
		for (TipoSubSistemasType subsistema : subsistemas) {
			AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(subsistema);
			if (aporte == null) {
				continue;
			}
			AdministradoraVO administradora = administradorasPf != null ? administradorasPf.get(subsistema) : null;
			if (administradora == null) {
				for (AdministradoraVO candidata : administradorasMngr.consultarAdministradorasPorSubsistema(subsistema.getIdSubsistema())) {
					if (vigente(candidata.getVigente(), candidata.getFechaInicioVigencia(), candidata.getFechaFinVigencia(), periodo)) {
						administradora = candidata;
						break;
					}
				}
				if (administradora != null && administradorasPf != null) {
					administradorasPf.put(subsistema, administradora);
				}
			}
			if (administradora != null) {
				aporte.setCodigoAdministradora(administradora.getCodAdministradora());
				aporte.setNombreAdministradora(administradora.getNombreMostrar());
			}
		}
	}

	/**
	 * El descuento de la Ley 590 de 2000 en parafiscales de la pequena empresa recae sobre los
	 * aportes de sus trabajadores dependientes: no aplica a los tipos de cotizante independientes.
	 * 
	 * @param cotizante el cotizante
	 * @param planilla la planilla
	 * @return true si el tipo de cotizante admite el descuento
	 */
	public boolean tipoCzteAplicaLey590(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) {
		return cotizante.getCodTipoCotizante() != null && !new SubsistemaCalculator().isCzteCaracteristicasIndependiente(cotizante);
	}

	/**
	 * CNEC182. En una planilla N el registro corregido (C) debe ser de un tipo, subtipo y
	 * extranjeria que admita la planilla, y conservar el tipo y el subtipo de cotizante del
	 * registro anterior (A).
	 * 
	 * @param cotizanteC registro corregido
	 * @param cotizanteA registro anterior
	 * @param planilla la planilla N
	 * @throws ApplicationException 9023, 9024, 9025 (aplicabilidad) o 13136 (tipo o subtipo distinto)
	 */
	public void validarDatosBasicosCotizanteCNEC182(PlanillaCotizanteDTO cotizanteC, PlanillaCotizanteDTO cotizanteA,
			PlanillaAportanteDTO planilla) throws ApplicationException {
		new NSOIRNCotizanteBiz().validarAplicabilidadCotizante(cotizanteC, planilla);
		if (!igual(cotizanteC.getIdTipoCotizante(), cotizanteA.getIdTipoCotizante())
				|| !igual(cotizanteC.getIdSubtipoCotizante(), cotizanteA.getIdSubtipoCotizante())) {
			throw new ApplicationException(13136);
		}
	}

	// -----------------------------------------------------------------
	// Revision de los IBC
	// -----------------------------------------------------------------

	/**
	 * Revisa los IBC de pension, salud y riesgos de un cotizante que no es de tipo 51 (tiempo
	 * parcial, por semanas): el IBC reportado no puede ser menor que el que calcula
	 * CotizanteCalculator (13143) y debe estar entre los topes de la obligatoriedad (ver
	 * {@link #validarIbcPension}). En una planilla de registros multiples los topes se revisan sobre
	 * la suma de los registros de la persona.
	 * 
	 * @param cotizante el cotizante (en planilla N, el registro corregido)
	 * @param planilla la planilla
	 * @param esPlanillaJ true para calcular como en la planilla J
	 * @param cotizantes los registros de la planilla; puede ser null
	 * @throws ApplicationException con todos los errores hallados
	 */
	public void validarIBCsSS(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla, boolean esPlanillaJ,
			Collection<PlanillaCotizanteDTO> cotizantes) throws ApplicationException {
		if (cotizante.isCotizanteTipo51()) {
			return;
		}
		if (cotizante.getSMMLV() == null) {
			AplicabilidadDTO aplicabilidad = new NSOIRNCotizanteBiz().validarAplicabilidadCotizante(cotizante, planilla);
			cotizante.getDatosBasicosCotizanteVO().setSMMLV(new ConfiguracionGeneralConsultaCoherence()
					.consultarParametro(aplicabilidad.getIdParametroSMMLV(), planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar())
					.getValorNumerico());
		}
		if (cotizante.getOpcionesObligatoriedad() == null) {
			cotizante.setOpcionesObligatoriedad(obtenerOpcionesObligatoriedadCotizante(cotizante, planilla));
		}
		BigDecimal smmlv = cotizante.getSMMLV();
		Integer idTpEmpresa = planilla.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa();
		Calendar periodo = planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
		CotizanteCalculator calculadora = new CotizanteCalculator(smmlv);
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		TipoSubSistemasType[] subsistemas = { TipoSubSistemasType.SUBSISTEMA_PENSION, TipoSubSistemasType.SUBSISTEMA_SALUD,
				TipoSubSistemasType.SUBSISTEMA_ARP };

		for (TipoSubSistemasType subsistema : subsistemas) {
			AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(subsistema);
			ObligatoriedadDTO obligatoriedad = cotizante.getObligatoriedadForSubsistema(subsistema);
			if (aporte == null || aporte.getIbcSubsistema() == null || obligatoriedad == null
					|| TipoObligatoriedadType.N.equals(obligatoriedad.getTpObligatoriedad())) {
				continue;
			}
			if (subsistema == TipoSubSistemasType.SUBSISTEMA_PENSION
					&& (cotizante.isSinAportePension() || ADMINISTRADORA_FSP.equals(aporte.getCodigoAdministradora()))) {
				continue;
			}
			if (subsistema == TipoSubSistemasType.SUBSISTEMA_SALUD && cotizante.isCotizanteTipo40()) {
				continue;
			}
			try {
				OpcionDiasIBCVO calculado;
				if (subsistema == TipoSubSistemasType.SUBSISTEMA_PENSION) {
					calculado = esPlanillaJ ? calculadora.calcularIBCDiasPensionPlanillaJ(cotizante, idTpEmpresa, periodo)
							: calculadora.calcularIBCDiasPension(cotizante, idTpEmpresa, periodo);
				} else if (subsistema == TipoSubSistemasType.SUBSISTEMA_SALUD) {
					calculado = esPlanillaJ ? calculadora.calcularIBCDiasSaludPlanillaJ(cotizante, idTpEmpresa, periodo)
							: calculadora.calcularIBCDiasSalud(cotizante, idTpEmpresa, periodo);
				} else {
					calculado = esPlanillaJ ? calculadora.calcularIBCDiasRiesgoPlanillaJ(cotizante, periodo)
							: calculadora.calcularIBCDiasRiesgo(cotizante, periodo);
				}
				if (calculado != null && calculado.getIBC() != null && aporte.getIbcSubsistema().compareTo(calculado.getIBC()) < 0) {
					excepciones.add(new ApplicationException(13143, new Object[] { subsistema.getNombre() }));
				}
			} catch (ApplicationException ae) {
				ExceptionUtils.addAppExceptions(excepciones, ae);
			}
			validarTopesIbc(subsistema, cotizante, planilla, cotizantes, excepciones, smmlv, idTpEmpresa);
		}

		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Revisa, como {@link #validarIBCsSS}, cada registro (dias laborados, SLN y COM) del grupo SLN/COM
	 * de un cotizante.
	 * 
	 * @param grupo los registros del grupo
	 * @param planilla la planilla
	 * @param esPlanillaJ true para calcular como en la planilla J
	 * @throws ApplicationException con todos los errores hallados
	 */
	public void validarIBCsSLNSS(PlanillaCotizanteSlnComDTO grupo, PlanillaAportanteDTO planilla, boolean esPlanillaJ)
			throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		PlanillaCotizanteDTO[] registros = { grupo.getPlanillaCotizanteDiasLabDTO(), grupo.getPlanillaCotizanteSlnDTO(),
				grupo.getPlanillaCotizanteComDTO() };
		for (PlanillaCotizanteDTO registro : registros) {
			if (registro != null) {
				try {
					validarIBCsSS(registro, planilla, esPlanillaJ, null);
				} catch (ApplicationException ae) {
					ExceptionUtils.addAppExceptions(excepciones, ae);
				}
			}
		}
		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Topes del IBC de pension para unos dias: no menor que los SMMLV minimos de la obligatoriedad
	 * proporcionales a los dias y redondeados al peso superior (13141), salvo en registros SLN o
	 * COM, y no mayor que los SMMLV maximos (13036). El cotizante 51 tiene sus propios topes.
	 * 
	 * @param cotizante el cotizante, con su aporte y su obligatoriedad de pension
	 * @param excepciones donde se agregan los errores
	 * @param smmlv SMMLV del cotizante
	 * @param idTpEmpresa tipo de empresa del aportante (los topes no dependen de el)
	 * @param dias dias cotizados
	 */
	public void validarIbcPension(PlanillaCotizanteDTO cotizante, Collection<ApplicationException> excepciones, BigDecimal smmlv,
			Integer idTpEmpresa, int dias) {
		validarIbc(TipoSubSistemasType.SUBSISTEMA_PENSION, cotizante, excepciones, smmlv, dias);
	}

	/**
	 * Topes del IBC de salud, como {@link #validarIbcPension}.
	 */
	public void validarIbcSalud(PlanillaCotizanteDTO cotizante, Collection<ApplicationException> excepciones, BigDecimal smmlv,
			Integer idTpEmpresa, int dias) {
		validarIbc(TipoSubSistemasType.SUBSISTEMA_SALUD, cotizante, excepciones, smmlv, dias);
	}

	/**
	 * Topes del IBC de riesgos laborales, como {@link #validarIbcPension}.
	 */
	public void validarIbcRiesgos(PlanillaCotizanteDTO cotizante, Collection<ApplicationException> excepciones, BigDecimal smmlv,
			Integer idTpEmpresa, int dias) {
		validarIbc(TipoSubSistemasType.SUBSISTEMA_ARP, cotizante, excepciones, smmlv, dias);
	}

	// -----------------------------------------------------------------
	// Apoyo
	// -----------------------------------------------------------------

	private void validarIbc(TipoSubSistemasType subsistema, PlanillaCotizanteDTO cotizante, Collection<ApplicationException> excepciones,
			BigDecimal smmlv, int dias) {
		AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(subsistema);
		ObligatoriedadDTO obligatoriedad = cotizante.getObligatoriedadForSubsistema(subsistema);
		if (aporte == null || aporte.getIbcSubsistema() == null || obligatoriedad == null || smmlv == null || dias <= 0
				|| cotizante.isCotizanteTipo51()) {
			return;
		}
		BigDecimal ibc = aporte.getIbcSubsistema();
		boolean esSlnCom = cotizante.isEsCotizanteSln() || cotizante.isEsCotizanteCom() || cotizante.getNovedadSLNCOM() != null;
		if (!esSlnCom && obligatoriedad.getMinIbcCotizadoCantSmmlv() != null) {
			SubsistemaCalculator calculadora = crearCalculadora(subsistema, smmlv, obligatoriedad);
			BigDecimal minimo = calculadora.obtenerMinimoIBCRedondeado(Integer.valueOf(dias));
			if (ibc.compareTo(minimo) < 0) {
				excepciones.add(new ApplicationException(13141, new Object[] { ibc, subsistema.getNombre() }));
			}
		}
		if (obligatoriedad.getMaxIbcCotizadoCantSmmlv() != null) {
			BigDecimal maximo = new Redondeador().calcularMaximoIBC(smmlv, obligatoriedad.getMaxIbcCotizadoCantSmmlv(), Integer.valueOf(dias),
					cotizante.isCzteDependienteNr415());
			if (ibc.compareTo(maximo) > 0) {
				excepciones.add(new ApplicationException(13036, new Object[] { maximo, ibc }));
			}
		}
	}

	/**
	 * Topes del IBC de un subsistema en validarIBCsSS: del registro, o de la suma de los registros
	 * de la persona (dias hasta 30) si la planilla es de registros multiples.
	 */
	private void validarTopesIbc(TipoSubSistemasType subsistema, PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla,
			Collection<PlanillaCotizanteDTO> cotizantes, Collection<ApplicationException> excepciones, BigDecimal smmlv,
			Integer idTpEmpresa) {
		AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(subsistema);
		int dias = aporte.getNroDiasSubsistema() != null ? aporte.getNroDiasSubsistema().intValue() : 0;
		PlanillaCotizanteDTO revisado = cotizante;
		if (planilla.isRepCztesMultiples() && cotizantes != null) {
			BigDecimal ibc = aporte.getIbcSubsistema();
			for (PlanillaCotizanteDTO otro : cotizantes) {
				AporteSubsistemaVO aporteOtro = otro.getAporteSubsistemaForTipo(subsistema);
				if (otro != cotizante && otro.equals(cotizante) && aporteOtro != null && aporteOtro.getIbcSubsistema() != null) {
					ibc = ibc.add(aporteOtro.getIbcSubsistema());
					dias += aporteOtro.getNroDiasSubsistema() != null ? aporteOtro.getNroDiasSubsistema().intValue() : 0;
				}
			}
			dias = Math.min(dias, 30);
			try {
				revisado = cotizante.clone();
			} catch (CloneNotSupportedException e) {
				logger.error("No se pudo copiar el cotizante", e);
				return;
			}
			revisado.getAporteSubsistemaForTipo(subsistema).setIbcSubsistema(ibc);
		}
		validarIbc(subsistema, revisado, excepciones, smmlv, dias);
	}

	/**
	 * La calculadora del subsistema con los topes de la obligatoriedad.
	 */
	private SubsistemaCalculator crearCalculadora(TipoSubSistemasType subsistema, BigDecimal smmlv, ObligatoriedadDTO obligatoriedad) {
		BigDecimal minimo = obligatoriedad != null ? obligatoriedad.getMinIbcCotizadoCantSmmlv() : null;
		BigDecimal maximo = obligatoriedad != null ? obligatoriedad.getMaxIbcCotizadoCantSmmlv() : null;
		switch (subsistema) {
		case SUBSISTEMA_SALUD:
			return new SaludCalculator(smmlv, minimo, maximo);
		case SUBSISTEMA_PENSION:
			return new PensionCalculator(smmlv, minimo, maximo);
		case SUBSISTEMA_ARP:
			return new RiesgoCalculator(smmlv, minimo, maximo);
		case SUBSISTEMA_CCF:
			return new CajaCompensacionCalculator(smmlv, minimo, maximo);
		case SUBSISTEMA_SENA:
			return new SENACalculator(smmlv, minimo, maximo);
		case SUBSISTEMA_ICBF:
			return new ICBFCalculator(smmlv, minimo, maximo);
		case SUBSISTEMA_SOLIDARIDAD:
			return new FSPSolidaridadCalculator(smmlv, minimo, maximo);
		case SUBSISTEMA_SUBSISTENCIA:
			return new FSPSubsistenciaCalculator(smmlv, minimo, maximo);
		default:
			return new ESAP_MINEDUCalculator(smmlv, minimo, maximo);
		}
	}

	/**
	 * Las obligatoriedades del cotizante, o las de su configuracion si aun no las tiene.
	 */
	private Collection<ObligatoriedadDTO> obligatoriedades(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla)
			throws ApplicationException {
		if (cotizante.getOpcionesObligatoriedad() != null) {
			return cotizante.getOpcionesObligatoriedad();
		}
		return obtenerOpcionesObligatoriedadCotizante(cotizante, planilla);
	}

	/**
	 * Cambia la obligatoriedad de los subsistemas que configura un subtipo (o una extranjeria).
	 */
	private void aplicarObligatoriedadesSubtipo(Integer idSubtipo, Map<Integer, ObligatoriedadDTO> porSubsistema, Calendar fecha)
			throws ApplicationException {
		if (idSubtipo == null) {
			return;
		}
		for (ObligatoriedadSubTipoCotizanteDTO fila : consultarObligatoriedadesSubtipo(idSubtipo)) {
			ObligatoriedadDTO obligatoriedad = porSubsistema.get(fila.getIdSoiSubsistema());
			if (obligatoriedad != null && vigente(fila.getVigente(), fila.getFechaInicioVigencia(), fila.getFechaFinVigencia(), fecha)) {
				obligatoriedad.setTpObligatoriedad(tipoObligatoriedad(fila.getTpObligatoriedad()));
			}
		}
	}

	private static TipoObligatoriedadType tipoObligatoriedad(String codigo) {
		for (TipoObligatoriedadType tipo : TipoObligatoriedadType.values()) {
			if (tipo.getCodigoObligatoriedad().equals(codigo)) {
				return tipo;
			}
		}
		return TipoObligatoriedadType.N;
	}

	/**
	 * Vigente = 1 y la fecha dentro de la vigencia (por dia, extremos incluidos; sin fin no vence).
	 */
	private static boolean vigente(Integer vigente, Calendar inicio, Calendar fin, Calendar fecha) {
		if (vigente == null || vigente.intValue() != 1) {
			return false;
		}
		int dia = dia(fecha);
		return (inicio == null || dia(inicio) <= dia) && (fin == null || dia <= dia(fin));
	}

	private static int dia(Calendar fecha) {
		return fecha.get(Calendar.YEAR) * 10000 + (fecha.get(Calendar.MONTH) + 1) * 100 + fecha.get(Calendar.DAY_OF_MONTH);
	}

	private static boolean igual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	private static synchronized Collection<ObligatoriedadTipoCotizanteDTO> consultarObligatoriedadesTipo(Integer idTpCotizante)
			throws ApplicationException {
		Collection<ObligatoriedadTipoCotizanteDTO> filas = obligatoriedadesTipo.get(idTpCotizante);
		if (filas == null) {
			Connection con = new CommonMngr().getConnection();
			try {
				filas = new OracleTpCotizanteROE(con).findporCotizanteObligatoriedadSubsistema(idTpCotizante);
			} finally {
				cerrar(con);
			}
			obligatoriedadesTipo.put(idTpCotizante, filas);
		}
		return filas;
	}

	private static synchronized Collection<ObligatoriedadSubTipoCotizanteDTO> consultarObligatoriedadesSubtipo(Integer idSubtipo)
			throws ApplicationException {
		Collection<ObligatoriedadSubTipoCotizanteDTO> filas = obligatoriedadesSubtipo.get(idSubtipo);
		if (filas == null) {
			Connection con = new CommonMngr().getConnection();
			try {
				filas = new OracleTpCotizanteROE(con).findporSubtipoCotizanteObligatoriedadSubsistema(idSubtipo);
			} finally {
				cerrar(con);
			}
			obligatoriedadesSubtipo.put(idSubtipo, filas);
		}
		return filas;
	}

	private static void cerrar(Connection con) {
		try {
			con.close();
		} catch (SQLException e) {
			logger.warn(e);
		}
	}
}
