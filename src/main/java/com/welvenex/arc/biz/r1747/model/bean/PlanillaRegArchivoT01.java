package com.welvenex.arc.biz.r1747.model.bean;

import com.welvenex.arc.biz.r1747.type.TipoRegistroType;

/**
 * Encabezado del archivo de la planilla U, la primera linea, antes del encabezado 01 de la
 * planilla. No lleva datos que se validen: la validacion lo salta.
 */
public class PlanillaRegArchivoT01 extends PlanillaRegTAbstract {

	private static final long serialVersionUID = 1L;

	@Override
	public TipoRegistroType getTipoRegistroType() {
		return TipoRegistroType.ARCHIVO_T01;
	}
}
