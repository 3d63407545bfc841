/*
 * Picks a validator for a subsystem type and builds a new one on every call, so no instance or
 * state is shared between callers.
 */
package com.welvenex.pla.biz.validator;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

/**
 * Entrega el validador del aporte de cada subsistema.
 */
public class SubSistemaValidatorFactory {

	/**
	 * @param subsistema el subsistema
	 * @return un validador nuevo del subsistema
	 */
	public static SubSistemaAbstractValidator getInstanceBySubsistema(TipoSubSistemasType subsistema) {
		// Switching on a null enum throws NullPointerException, so a null subsistema never reaches
		// any case.
		switch (subsistema) {
		case SUBSISTEMA_SALUD:
			return new SubSistemaSaludValidator();
		case SUBSISTEMA_PENSION:
			return new SubSistemaPensionValidator();
		case SUBSISTEMA_ARP:
			return new SubSistemaARPValidator();
		case SUBSISTEMA_CCF:
			return new SubSistemaCCFValidator();
		case SUBSISTEMA_SENA:
			return new SubSistemaSENAValidator();
		case SUBSISTEMA_ICBF:
			return new SubSistemaICBFValidator();
		case SUBSISTEMA_ESAP:
			return new SubSistemaESAPValidator();
		case SUBSISTEMA_MINEDU:
			return new SubSistemaMINEDUValidator();
		case SUBSISTEMA_SOLIDARIDAD:
			return new SubSistemaFSPSolidaridadValidator();
		// Any type not listed above falls through here, not only SUBSISTEMA_SUBSISTENCIA. A new
		// subsystem type needs its own case, or it will be validated as FSP subsistence.
		default:
			return new SubSistemaFSPSubsistenciaValidator();
		}
	}
}
