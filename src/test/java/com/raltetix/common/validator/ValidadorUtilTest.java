/*
 * Checks that validation gathers every broken rule before failing, instead of stopping at the
 * first one.
 */
package com.raltetix.common.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetix.exception.ApplicationException;
import com.welvenex.pla.biz.model.TipoCotizanteVO;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

class ValidadorUtilTest {

    @Test
    void reportaElCampoRequeridoQueFaltaYLaLongitudExcedida() {
        TipoCotizanteVO vo = new TipoCotizanteVO();
        // The test relies on this seven-character code to raise the length error.
        vo.setCodigo("1234567");
        vo.setNombre("Dependiente");
        vo.setVigente(1);
        vo.setFechaInicioVigencia(Calendar.getInstance());
        vo.setMinSbCantSmmlv(BigDecimal.ONE);
        vo.setNecesitaRegistroPrevio(0);
        // idSoiParametroSmmlv, requerido, queda nulo

        ApplicationException e = assertThrows(ApplicationException.class, () -> ValidadorUtil.validarObjeto(vo));

        // Both errors arrive inside one multiple ApplicationException.
        assertTrue(e.isMultiple());
        // Exactly two errors means every other field set above must pass its rules.
        assertEquals(2, e.getAppExceptionSet().size());
        // The first replacement parameter carries the name of the missing property.
        assertTrue(e.getAppExceptionSet().stream().anyMatch(x -> x.getCodigo() == ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO
                && "idSoiParametroSmmlv".equals(x.getParametrosReemplazo()[0])));
        assertTrue(e.getAppExceptionSet().stream().anyMatch(x -> x.getCodigo() == ValidadorExceptionCodesConstants.ERROR_LONGITUD_CAMPO));
    }
}
