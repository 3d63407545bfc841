package com.welvenex.common.biz.transfer;

import java.io.Serializable;
import java.util.Calendar;

/**
 * DTO que contiene los datos de la entidad ConfigEntidadFinaDTO
 */
public class ConfigEntidadFinaDTO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String descripcion;
	private String nombre;
	private String registroCargar;
	private Integer tipoRegistroIncluido;
	private Integer configSalida;
	private String ipModificacion;
	/**
	 * Calendar is mutable; the getter and setter share the same instance rather than a copy.
	 */
	private Calendar fechaModificacion;
	private String usuarioModificacion;
	private String ipCreacion;
	private Calendar fechaCreacion;
	private String usuarioCreacion;
	/**
	 * Alignment and fill character are kept separately for numeric (Nro) and text (Str) values, so
	 * each kind of field is padded by its own pair.
	 */
	private String alineacionNro;
	private String caracterComplementoNro;
	private String alineacionStr;
	private String caracterComplementoStr;
	/**
	 * Kept as a String, so it may hold more than one character.
	 */
	private String caracterSeparacion;
	private Integer tipoArchivo;
	private Integer tipoConfig;
	private String formatoArchivo;
	private Long idParametroSubsistema;
	/**
	 * Integer here, while idPcConfigEntidadFina is Long; mixing them up needs an explicit
	 * conversion.
	 */
	private Integer idPcEntidadFinanciera;
	private Long idPcConfigEntidadFina;
	/**
	 * Display names held next to their ids; nothing here keeps a name in step with its id.
	 */
	private String nombreEntidad;
	private String nombreServicio;
	private String nombreTpConfiguracion;
	/**
	 * Starts false on each new instance.
	 */
	private boolean seleccionado = false;
	/**
	 * Integer id paired with nombreEstrucConsultaPor; the two are set separately.
	 */
	private Integer idEstrucConsultaPor;
	private String nombreEstrucConsultaPor;
	
	/**
	 * @return descripcion.
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * @param descripcion La descripcion a establecer en el bean.
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * @return nombre.
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @param nombre El nombre a establecer en el bean.
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @return registroCargar.
	 */
	public String getRegistroCargar() {
		return registroCargar;
	}

	/**
	 * @param registroCargar El registroCargar a establecer en el bean.
	 */
	public void setRegistroCargar(String registroCargar) {
		this.registroCargar = registroCargar;
	}

	/**
	 * @return tipoRegistroIncluido.
	 */
	public Integer getTipoRegistroIncluido() {
		return tipoRegistroIncluido;
	}

	/**
	 * @param tipoRegistroIncluido El tipoRegistroIncluido a establecer en el bean.
	 */
	public void setTipoRegistroIncluido(Integer tipoRegistroIncluido) {
		this.tipoRegistroIncluido = tipoRegistroIncluido;
	}

	/**
	 * @return configSalida.
	 */
	public Integer getConfigSalida() {
		return configSalida;
	}

	/**
	 * @param configSalida El configSalida a establecer en el bean.
	 */
	public void setConfigSalida(Integer configSalida) {
		this.configSalida = configSalida;
	}

	/**
	 * @return ipModificacion
	 */
	public String getIpModificacion() {
		return ipModificacion;
	}

	/**
	 * @param ipModificacion ipModificacion to set
	 */
	public void setIpModificacion(String ipModificacion) {
		this.ipModificacion = ipModificacion;
	}

	/**
	 * @return fechaModificacion
	 */
	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	/**
	 * @param fechaModificacion fechaModificacion to set
	 */
	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	/**
	 * @return usuarioModificacion
	 */
	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	/**
	 * @param usuarioModificacion usuarioModificacion to set
	 */
	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	/**
	 * @return ipCreacion
	 */
	public String getIpCreacion() {
		return ipCreacion;
	}

	/**
	 * @param ipCreacion ipCreacion to set
	 */
	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
	}

	/**
	 * @return fechaCreacion
	 */
	public Calendar getFechaCreacion() {
		return fechaCreacion;
	}

	/**
	 * @param fechaCreacion fechaCreacion to set
	 */
	public void setFechaCreacion(Calendar fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	/**
	 * @return usuarioCreacion
	 */
	public String getUsuarioCreacion() {
		return usuarioCreacion;
	}

	/**
	 * @param usuarioCreacion usuarioCreacion to set
	 */
	public void setUsuarioCreacion(String usuarioCreacion) {
		this.usuarioCreacion = usuarioCreacion;
	}

	/**
	 * @return alineacionNro
	 */
	public String getAlineacionNro() {
		return alineacionNro;
	}

	/**
	 * @param alineacionNro alineacionNro to set
	 */
	public void setAlineacionNro(String alineacionNro) {
		this.alineacionNro = alineacionNro;
	}

	/**
	 * @return caracterComplementoNro
	 */
	public String getCaracterComplementoNro() {
		return caracterComplementoNro;
	}

	/**
	 * @param caracterComplementoNro caracterComplementoNro to set
	 */
	public void setCaracterComplementoNro(String caracterComplementoNro) {
		this.caracterComplementoNro = caracterComplementoNro;
	}

	/**
	 * @return alineacionStr
	 */
	public String getAlineacionStr() {
		return alineacionStr;
	}

	/**
	 * @param alineacionStr alineacionStr to set
	 */
	public void setAlineacionStr(String alineacionStr) {
		this.alineacionStr = alineacionStr;
	}

	/**
	 * @return caracterComplementoStr
	 */
	public String getCaracterComplementoStr() {
		return caracterComplementoStr;
	}

	/**
	 * @param caracterComplementoStr caracterComplementoStr to set
	 */
	public void setCaracterComplementoStr(String caracterComplementoStr) {
		this.caracterComplementoStr = caracterComplementoStr;
	}

	/**
	 * @return caracterSeparacion
	 */
	public String getCaracterSeparacion() {
		return caracterSeparacion;
	}

	/**
	 * @param caracterSeparacion caracterSeparacion to set
	 */
	public void setCaracterSeparacion(String caracterSeparacion) {
		this.caracterSeparacion = caracterSeparacion;
	}

	/**
	 * @return tipoArchivo
	 */
	public Integer getTipoArchivo() {
		return tipoArchivo;
	}

	/**
	 * @param tipoArchivo tipoArchivo to set
	 */
	public void setTipoArchivo(Integer tipoArchivo) {
		this.tipoArchivo = tipoArchivo;
	}

	/**
	 * @return tipoConfig
	 */
	public Integer getTipoConfig() {
		return tipoConfig;
	}

	/**
	 * @param tipoConfig tipoConfig to set
	 */
	public void setTipoConfig(Integer tipoConfig) {
		this.tipoConfig = tipoConfig;
	}

	/**
	 * @return formatoArchivo
	 */
	public String getFormatoArchivo() {
		return formatoArchivo;
	}

	/**
	 * @param formatoArchivo formatoArchivo to set
	 */
	public void setFormatoArchivo(String formatoArchivo) {
		this.formatoArchivo = formatoArchivo;
	}

	/**
	 * @return idParametroSubsistema
	 */
	public Long getIdParametroSubsistema() {
		return idParametroSubsistema;
	}

	/**
	 * @param idParametroSubsistema idParametroSubsistema to set
	 */
	public void setIdParametroSubsistema(Long idParametroSubsistema) {
		this.idParametroSubsistema = idParametroSubsistema;
	}

	/**
	 * @return idPcEntidadFinanciera
	 */
	public Integer getIdPcEntidadFinanciera() {
		return idPcEntidadFinanciera;
	}

	/**
	 * @param idPcEntidadFinanciera idPcEntidadFinanciera to set
	 */
	public void setIdPcEntidadFinanciera(Integer idPcEntidadFinanciera) {
		this.idPcEntidadFinanciera = idPcEntidadFinanciera;
	}

	/**
	 * @return idPcConfigEntidadFina
	 */
	public Long getIdPcConfigEntidadFina() {
		return idPcConfigEntidadFina;
	}

	/**
	 * @param idPcConfigEntidadFina idPcConfigEntidadFina to set
	 */
	public void setIdPcConfigEntidadFina(Long idPcConfigEntidadFina) {
		this.idPcConfigEntidadFina = idPcConfigEntidadFina;
	}

	/**
	 * @return nombreEntidad
	 */
	public String getNombreEntidad() {
		return nombreEntidad;
	}

	/**
	 * @param nombreEntidad nombreEntidad to set
	 */
	public void setNombreEntidad(String nombreEntidad) {
		this.nombreEntidad = nombreEntidad;
	}
	
	/**
	 * @return nombreTpConfiguracion
	 */
	public String getNombreTpConfiguracion() {
		return nombreTpConfiguracion;
	}

	/**
	 * @param nombreTpConfiguracion nombreTpConfiguracion to set
	 */
	public void setNombreTpConfiguracion(String nombreTpConfiguracion) {
		this.nombreTpConfiguracion = nombreTpConfiguracion;
	}

	/**
	 * @return nombreServicio
	 */
	public String getNombreServicio() {
		return nombreServicio;
	}

	/**
	 * @param nombreServicio nombreServicio to set
	 */
	public void setNombreServicio(String nombreServicio) {
		this.nombreServicio = nombreServicio;
	}

	public boolean isSeleccionado() {
		return seleccionado;
	}

	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}

	public Integer getIdEstrucConsultaPor() {
		return idEstrucConsultaPor;
	}

	public void setIdEstrucConsultaPor(Integer idEstrucConsultaPor) {
		this.idEstrucConsultaPor = idEstrucConsultaPor;
	}

	public String getNombreEstrucConsultaPor() {
		return nombreEstrucConsultaPor;
	}

	public void setNombreEstrucConsultaPor(String nombreEstrucConsultaPor) {
		this.nombreEstrucConsultaPor = nombreEstrucConsultaPor;
	}
	
}
