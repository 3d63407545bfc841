package com.welvenex.common.biz.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Subsistemas de afiliados.
 * FRAMEWORK
 * 
 */
public enum SubsistemasFramework implements Serializable {
	CESANTIAS(Integer.valueOf(1), "CESANTIAS", "Cesant\u00ef\u00bf\u00bdas"),
	VOLUNTARIAS(Integer.valueOf(2), "VOLUNTARIAS", "Pensiones Voluntarias"),
	AFC(Integer.valueOf(3), "AFC", "Cuentas AFC"),
	LIBRANZAS(Integer.valueOf(4), "LIBRANZAS", "Libranzas"),
	TODOS(Integer.valueOf(-1), "TODOS", "TODOS");

	/**
	 * These fields are not final, so setNombreMostrar can change them at runtime.
	 */
	private Integer id;
	private String name;
	private String nombreMostrar;

	private SubsistemasFramework(Integer id, String name, String nombreMostrar) {
		this.id = id;
		this.name = name;
		this.nombreMostrar = nombreMostrar;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	/**
	 * Enum constants are single JVM-wide instances, so this change is seen by every caller.
	 */
	public void setNombreMostrar(String nombreMostrar) {
		this.nombreMostrar = nombreMostrar;
	}	

	public static SubsistemasFramework getSubistemaById(Integer id) {
		if(id == null) {
			return null;
		}
		if(id.equals(CESANTIAS.getId()))
			return CESANTIAS;
		else if(id.equals(VOLUNTARIAS.getId()))
			return VOLUNTARIAS;
		else if(id.equals(AFC.getId()))
			return AFC;
		else if(id.equals(LIBRANZAS.getId()))
			return LIBRANZAS;
		else
			return null;
	}

	public static SubsistemasFramework getSubistemaByName(String name){
		if(name == null || name.trim().length() <= 0) {
			return null;
		}
		if(name.equalsIgnoreCase(CESANTIAS.getName()))
			return CESANTIAS;
		else if(name.equalsIgnoreCase(VOLUNTARIAS.getName()))
			return VOLUNTARIAS;
		else if(name.equalsIgnoreCase(AFC.getName()))
			return AFC;
		else if(name.equalsIgnoreCase(LIBRANZAS.getName()))
			return LIBRANZAS;
		else
			return null;
	}

	/**
	 * OBTENER TODOS LOS SUBSISTEMAS
	 */
	public static Collection <SubsistemasFramework> getTiposSubsistemas(){
		Collection <SubsistemasFramework> tipoSubsistemaSet = new ArrayList<SubsistemasFramework>();
		tipoSubsistemaSet.add(AFC);
		tipoSubsistemaSet.add(CESANTIAS);
		tipoSubsistemaSet.add(LIBRANZAS);
		tipoSubsistemaSet.add(VOLUNTARIAS);
		return tipoSubsistemaSet;
	}
	
	/**
	 * OBTENER LOS SUBSISTEMAS DE LIBRANZAS O LOS DEMAS, INCLUYENDO TODOS
	 */
	public static Collection <SubsistemasFramework> getTiposSubsistemas(boolean isLibranza){
		Collection <SubsistemasFramework> tipoSubsistemaSet = new ArrayList<SubsistemasFramework>();
		if(isLibranza){
			tipoSubsistemaSet.add(TODOS);
			tipoSubsistemaSet.add(LIBRANZAS);
		}else{
			tipoSubsistemaSet.add(TODOS);
			tipoSubsistemaSet.add(AFC);
			tipoSubsistemaSet.add(CESANTIAS);
			tipoSubsistemaSet.add(VOLUNTARIAS);	
		}
		
		return tipoSubsistemaSet;
	}
	
	/**
	 * Método que retorna la llave del tipo de planilla según el ID del subsistema
	 */
	public static String getCampoPlanilla(Integer subsistemId){
		
		// subsistemId must not be null, because equals is called on it. Id -1 or any unmatched id
		// falls through and returns null.
		if(subsistemId.equals(CESANTIAS.getId())){
			return "ID_TP_AFILIACION"; 
		}else if(subsistemId.equals(VOLUNTARIAS.getId())){
			return "ID_TP_PLANILLA_VOL";
		}else if(subsistemId.equals(AFC.getId())){
			return "AFC_TP_PLANILLA";
		}else if(subsistemId.equals(LIBRANZAS.getId())){
			return "LIB_TP_PLANILLA";
		}
		
		return null;		
	}


}
