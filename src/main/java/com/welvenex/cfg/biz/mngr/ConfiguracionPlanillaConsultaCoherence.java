package com.welvenex.cfg.biz.mngr;

/**
 * Lector en memoria de la configuracion de las planillas. Los validadores de subsistemas del
 * archivo (SubSistemaArcAbstractValidator) tienen uno; hoy no le piden ninguna consulta.
 */
public class ConfiguracionPlanillaConsultaCoherence {
}
