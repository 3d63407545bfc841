package com.welvenex.pla.biz.reglas;
import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.ConsultaTarifasLiquidacionMngr;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class NSOIRNCotizante extends NSOIRNAbstract {
	public  void aplicarConversionTarifaSLNCOM(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla) throws ApplicationException{
		ConsultaTarifasLiquidacionMngr consultaTarifasMngr	= null;
		AporteSubsistemaVO aportePension 					= null;
		AporteSubsistemaVO aporteFSPSub 					= null;
		AporteSubsistemaVO aporteFSPSol 					= null;
		AporteSubsistemaVO aporteSalud						= null;
		AporteSubsistemaVO aporteCCF	 					= null;
		Collection<BigDecimal> tarifasFSP 					= null;
		Collection<BigDecimal> tarifasCCF 					= null;

		aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		consultaTarifasMngr = new ConsultaTarifasLiquidacionMngr();
		if(planilla != null && aportePension!= null){
			// The FSP tarifas depend on the pension IBC and the non-salud liquidation period, so
			// solidaridad and subsistencia are only set when a pension aporte and a planilla
			// exist.
			tarifasFSP = consultaTarifasMngr.consultarTarifasFSP(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD,  aportePension.getIbcSubsistema(), planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
			// An empty result leaves any existing solidaridad aporte unchanged; otherwise only the
			// first tarifa is used.
			if(tarifasFSP.size()>0){
				aporteFSPSol = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
				if(aporteFSPSol == null) {
					// A new solidaridad aporte inherits its administradora from pension; an
					// existing one keeps its own administradora.
					aporteFSPSol = new AporteSubsistemaVO();
					aporteFSPSol.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
					aporteFSPSol.setIdAdministradora(aportePension.getIdAdministradora());
				}
				aporteFSPSol.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifasFSP).get(0));
				// IBC, unrounded IBC and days are all copied from pension, so this step must run
				// after the pension aporte is final.
				aporteFSPSol.setIbcSubsistema(aportePension.getIbcSubsistema());
				//Se toma el IBC sin redondear de pension.
				aporteFSPSol.setIbcSinRedondeo(aportePension.getIbcSinRedondeo());
				aporteFSPSol.setNroDiasSubsistema(aportePension.getNroDiasSubsistema());
				// Marks the IBC as not edited, since it is derived from pension.
				aporteFSPSol.setIbcEditado(false);
				cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteFSPSol);
			}
			// Subsistencia follows the same rule as solidaridad, using the same pension IBC and
			// period.
			tarifasFSP = consultaTarifasMngr.consultarTarifasFSP(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aportePension.getIbcSubsistema(), planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
			if(tarifasFSP.size()>0){
				aporteFSPSub = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
				if(aporteFSPSub == null) {
					aporteFSPSub = new AporteSubsistemaVO();
					aporteFSPSub.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
					aporteFSPSub.setIdAdministradora(aportePension.getIdAdministradora());
				}
				aporteFSPSub.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifasFSP).get(0));
				aporteFSPSub.setIbcSubsistema(aportePension.getIbcSubsistema());
				aporteFSPSub.setIbcSinRedondeo(aportePension.getIbcSinRedondeo());
				aporteFSPSub.setNroDiasSubsistema(aportePension.getNroDiasSubsistema());
				aporteFSPSub.setIbcEditado(false);
				cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteFSPSub);
			}
		}

		aporteSalud = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		if(aporteSalud != null){
			ObligatoriedadDTO obligatoriedadDTO=new ObligatoriedadDTO();
			obligatoriedadDTO.setIdSoiAportante(null);
			obligatoriedadDTO.setIdSoiTpCotizante(cotizante.getIdTipoCotizante());
			obligatoriedadDTO.setIdSoiSubtpCotizante(cotizante.getIdSubtipoCotizante());
			obligatoriedadDTO.setIdSoiSubsistema(aporteSalud.getTipoSubSistemasType().getIdSubsistema());
			// Looked up with the current date rather than the planilla period; the first tarifa is
			// taken without a size check, so an empty result would throw.
			Collection<BigDecimal> tarifaSalud = consultaTarifasMngr.consultarTarifasAdministradora(obligatoriedadDTO, planilla, aporteSalud.getIdAdministradora(), Calendar.getInstance(), cotizante);
			aporteSalud.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifaSalud).get(0));
			cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD, aporteSalud);
		}

		// Reached even when planilla is null, and the null check above does not protect this
		// dereference. CCF tarifas are converted only for cooperativas de trabajo asociado or for
		// classes D and PYME.
		if ((planilla.getInformacionAportantePlanillaDTO().getIdSoiTpAportante()
				.equals(TipoAportantesType.COOPERATIVAS_Y_PRECOOPERAIVAS_DE_TRABAJO_ASOCIADO.getIdTpAportante())) ||
				(planilla.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()
						.equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante())) ||
				(planilla.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()
						.equals(TipoClaseAportanteType.CPYME.getIdSoiClaseAportante()))) {
			aporteCCF = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
			if (aporteCCF != null) {
				LiquidacionCotizanteMngr liquidacionCzteMngr = new LiquidacionCotizanteMngr();
				// Whether Ley 590 applies to the cotizante type changes the CCF tarifas that are
				// queried.
				boolean tpCzteAplicaLey590 = liquidacionCzteMngr.tipoCzteAplicaLey590(cotizante, planilla);
				tarifasCCF = consultaTarifasMngr.consultarTarifasCCF(cotizante.getDatosBasicosCotizanteVO(), planilla,tpCzteAplicaLey590);
				// The tarifa is applied only when exactly one CCF tarifa matches; zero or several
				// matches leave the existing tarifa unchanged.
				if (tarifasCCF.size() == 1) {
					aporteCCF.setTarifaSubsistema(((ArrayList<BigDecimal>) tarifasCCF).get(0));
					cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF, aporteCCF);
				}
			}
		}


	}

	/**
	 * Raises 13092 when an entry equal to the cotizante, with the same cotizante type code,
	 * differs from it in its Ley 1607 flag.
	 */
	public  void validarRN005ExoneradoParafiscales(PlanillaCotizanteDTO cotizante, Collection<PlanillaCotizanteDTO> listado) throws ApplicationException {
		Integer czteLey1607=0;
		Integer cotizanteLey1607=0;

		for (PlanillaCotizanteDTO czte:listado) {
			// Matching uses equals, so the cotizante itself in the list always agrees with itself;
			// only other entries that are equal but distinct objects can conflict.
			if (czte.equals(cotizante) && cotizante.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(czte.getDatosBasicosCotizanteVO().getCodTipoCotizante())) {
				czteLey1607=czte.isCotizanteLey1607() ?1:0;
				cotizanteLey1607=cotizante.isCotizanteLey1607() ?1:0;
				if (!czteLey1607.equals(cotizanteLey1607))
					throw new ApplicationException(13092);
			}
		}
	}

	/**
	 * Valida que el IBC de pensión sin redondeo esté entre los SMMLV mínimo y máximo de la obligatoriedad de pensión
	 * y que el total de la cotización no sea negativo ni supere la tarifa de pensión aplicada al IBC.
	 *
	 * @param planillaCotizanteDTO la planilla cotizante que se valida
	 * @throws ApplicationException si no cumple con las reglas
	 */
	public static void validarIBCTotalCotizacionPension(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {
		// Rounding is done with a zero second argument, and the rounded value is used only for the
		// comparisons against SMMLV and against the unrounded IBC.
		Redondeador rd = new Redondeador();
		BigDecimal valorIBCPensionSinRedondeo = planillaCotizanteDTO.getIbcPension();
		BigDecimal valorIBCPensionRedondeado = rd.redondearIBC(planillaCotizanteDTO.getIbcPension(),new BigDecimal("0"));
		BigDecimal totalCotizacion = planillaCotizanteDTO.getTotalAportePension();
		BigDecimal valorSMMLVMinIBC = null;
		BigDecimal valorSMMLVMaxIBC = null;

		// Assumes a pension obligatoriedad exists for this cotizante; the minimum and maximum are
		// SMMLV multiples, and they are also used as parameters of error 13097.
		valorSMMLVMinIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getMinIbcCotizadoCantSmmlv();
		valorSMMLVMaxIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getMaxIbcCotizadoCantSmmlv();

		BigDecimal SMMLV =  planillaCotizanteDTO.getDatosBasicosCotizanteVO().getSMMLV();

		// Valida que el IBC no sea menor a un SMMLV
		if(((valorIBCPensionRedondeado.compareTo(SMMLV)<0) && (valorIBCPensionSinRedondeo.compareTo(SMMLV)<0)))
			throw new ApplicationException(13097,
										   new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

		// Rejects an unrounded IBC that differs from its rounded value, unless it equals exactly
		// one SMMLV, so a fractional IBC passes only when it is the minimum wage itself.
		if(valorIBCPensionSinRedondeo.compareTo(SMMLV)!=0 && valorIBCPensionSinRedondeo.compareTo(valorIBCPensionRedondeado)!= 0)
				throw new ApplicationException(13070,
						                        new Object[] {valorIBCPensionSinRedondeo.toString(),valorIBCPensionRedondeado.toString()});

		// Valida si el IBC sin redondeo está ente el SMMLV mínimos y máximos que marca la norma
		if(!((valorIBCPensionSinRedondeo.compareTo(BigDecimal.ZERO) >= 0) && (valorIBCPensionSinRedondeo.signum() >= 0)) ||
				( (valorIBCPensionSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMinIBC)) == -1) ||
					(valorIBCPensionSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMaxIBC)) == 1)))
			throw new ApplicationException(13097,
					new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

		BigDecimal porcentajeIBC = planillaCotizanteDTO.getTarifaPension();
		BigDecimal valorMaximoTotalCotizacion = porcentajeIBC.multiply(valorIBCPensionSinRedondeo);

		// Accepts a total from zero up to tarifa times the unrounded IBC, both ends inclusive;
		// anything else falls through to error 13095. For example, tarifa 0.16 and IBC 1000000
		// allow a total of at most 160000.
		if(!(totalCotizacion.compareTo(BigDecimal.ZERO) == -1) && !(totalCotizacion.compareTo(valorMaximoTotalCotizacion) == 1))
			return;
		//Como porcentajeIBC no es entero entonces hay qu emultiplicar por 100 para mostrar en porcentaje
		int porcentajeTemp = porcentajeIBC.multiply(new BigDecimal("100")).intValue();
		throw new ApplicationException(13095,
				new Object[] {Character.valueOf('0'),porcentajeTemp+""});
	}



	/**
	 * Valida que el IBC de salud sin redondeo esté entre los SMMLV mínimo y máximo de la obligatoriedad de salud
	 * y que el total de la cotización no sea negativo ni supere la tarifa de salud aplicada al IBC.
	 *
	 * @param planillaCotizanteDTO la planilla cotizante que se valida
	 * @throws ApplicationException si no cumple con las reglas
	 */
	public static void validarIBCTotalCotizacionSalud(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {

		Redondeador rd = new Redondeador();
		BigDecimal valorIBCSaludSinRedondeo = planillaCotizanteDTO.getIbcSalud();
		BigDecimal valorIBCSaludRedondeado = rd.redondearIBC(planillaCotizanteDTO.getIbcSalud(),new BigDecimal("0"));
		BigDecimal totalCotizacion = planillaCotizanteDTO.getTotalAporteSalud();
		BigDecimal valorSMMLVMinIBC = null;
		BigDecimal valorSMMLVMaxIBC = null;

		// Assumes a salud obligatoriedad exists; its SMMLV multiples bound the unrounded IBC and
		// are also the parameters of error 13098.
		valorSMMLVMinIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getMinIbcCotizadoCantSmmlv();
		valorSMMLVMaxIBC = planillaCotizanteDTO.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getMaxIbcCotizadoCantSmmlv();

		BigDecimal SMMLV =  planillaCotizanteDTO.getDatosBasicosCotizanteVO().getSMMLV();


		// Valida que el IBC no sea menor a un SMMLV
		if(((valorIBCSaludRedondeado.compareTo(SMMLV)<0) && (valorIBCSaludSinRedondeo.compareTo(SMMLV)<0)))
			throw new ApplicationException(13098,
										   new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

		// Same rule as for pension: an unrounded IBC must equal its rounded value unless it is
		// exactly one SMMLV.
		if(valorIBCSaludSinRedondeo.compareTo(SMMLV)!=0 && valorIBCSaludSinRedondeo.compareTo(valorIBCSaludRedondeado)!= 0)
				throw new ApplicationException(13070,
						                        new Object[] {valorIBCSaludSinRedondeo.toString(),valorIBCSaludRedondeado.toString()});

		// Valida si el IBC sin redondeo está ente el SMMLV mínimos y máximos que marca la norma
		if(!((valorIBCSaludSinRedondeo.compareTo(BigDecimal.ZERO) >= 0) && (valorIBCSaludSinRedondeo.signum() >= 0)) ||
				( (valorIBCSaludSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMinIBC)) == -1) ||
					(valorIBCSaludSinRedondeo.compareTo(SMMLV.multiply(valorSMMLVMaxIBC)) == 1)))
			throw new ApplicationException(13098,
					new Object[] {valorSMMLVMinIBC.toString(),valorSMMLVMaxIBC.toString()});

//		Se hace la validación contra la tarifa de salud
		BigDecimal porcentajeIBC =planillaCotizanteDTO.getTarifaSalud();
		BigDecimal valorMaximoTotalCotizacion = porcentajeIBC.multiply(valorIBCSaludSinRedondeo);

		// The total of salud must lie between zero and tarifa times the unrounded IBC, inclusive,
		// or error 13096 is raised.
		if(totalCotizacion.compareTo(BigDecimal.ZERO) == -1 || totalCotizacion.compareTo(valorMaximoTotalCotizacion) == 1 ){
			//Como porcentajeIBC no es entero entonces hay qu emultiplicar por 100 para mostrar en porcentaje
			float porcentajeTemp = porcentajeIBC.multiply(new BigDecimal("100")).floatValue();
			throw new ApplicationException(13096,
					new Object[] {Character.valueOf('0'),porcentajeTemp+""});
		}


	}

	/**
	 * Validación para IBC de Novedad de Vacaciones. El IBC de una novedad de vacaciones no debe ser menor al Salario del cotizante.
	 * @param cotizante cotizante a validar
	 * @throws ApplicationException si el IBC de la novedad es menor al salario
	 */
	public static void validarIbcNovedadVac(PlanillaCotizanteDTO cotizante) throws ApplicationException{
		NovedadDTO novVac = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones);
		//Si tiene novedad de VAC y el IBC de la novedad es menor al salario se lanza error
		if (cotizante.getDatosBasicosCotizanteVO().getSalario()!=null && novVac!=null && novVac.getIbcNovedad().compareTo(cotizante.getDatosBasicosCotizanteVO().getSalario())<0 )
			throw new ApplicationException(13100,new Object[]{NovedadesCotizanteEnPlanillaType.VACVacaciones.getAbreviatura()});
	}

	/**
	 * Validación para IBC de Novedad de Licencias Remuneradas. El IBC de una novedad de LR no debe ser menor al Salario del cotizante.
	 * @param cotizante cotizante a validar
	 * @throws ApplicationException si el IBC de la novedad es menor al salario
	 */
	public static void validarIbcNovedadLR(PlanillaCotizanteDTO cotizante) throws ApplicationException{
		NovedadDTO novLR = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA);
		//Si tiene novedad de LR y el IBC de la novedad es menor al salario se lanza error
		if (cotizante.getDatosBasicosCotizanteVO().getSalario()!=null && novLR!=null && novLR.getIbcNovedad().compareTo(cotizante.getDatosBasicosCotizanteVO().getSalario())<0 )
			throw new ApplicationException(13100,new Object[]{NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA.getAbreviatura()});
	}


	/**
	 * Delegates to the three-argument overload, passing false as the third argument.
	 */
	public static void aplicarRNIncluirEnArchivoSalida(
			PlanillaCotizanteDTO planillaCotizanteDTO, boolean esPlanillaN) {
		aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, esPlanillaN, false);		
	}
}
