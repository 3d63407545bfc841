package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Tipos de cotizante de la PILA (campo 5 del registro 02). El id (ID_SOI_TP_COTIZANTE) es el mismo
 * numero del codigo PILA.
 */
public enum TipoCotizanteType implements Serializable {
    /** 1: Dependiente. */
    TC_1_DEPENDIENTE(1, "1"),
    /** 2: Servicio domestico. */
    TC_2_SERVICIO_DOMESTICO(2, "2"),
    /** 3: Independiente. */
    TC_3_INDEPENDIENTE(3, "3"),
    /** 4: Madre comunitaria. */
    TC_4_MADRE_COMUNITARIA(4, "4"),
    /** 4: Madre sustituta; comparte el codigo 4, y la busqueda por codigo da TC_4_MADRE_COMUNITARIA. */
    TC_4_MADRE_SUSTITUTA(4, "4"),
    /** 12: Aprendices del SENA en etapa lectiva. */
    TC_12_APRENDICES_DEL_SENA_EN_ETAPA_LECTIVA(12, "12"),
    /** 15: Desempleado con subsidio de caja de compensacion familiar. */
    TC_15_DESEMPLEADO_CON_SUBSIDIO_DE_CAJA_DE_COMPENSACION(15, "15"),
    /** 16: Independiente agremiado o asociado. */
    TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO(16, "16"),
    /** 18: Funcionarios publicos sin tope maximo en el IBC. */
    TC_18_FUNCIONARIOS_PUBLICOS_SIN_TOPE_MAXIMO_EN_IBC(18, "18"),
    /** 19: Aprendices del SENA en etapa productiva. */
    TC_19_APRENDICES_DEL_SENA_EN_ETAPA_PRODUCTIVA(19, "19"),
    /** 20: Estudiantes del regimen especial de la Ley 789 de 2002. */
    TC_20_ESTUDIANTES_REGIMEN_ESPECIAL_LEY_789_2002(20, "20"),
    /** 22: Profesor de establecimiento particular. */
    TC_22_PROFESOR_DE_ESTABLECIMIENTO_PARTICULAR(22, "22"),
    /** 23: Estudiantes (aportes solo a riesgos laborales). */
    TC_23_ESTUDIANTES(23, "23"),
    /** 30: Dependiente de entidades o universidades publicas con regimen especial en salud. */
    TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD(30, "30"),
    /** 31: Cooperados o precooperativas de trabajo asociado. */
    TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO(31, "31"),
    /** 33: Beneficiario del fondo de solidaridad pensional. */
    TC_33_BENEFICIARIO_DEL_FONDO_DE_SOLIDARIDAD_PENSIONAL(33, "33"),
    /** 34: Concejal amparado por poliza de salud. */
    TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD(34, "34"),
    /** 35: Concejal municipal o distrital no amparado por poliza de salud. */
    TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD(35, "35"),
    /** 36: Concejal municipal o distrital que percibe honorarios, no amparado con poliza de salud, beneficiario del FSP. */
    TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP(36, "36"),
    /** 40: Beneficiario UPC adicional. */
    TC_40_BENEFICIARIO_UPC_ADICIONAL(40, "40"),
    /** 41: Cotizante independiente sin ingresos con pago por tercero. */
    TC_41_CZTE_SIN_INGRESO_CON_PAGO_POR_TERCERO(41, "41"),
    /** 42: Cotizante que paga solo salud (articulo 2 de la Ley 1250). */
    TC_42_CZTE_SOLO_SALUD_ART_2_LEY_1250_2006(42, "42"),
    /** 43: Cotizante independiente no obligado a pension, con pago por tercero. */
    TC_43_CZTE_INDEPENDIENTE_NO_OBLIGADO_PAGO_PENSION_PAGO_POR_TERCERO(43, "43"),
    /** 44: Cotizante dependiente de empleo de emergencia con duracion de un mes o mas. */
    TC_44_CZTE_DEP_EMP_EM_DUR_MAYOR_MES(44, "44"),
    /** 45: Cotizante dependiente de empleo de emergencia con duracion menor a un mes. */
    TC_45_CZTE_DEP_EMP_EM_MEN_MES(45, "45"),
    /** 47: Trabajador dependiente de entidad beneficiaria del sistema general de participaciones (aportes patronales). */
    TC_47_TRABAJADOR_DEPENDIENTE_DE_ENTIDAD_BENEFICIARIA_DEL_SISTEMA_GENERAL_DE_PARTICIPACIONES_APORTES_PATRONALES(47, "47"),
    /** 51: Trabajador de tiempo parcial (Decreto 2616 de 2013). */
    TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013(51, "51"),
    /** 52: Beneficiario del mecanismo de proteccion al cesante. */
    TC_52_BENEFICIARIO_PROTECCION_AL_CESANTE(52, "52"),
    /** 53: Afiliado participe. */
    TC_53_AFILIADO_PARTICIPE(53, "53"),
    /** 54: Prepensionado. */
    TC_54_PREPENSIONADO(54, "54"),
    /** 55: Afiliado participe dependiente. */
    TC_55_AFILIADO_PARTICIPE_DEPENDIENTE(55, "55"),
    /** 56: Prepensionado con aporte voluntario en salud. */
    TC_56_PREPENSIONADO_CON_APORTE_VOLUNTARIO_EN_SALUD(56, "56"),
    /** 57: Independiente voluntario al sistema de riesgos laborales. */
    TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES(57, "57"),
    /** 58: Estudiante en practica laboral en el sector publico. */
    TC_58_ESTUDIANTE_DE_PRACTICA_LABORAL_EN_EL_SECTOR_PUBLICO(58, "58"),
    /** 59: Independiente con contrato de prestacion de servicios superior a un mes. */
    TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES(59, "59"),
    /** 60: Edil de junta administradora local no beneficiario del FSP. */
    TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP(60, "60");

    private final Integer idTpCotizante;
    private final String codTpCotizante;

    TipoCotizanteType(Integer idTpCotizante, String codTpCotizante) {
        this.idTpCotizante = idTpCotizante;
        this.codTpCotizante = codTpCotizante;
    }

    /**
     * Busca por el codigo PILA; el primero que coincide, o null si no hay ninguno.
     */
    public static TipoCotizanteType getTipoCotizanteXCod(String codTpCotizante) {
        for (TipoCotizanteType tipoCotizanteType : TipoCotizanteType.values()) {
            if (tipoCotizanteType.getCodTpCotizante().equals(codTpCotizante)) {
                return tipoCotizanteType;
            }
        }
        return null;
    }

    /**
     * Busca por el id; el primero que coincide, o null si no hay ninguno.
     */
    public static TipoCotizanteType getTipoCotizanteXID(Integer idTpCotizante) {
        for (TipoCotizanteType tipoCotizanteType : TipoCotizanteType.values()) {
            if (tipoCotizanteType.getIdTpCotizante().equals(idTpCotizante)) {
                return tipoCotizanteType;
            }
        }
        return null;
    }

    public Integer getIdTpCotizante() {
        return idTpCotizante;
    }

    public String getCodTpCotizante() {
        return codTpCotizante;
    }

}
