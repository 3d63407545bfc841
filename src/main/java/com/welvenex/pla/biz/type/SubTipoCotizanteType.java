package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Subtipos de cotizante de la PILA (campo 6 del registro 02). El id (ID_SOI_SUBTP_COTIZANTE) es el
 * mismo numero del codigo; los ids 7 y 8 son tambien los de extranjeria del cotizante.
 */
public enum SubTipoCotizanteType implements Serializable {
    /** 2: independiente pensionado por vejez activo. */
    STC_2_INDEPENDIENTE_PENSIONADO_VEJEZ_ACTIVO(2, "2"),
    /**
     * 6: cotizante que pertenece a un regimen exceptuado de pensiones o a entidades autorizadas
     * para recibir aportes solo de un grupo de sus propios trabajadores.
     */
    STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS(6, "6"),
    /** 7: colombiano residente en el exterior. */
    STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR(7, "7"),
    /** 8: extranjero no obligado a cotizar a pensiones. */
    STC_8_EXTRANJERO_NO_OBLIGADO_A_COTIZAR_PENSIONES(8, "8"),
    /** 10: residente en el exterior. */
    STC_10_RESIDENTE_EXTERIOR(10, "10");

    private final Integer idSubTpCotizante;
    private final String codSubTpCotizante;

    SubTipoCotizanteType(Integer idSubTpCotizante, String codSubTpCotizante) {
        this.idSubTpCotizante = idSubTpCotizante;
        this.codSubTpCotizante = codSubTpCotizante;
    }

    public Integer getIdSubTpCotizante() {
        return idSubTpCotizante;
    }

    public String getCodSubTpCotizante() {
        return codSubTpCotizante;
    }

}
