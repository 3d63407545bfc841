/*
 * Holds the riesgos laborales totals of one administradora as plain fields, filled through setters
 * and read through getters, and derives a net contribution from four of the amounts.
 * getVlrNetoAportesCotizacionConDescuentos reads the fields on each call and stores nothing, so
 * its result always follows the latest setter calls. The authorization and form numbers, the
 * affiliate counts, the mora values and the flag are carried as given and take no part in that
 * total. Any field that is never set stays null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de riesgos laborales de una planilla para una administradora: cotizaciones,
 * incapacidades, aportes pagados a otros sistemas, saldo a favor, afiliados e intereses de mora.
 */
public class PlanillaTotalRiesgosProfesionalesDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal vlrTotalCotizacionReportada;
	/**
	 * Kept as text exactly as set; no format or length is checked, and it enters no computation.
	 */
	private String numeroAutorizacionPagoIncapacidades;
	private BigDecimal vlrTotalIncapacidadesPagadas;
	private BigDecimal vlrAportesPagadosOtrosSistemas;
	private String numeroFormularioUnico;
	private BigDecimal vlrSaldoPeriodoAnterior;
	/**
	 * These are two separate counts, one of all affiliates and one of those not repeated; nothing
	 * here checks that the second is at most the first, and neither enters the net total.
	 */
	private Long totalAfiliadosAdministradora;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * The mora interest and totalMora are only carried. The net total below neither adds nor
	 * subtracts them, and nothing here checks that totalMora matches the interest, so a total to
	 * pay that needs mora has to add it separately.
	 */
	private BigDecimal valorInteresMoraLiquidacionObligatoria;
	private BigDecimal totalMora;
	private Integer aplicaGenerarAS;
	private Integer numeroDiasMoraLiquidados;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getVlrTotalCotizacionReportada(){
		return vlrTotalCotizacionReportada;
	}

	public String getNumeroAutorizacionPagoIncapacidades(){
		return numeroAutorizacionPagoIncapacidades;
	}

	public BigDecimal getVlrTotalIncapacidadesPagadas(){
		return vlrTotalIncapacidadesPagadas;
	}

	public BigDecimal getVlrAportesPagadosOtrosSistemas(){
		return vlrAportesPagadosOtrosSistemas;
	}

	public String getNumeroFormularioUnico(){
		return numeroFormularioUnico;
	}

	public BigDecimal getVlrSaldoPeriodoAnterior(){
		return vlrSaldoPeriodoAnterior;
	}

	public Long getTotalAfiliadosAdministradora(){
		return totalAfiliadosAdministradora;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora(){
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getValorInteresMoraLiquidacionObligatoria(){
		return valorInteresMoraLiquidacionObligatoria;
	}

	public BigDecimal getTotalMora(){
		return totalMora;
	}

	public Integer getAplicaGenerarAS(){
		return aplicaGenerarAS;
	}

	public Integer getNumeroDiasMoraLiquidados(){
		return numeroDiasMoraLiquidados;
	}

	public void setVlrTotalCotizacionReportada(BigDecimal val){
		vlrTotalCotizacionReportada = val;
	}

	public void setNumeroAutorizacionPagoIncapacidades(String val){
		numeroAutorizacionPagoIncapacidades = val;
	}

	public void setVlrTotalIncapacidadesPagadas(BigDecimal val){
		vlrTotalIncapacidadesPagadas = val;
	}

	public void setVlrAportesPagadosOtrosSistemas(BigDecimal val){
		vlrAportesPagadosOtrosSistemas = val;
	}

	public void setNumeroFormularioUnico(String val){
		numeroFormularioUnico = val;
	}

	public void setVlrSaldoPeriodoAnterior(BigDecimal val){
		vlrSaldoPeriodoAnterior = val;
	}

	public void setTotalAfiliadosAdministradora(Long val){
		totalAfiliadosAdministradora = val;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long val){
		totalAfiliadosNoRepetidosAdministradora = val;
	}

	public void setValorInteresMoraLiquidacionObligatoria(BigDecimal val){
		valorInteresMoraLiquidacionObligatoria = val;
	}

	public void setTotalMora(BigDecimal val){
		totalMora = val;
	}

	public void setAplicaGenerarAS(Integer val){
		aplicaGenerarAS = val;
	}

	public void setNumeroDiasMoraLiquidados(Integer val){
		numeroDiasMoraLiquidados = val;
	}

	// -----------------------------------------------------------------
	// Derived totals
	// -----------------------------------------------------------------

	/**
	 * Net contribution to the administradora: the reported contributions less the incapacidades
	 * paid, the contributions paid to other systems and the saldo a favor of the previous period.
	 * Null amounts count as zero.
	 */
	public BigDecimal getVlrNetoAportesCotizacionConDescuentos(){
		// Each operand passes through valorOCero first, so a null field subtracts nothing instead
		// of throwing NullPointerException. Example: reported 1,000,000, incapacidades 50,000,
		// other systems 20,000 and a null saldo give 1,000,000 - 50,000 - 20,000 - 0 = 930,000. No
		// floor is applied, so deductions larger than the reported value give a negative result.
		// The result takes the widest scale among the operands, because BigDecimal.subtract keeps
		// the larger scale.
		return valorOCero(vlrTotalCotizacionReportada)
				.subtract(valorOCero(vlrTotalIncapacidadesPagadas))
				.subtract(valorOCero(vlrAportesPagadosOtrosSistemas))
				.subtract(valorOCero(vlrSaldoPeriodoAnterior));
	}

	/**
	 * Returns the argument itself when it is not null and BigDecimal.ZERO otherwise, which keeps
	 * the chained subtract calls above free of null operands.
	 */
	private static BigDecimal valorOCero(BigDecimal valor){
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
