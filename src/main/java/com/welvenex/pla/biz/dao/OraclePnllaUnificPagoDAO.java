/*
 * Reads and writes rows of the SOI_PNLLA_UNIFIC_PAGO table over a JDBC connection obtained from
 * CommonDAO, using Oracle named bind parameters. Writes go through insertar, for one row or for a
 * batch, and through updateByPK. Each write binds every column from a PnllaUnificPagoVO,
 * upper-casing the text fields and binding SQL NULL for null fields. Reads go through findByPk and
 * findConsultarRegistrosPorIdSoiPlanillaUnificada, which bind their keys, run the matching SELECT
 * and copy each row into a new VO through buildVOForSelects. Each public method closes its own
 * statement and result set but leaves the connection open, and wraps any SQLException in a
 * SystemException.
 */
package com.welvenex.pla.biz.dao;

import com.welvenex.pla.biz.model.PnllaUnificPagoVO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * <code>OraclePnllaUnificPagoDAO</code> es la clase encargada de realizar las operaciones de
 * inserción, modificación y búsqueda de la entidad <code>PnllaUnificPago</code>
 * en la base de datos Oracle.
 */
public class OraclePnllaUnificPagoDAO  extends CommonDAO {
	
	/**
	 * Debug entries carry the SQL text and the VO, error entries carry the same before a
	 * SQLException is wrapped, and warnings record failures while closing statements or result
	 * sets.
	 */
	private static final Logger logger = Logger.getLogger(OraclePnllaUnificPagoDAO.class.getName()); 
	
