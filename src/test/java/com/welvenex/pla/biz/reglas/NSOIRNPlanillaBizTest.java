/*
 * Checks NSOIRNPlanillaBiz.calcularRN010FechaDePagoOportuna, which gives the business day of
 * timely payment for July 2024. The day depends on the last digit of the aportante's
 * identification, the aportante class and the presentation form.
 */
package com.welvenex.pla.biz.reglas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.pla.biz.type.PeriodoType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Dia habil de pago oportuno por el ultimo digito de la identificacion del aportante.
 */
class NSOIRNPlanillaBizTest {

	@BeforeAll
	static void base() {
		// A distinct database name per run, set before the rules read the payment calendar.
		System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:pagooportuno" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	@Test
	void diaDePagoSegunLaClaseYElUltimoDigito() throws Exception {
		NSOIRNPlanillaBiz reglas = new NSOIRNPlanillaBiz();
		PeriodoType periodo = new PeriodoType((byte) 7, 2024);

		// NIT 800197268: digito 8.
		assertEquals(Integer.valueOf(8), reglas.calcularRN010FechaDePagoOportuna(periodo, "800197268", TipoClaseAportanteType.CLASEA,
				TipoFormasPresentacionType.UNICA).getDiaPagoOportuno());
		// The same digit 8 gives day 12 for class B, against 8 for class A, so the class alone
		// moves the day.
		assertEquals(Integer.valueOf(12), reglas.calcularRN010FechaDePagoOportuna(periodo, "800197268", TipoClaseAportanteType.CLASEB,
				TipoFormasPresentacionType.UNICA).getDiaPagoOportuno());
		// A one-character identification works, since its only digit is the last, and the
		// presentation form may be null.
		assertEquals(Integer.valueOf(7), reglas.calcularRN010FechaDePagoOportuna(periodo, "7", TipoClaseAportanteType.CLASEA, null)
				.getDiaPagoOportuno());
	}
}
