package com.welvenex.apt.biz.mngr;

import com.welvenex.apt.biz.roe.OracleAportanteROE;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;

/**
 * Consultas de los aportantes (SOI_APORTANTE) sobre la conexion recibida.
 */
public class AportanteConsultaMngr extends CommonMngr {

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
		return new OracleAportanteROE(getConnection()).consultarInfoAportantePlanilla(idSoiAportante);
	}
}
