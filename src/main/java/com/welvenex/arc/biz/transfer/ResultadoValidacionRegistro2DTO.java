/*
 * Carries the outcome of validating one edited type-2 record in the corrector: a flag for the
 * contributor, a flag for the whole corrector process and the collection of phase-2 errors. The
 * flags default to false and the collection to null until their setters run.
 */
package com.welvenex.arc.biz.transfer;

import com.welvenex.arc.biz.model.CorrErrorFase2VO;

import java.io.Serializable;
import java.util.Collection;

/**
 * Resultado de validar un registro tipo 2 editado en el corrector.
 */
public class ResultadoValidacionRegistro2DTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private boolean cotizanteConErrores;
	/**
	 * Independent of cotizanteConErrores: nothing here derives one flag from the other, so a
	 * caller must set each one itself.
	 */
	private boolean procesoCorrectorConErrores;
	/** Errores de fase 2 del corrector. */
	private Collection<CorrErrorFase2VO> pagedTable;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public boolean isCotizanteConErrores() {
		return cotizanteConErrores;
	}

	public void setCotizanteConErrores(boolean cotizanteConErrores) {
		this.cotizanteConErrores = cotizanteConErrores;
	}

	public boolean isProcesoCorrectorConErrores() {
		return procesoCorrectorConErrores;
	}

	public void setProcesoCorrectorConErrores(boolean procesoCorrectorConErrores) {
		this.procesoCorrectorConErrores = procesoCorrectorConErrores;
	}

	public Collection<CorrErrorFase2VO> getPagedTable() {
		return pagedTable;
	}

	/**
	 * Keeps the caller's collection reference without copying it, so later changes to that
	 * collection show through getPagedTable.
	 */
	public void setPagedTable(Collection<CorrErrorFase2VO> pagedTable) {
		this.pagedTable = pagedTable;
	}
}
