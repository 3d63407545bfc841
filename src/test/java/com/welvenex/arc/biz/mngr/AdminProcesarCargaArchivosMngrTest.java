/*
 * Tests two parts of AdminProcesarCargaArchivosMngr: the temporary subfolder it creates under an
 * upload folder, and how it saves process status rows in SOI_ARCHIVO_EN_PROCESO. Saving a status
 * writes the row the first time and updates that same row on later saves. This holds whether the
 * DTO starts with an id or without one. The tests read the table directly with SQL to check the
 * stored columns and the row count.
 */
package com.welvenex.arc.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.arc.biz.dao.OracleArchivoEnProcesoDAO;
import com.welvenex.arc.biz.model.ValidacionArchivoVO;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminProcesarCargaArchivosMngrTest {

    @Test
    void laCarpetaTemporalEsLaSubcarpetaTemporalDelCargue(@TempDir Path cargue) {
        // The result must be the "temporal" child of the given folder. The folder must exist on
        // disk after the call.
        String temporal = new AdminProcesarCargaArchivosMngr().obtenerSubDirectorioTemporalCarguePlanilla(cargue.toString());

        assertEquals(cargue.resolve("temporal").toString(), temporal);
        assertTrue(new File(temporal).isDirectory());
    }

    @Test
    void elEstadoDelProcesoCreaSuFilaYLuegoLaActualiza() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:archivoenproceso")) {
            AdminProcesarCargaArchivosMngr mngr = new AdminProcesarCargaArchivosMngr(conn);
            ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
            dto.setIdArchivoEnProceso(9L);
            dto.setNombreArchivo("planilla.txt");
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES);
            dto.setValidacionArchivoVO(new ValidacionArchivoVO());
            dto.getValidacionArchivoVO().setCotizantesIngresados(3L);
            // The first save creates the row for process 9, with 3 contributors entered.
            mngr.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);
            // El proceso leido y guardado de nuevo conserva sus cotizantes ingresados.
            dto = new OracleArchivoEnProcesoDAO(conn).findByPk(9L);
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
            dto.setIdSoiPlanilla(4L);
            dto.setEstadoPorcentajeAvanceValidacion(100);
            mngr.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);

            // COUNT(*) OVER () repeats the number of matching rows on each row, so a value of 1
            // shows the second save updated the row rather than adding one.
            try (ResultSet rs = conn.createStatement().executeQuery(
                    "SELECT ESTADO, ID_TMP_PLANILLA, PORCENTAJE_AVANCE, COUNT(*) OVER (), COTIZANTES_INGRESADOS FROM SOI_ARCHIVO_EN_PROCESO WHERE ID_ARCHIVO_EN_PROCESO = 9")) {
                assertTrue(rs.next());
                assertEquals("TERMINADO_SIN_ERRORES", rs.getString(1));
                // The form id set with setIdSoiPlanilla is stored in the ID_TMP_PLANILLA column.
                assertEquals(4L, rs.getLong(2));
                assertEquals(100, rs.getInt(3));
                assertEquals(1, rs.getInt(4));
                assertEquals(3L, rs.getLong(5));
            }
        }
    }

    @Test
    void unProcesoSinIdGuardadoDosVecesTieneUnaSolaFila() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:archivoenprocesosinid")) {
            AdminProcesarCargaArchivosMngr mngr = new AdminProcesarCargaArchivosMngr(conn);
            ArchivoEnProcesoConsultaDTO dto = new ArchivoEnProcesoConsultaDTO();
            dto.setNombreArchivo("planilla.txt");
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES);
            // No id is ever set on this DTO. The second call with the same object must still
            // change the row made by the first call.
            mngr.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);
            dto.setEstadoProcesosArchivoPlanoType(EstadoProcesosArchivoPlanoType.TERMINADO_SIN_ERRORES);
            mngr.actualizarProcesoSobreUnaPlanillaPorArchivo(dto);

            // With a single row, MAX(ESTADO) is simply that row's state.
            try (ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*), MAX(ESTADO) FROM SOI_ARCHIVO_EN_PROCESO")) {
                assertTrue(rs.next());
                assertEquals(1, rs.getInt(1));
                assertEquals("TERMINADO_SIN_ERRORES", rs.getString(2));
            }
        }
    }
}
