package com.welvenex.pla.biz.mngr.totalizador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.DiaPagoOportunoDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Intereses de mora con la tasa de usura de cada dia de mora.
 */
class CalculadorMoraTest {

	@BeforeAll
	static void base() {
		System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:calculadormora" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	private static CalculadorMora calculador(PeriodoType periodoSalud, int diaHabil) {
		PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
		planilla.setPeriodoLiquidacionSalud(periodoSalud);
		DiaPagoOportunoDTO diaPago = new DiaPagoOportunoDTO();
		diaPago.setDiaPagoOportuno(diaHabil);
		return new CalculadorMora(planilla, diaPago);
	}

	@Test
	void cadaDiaDeMoraLlevaLaTasaDeSuMes() throws Exception {
		// Vigesimo dia habil de mayo de 2024 (el 1 y el 13 son festivos): jueves 30. Pagando el 3 de
		// junio: el 31 de mayo al 31,53% y del 1 al 3 de junio al 30,84%.
		CalculadorMora calculador = calculador(new PeriodoType((byte) 5, 2024), 20);
		Calendar pago = new GregorianCalendar(2024, Calendar.JUNE, 3);
		assertEquals(Integer.valueOf(4), calculador.calcularMora(BigDecimal.ONE, pago).getDiasMora());
		// 10.000.000 x (e^((ln 1,3153 + 3 ln 1,3084) / 365) - 1) = 29.646,04 -> 29.700 (con solo la
		// tasa de junio serian 29.600; con solo la de mayo, 30.100).
		assertEquals(new BigDecimal("29700"), calculador.calcularRN008MoraPorAdministradora(TipoSubSistemasType.SUBSISTEMA_PENSION,
				new BigDecimal("9000000"), new BigDecimal("1000000"), null, pago));
	}

	@Test
	void unDiaDeMoraSinTasaConfiguradaEsUnError() {
		// Las tasas de usura empiezan en enero de 2023.
		CalculadorMora calculador = calculador(new PeriodoType((byte) 11, 2022), 2);
		ApplicationException error = assertThrows(ApplicationException.class, () -> calculador.calcularRN008MoraPorAdministradora(
				TipoSubSistemasType.SUBSISTEMA_SALUD, new BigDecimal("100000"), null, null, new GregorianCalendar(2022, Calendar.NOVEMBER, 30)));
		assertEquals(9147, error.getCodigo());
	}
}
