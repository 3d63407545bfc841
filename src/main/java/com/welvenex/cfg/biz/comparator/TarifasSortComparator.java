package com.welvenex.cfg.biz.comparator;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Ordena tarifas (BigDecimal) de menor a mayor, por su valor (0.12 y 0.120 son iguales).
 */
@SuppressWarnings("rawtypes")
public class TarifasSortComparator implements Comparator {

	public int compare(Object tarifa1, Object tarifa2) {
		return ((BigDecimal) tarifa1).compareTo((BigDecimal) tarifa2);
	}
}
