package com.welvenex.cfg.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Administradoras leidas de una base en memoria nueva.
 */
class CfgAdministradorasCoherenceTest {

    @BeforeAll
    static void base() {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:admins" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    }

    @Test
    void porCodigoYPorId() throws Exception {
        CfgAdministradorasCoherence cfg = new CfgAdministradorasCoherence();
        AdministradoraVO colpensiones = cfg.consultarAdministradoraXCodigo("25-14");
        assertEquals("Colpensiones", colpensiones.getNombreMostrar());
        assertEquals("201210", colpensiones.getPeriodoInicio());
        assertEquals(Integer.valueOf(0), colpensiones.getFusionada());
        assertEquals("EPS037", cfg.consultarAdministradoraXId(15).getCodAdministradora());
        assertNull(cfg.consultarAdministradoraXCodigo("NO-EXISTE"));
    }

    @Test
    void cajasDeCompensacion() throws Exception {
        List<String> nits = new ArrayList<String>();
        for (AdministradoraVO caja : new ConfiguracionAdministradorasMngr().consultarAdministradorasPorSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema())) {
            nits.add(caja.getNumeroIdentificacion());
        }
        // NIT seguido del digito de verificacion: Cafam, Colsubsidio, Compensar.
        assertEquals(List.of("8600135703", "8600073361", "8600669427"), nits);
    }
}
