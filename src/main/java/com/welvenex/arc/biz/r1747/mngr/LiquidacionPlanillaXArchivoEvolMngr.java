/*
 * Converts an uploaded payroll file into planilla DTOs, starting with its type 1 header record and
 * then its groups of type 2 contributor records. procesarBeanRegistroT01 queries the contributor's
 * data over the manager's connection and merges it with the header bean and the flags in
 * ArchivoEnProcesoDTO into the encabezado DTO. That method also builds a fresh cotizante validator
 * and, for a full validation, reserves a temporary planilla id. procesarGrupoCotizantesTp2 then
 * sends each group down a SOI clic path or a standard path. Semantic errors go to the helper
 * together with the record and its file line, so the header must be processed before any group.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.arc.biz.converter.PlanillaArcAportanteConverter;
import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegTAbstract;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.pla.biz.dao.OracleTmpPlanillaDAO;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.apache.log4j.Logger;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcSaludValidator;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import java.math.BigDecimal;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcARPValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcPensionValidator;
import com.welvenex.pla.biz.calculator.FSPSolidaridadCalculator;
import com.welvenex.pla.biz.calculator.FSPSubsistenciaCalculator;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import java.util.Calendar;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.pla.biz.delegate.PlanillaConsultaDG;
import com.welvenex.pla.biz.transfer.PlanillaReporteCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSolidaridadValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSubsistenciaValidator;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidatorJ;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidatorU;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidatorX;
import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.pla.biz.mngr.ValidacionBduaMngr;
import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionBduaDTO;
import com.welvenex.arc.biz.transfer.ValidarCotizanteXArcDTO;
import com.welvenex.pla.biz.mngr.ValidacionAsofondosMngr;
import com.welvenex.pla.biz.transfer.ResultadoConsultaAsofondosDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionAsofondosDTO;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT05;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT06;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import java.util.Hashtable;
import com.welvenex.arc.biz.AdminProcesarCargaArchivosSvc;
import com.welvenex.arc.biz.PlanillaRegistroConsultaTempArchivosSvc;
import com.welvenex.arc.biz.dao.OracleCorrectorDAO;
import com.welvenex.arc.biz.delegate.AdminProcesarCargaArchivosDG;
import com.welvenex.arc.biz.delegate.PlanillaRegistroConsultaTempArchivosDG;
import com.welvenex.arc.biz.model.CorrectorVO;
import com.welvenex.arc.biz.r1747.type.EstadoProcesoCorrectorType;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;
import com.welvenex.arc.biz.r1747.util.ManejoDeArchivos1747;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.raltetix.common.util.ZipFileUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDatasourceFactory;
import com.welvenex.apt.biz.dao.OracleAportanteDAO;
import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.arc.biz.dao.OracleCorrErrorFase2DAO;
import com.welvenex.arc.biz.dao.OracleCorrOtroRegistroDAO;
import com.welvenex.arc.biz.dao.OracleCorrRegistroTp2DAO;
import com.welvenex.arc.biz.mngr.CorreccionPnllaPorArchivoMngr;
import com.welvenex.arc.biz.model.CorrErrorFase2VO;
import com.welvenex.arc.biz.model.CorrOtroRegistroVO;
import com.welvenex.arc.biz.model.CorrRegistroTp2VO;
import com.welvenex.arc.biz.r1747.type.FiltroEstadoFase2CorrectorType;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;
import com.welvenex.arc.biz.r1747.util.ArchivoFlatwormMapBean;
import com.welvenex.arc.biz.roe.OracleTmpCorrErrorFase2ROE;
import com.welvenex.arc.biz.roe.OracleTmpCorrRegistroTp2ROE;
import com.welvenex.arc.biz.transfer.ArchivoNotificacionDTO;
import com.welvenex.arc.biz.transfer.CorreccionCampoR1747DTO;
import com.welvenex.arc.biz.transfer.ResultadoValidacionRegistro2DTO;
import com.blackbear.flatworm.FileFormat;
import com.welvenex.arc.biz.dao.OracleValidacionCotizantesRepetidosActivosCorrectorSTP;
import com.welvenex.arc.biz.r1747.model.ErrorCorrectorVO;
import com.welvenex.pla.biz.delegate.ValidacionPlanillaDG;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import com.welvenex.arc.biz.dao.OracleValidacionCotizantesRepetidosActivosSTP;
import com.welvenex.arc.biz.r1747.model.ErrorArchivoExcelVO;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegArchivoT01;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.cfg.biz.roe.OracleTpCotizanteROE;
import com.welvenex.cfg.biz.util.DiasHabilesBiz;
import com.welvenex.pla.biz.dao.OracleAlmacenadoReportePlanillaSTP;
import com.welvenex.pla.biz.roe.OracleTmpCotizantePlanillaReporteROE;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr
{

	/**Indica si se está validando los registros relacionados con la corrección de un cotizante**/
	private boolean isValidacionIndividualCorrector=false;

	private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());

	/**
	 * Replaced by a new instance, built from datasourceValidacion, every time a header record is
	 * processed.
	 */
	private PlanillaArcCotizanteValidator planillaArcCotizanteValidator=null; 
	
	
	/**
	 * Set only by the data-source constructor; it is the source the cotizante validator is built
	 * from.
	 */
	private ValidacionArchivoDataSource datasourceValidacion=null; 
	
	private AlmacenarCotizanteTmp almacenarCotizanteTmp=null;

	/**
	 * Receives each semantic error together with the offending record and its line number in the
	 * file.
	 */
	private LiquidacionPlanillaXArchivoHelper helper=null;

	private int maxErroresArchivo = 3000;
	
    private PlanillaArcCotizanteConverter rg02converter=null;

    private int nroLineaActual=0;


	/**Contadores de registros para el control de las líneas**/
	private int consecutivoReg5=0;
	
	
	private int consecutivoReg6=0;

	/**Almacena el número de cotizantes validados**/
	private int cotizantesValidados=0;

	private int nroErrorActualBDUA=0;

	private int nroErrorActualAsofondos=0;

	/**
	 * Header DTO built from the type 1 record and then enriched with the file's flags and any
	 * corrected-planilla data.
	 */
	private PlanillaAportanteDTO encabezado=null;

	/**
	 * Raw type 1 bean, stored only after the header has been fully processed.
	 */
	private PlanillaRegT01 encabezadoRegT01=null;
	

	/**Establece si hay aporte salud secretaría**/
	boolean hayAporteSaludSecretaria=false;

	private TotalizadorPlanillaMngr totalizador=null;

	private PlanillaTotalesDTO totales=null;

	private long ibcTotalParafiscalesPnllaU=0L;

	private int cantCotizantesPlanillaU=0;

	
	private Set<String> contadorCotizantesSet = new HashSet<>();

	private Set<String> contadorCotizantesTp40Set = new HashSet<>();
	
	/**Registro 2 del Archivo Map Administradora de Salud*/
	private Map<String,PlanillaRegT02> admSaludReg2Map = new HashMap<String,PlanillaRegT02>();
	private Set<String> admSaludReg5Set = new HashSet<String>();

	/**Registro 2 del Archivo Map Administradora de Riesgos**/
	private Map<String,PlanillaRegT02> admRiesgoReg2Map = new HashMap<String,PlanillaRegT02>();
	private Set<String> admRiesgoReg6Set = new HashSet<String>();

	
	/**Lista encargada de contener todos los registros 5 y 6*/
	private Collection<PlanillaRegTAbstract> registrosTipo5y6 = new ArrayList<PlanillaRegTAbstract>() ;
	
	/** Lista para realizar control de que no haya cotizantes duplicados en planilla j y x **/
	private Set<String> cotizantesPlanillaJyXSet = new HashSet<String>();

	/**La variable existeCzteTp40 se encarga de almacenar la condición que indica si existe o no un cotizante tipo 40*/
	private boolean existeCzteTp40=false;

	/**La variable existeCzteValidaTp40 se encarga de almacenar la condición que indica si existe o no un cotizante tipo 40 válido**/
	private boolean existeCzteValidaTp40=false;

	/**La variable ultimoBeanRegTp40 almacena  el bean de un tipo 40 para realizar las comparaciones con el resto de cotizantes**/
	private PlanillaRegT02 ultimoBeanRegTp40;


	/**Indica si es una validación de un corrector**/
	private boolean isValidacionCorrector=false;
	/**Indica si se ignora la validacion de bdua por parte del procesador**/
	private boolean ignorarValidacionBdua=false;


	
	/**Indica el indice del grupo actual que está leyendo**/
	private int indexGrupoPlanillaN = 0;
	

	/**Contador de los cotizantes tipo 3 en cada planilla.**/
	private int cotizantesTp3EnPlanillaCount = 0;

	private Collection<String> identificacionCotsTipo3 = new ArrayList<>();
	
	private boolean isContieneCzte57 = false;
	private boolean isNoContieneCzte57 = false;



    /**
     * Only this constructor supplies the validation data source; the connection-based and
     * no-argument constructors leave it null, and the validator is then built from null.
     */
    public LiquidacionPlanillaXArchivoEvolMngr(ValidacionArchivoDataSource datasource)
    {	
    	this.datasourceValidacion=datasource;
    }
    
    /**
     * Passes the connection to CommonMngr, which provides it through getConnection() for the
     * contributor query and the temporary-id sequence.
     */
    public LiquidacionPlanillaXArchivoEvolMngr(Connection conn)
    {	
    	super(conn);
    }
    
    public LiquidacionPlanillaXArchivoEvolMngr()
    {	
    	super();
    	
    }
    
    /**
     * Builds this.encabezado from the type 1 bean, the contributor's stored data and the file DTO.
     * Each override below is applied only when its source value is present, so otherwise the
     * converter's value stays in place.
     */
    private void procesarBeanRegistroT01(PlanillaRegT01 bean,ArchivoEnProcesoDTO archivoDto) throws ApplicationException
	{
		
		// The pattern 0000 pads to four digits, so format(1L) gives 0001, which is reported as the
		// expected sequence value.
		DecimalFormat formatConsecutivoReg1 = new DecimalFormat("0000");
		/**Valida la secuencia de acuerdo a lo estipulado en el proyecto para el registro 1**/
		if ( bean.getSecuencia().getValorNumerico()!=null && 1 != bean.getSecuencia().getValorNumerico().intValue() )
		{
			// Runs only when the sequence has a numeric value that is not 1. For example, a value
			// of 2 records error 20092 with the expected value 0001. The error is passed to the
			// helper here rather than thrown directly.
			bean.getSecuencia().setValorEsperado(formatConsecutivoReg1.format(1L));
			ApplicationException appExc = new ApplicationException(20092,new Object[]{bean.getSecuencia(),bean.getSecuencia().getNombreCampo()});
			
			this.helper.manejarExcepcionesSemanticas(appExc, bean,bean.getNumeroLineaArchivo() );
		}

		
		
	    if (  archivoDto!=null &&archivoDto.isEsPlanillaTipoU())
	    {
	    }
	    
	    
	    /**Consulta el aportante y obtiene la info a colocar en la planilla**/
	    
		AportanteConsultaMngr aptMngr= new AportanteConsultaMngr(this.getConnection());
		// Looks up the contributor by the id stored in the file DTO, using this manager's
		// connection.
		InformacionAportantePlanillaDTO infoApoDTO =aptMngr.consultarInfoAportantePlanilla(archivoDto.getIdAportante());
		 if (  archivoDto!=null &&archivoDto.isEsPlanillaTipoU())
		    {
		    	// For planilla U, the bean's values are changed before the conversion, so the
		    	// converter works with the changed values.
		    	PlanillaArcAportanteConverter.cambiarValoresPlanillaRegT01PlanillaU(bean);
		    }
	    
		// The converted header replaces any header left from an earlier record; the tp-planilla
		// checks and overrides below work on this new object.
		this.encabezado=PlanillaArcAportanteConverter.convertirPlanillaRegT01(bean,infoApoDTO,archivoDto.getIdSegUsuario(),archivoDto.getNombreArchivo(),archivoDto.getIdSoiTpPlanillaAsociada());
		if(archivoDto.isPlanillaSoiClick())
		{
			// For SOI clic files only the type 2 records are validated; procesarGrupoCotizantesTp2
			// uses the same flag to choose its path.
			archivoDto.setValidarSoloRegistrosT02(true);
		}
        encabezado.setNumeroTotalEmpleadosPaso1PorArchivo(archivoDto.getNumeroTotalDeEmpleadosEnPlanilla());

		encabezado.setIndicadorUGPP(archivoDto.getIndicadorUGPP());
	
		encabezado.setNumeroActoUGPP(archivoDto.getNumeroActoUGPP());
		
		encabezado.setFechaliqUGPP(archivoDto.getFechaliqUGPP());
		
	
		encabezado.setNomEntidadLiqUGPP(archivoDto.getNomEntidadLiqUGPP());
		
		
		encabezado.setValorSancionUGPP(archivoDto.getValorSancionUGPP());
		
		 
		 if ( archivoDto!=null &&archivoDto.isEsPlanillaTipoU() && !archivoDto.isExisteApteNsoiPlanillaU())
		    {
			 // A planilla U whose contributor is not already registered gets its header rebuilt
			 // from the bean, using the contributor class id carried by the file DTO.
			 this.encabezado= PlanillaArcAportanteConverter.actualizarInformacionAportantePlanillaU(bean,this.encabezado,archivoDto.getIdClaseAptePlanillaU());	
			 this.encabezado.setExisteApteNsoiPlanillaU(false);
		    }
	

		 planillaArcCotizanteValidator= new PlanillaArcCotizanteValidator(this.datasourceValidacion);



		 /*En planillas N el número de planilla asociada no debe tener menos de 10 dígitos*/
		 if (bean.getNroPlanillaAsociada()!=null 
         		&& bean.getNroPlanillaAsociada().getValorCrudo().trim().length()<10
         		&& this.encabezado!=null 
         		&& this.encabezado.getCodigoSoiTpPlanilla()!=null 
         		&&  TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(this.encabezado.getCodigoSoiTpPlanilla()))
		 		{			 
				                // Applies only to N (corrections) planillas. For example, an
				                // associated number that is "12345" after trimming has 5
				                // characters, fewer than 10, and records error 20171.
				                ApplicationException appExc = new ApplicationException(20171,new Object[]{bean.getNroPlanillaAsociada()});
				                this.helper.manejarExcepcionesSemanticas(appExc, bean,bean.getNumeroLineaArchivo() );
		         }
		 

		 if(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica()!=null)
		 {
			 // The user acceptances are copied only when they were given, so a null value keeps
			 // the converter's default.
			 encabezado.setUsuarioAceptaRetroactivoPlanillaPublica(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica());
		 }
		 
		 if(archivoDto.getUsuarioCertificaCalculoInteresesMora()!=null)
		 {
			 encabezado.setCertificaCalculoInteresesMora(archivoDto.getUsuarioCertificaCalculoInteresesMora());
		 }
		 
		 if(archivoDto.isUsuarioAceptaDescuentoPymes())
		 {
			 encabezado.setUsuarioAceptaDescuentoPymes(true);
		 }

		 if(infoApoDTO.getIdSoiClaseAportante().equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante()))
		 {
			 // Class D contributors are marked for Ley 1429 on both the header and the file DTO;
			 // every other class clears the mark on the header only.
			 encabezado.setAportanteLey1429(true);
			 archivoDto.setAportanteLey1429(true);
		 }
		 else
		 {
			 encabezado.setAportanteLey1429(false);
		 }
		 encabezado.setAportanteLey1607(archivoDto.isAportanteLey1607());
	            
         /*inicio actualización de campos con datos de la planilla que se esta corrigiendo*/
		 if(archivoDto.getModificarPlanillaReferida() != null && archivoDto.getModificarPlanillaReferida())
         {
			 if(archivoDto.getInformacionPlanillaMNCorregida() != null)
	         {
	            if(archivoDto.getInformacionPlanillaMNCorregida().getIdTipoPlanilla() != null)
	            {
		            // The type code is null when the id matches no TipoPlanillaType, while the id
		            // itself is still stored.
		            encabezado.setCodigoSoiTpPlanillaAsociada(TipoPlanillaType.getTipoPlanillaXID(archivoDto.getInformacionPlanillaMNCorregida().
		                    getIdTipoPlanilla())!=null?TipoPlanillaType.getTipoPlanillaXID(archivoDto.getInformacionPlanillaMNCorregida().
		                        getIdTipoPlanilla()).getCodTpPlanilla():null);		            
		            encabezado.setIdSoiTpPlanillaAsociada(archivoDto.getInformacionPlanillaMNCorregida().getIdTipoPlanilla());
	            }
	            else
	            {
	            	 // Falls back to the associated type id in the file DTO; an unknown id leaves
	            	 // the header unchanged.
	            	 Integer	idSoiPlanillaRef = archivoDto.getIdSoiTpPlanillaAsociada();
	            	if(idSoiPlanillaRef!=null)
	     	    	{
	            		
	            		 TipoPlanillaType tipoPlanillaRef =TipoPlanillaType.getTipoPlanillaXID(idSoiPlanillaRef);
	            		  if (tipoPlanillaRef!=null ){
		            		  encabezado.setIdSoiTpPlanillaAsociada(tipoPlanillaRef.getIdTpPlanilla());
		            		  encabezado.setCodigoSoiTpPlanillaAsociada(tipoPlanillaRef.getCodTpPlanilla());
	     	    	}
	            }
	            }
	            if(archivoDto.getInformacionPlanillaMNCorregida().getPeriodoLiquidacionNoSalud() != null)
	            {
					encabezado.setPeriodoLiquidacionNoSalud(archivoDto.getInformacionPlanillaMNCorregida().getPeriodoLiquidacionNoSalud());	            	
	            }
	            if(archivoDto.getInformacionPlanillaMNCorregida().getPeriodoLiquidacionSalud() != null)
	            {
					encabezado.setPeriodoLiquidacionSalud(archivoDto.getInformacionPlanillaMNCorregida().getPeriodoLiquidacionSalud());
	            }
	            // The branch is replaced only when both its id and its name are present, so the
	            // two always come from the same source.
	            if(archivoDto.getInformacionPlanillaMNCorregida().getIdSucursal() != null && archivoDto.getInformacionPlanillaMNCorregida().getSucursal() != null)
	            {
			        encabezado.setIdSucursal(archivoDto.getInformacionPlanillaMNCorregida().getIdSucursal());
					encabezado.setNombreSucursal(archivoDto.getInformacionPlanillaMNCorregida().getSucursal());
	            }
	            if(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion() != null)
	            {
					// The form id is always stored, but its code and display name are set only
					// when the lookup recognizes the id. The same values are mirrored into the
					// nested contributor DTO when it exists.
					encabezado.setIdSoiFormaPresentacion(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion());	       
			        if(TipoFormasPresentacionType.getTipoFormasPresentacionXId(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion()) != null)
			        {
				        encabezado.setCodSoiFormaPresentacion(TipoFormasPresentacionType.getTipoFormasPresentacionXId(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion()).getCodigo());
				        encabezado.setNombreSoiFormaPresentacion(TipoFormasPresentacionType.getTipoFormasPresentacionXId(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion()).getNombreMostrar());
			        }
					if(encabezado.getInformacionAportantePlanillaDTO() != null)
					{
						encabezado.getInformacionAportantePlanillaDTO().setIdSoiFormaPresentacion(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion());	       
				        if(TipoFormasPresentacionType.getTipoFormasPresentacionXId(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion()) != null)
				        {
					        encabezado.getInformacionAportantePlanillaDTO().setCodigoFormaPresentacion(TipoFormasPresentacionType.getTipoFormasPresentacionXId(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion()).getCodigo());
					        encabezado.getInformacionAportantePlanillaDTO().setNombreFormaPresentacion(TipoFormasPresentacionType.getTipoFormasPresentacionXId(archivoDto.getInformacionPlanillaMNCorregida().getIdFormaPresentacion()).getNombreMostrar());
				        }
					}
	            }
	            if(archivoDto.getInformacionPlanillaMNCorregida().getFechaPago() != null)
	            {
	            	encabezado.setFechaPagoPlanillaAsociada(archivoDto.getInformacionPlanillaMNCorregida().getFechaPago());
	            }
				// Keeps the whole corrected-planilla record on the header for later stages.
				encabezado.setInformacionPlanillaMNCorregida(archivoDto.getInformacionPlanillaMNCorregida());
	         }
	         else
	         {
	        		 // Same fallback as in the modification path when no corrected-planilla data
	        		 // was supplied.
	        		 Integer	idSoiPlanillaRef = archivoDto.getIdSoiTpPlanillaAsociada();
			            	if(idSoiPlanillaRef!=null)
			     	    	{
			            		
			            		 TipoPlanillaType tipoPlanillaRef =TipoPlanillaType.getTipoPlanillaXID(idSoiPlanillaRef);
			            		  if (tipoPlanillaRef!=null ){
				            		  encabezado.setIdSoiTpPlanillaAsociada(tipoPlanillaRef.getIdTpPlanilla());
				            		  encabezado.setCodigoSoiTpPlanillaAsociada(tipoPlanillaRef.getCodTpPlanilla());
			     	    	}
			            }
	        }
         }
		 else
         { 
			 // Standard path when no referred planilla is being modified: the associated type
			 // comes only from the file DTO.
			 Integer	idSoiPlanillaRef = archivoDto.getIdSoiTpPlanillaAsociada();
	            	if(idSoiPlanillaRef!=null)
	     	    	{
	            		
	            		 TipoPlanillaType tipoPlanillaRef =TipoPlanillaType.getTipoPlanillaXID(idSoiPlanillaRef);
	            		  if (tipoPlanillaRef!=null ){
		            		  encabezado.setIdSoiTpPlanillaAsociada(tipoPlanillaRef.getIdTpPlanilla());
		            		  encabezado.setCodigoSoiTpPlanillaAsociada(tipoPlanillaRef.getCodTpPlanilla());
	     	    	}
	            }
		 }
		 encabezado.setTipoPlanillaAplicaLey1607(TipoPlanillaType.aplicaLey1607(encabezado.getIdSoiTpPlanilla(), encabezado.getIdSoiTpPlanillaAsociada()));
		 /*Si se está realizando validación completa, genera el id temporal de la planilla*/
		 if(!this.isValidacionIndividualCorrector)
		 {
		 // Reserves an id from the temporary-planilla sequence. This is skipped when only the
		 // records tied to one corrected contributor are being validated.
		 OracleTmpPlanillaDAO oracleTmpPlanillaDAO = new OracleTmpPlanillaDAO(this.getConnection());
		 Long idTmpPlanilla=oracleTmpPlanillaDAO.obtenerSecuencia();
		 
		 encabezado.setIdSoiPlanilla(idTmpPlanilla);
		 }

		 if(archivoDto.getAceptaRenunciaLey1233()!=null && archivoDto.getAceptaRenunciaLey1233())
		 {
			 //normatividad del aportante
			Map<NormatividadType, Boolean>  normatividadAportante=encabezado.getNormatividad();
			// Accepting the Ley 1233 waiver removes that rule from the header's normatividad map;
			// the map is then set back on the header.
			if(normatividadAportante.containsKey(NormatividadType.LEY_1233))
			 {
				normatividadAportante.remove(NormatividadType.LEY_1233);
				encabezado.setNormatividad(normatividadAportante);
			 }
		 }
		 

		 /**
			 * Planilla j sentencia judicial referida 
			 */
			if(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla().equals(archivoDto.getCodTipoPlanilla().trim()) && 
					archivoDto.getNumeroPlanillaAsociada()!=null && archivoDto.getNumeroPlanillaAsociada().trim().length()>0 && archivoDto.getFechaPlanillaAsociada()!=null && 
					archivoDto.getFechaPlanillaAsociada().toString().length()>0)
		 
			{
				// A J planilla counts as referred only when the associated number is non-blank and
				// the associated date renders as a non-empty string.
				encabezado.setPlanillaJReferida(true);
			 
			}
			
		 
		 	// Called only after the header has been fully built.
		 	this.inicializarObjParaElProcesoDeValidacionYAlmacenamiento();
	        
	        this.encabezadoRegT01=bean;
    }
    
	/**
	 * Procesa el grupo de cotizantes del registro tipo 2. Si la planilla es SOI clic
	 * se procesa sin validar el consecutivo de los registros.
	 * @param grupoCotizantes Grupo de registros tipo 2 de un cotizante.
	 * @param archivoDto
	 * @return el grupo con los cotizantes convertidos
	 * @throws ApplicationException
	 */
    public GrupoCotizantesDTO procesarGrupoCotizantesTp2(GrupoCotizantesDTO grupoCotizantes,ArchivoEnProcesoDTO archivoDto) throws ApplicationException
    {
		// Both paths pass true for isValidarMultiplesReg. The SOI clic path reports errors per
		// record, while other files go to the three-argument overload.
		if(archivoDto.isPlanillaSoiClick())
		{
			return procesarGrupoCotizantesTp2SoloBduayRuaf(grupoCotizantes,archivoDto,true);
		}
		else
		{
			return procesarGrupoCotizantesTp2(grupoCotizantes,archivoDto,true);
		}
    }
    
    
    /**
	 * Método encargado de procesar el grupo de cotizantes de una planilla SOI clic,
	 * registrando las excepciones semánticas de cada registro.
	 * 
	 * @param grupoCotizantes
	 * @param archivoDto
	 * @return
	 * @throws ApplicationException
	 */  
    private GrupoCotizantesDTO procesarGrupoCotizantesTp2SoloBduayRuaf(
			GrupoCotizantesDTO grupoCotizantes, ArchivoEnProcesoDTO archivoDto,boolean isValidarMultiplesReg) 
    				throws ApplicationException {

		PlanillaCotizanteDTO czte = null;
		boolean ocurrioExcepcion = false;
		int indexRegistros = 0;

		int cantidadReg = 0;
		int conteoReg = 0;
		cantidadReg = grupoCotizantes.getCantidadRegistros();
		// A single-record group is converted directly, so any ApplicationException propagates to
		// the caller and no contributor is added.
		if (grupoCotizantes.size() == 1) {
			czte = procesarBeanRegistroT02(grupoCotizantes.getRegistro(0),archivoDto,isValidarMultiplesReg);
			grupoCotizantes.addCzte(czte);
			return grupoCotizantes;				
		} else {
			
			boolean isColResidenteExt=false;
			cantidadReg = grupoCotizantes.getCantidadRegistros();
			// In a multi-record group each record is handled on its own: a failure is reported,
			// and the loop moves on to the next record.
			for (PlanillaRegT02 reg : grupoCotizantes.getRegistros()) {				
				conteoReg++;
				try {	
					czte = procesarBeanRegistroT02(reg, archivoDto,isValidarMultiplesReg);	
					
					// Runs only when the conversion returns normally, so a failing record adds no
					// contributor to the group.
					grupoCotizantes.addCzte(czte);					
				
				} catch (ApplicationException exc) {
					// An exception that carries a set of exceptions has each of them reported
					// against the same record and line; otherwise the exception itself is
					// reported.
					if (exc.getAppExceptionSet() != null
							&& !exc.getAppExceptionSet().isEmpty()) {
						for (ApplicationException e : exc.getAppExceptionSet()) {
							this.helper.manejarExcepcionesSemanticas(e, reg,
									reg.getNumeroLineaArchivo());
						}
					} else {
						this.helper.manejarExcepcionesSemanticas(exc, reg,
								reg.getNumeroLineaArchivo());
					}
					ocurrioExcepcion = true;
				}				
				indexRegistros++;
			}
			

		}
		// Returns the same group object, now holding one contributor for each record that
		// converted without error.
		return grupoCotizantes;
	}


	/*
	 * Turns the several type 02 registers that a planilla file carries for one cotizante into
	 * cotizante objects and validates them as a group. procesarGrupoCotizantesTp2 passes each register
	 * through procesarBeanRegistroT02 and checks that the registers agree with each other. For
	 * ausentismo groups it also collects pension IBC and solidarity fund values. It then runs the day,
	 * aporte and multiple-contract validations. validarTopeIBCMultiplesContratos sums IBC and days per
	 * subsystem for each type plus identification key and checks the totals against the IBC topes,
	 * handing salud to validarTopeIBCSaludMultiplesRegistros. Errors are gathered in one list and
	 * raised together through AdicionarAppException, while per-line errors go through the helper so
	 * they keep the register's file line number.
	 */


    /**
     * Procesa un grupo de cotizantes de la planilla
     * @param grupoCotizantes
     * @param archivoDto
     * @param isValidarMultiplesReg
     */
    public GrupoCotizantesDTO procesarGrupoCotizantesTp2(GrupoCotizantesDTO grupoCotizantes, ArchivoEnProcesoDTO archivoDto, boolean isValidarMultiplesReg) throws ApplicationException {
        // Errors collected across all steps and raised together, so one call can report several
        // problems of the group instead of only the first.
        ArrayList<ApplicationException> excepciones = new ArrayList<ApplicationException>();
        PlanillaCotizanteDTO czte = null;
        // Once set, it skips the later group validations (days and aportes, NEC164, cotizante 30,
        // multiple contracts), which rely on every register having produced a cotizante.
        boolean ocurrioExcepcion = false;
        int indexRegistros = 0;
        // Counts registers that are neither flagged for multi-register novedad nor marked as
        // colombian resident abroad; more than one such register is an error.
        int registrosNovedadesNoMultiRegistros = 0;
        // Running totals of pension IBC and FSP solidaridad and subsistencia aportes, taken from
        // registers where both the SLN adjustment and the COM novedad apply; they are handed to
        // the last register of an ausentismo group.
        BigDecimal ibcAfp = BigDecimal.ZERO;
        BigDecimal AporteFssol = BigDecimal.ZERO;
        BigDecimal AporteFssub = BigDecimal.ZERO;
        // cantidadReg is the group's register count and conteoReg the 1-based position of the
        // current register, used to spot the last one.
        int cantidadReg = 0;
        int conteoReg = 0;
        /* Cuando se presente un solo registro tipo dos, se procesa directamente
         * sin consolidar los valores de los multiples registros */
        if (grupoCotizantes.size() == 1) {
            // A single register needs no consolidation, so it is processed without multi-register
            // validation and returned at once; none of the group checks below run.
            czte = this.procesarBeanRegistroT02(grupoCotizantes.getRegistro(0), archivoDto, false);
            grupoCotizantes.addCzte(czte);
            return grupoCotizantes;
        }
        boolean isColResidenteExt = false;

        //Iteramos todos los tipo registro2 para armar en memoria el contribuyente
        cantidadReg = grupoCotizantes.getCantidadRegistros();
        // Registers are handled in order and the totals are updated after each one, so a register
        // only sees the sums of the registers before it.
        for (PlanillaRegT02 reg : grupoCotizantes.getRegistros()) {
            conteoReg++;
            //Se debe validar que la exoneracion de todos los registros tengan el mismo valor
            for (PlanillaRegT02 reg2 : grupoCotizantes.getRegistros()) {
                // Every pair of registers with the same identification, document type and
                // cotizante type must share the Ley 1607 exoneration value, unless the aportante
                // itself is under that law. Because the inner loop visits both orders, one
                // mismatching pair yields error 20155 once from each side.
                if (reg.getNumeroIdentificacionCotizante4Type().equals(reg2.getNumeroIdentificacionCotizante4Type()) &&
                        reg.getTpDocumentoCotizante3Type().equals(reg2.getTpDocumentoCotizante3Type()) &&
                        reg.getTpCotizante5Type().equals(reg2.getTpCotizante5Type()) &&
                        (!reg.getCotizanteExoneradoLey160776Type().equals(reg2.getCotizanteExoneradoLey160776Type())) &&
                        (!archivoDto.isAportanteLey1607())) {
                    excepciones.add(new ApplicationException(20155, new Object[]{reg.getCotizanteExoneradoLey160776()}));
                    ocurrioExcepcion = true;
                }
            }
            // Only the exact value "X" in the resident abroad field counts; null or any other
            // value is false.
            isColResidenteExt = reg.getColResExt8Type() != null && reg.getColResExt8Type().equals("X");
            //Este tag permite marcar la linea del archivo de Novedades Multiples registros
            if (!reg.isTieneNovedadMultiRegistros() && !isColResidenteExt) {
                registrosNovedadesNoMultiRegistros++;
            }
            // This runs on every iteration, so after a second unflagged register appears, error
            // 20224 is added again for each later register.
            if (registrosNovedadesNoMultiRegistros > 1) {
                excepciones.add(new ApplicationException(20224));
                ocurrioExcepcion = true;
            }
            // On the last register of an ausentismo group, the sums from the earlier registers are
            // stored on it and FSP validation for the group is switched on. Example: earlier
            // pension IBCs of 1,000,000 and 500,000 give the third register an IbcAfp of 1,500,000
            // when both rules applied.
            if (conteoReg == cantidadReg && grupoCotizantes.isAusentismo()) {
                reg.setIbcAfp(ibcAfp);
                reg.setAporteFssol(AporteFssol);
                reg.setAporteFssub(AporteFssub);
                reg.setValidarFspGrupoCztesAusentismo(true);
            }
            // Every register of the group is marked as part of a multi-register cotizante before
            // it is processed.
            reg.setCotizanteMultiplesRegistros(true);
            //Se marca el ultimo registro de un contribuyente
            if (indexRegistros == grupoCotizantes.size() - 1) {
                reg.setCotizanteMultiplesRegistros(true);
            }
            //Se procesan los registros tipo 02
            try {
                // Each resulting cotizante is added to the group, so the cotizante list follows
                // register order; a failing register adds nothing.
                czte = procesarBeanRegistroT02(reg, archivoDto, isValidarMultiplesReg);
                grupoCotizantes.addCzte(czte);
            } catch (ApplicationException exc) {
                // A multiple exception is split so each inner error is tied to the register and
                // its line number. These errors go to the helper and are not added to the list.
                if (exc.getAppExceptionSet() != null && !exc.getAppExceptionSet().isEmpty()) {
                    for (ApplicationException e : exc.getAppExceptionSet()) {
                        this.helper.manejarExcepcionesSemanticas(e, reg, reg.getNumeroLineaArchivo());
                    }
                } else {
                    this.helper.manejarExcepcionesSemanticas(exc, reg, reg.getNumeroLineaArchivo());
                }
                ocurrioExcepcion = true;
            }
            if (czte != null) {
                // The register's values are summed only when both the SLN pension IBC adjustment
                // and the COM novedad FSP rule apply to the cotizante.
                boolean aplicaSLN = NSOIRNCotizanteBiz.aplicaAjusteIbcPensionSLN(czte);
                boolean aplicaNovedadCom = NSOIRNCotizanteBiz.aplicaAporteFSPNovedadCOM(czte);
                if (aplicaSLN && aplicaNovedadCom) {
                    // A missing field or value counts as zero, and each value goes through
                    // longValue before being added, so only its whole part counts.
                    ibcAfp = ibcAfp.add(reg.getIBCPension42() != null && reg.getIBCPension42().getValorNumerico() != null ?
                            BigDecimal.valueOf(reg.getIBCPension42().getValorNumerico().longValue()) : BigDecimal.ZERO);
                    AporteFssol = AporteFssol.add(reg.getApFondoSolidaridadPensionalSubSolidaridad51() != null && reg.getApFondoSolidaridadPensionalSubSolidaridad51().getValorNumerico() != null ?
                            BigDecimal.valueOf(reg.getApFondoSolidaridadPensionalSubSolidaridad51().getValorNumerico().longValue()) : BigDecimal.ZERO);
                    AporteFssub = AporteFssub.add(reg.getApFondoSolidaridadPensionalSubSubsistencia52() != null && reg.getApFondoSolidaridadPensionalSubSubsistencia52().getValorNumerico() != null ?
                            BigDecimal.valueOf(reg.getApFondoSolidaridadPensionalSubSubsistencia52().getValorNumerico().longValue()) : BigDecimal.ZERO);
                }
            }
            indexRegistros++;
        }
        try {
            //Al procesar los registros tipo2 del contribuyente se validan los dias y aportes de los multiples registros
            if (grupoCotizantes.size() > 1 && !ocurrioExcepcion) {
                // Day and aporte checks across the registers run only when every register
                // processed without error; the accumulated pension IBC is passed along.
                validarDiasAportesMulplesRegistros(grupoCotizantes, archivoDto, false, ibcAfp);
            }
        } catch (ApplicationException exc) {
            // A multiple exception is flattened into the list so each inner error is reported on
            // its own.
            if (exc.isMultiple()) {
                excepciones.addAll(exc.getAppExceptionSet());
            } else
                excepciones.add(exc);
            ocurrioExcepcion = true;
        }
        try {
            // For ausentismo groups with multi-register validation on, cotizantes are checked
            // under NEC164 for the salud period, and the day and aporte check runs again.
            if (grupoCotizantes.isAusentismo() && !ocurrioExcepcion && isValidarMultiplesReg) {
                NSOIRNCotizante rnCotizante = new NSOIRNCotizante();
                int cantidadTotalCotizantes = grupoCotizantes.getCotizantes().size();
                // The first cotizante is the reference and subList(1, total) holds all the others;
                // with one cotizante that sublist is empty.
                rnCotizante.validarCotizantesMultiplesRegistrosNEC164(grupoCotizantes.getCotizantes().get(0),
                        grupoCotizantes.getCotizantes().subList(1, cantidadTotalCotizantes),
                        archivoDto.getPeriodoSalud().getPeriodoCalendar(), false);
                validarDiasAportesMulplesRegistros(grupoCotizantes, archivoDto, false, ibcAfp);
            }
        } catch (ApplicationException exc) {
            excepciones.add(exc);
            //Se hace la asociacion del error con el numero de linea
            this.helper.manejarExcepcionesSemanticas(exc, grupoCotizantes.getRegistros().get(0), grupoCotizantes.getRegistros().get(0).getNumeroLineaArchivo());
            ocurrioExcepcion = true;
        }
        try {
            // Runs only with multi-register validation on and no earlier error. A failure here
            // passes the list straight to verificaryLanzarException without setting
            // ocurrioExcepcion.
            if (!ocurrioExcepcion && isValidarMultiplesReg) {
                //Se valida si el contribuyente es czte 30 debe tener mas de 1 registro y un registro debe tener novedad sub 06
                this.validarAportesMulplesRegistrosCzte30Sub06(grupoCotizantes, archivoDto, false);
            }
        } catch (ApplicationException exc) {
            excepciones.add(exc);
            AdicionarAppException.verificaryLanzarException(excepciones);
        }
        // With no error, the multiple-contract validations run when enabled; otherwise the errors
        // gathered so far are raised before the IBC tope check.
        if (!ocurrioExcepcion) {
            if (isValidarMultiplesReg) {
                validacionesCotizantesMultiplesContratos(grupoCotizantes, archivoDto);
            }
        } else {
            //Se lanza el grupo de excepciones reconocidas hasta el momento
            AdicionarAppException.verificaryLanzarException(excepciones);
        }
        // Records on the group whether any step failed.
        grupoCotizantes.setOcurrioExcepcion(ocurrioExcepcion);
        try {
            // The tope check takes the file IBC fields from the first register and receives the
            // error list, so errors it records there are raised below with the rest.
            if (grupoCotizantes != null && !grupoCotizantes.getCotizantes().isEmpty()) {
                //Al procesar los registros tipo2 del contribuyente se valida que el ibc por subsistemas cumpla los topes.
                validarTopeIBCMultiplesContratos(grupoCotizantes.getRegistros().get(0), grupoCotizantes.getCotizantes(), archivoDto, excepciones);
            }
        } catch (ApplicationException exc) {
            excepciones.add(exc);
            //Se hace la asociacion del error con el numero de linea
            this.helper.manejarExcepcionesSemanticas(exc, grupoCotizantes.getRegistros().get(0), grupoCotizantes.getRegistros().get(0).getNumeroLineaArchivo());
        }

        // This final raise covers errors added by the tope check.
        if (!excepciones.isEmpty()) {
            AdicionarAppException.verificaryLanzarException(excepciones);
        }
        return grupoCotizantes;

    }

    /**
     * Valida los topes del IBC por subsistemas cuando existen multiples registros
     *
     * @param bean
     * @param cotizantes
     * @param archivoDto
     * @param excepciones
     */
    public void validarTopeIBCMultiplesContratos(PlanillaRegT02 bean, ArrayList<PlanillaCotizanteDTO> cotizantes, ArchivoEnProcesoDTO archivoDto, Collection<ApplicationException> excepciones) throws ApplicationException {
        // Working totals for the current key, reloaded from the maps at the start of each
        // iteration.
        BigDecimal ibcSalud = BigDecimal.ZERO;
        Integer diasSalud = 0;
        BigDecimal ibcPension = BigDecimal.ZERO;
        Integer diasPension = 0;
        BigDecimal ibcArp = BigDecimal.ZERO;
        Integer diasArp = 0;
        // Extra occurrences of a key; 0 for the first cotizante with that key.
        Integer cantCotizantes = 0;
        // These flags are never reset. Once one cotizante qualifies for a subsystem, the aporte of
        // every later cotizante, of any key, is counted.
        boolean isAplicaAfp = false;
        boolean isAplicaEps = false;
        boolean isAplicaArl = false;
        LiquidacionCotizanteMngr liqCzteMngr = new LiquidacionCotizanteMngr();
        AporteSubsistemaVO aportePension = null;
        AporteSubsistemaVO aporteSalud = null;
        AporteSubsistemaVO aporteArl = null;
        // The first cotizante supplies the SMMLV for every key checked below.
        PlanillaCotizanteDTO planillaCotizanteDTO = cotizantes.get(0);

        // Keys already seen. For each key the maps hold summed IBC and days per subsystem, the
        // count of extra occurrences, and the first cotizante with that key.
        Set<String> cztesMpl = new HashSet<String>();
        HashMap<String, BigDecimal> ibcCztesMplSalud = new HashMap<String, BigDecimal>();
        HashMap<String, BigDecimal> ibcCztesMplPension = new HashMap<String, BigDecimal>();
        HashMap<String, BigDecimal> ibcCztesMplRiesgo = new HashMap<String, BigDecimal>();
        HashMap<String, Integer> diasCztesMplSalud = new HashMap<String, Integer>();
        HashMap<String, Integer> diasCztesMplPension = new HashMap<String, Integer>();
        HashMap<String, Integer> diasCztesMplRiesgo = new HashMap<String, Integer>();
        HashMap<String, Integer> cantCotizantesMap = new HashMap<String, Integer>();

        HashMap<String, PlanillaCotizanteDTO> cztesValidarTopes = new HashMap<String, PlanillaCotizanteDTO>();

        boolean isMultipleCtze = false;
        for (PlanillaCotizanteDTO czte : cotizantes) {
            // The key is the cotizante type id followed by the identification number, so type 1
            // with number 900 gives "1900".
            String keyCzte = czte.getIdTipoCotizante().toString() + czte.getNroIdentificacion();
            ibcSalud = ibcCztesMplSalud.get(keyCzte) == null ? BigDecimal.ZERO : ibcCztesMplSalud.get(keyCzte);
            ibcPension = ibcCztesMplPension.get(keyCzte) == null ? BigDecimal.ZERO : ibcCztesMplPension.get(keyCzte);
            ibcArp = ibcCztesMplRiesgo.get(keyCzte) == null ? BigDecimal.ZERO : ibcCztesMplRiesgo.get(keyCzte);
            diasSalud = diasCztesMplSalud.get(keyCzte) == null ? 0 : diasCztesMplSalud.get(keyCzte);
            diasPension = diasCztesMplPension.get(keyCzte) == null ? 0 : diasCztesMplPension.get(keyCzte);
            diasArp = diasCztesMplRiesgo.get(keyCzte) == null ? 0 : diasCztesMplRiesgo.get(keyCzte);
            cantCotizantes = cantCotizantesMap.get(keyCzte) == null ? 0 : cantCotizantesMap.get(keyCzte);

            // A repeated key raises its count. A new key stores zero sums and days, a count of
            // zero, and this cotizante as the one whose obligatoriedad drives the tope check.
            // Three cotizantes with the same key end with a count of 2.
            if (cztesMpl.contains(keyCzte)) {
                isMultipleCtze = true;
                cantCotizantesMap.put(keyCzte, cantCotizantes + 1);
            } else {
                cztesMpl.add(keyCzte);
                ibcCztesMplSalud.put(keyCzte, ibcSalud);
                ibcCztesMplPension.put(keyCzte, ibcPension);
                ibcCztesMplRiesgo.put(keyCzte, ibcArp);
                diasCztesMplSalud.put(keyCzte, diasSalud);
                diasCztesMplPension.put(keyCzte, diasPension);
                diasCztesMplRiesgo.put(keyCzte, diasArp);
                cantCotizantesMap.put(keyCzte, cantCotizantes);
                cztesValidarTopes.put(keyCzte, czte);
                isMultipleCtze = false;
            }

            // Obligatoriedad options are loaded on demand, with the header, when the cotizante has
            // none yet.
            if (czte.getOpcionesObligatoriedad() == null) {
                czte.setOpcionesObligatoriedad(liqCzteMngr.obtenerOpcionesObligatoriedadCotizante(czte, encabezado));
            }

            aportePension = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
            if (!isAplicaAfp) {
                // Pension applies when the obligatoriedad is R, or when it is O and the aporte
                // names an administradora or a tarifa.
                isAplicaAfp = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getTpObligatoriedad()) ||
                        (TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getTpObligatoriedad()) && aportePension != null && (aportePension.getIdAdministradora() != null || aportePension.getTarifaSubsistema() != null));
            }
            if (isAplicaAfp && aportePension != null) {
                if (isMultipleCtze) {
                    // A repeated key adds to the stored sums; a first occurrence overwrites the
                    // zero entry. IBCs of 1,000,000 and 800,000, each for 30 days, give 1,800,000
                    // and 60 days.
                    ibcCztesMplPension.put(keyCzte, ibcPension.add(aportePension.getIbcSubsistema()));
                    diasCztesMplPension.put(keyCzte, diasPension + aportePension.getNroDiasSubsistema());
                } else {
                    ibcCztesMplPension.put(keyCzte, aportePension.getIbcSubsistema());
                    diasCztesMplPension.put(keyCzte, aportePension.getNroDiasSubsistema());
                }
            }

            aporteSalud = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
            if (!isAplicaEps) {
                // Same rule as pension, applied to salud.
                isAplicaEps = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getTpObligatoriedad()) ||
                        (TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD).getTpObligatoriedad()) && aporteSalud != null && (aporteSalud.getIdAdministradora() != null || aporteSalud.getTarifaSubsistema() != null));
            }
            if (isAplicaEps && aporteSalud != null) {
                if (isMultipleCtze) {
                    ibcCztesMplSalud.put(keyCzte, ibcSalud.add(aporteSalud.getIbcSubsistema()));
                    diasCztesMplSalud.put(keyCzte, diasSalud + aporteSalud.getNroDiasSubsistema());
                } else {
                    ibcCztesMplSalud.put(keyCzte, aporteSalud.getIbcSubsistema());
                    diasCztesMplSalud.put(keyCzte, aporteSalud.getNroDiasSubsistema());
                }
            }

            aporteArl = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
            if (!isAplicaArl) {
                // Same rule as pension, applied to riesgos.
                isAplicaArl = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP).getTpObligatoriedad()) ||
                        (TipoObligatoriedadType.O.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP).getTpObligatoriedad()) && aporteArl != null && (aporteArl.getIdAdministradora() != null || aporteArl.getTarifaSubsistema() != null));
            }
            if (isAplicaArl && aporteArl != null) {
                if (isMultipleCtze) {
                    ibcCztesMplRiesgo.put(keyCzte, ibcArp.add(aporteArl.getIbcSubsistema()));
                    diasCztesMplRiesgo.put(keyCzte, diasArp + aporteArl.getNroDiasSubsistema());
                } else {
                    ibcCztesMplRiesgo.put(keyCzte, aporteArl.getIbcSubsistema());
                    diasCztesMplRiesgo.put(keyCzte, aporteArl.getNroDiasSubsistema());
                }
            }
        }

        // The SMMLV is looked up only when the first cotizante lacks it, using the parameter id
        // from its aplicabilidad and the header's non-salud liquidation period.
        if (planillaCotizanteDTO.getSMMLV() == null) {
            // consulta el SMMLV del periodo cuando el cotizante no lo tiene
            NSOIRNCotizanteBiz validadorBiz = new NSOIRNCotizanteBiz();
            AplicabilidadDTO aplicabilidadDTO = validadorBiz.validarAplicabilidadCotizante(planillaCotizanteDTO, encabezado);
            ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();
            ParametroDTO param = configuracionGeneralConsultaCoherence.consultarParametro(aplicabilidadDTO.getIdParametroSMMLV(), encabezado.getPeriodoLiquidacionNoSalud().getPeriodoCalendar());
            planillaCotizanteDTO.getDatosBasicosCotizanteVO().setSMMLV(param.getValorNumerico());
        }

        // Every key gets an entry in every map at its first occurrence, so the values read below
        // are never null.
        for (String keyCzte : cztesMpl) {
            ibcSalud = ibcCztesMplSalud.get(keyCzte);
            ibcPension = ibcCztesMplPension.get(keyCzte);
            ibcArp = ibcCztesMplRiesgo.get(keyCzte);
            diasSalud = diasCztesMplSalud.get(keyCzte);
            diasPension = diasCztesMplPension.get(keyCzte);
            diasArp = diasCztesMplRiesgo.get(keyCzte);
            cantCotizantes = cantCotizantesMap.get(keyCzte);

            //Se valida que el IBC cumpla con los rangos mínimos y máximos.
            /*	Si para cada subsistema no hay IBC o está en cero,se dará por hecho que no requiere realizar aportes,
                  y por lo tanto no se validan los topes en la misma	*/
            if (ibcSalud.compareTo(BigDecimal.ZERO) > 0 && diasSalud > 0) {
                //si el valor del IBC se encuentra por fuera de los rangos máximos o mínimos, se generará el error de validación correspondiente
                validarTopeIBCSaludMultiplesRegistros(cztesValidarTopes.get(keyCzte), excepciones, planillaCotizanteDTO.getSMMLV(), archivoDto.getIdSoiTpEmpresa(),
                        diasSalud, bean.getIBCSalud43(), ibcSalud, cantCotizantes);
            }

            // Pension topes are checked only when the summed IBC and days are both positive; zero
            // means no aporte is expected.
            if (ibcPension.compareTo(BigDecimal.ZERO) > 0 && diasPension > 0) {
                // Passes the key's first cotizante, the file's pension IBC field from the group's
                // first register, and the summed IBC.
                validarTopeIBCPensionMultiplesRegistros(cztesValidarTopes.get(keyCzte), excepciones, planillaCotizanteDTO.getSMMLV(),
                        archivoDto.getIdSoiTpEmpresa(), diasPension, bean.getIBCPension42(), ibcPension, cantCotizantes);
            }

            // Same rule for riesgos, using the file's riesgos IBC field.
            if (ibcArp.compareTo(BigDecimal.ZERO) > 0 && diasArp > 0) {
                validarTopeIBCRiesgosMultiplesRegistros(cztesValidarTopes.get(keyCzte), excepciones, planillaCotizanteDTO.getSMMLV(),
                        archivoDto.getIdSoiTpEmpresa(), diasArp, bean.getIBCRiesgosProfesionales44(), ibcArp, cantCotizantes);
            }
        }
    }

    /**
     * Valida que el ibc de salud este dentro de los topes
     *
     * @param cotizante
     * @param excepciones
     * @param smmlv
     * @param idTpEmpresa
     * @param dias
     * @param campo
     * @param ibcArchivo
     * @param cantCotizantes
     */
    private void validarTopeIBCSaludMultiplesRegistros(PlanillaCotizanteDTO cotizante, Collection<ApplicationException> excepciones,
                                                       BigDecimal smmlv, Integer idTpEmpresa, Integer dias, CampoLeido1747 campo, BigDecimal ibcArchivo, Integer cantCotizantes) throws ApplicationException {
        // The minimum and maximum IBC come from the salud obligatoriedad as counts of SMMLV.
        ObligatoriedadDTO cfg = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
        BigDecimal nroMinimoSmmlvs = cfg.getMinIbcCotizadoCantSmmlv();
        BigDecimal nroMaximoSmmlvs = cfg.getMaxIbcCotizadoCantSmmlv();
        SubsistemaCalculator subsistemaCalculator = new SubsistemaCalculator(smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);
        // Minimum for the summed days; the second argument is true unless the cotizante is
        // validated offline.
        BigDecimal ibcMinimoSinRedondeo = subsistemaCalculator.obtenerMinimoIBCRedondeado(dias, !cotizante.isValidacionOffline());

        // Stays null when no maximum count is configured, and the validator receives it that way.
        BigDecimal ibcMaximoSinRedondeo = null;
        if (nroMaximoSmmlvs != null) {
            ibcMaximoSinRedondeo = subsistemaCalculator.obtenerMaximoIBCRedondeado(dias);
            // For cotizante types 12 and 19, the maximum is raised by the number of extra
            // registers; with three registers for the key it grows by 2.
            if (cotizante.isCotizanteTipo12() || cotizante.isCotizanteTipo19()) {
                ibcMaximoSinRedondeo = ibcMaximoSinRedondeo.add(new BigDecimal(cantCotizantes));
            }
        }

        // The validator gets the shared collection so it can record any salud tope error there
        // with the file field.
        SubSistemaArcSaludValidator subSistemaArcSaludValidator = new SubSistemaArcSaludValidator(this.datasourceValidacion);
        subSistemaArcSaludValidator.definirExcepcionValidarIBCDiasSalud(campo, excepciones, ibcArchivo, ibcMinimoSinRedondeo, ibcMaximoSinRedondeo);
    }

	/*
	 * Checks a group of cotizante records against the planilla contribution rules and collects every
	 * finding into one ApplicationException instead of stopping at the first one.
	 * validarDiasAportesMulplesRegistros drives the work. It looks up one FSP tariff for the group's
	 * total pension IBC, walks the cotizantes in step with their T02 records, and adds up the reported
	 * days per subsystem while checking each entry's FSP contributions. After the loop it flags each
	 * subsystem whose days total less than 30. The two IBC cap helpers build a SubsistemaCalculator
	 * from the configured SMMLV range and pass the bounds to the pension or ARL validator. All paths
	 * share the datasourceValidacion and encabezado fields, which this class reads but never sets.
	 */


	/**
	 * Valida el tipo de cotizante requiere IBC en el registro T2 de la planilla
	 * que no supere el rango de minimo y maximo de SMMLVs.
	 * 
	 * @param cotizante
	 *            cotizante sobre el cual se deben verificar los tope permitidos
	 *            de SMMLVs.
	 * 
	 * @param excepciones
	 *            Excepcines acumuladas
	 * 
	 * @param smmlv
	 * @param idTpEmpresa
	 * @param dias
	 * @param campo
	 * @param ibcArchivo
	 * @param cantCotizantes
	 * 
	 * @throws ApplicationException
	 */
	private void validarTopeIBCPensionMultiplesRegistros(PlanillaCotizanteDTO cotizante,
			Collection<ApplicationException> excepciones, BigDecimal smmlv, Integer idTpEmpresa,
			Integer dias, CampoLeido1747 campo, BigDecimal ibcArchivo, Integer cantCotizantes)
			throws ApplicationException {
		// The pension obligatoriedad gives the allowed IBC range as a count of SMMLVs. When the
		// maximum is null, the upper bound passed to the validator stays null.
		ObligatoriedadDTO cfg = cotizante
				.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		BigDecimal nroMinimoSmmlvs = cfg.getMinIbcCotizadoCantSmmlv();
		BigDecimal nroMaximoSmmlvs = cfg.getMaxIbcCotizadoCantSmmlv();

		SubsistemaCalculator subsistemaCalculator = new SubsistemaCalculator(
				smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);

		// The minimum is scaled to the days reported. The flag is true only when the cotizante is
		// not under offline validation.
		BigDecimal ibcMinimoSinRedondeo = subsistemaCalculator
				.obtenerMinimoIBCRedondeado(dias,
						!cotizante.isValidacionOffline());
		BigDecimal ibcMaximoSinRedondeo = null;
		if (nroMaximoSmmlvs != null) {
			ibcMaximoSinRedondeo = subsistemaCalculator
					.obtenerMaximoIBCRedondeado(dias);
			// For tipo 12 and 19 the upper bound grows by cantCotizantes, so a group of 3 records
			// raises the computed maximum by 3. The minimum is left as computed.
			if (cotizante.isCotizanteTipo12() || cotizante.isCotizanteTipo19()) {
				ibcMaximoSinRedondeo = ibcMaximoSinRedondeo
						.add(new BigDecimal(cantCotizantes));
			}
		}

		SubSistemaArcPensionValidator subSistemaArcPensionValidator = new SubSistemaArcPensionValidator(
				datasourceValidacion);
		// Hands the IBC read from the file, both bounds, the field and the caller's excepciones
		// collection to the pension validator.
		subSistemaArcPensionValidator.definirExcepcionValidarIBCDiasPension(
				campo, excepciones, ibcArchivo, ibcMinimoSinRedondeo,
				ibcMaximoSinRedondeo);
	}

	/**
	 * Valida el tipo de cotizante requiere IBC en el registro T2 de la planilla
	 * que no supere el rango de minimo y maximo de SMMLVs.
	 * 
	 * @param cotizante
	 *            cotizante sobre el cual se deben verificar los tope permitidos
	 *            de SMMLVs.
	 * 
	 * @param excepciones
	 *            Excepcines acumuladas
	 * 
	 * @param smmlv
	 * @param idTpEmpresa
	 * @param dias
	 * @param campo
	 * @param ibcArchivo
	 * @param cantCotizantes
	 * 
	 * @throws ApplicationException
	 */
	private void validarTopeIBCRiesgosMultiplesRegistros(PlanillaCotizanteDTO cotizante,
			Collection<ApplicationException> excepciones, BigDecimal smmlv,
			Integer idTpEmpresa, Integer dias, CampoLeido1747 campo,
			BigDecimal ibcArchivo, Integer cantCotizantes)
			throws ApplicationException {
		// Same steps as the pension check, except that the range comes from the ARP obligatoriedad
		// and the bounds go to the ARL validator.
		ObligatoriedadDTO cfg = cotizante
				.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		BigDecimal nroMinimoSmmlvs = cfg.getMinIbcCotizadoCantSmmlv();
		BigDecimal nroMaximoSmmlvs = cfg.getMaxIbcCotizadoCantSmmlv();

		SubsistemaCalculator subsistemaCalculator = new SubsistemaCalculator(
				smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);

		BigDecimal ibcMinimoSinRedondeo = subsistemaCalculator
				.obtenerMinimoIBCRedondeado(dias,
						!cotizante.isValidacionOffline());
		BigDecimal ibcMaximoSinRedondeo = null;
		if (nroMaximoSmmlvs != null) {
			ibcMaximoSinRedondeo = subsistemaCalculator
					.obtenerMaximoIBCRedondeado(dias);
			if (cotizante.isCotizanteTipo12() || cotizante.isCotizanteTipo19()) {
				ibcMaximoSinRedondeo = ibcMaximoSinRedondeo
						.add(new BigDecimal(cantCotizantes));
			}
		}
		SubSistemaArcARPValidator sistemaArcARPValidator = new SubSistemaArcARPValidator(
				datasourceValidacion);
		sistemaArcARPValidator.definirExcepcionValidarIBCDiasArp(campo,
				excepciones, ibcArchivo, ibcMinimoSinRedondeo,
				ibcMaximoSinRedondeo);
	}

	/**
	 * Valida los días cotizados de aportes.
	 * 
	 * @param grupoCotizantes
	 *            grupo de cotizantes
	 * @param archivoDto
	 *            archivo en proceso
	 * @param isPnllaN
	 *            indica si la planilla es tipo N
	 * @param totalIbcPension
	 *            IBC total de pension del grupo
	 * @throws ApplicationException
	 *             Errores
	 */
	public void validarDiasAportesMulplesRegistros(
			GrupoCotizantesDTO grupoCotizantes,
			ArchivoEnProcesoDTO archivoDto, boolean isPnllaN,
			BigDecimal totalIbcPension) throws ApplicationException {

		// Used only to fill in obligatoriedad options that a cotizante does not have yet.
		LiquidacionCotizanteMngr liqCzteMngr = new LiquidacionCotizanteMngr();
		// Day totals per subsystem across the group. A cotizante's days are added only once its
		// subsystem has been found to apply.
		int numeroDiasSalud = 0;
		int numeroDiasPen = 0;
		int numeroDiasArl = 0;
		int numeroDiasCcf = 0;
		int indexregT02 = 0;

		AporteSubsistemaVO aportePension = null;
		AporteSubsistemaVO aporteSalud = null;
		AporteSubsistemaVO aporteArl = null;
		AporteSubsistemaVO aporteCcf = null;

		Collection<ApplicationException> excepciones = null;

		// Latches: once a subsystem applies for any cotizante it stays applied for the rest of the
		// group, and the 30-day check after the loop then runs for it.
		boolean isAplicaAfp = false;
		boolean isAplicaEps = false;
		boolean isAplicaArl = false;
		boolean isAplicaCcf = false;

		// Set from isExisteNovedadMenor30Dias. A single cotizante with such a novelty exempts the
		// whole group from that subsystem's 30-day check.
		boolean isAplicaNumMenor30Afp = false;
		boolean isAplicaNumMenor30Eps = false;
		boolean isAplicaNumMenor30Arl = false;
		boolean isAplicaNumMenor30Ccf = false;

		PlanillaCotizanteDTO czte = null;

		CampoLeido1747 campo = null;
		StringBuilder listaNovedades = new StringBuilder();

		FspTarifaDTO fspTarifaDTO = null;
		// The tariff is looked up once per group, using the first cotizante's SMMLV. It stays null
		// for an empty group.
		if (grupoCotizantes.getCotizantes() != null
				&& !grupoCotizantes.getCotizantes().isEmpty()) {
			fspTarifaDTO = validarYobtenerTarifaFspNEC259(totalIbcPension,
					grupoCotizantes.getCotizantes().get(0).getSMMLV(),
					archivoDto);
		}

		excepciones = new ArrayList<ApplicationException>();

		for (PlanillaCotizanteDTO cotizanteDTO : grupoCotizantes
				.getCotizantes()) {
			// For a tipo N planilla the checks run on getCotizanteC() of each entry. The SLN and
			// COM novelty tests further down still use the outer entry.
			if (!isPnllaN) {
				czte = cotizanteDTO;
			} else {
				czte = cotizanteDTO.getCotizanteC();
			}
			// Options are filled lazily and stored on the cotizante, so later calls reuse them.
			if (czte.getOpcionesObligatoriedad() == null) {
				czte.setOpcionesObligatoriedad(liqCzteMngr
						.obtenerOpcionesObligatoriedadCotizante(czte,
								encabezado));
			}
			aportePension = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
			if (!isAplicaAfp) {
				// A subsystem applies if its obligatoriedad is R. It also applies if the
				// obligatoriedad is O and the cotizante reports a contribution with an
				// administradora or a tarifa.
				isAplicaAfp = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION)
										.getTpObligatoriedad()) && aportePension != null && (aportePension.getIdAdministradora() != null || aportePension.getTarifaSubsistema()!=null));
			}

			// Days count only from the record where the latch turns on. With pension days 10, 10
			// and 5, the total is 25 if pension applies from the first record, but only 15 if it
			// first applies at the second. getNroDiasSubsistema must be non-null here.
			if (isAplicaAfp && aportePension != null) {
				numeroDiasPen += aportePension.getNroDiasSubsistema().intValue();
				if (!isAplicaNumMenor30Afp) {
					isAplicaNumMenor30Afp = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_PENSION,czte);
				}
			}

			aporteSalud = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
			if (!isAplicaEps) {
				isAplicaEps = TipoObligatoriedadType.R
						.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD)
										.getTpObligatoriedad()) && aporteSalud != null && (aporteSalud.getIdAdministradora() != null || aporteSalud.getTarifaSubsistema()!=null));
			}

			// Same accumulation for salud, using its own latch and novelty flag.
			if (isAplicaEps && aporteSalud != null) {
				numeroDiasSalud += aporteSalud.getNroDiasSubsistema().intValue();

				if (!isAplicaNumMenor30Eps) {
					isAplicaNumMenor30Eps = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_SALUD,czte);
				}
			}

			aporteArl = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
			if (!isAplicaArl) {
				isAplicaArl = TipoObligatoriedadType.R
						.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP)
										.getTpObligatoriedad()) && aporteArl != null && (aporteArl.getIdAdministradora() != null || aporteArl.getTarifaSubsistema()!=null));
			}

			// Same accumulation for ARL.
			if (isAplicaArl && aporteArl != null) {
				numeroDiasArl += aporteArl.getNroDiasSubsistema().intValue();

				if (!isAplicaNumMenor30Arl) {
					isAplicaNumMenor30Arl = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_ARP,czte);
				}
			}

			aporteCcf = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
			if (!isAplicaCcf) {
				isAplicaCcf = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF)
										.getTpObligatoriedad()) && aporteCcf != null && (aporteCcf.getIdAdministradora() != null || aporteCcf.getTarifaSubsistema()!=null));
			}

			// Same accumulation for CCF.
			if (isAplicaCcf && aporteCcf != null) {
				numeroDiasCcf += aporteCcf.getNroDiasSubsistema().intValue();

				if (!isAplicaNumMenor30Ccf) {
					isAplicaNumMenor30Ccf = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_CCF,czte);
				}
			}

			// T02 records are read by position, so the group's records must come in the same order
			// as its cotizantes.
			PlanillaRegT02 regTp2 = grupoCotizantes.getRegistro(indexregT02);

			boolean aplicaSLN = NSOIRNCotizanteBiz
					.aplicaAjusteIbcPensionSLN(cotizanteDTO);
			boolean aplicaNovedadCom = NSOIRNCotizanteBiz
					.aplicaAporteFSPNovedadCOM(cotizanteDTO);
			// The proportional check runs only when a tariff was found and the entry has both the
			// SLN pension adjustment and the COM FSP novelty. Every other entry goes through
			// validarAporteFspInvalidoNEC259. Either way, the returned exceptions are collected
			// rather than thrown.
			if (fspTarifaDTO != null && aplicaSLN && aplicaNovedadCom) {
				// Aporte FSP proporcional a la tarifa vigente.
				excepciones
						.addAll(validarAporteFspProporcionalNEC259(fspTarifaDTO,
								archivoDto.getPeriodoSalud().getPeriodoCalendar(),
								czte, regTp2));
			} else {
				// Se invoca el método normal.
				excepciones.addAll(validarAporteFspInvalidoNEC259(czte, regTp2));
			}

			indexregT02++;
		}

		// The same novelty text is attached to every day-count exception below.
		listaNovedades.append(" Novedades:ING,RET");
		// Si aplica pension, sin novedad de menos de 30 dias, y los dias de pension suman menos de 30
		if (isAplicaAfp && !isAplicaNumMenor30Afp && numeroDiasPen < 30) {
			// Worked case: pension applies, there is no under-30 novelty, and the days are 15 + 10
			// = 25, so an error is raised against record 0's pension-days field. The field is
			// cloned, so setting its expected value leaves the record itself unchanged.
			campo = grupoCotizantes.getRegistro(0).getNumDiasCotizadosPension36().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
							listaNovedades.toString() }));
		}

		// Si aplica EPS, sin novedad de menos de 30 dias, y los dias de EPS suman menos de 30
		if (isAplicaEps && !isAplicaNumMenor30Eps && numeroDiasSalud < 30) {
			campo = grupoCotizantes.getRegistro(0).getNumDiasCotizadosEPS37().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),
							listaNovedades.toString() }));
		}

		// Si aplica ARL, sin novedad de menos de 30 dias, los dias de ARL suman menos de 30
		// y el cotizante no es tipo 52
		if (isAplicaArl && !isAplicaNumMenor30Arl && numeroDiasArl < 30
				&& !czte.isCotizanteTipo52()) {
			// czte still holds the last cotizante from the loop, so the tipo 52 exclusion for ARL
			// and CCF is decided by that entry alone.
			campo = grupoCotizantes.getRegistro(0).getNumDiasARP38().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(),
							listaNovedades.toString() }));
		}

		// Si aplica CCF, sin novedad de menos de 30 dias, los dias de CCF suman menos de 30
		// y el cotizante no es tipo 52
		if (isAplicaCcf && !isAplicaNumMenor30Ccf && numeroDiasCcf < 30
				&& !czte.isCotizanteTipo52()) {
			campo = grupoCotizantes.getRegistro(0).getNumDiasCCF39().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(),
							listaNovedades.toString() }));
		}

		// All day-count and FSP findings leave together as one ApplicationException. The method
		// returns normally only when none were found.
		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Obtiene la tarifa FSP vigente para el IBC total de pension, o null si el
	 * IBC o el SMMLV no son positivos.
	 * 
	 * @param totalIbcPension
	 * @param smmlv
	 * @param archivoDto
	 * @return tarifa FSP o null
	 * @throws ApplicationException
	 */
	private FspTarifaDTO validarYobtenerTarifaFspNEC259(
			BigDecimal totalIbcPension, BigDecimal smmlv,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		// Returns null unless both totalIbcPension and smmlv are above zero. For example, a total
		// IBC of 0 skips the lookup, and every cotizante then gets the non-proportional FSP check.
		FspTarifaDTO fspTarifaDTO = null;
		if (totalIbcPension != null
				&& totalIbcPension.compareTo(BigDecimal.ZERO) > 0
				&& smmlv != null && smmlv.compareTo(BigDecimal.ZERO) > 0) {
			PlanillaConsultaCoherence mngr = new PlanillaConsultaCoherence();
			// The query asks for a vigente tariff starting at the file's salud period for the
			// given total IBC. The object returned by consultarFspTarifa replaces the query DTO.
			fspTarifaDTO = new FspTarifaDTO();
			fspTarifaDTO.setVigente(1);
			fspTarifaDTO.setFechaInicioVigencia(archivoDto.getPeriodoSalud()
					.getPeriodoCalendar());
			fspTarifaDTO.setIbcPension(totalIbcPension);
			fspTarifaDTO = mngr.consultarFspTarifa(fspTarifaDTO, smmlv,
					datasourceValidacion.getTarifasFsp());
		}
		return fspTarifaDTO;
	}

	/**
	 * Compara los aportes FSP de solidaridad y subsistencia calculados con la
	 * tarifa dada contra los reportados por el cotizante.
	 */
	private ArrayList<ApplicationException> validarAporteFspProporcionalNEC259(
			FspTarifaDTO fspTarifaDTO, Calendar periodoSalud,
			PlanillaCotizanteDTO cotizante, PlanillaRegT02 registro)
			throws ApplicationException {
		// Returns an empty list when the cotizante has no pension contribution or no pension
		// value, so nothing is flagged in that case.
		ArrayList<ApplicationException> salida = new ArrayList<ApplicationException>();
		AporteSubsistemaVO subsistemaPension = cotizante
				.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

		if (subsistemaPension != null
				&& subsistemaPension.getValorAporteSubsistema() != null) {

			// Each calculator gets the cotizante's SMMLV and the SMMLV range configured for its
			// own FSP subsystem.
			FSPSolidaridadCalculator solidaridadCalculator = 
					new FSPSolidaridadCalculator(
							cotizante.getSMMLV(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
									.getMinIbcCotizadoCantSmmlv(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
									.getMaxIbcCotizadoCantSmmlv());
			FSPSubsistenciaCalculator subsistenciaCalculator = 
					new FSPSubsistenciaCalculator(
							cotizante.getSMMLV(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)
									.getMinIbcCotizadoCantSmmlv(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)
									.getMaxIbcCotizadoCantSmmlv());
			
			// Both inputs use the pension days and the pension IBC. Only the tarifa differs:
			// solidaridad or subsistencia, taken from the tariff found for the group.
			OpcionDiasIBCVO opcionDiasSolidaridadVO = new OpcionDiasIBCVO();
			opcionDiasSolidaridadVO.setDias(cotizante.getNroDiasPension());
			opcionDiasSolidaridadVO.setIBC(subsistemaPension.getIbcSubsistema());
			opcionDiasSolidaridadVO.setTarifaActual(fspTarifaDTO.getTarifaSolidaridad());
			
			OpcionDiasIBCVO opcionDiasSubsistenciaVO = new OpcionDiasIBCVO();
			opcionDiasSubsistenciaVO.setDias(cotizante.getNroDiasPension());
			opcionDiasSubsistenciaVO.setIBC(subsistemaPension.getIbcSubsistema());
			opcionDiasSubsistenciaVO.setTarifaActual(fspTarifaDTO.getTarifaSubsistencia());

			AporteSubsistemaVO subsistemaSolidaridad = cotizante
					.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

			BigDecimal aporteSolidaridadCalculado = 
					solidaridadCalculator.calcularCotizacion(opcionDiasSolidaridadVO,
							cotizante);

			// A mismatch is flagged only when the subsystem's obligatoriedad is not N and both the
			// calculated and the reported values exist. BigDecimal.equals also compares scale, so
			// 100 and 100.00 count as different.
			if (!cotizante
					.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
					.getTpObligatoriedad().equals(TipoObligatoriedadType.N)
					&& aporteSolidaridadCalculado != null
					&& subsistemaSolidaridad != null
					&& subsistemaSolidaridad.getValorAporteSubsistema() != null
					&& !aporteSolidaridadCalculado.equals(subsistemaSolidaridad.getValorAporteSubsistema())) {
				// Unlike the day-count errors, the expected value is set on the record's own field
				// object, without a clone.
				CampoLeido1747 campo = registro.getApFondoSolidaridadPensionalSubSolidaridad51();
				campo.setValorEsperado(aporteSolidaridadCalculado.toString());
				// The exception carries the record's file line number together with the field and
				// the subsystem name.
				salida.add(new ApplicationException(20228,									
						registro.getNumeroLineaArchivo(),
						new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.getNombre() }));
			}

			AporteSubsistemaVO subsistemaSubsistencia = cotizante
					.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

			BigDecimal aporteSubsistenciaCalculado = 
					subsistenciaCalculator.calcularCotizacion(opcionDiasSubsistenciaVO,cotizante);

			// Same rule for subsistencia, reported against the record's subsistencia field.
			if (!cotizante
					.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)
					.getTpObligatoriedad().equals(TipoObligatoriedadType.N)
					&& aporteSubsistenciaCalculado != null
					&& subsistemaSubsistencia != null
					&& subsistemaSubsistencia.getValorAporteSubsistema() != null
					&& !aporteSubsistenciaCalculado.equals(subsistemaSubsistencia.getValorAporteSubsistema())) {
				CampoLeido1747 campo = registro.getApFondoSolidaridadPensionalSubSubsistencia52();
				campo.setValorEsperado(aporteSubsistenciaCalculado.toString());
				salida.add(new ApplicationException(20228,									
						registro.getNumeroLineaArchivo(),
						new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.getNombre() }));
			}
		}
		return salida;
	}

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
				aplicaNovedad = novedadDTO.getTipoING().equals(SubsistemasNovedadType.TODOS) || novedadDTO.getTipoING().equals(SubsistemasNovedadType.PENSION);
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
				rnCotizante.validarCotizantesMultiplesRegistrosNEC164(grupoCotizantes.getCotizantes().get(0),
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

	/*
	 * Validates and converts type-2 (cotizante) records of a planilla file and keeps running state
	 * across records on the instance itself. For each record, procesarBeanRegistroT02PlanillaN checks
	 * the line sequence and mandatory fields, converts the bean through convertirValidarPlanillaN,
	 * then updates shared state: the type-40 flags, the distinct-identification sets, the
	 * per-administrator maps, the Norma 3006 health flag and the archive's above-limit flag. The other
	 * public methods each handle one concern: comparing cotizante and aportante identifications,
	 * copying file-reported values onto the DTO, and building rows for the planilla-previa report
	 * through the helper. procesarBeanRegistroT02Individual fills encabezado, converter, data source
	 * and corrector flags before delegating, because the processing path reads them.
	 */


    /**
     * Processes one type-2 record: a sequence error is thrown and stops the record, while a
     * missing ARP code is handed to the helper and processing continues. The cotizante sets,
     * administrator maps and flags on the instance accumulate across calls, so results depend on
     * every record processed before this one.
     */
    private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaN(PlanillaRegT02 bean,
            ArchivoEnProcesoDTO archivoDto, boolean isValidarMultiplesReg) throws ApplicationException {

        // Ingresar el consecutivo

        int consecutivoRegT02 = (bean.getNumeroLineaArchivo() - 1);
        // Validacion:La secuencia del registro 2 debe ser igual a
        // lineaActual - 1
        if (!archivoDto.isPlanillaCorrector() && bean.getSecuencia2Type().longValue() != consecutivoRegT02) {
            bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoRegT02));
            // Throwing here stops this record before mandatory-field validation and conversion
            // run.
            throw new ApplicationException(20092, new Object[] {bean.getSecuencia2()});
        }


        // Validación de los campos que no pueden venir vacios
        this.planillaArcCotizanteValidator = new PlanillaArcCotizanteValidator(this.datasourceValidacion);

        // Passed to the mandatory-field validator together with the type-A flag, so each of the
        // two planilla types gets its own rule set.
        boolean isPlanillaI = false;
        if (archivoDto != null && archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla())) {
            isPlanillaI = true;
        }
        boolean isPlanillaA = false;
        if (archivoDto != null && archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())) {
            isPlanillaA = true;
        }

        if (archivoDto != null && archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
                && archivoDto.getIdSoiTpPlanillaAsociada()
                .equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla())) {
            bean.setValorNoRetenidoAVNEC191(true);
        }

        // Any failure here propagates as an exception, so conversion and all state updates below
        // are skipped for the record.
        this.planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, isPlanillaI, isPlanillaA);
        // Fin validación de los campos que no pueden venir vacios


        PlanillaCotizanteDTO planillaCotizanteDTO =
                convertirValidarPlanillaN(archivoDto, bean, archivoDto.getAceptaRenunciaLey1233(),
                        isValidarMultiplesReg);


        // validación para identificar si existe al menos un CZTE TP
        // 40
        if (planillaCotizanteDTO.getIdTipoCotizante()
                .equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
            // Keeps both the flag and the bean of the latest type-40 record for checks made after
            // all records are read.
            this.existeCzteTp40 = true;
            this.ultimoBeanRegTp40 = bean;
        } else {
            // The type-40 check comes first, so a type-40 record never sets this second flag.
            if (planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante())) {
                // Sticky: one matching cotizante anywhere in the file leaves the flag true.
                this.existeCzteValidaTp40 = true;
            }
        }

        // The ARP and Norma 3006 checks below run only while the helper has recorded no errors.
        if (!helper.huboErrores()) {
            // validación de la ARP para entidades públicas con régimen especial en salud
            if (encabezado.getInformacionAportantePlanillaDTO().getIdSoiTpAportante()
                    .equals(TipoAportantesType.ENTIDADES_O_UNIVERSIDADES_PUBLICAS_CON_REGIMEN_ESPECIAL_EN_SALUD
                            .getIdTpAportante())) {
                // Applies only when the aportante is a public entity with a special health regime
                // and the converted cotizante asks for ARP validation. The header's ARP code being
                // null is then recorded as a semantic error on the header line without throwing.
                if (planillaCotizanteDTO.isValidarArpEntPub()
                        && this.encabezadoRegT01.getCodARP().getValorAlfanumerico() == null) {
                    // Registro inválido porque no se diligenció el código de la ARP
                    this.helper.manejarExcepcionesSemanticas(
                            new ApplicationException(20042, new Object[] {this.encabezadoRegT01.getCodARP(),
                                    this.encabezadoRegT01.getCodARP().getNombreCampo()}),
                            this.encabezadoRegT01, this.encabezadoRegT01.getNumeroLineaArchivo());
                }
            }

            // Norma 3006: se verifica si el cotizante tiene aporte a salud mayor a cero.
            if (!archivoDto.isEnProcesoDeReValidacion() && !this.isValidacionIndividualCorrector
                    && this.encabezado.isAportanteNormatividad3006Secretarias()) {
                // The flag is overwritten both ways for each qualifying record, so it reflects
                // only the latest processed cotizante. A health contribution that is missing, null
                // or 0 gives false; 1 or more gives true. The check is skipped during revalidation
                // and in individual-corrector validation.
                if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
                        && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD)
                        .getValorAporteSubsistema() != null
                        && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD)
                        .getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
                    hayAporteSaludSecretaria = true;
                } else {
                    hayAporteSaludSecretaria = false;
                }
            }
        }

        // The identification type and number form the key that lets the cotizante count ignore
        // repeated lines for the same person.
        String numeroId = planillaCotizanteDTO.getNroIdentificacion();
        // The numeric type id is turned into text so it can be joined with the number, for example
        // id 1 and number 123 give the key "1-123".
        String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());

        // Lleno el contador de cotizantes.
        StringBuilder llaveId = new StringBuilder(idTipoID).append("-").append(numeroId);

        // Set membership keeps one key per identification, so a person reported on three lines
        // still adds one to the set's size.
        if (!contadorCotizantesSet.contains(llaveId.toString())) {
            contadorCotizantesSet.add(llaveId.toString());
        }

        // Validación de cotizante tipo 40
        // Si es tipo 40 verifico que el cte EN NRO Y TIPO DE IDENTIFICACION, no se repitan
        if (planillaCotizanteDTO.getIdTipoCotizante()
                .compareTo(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) == 0) {
            // Same distinct count but only for type-40 cotizantes, using the same key.
            if (!contadorCotizantesTp40Set.contains(llaveId.toString())) {
                contadorCotizantesTp40Set.add(llaveId.toString());
            }
        }

        // Admin Salud
        if (planillaCotizanteDTO.getCodigoAdmSalud() != null) {
            // One entry per health administrator code; a later record with the same code replaces
            // the earlier bean, so each code keeps its last record.
            admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
        }
        // Admin Riesgos
        if (planillaCotizanteDTO.getCodigoAdmARP() != null) {
            // Same last-record-wins rule, keyed by the ARP administrator code.
            admRiesgoReg2Map.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
        }

        // Validacion para saber si hay algún cotizante con IBC mayor a
        // 5SMMLV
        PlanillaConsultaDG planillaConsultaDG = new PlanillaConsultaDG();
        // The delegate takes a collection, so the single cotizante is wrapped in a one-element
        // list.
        ArrayList<PlanillaCotizanteDTO> cotizantes = new ArrayList<PlanillaCotizanteDTO>();
        cotizantes.add(planillaCotizanteDTO);
        // Evaluated against the health period of the archive, one cotizante at a time.
        if (planillaConsultaDG.validarCotizantesIBCMayorIgualSMMLVLimite(cotizantes,
                archivoDto.getPeriodoSalud().getPeriodoCalendar())) {
            // Only ever set to true here, so one cotizante over the limit marks the whole archive
            // and later records cannot clear it.
            archivoDto.setSupera5SMMLV(true);
        }

        // The converted DTO goes back to the caller; the flags, sets and maps updated above remain
        // on the instance.
        return planillaCotizanteDTO;
    }


    /**
     * Copies the name fields, the reported AFP code and the health administrator code as they
     * appear in the file onto the DTO. Each value is copied only when the bean has one, so a null
     * in the file never overwrites a value the DTO already holds.
     */
    public void validacionVariablesArchivoOriginal(ArchivoEnProcesoDTO archivoDto,
            PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean) {

        if (bean.getCodAfpReportada() != null) {
            planillaCotizanteDTO.setCodAfpReportada(
                    bean.getCodAfpReportada() != null ? bean.getCodAfpReportada() : null);
        }

        if (bean.getPrimerNombreArchivo() != null) {
            planillaCotizanteDTO.setPrimerNombreArchivo(
                    bean.getPrimerNombreArchivo() != null ? bean.getPrimerNombreArchivo() : null);
        }

        if (bean.getSegundoNombreArchivo() != null) {
            planillaCotizanteDTO.setSegundoNombreArchivo(
                    bean.getSegundoNombreArchivo() != null ? bean.getSegundoNombreArchivo() : null);
        }

        if (bean.getPrimerApellidoArchivo() != null) {
            planillaCotizanteDTO.setPrimerApellidoArchivo(
                    bean.getPrimerApellidoArchivo() != null ? bean.getPrimerApellidoArchivo() : null);
        }

        if (bean.getSegundoApellidoArchivo() != null) {
            planillaCotizanteDTO.setSegundoApellidoArchivo(
                    bean.getSegundoApellidoArchivo() != null ? bean.getSegundoApellidoArchivo() : null);
        }

        // Last of the copied file values; the same non-null rule applies.
        if (bean.getCodAdministradoraEpsArchivo() != null) {
            planillaCotizanteDTO.setCodAdministradoraEpsArchivo(
                    bean.getCodAdministradoraEpsArchivo() != null ? bean.getCodAdministradoraEpsArchivo() : null);
        }
    }

    /**
     * Builds one report row per cotizante for the planilla-previa validation and hands it to the
     * helper. Nothing is returned or thrown, and no row is built when the period or planilla-type
     * conditions fail.
     */
    public void validacionCztePlanillaPrevia(ArchivoEnProcesoDTO archivoDto, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaRegT02 bean) throws ApplicationException {

        // Fixed reference period; the comparison below is strict, so a period equal to it does not
        // qualify.
        PeriodoType periodoType = new PeriodoType((byte) 3, 2016);
        boolean isFechaMayor = archivoDto.getPeriodoNoSalud().getPeriodoCalendar()
                .compareTo(periodoType.getPeriodoCalendar()) > 0;
        // All three must hold: the non-health period is later than the reference, the archive asks
        // for planilla-previa validation, and the planilla is of type E, A, Y, T, S or I.
        if (isFechaMayor && archivoDto.isAplicaValidacionPlanillaPrevia()
                && (archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.T_PLANILLA_TIPO_T.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.S_EMPLEADOS_DE_INDEPENDIENTES.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla()))) {

            PlanillaReporteCotizanteDTO cotizanteDTO = null;

            cotizanteDTO = new PlanillaReporteCotizanteDTO();
            // The row carries id 0 and an empty planilla number. The aportante and cotizante
            // identification come from the archive and the converted DTO.
            cotizanteDTO.setIdSoiPlanilla(0L);
            cotizanteDTO.setCodTpPlanilla(archivoDto.getCodTipoPlanilla());
            cotizanteDTO.setNumeroPlanilla("");
            cotizanteDTO.setPeriodoSaludSQl(archivoDto.getPeriodoNoSalud().getPeriodoCalendar());
            cotizanteDTO.setIdSoiAportante(archivoDto.getIdAportante().intValue());
            cotizanteDTO.setNumeroIdentificacionApte(archivoDto.getNroDocAportante());
            cotizanteDTO.setCodTpIdentificacionApte(archivoDto.getCodTpDocAportante());
            cotizanteDTO.setCodTpCotizante(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante());
            cotizanteDTO.setIdSoiTpCotizante(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante());
            cotizanteDTO
                    .setNumeroIdentificacionCzte(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getNroIdentificacion());
            cotizanteDTO
                    .setCodTpIdentificacionCzte(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoIdentificacion());
            // Posición inicial y final de la novedad
            NovedadDTO novedadIng =
                    planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
            // Tracks whether either an ING or a RET novelty supplied field positions, so empty
            // positions can be written when neither did.
            boolean encontroNovedad = false;
            if (novedadIng != null) {
                // Positions are those of the ING field in the file line, turned into text.
                cotizanteDTO.setPosInicial(bean.getINGIngreso15().getPosIni() + "");
                cotizanteDTO.setPosFinal(bean.getINGIngreso15().getPosFin() + "");
                encontroNovedad = true;
                // At most one of the three ING indicators is 1, matching the novelty's subsystem.
                // A null or other subsystem leaves all three at 0.
                if (novedadIng.getTipoING() != null && novedadIng.getTipoING().equals(SubsistemasNovedadType.TODOS)) {
                    cotizanteDTO.setIngTodos(1);
                } else {
                    cotizanteDTO.setIngTodos(0);
                }

                if (novedadIng.getTipoING() != null
                        && novedadIng.getTipoING().equals(SubsistemasNovedadType.PENSION)) {
                    cotizanteDTO.setIngPension(1);
                } else {
                    cotizanteDTO.setIngPension(0);
                }
                if (novedadIng.getTipoING() != null
                        && novedadIng.getTipoING().equals(SubsistemasNovedadType.RIESGO)) {
                    cotizanteDTO.setIngRiesgos(1);
                } else {
                    cotizanteDTO.setIngRiesgos(0);
                }
            } else {
                // Without an ING novelty all three indicators are written as 0 rather than left
                // unset.
                cotizanteDTO.setIngRiesgos(0);
                cotizanteDTO.setIngPension(0);
                cotizanteDTO.setIngTodos(0);
            }

            NovedadDTO novedadRet =
                    planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
            if (novedadRet != null) {
                // When a record has both novelties, these RET positions overwrite the ING
                // positions written above, so the row reports the RET field.
                cotizanteDTO.setPosInicial(bean.getRETRetiro16().getPosIni() + "");
                cotizanteDTO.setPosFinal(bean.getRETRetiro16().getPosFin() + "");
                encontroNovedad = true;
                if (novedadRet.getTipoRET() != null && novedadRet.getTipoRET().equals(SubsistemasNovedadType.TODOS)) {
                    cotizanteDTO.setRetTodos(1);
                } else {
                    cotizanteDTO.setRetTodos(0);
                }

                if (novedadRet.getTipoRET() != null && novedadRet.getTipoRET().equals(SubsistemasNovedadType.PENSION)) {
                    cotizanteDTO.setRetPension(1);
                } else {
                    cotizanteDTO.setRetPension(0);
                }

                if (novedadRet.getTipoRET() != null && novedadRet.getTipoRET().equals(SubsistemasNovedadType.RIESGO)) {
                    cotizanteDTO.setRetRiesgos(1);
                } else {
                    cotizanteDTO.setRetRiesgos(0);
                }
            } else {
                cotizanteDTO.setRetTodos(0);
                cotizanteDTO.setRetPension(0);
                cotizanteDTO.setRetRiesgos(0);
            }
            // Neither novelty present: positions become empty strings.
            if (!encontroNovedad) {
                cotizanteDTO.setPosInicial("");
                cotizanteDTO.setPosFinal("");
            }

            cotizanteDTO.setIsEnLinea(0); // 0 no es en linea, 1 si es en
            // linea
            cotizanteDTO.setTipoRegistro("2");
            // The file line of the bean, as text, so the report can point back to the record.
            cotizanteDTO.setNumeroLinea(bean.getNumeroLineaArchivo() + "");

            this.helper.agregarCotizanteReporteValidacionPrevia(cotizanteDTO);
        }
    }

    /**
     * Para las planillas tipo I con cotizantes tipo 3, valida que el cotizante tenga la misma
     * identificación del aportante y que no haya cotizantes tipo 3 distintos en la planilla.
     *
     * @param archivoDto
     * @param planillaCotizanteDTO
     * @param bean
     * @throws ApplicationException
     */
    public void validarNEC186CotizanteIndependiente(ArchivoEnProcesoDTO archivoDto,
            PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean) throws ApplicationException {
        // Runs only for type-I planillas whose cotizante is type 3; any other record passes
        // without checks or state changes.
        if (archivoDto != null && TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla()
                .equals(archivoDto.getCodTipoPlanilla())
                && TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante()
                .equals(planillaCotizanteDTO.getCodTipoCotizante())) {

            // Both possible errors are collected so one exception can report them together.
            Collection<ApplicationException> mensajes = new ArrayList<ApplicationException>();
            String numeroIdentificacion = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getNroIdentificacion();
            String tipoIdentificacionCot = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoIdentificacion();
            // Type code and number are joined with no separator, for example type X and number 123
            // give "X123". This key is both a message argument and the entry in
            // identificacionCotsTipo3.
            String mensajeTipo = tipoIdentificacionCot + numeroIdentificacion;

            // Error 13130 is added when either the identification type or the number differs from
            // the aportante's.
            if (!(archivoDto.getCodTpDocAportante().equals(tipoIdentificacionCot)
                    && archivoDto.getNroDocAportante().equals(numeroIdentificacion))) {
                mensajes.add(new ApplicationException(13130, new Object[] {
                        bean.getNumeroIdentificacionCotizante4(), mensajeTipo,
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerNombre(),
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerApellido()}));
            }

            // The current key is added before the scan, so the loop compares it with every earlier
            // type-3 key and with itself. Repeated keys are kept, not merged.
            this.identificacionCotsTipo3.add(mensajeTipo);
            boolean cotizantesDiferentes = false;
            // Example: "X1" first gives count 1 and no error. "X2" next finds X1, so count 2 and
            // error 13134. A later "X1" still finds X2, so it fails too.
            for (String cot : this.identificacionCotsTipo3) {
                if (!cot.equals(mensajeTipo)) {
                    cotizantesDiferentes = true;
                }
            }
            // The counter grows on every type-3 record, including repeats of the same person.
            this.cotizantesTp3EnPlanillaCount++;
            if (this.cotizantesTp3EnPlanillaCount > 1 && cotizantesDiferentes) {
                mensajes.add(new ApplicationException(13134, new Object[] {bean.getTpCotizante5()}));
            }
            // A single exception wraps all collected messages, so the caller receives both errors
            // when both apply.
            if (mensajes.size() > 0) {
                throw new ApplicationException(mensajes);
            }
        }
    }

    /**
     * Si la planilla es tipo E y el aportante no se identifica con NIT, los registros tipo 2
     * ( cotizantes ) no deben tener la misma identificacion que el aportante ( registro tipo 1 ),
     * de ser asi se debe arrojar el error.
     *
     * @param archivoDto
     * @param planillaCotizanteDTO
     * @param bean
     * @throws ApplicationException
     */
    public void validarNEC187PlanillaECotizanteVsAportante(ArchivoEnProcesoDTO archivoDto,
            PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean) throws ApplicationException {
        // Applies only to type-E planillas whose aportante is identified by something other than
        // NIT; otherwise the record passes unchecked.
        if (archivoDto != null && TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla()
                .equals(archivoDto.getCodTipoPlanilla()) && !TipoIdentificacionType.NIT.getCodTpIdentificacion()
                .equals(archivoDto.getCodTpDocAportante())) {

            String numeroIdentificacion = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getNroIdentificacion();
            String tipoIdentificacionCot = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoIdentificacion();
            // Same concatenated type-plus-number key as in the type-3 check, used only as a
            // message argument here.
            String mensajeTipo = tipoIdentificacionCot + numeroIdentificacion;
            // The error needs both type and number to match the aportante; a match on the number
            // alone is accepted.
            if (archivoDto.getCodTpDocAportante().equals(tipoIdentificacionCot)
                    && archivoDto.getNroDocAportante().equals(numeroIdentificacion)) {
                throw new ApplicationException(13133, new Object[] {
                        bean.getNumeroIdentificacionCotizante4(), mensajeTipo,
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerNombre(),
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerApellido()});
            }
        }
    }

    /**
     * Procesa un registro tipo 2 en la validación individual de un corrector.
     *
     * @param encabezado
     * @param bean
     * @param archivoDto
     * @param datasourceValidacion
     * @return el cotizante procesado
     * @throws ApplicationException
     */
    public PlanillaCotizanteDTO procesarBeanRegistroT02Individual(PlanillaAportanteDTO encabezado, PlanillaRegT02 bean,
            ArchivoEnProcesoDTO archivoDto, ValidacionArchivoDataSource datasourceValidacion)
            throws ApplicationException {
        // Every field below must be set before delegating, since the processing path reads them.
        // They stay set after the call, so later calls on this instance behave as
        // individual-corrector validation too.
        this.encabezado = encabezado;
        this.ignorarValidacionBdua = true;
        // The converter is rebuilt for this header and data source on every call.
        this.rg02converter = new PlanillaArcCotizanteConverter(encabezado, datasourceValidacion);
        this.datasourceValidacion = datasourceValidacion;
        // This flag makes the Norma 3006 health check skip the record.
        this.isValidacionIndividualCorrector = true;
        // Delegates with false for the multiple-records argument.
        return this.procesarBeanRegistroT02(bean, archivoDto, false);
    }

	/*
	 * Turns one detail record (PlanillaRegT02) from an uploaded payroll file into a
	 * PlanillaCotizanteDTO. It checks the record's line sequence, marks and converts the record, and
	 * runs the file checks. If no errors are recorded, it adds the record to the header totals and to
	 * temporary storage. Work is shared across calls through instance fields. The header DTO, its T01
	 * record, the error helper, the totalizer, the temporary store and the validation datasource start
	 * null and are dereferenced here, so they must be assigned before the first record. Each call also
	 * adds to identity sets, administrator maps and one-way flags that persist for the life of the
	 * instance.
	 */


	/**
	 * Throws ApplicationException on a sequence mismatch or a missing header ARP. Other problems
	 * are left to the helper, and the converted DTO is returned even when the helper reports
	 * errors. isValidarMultiplesReg is only forwarded to convertirValidar.
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02(PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto, boolean isValidarMultiplesReg) throws ApplicationException {
		
		int consecutivoRegT02 = bean.getNumeroLineaArchivo() - 1;
		boolean isCotizante57 = false;
		// Corrector files skip the sequence check. The expected value is written into the field
		// before throwing so the error can report it.
		if (!archivoDto.isPlanillaCorrector() && bean.getSecuencia2Type().longValue() != consecutivoRegT02) {
			bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoRegT02));
			throw new ApplicationException(20092,
					new Object[] { bean.getSecuencia2() });
		}
		planillaArcCotizanteValidator = new PlanillaArcCotizanteValidator(datasourceValidacion);
		boolean isPlanillaI = false;
		if (archivoDto != null
				&& archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla())) {
			isPlanillaI = true;
		}
		boolean isPlanillaA = false;
		if (archivoDto != null
				&& archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())) {
			isPlanillaA = true;
		}
		bean.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());
		// The current planilla is matched by code, but the associated planilla of M and N files is
		// matched by id. For A files only types 3 and 43 qualify.
		if (((archivoDto != null
				&& archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla())
				&& archivoDto.getIdSoiTpPlanillaAsociada().equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()))
				|| (archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
						&& archivoDto.getIdSoiTpPlanillaAsociada()
								.equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla()))
				|| (isPlanillaI)
				|| (isPlanillaA && (TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante().equals(bean.getTpCotizante5Type().toString()) ||
				TipoCotizanteType.TC_43_CZTE_INDEPENDIENTE_NO_OBLIGADO_PAGO_PENSION_PAGO_POR_TERCERO.getCodTpCotizante().equals(bean.getTpCotizante5Type().toString())))))
		{			
			/*se marca para indicar que para le VNEC191 que no debe considerar los 
			   campos retenidos por archivo y solo considerar los capturados por backoffice o modificados  
			   por archivo y que estan en backoffice
			   independiente en archivo I o A, y en planillas tipo "M" y "N" asociadas a planilla I.***/
			bean.setValorNoRetenidoAVNEC191(true);
		}
		// SOI Click files skip the mandatory-field checks, the NEC checks below and the IBC limit
		// check at the end.
		if (!archivoDto.isPlanillaSoiClick()) {
			planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, isPlanillaI, isPlanillaA	);
		}
		PlanillaCotizanteDTO planillaCotizanteDTO = convertirValidar(archivoDto, 
				bean, archivoDto.getAceptaRenunciaLey1233(), isValidarMultiplesReg);
		planillaCotizanteDTO.setRepCztesMultiples(bean.isCotizanteMultiplesRegistros());
		// The header flag is overwritten by every record, so it ends up holding the value of the
		// last record processed.
		encabezado.setRepCztesMultiples(bean.isCotizanteMultiplesRegistros());
		if (!archivoDto.isPlanillaSoiClick()) {
			validarNEC186CotizanteIndependiente(archivoDto, planillaCotizanteDTO, bean);
			validarNEC187PlanillaECotizanteVsAportante(archivoDto, planillaCotizanteDTO, bean);
			validacionVariablesArchivoOriginal(archivoDto, planillaCotizanteDTO, bean);
			validacionCztePlanillaPrevia(archivoDto, planillaCotizanteDTO, bean);
		}
		
		// Offline-validated records skip everything in this block, including identity counting and
		// the administrator maps. They still reach the TC_57 flags below.
		if (!planillaCotizanteDTO.isValidacionOffline()) {
			// When the helper reports errors, totalization and storage are skipped, but identity
			// counting, the administrator maps and the IBC check still run.
			if(!helper.huboErrores()){
				// For TP40 records only the most recent bean is kept, overwriting any earlier one.
				if(planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())){
					existeCzteTp40 = true;
					ultimoBeanRegTp40 = bean;
				} else if(	planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante()) 	||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante()) ||
							planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante() ) ) {	/*se valida que el catizante este habilitado para dejar su aporte.***/
					// Types 16, 34, 35, 36, 53, 57, 59 and 60 set this flag, and nothing here
					// turns it off again.
					existeCzteValidaTp40 = true;
				}
				/*****************************************Inicia Normatividad3006Secretarias********** */
				if (( (encabezado.getNormatividad() != null) && ((encabezado.getNormatividad().containsKey(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS) && encabezado.getNormatividad().get(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS)) || encabezado.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6) ) ) ) {
					AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

					// Only a strictly positive solidarity value counts. Null or zero falls into
					// the else branch, which removes the FSP fields.
					if ( aporte !=  null  && aporte.getValorAporteSubsistema() != null &&  aporte.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {

						// For subtype 6 the pension contribution is pointed at administrator
						// FSP001, creating an empty pension VO when the cotizante has none.
						if( (planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null) 
								&& (planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante()) == 0 ) ) {
							AporteSubsistemaVO aportePension = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
							if (aportePension != null) {
								aportePension.setCodigoAdministradora("FSP001");
							}else {
								aportePension = new AporteSubsistemaVO();
								aportePension.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
								aportePension.setCodigoAdministradora("FSP001");
							}
							// Needed for the newly created VO, which is not yet attached to the
							// DTO. For an existing VO it rebinds the same object.
							planillaCotizanteDTO.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePension);
						}
					}else {
						// The two FSP validators run in sequence, each returning the DTO the next
						// one works on.
						SubSistemaArcFSPSolidaridadValidator subSistemaArcFSPSolidaridadValidator =new SubSistemaArcFSPSolidaridadValidator(datasourceValidacion);
						planillaCotizanteDTO=subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
						SubSistemaArcFSPSubsistenciaValidator subSistemaArcFSPSubsistenciaValidator =new SubSistemaArcFSPSubsistenciaValidator(datasourceValidacion);
						planillaCotizanteDTO=subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);

						AporteSubsistemaVO aportePension = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

						// The pension contribution is removed when it was not actually contributed
						// or when it still points at FSP001.
						if (aportePension != null && (!aportePension.isSubsistemaAportadoSS() || aportePension.getCodigoAdministradora().equals("FSP001") ))	{
							CotizanteValidator.eliminarAporte(planillaCotizanteDTO, aportePension.getTipoSubSistemasType());	
						}
					}

				}
				/*****************************************Termina Normatividad3006Secretarias********** */

				if (encabezado.getInformacionAportantePlanillaDTO().getIdSoiTpAportante()
						.equals(TipoAportantesType.ENTIDADES_O_UNIVERSIDADES_PUBLICAS_CON_REGIMEN_ESPECIAL_EN_SALUD.getIdTpAportante())) {
					
					// Only for public entities with a special health regime: a cotizante that
					// requires an ARP makes a blank header ARP code fatal.
					if (planillaCotizanteDTO.isValidarArpEntPub()
							&& encabezadoRegT01.getCodARP().getValorAlfanumerico() == null) {
						throw new ApplicationException(20042,
								new Object[] { encabezadoRegT01.getCodARP(), encabezadoRegT01.getCodARP().getNombreCampo() });
					}
				}
				// Skipped during revalidation, so the temporary store is filled only on the first
				// pass.
				if (!archivoDto.isEnProcesoDeReValidacion() && !isValidacionIndividualCorrector) {

					/*aplicar reglas para identificacion de cotizantes para ser incluidos en el archivo salida***/
					NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, false); //false para indicar que no se excluyan registros / cotizantes segun atributos de la planilla corrector.
					
					// Stores the file line number as the line and line minus one as the sequence,
					// the same offset checked at the start.
					almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(),
							(long)bean.getNumeroLineaArchivo(),planillaCotizanteDTO, (long) (bean.getNumeroLineaArchivo() - 1), archivoDto);

					/**
					 * Se adiciona para identificar si en el aportante del archivo existe o no aporte a salud para la secretaria***/
					if (encabezado.isAportanteNormatividad3006Secretarias()) {
						// Overwritten by every stored record, so it reflects only the last one.
						// For example, a salud value of 100 followed by a record with 0 leaves it
						// false.
						if((planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) 
								&& (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema() != null) 
								&& (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) ) {
							hayAporteSaludSecretaria = true;
						}else {
							hayAporteSaludSecretaria = false;
						}
					}


				}
				// Matched by type code here, while the TC_57 flags at the end match by type id.
				// The header is rebound to the totalizer before agregarCotizanteAlTotal runs.
				if (!isCotizante57) {
					if(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getCodTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante())) {
						isCotizante57 = true;
						encabezado.setExisteCotizante57(true);
						totalizador.setPlanillaAportanteDTO(encabezado);
					}	
				}
				
				totalizador.agregarCotizanteAlTotal(planillaCotizanteDTO, false);
			}
			/*Incluir la identificación del cotizante*/
			String numeroId = planillaCotizanteDTO.getNroIdentificacion();
			String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());
			// Key is the identification type id, a dash and the number, for example 1 and 123 give
			// 1-123. Repeated people therefore count once.
			StringBuilder llaveId = new StringBuilder(idTipoID).append("-").append(numeroId);
			
			/*Incluir la identificación del cotizante para el conteo para las validaciones distintas a formato*/
			if (!this.contadorCotizantesSet.contains(llaveId.toString())) {
				this.contadorCotizantesSet.add(llaveId.toString());
			}
			
			/*Incluir la identificación del cotizante para las TP40 para el conteo para las validaciones distintas a formato*/
			if( planillaCotizanteDTO.getIdTipoCotizante().compareTo(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) == 0 
					&& !this.contadorCotizantesTp40Set.contains(llaveId.toString()) ){
				// Counts distinct TP40 identities with the same key, compared by type id.
				this.contadorCotizantesTp40Set.add(llaveId.toString());
			}			

			/*incluir la administradora de salud del cotizante para su posterior validación...****/
			if (planillaCotizanteDTO.getCodigoAdmSalud() != null) {
				// Keeps only the last bean seen per health administrator code. Records without a
				// code are not added.
				this.admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
			}
			
			/*incluir la administradora de riesgos del cotizante para su posterior validación...****/
			if (planillaCotizanteDTO.getCodigoAdmARP() != null) {
				// Same rule for risk administrators: the last bean per ARP code wins.
				this.admRiesgoReg2Map.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
			}
			
			PlanillaConsultaDG planillaConsultaDG = new PlanillaConsultaDG();
			ArrayList<PlanillaCotizanteDTO> cotizantes = new ArrayList<PlanillaCotizanteDTO>();
			cotizantes.add(planillaCotizanteDTO);
			// Checks this single cotizante's IBC against the health period. The file flag is only
			// ever set to true, never reset.
			if (!archivoDto.isPlanillaSoiClick() && planillaConsultaDG.validarCotizantesIBCMayorIgualSMMLVLimite(cotizantes, archivoDto.getPeriodoSalud().getPeriodoCalendar())) {
				archivoDto.setSupera5SMMLV(true);
			}
		}
		// Evaluated for every returned DTO, including offline or erroneous ones, so the flag is
		// switched on at most once.
		boolean isAplicaValidacion =  TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && !this.isContieneCzte57;

		if(isAplicaValidacion) {

			this.isContieneCzte57 = true;

		}
		
		
		// Mirror of the check above for any type other than TC_57.
		boolean isAplicaValidacionDiferenteCzte =  !TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante().equals(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && !this.isNoContieneCzte57;
		
		if(isAplicaValidacionDiferenteCzte) {
			
			this.isNoContieneCzte57 = true;
			
		}
		
		return planillaCotizanteDTO;
	}

	/*
	 * Processes one type-2 (cotizante) record of an uploaded payroll file, with one path for planillas
	 * J or X and another for planilla U. Each path checks the record's sequence number against its
	 * file line, validates mandatory fields with a validator chosen by planilla type, and converts the
	 * record into a PlanillaCotizanteDTO. When there are no errors, it adjusts subsystem
	 * contributions, stores the cotizante in the temporary table and adds it to the planilla totals.
	 * The fields hold running state across all records of the same file: distinct cotizante keys, the
	 * administrator-to-record maps and, for U, the parafiscal IBC sum.
	 */




	/** 
	 * PROCESAR UN OBJETO COTIZANTE REG2 DE PLANILLA X o J.
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaXoJ(PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		final int consecutivoRegT02          = bean.getNumeroLineaArchivo() - 1;

		// Runs before anything else, so each record starts its validation and storage with freshly
		// prepared objects.
		inicializarObjParaElProcesoDeValidacionYAlmacenamiento();
		// Corrector planillas skip the sequence check completely.
		if( !archivoDto.isPlanillaCorrector() ) {
			if (bean.getSecuencia2Type().longValue() != consecutivoRegT02) {				
				// The expected value is stored on the field before throwing, so error 20092 can
				// report both the found and the expected sequence; the record goes no further.
				bean.getSecuencia2().setValorEsperado(String.valueOf( consecutivoRegT02));
				throw new ApplicationException(20092, 
						new Object[] { bean.getSecuencia2() });
			}
		}


		// - VALIDA TODOS LOS CAMPOS OBLIGATORIOS Y LOS MARCADOS POR EL USUARIO -		
		if(archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla())) {
			// The validator is rebuilt for every record: J gets the J validator and any other code
			// gets the X one.
			planillaArcCotizanteValidator = new PlanillaArcCotizanteValidatorJ(datasourceValidacion);
		} else {
			planillaArcCotizanteValidator = new PlanillaArcCotizanteValidatorX( datasourceValidacion);
		}
		
		// The third argument is true only when the planilla is X.
		planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, false, 
				archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla()), false);


		// - INICIAR VALIDACIÓN Y CONVERSION DEL COTIZANTE -
		PlanillaCotizanteDTO planillaCotizanteDTO = convertirValidarPlanillaJ( bean, 
				archivoDto.getAceptaRenunciaLey1233(), planillaArcCotizanteValidator, archivoDto);
		
		// Validación NR385 de la identificación principal del cotizante.
		NSOIRNCotizante nsoirnCotizante = new NSOIRNCotizante();
		// Runs on every converted DTO, whether or not validation found errors.
		nsoirnCotizante.validarCot40IdentificacionPrincipalNR385(planillaCotizanteDTO);
		


		// -Subsistemas: Ahora evaluamos si en esta corrida no se detectaron errores de validación (diseño) que pudieran afectar
		//  el resultado del proceso.-
		if( !helper.huboErrores() && !archivoDto.isEnProcesoDeReValidacion() ) {
			@SuppressWarnings("unused")
			AporteSubsistemaVO aporteSaludVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_SALUD);
			// && binds tighter than ||. The branch is taken for a 3006-secretaría aportante, or
			// when normatividad is non-null and contains SECRETARIA_SUBTIPO6.
			if(encabezado.isAportanteNormatividad3006Secretarias() || 
					encabezado.getNormatividad() != null && encabezado.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6)) {				
				AporteSubsistemaVO aporteSubsistemaSolidaridadVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
				
				// A solidarity contribution counts as absent when the VO is missing, its value is
				// null, or its value is zero or negative.
				if(aporteSubsistemaSolidaridadVO == null || aporteSubsistemaSolidaridadVO.getValorAporteSubsistema() == null ||
						aporteSubsistemaSolidaridadVO.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) <= 0) {
					// No hay aporte de solidaridad: se eliminan los campos del FSP.
					SubSistemaArcFSPSolidaridadValidator subSistemaArcFSPSolidaridadValidator = new SubSistemaArcFSPSolidaridadValidator( datasourceValidacion);
					// Each remover returns the DTO that replaces the current one, so the
					// subsistence remover works on the result of the solidarity remover.
					planillaCotizanteDTO = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
					SubSistemaArcFSPSubsistenciaValidator subSistemaArcFSPSubsistenciaValidator = new SubSistemaArcFSPSubsistenciaValidator( datasourceValidacion);
					planillaCotizanteDTO = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);

					// Elimina el aporte a pensión si no fue aportado o su administradora es FSP001.
					AporteSubsistemaVO aporteSubsistemaPensionVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_PENSION);
					// Pension is dropped when it was not contributed or when its administrator is
					// FSP001.
					if( aporteSubsistemaPensionVO != null && 
							(!aporteSubsistemaPensionVO.isSubsistemaAportadoSS() || aporteSubsistemaPensionVO.getCodigoAdministradora().equals("FSP001"))) {
						CotizanteValidator.eliminarAporte(planillaCotizanteDTO, aporteSubsistemaPensionVO.getTipoSubSistemasType());				
					}
				} else {
					// Only reached when there is a positive solidarity contribution. Subtype 6
					// cotizantes get their pension administrator forced to FSP001.
					if(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null &&
							planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante() ) == 0 ) {
						// Subtipo 6: la administradora de pensión es FSP001.
						AporteSubsistemaVO aporteSubsistemaPensionVO = planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_PENSION);
						if(aporteSubsistemaPensionVO != null) {
							aporteSubsistemaPensionVO.setCodigoAdministradora("FSP001");
						} else {
							// If there is no pension VO, an empty one is created carrying only the
							// administrator code, and the next statement attaches it to the DTO.
							aporteSubsistemaPensionVO = new AporteSubsistemaVO();
							aporteSubsistemaPensionVO.setCodigoAdministradora("FSP001");
						}
						planillaCotizanteDTO.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aporteSubsistemaPensionVO);
					}
				}
			}

			// - Almacenar el cotizante en la tabla temporal. -
			NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, false);

			// The file line number is passed as the ordering key for the stored rows.
			almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(),
					Long.valueOf( bean.getNumeroLineaArchivo()),  // Linea de archivo para garantizar orden.
					planillaCotizanteDTO,
					bean.getSecuencia2Type(),
					archivoDto); 
			// - Salud secretaria: marca si la planilla tiene aporte de salud de secretaría.
			if(encabezado.isAportanteNormatividad3006Secretarias() &&
					planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null &&
					planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema() != null &&
					planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
				hayAporteSaludSecretaria = true;
			}
		}

		// The counting key is built even for records with errors, so erroneous cotizantes are
		// still counted.
		String numeroId = planillaCotizanteDTO.getNroIdentificacion();
		String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());

		// - Llave para el conteo de cotizantes: id tipo de identificacion y nro de identificacion. -
		StringBuilder llaveId = new StringBuilder();
		llaveId.append(idTipoID).append("-").append(numeroId);


		// - Adicionar al total de la planilla (si no hubo un error en el cotizante).
		if (helper.huboErrores() == false) {
			// Validación de la Base de Datos unicamente se ejecuta si el tipo de planilla es diferente a J y X
			if (!(archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla())) && !(archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla()) )) {
				// Para el caso especial de "plani inconsistente por administradora y seguir con el flujo normal si es aceptado el registro Z"...
				if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) { //salud cotizantes [y médicos]
					// When administrators are not included and autocorrection was accepted, the
					// salud administrator is replaced by the file's EPS code, or by
					// getCodEPS33Type when that code is null. archivoDto is also marked as using
					// the file's administrator.
					if( !archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
						planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(bean.getCodAdministradoraEpsArchivo()!=null?bean.getCodAdministradoraEpsArchivo():bean.getCodEPS33Type());
						archivoDto.setAdministradoraArchivo(true);
					}
				}
				// Runs after the substitution, so the BDUA check sees the replaced salud
				// administrator. On this path the block runs only when the planilla code is
				// neither J nor X.
				validaBdua(planillaCotizanteDTO, bean, archivoDto);
			}

			// - Sumar los aportes del cotizante al total de la planilla. -
			totalizador.agregarCotizanteAlTotal(planillaCotizanteDTO, false);
		}

		// Los cotizantes TP 40 se cuentan aparte de los demás, sin repetir.
		if(planillaCotizanteDTO.getIdTipoCotizante().compareTo(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) == 0) {
			// TC 40 cotizantes are counted in their own set; every other type goes into
			// contadorCotizantesSet.
			if(!contadorCotizantesTp40Set.contains(llaveId.toString())) {
				contadorCotizantesTp40Set.add(llaveId.toString());
			}
		} else {
			if(!contadorCotizantesSet.contains(llaveId.toString())) {
				contadorCotizantesSet.add(llaveId.toString());
			}
		}
		// Consolidad las adm salud de la planilla y almacena un ejemplar de registro tipo 2 (de cualquier cotizante).
		if( planillaCotizanteDTO.getCodigoAdmSalud()!=null) {
			// Only the administrator codes matter here; the stored record is whichever record with
			// that code came last.
			admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
		}
		// - Agregar el registro actual en curso solo si existe una administradora riesgos -
		if( planillaCotizanteDTO.getCodigoAdmARP() != null) {
			admRiesgoReg2Map.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
		}

		return planillaCotizanteDTO;
	}



	/** 
	 * PROCESAR UN OBJETO COTIZANTE REG2 DE PLANILLA U.
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaU(PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		// Same rule as on the J/X path: the expected sequence equals the line number minus one.
		final int consecutivoRegT02          = bean.getNumeroLineaArchivo() - 1;


		inicializarObjParaElProcesoDeValidacionYAlmacenamiento();


		// The value set here is whatever cantCotizantesPlanillaU held before this record was
		// processed.
		archivoDto.setNumeroTotalDeEmpleadosEnPlanilla(cantCotizantesPlanillaU);		
		
		// Comprueba que la secuencia2 sea consecutiva. <Error>
		if( !archivoDto.isPlanillaCorrector() ) {
			if (bean.getSecuencia2Type().longValue() != consecutivoRegT02) {
				bean.getSecuencia2().setValorEsperado(String.valueOf( consecutivoRegT02));				
				throw new ApplicationException( 
						20092, 
						new Object[] { bean.getSecuencia2() });
			}
		}	
		
		// Para la planilla tipo U el registro se marca como registro a planilla N.
		if(archivoDto != null && archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.U_UGPP_PAGO_TERCEROS.getCodTpPlanilla())) {
			// Marks U records as records for planilla N before they are validated.
			bean.setEsRegistroAPlanillaN(true);	
		}
		
		
		// - VALIDA TODOS LOS CAMPOS OBLIGATORIOS Y LOS MARCADOS POR EL USUARIO -				
		planillaArcCotizanteValidator = new PlanillaArcCotizanteValidatorU( datasourceValidacion);
		// The U validator uses the overload with two boolean flags, both false.
		planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, false, false);


		// - INICIAR VALIDACIÓN Y CONVERSION DEL COTIZANTE -
		PlanillaCotizanteDTO planillaCotizanteDTO = convertirValidarPlanillaU( bean, 
				archivoDto.getAceptaRenunciaLey1233(), planillaArcCotizanteValidator, archivoDto);


		// -Subsistemas: Ahora evaluamos si en esta corrida no se detectaron errores de validación (diseño) que pudieran afectar
		//  el resultado del proceso.-
		if( helper.huboErrores() == false ) {
			// Unlike the J/X path, revalidation skips only storage; the administrator
			// substitution, the BDUA check and totalling still run for error-free records.
			if(!archivoDto.isEnProcesoDeReValidacion()) {
				
				// - Almacenar el cotizante en la tabla temporal. -
				NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(planillaCotizanteDTO, false);
				
				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(),
						Long.valueOf( bean.getNumeroLineaArchivo()),  // Linea de archivo para garantizar orden.
						planillaCotizanteDTO,
						bean.getSecuencia2Type(),
						archivoDto); 
			}

			// Para el caso especial de "plani inconsistente por administradora y seguir con el flujo normal si es aceptado el registro Z"...			
			// - Salud cotizantes.
			if( planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) {
				// Same autocorrection substitution as on the J/X path, with the same fallback to
				// getCodEPS33Type.
				if( !archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
					planillaCotizanteDTO.getAporteSubsistemaForTipo( TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(bean.getCodAdministradoraEpsArchivo()!=null?bean.getCodAdministradoraEpsArchivo():bean.getCodEPS33Type());
					archivoDto.setAdministradoraArchivo(true);
				}
			}
			// For U, the BDUA check runs for every error-free record, with no planilla-type
			// condition.
			validaBdua(planillaCotizanteDTO, bean, archivoDto);

			// - Sumar los aportes del cotizante al total de la planilla. -
			totalizador.agregarCotizanteAlTotal(planillaCotizanteDTO, false);
		}

		String numeroId = planillaCotizanteDTO.getNroIdentificacion();
		String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());


		// - Llave para el conteo de cotizantes: id tipo de identificacion y nro de identificacion. -
		StringBuilder llaveId = new StringBuilder();
		llaveId.append(idTipoID).append("-").append(numeroId);
		// On the U path every cotizante, TC 40 included, goes into the one set. Duplicate keys are
		// ignored.
		contadorCotizantesSet.add(llaveId.toString());			
		// Consolidad las adm salud de la planilla y almacena un ejemplar de registro tipo 2 (de cualquier cotizante).
		if( planillaCotizanteDTO.getCodigoAdmSalud()!=null) {
			admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
		}
		// - Agregar el registro actual en curso solo si existe una administradora riesgos -
		if( planillaCotizanteDTO.getCodigoAdmARP() != null) {
			admRiesgoReg2Map.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
		}

		// Totalizar el ibc de los parafiscales de cada registro 2.
		ibcTotalParafiscalesPnllaU = ibcTotalParafiscalesPnllaU + bean.getIBCCCF45Type();

		// The DTO is returned even when errors were recorded for this record.
		return planillaCotizanteDTO;
	}

	/*
	 * Checks one contributor row of a planilla against BDUA and attaches the outcome to the row's
	 * PlanillaCotizanteDTO. Both methods follow the same path. They build a ResultadoConsultaBduaDTO
	 * filter from the contributor's identity, names, EPS and AFP codes and UPC value. They query
	 * ValidacionBduaMngr with the file's health and non-health periods, then store the result on the
	 * DTO. validaBduaCorrectorExcel prefers values read from the Excel file, flags cells of the
	 * PlanillaRegT02 bean and reports coded errors through the helper. It counts mismatches in an
	 * instance field shared across calls. cargarDatosBdua uses only DTO data and keeps only the UPC
	 * part of the result.
	 */


	/**
	 * Validates one row and reports errors 13117, 13114 or 13081 for an EPS difference and 13082
	 * for a name difference; rows are skipped silently once the error cap is reached.
	 */
	private void validaBduaCorrectorExcel(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {

	
		//solo se valida mientras no se haya alcanzado el nro máximo de errores permitido por archivo
		if (nroErrorActualBDUA < maxErroresArchivo) {

			ResultadoConsultaBduaDTO filtroConsulta = new ResultadoConsultaBduaDTO();
			ValidacionBduaMngr validacionBduaMngr = new ValidacionBduaMngr(getConnection());
			//consultadora de administradoras desde Coherence
			CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();

			PlanillaCotizanteDTO planillaCotizanteDTOClon = null;
			try {
				// Filter values are read from this clone while the result is written on the
				// original DTO; if cloning throws, the error is only logged and the clone stays
				// null.
				planillaCotizanteDTOClon = planillaCotizanteDTO.clone();
			} catch (Exception ex) {
			
				logger.error("Ocurrio un error LiquidacionPlanillaXArchivoEvolMngr.validaBduaCorrectorExcel()", ex);
			}

			//obtener codigo administradora EPS a validar
			String codEpsAdministradora = "";
			// An EPS code read from the file takes precedence over the administrator code of the
			// row's health contribution.
			if (bean.getCodAdministradoraEpsArchivo() != null) {
				codEpsAdministradora = bean.getCodAdministradoraEpsArchivo();
			}
			else {
				codEpsAdministradora = planillaCotizanteDTOClon.getAporteSubsistemaForTipo(
						TipoSubSistemasType.SUBSISTEMA_SALUD).getCodigoAdministradora();
			}

			// The EPS code is sent only when the DTO has a non-empty health administrator code;
			// otherwise BDUA is queried without an EPS code.
			if (planillaCotizanteDTOClon.getCodigoAdmSalud() != null
					&& !"".equals(planillaCotizanteDTOClon.getCodigoAdmSalud())) {
				filtroConsulta.setCodigoEps(codEpsAdministradora);
			}

			//datos
			filtroConsulta.setCodTpIdentificacion(planillaCotizanteDTOClon.getCodTipoIdentificacion());
			//nombres y apellidos tomados del archivo Excel cuando vienen informados
			filtroConsulta.setPrimerNombre(bean.getPrimerNombreArchivo() != null ? bean.getPrimerNombreArchivo()
					: planillaCotizanteDTOClon.getPrimerNombre());
			filtroConsulta.setSegundoNombre(bean.getSegundoNombreArchivo() != null ? bean.getSegundoNombreArchivo()
					: planillaCotizanteDTOClon.getSegundoNombre());
			filtroConsulta.setPrimerApellido(bean.getPrimerApellidoArchivo() != null ? bean.getPrimerApellidoArchivo()
					: planillaCotizanteDTOClon.getPrimerApellido());
			filtroConsulta.setSegundoApellido(bean.getSegundoApellidoArchivo() != null ? bean
					.getSegundoApellidoArchivo() : planillaCotizanteDTOClon.getSegundoApellido());

			filtroConsulta.setNumeroIdentificacion(planillaCotizanteDTOClon.getNroIdentificacion());
			//el valor UPC solo se envía para el cotizante 40
			if (planillaCotizanteDTOClon.getIdTipoCotizante() != null && 
				TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante().equals(planillaCotizanteDTOClon.getIdTipoCotizante())) {
				// UPC is sent only for contributor type 40 with a health contribution that carries
				// a UPC value; longValue drops the fraction, so 12345.67 is sent as 12345.
				if (planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) {
					if(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC() != null) {
						filtroConsulta.setValorUpc((planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC().longValue()));
					}
				}
			}		
			
			// The AFP code is sent only for a pension contribution above zero with an
			// administrator code; a zero or negative contribution leaves it out.
			if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
					&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.getValorAporteSubsistema() != null
					&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0
					&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.getCodigoAdministradora() != null) {
				filtroConsulta.setCodigoAfp(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(
						TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora());
			}

			// Both periods come from the file being processed, not from the row.
			Calendar periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();
			Calendar periodoNoSalud = archivoDto.getPeriodoNoSalud().getPeriodoCalendar();

			ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = validacionBduaMngr.validarCotizanteBdua(
					filtroConsulta, periodoSalud, periodoNoSalud);

			// With a null result nothing is stored on the DTO and no error is reported.
			if (resultadoValidacionBduaDTO != null) {
				planillaCotizanteDTO.setResultadoValidacionBduaDTO(resultadoValidacionBduaDTO);

				//si hay error al comparar el nombre de la EPS lo asigna en el bean correspondiente
				if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps()
						|| resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()) {
					Object[] parametrosReemplazo;
					//acumula el numero de errores BDUA del archivo
					nroErrorActualBDUA++;
					// Compared by code, so the row must have a non-null contributor type code.
					boolean esCotizante30 = planillaCotizanteDTO.getCodTipoCotizante().equals(
							TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
									.getCodTpCotizante());

					// Only the exact value "X" marks the contributor as a Colombian resident
					// abroad.
					boolean esColTemporalExt = ((planillaCotizanteDTO.getColombianoResidenteExterior() != null) && planillaCotizanteDTO
							.getColombianoResidenteExterior().equals("X"));

					//si se tiene un error por diferencia de EPS y no es cotizante tipo 30. 
					if ((resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps())
							&& !esCotizante30
							&& !esColTemporalExt
							&& !archivoDto.isIncluirAdministradoras()) {
						parametrosReemplazo = new Object[2];

						bean.getCodEPS33().setConError(true);

						String nombreAdministradora = "";
						// The administrator name is looked up in Coherence only to build the
						// message; when no administrator is found the name stays empty, so code
						// "ABC" shows as "ABC - ".
						AdministradoraVO admin = cfgAdministradorasCoherence
								.consultarAdministradoraXCodigo(codEpsAdministradora);
						if (admin != null) {
							nombreAdministradora = admin.getNombre();
						}

						bean.getCodEPS33().setValorCrudo(codEpsAdministradora + " - " + nombreAdministradora);
						bean.getCodEPS33().setValorEsperado(resultadoValidacionBduaDTO.getNombreEpsBdua());
						bean.getCodEPS33().setMostrarErrorSoloExcel(true);

						parametrosReemplazo[0] = bean.getCodEPS33();
										
						// When isAdministradoraArchivo is true the EPS cell stays flagged but no
						// exception is passed to the helper.
						if (!archivoDto.isAdministradoraArchivo()) {
							//si la administradora no existe y es cotizante 30 o es colombiano residente en el exterior
							if (admin == null
									&& (planillaCotizanteDTO.getCodTipoCotizante().equals(
											TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
													.getCodTpCotizante()) || !"".equals(planillaCotizanteDTO
											.getColombianoResidenteExterior()))) {
								helper.manejarExcepcionesBdua(new ApplicationException(13117, parametrosReemplazo),bean, bean.getNumeroLineaArchivo());

							//muestra el error correspondiente a la coincidencia dada en la validacion por EPS
							//100% coincidencia fecha afiliacion menor y diferencia en CodEPS
							} else if (resultadoValidacionBduaDTO.getCoincidencia().equals(1L)
									&& !resultadoValidacionBduaDTO.isPresentaFechaAfiliacionMayor()) {
								helper.manejarExcepcionesBdua(new ApplicationException(13114, parametrosReemplazo),bean, bean.getNumeroLineaArchivo());

							} else {
								helper.manejarExcepcionesBdua(new ApplicationException(13081, parametrosReemplazo),bean, bean.getNumeroLineaArchivo());
							}
						}
					}
					// Checked independently of the EPS branch, so one row can report both an EPS
					// and a name error.
					if (resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()
							&& !archivoDto.isIncluirNombres()) {
						parametrosReemplazo = new Object[2];
						bean.getSegundoApellido12().setConError(true);
						bean.getSegundoApellido12().setMostrarErrorSoloExcel(true);
						//se asignan los nombres para mostrarlos en el mensaje de error
						bean.getSegundoApellido12().setValorCrudo(
								((bean.getPrimerNombreArchivo() != null) ? bean.getPrimerNombreArchivo() : "") + " "
										+ (bean.getSegundoNombreArchivo() != null ? bean.getSegundoNombreArchivo() : "")
										+ " "
										+ (bean.getPrimerApellidoArchivo() != null ? bean.getPrimerApellidoArchivo()
												: "")
										+ " "
										+ (bean.getSegundoApellidoArchivo() != null ? bean.getSegundoApellidoArchivo()
												: ""));

						// Built the same way from the names BDUA returned, so both values line up
						// in the message.
						bean.getSegundoApellido12().setValorEsperado(
								((resultadoValidacionBduaDTO.getPrimerNombre() != null) ? resultadoValidacionBduaDTO
										.getPrimerNombre() : "") + " "
										+ (resultadoValidacionBduaDTO.getSegundoNombre() != null ? resultadoValidacionBduaDTO
												.getSegundoNombre() : "")
										+ " "
										+ (resultadoValidacionBduaDTO.getPrimerApellido() != null ? resultadoValidacionBduaDTO
												.getPrimerApellido() : "")
										+ " "
										+ (resultadoValidacionBduaDTO.getSegundoApellido() != null ? resultadoValidacionBduaDTO
												.getSegundoApellido() : ""));
						// The replacement array has two slots but only the first is filled, with
						// the flagged cell.
						parametrosReemplazo[0] = bean.getSegundoApellido12();

						helper.manejarExcepcionesBdua(new ApplicationException(13082, parametrosReemplazo),bean,
								bean.getNumeroLineaArchivo());

					}
				}
			} 
		}
	}

	/**
	 * Se encarga de cargar los datos del cotizante retornados del bdua al bean
	 * de la planilla del cotizante
	 * 
	 * @param planillaCotizanteDTO
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private void cargarDatosBdua(PlanillaCotizanteDTO planillaCotizanteDTO, ArchivoEnProcesoDTO archivoDto)
			throws ApplicationException {

		ResultadoConsultaBduaDTO filtroBdua = null;

		filtroBdua = new ResultadoConsultaBduaDTO();

		// Either contribution may be null; every use below checks for that first.
		AporteSubsistemaVO aporteEps = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		AporteSubsistemaVO aporteAfp =  planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

		if ((aporteEps != null) && (aporteEps.getCodigoAdministradora() != null)) {
			filtroBdua.setCodigoEps(aporteEps.getCodigoAdministradora());
		}

		//datos
		filtroBdua.setCodTpIdentificacion(planillaCotizanteDTO.getCodTipoIdentificacion());
		// Unlike validaBduaCorrectorExcel, names and codes come only from the DTO and never from
		// file values.
		filtroBdua.setPrimerNombre(planillaCotizanteDTO.getPrimerNombre());
		filtroBdua.setSegundoNombre(planillaCotizanteDTO.getSegundoNombre());
		filtroBdua.setPrimerApellido(planillaCotizanteDTO.getPrimerApellido());
		filtroBdua.setSegundoApellido(planillaCotizanteDTO.getSegundoApellido());

		filtroBdua.setNumeroIdentificacion(planillaCotizanteDTO.getNroIdentificacion());

		// UPC is sent for any contributor type with a health UPC value, again truncated to a long.
		if ((aporteEps != null) && (aporteEps.getValorUPC() != null)) {
			filtroBdua.setValorUpc((aporteEps.getValorUPC().longValue()));
		}
		
		// Same rule as the other method: a positive pension contribution with an administrator
		// code.
		if ((aporteAfp != null) && (aporteAfp.getValorAporteSubsistema() != null)
				&& (aporteAfp.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) && (aporteAfp.getCodigoAdministradora() != null)) {
			filtroBdua.setCodigoAfp(aporteAfp.getCodigoAdministradora());
		}

		Calendar periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();
		Calendar periodoNoSalud = archivoDto.getPeriodoNoSalud().getPeriodoCalendar();

		ValidacionBduaMngr validacionBduaMngr = new ValidacionBduaMngr(getConnection());
		ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = validacionBduaMngr.validarCotizanteBdua(filtroBdua,
				periodoSalud, periodoNoSalud);
		if (resultadoValidacionBduaDTO == null) {
			return;
		}

		//solo se conservan los datos de UPC del resultado
		ResultadoValidacionBduaDTO resultadoValidacionBduaDTO2 = new ResultadoValidacionBduaDTO();

		// Only the invalid-UPC flag and the UPC value are copied, so EPS and name differences from
		// this query never reach the DTO.
		resultadoValidacionBduaDTO2.setPresentaValorUpcInvalido(resultadoValidacionBduaDTO
				.isPresentaValorUpcInvalido()); 
		resultadoValidacionBduaDTO2.setValorUpc(resultadoValidacionBduaDTO.getValorUpc()); 

		// Replaces any BDUA result the DTO already held.
		planillaCotizanteDTO.setResultadoValidacionBduaDTO(resultadoValidacionBduaDTO2);

	}

	/*
	 * Checks one contributor row of a payroll-sheet file against the BDUA affiliation registry and
	 * turns every mismatch into errors on that file line. validaBdua builds a query filter from a
	 * clone of the contributor DTO, possibly adjusted first by validaBduaCorrectorExcel, and sends it
	 * to ValidacionBduaMngr with the file's health and non-health periods. It then marks the offending
	 * bean fields with error flags and raw and expected values, and reports them through the helper.
	 * nroErrorActualBDUA is instance state shared by every call on this manager. Once it reaches
	 * maxErroresArchivo, later rows are no longer queried.
	 */

	
	
	/**
	 * Valida el cotizante contra la BDUA y registra las diferencias
	 * encontradas como errores de la linea del archivo.
	 */
	private void validaBdua(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean, ArchivoEnProcesoDTO archivoDto)
			throws ApplicationException {
		// A row is queried only while under the cap and only when it has a health contribution, or
		// a pension contribution with a non-null administrator code. A row with only a pension
		// contribution and a null code passes through with no check and no error.
		if (nroErrorActualBDUA < maxErroresArchivo 
				&&
				(planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
						|| (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
								&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora() != null))) {
				// A new manager is built for each row and shares this manager's connection.
				ValidacionBduaMngr validacionBduaMngr = new ValidacionBduaMngr(getConnection());
				ResultadoConsultaBduaDTO filtroConsulta = new ResultadoConsultaBduaDTO();
				CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();
				PlanillaCotizanteDTO planillaCotizanteDTOClon = null;
				try {
					// The filter is filled from this clone, so validaBduaCorrectorExcel can adjust
					// it without touching the original DTO. Results and corrections are written
					// back to the original DTO further down. A clone failure is only logged and
					// execution continues.
					planillaCotizanteDTOClon = planillaCotizanteDTO.clone();
				} catch (Exception ex) {
					logger.error("Ocurrio un error LiquidacionPlanillaXArchivoEvolMngr.validaBduaCorrectorExcel()",ex);
				}
				// The corrector adjustment runs only when the file is a corrector sheet and
				// auto-correction was accepted. It runs before the filter is filled, so the query
				// sees the corrected values.
				if (archivoDto.isPlanillaCorrector() && archivoDto.isAceptoAutocorreccion()) {
					validaBduaCorrectorExcel(planillaCotizanteDTOClon, bean, archivoDto);
				}
				// The EPS code goes into the filter only when the clone's health administrator
				// code is neither null nor empty; otherwise the filter carries no EPS code.
				if (!(planillaCotizanteDTOClon.getCodigoAdmSalud() == null
						|| "".equals(planillaCotizanteDTOClon.getCodigoAdmSalud()))) {
					filtroConsulta.setCodigoEps(
							planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getCodigoAdministradora());
				}
				filtroConsulta.setCodTpIdentificacion(planillaCotizanteDTOClon.getCodTipoIdentificacion());
				filtroConsulta.setPrimerNombre(planillaCotizanteDTOClon.getPrimerNombre());
				filtroConsulta.setSegundoNombre(planillaCotizanteDTOClon.getSegundoNombre());
				filtroConsulta.setPrimerApellido(planillaCotizanteDTOClon.getPrimerApellido());
				filtroConsulta.setSegundoApellido(planillaCotizanteDTOClon.getSegundoApellido());
				filtroConsulta.setNumeroIdentificacion(planillaCotizanteDTOClon.getNroIdentificacion());
				// A UPC value is sent only for TC_40_BENEFICIARIO_UPC_ADICIONAL rows whose health
				// contribution has a UPC. longValue drops the fraction, so a UPC of 123.9 is sent
				// as 123.
				if (planillaCotizanteDTOClon.getIdTipoCotizante() != null && TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL
						.getIdTpCotizante().equals(planillaCotizanteDTOClon.getIdTipoCotizante())
						&& planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
						&& planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC() != null){
					filtroConsulta.setValorUpc(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC()
							.longValue());
				}
				// The presence test reads the original DTO, while the AFP code placed in the
				// filter comes from the clone.
				if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
						&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora() != null) {
					filtroConsulta.setCodigoAfp(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora());
				}
				Calendar periodoSalud = null;
				Calendar periodoNoSalud = null;

				// Both periods come from the file-level DTO, so every row of the file is checked
				// against the same months.
				periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();

				periodoNoSalud = archivoDto.getPeriodoNoSalud().getPeriodoCalendar();

				// A null result means BDUA returned nothing for this contributor, which is handled
				// by the else branch at the end.
				ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = validacionBduaMngr.validarCotizanteBdua(filtroConsulta,
						periodoSalud, periodoNoSalud);
				if (resultadoValidacionBduaDTO != null) {
					// The result is stored on the original DTO whether or not any difference was
					// found.
					planillaCotizanteDTO.setResultadoValidacionBduaDTO(resultadoValidacionBduaDTO);

					if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps()
							|| resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()
							|| resultadoValidacionBduaDTO.isPresentaDiferenciaCodAfp()
							|| resultadoValidacionBduaDTO.isPresentaDiferenciaValorUpc()
							|| resultadoValidacionBduaDTO.isNoExisteConfigRuaf()
							|| resultadoValidacionBduaDTO.isPresentaValorUpcInvalido()) {
						// The counter moves once per row, even when several difference flags are
						// set at the same time.
						nroErrorActualBDUA++;
						// Type 30 contributors and rows marked "X" as residing abroad are exempt
						// from the EPS-difference error.
						boolean esCotizante30 = planillaCotizanteDTO.getCodTipoCotizante()
								.equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
										.getCodTpCotizante());
						boolean esColTemporalExt = planillaCotizanteDTO.getColombianoResidenteExterior() != null
								&& planillaCotizanteDTO.getColombianoResidenteExterior().equals("X");

						// ERROR DE DIFERENCIA DE EPS
						if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps() && !esCotizante30
								&& !esColTemporalExt) {
							Object[] parametrosReemplazo = new Object[2];
							bean.getCodEPS33().setConError(true);
							String nombreAdministradora ="";
							// The name lookup uses the reported EPS code trimmed and uppercased.
							AdministradoraVO admin= cfgAdministradorasCoherence.consultarAdministradoraXCodigo(bean.getCodEPS33().getValorCrudo().trim().toUpperCase());
							if(admin!=null){
								nombreAdministradora=admin.getNombre();
							}
							// The raw value temporarily becomes "code - name" so the error shows
							// both. For example, "ABC" becomes "ABC - " plus the administrator's
							// name, or just "ABC - " when the lookup finds nothing.
							bean.getCodEPS33().setValorCrudo(bean.getCodEPS33().getValorCrudo() + " - "+nombreAdministradora);
							bean.getCodEPS33().setValorEsperado(resultadoValidacionBduaDTO.getNombreEpsBdua());
							// Only slot 0 is filled, with the field itself; slot 1 stays null for
							// these codes.
							parametrosReemplazo[0] = bean.getCodEPS33();

							// SE LANZA EL ERROR CORRESPONDIENTE
							if (admin == null
									&& (planillaCotizanteDTO.getCodTipoCotizante().equals(
											TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
													.getCodTpCotizante())
											|| !"".equals(planillaCotizanteDTO.getColombianoResidenteExterior())))

								helper.manejarExcepcionesBdua(new ApplicationException(13117, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							else if (resultadoValidacionBduaDTO.getCoincidencia().equals(1L)
									&& !resultadoValidacionBduaDTO.isPresentaFechaAfiliacionMayor())
								helper.manejarExcepcionesBdua(new ApplicationException(13114, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							else
								helper.manejarExcepcionesBdua(new ApplicationException(13081, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							// After the error is reported, the raw value is reset to the DTO's
							// health code, which removes the name suffix. If that code is null,
							// the suffixed text remains on the bean.
							if (planillaCotizanteDTO.getCodigoAdmSalud() != null)
								bean.getCodEPS33().setValorCrudo(planillaCotizanteDTO.getCodigoAdmSalud());

							// SI NO ES PLANILLA CORRECTOR, VALIDAR SI EL
							// RESULTADO POSEE LA COINCIDENCIA DE EPS, PARA
							// CAMBIAR LA CODIGO DE LA EPS SI LA FECHA
							// AFILIACION NO ES MAYOR
							if (!archivoDto.isPlanillaCorrector()
									&& resultadoValidacionBduaDTO.getCoincidencia().equals(1L)
									&& !resultadoValidacionBduaDTO.isPresentaFechaAfiliacionMayor()) {
								// SETEA CODIGO EPS ENCONTRADO
								AporteSubsistemaVO aporteSubsistemaVO = planillaCotizanteDTO
										.getAportesSubsistemas().get(TipoSubSistemasType.SUBSISTEMA_SALUD);
								// This runs outside corrector sheets, when BDUA has a single match
								// and no later affiliation date. The original DTO's health
								// administrator is replaced by the BDUA code and name.
								aporteSubsistemaVO.setCodigoAdministradora(resultadoValidacionBduaDTO.getCodigoEps());
								aporteSubsistemaVO.setNombreAdministradora(resultadoValidacionBduaDTO.getNombreEpsBdua());
								// Records the bean's reported code, already restored above, in the
								// file-level list of EPS codes changed from BDUA.
								archivoDto.getEpsModificadaBDUA().add(bean.getCodEPS33().getValorCrudo());
								planillaCotizanteDTO.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD,aporteSubsistemaVO);
							}
						}

						// ERROR DE DIFERENCIA DE AFP
						if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodAfp()) {
							Object[] parametrosReemplazo = new Object[2];
							bean.getCodAdmPension31().setConError(true);
							String nombreAdministradora ="";
							AdministradoraVO admin= cfgAdministradorasCoherence.consultarAdministradoraXCodigo(bean.getCodAdmPension31().getValorCrudo().trim().toUpperCase());
							if(admin!=null){
								nombreAdministradora=admin.getNombre();
							}
							// Uses the same "code - name" display trick as the EPS branch, here
							// for the pension administrator.
							bean.getCodAdmPension31().setValorCrudo(bean.getCodAdmPension31().getValorCrudo()+" - "+nombreAdministradora);
							bean.getCodAdmPension31().setValorEsperado(resultadoValidacionBduaDTO.getNombreAfpBdua());
							parametrosReemplazo[0] = bean.getCodAdmPension31();

							// AFP differences go to the Asofondos handler, not the BDUA one.
							helper.manejarExcepcionesAsofondos(new ApplicationException(13107, parametrosReemplazo), bean,
									bean.getNumeroLineaArchivo());
							// Restores the reported pension code, unless the DTO's pension code is
							// null.
							if(planillaCotizanteDTO.getCodigoAdmPension()!=null)
								bean.getCodAdmPension31().setValorCrudo(planillaCotizanteDTO.getCodigoAdmPension());
						
						}
												
						// ERROR NO EXISTE CONFIGURACION A NIVEL DE RUAF
						if (resultadoValidacionBduaDTO.isNoExisteConfigRuaf()) {
							// A missing RUAF configuration flags the pension field and changes
							// none of its values.
							Object[] parametrosReemplazo = new Object[2];
							bean.getCodAdmPension31().setConError(true);
							parametrosReemplazo[0] = bean.getCodAdmPension31();

							helper.manejarExcepcionesAsofondos(new ApplicationException(13109, parametrosReemplazo), bean,
									bean.getNumeroLineaArchivo());
						}

						// ERROR de Valor UPC inv&#225;lido
						if (resultadoValidacionBduaDTO.isPresentaValorUpcInvalido()) {

							Object[] parametrosReemplazo = new Object[2];
							bean.getUPCSalud56().setConError(true);
							// The expected value is cleared and slot 1 carries the reported
							// numeric UPC for the message.
							bean.getUPCSalud56().setValorEsperado("");
							parametrosReemplazo[0] = bean.getUPCSalud56();
							parametrosReemplazo[1] = bean.getUPCSalud56().getValorNumerico();
							ApplicationException applicationException = new ApplicationException(13115,
									parametrosReemplazo);

							helper.manejarExcepcionesBdua(applicationException, bean, bean.getNumeroLineaArchivo());
						}

						// ERROR DE DIFERENCIA DE NOMBRES
						if (resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()) {
							Object[] parametrosReemplazo = new Object[2];
							bean.getSegundoApellido12().setConError(true);
							// Joins the bean's four name parts with single spaces and turns nulls
							// into empty text. For example, first name "ANA" and first surname
							// "RUIZ" with the other parts null gives "ANA  RUIZ ".
							bean.getSegundoApellido12().setValorCrudo((bean.getPrimerNombre13Type() != null
									? bean.getPrimerNombre13Type() : "") + " "
									+ (bean.getSegundoNombre14Type() != null ? bean.getSegundoNombre14Type() : "") + " "
									+ (bean.getPrimerApellido11Type() != null ? bean.getPrimerApellido11Type() : "") + " "
									+ (bean.getSegundoApellido12Type() != null ? bean.getSegundoApellido12Type() : ""));
							// BDUA's names are built in the same order and format, so both full
							// names appear side by side on the second-surname field.
							bean.getSegundoApellido12()
									.setValorEsperado((resultadoValidacionBduaDTO.getPrimerNombre() != null
											? resultadoValidacionBduaDTO.getPrimerNombre() : "") + " "
											+ (resultadoValidacionBduaDTO.getSegundoNombre() != null
													? resultadoValidacionBduaDTO.getSegundoNombre() : "")
											+ " "
											+ (resultadoValidacionBduaDTO.getPrimerApellido() != null
													? resultadoValidacionBduaDTO.getPrimerApellido() : "")
											+ " " + (resultadoValidacionBduaDTO.getSegundoApellido() != null
													? resultadoValidacionBduaDTO.getSegundoApellido() : ""));
							parametrosReemplazo[0] = bean.getSegundoApellido12();
							helper.manejarExcepcionesBdua(new ApplicationException(13082, parametrosReemplazo), bean,
									bean.getNumeroLineaArchivo());
						}
					}

					// The UPC checks run whether or not any of the differences above were found.
					if (resultadoValidacionBduaDTO != null && planillaCotizanteDTO.getValorUPC() != null) {
						Calendar fechaActual = Calendar.getInstance();
						Calendar periodoLiquidacionSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();

						// Builds the current year followed by a two-digit month, so month 3 ends
						// in "03".
						String fechaCreacionEdicion = new StringBuilder(String.valueOf(fechaActual.get(Calendar.YEAR)))
								.append(String.valueOf(fechaActual.get(Calendar.MONTH) + 1).length() == 1
										? "0" + String.valueOf(fechaActual.get(Calendar.MONTH) + 1)
										: String.valueOf(fechaActual.get(Calendar.MONTH) + 1))
								.toString();
						// Builds the health liquidation period in the same
						// year-plus-two-digit-month form.
						String periodoSal = new StringBuilder(
								String.valueOf(periodoLiquidacionSalud.get(Calendar.YEAR)))
										.append(String.valueOf(periodoLiquidacionSalud.get(Calendar.MONTH) + 1)
												.length() == 1
														? "0"
																+ String.valueOf(
																		periodoLiquidacionSalud.get(Calendar.MONTH)
																				+ 1)
														: String.valueOf(periodoLiquidacionSalud.get(Calendar.MONTH)
																+ 1))
										.toString();
						// Comparing these as numbers works because the month is always two digits.
						// A period equal to or later than the current month counts as current.
						boolean esPeriodoActual = Long.valueOf(periodoSal)
								.compareTo(Long.valueOf(fechaCreacionEdicion)) >= 0;

						// Applies to type 40 rows in the current or a future period; past periods
						// fall to the else-if below.
						if (planillaCotizanteDTO.isCotizanteTipo40() && esPeriodoActual)
							
						{
							// Valor UPC distinto al de BDUA, se toma el de BDUA
							if (resultadoValidacionBduaDTO.getTipoAfiliado() != null
									&& resultadoValidacionBduaDTO.getTipoAfiliado().equals("A")
									&& resultadoValidacionBduaDTO.getValorUpc().compareTo(Long.valueOf("0")) > 0
									&& !planillaCotizanteDTO.getValorUPC().equals(
											BigDecimal.valueOf(resultadoValidacionBduaDTO.getValorUpc().longValue()))) {
								
								// BDUA has the affiliate as "A" with a positive UPC that differs
								// from the reported one. BigDecimal.equals also compares scale, so
								// a reported 100.00 against BDUA's 100 counts as different. BDUA's
								// value then replaces the DTO's health UPC and the DTO is flagged
								// as modified.
								Object[] parametrosReemplazo = new Object[2];
								bean.getUPCSalud56().setConError(true);
								bean.getUPCSalud56().setValorEsperado(resultadoValidacionBduaDTO.getValorUpc().toString());
								parametrosReemplazo[0] = bean.getUPCSalud56();
								planillaCotizanteDTO.setValorUpcModificado(true);								
								planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).
								setValorUPC(BigDecimal.valueOf(resultadoValidacionBduaDTO.getValorUpc().longValue()));
								helper.manejarExcepcionesBdua(new ApplicationException(13116, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							} 

							// UPC en BDUA en cero, se valida el valor reportado
							else if (resultadoValidacionBduaDTO.getTipoAfiliado() != null
									&& resultadoValidacionBduaDTO.getTipoAfiliado().equals("A")
									&& resultadoValidacionBduaDTO.getValorUpc().compareTo(Long.valueOf("0")) == 0) {
								// When BDUA holds a zero UPC, the reported value is checked by
								// validarUPC for the health period instead. A failure goes through
								// the semantic handler.
								if (!validacionBduaMngr.validarUPC(planillaCotizanteDTO.getValorUPC(),
										periodoLiquidacionSalud)) {
									Object[] parametrosReemplazo = new Object[2];
									bean.getUPCSalud56().setConError(true);
									bean.getUPCSalud56().setValorEsperado("");
									parametrosReemplazo[0] = bean.getUPCSalud56();
									parametrosReemplazo[1] = bean.getUPCSalud56().getValorNumerico();
									ApplicationException applicationException = new ApplicationException(13115,
											parametrosReemplazo);
									helper.manejarExcepcionesSemanticas(applicationException, bean,
											bean.getNumeroLineaArchivo());
								}
							}
						}
						// Periodo anterior al actual
						else if (planillaCotizanteDTO.isCotizanteTipo40() && !esPeriodoActual
								&& resultadoValidacionBduaDTO.getTipoAfiliado() != null
								&& resultadoValidacionBduaDTO.getTipoAfiliado().equals("A")
								&& resultadoValidacionBduaDTO.getValorUpc().compareTo(Long.valueOf("0")) > 0) {

							// For past periods with a positive BDUA UPC, the reported value is
							// only checked by validarUPC and never replaced.
							if (!validacionBduaMngr.validarUPC(planillaCotizanteDTO.getValorUPC(),
									periodoLiquidacionSalud)) {
								Object[] parametrosReemplazo = new Object[2];
								bean.getUPCSalud56().setConError(true);
								bean.getUPCSalud56().setValorEsperado("");
								parametrosReemplazo[0] = bean.getUPCSalud56();
								parametrosReemplazo[1] = bean.getUPCSalud56().getValorNumerico();
								ApplicationException applicationException = new ApplicationException(13115,
										parametrosReemplazo);
								helper.manejarExcepcionesSemanticas(applicationException, bean,
										bean.getNumeroLineaArchivo());
							}
						}
					}
				} else {
					// With no BDUA result, the row counts once and the same identification-number
					// parameter is reported twice, to the BDUA handler and to the Asofondos
					// handler.
					nroErrorActualBDUA++;
					Object[] parametrosReemplazo = new Object[1];
					parametrosReemplazo[0] = bean.getNumeroIdentificacionCotizante4();
					helper.manejarExcepcionesBdua(new ApplicationException(13083, parametrosReemplazo), bean,
							bean.getNumeroLineaArchivo());
					helper.manejarExcepcionesAsofondos(new ApplicationException(13109, parametrosReemplazo), bean,
							bean.getNumeroLineaArchivo());
				}
			}
	}

	/*
	 * Converts one type-2 record (a cotizante line) of an uploaded planilla file into a
	 * PlanillaCotizanteDTO and runs the per-file checks on it, reporting problems through
	 * ApplicationException. The converter first receives the current RegT01 header, then the record is
	 * converted, enriched with BDUA data and Ley 1429 handling, adjusted for special cotizante types,
	 * and passed to the per-file validator, whose collected exceptions are thrown at the end.
	 * convertirValidar handles ordinary planillas and convertirValidarPlanillaN handles N-type
	 * planillas, which skip the field clearing, the NR415 flag and the salud administradora
	 * substitution, and may use a reduced validation. validaAsofondo compares the pension
	 * administradora against an Asofondos lookup and reports mismatches through the helper. The
	 * headers, flags and error counter are instance fields read on every record.
	 */


    /**
     * Checks that the pension administradora in the record matches Asofondos, marking the record's
     * pension administradora field and reporting through helper instead of throwing, so the file
     * keeps being processed.
     */
    private void validaAsofondo(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean, ArchivoEnProcesoDTO archivoDto) throws ApplicationException {

        // Lookup runs only for planillas other than N and M, for files not marked as convertidor,
        // while under the error limit, and when the pension aporte exists with a value above zero;
        // a zero or missing pension contribution is never checked.
        if (!archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
                && !archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla()) && !archivoDto.isConvertidor()
                && nroErrorActualAsofondos < maxErroresArchivo
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getValorAporteSubsistema() != null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
            ValidacionAsofondosMngr validacionAsofondosMngr = new ValidacionAsofondosMngr();
            ResultadoConsultaAsofondosDTO filtroConsulta = new ResultadoConsultaAsofondosDTO();
            PlanillaCotizanteDTO planillaCotizanteDTOClon = null;
            // The Asofondos filter and the fallback administradora name are read from this clone
            // rather than from the original DTO.
            try {
                planillaCotizanteDTOClon = planillaCotizanteDTO.clone();
            } catch (Exception ex) {
                logger.error("Error ", ex);
            }
            filtroConsulta.setCodigoAfp(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora());
            filtroConsulta.setCodTpIdentificacion(planillaCotizanteDTOClon.getCodTipoIdentificacion());
            filtroConsulta.setNumeroIdentificacion(planillaCotizanteDTOClon.getNroIdentificacion());
            // The salud period of the file is used as the reference period for the Asofondos
            // query.
            Calendar periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();
            ResultadoValidacionAsofondosDTO resultadoAsofondo = validacionAsofondosMngr.validarCotizanteAsofondos(filtroConsulta, periodoSalud);
            if (resultadoAsofondo != null) {
                // A non-null result with no AFP difference is a pass and leaves the record
                // untouched.
                if (resultadoAsofondo.isPresentaDiferenciaCodAfp()) {
                    nroErrorActualAsofondos++;
                    Object[] parametrosReemplazo = new Object[2];
                    bean.getCodAdmPension31().setConError(true);
                    CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();
                    // The administradora is looked up with the code still in the raw value; this
                    // must happen before the next lines overwrite that raw value with a display
                    // text.
                    AdministradoraVO admin = cfgAdministradorasCoherence.consultarAdministradoraXCodigo(bean.getCodAdmPension31().getValorCrudo());
                    if (admin != null) {
                        bean.getCodAdmPension31().setValorCrudo(admin.getNombreMostrar());
                    } else {
                        // With no configured administradora, the shown text becomes the raw code,
                        // a dash and the name carried in the cotizante's pension aporte, for
                        // example code X and name Y give "X - Y".
                        bean.getCodAdmPension31().setValorCrudo(bean.getCodAdmPension31().getValorCrudo() + " - " + planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getNombreAdministradora());
                    }

                    // The field now carries both the reported value and the name Asofondos
                    // expects, so the reported error can show both.
                    bean.getCodAdmPension31().setValorEsperado(resultadoAsofondo.getNombreAfpAsofondo());

                    // Only the first replacement slot is filled; the second array element stays
                    // null.
                    parametrosReemplazo[0] = bean.getCodAdmPension31();
                    helper.manejarExcepcionesAsofondos(new ApplicationException(13094, parametrosReemplazo),
                            bean, bean.getNumeroLineaArchivo());
                }
            } else {
                // A null Asofondos result is also counted toward the limit and is reported against
                // the identification field instead of the administradora field.
                nroErrorActualAsofondos++;
                Object[] parametrosReemplazo = new Object[1];
                parametrosReemplazo[0] = bean.getNumeroIdentificacionCotizante4();
                helper.manejarExcepcionesAsofondos(new ApplicationException(13093, parametrosReemplazo),
                        bean, bean.getNumeroLineaArchivo());
            }
        }
    }

    /**
     * Metodo que convierte y valida los RGs de tipo 2 de un archivo.
     *
     * @param archivoDto
     * @param bean
     * @param aceptaRenunciaLey1233
     * @param isValidarMultiplesReg
     * @return
     * @throws ApplicationException
     */
    private PlanillaCotizanteDTO convertirValidar(ArchivoEnProcesoDTO archivoDto, PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233, boolean isValidarMultiplesReg) throws ApplicationException {

        PlanillaCotizanteDTO planillaCotizanteDTO;
        // Must run before convertirPlanillaRegT02 so the conversion uses this file's header.
        rg02converter.setEncabezadoRegT01(encabezadoRegT01);
        
        // PARA EL TIPO DE COTIZANTE 51 (Trabajador de tiempo parcial del Decreto 2616 de 2013) SE LIMPIA
        // EL CAMPO DE COLOMBIANO RESIDENTE EN EL EXTERIOR
        if (bean.getTpCotizante5Type().toString().equals(TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.getCodTpCotizante())) {
            // Cotizante type 51 has the colombiano residente en el exterior value blanked before
            // conversion, so the converted DTO never carries it; a missing field is left as is.
            CampoLeido1747 campo = null;
            campo = bean.getColResExt8();
            if (campo != null) {
                campo.setValorCrudo("");
                campo.setValorAlfanumerico(null);
                bean.setColResExt8(campo);
            }
        }
        
        // PARA EL TIPO DE COTIZANTE 23 (Estudiantes) SE LIMPIAN LOS CAMPOS
        // (Colombiano residente en el exterior, Extranjero no obligado a cotizar a pensiones y
        // Salario integral)
        if (bean.getTpCotizante5Type().toString().equals(TipoCotizanteType.TC_23_ESTUDIANTES.getCodTpCotizante())) {
            // Type 23 blanks three fields the same way; each is cleared only if present, and the
            // same object is written back.
            CampoLeido1747 campo2 = null;
            campo2 = bean.getColResExt8();
            if (campo2 != null) {
                campo2.setValorCrudo("");
                campo2.setValorAlfanumerico(null);
                bean.setColResExt8(campo2);
            }
            CampoLeido1747 campo3 = null;
            campo3 = bean.getExtNoOblCotPension7();
            if (campo3 != null) {
                campo3.setValorCrudo("");
                campo3.setValorAlfanumerico(null);
                bean.setExtNoOblCotPension7(campo3);
            }
            CampoLeido1747 campo4 = null;
            campo4 = bean.getSalarioIntegral41();
            if (campo4 != null) {
                campo4.setValorCrudo("");
                campo4.setValorAlfanumerico(null);
                bean.setSalarioIntegral41(campo4);
            }
        }

        // convertir el bean a un planillaCotizanteDTO

        planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);

        // The NR415 flag depends only on the converted tipo cotizante.
        planillaCotizanteDTO.setCzteDependienteNr415(datasourceValidacion.isCzteDependienteNR415(planillaCotizanteDTO.getCodTipoCotizante()));

        // Without a salud aporte no administradora substitution is attempted.
        if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) {
            if (!archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
                // When the file does not include administradoras and autocorrection was accepted,
                // the salud administradora becomes the EPS code from the file, falling back to the
                // EPS field value when that is null; archivoDto is then flagged as using the
                // file's administradora.
                planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(bean.getCodAdministradoraEpsArchivo() != null ? bean.getCodAdministradoraEpsArchivo() : bean.getCodEPS33Type());
                archivoDto.setAdministradoraArchivo(true);
            }
        }
        
        //SE VALIDA LA INFORMACION DE BDUA
        if (!isValidacionIndividualCorrector) {
            // Three cases: outside the corrector the record is validated against BDUA; in the
            // corrector BDUA data is loaded unless ignorarValidacionBdua is set, in which case
            // nothing is done.
            validaBdua(planillaCotizanteDTO, bean, archivoDto);
        } else {
            //EN EL CORRECTOR, SI NO SE IGNORA BDUA, SE CARGAN LOS DATOS DESDE BDUA
            if (!ignorarValidacionBdua) {
                this.cargarDatosBdua(planillaCotizanteDTO, archivoDto);
            }
        }

        // SE VALIDA SI EL COTIZANTE APLICA PARA LEY 1429
        if (archivoDto.isAportanteLey1429()) {
            // Applied only when the aportante of the file is marked for Ley 1429.
            cotizantesLey1429(planillaCotizanteDTO);
        }

        // For SOI click planillas every check below, including the per-file validation, is skipped
        // and the converted DTO is returned as is.
        if (!archivoDto.isPlanillaSoiClick()) {
            // The madre comunitaria flag is set only when the record has no SLN novelty, the
            // cotizante is type 4 and the liquidation period passes validarIbcAporteMadresCom.
            NSOIRNCotizanteBiz nsoirnCotizanteBiz = new NSOIRNCotizanteBiz();
            // Validación restrictiva para Madres Comunitarias con código 4.
            if (bean.getSLNSuspensionTmpContrato24Type() == null && planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante())
                    && nsoirnCotizanteBiz.validarIbcAporteMadresCom(encabezado.getPeriodoLiquidacionSalud().getPeriodoCalendar())) {
                // Si existe configuración se marca en el cotizante
                planillaCotizanteDTO.setExisteConfiguracionTpCzte4(true);
            }
            
            // SECRETARIAS Normatividad 3006: sin aporte a salud no se informa administradora de salud
            if (encabezado.isAportanteNormatividad3006Secretarias() && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante().compareTo(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante())==0
                    && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null
                    && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante())==0
                    && bean.getSLNSuspensionTmpContrato24Type() != null && !bean.getSLNSuspensionTmpContrato24().getValorAlfanumerico().equals("C")
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema()!= null
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO)==0
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema().compareTo(BigDecimal.ZERO)==0
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getTarifaSubsistema().compareTo(BigDecimal.ZERO)==0
                    && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getNroDiasSubsistema().compareTo(0)==0) {
                
                // The earlier && terms guard the later ones, so a null subtipo or a missing salud
                // aporte stops the test before any compareTo runs; only the administradora code is
                // removed, the all-zero salud aporte stays in the DTO.
                planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(null);
            } 

            // The shared header is updated on every record with the fiscalia flag and the
            // multiple-records mode before the validator reads it.
            boolean isSeccionalFiscalia = datasourceValidacion.isSeccionalFiscalia();
            encabezado.setApteSeccionalFiscalia(isSeccionalFiscalia);
            encabezado.setEvaluacionArchivoCztesMultiples(isValidarMultiplesReg);

            // VALIDACIÓN DE COTIZANTE POR ARCHIVO
            ValidarCotizanteXArcDTO validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean,
                    planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233, archivoDto);
            // Throws when the validator collected exceptions; otherwise the converted cotizante is
            // returned.
            AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
        }
        return planillaCotizanteDTO;
    }

    /**
     * Metodo que convierte y valida los RGs de tipo 2 de un archivo de planilla N.
     *
     * @param archivoDto
     * @param bean
     * @param aceptaRenunciaLey1233
     * @param isValidarMultiplesReg
     * @return
     * @throws ApplicationException
     */
    private PlanillaCotizanteDTO convertirValidarPlanillaN(ArchivoEnProcesoDTO archivoDto, PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233, boolean isValidarMultiplesReg) throws ApplicationException {

        PlanillaCotizanteDTO planillaCotizanteDTO;
        // Same header hand-off as in convertirValidar; N planillas skip the type 51 and 23 field
        // clearing before conversion.
        rg02converter.setEncabezadoRegT01(encabezadoRegT01);
        // convertir el bean a un planillaCotizanteDTO
        planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);

        //SE VALIDA LA INFORMACION DE BDUA
        if (!isValidacionIndividualCorrector) {
            // In corrector mode an N planilla gets no BDUA step at all, not even the data loading
            // done by convertirValidar.
            validaBdua(planillaCotizanteDTO, bean, archivoDto);
        }

        // SE VALIDA SI EL COTIZANTE APLICA PARA LEY 1429
        if (archivoDto.isAportanteLey1429()) {
            cotizantesLey1429(planillaCotizanteDTO);
        }

        // PLANILLA N QUE CORRIGE UNA PLANILLA T
        if (encabezado.getCodigoSoiTpPlanilla().equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
                && encabezado.getCodigoSoiTpPlanillaAsociada().equals(TipoPlanillaType.T_PLANILLA_TIPO_T.getCodTpPlanilla())) {
            // Marked only when this N planilla corrects a T planilla, as read from the converted
            // header.
            planillaCotizanteDTO.setEsPlanillaNReferidaT(true);
        }

        // Unlike convertirValidar, these checks run for every N planilla, with no SOI click
        // exception.
        NSOIRNCotizanteBiz nsoirnCotizanteBiz = new NSOIRNCotizanteBiz();
        // Validación restrictiva para Madres Comunitarias con código 4.
        if (bean.getSLNSuspensionTmpContrato24Type()==null && planillaCotizanteDTO.getIdTipoCotizante().equals(TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante())
                && nsoirnCotizanteBiz.validarIbcAporteMadresCom(encabezado.getPeriodoLiquidacionSalud().getPeriodoCalendar())) { 
            // Si existe configuración se marca en el cotizante
            planillaCotizanteDTO.setExisteConfiguracionTpCzte4(true);
        }
        
        // SECRETARIAS Normatividad 3006: sin aporte a salud no se informa administradora de salud
        if (encabezado.isAportanteNormatividad3006Secretarias() && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante().compareTo(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante())==0
                && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null
                && planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdSubtipoCotizante().compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante())==0
                && bean.getSLNSuspensionTmpContrato24Type() != null && !bean.getSLNSuspensionTmpContrato24().getValorAlfanumerico().equals("C")
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema()!= null
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorAporteSubsistema().compareTo(BigDecimal.ZERO)==0
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getIbcSubsistema().compareTo(BigDecimal.ZERO)==0
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getTarifaSubsistema().compareTo(BigDecimal.ZERO)==0
                && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getNroDiasSubsistema().compareTo(0)==0) {
            
            // Same rule as in convertirValidar: the administradora is dropped only when the salud
            // aporte has zero value, IBC, tarifa and days.
            planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).setCodigoAdministradora(null);
        } 
        
        // Stays null on the reduced validation branch, where no exceptions are collected in this
        // method.
        ValidarCotizanteXArcDTO validarCotizanteXArcDTO = null;
        // VALIDACIÓN DE COTIZANTE POR ARCHIVO

        if (CotizanteValidator.isCotizanteRegistroAPlanillaN(planillaCotizanteDTO, encabezado)) {
            // The result of the reduced validation is not inspected here, so this branch never
            // throws through verificaryLanzarException.
            planillaArcCotizanteValidator.validarCotPorArcRegTipA(bean, planillaCotizanteDTO, encabezado, archivoDto);
        } else {
            // The multiple-records mode is set only on the full validation branch; the seccional
            // fiscalia flag is not refreshed for N planillas.
            encabezado.setEvaluacionArchivoCztesMultiples(isValidarMultiplesReg);
            //se ejecuta la validación de cotizante por archivo
            validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean,
                    planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233, archivoDto);
            // SE AGREGA VALIDACION DE ERROR SOBRE COTIZANTE POR ARCHIVO AL CONTROL DE EXCEPCIONES
            AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
        }
        // Returned only when the full validation collected no exceptions, or when the reduced
        // branch was taken.
        return planillaCotizanteDTO;
    }

	/*
	 * Converts each worker's type-2 file record into a PlanillaCotizanteDTO and validates it, with
	 * extra pension, health-administrator and BDUA handling for J planillas and a plain
	 * convert-and-validate path for U planillas. It also checks the type-5 (health administrator) and
	 * type-6 (risk administrator) summary records for consecutive sequence numbers, duplicates and
	 * agreement with the administrators seen in type-2 records, and copies type-6 amounts into the ARP
	 * totals kept by the totalizer. Type-2 records are grouped per worker, and the group is checked
	 * against the rule on multiple records; for N planillas the A (original) records are first paired
	 * with their C (corrected) records. The counters, the duplicate sets, the header and the cached
	 * totals are instance state, so one instance serves one file. Type-5 processing creates the
	 * totalizer when it is missing, and type-6 processing relies on it already existing.
	 */

	
	/**
	 * Convierte y valida las planillas de tipo J
	 * @param bean
	 * @param aceptaRenunciaLey1233
	 * @param planillaArcCotizanteValidator
	 * @param archivoDto
	 * @return Planilla de un trabajador convertida en PlanillaCotizanteDTO
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO convertirValidarPlanillaJ(PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233,
			PlanillaArcCotizanteValidator planillaArcCotizanteValidator,ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		// Assigned only after conversion and the BDUA check, from the validator's result.
		ValidarCotizanteXArcDTO validarCotizanteXArcDTO = null;
		
		// Set on every call so the converter always works from the current encabezadoRegT01.
		rg02converter.setEncabezadoRegT01(encabezadoRegT01);//Seteado antes de convertir
		PlanillaCotizanteDTO planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);

		// A null result means the worker has no pension entry, and then the zeroing below is
		// skipped.
		ObligatoriedadDTO obligatoriedadDTO = planillaCotizanteDTO
				.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION); 
		// Validacion especial para evitar que se calcule aporte si la cotizacion
		// no es obligatoria en tipo J
		if (archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla())
				&& obligatoriedadDTO != null && obligatoriedadDTO.getTpObligatoriedad().equals(TipoObligatoriedadType.N)) {
			// For a J planilla whose pension contribution is not obligatory (N), a positive field
			// 47 is zeroed in both its numeric and raw form, so the validator sees 0; the DTO's
			// pension contribution is zeroed as well. For example, 150000 becomes 0 in the bean
			// and BigDecimal.ZERO in the DTO.
			if (bean.getCotizacionObligatoria47Type() != null
					&& bean.getCotizacionObligatoria47Type().compareTo(new Long(0)) > 0) {
				bean.getCotizacionObligatoria47().setValorNumerico(Long.valueOf("0"));
				bean.getCotizacionObligatoria47().setValorCrudo("0");
				
				if (planillaCotizanteDTO
						.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null)
					planillaCotizanteDTO
							.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.setValorAporteSubsistema(BigDecimal.ZERO);
			}
			// Field 48 is handled the same way, and the AVP voluntary-contribution novedad is
			// zeroed when the DTO has one.
			if (bean.getApVolAfiliadoPensionObl48Type() != null
					&& bean.getApVolAfiliadoPensionObl48Type().compareTo(new Long(0)) > 0) {
				bean.getApVolAfiliadoPensionObl48().setValorNumerico(Long.valueOf("0"));
				bean.getApVolAfiliadoPensionObl48().setValorCrudo("0");
				
				if(planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario)!=null)
				planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario)
				.setAporteCotizante(Long.valueOf("0"));
			}
		}
		
		// Unlike the check above, this comparison trims the planilla code, so a code with trailing
		// spaces still copies the header's J-referida flag onto the worker.
		if (TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla().equals(archivoDto.getCodTipoPlanilla().trim())) {
			// setear el indicador de planilla J referida del encabezado en cada cotizante en
			// proceso
			planillaCotizanteDTO.setPlanillaJReferida(encabezado.isPlanillaJReferida());
		}

		// When the file does not include administrators and autocorrection was accepted, the
		// health contribution takes the EPS code read from the file, or field 33 when that is
		// null. The file DTO is then marked as using file administrators.
		if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
				&& !archivoDto.isIncluirAdministradoras() && archivoDto.isAceptoAutocorreccion()) {
			planillaCotizanteDTO
					.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD)
					.setCodigoAdministradora(
							bean.getCodAdministradoraEpsArchivo()!=null?
									bean.getCodAdministradoraEpsArchivo():bean.getCodEPS33Type());
			archivoDto.setAdministradoraArchivo(true);
		}
		// The BDUA check is skipped while a single worker is being validated through the
		// corrector.
		if (!isValidacionIndividualCorrector) {
			validaBdua(planillaCotizanteDTO, bean, archivoDto);//Es necesario revisar antes de las validaciones
		}
		
		
		// The validator collects its problems in the returned DTO, and they are passed on below.
		// The converted DTO is returned only if that call does not throw.
		validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean, planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233,archivoDto);
		
		AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
		
		return planillaCotizanteDTO;
	}	
	
	
	/**
	 * Convierte y valida las planillas de tipo U
	 * @param bean
	 * @param aceptaRenunciaLey1233
	 * @param planillaArcCotizanteValidator
	 * @param archivoDto
	 * @return Planilla de un trabajador convertida en PlanillaCotizanteDTO
	 * @throws ApplicationException
	 */
	private PlanillaCotizanteDTO convertirValidarPlanillaU(PlanillaRegT02 bean, Boolean aceptaRenunciaLey1233,
			PlanillaArcCotizanteValidator planillaArcCotizanteValidator,ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
				
		// Same conversion and validation as for J planillas, without the pension zeroing, the EPS
		// override or the BDUA check.
		rg02converter.setEncabezadoRegT01(encabezadoRegT01);
		PlanillaCotizanteDTO planillaCotizanteDTO = rg02converter.convertirPlanillaRegT02(bean);				
		
		ValidarCotizanteXArcDTO validarCotizanteXArcDTO = planillaArcCotizanteValidator.validarCotizantePorArchivo(bean, planillaCotizanteDTO, encabezado, aceptaRenunciaLey1233,archivoDto);
		
		AdicionarAppException.verificaryLanzarException(validarCotizanteXArcDTO.getExcepciones());
		
		return planillaCotizanteDTO;
	}

	/**
	 * Valida el primer grupo de informacion del archivo (T05)
	 * 
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private void procesarBeanRegistroT05(PlanillaRegT05 bean, ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		//Validacion secuencia consecutiva
		consecutivoReg5++;
		
		// The first type-5 record triggers initialization of the objects used for validation and
		// storage, including the totalizer.
		if (totalizador == null) {
			inicializarObjParaElProcesoDeValidacionYAlmacenamiento();
		}

		// The totals are fetched from the totalizer once and then reused by both type-5 and type-6
		// processing.
		if (totales == null) {
			totales = totalizador.getPlanillaTotalesDTO();
		}
		
		// Health totals are held per administrator code in a Hashtable, under the health subsystem
		// key.
		Hashtable<String, Object> totalesDeSalud = totales
				.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_SALUD);
		// The raw, unformatted code is the key used for the duplicate set, the type-2 map and the
		// totals.
		String codigoAdmSalud = bean.getCodAdmSalud3Type(); //ESTE CODIGO NO DEBE ESTAR FORMATEADO
		
		// A type-5 record may leave the administrator code empty only in an M planilla. Any other
		// planilla type gets error 20090.
		if(codigoAdmSalud != null) {
						
			//Validacion Registros Unicos por EPS
			if(!admSaludReg5Set.contains(codigoAdmSalud)) {
				admSaludReg5Set.add(codigoAdmSalud);
			}else {
				helper.manejarExcepcionesSemanticas(new ApplicationException(20078,new Object[]{bean.getCodAdmSalud3(),bean.getCodAdmSalud3Type()}),bean,bean.getNumeroLineaArchivo());
			}
			
			//Validacion Secuencia Registro Eps Tipo 5 en RG5
			if (bean.getSecuencia2Type().longValue() != consecutivoReg5) {
				bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoReg5));
				throw new ApplicationException(20080, new Object[] { bean.getSecuencia2() });
			}
			//Validacion Codigo Efs registrado en el RG2
			if(!admSaludReg2Map.containsKey(codigoAdmSalud) && archivoDto.getEpsModificadaBDUA() != null && !archivoDto.getEpsModificadaBDUA().contains(codigoAdmSalud)) {
				helper.manejarExcepcionesSemanticas(new ApplicationException(20074,new Object[]{bean.getCodAdmSalud3(),bean.getCodAdmSalud3Type()}),bean,bean.getNumeroLineaArchivo());
			}

			PlanillaTotalSaludDTO planillaTotalSalud = (PlanillaTotalSaludDTO) totalesDeSalud
					.get(codigoAdmSalud);
			
			// No totals for this administrator means there is nothing more to handle for the
			// record.
			if (planillaTotalSalud == null) {
				return;
			}

		}else if (!archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.M_MORA.getCodTpPlanilla())) {
			throw new ApplicationException(20090,
					new Object[] { bean.getCodAdmSalud3() });
		}
						
	}

	/**
	 * Valida el segundo grupo de informacion del archivo (T06)
	 * 
	 * @param bean
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private void procesarBeanRegistroT06(PlanillaRegT06 bean, ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		
		//Validacion Secuencia un registro por tipo 6
		consecutivoReg6++;
		
		// Only the totals are fetched lazily here, so the totalizer must already have been
		// created, for example by an earlier type-5 record.
		if (totales == null) {
			totales = totalizador.getPlanillaTotalesDTO();
		}

		Hashtable<String, Object> totalesDeARP = totales
				.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_ARP);
		
		// Unlike type 5, the ARP code is required for every type-6 record, whatever the planilla
		// type.
		String codigoAdmARP = bean.getCodARP3Type();
		
		//Validacion Se debe ingresar El Codigo De La Administradora De Riesgos Profesionales (ARP)
		if(codigoAdmARP == null) {
			throw new ApplicationException(20090, new Object[] { bean.getCodARP3() });
		}
			
		// A repeated ARP code is reported as 20079, and the record is still checked further.
		if(!admRiesgoReg6Set.contains(codigoAdmARP)) {
			admRiesgoReg6Set.add(codigoAdmARP);
		}else {
			helper.manejarExcepcionesSemanticas(new ApplicationException(20079,new Object[]{bean.getCodARP3(),bean.getCodARP3Type()}),bean,bean.getNumeroLineaArchivo());
		}
		
		// Example: a second type-6 record carrying 1 gets expected value "2" and error 20081.
		if (bean.getSecuencia2Type().longValue() != consecutivoReg6) {
			bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoReg6));
			throw new ApplicationException(20081, new Object[] { bean.getSecuencia2() });
		}
		// Codigo ARP Registrado En El RG2 - Si no es empleado publico o independiente
		if(encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP()!=null && !encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().trim().equalsIgnoreCase("INDARP") && !archivoDto.isEsPlanillaTipoU()) {
			// If any ARP was registered in type-2 records, the type-6 code must be among them,
			// except for aportantes of the public-entity special-health-regime type. If none was
			// registered, the code must equal the header ARP, ignoring case but without trimming,
			// so "ABC" matches "abc".
			if(admRiesgoReg2Map.size()>0) {
				// Si no es empleado publico
				if(!encabezado.getInformacionAportantePlanillaDTO().getIdSoiTpAportante().
						equals(TipoAportantesType.ENTIDADES_O_UNIVERSIDADES_PUBLICAS_CON_REGIMEN_ESPECIAL_EN_SALUD.getIdTpAportante())) {
					// Tiene prioridad el registro cargado en el tipo 6
					if(!admRiesgoReg2Map.containsKey(bean.getCodARP3Type())) {
						helper.manejarExcepcionesSemanticas(new ApplicationException(20075,
								new Object[] { bean.getCodARP3(), bean.getCodARP3Type() }), bean,bean.getNumeroLineaArchivo());
					}
				}
			}else {
				if ((encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null && !encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().equalsIgnoreCase(bean.getCodARP3Type()))) {
					helper.manejarExcepcionesSemanticas(new ApplicationException(20075,
							new Object[] { bean.getCodARP3(), bean.getCodARP3Type() }), bean,bean.getNumeroLineaArchivo());
				}
			}
			
			
		}else if(!archivoDto.isEsPlanillaTipoU()) {//El ultimo no aplica para planillas tipo U
			if (!admRiesgoReg2Map.containsKey(bean.getCodARP3Type())) {
				helper.manejarExcepcionesSemanticas(new ApplicationException(20076,
						new Object[] { bean.getCodARP3(), bean.getCodARP3Type() }), bean,bean.getNumeroLineaArchivo());
			}
		}
			
		
		// If the totals hold no entry for this ARP, the record's amounts are not copied anywhere.
		PlanillaTotalRiesgosProfesionalesDTO planillaTotalARP = (PlanillaTotalRiesgosProfesionalesDTO) totalesDeARP
				.get(codigoAdmARP);
		if (planillaTotalARP == null) {
			return;
		}

		// These amounts overwrite the ARP totals only when present. A null amount leaves the
		// existing total as it is.
		String noAutIncapacidad = bean.getNoAutIncapacidad7Type();
		Long valorIncapacidad = bean.getValorTotalIncapacidad8Type();
		Long pagoOtrosRiesgos = bean.getValorAportesPagadosOtrosSub9Type();
		Long noFormularioUnico = bean.getNoFormularioUnico14Type();
		Long valorSaldoFavorPeriodoAnt = bean.getValorSaldoFavorPeriodoAnt15Type();

		// The authorization number is copied even when it is null.
		planillaTotalARP.setNumeroAutorizacionPagoIncapacidades(noAutIncapacidad);

		if (valorIncapacidad != null) {
			planillaTotalARP.setVlrTotalIncapacidadesPagadas(
					new BigDecimal(valorIncapacidad.longValue()));
		}

		if (pagoOtrosRiesgos != null) {
			planillaTotalARP.setVlrAportesPagadosOtrosSistemas(
					new BigDecimal(pagoOtrosRiesgos.longValue()));
		}

		// The form number is stored as text only when it is greater than zero, so 0 or null leaves
		// the previous value.
		if (noFormularioUnico != null && noFormularioUnico.compareTo(new Long(0)) > 0) {
			planillaTotalARP.setNumeroFormularioUnico(String.valueOf(noFormularioUnico));
		}

		if (valorSaldoFavorPeriodoAnt != null) {
			planillaTotalARP.setVlrSaldoPeriodoAnterior(new BigDecimal(
					valorSaldoFavorPeriodoAnt.longValue()));
		}
	}

		
	/**
	 * Se encarga de validar si es necesario iniciar un metodo de validacion de un
	 * conjunto de registros, luego que cambia el registro actual. No se valida en
	 * la linea 2 del archivo (primer registro tipo 2) y se dispara la validacion
	 * cuando el registro actual es de un cotizante diferente al del grupo.
	 * 
	 * @param beansAgrupados
	 * @param beanActual
	 * @return
	 */
	private boolean isIniciarValidacioRegistros(ArrayList<PlanillaRegT02> beansAgrupados,
			PlanillaRegT02 beanActual) {
		// The worker key is document type and number joined by ";", for example "CC;123".
		String keyRegActual = "";
		String keyRegGrupo = "";
		keyRegActual = beanActual.getTpDocumentoCotizante3Type() + ";"
				+ beanActual.getNumeroIdentificacionCotizante4Type();
		if (beanActual.getNumeroLineaArchivo() == 2) {
			return false;
		}

		// With an empty group the group key stays "", which never equals a built key, so
		// validation is triggered.
		if (beansAgrupados.size() > 0) {
			keyRegGrupo = beansAgrupados.get(0).getTpDocumentoCotizante3Type() + ";"
					+ beansAgrupados.get(0).getNumeroIdentificacionCotizante4Type();
		}

		if (!keyRegActual.equals(keyRegGrupo)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Adds every record to one worker group, collecting each addRegistro failure instead of
	 * stopping, so that all problems are reported together at the end.
	 */
	public GrupoCotizantesDTO agruparCotizantesAplicarValidacionesPrevias(ArrayList<PlanillaRegT02> beans)
			throws ApplicationException {

			GrupoCotizantesDTO grupoCotizantes = new GrupoCotizantesDTO();
			PlanillaRegT02 beanTmp = null;
			int index = 0;
			Collection<ApplicationException> exceptions = new ArrayList<>();
			
			for (PlanillaRegT02 bean : beans) {
				beanTmp = bean;
				index++;
				try {
					grupoCotizantes.addRegistro(beanTmp);
				} catch (ApplicationException appExc) {
					exceptions.add(appExc);
					index++;
				}
			}

			// More than one accepted record is allowed only when the group permits multiple
			// records or has absence, SLN or COM. Otherwise 20134 is reported, citing the ING
			// field of the last record processed.
			if (grupoCotizantes.getRegistros().size() > 1 && !grupoCotizantes.isPermiteMultiplesRegs()
					&& !grupoCotizantes.isAusentismo() &&  !grupoCotizantes.isTieneSln()
					&&  !grupoCotizantes.isTieneCom()) {
				exceptions.add( new ApplicationException(20134, new Object[] { beanTmp.getINGIngreso15(),
							beanTmp.getINGIngreso15Type() }));
			}
			
			// All collected errors, including 20134, are wrapped in a single ApplicationException.
			if (!exceptions.isEmpty()) {
				throw new ApplicationException(exceptions);
			}
		
		return grupoCotizantes;

	}

	/**
	 * Builds the worker group for an N planilla. Each A record is paired with a following C record
	 * into a clone of the C record that carries both beans, and only these pairs are added to the
	 * group.
	 */
	private GrupoCotizantesDTO agruparCotizantesPlanillaNAplicarValidacionesPrevias(
			ArrayList<PlanillaRegT02> beansAgrupados) throws ApplicationException {

		GrupoCotizantesDTO grupoCotizantes = null;

		boolean tieneVsp = false;
		boolean tieneSln = false;
		boolean tieneCom = false;
		boolean tieneVst = false;
		boolean tieneIngreso = false;
		boolean tieneRetiro = false;
		boolean anteriorTieneRetiro = false;
		boolean existeSlnOComEnGrupo = false;
		boolean czteTieneAusentismo = false;
		boolean tieneVac = false;
		boolean tieneIGE = false;
		boolean tieneLMA = false;
		boolean tieneIRL = false;
		boolean isGrupoSLN = false;
		boolean isTieneMultDiasLab = false;
		boolean cztePermiteMultReg = false;

		int index = 0;

		int cantidadRegTpA = 0;
		int cantidadRegTpC = 0;

		String codMNRegActual = null;
		String codMNRegAnterior = "C";

		PlanillaRegT02 beanA = null;
		PlanillaRegT02 beanC = null;
		PlanillaRegT02 beanR = null;
		ArrayList<PlanillaRegT02> registrosR = new ArrayList();
		// Es el array que almacena los T02 tipo 'A' hasta que encuentre su T02 tipo 'C'
		// en caso que no encuentre la pareja en estos registros genera error 20039
		ArrayList<PlanillaRegT02> registrosT02A = new ArrayList();
		for (PlanillaRegT02 bean02Actual : beansAgrupados) {
			codMNRegActual = bean02Actual.getCorrecciones22Type();

			// Field 22 must be exactly "A" or "C". A null or any other value throws 20040 with "A
			// o C" as the expected value.
			if (codMNRegActual == null || (!codMNRegActual.equals("A")
					&& !codMNRegActual.equals("C"))) {
				bean02Actual.getCorrecciones22().setValorEsperado("A o C");
				throw new ApplicationException(20040,
						new Object[] { bean02Actual.getCorrecciones22(),
								bean02Actual.getCorrecciones22().getNombreCampo(),
								bean02Actual.getCorrecciones22Type() });
			} else {
				// A C record pairs with the oldest pending A record (index 0). For example, A1,
				// A2, C1, C2 gives the pairs (A1,C1) and (A2,C2). A C record with no pending A
				// throws 20040.
				if (codMNRegActual.equals("C")) {
					cantidadRegTpC++;

					if (registrosT02A.size() != 0) {
						beanA = registrosT02A.get(0);
						beanC = bean02Actual;
						beanR = beanC.clone();
						beanR.setBeanA(beanA);
						beanR.setBeanC(beanC);

						registrosR.add(beanR);
						registrosT02A.remove(beanA);

						continue;
					} else {
						bean02Actual.getCorrecciones22().setValorEsperado("A o C");
						throw new ApplicationException(20040,
								new Object[] { bean02Actual.getCorrecciones22(),
										bean02Actual.getCorrecciones22().getNombreCampo(),
										bean02Actual.getCorrecciones22Type() });
					}
				}

				if (codMNRegActual.equals("A")) {
					cantidadRegTpA++;
					registrosT02A.add(bean02Actual);
					beanA = bean02Actual;
				}
			}
		}

		// la cantidad de registros tipo A (original) debe ser igual a la cantidad de
		// registros tipo C (corregido)
		// en caso contrario se reporta un error
		if (cantidadRegTpA > cantidadRegTpC) {
			throw new ApplicationException(20039, new Object[] { "A", "C", beanA.getCorrecciones22() });
		}

		if (cantidadRegTpA < cantidadRegTpC) {
			throw new ApplicationException(20039, new Object[] { "C", "A", beanC.getCorrecciones22() });
		}

		for (PlanillaRegT02 bean : registrosR) {
			if (bean.getBeanC().getSLNSuspensionTmpContrato24Type() != null) {
				existeSlnOComEnGrupo = true;
				break;
			}
		}

		// No se permite mas de un registro de un mismo cotizante
		if (registrosR.size() == 1) {
			PlanillaRegT02 bean = registrosR.get(0);

			grupoCotizantes = new GrupoCotizantesDTO();
			grupoCotizantes.addRegistro(registrosR.get(0));

			return grupoCotizantes;
		} else {
			grupoCotizantes = new GrupoCotizantesDTO();

			PlanillaRegT02 beanTmp = null;

			// With several pairs, each addRegistro failure is sent to the helper with that
			// record's line, and the loop continues with the next pair.
			for (PlanillaRegT02 bean : registrosR) {
				beanTmp = bean;

				try {
					grupoCotizantes.addRegistro(beanTmp);
					index++;
				} catch (ApplicationException exc) {
					helper.manejarExcepcionesSemanticas(exc, bean,bean.getNumeroLineaArchivo());
					anteriorTieneRetiro = tieneRetiro;
					index++;
				}
			}

			// The same multiple-record rule as in the public method applies, but here 20134 is
			// thrown immediately.
			if (grupoCotizantes.getRegistros().size() > 1 && !grupoCotizantes.isPermiteMultiplesRegs()
					&& !grupoCotizantes.isAusentismo() &&  !grupoCotizantes.isTieneSln()
					&&  !grupoCotizantes.isTieneCom()) {
				throw new ApplicationException(20134, new Object[] { beanTmp.getINGIngreso15(),
							beanTmp.getINGIngreso15Type() });
			}
		}

		return grupoCotizantes;

	}

	/*
	 * Closes out the validation of a payroll sheet uploaded as a file, along one of three private
	 * paths: a successful finish for the corrector flow, a successful finish for the regular flow, and
	 * a failed finish. All three read state kept in this manager's fields: the sheet header, the
	 * totaliser, the contributor counters and the helper that holds the error reports. Those fields
	 * must therefore be populated before any path runs. The successful paths save the temporary sheet,
	 * write the BDUA, Asofondos and validation-difference reports, copy them to the upload temp
	 * directory and report a final status through AdminProcesarCargaArchivosDG, while the failed path
	 * writes the error reports, zips them in CSV mode, deletes the temporary contributors and reports
	 * TERMINADO_CON_ERRORES.
	 */


    /**
     * Successful finish for the corrector flow. It completes and saves the header unless the file
     * is being revalidated, reports the file status, then loads the corrector record by
     * getIdTmpCorrector and updates its state, audit fields and corrections URL. An
     * ApplicationException anywhere in the try goes to the helper, and steps already done, such as
     * the process update, are not undone.
     */
    private void finalizarProcesoValidacionExitosoCorrector(ArchivoEnProcesoDTO archivoDto) {
        Long idPlanillaTemporal = null;
        String nombreArchivo = "";
        try {
            // Stored in the field, so the totals stay available after this call; the grand total
            // below becomes the paid value.
            totales = totalizador.getPlanillaTotalesDTO();
            nombreArchivo = archivoDto.getNombreArchivo();
            StringBuffer nombreFinalArchivo = new StringBuffer(nombreArchivo);
            encabezado.setNombreArchivoPlano(nombreFinalArchivo.toString());
            encabezado.setAplicaValidacionPlanillaPrevia(archivoDto.isAplicaValidacionPlanillaPrevia());
            Integer numeroCotizantes = contadorCotizantesSet.size();
            if (numeroCotizantes != null) {
                // For every sheet type except corrections, the validated count is the total. For
                // corrections it is raised by half using integer division: 7 validated gives 7 + 3
                // = 10. With 0 validated, the header total is left untouched.
                if (encabezado.getIdSoiTpPlanilla().compareTo(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) != 0) {
                    encabezado.setNumeroTotalCotizantes((long) cotizantesValidados);
                } else if(cotizantesValidados != 0) {
                    // En planillas de correcciones se suma la mitad de los cotizantes validados
                    long numeroFaltante = cotizantesValidados/2;
                	encabezado.setNumeroTotalCotizantes(cotizantesValidados + numeroFaltante);
                }
            }
            encabezado.setValorPagado(totales.getVlrGranTotal());

            // Copied only when the request carries an answer, so a null answer keeps whatever the
            // header already holds.
            if(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica() != null){
            	encabezado.setPlanillaPublicaPreguntarSiEsRetroactivo(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica());
            }

            // On revalidation the temporary sheet is not saved again, so idPlanillaTemporal stays
            // null and is sent as null in the status DTO.
            if (!archivoDto.isEnProcesoDeReValidacion()) {
            	PlanillaRegistroConsultaTempArchivosSvc dgte = new PlanillaRegistroConsultaTempArchivosDG();
            	if(archivoDto.getNumeroTotalDeEmpleadosEnPlanilla() != null){
            		encabezado.setNumeroTotalEmpleados((long) archivoDto.getNumeroTotalDeEmpleadosEnPlanilla().intValue());
            	}
            	idPlanillaTemporal = dgte.guardarPlanillaTemporalAportante(encabezado, totales);
            }

			ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
			// 1. Nombre del archivo
			dto.setNombreArchivo(archivoDto.getNombreArchivo());
			// 2. Id del Archivo
			dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
			// 3. Status del Archivo
			if (helper.huboErroresBdua() || helper.huboErroresAsofondos() || helper.isHuboDiferenciasValidacion()) {
				// Se toman los errores que ocurrieron en el tema de asofondos y bdua
				dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.ADVERTENCIAS_VALIDACION_BDUA);
				// Each report below follows the same order. The workbook is saved and closed
				// first, so the copy is complete. It is then copied to the temp upload
				// subdirectory built from the "ruta.cargue.archivos.planillas" property plus the
				// report name. Finally that name is recorded on the DTO so the report is linked to
				// the result.
				AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
				// Si hubo errores Bdua
				if (helper.huboErroresBdua()) {
					helper.guardarYCerrarXlsErroresBdua();
					ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
							adminProcesarCargaArchivosDG
									.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance()
											.getValorPropiedad("ruta.cargue.archivos.planillas"))
									+ File.separator + helper.getNombreExcelErroresBdua(), false);
					dto.setNombreArchivoError(helper.getNombreExcelErroresBdua());
				}
				// Si hubo errores Asofondos
				if (helper.huboErroresAsofondos()) {
					helper.guardarYCerrarXlsErroresAsofondos();
					ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
							adminProcesarCargaArchivosDG
									.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance()
											.getValorPropiedad("ruta.cargue.archivos.planillas"))
									+ File.separator + helper.getNombreExcelErroresAsofondos(), false);
					dto.setNombreArchivoErrorAsofondo(helper.getNombreExcelErroresAsofondos());
				}
				if (helper.isHuboDiferenciasValidacion()) {
					helper.guardarYCerrarXLSValidacionPlanilla();
					ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
							adminProcesarCargaArchivosDG
									.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance()
											.getValorPropiedad("ruta.cargue.archivos.planillas"))
									+ File.separator + helper.getNombregenExcelValidacionPlanilla(), false);
					dto.setRutaArchivoValidacionPlanillaPagada(helper.getNombregenExcelValidacionPlanilla());
				}

			} else {
				// Reached only when none of the three helper flags is set.
				dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
			}
			// 4. Numero del Id temporal de la planilla
			dto.setIdSoiPlanilla(idPlanillaTemporal);
			// Se valida para evitar un NullPointerException

			if (dto.getValidacionArchivoVO() != null) {
				// Distinct contributor count taken from contadorCotizantesSet, not
				// cotizantesValidados.
				dto.getValidacionArchivoVO().setCotizantesIngresados((long) numeroCotizantes.intValue());
			}
			// Cambio el estado del porcentaje de avance
			dto.setEstadoPorcentajeAvanceValidacion(100);

			// Actualiza el proceso con los resultados de terminar bien la validacion planilla
			AdminProcesarCargaArchivosSvc dgtePrArc = new AdminProcesarCargaArchivosDG();
			// The process record is updated before the corrector, so if the corrector lookup or
			// update fails, the process already shows the final status.
			dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);

            // Actualizar el estado del corrector
         	OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(getConnection());
         	CorrectorVO correctorVO = new CorrectorVO();
         	correctorVO.setIdTmpCorrector(archivoDto.getIdTmpCorrector());
         	// The lookup result replaces the VO built above, so every field set next applies to
         	// the stored record.
         	correctorVO = oracleCorrectorDAO.findByPk(correctorVO);

         	//Fase - 2
         	//si no se encontraron errores en la validaciones
         	if (!helper.huboErroresBdua() && !helper.huboErroresAsofondos() && !helper.isHuboDiferenciasValidacion()) {
         		// Uses the same three flags as the file status: any BDUA error, Asofondos error or
         		// validation difference moves the corrector to the warnings state instead of phase
         		// 2 without errors.
         		correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_SIN_ERRRORES.getIdEstadoProcesoCorreccion());
         	// si se encontraron advertencias en las validaciones
         	}else{
         		correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.ADVERTENCIAS_VALIDACION_BDUA.getIdEstadoProcesoCorreccion());
         	}

         // usuario de modificacion
         	if(archivoDto.getUsuarioModificacion() != null){
         		// The modifying user is always overwritten, with a placeholder text when the
         		// request has none.
         		correctorVO.setUsuarioModificacion(archivoDto.getUsuarioModificacion());
         	} else {
         		correctorVO.setUsuarioModificacion("No se envio usuario.");
         	}

         	// Creation user and IP are filled only when the stored record lacks them, so existing
         	// audit values are kept. A placeholder is used when the request lacks them too.
         	if(correctorVO.getUsuarioCreacion() == null) {
         		if(archivoDto.getUsuarioCreacion() != null){
         			correctorVO.setUsuarioCreacion(archivoDto.getUsuarioCreacion());
         		} else {
         			correctorVO.setUsuarioCreacion("No se envio.");
         		}
         	}

         	if(correctorVO.getIpCreacion() == null) {
         		if(archivoDto.getIpCreacion() != null){
         			correctorVO.setIpCreacion(archivoDto.getIpCreacion());
         		} else {
         			correctorVO.setIpCreacion("No se envio");
         		}
         	}

         	correctorVO.setFechaModificacion(Calendar.getInstance());

         	correctorVO.setUrlArchivosCorrecciones(archivoDto.getUrlArchivosCorrecciones());

         	// Persists the state, audit fields and URL in one update by primary key.
         	oracleCorrectorDAO.updateByPK(correctorVO);

		} catch (ApplicationException ae) {
			// The prefix text is passed to the helper together with the exception, and the helper
			// does the reporting.
			StringBuilder error = new StringBuilder(
					"Error al tratar de finalizar proceso EXITOSO de validaci\u00f3n de planilla por archivo: ");
			helper.envioDeSystemException(error, ae);
		}
	}

    
   
    /**
     * Successful finish for the regular flow, differing from the corrector path in several ways.
     * It fixes the contributor class on type U sheets and keeps the converter status at
     * TERMINADO_SIN_ERRORES even with warnings. It can also write the BDUA report as CSV, sends
     * the supera5SMMLV flag, and finally stores the local copy of the flat file against the
     * header's sheet id.
     */
    private void finalizarProcesoValidacionExitoso(ArchivoEnProcesoDTO archivoDto) {
        Long idPlanillaTemporal = null;
        String nombreArchivo = "";
        try {
            // Local copy; the totales field is not updated on this path.
            PlanillaTotalesDTO totales = totalizador.getPlanillaTotalesDTO();
            nombreArchivo = archivoDto.getNombreArchivo();
            encabezado.setNombreArchivoPlano(nombreArchivo);
            encabezado.setAplicaValidacionPlanillaPrevia(archivoDto.isAplicaValidacionPlanillaPrevia());

            // Same corrections rule as the corrector path: 9 validated gives 9 + 4 = 13 for
            // corrections, and 0 leaves the total unset.
            if (encabezado.getIdSoiTpPlanilla().compareTo(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) != 0) {
                encabezado.setNumeroTotalCotizantes((long) cotizantesValidados);
            } else if(cotizantesValidados != 0) {
            	// En planillas de correcciones se suma la mitad de los cotizantes validados
                long numeroFaltante = cotizantesValidados/2;
            	encabezado.setNumeroTotalCotizantes(cotizantesValidados + numeroFaltante);
            }

            encabezado.setValorPagado(totales.getVlrGranTotal());

            if(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica() != null){
            	encabezado.setPlanillaPublicaPreguntarSiEsRetroactivo(archivoDto.getUsuarioAceptaRetroactivoPlanillaPublica());
            }

            if (!archivoDto.isEnProcesoDeReValidacion()) {
            	PlanillaRegistroConsultaTempArchivosSvc dgte = new PlanillaRegistroConsultaTempArchivosDG();
            	if(archivoDto.getNumeroTotalDeEmpleadosEnPlanilla() != null){
            		encabezado.setNumeroTotalEmpleados((long) archivoDto.getNumeroTotalDeEmpleadosEnPlanilla().intValue());
            	}
            	idPlanillaTemporal = dgte.guardarPlanillaTemporalAportante(encabezado, totales);

            	// Right after saving, a type U sheet for which isExisteApteNsoiPlanillaU is false
            	// gets its contributor class rewritten on the new temporary sheet. The class id is
            	// converted through its text form to a long, and the class code is taken from the
            	// header.
            	if(archivoDto.isEsPlanillaTipoU() && !archivoDto.isExisteApteNsoiPlanillaU()){
                    dgte.modificarClaseAportantePlanillaU(idPlanillaTemporal, Long.parseLong(encabezado.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante().toString()), encabezado.getInformacionAportantePlanillaDTO().getCodigoClaseAportante());
                }

            }
			ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
			// 1. Nombre del archivo
			dto.setNombreArchivo(archivoDto.getNombreArchivo());
			// 2. Id del Archivo
			dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
			// 3. Status del Archivo
			if(helper.huboErroresBdua() || helper.huboErroresAsofondos() || helper.isHuboDiferenciasValidacion()) {
				// Se toman los errores que ocurrieron en el tema de asofondos y bdua
				if (archivoDto.isConvertidor()) {
					// In converter mode the status stays TERMINADO_SIN_ERRORES even though
					// warnings exist; the reports below are still written and linked.
					dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
				} else {
					dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.ADVERTENCIAS_VALIDACION_BDUA);
				}
				AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
				// Si hubo errores Bdua
				if (helper.huboErroresBdua()) {
					// The BDUA report format follows the helper's CSV setting, while the Asofondos
					// and difference reports are always spreadsheets.
					if (helper.isGenerarArchivoCsv()) {
						helper.guardarYCerrarCsvErroresBDUA();
                        ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
								adminProcesarCargaArchivosDG
										.obtenerSubDirectorioTemporalCarguePlanilla(
												PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
										+ File.separator
										+ helper.getNombreCsvErroresBdua(), false);
						dto.setNombreArchivoError(helper.getNombreCsvErroresBdua());
					}else{
						helper.guardarYCerrarXlsErroresBdua();
						ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
								adminProcesarCargaArchivosDG
										.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
										+ File.separator + helper.getNombreExcelErroresBdua(), false);
						dto.setNombreArchivoError(helper.getNombreExcelErroresBdua());
					}
				}
				// Si hubo errores Asofondos
				if (helper.huboErroresAsofondos()) {
					helper.guardarYCerrarXlsErroresAsofondos();
					ManejoDeArchivos1747
							.copiarArchivosLiquidacionYDescomprimirSiAplica(
									adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration
											.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
											+ File.separator + helper.getNombreExcelErroresAsofondos(), false);
					dto.setNombreArchivoErrorAsofondo(helper.getNombreExcelErroresAsofondos());
				}
				if (helper.isHuboDiferenciasValidacion()) {
					helper.guardarYCerrarXLSValidacionPlanilla();
					ManejoDeArchivos1747
							.copiarArchivosLiquidacionYDescomprimirSiAplica(
									adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration
											.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
											+ File.separator + helper.getNombregenExcelValidacionPlanilla(), false);
					dto.setRutaArchivoValidacionPlanillaPagada(helper.getNombregenExcelValidacionPlanilla());
				}

				
			} else {
				dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
			}
			// 4. Numero del Id temporal de la planilla
			dto.setIdSoiPlanilla(idPlanillaTemporal);
			// Se valida para evitar un NullPointerException

			if (dto.getValidacionArchivoVO() != null) {
				// Distinct contributor count, as on the corrector path.
				dto.getValidacionArchivoVO().setCotizantesIngresados((long) contadorCotizantesSet.size());
			}
			// Cambio el estado del porcentaje de avance
			dto.setEstadoPorcentajeAvanceValidacion(100);
			// Se actualiza el indicador, para indicar si es planilla que supera las 5 smmlv
			dto.setSupera5SMMLV(archivoDto.isSupera5SMMLV());
			// Actualiza el proceso con los resultados de terminar bien la validacion planilla
			AdminProcesarCargaArchivosSvc dgtePrArc = new AdminProcesarCargaArchivosDG();
			// The status is reported before the flat file is read, so a missing file leaves a
			// reported success followed by a helper error report.
			dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);
			// The file stored is the local copy the parser read.
			File archivoLectura = new File(helper.getRutaPlanillaLocal());
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(archivoLectura);
			} catch (FileNotFoundException fnfEx) {
				// A missing file becomes ApplicationException 9152 carrying the absolute path,
				// which the outer catch hands to the helper.
				throw new ApplicationException(
						9152,
						new Object[] { archivoLectura.getAbsolutePath() }, fnfEx);
			}
			OracleTmpPlanillaDAO oracleTmpPlanillaDAO = new OracleTmpPlanillaDAO(getConnection());
			// Keyed by the header's own sheet id, not idPlanillaTemporal, so this step also runs
			// during revalidation, when no temporary sheet was saved here.
			try {
				oracleTmpPlanillaDAO.ingresarArchivoPlano(encabezado.getIdSoiPlanilla(), fis);
			} finally {
				IOUtils.closeQuietly(fis);
			}
		} catch (ApplicationException ae) {
			StringBuilder error = new StringBuilder(
					"Error al tratar de finalizar proceso EXITOSO de validacion de planilla por archivo: ");
			helper.envioDeSystemException(error, ae);
		}
	}

    /**
     * Failed finish: writes the error reports, deletes the temporary contributors, copies the
     * error file to the temp upload directory and reports TERMINADO_CON_ERRORES with its name. The
     * report writing happens before the try, so the ApplicationException handler does not cover
     * it.
     */
    private void finalizarProcesoValidacionFallido(ArchivoEnProcesoDTO archivoDto) {
        // In CSV mode, the general error list and the BDUA CSV are written, plus the Asofondos and
        // difference spreadsheets when their flags are set. Otherwise only a general error
        // spreadsheet is produced, with no separate BDUA, Asofondos or difference files.
        if(helper.isGenerarArchivoCsv()){
            // Generar CSV con el listado de errores
            helper.guardarYCerrarCsvErrores();
            // Se pregunta si tiene errores de BDUA para generar el CSV
            if (helper.huboErroresBdua()) {
                helper.guardarYCerrarCsvErroresBDUA();
            }

            // en caso de encontrar errores en la validacion de asofondos se genera un excel con los errores encontrados
            if (helper.huboErroresAsofondos()) {
    			helper.guardarYCerrarXlsErroresAsofondos();
    		}
			// en caso de encontrar diferencias entre la validaci\u00f3n y la autoliquidacion de planillas se genera un excel con los errores encontrados
			if (helper.isHuboDiferenciasValidacion()) {
                helper.guardarYCerrarXLSValidacionPlanilla();
            }

        }else{
            // Generar Excel con el listado de errores
            helper.guardarYCerrarXlsErrores();
        }
        try {
            // Temporary contributors are removed before the error file is copied or reported.
            almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla());
            // Obtener la ruta de los archivos Csv generados con sus comprimidos
            String nombreArchivoErrores = null;
            // In CSV mode every written report goes into one zip placed next to the general CSV,
            // and the zip name becomes the error file name.
            if(helper.isGenerarArchivoCsv()){
                //los archivos que se comprimen en zip
                Collection<File> files = new ArrayList();

                // The general CSV is always included; the other three files are added only when
                // their flag is set, matching what was written above.
                nombreArchivoErrores = helper.getNombreCsvErrores();
                File file = new File(helper.getPathCsvErrores());
                files.add(file);

                if(helper.huboErroresBdua()){
                    file = new File(helper.getPathCsvErroresBdua());
                    files.add(file);
                }
                // en caso de encontrar errores en la validacion de asofondos se agrega el excel con los errores encontrados
                if (helper.huboErroresAsofondos()) {
                	file = new File(helper.getPathExcelErroresAsofondos());
                    files.add(file);
    			}
    			// en caso de encontrar diferencias entre la validaci\u00f3n y la autoliquidacion de planillas se agrega el excel con los errores encontrados
    			if (helper.isHuboDiferenciasValidacion()) {
    				file = new File(helper.getPathgenExcelValidacionPlanilla());
                    files.add(file);
                }

                //reemplazar extension archivo para zip
                nombreArchivoErrores = nombreArchivoErrores.replace(".csv", ".zip");
                // replace swaps every ".csv" occurrence, so a path ending in errores.csv becomes
                // errores.zip. The file name above gets the same change, so both point to the same
                // zip.
                File zipFile = new File(helper.getPathCsvErrores().replace(".csv", ".zip"));

                logger.debug("comprimir archivo generado de errores bdua y asofondos");
                // A zip failure is only logged; the copy and status update still go ahead with the
                // zip name.
                try {
                    ZipFileUtil.dozipWrite(files, zipFile, "");
                } catch (IOException e) {
                    logger.warn("Ocurrio un error generando el archivo comprimido de errores bdua y asofondos",e);
                }

            }else{
                nombreArchivoErrores = helper.getNombreExcelErrores();
            }

            AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
            // The CSV branch copies the zip with the three-argument form, passing true as the last
            // argument. The spreadsheet branch uses the two-argument form, like the successful
            // paths.
            if(helper.isGenerarArchivoCsv()){
            	ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
                        adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(
                            PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
                                + File.separator + nombreArchivoErrores,false,true);
            }else{
                ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(
                            adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(
                            		PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))
                            + File.separator + nombreArchivoErrores,false);
            }
            ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
            dto.setNombreArchivo(archivoDto.getNombreArchivo());
            dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
            // No temporary sheet id is set on the failed status, only the error file name and 100
            // percent progress.
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES);
            dto.setNombreArchivoError(nombreArchivoErrores);
            dto.setEstadoPorcentajeAvanceValidacion(100);


            AdminProcesarCargaArchivosSvc dgtePrArc =
                new AdminProcesarCargaArchivosDG();

            dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);
        } catch (ApplicationException ae) {
            StringBuilder error = new StringBuilder(
                "Error al tratar de finalizar proceso FALLIDO de validaci\u00f3n de planilla por archivo: ");
            helper.envioDeSystemException(error, ae);
        }
    }

	/*
	 * Validates a payroll file record by record and finishes a failed validation run for the corrector
	 * flow. Lazy initialization builds the totalizer, validation datasource and record-2 converter
	 * from the header DTO, so the header must be set first. While lines are read, the instance
	 * collects shared state: distinct contributor keys, type-40 keys, type-2 and type-6
	 * risk-administrator entries and the current line number. The post-processing checks compare this
	 * state with the type-1 header and the on-screen count and report errors through the helper. When
	 * validation fails, the error workbooks are closed, the process row is marked finished with errors
	 * and the corrector row gets a status from the recorded error kinds.
	 */

    
    /**
     * Error workbooks are closed before anything else so the error file name exists for the copy
     * and the status update below; only ApplicationException is caught and reported through the
     * helper, so other exceptions still propagate.
     */
    private void finalizarProcesoValidacionFallidoCorrector(ArchivoEnProcesoDTO archivoDto){
        this.helper.guardarYCerrarXlsErrores();
        this.helper.guardarYCerrarXlsErroresAsofondos();
        this.helper.guardarYCerrarXlsErroresBdua();
        try{
            if(!this.isValidacionIndividualCorrector) this.almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(this.encabezado.getIdSoiPlanilla());
            AdminProcesarCargaArchivosDG adminProcesarCargaArchivosDG = new AdminProcesarCargaArchivosDG();
            // Copies the error workbook from the temporary upload subdirectory resolved from the
            // "ruta.cargue.archivos.planillas" property, joined with the helper's error file name.
            ManejoDeArchivos1747.copiarArchivosLiquidacionYDescomprimirSiAplica(adminProcesarCargaArchivosDG.obtenerSubDirectorioTemporalCarguePlanilla(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.cargue.archivos.planillas"))+ File.separator +this.helper.getNombreExcelErrores(), false);
            ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
            dto.setNombreArchivo(archivoDto.getNombreArchivo());
            dto.setIdArchivoEnProceso(archivoDto.getIdArchivoEnProceso());
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES);
            dto.setNombreArchivoError(this.helper.getNombreExcelErrores());
            // The process row is closed at 100 percent even though it ends with errors.
            dto.setEstadoPorcentajeAvanceValidacion(100);
            AdminProcesarCargaArchivosSvc dgtePrArc = new AdminProcesarCargaArchivosDG();
            dgtePrArc.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);   
            
            CorrectorVO correctorVO =  new CorrectorVO();
            OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(getConnection());
            correctorVO.setIdTmpCorrector(archivoDto.getIdTmpCorrector());
            // The corrector row is reloaded by its primary key so the update below keeps its
            // stored values and only overrides audit fields and status.
            correctorVO = oracleCorrectorDAO.findByPk(correctorVO);
            
            // The modifying user is always overwritten, with a fallback text when none was sent;
            // creator and IP below are filled only when the stored row has none.
            if(archivoDto.getUsuarioModificacion() != null){
        	correctorVO.setUsuarioModificacion(archivoDto.getUsuarioModificacion());
            }else{
        	correctorVO.setUsuarioModificacion("No se envio usuario.");
            }
            
            if(correctorVO.getUsuarioCreacion() == null){
        	if(archivoDto.getUsuarioCreacion() != null){
        	    correctorVO.setUsuarioCreacion(archivoDto.getUsuarioCreacion());
        	}else{
        	    correctorVO.setUsuarioCreacion("No se envio.");
        	}
            }
            
            if(correctorVO.getIpCreacion() == null){
        	if(archivoDto.getIpCreacion() != null){
        	    correctorVO.setIpCreacion(archivoDto.getIpCreacion());
        	}else{
        	    correctorVO.setIpCreacion("No se envio");
        	}
            }
            
            archivoDto.setFechaModificacion(Calendar.getInstance());
            correctorVO.setUrlArchivosCorrecciones(archivoDto.getUrlArchivosCorrecciones());
            
            // Status is picked in priority order: screen count lower than counted, header count
            // different from counted, correctable, then non-correctable, which is also the
            // default. With 3000 errors the per-kind branch applies; with 3001 the
            // maximum-exceeded status is used.
            if(this.helper.getIdErrorActual() <= maxErroresArchivo){
        	if(this.helper.huboErroresCantIngVsContado()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_CORREGIBLES_TOTAL_EMP_ING_PANTALLA_INFERIOR_CONTADO.getIdEstadoProcesoCorreccion());
        	}else if(this.helper.huboErroresCantReg1VsContado()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_CORREGIBLES_TOTAL_EMP_DIFERENTE_CONTADO.getIdEstadoProcesoCorreccion());
        	}else if(this.helper.huboErroresCorregibles()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_CORREGIBLES.getIdEstadoProcesoCorreccion());
        	}else if(this.helper.huboErroresNoCorregibles()){
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_NO_CORREGIBLES.getIdEstadoProcesoCorreccion());
        	}else{
        	    correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_ERRRORES_NO_CORREGIBLES.getIdEstadoProcesoCorreccion());
        	}
            }else{
        	correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FASE_2_NUMERO_MAXIMO_ERRORES_SUPERADO.getIdEstadoProcesoCorreccion());
            }
            
            correctorVO.setFechaModificacion(Calendar.getInstance());
            correctorVO.setUrlArchivosCorrecciones(archivoDto.getUrlArchivosCorrecciones());
            oracleCorrectorDAO.updateByPK(correctorVO);
        }catch(ApplicationException ae){
            StringBuilder error = new StringBuilder("Error al tratar de finalizar proceso FALLIDO de validación de planilla por archivo: ");
	    this.helper.envioDeSystemException(error, ae);
        }
    }
    
    /**
     * 
     * @param archivoDto
     * @param regT01
     * @throws ApplicationException
     */
    private void validacionesDespuesDeProcesadoElArchivo(ArchivoEnProcesoDTO archivoDto, PlanillaRegT01 regT01) throws ApplicationException{
        validarCantidadCzteEnArchivoContraReg01(archivoDto);
    }
    
    /**
     * 
     * @param archivoDto
     * @throws ApplicationException
     */
    private void validacionesRegistros4y5(ArchivoEnProcesoDTO archivoDto) throws ApplicationException{
        // El código de la ARP del encabezado debe estar reportado en los registros tipo 2 y tipo 6.
        if(this.encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null && !this.encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().trim().equalsIgnoreCase("INDARP")){
            // Record 6 is required only for a non-type-U payroll whose header ARP is not INDARP,
            // and only when the normativity map lacks the secretariat flag or holds it as false.
            if(this.admRiesgoReg6Set.size() == 0){
        	if(!archivoDto.isEsPlanillaTipoU()){
        	    PlanillaRegT06 planillaReg6 = new PlanillaRegT06();
        	    if(this.encabezado.getNormatividad() == null || !this.encabezado.getNormatividad().containsKey(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS) || !this.encabezado.getNormatividad().get(NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS)){
        		// An empty record-6 bean is reported at the current line because no type-6 line
        		// exists to attach the error to.
        		this.helper.manejarBeanConErroresLexicoSintacticos(planillaReg6, new ApplicationException(20091, new Object[]{this.encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP()}), nroLineaActual);
        	    }	
        	}
            }
        }else{
            // Each collected type-2 entry must have its getValorNoRetApVol53Type value among the
            // type-6 keys; otherwise error 20077 is raised on that type-2 line.
            for(PlanillaRegT02 planillaReg2: this.admRiesgoReg2Map.values()){
        	if(!this.admRiesgoReg6Set.contains(planillaReg2.getValorNoRetApVol53Type())){
        	    this.helper.manejarExcepcionesSemanticas(new ApplicationException(20077, new Object[]{planillaReg2.getValorNoRetApVol53(), planillaReg2.getValorNoRetApVol53Type()}), planillaReg2, planillaReg2.getNumeroLineaArchivo());
        	}
            }
        }
    }
    
    /**
     * 
     * @param archivoDto
     * @throws ApplicationException
     */
    private void validarCantidadCzteEnArchivoContraReg01(ArchivoEnProcesoDTO archivoDto) throws ApplicationException{
        Long numeroTotalCzte = this.encabezadoRegT01.getNroEmpleadosType();
        // The counted total is the number of distinct contributor keys, so a contributor repeated
        // on several lines counts once.
        Long numeroTotalContadoCzte = Long.valueOf(this.contadorCotizantesSet.size());
        
        if (archivoDto.getIdSoiPlanillaEdicion() != null && archivoDto.isEditarInformacionPrevia()){
            PlanillaConsultaDG  planillaConsultaDG = new PlanillaConsultaDG();
            // When editing earlier data, contributors already stored for the edited payroll are
            // added to the count.
            Long cantCotizantesLong = planillaConsultaDG.consultarCantidadDeCotizantes(archivoDto.getIdSoiPlanillaEdicion());
            numeroTotalContadoCzte = numeroTotalContadoCzte+cantCotizantesLong;
        }
        Long numeroCotizantesTp40 = Long.valueOf(this.contadorCotizantesTp40Set.size());
        if(this.encabezado.getIdSoiTpPlanilla().compareTo(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()) == 0){
            // For correction (N) payrolls the count is halved with integer division, e.g. 7
            // becomes 3; type-40 contributors are then subtracted, e.g. 10 halved to 5 minus 1
            // gives 4.
            numeroTotalContadoCzte = numeroTotalContadoCzte/2;
        }
    	
        numeroTotalContadoCzte = numeroTotalContadoCzte - numeroCotizantesTp40;
    	
        Long numeroEmpleadosIngresadosPorPantalla = Long.valueOf(archivoDto.getNumeroTotalDeEmpleadosEnPlanilla().intValue());
        ApplicationException exc = null;
        // Counted above screen value raises 20037 unless this is an edit, type U or converter
        // payroll. With header 8, screen 5 and counted 6, this fires with raw value "5" and
        // expected "6", while the second check does not.
        if (numeroTotalContadoCzte.compareTo(numeroEmpleadosIngresadosPorPantalla) > 0 && !archivoDto.isPnllaArchivoEdicion() && !archivoDto.isEsPlanillaTipoU() && !archivoDto.isConvertidor()) {
            // The header field is cloned so this error's raw value does not alter the field that
            // the second check marks directly.
            CampoLeido1747 campo = this.encabezadoRegT01.getNroEmpleados().clone();
            campo.setConError(true);
            campo.setValorCrudo(String.valueOf(numeroEmpleadosIngresadosPorPantalla));
            campo.setValorEsperado(String.valueOf(numeroTotalContadoCzte));
            if(!archivoDto.isConvertidor())exc = new ApplicationException(20037, new Object[] { campo } );
            this.helper.marcarExcepcionesCantIng();
            this.helper.manejarExcepcionesSemanticas(exc, this.encabezadoRegT01, 1);
        }
        if (numeroTotalContadoCzte.compareTo(numeroTotalCzte) > 0 && !archivoDto.isPnllaArchivoEdicion() && !archivoDto.isPlanillaSoiClick()) {
            CampoLeido1747 campo = this.encabezadoRegT01.getNroEmpleados();
            campo.setConError(true);
            campo.setValorEsperado(String.valueOf(numeroTotalContadoCzte));
            exc = new ApplicationException(20035, new Object[] { campo } );
            this.helper.marcarExcepcionesCantReg1();
            this.helper.manejarExcepcionesSemanticas(exc, this.encabezadoRegT01, 1);
        }
    }
    
    /**
     * 
     * @throws ApplicationException
     */
    private void inicializarObjParaElProcesoDeValidacionYAlmacenamiento() throws ApplicationException{
        // Each object is built once and kept; later calls do not rebuild them even if the header
        // changes.
        if(totalizador == null){
            totalizador = new TotalizadorPlanillaMngr(this.encabezado);
        }
        if(this.datasourceValidacion == null){
            ValidacionArchivoDatasourceFactory dsFactory = new ValidacionArchivoDatasourceFactory(getConnection());
            // The datasource must exist before the converter, which receives it in its constructor
            // below.
            this.datasourceValidacion = dsFactory.getValidacionArchivoDSInstance(this.encabezado);
        }
    	
        if(this.rg02converter == null){
            this.rg02converter = new PlanillaArcCotizanteConverter(this.encabezado ,this.datasourceValidacion);
        }
    }

	/*
	 * Validates one edited type 02 (cotizante) record of a corrector and, when it passes, saves the
	 * corrected line and may move the corrector back to the started state. First it builds the
	 * in-process file from the notification and adds the company type read from the aportante. It then
	 * parses the accepted other records of the corrector and sends the first T01 one through
	 * procesarBeanRegistroT01. Next it validates the edited record: either together with every stored
	 * type 02 row that shares its IdTmpRegistroErrorSln, or on its own when there are none. The helper
	 * collects all errors along the way; if it holds any, they are returned and nothing is written.
	 */

	

	/**
	 * Returns null when the parser yields no record for an accepted other record; otherwise
	 * returns the result DTO. That DTO is returned even after a fatal error, which is only handed
	 * to the helper.
	 */
	public ResultadoValidacionRegistro2DTO validarRegistroIndividualTipo02(
			Long idTmpCorrector,
			PlanillaRegT02 planillaRegT02,
			ArchivoNotificacionDTO archivoNotificacionDTO)
			throws ApplicationException {
		isValidacionIndividualCorrector = true;
		// Inicializa el helper con los datos de conexion
		this.helper = new LiquidacionPlanillaXArchivoHelper(
				super.getConnection());

		ResultadoValidacionRegistro2DTO resultadoValidacionRegistro2DTO = new ResultadoValidacionRegistro2DTO();

		// Inicializa el archivo en proceso basado en el AvisoDeNotificacion
		ArchivoEnProcesoDTO archivoEnProcesoDTO = this.helper
				.crearObjDelMensaje(archivoNotificacionDTO);
		// Ya trabaja con la edicion del corrector

		archivoEnProcesoDTO.setEdicionRegTp2Corrector(archivoNotificacionDTO
				.isEdicionRegTp2Corrector());
		// Sets this instance's limit to the limit the helper reports for this call.
		maxErroresArchivo = this.helper.getMaxNumErrores();

		// Agrega el tipo de empresa
		OracleAportanteDAO aportanteDAO = new OracleAportanteDAO(super
				.getConnection());
		// Only the key is set, so findByPk has the id it needs to load the full aportante and its
		// company type.
		AportanteVO aportanteVO = new AportanteVO();
		aportanteVO.setIdSoiAportante(archivoEnProcesoDTO.getIdAportante());
		aportanteVO = aportanteDAO.findByPk(aportanteVO);
		archivoEnProcesoDTO.setIdSoiTpEmpresa(aportanteVO.getIdSoiTpEmpresa());
		isValidacionIndividualCorrector = true;
		// Formato flatworm del archivo
		FileFormat fileFormat = ArchivoFlatwormMapBean.getInstance()
				.getFileFormat();
		// Se declaran los VO de los registros en la DB
		Collection<CorrRegistroTp2VO> registros = null;

		archivoNotificacionDTO.setIdTmpCorrector(idTmpCorrector);
		OracleCorrRegistroTp2DAO regTp2Dao = new OracleCorrRegistroTp2DAO(
				getConnection());
		CorrRegistroTp2VO corrRegistroTp2VO = new CorrRegistroTp2VO();
		OracleCorrErrorFase2DAO errorTp2Dao = new OracleCorrErrorFase2DAO(
				getConnection());
		CorreccionPnllaPorArchivoMngr correccionPnllaPorArchivoMngr = new CorreccionPnllaPorArchivoMngr();

		ArchivoEntradaParser parser = new ArchivoEntradaParser(
				TipoInputImplType.IO_BUFFERED_READER, fileFormat);
		OracleCorrOtroRegistroDAO oracleCorrOtroRegistroDAO = new OracleCorrOtroRegistroDAO(
				getConnection());
		CorrOtroRegistroVO corrOtroRegistroVO = new CorrOtroRegistroVO();
		Collection<CorrOtroRegistroVO> registros145 = null;
		// Se guarda el registro del corrector
		PlanillaRegTAbstract beanCorrectorReg1 = null;
		PlanillaRegTAbstract beanCorrector = planillaRegT02;

		PlanillaRegT02 beanTp2 = null;
		ArrayList<PlanillaRegT02> registrosT02Agrupados = new ArrayList<PlanillaRegT02>();
		try {
			corrOtroRegistroVO.setIdTmpCorrector(archivoEnProcesoDTO
					.getIdTmpCorrector());
			// Estado 1 limits the query to accepted records.
			corrOtroRegistroVO.setEstado(1);
			// Consulta los otros registros aceptados del corrector y procesa el primer registro tipo 01
			registros145 = oracleCorrOtroRegistroDAO.findconsultarTodoByIdTmpCorrectorAceptado(corrOtroRegistroVO);
			// Records that are not T01 are skipped, and the break at the end of the body means at
			// most one T01 record is processed.
			for (CorrOtroRegistroVO registro : registros145) {
				parser.inicializarMio(registro.getRegistro());
				try {
					beanCorrectorReg1 = parser
							.getNextRecord();
					if (beanCorrectorReg1 == null) {
						// Ends the whole validation, not just this loop, so callers must handle a
						// null result.
						return null;

					} else if (beanCorrectorReg1.getTipoRegistroType() != TipoRegistroType.T01) {
						continue;
					}
					// A lexical or syntactic error is thrown here only when the helper treats the
					// record type as validable. The local catch records it, and the record still
					// goes on to semantic processing.
					if (beanCorrectorReg1.isConError() && this.helper.isTipoRegistroValidable(beanCorrectorReg1)) {
						throw beanCorrectorReg1.getExcepcion();
					}
				} catch (ApplicationException exc) {
					this.helper
							.manejarBeanConErroresLexicoSintacticos(
									beanCorrectorReg1, exc,
									beanCorrectorReg1.getNumeroLineaArchivo());
				}
				try {
					// Takes the line number stored with the record, or 0 when none was stored, so
					// error messages refer to a line.
					if (registro.getNumeroLinea() != null)
						beanCorrectorReg1.setNumeroLineaArchivo(registro
								.getNumeroLinea().intValue());
					else{
						beanCorrectorReg1.setNumeroLineaArchivo(0);
					}
					this.procesarBeanRegistroT01(
							(PlanillaRegT01) beanCorrectorReg1,
							archivoEnProcesoDTO);
				} catch (ApplicationException exc) {

					this.helper.manejarExcepcionesSemanticas(exc,
							beanCorrectorReg1,
							beanCorrectorReg1.getNumeroLineaArchivo());
				}
				break;

			}

			// A fresh parser is used so no state left from parsing the T01 record carries over
			// into the type 02 parsing.
			parser = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER,
					fileFormat);
			beanCorrector.setNumeroLineaArchivo(((PlanillaRegT02) beanCorrector)
					.getSecuencia2Type().intValue() + 1);
			((PlanillaRegT02) beanCorrector).setValidandoRegistroIndividual(true);
			corrRegistroTp2VO
					.setIdTmpRegistroErrorSln(planillaRegT02
							.getIdTmpRegistroErrorSln());
			// Loads every stored type 02 row that belongs to the same IdTmpRegistroErrorSln as the
			// edited record.
			registros = regTp2Dao
					.findconsultarTodoByIdTmpRegistroErrorSln(corrRegistroTp2VO);
			try {
				if (!registros.isEmpty()) {

					for (CorrRegistroTp2VO corr : registros) {
						parser.inicializarMio(corr.getRegistroTp2());
						beanTp2 = (PlanillaRegT02) parser.getNextRecord();
						beanTp2.setValidandoRegistroIndividual(true);
						// The stored row with the same id as the edited record is replaced by the
						// in-memory edited bean, so its new values are the ones validated. Every
						// other row is parsed from its stored text and tagged with its own id.
						if (!corr.getIdTmpCorrRegistroTp2().equals(planillaRegT02.getIdTmpCorrRegistroTp2())) {
							beanTp2.setIdTmpCorrRegistroTp2(corr
									.getIdTmpCorrRegistroTp2());
							registrosT02Agrupados.add(beanTp2);
						}else{
							registrosT02Agrupados.add(planillaRegT02);
						}
					}
					GrupoCotizantesDTO grupoCotizantes = this.agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
					this.procesarGrupoCotizantesTp2(grupoCotizantes,
							archivoEnProcesoDTO);
				} else {
					// With no group rows, the edited record is validated alone.
					this.procesarBeanRegistroT02(planillaRegT02,
							archivoEnProcesoDTO, false);
				}
			} catch (ApplicationException exc) {
				// Any semantic failure of the group or of the single record is attributed to the
				// edited record and its line number.
				this.helper.manejarExcepcionesSemanticas(exc, beanCorrector,
						beanCorrector.getNumeroLineaArchivo());
			} 

			// When errors exist, nothing is deleted or updated, and the paged errors are returned
			// to the caller.
			if (this.helper.huboErrores()) {
				resultadoValidacionRegistro2DTO.setCotizanteConErrores(true);
				resultadoValidacionRegistro2DTO
						.setPagedTable(this.helper.getPagedTableErroresCorrector());
				return resultadoValidacionRegistro2DTO;
			} else {
				resultadoValidacionRegistro2DTO.setCotizanteConErrores(false);
				// Se borran los errores del registro
				boolean existenErroresOtrosRegistrosSlnCom = false;
				OracleTmpCorrErrorFase2ROE oracleTmpCorrErrorFase2ROE = new OracleTmpCorrErrorFase2ROE(
						getConnection());

				// revisar si todos los registros hasta ahora estuvieron correctos
				if (!registros.isEmpty()) {
				// Revisar si alguno de los registros presenta algun error en el caso que ya se encuentre todo validado la operacion de eliminar los errores no se efectua
					for (PlanillaRegT02 reg : registrosT02Agrupados) {
						// A pending exception on any group row other than the edited one marks the
						// group as still having errors.
						if (reg.getExcepcion() != null && !reg.getIdTmpCorrRegistroTp2().equals(planillaRegT02.getIdTmpCorrRegistroTp2())) {
							existenErroresOtrosRegistrosSlnCom = true;
						}
					}

					// Errors are deleted with flag 1 for every row only when no other row has
					// errors. The edited row's errors are always deleted with flag 0.
					for (CorrRegistroTp2VO corr : registros) {
						if (!existenErroresOtrosRegistrosSlnCom) {
							// Elimina los errores de cada registro del grupo
							oracleTmpCorrErrorFase2ROE
									.eliminarErroresFase2ParaRegistroTp2Sln(corr
											.getIdTmpCorrRegistroTp2(), 1);
						}

						if (corr.getIdTmpCorrRegistroTp2().equals(planillaRegT02.getIdTmpCorrRegistroTp2())) {

							oracleTmpCorrErrorFase2ROE
									.eliminarErroresFase2ParaRegistroTp2Sln(corr
											.getIdTmpCorrRegistroTp2(), 0);
						}
					}
					corrRegistroTp2VO = new CorrRegistroTp2VO();
					corrRegistroTp2VO
							.setIdTmpRegistroErrorSln(planillaRegT02
									.getIdTmpRegistroErrorSln());

					// The shared IdTmpRegistroErrorSln is updated only when the whole group
					// validated without errors.
					if (!existenErroresOtrosRegistrosSlnCom) {
						regTp2Dao
								.updateRegistroErrorSlnByIdTmpRegistroErrorSln(corrRegistroTp2VO);
					}
				} else {
					// A record outside any group just has all its phase 2 errors removed.
					oracleTmpCorrErrorFase2ROE
							.eliminarErroresFase2ParaRegistroTp2(planillaRegT02
									.getIdTmpCorrRegistroTp2());
				}
				// When other rows still have errors, the entries held in the helper's paged table
				// are inserted again through errorTp2Dao.
				if (existenErroresOtrosRegistrosSlnCom
						&& this.helper.getPagedTableErroresCorrector() != null) {
					for (CorrErrorFase2VO errorFase2 : this.helper
							.getPagedTableErroresCorrector()) {
						errorTp2Dao.insertar(errorFase2);
					}
				}
				// Puts the original AVP value back before flattening, so the stored line carries
				// getInfoAVPOriginal.
				if (((PlanillaRegT02) beanCorrector).getInfoAVPOriginal() != null)
					((PlanillaRegT02) beanCorrector)
							.setAVPAporteVoluntario28(((PlanillaRegT02) beanCorrector)
									.getInfoAVPOriginal());
				// The flattened line is written both as the record and as the corrected record,
				// keyed by the edited record's id.
				String lineaCorregida = correccionPnllaPorArchivoMngr
						.aplanarRegistroTp2(((PlanillaRegT02) beanCorrector));
				corrRegistroTp2VO = new CorrRegistroTp2VO();
				corrRegistroTp2VO
						.setIdTmpCorrRegistroTp2(((PlanillaRegT02) beanCorrector)
								.getIdTmpCorrRegistroTp2());
				corrRegistroTp2VO.setRegistroTp2(lineaCorregida);
				corrRegistroTp2VO.setRegistroCorregido(lineaCorregida);

				// Each identification field is copied, trimmed, only when it is non-null;
				// otherwise the VO keeps its default.
				if (((PlanillaRegT02) beanCorrector)
						.getTpDocumentoCotizante3Type() != null)
					corrRegistroTp2VO
							.setCodTpIdentificacion(((PlanillaRegT02) beanCorrector)
									.getTpDocumentoCotizante3Type().trim());
				if (((PlanillaRegT02) beanCorrector).getTpCotizante5Type() != null)
					corrRegistroTp2VO
							.setCodTpCotizante(String
									.valueOf(((PlanillaRegT02) beanCorrector)
											.getTpCotizante5Type()));

				if (((PlanillaRegT02) beanCorrector)
						.getNumeroIdentificacionCotizante4Type() != null)
					corrRegistroTp2VO
							.setNumeroIdentificacion(((PlanillaRegT02) beanCorrector)
									.getNumeroIdentificacionCotizante4Type()
									.trim());

				OracleTmpCorrRegistroTp2ROE oracleTmpCorrRegistroTp2ROE = new OracleTmpCorrRegistroTp2ROE(
						getConnection());
				oracleTmpCorrRegistroTp2ROE
						.updateRegistroCorregidoByPk(corrRegistroTp2VO);

				oracleTmpCorrErrorFase2ROE = new OracleTmpCorrErrorFase2ROE(
						getConnection());
				CorreccionCampoR1747DTO correccionCampoR1747DTO = new CorreccionCampoR1747DTO();
				correccionCampoR1747DTO.setIdTmpCorrector(idTmpCorrector);
				correccionCampoR1747DTO
						.setEstadoRegistroType(FiltroEstadoFase2CorrectorType.CON_ERRORES);
				// Counts the corrector's uncorrectable phase 2 errors under the CON_ERRORES
				// filter.
				Integer numeroErrores = oracleTmpCorrErrorFase2ROE
						.countConsultarErroresNoCorregiblesFase2(correccionCampoR1747DTO);

				// Only an exact count of zero resets the corrector; a null count or any positive
				// count leaves it unchanged.
				if (numeroErrores != null
						&& numeroErrores.compareTo(Integer.valueOf(0)) == 0) {
					OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(
							getConnection());

					CorrectorVO correctorVO = new CorrectorVO();
					correctorVO.setIdTmpCorrector(archivoEnProcesoDTO
							.getIdTmpCorrector());
					correctorVO = oracleCorrectorDAO.findByPk(correctorVO);

					correctorVO
							.setEstadoProceso(EstadoProcesoCorrectorType.INICIADO
									.getIdEstadoProcesoCorreccion());
					// Se valida los datos de auditoria
					if (archivoEnProcesoDTO.getUsuarioModificacion() != null) {
						correctorVO.setUsuarioModificacion(archivoEnProcesoDTO
								.getUsuarioModificacion());
					} else {
						correctorVO
								.setUsuarioModificacion("No se envio usuario.");
					}

					if (correctorVO.getUsuarioCreacion() == null) {
						if (archivoEnProcesoDTO.getUsuarioCreacion() != null) {
							correctorVO
									.setUsuarioCreacion(archivoEnProcesoDTO
											.getUsuarioCreacion());
						} else {
							correctorVO.setUsuarioCreacion("No se envio.");
						}
					}

					if (correctorVO.getIpCreacion() == null) {
						if (archivoEnProcesoDTO.getIpCreacion() != null) {
							correctorVO.setIpCreacion(archivoEnProcesoDTO
									.getIpCreacion());
						} else {
							correctorVO.setIpCreacion("No se envio");
						}
					}
					correctorVO.setFechaModificacion(Calendar.getInstance());

					// An existing URL for the correction files is kept; the one from the
					// in-process file is used only when none is stored.
					if (correctorVO.getUrlArchivosCorrecciones() == null) {
						correctorVO.setUrlArchivosCorrecciones(archivoEnProcesoDTO
								.getUrlArchivosCorrecciones());
					}
					oracleCorrectorDAO.updateByPK(correctorVO);

					// Set to false only on this path; otherwise the DTO keeps whatever value it
					// starts with.
					resultadoValidacionRegistro2DTO
							.setProcesoCorrectorConErrores(false);
				}

			}
		} catch (Throwable th) {
			// Every Throwable, including database failures, is logged and passed to
			// manejarErrorFatal, and the method then still returns the result DTO, which may
			// already have cotizanteConErrores set to false.
			logger.error("Error ", th);
			this.helper.manejarErrorFatal(archivoEnProcesoDTO, th);
		}

		return resultadoValidacionRegistro2DTO;
	}

	/*
	 * Validates an uploaded contribution file in corrector mode and records the result on the
	 * corrector row. Only the header is read from the file itself; the contributor (type 2) lines and
	 * the other accepted lines are read back from corrector tables and re-parsed one at a time.
	 * Consecutive type 2 records are collected into groups, and each group is validated together when
	 * the next group starts. If no errors have been recorded, whole-file checks, the previous-payroll
	 * comparison and the repeated-contributor procedure run in that order. The helper collects every
	 * error, and its error state decides whether the run ends as successful or failed.
	 */


    /**
     * Declares ApplicationException, but most failures after the try opens are caught as Throwable
     * and turned into a FALLIDO corrector state rather than rethrown.
     */
    public void validarPlanillaXArchivoCorrector(ArchivoEnProcesoDTO archivoEnProcesoDTO, String archivoPlanilla) throws ApplicationException
    {
    	isValidacionCorrector = true;
    	archivoEnProcesoDTO.setPlanillaCorrector(true);
        helper = new LiquidacionPlanillaXArchivoHelper(super.getConnection());
        ArchivoEntradaParser parserCorrector = null;
        OracleCorrRegistroTp2DAO oracleCorrRegistroTp2DAO = new OracleCorrRegistroTp2DAO(getConnection());
        OracleCorrOtroRegistroDAO oracleCorrOtroRegistroDAO= new OracleCorrOtroRegistroDAO(getConnection());
        CorrOtroRegistroVO corrOtroRegistroVO = new CorrOtroRegistroVO();
        Collection<CorrOtroRegistroVO> registros145 = null;
        CorrRegistroTp2VO corrRegistroTp2VO = new CorrRegistroTp2VO();
        Collection<CorrRegistroTp2VO> registrosConsultados = null;
        String lineaLeida = null;
		boolean isValidacionIndividual = false;
		
		boolean isGenerarErroresNoCorregibles = false;
		
		// Rows are validated individually exactly when the DTO asks for non-correctable errors to
		// be generated; each type 2 bean receives this flag below.
		isGenerarErroresNoCorregibles = archivoEnProcesoDTO.isGenerarErroresNoCorregibles();
		
		if ( isGenerarErroresNoCorregibles ) {
			isValidacionIndividual = true;
		}else {
			isValidacionIndividual = false;
		}
        
        
        /** Registros tipo 2 pendientes de validarse como grupo */
        ArrayList<PlanillaRegT02> registrosT02Agrupados = new ArrayList<PlanillaRegT02>();
        
        // These lookups run before the try block, so a failure here reaches the caller without the
        // corrector being marked failed and without the cleanup in finally.
        OracleAportanteDAO aportanteDAO = new OracleAportanteDAO(super.getConnection());
        AportanteVO aportanteVO = new AportanteVO();
    	aportanteVO.setIdSoiAportante(archivoEnProcesoDTO.getIdAportante());
    	aportanteVO = aportanteDAO.findByPk(aportanteVO);
    	archivoEnProcesoDTO.setIdSoiTpEmpresa(aportanteVO.getIdSoiTpEmpresa());

        // Sets this instance's limit for this run.
        maxErroresArchivo = this.helper.getMaxNumErrores();

        FileFormat fileFormat = ArchivoFlatwormMapBean.getInstance().getFileFormat();

        // The flatworm FileFormat describes the record layouts; this parser reads the physical
        // file line by line.
        ArchivoEntradaParser parser = new ArchivoEntradaParser(archivoPlanilla, TipoInputImplType.IO_BUFFERED_READER, fileFormat);

        
        if (almacenarCotizanteTmp == null) {
        	almacenarCotizanteTmp = new AlmacenarCotizanteTmp();
        }

        try
        {
            // The parser must be initialized before getNextRecord is called, and the XLS error
            // generator must exist before any error is reported.
            parser.inicializar();
            helper.inicializarGeneradorXLSErrores(archivoEnProcesoDTO);

            PlanillaRegTAbstract bean = null;
            PlanillaRegT02 bean02Actual = null;
            PlanillaRegT02 bean02Anterior = null;

            PlanillaRegT01 bean01 = null;
            nroLineaActual++;
            
            try
            {
            	// A file with no records returns at once; finally still closes and deletes
            	// everything, but no finalization method runs, so the corrector state is left
            	// untouched.
            	bean = parser.getNextRecord();
                if (bean == null) {
                	return;
                }
                // A record with a lexical error is raised only when the helper treats its type as
                // validable; the catch records it and processing continues with the same bean.
                if (bean.isConError())
                {
                    if (helper.isTipoRegistroValidable(bean)) {
                        throw bean.getExcepcion();
                    }
                }
            }
            catch (ApplicationException exc)
            {
                helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
            }
            bean.setNumeroLineaArchivo(nroLineaActual);
            
            // The first line must be a type 1 record; any other type fails this cast, and the
            // Throwable handler then marks the process as failed.
            bean01 = (PlanillaRegT01) bean;
            
            try{
                   // A semantic error in the header is recorded and the method returns, so none of
                   // the contributor lines are validated.
                   procesarBeanRegistroT01(bean01, archivoEnProcesoDTO); 
            } catch(ApplicationException exc) {
            	helper.manejarExcepcionesSemanticas(exc, bean01, bean01.getNumeroLineaArchivo());
            	return;
            }
            
            // This parser has no file; inicializarMio feeds it one stored line at a time.
            parserCorrector = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER, fileFormat);
            
            corrRegistroTp2VO.setIdTmpCorrector(archivoEnProcesoDTO.getIdTmpCorrector());
            // Every stored type 2 line for this corrector id is reloaded, in the order the DAO
            // returns them.
            registrosConsultados = oracleCorrRegistroTp2DAO.findconsultarTodoByIdTmpCorrector(corrRegistroTp2VO);
            
            
            String codAfpReportada = null;
            String primerNombre = null;
		    String segundoNombre = null;
	        String primerApellido = null;
	        String segundoApellido = null;
	        String codAdministradoraEps = null;
            for(CorrRegistroTp2VO regTp2: registrosConsultados)
            {	
            	
            	// The ternaries copy the values unchanged, so a null stays null; these are the
            	// values originally reported in the file, which are attached to the bean after
            	// parsing.
            	codAfpReportada = regTp2.getCodAfpReportada()!=null?regTp2.getCodAfpReportada():null;
            	
            	primerNombre = regTp2.getPrimerNombre()!=null?regTp2.getPrimerNombre():null;
    		    		    
  		    segundoNombre = regTp2.getSegundoNombre()!=null?regTp2.getSegundoNombre():null;
  	
  	        primerApellido = regTp2.getPrimerApellido()!=null?regTp2.getPrimerApellido():null;
  		        
  		    segundoApellido = regTp2.getSegundoApellido()!=null?regTp2.getSegundoApellido():null;
  	        
    		   
    		codAdministradoraEps = regTp2.getCodigoEps()!=null?regTp2.getCodigoEps():null;
            	// Both counters advance before parsing, so a row that fails to parse still uses a
            	// line number and still counts as validated.
            	nroLineaActual++;
            	
                cotizantesValidados++;
                try{
                	lineaLeida = regTp2.getRegistroTp2();
                	
                	parserCorrector.inicializarMio(lineaLeida);
                	
                	bean = parserCorrector.getNextRecord();
                	
                	if(bean==null){
                		return;
                	}
                } catch(ApplicationException exc) {
                	helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
                	continue;
                }
                
                
                bean02Actual = (PlanillaRegT02) bean;
                bean02Actual.setNumeroLineaArchivo(nroLineaActual);
                bean02Actual.setValidandoRegistroIndividual(isValidacionIndividual);
                // Links the bean to its stored row so that errors can point back to that corrector
                // record.
                bean02Actual.setIdTmpCorrRegistroTp2(regTp2.getIdTmpCorrRegistroTp2());
            	
                bean02Actual.setCodAfpReportada(codAfpReportada);
                bean02Actual.setPrimerNombreArchivo(primerNombre);
                bean02Actual.setSegundoNombreArchivo(segundoNombre);
                bean02Actual.setPrimerApellidoArchivo(primerApellido);
              	bean02Actual.setSegundoApellidoArchivo(segundoApellido);
              	bean02Actual.setCodAdministradoraEpsArchivo(codAdministradoraEps);
              	
                try{
                    // When the current record starts a new group, the records collected so far are
                    // validated as one group before the current record is added. Each group is
                    // therefore processed only when the first record of the next group appears.
                    if (isIniciarValidacioRegistros(registrosT02Agrupados, bean02Actual)) {
                    	GrupoCotizantesDTO grupoCotizantes = agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
                    	procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
                        registrosT02Agrupados.clear();
                    }
                    registrosT02Agrupados.add(bean02Actual);
                } catch(ApplicationException exc) {
                	// The error goes to the last record of the group that was just flushed, when
                	// one exists. The group then restarts with only the current record, so one
                	// failure does not carry over into the next group.
                	if (bean02Anterior != null) {
                		helper.manejarExcepcionesSemanticas(exc, bean02Anterior, bean02Anterior.getNumeroLineaArchivo());
                	} else {
                		helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());	
                	}
                	
                	//en caso de error se reinician las listas de validaciones previas
                	registrosT02Agrupados.clear();
                    registrosT02Agrupados.add(bean02Actual);
                } 
                
                // A clone is kept so that error reporting for the previous record is not affected
                // by later changes to the current bean.
                bean02Anterior = bean02Actual.clone();
                
                // Validación para abortar proceso en caso de superar el umbral de errores
                if (helper.getIdErrorActual() > maxErroresArchivo) {
                	break;
                }
            }
          
            
            // The last group has no following record to trigger it, so it is flushed here. A group
            // of one record is validated alone through procesarBeanRegistroT02 instead of as a
            // group.
            if (!registrosT02Agrupados.isEmpty()) {
                try{
                    if (registrosT02Agrupados.size() > 1){
                        GrupoCotizantesDTO grupoCotizantes = agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
                        procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
                        registrosT02Agrupados.clear();
                    }else{
                    	procesarBeanRegistroT02(registrosT02Agrupados.get(0), archivoEnProcesoDTO, false);
                    }
                }catch(ApplicationException exc){
                    helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
                }
            }
            
        
            if (this.cotizantesValidados == 0) {
            	helper.manejarExcepcionesSemanticas(new ApplicationException(20064), encabezadoRegT01, 1);
            }
            
            // Estado 1 limits the query to accepted non-type-2 lines stored for this corrector.
            corrOtroRegistroVO.setIdTmpCorrector(archivoEnProcesoDTO.getIdTmpCorrector());
            corrOtroRegistroVO.setEstado(1);
            registros145 = oracleCorrOtroRegistroDAO.findconsultarTodoByIdTmpCorrectorAceptado(corrOtroRegistroVO);
            
            for(CorrOtroRegistroVO registro: registros145)
            {	
            	lineaLeida = registro.getRegistro();
            	parserCorrector.inicializarMio(lineaLeida);
            	
            	try{
                	
            		bean = parserCorrector.getNextRecord();
                	
                	if (bean == null) {
                		return;
                	}
                	
                	// Los registros tipo 1, 5 y 6 no se validan en este recorrido
                	if (bean.getTipoRegistroType() == TipoRegistroType.T01
                			|| bean.getTipoRegistroType() == TipoRegistroType.T05
                			|| bean.getTipoRegistroType() == TipoRegistroType.T06
                			) {
                		continue;
                	}
                	
                	if (bean.isConError())
                    {
                        if (helper.isTipoRegistroValidable(bean)) {
                        	
                            throw bean.getExcepcion();
                        }
                    }
                } catch(ApplicationException exc) {
                	// Errors whose bean is type 5 or 6 are dropped without recording, the same way
                	// those types are skipped above.
                	if (bean.getTipoRegistroType() == TipoRegistroType.T05
                			|| bean.getTipoRegistroType() == TipoRegistroType.T06
                			) {
                		continue;
                	}
                	
                	
                	// nroLineaActual does not advance in this loop, so every error recorded here
                	// carries the line number of the last type 2 row.
                	helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
                }
               
                if (helper.getIdErrorActual() > maxErroresArchivo) {
                	break;
                }
            }
            
      
           
            // The post-file steps run only on a run with no errors so far, because each one
            // assumes the records are already valid.
            if (!helper.huboErrores()) {
                
            	/** No se finaliza el control de la planilla si se esta haciendo una revalidacion */
            	if ( !archivoEnProcesoDTO.isEnProcesoDeReValidacion() ) {
            		// Closes out the temporary contributor rows stored for this payroll.
            		almacenarCotizanteTmp.finalizarTmpCotizantePlanilla();
            	}

            	validacionesDespuesDeProcesadoElArchivo(archivoEnProcesoDTO, bean01);
            	
            	/** Se valida el periodo y el tipo de planilla para aplicar la validacion contra la planilla previa */
            	PeriodoType periodoType = new PeriodoType((byte) 3, 2016);
            	
            	// This is a strict comparison with the reference period built above, so a period
            	// equal to the reference gives false.
            	boolean isFechaMayor = archivoEnProcesoDTO.getPeriodoNoSalud().getPeriodoCalendar().compareTo(periodoType.getPeriodoCalendar())> 0;
            	
            	// The previous-payroll comparison needs three things: a later period, the DTO
            	// flag, and one of the six listed payroll type codes.
            	if ( 
            			isFechaMayor 

            			&& archivoEnProcesoDTO.isAplicaValidacionPlanillaPrevia()
            			
            			&&
            			(
	            			archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.T_PLANILLA_TIPO_T.getCodTpPlanilla())

	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.S_EMPLEADOS_DE_INDEPENDIENTES.getCodTpPlanilla())
	            			|| archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla())
            			)
            			
            	) {
	            	PlanillaReporteDTO planillaReporteDTO = new PlanillaReporteDTO();
	        	    // The helper's report collection is passed to the previous-payroll procedure;
	        	    // its differences become errors only when it returns a non-empty result.
	        	    planillaReporteDTO.setPlanilla_reporte(helper.getCollectionReporte());
	        	    ValidacionPlanillaDG validacionPlanillaDG=new ValidacionPlanillaDG();
	        	    Collection<PlanillaCotizanteTmpReporteDTO> colReporteTmpDTO=validacionPlanillaDG.ejecutarProcedimientoPlanillaPrevia(planillaReporteDTO);
	        	    if (colReporteTmpDTO!=null && colReporteTmpDTO.size()>0) {
	        	        helper.generarDiferenciasValidacion(colReporteTmpDTO);
	        	    }
            	}
            }
            
            // The errors of the type 2 records replace the corrector's stored phase-2 errors, where
            // the validation of an edited record reads them back.
            new OracleTmpCorrErrorFase2ROE(super.getConnection()).eliminarErroresFase2Corrector(archivoEnProcesoDTO.getIdTmpCorrector());
            OracleCorrErrorFase2DAO erroresFase2DAO = new OracleCorrErrorFase2DAO(super.getConnection());
            for (CorrErrorFase2VO errorFase2 : helper.getPagedTableErroresCorrector()) {
            	if (errorFase2.getIdTmpCorrRegistroTp2() != null) {
            		erroresFase2DAO.insertar(errorFase2);
            	}
            }

            // Checked again because the previous-payroll comparison can add errors.
            if (!helper.huboErrores())
            {	
            	
            	//VALIDACION COTIZANTES REPETIDOS//
            	OracleCorrErrorFase2DAO oracleCorrErrorFase2DAO = new OracleCorrErrorFase2DAO(super.getConnection());
            	OracleValidacionCotizantesRepetidosActivosCorrectorSTP oracleValidacionCotizantesRepetidosCorrectorSTP = new OracleValidacionCotizantesRepetidosActivosCorrectorSTP(super.getConnection());
        		// True only when the ARP administrator code, trimmed and ignoring case, equals
        		// INDARP; for example, " indarp " counts, and a null DTO or code gives false. This
        		// line dereferences encabezado, so a null header sends control to the fatal
        		// handler.
        		boolean esINDARP = encabezado.getInformacionAportantePlanillaDTO() != null && encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null
        				&&  encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().trim().equalsIgnoreCase("INDARP");
        		Collection<ErrorCorrectorVO> errores = oracleValidacionCotizantesRepetidosCorrectorSTP.validarCotizantesRepetidos(encabezado.getIdSoiPlanilla(), encabezado.getIdSoiTpPlanilla(), archivoEnProcesoDTO.getIdTmpCorrector(), esINDARP);
        		CorrErrorFase2VO corrErrorFase2VO =  null;
        		if (errores.size() > 0) {
        			for(ErrorCorrectorVO err: errores)
        			{
	        			// Registering the error in the helper makes huboErrores true, which sends
	        			// the run to the failed finalization below.
	        			this.helper.generarError(err);
	        			
	        			// Each repeated-contributor error is also stored as a phase-2 corrector
	        			// error, marked as neither corrected nor correctable, with "---" when it
	        			// has no field name.
	        			corrErrorFase2VO = new CorrErrorFase2VO();
	        			
	        			
	        			if (err.getNombreCampo() != null) {
	        				corrErrorFase2VO.setCampo(err.getNombreCampo());
	        			} else {
	        				corrErrorFase2VO.setCampo("---");
	        			}
	        			corrErrorFase2VO.setCorregido(0);
	        			corrErrorFase2VO.setCorregible(0);
	        			corrErrorFase2VO.setPosicionInicial((long) err.getPosicionInicial());
	        			corrErrorFase2VO.setPosicionFinal((long) err.getPosicionFinal());
	        			corrErrorFase2VO.setDescripcionError(err.getMensajeFuncional());
	        			corrErrorFase2VO.setIdTmpCorrRegistroTp2(err.getIdTmpCorrRegistroTp2());
	        			corrErrorFase2VO.setValorEncontrado(err.getValorEncontrado());
	        			corrErrorFase2VO.setValorEsperado(err.getValorEsperado());
	        			
	        			oracleCorrErrorFase2DAO.insertar(corrErrorFase2VO);
        			} 	
        		}
        	}
            
            // The helper's error state alone chooses the final state recorded for the corrector.
            if (!helper.huboErrores()) {
            	finalizarProcesoValidacionExitosoCorrector(archivoEnProcesoDTO);
            } else {
            	finalizarProcesoValidacionFallidoCorrector(archivoEnProcesoDTO);
            }
            
            return;
        }
        catch (Throwable th)
        {
            logger.error("Error ", th);
            logger.error("Ocurrio un error LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo", th);

            // The temporary contributors are removed only when the header has a payroll id. The
            // removal has its own catch so that a failure there still lets the process be marked
            // failed.
            if (this.encabezado != null && this.encabezado.getIdSoiPlanilla() != null) {
                try {
                    this.almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(this.encabezado.getIdSoiPlanilla());
                } catch (Throwable th2) {
                    logger.error("Ocurrio un error eliminando cotizantes LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo", th2);
                }
            }
            helper.manejarErrorFatal(archivoEnProcesoDTO, th);
            
            // The corrector row is reloaded and set to FALLIDO, so its existing creation audit
            // values are kept when they are already present.
            OracleCorrectorDAO oracleCorrectorDAO = new OracleCorrectorDAO(super.getConnection());
    		CorrectorVO correctorVO = new CorrectorVO();
    		correctorVO.setIdTmpCorrector(archivoEnProcesoDTO.getIdTmpCorrector());
    		correctorVO = oracleCorrectorDAO.findByPk(correctorVO);
    		
    		
    		correctorVO.setEstadoProceso(EstadoProcesoCorrectorType.FALLIDO.getIdEstadoProcesoCorreccion());
    		// Missing audit values are filled with fixed placeholder text; creation fields are
    		// written only when the stored row has none.
    		if(archivoEnProcesoDTO.getUsuarioModificacion()!= null){
        		correctorVO.setUsuarioModificacion(archivoEnProcesoDTO.getUsuarioModificacion());
        	}else{
        		correctorVO.setUsuarioModificacion("No se envio usuario.");
        	}
        	
        	if(correctorVO.getUsuarioCreacion()==null){
        		if(archivoEnProcesoDTO.getUsuarioCreacion()!= null){
        			correctorVO.setUsuarioCreacion(archivoEnProcesoDTO.getUsuarioCreacion());
            	}else{
            		correctorVO.setUsuarioCreacion("No se envio.");
            	}
        	}
        	
        	if(correctorVO.getIpCreacion()==null){
        		if(archivoEnProcesoDTO.getIpCreacion()!= null){
        			correctorVO.setIpCreacion(archivoEnProcesoDTO.getIpCreacion());
            	}else{
            		correctorVO.setIpCreacion("No se envio");
            	}
        	}
        	
        	correctorVO.setFechaModificacion(Calendar.getInstance());
        	correctorVO.setUrlArchivosCorrecciones(archivoEnProcesoDTO.getUrlArchivosCorrecciones());
    		
        	// Persists the failed state, the modification time and the corrections URL in one
        	// update.
        	oracleCorrectorDAO.updateByPK(correctorVO);
            
            return;

        }
        finally
        {
            // Runs on every exit, including the early returns. It closes the parser, deletes the
            // input file (deleteQuietly ignores failures) and removes the generated XLS files, so
            // the input cannot be re-read after this call.
            parser.close();
            
            if (archivoPlanilla != null) {
            	FileUtils.deleteQuietly(new File(archivoPlanilla));
            }

            helper.borrarArchivosXls();
        }
    }

	/*
	 * Validates an uploaded payroll file record by record and then runs checks that need the whole
	 * file. The parser returns typed beans, and a switch routes them: the T01 header is processed
	 * once, T02 contributor records are checked one by one or buffered into groups, and T06 records
	 * are held until the end. The helper collects every error and counts them, and that count can stop
	 * the run early. Once the file has been read, the leftover group, the T06 records, a stored
	 * procedure for repeated contributors and several file-level rules run in turn, but each only
	 * while no error has been recorded. The outcome is then closed as a success or a failure, and the
	 * local copy and the xls files are always removed. Counters, the header and the T06 list are
	 * instance fields that are never reset here, so they carry over if the same instance is reused.
	 */


	/**
	 * Realiza la validación de una planilla.
	 * @param archivoEnProcesoDTO datos del archivo de la planilla en proceso
	 */
	public void validarPlanillaXArchivo(ArchivoEnProcesoDTO archivoEnProcesoDTO) throws ApplicationException {
		// A new helper on each call means error counting starts from zero for this file.
		helper = new LiquidacionPlanillaXArchivoHelper(super.getConnection());
		OracleAportanteDAO aportanteDAO = new OracleAportanteDAO(super.getConnection());
		AportanteVO aportanteVO = new AportanteVO();
		aportanteVO.setIdSoiAportante(archivoEnProcesoDTO.getIdAportante());
		// The loaded aportante supplies the company type, the error limit and the CSV flag used
		// below.
		aportanteVO = aportanteDAO.findByPk(aportanteVO);

		archivoEnProcesoDTO.setIdSoiTpEmpresa(aportanteVO.getIdSoiTpEmpresa());

		Collection<PlanillaRegT02> cotizantesTotales = new ArrayList<PlanillaRegT02>();

		// The aportante value can only raise the helper's default limit. With a default of 3000,
		// an aportante value of 5000 gives 5000, while 1000, 0 or null keep 3000. The field
		// belongs to this instance, so the value set here applies only to this manager.
		maxErroresArchivo = helper.getMaxNumErrores();
		if(aportanteVO.getCantidadMaximaErrores()!=null && aportanteVO.getCantidadMaximaErrores().compareTo(0L)!=0
				&& aportanteVO.getCantidadMaximaErrores()>maxErroresArchivo){
			maxErroresArchivo=aportanteVO.getCantidadMaximaErrores().intValue();
		}

		// The CSV output is turned on only when the flag equals exactly 1.
		if(aportanteVO.getPermiteGeneracionCsv()!=null && aportanteVO.getPermiteGeneracionCsv().intValue()==1){
			helper.setGenerarArchivoCsv(true);
		}

		// The parser reads a local copy of the file, which the finally block deletes after the
		// parser is closed.
		String archivoPlanilla = helper.copiarPlanillaLocalmente(archivoEnProcesoDTO.getNombreArchivo());
		FileFormat fileFormat = null;
		// U files use their own record layout, which is why their file-level header record is
		// skipped in the loop.
		if(archivoEnProcesoDTO != null && archivoEnProcesoDTO.isEsPlanillaTipoU()) {
			fileFormat = ArchivoFlatwormMapBean.getInstance().getFileFormatPlanillaU();
		} else {
			fileFormat = ArchivoFlatwormMapBean.getInstance().getFileFormat();
		}

		ArchivoEntradaParser parser =
			new ArchivoEntradaParser(archivoPlanilla, TipoInputImplType.IO_BUFFERED_READER, fileFormat);

		// Created only once per instance, so later calls reuse the same object.
		if (almacenarCotizanteTmp == null) {
			almacenarCotizanteTmp = new AlmacenarCotizanteTmp();
		}

		// Registros T02 agrupados pendientes de validar
		ArrayList<PlanillaRegT02> registrosT02Agrupados = new ArrayList<PlanillaRegT02>();
		// Maps "document type-number" of a contributor, e.g. "CC-123", to the contributor type
		// first seen for that person. It is used to detect a person who appears both as type 51
		// and as another type.
		Map<String, String> mapaCotizantes = new HashMap<String, String>();
		try {
			// The parser and the xls error generator must both be ready before the first record is
			// read or any error is reported.
			parser.inicializar();

			helper.inicializarGeneradorXLSErrores(archivoEnProcesoDTO);

			PlanillaRegTAbstract bean = null;
			PlanillaRegT02 bean02Actual = null;
			PlanillaRegT02 bean02Anterior = null;
			PlanillaRegT01 bean01 = null;
			PlanillaRegT06 bean06 = null;
			// errorRegistro marks that some record failed lexical or syntactic parsing; at the end
			// it suppresses the odd-group error for N files. errorRegistroTp1 ends the loop when
			// the header fails.
			boolean errorRegistro=false;
			boolean errorRegistroTp1=false;
			while (!errorRegistroTp1) {
				nroLineaActual++;
				/*
				 * Si no se logra preparar correctamente el registro, se registra
				 * la excepción en caso de ser necesario
				 */

				try {
					bean = parser.getNextRecord();
					if (bean == null) {
						/* Fin del archivo/registros*/
						break;
					}else{
						/* Lee registro de encabezado de planilla U*/
						if(archivoEnProcesoDTO.isEsPlanillaTipoU()	&&
								bean instanceof PlanillaRegArchivoT01){
							// The U file header carries no data to validate, so the record after
							// it is used in its place.
							bean = parser.getNextRecord(); //Obtiene el siguiente registro y lo salta
						}
					}
					
					/*
					 * Valida si en la conversión existió alguna irregularidad y
					 * que esté asociada a un registro válido, en ese caso arroja
					 * la excepción interna
					 */
					if (bean.isConError() && helper.isTipoRegistroValidable(bean)) {
						throw bean.getExcepcion();
					}

				} catch (ApplicationException exc) {
					// When getNextRecord throws, bean still holds the previous record, or null on
					// the first read, and the error is reported against it. Only a failure on the
					// first read ends the loop. Any other failure skips the switch, so that record
					// is never grouped or counted.
					helper.manejarBeanConErroresLexicoSintacticos(bean, exc, nroLineaActual);
					errorRegistro=true;
					if (bean == null) {
						break;
					}
					continue; // Se salta a la siguiente línea
				}

				// The stored line number is what all later error reports use for this record.
				bean.setNumeroLineaArchivo(nroLineaActual);
				// The code comes from the file DTO, so the planilla type is the same for every
				// record.
				TipoPlanillaType tipoPlanillaType=TipoPlanillaType.getTipoPlanillaXCodigo(
						archivoEnProcesoDTO.getCodTipoPlanilla());
				/* Ejecuta las reglas genéricas según el tipo de registro*/
				switch (bean.getTipoRegistroType()) {
				case T01:
					bean01 = (PlanillaRegT01) bean;
					try {
						/*
						 * Valida la aparición duplicada del registro de
						 * encabezado T01
						 */
						if (encabezado != null) {
							// A non-null encabezado means a header was already accepted, so a
							// second T01 is rejected.
							throw new ApplicationException(20063);
						}
						procesarBeanRegistroT01(bean01, archivoEnProcesoDTO);
					} catch (ApplicationException exc) {
						helper.manejarExcepcionesSemanticas(exc, bean01, bean01.getNumeroLineaArchivo());
						// Any header error ends the loop through its condition, so no contributor
						// is validated without a valid header.
						errorRegistroTp1=true;
					}
					break;

				case T02:
					bean02Actual = (PlanillaRegT02) bean;
					// Counted before the T06 check, so rejected late records also count toward the
					// zero-contributor check below.
					cotizantesValidados++;
					/* Ignora cotizantes no validables (posteriores a los registros tipo 5 y 6)*/
					if(!registrosTipo5y6.isEmpty()) {
						// A T02 that comes after a T06 gets error 20003. The break leaves the
						// outer switch, so the record is never grouped, never added to the totals
						// and never becomes the previous record.
						helper.manejarExcepcionesSemanticas(
								new ApplicationException(20003), bean02Actual, bean02Actual.getNumeroLineaArchivo());
						break;
					}

					switch(tipoPlanillaType){
					case N_CORRECCIONES: {
						/* Procesa las reglas de validación sobre cotizantes colectivos (planilla N)*/
						String llaveMapa = bean02Actual.getTpDocumentoCotizante3Type()
								+"-"+bean02Actual.getNumeroIdentificacionCotizante4Type();

						String codTpCotizante = mapaCotizantes.get(llaveMapa);
						// Only correction records ("C") for a person are tracked. The first one
						// stores its type, and a later "C" record for the same person raises 13105
						// when either type is 51. Grouping still goes on afterwards.
						if (codTpCotizante==null && bean02Actual.getCorrecciones22Type()!=null 
								&& bean02Actual.getCorrecciones22Type().equals("C")) {
							mapaCotizantes.put(llaveMapa, bean02Actual.getTpCotizante5Type().toString());
						} else if (codTpCotizante!=null && bean02Actual.getCorrecciones22Type()!=null 
								&& bean02Actual.getCorrecciones22Type().equals("C")
								&&(codTpCotizante.toString().equals(
										TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
										getCodTpCotizante())
										||bean02Actual.getTpCotizante5Type().toString().equals(
												TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
												getCodTpCotizante()))) {
							helper.manejarExcepcionesSemanticas(
									new ApplicationException(13105), bean02Actual, bean02Actual.getNumeroLineaArchivo());
						}
						try {
							// When the current record starts a new group, the buffered records are
							// validated together as an N group before the current one is buffered.
							if ((isIniciarValidacioRegistros(registrosT02Agrupados, bean02Actual))) {
								//Se procesan los registros previamente agrupados
								GrupoCotizantesDTO grupoCotizantes =
									agruparCotizantesPlanillaNAplicarValidacionesPrevias(registrosT02Agrupados);
								procesarGrupoCotizantesTp2PlanillaN(grupoCotizantes, archivoEnProcesoDTO);
								registrosT02Agrupados.clear();
							}

							//Se añade el registro para una iteración posterior
							registrosT02Agrupados.add(bean02Actual);
						} catch (ApplicationException exc) {
							// Group errors are reported against the previous record, which was the
							// last of the failed group. The buffer is then restarted with the
							// current record so it is not lost.
							if (bean02Anterior!=null) {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Anterior, bean02Anterior.getNumeroLineaArchivo());
							} else {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
							}
							registrosT02Agrupados.clear();
							registrosT02Agrupados.add(bean02Actual);
						}
						break;
					}
					case J_SENTENCIA_JUDICIAL:
					case X_EMPRESA_LIQUIDADA:
						/*
						 * Ejecuta las reglas para cotizantes de Planilla X o J.
						 * Estas validaciones se realizan continuas sin ningún tipo de agrupacion.
						 */
						try {
							// X and J records are validated one at a time with no buffering.
							procesarBeanRegistroT02PlanillaXoJ(bean02Actual, archivoEnProcesoDTO);
						} catch (ApplicationException e) {
							registrosT02Agrupados.clear();
							helper.manejarExcepcionesSemanticas(e, bean02Actual, bean02Actual.getNumeroLineaArchivo());
						}
						break;

					case U_UGPP_PAGO_TERCEROS:
						/*
						 * Ejecuta las reglas para cotizantes de Planilla U.
						 * Estas validaciones se realizan continuas sin ningún tipo de agrupacion.
						 */
						try {
							// Incremented before validation, so the U count includes records that
							// fail.
							cantCotizantesPlanillaU++;
							procesarBeanRegistroT02PlanillaU(bean02Actual, archivoEnProcesoDTO);
						} catch (ApplicationException e) {
							registrosT02Agrupados.clear();
							helper.manejarExcepcionesSemanticas(e, bean02Actual, bean02Actual.getNumeroLineaArchivo());
						}
						break;

					default:
						/* Procesa las reglas de validación sobre cotizantes y aplica validaciones previas
						 * sobre los registros agrupados
						 */
						String llaveMapa = bean02Actual.getTpDocumentoCotizante3Type()
								+"-"+bean02Actual.getNumeroIdentificacionCotizante4Type();
						String codTpCotizante = mapaCotizantes.get(llaveMapa);
						if (codTpCotizante==null) {
							// Outside N files the first type seen for a person is stored whatever
							// its correction mark.
							mapaCotizantes.put(llaveMapa, bean02Actual.getTpCotizante5Type().toString());
						}
						try {
							if ((isIniciarValidacioRegistros(registrosT02Agrupados, bean02Actual))) {
								if(!registrosT02Agrupados.isEmpty()) {
									//Se procesan los registros previamente agrupados
									GrupoCotizantesDTO grupoCotizantes =
										agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
									// codTpCotizante belongs to the current record's person. If
									// that person was seen before and either the stored or the
									// current type is 51, the pending group is rejected with 13105
									// instead of validated. Example: an earlier type 51 record
									// followed by a type 1 record for the same document discards
									// the buffered group.
									if (codTpCotizante!=null && (codTpCotizante.toString().equals(
											TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
											getCodTpCotizante())
											||bean02Actual.getTpCotizante5Type().toString().equals(
													TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.
													getCodTpCotizante()))) {
										helper.manejarExcepcionesSemanticas(
												new ApplicationException(13105), bean02Actual, 
												bean02Actual.getNumeroLineaArchivo());
									} else {
										procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
									}
									registrosT02Agrupados.clear();
								}
							}

							//Se añade el registro para una iteración posterior
							registrosT02Agrupados.add(bean02Actual);
						} catch (ApplicationException exc) {
							// As in the N branch, the error goes against the last record of the
							// failed group, and the current record starts a new group.
							if (bean02Anterior!=null) {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Anterior, bean02Anterior.getNumeroLineaArchivo());
							} else {
								helper.manejarExcepcionesSemanticas(
										exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
							}
							registrosT02Agrupados.clear();
							registrosT02Agrupados.add(bean02Actual);
						}
						break;
					}
					// Se conserva una copia del registro como registro anterior
					bean02Anterior=bean02Actual.clone();
					// Every T02 that got past the T06 check is kept, whether or not it failed, and
					// the exoneration rule uses them.
					cotizantesTotales.add(bean02Actual);
					
					break;

				case T06:
					bean06 = (PlanillaRegT06) bean;
					// T06 records are only stored here and are validated after the loop. Other
					// record types fall through the switch with no action.
					registrosTipo5y6.add(bean06);
					break;
				}

				/*
				 * Cuando se tengan más de maxErroresArchivo errores en una
				 * planilla se aborta el procesamiento y se crea el error en el
				 * archivo
				 */
				if (helper.getIdErrorActual() > maxErroresArchivo) {
					break; // Se termina el procesamiento del archivo
				}
				if (bean == null) {
					break;
				}
			}

			// The last group has no following record to trigger it, so it is validated here.
			if(!registrosT02Agrupados.isEmpty()) {
				/*
				 * Finalizado el procesamiento de las lineas se validan los registros agrupados pendientes.
				 */
				try {
					TipoPlanillaType tipoPlanillaType=TipoPlanillaType.getTipoPlanillaXCodigo(
							archivoEnProcesoDTO.getCodTipoPlanilla());
					if (tipoPlanillaType!=TipoPlanillaType.N_CORRECCIONES) {
						// Outside N files a leftover of two or more records is validated as a
						// group, and a single record is validated alone.
						if (registrosT02Agrupados.size()>1) {
							//Se procesan los registros previamente agrupados
							GrupoCotizantesDTO grupoCotizantes =
								agruparCotizantesAplicarValidacionesPrevias(registrosT02Agrupados);
							procesarGrupoCotizantesTp2(grupoCotizantes, archivoEnProcesoDTO);
							registrosT02Agrupados.clear();
						} else {
							procesarBeanRegistroT02(registrosT02Agrupados.get(0), archivoEnProcesoDTO,false);
						}
					} else {
						// N groups must hold an even number of records: 2 or 4 are validated,
						// while 3 raise 20040 on the correction field of the last T02 read, unless
						// a parse error already explains the gap.
						if (registrosT02Agrupados.size() % 2==0) {
							//Se procesan los registros previamente agrupados
							GrupoCotizantesDTO grupoCotizantes =
								agruparCotizantesPlanillaNAplicarValidacionesPrevias(registrosT02Agrupados);
							procesarGrupoCotizantesTp2PlanillaN(grupoCotizantes, archivoEnProcesoDTO);
							registrosT02Agrupados.clear();
						} else {
							if(!errorRegistro){ //Si existe error en registro de parse no se lanza error
								throw new ApplicationException(
										20040,new Object[]{bean02Actual.getCorrecciones22(),
												bean02Actual.getCorrecciones22().getNombreCampo(),
												bean02Actual.getCorrecciones22Type()});
							}
						}
					}
				} catch (ApplicationException exc) {
					// The error is reported against the last T02 read.
					helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
				}
			}//Fin del procesamiento de los últimos registros de cotizantes

			if(this.cotizantesValidados == 0 && !errorRegistroTp1) {
				//Error: no se validaron cotizantes debido a errores de encabezado o inexistencia de registros Tipo 2
				helper.manejarExcepcionesSemanticas(new ApplicationException(20064), encabezadoRegT01, 1);
			}
			try {
				// Both flags set means the file mixes contributors of type 57 and other types. The
				// error uses the type field of the first pending record if there is one, otherwise
				// that of the last T02.
				if(isContieneCzte57 && isNoContieneCzte57) {
					CampoLeido1747 campo = null;
					if(registrosT02Agrupados != null && registrosT02Agrupados.size() > 0) {
						//Se genera con el primer registro agrupado
						campo = registrosT02Agrupados.get(0).getTpCotizante5().clone();
					} else {
						campo = bean02Actual.getTpCotizante5().clone();
					}
					campo.setValorEsperado("");
					throw new ApplicationException(13156, new Object[] {campo});
				}
			} catch (ApplicationException exc) {
				helper.manejarExcepcionesSemanticas(exc, bean02Actual, bean02Actual.getNumeroLineaArchivo());
			}

			//Si no hubo errores de estructura y no es tipo P (solo tipos 2)
			if (!helper.huboErrores()
					&& !archivoEnProcesoDTO.isValidarSoloRegistrosT02()) {
				/*
				 * Procesamiento de los registros tipo 5 y 6
				 */
				for (PlanillaRegTAbstract bean5y6 : registrosTipo5y6) {
					try {
						// Only T06 records are added to this collection, so the type check selects
						// all of them.
						if (bean5y6.getTipoRegistroType() == TipoRegistroType.T06) {
							procesarBeanRegistroT06((PlanillaRegT06) bean5y6, archivoEnProcesoDTO);
						}
					} catch (ApplicationException exc) {
						helper.manejarExcepcionesSemanticas(
								exc, bean5y6, bean5y6.getNumeroLineaArchivo());
					}
					/*
					 * Cuando se tengan más de maxErroresArchivo errores en
					 * planilla se aborta el procesamiento y se crea el error en
					 * el archivo
					 */
					if (helper.getIdErrorActual() > maxErroresArchivo) {
						// Uses the same error limit as the main loop.
						break; // Se termina el procesamiento del archivo
					}
				}
			}

			// Validar solo si no hubo errores
			if(!helper.huboErrores()) {
				// En revalidación no se finalizan los valores temporales
				if(!archivoEnProcesoDTO.isEnProcesoDeReValidacion()) {
					// Se finalizan los valores temporales de cotizantes
					almacenarCotizanteTmp.finalizarTmpCotizantePlanilla();
				}

				validacionesDespuesDeProcesadoElArchivo(archivoEnProcesoDTO, bean01);

				/*
				 * Validacion Planilla Previa
				 * Se ejecuta para las Planillas E, A, Y, T, S, I con Periodo No Salud posterior al periodo 3 de 2016.
				 **/
				PeriodoType periodoType = new PeriodoType((byte) 3, 2016);
				// Strictly greater, so a non-health period equal to the one built above does not
				// trigger the check.
				boolean isFechaMayor = (archivoEnProcesoDTO.getPeriodoNoSalud().getPeriodoCalendar().compareTo(
						periodoType.getPeriodoCalendar())>0);
				if(isFechaMayor) {
					if (archivoEnProcesoDTO.isAplicaValidacionPlanillaPrevia() &&
							(archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS
									.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											A_EMPLEADOS_ADICIONALES.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											Y_INDEPENDIENTES_EMPRESAS.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											T_PLANILLA_TIPO_T.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											S_EMPLEADOS_DE_INDEPENDIENTES.getCodTpPlanilla()) ||
									archivoEnProcesoDTO.getCodTipoPlanilla().equals(TipoPlanillaType.
											I_INDEPENDIENTES.getCodTpPlanilla()))) {
						
						PlanillaReporteDTO planillaReporteDTO = new PlanillaReporteDTO();
						// The stored procedure receives the report rows the helper collected while
						// validating, and every difference it returns becomes an error.
						planillaReporteDTO.setPlanilla_reporte(helper.getCollectionReporte());
						ValidacionPlanillaDG validacionPlanillaDG = new ValidacionPlanillaDG();
						Collection<PlanillaCotizanteTmpReporteDTO> colReporteTmpDTO =
							validacionPlanillaDG.ejecutarProcedimientoPlanillaPrevia(planillaReporteDTO);
	
						if (colReporteTmpDTO!=null && colReporteTmpDTO.size()>0) {
							helper.generarDiferenciasValidacion(colReporteTmpDTO);
						}
					}
				}
			}

			// Validar solo si no hubo errores
			if(!helper.huboErrores()) {
				/* Llamar a validacion multiplicidad cotizantes*/
				OracleValidacionCotizantesRepetidosActivosSTP oracleValidacionCotizantesRepetidosSTP =
					new OracleValidacionCotizantesRepetidosActivosSTP(super.getConnection());

				// The third argument is true only when the header's ARP administrator code,
				// trimmed and compared ignoring case, equals the literal shown. Every row returned
				// is written as a file error.
				Collection<ErrorArchivoExcelVO> errores =
					oracleValidacionCotizantesRepetidosSTP.validarCotizantesRepetidos(
						this.encabezado.getIdSoiPlanilla(), this.encabezado.getIdSoiTpPlanilla(),
						( (encabezado.getInformacionAportantePlanillaDTO() != null &&
								encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP() != null
								&&  encabezado.getInformacionAportantePlanillaDTO().getCodAdministradoraARP().
								trim().equalsIgnoreCase("INDARP")) ? true : false) );

				if(errores.size() > 0) {
					for(ErrorArchivoExcelVO err:errores) {
						helper.generarError(err);
					}
				}
			}

			//Para aportante persona natural Ley 1607 con un solo cotizante, valida que no se marque como exonerado
			if(!helper.huboErrores() && cotizantesTotales!=null
					&& !cotizantesTotales.isEmpty() &&
					encabezado.getInformacionAportantePlanillaDTO().getTipoPersona().equals(TipoPersonaType.NATURAL)
					&& encabezado.isAportanteLey1607()){
				Collection<String> listaCotizantesNoRep = new ArrayList<String>();

				for (PlanillaRegT02 regT02 : cotizantesTotales){
					// Contributors are keyed by document type and number joined with no separator,
					// and each key is kept once.
					if (!listaCotizantesNoRep.contains(regT02.getTpDocumentoCotizante3Type()
							+ regT02.getNumeroIdentificacionCotizante4Type())){
						listaCotizantesNoRep.add(regT02.getTpDocumentoCotizante3Type()
								+ regT02.getNumeroIdentificacionCotizante4Type());
					}
				}

				// Fewer than two distinct keys with a non-empty list means exactly one
				// contributor, whose records must not be marked exonerated.
				if (listaCotizantesNoRep.size()< 2 ){
					//Solo un cotizante ==> validar S = N ==> Error
					for (PlanillaRegT02 regT02 : cotizantesTotales){
						try{
							/*
							 * En planillas N solo se validan los registros de corrección.
							 */
							boolean lanzarError = false;
							// In N files only correction records marked "C" are checked, and in
							// other files every record is checked.
							if(TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().
									equals(encabezado.getIdSoiTpPlanilla())) {
								if(regT02.getCorrecciones22Type()!=null
										&& regT02.getCorrecciones22Type().equals("C")
										&& regT02.getCotizanteExoneradoLey160776Type().
										equals("S")){
									lanzarError = true;
								}
							} else {
								if (regT02.getCotizanteExoneradoLey160776Type().
										equals("S")){
									lanzarError = true;
								}
							}
							if(lanzarError) {
								// The field is marked correctable with "N" as the expected value
								// before 9204 is raised, so the error report can show the
								// correction.
								regT02.getCotizanteExoneradoLey160776().setConErrorCorregible(true);
								regT02.getCotizanteExoneradoLey160776().setValorEsperado("N");
								throw new ApplicationException(
										9204,new Object[]{regT02.getCotizanteExoneradoLey160776(),
												regT02.getCotizanteExoneradoLey160776().getNombreCampo()});
							}
						}catch (ApplicationException exc) {
							helper.manejarExcepcionesSemanticas(exc, regT02, regT02.getNumeroLineaArchivo());
						}
					}
				}
			}

			// The final outcome depends only on whether the helper recorded any error along the
			// way.
			if (!helper.huboErrores()) {
				this.finalizarProcesoValidacionExitoso(archivoEnProcesoDTO);
			} else {
				this.finalizarProcesoValidacionFallido(archivoEnProcesoDTO);
			}
		} catch (Throwable th) {
			// Any Throwable, runtime errors included, ends here. Temporary contributor rows are
			// deleted only when the header already has a planilla id.
			logger.error("Error ",th);
			logger.error("Ocurrio un error LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo",th);
			if(this.encabezado != null && this.encabezado.getIdSoiPlanilla() != null) {
				try {
					almacenarCotizanteTmp.eliminarTmpCotizantePlanilla(this.encabezado.getIdSoiPlanilla());
				} catch (Throwable t) {
					// A failed deletion is only logged, so the fatal error is still recorded
					// below.
					logger.error("Ocurrio un error eliminando cotizantes LiquidacionPlanillaXArchivoMngr.validarPlanillaXArchivo", t);
				}
			}

			helper.manejarErrorFatal(archivoEnProcesoDTO, th);
		} finally {
			if (parser != null) {
				// The parser is closed before its local copy is deleted, and the xls files are
				// removed on every path.
				parser.close();
				if (archivoPlanilla!=null) {
				    FileUtils.deleteQuietly(new File(archivoPlanilla));
				}
			}
			
			helper.borrarArchivosXls();
		}
	}

	/*
	 * Turns pairs of N-type planilla records (an A record and a C record read from an uploaded file)
	 * into a derived R cotizante. The A and C beans are converted and validated one by one. Errors are
	 * handed to the helper instead of stopping the file. Only when both succeed is R built: its FSP
	 * and UPC values are recomputed from C and A, and it inherits C's basic data and administrators.
	 * If no errors were recorded, A, C and R go to temporary storage and R goes into the shared
	 * totalizer. Fields carry state across pairs: a group counter, cotizante-type flags and
	 * administrator-code maps. The collaborator fields start null and must be assigned before any pair
	 * is processed.
	 */


	/**
	 * Checks the correction code of the current N record against the previous one: it must be A or
	 * C, and the two must alternate. For example, previous "A" and current "A" fails the second
	 * check, and current "X" fails the first. Every failure sets expected value "A o C" on the
	 * correction field and throws 20040. codMNRegAnterior must not be null, since equals is called
	 * on it.
	 */
	private void validarOrdenRegistrosN(PlanillaRegT02 bean02Actual, String codMNRegActual, String codMNRegAnterior)
			throws ApplicationException {

		if (codMNRegActual == null
				|| !(codMNRegActual.equals("A") || codMNRegActual.equals("C"))) {
			bean02Actual.getCorrecciones22().setValorEsperado("A o C");
			throw new ApplicationException(20040,
					new Object[] { bean02Actual.getCorrecciones22(), bean02Actual.getCorrecciones22().getNombreCampo(),
							bean02Actual.getCorrecciones22Type() });
		}

		// After an A only a C may follow.
		if (codMNRegAnterior.equals("A") && !codMNRegActual.equals("C")) {
			bean02Actual.getCorrecciones22().setValorEsperado("A o C");
			throw new ApplicationException(20040,
					new Object[] { bean02Actual.getCorrecciones22(), bean02Actual.getCorrecciones22().getNombreCampo(),
							bean02Actual.getCorrecciones22Type() });
		}

		// After a C only an A may follow.
		if (codMNRegAnterior.equals("C") && !codMNRegActual.equals("A")) {
			bean02Actual.getCorrecciones22().setValorEsperado("A o C");
			throw new ApplicationException(20040,
					new Object[] { bean02Actual.getCorrecciones22(), bean02Actual.getCorrecciones22().getNombreCampo(),
							bean02Actual.getCorrecciones22Type() });
		}
	}

	/*
	 * Valida un conjunto de registros de tipo N (A,C) los cuales son agrupados y
	 * procesados a un registro R.
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaN(PlanillaRegT02 beanA, PlanillaRegT02 beanC,
                                                                  ArchivoEnProcesoDTO archivoDto,boolean isValidarMultiplesReg)
			throws ApplicationException {

		// Delegates with esRegistroCom false, so a zero-total R must be justified by novedades.
		return procesarBeanRegistroT02PlanillaN(beanA, beanC, archivoDto, false,isValidarMultiplesReg);
	}

	/**
	 * Returns null when converting A or C fails, when the pair check fails, or when the CNEC182
	 * basic-data check fails. In those cases the errors were already recorded through the helper.
	 * Some later checks still throw to the caller. With esRegistroCom true, a zero-total R skips
	 * the novedades and period checks.
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaN(PlanillaRegT02 beanA, PlanillaRegT02 beanC,
			ArchivoEnProcesoDTO archivoDto, boolean esRegistroCom,boolean isValidarMultiplesReg) throws ApplicationException {

		PlanillaCotizanteDTO cotizanteA = null;
		PlanillaCotizanteDTO cotizanteC = null;
		PlanillaCotizanteDTO cotizanteR = null;

		BigDecimal totaAportesR = BigDecimal.ZERO;
		boolean huboErroresParciales = false;
		boolean isCotizante57  =false; 

		// Incremented before tagging, so both beans and the resulting R share the new group id.
		indexGrupoPlanillaN++;

		beanA.setIdGrupoCotizanteN(indexGrupoPlanillaN);
		beanC.setIdGrupoCotizanteN(indexGrupoPlanillaN);

		beanA.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());
		beanC.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());

		// A is converted first and marked as the A record. A failure here does not skip C, so
		// errors from both file lines get reported in one pass.
		try {
			beanA.setEsRegistroAPlanillaN(true);
			cotizanteA = procesarBeanRegistroT02PlanillaN(beanA, archivoDto, isValidarMultiplesReg);
		} catch (ApplicationException appExc) {
			helper.manejarExcepcionesSemanticas(appExc, beanA, beanA.getNumeroLineaArchivo());

			huboErroresParciales = true;
		}

		try {
			cotizanteC = procesarBeanRegistroT02PlanillaN(beanC, archivoDto, isValidarMultiplesReg);
		} catch (ApplicationException appExc) {
			helper.manejarExcepcionesSemanticas(appExc, beanC, beanC.getNumeroLineaArchivo());

			huboErroresParciales = true;
		}

		// The pair-level A/C validation runs only when both records converted; its errors are
		// reported against C's line.
		if (!huboErroresParciales) {

			try {
				planillaArcCotizanteValidator.validarRegistrosN(beanA, beanC);

			} catch (ApplicationException appExc) {
				helper.manejarExcepcionesSemanticas(appExc, beanC, beanC.getNumeroLineaArchivo());

				huboErroresParciales = true;
			}
		}

		if (!huboErroresParciales) {

			try {
				LiquidacionCotizanteMngr liqCzteMngr = new LiquidacionCotizanteMngr();
				// A failure here returns null at once, bypassing the later null check.
				liqCzteMngr.validarDatosBasicosCotizanteCNEC182(cotizanteC, cotizanteA, encabezado);
			} catch (ApplicationException appExc) {
				helper.manejarExcepcionesSemanticas(appExc, beanC, beanC.getNumeroLineaArchivo());

				return null;
			}

			// Called outside any try block, so its ApplicationException reaches the caller instead
			// of the helper.
			planillaArcCotizanteValidator.validarRegistrosAMayorC(beanA, beanC);

			// R is built from A, C and the header, flagged like an A record, converted to a DTO,
			// and stamped with this pair's group id.
			PlanillaRegT02 beanR = rg02converter.convertirCotizanteRPlanillaNRegT02ARegT02C(beanA, beanC, encabezado);

			beanR.setEsRegistroAPlanillaN(true);
			beanR.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());

			cotizanteR = rg02converter.convertirPlanillaRegT02(beanR);
			cotizanteR.setIdGrupoCotizantesPlanillaN(indexGrupoPlanillaN);

			// FSP
			recalcularFSPRegR(cotizanteA, cotizanteC, cotizanteR);

			// Se recalcula la UPC del registro R para cotizantes tipo 40.
			if (cotizanteC.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
				// Only type 40 cotizantes get their UPC recomputed for R.
				recalcularUpcRegR(cotizanteA, cotizanteC, cotizanteR);
			}
			// No se genera cotización a Pensión para un cotizante con código de Tipo de
			// Cotizante 30 y código de Subtipo de Cotizante 6.
			boolean noAplicaPension = 
					cotizanteA.getIdSubtipoCotizante()!=null && cotizanteA.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante()) &&
					cotizanteA.getIdTipoCotizante().equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante());
			// For type 30 with subtype 6 (checked on A), the pension value of A is zeroed when A
			// has a pension entry. R was already built above from the beans.
			if(noAplicaPension){
				if(cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)!=null)
					cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).setValorAporteSubsistema(new BigDecimal(0));
			}

			// isCotizante57 is a local starting false on every call, so this fires whenever C's
			// type code is 57. The header is then flagged and passed to the totalizer again.
			if(isCotizante57 ==false && TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getCodTpCotizante().equals(cotizanteC.getDatosBasicosCotizanteVO().getCodTipoCotizante())){
				isCotizante57=true;
				encabezado.setExisteCotizante57(true);
				totalizador.setPlanillaAportanteDTO(encabezado);
			}
			
		}

		// Any error in the A/C stage ends here with null, so no R is stored or totalled.
		if (huboErroresParciales) {
			return null;
		}

		// Los datos básicos del registro R se toman del registro C.
		cotizanteR.setDatosBasicosCotizanteVO(cotizanteC.getDatosBasicosCotizanteVO());

		// Only an error-free R reaches this point. Type 40 records its C bean for later use; the
		// listed other types mark that a type 40 partner may be valid.
		if (cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
			existeCzteTp40 = true;
			ultimoBeanRegTp40 = beanC;
		} else if (cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante()
						.equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(
						TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP
								.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante()
						.equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante())) {
			existeCzteValidaTp40 = true;
		}

		// Copia los datos de la administradora del registro C al registro R.
		AporteSubsistemaVO aporteR = null;
		// Copies each of C's administrators (id, code, name) onto R's entry for the same
		// subsystem. R must already hold an entry for every subsystem C has.
		for (AporteSubsistemaVO aporte : cotizanteC.getAportes()) {
			aporteR = cotizanteR.getAporteSubsistemaForTipo(aporte.getTipoSubSistemasType());
			aporteR.setIdAdministradora(aporte.getIdAdministradora());
			aporteR.setCodigoAdministradora(aporte.getCodigoAdministradora());
			aporteR.setNombreAdministradora(aporte.getNombreAdministradora());
		}

		// Para el cotizante tipo 40 se usa el total de aportes propio de ese tipo.
		if (cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
			// Type 40 uses its own total; any other type uses the general total per cotizante.
			totaAportesR = cotizanteR.getTotalAportesXCotizanteTp40();
		} else {
			totaAportesR = cotizanteR.getTotalAportesXCotizante();
		}

		// Si el registro R no tiene aportes se exigen novedades y se validan los periodos.
		if (!esRegistroCom && totaAportesR.compareTo(BigDecimal.ZERO) == 0) {
			// An R with a zero total must be backed by novedades on A and C. Otherwise 20152 is
			// thrown straight to the caller, and the periods are validated only in this case.
			if (!NSOIRNCotizante.validarNovedades(cotizanteA, cotizanteC)) {
				throw new ApplicationException(20152);
			}

			validarPeriodosCotizanteNEC254(cotizanteC);
		}

		// Runs for every R that got this far, whatever its total or esRegistroCom.
		NSOIRNCotizante.validarNovedadesYDiasHabiles(cotizanteA, cotizanteC, encabezado);

		// Se asocian los registros A y C al registro R.
		cotizanteR.setCotizanteA(cotizanteA);
		// From here on, helper.huboErrores() decides whether anything is stored or totalled. This
		// covers errors recorded earlier for other records too.
		cotizanteR.setCotizanteC(cotizanteC);

		// Si hubo errores el registro R no se almacena ni se agrega al totalizador.
		if (!helper.huboErrores()) {

			// Aportante de secretarías con cotizante de subtipo 6: ajuste de la
			// administradora FSP.
			if ((encabezado.isAportanteNormatividad3006Secretarias()
					|| (encabezado.getNormatividad() != null
						&& encabezado.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6)))
					&& cotizanteR.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null
					&& cotizanteR.getDatosBasicosCotizanteVO().getIdSubtipoCotizante()
							.compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante()) == 0) {
				// Secretarías rule for subtype 6. If R has a positive solidaridad value, the
				// pension entries of A, C and R are all coded FSP001, as are R's solidaridad and
				// subsistencia. Otherwise the FSP fields are cleared and C's pension may be
				// dropped.
				AporteSubsistemaVO aporteCotR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
				if (aporteCotR != null && aporteCotR.getValorAporteSubsistema() != null
						&& aporteCotR.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
					// Si se detectan aportes a solidaridad se asigna la administradora FSP001.
					AporteSubsistemaVO aportePensionA = cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					// A missing pension entry is created carrying only the FSP001 code, then set
					// back onto the cotizante.
					if(aportePensionA != null){
						aportePensionA.setCodigoAdministradora("FSP001");
					}else{
						aportePensionA = new AporteSubsistemaVO();
						aportePensionA.setCodigoAdministradora("FSP001");
					}
					cotizanteA.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePensionA);
					
					AporteSubsistemaVO aportePensionC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(aportePensionC != null){
						aportePensionC.setCodigoAdministradora("FSP001");
					}else{
						aportePensionC = new AporteSubsistemaVO();
						aportePensionC.setCodigoAdministradora("FSP001");
					}
					cotizanteC.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePensionC);
					
					AporteSubsistemaVO aportePensionR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(aportePensionR != null){
						aportePensionR.setCodigoAdministradora("FSP001");
					}else{
						aportePensionR = new AporteSubsistemaVO();
						aportePensionR.setCodigoAdministradora("FSP001");
					}
					cotizanteR.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePensionR);
					
					// Solidaridad was checked non-null above; subsistencia is assumed present on
					// R.
					cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).setCodigoAdministradora("FSP001");
					cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).setCodigoAdministradora("FSP001");
				} else {
					// The validators return the DTOs to use afterwards, so A, C and R are
					// reassigned. Later storage and totalling work on the returned objects.
					SubSistemaArcFSPSolidaridadValidator subSistemaArcFSPSolidaridadValidator = new SubSistemaArcFSPSolidaridadValidator(
							datasourceValidacion);
					cotizanteA = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteA);
					cotizanteC = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteC);
					cotizanteR = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteR);
	
					SubSistemaArcFSPSubsistenciaValidator subSistemaArcFSPSubsistenciaValidator = new SubSistemaArcFSPSubsistenciaValidator(
							datasourceValidacion);
					cotizanteA = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteA);
					cotizanteC = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteC);
					cotizanteR = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteR);
					
					// Se elimina el aporte a pensión del registro C si no fue aportado o
					// viene con la administradora FSP001.
					AporteSubsistemaVO aportePensionC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					// The administrator code is read only when pension was contributed, because of
					// the short-circuit. C's pension is removed if it was not contributed or is
					// already FSP001.
					if(aportePensionC != null && (!aportePensionC.isSubsistemaAportadoSS() || aportePensionC.getCodigoAdministradora().equals("FSP001"))) {
						CotizanteValidator.eliminarAporte(cotizanteC, aportePensionC.getTipoSubSistemasType());
					}
				}
			}

			// Applied to every stored R, whether or not the secretarías branch ran.
			NSOIRNCotizante.eliminarAportesRegANoAplican(cotizanteR, encabezado);

			// En revalidación no se almacenan los cotizantes temporales.
			if (!archivoDto.isEnProcesoDeReValidacion()) {
				// During revalidation nothing is written to temporary storage, but R is still
				// totalled below. Otherwise R is marked for the output file, and three temporary
				// entries are written: A under A's line, and both C and R under C's line and
				// sequence type.
				NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(cotizanteR, true);

				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(), beanA.getNumeroLineaArchivo(), cotizanteA,
						beanA.getSecuencia2Type(), archivoDto);

				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(), beanC.getNumeroLineaArchivo(), cotizanteC,
						beanC.getSecuencia2Type(), archivoDto);

				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(), beanC.getNumeroLineaArchivo(), cotizanteR,
						beanC.getSecuencia2Type(), archivoDto);
			}

			// Se agregan los aportes del registro R al totalizador.
			totalizador.agregarCotizanteAlTotal(cotizanteR, false);

			// The administrator maps only receive pairs that passed without errors.
			if (cotizanteR.getCodigoAdmSalud() != null) {
				admSaludReg2Map.put(cotizanteR.getCodigoAdmSalud(), beanC);
			}

			if (cotizanteR.getCodigoAdmARP() != null) {
				admRiesgoReg2Map.put(cotizanteR.getCodigoAdmARP(), beanC);
			}
		}

		// valida si el registro R contiene el tipoCotizante 57
		boolean isAplicaValidacion = TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante()
				.equals(cotizanteR.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && (isContieneCzte57 == false);
		
		// The flag only ever goes from false to true here. It is checked against R's basic data,
		// which came from C.
		if (isAplicaValidacion) {
			isContieneCzte57 = true;
		}
				
		// valida si el archivo contiene al menos un registro R con tipoCotizante diferente a 57 
				boolean isAplicaValidacionDiferenteCzte = !TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante()
						.equals(cotizanteR.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && (isNoContieneCzte57 == false);		
				
		// Set by the first R whose type differs from 57.
		if (isAplicaValidacionDiferenteCzte) {
			isNoContieneCzte57 = true;
		}

		// R is returned even when the helper held errors, in which case it was neither stored nor
		// totalled.
		return cotizanteR;
	}

	/**
	 * For solidaridad and then subsistencia, reads the C and A values (null when that subsystem is
	 * absent) and passes them, C first, to calcularDiferencia. The result is written into R's
	 * entry, which is then set back on R. R must already hold both entries, since its entry is
	 * never null-checked.
	 */
	private void recalcularFSPRegR(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC,
			PlanillaCotizanteDTO cotizanteR) {

		// <editor-fold defaultstate="collapsed" desc="Subsistema FSP Solidaridad">
		AporteSubsistemaVO aporteR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
		AporteSubsistemaVO aporteC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
		AporteSubsistemaVO aporteA = cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

		// A missing subsystem on C or A is passed as null, not zero, so calcularDiferencia
		// receives the absence itself.
		BigDecimal cotizacionC = (aporteC != null) ? aporteC.getValorAporteSubsistema() : null;
		BigDecimal cotizacionA = (aporteA != null) ? aporteA.getValorAporteSubsistema() : null;

		BigDecimal cotizacionR = calcularDiferencia(cotizacionC, cotizacionA);
		aporteR.setValorAporteSubsistema(cotizacionR);
		cotizanteR.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteR);
		//</editor-fold>

		// <editor-fold defaultstate="collapsed" desc="Subsistema FSP Subsistencia">
		aporteR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
		aporteC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
		aporteA = cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

		cotizacionC = (aporteC != null) ? aporteC.getValorAporteSubsistema() : null;
		cotizacionA = (aporteA != null) ? aporteA.getValorAporteSubsistema() : null;

		cotizacionR = calcularDiferencia(cotizacionC, cotizacionA);
		aporteR.setValorAporteSubsistema(cotizacionR);
		cotizanteR.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteR);
		//</editor-fold>
	}

	/*
	 * Holds validations and recalculations for the cotizantes of a planilla, most of which read the
	 * shared encabezado field. That field starts as null, so it must be assigned before any method
	 * that reads it runs, or they fail with a NullPointerException. One check limits certain novelties
	 * to the health period's month up to its last business day. Another sets a register R's UPC value
	 * as C minus A. A third requires a positive aporte among tipo 30 subtipo 06 cotizantes. Two
	 * further helpers run a report stored procedure and read its temporary results, and load the ley
	 * 1429 cotizante list, through the connection from CommonMngr.
	 */


  /********************************************/
  /*			METODOS PRIVADOS			   */
  /********************************************/

  /**
   * Devuelve la diferencia entre c y a. Si a o c son null se considera cero (BigDecimal.ZERO) para hacer el calculo,
   * si los dos es null el resultado es null.
   *
   * @param c
   * @param a
   * @return
   */
  private static BigDecimal calcularDiferencia(BigDecimal c, BigDecimal a) {
    BigDecimal resultado = null;
    // A missing side counts as zero, so c=null and a=5 gives -5, and c=8 with a=null gives 8; null
    // comes back only when both are missing.
    if (c != null || a != null) {
      resultado = (c == null ? BigDecimal.ZERO : c)
          .subtract(a == null ? BigDecimal.ZERO : a);
    }
    return resultado;
  }

  /**
   * Si el cotizante reporta alguna de las novedades evaluadas, solo se permite dentro del mes del periodo
   * de salud y hasta su ultimo dia habil.
   *
   * @param cotizanteC
   * @throws ApplicationException
   */
  private void validarPeriodosCotizanteNEC254(PlanillaCotizanteDTO cotizanteC)
      throws ApplicationException {
    // The limit is the last business day of the health liquidation period's month, as computed by
    // DiasHabilesBiz.
    Calendar periodoSalud = encabezado.getPeriodoLiquidacionSalud().getPeriodoCalendar();
    Calendar ultimoDiaHabilSalud = DiasHabilesBiz.ultimoDiaHabilMes(periodoSalud);

    // The time fields are cleared so that fechaActual is the start of today, and that instant is
    // what after() compares below.
    Calendar fechaActual = Calendar.getInstance();
    fechaActual.set(Calendar.HOUR_OF_DAY,0);
    fechaActual.set(Calendar.MINUTE,0);
    fechaActual.set(Calendar.SECOND,0);
    fechaActual.set(Calendar.MILLISECOND,0);

    // Each flag is true when getNovedadForTipo finds that novelty on the cotizante, that is, when
    // it returns a non-null value.
    boolean existeNovVSP = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null;
    boolean existeNovVST = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null;
    boolean existeNovIGE = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null;
    boolean existeNovLMA = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null;
    boolean existeNovVAC = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null;
    boolean existeNovLR = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null;
    boolean existeNovSLN = cotizanteC.getNovedadForTipo(
        NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null;
    boolean existeNovCOM = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null;
    boolean existeIRL = cotizanteC.getNovedadForTipo(
        NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null;

    // Any single one of these nine novelties triggers the period check; a cotizante with none of
    // them always passes.
    if(existeNovVSP || existeNovVST || existeNovIGE || existeNovLMA || existeNovVAC ||
        existeNovLR || existeNovSLN || existeNovCOM || existeIRL) {
        // A different year or month fails, and so does the right month once today is past its last
        // business day; for example, a health period in one month checked early in the following
        // month throws 20227.
        if(periodoSalud.get(Calendar.YEAR) != fechaActual.get(Calendar.YEAR)
                || periodoSalud.get(Calendar.MONTH) != fechaActual.get(Calendar.MONTH)
                || fechaActual.after(ultimoDiaHabilSalud)) {

          throw new ApplicationException(20227);
        }
    }
  }

  /**
   * Sets the health UPC of register R to C minus A, with a missing aporte or UPC counted as zero.
   * For example, C=100 and A=30 give R=70, while C=20 and A=50 give -30, which throws 13066 with
   * the subsystem name, 20 and 50. aporteR must exist, and R is assigned before the check, so it
   * keeps the negative value even when the error is thrown.
   */
  private void recalcularUpcRegR(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC,
      PlanillaCotizanteDTO cotizanteR)
      throws ApplicationException {

    //Obtener aportes
    AporteSubsistemaVO aporteR = cotizanteR
        .getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
    AporteSubsistemaVO aporteC = cotizanteC
        .getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
    AporteSubsistemaVO aporteA = cotizanteA
        .getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);

    //Valor upc
    BigDecimal valorUpcRegC = aporteC != null ? aporteC.getValorUPC() : null;
    BigDecimal valorUpcRegA = aporteA != null ? aporteA.getValorUPC() : null;
    BigDecimal valorUpcRegR = calcularDiferencia(valorUpcRegC, valorUpcRegA);
    aporteR.setValorUPC(valorUpcRegR);

    // A null result means neither C nor A had a UPC value, and that case passes without error.
    if(valorUpcRegR != null && valorUpcRegR.compareTo(BigDecimal.ZERO) < 0) {
      throw new ApplicationException(13066,
          new Object[] {TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(), nullAZero(valorUpcRegC),
              nullAZero(valorUpcRegA)});
    }

  }

  /**
   * Used only to fill the error message, so that missing values show as zero instead of null.
   */
  private static BigDecimal nullAZero(BigDecimal valor) {
    BigDecimal resultado = BigDecimal.ZERO;
    if (valor != null) {
      resultado = valor;
    }
    return resultado;
  }

  /**
   * The order matters: the stored procedure runs first and the temporary cotizante table is
   * queried afterwards on the same connection, and the raw collection it returns is handed back
   * unchecked.
   */
  private Collection<PlanillaCotizanteTmpReporteDTO> ejecutarProcedimientoPlanillaPrevia(
      PlanillaReporteDTO planillaReporteDTO) throws ApplicationException {

    OracleAlmacenadoReportePlanillaSTP almacenadoReportePlanillaSTP = new OracleAlmacenadoReportePlanillaSTP(
        super.getConnection());
    almacenadoReportePlanillaSTP.ejecutarProcedimiento(planillaReporteDTO);

    OracleTmpCotizantePlanillaReporteROE tmpCotizantePlanillaReporteROE = new OracleTmpCotizantePlanillaReporteROE(
        super.getConnection());
    Collection colReporteTmpDTO = tmpCotizantePlanillaReporteROE
        .consultarCzteReporte();
    return colReporteTmpDTO;
  }

  /**
   * Validación de Aportes > 0 Cotizantes tipo 30 subtipo 06.
   *
   * @param grupoCotizantes
   * @param archivoDto
   * @param isPnllaN
   * @throws ApplicationException
   */
  private void validarAportesMulplesRegistrosCzte30Sub06(GrupoCotizantesDTO grupoCotizantes, ArchivoEnProcesoDTO archivoDto, boolean isPnllaN)
          throws ApplicationException {

    PlanillaCotizanteDTO czte = null;
    boolean aporteHallado = false;
    boolean isCzteTipo30Subtipo06 = false;
    // Each normatividad flag is true only when the map exists, holds the key and its value is
    // Boolean true.
    boolean isCheckAportanteSecretaria = encabezado.getNormatividad() != null
            && encabezado.getNormatividad().containsKey( NormatividadType.SECRETARIA_SUBTIPO6 )
            && encabezado.getNormatividad().get( NormatividadType.SECRETARIA_SUBTIPO6 );

    boolean isAportanteNormatividad3006Secretarias = encabezado.getNormatividad() != null
            && encabezado.getNormatividad().containsKey( NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS )
            && encabezado.getNormatividad().get( NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS );

    // Because && binds tighter than ||, planillas E, A and M always qualify, while N qualifies
    // only when its associated planilla is E or A.
    boolean aplicaPlanilla = TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
        || TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
        || TipoPlanillaType.M_MORA.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
        || TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
            && ( TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanillaAsociada() )
                || TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanillaAsociada() ) );

    boolean isAplicaNovedades = false;

    // The header is marked as being evaluated for multiple cotizante registers before any
    // cotizante is examined.
    encabezado.setEvaluacionArchivoCztesMultiples( true );

    for( PlanillaCotizanteDTO cotizanteDTO : grupoCotizantes.getCotizantes() ) {

      // In N planillas the corrected register C is what gets checked, not the wrapper cotizante.
      if( !isPnllaN ) {
        czte = cotizanteDTO;
      } else {
        czte = cotizanteDTO.getCotizanteC();
      }

      if( czte.isCotizanteTipo30Subtipo06() ) {
        isCzteTipo30Subtipo06 = true;

        // This is reassigned for every tipo 30 subtipo 06 cotizante, so after the loop it reflects
        // only the last one found.
        isAplicaNovedades = czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad ) != null
                || czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad ) != null
                || czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.VACVacaciones ) != null
                || czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA ) != null
                || czte.getNovedadForTipo(
                NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional ) != null;

        // Once one positive aporte is found, NSOIRNCotizante is no longer called for later
        // cotizantes.
        if( !aporteHallado ) {
          aporteHallado = NSOIRNCotizante.validarHayAporteMayorACero( czte, encabezado );
        }
      }
    }

    // Groups with no tipo 30 subtipo 06 cotizante always pass. Otherwise, the lack of a positive
    // aporte throws 13015 unless the novelty, both secretaria normatividad flags and the planilla
    // type all allow the exemption.
    if( !aporteHallado && isCzteTipo30Subtipo06) {
      if( isAplicaNovedades && isAportanteNormatividad3006Secretarias && isCheckAportanteSecretaria && aplicaPlanilla ) {
        // No lanza la exepcion
      } else {
        throw new ApplicationException( 13015 );
      }
    }
  }

  /**
   * Carga en el cotizante la lista de cotizantes ley 1429 consultada.
   * @param planillaCotizanteDTO
   */
  private void cotizantesLey1429(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException{
    // The list is set on the cotizante only when the query returns a non-empty collection, so for
    // null or empty results the cotizante keeps whatever list it already held.
    OracleTpCotizanteROE oracleTpCotizanteROE = new OracleTpCotizanteROE(super.getConnection());
    Collection<Integer> cotizantes = null;
    cotizantes = oracleTpCotizanteROE.consultarCotizantesLey1429();
    if(cotizantes != null && !cotizantes.isEmpty() && cotizantes.size() > 0) {
      planillaCotizanteDTO.setCotizantesLey1429(cotizantes);
    }
  }
}
