package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.util.DiasHabilesBiz;
import com.welvenex.pla.biz.model.SubTipoCotizanteVO;
import com.welvenex.pla.biz.model.TipoCotizanteVO;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.InformacionConfiguracionCotizanteDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Lector en memoria de la configuracion de la planilla: los tipos de cotizante que admite cada
 * tipo de planilla (la aplicabilidad de {@link CfgAplicabilidadCoherence} con los datos de
 * SOI_TP_COTIZANTE), cada tipo y subtipo, los topes de salario de un cotizante, los tramos del Fondo de Solidaridad
 * Pensional (SOI_FSP_TARIFA) y los dias habiles de un periodo. Cada tabla se lee una sola vez, de
 * la base configurada, y queda en memoria para todas las instancias.
 */
public class PlanillaConsultaCoherence {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(PlanillaConsultaCoherence.class.getName());

	/**
	 * Tipos de cotizante.
	 */
	private static final String SQL_TIPOS_COTIZANTE = "SELECT ID_SOI_TP_COTIZANTE, CODIGO, VIGENTE, FECHA_INICIO_VIGENCIA, "
			+ "FECHA_FIN_VIGENCIA, MIN_SB_CANT_SMMLV, MAX_SB_CANT_SMMLV, ID_SOI_PARAMETRO_SMMLV, APLICA_REFORMA_TRIBUTARIA, "
			+ "VALIDAR_TP_IDENTIFICACION, OBLIGAR_SB_MAYOR_CERO, NECESITA_REGISTRO_PREVIO FROM SOI_TP_COTIZANTE";

	/**
	 * Subtipos de cotizante (y extranjerias).
	 */
	private static final String SQL_SUBTIPOS_COTIZANTE = "SELECT ID_SOI_SUBTP_COTIZANTE, CODIGO, VIGENTE, FECHA_INICIO_VIGENCIA, "
			+ "FECHA_FIN_VIGENCIA FROM SOI_SUBTP_COTIZANTE";

	/**
	 * Tramos del FSP, de menor a mayor.
	 */
	private static final String SQL_FSP_TARIFAS = "SELECT RANGO_INICIAL, RANGO_FINAL, TARIFA_SOLIDARIDAD, TARIFA_SUBSISTENCIA, "
			+ "VIGENTE, FECHA_INICIO_VIGENCIA, FECHA_FIN_VIGENCIA FROM SOI_FSP_TARIFA ORDER BY RANGO_INICIAL";

	/**
	 * Tipos de cotizante por id; se cargan la primera vez que se consultan.
	 */
	private static Map<Integer, TipoCotizanteVO> tiposCotizante = null;

	/**
	 * Subtipos de cotizante por id; se cargan la primera vez que se consultan.
	 */
	private static Map<Integer, SubTipoCotizanteVO> subtiposCotizante = null;

	/**
	 * Tramos del FSP; se cargan la primera vez que se consultan.
	 */
	private static List<TramoFsp> tramosFsp = null;

	/**
	 * Consulta los tipos de cotizante que admite el tipo de planilla del filtro, vigentes en la
	 * fecha del filtro.
	 * 
	 * @param filtro idSoiTipoPlanilla y fechaInicioVigenciaTpCzte (nula: sin fecha)
	 * @return una lista nueva, una aplicabilidad por tipo de cotizante (tipo de planilla, id y
	 *         codigo del tipo, parametro de su SMMLV, si aplica la reforma tributaria y si valida
	 *         el tipo de documento); vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<AplicabilidadDTO> consultarTiposCotizante(AplicabilidadDTO filtro) throws ApplicationException {
		Collection<AplicabilidadDTO> resultado = new ArrayList<AplicabilidadDTO>();
		Map<Integer, TipoCotizanteVO> tipos = cargarTiposCotizante();
		for (Integer idTpCotizante : CfgAplicabilidadCoherence.consultarIdsTiposCotizante(filtro.getIdSoiTipoPlanilla())) {
			TipoCotizanteVO tipo = tipos.get(idTpCotizante);
			if (tipo != null && Integer.valueOf(1).equals(tipo.getVigente())
					&& vigente(tipo.getFechaInicioVigencia(), tipo.getFechaFinVigencia(), filtro.getFechaInicioVigenciaTpCzte())) {
				AplicabilidadDTO aplicabilidad = new AplicabilidadDTO();
				aplicabilidad.setIdSoiTipoPlanilla(filtro.getIdSoiTipoPlanilla());
				aplicabilidad.setIdSoiTipoCotizante(tipo.getIdSoiTpCotizante());
				aplicabilidad.setCodigoTipoCotizante(tipo.getCodigo());
				aplicabilidad.setIdParametroSMMLV(tipo.getIdSoiParametroSmmlv());
				aplicabilidad.setTipoCzteAplicaReformaT(tipo.getAplicaReformaTributaria());
				aplicabilidad.setValidarTipoIdentificacionCzte(Integer.valueOf(1).equals(tipo.getValidarTpIdentificacion()));
				resultado.add(aplicabilidad);
			}
		}
		return resultado;
	}

	/**
	 * Consulta un tipo de cotizante por su id (SOI_TP_COTIZANTE).
	 * 
	 * @param idTpCotizante id del tipo de cotizante
	 * @return el tipo guardado en memoria (no se debe cambiar), o null si no existe
	 * @throws ApplicationException
	 */
	public TipoCotizanteVO consultarTipoCotizante(Integer idTpCotizante) throws ApplicationException {
		return cargarTiposCotizante().get(idTpCotizante);
	}