	/**
	 * Binds 20 named values; the key column is not bound but takes the next value of
	 * SEQ_SOI_PNLLA_UNIFIC_PAGO, which the single-row insertar reads back as a generated key.
	 * Every name here must be bound by bindInsertStatementValues before execution.
	 */
	private static final String SQL_INS="INSERT INTO SOI_PNLLA_UNIFIC_PAGO (CORREO_NOTIFICACION_PAGO_PSE, IP_MODIFICACION, FECHA_MODIFICACION, USUARIO_MODIFICACION, IP_CREACION, FECHA_CREACION, USUARIO_CREACION, FECHA_PAGO_ENTIDAD, FECHA_SOLICITUD, CODIGO_CANAL_PAGO, ID_CANAL_PAGO, ESTADO, CODIGO_TRANSACCION, DESCRIPCION_RESPUESTA, RESPUESTA, FECHA_PAGO, FECHA_RESPUESTA, ID_SOI_ENTIDAD_FINANCIERA, FORMA_PAGO, ID_SOI_PLANILLA_UNIFICADA, ID_SOI_PNLLA_UNIFIC_PAGO) VALUES (:correoNotificacionPagoPse, :ipModificacion, :fechaModificacion, :usuarioModificacion, :ipCreacion, :fechaCreacion, :usuarioCreacion, :fechaPagoEntidad, :fechaSolicitud, :codigoCanalPago, :idCanalPago, :estado, :codigoTransaccion, :descripcionRespuesta, :respuesta, :fechaPago, :fechaRespuesta, :idSoiEntidadFinanciera, :formaPago, :idSoiPlanillaUnificada, SEQ_SOI_PNLLA_UNIFIC_PAGO.NEXTVAL)";
	/**
	 * Overwrites every column of the row, creation fields included, so a null field in the VO
	 * clears its column; the row is chosen by the key bound last in bindUpdateStatementValues.
	 */
	private static final String SQL_UPD_BY_PK="UPDATE SOI_PNLLA_UNIFIC_PAGO SET CORREO_NOTIFICACION_PAGO_PSE =:correoNotificacionPagoPse, IP_MODIFICACION = :ipModificacion, FECHA_MODIFICACION = :fechaModificacion, USUARIO_MODIFICACION = :usuarioModificacion, IP_CREACION = :ipCreacion, FECHA_CREACION = :fechaCreacion, USUARIO_CREACION = :usuarioCreacion, FECHA_PAGO_ENTIDAD = :fechaPagoEntidad, FECHA_SOLICITUD = :fechaSolicitud, CODIGO_CANAL_PAGO = :codigoCanalPago, ID_CANAL_PAGO = :idCanalPago, ESTADO = :estado, CODIGO_TRANSACCION = :codigoTransaccion, DESCRIPCION_RESPUESTA = :descripcionRespuesta, RESPUESTA = :respuesta, FECHA_PAGO = :fechaPago, FECHA_RESPUESTA = :fechaRespuesta, ID_SOI_ENTIDAD_FINANCIERA = :idSoiEntidadFinanciera, FORMA_PAGO = :formaPago, ID_SOI_PLANILLA_UNIFICADA = :idSoiPlanillaUnificada WHERE ID_SOI_PNLLA_UNIFIC_PAGO = :idSoiPnllaUnificPago";
	/**
	 * Each column carries a camelCase alias that buildVOForSelects reads by label; Oracle folds
	 * unquoted aliases to upper case and JDBC matches column labels without regard to case, so the
	 * pairing still holds. The column list must stay in step with
	 * SQL_SEL_CONSULTARREGISTROSPORIDSOIPLANILLAUNIFICADA, which shares the same reader.
	 */
	private static final String SQL_SEL_BY_PK="SELECT SOI_PNLLA_UNIFIC_PAGO.CORREO_NOTIFICACION_PAGO_PSE correoNotificacionPagoPse, "
			+ "SOI_PNLLA_UNIFIC_PAGO.IP_MODIFICACION ipModificacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_MODIFICACION fechaModificacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.USUARIO_MODIFICACION usuarioModificacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.IP_CREACION ipCreacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_CREACION fechaCreacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.USUARIO_CREACION usuarioCreacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_PAGO_ENTIDAD fechaPagoEntidad, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_SOLICITUD fechaSolicitud, "
			+ "SOI_PNLLA_UNIFIC_PAGO.CODIGO_CANAL_PAGO codigoCanalPago, "
			+ "SOI_PNLLA_UNIFIC_PAGO.ID_CANAL_PAGO idCanalPago, SOI_PNLLA_UNIFIC_PAGO.ESTADO estado, "
			+ "SOI_PNLLA_UNIFIC_PAGO.CODIGO_TRANSACCION codigoTransaccion, SOI_PNLLA_UNIFIC_PAGO.DESCRIPCION_RESPUESTA descripcionRespuesta, "
			+ "SOI_PNLLA_UNIFIC_PAGO.RESPUESTA respuesta, SOI_PNLLA_UNIFIC_PAGO.FECHA_PAGO fechaPago, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_RESPUESTA fechaRespuesta, "
			+ "SOI_PNLLA_UNIFIC_PAGO.ID_SOI_ENTIDAD_FINANCIERA idSoiEntidadFinanciera, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FORMA_PAGO formaPago, SOI_PNLLA_UNIFIC_PAGO.ID_SOI_PLANILLA_UNIFICADA idSoiPlanillaUnificada, "
			+ "SOI_PNLLA_UNIFIC_PAGO.ID_SOI_PNLLA_UNIFIC_PAGO idSoiPnllaUnificPago "
			+ "FROM SOI_PNLLA_UNIFIC_PAGO WHERE SOI_PNLLA_UNIFIC_PAGO.ID_SOI_PNLLA_UNIFIC_PAGO = :idSoiPnllaUnificPago ";
	
