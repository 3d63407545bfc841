package com.welvenex.arc.biz;

import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.raltetix.exception.ApplicationException;

/**
 * Servicio del proceso de cargue de los archivos de planilla. Su implementacion es
 * {@link com.welvenex.arc.biz.mngr.AdminProcesarCargaArchivosMngr}.
 */
public interface AdminProcesarCargaArchivosSvc {

	/**
	 * Guarda el estado final de la validacion de un archivo en su proceso de cargue.
	 * 
	 * @param archivoEnProcesoConsultaDTO el proceso (getIdArchivoEnProceso), su estado, los
	 *            archivos de errores y la planilla temporal
	 * @throws ApplicationException
	 */
	void actualizarProcesoSobreUnaPlanillaPorArchivo(ArchivoEnProcesoConsultaDTO archivoEnProcesoConsultaDTO) throws ApplicationException;
}
