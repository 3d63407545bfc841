/*
 * Holds one record as twenty-four object-typed fields that start null and are set and read only
 * through plain setters and getters, with no checks or derived values. Twenty-three fields carry a
 * @Validador annotation with nombre, longitud and requerido values, and idSoiTpCotizante has none.
 * Besides the fields it shares by name with SubTipoCotizanteVO, it keeps five Integer flags, the
 * creacion and modificacion usuario, ip and fecha fields, and idSoiParametroSmmlv. The two classes
 * have no type in common beyond Serializable. toString, clone, hashCode and equals each cover all
 * twenty-four fields, so a new field must go into all four.
 */
package com.welvenex.pla.biz.model;

import com.raltetix.common.validator.annotation.Validador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Objects;

/**
 * Final, so equals never meets a subclass instance carrying extra fields. The explicit
 * serialVersionUID fixes the serialized class identifier.
 */
public final class TipoCotizanteVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------


				
				
					
					@Validador(nombre = "aplicaLey1429", longitud = 1, requerido = false)
					private Integer aplicaLey1429;
				
					
					
					
					/**
					 * Like aplicaLey1429 before it and the three flags after it, this is an
					 * Integer with longitud 1 and requerido = false. The class gives its values no
					 * meaning and accepts any Integer, including null.
					 */
					@Validador(nombre = "aplicaReformaTributaria", longitud = 1, requerido = false)
					private Integer aplicaReformaTributaria;
				
				
					
					
					
					@Validador(nombre = "validarTpIdentificacion", longitud = 1, requerido = false)
					private Integer validarTpIdentificacion;
					
				
				
					
					
					
					@Validador(nombre = "validarMunicipio", longitud = 1, requerido = false)
					private Integer validarMunicipio;
				
				
					
					
					
					@Validador(nombre = "obligarSbMayorCero", longitud = 1, requerido = false)
					private Integer obligarSbMayorCero;
					
				
				
					
					
					
					@Validador(nombre = "nombreSoporte", longitud = 100, requerido = false)
					private String nombreSoporte;
					
				
				
					
					
					
					/**
					 * The creacion and modificacion ip, usuario and fecha fields all take part in
					 * equals and hashCode. Two records that differ only in ipModificacion
					 * therefore compare unequal and usually hash differently.
					 */
					@Validador(nombre = "ipModificacion", longitud = 50, requerido = false)
					private String ipModificacion;
				
				
				
					
					
					/**
					 * One of four Calendar fields. Like the others, it is shared with callers
					 * through its getter and setter and copied only by clone.
					 */
					@Validador(nombre = "fechaModificacion", longitud = 7, requerido = false)
					private Calendar fechaModificacion;
					
				
					
					
					
					@Validador(nombre = "usuarioModificacion", longitud = 100, requerido = false)
					private String usuarioModificacion;
				
				
				
					
					
					
					@Validador(nombre = "ipCreacion", longitud = 50, requerido = false)
					private String ipCreacion;
					
				
				
					
					
					
					@Validador(nombre = "fechaCreacion", longitud = 7, requerido = false)
					private Calendar fechaCreacion;
				
					
					
					
					
					@Validador(nombre = "usuarioCreacion", longitud = 100, requerido = false)
					private String usuarioCreacion;
					
				
				
					
					
					/**
					 * Held as a bare Integer. The annotation says requerido = true and longitud 3,
					 * but nothing here enforces either, so null or 1000 is stored as given.
					 */
					@Validador(nombre = "idSoiParametroSmmlv", longitud = 3, requerido = true)
					private Integer idSoiParametroSmmlv;
					
				
				
					
					
					@Validador(nombre = "necesitaRegistroPrevio", longitud = 1, requerido = true)
					private Integer necesitaRegistroPrevio;
					
				
				
					
					
					
					/**
					 * Equality for a BigDecimal includes scale, so a stored 2.5 on one instance
					 * and 2.50 on another make otherwise identical instances unequal.
					 */
					@Validador(nombre = "maxSbCantSmmlv", longitud = 10, requerido = false)
					private BigDecimal maxSbCantSmmlv;
					
					
					
					/**
					 * Annotated requerido = true here, while the field of the same name in
					 * SubTipoCotizanteVO is requerido = false. Nothing in this class compares it
					 * with maxSbCantSmmlv, so a value above maxSbCantSmmlv is stored unchanged.
					 */
					@Validador(nombre = "minSbCantSmmlv", longitud = 10, requerido = true)
					private BigDecimal minSbCantSmmlv;
				
					
					
					@Validador(nombre = "causaFinVigencia", longitud = 100, requerido = false)
					private String causaFinVigencia;
				
					
					
					@Validador(nombre = "fechaFinVigencia", longitud = 7, requerido = false)
					private Calendar fechaFinVigencia;
				
				
					
					
					@Validador(nombre = "fechaInicioVigencia", longitud = 7, requerido = true)
					private Calendar fechaInicioVigencia;
				
					
					
					@Validador(nombre = "vigente", longitud = 1, requerido = true)
					private Integer vigente;
				
					
					
					/**
					 * Annotated with longitud 100, whereas nombreMostrar in SubTipoCotizanteVO
					 * carries longitud 50.
					 */
					@Validador(nombre = "nombreMostrar", longitud = 100, requerido = false)
					private String nombreMostrar;
				
					
					
					@Validador(nombre = "nombre", longitud = 300, requerido = true)
					private String nombre;
				
					
					
					@Validador(nombre = "codigo", longitud = 5, requerido = true)
					private String codigo;
			
				
				
					private Integer idSoiTpCotizante;
			

		/**
		 * Getters hand back the stored reference with no copy or default, so an unset field reads
		 * as null.
		 */
		public Integer getAplicaLey1429(){
			return aplicaLey1429;
		}

				
				
					public Integer getAplicaReformaTributaria(){
						return aplicaReformaTributaria;
					}
				
				
				
				
					public Integer getValidarTpIdentificacion(){
						return validarTpIdentificacion;
					}
				
				
				
				
					public Integer getValidarMunicipio(){
						return validarMunicipio;
					}
				
				
				
				
					public Integer getObligarSbMayorCero(){
						return obligarSbMayorCero;
					}
				
				
				
				
					public String getNombreSoporte(){
						return nombreSoporte;
					}
				
				
				
				
					public String getIpModificacion(){
						return ipModificacion;
					}
				
				
				
				
					/**
					 * Returns the live Calendar. Calling add or set on it changes this object and
					 * its hash code without any setter.
					 */
					public Calendar getFechaModificacion(){
						return fechaModificacion;
					}
				
				
				
				
					public String getUsuarioModificacion(){
						return usuarioModificacion;
					}
				
				
				
				
					public String getIpCreacion(){
						return ipCreacion;
					}
				
				
				
				
					public Calendar getFechaCreacion(){
						return fechaCreacion;
					}
				
				
				
				
					public String getUsuarioCreacion(){
						return usuarioCreacion;
					}
				
				
				
				
					public Integer getIdSoiParametroSmmlv(){
						return idSoiParametroSmmlv;
					}
				
				
				
				
					public Integer getNecesitaRegistroPrevio(){
						return necesitaRegistroPrevio;
					}
				
				
				
				
					public BigDecimal getMaxSbCantSmmlv(){
						return maxSbCantSmmlv;
					}
				
				
				
				
					public BigDecimal getMinSbCantSmmlv(){
						return minSbCantSmmlv;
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
				
				
					
					public Integer getIdSoiTpCotizante(){
						return idSoiTpCotizante;
					}
			

	public void setAplicaLey1429(Integer val){
		aplicaLey1429 = val;
	}

				
				
					public void setAplicaReformaTributaria(Integer val){
						aplicaReformaTributaria = val;
					}
				
				
				
				
					public void setValidarTpIdentificacion(Integer val){
						validarTpIdentificacion = val;
					}
				
				
				
				
					public void setValidarMunicipio(Integer val){
						validarMunicipio = val;
					}
				
				
				
				
					public void setObligarSbMayorCero(Integer val){
						obligarSbMayorCero = val;
					}
				
				
				
				
					public void setNombreSoporte(String val){
						nombreSoporte = val;
					}
				
				
				
				
					public void setIpModificacion(String val){
						ipModificacion = val;
					}
				
				
				
				
					/**
					 * Keeps the caller's Calendar rather than a copy, so the caller and this
					 * object see each other's later changes.
					 */
					public void setFechaModificacion(Calendar val){
						fechaModificacion = val;
					}
				
				
				
				
					public void setUsuarioModificacion(String val){
						usuarioModificacion = val;
					}
				
				
				
				
					public void setIpCreacion(String val){
						ipCreacion = val;
					}
				
				
				
				
					public void setFechaCreacion(Calendar val){
						fechaCreacion = val;
					}
				
				
				
				
					public void setUsuarioCreacion(String val){
						usuarioCreacion = val;
					}
				
				
				
				
					public void setIdSoiParametroSmmlv(Integer val){
						idSoiParametroSmmlv = val;
					}
				
				
				
				
					public void setNecesitaRegistroPrevio(Integer val){
						necesitaRegistroPrevio = val;
					}
				
				
				
				
					public void setMaxSbCantSmmlv(BigDecimal val){
						maxSbCantSmmlv = val;
					}
				
				
				
				
					public void setMinSbCantSmmlv(BigDecimal val){
						minSbCantSmmlv = val;
					}
				
				
				
				
					public void setCausaFinVigencia(String val){
						causaFinVigencia = val;
					}
				
				
				
				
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
				
				
				
					
					public void setIdSoiTpCotizante(Integer idSoiTpCotizante){
				 		this.idSoiTpCotizante=idSoiTpCotizante;
					}
		// -----------------------------------------------------------------
		// Inherited methods
		// -----------------------------------------------------------------
		@Override
		public String toString(){
			// Concatenates one [name=value] block per field in declaration order, from
			// aplicaLey1429 to idSoiTpCotizante. Nulls print as null, so a fresh instance yields
			// [aplicaLey1429=null][aplicaReformaTributaria=null] and so on.
			StringBuilder sb = new StringBuilder();

			sb.append("[aplicaLey1429=" +this.aplicaLey1429 +"]");
			sb.append("[aplicaReformaTributaria=" +this.aplicaReformaTributaria +"]");
			sb.append("[validarTpIdentificacion=" +this.validarTpIdentificacion +"]");
			sb.append("[validarMunicipio=" +this.validarMunicipio +"]");
			sb.append("[obligarSbMayorCero=" +this.obligarSbMayorCero +"]");
			sb.append("[nombreSoporte=" +this.nombreSoporte +"]");
			sb.append("[ipModificacion=" +this.ipModificacion +"]");
			// A non-null Calendar prints through its own toString, which lists its internal fields
			// and makes this block much longer than the others.
			sb.append("[fechaModificacion=" +this.fechaModificacion +"]");
			sb.append("[usuarioModificacion=" +this.usuarioModificacion +"]");
			sb.append("[ipCreacion=" +this.ipCreacion +"]");
			sb.append("[fechaCreacion=" +this.fechaCreacion +"]");
			sb.append("[usuarioCreacion=" +this.usuarioCreacion +"]");
			sb.append("[idSoiParametroSmmlv=" +this.idSoiParametroSmmlv +"]");
			sb.append("[necesitaRegistroPrevio=" +this.necesitaRegistroPrevio +"]");
			sb.append("[maxSbCantSmmlv=" +this.maxSbCantSmmlv +"]");
			sb.append("[minSbCantSmmlv=" +this.minSbCantSmmlv +"]");
			sb.append("[causaFinVigencia=" +this.causaFinVigencia +"]");
			sb.append("[fechaFinVigencia=" +this.fechaFinVigencia +"]");
			sb.append("[fechaInicioVigencia=" +this.fechaInicioVigencia +"]");
			sb.append("[vigente=" +this.vigente +"]");
			sb.append("[nombreMostrar=" +this.nombreMostrar +"]");
			sb.append("[nombre=" +this.nombre +"]");
			sb.append("[codigo=" +this.codigo +"]");
			sb.append("[idSoiTpCotizante=" +this.idSoiTpCotizante +"]");
		
			return sb.toString();
		}

		/**
		 * Creates the copy with the constructor and copies each field. The four Calendar fields
		 * are cloned and the rest are shared, since Integer, String and BigDecimal are immutable.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException{
			TipoCotizanteVO object = new TipoCotizanteVO();
			
			
				object.aplicaLey1429 = this.aplicaLey1429;
				object.aplicaReformaTributaria = this.aplicaReformaTributaria;
				object.validarTpIdentificacion = this.validarTpIdentificacion;
				object.validarMunicipio = this.validarMunicipio;
				object.obligarSbMayorCero = this.obligarSbMayorCero;
				object.nombreSoporte = this.nombreSoporte;
				object.ipModificacion = this.ipModificacion;
				
					// A null Calendar stays null. Otherwise the clone gives the copy its own
					// instance, so changing fechaModificacion on one object does not move it on
					// the other.
					if(this.fechaModificacion != null){
						object.fechaModificacion = (Calendar)this.fechaModificacion.clone();
					}else{
						object.fechaModificacion = null;
					}
				
				object.usuarioModificacion = this.usuarioModificacion;
				object.ipCreacion = this.ipCreacion;
				
					if(this.fechaCreacion != null){
						object.fechaCreacion = (Calendar)this.fechaCreacion.clone();
					}else{
						object.fechaCreacion = null;
					}
				
				object.usuarioCreacion = this.usuarioCreacion;
				object.idSoiParametroSmmlv = this.idSoiParametroSmmlv;
				object.necesitaRegistroPrevio = this.necesitaRegistroPrevio;
				
					// The BigDecimal reference is shared, which cannot pass changes between the
					// two objects because BigDecimal is immutable. A null is carried over as null.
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
				
				object.causaFinVigencia = this.causaFinVigencia;
				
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
						 
				object.idSoiTpCotizante = this.idSoiTpCotizante;
			

			return object;
		}

		/**
		 * Hashes the same twenty-four fields that equals compares, so equal instances hash alike.
		 * Changing any field through a setter changes the hash, so do not mutate an instance while
		 * it is a HashMap key or a HashSet member.
		 */
		@Override
		public int hashCode(){
			return Objects.hash(aplicaLey1429, aplicaReformaTributaria, validarTpIdentificacion,
				validarMunicipio, obligarSbMayorCero, nombreSoporte, ipModificacion, fechaModificacion,
				usuarioModificacion, ipCreacion, fechaCreacion, usuarioCreacion, idSoiParametroSmmlv,
				necesitaRegistroPrevio, maxSbCantSmmlv, minSbCantSmmlv, causaFinVigencia, fechaFinVigencia,
				fechaInicioVigencia, vigente, nombreMostrar, nombre, codigo, idSoiTpCotizante);
		}

		/**
		 * Rejects null and other types through instanceof, then compares every field null-safely.
		 * Two new instances with all fields null are equal, and a single differing field, such as
		 * usuarioCreacion, makes the result false.
		 */
		@Override
		public boolean equals(Object obj){
			if(!(obj instanceof TipoCotizanteVO)){
				return false;
			}
			TipoCotizanteVO object = (TipoCotizanteVO)obj;
			// The && chain stops at the first unequal field, so the order of the fields affects
			// only how much work is done, not the result.
			if(Objects.equals(object.aplicaLey1429, aplicaLey1429)
				&& Objects.equals(object.aplicaReformaTributaria, aplicaReformaTributaria)
				&& Objects.equals(object.validarTpIdentificacion, validarTpIdentificacion)
				&& Objects.equals(object.validarMunicipio, validarMunicipio)
				&& Objects.equals(object.obligarSbMayorCero, obligarSbMayorCero)
				&& Objects.equals(object.nombreSoporte, nombreSoporte)
				&& Objects.equals(object.ipModificacion, ipModificacion)
				&& Objects.equals(object.fechaModificacion, fechaModificacion)
				&& Objects.equals(object.usuarioModificacion, usuarioModificacion)
				&& Objects.equals(object.ipCreacion, ipCreacion)
				&& Objects.equals(object.fechaCreacion, fechaCreacion)
				&& Objects.equals(object.usuarioCreacion, usuarioCreacion)
				&& Objects.equals(object.idSoiParametroSmmlv, idSoiParametroSmmlv)
				&& Objects.equals(object.necesitaRegistroPrevio, necesitaRegistroPrevio)
				&& Objects.equals(object.maxSbCantSmmlv, maxSbCantSmmlv)
				&& Objects.equals(object.minSbCantSmmlv, minSbCantSmmlv)
				&& Objects.equals(object.causaFinVigencia, causaFinVigencia)
				&& Objects.equals(object.fechaFinVigencia, fechaFinVigencia)
				&& Objects.equals(object.fechaInicioVigencia, fechaInicioVigencia)
				&& Objects.equals(object.vigente, vigente)
				&& Objects.equals(object.nombreMostrar, nombreMostrar)
				&& Objects.equals(object.nombre, nombre)
				&& Objects.equals(object.codigo, codigo)
				&& Objects.equals(object.idSoiTpCotizante, idSoiTpCotizante)			 
			){
				return true;
			}else{
				return false;
			}

		}
}
