package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Naturaleza de la persona del aportante.
 */
public enum TipoPersonaType implements Serializable {
    /** Persona natural. */
    NATURAL,
    /** Persona juridica. */
    JURIDICA
}
