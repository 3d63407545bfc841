package com.welvenex.arc.biz.r1747.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Un campo leido de una linea del archivo de la planilla: su nombre, su texto tal como venia
 * (valorCrudo), su posicion en la linea y su valor tipado (numerico, alfanumerico o fecha, segun
 * el tipo que da el layout). Un campo que no cumple su tipo queda marcado con conError y con el
 * codigo de ClavesMensajesArchivoConstants que nombra el error; las validaciones posteriores
 * tambien lo marcan y le ponen el valor esperado que se muestra en el reporte de errores.
 */
public class CampoLeido1747 implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** Nombre del campo en el layout, p. ej. tpCotizante5. */
	private String nombreCampo;

	/** Texto del campo tal como venia en la linea (con sus espacios y ceros). */
	private String valorCrudo;

	/** Valor de un campo numerico; null si el campo esta en blanco o no es numerico. */
	private Number valorNumerico;

	/** Valor de un campo alfanumerico sin espacios a los lados; null si esta en blanco. */
	private String valorAlfanumerico;

	/** Valor de un campo fecha o periodo; null si esta en blanco o no es una fecha valida. */
	private Calendar valorFecha;

	/** Posicion inicial del campo en la linea, contando desde 1. */
	private int posIni;

	/** Posicion final del campo en la linea, contando desde 1. */
	private int posFin;

	private boolean conError;

	private boolean conErrorCorregible;

	/** El error del campo se muestra solo en el archivo Excel de errores. */
	private boolean mostrarErrorSoloExcel;

	/** Codigo del error lexico del campo (ClavesMensajesArchivoConstants); 0 si no tiene. */
	private int codigoError;

	/** Valor que se esperaba en el campo, para el reporte de errores. */
	private String valorEsperado;

	public String getNombreCampo() {
		return nombreCampo;
	}

	public void setNombreCampo(String nombreCampo) {
		this.nombreCampo = nombreCampo;
	}

	public String getValorCrudo() {
		return valorCrudo;
	}

	public void setValorCrudo(String valorCrudo) {
		this.valorCrudo = valorCrudo;
	}

	public Number getValorNumerico() {
		return valorNumerico;
	}

	public void setValorNumerico(Number valorNumerico) {
		this.valorNumerico = valorNumerico;
	}

	public String getValorAlfanumerico() {
		return valorAlfanumerico;
	}

	public void setValorAlfanumerico(String valorAlfanumerico) {
		this.valorAlfanumerico = valorAlfanumerico;
	}

	public Calendar getValorFecha() {
		return valorFecha;
	}

	public void setValorFecha(Calendar valorFecha) {
		this.valorFecha = valorFecha;
	}

	public int getPosIni() {
		return posIni;
	}

	public void setPosIni(int posIni) {
		this.posIni = posIni;
	}

	public int getPosFin() {
		return posFin;
	}

	public void setPosFin(int posFin) {
		this.posFin = posFin;
	}

	public boolean isConError() {
		return conError;
	}

	public void setConError(boolean conError) {
		this.conError = conError;
	}

	public boolean isConErrorCorregible() {
		return conErrorCorregible;
	}

	public void setConErrorCorregible(boolean conErrorCorregible) {
		this.conErrorCorregible = conErrorCorregible;
	}

	public void setMostrarErrorSoloExcel(boolean mostrarErrorSoloExcel) {
		this.mostrarErrorSoloExcel = mostrarErrorSoloExcel;
	}

	public int getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(int codigoError) {
		this.codigoError = codigoError;
	}

	public String getValorEsperado() {
		return valorEsperado;
	}

	public void setValorEsperado(String valorEsperado) {
		this.valorEsperado = valorEsperado;
	}

	/**
	 * Copia del campo: los cambios en la copia (valor esperado, marcas de error) no tocan el
	 * campo del registro. La fecha se copia aparte porque Calendar es mutable.
	 */
	@Override
	public CampoLeido1747 clone() {
		try {
			CampoLeido1747 copia = (CampoLeido1747) super.clone();
			if (valorFecha != null) {
				copia.valorFecha = (Calendar) valorFecha.clone();
			}
			return copia;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * El texto leido: es lo que muestran los mensajes de error, que reciben el campo como
	 * parametro de reemplazo ({ATR_01}).
	 */
	@Override
	public String toString() {
		return valorCrudo;
	}
}
