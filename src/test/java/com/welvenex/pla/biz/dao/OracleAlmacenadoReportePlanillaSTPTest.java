/*
 * Seeds a February temporary planilla for aportante 55 with plain SQL. It then builds a March
 * report with four cotizantes and passes it to
 * ValidacionPlanillaMngr.ejecutarProcedimientoPlanillaPrevia on the same connection. The manager
 * compares each reported cotizante with its state in the seeded planilla. It must return only the
 * two whose March novedades contradict that state, in the order they were reported.
 */
package com.welvenex.pla.biz.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvenex.pla.biz.mngr.ValidacionPlanillaMngr;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import com.welvenex.pla.biz.type.PeriodoType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class OracleAlmacenadoReportePlanillaSTPTest {

    @Test
    void marcaLosCotizantesQueNoConcuerdanConLaPlanillaDelPeriodoAnterior() throws Exception {
        // The manager is built on this same connection, so it sees the rows inserted below without
        // any commit step.
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:planillaprevia")) {
            try (Statement st = conn.createStatement()) {
                // Planilla de febrero del aportante 55: el 111 sigue activo y el 222 se retiro.
                st.execute("INSERT INTO TMP_PLANILLA (ID_TMP_PLANILLA, ID_SOI_APORTANTE, PERIODO_OTROS) VALUES (40, 55, DATE '2024-02-01')");
                // Each cotizante row points to planilla 40 through ID_TMP_PLANILLA, so all three
                // belong to the February planilla of aportante 55.
                st.execute("INSERT INTO TMP_COTIZANTE_PLANILLA (ID_TMP_COTIZANTE_PLANILLA, ID_TMP_PLANILLA, NUMERO_LINEA, COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION) VALUES (1, 40, 2, 'CC', '111')");
                st.execute("INSERT INTO TMP_COTIZANTE_PLANILLA (ID_TMP_COTIZANTE_PLANILLA, ID_TMP_PLANILLA, NUMERO_LINEA, COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, NOVEDAD_RET) VALUES (2, 40, 3, 'CC', '222', 'TODOS')");
                st.execute("INSERT INTO TMP_COTIZANTE_PLANILLA (ID_TMP_COTIZANTE_PLANILLA, ID_TMP_PLANILLA, NUMERO_LINEA, COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION) VALUES (3, 40, 4, 'CC', '333')");
            }
            // The helper gives every row period 3/2024 and aportante 55, which lets the procedure
            // find the February planilla seeded above as the previous period.
            PlanillaReporteDTO marzo = new PlanillaReporteDTO();
            marzo.setPlanilla_reporte(Arrays.asList(
                    cotizante("111", 1, "2"),   // ingresa sin haberse retirado en febrero
                    cotizante("222", 0, "3"),   // retirado en febrero, vuelve sin ingreso
                    cotizante("333", 0, "4"),   // sigue activo: sin diferencia
                    cotizante("444", 1, "5"))); // ingresa y no estaba: sin diferencia

            // The collection is copied into a list so results can be read by position.
            List<PlanillaCotizanteTmpReporteDTO> diferencias = new ArrayList<PlanillaCotizanteTmpReporteDTO>(
                    new ValidacionPlanillaMngr(conn).ejecutarProcedimientoPlanillaPrevia(marzo));

            // 111 reports ingreso while still active in February, and 222 returns without ingreso
            // after retiring; 333 and 444 produce no difference.
            assertEquals(2, diferencias.size());
            assertEquals("111", diferencias.get(0).getNumeroIdentificacionCzte());
            assertEquals("2", diferencias.get(0).getNumeroLinea());
            assertTrue(diferencias.get(0).getDescripcionDiferencia().contains("no reporta retiro"));
            assertEquals("222", diferencias.get(1).getNumeroIdentificacionCzte());
            assertTrue(diferencias.get(1).getDescripcionDiferencia().contains("no esta activo"));
        }
    }

    /**
     * An ingreso of 1 sets the ingTodos flag and fills posInicial and posFinal with "137"; an
     * ingreso of 0 leaves both positions empty. All other ingreso and retiro flags are set to
     * zero.
     */
    private static PlanillaReporteCotizanteDTO cotizante(String numero, int ingreso, String linea) {
        PlanillaReporteCotizanteDTO cotizante = new PlanillaReporteCotizanteDTO();
        cotizante.setIdSoiPlanilla(0L);
        cotizante.setPeriodoSaludSQl(new PeriodoType((byte) 3, 2024).getPeriodoCalendar());
        cotizante.setIdSoiAportante(55);
        cotizante.setCodTpIdentificacionCzte("CC");
        cotizante.setNumeroIdentificacionCzte(numero);
        cotizante.setIngTodos(ingreso);
        cotizante.setIngPension(0);
        cotizante.setIngRiesgos(0);
        cotizante.setRetTodos(0);
        cotizante.setPosInicial(ingreso == 1 ? "137" : "");
        cotizante.setPosFinal(ingreso == 1 ? "137" : "");
        cotizante.setTipoRegistro("2");
        cotizante.setNumeroLinea(linea);
        return cotizante;
    }
}
