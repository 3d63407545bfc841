/*
 * Holds one aportante header of a planilla as a mutable bean in which each field has one getter
 * and one setter that store and return the value unchanged, with no validation, defaults or
 * derived data. Many catalogue attributes appear twice, as a string code and as an idSoi number,
 * and the bean does not keep the two in step. Each field's getter sits next to its setter, and
 * every field of a new instance is null.
 */
package com.welvenex.pla.biz.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Encabezado temporal del aportante de una planilla (TMP_PLANILLA_APTE).
 */
public class PlanillaApteVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codActividadEcon;
	/**
	 * Code form of the attribute also held in idSoiClaseAportante; setting either one leaves the
	 * other as it was, so a caller that changes one must set both.
	 */
	private String codClaseAportante;
	private String codDepartamento;
	private String codFormaPresentacion;
	/**
	 * Four independent fields hold forma de presentacion: codFormaPresentacion and
	 * codFormaPresentacionVal with their idSoi twins. Nothing here relates the plain value to the
	 * Val one.
	 */
	private String codFormaPresentacionVal;
	private String codMunicipio;
	private String codTpAccion;
	private String codTpAportante;
	private String codTpEmpresa;
	private String codTpPersona;
	/**
	 * Starts with codigo where the other code fields start with cod, so a mapping that pairs
	 * fields by name has to handle it separately; its number twin is idSoiTpIdentApte.
	 */
	private String codigoTpIdentApte;
	/**
	 * Kept as a String, so leading zeros stay as given; nothing here checks it against
	 * numeroIdentApte.
	 */
	private String digitoVerificacionApte;
	private String dirCorrespondencia;
	private String extension;
	private String fax;
	/**
	 * The five Calendar fields may be null, and no method here orders fechaInicioAccion before
	 * fechaFinAccion or fechaCreacion before fechaModificacion.
	 */
	private Calendar fechaAperturaLiq;
	private Calendar fechaCreacion;
	private Calendar fechaFinAccion;
	private Calendar fechaInicioAccion;
	private Calendar fechaModificacion;
	private Integer idSoiActividadEcon;
	/**
	 * Long, like idSoiMunicipio, idSoiPlanilla and idSoiPlanillaApte, while every other idSoi
	 * field is Integer. Java does not widen a boxed Integer to Long, so callers must convert with
	 * longValue.
	 */
	private Long idSoiAportante;
	private Integer idSoiClaseAportante;
	private Integer idSoiDepartamento;
	private Integer idSoiFormaPresentacion;
	private Integer idSoiFormaPresentacionVal;
	private Long idSoiMunicipio;
	/**
	 * idSoiPlanilla and idSoiPlanillaApte are both Long, so swapping their setters compiles
	 * without error, and the mistake shows only in the stored data.
	 */
	private Long idSoiPlanilla;
	private Long idSoiPlanillaApte;
	private Integer idSoiTpAccion;
	private Integer idSoiTpAportante;
	private Integer idSoiTpEmpresa;
	private Integer idSoiTpIdentApte;
	private Integer idSoiTpPagadorPension;
	/**
	 * Integer rather than boolean, like validacionPlanilla, aportanteLey1429 and aportanteLey1607,
	 * so null, zero and any other number are all accepted.
	 */
	private Integer indicadorUGPP;
	/**
	 * The creation and modification audit fields are plain values. No setter here updates
	 * fechaModificacion, usuarioModificacion or ipModificacion when another field changes, so
	 * callers must set them.
	 */
	private String ipCreacion;
	private String ipModificacion;
	private String nombreAportante;
	private String nombreEntidadLiq;
	private String numActoUGPP;
	private String numeroIdentApte;
	/**
	 * The rl fields form a separate person block, with its own identification pair and four name
	 * parts, independent of codigoTpIdentApte, numeroIdentApte and nombreAportante.
	 */
	private String rlCodTpIdentificacion;
	private String rlNroIdentificacion;
	private String rlPrimerApellido;
	private String rlPrimerNombre;
	private String rlSegundoApellido;
	private String rlSegundoNombre;
	private String telefono;
	private String usuarioCreacion;
	private String usuarioModificacion;
	private Integer validacionPlanilla;
	/**
	 * Stored with whatever scale the caller gave; no rounding happens here, and null means no
	 * value was set.
	 */
	private BigDecimal valorSancion;
	private Integer aportanteLey1429;
	private Integer aportanteLey1607;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCodActividadEcon() {
		return codActividadEcon;
	}

	public void setCodActividadEcon(String codActividadEcon) {
		this.codActividadEcon = codActividadEcon;
	}

	public String getCodClaseAportante() {
		return codClaseAportante;
	}

	public void setCodClaseAportante(String codClaseAportante) {
		this.codClaseAportante = codClaseAportante;
	}

	public String getCodDepartamento() {
		return codDepartamento;
	}

	public void setCodDepartamento(String codDepartamento) {
		this.codDepartamento = codDepartamento;
	}

	public String getCodFormaPresentacion() {
		return codFormaPresentacion;
	}

	public void setCodFormaPresentacion(String codFormaPresentacion) {
		this.codFormaPresentacion = codFormaPresentacion;
	}

	public String getCodFormaPresentacionVal() {
		return codFormaPresentacionVal;
	}

	public void setCodFormaPresentacionVal(String codFormaPresentacionVal) {
		this.codFormaPresentacionVal = codFormaPresentacionVal;
	}

	public String getCodMunicipio() {
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio) {
		this.codMunicipio = codMunicipio;
	}

	public String getCodTpAccion() {
		return codTpAccion;
	}

	public void setCodTpAccion(String codTpAccion) {
		this.codTpAccion = codTpAccion;
	}

	public String getCodTpAportante() {
		return codTpAportante;
	}

	public void setCodTpAportante(String codTpAportante) {
		this.codTpAportante = codTpAportante;
	}

	public String getCodTpEmpresa() {
		return codTpEmpresa;
	}

	public void setCodTpEmpresa(String codTpEmpresa) {
		this.codTpEmpresa = codTpEmpresa;
	}

	public String getCodTpPersona() {
		return codTpPersona;
	}

	public void setCodTpPersona(String codTpPersona) {
		this.codTpPersona = codTpPersona;
	}

	public String getCodigoTpIdentApte() {
		return codigoTpIdentApte;
	}

	public void setCodigoTpIdentApte(String codigoTpIdentApte) {
		this.codigoTpIdentApte = codigoTpIdentApte;
	}

	public String getDigitoVerificacionApte() {
		return digitoVerificacionApte;
	}

	public void setDigitoVerificacionApte(String digitoVerificacionApte) {
		this.digitoVerificacionApte = digitoVerificacionApte;
	}

	public String getDirCorrespondencia() {
		return dirCorrespondencia;
	}

	public void setDirCorrespondencia(String dirCorrespondencia) {
		this.dirCorrespondencia = dirCorrespondencia;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * Returns the stored Calendar itself, so calling add or set on the result also changes this
	 * bean's date; the other four date getters behave the same way.
	 */
	public Calendar getFechaAperturaLiq() {
		return fechaAperturaLiq;
	}

	/**
	 * Keeps the caller's Calendar instance rather than a copy, so later changes the caller makes
	 * to that object show up here too.
	 */
	public void setFechaAperturaLiq(Calendar fechaAperturaLiq) {
		this.fechaAperturaLiq = fechaAperturaLiq;
	}

	public Calendar getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Calendar fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Calendar getFechaFinAccion() {
		return fechaFinAccion;
	}

	public void setFechaFinAccion(Calendar fechaFinAccion) {
		this.fechaFinAccion = fechaFinAccion;
	}

	public Calendar getFechaInicioAccion() {
		return fechaInicioAccion;
	}

	public void setFechaInicioAccion(Calendar fechaInicioAccion) {
		this.fechaInicioAccion = fechaInicioAccion;
	}

	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public Integer getIdSoiActividadEcon() {
		return idSoiActividadEcon;
	}

	public void setIdSoiActividadEcon(Integer idSoiActividadEcon) {
		this.idSoiActividadEcon = idSoiActividadEcon;
	}

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	/**
	 * Takes a Long, so an int literal needs an L suffix and an Integer must be converted before it
	 * can be passed.
	 */
	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public Integer getIdSoiClaseAportante() {
		return idSoiClaseAportante;
	}

	public void setIdSoiClaseAportante(Integer idSoiClaseAportante) {
		this.idSoiClaseAportante = idSoiClaseAportante;
	}

	public Integer getIdSoiDepartamento() {
		return idSoiDepartamento;
	}

	public void setIdSoiDepartamento(Integer idSoiDepartamento) {
		this.idSoiDepartamento = idSoiDepartamento;
	}

	public Integer getIdSoiFormaPresentacion() {
		return idSoiFormaPresentacion;
	}

	public void setIdSoiFormaPresentacion(Integer idSoiFormaPresentacion) {
		this.idSoiFormaPresentacion = idSoiFormaPresentacion;
	}

	public Integer getIdSoiFormaPresentacionVal() {
		return idSoiFormaPresentacionVal;
	}

	public void setIdSoiFormaPresentacionVal(Integer idSoiFormaPresentacionVal) {
		this.idSoiFormaPresentacionVal = idSoiFormaPresentacionVal;
	}

	public Long getIdSoiMunicipio() {
		return idSoiMunicipio;
	}

	public void setIdSoiMunicipio(Long idSoiMunicipio) {
		this.idSoiMunicipio = idSoiMunicipio;
	}

	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	public Long getIdSoiPlanillaApte() {
		return idSoiPlanillaApte;
	}

	public void setIdSoiPlanillaApte(Long idSoiPlanillaApte) {
		this.idSoiPlanillaApte = idSoiPlanillaApte;
	}

	public Integer getIdSoiTpAccion() {
		return idSoiTpAccion;
	}

	public void setIdSoiTpAccion(Integer idSoiTpAccion) {
		this.idSoiTpAccion = idSoiTpAccion;
	}

	public Integer getIdSoiTpAportante() {
		return idSoiTpAportante;
	}

	public void setIdSoiTpAportante(Integer idSoiTpAportante) {
		this.idSoiTpAportante = idSoiTpAportante;
	}

	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}

	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}

	public Integer getIdSoiTpIdentApte() {
		return idSoiTpIdentApte;
	}

	public void setIdSoiTpIdentApte(Integer idSoiTpIdentApte) {
		this.idSoiTpIdentApte = idSoiTpIdentApte;
	}

	public Integer getIdSoiTpPagadorPension() {
		return idSoiTpPagadorPension;
	}

	public void setIdSoiTpPagadorPension(Integer idSoiTpPagadorPension) {
		this.idSoiTpPagadorPension = idSoiTpPagadorPension;
	}

	/**
	 * May return null, and unboxing that result into an int throws NullPointerException.
	 */
	public Integer getIndicadorUGPP() {
		return indicadorUGPP;
	}

	public void setIndicadorUGPP(Integer indicadorUGPP) {
		this.indicadorUGPP = indicadorUGPP;
	}

	public String getIpCreacion() {
		return ipCreacion;
	}

	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
	}

	public String getIpModificacion() {
		return ipModificacion;
	}

	public void setIpModificacion(String ipModificacion) {
		this.ipModificacion = ipModificacion;
	}

	public String getNombreAportante() {
		return nombreAportante;
	}

	public void setNombreAportante(String nombreAportante) {
		this.nombreAportante = nombreAportante;
	}

	public String getNombreEntidadLiq() {
		return nombreEntidadLiq;
	}

	public void setNombreEntidadLiq(String nombreEntidadLiq) {
		this.nombreEntidadLiq = nombreEntidadLiq;
	}

	public String getNumActoUGPP() {
		return numActoUGPP;
	}

	public void setNumActoUGPP(String numActoUGPP) {
		this.numActoUGPP = numActoUGPP;
	}

	public String getNumeroIdentApte() {
		return numeroIdentApte;
	}

	public void setNumeroIdentApte(String numeroIdentApte) {
		this.numeroIdentApte = numeroIdentApte;
	}

	/**
	 * Pairs with rlNroIdentificacion; unlike codigoTpIdentApte, it has no idSoi twin in this bean.
	 */
	public String getRlCodTpIdentificacion() {
		return rlCodTpIdentificacion;
	}

	public void setRlCodTpIdentificacion(String rlCodTpIdentificacion) {
		this.rlCodTpIdentificacion = rlCodTpIdentificacion;
	}

	public String getRlNroIdentificacion() {
		return rlNroIdentificacion;
	}

	public void setRlNroIdentificacion(String rlNroIdentificacion) {
		this.rlNroIdentificacion = rlNroIdentificacion;
	}

	public String getRlPrimerApellido() {
		return rlPrimerApellido;
	}

	public void setRlPrimerApellido(String rlPrimerApellido) {
		this.rlPrimerApellido = rlPrimerApellido;
	}

	public String getRlPrimerNombre() {
		return rlPrimerNombre;
	}

	public void setRlPrimerNombre(String rlPrimerNombre) {
		this.rlPrimerNombre = rlPrimerNombre;
	}

	public String getRlSegundoApellido() {
		return rlSegundoApellido;
	}

	public void setRlSegundoApellido(String rlSegundoApellido) {
		this.rlSegundoApellido = rlSegundoApellido;
	}

	public String getRlSegundoNombre() {
		return rlSegundoNombre;
	}

	public void setRlSegundoNombre(String rlSegundoNombre) {
		this.rlSegundoNombre = rlSegundoNombre;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getUsuarioCreacion() {
		return usuarioCreacion;
	}

	public void setUsuarioCreacion(String usuarioCreacion) {
		this.usuarioCreacion = usuarioCreacion;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	/**
	 * No range is enforced here; a null result means the value was never set or was set to null.
	 */
	public Integer getValidacionPlanilla() {
		return validacionPlanilla;
	}

	public void setValidacionPlanilla(Integer validacionPlanilla) {
		this.validacionPlanilla = validacionPlanilla;
	}

	public BigDecimal getValorSancion() {
		return valorSancion;
	}

	/**
	 * Accepts null, zero and negative amounts alike, since the setter only stores the reference it
	 * receives.
	 */
	public void setValorSancion(BigDecimal valorSancion) {
		this.valorSancion = valorSancion;
	}

	public Integer getAportanteLey1429() {
		return aportanteLey1429;
	}

	/**
	 * Stores the mark as given; the bean does not relate it to aportanteLey1607, so both marks may
	 * be set at once.
	 */
	public void setAportanteLey1429(Integer aportanteLey1429) {
		this.aportanteLey1429 = aportanteLey1429;
	}

	public Integer getAportanteLey1607() {
		return aportanteLey1607;
	}

	public void setAportanteLey1607(Integer aportanteLey1607) {
		this.aportanteLey1607 = aportanteLey1607;
	}
}
