/*
 * Reads a labour risk administrator's totals record by layout field name, through the base class.
 * Fields 7 to 15 expose only typed values, with no getX() for the raw field.
 */
package com.welvenex.arc.biz.r1747.model.bean;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;

/**
 * Registro tipo 06 del archivo de la planilla: totales de una administradora de riesgos
 * laborales.
 */
public class PlanillaRegT06 extends PlanillaRegTAbstract {

	private static final long serialVersionUID = 1L;

	@Override
	public TipoRegistroType getTipoRegistroType() {
		return TipoRegistroType.T06;
	}

	public CampoLeido1747 getSecuencia2() {
		return getCampo("secuencia2");
	}

	public Long getSecuencia2Type() {
		return getValorLong("secuencia2");
	}

	public CampoLeido1747 getCodARP3() {
		return getCampo("codARP3");
	}

	public String getCodARP3Type() {
		return getValorTexto("codARP3");
	}

	/**
	 * Text value of field 7; null when the record has no field of that name.
	 */
	public String getNoAutIncapacidad7Type() {
		return getValorTexto("noAutIncapacidad7");
	}

	/**
	 * longValue() truncates any fractional part; null when the field is missing or has no numeric
	 * value.
	 */
	public Long getValorTotalIncapacidad8Type() {
		return getValorLong("valorTotalIncapacidad8");
	}

	public Long getValorAportesPagadosOtrosSub9Type() {
		return getValorLong("valorAportesPagadosOtrosSub9");
	}

	/**
	 * Field 14 is read as a number, not text.
	 */
	public Long getNoFormularioUnico14Type() {
		return getValorLong("noFormularioUnico14");
	}

	public Long getValorSaldoFavorPeriodoAnt15Type() {
		return getValorLong("valorSaldoFavorPeriodoAnt15");
	}
}
