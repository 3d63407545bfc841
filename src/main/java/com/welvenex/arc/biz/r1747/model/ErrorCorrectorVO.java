package com.welvenex.arc.biz.r1747.model;

import java.io.Serializable;

/**
 * Un error de la validacion de cotizantes repetidos activos de la fase 2 del corrector: lo
 * devuelve OracleValidacionCotizantesRepetidosActivosCorrectorSTP y se guarda como error de fase
 * 2 del registro tipo 2 corregido.
 */
public class ErrorCorrectorVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Registro tipo 2 del corrector al que pertenece el error. */
	private Long idTmpCorrRegistroTp2;

	/** Campo con el error; null si el error no es de un campo. */
	private String nombreCampo;

	/** Posiciones del campo en la linea, contando desde 1. */
	private int posicionInicial;

	private int posicionFinal;

	/** Texto del error para el usuario. */
	private String mensajeFuncional;

	private String valorEncontrado;

	private String valorEsperado;

	public Long getIdTmpCorrRegistroTp2() {
		return idTmpCorrRegistroTp2;
	}

	public void setIdTmpCorrRegistroTp2(Long idTmpCorrRegistroTp2) {
		this.idTmpCorrRegistroTp2 = idTmpCorrRegistroTp2;
	}

	public String getNombreCampo() {
		return nombreCampo;
	}

	public void setNombreCampo(String nombreCampo) {
		this.nombreCampo = nombreCampo;
	}

	public int getPosicionInicial() {
		return posicionInicial;
	}

	public void setPosicionInicial(int posicionInicial) {
		this.posicionInicial = posicionInicial;
	}

	public int getPosicionFinal() {
		return posicionFinal;
	}

	public void setPosicionFinal(int posicionFinal) {
		this.posicionFinal = posicionFinal;
	}

	public String getMensajeFuncional() {
		return mensajeFuncional;
	}

	public void setMensajeFuncional(String mensajeFuncional) {
		this.mensajeFuncional = mensajeFuncional;
	}

	public String getValorEncontrado() {
		return valorEncontrado;
	}

	public void setValorEncontrado(String valorEncontrado) {
		this.valorEncontrado = valorEncontrado;
	}

	public String getValorEsperado() {
		return valorEsperado;
	}

	public void setValorEsperado(String valorEsperado) {
		this.valorEsperado = valorEsperado;
	}
}
