package com.welvenex.pla.biz.mngr;

import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO.TipoSLNType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de las planillas guardadas (SOI_PLANILLA) y de sus cotizantes (SOI_PLANILLA_COTIZANTE,
 * con sus aportes por subsistema en SOI_PLANILLA_CZTE_APORTE y sus novedades en
 * SOI_PLANILLA_CZTE_NOVEDAD).
 */
public class AdministracionPlanillasMngr extends CommonMngr {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(AdministracionPlanillasMngr.class.getName());

	/**
	 * Encabezado de una planilla guardada y el aportante que la lleva.
	 */
	private static final String SQL_PLANILLA = "SELECT p.ID_SOI_PLANILLA, p.ID_SOI_TP_PLANILLA, p.CODIGO_TP_PLANILLA, "
			+ "p.ID_SOI_TP_PLANILLA_REF, p.CODIGO_TP_PLANILLA_REF, p.FORMA_ELABORACION, p.PERIODO_SALUD, p.PERIODO_OTROS, "
			+ "apte.ID_SOI_APORTANTE FROM SOI_PLANILLA p "
			+ "JOIN SOI_PLANILLA_APTE apte ON apte.ID_SOI_PLANILLA = p.ID_SOI_PLANILLA "
			+ "WHERE p.ID_SOI_PLANILLA = :idSoiPlanilla";

	/**
	 * Registros de cotizantes de una planilla, en el orden de la planilla.
	 */
	private static final String SQL_COTIZANTES = "SELECT c.ID_SOI_PLANILLA_COTIZANTE, p.ID_SOI_TP_PLANILLA, c.TIPO_REGISTRO, "
			+ "c.ID_GRUPO_PLANILLA_N, c.ID_WEB_SLN_COM_COTIZANTE, c.ID_SOI_TP_IDENTIFICACION, c.COD_TP_IDENTIFICACION, "
			+ "c.NUMERO_IDENTIFICACION, c.COD_TP_IDENT_PRINC, c.NRO_IDENT_PRINC, c.PRIMER_NOMBRE, c.SEGUNDO_NOMBRE, "
			+ "c.PRIMER_APELLIDO, c.SEGUNDO_APELLIDO, c.ID_SOI_TP_COTIZANTE, c.COD_TP_COTIZANTE, c.ID_SOI_SUBTP_COTIZANTE, "
			+ "c.COD_SUBTP_COTIZANTE, c.ID_SOI_EXTRANJERIA, c.COD_EXTRANJERIA, c.COL_RESIDENTE_EXTERIOR, "
			+ "c.FECHA_RADICACION_EXTERIOR, c.EXTRANJERO, c.SALARIO, c.SALARIO_INTEGRAL, c.COTIZANTE_LEY1607, "
			+ "c.LIQUIDACION_SOLO_FSP, p.PERIODO_OTROS FROM SOI_PLANILLA_COTIZANTE c "
			+ "JOIN SOI_PLANILLA p ON p.ID_SOI_PLANILLA = c.ID_SOI_PLANILLA "
			+ "WHERE c.ID_SOI_PLANILLA = :idSoiPlanilla ORDER BY c.SECUENCIA, c.ID_SOI_PLANILLA_COTIZANTE";

	/**
	 * Aportes por subsistema de los cotizantes de una planilla.
	 */
	private static final String SQL_APORTES = "SELECT a.ID_SOI_PLANILLA_COTIZANTE, a.ID_SOI_SUBSISTEMA, a.ID_SOI_ADMINISTRADORA, "
			+ "a.CODIGO_ADMINISTRADORA, adm.NOMBRE_MOSTRAR, a.IBC, a.NRO_DIAS, a.TARIFA, a.VALOR_APORTE, a.VALOR_UPC, "
			+ "a.COD_CLASE_RIESGO, a.HORAS_LABORADAS FROM SOI_PLANILLA_CZTE_APORTE a "
			+ "JOIN SOI_PLANILLA_COTIZANTE c ON c.ID_SOI_PLANILLA_COTIZANTE = a.ID_SOI_PLANILLA_COTIZANTE "
			+ "LEFT JOIN SOI_ADMINISTRADORA adm ON adm.ID_SOI_ADMINISTRADORA = a.ID_SOI_ADMINISTRADORA "
			+ "WHERE c.ID_SOI_PLANILLA = :idSoiPlanilla ORDER BY a.ID_SOI_PLANILLA_CZTE_APORTE";

	/**
	 * Novedades de los cotizantes de una planilla.
	 */
	private static final String SQL_NOVEDADES = "SELECT n.ID_SOI_PLANILLA_COTIZANTE, n.COD_NOVEDAD, n.MARCA, n.DIA_INICIAL, "
			+ "n.DIA_FINAL, n.VALOR FROM SOI_PLANILLA_CZTE_NOVEDAD n "
			+ "JOIN SOI_PLANILLA_COTIZANTE c ON c.ID_SOI_PLANILLA_COTIZANTE = n.ID_SOI_PLANILLA_COTIZANTE "
			+ "WHERE c.ID_SOI_PLANILLA = :idSoiPlanilla ORDER BY n.ID_SOI_PLANILLA_CZTE_NOVEDAD";

