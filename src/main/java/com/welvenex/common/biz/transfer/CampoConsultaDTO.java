package com.welvenex.common.biz.transfer;

import java.io.Serializable;

/**
 * Serializable transfer object for a query field; unlike CampoCargueDTO, positions and length are
 * held as Integer values.
 */
public class CampoConsultaDTO implements Serializable{
	private static final long serialVersionUID = 1L;
		
	private Long idCampo;
	private Long idRegistroCampo;
	private Long idConfigEntidadFina;
	private Integer idServicioSubsistema;
	private Integer idEntidadFinanciera;
	private Integer idEstructura;
	
	private String nombreCampo;
	private String descripcion;
	private String tipoDeDato;
	private String formatoDato;
	/**
	 * Text form of the required flag, kept apart from the numeric idRequerido; the two are set
	 * independently and nothing here keeps them in step.
	 */
	private String requerido;
	private Integer idRequerido;
	private Integer longitud;
	private Integer campoACH;
	/**
	 * Numeric sort key read by CampoConsultaDTOComparator; ordenCadena is a separate string with
	 * no link to it here.
	 */
	private Integer orden;
	private String ordenCadena;
	/**
	 * Inclusive start position; nothing here checks it against posicionFin or derives longitud
	 * from them.
	 */
	private Integer posicionIni;
	private Integer posicionFin;
	private Integer configSalida;
	private Integer tipoConfig;
	/**
	 * Starts false on each new instance.
	 */
	private boolean seleccionado = false;
	/**
	 * @return the idCampo
	 */
	public Long getIdCampo() {
		return idCampo;
	}
	/**
	 * @param idCampo the idCampo to set
	 */
	public void setIdCampo(Long idCampo) {
		this.idCampo = idCampo;
	}
	/**
	 * @return the idRegistroCampo
	 */
	public Long getIdRegistroCampo() {
		return idRegistroCampo;
	}
	/**
	 * @param idRegistroCampo the idRegistroCampo to set
	 */
	public void setIdRegistroCampo(Long idRegistroCampo) {
		this.idRegistroCampo = idRegistroCampo;
	}
	/**
	 * @return the idConfigEntidadFina
	 */
	public Long getIdConfigEntidadFina() {
		return idConfigEntidadFina;
	}
	/**
	 * @param idConfigEntidadFina the idConfigEntidadFina to set
	 */
	public void setIdConfigEntidadFina(Long idConfigEntidadFina) {
		this.idConfigEntidadFina = idConfigEntidadFina;
	}
	/**
	 * @return the idServicioSubsistema
	 */
	public Integer getIdServicioSubsistema() {
		return idServicioSubsistema;
	}
	/**
	 * @param idServicioSubsistema the idServicioSubsistema to set
	 */
	public void setIdServicioSubsistema(Integer idServicioSubsistema) {
		this.idServicioSubsistema = idServicioSubsistema;
	}
	/**
	 * @return the idEntidadFinanciera
	 */
	public Integer getIdEntidadFinanciera() {
		return idEntidadFinanciera;
	}
	/**
	 * @param idEntidadFinanciera the idEntidadFinanciera to set
	 */
	public void setIdEntidadFinanciera(Integer idEntidadFinanciera) {
		this.idEntidadFinanciera = idEntidadFinanciera;
	}
	/**
	 * @return the idEstructura
	 */
	public Integer getIdEstructura() {
		return idEstructura;
	}
	/**
	 * @param idEstructura the idEstructura to set
	 */
	public void setIdEstructura(Integer idEstructura) {
		this.idEstructura = idEstructura;
	}
	/**
	 * @return the nombreCampo
	 */
	public String getNombreCampo() {
		return nombreCampo;
	}
	/**
	 * @param nombreCampo the nombreCampo to set
	 */
	public void setNombreCampo(String nombreCampo) {
		this.nombreCampo = nombreCampo;
	}
	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}
	/**
	 * @param descripcion the descripcion to set
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	/**
	 * @return the tipoDeDato
	 */
	public String getTipoDeDato() {
		return tipoDeDato;
	}
	/**
	 * @param tipoDeDato the tipoDeDato to set
	 */
	public void setTipoDeDato(String tipoDeDato) {
		this.tipoDeDato = tipoDeDato;
	}
	/**
	 * @return the requerido
	 */
	public String getRequerido() {
		return requerido;
	}
	/**
	 * @param requerido the requerido to set
	 */
	public void setRequerido(String requerido) {
		this.requerido = requerido;
	}
	/**
	 * @return the idRequerido
	 */
	public Integer getIdRequerido() {
		return idRequerido;
	}
	/**
	 * @param idRequerido the idRequerido to set
	 */
	public void setIdRequerido(Integer idRequerido) {
		this.idRequerido = idRequerido;
	}
	/**
	 * @return the longitud
	 */
	public Integer getLongitud() {
		return longitud;
	}
	/**
	 * @param longitud the longitud to set
	 */
	public void setLongitud(Integer longitud) {
		this.longitud = longitud;
	}
	/**
	 * @return the campoACH
	 */
	public Integer getCampoACH() {
		return campoACH;
	}
	/**
	 * @param campoACH the campoACH to set
	 */
	public void setCampoACH(Integer campoACH) {
		this.campoACH = campoACH;
	}
	/**
	 * @return the orden
	 */
	public Integer getOrden() {
		return orden;
	}
	/**
	 * @param orden the orden to set
	 */
	public void setOrden(Integer orden) {
		this.orden = orden;
	}
	/**
	 * @return the posicionIni
	 */
	public Integer getPosicionIni() {
		return posicionIni;
	}
	/**
	 * @param posicionIni the posicionIni to set
	 */
	public void setPosicionIni(Integer posicionIni) {
		this.posicionIni = posicionIni;
	}
	/**
	 * @return the posicionFin
	 */
	public Integer getPosicionFin() {
		return posicionFin;
	}
	/**
	 * @param posicionFin the posicionFin to set
	 */
	public void setPosicionFin(Integer posicionFin) {
		this.posicionFin = posicionFin;
	}
	/**
	 * @return the seleccionado
	 */
	public boolean isSeleccionado() {
		return seleccionado;
	}
	/**
	 * @param seleccionado the seleccionado to set
	 */
	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}
	/**
	 * @return the formatoDato
	 */
	public String getFormatoDato() {
		return formatoDato;
	}
	/**
	 * @param formatoDato the formatoDato to set
	 */
	public void setFormatoDato(String formatoDato) {
		this.formatoDato = formatoDato;
	}
	/**
	 * @return the ordenCadena
	 */
	public String getOrdenCadena() {
		return ordenCadena;
	}
	/**
	 * @param ordenCadena the ordenCadena to set
	 */
	public void setOrdenCadena(String ordenCadena) {
		this.ordenCadena = ordenCadena;
	}
	/**
	 * @return the configSalida
	 */
	public Integer getConfigSalida() {
		return configSalida;
	}
	/**
	 * @param configSalida the configSalida to set
	 */
	public void setConfigSalida(Integer configSalida) {
		this.configSalida = configSalida;
	}
	/**
	 * @return the tipoConfig
	 */
	public Integer getTipoConfig() {
		return tipoConfig;
	}
	/**
	 * @param tipoConfig the tipoConfig to set
	 */
	public void setTipoConfig(Integer tipoConfig) {
		this.tipoConfig = tipoConfig;
	}
	

}