	/**
	 * Same columns and aliases as SQL_SEL_BY_PK, filtered by both the unified planilla id and the
	 * transaction code; a row must match both, and a NULL bound for either matches no row, since a
	 * comparison with NULL is never true in SQL.
	 */
	private static final String SQL_SEL_CONSULTARREGISTROSPORIDSOIPLANILLAUNIFICADA="SELECT SOI_PNLLA_UNIFIC_PAGO.CORREO_NOTIFICACION_PAGO_PSE correoNotificacionPagoPse, "
			+ "SOI_PNLLA_UNIFIC_PAGO.IP_MODIFICACION ipModificacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_MODIFICACION fechaModificacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.USUARIO_MODIFICACION usuarioModificacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.IP_CREACION ipCreacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_CREACION fechaCreacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.USUARIO_CREACION usuarioCreacion, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_PAGO_ENTIDAD fechaPagoEntidad, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_SOLICITUD fechaSolicitud, "
			+ "SOI_PNLLA_UNIFIC_PAGO.CODIGO_CANAL_PAGO codigoCanalPago, "
			+ "SOI_PNLLA_UNIFIC_PAGO.ID_CANAL_PAGO idCanalPago, SOI_PNLLA_UNIFIC_PAGO.ESTADO estado, "
			+ "SOI_PNLLA_UNIFIC_PAGO.CODIGO_TRANSACCION codigoTransaccion, SOI_PNLLA_UNIFIC_PAGO.DESCRIPCION_RESPUESTA descripcionRespuesta, "
			+ "SOI_PNLLA_UNIFIC_PAGO.RESPUESTA respuesta, SOI_PNLLA_UNIFIC_PAGO.FECHA_PAGO fechaPago, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FECHA_RESPUESTA fechaRespuesta, "
			+ "SOI_PNLLA_UNIFIC_PAGO.ID_SOI_ENTIDAD_FINANCIERA idSoiEntidadFinanciera, "
			+ "SOI_PNLLA_UNIFIC_PAGO.FORMA_PAGO formaPago, SOI_PNLLA_UNIFIC_PAGO.ID_SOI_PLANILLA_UNIFICADA idSoiPlanillaUnificada, "
			+ "SOI_PNLLA_UNIFIC_PAGO.ID_SOI_PNLLA_UNIFIC_PAGO idSoiPnllaUnificPago "
			+ "FROM SOI_PNLLA_UNIFIC_PAGO WHERE SOI_PNLLA_UNIFIC_PAGO.ID_SOI_PLANILLA_UNIFICADA = :idSoiPlanillaUnificada AND " + 
			"SOI_PNLLA_UNIFIC_PAGO.CODIGO_TRANSACCION = :codigoTransaccion ";
	
	/**
	 * The connection is handed to CommonDAO and fetched again through getConnection by every
	 * operation; no method here closes it.
	 */
	public OraclePnllaUnificPagoDAO(Connection conn) {
        super(conn);
    }
	