	/**
	 * @param connection conexion sobre la que se consulta
	 */
	public AdministracionPlanillasMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Consulta una planilla guardada como la revalidan sus cotizantes: tipo de planilla (y, en una
	 * planilla N, el de la planilla que corrige), forma de elaboracion, periodos y aportante.
	 * 
	 * @param idSoiPlanilla id de la planilla
	 * @return la planilla, o null si no existe
	 * @throws ApplicationException
	 */
	public PlanillaAportanteDTO consultarPlanilla(Long idSoiPlanilla) throws ApplicationException {
		PlanillaAportanteDTO planilla = null;
		Long idSoiAportante = null;
		try {
			OraclePreparedStatement ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_PLANILLA);
			try {
				ps.setLongAtName("idSoiPlanilla", idSoiPlanilla.longValue());
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					planilla = new PlanillaAportanteDTO();
					planilla.setIdSoiPlanilla(Long.valueOf(rs.getLong("ID_SOI_PLANILLA")));
					planilla.setIdSoiTpPlanilla(entero(rs, "ID_SOI_TP_PLANILLA"));
					planilla.setCodigoSoiTpPlanilla(rs.getString("CODIGO_TP_PLANILLA"));
					planilla.setIdSoiTpPlanillaAsociada(entero(rs, "ID_SOI_TP_PLANILLA_REF"));
					planilla.setCodigoSoiTpPlanillaAsociada(rs.getString("CODIGO_TP_PLANILLA_REF"));
					planilla.setFormaElaboracionPlanilla(entero(rs, "FORMA_ELABORACION"));
					planilla.setPeriodoLiquidacionSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("PERIODO_SALUD"))));
					planilla.setPeriodoLiquidacionNoSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("PERIODO_OTROS"))));
					idSoiAportante = Long.valueOf(rs.getLong("ID_SOI_APORTANTE"));
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			logger.error("[ERROR][AdministracionPlanillasMngr.consultarPlanilla()][" + SQL_PLANILLA + "]", e);
			throw new SystemException(0, e);
		}
		if (planilla != null) {
			planilla.setInformacionAportantePlanillaDTO(new AportanteConsultaMngr(getConnection()).consultarInfoAportantePlanilla(idSoiAportante));
		}
		return planilla;
	}

	/**
	 * Consulta los cotizantes de una planilla guardada, con sus aportes y novedades. En una
	 * planilla N cada cotizante es su registro R (la diferencia), con el registro A (el anterior) y
	 * el C (el corregido) de su mismo grupo en cotizanteA y cotizanteC; los registros A y C no se
	 * entregan aparte.
	 * 
	 * @param idSoiPlanilla id de la planilla
	 * @return los cotizantes en el orden de la planilla; vacia si no tiene
	 * @throws ApplicationException
	 */
	public Collection<PlanillaCotizanteDTO> consultarCotizante(Long idSoiPlanilla) throws ApplicationException {
		Map<Long, PlanillaCotizanteDTO> registros = new LinkedHashMap<Long, PlanillaCotizanteDTO>();
		Map<Long, String> tiposRegistro = new LinkedHashMap<Long, String>();
		boolean esPlanillaN = false;
		OraclePreparedStatement ps = null;
		String sql = SQL_COTIZANTES;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(sql);
			ps.setLongAtName("idSoiPlanilla", idSoiPlanilla.longValue());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Long id = Long.valueOf(rs.getLong("ID_SOI_PLANILLA_COTIZANTE"));
				esPlanillaN = TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(entero(rs, "ID_SOI_TP_PLANILLA"));
				registros.put(id, construirCotizante(rs));
				tiposRegistro.put(id, rs.getString("TIPO_REGISTRO"));
			}
			rs.close();
			ps.close();

			sql = SQL_APORTES;
			ps = (OraclePreparedStatement) getConnection().prepareStatement(sql);
			ps.setLongAtName("idSoiPlanilla", idSoiPlanilla.longValue());
			rs = ps.executeQuery();
			while (rs.next()) {
				AporteSubsistemaVO aporte = construirAporte(rs);
				registros.get(Long.valueOf(rs.getLong("ID_SOI_PLANILLA_COTIZANTE")))
						.setAporteSubsistemaForTipo(aporte.getTipoSubSistemasType(), aporte);
			}
			rs.close();
			ps.close();

			sql = SQL_NOVEDADES;
			ps = (OraclePreparedStatement) getConnection().prepareStatement(sql);
			ps.setLongAtName("idSoiPlanilla", idSoiPlanilla.longValue());
			rs = ps.executeQuery();
			while (rs.next()) {
				agregarNovedad(registros.get(Long.valueOf(rs.getLong("ID_SOI_PLANILLA_COTIZANTE"))), rs);
			}
			rs.close();
			ps.close();
			ps = null;
			// Registro de dias laborados: el que no es de SLN ni de COM.
			for (PlanillaCotizanteDTO registro : registros.values()) {
				registro.setEsCotizanteDiasLab(!registro.isExisteNovedadSLN() && !registro.isExisteNovedadCOM());
			}
		} catch (SQLException e) {
			logger.error("[ERROR][AdministracionPlanillasMngr.consultarCotizante()][" + sql + "]", e);
			throw new SystemException(0, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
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
			} else if ("C".equals(tiposRegistro.get(registro.getKey()))) {
				registroR.setCotizanteC(registro.getValue());
			}
		}
		cotizantes.addAll(registrosR.values());
		return cotizantes;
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
