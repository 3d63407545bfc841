/*
 * Holds validations and recalculations for the cotizantes of a planilla, most of which read the
 * shared encabezado field. That field starts as null, so it must be assigned before any method
 * that reads it runs, or they fail with a NullPointerException. One check limits certain novelties
 * to the health period's month up to its last business day. Another sets a register R's UPC value
 * as C minus A. A third requires a positive aporte among tipo 30 subtipo 06 cotizantes. Two
 * further helpers run a report stored procedure and read its temporary results, and load the ley
 * 1429 cotizante list, through the connection from CommonMngr.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.cfg.biz.roe.OracleTpCotizanteROE;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.cfg.biz.util.DiasHabilesBiz;
import com.welvenex.pla.biz.dao.OracleAlmacenadoReportePlanillaSTP;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.roe.OracleTmpCotizantePlanillaReporteROE;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteTmpReporteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;

/**
 * The methods only read and check the planilla header held in encabezado, except for the flag that
 * the tipo 30 subtipo 06 validation sets on it.
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

  /***********************************************/
  /*			ATRIBUTOS DE LA CLASE			   */
  /***********************************************/

  private PlanillaAportanteDTO encabezado = null;

  /********************************************/
  /*			METODOS PRIVADOS			   */
  /********************************************/

  /**
   * Devuelve la diferencia entre c y a. Si a o c son null se considera cero (BigDecimal.ZERO) para hacer el calculo,
   * si los dos es null el resultado es null.
   *
   * @param c
   * @param a
   * @return
   */
  private static BigDecimal calcularDiferencia(BigDecimal c, BigDecimal a) {
    BigDecimal resultado = null;
    // A missing side counts as zero, so c=null and a=5 gives -5, and c=8 with a=null gives 8; null
    // comes back only when both are missing.
    if (c != null || a != null) {
      resultado = (c == null ? BigDecimal.ZERO : c)
          .subtract(a == null ? BigDecimal.ZERO : a);
    }
    return resultado;
  }

  /**
   * Si el cotizante reporta alguna de las novedades evaluadas, solo se permite dentro del mes del periodo
   * de salud y hasta su ultimo dia habil.
   *
   * @param cotizanteC
   * @throws ApplicationException
   */
  private void validarPeriodosCotizanteNEC254(PlanillaCotizanteDTO cotizanteC)
      throws ApplicationException {
    // The limit is the last business day of the health liquidation period's month, as computed by
    // DiasHabilesBiz.
    Calendar periodoSalud = encabezado.getPeriodoLiquidacionSalud().getPeriodoCalendar();
    Calendar ultimoDiaHabilSalud = DiasHabilesBiz.ultimoDiaHabilMes(periodoSalud);

    // The time fields are cleared so that fechaActual is the start of today, and that instant is
    // what after() compares below.
    Calendar fechaActual = Calendar.getInstance();
    fechaActual.set(Calendar.HOUR_OF_DAY,0);
    fechaActual.set(Calendar.MINUTE,0);
    fechaActual.set(Calendar.SECOND,0);
    fechaActual.set(Calendar.MILLISECOND,0);

    // Each flag is true when getNovedadForTipo finds that novelty on the cotizante, that is, when
    // it returns a non-null value.
    boolean existeNovVSP = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null;
    boolean existeNovVST = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null;
    boolean existeNovIGE = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad) != null;
    boolean existeNovLMA = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad) != null;
    boolean existeNovVAC = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VACVacaciones) != null;
    boolean existeNovLR = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA) != null;
    boolean existeNovSLN = cotizanteC.getNovedadForTipo(
        NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null;
    boolean existeNovCOM = cotizanteC
        .getNovedadForTipo(NovedadesCotizanteEnPlanillaType.COMComision) != null;
    boolean existeIRL = cotizanteC.getNovedadForTipo(
        NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional) != null;

    // Any single one of these nine novelties triggers the period check; a cotizante with none of
    // them always passes.
    if(existeNovVSP || existeNovVST || existeNovIGE || existeNovLMA || existeNovVAC ||
        existeNovLR || existeNovSLN || existeNovCOM || existeIRL) {
        // A different year or month fails, and so does the right month once today is past its last
        // business day; for example, a health period in one month checked early in the following
        // month throws 20227.
        if(periodoSalud.get(Calendar.YEAR) != fechaActual.get(Calendar.YEAR)
                || periodoSalud.get(Calendar.MONTH) != fechaActual.get(Calendar.MONTH)
                || fechaActual.after(ultimoDiaHabilSalud)) {

          throw new ApplicationException(20227);
        }
    }
  }

  /**
   * Sets the health UPC of register R to C minus A, with a missing aporte or UPC counted as zero.
   * For example, C=100 and A=30 give R=70, while C=20 and A=50 give -30, which throws 13066 with
   * the subsystem name, 20 and 50. aporteR must exist, and R is assigned before the check, so it
   * keeps the negative value even when the error is thrown.
   */
  private void recalcularUpcRegR(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC,
      PlanillaCotizanteDTO cotizanteR)
      throws ApplicationException {

    //Obtener aportes
    AporteSubsistemaVO aporteR = cotizanteR
        .getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
    AporteSubsistemaVO aporteC = cotizanteC
        .getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
    AporteSubsistemaVO aporteA = cotizanteA
        .getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);

    //Valor upc
    BigDecimal valorUpcRegC = aporteC != null ? aporteC.getValorUPC() : null;
    BigDecimal valorUpcRegA = aporteA != null ? aporteA.getValorUPC() : null;
    BigDecimal valorUpcRegR = calcularDiferencia(valorUpcRegC, valorUpcRegA);
    aporteR.setValorUPC(valorUpcRegR);

    // A null result means neither C nor A had a UPC value, and that case passes without error.
    if(valorUpcRegR != null && valorUpcRegR.compareTo(BigDecimal.ZERO) < 0) {
      throw new ApplicationException(13066,
          new Object[] {TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(), nullAZero(valorUpcRegC),
              nullAZero(valorUpcRegA)});
    }

  }

  /**
   * Used only to fill the error message, so that missing values show as zero instead of null.
   */
  private static BigDecimal nullAZero(BigDecimal valor) {
    BigDecimal resultado = BigDecimal.ZERO;
    if (valor != null) {
      resultado = valor;
    }
    return resultado;
  }

  /**
   * The order matters: the stored procedure runs first and the temporary cotizante table is
   * queried afterwards on the same connection, and the raw collection it returns is handed back
   * unchecked.
   */
  private Collection<PlanillaCotizanteTmpReporteDTO> ejecutarProcedimientoPlanillaPrevia(
      PlanillaReporteDTO planillaReporteDTO) throws ApplicationException {

    OracleAlmacenadoReportePlanillaSTP almacenadoReportePlanillaSTP = new OracleAlmacenadoReportePlanillaSTP(
        super.getConnection());
    almacenadoReportePlanillaSTP.ejecutarProcedimiento(planillaReporteDTO);

    OracleTmpCotizantePlanillaReporteROE tmpCotizantePlanillaReporteROE = new OracleTmpCotizantePlanillaReporteROE(
        super.getConnection());
    Collection colReporteTmpDTO = tmpCotizantePlanillaReporteROE
        .consultarCzteReporte();
    return colReporteTmpDTO;
  }

  /**
   * Validación de Aportes > 0 Cotizantes tipo 30 subtipo 06.
   *
   * @param grupoCotizantes
   * @param archivoDto
   * @param isPnllaN
   * @throws ApplicationException
   */
  private void validarAportesMulplesRegistrosCzte30Sub06(GrupoCotizantesDTO grupoCotizantes, ArchivoEnProcesoDTO archivoDto, boolean isPnllaN)
          throws ApplicationException {

    PlanillaCotizanteDTO czte = null;
    boolean aporteHallado = false;
    boolean isCzteTipo30Subtipo06 = false;
    // Each normatividad flag is true only when the map exists, holds the key and its value is
    // Boolean true.
    boolean isCheckAportanteSecretaria = encabezado.getNormatividad() != null
            && encabezado.getNormatividad().containsKey( NormatividadType.SECRETARIA_SUBTIPO6 )
            && (Boolean) encabezado.getNormatividad().get( NormatividadType.SECRETARIA_SUBTIPO6 );

    boolean isAportanteNormatividad3006Secretarias = encabezado.getNormatividad() != null
            && encabezado.getNormatividad().containsKey( NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS )
            && (Boolean) encabezado.getNormatividad().get( NormatividadType.OBLIGATORIEDAD_COTIZANTE_3006_SECRETARIAS );

    // Because && binds tighter than ||, planillas E, A and M always qualify, while N qualifies
    // only when its associated planilla is E or A.
    boolean aplicaPlanilla = TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
        || TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
        || TipoPlanillaType.M_MORA.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
        || TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanilla() )
            && ( TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanillaAsociada() )
                || TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getIdTpPlanilla().equals( encabezado.getIdSoiTpPlanillaAsociada() ) );

    boolean isAplicaNovedades = false;

    // The header is marked as being evaluated for multiple cotizante registers before any
    // cotizante is examined.
    encabezado.setEvaluacionArchivoCztesMultiples( true );

    for( PlanillaCotizanteDTO cotizanteDTO : grupoCotizantes.getCotizantes() ) {

      // In N planillas the corrected register C is what gets checked, not the wrapper cotizante.
      if( !isPnllaN ) {
        czte = cotizanteDTO;
      } else {
        czte = cotizanteDTO.getCotizanteC();
      }

      if( czte.isCotizanteTipo30Subtipo06() ) {
        isCzteTipo30Subtipo06 = true;

        // This is reassigned for every tipo 30 subtipo 06 cotizante, so after the loop it reflects
        // only the last one found.
        isAplicaNovedades = czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad ) != null
                || czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad ) != null
                || czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.VACVacaciones ) != null
                || czte.getNovedadForTipo( NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA ) != null
                || czte.getNovedadForTipo(
                NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional ) != null;

        // Once one positive aporte is found, NSOIRNCotizante is no longer called for later
        // cotizantes.
        if( !aporteHallado ) {
          aporteHallado = NSOIRNCotizante.validarHayAporteMayorACero( czte, encabezado );
        }
      }
    }

    // Groups with no tipo 30 subtipo 06 cotizante always pass. Otherwise, the lack of a positive
    // aporte throws 13015 unless the novelty, both secretaria normatividad flags and the planilla
    // type all allow the exemption.
    if( !aporteHallado && isCzteTipo30Subtipo06) {
      if( isAplicaNovedades && isAportanteNormatividad3006Secretarias && isCheckAportanteSecretaria && aplicaPlanilla ) {
        // No lanza la exepcion
      } else {
        throw new ApplicationException( 13015 );
      }
    }
  }

  /**
   * Carga en el cotizante la lista de cotizantes ley 1429 consultada.
   * @param planillaCotizanteDTO
   */
  private void cotizantesLey1429(PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException{
    // The list is set on the cotizante only when the query returns a non-empty collection, so for
    // null or empty results the cotizante keeps whatever list it already held.
    OracleTpCotizanteROE oracleTpCotizanteROE = new OracleTpCotizanteROE(super.getConnection());
    Collection<Integer> cotizantes = null;
    cotizantes = oracleTpCotizanteROE.consultarCotizantesLey1429();
    if(cotizantes != null && !cotizantes.isEmpty() && cotizantes.size() > 0) {
      planillaCotizanteDTO.setCotizantesLey1429(cotizantes);
    }
  }
}
