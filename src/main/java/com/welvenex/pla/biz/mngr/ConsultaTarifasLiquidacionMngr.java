package com.welvenex.pla.biz.mngr;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.comparator.TarifasSortComparator;
import com.welvenex.cfg.biz.constants.ConfiguracionConstantes;
import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.mngr.CfgTarifasCoherence;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.transfer.AdministradoraTarifaDTO;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.transfer.TarifasCacheFilterDTO;
import com.welvenex.cfg.biz.type.ComponenteLiquidacionDescuentoType;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.common.biz.util.CalendarUtil;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Manager para consultar las tarifas de salud, pensión y parafiscales que serán
 * aplicadas a la liquidación.
 * 
 */
@SuppressWarnings("unchecked")
public class ConsultaTarifasLiquidacionMngr extends CommonMngr {

	/**
	 * Debug del programa.
	 */
	private static final Logger logger = Logger.getLogger(ConsultaTarifasLiquidacionMngr.class.getName());
	/**
	 * Id del tipo de cotizante de la planilla
	 */
	private Integer tpCotizante = null;
	
    /**
	 * Lista de tipos de cotizantes que aplican a la ley 1429
	 */
	private Collection<Integer> cotizantesLey1429 = null;
	
	// -------------------------------------------------------------------------
	// - Parafiscales (tarifas IGE)
	// -------------------------------------------------------------------------

	/**
	 * Consulta las tarifas para el subsistema IGE son únicas al periodo (No
	 * depende de datos para calcular).
	 * 
	 * @param periodoNoSalud
	 *            Periodo a la que aplica la tarifa
	 * @return Collection BigDecimal
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasIGE(Calendar periodoNoSalud) throws ApplicationException {
		ConfiguracionGeneralConsultaDG delegate = new ConfiguracionGeneralConsultaDG();
		Collection<ParametroDTO> params = delegate.consultarParametros(ParametrosType.TARIFAS_IGE.getIdSoiParametro(), periodoNoSalud);
		// Values keep the order in which consultarParametros returns them.
		Collection<BigDecimal> valores = new ArrayList<BigDecimal>(params.size());
		for (ParametroDTO param : params) {
			BigDecimal valor = param.getValorNumerico();
			valores.add(valor);
		}
		return valores;
	}
	
	// -------------------------------------------------------------------------
	// - Subsistemas basicos (tarifas SLN)
	// -------------------------------------------------------------------------
	/**
	 * Consulta las tarifas para el subsistema SLN, no tienen en cuenta una administradora
	 * en particular.
	 * 
	 * @param plaApteDto PlanillaAportanteDTO DTO con todos los datos de la planilla
	 * 			que se está creando en el flujo en curso.
	 * @return Colección de BigDecimals
	 * @throws ApplicationException 
	 */
	public Collection<BigDecimal> consultarTarifasSLN(PlanillaAportanteDTO plaApteDto) throws ApplicationException {
		ConfiguracionGeneralConsultaDG delegate = new ConfiguracionGeneralConsultaDG();
		
		// Obtener las tarifas del periodo de no salud de la planilla
		Collection<ParametroDTO> params = delegate.consultarParametros(
				ParametrosType.TARIFAS_SLN.getIdSoiParametro(), 
				plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
		Collection<BigDecimal> valores = new ArrayList<BigDecimal>(params.size());
		for (ParametroDTO param : params) {
			BigDecimal valor = param.getValorNumerico();
			valores.add(valor);
		}
		// Verificar si el aportante se ha encuentra catalogado con la clase 'D' para 
		// obtener un descuento sobre la Tarifa
		if (plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante().equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante())) {
			String codDepto = plaApteDto.getInformacionAportantePlanillaDTO().getCodDepartamentoAportante();
			Calendar periodoSalud = plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar();
			Calendar fecRegistroMerc = plaApteDto.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil();
			valores = obtenerTarifasDescuentosSLNApteD(valores, codDepto, periodoSalud, fecRegistroMerc);
		}
		return valores;
	}
	
