/*
 * Reads and writes rows of the Oracle table SOI_TP_COTIZANTE through named bind parameters, which
 * only the Oracle driver's OraclePreparedStatement accepts. Each public method gets the connection
 * from the CommonDAO base, prepares one of three SQL strings, and passes the statement to a
 * private bind method that copies values from a TipoCotizanteDTO and its nested TipoCotizanteVO.
 * findByPk then turns the matching row back into a new DTO through buildVOForSelects. New keys
 * come from the sequence SEQ_SOI_TP_COTIZANTE, while update and select locate a row by
 * ID_SOI_TP_COTIZANTE. SQL failures are rethrown as SystemException with code 0, and statements
 * and result sets are closed here but the connection is not.
 */
package com.welvenex.pla.biz.dao;

import com.welvenex.pla.biz.model.TipoCotizanteVO;
import com.welvenex.pla.biz.transfer.TipoCotizanteDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 *
 * DAO Ext TipoCotizante.
 *
 */
public final class OracleTipoCotizanteDAOExt extends CommonDAO {
    /**
     * Shared by every instance; debug and error messages include the full SQL text and the DTO's
     * toString output.
     */
    private static final org.apache.log4j.Logger logger = Logger.getLogger(OracleTipoCotizanteDAOExt.class.getName());

    /**
     *
     * Consructor de la clase
     *
     * @param conn
     *            Connection
     */
    public OracleTipoCotizanteDAOExt(Connection conn) {

        // The base class keeps this connection and the public methods fetch it with getConnection;
        // nothing here closes it or issues commit or rollback, so the caller owns both.
        super(conn);

    }

    // Statement criteria
    private static final String SQL_INS =
        "INSERT INTO SOI_TP_COTIZANTE (APLICA_LEY_1429, NECESITA_REGISTRO_PREVIO, MAX_SB_CANT_SMMLV, MIN_SB_CANT_SMMLV, CAUSA_FIN_VIGENCIA, FECHA_FIN_VIGENCIA, FECHA_INICIO_VIGENCIA, VIGENTE, NOMBRE_MOSTRAR, NOMBRE, CODIGO,NOMBRE_SOPORTE,ID_SOI_PARAMETRO_SMMLV,USUARIO_CREACION,IP_CREACION,FECHA_CREACION, ID_SOI_TP_COTIZANTE, APLICA_REFORMA_TRIBUTARIA) VALUES (:aplicaLey1429, :necesitaRegistroPrevio, :maxSbCantSmmlv, :minSbCantSmmlv, :causaFinVigencia, :fechaFinVigencia, :fechaInicioVigencia, :vigente, :nombreMostrar, :nombre, :codigo,:nombreSoporte,:idSoiParametroSmmlv,:usuarioCreacion,:ipCreacion,:fechaCreacion,  SEQ_SOI_TP_COTIZANTE.nextval, :aplicaReformaTributaria)";
    // Statement criteria
    private static final String SQL_UPD_BY_PK =
        "UPDATE SOI_TP_COTIZANTE SET APLICA_LEY_1429 = :aplicaLey1429, NECESITA_REGISTRO_PREVIO = :necesitaRegistroPrevio, MAX_SB_CANT_SMMLV = :maxSbCantSmmlv, MIN_SB_CANT_SMMLV = :minSbCantSmmlv, CAUSA_FIN_VIGENCIA = :causaFinVigencia, FECHA_FIN_VIGENCIA = :fechaFinVigencia, FECHA_INICIO_VIGENCIA = :fechaInicioVigencia, VIGENTE = :vigente, NOMBRE_MOSTRAR = :nombreMostrar, NOMBRE = :nombre, CODIGO = :codigo,NOMBRE_SOPORTE= :nombreSoporte,ID_SOI_PARAMETRO_SMMLV=:idSoiParametroSmmlv,USUARIO_MODIFICACION=:usuarioModificacion,IP_MODIFICACION=:ipModificacion,FECHA_MODIFICACION=:fechaModificacion, OBLIGAR_SB_MAYOR_CERO= :obligar_sb_mayor_cero, VALIDAR_TP_IDENTIFICACION=:validar_tp_identificacion, APLICA_REFORMA_TRIBUTARIA=:aplicaReformaTributaria WHERE ID_SOI_TP_COTIZANTE = :idSoiTpCotizante";
    // Statement criteria
    private static final String SQL_SEL_BY_PK =
        "SELECT SOI_TP_COTIZANTE.APLICA_LEY_1429 aplicaLey1429, SOI_TP_COTIZANTE.NECESITA_REGISTRO_PREVIO necesitaRegistroPrevio, SOI_TP_COTIZANTE.MAX_SB_CANT_SMMLV maxSbCantSmmlv, SOI_TP_COTIZANTE.MIN_SB_CANT_SMMLV minSbCantSmmlv, SOI_TP_COTIZANTE.CAUSA_FIN_VIGENCIA causaFinVigencia, SOI_TP_COTIZANTE.FECHA_FIN_VIGENCIA fechaFinVigencia, SOI_TP_COTIZANTE.FECHA_INICIO_VIGENCIA fechaInicioVigencia, SOI_TP_COTIZANTE.VIGENTE vigente, SOI_TP_COTIZANTE.NOMBRE_MOSTRAR nombreMostrar, SOI_TP_COTIZANTE.NOMBRE nombre, SOI_TP_COTIZANTE.CODIGO codigo, SOI_TP_COTIZANTE.ID_SOI_TP_COTIZANTE idSoiTpCotizante,SOI_TP_COTIZANTE.NOMBRE_SOPORTE nombreSoporte,ID_SOI_PARAMETRO_SMMLV idSoiParametroSmmlv, APLICA_REFORMA_TRIBUTARIA aplicaReformaTributaria FROM SOI_TP_COTIZANTE WHERE SOI_TP_COTIZANTE.ID_SOI_TP_COTIZANTE = :idSoiTpCotizante ";

