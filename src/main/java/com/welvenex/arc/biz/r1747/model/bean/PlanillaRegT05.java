/*
 * Reads a health administrator's totals record by layout field name: getX() returns the parsed
 * field and getXType() its typed value through the base class, null when the record lacks that
 * field.
 */
package com.welvenex.arc.biz.r1747.model.bean;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;

/**
 * Registro tipo 05 del archivo de la planilla: totales de una administradora de salud.
 */
public class PlanillaRegT05 extends PlanillaRegTAbstract {

	private static final long serialVersionUID = 1L;

	@Override
	public TipoRegistroType getTipoRegistroType() {
		return TipoRegistroType.T05;
	}

	public CampoLeido1747 getSecuencia2() {
		return getCampo("secuencia2");
	}

	/**
	 * Takes longValue() of the numeric value, so any fractional part is dropped; null also when
	 * the field has no numeric value.
	 */
	public Long getSecuencia2Type() {
		return getValorLong("secuencia2");
	}

	public CampoLeido1747 getCodAdmSalud3() {
		return getCampo("codAdmSalud3");
	}

	public String getCodAdmSalud3Type() {
		return getValorTexto("codAdmSalud3");
	}
}
