package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;

import java.io.Serializable;
import java.util.Collection;

/**
 * Registros de una misma persona unidos por una novedad SLN o COM: el de dias laborados, el de
 * la SLN y el de la comision. El ingreso y el retiro del grupo se leen del registro que los tenga.
 */
public class PlanillaCotizanteSlnComDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private PlanillaCotizanteDTO planillaCotizanteDiasLabDTO;
	private PlanillaCotizanteDTO planillaCotizanteSlnDTO;
	private PlanillaCotizanteDTO planillaCotizanteComDTO;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public PlanillaCotizanteDTO getPlanillaCotizanteDiasLabDTO(){
		return planillaCotizanteDiasLabDTO;
	}

	public PlanillaCotizanteDTO getPlanillaCotizanteSlnDTO(){
		return planillaCotizanteSlnDTO;
	}

	public PlanillaCotizanteDTO getPlanillaCotizanteComDTO(){
		return planillaCotizanteComDTO;
	}

	public void setPlanillaCotizanteDiasLabDTO(PlanillaCotizanteDTO val){
		planillaCotizanteDiasLabDTO = val;
	}

	public void setPlanillaCotizanteSlnDTO(PlanillaCotizanteDTO val){
		planillaCotizanteSlnDTO = val;
	}

	public void setPlanillaCotizanteComDTO(PlanillaCotizanteDTO val){
		planillaCotizanteComDTO = val;
	}

	// -----------------------------------------------------------------
	// Group
	// -----------------------------------------------------------------

	/**
	 * Builds the group of the cotizante from the records of the same person that share its
	 * idWebSlnComCotizante (the cotizante itself included). When that id is 0 or less the group
	 * holds the cotizante alone. A record is placed as SLN, COM or worked days after its own
	 * novelties; when two records fall in the same place the last one is kept.
	 */
	public static PlanillaCotizanteSlnComDTO buildPlanillaCzteSlnDTO(PlanillaCotizanteDTO cotizante,
			Collection<PlanillaCotizanteDTO> cotizantes){
		PlanillaCotizanteSlnComDTO grupo = new PlanillaCotizanteSlnComDTO();
		if(cotizantes != null && cotizante.getIdWebSlnComCotizante() > 0){
			for(PlanillaCotizanteDTO registro : cotizantes){
				if(registro != cotizante && registro.getIdWebSlnComCotizante() == cotizante.getIdWebSlnComCotizante()
						&& registro.equals(cotizante)){
					grupo.agregar(registro);
				}
			}
		}
		grupo.agregar(cotizante);
		return grupo;
	}

	/** The ingreso novelty of the group, or null when no record of it has one. */
	public NovedadDTO getIngreso(){
		return getNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
	}

	/** The retiro novelty of the group, or null when no record of it has one. */
	public NovedadDTO getRetiro(){
		return getNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
	}

	private void agregar(PlanillaCotizanteDTO registro){
		if(registro.isExisteNovedadSLN()){
			planillaCotizanteSlnDTO = registro;
		}else if(registro.isExisteNovedadCOM()){
			planillaCotizanteComDTO = registro;
		}else{
			planillaCotizanteDiasLabDTO = registro;
		}
	}

	private NovedadDTO getNovedad(NovedadesCotizanteEnPlanillaType tipo){
		PlanillaCotizanteDTO[] registros = {planillaCotizanteDiasLabDTO, planillaCotizanteSlnDTO, planillaCotizanteComDTO};
		for(PlanillaCotizanteDTO registro : registros){
			if(registro != null && registro.getNovedadForTipo(tipo) != null){
				return registro.getNovedadForTipo(tipo);
			}
		}
		return null;
	}
}
