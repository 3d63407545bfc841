/*
 * Holds one record as twelve object-typed fields that start null and are written and read only
 * through plain setters and getters, with no checks or derived values. Eleven fields carry a
 * @Validador annotation giving nombre, longitud and requerido values, and idSoiSubtpCotizante
 * carries none. toString, clone, equals and hashCode each walk all twelve fields, so a new field
 * has to be added to all four or copies, comparisons and hashes will ignore it. Clone copies the
 * Calendar values deeply and shares the rest, because their types are immutable.
 */
package com.welvenex.pla.biz.model;

import com.raltetix.common.validator.annotation.Validador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Objects;

/**
 * Declared final, so the instanceof test in equals never accepts a subclass that adds state. The
 * fixed serialVersionUID keeps the serialized class identifier the same when compatible fields
 * change.
 */
public final class SubTipoCotizanteVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------


				
				
					
					@Validador(nombre = "necesitaRegistroPrevio", longitud = 1, requerido = true)
					private Integer necesitaRegistroPrevio;
				
				
				
				
					
					/**
					 * BigDecimal.equals also compares scale. A value of 1.0 here and 1.00 in
					 * another instance makes equals return false and normally gives different hash
					 * codes.
					 */
					@Validador(nombre = "maxSbCantSmmlv", longitud = 10, requerido = false)
					private BigDecimal maxSbCantSmmlv;
				
				
				
				
					
					@Validador(nombre = "minSbCantSmmlv", longitud = 10, requerido = false)
					private BigDecimal minSbCantSmmlv;
				
				
				
				
					
					@Validador(nombre = "extranjeria", longitud = 1, requerido = true)
					private Integer extranjeria;
				
				
				
				
					
					@Validador(nombre = "causaFinVigencia", longitud = 100, requerido = false)
					private String causaFinVigencia;
				
				
				
				
					
					/**
					 * Calendar is mutable, and the getter and setter pass this same instance in
					 * and out. Editing it from outside changes this object, and its hash code,
					 * without any setter call.
					 */
					@Validador(nombre = "fechaFinVigencia", longitud = 7, requerido = false)
					private Calendar fechaFinVigencia;
				
				
				
				
					
					/**
					 * The annotation marks this field requerido = true, but nothing in this class
					 * enforces that. The setter accepts null, and toString, equals and hashCode
					 * all handle a null value.
					 */
					@Validador(nombre = "fechaInicioVigencia", longitud = 7, requerido = true)
					private Calendar fechaInicioVigencia;
				
				
				
				
					
					@Validador(nombre = "vigente", longitud = 1, requerido = true)
					private Integer vigente;
				
				
				
				
					
					@Validador(nombre = "nombreMostrar", longitud = 50, requerido = false)
					private String nombreMostrar;
				
				
				
				
					
					@Validador(nombre = "nombre", longitud = 300, requerido = true)
					private String nombre;
				
				
				
				
					
					@Validador(nombre = "codigo", longitud = 5, requerido = true)
					private String codigo;
        		
        		
					private Integer idSoiSubtpCotizante;
			

		/**
		 * Each getter returns the stored reference unchanged, so a field that was never set reads
		 * as null.
		 */
		public Integer getNecesitaRegistroPrevio(){
			return necesitaRegistroPrevio;
		}

				
				
					public BigDecimal getMaxSbCantSmmlv(){
						return maxSbCantSmmlv;
					}
				
				
				
				
					public BigDecimal getMinSbCantSmmlv(){
						return minSbCantSmmlv;
					}
				
				
				
				
					public Integer getExtranjeria(){
						return extranjeria;
					}
				
				
				
				
					public String getCausaFinVigencia(){
						return causaFinVigencia;
					}
				
				
				
				
					public Calendar getFechaFinVigencia(){
						return fechaFinVigencia;
					}
				
				
				
				
					public Calendar getFechaInicioVigencia(){
						return fechaInicioVigencia;
					}
				
				
				
				
					public Integer getVigente(){
						return vigente;
					}
				
				
				
				
					public String getNombreMostrar(){
						return nombreMostrar;
					}
				
				
				
				
					public String getNombre(){
						return nombre;
					}
				
				
				
				
					public String getCodigo(){
						return codigo;
					}
				
				
					
					public Integer getIdSoiSubtpCotizante(){
						return idSoiSubtpCotizante;
					}
			

	/**
	 * Each setter stores its argument as given, with no null check, no check against the
	 * annotation's longitud and no copy.
	 */
	public void setNecesitaRegistroPrevio(Integer val){
		necesitaRegistroPrevio = val;
	}

				
				
					public void setMaxSbCantSmmlv(BigDecimal val){
						maxSbCantSmmlv = val;
					}
				
				
				
				
					public void setMinSbCantSmmlv(BigDecimal val){
						minSbCantSmmlv = val;
					}
				
				
				
				
					public void setExtranjeria(Integer val){
						extranjeria = val;
					}
				
				
				
				
					public void setCausaFinVigencia(String val){
						causaFinVigencia = val;
					}
				
				
				
				
					/**
					 * Keeps the caller's Calendar rather than a clone, so a later change the
					 * caller makes to it shows up in this object.
					 */
					public void setFechaFinVigencia(Calendar val){
						fechaFinVigencia = val;
					}
				
				
				
				
					public void setFechaInicioVigencia(Calendar val){
						fechaInicioVigencia = val;
					}
				
				
				
				
					public void setVigente(Integer val){
						vigente = val;
					}
				
				
				
				
					public void setNombreMostrar(String val){
						nombreMostrar = val;
					}
				
				
				
				
					public void setNombre(String val){
						nombre = val;
					}
				
				
				
				
					public void setCodigo(String val){
						codigo = val;
					}
				
				
				
					
					public void setIdSoiSubtpCotizante(Integer idSoiSubtpCotizante){
				 		this.idSoiSubtpCotizante=idSoiSubtpCotizante;
					}
		// -----------------------------------------------------------------
		// Inherited methods
		// -----------------------------------------------------------------
		@Override
		public String toString(){
			// Appends one [name=value] block per field in declaration order, with no separator.
			// Null values print as null, so an instance with only vigente = 1 and codigo = "A1"
			// set begins [necesitaRegistroPrevio=null] and contains [vigente=1] and [codigo=A1].
			StringBuilder sb = new StringBuilder();

			sb.append("[necesitaRegistroPrevio=" +this.necesitaRegistroPrevio +"]");
			sb.append("[maxSbCantSmmlv=" +this.maxSbCantSmmlv +"]");
			sb.append("[minSbCantSmmlv=" +this.minSbCantSmmlv +"]");
			sb.append("[extranjeria=" +this.extranjeria +"]");
			sb.append("[causaFinVigencia=" +this.causaFinVigencia +"]");
			sb.append("[fechaFinVigencia=" +this.fechaFinVigencia +"]");
			sb.append("[fechaInicioVigencia=" +this.fechaInicioVigencia +"]");
			sb.append("[vigente=" +this.vigente +"]");
			sb.append("[nombreMostrar=" +this.nombreMostrar +"]");
			sb.append("[nombre=" +this.nombre +"]");
			sb.append("[codigo=" +this.codigo +"]");
			sb.append("[idSoiSubtpCotizante=" +this.idSoiSubtpCotizante +"]");
		
			return sb.toString();
		}

		/**
		 * Builds the copy through the no-argument constructor and assigns fields one by one
		 * instead of calling Object.clone. As a result the copy never shares a Calendar with the
		 * source.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException{
			SubTipoCotizanteVO object = new SubTipoCotizanteVO();
			
			
				object.necesitaRegistroPrevio = this.necesitaRegistroPrevio;
				
					// BigDecimal is immutable, so the copy shares the same reference, and a null
					// stays null.
					if(this.maxSbCantSmmlv != null){
						object.maxSbCantSmmlv = this.maxSbCantSmmlv;
					}else{
						object.maxSbCantSmmlv = null;
					}
				
					if(this.minSbCantSmmlv != null){
						object.minSbCantSmmlv = this.minSbCantSmmlv;
					}else{
						object.minSbCantSmmlv = null;
					}
				
				object.extranjeria = this.extranjeria;
				object.causaFinVigencia = this.causaFinVigencia;
				
					// Each non-null Calendar is cloned, so moving a date on the copy leaves this
					// instance's dates untouched.
					if(this.fechaFinVigencia != null){
						object.fechaFinVigencia = (Calendar)this.fechaFinVigencia.clone();
					}else{
						object.fechaFinVigencia = null;
					}
				
					if(this.fechaInicioVigencia != null){
						object.fechaInicioVigencia = (Calendar)this.fechaInicioVigencia.clone();
					}else{
						object.fechaInicioVigencia = null;
					}
				
				object.vigente = this.vigente;
				object.nombreMostrar = this.nombreMostrar;
				object.nombre = this.nombre;
				object.codigo = this.codigo;
						 
				object.idSoiSubtpCotizante = this.idSoiSubtpCotizante;
			

			return object;
		}

		/**
		 * Returns false for null or any other type, since instanceof is false for both, then
		 * compares all twelve fields with null-safe Objects.equals. Two fresh instances with every
		 * field null are equal.
		 */
		@Override
		public boolean equals(Object obj){
			if(!(obj instanceof SubTipoCotizanteVO)){
				return false;
			}
			SubTipoCotizanteVO object = (SubTipoCotizanteVO)obj;
			if(Objects.equals(object.necesitaRegistroPrevio, necesitaRegistroPrevio)
				&& Objects.equals(object.maxSbCantSmmlv, maxSbCantSmmlv)
				&& Objects.equals(object.minSbCantSmmlv, minSbCantSmmlv)
				&& Objects.equals(object.extranjeria, extranjeria)
				&& Objects.equals(object.causaFinVigencia, causaFinVigencia)
				&& Objects.equals(object.fechaFinVigencia, fechaFinVigencia)
				&& Objects.equals(object.fechaInicioVigencia, fechaInicioVigencia)
				&& Objects.equals(object.vigente, vigente)
				&& Objects.equals(object.nombreMostrar, nombreMostrar)
				&& Objects.equals(object.nombre, nombre)
				&& Objects.equals(object.codigo, codigo)
				&& Objects.equals(object.idSoiSubtpCotizante, idSoiSubtpCotizante)
			){
				return true;
			}else{
				return false;
			}

		}

		/**
		 * Hashes the same twelve fields that equals compares, so equal instances get equal hashes.
		 * Every field is settable, so an instance must not be changed while it is a HashMap key or
		 * HashSet member, or it can no longer be found.
		 */
		@Override
		public int hashCode(){
			return Objects.hash(necesitaRegistroPrevio, maxSbCantSmmlv, minSbCantSmmlv, extranjeria,
				causaFinVigencia, fechaFinVigencia, fechaInicioVigencia, vigente, nombreMostrar,
				nombre, codigo, idSoiSubtpCotizante);
		}
}
