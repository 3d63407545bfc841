package com.welvenex.cfg.biz;

/**
 * Servicio de consulta de la configuracion general (parametros y municipios). Su implementacion
 * es {@link com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence}.
 */
public interface ConfiguracionGeneralConsultaSvc {
}
