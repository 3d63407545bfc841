package com.welvenex.pla.biz.comparator;

import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;

import java.util.Comparator;

/**
 * Ordena las novedades por el dia en que ocurren (el de ingreso de un ING, el de retiro de un RET
 * y el inicial de las demas; sin dia, 0), para emparejar ingresos y retiros en orden. En un mismo
 * dia el ingreso va antes que el retiro, y ambos antes que las demas novedades.
 */
public class NovedadesComparator implements Comparator<NovedadDTO> {

	@Override
	public int compare(NovedadDTO nov1, NovedadDTO nov2) {
		int resultado = Integer.compare(dia(nov1), dia(nov2));
		if (resultado == 0) {
			resultado = Integer.compare(orden(nov1), orden(nov2));
		}
		return resultado;
	}

	private static int dia(NovedadDTO novedad) {
		Integer dia;
		if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedad.getTipoNovedad())) {
			dia = novedad.getDiaING();
		} else if (NovedadesCotizanteEnPlanillaType.RETRetiro.equals(novedad.getTipoNovedad())) {
			dia = novedad.getDiaRET();
		} else {
			dia = novedad.getDiaInicial();
		}
		return dia == null ? 0 : dia.intValue();
	}

	private static int orden(NovedadDTO novedad) {
		if (NovedadesCotizanteEnPlanillaType.INGIngreso.equals(novedad.getTipoNovedad())) {
			return 0;
		}
		if (NovedadesCotizanteEnPlanillaType.RETRetiro.equals(novedad.getTipoNovedad())) {
			return 1;
		}
		return 2;
	}
}
