package com.welvenex.arc.biz.r1747.model.bean;

import com.raltetix.exception.ApplicationException;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base de los registros leidos del archivo de la planilla. Guarda todos los campos de la linea,
 * por nombre y en el orden del layout (asi la linea se puede volver a armar), el numero de linea
 * y el error lexico que encontro el parser (tipo que no cumple, longitud del registro).
 * Las subclases exponen cada campo con getX() y su valor tipado con getXType().
 */
public abstract class PlanillaRegTAbstract implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** Campos de la linea por nombre, en el orden del layout. */
	private Map<String, CampoLeido1747> campos = new LinkedHashMap<String, CampoLeido1747>();

	/** Linea del archivo en que esta el registro. */
	private int numeroLineaArchivo;

	/** true si el parser encontro un error lexico en el registro. */
	private boolean conError;

	/** Error lexico del registro; una excepcion multiple si hay varios campos con error. */
	private ApplicationException excepcion;

	/**
	 * Tipo del registro.
	 */
	public abstract TipoRegistroType getTipoRegistroType();

	/**
	 * Campo por su nombre en el layout; null si el registro no lo tiene.
	 */
	public CampoLeido1747 getCampo(String nombreCampo) {
		return campos.get(nombreCampo);
	}

	/**
	 * Pone o reemplaza el campo de ese nombre; un campo nuevo va al final.
	 */
	public void setCampo(String nombreCampo, CampoLeido1747 campo) {
		campos.put(nombreCampo, campo);
	}

	/**
	 * Todos los campos, en el orden del layout.
	 */
	public Collection<CampoLeido1747> getCampos() {
		return campos.values();
	}

	/** Valor numerico del campo como Long; null si el campo no esta o no tiene valor. */
	protected Long getValorLong(String nombreCampo) {
		CampoLeido1747 campo = campos.get(nombreCampo);
		if (campo == null || campo.getValorNumerico() == null) {
			return null;
		}
		return Long.valueOf(campo.getValorNumerico().longValue());
	}

	/** Valor alfanumerico del campo; null si el campo no esta o esta en blanco. */
	protected String getValorTexto(String nombreCampo) {
		CampoLeido1747 campo = campos.get(nombreCampo);
		return campo == null ? null : campo.getValorAlfanumerico();
	}

	public int getNumeroLineaArchivo() {
		return numeroLineaArchivo;
	}

	public void setNumeroLineaArchivo(int numeroLineaArchivo) {
		this.numeroLineaArchivo = numeroLineaArchivo;
	}

	public boolean isConError() {
		return conError;
	}

	public void setConError(boolean conError) {
		this.conError = conError;
	}

	public ApplicationException getExcepcion() {
		return excepcion;
	}

	public void setExcepcion(ApplicationException excepcion) {
		this.excepcion = excepcion;
	}

	/**
	 * Copia del registro con copias de sus campos, de modo que marcar o cambiar un campo de la
	 * copia no toca el registro original.
	 */
	@Override
	protected PlanillaRegTAbstract clone() {
		try {
			PlanillaRegTAbstract copia = (PlanillaRegTAbstract) super.clone();
			copia.campos = new LinkedHashMap<String, CampoLeido1747>();
			for (Map.Entry<String, CampoLeido1747> entrada : campos.entrySet()) {
				copia.campos.put(entrada.getKey(),
						entrada.getValue() == null ? null : entrada.getValue().clone());
			}
			return copia;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
