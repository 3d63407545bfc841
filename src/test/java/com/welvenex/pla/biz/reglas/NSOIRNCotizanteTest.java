/*
 * Checks NSOIRNCotizante rules for a document reported more than once in one planilla. Every
 * record built here has the same CC 79123456 as a dependent and differs only by web id and
 * novelties. The collection holds the records already in the planilla, and each new record is
 * validated against it. The codes checked separate a re-entry on the retirement day (13006), a
 * repeat with neither retirement nor entry (13004) and a record resident abroad alongside another
 * without novelties (13146).
 */
package com.welvenex.pla.biz.reglas;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Un dependiente reportado dos veces en la misma planilla: el registro anterior debe retirarse de
 * todos los subsistemas antes del dia en que el nuevo ingresa.
 */
class NSOIRNCotizanteTest {

	/**
	 * Only the planilla type is set; no period is given.
	 */
	private static PlanillaAportanteDTO planillaE() {
		PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
		planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
		return planilla;
	}

	/**
	 * The fixed document makes every record a repeat of the others, and idWeb tells them apart;
	 * the novelties list has a fixed size from Arrays.asList.
	 */
	private static PlanillaCotizanteDTO registro(long idWeb, NovedadDTO... novedades) {
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		cotizante.setIdWebCotizante(idWeb);
		cotizante.getDatosBasicosCotizanteVO().setCodTipoIdentificacion("CC");
		cotizante.getDatosBasicosCotizanteVO().setNroIdentificacion("79123456");
		cotizante.getDatosBasicosCotizanteVO().setIdTipoCotizante(TipoCotizanteType.TC_1_DEPENDIENTE.getIdTpCotizante());
		cotizante.setNovedades(Arrays.asList(novedades));
		return cotizante;
	}

	/**
	 * An entry novelty for all subsystems on the given day of the month.
	 */
	private static NovedadDTO ingreso(int dia) {
		NovedadDTO novedad = new NovedadDTO();
		novedad.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
		novedad.setTipoING(SubsistemasNovedadType.TODOS);
		novedad.setDiaING(dia);
		return novedad;
	}

	/**
	 * A retirement novelty for all subsystems on the given day of the month.
	 */
	private static NovedadDTO retiro(int dia) {
		NovedadDTO novedad = new NovedadDTO();
		novedad.setTipoNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
		novedad.setTipoRET(SubsistemasNovedadType.TODOS);
		novedad.setDiaRET(dia);
		return novedad;
	}

	@Test
	void elNuevoRegistroDebeIngresarDespuesDelRetiroDelAnterior() {
		Collection<PlanillaCotizanteDTO> planilla = new ArrayList<>();
		planilla.add(registro(1, retiro(15)));
		NSOIRNCotizante reglas = new NSOIRNCotizante();

		// An entry on day 15, the same day as the earlier retirement, is rejected, while day 16
		// passes, so the entry must come strictly after the retirement day.
		ApplicationException mismoDia = assertThrows(ApplicationException.class,
				() -> reglas.validarRN004CotizanteCompleto(registro(2, ingreso(15)), planilla, planillaE(), false, false, false));
		assertEquals(13006, mismoDia.getCodigo());

		assertDoesNotThrow(() -> reglas.validarRN004CotizanteCompleto(registro(2, ingreso(16)), planilla, planillaE(), false, false, false));
	}

	@Test
	void unRepetidoSinRetiroNiIngresoNoSeAdmite() {
		Collection<PlanillaCotizanteDTO> planilla = new ArrayList<>();
		// The earlier record has no novelties at all.
		planilla.add(registro(1));

		ApplicationException error = assertThrows(ApplicationException.class,
				() -> new NSOIRNCotizante().validarRN004CotizanteCompleto(registro(2), planilla, planillaE(), false, false, false));
		assertEquals(13004, error.getCodigo());
	}

	@Test
	void residenteEnElExteriorDesdeElAnoAnteriorEsElUnicoRegistroSinNovedades() {
		// Radicado en el exterior en noviembre de 2024, antes del periodo de salud de enero de
		// 2025: no puede ir con otro registro sin novedades.
		PlanillaCotizanteDTO exterior = registro(2);
		// "X" marks the record as resident abroad, with its date as a yyyy-MM-dd string.
		exterior.setColombianoResidenteExterior("X");
		exterior.setFechaColResidenteExterior("2024-11-15");
		Collection<PlanillaCotizanteDTO> planilla = new ArrayList<>();
		planilla.add(registro(1));
		// Both the new and the existing record get identification type id 1, so they share the
		// type as well as the number.
		for (PlanillaCotizanteDTO cotizante : Arrays.asList(exterior, planilla.iterator().next())) {
			cotizante.getDatosBasicosCotizanteVO().setIdTipoIdentificacion(1);
		}

		// 1 January 2025 is passed as the period date the resident-abroad date is weighed against.
		ApplicationException error = assertThrows(ApplicationException.class, () -> new NSOIRNCotizante()
				.validarCotizantesMultiplesRegistrosNEC164(exterior, planilla, new GregorianCalendar(2025, Calendar.JANUARY, 1), false));
		assertEquals(13146, error.getCodigo());
	}
}
