package com.welvenex.pla.biz.type;

import java.io.Serializable;

/**
 * Novedades que un cotizante puede reportar en el registro 02 de la planilla. La abreviatura es la
 * sigla de la novedad que se muestra en los mensajes.
 */
public enum NovedadesCotizanteEnPlanillaType implements Serializable {
    /** ING: ingreso. */
    INGIngreso("ING"),
    /** RET: retiro. */
    RETRetiro("RET"),
    /** TDE: traslado desde otra EPS o EOC. */
    TDETrasladoDesdeOtraEPS("TDE"),
    /** TAE: traslado a otra EPS o EOC. */
    TAETrasladoAOtraEPSoEOC("TAE"),
    /** TDP: traslado desde otra administradora de pensiones. */
    TDPTrasladoDesdeOtraAdminPensiones("TDP"),
    /** TAP: traslado a otra administradora de pensiones. */
    TAPTransladoAOtraAdminPensiones("TAP"),
    /** VSP: variacion permanente de salario. */
    VSPVariacionPermanenteDeSalario("VSP"),
    /** COR: correccion (registro de una planilla N). */
    CORCorreccion("COR"),
    /** VST: variacion transitoria de salario. */
    VSTVariacionTransitoriaDeSalario("VST"),
    /** SLN: suspension temporal del contrato o licencia no remunerada. */
    SLNSuspensionTemporalDelContratooLicenciaNoRemunerada("SLN"),
    /** COM: comision de servicios (marca C del campo SLN). */
    COMComision("COM"),
    /** IGE: incapacidad temporal por enfermedad general. */
    IGEIncapacidadTemporalPorEnfermedad("IGE"),
    /** LMA: licencia de maternidad o de paternidad. */
    LMALicenciaDeMaternidadOPaternidad("LMA"),
    /** VAC: vacaciones (marca X del campo VAC - LR). */
    VACVacaciones("VAC"),
    /** LR: licencia remunerada (marca L del campo VAC - LR). */
    LR_LICENCIAREMUNERADA("LR"),
    /** AVP: aporte voluntario a pensiones. */
    AVPAporteVoluntario("AVP"),
    /** IRP: incapacidad por accidente de trabajo o enfermedad laboral. */
    IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional("IRP");

    private final String abreviatura;

    NovedadesCotizanteEnPlanillaType(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

}
