/*
 * Checks parameter, municipality and document-type lookups against the reference data of a fresh
 * in-memory database. The class setup points the jdbc.url system property at a database name made
 * unique by System.nanoTime, and it runs before any test builds a
 * ConfiguracionGeneralConsultaCoherence or a ConfiguracionGeneralConsultaDG. Each test then builds
 * its own lookup object and compares the returned values with the seeded rows.
 */
package com.welvenex.cfg.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.model.TipoIdentificacionVO;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Parametros, municipios y tipos de documento leidos de los datos de referencia de una base en
 * memoria nueva.
 */
class ConfiguracionGeneralConsultaCoherenceTest {

    @BeforeAll
    static void base() {
        // The nanoTime suffix gives this class a database name that the other test classes, which
        // use other prefixes, never share.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:cfg" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    @Test
    void smmlvDelPeriodo() throws Exception {
        ConfiguracionGeneralConsultaCoherence cfg = new ConfiguracionGeneralConsultaCoherence();
        // The value returned depends on the date passed. The same parameter id gives one amount
        // for one date and another amount for another date.
        ParametroDTO smmlv2024 = cfg.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), new GregorianCalendar(2024, Calendar.MARCH, 1));
        assertEquals(new BigDecimal("1300000"), smmlv2024.getValorNumerico());
        assertEquals(new BigDecimal("644350"), cfg.consultarParametro(1, new GregorianCalendar(2015, Calendar.DECEMBER, 31)).getValorNumerico());
        // A date before any seeded validity still returns a ParametroDTO. Only its numeric value
        // is null, so a caller must check getValorNumerico rather than the DTO itself.
        assertNull(cfg.consultarParametro(1, new GregorianCalendar(2014, Calendar.JUNE, 1)).getValorNumerico());
    }

    @Test
    void variosValoresYFechas() throws Exception {
        ConfiguracionGeneralConsultaCoherence cfg = new ConfiguracionGeneralConsultaCoherence();
        List<BigDecimal> tarifas = new ArrayList<BigDecimal>();
        // consultarParametros returns every value valid at the given date. The assertion expects
        // 0.02 before 0.04, so the order in which they come back matters.
        for (ParametroDTO p : new ConfiguracionGeneralConsultaDG().consultarParametros(ParametrosType.TFA_CCF_TC_03.getIdSoiParametro(), new GregorianCalendar(2025, Calendar.JANUARY, 1))) {
            tarifas.add(p.getValorNumerico());
        }
        assertEquals(List.of(new BigDecimal("0.02"), new BigDecimal("0.04")), tarifas);
        // A null date is accepted here, for parameters whose value is a date or a time of day,
        // which is read through getValorFecha.
        Calendar reforma = cfg.consultarParametro(ParametrosType.PERIODO_APLICACION_REFORMA_TRIBUTARIA.getIdSoiParametro(), null).getValorFecha();
        assertEquals(2014, reforma.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, reforma.get(Calendar.MONTH));
        assertEquals(16, cfg.consultarParametro(ParametrosType.HORA_CIERRE_PSE.getIdSoiParametro(), null).getValorFecha().get(Calendar.HOUR_OF_DAY));
    }

    @Test
    void municipioYTiposDeDocumento() throws Exception {
        assertEquals(Integer.valueOf(11001), new ConfiguracionGeneralConsultaCoherence().consultarMunicipioPorCodigoDANE("11001").getIdSoiMunicipio());
        // Dependiente: ocho documentos; el extranjero no obligado a pension no admite la cedula (1).
        ConfiguracionGeneralConsultaDG dg = new ConfiguracionGeneralConsultaDG();
        assertEquals(8, dg.consultarTiposDocumentosCotizantes("1", false).size());
        for (TipoIdentificacionVO tipo : dg.consultarTiposDocumentosCotizantes("1", true)) {
            assertFalse(tipo.getIdSoiTpIdentificacion().equals(1));
        }
    }
}
