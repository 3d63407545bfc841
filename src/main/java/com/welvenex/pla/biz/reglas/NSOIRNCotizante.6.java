package com.welvenex.pla.biz.reglas;
import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Reglas de negocio aplicadas a los cotizantes de la planilla.
 */
public class NSOIRNCotizante extends NSOIRNAbstract {
	/**
	 * Decides, per contribution of the contributor, whether it is written to the output file. N
	 * sheets are checked first, then H sheets, and any other sheet type falls through to the
	 * general rules.
	 */
	public static void aplicarRNIncluirEnArchivoSalida(PlanillaCotizanteDTO planillaCotizanteDTO, boolean esPlanillaN, boolean esPlanillaH){
		boolean incluirEnArchivo = false;
		final Collection<AporteSubsistemaVO> aportes = planillaCotizanteDTO.getAportes();
		/*
		   Aplicable a: Todos los registros que requieren inclusión en el archivo para
		   el subsistema de salud. Si el cotizante es Colombiano residente en el exterior y
		   el aporte a salud es igual a 0, no se incluye.
		 */
		for (AporteSubsistemaVO aporteSubsistemaVO : aportes) {
			// The flag is reset for each contribution so the decision for one subsystem never
			// carries over to the next.
			incluirEnArchivo = false;
			if(esPlanillaN){
				/*Se incluye el registro asociado al subsistema seguridad social integral o a solidaridad en el archivo
				de salida solo si, se asoció código de administradora y el aporte o la UPC es diferente a cero.*/
				if(aporteSubsistemaVO.getCodigoAdministradora() != null && aporteSubsistemaVO.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SALUD)
						&& ((aporteSubsistemaVO.getValorAporteSubsistema() != null && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0)
								||(aporteSubsistemaVO.getValorUPC() != null && aporteSubsistemaVO.getValorUPC().compareTo(BigDecimal.ZERO) != 0))){
					//codigo de administradora se lleno, se asoció tarifa y si la tarifa es diferente a cero.
					incluirEnArchivo = true;

				}else if(aporteSubsistemaVO.getCodigoAdministradora() != null && aporteSubsistemaVO.getValorAporteSubsistema() != null && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0){
					// This branch catches any subsystem other than health that has an
					// administrator code and a non-zero contribution. Health was already settled
					// by the branch above, which also accepts a non-zero UPC.
					incluirEnArchivo = true;
				}else { //Sin aporte: se incluye solo si hay novedades que lo justifiquen
					// This is reached only when there is no administrator code or the contribution
					// is null or zero. Inclusion then depends on the contributor's novelties.
					switch (aporteSubsistemaVO.getTipoSubSistemasType()) {
					case SUBSISTEMA_PENSION:
						if(aporteSubsistemaVO.getCodigoAdministradora() != null){
							/*Antes de incluir los registros se valida: 
								 		Entre los campos código de administradora o tarifa, se llenó por lo menos uno de los dos (Validado por el if anterior)
					 					El registro presenta novedades en las posiciones 80, 81, 82 ó 83  (Se valida la información contenida en los cotizantes en el archivo de entrada).
					 					valor aportes a fondos voluntarios, fondo de pensión voluntario o cuenta AFC, diferentes de cero(0).
							 */
							if(validarNovedadPorSubsistema(planillaCotizanteDTO.getCotizanteA(), planillaCotizanteDTO.getCotizanteC(), aporteSubsistemaVO.getTipoSubSistemasType()) 
									|| existenNovedadesEspeciales(planillaCotizanteDTO)
									|| validarNovedadAVPCotizante(planillaCotizanteDTO)){
								// Pension also counts voluntary contributions (AVP), besides
								// subsystem and special novelties.
								incluirEnArchivo = true;
							}
						} 
						break;
					case SUBSISTEMA_ARP:
					case SUBSISTEMA_CCF:
					case SUBSISTEMA_SOLIDARIDAD:
					case SUBSISTEMA_SUBSISTENCIA:
					case SUBSISTEMA_SALUD:
						if(aporteSubsistemaVO.getCodigoAdministradora() != null){
							/*Antes de incluir los registros se valida: 
								 		Entre los campos código de administradora o tarifa, se llenó por lo menos uno de los dos (Validado por el if anterior)
					 					El registro presenta novedades en las posiciones 80, 81, 82 ó 83  (Se valida la información contenida en los cotizantes en el archivo de entrada).
							 */
							if(validarNovedadPorSubsistema(planillaCotizanteDTO.getCotizanteA(), planillaCotizanteDTO.getCotizanteC(), aporteSubsistemaVO.getTipoSubSistemasType()) || existenNovedadesEspeciales(planillaCotizanteDTO)) {
								incluirEnArchivo = true;
							}
						} 

						break;
					case SUBSISTEMA_ICBF:
					case SUBSISTEMA_SENA:
					case SUBSISTEMA_ESAP:
					case SUBSISTEMA_MINEDU:
						/*Antes de incluir los registros se valida: Se cumpla con la regla de inclusión (anterior) Y
						     se validó en el archivo de entrada el campo 57.11: Si está presente una de las novedades: T, V o E
							 */
						if(aporteSubsistemaVO.getTarifaSubsistema() != null) {
							// For ICBF, SENA, ESAP and MINEDU a rate must be present, and an
							// administrator code is not checked.
							if(validarNovedades(planillaCotizanteDTO.getCotizanteA(), planillaCotizanteDTO.getCotizanteC()) || existenNovedadesEspeciales(planillaCotizanteDTO)) {
								incluirEnArchivo = true;
							}
						}
						break;
					default:break;
					}
				}
				// On N sheets the decision is copied to the matching contribution of contributor A
				// and of contributor C, where each one exists.
				if(planillaCotizanteDTO.getCotizanteA().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()) != null){
					planillaCotizanteDTO.getCotizanteA().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setIncluirArcSalida(incluirEnArchivo);
				}
				if(planillaCotizanteDTO.getCotizanteC().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()) != null){
					planillaCotizanteDTO.getCotizanteC().getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setIncluirArcSalida(incluirEnArchivo);
				}
				// The combined contribution records whether A and C are included, and its own flag
				// is then forced to false. Only the A and C records carry the decision for N
				// sheets.
				planillaCotizanteDTO.getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setCotizanteAyCincluidosEnArcSalida(incluirEnArchivo);
				//resetear
				planillaCotizanteDTO.getAporteSubsistemaForTipo(aporteSubsistemaVO.getTipoSubSistemasType()).setIncluirArcSalida(false);
				// This skips the shared assignment at the end of the loop. Without it, the
				// combined contribution's flag would be set back to the computed value.
				continue;

			}else if(esPlanillaH){
				// On H sheets only novelties are not considered. ARP, ICBF, SENA, ESAP and MINEDU
				// are never included.
				switch (aporteSubsistemaVO.getTipoSubSistemasType()) {
				case SUBSISTEMA_PENSION:
				case SUBSISTEMA_CCF:
				case SUBSISTEMA_SOLIDARIDAD:
				case SUBSISTEMA_SUBSISTENCIA:{
					// Pension, CCF, solidarity and subsistence need an administrator code and a
					// non-zero contribution. A null contribution counts as zero.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null && aporteSubsistemaVO.getValorAporteSubsistema() != null
							&& aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0){//Regla de validar aporte distinto a 0
						incluirEnArchivo = true;
					} 
					break;
				}

				case SUBSISTEMA_SALUD:{
					// Health on H sheets needs only the administrator code, even when the
					// contribution is zero.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null){
						incluirEnArchivo = true;
					} 
					break;
				}
				case SUBSISTEMA_ARP:
				case SUBSISTEMA_ICBF:
				case SUBSISTEMA_SENA:
				case SUBSISTEMA_ESAP:
				case SUBSISTEMA_MINEDU: {
					break;
				}
				}
				// H sheets set the flag here and skip the shared assignment at the end of the
				// loop.
				aporteSubsistemaVO.setIncluirArcSalida(incluirEnArchivo);
				continue;
			}else{
				switch (aporteSubsistemaVO.getTipoSubSistemasType()) {
				case SUBSISTEMA_PENSION:
				case SUBSISTEMA_ARP:
				case SUBSISTEMA_CCF:
				case SUBSISTEMA_SOLIDARIDAD:
				case SUBSISTEMA_SUBSISTENCIA:{
					// On other sheets these subsystems are included with just an administrator
					// code, whatever the contribution value.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null ){
						incluirEnArchivo = true;
					} 
					break;
				}

				case SUBSISTEMA_SALUD:{
					// Health is included when the contribution or the UPC is non-zero. When both
					// are null or zero, it is included only if an SLN or COM novelty exists.
					if(aporteSubsistemaVO.getCodigoAdministradora() != null 
							&& ((aporteSubsistemaVO.getValorAporteSubsistema() != null && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) != 0) ||(aporteSubsistemaVO.getValorUPC() != null && aporteSubsistemaVO.getValorUPC().compareTo(BigDecimal.ZERO) != 0))){
						//codigo de administradora se lleno, se asoció tarifa y si la tarifa es diferente a cero.
						incluirEnArchivo = true;
					}else if(aporteSubsistemaVO.getCodigoAdministradora() != null && (aporteSubsistemaVO.getValorAporteSubsistema() == null || aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) == 0) 
							&& (aporteSubsistemaVO.getValorUPC() == null || aporteSubsistemaVO.getValorUPC().compareTo(BigDecimal.ZERO) == 0 ) && existenNovedadesEspeciales(planillaCotizanteDTO)){
						//Codigo de administradora se lleno, aporte y UPC en cero: se evalúan las novedades especiales
						incluirEnArchivo = true;
					}
					break;
				}
				case SUBSISTEMA_ICBF:
				case SUBSISTEMA_SENA:
				case SUBSISTEMA_ESAP:
				case SUBSISTEMA_MINEDU: {
					if(aporteSubsistemaVO.getTarifaSubsistema() != null){
						incluirEnArchivo = true;
					} 
					break;
				}
				default:
					break;
				}

				// This condition always holds in this branch, because N and H sheets return
				// earlier through continue.
				if(!esPlanillaN && !esPlanillaH){//Cuando es para una planilla tipo A
					if(incluirEnArchivo){// y todavía se considere para ser incluido en el archivo de salida
						// A health record already marked for inclusion is dropped when the
						// contribution is exactly zero and the foreign-status code is that of a
						// Colombian living abroad. A null contribution does not trigger this
						// exclusion.
						if(aporteSubsistemaVO.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SALUD)){
							//Colombiano residente en el exterior con aporte a salud en cero no se incluye
							if(aporteSubsistemaVO.getValorAporteSubsistema() != null
									 && aporteSubsistemaVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) == 0
									 && planillaCotizanteDTO.getCodSCExtranjeria() != null && planillaCotizanteDTO.getCodSCExtranjeria().equals(SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR.getCodSubTpCotizante())){
								incluirEnArchivo = false;
							}
						}
					}
				}



			}
			aporteSubsistemaVO.setIncluirArcSalida(incluirEnArchivo);
		}
	}

	/**
	 * Returns true when an AVP novelty exists with a contributor or payer amount greater than
	 * zero. Both amounts must be zero or negative for it to return false.
	 */
	private static boolean validarNovedadAVPCotizante(PlanillaCotizanteDTO planillaCotizanteDTO) {
		boolean resultado = false;
		if(planillaCotizanteDTO.getNovedades() != null && planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario) != null 
				&& (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario).getAporteCotizante() > 0|| planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario).getAporteAportante() > 0)){
			resultado = true;				
		}
		return resultado;
	}

	/**
	 * Valida que para los cotizantes trabajadores independientes (tipo cotizante 3) en planillas de tipo Y o I,
	 * la información de un subsistema vaya acompañada de la información de los subsistemas que ésta exige.
	 * @param cotizante
	 * @param planillaAportanteDTO
	 */
	public static void aplicarRNTpPnllaYeI(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException {
		if((planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getIdTpPlanilla()) || planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()))
				&& cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante())){
			Collection<ApplicationException> excepciones = null;
			// Subtype 10 is exempt from the pension-without-health rule below.
			boolean esSubTipoCzte10 = cotizante.getIdSubtipoCotizante() != null && cotizante.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_10_RESIDENTE_EXTERIOR.getIdSubTpCotizante());
			/*Si el cotizante es de tipo 3 y no es subtipo 10, entonces se tiene que validar que contenga información del subsistema de salud, 
			 * se debe tener presente que la condición de este para validar es que si existe
			 * información para pensión pero no para salud, entonces el archivo debe ser rechazado.
			 */
			if(!cotizante.isLiquidacionSoloFsp() && !esSubTipoCzte10 && cotizante.getColombianoResidenteExterior().equals("") && 
					(cotizante.getIdAdmPension() != null || cotizante.getTarifaPension() != null) &&
					cotizante.getIdAdmSalud() == null && cotizante.getTarifaSalud() == null){
				//se lanza exception
				throw new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()});
			}
			/*Si el subtipo cotizante no se encuentra relacionado, existe información de salud pero no de pensión y el cotizante 
			 * no es extranjero ni colombiano residente en el exterior, entonces el archivo debe ser rechazado.
			 */
			if(cotizante.getIdSubtipoCotizante() == null && ( cotizante.getIdAdmSalud() != null || cotizante.getTarifaSalud() != null ) && cotizante.getIdAdmPension() == null && 
					cotizante.getTarifaPension() == null && cotizante.getExtranjero().equals("") && cotizante.getColombianoResidenteExterior().equals("")){
				//se lanza exception
				throw new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(), TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()});
			}		
			
			/*Si el cotizante es 3 y existe información en caja de compensación, entonces se debe validar que exista información 
			 * de salud y de pensión (administradora ó tarifa) cuando su obligatoriedad sea diferente a N, de lo contrario
			 * el archivo debe ser rechazado.
		 	 */
			if(cotizante.getIdAdmCCF() != null || cotizante.getTarifaCCF() != null ){
				// The CCF checks collect their errors into a list so that missing health and
				// missing pension are reported together in one exception.
				excepciones = new ArrayList<ApplicationException>();
				// Missing health is an error only when the obligation type for health is known and
				// differs from N. When there is no obligation record, no error is raised.
				if(cotizante.getColombianoResidenteExterior().equals("") && cotizante.getIdAdmSalud() == null && cotizante.getTarifaSalud() == null){
					ObligatoriedadDTO obligatoriedadDTOSal = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
					if(obligatoriedadDTOSal != null){
						TipoObligatoriedadType tipoObligatoriedadTypeSalud = obligatoriedadDTOSal.getTpObligatoriedad();
						if(tipoObligatoriedadTypeSalud!= TipoObligatoriedadType.N){
							//exception
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()}));
						}
					}
				}
				// Missing pension is checked only when there is no subtype, and is skipped for
				// foreigners and Colombians abroad.
				if(cotizante.getIdSubtipoCotizante() == null && cotizante.getIdAdmPension() == null && 
						cotizante.getTarifaPension() == null){
					ObligatoriedadDTO obligatoriedadDTOPen = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(obligatoriedadDTOPen != null){
						TipoObligatoriedadType tipoObligatoriedadTypePension = obligatoriedadDTOPen.getTpObligatoriedad();
						if(tipoObligatoriedadTypePension!= TipoObligatoriedadType.N &&
								cotizante.getExtranjero().equals("") && 
								cotizante.getColombianoResidenteExterior().equals("")){
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(), TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()}));
							//exception
						}
					}
				}
				
				// The CCF errors are thrown before the ARP check runs, so ARP errors never appear
				// together with CCF errors.
				if(!excepciones.isEmpty()){
					//se lanza exception
					throw new ApplicationException(excepciones);
				}
				
			}
			/*Si el cotizante es 3, existe información en riesgos laborales y el tipo de planilla es I entonces se debe realizar la misma validación 
			 * realizada con cajas de compensación para los subsistemas de salud y pensión, de lo contrario el archivo debe ser rechazado.
			 */
			if(planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()) && (cotizante.getIdAdmARP() != null || cotizante.getTarifaRiesgo() != null)){
				excepciones = new ArrayList<ApplicationException>();
				if(cotizante.getColombianoResidenteExterior().equals("") && cotizante.getIdAdmSalud() == null && cotizante.getTarifaSalud() == null){
					ObligatoriedadDTO obligatoriedadDTOSal = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
					if(obligatoriedadDTOSal != null){
						TipoObligatoriedadType tipoObligatoriedadTypeSalud = obligatoriedadDTOSal.getTpObligatoriedad();
						if(tipoObligatoriedadTypeSalud!= TipoObligatoriedadType.N){
							//exception
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(), TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre()}));
						}
					}
				}
				if(cotizante.getIdSubtipoCotizante() == null && cotizante.getIdAdmPension() == null && 
						cotizante.getTarifaPension() == null){
					ObligatoriedadDTO obligatoriedadDTOPen = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(obligatoriedadDTOPen != null){
						TipoObligatoriedadType tipoObligatoriedadTypePension = obligatoriedadDTOPen.getTpObligatoriedad();
						if(tipoObligatoriedadTypePension!= TipoObligatoriedadType.N &&
								cotizante.getExtranjero().equals("") && 
								cotizante.getColombianoResidenteExterior().equals("")){
							excepciones.add(new ApplicationException(13101,new Object[]{TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(), TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre()}));
							//exception
						}
					}
				}
				if(!excepciones.isEmpty()){
					//se lanza exception
					throw new ApplicationException(excepciones);
				}
			}
		}
	}

	/**
	 * On Y sheets, unless the payer is a union-contract payer, a type 40 contributor requires at
	 * least one contributor of type 16, 34, 35, 36, 53, 57, 59 or 60 on the same sheet. Otherwise
	 * code 13102 is thrown. An empty collection passes.
	 */
	public static void existeTpCzte3o16(Collection<PlanillaCotizanteDTO> cotizantes, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException {
		if(planillaAportanteDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getIdTpPlanilla())){
			boolean existeCzte40 = false;
			boolean existeCzteValidaTp40 = false;
			if(!planillaAportanteDTO.getInformacionAportantePlanillaDTO().getCodigoTpAportante().equals(TipoAportantesType.PAGADOR_DE_APORTES_CONTRATO_SINDICAL.getCodigoTipoAportante())){
				for (PlanillaCotizanteDTO czte : cotizantes) {
					if(czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())){
						existeCzte40 = true;
					}else if(czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante()) 
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante()) 
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())	
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante())
							|| czte.getIdTipoCotizante().equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante())){
						existeCzteValidaTp40 = true;
					}
					// The loop stops early once both kinds have been seen, because the result can
					// no longer change.
					if(existeCzte40 && existeCzteValidaTp40){
						break;
					}
				}
				if(existeCzte40 && !existeCzteValidaTp40){
					//se lanza exception: existe un cotizante 40 sin un cotizante que lo respalde
					throw new ApplicationException(13102);
				}
			}
		}
	}
	
	/**
	 * Método que valida si existe alguna de las novedades especiales: suspensión temporal o licencia no remunerada (SLN)
	 * o comisión de servicios (COM).
	 * @param planillaCotizanteDTO
	 * @return true si el cotizante tiene alguna de las novedades especiales
	 */
	public static boolean existenNovedadesEspeciales(PlanillaCotizanteDTO planillaCotizanteDTO){
		boolean existeNovedadEspecial = false;
		// getNovedades() is iterated directly, so a null collection here would throw. The AVP
		// check tests it for null first.
		for(NovedadDTO novedad: planillaCotizanteDTO.getNovedades()){
			if(novedad.getTipoNovedad().equals(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) || 
					novedad.getTipoNovedad().equals(NovedadesCotizanteEnPlanillaType.COMComision)){
				existeNovedadEspecial = true;
				break;
			}
		
		}
		return existeNovedadEspecial;
	}

	
}
