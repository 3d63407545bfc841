/*
 * Orders CampoCargueDTO fields by their start position parsed as an integer, ascending when built
 * with "ASCENDENTE" and descending for any other value.
 */
package com.welvenex.common.biz.transfer;

import java.util.Comparator;

public class CampoCargueDTOComparator implements Comparator<CampoCargueDTO>{

	private String orden;
	
	public CampoCargueDTOComparator(String orden){
		this.orden = orden;
	}
	
	/**
	 * Fields with a null start position sort after all others.
	 */
	@Override
	public int compare(CampoCargueDTO o1, CampoCargueDTO o2) {
		
		if (o1.getPosicionIni() != null && o2.getPosicionIni() != null){
			Integer posIni1 = Integer.valueOf(o1.getPosicionIni());
			Integer posIni2 = Integer.valueOf(o2.getPosicionIni());
			
			// A null orden throws NullPointerException here once both positions are set; null
			// positions go last in either direction.
			if (this.orden.equals("ASCENDENTE")){
				return posIni1.compareTo(posIni2);
			}else{
				return posIni2.compareTo(posIni1);
			}
			
		}
		
		if (o1.getPosicionIni() == null && o2.getPosicionIni() == null){
			return 0;
		}
		return o1.getPosicionIni() == null ? 1 : -1;
	}

	
}