    /**
     * bindInsertStatementValues.
     *
     * @param ps
     *            ps
     * @param tipoCotizanteDTO
     *            tipoCotizanteDTO
     * @throws SQLException
     *             SQLException
     *
     */
    private void bindInsertStatementValues(PreparedStatement ps, TipoCotizanteDTO tipoCotizanteDTO)
        throws SQLException {

        // The cast needs a statement from the Oracle driver, since setXxxAtName binds by the :name
        // placeholders in SQL_INS. All 17 placeholders are bound here; the key is not, because the
        // VALUES list takes it from SEQ_SOI_TP_COTIZANTE.nextval. getTipoCotizanteVO() must not
        // return null, or the first check fails.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;

        // setIntAtName takes a primitive int, so a null boxed value would fail on unboxing; each
        // nullable field is therefore routed to setNullAtName with a SQL type matching the column.
        // Because binding is by name, the order of these calls does not matter.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getAplicaLey1429() != null) {

            stm.setIntAtName("aplicaLey1429", tipoCotizanteDTO.getTipoCotizanteVO().getAplicaLey1429());

        } else {

            stm.setNullAtName("aplicaLey1429", java.sql.Types.NUMERIC);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getNecesitaRegistroPrevio() != null) {

            stm.setIntAtName("necesitaRegistroPrevio",
                tipoCotizanteDTO.getTipoCotizanteVO().getNecesitaRegistroPrevio());

        } else {

            stm.setNullAtName("necesitaRegistroPrevio", java.sql.Types.NUMERIC);

        }

        // The BigDecimal is bound as given, with its own scale; no rounding happens here.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getMaxSbCantSmmlv() != null) {

