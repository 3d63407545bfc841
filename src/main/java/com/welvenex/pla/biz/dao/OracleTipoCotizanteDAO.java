/*
 * Reads and writes rows of the SOI_TP_COTIZANTE table as TipoCotizanteVO objects, using Oracle
 * named bind parameters. Writes go through bindInsertStatementValues or bindUpdateStatementValues.
 * These cast the JDBC statement to OraclePreparedStatement, bind each field by name, upper-case
 * strings and bind typed NULLs for absent values. Reads go through buildVOForSelects, which maps
 * the aliased columns back onto a fresh VO. Every public method takes its connection from
 * getConnection, leaves that connection open, closes only the statements and result sets it
 * opened, and turns any SQLException into a SystemException with code 0.
 */
package com.welvenex.pla.biz.dao;

import com.welvenex.pla.biz.model.TipoCotizanteVO;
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
 * getConnection and getNullableInt are not declared here, so they come from CommonDAO or one of
 * its ancestors.
 */
public class OracleTipoCotizanteDAO extends CommonDAO {

	/**
	 * One shared logger for the class. Debug lines record the SQL text and the VO after a
	 * statement runs, and error lines record the same before the exception is wrapped.
	 */
	private static final Logger logger = Logger.getLogger( OracleTipoCotizanteDAO.class.getName() );

	/**
	 * The primary key is not bound: ID_SOI_TP_COTIZANTE takes SEQ_SOI_TP_COTIZANTE.nextval inside
	 * the statement, and insertar reads the value back through generated keys. Every :name
	 * placeholder here has a matching setXxxAtName call in bindInsertStatementValues, so renaming
	 * a parameter means changing both places.
	 */
	private static final String SQL_INS = new StringBuilder()
			.append("INSERT INTO SOI_TP_COTIZANTE (APLICA_LEY_1429, APLICA_REFORMA_TRIBUTARIA, VALIDAR_TP_IDENTIFICACION, VALIDAR_MUNICIPIO, OBLIGAR_SB_MAYOR_CERO, NOMBRE_SOPORTE, IP_MODIFICACION, FECHA_MODIFICACION, USUARIO_MODIFICACION, IP_CREACION, FECHA_CREACION, USUARIO_CREACION, ID_SOI_PARAMETRO_SMMLV, NECESITA_REGISTRO_PREVIO, MAX_SB_CANT_SMMLV, MIN_SB_CANT_SMMLV, CAUSA_FIN_VIGENCIA, FECHA_FIN_VIGENCIA, FECHA_INICIO_VIGENCIA, VIGENTE, NOMBRE_MOSTRAR, NOMBRE, CODIGO, ID_SOI_TP_COTIZANTE) ")
			.append("VALUES (:aplicaLey1429, :aplicaReformaTributaria, :validarTpIdentificacion, :validarMunicipio, :obligarSbMayorCero, :nombreSoporte, :ipModificacion, :fechaModificacion, :usuarioModificacion, :ipCreacion, :fechaCreacion, :usuarioCreacion, :idSoiParametroSmmlv, :necesitaRegistroPrevio, :maxSbCantSmmlv, :minSbCantSmmlv, :causaFinVigencia, :fechaFinVigencia, :fechaInicioVigencia, :vigente, :nombreMostrar, :nombre, :codigo, SEQ_SOI_TP_COTIZANTE.nextval)")
			.toString();

	/**
	 * Writes all 23 non-key columns, the creation audit columns included, so a VO field left null
	 * becomes NULL in the row. Changing one field without losing the others therefore needs a VO
	 * that already holds the current values of the rest.
	 */
	private static final String SQL_UPD_BY_PK = new StringBuilder()
			.append("UPDATE SOI_TP_COTIZANTE ")
			.append("SET APLICA_LEY_1429 = :aplicaLey1429, APLICA_REFORMA_TRIBUTARIA = :aplicaReformaTributaria, VALIDAR_TP_IDENTIFICACION = :validarTpIdentificacion, VALIDAR_MUNICIPIO = :validarMunicipio, OBLIGAR_SB_MAYOR_CERO = :obligarSbMayorCero, NOMBRE_SOPORTE = :nombreSoporte, IP_MODIFICACION = :ipModificacion, FECHA_MODIFICACION = :fechaModificacion, USUARIO_MODIFICACION = :usuarioModificacion, IP_CREACION = :ipCreacion, FECHA_CREACION = :fechaCreacion, USUARIO_CREACION = :usuarioCreacion, ID_SOI_PARAMETRO_SMMLV = :idSoiParametroSmmlv, NECESITA_REGISTRO_PREVIO = :necesitaRegistroPrevio, MAX_SB_CANT_SMMLV = :maxSbCantSmmlv, MIN_SB_CANT_SMMLV = :minSbCantSmmlv, CAUSA_FIN_VIGENCIA = :causaFinVigencia, FECHA_FIN_VIGENCIA = :fechaFinVigencia, FECHA_INICIO_VIGENCIA = :fechaInicioVigencia, VIGENTE = :vigente, NOMBRE_MOSTRAR = :nombreMostrar, NOMBRE = :nombre, CODIGO = :codigo ")
			.append("WHERE ID_SOI_TP_COTIZANTE = :idSoiTpCotizante")
			.toString();

