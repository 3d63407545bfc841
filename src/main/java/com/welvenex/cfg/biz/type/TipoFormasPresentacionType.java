/*
 * Four fixed presentation forms of a planilla, each with a numeric id, a one-letter code and a
 * display name. getTipoFormasPresentacionXId finds a constant by its id by scanning values() in
 * declaration order.
 */
package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Formas de presentacion de la planilla (SOI_FORMA_PRESENTACION).
 */
public enum TipoFormasPresentacionType implements Serializable {
    /**
     * Ids run 1 to 4 in declaration order, and each letter code is distinct. The command line in
     * this document finds a form by its letter, U, C, S or D, rather than by its id.
     */
    UNICA(1, "U", "Única"),
    CONSOLIDADA(2, "C", "Consolidada"),
    SUCURSAL(3, "S", "Sucursal"),
    DEPENDENCIA(4, "D", "Dependencia");

    private final Integer idFormaPresentacion;
    private final String codigo;
    private final String nombreMostrar;

    TipoFormasPresentacionType(Integer idFormaPresentacion, String codigo, String nombreMostrar) {
        this.idFormaPresentacion = idFormaPresentacion;
        this.codigo = codigo;
        this.nombreMostrar = nombreMostrar;
    }

    /**
     * Busca por el id de la forma de presentacion; un id desconocido o null da null.
     */
    public static TipoFormasPresentacionType getTipoFormasPresentacionXId(Integer idFormaPresentacion) {
        for (TipoFormasPresentacionType tipo : TipoFormasPresentacionType.values()) {
            if (tipo.getIdFormaPresentacion().equals(idFormaPresentacion)) {
                return tipo;
            }
        }
        return null;
    }

    public Integer getIdFormaPresentacion() {
        return idFormaPresentacion;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNombreMostrar() {
        return nombreMostrar;
    }

}
