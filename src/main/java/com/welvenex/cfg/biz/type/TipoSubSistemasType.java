package com.welvenex.cfg.biz.type;

import java.io.Serializable;

/**
 * Subsistemas a los que se aporta en la planilla. El id es el de SOI_SUBSISTEMA.ID_SOI_SUBSISTEMA
 * (los SUBSISTEMA_* de ConfiguracionConstantes) y el nombre el de su columna NOMBRE.
 */
public enum TipoSubSistemasType implements Serializable {
    SUBSISTEMA_SALUD(1, "SALUD", CategoriaSubsistemaType.SEGURIDAD_SOCIAL),
    SUBSISTEMA_PENSION(2, "PENSION", CategoriaSubsistemaType.SEGURIDAD_SOCIAL),
    /** Riesgos laborales. */
    SUBSISTEMA_ARP(3, "ARP", CategoriaSubsistemaType.SEGURIDAD_SOCIAL),
    /** Caja de compensacion familiar. */
    SUBSISTEMA_CCF(4, "CCF", CategoriaSubsistemaType.PARAFISCALES),
    SUBSISTEMA_SENA(5, "SENA", CategoriaSubsistemaType.PARAFISCALES),
    SUBSISTEMA_ICBF(6, "ICBF", CategoriaSubsistemaType.PARAFISCALES),
    SUBSISTEMA_ESAP(7, "ESAP", CategoriaSubsistemaType.PARAFISCALES),
    /** Ministerio de Educacion Nacional. */
    SUBSISTEMA_MINEDU(8, "MINEDU", CategoriaSubsistemaType.PARAFISCALES),
    /** Fondo de solidaridad pensional, subcuenta de solidaridad. */
    SUBSISTEMA_SOLIDARIDAD(9, "FSP SOLIDARIDAD", CategoriaSubsistemaType.SEGURIDAD_SOCIAL),
    /** Fondo de solidaridad pensional, subcuenta de subsistencia. */
    SUBSISTEMA_SUBSISTENCIA(10, "FSP SUBSISTENCIA", CategoriaSubsistemaType.SEGURIDAD_SOCIAL);

    private final Integer idSubsistema;
    private final String nombre;
    private final CategoriaSubsistemaType categoriaSubsistemaType;

    TipoSubSistemasType(Integer idSubsistema, String nombre, CategoriaSubsistemaType categoriaSubsistemaType) {
        this.idSubsistema = idSubsistema;
        this.nombre = nombre;
        this.categoriaSubsistemaType = categoriaSubsistemaType;
    }

    /**
     * Busca por el id del subsistema; un id desconocido o null da null.
     */
    public static TipoSubSistemasType getTipoSubSistemasXId(Integer idSubsistema) {
        for (TipoSubSistemasType tipoSubSistemasType : TipoSubSistemasType.values()) {
            if (tipoSubSistemasType.getIdSubsistema().equals(idSubsistema)) {
                return tipoSubSistemasType;
            }
        }
        return null;
    }

    public Integer getIdSubsistema() {
        return idSubsistema;
    }

    public String getNombre() {
        return nombre;
    }

    public CategoriaSubsistemaType getCategoriaSubsistemaType() {
        return categoriaSubsistemaType;
    }

}
