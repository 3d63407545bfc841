package com.welvenex.arc.biz.r1747.util;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.util.ExceptionUtils;

import java.util.Collection;

/**
 * Utilidades para acumular las excepciones de la validacion de un registro del archivo y
 * lanzarlas juntas.
 */
public class AdicionarAppException {

	private AdicionarAppException() {
	}

	/**
	 * Agrega la excepcion a la lista; una excepcion multiple se agrega excepcion por excepcion.
	 * 
	 * @param excepciones lista donde se acumulan
	 * @param excepcion excepcion simple o multiple
	 */
	public static void addAppExceptions(Collection<ApplicationException> excepciones,
			ApplicationException excepcion) {
		ExceptionUtils.addAppExceptions(excepciones, excepcion);
	}

	/**
	 * Lanza una excepcion multiple con las excepciones de la lista si la lista tiene alguna.
	 * 
	 * @param excepciones excepciones acumuladas; null o vacia no lanza nada
	 * @throws ApplicationException la excepcion multiple
	 */
	public static void verificaryLanzarException(Collection<ApplicationException> excepciones)
			throws ApplicationException {
		if (excepciones != null && !excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Antepone el campo leido a los parametros de una excepcion, para que el reporte de errores
	 * ubique el error en el campo del registro.
	 * 
	 * @param campo campo del registro con el error
	 * @param parametros parametros de la excepcion; null se toma como vacio
	 * @return un arreglo nuevo: el campo seguido de los parametros
	 */
	public static Object[] adicionarCampoLeidoEnParametrosAppEx(CampoLeido1747 campo,
			Object[] parametros) {
		int cantidad = parametros == null ? 0 : parametros.length;
		Object[] resultado = new Object[cantidad + 1];
		resultado[0] = campo;
		if (cantidad > 0) {
			System.arraycopy(parametros, 0, resultado, 1, cantidad);
		}
		return resultado;
	}
}
