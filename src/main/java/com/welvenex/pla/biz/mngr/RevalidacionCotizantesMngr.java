/*
 * Re-runs the business rules over every cotizante of a planilla and, when any rule fails, writes
 * the collected errors into an XLS built from a template and returns its path, or null when
 * nothing failed. revalidarCotizantesPlanilla first derives planilla-wide data: company type,
 * SMMLV, the NEC270 and NEC272 switches, the cotizantesLey1429 list and the distinct-cotizante
 * set. It then checks each cotizante in one pass and sends every failure through
 * agregarResultadosValidarSiContinuar into a map keyed by cotizante. generarExcelErrores turns
 * that map into sheet rows with the header and row writers and getErrorText. With
 * terminarAlPrimerError set, several checks throw instead and no file is written.
 */
package com.welvenex.pla.biz.mngr;

import com.welvenex.apt.biz.dao.OracleAportanteDAO;
import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.model.TipoIdentificacionVO;
import com.welvenex.cfg.biz.roe.OracleTpCotizanteROE;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.cfg.biz.validator.GeneralValidador;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.RespuestaValidacionVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.reglas.NSOIRNPlanillaTipoABiz;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteSlnComDTO;
import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionBduaDTO;
import com.welvenex.pla.biz.type.FormaElaboracionType;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.welvenex.pla.biz.validator.SubSistemaAbstractValidator;
import com.welvenex.pla.biz.validator.SubSistemaValidatorFactory;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.common.random.JCEGeneradorAleatorio;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.ExceptionMessage;
import com.raltetix.exception.SystemException;
import com.raltetix.exception.factory.ExceptionManagerFactory;
import com.raltetix.exception.manager.ExceptionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Keeps no per-call state in fields; the connection lives in CommonMngr, and each call builds its
 * own managers, validators and result map, so one instance can revalidate several planillas in
 * turn.
 */
public class RevalidacionCotizantesMngr extends CommonMngr{

	/**
	 * Shared by all instances; it receives unexpected subsystem failures, the stack of every
	 * exception written to the XLS, and the rejected NEC272 names at debug level.
	 */
	private static Logger logger = Logger.getLogger(RevalidacionCotizantesMngr.class);
	
	/**
	 * The connection is handed to CommonMngr and read back with getConnection for the aportante
	 * DAO, the planilla and BDUA managers and the cotizante-type lookup.
	 */
	public RevalidacionCotizantesMngr(Connection conn) {
		super(conn);
	}

	/**
	 * Este metodo re-valida los cotizantes de una planilla, devuelve una ruta con la ubicacion del archivo XLS de errores.
	 * @param plaApteDto datos de la planilla.
	 * @param cotizantes los cotizantes de la planilla, si es null hara una consulta nueva a la planilla
	 * @return la ruta del archivo XLS de errores. Si no devuelve nada quiere decir que no hubo errores de re-validacion.
	 * @throws ApplicationException 
	 */
	public String revalidarCotizantesPlanilla(PlanillaAportanteDTO plaApteDto, Collection<PlanillaCotizanteDTO> cotizantes) throws ApplicationException{
		// Collect-all mode: false means every failure is recorded and reported through the XLS
		// instead of stopping at the first one.
		return revalidarCotizantesPlanilla(plaApteDto, cotizantes, false);
	}
	
	/**
	 * Este metodo re-valida los cotizantes de una planilla, devuelve una ruta con la ubicacion del archivo XLS de errores.
	 * @param plaApteDto datos de la planilla.
	 * @param cotizantes los cotizantes de la planilla, si es null hara una consulta nueva a la planilla
	 * @param terminarAlPrimerError si es true se lanza la excepcion al primer error encontrado
	 * @return la ruta del archivo XLS de errores. Si no devuelve nada quiere decir que no hubo errores de re-validacion.
	 * @throws ApplicationException 
	 */
	public String revalidarCotizantesPlanilla(PlanillaAportanteDTO plaApteDto, Collection<PlanillaCotizanteDTO> cotizantes, boolean terminarAlPrimerError) throws ApplicationException{
		//variables para almacenar el resultado
		String rutaXlsErrores = null;
		//datos comunes a todos los cotizantes
		AdministracionPlanillasMngr admPlanillasMngr = null;
		// Reassigned for each subsystem in the per-cotizante loops; the factory supplies one
		// validator per TipoSubSistemasType value.
		SubSistemaAbstractValidator validator = null;
		// These three responses hold the obligation, tariff and validity/administrator results of
		// the current subsystem and are overwritten on every iteration.
		RespuestaValidacionVO respuestaValidacionOblg = null;
		RespuestaValidacionVO respuestaValidacionTarifas = null;
		RespuestaValidacionVO respuestaValidacionVigenciaAdmin = null;
		LiquidacionCotizanteMngr liqCzteMngr = null;
		// Either the caller's list or the one read from the planilla; after
		// colocarSMMLVaCotizantes its elements carry the SMMLV of the non-health period.
		Collection<PlanillaCotizanteDTO> cotizantesEnPlanilla = null;
		// Indica si continua revalidando a pesar de haber obtenido errores
		boolean continuarValidando = true;
		// Both flags persist across the whole loop: the first turns true once a TC57 cotizante is
		// seen, the second once any other type is seen, and both true means the planilla mixes
		// TC57 with other types.
		boolean isContieneCzte57 = false;
		boolean isNoContieneCzte57 = false;
		//datos especificos de cada cotizante
		//Si se trata de una planilla N en cotizanteARevalidar queda la correccion
		//Para todos los demas tipos de planilla queda el planilla cotizante regular.
		PlanillaCotizanteDTO cotizanteARevalidar = null;
		// Validacion de tipo de cotizante, subtipo de cotizante, extranjeria
		AplicabilidadDTO aplicabilidadDTO = null;
		// Reused: it first holds the cotizante types allowed for this aportante and planilla, then
		// is replaced by the allowed subtypes when the type matched.
		Collection<AplicabilidadDTO> resultadoAplicabilidad = null;
		Collection<AplicabilidadDTO> resultadoAplicabilidadExtranjeria = null;
		
		//objeto para almacenar los errores por cotizante.
		HashMap<PlanillaCotizanteDTO, Collection<Throwable>> resultadoValidacion = new HashMap<PlanillaCotizanteDTO, Collection<Throwable>>();
		
		// Fills the company type from the aportante record when the planilla lacks it, because the
		// aplicabilidad query in the loop sends it as tipoEmpresaAplicabilidad; this changes the
		// caller's plaApteDto.
		if(plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa() == null)
		{
			OracleAportanteDAO aportanteDAO = new OracleAportanteDAO(super.getConnection());
			AportanteVO aportanteVO = new AportanteVO();
			aportanteVO.setIdSoiAportante(plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiAportante());
			// The aportante is looked up by primary key only, and the returned VO replaces the
			// probe object.
			aportanteVO = aportanteDAO.findByPk(aportanteVO);
			plaApteDto.getInformacionAportantePlanillaDTO().setIdSoiTpEmpresa(aportanteVO.getIdSoiTpEmpresa());
		}
		
		//se inicializa el mngr de calculo 
		liqCzteMngr = new LiquidacionCotizanteMngr();
		
		//si la lista de cotizantes es null, hago una consulta a la planilla
		cotizantesEnPlanilla = cotizantes;
		// A null argument means the cotizantes are read by planilla id; an empty, non-null list is
		// used as is, so no cotizante is checked and null is returned.
		if(cotizantes == null){
			admPlanillasMngr = new AdministracionPlanillasMngr(super.getConnection());
			cotizantesEnPlanilla = admPlanillasMngr.consultarCotizante(plaApteDto.getIdSoiPlanilla());
		}
		// One rules instance serves every cotizante for validarSTCRequiereCotizanteRegistrado,
		// validarTipoDocumentoCotizante, validarIbcAporteMadresCom and
		// validarIbcAportesCotizante51.
		NSOIRNCotizanteBiz nsoirnCotizanteBiz = new NSOIRNCotizanteBiz();
		
		// For planilla N each list element wraps an original (getCotizanteA) and a correction
		// (getCotizanteC); this flag makes the loop validate the correction and key its errors
		// under it.
		boolean esPlanillaN = plaApteDto.getIdSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla());
		boolean validarCfgAdicionalTpDocumentoCzte = false;
		
		//Cargar SMMLV del periodo de no salud para los cotizantes en la planilla.
		cotizantesEnPlanilla = colocarSMMLVaCotizantes(cotizantesEnPlanilla, plaApteDto);
		
		// Stays null unless the aportante is a natural person flagged isAportanteLey1607; the
		// later 9204 check repeats both conditions before calling size, so it only reads the set
		// when it was built.
		Collection<String> cotizantesNoRepNec256 = null; 

