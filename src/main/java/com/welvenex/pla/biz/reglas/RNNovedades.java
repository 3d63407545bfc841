package com.welvenex.pla.biz.reglas;

import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.raltetix.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Reglas de negocio sobre las novedades de un cotizante.
 */
public class RNNovedades {

	/**
	 * Novedades de ausentismo cuyos rangos de dias no pueden cruzarse.
	 */
	private static final Set<NovedadesCotizanteEnPlanillaType> NOVEDADES_AUSENTISMO = EnumSet.of(
			NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional,
			NovedadesCotizanteEnPlanillaType.VACVacaciones, NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA,
			NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,
			NovedadesCotizanteEnPlanillaType.COMComision, NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad,
			NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad);

	/**
	 * Los rangos de dias (inicial a final, ambos incluidos) de las novedades IRP, VAC-LR, SLN, COM,
	 * LMA e IGE no pueden cruzarse entre si: una persona no esta en dos ausentismos el mismo dia.
	 * Las novedades sin dia inicial o final no se comparan.
	 * 
	 * @param novedades novedades de la persona (una por rango)
	 * @throws ApplicationException 12012 si dos rangos se cruzan
	 */
	public static void validarSuperposicionIRP_VAC_SLN_COM_LMA_IGE(Collection<NovedadDTO> novedades) throws ApplicationException {
		List<NovedadDTO> rangos = new ArrayList<NovedadDTO>();
		for (NovedadDTO novedad : novedades) {
			if (NOVEDADES_AUSENTISMO.contains(novedad.getTipoNovedad()) && novedad.getDiaInicial() != null
					&& novedad.getDiaFinal() != null) {
				rangos.add(novedad);
			}
		}
		for (int i = 0; i < rangos.size(); i++) {
			for (int j = i + 1; j < rangos.size(); j++) {
				NovedadDTO a = rangos.get(i);
				NovedadDTO b = rangos.get(j);
				if (a.getDiaInicial().intValue() <= b.getDiaFinal().intValue()
						&& b.getDiaInicial().intValue() <= a.getDiaFinal().intValue()) {
					throw new ApplicationException(12012);
				}
			}
		}
	}
}
