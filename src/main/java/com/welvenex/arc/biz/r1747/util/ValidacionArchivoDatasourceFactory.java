package com.welvenex.arc.biz.r1747.util;

import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;

import java.sql.Connection;

/**
 * Crea el ValidacionArchivoDataSource de una planilla sobre la conexion del proceso.
 */
public class ValidacionArchivoDatasourceFactory {

	private Connection connection;

	public ValidacionArchivoDatasourceFactory(Connection connection) {
		this.connection = connection;
	}

	/**
	 * @param encabezado encabezado de la planilla que se va a validar
	 * @return los datos de configuracion de la validacion de esa planilla
	 */
	public ValidacionArchivoDataSource getValidacionArchivoDSInstance(PlanillaAportanteDTO encabezado) {
		return new ValidacionArchivoDataSource(connection, encabezado);
	}
}
