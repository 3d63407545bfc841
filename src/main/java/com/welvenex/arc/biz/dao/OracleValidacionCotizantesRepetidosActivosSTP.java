package com.welvenex.arc.biz.dao;

import com.welvenex.arc.biz.exception.ClavesMensajesArchivoConstants;
import com.welvenex.arc.biz.r1747.model.ErrorArchivoExcelVO;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;
import com.raltetix.exception.factory.ExceptionManagerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Validacion de cotizantes repetidos activos de una planilla temporal (TMP_COTIZANTE_PLANILLA):
 * los registros de un cotizante deben ir seguidos en el archivo. Un registro de un cotizante
 * (tipo y numero de documento y tipo de cotizante; en planillas con ARL INDARP, tambien la ARL
 * del registro) que aparece de nuevo despues de registros de otro cotizante es un cotizante
 * repetido no consecutivo (20099).
 */
final public class OracleValidacionCotizantesRepetidosActivosSTP extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleValidacionCotizantesRepetidosActivosSTP.class.getName());

	/**
	 * Campo 4 del registro tipo 2 (numero de identificacion del cotizante) y sus posiciones
	 */
	static final String CAMPO_NUMERO_IDENTIFICACION = "numeroIdentificacionCotizante4";

	static final int POSICION_INICIAL_NUMERO_IDENTIFICACION = 10;

	static final int POSICION_FINAL_NUMERO_IDENTIFICACION = 25;

	/**
	 * Each record of a cotizante that comes back after another cotizante's records, with the line
	 * of its nearest earlier record (lineaAnterior)
	 */
	static final String SQL_SEL_REPETIDOS_NO_CONSECUTIVOS =