	/**
	 * Each column is aliased to the VO property name, and buildVOForSelects looks columns up by
	 * these aliases, so an alias and its lookup must change together. Unquoted Oracle aliases come
	 * back upper-cased, which still matches because JDBC column-name lookup ignores case.
	 */
	private static final String SQL_SEL_BY_PK = new StringBuilder()
			.append("SELECT SOI_TP_COTIZANTE.APLICA_LEY_1429 aplicaLey1429, SOI_TP_COTIZANTE.APLICA_REFORMA_TRIBUTARIA aplicaReformaTributaria, SOI_TP_COTIZANTE.VALIDAR_TP_IDENTIFICACION validarTpIdentificacion, SOI_TP_COTIZANTE.VALIDAR_MUNICIPIO validarMunicipio, SOI_TP_COTIZANTE.OBLIGAR_SB_MAYOR_CERO obligarSbMayorCero, SOI_TP_COTIZANTE.NOMBRE_SOPORTE nombreSoporte, SOI_TP_COTIZANTE.IP_MODIFICACION ipModificacion, SOI_TP_COTIZANTE.FECHA_MODIFICACION fechaModificacion, SOI_TP_COTIZANTE.USUARIO_MODIFICACION usuarioModificacion, SOI_TP_COTIZANTE.IP_CREACION ipCreacion, SOI_TP_COTIZANTE.FECHA_CREACION fechaCreacion, SOI_TP_COTIZANTE.USUARIO_CREACION usuarioCreacion, SOI_TP_COTIZANTE.ID_SOI_PARAMETRO_SMMLV idSoiParametroSmmlv, SOI_TP_COTIZANTE.NECESITA_REGISTRO_PREVIO necesitaRegistroPrevio, SOI_TP_COTIZANTE.MAX_SB_CANT_SMMLV maxSbCantSmmlv, SOI_TP_COTIZANTE.MIN_SB_CANT_SMMLV minSbCantSmmlv, SOI_TP_COTIZANTE.CAUSA_FIN_VIGENCIA causaFinVigencia, SOI_TP_COTIZANTE.FECHA_FIN_VIGENCIA fechaFinVigencia, SOI_TP_COTIZANTE.FECHA_INICIO_VIGENCIA fechaInicioVigencia, SOI_TP_COTIZANTE.VIGENTE vigente, SOI_TP_COTIZANTE.NOMBRE_MOSTRAR nombreMostrar, SOI_TP_COTIZANTE.NOMBRE nombre, SOI_TP_COTIZANTE.CODIGO codigo, SOI_TP_COTIZANTE.ID_SOI_TP_COTIZANTE idSoiTpCotizante ")
			.append("FROM SOI_TP_COTIZANTE ")
			.append("WHERE SOI_TP_COTIZANTE.ID_SOI_TP_COTIZANTE = :idSoiTpCotizante ")
			.toString();