	/**
	 * Consulta un subtipo de cotizante, o una extranjeria, por su id (SOI_SUBTP_COTIZANTE).
	 * 
	 * @param idSubtpCotizante id del subtipo
	 * @return el subtipo guardado en memoria (no se debe cambiar), o null si no existe
	 * @throws ApplicationException
	 */
	public SubTipoCotizanteVO consultarSubtipoCotizante(Integer idSubtpCotizante) throws ApplicationException {
		return cargarSubtiposCotizante().get(idSubtpCotizante);
	}

	/**
	 * Consulta los topes de salario (en SMMLV) de un cotizante por su tipo, subtipo y
	 * extranjeria. El tipo se busca en el mapa, si lo tiene, o en SOI_TP_COTIZANTE; el subtipo y
	 * la extranjeria solo en sus mapas (SOI_SUBTP_COTIZANTE no configura topes).
	 * 
	 * @param criterio idSoiTipoCotizante, idSoiSubTipoCotizante e idSoiExtranjeria
	 * @param tiposCotizanteMap tipos de cotizante por id, o null
	 * @param subtiposCotizanteMap subtipos por id, o null
	 * @param extranjeriasCotizanteMap extranjerias por id, o null
	 * @return los topes del tipo, del subtipo y de la extranjeria, y si el salario debe ser mayor
	 *         que cero
	 * @throws ApplicationException
	 */
	public InformacionConfiguracionCotizanteDTO consultarInformacionConfiguracionCotizante(
			InformacionConfiguracionCotizanteDTO criterio, Map<Integer, TipoCotizanteVO> tiposCotizanteMap,
			Map<Integer, SubTipoCotizanteVO> subtiposCotizanteMap, Map<Integer, SubTipoCotizanteVO> extranjeriasCotizanteMap)
			throws ApplicationException {
		InformacionConfiguracionCotizanteDTO resultado = new InformacionConfiguracionCotizanteDTO();
		resultado.setIdSoiTipoCotizante(criterio.getIdSoiTipoCotizante());
		resultado.setIdSoiSubTipoCotizante(criterio.getIdSoiSubTipoCotizante());
		resultado.setIdSoiExtranjeria(criterio.getIdSoiExtranjeria());

		TipoCotizanteVO tipo = null;
		if (tiposCotizanteMap != null && tiposCotizanteMap.containsKey(criterio.getIdSoiTipoCotizante())) {
			tipo = tiposCotizanteMap.get(criterio.getIdSoiTipoCotizante());
		} else {
			tipo = cargarTiposCotizante().get(criterio.getIdSoiTipoCotizante());
		}
		if (tipo != null) {
			resultado.setObligarSbMayorCero(tipo.getObligarSbMayorCero());
			resultado.setMinSbCantSalarioTipoCotizante(tipo.getMinSbCantSmmlv());
			resultado.setMaxSbCantSalarioTipoCotizante(tipo.getMaxSbCantSmmlv());
		}
		SubTipoCotizanteVO subtipo = subtiposCotizanteMap != null ? subtiposCotizanteMap.get(criterio.getIdSoiSubTipoCotizante()) : null;
		if (subtipo != null) {
			resultado.setMinSbCantSalarioSubtipoCotizante(subtipo.getMinSbCantSmmlv());
			resultado.setMaxSbCantSalarioSubtipoCotizante(subtipo.getMaxSbCantSmmlv());
		}
		SubTipoCotizanteVO extranjeria = extranjeriasCotizanteMap != null ? extranjeriasCotizanteMap.get(criterio.getIdSoiExtranjeria()) : null;
		if (extranjeria != null) {
			resultado.setMinSbCantSalarioExtranjeria(extranjeria.getMinSbCantSmmlv());
			resultado.setMaxSbCantSalarioExtranjeria(extranjeria.getMaxSbCantSmmlv());
		}
		return resultado;
	}