""
+"SELECT T2.NUMERO_LINEA numeroLinea, T2.COD_TP_IDENTIFICACION codTpIdentificacion, T2.NUMERO_IDENTIFICACION numeroIdentificacion, MAX(T1.NUMERO_LINEA) lineaAnterior "
+"FROM TMP_COTIZANTE_PLANILLA T2, TMP_COTIZANTE_PLANILLA T1 "
+"WHERE T2.ID_TMP_PLANILLA = :idTmpPlanilla "
+"AND T1.ID_TMP_PLANILLA = T2.ID_TMP_PLANILLA "
+"AND T1.COD_TP_IDENTIFICACION = T2.COD_TP_IDENTIFICACION "
+"AND T1.NUMERO_IDENTIFICACION = T2.NUMERO_IDENTIFICACION "
+"AND T1.COD_TP_COTIZANTE = T2.COD_TP_COTIZANTE "
+"AND (:esINDARP = 0 OR T1.COD_ADMRA_ARP = T2.COD_ADMRA_ARP) "
+"AND T1.NUMERO_LINEA < T2.NUMERO_LINEA "
+"AND EXISTS (SELECT 1 FROM TMP_COTIZANTE_PLANILLA T3 "
+"WHERE T3.ID_TMP_PLANILLA = T2.ID_TMP_PLANILLA "
+"AND T3.NUMERO_LINEA > T1.NUMERO_LINEA AND T3.NUMERO_LINEA < T2.NUMERO_LINEA "
+"AND (T3.COD_TP_IDENTIFICACION <> T2.COD_TP_IDENTIFICACION OR T3.NUMERO_IDENTIFICACION <> T2.NUMERO_IDENTIFICACION "
+"OR T3.COD_TP_COTIZANTE <> T2.COD_TP_COTIZANTE OR (:esINDARP = 1 AND T3.COD_ADMRA_ARP <> T2.COD_ADMRA_ARP))) "
+"GROUP BY T2.NUMERO_LINEA, T2.COD_TP_IDENTIFICACION, T2.NUMERO_IDENTIFICACION ";

	/**
	 * SQL statement for validarCotizantesRepetidos
	 */
	private static final String SQL_SEL_REPETIDOS = SQL_SEL_REPETIDOS_NO_CONSECUTIVOS + "ORDER BY T2.NUMERO_LINEA";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleValidacionCotizantesRepetidosActivosSTP(final Connection conn) {
		super(conn);
	}

	/**
	 * Busca los cotizantes repetidos no consecutivos de la planilla temporal.
	 * @param idTmpPlanilla id de la planilla temporal
	 * @param idTpPlanilla tipo de planilla; la regla es la misma para todos los tipos (en planillas
	 * N los registros A, C y R de un cotizante van seguidos)
	 * @param esINDARP true si la ARL del encabezado es INDARP: los registros con ARL distinta son
	 * de cotizantes distintos
	 * @return un error por registro repetido, en el orden del archivo; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<ErrorArchivoExcelVO> validarCotizantesRepetidos(final Long idTmpPlanilla, final Integer idTpPlanilla, final boolean esINDARP) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_REPETIDOS);
			bindValues((OraclePreparedStatement) ps, idTmpPlanilla, esINDARP);
			rst = ps.executeQuery();
			String mensaje = mensajeRepetido();
			Collection<ErrorArchivoExcelVO> errores = new ArrayList<ErrorArchivoExcelVO>();
			while ( rst.next() ) {
				ErrorArchivoExcelVO error = new ErrorArchivoExcelVO();
				error.setNumeroLinea(rst.getInt("numeroLinea"));
				error.setCodigoError(ClavesMensajesArchivoConstants.COTIZANTE_REPETIDO_NO_CONSECUTIVO);
				error.setNombreCampo(CAMPO_NUMERO_IDENTIFICACION);
				error.setPosicionInicial(POSICION_INICIAL_NUMERO_IDENTIFICACION);
				error.setPosicionFinal(POSICION_FINAL_NUMERO_IDENTIFICACION);
				error.setMensajeFuncional(mensaje);
				error.setValorEncontrado(valorEncontrado(rst));
				error.setValorEsperado(valorEsperado(rst));
				errores.add(error);
			}
			logger.debug("[OracleValidacionCotizantesRepetidosActivosSTP.validarCotizantesRepetidos(Long, Integer, boolean)]["+SQL_SEL_REPETIDOS+"]["+idTmpPlanilla+", "+idTpPlanilla+", "+esINDARP+"]["+errores.size()+"]");
			return errores;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleValidacionCotizantesRepetidosActivosSTP.validarCotizantesRepetidos(Long, Integer, boolean)]["+SQL_SEL_REPETIDOS+"]["+idTmpPlanilla+", "+idTpPlanilla+", "+esINDARP+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(rst, ps);
		}
	}

	/**
	 * Binds the planilla and the INDARP flag of SQL_SEL_REPETIDOS_NO_CONSECUTIVOS
	 */
	static void bindValues(final OraclePreparedStatement stm, final Long idTmpPlanilla, final boolean esINDARP) throws SQLException {
		if (idTmpPlanilla != null) {
			stm.setLongAtName("idTmpPlanilla", idTmpPlanilla);
		} else {
			stm.setNullAtName("idTmpPlanilla", Types.NUMERIC);
		}
		stm.setIntAtName("esINDARP", esINDARP ? 1 : 0);
	}

	/**
	 * Texto del error 20099
	 */
	static String mensajeRepetido() {
		return ExceptionManagerFactory.getInstance().create()
				.manejarException(new ApplicationException(ClavesMensajesArchivoConstants.COTIZANTE_REPETIDO_NO_CONSECUTIVO)).getMensaje();
	}

	/**
	 * El documento del cotizante repetido: tipo y numero
	 */
	static String valorEncontrado(final ResultSet rst) throws SQLException {
		return rst.getString("codTpIdentificacion") + " " + rst.getString("numeroIdentificacion");
	}

	/**
	 * Los registros del cotizante seguidos a los de la linea anterior
	 */
	static String valorEsperado(final ResultSet rst) throws SQLException {
		return "Registro consecutivo a la linea " + rst.getInt("lineaAnterior");
	}

	/**
	 * Cierra el resultset y el statement; un error al cerrar solo se registra.
	 */
	static void cerrar(final ResultSet rst, final PreparedStatement ps) {
		if ( rst != null ) {
			try {
				rst.close();
			} catch (SQLException se) {
				logger.warn("Excepción al cerrar resultset: ",se);
			}
		}
		if ( ps != null ) {
			try {
				ps.close();
			} catch (SQLException se) {
				logger.warn("Excepción al cerrar statement: ",se);
			}
		}
	}
}
