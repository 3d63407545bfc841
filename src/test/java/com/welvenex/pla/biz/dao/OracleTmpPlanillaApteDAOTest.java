/*
 * Inserts a planilla header through OracleTmpPlanillaApteDAO and updates its validation flag with
 * updateByPK. It then reads the header back with findByPk, looking it up only by the generated
 * key.
 */
package com.welvenex.pla.biz.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welvenex.pla.biz.model.PlanillaApteVO;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

class OracleTmpPlanillaApteDAOTest {

    @Test
    void laActualizacionGuardaLaValidacionDeLaPlanilla() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:tmpapte")) {
            OracleTmpPlanillaApteDAO dao = new OracleTmpPlanillaApteDAO(conn);
            PlanillaApteVO encabezado = new PlanillaApteVO();
            encabezado.setIdSoiPlanilla(7L);
            encabezado.setNombreAportante("Empresa");
            // The object returned by insertar carries the generated idSoiPlanillaApte, which the
            // update and the lookup below depend on.
            encabezado = dao.insertar(encabezado);

            encabezado.setValidacionPlanilla(1);
            dao.updateByPK(encabezado);

            PlanillaApteVO leido = new PlanillaApteVO();
            leido.setIdSoiPlanillaApte(encabezado.getIdSoiPlanillaApte());
            PlanillaApteVO encontrado = dao.findByPk(leido);
            assertEquals(Integer.valueOf(1), encontrado.getValidacionPlanilla());
            // A field that was never set must still be null after the round trip.
            assertNull(encontrado.getIdSoiTpAportante());
        }
    }
}
