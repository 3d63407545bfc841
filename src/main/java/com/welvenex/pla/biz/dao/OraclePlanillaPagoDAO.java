/*
 * Reads and writes rows of the SOI_PLANILLA_PAGO table as PlanillaPagoVO objects, using a JDBC
 * connection kept by the CommonDAO base class. Each public method prepares one of the SQL
 * constants and hands the statement to a private bind method, which fills the named Oracle
 * placeholders from a VO. After running it, read methods pass each row to buildVOForSelects, which
 * fills a new VO. The single insert takes its key from a database sequence and reads it back as a
 * generated key; the batch insert sends many rows through Oracle update batching; the update
 * rewrites every listed column of one row chosen by its key. SQLExceptions raised while running a
 * statement are rethrown wrapped in a SystemException with code 0, and statements and result sets
 * are closed in finally blocks while the connection stays open.
 */
package com.welvenex.pla.biz.dao;

import com.welvenex.pla.biz.model.PlanillaPagoVO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;

import org.apache.log4j.Logger;

/**
 * All SQL here uses Oracle named placeholders such as :estado. The bind methods therefore cast
 * each PreparedStatement to OraclePreparedStatement and set values by name, so the connection must
 * hand out Oracle driver statements or the cast throws ClassCastException.
 */
public class OraclePlanillaPagoDAO extends CommonDAO {
    /**
     * One logger for every instance. Methods write the SQL text and the VO's string form at debug
     * level, and the single-row and query methods also log them at error level with the cause when
     * a statement fails.
     */
    private static final Logger logger = Logger.getLogger(OraclePlanillaPagoDAO.class.getName());
    /**
     * Lists 25 columns. The key column takes SEQ_SOI_PLANILLA_PAGO.NEXTVAL inline, so it is not a
     * placeholder, which leaves 24 binds. Counting them in order, :Trama_Pse_Crear_Trans is the
     * 22nd and :RPTA_PSE_CREAR_TRANS the 23rd, the positions bindInsertStatementValues passes to
     * setClob. Adding or moving a placeholder before them shifts those positions.
     */
    private static final String SQL_INS = "INSERT INTO SOI_PLANILLA_PAGO ( FORMA_PAGO_OTROS_CANALES, ID_BAT_ARCH_CONFIRMACION, IP_MODIFICACION, FECHA_MODIFICACION, USUARIO_MODIFICACION, IP_CREACION, FECHA_CREACION, USUARIO_CREACION, FECHA_PAGO_ENTIDAD, FECHA_SOLICITUD, CODIGO_CANAL_PAGO, ID_CANAL_PAGO, ESTADO, CODIGO_TRANSACCION, DESCRIPCION_RESPUESTA, RESPUESTA, FECHA_PAGO, FECHA_RESPUESTA, ID_SOI_ENTIDAD_FINANCIERA, FORMA_PAGO, ID_SOI_PLANILLA, ID_SOI_PLANILLA_PAGO, Trama_Pse_Crear_Trans, RPTA_PSE_CREAR_TRANS, CORREO_NOTIFICACION_PAGO_PSE) VALUES (:formaPagoOtrosCanales, :idBatArchConfirmacion, :ipModificacion, :fechaModificacion, :usuarioModificacion, :ipCreacion, :fechaCreacion, :usuarioCreacion, :fechaPagoEntidad, :fechaSolicitud, :codigoCanalPago, :idCanalPago, :estado, :codigoTransaccion, :descripcionRespuesta, :respuesta, :fechaPago, :fechaRespuesta, :idSoiEntidadFinanciera, :formaPago, :idSoiPlanilla, SEQ_SOI_PLANILLA_PAGO.NEXTVAL, :Trama_Pse_Crear_Trans, :RPTA_PSE_CREAR_TRANS , :correoNotificacionPagoPse)";
    /**
     * Sets 22 columns from the VO, including the creation audit columns, and picks the row by
     * ID_SOI_PLANILLA_PAGO. The two CLOB columns filled on insert are not in the SET list, so an
     * update never touches them.
     */
    private static final String SQL_UPD_BY_PK = "UPDATE SOI_PLANILLA_PAGO SET CORREO_NOTIFICACION_PAGO_PSE =:correoNotificacionPagoPse, FORMA_PAGO_OTROS_CANALES = :formaPagoOtrosCanales, ID_BAT_ARCH_CONFIRMACION = :idBatArchConfirmacion, IP_MODIFICACION = :ipModificacion, FECHA_MODIFICACION = :fechaModificacion, USUARIO_MODIFICACION = :usuarioModificacion, IP_CREACION = :ipCreacion, FECHA_CREACION = :fechaCreacion, USUARIO_CREACION = :usuarioCreacion, FECHA_PAGO_ENTIDAD = :fechaPagoEntidad, FECHA_SOLICITUD = :fechaSolicitud, CODIGO_CANAL_PAGO = :codigoCanalPago, ID_CANAL_PAGO = :idCanalPago, ESTADO = :estado, CODIGO_TRANSACCION = :codigoTransaccion, DESCRIPCION_RESPUESTA = :descripcionRespuesta, RESPUESTA = :respuesta, FECHA_PAGO = :fechaPago, FECHA_RESPUESTA = :fechaRespuesta, ID_SOI_ENTIDAD_FINANCIERA = :idSoiEntidadFinanciera, FORMA_PAGO = :formaPago, ID_SOI_PLANILLA = :idSoiPlanilla WHERE ID_SOI_PLANILLA_PAGO = :idSoiPlanillaPago";
    /**
     * Gives each column a camel-case alias that buildVOForSelects reads by label; renaming or
     * dropping an alias makes that read throw SQLException. The CLOB columns are not selected, so
     * VOs built from any of the three selects carry no request or response text.
     */
    private static final String SQL_SEL_BY_PK = "SELECT SOI_PLANILLA_PAGO.CORREO_NOTIFICACION_PAGO_PSE correoNotificacionPagoPse, SOI_PLANILLA_PAGO.FORMA_PAGO_OTROS_CANALES formaPagoOtrosCanales, SOI_PLANILLA_PAGO.ID_BAT_ARCH_CONFIRMACION idBatArchConfirmacion, SOI_PLANILLA_PAGO.IP_MODIFICACION ipModificacion, SOI_PLANILLA_PAGO.FECHA_MODIFICACION fechaModificacion, SOI_PLANILLA_PAGO.USUARIO_MODIFICACION usuarioModificacion, SOI_PLANILLA_PAGO.IP_CREACION ipCreacion, SOI_PLANILLA_PAGO.FECHA_CREACION fechaCreacion, SOI_PLANILLA_PAGO.USUARIO_CREACION usuarioCreacion, SOI_PLANILLA_PAGO.FECHA_PAGO_ENTIDAD fechaPagoEntidad, SOI_PLANILLA_PAGO.FECHA_SOLICITUD fechaSolicitud, SOI_PLANILLA_PAGO.CODIGO_CANAL_PAGO codigoCanalPago, SOI_PLANILLA_PAGO.ID_CANAL_PAGO idCanalPago, SOI_PLANILLA_PAGO.ESTADO estado, SOI_PLANILLA_PAGO.CODIGO_TRANSACCION codigoTransaccion, SOI_PLANILLA_PAGO.DESCRIPCION_RESPUESTA descripcionRespuesta, SOI_PLANILLA_PAGO.RESPUESTA respuesta, SOI_PLANILLA_PAGO.FECHA_PAGO fechaPago, SOI_PLANILLA_PAGO.FECHA_RESPUESTA fechaRespuesta, SOI_PLANILLA_PAGO.ID_SOI_ENTIDAD_FINANCIERA idSoiEntidadFinanciera, SOI_PLANILLA_PAGO.FORMA_PAGO formaPago, SOI_PLANILLA_PAGO.ID_SOI_PLANILLA idSoiPlanilla, SOI_PLANILLA_PAGO.ID_SOI_PLANILLA_PAGO idSoiPlanillaPago FROM SOI_PLANILLA_PAGO WHERE SOI_PLANILLA_PAGO.ID_SOI_PLANILLA_PAGO = :idSoiPlanillaPago ";
    /**
     * Same select list as SQL_SEL_BY_PK, but filtered on ID_SOI_PLANILLA instead of the row key.
     * There is no ORDER BY, so the database decides the row order of the returned collection.
     */
    private static final String SQL_SEL_PLANILLASPAGOPORPLANILLA = "SELECT SOI_PLANILLA_PAGO.CORREO_NOTIFICACION_PAGO_PSE correoNotificacionPagoPse, SOI_PLANILLA_PAGO.FORMA_PAGO_OTROS_CANALES formaPagoOtrosCanales, SOI_PLANILLA_PAGO.ID_BAT_ARCH_CONFIRMACION idBatArchConfirmacion, SOI_PLANILLA_PAGO.IP_MODIFICACION ipModificacion, SOI_PLANILLA_PAGO.FECHA_MODIFICACION fechaModificacion, SOI_PLANILLA_PAGO.USUARIO_MODIFICACION usuarioModificacion, SOI_PLANILLA_PAGO.IP_CREACION ipCreacion, SOI_PLANILLA_PAGO.FECHA_CREACION fechaCreacion, SOI_PLANILLA_PAGO.USUARIO_CREACION usuarioCreacion, SOI_PLANILLA_PAGO.FECHA_PAGO_ENTIDAD fechaPagoEntidad, SOI_PLANILLA_PAGO.FECHA_SOLICITUD fechaSolicitud, SOI_PLANILLA_PAGO.CODIGO_CANAL_PAGO codigoCanalPago, SOI_PLANILLA_PAGO.ID_CANAL_PAGO idCanalPago, SOI_PLANILLA_PAGO.ESTADO estado, SOI_PLANILLA_PAGO.CODIGO_TRANSACCION codigoTransaccion, SOI_PLANILLA_PAGO.DESCRIPCION_RESPUESTA descripcionRespuesta, SOI_PLANILLA_PAGO.RESPUESTA respuesta, SOI_PLANILLA_PAGO.FECHA_PAGO fechaPago, SOI_PLANILLA_PAGO.FECHA_RESPUESTA fechaRespuesta, SOI_PLANILLA_PAGO.ID_SOI_ENTIDAD_FINANCIERA idSoiEntidadFinanciera, SOI_PLANILLA_PAGO.FORMA_PAGO formaPago, SOI_PLANILLA_PAGO.ID_SOI_PLANILLA idSoiPlanilla, SOI_PLANILLA_PAGO.ID_SOI_PLANILLA_PAGO idSoiPlanillaPago FROM SOI_PLANILLA_PAGO WHERE SOI_PLANILLA_PAGO.ID_SOI_PLANILLA = :idSoiPlanilla ";
    /**
     * Adds an equality on ESTADO to the per-planilla filter. Because both tests use '=', rows
     * whose ESTADO or ID_SOI_PLANILLA is NULL never match.
     */
    private static final String SQL_SEL_PLANILLASPAGOPORPLANILLAESTADO = "SELECT SOI_PLANILLA_PAGO.CORREO_NOTIFICACION_PAGO_PSE correoNotificacionPagoPse, SOI_PLANILLA_PAGO.FORMA_PAGO_OTROS_CANALES formaPagoOtrosCanales, SOI_PLANILLA_PAGO.ID_BAT_ARCH_CONFIRMACION idBatArchConfirmacion, SOI_PLANILLA_PAGO.IP_MODIFICACION ipModificacion, SOI_PLANILLA_PAGO.FECHA_MODIFICACION fechaModificacion, SOI_PLANILLA_PAGO.USUARIO_MODIFICACION usuarioModificacion, SOI_PLANILLA_PAGO.IP_CREACION ipCreacion, SOI_PLANILLA_PAGO.FECHA_CREACION fechaCreacion, SOI_PLANILLA_PAGO.USUARIO_CREACION usuarioCreacion, SOI_PLANILLA_PAGO.FECHA_PAGO_ENTIDAD fechaPagoEntidad, SOI_PLANILLA_PAGO.FECHA_SOLICITUD fechaSolicitud, SOI_PLANILLA_PAGO.CODIGO_CANAL_PAGO codigoCanalPago, SOI_PLANILLA_PAGO.ID_CANAL_PAGO idCanalPago, SOI_PLANILLA_PAGO.ESTADO estado, SOI_PLANILLA_PAGO.CODIGO_TRANSACCION codigoTransaccion, SOI_PLANILLA_PAGO.DESCRIPCION_RESPUESTA descripcionRespuesta, SOI_PLANILLA_PAGO.RESPUESTA respuesta, SOI_PLANILLA_PAGO.FECHA_PAGO fechaPago, SOI_PLANILLA_PAGO.FECHA_RESPUESTA fechaRespuesta, SOI_PLANILLA_PAGO.ID_SOI_ENTIDAD_FINANCIERA idSoiEntidadFinanciera, SOI_PLANILLA_PAGO.FORMA_PAGO formaPago, SOI_PLANILLA_PAGO.ID_SOI_PLANILLA idSoiPlanilla, SOI_PLANILLA_PAGO.ID_SOI_PLANILLA_PAGO idSoiPlanillaPago FROM SOI_PLANILLA_PAGO WHERE SOI_PLANILLA_PAGO.ID_SOI_PLANILLA = :idSoiPlanilla AND SOI_PLANILLA_PAGO.ESTADO = :estado ";