		if (TipoPersonaType.NATURAL.equals(plaApteDto.getInformacionAportantePlanillaDTO().getTipoPersona()) && 
				plaApteDto.isAportanteLey1607()) {
			
			cotizantesNoRepNec256 = new ArrayList<String>();
			
			// Collects distinct identities as type code plus number, so a cotizante reported on
			// several rows counts once; e.g. two rows with type code T and number 123 give the
			// single entry T123, size 1.
			for (PlanillaCotizanteDTO czte : cotizantesEnPlanilla) {
				if (!cotizantesNoRepNec256.contains(czte.getCodTipoIdentificacion() + czte.getNroIdentificacion())) {
					cotizantesNoRepNec256.add(czte.getCodTipoIdentificacion() + czte.getNroIdentificacion());
				} 
			}
		}
		
		
		// NEC270 applies only to class D aportantes whose planilla was built online from a paid
		// one (either EN_LINEA_A_PARTIR_DE_PAGADA form) and whose base planilla was paid strictly
		// before the FECHA_IMPL_NEC270 date; a null parameter date or base payment date leaves it
		// off.
		boolean aplicaRevalidacionNEC270 = false;
		Collection<Integer> cotizantesLey1429 = null;
		ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();
		
		if (plaApteDto != null && plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante().equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante()) &&
				plaApteDto.getFormaElaboracionPlanilla() != null &&
				(plaApteDto.getFormaElaboracionPlanilla().equals(FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA.getIdFormaElaboracion()) ||
				 plaApteDto.getFormaElaboracionPlanilla().equals(FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA_SA.getIdFormaElaboracion()))) {
		
			// Read once per call, not per cotizante; consultarParametro receives the parameter id
			// and no reference date.
			ParametroDTO paramNEC270 = configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.FECHA_IMPL_NEC270.getIdSoiParametro(), null);		
			
			if (paramNEC270.getValorFecha() != null && plaApteDto.getFechaPagoPlanillaBase() != null) {
				if (plaApteDto.getFechaPagoPlanillaBase().compareTo(paramNEC270.getValorFecha()) < 0) {
					
					OracleTpCotizanteROE oracleTpCotizanteROE = new OracleTpCotizanteROE(super.getConnection());
					// The allowed cotizante type ids are loaded only when NEC270 applies;
					// otherwise the list stays null and the NEC270 check never runs.
					cotizantesLey1429 = oracleTpCotizanteROE.consultarCotizantesLey1429();

					aplicaRevalidacionNEC270 = true;
				}
			}
		}
		
		// NEC272 uses the same online-from-paid forms and a strictly earlier base payment date,
		// without the class D condition; a payment on the parameter date itself compares as 0 and
		// leaves it off.
		boolean aplicaRevalidacionNEC272 = false;
		
		if (plaApteDto != null && plaApteDto.getFormaElaboracionPlanilla() != null && 
			   (plaApteDto.getFormaElaboracionPlanilla().equals(FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA.getIdFormaElaboracion()) ||
					plaApteDto.getFormaElaboracionPlanilla().equals(FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA_SA.getIdFormaElaboracion()))) {
			
			ParametroDTO paramNEC272 = configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.FECHA_IMPL_NEC272.getIdSoiParametro(), null);		
			
			if (paramNEC272.getValorFecha() != null && plaApteDto.getFechaPagoPlanillaBase() != null) {
				if (plaApteDto.getFechaPagoPlanillaBase().compareTo(paramNEC272.getValorFecha()) < 0) {
					
					aplicaRevalidacionNEC272 = true;
				}
			}
		}
		
		// Per-cotizante pass. Errors are keyed under cotizanteARevalidar, while the type-document,
		// rule 269, novelty, VST, NEC270 and NEC272 checks read czte itself, which for planilla N
		// is the wrapper rather than the correction.
		for(PlanillaCotizanteDTO czte: cotizantesEnPlanilla){
			// Reset for each cotizante so a flag from the previous cotizante's aplicabilidad match
			// does not reach this cotizante's document-type check.
			validarCfgAdicionalTpDocumentoCzte = false;
			if(esPlanillaN){
				cotizanteARevalidar = czte.getCotizanteC();
			}else{
				cotizanteARevalidar = czte;
			}
			
			// Only cotizantes marked with the literal "X" as resident abroad get the filing-date
			// check against the health liquidation period.
			if("X".equals(cotizanteARevalidar.getColombianoResidenteExterior())){
				try {
					CotizanteValidator.validarFechaRadicacionExteriorMayorAPeriodoSalud(cotizanteARevalidar, plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar());
				} catch (ApplicationException e) {
					// Every rule failure is wrapped the same way: a response with validarMas false
					// holding one exception, recorded by agregarResultadosValidarSiContinuar; the
					// returned flag is only read inside the subsystem loop, which reassigns it
					// before reading.
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(e);
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				}
			}

			// Validacion de tipo de cotizante y subtipo de cotizante
			aplicabilidadDTO = new AplicabilidadDTO();
			// The associated planilla type, when positive, takes precedence over the planilla's
			// own type for the aplicabilidad queries; null or 0 falls back to getIdSoiTpPlanilla.
			if (plaApteDto.getIdSoiTpPlanillaAsociada() != null && plaApteDto.getIdSoiTpPlanillaAsociada()>0){
				aplicabilidadDTO.setIdSoiTipoPlanilla(plaApteDto.getIdSoiTpPlanillaAsociada());
			}else{
				aplicabilidadDTO.setIdSoiTipoPlanilla(plaApteDto.getIdSoiTpPlanilla());	
			}
			aplicabilidadDTO.setIdSoiTipoAportante(plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiTpAportante());
			aplicabilidadDTO.setIdSoiClaseAportante((plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()));
			aplicabilidadDTO.setAporteCajaCompensacion(plaApteDto.getInformacionAportantePlanillaDTO().getAporteCajaCompensacion());				
			
			
			// Compared by code: M and N planillas set the matching origin flag on the query, and
			// other types set neither.
			if (plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla())) {
				aplicabilidadDTO.setOrigenPlanillaM(true);
			} else if (plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())) {
				aplicabilidadDTO.setOrigenPlanillaN(true);
			}
			
			// Both start as errors and are cleared by a match; the subtype flag is also cleared
			// when no subtype check is due, so at most one of 9023 and 9024 is reported per
			// cotizante.
			boolean errorAplicabilidad = true;
			boolean errorAplicabilidadSub = true;

			CfgAplicabilidadCoherence cfgConsultaDG = new CfgAplicabilidadCoherence();
			PlanillaConsultaCoherence consultaCoherence = new PlanillaConsultaCoherence();
			
			//Reporte multiple
			aplicabilidadDTO.setIdIdentificacionApte(plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiTpIdentificacion());
			aplicabilidadDTO.setNumeroIdentificacionApte(plaApteDto.getInformacionAportantePlanillaDTO().getNumeroIdentificacion());

			// Turns the aportante's DANE municipality code into the internal municipality id the
			// aplicabilidad queries take.
			aplicabilidadDTO.setIdSoiMunicipio(configuracionGeneralConsultaCoherence.consultarMunicipioPorCodigoDANE(plaApteDto.getInformacionAportantePlanillaDTO().getCodMunicipioAportante()).getIdSoiMunicipio());			
			aplicabilidadDTO.setFechaInicioVigenciaTpCzte(plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar());
			aplicabilidadDTO.setTipoEmpresaAplicabilidad(plaApteDto.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa());
			
			//Se asume que existe solo un tipo y un subtipo de cotizante por cotizanteARevalidar
			resultadoAplicabilidad = consultaCoherence.consultarTiposCotizante(aplicabilidadDTO);
			// Every returned row is compared; if several share the cotizante's type, the last one
			// decides validarCfgAdicionalTpDocumentoCzte.
			for (AplicabilidadDTO aplicabilidad : resultadoAplicabilidad) {				
				if (aplicabilidad.getIdSoiTipoCotizante().equals(cotizanteARevalidar.getIdTipoCotizante())) {
					errorAplicabilidad = false;
					
					validarCfgAdicionalTpDocumentoCzte = aplicabilidad.isValidarTipoIdentificacionCzte();
				}					
			}
			
			// Reforma tributaria
			try {
				// Receives the whole list of allowed types, not only the matching row; a failure
				// is recorded and the remaining checks still run.
				CotizanteValidator.validarExoneradoReformaTributaria(cotizanteARevalidar, resultadoAplicabilidad);
			} catch (ApplicationException e) {
				RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
				respuesta.setValidarMas(false);
				respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
				respuesta.getExcepcionesGeneradas().add(e);
				continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
			}
			
			if(cotizanteARevalidar.isCotizanteTipo30Subtipo06()){
				try {
					// Runs only when isCotizanteTipo30Subtipo06 is true; an ApplicationException
					// becomes a recorded error like the other rule checks.
					nsoirnCotizanteBiz.validarSTCRequiereCotizanteRegistrado(cotizanteARevalidar, plaApteDto);
				} catch (ApplicationException e) {
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(e);
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				}
			}
			
			// Subtypes are queried only after a type match and only when the cotizante declares a
			// subtype; the query reuses the same aplicabilidadDTO with the type id now set.
			if (!errorAplicabilidad && cotizanteARevalidar.getIdSubtipoCotizante() != null) {
				aplicabilidadDTO.setIdSoiTipoCotizante(cotizanteARevalidar.getIdTipoCotizante());
				
				resultadoAplicabilidad = cfgConsultaDG.consultarSubTiposCotizante(aplicabilidadDTO);
				for (AplicabilidadDTO aplicabilidad : resultadoAplicabilidad) {				
					if (aplicabilidad.getIdSoiSubTipoCotizante().equals(cotizanteARevalidar.getIdSubtipoCotizante())) {
						errorAplicabilidadSub = false;	
					}
				}
			} else {
				errorAplicabilidadSub = false;
			}
			
			if (errorAplicabilidad) {
				RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
				respuesta.setValidarMas(false);
				respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
				// Unmatched type: 9023 is recorded and the subtype flag is cleared so 9024 is not
				// added on top of it.
				respuesta.getExcepcionesGeneradas().add(new ApplicationException(9023));
				continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				errorAplicabilidadSub = false;
			} 
			
			if (errorAplicabilidadSub) {
				RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
				respuesta.setValidarMas(false);
				respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
				respuesta.getExcepcionesGeneradas().add(new ApplicationException(9024));
				continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
			} 
			
			try {
				// Receives czte, not cotizanteARevalidar, plus the flag taken from the matching
				// aplicabilidad row; the flag stays false when no type matched.
				nsoirnCotizanteBiz.validarTipoDocumentoCotizante(czte, validarCfgAdicionalTpDocumentoCzte);
			} catch (ApplicationException e) {
				RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
				respuesta.setValidarMas(false);
				respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
				respuesta.getExcepcionesGeneradas().add(e);
				continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
			}
			
			// A non-null extranjeria subtype must appear among the extranjeria options returned
			// for the cotizante's type; rows with a null id are skipped, and an empty result gives
			// 9025.
			if (cotizanteARevalidar.getIdSCExtranjeria() != null) {
				boolean errorExtranjeria = true;
			
				if(cotizanteARevalidar.getIdTipoCotizante()!=null){
					// When the cotizante has no type id, the query runs with whatever type this
					// cotizante's DTO already holds, or none.
					aplicabilidadDTO.setIdSoiTipoCotizante(cotizanteARevalidar.getIdTipoCotizante());
				}
				
				resultadoAplicabilidadExtranjeria = cfgConsultaDG.consultarTiposExtranjeria(aplicabilidadDTO);
			
				for (AplicabilidadDTO aplicabilidad : resultadoAplicabilidadExtranjeria) {				
					if (aplicabilidad.getIdSoiExtranjeria() != null) {
						if (aplicabilidad.getIdSoiExtranjeria().equals(cotizanteARevalidar.getIdSCExtranjeria())) {
							errorExtranjeria = false;
						}
					}					
				}
						
				if (errorExtranjeria) {
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(new ApplicationException(9025));
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				}
			}
			
			
			// Extranjeria STC 8 also requires the identification type to be one configured for the
			// cotizante type with getAplicaCzteResExterior equal to 1; otherwise 9188 is recorded.
			if (cotizanteARevalidar.getIdSCExtranjeria() != null && 
				cotizanteARevalidar.getIdSCExtranjeria().equals(SubTipoCotizanteType.STC_8_EXTRANJERO_NO_OBLIGADO_A_COTIZAR_PENSIONES.getIdSubTpCotizante())) {
				
				boolean errorExtranjeria = true;
			
				ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
				// The type id is turned into a String with toString, so this branch needs a
				// non-null type id.
				Collection<TipoIdentificacionVO> tiposIdentificacionVOSet = configuracionGeneralConsultaDG.consultarTiposDocumentosCotizantes(cotizanteARevalidar.getIdTipoCotizante().toString(), false);
												
				Integer aplica=1;
				for (TipoIdentificacionVO tipoIdentificacion : tiposIdentificacionVOSet) {				
					if (cotizanteARevalidar.getIdTipoIdentificacion() != null && tipoIdentificacion.getIdSoiTpIdentificacion().equals(cotizanteARevalidar.getIdTipoIdentificacion()) 
							&& aplica.equals(tipoIdentificacion.getAplicaCzteResExterior())) {
						
						errorExtranjeria = false;
							
					}
				}
						
				if (errorExtranjeria) {
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(new ApplicationException(9188));
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				}
			
			}
			
			//establecer datos adicionales para re-validacion y tarifas
			cotizanteARevalidar.setOpcionesObligatoriedad(liqCzteMngr.obtenerOpcionesObligatoriedadCotizante(cotizanteARevalidar,plaApteDto));
			
			// copiarCot starts true and turns false on the first subsystem whose contribution
			// contradicts its obligation option; validarFSP extends the comparison to solidaridad
			// and subsistencia.
			boolean copiarCot = true;
			boolean validarFSP = false;
			// Applies only when the basic data carries the STC_7 extranjeria code.
			if(cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodSCExtranjeria() != null && cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodSCExtranjeria().equals(SubTipoCotizanteType.STC_7_COLOMBIANO_RESIDENTE_EN_EL_EXTERIOR.getCodSubTpCotizante())){
				if(cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema() != null && 
						cotizanteARevalidar.getDatosBasicosCotizanteVO() != null && cotizanteARevalidar.getDatosBasicosCotizanteVO().getSMMLV() != null){
					// The FSP subsystems join the comparison when the pension IBC reaches four
					// SMMLV; e.g. with an SMMLV of 1,000,000 an IBC of 4,000,000 compares as 0 and
					// sets validarFSP, while 3,999,999 leaves it false.
					if(cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getIbcSubsistema().compareTo(cotizanteARevalidar.getDatosBasicosCotizanteVO().getSMMLV().multiply(new BigDecimal(4))) >= 0)
						validarFSP = true;
				}
				
				// A mismatch is an option with code R whose subsystem has no contribution, or code
				// N whose subsystem has one; && binds tighter than ||, so each test reads (R and
				// absent) or (N and present). The first mismatch breaks the loop, so at most one
				// 9194 is added.
				for(ObligatoriedadDTO oblig : cotizanteARevalidar.getOpcionesObligatoriedad()){
					if(oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null)){ 
						copiarCot = false;
						break;
					}
					if(oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null)){
						copiarCot = false;
						break;
					}
					if(validarFSP && oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) != null)){
						copiarCot = false;
						break;
					}
					if(validarFSP && oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) != null)){
						copiarCot = false;
						break;
					}
				}

				if(!copiarCot){
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(new ApplicationException(9194));
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				}
			}

			boolean cotizanteAporteFSPOK = true;
			NSOIRNCotizante nsoiRNCotizante = new NSOIRNCotizante();

			// Two paths lead to 9200: a liquidation marked solo FSP for a type and subtype that
			// isCotizanteSoloFSP rejects, or an accepted one whose contributions contradict the
			// obligation options.
			if(!nsoiRNCotizante.isCotizanteSoloFSP(plaApteDto, cotizanteARevalidar.getCodTipoCotizante(), cotizanteARevalidar.getCodSubtipoCotizante()) && cotizanteARevalidar.isLiquidacionSoloFsp()){
				RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
				respuesta.setValidarMas(false);
				respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
				respuesta.getExcepcionesGeneradas().add(new ApplicationException(9200));
				continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
			}
			else if(cotizanteARevalidar.isLiquidacionSoloFsp()){
				for(ObligatoriedadDTO oblig : cotizanteARevalidar.getOpcionesObligatoriedad()){
					if(oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null)){ 
						cotizanteAporteFSPOK = false;
						break;
					}
					else if(oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null &&
							!cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora().equalsIgnoreCase("FSP001"))){
						cotizanteAporteFSPOK = false;
						break;
					}
					else if(oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD) != null)){ 
						cotizanteAporteFSPOK = false;
						break;
					}
					else if(oblig.getIdSoiSubsistema().equals(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.getIdSubsistema()) &&
							(oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.R.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) == null || 
							 oblig.getTpObligatoriedad().getCodigoObligatoriedad().equals(TipoObligatoriedadType.N.getCodigoObligatoriedad()) && cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA) != null)){ 
						cotizanteAporteFSPOK = false;
						break;
					}
				}
				if(!cotizanteAporteFSPOK){
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(new ApplicationException(9200));
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				}
			}
			
			// aplicaIBC is true only for a CCF contribution with an administrator, more than zero
			// days and null or zero hours worked; aplicaCotizantes is true for the seven listed
			// cotizante type codes.
			AporteSubsistemaVO aporteCCF = cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
			
			boolean aplicaIBC = aporteCCF != null && aporteCCF.getCodigoAdministradora() != null && aporteCCF.getNroDiasSubsistema().intValue() > 0 && 
								(aporteCCF.getHorasLaboradas() == null || aporteCCF.getHorasLaboradas().equals(0));
			
			boolean aplicaCotizantes = cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(TipoCotizanteType.TC_1_DEPENDIENTE.getCodTpCotizante()) ||
					cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(TipoCotizanteType.TC_2_SERVICIO_DOMESTICO.getCodTpCotizante()) ||
					cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(TipoCotizanteType.TC_18_FUNCIONARIOS_PUBLICOS_SIN_TOPE_MAXIMO_EN_IBC.getCodTpCotizante()) ||
					cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(TipoCotizanteType.TC_22_PROFESOR_DE_ESTABLECIMIENTO_PARTICULAR.getCodTpCotizante()) ||
					cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getCodTpCotizante()) ||
					cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante()) ||
					cotizanteARevalidar.getDatosBasicosCotizanteVO().getCodTipoCotizante().equals(TipoCotizanteType.TC_55_AFILIADO_PARTICIPE_DEPENDIENTE.getCodTpCotizante());
			
			// X and J planillas take only the validity/administrator pass in the else branch;
			// every other type runs the rule checks below, the three-step subsystem loop and
			// NEC270.
			if(!plaApteDto.getIdSoiTpPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getIdTpPlanilla()) &&
				!plaApteDto.getIdSoiTpPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla())){
				
				//Reforma Ley 1607
				if(cotizanteARevalidar.isCotizanteLey1607() && plaApteDto.getIdSoiTpPlanilla() != null && plaApteDto.isAportanteLey1607()){
					Integer idTpPLanilla = plaApteDto.getIdSoiTpPlanilla();
					if(plaApteDto.getIdSoiTpPlanillaAsociada()!=null && plaApteDto.getIdSoiTpPlanillaAsociada()!=0){
						idTpPLanilla = plaApteDto.getIdSoiTpPlanillaAsociada();
					}
					// Outside E, A, S, M and N the combination is rejected with 9162; inside them,
					// SENA and ICBF contributions are examined from the configured reform period
					// on.
					if(!idTpPLanilla.equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla())&&
							!idTpPLanilla.equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla())&&
							!idTpPLanilla.equals(TipoPlanillaType.S_EMPLEADOS_DE_INDEPENDIENTES.getIdTpPlanilla())&&
							!idTpPLanilla.equals(TipoPlanillaType.M_MORA.getIdTpPlanilla())&&
							!idTpPLanilla.equals(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla())){
						
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(new ApplicationException(9162));
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}else{
						
						ParametroDTO parametroDTO = configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.PERIODO_APLICACION_REFORMA_TRIBUTARIA_SENA_ICBF.getIdSoiParametro(),null);

						// The health liquidation period must be on or after the
						// PERIODO_APLICACION_REFORMA_TRIBUTARIA_SENA_ICBF date; a null parameter
						// or period skips the check.
						if (parametroDTO != null && plaApteDto.getPeriodoLiquidacionSalud() != null &&
								plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar().compareTo(parametroDTO.getValorFecha()) >= 0) {
							
							AporteSubsistemaVO aporteSena = 
								cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SENA);
							
							AporteSubsistemaVO aporteIcbf = 
								cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ICBF);
							
							
							if(aporteSena != null || aporteIcbf != null ){

								// SENA and ICBF each add their own 9164 carrying the subsystem
								// name when their value is above zero, so both can be reported for
								// one cotizante; a zero or null value passes.
								if (aporteSena != null && aporteSena.getValorAporteSubsistema() != null
										&& aporteSena.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {

									RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
									respuesta.setValidarMas(false);
									respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
									respuesta.getExcepcionesGeneradas().add(
											new ApplicationException(
													9164,
													new Object[] { TipoSubSistemasType.SUBSISTEMA_SENA
															.getNombre() }));

									continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,
											cotizanteARevalidar, respuesta);
								}
								
								if (aporteIcbf != null && aporteIcbf.getValorAporteSubsistema() != null
										&& aporteIcbf.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {

									RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
									respuesta.setValidarMas(false);
									respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
									respuesta.getExcepcionesGeneradas().add(
											new ApplicationException(
													9164,
													new Object[] { TipoSubSistemasType.SUBSISTEMA_ICBF
															.getNombre() }));

									continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,
											cotizanteARevalidar, respuesta);
								}
							}
						}
					}
				}
				
				// TC19 cotizantes may not carry a CCF contribution worth more than zero (9174); a
				// missing CCF contribution or a zero or null value passes.
				if(cotizanteARevalidar.getIdTipoCotizante().equals(TipoCotizanteType.TC_19_APRENDICES_DEL_SENA_EN_ETAPA_PRODUCTIVA.getIdTpCotizante())){
					AporteSubsistemaVO aporteCcf = cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
					if(aporteCcf != null){
						if(aporteCcf != null && aporteCcf.getValorAporteSubsistema() != null &&
												aporteCcf.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0){
							
							RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
							respuesta.setValidarMas(false);
							respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
							respuesta.getExcepcionesGeneradas().add(new ApplicationException(9174));
							
							continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
						}					
					}
				}
				
				// TC40 cotizantes get the basic-data validation against the planilla; a failure is
				// recorded and the remaining checks still run.
				if(cotizanteARevalidar.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
					try {
						CotizanteValidator.validarDatosBasicosCotizante(cotizanteARevalidar, plaApteDto);
											
					} catch (ApplicationException e) {
						
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(e);
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
						
					}
				}
				
				if(cotizanteARevalidar.getIdTipoCotizante().equals(TipoCotizanteType.TC_3_INDEPENDIENTE.getIdTpCotizante()) &&
					(plaApteDto.getIdSoiTpPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getIdTpPlanilla()) ||
						plaApteDto.getIdSoiTpPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()))){
					try {
						NSOIRNCotizante.aplicarRNTpPnllaYeI(cotizanteARevalidar, plaApteDto);
					} catch (ApplicationException e) {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(e);
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}
				}
				
				// All five conditions must hold: no SLN/COM novelty, planilla H, TC4, the
				// period-only overload returning true for the health period, and a health
				// contribution; the IBC-and-value overload then runs only when both values are
				// non-null.
				if(cotizanteARevalidar.getNovedadSLNCOM() == null &&
					plaApteDto.getIdSoiTpPlanilla().equals(TipoPlanillaType.H_MADRES_COMUNITARIAS.getIdTpPlanilla()) &&
					cotizanteARevalidar.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante()) &&
					nsoirnCotizanteBiz.validarIbcAporteMadresCom(plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar()) &&
					cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null){
					try {
						if(cotizanteARevalidar.getIbcSalud() != null && cotizanteARevalidar.getValorAporteSalud() != null){
							nsoirnCotizanteBiz.validarIbcAporteMadresCom(cotizanteARevalidar.getIbcSalud(), cotizanteARevalidar.getValorAporteSalud(),
									plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar());	
						}
					} catch (ApplicationException e) {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(e);
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}
				}
				
				if(cotizanteARevalidar.isCotizanteTipo51()){
					try {
						// Runs only when isCotizanteTipo51 is true, with the planilla passed as
						// context.
						nsoirnCotizanteBiz.validarIbcAportesCotizante51(cotizanteARevalidar, plaApteDto);
					} catch (ApplicationException e) {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(e);
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}
				}
				
				// When evaluarTpCzteNoAplicaSlnCom matches the cotizante type code and planilla
				// code, aplicarRNSlnComTpCzteNoAplica runs and any exception is recorded.
				if(NSOIRNCotizante.evaluarTpCzteNoAplicaSlnCom(cotizanteARevalidar.getCodTipoCotizante(), plaApteDto.getCodigoSoiTpPlanilla())){
					try {
						NSOIRNCotizante.aplicarRNSlnComTpCzteNoAplica(cotizanteARevalidar);
					} catch (ApplicationException e) {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(e);
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}
				}
				
				try{
					// Without an SLN/COM novelty the IBCs are validated alone, with the whole
					// planilla list as context; with one, the rows sharing idWebSlnComCotizante
					// are grouped into one DTO and validated together.
					if(cotizanteARevalidar.getNovedadSLNCOM() == null){
						liqCzteMngr.validarIBCsSS(cotizanteARevalidar, plaApteDto, false, cotizantesEnPlanilla);
					}else{
						
						//Validar si existe Idwebslncomcotizante en DTO del cotizante.
						int idWebSlnComCotizante = -1;
						// The -1 default is replaced at once; an id of 0 or below skips the
						// grouping, so an empty PlanillaCotizanteSlnComDTO is validated.
						idWebSlnComCotizante = cotizanteARevalidar.getIdWebSlnComCotizante();
						
						PlanillaCotizanteSlnComDTO planillaCotizanteSlnComDTO = new PlanillaCotizanteSlnComDTO();
						PlanillaCotizanteDTO plaCzte= new PlanillaCotizanteDTO();
						
						// validarExisteSLNCOM runs first and scans the list even when the id is
						// not positive. Among matching rows, one with neither novelty fills the
						// days-worked slot, an SLN row the SLN slot and a COM row the COM slot; a
						// later row of the same kind replaces an earlier one, and a row with both
						// novelties fills both.
						if(validarExisteSLNCOM(idWebSlnComCotizante, cotizantesEnPlanilla) && idWebSlnComCotizante > 0){
							//Construir el objeto con los registros de dias laborados, SLN y COM del cotizante.
							
							for(PlanillaCotizanteDTO plaCotDTO : cotizantesEnPlanilla) {
								// Every row is cloned before the id test, and the SLN and COM
								// marker flags are set on the objects clone() returns.
								plaCzte = plaCotDTO.clone();								
								
								if(plaCzte.getIdWebSlnComCotizante() == idWebSlnComCotizante){									
									
									if(!plaCzte.isExisteNovedadSLN() && !plaCzte.isExisteNovedadCOM()){
										planillaCotizanteSlnComDTO.setPlanillaCotizanteDiasLabDTO(plaCzte);
									}
									if(plaCzte.isExisteNovedadSLN()){
										planillaCotizanteSlnComDTO.setPlanillaCotizanteSlnDTO(plaCzte);
										planillaCotizanteSlnComDTO.getPlanillaCotizanteSlnDTO().setEsCotizanteSln(true);
									}
									if(plaCzte.isExisteNovedadCOM()){
										planillaCotizanteSlnComDTO.setPlanillaCotizanteComDTO(plaCzte);
										planillaCotizanteSlnComDTO.getPlanillaCotizanteComDTO().setEsCotizanteCom(true);
									}
								}
							}									
						}
						
						liqCzteMngr.validarIBCsSLNSS(planillaCotizanteSlnComDTO, plaApteDto, false);
					}				
				}catch (ApplicationException e) {
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(e);
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					// In first-error mode the IBC failure is still recorded first, then thrown as
					// one ApplicationException built from the response's list.
					if(terminarAlPrimerError){
						if(respuesta.getExcepcionesGeneradas() != null && !respuesta.getExcepcionesGeneradas().isEmpty()){
							throw new ApplicationException(respuesta.getExcepcionesGeneradas());
						}
					}
				} catch (CloneNotSupportedException e) {//No deberia ocurrir
					logger.error("Error clonando la clase PlanillaCotizanteDTO");
				}
				
				// Regla 269 para planilla N
				if(esPlanillaN  && czte.getNovedadSLNCOM() == null){
					if(!NSOIRNCotizante.validarNovedades(czte.getCotizanteA(), czte.getCotizanteC())){
						try{
							NSOIRNCotizante.validarHayAporteMayorACeroRegistroR(czte, false);
							// Regla 269 para cotizantes TC34 en los tipos de planilla indicados
							if(czte.getCodTipoCotizante().equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getCodTpCotizante()) && 
									(plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla())
											|| plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla())
											|| plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getCodTpPlanilla())
											|| plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla())
											|| plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
											|| plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla()))){
								NSOIRNCotizante.validarAportesSaludRiesgoNR269(czte);
							}
						} catch (ApplicationException  e) {
							RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
							respuesta.setValidarMas(false);
							respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
							respuesta.getExcepcionesGeneradas().add(e);
							continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
						}	
					}
				}
				
				// Validacion de novedades y dias habiles para planilla N
				if(esPlanillaN){
					try {
						// Every planilla N row, with or without an SLN/COM novelty, gets the
						// novelty and working-day comparison between original and correction.
						NSOIRNCotizante.validarNovedadesYDiasHabiles(czte.getCotizanteA(), czte.getCotizanteC(), plaApteDto, true, false);
					} catch (ApplicationException e) {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(e);
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}
				}
				/**Se valida que la novedad VST tenga un 'salario' mayor o igual a 0.
				 * se agrega la excepcion al listado de errores. **/
				try {
					// Only a negative new salary fails, since getNuevoSalario is compared to 0L
					// and 0 passes; the first negative variation throws 12034 and later ones are
					// not examined. The response keeps validarMas true.
					NovedadDTO novedadVst = czte.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario);
					
					if (novedadVst != null) {
						Collection<VariacionSalarioVO> variacionesVst = novedadVst.getVariacionesVST();
						if (variacionesVst != null) {
							for (VariacionSalarioVO vo : variacionesVst) {
								if (vo.getNuevoSalario() != null	&& vo.getNuevoSalario().compareTo(0L) < 0) {
									throw new ApplicationException(12034,
											new Object[] { NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario.getAbreviatura() });
								}
							}
						}
					}
				} catch (ApplicationException ae) {
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(true);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(ae);
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
				}
				
				
				if(plaApteDto.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())) {
					try {
						// A planillas only; the rule runs on the revalidated record, not on the
						// wrapper.
						NSOIRNPlanillaTipoABiz.validarRN12CotizanteDebeReportarNovedadIngresoConBaseEnDias(cotizanteARevalidar);
					} catch (ApplicationException e) {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(e);
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}
				}
				/**
				 * Validacion del cotizante contra la BDUA para cotizantes con aporte en el subsistema EPS
				 */
				AporteSubsistemaVO aporteEps = cotizanteARevalidar.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
				// The BDUA lookup runs only for cotizantes with a health contribution, no
				// resident-abroad marker (null or empty), a type code and a type other than TC30;
				// the filter carries identity, names, and the EPS code and UPC when present.
				if(aporteEps != null && 
					(cotizanteARevalidar.getColombianoResidenteExterior() == null||cotizanteARevalidar.getColombianoResidenteExterior().equals(""))&&
					cotizanteARevalidar.getCodTipoCotizante() != null && 
					!TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getCodTpCotizante().equals(cotizanteARevalidar.getCodTipoCotizante())){
					ResultadoConsultaBduaDTO filtroBdua = new ResultadoConsultaBduaDTO();

					if(aporteEps.getCodigoAdministradora()!=null){
						filtroBdua.setCodigoEps(aporteEps.getCodigoAdministradora());
					}
					filtroBdua.setCodTpIdentificacion(cotizanteARevalidar.getCodTipoIdentificacion());
					filtroBdua.setPrimerNombre(cotizanteARevalidar.getPrimerNombre());
					filtroBdua.setSegundoNombre(cotizanteARevalidar.getSegundoNombre());
					filtroBdua.setPrimerApellido(cotizanteARevalidar.getPrimerApellido());
					filtroBdua.setSegundoApellido(cotizanteARevalidar.getSegundoApellido());
					filtroBdua.setNumeroIdentificacion(cotizanteARevalidar.getNroIdentificacion());
					if(aporteEps.getValorUPC()!=null){
						// The UPC is sent as a long, so longValue drops any fractional part; e.g.
						// 1234.56 is sent as 1234.
						filtroBdua.setValorUpc(aporteEps.getValorUPC().longValue());
					}
					ValidacionBduaMngr validacionBduaMngr = new ValidacionBduaMngr(super.getConnection());
					// Both the health and the non-health liquidation periods go to the BDUA check.
					ResultadoValidacionBduaDTO resultadoBdua = 
						validacionBduaMngr.validarCotizanteBdua(filtroBdua, 
								plaApteDto.getPeriodoLiquidacionSalud().getPeriodoCalendar(),
								plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());

					// Only a single match (coincidencia equal to 1) with a different EPS code
					// gives 13081, recorded with validarMas true and not thrown even in
					// first-error mode.
					if( resultadoBdua!=null && 
							new Long(1).equals(resultadoBdua.getCoincidencia()) && 
							resultadoBdua.isPresentaDiferenciaCodEps()){
						
						// Diferencia del codigo de EPS en la BDUA: se genera advertencia, sin bloqueo
						
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(true);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(new ApplicationException(13081));

						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
					}
					// Validacion del valor UPC para cotizante tipo 40
					if(resultadoBdua!=null && 
							(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getCodTpCotizante().equals(cotizanteARevalidar.getCodTipoCotizante()))){
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());

						respuesta.setValidarMas(true);
						if(resultadoBdua.isPresentaDiferenciaValorUpc()){
							respuesta.getExcepcionesGeneradas().add(new ApplicationException(13116));
						}
						if(resultadoBdua.isPresentaValorUpcInvalido()){
							respuesta.getExcepcionesGeneradas().add(new ApplicationException(13115,
									new Object[]{filtroBdua.getValorUpc()}));
						}



						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuesta);
						if (terminarAlPrimerError && respuesta.getExcepcionesGeneradas() != null
								&& !respuesta.getExcepcionesGeneradas().isEmpty()) {
							//Se lanza la excepcion al primer error
							throw new ApplicationException(respuesta.getExcepcionesGeneradas());
						}
					}

				}
				// Each subsystem runs obligation, then tariffs, then validity/administrator; a
				// response with validarMas false stops the later steps for that subsystem only,
				// because the next subsystem's obligation result reassigns continuarValidando.
				for(TipoSubSistemasType subsistema: TipoSubSistemasType.values()){
					
					validator = SubSistemaValidatorFactory.getInstanceBySubsistema(subsistema);
					
					try {
						//obligatoriedad
						respuestaValidacionOblg = validator.validarDatosRequeridos(
								cotizanteARevalidar.getObligatoriedadForSubsistema(subsistema), 
								cotizanteARevalidar, 
								plaApteDto);
										
						
						// Planilla tipo F, o reporte multiple en SOLIDARIDAD / SUBSISTENCIA:
						// no se continua con tarifas ni vigencia
						if(plaApteDto.isPlanillaTipoF() || 
							plaApteDto.isRepCztesMultiples() && 
								(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.equals(subsistema) ||
										TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.equals(subsistema)) ){
							
							// Planilla F, or multiple-cotizante reporting in SOLIDARIDAD or
							// SUBSISTENCIA, keeps the obligation result but skips tariffs and
							// validity by forcing validarMas false before it is recorded.
							respuestaValidacionOblg.setValidarMas(false);
						}
						
						// In first-error mode this exception is thrown before recording and is
						// caught by the Throwable handler below, which rethrows either it or, when
						// isMultiple is true, the first exception of its set.
						if(terminarAlPrimerError){
							if(respuestaValidacionOblg.getExcepcionesGeneradas() != null &&
								!respuestaValidacionOblg.getExcepcionesGeneradas().isEmpty()){
								//se lanza la excepcion al primer error
								throw new ApplicationException(respuestaValidacionOblg.getExcepcionesGeneradas());
							}							
						}
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuestaValidacionOblg);
						
						if(continuarValidando){
							//tarifas
							respuestaValidacionTarifas = validator.validarTarifa(
									cotizanteARevalidar.getObligatoriedadForSubsistema(subsistema), 
									cotizanteARevalidar, 
									plaApteDto);
							if(terminarAlPrimerError){
								if(respuestaValidacionTarifas.getExcepcionesGeneradas() != null &&
									!respuestaValidacionTarifas.getExcepcionesGeneradas().isEmpty()){
									//se lanza la excepcion al primer error
									throw new ApplicationException(respuestaValidacionTarifas.getExcepcionesGeneradas());
								}							
							}
							continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuestaValidacionTarifas);	
						}
						
						if(continuarValidando){
							//vigencia y administradora
							respuestaValidacionVigenciaAdmin = validator.validarVigenciaAdmin(
									cotizanteARevalidar.getObligatoriedadForSubsistema(subsistema), 
									cotizanteARevalidar, 
									plaApteDto);
							if(terminarAlPrimerError){
								if(respuestaValidacionVigenciaAdmin.getExcepcionesGeneradas() != null &&
									!respuestaValidacionVigenciaAdmin.getExcepcionesGeneradas().isEmpty()){
									//se lanza la excepcion al primer error
									throw new ApplicationException(respuestaValidacionVigenciaAdmin.getExcepcionesGeneradas());
								}							
							}
							continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuestaValidacionVigenciaAdmin);	
						}
						
					} catch (Throwable thr) {
						//Caso de error inesperado
						if(!resultadoValidacion.containsKey(cotizanteARevalidar)){
							resultadoValidacion.put(cotizanteARevalidar, new ArrayList<Throwable>());
						}
						if(thr instanceof ApplicationException){
							if(terminarAlPrimerError){
								ApplicationException app = (ApplicationException)thr;
								if(!app.isMultiple()){
									throw app;
								}
								// The loop body throws on its first element, so only the first
								// exception of the set leaves; an empty set falls through and the
								// whole exception is recorded instead.
								for(Iterator iterator = app.getAppExceptionSet().iterator(); iterator.hasNext();){
									ApplicationException app1 = (ApplicationException)iterator.next();
									//se lanza la primera excepcion en el listado y se detiene la validacion
									throw app1;
								}
								
							}
							resultadoValidacion.get(cotizanteARevalidar)
									.add((ApplicationException)thr);
							
						}else{
							// Any other Throwable becomes 9143 with the subsystem name and the
							// cause attached; in collect mode it is recorded, logged, and the loop
							// moves on to the next subsystem.
							if(terminarAlPrimerError){
								throw new ApplicationException(9143, 
										new Object[]{subsistema.getNombre()}, thr);
							}
							resultadoValidacion.get(cotizanteARevalidar)
								.add(new ApplicationException(9143, 
										new Object[]{subsistema.getNombre()}, thr));
							logger.error("<<DEVUSR-RevalidacionCotizantes>>Error inesperado revalidando cotizantes:",thr);
						}
					}
				}
				
				// NEC270: a cotizante whose type id, read from czte, is absent from the loaded
				// list gets 13154; a null or empty list makes every cotizante fail with 13154.
				if (aplicaRevalidacionNEC270) {
					
					if (cotizantesLey1429 != null && !cotizantesLey1429.isEmpty() && cotizantesLey1429.size() > 0) {
								
						if(!cotizantesLey1429.contains(czte.getIdTipoCotizante())) {
							RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
							respuesta.setValidarMas(false);
							respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
							respuesta.getExcepcionesGeneradas().add(new ApplicationException(13154));
							
							continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion, cotizanteARevalidar, respuesta);
						}
		
					} else {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(new ApplicationException(13154));
						
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion, cotizanteARevalidar, respuesta);
					}
					
				}
				
			}else{
				
				// X and J planillas check only validity and administrator for each subsystem;
				// validarVigenciaAdmin is called before the try, so an exception it throws is not
				// turned into 9143 and leaves the method.
				for(TipoSubSistemasType subsistema: TipoSubSistemasType.values()){
					
					validator = SubSistemaValidatorFactory.getInstanceBySubsistema(subsistema);
					//vigencia y administradora
					respuestaValidacionVigenciaAdmin = validator.validarVigenciaAdmin(
							cotizanteARevalidar.getObligatoriedadForSubsistema(subsistema), 
							cotizanteARevalidar, 
							plaApteDto);
					try {
						// Same first-error and Throwable handling as the full loop, applied to the
						// validity response alone.
						if(terminarAlPrimerError){
							if(respuestaValidacionVigenciaAdmin.getExcepcionesGeneradas() != null &&
								!respuestaValidacionVigenciaAdmin.getExcepcionesGeneradas().isEmpty()){
								//se lanza la excepcion al primer error
								throw new ApplicationException(respuestaValidacionVigenciaAdmin.getExcepcionesGeneradas());
							}							
						}
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion,cotizanteARevalidar,respuestaValidacionVigenciaAdmin);
					} catch (Throwable thr) {
						//Caso de error inesperado
						if(!resultadoValidacion.containsKey(cotizanteARevalidar)){
							resultadoValidacion.put(cotizanteARevalidar, new ArrayList<Throwable>());
						}
						if(thr instanceof ApplicationException){
							if(terminarAlPrimerError){
								ApplicationException app = (ApplicationException)thr;
								if(!app.isMultiple()){
									throw app;
								}
								for(Iterator iterator = app.getAppExceptionSet().iterator(); iterator.hasNext();){
									ApplicationException app1 = (ApplicationException)iterator.next();
									//se lanza la primera excepcion en el listado y se detiene la validacion
									throw app1;
								}
								
							}
							resultadoValidacion.get(cotizanteARevalidar)
									.add((ApplicationException)thr);
							
						}else{
							if(terminarAlPrimerError){
								throw new ApplicationException(9143, 
										new Object[]{subsistema.getNombre()}, thr);
							}
							resultadoValidacion.get(cotizanteARevalidar)
								.add(new ApplicationException(9143, 
										new Object[]{subsistema.getNombre()}, thr));
							logger.error("<<DEVUSR-RevalidacionCotizantes>>Error inesperado revalidando cotizantes:",thr);
						}
					}
				}
			}
			
			// NEC272 runs for every planilla type after the subsystem checks, on czte's names; any
			// rejected name adds a single 13155.
			if (aplicaRevalidacionNEC272) {
				
				boolean errorValidacionNombreNEC272 = revalidarNombresApellidosNEC272(czte);
				
				if (errorValidacionNombreNEC272) {
					
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(new ApplicationException(13155));
					
					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion, cotizanteARevalidar, respuesta);
				}
			}
			
			boolean lanzarError = false;
			
			PlanillaCotizanteDTO planillaCotizanteDTO = null;
			
			// Picks the same record as cotizanteARevalidar, by comparing the planilla type id
			// directly.
			if (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(plaApteDto.getIdSoiTpPlanilla())) {
				planillaCotizanteDTO = czte.getCotizanteC();
			} else {
				planillaCotizanteDTO = czte;
			}
			
			
			// Ley 1607 cotizantes with a positive health contribution fail with 13123 when the
			// health IBC reaches ten SMMLV; the SMMLV comes from the cotizante or, when null, from
			// the SMMLV parameter of the non-health period.
			if (planillaCotizanteDTO.isCotizanteLey1607()) {
				AporteSubsistemaVO aporteSalud = planillaCotizanteDTO.getAportesSubsistemas()
	        			.get(TipoSubSistemasType.SUBSISTEMA_SALUD);
				
				if (aporteSalud != null && aporteSalud.getValorAporteSubsistema() != null &&
						aporteSalud.getValorAporteSubsistema().compareTo(BigDecimal.valueOf(0)) > 0) {
							
					BigDecimal ibcSubsistemaDiezSalarios = null;
					
					if (planillaCotizanteDTO.getSMMLV() != null) {
						
						ibcSubsistemaDiezSalarios = planillaCotizanteDTO.getSMMLV().multiply(new BigDecimal("10"));
					} else {
						
						ParametroDTO param = configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), 
								plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
						
						// E.g. a parameter value of 1,000,000 gives a limit of 10,000,000, and a
						// health IBC of exactly 10,000,000 compares as 0 and already fails.
						ibcSubsistemaDiezSalarios = param.getValorNumerico().multiply(BigDecimal.valueOf(10));
					}

					// IBC de salud igual o superior a 10 SMMLV
					if (aporteSalud.getIbcSubsistema().compareTo(ibcSubsistemaDiezSalarios) >= 0) {
						RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
						respuesta.setValidarMas(false);
						respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
						respuesta.getExcepcionesGeneradas().add(new ApplicationException(
								13123));
						
						continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion, cotizanteARevalidar, respuesta);	
							
						// Unlike the subsystem loop, the error is recorded before it is thrown, so
						// the map already holds it when the exception leaves.
						if(terminarAlPrimerError){
							if(respuesta.getExcepcionesGeneradas() != null &&
								!respuesta.getExcepcionesGeneradas().isEmpty()){
								//se lanza la excepcion al primer error
								throw new ApplicationException(respuesta.getExcepcionesGeneradas());
							}							
						}
					}
				}
			}
			
			
			if (TipoPersonaType.NATURAL.equals(plaApteDto.getInformacionAportantePlanillaDTO().getTipoPersona()) &&
					plaApteDto.isAportanteLey1607() && cotizantesNoRepNec256.size() < 2) {
				
				lanzarError = false;
				
				if(lanzarError) {
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(new ApplicationException(9204));

					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion, cotizanteARevalidar, respuesta);

					if (terminarAlPrimerError && respuesta.getExcepcionesGeneradas() != null
							&& !respuesta.getExcepcionesGeneradas().isEmpty()) {
						throw new ApplicationException(respuesta.getExcepcionesGeneradas());
					}
				}
			}
			
			// The TC57 flags only ever turn on; once both are on, this and every later cotizante
			// gets 13156. E.g. a TC57 row, then a row of another type, then another TC57 row: the
			// first sets one flag, the second sets the other and fails, and the third fails too.
			boolean isAplicaValidacion = TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO()
					.getIdTipoCotizante()) && !isContieneCzte57;
			
			if (isAplicaValidacion) {
				isContieneCzte57 = true;
			}
			
			boolean isAplicaValidacionDiferenteCzte = !TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO()
					.getIdTipoCotizante()) && !isNoContieneCzte57;
			
			if (isAplicaValidacionDiferenteCzte) {
				isNoContieneCzte57 = true;
			}
			
			if (isContieneCzte57 && isNoContieneCzte57) {
				
				RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
				respuesta.setValidarMas(false);
				respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
				respuesta.getExcepcionesGeneradas().add(new ApplicationException(13156));
				continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion, cotizanteARevalidar, respuesta);

				if (terminarAlPrimerError && respuesta.getExcepcionesGeneradas() != null
						&& !respuesta.getExcepcionesGeneradas().isEmpty()) {
					throw new ApplicationException(respuesta.getExcepcionesGeneradas());
				}
			}
			
			// Applies when the natural-person Ley 1607 aportante has fewer than two distinct
			// identities in the planilla; a row fails with 9204 when it is flagged Ley 1607, read
			// from the correction for planilla N. E.g. three rows for one identity give one entry,
			// so each flagged row fails.
			if (TipoPersonaType.NATURAL.equals(plaApteDto.getInformacionAportantePlanillaDTO().getTipoPersona()) &&
					plaApteDto.isAportanteLey1607() && cotizantesNoRepNec256.size() < 2) {
				
				lanzarError = false;
			
				if (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(plaApteDto.getIdSoiTpPlanilla())) {
					if (czte.getCotizanteC().isCotizanteLey1607()) {
						lanzarError = true;
					}
				} else {
					if (czte.isCotizanteLey1607()) {
						lanzarError = true;
					}
				}
				
								
				if(lanzarError) {
					RespuestaValidacionVO respuesta = new RespuestaValidacionVO();
					respuesta.setValidarMas(false);
					respuesta.setExcepcionesGeneradas(new ArrayList<Throwable>());
					respuesta.getExcepcionesGeneradas().add(new ApplicationException(9204));

					continuarValidando = agregarResultadosValidarSiContinuar(resultadoValidacion, cotizanteARevalidar, respuesta);

					if (terminarAlPrimerError && respuesta.getExcepcionesGeneradas() != null
							&& !respuesta.getExcepcionesGeneradas().isEmpty()) {
						throw new ApplicationException(respuesta.getExcepcionesGeneradas());
					}
				}
			}
		}
		// Only a non-empty map produces a file; cotizantes whose responses held no exceptions
		// never get an entry, so a clean run returns null.
		if(!resultadoValidacion.isEmpty()){
			//Re-validacion fallida, escribir errores
			rutaXlsErrores = generarExcelErrores(resultadoValidacion, plaApteDto);
		}
		return rutaXlsErrores;
	}
	
	/**
	 * Este metodo coloca el valor del SMMLV a cada cotizante en la planilla. El SMMLV va a ser consultado del periodo de NO salud.
	 * 
	 * @param cotizantesEnPlanilla
	 * @param plaApteDto
	 * @return
	 */
	private Collection<PlanillaCotizanteDTO> colocarSMMLVaCotizantes(Collection<PlanillaCotizanteDTO> cotizantesEnPlanilla, PlanillaAportanteDTO plaApteDto) {
		// The SMMLV is looked up once for the non-health period and set on each cotizante's basic
		// data, skipping rows without it; an ApplicationException from the lookup is only logged,
		// leaving the SMMLV unset, and the same collection is returned either way.
		try {
			Calendar periodoNoSalud =  null;
			
			ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();
			
			//SMMLV del periodo de NO-salud.
			periodoNoSalud = plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
			ParametroDTO param = configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), periodoNoSalud);
			
			for(PlanillaCotizanteDTO plaCotDTO : cotizantesEnPlanilla) {
				if (plaCotDTO.getDatosBasicosCotizanteVO() != null){
					plaCotDTO.getDatosBasicosCotizanteVO().setSMMLV(param.getValorNumerico());
				}
			}
					
		} catch (ApplicationException e) {
			logger.error("Error cargando SMMLV a cotizantes");
		}
		
		return cotizantesEnPlanilla;
	}
	
	/**
	 * Records and decides in one step: the response's exceptions are appended to the cotizante's
	 * list, created on first use, and the result is the response's validarMas. E.g. validarMas
	 * false with one exception adds it and returns false; validarMas true with an empty list adds
	 * nothing and returns true.
	 */
	private boolean agregarResultadosValidarSiContinuar(HashMap<PlanillaCotizanteDTO, Collection<Throwable>> resultadoValidacion, 
			PlanillaCotizanteDTO czte, RespuestaValidacionVO respuestaValidacion) throws ApplicationException{
		boolean continuar = true;
		// A null or empty list adds nothing and creates no entry, so such cotizantes never appear
		// in the XLS.
		if(respuestaValidacion.getExcepcionesGeneradas() != null && !respuestaValidacion.getExcepcionesGeneradas().isEmpty()){
			if(!resultadoValidacion.containsKey(czte)){
				resultadoValidacion.put(czte, new ArrayList<Throwable>());
			}
			resultadoValidacion.get(czte).addAll(respuestaValidacion.getExcepcionesGeneradas());
		}else{
			continuar = true;
		}
		
		if(!respuestaValidacion.isValidarMas()){
			continuar = false;
		}
		
		return continuar;
	}
	
	/**
	 * The output folder and template path come from the ruta.xls.revalidacion.cztes and
	 * ruta.template.revalidacion.cztes properties; the template is opened, the header filled, one
	 * row written per recorded error, and the workbook saved under a new name in that folder,
	 * whose full path is returned.
	 */
	private String generarExcelErrores(HashMap<PlanillaCotizanteDTO, Collection<Throwable>> resultadoValidacion,
			PlanillaAportanteDTO plaApteDto) throws ApplicationException{
		StringBuilder pathSalida = 
			new StringBuilder(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.xls.revalidacion.cztes"));
		
		String templateXlsPath = 
			PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.template.revalidacion.cztes");
		
		POIFSFileSystem fileSystem = null;
		HSSFWorkbook workBook = null;
	    FileOutputStream escritorXls = null;
	    int errorIndex = 0;
	    
	    //nombre del archivo
	    JCEGeneradorAleatorio generadorAleatorio = new JCEGeneradorAleatorio();
	    // Name pattern: aportante identification type code and number, "_revalidacion_", the
	    // current date as dd-MM-yyyy, "_", a random integer bounded by 1000 and 9999, then ".xls";
	    // e.g. type code T and number 123 give T123_revalidacion_, then the date, an underscore,
	    // the random number and the extension.
	    StringBuilder nombreArchivo = new StringBuilder();
	    nombreArchivo.append(plaApteDto.getInformacionAportantePlanillaDTO().getCodSoiTpIdentificacion());
	    nombreArchivo.append(plaApteDto.getInformacionAportantePlanillaDTO().getNumeroIdentificacion());
	    nombreArchivo.append("_revalidacion_");
	    nombreArchivo.append(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
	    nombreArchivo.append("_");
	    nombreArchivo.append(generadorAleatorio.getIntegerAleatorio(1000, 9999));
	    nombreArchivo.append(".xls");
	    pathSalida.append(File.separator).append(nombreArchivo);
	    
	    //Inicio del template
	    try {
			// A missing or unreadable template becomes a SystemException carrying its path, and
			// nothing is written.
			fileSystem = new POIFSFileSystem(new FileInputStream(templateXlsPath));
			workBook = new HSSFWorkbook(fileSystem);
		} catch (FileNotFoundException e) {
			throw new SystemException("No se encontro el archivo plantilla de errores = ["+
														templateXlsPath+"]", e);
		} catch (IOException e) {
			throw new SystemException("Se produjo un error de IO en la carga de la plantilla para errores de archivo plano, path = ["+
														templateXlsPath+"]", e);
		}
		escribirEncabezadoXlsErrores(workBook, plaApteDto);
		// Errors are numbered from 1 across all cotizantes in HashMap iteration order, so the
		// sheet does not follow planilla order; the running index also chooses the sheet row.
		for(PlanillaCotizanteDTO czteConError : resultadoValidacion.keySet()){
			for(Throwable error: resultadoValidacion.get(czteConError)){
				errorIndex++;
				escribirError(workBook, czteConError, error, errorIndex);
			}
		}
		
		//Escribir el libro a disco
		try {
			// A write failure becomes a SystemException with the target path; the stream is closed
			// in finally whether or not the write succeeded, and a close failure is only logged.
			escritorXls = new FileOutputStream(pathSalida.toString());
			workBook.write(escritorXls);
		} catch (FileNotFoundException e) {
			throw new SystemException("No se pudo crear el archivo en la ruta = ["+
					pathSalida.toString()+"]", e);
		} catch (IOException e) {
			throw new SystemException("Se produjo un error de IO escribiendo el excel en la ruta = ["+
					pathSalida+"]", e);
		}finally{
			if(escritorXls != null){
				try {
					escritorXls.close();
				} catch (Exception e2) {
					logger.warn("Error cerrando el escritor de XLS", e2);
				}
			}
		}
		
		return pathSalida.toString();
	}
	
	private void escribirEncabezadoXlsErrores(HSSFWorkbook book, PlanillaAportanteDTO plaApteDto){
		// Fills cell 0 of rows 0, 1 and 2 of the first sheet; the template must already contain
		// those rows and cells, because getRow and getCell are used without creating them.
		HSSFSheet sheet = book.getSheetAt(0); //la hoja siempre va a ser una sola
		HSSFCell cell = null;
		HSSFRow row = null;
		StringBuilder text = null; 
		HSSFRichTextString hssText = null;
		
		int indexFilas = 0;
		//fila para nombre, tipo y numero de identificacion
		text = new StringBuilder(plaApteDto.getInformacionAportantePlanillaDTO().getNombre());
		text.append(" ").append(plaApteDto.getInformacionAportantePlanillaDTO().getCodSoiTpIdentificacion());
		text.append(" ").append(plaApteDto.getInformacionAportantePlanillaDTO().getNumeroIdentificacion());
		hssText = new HSSFRichTextString(text.toString());
		
		row = sheet.getRow(indexFilas);
		indexFilas++;
		cell = row.getCell(0);
		cell.setCellValue(hssText);
		
		//fila de tipo de planilla
		text = new StringBuilder("TIPO DE PLANILLA:");
		// Row 1: planilla type code and both liquidation periods as getPeriodoPlanillaString
		// formats them.
		text.append(plaApteDto.getCodigoSoiTpPlanilla()).append(" ");
		text.append("PERIODO LIQUIDACION SALUD:").append(plaApteDto.getPeriodoLiquidacionSalud().getPeriodoPlanillaString()).append(" ");
		text.append("PERIODO LIQUIDACION OTROS SUBSISTEMAS:").append(plaApteDto.getPeriodoLiquidacionNoSalud().getPeriodoPlanillaString()).append(" ");
		hssText = new HSSFRichTextString(text.toString());
		
		row = sheet.getRow(indexFilas);
		indexFilas++;
		cell = row.getCell(0);
		cell.setCellValue(hssText);
		
		//fila de titulo del excel
		text = new StringBuilder("ERRORES DURANTE LA RE-VALIDACION DE LA PLANILLA");
		hssText = new HSSFRichTextString(text.toString());
		
		row = sheet.getRow(indexFilas);
		indexFilas++;
		cell = row.getCell(0);
		cell.setCellValue(hssText);
	}
	
	private void escribirError(HSSFWorkbook book, PlanillaCotizanteDTO czte, Throwable error, int errorIndex){
		HSSFSheet sheet = book.getSheetAt(0); //la hoja siempre va a ser una sola
		// Error n goes to sheet row n + 4, so the first error lands on row 5 and rows 0 to 4 stay
		// for the template header; createRow replaces any row the template had at that index.
		HSSFRow row = sheet.createRow(errorIndex + 4); //deja libres las primeras 5 filas para las cabeceras
		// Columns: 0 the error number, 1 the identification type code, 2 the identification number
		// from the basic data, 3 the readable message.
		HSSFCell cell = null;
		String indexText = null;
		String tipoIdText = null;
		String numIdText = null;
		String errorText = null;
		HSSFRichTextString hssText = null;
		
		//columna del indice del error(numero del error)
		indexText = errorIndex+"";
		hssText = new HSSFRichTextString(indexText);
		cell = row.createCell(0);
		cell.setCellValue(hssText);
		
		//columna del tipo identificacion del cotizante
		tipoIdText = czte.getCodTipoIdentificacion();
		hssText = new HSSFRichTextString(tipoIdText);
		cell = row.createCell(1);
		cell.setCellValue(hssText);
		
		//columna del numero de identificacion del cotizante
		numIdText = czte.getDatosBasicosCotizanteVO().getNroIdentificacion();
		hssText = new HSSFRichTextString(numIdText);
		cell = row.createCell(2);
		cell.setCellValue(hssText);
		
		//columna del texto del error.
		errorText = getErrorText(error);
		hssText = new HSSFRichTextString(errorText);
		cell = row.createCell(3);
		cell.setCellValue(hssText);
	}
	
	/**
	 * Este metodo procesa la excepcion que se le envia por parametro para devolver
	 * un mensaje inteligible para escribir en el archivo.
	 * @param exception
	 * @return
	 */
	private String getErrorText(Throwable exception){
		String mensaje = null;
		ExceptionMessage excMessage = null;
		ExceptionManager excMngr = null;
		
		// Every exception is logged with its stack before its text is chosen, so each written row
		// also leaves a log entry.
		logger.error("Error",exception);

		if(exception instanceof ApplicationException){
			// ApplicationException texts come from the ExceptionManager the factory creates; 9143
			// wrappers are ApplicationExceptions too and take this path, while SystemException and
			// any other Throwable get fixed texts.
			excMngr = ExceptionManagerFactory.getInstance().create();
			excMessage = excMngr.manejarException((ApplicationException)exception);
			mensaje =  excMessage.getMensaje();			
			logger.error("ApplicationException ocurrida en la re-validacion de cotizantes: ",exception);
		}else if(exception instanceof SystemException){
			mensaje =  "Ocurrio una excepcion del sistema realizando la re-validacion de cotizantes";
			logger.error("SystemException ocurrida en la re-validacion de cotizantes: ",exception);
		}else{
			mensaje =  "Ocurrio un error inesperado realizando la re-validacion de cotizantes";
			logger.error("Excepcion inesperada ocurrida en la re-validacion de cotizantes: ",exception);
		}

		return mensaje;
	}
	
	/**
	 * Counts the rows carrying the given id and returns true when the count is positive; e.g. ids
	 * 5, 7, 5 and a query for 5 give a count of 2 and true, while a query for 9 gives false.
	 */
	public boolean validarExisteSLNCOM(int idWebSlnComCzte, Collection<PlanillaCotizanteDTO> cotizantes){
		
		int cantCzte = 0;
		
		//Contar cotizantes con este id
		for(PlanillaCotizanteDTO plaCotDTO : cotizantes) {

			if(plaCotDTO.getIdWebSlnComCotizante() == idWebSlnComCzte){

				cantCzte++;
			}
			
		}
		if(cantCzte > 0){
			
			return true;
		}
		return false;
	}
		
		/**
		 * Valida los nombres y apellidos del cotizante; devuelve true si alguno no es valido.
		 */
		private boolean revalidarNombresApellidosNEC272 (PlanillaCotizanteDTO cotizante) {
			
			// Names are checked in order: first name, second name, first surname, second surname;
			// null fields are skipped, and the first rejected one sets the result to true and
			// stops the rest. First names and surnames use validarNombre1Apellido1, second ones
			// validarNombre2Apellido2, each with its own label.
			GeneralValidador generalValidador = new GeneralValidador();
			boolean encontroError = false;
			
			try {
				
				if (cotizante.getPrimerNombre() != null) {
					generalValidador.validarNombre1Apellido1(cotizante.getPrimerNombre(), "Primer Nombre");
				}
				
			} catch (ApplicationException ae) {
				
				encontroError = true;
				// The rejected value is only logged at debug level; the caller adds the 13155
				// error.
				logger.debug("ajustarNombresApellidosBDUANEC272: " + cotizante.getPrimerNombre());
			}
			
			if (!encontroError) {
				
				try {
					
					if (cotizante.getSegundoNombre() != null) {
						generalValidador.validarNombre2Apellido2(cotizante.getSegundoNombre(), 
								"Segundo Nombre BDUA");
						
					}
					
				} catch (ApplicationException ae) {
					
					encontroError = true;
					logger.debug("ajustarNombresApellidosBDUANEC272: " + cotizante.getSegundoNombre());
				}
				
				if (!encontroError) {
	
					try {
						
						if (cotizante.getPrimerApellido() != null) {
							generalValidador.validarNombre1Apellido1(cotizante.getPrimerApellido(), 
									"Primer Apellido BDUA");
						}
					} catch (ApplicationException ae) {
						
						encontroError = true;
						logger.debug("ajustarNombresApellidosBDUANEC272: " + cotizante.getPrimerApellido());
					}
					
					try {
							
						// The separate try blocks need this guard, so a rejected first surname
						// stops the second-surname check.
						if (!encontroError && cotizante.getSegundoApellido() != null) {
							generalValidador.validarNombre2Apellido2(cotizante.getSegundoApellido(), "Segundo Apellido BDUA");
						}

					} catch (ApplicationException ae) {

						encontroError = true;
						logger.debug("ajustarNombresApellidosBDUANEC272: " + cotizante.getSegundoApellido());
					}		
				}
			}
			
			return encontroError;
		}

}
