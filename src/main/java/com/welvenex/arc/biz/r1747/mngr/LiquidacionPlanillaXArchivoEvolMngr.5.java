/*
 * Validates and converts type-2 (cotizante) records of a planilla file and keeps running state
 * across records on the instance itself. For each record, procesarBeanRegistroT02PlanillaN checks
 * the line sequence and mandatory fields, converts the bean through convertirValidarPlanillaN,
 * then updates shared state: the type-40 flags, the distinct-identification sets, the
 * per-administrator maps, the Norma 3006 health flag and the archive's above-limit flag. The other
 * public methods each handle one concern: comparing cotizante and aportante identifications,
 * copying file-reported values onto the DTO, and building rows for the planilla-previa report
 * through the helper. procesarBeanRegistroT02Individual fills encabezado, converter, data source
 * and corrector flags before delegating, because the processing path reads them.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.cfg.biz.type.TipoAportantesType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.delegate.PlanillaConsultaDG;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaReporteCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {
    /**
     * Rebuilt from datasourceValidacion for every record processed, so it only ever holds the
     * validator of the latest record.
     */
    private PlanillaArcCotizanteValidator planillaArcCotizanteValidator = null;

    /**
     * Source for the validator built on each record; the individual-corrector entry point sets it
     * before delegating.
     */
    private ValidacionArchivoDataSource datasourceValidacion = null;

    // Helper data
    private LiquidacionPlanillaXArchivoHelper helper = null;
    /**
     * Converter built from the header DTO and the validation data source when the
     * individual-corrector path starts.
     */
    private PlanillaArcCotizanteConverter rg02converter = null;
    /**
     * Aportante header; the processing path reads its aportante type and its Norma 3006 flag, so
     * it must be set before any record is processed.
     */
    private PlanillaAportanteDTO encabezado = null;

    /**
     * Header record that the missing-ARP error is reported against, using its own line number
     * rather than the cotizante's.
     */
    private PlanillaRegT01 encabezadoRegT01 = null;

    /**
     * Bandera para indicar si el aportante tiene aportes en salud cuando normatividad 3006
     * aplica
     */
    boolean hayAporteSaludSecretaria = false;

    // total czte
    private Set<String> contadorCotizantesSet = new HashSet<String>();
    // total czte tipo 40
    private Set<String> contadorCotizantesTp40Set = new HashSet<String>();

    /**
     * Mapa de todas las entidades de salud a las que se relacionaron cotizantes, agrupados por
     * código de la entidad.
     */
    private Map<String, PlanillaRegT02> admSaludReg2Map = new HashMap<String, PlanillaRegT02>();

    /**
     * Mapa de todas las entidades de riesgos a las que se relacionaron cotizantes, agrupados por
     * código de la entidad.
     */
    private Map<String, PlanillaRegT02> admRiesgoReg2Set = new HashMap<String, PlanillaRegT02>();

    /**
     * Becomes true on the first type-40 cotizante and is never reset by the processing path, so it
     * stays true for every later record of the file.
     */
    private boolean existeCzteTp40 = false;

    /**
     * Becomes true when any cotizante of types 16, 34, 35, 36, 53, 57, 59 or 60 is processed; like
     * the type-40 flag it is only ever set, never cleared.
     */
    private boolean existeCzteValidaTp40 = false;

    /**
     * Overwritten by each type-40 record, so after the whole file it holds the last one seen.
     */
    private PlanillaRegT02 ultimoBeanRegTp40;

    /**
     * Switched on by the individual-corrector entry point before it delegates.
     */
    private boolean ignorarValidacionBdua = false;

    /**
     * Indica que el archivo es el archivo de la validación individual de un corrector.
     */
    private boolean isValidacionIndividualCorrector = false;

    /**
     * Indica la cantidad de cotizantes de tipo 3 en la planilla.
     */
    private int cotizantesTp3EnPlanillaCount = 0;

    /**
     * Identificaciones (tipo y número) de los cotizantes de tipo 3 en la planilla.
     */
    private Collection<String> identificacionCotsTipo3 = new ArrayList<String>();

    /**
     * Processes one type-2 record: a sequence error is thrown and stops the record, while a
     * missing ARP code is handed to the helper and processing continues. The cotizante sets,
     * administrator maps and flags on the instance accumulate across calls, so results depend on
     * every record processed before this one.
     */
    private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaN(PlanillaRegT02 bean,
            ArchivoEnProcesoDTO archivoDto, boolean isValidarMultiplesReg) throws ApplicationException {

        // Ingresar el consecutivo

        int consecutivoRegT02 = (bean.getNumeroLineaArchivo() - 1);
        // Validacion:La secuencia del registro 2 debe ser igual a
        // lineaActual - 1
        if (!archivoDto.isPlanillaCorrector() && bean.getSecuencia2Type().longValue() != consecutivoRegT02) {
            bean.getSecuencia2().setValorEsperado(String.valueOf(consecutivoRegT02));
            // Throwing here stops this record before mandatory-field validation and conversion
            // run.
            throw new ApplicationException(20092, new Object[] {bean.getSecuencia2()});
        }


        // Validación de los campos que no pueden venir vacios
        this.planillaArcCotizanteValidator = new PlanillaArcCotizanteValidator(this.datasourceValidacion);

        // Passed to the mandatory-field validator together with the type-A flag, so each of the
        // two planilla types gets its own rule set.
        boolean isPlanillaI = false;
        if (archivoDto != null && archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla())) {
            isPlanillaI = true;
        }
        boolean isPlanillaA = false;
        if (archivoDto != null && archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())) {
            isPlanillaA = true;
        }

        if (archivoDto != null && archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla())
                && archivoDto.getIdSoiTpPlanillaAsociada()
                .equals(TipoPlanillaType.I_INDEPENDIENTES.getIdTpPlanilla())) {
            bean.setValorNoRetenidoAVNEC191(true);
        }

        // Any failure here propagates as an exception, so conversion and all state updates below
        // are skipped for the record.
        this.planillaArcCotizanteValidator.validarDatosObligatoriosYMarcasArchivo(bean, isPlanillaI, isPlanillaA);
        // Fin validación de los campos que no pueden venir vacios


        PlanillaCotizanteDTO planillaCotizanteDTO =
                convertirValidarPlanillaN(archivoDto, bean, archivoDto.getAceptaRenunciaLey1233(),
                        isValidarMultiplesReg);


        // validación para identificar si existe al menos un CZTE TP
        // 40
        if (planillaCotizanteDTO.getIdTipoCotizante()
                .equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
            // Keeps both the flag and the bean of the latest type-40 record for checks made after
            // all records are read.
            this.existeCzteTp40 = true;
            this.ultimoBeanRegTp40 = bean;
        } else {
            // The type-40 check comes first, so a type-40 record never sets this second flag.
            if (planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES
                            .getIdTpCotizante())
                    || planillaCotizanteDTO.getIdTipoCotizante()
                    .equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante())) {
                // Sticky: one matching cotizante anywhere in the file leaves the flag true.
                this.existeCzteValidaTp40 = true;
            }
        }

        // The ARP and Norma 3006 checks below run only while the helper has recorded no errors.
        if (!helper.huboErrores()) {
            // validación de la ARP para entidades públicas con régimen especial en salud
            if (encabezado.getInformacionAportantePlanillaDTO().getIdSoiTpAportante()
                    .equals(TipoAportantesType.ENTIDADES_O_UNIVERSIDADES_PUBLICAS_CON_REGIMEN_ESPECIAL_EN_SALUD
                            .getIdTpAportante())) {
                // Applies only when the aportante is a public entity with a special health regime
                // and the converted cotizante asks for ARP validation. The header's ARP code being
                // null is then recorded as a semantic error on the header line without throwing.
                if (planillaCotizanteDTO.isValidarArpEntPub()
                        && this.encabezadoRegT01.getCodARP().getValorAlfanumerico() == null) {
                    // Registro inválido porque no se diligenció el código de la ARP
                    this.helper.manejarExcepcionesSemanticas(
                            new ApplicationException(20042, new Object[] {this.encabezadoRegT01.getCodARP(),
                                    this.encabezadoRegT01.getCodARP().getNombreCampo()}),
                            this.encabezadoRegT01, this.encabezadoRegT01.getNumeroLineaArchivo());
                }
            }

            // Norma 3006: se verifica si el cotizante tiene aporte a salud mayor a cero.
            if (!archivoDto.isEnProcesoDeReValidacion() && !this.isValidacionIndividualCorrector
                    && this.encabezado.isAportanteNormatividad3006Secretarias()) {
                // The flag is overwritten both ways for each qualifying record, so it reflects
                // only the latest processed cotizante. A health contribution that is missing, null
                // or 0 gives false; 1 or more gives true. The check is skipped during revalidation
                // and in individual-corrector validation.
                if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
                        && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD)
                        .getValorAporteSubsistema() != null
                        && planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD)
                        .getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
                    hayAporteSaludSecretaria = true;
                } else {
                    hayAporteSaludSecretaria = false;
                }
            }
        }

        // The identification type and number form the key that lets the cotizante count ignore
        // repeated lines for the same person.
        String numeroId = planillaCotizanteDTO.getNroIdentificacion();
        // The numeric type id is turned into text so it can be joined with the number, for example
        // id 1 and number 123 give the key "1-123".
        String idTipoID = String.valueOf(planillaCotizanteDTO.getIdTipoIdentificacion());

        // Lleno el contador de cotizantes.
        StringBuilder llaveId = new StringBuilder(idTipoID).append("-").append(numeroId);

        // Set membership keeps one key per identification, so a person reported on three lines
        // still adds one to the set's size.
        if (!contadorCotizantesSet.contains(llaveId.toString())) {
            contadorCotizantesSet.add(llaveId.toString());
        }

        // Validación de cotizante tipo 40
        // Si es tipo 40 verifico que el cte EN NRO Y TIPO DE IDENTIFICACION, no se repitan
        if (planillaCotizanteDTO.getIdTipoCotizante()
                .compareTo(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante()) == 0) {
            // Same distinct count but only for type-40 cotizantes, using the same key.
            if (!contadorCotizantesTp40Set.contains(llaveId.toString())) {
                contadorCotizantesTp40Set.add(llaveId.toString());
            }
        }

        // Admin Salud
        if (planillaCotizanteDTO.getCodigoAdmSalud() != null) {
            // One entry per health administrator code; a later record with the same code replaces
            // the earlier bean, so each code keeps its last record.
            admSaludReg2Map.put(planillaCotizanteDTO.getCodigoAdmSalud(), bean);
        }
        // Admin Riesgos
        if (planillaCotizanteDTO.getCodigoAdmARP() != null) {
            // Same last-record-wins rule, keyed by the ARP administrator code.
            admRiesgoReg2Set.put(planillaCotizanteDTO.getCodigoAdmARP(), bean);
        }

        // Validacion para saber si hay algún cotizante con IBC mayor a
        // 5SMMLV
        PlanillaConsultaDG planillaConsultaDG = new PlanillaConsultaDG();
        // The delegate takes a collection, so the single cotizante is wrapped in a one-element
        // list.
        ArrayList<PlanillaCotizanteDTO> cotizantes = new ArrayList<PlanillaCotizanteDTO>();
        cotizantes.add(planillaCotizanteDTO);
        // Evaluated against the health period of the archive, one cotizante at a time.
        if (planillaConsultaDG.validarCotizantesIBCMayorIgualSMMLVLimite(cotizantes,
                archivoDto.getPeriodoSalud().getPeriodoCalendar())) {
            // Only ever set to true here, so one cotizante over the limit marks the whole archive
            // and later records cannot clear it.
            archivoDto.setSupera5SMMLV(true);
        }

        // The converted DTO goes back to the caller; the flags, sets and maps updated above remain
        // on the instance.
        return planillaCotizanteDTO;
    }


    /**
     * Copies the name fields, the reported AFP code and the health administrator code as they
     * appear in the file onto the DTO. Each value is copied only when the bean has one, so a null
     * in the file never overwrites a value the DTO already holds.
     */
    public void validacionVariablesArchivoOriginal(ArchivoEnProcesoDTO archivoDto,
            PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean) {

        if (bean.getCodAfpReportada() != null) {
            planillaCotizanteDTO.setCodAfpReportada(
                    bean.getCodAfpReportada() != null ? bean.getCodAfpReportada() : null);
        }

        if (bean.getPrimerNombreArchivo() != null) {
            planillaCotizanteDTO.setPrimerNombreArchivo(
                    bean.getPrimerNombreArchivo() != null ? bean.getPrimerNombreArchivo() : null);
        }

        if (bean.getSegundoNombreArchivo() != null) {
            planillaCotizanteDTO.setSegundoNombreArchivo(
                    bean.getSegundoNombreArchivo() != null ? bean.getSegundoNombreArchivo() : null);
        }

        if (bean.getPrimerApellidoArchivo() != null) {
            planillaCotizanteDTO.setPrimerApellidoArchivo(
                    bean.getPrimerApellidoArchivo() != null ? bean.getPrimerApellidoArchivo() : null);
        }

        if (bean.getSegundoApellidoArchivo() != null) {
            planillaCotizanteDTO.setSegundoApellidoArchivo(
                    bean.getSegundoApellidoArchivo() != null ? bean.getSegundoApellidoArchivo() : null);
        }

        // Last of the copied file values; the same non-null rule applies.
        if (bean.getCodAdministradoraEpsArchivo() != null) {
            planillaCotizanteDTO.setCodAdministradoraEpsArchivo(
                    bean.getCodAdministradoraEpsArchivo() != null ? bean.getCodAdministradoraEpsArchivo() : null);
        }
    }

    /**
     * Builds one report row per cotizante for the planilla-previa validation and hands it to the
     * helper. Nothing is returned or thrown, and no row is built when the period or planilla-type
     * conditions fail.
     */
    public void validacionCztePlanillaPrevia(ArchivoEnProcesoDTO archivoDto, PlanillaCotizanteDTO planillaCotizanteDTO,
            PlanillaRegT02 bean) throws ApplicationException {

        // Fixed reference period; the comparison below is strict, so a period equal to it does not
        // qualify.
        PeriodoType periodoType = new PeriodoType((byte) 3, 2016);
        boolean isFechaMayor = archivoDto.getPeriodoNoSalud().getPeriodoCalendar()
                .compareTo(periodoType.getPeriodoCalendar()) > 0;
        // All three must hold: the non-health period is later than the reference, the archive asks
        // for planilla-previa validation, and the planilla is of type E, A, Y, T, S or I.
        if (isFechaMayor && archivoDto.isAplicaValidacionPlanillaPrevia()
                && (archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.A_EMPLEADOS_ADICIONALES.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.Y_INDEPENDIENTES_EMPRESAS.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla().equals(TipoPlanillaType.T_PLANILLA_TIPO_T.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.S_EMPLEADOS_DE_INDEPENDIENTES.getCodTpPlanilla())
                || archivoDto.getCodTipoPlanilla()
                .equals(TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla()))) {

            PlanillaReporteCotizanteDTO cotizanteDTO = null;

            cotizanteDTO = new PlanillaReporteCotizanteDTO();
            // The row carries id 0 and an empty planilla number. The aportante and cotizante
            // identification come from the archive and the converted DTO.
            cotizanteDTO.setIdSoiPlanilla(0L);
            cotizanteDTO.setCodTpPlanilla(archivoDto.getCodTipoPlanilla());
            cotizanteDTO.setNumeroPlanilla("");
            cotizanteDTO.setPeriodoSaludSQl(archivoDto.getPeriodoNoSalud().getPeriodoCalendar());
            cotizanteDTO.setIdSoiAportante(archivoDto.getIdAportante().intValue());
            cotizanteDTO.setNumeroIdentificacionApte(archivoDto.getNroDocAportante());
            cotizanteDTO.setCodTpIdentificacionApte(archivoDto.getCodTpDocAportante());
            cotizanteDTO.setCodTpCotizante(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante());
            cotizanteDTO.setIdSoiTpCotizante(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getIdTipoCotizante());
            cotizanteDTO
                    .setNumeroIdentificacionCzte(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getNroIdentificacion());
            cotizanteDTO
                    .setCodTpIdentificacionCzte(planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoIdentificacion());
            // Posición inicial y final de la novedad
            NovedadDTO novedadIng =
                    planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
            // Tracks whether either an ING or a RET novelty supplied field positions, so empty
            // positions can be written when neither did.
            boolean encontroNovedad = false;
            if (novedadIng != null) {
                // Positions are those of the ING field in the file line, turned into text.
                cotizanteDTO.setPosInicial(bean.getINGIngreso15().getPosIni() + "");
                cotizanteDTO.setPosFinal(bean.getINGIngreso15().getPosFin() + "");
                encontroNovedad = true;
                // At most one of the three ING indicators is 1, matching the novelty's subsystem.
                // A null or other subsystem leaves all three at 0.
                if (novedadIng.getTipoING() != null && novedadIng.getTipoING().equals(SubsistemasNovedadType.TODOS)) {
                    cotizanteDTO.setIngTodos(1);
                } else {
                    cotizanteDTO.setIngTodos(0);
                }

                if (novedadIng.getTipoING() != null
                        && novedadIng.getTipoING().equals(SubsistemasNovedadType.PENSION)) {
                    cotizanteDTO.setIngPension(1);
                } else {
                    cotizanteDTO.setIngPension(0);
                }
                if (novedadIng.getTipoING() != null
                        && novedadIng.getTipoING().equals(SubsistemasNovedadType.RIESGO)) {
                    cotizanteDTO.setIngRiesgos(1);
                } else {
                    cotizanteDTO.setIngRiesgos(0);
                }
            } else {
                // Without an ING novelty all three indicators are written as 0 rather than left
                // unset.
                cotizanteDTO.setIngRiesgos(0);
                cotizanteDTO.setIngPension(0);
                cotizanteDTO.setIngTodos(0);
            }

            NovedadDTO novedadRet =
                    planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
            if (novedadRet != null) {
                // When a record has both novelties, these RET positions overwrite the ING
                // positions written above, so the row reports the RET field.
                cotizanteDTO.setPosInicial(bean.getRETRetiro16().getPosIni() + "");
                cotizanteDTO.setPosFinal(bean.getRETRetiro16().getPosFin() + "");
                encontroNovedad = true;
                if (novedadRet.getTipoRET() != null && novedadRet.getTipoRET().equals(SubsistemasNovedadType.TODOS)) {
                    cotizanteDTO.setRetTodos(1);
                } else {
                    cotizanteDTO.setRetTodos(0);
                }

                if (novedadRet.getTipoRET() != null && novedadRet.getTipoRET().equals(SubsistemasNovedadType.PENSION)) {
                    cotizanteDTO.setRetPension(1);
                } else {
                    cotizanteDTO.setRetPension(0);
                }

                if (novedadRet.getTipoRET() != null && novedadRet.getTipoRET().equals(SubsistemasNovedadType.RIESGO)) {
                    cotizanteDTO.setRetRiesgos(1);
                } else {
                    cotizanteDTO.setRetRiesgos(0);
                }
            } else {
                cotizanteDTO.setRetTodos(0);
                cotizanteDTO.setRetPension(0);
                cotizanteDTO.setRetRiesgos(0);
            }
            // Neither novelty present: positions become empty strings.
            if (!encontroNovedad) {
                cotizanteDTO.setPosInicial("");
                cotizanteDTO.setPosFinal("");
            }

            cotizanteDTO.setIsEnLinea(0); // 0 no es en linea, 1 si es en
            // linea
            cotizanteDTO.setTipoRegistro("2");
            // The file line of the bean, as text, so the report can point back to the record.
            cotizanteDTO.setNumeroLinea(bean.getNumeroLineaArchivo() + "");

            this.helper.agregarCotizanteReporteValidacionPrevia(cotizanteDTO);
        }
    }

    /**
     * Para las planillas tipo I con cotizantes tipo 3, valida que el cotizante tenga la misma
     * identificación del aportante y que no haya cotizantes tipo 3 distintos en la planilla.
     *
     * @param archivoDto
     * @param planillaCotizanteDTO
     * @param bean
     * @throws ApplicationException
     */
    public void validarNEC186CotizanteIndependiente(ArchivoEnProcesoDTO archivoDto,
            PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean) throws ApplicationException {
        // Runs only for type-I planillas whose cotizante is type 3; any other record passes
        // without checks or state changes.
        if (archivoDto != null && TipoPlanillaType.I_INDEPENDIENTES.getCodTpPlanilla()
                .equals(archivoDto.getCodTipoPlanilla())
                && TipoCotizanteType.TC_3_INDEPENDIENTE.getCodTpCotizante()
                .equals(planillaCotizanteDTO.getCodTipoCotizante())) {

            // Both possible errors are collected so one exception can report them together.
            Collection<ApplicationException> mensajes = new ArrayList<ApplicationException>();
            String numeroIdentificacion = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getNroIdentificacion();
            String tipoIdentificacionCot = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoIdentificacion();
            // Type code and number are joined with no separator, for example type X and number 123
            // give "X123". This key is both a message argument and the entry in
            // identificacionCotsTipo3.
            String mensajeTipo = tipoIdentificacionCot + numeroIdentificacion;

            // Error 13130 is added when either the identification type or the number differs from
            // the aportante's.
            if (!(archivoDto.getCodTpDocAportante().equals(tipoIdentificacionCot)
                    && archivoDto.getNroDocAportante().equals(numeroIdentificacion))) {
                mensajes.add(new ApplicationException(13130, new Object[] {
                        bean.getNumeroIdentificacionCotizante4(), mensajeTipo,
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerNombre(),
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerApellido()}));
            }

            // The current key is added before the scan, so the loop compares it with every earlier
            // type-3 key and with itself. Repeated keys are kept, not merged.
            this.identificacionCotsTipo3.add(mensajeTipo);
            boolean cotizantesDiferentes = false;
            // Example: "X1" first gives count 1 and no error. "X2" next finds X1, so count 2 and
            // error 13134. A later "X1" still finds X2, so it fails too.
            for (String cot : this.identificacionCotsTipo3) {
                if (!cot.equals(mensajeTipo)) {
                    cotizantesDiferentes = true;
                }
            }
            // The counter grows on every type-3 record, including repeats of the same person.
            this.cotizantesTp3EnPlanillaCount++;
            if (this.cotizantesTp3EnPlanillaCount > 1 && cotizantesDiferentes) {
                mensajes.add(new ApplicationException(13134, new Object[] {bean.getTpCotizante5()}));
            }
            // A single exception wraps all collected messages, so the caller receives both errors
            // when both apply.
            if (mensajes.size() > 0) {
                throw new ApplicationException(mensajes);
            }
        }
    }

    /**
     * Si la planilla es tipo E y el aportante no se identifica con NIT, los registros tipo 2
     * ( cotizantes ) no deben tener la misma identificacion que el aportante ( registro tipo 1 ),
     * de ser asi se debe arrojar el error.
     *
     * @param archivoDto
     * @param planillaCotizanteDTO
     * @param bean
     * @throws ApplicationException
     */
    public void validarNEC187PlanillaECotizanteVsAportante(ArchivoEnProcesoDTO archivoDto,
            PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean) throws ApplicationException {
        // Applies only to type-E planillas whose aportante is identified by something other than
        // NIT; otherwise the record passes unchecked.
        if (archivoDto != null && TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla()
                .equals(archivoDto.getCodTipoPlanilla()) && !TipoIdentificacionType.NIT.getCodTpIdentificacion()
                .equals(archivoDto.getCodTpDocAportante())) {

            String numeroIdentificacion = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getNroIdentificacion();
            String tipoIdentificacionCot = planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoIdentificacion();
            // Same concatenated type-plus-number key as in the type-3 check, used only as a
            // message argument here.
            String mensajeTipo = tipoIdentificacionCot + numeroIdentificacion;
            // The error needs both type and number to match the aportante; a match on the number
            // alone is accepted.
            if (archivoDto.getCodTpDocAportante().equals(tipoIdentificacionCot)
                    && archivoDto.getNroDocAportante().equals(numeroIdentificacion)) {
                throw new ApplicationException(13133, new Object[] {
                        bean.getNumeroIdentificacionCotizante4(), mensajeTipo,
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerNombre(),
                        planillaCotizanteDTO.getDatosBasicosCotizanteVO().getPrimerApellido()});
            }
        }
    }

    /**
     * Procesa un registro tipo 2 en la validación individual de un corrector.
     *
     * @param encabezado
     * @param bean
     * @param archivoDto
     * @param datasourceValidacion
     * @return el cotizante procesado
     * @throws ApplicationException
     */
    public PlanillaCotizanteDTO procesarBeanRegistroT02Individual(PlanillaAportanteDTO encabezado, PlanillaRegT02 bean,
            ArchivoEnProcesoDTO archivoDto, ValidacionArchivoDataSource datasourceValidacion)
            throws ApplicationException {
        // Every field below must be set before delegating, since the processing path reads them.
        // They stay set after the call, so later calls on this instance behave as
        // individual-corrector validation too.
        this.encabezado = encabezado;
        this.ignorarValidacionBdua = true;
        // The converter is rebuilt for this header and data source on every call.
        this.rg02converter = new PlanillaArcCotizanteConverter(encabezado, datasourceValidacion);
        this.datasourceValidacion = datasourceValidacion;
        // This flag makes the Norma 3006 health check skip the record.
        this.isValidacionIndividualCorrector = true;
        // Delegates with false for the multiple-records argument.
        return this.procesarBeanRegistroT02(bean, archivoDto, false);
    }

}
