package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.roe.OracleConfiguracionTarifasROE;
import com.welvenex.cfg.biz.transfer.ValoresUpcDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

/**
 * Consultas de la configuracion de tarifas sobre la conexion recibida: los valores de la UPC
 * adicional (SOI_VALOR_UPC) vigentes en un periodo.
 */
public class ConfiguracionTarifasMngr extends CommonMngr {

	/**
	 * @param connection conexion sobre la que se consulta
	 */
	public ConfiguracionTarifasMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Consulta los valores de UPC vigentes en una fecha.
	 * 
	 * @param filtro fechaInicioVigencia (la fecha en que deben estar vigentes; nula es hoy) y
	 *            vigente (1 para los vigentes)
	 * @return los valores de UPC; vacia si no hay ninguno
	 * @throws ApplicationException
	 */
	public Collection<ValoresUpcDTO> consultarValoresUPCVigentes(ValoresUpcDTO filtro) throws ApplicationException {
		Calendar fecha = filtro.getFechaInicioVigencia() != null ? filtro.getFechaInicioVigencia() : Calendar.getInstance();
		return new OracleConfiguracionTarifasROE(getConnection()).consultarValoresUPCVigentes(filtro.getVigente(), fecha);
	}
}
