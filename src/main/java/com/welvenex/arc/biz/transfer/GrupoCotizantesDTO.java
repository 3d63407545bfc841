package com.welvenex.arc.biz.transfer;

import com.raltetix.exception.ApplicationException;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Registros tipo 2 de un mismo cotizante, en el orden del archivo, y los cotizantes que se
 * construyen a partir de ellos. Al agregar cada registro se anota si el grupo trae ausentismo,
 * SLN, comision o un registro de colombiano residente en el exterior, que son los casos en que
 * un cotizante puede venir en varios registros.
 */
public class GrupoCotizantesDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	/** Marca del campo 8 (colombiano residente en el exterior). */
	private static final String MARCA_RESIDENTE_EXTERIOR = "X";

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private ArrayList<PlanillaRegT02> registros = new ArrayList<PlanillaRegT02>();
	private ArrayList<PlanillaCotizanteDTO> cotizantes = new ArrayList<PlanillaCotizanteDTO>();
	private boolean ausentismo;
	private boolean tieneSln;
	private boolean tieneCom;
	private boolean permiteMultiplesRegs;
	/** Algun paso de la validacion del grupo fallo. */
	private boolean ocurrioExcepcion;

	// -----------------------------------------------------------------
	// Registros y cotizantes
	// -----------------------------------------------------------------

	/**
	 * Agrega un registro al grupo y actualiza las marcas de ausentismo, SLN, comision y residente
	 * en el exterior.
	 */
	public void addRegistro(PlanillaRegT02 registro) throws ApplicationException {
		registros.add(registro);
		if (registro.isTieneNovedadAusentismo()) {
			ausentismo = true;
		}
		if (registro.isTieneNovedadSln()) {
			tieneSln = true;
		}
		if (registro.isTieneNovedadCom()) {
			tieneCom = true;
		}
		if (MARCA_RESIDENTE_EXTERIOR.equals(registro.getColResExt8Type())) {
			permiteMultiplesRegs = true;
		}
	}

	public PlanillaRegT02 getRegistro(int indice) {
		return registros.get(indice);
	}

	public ArrayList<PlanillaRegT02> getRegistros() {
		return registros;
	}

	/** Cantidad de registros del grupo; igual a {@link #getCantidadRegistros()}. */
	public int size() {
		return registros.size();
	}

	public int getCantidadRegistros() {
		return registros.size();
	}

	public void addCzte(PlanillaCotizanteDTO cotizante) {
		cotizantes.add(cotizante);
	}

	public ArrayList<PlanillaCotizanteDTO> getCotizantes() {
		return cotizantes;
	}

	// -----------------------------------------------------------------
	// Marcas
	// -----------------------------------------------------------------

	public boolean isAusentismo() {
		return ausentismo;
	}

	public boolean isTieneSln() {
		return tieneSln;
	}

	public boolean isTieneCom() {
		return tieneCom;
	}

	public boolean isPermiteMultiplesRegs() {
		return permiteMultiplesRegs;
	}

	public boolean isOcurrioExcepcion() {
		return ocurrioExcepcion;
	}

	public void setOcurrioExcepcion(boolean ocurrioExcepcion) {
		this.ocurrioExcepcion = ocurrioExcepcion;
	}
}
