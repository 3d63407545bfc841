/*
 * Holds one novelty of a contributor in a planilla as a mutable record: its kind, its text form in
 * the file, the day range, the IBC given and computed, the administradora, two contribution
 * amounts, four lists of salary variations and five boolean flags. Accessors only store and return
 * fields; the nested TipoSLNType pairs each SLN constant with its code, and clone yields a shallow
 * copy of the whole record.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * Novedad de un cotizante en una planilla (ingreso, retiro, variaciones de salario, ausentismos,
 * traslados, aporte voluntario, correccion) con sus dias, IBC, administradora y variaciones.
 */
public class NovedadDTO implements Serializable, Cloneable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private NovedadesCotizanteEnPlanillaType tipoNovedad;
	/**
	 * representacionNovedadArchivo keeps the novelty as text apart from tipoNovedad; setting one
	 * does not update the other.
	 */
	private String representacionNovedadArchivo;
	/**
	 * tipoING and tipoRET share the type SubsistemasNovedadType but are independent fields, each
	 * null until set.
	 */
	private SubsistemasNovedadType tipoING;
	private SubsistemasNovedadType tipoRET;
	private TipoSLNType tipoSLN;
	private TipoRegistroMNType tipoCorreccion;
	/**
	 * The day fields are Integer, so an unset day is null; any arithmetic on them, for example
	 * getDiaFinal() - getDiaInicial(), unboxes both and throws NullPointerException if either is
	 * null.
	 */
	private Integer diaING;
	private Integer diaRET;
	private Integer diaInicial;
	private Integer diaFinal;
	private Integer diasNovedad;
	/**
	 * ibcNovedad and ibcCalculadoNovedad are two separate values; storing one leaves the other
	 * unchanged.
	 */
	private BigDecimal ibcNovedad;
	private BigDecimal ibcCalculadoNovedad;
	private Integer idAdministradora;
	private String codAdministradora;
	private String nombreAdministradora;
	/**
	 * Contribution amounts are whole Long values with no decimals, unlike the BigDecimal IBC
	 * fields, and are null until set.
	 */
	private Long aporteCotizante;
	private Long aporteAportante;
	/**
	 * Each setter stores the list passed in, not a copy, and each getter returns that same list,
	 * so adding to it from outside changes this novelty.
	 */
	private Collection<VariacionSalarioVO> variacionesVSP;
	private Collection<VariacionSalarioVO> variacionesVST;
	private Collection<VariacionSalarioVO> variacionesSLN;
	private Collection<VariacionSalarioVO> variacionesCOM;
	/**
	 * The five flags are primitive booleans, so they read false until a setter runs and cannot
	 * express an unknown state.
	 */
	private boolean aportaPensionSLN;
	private boolean aplicaParaPension;
	private boolean aplicaParaEps;
	private boolean aplicaParaRiesgo;
	private boolean aplicaParaCcf;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public NovedadesCotizanteEnPlanillaType getTipoNovedad(){
		return tipoNovedad;
	}

	public String getRepresentacionNovedadArchivo(){
		return representacionNovedadArchivo;
	}

	public SubsistemasNovedadType getTipoING(){
		return tipoING;
	}

	public SubsistemasNovedadType getTipoRET(){
		return tipoRET;
	}

	public TipoSLNType getTipoSLN(){
		return tipoSLN;
	}

	public TipoRegistroMNType getTipoCorreccion(){
		return tipoCorreccion;
	}

	public Integer getDiaING(){
		return diaING;
	}

	public Integer getDiaRET(){
		return diaRET;
	}

	public Integer getDiaInicial(){
		return diaInicial;
	}

	public Integer getDiaFinal(){
		return diaFinal;
	}

	public Integer getDiasNovedad(){
		return diasNovedad;
	}

	public BigDecimal getIbcNovedad(){
		return ibcNovedad;
	}

	public BigDecimal getIbcCalculadoNovedad(){
		return ibcCalculadoNovedad;
	}

	public Integer getIdAdministradora(){
		return idAdministradora;
	}

	public String getCodAdministradora(){
		return codAdministradora;
	}

	public String getNombreAdministradora(){
		return nombreAdministradora;
	}

	public Long getAporteCotizante(){
		return aporteCotizante;
	}

	public Long getAporteAportante(){
		return aporteAportante;
	}

	public Collection<VariacionSalarioVO> getVariacionesVSP(){
		return variacionesVSP;
	}

	public Collection<VariacionSalarioVO> getVariacionesVST(){
		return variacionesVST;
	}

	public Collection<VariacionSalarioVO> getVariacionesSLN(){
		return variacionesSLN;
	}

	public Collection<VariacionSalarioVO> getVariacionesCOM(){
		return variacionesCOM;
	}

	public boolean isAportaPensionSLN(){
		return aportaPensionSLN;
	}

	public boolean isAplicaParaPension(){
		return aplicaParaPension;
	}

	public boolean isAplicaParaEps(){
		return aplicaParaEps;
	}

	public boolean isAplicaParaRiesgo(){
		return aplicaParaRiesgo;
	}

	public boolean isAplicaParaCcf(){
		return aplicaParaCcf;
	}

	public void setTipoNovedad(NovedadesCotizanteEnPlanillaType val){
		tipoNovedad = val;
	}

	public void setRepresentacionNovedadArchivo(String val){
		representacionNovedadArchivo = val;
	}

	public void setTipoING(SubsistemasNovedadType val){
		tipoING = val;
	}

	public void setTipoRET(SubsistemasNovedadType val){
		tipoRET = val;
	}

	public void setTipoSLN(TipoSLNType val){
		tipoSLN = val;
	}

	public void setTipoCorreccion(TipoRegistroMNType val){
		tipoCorreccion = val;
	}

	public void setDiaING(Integer val){
		diaING = val;
	}

	public void setDiaRET(Integer val){
		diaRET = val;
	}

	public void setDiaInicial(Integer val){
		diaInicial = val;
	}

	public void setDiaFinal(Integer val){
		diaFinal = val;
	}

	public void setDiasNovedad(Integer val){
		diasNovedad = val;
	}

	public void setIbcNovedad(BigDecimal val){
		ibcNovedad = val;
	}

	public void setIbcCalculadoNovedad(BigDecimal val){
		ibcCalculadoNovedad = val;
	}

	public void setIdAdministradora(Integer val){
		idAdministradora = val;
	}

	public void setCodAdministradora(String val){
		codAdministradora = val;
	}

	public void setNombreAdministradora(String val){
		nombreAdministradora = val;
	}

	public void setAporteCotizante(Long val){
		aporteCotizante = val;
	}

	public void setAporteAportante(Long val){
		aporteAportante = val;
	}

	public void setVariacionesVSP(Collection<VariacionSalarioVO> val){
		variacionesVSP = val;
	}

	public void setVariacionesVST(Collection<VariacionSalarioVO> val){
		variacionesVST = val;
	}

	public void setVariacionesSLN(Collection<VariacionSalarioVO> val){
		variacionesSLN = val;
	}

	public void setVariacionesCOM(Collection<VariacionSalarioVO> val){
		variacionesCOM = val;
	}

	public void setAportaPensionSLN(boolean val){
		aportaPensionSLN = val;
	}

	public void setAplicaParaPension(boolean val){
		aplicaParaPension = val;
	}

	public void setAplicaParaEps(boolean val){
		aplicaParaEps = val;
	}

	public void setAplicaParaRiesgo(boolean val){
		aplicaParaRiesgo = val;
	}

	public void setAplicaParaCcf(boolean val){
		aplicaParaCcf = val;
	}

	// -----------------------------------------------------------------
	// Nested types
	// -----------------------------------------------------------------

	/** Clase de una novedad SLN reportada en el archivo. */
	public enum TipoSLNType implements Serializable {
		/** Suspension temporal del contrato o licencia no remunerada. */
		X("X"),
		/** Comision de servicios. */
		C("C");

		/**
		 * Enum serialization writes only the constant name, so codigo is not part of the stream;
		 * it comes back from the declaration when the constant is read.
		 */
		private final String codigo;

		/**
		 * Enum constructors are implicitly private; each constant passes its code here once, when
		 * the enum is initialized.
		 */
		TipoSLNType(String codigo) {
			this.codigo = codigo;
		}

		/**
		 * Returns the letter given in the declaration, so C.getCodigo() gives "C"; because each
		 * code equals its constant name, valueOf("C") maps a code back to its constant, while an
		 * unknown code such as "x" throws IllegalArgumentException.
		 */
		public String getCodigo() {
			return codigo;
		}
	}

	// -----------------------------------------------------------------
	// Inherited methods
	// -----------------------------------------------------------------

	/** Copies the novelty field by field; the lists of variations are shared with the copy. */
	@Override
	public NovedadDTO clone() throws CloneNotSupportedException{
		// Object.clone copies every field as is; the cast cannot fail because the copy has the
		// runtime class of this object, and CloneNotSupportedException is not thrown because the
		// class implements Cloneable.
		return (NovedadDTO) super.clone();
	}
}
