package com.welvenex.cfg.biz.constants;

/**
 * Constantes de configuracion. Los ids de subsistema son los de TipoSubSistemasType.
 */
public interface ConfiguracionConstantes {

    /** Id del subsistema de salud (TipoSubSistemasType.SUBSISTEMA_SALUD). */
    Integer SUBSISTEMA_SALUD = 1;
    /** Id del subsistema de pensiones (TipoSubSistemasType.SUBSISTEMA_PENSION). */
    Integer SUBSISTEMA_PENSION = 2;

}
