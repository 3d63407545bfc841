package com.welvenex.arc.biz.dao;

import com.welvenex.arc.biz.r1747.model.ErrorCorrectorVO;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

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
 * La validacion de cotizantes repetidos activos de OracleValidacionCotizantesRepetidosActivosSTP
 * en la fase 2 de un corrector: cada error va al registro tipo 2 del corrector de su linea. En la
 * validacion del corrector el encabezado es la linea 1 y los registros tipo 2, en el orden de su
 * id, las lineas 2, 3...
 */
final public class OracleValidacionCotizantesRepetidosActivosCorrectorSTP extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleValidacionCotizantesRepetidosActivosCorrectorSTP.class.getName());

	/**
	 * SQL statement for validarCotizantesRepetidos: the repeated records joined to the
	 * corrector's type-2 rows by line
	 */
	private static final String SQL_SEL_REPETIDOS_CORRECTOR =
""
+"SELECT R.ID_TMP_CORR_REGISTRO_TP2 idTmpCorrRegistroTp2, X.numeroLinea, X.codTpIdentificacion, X.numeroIdentificacion, X.lineaAnterior "
+"FROM (" + OracleValidacionCotizantesRepetidosActivosSTP.SQL_SEL_REPETIDOS_NO_CONSECUTIVOS + ") X, "
+"(SELECT TMP_CORR_REGISTRO_TP2.ID_TMP_CORR_REGISTRO_TP2, ROW_NUMBER() OVER (ORDER BY TMP_CORR_REGISTRO_TP2.ID_TMP_CORR_REGISTRO_TP2) + 1 NUMERO_LINEA "
+"FROM TMP_CORR_REGISTRO_TP2 WHERE TMP_CORR_REGISTRO_TP2.ID_TMP_CORRECTOR = :idTmpCorrector) R "
+"WHERE R.NUMERO_LINEA = X.numeroLinea "
+"ORDER BY X.numeroLinea";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleValidacionCotizantesRepetidosActivosCorrectorSTP(final Connection conn) {
		super(conn);
	}

	/**
	 * Busca los cotizantes repetidos no consecutivos de la planilla temporal de un corrector.
	 * @param idTmpPlanilla id de la planilla temporal
	 * @param idTpPlanilla tipo de planilla; la regla es la misma para todos los tipos
	 * @param idTmpCorrector el corrector
	 * @param esINDARP true si la ARL del encabezado es INDARP
	 * @return un error por registro repetido, con su registro tipo 2 del corrector; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<ErrorCorrectorVO> validarCotizantesRepetidos(final Long idTmpPlanilla, final Integer idTpPlanilla, final Long idTmpCorrector, final boolean esINDARP) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_REPETIDOS_CORRECTOR);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			OracleValidacionCotizantesRepetidosActivosSTP.bindValues(stm, idTmpPlanilla, esINDARP);
			if (idTmpCorrector != null) {
				stm.setLongAtName("idTmpCorrector", idTmpCorrector);
			} else {
				stm.setNullAtName("idTmpCorrector", Types.NUMERIC);
			}
			rst = ps.executeQuery();
			String mensaje = OracleValidacionCotizantesRepetidosActivosSTP.mensajeRepetido();
			Collection<ErrorCorrectorVO> errores = new ArrayList<ErrorCorrectorVO>();
			while ( rst.next() ) {
				ErrorCorrectorVO error = new ErrorCorrectorVO();
				error.setIdTmpCorrRegistroTp2(rst.getLong("idTmpCorrRegistroTp2"));
				error.setNombreCampo(OracleValidacionCotizantesRepetidosActivosSTP.CAMPO_NUMERO_IDENTIFICACION);
				error.setPosicionInicial(OracleValidacionCotizantesRepetidosActivosSTP.POSICION_INICIAL_NUMERO_IDENTIFICACION);
				error.setPosicionFinal(OracleValidacionCotizantesRepetidosActivosSTP.POSICION_FINAL_NUMERO_IDENTIFICACION);
				error.setMensajeFuncional(mensaje);
				error.setValorEncontrado(OracleValidacionCotizantesRepetidosActivosSTP.valorEncontrado(rst));
				error.setValorEsperado(OracleValidacionCotizantesRepetidosActivosSTP.valorEsperado(rst));
				errores.add(error);
			}
			logger.debug("[OracleValidacionCotizantesRepetidosActivosCorrectorSTP.validarCotizantesRepetidos(Long, Integer, Long, boolean)]["+SQL_SEL_REPETIDOS_CORRECTOR+"]["+idTmpPlanilla+", "+idTpPlanilla+", "+idTmpCorrector+", "+esINDARP+"]["+errores.size()+"]");
			return errores;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleValidacionCotizantesRepetidosActivosCorrectorSTP.validarCotizantesRepetidos(Long, Integer, Long, boolean)]["+SQL_SEL_REPETIDOS_CORRECTOR+"]["+idTmpPlanilla+", "+idTpPlanilla+", "+idTmpCorrector+", "+esINDARP+"]",se);
			throw new SystemException(0, se);
		} finally {
			OracleValidacionCotizantesRepetidosActivosSTP.cerrar(rst, ps);
		}
	}
}
