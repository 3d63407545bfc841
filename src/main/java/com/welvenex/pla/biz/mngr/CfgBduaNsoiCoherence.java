package com.welvenex.pla.biz.mngr;

import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.raltetix.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache en memoria de los afiliados ya leidos de la replica de la BDUA (NSOI), por tipo y numero
 * de documento. La llena BduaNsoiCacheMngr con cada afiliado que encuentra en la base; la
 * comparten todas las instancias.
 */
public class CfgBduaNsoiCoherence {

	/**
	 * Afiliados por tipo y numero de documento.
	 */
	private static final Map<String, ResultadoConsultaBduaDTO> afiliados = new HashMap<String, ResultadoConsultaBduaDTO>();

	/**
	 * Consulta los afiliados guardados con el tipo y numero de documento del filtro.
	 * 
	 * @param filtro codTpIdentificacion y numeroIdentificacion
	 * @return una lista nueva (ArrayList) con el afiliado guardado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<ResultadoConsultaBduaDTO> consultarCotizantesNsoi(ResultadoConsultaBduaDTO filtro) throws ApplicationException {
		synchronized (afiliados) {
			Collection<ResultadoConsultaBduaDTO> resultado = new ArrayList<ResultadoConsultaBduaDTO>();
			ResultadoConsultaBduaDTO guardado = afiliados.get(llave(filtro));
			if (guardado != null) {
				resultado.add(guardado);
			}
			return resultado;
		}
	}

	/**
	 * Guarda un afiliado leido de la replica de la BDUA (lo llama BduaNsoiCacheMngr); reemplaza
	 * el guardado con el mismo tipo y numero de documento.
	 * 
	 * @param afiliado el afiliado, con su tipo y numero de documento
	 */
	public void agregarCotizanteNsoi(ResultadoConsultaBduaDTO afiliado) {
		synchronized (afiliados) {
			afiliados.put(llave(afiliado), afiliado);
		}
	}

	private static String llave(ResultadoConsultaBduaDTO afiliado) {
		return afiliado.getCodTpIdentificacion() + "|" + afiliado.getNumeroIdentificacion();
	}
}
