/*
 * Wraps a TipoCotizanteVO together with values kept beside it: a support name, an SMMLV parameter
 * id, a numeric flag for identification-type validation, and who created and last modified the
 * record, when, and from which IP. The DTO keeps a reference to the VO rather than copying its
 * fields, so a change made through getTipoCotizanteVO() is seen by every other holder of that same
 * VO. Every field starts null.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.model.TipoCotizanteVO;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Tipo de cotizante (SOI_TP_COTIZANTE) con los datos que el VO no lleva: soporte, parametro SMMLV,
 * validacion del tipo de identificacion y auditoria.
 */
public class TipoCotizanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private TipoCotizanteVO tipoCotizanteVO;
	private String nombreSoporte;
	/**
	 * A Long wrapper that is null when unset; unboxing it to long on an unset DTO throws
	 * NullPointerException.
	 */
	private Long idSoiParametroSMMLV;
	/**
	 * Declared as Integer rather than boolean, so it can be null as well as hold any number; the
	 * class gives no meaning to particular values.
	 */
	private Integer validarTpIdentificacion;
	private String ipCreacion;
	/**
	 * The creation and modification audit fields are set one by one; nothing fills them
	 * automatically or checks that fechaModificacion comes after fechaCreacion.
	 */
	private Calendar fechaCreacion;
	private String usuarioCreacion;
	private String ipModificacion;
	private Calendar fechaModificacion;
	private String usuarioModificacion;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public TipoCotizanteVO getTipoCotizanteVO() {
		return tipoCotizanteVO;
	}

	public void setTipoCotizanteVO(TipoCotizanteVO tipoCotizanteVO) {
		this.tipoCotizanteVO = tipoCotizanteVO;
	}

	public String getNombreSoporte() {
		return nombreSoporte;
	}

	public void setNombreSoporte(String nombreSoporte) {
		this.nombreSoporte = nombreSoporte;
	}

	public Long getIdSoiParametroSMMLV() {
		return idSoiParametroSMMLV;
	}

	public void setIdSoiParametroSMMLV(Long idSoiParametroSMMLV) {
		this.idSoiParametroSMMLV = idSoiParametroSMMLV;
	}

	public Integer getValidarTpIdentificacion() {
		return validarTpIdentificacion;
	}

	public void setValidarTpIdentificacion(Integer validarTpIdentificacion) {
		this.validarTpIdentificacion = validarTpIdentificacion;
	}

	public String getIpCreacion() {
		return ipCreacion;
	}

	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
	}

	public Calendar getFechaCreacion() {
		// Returns the stored Calendar itself, not a copy, so changing the returned object changes
		// this DTO's creation date. The same holds for fechaModificacion and for both setters,
		// which keep the caller's instance.
		return fechaCreacion;
	}

	public void setFechaCreacion(Calendar fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public String getUsuarioCreacion() {
		return usuarioCreacion;
	}

	public void setUsuarioCreacion(String usuarioCreacion) {
		this.usuarioCreacion = usuarioCreacion;
	}

	public String getIpModificacion() {
		return ipModificacion;
	}

	public void setIpModificacion(String ipModificacion) {
		this.ipModificacion = ipModificacion;
	}

	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}
}
