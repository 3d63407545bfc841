/*
 * Describes the data types a field of an upload structure may take: text, number and four date
 * layouts. Each constant carries a code, a database code, a label and, for dates, a pattern
 * string. getTipoDatoEstructuraXCod recovers a constant from its database code, and
 * getTiposDatosCargue lists them all. Unlike the other enums, these fields can be changed through
 * setters.
 */
package com.welvenex.common.biz.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>
 * Enum que maneja los TiposDato y sus formatos
 * </p>
 * 
 */
public enum TipoDatoEstructuraCargueType implements Serializable
{

   CADENA("T", "T", "ALFANUMÉRICO", ""),
   NUMERICO("N", "N", "NUMÉRICO", ""),
   /**
    * Date patterns spell year, month and day with yyyy or yy, MM and dd. The non-date types keep
    * an empty pattern, not null.
    */
   FECHA_1("F1", "F1", "FECHA (AAAAMMDD)", "yyyyMMdd"),
   FECHA_2("F2", "F2", "FECHA (DDMMAAAA)", "ddMMyyyy"),
   FECHA_3("F3", "F3", "FECHA (AAMMDD)", "yyMMdd"),
   FECHA_4("F4", "F4", "FECHA (DDMMAA)", "ddMMyy");

   /**
    * Codigo tipo de dato
    */
   private String cod         = null;
   
   /**
    * Codigo tipo de dato para BD
    */
   private String codBD         = null;

   /**
    * Descripcion del tipo de dato
    */
   private String descripcion = null;

   /**
    * Formato del tipo de dato
    */
   private String formato     = null;

   /**
    * Constructor con el nombre del item
    * 
    * @param cod Código del tipo de dato
    * @param codBD Código del tipo de dato para BD
    * @param descripcion Descripción del tipo de dato
    * @param formato Formato del tipo de dato
    */
   private TipoDatoEstructuraCargueType(String cod, String codBD, String descripcion, String formato)
   {
      this.cod = cod;
      this.codBD = codBD;
      this.descripcion = descripcion;
      this.formato = formato;
   }

   /**
    * Metodo que obtiene los tipos de dato
    * 
    * @return Collection<TipoDatoEstructuraCargueType>
    */
   public static Collection<TipoDatoEstructuraCargueType> getTiposDatosCargue()
   {
      // A new list is built on each call, so callers may add or remove entries without touching
      // the enum.
      ArrayList<TipoDatoEstructuraCargueType> tipos = new ArrayList<TipoDatoEstructuraCargueType>();
      for (TipoDatoEstructuraCargueType tipo : TipoDatoEstructuraCargueType.values())
      {
         tipos.add(tipo);
      }
      return tipos;
   }

   public static TipoDatoEstructuraCargueType getTipoDatoEstructuraXCod(String codTipoDato){
	   
	   for (TipoDatoEstructuraCargueType datoEstructuraType : TipoDatoEstructuraCargueType.values()) {
		   // Matches on codBD, not cod, with case-sensitive equals. A null or unknown code returns
		   // null.
		   if(datoEstructuraType.getCodBD().equals(codTipoDato))
			   return datoEstructuraType;
	}
	   
	   return null;
   }
   /**
    * @return Returns the cod.
    */
   public String getCod()
   {
      return cod;
   }

   /**
    * @param cod The cod to set.
    */
   public void setCod(String cod)
   {
      // Each constant is a single shared instance, so this change is seen by every user of that
      // constant for as long as the class stays loaded.
      this.cod = cod;
   }

   /**
    * @return Returns the descripcion.
    */
   public String getDescripcion()
   {
      return descripcion;
   }

   /**
    * @param descripcion The descripcion to set.
    */
   public void setDescripcion(String descripcion)
   {
      this.descripcion = descripcion;
   }

   public String getFormato()
   {
      return formato;
   }

   public void setFormato(String formato)
   {
      this.formato = formato;
   }

public String getCodBD() {
	return codBD;
}

public void setCodBD(String codBD) {
	// Changing codBD also changes what getTipoDatoEstructuraXCod matches against.
	this.codBD = codBD;
}
}
