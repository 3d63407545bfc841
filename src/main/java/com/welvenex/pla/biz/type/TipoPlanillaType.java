package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Tipos de planilla de la PILA (Resolucion 2388 de 2016). El codigo es la letra del campo tipo de
 * planilla del registro 01 (CODIGO_TP_PLANILLA); el id es el que se guarda en ID_SOI_TP_PLANILLA.
 */
public enum TipoPlanillaType implements Serializable {
    /** E: empleados. */
    E_EMPLEADOS_EMPRESAS(1, "E"),
    /** Y: independientes empresas. */
    Y_INDEPENDIENTES_EMPRESAS(2, "Y"),
    /** A: cotizantes con novedad de ingreso (empleados adicionales). */
    A_EMPLEADOS_ADICIONALES(3, "A"),
    /** S: empleados de independientes (servicio domestico). */
    S_EMPLEADOS_DE_INDEPENDIENTES(4, "S"),
    /** M: mora. */
    M_MORA(5, "M"),
    /** N: correcciones de una planilla ya pagada. */
    N_CORRECCIONES(6, "N"),
    /** H: madres comunitarias y sustitutas. */
    H_MADRES_COMUNITARIAS(7, "H"),
    /** T: empleados de entidades beneficiarias del sistema general de participaciones. */
    T_PLANILLA_TIPO_T(8, "T"),
    /** F: pago del aporte patronal faltante. */
    F_PAGO_APORTE_PATRONAL_FALTANTE(9, "F"),
    /** J: pago de seguridad social en cumplimiento de sentencia judicial. */
    J_SENTENCIA_JUDICIAL(10, "J"),
    /** U: uso de la UGPP para pagos por terceros. */
    U_UGPP_PAGO_TERCEROS(11, "U"),
    /** X: pago de empresa liquidada. */
    X_EMPRESA_LIQUIDADA(12, "X"),
    /** K: estudiantes. */
    K_ESTUDIANTES(13, "K"),
    /** I: independientes. */
    I_INDEPENDIENTES(14, "I"),
    /** O: obligaciones determinadas por la UGPP. */
    O_OBLIGACIONES_DETERMINADAS_UGPP(15, "O");

    private final Integer idTpPlanilla;
    private final String codTpPlanilla;

    TipoPlanillaType(Integer idTpPlanilla, String codTpPlanilla) {
        this.idTpPlanilla = idTpPlanilla;
        this.codTpPlanilla = codTpPlanilla;
    }

    /**
     * Busca por el codigo (letra) del tipo de planilla; un codigo desconocido o null da null.
     */
    public static TipoPlanillaType getTipoPlanillaXCodigo(String codTpPlanilla) {
        for (TipoPlanillaType tipoPlanillaType : TipoPlanillaType.values()) {
            if (tipoPlanillaType.getCodTpPlanilla().equals(codTpPlanilla)) {
                return tipoPlanillaType;
            }
        }
        return null;
    }

    /**
     * Busca por el id del tipo de planilla; un id desconocido o null da null.
     */
    public static TipoPlanillaType getTipoPlanillaXID(Integer idTpPlanilla) {
        for (TipoPlanillaType tipoPlanillaType : TipoPlanillaType.values()) {
            if (tipoPlanillaType.getIdTpPlanilla().equals(idTpPlanilla)) {
                return tipoPlanillaType;
            }
        }
        return null;
    }

    /**
     * Si en una planilla del tipo dado se liquida la Ley 1607, por la regla de la revalidacion
     * antes de su 9162: E, A, S, M y N, y, si la planilla tiene una asociada (la que corrige una
     * N), el tipo de esa.
     */
    public static boolean aplicaLey1607(Integer idTpPlanilla, Integer idTpPlanillaAsociada) {
        TipoPlanillaType tipo = getTipoPlanillaXID(idTpPlanillaAsociada != null && idTpPlanillaAsociada.intValue() != 0
                ? idTpPlanillaAsociada : idTpPlanilla);
        return tipo == E_EMPLEADOS_EMPRESAS || tipo == A_EMPLEADOS_ADICIONALES || tipo == S_EMPLEADOS_DE_INDEPENDIENTES
                || tipo == M_MORA || tipo == N_CORRECCIONES;
    }

    public Integer getIdTpPlanilla() {
        return idTpPlanilla;
    }

    public String getCodTpPlanilla() {
        return codTpPlanilla;
    }

}
