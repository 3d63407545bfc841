package com.welvenex.pla.biz.dao;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setInt;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setLong;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.welvenex.pla.biz.transfer.PlanillaReporteCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Validacion de una planilla contra la planilla previa: guarda los cotizantes del archivo en la
 * tabla de trabajo TMP_CZTE_PLANILLA_REPORTE y marca en DESCRIPCION_DIFERENCIA los que no
 * concuerdan con la planilla temporal del periodo anterior del mismo aportante (la de mayor id
 * en TMP_PLANILLA con PERIODO_OTROS un mes antes). La tabla guarda solo la ultima ejecucion; los
 * cotizantes marcados se leen con OracleTmpCotizantePlanillaReporteROE.
 */
final public class OracleAlmacenadoReportePlanillaSTP extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleAlmacenadoReportePlanillaSTP.class.getName());

	/**
	 * Diferencia de un cotizante con ingreso que en la planilla previa no tiene retiro
	 */
	private static final String DIFERENCIA_INGRESO_SIN_RETIRO_PREVIO =
			"El cotizante reporta ingreso y en la planilla del periodo anterior no reporta retiro";

	/**
	 * Diferencia de un cotizante sin ingreso que no estaba activo en la planilla previa
	 */
	private static final String DIFERENCIA_SIN_INGRESO_NO_ACTIVO_PREVIO =
			"El cotizante no reporta ingreso y no esta activo en la planilla del periodo anterior";

	/**
	 * Empties the work table
	 */
	private static final String SQL_DEL_REPORTE = "DELETE FROM TMP_CZTE_PLANILLA_REPORTE";

	/**
	 * SQL statement for one cotizante of the file
	 */
	private static final String SQL_INS_REPORTE =
""
+"INSERT INTO TMP_CZTE_PLANILLA_REPORTE "
+"(ID_SOI_PLANILLA, COD_TP_PLANILLA, NUMERO_PLANILLA, PERIODO, ID_SOI_APORTANTE, NUMERO_IDENT_APTE, COD_TP_IDENT_APTE, ID_SOI_TP_COTIZANTE, COD_TP_COTIZANTE, NUMERO_IDENT_CZTE, COD_TP_IDENT_CZTE, POS_INICIAL, POS_FINAL, ING_TODOS, ING_PENSION, ING_RIESGOS, RET_TODOS, RET_PENSION, RET_RIESGOS, EN_LINEA, TIPO_REGISTRO, NUMERO_LINEA) "
+"VALUES "
+"(:idSoiPlanilla, :codTpPlanilla, :numeroPlanilla, :periodo, :idSoiAportante, :numeroIdentApte, :codTpIdentApte, :idSoiTpCotizante, :codTpCotizante, :numeroIdentCzte, :codTpIdentCzte, :posInicial, :posFinal, :ingTodos, :ingPension, :ingRiesgos, :retTodos, :retPension, :retRiesgos, :enLinea, :tipoRegistro, :numeroLinea)";

	/**
	 * The cotizantes of the previous planilla of the row's aportante
	 */
	private static final String SQL_CZTES_PLANILLA_PREVIA =
""
+"FROM TMP_COTIZANTE_PLANILLA C "
+"WHERE C.ID_TMP_PLANILLA = (SELECT MAX(P.ID_TMP_PLANILLA) FROM TMP_PLANILLA P "
+"WHERE P.ID_SOI_APORTANTE = R.ID_SOI_APORTANTE AND P.PERIODO_OTROS = ADD_MONTHS(R.PERIODO, -1)) "
+"AND C.COD_TP_IDENTIFICACION = R.COD_TP_IDENT_CZTE AND C.NUMERO_IDENTIFICACION = R.NUMERO_IDENT_CZTE ";

	/**
	 * A record with ingreso of a cotizante that is in the previous planilla with no retiro
	 */
	private static final String SQL_UPD_INGRESO_SIN_RETIRO_PREVIO =
""
+"UPDATE TMP_CZTE_PLANILLA_REPORTE R SET DESCRIPCION_DIFERENCIA = :diferencia "
+"WHERE (R.ING_TODOS = 1 OR R.ING_PENSION = 1 OR R.ING_RIESGOS = 1) "
+"AND EXISTS (SELECT 1 " + SQL_CZTES_PLANILLA_PREVIA + ") "
+"AND NOT EXISTS (SELECT 1 " + SQL_CZTES_PLANILLA_PREVIA + "AND C.NOVEDAD_RET IS NOT NULL)";

	/**
	 * The records of a cotizante with no ingreso in the file when there is a previous planilla
	 * and the cotizante is not in it, or was retired from every subsystem there
	 */
	private static final String SQL_UPD_SIN_INGRESO_NO_ACTIVO_PREVIO =
