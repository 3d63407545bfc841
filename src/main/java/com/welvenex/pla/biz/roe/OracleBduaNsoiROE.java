package com.welvenex.pla.biz.roe;

import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de la replica de la BDUA (NSOI) que el operador mantiene en su base (SOI_BDUA_NSOI).
 */
public class OracleBduaNsoiROE extends CommonROE {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(OracleBduaNsoiROE.class.getName());

	/**
	 * Afiliaciones de un documento: primero las activas y, entre ellas, la de afiliacion a la EPS
	 * mas reciente; COINCIDENCIA es el numero de afiliaciones del documento.
	 */
	private static final String SQL_SEL_COTIZANTE = "SELECT COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, PRIMER_NOMBRE, "
			+ "SEGUNDO_NOMBRE, PRIMER_APELLIDO, SEGUNDO_APELLIDO, SERIAL, TIPO_AFILIADO, CODIGO_EPS, FECHA_AFILIACION_EPS, "
			+ "CODIGO_AFP, FECHA_AFILIACION_AFP, VALOR_UPC, COUNT(*) OVER () COINCIDENCIA FROM SOI_BDUA_NSOI "
			+ "WHERE COD_TP_IDENTIFICACION = :codTpIdentificacion AND NUMERO_IDENTIFICACION = :numeroIdentificacion "
			+ "ORDER BY DECODE(ESTADO_AFILIACION, 'AC', 0, 1), FECHA_AFILIACION_EPS DESC NULLS LAST, ID_SOI_BDUA_NSOI";

	/**
	 * @param conn conexion sobre la que se consulta
	 */
	public OracleBduaNsoiROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Consulta la afiliacion de un documento en la replica de la BDUA.
	 * 
	 * @param codTpIdentificacion codigo del tipo de documento (CC, TI ...)
	 * @param numeroIdentificacion numero del documento
	 * @return la afiliacion (las fechas en texto yyyyMMdd), o null si el documento no esta
	 * @throws ApplicationException
	 */
	public ResultadoConsultaBduaDTO findCotizantePorNumeroTipoIdentificacion(String codTpIdentificacion,
			String numeroIdentificacion) throws ApplicationException {
		ResultadoConsultaBduaDTO resultado = null;
		try {
			OraclePreparedStatement ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_SEL_COTIZANTE);
			try {
				ps.setStringAtName("codTpIdentificacion", codTpIdentificacion);
				ps.setStringAtName("numeroIdentificacion", numeroIdentificacion);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					resultado = new ResultadoConsultaBduaDTO();
					resultado.setCodTpIdentificacion(rs.getString("COD_TP_IDENTIFICACION"));
					resultado.setNumeroIdentificacion(rs.getString("NUMERO_IDENTIFICACION"));
					resultado.setPrimerNombre(rs.getString("PRIMER_NOMBRE"));
					resultado.setSegundoNombre(rs.getString("SEGUNDO_NOMBRE"));
					resultado.setPrimerApellido(rs.getString("PRIMER_APELLIDO"));
					resultado.setSegundoApellido(rs.getString("SEGUNDO_APELLIDO"));
					resultado.setSerial(rs.getString("SERIAL"));
					resultado.setTipoAfiliado(rs.getString("TIPO_AFILIADO"));
					resultado.setCodigoEps(rs.getString("CODIGO_EPS"));
					resultado.setFechaAfiliacionEps(texto(rs.getDate("FECHA_AFILIACION_EPS")));
					resultado.setCodigoAfp(rs.getString("CODIGO_AFP"));
					resultado.setFechaAfiliacionAfp(texto(rs.getDate("FECHA_AFILIACION_AFP")));
					long valorUpc = rs.getLong("VALOR_UPC");
					resultado.setValorUpc(rs.wasNull() ? null : Long.valueOf(valorUpc));
					resultado.setCoincidencia(Long.valueOf(rs.getLong("COINCIDENCIA")));
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			logger.error("[ERROR][OracleBduaNsoiROE.findCotizantePorNumeroTipoIdentificacion()][" + SQL_SEL_COTIZANTE + "]", e);
			throw new SystemException(0, e);
		}
		return resultado;
	}

	private static String texto(Date fecha) {
		return fecha == null ? null : new SimpleDateFormat("yyyyMMdd").format(fecha);
	}
}