	/**
	 * Binds every named parameter of SQL_INS except the sequence-generated key. Each field is
	 * checked for null first: a null becomes an SQL NULL of the column's JDBC type; otherwise text
	 * is upper-cased, Calendar values become Timestamps through CalendarConverter, and Integer and
	 * Long fields are unboxed into setIntAtName and setLongAtName. Example: codigoCanalPago "pse"
	 * is stored as "PSE", and a null estado as NULL.
	 */
	private void bindInsertStatementValues(PreparedStatement ps, PnllaUnificPagoVO pnllaUnificPagoVO) throws SQLException{
		// The cast requires a statement from the Oracle driver, since binding by parameter name is
		// offered by OraclePreparedStatement; a statement from another driver fails here with a
		// ClassCastException.
		OraclePreparedStatement stm=(OraclePreparedStatement)ps;
	if(pnllaUnificPagoVO.getCorreoNotificacionPagoPse()!=null){
		// The e-mail address is upper-cased like every other text field, so later reads return it
		// in upper case rather than as the caller wrote it.
		stm.setStringAtName("correoNotificacionPagoPse", pnllaUnificPagoVO.getCorreoNotificacionPagoPse().toUpperCase());
	}else{
		stm.setNullAtName("correoNotificacionPagoPse", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getIpModificacion()!=null){
		stm.setStringAtName("ipModificacion", pnllaUnificPagoVO.getIpModificacion().toUpperCase());
	}else{
		stm.setNullAtName("ipModificacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getFechaModificacion()!=null){
		// Dates are bound as TIMESTAMP values built from the VO's Calendar by CalendarConverter; a
		// null date binds a NULL of type TIMESTAMP.
		stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaModificacion()));
	}else{
		stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getUsuarioModificacion()!=null){
		stm.setStringAtName("usuarioModificacion", pnllaUnificPagoVO.getUsuarioModificacion().toUpperCase());
	}else{
		stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getIpCreacion()!=null){
		stm.setStringAtName("ipCreacion", pnllaUnificPagoVO.getIpCreacion().toUpperCase());
	}else{
		stm.setNullAtName("ipCreacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getFechaCreacion()!=null){
		stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaCreacion()));
	}else{
		stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getUsuarioCreacion()!=null){
		stm.setStringAtName("usuarioCreacion", pnllaUnificPagoVO.getUsuarioCreacion().toUpperCase());
	}else{
		stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getFechaPagoEntidad()!=null){
		stm.setTimestampAtName("fechaPagoEntidad", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaPagoEntidad()));
	}else{
		stm.setNullAtName("fechaPagoEntidad", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getFechaSolicitud()!=null){
		stm.setTimestampAtName("fechaSolicitud", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaSolicitud()));
	}else{
		stm.setNullAtName("fechaSolicitud", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getCodigoCanalPago()!=null){
		stm.setStringAtName("codigoCanalPago", pnllaUnificPagoVO.getCodigoCanalPago().toUpperCase());
	}else{
		stm.setNullAtName("codigoCanalPago", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getIdCanalPago()!=null){
		// The null check above is what keeps the unboxing of the Integer for setIntAtName from
		// throwing; the same guard precedes every numeric bind in both binders.
		stm.setIntAtName("idCanalPago", pnllaUnificPagoVO.getIdCanalPago());
	}else{
		stm.setNullAtName("idCanalPago", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getEstado()!=null){
		stm.setIntAtName("estado", pnllaUnificPagoVO.getEstado());
	}else{
		stm.setNullAtName("estado", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getCodigoTransaccion()!=null){
		stm.setStringAtName("codigoTransaccion", pnllaUnificPagoVO.getCodigoTransaccion().toUpperCase());
	}else{
		stm.setNullAtName("codigoTransaccion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getDescripcionRespuesta()!=null){
		stm.setStringAtName("descripcionRespuesta", pnllaUnificPagoVO.getDescripcionRespuesta().toUpperCase());
	}else{
		stm.setNullAtName("descripcionRespuesta", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getRespuesta()!=null){
		stm.setIntAtName("respuesta", pnllaUnificPagoVO.getRespuesta());
	}else{
		stm.setNullAtName("respuesta", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getFechaPago()!=null){
		stm.setTimestampAtName("fechaPago", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaPago()));
	}else{
		stm.setNullAtName("fechaPago", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getFechaRespuesta()!=null){
		stm.setTimestampAtName("fechaRespuesta", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaRespuesta()));
	}else{
		stm.setNullAtName("fechaRespuesta", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getIdSoiEntidadFinanciera()!=null){
		stm.setIntAtName("idSoiEntidadFinanciera", pnllaUnificPagoVO.getIdSoiEntidadFinanciera());
	}else{
		stm.setNullAtName("idSoiEntidadFinanciera", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getFormaPago()!=null){
		stm.setIntAtName("formaPago", pnllaUnificPagoVO.getFormaPago());
	}else{
		stm.setNullAtName("formaPago", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getIdSoiPlanillaUnificada()!=null){
		// The planilla id is bound as a long, while the codes and ids above are bound as int.
		stm.setLongAtName("idSoiPlanillaUnificada", pnllaUnificPagoVO.getIdSoiPlanillaUnificada());
	}else{
		stm.setNullAtName("idSoiPlanillaUnificada", Types.NUMERIC);
	}
	
	}
	/**
	 * Binds the same values, under the same null and upper-case rules, as
	 * bindInsertStatementValues, plus the row key used by the WHERE clause of SQL_UPD_BY_PK. A
	 * change to how one binder handles a field has to be made in the other as well, or inserted
	 * and updated rows will store that field differently.
	 */
	private void bindUpdateStatementValues(PreparedStatement ps, PnllaUnificPagoVO pnllaUnificPagoVO) throws SQLException{
		OraclePreparedStatement stm=(OraclePreparedStatement)ps;
	if(pnllaUnificPagoVO.getCorreoNotificacionPagoPse()!=null){
		stm.setStringAtName("correoNotificacionPagoPse", pnllaUnificPagoVO.getCorreoNotificacionPagoPse().toUpperCase());
	}else{
		stm.setNullAtName("correoNotificacionPagoPse", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getIpModificacion()!=null){
		stm.setStringAtName("ipModificacion", pnllaUnificPagoVO.getIpModificacion().toUpperCase());
	}else{
		stm.setNullAtName("ipModificacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getFechaModificacion()!=null){
		stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaModificacion()));
	}else{
		stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getUsuarioModificacion()!=null){
		stm.setStringAtName("usuarioModificacion", pnllaUnificPagoVO.getUsuarioModificacion().toUpperCase());
	}else{
		stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getIpCreacion()!=null){
		stm.setStringAtName("ipCreacion", pnllaUnificPagoVO.getIpCreacion().toUpperCase());
	}else{
		stm.setNullAtName("ipCreacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getFechaCreacion()!=null){
		stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaCreacion()));
	}else{
		stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getUsuarioCreacion()!=null){
		stm.setStringAtName("usuarioCreacion", pnllaUnificPagoVO.getUsuarioCreacion().toUpperCase());
	}else{
		stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getFechaPagoEntidad()!=null){
		stm.setTimestampAtName("fechaPagoEntidad", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaPagoEntidad()));
	}else{
		stm.setNullAtName("fechaPagoEntidad", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getFechaSolicitud()!=null){
		stm.setTimestampAtName("fechaSolicitud", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaSolicitud()));
	}else{
		stm.setNullAtName("fechaSolicitud", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getCodigoCanalPago()!=null){
		stm.setStringAtName("codigoCanalPago", pnllaUnificPagoVO.getCodigoCanalPago().toUpperCase());
	}else{
		stm.setNullAtName("codigoCanalPago", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getIdCanalPago()!=null){
		stm.setIntAtName("idCanalPago", pnllaUnificPagoVO.getIdCanalPago());
	}else{
		stm.setNullAtName("idCanalPago", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getEstado()!=null){
		stm.setIntAtName("estado", pnllaUnificPagoVO.getEstado());
	}else{
		stm.setNullAtName("estado", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getCodigoTransaccion()!=null){
		stm.setStringAtName("codigoTransaccion", pnllaUnificPagoVO.getCodigoTransaccion().toUpperCase());
	}else{
		stm.setNullAtName("codigoTransaccion", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getDescripcionRespuesta()!=null){
		stm.setStringAtName("descripcionRespuesta", pnllaUnificPagoVO.getDescripcionRespuesta().toUpperCase());
	}else{
		stm.setNullAtName("descripcionRespuesta", Types.VARCHAR);
	}
	if(pnllaUnificPagoVO.getRespuesta()!=null){
		stm.setIntAtName("respuesta", pnllaUnificPagoVO.getRespuesta());
	}else{
		stm.setNullAtName("respuesta", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getFechaPago()!=null){
		stm.setTimestampAtName("fechaPago", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaPago()));
	}else{
		stm.setNullAtName("fechaPago", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getFechaRespuesta()!=null){
		stm.setTimestampAtName("fechaRespuesta", CalendarConverter.getSqlTimestampFromCalendar(pnllaUnificPagoVO.getFechaRespuesta()));
	}else{
		stm.setNullAtName("fechaRespuesta", Types.TIMESTAMP);
	}
	if(pnllaUnificPagoVO.getIdSoiEntidadFinanciera()!=null){
		stm.setIntAtName("idSoiEntidadFinanciera", pnllaUnificPagoVO.getIdSoiEntidadFinanciera());
	}else{
		stm.setNullAtName("idSoiEntidadFinanciera", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getFormaPago()!=null){
		stm.setIntAtName("formaPago", pnllaUnificPagoVO.getFormaPago());
	}else{
		stm.setNullAtName("formaPago", Types.NUMERIC);
	}
	if(pnllaUnificPagoVO.getIdSoiPlanillaUnificada()!=null){
		stm.setLongAtName("idSoiPlanillaUnificada", pnllaUnificPagoVO.getIdSoiPlanillaUnificada());
	}else{
		stm.setNullAtName("idSoiPlanillaUnificada", Types.NUMERIC);
	}
	// A null key binds NULL, and because WHERE ID = NULL is never true, the update then touches no
	// row and raises no error.
	if(pnllaUnificPagoVO.getIdSoiPnllaUnificPago()!=null){
		stm.setLongAtName("idSoiPnllaUnificPago", pnllaUnificPagoVO.getIdSoiPnllaUnificPago());
	}else{
		stm.setNullAtName("idSoiPnllaUnificPago", Types.NUMERIC);
	}
	
	}
	
	/**
	 * Binds only the key of the given VO; every other field is ignored. The key is unboxed into
	 * setLongAtName without a null check, so the id must be set: a null id throws
	 * NullPointerException, which the SQLException handler in findByPk does not catch.
	 */
	private void bindSelectStatementValues(PreparedStatement ps, PnllaUnificPagoVO pnllaUnificPagoVO) throws SQLException{
        OraclePreparedStatement stm=(OraclePreparedStatement)ps;
        stm.setLongAtName("idSoiPnllaUnificPago", pnllaUnificPagoVO.getIdSoiPnllaUnificPago());		
    }

	/**
	 * Copies the row at the result set's current position into the given VO, so the caller must
	 * already have called next(). Strings are copied as stored, so values written through this
	 * class come back upper-cased, and each Timestamp is turned into a Calendar by
	 * CalendarConverter. Every column is read by its alias from the two SELECT strings, so an
	 * alias renamed there must be renamed here too.
	 */
	private void buildVOForSelects(ResultSet rst, PnllaUnificPagoVO pnllaUnificPagoVO) throws SQLException {
		// Columns read with getString or getTimestamp are set only when not null, so a SQL NULL
		// leaves the field as the fresh VO holds it. The numeric columns below follow the same
		// rule.
		if(rst.getString("correoNotificacionPagoPse")!=null){
			pnllaUnificPagoVO.setCorreoNotificacionPagoPse(rst.getString("correoNotificacionPagoPse"));
		}
		if(rst.getString("ipModificacion")!=null){
			pnllaUnificPagoVO.setIpModificacion(rst.getString("ipModificacion"));
		}
		if(rst.getTimestamp("fechaModificacion")!=null){
			pnllaUnificPagoVO.setFechaModificacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
		}
		if(rst.getString("usuarioModificacion")!=null){
			pnllaUnificPagoVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
		}
		if(rst.getString("ipCreacion")!=null){
			pnllaUnificPagoVO.setIpCreacion(rst.getString("ipCreacion"));
		}
		if(rst.getTimestamp("fechaCreacion")!=null){
			pnllaUnificPagoVO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
		}
		if(rst.getString("usuarioCreacion")!=null){
			pnllaUnificPagoVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
		}
		if(rst.getTimestamp("fechaPagoEntidad")!=null){
			pnllaUnificPagoVO.setFechaPagoEntidad(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoEntidad")));
		}
		if(rst.getTimestamp("fechaSolicitud")!=null){
			pnllaUnificPagoVO.setFechaSolicitud(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaSolicitud")));
		}
		if(rst.getString("codigoCanalPago")!=null){
			pnllaUnificPagoVO.setCodigoCanalPago(rst.getString("codigoCanalPago"));
		}
		// Numeric columns are read through getNullableInt and getNullableLong, so a NULL
		// ID_CANAL_PAGO or ESTADO stays null in the VO.
		pnllaUnificPagoVO.setIdCanalPago(getNullableInt(rst, "idCanalPago"));
		pnllaUnificPagoVO.setEstado(getNullableInt(rst, "estado"));
		if(rst.getString("codigoTransaccion")!=null){
			pnllaUnificPagoVO.setCodigoTransaccion(rst.getString("codigoTransaccion"));
		}
		if(rst.getString("descripcionRespuesta")!=null){
			pnllaUnificPagoVO.setDescripcionRespuesta(rst.getString("descripcionRespuesta"));
		}
		// RESPUESTA follows the same rule: a NULL column stays null in the VO.
		pnllaUnificPagoVO.setRespuesta(getNullableInt(rst, "respuesta"));
		if(rst.getTimestamp("fechaPago")!=null){
			pnllaUnificPagoVO.setFechaPago(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPago")));
		}
		if(rst.getTimestamp("fechaRespuesta")!=null){
			pnllaUnificPagoVO.setFechaRespuesta(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaRespuesta")));
		}
		// ID_SOI_ENTIDAD_FINANCIERA and FORMA_PAGO also keep a NULL as null, and so do the long
		// ids below.
		pnllaUnificPagoVO.setIdSoiEntidadFinanciera(getNullableInt(rst, "idSoiEntidadFinanciera"));
		pnllaUnificPagoVO.setFormaPago(getNullableInt(rst, "formaPago"));
		pnllaUnificPagoVO.setIdSoiPlanillaUnificada(getNullableLong(rst, "idSoiPlanillaUnificada"));
		pnllaUnificPagoVO.setIdSoiPnllaUnificPago(getNullableLong(rst, "idSoiPnllaUnificPago"));
	}

	/**
	 * Inserts one row and returns the same VO with idSoiPnllaUnificPago set to the key the
	 * sequence produced. Naming the key column in prepareStatement is what makes getGeneratedKeys
	 * return that column, read here as column 1. If no key row comes back, the VO keeps whatever
	 * id it had before.
	 */
	public PnllaUnificPagoVO insertar(PnllaUnificPagoVO pnllaUnificPagoVO)
			throws ApplicationException {
		
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			Connection conn = getConnection();			
			ps = conn.prepareStatement(SQL_INS,new String[] { "ID_SOI_PNLLA_UNIFIC_PAGO" });
			bindInsertStatementValues(ps, pnllaUnificPagoVO);
			ps.executeUpdate();
			rst=ps.getGeneratedKeys();		
			
            if (rst.next()){
            	pnllaUnificPagoVO.setIdSoiPnllaUnificPago(rst.getLong(1));
            } 
            logger.debug("[OraclePnllaUnificPagoDAO.insertar(PnllaUnificPagoVO)]["+SQL_INS+"]["+pnllaUnificPagoVO+"]");
			return pnllaUnificPagoVO;
		} catch (SQLException se){			
			logger.error("[ERROR][OraclePnllaUnificPagoDAO.insertar(PnllaUnificPagoVO)]["+SQL_INS+"]["+pnllaUnificPagoVO+"]",se);
			// A failure while preparing, binding, executing or reading the key ends here, and the
			// finally block still closes the result set and the statement.
			throw new SystemException(0, se);
        } finally {
        	// The result set and the statement are closed in separate try blocks, so a failure
        	// while closing the first only logs a warning and the second is still closed.
        	if(rst!=null){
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
	 * Inserts every VO of the collection through one prepared statement with Oracle update
	 * batching. Generated keys are not read back, so the VOs keep whatever id they had. Example:
	 * with three VOs the batch size is 3; the first two executeUpdate calls only queue rows and
	 * the third sends all three. A null collection fails at size() with a NullPointerException
	 * after the statement is prepared, and the finally block still closes it.
	 */
	public void insertar(Collection<PnllaUnificPagoVO> elementCollection)throws ApplicationException {
		OraclePreparedStatement ps = null;
		try{
			Connection conn=getConnection();
			ps=(OraclePreparedStatement)conn.prepareStatement(SQL_INS,new String[] { "ID_SOI_PNLLA_UNIFIC_PAGO" });
			// With Oracle update batching, each executeUpdate in the loop only queues its row
			// until the batch size, here the whole collection and at least one, is reached, so an
			// empty collection sends nothing.
			ps.setExecuteBatch(Math.max(1, elementCollection.size()));
			for(PnllaUnificPagoVO pnllaUnificPagoVO : elementCollection){
				// Rebinding for each VO replaces the previous row's values only after
				// executeUpdate has queued that row.
				bindInsertStatementValues(ps, pnllaUnificPagoVO);
				logger.debug("[OraclePnllaUnificPagoDAO.insertar(Collection<PnllaUnificPagoVO>)]["+SQL_INS+"]["+pnllaUnificPagoVO+"]");
				ps.executeUpdate();
			}
			// Flushes any rows still queued; when the loop has reached the batch size they were
			// already sent, and for an empty collection nothing was queued.
			ps.sendBatch();		
		} catch (SQLException se){
			// Rows sent before the failure are not undone by this method; that is left to whatever
			// transaction the caller runs on the connection.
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
	 * Rewrites every column of the row whose key is the VO's idSoiPnllaUnificPago and returns the
	 * same VO unchanged. The update count is not checked, so a key that matches no row returns
	 * normally without changing anything.
	 */
	public PnllaUnificPagoVO updateByPK(PnllaUnificPagoVO pnllaUnificPagoVO)
			throws ApplicationException {
		
		PreparedStatement ps = null;		
		try {
			Connection conn = getConnection();			
			// No generated-key column list is passed here, since the key already comes from the
			// VO.
			ps = conn.prepareStatement(SQL_UPD_BY_PK);
			bindUpdateStatementValues(ps, pnllaUnificPagoVO);
			ps.executeUpdate();
            logger.debug("[OraclePnllaUnificPagoDAO.updateByPK(PnllaUnificPagoVO)]["+SQL_UPD_BY_PK+"]["+pnllaUnificPagoVO+"]");
			return pnllaUnificPagoVO;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePnllaUnificPagoDAO.updateByPK(PnllaUnificPagoVO)]["+SQL_UPD_BY_PK+"]["+pnllaUnificPagoVO+"]",se);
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
	 * Looks up one row by the argument's idSoiPnllaUnificPago and returns a new VO filled from it,
	 * or null when no row has that key; the argument itself is not modified.
	 */
	public PnllaUnificPagoVO findByPk(PnllaUnificPagoVO pnllaUnificPagoVO)
			throws ApplicationException {		
		PreparedStatement ps = null;	
		ResultSet rst = null;
        PnllaUnificPagoVO pnllaUnificPagoVOFound = null;
		try {
			Connection conn = getConnection();
			ps = conn.prepareStatement(SQL_SEL_BY_PK);
			bindSelectStatementValues(ps,pnllaUnificPagoVO);
			rst = ps.executeQuery();
			
			// An if rather than a loop: only the first row returned is read.
			if(rst.next()){
				// Created only when a row exists, which is how a miss comes back as null.
				pnllaUnificPagoVOFound=new PnllaUnificPagoVO();
				buildVOForSelects(rst, pnllaUnificPagoVOFound);
			}	
            logger.debug("[OraclePnllaUnificPagoDAO.findByPk(PnllaUnificPagoVO)]["+SQL_SEL_BY_PK+"]["+pnllaUnificPagoVO+"]");
			return pnllaUnificPagoVOFound;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePnllaUnificPagoDAO.findByPk(PnllaUnificPagoVO)]["+SQL_SEL_BY_PK+"]["+pnllaUnificPagoVO+"]",se);
			throw new SystemException(0, se);
        } finally {
        	if(rst!=null){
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
	 * Returns every row whose planilla id and transaction code both match the argument, each
	 * copied into its own new VO in the order the database returns them. With no match it returns
	 * an empty list, never null.
	 */
	public Collection<PnllaUnificPagoVO> findConsultarRegistrosPorIdSoiPlanillaUnificada(
			PnllaUnificPagoVO pnllaUnificPagoVO) throws ApplicationException {
		PreparedStatement ps = null;	
		ResultSet rst = null;
		Collection<PnllaUnificPagoVO> pnllaUnificPagoVOFound = new ArrayList<PnllaUnificPagoVO>();
		try {
			Connection conn = getConnection();					
			ps = conn.prepareStatement(SQL_SEL_CONSULTARREGISTROSPORIDSOIPLANILLAUNIFICADA);
			bindSelectStatementConsultarRegistrosPorIdSoiPlanillaUnificada(ps,pnllaUnificPagoVO);		
			rst = ps.executeQuery();
			
			while(rst.next()){
				// A new VO for each row, because buildVOForSelects leaves a field untouched when
				// its column is NULL; reusing one VO would carry values from an earlier row into a
				// later one.
				PnllaUnificPagoVO pnllaUnificPagoVOElement=new PnllaUnificPagoVO();
				buildVOForSelects(rst, pnllaUnificPagoVOElement);
				pnllaUnificPagoVOFound.add(pnllaUnificPagoVOElement);
			}	
            logger.debug("[OraclePnllaUnificPagoDAO.findConsultarRegistrosPorIdSoiPlanillaUnificada(PnllaUnificPagoVO)]["+SQL_SEL_CONSULTARREGISTROSPORIDSOIPLANILLAUNIFICADA+"]["+pnllaUnificPagoVO+"]");
			return pnllaUnificPagoVOFound;
		} catch (SQLException se){
			logger.error("[ERROR][OraclePnllaUnificPagoDAO.findConsultarRegistrosPorIdSoiPlanillaUnificada(PnllaUnificPagoVO)]["+SQL_SEL_CONSULTARREGISTROSPORIDSOIPLANILLAUNIFICADA+"]["+pnllaUnificPagoVO+"]",se);
			throw new SystemException(0, se);
		} finally {
        	if(rst!=null){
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
	 * Binds both filters of the SELECT by planilla id and transaction code. The planilla id is
	 * unboxed into setLongAtName, so it must be set: a null id throws NullPointerException before
	 * the query runs.
	 */
	private void bindSelectStatementConsultarRegistrosPorIdSoiPlanillaUnificada(PreparedStatement ps, PnllaUnificPagoVO pnllaUnificPagoVO) throws SQLException{
        OraclePreparedStatement stm=(OraclePreparedStatement)ps;
        stm.setLongAtName("idSoiPlanillaUnificada", pnllaUnificPagoVO.getIdSoiPlanillaUnificada());	
        // Like the insert and update binders, this value is upper-cased, so the lookup matches
        // codes saved through this class, which are stored in upper case.
        stm.setStringAtName("codigoTransaccion", pnllaUnificPagoVO.getCodigoTransaccion()!=null ? pnllaUnificPagoVO.getCodigoTransaccion().toUpperCase() : null);		
    }
}
