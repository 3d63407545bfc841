package com.welvenex.pla.biz.calculator;

import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;

/**
 * Esta clase<code>FSPSolidaridadCalculator</code> permite realizar el c&aacute;lculo del FSP Solidaridad.
 * <p>
 * <b>Funci&oacute;n:</b> implementar las reglas de negocio para realizar el c&aacute;lculo del FSP Solidaridad.<br>
 * 
 */
public class FSPSolidaridadCalculator extends SubsistemaCalculator {

    /**
     * Constructor de la clase que permite inicilizar su valores para el
     * c&aacute;lculo del componente FSP Solidaridad.
     * 
     * @param smmlv
     *            - Parametro que especifica el valor del salario m&iacute;nimo
     *            legal mensual vigente.
     * @param nroMinimoSmmlvs
     *            - Par&aacute;metro de configuraci&oacute;n que especifica el
     *            n&uacute;mero m&iacute;nimo de SMMLVs.
     * @param nroMaximoSmmlvs
     *            - Par&aacute;metro de configuraci&oacute;n que especifica el
     *            n&uacute;mero m&aacute;ximo de SMMLVs.
     */
    public FSPSolidaridadCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {
        // FSP Solidaridad takes its days and IBC from the pension values instead of computing its
        // own.
        super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
    }

    /*
     * (non-Javadoc)
     * 
     * @see 
     * com.welvenex.pla.biz.calculator.SubsistemaCalculator#calcularCotizacion
     * (com.welvenex.pla.biz.model.OpcionDiasIBCVO,
     * com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO)
     */
    @Override
    public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC, PlanillaCotizanteDTO cotizante)
            throws ApplicationException {
        // FSP uses the social security contribution rule, not the parafiscales one.
        return calcularCotizacionSeguridadSocial(diasIBC, cotizante);
    }

    @Override
    public Integer calcularDias(PlanillaCotizanteDTO cotizante) throws ApplicationException {
        // Days come straight from pension, so both stay equal to the pension days.
        return cotizante.getNroDiasPension();
    }

    @Override
    public BigDecimal calcularIBC(PlanillaCotizanteDTO cotizante) throws ApplicationException {
        // The IBC is the pension IBC as already computed, with no recalculation or rounding here.
        return cotizante.getIbcPension();
    }

}
