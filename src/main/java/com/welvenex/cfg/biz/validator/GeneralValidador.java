package com.welvenex.cfg.biz.validator;

import com.raltetix.common.validator.ValidadorExceptionCodesConstants;
import com.raltetix.exception.ApplicationException;

/**
 * Validaciones generales de los datos de las personas: nombres y apellidos. Un nombre o apellido
 * solo lleva letras (con tilde, dieresis o Ñ) y espacios.
 */
public class GeneralValidador {

	/**
	 * Letras y espacios.
	 */
	private static final String EXPRESION_NOMBRE = "[A-Za-zÑñÁÉÍÓÚáéíóúÜü ]+";

	/**
	 * Valida un primer nombre o primer apellido: requerido y solo con letras y espacios.
	 * 
	 * @param valor el nombre o apellido
	 * @param nombreCampo nombre del campo para el mensaje
	 * @throws ApplicationException 20 si esta vacio, 22 si tiene otros caracteres
	 */
	public void validarNombre1Apellido1(String valor, String nombreCampo) throws ApplicationException {
		if (valor == null || valor.trim().length() == 0) {
			throw new ApplicationException(ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO, new Object[] { nombreCampo });
		}
		validarCaracteres(valor, nombreCampo);
	}

	/**
	 * Valida un segundo nombre o segundo apellido: puede faltar; si viene, solo con letras y
	 * espacios.
	 * 
	 * @param valor el nombre o apellido
	 * @param nombreCampo nombre del campo para el mensaje
	 * @throws ApplicationException 22 si tiene otros caracteres
	 */
	public void validarNombre2Apellido2(String valor, String nombreCampo) throws ApplicationException {
		if (valor != null && valor.length() > 0) {
			validarCaracteres(valor, nombreCampo);
		}
	}

	private void validarCaracteres(String valor, String nombreCampo) throws ApplicationException {
		if (!valor.matches(EXPRESION_NOMBRE)) {
			throw new ApplicationException(ValidadorExceptionCodesConstants.ERROR_FORMATO, new Object[] { nombreCampo });
		}
	}
}
