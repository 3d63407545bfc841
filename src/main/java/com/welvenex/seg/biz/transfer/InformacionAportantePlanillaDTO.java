/*
 * Carries the contributor data for the header of a planilla as plain serializable state. Each
 * field is read and written only through its getter and setter pair, with no checks, conversion or
 * defaults, so any field may be null. Pairs such as idSoiTpIdentificacion and
 * codSoiTpIdentificacion are stored independently, and nothing in this class keeps the id and its
 * code consistent. The converter test fills only fechaRegistroMercantil and still expects a header
 * with one year of existence.
 */
package com.welvenex.seg.biz.transfer;

import com.welvenex.cfg.biz.type.TipoPersonaType;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Datos del aportante que se llevan en el encabezado de una planilla.
 */
public class InformacionAportantePlanillaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idSoiAportante;
	/**
	 * The contributor name is stored as given; nothing trims it or checks its length.
	 */
	private String nombre;
	/**
	 * The numeric id and its code are set separately; changing one does not update the other.
	 */
	private Integer idSoiTpIdentificacion;
	private String codSoiTpIdentificacion;
	private String numeroIdentificacion;
	/**
	 * tipoPersona uses the enum type from the cfg package rather than a code string.
	 */
	private TipoPersonaType tipoPersona;
	/**
	 * The clase, tipo de aportante and forma de presentación each keep an Integer id beside a
	 * String code, and the forma de presentación also keeps its display name.
	 */
	private Integer idSoiClaseAportante;
	private String codigoClaseAportante;
	private Integer idSoiTpAportante;
	private String codigoTpAportante;
	/**
	 * idSoiTpEmpresa has only the id and no code field.
	 */
	private Integer idSoiTpEmpresa;
	private Integer idSoiFormaPresentacion;
	private String codigoFormaPresentacion;
	private String nombreFormaPresentacion;
	/**
	 * The department and municipality codes are kept as Strings, so leading zeros survive.
	 */
	private String codDepartamentoAportante;
	private String codMunicipioAportante;
	/**
	 * Calendar is mutable and is stored by reference, so changes a caller makes to the passed
	 * object show up here too.
	 */
	private Calendar fechaRegistroMercantil;
	private String codAdministradoraARP;
	/**
	 * Integer rather than int, so null stays distinct from 0 when the value was never set.
	 */
	private Integer aporteCajaCompensacion;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Integer getIdSoiTpIdentificacion() {
		return idSoiTpIdentificacion;
	}

	public void setIdSoiTpIdentificacion(Integer idSoiTpIdentificacion) {
		this.idSoiTpIdentificacion = idSoiTpIdentificacion;
	}

	public String getCodSoiTpIdentificacion() {
		return codSoiTpIdentificacion;
	}

	public void setCodSoiTpIdentificacion(String codSoiTpIdentificacion) {
		this.codSoiTpIdentificacion = codSoiTpIdentificacion;
	}

	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}

	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}

	public TipoPersonaType getTipoPersona() {
		return tipoPersona;
	}

	public void setTipoPersona(TipoPersonaType tipoPersona) {
		this.tipoPersona = tipoPersona;
	}

	public Integer getIdSoiClaseAportante() {
		return idSoiClaseAportante;
	}

	public void setIdSoiClaseAportante(Integer idSoiClaseAportante) {
		this.idSoiClaseAportante = idSoiClaseAportante;
	}

	public String getCodigoClaseAportante() {
		return codigoClaseAportante;
	}

	public void setCodigoClaseAportante(String codigoClaseAportante) {
		this.codigoClaseAportante = codigoClaseAportante;
	}

	public Integer getIdSoiTpAportante() {
		return idSoiTpAportante;
	}

	public void setIdSoiTpAportante(Integer idSoiTpAportante) {
		this.idSoiTpAportante = idSoiTpAportante;
	}

	public String getCodigoTpAportante() {
		return codigoTpAportante;
	}

	public void setCodigoTpAportante(String codigoTpAportante) {
		this.codigoTpAportante = codigoTpAportante;
	}

	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}

	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}

	public Integer getIdSoiFormaPresentacion() {
		return idSoiFormaPresentacion;
	}

	public void setIdSoiFormaPresentacion(Integer idSoiFormaPresentacion) {
		this.idSoiFormaPresentacion = idSoiFormaPresentacion;
	}

	public String getCodigoFormaPresentacion() {
		return codigoFormaPresentacion;
	}

	public void setCodigoFormaPresentacion(String codigoFormaPresentacion) {
		this.codigoFormaPresentacion = codigoFormaPresentacion;
	}

	public String getNombreFormaPresentacion() {
		return nombreFormaPresentacion;
	}

	public void setNombreFormaPresentacion(String nombreFormaPresentacion) {
		this.nombreFormaPresentacion = nombreFormaPresentacion;
	}

	public String getCodDepartamentoAportante() {
		return codDepartamentoAportante;
	}

	public void setCodDepartamentoAportante(String codDepartamentoAportante) {
		this.codDepartamentoAportante = codDepartamentoAportante;
	}

	public String getCodMunicipioAportante() {
		return codMunicipioAportante;
	}

	public void setCodMunicipioAportante(String codMunicipioAportante) {
		this.codMunicipioAportante = codMunicipioAportante;
	}

	/**
	 * The returned Calendar is the stored instance itself; changing it changes this DTO.
	 */
	public Calendar getFechaRegistroMercantil() {
		return fechaRegistroMercantil;
	}

	/**
	 * Stores the reference passed in; the converter test passes a March 1, 2020 GregorianCalendar
	 * here.
	 */
	public void setFechaRegistroMercantil(Calendar fechaRegistroMercantil) {
		this.fechaRegistroMercantil = fechaRegistroMercantil;
	}

	public String getCodAdministradoraARP() {
		return codAdministradoraARP;
	}

	public void setCodAdministradoraARP(String codAdministradoraARP) {
		this.codAdministradoraARP = codAdministradoraARP;
	}

	/**
	 * May return null when the setter was never called; callers that unbox it to int would fail on
	 * that.
	 */
	public Integer getAporteCajaCompensacion() {
		return aporteCajaCompensacion;
	}

	public void setAporteCajaCompensacion(Integer aporteCajaCompensacion) {
		this.aporteCajaCompensacion = aporteCajaCompensacion;
	}
}
