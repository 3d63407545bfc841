package com.welvenex.pla.biz.calculator;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.mngr.CfgPorcSubsistemaTpCzteCoherence;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collection;

/**
 * Componente que se encarga de calcular la cotización, IBC y días a partir de
 * un cotizante para el subsistema de pensión.
 *
 */
public class PensionCalculator extends SubsistemaCalculator {

    /**
     * Crea una instancia de PensionCalculator.
     *
     * @param smmlv Valor del smmlv necesario para el cálculo el IBC.
     * @param nroMinimoSmmlvs Número mínimo de SMMLVs vigente para el ibc.
     * @param nroMaximoSmmlvs Número máximo de SMMLVs vigente para el ibc.
     */
    public PensionCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {
        super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
    }

    /**
     * Crea una instancia de PensionCalculator.
     *
     * @param smmlv Valor del smmlv necesario para el cálculo el IBC.
     * @param nroMinimoSmmlvs Número mínimo de SMMLVs vigente para el ibc.
     * @param nroMaximoSmmlvs Número máximo de SMMLVs vigente para el ibc.
     * @param listadoPorcentajesSubsistemaTpCzte Colección compuesta por los
     * porcentajes de cotización a pensión por tipo de cotizante.
     */
    public PensionCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs, Collection<PorcentajeSubsitemaTpCzteDTO> listadoPorcentajesSubsistemaTpCzte) {
        super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs, listadoPorcentajesSubsistemaTpCzte);
    }

    /**
     *
     * @param diasIBC data type {@link OpcionDiasIBCVO} días e IBC del subsistema.
     * @param cotizante el cotizante del cual se esta calculando la cotizacion al subsistema de pensión.
     * @return el valor del aporte del cotizante a pensión
     * @throws ApplicationException
     */    
    @Override
    public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC, PlanillaCotizanteDTO cotizante) throws ApplicationException {
        return calcularCotizacionSeguridadSocial(diasIBC, cotizante);
    }

    /**
     * Computes pension days from the contributor's entry, exit and absence events. The base is
     * diaRet - diaIng + 1 over a 30-day month: entry on day 10 with no exit gives 30 - 10 + 1 = 21
     * days. A day 31 is folded to 30 at every step, so the result never exceeds 30.
     */
    @Override
    public Integer calcularDias(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa) throws ApplicationException {
        int diaIng = 1;
        int diaRet = 30;
        int diasSln = 0;
        int diasCom = 0;
        boolean haySLN = false;
        boolean aportaPensionSLN = false;
        boolean hayCOM = false;
        boolean aportaPensionCOM = false;
        boolean isAplicaDiasRepCztesMultiples = false;
        TipoCotizanteType tipoCotizante = TipoCotizanteType.getTipoCotizanteXCod(cotizante.getCodTipoCotizante());
        int dias = 0;
        //Recorre las novedades para obtener los días de ingreso, retiro y ausencias
        if (cotizante.getNovedades() != null) {
            for (NovedadDTO nov : cotizante.getNovedades()) {
                switch (nov.getTipoNovedad()) {
                    /** Toma el día de ingreso cuando aplica a todos los subsistemas*/
                    case INGIngreso:
                        // Type 52 contributors keep day 1 as the entry day even when an entry
                        // event exists, so they are counted from the start of the month.
                        if (nov.getTipoING().equals(SubsistemasNovedadType.TODOS) && !cotizante.isCotizanteTipo52()) {
                            diaIng = nov.getDiaING();
                            if (diaIng == 31) {
                                diaIng = 30;
                            }
                        }
                        break;
                    /** Toma el día de retiro si aplica a pensión, salvo independientes y madres comunitarias */
                    case RETRetiro:
                        // Independents and community mothers (type 4) ignore the exit day and stay
                        // counted up to day 30.
                        if ((nov.getTipoRET().equals(SubsistemasNovedadType.TODOS) || nov.getTipoRET().equals(SubsistemasNovedadType.PENSION))
                                && !isCzteCaracteristicasIndependiente(cotizante)
                                && !tipoCotizante.equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA)) {
                            diaRet = nov.getDiaRET();
                            if (diaRet == 31) {
                                diaRet = 30;
                            }
                        }
                        break;
                    /** Guarda la variable de indicador de aporte a pension para SLN y los dias*/
                    case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
                        haySLN = true;
                        aportaPensionSLN = nov.isAportaPensionSLN();
                        diasSln = super.numDiasEnSln(nov);
                        break;
                    /** Guarda la variable de indicador de aporte a pension para COM y los dias*/
                    case COMComision:
                        hayCOM = true;
                        // The COM flag is read from isAportaPensionSLN, the same getter used for
                        // SLN.
                        aportaPensionCOM = nov.isAportaPensionSLN();
                        diasCom = super.numDiasEnCom(nov);
                        break;
                    /** Valida que el cotizante tenga repCztsMultiples si contiene estas novedades aplica los días repCztesMultiples*/
                    case LMALicenciaDeMaternidadOPaternidad:
                    case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
                    case VACVacaciones:
                    case LR_LICENCIAREMUNERADA:
                    case IGEIncapacidadTemporalPorEnfermedad:
                        // When several events of these types are present, the days of each
                        // event are added to dias.
                        if (cotizante.isRepCztesMultiples()) {
                            isAplicaDiasRepCztesMultiples = true;
                            dias += nov.getDiaFinal().intValue() - nov.getDiaInicial().intValue() + 1;
                        }
                        break;
                }
            }
        }
        // The entry-to-exit range is used unless multiple-contributor days apply and the
        // contributor also has absence events. Only in that case does the event range computed
        // above survive.
        if (!isAplicaDiasRepCztesMultiples || !cotizante.isContieneNovedadesAusentismo()) {
            dias = diaRet - diaIng + 1;
        }
        boolean esPublicaPrivadaMixta = idTpEmpresa.equals(TipoEmpresaType.PRIVADA.getId())
                || idTpEmpresa.equals(TipoEmpresaType.PUBLICA.getId()) || idTpEmpresa.equals(TipoEmpresaType.MIXTA.getId());
        /** Determina los días dependiendo de las novedades SLN y COM y de su indicador de aporte a pensión*/
        if ((haySLN || hayCOM) && (aportaPensionSLN == false || aportaPensionCOM == false) && cotizante.isEsCotizanteDiasLab() && !isAplicaDiasRepCztesMultiples) {
            dias = dias - diasSln - diasCom;
        } else {
            // Contributors whose whole quote is SLN or COM take just those days and ignore the
            // entry/exit range.
            if (cotizante.isEsCotizanteSln()) {
                dias = diasSln;
            } else if (cotizante.isEsCotizanteCom()) {
                dias = diasCom;
            }
        }
        // dias can reach 31 only in the rep-multiple path, where an event can span days 1 to 31.
        if (dias == 31) {
            dias = 30;
        }
        return dias;
    }

    /**
     * Same entry-to-exit count for planilla J, but with no exclusions by contributor type and no
     * SLN, COM or absence adjustments. The entry day is not folded from 31, so an entry on day 31
     * with no exit gives 30 - 31 + 1 = 0.
     */
    public Integer calcularDiasPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa) throws ApplicationException {
        int diaIng = 1;
        int diaRet = 30;
        int dias = 0;
        //Obtiene los días de ingreso y retiro a partir de las novedades
        if (cotizante.getNovedades() != null) {
            for (NovedadDTO nov : cotizante.getNovedades()) {
                switch (nov.getTipoNovedad()) {
                    case INGIngreso:
                        if (nov.getTipoING().equals(SubsistemasNovedadType.TODOS)) {
                            diaIng = nov.getDiaING();
                        }
                        break;
                    case RETRetiro:
                        if (nov.getTipoRET().equals(SubsistemasNovedadType.TODOS) || nov.getTipoRET().equals(SubsistemasNovedadType.PENSION)) {
                            diaRet = nov.getDiaRET();
                            if (diaRet == 31) {
                                diaRet = 30;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        dias = diaRet - diaIng + 1;
        if (dias == 31) {
            dias = 30;
        }
        return dias;
    }

    /**
     * Builds the pension IBC by adding each event's IBC to the basic salary. Position 0 is the
     * amount truncated to whole units, and position 1 is the amount after the social-security
     * rounding and limits. On planilla X no events are applied and only the basic salary for dias
     * counts.
     */
    @Override
    public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Integer dias, Calendar periodo, boolean isPlanillaX) throws ApplicationException {
        BigDecimal[] resultado = new BigDecimal[2];
        // IBC que se irá acumulando por validaciones de cada una de las novedades
        BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
        boolean topesIguales = false;
        // When the maximum and minimum number of SMMLVs are equal, the IBC is fixed at the minimum
        // for the days. The calculated amount is then ignored for position 0. A null minimum or
        // maximum means the limits are not equal.
        if (isTopesIguales()) {
            topesIguales = true;
        }
        // El porcentaje a aplicar en caso de que el salario del cotizante sea integral
        BigDecimal porcentaje = null;
        // The integral-salary percentage is only looked up when there is a period. Otherwise it
        // stays null and is passed that way to the VST calculation.
        if (cotizante.isSalarioIntegral() && periodo != null) {
            ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
            porcentaje = mngr.consultarParametro(ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(), periodo).getValorNumerico();
        }
        // Calcula el IBC para las novedades del cotizante
        // Si el cotizante está en Planilla X, no aplica las novedades
        if (cotizante.getNovedades() != null && !isPlanillaX) {
            for (NovedadDTO novedad : cotizante.getNovedades()) {
                BigDecimal totalNovedad = null;
                switch (novedad.getTipoNovedad()) {
                    case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
                        if (cotizante.isEsCotizanteSln()) {
                            totalNovedad = calcularIBC_SLN(novedad);
                        }
                        break;
                    case COMComision:
                        if (cotizante.isEsCotizanteCom()) {
                            totalNovedad = calcularIBC_COM(novedad);
                        }
                        break;
                    case LMALicenciaDeMaternidadOPaternidad:
                        // Si el cotizante es Tipo 52 u Tipo 04 no calcula novedades
                        if (!cotizante.isCotizanteTipo52() && !cotizante.isCotizanteTipo04()) {
                            if (cotizante.isRepCztesMultiples()) {
                                // For multiple contributors the IBC already computed on the event
                                // is used and not recalculated here.
                                totalNovedad = novedad.getIbcCalculadoNovedad();
                            } else {
                                totalNovedad = calcularIBC_LMA(novedad);
                            }
                        }
                        break;
                    case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
                        if (cotizante.isRepCztesMultiples()) {
                            totalNovedad = novedad.getIbcCalculadoNovedad();
                        } else {
                            totalNovedad = calcularIBC_IRP(novedad);
                        }
                        break;
                    case VACVacaciones:
                    case LR_LICENCIAREMUNERADA:
                        // Si el cotizante es Tipo 04 no calcula novedades
                        if (!cotizante.isCotizanteTipo04()) {
                            if (cotizante.isRepCztesMultiples()) {
                                totalNovedad = novedad.getIbcCalculadoNovedad();
                            } else {
                                totalNovedad = calcularIBC_VAC(novedad);
                            }
                        }
                        break;
                    case IGEIncapacidadTemporalPorEnfermedad:
                        if (!cotizante.isCotizanteTipo52() && !cotizante.isCotizanteTipo04()) {
                            if (cotizante.isRepCztesMultiples()) {
                                totalNovedad = novedad.getIbcCalculadoNovedad();
                            } else {
                                totalNovedad = calcularIBC_IGE(novedad);
                            }
                        }
                        break;
                    case VSPVariacionPermanenteDeSalario:
                        //Si el cotizante es tipo 52, 23 o 51 no se calcula la variación
                        //tampoco aplica con repCztesMultiples y novedades de ausentismo
                        if (!cotizante.isCotizanteTipo52() && !cotizante.isCotizanteTipo23() && !cotizante.isCotizanteTipo51()
                                && !(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
                            totalNovedad = calcularSalarioVSP(novedad);
                        }
                        break;
                    case VSTVariacionTransitoriaDeSalario:
                        if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
                            totalNovedad = calcularSalarioVST(novedad, cotizante.getSalarioEfectivo(), cotizante.isSalarioIntegral(), porcentaje);
                        }
                        break;
                    default:
                        break;
                }
                if (totalNovedad != null) {
                    ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(totalNovedad);
                }
            }
        }
        // Calcular salario básico
        if (cotizante.isEsCotizanteDiasLab()
                && !(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
            BigDecimal salarioBasico = null;
            if (!isPlanillaX) {
                salarioBasico = calcularSalarioBasico(cotizante, idTpEmpresa);
            } else {
                salarioBasico = calcularSalarioBasicoPlanillaX(cotizante, dias);
            }
            ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(salarioBasico);
        }
        // The IBC is truncated, never rounded, to the configured number of decimals before the
        // final rounding. This keeps fractions from pushing it up to the next value.
        ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
        if (topesIguales) {
            resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
        } else {
            resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
        }
        // The last flag tells the rounding that the IBC comes from event IBCs of a multiple
        // contributor with absences.
        resultado[1] = redondearIBCAjustesCalculosSeguridadSocial(ibcCalculadoSinRedondeo, dias, topesIguales, false, isCzteDependienteNR415(cotizante),
                cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo());
        return resultado;
    }

    /**
     * Calcula el IBC y cotización de un cotizante tipo 51.
     *
     * @param cotizante el cotizante tipo 51
     * @param dias los días cotizados
     * @return el IBC sin redondear y el IBC redondeado
     * @throws ApplicationException
     */
    public BigDecimal[] calcularIBC_TpCzte51(PlanillaCotizanteDTO cotizante, Integer dias) throws ApplicationException {
        // Type 51 IBC is the SMMLV times the pension percentage configured for the contributor
        // type and days. The preloaded list is used if it has entries, otherwise the query goes to
        // the store.
        BigDecimal[] resultado = new BigDecimal[2];
        BigDecimal ibc = BigDecimal.ZERO;
        CfgPorcSubsistemaTpCzteCoherence mngrCoherence = new CfgPorcSubsistemaTpCzteCoherence();
        PorcentajeSubsitemaTpCzteDTO porcentajeDTO = null;
        if (listadoPorcentajesSubsistemaTpCzte != null && !listadoPorcentajesSubsistemaTpCzte.isEmpty()) {
            porcentajeDTO = consultarParametroEnValidacioDS(cotizante.getIdTipoCotizante(), TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema(), dias);
        } else {
            porcentajeDTO = mngrCoherence.consultarPorcentajeSubsistemaTpCzte(cotizante.getIdTipoCotizante(), TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema(), dias);
        }
        // With no configured percentage the IBC becomes zero and the calculation does not fail.
        if (porcentajeDTO == null) {
            porcentajeDTO = new PorcentajeSubsitemaTpCzteDTO();
            porcentajeDTO.setPorcentaje(BigDecimal.ZERO);
        }
        ibc = smmlv.multiply(porcentajeDTO.getPorcentaje(), CotizanteCalculator.CONFIGURACION_PRECISION);
        resultado[0] = ibc;
        // Zero IBC with zero days is returned as 0 without going through the type 51 rounding.
        if (ibc.compareTo(BigDecimal.ZERO) == 0 && dias.intValue() == 0) {
            resultado[1] = ibc.setScale(0, RoundingMode.HALF_UP);
        } else {
            resultado[1] = redondearIBCTpCzte51(ibc, dias);
        }
        return resultado;
    }

    /**
     * Planilla J IBC is the effective salary prorated over a 30-day month. For example, 1,200,000
     * / 30 * 15 = 600,000. No events are applied, and porcentaje is looked up but not used.
     */
    @Override
    public BigDecimal[] calcularIBCPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Integer dias, Calendar periodo) throws ApplicationException {
        BigDecimal[] resultado = new BigDecimal[2];
        // IBC calculado antes de redondear
        BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
        boolean topesIguales = false;
        if (isTopesIguales()) {
            topesIguales = true;
        }
        // El porcentaje a aplicar en caso de que el salario del cotizante sea integral
        BigDecimal porcentaje = null;
        if (cotizante.isSalarioIntegral() && periodo != null) {
            ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
            porcentaje = mngr.consultarParametro(ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(), periodo).getValorNumerico();
        }
        // Calcular salario básico
        if (cotizante.isEsCotizanteDiasLab()) {
            BigDecimal ibcProporcional = cotizante.getSalarioEfectivo();
            ibcProporcional = ibcProporcional.divide(new BigDecimal(30), CotizanteCalculator.CONFIGURACION_PRECISION);
            ibcProporcional = ibcProporcional.multiply(new BigDecimal(dias.intValue()), CotizanteCalculator.CONFIGURACION_PRECISION);
            ibcCalculadoSinRedondeo = ibcProporcional;
        }
        ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);
        if (topesIguales) {
            resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
        } else {
            resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
        }
        // Unlike calcularIBC, position 1 here is only truncated to whole units, with no rounding
        // or limits and not forced to the minimum when the limits are equal.
        resultado[1] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
        return resultado;
    }
}
