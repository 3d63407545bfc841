/*
 * Loads an in-memory database with corrector 5, two type 2 records in error group 90 and two other
 * records in states 1 and 2, then runs the DAOs and ROEs in turn on one connection. Each step
 * reads what earlier steps wrote, so the order of the steps matters.
 */
package com.welvenex.arc.biz.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.arc.biz.model.CorrErrorFase2VO;
import com.welvenex.arc.biz.model.CorrOtroRegistroVO;
import com.welvenex.arc.biz.model.CorrRegistroTp2VO;
import com.welvenex.arc.biz.model.CorrectorVO;
import com.welvenex.arc.biz.r1747.type.FiltroEstadoFase2CorrectorType;
import com.welvenex.arc.biz.roe.OracleTmpCorrErrorFase2ROE;
import com.welvenex.arc.biz.roe.OracleTmpCorrRegistroTp2ROE;
import com.welvenex.arc.biz.transfer.CorreccionCampoR1747DTO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class OracleCorrectorDAOTest {

    @Test
    void elCorrectorSusRegistrosYSusErroresSeLeenComoSeGuardan() throws Exception {
        // All the DAOs share this one connection, so every write is visible to the reads that
        // follow.
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:corrector")) {
            try (Statement st = conn.createStatement()) {
                st.execute("INSERT INTO TMP_CORRECTOR (ID_TMP_CORRECTOR, ESTADO_PROCESO, USUARIO_CREACION) VALUES (5, 3, 'ANA')");
                // Id 11 is inserted before id 10, so the later check that "L0" comes first shows
                // the result is not in insertion order.
                st.execute("INSERT INTO TMP_CORR_REGISTRO_TP2 (ID_TMP_CORR_REGISTRO_TP2, ID_TMP_CORRECTOR, ID_TMP_REGISTRO_ERROR_SLN, REGISTRO_TP2, NUMERO_IDENTIFICACION) VALUES (11, 5, 90, 'L1', '111')");
                st.execute("INSERT INTO TMP_CORR_REGISTRO_TP2 (ID_TMP_CORR_REGISTRO_TP2, ID_TMP_CORRECTOR, ID_TMP_REGISTRO_ERROR_SLN, REGISTRO_TP2, NUMERO_IDENTIFICACION) VALUES (10, 5, 90, 'L0', '111')");
                // States 1 and 2 let the aceptado query with estado 1 return only "R01".
                st.execute("INSERT INTO TMP_CORR_OTRO_REGISTRO (ID_TMP_CORR_OTRO_REGISTRO, ID_TMP_CORRECTOR, ESTADO, REGISTRO, NUMERO_LINEA) VALUES (1, 5, 1, 'R01', 1)");
                st.execute("INSERT INTO TMP_CORR_OTRO_REGISTRO (ID_TMP_CORR_OTRO_REGISTRO, ID_TMP_CORRECTOR, ESTADO, REGISTRO, NUMERO_LINEA) VALUES (2, 5, 2, 'R06', 9)");
            }

            OracleCorrectorDAO correctorDAO = new OracleCorrectorDAO(conn);
            CorrectorVO corrector = new CorrectorVO();
            corrector.setIdTmpCorrector(5L);
            // findByPk returns a new object, so the variable is reassigned.
            corrector = correctorDAO.findByPk(corrector);
            assertEquals("ANA", corrector.getUsuarioCreacion());
            corrector.setEstadoProceso(1);
            corrector.setFechaModificacion(Calendar.getInstance());
            // The update writes the loaded object back; reading it again checks that the estado
            // changed and that usuarioCreacion kept "ANA".
            correctorDAO.updateByPK(corrector);
            CorrectorVO leido = new CorrectorVO();
            leido.setIdTmpCorrector(5L);
            leido = correctorDAO.findByPk(leido);
            assertEquals(Integer.valueOf(1), leido.getEstadoProceso());
            assertEquals("ANA", leido.getUsuarioCreacion());
            CorrectorVO otro = new CorrectorVO();
            otro.setIdTmpCorrector(6L);
            // A missing key gives null rather than an exception.
            assertNull(correctorDAO.findByPk(otro));

            CorrRegistroTp2VO filtro = new CorrRegistroTp2VO();
            filtro.setIdTmpCorrector(5L);
            // The result is copied into an ArrayList so it can be read by position.
            List<CorrRegistroTp2VO> registros = new ArrayList<CorrRegistroTp2VO>(new OracleCorrRegistroTp2DAO(conn).findconsultarTodoByIdTmpCorrector(filtro));
            assertEquals(2, registros.size());
            assertEquals("L0", registros.get(0).getRegistroTp2());

            CorrOtroRegistroVO aceptados = new CorrOtroRegistroVO();
            aceptados.setIdTmpCorrector(5L);
            aceptados.setEstado(1);
            assertEquals("R01", new OracleCorrOtroRegistroDAO(conn).findconsultarTodoByIdTmpCorrectorAceptado(aceptados).iterator().next().getRegistro());

            OracleCorrErrorFase2DAO errorDAO = new OracleCorrErrorFase2DAO(conn);
            // The two errors for record 10 differ only in corregible, 0 and 1; with the
            // CON_ERRORES filter the count is 1.
            errorDAO.insertar(error(10L, 0));
            errorDAO.insertar(error(10L, 1));
            OracleTmpCorrErrorFase2ROE errorROE = new OracleTmpCorrErrorFase2ROE(conn);
            CorreccionCampoR1747DTO conErrores = new CorreccionCampoR1747DTO();
            conErrores.setIdTmpCorrector(5L);
            conErrores.setEstadoRegistroType(FiltroEstadoFase2CorrectorType.CON_ERRORES);
            assertEquals(Integer.valueOf(1), errorROE.countConsultarErroresNoCorregiblesFase2(conErrores));
            // After this call with record 10 and 0, the count drops from 1 to 0.
            errorROE.eliminarErroresFase2ParaRegistroTp2Sln(10L, 0);
            assertEquals(Integer.valueOf(0), errorROE.countConsultarErroresNoCorregiblesFase2(conErrores));
            // No assertion follows this delete.
            errorROE.eliminarErroresFase2ParaRegistroTp2(10L);

            CorrRegistroTp2VO corregido = new CorrRegistroTp2VO();
            corregido.setIdTmpCorrRegistroTp2(10L);
            corregido.setRegistroTp2("L0 CORREGIDA");
            corregido.setRegistroCorregido("L0 CORREGIDA");
            corregido.setCodTpIdentificacion("CC");
            // numeroIdentificacion is not set on the VO, yet "111" is read back, so this update
            // leaves it unchanged.
            new OracleTmpCorrRegistroTp2ROE(conn).updateRegistroCorregidoByPk(corregido);
            CorrRegistroTp2VO grupo = new CorrRegistroTp2VO();
            grupo.setIdTmpRegistroErrorSln(90L);
            OracleCorrRegistroTp2DAO registroDAO = new OracleCorrRegistroTp2DAO(conn);
            // The first record of group 90 is expected to be record 10, the one just corrected.
            CorrRegistroTp2VO primero = registroDAO.findconsultarTodoByIdTmpRegistroErrorSln(grupo).iterator().next();
            assertEquals("L0 CORREGIDA", primero.getRegistroCorregido());
            assertEquals("CC", primero.getCodTpIdentificacion());
            assertEquals("111", primero.getNumeroIdentificacion());

            // After this update, the query for group 90 finds no records.
            registroDAO.updateRegistroErrorSlnByIdTmpRegistroErrorSln(grupo);
            assertTrue(registroDAO.findconsultarTodoByIdTmpRegistroErrorSln(grupo).isEmpty());
        }
    }

    /**
     * Builds one error for the given record; only corregible varies, and the other values are
     * fixed inputs.
     */
    private static CorrErrorFase2VO error(Long idTmpCorrRegistroTp2, int corregible) {
        CorrErrorFase2VO error = new CorrErrorFase2VO();
        error.setIdTmpCorrRegistroTp2(idTmpCorrRegistroTp2);
        error.setCampo("numeroIdentificacionCotizante4");
        error.setPosicionInicial(10L);
        error.setPosicionFinal(25L);
        error.setDescripcionError("Cotizante repetido no consecutivo");
        error.setCorregible(corregible);
        error.setCorregido(0);
        return error;
    }
}
