/*
 * Checks the static CotizanteValidator.validarSalario for a dependent. In June 2025 a salary below
 * the minimum is raised to it with notice 13001, one above 25 SMMLV is capped with notice 13002,
 * and one in range gets no notice. For a planilla built online from a paid one, a January salary
 * equal to the previous year's minimum is moved to the new one.
 */
package com.welvenex.pla.biz.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.ResultadoSalarioBasicoVO;
import com.welvenex.pla.biz.type.FormaElaboracionType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Topes del salario de un dependiente en junio de 2025 (SMMLV 1.423.500, de 1 a 25 SMMLV).
 */
class CotizanteValidatorTest {

	private static final BigDecimal SMMLV = new BigDecimal("1423500");

	@BeforeAll
	static void base() {
		// A distinct database name per run, set before any validation reads data.
		System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:topessalario" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	/**
	 * Fixes the type as dependent, the SMMLV at 1,423,500 and the date at June 2025, with no
	 * elaboration form and the flag false; only the salary varies.
	 */
	private static ResultadoSalarioBasicoVO validarSalario(String salario) throws ApplicationException {
		DatosBasicosCotizanteVO datos = new DatosBasicosCotizanteVO();
		datos.setIdTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante());
		datos.setSalario(new BigDecimal(salario));
		datos.setSMMLV(SMMLV);
		return CotizanteValidator.validarSalario(datos, new GregorianCalendar(2025, Calendar.JUNE, 1), null, false);
	}

	@Test
	void unSalarioFueraDeLosTopesSeAvisaYSeLlevaAlTope() throws Exception {
		ResultadoSalarioBasicoVO bajo = validarSalario("1000000");
		assertEquals(13001, bajo.getNotificaciones().iterator().next().getCodigo());
		// The raised low salary is read from valorSalario, while the capped high one below is read
		// from valorSalarioEfectivo.
		assertEquals(0, SMMLV.compareTo(bajo.getValorSalario()));

		// 25 SMMLV = 35.587.500.
		ResultadoSalarioBasicoVO alto = validarSalario("40000000");
		assertEquals(13002, alto.getNotificaciones().iterator().next().getCodigo());
		assertEquals(0, new BigDecimal("35587500").compareTo(alto.getValorSalarioEfectivo()));

		// 2,000,000 lies between 1,423,500 and 35,587,500, so no notification is raised.
		assertEquals(0, validarSalario("2000000").getNotificaciones().size());
	}

	@Test
	void enEneroElSalarioMinimoAnteriorSubeAlDelAno() throws Exception {
		// Planilla en linea a partir de una pagada de enero de 2025: el SMMLV de 2024 (1.300.000),
		// escrito con centavos, sube al de 2025.
		DatosBasicosCotizanteVO datos = new DatosBasicosCotizanteVO();
		datos.setIdTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante());
		datos.setSalario(new BigDecimal("1300000.00"));
		// datos holds the 2024 minimum as its SMMLV, so the expected 1,423,500 does not come from
		// datos but from the January 2025 date passed in.
		datos.setSMMLV(new BigDecimal("1300000"));
		ResultadoSalarioBasicoVO resultado = CotizanteValidator.validarSalario(datos, new GregorianCalendar(2025, Calendar.JANUARY, 1),
				FormaElaboracionType.EN_LINEA_A_PARTIR_DE_PAGADA.getIdFormaElaboracion(), false);
		assertEquals(0, SMMLV.compareTo(resultado.getValorSalario()));
	}
}
