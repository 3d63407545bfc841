/*
 * Holds one type-2 record kept by a corrector: its own id, its corrector's id, an optional
 * grouping id, the record text in two forms and the cotizante data. It is a Serializable bean with
 * no logic or validation. Every field is a wrapper or String and is null until its setter is
 * called, so readers must handle null for any value that was not loaded.
 */
package com.welvenex.arc.biz.model;

import java.io.Serializable;

/**
 * Registro tipo 2 guardado por el corrector, con los datos que reporto el archivo.
 */
public class CorrRegistroTp2VO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idTmpCorrRegistroTp2;
	/**
	 * Id of the owning corrector; nothing here checks it against the record's own id.
	 */
	private Long idTmpCorrector;
	/** Agrupa los registros SLN/COM de un mismo cotizante. */
	private Long idTmpRegistroErrorSln;
	/**
	 * The stored record and its corrected form are separate Strings, and setting one leaves the
	 * other unchanged. A null registroCorregido still leaves registroTp2 available.
	 */
	private String registroTp2;
	private String registroCorregido;
	/**
	 * The document type and number are kept as Strings, so leading zeros or letters in the number
	 * stay as given.
	 */
	private String codTpIdentificacion;
	private String numeroIdentificacion;
	private String codTpCotizante;
	/**
	 * Each name part is stored separately and may be null if it was never set.
	 */
	private String primerNombre;
	private String segundoNombre;
	private String primerApellido;
	private String segundoApellido;
	/**
	 * The EPS and AFP codes are kept as given; nothing here checks them against any list.
	 */
	private String codigoEps;
	private String codAfpReportada;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdTmpCorrRegistroTp2() {
		return idTmpCorrRegistroTp2;
	}

	public void setIdTmpCorrRegistroTp2(Long idTmpCorrRegistroTp2) {
		this.idTmpCorrRegistroTp2 = idTmpCorrRegistroTp2;
	}

	public Long getIdTmpCorrector() {
		return idTmpCorrector;
	}

	public void setIdTmpCorrector(Long idTmpCorrector) {
		this.idTmpCorrector = idTmpCorrector;
	}

	public Long getIdTmpRegistroErrorSln() {
		return idTmpRegistroErrorSln;
	}

	public void setIdTmpRegistroErrorSln(Long idTmpRegistroErrorSln) {
		this.idTmpRegistroErrorSln = idTmpRegistroErrorSln;
	}

	public String getRegistroTp2() {
		return registroTp2;
	}

	public void setRegistroTp2(String registroTp2) {
		this.registroTp2 = registroTp2;
	}

	public String getRegistroCorregido() {
		return registroCorregido;
	}

	public void setRegistroCorregido(String registroCorregido) {
		this.registroCorregido = registroCorregido;
	}

	public String getCodTpIdentificacion() {
		return codTpIdentificacion;
	}

	public void setCodTpIdentificacion(String codTpIdentificacion) {
		this.codTpIdentificacion = codTpIdentificacion;
	}

	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}

	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}

	public String getCodTpCotizante() {
		return codTpCotizante;
	}

	public void setCodTpCotizante(String codTpCotizante) {
		this.codTpCotizante = codTpCotizante;
	}

	public String getPrimerNombre() {
		return primerNombre;
	}

	public void setPrimerNombre(String primerNombre) {
		this.primerNombre = primerNombre;
	}

	public String getSegundoNombre() {
		return segundoNombre;
	}

	public void setSegundoNombre(String segundoNombre) {
		this.segundoNombre = segundoNombre;
	}

	public String getPrimerApellido() {
		return primerApellido;
	}

	public void setPrimerApellido(String primerApellido) {
		this.primerApellido = primerApellido;
	}

	public String getSegundoApellido() {
		return segundoApellido;
	}

	public void setSegundoApellido(String segundoApellido) {
		this.segundoApellido = segundoApellido;
	}

	public String getCodigoEps() {
		return codigoEps;
	}

	public void setCodigoEps(String codigoEps) {
		this.codigoEps = codigoEps;
	}

	public String getCodAfpReportada() {
		return codAfpReportada;
	}

	/**
	 * Stores the code as given, with no trimming or check.
	 */
	public void setCodAfpReportada(String codAfpReportada) {
		this.codAfpReportada = codAfpReportada;
	}
}
