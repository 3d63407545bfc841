/*
 * Carries one cotizante record of a planilla, together with the planilla and aportante it belongs
 * to, so the check against the previous planilla can match it by identification and report its
 * line. Every member is a plain field with a getter and setter; nothing is validated, derived or
 * defaulted. Each value is exactly what the caller last set, and a field never set reads as null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Registro de un cotizante para la validacion contra la planilla previa: identificacion,
 * novedades de ingreso y retiro (1 o 0 por subsistema) y su posicion en el archivo.
 */
public class PlanillaReporteCotizanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idSoiPlanilla;
	/**
	 * Planilla-level data is repeated on each cotizante record, so a record can be reported
	 * without its parent planilla object.
	 */
	private String codTpPlanilla;
	private String numeroPlanilla;
	/**
	 * The setter stores the given Calendar and the getter hands back that same object, so changing
	 * it through either side changes the value held here.
	 */
	private Calendar periodoSaludSQl;
	private Integer idSoiAportante;
	/**
	 * Aportante identification is held beside the numeric idSoiAportante; the class does not check
	 * that the two agree.
	 */
	private String numeroIdentificacionApte;
	private String codTpIdentificacionApte;
	/**
	 * The numeric id and the code of the cotizante type are separate fields, and this class never
	 * keeps them in step.
	 */
	private Integer idSoiTpCotizante;
	private String codTpCotizante;
	private String numeroIdentificacionCzte;
	private String codTpIdentificacionCzte;
	/**
	 * Positions are kept as text rather than numbers, so a caller that needs arithmetic on them
	 * must parse them and handle null or blank values.
	 */
	private String posInicial;
	private String posFinal;
	/**
	 * Boxed Integer, so a subsystem that was never set reads as null, which is not the same as 0.
	 * Compare with equals, or unbox only after a null check.
	 */
	private Integer ingTodos;
	private Integer ingPension;
	private Integer ingRiesgos;
	/**
	 * The retiro fields follow the same per-subsystem layout as the ingreso fields above.
	 */
	private Integer retTodos;
	private Integer retPension;
	private Integer retRiesgos;
	/** 1 si la planilla es en linea, 0 si es por archivo. */
	private Integer isEnLinea;
	/**
	 * tipoRegistro and numeroLinea are text, like the fields of the same names in
	 * PlanillaCotizanteTmpReporteDTO, so values can be copied across without conversion.
	 */
	private String tipoRegistro;
	private String numeroLinea;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	public String getCodTpPlanilla() {
		return codTpPlanilla;
	}

	public void setCodTpPlanilla(String codTpPlanilla) {
		this.codTpPlanilla = codTpPlanilla;
	}

	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}

	public Calendar getPeriodoSaludSQl() {
		return periodoSaludSQl;
	}

	public void setPeriodoSaludSQl(Calendar periodoSaludSQl) {
		this.periodoSaludSQl = periodoSaludSQl;
	}

	public Integer getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Integer idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public String getNumeroIdentificacionApte() {
		return numeroIdentificacionApte;
	}

	public void setNumeroIdentificacionApte(String numeroIdentificacionApte) {
		this.numeroIdentificacionApte = numeroIdentificacionApte;
	}

	public String getCodTpIdentificacionApte() {
		return codTpIdentificacionApte;
	}

	public void setCodTpIdentificacionApte(String codTpIdentificacionApte) {
		this.codTpIdentificacionApte = codTpIdentificacionApte;
	}

	public Integer getIdSoiTpCotizante() {
		return idSoiTpCotizante;
	}

	public void setIdSoiTpCotizante(Integer idSoiTpCotizante) {
		this.idSoiTpCotizante = idSoiTpCotizante;
	}

	public String getCodTpCotizante() {
		return codTpCotizante;
	}

	public void setCodTpCotizante(String codTpCotizante) {
		this.codTpCotizante = codTpCotizante;
	}

	public String getNumeroIdentificacionCzte() {
		return numeroIdentificacionCzte;
	}

	public void setNumeroIdentificacionCzte(String numeroIdentificacionCzte) {
		this.numeroIdentificacionCzte = numeroIdentificacionCzte;
	}

	public String getCodTpIdentificacionCzte() {
		return codTpIdentificacionCzte;
	}

	public void setCodTpIdentificacionCzte(String codTpIdentificacionCzte) {
		this.codTpIdentificacionCzte = codTpIdentificacionCzte;
	}

	public String getPosInicial() {
		return posInicial;
	}

	public void setPosInicial(String posInicial) {
		this.posInicial = posInicial;
	}

	public String getPosFinal() {
		return posFinal;
	}

	public void setPosFinal(String posFinal) {
		this.posFinal = posFinal;
	}

	public Integer getIngTodos() {
		return ingTodos;
	}

	public void setIngTodos(Integer ingTodos) {
		this.ingTodos = ingTodos;
	}

	public Integer getIngPension() {
		return ingPension;
	}

	public void setIngPension(Integer ingPension) {
		this.ingPension = ingPension;
	}

	public Integer getIngRiesgos() {
		return ingRiesgos;
	}

	public void setIngRiesgos(Integer ingRiesgos) {
		this.ingRiesgos = ingRiesgos;
	}

	public Integer getRetTodos() {
		return retTodos;
	}

	public void setRetTodos(Integer retTodos) {
		this.retTodos = retTodos;
	}

	public Integer getRetPension() {
		return retPension;
	}

	public void setRetPension(Integer retPension) {
		this.retPension = retPension;
	}

	public Integer getRetRiesgos() {
		return retRiesgos;
	}

	public void setRetRiesgos(Integer retRiesgos) {
		this.retRiesgos = retRiesgos;
	}

	/**
	 * Boxed like the novelty counters, so null is possible besides the 1 and 0 described on the
	 * field.
	 */
	public Integer getIsEnLinea() {
		return isEnLinea;
	}

	public void setIsEnLinea(Integer isEnLinea) {
		this.isEnLinea = isEnLinea;
	}

	public String getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public String getNumeroLinea() {
		return numeroLinea;
	}

	public void setNumeroLinea(String numeroLinea) {
		this.numeroLinea = numeroLinea;
	}
}
