package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Normas o configuraciones especiales que pueden aplicar a un aportante (llaves del mapa de
 * normatividad de la planilla).
 */
public enum NormatividadType implements Serializable {
    /** Ley 1233 de 2008 (cooperativas y precooperativas de trabajo asociado). */
    LEY_1233,
    /** Obligatoriedad de los cotizantes 30 (Resolucion 3006) para las secretarias. */
    OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS,
    /** Secretarias con cotizantes de subtipo 6. */
    SECRETARIA_SUBTIPO6,
    /** El aportante puede editar el IBC. */
    DAS_PERMITE_EDICION_IBC,
    /** Tarifas especiales de Colpensiones. */
    TARIFAS_ESPECIALES_COLPENSIONES
}
