package com.welvenex.arc.biz.mngr;

import com.welvenex.arc.biz.AdminProcesarCargaArchivosSvc;
import com.welvenex.arc.biz.dao.OracleArchivoEnProcesoDAO;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.io.File;
import java.sql.Connection;

/**
 * Proceso de cargue de los archivos de planilla: su estado (SOI_ARCHIVO_EN_PROCESO) y la carpeta
 * temporal de los archivos de resultado.
 */
public class AdminProcesarCargaArchivosMngr extends CommonMngr implements AdminProcesarCargaArchivosSvc {

	/**
	 * Subcarpeta temporal de cargue, bajo la carpeta de cargue de planillas
	 */
	public static final String SUBDIRECTORIO_TEMPORAL = "temporal";

	public AdminProcesarCargaArchivosMngr() {
		super();
	}

	public AdminProcesarCargaArchivosMngr(Connection connection) {
		super(connection);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actualizarProcesoSobreUnaPlanillaPorArchivo(ArchivoEnProcesoConsultaDTO archivoEnProcesoConsultaDTO) throws ApplicationException {
		new OracleArchivoEnProcesoDAO(getConnection()).actualizar(archivoEnProcesoConsultaDTO);
	}

	/**
	 * La carpeta temporal de cargue de planillas: la subcarpeta "temporal" de la carpeta dada, que
	 * se crea si no existe.
	 * 
	 * @param directorioCargue carpeta de cargue (ruta.cargue.archivos.planillas)
	 * @return la ruta de la subcarpeta, sin separador al final
	 */
	public String obtenerSubDirectorioTemporalCarguePlanilla(String directorioCargue) {
		File subDirectorio = new File(directorioCargue, SUBDIRECTORIO_TEMPORAL);
		if (!subDirectorio.isDirectory() && !subDirectorio.mkdirs()) {
			throw new SystemException("No se pudo crear la carpeta temporal de cargue " + subDirectorio.getAbsolutePath());
		}
		return subDirectorio.getPath();
	}
}
