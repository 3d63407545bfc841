/*
 * Wraps one cotizante line of a planilla around three inner structures: the datos basicos object,
 * a map of aportes keyed by subsystem, and an insertion-ordered map of novedades keyed by type.
 * The flat getters hold no copies; each reads through to the matching inner object at call time.
 * Totals walk the aportes map and count a missing value as zero. Getters hand out the live maps
 * and views, while the map setters swap in a new object, so a view taken before a swap keeps
 * showing the old data.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registro de un cotizante en una planilla: sus datos basicos, un aporte por subsistema, sus
 * novedades (una por tipo) y las obligatoriedades que le aplican.
 *
 * Los datos de identificacion, tipo y salario se leen de {@link DatosBasicosCotizanteVO}, y los
 * datos de cada subsistema (administradora, IBC, dias, tarifa, valor) del aporte de ese
 * subsistema, de modo que los getters planos de esta clase y los objetos anidados siempre
 * coinciden. Un getter plano de un subsistema sin aporte devuelve null.
 *
 * Dos registros son iguales cuando son de la misma persona (tipo y numero de identificacion),
 * aunque sean registros distintos de la planilla.
 */
public class PlanillaCotizanteDTO implements Serializable, Cloneable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private DatosBasicosCotizanteVO datosBasicosCotizanteVO = new DatosBasicosCotizanteVO();
	/** Aportes del registro por subsistema; getMapaAportes y getAportesSubsistemas leen este mapa. */
	private Map<TipoSubSistemasType, AporteSubsistemaVO> aportesSubsistemas = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
	/** Novedades del registro, una por tipo, en el orden en que se agregaron. */
	private Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> mapaNovedades = new LinkedHashMap<NovedadesCotizanteEnPlanillaType, NovedadDTO>();
	/**
	 * Stays null until setOpcionesObligatoriedad runs. getObligatoriedadForSubsistema scans it in
	 * iteration order, so when two entries share a subsystem the first one wins.
	 */
	private Collection<ObligatoriedadDTO> opcionesObligatoriedad;
	/** Registros A (anterior) y C (corregido) de los que sale un registro R de planilla N. */
	private PlanillaCotizanteDTO cotizanteA;
	/**
	 * Set and read only through its own accessors. No method of the class derives it from
	 * cotizanteA or from this record's own data.
	 */
	private PlanillaCotizanteDTO cotizanteC;
	/**
	 * Stored as given. No method of this class reads its contents.
	 */
	private Collection<Integer> cotizantesLey1429;
	/**
	 * These primitive ids default to 0, not null, so an id that was never set cannot be told apart
	 * from an id of 0.
	 */
	private long idWebCotizante;
	private int idWebSlnComCotizante;
	private Integer idGrupoCotizantesPlanillaN;
	/**
	 * Both values are stored as set, null included. Only their getters turn a null into a blank.
	 */
	private String colombianoResidenteExterior;
	private String extranjero;
	private String fechaColResidenteExterior;
	private String centroTrabajo;
	/**
	 * Kept apart from the aportes map: no subsystem aporte feeds this IBC, and setting it changes
	 * no aporte.
	 */
	private Long ibcOtrosParafiscales;
	private BigDecimal valorBecaMadreSustituta;
	/**
	 * These reported codes are separate from the aportes. getCodigoAdmPension and
	 * getCodigoAdmSalud read the administradora of the aporte, not these fields, so the two
	 * sources can hold different values.
	 */
	private String codAfpReportada;
	private String codAdministradoraEpsArchivo;
	/**
	 * Names as read from the file, stored apart from the datos basicos. getPrimerNombre and its
	 * siblings read the datos basicos, and no method here copies one set of names into the other.
	 */
	private String primerNombreArchivo;
	private String segundoNombreArchivo;
	private String primerApellidoArchivo;
	private String segundoApellidoArchivo;
	/**
	 * clone shares this result with the copy instead of copying it, just as it does with the A and
	 * C records.
	 */
	private ResultadoValidacionBduaDTO resultadoValidacionBduaDTO;
	/**
	 * The class only stores and returns these flags. clone copies them by value, and none of them
	 * changes what any other getter returns.
	 */
	private boolean cotizanteLey1607;
	private boolean czteDependienteNr415;
	private boolean repCztesMultiples;
	private boolean esCotizanteSln;
	private boolean esCotizanteCom;
	private boolean esCotizanteDiasLab;
	private boolean esPlanillaNReferidaT;
	private boolean existeConfiguracionTpCzte4;
	private boolean liquidacionSoloFsp;
	private boolean modificado;
	private boolean planillaJReferida;
	private boolean sinAportePension;
	private boolean validacionOffline;
	private boolean validarArpEntPub;
	private boolean valorUpcModificado;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public DatosBasicosCotizanteVO getDatosBasicosCotizanteVO(){
		return datosBasicosCotizanteVO;
	}

	public Map<TipoSubSistemasType, AporteSubsistemaVO> getAportesSubsistemas(){
		// Returns the live map itself, or null after setAportesSubsistemas(null). In that case
		// getAportes instead creates an empty map.
		return aportesSubsistemas;
	}

	/** The same live map as {@link #getAportesSubsistemas()}. */
	public Map<TipoSubSistemasType, AporteSubsistemaVO> getMapaAportes(){
		return aportesSubsistemas;
	}

	/** Live map of the novelties by type; removing an entry removes the novelty. */
	public Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> getMapaNovedades(){
		return mapaNovedades;
	}

	public Collection<ObligatoriedadDTO> getOpcionesObligatoriedad(){
		return opcionesObligatoriedad;
	}

	public PlanillaCotizanteDTO getCotizanteA(){
		return cotizanteA;
	}

	public PlanillaCotizanteDTO getCotizanteC(){
		return cotizanteC;
	}

	public Collection<Integer> getCotizantesLey1429(){
		return cotizantesLey1429;
	}

	public long getIdWebCotizante(){
		return idWebCotizante;
	}

	public int getIdWebSlnComCotizante(){
		return idWebSlnComCotizante;
	}

	public Integer getIdGrupoCotizantesPlanillaN(){
		return idGrupoCotizantesPlanillaN;
	}

	/** "X" for a Colombian residing abroad; never null (blank when not reported). */
	public String getColombianoResidenteExterior(){
		return colombianoResidenteExterior == null ? "" : colombianoResidenteExterior;
	}

	/** "X" for a foreigner not obliged to pay pension; never null (blank when not reported). */
	public String getExtranjero(){
		return extranjero == null ? "" : extranjero;
	}

	public String getFechaColResidenteExterior(){
		return fechaColResidenteExterior;
	}

	public String getCentroTrabajo(){
		return centroTrabajo;
	}

	public Long getIbcOtrosParafiscales(){
		return ibcOtrosParafiscales;
	}

	public BigDecimal getValorBecaMadreSustituta(){
		return valorBecaMadreSustituta;
	}

	public String getCodAfpReportada(){
		return codAfpReportada;
	}

	public String getCodAdministradoraEpsArchivo(){
		return codAdministradoraEpsArchivo;
	}

	public String getPrimerNombreArchivo(){
		return primerNombreArchivo;
	}

	public String getSegundoNombreArchivo(){
		return segundoNombreArchivo;
	}

	public String getPrimerApellidoArchivo(){
		return primerApellidoArchivo;
	}

	public String getSegundoApellidoArchivo(){
		return segundoApellidoArchivo;
	}

	public ResultadoValidacionBduaDTO getResultadoValidacionBduaDTO(){
		return resultadoValidacionBduaDTO;
	}

	public boolean isCotizanteLey1607(){
		return cotizanteLey1607;
	}

	public boolean isCzteDependienteNr415(){
		return czteDependienteNr415;
	}

	public boolean isRepCztesMultiples(){
		return repCztesMultiples;
	}

	public boolean isEsCotizanteSln(){
		return esCotizanteSln;
	}

	public boolean isEsCotizanteCom(){
		return esCotizanteCom;
	}

	public boolean isEsCotizanteDiasLab(){
		return esCotizanteDiasLab;
	}

	public boolean isEsPlanillaNReferidaT(){
		return esPlanillaNReferidaT;
	}

	public boolean isExisteConfiguracionTpCzte4(){
		return existeConfiguracionTpCzte4;
	}

	public boolean isLiquidacionSoloFsp(){
		return liquidacionSoloFsp;
	}

	public boolean isModificado(){
		return modificado;
	}

	public boolean isPlanillaJReferida(){
		return planillaJReferida;
	}

	public boolean isSinAportePension(){
		return sinAportePension;
	}

	public boolean isValidacionOffline(){
		return validacionOffline;
	}

	public boolean isValidarArpEntPub(){
		return validarArpEntPub;
	}

	public boolean isValorUpcModificado(){
		return valorUpcModificado;
	}

	public void setDatosBasicosCotizanteVO(DatosBasicosCotizanteVO val){
		// Replaces the object that every identity and salary getter reads, and with it the key
		// that equals and hashCode use. Change it before placing the record in a hash set or map,
		// not while the record is inside one.
		datosBasicosCotizanteVO = val;
	}

	public void setAportesSubsistemas(Map<TipoSubSistemasType, AporteSubsistemaVO> val){
		// Stores the given map itself, so later changes the caller makes to it show through every
		// per-subsystem getter. A view from getAportes taken earlier still points at the old map.
		aportesSubsistemas = val;
	}

	public void setOpcionesObligatoriedad(Collection<ObligatoriedadDTO> val){
		opcionesObligatoriedad = val;
	}

	public void setCotizanteA(PlanillaCotizanteDTO val){
		cotizanteA = val;
	}

	public void setCotizanteC(PlanillaCotizanteDTO val){
		cotizanteC = val;
	}

	public void setCotizantesLey1429(Collection<Integer> val){
		cotizantesLey1429 = val;
	}

	public void setIdWebCotizante(long val){
		idWebCotizante = val;
	}

	public void setIdWebSlnComCotizante(int val){
		idWebSlnComCotizante = val;
	}

	public void setIdGrupoCotizantesPlanillaN(Integer val){
		idGrupoCotizantesPlanillaN = val;
	}

	public void setColombianoResidenteExterior(String val){
		// A null is kept as null here; getColombianoResidenteExterior reads it back as blank.
		colombianoResidenteExterior = val;
	}

	public void setExtranjero(String val){
		extranjero = val;
	}

	public void setFechaColResidenteExterior(String val){
		fechaColResidenteExterior = val;
	}

	public void setCentroTrabajo(String val){
		centroTrabajo = val;
	}

	public void setIbcOtrosParafiscales(Long val){
		ibcOtrosParafiscales = val;
	}

	public void setValorBecaMadreSustituta(BigDecimal val){
		valorBecaMadreSustituta = val;
	}

	public void setCodAfpReportada(String val){
		codAfpReportada = val;
	}

	public void setCodAdministradoraEpsArchivo(String val){
		codAdministradoraEpsArchivo = val;
	}

	public void setPrimerNombreArchivo(String val){
		primerNombreArchivo = val;
	}

	public void setSegundoNombreArchivo(String val){
		segundoNombreArchivo = val;
	}

	public void setPrimerApellidoArchivo(String val){
		primerApellidoArchivo = val;
	}

	public void setSegundoApellidoArchivo(String val){
		segundoApellidoArchivo = val;
	}

	public void setResultadoValidacionBduaDTO(ResultadoValidacionBduaDTO val){
		resultadoValidacionBduaDTO = val;
	}

	public void setCotizanteLey1607(boolean val){
		cotizanteLey1607 = val;
	}

	public void setCzteDependienteNr415(boolean val){
		czteDependienteNr415 = val;
	}

	public void setRepCztesMultiples(boolean val){
		repCztesMultiples = val;
	}

	public void setEsCotizanteSln(boolean val){
		esCotizanteSln = val;
	}

	public void setEsCotizanteCom(boolean val){
		esCotizanteCom = val;
	}

	public void setEsCotizanteDiasLab(boolean val){
		esCotizanteDiasLab = val;
	}

	public void setEsPlanillaNReferidaT(boolean val){
		esPlanillaNReferidaT = val;
	}

	public void setExisteConfiguracionTpCzte4(boolean val){
		existeConfiguracionTpCzte4 = val;
	}

	public void setLiquidacionSoloFsp(boolean val){
		liquidacionSoloFsp = val;
	}

	public void setModificado(boolean val){
		modificado = val;
	}

	public void setPlanillaJReferida(boolean val){
		planillaJReferida = val;
	}

	public void setSinAportePension(boolean val){
		sinAportePension = val;
	}

	public void setValidacionOffline(boolean val){
		validacionOffline = val;
	}

	public void setValidarArpEntPub(boolean val){
		validarArpEntPub = val;
	}

	public void setValorUpcModificado(boolean val){
		valorUpcModificado = val;
	}

	// -----------------------------------------------------------------
	// Aportes, novedades y obligatoriedades
	// -----------------------------------------------------------------

	public AporteSubsistemaVO getAporteSubsistemaForTipo(TipoSubSistemasType tipo){
		// Every per-subsystem getter goes through this single lookup. It returns null both when no
		// aporte was put for the type and when the map itself was set to null.
		return aportesSubsistemas == null ? null : aportesSubsistemas.get(tipo);
	}

	public void setAporteSubsistemaForTipo(TipoSubSistemasType tipo, AporteSubsistemaVO aporte){
		// Creates the map on first use after setAportesSubsistemas(null). A second put for the
		// same type replaces the earlier aporte, so the map holds at most one aporte per
		// subsystem.
		if(aportesSubsistemas == null){
			aportesSubsistemas = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
		}
		aportesSubsistemas.put(tipo, aporte);
	}

	/** Live view of the aportes, one per subsystem. */
	public Collection<AporteSubsistemaVO> getAportes(){
		// Uses the same lazy creation as setAporteSubsistemaForTipo, which lets the totals below
		// loop over the result without a null check.
		if(aportesSubsistemas == null){
			aportesSubsistemas = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
		}
		return aportesSubsistemas.values();
	}

	/** Live view of the novelties; clearing it removes them all. */
	public Collection<NovedadDTO> getNovedades(){
		return mapaNovedades.values();
	}

	/**
	 * Replaces the novelties with the given ones, keyed by their type; when two share a type the
	 * last one is kept. A null collection leaves the cotizante without novelties.
	 */
	public void setNovedades(Collection<NovedadDTO> novedades){
		// A fresh map is filled and then swapped in, so views handed out earlier by getNovedades
		// or getMapaNovedades keep the old novelties. LinkedHashMap keeps the first position of a
		// repeated type but stores the later value. For example, VAC, IGE, VAC leaves two entries:
		// VAC first, holding the second VAC, then IGE.
		Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> mapa = new LinkedHashMap<NovedadesCotizanteEnPlanillaType, NovedadDTO>();
		if(novedades != null){
			for(NovedadDTO novedad : novedades){
				mapa.put(novedad.getTipoNovedad(), novedad);
			}
		}
		mapaNovedades = mapa;
	}

	public NovedadDTO getNovedadForTipo(NovedadesCotizanteEnPlanillaType tipo){
		// mapaNovedades starts as an empty map and setNovedades always assigns a new one, so it is
		// never null and this lookup needs no guard.
		return mapaNovedades.get(tipo);
	}

	/** The obligatoriedad configured for the subsystem, or null when there is none. */
	public ObligatoriedadDTO getObligatoriedadForSubsistema(TipoSubSistemasType tipo){
		// A null list or a null tipo gives null without any scan.
		if(opcionesObligatoriedad == null || tipo == null){
			return null;
		}
		for(ObligatoriedadDTO obligatoriedad : opcionesObligatoriedad){
			// Compares the tipo's subsystem id with each option's id using equals and returns at
			// the first match.
			if(tipo.getIdSubsistema().equals(obligatoriedad.getIdSoiSubsistema())){
				return obligatoriedad;
			}
		}
		return null;
	}

	/** The SLN novelty, or else the COM novelty, of the record; null when it has neither. */
	public NovedadDTO getNovedadSLNCOM(){
		// SLN is checked first, so a record that holds both novelties gets the SLN one.
		NovedadDTO novedad = getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
		if(novedad == null){
			novedad = getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision);
		}
		return novedad;
	}

	public boolean isExisteNovedadSLN(){
		return mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
	}

	public boolean isExisteNovedadCOM(){
		return mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.COMComision);
	}

	/** True when the record has an absence: vacations or paid leave, illness, maternity or work accident. */
	public boolean isContieneNovedadesAusentismo(){
		// Any one of the five types is enough. The order of the checks only decides how soon the
		// method returns.
		return mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.VACVacaciones)
				|| mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA)
				|| mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad)
				|| mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad)
				|| mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional);
	}

	// -----------------------------------------------------------------
	// Datos basicos
	// -----------------------------------------------------------------

	public Integer getIdTipoIdentificacion(){
		// Each identity, type and salary getter reads straight from the datos basicos object and
		// caches nothing on this record. The result therefore follows any change to that object or
		// its fields.
		return datosBasicosCotizanteVO.getIdTipoIdentificacion();
	}

	public String getCodTipoIdentificacion(){
		return datosBasicosCotizanteVO.getCodTipoIdentificacion();
	}

	public String getNombreTipoIdentificacion(){
		return datosBasicosCotizanteVO.getNombreTipoIdentificacion();
	}

	public String getNroIdentificacion(){
		return datosBasicosCotizanteVO.getNroIdentificacion();
	}

	public String getCodTipoIdentificacionPrinc(){
		return datosBasicosCotizanteVO.getCodTipoIdentificacionPrinc();
	}

	public String getNroIdentificacionPrinc(){
		return datosBasicosCotizanteVO.getNroIdentificacionPrinc();
	}

	public String getPrimerNombre(){
		return datosBasicosCotizanteVO.getPrimerNombre();
	}

	public String getSegundoNombre(){
		return datosBasicosCotizanteVO.getSegundoNombre();
	}

	public String getPrimerApellido(){
		return datosBasicosCotizanteVO.getPrimerApellido();
	}

	public String getSegundoApellido(){
		return datosBasicosCotizanteVO.getSegundoApellido();
	}

	public Integer getIdTipoCotizante(){
		return datosBasicosCotizanteVO.getIdTipoCotizante();
	}

	public String getCodTipoCotizante(){
		return datosBasicosCotizanteVO.getCodTipoCotizante();
	}

	public Integer getIdSubtipoCotizante(){
		return datosBasicosCotizanteVO.getIdSubtipoCotizante();
	}

	public String getCodSubtipoCotizante(){
		return datosBasicosCotizanteVO.getCodSubtipoCotizante();
	}

	public Integer getIdSCExtranjeria(){
		return datosBasicosCotizanteVO.getIdSCExtranjeria();
	}

	public String getCodSCExtranjeria(){
		return datosBasicosCotizanteVO.getCodSCExtranjeria();
	}

	public BigDecimal getSalario(){
		return datosBasicosCotizanteVO.getSalario();
	}

	public boolean isSalarioIntegral(){
		return datosBasicosCotizanteVO.isSalarioIntegral();
	}

	public BigDecimal getSalarioEfectivo(){
		// Returns the value as the datos basicos computes it; this class does no salary arithmetic
		// of its own.
		return datosBasicosCotizanteVO.getSalarioEfectivo();
	}

	public BigDecimal getSMMLV(){
		return datosBasicosCotizanteVO.getSMMLV();
	}

	public boolean isCargadoPlanillaAnteriorPagada(){
		// Reads isCargadoPlanillaPagada of the datos basicos under a different name.
		return datosBasicosCotizanteVO.isCargadoPlanillaPagada();
	}

	/** Sets the salary of a planilla J record to the given value (callers pass zero). */
	public void borrarSalarioPlanillaJ(BigDecimal valor){
		// Writes into the datos basicos, so getSalario returns the new value at once. A clone made
		// earlier holds its own datos basicos and keeps the old salary.
		datosBasicosCotizanteVO.setSalario(valor);
	}

	public boolean isCotizanteTipo04(){
		// The constant's id is the receiver of equals, so a record with no tipo gives false
		// instead of throwing, provided the constant carries an id.
		return TipoCotizanteType.TC_4_MADRE_COMUNITARIA.getIdTpCotizante().equals(getIdTipoCotizante());
	}

	public boolean isCotizanteTipo12(){
		return TipoCotizanteType.TC_12_APRENDICES_DEL_SENA_EN_ETAPA_LECTIVA.getIdTpCotizante().equals(getIdTipoCotizante());
	}

	public boolean isCotizanteTipo19(){
		return TipoCotizanteType.TC_19_APRENDICES_DEL_SENA_EN_ETAPA_PRODUCTIVA.getIdTpCotizante().equals(getIdTipoCotizante());
	}

	public boolean isCotizanteTipo23(){
		return TipoCotizanteType.TC_23_ESTUDIANTES.getIdTpCotizante().equals(getIdTipoCotizante());
	}

	public boolean isCotizanteTipo30Subtipo06(){
		// Both the tipo and the subtipo must match. A tipo 30 record with any other subtipo, or
		// with none, gives false.
		return TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante().equals(getIdTipoCotizante())
				&& SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante().equals(getIdSubtipoCotizante());
	}

	public boolean isCotizanteTipo40(){
		return TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante().equals(getIdTipoCotizante());
	}

	public boolean isCotizanteTipo51(){
		return TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.getIdTpCotizante().equals(getIdTipoCotizante());
	}

	public boolean isCotizanteTipo52(){
		return TipoCotizanteType.TC_52_BENEFICIARIO_PROTECCION_AL_CESANTE.getIdTpCotizante().equals(getIdTipoCotizante());
	}

	// -----------------------------------------------------------------
	// Datos de los aportes por subsistema
	// -----------------------------------------------------------------

	public Integer getIdAdmPension(){
		// Each administradora, name, IBC, days, rate and value getter in this section returns
		// null, not zero, when the subsystem has no aporte. Only the totals further down turn null
		// into zero.
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		return aporte == null ? null : aporte.getIdAdministradora();
	}

	public Integer getIdAdmSalud(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		return aporte == null ? null : aporte.getIdAdministradora();
	}

	public Integer getIdAdmARP(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
		return aporte == null ? null : aporte.getIdAdministradora();
	}

	public Integer getIdAdmCCF(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
		return aporte == null ? null : aporte.getIdAdministradora();
	}

	public String getCodigoAdmPension(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_PENSION);
	}

	public String getCodigoAdmSalud(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_SALUD);
	}

	public String getCodigoAdmARP(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_ARP);
	}

	public String getCodigoAdmCCF(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_CCF);
	}

	public String getCodAdmSENA(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_SENA);
	}

	public String getCodAdmICBF(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_ICBF);
	}

	public String getCodAdmESAP(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_ESAP);
	}

	public String getCodAdmMINEDU(){
		return getCodigoAdministradora(TipoSubSistemasType.SUBSISTEMA_MINEDU);
	}

	public String getNombreAdmPension(){
		// Names are offered only for pension and health; the other subsystems expose only ids or
		// codes.
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
		return aporte == null ? null : aporte.getNombreAdministradora();
	}

	public String getNombreAdmSalud(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		return aporte == null ? null : aporte.getNombreAdministradora();
	}

	public BigDecimal getIbcPension(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_PENSION);
	}

	public BigDecimal getIbcSalud(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_SALUD);
	}

	public BigDecimal getIbcRiesgo(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_ARP);
	}

	public BigDecimal getIbcCCF(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_CCF);
	}

	public BigDecimal getIbcSENA(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_SENA);
	}

	public BigDecimal getIbcICBF(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_ICBF);
	}

	public BigDecimal getIbcESAP(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_ESAP);
	}

	public BigDecimal getIbcMINEDU(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_MINEDU);
	}

	public BigDecimal getIbcFSPSol(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
	}

	public BigDecimal getIbcFSPSub(){
		return getIbc(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
	}

	/**
	 * Days are exposed for pension, ARP and CCF only.
	 */
	public Integer getNroDiasPension(){
		return getNroDias(TipoSubSistemasType.SUBSISTEMA_PENSION);
	}

	public Integer getNroDiasRiesgo(){
		return getNroDias(TipoSubSistemasType.SUBSISTEMA_ARP);
	}

	public Integer getNroDiasCCF(){
		return getNroDias(TipoSubSistemasType.SUBSISTEMA_CCF);
	}

	public BigDecimal getTarifaPension(){
		return getTarifa(TipoSubSistemasType.SUBSISTEMA_PENSION);
	}

	public BigDecimal getTarifaSalud(){
		return getTarifa(TipoSubSistemasType.SUBSISTEMA_SALUD);
	}

	public BigDecimal getTarifaRiesgo(){
		return getTarifa(TipoSubSistemasType.SUBSISTEMA_ARP);
	}

	public BigDecimal getTarifaCCF(){
		return getTarifa(TipoSubSistemasType.SUBSISTEMA_CCF);
	}

	public BigDecimal getValorAportePensionObligatoria(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_PENSION);
	}

	public BigDecimal getValorAporteSalud(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_SALUD);
	}

	public BigDecimal getValorAporteRiesgo(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_ARP);
	}

	public BigDecimal getValorAporteCCF(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_CCF);
	}

	public BigDecimal getValorAporteSENA(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_SENA);
	}

	public BigDecimal getValorAporteICBF(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_ICBF);
	}

	public BigDecimal getValorAporteESAP(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_ESAP);
	}

	public BigDecimal getValorAporteMINEDU(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_MINEDU);
	}

	public BigDecimal getValorAporteFSPSolidaridad(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
	}

	public BigDecimal getValorAporteFSPSubsistencia(){
		return getValorAporte(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
	}

	/** Voluntary pension contribution of the cotizante, from the AVP novelty; null without it. */
	public BigDecimal getValorAportePensionVoluntariaCotizante(){
		NovedadDTO avp = getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);
		// longValue turns the amount into a long before it is wrapped, so the result always has
		// scale 0 whatever type the novelty stores. A novelty with no cotizante amount gives null,
		// the same as a missing novelty.
		return avp == null || avp.getAporteCotizante() == null ? null : new BigDecimal(avp.getAporteCotizante().longValue());
	}

	/** Voluntary pension contribution of the aportante, from the AVP novelty; null without it. */
	public BigDecimal getValorAportePensionVoluntariaAportante(){
		NovedadDTO avp = getNovedadForTipo(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);
		// Applies the same long conversion and null rule as the cotizante's share, this time to
		// the aportante's amount.
		return avp == null || avp.getAporteAportante() == null ? null : new BigDecimal(avp.getAporteAportante().longValue());
	}

	/** Mandatory pension contribution; zero, never null, when there is none. */
	public BigDecimal getTotalAportePension(){
		// Unlike getValorAportePensionObligatoria, which can return null, this value can go
		// straight into a sum.
		return valorOCero(getValorAportePensionObligatoria());
	}

	/** Mandatory health contribution; zero, never null, when there is none. */
	public BigDecimal getTotalAporteSalud(){
		return valorOCero(getValorAporteSalud());
	}

	/** Sum of the contributions of every subsystem of the record; zero when there are none. */
	public BigDecimal getTotalAportesXCotizante(){
		// Adds the value of every aporte in the map, whatever its subsystem, and counts null
		// values as zero. For example, pension 100, salud null and ARP 50 give 150.
		BigDecimal total = BigDecimal.ZERO;
		for(AporteSubsistemaVO aporte : getAportes()){
			total = total.add(valorOCero(aporte.getValorAporteSubsistema()));
		}
		return total;
	}

	/** Sum of the additional UPC values of the record (cotizante tipo 40); zero when there are none. */
	public BigDecimal getTotalAportesXCotizanteTp40(){
		BigDecimal total = BigDecimal.ZERO;
		// Sums the UPC value of every aporte in the map, while getValorUPC reads only the health
		// aporte. The two agree when UPC is set only on the health aporte.
		for(AporteSubsistemaVO aporte : getAportes()){
			total = total.add(valorOCero(aporte.getValorUPC()));
		}
		return total;
	}

	public BigDecimal getValorUPC(){
		// Gives null, not zero, when there is no health aporte, unlike the totals above.
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		return aporte == null ? null : aporte.getValorUPC();
	}

	/** Clase de riesgo del aporte a riesgos laborales (campo 78); null sin ese aporte. */
	public String getCodClaseRiesgo(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
		return aporte == null ? null : aporte.getCodClaseRiesgo();
	}

	public String getNroAutorizacionIGE(){
		// Authorisation data is read from the health aporte only; the IGE and LMA novelties
		// themselves are not consulted.
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		return aporte == null ? null : aporte.getNroAutorizacionIGE();
	}

	public BigDecimal getValorAutorizacionIGE(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		return aporte == null ? null : aporte.getValorAutorizacionIGE();
	}

	public String getNroAutorizacionLMA(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		return aporte == null ? null : aporte.getNroAutorizacionLMA();
	}

	public BigDecimal getValorAutorizacionLMA(){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		return aporte == null ? null : aporte.getValorAutorizacionLMA();
	}

	private String getCodigoAdministradora(TipoSubSistemasType tipo){
		// The private readers below all share one shape: look up the aporte, return null when it
		// is missing, and otherwise return the one field asked for.
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(tipo);
		return aporte == null ? null : aporte.getCodigoAdministradora();
	}

	private BigDecimal getIbc(TipoSubSistemasType tipo){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(tipo);
		return aporte == null ? null : aporte.getIbcSubsistema();
	}

	private Integer getNroDias(TipoSubSistemasType tipo){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(tipo);
		return aporte == null ? null : aporte.getNroDiasSubsistema();
	}

	private BigDecimal getTarifa(TipoSubSistemasType tipo){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(tipo);
		return aporte == null ? null : aporte.getTarifaSubsistema();
	}

	private BigDecimal getValorAporte(TipoSubSistemasType tipo){
		AporteSubsistemaVO aporte = getAporteSubsistemaForTipo(tipo);
		return aporte == null ? null : aporte.getValorAporteSubsistema();
	}

	private static BigDecimal valorOCero(BigDecimal valor){
		// Lets the totals add missing values without a null check. A null becomes the shared
		// BigDecimal.ZERO, and any other value is returned unchanged.
		return valor == null ? BigDecimal.ZERO : valor;
	}

	// -----------------------------------------------------------------
	// Inherited methods
	// -----------------------------------------------------------------

	/**
	 * Copies the record. The datos basicos, the aportes map with each aporte and the novelties
	 * map with each novelty are copied too, so changing them on the copy leaves the original
	 * untouched. The A and C records, the obligatoriedades and the Ley 1429 list are shared.
	 */
	@Override
	public PlanillaCotizanteDTO clone() throws CloneNotSupportedException{
		// super.clone copies every field as is: flags and primitive ids by value, and every
		// reference shared. That includes the BDUA validation result, which stays shared; the
		// three structures are replaced below.
		PlanillaCotizanteDTO copia = (PlanillaCotizanteDTO) super.clone();
		if(datosBasicosCotizanteVO != null){
			// A null datos basicos stays null in the copy.
			copia.datosBasicosCotizanteVO = datosBasicosCotizanteVO.clone();
		}
		if(aportesSubsistemas != null){
			// The copy always gets a HashMap, whatever Map type was set through
			// setAportesSubsistemas. A null map stays null because this block is skipped.
			copia.aportesSubsistemas = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
			for(Map.Entry<TipoSubSistemasType, AporteSubsistemaVO> entrada : aportesSubsistemas.entrySet()){
				// A null value stays null. Every other aporte is cloned, so edits to the copy's
				// aportes do not reach the original.
				copia.aportesSubsistemas.put(entrada.getKey(), entrada.getValue() == null ? null : entrada.getValue().clone());
			}
		}
		// mapaNovedades is never null, so it is copied without a check. The copy goes into a
		// LinkedHashMap, which keeps the original order.
		copia.mapaNovedades = new LinkedHashMap<NovedadesCotizanteEnPlanillaType, NovedadDTO>();
		for(Map.Entry<NovedadesCotizanteEnPlanillaType, NovedadDTO> entrada : mapaNovedades.entrySet()){
			copia.mapaNovedades.put(entrada.getKey(), entrada.getValue() == null ? null : entrada.getValue().clone());
		}
		return copia;
	}

	/** Same person: same identification type code and number. */
	@Override
	public boolean equals(Object obj){
		if(this == obj){
			return true;
		}
		// instanceof also accepts subclasses and rejects null.
		if(!(obj instanceof PlanillaCotizanteDTO)){
			return false;
		}
		PlanillaCotizanteDTO otro = (PlanillaCotizanteDTO) obj;
		// Only the identification type code and number count. Two records of the same person with
		// different aportes are equal, and a HashSet keeps just one of them. Two records with no
		// identification at all are also equal.
		return igual(getCodTipoIdentificacion(), otro.getCodTipoIdentificacion())
				&& igual(getNroIdentificacion(), otro.getNroIdentificacion());
	}

	@Override
	public int hashCode(){
		String codigo = getCodTipoIdentificacion();
		String numero = getNroIdentificacion();
		// Uses the same two fields as equals, so equal records share a hash. For example, codigo
		// null and numero "123" give 31*0 + 48690 = 48690.
		return 31 * (codigo == null ? 0 : codigo.hashCode()) + (numero == null ? 0 : numero.hashCode());
	}

	private static boolean igual(Object a, Object b){
		// Two nulls match, while a null and a non-null value do not.
		return a == null ? b == null : a.equals(b);
	}
}
