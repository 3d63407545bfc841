package com.welvenex.arc.biz.dao;

import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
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
	 * SQL statement for a process that has no row yet; without id the key comes from
	 * SEQ_ARCHIVO_EN_PROCESO
	 */
	private static final String SQL_INS_COLUMNAS =
""
+"INSERT INTO SOI_ARCHIVO_EN_PROCESO "
+"(ID_ARCHIVO_EN_PROCESO, NOMBRE_ARCHIVO, ESTADO, PORCENTAJE_AVANCE, NOMBRE_ARCHIVO_ERROR, NOMBRE_ARCHIVO_ERROR_ASOFONDO, RUTA_ARCHIVO_VALIDACION_PNLLA, ID_TMP_PLANILLA, SUPERA_5_SMMLV, COTIZANTES_INGRESADOS, FECHA_MODIFICACION) "
+"VALUES ";

	private static final String SQL_INS = SQL_INS_COLUMNAS
+"(:idArchivoEnProceso, :nombreArchivo, :estado, :porcentajeAvance, :nombreArchivoError, :nombreArchivoErrorAsofondo, :rutaArchivoValidacionPnlla, :idTmpPlanilla, :supera5Smmlv, :cotizantesIngresados, :fechaModificacion)";

	private static final String SQL_INS_SEQ = SQL_INS_COLUMNAS
+"(SEQ_ARCHIVO_EN_PROCESO.NEXTVAL, :nombreArchivo, :estado, :porcentajeAvance, :nombreArchivoError, :nombreArchivoErrorAsofondo, :rutaArchivoValidacionPnlla, :idTmpPlanilla, :supera5Smmlv, :cotizantesIngresados, :fechaModificacion)";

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
		String sql = SQL_UPD_BY_PK;
		PreparedStatement ps = null;
		try {
			int filas = 0;
			if (dto.getIdArchivoEnProceso() != null) {
				ps = this.getConnection().prepareStatement(SQL_UPD_BY_PK);
				bindValues((OraclePreparedStatement) ps, dto, true);
				filas = ps.executeUpdate();
				ps.close();
				ps = null;
			}
			if (filas == 0) {
				sql = dto.getIdArchivoEnProceso() != null ? SQL_INS : SQL_INS_SEQ;
				ps = this.getConnection().prepareStatement(sql);
				bindValues((OraclePreparedStatement) ps, dto, dto.getIdArchivoEnProceso() != null);
				ps.executeUpdate();
			}
			logger.debug("[OracleArchivoEnProcesoDAO.actualizar(ArchivoEnProcesoConsultaDTO)]["+sql+"]["+dto.getIdArchivoEnProceso()+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleArchivoEnProcesoDAO.actualizar(ArchivoEnProcesoConsultaDTO)]["+sql+"]["+dto.getIdArchivoEnProceso()+"]",se);
			throw new SystemException(0, se);
		} finally {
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
	 * Binds the state of the process; conId binds :idArchivoEnProceso too
	 */
	private void bindValues(final OraclePreparedStatement stm, final ArchivoEnProcesoConsultaDTO dto, final boolean conId) throws SQLException {
		if (conId) {
			stm.setLongAtName("idArchivoEnProceso", dto.getIdArchivoEnProceso());
		}
		setString(stm, "nombreArchivo", dto.getNombreArchivo());
		setString(stm, "estado", dto.getEstadoProcesosArchivoPlanoType() != null ? dto.getEstadoProcesosArchivoPlanoType().name() : null);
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
		if (dto.getValidacionArchivoVO() != null && dto.getValidacionArchivoVO().getCotizantesIngresados() != null) {
			stm.setLongAtName("cotizantesIngresados", dto.getValidacionArchivoVO().getCotizantesIngresados());
		} else {
			stm.setNullAtName("cotizantesIngresados", Types.NUMERIC);
		}
		stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(Calendar.getInstance()));
	}

	private static void setString(final OraclePreparedStatement stm, final String nombre, final String valor) throws SQLException {
		if (valor != null) {
			stm.setStringAtName(nombre, valor);
		} else {
			stm.setNullAtName(nombre, Types.VARCHAR);
		}
	}
}
