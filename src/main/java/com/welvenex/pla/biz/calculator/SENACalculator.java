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
 * Clase que permite el calculo de la cotizacion de un registro para un periodo.
 *
 */
public class SENACalculator extends SubsistemaCalculator {

	/**
	 * Constructor
	 * @param smmlv
	 * @param nroMinimoSmmlvs
	 * @param nroMaximoSmmlvs
	 */
	public SENACalculator(BigDecimal smmlv,
			BigDecimal nroMinimoSmmlvs,
			BigDecimal nroMaximoSmmlvs) {
		super(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs );
	}

	/**
	 * Calcula los dias de cotizacion a SENA para un cotizante
	 * @param cotizante Cotizante
	 * @param idTpAportante Tipo de aportante de la planilla
	 * @return Numero de dias de cotizacion a SENA, depende de si tienen ó no obligatoriedad de CAJA DE COMPENSACION
	 * @throws ApplicationException
	 */
	public Integer calcularDias(PlanillaCotizanteDTO cotizante, Integer idTpAportante) throws ApplicationException{
		//Obligatoriedad del cotizante para Caja de compensacion familiar (CCF)
		ObligatoriedadDTO oblCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		boolean aplicaCCF = false;
		
		if(oblCCF != null) {
			// Only obligation types R and O count as having family compensation fund (CCF)
			// coverage; a missing obligation means none.
			if(oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.R) || 
					oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.O)) {
				aplicaCCF = true;
			}
		}
		
		int dias = 0;

		// Non-cooperative contributors with CCF obligation take SENA days from the CCF
		// calculation; everyone else uses the general parafiscal day count.
		if(!idTpAportante.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante()) && aplicaCCF){
			CajaCompensacionCalculator ccfCalc = new CajaCompensacionCalculator(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
			dias = ccfCalc.calcularDias(cotizante);

		}
		else{
			dias = calcularDiasParafiscales(cotizante);
		}

		return dias;
	}
	
	/**
	 * Calcula el salario por variaciones transitorias de salario (VST)
	 * @param novedadVST Novedad de tipo VST apartir de la cual
	 * se calculara el IBC de la novedad.
	 * @param salario Salario efectivo del cotizante.
	 * @param sumarNovedades Indica si se debe sumar, aparte del calculo,
	 * el nuevo salario de cada variacion.
	 * @return Salario total calculado segun la novedad.
	 */
	private BigDecimal calcularSalarioVST(NovedadDTO novedadVST, BigDecimal salario, boolean sumarNovedades){

		BigDecimal totSalVST = new BigDecimal(0);
		BigDecimal tempo = new BigDecimal(0);
		BigDecimal periodoEstandar = new BigDecimal(30);

		BigDecimal salVST = salario;

		// Each variation counts its inclusive days over a 30-day period; salary 900,000 over days
		// 1..10 gives 300,000.
		for (VariacionSalarioVO var : novedadVST.getVariacionesVST()) {

			int dias = (var.getDiaFinal().intValue() - var.getDiaInicial().intValue()) + 1;

			// When sumarNovedades is true, each variation's new salary is added in full on top of
			// the prorated part.
			if (sumarNovedades) {
				// Only the whole part of the new salary is used, because longValue drops any
				// decimals.
				tempo = (salVST.multiply(new BigDecimal(dias), CotizanteCalculator.CONFIGURACION_PRECISION)).divide(periodoEstandar, CotizanteCalculator.CONFIGURACION_PRECISION).
				add(new BigDecimal(var.getNuevoSalario().longValue()));
			} else {
				tempo = (salVST.multiply(new BigDecimal(dias), CotizanteCalculator.CONFIGURACION_PRECISION)).divide(periodoEstandar, CotizanteCalculator.CONFIGURACION_PRECISION); 
			}

			totSalVST = totSalVST.add(tempo);
		}

		return totSalVST;
	}

	/**
	 * Calcula el IBC de SENA para un cotizante.
	 * Si el cotizante tiene obligatoriedad de caja de compensacion y el aportante no es cooperativa,
	 * se usa el calculo de caja de compensacion.
	 * Retorna un arreglo donde la posicion cero corresponde al IBC sin redondeo y 
	 * la posicion uno corresponde al IBC con redondeo.
	 * @param dias Numero de dias de cotizacion a usar para calcular el IBC
	 */
	public BigDecimal[] calcularIBC(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Integer dias, Calendar periodo, boolean isPlanillaX) throws ApplicationException{
		BigDecimal[] resultado = null;
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;
		ObligatoriedadDTO oblCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);

		boolean topesIguales = false;

		if (isTopesIguales()) {
			topesIguales = true;
		}

		boolean aplicaCCF = false;
		
		if(oblCCF != null) {
			if(oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.R) || 
					oblCCF.getTpObligatoriedad().equals(TipoObligatoriedadType.O)) {
				aplicaCCF = true;
			}
		}

		//Calculo del IBC
		if(!idTpAportante.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante()) && aplicaCCF){
			CajaCompensacionCalculator ccfCalc = new CajaCompensacionCalculator(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
			resultado = ccfCalc.calcularIBC(cotizante, dias, periodo, isPlanillaX);
		}
		else{
			BigDecimal totalNovedad;
			boolean sumarNovedades = false;

			/*No se suman las novedades si el tipo de aportante de la planilla es cooperativa
			 * y el cotizante de la planilla es Cooperado.
			 */
			if (!idTpAportante.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante()) ||
					!cotizante.getCodTipoCotizante().equalsIgnoreCase(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())) {
				sumarNovedades = true;
			}

			//IBC de las novedades
			if (cotizante.getNovedades() != null && !isPlanillaX) {
				for (NovedadDTO novedad : cotizante.getNovedades()) {
					totalNovedad = null;

					//Salario por variaciones de salario (VSP y VST)
					switch (novedad.getTipoNovedad()) {
					case VSPVariacionPermanenteDeSalario:
						totalNovedad = calcularSalarioVSP(novedad);
						break;
					case VSTVariacionTransitoriaDeSalario:
						totalNovedad = calcularSalarioVST(novedad, cotizante.getSalarioEfectivo(), sumarNovedades);
						break;
					}

					if (totalNovedad != null) {
						ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(totalNovedad);
					}
				}
			}

			//IBC por el salario basico segun su tipo de contrato
			BigDecimal salarioBasico=null;
			
			// Base salary is always added here, unlike RiesgoCalculator, which adds it only for
			// contributors counted by worked days.
			if(!isPlanillaX){
				salarioBasico = calcularSalarioBasico(cotizante);
			}else{
				salarioBasico = calcularSalarioBasicoPlanillaX(cotizante, dias);
			}
			
			ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(salarioBasico);

			resultado = new BigDecimal[2];

			ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);

			//IBC sin redondeo
			if (topesIguales) {
				resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
			} else {
				resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
			}

			//IBC Redondeado
			resultado[1] = redondearIBCAjustesCalculosParafiscales(ibcCalculadoSinRedondeo, dias, topesIguales, false);
		}


		return resultado;
	}

	/**
	 * Calcula el IBC de un cotizante solo para las novedades SLN y COM.
	 * Retorna un arreglo donde la posicion cero corresponde al IBC sin redondeo y 
	 * la posicion uno corresponde al IBC con redondeo.
	 * @param dias Numero de dias de cotizacion a usar para calcular el IBC
	 */
	public BigDecimal[] calcularIBC_SLN_COM(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Integer dias) throws ApplicationException{
		BigDecimal[] resultado = null;
		BigDecimal ibcCalculadoSinRedondeo = BigDecimal.ZERO;

		// topesIguales is never set here, so the unrounded result is always the truncated sum of
		// SLN and COM amounts.
		boolean topesIguales = false;

		//IBC de las novedades
		BigDecimal totalNovedad;
		// No null check here: a cotizante without a novelties list fails this loop.
		for (NovedadDTO novedad : cotizante.getNovedades()) {
			totalNovedad = null;

			switch (novedad.getTipoNovedad()) {
			case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				totalNovedad = super.calcularIBC_SLN(novedad);
				break;
			case COMComision:
				totalNovedad = super.calcularIBC_COM(novedad);
				break;
			}

			if (totalNovedad != null) {
				ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.add(totalNovedad);
			}
		}

		resultado = new BigDecimal[2];

		ibcCalculadoSinRedondeo = ibcCalculadoSinRedondeo.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN);

		//IBC sin redondeo
		if (topesIguales) {
			resultado[0] = obtenerMinimoIBCSinRedondeaoParafiscales(dias).setScale(0, RoundingMode.DOWN);
		} else {
			resultado[0] = ibcCalculadoSinRedondeo.setScale(0, RoundingMode.DOWN);
		}

		//IBC Redondeado
		resultado[1] = redondearIBCAjustesCalculosParafiscales(ibcCalculadoSinRedondeo, dias, topesIguales, true);

		return resultado;
	}
	
	/**
	 * Calcula la cotizacion de un registro
	 * @param diasIBC Datos de los dias e IBC del registro
	 * @param cotizante Cotizante
	 * @return Retorna la cotizacion
	 * @throws ApplicationException
	 */
	public BigDecimal calcularCotizacion(OpcionDiasIBCVO diasIBC,	PlanillaCotizanteDTO cotizante) throws ApplicationException {
		return calcularCotizacionParafiscales(diasIBC, cotizante);
	}
	
	/**
	 * Calcula la cotizacion, sin efectuar redondeos
	 * 
	 * @param diasIBC
	 * @param consultarIbcsEspeciales
	 * @throws ApplicationException
	 */
	@Override
	public BigDecimal calcularCotizacionSinRedondeo(OpcionDiasIBCVO diasIBC, boolean consultarIbcsEspeciales) throws ApplicationException {
		return calcularCotizacionParafiscalesSinRedondeo(diasIBC, consultarIbcsEspeciales);
	}

	/**
	 * Calcula la cotizacion, sin efectuar redondeos
	 * 
	 * @param diasIBC
	 */
	@Override
	public BigDecimal calcularCotizacionSinRedondeo(OpcionDiasIBCVO diasIBC) throws ApplicationException {
		return calcularCotizacionParafiscalesSinRedondeo(diasIBC);
	}
}
