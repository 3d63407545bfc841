/*
 * Computes the ICBF days, contribution base (IBC) and contribution for one contributor on a
 * payroll form. Days and IBC come from a CajaCompensacionCalculator when the contributor has a CCF
 * obligation of type R or O and the aportante is not a worker cooperative. In every other case
 * they come from the inherited parafiscal rules. On that path the IBC adds salary-variation
 * novelties to the basic salary, truncates the sum, and returns the whole-number base with its
 * rounded counterpart.
 */
package com.welvenex.pla.biz.calculator;

import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * <b>Descripcion:<b> Calculadora de Cotizaciones del subsistema ICBF.
 */
public class ICBFCalculator extends SubsistemaCalculator {
	
	public ICBFCalculator(BigDecimal smmlv, BigDecimal nroMinimoSmmlvs, BigDecimal nroMaximoSmmlvs) {
		super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
	}
	
	/**
	 * calcularIBC repeats the same CCF decision, so the two must stay in step or the days and the
	 * IBC would come from different subsystems.
	 */
	public Integer calcularDias(PlanillaCotizanteDTO cotizante, Integer idTpAportante) throws ApplicationException
	{
		/**
		 * SI TIENE OBLIGATORIEDAD CCF Y NO ES COOPERATIVA, SE APLICAN LOS DIAS DE CCF;
		 * EN OTRO CASO SE APLICAN LOS DIAS DE PARAFISCALES
		 */
		
		ObligatoriedadDTO oblCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		boolean aplicaCCF = false;
		
		// A missing CCF obligation, or any type other than R or O, keeps the parafiscal path.
		if (oblCCF != null && (oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.R) || oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.O)))
		{
			aplicaCCF = true;
		}

		int dias = 0;
		
		if(!idTpAportante.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante()) && aplicaCCF)
		{
			// A new CCF calculator is built on each call from this calculator's minimum wage and
			// limits, so both subsystems apply the same bounds.
			CajaCompensacionCalculator ccfCalc = new CajaCompensacionCalculator(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
			dias = ccfCalc.calcularDias(cotizante);
		}
		else
		{
			dias = calcularDiasParafiscales(cotizante);
		}
		
		return dias;
	}
		

	/**
	 * Prorates the salary over a 30-day period for each transitory variation and sums the parts.
	 * When sumarNovedades is true, each part also adds the variation's new salary through
	 * longValue. Example: salario 900000 over days 1 to 10 gives 900000 × 10 / 30 = 300000, and a
	 * new salary of 50000 makes it 350000.
	 */
	private BigDecimal calcularSalarioVST(NovedadDTO novedadVST, BigDecimal salario, boolean sumarNovedades) {
		BigDecimal totSalVST = new BigDecimal(0);
		BigDecimal temp = new BigDecimal(0);
		BigDecimal periodoSubsidio = new BigDecimal(30);
		
		// salaux is never reassigned, so every variation is prorated from the same incoming
		// salary, not from the previous variation's result.
		BigDecimal salaux = salario;
		
		for (VariacionSalarioVO counter_vst : novedadVST.getVariacionesVST()) {
			// Both end days count, so a variation from day 5 to day 5 spans one day.
			int numDias = counter_vst.getDiaFinal()-counter_vst.getDiaInicial() + 1;
			
			if (sumarNovedades) {
				temp =
						(salaux.multiply(new BigDecimal(numDias), CotizanteCalculator.CONFIGURACION_PRECISION))
						.divide(periodoSubsidio, CotizanteCalculator.CONFIGURACION_PRECISION)
						.add(new BigDecimal(counter_vst.getNuevoSalario().longValue()));
			} else {
				temp =
						(salaux.multiply(new BigDecimal(numDias), CotizanteCalculator.CONFIGURACION_PRECISION))
						.divide(periodoSubsidio, CotizanteCalculator.CONFIGURACION_PRECISION);
			}
			
			totSalVST = totSalVST.add(temp);
		}
		
		return totSalVST;
	}
	
	/**
	 * When the CCF rule applies, the CCF calculator's array is returned as is. Otherwise index 0
	 * holds the whole-number base and index 1 the base adjusted by
	 * redondearIBCAjustesCalculosParafiscales.
	 */
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Integer dias, Calendar periodo, boolean isPlanillaX) throws ApplicationException
	{
		BigDecimal[] resultado = null;		
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;

		boolean topesIguales=false;
		// When the lower and upper limits match, index 0 becomes the minimum IBC for the days
		// instead of the computed sum.
		if(isTopesIguales())
			topesIguales = true;
		
		ObligatoriedadDTO oblCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		boolean aplicaCCF = false;
		
		if (oblCCF != null && (oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.R) || oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.O)))
		{
			aplicaCCF = true;
		}
		
		//CCF PARA REDONDEOS
		if(!idTpAportante.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante()) && aplicaCCF)	{

			CajaCompensacionCalculator ccfCalc = new CajaCompensacionCalculator(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
			resultado = ccfCalc.calcularIBC(cotizante, dias, periodo, isPlanillaX);
		}else{
			
			// SI ES COOPERATIVA Y TC-31: NO SUMAR NOV, SI NO SI
			boolean sumarNovedades  = false;
			// Novelties are added to the prorated salary in every case except a worker cooperative
			// reporting a TC-31 contributor.
			if(!idTpAportante.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante()) || !cotizante.getCodTipoCotizante().equalsIgnoreCase(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())){
				sumarNovedades = true;			
			}
			
			// For planilla X, novelties are skipped entirely and the basic salary is computed from
			// the days instead.
			if (cotizante.getNovedades() != null && !isPlanillaX)
			{
				for(NovedadDTO novedad : cotizante.getNovedades())
				{
					BigDecimal totalNovedad = null;
					
					// Only VSP and VST novelties change the base; any other type leaves
					// totalNovedad null and adds nothing.
					switch (novedad.getTipoNovedad()){
						
						case VSPVariacionPermanenteDeSalario:
							totalNovedad = calcularSalarioVSP(novedad);
							break;
							
						case VSTVariacionTransitoriaDeSalario:
							totalNovedad = calcularSalarioVST(novedad, cotizante.getSalarioEfectivo(), sumarNovedades);
							break;
							
						default:
							break;
					}
					
					if (totalNovedad != null) {
									
						ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(totalNovedad);
					}
				
				}
			}
			
			BigDecimal salBasico = null;

			if(!isPlanillaX)
			{
				salBasico = calcularSalarioBasico(cotizante);
			}else{
				salBasico = calcularSalarioBasicoPlanillaX(cotizante, dias);
			}
						
			ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(salBasico);
			
			resultado = new BigDecimal[2];
			//Redondea y setea
			ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC, RoundingMode.DOWN);
			
			// The sum is first truncated to CANTIDAD_DECIMALES_TRUNCAR_IBC decimals and then to
			// zero, so 1234567.89 becomes 1234567 and is never rounded up.
			if(topesIguales) {
				resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);		
			}else {
				resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
			}
			// The truncated sum, not the whole-number one, is passed on. The last argument is
			// false here and true in calcularIBC_SLN_COM, the only difference between the two
			// rounding calls.
			resultado[1] = redondearIBCAjustesCalculosParafiscales(ibcCalculadoSinRedondeo, dias, topesIguales, false);
		}
		return resultado;
	}
		
	/**
	 * Sums only the SLN and COM novelties through the inherited calculators, with no basic salary
	 * and no CCF branch. The novelty list must be non-null, since it is iterated without a check.
	 */
	public BigDecimal[] calcularIBC_SLN_COM(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Integer dias)	throws ApplicationException	{
		
		BigDecimal[] resultado = null;		
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;

		boolean topesIguales=false;
		for (NovedadDTO novedad : cotizante.getNovedades()){

			BigDecimal totalNovedad = null;
			
			switch (novedad.getTipoNovedad()){
			
			case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				totalNovedad = super.calcularIBC_SLN(novedad);
				break;
				
			case COMComision:
				totalNovedad = super.calcularIBC_COM(novedad);
				break;
			
			default:
				
				break;
			}
			
			if (totalNovedad != null) {
							
				ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(totalNovedad);
			}

			
		}
		
		resultado = new BigDecimal[2];
		//Redondea y setea
		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC, RoundingMode.DOWN);
		// topesIguales is never set in this method, so index 0 is always the truncated sum.
		if(topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);		
		}else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		}
		resultado[1] = redondearIBCAjustesCalculosParafiscales(ibcCalculadoSinRedondeo, dias, topesIguales, true);
		
		return resultado;
	}
	
	/**
	 * Delegates to the inherited parafiscal contribution, with no CCF branch of the kind used for
	 * days and IBC.
	 */
	public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC, PlanillaCotizanteDTO cotizante) throws ApplicationException
	{
		return calcularCotizacionParafiscales(diasIBC, cotizante);
		
	}
	
}
