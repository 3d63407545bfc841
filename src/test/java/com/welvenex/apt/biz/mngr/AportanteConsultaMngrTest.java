package com.welvenex.apt.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welvenex.apt.biz.dao.OracleAportanteDAO;
import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;

/**
 * El aportante NIT 800197268 de data-aportante.sql.
 */
class AportanteConsultaMngrTest {

    @Test
    void aportante() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:pila-oracle-standin:mem:aportante" + System.nanoTime())) {
            InformacionAportantePlanillaDTO info = new AportanteConsultaMngr(conn).consultarInfoAportantePlanilla(Long.valueOf(2));
            assertEquals("COMERCIALIZADORA ANDINA S.A.S.", info.getNombre());
            assertEquals("NI", info.getCodSoiTpIdentificacion());
            assertEquals("800197268", info.getNumeroIdentificacion());
            assertEquals(TipoPersonaType.JURIDICA, info.getTipoPersona());
            assertEquals("B", info.getCodigoClaseAportante());
            assertEquals("U", info.getCodigoFormaPresentacion());
            assertEquals("05001", info.getCodMunicipioAportante());
            assertNull(new AportanteConsultaMngr(conn).consultarInfoAportantePlanilla(Long.valueOf(99)));

            AportanteVO filtro = new AportanteVO();
            filtro.setIdSoiAportante(Long.valueOf(2));
            AportanteVO aportante = new OracleAportanteDAO(conn).findByPk(filtro);
            assertEquals(Integer.valueOf(2), aportante.getIdSoiTpEmpresa());
            assertEquals(Long.valueOf(5000), aportante.getCantidadMaximaErrores());
            assertEquals(Integer.valueOf(1), aportante.getPermiteGeneracionCsv());
        }
    }
}
