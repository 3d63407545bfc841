package com.welvenex.arc.biz.r1747.util;

import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.pla.biz.dao.OracleTmpPlanillaDAO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.util.ArrayList;
import java.util.List;

/**
 * Guarda en la tabla temporal los cotizantes validados de una planilla por archivo. Los
 * cotizantes se acumulan y se escriben por bloques; finalizarTmpCotizantePlanilla escribe los que
 * queden pendientes y eliminarTmpCotizantePlanilla borra los de una planilla que no paso la
 * validacion. Trabaja con la conexion configurada (CommonMngr).
 */
public class AlmacenarCotizanteTmp extends CommonMngr {

	/** Cotizantes que se acumulan antes de escribirlos. */
	private static final int TAMANO_BLOQUE = 500;

	/** Cotizantes pendientes de escribir. */
	private List<FilaCotizante> pendientes = new ArrayList<FilaCotizante>();

	public AlmacenarCotizanteTmp() {
		super();
	}

	/**
	 * Agrega un cotizante de la planilla temporal.
	 * 
	 * @param idTmpPlanilla id de la planilla temporal
	 * @param linea linea del registro tipo 2 en el archivo
	 * @param cotizante cotizante validado
	 * @param secuencia secuencia del registro tipo 2
	 * @param archivoDto archivo en proceso
	 * @throws ApplicationException
	 */
	public void adicionarTmpCotizantePlanilla(Long idTmpPlanilla, long linea, PlanillaCotizanteDTO cotizante,
			long secuencia, ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		FilaCotizante fila = new FilaCotizante();
		fila.idTmpPlanilla = idTmpPlanilla;
		fila.linea = Long.valueOf(linea);
		fila.secuencia = Long.valueOf(secuencia);
		fila.cotizante = cotizante;
		pendientes.add(fila);
		if (pendientes.size() >= TAMANO_BLOQUE) {
			escribirPendientes();
		}
	}

	/**
	 * Escribe los cotizantes que quedan pendientes.
	 * 
	 * @throws ApplicationException
	 */
	public void finalizarTmpCotizantePlanilla() throws ApplicationException {
		escribirPendientes();
	}

	/**
	 * Borra los cotizantes temporales de la planilla y descarta los pendientes.
	 * 
	 * @param idTmpPlanilla id de la planilla temporal
	 * @throws ApplicationException
	 */
	public void eliminarTmpCotizantePlanilla(Long idTmpPlanilla) throws ApplicationException {
		pendientes.clear();
		new OracleTmpPlanillaDAO(getConnection()).eliminarTmpCotizantesPlanilla(idTmpPlanilla);
	}

	private void escribirPendientes() throws ApplicationException {
		if (pendientes.isEmpty()) {
			return;
		}
		OracleTmpPlanillaDAO dao = new OracleTmpPlanillaDAO(getConnection());
		for (FilaCotizante fila : pendientes) {
			dao.insertarTmpCotizantePlanilla(fila.idTmpPlanilla, fila.linea, fila.secuencia, fila.cotizante);
		}
		pendientes.clear();
	}

	/** Un cotizante pendiente con su planilla, linea y secuencia. */
	private static class FilaCotizante {
		private Long idTmpPlanilla;
		private Long linea;
		private Long secuencia;
		private PlanillaCotizanteDTO cotizante;
	}
}
