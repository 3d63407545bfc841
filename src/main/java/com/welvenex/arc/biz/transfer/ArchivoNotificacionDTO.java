/*
 * A plain serializable bean with no logic: each getter returns its field and each setter
 * overwrites it. Its eight instance fields match, by name and type, a subset of
 * ArchivoEnProcesoDTO, so values can be copied between the two one field at a time.
 */
package com.welvenex.arc.biz.transfer;

import com.welvenex.pla.biz.type.PeriodoType;

import java.io.Serializable;

/**
 * Mensaje que pide validar un registro tipo 2 editado en el corrector, con los datos del archivo
 * que se corrige (aportante, tipo de planilla y periodos).
 */
public class ArchivoNotificacionDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idTmpCorrector;
	/**
	 * Primitive, so a new message reads false until the setter runs.
	 */
	private boolean edicionRegTp2Corrector;
	/**
	 * Long wrapper: null until set, distinct from zero.
	 */
	private Long idAportante;
	private String codTpDocAportante;
	private String nroDocAportante;
	private String codTipoPlanilla;
	/**
	 * Both periods are serialized with this message, so PeriodoType must be Serializable for it to
	 * travel.
	 */
	private PeriodoType periodoSalud;
	private PeriodoType periodoNoSalud;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdTmpCorrector() {
		return idTmpCorrector;
	}

	public void setIdTmpCorrector(Long idTmpCorrector) {
		this.idTmpCorrector = idTmpCorrector;
	}

	/**
	 * JavaBeans tools read this is-accessor as the property edicionRegTp2Corrector.
	 */
	public boolean isEdicionRegTp2Corrector() {
		return edicionRegTp2Corrector;
	}

	public void setEdicionRegTp2Corrector(boolean edicionRegTp2Corrector) {
		this.edicionRegTp2Corrector = edicionRegTp2Corrector;
	}

	public Long getIdAportante() {
		return idAportante;
	}

	/**
	 * No check that the id agrees with the document type and number set separately.
	 */
	public void setIdAportante(Long idAportante) {
		this.idAportante = idAportante;
	}

	public String getCodTpDocAportante() {
		return codTpDocAportante;
	}

	public void setCodTpDocAportante(String codTpDocAportante) {
		this.codTpDocAportante = codTpDocAportante;
	}

	public String getNroDocAportante() {
		return nroDocAportante;
	}

	public void setNroDocAportante(String nroDocAportante) {
		this.nroDocAportante = nroDocAportante;
	}

	public String getCodTipoPlanilla() {
		return codTipoPlanilla;
	}

	public void setCodTipoPlanilla(String codTipoPlanilla) {
		this.codTipoPlanilla = codTipoPlanilla;
	}

	public PeriodoType getPeriodoSalud() {
		return periodoSalud;
	}

	public void setPeriodoSalud(PeriodoType periodoSalud) {
		this.periodoSalud = periodoSalud;
	}

	public PeriodoType getPeriodoNoSalud() {
		return periodoNoSalud;
	}

	public void setPeriodoNoSalud(PeriodoType periodoNoSalud) {
		// Stores the caller's instance as is; it is not copied.
		this.periodoNoSalud = periodoNoSalud;
	}
}
