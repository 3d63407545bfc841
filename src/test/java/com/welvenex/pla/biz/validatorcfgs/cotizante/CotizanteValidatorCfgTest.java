/*
 * Checks CotizanteAportePensionValidatorCfg through ValidadorUtil.validarObjeto on a dependent
 * whose aportes to every subsystem are filled in. Without a pension administrator code, the only
 * error is the required-field error with the field's label. With subtipo 6 passed to the
 * configuration, the same cotizante validates without error. The subtipo comes from the
 * configuration's constructor, not from the cotizante, whose subtipo stays null.
 */
package com.welvenex.pla.biz.validatorcfgs.cotizante;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.raltetix.common.validator.ValidadorExceptionCodesConstants;
import com.raltetix.common.validator.ValidadorUtil;
import com.raltetix.exception.ApplicationException;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class CotizanteValidatorCfgTest {

    @Test
    void sinAdministradoraDePensionSeReportaElCampoRequerido() {
        PlanillaCotizanteDTO cotizante = cotizanteCompleto();
        // Aporte a pension ya completado con ceros por CotizanteValidator.completarAporte, sin AFP
        cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).setCodigoAdministradora(null);

        // validarObjeto gathers the failed rules into the thrown exception's set. Passing null
        // gives the configuration no subtipo, so the rule requiring the code applies.
        ApplicationException e = assertThrows(ApplicationException.class,
                () -> ValidadorUtil.validarObjeto(cotizante, new CotizanteAportePensionValidatorCfg(null)));

        // A single error shows that the rest of the cotizante passes this configuration, including
        // the null administrator codes of SENA, ICBF, ESAP and MINEDU.
        assertEquals(1, e.getAppExceptionSet().size());
        ApplicationException error = e.getAppExceptionSet().iterator().next();
        assertEquals(ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO, error.getCodigo());
        // The replacement parameter is the label of the missing field.
        assertArrayEquals(new Object[]{"Código de la administradora de pensiones"}, error.getParametrosReemplazo());

        // Subtipo 6 (regimen exceptuado): sin administradora no hay error
        assertDoesNotThrow(() -> ValidadorUtil.validarObjeto(cotizante,
                new CotizanteAportePensionValidatorCfg(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante())));
    }

    /** Dependiente con aporte a todos los subsistemas, como lo recibe CotizanteValidator. */
    private static PlanillaCotizanteDTO cotizanteCompleto() {
        PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
        DatosBasicosCotizanteVO datos = cotizante.getDatosBasicosCotizanteVO();
        datos.setIdTipoIdentificacion(1);
        datos.setCodTipoIdentificacion("CC");
        datos.setNroIdentificacion("79123456");
        datos.setCodTipoIdentificacionPrinc("CC");
        datos.setNroIdentificacionPrinc("51987654");
        datos.setPrimerApellido("PEREZ");
        datos.setSegundoApellido("GOMEZ");
        datos.setPrimerNombre("JUAN");
        datos.setSegundoNombre("CARLOS");
        datos.setIdTipoCotizante(1);
        datos.setCodTipoCotizante("1");
        // The subtipo stays null here; the second check varies the subtipo only through the
        // configuration's constructor.
        datos.setIdSubtipoCotizante(null);
        datos.setSalario(new BigDecimal("2000000"));
        datos.setSMMLV(new BigDecimal("1300000"));
        cotizante.setCentroTrabajo("1");

        // The 2,000,000 salary is also each aporte's IBC, and most values are IBC times rate, e.g.
        // pension 2,000,000 × 0.16 = 320,000 and SENA 2,000,000 × 0.02 = 40,000.
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_PENSION, "230301", "0.16", "320000");
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, "230301", "0.005", "10000");
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, "230301", "0.005", "10000");
        // Health also carries a UPC value and ARP a risk class; aporte returns the object so these
        // can be set after it is registered.
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_SALUD, "EPS037", "0.04", "80000").setValorUPC(new BigDecimal("45000"));
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_ARP, "14-23", "0.00522", "10500").setCodClaseRiesgo("1");
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_CCF, "CCF22", "0.04", "80000");
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_SENA, null, "0.02", "40000");
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_ICBF, null, "0.03", "60000");
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_ESAP, null, "0.005", "10000");
        aporte(cotizante, TipoSubSistemasType.SUBSISTEMA_MINEDU, null, "0.01", "20000");
        return cotizante;
    }

    /**
     * Builds an aporte with 30 days and an IBC of 2,000,000, stores it on the cotizante under its
     * type and returns it for further setters.
     */
    private static AporteSubsistemaVO aporte(PlanillaCotizanteDTO cotizante, TipoSubSistemasType tipo, String codigoAdm, String tarifa, String valor) {
        AporteSubsistemaVO aporte = new AporteSubsistemaVO(tipo);
        aporte.setCodigoAdministradora(codigoAdm);
        aporte.setNroDiasSubsistema(30);
        aporte.setIbcSubsistema(new BigDecimal("2000000"));
        aporte.setTarifaSubsistema(new BigDecimal(tarifa));
        aporte.setValorAporteSubsistema(new BigDecimal(valor));
        cotizante.setAporteSubsistemaForTipo(tipo, aporte);
        return aporte;
    }
}
