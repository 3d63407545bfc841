package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Descuentos de las pequenas empresas en las tarifas de junio de 2025: Ley 590 de 2000 en
 * parafiscales y Ley 1429 de 2010 en salud.
 */
class ConsultaTarifasLiquidacionMngrTest {

	@BeforeAll
	static void base() {
		System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:tarifasliquidacion" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	private static PlanillaAportanteDTO planilla(TipoClaseAportanteType clase) {
		InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
		aportante.setIdSoiClaseAportante(clase.getIdSoiClaseAportante());
		aportante.setCodDepartamentoAportante("11");
		aportante.setFechaRegistroMercantil(new GregorianCalendar(2024, Calendar.SEPTEMBER, 1));
		PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
		planilla.setInformacionAportantePlanillaDTO(aportante);
		planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
		planilla.setCodigoSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla());
		planilla.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 6, 2025));
		planilla.setPeriodoLiquidacionSalud(new PeriodoType((byte) 6, 2025));
		return planilla;
	}

	@Test
	void descuentoLey590EnParafiscalesPorAnosDeExistencia() throws Exception {
		ConsultaTarifasLiquidacionMngr mngr = new ConsultaTarifasLiquidacionMngr();
		PlanillaAportanteDTO planilla = planilla(TipoClaseAportanteType.CPYME);
		planilla.setUsuarioAceptaDescuentoPymes(true);
		// Primer ano: 75% de descuento; SENA 2% -> 0,5% e ICBF 3% -> 0,75%.
		planilla.setNumeroAnosExistenciaEmpresa(0);
		assertEquals(List.of(new BigDecimal("0.005")), new ArrayList<BigDecimal>(mngr.consultarTarifasSENA(false, planilla, true)));
		assertEquals(List.of(new BigDecimal("0.0075")), new ArrayList<BigDecimal>(mngr.consultarTarifasICBF(planilla, true)));
		// Tercer ano: 25%; despues, la tarifa plena.
		planilla.setNumeroAnosExistenciaEmpresa(2);
		assertEquals(List.of(new BigDecimal("0.015")), new ArrayList<BigDecimal>(mngr.consultarTarifasSENA(false, planilla, true)));
		planilla.setNumeroAnosExistenciaEmpresa(3);
		assertEquals(List.of(new BigDecimal("0.02")), new ArrayList<BigDecimal>(mngr.consultarTarifasSENA(false, planilla, true)));
		// Sin aceptarlo el usuario no hay descuento.
		planilla.setUsuarioAceptaDescuentoPymes(false);
		planilla.setNumeroAnosExistenciaEmpresa(0);
		assertEquals(List.of(new BigDecimal("0.02")), new ArrayList<BigDecimal>(mngr.consultarTarifasSENA(false, planilla, true)));
	}

	@Test
	void descuentoLey1429EnSaludDelAportanteClaseD() throws Exception {
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		cotizante.getDatosBasicosCotizanteVO().setIdTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante());
		cotizante.getDatosBasicosCotizanteVO().setCodTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getCodTpCotizante());
		cotizante.setCotizantesLey1429(List.of(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante()));
		ObligatoriedadDTO criterio = new ObligatoriedadDTO();
		criterio.setIdSoiSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema());
		criterio.setIdSoiTpCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante());
		PlanillaAportanteDTO planilla = planilla(TipoClaseAportanteType.CLASED);

		// Nueve meses de registro mercantil, en Bogota: el 100% del 1,5% de la subcuenta de
		// solidaridad se descuenta de la tarifa de salud, 12,5% - 1,5% = 11% (EPS002, id 12).
		assertEquals(List.of(new BigDecimal("0.11")), new ArrayList<BigDecimal>(new ConsultaTarifasLiquidacionMngr()
				.consultarTarifasAdministradora(criterio, planilla, 12, planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar(), cotizante)));

		// El SENA es el del cotizante de la consulta, aunque la ultima consulta de salud haya sido la
		// de un servicio domestico, que no aplica a la Ley 1429: el dependiente tiene el 100% de descuento.
		PlanillaCotizanteDTO domestico = new PlanillaCotizanteDTO();
		domestico.getDatosBasicosCotizanteVO().setIdTipoCotizante(TipoCotizanteType.TC_2_SERVICIO_DOMESTICO.getIdTpCotizante());
		domestico.setCotizantesLey1429(cotizante.getCotizantesLey1429());
		new ConsultaTarifasLiquidacionMngr().consultarTarifasAdministradora(criterio, planilla, 12,
				planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar(), domestico);
		assertEquals(List.of(new BigDecimal("0")), new ArrayList<BigDecimal>(new LiquidacionCotizanteMngr()
				.getOpcionesParafiscales(cotizante, planilla).get(TipoSubSistemasType.SUBSISTEMA_SENA).getTarifas()));

		// Tarifas SLN 0 y 8,5%: el mismo 1,5% se descuenta de la de 8,5%; la tarifa en cero queda en cero.
		assertEquals(List.of(new BigDecimal("0"), new BigDecimal("0.07")), new ArrayList<BigDecimal>(
				new ConsultaTarifasLiquidacionMngr().consultarTarifasSLN(planilla)));
	}
}
