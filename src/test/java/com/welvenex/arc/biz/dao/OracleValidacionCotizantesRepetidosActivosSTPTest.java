/*
 * Tests the check for repeated active contributors against the temporary contributor rows of a
 * form. OracleTmpPlanillaDAO writes the rows, and the check class then runs on the same
 * connection. A contributor whose rows come back after another contributor's row is reported once,
 * at the line where it returns. Adjacent rows of the same contributor are not reported. When the
 * boolean argument is true, the risk administrator code becomes part of a contributor's identity;
 * contributor type always is. The corrector variant reports each error against the type 2 record
 * row of its line.
 */
package com.welvenex.arc.biz.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.arc.biz.r1747.model.ErrorArchivoExcelVO;
import com.welvenex.arc.biz.r1747.model.ErrorCorrectorVO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.dao.OracleTmpPlanillaDAO;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class OracleValidacionCotizantesRepetidosActivosSTPTest {

    /**
     * Form type id passed to every validarCotizantesRepetidos call in this class.
     */
    private static final Integer TIPO_PLANILLA_E = Integer.valueOf(1);

    @Test
    void unCotizanteQueVuelveDespuesDeOtroEsRepetido() throws Exception {
        // Each test uses a differently named connection URL, which keeps its inserted rows apart
        // from those of the other tests.
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:repetidos")) {
            // In insertarTmpCotizantePlanilla, the first argument groups rows by form id and the
            // second is the line number that an error reports.
            OracleTmpPlanillaDAO dao = new OracleTmpPlanillaDAO(conn);
            // X en las lineas 2 y 3 (seguidas), Y en la 4 y X otra vez en la 5.
            dao.insertarTmpCotizantePlanilla(1L, 2L, 1L, cotizante("111", "A1"));
            dao.insertarTmpCotizantePlanilla(1L, 3L, 2L, cotizante("111", "A1"));
            dao.insertarTmpCotizantePlanilla(1L, 4L, 3L, cotizante("222", "A1"));
            dao.insertarTmpCotizantePlanilla(1L, 5L, 4L, cotizante("111", "A1"));

            List<ErrorArchivoExcelVO> errores = new ArrayList<ErrorArchivoExcelVO>(
                    new OracleValidacionCotizantesRepetidosActivosSTP(conn).validarCotizantesRepetidos(1L, TIPO_PLANILLA_E, false));

            assertEquals(1, errores.size());
            assertEquals(5, errores.get(0).getNumeroLinea());
            assertEquals(20099, errores.get(0).getCodigoError());
            // The found value is the document type and the number joined by a space.
            assertEquals("CC 111", errores.get(0).getValorEncontrado());
            assertEquals("Registro consecutivo a la linea 3", errores.get(0).getValorEsperado());
            assertEquals("Cotizante repetido no consecutivo", errores.get(0).getMensajeFuncional());
        }
    }

    @Test
    void conINDARPLosRegistrosDeOtraARLNoSonRepetidos() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:repetidosindarp")) {
            OracleTmpPlanillaDAO dao = new OracleTmpPlanillaDAO(conn);
            dao.insertarTmpCotizantePlanilla(1L, 2L, 1L, cotizante("111", "A1"));
            dao.insertarTmpCotizantePlanilla(1L, 3L, 2L, cotizante("222", "A1"));
            dao.insertarTmpCotizantePlanilla(1L, 4L, 3L, cotizante("111", "B2"));
            OracleValidacionCotizantesRepetidosActivosSTP stp = new OracleValidacionCotizantesRepetidosActivosSTP(conn);

            assertTrue(stp.validarCotizantesRepetidos(1L, TIPO_PLANILLA_E, true).isEmpty());
            assertEquals(1, stp.validarCotizantesRepetidos(1L, TIPO_PLANILLA_E, false).size());
        }
    }

    @Test
    void enElCorrectorElErrorVaAlRegistroTipo2DeSuLinea() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:repetidoscorrector")) {
            try (Statement st = conn.createStatement()) {
                // Lineas 2, 3 y 4 del corrector 8, en el orden de su id.
                st.execute("INSERT INTO TMP_CORR_REGISTRO_TP2 (ID_TMP_CORR_REGISTRO_TP2, ID_TMP_CORRECTOR) VALUES (30, 8)");
                st.execute("INSERT INTO TMP_CORR_REGISTRO_TP2 (ID_TMP_CORR_REGISTRO_TP2, ID_TMP_CORRECTOR) VALUES (31, 8)");
                st.execute("INSERT INTO TMP_CORR_REGISTRO_TP2 (ID_TMP_CORR_REGISTRO_TP2, ID_TMP_CORRECTOR) VALUES (32, 8)");
            }
            OracleTmpPlanillaDAO dao = new OracleTmpPlanillaDAO(conn);
            dao.insertarTmpCotizantePlanilla(3L, 2L, 1L, cotizante("111", "A1"));
            dao.insertarTmpCotizantePlanilla(3L, 3L, 2L, cotizante("222", "A1"));
            dao.insertarTmpCotizantePlanilla(3L, 4L, 3L, cotizante("111", "A1"));

            Collection<ErrorCorrectorVO> errores = new OracleValidacionCotizantesRepetidosActivosCorrectorSTP(conn)
                    .validarCotizantesRepetidos(3L, TIPO_PLANILLA_E, 8L, false);

            assertEquals(1, errores.size());
            assertEquals(Long.valueOf(32L), errores.iterator().next().getIdTmpCorrRegistroTp2());
        }
    }

    @Test
    void losRegistrosDeOtroTipoDeCotizanteOOtraARLSeparanAlCotizante() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:repetidostipo")) {
            OracleTmpPlanillaDAO dao = new OracleTmpPlanillaDAO(conn);
            // 111 tipo 1, 111 tipo 2 y otra vez 111 tipo 1.
            dao.insertarTmpCotizantePlanilla(1L, 2L, 1L, cotizante("111", "1", "A1"));
            // A different contributor type for the same number breaks the run just as another
            // person would.
            dao.insertarTmpCotizantePlanilla(1L, 3L, 2L, cotizante("111", "2", "A1"));
            dao.insertarTmpCotizantePlanilla(1L, 4L, 3L, cotizante("111", "1", "A1"));
            // 333 con ARL A1, B2 y otra vez A1: con INDARP son cotizantes distintos.
            dao.insertarTmpCotizantePlanilla(2L, 2L, 1L, cotizante("333", "1", "A1"));
            dao.insertarTmpCotizantePlanilla(2L, 3L, 2L, cotizante("333", "1", "B2"));
            dao.insertarTmpCotizantePlanilla(2L, 4L, 3L, cotizante("333", "1", "A1"));
            OracleValidacionCotizantesRepetidosActivosSTP stp = new OracleValidacionCotizantesRepetidosActivosSTP(conn);

            List<ErrorArchivoExcelVO> errores = new ArrayList<ErrorArchivoExcelVO>(stp.validarCotizantesRepetidos(1L, TIPO_PLANILLA_E, false));
            assertEquals(1, errores.size());
            assertEquals(4, errores.get(0).getNumeroLinea());
            assertEquals("Registro consecutivo a la linea 2", errores.get(0).getValorEsperado());
            assertEquals(1, stp.validarCotizantesRepetidos(2L, TIPO_PLANILLA_E, true).size());
            // With false, all three rows are one contributor on consecutive lines, so there is no
            // error.
            assertTrue(stp.validarCotizantesRepetidos(2L, TIPO_PLANILLA_E, false).isEmpty());
        }
    }

    /**
     * Defaults the contributor type to "1".
     */
    private static PlanillaCotizanteDTO cotizante(String numero, String arl) {
        return cotizante(numero, "1", arl);
    }

    /**
     * Fills only the values the check compares: CC document type, number, contributor type, and an
     * ARP subsystem contribution whose administrator code is the ARL.
     */
    private static PlanillaCotizanteDTO cotizante(String numero, String tipo, String arl) {
        PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
        cotizante.getDatosBasicosCotizanteVO().setCodTipoIdentificacion("CC");
        cotizante.getDatosBasicosCotizanteVO().setNroIdentificacion(numero);
        cotizante.getDatosBasicosCotizanteVO().setCodTipoCotizante(tipo);
        AporteSubsistemaVO riesgos = new AporteSubsistemaVO();
        riesgos.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ARP);
        riesgos.setCodigoAdministradora(arl);
        cotizante.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP, riesgos);
        return cotizante;
    }
}
