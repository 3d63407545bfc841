package com.welvenex.pla.biz.roe;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setFecha;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setInt;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setLong;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO.TipoSLNType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteFilterDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de una planilla guardada (SOI_PLANILLA) y de sus cotizantes (SOI_PLANILLA_COTIZANTE,
 * con sus aportes por subsistema en SOI_PLANILLA_CZTE_APORTE y sus novedades en
 * SOI_PLANILLA_CZTE_NOVEDAD).
 */
final public class OraclePlanillaConsultaROE extends CommonROE {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OraclePlanillaConsultaROE.class.getName());

	/**
	 * SQL statement for consultarCantidadDeCotizantes
	 */
	private static final String SQL_SEL_CANTIDAD_COTIZANTES =
			"SELECT SOI_PLANILLA.CANTIDAD_COTIZANTE cantidadCotizante FROM SOI_PLANILLA WHERE SOI_PLANILLA.ID_SOI_PLANILLA = :idSoiPlanilla";

	/**
	 * SQL statement for consultarPlanillasDeAportante
	 */
	private static final String SQL_SEL_PLANILLAS_APORTANTE =
""
+"SELECT SOI_PLANILLA.ID_SOI_PLANILLA idSoiPlanilla, SOI_PLANILLA.ID_SOI_TP_PLANILLA idSoiTpPlanilla, "
+"SOI_PLANILLA.ID_ESTADO idEstado, SOI_PLANILLA_APTE.ID_SOI_FORMA_PRESENTACION idSoiFormaPresentacion "
+"FROM SOI_PLANILLA, SOI_PLANILLA_APTE "
+"WHERE SOI_PLANILLA_APTE.ID_SOI_PLANILLA = SOI_PLANILLA.ID_SOI_PLANILLA "
+"AND SOI_PLANILLA_APTE.ID_SOI_APORTANTE = :idSoiAportante "
+"AND SOI_PLANILLA.ID_SOI_TP_PLANILLA = :idSoiTpPlanilla "
+"AND TO_CHAR(SOI_PLANILLA.PERIODO_OTROS, 'yyyy-MM') = :periodoOtros "
+"AND SOI_PLANILLA.VIGENTE = 1 "
+"ORDER BY SOI_PLANILLA.ID_SOI_PLANILLA";

	/**
	 * SQL statement for consultarPlanillaGuardada: encabezado de una planilla guardada y el
	 * aportante que la lleva
	 */
	private static final String SQL_SEL_PLANILLA_GUARDADA = "SELECT p.ID_SOI_PLANILLA, p.ID_SOI_TP_PLANILLA, p.CODIGO_TP_PLANILLA, "
			+ "p.ID_SOI_TP_PLANILLA_REF, p.CODIGO_TP_PLANILLA_REF, p.FORMA_ELABORACION, p.PERIODO_SALUD, p.PERIODO_OTROS, "
			+ "apte.ID_SOI_APORTANTE, apte.APORTANTE_LEY1607 FROM SOI_PLANILLA p "
			+ "JOIN SOI_PLANILLA_APTE apte ON apte.ID_SOI_PLANILLA = p.ID_SOI_PLANILLA "
			+ "WHERE p.ID_SOI_PLANILLA = :idSoiPlanilla";

	/**
	 * SQL statement for consultarCotizantes: registros de cotizantes de una planilla, en el orden
	 * de la planilla
	 */
	private static final String SQL_SEL_COTIZANTES = "SELECT c.ID_SOI_PLANILLA_COTIZANTE, p.ID_SOI_TP_PLANILLA, c.TIPO_REGISTRO, "
			+ "c.ID_GRUPO_PLANILLA_N, c.ID_WEB_SLN_COM_COTIZANTE, c.ID_SOI_TP_IDENTIFICACION, c.COD_TP_IDENTIFICACION, "
			+ "c.NUMERO_IDENTIFICACION, c.COD_TP_IDENT_PRINC, c.NRO_IDENT_PRINC, c.PRIMER_NOMBRE, c.SEGUNDO_NOMBRE, "
			+ "c.PRIMER_APELLIDO, c.SEGUNDO_APELLIDO, c.ID_SOI_TP_COTIZANTE, c.COD_TP_COTIZANTE, c.ID_SOI_SUBTP_COTIZANTE, "
			+ "c.COD_SUBTP_COTIZANTE, c.ID_SOI_EXTRANJERIA, c.COD_EXTRANJERIA, c.COL_RESIDENTE_EXTERIOR, "
			+ "c.FECHA_RADICACION_EXTERIOR, c.EXTRANJERO, c.SALARIO, c.SALARIO_INTEGRAL, c.COTIZANTE_LEY1607, "
			+ "c.LIQUIDACION_SOLO_FSP, p.PERIODO_OTROS FROM SOI_PLANILLA_COTIZANTE c "
			+ "JOIN SOI_PLANILLA p ON p.ID_SOI_PLANILLA = c.ID_SOI_PLANILLA "
			+ "WHERE c.ID_SOI_PLANILLA = :idSoiPlanilla ORDER BY c.SECUENCIA, c.ID_SOI_PLANILLA_COTIZANTE";

	/**
	 * SQL statement for consultarCotizantes: aportes por subsistema de los cotizantes de una
	 * planilla
	 */
	private static final String SQL_SEL_APORTES = "SELECT a.ID_SOI_PLANILLA_COTIZANTE, a.ID_SOI_SUBSISTEMA, a.ID_SOI_ADMINISTRADORA, "
			+ "a.CODIGO_ADMINISTRADORA, adm.NOMBRE_MOSTRAR, a.IBC, a.NRO_DIAS, a.TARIFA, a.VALOR_APORTE, a.VALOR_UPC, "
			+ "a.COD_CLASE_RIESGO, a.HORAS_LABORADAS FROM SOI_PLANILLA_CZTE_APORTE a "
			+ "JOIN SOI_PLANILLA_COTIZANTE c ON c.ID_SOI_PLANILLA_COTIZANTE = a.ID_SOI_PLANILLA_COTIZANTE "
			+ "LEFT JOIN SOI_ADMINISTRADORA adm ON adm.ID_SOI_ADMINISTRADORA = a.ID_SOI_ADMINISTRADORA "
			+ "WHERE c.ID_SOI_PLANILLA = :idSoiPlanilla ORDER BY a.ID_SOI_PLANILLA_CZTE_APORTE";

	/**
	 * SQL statement for consultarCotizantes: novedades de los cotizantes de una planilla
	 */
	private static final String SQL_SEL_NOVEDADES = "SELECT n.ID_SOI_PLANILLA_COTIZANTE, n.COD_NOVEDAD, n.MARCA, n.DIA_INICIAL, "
			+ "n.DIA_FINAL, n.VALOR FROM SOI_PLANILLA_CZTE_NOVEDAD n "
			+ "JOIN SOI_PLANILLA_COTIZANTE c ON c.ID_SOI_PLANILLA_COTIZANTE = n.ID_SOI_PLANILLA_COTIZANTE "
			+ "WHERE c.ID_SOI_PLANILLA = :idSoiPlanilla ORDER BY n.ID_SOI_PLANILLA_CZTE_NOVEDAD";

	/**
	 * SQL statement for contarRegistrosCotizanteEnPlanillas: registros de una persona en las
	 * planillas vigentes de un tipo, aportante y periodo de otros subsistemas
	 */
	private static final String SQL_SEL_COUNT_COTIZANTE_EN_PLANILLAS = "SELECT COUNT(*) FROM SOI_PLANILLA p, SOI_PLANILLA_APTE a, "
			+ "SOI_PLANILLA_COTIZANTE c WHERE a.ID_SOI_PLANILLA = p.ID_SOI_PLANILLA AND c.ID_SOI_PLANILLA = p.ID_SOI_PLANILLA "
			+ "AND a.ID_SOI_APORTANTE = :idAportante AND p.ID_SOI_TP_PLANILLA = :idTpPlanilla AND p.VIGENTE = 1 "
			+ "AND p.PERIODO_OTROS = :periodo AND c.COD_TP_IDENTIFICACION = :codTpIdentificacion "
			+ "AND c.NUMERO_IDENTIFICACION = :nroIdentificacion";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OraclePlanillaConsultaROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Cantidad de cotizantes de una planilla guardada
	 * @param idSoiPlanilla la planilla
	 * @return la cantidad; 0 si la planilla no existe o no la tiene
	 * @throws ApplicationException
	 */
	public Long consultarCantidadDeCotizantes(final Long idSoiPlanilla) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_CANTIDAD_COTIZANTES);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			if (idSoiPlanilla != null) {
				stm.setLongAtName("idSoiPlanilla", idSoiPlanilla);
			} else {
				stm.setNullAtName("idSoiPlanilla", Types.NUMERIC);
			}
			rst = ps.executeQuery();
			Long cantidad = Long.valueOf(0L);
			if ( rst.next() ) {
				cantidad = Long.valueOf(rst.getLong("cantidadCotizante"));
			}
			logger.debug("[OraclePlanillaConsultaROE.consultarCantidadDeCotizantes(Long)]["+SQL_SEL_CANTIDAD_COTIZANTES+"]["+idSoiPlanilla+"]["+cantidad+"]");
			return cantidad;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.consultarCantidadDeCotizantes(Long)]["+SQL_SEL_CANTIDAD_COTIZANTES+"]["+idSoiPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Planillas vigentes de un aportante de un tipo y un periodo de otros subsistemas, en el orden
	 * en que se guardaron, con su estado y su forma de presentacion
	 * @param filtro el aportante, el tipo de planilla y el periodo de otros subsistemas
	 * @return las planillas; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<PlanillaAportanteDTO> consultarPlanillasDeAportante(final PlanillaAportanteFilterDTO filtro) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_PLANILLAS_APORTANTE);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			setLong(stm, "idSoiAportante", filtro.getIdSoiAportante());
			setInt(stm, "idSoiTpPlanilla", filtro.getIdTipoPlanilla());
			setString(stm, "periodoOtros", filtro.getPeriodoLiquidacionNoSalud() == null ? null
					: filtro.getPeriodoLiquidacionNoSalud().getPeriodoPlanillaString());
			rst = ps.executeQuery();
			Collection<PlanillaAportanteDTO> planillas = new ArrayList<PlanillaAportanteDTO>();
			while ( rst.next() ) {
				PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
				planilla.setIdSoiPlanilla(Long.valueOf(rst.getLong("idSoiPlanilla")));
				planilla.setIdSoiTpPlanilla(Integer.valueOf(rst.getInt("idSoiTpPlanilla")));
				planilla.setEstadoPlanilla(EstadoPlanillaType.getEstadoById(rst.getInt("idEstado")));
				planilla.setIdSoiFormaPresentacion(Integer.valueOf(rst.getInt("idSoiFormaPresentacion")));
				planillas.add(planilla);
			}
			logger.debug("[OraclePlanillaConsultaROE.consultarPlanillasDeAportante(PlanillaAportanteFilterDTO)]["+SQL_SEL_PLANILLAS_APORTANTE+"]["+filtro+"]["+planillas.size()+"]");
			return planillas;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.consultarPlanillasDeAportante(PlanillaAportanteFilterDTO)]["+SQL_SEL_PLANILLAS_APORTANTE+"]["+filtro+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Planilla guardada como la revalidan sus cotizantes: tipo de planilla (y, en una planilla N,
	 * el de la planilla que corrige), forma de elaboracion, periodos, el id de su aportante y si
	 * este y el tipo de planilla estan en la Ley 1607
	 * @param idSoiPlanilla id de la planilla
	 * @return la planilla, con solo el id del aportante en su informacion de aportante; null si no existe
	 * @throws ApplicationException
	 */
	public PlanillaAportanteDTO consultarPlanillaGuardada(final Long idSoiPlanilla) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) this.getConnection().prepareStatement(SQL_SEL_PLANILLA_GUARDADA);
			setLong(ps, "idSoiPlanilla", idSoiPlanilla);
			rst = ps.executeQuery();
			PlanillaAportanteDTO planilla = null;
			if ( rst.next() ) {
				planilla = new PlanillaAportanteDTO();
				planilla.setIdSoiPlanilla(Long.valueOf(rst.getLong("ID_SOI_PLANILLA")));
				planilla.setIdSoiTpPlanilla(entero(rst, "ID_SOI_TP_PLANILLA"));
				planilla.setCodigoSoiTpPlanilla(rst.getString("CODIGO_TP_PLANILLA"));
				planilla.setIdSoiTpPlanillaAsociada(entero(rst, "ID_SOI_TP_PLANILLA_REF"));
				planilla.setCodigoSoiTpPlanillaAsociada(rst.getString("CODIGO_TP_PLANILLA_REF"));
				planilla.setFormaElaboracionPlanilla(entero(rst, "FORMA_ELABORACION"));
				planilla.setAportanteLey1607(Integer.valueOf(1).equals(entero(rst, "APORTANTE_LEY1607")));
				planilla.setTipoPlanillaAplicaLey1607(TipoPlanillaType.aplicaLey1607(planilla.getIdSoiTpPlanilla(), planilla.getIdSoiTpPlanillaAsociada()));
				planilla.setPeriodoLiquidacionSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("PERIODO_SALUD"))));
				planilla.setPeriodoLiquidacionNoSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("PERIODO_OTROS"))));
				InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
				aportante.setIdSoiAportante(Long.valueOf(rst.getLong("ID_SOI_APORTANTE")));
				planilla.setInformacionAportantePlanillaDTO(aportante);
			}
			return planilla;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.consultarPlanillaGuardada(Long)]["+SQL_SEL_PLANILLA_GUARDADA+"]["+idSoiPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Cotizantes de una planilla guardada, con sus aportes y novedades. En una planilla N cada
	 * cotizante es su registro R (la diferencia), con el registro A (el anterior) y el C (el
	 * corregido) de su mismo grupo en cotizanteA y cotizanteC; los registros A y C no se entregan
	 * aparte
	 * @param idSoiPlanilla id de la planilla
	 * @return los cotizantes en el orden de la planilla; vacia si no tiene
	 * @throws ApplicationException
	 */
	public Collection<PlanillaCotizanteDTO> consultarCotizantes(final Long idSoiPlanilla) throws ApplicationException {
		Map<Long, PlanillaCotizanteDTO> registros = new LinkedHashMap<Long, PlanillaCotizanteDTO>();
		Map<Long, String> tiposRegistro = new LinkedHashMap<Long, String>();
		boolean esPlanillaN = false;
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		String sql = SQL_SEL_COTIZANTES;
		try {
			ps = (OraclePreparedStatement) this.getConnection().prepareStatement(sql);
			setLong(ps, "idSoiPlanilla", idSoiPlanilla);
			rst = ps.executeQuery();
			while ( rst.next() ) {
				Long id = Long.valueOf(rst.getLong("ID_SOI_PLANILLA_COTIZANTE"));
				esPlanillaN = TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(entero(rst, "ID_SOI_TP_PLANILLA"));
				registros.put(id, construirCotizante(rst));
				tiposRegistro.put(id, rst.getString("TIPO_REGISTRO"));
			}
			rst.close();
			ps.close();

			sql = SQL_SEL_APORTES;
			ps = (OraclePreparedStatement) this.getConnection().prepareStatement(sql);
			setLong(ps, "idSoiPlanilla", idSoiPlanilla);
			rst = ps.executeQuery();
			while ( rst.next() ) {
				AporteSubsistemaVO aporte = construirAporte(rst);
				registros.get(Long.valueOf(rst.getLong("ID_SOI_PLANILLA_COTIZANTE")))
						.setAporteSubsistemaForTipo(aporte.getTipoSubSistemasType(), aporte);
			}
			rst.close();
			ps.close();

			sql = SQL_SEL_NOVEDADES;
			ps = (OraclePreparedStatement) this.getConnection().prepareStatement(sql);
			setLong(ps, "idSoiPlanilla", idSoiPlanilla);
			rst = ps.executeQuery();
			while ( rst.next() ) {
				agregarNovedad(registros.get(Long.valueOf(rst.getLong("ID_SOI_PLANILLA_COTIZANTE"))), rst);
			}
			// Registro de dias laborados: el que no es de SLN ni de COM.
			for (PlanillaCotizanteDTO registro : registros.values()) {
				registro.setEsCotizanteDiasLab(!registro.isExisteNovedadSLN() && !registro.isExisteNovedadCOM());
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.consultarCotizantes(Long)]["+sql+"]["+idSoiPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}

		Collection<PlanillaCotizanteDTO> cotizantes = new ArrayList<PlanillaCotizanteDTO>();
		if (!esPlanillaN) {
			cotizantes.addAll(registros.values());
			return cotizantes;
		}
		// Planilla N: los registros A y C se asocian al registro R de su grupo.
		Map<Integer, PlanillaCotizanteDTO> registrosR = new LinkedHashMap<Integer, PlanillaCotizanteDTO>();
		for (Map.Entry<Long, PlanillaCotizanteDTO> registro : registros.entrySet()) {
			if (TipoRegistroMNType.R.name().equals(tiposRegistro.get(registro.getKey()))) {
				registrosR.put(registro.getValue().getIdGrupoCotizantesPlanillaN(), registro.getValue());
			}
		}
		for (Map.Entry<Long, PlanillaCotizanteDTO> registro : registros.entrySet()) {
			PlanillaCotizanteDTO registroR = registrosR.get(registro.getValue().getIdGrupoCotizantesPlanillaN());
			if (registroR == null) {
				continue;
			}
			if (TipoRegistroMNType.A.name().equals(tiposRegistro.get(registro.getKey()))) {
				registroR.setCotizanteA(registro.getValue());
			} else if (TipoRegistroMNType.C.name().equals(tiposRegistro.get(registro.getKey()))) {
				registroR.setCotizanteC(registro.getValue());
			}
		}
		cotizantes.addAll(registrosR.values());
		return cotizantes;
	}

	/**
	 * Registros de una persona en las planillas vigentes de un tipo, un aportante y un periodo de
	 * otros subsistemas
	 * @param idSoiAportante el aportante
	 * @param idSoiTpPlanilla el tipo de planilla
	 * @param periodoOtros el periodo de otros subsistemas
	 * @param codTpIdentificacion codigo del tipo de documento de la persona
	 * @param nroIdentificacion numero de documento de la persona
	 * @return la cantidad de registros
	 * @throws ApplicationException
	 */
	public int contarRegistrosCotizanteEnPlanillas(final Long idSoiAportante, final Integer idSoiTpPlanilla, final Calendar periodoOtros,
			final String codTpIdentificacion, final String nroIdentificacion) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) this.getConnection().prepareStatement(SQL_SEL_COUNT_COTIZANTE_EN_PLANILLAS);
			setLong(ps, "idAportante", idSoiAportante);
			setInt(ps, "idTpPlanilla", idSoiTpPlanilla);
			setFecha(ps, "periodo", periodoOtros);
			setString(ps, "codTpIdentificacion", codTpIdentificacion);
			setString(ps, "nroIdentificacion", nroIdentificacion);
			rst = ps.executeQuery();
			return rst.next() ? rst.getInt(1) : 0;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.contarRegistrosCotizanteEnPlanillas()]["+SQL_SEL_COUNT_COTIZANTE_EN_PLANILLAS+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	private static PlanillaCotizanteDTO construirCotizante(ResultSet rs) throws SQLException, ApplicationException {
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		DatosBasicosCotizanteVO datos = cotizante.getDatosBasicosCotizanteVO();
		cotizante.setIdWebCotizante(rs.getLong("ID_SOI_PLANILLA_COTIZANTE"));
		cotizante.setIdGrupoCotizantesPlanillaN(entero(rs, "ID_GRUPO_PLANILLA_N"));
		cotizante.setIdWebSlnComCotizante(rs.getInt("ID_WEB_SLN_COM_COTIZANTE"));
		datos.setIdTipoIdentificacion(entero(rs, "ID_SOI_TP_IDENTIFICACION"));
		datos.setCodTipoIdentificacion(rs.getString("COD_TP_IDENTIFICACION"));
		datos.setNroIdentificacion(rs.getString("NUMERO_IDENTIFICACION"));
		datos.setCodTipoIdentificacionPrinc(rs.getString("COD_TP_IDENT_PRINC"));
		datos.setNroIdentificacionPrinc(rs.getString("NRO_IDENT_PRINC"));
		datos.setPrimerNombre(rs.getString("PRIMER_NOMBRE"));
		datos.setSegundoNombre(rs.getString("SEGUNDO_NOMBRE"));
		datos.setPrimerApellido(rs.getString("PRIMER_APELLIDO"));
		datos.setSegundoApellido(rs.getString("SEGUNDO_APELLIDO"));
		datos.setIdTipoCotizante(entero(rs, "ID_SOI_TP_COTIZANTE"));
		datos.setCodTipoCotizante(rs.getString("COD_TP_COTIZANTE"));
		datos.setIdSubtipoCotizante(entero(rs, "ID_SOI_SUBTP_COTIZANTE"));
		datos.setCodSubtipoCotizante(rs.getString("COD_SUBTP_COTIZANTE"));
		datos.setIdSCExtranjeria(entero(rs, "ID_SOI_EXTRANJERIA"));
		datos.setCodSCExtranjeria(rs.getString("COD_EXTRANJERIA"));
		datos.setSalario(normalizar(rs.getBigDecimal("SALARIO")));
		datos.setSalarioIntegral(rs.getInt("SALARIO_INTEGRAL") == 1);
		// Como el convertidor del archivo: el salario efectivo del periodo de otros subsistemas.
		datos.setSalarioEfectivo(CotizanteCalculator.calcularSalarioEfectivo(datos.getSalario(), datos.isSalarioIntegral(),
				CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("PERIODO_OTROS"))));
		cotizante.setColombianoResidenteExterior(rs.getString("COL_RESIDENTE_EXTERIOR"));
		Date radicacion = rs.getDate("FECHA_RADICACION_EXTERIOR");
		cotizante.setFechaColResidenteExterior(radicacion == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(radicacion));
		cotizante.setExtranjero(rs.getString("EXTRANJERO"));
		cotizante.setCotizanteLey1607(rs.getInt("COTIZANTE_LEY1607") == 1);
		cotizante.setLiquidacionSoloFsp(rs.getInt("LIQUIDACION_SOLO_FSP") == 1);
		return cotizante;
	}

	private static AporteSubsistemaVO construirAporte(ResultSet rs) throws SQLException {
		AporteSubsistemaVO aporte = new AporteSubsistemaVO();
		aporte.setTipoSubSistemasType(TipoSubSistemasType.getTipoSubSistemasXId(entero(rs, "ID_SOI_SUBSISTEMA")));
		aporte.setIdAdministradora(entero(rs, "ID_SOI_ADMINISTRADORA"));
		aporte.setCodigoAdministradora(rs.getString("CODIGO_ADMINISTRADORA"));
		aporte.setNombreAdministradora(rs.getString("NOMBRE_MOSTRAR"));
		aporte.setIbcSubsistema(normalizar(rs.getBigDecimal("IBC")));
		aporte.setNroDiasSubsistema(entero(rs, "NRO_DIAS"));
		aporte.setTarifaSubsistema(normalizar(rs.getBigDecimal("TARIFA")));
		aporte.setValorAporteSubsistema(normalizar(rs.getBigDecimal("VALOR_APORTE")));
		aporte.setValorUPC(normalizar(rs.getBigDecimal("VALOR_UPC")));
		aporte.setCodClaseRiesgo(rs.getString("COD_CLASE_RIESGO"));
		aporte.setHorasLaboradas(entero(rs, "HORAS_LABORADAS"));
		return aporte;
	}

	/**
	 * Agrega una fila de novedad al cotizante. MARCA es la marca del campo de la novedad en el
	 * archivo: en ING y RET los subsistemas (X, P, R, C), en COR el registro (A, C, R). Las filas
	 * SLN, COM, VSP y VST son variaciones (dias y nuevo salario) de la novedad de su tipo.
	 */
	private static void agregarNovedad(PlanillaCotizanteDTO cotizante, ResultSet rs) throws SQLException {
		NovedadesCotizanteEnPlanillaType tipo = tipoNovedad(rs.getString("COD_NOVEDAD"));
		String marca = rs.getString("MARCA");
		Integer diaInicial = entero(rs, "DIA_INICIAL");
		Integer diaFinal = entero(rs, "DIA_FINAL");
		long valor = rs.getLong("VALOR");
		VariacionSalarioVO variacion = new VariacionSalarioVO();
		variacion.setDiaInicial(diaInicial);
		variacion.setDiaFinal(diaFinal);
		variacion.setNuevoSalario(rs.wasNull() ? null : Long.valueOf(valor));

		NovedadDTO novedad = cotizante.getNovedadForTipo(tipo);
		if (novedad == null) {
			novedad = new NovedadDTO();
			novedad.setTipoNovedad(tipo);
			novedad.setRepresentacionNovedadArchivo(marca);
			novedad.setDiaInicial(diaInicial);
			novedad.setDiaFinal(diaFinal);
			if (diaInicial != null && diaFinal != null) {
				novedad.setDiasNovedad(Integer.valueOf(diaFinal.intValue() - diaInicial.intValue() + 1));
			}
			switch (tipo) {
			case INGIngreso:
				novedad.setTipoING(subsistemas(marca));
				novedad.setDiaING(diaInicial);
				break;
			case RETRetiro:
				novedad.setTipoRET(subsistemas(marca));
				novedad.setDiaRET(diaFinal);
				break;
			case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				novedad.setTipoSLN(TipoSLNType.X);
				novedad.setVariacionesSLN(new ArrayList<VariacionSalarioVO>());
				break;
			case COMComision:
				novedad.setTipoSLN(TipoSLNType.C);
				novedad.setVariacionesCOM(new ArrayList<VariacionSalarioVO>());
				break;
			case VSPVariacionPermanenteDeSalario:
				novedad.setVariacionesVSP(new ArrayList<VariacionSalarioVO>());
				break;
			case VSTVariacionTransitoriaDeSalario:
				novedad.setVariacionesVST(new ArrayList<VariacionSalarioVO>());
				break;
			case CORCorreccion:
				novedad.setTipoCorreccion(TipoRegistroMNType.A.name().equals(marca) ? TipoRegistroMNType.A
						: TipoRegistroMNType.R.name().equals(marca) ? TipoRegistroMNType.R : null);
				break;
			default:
				break;
			}
			Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>(cotizante.getNovedades());
			novedades.add(novedad);
			cotizante.setNovedades(novedades);
		}
		switch (tipo) {
		case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
			novedad.getVariacionesSLN().add(variacion);
			break;
		case COMComision:
			novedad.getVariacionesCOM().add(variacion);
			break;
		case VSPVariacionPermanenteDeSalario:
			novedad.getVariacionesVSP().add(variacion);
			break;
		case VSTVariacionTransitoriaDeSalario:
			novedad.getVariacionesVST().add(variacion);
			break;
		default:
			break;
		}
	}

	private static NovedadesCotizanteEnPlanillaType tipoNovedad(String abreviatura) {
		for (NovedadesCotizanteEnPlanillaType tipo : NovedadesCotizanteEnPlanillaType.values()) {
			if (tipo.getAbreviatura().equals(abreviatura)) {
				return tipo;
			}
		}
		throw new SystemException("Novedad desconocida en SOI_PLANILLA_CZTE_NOVEDAD: " + abreviatura);
	}

	private static SubsistemasNovedadType subsistemas(String marca) {
		if ("P".equals(marca)) {
			return SubsistemasNovedadType.PENSION;
		} else if ("R".equals(marca)) {
			return SubsistemasNovedadType.RIESGO;
		} else if ("C".equals(marca)) {
			return SubsistemasNovedadType.CCF;
		}
		return SubsistemasNovedadType.TODOS;
	}

	private static Integer entero(ResultSet rs, String columna) throws SQLException {
		int valor = rs.getInt(columna);
		return rs.wasNull() ? null : Integer.valueOf(valor);
	}

	/**
	 * El valor sin ceros a la derecha de la coma (16.00000 es 16, 0.12500 es 0.125).
	 */
	private static BigDecimal normalizar(BigDecimal valor) {
		if (valor == null) {
			return null;
		}
		BigDecimal resultado = valor.stripTrailingZeros();
		return resultado.scale() < 0 ? resultado.setScale(0) : resultado;
	}
}
