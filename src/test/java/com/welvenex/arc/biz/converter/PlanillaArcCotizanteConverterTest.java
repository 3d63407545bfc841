/*
 * Builds a fixed-width type 02 line with linea, parses it with the flatworm layout into a
 * PlanillaRegT02, and converts it with a converter built from a header and a datasource on a
 * database connection. The first test checks identity fields, salary, contributions by subsystem
 * and the ingreso novedad. The second test runs the header converter over a period that spans a
 * leap year.
 */
package com.welvenex.arc.biz.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.blackbear.flatworm.FileFormat;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDatasourceFactory;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlanillaArcCotizanteConverterTest {

    @BeforeAll
    static void baseDeDatos() {
        // Set before any test runs, so the connection each converter opens later sees this URL.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:arcconverter;DB_CLOSE_DELAY=-1");
    }

    /** Linea de la longitud dada con cada texto en su posicion (desde 1): pos1, texto1, pos2, ... */
    static String linea(int longitud, Object... posicionYTexto) {
        // The line starts as all spaces, so any position without a text stays blank.
        char[] c = new char[longitud];
        Arrays.fill(c, ' ');
        // Arguments come in pairs; an odd count fails at i + 1, and a non-String or non-Integer
        // value fails its cast.
        for (int i = 0; i < posicionYTexto.length; i += 2) {
            String texto = (String) posicionYTexto[i + 1];
            // Positions are 1-based: position 3 with "00001" fills indexes 2 to 6; a text that
            // runs past the end makes getChars throw IndexOutOfBoundsException.
            texto.getChars(0, texto.length(), c, (Integer) posicionYTexto[i] - 1);
        }
        return new String(c);
    }

    /**
     * Registro 02 de un cotizante dependiente (tipo 1) de 30 dias con salario de 1.000.000: salud
     * en EPS002 al 12,5 %, pension en Porvenir al 16 %, riesgos en Positiva clase 1, ingreso el 12.
     */
    static PlanillaRegT02 registro(String ibcSalud, String cotizacionSalud) throws Exception {
        // Only the salud IBC and amount vary; each is nine characters, so the one at 211 ends
        // right before the next field at 220.
        String texto = linea(686, 1, "02", 3, "00001", 8, "CC", 10, "1020304050", 26, "01", 28, "00",
                37, "PEREZ", 57, "GOMEZ", 87, "ANA", 137, "X", 154, "230301", 166, "EPS002",
                184, "30303030", 192, "001000000", 202, "001000000", 211, ibcSalud,
                220, "001000000", 229, "001000000", 238, "0.16000", 245, "000160000",
                308, "0.12500", 315, cotizacionSalud, 381, "0.00522", 399, "000005300",
                506, "N", 507, "14-23", 513, "1", 515, "2016-04-12");
        // The layout is read from the classpath root, and the stream is closed once the record is
        // parsed.
        try (InputStream in = PlanillaArcCotizanteConverterTest.class.getResourceAsStream("/layouts/planilla-2388.xml")) {
            FileFormat formato = FileFormat.load(in);
            ArchivoEntradaParser parser = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER, formato);
            parser.inicializarMio(texto);
            PlanillaRegT02 bean = (PlanillaRegT02) parser.getNextRecord();
            bean.setNumeroLineaArchivo(2);
            return bean;
        }
    }

    /** Encabezado de una planilla E de abril de 2016 (salud mayo de 2016). */
    static PlanillaAportanteDTO encabezado() {
        PlanillaAportanteDTO encabezado = new PlanillaAportanteDTO();
        // Only the planilla type and the two periods are set; the salud period runs one month
        // after the other one.
        encabezado.setIdSoiTpPlanilla(1);
        encabezado.setCodigoSoiTpPlanilla("E");
        encabezado.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 4, 2016));
        encabezado.setPeriodoLiquidacionSalud(new PeriodoType((byte) 5, 2016));
        return encabezado;
    }

    static PlanillaArcCotizanteConverter converter(PlanillaAportanteDTO encabezado) {
        return new PlanillaArcCotizanteConverter(encabezado,
                new ValidacionArchivoDatasourceFactory(new CommonMngr().getConnection()).getValidacionArchivoDSInstance(encabezado));
    }

    @Test
    void convierteElRegistroEnElCotizanteConSusAportesYNovedades() throws Exception {
        // The amount 125000 matches 1000000 × 0.125, the rate placed at 308.
        PlanillaCotizanteDTO cotizante = converter(encabezado()).convertirPlanillaRegT02(registro("001000000", "000125000"));

        assertEquals("CC", cotizante.getCodTipoIdentificacion());
        assertEquals(Integer.valueOf(1), cotizante.getIdTipoIdentificacion());
        assertEquals("1020304050", cotizante.getNroIdentificacion());
        assertEquals("ANA", cotizante.getPrimerNombre());
        assertEquals("GOMEZ", cotizante.getSegundoApellido());
        assertEquals(Integer.valueOf(1), cotizante.getIdTipoCotizante());
        assertNull(cotizante.getIdSubtipoCotizante());
        // compareTo is used because BigDecimal.equals also compares scale, so 1000000 and
        // 1000000.00 would differ.
        assertEquals(0, new BigDecimal("1000000").compareTo(cotizante.getSalario()));
        assertEquals(0, new BigDecimal("1000000").compareTo(cotizante.getSalarioEfectivo()));
        // The line holds no such figure, so this value comes from the converter rather than from
        // the record.
        assertEquals(0, new BigDecimal("689455").compareTo(cotizante.getSMMLV()));
        assertEquals(Long.valueOf(0), cotizante.getIbcOtrosParafiscales());

        assertEquals(SubsistemasNovedadType.TODOS,
                cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso).getTipoING());
        // The day 12 matches the date 2016-04-12 placed at 515.
        assertEquals(Integer.valueOf(12), cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso).getDiaING());

        AporteSubsistemaVO salud = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
        assertEquals("EPS002", salud.getCodigoAdministradora());
        assertEquals(Integer.valueOf(30), salud.getNroDiasSubsistema());
        assertEquals(0, new BigDecimal("1000000").compareTo(salud.getIbcSubsistema()));
        assertEquals(0, new BigDecimal("0.125").compareTo(salud.getTarifaSubsistema()));
        assertEquals(0, new BigDecimal("125000").compareTo(salud.getValorAporteSubsistema()));
        AporteSubsistemaVO pension = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
        // The pension administrator comes from the code at 154.
        assertEquals("230301", pension.getCodigoAdministradora());
        assertEquals(0, new BigDecimal("160000").compareTo(pension.getValorAporteSubsistema()));
        AporteSubsistemaVO riesgos = cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
        // The risk administrator keeps its hyphen as written at 507, and the class comes from 513.
        assertEquals("14-23", riesgos.getCodigoAdministradora());
        assertEquals("1", riesgos.getCodClaseRiesgo());
        // Subsystems whose positions are left blank give null rather than an empty contribution.
        assertNull(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD));
        assertNull(cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SENA));

        assertNotNull(cotizante.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD));
        assertTrue(cotizante.getOpcionesObligatoriedad().size() > 1);
    }

    /**
     * GregorianCalendar months are zero-based, so 2 means March; from March 1, 2020 to March 1,
     * 2021 is 366 days because of February 29, and the expected count is still one year.
     */
    @Test
    void losAnosDeExistenciaCuentanElAniversarioTrasUnAnoBisiesto() {
        // Registro mercantil el 1 de marzo de 2020 (bisiesto); periodo 2021-03: un ano cumplido.
        PlanillaRegT01 registro = new PlanillaRegT01();
        CampoLeido1747 periodo = new CampoLeido1747();
        periodo.setValorFecha(new GregorianCalendar(2021, 2, 1));
        registro.setCampo("periodoPagoNoSalud", periodo);
        InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
        aportante.setFechaRegistroMercantil(new GregorianCalendar(2020, 2, 1));

        // Only the non-salud period and the commercial registration date are filled before
        // converting.
        PlanillaAportanteDTO encabezado = PlanillaArcAportanteConverter.convertirPlanillaRegT01(registro, aportante, 1L, "p.txt", null);

        assertEquals(Integer.valueOf(1), encabezado.getNumeroAnosExistenciaEmpresa());
    }
}
