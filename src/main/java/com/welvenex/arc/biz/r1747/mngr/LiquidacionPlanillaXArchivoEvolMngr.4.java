/*
 * Validates groups of type-02 cotizante records read from a planilla file, where one cotizante may
 * appear on several records. Each record is turned into a PlanillaCotizanteDTO, and problems are
 * either collected as ApplicationException objects or reported against the record and its file
 * line through helper.manejarExcepcionesSemanticas. A failed check usually does not stop the
 * others. The ING and RET novelty checks decide, per subsystem, whether a novelty counts as a
 * period of fewer than 30 days. The validator, data source, helper, converter and encabezado
 * fields are shared by all methods and start as null, so they must be assigned before any method
 * that uses them runs.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.ArrayList;


public class LiquidacionPlanillaXArchivoEvolMngr  extends CommonMngr {


	private  PlanillaArcCotizanteValidator planillaArcCotizanteValidator = null;
	private  ValidacionArchivoDataSource datasourceValidacion = null;
	private  LiquidacionPlanillaXArchivoHelper helper = null;
	private  PlanillaArcCotizanteConverter rg02converter = null;
	/**
	 * Header of the aportante planilla. Its planilla type and its isRepCztesMultiples flag decide
	 * whether a group of several records may be accepted for an independientes planilla, and it is
	 * passed to every multiple-contract validator.
	 */
	private  PlanillaAportanteDTO encabezado = null;


	/**
	 * Returns the errors instead of throwing them, so the caller can merge them with others. The
	 * subsistencia and solidaridad parts are checked the same way. When the cotizante's
	 * obligatoriedad for that subsystem is not N and it carries a non-null aporte that does not
	 * equal zero, field 52 or field 51 gets the expected value "0" and error 20228 is added with
	 * that field and the subsystem name. getObligatoriedadForSubsistema must return non-null for
	 * both subsystems.
	 */
	private  ArrayList<ApplicationException> validarAporteFspInvalidoNEC259( PlanillaCotizanteDTO cotizance, PlanillaRegT02 registro)  throws ApplicationException {
		final ArrayList<ApplicationException> salida = new ArrayList<ApplicationException>();

		final AporteSubsistemaVO subsistemaSolidaridad = cotizance.getAporteSubsistemaForTipo(com.welvenex.cfg.biz.type.TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
		final AporteSubsistemaVO subsistemaSubsistencia = cotizance.getAporteSubsistemaForTipo(com.welvenex.cfg.biz.type.TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

		if(!cotizance.getObligatoriedadForSubsistema(com.welvenex.cfg.biz.type.TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).getTpObligatoriedad().equals(TipoObligatoriedadType.N)){
			if(  subsistemaSubsistencia!=null && subsistemaSubsistencia.getValorAporteSubsistema()!=null && !subsistemaSubsistencia.getValorAporteSubsistema().equals(BigDecimal.ZERO)){
				final CampoLeido1747 campo = registro.getApFondoSolidaridadPensionalSubSubsistencia52();
				campo.setValorEsperado(String.valueOf("0"));
				salida.add(new ApplicationException(20228,registro.getNumeroLineaArchivo(), new Object[]{campo,com.welvenex.cfg.biz.type.TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.getNombre()}));
			}
		}
		if(!cotizance.getObligatoriedadForSubsistema(com.welvenex.cfg.biz.type.TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getTpObligatoriedad().equals(TipoObligatoriedadType.N)){
			if(  subsistemaSolidaridad!=null && subsistemaSolidaridad.getValorAporteSubsistema()!=null && !subsistemaSolidaridad.getValorAporteSubsistema().equals(BigDecimal.ZERO)){
				final CampoLeido1747 campo = registro.getApFondoSolidaridadPensionalSubSolidaridad51();
				campo.setValorEsperado(String.valueOf("0"));
				salida.add(new ApplicationException(20228,registro.getNumeroLineaArchivo(), new Object[]{campo,com.welvenex.cfg.biz.type.TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.getNombre()}));
			}
		}
		return salida;
	}


	/**
	 * An ausentismo, COM or SLN novelty makes the result true at once. Otherwise each ING or RET
	 * novelty overwrites the flag, so only the last such novelty in list order decides. For
	 * example, an ING that applies followed by a RET that does not gives false. Other novelty
	 * types and an empty list leave the flag false.
	 */
	public  boolean isExisteNovedadMenor30Dias(final TipoSubSistemasType sistemasType,final PlanillaCotizanteDTO cotizante) {

		boolean isAplicaDiasMenor30Dias=false;
		if(cotizante.isContieneNovedadesAusentismo() || cotizante.isExisteNovedadCOM() || cotizante.isExisteNovedadSLN()){
			return true;
		}

		for(final NovedadDTO novedadDTO:cotizante.getNovedades()){

			switch (novedadDTO.getTipoNovedad()) {
				case INGIngreso:
					isAplicaDiasMenor30Dias = isAplicaIngreso(sistemasType,novedadDTO,cotizante);
					break;
				case RETRetiro:
					isAplicaDiasMenor30Dias = isAplicaRetiro(sistemasType,novedadDTO,cotizante);
					break;
			}

		}

		return isAplicaDiasMenor30Dias;
	}



	public  boolean isAplicaIngreso(TipoSubSistemasType tipoSubSistemasType, NovedadDTO novedadDTO,PlanillaCotizanteDTO cotizante) {
		boolean aplicaNovedad=false;
		switch (tipoSubSistemasType) {
			case SUBSISTEMA_PENSION:
				aplicaNovedad = novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS);
				break;
			case SUBSISTEMA_SALUD:
				aplicaNovedad = novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS);
				break;
			case SUBSISTEMA_ARP:
				aplicaNovedad = novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoING().equals(SubsistemasNovedadType.RIESGO);
				break;
			case SUBSISTEMA_CCF:
				aplicaNovedad = (novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoING().equals(SubsistemasNovedadType.CCF))
								&& !cotizante.isCotizanteTipo04();
				break;
			default:
				break;
		}
		return aplicaNovedad;
	}


	public  boolean isAplicaRetiro(final TipoSubSistemasType tipoSubSistemasType,final NovedadDTO novedadDTO,final PlanillaCotizanteDTO cotizante) {
		boolean aplicaNovedad=false;
		final SubsistemaCalculator calculator = new SubsistemaCalculator();
		final String tpsCotizanteProp = this.datasourceValidacion.getProperty("cods.tp.cztes.independientes");

		switch (tipoSubSistemasType) {
			case SUBSISTEMA_PENSION:
				aplicaNovedad = (novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoRET().equals(SubsistemasNovedadType.PENSION)) &&
								(!calculator.isCzteCaracteristicasIndependiente(cotizante,tpsCotizanteProp) &&
								 !cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante())) ;
				break;
			case SUBSISTEMA_SALUD:
				aplicaNovedad = novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) && !calculator.isCzteCaracteristicasIndependiente(cotizante,tpsCotizanteProp) ;
				break;
			case SUBSISTEMA_ARP:
				aplicaNovedad = (novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoRET().equals(SubsistemasNovedadType.RIESGO))
								&& !calculator.isCzteCaracteristicasIndependiente(cotizante,tpsCotizanteProp);
				break;
			case SUBSISTEMA_CCF:
				aplicaNovedad = (novedadDTO.getTipoRET().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoRET().equals(SubsistemasNovedadType.CCF))
							&& !cotizante.isCotizanteTipo04() && !calculator.isCzteCaracteristicasIndependiente(cotizante, tpsCotizanteProp);
				break;
			default:
				break;
		}

		return aplicaNovedad;
	}


	/**
	 * Shorthand that always runs the multiple-record validations.
	 */
	private  GrupoCotizantesDTO procesarGrupoCotizantesTp2PlanillaN(final GrupoCotizantesDTO grupoCotizantes,
																	final ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		return procesarGrupoCotizantesTp2PlanillaN(grupoCotizantes, archivoDto, true);
	}

	/**
	 * Builds one cotizante per record, then runs the group checks in order: NEC164 and
	 * days/aportes for ausentismo groups, the Czte30Sub06 aportes check, the multiple-contract
	 * checks and the IBC cap check. Each step needs ocurrioExcepcion to be still false. The group
	 * is returned with that flag set, so callers can tell whether any error was reported.
	 */
	private  GrupoCotizantesDTO procesarGrupoCotizantesTp2PlanillaN(GrupoCotizantesDTO grupoCotizantes,
																	final ArchivoEnProcesoDTO archivoDto,
																	final boolean isValidarMultiplesReg) throws ApplicationException {

		final ArrayList<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		PlanillaCotizanteDTO czte = null;
		boolean ocurrioExcepcion = false;
		boolean isColResidenteExt=false;
		int czteSinAusentismo = 0;
		BigDecimal ibcAfp = BigDecimal.ZERO;
		int indexRegistros = 0;

		// A single-record group uses the four-argument overload with false and skips every
		// multiple-record check.
		if(grupoCotizantes.size()==1){
			czte = procesarBeanRegistroT02PlanillaN(grupoCotizantes.getRegistro(0).getBeanA(),grupoCotizantes.getRegistro(0).getBeanC(),archivoDto,false);
			grupoCotizantes.addCzte(czte);
			return grupoCotizantes;
		}

		for(final PlanillaRegT02 reg: grupoCotizantes.getRegistros()){

			reg.setCotizanteMultiplesRegistros(true);
			// A record marked "X" in its colombiano-residente-exterior field is not counted as a
			// plain record.
			isColResidenteExt = reg.getColResExt8Type()!=null && reg.getColResExt8Type().equals("X");
			reg.getBeanA().setCotizanteMultiplesRegistros(true);
			reg.getBeanC().setCotizanteMultiplesRegistros(true);

			if(indexRegistros == grupoCotizantes.size()-1){
				reg.setCotizanteMultiplesRegistros(true);
				reg.getBeanA().setCotizanteMultiplesRegistros(true);
				reg.getBeanC().setCotizanteMultiplesRegistros(true);
			}

			// Only one record per group may lack both a multi-record novelty and the exterior
			// mark. Once the count passes 1, error 20224 is added on that pass and again on every
			// later pass. For example, three plain records add it twice.
			if(!reg.isTieneNovedadMultiRegistros() && !isColResidenteExt){
				czteSinAusentismo ++;
			}
			if(czteSinAusentismo>1){
				excepciones.add(new ApplicationException(20224));
				ocurrioExcepcion = true;
			}

			try{
				czte = procesarBeanRegistroT02PlanillaN(reg.getBeanA(),reg.getBeanC(),archivoDto,reg.isTieneNovedadCom(),isValidarMultiplesReg);

				// A null result counts as an error, but nothing is added to the exception list for
				// it.
				if(czte == null){
					ocurrioExcepcion = true;
				}else{
					grupoCotizantes.addCzte(czte);
				}

			}catch (final ApplicationException exc) {
				this.helper.manejarExcepcionesSemanticas(exc,reg,reg.getNumeroLineaArchivo());
				ocurrioExcepcion = true;
			}

			// When both the SLN pension IBC adjustment and the COM FSP aporte apply, the whole
			// part of the record's pension IBC (field 42) is added to ibcAfp. Missing values add
			// zero. For example, 1,500,000 plus 900,000 gives 2,400,000, which the days/aportes
			// validation receives.
			if(czte !=null){
				final boolean aplicaSLN = NSOIRNCotizanteBiz.aplicaAjusteIbcPensionSLN(czte);
				final boolean aplicaNovedadCom = NSOIRNCotizanteBiz.aplicaAporteFSPNovedadCOM(czte);

				if(aplicaSLN && aplicaNovedadCom){
					ibcAfp = ibcAfp.add(reg.getIBCPension42() !=null && reg.getIBCPension42().getValorNumerico()!=null ? BigDecimal.valueOf(reg.getIBCPension42().getValorNumerico().longValue())  :  BigDecimal.ZERO);
				}
			}
			indexRegistros ++;
		}

		try{
			// Checks NEC164 between the first cotizante and all the others, using the salud
			// period's calendar. getCotizantes must be non-empty here. Any failure in this block
			// is reported against the first record's line.
			if(grupoCotizantes.isAusentismo() && !ocurrioExcepcion && isValidarMultiplesReg){
				final NSOIRNCotizante rnCotizante = new NSOIRNCotizante();
				final int cantidadTotalCotizantes = grupoCotizantes.getCotizantes().size();
				rnCotizante.validarCotizantesMultiplesRegistrosNEC164((PlanillaCotizanteDTO) grupoCotizantes.getCotizantes().get(0),
																	  grupoCotizantes.getCotizantes().subList(1,cantidadTotalCotizantes),
																	  archivoDto.getPeriodoSalud().getPeriodoCalendar(),false);
				validarDiasAportesMulplesRegistros(grupoCotizantes,archivoDto,true,ibcAfp);

			}

		}catch (final ApplicationException exc) {
			this.helper.manejarExcepcionesSemanticas(exc,grupoCotizantes.getRegistros().get(0),grupoCotizantes.getRegistros().get(0).getNumeroLineaArchivo());
			ocurrioExcepcion = true;
		}

		try{
			if(!ocurrioExcepcion && isValidarMultiplesReg){
				validarAportesMulplesRegistrosCzte30Sub06(grupoCotizantes,archivoDto,true);
			}
		}catch (final ApplicationException exc) {

			// This failure is merged with the collected errors and handed to
			// AdicionarAppException.verificaryLanzarException.
			excepciones.add(exc);
			AdicionarAppException.verificaryLanzarException(excepciones);
		}


		// The planilla N multiple-contract checks run only when no error has occurred. Otherwise
		// the collected list is handed over, and it may be empty if every error went through the
		// helper instead.
		if(ocurrioExcepcion==false){
			if(isValidarMultiplesReg){
				validacionesCotizantesMultiplesContratosPlanillaN(grupoCotizantes,archivoDto);
			}
		}else{
			AdicionarAppException.verificaryLanzarException(excepciones);
		}
		
		try{
			
			// The C bean of each record is converted again into a separate cotizante list for the
			// IBC cap check across contracts. The accumulated exception list is passed along with
			// it and is checked again just below.
			if (grupoCotizantes.size() > 1 && !ocurrioExcepcion) {
				final ArrayList<PlanillaCotizanteDTO> cotizantesC= new ArrayList<PlanillaCotizanteDTO>();
				for (final PlanillaRegT02 bean : grupoCotizantes.getRegistros()) {
					if(bean.getBeanC()!=null){
						final PlanillaCotizanteDTO planillaCotizanteDTO  = rg02converter.convertirPlanillaRegT02(bean.getBeanC());
						cotizantesC.add(planillaCotizanteDTO);
					}
				}
				validarTopeIBCMultiplesContratos(grupoCotizantes.getRegistros().get(0),cotizantesC,archivoDto, excepciones);
				
			}

		}catch (final ApplicationException exc) {
			this.helper.manejarExcepcionesSemanticas(exc,grupoCotizantes.getRegistros().get(0),grupoCotizantes.getRegistros().get(0).getNumeroLineaArchivo());
			ocurrioExcepcion = true;
		}
		
		if (!excepciones.isEmpty()) {
			AdicionarAppException.verificaryLanzarException(excepciones);
		}  	
		// The flag also reflects errors that were only reported through the helper and were never
		// thrown.
		grupoCotizantes.setOcurrioExcepcion(ocurrioExcepcion);
		return grupoCotizantes;

	}



	
	/**
	 * When the first record is marked for offline validation, every failure is thrown at once.
	 * Otherwise it is reported through the helper and the next check still runs. An independientes
	 * planilla whose header does not declare multiple cotizantes gets error 20100 on the first
	 * record.
	 */
	public void validacionesCotizantesMultiplesContratos(GrupoCotizantesDTO grupoCotizantes,ArchivoEnProcesoDTO archivoEnProcesoDTO) throws ApplicationException {

		boolean errorAnterior = false;

		if(!encabezado.isRepCztesMultiples() && encabezado.getIdSoiTpPlanilla().compareTo(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla())==0 ){
			if(grupoCotizantes.getRegistro(0).isValidacionOffline()){
					throw new ApplicationException(20100);
			}
			this.helper.manejarExcepcionesSemanticas(new ApplicationException(20100),grupoCotizantes.getRegistro(0),grupoCotizantes.getRegistro(0).getNumeroLineaArchivo());
		}

		try{
			planillaArcCotizanteValidator.validarAporteFSPMultiplesContratos(grupoCotizantes,encabezado);
		}catch (ApplicationException exc) {
			if(grupoCotizantes.getRegistro(0).isValidacionOffline()){
				throw exc;
			}
			// FSP errors for the whole group are reported against the last record's line.
			helper.manejarExcepcionesSemanticas(exc,grupoCotizantes.getRegistro(grupoCotizantes.size()-1),grupoCotizantes.getRegistro(grupoCotizantes.size()-1).getNumeroLineaArchivo());
		}

		try{
			planillaArcCotizanteValidator.validarIBCSaludMultiplesContratos(grupoCotizantes, encabezado);
		}catch(ApplicationException exc){
			if(grupoCotizantes.getRegistro(0).isValidacionOffline()){
				throw exc;
			}
			// The same exception object is reported once for every record. Before each report, the
			// exempt-under-law field of that record is marked correctable with expected value "N".
			// For a multiple exception, its parameters and those of each inner exception are
			// replaced with that record's field, so every report names its own record.
			for (final PlanillaRegT02 regT02: grupoCotizantes.getRegistros()) {
				regT02.getCotizanteExoneradoLey160776().setConErrorCorregible(true);
				regT02.getCotizanteExoneradoLey160776().setValorEsperado("N");
				if(exc.isMultiple()){
					for(ApplicationException appEx : exc.getAppExceptionSet()){
						appEx.setParametrosReemplazo( new Object[]{ regT02.getCotizanteExoneradoLey160776()});
						exc.setParametrosReemplazo( new Object[]{ regT02.getCotizanteExoneradoLey160776()});
					}
				}
				helper.manejarExcepcionesSemanticas(exc,regT02,regT02.getNumeroLineaArchivo());
			}
		}

		PlanillaCotizanteDTO czteConsolidado = null;
		// Every record is compared with the consolidated record built from the group. Each
		// record's failure is reported on its own line, and the loop continues.
		PlanillaRegT02 registroConsolidado = planillaArcCotizanteValidator.obtenerRegistroConsolidadoMultiplesContratos(grupoCotizantes);

		for (final PlanillaRegT02 regT02: grupoCotizantes.getRegistros()) {
			try{
				planillaArcCotizanteValidator.validarAdministradorasVsRegistroConsolidado(regT02, registroConsolidado);
			}catch (ApplicationException exc) {
				if(grupoCotizantes.getRegistro(0).isValidacionOffline()){
					throw exc;
				}
				helper.manejarExcepcionesSemanticas(exc,regT02,regT02.getNumeroLineaArchivo());
				errorAnterior = true;
			}
		}
	}
	
		/**
		 * Runs the same three checks as validacionesCotizantesMultiplesContratos but with the
		 * planilla N validators. There is no independientes header check and no offline throw, so
		 * every failure goes to the helper and this method never throws from these checks.
		 */
		private void validacionesCotizantesMultiplesContratosPlanillaN(GrupoCotizantesDTO grupoCotizantes,
																	   ArchivoEnProcesoDTO archivoEnProcesoDTO)
		throws ApplicationException {
			
			boolean errorAnterior = false;
			
			ArrayList<PlanillaRegT02> beansA= new ArrayList<PlanillaRegT02>();
			ArrayList<PlanillaRegT02> beansC= new ArrayList<PlanillaRegT02>();
			
			for(PlanillaRegT02 beanR: grupoCotizantes.getRegistros()) {
				beansA.add(beanR.getBeanA());
				beansC.add(beanR.getBeanC());
			}
			
				try{
					planillaArcCotizanteValidator.validarAporteFSPMultiplesContratosPlanillasN(grupoCotizantes,encabezado);
				}catch (ApplicationException exc) {						
						helper.manejarExcepcionesSemanticas(exc,grupoCotizantes.getRegistro(grupoCotizantes.size()-1),grupoCotizantes.getRegistro(grupoCotizantes.size()-1).getNumeroLineaArchivo());
				}
						
						
				try{
					planillaArcCotizanteValidator.validarIBCSaludMultiplesContratosPlanillasN(grupoCotizantes, encabezado);
				}catch(ApplicationException exc){
						// As in the general variant, the one exception is reported for each
						// record, with that record's exempt-under-law field set to correctable,
						// expected "N", and used as the replacement parameter.
						for (final PlanillaRegT02 regT02: grupoCotizantes.getRegistros()) {
							
					 regT02.getCotizanteExoneradoLey160776().setConErrorCorregible(true);
  		 			 regT02.getCotizanteExoneradoLey160776().setValorEsperado("N");
  					 if(exc.isMultiple()){
						   for(ApplicationException appEx : exc.getAppExceptionSet()){
							   appEx.setParametrosReemplazo( new Object[]{ regT02.getCotizanteExoneradoLey160776()});
							   exc.setParametrosReemplazo( new Object[]{ regT02.getCotizanteExoneradoLey160776()});
						   }
						}
				  helper.manejarExcepcionesSemanticas(exc,regT02,regT02.getNumeroLineaArchivo());  
				  
										
					 }
				}
			
			PlanillaRegT02 registroConsolidadoR = planillaArcCotizanteValidator.obtenerRegistroConsolidadoMultiplesContratos(grupoCotizantes);
			
				// Each record is checked against the consolidated record, and a failure on one
				// record does not stop the checks on the rest.
				for (final PlanillaRegT02 regT02: grupoCotizantes.getRegistros()) {
					try{
						planillaArcCotizanteValidator.validarAdministradorasVsRegistroConsolidado(regT02, registroConsolidadoR);
					}catch (ApplicationException exc) {
						
						helper.manejarExcepcionesSemanticas(exc,regT02,regT02.getNumeroLineaArchivo());
						errorAnterior = true;
					}
				}		
	}

}
