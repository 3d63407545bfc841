/*
 * Reads every row of TMP_CZTE_PLANILLA_REPORTE that has a non-null DESCRIPCION_DIFERENCIA, ordered
 * by NUMERO_LINEA, and turns each into a PlanillaCotizanteTmpReporteDTO whose fields are all set
 * as strings. The connection comes from the caller through the constructor and is kept by
 * CommonROE. The single query method opens and closes its own statement and result set on that
 * connection but never closes the connection itself. A JDBC failure is logged together with the
 * SQL text and rethrown as a SystemException.
 */
package com.welvenex.pla.biz.roe;

import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Los cotizantes con diferencias frente a la planilla previa que dejo en TMP_CZTE_PLANILLA_REPORTE
 * la ultima ejecucion de OracleAlmacenadoReportePlanillaSTP.
 */
final public class OracleTmpCotizantePlanillaReporteROE extends CommonROE {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleTmpCotizantePlanillaReporteROE.class.getName());

	/**
	 * SQL statement for consultarCzteReporte, in the order of the file
	 */
	private static final String SQL_SEL_CZTE_REPORTE =
""
+"SELECT "
+"TMP_CZTE_PLANILLA_REPORTE.NUMERO_LINEA numeroLinea, TMP_CZTE_PLANILLA_REPORTE.TIPO_REGISTRO tipoRegistro, TMP_CZTE_PLANILLA_REPORTE.COD_TP_IDENT_CZTE codTpIdentificacionCzte, TMP_CZTE_PLANILLA_REPORTE.NUMERO_IDENT_CZTE numeroIdentificacionCzte, TMP_CZTE_PLANILLA_REPORTE.COD_TP_COTIZANTE codTpCotizante, TMP_CZTE_PLANILLA_REPORTE.POS_INICIAL posInicial, TMP_CZTE_PLANILLA_REPORTE.POS_FINAL posFinal, TMP_CZTE_PLANILLA_REPORTE.DESCRIPCION_DIFERENCIA descripcionDiferencia "
+"FROM TMP_CZTE_PLANILLA_REPORTE "
+"WHERE TMP_CZTE_PLANILLA_REPORTE.DESCRIPCION_DIFERENCIA IS NOT NULL "
+"ORDER BY TMP_CZTE_PLANILLA_REPORTE.NUMERO_LINEA";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleTmpCotizantePlanillaReporteROE(final Connection conn) {
		// Only hands the connection to CommonROE; getConnection() later returns it to the query
		// method.
		super(conn);
	}

	/**
	 * Los cotizantes con diferencias frente a la planilla previa
	 * @return uno por registro con diferencia, en el orden del archivo; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<PlanillaCotizanteTmpReporteDTO> consultarCzteReporte() throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			// The statement takes no parameters, so each call returns the same filtered rows in
			// their current state.
			ps = this.getConnection().prepareStatement(SQL_SEL_CZTE_REPORTE);
			rst = ps.executeQuery();
			// The list is created only after the query succeeds, so a table with no matching rows
			// returns an empty list, never null.
			Collection<PlanillaCotizanteTmpReporteDTO> cotizantes = new ArrayList<PlanillaCotizanteTmpReporteDTO>();
			while ( rst.next() ) {
				PlanillaCotizanteTmpReporteDTO cotizante = new PlanillaCotizanteTmpReporteDTO();
				// Each column is read by the alias given in SELECT, so renaming an alias in
				// SQL_SEL_CZTE_REPORTE requires changing the matching getString call.
				cotizante.setNumeroLinea(rst.getString("numeroLinea"));
				cotizante.setTipoRegistro(rst.getString("tipoRegistro"));
				cotizante.setCodTpIdentificacionCzte(rst.getString("codTpIdentificacionCzte"));
				cotizante.setNumeroIdentificacionCzte(rst.getString("numeroIdentificacionCzte"));
				cotizante.setCodTpCotizante(rst.getString("codTpCotizante"));
				cotizante.setPosInicial(rst.getString("posInicial"));
				cotizante.setPosFinal(rst.getString("posFinal"));
				cotizante.setDescripcionDiferencia(rst.getString("descripcionDiferencia"));
				cotizantes.add(cotizante);
			}
			// Logs the row count, so an empty report shows up as 0 in the debug log.
			logger.debug("[OracleTmpCotizantePlanillaReporteROE.consultarCzteReporte()]["+SQL_SEL_CZTE_REPORTE+"]["+cotizantes.size()+"]");
			return cotizantes;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpCotizantePlanillaReporteROE.consultarCzteReporte()]["+SQL_SEL_CZTE_REPORTE+"]",se);
			// The SQLException is wrapped with code 0, so callers receive a SystemException rather
			// than the checked ApplicationException.
			throw new SystemException(0, se);
		} finally {
			// The result set is closed before its statement. A failure on either close is only
			// logged, so it never hides the returned list or the original exception.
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
}
