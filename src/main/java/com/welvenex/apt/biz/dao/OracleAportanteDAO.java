package com.welvenex.apt.biz.dao;

import com.welvenex.apt.biz.model.AportanteVO;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Acceso a los aportantes (SOI_APORTANTE).
 */
public class OracleAportanteDAO extends CommonDAO {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(OracleAportanteDAO.class.getName());

	private static final String SQL_SEL_BY_PK = "SELECT ID_SOI_APORTANTE, ID_SOI_TP_EMPRESA, CANTIDAD_MAXIMA_ERRORES, "
			+ "PERMITE_GENERACION_CSV FROM SOI_APORTANTE WHERE ID_SOI_APORTANTE = :idSoiAportante";

	/**
	 * @param conn conexion sobre la que se trabaja
	 */
	public OracleAportanteDAO(Connection conn) {
		super(conn);
	}

	/**
	 * Consulta un aportante por su id.
	 * 
	 * @param aportanteVO el aportante con su idSoiAportante
	 * @return un aportante nuevo con el tipo de empresa y los limites de la validacion por archivo,
	 *         o null si no existe
	 * @throws ApplicationException
	 */
	public AportanteVO findByPk(AportanteVO aportanteVO) throws ApplicationException {
		AportanteVO encontrado = null;
		try {
			OraclePreparedStatement ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_SEL_BY_PK);
			try {
				ps.setLongAtName("idSoiAportante", aportanteVO.getIdSoiAportante().longValue());
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					encontrado = new AportanteVO();
					encontrado.setIdSoiAportante(Long.valueOf(rs.getLong("ID_SOI_APORTANTE")));
					int tpEmpresa = rs.getInt("ID_SOI_TP_EMPRESA");
					encontrado.setIdSoiTpEmpresa(rs.wasNull() ? null : Integer.valueOf(tpEmpresa));
					long maximoErrores = rs.getLong("CANTIDAD_MAXIMA_ERRORES");
					encontrado.setCantidadMaximaErrores(rs.wasNull() ? null : Long.valueOf(maximoErrores));
					int csv = rs.getInt("PERMITE_GENERACION_CSV");
					encontrado.setPermiteGeneracionCsv(rs.wasNull() ? null : Integer.valueOf(csv));
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			logger.error("[ERROR][OracleAportanteDAO.findByPk()][" + SQL_SEL_BY_PK + "]", e);
			throw new SystemException(0, e);
		}
		return encontrado;
	}
}
