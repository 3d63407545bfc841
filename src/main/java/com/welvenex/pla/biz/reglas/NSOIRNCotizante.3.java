package com.welvenex.pla.biz.reglas;
import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.CategoriaSubsistemaType;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.comparator.CotizantesIngresoRetiroComparator;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.FormaElaboracionType;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NSOIRNCotizante extends NSOIRNAbstract {
	
private static Map<TipoSubSistemasType,NovedadesCotizanteEnPlanillaType[]> cfgEdicionDias = new HashMap<TipoSubSistemasType,NovedadesCotizanteEnPlanillaType[]>();
	
	/**
	 * Metodo encargado de indicar si el Cotizante 30 Subtipo 06 no requiere aportes
	 * @param cotizante
	 * 
	 * @return boolean
	 */
	public static boolean isAplicaAporteCeroCzte30SubTp6(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante){
		boolean isCheckAportanteSecretaria = (planillaAportante.getNormatividad() != null && planillaAportante.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6) && planillaAportante.getNormatividad().get(NormatividadType.SECRETARIA_SUBTIPO6));
		boolean isAportanteNormatividad3006Secretarias = (planillaAportante.getNormatividad() != null && planillaAportante.getNormatividad().containsKey(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS) && planillaAportante.getNormatividad().get(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS));

		boolean aplicaPlanilla = TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) || 
				TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) ||
				TipoPlanillaType.M_MORA.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) ||
				(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanilla()) &&
				(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanillaAsociada())||
						TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals(planillaAportante.getIdSoiTpPlanillaAsociada())));
		
		boolean isAplicaNovedades = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null ||
				cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null;
		
		return isAplicaNovedades && isCheckAportanteSecretaria && isAportanteNormatividad3006Secretarias && aplicaPlanilla;
	}
	
	/**
	 * Metodo encargado de validar que haya aporte para la liquidacion de una planilla de suspension contrato
	 * 
	 * @param cotizante
	 * @param planillaAportante
	 * @throws ApplicationException
	 */
	public static void validarHayAporteValidoSLN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException{
		boolean aporteHallado=false;
		TipoEmpresaType tipoEmpresa = TipoEmpresaType.buscarTipoEmpresaTypePorId(planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
		boolean esEmpresaPublica=false;
		// PUBLICA deliberately falls through to MIXTA so both set the flag; the default branch
		// leaves private and other company types as non-public. A null tipoEmpresa would throw
		// NullPointerException at this switch.
		switch(tipoEmpresa){
			case PUBLICA:
			case MIXTA:
				esEmpresaPublica = true;
			default:
				break;
		}
		// Public and mixed companies skip the whole check, so they never get error 13015 from this
		// method.
		if(!esEmpresaPublica){
			for (AporteSubsistemaVO aporte : cotizante.getAportes()) {
				if(aporte.getCodigoAdministradora() != null &&
				   aporte.getValorAporteSubsistema()!=null && 
				   aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO)>=0){
					aporteHallado=true;
					break;
				}
			}
			if(!aporteHallado){

				boolean formaElaboracion = FormaElaboracionType.ARCHIVO.getIdFormaElaboracion().equals(planillaAportante.getFormaElaboracionPlanilla()); 
				boolean generarError = false;

				if(formaElaboracion){
					boolean czte30Subtipo06 = cotizante.isCotizanteTipo30Subtipo06();
					if(czte30Subtipo06){
						// Los cotizantes 3006 de archivo solo generan error fuera de la evaluacion de cotizantes multiples
						if(!planillaAportante.isEvaluacionArchivoCztesMultiples() ){
							generarError = true;
						}
					} else {
						NovedadDTO novedadSLN=cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
						// An SLN whose type code is "C", in any letter case, excuses the missing
						// aporte; any other SLN type, or no SLN at all, raises the error.
						// getTipoSLN() is dereferenced without a null check, so an SLN novelty
						// with no type throws NullPointerException.
						if (novedadSLN == null || (novedadSLN!=null && !novedadSLN.getTipoSLN().getCodigo().equalsIgnoreCase("C"))){
							generarError = true;
						}
					}
				} else {
					NovedadDTO novedadSLN=cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
					if (novedadSLN == null || (novedadSLN!=null && !novedadSLN.getTipoSLN().getCodigo().equalsIgnoreCase("C"))){
						generarError = true;
					}
				}
				
				if (generarError){
					throw new ApplicationException(13015);
				}
			}
		}
	}
	
	/**
	 * Metodo Encargado de validar que hallan aportes diferentes a cero para las liquidaciones de la planilla J
	 * 
	 * @param cotizante
	 * @param planillaAportante
	 * @throws ApplicationException
	 */
	public static void validarHayAporteMayorACeroPlanillasJX(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportante) throws ApplicationException{
		TipoEmpresaType tipoEmpresa = TipoEmpresaType.buscarTipoEmpresaTypePorId(planillaAportante.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
		boolean esEmpresaPublica=false;
		switch(tipoEmpresa){
			case PUBLICA:
			case MIXTA:
				esEmpresaPublica = true;
			default:
				break;
		}
		
		boolean haySLN = (cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null);
		
		// Only the combination public or mixed company plus an SLN novelty skips the check; a
		// public company without SLN, or a private one with SLN, is still validated.
		if(!(esEmpresaPublica && haySLN)){
			boolean incluirESAPyMINEDU = true;
			boolean incluirFSP = true;
			boolean aporteHallado=false;
			
			// Seguridad social is checked first with FSP included, and parafiscales, including
			// ESAP and MINEDU, are checked only when no SS aporte above zero was found.
			aporteHallado = validarHayAporteSSMayorACero(cotizante, incluirFSP);
			if(!aporteHallado){
				aporteHallado = validarHayAportePFMayorACero(cotizante, incluirESAPyMINEDU);
			}
			if(!aporteHallado){
                NovedadDTO novedadSLN=cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
                // As in validarHayAporteValidoSLN, an SLN of type "C" allows a planilla with no
                // aporte above zero.
                if (novedadSLN == null || (novedadSLN!=null && !novedadSLN.getTipoSLN().getCodigo().equalsIgnoreCase("C"))){
                    throw new ApplicationException(13015);
                }
			}
		}	
	}
	
	/**
	 * Metodo encargado de validar que hallan aportes diferentes a cero para las liquidaciones del registro R
	 * 
	 * @param cotizante
	 * @param incluirESAPyMINEDU
	 * @throws ApplicationException
	 */
	public static void validarHayAporteMayorACeroRegistroR(PlanillaCotizanteDTO cotizante, boolean incluirESAPyMINEDU) throws ApplicationException{
		boolean aporteHallado=false;
		boolean liquidacionSoloFsp=false;
		boolean obligaAporteFSP=false;
		
		if(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) != null &&
		   cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) != null){
			// FSP obligation applies only when both solidaridad and subsistencia are present and
			// both are R; if either is missing the flag stays false.
			obligaAporteFSP = 
					(TipoObligatoriedadType.R.equals(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getTpObligatoriedad()) && 
				    TipoObligatoriedadType.R.equals(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).getTpObligatoriedad()));
		}
		
		liquidacionSoloFsp = (cotizante.isLiquidacionSoloFsp() || obligaAporteFSP);
		
		if(!liquidacionSoloFsp){
		    AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		    if(aportePension!=null){
		        // A pension aporte whose administradora code is "FSP001" is also treated as
		        // FSP-only liquidation, even when neither the DTO flag nor the obligatoriedades
		        // say so.
		        liquidacionSoloFsp = "FSP001".equals(aportePension.getCodigoAdministradora());
		    }
		}
		
		// The FSP-only result is passed as the incluirFSP flag of validarHayAporteSSMayorACero, so
		// FSP is counted only in that case.
		aporteHallado = validarHayAporteSSMayorACero(cotizante, liquidacionSoloFsp);
		
		if(!aporteHallado){
			aporteHallado = validarHayAportePFMayorACero(cotizante, incluirESAPyMINEDU);
		}
		
		// Unlike the J and X planillas, the R register has no SLN exception; having no aporte
		// above zero always raises 13015.
		if(!aporteHallado){
			throw new ApplicationException(13015);
		}
	}
	
	/**
	 * Metodo encargado de validar que se indique la administradora de ARP cuando su obligatoriedad es R
	 * 
	 * @param cotizante
	 * @throws ApplicationException
	 */
	public static void validarARPRequerida(PlanillaCotizanteDTO cotizante, Integer idSoiAdministradoraARP, ObligatoriedadDTO obligatoriedadDTO) throws ApplicationException{
		// Both null and 0 count as "no ARP administradora", but only when the obligatoriedad is R.
		// The order of the branches below matters: ingreso plus retiro of riesgo must be tested
		// before each one alone.
		if (obligatoriedadDTO.getTpObligatoriedad().compareTo(TipoObligatoriedadType.R) == 0 &&
			(idSoiAdministradoraARP==null || idSoiAdministradoraARP==0)){				

			// El error depende de las novedades de ingreso y retiro de riesgo del cotizante
			boolean  novIR=false, novRR=false;
			if(cotizante.getNovedades()!=null){
				NovedadDTO novI= cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
				NovedadDTO novR= cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
				// equals is called on getTipoING(), so a null ingreso type throws
				// NullPointerException instead of counting as non-riesgo.
				if(novI!=null && novI.getTipoING().equals(SubsistemasNovedadType.RIESGO)){
					novIR = true;
				}
				if(novR!=null && novR.getTipoRET().equals(SubsistemasNovedadType.RIESGO)){
					novRR = true;
				}
			}
			
			if (novRR && novIR ){
				throw new ApplicationException(13050);
			} 
			else if (novRR ) {
				throw new ApplicationException(13053);
			}
			else if (novIR){
				throw new ApplicationException(13052);
			}
			else{
				// With no riesgo ingreso or retiro, or no novelties at all, the generic 13019
				// error is raised.
				throw new ApplicationException(13019); 				
			}						
		}		
	}
	
	/**
	 * Metodo encargado de eliminar los aportes de subsistemas para los que la obligatoriedad no aplica
	 * Si la obligatoriedad es N el subsistema se elimina del mapa de aportes. Solo se tiene en cuenta el
	 * subsistema en el mapa de aportes cuando el tipo de obligatoriedad es diferente a N.
	 * 
	 * @param cotizante
	 * @param obligatoriedades
	 */
	public static void eliminarAportesObligatoriedadNoAplica(PlanillaCotizanteDTO cotizante, Collection<ObligatoriedadDTO> obligatoriedades){
		    TipoSubSistemasType tipoSubsistema;
		    if(cotizante.getMapaAportes()!=null){
				// Only obligatoriedad N removes an entry. The mapa is changed in place, and
				// obligatoriedades must not be null when the mapa exists.
				for (ObligatoriedadDTO obligatoriedad : obligatoriedades) {
                    tipoSubsistema = TipoSubSistemasType.getTipoSubSistemasXId(obligatoriedad.getIdSoiSubsistema());
                    if(obligatoriedad.getTpObligatoriedad().equals(TipoObligatoriedadType.N)){
                        if(cotizante.getMapaAportes().containsKey(tipoSubsistema)){
						    cotizante.getMapaAportes().remove(tipoSubsistema);	
                        }
					}
				}
			}
	}
	/**
	 * Metodo encargado de eliminar el salario para el registro de plamillas tipo J
	 * @param cotizante
	 */
	public static void eliminarSalarioPlanillaJ(PlanillaCotizanteDTO cotizante){
		if(cotizante.getSalario()!=null){
			// The salario is set to zero rather than removed.
			cotizante.borrarSalarioPlanillaJ(BigDecimal.ZERO);
		}
	}
	
	/** Metodo encargado de limpiar las novedades del cotizante cuando la planilla 
	 * sea una planilla tipo J.
	 * @param cotizante
	 */
	public static void eliminarAporteVoluntarioPensionesPlanillaJ(PlanillaCotizanteDTO cotizante){
		if(cotizante.getNovedades()!=null){
			// All novedades are replaced with an empty list, not only voluntary pension ones. A
			// null list stays null.
			cotizante.setNovedades(new ArrayList<NovedadDTO>());
		}
	}

	
	// ************************* Metodos Necesarios para Registro N ******************************************************** //
	
	
	public boolean esEdicionDiasPermitidaParaSubsistema(TipoSubSistemasType subsistema, Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> novedadesCotizante){
		return esEdicionDiasPermitidaParaSubsistema(subsistema, novedadesCotizante, false);
	}
	
	/**
	 * A subsistema with no entry in cfgEdicionDias, or a null novedades map, always allows editing
	 * days. Otherwise at least one configured novelty must be present. isRepCztesMultiples
	 * overrides every case and returns true.
	 */
	public boolean esEdicionDiasPermitidaParaSubsistema(TipoSubSistemasType subsistema, Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> novedadesCotizante, boolean isRepCztesMultiples){
		boolean resultado = true;
		
		NovedadesCotizanteEnPlanillaType[] novsPermitenEdicion = cfgEdicionDias.get(subsistema);
		
		if(novsPermitenEdicion!=null){
			if(novedadesCotizante!=null){
				boolean hallada = false;
				// The loop doesn't stop at the first match; the result is the same either way.
				for (int i = 0; i < novsPermitenEdicion.length; i++) {
					if(novedadesCotizante.get(novsPermitenEdicion[i])!=null){
						hallada = true;
					}
				}
				if(!hallada){
					resultado = false;
				}
			}
		}
		
		return resultado || isRepCztesMultiples;
	}
	
	public void validarEdicionDiasPFPermitido(PlanillaCotizanteDTO cotizante)throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		
		// Only parafiscales aportes whose days were edited are checked. All failures are gathered
		// and thrown together so the caller sees every subsystem at once.
		for(AporteSubsistemaVO aporteSubsistemaVO : cotizante.getAportes()){
			if(aporteSubsistemaVO.getTipoSubSistemasType().getCategoriaSubsistemaType().equals(CategoriaSubsistemaType.PARAFISCALES) 
					&& aporteSubsistemaVO.isDiasEditado()){
				boolean permitirEdicion = this.esEdicionDiasPermitidaParaSubsistema(aporteSubsistemaVO.getTipoSubSistemasType(), cotizante.getMapaNovedades(), cotizante.isRepCztesMultiples());
				if(!permitirEdicion){
					excepciones.add(new ApplicationException(13061, 
							new Object[]{aporteSubsistemaVO.getTipoSubSistemasType()}));
				}
			}
		}
		
		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}
	
	public void validarDiasRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, boolean archivo, CategoriaSubsistemaType categoriaSubsistema) throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		int minimo = 0;
		
			if(cotizante.getMapaAportes()!=null){
				for (AporteSubsistemaVO aporte : cotizante.getMapaAportes().values()) {
					// Valid day range is 0 to 30 inclusive; for example 31 or -1 gives 13003 with
					// the name, 0 and 30 as parameters. Null day counts are skipped. The archivo
					// parameter isn't used here.
					if(aporte.getNroDiasSubsistema()!= null && 
							aporte.getTipoSubSistemasType().getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& ((aporte.getNroDiasSubsistema() < minimo) || (aporte.getNroDiasSubsistema() > 30))){
						
						excepciones.add(new ApplicationException(13003, 
														new Object[]{	aporte.getTipoSubSistemasType().getNombre(),
																	minimo, 
																	30	
																 }));
					}
				}
			}
		

		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}
	
	public void validarIBCRegistroAPlanillaN(PlanillaCotizanteDTO cotizante,CategoriaSubsistemaType categoriaSubsistema) throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

			if(cotizante.getMapaAportes()!=null){
				for (AporteSubsistemaVO aporte : cotizante.getMapaAportes().values()) {
					if(aporte.getIbcSubsistema() != null
							&& aporte.getTipoSubSistemasType()
									.getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& aporte.getIbcSubsistema().compareTo(new BigDecimal(0)) < 0) {
						
						excepciones.add(new ApplicationException(13062, 
								                    new Object[] { aporte.getTipoSubSistemasType().getNombre(), 0}));
					}
				}
			}

		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}	
	
	public void validarCotizacionRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla, CategoriaSubsistemaType categoriaSubsistema) throws ApplicationException{
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();

		    if(cotizante.getMapaAportes()!=null){
				for (AporteSubsistemaVO aporte : cotizante.getMapaAportes().values()) {
					if(aporte.getValorAporteSubsistema() != null
							&& aporte.getTipoSubSistemasType()
									.getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& aporte.getValorAporteSubsistema()
									.compareTo(new BigDecimal(0)) < 0) {
						
						excepciones.add(new ApplicationException(13071, 
								                    new Object[] { aporte.getTipoSubSistemasType().getNombre(), 0}));
					}
					
					if(aporte.getValorAporteSubsistema() != null
							&& aporte.getTipoSubSistemasType()
									.getCategoriaSubsistemaType().equals(categoriaSubsistema)
							&& aporte.getValorAporteSubsistema().compareTo(aporte.getIbcSubsistema()) > 0
							&& !CotizanteValidator.verificarSiDebeValidarObjetosSLN(cotizante, planilla)) {
						
						excepciones.add(new ApplicationException(13063, 
								                    new Object[] { aporte.getTipoSubSistemasType().getNombre()}));
					}					
				}
			}


		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		}
		
	}	
	
	public void validarSalarioRegistroAPlanillaN(PlanillaCotizanteDTO cotizante) throws ApplicationException{			
		BigDecimal salario  = cotizante.getSalario();
		// El salario negativo no se valida para el cotizante 40
		if(!cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
			if(salario.compareTo(BigDecimal.ZERO) < 0){
				throw new ApplicationException(13064);
			}
		}
	}
	
	private void validarAdministradorasRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, 
			CategoriaSubsistemaType categoriaSubsistema, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException{
		
		CfgAdministradorasCoherence cfgAdmins = new CfgAdministradorasCoherence();
		
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		
		// S: Se itera por cada aporte del cotizante
		for(AporteSubsistemaVO aporte : cotizante.getAportes()){
			Integer idAdmin = aporte.getIdAdministradora();
	
			boolean isAporteCategoria = aporte.getTipoSubSistemasType().getCategoriaSubsistemaType()
					.equals(categoriaSubsistema);
			if(isAporteCategoria && idAdmin != null) {
				
				// S: Consulta administradoras
				AdministradoraVO adminVO = cfgAdmins.consultarAdministradoraXId(idAdmin);
				// A merged administradora (fusionada == 1) reports the administradora it was
				// merged into and the merge date. The merged id must resolve, or getNombreMostrar
				// throws.
				if(adminVO != null && adminVO.getFusionada() == 1){
					AdministradoraVO adminFusionadaVO = cfgAdmins.consultarAdministradoraXId(adminVO.getIdNuevaAdministradora());
					
					excepciones.add(new ApplicationException(13076, 
								new Object[] { adminVO.getNombreMostrar(), adminFusionadaVO.getNombreMostrar(),
											adminVO.getFechaFusion().getTime() }));
				} else if (adminVO != null){
					
					if(adminVO.getVigente() == 0) {
						excepciones.add(new ApplicationException(13077, new Object[] { adminVO.getNombreMostrar() }));					
					}else if((Integer.valueOf(planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoString())).compareTo(Integer.valueOf(adminVO.getPeriodoInicio())) < 0 || 
							 (Integer.valueOf(planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoString())).compareTo(Integer.valueOf((adminVO.getPeriodoFinNotNull()))) > 0){
						
						excepciones.add(new ApplicationException(13077, new Object[] { adminVO.getNombreMostrar() }));
					}
				}
			}
		}
		
		if(!excepciones.isEmpty()){
			throw new ApplicationException(excepciones);
		} 
	}
	
	public void validarAdministradorasSSRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException{
		
		validarAdministradorasRegistroAPlanillaN(cotizante, CategoriaSubsistemaType.SEGURIDAD_SOCIAL, planillaAportanteDTO);
	}
	
	public void validarAdministradorasPFRegistroAPlanillaN(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException{
		
		validarAdministradorasRegistroAPlanillaN(cotizante, CategoriaSubsistemaType.PARAFISCALES, planillaAportanteDTO);
	}
	
	private Collection<PlanillaCotizanteDTO> obtenerPosiblesCztesRepetidos(PlanillaCotizanteDTO cotizante, Collection<PlanillaCotizanteDTO> listado)throws ApplicationException{
		ArrayList<PlanillaCotizanteDTO> cztesRepetidos = new ArrayList<PlanillaCotizanteDTO>();
		
		// Matching uses equals, so what counts as "repeated" depends on
		// PlanillaCotizanteDTO.equals; the cotizante itself matches too when it is in the listado.
		// Clones are returned so the sorting and later changes don't affect the listado entries,
		// and an entry that can't be cloned is left out.
		for (PlanillaCotizanteDTO czte : listado) {
			if(czte.equals(cotizante)){
				try {
					cztesRepetidos.add(czte.clone());
				} catch (CloneNotSupportedException e) {
					// Ignorar
				}
			}
		}
		
		// The comparator gets the full listado and orders the repeated cotizantes by ingreso and
		// retiro.
		Collections.sort(cztesRepetidos, new CotizantesIngresoRetiroComparator(listado));
		
		return cztesRepetidos;
	}
}
