/*
 * Tests the pension validator from SubSistemaValidatorFactory on a dependent cotizante in a type E
 * planilla. One test checks that a rate administrator 2 does not offer yields 13025 while
 * administrator 1 accepts the same rate. The other checks that an administrator outside its
 * validity for the period yields 13077. The obligation options come from LiquidacionCotizanteMngr,
 * so the rules are read from the database behind jdbc.url.
 */
package com.welvenex.pla.biz.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.RespuestaValidacionVO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tarifa y vigencia de la administradora del aporte a pension de un dependiente.
 */
class SubSistemaValidatorTest {

	@BeforeAll
	static void base() {
		// The URL prefix is served by the project's driver, which opens H2 in Oracle mode and
		// loads the schema and reference data into a new database. System.nanoTime gives each run
		// its own in-memory database, and DB_CLOSE_DELAY=-1 keeps it alive between connections
		// until the JVM exits.
		System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:subsistemavalidator" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	/**
	 * Class A aportante in a type E planilla; the non-health period is June of the given year and
	 * the health period July.
	 */
	private static PlanillaAportanteDTO planilla(int ano) {
		InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
		aportante.setIdSoiClaseAportante(TipoClaseAportanteType.CLASEA.getIdSoiClaseAportante());
		PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
		planilla.setInformacionAportantePlanillaDTO(aportante);
		planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
		planilla.setCodigoSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla());
		planilla.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 6, ano));
		planilla.setPeriodoLiquidacionSalud(new PeriodoType((byte) 7, ano));
		return planilla;
	}

	/** Un dependiente con su aporte a pension en una administradora, con una tarifa. */
	private static PlanillaCotizanteDTO cotizante(PlanillaAportanteDTO planilla, int idAdministradora, String codigo, String tarifa)
			throws ApplicationException {
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		cotizante.getDatosBasicosCotizanteVO().setIdTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante());
		cotizante.getDatosBasicosCotizanteVO().setCodTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getCodTpCotizante());
		// Must follow the two setters above, since the options are computed from the cotizante's
		// type and the planilla. The tests later pass getObligatoriedadForSubsistema's result to
		// the validator.
		cotizante.setOpcionesObligatoriedad(new LiquidacionCotizanteMngr().obtenerOpcionesObligatoriedadCotizante(cotizante, planilla));
		AporteSubsistemaVO aporte = new AporteSubsistemaVO(TipoSubSistemasType.SUBSISTEMA_PENSION);
		aporte.setIdAdministradora(idAdministradora);
		aporte.setCodigoAdministradora(codigo);
		// A full month of 30 days at the given rate, for the given administrator id and code.
		aporte.setNroDiasSubsistema(30);
		aporte.setTarifaSubsistema(new BigDecimal(tarifa));
		cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aporte);
		return cotizante;
	}

	@Test
	void tarifaQueLaAdministradoraNoTiene() throws Exception {
		PlanillaAportanteDTO planilla = planilla(2025);
		SubSistemaAbstractValidator validador = SubSistemaValidatorFactory.getInstanceBySubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		// Porvenir (id 2) solo tiene el 16%; el 26% de alto riesgo es de Colpensiones.
		PlanillaCotizanteDTO cotizante = cotizante(planilla, 2, "230301", "0.26");
		RespuestaValidacionVO respuesta = validador.validarTarifa(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION),
				cotizante, planilla);
		// validarMas false marks that no further validation should follow this rate error.
		assertFalse(respuesta.isValidarMas());
		assertEquals(13025, ((ApplicationException) respuesta.getExcepcionesGeneradas().iterator().next()).getCodigo());

		// The same 0.26 rate is valid with administrator 1, so the error above depends on the
		// administrator, not on the rate alone.
		PlanillaCotizanteDTO colpensiones = cotizante(planilla, 1, "25-14", "0.26");
		assertTrue(validador.validarTarifa(colpensiones.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION), colpensiones,
				planilla).getExcepcionesGeneradas().isEmpty());
	}

	@Test
	void administradoraNoVigenteEnElPeriodo() throws Exception {
		// Colpensiones recibe aportes desde octubre de 2012.
		PlanillaAportanteDTO planilla = planilla(2012);
		// With planilla(2012) the pension period is June 2012, before the date in the comment
		// above, so validarVigenciaAdmin reports 13077.
		PlanillaCotizanteDTO cotizante = cotizante(planilla, 1, "25-14", "0.16");
		RespuestaValidacionVO respuesta = SubSistemaValidatorFactory.getInstanceBySubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION)
				.validarVigenciaAdmin(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION), cotizante, planilla);
		assertEquals(13077, ((ApplicationException) respuesta.getExcepcionesGeneradas().iterator().next()).getCodigo());
	}
}
