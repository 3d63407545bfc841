/*
 * Checks that validating a planilla E cotizante whose novedades conflict throws a single
 * ApplicationException carrying every conflict, and that the codes come out in a fixed order. The
 * novedades are built with a helper and validated against a planilla that holds only its type. The
 * codes are then collected from the exception's set.
 */
package com.welvenex.pla.biz.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Dias de las novedades de un cotizante de planilla E.
 */
class NovedadesValidatorTest {

	/**
	 * Builds a novedad of the given type with a day range. Null days suit ingreso and retiro,
	 * whose day goes in a field of its own.
	 */
	private static NovedadDTO novedad(NovedadesCotizanteEnPlanillaType tipo, Integer diaInicial, Integer diaFinal) {
		NovedadDTO novedad = new NovedadDTO();
		novedad.setTipoNovedad(tipo);
		novedad.setDiaInicial(diaInicial);
		novedad.setDiaFinal(diaFinal);
		return novedad;
	}

	@Test
	void retiroAntesDelIngresoYAusentismosCruzados() {
		// Entry is on day 10 and exit on day 5. Incapacity 12–20 and vacation 18–25 both end after
		// day 5 and share days 18–20.
		NovedadDTO ingreso = novedad(NovedadesCotizanteEnPlanillaType.INGIngreso, null, null);
		ingreso.setTipoING(SubsistemasNovedadType.TODOS);
		ingreso.setDiaING(10);
		NovedadDTO retiro = novedad(NovedadesCotizanteEnPlanillaType.RETRetiro, null, null);
		retiro.setTipoRET(SubsistemasNovedadType.TODOS);
		retiro.setDiaRET(5);
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		cotizante.setNovedades(Arrays.asList(ingreso, retiro,
				novedad(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad, 12, 20),
				novedad(NovedadesCotizanteEnPlanillaType.VACVacaciones, 18, 25)));
		PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
		planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());

		ApplicationException error = assertThrows(ApplicationException.class,
				() -> NovedadesValidator.validarDatosNovedadesCotizante(cotizante, planilla));

		// Comparing against a list checks order, so the test relies on the exception set iterating
		// in the order the errors were added.
		List<Integer> codigos = new ArrayList<>();
		for (ApplicationException ae : error.getAppExceptionSet()) {
			codigos.add(ae.getCodigo());
		}
		// 12022 retiro antes del ingreso; 12009 ausentismos que terminan despues del retiro;
		// 12012 incapacidad y vacaciones en los mismos dias.
		assertEquals(Arrays.asList(12022, 12009, 12009, 12012), codigos);
	}
}
