/*
 * Takes one temporary planilla through its whole lifecycle on a single connection. It draws an id
 * from the sequence, inserts a cotizante with an ingreso novedad, saves the header through
 * PlanillaRegistroConsultaTempArchivosMngr, and stores the flat file. It then checks the tables
 * with plain SQL and finally deletes the cotizantes. The first sequence value links every step,
 * and the header save must return that same id.
 */
package com.welvenex.pla.biz.dao;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.arc.biz.mngr.PlanillaRegistroConsultaTempArchivosMngr;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class OracleTmpPlanillaDAOTest {

    @Test
    void guardaLaPlanillaTemporalSuArchivoYSusCotizantes() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:tmpplanilla")) {
            OracleTmpPlanillaDAO dao = new OracleTmpPlanillaDAO(conn);
            // A second call must return a larger value, which shows the sequence advances. The
            // first value becomes the planilla id for every later step.
            Long idTmpPlanilla = dao.obtenerSecuencia();
            assertTrue(dao.obtenerSecuencia() > idTmpPlanilla);

            PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
            cotizante.getDatosBasicosCotizanteVO().setCodTipoIdentificacion("CC");
            cotizante.getDatosBasicosCotizanteVO().setNroIdentificacion("1020304050");
            NovedadDTO ingreso = new NovedadDTO();
            ingreso.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
            ingreso.setTipoING(SubsistemasNovedadType.TODOS);
            cotizante.setNovedades(Collections.singletonList(ingreso));
            // The second argument ends up in NUMERO_LINEA, which the query below checks as 2.
            dao.insertarTmpCotizantePlanilla(idTmpPlanilla, 2L, 1L, cotizante);

            PlanillaAportanteDTO encabezado = new PlanillaAportanteDTO();
            encabezado.setIdSoiPlanilla(idTmpPlanilla);
            // Period 3/2024 is stored as PERIODO_OTROS, which the query below reads back as
            // 2024-03-01.
            encabezado.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 3, 2024));
            InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
            aportante.setIdSoiAportante(55L);
            aportante.setNombre("Empresa");
            encabezado.setInformacionAportantePlanillaDTO(aportante);
            PlanillaTotalesDTO totales = new PlanillaTotalesDTO();
            totales.setVlrGranTotal(new BigDecimal("123456.00"));
            // The manager returns the id of the row it saved, which must be the id placed on the
            // header.
            assertEquals(idTmpPlanilla, new PlanillaRegistroConsultaTempArchivosMngr(conn).guardarPlanillaTemporalAportante(encabezado, totales));
            // The bytes are encoded in ISO-8859-1 and later compared byte for byte with the stored
            // ARCHIVO_PLANO.
            byte[] archivo = "01 planilla\n02 cotizante\n".getBytes(StandardCharsets.ISO_8859_1);
            dao.ingresarArchivoPlano(idTmpPlanilla, new ByteArrayInputStream(archivo));

            try (ResultSet rs = conn.createStatement().executeQuery("SELECT P.VALOR_TOTAL, P.PERIODO_OTROS, P.ARCHIVO_PLANO, A.NOMBRE_APORTANTE "
                    + "FROM TMP_PLANILLA P, TMP_PLANILLA_APTE A WHERE A.ID_TMP_PLANILLA = P.ID_TMP_PLANILLA AND P.ID_TMP_PLANILLA = " + idTmpPlanilla)) {
                assertTrue(rs.next());
                // compareTo ignores scale, so 123456.00 matches whatever scale the column returns.
                assertEquals(0, new BigDecimal("123456").compareTo(rs.getBigDecimal(1)));
                assertEquals("2024-03-01", rs.getDate(2).toString());
                assertArrayEquals(archivo, rs.getBytes(3));
                // The aportante name is stored in upper case, so "Empresa" reads back as
                // "EMPRESA".
                assertEquals("EMPRESA", rs.getString(4));
            }
            try (ResultSet rs = conn.createStatement().executeQuery("SELECT NUMERO_LINEA, NUMERO_IDENTIFICACION, NOVEDAD_ING, NOVEDAD_RET "
                    + "FROM TMP_COTIZANTE_PLANILLA WHERE ID_TMP_PLANILLA = " + idTmpPlanilla)) {
                assertTrue(rs.next());
                assertEquals(2, rs.getInt(1));
                assertEquals("1020304050", rs.getString(2));
                assertEquals("TODOS", rs.getString(3));
                assertEquals(null, rs.getString(4));
            }

            // Only the cotizante rows are deleted, so the follow-up query on that planilla id must
            // find nothing.
            dao.eliminarTmpCotizantesPlanilla(idTmpPlanilla);
            try (ResultSet rs = conn.createStatement().executeQuery("SELECT 1 FROM TMP_COTIZANTE_PLANILLA WHERE ID_TMP_PLANILLA = " + idTmpPlanilla)) {
                assertFalse(rs.next());
            }
        }
    }
}
