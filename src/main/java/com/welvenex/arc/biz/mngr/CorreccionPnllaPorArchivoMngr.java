package com.welvenex.arc.biz.mngr;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;

import java.util.Arrays;

/**
 * Correccion de la planilla por archivo: arma de nuevo las lineas de los registros corregidos.
 */
public class CorreccionPnllaPorArchivoMngr {

	/**
	 * La linea de ancho fijo de un registro tipo 2: el texto de cada campo (valorCrudo) en sus
	 * posiciones. Un texto mas corto que el campo se completa con ceros a la izquierda si el
	 * campo tiene valor numerico y con espacios a la derecha si no; uno mas largo se corta.
	 * Un registro leido y no modificado da la misma linea que se leyo.
	 */
	public String aplanarRegistroTp2(PlanillaRegT02 registro) {
		int longitud = 0;
		for (CampoLeido1747 campo : registro.getCampos()) {
			longitud = Math.max(longitud, campo.getPosFin());
		}
		char[] linea = new char[longitud];
		Arrays.fill(linea, ' ');
		for (CampoLeido1747 campo : registro.getCampos()) {
			int ancho = campo.getPosFin() - campo.getPosIni() + 1;
			String valor = campo.getValorCrudo() == null ? "" : campo.getValorCrudo();
			if (valor.length() > ancho) {
				valor = valor.substring(0, ancho);
			} else if (valor.length() < ancho && campo.getValorNumerico() != null) {
				char[] ceros = new char[ancho - valor.length()];
				Arrays.fill(ceros, '0');
				valor = new String(ceros) + valor;
			}
			valor.getChars(0, valor.length(), linea, campo.getPosIni() - 1);
		}
		return new String(linea);
	}
}
