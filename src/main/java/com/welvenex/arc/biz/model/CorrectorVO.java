/*
 * Carries the state of one correction process for a spreadsheet file between layers: its id,
 * process status, where the correction files are, who created it and from which IP, and who last
 * changed it and when. It is serializable and only holds values, with no checks or logic.
 */
package com.welvenex.arc.biz.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Proceso de correccion de un archivo de planilla (corrector).
 */
public class CorrectorVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idTmpCorrector;
	/**
	 * The boxed fields stay null until their setters run, so callers that unbox the status or the
	 * id must handle null first.
	 */
	private Integer estadoProceso;
	private String urlArchivosCorrecciones;
	private String ipCreacion;
	private String usuarioCreacion;
	private String usuarioModificacion;
	private Calendar fechaModificacion;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdTmpCorrector() {
		return idTmpCorrector;
	}

	public void setIdTmpCorrector(Long idTmpCorrector) {
		this.idTmpCorrector = idTmpCorrector;
	}

	public Integer getEstadoProceso() {
		return estadoProceso;
	}

	public void setEstadoProceso(Integer estadoProceso) {
		this.estadoProceso = estadoProceso;
	}

	public String getUrlArchivosCorrecciones() {
		return urlArchivosCorrecciones;
	}

	public void setUrlArchivosCorrecciones(String urlArchivosCorrecciones) {
		this.urlArchivosCorrecciones = urlArchivosCorrecciones;
	}

	public String getIpCreacion() {
		return ipCreacion;
	}

	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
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

	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	/**
	 * The Calendar passed in is stored as is, not copied, so later changes to that object, or to
	 * the one getFechaModificacion returns, also change this record.
	 */
	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}
}
