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

	private static int MAX_ERRORES_ARCHIVO = 3000;
	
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
	private Map<String,PlanillaRegT02> admRiesgoReg2Set = new HashMap<String,PlanillaRegT02>();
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
    
}
