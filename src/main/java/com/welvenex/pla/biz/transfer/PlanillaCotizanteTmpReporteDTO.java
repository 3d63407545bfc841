package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Diferencia de un cotizante frente a la planilla previa.
 */
public class PlanillaCotizanteTmpReporteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	/** Linea del archivo del cotizante. */
	private String numeroLinea;
	private String tipoRegistro;
	/** Identificacion y tipo del cotizante. */
	private String codTpIdentificacionCzte;
	private String numeroIdentificacionCzte;
	private String codTpCotizante;
	/** Posiciones de la novedad de ingreso o retiro en la linea; vacias sin novedad. */
	private String posInicial;
	private String posFinal;
	/** La diferencia frente a la planilla del periodo anterior. */
	private String descripcionDiferencia;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getNumeroLinea() {
		return numeroLinea;
	}

	public void setNumeroLinea(String numeroLinea) {
		this.numeroLinea = numeroLinea;
	}

	public String getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public String getCodTpIdentificacionCzte() {
		return codTpIdentificacionCzte;
	}

	public void setCodTpIdentificacionCzte(String codTpIdentificacionCzte) {
		this.codTpIdentificacionCzte = codTpIdentificacionCzte;
	}

	public String getNumeroIdentificacionCzte() {
		return numeroIdentificacionCzte;
	}

	public void setNumeroIdentificacionCzte(String numeroIdentificacionCzte) {
		this.numeroIdentificacionCzte = numeroIdentificacionCzte;
	}

	public String getCodTpCotizante() {
		return codTpCotizante;
	}

	public void setCodTpCotizante(String codTpCotizante) {
		this.codTpCotizante = codTpCotizante;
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

	public String getDescripcionDiferencia() {
		return descripcionDiferencia;
	}

	public void setDescripcionDiferencia(String descripcionDiferencia) {
		this.descripcionDiferencia = descripcionDiferencia;
	}
}
