/*
 * Tests validarIBCDias in SubSistemaArcSaludValidator on a parsed type 2 line.
 * PlanillaArcCotizanteConverter converts the line using a data source from
 * ValidacionArchivoDatasourceFactory, built for the header's periods. When the health IBC does not
 * match what the salary and days give, the validator throws a multiple ApplicationException with
 * one nested error, code 20018. That error points at the health IBC field and records the expected
 * value on it. When the values match, the same contributor DTO is returned.
 */
package com.welvenex.arc.biz.validator.subsistemas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDatasourceFactory;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.blackbear.flatworm.FileFormat;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SubSistemaArcSaludValidatorTest {

    @BeforeAll
    static void baseDeDatos() {
        // Runs once before the tests, so the jdbc.url property is already set when each test asks
        // CommonMngr for a connection.
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:arcsalud;DB_CLOSE_DELAY=-1");
    }

    /** Registro 02 de un dependiente de 30 dias con salario de 1.000.000 y el IBC de salud dado. */
    static PlanillaRegT02 registro(String ibcSalud) throws Exception {
        char[] c = new char[686];
        Arrays.fill(c, ' ');
        // A 30-day dependent with salary 001000000 at position 192. Only the health IBC at
        // position 211 varies, and health and pension rates are filled so the line converts.
        Object[] campos = { 1, "02", 3, "00001", 8, "CC", 10, "1020304050", 26, "01", 28, "00", 37, "PEREZ", 87, "ANA",
                154, "230301", 166, "EPS002", 184, "30303030", 192, "001000000", 202, "001000000", 211, ibcSalud,
                220, "001000000", 229, "001000000", 238, "0.16000", 245, "000160000", 308, "0.12500",
                315, "000125000", 506, "N" };
        for (int i = 0; i < campos.length; i += 2) {
            String texto = (String) campos[i + 1];
            texto.getChars(0, texto.length(), c, (Integer) campos[i] - 1);
        }
        try (InputStream in = SubSistemaArcSaludValidatorTest.class.getResourceAsStream("/layouts/planilla-2388.xml")) {
            ArchivoEntradaParser parser = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER, FileFormat.load(in));
            // Parses just this one line, without opening a file.
            parser.inicializarMio(new String(c));
            return (PlanillaRegT02) parser.getNextRecord();
        }
    }

    @Test
    void unIbcDeSaludDistintoDelSalarioPorLosDiasDaElError20018EnSuCampo() throws Exception {
        PlanillaAportanteDTO encabezado = new PlanillaAportanteDTO();
        // Only this test sets the form type id and code. The non-health period is April 2016 and
        // the health period is May 2016.
        encabezado.setIdSoiTpPlanilla(1);
        encabezado.setCodigoSoiTpPlanilla("E");
        encabezado.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 4, 2016));
        encabezado.setPeriodoLiquidacionSalud(new PeriodoType((byte) 5, 2016));
        ValidacionArchivoDataSource ds = new ValidacionArchivoDatasourceFactory(new CommonMngr().getConnection())
                .getValidacionArchivoDSInstance(encabezado);
        // A health IBC of 1,200,000 against 30 days of a 1,000,000 salary, which gives 1,000,000.
        PlanillaRegT02 bean = registro("001200000");
        PlanillaCotizanteDTO cotizante = new PlanillaArcCotizanteConverter(encabezado, ds).convertirPlanillaRegT02(bean);

        ApplicationException error = assertThrows(ApplicationException.class,
                () -> new SubSistemaArcSaludValidator(ds).validarIBCDias(bean, cotizante, encabezado));

        assertTrue(error.isMultiple());
        assertEquals(1, error.getAppExceptionSet().size());
        ApplicationException ibc = error.getAppExceptionSet().iterator().next();
        assertEquals(20018, ibc.getCodigo());
        assertSame(bean.getIBCSalud43(), ibc.getParametrosReemplazo()[0]);
        // The expected value is written on the field without leading zeros. The field is then
        // marked with an error.
        assertEquals("1000000", bean.getIBCSalud43().getValorEsperado());
        assertTrue(bean.getIBCSalud43().isConError());
    }

    @Test
    void elIbcDelSalarioPorLosDiasPasa() throws Exception {
        PlanillaAportanteDTO encabezado = new PlanillaAportanteDTO();
        encabezado.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 4, 2016));
        encabezado.setPeriodoLiquidacionSalud(new PeriodoType((byte) 5, 2016));
        ValidacionArchivoDataSource ds = new ValidacionArchivoDatasourceFactory(new CommonMngr().getConnection())
                .getValidacionArchivoDSInstance(encabezado);
        PlanillaRegT02 bean = registro("001000000");
        PlanillaCotizanteDTO cotizante = new PlanillaArcCotizanteConverter(encabezado, ds).convertirPlanillaRegT02(bean);

        // A passing check returns the same DTO instance it was given.
        assertSame(cotizante, new SubSistemaArcSaludValidator(ds).validarIBCDias(bean, cotizante, encabezado));
    }
}
