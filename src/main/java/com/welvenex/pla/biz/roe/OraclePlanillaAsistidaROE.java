/*
 * Reads planillas, their liquidations and timely-payment-day settings from Oracle, and maps the
 * rows into DTOs and a PlanillaVO for web service, IVR and portal queries. Each public method
 * prepares one statement on the connection inherited from CommonROE, binds its parameters (mostly
 * by name), reads the rows and turns a SQLException into a SystemException. In finally it closes
 * the result set and then the statement, and it leaves the connection open. The web service
 * lookups chain for each row: planilla id, then consultarLiquidacionPorIdPlanilla, then
 * consultarVencimientoPorFechaLiquidacion for the amount due on the requested day. Dates are
 * compared as yyyyMMdd numbers built by obtenerFechaYyyyMMdd.
 */
package com.welvenex.pla.biz.roe;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setInt;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.welvenex.cfg.biz.type.EstadoPlanillaConsolidadaType;
import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.pla.biz.model.PlanillaVO;
import com.welvenex.pla.biz.transfer.PlanillaAsistidaDTO;
import com.welvenex.pla.biz.transfer.ResultadoConsPlanillaWebServiceDTO;
import com.welvenex.pla.biz.transfer.ResultadoConsultaPlanillaWebServiceIVRDTO;
import com.welvenex.pla.biz.transfer.ResultadoConsultaPnllaDisponibleParaPagoWebServiceIVRDTO;
import com.welvenex.pla.biz.transfer.VencimientosPnllaAsistidaDTO;
import com.welvenex.pla.biz.type.EstadoLiquidacionType;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas Oracle de planillas asistidas.
 */

public class OraclePlanillaAsistidaROE extends CommonROE {

    /**
     * constructor
     *
     * @param conn connection
     */
    public OraclePlanillaAsistidaROE(Connection conn) {
        // Every query below is prepared on the connection given here, which getConnection() hands
        // back. Nothing in this class closes it.
        super(conn);
    }

    /**
     * Shared by all methods. It logs warnings for failures while closing statements and result
     * sets, and debug or error traces in a few lookups.
     */
    private static final Logger logger = Logger.getLogger(OraclePlanillaAsistidaROE.class.getName());

    /**
     * Four UNION ALL branches are wrapped in an outer SELECT, so consultarPlanillasAsistidas can
     * append a WHERE on the alias planillaasistida and an ORDER BY that reach every branch.
     * origenSoporte tags the source: 1 regular planillas, 2 unified planillas, 3 pensioner
     * planillas, 4 unified pensioner planillas. Branches 1 and 3 keep states 1, 2 and 8 and filter
     * by the yyyy-MM text of periodo_otros. Branches 2 and 4 keep state 1 only, match the
     * contributor through the unification link table, ignore the period, and return null period,
     * type and filial columns.
     */
    private final StringBuilder SQL_CONSULTA_PLANILLAS_ASISTIDAS = new StringBuilder()
            .append("SELECT planillaasistida, idsoiplanilla,formaelaboracion, periodosalud, ")
            .append("        periodootrossubsistemas,tpplanilla, estado, cod_filial, nombre_filial, ")
            .append("        forma_presentacion, idsoiaportante, origenSoporte ")
            .append("FROM( ")
            .append(" SELECT ") // Obtiene todas las planillas asistidas de un aportante.
            .append("     DECODE(planilla.modalidad, 1, planilla.numero_asistida, planilla.numero_electronica) planillaasistida,   ")
            .append("     planilla.id_soi_planilla idsoiplanilla, ")
            .append("     planilla.forma_elaboracion formaelaboracion, ")
            .append("     planilla.periodo_salud periodosalud, ")
            .append("     planilla.periodo_otros periodootrossubsistemas, ")
            .append("     planilla.codigo_tp_planilla tpplanilla, ")
            .append("     planilla.id_estado estado, ")
            .append("     planilla.codigo_filial cod_filial, ")
            .append("     planilla.nombre_filial nombre_filial, ")
            .append("     forma.nombre forma_presentacion, ")
            .append("     apo.id_soi_aportante idsoiaportante, ")
            .append("     1 origenSoporte ") // Definición de origen de soporte del flujo 1
            .append(" FROM ")
            .append("     soi_planilla planilla, ")
            .append("     soi_planilla_apte pla_apte, ")
            .append("     soi_aportante apo, ")
            .append("     soi_forma_presentacion forma ")
            .append(" WHERE planilla.id_estado IN (1,2,8) ")
            .append("     AND planilla.id_soi_planilla = pla_apte.id_soi_planilla ")
            .append("     AND pla_apte.id_soi_aportante = apo.id_soi_aportante ")
            .append("     AND pla_apte.id_soi_forma_presentacion = forma.id_soi_forma_presentacion ")
            .append("     AND planilla.vigente = 1 ")
            .append("     AND apo.id_soi_tp_identificacion = :pidsoitpidentificacion ")
            .append("     AND apo.numero_identificacion = :pnumeroidentificacion ")
            .append("     AND apo.vigente = 1 ")
            .append("     AND to_char(planilla.periodo_otros, 'yyyy-MM') = :pperiodoSubsistemas ")
            .append("UNION ALL ")
            .append(" SELECT ") // Obtiene todas las planillas unificadas de un aportante.
            .append("     unificada.numero_planilla planillaasistida,    ")
            .append("     unificada.id_soi_planilla_unificada idsoiplanilla, ")
            .append("     unificada.forma_elaboracion formaelaboracion, ")
            .append("     null periodosalud, ")
            .append("     null periodootrossubsistemas, ")
            .append("     null tpplanilla, ")
            .append("     unificada.id_estado estado, ")
            .append("     null cod_filial, ")
            .append("     null nombre_filial, ")
            .append("     forma.nombre forma_presentacion, ")
            .append("     apte_unifica.id_soi_aportante idsoiaportante, ")
            .append("     2 origenSoporte ") // Definición de origen de soporte del flujo 2
            .append(" FROM ")
            .append("     soi_aportante apo, ")
            .append("     soi_planilla_unificada unificada, ")
            .append("     soi_pnlla_unifica_apte apte_unifica, ")
            .append("     soi_forma_presentacion forma ")
            .append(" WHERE unificada.id_estado = 1 ")
            .append("     AND apte_unifica.id_soi_aportante = apo.id_soi_aportante ")
            .append("     AND apte_unifica.id_soi_planilla_unificada = unificada.id_soi_planilla_unificada ")
            .append("     AND apte_unifica.id_soi_forma_presentacion = forma.id_soi_forma_presentacion ")
            .append("     AND unificada.vigente = 1 ")
            .append("     AND apte_unifica.id_soi_tp_ident_apte = :pidsoitpidentificacion ")
            .append("     AND apte_unifica.numero_ident_apte = :pnumeroidentificacion ")
            .append("     AND apo.vigente = 1 ")
            .append(" UNION ALL ")
            .append(" SELECT ")// Obtiene todas las planillas asistidas de un aportante (pensionados).
            .append("     planilla.numero_planilla planillaasistida,  ")
            .append("     planilla.id_soi_pen_pnlla idsoiplanilla, ")
            .append("     planilla.forma_elaboracion formaelaboracion, ")
            .append("     planilla.periodo_salud periodosalud,  ")
            .append("     planilla.periodo_otros periodootrossubsistemas, ")
            .append("     planilla.codigo_tp_planilla tpplanilla, ")
            .append("     planilla.id_estado estado, ")
            .append("     planilla.codigo_filial cod_filial, ")
            .append("     planilla.nombre_filial nombre_filial, ")
            .append("     forma.nombre forma_presentacion, ")
            .append("     apo.id_soi_aportante idsoiaportante, ")
            .append("     3 origenSoporte ") // Definición de origen de soporte del flujo 3
            .append(" FROM ")
            .append("     soi_pen_pnlla planilla, ")
            .append("     soi_pen_pnlla_apte pla_apte, ")
            .append("     soi_aportante apo, ")
            .append("     soi_forma_presentacion forma ")
            .append(" WHERE planilla.id_estado IN (1,2,8) ")
            .append("     AND planilla.id_soi_pen_pnlla = pla_apte.id_soi_pen_pnlla ")
            .append("     AND pla_apte.id_soi_aportante = apo.id_soi_aportante ")
            .append("     AND pla_apte.id_soi_forma_presentacion = forma.id_soi_forma_presentacion ")
            .append("     AND planilla.vigente = 1 ")
            .append("     AND apo.id_soi_tp_identificacion = :pidsoitpidentificacion ")
            .append("     AND apo.numero_identificacion = :pnumeroidentificacion ")
            .append("     AND apo.vigente = 1 ")
            .append("     AND to_char(planilla.periodo_otros, 'yyyy-MM') = :pperiodoSubsistemas ")
            .append(" UNION ALL ")
            .append(" SELECT ")// Obtiene todas las planillas unificadas de un aportante (pensionados).
            .append("     unificada.numero_planilla planillaasistida,     ")
            .append("     unificada.id_soi_pen_pnlla_union idsoiplanilla, ")
            .append("     unificada.forma_elaboracion formaelaboracion, ")
            .append("     null periodosalud, ")
            .append("     null periodootrossubsistemas, ")
            .append("     null tpplanilla, ")
            .append("     unificada.id_estado estado, ")
            .append("     null cod_filial, ")
            .append("     null nombre_filial, ")
            .append("     forma.nombre forma_presentacion, ")
            .append("     apte_unifica.id_soi_aportante idsoiaportante, ")
            .append("     4 origenSoporte ") // Definición de origen de soporte del flujo 4
            .append(" FROM ")
            .append("     soi_aportante apo, ")
            .append("     soi_pen_pnlla_union unificada, ")
            .append("     soi_pen_pnlla_uni_apte apte_unifica, ")
            .append("     soi_forma_presentacion forma ")
            .append(" WHERE unificada.id_estado = 1 ")
            .append("     AND apte_unifica.id_soi_aportante = apo.id_soi_aportante ")
            .append("     AND apte_unifica.id_soi_pen_pnlla_union = unificada.id_soi_pen_pnlla_union ")
            .append("     AND apte_unifica.id_soi_forma_presentacion = forma.id_soi_forma_presentacion ")
            .append("     AND unificada.vigente = 1 ")
            .append("     AND apte_unifica.id_soi_tp_ident_apte = :pidsoitpidentificacion  ")
            .append("     AND apte_unifica.numero_ident_apte = :pnumeroidentificacion ")
            .append("     AND apo.vigente = 1) ");

    /**
     * Built once per instance. The ASISTIDA modality, the PENDIENTE_PAGO_OTROS_CANALES state and
     * the LIQUIDADA liquidation state are written into the text as literals, so only the
     * contributor's identification type and number are bound. The join yields one row per
     * liquidation, not per planilla: a planilla with two LIQUIDADA liquidations appears twice, and
     * consultarVencimientosPlanillaAportante then lists its due dates twice. Rows come ordered by
     * numero_asistida.
     */
    private final String SQL_CONSULTA_PLANILLAS_LIQUIDADAS = new StringBuilder()
            .append("select liquidacion.id_bat_pnlla_liquidacion idBatPnllaLiquidacion, planilla.numero_asistida ")
            .append(" from soi_planilla planilla, bat_pnlla_liquidacion liquidacion,soi_planilla_apte pla_apte,soi_aportante apo ")
            .append("  where liquidacion.id_soi_planilla = planilla.id_soi_planilla ")
            .append("  and planilla.modalidad= ").append(ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla()).append(" ")
            .append(" and planilla.id_estado= ").append(EstadoPlanillaType.PENDIENTE_PAGO_OTROS_CANALES.getIdEstadoPlanilla()).append(" ")
            .append(" and liquidacion.estado_liquidacion = ").append(EstadoLiquidacionType.LIQUIDADA.getIdEstado()).append(" ")
            .append(" and planilla.id_soi_planilla = pla_apte.id_soi_planilla ")
            .append("  and pla_apte.id_soi_aportante = apo.id_soi_aportante ")
            .append("  and planilla.vigente = 1 ")
            .append("  and apo.id_soi_tp_identificacion = :PIdSoiTpIdentificacion ")
            .append("  and apo.numero_identificacion = :PNumeroIdentificacion ")
            .append("  and apo.vigente =").append(1).append(" order by planilla.numero_asistida ").toString();


    /**
     * Returns the seven due dates and amounts of a single liquidation as raw columns.
     * consultarVencimientosLiquidacion reads only its first row and turns the dates into
     * Calendars.
     */
    private final String SQL_CONSULTA_VENCIMIENTOS_LIQUIDACION = " select l.fecha_vencimiento_1, " +
            "        l.valor_vencimiento_fecha_1, " +
            "        l.fecha_vencimiento_2, " +
            "        l.valor_vencimiento_fecha_2, " +
            "        l.fecha_vencimiento_3, " +
            "        l.valor_vencimiento_fecha_3, " +
            "        l.fecha_vencimiento_4, " +
            "        l.valor_vencimiento_fecha_4, " +
            "        l.fecha_vencimiento_5, " +
            "        l.valor_vencimiento_fecha_5, " +
            "        l.fecha_vencimiento_6, " +
            "        l.valor_vencimiento_fecha_6, " +
            "        l.fecha_vencimiento_7, " +
            "        l.valor_vencimiento_fecha_7 " +
            "   from bat_pnlla_liquidacion l " +
            "  where l.id_bat_pnlla_liquidacion = :idBatPnllaLiquidacion  " ;

