package com.welvenex.pla.biz.util;

import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.constants.PlanillaConstantes;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Reglas de redondeo de la liquidacion PILA (Decreto 1990 de 2016): el IBC se ajusta al peso
 * superior y los aportes al multiplo de 100 superior. El IBC se trunca antes a
 * PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC decimales, para que un residuo de la division
 * entre 30 no lo suba un peso.
 */
public class Redondeador {

	/**
	 * Cien pesos, la unidad a la que se redondean los aportes.
	 */
	private static final BigDecimal CIEN = new BigDecimal(100);

	/**
	 * Dias de un mes de cotizacion.
	 */
	private static final BigDecimal DIAS_MES = new BigDecimal(30);

	/**
	 * Redondea un IBC al peso superior: 344727.50 y 344727.01 dan 344728, pero 344727.004 da
	 * 344727 (se trunca primero a los decimales del IBC).
	 * 
	 * @param ibc el IBC sin redondear
	 * @param ibcMinimo el menor valor que puede dar; cero si no hay minimo
	 * @return el IBC en pesos enteros, no menor que ibcMinimo
	 */
	public BigDecimal redondearIBC(BigDecimal ibc, BigDecimal ibcMinimo) {
		BigDecimal resultado = ibc.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC.intValue(), RoundingMode.DOWN)
				.setScale(0, RoundingMode.CEILING);
		if (resultado.compareTo(ibcMinimo) < 0) {
			resultado = ibcMinimo.setScale(0, RoundingMode.CEILING);
		}
		return resultado;
	}

	/**
	 * Redondea un valor al multiplo de 100 superior: 2050.40 da 2100 y 2000 queda en 2000.
	 * 
	 * @param valor el valor a redondear
	 * @return el valor redondeado, sin decimales
	 */
	public BigDecimal redondearACientosHaciaArriba(BigDecimal valor) {
		return valor.divide(CIEN, 0, RoundingMode.CEILING).multiply(CIEN);
	}

	/**
	 * Redondea un aporte voluntario a pension al multiplo de 100 superior.
	 * 
	 * @param aporte el aporte en pesos
	 * @return el aporte redondeado
	 */
	public Long redondearAporteVoluntario(Long aporte) {
		return Long.valueOf(redondearACientosHaciaArriba(new BigDecimal(aporte.longValue())).longValue());
	}

	/**
	 * Calcula el tope maximo del IBC: smmlv * cantidadMaximaSmmlv. Para un dependiente de la NR415
	 * el tope es proporcional a los dias cotizados (su IBC sale del salario de esos dias); para los
	 * demas es el del mes. El tope se trunca al peso, para no superarlo al redondear.
	 * 
	 * @param smmlv salario minimo del periodo
	 * @param cantidadMaximaSmmlv cantidad de SMMLV del tope (25 en pension y salud)
	 * @param dias dias cotizados
	 * @param isCzteDependienteNR415 si el cotizante es dependiente segun la NR415
	 * @return el tope en pesos enteros
	 */
	public BigDecimal calcularMaximoIBC(BigDecimal smmlv, BigDecimal cantidadMaximaSmmlv, Integer dias,
			boolean isCzteDependienteNR415) {
		BigDecimal tope = smmlv.multiply(cantidadMaximaSmmlv, CotizanteCalculator.CONFIGURACION_PRECISION);
		if (isCzteDependienteNR415) {
			// Se multiplica antes de dividir: 25 SMMLV de 1.300.000 por 15 dias da 16.250.000 exactos.
			tope = tope.multiply(new BigDecimal(dias.intValue()), CotizanteCalculator.CONFIGURACION_PRECISION)
					.divide(DIAS_MES, CotizanteCalculator.CONFIGURACION_PRECISION);
		}
		return tope.setScale(0, RoundingMode.DOWN);
	}
}
