/*
 * Holds one field of a load structure: its number, name, data type code, length, required flag,
 * and start and end positions. It also carries selection flags and the subsystem, financial entity
 * and configuration ids the field belongs to. Three getters work out their result rather than only
 * returning a field. getLongitud falls back to the span between the positions, getNombreRequerido
 * builds a label from the numeric flag, and getTipoDatoType gets a description from
 * TipoDatoEstructuraCargueType.
 */
package com.welvenex.common.biz.transfer;

import com.welvenex.common.biz.type.TipoDatoEstructuraCargueType;

import java.io.Serializable;

public class CampoCargueDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Only written by setTipoDatoType; getTipoDatoType builds its result from tipoDeDato instead
	 * of reading this field.
	 */
	private String tipoDatoType;
	private Long idParametroSubsistema;
	private Long idPcRegistroCampo;
	private Long idPcCampo;
	private Integer noCampo;
	private String nombreCampo;
	private Integer campoAch;
	private String tipoDeDato;
	/**
	 * Stored as text; getLongitud prefers it when it is non-empty and otherwise derives a value
	 * from the two positions.
	 */
	private String longitud;
	/**
	 * Numeric flag read by getNombreRequerido: 1 gives SI, 0 gives NO, and any other value gives
	 * an empty label.
	 */
	private Integer requerido;
	/**
	 * Both positions are kept as text and parsed with Integer.valueOf wherever a number is needed,
	 * so when set they must hold decimal integers.
	 */
	private String posicionIni;
	private String posicionFin;
	private boolean seleccionado = false;

	private Integer idServicioSubsistema;
	private Integer idEntidadFinanciera;
	private Long idConfigEntidadFina;
	
	private String descripcion;
	private String formatoDato;
	private String nombreRequerido;
	
	private boolean agregadoManual = false;
	
	private boolean disabledSeleccionado = false;

	public Integer getNoCampo() {
		return noCampo;
	}
	
	public void setNoCampo(Integer noCampo) {
		this.noCampo = noCampo;
	}	

	public String getNombreCampo() {
		return nombreCampo;
	}

	public void setNombreCampo(String nombreCampo) {
		this.nombreCampo = nombreCampo;
	}

	public String getTipoDeDato() {
		return tipoDeDato;
	}

	public void setTipoDeDato(String tipoDeDato) {
		this.tipoDeDato = tipoDeDato;
	}

	/**
	 * Returns the stored length when it is non-null and non-empty. Otherwise, when both positions
	 * are set, it returns the inclusive span end - start + 1, so start "5" and end "12" give "8".
	 * If neither case applies it returns null. A non-numeric position makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public String getLongitud() {
		String resultado = null;
		if(this.longitud != null  && this.longitud.length() > 0){
			resultado = this.longitud; 
		}else if(this.posicionIni != null && this.posicionFin != null){
			int res = Integer.valueOf(this.posicionFin) - Integer.valueOf(this.posicionIni) + 1;
			resultado = res+"";
		}
			
		return resultado;
	}

	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}

	public String getPosicionIni() {
		return posicionIni;
	}

	public void setPosicionIni(String posicionIni) {
		this.posicionIni = posicionIni;
	}

	public String getPosicionFin() {
		return posicionFin;
	}

	public void setPosicionFin(String posicionFin) {
		this.posicionFin = posicionFin;
	}

	public boolean isSeleccionado() {
		return seleccionado;
	}

	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}

	public Long getIdParametroSubsistema() {
		return idParametroSubsistema;
	}

	public void setIdParametroSubsistema(Long idParametroSubsistema) {
		this.idParametroSubsistema = idParametroSubsistema;
	}

	public Long getIdPcCampo() {
		return idPcCampo;
	}

	public void setIdPcCampo(Long idPcCampo) {
		this.idPcCampo = idPcCampo;
	}

	public Integer getCampoAch() {
		return campoAch;
	}

	public void setCampoAch(Integer campoAch) {
		this.campoAch = campoAch;
	}

	public Long getIdPcRegistroCampo() {
		return idPcRegistroCampo;
	}

	public void setIdPcRegistroCampo(Long idPcRegistroCampo) {
		this.idPcRegistroCampo = idPcRegistroCampo;
	}

	public Integer getIdServicioSubsistema() {
		return idServicioSubsistema;
	}

	public void setIdServicioSubsistema(Integer idServicioSubsistema) {
		this.idServicioSubsistema = idServicioSubsistema;
	}

	public Integer getIdEntidadFinanciera() {
		return idEntidadFinanciera;
	}

	public void setIdEntidadFinanciera(Integer idEntidadFinanciera) {
		this.idEntidadFinanciera = idEntidadFinanciera;
	}

	public Long getIdConfigEntidadFina() {
		return idConfigEntidadFina;
	}

	public void setIdConfigEntidadFina(Long idConfigEntidadFina) {
		this.idConfigEntidadFina = idConfigEntidadFina;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getFormatoDato() {
		return formatoDato;
	}

	public void setFormatoDato(String formatoDato) {
		this.formatoDato = formatoDato;
	}

	public boolean isAgregadoManual() {
		return agregadoManual;
	}

	public void setAgregadoManual(boolean agregadoManual) {
		this.agregadoManual = agregadoManual;
	}

	public Integer getRequerido() {
		return requerido;
	}

	public void setRequerido(Integer requerido) {
		this.requerido = requerido;
	}

	/**
	 * Recomputes the label on every call and stores it in nombreRequerido. requerido must be
	 * non-null, because comparing it with 1 unboxes it and a null throws NullPointerException.
	 */
	public String getNombreRequerido() {
		String retorno = "";
		if(this.requerido==1)
			retorno ="SI";
		else if(this.requerido==0)
			retorno = "NO";
		
		this.nombreRequerido = retorno;
		return retorno;
	}


	/**
	 * Each call looks up the type for the tipoDeDato code through TipoDatoEstructuraCargueType and
	 * returns its description. When no code is set it returns null without a lookup.
	 */
	public String getTipoDatoType() {
		if(this.tipoDeDato != null)
			return TipoDatoEstructuraCargueType.getTipoDatoEstructuraXCod(this.tipoDeDato).getDescripcion();
		return null;
	}

	public void setTipoDatoType(String tipoDatoType) {
		this.tipoDatoType = tipoDatoType;
	}

	public boolean isDisabledSeleccionado() {
		return disabledSeleccionado;
	}

	public void setDisabledSeleccionado(boolean disabledSeleccionado) {
		this.disabledSeleccionado = disabledSeleccionado;
	}
	
}
