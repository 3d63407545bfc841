package com.welvenex.apt.biz.mngr;

import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de los aportantes (SOI_APORTANTE) sobre la conexion recibida.
 */
public class AportanteConsultaMngr extends CommonMngr {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(AportanteConsultaMngr.class.getName());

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
	 * @param connection conexion sobre la que se consulta
	 */
	public AportanteConsultaMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Consulta los datos de un aportante que lleva una planilla.
	 * 
	 * @param idSoiAportante id del aportante
	 * @return los datos del aportante, o null si no existe
	 * @throws ApplicationException
	 */
	public InformacionAportantePlanillaDTO consultarInfoAportantePlanilla(Long idSoiAportante) throws ApplicationException {
		InformacionAportantePlanillaDTO info = null;
		try {
			OraclePreparedStatement ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_INFO_APORTANTE);
			try {
				ps.setLongAtName("idSoiAportante", idSoiAportante.longValue());
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					info = new InformacionAportantePlanillaDTO();
					info.setIdSoiAportante(Long.valueOf(rs.getLong("ID_SOI_APORTANTE")));
					info.setNombre(rs.getString("NOMBRE"));
					info.setIdSoiTpIdentificacion(entero(rs, "ID_SOI_TP_IDENTIFICACION"));
					info.setCodSoiTpIdentificacion(rs.getString("COD_TP_IDENTIFICACION"));
					info.setNumeroIdentificacion(rs.getString("NUMERO_IDENTIFICACION"));
					String tipoPersona = rs.getString("TIPO_PERSONA");
					info.setTipoPersona("N".equals(tipoPersona) ? TipoPersonaType.NATURAL
							: "J".equals(tipoPersona) ? TipoPersonaType.JURIDICA : null);
					info.setIdSoiClaseAportante(entero(rs, "ID_SOI_CLASE_APORTANTE"));
					info.setCodigoClaseAportante(rs.getString("COD_CLASE_APORTANTE"));
					// El id del tipo de aportante es su codigo PILA.
					info.setIdSoiTpAportante(entero(rs, "ID_SOI_TP_APORTANTE"));
					info.setCodigoTpAportante(info.getIdSoiTpAportante() == null ? null : info.getIdSoiTpAportante().toString());
					info.setIdSoiTpEmpresa(entero(rs, "ID_SOI_TP_EMPRESA"));
					info.setIdSoiFormaPresentacion(entero(rs, "ID_SOI_FORMA_PRESENTACION"));
					info.setCodigoFormaPresentacion(rs.getString("COD_FORMA_PRESENTACION"));
					info.setNombreFormaPresentacion(rs.getString("NOMBRE_FORMA_PRESENTACION"));
					info.setCodDepartamentoAportante(rs.getString("COD_DEPARTAMENTO"));
					info.setCodMunicipioAportante(rs.getString("COD_MUNICIPIO"));
					info.setFechaRegistroMercantil(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_REGISTRO_MERCANTIL")));
					info.setCodAdministradoraARP(rs.getString("COD_ADMINISTRADORA_ARP"));
					info.setAporteCajaCompensacion(entero(rs, "APORTE_CAJA_COMPENSACION"));
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			logger.error("[ERROR][AportanteConsultaMngr.consultarInfoAportantePlanilla()][" + SQL_INFO_APORTANTE + "]", e);
			throw new SystemException(0, e);
		}
		return info;
	}

	private static Integer entero(ResultSet rs, String columna) throws SQLException {
		int valor = rs.getInt(columna);
		return rs.wasNull() ? null : Integer.valueOf(valor);
	}
}
