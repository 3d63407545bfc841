package com.welvenex.arc.biz.r1747.model.bean;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;

/**
 * Registro tipo 01 del archivo de la planilla: el encabezado, con los datos del aportante y de la
 * planilla (Resolucion 2388 de 2016).
 */
public class PlanillaRegT01 extends PlanillaRegTAbstract {

	private static final long serialVersionUID = 1L;

	@Override
	public TipoRegistroType getTipoRegistroType() {
		return TipoRegistroType.T01;
	}

	/** Campo 3: secuencia del registro (siempre 0001). */
	public CampoLeido1747 getSecuencia() {
		return getCampo("secuencia");
	}

	/** Campo 9: numero de la planilla asociada a esta planilla. */
	public CampoLeido1747 getNroPlanillaAsociada() {
		return getCampo("nroPlanillaAsociada");
	}

	/** Campo 14: codigo de la administradora de riesgos laborales del aportante. */
	public CampoLeido1747 getCodARP() {
		return getCampo("codARP");
	}

	/** Campo 19: numero total de cotizantes de la planilla. */
	public CampoLeido1747 getNroEmpleados() {
		return getCampo("nroEmpleados");
	}

	public Long getNroEmpleadosType() {
		return getValorLong("nroEmpleados");
	}
}