    /**
     * Consulta una planilla asistida, o electronica pendiente de pago, por su numero.
     */
    private static final String SQL_CONSULTAR_PLANILLA_ASISTIDA_POR_NUMERO_PLANILLA_ESTADO_PEND_CONFIRMACION = "SELECT "
            + "SOI_PLANILLA.ID_SOI_ENT_FIN_NUM_OC idSoiEntFinNumOc, "
            + "SOI_PLANILLA.ID_SOI_OPERADOR_NUM_OC idSoiOperadorNumOc, "
            + "SOI_PLANILLA.ID_SOI_ADMRA_ARP_REF idSoiAdmraArpRef, "
            + "SOI_PLANILLA.COD_SOI_ADMRA_ARP_REF codSoiAdmraArpRef, "
            + "SOI_PLANILLA.ID_SOI_RESP_LIQUI_APTE idSoiRespLiquiApte, "
            + "SOI_PLANILLA.NUMERO_PLANILLA_REFERIDA numeroPlanillaReferida, "
            + "SOI_PLANILLA.CONFIRMACION_RETROACTIVOS confirmacionRetroactivos, "
            + "SOI_PLANILLA.CONFIRMACION_REFERIDA confirmacionReferida, "
            + "SOI_PLANILLA.CODIGO_TP_PLANILLA_REF codigoTpPlanillaRef, "
            + "SOI_PLANILLA.ID_SOI_TP_PLANILLA_REF idSoiTpPlanillaRef, "
            + "SOI_PLANILLA.GUARDADA_COMPLETAMENTE guardadaCompletamente, "
            + "SOI_PLANILLA.CANTIDAD_COTIZANTE cantidadCotizante, "
            + "SOI_PLANILLA.ARCHIVO_PLANO archivoPlano, "
            + "SOI_PLANILLA.IP_MODIFICACION ipModificacion, "
            + "SOI_PLANILLA.FECHA_MODIFICACION fechaModificacion, "
            + "SOI_PLANILLA.USUARIO_MODIFICACION usuarioModificacion, "
            + "SOI_PLANILLA.FECHA_CREACION fechaCreacion, "
            + "SOI_PLANILLA.PERIODO_OTROS_VAL periodoOtrosVal, "
            + "SOI_PLANILLA.PERIODO_SALUD_VAL periodoSaludVal, "
            + "SOI_PLANILLA.ID_FILIAL_VAL idFilialVal, "
            + "SOI_PLANILLA.NOMBRE_FILIAL_VAL nombreFilialVal, "
            + "SOI_PLANILLA.CODIGO_FILIAL_VAL codigoFilialVal, "
            + "SOI_PLANILLA.VALOR_MORA valorMora, "
            + "SOI_PLANILLA.TASA_MORA tasaMora, "
            + "SOI_PLANILLA.DIAS_MORA diasMora, "
            + "SOI_PLANILLA.CODIGO_ADMRA_CCF codigoAdmraCcf, "
            + "SOI_PLANILLA.ID_SOI_ADMRA_CCF idSoiAdmraCcf, "
            + "SOI_PLANILLA.IVA_COMISION ivaComision, "
            + "SOI_PLANILLA.COMISION comision, "
            + "SOI_PLANILLA.ID_FILIAL idFilial, "
            + "SOI_PLANILLA.FORMA_ELABORACION formaElaboracion, "
            + "SOI_PLANILLA.ID_ESTADO idEstado, "
            + "SOI_PLANILLA.CODIGO_OPERADOR_PILA codigoOperadorPila, "
            + "SOI_PLANILLA.NUMERO_EMPLEADOS numeroEmpleados, "
            + "SOI_PLANILLA.FECHA_PLANILLA_REFERIDA fechaPlanillaReferida, "
            + "SOI_PLANILLA.CODIGO_ADMRA_ARP codigoAdmraArp, "
            + "SOI_PLANILLA.ID_SOI_ADMRA_ARP idSoiAdmraArp, "
            + "SOI_PLANILLA.CODIGO_TP_PLANILLA codigoTpPlanilla, "
            + "SOI_PLANILLA.NOMBRE_FILIAL nombreFilial, "
            + "SOI_PLANILLA.CODIGO_FILIAL codigoFilial, "
            + "SOI_PLANILLA.VALOR_TOTAL valorTotal, "
            + "SOI_PLANILLA.FECHA_PAGO_EFECTIVA fechaPagoEfectiva, "
            + "SOI_PLANILLA.FECHA_PAGO_CALENDARIO fechaPagoCalendario, "
            + "SOI_PLANILLA.ID_SOI_OPERADOR_PILA idSoiOperadorPila, "
            + "SOI_PLANILLA.ID_SOI_TP_PLANILLA idSoiTpPlanilla, "
            + "SOI_PLANILLA.MODALIDAD modalidad, "
            + "SOI_PLANILLA.PERIODO_OTROS periodoOtros, "
            + "SOI_PLANILLA.PERIODO_SALUD periodoSalud, "
            + "SOI_PLANILLA.NUMERO_ELECTRONICA numeroElectronica, "
            + "SOI_PLANILLA.NUMERO_ASISTIDA numeroAsistida, "
            + "SOI_PLANILLA.SECUENCIA secuencia, "
            + "SOI_PLANILLA.ID_SOI_PLANILLA idSoiPlanilla "
            + "FROM SOI_PLANILLA "
            + "WHERE ((SOI_PLANILLA.NUMERO_ASISTIDA = :numeroAsistidaConsulta and MODALIDAD=:modalidadConsulta)OR (NUMERO_ELECTRONICA = :numeroElectronicaConsulta and MODALIDAD=:modalidadConsulta2 and ID_ESTADO = :idEstado)) and VIGENTE=1 ";

   
    /**
     * Consulta la información de la planilla por número de planilla y número de identificación del aportante.
     */
    private static final String SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA_NUM_APTE = "select banco.codigo_pse codigo_pse, planilla.id_soi_planilla id_soi_planilla, "
            + " (select max(pago.id_soi_planilla_pago) "
            + "     from soi_planilla_pago pago "
            + "    where pago.id_soi_planilla = planilla.id_soi_planilla) codigo_transaccion,  "
            + " decode(planilla.modalidad,1,planilla.numero_asistida, planilla.numero_electronica) numero_planilla,  "
            + " planilla.comision comision,  "
            + " planilla.iva_comision iva_comision,  "
            + " planilla.periodo_salud periodo_salud,  "
            + " planilla.id_estado id_estado,  "
            + " apte.NUMERO_IDENT_APTE numeroIdentApte "
            + "	from soi_planilla           planilla,  "
            + " soi_entidad_financiera banco,  "
            + " soi_planilla_apte      apte "
            + "	where planilla.id_soi_ent_fin_num_oc = banco.id_soi_entidad_financiera "
            + " and ((planilla.numero_asistida = :numeroPlanilla and "
            + " planilla.modalidad = :modalidad) or  "
            + " (planilla.numero_electronica = :numeroPlanilla and "
            + " planilla.modalidad = :modalidad2)) "
            + " and planilla.vigente = 1 "
            + " and apte.numero_ident_apte = :numIdentificacion "
            + " and apte.id_soi_planilla = planilla.id_soi_planilla"; 
    
    /**
     * Consulta la información de la planilla por número de planilla y número de identificación del aportante (Pensionados).
     */
    private static final String SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA_NUM_APTE_PEN = "select banco.codigo_pse codigo_pse, planilla.id_soi_pen_pnlla id_soi_planilla, "
            + " (select max(pago.id_soi_pen_pnlla_pago) "
            + "     from soi_pen_pnlla_pago pago "
            + "    where pago.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla) codigo_transaccion,  "
            + " planilla.numero_planilla numero_planilla,  "
            + " planilla.comision comision,  "
            + " planilla.iva_comision iva_comision,  "
            + " planilla.periodo_salud periodo_salud,  "
            + " planilla.id_estado id_estado,  "
            + " apte.NUMERO_IDENT_APTE numeroIdentApte "
            + "	from soi_pen_pnlla           planilla,  "
            + " soi_entidad_financiera banco,  "
            + " soi_pen_pnlla_apte      apte "
            + "	where planilla.id_soi_entidad_financiera = banco.id_soi_entidad_financiera "
            + " and planilla.numero_planilla = :numeroPlanilla "
            + " and apte.numero_ident_apte = :numIdentificacion "
            + " and apte.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla and planilla.vigente = 1 ";

    /**
     * Consulta la información de la planilla por número identificación del aportante.
     */
    private static final String SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_APTE = "select banco.codigo_pse codigo_pse, planilla.id_soi_planilla id_soi_planilla, "
            + " (select max(pago.id_soi_planilla_pago) "
            + "     from soi_planilla_pago pago "
            + "    where pago.id_soi_planilla = planilla.id_soi_planilla) codigo_transaccion,  "
            + " decode(planilla.modalidad, 1,planilla.numero_asistida, planilla.numero_electronica) numero_planilla, "
            + " planilla.comision comision,  "
            + " planilla.iva_comision iva_comision,  "
            + " planilla.periodo_salud periodo_salud,  "
            + " planilla.id_estado id_estado,  "
            + " apte.NUMERO_IDENT_APTE numeroIdentApte "
            + "	from soi_planilla           planilla,  "
            + " soi_entidad_financiera banco,  "
            + " soi_planilla_apte      apte "
            + "	where planilla.id_soi_ent_fin_num_oc = banco.id_soi_entidad_financiera "
            + " and apte.numero_ident_apte = :numIdentificacion "
            + " and apte.id_soi_planilla = planilla.id_soi_planilla and ((planilla.modalidad = :modalidad and planilla.id_estado= :idEstado) "
            + " or (planilla.modalidad = :modalidad2 and planilla.id_estado= :idEstado2)) "
            + " and planilla.vigente = 1 ";

    /**
     * Consulta la información de la planilla por número identificación del aportante (Pensionados).
     */
    private static final String SQL_CONSULTAR_INFO_INIC_CONS_PLANILLA_NUM_APTE_PEN = "select banco.codigo_pse codigo_pse, planilla.id_soi_pen_pnlla id_soi_planilla, "
            + " (select max(pago.id_soi_pen_pnlla_pago) "
            + "     from soi_pen_pnlla_pago pago "
            + "    where pago.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla) codigo_transaccion,  "
            + " planilla.numero_planilla numero_planilla, "
            + " planilla.comision comision,  "
            + " planilla.iva_comision iva_comision,  "
            + " planilla.periodo_salud periodo_salud,  "
            + " planilla.id_estado id_estado,  "
            + " apte.NUMERO_IDENT_APTE numeroIdentApte "
            + "	from soi_pen_pnlla           planilla,  "
            + " soi_entidad_financiera banco,  "
            + " soi_pen_pnlla_apte      apte "
            + "	where planilla.id_soi_entidad_financiera = banco.id_soi_entidad_financiera "
            + " and apte.numero_ident_apte = :numIdentificacion "
            + " and apte.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla and planilla.id_estado= :idEstado and planilla.vigente = 1 ";
    /**
     * Consulta la información de la planilla por número de planilla.
     */
    private static final String SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA = "select banco.codigo_pse codigo_pse, planilla.id_soi_planilla id_soi_planilla, "
            + " (select max(pago.id_soi_planilla_pago) "
            + "     from soi_planilla_pago pago "
            + "    where pago.id_soi_planilla = planilla.id_soi_planilla) codigo_transaccion,  "
            + " decode(planilla.modalidad,1,planilla.numero_asistida, planilla.numero_electronica) numero_planilla,  "
            + " planilla.comision comision,  "
            + " planilla.iva_comision iva_comision,  "
            + " planilla.periodo_salud periodo_salud,  "
            + " planilla.id_estado id_estado,  "
            + " apte.NUMERO_IDENT_APTE numeroIdentApte "
            + "	from soi_planilla           planilla,  "
            + " soi_entidad_financiera banco,  "
            + " soi_planilla_apte      apte "
            + "	where planilla.id_soi_ent_fin_num_oc = banco.id_soi_entidad_financiera "
            + " and ((planilla.numero_asistida = :numeroPlanilla and planilla.modalidad = :modalidad) or (planilla.numero_electronica = :numeroPlanilla and planilla.modalidad = :modalidad2)) "
            + " and apte.id_soi_planilla = planilla.id_soi_planilla and planilla.vigente = 1 ";

    /**
     * Consulta la información de la planilla por número de planilla (Pensionados).
     */
    private static final String SQL_CONSULTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA_PEN = "select banco.codigo_pse codigo_pse, planilla.id_soi_pen_pnlla id_soi_planilla, "
            + " (select max(pago.id_soi_pen_pnlla_pago) "
            + "     from soi_pen_pnlla_pago pago "
            + "    where pago.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla) codigo_transaccion,  "
            + " planilla.numero_planilla numero_planilla,  "
            + " planilla.comision comision,  "
            + " planilla.iva_comision iva_comision,  "
            + " planilla.periodo_salud periodo_salud,  "
            + " planilla.id_estado id_estado,  "
            + " apte.NUMERO_IDENT_APTE numeroIdentApte "
            + "	from soi_pen_pnlla           planilla,  "
            + " soi_entidad_financiera banco,  "
            + " soi_pen_pnlla_apte      apte "
            + "	where planilla.id_soi_entidad_financiera = banco.id_soi_entidad_financiera "
            + " and planilla.numero_planilla = :numeroPlanilla"
            + " and apte.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla and planilla.vigente = 1 ";

    /**
     * Consulta el id_bat_pnlla_liquidacion de una planilla.
     */
    private static final String SQL_CONSULTAR_LIQUIDACION_PLANILLA = "select liq.id_bat_pnlla_liquidacion  id_bat_pnlla_liquidacion from bat_pnlla_liquidacion liq "
            + "	where liq.id_soi_planilla = :idSoiPlanilla "
            + "	  and liq.estado_liquidacion = :estadoLiquidacion";

    /**
     * Consulta el id_bat_pnlla_liquidacion de una planilla de pensionados.
     */
    private static final String SQL_CONSULTAR_LIQUIDACION_PLANILLA_PEN = "select liq.id_bat_pnlla_liquidacion  id_bat_pnlla_liquidacion from bat_pnlla_liquidacion liq "
            + "	where liq.id_soi_pen_pnlla = :idSoiPlanilla "
            + "	  and liq.estado_liquidacion = :estadoLiquidacion";

