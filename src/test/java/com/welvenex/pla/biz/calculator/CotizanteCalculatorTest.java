/*
 * Unit tests for the dependent-contributor calculators. Each test builds a contributor DTO with
 * cotizante(). That DTO gives every subsistema the same obligation range: 1 to 25 SMMLV and 1 to
 * 30 days. The first test gets the pension IBC for FSP, looks up the FSP rates in force for that
 * IBC and period through PlanillaConsultaCoherence, and checks the solidarity and subsistence
 * contributions. The second test checks the week-based IBC of type 51 for several day counts. The
 * jdbc.url property is set once, before any test runs.
 */
package com.welvenex.pla.biz.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Dias, IBC y aportes de un cotizante del periodo de junio de 2024 (SMMLV 1.300.000).
 */
class CotizanteCalculatorTest {

    /**
     * Four times this value, 5,200,000, is the FSP threshold the first test crosses. A quarter of
     * it, 325,000, is one week for type 51.
     */
    private static final BigDecimal SMMLV = new BigDecimal("1300000");

    /**
     * Calendar months are zero-based, so this is the first day of June 2024. It also serves as the
     * rate lookup date.
     */
    private static final Calendar PERIODO = new GregorianCalendar(2024, Calendar.JUNE, 1);

    @BeforeAll
    static void base() {
        // System.nanoTime() puts a different number into the memory database name on each run. So
        // this class does not reuse a database name left by an earlier run in the same JVM.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:calculadoras" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    /** Obligatoriedad de 1 a 25 SMMLV y de 1 a 30 dias. */
    private static ObligatoriedadDTO obligatoriedad(TipoSubSistemasType subsistema) {
        ObligatoriedadDTO obligatoriedad = new ObligatoriedadDTO();
        obligatoriedad.setIdSoiSubsistema(subsistema.getIdSubsistema());
        obligatoriedad.setTpObligatoriedad(TipoObligatoriedadType.R);
        obligatoriedad.setMinIbcCotizadoCantSmmlv(BigDecimal.ONE);
        obligatoriedad.setMaxIbcCotizadoCantSmmlv(new BigDecimal(25));
        obligatoriedad.setMinCantidadDiasCotizados(1);
        // Every range is inclusive of its limits as set here. The 30-day maximum covers the full
        // month used in the tests.
        obligatoriedad.setMaxCantidadDiasCotizados(30);
        return obligatoriedad;
    }

    /** Un cotizante por dias laborados, con su salario como salario efectivo. */
    static PlanillaCotizanteDTO cotizante(TipoCotizanteType tipo, String salario, NovedadDTO... novedades) {
        PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
        cotizante.getDatosBasicosCotizanteVO().setIdTipoCotizante(tipo.getIdTpCotizante());
        cotizante.getDatosBasicosCotizanteVO().setCodTipoCotizante(tipo.getCodTpCotizante());
        cotizante.getDatosBasicosCotizanteVO().setSalario(new BigDecimal(salario));
        // Salary and effective salary are always equal here, so a calculator gets the same base
        // whichever of the two it reads.
        cotizante.getDatosBasicosCotizanteVO().setSalarioEfectivo(new BigDecimal(salario));
        cotizante.getDatosBasicosCotizanteVO().setSMMLV(SMMLV);
        cotizante.setEsCotizanteDiasLab(true);
        Collection<ObligatoriedadDTO> obligatoriedades = new ArrayList<ObligatoriedadDTO>();
        // Each value of the enum gets an obligation entry, so any subsistema a calculator looks up
        // has a range.
        for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
            obligatoriedades.add(obligatoriedad(subsistema));
        }
        cotizante.setOpcionesObligatoriedad(obligatoriedades);
        Collection<NovedadDTO> lista = new ArrayList<NovedadDTO>();
        // With no novedades the list is empty but still set, so the DTO never holds a null
        // collection from this helper.
        Collections.addAll(lista, novedades);
        cotizante.setNovedades(lista);
        return cotizante;
    }

    static NovedadDTO ingreso(int dia) {
        NovedadDTO novedad = new NovedadDTO();
        novedad.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
        novedad.setTipoING(SubsistemasNovedadType.TODOS);
        novedad.setDiaING(dia);
        return novedad;
    }

    /**
     * Builds a withdrawal novedad on the given day for all subsistemas, mirroring ingreso().
     */
    static NovedadDTO retiro(int dia) {
        NovedadDTO novedad = new NovedadDTO();
        novedad.setTipoNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
        novedad.setTipoRET(SubsistemasNovedadType.TODOS);
        novedad.setDiaRET(dia);
        return novedad;
    }

    @Test
    void fspDeUnIbcDeMasDeCuatroSmmlv() throws Exception {
        PlanillaCotizanteDTO cotizante = cotizante(TipoCotizanteType.TC_1_DEPENDIENTE, "5234567");
        OpcionDiasIBCVO pension = new CotizanteCalculator(SMMLV).calcularIBCDiasFSPSolidaridad(cotizante, 1, PERIODO);
        assertEquals(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, pension.getSubsistema());

        // 5.234.567 >= 4 SMMLV (5.200.000): 0,5% a solidaridad y 0,5% a subsistencia.
        FspTarifaDTO filtro = new FspTarifaDTO();
        // The filter asks for active rates in force from PERIODO for this IBC. The SMMLV passed
        // alongside lets the lookup compare the IBC with multiples of it.
        filtro.setVigente(1);
        filtro.setFechaInicioVigencia(PERIODO);
        filtro.setIbcPension(pension.getIBC());
        FspTarifaDTO tarifa = new PlanillaConsultaCoherence().consultarFspTarifa(filtro, SMMLV);

        // 0,5% de 5.234.567 = 26.172,84, al multiplo de 100 superior.
        pension.setTarifaActual(tarifa.getTarifaSolidaridad());
        // Both FSP calculators get the same 1 and 25 SMMLV bounds as the obligation entries. A
        // 0.5% rate on either side then gives the same 26,200.
        assertEquals(new BigDecimal("26200"), new FSPSolidaridadCalculator(SMMLV, BigDecimal.ONE, new BigDecimal(25))
                .calcularCotizacion(pension, cotizante));
        pension.setTarifaActual(tarifa.getTarifaSubsistencia());
        assertEquals(new BigDecimal("26200"), new FSPSubsistenciaCalculator(SMMLV, BigDecimal.ONE, new BigDecimal(25))
                .calcularCotizacion(pension, cotizante));
    }

    @Test
    void ibcDelTipo51PorSemanas() throws Exception {
        CotizanteCalculator calculator = new CotizanteCalculator(SMMLV);
        // Decreto 2616 de 2013: de 1 a 7 dias una semana (1/4 de SMMLV), de 8 a 14 dos, de 15 a 21
        // tres, mas de 21 el mes.
        int[] dias = {5, 12, 20, 28};
        // Worked case: 12 days falls in the 8 to 14 band, which is two weeks, so 2 × 325,000 =
        // 650,000. The expected values follow only from the days, not from the 400,000 salary.
        String[] ibc = {"325000", "650000", "975000", "1300000"};
        for (int i = 0; i < dias.length; i++) {
            // A fresh contributor is built on each pass, so nothing set by one call carries into
            // the next day count.
            PlanillaCotizanteDTO cotizante = cotizante(TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013, "400000");
            assertEquals(new BigDecimal(ibc[i]), calculator.calcularIBCDiasCCFTpCzte51(cotizante, dias[i]).getIBC());
        }
    }
}
