/*
 * Keeps one row per file-loading process in SOI_ARCHIVO_EN_PROCESO, writing its state with an
 * update-or-insert and reading it back by id. actualizar tries the update first when the DTO has
 * an id. When no row matched, it inserts instead, drawing a new id from obtenerSecuencia and
 * writing that id into the DTO so the caller sees it. Both statements use the same named
 * parameters, so bindValues fills either one and stamps the modification date on every write.
 * findByPk maps the columns back into a new DTO, turning the stored enum name, the 1/0 flag and
 * nullable numbers into their Java forms. SQL errors are logged and rethrown as SystemException,
 * and nothing here closes the connection.
 */
package com.welvenex.arc.biz.dao;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.welvenex.arc.biz.model.ValidacionArchivoVO;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Dao for table: SOI_ARCHIVO_EN_PROCESO (proceso de cargue de un archivo de planilla)<br>
 */
final public class OracleArchivoEnProcesoDAO extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleArchivoEnProcesoDAO.class.getName());

	/**
	 * SQL statement for the state of a process, by its id
	 */
	private static final String SQL_UPD_BY_PK =
""
+"UPDATE SOI_ARCHIVO_EN_PROCESO "
+"SET "
+"NOMBRE_ARCHIVO = :nombreArchivo, ESTADO = :estado, PORCENTAJE_AVANCE = :porcentajeAvance, NOMBRE_ARCHIVO_ERROR = :nombreArchivoError, NOMBRE_ARCHIVO_ERROR_ASOFONDO = :nombreArchivoErrorAsofondo, RUTA_ARCHIVO_VALIDACION_PNLLA = :rutaArchivoValidacionPnlla, ID_TMP_PLANILLA = :idTmpPlanilla, SUPERA_5_SMMLV = :supera5Smmlv, COTIZANTES_INGRESADOS = :cotizantesIngresados, FECHA_MODIFICACION = :fechaModificacion "
+"WHERE ID_ARCHIVO_EN_PROCESO = :idArchivoEnProceso";

	/**
	 * SQL statement for a process that has no row yet; a process without id first reserves one
	 * from SEQ_ARCHIVO_EN_PROCESO
	 */
	private static final String SQL_INS =
""
+"INSERT INTO SOI_ARCHIVO_EN_PROCESO "
+"(ID_ARCHIVO_EN_PROCESO, NOMBRE_ARCHIVO, ESTADO, PORCENTAJE_AVANCE, NOMBRE_ARCHIVO_ERROR, NOMBRE_ARCHIVO_ERROR_ASOFONDO, RUTA_ARCHIVO_VALIDACION_PNLLA, ID_TMP_PLANILLA, SUPERA_5_SMMLV, COTIZANTES_INGRESADOS, FECHA_MODIFICACION) "
+"VALUES "
+"(:idArchivoEnProceso, :nombreArchivo, :estado, :porcentajeAvance, :nombreArchivoError, :nombreArchivoErrorAsofondo, :rutaArchivoValidacionPnlla, :idTmpPlanilla, :supera5Smmlv, :cotizantesIngresados, :fechaModificacion)";

	/**
	 * Siguiente id de proceso
	 */
	private static final String SQL_SEL_SECUENCIA = "SELECT SEQ_ARCHIVO_EN_PROCESO.NEXTVAL FROM DUAL";

	/**
	 * SQL statement for findByPk
	 */
	private static final String SQL_SEL_BY_PK =
