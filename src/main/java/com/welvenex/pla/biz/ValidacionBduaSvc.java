package com.welvenex.pla.biz;

import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionBduaDTO;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Servicio de validacion de cotizantes contra la replica de la BDUA. Su implementacion es
 * {@link com.welvenex.pla.biz.mngr.ValidacionBduaMngr}.
 */
public interface ValidacionBduaSvc {

	/**
	 * Compara los datos reportados de un cotizante con su afiliacion en la BDUA.
	 * 
	 * @param filtroConsulta tipo y numero de documento, nombres, codigos de EPS y AFP y valor UPC
	 *            reportados
	 * @param periodoSalud periodo de liquidacion de salud
	 * @param periodoNoSalud periodo de liquidacion de los demas subsistemas
	 * @return las diferencias encontradas; null si el afiliado no esta en la BDUA y no se reporto
	 *         UPC
	 * @throws ApplicationException
	 */
	ResultadoValidacionBduaDTO validarCotizanteBdua(ResultadoConsultaBduaDTO filtroConsulta, Calendar periodoSalud,
			Calendar periodoNoSalud) throws ApplicationException;

	/**
	 * Indica si un valor de UPC es uno de los valores vigentes en un periodo.
	 * 
	 * @param valorUPC valor reportado
	 * @param periodoVigencia periodo de salud
	 * @return true si coincide con un valor vigente
	 * @throws ApplicationException
	 */
	boolean validarUPC(BigDecimal valorUPC, Calendar periodoVigencia) throws ApplicationException;
}