    /**
     * Consulta las fechas y valores de vencimiento de una liquidacion.
     */
    private static final String SQL_CONSULTAR_VENCIMIENTO_POR_FECHA_LIQUIDACION = " "
            + "	select "
            + "	liq.fecha_vencimiento_1, liq.valor_vencimiento_fecha_1, "
            + "			liq.fecha_vencimiento_2, liq.valor_vencimiento_fecha_2, "
            + "			liq.fecha_vencimiento_3, liq.valor_vencimiento_fecha_3, "
            + "			liq.fecha_vencimiento_4, liq.valor_vencimiento_fecha_4, "
            + "			liq.fecha_vencimiento_5, liq.valor_vencimiento_fecha_5, "
            + "			liq.fecha_vencimiento_6, liq.valor_vencimiento_fecha_6, "
            + "			liq.fecha_vencimiento_7, liq.valor_vencimiento_fecha_7   "
            + "	 from "
            + "	bat_pnlla_liquidacion liq    "
            + " where "
            + "	liq.id_bat_pnlla_liquidacion = :idBatPnllaLiquidacion ";

    /**
     * Consulta las planillas de un aportante por periodo de salud y modalidad.
     */
    private static final String SQL_CONSULTAR_PLANILLA_ASISTIDA_PIN_UNICO = "select banco.codigo_pse codigo_pse, planilla.id_soi_planilla id_soi_planilla, "
            + "       (select max(pago.id_soi_planilla_pago) "
            + "           from soi_planilla_pago pago "
            + "            where pago.id_soi_planilla = planilla.id_soi_planilla) codigo_transaccion, "
            + " decode(planilla.modalidad, 1,planilla.numero_asistida, planilla.numero_electronica) numero_planilla,  "
            + "		    planilla.comision comision, "
            + "		 	planilla.iva_comision iva_comision, "
            + "		 	planilla.periodo_salud periodo_salud, "
            + "         planilla.id_estado id_estado "
            + "  from soi_planilla           planilla, "
            + "        soi_entidad_financiera banco, "
            + "        soi_planilla_apte      apte "
            + "  where planilla.id_soi_ent_fin_num_oc = banco.id_soi_entidad_financiera "
            + "and to_char(planilla.periodo_salud,'YYYYMM') = :PPeriodoChar and planilla.vigente = 1 and apte.numero_ident_apte = :numIdentificacion "
            + "  and apte.id_soi_planilla = planilla.id_soi_planilla and (((planilla.id_estado = "+EstadoPlanillaType.PENDIENTE_PAGO_OTROS_CANALES.getIdEstadoPlanilla()+""
            + "   or planilla.id_estado = "+EstadoPlanillaType.NO_DISPONIBLE_PARA_PAGO.getIdEstadoPlanilla()+") and planilla.modalidad = :modalidad)"
            + "or (planilla.id_estado = "+EstadoPlanillaType.PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES.getIdEstadoPlanilla()+" and planilla.modalidad = :modalidad2))";

    /**
     * Consulta las planillas de un aportante por periodo de salud (Pensionados).
     */
    private static final String SQL_CONSULTAR_PLANILLA_ASISTIDA_PIN_UNICO_PEN = "select banco.codigo_pse codigo_pse, planilla.id_soi_pen_pnlla id_soi_planilla, "
            + "       (select max(pago.id_soi_pen_pnlla_pago) "
            + "           from soi_pen_pnlla_pago pago "
            + "            where pago.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla) codigo_transaccion, "
            + " 		planilla.numero_planilla numero_planilla, "
            + "		    planilla.comision comision, "
            + "		 	planilla.iva_comision iva_comision, "
            + "		 	planilla.periodo_salud periodo_salud, "
            + "         planilla.id_estado id_estado "
            + "  from soi_pen_pnlla           planilla, "
            + "        soi_entidad_financiera banco, "
            + "        soi_pen_pnlla_apte      apte "
            + "  where planilla.id_soi_entidad_financiera = banco.id_soi_entidad_financiera "
            + "and to_char(planilla.periodo_salud,'YYYYMM') = :PPeriodoChar and apte.numero_ident_apte = :numIdentificacion "
            + "  and apte.id_soi_pen_pnlla = planilla.id_soi_pen_pnlla and planilla.vigente = 1 and planilla.id_estado = "+EstadoPlanillaType.PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES.getIdEstadoPlanilla();

    /**
     * Consulta las planillas asistidas pagadas de un aportante.
     */
    private static final String SQL_CONSULTAR_PLANILLA_PAGADA = "" 
    		+ "	select planilla.numero_asistida numero_planilla,  "
    		+ " 		planilla.valor_total,  "
    		+ " 		to_char(planilla.fecha_pago_efectiva, 'YYYY-MM-DD') fecha_pago_efectiva,  "
    		+ " 		planilla.codigo_operador_pila,  "
    		+ " 		to_char(planilla.periodo_salud, 'YYYY-MM') periodo_salud "
    		+ "   	from soi_planilla planilla, soi_planilla_apte apte "
    		+ "  	where planilla.id_soi_planilla = apte.id_soi_planilla  "
    		+ "   and planilla.id_estado = "+EstadoPlanillaType.PAGADA.getIdEstadoPlanilla()
    		+ "   and planilla.modalidad = "+ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla()
    		+ " 	  and planilla.vigente = 1 "
    		+ "   and apte.numero_ident_apte = :PIdentificacion ";
    
    /**
     * Consulta el dia oportuno de pago para el aportante segun su numero de identificacion y el ultimo digito.
     */
    private static final String SQL_CONSULTAR_DIA_OPORTUNO = "" 
    		+ "	select dia_pago.dia_pago_oportuno  "
    		+ "	from soi_aportante apte, soi_dia_pago_oportuno dia_pago  "
    		+ " where apte.id_soi_clase_aportante = dia_pago.id_clase_aportante  "
    		+ "    and dia_pago.vigente = 1 "
    		+ "    and apte.numero_identificacion = :PIdentificacion  "
    		+ "    and dia_pago.digito = :NDigito "
    		+ "    and (apte.id_soi_forma_presentacion = dia_pago.id_soi_forma_presentacion  or dia_pago.id_soi_forma_presentacion is null) ";

    /**
     * Dias de pago oportuno de una clase de aportante y unos digitos de identificacion.
     */
    private static final String SQL_CONSULTAR_DIA_PAGO_OPORTUNO_CLASE = "SELECT ID_SOI_FORMA_PRESENTACION, DIA_PAGO_OPORTUNO "
    		+ "FROM SOI_DIA_PAGO_OPORTUNO WHERE ID_CLASE_APORTANTE = :idClaseAportante AND DIGITO = :digito AND VIGENTE = 1";
    
    /**
     * Consulta el periodo y las fechas de vencimiento 1 a 7 de la planilla pendiente mas reciente de un aportante.
     */
    private static final String SQL_CONSULTAR_PLANILLA_PROXIMO_PAGO = "" 
    		+ "	select  "
    		+ "		planilla.numero_asistida numero_planilla,  "
    		+ " 			to_char(planilla.periodo_salud, 'YYYY-MM') periodo_salud,  "
    		+ "           to_char(liquidacion.fecha_vencimiento_1, 'YYYY-MM-DD') fecha_vencimiento_1,  "
    		+ "           liquidacion.valor_vencimiento_fecha_1, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_2, 'YYYY-MM-DD') fecha_vencimiento_2, "
    		+ " 			liquidacion.valor_vencimiento_fecha_2, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_3, 'YYYY-MM-DD') fecha_vencimiento_3, "
    		+ " 			liquidacion.valor_vencimiento_fecha_3, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_4, 'YYYY-MM-DD') fecha_vencimiento_4, "
    		+ " 			liquidacion.valor_vencimiento_fecha_4, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_5, 'YYYY-MM-DD') fecha_vencimiento_5, "
    		+ " 			liquidacion.valor_vencimiento_fecha_5, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_6, 'YYYY-MM-DD') fecha_vencimiento_6, "
    		+ " 			liquidacion.valor_vencimiento_fecha_6, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_7, 'YYYY-MM-DD') fecha_vencimiento_7, "
    		+ " 			liquidacion.valor_vencimiento_fecha_7     "
    		+ "	from 	soi_planilla        planilla,  "
    		+ "        	soi_planilla_apte     apte,  "
    		+ "       	bat_pnlla_liquidacion liquidacion "
    		+ "  where planilla.id_soi_planilla = liquidacion.id_soi_planilla  "
    		+ "    and (planilla.id_estado = "+EstadoPlanillaType.PENDIENTE_PAGO_OTROS_CANALES.getIdEstadoPlanilla()+" "
    		+ "         or planilla.id_estado = "+EstadoPlanillaType.NO_DISPONIBLE_PARA_PAGO.getIdEstadoPlanilla()+")  "
    		+ "    and apte.numero_ident_apte = :PIdentificacion "
    		+ "    and planilla.modalidad = "+ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla()+" "
    		+ " 	  and planilla.vigente = 1 "
    		+ "	  and apte.id_soi_planilla = planilla.id_soi_planilla "
    		+ "    and liquidacion.estado_liquidacion="+EstadoLiquidacionType.LIQUIDADA.getIdEstado()+" "
    		+ "    and planilla.periodo_salud =  "
    		+ "            (select max(pla.periodo_salud) "
    		+ "              from soi_planilla pla, soi_planilla_apte a "
    		+ "             where pla.id_soi_planilla = a.id_soi_planilla "
    		+ "				 and (pla.id_estado = "+EstadoPlanillaType.PENDIENTE_PAGO_OTROS_CANALES.getIdEstadoPlanilla()+" "
    		+ "                    or pla.id_estado = "+EstadoPlanillaType.NO_DISPONIBLE_PARA_PAGO.getIdEstadoPlanilla()+") "
    		+ "                and a.numero_ident_apte = :PIdentificacion "
    		+ "                and pla.modalidad = "+ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla()+")";
    
    /**
     * Consulta las planillas asistidas disponibles para pago de un aportante.
     */
    private static final String SQL_CONSULTAR_PLANILLA_DISPONIBLE_PARA_PAGO = "" 
    		+ "	select  "
    		+ "		planilla.numero_asistida numero_planilla,  "
    		+ " 			to_char(planilla.periodo_salud, 'YYYY-MM') periodo_salud,  "
    		+ "           to_char(liquidacion.fecha_vencimiento_1, 'YYYY-MM-DD') fecha_vencimiento_1,  "
    		+ "           liquidacion.valor_vencimiento_fecha_1, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_2, 'YYYY-MM-DD') fecha_vencimiento_2, "
    		+ " 			liquidacion.valor_vencimiento_fecha_2, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_3, 'YYYY-MM-DD') fecha_vencimiento_3, "
    		+ " 			liquidacion.valor_vencimiento_fecha_3, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_4, 'YYYY-MM-DD') fecha_vencimiento_4, "
    		+ " 			liquidacion.valor_vencimiento_fecha_4, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_5, 'YYYY-MM-DD') fecha_vencimiento_5, "
    		+ " 			liquidacion.valor_vencimiento_fecha_5, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_6, 'YYYY-MM-DD') fecha_vencimiento_6, "
    		+ " 			liquidacion.valor_vencimiento_fecha_6, "
    		+ " 			to_char(liquidacion.fecha_vencimiento_7, 'YYYY-MM-DD') fecha_vencimiento_7, "
    		+ " 			liquidacion.valor_vencimiento_fecha_7     "
    		+ "	from 	soi_planilla        planilla,  "
    		+ "        	soi_planilla_apte     apte,  "
    		+ "       	bat_pnlla_liquidacion liquidacion "
    		+ "  where planilla.id_soi_planilla = liquidacion.id_soi_planilla  "
    		+ "    and planilla.id_estado = "+EstadoPlanillaType.PENDIENTE_PAGO_OTROS_CANALES.getIdEstadoPlanilla()+" "
    		+ "    and apte.id_soi_tp_ident_apte = :PTpIdentificacion "
    		+ "    and apte.numero_ident_apte = :PIdentificacion "
    		+ "    and planilla.modalidad = "+ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla()+" "
    		+ " 	  and planilla.vigente = 1 "
    		+ "	  and apte.id_soi_planilla = planilla.id_soi_planilla "
    		+ "    and liquidacion.estado_liquidacion="+EstadoLiquidacionType.LIQUIDADA.getIdEstado()+" "
    		+ "    Order by planilla.periodo_salud Desc ";
    

    /**
     * Consulta de prueba que usa el servicio de WebService.
     */

    private static final String SQL_CONSULTA_TEST_SERVICE = "SELECT SYSDATE FROM DUAL";