	/**
	 * Uses the same column list and aliases as SQL_SEL_BY_PK, so buildVOForSelects serves both
	 * queries. Rows are filtered on VIGENTE equal to the bound value and sorted by the codigo
	 * alias, giving a list ordered by code.
	 */
	private static final String SQL_SEL_CONSULTARTIPOCOTIZANTESVIGENTE = new StringBuilder()
			.append("SELECT SOI_TP_COTIZANTE.APLICA_LEY_1429 aplicaLey1429, SOI_TP_COTIZANTE.APLICA_REFORMA_TRIBUTARIA aplicaReformaTributaria, SOI_TP_COTIZANTE.VALIDAR_TP_IDENTIFICACION validarTpIdentificacion, SOI_TP_COTIZANTE.VALIDAR_MUNICIPIO validarMunicipio, SOI_TP_COTIZANTE.OBLIGAR_SB_MAYOR_CERO obligarSbMayorCero, SOI_TP_COTIZANTE.NOMBRE_SOPORTE nombreSoporte, SOI_TP_COTIZANTE.IP_MODIFICACION ipModificacion, SOI_TP_COTIZANTE.FECHA_MODIFICACION fechaModificacion, SOI_TP_COTIZANTE.USUARIO_MODIFICACION usuarioModificacion, SOI_TP_COTIZANTE.IP_CREACION ipCreacion, SOI_TP_COTIZANTE.FECHA_CREACION fechaCreacion, SOI_TP_COTIZANTE.USUARIO_CREACION usuarioCreacion, SOI_TP_COTIZANTE.ID_SOI_PARAMETRO_SMMLV idSoiParametroSmmlv, SOI_TP_COTIZANTE.NECESITA_REGISTRO_PREVIO necesitaRegistroPrevio, SOI_TP_COTIZANTE.MAX_SB_CANT_SMMLV maxSbCantSmmlv, SOI_TP_COTIZANTE.MIN_SB_CANT_SMMLV minSbCantSmmlv, SOI_TP_COTIZANTE.CAUSA_FIN_VIGENCIA causaFinVigencia, SOI_TP_COTIZANTE.FECHA_FIN_VIGENCIA fechaFinVigencia, SOI_TP_COTIZANTE.FECHA_INICIO_VIGENCIA fechaInicioVigencia, SOI_TP_COTIZANTE.VIGENTE vigente, SOI_TP_COTIZANTE.NOMBRE_MOSTRAR nombreMostrar, SOI_TP_COTIZANTE.NOMBRE nombre, SOI_TP_COTIZANTE.CODIGO codigo, SOI_TP_COTIZANTE.ID_SOI_TP_COTIZANTE idSoiTpCotizante ")
			.append("FROM SOI_TP_COTIZANTE ")
			.append("WHERE SOI_TP_COTIZANTE.VIGENTE = :vigente order by codigo ")
			.toString();

	/**
	 * The connection is handed to CommonDAO. The methods below reach a connection only through
	 * getConnection and never close or commit it here.
	 */
	public OracleTipoCotizanteDAO(Connection conn) {
		super(conn);
	}

