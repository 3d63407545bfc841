package com.welvenex.arc.biz.r1747.model;

import java.io.Serializable;

/**
 * Un error de la validacion de cotizantes repetidos activos que se escribe en el archivo de
 * errores de la planilla (lo devuelve OracleValidacionCotizantesRepetidosActivosSTP y lo
 * registra LiquidacionPlanillaXArchivoHelper.generarError).
 */
public class ErrorArchivoExcelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Linea del archivo del registro con el error. */
	private int numeroLinea;

	/** Codigo del error (mensajes-excepciones.properties). */
	private int codigoError;

	/** Campo con el error (nombre del campo en el layout). */
	private String nombreCampo;

	/** Posiciones del campo en la linea, contando desde 1. */
	private int posicionInicial;

	private int posicionFinal;

	/** Texto del error para el usuario. */
	private String mensajeFuncional;

	private String valorEncontrado;

	private String valorEsperado;

	public int getNumeroLinea() {
		return numeroLinea;
	}

	public void setNumeroLinea(int numeroLinea) {
		this.numeroLinea = numeroLinea;
	}

	public int getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(int codigoError) {
		this.codigoError = codigoError;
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
