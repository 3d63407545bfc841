package com.welvenex.arc.biz.r1747.type;

import java.io.Serializable;

/**
 * Forma en que ArchivoEntradaParser lee las lineas del archivo de la planilla.
 */
public enum TipoInputImplType implements Serializable {
    /** Lectura linea a linea con un java.io.BufferedReader. */
    IO_BUFFERED_READER
}