	/**
	 * Consulta el tramo del FSP de un IBC de pension: desde 4 SMMLV, 1% (0,5% solidaridad y 0,5%
	 * subsistencia); desde 16 SMMLV la subsistencia sube 0,2% por cada SMMLV, hasta el 2% desde 20
	 * SMMLV (Ley 797 de 2003). Cada tramo incluye su limite inferior y no el superior.
	 * 
	 * @param filtro ibcPension, fechaInicioVigencia (la fecha en que debe estar vigente; nula es
	 *            hoy) y vigente (1 para los vigentes, nulo para todos)
	 * @param smmlv el SMMLV del periodo
	 * @return el tramo, con sus tarifas de solidaridad y subsistencia y el IBC consultado, o null
	 *         si el IBC no llega al primer tramo
	 * @throws ApplicationException
	 */
	public FspTarifaDTO consultarFspTarifa(FspTarifaDTO filtro, BigDecimal smmlv) throws ApplicationException {
		if (filtro.getIbcPension() == null || smmlv == null) {
			return null;
		}
		for (TramoFsp tramo : consultarTramos(filtro)) {
			if (filtro.getIbcPension().compareTo(tramo.rangoInicial.multiply(smmlv)) >= 0
					&& (tramo.rangoFinal == null || filtro.getIbcPension().compareTo(tramo.rangoFinal.multiply(smmlv)) < 0)) {
				FspTarifaDTO tarifa = nuevaTarifa(tramo);
				tarifa.setIbcPension(filtro.getIbcPension());
				return tarifa;
			}
		}
		return null;
	}

	/**
	 * Consulta el tramo del FSP de un IBC de pension cuando el que llama ya tiene las tarifas del
	 * FSP. FspTarifaDTO no lleva los limites de cada tramo, asi que el tramo sale de los tramos en
	 * memoria, los mismos que entrega {@link #consultarFspTarifas(FspTarifaDTO)}.
	 * 
	 * @param filtro como en {@link #consultarFspTarifa(FspTarifaDTO, BigDecimal)}
	 * @param smmlv el SMMLV del periodo
	 * @param tarifasFsp tarifas del FSP ya consultadas
	 * @return el tramo, o null si el IBC no llega al primer tramo
	 * @throws ApplicationException
	 */
	public FspTarifaDTO consultarFspTarifa(FspTarifaDTO filtro, BigDecimal smmlv, Collection<FspTarifaDTO> tarifasFsp)
			throws ApplicationException {
		return consultarFspTarifa(filtro, smmlv);
	}

	/**
	 * Consulta los tramos del FSP vigentes en una fecha.
	 * 
	 * @param filtro fechaInicioVigencia (nula es hoy) y vigente (1 para los vigentes, nulo para
	 *            todos)
	 * @return una lista nueva con las tarifas de cada tramo, de menor a mayor
	 * @throws ApplicationException
	 */
	public Collection<FspTarifaDTO> consultarFspTarifas(FspTarifaDTO filtro) throws ApplicationException {
		Collection<FspTarifaDTO> resultado = new ArrayList<FspTarifaDTO>();
		for (TramoFsp tramo : consultarTramos(filtro)) {
			resultado.add(nuevaTarifa(tramo));
		}
		return resultado;
	}

