package com.welvenex.pla.biz.reglas;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.transfer.DiaPagoOportunoDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteFilterDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;

import java.util.Calendar;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Business rules for Tipo A planillas. The RN05 lookup stores its result in the inherited
 * planillaAportanteDTOCollection, and RN06 iterates that same collection, so RN05 must run first
 * on the same instance.
 */
public class NSOIRNPlanillaTipoABiz extends NSOIRNPlanillaTipoBiz {
	private boolean rn05Validada=false;
    
	private static final Logger logger = Logger.getLogger(NSOIRNPlanillaTipoABiz.class.getName());
    /**
     * Busca las planillas Tipo E del aportante con base en el filtro.
     * Si la ultima encontrada esta Pagada y su forma de presentacion
     * difiere de la del filtro, arroja excepcion.
     * @param planillaAportanteFilterDTO
     * @throws ApplicationException
     */              
    public void validarRN05PagoDePlanillaTipoEMismoPeriodo(PlanillaAportanteFilterDTO planillaAportanteFilterDTO)throws ApplicationException
    {
    	// Forces the filter's planilla type to E, which changes the caller's filter object. After
    	// this call the filter no longer carries its original type.
    	logger.debug("Regla de negocio RN05 Para Planilla Tipo A [ Que exista planilla Tipo E para el mismo periodo");
    	planillaAportanteFilterDTO.setIdTipoPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().intValue());
    	planillaConsultaSvc = getPlanillaConsultaSvc();
    	
    	logger.debug(new StringBuilder("Buscar tipo planilla E relacionada a la tipo A con base en filtro : ")
    			.append(planillaAportanteFilterDTO));
    	// This assignment is the collection that RN06 later reads.
    	planillaAportanteDTOCollection = planillaConsultaSvc.consultarPlanillasDeAportante(planillaAportanteFilterDTO);
    	if(planillaAportanteDTOCollection!=null && planillaAportanteDTOCollection.size() > 0) {
    		PlanillaAportanteDTO planillaApDTO = null;
    		// Only the last element the query returns is kept. Whether that is the most recent
    		// planilla depends on the order consultarPlanillasDeAportante returns.
    		for (PlanillaAportanteDTO vPlanillaApDTO: planillaAportanteDTOCollection) {
    			planillaApDTO = vPlanillaApDTO;
    		}
    		// The check applies only when that last planilla is PAGADA. If there is none, or it is
    		// in any other state, nothing is thrown.
    		if(planillaApDTO!=null && 
    					EstadoPlanillaType.PAGADA.compareTo(planillaApDTO.getEstadoPlanilla())==0) {
    			// A null presentation form in the filter skips the comparison, so no error is
    			// raised.
    			if(planillaAportanteFilterDTO.getIdFormaPresentacion()!=null
    				&& planillaAportanteFilterDTO.getIdFormaPresentacion()
    						.compareTo(planillaApDTO.getIdSoiFormaPresentacion())!=0) {
    				throw new ApplicationException(9034);
    			}
    		}
    		
    	}
    	// Set whether or not a Tipo E planilla was found. It records only that the check ran.
    	rn05Validada=true;
    }
    /**
     * Always throws 9033. It never returns normally.
     */
    private void notificarMensajePlanillaTipoADebeTenerTipoEPagada(PlanillaAportanteFilterDTO planillaAportanteFilterDTO)throws ApplicationException
    {
    	logger.debug(new StringBuilder("Tipo planilla E relacionada a la tipo A con base en filtro : ")
		.append(planillaAportanteFilterDTO)
		.append(" No Fue encontrada se lanza excepcion PlanillaValidadorExceptionCodes.RN05_PLANILLA_TIPO_A_DEBE_TENER_PLANILLA_TIPO_E_PAGADA"));
    	throw new ApplicationException(9033);
    }
    
    /**
     * Every planilla from the earlier RN05 lookup must have the given presentation form; the first
     * mismatch throws 9034. An empty collection passes.
     */
    public void validarRN06NoPermitirFormaPresentacionDiferenteAPlanillaTipoE(
    		PlanillaAportanteFilterDTO planillaAportanteFilterDTO
    		,TipoFormasPresentacionType tipoFormasPresentacionType) throws ApplicationException {
    	for (PlanillaAportanteDTO planillaAportanteDTO : planillaAportanteDTOCollection) {
			if(tipoFormasPresentacionType.getIdFormaPresentacion()
					.compareTo(planillaAportanteDTO.getIdSoiFormaPresentacion())!=0) {
				throw new ApplicationException(9034);
			}
		}
    }
        
    
