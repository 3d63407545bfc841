package com.welvenex.pla.biz.transfer;

import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.pla.biz.model.CfgMoraVO;

import java.io.Serializable;
import java.util.Collection;

/**
 * Datos precargados para totalizar y liquidar la mora de una planilla sin consultar la
 * configuracion: las tasas de mora y el porcentaje de aporte al FOSYGA.
 */
public class AplicadorMoraDesconectadoDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Collection<CfgMoraVO> morasCalculoViejo;
	private Collection<CfgMoraVO> morasCalculoNuevo;
	private ParametroDTO porcentajeFosyga;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Collection<CfgMoraVO> getMorasCalculoViejo(){
		return morasCalculoViejo;
	}

	public Collection<CfgMoraVO> getMorasCalculoNuevo(){
		return morasCalculoNuevo;
	}

	public ParametroDTO getPorcentajeFosyga(){
		return porcentajeFosyga;
	}

	public void setMorasCalculoViejo(Collection<CfgMoraVO> val){
		morasCalculoViejo = val;
	}

	public void setMorasCalculoNuevo(Collection<CfgMoraVO> val){
		morasCalculoNuevo = val;
	}

	public void setPorcentajeFosyga(ParametroDTO val){
		porcentajeFosyga = val;
	}
}
