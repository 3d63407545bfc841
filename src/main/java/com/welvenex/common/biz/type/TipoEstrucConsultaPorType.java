/*
 * Pairs the two query-by options, CONVENIO and NOVEDAD, with numeric ids and display names, and
 * turns a stored id back into its constant.
 */
package com.welvenex.common.biz.type;

import java.io.Serializable;

public enum TipoEstrucConsultaPorType implements Serializable {

    CONVENIO(1, "CONVENIO"),
    NOVEDAD(2, "NOVEDAD"),
    ;


    private final Integer idTpEstrucConsultaPor;
    private final String nombreTpEstrucConsultaPor;


    private TipoEstrucConsultaPorType(Integer idTpEstrucConsultaPor, String nombreTpEstrucConsultaPor) {
        this.idTpEstrucConsultaPor = idTpEstrucConsultaPor;
        this.nombreTpEstrucConsultaPor = nombreTpEstrucConsultaPor;
    }


    /**
     * @return the idTpEstrucConsultaPor
     */
    public Integer getIdTpEstrucConsultaPor() {
        return idTpEstrucConsultaPor;
    }

    /**
     * @return the nombreTpEstrucConsultaPor
     */
    public String getNombreTpEstrucConsultaPor() {
        return nombreTpEstrucConsultaPor;
    }

    /**
     * Walks values() in order and returns the first constant with an equal id. For example, 2
     * yields NOVEDAD, while any other value, including null, yields null.
     */
    public static TipoEstrucConsultaPorType getTpEstrucConsultaPorId(Integer idTpConsultaPor){
        for (TipoEstrucConsultaPorType tipoConsultaPor : TipoEstrucConsultaPorType.values()) {
            if(tipoConsultaPor.getIdTpEstrucConsultaPor().equals(idTpConsultaPor)){
                return tipoConsultaPor;
            }
        }

        return null;
    }
}
