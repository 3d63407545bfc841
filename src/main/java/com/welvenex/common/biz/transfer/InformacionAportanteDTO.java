/*
 * Holds one contributor's identification, location, contact and legal-representative name data as
 * a serializable bean that callers fill and read through setters and getters. The only computed
 * member is getNombreCompletoAportante, which rebuilds the full name from nombreAportante and
 * apellidoAportante on every call and stores it back into nombreCompletoAportante. Because of
 * that, the getter has a side effect, and a value passed to setNombreCompletoAportante lasts only
 * until the next read. toString reports the identification, location, contact and type fields, but
 * not the legal-representative names or the full name.
 */
package com.welvenex.common.biz.transfer;

import java.io.Serializable;

/**
 * Clase DTO que viene da la informacion para un aportante
 * 
 */
public class InformacionAportanteDTO implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; a serialized stream is only accepted when this
	 * value matches on both sides.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The identification type is carried three ways: this numeric id, codTpIdentApte and
	 * nombreTpIdentApte. The setters are independent, so nothing here keeps the three consistent.
	 */
	private Integer idSoiTpIdentApte;
	private String codTpIdentApte;
	private String nombreAportante;
	private String apellidoAportante;
	/**
	 * The number and check digit are Strings, so leading zeros survive and no numeric validation
	 * happens in this class.
	 */
	private String numeroIdentApte;
	private String digitoVerifApte;
	private String direccionApte;
	/**
	 * The department is stored as an id, a code and a name. As with the identification type, each
	 * is set on its own.
	 */
	private Integer idSoiDptoApte;
	private String codigoDptoApte;
	private String nombreDptoApte;
	/**
	 * The municipality is stored the same way as the department above: an id, a code and a name,
	 * each set separately.
	 */
	private Integer idSoiMcpoApte;
	private String codigoMcpoApte;
	private String nombreMcpoApte;
	private String nombreTpIdentApte;
	private String telefonoApte;
	private String correoApte;
	/**
	 * This is a second address, kept apart from correoApte. Neither one is checked for format.
	 */
	private String correoAdmin;
	private String celularApte;
	
	/**
	 * Unlike the Integer ids above, these two ids are Long.
	 */
	private Long idSoiAportante;
	private Long idSoiTpAportante;
	/**
	 * Text companion of idSoiTpAportante; the two values are set independently.
	 */
	private String valorSoiTpAportante;
	
	/**
	 * The legal representative's name is split into four parts. None of them feeds
	 * getNombreCompletoAportante or toString.
	 */
	private String primerNombreRLegal;
	private String segundoNombreRLegal;
	private String primerApellidoRLegal;
	private String segundoApellidoRLegal;
	
	/**
	 * Acts as a scratch field: getNombreCompletoAportante overwrites it on every call.
	 */
	private String nombreCompletoAportante;
	
	public String getCorreoAdmin() {
		return correoAdmin;
	}
	public void setCorreoAdmin(String correoAdmin) {
		this.correoAdmin = correoAdmin;
	}	
	public Integer getIdSoiTpIdentApte() {
		return idSoiTpIdentApte;
	}
	public void setIdSoiTpIdentApte(Integer idSoiTpIdentApte) {
		this.idSoiTpIdentApte = idSoiTpIdentApte;
	}
	public String getCodTpIdentApte() {
		return codTpIdentApte;
	}
	public void setCodTpIdentApte(String codTpIdentApte) {
		this.codTpIdentApte = codTpIdentApte;
	}
	public String getNombreAportante() {
		return nombreAportante;
	}
	public void setNombreAportante(String nombreAportante) {
		this.nombreAportante = nombreAportante;
	}
	public String getNumeroIdentApte() {
		return numeroIdentApte;
	}
	public void setNumeroIdentApte(String numeroIdentApte) {
		this.numeroIdentApte = numeroIdentApte;
	}
	public String getDigitoVerifApte() {
		return digitoVerifApte;
	}
	public void setDigitoVerifApte(String digitoVerifApte) {
		this.digitoVerifApte = digitoVerifApte;
	}
	public String getDireccionApte() {
		return direccionApte;
	}
	public void setDireccionApte(String direccionApte) {
		this.direccionApte = direccionApte;
	}
	public Integer getIdSoiDptoApte() {
		return idSoiDptoApte;
	}
	public void setIdSoiDptoApte(Integer idSoiDptoApte) {
		this.idSoiDptoApte = idSoiDptoApte;
	}
	public String getCodigoDptoApte() {
		return codigoDptoApte;
	}
	public void setCodigoDptoApte(String codigoDptoApte) {
		this.codigoDptoApte = codigoDptoApte;
	}
	public String getNombreDptoApte() {
		return nombreDptoApte;
	}
	public void setNombreDptoApte(String nombreDptoApte) {
		this.nombreDptoApte = nombreDptoApte;
	}	
	public Integer getIdSoiMcpoApte() {
		return idSoiMcpoApte;
	}
	public void setIdSoiMcpoApte(Integer idSoiMcpoApte) {
		this.idSoiMcpoApte = idSoiMcpoApte;
	}
	public String getCodigoMcpoApte() {
		return codigoMcpoApte;
	}
	public void setCodigoMcpoApte(String codigoMcpoApte) {
		this.codigoMcpoApte = codigoMcpoApte;
	}
	public String getNombreMcpoApte() {
		return nombreMcpoApte;
	}
	public void setNombreMcpoApte(String nombreMcpoApte) {
		this.nombreMcpoApte = nombreMcpoApte;
	}
	public String getNombreTpIdentApte() {
		return nombreTpIdentApte;
	}
	public void setNombreTpIdentApte(String nombreTpIdentApte) {
		this.nombreTpIdentApte = nombreTpIdentApte;
	}
	public String getTelefonoApte() {
		return telefonoApte;
	}
	public void setTelefonoApte(String telefonoApte) {
		this.telefonoApte = telefonoApte;
	}
	public String getCorreoApte() {
		return correoApte;
	}
	public void setCorreoApte(String correoApte) {
		this.correoApte = correoApte;
	}
	public String getCelularApte() {
		return celularApte;
	}
	public void setCelularApte(String celularApte) {
		this.celularApte = celularApte;
	}	
	public Long getIdSoiAportante() {
		return idSoiAportante;
	}
	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}
	public Long getIdSoiTpAportante() {
		return idSoiTpAportante;
	}
	public void setIdSoiTpAportante(Long idSoiTpAportante) {
		this.idSoiTpAportante = idSoiTpAportante;
	}
	public String getValorSoiTpAportante() {
		return valorSoiTpAportante;
	}
	public void setValorSoiTpAportante(String valorSoiTpAportante) {
		this.valorSoiTpAportante = valorSoiTpAportante;
	}	
	public String getPrimerNombreRLegal() {
		return primerNombreRLegal;
	}
	public void setPrimerNombreRLegal(String primerNombreRLegal) {
		this.primerNombreRLegal = primerNombreRLegal;
	}
	public String getSegundoNombreRLegal() {
		return segundoNombreRLegal;
	}
	public void setSegundoNombreRLegal(String segundoNombreRLegal) {
		this.segundoNombreRLegal = segundoNombreRLegal;
	}
	public String getPrimerApellidoRLegal() {
		return primerApellidoRLegal;
	}
	public void setPrimerApellidoRLegal(String primerApellidoRLegal) {
		this.primerApellidoRLegal = primerApellidoRLegal;
	}
	public String getSegundoApellidoRLegal() {
		return segundoApellidoRLegal;
	}
	public void setSegundoApellidoRLegal(String segundoApellidoRLegal) {
		this.segundoApellidoRLegal = segundoApellidoRLegal;
	}
	/**
	 * Builds the name as nombre, then a space plus apellido when apellido is present. For example,
	 * "Ana" and "Ruiz" give "Ana Ruiz"; a null nombre with "Ruiz" gives " Ruiz" with a leading
	 * space; both null give "".
	 */
	public String getNombreCompletoAportante() {
		// Resetting to "" first stops repeated calls from appending the name again onto the
		// previous result.
		this.nombreCompletoAportante = "";
		
		if(this.nombreAportante != null) {
			this.nombreCompletoAportante	= this.nombreCompletoAportante.concat(this.nombreAportante);			
		}
		// The separating space is added only together with the surname, so a name without a
		// surname has no trailing space.
		if(this.apellidoAportante!=null){
			this.nombreCompletoAportante = this.nombreCompletoAportante.concat(" "+this.apellidoAportante);
		}
		return nombreCompletoAportante;
	}
	
	/**
	 * The value stored here is replaced as soon as getNombreCompletoAportante is called.
	 */
	public void setNombreCompletoAportante(String nombreCompletoAportante) {
		this.nombreCompletoAportante = nombreCompletoAportante;
	}
	
	@Override
	public String toString() {
		// Null fields print as "null" through string concatenation.
		return "InformacionAportanteDTO [idSoiTpIdentApte="
				+ idSoiTpIdentApte + ", codTpIdentApte=" + codTpIdentApte
				+ ", nombreAportante=" + nombreAportante + ", apellidoAportante="
				+ apellidoAportante + ", numeroIdentApte=" + numeroIdentApte
				+ ", digitoVerifApte=" + digitoVerifApte + ", direccionApte="
				+ direccionApte + ", idSoiDptoApte=" + idSoiDptoApte
				+ ", codigoDptoApte=" + codigoDptoApte + ", nombreDptoApte="
				+ nombreDptoApte + ", idSoiMcpoApte=" + idSoiMcpoApte
				+ ", codigoMcpoApte=" + codigoMcpoApte + ", nombreMcpoApte="
				+ nombreMcpoApte + ", nombreTpIdentApte=" + nombreTpIdentApte
				+ ", telefonoApte=" + telefonoApte + ", correoApte="
				+ correoApte + ", correoAdmin=" + correoAdmin
				+ ", celularApte=" + celularApte + ", idSoiAportante="
				+ idSoiAportante + ", idSoiTpAportante=" + idSoiTpAportante
				+ ", valorSoiTpAportante=" + valorSoiTpAportante + "]";
	}
	public String getApellidoAportante() {
		return apellidoAportante;
	}
	public void setApellidoAportante(String apellidoAportante) {
		this.apellidoAportante = apellidoAportante;
	}	

}