//  RN09: El periodo de liquidación de salud debe corresponder al mes en curso
 	//Si/no Error y mensaje
 	public void validarRN09PeriodoDeLiquidacionDeSaludMesEnCurso(PeriodoType periodoSalud)throws ApplicationException
 	{
 		// The current period comes from the server clock at call time. A period compared just
 		// after a month change is judged against the new month.
 		Calendar fechaEnCurso = Calendar.getInstance();
 		PeriodoType periodoEnCurso = new PeriodoType(fechaEnCurso);
 		// Year and month must both match. For example, a health period of 12/2023 checked in
 		// January 2024 fails.
 		if(periodoSalud.getAno()!=periodoEnCurso.getAno() || periodoSalud.getMes()!=periodoEnCurso.getMes())
 		{
 			throw new ApplicationException(9040);
 		}
 	}
 	
 	/**
 	 * RN10. Verificar fecha de elaboración.
 	 * Compara el día actual (más un día si ya pasó la hora de cierre PSE) con el día hábil
 	 * de pago oportuno calculado para el periodo de salud del aportante.
	 * @param periodoSalud
	 * @param planillaAportanteDTO
	 * @throws ApplicationException si el día actual no es posterior al día de pago oportuno
	 */
 	public void validarRN10VerificarFechaDeElaboracion(PeriodoType periodoSalud
 			,PlanillaAportanteDTO planillaAportanteDTO)throws ApplicationException
 	{
 		Calendar 		fechaComparar 				= null;
        NSOIRNPlanillaBiz nsoiRNPlanillaBiz         = new NSOIRNPlanillaBiz();
        PlanillaConsultaCoherence planillaConsultaCoherence = 
        				new PlanillaConsultaCoherence();
        ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence 	= 
        													new ConfiguracionGeneralConsultaCoherence();
        // Compared below by day of month only; month and year are not compared.
        Calendar		fechaActual 				= Calendar.getInstance();
        					
        // =========================================================================
        //  Verificar si la hora actual es posterior al cierre PSE => next day
        // =========================================================================
        ParametroDTO 	parametroPseDTO 			= 
        					configuracionGeneralConsultaCoherence.consultarParametro(
        											ParametrosType.HORA_CIERRE_PSE.getIdSoiParametro()
        											, Calendar.getInstance());
        int 			diaNextDay 					= 0;
        // Only the time of the PSE closing parameter is used. Its date is overwritten with today's
        // date so it can be compared with now. The Calendar from the DTO is changed in place.
        Calendar 		fechaCierrePSE 				= parametroPseDTO.getValorFecha();
        fechaCierrePSE.set(Calendar.DAY_OF_MONTH, fechaActual.get(Calendar.DAY_OF_MONTH));
        fechaCierrePSE.set(Calendar.MONTH,fechaActual.get(Calendar.MONTH));
        fechaCierrePSE.set(Calendar.YEAR,fechaActual.get(Calendar.YEAR));
        // At or after the closing time, counts as the following day. For example, closing at 16:00
        // and now 16:00 gives diaNextDay 1.
        if(fechaCierrePSE.compareTo(fechaActual)<=0)
        {
        	diaNextDay=1;
        }
        
        // =========================================================================
        //     Obtener la fecha de la RN10
        // =========================================================================

 		DiaPagoOportunoDTO  diaPagoOportunoDTO 	= 
        						nsoiRNPlanillaBiz.calcularRN010FechaDePagoOportuna(
        											planillaAportanteDTO.getPeriodoLiquidacionSalud()
        											,planillaAportanteDTO.getInformacionAportantePlanillaDTO().getNumeroIdentificacion()
        											,TipoClaseAportanteType.getTipoClaseAportanteTypeXId(
        													planillaAportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante())
        											,TipoFormasPresentacionType.getTipoFormasPresentacionXId(
        													planillaAportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiFormaPresentacion())
         		  									);
        
        // obtener la fecha RN10
        fechaComparar = planillaConsultaCoherence.
        					obtenerDiaHabil((Calendar) planillaAportanteDTO.getPeriodoLiquidacionSalud().clone()
        					,diaPagoOportunoDTO.getDiaPagoOportuno());
        
        // Only days of the month are compared. Today's day 10 plus 1 against a timely-payment day
        // of 11 gives 11 <= 11, which throws 9115. Day 31 plus 1 gives 32, not a real date, and is
        // still compared as a number.
        if((Integer.valueOf((fechaActual.get(Calendar.DAY_OF_MONTH)+diaNextDay)).compareTo(
     					Integer.valueOf(fechaComparar.get(Calendar.DAY_OF_MONTH))))<=0) {

        	throw new ApplicationException(9115);
     	}
 	} 
 	
    /**
     *  El periodo de liquidación de salud (mm/aaaa) debe ser un mes en adelante respecto del indicado 
     *  en el periodo de liquidación de los otros subsistemas (mm/aaaa).
	 * @param periodoSalud
	 * @param periodoOtros
	 * @throws ApplicationException
	 */
	public void validarRN11PeriodoDeLiquidacionSaludMesAdelanteQueOtrosPeriodos(PeriodoType periodoSalud,
			PeriodoType periodoOtros)throws ApplicationException
	{
		// Delegates to the shared check in the base class.
		valirdarPeriodoDeLiquidacionSaludMesAdelanteQueOtrosPeriodos(periodoSalud, periodoOtros);
	}

	/**
	 * A cotizante must report an ING (income) novedad unless an SLN or COM novedad exists. Type 51
	 * cotizantes are exempt.
	 */
	public static void validarRN12CotizanteDebeReportarNovedadIngresoConBaseEnDias(
			PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {
		if (planillaCotizanteDTO.isCotizanteTipo51()) {
			return;
		}
		
		ConfiguracionGeneralConsultaCoherence conf = new ConfiguracionGeneralConsultaCoherence();
		ParametroDTO parametroDTO = conf.consultarParametro(
				ParametrosType.NUMERO_DIAS_NV_ING_PLA_TP_A.getIdSoiParametro(), null);
		// Default of 7 days, used when the parameter is missing or has no numeric value. The limit
		// only appears in the error message; it is not compared with anything here.
		int DIAS_MAX = 7;
		if (parametroDTO != null && parametroDTO.getValorNumerico() != null) {
			DIAS_MAX = parametroDTO.getValorNumerico().intValue();
		}
		
		Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> mpNovedades = 
				planillaCotizanteDTO.getMapaNovedades();
		NovedadDTO novedadING = mpNovedades.get(
				NovedadesCotizanteEnPlanillaType.INGIngreso);
		String tipoid = planillaCotizanteDTO.getNombreTipoIdentificacion();
	    // Falls back to looking up the identification type name from its code. If the code is
	    // unknown, tipoid stays null or empty in the message.
	    if (tipoid == null || tipoid.length() <= 0) {
    		String codTipoId = planillaCotizanteDTO.getCodTipoIdentificacion();
    		TipoIdentificacionType tipoIdType = TipoIdentificacionType.getTipoIdentificacionXId(codTipoId);
    		if(tipoIdType != null){
    			tipoid = tipoIdType.getNombreTpIdentificacion();
    		}	    			
	    }
		// The exception is built on every call, even when nothing is thrown.
		ApplicationException appEx = new ApplicationException(9116, 
				new Object[] { planillaCotizanteDTO.getNroIdentificacion(), tipoid,  DIAS_MAX});
		if(novedadING == null  && !planillaCotizanteDTO.isExisteNovedadSLN() && !planillaCotizanteDTO.isExisteNovedadCOM())
			throw appEx;
	}
	
	/*
	*Cuando la planilla es tipo I, el periodo de salud debe ser igual al periodo de otros subsistemas. 
	*Tomar el parametro del periodo de salud y compararlo con el parametro del periodo de otros subsistemas, 
	*si son diferentes se debe lanzar el error.	
	*/
	public void validarPeriodosIguales(PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException {
		logger.debug("Para Planilla Tipo I [ El periodo de salud y otros subsistemas debe ser el mismo ]");
		PeriodoType periodoSalud = planillaAportanteDTO.getPeriodoLiquidacionSalud();
		PeriodoType periodoOtros = planillaAportanteDTO.getPeriodoLiquidacionNoSalud();
		logger.debug("Periodo Salud " + (periodoSalud != null ? periodoSalud.getPeriodoString() : null));
		logger.debug("Periodo Otros " + (periodoOtros != null ? periodoOtros.getPeriodoString() : null));
        // When either period is null, the check is skipped. The comparison ignores case on the
        // period strings.
        if(periodoSalud != null && periodoOtros != null &&
        		!periodoSalud.getPeriodoString().equalsIgnoreCase(periodoOtros.getPeriodoString()))
		{
		        throw new ApplicationException(9137, 
		        		new String[] { periodoSalud.getPeriodoString(), periodoOtros.getPeriodoString() });
		}
	}
}