	/**
	 * El dia habil numero <code>diaHabil</code> del mes de un periodo (el 1 es el primer dia
	 * habil).
	 * 
	 * @param periodo una fecha del mes
	 * @param diaHabil numero del dia habil
	 * @return un Calendar nuevo con ese dia, a las 00:00
	 * @throws ApplicationException
	 */
	public Calendar obtenerDiaHabil(Calendar periodo, Integer diaHabil) throws ApplicationException {
		Calendar dia = (Calendar) periodo.clone();
		dia.set(Calendar.DAY_OF_MONTH, 1);
		dia.set(Calendar.HOUR_OF_DAY, 0);
		dia.set(Calendar.MINUTE, 0);
		dia.set(Calendar.SECOND, 0);
		dia.set(Calendar.MILLISECOND, 0);
		int habiles = DiasHabilesBiz.verificarSiElDiaEsHabil(dia) ? 1 : 0;
		while (habiles < diaHabil.intValue()) {
			dia.add(Calendar.DATE, 1);
			if (DiasHabilesBiz.verificarSiElDiaEsHabil(dia)) {
				habiles++;
			}
		}
		return dia;
	}

	/**
	 * Los tramos del FSP vigentes en la fecha del filtro.
	 */
	private static List<TramoFsp> consultarTramos(FspTarifaDTO filtro) {
		Calendar fecha = filtro.getFechaInicioVigencia() != null ? filtro.getFechaInicioVigencia() : Calendar.getInstance();
		List<TramoFsp> resultado = new ArrayList<TramoFsp>();
		for (TramoFsp tramo : cargarTramosFsp()) {
			if ((filtro.getVigente() == null || filtro.getVigente().intValue() == tramo.vigente)
					&& vigente(tramo.fechaInicioVigencia, tramo.fechaFinVigencia, fecha)) {
				resultado.add(tramo);
			}
		}
		return resultado;
	}

	private static FspTarifaDTO nuevaTarifa(TramoFsp tramo) {
		FspTarifaDTO tarifa = new FspTarifaDTO();
		tarifa.setVigente(Integer.valueOf(tramo.vigente));
		tarifa.setFechaInicioVigencia((Calendar) tramo.fechaInicioVigencia.clone());
		tarifa.setTarifaSolidaridad(tramo.tarifaSolidaridad);
		tarifa.setTarifaSubsistencia(tramo.tarifaSubsistencia);
		return tarifa;
	}

	/**
	 * Indica si una fecha cae en una vigencia (por dia, ambos extremos incluidos; sin fin no
	 * vence). Sin fecha, siempre.
	 */
	private static boolean vigente(Calendar inicio, Calendar fin, Calendar fecha) {
		if (fecha == null) {
			return true;
		}
		int dia = dia(fecha);
		return (inicio == null || dia(inicio) <= dia) && (fin == null || dia <= dia(fin));
	}

