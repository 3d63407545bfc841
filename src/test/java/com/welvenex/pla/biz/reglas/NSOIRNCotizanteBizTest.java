/*
 * Checks NSOIRNCotizanteBiz.validarAplicabilidadCotizante for a planilla E with the health period
 * July 2024. An allowed type returns its applicability record; a subtype that is not allowed and a
 * type that is not allowed each throw ApplicationException, told apart by code. The contributors
 * carry only a type id and, where set, a subtype, so the outcome rests on the configured
 * applicability data.
 */
package com.welvenex.pla.biz.reglas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tipos de cotizante que admite una planilla E.
 */
class NSOIRNCotizanteBizTest {

	@BeforeAll
	static void base() {
		// A distinct database name per run, set before any rule object reads data.
		System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:aplicabilidad" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	/**
	 * Only the contributor type id is set; the subtype stays unset unless a test sets it.
	 */
	private static PlanillaCotizanteDTO cotizante(TipoCotizanteType tipo) {
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		cotizante.getDatosBasicosCotizanteVO().setIdTipoCotizante(tipo.getIdTpCotizante());
		return cotizante;
	}

	@Test
	void elDependienteAplicaEnPlanillaEYElIndependienteNo() throws Exception {
		PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
		planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
		planilla.setPeriodoLiquidacionSalud(new PeriodoType((byte) 7, 2024));
		NSOIRNCotizanteBiz reglas = new NSOIRNCotizanteBiz();

		// El dependiente liquida con el SMMLV (parametro 1).
		assertEquals(Integer.valueOf(1), reglas.validarAplicabilidadCotizante(cotizante(TipoCotizanteType.TC_1_DEPENDIENTE), planilla)
				.getIdParametroSMMLV());

		PlanillaCotizanteDTO subtipoNoAdmitido = cotizante(TipoCotizanteType.TC_1_DEPENDIENTE);
		subtipoNoAdmitido.getDatosBasicosCotizanteVO().setIdSubtipoCotizante(Integer.valueOf(2));
		// Type 1 with subtype 2 fails with code 9024, apart from the 9023 of the disallowed type
		// below, so the two rejections can be told apart.
		assertEquals(9024, assertThrows(ApplicationException.class, () -> reglas.validarAplicabilidadCotizante(subtipoNoAdmitido, planilla))
				.getCodigo());
		assertEquals(9023, assertThrows(ApplicationException.class,
				() -> reglas.validarAplicabilidadCotizante(cotizante(TipoCotizanteType.TC_3_INDEPENDIENTE), planilla)).getCodigo());
	}
}
