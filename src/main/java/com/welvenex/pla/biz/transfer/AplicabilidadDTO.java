/*
 * A plain serializable holder of tipo planilla, aportante, municipio, cotizante type, subtype,
 * extranjeria and SMMLV identifiers, plus a few flags and one date, with no logic of its own.
 * Every field is reached only through its own getter and setter, which copy values in and out
 * without checks, defaults or derived state. Callers fill in what a query needs and read back what
 * it sets, so the meaning of any unset field depends on the code that uses it.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Criterio y resultado de las consultas de aplicabilidad de tipos, subtipos y extranjeria de
 * cotizante para una planilla.
 */
public class AplicabilidadDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Integer idSoiTipoPlanilla;
	/**
	 * Integer fields start as null, so an unset criterion is null rather than 0. Callers that
	 * unbox them with int must first check for null.
	 */
	private Integer idSoiTipoAportante;
	private Integer idSoiClaseAportante;
	private Integer aporteCajaCompensacion;
	/**
	 * Boolean flags start as false, so a flag that was never set cannot be told apart from one set
	 * to false.
	 */
	private boolean origenPlanillaM;
	private boolean origenPlanillaN;
	private Integer idIdentificacionApte;
	private String numeroIdentificacionApte;
	private Integer idSoiMunicipio;
	/**
	 * The setter stores the given Calendar as is and the getter returns that same object, so
	 * changes made through either reference show up in this DTO.
	 */
	private Calendar fechaInicioVigenciaTpCzte;
	private Integer tipoEmpresaAplicabilidad;
	/**
	 * The numeric id and codigoTipoCotizante are stored independently. Setting one does not update
	 * the other, so callers must keep them consistent.
	 */
	private Integer idSoiTipoCotizante;
	private String codigoTipoCotizante;
	private Integer idSoiSubTipoCotizante;
	private Integer idSoiExtranjeria;
	private Integer idParametroSMMLV;
	private Integer tipoCzteAplicaReformaT;
	/**
	 * Like the other boolean flags, this is false on a new instance.
	 */
	private boolean validarTipoIdentificacionCzte;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Integer getIdSoiTipoPlanilla(){
		return idSoiTipoPlanilla;
	}

	public Integer getIdSoiTipoAportante(){
		return idSoiTipoAportante;
	}

	public Integer getIdSoiClaseAportante(){
		return idSoiClaseAportante;
	}

	public Integer getAporteCajaCompensacion(){
		return aporteCajaCompensacion;
	}

	public boolean isOrigenPlanillaM(){
		return origenPlanillaM;
	}

	public boolean isOrigenPlanillaN(){
		return origenPlanillaN;
	}

	public Integer getIdIdentificacionApte(){
		return idIdentificacionApte;
	}

	public String getNumeroIdentificacionApte(){
		return numeroIdentificacionApte;
	}

	public Integer getIdSoiMunicipio(){
		return idSoiMunicipio;
	}

	public Calendar getFechaInicioVigenciaTpCzte(){
		return fechaInicioVigenciaTpCzte;
	}

	public Integer getTipoEmpresaAplicabilidad(){
		return tipoEmpresaAplicabilidad;
	}

	public Integer getIdSoiTipoCotizante(){
		return idSoiTipoCotizante;
	}

	public String getCodigoTipoCotizante(){
		return codigoTipoCotizante;
	}

	public Integer getIdSoiSubTipoCotizante(){
		return idSoiSubTipoCotizante;
	}

	public Integer getIdSoiExtranjeria(){
		return idSoiExtranjeria;
	}

	public Integer getIdParametroSMMLV(){
		return idParametroSMMLV;
	}

	public Integer getTipoCzteAplicaReformaT(){
		return tipoCzteAplicaReformaT;
	}

	public boolean isValidarTipoIdentificacionCzte(){
		return validarTipoIdentificacionCzte;
	}

	public void setIdSoiTipoPlanilla(Integer val){
		idSoiTipoPlanilla = val;
	}

	public void setIdSoiTipoAportante(Integer val){
		idSoiTipoAportante = val;
	}

	public void setIdSoiClaseAportante(Integer val){
		idSoiClaseAportante = val;
	}

	public void setAporteCajaCompensacion(Integer val){
		aporteCajaCompensacion = val;
	}

	public void setOrigenPlanillaM(boolean val){
		origenPlanillaM = val;
	}

	public void setOrigenPlanillaN(boolean val){
		origenPlanillaN = val;
	}

	public void setIdIdentificacionApte(Integer val){
		idIdentificacionApte = val;
	}

	public void setNumeroIdentificacionApte(String val){
		numeroIdentificacionApte = val;
	}

	public void setIdSoiMunicipio(Integer val){
		idSoiMunicipio = val;
	}

	/**
	 * No copy is made here, so the caller still shares this Calendar with the DTO.
	 */
	public void setFechaInicioVigenciaTpCzte(Calendar val){
		fechaInicioVigenciaTpCzte = val;
	}

	public void setTipoEmpresaAplicabilidad(Integer val){
		tipoEmpresaAplicabilidad = val;
	}

	public void setIdSoiTipoCotizante(Integer val){
		idSoiTipoCotizante = val;
	}

	public void setCodigoTipoCotizante(String val){
		codigoTipoCotizante = val;
	}

	public void setIdSoiSubTipoCotizante(Integer val){
		idSoiSubTipoCotizante = val;
	}

	public void setIdSoiExtranjeria(Integer val){
		idSoiExtranjeria = val;
	}

	public void setIdParametroSMMLV(Integer val){
		idParametroSMMLV = val;
	}

	public void setTipoCzteAplicaReformaT(Integer val){
		tipoCzteAplicaReformaT = val;
	}

	public void setValidarTipoIdentificacionCzte(boolean val){
		// With serialVersionUID fixed at 1, streams written before fields were added or removed
		// still deserialize. Missing fields then get null or false.
		validarTipoIdentificacionCzte = val;
	}
}
