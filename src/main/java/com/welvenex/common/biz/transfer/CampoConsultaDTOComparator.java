/*
 * Orders CampoConsultaDTO entries by their integer orden, ascending when built with "ASCENDENTE"
 * and descending for any other value.
 */
package com.welvenex.common.biz.transfer;

import java.util.Comparator;

public class CampoConsultaDTOComparator implements Comparator<CampoConsultaDTO>{

	private String orden;
	
	public CampoConsultaDTOComparator(String orden){
		this.orden = orden;
	}
	
	@Override
	public int compare(CampoConsultaDTO o1, CampoConsultaDTO o2) {
		
		// Entries with a null orden sort after all others.
		if (o1.getOrden() != null && o2.getOrden() != null){
			
			// Null positions go last in both directions; a null orden here throws
			// NullPointerException.
			if (this.orden.equals("ASCENDENTE")){
				return o1.getOrden().compareTo(o2.getOrden());
			}else{
				return o2.getOrden().compareTo(o1.getOrden());
			}
			
		}
		
		if (o1.getOrden() == null && o2.getOrden() == null){
			return 0;
		}
		return o1.getOrden() == null ? 1 : -1;
	}

	
}
