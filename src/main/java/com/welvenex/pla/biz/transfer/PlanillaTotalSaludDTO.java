/*
 * Holds the health totals of one administradora, identified by codigoAdministradoraSalud, as plain
 * fields with paired accessors, and derives a net contribution from three of them.
 * getVlrTotalAportes reads the fields on each call and stores nothing. The individual discount
 * amounts, the FOSYGA values, the affiliate counts and the mora values are only carried. The
 * derived total reads totalDescuentos rather than summing the discount components itself. Any
 * field that is never set stays null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de salud de una planilla para una administradora: cotizaciones, UPC adicionales,
 * incapacidades y licencias descontadas, saldos a favor, FOSYGA, afiliados e intereses de mora.
 */
public class PlanillaTotalSaludDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codigoAdministradoraSalud;
	/**
	 * These are the two contribution amounts that getVlrTotalAportes adds together before it
	 * subtracts totalDescuentos.
	 */
	private BigDecimal vlrTotalCotizacionObligacionesAportadas;
	private BigDecimal vlrTotalUPCAdicionalesAportadas;
	/**
	 * These are the individual discount components and their authorization numbers.
	 * getVlrTotalAportes reads none of them, so they serve only as reported detail.
	 */
	private BigDecimal vlrTotalIncapacidadesPagadas;
	private String numeroAutorizacionPagoIncapacidades;
	private BigDecimal vlrTotalLicensiaMaternidad;
	private String numeroAutorizacionDescuentoMaternidad;
	private BigDecimal vlrSaldoFavorPeriodoAnteriorObligatorio;
	private BigDecimal vlrSaldoFavorPeriodoAnteriorUPC;
	/**
	 * This is the only discount value that getVlrTotalAportes uses. It is set on its own, so
	 * changing a component field above leaves the derived total unchanged until this field is set
	 * again.
	 */
	private BigDecimal totalDescuentos;
	/**
	 * The FOSYGA base sum and the amount to pay are carried next to the totals; neither takes part
	 * in getVlrTotalAportes.
	 */
	private BigDecimal sumatoriaIbcFosyga;
	private BigDecimal vlrPagarFosyga;
	private Long totalAfiliadosAdministradora;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * Mora is kept as interest on the mandatory contribution, interest on UPC and a separate
	 * totalMora. Nothing here checks that totalMora equals the sum of the two, and none of the
	 * three enters getVlrTotalAportes.
	 */
	private BigDecimal vlrInteresMoraCotizacionObligatoria;
	private BigDecimal vlrInteresMoraUPCAdicionales;
	private BigDecimal totalMora;
	private Integer aplicaGenerarAS;
	private Integer numeroDiasMoraLiquidados;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCodigoAdministradoraSalud(){
		return codigoAdministradoraSalud;
	}

	public BigDecimal getVlrTotalCotizacionObligacionesAportadas(){
		return vlrTotalCotizacionObligacionesAportadas;
	}

	public BigDecimal getVlrTotalUPCAdicionalesAportadas(){
		return vlrTotalUPCAdicionalesAportadas;
	}

	public BigDecimal getVlrTotalIncapacidadesPagadas(){
		return vlrTotalIncapacidadesPagadas;
	}

	public String getNumeroAutorizacionPagoIncapacidades(){
		return numeroAutorizacionPagoIncapacidades;
	}

	public BigDecimal getVlrTotalLicensiaMaternidad(){
		return vlrTotalLicensiaMaternidad;
	}

	public String getNumeroAutorizacionDescuentoMaternidad(){
		return numeroAutorizacionDescuentoMaternidad;
	}

	public BigDecimal getVlrSaldoFavorPeriodoAnteriorObligatorio(){
		return vlrSaldoFavorPeriodoAnteriorObligatorio;
	}

	public BigDecimal getVlrSaldoFavorPeriodoAnteriorUPC(){
		return vlrSaldoFavorPeriodoAnteriorUPC;
	}

	public BigDecimal getTotalDescuentos(){
		return totalDescuentos;
	}

	public BigDecimal getSumatoriaIbcFosyga(){
		return sumatoriaIbcFosyga;
	}

	public BigDecimal getVlrPagarFosyga(){
		return vlrPagarFosyga;
	}

	public Long getTotalAfiliadosAdministradora(){
		return totalAfiliadosAdministradora;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora(){
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getVlrInteresMoraCotizacionObligatoria(){
		return vlrInteresMoraCotizacionObligatoria;
	}

	public BigDecimal getVlrInteresMoraUPCAdicionales(){
		return vlrInteresMoraUPCAdicionales;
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

	public void setCodigoAdministradoraSalud(String val){
		codigoAdministradoraSalud = val;
	}

	public void setVlrTotalCotizacionObligacionesAportadas(BigDecimal val){
		vlrTotalCotizacionObligacionesAportadas = val;
	}

	public void setVlrTotalUPCAdicionalesAportadas(BigDecimal val){
		vlrTotalUPCAdicionalesAportadas = val;
	}

	public void setVlrTotalIncapacidadesPagadas(BigDecimal val){
		vlrTotalIncapacidadesPagadas = val;
	}

	public void setNumeroAutorizacionPagoIncapacidades(String val){
		numeroAutorizacionPagoIncapacidades = val;
	}

	public void setVlrTotalLicensiaMaternidad(BigDecimal val){
		vlrTotalLicensiaMaternidad = val;
	}

	public void setNumeroAutorizacionDescuentoMaternidad(String val){
		numeroAutorizacionDescuentoMaternidad = val;
	}

	public void setVlrSaldoFavorPeriodoAnteriorObligatorio(BigDecimal val){
		vlrSaldoFavorPeriodoAnteriorObligatorio = val;
	}

	public void setVlrSaldoFavorPeriodoAnteriorUPC(BigDecimal val){
		vlrSaldoFavorPeriodoAnteriorUPC = val;
	}

	public void setTotalDescuentos(BigDecimal val){
		totalDescuentos = val;
	}

	public void setSumatoriaIbcFosyga(BigDecimal val){
		sumatoriaIbcFosyga = val;
	}

	public void setVlrPagarFosyga(BigDecimal val){
		vlrPagarFosyga = val;
	}

	public void setTotalAfiliadosAdministradora(Long val){
		totalAfiliadosAdministradora = val;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long val){
		totalAfiliadosNoRepetidosAdministradora = val;
	}

	public void setVlrInteresMoraCotizacionObligatoria(BigDecimal val){
		vlrInteresMoraCotizacionObligatoria = val;
	}

	public void setVlrInteresMoraUPCAdicionales(BigDecimal val){
		vlrInteresMoraUPCAdicionales = val;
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
	 * Net amount contributed to the administradora: mandatory contributions plus additional UPC,
	 * less the discounts (incapacidades, licencias and saldos a favor). Null amounts count as zero.
	 */
	public BigDecimal getVlrTotalAportes(){
		// Null fields count as zero through valorOCero, so a DTO with only the mandatory amount
		// set still yields a value. Example: 800,000 mandatory plus 40,000 UPC less 60,000
		// descuentos gives 800,000 + 40,000 - 60,000 = 780,000. With all three fields null the
		// result is zero. No floor is applied, so descuentos larger than the contributions give a
		// negative result.
		return valorOCero(vlrTotalCotizacionObligacionesAportadas)
				.add(valorOCero(vlrTotalUPCAdicionalesAportadas))
				.subtract(valorOCero(totalDescuentos));
	}

	/**
	 * This is the same null-to-zero guard as in the riesgos totals. It returns the argument
	 * unchanged when it is not null.
	 */
	private static BigDecimal valorOCero(BigDecimal valor){
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
