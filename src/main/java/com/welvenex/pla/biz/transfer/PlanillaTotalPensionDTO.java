/*
 * Holds the pension totals of one planilla for an administradora and derives one figure from them.
 * The setters and getters only store and return values. getTotalAportes is the single computed
 * member: it adds the five contribution amounts through valorOCero, so a field never set counts as
 * zero instead of failing on null. The interest amounts and totalMora are carried alongside but
 * stay outside that sum.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de pension de una planilla para una administradora: cotizaciones obligatorias y
 * voluntarias, aportes al Fondo de Solidaridad Pensional, afiliados e intereses de mora.
 */
public class PlanillaTotalPensionDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private BigDecimal vlrTotalCotizacionObligacionesReportadas;
	/**
	 * The two voluntary amounts are kept apart, and both enter getTotalAportes.
	 */
	private BigDecimal vlrTotalCotizacionVoluntariaReportadas;
	private BigDecimal vlrTotalCotizacionVoluntariaAportante;
	/**
	 * Both Fondo de Solidaridad Pensional sub-accounts are summed by getTotalAportes as well.
	 */
	private BigDecimal vlrAporteFondoSolidaridadSubCtaSolidaridad;
	private BigDecimal vlrAporteFondoSolidaridadSubCtaSubsistencia;
	/**
	 * Two independent counts; the class does not relate either one to the other.
	 */
	private Long totalAfiliadosAdministradora;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * The three interest values and totalMora are stored as given. totalMora is not computed from
	 * the other three here, so setting one of them does not update totalMora.
	 */
	private BigDecimal valorInteresMoraSobreCotizaciones;
	private BigDecimal valorInteresMoraSobreAporteFondoSolidaridad;
	private BigDecimal valorInteresMoraSobreAporteFondoSolidaridadSubsistencia;
	private BigDecimal totalMora;
	/**
	 * Boxed Integers, so an unset value reads as null rather than 0.
	 */
	private Integer aplicaGenerarAS;
	private Integer numeroDiasMoraLiquidados;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public BigDecimal getVlrTotalCotizacionObligacionesReportadas(){
		return vlrTotalCotizacionObligacionesReportadas;
	}

	public BigDecimal getVlrTotalCotizacionVoluntariaReportadas(){
		return vlrTotalCotizacionVoluntariaReportadas;
	}

	public BigDecimal getVlrTotalCotizacionVoluntariaAportante(){
		return vlrTotalCotizacionVoluntariaAportante;
	}

	public BigDecimal getVlrAporteFondoSolidaridadSubCtaSolidaridad(){
		return vlrAporteFondoSolidaridadSubCtaSolidaridad;
	}

	public BigDecimal getVlrAporteFondoSolidaridadSubCtaSubsistencia(){
		return vlrAporteFondoSolidaridadSubCtaSubsistencia;
	}

	public Long getTotalAfiliadosAdministradora(){
		return totalAfiliadosAdministradora;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora(){
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getValorInteresMoraSobreCotizaciones(){
		return valorInteresMoraSobreCotizaciones;
	}

	public BigDecimal getValorInteresMoraSobreAporteFondoSolidaridad(){
		return valorInteresMoraSobreAporteFondoSolidaridad;
	}

	public BigDecimal getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(){
		return valorInteresMoraSobreAporteFondoSolidaridadSubsistencia;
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

	/**
	 * Any amount set here shows in getTotalAportes on its next call, since the total is computed
	 * each time and never cached.
	 */
	public void setVlrTotalCotizacionObligacionesReportadas(BigDecimal val){
		vlrTotalCotizacionObligacionesReportadas = val;
	}

	public void setVlrTotalCotizacionVoluntariaReportadas(BigDecimal val){
		vlrTotalCotizacionVoluntariaReportadas = val;
	}

	public void setVlrTotalCotizacionVoluntariaAportante(BigDecimal val){
		vlrTotalCotizacionVoluntariaAportante = val;
	}

	public void setVlrAporteFondoSolidaridadSubCtaSolidaridad(BigDecimal val){
		vlrAporteFondoSolidaridadSubCtaSolidaridad = val;
	}

	public void setVlrAporteFondoSolidaridadSubCtaSubsistencia(BigDecimal val){
		vlrAporteFondoSolidaridadSubCtaSubsistencia = val;
	}

	public void setTotalAfiliadosAdministradora(Long val){
		totalAfiliadosAdministradora = val;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long val){
		totalAfiliadosNoRepetidosAdministradora = val;
	}

	public void setValorInteresMoraSobreCotizaciones(BigDecimal val){
		valorInteresMoraSobreCotizaciones = val;
	}

	public void setValorInteresMoraSobreAporteFondoSolidaridad(BigDecimal val){
		valorInteresMoraSobreAporteFondoSolidaridad = val;
	}

	public void setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(BigDecimal val){
		valorInteresMoraSobreAporteFondoSolidaridadSubsistencia = val;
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
	 * Total contributed to the administradora: mandatory and voluntary contributions (of the
	 * cotizante and of the aportante) plus both FSP accounts. Null amounts count as zero.
	 */
	public BigDecimal getTotalAportes(){
		// Each operand goes through valorOCero, so nulls become zero, and BigDecimal.add gives a
		// result whose scale is the larger of the two operand scales. Example: obligatorias
		// 100.00, voluntaria reportada null, voluntaria aportante 20, solidaridad 5.5 and
		// subsistencia null give 100.00 + 0 + 20 + 5.5 + 0 = 125.50. With every field null the
		// result is BigDecimal.ZERO.
		return valorOCero(vlrTotalCotizacionObligacionesReportadas)
				.add(valorOCero(vlrTotalCotizacionVoluntariaReportadas))
				.add(valorOCero(vlrTotalCotizacionVoluntariaAportante))
				.add(valorOCero(vlrAporteFondoSolidaridadSubCtaSolidaridad))
				.add(valorOCero(vlrAporteFondoSolidaridadSubCtaSubsistencia));
	}

	/**
	 * Returns the argument itself when it is not null, and the shared BigDecimal.ZERO constant
	 * otherwise. Both are immutable, so the sum cannot alter any stored field.
	 */
	private static BigDecimal valorOCero(BigDecimal valor){
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
