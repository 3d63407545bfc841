/*
 * Saves the temporary planilla of a validated file and changes its aportante class, through DAOs
 * that all share the manager's connection. Saving writes the header and totals to TMP_PLANILLA
 * first. It then builds the aportante row from the same header and writes it to TMP_PLANILLA_APTE.
 * The caller gets back the idSoiPlanilla that the header holds at the end.
 */
package com.welvenex.arc.biz.mngr;

import com.welvenex.arc.biz.PlanillaRegistroConsultaTempArchivosSvc;
import com.welvenex.pla.biz.dao.OracleTmpPlanillaApteDAO;
import com.welvenex.pla.biz.dao.OracleTmpPlanillaDAO;
import com.welvenex.pla.biz.model.PlanillaApteVO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.util.Calendar;

/**
 * Planilla temporal de un archivo validado: TMP_PLANILLA con sus totales y su aportante en
 * TMP_PLANILLA_APTE.
 */
public class PlanillaRegistroConsultaTempArchivosMngr extends CommonMngr implements PlanillaRegistroConsultaTempArchivosSvc {

	public PlanillaRegistroConsultaTempArchivosMngr(Connection connection) {
		super(connection);
	}

	/**
	 * {@inheritDoc}
	 */
	public Long guardarPlanillaTemporalAportante(PlanillaAportanteDTO encabezado, PlanillaTotalesDTO totales) throws ApplicationException {
		// The header goes in before the aportante row, which carries the same idSoiPlanilla. The
		// returned id is read from the header only after both inserts.
		new OracleTmpPlanillaDAO(getConnection()).insertar(encabezado, totales);
		new OracleTmpPlanillaApteDAO(getConnection()).insertar(convertirAportante(encabezado));
		return encabezado.getIdSoiPlanilla();
	}

	/**
	 * {@inheritDoc}
	 */
	public void modificarClaseAportantePlanillaU(Long idPlanillaTemporal, long idSoiClaseAportante, String codigoClaseAportante) throws ApplicationException {
		new OracleTmpPlanillaDAO(getConnection()).modificarClaseAportante(idPlanillaTemporal, idSoiClaseAportante, codigoClaseAportante);
	}

	/**
	 * El aportante de la planilla temporal, tomado del encabezado.
	 */
	private PlanillaApteVO convertirAportante(PlanillaAportanteDTO encabezado) {
		PlanillaApteVO apte = new PlanillaApteVO();
		apte.setIdSoiPlanilla(encabezado.getIdSoiPlanilla());
		apte.setIndicadorUGPP(encabezado.getIndicadorUGPP());
		apte.setNumActoUGPP(encabezado.getNumeroActoUGPP());
		apte.setFechaAperturaLiq(encabezado.getFechaliqUGPP());
		apte.setNombreEntidadLiq(encabezado.getNomEntidadLiqUGPP());
		apte.setValorSancion(encabezado.getValorSancionUGPP());
		apte.setIdSoiFormaPresentacion(encabezado.getIdSoiFormaPresentacion());
		apte.setCodFormaPresentacion(encabezado.getCodSoiFormaPresentacion());
		// Boolean flags of the header are stored as 1 or 0; for example, isAportanteLey1429()
		// returning true gives 1.
		apte.setAportanteLey1429(encabezado.isAportanteLey1429() ? 1 : 0);
		apte.setAportanteLey1607(encabezado.isAportanteLey1607() ? 1 : 0);
		apte.setValidacionPlanilla(encabezado.isAplicaValidacionPlanillaPrevia() ? 1 : 0);
		// The creation date is the moment of this conversion, not a value taken from the header.
		apte.setFechaCreacion(Calendar.getInstance());
		InformacionAportantePlanillaDTO aportante = encabezado.getInformacionAportantePlanillaDTO();
		// Without aportante information the row gets only the header values, and no aportante
		// field is set here.
		if (aportante != null) {
			apte.setIdSoiAportante(aportante.getIdSoiAportante());
			apte.setNombreAportante(aportante.getNombre());
			apte.setIdSoiTpIdentApte(aportante.getIdSoiTpIdentificacion());
			apte.setCodigoTpIdentApte(aportante.getCodSoiTpIdentificacion());
			apte.setNumeroIdentApte(aportante.getNumeroIdentificacion());
			if (aportante.getTipoPersona() != null) {
				// Only the first letter of the enum constant's name is kept, so a constant named
				// ABC gives "A". The null check above avoids calling name() on a missing type.
				apte.setCodTpPersona(aportante.getTipoPersona().name().substring(0, 1));
			}
			apte.setIdSoiClaseAportante(aportante.getIdSoiClaseAportante());
			apte.setCodClaseAportante(aportante.getCodigoClaseAportante());
			apte.setIdSoiTpAportante(aportante.getIdSoiTpAportante());
			apte.setCodTpAportante(aportante.getCodigoTpAportante());
			apte.setIdSoiTpEmpresa(aportante.getIdSoiTpEmpresa());
			apte.setCodDepartamento(aportante.getCodDepartamentoAportante());
			apte.setCodMunicipio(aportante.getCodMunicipioAportante());
		}
		// A new VO is built on each call and is not kept by the manager.
		return apte;
	}
}
