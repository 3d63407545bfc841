/*
 * Builds an E-type planilla and a 30-day dependent earning 2,000,000. It asks
 * LiquidacionCotizanteMngr for the cotizante's obligatoriedades and then validates the pension IBC
 * against the minimum for the days worked. Obligatoriedades must be stored on the cotizante first,
 * because getObligatoriedadForSubsistema and the IBC check read them from there.
 */
package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Obligatoriedades de un cotizante segun la configuracion y revision de sus IBC (periodo de junio
 * de 2024, SMMLV 1.300.000).
 */
class LiquidacionCotizanteMngrTest {

	private static final BigDecimal SMMLV = new BigDecimal("1300000");

	@BeforeAll
	static void base() {
		// This property is set before any manager is created, and the nanoTime suffix gives each
		// run a fresh in-memory database.
		System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:liquidacion" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	/**
	 * The planilla uses June 2024 as the non-health period and July 2024 as the health period, so
	 * health is one month ahead.
	 */
	static PlanillaAportanteDTO planillaE() {
		InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
		aportante.setIdSoiAportante(Long.valueOf(1));
		aportante.setIdSoiTpEmpresa(Integer.valueOf(2));
		aportante.setIdSoiClaseAportante(Integer.valueOf(1));
		PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
		planilla.setInformacionAportantePlanillaDTO(aportante);
		planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
		planilla.setCodigoSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla());
		planilla.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 6, 2024));
		planilla.setPeriodoLiquidacionSalud(new PeriodoType((byte) 7, 2024));
		return planilla;
	}

	/**
	 * Builds an aporte with an IBC from a decimal string and a day count, ready to attach to a
	 * cotizante for one subsystem.
	 */
	static AporteSubsistemaVO aporte(TipoSubSistemasType subsistema, String ibc, int dias) {
		AporteSubsistemaVO aporte = new AporteSubsistemaVO();
		aporte.setTipoSubSistemasType(subsistema);
		aporte.setIbcSubsistema(new BigDecimal(ibc));
		aporte.setNroDiasSubsistema(dias);
		return aporte;
	}

	/** Un dependiente con salario de 2.000.000 y 30 dias, sin novedades. */
	static PlanillaCotizanteDTO dependiente() {
		// Salary and effective salary are both set to the same value. SMMLV is stored on the
		// cotizante so calculations can read it from there.
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		cotizante.getDatosBasicosCotizanteVO().setIdTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante());
		cotizante.getDatosBasicosCotizanteVO().setCodTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getCodTpCotizante());
		cotizante.getDatosBasicosCotizanteVO().setSalario(new BigDecimal("2000000"));
		cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(new BigDecimal("2000000"));
		cotizante.getDatosBasicosCotizanteVO().setSMMLV(SMMLV);
		cotizante.setEsCotizanteDiasLab(true);
		// Novedades start as an empty, mutable list instead of null, so tests can add to it.
		cotizante.setNovedades(new ArrayList<>());
		return cotizante;
	}

	@Test
	void obligatoriedadesDeUnDependientePensionadoSegunSuTipoYSubtipo() throws Exception {
		PlanillaCotizanteDTO cotizante = dependiente();
		// Subtipo 1: dependiente pensionado por vejez activo, que no aporta a pension ni al FSP.
		cotizante.getDatosBasicosCotizanteVO().setIdSubtipoCotizante(Integer.valueOf(1));

		// The manager returns one obligatoriedad per subsystem configured for this cotizante type
		// and subtype; there are 10 here.
		Collection<ObligatoriedadDTO> obligatoriedades = new LiquidacionCotizanteMngr().obtenerOpcionesObligatoriedadCotizante(cotizante,
				planillaE());
		// Lookups by subsystem read from this collection, so it must be stored before the
		// assertions below.
		cotizante.setOpcionesObligatoriedad(obligatoriedades);

		assertEquals(10, obligatoriedades.size());
		ObligatoriedadDTO salud = cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD);
		assertEquals(TipoObligatoriedadType.R, salud.getTpObligatoriedad());
		// compareTo is used so that 25 and 25.00 are treated as equal.
		assertEquals(0, new BigDecimal(25).compareTo(salud.getMaxIbcCotizadoCantSmmlv()));
		assertEquals(Integer.valueOf(30), salud.getMaxCantidadDiasCotizados());
		assertEquals(TipoObligatoriedadType.O, cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP).getTpObligatoriedad());
		assertEquals(TipoObligatoriedadType.N, cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION).getTpObligatoriedad());
		assertEquals(TipoObligatoriedadType.N, cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).getTpObligatoriedad());
	}

	@Test
	void ibcDePensionPorDebajoDelMinimoDeLosDias() throws Exception {
		PlanillaCotizanteDTO cotizante = dependiente();
		LiquidacionCotizanteMngr mngr = new LiquidacionCotizanteMngr();
		cotizante.setOpcionesObligatoriedad(mngr.obtenerOpcionesObligatoriedadCotizante(cotizante, planillaE()));
		// 15 dias: el minimo es 1.300.000 / 30 * 15 = 650.000.
		cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aporte(TipoSubSistemasType.SUBSISTEMA_PENSION, "649999", 15));
		Collection<ApplicationException> errores = new ArrayList<>();

		// The day count passed here, 15, matches the days on the pension aporte.
		mngr.validarIbcPension(cotizante, errores, SMMLV, Integer.valueOf(2), 15);
		assertEquals(1, errores.size());
		// A single error with code 13141 reports that the pension IBC is below the minimum.
		assertEquals(13141, errores.iterator().next().getCodigo());

		errores.clear();
		// An IBC equal to the minimum passes, so the lower bound is inclusive.
		cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).setIbcSubsistema(new BigDecimal("650000"));
		mngr.validarIbcPension(cotizante, errores, SMMLV, Integer.valueOf(2), 15);
		assertTrue(errores.isEmpty());
	}
}
