package com.welvenex.pla.biz.mngr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.type.FormaElaboracionType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Revalidacion de las planillas guardadas 11 (E) y 12 (N) de data-cotizantes.sql.
 */
class RevalidacionCotizantesMngrTest {

    private static Connection conn;

    @BeforeAll
    static void base() {
        System.setProperty("jdbc.url", "jdbc:pila-oracle-standin:mem:revalidacion" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        conn = new CommonMngr().getConnection();
        new File(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.xls.revalidacion.cztes")).mkdirs();
    }

    @AfterAll
    static void cerrar() throws Exception {
        conn.close();
    }

    /**
     * La planilla guardada como la arma la capa de servicios: periodos 2025-06 (salud) y 2025-05,
     * aportante NIT 800197268.
     */
    static PlanillaAportanteDTO planilla(Connection conn, long id, TipoPlanillaType tipo) throws Exception {
        PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
        planilla.setIdSoiPlanilla(Long.valueOf(id));
        planilla.setIdSoiTpPlanilla(tipo.getIdTpPlanilla());
        planilla.setCodigoSoiTpPlanilla(tipo.getCodTpPlanilla());
        if (tipo == TipoPlanillaType.N_CORRECCIONES) {
            planilla.setIdSoiTpPlanillaAsociada(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
            planilla.setCodigoSoiTpPlanillaAsociada(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla());
        }
        planilla.setFormaElaboracionPlanilla(FormaElaboracionType.ARCHIVO.getIdFormaElaboracion());
        planilla.setPeriodoLiquidacionSalud(new PeriodoType((byte) 6, 2025));
        planilla.setPeriodoLiquidacionNoSalud(new PeriodoType((byte) 5, 2025));
        planilla.setInformacionAportantePlanillaDTO(new AportanteConsultaMngr(conn).consultarInfoAportantePlanilla(Long.valueOf(2)));
        return planilla;
    }

    /**
     * Las filas de errores del xls (desde la fila 5): tipo y numero de documento y mensaje. Borra
     * el archivo.
     */
    static List<String> errores(String ruta) throws Exception {
        List<String> errores = new ArrayList<String>();
        try (FileInputStream in = new FileInputStream(ruta)) {
            HSSFSheet hoja = new HSSFWorkbook(in).getSheetAt(0);
            for (int i = 5; i <= hoja.getLastRowNum(); i++) {
                HSSFRow fila = hoja.getRow(i);
                errores.add(fila.getCell(1).getStringCellValue() + " " + fila.getCell(2).getStringCellValue() + ": "
                        + fila.getCell(3).getStringCellValue());
            }
        }
        new File(ruta).delete();
        return errores;
    }

    @Test
    void revalidarPlanillaGuardada() throws Exception {
        RevalidacionCotizantesMngr mngr = new RevalidacionCotizantesMngr(conn);
        String ruta = mngr.revalidarCotizantesPlanilla(planilla(conn, 11, TipoPlanillaType.E_EMPLEADOS_EMPRESAS), null);
        // La EPS reportada (Salud Total) no es la de la BDUA (Sanitas): advertencia 13081.
        assertEquals(List.of("CC 52000111: Código administradora diferente BDUA"), errores(ruta));
        // La planilla N se revalida sobre el registro corregido de su par A/C, sin errores.
        assertNull(mngr.revalidarCotizantesPlanilla(planilla(conn, 12, TipoPlanillaType.N_CORRECCIONES), null));
    }
}
