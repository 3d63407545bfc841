/*
 * Routes each service call to AdminProcesarCargaArchivosMngr. The process-state update opens its
 * own connection, builds a manager on it and closes the connection in a finally block, so the
 * connection is released whether the update returns or throws. The temporary folder lookup only
 * touches the file system, so it uses the manager's no-argument constructor and opens no
 * connection.
 */
package com.welvenex.arc.biz.delegate;

import com.welvenex.arc.biz.AdminProcesarCargaArchivosSvc;
import com.welvenex.arc.biz.mngr.AdminProcesarCargaArchivosMngr;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Delegado del servicio del proceso de cargue de archivos: cada llamada la atiende
 * AdminProcesarCargaArchivosMngr sobre una conexion propia a la base configurada.
 */
public class AdminProcesarCargaArchivosDG implements AdminProcesarCargaArchivosSvc {

	private static final Logger logger = Logger.getLogger(AdminProcesarCargaArchivosDG.class.getName());

	/**
	 * {@inheritDoc}
	 */
	public void actualizarProcesoSobreUnaPlanillaPorArchivo(ArchivoEnProcesoConsultaDTO archivoEnProcesoConsultaDTO) throws ApplicationException {
		Connection conn = new CommonMngr().getConnection();
		try {
			new AdminProcesarCargaArchivosMngr(conn).actualizarProcesoSobreUnaPlanillaPorArchivo(archivoEnProcesoConsultaDTO);
		} finally {
			// Runs after the manager returns or throws, so an exception from the update still
			// reaches the caller, but only after the connection is closed.
			cerrar(conn);
		}
	}

	/**
	 * @see AdminProcesarCargaArchivosMngr#obtenerSubDirectorioTemporalCarguePlanilla(String)
	 */
	public String obtenerSubDirectorioTemporalCarguePlanilla(String directorioCargue) {
		return new AdminProcesarCargaArchivosMngr().obtenerSubDirectorioTemporalCarguePlanilla(directorioCargue);
	}

	/**
	 * A failure to close is only logged as a warning, so it never replaces the outcome of the
	 * call.
	 */
	private static void cerrar(Connection conn) {
		try {
			conn.close();
		} catch (SQLException e) {
			logger.warn("Excepción al cerrar la conexion: ", e);
		}
	}
}
