/*
 * Records one field of a load mapping: its own name, type, length, positions and required flag.
 * Beside these it holds origin-named fields (an id, a name and an earlier name), a value and a
 * transformation with its description. It also carries a collection of CampoCargueDTO and a
 * separate item collection typed as plain objects. Two getters derive their results: the required
 * label comes from the boolean flag, and the type description comes from
 * TipoDatoEstructuraCargueType.
 */
package com.welvenex.common.biz.transfer;

import com.welvenex.common.biz.type.TipoDatoEstructuraCargueType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class CampoDestinoCargueDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Starts as an empty ArrayList, so callers can add to it without a null check. setCampos
	 * replaces the reference, and a null passed there is kept.
	 */
	private Collection<CampoCargueDTO> campos = new ArrayList<CampoCargueDTO>();
	/**
	 * Unlike campos, this starts null until setCamposItems is called, and its elements are typed
	 * only as Object.
	 */
	private Collection<Object> camposItems;

	private Long idCampo;
	private Long idRegistroCampo;
	private Long idConfigEntidadFina;
	private Integer idServicioSubsistema;
	private Integer idEntidadFinanciera;
	private String nombreCampo;
	private String nombreCampoOrigen;
	/**
	 * The origin field id is kept as a String, unlike the Long and Integer ids above.
	 */
	private String idCampoOrigen;
	/**
	 * Kept apart from nombreCampoOrigen, so the current and an earlier origin name can be held at
	 * once.
	 */
	private String nombreCampoOrigenAnterior;
	private String descripcion;
	private String tipoDeDato;
	private String formatoDato;
	private String nombreRequerido;
	private String valor;
	private String transformacion;
	private String descripcionTransformacion;
	
	/**
	 * Primitive, so it defaults to false and getNombreRequerido never meets a null here, unlike
	 * the Integer flag in CampoCargueDTO.
	 */
	private boolean requerido;
	private Integer longitud;
	private Integer campoACH;
	private Integer orden;
	private Integer posicionIni;
	private Integer posicionFin;
	
	private boolean seleccionado = false;
	
	/**
	 * Starts true, while the other boolean flag here, seleccionado, starts false.
	 */
	private boolean disabledValor = true;
	
	/**
	 * A second record-field id beside idRegistroCampo, with its own accessors.
	 */
	private Long idPCRegistroCampo; 

	
	public Long getIdCampo() {
		return idCampo;
	}

	public void setIdCampo(Long idCampo) {
		this.idCampo = idCampo;
	}

	public Long getIdRegistroCampo() {
		return idRegistroCampo;
	}

	public void setIdRegistroCampo(Long idRegistroCampo) {
		this.idRegistroCampo = idRegistroCampo;
	}

	public Long getIdConfigEntidadFina() {
		return idConfigEntidadFina;
	}

	public void setIdConfigEntidadFina(Long idConfigEntidadFina) {
		this.idConfigEntidadFina = idConfigEntidadFina;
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

	public String getNombreCampo() {
		return nombreCampo;
	}

	public void setNombreCampo(String nombreCampo) {
		this.nombreCampo = nombreCampo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getTipoDeDato() {
		return tipoDeDato;
	}

	public Integer getLongitud() {
		return longitud;
	}

	public void setLongitud(Integer longitud) {
		this.longitud = longitud;
	}

	public Integer getCampoACH() {
		return campoACH;
	}

	public void setCampoACH(Integer campoACH) {
		this.campoACH = campoACH;
	}

	public Integer getOrden() {
		return orden;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public Integer getPosicionIni() {
		return posicionIni;
	}

	public void setPosicionIni(Integer posicionIni) {
		this.posicionIni = posicionIni;
	}

	public Integer getPosicionFin() {
		return posicionFin;
	}

	public void setPosicionFin(Integer posicionFin) {
		this.posicionFin = posicionFin;
	}

	public boolean isSeleccionado() {
		return seleccionado;
	}

	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}

	public String getFormatoDato() {
		return formatoDato;
	}

	public void setFormatoDato(String formatoDato) {
		this.formatoDato = formatoDato;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getTransformacion() {
		return transformacion;
	}

	public void setTransformacion(String transformacion) {
		this.transformacion = transformacion;
	}

	/**
	 * Returns the held collection itself, not a copy, so changes the caller makes show up in this
	 * object.
	 */
	public Collection<CampoCargueDTO> getCampos() {
		return campos;
	}

	public void setCampos(Collection<CampoCargueDTO> campos) {
		this.campos = campos;
	}

	/**
	 * Derives SI when requerido is true and NO otherwise, and writes that label into
	 * nombreRequerido on every call. Any value given to setNombreRequerido is therefore replaced
	 * on the next read.
	 */
	public String getNombreRequerido() {
		String res = "";
		if(this.requerido)
			res = "SI";
		else
			res = "NO";
		
		this.nombreRequerido = res;	 
		return res;
	}

	public void setNombreRequerido(String nombreRequerido) {
		this.nombreRequerido = nombreRequerido;
	}

	public boolean isRequerido() {
		return requerido;
	}

	public void setRequerido(boolean requerido) {
		this.requerido = requerido;
	}

	public void setTipoDeDato(String tipoDeDato) {
		this.tipoDeDato = tipoDeDato;
	}

	public String getNombreCampoOrigen() {
		return nombreCampoOrigen;
	}

	public void setNombreCampoOrigen(String nombreCampoOrigen) {
		this.nombreCampoOrigen = nombreCampoOrigen;
	}

	public String getIdCampoOrigen() {
		return idCampoOrigen;
	}

	public void setIdCampoOrigen(String idCampoOrigen) {
		this.idCampoOrigen = idCampoOrigen;
	}

	public boolean isDisabledValor() {
		return disabledValor;
	}

	public void setDisabledValor(boolean disabledValor) {
		this.disabledValor = disabledValor;
	}
	
	/**
	 * Each call looks up the type for the tipoDeDato code and returns its description. With no
	 * code set it returns null without a lookup.
	 */
	public String getTipoDatoType() {
		if(this.tipoDeDato != null)
			return TipoDatoEstructuraCargueType.getTipoDatoEstructuraXCod(this.tipoDeDato).getDescripcion();
		return null;
	}
	

	public Collection<Object> getCamposItems() {
		return camposItems;
	}

	public void setCamposItems(Collection<Object> camposItems) {
		this.camposItems = camposItems;
	}

	public String getNombreCampoOrigenAnterior() {
		return nombreCampoOrigenAnterior;
	}

	public void setNombreCampoOrigenAnterior(String nombreCampoOrigenAnterior) {
		this.nombreCampoOrigenAnterior = nombreCampoOrigenAnterior;
	}

	public String getDescripcionTransformacion() {
		return descripcionTransformacion;
	}

	public void setDescripcionTransformacion(String descripcionTransformacion) {
		this.descripcionTransformacion = descripcionTransformacion;
	}

	public Long getIdPCRegistroCampo() {
		return idPCRegistroCampo;
	}

	public void setIdPCRegistroCampo(Long idPCRegistroCampo) {
		this.idPCRegistroCampo = idPCRegistroCampo;
	}

}
