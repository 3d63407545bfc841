package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.raltetix.exception.ApplicationException;

import java.util.Collection;

/**
 * Consultas de la configuracion de administradoras, sobre las administradoras que guarda en
 * memoria {@link CfgAdministradorasCoherence}.
 */
public class ConfiguracionAdministradorasMngr {

	/**
	 * Consulta las administradoras de un subsistema (las cajas de compensacion, por ejemplo), con
	 * su tipo y numero de identificacion (el NIT seguido de su digito de verificacion).
	 * 
	 * @param idSubsistema id del subsistema (TipoSubSistemasType)
	 * @return las administradoras del subsistema, en orden de id; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<AdministradoraVO> consultarAdministradorasPorSubsistema(Integer idSubsistema)
			throws ApplicationException {
		return CfgAdministradorasCoherence.consultarAdministradorasXSubsistema(idSubsistema);
	}
}