""
+"SELECT NOMBRE_ARCHIVO, ESTADO, PORCENTAJE_AVANCE, NOMBRE_ARCHIVO_ERROR, NOMBRE_ARCHIVO_ERROR_ASOFONDO, RUTA_ARCHIVO_VALIDACION_PNLLA, ID_TMP_PLANILLA, SUPERA_5_SMMLV, COTIZANTES_INGRESADOS "
+"FROM SOI_ARCHIVO_EN_PROCESO WHERE ID_ARCHIVO_EN_PROCESO = :idArchivoEnProceso";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleArchivoEnProcesoDAO(final Connection conn) {
		super(conn);
	}

	/**
	 * Guarda el estado del proceso: actualiza su fila, o la crea si no existe.
	 * @param dto el proceso (getIdArchivoEnProceso) y su estado
	 * @throws ApplicationException
	 */
	public void actualizar(final ArchivoEnProcesoConsultaDTO dto) throws ApplicationException {
		// sql always holds the statement that ran last, so the debug and error logs name the
		// update or the insert that ran or failed.
		String sql = SQL_UPD_BY_PK;
		PreparedStatement ps = null;
		try {
			int filas = 0;
			// Without an id, filas stays 0 and a new process goes straight to the insert; the
			// update needs the id because bindValues unboxes it.
			if (dto.getIdArchivoEnProceso() != null) {
				ps = this.getConnection().prepareStatement(SQL_UPD_BY_PK);
				bindValues((OraclePreparedStatement) ps, dto);
				// executeUpdate returns the matched row count: 1 for a stored process, 0 when the
				// id has no row yet, in which case the insert below creates the row with that same
				// id.
				filas = ps.executeUpdate();
				// The update statement is closed and ps cleared before ps is reused for the
				// insert, so the finally block closes only a statement that is still open.
				ps.close();
				ps = null;
			}
			if (filas == 0) {
				if (dto.getIdArchivoEnProceso() == null) {
					// The new id goes into the caller's DTO, so afterwards
					// dto.getIdArchivoEnProceso() returns the inserted key and the next call for
					// this DTO takes the update path.
					dto.setIdArchivoEnProceso(obtenerSecuencia());
				}
				sql = SQL_INS;
				ps = this.getConnection().prepareStatement(sql);
				bindValues((OraclePreparedStatement) ps, dto);
				ps.executeUpdate();
			}
			logger.debug("[OracleArchivoEnProcesoDAO.actualizar(ArchivoEnProcesoConsultaDTO)]["+sql+"]["+dto.getIdArchivoEnProceso()+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleArchivoEnProcesoDAO.actualizar(ArchivoEnProcesoConsultaDTO)]["+sql+"]["+dto.getIdArchivoEnProceso()+"]",se);
			// The checked SQLException is logged with the statement and the process id, then
			// wrapped in SystemException.
			throw new SystemException(0, se);
		} finally {
			// ps is non-null here when the insert was prepared or the update failed before being
			// cleared; a close failure is only logged, so it does not replace the method's own
			// exception.
			if ( ps != null ) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Reserva el id del proceso de cargue de un archivo (SEQ_ARCHIVO_EN_PROCESO).
	 * @return el siguiente valor de la secuencia
	 * @throws ApplicationException
	 */
	public Long obtenerSecuencia() throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			// Each call draws a fresh value from SEQ_ARCHIVO_EN_PROCESO, so two calls use up two
			// ids even if only one is inserted.
			ps = this.getConnection().prepareStatement(SQL_SEL_SECUENCIA);
			rst = ps.executeQuery();
			rst.next();
			return Long.valueOf(rst.getLong(1));
		} catch (SQLException se) {
			logger.error("[ERROR][OracleArchivoEnProcesoDAO.obtenerSecuencia()]["+SQL_SEL_SECUENCIA+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(rst, ps);
		}
	}

	/**
	 * El estado de un proceso, por su id.
	 * @param idArchivoEnProceso id del proceso
	 * @return el estado, o null si el proceso no tiene fila
	 * @throws ApplicationException
	 */
	public ArchivoEnProcesoConsultaDTO findByPk(final Long idArchivoEnProceso) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_BY_PK);
			((OraclePreparedStatement) ps).setLongAtName("idArchivoEnProceso", idArchivoEnProceso);
			rst = ps.executeQuery();
			// With no row, null is returned and the finally block still closes the result set and
			// statement.
			if (!rst.next()) {
				return null;
			}
			ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
			// ID_ARCHIVO_EN_PROCESO is not selected, so the id is copied from the argument;
			// FECHA_MODIFICACION is not read at all.
			dto.setIdArchivoEnProceso(idArchivoEnProceso);
			dto.setNombreArchivo(rst.getString("NOMBRE_ARCHIVO"));
			// ESTADO holds the enum constant's name() as written by bindValues; valueOf turns it
			// back and throws IllegalArgumentException for a name the enum lacks.
			dto.setEstadoProcesosArchivoPlanoType(rst.getString("ESTADO") != null
					? EstadoProcesosArchivoPlanoType.valueOf(rst.getString("ESTADO")) : null);
			// getInt returns 0 for SQL NULL, so getObject is checked first; this keeps an unset
			// progress as null instead of 0 percent, and the same applies to ID_TMP_PLANILLA.
			dto.setEstadoPorcentajeAvanceValidacion(rst.getObject("PORCENTAJE_AVANCE") != null
					? Integer.valueOf(rst.getInt("PORCENTAJE_AVANCE")) : null);
			dto.setNombreArchivoError(rst.getString("NOMBRE_ARCHIVO_ERROR"));
			dto.setNombreArchivoErrorAsofondo(rst.getString("NOMBRE_ARCHIVO_ERROR_ASOFONDO"));
			dto.setRutaArchivoValidacionPlanillaPagada(rst.getString("RUTA_ARCHIVO_VALIDACION_PNLLA"));
			dto.setIdSoiPlanilla(rst.getObject("ID_TMP_PLANILLA") != null ? Long.valueOf(rst.getLong("ID_TMP_PLANILLA")) : null);
			// Only 1 counts as true; 0, any other number and NULL (which getInt reads as 0) give
			// false, matching the 1/0 that bindValues writes.
			dto.setSupera5SMMLV(rst.getInt("SUPERA_5_SMMLV") == 1);
			// A new ValidacionArchivoVO is attached. It carries only cotizantesIngresados, the one
			// validation value this table stores.
			dto.setValidacionArchivoVO(new ValidacionArchivoVO());
			dto.getValidacionArchivoVO().setCotizantesIngresados(getNullableLong(rst, "COTIZANTES_INGRESADOS"));
			return dto;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleArchivoEnProcesoDAO.findByPk(Long)]["+SQL_SEL_BY_PK+"]["+idArchivoEnProceso+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(rst, ps);
		}
	}

	/**
	 * Closes the result set, then the statement, skipping nulls; a close failure is only logged as
	 * a warning, so it does not replace the calling method's result or exception.
	 */
	private static void cerrar(final ResultSet rst, final PreparedStatement ps) {
		try {
			if (rst != null) {
				rst.close();
			}
			if (ps != null) {
				ps.close();
			}
		} catch (SQLException se) {
			logger.warn("Excepción al cerrar: ",se);
		}
	}

	/**
	 * Binds the id and the state of the process
	 */
	private void bindValues(final OraclePreparedStatement stm, final ArchivoEnProcesoConsultaDTO dto) throws SQLException {
		// Precondition: the id is non-null, because it is unboxed into setLongAtName; actualizar
		// ensures this before both the update and the insert.
		stm.setLongAtName("idArchivoEnProceso", dto.getIdArchivoEnProceso());
		setString(stm, "nombreArchivo", dto.getNombreArchivo());
		setString(stm, "estado", dto.getEstadoProcesosArchivoPlanoType() != null ? dto.getEstadoProcesosArchivoPlanoType().name() : null);
		// Nullable numbers bind an SQL NULL of NUMERIC type rather than 0, so the getObject checks
		// in findByPk can tell "unset" from zero.
		if (dto.getEstadoPorcentajeAvanceValidacion() != null) {
			stm.setIntAtName("porcentajeAvance", dto.getEstadoPorcentajeAvanceValidacion());
		} else {
			stm.setNullAtName("porcentajeAvance", Types.NUMERIC);
		}
		setString(stm, "nombreArchivoError", dto.getNombreArchivoError());
		setString(stm, "nombreArchivoErrorAsofondo", dto.getNombreArchivoErrorAsofondo());
		setString(stm, "rutaArchivoValidacionPnlla", dto.getRutaArchivoValidacionPlanillaPagada());
		if (dto.getIdSoiPlanilla() != null) {
			stm.setLongAtName("idTmpPlanilla", dto.getIdSoiPlanilla());
		} else {
			stm.setNullAtName("idTmpPlanilla", Types.NUMERIC);
		}
		stm.setIntAtName("supera5Smmlv", dto.isSupera5SMMLV() ? 1 : 0);
		// A missing ValidacionArchivoVO and a missing count both store NULL.
		if (dto.getValidacionArchivoVO() != null && dto.getValidacionArchivoVO().getCotizantesIngresados() != null) {
			stm.setLongAtName("cotizantesIngresados", dto.getValidacionArchivoVO().getCotizantesIngresados());
		} else {
			stm.setNullAtName("cotizantesIngresados", Types.NUMERIC);
		}
		// FECHA_MODIFICACION is set to the current time at binding, not taken from the DTO, so
		// every update moves it even when nothing else changed.
		stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(Calendar.getInstance()));
	}
}