    /**
     * Passes the connection to CommonDAO, and every public method gets it back through
     * getConnection(). No method here closes it or commits, so opening, committing and closing
     * stay with the caller.
     */
    public OraclePlanillaPagoDAO(Connection conn) {
        super(conn);
    }

    /**
     * Método usado para llenar los parametros del statement de un insert de SOI_PLANILLA_PAGO
     *
     * @throws java.sql.SQLException
     */
    private void bindInsertStatementValues(PreparedStatement ps, PlanillaPagoVO planillaPagoVO) throws SQLException {
        // The setXxxAtName calls below bind by placeholder name, so their order does not matter.
        // The two setClob calls at the end bind by position.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;

        // Each non-null String is upper-cased before binding; a value such as "usr01" is stored as
        // "USR01". A null String is bound as SQL NULL of type VARCHAR.
        if (planillaPagoVO.getCorreoNotificacionPagoPse() != null) {
            stm.setStringAtName("correoNotificacionPagoPse", planillaPagoVO.getCorreoNotificacionPagoPse().toUpperCase());
        } else {
            stm.setNullAtName("correoNotificacionPagoPse", Types.VARCHAR);
        }
        // Boxed Integer and Long fields are unboxed into setIntAtName or setLongAtName only after
        // the null check. A null field is bound as NUMERIC NULL, so the column gets SQL NULL
        // rather than 0.
        if (planillaPagoVO.getFormaPagoOtrosCanales() != null) {
            stm.setIntAtName("formaPagoOtrosCanales", planillaPagoVO.getFormaPagoOtrosCanales());
        } else {
            stm.setNullAtName("formaPagoOtrosCanales", Types.NUMERIC);
        }
        if (planillaPagoVO.getIdBatArchConfirmacion() != null) {
            stm.setLongAtName("idBatArchConfirmacion", planillaPagoVO.getIdBatArchConfirmacion());
        } else {
            stm.setNullAtName("idBatArchConfirmacion", Types.NUMERIC);
        }
        if (planillaPagoVO.getIpModificacion() != null) {
            stm.setStringAtName("ipModificacion", planillaPagoVO.getIpModificacion().toUpperCase());
        } else {
            stm.setNullAtName("ipModificacion", Types.VARCHAR);
        }
        // Calendar fields are turned into a java.sql.Timestamp by CalendarConverter; a null
        // Calendar binds TIMESTAMP NULL.
        if (planillaPagoVO.getFechaModificacion() != null) {
            stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaModificacion()));
        } else {
            stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getUsuarioModificacion() != null) {
            stm.setStringAtName("usuarioModificacion", planillaPagoVO.getUsuarioModificacion().toUpperCase());
        } else {
            stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
        }
        if (planillaPagoVO.getIpCreacion() != null) {
            stm.setStringAtName("ipCreacion", planillaPagoVO.getIpCreacion().toUpperCase());
        } else {
            stm.setNullAtName("ipCreacion", Types.VARCHAR);
        }
        if (planillaPagoVO.getFechaCreacion() != null) {
            stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaCreacion()));
        } else {
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getUsuarioCreacion() != null) {
            stm.setStringAtName("usuarioCreacion", planillaPagoVO.getUsuarioCreacion().toUpperCase());
        } else {
            stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
        }
        if (planillaPagoVO.getFechaPagoEntidad() != null) {
            stm.setTimestampAtName("fechaPagoEntidad", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaPagoEntidad()));
        } else {
            stm.setNullAtName("fechaPagoEntidad", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getFechaSolicitud() != null) {
            stm.setTimestampAtName("fechaSolicitud", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaSolicitud()));
        } else {
            stm.setNullAtName("fechaSolicitud", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getCodigoCanalPago() != null) {
            stm.setStringAtName("codigoCanalPago", planillaPagoVO.getCodigoCanalPago().toUpperCase());
        } else {
            stm.setNullAtName("codigoCanalPago", Types.VARCHAR);
        }
        if (planillaPagoVO.getIdCanalPago() != null) {
            stm.setIntAtName("idCanalPago", planillaPagoVO.getIdCanalPago());
        } else {
            stm.setNullAtName("idCanalPago", Types.NUMERIC);
        }
        if (planillaPagoVO.getEstado() != null) {
            stm.setIntAtName("estado", planillaPagoVO.getEstado());
        } else {
            stm.setNullAtName("estado", Types.NUMERIC);
        }
        if (planillaPagoVO.getCodigoTransaccion() != null) {
            stm.setStringAtName("codigoTransaccion", planillaPagoVO.getCodigoTransaccion().toUpperCase());
        } else {
            stm.setNullAtName("codigoTransaccion", Types.VARCHAR);
        }
        if (planillaPagoVO.getDescripcionRespuesta() != null) {
            stm.setStringAtName("descripcionRespuesta", planillaPagoVO.getDescripcionRespuesta().toUpperCase());
        } else {
            stm.setNullAtName("descripcionRespuesta", Types.VARCHAR);
        }
        if (planillaPagoVO.getRespuesta() != null) {
            stm.setIntAtName("respuesta", planillaPagoVO.getRespuesta());
        } else {
            stm.setNullAtName("respuesta", Types.NUMERIC);
        }
        if (planillaPagoVO.getFechaPago() != null) {
            stm.setTimestampAtName("fechaPago", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaPago()));
        } else {
            stm.setNullAtName("fechaPago", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getFechaRespuesta() != null) {
            stm.setTimestampAtName("fechaRespuesta", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaRespuesta()));
        } else {
            stm.setNullAtName("fechaRespuesta", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getIdSoiEntidadFinanciera() != null) {
            stm.setIntAtName("idSoiEntidadFinanciera", planillaPagoVO.getIdSoiEntidadFinanciera());
        } else {
            stm.setNullAtName("idSoiEntidadFinanciera", Types.NUMERIC);
        }
        if (planillaPagoVO.getFormaPago() != null) {
            stm.setIntAtName("formaPago", planillaPagoVO.getFormaPago());
        } else {
            stm.setNullAtName("formaPago", Types.NUMERIC);
        }
        // Holds the parent planilla key. A row inserted with this left null is never returned by
        // the per-planilla finders, since their WHERE clauses compare with '='.
        if (planillaPagoVO.getIdSoiPlanilla() != null) {
            stm.setLongAtName("idSoiPlanilla", planillaPagoVO.getIdSoiPlanilla());
        } else {
            stm.setNullAtName("idSoiPlanilla", Types.NUMERIC);
        }

        // The request text is bound as a character stream at position 22, the
        // :Trama_Pse_Crear_Trans placeholder. When the text is null, an empty CLOB from
        // CLOB.getEmptyCLOB() is bound instead of SQL NULL.
        if (planillaPagoVO.getXmlRequestCreacion() != null) {
            Reader reader = new StringReader(planillaPagoVO.getXmlRequestCreacion());
            stm.setClob(22, reader);
        } else {
            stm.setClob(22, CLOB.getEmptyCLOB());
        }

        // Same pattern at position 23 for :RPTA_PSE_CREAR_TRANS, with its own StringReader. The
        // 24th placeholder, :correoNotificacionPagoPse, was already bound by name at the top of
        // this method.
        if (planillaPagoVO.getXmlResponseCreacion() != null) {
            Reader reader = new StringReader(planillaPagoVO.getXmlResponseCreacion());
            stm.setClob(23, reader);
        } else {
            stm.setClob(23, CLOB.getEmptyCLOB());
        }

    }

    /**
     * Método usado para llenar los parametros del statement de un update de SOI_PLANILLA_PAGO
     *
     * @throws java.sql.SQLException
     */
    private void bindUpdateStatementValues(PreparedStatement ps, PlanillaPagoVO planillaPagoVO) throws SQLException {
        // Binds the same fields as bindInsertStatementValues, with the same null and upper-case
        // rules, plus the row key. Every SET column is always bound, so a null VO field clears its
        // column: a VO whose fechaPago is null writes NULL over any stored payment date.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;

        if (planillaPagoVO.getCorreoNotificacionPagoPse() != null) {
            stm.setStringAtName("correoNotificacionPagoPse", planillaPagoVO.getCorreoNotificacionPagoPse().toUpperCase());
        } else {
            stm.setNullAtName("correoNotificacionPagoPse", Types.VARCHAR);
        }
        if (planillaPagoVO.getFormaPagoOtrosCanales() != null) {
            stm.setIntAtName("formaPagoOtrosCanales", planillaPagoVO.getFormaPagoOtrosCanales());
        } else {
            stm.setNullAtName("formaPagoOtrosCanales", Types.NUMERIC);
        }
        if (planillaPagoVO.getIdBatArchConfirmacion() != null) {
            stm.setLongAtName("idBatArchConfirmacion", planillaPagoVO.getIdBatArchConfirmacion());
        } else {
            stm.setNullAtName("idBatArchConfirmacion", Types.NUMERIC);
        }
        if (planillaPagoVO.getIpModificacion() != null) {
            stm.setStringAtName("ipModificacion", planillaPagoVO.getIpModificacion().toUpperCase());
        } else {
            stm.setNullAtName("ipModificacion", Types.VARCHAR);
        }
        if (planillaPagoVO.getFechaModificacion() != null) {
            stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaModificacion()));
        } else {
            stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getUsuarioModificacion() != null) {
            stm.setStringAtName("usuarioModificacion", planillaPagoVO.getUsuarioModificacion().toUpperCase());
        } else {
            stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
        }
        if (planillaPagoVO.getIpCreacion() != null) {
            stm.setStringAtName("ipCreacion", planillaPagoVO.getIpCreacion().toUpperCase());
        } else {
            stm.setNullAtName("ipCreacion", Types.VARCHAR);
        }
        if (planillaPagoVO.getFechaCreacion() != null) {
            stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaCreacion()));
        } else {
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getUsuarioCreacion() != null) {
            stm.setStringAtName("usuarioCreacion", planillaPagoVO.getUsuarioCreacion().toUpperCase());
        } else {
            stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
        }
        if (planillaPagoVO.getFechaPagoEntidad() != null) {
            stm.setTimestampAtName("fechaPagoEntidad", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaPagoEntidad()));
        } else {
            stm.setNullAtName("fechaPagoEntidad", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getFechaSolicitud() != null) {
            stm.setTimestampAtName("fechaSolicitud", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaSolicitud()));
        } else {
            stm.setNullAtName("fechaSolicitud", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getCodigoCanalPago() != null) {
            stm.setStringAtName("codigoCanalPago", planillaPagoVO.getCodigoCanalPago().toUpperCase());
        } else {
            stm.setNullAtName("codigoCanalPago", Types.VARCHAR);
        }
        if (planillaPagoVO.getIdCanalPago() != null) {
            stm.setIntAtName("idCanalPago", planillaPagoVO.getIdCanalPago());
        } else {
            stm.setNullAtName("idCanalPago", Types.NUMERIC);
        }
        if (planillaPagoVO.getEstado() != null) {
            stm.setIntAtName("estado", planillaPagoVO.getEstado());
        } else {
            stm.setNullAtName("estado", Types.NUMERIC);
        }
        if (planillaPagoVO.getCodigoTransaccion() != null) {
            stm.setStringAtName("codigoTransaccion", planillaPagoVO.getCodigoTransaccion().toUpperCase());
        } else {
            stm.setNullAtName("codigoTransaccion", Types.VARCHAR);
        }
        if (planillaPagoVO.getDescripcionRespuesta() != null) {
            stm.setStringAtName("descripcionRespuesta", planillaPagoVO.getDescripcionRespuesta().toUpperCase());
        } else {
            stm.setNullAtName("descripcionRespuesta", Types.VARCHAR);
        }
        if (planillaPagoVO.getRespuesta() != null) {
            stm.setIntAtName("respuesta", planillaPagoVO.getRespuesta());
        } else {
            stm.setNullAtName("respuesta", Types.NUMERIC);
        }
        if (planillaPagoVO.getFechaPago() != null) {
            stm.setTimestampAtName("fechaPago", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaPago()));
        } else {
            stm.setNullAtName("fechaPago", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getFechaRespuesta() != null) {
            stm.setTimestampAtName("fechaRespuesta", CalendarConverter.getSqlTimestampFromCalendar(planillaPagoVO.getFechaRespuesta()));
        } else {
            stm.setNullAtName("fechaRespuesta", Types.TIMESTAMP);
        }
        if (planillaPagoVO.getIdSoiEntidadFinanciera() != null) {
            stm.setIntAtName("idSoiEntidadFinanciera", planillaPagoVO.getIdSoiEntidadFinanciera());
        } else {
            stm.setNullAtName("idSoiEntidadFinanciera", Types.NUMERIC);
        }
        if (planillaPagoVO.getFormaPago() != null) {
            stm.setIntAtName("formaPago", planillaPagoVO.getFormaPago());
        } else {
            stm.setNullAtName("formaPago", Types.NUMERIC);
        }
        if (planillaPagoVO.getIdSoiPlanilla() != null) {
            stm.setLongAtName("idSoiPlanilla", planillaPagoVO.getIdSoiPlanilla());
        } else {
            stm.setNullAtName("idSoiPlanilla", Types.NUMERIC);
        }

        // The key feeds the WHERE clause. If it is null it is bound as NULL, and
        // 'ID_SOI_PLANILLA_PAGO = NULL' matches no row, so the update changes nothing and raises
        // no error.
        if (planillaPagoVO.getIdSoiPlanillaPago() != null) {
            stm.setLongAtName("idSoiPlanillaPago", planillaPagoVO.getIdSoiPlanillaPago());
        } else {
            stm.setNullAtName("idSoiPlanillaPago", Types.NUMERIC);
        }
    }

    /**
     * Método usado para llenar los parametros del statement de un select by pk de SOI_PLANILLA_PAGO
     *
     * @throws java.sql.SQLException
     */
    private void bindSelectStatementValues(PreparedStatement ps, PlanillaPagoVO planillaPagoVO) throws SQLException {
        // Only the row key is bound, so every other field of the argument is ignored by findByPk.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;

        // getIdSoiPlanillaPago() returns a boxed value, as the null check in
        // bindUpdateStatementValues shows. A null key therefore throws NullPointerException while
        // unboxing, before the query runs, and findByPk catches only SQLException.
        stm.setLongAtName("idSoiPlanillaPago", planillaPagoVO.getIdSoiPlanillaPago());
    }

    /**
     * Método usado para llenar el VO después de haber realizado un select
     *
     * @param rst             result set que devuelve los datos
     * @param planillaPagoVO vo a llenar con los datos del result set
     * @throws java.sql.SQLException
     */
    private void buildVOForSelects(ResultSet rst, PlanillaPagoVO planillaPagoVO) throws SQLException {
        // String and timestamp columns are copied only when non-null, so a NULL column leaves that
        // VO field as a new PlanillaPagoVO has it. All three callers pass a freshly built VO.
        if (rst.getString("correoNotificacionPagoPse") != null) {
            planillaPagoVO.setCorreoNotificacionPagoPse(rst.getString("correoNotificacionPagoPse"));
        }
        // Nullable numeric columns are read through getNullableInt and getNullableLong, which check
        // wasNull, so a null numeric column comes back as null and not as 0. For example, a row with
        // no FORMA_PAGO_OTROS_CANALES reads as null, and a later updateByPK with that VO keeps NULL.
        planillaPagoVO.setFormaPagoOtrosCanales(getNullableInt(rst, "formaPagoOtrosCanales"));

        planillaPagoVO.setIdBatArchConfirmacion(getNullableLong(rst, "idBatArchConfirmacion"));

        if (rst.getString("ipModificacion") != null) {
            planillaPagoVO.setIpModificacion(rst.getString("ipModificacion"));
        }
        // CalendarConverter turns each Timestamp back into a Calendar, the reverse of the
        // conversion used when binding inserts and updates.
        if (rst.getTimestamp("fechaModificacion") != null) {
            planillaPagoVO.setFechaModificacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
        }
        if (rst.getString("usuarioModificacion") != null) {
            planillaPagoVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
        }
        if (rst.getString("ipCreacion") != null) {
            planillaPagoVO.setIpCreacion(rst.getString("ipCreacion"));
        }
        if (rst.getTimestamp("fechaCreacion") != null) {
            planillaPagoVO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
        }
        if (rst.getString("usuarioCreacion") != null) {
            planillaPagoVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
        }
        if (rst.getTimestamp("fechaPagoEntidad") != null) {
            planillaPagoVO.setFechaPagoEntidad(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoEntidad")));
        }
        if (rst.getTimestamp("fechaSolicitud") != null) {
            planillaPagoVO.setFechaSolicitud(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaSolicitud")));
        }
        if (rst.getString("codigoCanalPago") != null) {
            planillaPagoVO.setCodigoCanalPago(rst.getString("codigoCanalPago"));
        }
        planillaPagoVO.setIdCanalPago(getNullableInt(rst, "idCanalPago"));

        planillaPagoVO.setEstado(getNullableInt(rst, "estado"));

        if (rst.getString("codigoTransaccion") != null) {
            planillaPagoVO.setCodigoTransaccion(rst.getString("codigoTransaccion"));
        }
        if (rst.getString("descripcionRespuesta") != null) {
            planillaPagoVO.setDescripcionRespuesta(rst.getString("descripcionRespuesta"));
        }
        planillaPagoVO.setRespuesta(getNullableInt(rst, "respuesta"));

        if (rst.getTimestamp("fechaPago") != null) {
            planillaPagoVO.setFechaPago(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPago")));
        }
        if (rst.getTimestamp("fechaRespuesta") != null) {
            planillaPagoVO.setFechaRespuesta(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaRespuesta")));
        }
        planillaPagoVO.setIdSoiEntidadFinanciera(getNullableInt(rst, "idSoiEntidadFinanciera"));

        planillaPagoVO.setFormaPago(getNullableInt(rst, "formaPago"));

        planillaPagoVO.setIdSoiPlanilla(getNullableLong(rst, "idSoiPlanilla"));

        // The key is read with the primitive getLong, which returns 0 for SQL NULL, unlike the
        // nullable reads above. In findByPk it is the same value the WHERE clause matched.
        planillaPagoVO.setIdSoiPlanillaPago(rst.getLong("idSoiPlanillaPago"));
    }

    /**
     * Guarda el objeto de la clase PlanillaPagoVO.class en la base de datos <br>
     * Utiliza sentencias Insert de SOI_PLANILLA_PAGO en la base de datos <br><br><b>
     * Ejemplo de uso:</b>
     * <pre><code>
     * 	 PlanillaPagoVO planillaPagoVO = new PlanillaPagoVO();
     * <br>	 return (PlanillaPagoVO)oracleDAO.insertar(planillaPagoVO)
     * </code></pre>
     *
     * @param planillaPagoVO datos a insertar en la base de datos
     * @return el objeto ya insertado en la base de datos
     * @throws com.raltetix.exception.ApplicationException
     */
    public PlanillaPagoVO insertar(PlanillaPagoVO planillaPagoVO) throws ApplicationException {
        PreparedStatement ps = null;
        ResultSet rst = null;
        try {
            Connection conn = this.getConnection();

            // The column-name array asks the driver to return the inserted value of
            // ID_SOI_PLANILLA_PAGO, which comes from the sequence NEXTVAL in SQL_INS.
            ps = conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_PLANILLA_PAGO"});
            this.bindInsertStatementValues(ps, planillaPagoVO);
            // The affected-row count is not checked; a failed insert shows up only as a
            // SQLException.
            ps.executeUpdate();

            // The first generated-key column holds the sequence value. If no key row comes back,
            // the VO keeps the id it had. The same VO instance is filled and returned, so callers
            // may also keep their own reference.
            rst = ps.getGeneratedKeys();
            if (rst.next()) {
                planillaPagoVO.setIdSoiPlanillaPago(rst.getLong(1));
            }

            logger.debug("[OraclePlanillaPagoDAO.insertar(PlanillaPagoVO)][" + SQL_INS + "][" + planillaPagoVO + "]");
            return planillaPagoVO;
        } catch (SQLException se) {
            logger.error("[ERROR][OraclePlanillaPagoDAO.insertar(PlanillaPagoVO)][" + SQL_INS + "][" + planillaPagoVO + "]", se);
            throw new SystemException(0, se);
        } finally {
            // The result set is closed before its statement. Close failures are logged as warnings
            // and swallowed, so they cannot replace the returned VO or a SystemException already
            // being thrown.
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar resultset: ", se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }
        }
    }

    /**
     * sobrecarga de la funcion de inserción que inserta todos los registros
     * en un solo batch de Oracle
     */
    public void insertar(Collection<PlanillaPagoVO> elementCollection) throws ApplicationException {
        OraclePreparedStatement ps = null;
        try {
            Connection conn = this.getConnection();
            // Asks for generated keys like the single insert, but this method never reads them, so
            // the VOs in the collection keep whatever idSoiPlanillaPago they already had.
            ps = (OraclePreparedStatement) conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_PLANILLA_PAGO"});
            // Oracle batching is set to the collection size, and to at least one, so the driver
            // holds each executeUpdate and sends all rows in one round trip. sendBatch flushes
            // anything still pending.
            ps.setExecuteBatch(Math.max(1, elementCollection.size()));
            // Each pass rebinds every placeholder on the same statement, including both CLOB
            // positions, so no value carries over from the previous VO. With three VOs the batch
            // value is 3, and the third executeUpdate reaches it. An empty collection gives max(1,
            // 0) = 1, the loop does not run, and sendBatch has nothing pending.
            for (PlanillaPagoVO planillaPagoVO : elementCollection) {
                this.bindInsertStatementValues(ps, planillaPagoVO);
                logger.debug("[OraclePlanillaPagoDAO.insertar(Collection<PlanillaPagoVO>)][" + SQL_INS + "][" + planillaPagoVO + "]");
                ps.executeUpdate();
            }
            ps.sendBatch();
        } catch (SQLException se) {
            // This path wraps the exception without logging it at error level. No rollback happens
            // here, so rows the driver already sent stay in the caller's transaction.
            throw new SystemException(0, se);
        } finally {

            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }
        }
    }


    /**
     * Actualiza el objeto de la clase PlanillaPagoVO.class en la base de datos <br>
     * Utiliza sentencias Update de SOI_PLANILLA_PAGO en la base de datos <br><br><b>
     * Ejemplo de uso:</b>
     * <pre><code>
     * 	 PlanillaPagoVO planillaPagoVO = new PlanillaPagoVO();
     * <br>	 oracleDAO.updateByPK(planillaPagoVO)
     * </code></pre>
     *
     * @param planillaPagoVO datos a actualizar en la base de datos
     * @return planillaPagoVO
     * @throws com.raltetix.exception.ApplicationException
     */
    public PlanillaPagoVO updateByPK(PlanillaPagoVO planillaPagoVO) throws ApplicationException {
        PreparedStatement ps = null;
        try {
            Connection conn = this.getConnection();

            // Prepared without generated keys, since the key is supplied by the VO and not
            // produced by the update.
            ps = conn.prepareStatement(SQL_UPD_BY_PK);
            this.bindUpdateStatementValues(ps, planillaPagoVO);
            // The affected-row count is ignored, so the VO is returned unchanged whether one row
            // or none matched the key.
            ps.executeUpdate();
            logger.debug("[OraclePlanillaPagoDAO.updateByPK(PlanillaPagoVO)][" + SQL_UPD_BY_PK + "][" + planillaPagoVO + "]");
            return planillaPagoVO;
        } catch (SQLException se) {
            // Logs the SQL and the VO with the cause before wrapping it in SystemException with
            // code 0; the statement is still closed in finally.
            logger.error("[ERROR][OraclePlanillaPagoDAO.updateByPK(PlanillaPagoVO)][" + SQL_UPD_BY_PK + "][" + planillaPagoVO + "]", se);
            throw new SystemException(0, se);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }
        }
    }

    /**
     * Obtiene un objeto de la clase PlanillaPagoVO.class de la base de datos <br>
     * Utiliza sentencias select by pk en la base de datos SOI_PLANILLA_PAGO <br><br><b>
     * Ejemplo de uso:</b>
     * <pre><code>
     * 	 PlanillaPagoVO planillaPagoVO = new PlanillaPagoVO();
     * <br>	 planillaPagoVO.setIdSoiPlanillaPago(value);
     * <br>	 return (PlanillaPagoVO)oracleDAO.findByPk(planillaPagoVO)
     * </code></pre>
     *
     * @param planillaPagoVO datos relacionados para la búsqueda en la base de datos
     * @return el objeto encontrado, si no lo encuentra, devuelve null
     * @throws com.raltetix.exception.ApplicationException
     */
    public PlanillaPagoVO findByPk(PlanillaPagoVO planillaPagoVO) throws ApplicationException {
        PreparedStatement ps = null;
        ResultSet rst = null;
        // Stays null when no row matches, which is how a missing key reaches the caller.
        PlanillaPagoVO planillaPagoVOFound = null;
        try {
            Connection conn = this.getConnection();

            ps = conn.prepareStatement(SQL_SEL_BY_PK);
            // Reads only idSoiPlanillaPago from the argument. The argument is not changed, and any
            // match is built into a separate VO.
            this.bindSelectStatementValues(ps, planillaPagoVO);
            rst = ps.executeQuery();

            // Only the first row is read; if more than one row matched, the rest would be ignored.
            if (rst.next()) {
                planillaPagoVOFound = new PlanillaPagoVO();
                this.buildVOForSelects(rst, planillaPagoVOFound);
            }
            logger.debug("[OraclePlanillaPagoDAO.findByPk(PlanillaPagoVO)][" + SQL_SEL_BY_PK + "][" + planillaPagoVO + "]");
            return planillaPagoVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OraclePlanillaPagoDAO.findByPk(PlanillaPagoVO)][" + SQL_SEL_BY_PK + "][" + planillaPagoVO + "]", se);
            throw new SystemException(0, se);
        } finally {
            // Closes the result set before its statement; close failures are logged as warnings
            // and do not affect the returned value or the exception being thrown.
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
     * Metodo findPlanillasPagoPorPlanilla - busqueda por parametros indicados
     *
     * @param planillaPagoVO
     * @return Collection<PlanillaPagoVO>
     * @throws ApplicationException
     */
    public Collection<PlanillaPagoVO> findPlanillasPagoPorPlanilla(PlanillaPagoVO planillaPagoVO)
            throws ApplicationException {

        PreparedStatement ps = null;
        ResultSet rst = null;
        // Starts empty and is returned even when no row matches, so a successful call never
        // returns null.
        Collection<PlanillaPagoVO> planillaPagoVOFound = new ArrayList<>();
        try {
            Connection conn = this.getConnection();

            ps = conn.prepareStatement(SQL_SEL_PLANILLASPAGOPORPLANILLA);
            // Binds only idSoiPlanilla; the other fields of the argument play no part in the
            // query.
            this.bindSelectStatementPlanillasPagoPorPlanilla(ps, planillaPagoVO);
            rst = ps.executeQuery();

            // Builds a new VO per row with the shared buildVOForSelects, so the elements share no
            // state.
            while (rst.next()) {
                PlanillaPagoVO planillaPagoVOElement = new PlanillaPagoVO();
                this.buildVOForSelects(rst, planillaPagoVOElement);
                planillaPagoVOFound.add(planillaPagoVOElement);
            }
            logger.debug("[OraclePlanillaPagoDAO.findPlanillasPagoPorPlanilla(PlanillaPagoVO)]["
                    + SQL_SEL_PLANILLASPAGOPORPLANILLA + "][" + planillaPagoVO + "]");
            return planillaPagoVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OraclePlanillaPagoDAO.findPlanillasPagoPorPlanilla(PlanillaPagoVO)]["
                    + SQL_SEL_PLANILLASPAGOPORPLANILLA + "][" + planillaPagoVO + "]", se);
            throw new SystemException(0, se);
        } finally {
            // Same close order and handling as findByPk: result set first, then statement, with
            // failures only logged.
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
     * Método usado para llenar los parametros del statement de un select
     *
     * @throws java.sql.SQLException
     */
    private void bindSelectStatementPlanillasPagoPorPlanilla(PreparedStatement ps, PlanillaPagoVO planillaPagoVO)
            throws SQLException {

        OraclePreparedStatement stm = (OraclePreparedStatement) ps;

        // getIdSoiPlanilla() is boxed (bindInsertStatementValues null-checks it), so a null value
        // throws NullPointerException while unboxing into the primitive long, before the query
        // runs.
        stm.setLongAtName("idSoiPlanilla", planillaPagoVO.getIdSoiPlanilla());
    }

    /**
     * Metodo findPlanillasPagoPorPlanillaEstado - busqueda por parametros indicados
     *
     * @param planillaPagoVO
     * @return Collection<PlanillaPagoVO>
     * @throws ApplicationException
     */
    public Collection<PlanillaPagoVO> findPlanillasPagoPorPlanillaEstado(PlanillaPagoVO planillaPagoVO)
            throws ApplicationException {

        PreparedStatement ps = null;
        ResultSet rst = null;
        // Starts empty, so when no row has both the given planilla and the given estado the caller
        // gets an empty collection.
        Collection<PlanillaPagoVO> planillaPagoVOFound = new ArrayList<>();
        try {
            Connection conn = this.getConnection();

            ps = conn.prepareStatement(SQL_SEL_PLANILLASPAGOPORPLANILLAESTADO);
            // Binds both estado and idSoiPlanilla from the argument; the remaining fields are not
            // used.
            this.bindSelectStatementPlanillasPagoPorPlanillaEstado(ps, planillaPagoVO);
            rst = ps.executeQuery();

            // Each matching row becomes its own VO through buildVOForSelects, in the order the
            // database returns them.
            while (rst.next()) {
                PlanillaPagoVO planillaPagoVOElement = new PlanillaPagoVO();
                this.buildVOForSelects(rst, planillaPagoVOElement);
                planillaPagoVOFound.add(planillaPagoVOElement);
            }
            logger.debug("[OraclePlanillaPagoDAO.findPlanillasPagoPorPlanillaEstado(PlanillaPagoVO)]["
                    + SQL_SEL_PLANILLASPAGOPORPLANILLAESTADO + "][" + planillaPagoVO + "]");
            return planillaPagoVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OraclePlanillaPagoDAO.findPlanillasPagoPorPlanillaEstado(PlanillaPagoVO)]["
                    + SQL_SEL_PLANILLASPAGOPORPLANILLAESTADO + "][" + planillaPagoVO + "]", se);
            throw new SystemException(0, se);
        } finally {
            // Closes the result set, then the statement, logging any close failure as a warning
            // without rethrowing it.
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
     * Método usado para llenar los parametros del statement de un select
     *
     * @throws java.sql.SQLException
     */
    private void bindSelectStatementPlanillasPagoPorPlanillaEstado(PreparedStatement ps, PlanillaPagoVO planillaPagoVO)
            throws SQLException {

        OraclePreparedStatement stm = (OraclePreparedStatement) ps;

        // estado and idSoiPlanilla are both boxed values unboxed here, so either one being null
        // throws NullPointerException before the query runs. Binding by name makes the order of
        // these two calls irrelevant.
        stm.setIntAtName("estado", planillaPagoVO.getEstado());
        stm.setLongAtName("idSoiPlanilla", planillaPagoVO.getIdSoiPlanilla());
    }
}
