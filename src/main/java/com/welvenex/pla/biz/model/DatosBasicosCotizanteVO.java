/*
 * Holds a cotizante's identification, names, tipo and subtipo, extranjeria and salary data as a
 * mutable bean with plain getters and setters and no checks. Several attributes appear both as a
 * numeric id and as a string code, and nothing here keeps each pair in step, so a caller that
 * changes one must set the other. Copies come from clone, which turns the checked clone exception
 * into an IllegalStateException so callers need no try block.
 */
package com.welvenex.pla.biz.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Datos basicos de un cotizante en una planilla: identificacion, nombres, tipo, subtipo y
 * extranjeria, y su salario con el SMMLV del periodo.
 */
public class DatosBasicosCotizanteVO implements Serializable, Cloneable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idTipoIdentificacion;
	/**
	 * Code form of idTipoIdentificacion, with the display text in nombreTipoIdentificacion; the
	 * three fields are set independently.
	 */
	private String codTipoIdentificacion;
	private String nombreTipoIdentificacion;
	private String nroIdentificacion;
	/**
	 * A second identification pair, kept apart from codTipoIdentificacion and nroIdentificacion;
	 * no setter copies values between the two pairs.
	 */
	private String codTipoIdentificacionPrinc;
	private String nroIdentificacionPrinc;
	private String primerNombre;
	private String segundoNombre;
	private String primerApellido;
	private String segundoApellido;
	private Integer idTipoCotizante;
	private String codTipoCotizante;
	private Integer idSubtipoCotizante;
	private String codSubtipoCotizante;
	private Integer idSCExtranjeria;
	private String codSCExtranjeria;
	/**
	 * salario, salarioIntegral and salarioEfectivo are stored independently, and no method here
	 * derives one of them from the others.
	 */
	private BigDecimal salario;
	private boolean salarioIntegral;
	private BigDecimal salarioEfectivo;
	/**
	 * The field is smmlv but its accessors are getSMMLV and setSMMLV, so java.beans introspection
	 * names the property SMMLV, not smmlv, because its first two letters are upper case.
	 */
	private BigDecimal smmlv;
	/**
	 * Primitive mark: false on a new instance and carried over unchanged by clone.
	 */
	private boolean cargadoPlanillaPagada;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdTipoIdentificacion(){
		return idTipoIdentificacion;
	}

	public String getCodTipoIdentificacion(){
		return codTipoIdentificacion;
	}

	public String getNombreTipoIdentificacion(){
		return nombreTipoIdentificacion;
	}

	public String getNroIdentificacion(){
		return nroIdentificacion;
	}

	public String getCodTipoIdentificacionPrinc(){
		return codTipoIdentificacionPrinc;
	}

	public String getNroIdentificacionPrinc(){
		return nroIdentificacionPrinc;
	}

	public String getPrimerNombre(){
		return primerNombre;
	}

	public String getSegundoNombre(){
		return segundoNombre;
	}

	public String getPrimerApellido(){
		return primerApellido;
	}

	public String getSegundoApellido(){
		return segundoApellido;
	}

	public Integer getIdTipoCotizante(){
		return idTipoCotizante;
	}

	public String getCodTipoCotizante(){
		return codTipoCotizante;
	}

	public Integer getIdSubtipoCotizante(){
		return idSubtipoCotizante;
	}

	public String getCodSubtipoCotizante(){
		return codSubtipoCotizante;
	}

	public Integer getIdSCExtranjeria(){
		return idSCExtranjeria;
	}

	public String getCodSCExtranjeria(){
		return codSCExtranjeria;
	}

	public BigDecimal getSalario(){
		return salario;
	}

	public boolean isSalarioIntegral(){
		return salarioIntegral;
	}

	public BigDecimal getSalarioEfectivo(){
		return salarioEfectivo;
	}

	public BigDecimal getSMMLV(){
		return smmlv;
	}

	public boolean isCargadoPlanillaPagada(){
		return cargadoPlanillaPagada;
	}

	public void setIdTipoIdentificacion(Integer val){
		idTipoIdentificacion = val;
	}

	public void setCodTipoIdentificacion(String val){
		codTipoIdentificacion = val;
	}

	public void setNombreTipoIdentificacion(String val){
		nombreTipoIdentificacion = val;
	}

	public void setNroIdentificacion(String val){
		nroIdentificacion = val;
	}

	public void setCodTipoIdentificacionPrinc(String val){
		codTipoIdentificacionPrinc = val;
	}

	public void setNroIdentificacionPrinc(String val){
		nroIdentificacionPrinc = val;
	}

	public void setPrimerNombre(String val){
		primerNombre = val;
	}

	public void setSegundoNombre(String val){
		segundoNombre = val;
	}

	public void setPrimerApellido(String val){
		primerApellido = val;
	}

	public void setSegundoApellido(String val){
		segundoApellido = val;
	}

	public void setIdTipoCotizante(Integer val){
		idTipoCotizante = val;
	}

	public void setCodTipoCotizante(String val){
		codTipoCotizante = val;
	}

	public void setIdSubtipoCotizante(Integer val){
		idSubtipoCotizante = val;
	}

	public void setCodSubtipoCotizante(String val){
		codSubtipoCotizante = val;
	}

	public void setIdSCExtranjeria(Integer val){
		idSCExtranjeria = val;
	}

	public void setCodSCExtranjeria(String val){
		codSCExtranjeria = val;
	}

	public void setSalario(BigDecimal val){
		salario = val;
	}

	public void setSalarioIntegral(boolean val){
		salarioIntegral = val;
	}

	public void setSalarioEfectivo(BigDecimal val){
		salarioEfectivo = val;
	}

	public void setSMMLV(BigDecimal val){
		smmlv = val;
	}

	public void setCargadoPlanillaPagada(boolean val){
		cargadoPlanillaPagada = val;
	}

	// -----------------------------------------------------------------
	// Inherited methods
	// -----------------------------------------------------------------

	/** Every field is immutable or primitive, so a field by field copy is independent. */
	@Override
	public DatosBasicosCotizanteVO clone(){
		// Object.clone throws CloneNotSupportedException only for a class without Cloneable, so
		// this catch is reached only if that interface is removed.
		try{
			return (DatosBasicosCotizanteVO) super.clone();
		}catch(CloneNotSupportedException e){
			// Wrapping the cause lets this covariant clone drop the throws clause, unlike
			// AporteSubsistemaVO.clone.
			throw new IllegalStateException(e);
		}
	}
}
