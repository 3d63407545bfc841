/*
 * Reads one contributor from SOI_APORTANTE into an InformacionAportantePlanillaDTO, adding the
 * codes of its identification type, class and presentation form through LEFT JOINs. It works on
 * the connection passed to the constructor and closes only the statement and result set it opens.
 * Any SQLException is logged with the query and rethrown as an unchecked SystemException.
 */
package com.welvenex.apt.biz.roe;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setLong;

import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de los aportantes (SOI_APORTANTE).
 */
public class OracleAportanteROE extends CommonROE {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(OracleAportanteROE.class.getName());

	/**
	 * Aportante con los codigos de su tipo de documento, su clase y su forma de presentacion.
	 */
	private static final String SQL_INFO_APORTANTE = "SELECT a.ID_SOI_APORTANTE, a.NOMBRE, a.ID_SOI_TP_IDENTIFICACION, "
			+ "ti.CODIGO COD_TP_IDENTIFICACION, a.NUMERO_IDENTIFICACION, a.TIPO_PERSONA, a.ID_SOI_CLASE_APORTANTE, "
			+ "ca.CODIGO COD_CLASE_APORTANTE, a.ID_SOI_TP_APORTANTE, a.ID_SOI_TP_EMPRESA, a.ID_SOI_FORMA_PRESENTACION, "
			+ "fp.CODIGO COD_FORMA_PRESENTACION, fp.NOMBRE NOMBRE_FORMA_PRESENTACION, a.COD_DEPARTAMENTO, a.COD_MUNICIPIO, "
			+ "a.FECHA_REGISTRO_MERCANTIL, a.COD_ADMINISTRADORA_ARP, a.APORTE_CAJA_COMPENSACION FROM SOI_APORTANTE a "
			+ "LEFT JOIN SOI_TP_IDENTIFICACION ti ON ti.ID_SOI_TP_IDENTIFICACION = a.ID_SOI_TP_IDENTIFICACION "
			+ "LEFT JOIN SOI_CLASE_APORTANTE ca ON ca.ID_SOI_CLASE_APORTANTE = a.ID_SOI_CLASE_APORTANTE "
			+ "LEFT JOIN SOI_FORMA_PRESENTACION fp ON fp.ID_SOI_FORMA_PRESENTACION = a.ID_SOI_FORMA_PRESENTACION "
			+ "WHERE a.ID_SOI_APORTANTE = :idSoiAportante";

	/**
	 * @param conn conexion sobre la que se consulta
	 */
	public OracleAportanteROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Consulta los datos de un aportante que lleva una planilla.
	 * 
	 * @param idSoiAportante id del aportante
	 * @return los datos del aportante, o null si no existe
	 * @throws ApplicationException
	 */
	public InformacionAportantePlanillaDTO consultarInfoAportantePlanilla(final Long idSoiAportante) throws ApplicationException {
		// These are declared before the try so the finally block can close whatever was opened
		// before a failure; each stays null if its step was never reached.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		InformacionAportantePlanillaDTO info = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_INFO_APORTANTE);
			// A null id binds NULL, and since ID_SOI_APORTANTE = NULL matches no row, the method
			// then returns null.
			setLong(ps, "idSoiAportante", idSoiAportante);
			rst = ps.executeQuery();
			if (rst.next()) {
				info = new InformacionAportantePlanillaDTO();
				info.setIdSoiAportante(Long.valueOf(rst.getLong("ID_SOI_APORTANTE")));
				info.setNombre(rst.getString("NOMBRE"));
				info.setIdSoiTpIdentificacion(entero(rst, "ID_SOI_TP_IDENTIFICACION"));
				// Because of the LEFT JOIN, this code is null when the id is null or has no
				// matching row. The same holds for the class and presentation form codes below.
				info.setCodSoiTpIdentificacion(rst.getString("COD_TP_IDENTIFICACION"));
				info.setNumeroIdentificacion(rst.getString("NUMERO_IDENTIFICACION"));
				String tipoPersona = rst.getString("TIPO_PERSONA");
				// The match is exact and case-sensitive: "N" gives NATURAL, "J" gives JURIDICA,
				// and any other value, including NULL, leaves the type null.
				info.setTipoPersona("N".equals(tipoPersona) ? TipoPersonaType.NATURAL
						: "J".equals(tipoPersona) ? TipoPersonaType.JURIDICA : null);
				info.setIdSoiClaseAportante(entero(rst, "ID_SOI_CLASE_APORTANTE"));
				info.setCodigoClaseAportante(rst.getString("COD_CLASE_APORTANTE"));
				// El id del tipo de aportante es su codigo PILA.
				info.setIdSoiTpAportante(entero(rst, "ID_SOI_TP_APORTANTE"));
				// This must follow the setter above, since it reads the id back. An id of 12 gives
				// the code "12", and a null id gives a null code.
				info.setCodigoTpAportante(info.getIdSoiTpAportante() == null ? null : info.getIdSoiTpAportante().toString());
				info.setIdSoiTpEmpresa(entero(rst, "ID_SOI_TP_EMPRESA"));
				info.setIdSoiFormaPresentacion(entero(rst, "ID_SOI_FORMA_PRESENTACION"));
				info.setCodigoFormaPresentacion(rst.getString("COD_FORMA_PRESENTACION"));
				info.setNombreFormaPresentacion(rst.getString("NOMBRE_FORMA_PRESENTACION"));
				info.setCodDepartamentoAportante(rst.getString("COD_DEPARTAMENTO"));
				info.setCodMunicipioAportante(rst.getString("COD_MUNICIPIO"));
				// A NULL date gives a null Calendar instead of throwing.
				info.setFechaRegistroMercantil(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("FECHA_REGISTRO_MERCANTIL")));
				info.setCodAdministradoraARP(rst.getString("COD_ADMINISTRADORA_ARP"));
				info.setAporteCajaCompensacion(entero(rst, "APORTE_CAJA_COMPENSACION"));
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleAportanteROE.consultarInfoAportantePlanilla()][" + SQL_INFO_APORTANTE + "]", se);
			// With a non-null cause, SystemException takes the SQLException's message, so the code
			// 0 does not appear in it.
			throw new SystemException(0, se);
		} finally {
			// The result set is closed before its statement. Close failures are only logged, so
			// they cannot replace the returned value or a SystemException already thrown.
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
		return info;
	}

	/**
	 * getInt returns 0 for SQL NULL, so wasNull, which refers to the last column read, must be
	 * checked right after it to tell NULL from a real 0.
	 */
	private static Integer entero(ResultSet rs, String columna) throws SQLException {
		int valor = rs.getInt(columna);
		return rs.wasNull() ? null : Integer.valueOf(valor);
	}
}