	/**
	 * Consulta las tarifas para el subsistema SLN sin tarifas por
	 * administradora ni tarifas de salud recibidas por parametro.
	 * 
	 * @param criterio
	 * @param idAdministradora
	 * @param planillaApte
	 * @param cotizante
	 * @return Colección de tarifas de SLN
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasSLN(
			ObligatoriedadDTO criterio, Integer idAdministradora,
			PlanillaAportanteDTO planillaApte, PlanillaCotizanteDTO cotizante)
			throws ApplicationException {
		// Passing null for both the admin rate list and the Salud rates means the Coherence lookup
		// and the property are used instead.
		return consultarTarifasSLN(criterio, idAdministradora, planillaApte,
				cotizante, null, null);
	}
	
	/**
	 * Consulta las tarifas para el subsistema SLN especificamente del
	 * repositorio Coherence. Puede obtener las tarifas a partir de la
	 * configuracion proveniente del property pla-config.properties.
	 * 
	 * @param criterio
	 * @param idAdministradora
	 * @param planillaApte
	 * @param cotizante
	 * @param adminsTfSln
	 *            Colecciones de tarifas de SLN de todas la administradoras
	 * @param tarifasSaludSlnProp
	 *            Tarifas de SLN de salud
	 * @return Colección de tarifas de SLN
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasSLN(
			ObligatoriedadDTO criterio, Integer idAdministradora, PlanillaAportanteDTO planillaApte,
			PlanillaCotizanteDTO cotizante, Collection<AdministradoraTarifaDTO> adminsTfSln, 
			String tarifasSaludSlnProp) throws ApplicationException {
		CfgTarifasCoherence tarifasCoherence = new CfgTarifasCoherence();
		TarifasCacheFilterDTO filtro = new TarifasCacheFilterDTO();
		Collection<BigDecimal> resultado = null;
		// Establecer los criterios de la consulta de acuerdo al DTO criterio.
		filtro.setIdSoiAportante(criterio.getIdSoiAportante());
		filtro.setIdSoiTpCotizante(criterio.getIdSoiTpCotizante());
		filtro.setIdSoiTpDocAportante(planillaApte.getInformacionAportantePlanillaDTO().getIdSoiTpIdentificacion());
		filtro.setNumDocAportante(planillaApte.getInformacionAportantePlanillaDTO().getNumeroIdentificacion());

		// Si la planilla es de aportes de Salud y el tipo de cotizante es 44 o 45 se pone
		// el subtipo y la extranjeria en nulo
		if (criterio.getIdSoiSubsistema()
				.equals(TipoSubSistemasType.SUBSISTEMA_SALUD
						.getIdSubsistema())
				&& ( criterio.getIdSoiTpCotizante().equals(
						TipoCotizanteType.TC_44_CZTE_DEP_EMP_EM_DUR_MAYOR_MES
								.getIdTpCotizante())
						|| criterio.getIdSoiTpCotizante()
								.equals(TipoCotizanteType.TC_45_CZTE_DEP_EMP_EM_MEN_MES
										.getIdTpCotizante())
				)) {
			filtro.setIdSoiSubtpCotizante(null);
			filtro.setIdSoiExtranjeria(null);
		} else {
			filtro.setIdSoiSubtpCotizante(criterio.getIdSoiSubtpCotizante());
			filtro.setIdSoiExtranjeria(criterio.getIdSoiExtranjeria());
		}
		filtro.setIdAdministradora(idAdministradora);
		// La consulta sera únicamente de las tarifas vigentes.
		filtro.setVigente(1);

		// This check assumes idAdministradora is not null whenever extranjeria is set; otherwise
		// equals throws. When administradora 215, type 30 and extranjeria STC_7 all match, the
		// filter also uses tipo and subtipo together.
		if (filtro.getIdSoiExtranjeria() != null && filtro.getIdAdministradora().equals(215)
				&& filtro.getIdSoiTpCotizante().equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante())
				&& filtro.getIdSoiExtranjeria().equals(SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR.getIdSubTpCotizante())) {
			filtro.setFiltroTipoSubtipoCot(true);
		}//Fin consulta tarifa especial cotizante 30
		
		// Decision del algoritmo acorde a lo que se pide consultar
		if (criterio.getIdSoiSubsistema().equals(ConfiguracionConstantes.SUBSISTEMA_PENSION)) {
			
			//Si se tienen las tarifas por administradora seleccionada, se usan éstas.
			if(adminsTfSln != null && !adminsTfSln.isEmpty()) {
				resultado = tarifasCoherence.consultarTarifasSLNCOM(
						filtro, TipoSubSistemasType.SUBSISTEMA_PENSION, adminsTfSln);
			} else {
				/*
				 * Si la empresa es publica y la persona es juridica no se tienen en
				 * cuenta las tarifas de la administradora sino las tarifas fijas
				 * configuradas en el property.
				 */
				if(TipoEmpresaType.PUBLICA.getId().equals(planillaApte
						.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa()) &&
							TipoPersonaType.JURIDICA.equals(planillaApte
									.getInformacionAportantePlanillaDTO().getTipoPersona())) {
					
					// A public company that is a juridical person gets fixed rates from the
					// property file. If the property is missing, the result is an empty list
					// rather than an exception.
					resultado = this.aplicarTarifasPensionSLNNEC282();
								
				}  else {
					resultado = tarifasCoherence.consultarTarifasPensionSLNCOM(filtro);
				} //Fin de consulta

				
				//Si la administradora del cotizante aplica tarifas especiales se adicionan
				if(aplicaTarifasEspecialesAdmin(cotizante, planillaApte, idAdministradora)) {
					// This requires resultado to be a mutable ArrayList; the cast on the next line
					// fails with any other implementation.
					resultado.addAll(this.consultarTarifasEspeciales(true));
					
					Collections.sort((ArrayList) resultado, new TarifasSortComparator());
				}
			}
		} else if (criterio.getIdSoiSubsistema().equals(ConfiguracionConstantes.SUBSISTEMA_SALUD)) {
			// On the Ley 1607 path the rates come from the parameter or the property, with no
			// Coherence lookup and no Clase D discount. Here cotizante must not be null.
			if (	planillaApte.isAportanteLey1607() && cotizante.isCotizanteLey1607()  
					&& planillaApte.isTipoPlanillaAplicaLey1607()) {
				// LEY 1607 ****************** Salud            			
				resultado = new ArrayList<BigDecimal>();
				String tarifasSaludLey1607 = null; 
				
				// SE RECIBEN TARIFAS POR PARAMETRO
				if (tarifasSaludSlnProp != null && !tarifasSaludSlnProp.trim().equals("")) {
					
					tarifasSaludLey1607 = tarifasSaludSlnProp;
					
				} else { // TARIFAS POR PROPIEDAD pla-config.properties
					PlaPropertiesConfiguration plaConfig = PlaPropertiesConfiguration.getInstance();
					tarifasSaludLey1607 = plaConfig.getValorPropiedad("tarifas.sln.salud.ley1607");
				}
				
				if (tarifasSaludLey1607 == null) {
					throw new SystemException("No se ha creado la configuracion de tarifas de sln ley 1607 para salud en el pla-config.properties: tarifas.sln.salud.ley1607");
				}
				
				// SE CONVIERTEN EN lISTA
				String[] tarifasSalud = tarifasSaludLey1607.split(";");
				for(String tarifa : tarifasSalud) {
					resultado.add(new BigDecimal(tarifa));
				}
				
				return resultado;
			} else {
				/*
				 * Si se tiene la lista de tarifas sln por administradora se extraen
				 * de ella las tarifas, sino se acude a las tarifas existentes.
				 */
				if(adminsTfSln != null && !adminsTfSln.isEmpty()) {
					resultado = tarifasCoherence.consultarTarifasSLNCOM(
							filtro, TipoSubSistemasType.SUBSISTEMA_SALUD, adminsTfSln);
				} else {
					resultado = tarifasCoherence.consultarTarifasSaludSLNCOM(filtro);
				}//Fin cosulta de tarifas por aministradora o todas
				
				// Si se recibe la información del aportante y del cotizante se realiza el
				// tratamiento de Descuentos para las planillas tipo D.
				if (planillaApte != null) {
					boolean esAportanteD = planillaApte.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()
							.equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante());
					String deptoApte = planillaApte.getInformacionAportantePlanillaDTO()
							.getCodDepartamentoAportante();
					Calendar periodoSaludCal = planillaApte.getPeriodoLiquidacionSalud()
							.getPeriodoCalendar();
					Calendar fecRegistroMercantil = planillaApte.getInformacionAportantePlanillaDTO()
							.getFechaRegistroMercantil();
					boolean aplicaDctoApteD = false;

					// Verificar si aplica Descuento por Clase D para el cotizante
					Integer idSoiClaseApt = planillaApte.getInformacionAportantePlanillaDTO()
							.getIdSoiClaseAportante();
					TipoClaseAportanteType tpClsApt = TipoClaseAportanteType.getTipoClaseAportanteTypeXId(idSoiClaseApt);
                    
					
					// Si el aportante es D y el tipo de cotizante aplica Descuento el trabajador necesita consultar
					// descuento (Parafiscales, Salud, Pension, Subsistencias)
					if (TipoClaseAportanteType.CLASED.compareTo(tpClsApt) == 0) {
					    
						if(cotizante.getCotizantesLey1429() != null) {
    					    for (Integer tpCot : cotizante.getCotizantesLey1429()) {
    							if (tpCot.equals(cotizante.getIdTipoCotizante())) {
    								aplicaDctoApteD = true;
    								break;
    							}
    						}
						}
					}
					
					if (esAportanteD && aplicaDctoApteD) {
						// Se consultan las tarifas con su respectivo descuento si aplica.
						resultado = obtenerTarifasDescuentosSaludApteD(resultado, deptoApte,
								periodoSaludCal, fecRegistroMercantil);
					}
				}//Fin planilla 
			} //Fin consulta generica de tarifas para salud
		}
		return resultado;
	}
	
	/**
	 * Verifica si el tipo de cotizante aplica al descuento por aportante clase D.
	 * 
	 * @param esClaseD indica si el aportante es de clase D
	 * @param tpCotizante tipo de cotizante a verificar
	 * @return true si el tipo de cotizante esta en la lista de cotizantes de la ley 1429
	 */
	private boolean descuentoApteDXCzte(boolean esClaseD, Integer tpCotizante) throws ApplicationException {
		boolean aplicaDctoApteDXCzte = false; 
		// Se restringen los beneficios para los cotizantes que no aplican a los beneficios 
		// por aspoprtantes con clase D.
		if(esClaseD && cotizantesLey1429 != null && !cotizantesLey1429.isEmpty() &&
		    cotizantesLey1429.size() > 0) {
			for (Integer tpCot : cotizantesLey1429) {
				if (tpCot.equals(tpCotizante)) {
					aplicaDctoApteDXCzte = true;
					break;
				}
			}
		} // fin cotizantesLey1429
		
		return aplicaDctoApteDXCzte;
	}
	
	/**
	 * El cotizante cuyas tarifas de SENA, ICBF y CCF se consultan luego en esta instancia: su tipo
	 * y los tipos de cotizante que aplican a la ley 1429.
	 * 
	 * @param cotizante el cotizante
	 */
	public void setCotizante(PlanillaCotizanteDTO cotizante) {
		tpCotizante = cotizante.getIdTipoCotizante();//se asgna el tipo de cotizante
		//se obtiene la los tipos de cotizantes que aplican para la ley 1429
		cotizantesLey1429 = cotizante.getCotizantesLey1429();
	}

	/**
	 * Metodo con la logica para consultar las tarifas de la administradora y 
	 * continuar con la logica del descuento.
	 * 
	 * @param filtro
	 * @param planillaApte
	 * @param cotizante
	 * @return
	 * @throws ApplicationException
	 */
	private Collection<BigDecimal> consultarTarifasAdministradoraSalud(
			TarifasCacheFilterDTO filtro, PlanillaAportanteDTO planillaApte, 
			PlanillaCotizanteDTO cotizante)
		throws ApplicationException {
		CfgTarifasCoherence tarifasCoherence = new CfgTarifasCoherence();
		Collection<BigDecimal> resultado = null;
		// consultarTarifasSENA, ICBF and CCF of this instance read the cotizante set here through
		// descuentoApteDXCzte.
		setCotizante(cotizante);
		boolean esAportanteD = planillaApte.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()
				.equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante());
		boolean aplicaDctoApteDXCzte = descuentoApteDXCzte(esAportanteD, tpCotizante);//verifica si aplica el descuento al trbajadro por ser dependiente de una clase 'D'
		ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence(); //se buscan los parametros para poder eguir con el proceso.
		ParametroDTO parametroDTO = configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.PERIODO_APLICACION_REFORMA_TRIBUTARIA.
				getIdSoiParametro(), null);
		
		// PROPERTY PARA EL SUBSISTEMA DE SALUD LEY1607
		// fecha de inicio de aplicación de la Ley 1607 se recibe por parametro del sistema
		if (planillaApte.isAportanteLey1607()
				&& cotizante.isCotizanteLey1607() 
				&& planillaApte.getPeriodoLiquidacionSalud().getPeriodoCalendar().compareTo(parametroDTO.getValorFecha())>=0 
				&& planillaApte.isTipoPlanillaAplicaLey1607()) {
			
			if(esAportanteD && aplicaDctoApteDXCzte){
				resultado = tarifasCoherence.consultarTarifasSaludLey1607AportanteClaseD(filtro.getIdSoiExtranjeria());
			}else{
				resultado = tarifasCoherence.consultarTarifasSaludLey1607(filtro);	
			}
			
			// If the Ley 1607 lookup returns nothing, the standard lookup is used instead, without
			// the Clase D discount.
			if (resultado.isEmpty()) { // Si la consulta por ley 1607 no retornó objetos, solamente se procede a realizar la consulta estándar general
				resultado = tarifasCoherence.consultarTarifasAdministradoraSalud(filtro);
			}
		} else { // TARIFAS ESTÁNDAR PARA SALUD
				resultado = tarifasCoherence.consultarTarifasAdministradoraSalud(filtro);
				if (esAportanteD && aplicaDctoApteDXCzte) {
					String deptoApte = planillaApte.getInformacionAportantePlanillaDTO().getCodDepartamentoAportante();
					Calendar periodoSaludCal = planillaApte.getPeriodoLiquidacionSalud().getPeriodoCalendar();
					Calendar fecRegistroMercantil = planillaApte.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil();
					resultado = obtenerTarifasDescuentosSaludApteD(resultado, deptoApte, periodoSaludCal, fecRegistroMercantil);
				}
		}//FIN consulta TARIFAS ESTÁNDAR para salud
		
		// Eliminar valores repetidos, preservando el orden
		Collection<BigDecimal> tarifasFiltradas = new ArrayList<BigDecimal>();
		
		for (BigDecimal tarifa : resultado) {
			if (!tarifasFiltradas.contains(tarifa)) {
				tarifasFiltradas.add(tarifa);
			}//Fin filtro tarifas repetidas
			
		}//Fin filtro tarifas repetidas
		
		return tarifasFiltradas;
	}//Fin consultarTarifasAdministradoraSalud
	
	/**
	 * Consulta las tarifas para el subsistema indicado en el criterio, estas
	 * dependen de estos datos de entrada. Esta operacion obtiene dichas
	 * tarifas del repostipo coherente que posee todo PILA. La tarifa sera
	 * solicitada de acuerdo a la fecha en la cual esta siendo operada la
	 * liquidacion (Sea no salud o salud).
	 * 
	 * @param criterio ObligatoriedadDTO con datos del aportante, cotizante y subsistema.
	 * @param aFecha Calendar que representa la fecha de vigencia de la tarifa.
	 * @param cotizante PlanillaCotizanteDTO con la información del cotizante.
	 * @return Collection<BigDecimal> con las tarifas.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasAdministradora(ObligatoriedadDTO criterio,
			PlanillaAportanteDTO planillaApte, Integer idAdministradora,
			Calendar aFecha, PlanillaCotizanteDTO cotizante)
			throws ApplicationException {
		// An N planilla that refers to a T planilla with cotizante type 47 skips Coherence and
		// takes fixed rates from the property file. cotizante must not be null here, because
		// getCodTipoCotizante is called on it.
		if (planillaApte != null
				&& planillaApte.getCodigoSoiTpPlanilla().equals(
						TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
				&& planillaApte.getCodigoSoiTpPlanillaAsociada().equals(
						TipoPlanillaType.T_PLANILLA_TIPO_T.getCodTpPlanilla())
				&& TipoCotizanteType.TC_47_TRABAJADOR_DEPENDIENTE_DE_ENTIDAD_BENEFICIARIA_DEL_SISTEMA_GENERAL_DE_PARTICIPACIONES_APORTES_PATRONALES.getCodTpCotizante()
						.equals(cotizante.getCodTipoCotizante())) {
			return consultarTarifasPlanillaReferidaTCotizante47(criterio,
					planillaApte);
		}
		
		CfgTarifasCoherence tarifasCoherence = new CfgTarifasCoherence();
		TarifasCacheFilterDTO filtro = new TarifasCacheFilterDTO();
		Collection<BigDecimal> resultado = null;
		Collection<BigDecimal> resultadoAux = new ArrayList<BigDecimal>();
		// Establecer los criterios de la consulta de acuerdo al DTO criterio.
		filtro.setIdSoiAportante(criterio.getIdSoiAportante());
		filtro.setIdSoiTpCotizante(criterio.getIdSoiTpCotizante());
		filtro.setIdSoiSubtpCotizante(criterio.getIdSoiSubtpCotizante());
		
		filtro.setIdAdministradora(idAdministradora);
		filtro.setFechaVigencia(aFecha);
		filtro.setIdSoiTpDocAportante(planillaApte.getInformacionAportantePlanillaDTO()
				.getIdSoiTpIdentificacion());
		filtro.setNumDocAportante(planillaApte.getInformacionAportantePlanillaDTO()
				.getNumeroIdentificacion());
		
		// For a type 30 cotizante who is a Colombian residing abroad and is outside Ley 1607,
		// extranjeria is cleared so that the general rate for type 30 is looked up.
		if (cotizante != null 
				&& ! cotizante.isCotizanteLey1607() 
				&& cotizante.getIdTipoCotizante().equals(
						TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
						.getIdTpCotizante()) 				
				&& cotizante.getIdSCExtranjeria() != null
				&& cotizante.getIdSCExtranjeria().compareTo(
						SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR
						.getIdSubTpCotizante()) == 0) {
				filtro.setIdSoiExtranjeria(null);
		} else {
			filtro.setIdSoiExtranjeria(criterio.getIdSoiExtranjeria());
		}
		
		if (criterio.getIdSoiSubsistema().equals(
				ConfiguracionConstantes.SUBSISTEMA_PENSION)) {
			resultado = tarifasCoherence
					.consultarTarifasAdministradoraPension(filtro);
			
			// si el cotizante es de tipo 36
			if(cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP
					.getIdTpCotizante())) {
				//Porcentaje especial de la tarifa de pension para el cotizante 36
				String tarifaCotizante36 = PlaPropertiesConfiguration.
					getInstance().getValorPropiedad("tp.czte.36.porcentaje.tarifa.pension");
				//se multiplican las tarifas de pension por el porcentaje especial del cotizante 36
				for (BigDecimal tarifa : resultado) {
					// The rate is multiplied exactly in BigDecimal. A missing property throws
					// NullPointerException when the percentage is parsed.
					tarifa = tarifa.multiply(new BigDecimal(tarifaCotizante36));
					resultadoAux.add(tarifa);
				}
				// resultadoAux is filled first and resultado is emptied and refilled afterwards
				// because resultado cannot be modified while it is being iterated. Clearing it
				// also requires that the collection returned by Coherence can be modified.
				resultado.clear();
				//se setean los valores nuevamente a las tarifas
				for (BigDecimal tarifa : resultadoAux) {
					resultado.add(tarifa);
				}
			}
			
			
			// Special rates are only appended here, with no sort. The SLN pension path, by
			// contrast, sorts with TarifasSortComparator.
			if (this.aplicaTarifasEspecialesAdmin(cotizante, planillaApte, idAdministradora)) {
				
				resultado.addAll(this.consultarTarifasEspeciales(false));
			}
			

			
			//Fecha a partir de la cual se excluye la tarifa 0.26 para el cotizante 18
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Calendar fechaComparacion = Calendar.getInstance();
			try {
				// The cutoff date is parsed on every call. The ParseException cannot occur with
				// this literal, but the checked exception still has to be handled.
				fechaComparacion.setTime(df.parse("01/04/1994"));
			} catch (ParseException e) {
				throw new ApplicationException(1, e);
			}

			/*
			 * Si son planillas de tipo E,A,J,M,N o X y es un cotizante con tipo
			 * de cotizante 18 y periodo mayor o igual a la fecha de comparacion
			 * se elimina la tarifa 0.26.
			 */
			if (	(planillaApte.getIdSoiTpPlanilla().equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla()) 
						|| planillaApte.getIdSoiTpPlanilla().equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla()) 
						|| planillaApte.getIdSoiTpPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla())
						|| planillaApte.getIdSoiTpPlanilla().equals(TipoPlanillaType.M_MORA.getIdTpPlanilla())
						|| planillaApte.getIdSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla())
						|| planillaApte.getIdSoiTpPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla()) ) 
					
					&& cotizante.getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_18_FUNCIONARIOS_PUBLICOS_SIN_TOPE_MAXIMO_EN_IBC.getCodTpCotizante())
					
					&& planillaApte.getPeriodoLiquidacionNoSalud().getPeriodoCalendar()
							.compareTo(fechaComparacion) >= 0 
							
					&& resultado != null) {
				
				 Collection<BigDecimal> resultadoAux2 = new ArrayList<BigDecimal>();
				 // The loop runs over a copy so that resultado.remove does not cause a
				 // ConcurrentModificationException while iterating.
				 resultadoAux2.addAll(resultado);
				 
				 for (BigDecimal tarifa : resultadoAux2){
					 
					  // BigDecimal.valueOf(0.26) has scale 2, so equals only removes entries
					  // stored exactly as 0.26. An entry stored as 0.260 stays.
					  if(tarifa.equals(BigDecimal.valueOf(0.26))){
						  resultado.remove(tarifa);
					  }
				  }//fin validacion tarifas
			}//fin validaciones
			

			
		} else if (criterio.getIdSoiSubsistema().equals(
				ConfiguracionConstantes.SUBSISTEMA_SALUD)) {
			resultado = consultarTarifasAdministradoraSalud(filtro,
					planillaApte, cotizante);
			
		} else if (criterio.getIdSoiSubsistema().equals(
				TipoSubSistemasType.SUBSISTEMA_ARP.getIdSubsistema())) {
			resultado = tarifasCoherence.consultarTarifasAdministradoraRiesgos(filtro);
		}
		
		return resultado;
	}

	/**
	 * Aplicacion de regla de negocio: cuando se trata de una Planilla N con Referencia a una 
	 * Planilla Tipo T y el tipo de cotizante es 47 tipo. Las tarifas de SS son fijas y se
	 * toman del property; para salud existe una configuracion aparte para el
	 * colombiano residente en el exterior.
	 * 
	 * @param criterio ObligatoriedadDTO.
	 * @param planillaApte PlanillaAportanteDTO con los datos de la planilla.
	 * @return Collection<String_Tarifas>
	 */
	public Collection<BigDecimal> consultarTarifasPlanillaReferidaTCotizante47(ObligatoriedadDTO criterio,
			PlanillaAportanteDTO planillaApte) throws ApplicationException {

		String propiedadKey = "";
		// Pension uses one key. Salud for a Colombian residing abroad uses the residenteExterior
		// key, and every other case, including other subsystems, uses the plain salud key.
		if (criterio.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema())) {
			propiedadKey = "tarifas.planillaN.planillaReferidaT.pension";
		} else if (criterio.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema())
				&& criterio.getIdSoiExtranjeria() != null && criterio.getIdSoiExtranjeria().equals(SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR.getIdSubTpCotizante())) {
			propiedadKey = "tarifas.planillaN.planillaReferidaT.salud.residenteExterior";
		} else {
			propiedadKey = "tarifas.planillaN.planillaReferidaT.salud";
		}
		
		PlaPropertiesConfiguration plaConfig = PlaPropertiesConfiguration.getInstance();
		String valorPropiedad = plaConfig.getValorPropiedad(propiedadKey);
		Collection<BigDecimal> listadoTarifas = new ArrayList<BigDecimal>();
		
		// A missing key throws SystemException. A malformed entry throws NumberFormatException
		// when it is parsed.
		if (valorPropiedad == null) {
			throw new SystemException("No se ha creado la configuracion de tarifas para planillas tipo N con planilla referida tipo T: " + propiedadKey);
		}
		
		String[] lista = valorPropiedad.split(";");
		for(String str : lista){
			listadoTarifas.add(new BigDecimal(str));
		}//Fin creación listado de tarifas

		return listadoTarifas;
	}
	
	// -------------------------------------------------------------------------
	// - Parafiscales
	// -------------------------------------------------------------------------
	/**
	 * Obtiene el valor de la tarifa con descuento de acuerdo al numero de años
	 * de existencia de la empresa.
	 * 
	 * @param tarifas
	 *            El valor para calcular el parafiscal
	 * @param anosExistenciaEmpresa
	 *            Numero de años de existencia la empresa
	 * @param periodoNoSalud
	 *            Periodo para consultar valores
	 * @param aceptoDescuentoMyPyme
	 *            Indica si EL APORTANTE acepto el descuento por ser MYPYME
	 * @param czteAplicaLey590 true si el cotizante aplica ley 590, false en caso contrario
	 * @return el valor de la tarifa con los descuentos aplicados
	 * @throws ApplicationException 
	 */
	public Collection<BigDecimal> obtenerTarifaDescuentoParafiscales(
			Collection<BigDecimal> tarifas, Integer anosExistenciaEmpresa,
			Calendar periodoNoSalud, boolean aceptoDescuentoMyPyme, boolean czteAplicaLey590)
			throws ApplicationException {
		
		if (aceptoDescuentoMyPyme && czteAplicaLey590) {
			/*
			 * Los resultados se limitan a 5 decimales para no superar la
			 * precisión aceptada para el tipo decimal en la base.
			 */
			ConfiguracionGeneralConsultaCoherence mngrGen = new ConfiguracionGeneralConsultaCoherence();
			ParametroDTO parametroDTO = null; 
			// 1. Verificar como el aportante ha cumplido con la condicion de años
			// de existencia de la empresa para aplicar el valor de descuento.
			Collection<BigDecimal> tarifasDescuento = new ArrayList<BigDecimal>();
			for (BigDecimal tarifa : tarifas) {
				// The year ranges are checked in ascending order, so the first bound the company
				// is under wins: below the first bound PORC_DESC_APTE_C_1 applies, then C_2, then
				// C_3, and at or above the third bound there is no discount. A null
				// anosExistenciaEmpresa throws NullPointerException on unboxing.
				if (anosExistenciaEmpresa < PlanillaConstantes.NUMERO_ANO_PRIMER_ANO) {
					parametroDTO = mngrGen.consultarParametro(ParametrosType.PORC_DESC_APTE_C_1.getIdSoiParametro(), periodoNoSalud);
					// The rate is multiplied by (1 - parameter percentage) and rounded to 5
					// decimals. For example, 0.02 with a 0.5 discount gives 0.01.
					tarifasDescuento.add(tarifa.multiply(BigDecimal.ONE.subtract(parametroDTO.getValorNumerico())).setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()); 
				} else if (anosExistenciaEmpresa < PlanillaConstantes.NUMERO_ANO_SEGUNDO_ANO) {
					parametroDTO = mngrGen.consultarParametro(ParametrosType.PORC_DESC_APTE_C_2.getIdSoiParametro(), periodoNoSalud);
					tarifasDescuento.add(tarifa.multiply(BigDecimal.ONE.subtract(parametroDTO.getValorNumerico())).setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()); 
				} else if (anosExistenciaEmpresa < PlanillaConstantes.NUMERO_ANO_TERCER_ANO) {
					parametroDTO = mngrGen.consultarParametro(ParametrosType.PORC_DESC_APTE_C_3.getIdSoiParametro(), periodoNoSalud);
					tarifasDescuento.add(tarifa.multiply(BigDecimal.ONE.subtract(parametroDTO.getValorNumerico())).setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()); 
				} else {
					// Pasado el tercer año ya no aplica el descuento.
					tarifasDescuento.add(tarifa); 
				}
				
			}//Fin cliclo for
			
			return tarifasDescuento;

		}//Fin obtencion MyPyme

		return tarifas;
	}

	// -------------------------------------------------------------------------
	// - Descuentos Ley 1429 por APORTANTE - Salud
	// -------------------------------------------------------------------------

	/**
	 * Obtiene las tarifas de SLN y Salud con descuentos para una planilla D
	 * tenga en cuenta un descuento adicional sobre el aporte FOSYGA.
	 * 
	 * @param tarifasSinDescuento
	 *            Las tarifas de donde se realizaran los descuentos.
	 * @param codDepto
	 *            Codigo DANE del departamento del aportante.
	 * @param periodoSalud
	 *            Periodo de salud de la planilla.
	 * @param fecRegistroMercantil
	 *            Fecha de registro mercantil del aportante.
	 * @return Colección de tarifas con los descuentos aplicados. Las tarifas
	 *         en cero se mantienen sin descuento. Las tarifas se retornan en
	 *         un Collection ArrayList de BigDecimal que mantiene el mismo
	 *         orden que tiene el recibido por parametro.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> obtenerTarifasDescuentosSaludApteD(
			Collection<BigDecimal> tarifasSinDescuento, String codDepto,
			Calendar periodoSalud, Calendar fecRegistroMercantil)
			throws ApplicationException {
		ConfiguracionGeneralConsultaCoherence cfgConsulta = new ConfiguracionGeneralConsultaCoherence();
		Collection<BigDecimal> tarifasConDescuento = null;
		// 1. Obtener el Porcentaje de descuento aplicar al aporte Fosyga de
		// acuerdo a la ubicacion del aportante.
		BigDecimal porcDescuentoFosyga = consultarPorcentajeDescuentoFosygaApteD(codDepto,
				periodoSalud, fecRegistroMercantil);

		// 2. Consultar la tarifa actual de aporte a Fosyga para el periodo de
		// salud dado
		ParametroDTO parametroPorcFosyga = cfgConsulta
				.consultarParametro(ParametrosType.PORC_APORTE_FOSYGA
						.getIdSoiParametro(), periodoSalud);
		// The parameter is stored as a percentage, so it is divided by 100 and rounded to 5
		// decimals. For example, 1.5 becomes 0.015. BigDecimal.divide with no rounding mode throws
		// if the quotient does not terminate; dividing by 100 always terminates.
		BigDecimal porcAporteFosyga = parametroPorcFosyga.getValorNumerico()
				.divide(BigDecimal.valueOf(100))
				.setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();

		// 3. Ahora calculamos el descuento a aplicar sobre la tarifa obtenida
		// del repositorio coherente
		BigDecimal descuento = porcAporteFosyga
				.multiply(porcDescuentoFosyga).setScale(5,
						BigDecimal.ROUND_HALF_UP).stripTrailingZeros();

		// 4. Aplicar el descuento sobre cada una de las tarifas recibidas y
		// crear la nueva lista de tarifas con los descuentos calculados
		tarifasConDescuento = new ArrayList<BigDecimal>(tarifasSinDescuento
				.size());
		for (BigDecimal tfPlana : tarifasSinDescuento) {
			// compareTo matches a zero of any scale, so 0.0 is kept as well.
			if (tfPlana.compareTo(BigDecimal.ZERO) != 0){
				tarifasConDescuento.add(tfPlana.subtract(descuento).stripTrailingZeros());
			} else {
				tarifasConDescuento.add(tfPlana);
			}
		}//Fin ciclo agregar con descuentos

		return tarifasConDescuento;
	}

	/**
	 * Obtiene el Porcentaje de descuento que debe aplicarse al aporte Fosyga
	 * para calcular el descuento sobre la Cotizacion en Salud.
	 * 
	 * @param codDepto
	 *            Codigo DANE del departamento del aportante.
	 * @param periodoSalud
	 *            Periodo de salud de la planilla.
	 * @param fecRegistroMercantil
	 *            Fecha de registro mercantil del aportante.
	 * @return El porcentaje de descuento correspondiente.
	 * @throws ApplicationException
	 */
	public BigDecimal consultarPorcentajeDescuentoFosygaApteD(String codDepto,
			Calendar periodoSalud, Calendar fecRegistroMercantil)
			throws ApplicationException {
		CfgTarifasCoherence cfgTarifas = new CfgTarifasCoherence();
		// Determinar el numero de Meses que los aportantes llevan de existencia
		Integer mesesExistencia = CalendarUtil.calcularNumeroMeses(
				fecRegistroMercantil, periodoSalud);
		// Para efectos de utilizar la misma parametrizacion se revierte en 1
		// para determinar el rango puesto que en la configuracion cuando un
		// aportante tiene 12 meses ya se toma como primer año por lo cual lo
		// reducimos a 11 para efectos de consultar el rango.
		mesesExistencia = mesesExistencia - 1;
		logger.debug("<<descuentosApteD>> "
				+ "consultarPorcentajeDescuentoFosygaApteD() -> mesesExistencia="
				+ mesesExistencia);
		return cfgTarifas
				.consultarDescuentoLey1429PorDeptoYExistencia(
						codDepto, mesesExistencia,
						ComponenteLiquidacionDescuentoType.PORCENTAJE_FOSYGA);
	}

	// -------------------------------------------------------------------------
	// - Descuentos Ley 1429 por APORTANTE - SLN
	// -------------------------------------------------------------------------

	public Collection<BigDecimal> obtenerTarifasDescuentosSLNApteD(
			Collection<BigDecimal> tarifasSinDescuento, String codDepto,
			Calendar periodoSalud, Calendar fecRegistroMercantil)
			throws ApplicationException {
		ConfiguracionGeneralConsultaCoherence cfgConsulta = new ConfiguracionGeneralConsultaCoherence();
		CfgTarifasCoherence cfgTarifas = new CfgTarifasCoherence();
		// 1. Determinar el numero de Meses que los aportantes llevan de
		// exitencia
		Integer mesesExistencia = CalendarUtil.calcularNumeroMeses(
				fecRegistroMercantil, periodoSalud);
		// 2. Para efectos de utilizar la misma parametrizacion se revierte en 1
		// para determinar el rango puesto que en la configuracion cuando un
		// aportante tiene 12 meses ya se toma como primer año por lo cual lo
		// reducimos a 11 para efectos de consultar el rango.
		mesesExistencia = mesesExistencia - 1;

		// 3. Obtener el Porcentaje de descuento aplicar a la tarifa SLN de
		// acuerdo a la ubicacion del aportante.
		BigDecimal porcDescuentoSLN = cfgTarifas
				.consultarDescuentoLey1429PorDeptoYExistencia(
						codDepto, mesesExistencia,
						ComponenteLiquidacionDescuentoType.TARIFA_SLN);
		Collection<BigDecimal> tarifasConDescuento = null;

		// 4. Consultar la tarifa actual de aporte a Fosyga para el periodo de
		// salud dado
		ParametroDTO parametroPorcFosyga = cfgConsulta
				.consultarParametro(ParametrosType.PORC_APORTE_FOSYGA
						.getIdSoiParametro(), periodoSalud);
		BigDecimal porcAporteFosyga = parametroPorcFosyga.getValorNumerico()
				.divide(BigDecimal.valueOf(100))
				.setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();

		// 5. Ahora calculamos el descuento a aplicar sobre la tarifa obtenida
		// del repositorio coherente
		BigDecimal descuento = porcAporteFosyga
				.multiply(porcDescuentoSLN).setScale(5,
						BigDecimal.ROUND_HALF_UP).stripTrailingZeros();

		// 6. Aplicar el descuento sobre cada una de las tarifas recibidas y
		// crear la nueva lista de tarifas con los descuentos calculados
		tarifasConDescuento = new ArrayList<BigDecimal>(tarifasSinDescuento
				.size());
		// Zero tarifas are kept without discount.
		for (BigDecimal tfPlana : tarifasSinDescuento) {
			if (tfPlana.compareTo(BigDecimal.ZERO) != 0) {
				tarifasConDescuento.add(
						tfPlana.subtract(descuento).stripTrailingZeros());
			} else {
				tarifasConDescuento.add(tfPlana);
			}
		}

		return tarifasConDescuento;
	}

	/**
	 * Obtiene las tarifas de parafiscales con descuentos para una planilla del
	 * tipo D (CLASED). Las cuales poseen descuentos para Sena, CCF e ICBF
	 * 
	 * @param tarifasSinDescuento
	 *            Las tarifas de donde se realizaran los descuentos.
	 * @param subsistema
	 *            El subsistema para el cual se requiere aplicar el descuento.
	 * @param codDepto
	 *            Codigo DANE del departamento del aportante.
	 * @param periodoOtrosSubs
	 *            Período de otros subsistemas de la planilla.
	 * @param fecRegistroMercantil
	 *            Fecha de registro mercantil del aportante.
	 * @return Colección de tarifas con los descuentos aplicados. Si el
	 *         porcentaje de descuento es cero se retorna la misma colección.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> obtenerTarifasDescuentoParafiscalesApteD(
			Collection<BigDecimal> tarifasSinDescuento,
			TipoSubSistemasType subsistema, String codDepto,
			Calendar periodoOtrosSubs, Calendar fecRegistroMercantil)
			throws ApplicationException {

		// 1. Obtener el Porcentaje de descuento aplicar a la tarifa del
		// parafiscal de acuerdo a la ubicacion del aportante.
		BigDecimal porcDescuento = consultarPorcentajeDescuentoParafiscalesApteD(
				subsistema, codDepto, periodoOtrosSubs, fecRegistroMercantil);

		// 2. Aplicar el descuento sobre cada una de las tarifas recibidas y
		// crear la nueva lista de tarifas con los descuentos calculados
		return aplicarDescuentoATarifa(tarifasSinDescuento, porcDescuento);
	}

	/**
	 * Obtiene el Porcentaje de descuento adicional (ley 1429) que debe
	 * aplicarse a la tarifa de parafiscales.
	 * 
	 * @param subsistema
	 *            El subsistema para el cual se requiere aplicar el descuento.
	 * @param codDepto
	 *            Codigo DANE del departamento del aportante.
	 * @param periodoOtrosSubs
	 *            Período de otros subsistemas de la planilla.
	 * @param fecRegistroMercantil
	 *            Fecha de registro mercantil del aportante.
	 * @return
	 * @throws ApplicationException
	 */
	public BigDecimal consultarPorcentajeDescuentoParafiscalesApteD(
			TipoSubSistemasType subsistema, String codDepto,
			Calendar periodoOtrosSubs, Calendar fecRegistroMercantil)
			throws ApplicationException {
		CfgTarifasCoherence cfgTarifas = new CfgTarifasCoherence();
		ComponenteLiquidacionDescuentoType itemDescuento = null;

		// 1. Según el parafiscal, determinar el componente de descuento.
		switch (subsistema) {
		case SUBSISTEMA_CCF:
			itemDescuento = ComponenteLiquidacionDescuentoType.TARIFA_CCF;
			break;

		case SUBSISTEMA_ICBF:
			itemDescuento = ComponenteLiquidacionDescuentoType.TARIFA_ICBF;
			break;

		case SUBSISTEMA_SENA:
			itemDescuento = ComponenteLiquidacionDescuentoType.TARIFA_SENA;
			break;

		default:
			throw new SystemException(
					"Subsistema solicitado no acepta descuentos");
		}

		// 2. Determinar el numero de Meses que los aportantes llevan de
		// exitencia
		Integer mesesExistencia = CalendarUtil.calcularNumeroMeses(
				fecRegistroMercantil, periodoOtrosSubs);

		// 3. Para efectos de utilizar la misma parametrizacion se revierte en 1
		// para determinar el rango puesto que en la configuracion cuando un
		// aportante tiene 12 meses ya se toma como primer año por lo cual lo
		// reducimos a 11 para efectos de consultar el rango.
		mesesExistencia = mesesExistencia - 1;
		logger.debug("<<descuentosApteD>> "
				+ "consultarPorcentajeDescuentoParafiscalesApteD() -> mesesExistencia="
				+ mesesExistencia);

		return cfgTarifas.consultarDescuentoLey1429PorDeptoYExistencia(
				codDepto, mesesExistencia, itemDescuento);
	}

	/**
	 * Obtiene las tarifas de SENA con o sin ESAP si la planilla es aplica la
	 * información de numero de años de existencia la empresa para calcular el
	 * valor y tambien la regla de MyPyme del aportante .
	 * 
	 * @param aplicaESAP
	 *            Indica si aplica o no a ESAP
	 * @param planillaApte
	 *            Datos de la planilla (para calcular si aplica descuentos).
	 * @param czteAplicaLey590 indica si el cotizante aplica ley 590
	 * @return una colección con las tarifas de SENA que aplican
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasSENA(boolean aplicaESAP, 
			PlanillaAportanteDTO planillaApte, boolean czteAplicaLey590)
			throws ApplicationException {

		// claseAportante can be null for an unknown id, and the equals call on it would then throw
		// NullPointerException.
		TipoClaseAportanteType claseAportante = TipoClaseAportanteType.getTipoClaseAportanteTypeXId(
				planillaApte.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante());
		Integer numAnosExistencia = planillaApte.getNumeroAnosExistenciaEmpresa();
		String codDepto = planillaApte.getInformacionAportantePlanillaDTO().getCodDepartamentoAportante(); 
		Calendar periodoNoSalud = planillaApte.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
		boolean aplicaDctoApteDXCzte = false;
		// Se verifica si aplica descuento por ley 1429 dependiendo del tipo
		// de cotizante
		if (claseAportante.equals(TipoClaseAportanteType.CLASED)) {
			// tpCotizante is assigned by setCotizante or the salud lookup. Before any
			// call to either on this instance it is null and no type matches, so the Ley 1429
			// discount is not applied.
			aplicaDctoApteDXCzte = descuentoApteDXCzte(true, tpCotizante);
		} 
		
		ConfiguracionGeneralConsultaCoherence mngrGen = 
			new ConfiguracionGeneralConsultaCoherence(); 
		ParametroDTO valor = null;
		// Se consultan si se utilizan o no ESAP para el calculo de tfa SENA
		if (aplicaESAP) {
			valor = mngrGen.consultarParametro(
					ParametrosType.TFA_SENA_CON_ESAP.getIdSoiParametro(),
					periodoNoSalud);
		} else {
			valor = mngrGen.consultarParametro(
					ParametrosType.TFA_SENA_SIN_ESAP.getIdSoiParametro(),
					periodoNoSalud);
		}
		Collection<BigDecimal> tarifasSENA = new ArrayList<BigDecimal>(2);
		tarifasSENA.add(valor.getValorNumerico());

		// Se aplica el Descuento si aplica para CPYME
		if (claseAportante.equals(TipoClaseAportanteType.CPYME) && czteAplicaLey590) {
			tarifasSENA = this.obtenerTarifaDescuentoParafiscales(tarifasSENA,
					numAnosExistencia, periodoNoSalud, 
					planillaApte.isUsuarioAceptaDescuentoPymes(), czteAplicaLey590);
			
		}// Fin empresa MyPyme 
		
		// Se aplica el Descuento por Ley 1429 si aplica
		else if (claseAportante.equals(TipoClaseAportanteType.CLASED) && aplicaDctoApteDXCzte) {
			tarifasSENA = this.obtenerTarifasDescuentoParafiscalesApteD(tarifasSENA,
					TipoSubSistemasType.SUBSISTEMA_SENA, codDepto, 
					planillaApte.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(),
					planillaApte.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil());
		}//Fin descuento ley 1429 
		
		return tarifasSENA;
	}

	/**
	 * Obtiene las tarifas de ICBF la información de numero de años de exitencia
	 * la empresa para calcular el valor y tambien la regla de MyPyme del
	 * aportante.
	 * 
	 * @param planillaApte
	 *            Datos de la planilla (para calcular si aplica descuentos).
	 * @param czteAplicaLey590 indica si el cotizante aplica ley 590
	 * @return una colección con las tarifas de ICBF.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasICBF(
			PlanillaAportanteDTO planillaApte, boolean czteAplicaLey590)
			throws ApplicationException {

		TipoClaseAportanteType claseAportante = TipoClaseAportanteType
				.getTipoClaseAportanteTypeXId(planillaApte
						.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante());
		boolean aplicaDctoApteDXCzte = false;
		//Se verifica si el aportate aplica descuento por ley 1429 dependiendo del tipo de cotizante
		if (claseAportante.equals(TipoClaseAportanteType.CLASED)) {
			aplicaDctoApteDXCzte = descuentoApteDXCzte(true, tpCotizante);
		}
		Integer numAnosExistencia = planillaApte
				.getNumeroAnosExistenciaEmpresa();
		String codDepto = planillaApte.getInformacionAportantePlanillaDTO()
				.getCodDepartamentoAportante();
		Calendar periodoNoSalud = planillaApte.getPeriodoLiquidacionNoSalud()
				.getPeriodoCalendar();
		ConsultaTarifasLiquidacionMngr consultaTarifasMngr = 
			new ConsultaTarifasLiquidacionMngr();
		ConfiguracionGeneralConsultaCoherence mngrGen = 
			new ConfiguracionGeneralConsultaCoherence();
		Collection<ParametroDTO> valor = mngrGen.consultarParametros(
				ParametrosType.TFA_ICBF.getIdSoiParametro(), periodoNoSalud);
		Collection<BigDecimal> tarifasICBF = new ArrayList<BigDecimal>(2);
		for(ParametroDTO param : valor){
			tarifasICBF.add(param.getValorNumerico());	
		}
		// Here acceptance is checked before the call as well, which does not change the result.
		if (claseAportante.equals(TipoClaseAportanteType.CPYME) && planillaApte.isUsuarioAceptaDescuentoPymes() && czteAplicaLey590) {
			tarifasICBF = consultaTarifasMngr
					.obtenerTarifaDescuentoParafiscales(tarifasICBF,
							numAnosExistencia, periodoNoSalud, 
							planillaApte.isUsuarioAceptaDescuentoPymes(), czteAplicaLey590);
		}// Fin MyPyme 
		else if (claseAportante.equals(TipoClaseAportanteType.CLASED) && aplicaDctoApteDXCzte) {
			tarifasICBF = consultaTarifasMngr.obtenerTarifasDescuentoParafiscalesApteD(
					tarifasICBF, TipoSubSistemasType.SUBSISTEMA_ICBF, codDepto, 
					planillaApte.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(),
					planillaApte.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil());
		}//Fin descuento ley 1429 

		return tarifasICBF;
	}

	/**
	 * Obtiene las tarifas de CCF la información de numero de años de exitencia
	 * la empresa para calcular el valor y tambien la regla de MyPyme del
	 * aportante.
	 * 
	 * @param datosBasicos
	 *            Datos basicos del cotizante de la planilla.
	 * @param planillaApte
	 *            Datos de la planilla (para calcular si aplica descuentos).
	 * @param czteAplicaLey590 true si el cotizante aplica ley 590, false en caso contrario
	 * @return una colección la tarifa CCF.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasCCF(
			DatosBasicosCotizanteVO datosBasicos,
			PlanillaAportanteDTO planillaApte, boolean czteAplicaLey590)
			throws ApplicationException {
		TipoClaseAportanteType claseAportante = TipoClaseAportanteType
				.getTipoClaseAportanteTypeXId(planillaApte
						.getInformacionAportantePlanillaDTO()
						.getIdSoiClaseAportante());
		boolean aplicaDctoApteDXCzte = false;
		//Se verifica si el aportate aplica descuento por ley 1429 dependiendo del tipo de cotizante
		if (claseAportante.equals(TipoClaseAportanteType.CLASED)) {
			aplicaDctoApteDXCzte = descuentoApteDXCzte(true, tpCotizante);
		}
		ConsultaTarifasLiquidacionMngr consultaTarifasMngr = 
			new ConsultaTarifasLiquidacionMngr();
		Integer numAnosExistencia = planillaApte
								.getNumeroAnosExistenciaEmpresa();
		String codDepto = planillaApte.getInformacionAportantePlanillaDTO()
								.getCodDepartamentoAportante();
		Calendar periodoNoSalud = planillaApte.getPeriodoLiquidacionNoSalud()
								.getPeriodoCalendar();
		ConfiguracionGeneralConsultaCoherence mngrGen = 
			new ConfiguracionGeneralConsultaCoherence();
		Collection<ParametroDTO> valor = null;
		
		// Determinar la tarifa a partir del tipo de cotizante
		if(datosBasicos.getIdTipoCotizante().equals(
				TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante())
				|| datosBasicos.getIdTipoCotizante().equals(
     				TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante())
				|| datosBasicos.getIdTipoCotizante().equals(
	     			TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante())
				|| datosBasicos.getIdTipoCotizante().equals(
	     			TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante())) {

			valor = mngrGen.consultarParametros(
					ParametrosType.TFA_CCF_TC_03.getIdSoiParametro(), periodoNoSalud);
			
		} else if(datosBasicos.getIdTipoCotizante().equals(
				TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante())
				|| datosBasicos.getIdTipoCotizante().equals(
	     				TipoCotizanteType.TC_4_MADRE_SUSTITUTA.getIdTpCotizante())) {
			
			valor = mngrGen.consultarParametros(
					ParametrosType.TFA_CCF_TC_16.getIdSoiParametro(), periodoNoSalud);

		} else {
			valor = mngrGen.consultarParametros(
					ParametrosType.TFA_CCF_GENERAL.getIdSoiParametro(), periodoNoSalud);
		}
		Collection<BigDecimal> tarifasCCF = new ArrayList<BigDecimal>(2);
		for(ParametroDTO param : valor){
			tarifasCCF.add(param.getValorNumerico());	
		}
		
		if (claseAportante.equals(TipoClaseAportanteType.CPYME) && czteAplicaLey590) {
			tarifasCCF = consultaTarifasMngr
					.obtenerTarifaDescuentoParafiscales(tarifasCCF,
							numAnosExistencia, periodoNoSalud, 
							planillaApte.isUsuarioAceptaDescuentoPymes(), 
							czteAplicaLey590);
			
		}// Fin MyPyme 
		
		else if (claseAportante.equals(TipoClaseAportanteType.CLASED) 
				&& aplicaDctoApteDXCzte) {
			tarifasCCF = consultaTarifasMngr.obtenerTarifasDescuentoParafiscalesApteD(
					tarifasCCF, TipoSubSistemasType.SUBSISTEMA_CCF, codDepto, 
					planillaApte.getPeriodoLiquidacionNoSalud().getPeriodoCalendar(), 
					planillaApte.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil());
		}//Fin descuento ley 1429 
	
		return tarifasCCF;
	}

	/**
	 * Consulta la tarifa ESAP parametrizada para el periodo especificado.
	 * 
	 * @param periodo
	 *            Periodo para el cual se requieren las tarifas de ESAP
	 * @return La colección con la tarifa de ESAP correspondiente.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasESAP(Calendar periodo)
			throws ApplicationException {
		ConfiguracionGeneralConsultaCoherence mngrParam = new ConfiguracionGeneralConsultaCoherence();
		ParametroDTO tarifa = mngrParam.consultarParametro(
				ParametrosType.TFA_ESAP.getIdSoiParametro(), periodo);
		Collection<BigDecimal> tarifasESAP = new ArrayList<BigDecimal>(1);
		tarifasESAP.add(tarifa.getValorNumerico());
		return tarifasESAP;
	}

	/**
	 * Consulta la tarifa MINEDU parametrizada para el periodo especificado.
	 * 
	 * @param periodo
	 *            Periodo para el cual se requieren las tarifas de MINEDU
	 * @return La colección con la tarifa de MINEDU correspondiente.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasMINEDU(Calendar periodo)
			throws ApplicationException {
		ConfiguracionGeneralConsultaCoherence mngrParam = new ConfiguracionGeneralConsultaCoherence();
		ParametroDTO tarifa = mngrParam.consultarParametro(
				ParametrosType.TFA_MINEDU.getIdSoiParametro(), periodo);
		Collection<BigDecimal> tarifasMINEDU = new ArrayList<BigDecimal>(1);
		tarifasMINEDU.add(tarifa.getValorNumerico());
		return tarifasMINEDU;
	}

	// -------------------------------------------------------------------------
	// - FSP
	// -------------------------------------------------------------------------
	/**
	 * Consulta la tarifa del FSP para un valor de IBC pension y el SMMLV
	 * vigente en la fecha dada.
	 * 
	 * @param subsistema
	 *            El subsistema de donde se desea consultar la tarifa (F_SUBSIS o
	 *            F_SOLIRAD)
	 * @param ibcPension
	 *            El IBC pension del cotizante.
	 * @param fechaPlanilla
	 *            La fecha de la planilla (dentro de este flujo).
	 * @return El collection con la tarifa del subsistema solicitado, o vacio
	 *         si no se encontro tarifa.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasFSP(
			TipoSubSistemasType subsistema, BigDecimal ibcPension,
			Calendar fechaPlanilla) throws ApplicationException {
		PlanillaConsultaCoherence mngr = new PlanillaConsultaCoherence();
		ConfiguracionGeneralConsultaCoherence confGral = new ConfiguracionGeneralConsultaCoherence();
		BigDecimal SMMLVGeneral = confGral
				.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(),
						fechaPlanilla).getValorNumerico();
		FspTarifaDTO fspTarifaDTO = new FspTarifaDTO();
		fspTarifaDTO.setVigente(1);
		fspTarifaDTO.setFechaInicioVigencia(fechaPlanilla);
		fspTarifaDTO.setIbcPension(ibcPension);

		FspTarifaDTO tarifa = mngr.consultarFspTarifa(fspTarifaDTO,
				SMMLVGeneral);
		Collection<BigDecimal> tarifas = new ArrayList<BigDecimal>();
		// If no rate is found for the IBC, an empty list is returned. An unsupported subsystem
		// only throws when a rate was found.
		if (tarifa != null) {
			tarifas = new ArrayList<BigDecimal>(1);
			switch (subsistema) {
			case SUBSISTEMA_SOLIDARIDAD:
				tarifas.add(tarifa.getTarifaSolidaridad());
				break;
			case SUBSISTEMA_SUBSISTENCIA:
				tarifas.add(tarifa.getTarifaSubsistencia());
				break;
			default:
				throw new SystemException(
						"Subsistema no permitido para consulta de tarifas FSP");
			}
		}
		return tarifas;
	}

	/**
	 * Consulta todas las tarifas vigentes del FSP en una fecha dada para el
	 * subsistema indicado.
	 * 
	 * @param subsistema
	 *            El subsistema de donde se desea consultar la tarifa (F_SUBSIS o
	 *            F_SOLIDARIDAD)
	 * @param fechaPlanilla
	 *            La fecha de la planilla (dentro de este flujo).
	 * @return El collection ordenado con las tarifas distintas del subsistema.
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasFSP(
			TipoSubSistemasType subsistema, Calendar fechaPlanilla)
			throws ApplicationException {
		PlanillaConsultaCoherence mngr = new PlanillaConsultaCoherence();
		FspTarifaDTO fspTarifaDTO = new FspTarifaDTO();
		fspTarifaDTO.setVigente(1);
		fspTarifaDTO.setFechaInicioVigencia(fechaPlanilla);

		Collection<FspTarifaDTO> tarifasDTO = mngr
				.consultarFspTarifas(fspTarifaDTO);
		// The HashSet removes repeated rates and lets in at most one null. A null entry makes the
		// later sort throw.
		Collection<BigDecimal> tarifasSet = new HashSet<BigDecimal>();
		for (FspTarifaDTO tarifa : tarifasDTO) {
			if (tarifa != null) {
				switch (subsistema) {
				case SUBSISTEMA_SOLIDARIDAD:
					tarifasSet.add(tarifa.getTarifaSolidaridad());
					break;
				case SUBSISTEMA_SUBSISTENCIA:
					tarifasSet.add(tarifa.getTarifaSubsistencia());
					break;
				default:
					throw new SystemException(
							"Subsistema no permitido para consulta de tarifas FSP");
				}
			}
		}
		Collection<BigDecimal> tarifas = new ArrayList<BigDecimal>();
		tarifas.addAll(tarifasSet);
		//Ordenar colección
		Collections.sort((ArrayList)tarifas);
		
		return tarifas;
	}

	// -------------------------------------------------------------------------
	// - Utilidades internas
	// -------------------------------------------------------------------------
	/**
	 * Aplica el Descuento para la Cotizacion en salud de <b>acuerdo</b> a los
	 * tipos de Planillas.
	 * 
	 * @param tarifasSinDescuento
	 *            La tarifa sobre la cual se realizara el descuento.
	 * @param porcentajeDescuento
	 *            El valor del porcentaje de descuentro a aplicar.
	 * @return Collection de Bigdecimal con las tarifas con descuento. No se
	 *         garantizá que la colección mantega el mismo orden que la lista de
	 *         tarifas sin descuento entregada por parametro.
	 */
	private Collection<BigDecimal> aplicarDescuentoATarifa(
			Collection<BigDecimal> tarifasSinDescuento,
			BigDecimal porcentajeDescuento) {

		// equals on BigDecimal compares scale as well as value, so a zero stored as 0.00 does not
		// take this shortcut. It goes through the loop instead, where multiplying by 1 gives the
		// same values.
		if (porcentajeDescuento.equals(BigDecimal.ZERO)) {
			return tarifasSinDescuento;
		}

		Collection<BigDecimal> tarifasConDescuento = new ArrayList<BigDecimal>(
				tarifasSinDescuento.size());
		BigDecimal tarifaConDescuento = null;

		for (BigDecimal tarifaPlana : tarifasSinDescuento) {
			// When the discount is 100%, a single zero is added and the loop stops. The result
			// then has one element no matter how many tarifas came in, so the order and size of
			// the input are not kept.
			if (porcentajeDescuento.equals(BigDecimal.ONE)) { // No se realiza
																// aporte por el
																// 100%
				tarifasConDescuento.add(BigDecimal.ZERO);
				break;
			} else {
				// Se limita el resultado a 5 decimales para no superar la
				// precisión aceptada para el tipo decimal en la base.
				tarifaConDescuento = tarifaPlana
						.multiply(
								BigDecimal.ONE.subtract(porcentajeDescuento))
						.setScale(5, BigDecimal.ROUND_HALF_UP)
						.stripTrailingZeros();
				tarifasConDescuento.add(tarifaConDescuento);
			}
		}

		return tarifasConDescuento;
	}
	
	/**
	 * Consulta las tarifas especiales para las admin por pension y pension SNL
	 * 
	 * @param esCotizanteSLN
	 * @return Collection<BigDecimal>
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasEspeciales(boolean esCotizanteSLN) 
			throws ApplicationException {
		String propiedadKey = null;
		
		if(esCotizanteSLN) {
			propiedadKey = "tarifas.especiales.sln";
		}else {
			propiedadKey = "tarifas.especiales.dl";
		}
		
		PlaPropertiesConfiguration plaConfig = PlaPropertiesConfiguration.getInstance();
		String valorPropiedad = plaConfig.getValorPropiedad(propiedadKey);
		Collection<BigDecimal> listadoTarifas = new ArrayList<BigDecimal>();
		
		if (valorPropiedad == null) {
			throw new SystemException("No se ha creado la configuracion de tarifas especiales en el pla-config.properties: " 
					+ propiedadKey);
		}
		
		// SE CONVIERTEN EN lISTA
		String[] lista = valorPropiedad.split(";");
		for(String str : lista){
			listadoTarifas.add(new BigDecimal(str));
		}//Fin creación listado de tarifas

		return listadoTarifas;
	}
	
	/**
	 * Metodo para consultar las admin que tienen administradoras tarifas especiales
	 * 
	 * @return
	 * @throws ApplicationException
	 */
	public Collection<String> consultarAdminTarifasEspeciales() 
			throws ApplicationException {
		String propiedadKey = "admin.tarifas.especiales";				
		
		PlaPropertiesConfiguration plaConfig = PlaPropertiesConfiguration.getInstance();
		String valorPropiedad = plaConfig.getValorPropiedad(propiedadKey);
		Collection<String> listadoAdmin = new ArrayList<String>();
		
		if (valorPropiedad == null) {
			throw new SystemException("No se ha creado la configuracion de administradoras con tarifas especiales en el pla-config.properties: " 
					+ propiedadKey);
		}
		
		// SE CONVIERTEN EN lISTA
		String[] lista = valorPropiedad.split(";");
		// Codes are kept exactly as written; spaces around a ';' make contains fail in
		// aplicaTarifasEspecialesAdmin.
		for(String str : lista){
			listadoAdmin.add(str);
		}//Fin creación listado de administradoras

		return listadoAdmin;
	}
	
	
	/**
	 * Returns true only when every condition holds: cotizante and planilla are non-null, the
	 * cotizante type is TC_1, an admin list and an administradora were resolved, the admin code is
	 * in the list, and the planilla normativity contains TARIFAS_ESPECIALES_COLPENSIONES. A null
	 * listadoAdmins is loaded from the property, and a null administradoraSel is looked up by
	 * idAdministradora; if that id is also null the result is false.
	 */
	public boolean aplicaTarifasEspecialesAdmin(
			PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla,
			Collection<String> listadoAdmins, AdministradoraVO administradoraSel, 
			Integer idAdministradora) throws ApplicationException{
		Collection<String> listadoAdmin = listadoAdmins;
		
		/*Si no viene la colección con todas las administradoras que aplican se llama al 
		* mentodo que las consulta*/
		if(listadoAdmins == null) {
			ConsultaTarifasLiquidacionMngr consultaTarifasMngr = 
				new ConsultaTarifasLiquidacionMngr();
			listadoAdmin = consultaTarifasMngr.consultarAdminTarifasEspeciales();
		}
		
		AdministradoraVO administradoraVO = null;
		
		/*Si no viene la administradora seleccionada se consulta la administradora seleccionada
		 * por el cotizante de lo contrario se setea la misma*/
		if(administradoraSel == null){
			CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();
			
			if (idAdministradora != null) {
				administradoraVO = cfgAdministradorasCoherence.
					consultarAdministradoraXId(idAdministradora);
			}
		}else{
			administradoraVO = administradoraSel;
		}
		
		/* Valida si el cotizante es de tipo 1, la administradora del cotizante se encuentra en el listado
		 * de administradora que aplican para las tarifas especiales y la normativa de la planilla aplica*/
		return cotizante != null && planilla != null
				&& cotizante.getIdTipoCotizante().equals(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante())
				&& listadoAdmin != null && administradoraVO != null
				&& listadoAdmin.contains(administradoraVO.getCodAdministradora())
				&& planilla.getNormatividad() != null
				&& planilla.getNormatividad().containsKey(NormatividadType.TARIFAS_ESPECIALES_COLPENSIONES);
		
	}
	
	public boolean aplicaTarifasEspecialesAdmin(
			PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla,
			Integer idAdministradora) throws ApplicationException{
		return this.aplicaTarifasEspecialesAdmin(cotizante, planilla, null, null, idAdministradora);
		
	}
	
	private Collection<BigDecimal> aplicarTarifasPensionSLNNEC282(){
		ArrayList<BigDecimal> salida = new ArrayList<BigDecimal>();
		
		String tarifasProperties = null;
		
		tarifasProperties = PlaPropertiesConfiguration.getInstance()
			.getValorPropiedad("nec282.tarifaPensionSLN.naturaleza.publica");
		
		// A missing property gives an empty list, unlike the other property readers, which throw.
		if(tarifasProperties != null) {
			String[] tarifasArray = tarifasProperties.split(";");
			salida = new ArrayList<BigDecimal>();
			
			for(String tarifaItem : tarifasArray) {			
				salida.add(new BigDecimal(tarifaItem));		
			}//Fin crear lista de tarifas
			
		}	
		return salida;

	}
	
}//Fin ConsultaTarifasLiquidacionMngr
