package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Tipos de aportante de la PILA (campo tipo de aportante del registro 01). El id
 * (ID_SOI_TP_APORTANTE) es el mismo numero del codigo.
 */
public enum TipoAportantesType implements Serializable {
    /** 3: entidades o universidades publicas con regimen especial en salud. */
    ENTIDADES_O_UNIVERSIDADES_PUBLICAS_CON_REGIMEN_ESPECIAL_EN_SALUD(3, "3"),
    /** 5: cooperativas y precooperativas de trabajo asociado. */
    COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO(5, "5"),
    /** 9: pagador de aportes de contrato sindical. */
    PAGADOR_DE_APORTES_CONTRATO_SINDICAL(9, "9");

    private final Integer idTpAportante;
    private final String codigoTipoAportante;

    TipoAportantesType(Integer idTpAportante, String codigoTipoAportante) {
        this.idTpAportante = idTpAportante;
        this.codigoTipoAportante = codigoTipoAportante;
    }

    public Integer getIdTpAportante() {
        return idTpAportante;
    }

    public String getCodigoTipoAportante() {
        return codigoTipoAportante;
    }

}
