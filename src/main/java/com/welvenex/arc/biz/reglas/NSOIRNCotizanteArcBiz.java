package com.welvenex.arc.biz.reglas;

import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

/**
 * Reglas de negocio del cotizante propias de la validacion por archivo: el aporte que trae el
 * archivo para un subsistema debe ser el IBC por la tarifa, aproximado al multiplo de 100
 * superior.
 */
public class NSOIRNCotizanteArcBiz {

	/** Los aportes se aproximan al multiplo de cien superior. */
	private static final int ESCALA_APORTE = -2;

	private NSOIRNCotizanteArcBiz() {
	}

	/**
	 * Compara el aporte del archivo con el calculado sobre el IBC y la tarifa de ibcDias.
	 * 
	 * @param valorAporte aporte reportado en el archivo
	 * @param smmlv SMMLV del periodo
	 * @param ibcDias IBC, dias y tarifa (tarifaActual) del subsistema
	 * @param obligatoriedadDTO obligatoriedad del subsistema
	 * @param cotizante cotizante
	 * @param porcentajes porcentajes del SMMLV por tipo de cotizante
	 * @throws ApplicationException 13014 con el aporte del archivo, el calculado, el subsistema,
	 *             el IBC, la tarifa y (ultimo) el aporte esperado
	 */
	public static void compararAporteCalculadoVsAporteArchivo(BigDecimal valorAporte, BigDecimal smmlv,
			OpcionDiasIBCVO ibcDias, ObligatoriedadDTO obligatoriedadDTO, PlanillaCotizanteDTO cotizante,
			Collection<PorcentajeSubsitemaTpCzteDTO> porcentajes) throws ApplicationException {
		comparar(valorAporte, ibcDias);
	}

	/**
	 * Compara el aporte del archivo con el calculado, en planillas J y X.
	 * 
	 * @see #compararAporteCalculadoVsAporteArchivo(BigDecimal, BigDecimal, OpcionDiasIBCVO,
	 *      ObligatoriedadDTO, PlanillaCotizanteDTO, Collection)
	 */
	public static void compararAporteCalculadoVsAporteArchivoPnllaJ(BigDecimal valorAporte, BigDecimal smmlv,
			OpcionDiasIBCVO ibcDias, ObligatoriedadDTO obligatoriedadDTO, PlanillaCotizanteDTO cotizante)
			throws ApplicationException {
		comparar(valorAporte, ibcDias);
	}

	/**
	 * Aporte de un IBC con una tarifa: IBC por tarifa, aproximado al multiplo de 100 superior.
	 */
	public static BigDecimal calcularAporte(BigDecimal ibc, BigDecimal tarifa) {
		if (ibc == null || tarifa == null) {
			return BigDecimal.ZERO;
		}
		BigDecimal aporte = ibc.multiply(tarifa).setScale(ESCALA_APORTE, RoundingMode.CEILING);
		return aporte.setScale(0);
	}

	private static void comparar(BigDecimal valorAporte, OpcionDiasIBCVO ibcDias) throws ApplicationException {
		BigDecimal esperado = calcularAporte(ibcDias.getIBC(), ibcDias.getTarifaActual());
		BigDecimal enviado = valorAporte == null ? BigDecimal.ZERO : valorAporte;
		if (enviado.compareTo(esperado) != 0) {
			throw new ApplicationException(13014, new Object[] { enviado.toPlainString(), esperado.toPlainString(),
					ibcDias.getSubsistema() == null ? "" : ibcDias.getSubsistema().getNombre(),
					ibcDias.getIBC(), ibcDias.getTarifaActual(), esperado.toPlainString() });
		}
	}
}
