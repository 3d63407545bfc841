/*
 * Carries one cotizante's aporte to one subsistema as a mutable bean whose getters and setters
 * hold the administradora, IBC, days, tarifa, value and authorization data without checks. Four
 * predicates read that state to decide whether the aporte counts as reported, each treating null
 * as absent through one shared positivity test. The two planilla J predicates widen the SS and PF
 * rules by reusing them. Copies come from a shallow clone, so source and copy share the same
 * BigDecimal, String and type references.
 */
package com.welvenex.pla.biz.model;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Aporte de un cotizante a un subsistema en una planilla: administradora, IBC, dias, tarifa y
 * valor, mas las marcas que usan la validacion y el archivo de salida.
 */
public class AporteSubsistemaVO implements Serializable, Cloneable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private TipoSubSistemasType tipoSubSistemasType;
	/**
	 * A non-null id alone makes isSubsistemaAportadoSS true, even when codigoAdministradora is
	 * null.
	 */
	private Integer idAdministradora;
	/**
	 * Counts for isSubsistemaAportadoSS only when something is left after trim, so a value made
	 * only of spaces is ignored.
	 */
	private String codigoAdministradora;
	private String nombreAdministradora;
	/**
	 * Read by both planilla J predicates; a null, zero or negative IBC adds nothing to them.
	 */
	private BigDecimal ibcSubsistema;
	private BigDecimal ibcSinRedondeo;
	/**
	 * Must be above zero to count in isSubsistemaAportadoPnllaJ; null and 0 are treated alike.
	 */
	private Integer nroDiasSubsistema;
	/**
	 * Together with valorAporteSubsistema, decides isSubsistemaAportadoPF; a zero or negative
	 * tarifa does not count.
	 */
	private BigDecimal tarifaSubsistema;
	private BigDecimal valorAporteSubsistema;
	private BigDecimal valorUPC;
	private String codClaseRiesgo;
	private Integer horasLaboradas;
	private Integer indicadorTarifaEspecialPen;
	private String nroAutorizacionIGE;
	private BigDecimal valorAutorizacionIGE;
	private String nroAutorizacionLMA;
	private BigDecimal valorAutorizacionLMA;
	/**
	 * Primitive marks start false on a new instance and stay false until their setters run; clone
	 * copies them as they are.
	 */
	private boolean ibcEditado;
	private boolean diasEditado;
	private boolean eliminarAporte;
	private boolean incluirArcSalida;
	private boolean cotizanteAyCincluidosEnArcSalida;

	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------

	public AporteSubsistemaVO(){
	}

	/**
	 * Sets only the subsistema type, so all four reported checks return false until other data is
	 * set.
	 */
	public AporteSubsistemaVO(TipoSubSistemasType tipoSubSistemasType){
		this.tipoSubSistemasType = tipoSubSistemasType;
	}

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public TipoSubSistemasType getTipoSubSistemasType(){
		return tipoSubSistemasType;
	}

	public Integer getIdAdministradora(){
		return idAdministradora;
	}

	public String getCodigoAdministradora(){
		return codigoAdministradora;
	}

	public String getNombreAdministradora(){
		return nombreAdministradora;
	}

	public BigDecimal getIbcSubsistema(){
		return ibcSubsistema;
	}

	public BigDecimal getIbcSinRedondeo(){
		return ibcSinRedondeo;
	}

	public Integer getNroDiasSubsistema(){
		return nroDiasSubsistema;
	}

	public BigDecimal getTarifaSubsistema(){
		return tarifaSubsistema;
	}

	public BigDecimal getValorAporteSubsistema(){
		return valorAporteSubsistema;
	}

	public BigDecimal getValorUPC(){
		return valorUPC;
	}

	public String getCodClaseRiesgo(){
		return codClaseRiesgo;
	}

	public Integer getHorasLaboradas(){
		return horasLaboradas;
	}

	public Integer getIndicadorTarifaEspecialPen(){
		return indicadorTarifaEspecialPen;
	}

	public String getNroAutorizacionIGE(){
		return nroAutorizacionIGE;
	}

	public BigDecimal getValorAutorizacionIGE(){
		return valorAutorizacionIGE;
	}

	public String getNroAutorizacionLMA(){
		return nroAutorizacionLMA;
	}

	public BigDecimal getValorAutorizacionLMA(){
		return valorAutorizacionLMA;
	}

	public boolean isIbcEditado(){
		return ibcEditado;
	}

	public boolean isDiasEditado(){
		return diasEditado;
	}

	public boolean isEliminarAporte(){
		return eliminarAporte;
	}

	public boolean isIncluirArcSalida(){
		return incluirArcSalida;
	}

	public boolean isCotizanteAyCincluidosEnArcSalida(){
		return cotizanteAyCincluidosEnArcSalida;
	}

	public void setTipoSubSistemasType(TipoSubSistemasType val){
		tipoSubSistemasType = val;
	}

	public void setIdAdministradora(Integer val){
		idAdministradora = val;
	}

	public void setCodigoAdministradora(String val){
		codigoAdministradora = val;
	}

	public void setNombreAdministradora(String val){
		nombreAdministradora = val;
	}

	public void setIbcSubsistema(BigDecimal val){
		ibcSubsistema = val;
	}

	public void setIbcSinRedondeo(BigDecimal val){
		ibcSinRedondeo = val;
	}

	public void setNroDiasSubsistema(Integer val){
		nroDiasSubsistema = val;
	}

	public void setTarifaSubsistema(BigDecimal val){
		tarifaSubsistema = val;
	}

	public void setValorAporteSubsistema(BigDecimal val){
		valorAporteSubsistema = val;
	}

	public void setValorUPC(BigDecimal val){
		valorUPC = val;
	}

	public void setCodClaseRiesgo(String val){
		codClaseRiesgo = val;
	}

	public void setHorasLaboradas(Integer val){
		horasLaboradas = val;
	}

	public void setIndicadorTarifaEspecialPen(Integer val){
		indicadorTarifaEspecialPen = val;
	}

	public void setNroAutorizacionIGE(String val){
		nroAutorizacionIGE = val;
	}

	public void setValorAutorizacionIGE(BigDecimal val){
		valorAutorizacionIGE = val;
	}

	public void setNroAutorizacionLMA(String val){
		nroAutorizacionLMA = val;
	}

	public void setValorAutorizacionLMA(BigDecimal val){
		valorAutorizacionLMA = val;
	}

	public void setIbcEditado(boolean val){
		ibcEditado = val;
	}

	public void setDiasEditado(boolean val){
		diasEditado = val;
	}

	public void setEliminarAporte(boolean val){
		eliminarAporte = val;
	}

	public void setIncluirArcSalida(boolean val){
		incluirArcSalida = val;
	}

	public void setCotizanteAyCincluidosEnArcSalida(boolean val){
		cotizanteAyCincluidosEnArcSalida = val;
	}

	// -----------------------------------------------------------------
	// Reported data
	// -----------------------------------------------------------------

	/** A social security aporte counts as reported when it names its administradora. */
	public boolean isSubsistemaAportadoSS(){
		// The id is checked first; with it null, codigo null or "   " gives false, and any codigo
		// with a non-space character gives true.
		return idAdministradora != null || (codigoAdministradora != null && codigoAdministradora.trim().length() > 0);
	}

	/** A parafiscal (or FSP) aporte counts as reported when its tarifa or its value is above zero. */
	public boolean isSubsistemaAportadoPF(){
		// Either field alone suffices: tarifa null with value 1500 gives true, while tarifa 0 with
		// value -5 gives false because signum must be 1.
		return esPositivo(tarifaSubsistema) || esPositivo(valorAporteSubsistema);
	}

	/**
	 * On a planilla J an aporte counts as reported when it names its administradora or carries
	 * days, IBC or value above zero.
	 */
	public boolean isSubsistemaAportadoPnllaJ(){
		// With no administradora, 30 days or any positive IBC or value still makes this true; days
		// 0, IBC null and value 0 give false.
		return isSubsistemaAportadoSS() || (nroDiasSubsistema != null && nroDiasSubsistema.intValue() > 0)
				|| esPositivo(ibcSubsistema) || esPositivo(valorAporteSubsistema);
	}

	/** On a planilla J a parafiscal aporte counts as reported when its IBC, tarifa or value is above zero. */
	public boolean isSubsistemaAportadoPFPnllaJ(){
		// Adding IBC makes IBC 1000 with tarifa and value null true here, while
		// isSubsistemaAportadoPF returns false for the same aporte.
		return esPositivo(ibcSubsistema) || isSubsistemaAportadoPF();
	}

	/**
	 * signum ignores scale, so 0.00 counts as zero just like 0, and only a strictly positive
	 * amount passes.
	 */
	private static boolean esPositivo(BigDecimal valor){
		return valor != null && valor.signum() > 0;
	}

	// -----------------------------------------------------------------
	// Inherited methods
	// -----------------------------------------------------------------

	/** Every field is immutable or primitive, so a field by field copy is independent. */
	@Override
	public AporteSubsistemaVO clone() throws CloneNotSupportedException{
		// Object.clone raises CloneNotSupportedException only for classes without Cloneable, yet
		// this signature still declares it, so callers must catch or declare it.
		return (AporteSubsistemaVO) super.clone();
	}
}
