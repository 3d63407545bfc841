/*
 * Gathers the totals of a planilla: a map from each subsystem to per-administradora tables, one
 * subtotal DTO for each main subsystem, single total DTOs for the other entities, the mora data
 * and a grand total. Every value is stored exactly as set. Nothing here computes vlrGranTotal or
 * checks it against the parts. Only totalesSubsistema starts non-null, as an empty HashMap; the
 * other fields stay null until set.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.MoraVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Totales de una planilla: por subsistema, una tabla de totales por codigo de administradora;
 * los subtotales de pension, salud, riesgos y cajas; los totales de SENA, ICBF, ESAP y MEN; la
 * mora aplicada y el gran total a pagar.
 */
public class PlanillaTotalesDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	/** Per subsystem, the totals DTO of each administradora keyed by its code. */
	private Map<TipoSubSistemasType, Hashtable<String, Object>> totalesSubsistema = new HashMap<TipoSubSistemasType, Hashtable<String, Object>>();
	/**
	 * The subtotals are held by reference. For salud and riesgos, the referenced classes derive
	 * their net amounts on each call, so a change made to those objects after they are set here
	 * shows through these getters.
	 */
	private PlanillaTotalPensionDTO subtotalPension;
	private PlanillaTotalSaludDTO subtotalSalud;
	private PlanillaTotalRiesgosProfesionalesDTO subtotalRiesgosProfesionales;
	private PlanillaTotalCajaCompensacionDTO subtotalCajasCompensacion;
	private PlanillaTotalSenaDTO planillaTotalSenaDTO;
	private PlanillaTotalIcbfDTO planillaTotalIcbfDTO;
	private PlanillaTotalEsapDTO planillaTotalEsapDTO;
	private PlanillaTotalMinEducacionDTO planillaTotalMinEducacionDTO;
	/**
	 * The mora data is kept as given: a day count, a rate and the MoraVO applied. Nothing here
	 * applies the rate to any amount.
	 */
	private Integer diasDeMora;
	private BigDecimal tasaMoratoria;
	private MoraVO tasaAplicada;
	/**
	 * This is a stored value only; it is not derived from the subtotals or the mora fields.
	 */
	private BigDecimal vlrGranTotal;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Map<TipoSubSistemasType, Hashtable<String, Object>> getTotalesSubsistema(){
		// Returns the live map, not a copy, so a caller that adds or removes entries changes this
		// DTO. The inner tables are Hashtable, which rejects null keys and null values, and they
		// hold Object, so readers cast each value to the DTO type they expect.
		return totalesSubsistema;
	}

	public PlanillaTotalPensionDTO getSubtotalPension(){
		return subtotalPension;
	}

	public PlanillaTotalSaludDTO getSubtotalSalud(){
		return subtotalSalud;
	}

	public PlanillaTotalRiesgosProfesionalesDTO getSubtotalRiesgosProfesionales(){
		return subtotalRiesgosProfesionales;
	}

	public PlanillaTotalCajaCompensacionDTO getSubtotalCajasCompensacion(){
		return subtotalCajasCompensacion;
	}

	public PlanillaTotalSenaDTO getPlanillaTotalSenaDTO(){
		return planillaTotalSenaDTO;
	}

	public PlanillaTotalIcbfDTO getPlanillaTotalIcbfDTO(){
		return planillaTotalIcbfDTO;
	}

	public PlanillaTotalEsapDTO getPlanillaTotalEsapDTO(){
		return planillaTotalEsapDTO;
	}

	public PlanillaTotalMinEducacionDTO getPlanillaTotalMinEducacionDTO(){
		return planillaTotalMinEducacionDTO;
	}

	public Integer getDiasDeMora(){
		return diasDeMora;
	}

	public BigDecimal getTasaMoratoria(){
		return tasaMoratoria;
	}

	public MoraVO getTasaAplicada(){
		return tasaAplicada;
	}

	public BigDecimal getVlrGranTotal(){
		return vlrGranTotal;
	}

	/**
	 * Replaces the map reference outright. Passing null makes getTotalesSubsistema return null,
	 * which drops the empty-map default.
	 */
	public void setTotalesSubsistema(Map<TipoSubSistemasType, Hashtable<String, Object>> val){
		totalesSubsistema = val;
	}

	public void setSubtotalPension(PlanillaTotalPensionDTO val){
		subtotalPension = val;
	}

	public void setSubtotalSalud(PlanillaTotalSaludDTO val){
		subtotalSalud = val;
	}

	public void setSubtotalRiesgosProfesionales(PlanillaTotalRiesgosProfesionalesDTO val){
		subtotalRiesgosProfesionales = val;
	}

	public void setSubtotalCajasCompensacion(PlanillaTotalCajaCompensacionDTO val){
		subtotalCajasCompensacion = val;
	}

	public void setPlanillaTotalSenaDTO(PlanillaTotalSenaDTO val){
		planillaTotalSenaDTO = val;
	}

	public void setPlanillaTotalIcbfDTO(PlanillaTotalIcbfDTO val){
		planillaTotalIcbfDTO = val;
	}

	public void setPlanillaTotalEsapDTO(PlanillaTotalEsapDTO val){
		planillaTotalEsapDTO = val;
	}

	public void setPlanillaTotalMinEducacionDTO(PlanillaTotalMinEducacionDTO val){
		planillaTotalMinEducacionDTO = val;
	}

	public void setDiasDeMora(Integer val){
		diasDeMora = val;
	}

	public void setTasaMoratoria(BigDecimal val){
		tasaMoratoria = val;
	}

	public void setTasaAplicada(MoraVO val){
		tasaAplicada = val;
	}

	public void setVlrGranTotal(BigDecimal val){
		vlrGranTotal = val;
	}
}
