/*
 * Holds one affiliate record as text fields, plus two Long values and a flag, all through paired
 * getters and setters with no checks. The same object serves as both filter and result, so which
 * fields are filled depends on the role the caller used it for. Object fields start null, and
 * consultadoDelCache starts false.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Afiliado en la replica de la BDUA (datos basicos, EPS y AFP). Sirve tambien de filtro de la
 * consulta, con los datos que reporta el archivo.
 */
public class ResultadoConsultaBduaDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codTpIdentificacion;
	/**
	 * The identification and the names are kept as String exactly as set. Nothing here trims, pads
	 * or normalizes them before comparison or storage.
	 */
	private String numeroIdentificacion;
	private String primerNombre;
	private String segundoNombre;
	private String primerApellido;
	private String segundoApellido;
	private String codigoEps;
	/** Fecha de afiliacion a la EPS en texto, empieza por yyyyMM. */
	private String fechaAfiliacionEps;
	private String codigoAfp;
	/** Fecha de afiliacion a la AFP en texto, empieza por yyyyMM. */
	private String fechaAfiliacionAfp;
	/**
	 * Carried as given; no allowed values are fixed here.
	 */
	private String serial;
	private String tipoAfiliado;
	/**
	 * A whole amount held in a Long; it is null when never set.
	 */
	private Long valorUpc;
	/** Numero de registros de la BDUA que coinciden con el documento. */
	private Long coincidencia;
	/**
	 * This is a primitive boolean, so it defaults to false and cannot express an unknown state,
	 * unlike the wrapper fields around it.
	 */
	private boolean consultadoDelCache;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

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

	public String getFechaAfiliacionEps() {
		return fechaAfiliacionEps;
	}

	public void setFechaAfiliacionEps(String fechaAfiliacionEps) {
		this.fechaAfiliacionEps = fechaAfiliacionEps;
	}

	public String getCodigoAfp() {
		return codigoAfp;
	}

	public void setCodigoAfp(String codigoAfp) {
		this.codigoAfp = codigoAfp;
	}

	public String getFechaAfiliacionAfp() {
		return fechaAfiliacionAfp;
	}

	public void setFechaAfiliacionAfp(String fechaAfiliacionAfp) {
		this.fechaAfiliacionAfp = fechaAfiliacionAfp;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getTipoAfiliado() {
		return tipoAfiliado;
	}

	public void setTipoAfiliado(String tipoAfiliado) {
		this.tipoAfiliado = tipoAfiliado;
	}

	public Long getValorUpc() {
		return valorUpc;
	}

	public void setValorUpc(Long valorUpc) {
		this.valorUpc = valorUpc;
	}

	public Long getCoincidencia() {
		return coincidencia;
	}

	/**
	 * Stores the count as given. A count above one is not reduced to a single record here.
	 */
	public void setCoincidencia(Long coincidencia) {
		this.coincidencia = coincidencia;
	}

	public boolean isConsultadoDelCache() {
		return consultadoDelCache;
	}

	public void setConsultadoDelCache(boolean consultadoDelCache) {
		this.consultadoDelCache = consultadoDelCache;
	}
}
