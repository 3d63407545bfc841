package com.welvenex.pla.biz.calculator;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;
import com.raltetix.exception.util.ExceptionUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Encapsulamiento de la logica referente a las operaciones de calculo de aportes de un cotizante.
 *
 */
public class CotizanteCalculator {

	/**
	 * Fifteen significant digits for the integral-salary multiplication. The rounding applies to
	 * the product's significant digits, not to decimal places. Example: 0.7 x 10000000 gives
	 * 7000000.0.
	 */
	public static final MathContext CONFIGURACION_PRECISION = new MathContext(15); 
	
	/**
	 * The minimum monthly wage passed to every calculator built here. It is set once in the
	 * constructor.
	 */
	private BigDecimal smmlv = null;
	/**
	 * Empty unless the two-argument constructor is used. Only the type 51 calculations read it.
	 */
	private Collection<PorcentajeSubsitemaTpCzteDTO> listadoPorcentajesSubsistemaTpCzte = new ArrayList<PorcentajeSubsitemaTpCzteDTO>();
	
	/**
	 * Constructor con parametro
	 * @param smmlv smmlv
	 */
	public CotizanteCalculator(BigDecimal smmlv) {
		this.smmlv = smmlv;
	}
	
	/**
	 * Constructor con parametros
	 * @param smmlv smmlv
	 * @param listadoPorcentajesSubsistemaTpCzte listadoPorcentajesSubsistemaTpCzte
	 */
	public CotizanteCalculator(BigDecimal smmlv, Collection<PorcentajeSubsitemaTpCzteDTO> listadoPorcentajesSubsistemaTpCzte) {
		this.smmlv = smmlv;
		// Stores the caller's collection itself, so later changes the caller makes to it are seen
		// here.
		this.listadoPorcentajesSubsistemaTpCzte = listadoPorcentajesSubsistemaTpCzte;
	}
	
	/**
	 * Redondea una novedad de aporte voluntario de un cotizante, si la novedad existe.
	 * El comportamiento correcto de la operacion implica dos casos:
	 * <ol>
	 * 	<li>Cotizante no presenta aporte voluntario en la planilla (retorna <code>null</code>)</li>
	 *  <li>Cotizante presenta aporte voluntario (retorna novedad con los aportes del cotizante redondeados)</li>
	 * </ol>
	 * 
	 * @param cotizante cotizante que se va a redondear
	 * @return la nueva novedad redondeada o <code>null</code> si no aplica
	 */
	public static NovedadDTO redondearAporteVoluntario(PlanillaCotizanteDTO cotizante) {
		// Stays null when the cotizante has no AVP novelty.
		NovedadDTO resultado = null;
		
		NovedadDTO novAVP = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);
		if (novAVP != null) {
			try {
				// Works on a clone so the rounding does not change the novelty held by the
				// cotizante.
				resultado = novAVP.clone();
			} catch (CloneNotSupportedException cne) {
				throw new SystemException(
						"Error al intentar clonar objeto NovedadDTO ", cne);
			}
			
			Redondeador rd = new Redondeador();
			
			Long aporteAportante = resultado.getAporteAportante();
			Long aporteCotizante = resultado.getAporteCotizante();
			
			// Each side is rounded only when present; a null contribution stays null.
			if (aporteAportante != null) {
				resultado.setAporteAportante(rd.redondearAporteVoluntario(aporteAportante));
			}
			
			if (aporteCotizante != null) {
				resultado.setAporteCotizante(rd.redondearAporteVoluntario(aporteCotizante));
			}
		}
		
		return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_PENSION.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param periodo fecha del periodo del calculo
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasPension(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo) throws ApplicationException {		
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		ObligatoriedadDTO cfgPension = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		PensionCalculator pc = new PensionCalculator(smmlv,cfgPension.getMinIbcCotizadoCantSmmlv(),cfgPension.getMaxIbcCotizadoCantSmmlv());
		// This changes the minimum days on the obligation object held by the cotizante, not on a
		// copy. Any later calculation that reads this configuration for the same cotizante also
		// sees a minimum of 1.
		if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
			cfgPension.setMinCantidadDiasCotizados(1);
		}
		/*
		 * Con registros multiples sin ausentismos se toman los dias ya reportados para el subsistema,
		 * si existen; en otro caso se calculan.
		 */
		Integer dias;
		
		// For multiple records without absences, and for cotizantes who are not SLN, days already
		// reported for pension are reused. Only a positive value is reused; null or 0 falls back
		// to calculating the days.
		if(cotizante.isRepCztesMultiples() && !cotizante.isContieneNovedadesAusentismo() && !cotizante.isEsCotizanteSln()){
			AporteSubsistemaVO aportePension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
			
			if (aportePension != null && aportePension.getNroDiasSubsistema()!= null && aportePension.getNroDiasSubsistema().intValue() > 0) {
				dias = aportePension.getNroDiasSubsistema();	
				
			}else{
				dias = pc.calcularDias(cotizante,idTpEmpresa);	
			}
		}else{
				dias = pc.calcularDias(cotizante,idTpEmpresa);
		}
		/* La cantidad de días que están habilitados para un cotizante en la tabla 
		 * de configuración de obligatoriedades no aplica para casos donde el cotizante tenga registros 
		 * múltiples y ausentismos. Para estos casos se colocan exactamente los días que tenga el cotizante.
		 * */
		
		if (dias.intValue() != 0 && !(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
	        if(dias.compareTo(cfgPension.getMinCantidadDiasCotizados()) < 0) {
	          dias = cfgPension.getMinCantidadDiasCotizados();
	        }
	        else if(dias.compareTo(cfgPension.getMaxCantidadDiasCotizados()) > 0) {
	          dias = cfgPension.getMaxCantidadDiasCotizados();
	        }
	    }
	    resultado.setDias(dias);
	    
	    BigDecimal[] ibcs = null;
	    
	    // The unrounded minimum for these days is the threshold an integral salary's IBC must
	    // exceed before the reported IBC is taken as is.
	    BigDecimal minIbcSinRed = pc.obtenerMinimoIBCSinRedondeo(dias);
	    // The reported pension IBC is returned unchanged in two cases: when the aporte marks the
	    // IBC as edited and the cotizante is not SLN, or when the salary is integral, FSP-only
	    // settlement does not apply, and the IBC is above the minimum. Both rounded and unrounded
	    // IBC get the same value, and the independent adjustment below is skipped.
	    if((cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null &&
	    		cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).isIbcEditado() && 
	    		!cotizante.isEsCotizanteSln() && cotizante.getIbcPension() != null) || 
	    		(cotizante.isSalarioIntegral() && !cotizante.isLiquidacionSoloFsp() && 
	    				cotizante.getIbcPension() != null &&  cotizante.getIbcPension().compareTo(
	    						minIbcSinRed) > 0)){
	    	resultado.setIBC(cotizante.getIbcPension());
	    	resultado.setIBCSinRedondeo(cotizante.getIbcPension());
	    	return resultado;
	    }else{
	    	// The final false is the flag that the planilla X variants pass as true. The
	    	// calculator returns the unrounded IBC at index 0 and the rounded one at index 1.
	    	ibcs = pc.calcularIBC(cotizante,idTpEmpresa,dias,periodo,false);
	    	
	    }
	   
	    	
		BigDecimal ibcRedondeado = ibcs[1];
		BigDecimal ibcNoRedondeado = ibcs[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// Calendar.getInstance uses the default time zone and locale. The parsed cutoff is
		// midnight of that day, and the comparison below is strict.
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		 // True when any novelty is an INGIngreso. The loop keeps going after the first match,
		 // which has no effect on the result.
		 if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}

		// Applies only to independent cotizantes with an entry novelty, in periods strictly before
		// the cutoff. Days are forced to 30 and the IBC becomes the salary, clamped between the
		// rounded minimum and the truncated maximum for 30 days.
		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				// Below the minimum, both IBC values become the rounded minimum. No separate
				// unrounded value is kept in this branch.
				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibcRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					// The maximum applies only when a maximum in SMMLV is configured. Example: a
					// maximum of 25000000.75 is truncated to 25000000 for both values.
					if(cfgPension.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibcRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						// Inside the range, the basic-data salary is used as both the rounded and
						// the unrounded IBC.
						ibcRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
	    resultado.setIBC(ibcRedondeado);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);
	    return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_PENSION.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasPensionPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		// The J variant takes days from calcularDiasPlanillaJ and the IBC straight from the
		// cotizante. The calculator is used only for the days, with no special case for
		// independents or multiple records.
		ObligatoriedadDTO cfgPension = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		PensionCalculator pc = new PensionCalculator(smmlv,cfgPension.getMinIbcCotizadoCantSmmlv(),cfgPension.getMaxIbcCotizadoCantSmmlv());
		Integer dias = pc.calcularDiasPlanillaJ(cotizante,idTpEmpresa);

