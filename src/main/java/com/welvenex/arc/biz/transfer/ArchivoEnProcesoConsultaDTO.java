/*
 * Carries the state of one file-validation process as a plain serializable bean. It holds
 * identifiers, file names, a state value, an integer progress, a flag and a reference to the
 * stored validation record. It has no logic: each getter returns its field as stored and each
 * setter overwrites it without checks or copies. Every field starts null or false until its setter
 * runs.
 */
package com.welvenex.arc.biz.transfer;

import com.welvenex.arc.biz.model.ValidacionArchivoVO;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;

import java.io.Serializable;

/**
 * Estado del proceso de validacion de un archivo, tal como se informa al terminar.
 */
public class ArchivoEnProcesoConsultaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idArchivoEnProceso;
	private String nombreArchivo;
	/**
	 * Serializing this DTO serializes this value too, so its type must be Serializable for the DTO
	 * to travel.
	 */
	private EstadoProcesosArchivoPlanoType estadoProcesosArchivoPlanoType;
	/**
	 * An Integer with no range check: any value, or null before it is set, is carried as given.
	 */
	private Integer estadoPorcentajeAvanceValidacion;
	/**
	 * The two error file names are independent; either may be null while the other is set.
	 */
	private String nombreArchivoError;
	private String nombreArchivoErrorAsofondo;
	private String rutaArchivoValidacionPlanillaPagada;
	private Long idSoiPlanilla;
	/**
	 * Primitive, so it reads false until set and cannot express an unknown state.
	 */
	private boolean supera5SMMLV;
	/** Null cuando no se consulto el registro de la validacion. */
	private ValidacionArchivoVO validacionArchivoVO;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdArchivoEnProceso() {
		return idArchivoEnProceso;
	}

	public void setIdArchivoEnProceso(Long idArchivoEnProceso) {
		this.idArchivoEnProceso = idArchivoEnProceso;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

	public EstadoProcesosArchivoPlanoType getEstadoProcesosArchivoPlanoType() {
		return estadoProcesosArchivoPlanoType;
	}

	public void setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType estadoProcesosArchivoPlanoType) {
		this.estadoProcesosArchivoPlanoType = estadoProcesosArchivoPlanoType;
	}

	public Integer getEstadoPorcentajeAvanceValidacion() {
		return estadoPorcentajeAvanceValidacion;
	}

	/**
	 * Stores the value unchanged; nothing here clamps it or rejects null.
	 */
	public void setEstadoPorcentajeAvanceValidacion(Integer estadoPorcentajeAvanceValidacion) {
		this.estadoPorcentajeAvanceValidacion = estadoPorcentajeAvanceValidacion;
	}

	public String getNombreArchivoError() {
		return nombreArchivoError;
	}

	public void setNombreArchivoError(String nombreArchivoError) {
		this.nombreArchivoError = nombreArchivoError;
	}

	public String getNombreArchivoErrorAsofondo() {
		return nombreArchivoErrorAsofondo;
	}

	public void setNombreArchivoErrorAsofondo(String nombreArchivoErrorAsofondo) {
		this.nombreArchivoErrorAsofondo = nombreArchivoErrorAsofondo;
	}

	public String getRutaArchivoValidacionPlanillaPagada() {
		return rutaArchivoValidacionPlanillaPagada;
	}

	public void setRutaArchivoValidacionPlanillaPagada(String rutaArchivoValidacionPlanillaPagada) {
		this.rutaArchivoValidacionPlanillaPagada = rutaArchivoValidacionPlanillaPagada;
	}

	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	/**
	 * JavaBeans introspection lowercases only the first letter of Supera5SMMLV, so the bean
	 * property is supera5SMMLV, matching the field.
	 */
	public boolean isSupera5SMMLV() {
		return supera5SMMLV;
	}

	public void setSupera5SMMLV(boolean supera5SMMLV) {
		this.supera5SMMLV = supera5SMMLV;
	}

	/**
	 * Returns the shared reference, not a copy, so changes made through it show in this DTO. Java
	 * serialization of this DTO also serializes that object, so its class must be Serializable.
	 */
	public ValidacionArchivoVO getValidacionArchivoVO() {
		return validacionArchivoVO;
	}

	/**
	 * Accepts null and keeps the caller's instance as is.
	 */
	public void setValidacionArchivoVO(ValidacionArchivoVO validacionArchivoVO) {
		this.validacionArchivoVO = validacionArchivoVO;
	}
}
