package com.welvenex.pla.biz.mngr.totalizador;

import com.welvenex.pla.biz.transfer.AplicadorMoraDesconectadoDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalEsapDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalIcbfDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalMinEducacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSenaDTO;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * <p>
 * <b>Descripción: Crea los dto de totales de una planilla con sus acumuladores en cero (valores en
 * BigDecimal.ZERO, conteos en 0 y sin marca de archivo de salida), listos para que
 * {@link TotalizadorCotizantes} les sume los cotizantes. Los intereses de mora quedan sin valor:
 * los fija {@link TotalizadorPlanillaAplicadorMora}.</b>
 * </p>
 */
public class TotalizadorCreacionDeObjetos {

	/**
	 * Constructor normal.
	 */
	public TotalizadorCreacionDeObjetos() {
	}

	/**
	 * Constructor para la totalización con la mora desconectada; los totales se crean igual que
	 * con el constructor normal.
	 * 
	 * @param moraDesconectado datos precargados de la mora
	 */
	public TotalizadorCreacionDeObjetos(AplicadorMoraDesconectadoDTO moraDesconectado) {
	}

	/**
	 * Crea el total de pensión de una administradora.
	 * 
	 * @param codigoAdministradora código de la administradora de pensión
	 * @param isPreliquidacion true si es una preliquidación (no cambia los valores iniciales)
	 * @return el total en cero
	 */
	public PlanillaTotalPensionDTO crearPlanillaTotalPensionDTO(String codigoAdministradora, boolean isPreliquidacion) {
		PlanillaTotalPensionDTO total = new PlanillaTotalPensionDTO();
		total.setVlrTotalCotizacionObligacionesReportadas(BigDecimal.ZERO);
		total.setVlrTotalCotizacionVoluntariaReportadas(BigDecimal.ZERO);
		total.setVlrTotalCotizacionVoluntariaAportante(BigDecimal.ZERO);
		total.setVlrAporteFondoSolidaridadSubCtaSolidaridad(BigDecimal.ZERO);
		total.setVlrAporteFondoSolidaridadSubCtaSubsistencia(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}

	/**
	 * Crea el total de salud de una administradora.
	 * 
	 * @param codigoAdministradora código de la administradora de salud
	 * @param isPreliquidacion true si es una preliquidación (no cambia los valores iniciales)
	 * @return el total en cero, con el código de la administradora
	 */
	public PlanillaTotalSaludDTO crearPlanillaTotalSaludDTO(String codigoAdministradora, boolean isPreliquidacion) {
		PlanillaTotalSaludDTO total = new PlanillaTotalSaludDTO();
		total.setCodigoAdministradoraSalud(codigoAdministradora);
		total.setVlrTotalCotizacionObligacionesAportadas(BigDecimal.ZERO);
		total.setVlrTotalUPCAdicionalesAportadas(BigDecimal.ZERO);
		total.setVlrTotalIncapacidadesPagadas(BigDecimal.ZERO);
		total.setVlrTotalLicensiaMaternidad(BigDecimal.ZERO);
		total.setVlrSaldoFavorPeriodoAnteriorObligatorio(BigDecimal.ZERO);
		total.setVlrSaldoFavorPeriodoAnteriorUPC(BigDecimal.ZERO);
		total.setTotalDescuentos(BigDecimal.ZERO);
		total.setSumatoriaIbcFosyga(BigDecimal.ZERO);
		total.setVlrPagarFosyga(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}

	/**
	 * Crea el total de riesgos laborales de una administradora.
	 * 
	 * @param codigoAdministradora código de la administradora de riesgos
	 * @param isPreliquidacion true si es una preliquidación (no cambia los valores iniciales)
	 * @return el total en cero
	 */
	public PlanillaTotalRiesgosProfesionalesDTO crearPlanillaTotalARPDTO(String codigoAdministradora, boolean isPreliquidacion) {
		PlanillaTotalRiesgosProfesionalesDTO total = new PlanillaTotalRiesgosProfesionalesDTO();
		total.setVlrTotalCotizacionReportada(BigDecimal.ZERO);
		total.setVlrTotalIncapacidadesPagadas(BigDecimal.ZERO);
		total.setVlrAportesPagadosOtrosSistemas(BigDecimal.ZERO);
		total.setVlrSaldoPeriodoAnterior(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}

	/**
	 * Crea el total de una caja de compensación.
	 * 
	 * @param codigoAdministradora código de la caja
	 * @param isPreliquidacion true si es una preliquidación (no cambia los valores iniciales)
	 * @return el total en cero
	 */
	public PlanillaTotalCajaCompensacionDTO crearPlanillaTotalCCFDTO(String codigoAdministradora, boolean isPreliquidacion) {
		PlanillaTotalCajaCompensacionDTO total = new PlanillaTotalCajaCompensacionDTO();
		total.setVlrAportesACCF(BigDecimal.ZERO);
		total.setTotalAfiliadosCCF(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}

	/**
	 * Crea el total del SENA de la planilla.
	 * 
	 * @param periodoSalud periodo de salud de la planilla (no cambia los valores iniciales)
	 * @return el total en cero
	 */
	public PlanillaTotalSenaDTO crearPlanillaTotalSenaDTO(Calendar periodoSalud) {
		PlanillaTotalSenaDTO total = new PlanillaTotalSenaDTO();
		total.setVlrAportesParafiscales(BigDecimal.ZERO);
		total.setNumeroPersonas(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}

	/**
	 * Crea el total del ICBF de la planilla.
	 * 
	 * @param periodoSalud periodo de salud de la planilla (no cambia los valores iniciales)
	 * @return el total en cero
	 */
	public PlanillaTotalIcbfDTO crearPlanillaTotalIcbfDTO(Calendar periodoSalud) {
		PlanillaTotalIcbfDTO total = new PlanillaTotalIcbfDTO();
		total.setVlrAportes(BigDecimal.ZERO);
		total.setNumeroPersonas(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}

	/**
	 * Crea el total de la ESAP de la planilla.
	 * 
	 * @param periodoSalud periodo de salud de la planilla (no cambia los valores iniciales)
	 * @return el total en cero
	 */
	public PlanillaTotalEsapDTO crearPlanillaTotalEsapDTO(Calendar periodoSalud) {
		PlanillaTotalEsapDTO total = new PlanillaTotalEsapDTO();
		total.setVlrPagar(BigDecimal.ZERO);
		total.setNumeroPersonas(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}

	/**
	 * Crea el total del Ministerio de Educación Nacional de la planilla.
	 * 
	 * @param periodoSalud periodo de salud de la planilla (no cambia los valores iniciales)
	 * @return el total en cero
	 */
	public PlanillaTotalMinEducacionDTO crearPlanillaTotalMENDTO(Calendar periodoSalud) {
		PlanillaTotalMinEducacionDTO total = new PlanillaTotalMinEducacionDTO();
		total.setVlrPagar(BigDecimal.ZERO);
		total.setNumeroPersonas(0L);
		total.setTotalAfiliadosNoRepetidosAdministradora(0L);
		total.setAplicaGenerarAS(0);
		return total;
	}
}
