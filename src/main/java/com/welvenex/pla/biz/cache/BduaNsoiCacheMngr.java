package com.welvenex.pla.biz.cache;

import com.welvenex.pla.biz.mngr.CfgBduaNsoiCoherence;
import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;

/**
 * Escritor de la cache de afiliados de la replica BDUA (NSOI): guarda cada afiliado leido de la
 * base en la cache que consulta {@link CfgBduaNsoiCoherence}.
 */
public final class BduaNsoiCacheMngr {

	/**
	 * Unica instancia.
	 */
	private static final BduaNsoiCacheMngr INSTANCIA = new BduaNsoiCacheMngr();

	private BduaNsoiCacheMngr() {
	}

	public static BduaNsoiCacheMngr getInstance() {
		return INSTANCIA;
	}

	/**
	 * Guarda un afiliado en la cache, reemplazando el que tenga su mismo tipo y numero de
	 * documento.
	 * 
	 * @param afiliado afiliado leido de la replica BDUA
	 */
	public void agregarAlCache(ResultadoConsultaBduaDTO afiliado) {
		new CfgBduaNsoiCoherence().agregarCotizanteNsoi(afiliado);
	}
}