		// Zero days stay 0. Any other value is clamped to the configured pension range.
		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgPension.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgPension.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgPension.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgPension.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);
		// Both IBC values are the reported pension IBC, with no rounding or range applied.
		resultado.setIBC(cotizante.getIbcPension());
		resultado.setIBCSinRedondeo(cotizante.getIbcPension());
		

		return resultado;
	}
	
	/**
	 * Calcula el número días correspondientes para un cotizante a un SUBSISTEMA_PENSION.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasPensionPlanillaH(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		ObligatoriedadDTO cfgPension = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		// Planilla H always starts from 30 days, so the zero check never skips the clamp. Only a
		// configured maximum below 30 or a minimum above 30 changes the result.
		Integer dias = 30;

		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgPension.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgPension.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgPension.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgPension.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);
		// For planilla H, the IBC is the substitute mother grant value in both fields, for
		// pension, health and CCF alike.
		resultado.setIBC(cotizante.getValorBecaMadreSustituta());
		resultado.setIBCSinRedondeo(cotizante.getValorBecaMadreSustituta());


		return resultado;
	}
	
	/**
	 * Calcula el número días correspondientes para un cotizante a un SUBSISTEMA_SALUD.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasSaludPlanillaH(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		ObligatoriedadDTO cfgSalud = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		Integer dias = 30;

		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgSalud.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgSalud.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgSalud.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgSalud.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);
		resultado.setIBC(cotizante.getValorBecaMadreSustituta());
		resultado.setIBCSinRedondeo(cotizante.getValorBecaMadreSustituta());


		return resultado;
	}
	
	/**
	 * Calcula el número días correspondientes para un cotizante a un SUBSISTEMA_CCF.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasCCFPlanillaH(PlanillaCotizanteDTO cotizante) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		ObligatoriedadDTO cfgCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		Integer dias = 30;

       // Unlike the pension and health H variants, there is no zero check here; the value is 30
       // anyway, so the outcome is the same.
       if(dias.compareTo(cfgCCF.getMinCantidadDiasCotizados()) < 0) {
         dias = cfgCCF.getMinCantidadDiasCotizados();
       }
       else if(dias.compareTo(cfgCCF.getMaxCantidadDiasCotizados()) > 0) {
         dias = cfgCCF.getMaxCantidadDiasCotizados();
       }
		resultado.setDias(dias);
		resultado.setIBC(cotizante.getValorBecaMadreSustituta());
		resultado.setIBCSinRedondeo(cotizante.getValorBecaMadreSustituta());


		return resultado;
	}

			/**
			 * Calcula el IBC para un cotizante tipo 51 a un SUBSISTEMA_PENSION.
			 * 
			 * @param cotizante cotizante que se va a utilizar
			 * @param dias número de días sobre los que se calcula el IBC
			 * @return Objeto que encapsula los valores de dias y IBC calculado
			 * @throws ApplicationException en caso de error
			 */
			public OpcionDiasIBCVO calcularIBCPensionTpCzte51(PlanillaCotizanteDTO cotizante, Integer dias) throws ApplicationException {

				OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
				resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
				ObligatoriedadDTO cfgPension = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
				// Only the type 51 variants pass the per-type percentage list to the calculator.
				// Built with the single-argument constructor, this list is empty.
				PensionCalculator pc = new PensionCalculator(smmlv,cfgPension.getMinIbcCotizadoCantSmmlv(),cfgPension.getMaxIbcCotizadoCantSmmlv(), listadoPorcentajesSubsistemaTpCzte);

				BigDecimal ibcRedondeado = BigDecimal.ZERO;
				BigDecimal ibcNoRedondeado = BigDecimal.ZERO;
				BigDecimal[] ibcs = null;

				// Days come from the caller and are not clamped to the configuration here.
				ibcs = pc.calcularIBC_TpCzte51(cotizante,dias);

				ibcRedondeado = ibcs[1];
				ibcNoRedondeado = ibcs[0];
				resultado.setDias(dias);
				resultado.setIBC(ibcRedondeado);
				resultado.setIBCSinRedondeo(ibcNoRedondeado);

				return resultado;
			}

	/**
	 * Calcula el ibcDias para un Cotizante, en el subsistema UPC.
	 * 
	 * @param cotizante cotizante que se va utilizar
	 * @return El IBC Dias correspondiente
	 */
	public OpcionDiasIBCVO calcularIBCDiasSaludUPC(PlanillaCotizanteDTO cotizante) throws ApplicationException{
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);

			// Only the days are set, always 30. IBC stays whatever OpcionDiasIBCVO starts with.
			resultado.setDias(30);

			return resultado;
	}

	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_SALUD.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasSalud(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo) throws ApplicationException {		
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
			ObligatoriedadDTO cfgSalud = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
			SaludCalculator pc = new SaludCalculator(smmlv,cfgSalud.getMinIbcCotizadoCantSmmlv(),cfgSalud.getMaxIbcCotizadoCantSmmlv());
			// Mutates the health obligation held by the cotizante, the same way as in pension.
			// Later reads on this cotizante see a minimum of 1.
			if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
				cfgSalud.setMinCantidadDiasCotizados(1);
			}
			/*
			 * Con registros multiples sin ausentismos se toman los dias ya reportados para el subsistema,
			 * si existen; en otro caso se calculan.
			 */
			
			Integer dias;
			
			if(cotizante.isRepCztesMultiples() && !cotizante.isContieneNovedadesAusentismo() && !cotizante.isEsCotizanteSln()){
				AporteSubsistemaVO aporteSalud = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
				
				if (aporteSalud != null && aporteSalud.getNroDiasSubsistema()!= null && aporteSalud.getNroDiasSubsistema().intValue() > 0) {
					dias = aporteSalud.getNroDiasSubsistema();
				}else{
					dias = pc.calcularDias(cotizante,idTpEmpresa);
				}
			}else{
				dias = pc.calcularDias(cotizante,idTpEmpresa);	
			}

			   if (dias.intValue() != 0 && !(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
			        if(dias.compareTo(cfgSalud.getMinCantidadDiasCotizados()) < 0) {
			          dias = cfgSalud.getMinCantidadDiasCotizados();
			        }
			        else if(dias.compareTo(cfgSalud.getMaxCantidadDiasCotizados()) > 0) {
			          dias = cfgSalud.getMaxCantidadDiasCotizados();
			        }
			    }
			    resultado.setDias(dias);
			    
			    BigDecimal minIbcSinRed = pc.obtenerMinimoIBCSinRedondeo(dias);
			    BigDecimal[] ibcs = null;
			    
			    // Same override as pension, except that the integral-salary branch does not
			    // exclude FSP-only settlement.
			    if((cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null && 
			    		cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).isIbcEditado() && 
			    		!cotizante.isEsCotizanteSln() && cotizante.getIbcSalud() != null) || (
			    				cotizante.isSalarioIntegral() && cotizante.getIbcSalud() != null &&  
			    				cotizante.getIbcSalud().compareTo(minIbcSinRed) > 0)){
				    	resultado.setIBC(cotizante.getIbcSalud());
				    	resultado.setIBCSinRedondeo(cotizante.getIbcSalud());
				    	return resultado;
				 }else{
				    	ibcs = pc.calcularIBC(cotizante,idTpEmpresa,dias,periodo,false);
				 }
			    
				BigDecimal ibcRedondeado = ibcs[1];
				BigDecimal ibcNoRedondeado = ibcs[0];
				
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				Calendar peridoJul2016 = Calendar.getInstance();
				try
				{
					peridoJul2016.setTime(df.parse("31/07/2016"));
				}
				catch (ParseException e)
				{
					throw new SystemException("Error al parsear peridoJul2016", e);
				}
				
				boolean ctzteTieneIngreso = false;
				
				 if (cotizante.getNovedades() != null){
			    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
			    		
			  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
			  				
			  				ctzteTieneIngreso = true;
			  			}	
			  			
					}
				}
				 
				// Same pre-cutoff rule for independents with an entry novelty as in pension: 30
				// days, and the salary clamped to the minimum and maximum for health.
				if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
				{
						resultado.setDias(30);
				 		dias = 30;
		
						if(cotizante.getDatosBasicosCotizanteVO().getSalario()
										.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
							ibcRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
							ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
						}else{
							if(cfgSalud.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
									.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
								ibcRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
								ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
							}else{
								ibcRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
								ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
							}
						}
				}

				
			    resultado.setIBC(ibcRedondeado);
			    resultado.setIBCSinRedondeo(ibcNoRedondeado);
			    return resultado;
	}

	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_SALUD.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasSaludPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		ObligatoriedadDTO cfgSalud = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		SaludCalculator pc = new SaludCalculator(smmlv,cfgSalud.getMinIbcCotizadoCantSmmlv(),cfgSalud.getMaxIbcCotizadoCantSmmlv());
		Integer dias = pc.calcularDiasPlanillaJ(cotizante,idTpEmpresa);

		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgSalud.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgSalud.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgSalud.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgSalud.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);
		resultado.setIBC(cotizante.getIbcSalud());
		resultado.setIBCSinRedondeo(cotizante.getIbcSalud());


		return resultado;
	}

	
	/**
	 * The days are clamped, but resultado is new, so getIBC() is null on a fresh object unless its
	 * constructor sets it. The reported health IBC is copied whenever it exists. No unrounded IBC
	 * is set.
	 */
	public OpcionDiasIBCVO calcularDiasSaludTpCzte4(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo) throws ApplicationException {
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		ObligatoriedadDTO cfgSalud = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		SaludCalculator pc = new SaludCalculator(smmlv,cfgSalud.getMinIbcCotizadoCantSmmlv(),cfgSalud.getMaxIbcCotizadoCantSmmlv());
		Integer dias = pc.calcularDias(cotizante,idTpEmpresa);
		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgSalud.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgSalud.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgSalud.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgSalud.getMaxCantidadDiasCotizados();
		    }
		}
		if (cotizante.getIbcSalud() != null && resultado.getIBC() == null) {
			resultado.setIBC(cotizante.getIbcSalud());
		}		
		resultado.setDias(dias);
		return resultado;
	}

	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_ARP.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasRiesgo(PlanillaCotizanteDTO cotizante, Calendar periodo)  throws ApplicationException {
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
			ObligatoriedadDTO cfgRiesgo = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
			RiesgoCalculator pc = new RiesgoCalculator(smmlv,cfgRiesgo.getMinIbcCotizadoCantSmmlv(),cfgRiesgo.getMaxIbcCotizadoCantSmmlv());
			// Mutates the ARP obligation held by the cotizante, as the other subsystems do.
			if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
				cfgRiesgo.setMinCantidadDiasCotizados(1);
			}

			/*
			 * Con registros multiples sin ausentismos se toman los dias ya reportados para el subsistema,
			 * si existen; en otro caso se calculan.
			 */
			Integer dias;
			
			if(cotizante.isRepCztesMultiples() && !cotizante.isContieneNovedadesAusentismo() && !cotizante.isEsCotizanteSln()){
				AporteSubsistemaVO aporteRiesgo = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
				
				if (aporteRiesgo != null && aporteRiesgo.getNroDiasSubsistema()!= null && aporteRiesgo.getNroDiasSubsistema().intValue() > 0) {
					dias = aporteRiesgo.getNroDiasSubsistema();
					
				}else{
					dias = pc.calcularDias(cotizante);	
				}
			}else{
					dias = pc.calcularDias(cotizante);
			}
			
			
			
			if (dias.intValue() != 0 && !(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
		        if(dias.compareTo(cfgRiesgo.getMinCantidadDiasCotizados()) < 0) {
		          dias = cfgRiesgo.getMinCantidadDiasCotizados();
		        }
		        else if(dias.compareTo(cfgRiesgo.getMaxCantidadDiasCotizados()) > 0) {
		          dias = cfgRiesgo.getMaxCantidadDiasCotizados();
		        }
		    }
			resultado.setDias(dias);
			
			BigDecimal[] ibcs = null;
			// For risks, an integral salary alone is enough to take the reported IBC when it is
			// not null. There is no comparison against the minimum, as there is in pension and
			// health.
			if((cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP) != null && 
					cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP).isIbcEditado() && !cotizante.isEsCotizanteSln() && 
					cotizante.getIbcRiesgo() != null) || (cotizante.isSalarioIntegral() && 
					cotizante.getIbcRiesgo() != null)){
			    	resultado.setIBC(cotizante.getIbcRiesgo());
			    	resultado.setIBCSinRedondeo(cotizante.getIbcRiesgo());
			    	return resultado;
			}else{
				// The risk calculator does not take the company type.
				ibcs = pc.calcularIBC(cotizante,dias,periodo,false);
			}
			
			BigDecimal ibcRedondeado = ibcs[1];
			BigDecimal ibcNoRedondeado = ibcs[0];
			
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Calendar peridoJul2016 = Calendar.getInstance();
			try
			{
				peridoJul2016.setTime(df.parse("31/07/2016"));
			}
			catch (ParseException e)
			{
				throw new SystemException("Error al parsear peridoJul2016", e);
			}
			
			boolean ctzteTieneIngreso = false;
			
			 if (cotizante.getNovedades() != null){
		    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
		    		
		  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
		  				
		  				ctzteTieneIngreso = true;
		  			}	
		  			
				}
			}
			
			// The same independent-with-entry rule, using the risk calculator's minimum and
			// maximum.
			if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
			{
					resultado.setDias(30);
			 		dias = 30;
			 		
			 		if(cotizante.getDatosBasicosCotizanteVO().getSalario()
					.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
							ibcRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
							ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					}else{
							if(cfgRiesgo.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
								ibcRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
								ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
							}else{
								ibcRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
								ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
							}
					}
			}
			
			resultado.setIBC(ibcRedondeado);
	    	resultado.setIBCSinRedondeo(ibcNoRedondeado);
			return resultado;
	}
	
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_ARP.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasRiesgoPlanillaJ(PlanillaCotizanteDTO cotizante, Calendar periodo)  throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		ObligatoriedadDTO cfgRiesgo = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		RiesgoCalculator pc = new RiesgoCalculator(smmlv,cfgRiesgo.getMinIbcCotizadoCantSmmlv(),cfgRiesgo.getMaxIbcCotizadoCantSmmlv());

		// Days come from calcularDiasPlanillaJ; the IBC is the reported risk IBC.
		Integer dias = pc.calcularDiasPlanillaJ(cotizante);

		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgRiesgo.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgRiesgo.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgRiesgo.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgRiesgo.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);
		resultado.setIBC(cotizante.getIbcRiesgo());
		resultado.setIBCSinRedondeo(cotizante.getIbcRiesgo());
		

		return resultado;
	}

	/**
	 * Calcula el IBC para un cotizante tipo 51 a un SUBSISTEMA_ARP.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param dias número de días que se calculará el IBC
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCRiesgoTpCzte51(PlanillaCotizanteDTO cotizante, Integer dias)  throws ApplicationException {
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
			ObligatoriedadDTO cfgRiesgo = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
			RiesgoCalculator pc = new RiesgoCalculator(smmlv,cfgRiesgo.getMinIbcCotizadoCantSmmlv(),cfgRiesgo.getMaxIbcCotizadoCantSmmlv());

			resultado.setDias(dias);
			BigDecimal ibcRedondeado = BigDecimal.ZERO;
			
			BigDecimal ibcNoRedondeado = BigDecimal.ZERO;
			
			
			BigDecimal[] ibcs = null;
		
				// The caller supplies the days unclamped. The result array has the unrounded IBC
				// first and the rounded one second.
				ibcs = pc.calcularIBC_TpCzte51(cotizante,dias);
		
			
			ibcRedondeado = ibcs[1];
			ibcNoRedondeado = ibcs[0];
			
			
			
			
		    resultado.setIBC(ibcRedondeado);
		    resultado.setIBCSinRedondeo(ibcNoRedondeado);
			return resultado;
	}
	
	/**
	 * Calcula el IBC y días correspondiente para un cotizante a un SUBSISTEMA_SOLIDARIDAD.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param fechaPlanilla fecha de la planilla
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasFSPSolidaridad(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar fechaPlanilla)  throws ApplicationException {


		OpcionDiasIBCVO resultado = null;

		//	En realidad el calculo para solidaridad es el mismo de pension en cuanto IBC
		// 	y dias se refiere, por tanto reusamos logica del mismo
		resultado = this.calcularIBCDiasPension(cotizante, idTpEmpresa, fechaPlanilla);
		// Overwrites only the subsystem; days and IBC stay the pension values.
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);


		return resultado;
	}

	/**
	 * Calcula el IBC y días correspondiente para un cotizante a un SUBSISTEMA_SOLIDARIDAD cotizante planilla Jr
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param fechaPlanilla fecha de la planilla
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasFSPSolidaridadPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar fechaPlanilla)  throws ApplicationException {

		OpcionDiasIBCVO resultado = null;

		//	En realidad el calculo para solidaridad es el mismo de pension en cuanto IBC
		// 	y dias se refiere, por tanto reusamos logica del mismo
		resultado = this.calcularIBCDiasPensionPlanillaJ(cotizante, idTpEmpresa, fechaPlanilla);
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);


		return resultado;
	}

	/**
	 * Calcula el IBC y días correspondiente para un cotizante a un SUBSISTEMA_SUBSISTENCIA.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param fechaPlanilla fecha de la planilla
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasFSPSubsistencia(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar fechaPlanilla)  throws ApplicationException {
		
		
		OpcionDiasIBCVO resultado = null;
		
		/*	En realidad el calculo para subsistencia es el mismo de pension en cuanto IBC
		 * 	y dias se refiere, por tanto reusamos logica del mismo
		 */
		resultado = this.calcularIBCDiasPension(cotizante, idTpEmpresa, fechaPlanilla);
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
		

		return resultado;
	}

	/**
	 * Calcula el IBC y días correspondiente para un cotizante a un SUBSISTEMA_SUBSISTENCIA de un cotizante planilla Jr.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param fechaPlanilla fecha de la planilla
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCDiasFSPSubsistenciaPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar fechaPlanilla)  throws ApplicationException {


		OpcionDiasIBCVO resultado = null;

		/*	En realidad el calculo para subsistencia es el mismo de pension en cuanto IBC
		 * 	y dias se refiere, por tanto reusamos logica del mismo
		 */
		resultado = this.calcularIBCDiasPensionPlanillaJ(cotizante, idTpEmpresa, fechaPlanilla);
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);


		return resultado;
	}
	
	/**
	 * Calcula valor de IBC y dias de CCF.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para CCF
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCDiasCCF(PlanillaCotizanteDTO cotizante, Calendar periodo) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		ObligatoriedadDTO cfgCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		CajaCompensacionCalculator pc = new CajaCompensacionCalculator(smmlv, cfgCCF.getMinIbcCotizadoCantSmmlv(), cfgCCF.getMaxIbcCotizadoCantSmmlv());
		if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
			cfgCCF.setMinCantidadDiasCotizados(1);
		}
		// CCF has no reuse of reported days for multiple records, and no zero check. Zero days are
		// raised to the configured minimum when it is above zero.
		Integer dias = pc.calcularDias(cotizante);
		
		 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
			    if(dias.compareTo(cfgCCF.getMinCantidadDiasCotizados()) < 0){
			    	dias = cfgCCF.getMinCantidadDiasCotizados();
			    }
			    else if(dias.compareTo(cfgCCF.getMaxCantidadDiasCotizados()) > 0){
			    	dias = cfgCCF.getMaxCantidadDiasCotizados();
			    }
		 }
		resultado.setDias(dias);

		BigDecimal[] ibcCalculados = new BigDecimal[2];
		
		// Cotizantes by days worked use the regular calculation; the rest use the SLN/COM one.
		if(cotizante.isEsCotizanteDiasLab()){
			ibcCalculados = pc.calcularIBC(cotizante,dias,periodo, false);	
		}else{
			ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,dias);	
		}

		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		 if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}


		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgCCF.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
		// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
		if (BigDecimal.ONE.equals(cfgCCF.getMaxIbcCotizadoCantSmmlv())) {
		    
		  ibc = ibcNoRedondeado;
		  
		}
		
		resultado.setIBC(ibc);
		resultado.setIBCSinRedondeo(ibcNoRedondeado);
		return resultado;
	}
	
	/**
	 * Calcula valor de IBC y dias de CCF para un cotizante planilla Jr.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para CCF
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCDiasCCFPlanillaJ(PlanillaCotizanteDTO cotizante,Calendar periodo) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		ObligatoriedadDTO cfgCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		CajaCompensacionCalculator pc = new CajaCompensacionCalculator(smmlv,cfgCCF.getMinIbcCotizadoCantSmmlv(),cfgCCF.getMaxIbcCotizadoCantSmmlv());
		// No zero check here either: 0 days are raised to the CCF minimum when it is above zero.
		Integer dias = pc.calcularDiasPlanillaJ(cotizante);


		   if(dias.compareTo(cfgCCF.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgCCF.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgCCF.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgCCF.getMaxCantidadDiasCotizados();
		    }
		resultado.setDias(dias);

		// The J variant takes the reported CCF IBC without calculating it.
		resultado.setIBC(cotizante.getIbcCCF());
		resultado.setIBCSinRedondeo(cotizante.getIbcCCF());

		return resultado;
	}
	
	
	/**
	 * Calcula valor de IBC de CCF para un cotizante tipo 51.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param dias número de días sobre los que se calcula el IBC
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para CCF
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCDiasCCFTpCzte51(PlanillaCotizanteDTO cotizante, Integer dias) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		ObligatoriedadDTO cfgCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		CajaCompensacionCalculator pc = new CajaCompensacionCalculator(smmlv, cfgCCF.getMinIbcCotizadoCantSmmlv(), cfgCCF.getMaxIbcCotizadoCantSmmlv(), listadoPorcentajesSubsistemaTpCzte);

		resultado.setDias(dias);

		BigDecimal[] ibcCalculados = new BigDecimal[2];
	
		// The days come from the caller; this method does not clamp them.
		ibcCalculados = pc.calcularIBC_TpCzte51(cotizante,dias);	

		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
	
		resultado.setIBC(ibc);
		resultado.setIBCSinRedondeo(ibcNoRedondeado);
		return resultado;
	}

	/**
	 * Calcula valor de IBC y dias de ICBF.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @param idTpAportante tipo de aportante
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para ICBF
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCDiasICBF(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Calendar periodo) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ICBF);
		ObligatoriedadDTO cfgICBF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ICBF);
		ICBFCalculator pc = new ICBFCalculator(smmlv,cfgICBF.getMinIbcCotizadoCantSmmlv(),cfgICBF.getMaxIbcCotizadoCantSmmlv() );
		if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
			cfgICBF.setMinCantidadDiasCotizados(1);
		}
		// ICBF, SENA, MINEDU and ESAP follow the CCF pattern: no zero check, and multiple records
		// with absences keep their exact days.
		Integer dias = pc.calcularDias(cotizante,idTpAportante);
		
		 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
			    if(dias.compareTo(cfgICBF.getMinCantidadDiasCotizados()) < 0) {
			      dias = cfgICBF.getMinCantidadDiasCotizados();
			    }
			    else if(dias.compareTo(cfgICBF.getMaxCantidadDiasCotizados()) > 0) {
			      dias = cfgICBF.getMaxCantidadDiasCotizados();
			    }
		 }
		resultado.setDias(dias);

		BigDecimal[] ibcCalculados = new BigDecimal[2];
		if(cotizante.isEsCotizanteDiasLab()){
			ibcCalculados = pc.calcularIBC(cotizante,idTpAportante,dias,periodo, false);
		}else{
			ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,idTpAportante,dias);
		}
		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
		
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		 if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}


		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgICBF.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}

		// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
		if (BigDecimal.ONE.equals(cfgICBF.getMaxIbcCotizadoCantSmmlv())) {
		    
		  ibc = ibcNoRedondeado;
		  
		}
		
		resultado.setIBC(ibc);
		resultado.setIBCSinRedondeo(ibcNoRedondeado);
		return resultado;
	}
	
	
	/**
	 * Calcula valor de IBC y dias de ICBF para un cotizante cuyo tipo de planilla es Jr.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @param idTpAportante tipo de aportante
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para ICBF
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCDiasICBFPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Calendar periodo) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ICBF);
		ObligatoriedadDTO cfgICBF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ICBF);
		ICBFCalculator pc = new ICBFCalculator(smmlv,cfgICBF.getMinIbcCotizadoCantSmmlv(),cfgICBF.getMaxIbcCotizadoCantSmmlv() );
		// The ICBF J variant calculates days with the regular calcularDias, not a J-specific
		// method. It does not lower the minimum for independents.
		Integer dias = pc.calcularDias(cotizante,idTpAportante);
	    
		 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
			    if(dias.compareTo(cfgICBF.getMinCantidadDiasCotizados()) < 0) {
			      dias = cfgICBF.getMinCantidadDiasCotizados();
			    }
			    else if(dias.compareTo(cfgICBF.getMaxCantidadDiasCotizados()) > 0) {
			      dias = cfgICBF.getMaxCantidadDiasCotizados();
			    }
		 }
		resultado.setDias(dias);

		// The reported ICBF IBC is used as is.
		resultado.setIBC(cotizante.getIbcICBF());
		resultado.setIBCSinRedondeo(cotizante.getIbcICBF());
		

		return resultado;
	}
	
		/**
		 * Calcula valor de IBC y dias de SENA.
		 * 
		 * @param cotizante el cotizante para el que se calcula el IBC
		 * @param periodo el periodo de trabajo
		 * @param idTpAportante tipo de aportante
		 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para SENA
		 * @throws ApplicationException error esperado
		 */
		public OpcionDiasIBCVO calcularIBCDiasSENA(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Calendar periodo) throws ApplicationException {
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SENA);
			ObligatoriedadDTO cfgSENA = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SENA);
			SENACalculator pc = new SENACalculator(smmlv,cfgSENA.getMinIbcCotizadoCantSmmlv(),cfgSENA.getMaxIbcCotizadoCantSmmlv() );
			if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
				cfgSENA.setMinCantidadDiasCotizados(1);
			}
			Integer dias = pc.calcularDias(cotizante,idTpAportante);
			
			 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
				    if(dias.compareTo(cfgSENA.getMinCantidadDiasCotizados()) < 0) {
				      dias = cfgSENA.getMinCantidadDiasCotizados();
				    }
				    else if(dias.compareTo(cfgSENA.getMaxCantidadDiasCotizados()) > 0) {
				      dias = cfgSENA.getMaxCantidadDiasCotizados();
				    }
			 }
			resultado.setDias(dias);

			BigDecimal[] ibcCalculados = new BigDecimal[2];
			if(cotizante.isEsCotizanteDiasLab()){
				ibcCalculados = pc.calcularIBC(cotizante,idTpAportante,dias, periodo,false);
			}else{
				ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,idTpAportante,dias);
			}
			BigDecimal ibc = ibcCalculados[1];
			BigDecimal ibcNoRedondeado = ibcCalculados[0];

			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Calendar peridoJul2016 = Calendar.getInstance();
			try
			{
				peridoJul2016.setTime(df.parse("31/07/2016"));
			}
			catch (ParseException e)
			{
				throw new SystemException("Error al parsear peridoJul2016", e);
			}
			
			boolean ctzteTieneIngreso = false;
			
			 if (cotizante.getNovedades() != null){
		    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
		    		
		  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
		  				
		  				ctzteTieneIngreso = true;
		  			}	
		  			
				}
			}


			if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
			{
					resultado.setDias(30);
			 		dias = 30;

					if(cotizante.getDatosBasicosCotizanteVO().getSalario()
									.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
						ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
						ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					}else{
						if(cfgSENA.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
							ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
							ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						}else{
							ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
							ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
						}
					}
				}
			
			// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
			if (BigDecimal.ONE.equals(cfgSENA.getMaxIbcCotizadoCantSmmlv())) {
			    
			  ibc = ibcNoRedondeado;
			  
			}
			
			resultado.setIBC(ibc);
			resultado.setIBCSinRedondeo(ibcNoRedondeado);
			return resultado;
		}

		/**
		 * Calcula valor de IBC y dias de SENA para un cotizantePlanilla Jr
		 * 
		 * @param cotizante el cotizante para el que se calcula el IBC
		 * @param periodo el periodo de trabajo
		 * @param idTpAportante tipo de aportante
		 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para SENA
		 * @throws ApplicationException error esperado
		 */
		public OpcionDiasIBCVO calcularIBCDiasSENAPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Calendar periodo) throws ApplicationException {
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SENA);
			ObligatoriedadDTO cfgSENA = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SENA);
			SENACalculator pc = new SENACalculator(smmlv,cfgSENA.getMinIbcCotizadoCantSmmlv(),cfgSENA.getMaxIbcCotizadoCantSmmlv() );
			// Regular day calculation; the IBC comes from the reported SENA value.
			Integer dias = pc.calcularDias(cotizante,idTpAportante);
			
			   
			 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
				    if(dias.compareTo(cfgSENA.getMinCantidadDiasCotizados()) < 0) {
				      dias = cfgSENA.getMinCantidadDiasCotizados();
				    }
				    else if(dias.compareTo(cfgSENA.getMaxCantidadDiasCotizados()) > 0) {
				      dias = cfgSENA.getMaxCantidadDiasCotizados();
				    }
			 }
			resultado.setDias(dias);

			resultado.setIBC(cotizante.getIbcSENA());
			resultado.setIBCSinRedondeo(cotizante.getIbcSENA());
			

			return resultado;
		}
		
		
		/**
		 * Calcula valor de IBC y dias de MINEDU.
		 * 
		 * @param cotizante el cotizante para el que se calcula el IBC
		 * @param periodo el periodo de trabajo
		 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para MINEDU
		 * @throws ApplicationException error esperado
		 */
		public OpcionDiasIBCVO calcularIBCDiasMINEDU(PlanillaCotizanteDTO cotizante, Calendar periodo) throws ApplicationException {
			

			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_MINEDU);
			ObligatoriedadDTO cfgMINEDU = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_MINEDU);
			ESAP_MINEDUCalculator pc = new ESAP_MINEDUCalculator(smmlv,cfgMINEDU.getMinIbcCotizadoCantSmmlv(),cfgMINEDU.getMaxIbcCotizadoCantSmmlv() );
			if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
				cfgMINEDU.setMinCantidadDiasCotizados(1);
			}
			// MINEDU and ESAP share one calculator class; each is built from its own obligation's
			// limits.
			Integer dias = pc.calcularDias(cotizante);
			
			
			 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
				    if(dias.compareTo(cfgMINEDU.getMinCantidadDiasCotizados()) < 0) {
				      dias = cfgMINEDU.getMinCantidadDiasCotizados();
				    }
				    else if(dias.compareTo(cfgMINEDU.getMaxCantidadDiasCotizados()) > 0) {
				      dias = cfgMINEDU.getMaxCantidadDiasCotizados();
				    }
			 }
			resultado.setDias(dias);

			BigDecimal[]ibcCalculados = new BigDecimal[2];
			if(cotizante.isEsCotizanteDiasLab()){
				ibcCalculados = pc.calcularIBC(cotizante,dias,periodo, false);
			}else{
				ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,dias);
			}
			BigDecimal ibc = ibcCalculados[1];
			BigDecimal ibcNoRedondeado = ibcCalculados[0];
			
			
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Calendar peridoJul2016 = Calendar.getInstance();
			try
			{
				peridoJul2016.setTime(df.parse("31/07/2016"));
			}
			catch (ParseException e)
			{
				throw new SystemException("Error al parsear peridoJul2016", e);
			}
			
			boolean ctzteTieneIngreso = false;
			
			 if (cotizante.getNovedades() != null){
		    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
		    		
		  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
		  				
		  				ctzteTieneIngreso = true;
		  			}	
		  			
				}
			}


			if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
			{
					resultado.setDias(30);
			 		dias = 30;

					if(cotizante.getDatosBasicosCotizanteVO().getSalario()
									.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
						ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
						ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					}else{
						if(cfgMINEDU.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
							ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
							ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						}else{
							ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
							ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
						}
					}
			}
			
			// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
			if (BigDecimal.ONE.equals(cfgMINEDU.getMaxIbcCotizadoCantSmmlv())) {
			    
			  ibc = ibcNoRedondeado;
			  
			}
			
			resultado.setIBC(ibc);
			resultado.setIBCSinRedondeo(ibcNoRedondeado);
			return resultado;
		}
		
		
		/**
		 * Calcula valor de IBC y dias de MINEDU para Planillas Jr.
		 * 
		 * @param cotizante el cotizante para el que se calcula el IBC
		 * @param periodo el periodo de trabajo
		 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para MINEDU
		 * @throws ApplicationException error esperado
		 */
		public OpcionDiasIBCVO calcularIBCDiasMINEDUPlanillaJ(PlanillaCotizanteDTO cotizante,Calendar periodo) throws ApplicationException {
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_MINEDU);
			ObligatoriedadDTO cfgMINEDU = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_MINEDU);
			ESAP_MINEDUCalculator pc = new ESAP_MINEDUCalculator(smmlv,cfgMINEDU.getMinIbcCotizadoCantSmmlv(),cfgMINEDU.getMaxIbcCotizadoCantSmmlv() );
			// Regular day calculation for MINEDU J; the IBC is the reported MINEDU value.
			Integer dias = pc.calcularDias(cotizante);
			
			 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
				    if(dias.compareTo(cfgMINEDU.getMinCantidadDiasCotizados()) < 0) {
				      dias = cfgMINEDU.getMinCantidadDiasCotizados();
				    }
				    else if(dias.compareTo(cfgMINEDU.getMaxCantidadDiasCotizados()) > 0) {
				      dias = cfgMINEDU.getMaxCantidadDiasCotizados();
				    }
			 }
			resultado.setDias(dias);

			resultado.setIBC(cotizante.getIbcMINEDU());
			resultado.setIBCSinRedondeo(cotizante.getIbcMINEDU());
			

			return resultado;
		}
		
		/**
		 * Calcula valor de IBC y dias de ESAP.
		 * 
		 * @param cotizante el cotizante para el que se calcula el IBC
		 * @param periodo el periodo de trabajo
		 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para ESAP
		 * @throws ApplicationException error esperado
		 */
		public OpcionDiasIBCVO calcularIBCDiasESAP(PlanillaCotizanteDTO cotizante,Calendar periodo) throws ApplicationException {
			
			OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
			resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP);
			ObligatoriedadDTO cfgESAP = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP);
			ESAP_MINEDUCalculator pc = new ESAP_MINEDUCalculator(smmlv,cfgESAP.getMinIbcCotizadoCantSmmlv(),cfgESAP.getMaxIbcCotizadoCantSmmlv());
			if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
				cfgESAP.setMinCantidadDiasCotizados(1);
			}
			Integer dias = pc.calcularDias(cotizante);
			
			
			 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
				    if(dias.compareTo(cfgESAP.getMinCantidadDiasCotizados()) < 0) {
				      dias = cfgESAP.getMinCantidadDiasCotizados();
				    }
				    else if(dias.compareTo(cfgESAP.getMaxCantidadDiasCotizados()) > 0) {
				      dias = cfgESAP.getMaxCantidadDiasCotizados();
				    }
			 }
			resultado.setDias(dias);

			BigDecimal[]ibcCalculados = new BigDecimal[2];
			if(cotizante.isEsCotizanteDiasLab()){
				ibcCalculados = pc.calcularIBC(cotizante,dias,periodo, false);
			}else{
				ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,dias);
			}
			BigDecimal ibc = ibcCalculados[1];
			BigDecimal ibcNoRedondeado = ibcCalculados[0];
			
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Calendar peridoJul2016 = Calendar.getInstance();
			try
			{
				peridoJul2016.setTime(df.parse("31/07/2016"));
			}
			catch (ParseException e)
			{
				throw new SystemException("Error al parsear peridoJul2016", e);
			}
			
			boolean ctzteTieneIngreso = false;
			
			 if (cotizante.getNovedades() != null){
		    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
		    		
		  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
		  				
		  				ctzteTieneIngreso = true;
		  			}	
		  			
				}
			}
			
			


			if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
			{
					resultado.setDias(30);
			 		dias = 30;

					if(cotizante.getDatosBasicosCotizanteVO().getSalario()
									.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
						ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
						ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					}else{
						if(cfgESAP.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
							ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
							ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						}else{
							ibc =cotizante.getDatosBasicosCotizanteVO().getSalario();
							ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
						}
					}
			}
			
			// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
			if (BigDecimal.ONE.equals(cfgESAP.getMaxIbcCotizadoCantSmmlv())) {
			    
			  ibc = ibcNoRedondeado;
			  
			}
			
			resultado.setIBC(ibc);
			resultado.setIBCSinRedondeo(ibcNoRedondeado);
			return resultado;
		}
		
		/**
		 * Calcula valor de IBC y dias de ESAP para Planillas tipo Jr.
		 * 
		 * @param cotizante el cotizante para el que se calcula el IBC
		 * @param periodo el periodo de trabajo
		 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para ESAP
		 * @throws ApplicationException error esperado
		 */
		public OpcionDiasIBCVO calcularIBCDiasESAPPlanillaJ(PlanillaCotizanteDTO cotizante,Calendar periodo) throws ApplicationException {
					
					OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
					resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP);
					ObligatoriedadDTO cfgESAP = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP);
					ESAP_MINEDUCalculator pc = new ESAP_MINEDUCalculator(smmlv,cfgESAP.getMinIbcCotizadoCantSmmlv(),cfgESAP.getMaxIbcCotizadoCantSmmlv() );
					// Regular day calculation for ESAP J; the IBC is the reported ESAP value.
					Integer dias = pc.calcularDias(cotizante);
					
					 if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
						    if(dias.compareTo(cfgESAP.getMinCantidadDiasCotizados()) < 0) {
						      dias = cfgESAP.getMinCantidadDiasCotizados();
						    }
						    else if(dias.compareTo(cfgESAP.getMaxCantidadDiasCotizados()) > 0) {
						      dias = cfgESAP.getMaxCantidadDiasCotizados();
						    }
					 }
					resultado.setDias(dias);

					resultado.setIBC(cotizante.getIbcESAP());
					resultado.setIBCSinRedondeo(cotizante.getIbcESAP());
					

					return resultado;
				}
	
	/**
	 * Permite la resta de valores BigDecimal donde el minuendo o el sustraendo pueden ser nulos.
	 * En el caso de que los dos sean nulos, retorna <code>null</code>.
	 * 
	 * @param c valor de campo de correccion
	 * @param a valor de campo original
	 * @return c-a una vez efectuadas las comprobaciones necesarias
	 */
	private static BigDecimal calcularDiferencia(BigDecimal c, BigDecimal a) {
		
		BigDecimal resultado = null;
		
		// Returns null only when both operands are null, so callers can tell "no data on either
		// side" from a true zero difference. Example: c=null, a=null gives null; c=0, a=null gives
		// 0.
		if (c != null || a != null) {
			resultado = (
					(c == null ? BigDecimal.ZERO : c)
					.subtract(
							(a == null ? BigDecimal.ZERO : a)));
		}
		
		return resultado;
	}
	
	/**
	 * Permite la resta de valores Integer donde el minuendo o el sustraendo pueden ser nulos.
	 * En el caso de que los dos sean nulos, retorna un diferencia de resultado 0.
	 * 
	 * @param c valor de campo de correccion
	 * @param a valor de campo original
	 * @return c-a una vez efectuadas las comprobaciones necesarias
	 */
	private static Integer calcularDiferencia(Integer c, Integer a) {
		
		// Unlike the BigDecimal overload, two nulls give 0 rather than null, so the null checks on
		// diasR at the call site never see null.
		int resultado = 0;
		
		Integer zero = Integer.valueOf(0);
		
		// Unboxing a null Integer would throw NullPointerException, so each null is swapped for
		// zero before the subtraction. Example: c=12, a=null gives 12; c=null, a=30 gives -30.
		int valorC = (c == null ? zero : c);
		int valorA = (a == null ? zero : a);
		
		resultado = valorC-valorA;
		
		return resultado;
	}
	
	/**
	 * Convierte valores nulos a <code>BigDecimal.ZERO</code>.
	 * En el caso de que <code>valor</code> no sea nulo, retorna <code>valor</code>.
	 * 
	 * @param valor el valor a comprobar
	 * @return <code>BigDecimal.ZERO</code>, si <code>valor</code> es nulo; el <code>valor</code> de
	 * lo contrario
	 */
	private static BigDecimal nullAZero(BigDecimal valor) {
		// Used only to build exception arguments, so messages print 0 instead of null for a
		// missing side.
		BigDecimal resultado = BigDecimal.ZERO;
		
		if (valor != null) {
			resultado = valor;
		}
		
		return resultado;
	}
	
	/**
	 * Convierte valores nulos a <code>0</code>.
	 * En el caso de que <code>valor</code> no sea nulo, retorna <code>valor</code>.
	 * 
	 * @param valor el valor a comprobar
	 * @return <code>0</code>, si <code>valor</code> es nulo; el <code>valor</code> de
	 * lo contrario
	 */
	private static Integer nullAZero(Integer valor) {
		// The Integer counterpart of the BigDecimal version; a null day count is shown as 0 in
		// error messages.
		Integer resultado = Integer.valueOf(0);
		
		if (valor != null) { 
			resultado = valor;
		}
		
		return resultado;
	}
	
	/**
	 * Calcula el cotizanteR resultante a partir del cotizanteC y el cotizanteA, asumiendo que cotizanteC
	 * corresponde al cotizante de la planilla de correccion y cotizanteA el de la planilla original.
	 * 
	 * @param cotizanteA cotizante de original
	 * @param cotizanteC cotizante de correccion
	 * @return el cotizanteR que contiene los valores de aportes para subsistemas y obligatoriedades
	 * @throws ApplicationException en caso de que cotizanteC tenga valores de aportes menores a los 
	 * de cotizanteA, o fallen las validaciones del registro R.
	 */
	public static PlanillaCotizanteDTO calcularRegistroResultantePlanillasN(PlanillaCotizanteDTO cotizanteA,
			PlanillaCotizanteDTO cotizanteC) throws ApplicationException {
		PlanillaCotizanteDTO cotizanteR = null;
		
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		
		try {
			// The result starts as a clone of the correction cotizante. Fields that no subsystem
			// touches keep the correction's values. Changes below affect the clone, as far as
			// clone() separates it from cotizanteC.
			cotizanteR = cotizanteC.clone();
		} catch (CloneNotSupportedException e) {
			throw new SystemException("Error al clonar objeto PlanillaCotizanteDTO", e);
		}
		
		NovedadDTO novedad = cotizanteR.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.CORCorreccion);
		
		/*
		 * Se actualiza el tipo de correccion
		 */
		if (novedad != null) {
			// Marks the cloned correction novelty as type R. When the correction has no COR
			// novelty, nothing is marked.
			novedad.setTipoCorreccion(TipoRegistroMNType.R);
		}
		
		/*
		 * Calculo de diferencias sobre aportes de subsistemas aplicando las
		 * operaciones permitidas de acuerdo a las configuraciones de subsistemas y
		 * el cotizanteC resultante
		 */
		boolean aporteConError = false;
		// Walks every subsystem type, not only the ones present, so a subsystem paid in the
		// original but missing from the correction still gets a resulting record. The error flag
		// is reset at the end of each pass, so one failing subsystem never blocks the values of
		// the next one.
		for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
			AporteSubsistemaVO aporteR = cotizanteR.getAporteSubsistemaForTipo(subsistema);
			AporteSubsistemaVO aporteC = cotizanteC.getAporteSubsistemaForTipo(subsistema);
			AporteSubsistemaVO aporteA = cotizanteA.getAporteSubsistemaForTipo(subsistema);
			
			ObligatoriedadDTO obligatoriedadC = cotizanteC.getObligatoriedadForSubsistema(subsistema);
			ObligatoriedadDTO obligatoriedadA = cotizanteA.getObligatoriedadForSubsistema(subsistema);
			/*
			 * Solo procesamos el aporte si: 
			 * -Se paga dicho subsistema en algun cotizanteC o cotizanteA
			 * -Y alguno de los dos tiene obligatoriedad distinta a N
			 */
		if ((aporteC != null || aporteA != null) && 
				(obligatoriedadC == null || obligatoriedadA == null ||
				!TipoObligatoriedadType.N.equals(obligatoriedadC.getTpObligatoriedad()) ||
				!TipoObligatoriedadType.N.equals(obligatoriedadA.getTpObligatoriedad())))
		{
			// The result is cloned from the correction cotizante, so it can lack a subsystem that
			// only the original had. In that case a fresh aporte is created here, so the
			// differences below have somewhere to land.
			if(aporteR == null && aporteA != null){
				aporteR = new AporteSubsistemaVO(subsistema);
			}
			
			BigDecimal cotizacionC = aporteC != null ? aporteC.getValorAporteSubsistema() : null;
			BigDecimal cotizacionA = aporteA != null ? aporteA.getValorAporteSubsistema() : null;
			
			// Each resulting value is correction minus original, with a missing side read as zero.
			// Example: correction 150000 and original 100000 give 50000; correction null and
			// original 100000 give -100000, which is reported as an error below.
			BigDecimal cotizacionR = calcularDiferencia(cotizacionC, cotizacionA);
			
			BigDecimal valorUPC_C = aporteC != null ? aporteC.getValorUPC() : null;
			BigDecimal valorUPC_A = aporteA != null ? aporteA.getValorUPC() : null;
			
			BigDecimal valorUPC_R = calcularDiferencia(valorUPC_C, valorUPC_A);
			
			BigDecimal ibcC = aporteC != null ? aporteC.getIbcSubsistema() : null;
			BigDecimal ibcA = aporteA != null ? aporteA.getIbcSubsistema() : null;
			
			BigDecimal ibcR = calcularDiferencia(ibcC, ibcA);
			
			Integer diasC = aporteC != null ? aporteC.getNroDiasSubsistema() : null;
			Integer diasA = aporteA != null ? aporteA.getNroDiasSubsistema() : null;
			
			Integer diasR = calcularDiferencia(diasC, diasA);
			
			// A negative difference means the correction lowers what was already reported. Each
			// negative field adds its own exception with the subsystem name and both operands
			// (nulls shown as zero), so the caller sees every offending field at once.
			if (cotizacionR != null && cotizacionR.compareTo(BigDecimal.ZERO) < 0) {
				excepciones.add(new ApplicationException(
						13065,
						new Object[] {subsistema.getNombre(), nullAZero(cotizacionC), nullAZero(cotizacionA)}));
				aporteConError = true;
			}
			
			if (valorUPC_R != null) {
				if (valorUPC_R.compareTo(BigDecimal.ZERO) < 0) {
					excepciones.add(new ApplicationException(
							13068,
							new Object[] { subsistema.getNombre(), nullAZero(valorUPC_C), nullAZero(valorUPC_A) }));
					aporteConError = true;
				}
			}
			
			if (ibcR != null && ibcR.compareTo(BigDecimal.ZERO) < 0) {
				excepciones.add(new ApplicationException(
						13066,
						new Object[] {subsistema.getNombre(), nullAZero(ibcC), nullAZero(ibcA)}));
				aporteConError = true;
			}
			
			if (diasR != null && diasR.compareTo(Integer.valueOf(0)) < 0) {
				excepciones.add(new ApplicationException(
						13067,
						new Object[] {subsistema.getNombre(), nullAZero(diasC), nullAZero(diasA)}));
				aporteConError = true;
			}
			
			
			// Values are written only when none of the four differences for this subsystem was
			// negative. A subsystem with an error keeps whatever the clone of the correction
			// carried.
			if (!aporteConError) {
				aporteR.setValorAporteSubsistema(cotizacionR);
				
				aporteR.setIbcSubsistema(ibcR);
				
				aporteR.setNroDiasSubsistema(diasR);
				
				aporteR.setValorUPC(valorUPC_R);
			}
			
			// Flags de error
			aporteConError = false;
		}
	}
	
		/*
		 * Validacion de las novedades de cotizanteA y cotizanteC; si no pasa y ambos
		 * son cotizantes por dias laborados, el registro R debe tener aportes mayores
		 * que cero en alguno de los subsistemas
		 */
		try {
			// The positive-contribution check runs only when the novelty validation returns false
			// and both cotizantes are of the days-worked kind. Its exceptions join the ones
			// already gathered instead of replacing them.
			if (!NSOIRNCotizante.validarNovedades(cotizanteA, cotizanteC)
					&& cotizanteA.isEsCotizanteDiasLab() && cotizanteC.isEsCotizanteDiasLab()) {
				NSOIRNCotizante.validarHayAporteMayorACeroRegistroR(cotizanteR, false);
			}
		} catch (ApplicationException ae) {
			ExceptionUtils.addAppExceptions(excepciones, ae);
		}
		
		/*
		 * Se lanzan las excepciones acumuladas por aportes menores que cero
		 * y por las validaciones
		 */
		if (!excepciones.isEmpty()) {
			// The accumulated exceptions are thrown wrapped in one ApplicationException.
			throw new ApplicationException(excepciones);
		}
		
		return cotizanteR;
	}
	
	/**
	 * Calcula el salario efectivo de un salario basado en su tipo (sea integral o no).
	 * 
	 * El calculo a realizar corresponde a multiplicar el parametro PORC_BASE_INTEGRAL 
	 * configurado en la fecha <code>periodo</code>.
	 * 
	 * @param salario el salario a calcular su efectivo
	 * @param esIntegral f para indicar si es un salario integral o no
	 * @param periodo la fecha del periodo actual
	 * @return El salario efectivo; el mismo salario si no es integral
	 * @throws ApplicationException en caso de que ocurra error
	 */
	public static BigDecimal calcularSalarioEfectivo(BigDecimal salario, boolean esIntegral, Calendar periodo)
		throws ApplicationException {
		BigDecimal resultado = salario;
		
		ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
		// Only integral salaries are scaled. A non-integral salary is returned as the same
		// instance, untouched, and no parameter lookup is made.
		if (esIntegral) {
			// The percentage is looked up for the given period, so the same salary can yield
			// different effective values in different periods.
			BigDecimal porcentaje =  mngr.consultarParametro(ParametrosType.PORC_BASE_INTEGRAL.getIdSoiParametro(), periodo).getValorNumerico();
			
			// Multiplies by the configured fraction at the class precision. Example: a factor of
			// 0.7 on 10000000 gives an effective salary of 7000000.
			resultado = porcentaje.multiply(salario, CONFIGURACION_PRECISION);
		}
		
		return resultado;
	}

	/**
	 * Calcula y fija los salarios efectivos de todas las VSPs de un cotizante.
	 * 
	 * @param cotizante cotizante
	 * @param periodo la fecha del periodo actual
	 * @throws ApplicationException en caso de error
	 */
	public static void calcularYFijarSalarioEfectivoVSPs(PlanillaCotizanteDTO cotizante, Calendar periodo) 
		throws ApplicationException {
		NovedadDTO novVSP = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
		
		// A cotizante without a VSP novelty is left unchanged. Each variation is updated in place
		// on the novelty's own objects.
		if (novVSP != null) {
			for (VariacionSalarioVO variacion : novVSP.getVariacionesVSP()) {
				BigDecimal salarioEfectivo = CotizanteCalculator.calcularSalarioEfectivo(
						new BigDecimal(variacion.getNuevoSalario().longValue()), variacion.isIntegral(), periodo);
				// The effective salary is stored as a long, so decimals are truncated, not
				// rounded. Example: 1234567.8 is stored as 1234567.
				variacion.setNuevoSalarioEfectivo(salarioEfectivo.longValue());
			}
		}
	}
	
	
	/**
	 * Calcula y fija los salarios efectivos de un cotizante, es decir:
	 * 
	 * - Salario Efectivo de su salario base
	 * - Salario Efectivo de sus salarios en novedades de VSP
	 * 
	 * @param cotizante cotizante
	 * @param periodo la fecha del periodo actual
	 * @throws ApplicationException en caso de error
	 */
	public static void calcularYFijarSalariosEfectivos(PlanillaCotizanteDTO cotizante, Calendar periodo) throws ApplicationException {
		
		BigDecimal salario = cotizante.getSalario();
		boolean esIntegral = cotizante.isSalarioIntegral();
		
		// Sets the base effective salary first, then the VSP ones. Both use the same period for
		// the percentage lookup.
		BigDecimal salarioEfectivo = CotizanteCalculator.calcularSalarioEfectivo(salario, esIntegral, periodo);
		
		cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(salarioEfectivo);
		
		calcularYFijarSalarioEfectivoVSPs(cotizante, periodo);       
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_PENSION a partir de los días
	 * digitados en la planilla X sobre un cotizante J.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCPensionPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa,
			Calendar periodo, Integer dias) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		ObligatoriedadDTO cfgPension = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		PensionCalculator pc = new PensionCalculator(smmlv,cfgPension.getMinIbcCotizadoCantSmmlv(),cfgPension.getMaxIbcCotizadoCantSmmlv());

		// Days come from the caller, already entered on planilla X. Zero stays 0, and any other
		// value is clamped to the pension range.
		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgPension.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgPension.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgPension.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgPension.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		// The J-specific IBC calculation receives the clamped days.
		BigDecimal[] ibcs = pc.calcularIBCPlanillaJ(cotizante,idTpEmpresa,dias,periodo);
		resultado.setIBC(ibcs[1]);
		resultado.setIBCSinRedondeo(ibcs[0]);

		return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_SALUD a partir de los días
	 * digitados en la planilla X sobre un cotizante J.
	 *
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCSaludPlanillaJ(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo, Integer dias) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		ObligatoriedadDTO cfgSalud = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		SaludCalculator pc = new SaludCalculator(smmlv,cfgSalud.getMinIbcCotizadoCantSmmlv(),cfgSalud.getMaxIbcCotizadoCantSmmlv());

		// Same clamp as pension, using the health limits.
		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgSalud.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgSalud.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgSalud.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgSalud.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		BigDecimal[] ibcs = pc.calcularIBCPlanillaJ(cotizante,idTpEmpresa,dias,periodo);
		resultado.setIBC(ibcs[1]);
		resultado.setIBCSinRedondeo(ibcs[0]);

		return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_RIESGOS a partir de los días
	 * digitados en la planilla X sobre un cotizante J.
	 *
	 * @param cotizante cotizante que se va a utilizar
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCRiesgoPlanillaJ(PlanillaCotizanteDTO cotizante, Calendar periodo, Integer dias) throws ApplicationException {

		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		ObligatoriedadDTO cfgRiesgo = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		RiesgoCalculator pc = new RiesgoCalculator(smmlv,cfgRiesgo.getMinIbcCotizadoCantSmmlv(),cfgRiesgo.getMaxIbcCotizadoCantSmmlv());

		// Same clamp, using the risk limits. The risk calculator takes no company type.
		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgRiesgo.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgRiesgo.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgRiesgo.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgRiesgo.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		BigDecimal[] ibcs = pc.calcularIBCPlanillaJ(cotizante,dias,periodo);
		resultado.setIBC(ibcs[1]);
		resultado.setIBCSinRedondeo(ibcs[0]);

		return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_PENSION a partir de los días
	 * digitados en la planilla X sobre un cotizante X.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param periodo la fecha del periodo actual
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCPensionPlanillaX(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo, Integer dias) throws ApplicationException {
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		ObligatoriedadDTO cfgPension = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		PensionCalculator pc = new PensionCalculator(smmlv,cfgPension.getMinIbcCotizadoCantSmmlv(),cfgPension.getMaxIbcCotizadoCantSmmlv());
		
		// The caller's days are clamped like the computed ones elsewhere. The reported-IBC
		// override is not applied on planilla X.
		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgPension.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgPension.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgPension.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgPension.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

	    BigDecimal[] ibcs = null;
	    // The true flag marks the planilla X call. Everything else matches the regular pension
	    // path.
	    ibcs = pc.calcularIBC(cotizante,idTpEmpresa,dias,periodo,true);
	    
		BigDecimal ibcRedondeado = ibcs[1];
		BigDecimal ibcNoRedondeado = ibcs[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}
		
		

		// Planilla X keeps the pre-cutoff rule for independents with an entry novelty: 30 days,
		// and the salary clamped between the rounded minimum and the truncated maximum.
		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibcRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgPension.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibcRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibcRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
	    resultado.setIBC(ibcRedondeado);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);

		return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_SOLIDARIDAD a partir de los días
	 * digitados en la planilla X sobre un cotizante X.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param periodo la fecha del periodo actual
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCSolidaridadPlanillaX(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = null;

		// En realidad el calculo para solidaridad es el mismo de pension en cuanto IBC
		// y dias se refiere, por tanto reusamos logica del mismo
		resultado = this.calcularIBCPensionPlanillaX(cotizante, idTpEmpresa, periodo, dias);
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

		return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_SUBSISTENCIA a partir de los días
	 * digitados en la planilla X sobre un cotizante X.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param periodo la fecha del periodo actual
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCSubsistenciaPlanillaX(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = null;

		// En realidad el calculo para subsistencia es el mismo de pension en cuanto IBC
		// y dias se refiere, por tanto reusamos logica del mismo
		resultado = this.calcularIBCPensionPlanillaX(cotizante, idTpEmpresa, periodo, dias);
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

		return resultado;
	}
	
	/**
	 * Calcula el IBC y dias correspondiente para un cotizante a un SUBSISTEMA_SALUD a partir de los días
	 * digitados en la planilla X sobre un cotizante X.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param idTpEmpresa tipo de empresa del aportante que tiene el cotizante en cuestion
	 * @param periodo la fecha del periodo actual
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCSaludPlanillaX(PlanillaCotizanteDTO cotizante, Integer idTpEmpresa, Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		ObligatoriedadDTO cfgSalud = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		SaludCalculator pc = new SaludCalculator(smmlv,cfgSalud.getMinIbcCotizadoCantSmmlv(),cfgSalud.getMaxIbcCotizadoCantSmmlv());

		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgSalud.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgSalud.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgSalud.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgSalud.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		BigDecimal[] ibcs = null;
		// Health planilla X calls the calculator with the true flag. No reported-IBC override
		// applies.
		ibcs = pc.calcularIBC(cotizante,idTpEmpresa,dias,periodo,true);
		BigDecimal ibcRedondeado = ibcs[1];
		BigDecimal ibcNoRedondeado = ibcs[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}
		
		
		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
			resultado.setDias(30);
	 		dias = 30;
			if(cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
				ibcRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
			}else{
				if(cfgSalud.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
						.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
					ibcRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
				}else{
					ibcRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
				}
			}
		}

	    resultado.setIBC(ibcRedondeado);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);

		return resultado;
	}
	
	/**
	 * Calcula el IBC y días correspondiente para un cotizante a un SUBSISTEMA_RIESGOS a partir de los días
	 * digitados en la planilla X sobre un cotizante X.
	 * 
	 * @param cotizante cotizante que se va a utilizar
	 * @param periodo la fecha del periodo actual
	 * @return Objeto que encapsula los valores de dias y IBC calculado
	 * @throws ApplicationException en caso de error
	 */
	public OpcionDiasIBCVO calcularIBCRiesgosPlanillaX(PlanillaCotizanteDTO cotizante, Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		ObligatoriedadDTO cfgRiesgo = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		RiesgoCalculator pc = new RiesgoCalculator(smmlv,cfgRiesgo.getMinIbcCotizadoCantSmmlv(),cfgRiesgo.getMaxIbcCotizadoCantSmmlv());

		if (dias.intValue() != 0) {
		    if(dias.compareTo(cfgRiesgo.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgRiesgo.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgRiesgo.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgRiesgo.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		// Risks planilla X uses the true flag; the days were clamped just above.
		BigDecimal[] ibcs = pc.calcularIBC(cotizante,dias,periodo,true);
		BigDecimal ibcRedondeado = ibcs[1];
		BigDecimal ibcNoRedondeado = ibcs[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}
		
		
		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibcRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgRiesgo.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibcRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibcRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
		resultado.setIBC(ibcRedondeado);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);


		return resultado;
	}
	
	/**
	 * Calcula valor de IBC y días de CCF para una Planilla tipo X.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para CCF
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularCCFIBCPlanillaX(PlanillaCotizanteDTO cotizante, Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		ObligatoriedadDTO cfgCCF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF);
		CajaCompensacionCalculator pc = new CajaCompensacionCalculator(smmlv,cfgCCF.getMinIbcCotizadoCantSmmlv(),cfgCCF.getMaxIbcCotizadoCantSmmlv());

		// Days for CCF planilla X are stored without any clamp, unlike the other X variants.
		resultado.setDias(dias);

		BigDecimal[] ibcCalculados = new BigDecimal[2];
		
		if(cotizante.isEsCotizanteDiasLab()){
			// The true flag marks planilla X. Cotizantes who are not by days worked go through
			// SLN/COM without the flag.
			ibcCalculados = pc.calcularIBC(cotizante,dias,periodo,true);	
		}else{
			ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,dias);	
		}

		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}
		
		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgCCF.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
	  // Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
		if (BigDecimal.ONE.equals(cfgCCF.getMaxIbcCotizadoCantSmmlv())) {
		    
		  ibc = ibcNoRedondeado;
		  
		}

	    resultado.setIBC(ibc);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);
		
		return resultado;
	}
	
	/**
	 * Calcula valor de IBC y días de ICBF para una Planilla tipo X.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para ICBF
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularICBFIBCPlanillaX(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ICBF);
		ObligatoriedadDTO cfgICBF = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ICBF);
		ICBFCalculator pc = new ICBFCalculator(smmlv,cfgICBF.getMinIbcCotizadoCantSmmlv(),cfgICBF.getMaxIbcCotizadoCantSmmlv() );
		// Mutates the obligation held by the cotizante before clamping the caller's days. For
		// independents with an entry, the minimum becomes 1.
		if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
			cfgICBF.setMinCantidadDiasCotizados(1);
		}
		// Multiple records with absences keep the caller's days. The others are clamped, and 0 is
		// raised to the minimum.
		if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
		    if(dias.compareTo(cfgICBF.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgICBF.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgICBF.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgICBF.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		BigDecimal[] ibcCalculados = new BigDecimal[2];
		if(cotizante.isEsCotizanteDiasLab()){
			ibcCalculados = pc.calcularIBC(cotizante,idTpAportante,dias,periodo,true);
		}else{
			ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,idTpAportante,dias);
		}
		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}


		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgICBF.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
	    
		// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
		if (BigDecimal.ONE.equals(cfgICBF.getMaxIbcCotizadoCantSmmlv())) {
		    
		  ibc = ibcNoRedondeado;
		  
		}
		
		resultado.setIBC(ibc);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);

		return resultado;
	}
	
	/**
	 * Calcula valor de IBC y días de SENA para una Planilla tipo X.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para SENA
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCSenaPlanillaX(PlanillaCotizanteDTO cotizante, Integer idTpAportante, Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_SENA);
		ObligatoriedadDTO cfgSENA = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SENA);
		SENACalculator pc = new SENACalculator(smmlv,cfgSENA.getMinIbcCotizadoCantSmmlv(),cfgSENA.getMaxIbcCotizadoCantSmmlv() );
		// Same minimum-day change and clamp as ICBF, using the SENA limits.
		if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
			cfgSENA.setMinCantidadDiasCotizados(1);
		}
		if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
		    if(dias.compareTo(cfgSENA.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgSENA.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgSENA.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgSENA.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		BigDecimal[] ibcCalculados = new BigDecimal[2];
		if(cotizante.isEsCotizanteDiasLab()){
			ibcCalculados = pc.calcularIBC(cotizante,idTpAportante,dias,periodo, true);
		}else{
			ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,idTpAportante,dias);
		}
		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}

		
		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgSENA.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
		// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
		if (BigDecimal.ONE.equals(cfgSENA.getMaxIbcCotizadoCantSmmlv())) {
		    
		  ibc = ibcNoRedondeado;
		  
		}

	    resultado.setIBC(ibc);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);
		
		return resultado;
	}
	
	/**
	 * Calcula valor de IBC y dias de ESAP para una Planilla tipo X.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para ESAP
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCESAPPlanillaX(PlanillaCotizanteDTO cotizante,Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP);
		ObligatoriedadDTO cfgESAP = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP);
		ESAP_MINEDUCalculator pc = new ESAP_MINEDUCalculator(smmlv,cfgESAP.getMinIbcCotizadoCantSmmlv(),cfgESAP.getMaxIbcCotizadoCantSmmlv() );
		// Same minimum-day change and clamp, using the ESAP limits.
		if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
			cfgESAP.setMinCantidadDiasCotizados(1);
		}
		if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
		    if(dias.compareTo(cfgESAP.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgESAP.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgESAP.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgESAP.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		BigDecimal[] ibcCalculados =new BigDecimal[2];
		if(cotizante.isEsCotizanteDiasLab()){
			ibcCalculados = pc.calcularIBC(cotizante,dias,periodo,true);
		}else{
			ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,dias);
		}
		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}

		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgESAP.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
		// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
		if (BigDecimal.ONE.equals(cfgESAP.getMaxIbcCotizadoCantSmmlv())) {
		    
		  ibc = ibcNoRedondeado;
		  
		}
	    
		resultado.setIBC(ibc);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);

		return resultado;
	}
	
	/**
	 * Calcula valor de IBC y dias de MINEDU para una Planilla tipo X.
	 * 
	 * @param cotizante el cotizante para el que se calcula el IBC
	 * @param periodo el periodo de trabajo
	 * @return OpcionDiasIBCVO objeto que representa el dia y el ibc para MINEDU
	 * @throws ApplicationException error esperado
	 */
	public OpcionDiasIBCVO calcularIBCMINEDUPlanillaX(PlanillaCotizanteDTO cotizante,Calendar periodo, Integer dias) throws ApplicationException {
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();
		resultado.setSubsistema(TipoSubSistemasType.SUBSISTEMA_MINEDU);
		ObligatoriedadDTO cfgMINEDU = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_MINEDU);
		ESAP_MINEDUCalculator pc = new ESAP_MINEDUCalculator(smmlv,cfgMINEDU.getMinIbcCotizadoCantSmmlv(),cfgMINEDU.getMaxIbcCotizadoCantSmmlv() );
		// Same minimum-day change and clamp, using the MINEDU limits.
		if(pc.isCzteCaracteristicasIndependienteConIngreso(cotizante)){
			cfgMINEDU.setMinCantidadDiasCotizados(1);
		}
		if (!(cotizante.isRepCztesMultiples() && cotizante.isContieneNovedadesAusentismo())) {
		    if(dias.compareTo(cfgMINEDU.getMinCantidadDiasCotizados()) < 0) {
		      dias = cfgMINEDU.getMinCantidadDiasCotizados();
		    }
		    else if(dias.compareTo(cfgMINEDU.getMaxCantidadDiasCotizados()) > 0) {
		      dias = cfgMINEDU.getMaxCantidadDiasCotizados();
		    }
		}
		resultado.setDias(dias);

		BigDecimal[] ibcCalculados =new BigDecimal[2];
		if(cotizante.isEsCotizanteDiasLab()){
			ibcCalculados = pc.calcularIBC(cotizante,dias,periodo,true);
		}else{
			ibcCalculados = pc.calcularIBC_SLN_COM(cotizante,dias);
		}
		BigDecimal ibc = ibcCalculados[1];
		BigDecimal ibcNoRedondeado = ibcCalculados[0];
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar peridoJul2016 = Calendar.getInstance();
		try
		{
			peridoJul2016.setTime(df.parse("31/07/2016"));
		}
		catch (ParseException e)
		{
			throw new SystemException("Error al parsear peridoJul2016", e);
		}
		
		boolean ctzteTieneIngreso = false;
		
		if (cotizante.getNovedades() != null){
	    	 for (NovedadDTO novedadDTO : cotizante.getNovedades()) {
	    		
	  			if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedadDTO.getTipoNovedad())) {
	  				
	  				ctzteTieneIngreso = true;
	  			}	
	  			
			}
		}


		if(peridoJul2016.after(periodo) && pc.isCzteCaracteristicasIndependiente(cotizante) && ctzteTieneIngreso)
		{
				resultado.setDias(30);
		 		dias = 30;

				if(cotizante.getDatosBasicosCotizanteVO().getSalario()
								.compareTo(pc.obtenerMinimoIBCRedondeado(resultado.getDias())) < 0){
					ibc = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
					ibcNoRedondeado = pc.obtenerMinimoIBCRedondeado(resultado.getDias());
				}else{
					if(cfgMINEDU.getMaxIbcCotizadoCantSmmlv() != null && cotizante.getDatosBasicosCotizanteVO().getSalario()
							.compareTo(pc.obtenerMaximoIBCSinRedondeo(dias)) > 0){
						ibc = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
						ibcNoRedondeado = pc.obtenerMaximoIBCSinRedondeo(resultado.getDias()).setScale(0, RoundingMode.DOWN);
					}else{
						ibc = cotizante.getDatosBasicosCotizanteVO().getSalario();
						ibcNoRedondeado = cotizante.getDatosBasicosCotizanteVO().getSalario();
					}
				}
		}
		
		// Si el maximo de IBC configurado es 1 SMMLV se usa el IBC sin redondeo.
		if (BigDecimal.ONE.equals(cfgMINEDU.getMaxIbcCotizadoCantSmmlv())) {
		    
		  ibc = ibcNoRedondeado;
		  
		}
	    
		resultado.setIBC(ibc);
	    resultado.setIBCSinRedondeo(ibcNoRedondeado);

		return resultado;
	}
}
