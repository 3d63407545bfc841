/*
 * Holds the header of one aportante's planilla as a single mutable, serializable record that
 * carries identifiers, the associated planilla, the aportante data, the periods, totals, UGPP data
 * and a long set of condition flags. Every member only stores or returns a field, with no
 * validation and no derived values, so the record holds exactly what the last setters left. It
 * nests an InformacionPlanillaDTO for the corrected M or N planilla and an
 * InformacionAportantePlanillaDTO, and keeps a map of normativity switches next to the plain
 * boolean flags.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Map;

/**
 * Encabezado de una planilla de un aportante: tipo, periodos, estado, datos del aportante y las
 * condiciones con las que se valida y liquida.
 */
public class PlanillaAportanteDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idSoiPlanilla;
	/**
	 * The planilla type is kept twice, as idSoiTpPlanilla and codigoSoiTpPlanilla; the setters are
	 * separate, so both must be set to keep them consistent.
	 */
	private Integer idSoiTpPlanilla;
	private String codigoSoiTpPlanilla;
	/**
	 * The associated planilla has its own type id, code and payment date
	 * (fechaPagoPlanillaAsociada), independent of fechaPagoPlanillaBase; each stays null until its
	 * setter runs.
	 */
	private Integer idSoiTpPlanillaAsociada;
	private String codigoSoiTpPlanillaAsociada;
	/**
	 * estadoPlanilla is an enum reference and is null until set; a switch on it throws
	 * NullPointerException while it is null.
	 */
	private EstadoPlanillaType estadoPlanilla;
	private Integer idSoiFormaPresentacion;
	private Integer formaElaboracionPlanilla;
	private Calendar fechaPagoPlanillaBase;
	/**
	 * indicadorUGPP is an Integer, not a boolean, so null, 0 and other values are all possible;
	 * unboxing a null value throws NullPointerException.
	 */
	private Integer indicadorUGPP;
	private InformacionAportantePlanillaDTO informacionAportantePlanillaDTO;
	/**
	 * Looking up a NormatividadType missing from the map returns null, and if
	 * (getNormatividad().get(t)) then throws NullPointerException, while
	 * Boolean.TRUE.equals(getNormatividad().get(t)) treats a missing entry as false; the map
	 * itself is null until setNormatividad is called.
	 */
	private Map<NormatividadType, Boolean> normatividad;
	private Integer numeroAnosExistenciaEmpresa;
	private PeriodoType periodoLiquidacionSalud;
	private PeriodoType periodoLiquidacionNoSalud;
	private String nombreArchivoPlano;
	/**
	 * The two totals are Long while numeroTotalEmpleadosPaso1PorArchivo is Integer; Long.equals
	 * given an Integer is always false, so compare longValue() results instead.
	 */
	private Long numeroTotalCotizantes;
	private Long numeroTotalEmpleados;
	private Integer numeroTotalEmpleadosPaso1PorArchivo;
	/**
	 * The UGPP act number, liquidation date, entity name and penalty value are four separate
	 * fields, and nothing here ties them to indicadorUGPP.
	 */
	private String numeroActoUGPP;
	private Calendar fechaliqUGPP;
	private String nomEntidadLiqUGPP;
	/**
	 * valorSancionUGPP and valorPagado are BigDecimal amounts; equals also compares scale, so 100
	 * and 100.00 differ unless compareTo is used.
	 */
	private BigDecimal valorSancionUGPP;
	private Integer idSucursal;
	private String nombreSucursal;
	private String codSoiFormaPresentacion;
	private String nombreSoiFormaPresentacion;
	/**
	 * Every Calendar getter in this class returns the stored instance, so calling add or set on
	 * the result changes this header's date.
	 */
	private Calendar fechaPagoPlanillaAsociada;
	/**
	 * This nested object is held by reference; changing it through
	 * getInformacionPlanillaMNCorregida() changes what this header carries, and serializing the
	 * header writes it as well.
	 */
	private InformacionPlanillaDTO informacionPlanillaMNCorregida;
	private BigDecimal valorPagado;
	/**
	 * planillaPublicaPreguntarSiEsRetroactivo is the only Boolean wrapper among the flags, so it
	 * has three states: null when never set, then true or false.
	 */
	private Boolean planillaPublicaPreguntarSiEsRetroactivo;
	/**
	 * The remaining flags are primitive booleans that read false until set, so an unset flag looks
	 * the same as one set to false.
	 */
	private boolean aplicaValidacionPlanillaPrevia;
	private boolean aplicaPeriodoMenorIgualDic2002;
	private boolean aportanteLey1607;
	private boolean aportanteLey1429;
	private boolean aportanteNormatividad3006Secretarias;
	private boolean apteSeccionalFiscalia;
	private boolean certificaCalculoInteresesMora;
	private boolean evaluacionArchivoCztesMultiples;
	private boolean existeApteNsoiPlanillaU;
	private boolean existeCotizante57;
	private boolean planillaJReferida;
	private boolean planillaTipoF;
	private boolean repCztesMultiples;
	private boolean tipoPlanillaAplicaLey1607;
	private boolean usuarioAceptaDescuentoPymes;
	private boolean usuarioAceptaRetroactivoPlanillaPublica;
	private boolean validacionUGPPOpcional;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdSoiPlanilla(){
		return idSoiPlanilla;
	}

	public Integer getIdSoiTpPlanilla(){
		return idSoiTpPlanilla;
	}

	public String getCodigoSoiTpPlanilla(){
		return codigoSoiTpPlanilla;
	}

	public Integer getIdSoiTpPlanillaAsociada(){
		return idSoiTpPlanillaAsociada;
	}

	public String getCodigoSoiTpPlanillaAsociada(){
		return codigoSoiTpPlanillaAsociada;
	}

	public EstadoPlanillaType getEstadoPlanilla(){
		return estadoPlanilla;
	}

	public Integer getIdSoiFormaPresentacion(){
		return idSoiFormaPresentacion;
	}

	public Integer getFormaElaboracionPlanilla(){
		return formaElaboracionPlanilla;
	}

	public Calendar getFechaPagoPlanillaBase(){
		return fechaPagoPlanillaBase;
	}

	public Integer getIndicadorUGPP(){
		return indicadorUGPP;
	}

	public InformacionAportantePlanillaDTO getInformacionAportantePlanillaDTO(){
		return informacionAportantePlanillaDTO;
	}

	public Map<NormatividadType, Boolean> getNormatividad(){
		return normatividad;
	}

	public Integer getNumeroAnosExistenciaEmpresa(){
		return numeroAnosExistenciaEmpresa;
	}

	public PeriodoType getPeriodoLiquidacionSalud(){
		return periodoLiquidacionSalud;
	}

	public PeriodoType getPeriodoLiquidacionNoSalud(){
		return periodoLiquidacionNoSalud;
	}

	public String getNombreArchivoPlano(){
		return nombreArchivoPlano;
	}

	public Long getNumeroTotalCotizantes(){
		return numeroTotalCotizantes;
	}

	public Long getNumeroTotalEmpleados(){
		return numeroTotalEmpleados;
	}

	public Integer getNumeroTotalEmpleadosPaso1PorArchivo(){
		return numeroTotalEmpleadosPaso1PorArchivo;
	}

	public String getNumeroActoUGPP(){
		return numeroActoUGPP;
	}

	public Calendar getFechaliqUGPP(){
		return fechaliqUGPP;
	}

	public String getNomEntidadLiqUGPP(){
		return nomEntidadLiqUGPP;
	}

	public BigDecimal getValorSancionUGPP(){
		return valorSancionUGPP;
	}

	public Integer getIdSucursal(){
		return idSucursal;
	}

	public String getNombreSucursal(){
		return nombreSucursal;
	}

	public String getCodSoiFormaPresentacion(){
		return codSoiFormaPresentacion;
	}

	public String getNombreSoiFormaPresentacion(){
		return nombreSoiFormaPresentacion;
	}

	public Calendar getFechaPagoPlanillaAsociada(){
		return fechaPagoPlanillaAsociada;
	}

	public InformacionPlanillaDTO getInformacionPlanillaMNCorregida(){
		return informacionPlanillaMNCorregida;
	}

	public BigDecimal getValorPagado(){
		return valorPagado;
	}

	/**
	 * Returns the Boolean as is; if (getPlanillaPublicaPreguntarSiEsRetroactivo()) throws
	 * NullPointerException while it is still null.
	 */
	public Boolean getPlanillaPublicaPreguntarSiEsRetroactivo(){
		return planillaPublicaPreguntarSiEsRetroactivo;
	}

	public boolean isAplicaValidacionPlanillaPrevia(){
		return aplicaValidacionPlanillaPrevia;
	}

	public boolean isAplicaPeriodoMenorIgualDic2002(){
		return aplicaPeriodoMenorIgualDic2002;
	}

	public boolean isAportanteLey1607(){
		return aportanteLey1607;
	}

	public boolean isAportanteLey1429(){
		return aportanteLey1429;
	}

	public boolean isAportanteNormatividad3006Secretarias(){
		return aportanteNormatividad3006Secretarias;
	}

	public boolean isApteSeccionalFiscalia(){
		return apteSeccionalFiscalia;
	}

	public boolean isCertificaCalculoInteresesMora(){
		return certificaCalculoInteresesMora;
	}

	public boolean isEvaluacionArchivoCztesMultiples(){
		return evaluacionArchivoCztesMultiples;
	}

	public boolean isExisteApteNsoiPlanillaU(){
		return existeApteNsoiPlanillaU;
	}

	public boolean isExisteCotizante57(){
		return existeCotizante57;
	}

	public boolean isPlanillaJReferida(){
		return planillaJReferida;
	}

	public boolean isPlanillaTipoF(){
		return planillaTipoF;
	}

	public boolean isRepCztesMultiples(){
		return repCztesMultiples;
	}

	public boolean isTipoPlanillaAplicaLey1607(){
		return tipoPlanillaAplicaLey1607;
	}

	public boolean isUsuarioAceptaDescuentoPymes(){
		return usuarioAceptaDescuentoPymes;
	}

	public boolean isUsuarioAceptaRetroactivoPlanillaPublica(){
		return usuarioAceptaRetroactivoPlanillaPublica;
	}

	public boolean isValidacionUGPPOpcional(){
		return validacionUGPPOpcional;
	}

	public void setIdSoiPlanilla(Long val){
		idSoiPlanilla = val;
	}

	public void setIdSoiTpPlanilla(Integer val){
		idSoiTpPlanilla = val;
	}

	public void setCodigoSoiTpPlanilla(String val){
		codigoSoiTpPlanilla = val;
	}

	public void setIdSoiTpPlanillaAsociada(Integer val){
		idSoiTpPlanillaAsociada = val;
	}

	public void setCodigoSoiTpPlanillaAsociada(String val){
		codigoSoiTpPlanillaAsociada = val;
	}

	public void setEstadoPlanilla(EstadoPlanillaType val){
		estadoPlanilla = val;
	}

	public void setIdSoiFormaPresentacion(Integer val){
		idSoiFormaPresentacion = val;
	}

	public void setFormaElaboracionPlanilla(Integer val){
		formaElaboracionPlanilla = val;
	}

	public void setFechaPagoPlanillaBase(Calendar val){
		fechaPagoPlanillaBase = val;
	}

	public void setIndicadorUGPP(Integer val){
		indicadorUGPP = val;
	}

	/**
	 * Keeps the very instance passed in, so later changes the caller makes to that object show up
	 * in this header.
	 */
	public void setInformacionAportantePlanillaDTO(InformacionAportantePlanillaDTO val){
		informacionAportantePlanillaDTO = val;
	}

	/**
	 * Stores the map passed in without copying, so later puts or removes by the caller show up
	 * here.
	 */
	public void setNormatividad(Map<NormatividadType, Boolean> val){
		normatividad = val;
	}

	public void setNumeroAnosExistenciaEmpresa(Integer val){
		numeroAnosExistenciaEmpresa = val;
	}

	public void setPeriodoLiquidacionSalud(PeriodoType val){
		periodoLiquidacionSalud = val;
	}

	public void setPeriodoLiquidacionNoSalud(PeriodoType val){
		periodoLiquidacionNoSalud = val;
	}

	public void setNombreArchivoPlano(String val){
		nombreArchivoPlano = val;
	}

	public void setNumeroTotalCotizantes(Long val){
		numeroTotalCotizantes = val;
	}

	public void setNumeroTotalEmpleados(Long val){
		numeroTotalEmpleados = val;
	}

	/**
	 * The value is an Integer; assigning it to one of the Long totals needs longValue(), since
	 * Java does not widen boxed types.
	 */
	public void setNumeroTotalEmpleadosPaso1PorArchivo(Integer val){
		numeroTotalEmpleadosPaso1PorArchivo = val;
	}

	public void setNumeroActoUGPP(String val){
		numeroActoUGPP = val;
	}

	public void setFechaliqUGPP(Calendar val){
		fechaliqUGPP = val;
	}

	public void setNomEntidadLiqUGPP(String val){
		nomEntidadLiqUGPP = val;
	}

	public void setValorSancionUGPP(BigDecimal val){
		valorSancionUGPP = val;
	}

	public void setIdSucursal(Integer val){
		idSucursal = val;
	}

	public void setNombreSucursal(String val){
		nombreSucursal = val;
	}

	public void setCodSoiFormaPresentacion(String val){
		codSoiFormaPresentacion = val;
	}

	public void setNombreSoiFormaPresentacion(String val){
		nombreSoiFormaPresentacion = val;
	}

	public void setFechaPagoPlanillaAsociada(Calendar val){
		fechaPagoPlanillaAsociada = val;
	}

	public void setInformacionPlanillaMNCorregida(InformacionPlanillaDTO val){
		informacionPlanillaMNCorregida = val;
	}

	public void setValorPagado(BigDecimal val){
		valorPagado = val;
	}

	public void setPlanillaPublicaPreguntarSiEsRetroactivo(Boolean val){
		planillaPublicaPreguntarSiEsRetroactivo = val;
	}

	public void setAplicaValidacionPlanillaPrevia(boolean val){
		aplicaValidacionPlanillaPrevia = val;
	}

	public void setAplicaPeriodoMenorIgualDic2002(boolean val){
		aplicaPeriodoMenorIgualDic2002 = val;
	}

	public void setAportanteLey1607(boolean val){
		aportanteLey1607 = val;
	}

	public void setAportanteLey1429(boolean val){
		aportanteLey1429 = val;
	}

	public void setAportanteNormatividad3006Secretarias(boolean val){
		aportanteNormatividad3006Secretarias = val;
	}

	public void setApteSeccionalFiscalia(boolean val){
		apteSeccionalFiscalia = val;
	}

	public void setCertificaCalculoInteresesMora(boolean val){
		certificaCalculoInteresesMora = val;
	}

	public void setEvaluacionArchivoCztesMultiples(boolean val){
		evaluacionArchivoCztesMultiples = val;
	}

	public void setExisteApteNsoiPlanillaU(boolean val){
		existeApteNsoiPlanillaU = val;
	}

	public void setExisteCotizante57(boolean val){
		existeCotizante57 = val;
	}

	public void setPlanillaJReferida(boolean val){
		planillaJReferida = val;
	}

	public void setPlanillaTipoF(boolean val){
		planillaTipoF = val;
	}

	public void setRepCztesMultiples(boolean val){
		repCztesMultiples = val;
	}

	public void setTipoPlanillaAplicaLey1607(boolean val){
		tipoPlanillaAplicaLey1607 = val;
	}

	public void setUsuarioAceptaDescuentoPymes(boolean val){
		usuarioAceptaDescuentoPymes = val;
	}

	public void setUsuarioAceptaRetroactivoPlanillaPublica(boolean val){
		usuarioAceptaRetroactivoPlanillaPublica = val;
	}

	public void setValidacionUGPPOpcional(boolean val){
		validacionUGPPOpcional = val;
	}
}