""
+"UPDATE TMP_CZTE_PLANILLA_REPORTE R SET DESCRIPCION_DIFERENCIA = :diferencia "
+"WHERE NOT EXISTS (SELECT 1 FROM TMP_CZTE_PLANILLA_REPORTE R2 "
+"WHERE R2.COD_TP_IDENT_CZTE = R.COD_TP_IDENT_CZTE AND R2.NUMERO_IDENT_CZTE = R.NUMERO_IDENT_CZTE "
+"AND (R2.ING_TODOS = 1 OR R2.ING_PENSION = 1 OR R2.ING_RIESGOS = 1)) "
+"AND EXISTS (SELECT 1 FROM TMP_PLANILLA P "
+"WHERE P.ID_SOI_APORTANTE = R.ID_SOI_APORTANTE AND P.PERIODO_OTROS = ADD_MONTHS(R.PERIODO, -1)) "
+"AND (NOT EXISTS (SELECT 1 " + SQL_CZTES_PLANILLA_PREVIA + ") "
+"OR EXISTS (SELECT 1 " + SQL_CZTES_PLANILLA_PREVIA + "AND C.NOVEDAD_RET = 'TODOS'))";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleAlmacenadoReportePlanillaSTP(final Connection conn) {
		super(conn);
	}

	/**
	 * Guarda los cotizantes del archivo en la tabla de trabajo, reemplazando los de la ejecucion
	 * anterior, y marca sus diferencias con la planilla previa.
	 * @param planillaReporteDTO los cotizantes del archivo (getPlanilla_reporte); null o vacia
	 * deja la tabla vacia
	 * @throws ApplicationException
	 */
	public void ejecutarProcedimiento(final PlanillaReporteDTO planillaReporteDTO) throws ApplicationException {
		Statement st = null;
		PreparedStatement ps = null;
		try {
			st = this.getConnection().createStatement();
			st.executeUpdate(SQL_DEL_REPORTE);
			if (planillaReporteDTO.getPlanilla_reporte() != null && !planillaReporteDTO.getPlanilla_reporte().isEmpty()) {
				ps = this.getConnection().prepareStatement(SQL_INS_REPORTE);
				for (PlanillaReporteCotizanteDTO cotizante : planillaReporteDTO.getPlanilla_reporte()) {
					bindInsertStatementValues((OraclePreparedStatement) ps, cotizante);
					ps.addBatch();
				}
				ps.executeBatch();
				ps.close();
				ps = null;
				marcarDiferencia(SQL_UPD_INGRESO_SIN_RETIRO_PREVIO, DIFERENCIA_INGRESO_SIN_RETIRO_PREVIO);
				marcarDiferencia(SQL_UPD_SIN_INGRESO_NO_ACTIVO_PREVIO, DIFERENCIA_SIN_INGRESO_NO_ACTIVO_PREVIO);
			}
			logger.debug("[OracleAlmacenadoReportePlanillaSTP.ejecutarProcedimiento(PlanillaReporteDTO)]["+SQL_INS_REPORTE+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleAlmacenadoReportePlanillaSTP.ejecutarProcedimiento(PlanillaReporteDTO)]["+SQL_INS_REPORTE+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( ps != null ) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
			if ( st != null ) {
				try {
					st.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	private void marcarDiferencia(final String sql, final String diferencia) throws SQLException {
		PreparedStatement ps = this.getConnection().prepareStatement(sql);
		try {
			((OraclePreparedStatement) ps).setStringAtName("diferencia", diferencia);
			int filas = ps.executeUpdate();
			logger.debug("[OracleAlmacenadoReportePlanillaSTP.marcarDiferencia]["+sql+"]["+filas+"]");
		} finally {
			ps.close();
		}
	}

	/**
	 * Binds parameter values for Insert statement
	 */
	private void bindInsertStatementValues(final OraclePreparedStatement stm, final PlanillaReporteCotizanteDTO cotizante) throws SQLException {
		setLong(stm, "idSoiPlanilla", cotizante.getIdSoiPlanilla());
		setString(stm, "codTpPlanilla", cotizante.getCodTpPlanilla());
		setString(stm, "numeroPlanilla", cotizante.getNumeroPlanilla());
		if (cotizante.getPeriodoSaludSQl() != null) {
			stm.setTimestampAtName("periodo", CalendarConverter.getSqlTimestampFromCalendar(cotizante.getPeriodoSaludSQl()));
		} else {
			stm.setNullAtName("periodo", Types.TIMESTAMP);
		}
		setLong(stm, "idSoiAportante", cotizante.getIdSoiAportante() != null ? Long.valueOf(cotizante.getIdSoiAportante().longValue()) : null);
		setString(stm, "numeroIdentApte", cotizante.getNumeroIdentificacionApte());
		setString(stm, "codTpIdentApte", cotizante.getCodTpIdentificacionApte());
		setInt(stm, "idSoiTpCotizante", cotizante.getIdSoiTpCotizante());
		setString(stm, "codTpCotizante", cotizante.getCodTpCotizante());
		setString(stm, "numeroIdentCzte", cotizante.getNumeroIdentificacionCzte());
		setString(stm, "codTpIdentCzte", cotizante.getCodTpIdentificacionCzte());
		setString(stm, "posInicial", cotizante.getPosInicial());
		setString(stm, "posFinal", cotizante.getPosFinal());
		setInt(stm, "ingTodos", cotizante.getIngTodos());
		setInt(stm, "ingPension", cotizante.getIngPension());
		setInt(stm, "ingRiesgos", cotizante.getIngRiesgos());
		setInt(stm, "retTodos", cotizante.getRetTodos());
		setInt(stm, "retPension", cotizante.getRetPension());
		setInt(stm, "retRiesgos", cotizante.getRetRiesgos());
		setInt(stm, "enLinea", cotizante.getIsEnLinea());
		setString(stm, "tipoRegistro", cotizante.getTipoRegistro());
		setLong(stm, "numeroLinea", cotizante.getNumeroLinea() != null && !cotizante.getNumeroLinea().trim().isEmpty()
				? Long.valueOf(cotizante.getNumeroLinea().trim()) : null);
	}
}
