package com.welvenex.pla.biz.calculator;

import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;

/**
 * Esta clase<code>FSPSubsistenciaCalculator</code> permite realizar el c&aacute;lculo del FSP Subsistencia.
 * <p>
 * <b>Funci&oacute;n:</b>Implementar las reglas de negocio para realizar el c&aacute;lculo del FSP Subsistencia.<br>
 * 
 */
public class FSPSubsistenciaCalculator extends SubsistemaCalculator {

    /**
     * Constructor de la clase que permite incializar los datos necesarios para
     * realizar el c&aacute;lculo del FSP Subsistencia.
     * 
     * @param smmlv
     *            - Par&aacute;metro que contiene el valor del salario
     *            m&iacute;nimo legal mensual vigente.
     * @param nroMinimoSmmlvs
     *            - Par&aacute;metro de configuraci&oacute;n que especifica el
     *            n&uacute;mero m&iacute;nimo de SMMLVs.
     * @param nroMaximoSmmlvs
     *            - Par&aacute;metro de configuraci&oacute;n que especifica el
     *            n&uacute;mero m&aacute;ximo de SMMLVs.
     */
    public FSPSubsistenciaCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {
        // FSP Subsistencia, like Solidaridad, relies entirely on the cotizante's pension values.
        super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
    }

    /**
     * Permite realizar el c&aacute;lculo de la cotizaci&oacute;n del FSP
     * Subsistencia.
     * 
     * @param diasIbc
     *            - Objeto que contiene el IBC y los d&iacute;as
     *            correspondientes del cotizante.
     * @param cotizante
     *            - Objeto que contiene los datos del cotizante.
     * @throws ApplicationException
     */
    @Override
    public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIbc, PlanillaCotizanteDTO cotizante)
            throws ApplicationException {
        // The contribution follows the social security rule applied to the given days and IBC.
        return calcularCotizacionSeguridadSocial(diasIbc, cotizante);
    }

    /*
     * (non-Javadoc)
     * 
     * @see 
     * com.welvenex.pla.biz.calculator.SubsistemaCalculator#calcularDias(com.
     * ach.pla.biz.transfer.PlanillaCotizanteDTO)
     */
    @Override
    public Integer calcularDias(PlanillaCotizanteDTO cotizante) throws ApplicationException {
        // The pension days must already be set on the cotizante, since they are returned as they
        // are.
        return cotizante.getNroDiasPension();
    }

    @Override
    public BigDecimal calcularIBC(PlanillaCotizanteDTO cotizante) throws ApplicationException {
        // The pension IBC must be computed before this calculator runs; it is returned without
        // changes.
        return cotizante.getIbcPension();
    }
}
