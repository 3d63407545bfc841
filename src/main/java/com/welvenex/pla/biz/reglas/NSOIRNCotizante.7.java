package com.welvenex.pla.biz.reglas;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;

public class NSOIRNCotizante extends NSOIRNAbstract {

    /**
     * Metodo que se encarga de eliminar los aportesSubsistema que no estan en la planilla complementaria,
     * completar los que faltan en la planilla ajustada y en el registro, y calcular las diferencias de aportes.
     *
     * @param cotizanteR
     * @param planilla
     * @throws ApplicationException
     */
    public static void eliminarAportesRegANoAplican(PlanillaCotizanteDTO cotizanteR,
                                                    PlanillaAportanteDTO planilla)
            throws ApplicationException {
        // The same variable is reused for the new aporte in A and then for the one in R. Each
        // branch assigns a fresh instance before use, so the two maps never share an object.
        AporteSubsistemaVO aporteSubsistemaVO = null;

        for (TipoSubSistemasType tipoSubSistemasType : TipoSubSistemasType.values()) {
            // When the complementary planilla (C) has no aporte for this subsistema, it is dropped
            // from both the adjusted planilla (A) and the registro (R), so no difference is
            // computed for it below.
            if (cotizanteR.getCotizanteC().getAporteSubsistemaForTipo(tipoSubSistemasType) == null) {
                cotizanteR.getCotizanteA().getMapaAportes()
                        .remove(tipoSubSistemasType);
                cotizanteR.getMapaAportes().remove(tipoSubSistemasType);
            } else {
                // A is rebuilt when it has no aporte, or when its aporte has no administradora but
                // C's does. In the second case the old aporte in A is replaced, not merged.
                if (cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(
                        tipoSubSistemasType) == null
                        || (cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(tipoSubSistemasType).getIdAdministradora() == null && cotizanteR.getCotizanteC()
                        .getAporteSubsistemaForTipo(tipoSubSistemasType).getIdAdministradora() != null)) {
                    aporteSubsistemaVO = new AporteSubsistemaVO();
                    aporteSubsistemaVO
                            .setTipoSubSistemasType(tipoSubSistemasType);
                    aporteSubsistemaVO.setIdAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getIdAdministradora());
                    aporteSubsistemaVO.setCodigoAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getCodigoAdministradora());
                    boolean aporteCompletado = false;
                    if (tipoSubSistemasType.equals(TipoSubSistemasType.SUBSISTEMA_PENSION)) {
                        AporteSubsistemaVO aporteFSPSol = cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(
                                TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                        AporteSubsistemaVO aporteFSPSub = cotizanteR.getCotizanteA().getAporteSubsistemaForTipo(
                                TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
                        ObligatoriedadDTO oblSolidaridad = cotizanteR.getCotizanteA().getObligatoriedadForSubsistema(
                                TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
                        ObligatoriedadDTO oblSubsistencia = cotizanteR.getCotizanteA().getObligatoriedadForSubsistema(
                                TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

                        // Pension in A is completed from A's solidaridad aporte only when both FSP
                        // aportes and both obligatoriedades exist. At least one FSP subsistema
                        // must also be R, or O and already paid (isSubsistemaAportadoPF). In every
                        // other case, including a missing obligatoriedad, it is completed with no
                        // source aporte.
                        if (aporteFSPSol != null && aporteFSPSub != null && oblSolidaridad != null
                                && oblSubsistencia != null &&
                                (oblSolidaridad.getTpObligatoriedad().equals(TipoObligatoriedadType.R)
                                        || (oblSolidaridad.getTpObligatoriedad().equals(TipoObligatoriedadType.O) &&
                                        aporteFSPSol.isSubsistemaAportadoPF())
                                        || oblSubsistencia.getTpObligatoriedad().equals(TipoObligatoriedadType.R)
                                        || (oblSubsistencia.getTpObligatoriedad().equals(TipoObligatoriedadType.O) &&
                                        aporteFSPSub.isSubsistemaAportadoPF()))) {
                            // completa el aporte de pension con el aporte de solidaridad
                            CotizanteValidator.completarAporte(aporteSubsistemaVO, aporteFSPSol, planilla,
                                    cotizanteR.getCotizanteA());
                            aporteCompletado = true;
                        }
                    }
                    if (!aporteCompletado) {
                        CotizanteValidator.completarAporte(aporteSubsistemaVO,
                                null, planilla, cotizanteR.getCotizanteA());
                    }

                    cotizanteR.getCotizanteA().setAporteSubsistemaForTipo(
                            tipoSubSistemasType, aporteSubsistemaVO);
                }
                // This check runs after A has been completed, so R is always completed against the
                // cotizante R itself and not against A.
                if (cotizanteR.getAporteSubsistemaForTipo(tipoSubSistemasType) == null) {
                    aporteSubsistemaVO = new AporteSubsistemaVO();
                    aporteSubsistemaVO
                            .setTipoSubSistemasType(tipoSubSistemasType);
                    aporteSubsistemaVO.setIdAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getIdAdministradora());
                    aporteSubsistemaVO.setCodigoAdministradora(cotizanteR
                            .getCotizanteC()
                            .getAporteSubsistemaForTipo(tipoSubSistemasType)
                            .getCodigoAdministradora());
                    CotizanteValidator.completarAporte(aporteSubsistemaVO, null, planilla, cotizanteR);
                    cotizanteR.setAporteSubsistemaForTipo(tipoSubSistemasType,
                            aporteSubsistemaVO);
                }
            }
            // Integracion de diferencias de aportes
            AporteSubsistemaVO aporteR = cotizanteR
                    .getAporteSubsistemaForTipo(tipoSubSistemasType);
            if (aporteR != null) {
                AporteSubsistemaVO aporteA = cotizanteR.getCotizanteA()
                        .getAporteSubsistemaForTipo(tipoSubSistemasType);
                AporteSubsistemaVO aporteC = cotizanteR.getCotizanteC()
                        .getAporteSubsistemaForTipo(tipoSubSistemasType);

                // Both aporteA and aporteC exist here: if C had no aporte, R's entry was removed
                // above and aporteR is null, otherwise A was filled in. Each difference is C minus
                // A, so C=1000 and A=800 give R=200. A null on either side leaves R's existing
                // value as it is.
                if (aporteC.getValorAporteSubsistema() != null && aporteA.getValorAporteSubsistema() != null) {
                    aporteR.setValorAporteSubsistema(aporteC
                            .getValorAporteSubsistema().subtract(
                                    aporteA.getValorAporteSubsistema()));
                }
                if (aporteC.getIbcSubsistema() != null && aporteA.getIbcSubsistema() != null) {
                    aporteR.setIbcSubsistema(aporteC.getIbcSubsistema().subtract(aporteA.getIbcSubsistema()));
                }
                if (aporteC.getNroDiasSubsistema() != null && aporteA.getNroDiasSubsistema() != null) {
                    // Days are subtracted as ints, so a negative count is possible when A has more
                    // days than C.
                    aporteR.setNroDiasSubsistema(aporteC.getNroDiasSubsistema().intValue()
                            - aporteA.getNroDiasSubsistema().intValue());
                }
            }
        }
    }

    /**
     * Metodo que se encarga de validar que no se haya aplicado la novedad SLN o COM con cotizantes que no apliquen
     * para las mismas.
     *
     * @param cotizante
     * @throws ApplicationException
     */
    public static void aplicarRNSlnComTpCzteNoAplica(PlanillaCotizanteDTO cotizante)
            throws ApplicationException {
        // throws exception if cotizante has comision or sln
        // Si tenia novedad SLN
        if (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null) {
            // SLN is checked before COM, so a cotizante with both novedades reports only SLN.
            throw new ApplicationException(12031, new Object[]{NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada.getAbreviatura()});
        }

        // Si tenia novedad COM
        if (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null) {
            throw new ApplicationException(12031, new Object[]{NovedadesCotizanteEnPlanillaType.COMComision.getAbreviatura()});
        }
    }

    /**
     * Se evalua si el tipo del cotizante aplica o no para las novedades de
     * SLN y COM
     *
     * @param codTipoCzte
     * @param codTipoPlanilla
     * @return true si el tipo de cotizante no aplica para SLN y COM
     */
    public static boolean evaluarTpCzteNoAplicaSlnCom(String codTipoCzte, String codTipoPlanilla) {
        // Tipo 34 does not apply only on planillas other than J and X. With a null tipo de
        // planilla, or on J or X, it falls through to the list below, where 34 is absent, so the
        // result is false.
        if (codTipoCzte.equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getCodTpCotizante())) {
            if (codTipoPlanilla != null) {
                if (!TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla().equals(codTipoPlanilla)
                        && !TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla().equals(codTipoPlanilla)) {
                    return true;
                }
            }
        }

        // Every tipo listed here never applies to SLN or COM, whatever the planilla. codTipoCzte
        // must not be null.
        return codTipoCzte.equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_12_APRENDICES_DEL_SENA_EN_ETAPA_LECTIVA.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_15_DESEMPLEADO_CON_SUBSIDIO_DE_CAJA_DE_COMPENSACION.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_19_APRENDICES_DEL_SENA_EN_ETAPA_PRODUCTIVA.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_33_BENEFICIARIO_DEL_FONDO_DE_SOLIDARIDAD_PENSIONAL.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_41_CZTE_SIN_INGRESO_CON_PAGO_POR_TERCERO.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_42_CZTE_SOLO_SALUD_ART_2_LEY_1250_2006.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_43_CZTE_INDEPENDIENTE_NO_OBLIGADO_PAGO_PENSION_PAGO_POR_TERCERO.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_44_CZTE_DEP_EMP_EM_DUR_MAYOR_MES.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getCodTpCotizante())
                || codTipoCzte.equals(TipoCotizanteType.TC_54_PREPENSIONADO.getCodTpCotizante());
    }

    /**
     * Metodo que se encarga de validar que los aportes de salud y riesgo para
     * el cotizante sean consistentes, si existe aporte de ARP, debe existir
     * aporte de Salud y viceversa.
     *
     * @param cotizante
     * @throws ApplicationException
     */
    public static void validarAportesSaludRiesgoNR269(PlanillaCotizanteDTO cotizante)
            throws ApplicationException {
        //throws exception if existe aporte de salud pero no de arp
        if ((cotizante.getTotalAporteSalud() != null && cotizante.getTotalAporteSalud().compareTo(BigDecimal.ZERO) > 0)
                &&
                (cotizante.getValorAporteRiesgo() == null || cotizante.getValorAporteRiesgo().compareTo(BigDecimal.ZERO) == 0)) {
            // Salud above zero with ARP null or zero is always rejected. The reverse case below is
            // rejected only when salud is obligatory.
            throw new ApplicationException(13106, new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(), TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
        }
        //throws exception if existe aporte de arp pero no hay de salud y el cotizante no esta exonerado de cotizar salud
        else if (cotizante.getValorAporteRiesgo() != null && cotizante.getValorAporteRiesgo().compareTo(BigDecimal.ZERO) > 0
                &&
                (cotizante.getTotalAporteSalud() == null || cotizante.getTotalAporteSalud().compareTo(BigDecimal.ZERO) == 0)) {
            // With no salud obligatoriedad, or with tipo N (exonerado), ARP without salud is
            // accepted.
            ObligatoriedadDTO obligatoriedadDTOSal = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
            if (obligatoriedadDTOSal != null) {
                TipoObligatoriedadType tipoObligatoriedadTypeSalud = obligatoriedadDTOSal.getTpObligatoriedad();
                if (tipoObligatoriedadTypeSalud != TipoObligatoriedadType.N) {
                    throw new ApplicationException(13106, new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
                }
            }
        }
    }

    /**
     * Valida que en el registro para cotizante tipo 40 la identificacion no
     * sea igual a la identificacion principal.
     *
     * @param planillaCotizanteDTO
     * @throws ApplicationException
     */
    public void validarCot40IdentificacionPrincipalNR385(PlanillaCotizanteDTO planillaCotizanteDTO)
            throws ApplicationException {
        // The identification numbers are compared case-insensitively, and the tipo de
        // identificación must match exactly. Every getter used here must be non-null, or the
        // comparison fails with an exception.
        if (planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.
                TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) &&
                (planillaCotizanteDTO.getCodTipoIdentificacion().equals(planillaCotizanteDTO.getCodTipoIdentificacionPrinc()))
                && (planillaCotizanteDTO.getNroIdentificacion().toUpperCase().equals(planillaCotizanteDTO.getNroIdentificacionPrinc().toUpperCase()))) {
            throw new ApplicationException(13118);
        }
    }

    /**
     * Valida que los IBC de pension, salud y riesgo del cotizante sean iguales
     * entre si, teniendo en cuenta las novedades de ausentismo.
     *
     * @param cotizante
     * @throws ApplicationException
     */
    public static void validarCotizantePlanillaTipoXRN016(PlanillaCotizanteDTO cotizante)
            throws ApplicationException {

        // Each pair flag stays false unless both IBCs in the pair are non-null and nonzero. A pair
        // with a zero or missing IBC therefore counts as unequal in the checks that use the flag
        // directly.
        boolean pensionSalud = false;
        boolean pensionArp = false;
        boolean saludArp = false;
        boolean novedadAusentismo = false;


        // This validation applies only when pension, salud and ARP aportes are all present. If any
        // one is missing, it passes without checks.
        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) == null
                || cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) == null
                || cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP) == null) {
            return;
        }

        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                != null && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD))) {
            // BigDecimal.equals also compares scale, so these flags are true only when value and
            // scale both match.
            pensionSalud = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                    .equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema());
        }

        //verifica si pension y arp tienen el mismo IBC
        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
            pensionArp = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                    .equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema());
        }

        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
            saludArp = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema()
                    .equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema());
        }

        //Verificando si tiene un novedad de ausentismo
        if (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null

                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null
                || cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null) {
            novedadAusentismo = true;
        }

        // When all three IBCs are present, an ausentismo novedad relaxes the rule to pension equal
        // to salud. Without one, all three must match.
        if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema()
                != null && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())
                && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
            //Si la persona tiene especificado los pagos de Pension, salud y riesgo
            //Verifica si existe un Ausentismo
            //verifica si pension y salud son iguales
            if (novedadAusentismo) {
                if (!pensionSalud) {
                    throw new ApplicationException(13122,
                            new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
                }
            } else if (!(pensionSalud && pensionArp && saludArp)) {
                //Verifica que los IBC de pension, salud y arp sean iguales
                throw new ApplicationException(13121,
                        new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                        TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),
                        TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
            }
        } else {
            //Valida que exista pension y salud

            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                    && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())) {
                if (!pensionSalud) {
                    throw new ApplicationException(13122,
                            new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
                }
            }
            //Valida que exista pension y arp
            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema())
                    && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
                // With an ausentismo novedad, a pension/ARP mismatch is tolerated, but a
                // pension/salud mismatch above is not.
                if (!pensionArp && !novedadAusentismo) {
                    throw new ApplicationException(13122, new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
                }
            }

            //Valida que exista salud y arp
            if (cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema())
                    && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema() != null
                    && !BigDecimal.ZERO.equals(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).getIbcSubsistema())) {
                if (!saludArp && !novedadAusentismo) {
                    throw new ApplicationException(13122,
                            new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),
                            TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()});
                }
            }
        }
    }
}