	private static int dia(Calendar fecha) {
		return fecha.get(Calendar.YEAR) * 10000 + (fecha.get(Calendar.MONTH) + 1) * 100 + fecha.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * El valor sin ceros a la derecha: 0.00500 queda 0.005, como se configuro.
	 */
	private static BigDecimal normalizar(BigDecimal valor) {
		if (valor == null) {
			return null;
		}
		BigDecimal resultado = valor.stripTrailingZeros();
		return resultado.scale() < 0 ? resultado.setScale(0) : resultado;
	}

	private static Integer entero(ResultSet rs, String columna) throws SQLException {
		int valor = rs.getInt(columna);
		return rs.wasNull() ? null : Integer.valueOf(valor);
	}

	/**
	 * Lee los tipos de cotizante la primera vez.
	 */
	private static synchronized Map<Integer, TipoCotizanteVO> cargarTiposCotizante() {
		if (tiposCotizante == null) {
			Map<Integer, TipoCotizanteVO> mapa = new HashMap<Integer, TipoCotizanteVO>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_TIPOS_COTIZANTE); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					TipoCotizanteVO tipo = new TipoCotizanteVO();
					tipo.setIdSoiTpCotizante(entero(rs, "ID_SOI_TP_COTIZANTE"));
					tipo.setCodigo(rs.getString("CODIGO"));
					tipo.setVigente(entero(rs, "VIGENTE"));
					tipo.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_INICIO_VIGENCIA")));
					tipo.setFechaFinVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_FIN_VIGENCIA")));
					tipo.setMinSbCantSmmlv(normalizar(rs.getBigDecimal("MIN_SB_CANT_SMMLV")));
					tipo.setMaxSbCantSmmlv(normalizar(rs.getBigDecimal("MAX_SB_CANT_SMMLV")));
					tipo.setIdSoiParametroSmmlv(entero(rs, "ID_SOI_PARAMETRO_SMMLV"));
					tipo.setAplicaReformaTributaria(entero(rs, "APLICA_REFORMA_TRIBUTARIA"));
					tipo.setValidarTpIdentificacion(entero(rs, "VALIDAR_TP_IDENTIFICACION"));
					tipo.setObligarSbMayorCero(entero(rs, "OBLIGAR_SB_MAYOR_CERO"));
					tipo.setNecesitaRegistroPrevio(entero(rs, "NECESITA_REGISTRO_PREVIO"));
					mapa.put(tipo.getIdSoiTpCotizante(), tipo);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][PlanillaConsultaCoherence.cargarTiposCotizante()][" + SQL_TIPOS_COTIZANTE + "]", e);
				throw new SystemException(0, e);
			} finally {
				cerrar(con);
			}
			tiposCotizante = mapa;
		}
		return tiposCotizante;
	}

	/**
	 * Lee los subtipos de cotizante la primera vez.
	 */
	private static synchronized Map<Integer, SubTipoCotizanteVO> cargarSubtiposCotizante() {
		if (subtiposCotizante == null) {
			Map<Integer, SubTipoCotizanteVO> mapa = new HashMap<Integer, SubTipoCotizanteVO>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_SUBTIPOS_COTIZANTE); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					SubTipoCotizanteVO subtipo = new SubTipoCotizanteVO();
					subtipo.setIdSoiSubtpCotizante(entero(rs, "ID_SOI_SUBTP_COTIZANTE"));
					subtipo.setCodigo(rs.getString("CODIGO"));
					subtipo.setVigente(entero(rs, "VIGENTE"));
					subtipo.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_INICIO_VIGENCIA")));
					subtipo.setFechaFinVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_FIN_VIGENCIA")));
					mapa.put(subtipo.getIdSoiSubtpCotizante(), subtipo);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][PlanillaConsultaCoherence.cargarSubtiposCotizante()][" + SQL_SUBTIPOS_COTIZANTE + "]", e);
				throw new SystemException(0, e);
			} finally {
				cerrar(con);
			}
			subtiposCotizante = mapa;
		}
		return subtiposCotizante;
	}

	/**
	 * Lee los tramos del FSP la primera vez.
	 */
	private static synchronized List<TramoFsp> cargarTramosFsp() {
		if (tramosFsp == null) {
			List<TramoFsp> lista = new ArrayList<TramoFsp>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_FSP_TARIFAS); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					TramoFsp tramo = new TramoFsp();
					tramo.rangoInicial = rs.getBigDecimal("RANGO_INICIAL");
					tramo.rangoFinal = rs.getBigDecimal("RANGO_FINAL");
					tramo.tarifaSolidaridad = normalizar(rs.getBigDecimal("TARIFA_SOLIDARIDAD"));
					tramo.tarifaSubsistencia = normalizar(rs.getBigDecimal("TARIFA_SUBSISTENCIA"));
					tramo.vigente = rs.getInt("VIGENTE");
					tramo.fechaInicioVigencia = CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_INICIO_VIGENCIA"));
					tramo.fechaFinVigencia = CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_FIN_VIGENCIA"));
					lista.add(tramo);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][PlanillaConsultaCoherence.cargarTramosFsp()][" + SQL_FSP_TARIFAS + "]", e);
				throw new SystemException(0, e);
			} finally {
				cerrar(con);
			}
			tramosFsp = lista;
		}
		return tramosFsp;
	}

	private static void cerrar(Connection con) {
		try {
			con.close();
		} catch (SQLException e) {
			logger.warn(e);
		}
	}

	/**
	 * Un tramo del FSP: IBC desde rangoInicial SMMLV (incluido) hasta rangoFinal (sin incluir; nulo
	 * sin limite).
	 */
	private static class TramoFsp {
		private BigDecimal rangoInicial;
		private BigDecimal rangoFinal;
		private BigDecimal tarifaSolidaridad;
		private BigDecimal tarifaSubsistencia;
		private int vigente;
		private Calendar fechaInicioVigencia;
		private Calendar fechaFinVigencia;
	}
}