            stm.setBigDecimalAtName("maxSbCantSmmlv", tipoCotizanteDTO.getTipoCotizanteVO().getMaxSbCantSmmlv());

        } else {

            stm.setNullAtName("maxSbCantSmmlv", java.sql.Types.NUMERIC);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getMinSbCantSmmlv() != null) {

            stm.setBigDecimalAtName("minSbCantSmmlv", tipoCotizanteDTO.getTipoCotizanteVO().getMinSbCantSmmlv());

        } else {

            stm.setNullAtName("minSbCantSmmlv", java.sql.Types.NUMERIC);

        }

        // Strings from the VO are upper-cased, for example "Retiro voluntario" becomes "RETIRO
        // VOLUNTARIO". Only null is mapped to NULL here, so an empty string is still bound as a
        // value.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getCausaFinVigencia() != null) {

            stm.setStringAtName("causaFinVigencia", (tipoCotizanteDTO.getTipoCotizanteVO().getCausaFinVigencia())
                .toUpperCase());

        } else {

            stm.setNullAtName("causaFinVigencia", java.sql.Types.VARCHAR);

        }

        // The Calendar is turned into a java.sql.Timestamp by CalendarConverter; a missing date
        // becomes a TIMESTAMP-typed NULL.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getFechaFinVigencia() != null) {

            stm.setTimestampAtName("fechaFinVigencia", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteDTO
                .getTipoCotizanteVO()
                .getFechaFinVigencia()));

        } else {

            stm.setNullAtName("fechaFinVigencia", java.sql.Types.TIMESTAMP);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getFechaInicioVigencia() != null) {

            stm.setTimestampAtName("fechaInicioVigencia",
                CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteDTO
                    .getTipoCotizanteVO()
                    .getFechaInicioVigencia()));

        } else {

            stm.setNullAtName("fechaInicioVigencia", java.sql.Types.TIMESTAMP);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getVigente() != null) {

            stm.setIntAtName("vigente", tipoCotizanteDTO.getTipoCotizanteVO().getVigente());

        } else {

            stm.setNullAtName("vigente", java.sql.Types.NUMERIC);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getNombreMostrar() != null) {

            stm.setStringAtName("nombreMostrar", (tipoCotizanteDTO.getTipoCotizanteVO().getNombreMostrar())
                .toUpperCase());

        } else {

            stm.setNullAtName("nombreMostrar", java.sql.Types.VARCHAR);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getNombre() != null) {

            stm.setStringAtName("nombre", (tipoCotizanteDTO.getTipoCotizanteVO().getNombre()).toUpperCase());

        } else {

            stm.setNullAtName("nombre", java.sql.Types.VARCHAR);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getCodigo() != null) {

            stm.setStringAtName("codigo", (tipoCotizanteDTO.getTipoCotizanteVO().getCodigo()).toUpperCase());

        } else {

            stm.setNullAtName("codigo", java.sql.Types.VARCHAR);

        }

        // Strings held on the DTO itself treat null and empty alike, so "" is stored as NULL while
        // "soporte" is stored as "SOPORTE".
        if ((tipoCotizanteDTO.getNombreSoporte() != null) && !tipoCotizanteDTO.getNombreSoporte().isEmpty()) {

            stm.setStringAtName("nombreSoporte", tipoCotizanteDTO.getNombreSoporte().toUpperCase());

        } else {

            stm.setNullAtName("nombreSoporte", java.sql.Types.VARCHAR);

        }

        // The SMMLV parameter id is read from the DTO, not the VO, and bound as a long.
        if (tipoCotizanteDTO.getIdSoiParametroSMMLV() != null) {

            stm.setLongAtName("idSoiParametroSmmlv", tipoCotizanteDTO.getIdSoiParametroSMMLV());

        } else {

            stm.setNullAtName("idSoiParametroSmmlv", java.sql.Types.NUMERIC);

        }

        // Creation audit values are upper-cased too, which alters only letters, so an address such
        // as "fe80::1" is stored as "FE80::1".
        if ((tipoCotizanteDTO.getUsuarioCreacion() != null) && !tipoCotizanteDTO.getUsuarioCreacion().isEmpty()) {

            stm.setStringAtName("usuarioCreacion", tipoCotizanteDTO.getUsuarioCreacion().toUpperCase());

        } else {

            stm.setNullAtName("usuarioCreacion", java.sql.Types.VARCHAR);

        }

        if ((tipoCotizanteDTO.getIpCreacion() != null) && !tipoCotizanteDTO.getIpCreacion().isEmpty()) {

            stm.setStringAtName("ipCreacion", tipoCotizanteDTO.getIpCreacion().toUpperCase());

        } else {

            stm.setNullAtName("ipCreacion", java.sql.Types.VARCHAR);

        }

        // The creation date is whatever the DTO carries; no database clock is used, so a null here
        // stores NULL in FECHA_CREACION.
        if (tipoCotizanteDTO.getFechaCreacion() != null) {

            stm.setTimestampAtName("fechaCreacion",
                CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteDTO.getFechaCreacion()));

        } else {

            stm.setNullAtName("fechaCreacion", java.sql.Types.TIMESTAMP);

        }
        
        // Insert writes APLICA_REFORMA_TRIBUTARIA but neither OBLIGAR_SB_MAYOR_CERO nor
        // VALIDAR_TP_IDENTIFICACION; only the update statement sets those two columns.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getAplicaReformaTributaria() != null) {
            stm.setIntAtName("aplicaReformaTributaria", tipoCotizanteDTO.getTipoCotizanteVO().getAplicaReformaTributaria());
        } else {
            stm.setNullAtName("aplicaReformaTributaria", java.sql.Types.NUMERIC);
        }

    }

    /**
     * bindUpdateStatementValues.
     *
     * @param ps
     *            ps
     * @param tipoCotizanteDTO
     *            tipoCotizanteDTO
     * @throws SQLException
     *             SQLException
     */
    private void bindUpdateStatementValues(PreparedStatement ps, TipoCotizanteDTO tipoCotizanteDTO)
        throws SQLException {

        // Binds all 20 placeholders of SQL_UPD_BY_PK. Every column in the SET list is overwritten,
        // so a null field clears its column: this is a full replacement, not a partial update.
        // Creation audit columns are not in the statement and keep their values.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;

        if (tipoCotizanteDTO.getTipoCotizanteVO().getAplicaLey1429() != null) {

            stm.setIntAtName("aplicaLey1429", tipoCotizanteDTO.getTipoCotizanteVO().getAplicaLey1429());

        } else {

            stm.setNullAtName("aplicaLey1429", java.sql.Types.NUMERIC);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getNecesitaRegistroPrevio() != null) {

            stm.setIntAtName("necesitaRegistroPrevio",
                tipoCotizanteDTO.getTipoCotizanteVO().getNecesitaRegistroPrevio());

        } else {

            stm.setNullAtName("necesitaRegistroPrevio", java.sql.Types.NUMERIC);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getMaxSbCantSmmlv() != null) {

            stm.setBigDecimalAtName("maxSbCantSmmlv", tipoCotizanteDTO.getTipoCotizanteVO().getMaxSbCantSmmlv());

        } else {

            stm.setNullAtName("maxSbCantSmmlv", java.sql.Types.NUMERIC);

        }
        
        // These two placeholders use underscored names, unlike the others, and must match the SQL
        // text exactly. The first flag comes from the VO, the second from the DTO.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getObligarSbMayorCero() != null) {
            stm.setIntAtName("obligar_sb_mayor_cero", tipoCotizanteDTO.getTipoCotizanteVO().getObligarSbMayorCero());
        } else {
            stm.setNullAtName("obligar_sb_mayor_cero", java.sql.Types.NUMERIC);
        }
        
        if (tipoCotizanteDTO.getValidarTpIdentificacion() != null) {
            stm.setIntAtName("validar_tp_identificacion", tipoCotizanteDTO.getValidarTpIdentificacion());
        } else {
            stm.setNullAtName("validar_tp_identificacion", java.sql.Types.NUMERIC);
        }

        // Bound after the two flags above; by-name binding makes this order harmless.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getMinSbCantSmmlv() != null) {

            stm.setBigDecimalAtName("minSbCantSmmlv", tipoCotizanteDTO.getTipoCotizanteVO().getMinSbCantSmmlv());

        } else {

            stm.setNullAtName("minSbCantSmmlv", java.sql.Types.NUMERIC);

        }

        // Same upper-casing and null rule as in the insert binding.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getCausaFinVigencia() != null) {

            stm.setStringAtName("causaFinVigencia", (tipoCotizanteDTO.getTipoCotizanteVO().getCausaFinVigencia())
                .toUpperCase());

        } else {

            stm.setNullAtName("causaFinVigencia", java.sql.Types.VARCHAR);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getFechaFinVigencia() != null) {

            stm.setTimestampAtName("fechaFinVigencia", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteDTO
                .getTipoCotizanteVO()
                .getFechaFinVigencia()));

        } else {

            stm.setNullAtName("fechaFinVigencia", java.sql.Types.TIMESTAMP);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getFechaInicioVigencia() != null) {

            stm.setTimestampAtName("fechaInicioVigencia",
                CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteDTO
                    .getTipoCotizanteVO()
                    .getFechaInicioVigencia()));

        } else {

            stm.setNullAtName("fechaInicioVigencia", java.sql.Types.TIMESTAMP);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getVigente() != null) {

            stm.setIntAtName("vigente", tipoCotizanteDTO.getTipoCotizanteVO().getVigente());

        } else {

            stm.setNullAtName("vigente", java.sql.Types.NUMERIC);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getNombreMostrar() != null) {

            stm.setStringAtName("nombreMostrar", (tipoCotizanteDTO.getTipoCotizanteVO().getNombreMostrar())
                .toUpperCase());

        } else {

            stm.setNullAtName("nombreMostrar", java.sql.Types.VARCHAR);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getNombre() != null) {

            stm.setStringAtName("nombre", (tipoCotizanteDTO.getTipoCotizanteVO().getNombre()).toUpperCase());

        } else {

            stm.setNullAtName("nombre", java.sql.Types.VARCHAR);

        }

        if (tipoCotizanteDTO.getTipoCotizanteVO().getCodigo() != null) {

            stm.setStringAtName("codigo", (tipoCotizanteDTO.getTipoCotizanteVO().getCodigo()).toUpperCase());

        } else {

            stm.setNullAtName("codigo", java.sql.Types.VARCHAR);

        }

        // A null id binds NULL, and since ID_SOI_TP_COTIZANTE = NULL is never true in SQL, the
        // update then changes no row and raises no error.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getIdSoiTpCotizante() != null) {

            stm.setIntAtName("idSoiTpCotizante", tipoCotizanteDTO.getTipoCotizanteVO().getIdSoiTpCotizante());

        } else {

            stm.setNullAtName("idSoiTpCotizante", java.sql.Types.NUMERIC);

        }

        // Empty and null both become NULL, as on insert.
        if ((tipoCotizanteDTO.getNombreSoporte() != null) && !tipoCotizanteDTO.getNombreSoporte().isEmpty()) {

            stm.setStringAtName("nombreSoporte", tipoCotizanteDTO.getNombreSoporte().toUpperCase());

        } else {

            stm.setNullAtName("nombreSoporte", java.sql.Types.VARCHAR);

        }

        if (tipoCotizanteDTO.getIdSoiParametroSMMLV() != null) {

            stm.setLongAtName("idSoiParametroSmmlv", tipoCotizanteDTO.getIdSoiParametroSMMLV());

        } else {

            stm.setNullAtName("idSoiParametroSmmlv", java.sql.Types.NUMERIC);

        }

        // Modification audit values follow the DTO-level rule: null or empty becomes NULL,
        // anything else is upper-cased.
        if ((tipoCotizanteDTO.getUsuarioModificacion() != null) && !tipoCotizanteDTO.getUsuarioModificacion().isEmpty()) {

            stm.setStringAtName("usuarioModificacion", tipoCotizanteDTO.getUsuarioModificacion().toUpperCase());

        } else {

            stm.setNullAtName("usuarioModificacion", java.sql.Types.VARCHAR);

        }

        if ((tipoCotizanteDTO.getIpModificacion() != null) && !tipoCotizanteDTO.getIpModificacion().isEmpty()) {

            stm.setStringAtName("ipModificacion", tipoCotizanteDTO.getIpModificacion().toUpperCase());

        } else {

            stm.setNullAtName("ipModificacion", java.sql.Types.VARCHAR);

        }

        // The modification date also comes from the DTO rather than from the database.
        if (tipoCotizanteDTO.getFechaModificacion() != null) {

            stm.setTimestampAtName("fechaModificacion",
                CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteDTO.getFechaModificacion()));

        } else {

            stm.setNullAtName("fechaModificacion", java.sql.Types.TIMESTAMP);

        }
        
        // Written on both insert and update, unlike the two flags that only update sets.
        if (tipoCotizanteDTO.getTipoCotizanteVO().getAplicaReformaTributaria() != null) {
            stm.setIntAtName("aplicaReformaTributaria", tipoCotizanteDTO.getTipoCotizanteVO().getAplicaReformaTributaria());
        } else {
            stm.setNullAtName("aplicaReformaTributaria", java.sql.Types.NUMERIC);
        }

    }

    /**
     *
     * bindSelectStatementValues.
     *
     * @param ps
     *            parameter
     * @param tipoCotizanteDTO
     *            parameter
     * @throws SQLException
     *             SQLException
     */
    private void bindSelectStatementValues(PreparedStatement ps, TipoCotizanteDTO tipoCotizanteDTO)
        throws SQLException {

        // Only the key is bound, since SQL_SEL_BY_PK has the single placeholder idSoiTpCotizante.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        // The id must be set; setIntAtName needs an int, so a null boxed id fails before the query
        // runs.
        stm.setIntAtName("idSoiTpCotizante", tipoCotizanteDTO.getTipoCotizanteVO().getIdSoiTpCotizante());

    }

    /**
     *
     * buildVOForSelects.
     *
     * @param rst
     *            parameter
     * @param tipoCotizanteDTO
     *            parameter
     * @throws SQLException
     *             SQLException
     */
    private void buildVOForSelects(ResultSet rst, TipoCotizanteDTO tipoCotizanteDTO)
        throws SQLException {

        // The caller must already have moved the result set onto a row. Columns are read by the
        // camel-case aliases given in SQL_SEL_BY_PK, not by table column names, so renaming an
        // alias there breaks these reads.
        TipoCotizanteVO tipoCotizanteVO = new TipoCotizanteVO();

        // Numeric columns are read through getNullableInt and getNullableLong, so a NULL flag
        // stays null.
        tipoCotizanteVO.setNecesitaRegistroPrevio(getNullableInt(rst, "necesitaRegistroPrevio"));
        tipoCotizanteVO.setAplicaLey1429(getNullableInt(rst, "aplicaLey1429"));
        // Non-numeric and decimal fields are set only when the column is not NULL, so a NULL
        // leaves the fresh VO's initial value in place; each such column is read twice.
        if (rst.getBigDecimal("maxSbCantSmmlv") != null) {

            tipoCotizanteVO.setMaxSbCantSmmlv(rst.getBigDecimal("maxSbCantSmmlv"));

        }
        if (rst.getBigDecimal("minSbCantSmmlv") != null) {

            tipoCotizanteVO.setMinSbCantSmmlv(rst.getBigDecimal("minSbCantSmmlv"));

        }

        // Strings are returned as stored, which after the bind methods is upper-case.
        if (rst.getString("causaFinVigencia") != null) {

            tipoCotizanteVO.setCausaFinVigencia(rst.getString("causaFinVigencia"));

        }

        // The Timestamp is converted back into a Calendar with CalendarConverter.
        if (rst.getTimestamp("fechaFinVigencia") != null) {

            tipoCotizanteVO
                .setFechaFinVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaFinVigencia")));
        }

        if (rst.getTimestamp("fechaInicioVigencia") != null) {

            tipoCotizanteVO.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rst
                .getTimestamp("fechaInicioVigencia")));
        }
        // Read with getNullableInt like the other integer flags.
        tipoCotizanteVO.setVigente(getNullableInt(rst, "vigente"));
        if (rst.getString("nombreMostrar") != null) {

            tipoCotizanteVO.setNombreMostrar(rst.getString("nombreMostrar"));

        }
        if (rst.getString("nombre") != null) {

            tipoCotizanteVO.setNombre(rst.getString("nombre"));

        }
        if (rst.getString("codigo") != null) {

            tipoCotizanteVO.setCodigo(rst.getString("codigo"));

        }
        // getInt yields 0, not null, if the column were NULL; it is the key being looked up here.
        tipoCotizanteVO.setIdSoiTpCotizante(rst.getInt("idSoiTpCotizante"));

        // nombreSoporte and the SMMLV id go onto the DTO, not the VO, mirroring where the bind
        // methods read them from.
        if (rst.getString("nombreSoporte") != null) {

            tipoCotizanteDTO.setNombreSoporte(rst.getString("nombreSoporte"));

        }

        // A row without ID_SOI_PARAMETRO_SMMLV leaves it null.
        tipoCotizanteDTO.setIdSoiParametroSMMLV(getNullableLong(rst, "idSoiParametroSmmlv"));

        // The same key is assigned a second time, with the same value as above.
        tipoCotizanteVO.setIdSoiTpCotizante(rst.getInt("idSoiTpCotizante"));
        
        // A NULL in APLICA_REFORMA_TRIBUTARIA stays null.
        tipoCotizanteVO.setAplicaReformaTributaria(getNullableInt(rst, "aplicaReformaTributaria"));
        
        // The VO is attached last. The SELECT reads neither OBLIGAR_SB_MAYOR_CERO,
        // VALIDAR_TP_IDENTIFICACION nor any audit column, so the filled DTO carries none of them.
        tipoCotizanteDTO.setTipoCotizanteVO(tipoCotizanteVO);

    }

    /**
     *
     * Ingresa el tipoCotizanteVO en la BD.
     *
     * @param tipoCotizanteDTO
     *            Entidad TipoCotizanteDTO ingresar.
     * @return TipoCotizanteDTO objeto del TipoCotizante Ingresado
     * @throws ApplicationException
     *             ApplicationException
     */
    public TipoCotizanteDTO insertar(TipoCotizanteDTO tipoCotizanteDTO)
        throws ApplicationException {

        // Both are declared outside the try so the finally block can close whichever ones were
        // opened.
        PreparedStatement ps = null;
        ResultSet rst = null;
        try {

            // look up for connection to the database
            Connection conn = this.getConnection();

            // The column-name array asks the driver to report ID_SOI_TP_COTIZANTE, filled from the
            // sequence, through getGeneratedKeys.
            ps = conn.prepareStatement(OracleTipoCotizanteDAOExt.SQL_INS, new String[] { "ID_SOI_TP_COTIZANTE" });

            // Binding must finish before executeUpdate; an unbound placeholder would make the
            // execute fail.
            this.bindInsertStatementValues(ps, tipoCotizanteDTO);

            ps.executeUpdate();
            // The key result set exists only after executeUpdate has run.
            rst = ps.getGeneratedKeys();
            // If a key row is returned, its first column is the new id: with the sequence yielding
            // 57, the VO id becomes 57. With no key row the id keeps its earlier value.
            if (rst.next()) {

                // The argument DTO is changed in place and returned, so caller and result are the
                // same object.
                tipoCotizanteDTO.getTipoCotizanteVO().setIdSoiTpCotizante(rst.getInt(1));
            }
            // Logged only after a successful insert and key read.
            logger.debug("[OracleTipoCotizanteDAO.insertar(TipoCotizanteVO)]["
                + OracleTipoCotizanteDAOExt.SQL_INS
                + "]["
                + tipoCotizanteDTO
                + "]");

            return tipoCotizanteDTO;

        } catch (SQLException se) {

            // The error log records the SQL and the DTO before the SQLException is wrapped.
            logger.error("[ERROR][OracleTipoCotizanteDAO.insertar(TipoCotizanteVO)]["
                + OracleTipoCotizanteDAOExt.SQL_INS
                + "]["
                + tipoCotizanteDTO
                + "]", se);
            // Wrapped with code 0, keeping the SQLException as cause.
            throw new SystemException(0, se);

        } finally {

            // Result set first, then statement; close failures are only logged, so they cannot
            // replace the returned value or the exception already in flight.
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
     * insertar.
     * 
     * @param elementCollection
     *            elementCollection
     * @throws ApplicationException
     *             ApplicationException
     */

    public void insertar(Collection<TipoCotizanteDTO> elementCollection)
        throws ApplicationException {

        // Typed as OraclePreparedStatement because setExecuteBatch and sendBatch belong to the
        // Oracle driver.
        OraclePreparedStatement ps = null;
        try {

            // look up for connection to the database
            Connection conn = this.getConnection();
            // Generated key columns are requested here, but this method never reads them, so the
            // DTOs in the collection do not get their new ids.
            ps =
                (OraclePreparedStatement) conn.prepareStatement(OracleTipoCotizanteDAOExt.SQL_INS,
                    new String[] { "ID_SOI_TP_COTIZANTE" });

            // The batch value must be at least 1, hence Math.max. With 3 DTOs it is 3: the first
            // two executeUpdate calls only queue rows and the third sends all three. An empty
            // collection gives 1, and nothing is queued.
            ps.setExecuteBatch(Math.max(1, elementCollection.size()));
            // The same named placeholders are rebound for each DTO; the driver keeps a copy of
            // each bound row when executeUpdate queues it.
            for (TipoCotizanteDTO tipoCotizanteDTO : elementCollection) {

                this.bindInsertStatementValues(ps, tipoCotizanteDTO);
                logger.debug("[OracleTipoCotizanteDAO.insertar(Collection<TipoCotizanteVO>)]["
                    + OracleTipoCotizanteDAOExt.SQL_INS
                    + "]["
                    + tipoCotizanteDTO
                    + "]");

                // Under Oracle update batching this queues the row and sends the batch once the
                // queue reaches the batch value.
                ps.executeUpdate();
            }
            // Sends any rows still queued; when the loop already filled the batch exactly, nothing
            // is left to send.
            ps.sendBatch();

        } catch (SQLException se) {

            // Unlike the other methods, the failure is wrapped without an error log entry.
            throw new SystemException(0, se);

        } finally {
            // Only the statement needs closing, since no result set is opened here.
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
     *
     * updateByPK.
     *
     * @param tipoCotizanteDTO
     *            TipoCotizanteDTO
     * @return TipoCotizanteDTO
     * @throws ApplicationException
     *             ApplicationException
     */
    public TipoCotizanteDTO updateByPK(TipoCotizanteDTO tipoCotizanteDTO)
        throws ApplicationException {

        // Declared outside the try so the finally block can close it.
        PreparedStatement ps = null;
        try {

            // look up for connection to the database
            Connection conn = this.getConnection();

            // No key columns are requested, because the id is already known and bound by name.
            ps = conn.prepareStatement(OracleTipoCotizanteDAOExt.SQL_UPD_BY_PK);

            // All 20 placeholders are bound before executing, including the WHERE key.
            this.bindUpdateStatementValues(ps, tipoCotizanteDTO);

            // The affected-row count is ignored, so zero matching rows and one matching row look
            // the same to the caller.
            ps.executeUpdate();
            logger.debug("[OracleTipoCotizanteDAO.updateByPK(TipoCotizanteVO)]["
                + OracleTipoCotizanteDAOExt.SQL_UPD_BY_PK
                + "]["
                + tipoCotizanteDTO
                + "]");

            // Returns the argument unchanged; no values are reread from the database.
            return tipoCotizanteDTO;

        } catch (SQLException se) {

            logger.error("[ERROR][OracleTipoCotizanteDAO.updateByPK(TipoCotizanteVO)]["
                + OracleTipoCotizanteDAOExt.SQL_UPD_BY_PK
                + "]["
                + tipoCotizanteDTO
                + "]", se);
            // Logged with SQL and DTO above, then wrapped with code 0.
            throw new SystemException(0, se);

        } finally {

            // Close failures are logged as warnings and do not replace the returned value or the
            // exception.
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
     *
     * findByPk.
     *
     * @param tipoCotizanteDTO
     *            tipoCotizanteDTO
     * @return TipoCotizanteDTO
     * @throws ApplicationException
     *             ApplicationException
     */
    public TipoCotizanteDTO findByPk(TipoCotizanteDTO tipoCotizanteDTO)
        throws ApplicationException {

        // variables
        PreparedStatement ps = null;
        // Declared outside the try so the finally block can close it.
        ResultSet rst = null;
        // Stays null when no row matches.
        TipoCotizanteDTO tipoCotizanteDTOFound = null;

        try {

            // look up for connection to the database
            Connection conn = this.getConnection();

            // Prepared without generated keys; only a query runs here.
            ps = conn.prepareStatement(OracleTipoCotizanteDAOExt.SQL_SEL_BY_PK);

            // Only the id of the argument is used; its other fields are ignored.
            this.bindSelectStatementValues(ps, tipoCotizanteDTO);

            // The key column limits the result to at most one row.
            rst = ps.executeQuery();

            // Only the first row is read, so a missing row leaves the result null instead of
            // throwing.
            if (rst.next()) {
                
                // A new DTO is filled rather than the argument, so the caller's object keeps its
                // own values.
                tipoCotizanteDTOFound = new TipoCotizanteDTO();

                // buildVOForSelects sets both the VO and the DTO-level fields on this new object.
                buildVOForSelects(rst, tipoCotizanteDTOFound);

            }

            logger.debug("[OracleTipoCotizanteDAO.findByPk(TipoCotizanteVO)]["
                + OracleTipoCotizanteDAOExt.SQL_SEL_BY_PK
                + "]["
                + tipoCotizanteDTO
                + "]");

            // May be null; callers must check before use.
            return tipoCotizanteDTOFound;

        } catch (SQLException se) {

            logger.error("[ERROR][OracleTipoCotizanteDAO.findByPk(TipoCotizanteVO)]["
                + OracleTipoCotizanteDAOExt.SQL_SEL_BY_PK
                + "]["
                + tipoCotizanteDTO
                + "]", se);
            // Wrapped with code 0 after the error log, as in the other methods.
            throw new SystemException(0, se);

        } finally {

            // Closed in the same order as above, with close failures only logged as warnings.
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

}
