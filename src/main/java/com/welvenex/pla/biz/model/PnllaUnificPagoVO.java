/*
 * Holds one payment-attempt row of a unified planilla as a mutable JavaBean, with a private field
 * plus a plain getter and setter for each column and no logic of its own. Its fields match
 * PlanillaPagoVO's, except that it has no formaPagoOtrosCanales, idBatArchConfirmacion or XML
 * request and response fields. It also carries idSoiPlanillaUnificada and idSoiPnllaUnificPago in
 * place of idSoiPlanilla and idSoiPlanillaPago. All fields start null, and each field type is a
 * JDK Serializable type, so the fixed serialVersionUID covers the whole instance.
 */
package com.welvenex.pla.biz.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Intento de pago de una planilla unificada (SOI_PNLLA_UNIFIC_PAGO).
 */
public class PnllaUnificPagoVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codigoCanalPago;
	private String codigoTransaccion;
	private String correoNotificacionPagoPse;
	private String descripcionRespuesta;
	/**
	 * Boxed Integer: unboxing it, as in int e = getEstado(), throws NullPointerException while the
	 * field is null.
	 */
	private Integer estado;
	private Calendar fechaCreacion;
	private Calendar fechaModificacion;
	private Calendar fechaPago;
	private Calendar fechaPagoEntidad;
	private Calendar fechaRespuesta;
	private Calendar fechaSolicitud;
	private Integer formaPago;
	/**
	 * Stored independently of codigoCanalPago. The class never checks that the id and the code
	 * match, so callers must set both.
	 */
	private Integer idCanalPago;
	private Integer idSoiEntidadFinanciera;
	/**
	 * Boxed Long, so == compares references: two separately boxed 127 values are == under the
	 * default cache, but two 128 values are not. Use equals.
	 */
	private Long idSoiPlanillaUnificada;
	/**
	 * Only this id and idSoiPlanillaUnificada are Long; idCanalPago and idSoiEntidadFinanciera are
	 * Integer. Integer.equals(Long) is false even for equal numbers.
	 */
	private Long idSoiPnllaUnificPago;
	private String ipCreacion;
	private String ipModificacion;
	/**
	 * Stored separately from descripcionRespuesta; the class does not derive one from the other.
	 */
	private Integer respuesta;
	private String usuarioCreacion;
	private String usuarioModificacion;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCodigoCanalPago() {
		return codigoCanalPago;
	}

	public void setCodigoCanalPago(String codigoCanalPago) {
		this.codigoCanalPago = codigoCanalPago;
	}

	public String getCodigoTransaccion() {
		return codigoTransaccion;
	}

	public void setCodigoTransaccion(String codigoTransaccion) {
		this.codigoTransaccion = codigoTransaccion;
	}

	public String getCorreoNotificacionPagoPse() {
		return correoNotificacionPagoPse;
	}

	public void setCorreoNotificacionPagoPse(String correoNotificacionPagoPse) {
		this.correoNotificacionPagoPse = correoNotificacionPagoPse;
	}

	public String getDescripcionRespuesta() {
		return descripcionRespuesta;
	}

	public void setDescripcionRespuesta(String descripcionRespuesta) {
		this.descripcionRespuesta = descripcionRespuesta;
	}

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public Calendar getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Calendar fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public Calendar getFechaPago() {
		// Returns the stored Calendar itself, so getFechaPago().add(Calendar.DAY_OF_MONTH, 1) also
		// moves this bean's payment date by one day.
		return fechaPago;
	}

	public void setFechaPago(Calendar fechaPago) {
		// Keeps the caller's Calendar by reference rather than a copy.
		this.fechaPago = fechaPago;
	}

	public Calendar getFechaPagoEntidad() {
		return fechaPagoEntidad;
	}

	public void setFechaPagoEntidad(Calendar fechaPagoEntidad) {
		this.fechaPagoEntidad = fechaPagoEntidad;
	}

	public Calendar getFechaRespuesta() {
		return fechaRespuesta;
	}

	public void setFechaRespuesta(Calendar fechaRespuesta) {
		this.fechaRespuesta = fechaRespuesta;
	}

	public Calendar getFechaSolicitud() {
		return fechaSolicitud;
	}

	public void setFechaSolicitud(Calendar fechaSolicitud) {
		this.fechaSolicitud = fechaSolicitud;
	}

	public Integer getFormaPago() {
		return formaPago;
	}

	public void setFormaPago(Integer formaPago) {
		this.formaPago = formaPago;
	}

	public Integer getIdCanalPago() {
		return idCanalPago;
	}

	public void setIdCanalPago(Integer idCanalPago) {
		this.idCanalPago = idCanalPago;
	}

	public Integer getIdSoiEntidadFinanciera() {
		return idSoiEntidadFinanciera;
	}

	public void setIdSoiEntidadFinanciera(Integer idSoiEntidadFinanciera) {
		this.idSoiEntidadFinanciera = idSoiEntidadFinanciera;
	}

	public Long getIdSoiPlanillaUnificada() {
		return idSoiPlanillaUnificada;
	}

	public void setIdSoiPlanillaUnificada(Long idSoiPlanillaUnificada) {
		this.idSoiPlanillaUnificada = idSoiPlanillaUnificada;
	}

	public Long getIdSoiPnllaUnificPago() {
		return idSoiPnllaUnificPago;
	}

	public void setIdSoiPnllaUnificPago(Long idSoiPnllaUnificPago) {
		this.idSoiPnllaUnificPago = idSoiPnllaUnificPago;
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

	public Integer getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(Integer respuesta) {
		this.respuesta = respuesta;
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
}