	/**
	 * Binds the 23 named parameters of SQL_INS from the VO. The cast requires the driver's
	 * statement to be an OraclePreparedStatement, otherwise a ClassCastException is thrown. A null
	 * field is bound as a typed NULL (NUMERIC, VARCHAR or TIMESTAMP) rather than skipped, because
	 * JDBC needs every parameter set before execution. Bind order does not matter, since
	 * parameters are matched by name.
	 */
	private void bindInsertStatementValues(PreparedStatement ps, TipoCotizanteVO tipoCotizanteVO) throws SQLException {

		OraclePreparedStatement stm = (OraclePreparedStatement) ps;

		// Integer fields are bound with setIntAtName from their boxed values. The null test must
		// come first, because unboxing a null would throw NullPointerException.
		if (tipoCotizanteVO.getAplicaLey1429() != null) {
			stm.setIntAtName("aplicaLey1429", tipoCotizanteVO.getAplicaLey1429());
		} else {
			stm.setNullAtName("aplicaLey1429", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getAplicaReformaTributaria() != null) {
			stm.setIntAtName("aplicaReformaTributaria", tipoCotizanteVO.getAplicaReformaTributaria());
		} else {
			stm.setNullAtName("aplicaReformaTributaria", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getValidarTpIdentificacion() != null) {
			stm.setIntAtName("validarTpIdentificacion", tipoCotizanteVO.getValidarTpIdentificacion());
		} else {
			stm.setNullAtName("validarTpIdentificacion", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getValidarMunicipio() != null) {
			stm.setIntAtName("validarMunicipio", tipoCotizanteVO.getValidarMunicipio());
		} else {
			stm.setNullAtName("validarMunicipio", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getObligarSbMayorCero() != null) {
			stm.setIntAtName("obligarSbMayorCero", tipoCotizanteVO.getObligarSbMayorCero());
		} else {
			stm.setNullAtName("obligarSbMayorCero", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getNombreSoporte() != null) {
			// String values are stored upper-cased using the default locale, so a nombreSoporte of
			// "Planilla" is written as "PLANILLA", and later reads return the upper-cased text.
			stm.setStringAtName("nombreSoporte", tipoCotizanteVO.getNombreSoporte().toUpperCase());
		} else {
			stm.setNullAtName("nombreSoporte", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getIpModificacion() != null) {
			stm.setStringAtName("ipModificacion", tipoCotizanteVO.getIpModificacion().toUpperCase());
		} else {
			stm.setNullAtName("ipModificacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getFechaModificacion() != null) {
			// Calendar fields are converted to java.sql.Timestamp through CalendarConverter before
			// binding; each of the four date fields takes this path.
			stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaModificacion()));
		} else {
			stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getUsuarioModificacion() != null) {
			stm.setStringAtName("usuarioModificacion", tipoCotizanteVO.getUsuarioModificacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getIpCreacion() != null) {
			stm.setStringAtName("ipCreacion", tipoCotizanteVO.getIpCreacion().toUpperCase());
		} else {
			stm.setNullAtName("ipCreacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getFechaCreacion() != null) {
			stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaCreacion()));
		} else {
			stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getUsuarioCreacion() != null) {
			stm.setStringAtName("usuarioCreacion", tipoCotizanteVO.getUsuarioCreacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getIdSoiParametroSmmlv() != null) {
			stm.setIntAtName("idSoiParametroSmmlv", tipoCotizanteVO.getIdSoiParametroSmmlv());
		} else {
			stm.setNullAtName("idSoiParametroSmmlv", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getNecesitaRegistroPrevio() != null) {
			stm.setIntAtName("necesitaRegistroPrevio", tipoCotizanteVO.getNecesitaRegistroPrevio());
		} else {
			stm.setNullAtName("necesitaRegistroPrevio", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getMaxSbCantSmmlv() != null) {
			// The SMMLV bounds are bound as BigDecimal, so an amount such as 1.5 keeps its
			// fraction instead of being cut to an int.
			stm.setBigDecimalAtName("maxSbCantSmmlv", tipoCotizanteVO.getMaxSbCantSmmlv());
		} else {
			stm.setNullAtName("maxSbCantSmmlv", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getMinSbCantSmmlv() != null) {
			stm.setBigDecimalAtName("minSbCantSmmlv", tipoCotizanteVO.getMinSbCantSmmlv());
		} else {
			stm.setNullAtName("minSbCantSmmlv", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getCausaFinVigencia() != null) {
			stm.setStringAtName("causaFinVigencia", tipoCotizanteVO.getCausaFinVigencia().toUpperCase());
		} else {
			stm.setNullAtName("causaFinVigencia", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getFechaFinVigencia() != null) {
			stm.setTimestampAtName("fechaFinVigencia", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaFinVigencia()));
		} else {
			stm.setNullAtName("fechaFinVigencia", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getFechaInicioVigencia() != null) {
			stm.setTimestampAtName("fechaInicioVigencia", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaInicioVigencia()));
		} else {
			stm.setNullAtName("fechaInicioVigencia", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getVigente() != null) {
			stm.setIntAtName("vigente", tipoCotizanteVO.getVigente());
		} else {
			stm.setNullAtName("vigente", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getNombreMostrar() != null) {
			stm.setStringAtName("nombreMostrar", tipoCotizanteVO.getNombreMostrar().toUpperCase());
		} else {
			stm.setNullAtName("nombreMostrar", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getNombre() != null) {
			stm.setStringAtName("nombre", tipoCotizanteVO.getNombre().toUpperCase());
		} else {
			stm.setNullAtName("nombre", Types.VARCHAR);
		}

		// Because codigo is upper-cased here, rows written through this class sort by their
		// upper-cased code in findconsultarTipoCotizantesVigente.
		if (tipoCotizanteVO.getCodigo() != null) {
			stm.setStringAtName("codigo", tipoCotizanteVO.getCodigo().toUpperCase());
		} else {
			stm.setNullAtName("codigo", Types.VARCHAR);
		}
	}

	/**
	 * Binds the same 23 values as bindInsertStatementValues, with identical null handling and
	 * upper-casing, plus idSoiTpCotizante for the WHERE clause. A change to one binder's
	 * conversions must be mirrored in the other, or inserted and updated rows would be stored
	 * differently.
	 */
	private void bindUpdateStatementValues(PreparedStatement ps, TipoCotizanteVO tipoCotizanteVO) throws SQLException {

		OraclePreparedStatement stm = (OraclePreparedStatement) ps;

		if (tipoCotizanteVO.getAplicaLey1429() != null) {
			stm.setIntAtName("aplicaLey1429", tipoCotizanteVO.getAplicaLey1429());
		} else {
			stm.setNullAtName("aplicaLey1429", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getAplicaReformaTributaria() != null) {
			stm.setIntAtName("aplicaReformaTributaria", tipoCotizanteVO.getAplicaReformaTributaria());
		} else {
			stm.setNullAtName("aplicaReformaTributaria", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getValidarTpIdentificacion() != null) {
			stm.setIntAtName("validarTpIdentificacion", tipoCotizanteVO.getValidarTpIdentificacion());
		} else {
			stm.setNullAtName("validarTpIdentificacion", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getValidarMunicipio() != null) {
			stm.setIntAtName("validarMunicipio", tipoCotizanteVO.getValidarMunicipio());
		} else {
			stm.setNullAtName("validarMunicipio", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getObligarSbMayorCero() != null) {
			stm.setIntAtName("obligarSbMayorCero", tipoCotizanteVO.getObligarSbMayorCero());
		} else {
			stm.setNullAtName("obligarSbMayorCero", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getNombreSoporte() != null) {
			stm.setStringAtName("nombreSoporte", tipoCotizanteVO.getNombreSoporte().toUpperCase());
		} else {
			stm.setNullAtName("nombreSoporte", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getIpModificacion() != null) {
			stm.setStringAtName("ipModificacion", tipoCotizanteVO.getIpModificacion().toUpperCase());
		} else {
			stm.setNullAtName("ipModificacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getFechaModificacion() != null) {
			stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaModificacion()));
		} else {
			stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getUsuarioModificacion() != null) {
			stm.setStringAtName("usuarioModificacion", tipoCotizanteVO.getUsuarioModificacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getIpCreacion() != null) {
			stm.setStringAtName("ipCreacion", tipoCotizanteVO.getIpCreacion().toUpperCase());
		} else {
			stm.setNullAtName("ipCreacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getFechaCreacion() != null) {
			stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaCreacion()));
		} else {
			stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getUsuarioCreacion() != null) {
			stm.setStringAtName("usuarioCreacion", tipoCotizanteVO.getUsuarioCreacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getIdSoiParametroSmmlv() != null) {
			stm.setIntAtName("idSoiParametroSmmlv", tipoCotizanteVO.getIdSoiParametroSmmlv());
		} else {
			stm.setNullAtName("idSoiParametroSmmlv", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getNecesitaRegistroPrevio() != null) {
			stm.setIntAtName("necesitaRegistroPrevio", tipoCotizanteVO.getNecesitaRegistroPrevio());
		} else {
			stm.setNullAtName("necesitaRegistroPrevio", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getMaxSbCantSmmlv() != null) {
			stm.setBigDecimalAtName("maxSbCantSmmlv", tipoCotizanteVO.getMaxSbCantSmmlv());
		} else {
			stm.setNullAtName("maxSbCantSmmlv", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getMinSbCantSmmlv() != null) {
			stm.setBigDecimalAtName("minSbCantSmmlv", tipoCotizanteVO.getMinSbCantSmmlv());
		} else {
			stm.setNullAtName("minSbCantSmmlv", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getCausaFinVigencia() != null) {
			stm.setStringAtName("causaFinVigencia", tipoCotizanteVO.getCausaFinVigencia().toUpperCase());
		} else {
			stm.setNullAtName("causaFinVigencia", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getFechaFinVigencia() != null) {
			stm.setTimestampAtName("fechaFinVigencia", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaFinVigencia()));
		} else {
			stm.setNullAtName("fechaFinVigencia", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getFechaInicioVigencia() != null) {
			stm.setTimestampAtName("fechaInicioVigencia", CalendarConverter.getSqlTimestampFromCalendar(tipoCotizanteVO.getFechaInicioVigencia()));
		} else {
			stm.setNullAtName("fechaInicioVigencia", Types.TIMESTAMP);
		}

		if (tipoCotizanteVO.getVigente() != null) {
			stm.setIntAtName("vigente", tipoCotizanteVO.getVigente());
		} else {
			stm.setNullAtName("vigente", Types.NUMERIC);
		}

		if (tipoCotizanteVO.getNombreMostrar() != null) {
			stm.setStringAtName("nombreMostrar", tipoCotizanteVO.getNombreMostrar().toUpperCase());
		} else {
			stm.setNullAtName("nombreMostrar", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getNombre() != null) {
			stm.setStringAtName("nombre", tipoCotizanteVO.getNombre().toUpperCase());
		} else {
			stm.setNullAtName("nombre", Types.VARCHAR);
		}

		if (tipoCotizanteVO.getCodigo() != null) {
			stm.setStringAtName("codigo", tipoCotizanteVO.getCodigo().toUpperCase());
		} else {
			stm.setNullAtName("codigo", Types.VARCHAR);
		}

		// A null id binds NULL, and ID_SOI_TP_COTIZANTE = NULL is never true in SQL, so the update
		// matches no row and updateByPK still returns normally.
		if (tipoCotizanteVO.getIdSoiTpCotizante() != null) {
			stm.setIntAtName("idSoiTpCotizante", tipoCotizanteVO.getIdSoiTpCotizante());
		} else {
			stm.setNullAtName("idSoiTpCotizante", Types.NUMERIC);
		}
	}

	/**
	 * Binds only the key. getIdSoiTpCotizante is unboxed into setIntAtName, so a null id throws
	 * NullPointerException before the query runs; findByPk therefore needs a VO with its id
	 * filled.
	 */
	private void bindSelectStatementValues(PreparedStatement ps, TipoCotizanteVO tipoCotizanteVO) throws SQLException {
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        stm.setIntAtName("idSoiTpCotizante", tipoCotizanteVO.getIdSoiTpCotizante());
	}

	/**
	 * Copies one result-set row into the given VO by alias. Strings, BigDecimals and timestamps
	 * are set only when the column is non-null, so a NULL column leaves whatever the VO already
	 * held. Each such column is read twice, once for the test and once for the value. Text comes
	 * back exactly as stored, which is upper-cased for rows written by this class.
	 */
	private void buildVOForSelects(ResultSet rst, TipoCotizanteVO tipoCotizanteVO) throws SQLException {

		// Numeric columns are read through getNullableInt, so a NULL stays null.
		tipoCotizanteVO.setAplicaLey1429(getNullableInt(rst, "aplicaLey1429"));
		tipoCotizanteVO.setAplicaReformaTributaria(getNullableInt(rst, "aplicaReformaTributaria"));
		tipoCotizanteVO.setValidarTpIdentificacion(getNullableInt(rst, "validarTpIdentificacion"));
		tipoCotizanteVO.setValidarMunicipio(getNullableInt(rst, "validarMunicipio"));
		tipoCotizanteVO.setObligarSbMayorCero(getNullableInt(rst, "obligarSbMayorCero"));

		if (rst.getString("nombreSoporte") != null) {
			tipoCotizanteVO.setNombreSoporte(rst.getString("nombreSoporte"));
		}
		if (rst.getString("ipModificacion") != null) {
			tipoCotizanteVO.setIpModificacion(rst.getString("ipModificacion"));
		}
		if(rst.getTimestamp("fechaModificacion") != null) {
			// Timestamps go back to Calendar through CalendarConverter, the reverse of the
			// conversion made when binding.
			tipoCotizanteVO.setFechaModificacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
		}
		if (rst.getString("usuarioModificacion") != null) {
			tipoCotizanteVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
		}
		if (rst.getString("ipCreacion") != null) {
			tipoCotizanteVO.setIpCreacion(rst.getString("ipCreacion"));
		}
		if(rst.getTimestamp("fechaCreacion") != null) {
			tipoCotizanteVO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
		}
		if (rst.getString("usuarioCreacion") != null) {
			tipoCotizanteVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
		}
		tipoCotizanteVO.setIdSoiParametroSmmlv(getNullableInt(rst, "idSoiParametroSmmlv"));
		tipoCotizanteVO.setNecesitaRegistroPrevio(getNullableInt(rst, "necesitaRegistroPrevio"));

		if (rst.getBigDecimal("maxSbCantSmmlv") != null) {
			tipoCotizanteVO.setMaxSbCantSmmlv(rst.getBigDecimal("maxSbCantSmmlv"));
		}
		if (rst.getBigDecimal("minSbCantSmmlv") != null) {
			tipoCotizanteVO.setMinSbCantSmmlv(rst.getBigDecimal("minSbCantSmmlv"));
		}
		if (rst.getString("causaFinVigencia") != null) {
			tipoCotizanteVO.setCausaFinVigencia(rst.getString("causaFinVigencia"));
		}
		if(rst.getTimestamp("fechaFinVigencia") != null) {
			tipoCotizanteVO.setFechaFinVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaFinVigencia")));
		}
		if(rst.getTimestamp("fechaInicioVigencia") != null) {
			tipoCotizanteVO.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaInicioVigencia")));
		}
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
		// The key is read with getInt, which returns 0 for an SQL NULL rather than null.
		tipoCotizanteVO.setIdSoiTpCotizante(rst.getInt("idSoiTpCotizante"));
	}

	/**
	 * Inserts one row, writes the sequence-generated key back into the same VO and returns that
	 * VO. Passing the key column name to prepareStatement asks the driver to return
	 * ID_SOI_TP_COTIZANTE through getGeneratedKeys; without it the new id could not be read. If no
	 * key row comes back, the VO's id stays as it was.
	 */
	public TipoCotizanteVO insertar(TipoCotizanteVO tipoCotizanteVO) throws ApplicationException {

		PreparedStatement ps = null;
		ResultSet rst = null;

		try {
			Connection conn = getConnection();
			ps = conn.prepareStatement(SQL_INS, new String[] { "ID_SOI_TP_COTIZANTE" });
			bindInsertStatementValues(ps, tipoCotizanteVO);
			ps.executeUpdate();

			rst = ps.getGeneratedKeys();
			if (rst.next()) {
				tipoCotizanteVO.setIdSoiTpCotizante(rst.getInt(1));
			}
			// Logged after the key is set, so the VO in the debug line already carries its new id.
			logger.debug("[OracleTipoCotizanteDAO.insertar(TipoCotizanteVO)]["+SQL_INS+"]["+tipoCotizanteVO+"]");
			return tipoCotizanteVO;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTipoCotizanteDAO.insertar(TipoCotizanteVO)]["+SQL_INS+"]["+tipoCotizanteVO+"]", se);
			// After logging, the SQLException is wrapped in a SystemException with code 0, and the
			// finally block still closes the result set and the statement.
			throw new SystemException(0, se);
		} finally {

			// The result set is closed before its statement. A failure while closing only logs a
			// warning, so it never replaces the exception or the return value already in flight.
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
	 * Inserts many rows as one batch using Oracle's own batching. Generated keys are not read
	 * back, so each VO's id keeps whatever value it had before the call. An empty collection
	 * queues and sends nothing.
	 */
	public void insertar(Collection<TipoCotizanteVO> elementCollection) throws ApplicationException {

		OraclePreparedStatement ps = null;

		try {
			Connection conn = getConnection();

			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_TP_COTIZANTE" });
			// The batch size equals the collection size, and is at least one. Each executeUpdate
			// queues its row, and the driver sends once the count is reached. For example, with 3 elements the third
			// executeUpdate sends all three.
			ps.setExecuteBatch(Math.max(1, elementCollection.size()));

			for (TipoCotizanteVO tipoCotizanteVO : elementCollection) {
				bindInsertStatementValues(ps, tipoCotizanteVO);
				// Each element is logged before it is queued, not after it reaches the database.
				logger.debug("[OracleTipoCotizanteDAO.insertar(Collection<TipoCotizanteVO>)]["+SQL_INS+"]["+tipoCotizanteVO+"]");
				ps.executeUpdate();
			}
			// sendBatch flushes any rows still queued. When the batch size equals the collection
			// size, the last executeUpdate has already sent them, so here it mostly finds nothing
			// pending.
			ps.sendBatch();

		} catch (SQLException se) {
			// Unlike the single-row insert, no error line is written here; the exception is only
			// wrapped.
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
	 * Overwrites every non-key column of the row whose id matches, then returns the same VO
	 * unchanged. The affected-row count from executeUpdate is not read, so an id that matches no
	 * row is not reported.
	 */
	public TipoCotizanteVO updateByPK(TipoCotizanteVO tipoCotizanteVO) throws ApplicationException {

		PreparedStatement ps = null;

		try {
			Connection conn = getConnection();

			ps = conn.prepareStatement(SQL_UPD_BY_PK);
			bindUpdateStatementValues(ps, tipoCotizanteVO);
			ps.executeUpdate();
			logger.debug("[OracleTipoCotizanteDAO.updateByPK(TipoCotizanteVO)]["+SQL_UPD_BY_PK+"]["+tipoCotizanteVO+"]");
			return tipoCotizanteVO;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTipoCotizanteDAO.updateByPK(TipoCotizanteVO)]["+SQL_UPD_BY_PK+"]["+tipoCotizanteVO+"]", se);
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
	 * Looks up a row by the id in the given VO and returns a new VO filled from it, or null when
	 * no row matches. Only the argument's id is read; its other fields are ignored and it is not
	 * modified.
	 */
	public TipoCotizanteVO findByPk(TipoCotizanteVO tipoCotizanteVO) throws ApplicationException {

		PreparedStatement ps = null;
		ResultSet rst = null;
		TipoCotizanteVO tipoCotizanteVOFound = null;

		try {
			Connection conn = getConnection();

			ps = conn.prepareStatement(SQL_SEL_BY_PK);
			bindSelectStatementValues(ps, tipoCotizanteVO);

			rst = ps.executeQuery();

			// Only the first row, if any, is read.
			if (rst.next()) {
				tipoCotizanteVOFound = new TipoCotizanteVO();
				buildVOForSelects(rst, tipoCotizanteVOFound);
			}

			logger.debug("[OracleTipoCotizanteDAO.findByPk(TipoCotizanteVO)]["+SQL_SEL_BY_PK+"]["+tipoCotizanteVO+"]"); 
			return tipoCotizanteVOFound;

		} catch (SQLException se) {
			logger.error("[ERROR][OracleTipoCotizanteDAO.findByPk(TipoCotizanteVO)]["+SQL_SEL_BY_PK+"]["+tipoCotizanteVO+"]", se);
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
	 * Returns every row whose VIGENTE equals the argument's vigente, ordered by codigo, each as a
	 * fresh VO. The list is created before the query runs, so no match yields an empty list, never
	 * null. Only vigente is read from the argument.
	 */
	public Collection<TipoCotizanteVO> findconsultarTipoCotizantesVigente(TipoCotizanteVO tipoCotizanteVO) throws ApplicationException {

		PreparedStatement ps = null;
		ResultSet rst = null;
		Collection<TipoCotizanteVO> tipoCotizanteVOFound = new ArrayList<TipoCotizanteVO>();

		try {
			Connection conn = getConnection();

			ps = conn.prepareStatement(SQL_SEL_CONSULTARTIPOCOTIZANTESVIGENTE);
			bindSelectStatementconsultarTipoCotizantesVigente(ps, tipoCotizanteVO);

			rst = ps.executeQuery();
			// A new VO is needed for each row, because buildVOForSelects sets only non-null
			// columns; reusing one object would carry values from the previous row into the next.
			while (rst.next()) {
				TipoCotizanteVO tipoCotizanteVOElement = new TipoCotizanteVO();
				buildVOForSelects(rst, tipoCotizanteVOElement);
				tipoCotizanteVOFound.add(tipoCotizanteVOElement);
			}

			logger.debug("[OracleTipoCotizanteDAO.findconsultarTipoCotizantesVigente(TipoCotizanteVO)]["+SQL_SEL_CONSULTARTIPOCOTIZANTESVIGENTE+"]["+tipoCotizanteVO+"]");
			return tipoCotizanteVOFound;

		} catch (SQLException se) {
			logger.error("[ERROR][OracleTipoCotizanteDAO.findconsultarTipoCotizantesVigente(TipoCotizanteVO)]["+SQL_SEL_CONSULTARTIPOCOTIZANTESVIGENTE+"]["+tipoCotizanteVO+"]", se);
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
	 * Binds the filter value. getVigente is unboxed into setIntAtName, so a null vigente throws
	 * NullPointerException, and this query cannot ask for rows whose VIGENTE is NULL.
	 */
	private void bindSelectStatementconsultarTipoCotizantesVigente(PreparedStatement ps, TipoCotizanteVO tipoCotizanteVO) throws SQLException {
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        stm.setIntAtName("vigente", tipoCotizanteVO.getVigente());
	}
}