    /**
     * Permite consultar los datos de una planilla por su numero de planilla, identificacion del aportante y la fecha de pago.
     *
     * @param numeroPlanilla Numero de la planilla.
     * @param numeroIdentificacion el id del aportante.
     * @param fechaPago fecha de consulta del pago.
     * @return dto con la informacion de la respuesta.
     */
    public Collection<ResultadoConsPlanillaWebServiceDTO> consultarDatosPlanillaWebService(String numeroPlanilla, String numeroIdentificacion, Calendar fechaPago)
    {
        // Three mutually exclusive conditions below choose the query, based on which inputs are
        // non-blank after trimming. When both are blank, no statement is prepared and the empty
        // list is returned. fechaPago never filters rows: it only selects which of the
        // liquidation's seven amounts is reported, and it is echoed into each DTO as the due date.
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<ResultadoConsPlanillaWebServiceDTO> planillas = new ArrayList<>();
        ResultadoConsPlanillaWebServiceDTO planilla = null;
        Long idSoiPlanilla = null;
        Long idBatPnllaLiquidacion = null;
        Long valorPago = null;
        try
        {
        	// Number and identification both given: the number is matched as numero_asistida for
        	// the ASISTIDA modality or as numero_electronica for ELECTRONICA, with no state
        	// filter, and only for soi_planilla_apte rows carrying the given identification
        	// number. The inner join on id_soi_ent_fin_num_oc also means a planilla without a
        	// financial entity row is not returned.
        	if(numeroIdentificacion != null && !numeroIdentificacion.trim().equals("") && numeroPlanilla != null && !numeroPlanilla.trim().equals("")) {
        		ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA_NUM_APTE);
                ps.setStringAtName("numIdentificacion", numeroIdentificacion);
                ps.setStringAtName("numeroPlanilla", numeroPlanilla);
                ps.setIntAtName("modalidad", ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla());
                ps.setIntAtName("modalidad2", ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla());
        	}
        	// Identification only: lists the contributor's pending planillas, ASISTIDA ones in
        	// PENDIENTE_PAGO_OTROS_CANALES and ELECTRONICA ones in
        	// PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES. The two modality and state pairs are
        	// bound separately because each modality is paired with its own pending state in the
        	// SQL.
        	if(numeroIdentificacion != null && !numeroIdentificacion.trim().equals("") && (numeroPlanilla == null || numeroPlanilla.trim().equals(""))) {
        		ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_APTE);
                ps.setStringAtName("numIdentificacion", numeroIdentificacion);
                ps.setIntAtName("modalidad", ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla());
                ps.setIntAtName("idEstado",EstadoPlanillaType.PENDIENTE_PAGO_OTROS_CANALES.getIdEstadoPlanilla());
                ps.setIntAtName("modalidad2", ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla());
                ps.setIntAtName("idEstado2",EstadoPlanillaType.PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES.getIdEstadoPlanilla());
        	}
        	// Number only: same number match as the first case, but for any contributor. The join
        	// to soi_planilla_apte has no identification filter, so a planilla linked to several
        	// contributor rows yields one result per link row.
        	if(numeroPlanilla != null && !numeroPlanilla.trim().equals("") && (numeroIdentificacion == null || numeroIdentificacion.trim().equals(""))) {
        		ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA);
                ps.setStringAtName("numeroPlanilla", numeroPlanilla);
                ps.setIntAtName("modalidad", ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla());
                ps.setIntAtName("modalidad2", ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla());
        	}
            
            if (ps != null)
            {
                rst = ps.executeQuery();
                // For each planilla row, up to two more statements are opened on the same
                // connection while this result set is still open. One finds its LIQUIDADA
                // liquidation and, when there is one, the other reads its due dates.
                while(rst.next()){
                	// Reset for each row, so a planilla without a liquidation reports null instead
                	// of the amount found for the previous row.
                	valorPago = null;
                	idSoiPlanilla = rst.getLong("id_soi_planilla");
                	// false selects SQL_CONSULTAR_LIQUIDACION_PLANILLA, which looks the id up in
                	// bat_pnlla_liquidacion.id_soi_planilla. A null result means no LIQUIDADA
                	// liquidation exists for this planilla.
                	idBatPnllaLiquidacion = consultarLiquidacionPorIdPlanilla(idSoiPlanilla, false);
                	if(idBatPnllaLiquidacion != null){
                		// Null when fechaPago falls on none of the seven due dates. Only the
                		// calendar day of fechaPago counts, not its time.
                		valorPago = consultarVencimientoPorFechaLiquidacion(idBatPnllaLiquidacion, fechaPago);
                	}
                    planilla = new ResultadoConsPlanillaWebServiceDTO();
                    planilla.setNumeroPlanilla(rst.getString("numero_planilla"));
                    planilla.setCodigoEntidadFinanciera(rst.getString("codigo_pse"));
                    // codigo_transaccion is the highest soi_planilla_pago id for the planilla,
                    // taken from the scalar subquery and read as text. It is null when the
                    // planilla has no payment rows.
                    planilla.setCodigoTransaccionOper(rst.getString("codigo_transaccion"));
                    planilla.setValorComision(rst.getBigDecimal("comision"));
                    planilla.setValorIvaComision(rst.getBigDecimal("iva_comision"));
                    // The health period, read as a timestamp and converted to a Calendar, is what
                    // the DTO reports as the liquidated period.
                    planilla.setPeriodoLiquidado(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud")));
                    planilla.setIdBatPnllaLiquidacion(idBatPnllaLiquidacion);
                    planilla.setValorPagar(valorPago);
                    // The reported due date is the requested payment date itself, whether or not a
                    // matching amount was found. A caller spots a miss by a null valorPagar.
                    planilla.setFechaVencimiento(fechaPago);
                    // getInt yields 0 if id_estado is SQL NULL.
                    planilla.setIdEstado(rst.getInt("id_estado"));
                    // The identification number stored on the link row. It tells contributors
                    // apart in the number-only case, where rows for several of them can come back.
                    planilla.setNumeroIdentificacionApte(rst.getString("numeroIdentApte"));
                    planillas.add(planilla);
                    
                }
            }
            return planillas;
        }
        catch (SQLException se)
        {
            // Only SQLException is wrapped. The nested lookups throw SystemException themselves,
            // and it passes through unchanged. Every SystemException raised in this class carries
            // the code 0.
            throw new SystemException(0, se);
        }
        finally
        {
            // The result set is closed before the statement that produced it. A failure in either
            // close is only logged, so it neither hides the returned list nor replaces an
            // exception already on its way out.
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }

    /**
     * Permite consultar los datos de una planilla por su numero de planilla, identificacion del aportante y la fecha de pago. (Pensionados)
     *
     * @param numeroPlanilla Numero de la planilla.
     * @param numeroIdentificacion el id del aportante.
     * @param fechaPago fecha de consulta del pago.
     * @return dto con la informacion de la respuesta.
     */
    public Collection<ResultadoConsPlanillaWebServiceDTO> consultarDatosPlanillaWebServicePensionados(String numeroPlanilla, String numeroIdentificacion, Calendar fechaPago)
    {
        // Same flow as consultarDatosPlanillaWebService, against the pensioner tables
        // soi_pen_pnlla and soi_pen_pnlla_apte. numero_planilla is matched directly, so no
        // modality is bound, and the bank join goes through id_soi_entidad_financiera.
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<ResultadoConsPlanillaWebServiceDTO> planillas = new ArrayList<>();
        ResultadoConsPlanillaWebServiceDTO planilla = null;
        Long idSoiPlanilla = null;
        Long idBatPnllaLiquidacion = null;
        Long valorPago = null;
        try
        {
        	// Number and identification: matches numero_planilla and the contributor number among
        	// vigente planillas, with no state filter.
        	if(numeroIdentificacion != null && !numeroIdentificacion.trim().equals("") && numeroPlanilla != null && !numeroPlanilla.trim().equals("")) {
        		ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSUTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA_NUM_APTE_PEN);
                ps.setStringAtName("numIdentificacion", numeroIdentificacion);
                ps.setStringAtName("numeroPlanilla", numeroPlanilla);
        	}
        	// Identification only: keeps just the state
        	// PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES, the only pending state bound for
        	// pensioner planillas.
        	if(numeroIdentificacion != null && !numeroIdentificacion.trim().equals("") && (numeroPlanilla == null || numeroPlanilla.trim().equals(""))) {
        		ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTAR_INFO_INIC_CONS_PLANILLA_NUM_APTE_PEN);
                ps.setStringAtName("numIdentificacion", numeroIdentificacion);
                ps.setIntAtName("idEstado",EstadoPlanillaType.PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES.getIdEstadoPlanilla());
        	}
        	// Number only: every contributor row linked to that pensioner planilla number is
        	// returned.
        	if(numeroPlanilla != null && !numeroPlanilla.trim().equals("") && (numeroIdentificacion == null || numeroIdentificacion.trim().equals(""))) {
        		ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTAR_INFO_INIC_CONS_PLANILLA_NUM_PLA_PEN);
                ps.setStringAtName("numeroPlanilla", numeroPlanilla);
        	}
            
            // No statement is prepared when both inputs are blank, and the result is an empty
            // list.
            if (ps != null)
            {
                rst = ps.executeQuery();
                while(rst.next()){
                	valorPago = null;
                	// The pensioner queries expose id_soi_pen_pnlla under the alias
                	// id_soi_planilla, so the same column label works here as in the regular
                	// method.
                	idSoiPlanilla = rst.getLong("id_soi_planilla");
                	// The pensioner row's id is looked up in the liquidations of pensioner planillas.
                	idBatPnllaLiquidacion = consultarLiquidacionPorIdPlanilla(idSoiPlanilla, true);
                	if(idBatPnllaLiquidacion != null){
                		// The due-date lookup is shared because regular and pensioner liquidations
                		// both live in bat_pnlla_liquidacion. Only the column linking a
                		// liquidation to its planilla differs.
                		valorPago = consultarVencimientoPorFechaLiquidacion(idBatPnllaLiquidacion, fechaPago);
                	}
                    planilla = new ResultadoConsPlanillaWebServiceDTO();
                    planilla.setNumeroPlanilla(rst.getString("numero_planilla"));
                    planilla.setCodigoEntidadFinanciera(rst.getString("codigo_pse"));
                    planilla.setCodigoTransaccionOper(rst.getString("codigo_transaccion"));
                    planilla.setValorComision(rst.getBigDecimal("comision"));
                    planilla.setValorIvaComision(rst.getBigDecimal("iva_comision"));
                    planilla.setPeriodoLiquidado(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud")));
                    planilla.setIdBatPnllaLiquidacion(idBatPnllaLiquidacion);
                    planilla.setValorPagar(valorPago);
                    planilla.setFechaVencimiento(fechaPago);
                    planilla.setIdEstado(rst.getInt("id_estado"));
                    planilla.setNumeroIdentificacionApte(rst.getString("numeroIdentApte"));
                    planillas.add(planilla);
                    
                }
            }
            return planillas;
        }
        catch (SQLException se)
        {
            throw new SystemException(0, se);
        }
        finally
        {
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
    
    
    /**
     * Returns the id of a LIQUIDADA liquidation for the planilla (a pensioner planilla when
     * pensionados is true), or null if there is none. With several, only the first row read is
     * used, and the query has no ordering.
     */
    public Long consultarLiquidacionPorIdPlanilla(Long idSoiPlanilla, boolean pensionados){
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Long idBatPnllaLiquidacion = null;
        try
        {
        	 // The two queries differ only in the planilla column, id_soi_planilla or
        	 // id_soi_pen_pnlla. Both keep the parameter name idSoiPlanilla, so one set of
        	 // bindings serves either.
        	 ps = (OraclePreparedStatement) super.getConnection().prepareStatement(pensionados ? SQL_CONSULTAR_LIQUIDACION_PLANILLA_PEN : SQL_CONSULTAR_LIQUIDACION_PLANILLA);
        	 ps.setIntAtName("estadoLiquidacion",EstadoLiquidacionType.LIQUIDADA.getIdEstado());
             // idSoiPlanilla is unboxed for setLongAtName, so a null id throws
             // NullPointerException before the query runs. The callers in this class pass values
             // read with getLong, which are never null.
             ps.setLongAtName("idSoiPlanilla",idSoiPlanilla);
             rst = ps.executeQuery();
             	if (rst.next())
             	{
             		// getLong turns a SQL NULL id into 0, so a found row never yields null.
             		idBatPnllaLiquidacion = rst.getLong("id_bat_pnlla_liquidacion");
                }       
                return idBatPnllaLiquidacion;
        }
        catch (SQLException se)
        {
            throw new SystemException(0, se);
        }
        finally
        {
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
    
    /**
     * Returns the amount of the first of the liquidation's seven due dates that falls on the same
     * calendar day as fechaVencimiento, checking date 1 through date 7. It returns null when the
     * liquidation has no row or no date matches. Only YEAR, MONTH and DAY_OF_MONTH are compared,
     * so the time of day never matters. Example: a request on the day of date 3, which differs
     * from dates 1 and 2, returns valor_vencimiento_fecha_3. If dates 2 and 3 share that day, date
     * 2 wins.
     */
    public Long consultarVencimientoPorFechaLiquidacion(Long idBatPnllaLiquidacion, Calendar fechaVencimiento){
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Long valorVencimiento = null;
        try
        {
        	 ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTAR_VENCIMIENTO_POR_FECHA_LIQUIDACION);
             ps.setLongAtName("idBatPnllaLiquidacion",idBatPnllaLiquidacion);
             rst = ps.executeQuery();
             	// Only the first row is considered; the statement filters on one liquidation id.
             	if (rst.next())
             	{
             		// The branches are nested else blocks, so a later date is examined only after
             		// every earlier date failed to match. Each stored timestamp is converted once
             		// per compared field.
             		if(fechaVencimiento.get(Calendar.YEAR) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_1")).get(Calendar.YEAR)
               		   && fechaVencimiento.get(Calendar.MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_1")).get(Calendar.MONTH)
               		   && fechaVencimiento.get(Calendar.DAY_OF_MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_1")).get(Calendar.DAY_OF_MONTH)){
             			// A SQL NULL amount becomes 0 through getLong, not null.
             			valorVencimiento = rst.getLong("valor_vencimiento_fecha_1");
               	 }
             	 else
             	 {	
             		 if(fechaVencimiento.get(Calendar.YEAR) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_2")).get(Calendar.YEAR)
                    	   && fechaVencimiento.get(Calendar.MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_2")).get(Calendar.MONTH)
                    	   && fechaVencimiento.get(Calendar.DAY_OF_MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_2")).get(Calendar.DAY_OF_MONTH)){
                 			valorVencimiento = rst.getLong("valor_vencimiento_fecha_2");
               		 }
             		 else
             		 {
             			 if(fechaVencimiento.get(Calendar.YEAR) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_3")).get(Calendar.YEAR)
                        	   && fechaVencimiento.get(Calendar.MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_3")).get(Calendar.MONTH)
                        	   && fechaVencimiento.get(Calendar.DAY_OF_MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_3")).get(Calendar.DAY_OF_MONTH)){
                     			valorVencimiento = rst.getLong("valor_vencimiento_fecha_3");
                 		 }
                 		 else
                 		 {
                 			 if(fechaVencimiento.get(Calendar.YEAR) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_4")).get(Calendar.YEAR)
                            	   && fechaVencimiento.get(Calendar.MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_4")).get(Calendar.MONTH)
                            	   && fechaVencimiento.get(Calendar.DAY_OF_MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_4")).get(Calendar.DAY_OF_MONTH)){
                         			valorVencimiento = rst.getLong("valor_vencimiento_fecha_4");
                     		 }
                     		 else
                     		 {
                     			 if(fechaVencimiento.get(Calendar.YEAR) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_5")).get(Calendar.YEAR)
                                	   && fechaVencimiento.get(Calendar.MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_5")).get(Calendar.MONTH)
                                	   && fechaVencimiento.get(Calendar.DAY_OF_MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_5")).get(Calendar.DAY_OF_MONTH)){
                             			valorVencimiento = rst.getLong("valor_vencimiento_fecha_5");
                         		 }
                     			 else
                         		 {
                     				 if(fechaVencimiento.get(Calendar.YEAR) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_6")).get(Calendar.YEAR)
                                    	   && fechaVencimiento.get(Calendar.MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_6")).get(Calendar.MONTH)
                                    	   && fechaVencimiento.get(Calendar.DAY_OF_MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_6")).get(Calendar.DAY_OF_MONTH)){
                                 			valorVencimiento = rst.getLong("valor_vencimiento_fecha_6");
                             		 }
                     				 else
                             		 {
                     					 if(fechaVencimiento.get(Calendar.YEAR) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_7")).get(Calendar.YEAR)
                                        	   && fechaVencimiento.get(Calendar.MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_7")).get(Calendar.MONTH)
                                        	   && fechaVencimiento.get(Calendar.DAY_OF_MONTH) == CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_7")).get(Calendar.DAY_OF_MONTH)){
                                     			// Date 7 is the last candidate; if it does not match
                                     			// either, valorVencimiento stays null.
                                     			valorVencimiento = rst.getLong("valor_vencimiento_fecha_7");
                                 		 }
                             		 }
                         		 }
                     		 }
                 		 }
             		 }
             	 }
             	}          
                // Null tells the caller that the requested day is not one of the liquidation's due
                // days.
                return valorVencimiento;
        }
        catch (SQLException se)
        {
            throw new SystemException(0, se);
        }
        finally
        {
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
    

    /**
     * Consultar los datos de las planillas asistidas.
     *
     * @return Collection con los datos de las planillas asistidas.
     * @throws ApplicationException
     */
    public Collection<PlanillaAsistidaDTO> consultarPlanillasAsistidas(String idSoiTpIdentificacion, String numeroIdentificacion, PeriodoType periodoLiquidacion,
                                                                       String numeroAsistida) throws ApplicationException {
        Collection<PlanillaAsistidaDTO> planillasAsistidas = new ArrayList<>();
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        // The identification type arrives as text and is parsed before the try. A non-numeric or
        // null value throws NumberFormatException, not SystemException, and no statement is
        // opened.
        Integer idSoiTpIdentificacionInt = Integer.parseInt(idSoiTpIdentificacion);
        try {
            StringBuilder whereSentence = new StringBuilder();
            // The optional filter targets the outer SELECT's alias, so it narrows all four UNION
            // branches at once. An empty string counts as no filter; a string of spaces is still
            // applied.
            if (numeroAsistida != null && !numeroAsistida.equals("")) {
                whereSentence.append(" WHERE planillaasistida = :PNumeroAsistida ");
            }
            // Copying the instance StringBuilder leaves the SQL text in the field unchanged
            // between calls. Appending to the field itself would make it grow with every call.
            StringBuilder sql = new StringBuilder(SQL_CONSULTA_PLANILLAS_ASISTIDAS);
            sql.append(whereSentence);
            // Rows are ordered by the planilla number column, which holds numbers from all four
            // sources together.
            sql.append(" order by planillaasistida ");
            ps = (OraclePreparedStatement) super.getConnection().prepareStatement(sql.toString());
            ps.setIntAtName("pidsoitpidentificacion", idSoiTpIdentificacionInt);
            ps.setStringAtName("pnumeroidentificacion", numeroIdentificacion);
            // Branches 1 and 3 compare this text with to_char(periodo_otros, 'yyyy-MM'), so only a
            // period string of that exact shape can match: a four-digit year, a dash and a
            // two-digit month. Branches 2 and 4 do not use it.
            ps.setStringAtName("pperiodoSubsistemas", periodoLiquidacion.getPeriodoPlanillaString());

            // This mirrors the condition that added :PNumeroAsistida, so the parameter is bound
            // exactly when it appears in the SQL.
            if (numeroAsistida != null && !numeroAsistida.equals("")) {
                ps.setStringAtName("PNumeroAsistida", numeroAsistida);
            }
            rst = ps.executeQuery();

            while (rst.next()) {
                PlanillaAsistidaDTO planillaAsistida = new PlanillaAsistidaDTO();
                // The getters use mixed-case labels such as idSoiPlanilla for aliases written in
                // lower case. JDBC matches column labels without regard to case, so these resolve.
                planillaAsistida.setIdSoiPlanilla(rst.getLong("idSoiPlanilla"));
                planillaAsistida.setFormaPresentacion(rst.getBigDecimal("formaElaboracion").toString());
                planillaAsistida.setNumeroPlanilla(rst.getString("planillaAsistida"));
                planillaAsistida.setTipoPlanilla(rst.getString("tpPlanilla"));
                planillaAsistida.setIdSoiAportante(rst.getLong("idSoiAportante"));
                // Branches 2 and 4 return null periods. The PeriodoType fields are set only when a
                // timestamp is present, so they stay unset for unified planillas.
                if (rst.getTimestamp("periodoOtrosSubsistemas") != null) {
                    planillaAsistida.setPeriodoSistemaNoSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoOtrosSubsistemas"))));
                }
                if (rst.getTimestamp("periodoSalud") != null) {
                    planillaAsistida.setPeriodoSistemaSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoSalud"))));
                }
                // Unified rows (origen 2 and 4) take their state name from
                // EstadoPlanillaConsolidadaType and the others from EstadoPlanillaType. The state
                // ids come from different tables and are looked up in different enumerations.
                if(rst.getLong("origenSoporte") == 2L || rst.getLong("origenSoporte") == 4L) {
                    planillaAsistida.setEstadoPlanilla(EstadoPlanillaConsolidadaType.getEstadoById(rst.getInt("estado")).getNombre());
                } else {
                    planillaAsistida.setEstadoPlanilla(EstadoPlanillaType.getEstadoById(rst.getInt("estado")).getNombre());
                }
                planillaAsistida.setOrigenSoporte(rst.getLong("origenSoporte"));
                // When the filial code and name are both present and non-empty, the presentation
                // text becomes name:code-name; for example, form X, code 01 and filial N give
                // X:01-N. Unified rows have null filial columns and keep the bare presentation
                // name.
                if(rst.getString("cod_filial") != null && !rst.getString("cod_filial").equals("") && rst.getString("nombre_filial") != null && !rst.getString("nombre_filial").equals("")) {
                    planillaAsistida.setFormaPresentacion(rst.getString("forma_presentacion").concat(":").concat(rst.getString("cod_filial")).concat("-").concat(rst.getString("nombre_filial")));
                }else {
                    planillaAsistida.setFormaPresentacion(rst.getString("forma_presentacion"));
                }
                planillasAsistidas.add(planillaAsistida);
            }
        } catch (SQLException se) {
            throw new SystemException(0, se);
        } finally {
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
        }
        return planillasAsistidas;
    }

    /**
     * Consultar vencimientos de una planilla que pertenece a un aportante.
     *
     * @param idSoiTpIdentificacion Tipo de identificación.
     * @param numeroIdentificacion Número de identificación.
     * @param isNextDay Pago el dia habil siguiente.
     * @return Collection con los datos de las planillas asistidas.
     * @throws ApplicationException
     */
    public Collection<VencimientosPnllaAsistidaDTO> consultarVencimientosPlanillaAportante(Integer idSoiTpIdentificacion, String numeroIdentificacion, boolean isNextDay) throws ApplicationException {
        // Lists the due dates of every liquidated, pending ASISTIDA planilla of the contributor.
        // It calls consultarVencimientosLiquidacion once per liquidation row and concatenates the
        // results in numero_asistida order.
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<VencimientosPnllaAsistidaDTO> vencimientos = new ArrayList<>();
        try {
            // The SQL is the instance field built at construction, with the state and modality ids
            // already written into its text.
            ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTA_PLANILLAS_LIQUIDADAS);
            ps.setIntAtName("PIdSoiTpIdentificacion", idSoiTpIdentificacion);
            ps.setStringAtName("PNumeroIdentificacion", numeroIdentificacion);
            rst = ps.executeQuery();
            while(rst.next()){
                // Each call opens a second statement on the same connection while this result set
                // stays open. An empty collection from it adds nothing.
                vencimientos.addAll(consultarVencimientosLiquidacion(rst.getLong("idBatPnllaLiquidacion"), rst.getString("numero_asistida"), isNextDay));
            }
            return vencimientos;
        }catch (SQLException se) {
            throw new SystemException(0, se);
        }finally {
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
        }
    }

    /**
     * consultar los datos de las fechas de vencimiento, valor y fecha de pago según el periodo de liquidación y si el día hábil siguiente pasa a ser el actual.
     *
     * @param idBatPnllaLiquidacion
     * @param numeroPlanilla
     * @param isNextDay
     * @return Datos de las fechas de vencimiento y el valor para un aportante.
     * @throws ApplicationException
     */
    public Collection<VencimientosPnllaAsistidaDTO> consultarVencimientosLiquidacion(Long idBatPnllaLiquidacion, String numeroPlanilla, boolean isNextDay) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<VencimientosPnllaAsistidaDTO> vencimientos = new ArrayList<>();
        VencimientosPnllaAsistidaDTO vencimiento = null;
        // Today's date is taken once, as yyyyMMdd text from the default Calendar. For four-digit
        // years every value has eight digits, so comparing these texts as Long values follows date
        // order.
        String fechaActual = obtenerFechaYyyyMMdd(Calendar.getInstance());
        try {
            ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTA_VENCIMIENTOS_LIQUIDACION);
            // The id is unboxed for setLongAtName, so a null id throws NullPointerException before
            // the query runs.
            ps.setLongAtName("idBatPnllaLiquidacion", idBatPnllaLiquidacion);
            rst = ps.executeQuery();
            // Records whether date 1 was kept, which decides below whether date 7 is added.
            boolean incluyoPrimerVencimiento = false;
            // Only the first row is read; with no row, the list comes back empty.
            if(rst.next()){
                // Date 1 is kept when today is before it, or on it while isNextDay is false.
                // Example: when today equals date 1, isNextDay true drops date 1 and isNextDay
                // false keeps it.
                if(Long.valueOf(fechaActual).compareTo(Long.valueOf(obtenerFechaYyyyMMdd(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_1"))))) < 0
                        || (Long.valueOf(fechaActual).compareTo(Long.valueOf(obtenerFechaYyyyMMdd(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_1"))))) == 0 && isNextDay == false) ){
                    vencimiento = new VencimientosPnllaAsistidaDTO();
                    vencimiento.setFechaVencimiento(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_1")));
                    vencimiento.setValorVencimiento(rst.getBigDecimal("valor_vencimiento_fecha_1"));
                    vencimiento.setNumeroPlanilla(numeroPlanilla);
                    vencimientos.add(vencimiento);
                    incluyoPrimerVencimiento = true;
                }
                // Dates 2 to 6 are always added, even when already past, in stored order.
                vencimiento = new VencimientosPnllaAsistidaDTO();
                vencimiento.setFechaVencimiento(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_2")));
                vencimiento.setValorVencimiento(rst.getBigDecimal("valor_vencimiento_fecha_2"));
                vencimiento.setNumeroPlanilla(numeroPlanilla);
                vencimientos.add(vencimiento);

                vencimiento = new VencimientosPnllaAsistidaDTO();
                vencimiento.setFechaVencimiento(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_3")));
                vencimiento.setValorVencimiento(rst.getBigDecimal("valor_vencimiento_fecha_3"));
                vencimiento.setNumeroPlanilla(numeroPlanilla);
                vencimientos.add(vencimiento);

                vencimiento = new VencimientosPnllaAsistidaDTO();
                vencimiento.setFechaVencimiento(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_4")));
                vencimiento.setValorVencimiento(rst.getBigDecimal("valor_vencimiento_fecha_4"));
                vencimiento.setNumeroPlanilla(numeroPlanilla);
                vencimientos.add(vencimiento);

                vencimiento = new VencimientosPnllaAsistidaDTO();
                vencimiento.setFechaVencimiento(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_5")));
                vencimiento.setValorVencimiento(rst.getBigDecimal("valor_vencimiento_fecha_5"));
                vencimiento.setNumeroPlanilla(numeroPlanilla);
                vencimientos.add(vencimiento);

                vencimiento = new VencimientosPnllaAsistidaDTO();
                vencimiento.setFechaVencimiento(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_6")));
                vencimiento.setValorVencimiento(rst.getBigDecimal("valor_vencimiento_fecha_6"));
                vencimiento.setNumeroPlanilla(numeroPlanilla);
                vencimientos.add(vencimiento);

                // Date 7 fills in only when date 1 was dropped, so the list always has six
                // entries: dates 1 to 6, or dates 2 to 7.
                if(!incluyoPrimerVencimiento) {
                    vencimiento = new VencimientosPnllaAsistidaDTO();
                    vencimiento.setFechaVencimiento(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_vencimiento_7")));
                    vencimiento.setValorVencimiento(rst.getBigDecimal("valor_vencimiento_fecha_7"));
                    vencimiento.setNumeroPlanilla(numeroPlanilla);
                    vencimientos.add(vencimiento);
                }
            }
            return vencimientos;
        } catch (SQLException se) {
            throw new SystemException(0, se);
        } finally {
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
        }

    }

    /**
     * Permite verificar el numero de planilla en el estado Pendiente Confirmacion.
     *
     * @param numeroPlanilla numero de la planilla.
     * @return PlanillaVO con la informacion de la planilla consultada.
     * @throws ApplicationException excepcion ApplicationException
     */
    public PlanillaVO buscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion(String numeroPlanilla)
            throws ApplicationException {
        // Returns the first matching row mapped into a PlanillaVO, or null when no row matches.
        // The query matches an ASISTIDA planilla by numero_asistida in any state, or an
        // ELECTRONICA planilla by numero_electronica only in
        // PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES, both restricted to vigente = 1.
        PreparedStatement ps = null;
        ResultSet rst = null;
        PlanillaVO planillaVOFound = null;
        try {
            Connection conn = getConnection();
            ps = conn
                    .prepareStatement(SQL_CONSULTAR_PLANILLA_ASISTIDA_POR_NUMERO_PLANILLA_ESTADO_PEND_CONFIRMACION);
            // The helper fills the five named parameters of this query.
            bindBuscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion(ps, numeroPlanilla);
            rst = ps.executeQuery();
            // Only the first row is mapped. The SQL has no ORDER BY, so if a number matches more
            // than one vigente planilla, which one comes first depends on row order.
            if (rst.next()) {
                planillaVOFound = new PlanillaVO();
                buildVOForSelects(rst, planillaVOFound);
            }
            // The SQL and the number are traced at debug only after a successful read; failures
            // are logged at error with the same text.
            logger.debug("[OraclePlanillaAsistidaROE.buscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion(String)]["
                    + SQL_CONSULTAR_PLANILLA_ASISTIDA_POR_NUMERO_PLANILLA_ESTADO_PEND_CONFIRMACION + "]["
                    + numeroPlanilla + "]");
            return planillaVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OraclePlanillaAsistidaROE.buscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion(String)]["
                    + SQL_CONSULTAR_PLANILLA_ASISTIDA_POR_NUMERO_PLANILLA_ESTADO_PEND_CONFIRMACION + "]["
                    + numeroPlanilla + "]", se);
            throw new SystemException(0, se);
        } finally {
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
        }
    }

    /**
     * The same number is bound to both the asistida and the electronic comparison, so one value is
     * tried against both columns. The state id constrains only the electronic half of the WHERE
     * clause.
     */
    private void bindBuscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion(PreparedStatement ps,
                                                                                String numeroPlanilla) throws SQLException {
        // Named binding exists only on the Oracle statement, so the plain PreparedStatement is
        // cast. The cast throws ClassCastException if the connection hands out statements from
        // another driver.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        stm.setStringAtName("numeroAsistidaConsulta", numeroPlanilla);
        stm.setIntAtName("modalidadConsulta", ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla());
        stm.setStringAtName("numeroElectronicaConsulta", numeroPlanilla);
        stm.setIntAtName("modalidadConsulta2", ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla());
        stm.setIntAtName("idEstado", EstadoPlanillaType.PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES.getIdEstadoPlanilla());
    }

    /**
     * Copies every selected alias into the VO. Columns read with getInt or getLong become 0 when
     * SQL NULL. Strings, timestamps and decimals are set only when non-null, so the VO's own
     * defaults stay in place otherwise. Each guarded column is fetched twice, once for the test
     * and once for the value.
     */
    private void buildVOForSelects(ResultSet rst, PlanillaVO planillaVO) throws SQLException {
        planillaVO.setIdSoiEntFinNumOc(rst.getInt("idSoiEntFinNumOc"));
        planillaVO.setIdSoiOperadorNumOc(rst.getInt("idSoiOperadorNumOc"));
        planillaVO.setIdSoiAdmraArpRef(rst.getInt("idSoiAdmraArpRef"));
        if (rst.getString("codSoiAdmraArpRef") != null) {
            planillaVO.setCodSoiAdmraArpRef(rst.getString("codSoiAdmraArpRef"));
        }
        planillaVO.setIdSoiRespLiquiApte(rst.getLong("idSoiRespLiquiApte"));
        if (rst.getString("numeroPlanillaReferida") != null) {
            planillaVO.setNumeroPlanillaReferida(rst.getString("numeroPlanillaReferida"));
        }
        planillaVO.setConfirmacionRetroactivos(rst.getInt("confirmacionRetroactivos"));
        planillaVO.setConfirmacionReferida(rst.getInt("confirmacionReferida"));
        if (rst.getString("codigoTpPlanillaRef") != null) {
            planillaVO.setCodigoTpPlanillaRef(rst.getString("codigoTpPlanillaRef"));
        }
        planillaVO.setIdSoiTpPlanillaRef(rst.getInt("idSoiTpPlanillaRef"));
        planillaVO.setGuardadaCompletamente(rst.getInt("guardadaCompletamente"));
        planillaVO.setCantidadCotizante(rst.getLong("cantidadCotizante"));
        if (rst.getString("archivoPlano") != null) {
            planillaVO.setArchivoPlano(rst.getString("archivoPlano"));
        }
        if (rst.getString("ipModificacion") != null) {
            planillaVO.setIpModificacion(rst.getString("ipModificacion"));
        }
        // Timestamps are converted to Calendars only when present, so a null date never reaches
        // CalendarConverter.
        if (rst.getTimestamp("fechaModificacion") != null) {
            planillaVO.setFechaModificacion(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
        }
        if (rst.getString("usuarioModificacion") != null) {
            planillaVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
        }
        if (rst.getTimestamp("fechaCreacion") != null) {
            planillaVO.setFechaCreacion(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
        }
        if (rst.getTimestamp("periodoOtrosVal") != null) {
            planillaVO.setPeriodoOtrosVal(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoOtrosVal")));
        }
        if (rst.getTimestamp("periodoSaludVal") != null) {
            planillaVO.setPeriodoSaludVal(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoSaludVal")));
        }
        planillaVO.setIdFilialVal(rst.getLong("idFilialVal"));
        if (rst.getString("nombreFilialVal") != null) {
            planillaVO.setNombreFilialVal(rst.getString("nombreFilialVal"));
        }
        if (rst.getString("codigoFilialVal") != null) {
            planillaVO.setCodigoFilialVal(rst.getString("codigoFilialVal"));
        }
        if (rst.getBigDecimal("valorMora") != null) {
            planillaVO.setValorMora(rst.getBigDecimal("valorMora"));
        }
        if (rst.getBigDecimal("tasaMora") != null) {
            planillaVO.setTasaMora(rst.getBigDecimal("tasaMora"));
        }
        planillaVO.setDiasMora(rst.getLong("diasMora"));
        if (rst.getString("codigoAdmraCcf") != null) {
            planillaVO.setCodigoAdmraCcf(rst.getString("codigoAdmraCcf"));
        }
        planillaVO.setIdSoiAdmraCcf(rst.getInt("idSoiAdmraCcf"));
        if (rst.getBigDecimal("ivaComision") != null) {
            planillaVO.setIvaComision(rst.getBigDecimal("ivaComision"));
        }
        if (rst.getBigDecimal("comision") != null) {
            planillaVO.setComision(rst.getBigDecimal("comision"));
        }
        planillaVO.setIdFilial(rst.getLong("idFilial"));
        planillaVO.setFormaElaboracion(rst.getInt("formaElaboracion"));
        planillaVO.setIdEstado(rst.getInt("idEstado"));
        if (rst.getString("codigoOperadorPila") != null) {
            planillaVO.setCodigoOperadorPila(rst.getString("codigoOperadorPila"));
        }
        planillaVO.setNumeroEmpleados(rst.getLong("numeroEmpleados"));
        if (rst.getTimestamp("fechaPlanillaReferida") != null) {
            planillaVO.setFechaPlanillaReferida(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPlanillaReferida")));
        }
        if (rst.getString("codigoAdmraArp") != null) {
            planillaVO.setCodigoAdmraArp(rst.getString("codigoAdmraArp"));
        }
        planillaVO.setIdSoiAdmraArp(rst.getInt("idSoiAdmraArp"));
        if (rst.getString("codigoTpPlanilla") != null) {
            planillaVO.setCodigoTpPlanilla(rst.getString("codigoTpPlanilla"));
        }
        if (rst.getString("nombreFilial") != null) {
            planillaVO.setNombreFilial(rst.getString("nombreFilial"));
        }
        if (rst.getString("codigoFilial") != null) {
            planillaVO.setCodigoFilial(rst.getString("codigoFilial"));
        }
        if (rst.getBigDecimal("valorTotal") != null) {
            planillaVO.setValorTotal(rst.getBigDecimal("valorTotal"));
        }
        if (rst.getTimestamp("fechaPagoEfectiva") != null) {
            planillaVO.setFechaPagoEfectiva(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoEfectiva")));
        }
        if (rst.getTimestamp("fechaPagoCalendario") != null) {
            planillaVO.setFechaPagoCalendario(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoCalendario")));
        }
        planillaVO.setIdSoiOperadorPila(rst.getInt("idSoiOperadorPila"));
        planillaVO.setIdSoiTpPlanilla(rst.getInt("idSoiTpPlanilla"));
        planillaVO.setModalidad(rst.getInt("modalidad"));
        if (rst.getTimestamp("periodoOtros") != null) {
            planillaVO
                    .setPeriodoOtros(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoOtros")));
        }
        if (rst.getTimestamp("periodoSalud") != null) {
            planillaVO
                    .setPeriodoSalud(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoSalud")));
        }
        if (rst.getString("numeroElectronica") != null) {
            planillaVO.setNumeroElectronica(rst.getString("numeroElectronica"));
        }
        if (rst.getString("numeroAsistida") != null) {
            planillaVO.setNumeroAsistida(rst.getString("numeroAsistida"));
        }
        planillaVO.setSecuencia(rst.getInt("secuencia"));
        planillaVO.setIdSoiPlanilla(rst.getLong("idSoiPlanilla"));
    }
    
    /**
     * Permite consultar las planillas de un aportante por periodo y numero de identificacion.
     *
     * @param periodoOtrosSubs periodo en formato YYYYMM.
     * @param numIdentiAportante numero de identificacion del aportante.
     * @param fechaPago fecha de consulta del pago.
     * @return dto con la informacion de la respuesta.
     * @throws ApplicationException
     */
    public Collection<ResultadoConsPlanillaWebServiceDTO> buscarPlanillaAsistidaPinUnico(String periodoOtrosSubs, String numIdentiAportante, Calendar fechaPago)
            throws ApplicationException {
        // Looks up the contributor's planillas whose health period, as YYYYMM text, equals
        // periodoOtrosSubs: a four-digit year directly followed by a two-digit month, with no
        // dash. It keeps ASISTIDA planillas in PENDIENTE_PAGO_OTROS_CANALES or
        // NO_DISPONIBLE_PARA_PAGO and ELECTRONICA planillas in
        // PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES. Those state ids are written into the SQL
        // text; only the modalities are bound. Each row then goes through the same liquidation and
        // due-date chain as consultarDatosPlanillaWebService.
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<ResultadoConsPlanillaWebServiceDTO> planillas = new ArrayList<>();
        ResultadoConsPlanillaWebServiceDTO planilla = null;
        Long idSoiPlanilla = null;
        Long idBatPnllaLiquidacion = null;
        Long valorPago = null;
        try
        {
        	ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTAR_PLANILLA_ASISTIDA_PIN_UNICO);
            ps.setStringAtName("numIdentificacion", numIdentiAportante);
            // The SQL compares this value with to_char(periodo_salud,'YYYYMM').
            ps.setStringAtName("PPeriodoChar", periodoOtrosSubs);
            ps.setIntAtName("modalidad", ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla());
            ps.setIntAtName("modalidad2", ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla());
            rst = ps.executeQuery();
            while(rst.next()){
            	valorPago = null;
            	idSoiPlanilla = rst.getLong("id_soi_planilla");
            	// Liquidation lookup on the regular table, then, when a liquidation is found, the
            	// amount for the day of fechaPago.
            	idBatPnllaLiquidacion = consultarLiquidacionPorIdPlanilla(idSoiPlanilla, false);
            	if(idBatPnllaLiquidacion != null){
            		valorPago = consultarVencimientoPorFechaLiquidacion(idBatPnllaLiquidacion, fechaPago);
            	}
                planilla = new ResultadoConsPlanillaWebServiceDTO();
                planilla.setNumeroPlanilla(rst.getString("numero_planilla"));
                planilla.setCodigoEntidadFinanciera(rst.getString("codigo_pse"));
                planilla.setCodigoTransaccionOper(rst.getString("codigo_transaccion"));
                planilla.setValorComision(rst.getBigDecimal("comision"));
                planilla.setValorIvaComision(rst.getBigDecimal("iva_comision"));
                planilla.setPeriodoLiquidado(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud")));
                planilla.setIdBatPnllaLiquidacion(idBatPnllaLiquidacion);
                planilla.setValorPagar(valorPago);
                planilla.setFechaVencimiento(fechaPago);
                // The query selects no contributor identification, so numeroIdentificacionApte is
                // left unset in these DTOs.
                planilla.setIdEstado(rst.getInt("id_estado"));
                planillas.add(planilla);
                
            }
            return planillas;
        }
        catch (SQLException se)
        {
            throw new SystemException(0, se);
        }
        finally
        {
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
    
    /**
     * Permite consultar las planillas de un aportante por periodo y numero de identificacion (Pensionados).
     *
     * @param periodoOtrosSubs periodo en formato YYYYMM.
     * @param numIdentiAportante numero de identificacion del aportante.
     * @param fechaPago fecha de consulta del pago.
     * @return dto con la informacion de la respuesta.
     * @throws ApplicationException
     */
    public Collection<ResultadoConsPlanillaWebServiceDTO> buscarPlanillaAsistidaPinUnicoPensionados(String periodoOtrosSubs, String numIdentiAportante, Calendar fechaPago)
            throws ApplicationException {
        // Pensioner counterpart of buscarPlanillaAsistidaPinUnico: the same YYYYMM health-period
        // match on soi_pen_pnlla. It keeps only the state
        // PENDIENTE_DE_PAGO_ELECTRONICO_OTROS_CANALES and binds no modality parameters.
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<ResultadoConsPlanillaWebServiceDTO> planillas = new ArrayList<>();
        ResultadoConsPlanillaWebServiceDTO planilla = null;
        Long idSoiPlanilla = null;
        Long idBatPnllaLiquidacion = null;
        Long valorPago = null;
        try
        {
        	ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTAR_PLANILLA_ASISTIDA_PIN_UNICO_PEN);
            ps.setStringAtName("numIdentificacion", numIdentiAportante);
            ps.setStringAtName("PPeriodoChar", periodoOtrosSubs);
            rst = ps.executeQuery();
            while(rst.next()){
            	valorPago = null;
            	idSoiPlanilla = rst.getLong("id_soi_planilla");
            	// true sends the lookup to the id_soi_pen_pnlla column of bat_pnlla_liquidacion.
            	idBatPnllaLiquidacion = consultarLiquidacionPorIdPlanilla(idSoiPlanilla, true);
            	if(idBatPnllaLiquidacion != null){
            		valorPago = consultarVencimientoPorFechaLiquidacion(idBatPnllaLiquidacion, fechaPago);
            	}
                planilla = new ResultadoConsPlanillaWebServiceDTO();
                planilla.setNumeroPlanilla(rst.getString("numero_planilla"));
                planilla.setCodigoEntidadFinanciera(rst.getString("codigo_pse"));
                planilla.setCodigoTransaccionOper(rst.getString("codigo_transaccion"));
                planilla.setValorComision(rst.getBigDecimal("comision"));
                planilla.setValorIvaComision(rst.getBigDecimal("iva_comision"));
                planilla.setPeriodoLiquidado(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud")));
                planilla.setIdBatPnllaLiquidacion(idBatPnllaLiquidacion);
                planilla.setValorPagar(valorPago);
                planilla.setFechaVencimiento(fechaPago);
                planilla.setIdEstado(rst.getInt("id_estado"));
                planillas.add(planilla);
                
            }
            return planillas;
        }
        catch (SQLException se)
        {
            throw new SystemException(0, se);
        }
        finally
        {
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
    
    /**
     * Reports the paid ASISTIDA planillas of a contributor, matched by identification number alone
     * without identification type, as text fields for the IVR. With a specific planilla number,
     * only that planilla is searched.
     */
    public ResultadoConsultaPlanillaWebServiceIVRDTO buscarPlanillaAsistidaWebServiceIVR(String numIdentificacionApte, String numPlanilla) throws ApplicationException{
    	OraclePreparedStatement ps = null;
        ResultSet rst = null;
        ResultadoConsultaPlanillaWebServiceIVRDTO dto = null;
        StringBuilder sql = null;
                
        try {
        	sql = new StringBuilder(SQL_CONSULTAR_PLANILLA_PAGADA);
        	// A planilla number of "0" means "any planilla": every paid one is listed, oldest
        	// payment date first. A null number throws NullPointerException.
        	if (!numPlanilla.equals("0")) {
        		// The appended condition has no leading space and relies on the trailing space
        		// after :PIdentificacion in SQL_CONSULTAR_PLANILLA_PAGADA.
        		sql.append("and planilla.numero_asistida = :numPlanilla");
        	}else {
        		sql.append(" order by planilla.fecha_pago_efectiva ");
        	}
        	ps = (OraclePreparedStatement) super.getConnection().prepareStatement(sql.toString());
            ps.setStringAtName("PIdentificacion", numIdentificacionApte);
            if (!numPlanilla.equals("0")) {
            	ps.setStringAtName("numPlanilla", numPlanilla);
            }
            rst = ps.executeQuery();
            dto = new ResultadoConsultaPlanillaWebServiceIVRDTO();
            // Each row overwrites the same dto. For "0" the order is ascending, so the newest
            // payment ends up in the dto. The dto is returned empty, not null, when there are no
            // rows.
            while(rst.next()) {
            	dto.setNumberPlanilla(rst.getString("numero_planilla"));
            	// Amount, payment date and period arrive as text. The SQL formats
            	// fecha_pago_efectiva as YYYY-MM-DD and periodo_salud as YYYY-MM, and valor_total
            	// is read with getString.
            	dto.setValueAmountPay1(rst.getString("valor_total"));
            	dto.setDatePay1(rst.getString("fecha_pago_efectiva"));
            	// The PILA operator code is the value placed in the DTO's financial-entity field.
            	dto.setCodeEntityFinancialsPay(rst.getString("codigo_operador_pila"));
            	dto.setPeriododePago(rst.getString("periodo_salud"));
            }
            return dto;
        }catch(SQLException se){
        	throw new SystemException(0, se);
        }finally {
        	if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
    
    
    /**
     * Consultar el dia de pago oportuno para el aportante con numero de identificacion y digito de identificacion.
     * @param numIdentificacionApte String con el número de identificacion del aportante.
     * @return Integer con dia oportuno.
     * @throws ApplicationException
     */
    public Integer buscarDiaOportunoPago(String numIdentificacionApte) throws ApplicationException{
    	// Finds the contributor's timely payment day by joining the aportante's class to
    	// soi_dia_pago_oportuno. The rows are filtered by the last character of the identification
    	// number and by presentation form; a day row with no form applies to every form.
    	OraclePreparedStatement ps = null;
        ResultSet rst = null;
        StringBuilder sql = null;
        // 0 is returned when no row matches.
        Integer diaOportuno = 0;
                
        try {
        	sql = new StringBuilder(SQL_CONSULTAR_DIA_OPORTUNO);
        	ps = (OraclePreparedStatement) super.getConnection().prepareStatement(sql.toString());
            ps.setStringAtName("PIdentificacion", numIdentificacionApte);
            // The digit is the last character of the identification, bound as text. An empty
            // string makes charAt(-1) throw StringIndexOutOfBoundsException, and a null one throws
            // NullPointerException; neither is wrapped in SystemException.
            ps.setStringAtName("NDigito",String.valueOf(numIdentificacionApte.charAt(numIdentificacionApte.length()-1)));
            rst = ps.executeQuery();
            // Several rows can match, such as a form-specific day and a form-less day, and each
            // overwrites the previous one. The query has no ORDER BY, so which day is kept depends
            // on row order. consultarDiaPagoOportunoClaseAportante instead prefers the
            // form-specific day.
            while(rst.next()) {
            	diaOportuno = rst.getInt("dia_pago_oportuno");
            }
            return diaOportuno;
        }catch(SQLException se){
        	throw new SystemException(0, se);
        }finally {
        	if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }

    /**
     * Consulta el dia de pago oportuno de una clase de aportante y un digito de identificacion:
     * el de la forma de presentacion dada prima sobre el que vale para todas.
     * @param idClaseAportante id de la clase de aportante.
     * @param digito ultimo digito de la identificacion.
     * @param idFormaPresentacion id de la forma de presentacion; null para cualquiera.
     * @return el dia, o null si no hay uno configurado.
     * @throws ApplicationException
     */
    public Integer consultarDiaPagoOportunoClaseAportante(Integer idClaseAportante, String digito, Integer idFormaPresentacion) throws ApplicationException {
        // Keeps two candidates while scanning: the form-less day and the day for the requested
        // form. Example: rows (no form, 10) and (form 3, 12) give 12 for idFormaPresentacion 3, 10
        // for 5 and 10 for null. With no rows, the result is null.
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Integer diaGeneral = null;
        Integer diaForma = null;
        try {
            ps = (OraclePreparedStatement) super.getConnection().prepareStatement(SQL_CONSULTAR_DIA_PAGO_OPORTUNO_CLASE);
            // Parameters go through the statically imported ParametrosOracle helpers, not the
            // direct setXxxAtName calls used elsewhere.
            setInt(ps, "idClaseAportante", idClaseAportante);
            setString(ps, "digito", digito);
            rst = ps.executeQuery();
            while (rst.next()) {
                // getInt returns 0 for SQL NULL, so wasNull, called right after this read and
                // before any other getter, is what tells a form-less row from a row for form 0.
                int idForma = rst.getInt("ID_SOI_FORMA_PRESENTACION");
                if (rst.wasNull()) {
                    // If several form-less rows exist, the last one read wins.
                    diaGeneral = Integer.valueOf(rst.getInt("DIA_PAGO_OPORTUNO"));
                } else if (idFormaPresentacion != null && idFormaPresentacion.intValue() == idForma) {
                    diaForma = Integer.valueOf(rst.getInt("DIA_PAGO_OPORTUNO"));
                }
            }
            // A form-specific day overrides the general one. With neither, null is returned,
            // whereas buscarDiaOportunoPago returns 0.
            return diaForma != null ? diaForma : diaGeneral;
        } catch (SQLException se) {
            logger.error("[ERROR][OraclePlanillaAsistidaROE.consultarDiaPagoOportunoClaseAportante()][" + SQL_CONSULTAR_DIA_PAGO_OPORTUNO_CLASE + "]", se);
            throw new SystemException(0, se);
        } finally {
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
        }
    }

    /**
     * Consultar periodo y fechas con valores de la liquidacion si la planilla se
     * encuentra en estado pendiente de pago.
     *
     * @param numIdentificacionApte String con el número de identificacion del aportante.
     * @param fechaVencimiento Informacion a consultar con relacion a la fecha.
     * @return dto con los datos de la liquidacion.
     * @throws ApplicationException
     */
    public ResultadoConsultaPlanillaWebServiceIVRDTO buscarPlanillaAsistidaPendientePagoWebServiceIVR(String numIdentificacionApte, Calendar fechaVencimiento) throws ApplicationException {
    	// Takes the contributor's LIQUIDADA, pending ASISTIDA planillas from the most recent
    	// pending health period, picked by the max(periodo_salud) subquery. It then chooses which
    	// three of the seven due dates and amounts to report, based on where fechaVencimiento
    	// falls. The dto is returned empty when nothing matches; with several rows, each
    	// overwrites the fields of the one before.
    	OraclePreparedStatement ps = null;
        ResultSet rst = null;
        ResultadoConsultaPlanillaWebServiceIVRDTO dto = null;
        StringBuilder sql = null;
        
        try {
        	sql = new StringBuilder(SQL_CONSULTAR_PLANILLA_PROXIMO_PAGO);
        	ps = (OraclePreparedStatement) super.getConnection().prepareStatement(sql.toString());
            ps.setStringAtName("PIdentificacion", numIdentificacionApte);
            rst = ps.executeQuery();
            dto = new ResultadoConsultaPlanillaWebServiceIVRDTO();
            // These Calendars start at the current moment and are reused for every row. On the
            // first row, a date that fails to parse leaves the current moment in place. Dates 5 to
            // 7 are never parsed, because the choice below looks only at dates 1 to 4.
            Calendar fechaVenc1 = Calendar.getInstance();
            Calendar fechaVenc2 = Calendar.getInstance();
            Calendar fechaVenc3 = Calendar.getInstance();
            Calendar fechaVenc4 = Calendar.getInstance();
            while(rst.next()) {
            	dto.setNumberPlanilla(rst.getString("numero_planilla"));
            	dto.setPeriododePago(rst.getString("periodo_salud"));
				try {
					// The SQL already formats each due date as YYYY-MM-DD with to_char, and this
					// pattern reads that text back into a Date.
					String format = "yyyy-MM-dd";
					SimpleDateFormat sdf = new SimpleDateFormat(format);
					// Parsing stops at the first date that fails, so the later dates of the same
					// row also keep their earlier values.
					Date fecha1 = sdf.parse(rst.getString("fecha_vencimiento_1"));
					fechaVenc1.setTime(fecha1);

					Date fecha2 = sdf.parse(rst.getString("fecha_vencimiento_2"));
					fechaVenc2.setTime(fecha2);

					Date fecha3 = sdf.parse(rst.getString("fecha_vencimiento_3"));
					fechaVenc3.setTime(fecha3);

					Date fecha4 = sdf.parse(rst.getString("fecha_vencimiento_4"));
					fechaVenc4.setTime(fecha4);
				} catch (ParseException e) {
					// Si una fecha no se puede interpretar se conserva el valor anterior
				}
            	// Integers of the form yyyyMMdd order like dates. On or before date 1, slots 1 to
            	// 3 get dates 1 to 3. Exactly on date 2, they get 2, 3 and 4. Exactly on date 3,
            	// slot 1 gets date 5 and slots 2 and 3 get dates 3 and 4. Exactly on date 4, slot
            	// 1 gets 5, slot 2 gets 6 and slot 3 gets 4. Any other day, including one between
            	// dates 2 and 3 that equals neither, gives 5, 6 and 7.
            	if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaVencimiento)).intValue()<=Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc1)).intValue()) {
            		dto.setDatePay1(rst.getString("fecha_vencimiento_1"));
            		dto.setValueAmountPay1(rst.getString("valor_vencimiento_fecha_1"));
            		dto.setDatePay2(rst.getString("fecha_vencimiento_2"));
            		dto.setValueAmountPay2(rst.getString("valor_vencimiento_fecha_2"));
            		dto.setDatePay3(rst.getString("fecha_vencimiento_3"));
            		dto.setValueAmountPay3(rst.getString("valor_vencimiento_fecha_3"));
            	}else if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaVencimiento)).intValue()==Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc2)).intValue()) {
            		dto.setDatePay1(rst.getString("fecha_vencimiento_2"));
            		dto.setValueAmountPay1(rst.getString("valor_vencimiento_fecha_2"));
            		dto.setDatePay2(rst.getString("fecha_vencimiento_3"));
            		dto.setValueAmountPay2(rst.getString("valor_vencimiento_fecha_3"));
            		dto.setDatePay3(rst.getString("fecha_vencimiento_4"));
            		dto.setValueAmountPay3(rst.getString("valor_vencimiento_fecha_4"));
            	}else if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaVencimiento)).intValue()==Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc3)).intValue()) {
            		dto.setDatePay2(rst.getString("fecha_vencimiento_3"));
            		dto.setValueAmountPay2(rst.getString("valor_vencimiento_fecha_3"));
            		dto.setDatePay3(rst.getString("fecha_vencimiento_4"));
            		dto.setValueAmountPay3(rst.getString("valor_vencimiento_fecha_4"));
            		dto.setDatePay1(rst.getString("fecha_vencimiento_5"));
            		dto.setValueAmountPay1(rst.getString("valor_vencimiento_fecha_5"));
            	}else if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaVencimiento)).intValue()==Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc4)).intValue()) {
            		dto.setDatePay3(rst.getString("fecha_vencimiento_4"));
            		dto.setValueAmountPay3(rst.getString("valor_vencimiento_fecha_4"));
            		dto.setDatePay1(rst.getString("fecha_vencimiento_5"));
            		dto.setValueAmountPay1(rst.getString("valor_vencimiento_fecha_5"));
            		dto.setDatePay2(rst.getString("fecha_vencimiento_6"));
            		dto.setValueAmountPay2(rst.getString("valor_vencimiento_fecha_6"));
            	}else {
            		dto.setDatePay1(rst.getString("fecha_vencimiento_5"));
            		dto.setValueAmountPay1(rst.getString("valor_vencimiento_fecha_5"));
            		dto.setDatePay2(rst.getString("fecha_vencimiento_6"));
            		dto.setValueAmountPay2(rst.getString("valor_vencimiento_fecha_6"));
            		dto.setDatePay3(rst.getString("fecha_vencimiento_7"));
            		dto.setValueAmountPay3(rst.getString("valor_vencimiento_fecha_7"));
            	}
            }
            // Returned even when the query found no row, in which case every field is unset.
            return dto;
        }catch(SQLException se){
        	throw new SystemException(0, se);
        }finally {
        	if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
    
    /**
     * Permite obtener algun resultado del select a consultar test service.
     *
     * @return Integer.
     * @throws ApplicationException
     */
    public Integer consultaTestService() throws ApplicationException {
        // Connectivity probe: returns 1 when SELECT SYSDATE FROM DUAL yields a row and 0
        // otherwise. The date itself is never read.
        PreparedStatement ps = null;
        ResultSet rst = null;
        Integer numReg = 0;
        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_CONSULTA_TEST_SERVICE);
            rst = ps.executeQuery();
            if (rst.next()) {
            	numReg++;
            }
            // Debug trace of the probe's SQL, logged only after a successful read.
            logger.debug("[OraclePlanillaAsistidaROE.consultaTestService(String)]["
                    + SQL_CONSULTA_TEST_SERVICE);
            return numReg;
        } catch (SQLException se) {
            logger.error("[ERROR][OraclePlanillaAsistidaROE.consultaTestService(String)]["
                    + SQL_CONSULTA_TEST_SERVICE, se);
            throw new SystemException(0, se);
        } finally {
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            }
        }
    }
    
    /**
	 * 
	 * Metodo que obtiene la fecha dada en formato yyyyMMdd.
	 *
	 * @param c
	 */
	private String obtenerFechaYyyyMMdd(Calendar c) {
		// Builds yyyyMMdd by hand. Calendar.MONTH is zero-based, hence the +1, and month and day
		// are padded to two digits: zero-based month 0 and day 7 give 01 and 07. The year is not
		// padded, so values have eight digits, and numeric comparison follows date order, only for
		// four-digit years.
		String ano = Integer.toString(c.get(Calendar.YEAR));
		// The ternary mixes a String and an int, so its result is an Object, and String.valueOf
		// renders either branch as text.
		String mes = String
				.valueOf((c.get(Calendar.MONTH) + 1) < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1);
		String dia = String.valueOf((c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)));
		return ano + mes + dia;
	}
	
	/**
     * Consultar periodo y fechas con valores de la liquidacion de las planillas
     * disponibles para pago.
     *
     * @param idTpIdentificacionApte tipo de identificacion del aportante.
     * @param numIdentificacionApte String con el número de identificacion del aportante.
     * @param fechaHabil Informacion a consultar con relacion a la fecha habil.
     * @return dto con los datos de la liquidacion.
     * @throws ApplicationException
     */
    public ResultadoConsultaPnllaDisponibleParaPagoWebServiceIVRDTO buscarPnllaDisponibleParaPagoWebServiceIVR(Integer idTpIdentificacionApte, String numIdentificacionApte, Calendar fechaHabil) throws ApplicationException {
    	// Reports up to five pending ASISTIDA planillas with LIQUIDADA liquidations for a
    	// contributor matched by identification type and number. The descending ORDER BY puts the
    	// newest health period first, and the rows fill the dto's numbered slot sets 1 to 5. For
    	// each planilla, three consecutive due dates are reported, starting at date 1 or date 2
    	// depending on fechaHabil.
    	OraclePreparedStatement ps = null;
        ResultSet rst = null;
        ResultadoConsultaPnllaDisponibleParaPagoWebServiceIVRDTO dto = null;
        StringBuilder sql = null;
        
        try {
        	sql = new StringBuilder(SQL_CONSULTAR_PLANILLA_DISPONIBLE_PARA_PAGO);
        	ps = (OraclePreparedStatement) super.getConnection().prepareStatement(sql.toString());
            ps.setStringAtName("PIdentificacion", numIdentificacionApte);
            ps.setIntAtName("PTpIdentificacion", idTpIdentificacionApte);
            rst = ps.executeQuery();
            dto = new ResultadoConsultaPnllaDisponibleParaPagoWebServiceIVRDTO();
            // Reused for every row; each row's date 1 replaces the previous one before its
            // comparison.
            Calendar fechaVenc1 = Calendar.getInstance();
            Integer registro = 0;
            while(rst.next()) {
            	// Counts the rows read and selects the slot set, with 1 for the newest period.
            	registro++;
				try {
					String format = "yyyy-MM-dd";
					SimpleDateFormat sdf = new SimpleDateFormat(format);
					Date fecha1 = sdf.parse(rst.getString("fecha_vencimiento_1"));
					fechaVenc1.setTime(fecha1);
				} catch (ParseException e) {
					// Here an unreadable date 1 ends the whole call, whereas
					// buscarPlanillaAsistidaPendientePagoWebServiceIVR keeps going.
					// SystemException is not an SQLException, so the catch below does not see it
					// and no ERROR_02 state is set.
					throw new SystemException(0, e);
				}
            	if(registro == 1) {
            		// If fechaHabil is on or before date 1, the slots get dates 1, 2 and 3; any
            		// later day shifts them to dates 2, 3 and 4, wherever it falls relative to
            		// date 2. Example: fechaHabil one day after date 1 gives dates 2, 3 and 4.
            		if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaHabil))<=Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc1))) {
	            		dto.setDate_Pay1_1(rst.getString("fecha_vencimiento_1"));
	            		dto.setValueAmount_Pay1_1(rst.getString("valor_vencimiento_fecha_1"));
	            		dto.setDate_Pay1_2(rst.getString("fecha_vencimiento_2"));
	            		dto.setValueAmount_Pay1_2(rst.getString("valor_vencimiento_fecha_2"));
	            		dto.setDate_Pay1_3(rst.getString("fecha_vencimiento_3"));
	            		dto.setValueAmount_Pay1_3(rst.getString("valor_vencimiento_fecha_3"));
            		}else {
	            		dto.setDate_Pay1_1(rst.getString("fecha_vencimiento_2"));
	            		dto.setValueAmount_Pay1_1(rst.getString("valor_vencimiento_fecha_2"));
	            		dto.setDate_Pay1_2(rst.getString("fecha_vencimiento_3"));
	            		dto.setValueAmount_Pay1_2(rst.getString("valor_vencimiento_fecha_3"));
	            		dto.setDate_Pay1_3(rst.getString("fecha_vencimiento_4"));
	            		dto.setValueAmount_Pay1_3(rst.getString("valor_vencimiento_fecha_4"));
            		}
            		dto.setNumberPlanilla_1(rst.getString("numero_planilla"));
            		dto.setPeriododePago_1(rst.getString("periodo_salud"));
            	}else if(registro == 2) {
            		if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaHabil))<=Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc1))) {
	            		dto.setDate_Pay2_1(rst.getString("fecha_vencimiento_1"));
	            		dto.setValueAmount_Pay2_1(rst.getString("valor_vencimiento_fecha_1"));
	            		dto.setDate_Pay2_2(rst.getString("fecha_vencimiento_2"));
	            		dto.setValueAmount_Pay2_2(rst.getString("valor_vencimiento_fecha_2"));
	            		dto.setDate_Pay2_3(rst.getString("fecha_vencimiento_3"));
	            		dto.setValueAmount_Pay2_3(rst.getString("valor_vencimiento_fecha_3"));
            		}else {
	            		dto.setDate_Pay2_1(rst.getString("fecha_vencimiento_2"));
	            		dto.setValueAmount_Pay2_1(rst.getString("valor_vencimiento_fecha_2"));
	            		dto.setDate_Pay2_2(rst.getString("fecha_vencimiento_3"));
	            		dto.setValueAmount_Pay2_2(rst.getString("valor_vencimiento_fecha_3"));
	            		dto.setDate_Pay2_3(rst.getString("fecha_vencimiento_4"));
	            		dto.setValueAmount_Pay2_3(rst.getString("valor_vencimiento_fecha_4"));
            		}
            		dto.setNumberPlanilla_2(rst.getString("numero_planilla"));
            		dto.setPeriododePago_2(rst.getString("periodo_salud"));
            	}else if(registro == 3) {
            		if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaHabil))<=Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc1))) {
            			dto.setDate_Pay3_1(rst.getString("fecha_vencimiento_1"));
            			dto.setValueAmount_Pay3_1(rst.getString("valor_vencimiento_fecha_1"));
            			dto.setDate_Pay3_2(rst.getString("fecha_vencimiento_2"));
            			dto.setValueAmount_Pay3_2(rst.getString("valor_vencimiento_fecha_2"));
            			dto.setDate_Pay3_3(rst.getString("fecha_vencimiento_3"));
            			dto.setValueAmount_Pay3_3(rst.getString("valor_vencimiento_fecha_3"));
            		}else {
            			dto.setDate_Pay3_1(rst.getString("fecha_vencimiento_2"));
            			dto.setValueAmount_Pay3_1(rst.getString("valor_vencimiento_fecha_2"));
            			dto.setDate_Pay3_2(rst.getString("fecha_vencimiento_3"));
            			dto.setValueAmount_Pay3_2(rst.getString("valor_vencimiento_fecha_3"));
            			dto.setDate_Pay3_3(rst.getString("fecha_vencimiento_4"));
            			dto.setValueAmount_Pay3_3(rst.getString("valor_vencimiento_fecha_4"));
            		}
            		dto.setNumberPlanilla_3(rst.getString("numero_planilla"));
            		dto.setPeriododePago_3(rst.getString("periodo_salud"));
            	}else if(registro == 4) {
            		if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaHabil))<=Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc1))) {
            			dto.setDate_Pay4_1(rst.getString("fecha_vencimiento_1"));
            			dto.setValueAmount_Pay4_1(rst.getString("valor_vencimiento_fecha_1"));
            			dto.setDate_Pay4_2(rst.getString("fecha_vencimiento_2"));
            			dto.setValueAmount_Pay4_2(rst.getString("valor_vencimiento_fecha_2"));
            			dto.setDate_Pay4_3(rst.getString("fecha_vencimiento_3"));
            			dto.setValueAmount_Pay4_3(rst.getString("valor_vencimiento_fecha_3"));
            		}else {
            			dto.setDate_Pay4_1(rst.getString("fecha_vencimiento_2"));
            			dto.setValueAmount_Pay4_1(rst.getString("valor_vencimiento_fecha_2"));
            			dto.setDate_Pay4_2(rst.getString("fecha_vencimiento_3"));
            			dto.setValueAmount_Pay4_2(rst.getString("valor_vencimiento_fecha_3"));
            			dto.setDate_Pay4_3(rst.getString("fecha_vencimiento_4"));
            			dto.setValueAmount_Pay4_3(rst.getString("valor_vencimiento_fecha_4"));
            		}
            		dto.setNumberPlanilla_4(rst.getString("numero_planilla"));
            		dto.setPeriododePago_4(rst.getString("periodo_salud"));
            	}else if(registro == 5) {
            		if(Integer.valueOf(obtenerFechaYyyyMMdd(fechaHabil))<=Integer.valueOf(obtenerFechaYyyyMMdd(fechaVenc1))) {
            			dto.setDate_Pay5_1(rst.getString("fecha_vencimiento_1"));
            			dto.setValueAmount_Pay5_1(rst.getString("valor_vencimiento_fecha_1"));
            			dto.setDate_Pay5_2(rst.getString("fecha_vencimiento_2"));
            			dto.setValueAmount_Pay5_2(rst.getString("valor_vencimiento_fecha_2"));
            			dto.setDate_Pay5_3(rst.getString("fecha_vencimiento_3"));
            			dto.setValueAmount_Pay5_3(rst.getString("valor_vencimiento_fecha_3"));
            		}else {
            			dto.setDate_Pay5_1(rst.getString("fecha_vencimiento_2"));
            			dto.setValueAmount_Pay5_1(rst.getString("valor_vencimiento_fecha_2"));
            			dto.setDate_Pay5_2(rst.getString("fecha_vencimiento_3"));
            			dto.setValueAmount_Pay5_2(rst.getString("valor_vencimiento_fecha_3"));
            			dto.setDate_Pay5_3(rst.getString("fecha_vencimiento_4"));
            			dto.setValueAmount_Pay5_3(rst.getString("valor_vencimiento_fecha_4"));
            		}
            		dto.setNumberPlanilla_5(rst.getString("numero_planilla"));
            		dto.setPeriododePago_5(rst.getString("periodo_salud"));
            		// The fifth row ends the loop, so a sixth or later planilla is left out and
            		// the count never exceeds 5.
            		break;
            	}
            }
            // The number of rows placed in slots, stored as text.
            dto.setCount(String.valueOf(registro));
            // SUCCESS when at least one planilla was placed, ERROR_01 when the query returned no
            // planilla for the contributor.
            if(registro > 0) {
            	dto.setEstado("SUCCESS");
            }else {
            	dto.setEstado("ERROR_01");
            }
            return dto;
        }catch(SQLException se){
        	if (dto != null) {
        		dto.setEstado("ERROR_02");
        	}
        	throw new SystemException(0, se);
        }finally {
        	if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
    }
}
