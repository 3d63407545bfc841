/*
 * Reads and writes rows of the TMP_PLANILLA_APTE table for PlanillaApteVO objects, using Oracle
 * named bind parameters over the connection held by CommonDAO. Each public method prepares one of
 * the three SQL constants, fills its parameters through the matching private binder, runs it, and
 * closes its own statement and result set while leaving the connection open. Inserts take the row
 * key from SEQ_TMP_PEN_PNLLA_APTE.nextval. The single-row insert reads that key back into the VO,
 * while the collection insert queues its rows with Oracle update batching. Updates and lookups
 * match on ID_TMP_PLANILLA_APTE, and a lookup maps the row into a new VO through
 * buildVOForSelects. An SQLException raised while preparing, binding or executing is rethrown as
 * SystemException with code 0.
 */
package com.welvenex.pla.biz.dao;

import com.welvenex.pla.biz.model.PlanillaApteVO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Dao for table: TMP_PLANILLA_APTE<br>
 */
final public class OracleTmpPlanillaApteDAO extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleTmpPlanillaApteDAO.class.getName());

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleTmpPlanillaApteDAO(final Connection conn) {
		// The connection goes to CommonDAO, and every public method below gets it back through
		// getConnection(). None of them closes or commits it, so the caller keeps control of its
		// lifetime and transaction; each call closes only the statement and result set it opened.
		super(conn);
	}

	/**
	 * SQL statement for Insertar from [PlanillaApteVO]
	 */ 
	private static final String SQL_INS =
""
+"INSERT INTO TMP_PLANILLA_APTE "					
+"(INDICADOR_UGPP, NUM_ACTO_UGPP, FECHA_APERTURA_LIQ, NOMBRE_ENTIDAD_LIQ, VALOR_SANCION, COD_CLASE_APORTANTE, ID_SOI_CLASE_APORTANTE, IP_MODIFICACION, FECHA_MODIFICACION, USUARIO_MODIFICACION, IP_CREACION, FECHA_CREACION, USUARIO_CREACION, COD_FORMA_PRESENTACION_VAL, ID_SOI_FORMA_PRESENTACION_VAL, DIGITO_VERIFICACION_APTE, ID_SOI_TP_IDENT_APTE, NUMERO_IDENT_APTE, CODIGO_TP_IDENT_APTE, NOMBRE_APORTANTE, ID_SOI_APORTANTE, ID_SOI_TP_PAGADOR_PENSION, FECHA_FIN_ACCION, FECHA_INICIO_ACCION, COD_TP_ACCION, ID_SOI_TP_ACCION, RL_SEGUNDO_APELLIDO, RL_PRIMER_APELLIDO, RL_SEGUNDO_NOMBRE, RL_PRIMER_NOMBRE, RL_NRO_IDENTIFICACION, RL_COD_TP_IDENTIFICACION, FAX, EXTENSION, TELEFONO, COD_ACTIVIDAD_ECON, ID_SOI_ACTIVIDAD_ECON, COD_MUNICIPIO, ID_SOI_MUNICIPIO, COD_DEPARTAMENTO, ID_SOI_DEPARTAMENTO, DIR_CORRESPONDENCIA, COD_TP_PERSONA, COD_TP_EMPRESA, ID_SOI_TP_EMPRESA, COD_TP_APORTANTE, ID_SOI_TP_APORTANTE, COD_FORMA_PRESENTACION, ID_SOI_FORMA_PRESENTACION, ID_TMP_PLANILLA, ID_TMP_PLANILLA_APTE,APORTANTE_LEY1607,APORTANTE_LEY1429, VALIDACION_PLANILLA) "						
+"VALUES "
+"(:indicadorUGPP, :numActoUGPP, :fechaAperturaLiq, :nombreEntidadLiq, :valorSancion, :codClaseAportante, :idSoiClaseAportante, :ipModificacion, :fechaModificacion, :usuarioModificacion, :ipCreacion, :fechaCreacion, :usuarioCreacion, :codFormaPresentacionVal, :idSoiFormaPresentacionVal, :digitoVerificacionApte, :idSoiTpIdentApte, :numeroIdentApte, :codigoTpIdentApte, :nombreAportante, :idSoiAportante, :idSoiTpPagadorPension, :fechaFinAccion, :fechaInicioAccion, :codTpAccion, :idSoiTpAccion, :rlSegundoApellido, :rlPrimerApellido, :rlSegundoNombre, :rlPrimerNombre, :rlNroIdentificacion, :rlCodTpIdentificacion, :fax, :extension, :telefono, :codActividadEcon, :idSoiActividadEcon, :codMunicipio, :idSoiMunicipio, :codDepartamento, :idSoiDepartamento, :dirCorrespondencia, :codTpPersona, :codTpEmpresa, :idSoiTpEmpresa, :codTpAportante, :idSoiTpAportante, :codFormaPresentacion, :idSoiFormaPresentacion, :idTmpPlanilla, SEQ_TMP_PEN_PNLLA_APTE.nextval, :aportanteLey1607,:aportanteLey1429, :validacionPlanilla)";		

	/**
	 * SQL statement for updateByPK from [PlanillaApteVO]
	 */ 
	private static final String SQL_UPD_BY_PK =
""
+"UPDATE TMP_PLANILLA_APTE "				
+"SET "
+"INDICADOR_UGPP = :indicadorUGPP, NUM_ACTO_UGPP = :numActoUGPP, FECHA_APERTURA_LIQ = :fechaAperturaLiq, NOMBRE_ENTIDAD_LIQ = :nombreEntidadLiq, VALOR_SANCION = :valorSancion, COD_CLASE_APORTANTE = :codClaseAportante, ID_SOI_CLASE_APORTANTE = :idSoiClaseAportante, IP_MODIFICACION = :ipModificacion, FECHA_MODIFICACION = :fechaModificacion, USUARIO_MODIFICACION = :usuarioModificacion, IP_CREACION = :ipCreacion, FECHA_CREACION = :fechaCreacion, USUARIO_CREACION = :usuarioCreacion, COD_FORMA_PRESENTACION_VAL = :codFormaPresentacionVal, ID_SOI_FORMA_PRESENTACION_VAL = :idSoiFormaPresentacionVal, DIGITO_VERIFICACION_APTE = :digitoVerificacionApte, ID_SOI_TP_IDENT_APTE = :idSoiTpIdentApte, NUMERO_IDENT_APTE = :numeroIdentApte, CODIGO_TP_IDENT_APTE = :codigoTpIdentApte, NOMBRE_APORTANTE = :nombreAportante, ID_SOI_APORTANTE = :idSoiAportante, ID_SOI_TP_PAGADOR_PENSION = :idSoiTpPagadorPension, FECHA_FIN_ACCION = :fechaFinAccion, FECHA_INICIO_ACCION = :fechaInicioAccion, COD_TP_ACCION = :codTpAccion, ID_SOI_TP_ACCION = :idSoiTpAccion, RL_SEGUNDO_APELLIDO = :rlSegundoApellido, RL_PRIMER_APELLIDO = :rlPrimerApellido, RL_SEGUNDO_NOMBRE = :rlSegundoNombre, RL_PRIMER_NOMBRE = :rlPrimerNombre, RL_NRO_IDENTIFICACION = :rlNroIdentificacion, RL_COD_TP_IDENTIFICACION = :rlCodTpIdentificacion, FAX = :fax, EXTENSION = :extension, TELEFONO = :telefono, COD_ACTIVIDAD_ECON = :codActividadEcon, ID_SOI_ACTIVIDAD_ECON = :idSoiActividadEcon, COD_MUNICIPIO = :codMunicipio, ID_SOI_MUNICIPIO = :idSoiMunicipio, COD_DEPARTAMENTO = :codDepartamento, ID_SOI_DEPARTAMENTO = :idSoiDepartamento, DIR_CORRESPONDENCIA = :dirCorrespondencia, COD_TP_PERSONA = :codTpPersona, COD_TP_EMPRESA = :codTpEmpresa, ID_SOI_TP_EMPRESA = :idSoiTpEmpresa, COD_TP_APORTANTE = :codTpAportante, ID_SOI_TP_APORTANTE = :idSoiTpAportante, COD_FORMA_PRESENTACION = :codFormaPresentacion, ID_SOI_FORMA_PRESENTACION = :idSoiFormaPresentacion, ID_TMP_PLANILLA = :idTmpPlanilla, VALIDACION_PLANILLA = :validacionPlanilla "					
+"WHERE ID_TMP_PLANILLA_APTE = :idTmpPlanillaApte";	

	/**
	 * SQL statement for findByPk from [PlanillaApteVO]
	 */ 
	private static final String SQL_SEL_BY_PK =
""
+"SELECT "					
+"TMP_PLANILLA_APTE.INDICADOR_UGPP indicadorUGPP, TMP_PLANILLA_APTE.NUM_ACTO_UGPP numActoUGPP, TMP_PLANILLA_APTE.FECHA_APERTURA_LIQ fechaAperturaLiq, TMP_PLANILLA_APTE.NOMBRE_ENTIDAD_LIQ nombreEntidadLiq, TMP_PLANILLA_APTE.VALOR_SANCION valorSancion, TMP_PLANILLA_APTE.COD_CLASE_APORTANTE codClaseAportante, TMP_PLANILLA_APTE.ID_SOI_CLASE_APORTANTE idSoiClaseAportante, TMP_PLANILLA_APTE.IP_MODIFICACION ipModificacion, TMP_PLANILLA_APTE.FECHA_MODIFICACION fechaModificacion, TMP_PLANILLA_APTE.USUARIO_MODIFICACION usuarioModificacion, TMP_PLANILLA_APTE.IP_CREACION ipCreacion, TMP_PLANILLA_APTE.FECHA_CREACION fechaCreacion, TMP_PLANILLA_APTE.USUARIO_CREACION usuarioCreacion, TMP_PLANILLA_APTE.COD_FORMA_PRESENTACION_VAL codFormaPresentacionVal, TMP_PLANILLA_APTE.ID_SOI_FORMA_PRESENTACION_VAL idSoiFormaPresentacionVal, TMP_PLANILLA_APTE.DIGITO_VERIFICACION_APTE digitoVerificacionApte, TMP_PLANILLA_APTE.ID_SOI_TP_IDENT_APTE idSoiTpIdentApte, TMP_PLANILLA_APTE.NUMERO_IDENT_APTE numeroIdentApte, TMP_PLANILLA_APTE.CODIGO_TP_IDENT_APTE codigoTpIdentApte, TMP_PLANILLA_APTE.NOMBRE_APORTANTE nombreAportante, TMP_PLANILLA_APTE.ID_SOI_APORTANTE idSoiAportante, TMP_PLANILLA_APTE.ID_SOI_TP_PAGADOR_PENSION idSoiTpPagadorPension, TMP_PLANILLA_APTE.FECHA_FIN_ACCION fechaFinAccion, TMP_PLANILLA_APTE.FECHA_INICIO_ACCION fechaInicioAccion, TMP_PLANILLA_APTE.COD_TP_ACCION codTpAccion, TMP_PLANILLA_APTE.ID_SOI_TP_ACCION idSoiTpAccion, TMP_PLANILLA_APTE.RL_SEGUNDO_APELLIDO rlSegundoApellido, TMP_PLANILLA_APTE.RL_PRIMER_APELLIDO rlPrimerApellido, TMP_PLANILLA_APTE.RL_SEGUNDO_NOMBRE rlSegundoNombre, TMP_PLANILLA_APTE.RL_PRIMER_NOMBRE rlPrimerNombre, TMP_PLANILLA_APTE.RL_NRO_IDENTIFICACION rlNroIdentificacion, TMP_PLANILLA_APTE.RL_COD_TP_IDENTIFICACION rlCodTpIdentificacion, TMP_PLANILLA_APTE.FAX fax, TMP_PLANILLA_APTE.EXTENSION extension, TMP_PLANILLA_APTE.TELEFONO telefono, TMP_PLANILLA_APTE.COD_ACTIVIDAD_ECON codActividadEcon, TMP_PLANILLA_APTE.ID_SOI_ACTIVIDAD_ECON idSoiActividadEcon, TMP_PLANILLA_APTE.COD_MUNICIPIO codMunicipio, TMP_PLANILLA_APTE.ID_SOI_MUNICIPIO idSoiMunicipio, TMP_PLANILLA_APTE.COD_DEPARTAMENTO codDepartamento, TMP_PLANILLA_APTE.ID_SOI_DEPARTAMENTO idSoiDepartamento, TMP_PLANILLA_APTE.DIR_CORRESPONDENCIA dirCorrespondencia, TMP_PLANILLA_APTE.COD_TP_PERSONA codTpPersona, TMP_PLANILLA_APTE.COD_TP_EMPRESA codTpEmpresa, TMP_PLANILLA_APTE.ID_SOI_TP_EMPRESA idSoiTpEmpresa, TMP_PLANILLA_APTE.COD_TP_APORTANTE codTpAportante, TMP_PLANILLA_APTE.ID_SOI_TP_APORTANTE idSoiTpAportante, TMP_PLANILLA_APTE.COD_FORMA_PRESENTACION codFormaPresentacion, TMP_PLANILLA_APTE.ID_SOI_FORMA_PRESENTACION idSoiFormaPresentacion, TMP_PLANILLA_APTE.ID_TMP_PLANILLA idTmpPlanilla, TMP_PLANILLA_APTE.ID_TMP_PLANILLA_APTE idTmpPlanillaApte, TMP_PLANILLA_APTE.VALIDACION_PLANILLA validacionPlanilla "					
+"FROM TMP_PLANILLA_APTE "				
+"WHERE TMP_PLANILLA_APTE.ID_TMP_PLANILLA_APTE = :idTmpPlanillaApte "	;			

	/**
	 * Binds parameter values for Insert statement
	 * @param ps
	 * @param planillaApteVO
	 * @throws SQLException
	 */
	@SuppressWarnings("deprecation")
	private void bindInsertStatementValues(final PreparedStatement ps, final PlanillaApteVO planillaApteVO) throws SQLException {
		// The cast is needed because SQL_INS uses named placeholders such as :indicadorUGPP, which
		// are bound through the setXxxAtName methods that plain PreparedStatement lacks. A
		// statement that is not an OraclePreparedStatement makes this line throw
		// ClassCastException before anything is bound.
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
		//INDICADOR_UGPP
		if ( planillaApteVO.getIndicadorUGPP() != null ) {
			// The Integer getter is unboxed to int here, which is why the null check must come
			// first; unboxing a null would throw NullPointerException instead of binding SQL NULL.
			stm.setIntAtName("indicadorUGPP", planillaApteVO.getIndicadorUGPP());
		} else {
			// Each placeholder gets a value on one branch or the other, so no named parameter in
			// SQL_INS is left unbound when the statement executes. A null VO field becomes NULL in
			// the new row, not a default value.
			stm.setNullAtName("indicadorUGPP", Types.NUMERIC);
		}
		//NUM_ACTO_UGPP
		if ( planillaApteVO.getNumActoUGPP() != null ) {
			// Every string column is stored upper-cased with String.toUpperCase(), which follows
			// the JVM default locale; for example a value of "res-014" is written as "RES-014".
			// Anything that later compares these columns against raw input has to upper-case that
			// input as well.
			stm.setStringAtName("numActoUGPP", planillaApteVO.getNumActoUGPP().toUpperCase());
		} else {
			// A null string binds NULL typed as VARCHAR. An empty string is not null, so it takes
			// the branch above and is bound as an empty string.
			stm.setNullAtName("numActoUGPP", Types.VARCHAR);
		}
		//FECHA_APERTURA_LIQ
		if ( planillaApteVO.getFechaAperturaLiq() != null ) {
			// The Calendar is converted to a java.sql.Timestamp by CalendarConverter before
			// binding, so the stored value has both the date and the time of day of the VO's
			// Calendar.
			stm.setTimestampAtName("fechaAperturaLiq", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaAperturaLiq()));
		} else {
			// A missing date binds NULL with TIMESTAMP type, matching the type used on the
			// non-null branch.
			stm.setNullAtName("fechaAperturaLiq", Types.TIMESTAMP);
		}
		//NOMBRE_ENTIDAD_LIQ
		if ( planillaApteVO.getNombreEntidadLiq() != null ) {
			stm.setStringAtName("nombreEntidadLiq", planillaApteVO.getNombreEntidadLiq().toUpperCase());
		} else {
			stm.setNullAtName("nombreEntidadLiq", Types.VARCHAR);
		}
		//VALOR_SANCION
		if ( planillaApteVO.getValorSancion() != null ) {
			// The BigDecimal is bound unchanged, with no rounding or scale change here. For
			// example, 1500.50 reaches the database with its two decimal places, and any further
			// rounding depends on the column definition.
			stm.setBigDecimalAtName("valorSancion", planillaApteVO.getValorSancion());
		} else {
			// A null amount is stored as NULL, not as zero, so readers must not treat a missing
			// sanction value as 0.
			stm.setNullAtName("valorSancion", Types.NUMERIC);
		}
		//COD_CLASE_APORTANTE
		if ( planillaApteVO.getCodClaseAportante() != null ) {
			stm.setStringAtName("codClaseAportante", planillaApteVO.getCodClaseAportante().toUpperCase());
		} else {
			stm.setNullAtName("codClaseAportante", Types.VARCHAR);
		}
		//ID_SOI_CLASE_APORTANTE
		if ( planillaApteVO.getIdSoiClaseAportante() != null ) {
			stm.setIntAtName("idSoiClaseAportante", planillaApteVO.getIdSoiClaseAportante());
		} else {
			stm.setNullAtName("idSoiClaseAportante", Types.NUMERIC);
		}
		//IP_MODIFICACION
		if ( planillaApteVO.getIpModificacion() != null ) {
			// Upper-casing also applies to network addresses. For example, an IPv6 value "fe80::1"
			// is stored as "FE80::1", while a dotted IPv4 address has no letters and is unchanged.
			stm.setStringAtName("ipModificacion", planillaApteVO.getIpModificacion().toUpperCase());
		} else {
			stm.setNullAtName("ipModificacion", Types.VARCHAR);
		}
		//FECHA_MODIFICACION
		if ( planillaApteVO.getFechaModificacion() != null ) {
			// The modification timestamp is taken only from the VO. No database clock is used, so
			// whatever the caller set, possibly null, is what the row gets.
			stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaModificacion()));
		} else {
			stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
		}
		//USUARIO_MODIFICACION
		if ( planillaApteVO.getUsuarioModificacion() != null ) {
			// User names are upper-cased like every other string, so a lookup by user name must
			// compare against the upper-cased form.
			stm.setStringAtName("usuarioModificacion", planillaApteVO.getUsuarioModificacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
		}
		//IP_CREACION
		if ( planillaApteVO.getIpCreacion() != null ) {
			stm.setStringAtName("ipCreacion", planillaApteVO.getIpCreacion().toUpperCase());
		} else {
			stm.setNullAtName("ipCreacion", Types.VARCHAR);
		}
		//FECHA_CREACION
		if ( planillaApteVO.getFechaCreacion() != null ) {
			// The creation timestamp also comes only from the VO. If the caller leaves it null,
			// the new row has no creation date.
			stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaCreacion()));
		} else {
			stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
		}
		//USUARIO_CREACION
		if ( planillaApteVO.getUsuarioCreacion() != null ) {
			stm.setStringAtName("usuarioCreacion", planillaApteVO.getUsuarioCreacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
		}
		//COD_FORMA_PRESENTACION_VAL
		if ( planillaApteVO.getCodFormaPresentacionVal() != null ) {
			stm.setStringAtName("codFormaPresentacionVal", planillaApteVO.getCodFormaPresentacionVal().toUpperCase());
		} else {
			stm.setNullAtName("codFormaPresentacionVal", Types.VARCHAR);
		}
		//ID_SOI_FORMA_PRESENTACION_VAL
		if ( planillaApteVO.getIdSoiFormaPresentacionVal() != null ) {
			stm.setIntAtName("idSoiFormaPresentacionVal", planillaApteVO.getIdSoiFormaPresentacionVal());
		} else {
			stm.setNullAtName("idSoiFormaPresentacionVal", Types.NUMERIC);
		}
		//DIGITO_VERIFICACION_APTE
		if ( planillaApteVO.getDigitoVerificacionApte() != null ) {
			// The verification digit is kept as a string. Upper-casing changes it only if it holds
			// a letter.
			stm.setStringAtName("digitoVerificacionApte", planillaApteVO.getDigitoVerificacionApte().toUpperCase());
		} else {
			stm.setNullAtName("digitoVerificacionApte", Types.VARCHAR);
		}
		//ID_SOI_TP_IDENT_APTE
		if ( planillaApteVO.getIdSoiTpIdentApte() != null ) {
			stm.setIntAtName("idSoiTpIdentApte", planillaApteVO.getIdSoiTpIdentApte());
		} else {
			stm.setNullAtName("idSoiTpIdentApte", Types.NUMERIC);
		}
		//NUMERO_IDENT_APTE
		if ( planillaApteVO.getNumeroIdentApte() != null ) {
			stm.setStringAtName("numeroIdentApte", planillaApteVO.getNumeroIdentApte().toUpperCase());
		} else {
			stm.setNullAtName("numeroIdentApte", Types.VARCHAR);
		}
		//CODIGO_TP_IDENT_APTE
		if ( planillaApteVO.getCodigoTpIdentApte() != null ) {
			stm.setStringAtName("codigoTpIdentApte", planillaApteVO.getCodigoTpIdentApte().toUpperCase());
		} else {
			stm.setNullAtName("codigoTpIdentApte", Types.VARCHAR);
		}
		//NOMBRE_APORTANTE
		if ( planillaApteVO.getNombreAportante() != null ) {
			stm.setStringAtName("nombreAportante", planillaApteVO.getNombreAportante().toUpperCase());
		} else {
			stm.setNullAtName("nombreAportante", Types.VARCHAR);
		}
		//ID_SOI_APORTANTE
		if ( planillaApteVO.getIdSoiAportante() != null ) {
			// This identifier is bound with setLongAtName, unlike most other ID_SOI_* values,
			// which go through setIntAtName. The VO getter here returns a wider type, and the
			// width must match the getter when this binding is changed.
			stm.setLongAtName("idSoiAportante", planillaApteVO.getIdSoiAportante());
		} else {
			stm.setNullAtName("idSoiAportante", Types.NUMERIC);
		}
		//ID_SOI_TP_PAGADOR_PENSION
		if ( planillaApteVO.getIdSoiTpPagadorPension() != null ) {
			// This is bound as an int and read back later through getNullableInt. The insert,
			// update and select paths for this column keep the same numeric width.
			stm.setIntAtName("idSoiTpPagadorPension", planillaApteVO.getIdSoiTpPagadorPension());
		} else {
			stm.setNullAtName("idSoiTpPagadorPension", Types.NUMERIC);
		}
		//FECHA_FIN_ACCION
		if ( planillaApteVO.getFechaFinAccion() != null ) {
			// Both action dates are converted the same way. No ordering between
			// FECHA_INICIO_ACCION and FECHA_FIN_ACCION is checked before they are stored.
			stm.setTimestampAtName("fechaFinAccion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaFinAccion()));
		} else {
			stm.setNullAtName("fechaFinAccion", Types.TIMESTAMP);
		}
		//FECHA_INICIO_ACCION
		if ( planillaApteVO.getFechaInicioAccion() != null ) {
			stm.setTimestampAtName("fechaInicioAccion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaInicioAccion()));
		} else {
			stm.setNullAtName("fechaInicioAccion", Types.TIMESTAMP);
		}
		//COD_TP_ACCION
		if ( planillaApteVO.getCodTpAccion() != null ) {
			stm.setStringAtName("codTpAccion", planillaApteVO.getCodTpAccion().toUpperCase());
		} else {
			stm.setNullAtName("codTpAccion", Types.VARCHAR);
		}
		//ID_SOI_TP_ACCION
		if ( planillaApteVO.getIdSoiTpAccion() != null ) {
			stm.setIntAtName("idSoiTpAccion", planillaApteVO.getIdSoiTpAccion());
		} else {
			stm.setNullAtName("idSoiTpAccion", Types.NUMERIC);
		}
		//RL_SEGUNDO_APELLIDO
		if ( planillaApteVO.getRlSegundoApellido() != null ) {
			stm.setStringAtName("rlSegundoApellido", planillaApteVO.getRlSegundoApellido().toUpperCase());
		} else {
			stm.setNullAtName("rlSegundoApellido", Types.VARCHAR);
		}
		//RL_PRIMER_APELLIDO
		if ( planillaApteVO.getRlPrimerApellido() != null ) {
			stm.setStringAtName("rlPrimerApellido", planillaApteVO.getRlPrimerApellido().toUpperCase());
		} else {
			stm.setNullAtName("rlPrimerApellido", Types.VARCHAR);
		}
		//RL_SEGUNDO_NOMBRE
		if ( planillaApteVO.getRlSegundoNombre() != null ) {
			stm.setStringAtName("rlSegundoNombre", planillaApteVO.getRlSegundoNombre().toUpperCase());
		} else {
			stm.setNullAtName("rlSegundoNombre", Types.VARCHAR);
		}
		//RL_PRIMER_NOMBRE
		if ( planillaApteVO.getRlPrimerNombre() != null ) {
			stm.setStringAtName("rlPrimerNombre", planillaApteVO.getRlPrimerNombre().toUpperCase());
		} else {
			stm.setNullAtName("rlPrimerNombre", Types.VARCHAR);
		}
		//RL_NRO_IDENTIFICACION
		if ( planillaApteVO.getRlNroIdentificacion() != null ) {
			// The legal representative's identification number is a string column, so leading
			// zeros are kept; upper-casing affects only letters.
			stm.setStringAtName("rlNroIdentificacion", planillaApteVO.getRlNroIdentificacion().toUpperCase());
		} else {
			stm.setNullAtName("rlNroIdentificacion", Types.VARCHAR);
		}
		//RL_COD_TP_IDENTIFICACION
		if ( planillaApteVO.getRlCodTpIdentificacion() != null ) {
			stm.setStringAtName("rlCodTpIdentificacion", planillaApteVO.getRlCodTpIdentificacion().toUpperCase());
		} else {
			stm.setNullAtName("rlCodTpIdentificacion", Types.VARCHAR);
		}
		//FAX
		if ( planillaApteVO.getFax() != null ) {
			// Phone-related fields are stored as strings and upper-cased like the rest, so any
			// letters in an extension are stored in capitals.
			stm.setStringAtName("fax", planillaApteVO.getFax().toUpperCase());
		} else {
			stm.setNullAtName("fax", Types.VARCHAR);
		}
		//EXTENSION
		if ( planillaApteVO.getExtension() != null ) {
			stm.setStringAtName("extension", planillaApteVO.getExtension().toUpperCase());
		} else {
			stm.setNullAtName("extension", Types.VARCHAR);
		}
		//TELEFONO
		if ( planillaApteVO.getTelefono() != null ) {
			stm.setStringAtName("telefono", planillaApteVO.getTelefono().toUpperCase());
		} else {
			stm.setNullAtName("telefono", Types.VARCHAR);
		}
		//COD_ACTIVIDAD_ECON
		if ( planillaApteVO.getCodActividadEcon() != null ) {
			stm.setStringAtName("codActividadEcon", planillaApteVO.getCodActividadEcon().toUpperCase());
		} else {
			stm.setNullAtName("codActividadEcon", Types.VARCHAR);
		}
		//ID_SOI_ACTIVIDAD_ECON
		if ( planillaApteVO.getIdSoiActividadEcon() != null ) {
			stm.setIntAtName("idSoiActividadEcon", planillaApteVO.getIdSoiActividadEcon());
		} else {
			stm.setNullAtName("idSoiActividadEcon", Types.NUMERIC);
		}
		//COD_MUNICIPIO
		if ( planillaApteVO.getCodMunicipio() != null ) {
			stm.setStringAtName("codMunicipio", planillaApteVO.getCodMunicipio().toUpperCase());
		} else {
			stm.setNullAtName("codMunicipio", Types.VARCHAR);
		}
		//ID_SOI_MUNICIPIO
		if ( planillaApteVO.getIdSoiMunicipio() != null ) {
			// The municipality identifier uses setLongAtName and is read back with
			// getNullableLong. The department identifier below uses the int variants.
			stm.setLongAtName("idSoiMunicipio", planillaApteVO.getIdSoiMunicipio());
		} else {
			stm.setNullAtName("idSoiMunicipio", Types.NUMERIC);
		}
		//COD_DEPARTAMENTO
		if ( planillaApteVO.getCodDepartamento() != null ) {
			stm.setStringAtName("codDepartamento", planillaApteVO.getCodDepartamento().toUpperCase());
		} else {
			stm.setNullAtName("codDepartamento", Types.VARCHAR);
		}
		//ID_SOI_DEPARTAMENTO
		if ( planillaApteVO.getIdSoiDepartamento() != null ) {
			stm.setIntAtName("idSoiDepartamento", planillaApteVO.getIdSoiDepartamento());
		} else {
			stm.setNullAtName("idSoiDepartamento", Types.NUMERIC);
		}
		//DIR_CORRESPONDENCIA
		if ( planillaApteVO.getDirCorrespondencia() != null ) {
			// Free-text addresses are upper-cased too, so "calle 10" is stored as "CALLE 10".
			stm.setStringAtName("dirCorrespondencia", planillaApteVO.getDirCorrespondencia().toUpperCase());
		} else {
			stm.setNullAtName("dirCorrespondencia", Types.VARCHAR);
		}
		//COD_TP_PERSONA
		if ( planillaApteVO.getCodTpPersona() != null ) {
			stm.setStringAtName("codTpPersona", planillaApteVO.getCodTpPersona().toUpperCase());
		} else {
			stm.setNullAtName("codTpPersona", Types.VARCHAR);
		}
		//COD_TP_EMPRESA
		if ( planillaApteVO.getCodTpEmpresa() != null ) {
			stm.setStringAtName("codTpEmpresa", planillaApteVO.getCodTpEmpresa().toUpperCase());
		} else {
			stm.setNullAtName("codTpEmpresa", Types.VARCHAR);
		}
		//ID_SOI_TP_EMPRESA
		if ( planillaApteVO.getIdSoiTpEmpresa() != null ) {
			stm.setIntAtName("idSoiTpEmpresa", planillaApteVO.getIdSoiTpEmpresa());
		} else {
			stm.setNullAtName("idSoiTpEmpresa", Types.NUMERIC);
		}
		//COD_TP_APORTANTE
		if ( planillaApteVO.getCodTpAportante() != null ) {
			stm.setStringAtName("codTpAportante", planillaApteVO.getCodTpAportante().toUpperCase());
		} else {
			stm.setNullAtName("codTpAportante", Types.VARCHAR);
		}
		//ID_SOI_TP_APORTANTE
		if ( planillaApteVO.getIdSoiTpAportante() != null ) {
			stm.setIntAtName("idSoiTpAportante", planillaApteVO.getIdSoiTpAportante());
		} else {
			stm.setNullAtName("idSoiTpAportante", Types.NUMERIC);
		}
		//COD_FORMA_PRESENTACION
		if ( planillaApteVO.getCodFormaPresentacion() != null ) {
			stm.setStringAtName("codFormaPresentacion", planillaApteVO.getCodFormaPresentacion().toUpperCase());
		} else {
			stm.setNullAtName("codFormaPresentacion", Types.VARCHAR);
		}
		//ID_SOI_FORMA_PRESENTACION
		if ( planillaApteVO.getIdSoiFormaPresentacion() != null ) {
			stm.setIntAtName("idSoiFormaPresentacion", planillaApteVO.getIdSoiFormaPresentacion());
		} else {
			stm.setNullAtName("idSoiFormaPresentacion", Types.NUMERIC);
		}
		//ID_TMP_PLANILLA
		if ( planillaApteVO.getIdSoiPlanilla() != null ) {
			// The VO property read through getIdSoiPlanilla() supplies :idTmpPlanilla, the
			// ID_TMP_PLANILLA column that ties this row to its parent planilla. The row's own key
			// is not bound at all, because SQL_INS takes it from SEQ_TMP_PEN_PNLLA_APTE.nextval.
			stm.setLongAtName("idTmpPlanilla", planillaApteVO.getIdSoiPlanilla());
		} else {
			stm.setNullAtName("idTmpPlanilla", Types.NUMERIC);
		}
		
		//APORTANTE_LEY1429
		if ( planillaApteVO.getAportanteLey1429() != null ) {
			// APORTANTE_LEY1429 and APORTANTE_LEY1607 are written only on insert. SQL_UPD_BY_PK
			// neither sets them nor selects them, so updates leave them as first stored, and
			// findByPk does not fill them.
			stm.setIntAtName("aportanteLey1429", planillaApteVO.getAportanteLey1429());
		} else {
			stm.setNullAtName("aportanteLey1429", Types.VARCHAR);
		}
		
		//APORTANTE_LEY1607
		if ( planillaApteVO.getAportanteLey1607() != null ) {
			// Named binding makes the order of these blocks irrelevant. This one comes after
			// APORTANTE_LEY1429 even though SQL_INS lists APORTANTE_LEY1607 first, and it is still
			// matched by name.
			stm.setIntAtName("aportanteLey1607", planillaApteVO.getAportanteLey1607());
		} else {
			stm.setNullAtName("aportanteLey1607", Types.VARCHAR);
		}
		
		//VALIDACION_PLANILLA
		if ( planillaApteVO.getValidacionPlanilla() != null ) {
			// VALIDACION_PLANILLA is bound as an int when present. It is the last column in
			// SQL_INS and is also handled by the update binder and the row mapper.
			stm.setIntAtName("validacionPlanilla", planillaApteVO.getValidacionPlanilla());
		} else {
			stm.setNullAtName("validacionPlanilla", Types.NUMERIC);
		}
		
	}

	/**
	 * Binds parameter values for Update statement
	 * @param ps
	 * @param planillaApteVO
	 * @throws SQLException
	 */
	@SuppressWarnings("deprecation")
	private void bindUpdateStatementValues(final PreparedStatement ps, final PlanillaApteVO planillaApteVO) throws SQLException {
		// The update binder repeats the insert binder's conversions so that both write a column
		// the same way. It omits the two APORTANTE_LEY parameters, which SQL_UPD_BY_PK does not
		// contain, and adds the key used in the WHERE clause.
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
		//INDICADOR_UGPP
		if ( planillaApteVO.getIndicadorUGPP() != null ) {
			// Every column in the SET list is overwritten on update, so a null field in the VO
			// clears the stored value rather than leaving it untouched. Callers wanting a partial
			// change must first load the row, for example through findByPk.
			stm.setIntAtName("indicadorUGPP", planillaApteVO.getIndicadorUGPP());
		} else {
			stm.setNullAtName("indicadorUGPP", Types.NUMERIC);
		}
		//NUM_ACTO_UGPP
		if ( planillaApteVO.getNumActoUGPP() != null ) {
			stm.setStringAtName("numActoUGPP", planillaApteVO.getNumActoUGPP().toUpperCase());
		} else {
			stm.setNullAtName("numActoUGPP", Types.VARCHAR);
		}
		//FECHA_APERTURA_LIQ
		if ( planillaApteVO.getFechaAperturaLiq() != null ) {
			stm.setTimestampAtName("fechaAperturaLiq", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaAperturaLiq()));
		} else {
			stm.setNullAtName("fechaAperturaLiq", Types.TIMESTAMP);
		}
		//NOMBRE_ENTIDAD_LIQ
		if ( planillaApteVO.getNombreEntidadLiq() != null ) {
			stm.setStringAtName("nombreEntidadLiq", planillaApteVO.getNombreEntidadLiq().toUpperCase());
		} else {
			stm.setNullAtName("nombreEntidadLiq", Types.VARCHAR);
		}
		//VALOR_SANCION
		if ( planillaApteVO.getValorSancion() != null ) {
			stm.setBigDecimalAtName("valorSancion", planillaApteVO.getValorSancion());
		} else {
			stm.setNullAtName("valorSancion", Types.NUMERIC);
		}
		//COD_CLASE_APORTANTE
		if ( planillaApteVO.getCodClaseAportante() != null ) {
			stm.setStringAtName("codClaseAportante", planillaApteVO.getCodClaseAportante().toUpperCase());
		} else {
			stm.setNullAtName("codClaseAportante", Types.VARCHAR);
		}
		//ID_SOI_CLASE_APORTANTE
		if ( planillaApteVO.getIdSoiClaseAportante() != null ) {
			stm.setIntAtName("idSoiClaseAportante", planillaApteVO.getIdSoiClaseAportante());
		} else {
			stm.setNullAtName("idSoiClaseAportante", Types.NUMERIC);
		}
		//IP_MODIFICACION
		if ( planillaApteVO.getIpModificacion() != null ) {
			stm.setStringAtName("ipModificacion", planillaApteVO.getIpModificacion().toUpperCase());
		} else {
			stm.setNullAtName("ipModificacion", Types.VARCHAR);
		}
		//FECHA_MODIFICACION
		if ( planillaApteVO.getFechaModificacion() != null ) {
			// The new modification date is whatever the VO carries. If the caller does not set it
			// before updateByPK, the column becomes NULL or keeps a stale value that was copied
			// in.
			stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaModificacion()));
		} else {
			stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
		}
		//USUARIO_MODIFICACION
		if ( planillaApteVO.getUsuarioModificacion() != null ) {
			stm.setStringAtName("usuarioModificacion", planillaApteVO.getUsuarioModificacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
		}
		//IP_CREACION
		if ( planillaApteVO.getIpCreacion() != null ) {
			stm.setStringAtName("ipCreacion", planillaApteVO.getIpCreacion().toUpperCase());
		} else {
			stm.setNullAtName("ipCreacion", Types.VARCHAR);
		}
		//FECHA_CREACION
		if ( planillaApteVO.getFechaCreacion() != null ) {
			// The creation fields are part of the SET list as well. An update made from a VO that
			// lacks the original creation date, IP or user erases them in the row.
			stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaCreacion()));
		} else {
			stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
		}
		//USUARIO_CREACION
		if ( planillaApteVO.getUsuarioCreacion() != null ) {
			stm.setStringAtName("usuarioCreacion", planillaApteVO.getUsuarioCreacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
		}
		//COD_FORMA_PRESENTACION_VAL
		if ( planillaApteVO.getCodFormaPresentacionVal() != null ) {
			stm.setStringAtName("codFormaPresentacionVal", planillaApteVO.getCodFormaPresentacionVal().toUpperCase());
		} else {
			stm.setNullAtName("codFormaPresentacionVal", Types.VARCHAR);
		}
		//ID_SOI_FORMA_PRESENTACION_VAL
		if ( planillaApteVO.getIdSoiFormaPresentacionVal() != null ) {
			stm.setIntAtName("idSoiFormaPresentacionVal", planillaApteVO.getIdSoiFormaPresentacionVal());
		} else {
			stm.setNullAtName("idSoiFormaPresentacionVal", Types.NUMERIC);
		}
		//DIGITO_VERIFICACION_APTE
		if ( planillaApteVO.getDigitoVerificacionApte() != null ) {
			stm.setStringAtName("digitoVerificacionApte", planillaApteVO.getDigitoVerificacionApte().toUpperCase());
		} else {
			stm.setNullAtName("digitoVerificacionApte", Types.VARCHAR);
		}
		//ID_SOI_TP_IDENT_APTE
		if ( planillaApteVO.getIdSoiTpIdentApte() != null ) {
			stm.setIntAtName("idSoiTpIdentApte", planillaApteVO.getIdSoiTpIdentApte());
		} else {
			stm.setNullAtName("idSoiTpIdentApte", Types.NUMERIC);
		}
		//NUMERO_IDENT_APTE
		if ( planillaApteVO.getNumeroIdentApte() != null ) {
			stm.setStringAtName("numeroIdentApte", planillaApteVO.getNumeroIdentApte().toUpperCase());
		} else {
			stm.setNullAtName("numeroIdentApte", Types.VARCHAR);
		}
		//CODIGO_TP_IDENT_APTE
		if ( planillaApteVO.getCodigoTpIdentApte() != null ) {
			stm.setStringAtName("codigoTpIdentApte", planillaApteVO.getCodigoTpIdentApte().toUpperCase());
		} else {
			stm.setNullAtName("codigoTpIdentApte", Types.VARCHAR);
		}
		//NOMBRE_APORTANTE
		if ( planillaApteVO.getNombreAportante() != null ) {
			stm.setStringAtName("nombreAportante", planillaApteVO.getNombreAportante().toUpperCase());
		} else {
			stm.setNullAtName("nombreAportante", Types.VARCHAR);
		}
		//ID_SOI_APORTANTE
		if ( planillaApteVO.getIdSoiAportante() != null ) {
			stm.setLongAtName("idSoiAportante", planillaApteVO.getIdSoiAportante());
		} else {
			stm.setNullAtName("idSoiAportante", Types.NUMERIC);
		}
		//ID_SOI_TP_PAGADOR_PENSION
		if ( planillaApteVO.getIdSoiTpPagadorPension() != null ) {
			stm.setIntAtName("idSoiTpPagadorPension", planillaApteVO.getIdSoiTpPagadorPension());
		} else {
			stm.setNullAtName("idSoiTpPagadorPension", Types.NUMERIC);
		}
		//FECHA_FIN_ACCION
		if ( planillaApteVO.getFechaFinAccion() != null ) {
			stm.setTimestampAtName("fechaFinAccion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaFinAccion()));
		} else {
			stm.setNullAtName("fechaFinAccion", Types.TIMESTAMP);
		}
		//FECHA_INICIO_ACCION
		if ( planillaApteVO.getFechaInicioAccion() != null ) {
			stm.setTimestampAtName("fechaInicioAccion", CalendarConverter.getSqlTimestampFromCalendar (planillaApteVO.getFechaInicioAccion()));
		} else {
			stm.setNullAtName("fechaInicioAccion", Types.TIMESTAMP);
		}
		//COD_TP_ACCION
		if ( planillaApteVO.getCodTpAccion() != null ) {
			stm.setStringAtName("codTpAccion", planillaApteVO.getCodTpAccion().toUpperCase());
		} else {
			stm.setNullAtName("codTpAccion", Types.VARCHAR);
		}
		//ID_SOI_TP_ACCION
		if ( planillaApteVO.getIdSoiTpAccion() != null ) {
			stm.setIntAtName("idSoiTpAccion", planillaApteVO.getIdSoiTpAccion());
		} else {
			stm.setNullAtName("idSoiTpAccion", Types.NUMERIC);
		}
		//RL_SEGUNDO_APELLIDO
		if ( planillaApteVO.getRlSegundoApellido() != null ) {
			stm.setStringAtName("rlSegundoApellido", planillaApteVO.getRlSegundoApellido().toUpperCase());
		} else {
			stm.setNullAtName("rlSegundoApellido", Types.VARCHAR);
		}
		//RL_PRIMER_APELLIDO
		if ( planillaApteVO.getRlPrimerApellido() != null ) {
			stm.setStringAtName("rlPrimerApellido", planillaApteVO.getRlPrimerApellido().toUpperCase());
		} else {
			stm.setNullAtName("rlPrimerApellido", Types.VARCHAR);
		}
		//RL_SEGUNDO_NOMBRE
		if ( planillaApteVO.getRlSegundoNombre() != null ) {
			stm.setStringAtName("rlSegundoNombre", planillaApteVO.getRlSegundoNombre().toUpperCase());
		} else {
			stm.setNullAtName("rlSegundoNombre", Types.VARCHAR);
		}
		//RL_PRIMER_NOMBRE
		if ( planillaApteVO.getRlPrimerNombre() != null ) {
			stm.setStringAtName("rlPrimerNombre", planillaApteVO.getRlPrimerNombre().toUpperCase());
		} else {
			stm.setNullAtName("rlPrimerNombre", Types.VARCHAR);
		}
		//RL_NRO_IDENTIFICACION
		if ( planillaApteVO.getRlNroIdentificacion() != null ) {
			stm.setStringAtName("rlNroIdentificacion", planillaApteVO.getRlNroIdentificacion().toUpperCase());
		} else {
			stm.setNullAtName("rlNroIdentificacion", Types.VARCHAR);
		}
		//RL_COD_TP_IDENTIFICACION
		if ( planillaApteVO.getRlCodTpIdentificacion() != null ) {
			stm.setStringAtName("rlCodTpIdentificacion", planillaApteVO.getRlCodTpIdentificacion().toUpperCase());
		} else {
			stm.setNullAtName("rlCodTpIdentificacion", Types.VARCHAR);
		}
		//FAX
		if ( planillaApteVO.getFax() != null ) {
			stm.setStringAtName("fax", planillaApteVO.getFax().toUpperCase());
		} else {
			stm.setNullAtName("fax", Types.VARCHAR);
		}
		//EXTENSION
		if ( planillaApteVO.getExtension() != null ) {
			stm.setStringAtName("extension", planillaApteVO.getExtension().toUpperCase());
		} else {
			stm.setNullAtName("extension", Types.VARCHAR);
		}
		//TELEFONO
		if ( planillaApteVO.getTelefono() != null ) {
			stm.setStringAtName("telefono", planillaApteVO.getTelefono().toUpperCase());
		} else {
			stm.setNullAtName("telefono", Types.VARCHAR);
		}
		//COD_ACTIVIDAD_ECON
		if ( planillaApteVO.getCodActividadEcon() != null ) {
			stm.setStringAtName("codActividadEcon", planillaApteVO.getCodActividadEcon().toUpperCase());
		} else {
			stm.setNullAtName("codActividadEcon", Types.VARCHAR);
		}
		//ID_SOI_ACTIVIDAD_ECON
		if ( planillaApteVO.getIdSoiActividadEcon() != null ) {
			stm.setIntAtName("idSoiActividadEcon", planillaApteVO.getIdSoiActividadEcon());
		} else {
			stm.setNullAtName("idSoiActividadEcon", Types.NUMERIC);
		}
		//COD_MUNICIPIO
		if ( planillaApteVO.getCodMunicipio() != null ) {
			stm.setStringAtName("codMunicipio", planillaApteVO.getCodMunicipio().toUpperCase());
		} else {
			stm.setNullAtName("codMunicipio", Types.VARCHAR);
		}
		//ID_SOI_MUNICIPIO
		if ( planillaApteVO.getIdSoiMunicipio() != null ) {
			stm.setLongAtName("idSoiMunicipio", planillaApteVO.getIdSoiMunicipio());
		} else {
			stm.setNullAtName("idSoiMunicipio", Types.NUMERIC);
		}
		//COD_DEPARTAMENTO
		if ( planillaApteVO.getCodDepartamento() != null ) {
			stm.setStringAtName("codDepartamento", planillaApteVO.getCodDepartamento().toUpperCase());
		} else {
			stm.setNullAtName("codDepartamento", Types.VARCHAR);
		}
		//ID_SOI_DEPARTAMENTO
		if ( planillaApteVO.getIdSoiDepartamento() != null ) {
			stm.setIntAtName("idSoiDepartamento", planillaApteVO.getIdSoiDepartamento());
		} else {
			stm.setNullAtName("idSoiDepartamento", Types.NUMERIC);
		}
		//DIR_CORRESPONDENCIA
		if ( planillaApteVO.getDirCorrespondencia() != null ) {
			stm.setStringAtName("dirCorrespondencia", planillaApteVO.getDirCorrespondencia().toUpperCase());
		} else {
			stm.setNullAtName("dirCorrespondencia", Types.VARCHAR);
		}
		//COD_TP_PERSONA
		if ( planillaApteVO.getCodTpPersona() != null ) {
			stm.setStringAtName("codTpPersona", planillaApteVO.getCodTpPersona().toUpperCase());
		} else {
			stm.setNullAtName("codTpPersona", Types.VARCHAR);
		}
		//COD_TP_EMPRESA
		if ( planillaApteVO.getCodTpEmpresa() != null ) {
			stm.setStringAtName("codTpEmpresa", planillaApteVO.getCodTpEmpresa().toUpperCase());
		} else {
			stm.setNullAtName("codTpEmpresa", Types.VARCHAR);
		}
		//ID_SOI_TP_EMPRESA
		if ( planillaApteVO.getIdSoiTpEmpresa() != null ) {
			stm.setIntAtName("idSoiTpEmpresa", planillaApteVO.getIdSoiTpEmpresa());
		} else {
			stm.setNullAtName("idSoiTpEmpresa", Types.NUMERIC);
		}
		//COD_TP_APORTANTE
		if ( planillaApteVO.getCodTpAportante() != null ) {
			stm.setStringAtName("codTpAportante", planillaApteVO.getCodTpAportante().toUpperCase());
		} else {
			stm.setNullAtName("codTpAportante", Types.VARCHAR);
		}
		//ID_SOI_TP_APORTANTE
		if ( planillaApteVO.getIdSoiTpAportante() != null ) {
			stm.setIntAtName("idSoiTpAportante", planillaApteVO.getIdSoiTpAportante());
		} else {
			stm.setNullAtName("idSoiTpAportante", Types.NUMERIC);
		}
		//COD_FORMA_PRESENTACION
		if ( planillaApteVO.getCodFormaPresentacion() != null ) {
			stm.setStringAtName("codFormaPresentacion", planillaApteVO.getCodFormaPresentacion().toUpperCase());
		} else {
			stm.setNullAtName("codFormaPresentacion", Types.VARCHAR);
		}
		//ID_SOI_FORMA_PRESENTACION
		if ( planillaApteVO.getIdSoiFormaPresentacion() != null ) {
			stm.setIntAtName("idSoiFormaPresentacion", planillaApteVO.getIdSoiFormaPresentacion());
		} else {
			stm.setNullAtName("idSoiFormaPresentacion", Types.NUMERIC);
		}
		//ID_TMP_PLANILLA
		if ( planillaApteVO.getIdSoiPlanilla() != null ) {
			// The parent reference ID_TMP_PLANILLA can be changed by an update, since it is in the
			// SET list and bound from the same VO property as on insert.
			stm.setLongAtName("idTmpPlanilla", planillaApteVO.getIdSoiPlanilla());
		} else {
			stm.setNullAtName("idTmpPlanilla", Types.NUMERIC);
		}
		//ID_TMP_PLANILLA_APTE
		if ( planillaApteVO.getIdSoiPlanillaApte() != null ) {
			// The VO key property feeds the WHERE clause. The key is bound like the other values,
			// so a key left null in the VO still binds SQL NULL here.
			stm.setLongAtName("idTmpPlanillaApte", planillaApteVO.getIdSoiPlanillaApte());
		} else {
			// A NULL key makes the condition ID_TMP_PLANILLA_APTE = NULL, which SQL never treats
			// as true, so the statement updates zero rows.
			stm.setNullAtName("idTmpPlanillaApte", Types.NUMERIC);
		}
		
		//VALIDACION_PLANILLA
		if ( planillaApteVO.getValidacionPlanilla() != null ) {
			// The update sets VALIDACION_PLANILLA unconditionally, so a VO with a null validation
			// value clears it in the row.
			stm.setIntAtName("validacionPlanilla", planillaApteVO.getValidacionPlanilla());
		} else {
			stm.setNullAtName("validacionPlanilla", Types.NUMERIC);
		}
		
	}

	/**
	 * Binds parameter values for Select statement
	 * @param ps
	 * @param planillaApteVO
	 * @throws SQLException
	 */
	@SuppressWarnings("deprecation")
	private void bindSelectStatementValues(final PreparedStatement ps, final PlanillaApteVO planillaApteVO) throws SQLException {
		// Only the key is bound for the lookup. The VO getter's value is unboxed with no null
		// branch, so a VO without idSoiPlanillaApte fails with NullPointerException. That
		// exception is not an SQLException, so findByPk does not wrap it, though its finally block
		// still closes the statement.
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
		//ID_TMP_PLANILLA_APTE
		stm.setLongAtName("idTmpPlanillaApte", planillaApteVO.getIdSoiPlanillaApte());
	}

	/**
	 * Fills the vo from the recordset<br>
	 * for the following sql statement:<br>
	 * [SQL_SEL_BY_PK]<br>
	 * @param rst
	 * @param planillaApteVO
	 * @throws SQLException
	 */
	@SuppressWarnings("deprecation")
	private void buildVOForSelects(final ResultSet rst, final PlanillaApteVO planillaApteVO) throws SQLException {
		//INDICADOR_UGPP
		planillaApteVO.setIndicadorUGPP(getNullableInt(rst, "indicadorUGPP"));
		//NUM_ACTO_UGPP
		if ( rst.getString("numActoUGPP") != null  ) {
			// Each string column is read twice, once for the null test and once for the value. The
			// setter runs only for non-null values, so the VO field otherwise keeps its prior
			// state, which in findByPk is that of a freshly built VO. Values come back as stored,
			// which means upper-cased when they were written through this DAO.
			planillaApteVO.setNumActoUGPP(rst.getString("numActoUGPP"));
		}
		//FECHA_APERTURA_LIQ
		if ( rst.getTimestamp("fechaAperturaLiq") != null  ) {
			// Columns are read by the aliases in SQL_SEL_BY_PK, and JDBC matches column labels
			// without regard to case, so these camel-case names still find Oracle's upper-cased
			// unquoted aliases. Renaming an alias in the SQL requires renaming the matching string
			// here.
			planillaApteVO.setFechaAperturaLiq(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaAperturaLiq")));
		}
		//NOMBRE_ENTIDAD_LIQ
		if ( rst.getString("nombreEntidadLiq") != null  ) {
			planillaApteVO.setNombreEntidadLiq(rst.getString("nombreEntidadLiq"));
		}
		//VALOR_SANCION
		if ( rst.getBigDecimal("valorSancion") != null  ) {
			// The BigDecimal is passed through as read, so its scale is whatever the driver
			// returns for the column.
			planillaApteVO.setValorSancion(rst.getBigDecimal("valorSancion"));
		}
		//COD_CLASE_APORTANTE
		if ( rst.getString("codClaseAportante") != null  ) {
			planillaApteVO.setCodClaseAportante(rst.getString("codClaseAportante"));
		}
		//ID_SOI_CLASE_APORTANTE
		planillaApteVO.setIdSoiClaseAportante(getNullableInt(rst, "idSoiClaseAportante"));
		//IP_MODIFICACION
		if ( rst.getString("ipModificacion") != null  ) {
			// Nullable numeric columns in this method go through CommonDAO's getNullableInt and
			// getNullableLong and are set directly. Only string, date and decimal columns are
			// guarded by the explicit null tests.
			planillaApteVO.setIpModificacion(rst.getString("ipModificacion"));
		}
		//FECHA_MODIFICACION
		if ( rst.getTimestamp("fechaModificacion") != null  ) {
			// Timestamps are turned back into Calendar objects by CalendarConverter, the reverse
			// of the conversion used by the binders.
			planillaApteVO.setFechaModificacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
		}
		//USUARIO_MODIFICACION
		if ( rst.getString("usuarioModificacion") != null  ) {
			planillaApteVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
		}
		//IP_CREACION
		if ( rst.getString("ipCreacion") != null  ) {
			planillaApteVO.setIpCreacion(rst.getString("ipCreacion"));
		}
		//FECHA_CREACION
		if ( rst.getTimestamp("fechaCreacion") != null  ) {
			planillaApteVO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
		}
		//USUARIO_CREACION
		if ( rst.getString("usuarioCreacion") != null  ) {
			planillaApteVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
		}
		//COD_FORMA_PRESENTACION_VAL
		if ( rst.getString("codFormaPresentacionVal") != null  ) {
			planillaApteVO.setCodFormaPresentacionVal(rst.getString("codFormaPresentacionVal"));
		}
		//ID_SOI_FORMA_PRESENTACION_VAL
		planillaApteVO.setIdSoiFormaPresentacionVal(getNullableInt(rst, "idSoiFormaPresentacionVal"));
		//DIGITO_VERIFICACION_APTE
		if ( rst.getString("digitoVerificacionApte") != null  ) {
			planillaApteVO.setDigitoVerificacionApte(rst.getString("digitoVerificacionApte"));
		}
		//ID_SOI_TP_IDENT_APTE
		planillaApteVO.setIdSoiTpIdentApte(getNullableInt(rst, "idSoiTpIdentApte"));
		//NUMERO_IDENT_APTE
		if ( rst.getString("numeroIdentApte") != null  ) {
			// Identification numbers are read as strings, so any leading zeros kept on insert are
			// returned intact.
			planillaApteVO.setNumeroIdentApte(rst.getString("numeroIdentApte"));
		}
		//CODIGO_TP_IDENT_APTE
		if ( rst.getString("codigoTpIdentApte") != null  ) {
			planillaApteVO.setCodigoTpIdentApte(rst.getString("codigoTpIdentApte"));
		}
		//NOMBRE_APORTANTE
		if ( rst.getString("nombreAportante") != null  ) {
			planillaApteVO.setNombreAportante(rst.getString("nombreAportante"));
		}
		//ID_SOI_APORTANTE
		planillaApteVO.setIdSoiAportante(getNullableLong(rst, "idSoiAportante"));
		//ID_SOI_TP_PAGADOR_PENSION
		planillaApteVO.setIdSoiTpPagadorPension(getNullableInt(rst, "idSoiTpPagadorPension"));
		//FECHA_FIN_ACCION
		if ( rst.getTimestamp("fechaFinAccion") != null  ) {
			planillaApteVO.setFechaFinAccion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaFinAccion")));
		}
		//FECHA_INICIO_ACCION
		if ( rst.getTimestamp("fechaInicioAccion") != null  ) {
			planillaApteVO.setFechaInicioAccion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaInicioAccion")));
		}
		//COD_TP_ACCION
		if ( rst.getString("codTpAccion") != null  ) {
			planillaApteVO.setCodTpAccion(rst.getString("codTpAccion"));
		}
		//ID_SOI_TP_ACCION
		planillaApteVO.setIdSoiTpAccion(getNullableInt(rst, "idSoiTpAccion"));
		//RL_SEGUNDO_APELLIDO
		if ( rst.getString("rlSegundoApellido") != null  ) {
			planillaApteVO.setRlSegundoApellido(rst.getString("rlSegundoApellido"));
		}
		//RL_PRIMER_APELLIDO
		if ( rst.getString("rlPrimerApellido") != null  ) {
			planillaApteVO.setRlPrimerApellido(rst.getString("rlPrimerApellido"));
		}
		//RL_SEGUNDO_NOMBRE
		if ( rst.getString("rlSegundoNombre") != null  ) {
			planillaApteVO.setRlSegundoNombre(rst.getString("rlSegundoNombre"));
		}
		//RL_PRIMER_NOMBRE
		if ( rst.getString("rlPrimerNombre") != null  ) {
			planillaApteVO.setRlPrimerNombre(rst.getString("rlPrimerNombre"));
		}
		//RL_NRO_IDENTIFICACION
		if ( rst.getString("rlNroIdentificacion") != null  ) {
			planillaApteVO.setRlNroIdentificacion(rst.getString("rlNroIdentificacion"));
		}
		//RL_COD_TP_IDENTIFICACION
		if ( rst.getString("rlCodTpIdentificacion") != null  ) {
			planillaApteVO.setRlCodTpIdentificacion(rst.getString("rlCodTpIdentificacion"));
		}
		//FAX
		if ( rst.getString("fax") != null  ) {
			// Fax, extension and phone come back in the form stored, upper-cased on write.
			planillaApteVO.setFax(rst.getString("fax"));
		}
		//EXTENSION
		if ( rst.getString("extension") != null  ) {
			planillaApteVO.setExtension(rst.getString("extension"));
		}
		//TELEFONO
		if ( rst.getString("telefono") != null  ) {
			planillaApteVO.setTelefono(rst.getString("telefono"));
		}
		//COD_ACTIVIDAD_ECON
		if ( rst.getString("codActividadEcon") != null  ) {
			planillaApteVO.setCodActividadEcon(rst.getString("codActividadEcon"));
		}
		//ID_SOI_ACTIVIDAD_ECON
		planillaApteVO.setIdSoiActividadEcon(getNullableInt(rst, "idSoiActividadEcon"));
		//COD_MUNICIPIO
		if ( rst.getString("codMunicipio") != null  ) {
			planillaApteVO.setCodMunicipio(rst.getString("codMunicipio"));
		}
		//ID_SOI_MUNICIPIO
		planillaApteVO.setIdSoiMunicipio(getNullableLong(rst, "idSoiMunicipio"));
		//COD_DEPARTAMENTO
		if ( rst.getString("codDepartamento") != null  ) {
			planillaApteVO.setCodDepartamento(rst.getString("codDepartamento"));
		}
		//ID_SOI_DEPARTAMENTO
		planillaApteVO.setIdSoiDepartamento(getNullableInt(rst, "idSoiDepartamento"));
		//DIR_CORRESPONDENCIA
		if ( rst.getString("dirCorrespondencia") != null  ) {
			// The address is returned upper-cased if it went in through insertar or updateByPK.
			planillaApteVO.setDirCorrespondencia(rst.getString("dirCorrespondencia"));
		}
		//COD_TP_PERSONA
		if ( rst.getString("codTpPersona") != null  ) {
			planillaApteVO.setCodTpPersona(rst.getString("codTpPersona"));
		}
		//COD_TP_EMPRESA
		if ( rst.getString("codTpEmpresa") != null  ) {
			planillaApteVO.setCodTpEmpresa(rst.getString("codTpEmpresa"));
		}
		//ID_SOI_TP_EMPRESA
		planillaApteVO.setIdSoiTpEmpresa(getNullableInt(rst, "idSoiTpEmpresa"));
		//COD_TP_APORTANTE
		if ( rst.getString("codTpAportante") != null  ) {
			planillaApteVO.setCodTpAportante(rst.getString("codTpAportante"));
		}
		//ID_SOI_TP_APORTANTE
		planillaApteVO.setIdSoiTpAportante(getNullableInt(rst, "idSoiTpAportante"));
		//COD_FORMA_PRESENTACION
		if ( rst.getString("codFormaPresentacion") != null  ) {
			// After this point only numeric columns remain. The key itself is then read with the
			// primitive getLong, which would yield 0 for a NULL. The row was matched on that key,
			// so a real value is expected. The APORTANTE_LEY columns are not in the SELECT list
			// and stay unset on the returned VO.
			planillaApteVO.setCodFormaPresentacion(rst.getString("codFormaPresentacion"));
		}
		
		//VALIDACION_PLANILLA
		planillaApteVO.setValidacionPlanilla(getNullableInt(rst, "validacionPlanilla"));
		
		//ID_SOI_FORMA_PRESENTACION
		planillaApteVO.setIdSoiFormaPresentacion(getNullableInt(rst, "idSoiFormaPresentacion"));
		//ID_TMP_PLANILLA
		planillaApteVO.setIdSoiPlanilla(getNullableLong(rst, "idTmpPlanilla"));
		//ID_TMP_PLANILLA_APTE
		planillaApteVO.setIdSoiPlanillaApte(rst.getLong("idTmpPlanillaApte"));
	}

	/**
	 * Inserts a new row into databaase
	 * @param planillaApteVO
	 * @return planillaApteVO
	 * @throws ApplicationException
	 */
	public PlanillaApteVO insertar(final PlanillaApteVO planillaApteVO) throws ApplicationException {
		// The statement and result set are declared outside the try so the finally block can close
		// whichever of them was opened.
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			// The connection comes from CommonDAO and is not closed here.
			Connection conn = this.getConnection();
			// Passing the column name array asks the driver to return the ID_TMP_PLANILLA_APTE
			// value produced by the sequence in SQL_INS, without a second query.
			ps = conn.prepareStatement(SQL_INS, new String[]{"ID_TMP_PLANILLA_APTE"});
			// Binding must happen on this freshly prepared statement before executeUpdate, since
			// every named parameter in SQL_INS must hold a value when it runs.
			bindInsertStatementValues(ps, planillaApteVO);
			// The count returned by executeUpdate is not used; a failed insert surfaces as
			// SQLException and goes to the catch block.
			ps.executeUpdate();
			// The generated-keys result set holds the key column named at prepare time, so column
			// 1 is ID_TMP_PLANILLA_APTE.
			rst = ps.getGeneratedKeys();
			if ( rst.next() ) {
				// For example, if the sequence hands out 2045, the VO passed in now reports 2045
				// as its idSoiPlanillaApte. If no key row comes back, the VO keeps whatever key it
				// already had.
				planillaApteVO.setIdSoiPlanillaApte(rst.getLong(1));
			}
			// The debug line is written only after a successful insert and includes the VO's
			// string form, now carrying the new key.
			logger.debug("[OracleTmpPlanillaApteDAO.insertar(PlanillaApteVO)]["+SQL_INS+"]["+planillaApteVO+"]");
			// The same instance that was passed in is returned, changed in place, not a copy.
			return (planillaApteVO);
		} catch (SQLException se) {
			// On failure, both the SQL text and the VO are logged before the exception is wrapped,
			// so the failing values can be recovered from the error log.
			logger.error("[ERROR][OracleTmpPlanillaApteDAO.insertar(PlanillaApteVO)]["+SQL_INS+"]["+planillaApteVO+"]",se);
			// The SQLException is kept as the cause of a SystemException with code 0, so callers
			// see one exception type for every database error from this method.
			throw new SystemException(0, se);
		} finally {
			// The result set is closed before its statement. A close failure is only logged, so it
			// can neither replace the returned VO nor hide an exception already on its way out.
			if ( rst != null ) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			// The statement is closed whether the insert succeeded or failed; the connection is
			// left open for the caller.
			if ( ps != null ) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Inserts the vo collection in database
	 * @param elementCollection
	 * @throws ApplicationException
	 */
	public void insertar(final Collection<PlanillaApteVO> elementCollection) throws ApplicationException {
		// The statement is typed as OraclePreparedStatement from the start because setExecuteBatch
		// and sendBatch are Oracle-specific methods.
		OraclePreparedStatement ps = null;
		try {
			Connection conn = this.getConnection();
			// Generated keys are requested, but this method never reads them, so the VOs in the
			// collection do not receive their new ID_TMP_PLANILLA_APTE values. A caller needing
			// the keys must use the single-row insertar.
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_INS, new String[]{"ID_TMP_PLANILLA_APTE"});
			// Oracle-style batching is sized to the whole collection, so each executeUpdate in the
			// loop only queues its row and the rows are sent to the database together at
			// sendBatch; the batch size is at least one, so an empty collection sends nothing.
			ps.setExecuteBatch(Math.max(1, elementCollection.size()));
			// Rows are queued in the collection's iteration order, so the sequence values are
			// handed out in that order as the batch runs.
			for(PlanillaApteVO planillaApteVO : elementCollection) {
				// Each iteration rebinds all named parameters on the same statement, replacing the
				// previous row's values before that row is queued.
				bindInsertStatementValues(ps, planillaApteVO);
				// The row is logged at debug level before it is queued, so a logged row is not
				// proof that it reached the database.
				logger.debug("[OracleTmpPlanillaApteDAO.insertar(Collection<PlanillaApteVO>)]["+SQL_INS+"]["+planillaApteVO+"]");
				// Under Oracle update batching, executeUpdate queues the current bound values
				// rather than running the statement immediately, unless the batch size has been
				// reached.
				ps.executeUpdate();
			}
			// Any rows still queued are sent here, so a later step that expects these rows to be
			// in the database must run after this method returns.
			ps.sendBatch();
		} catch (SQLException se) {
			// Unlike the single-row insert, this path wraps the SQLException without logging it
			// first, and it does not report which element of the collection was being processed.
			throw new SystemException(0, se);
		} finally {
			// Closing the statement in finally also covers a failure partway through the loop.
			// What becomes of rows already queued is left to the driver and the transaction on the
			// connection.
			if ( ps != null ) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Update a row which matches received pk
	 * @param planillaApteVO
	 * @return planillaApteVO
	 * @throws ApplicationException
	 */
	public PlanillaApteVO updateByPK(final PlanillaApteVO planillaApteVO) throws ApplicationException {
		// The statement lives outside the try so the finally block can close it; no result set is
		// needed because nothing is read back.
		PreparedStatement ps = null;
		try {
			Connection conn = this.getConnection();
			// The update is prepared without key retrieval, since the row's key is supplied by the
			// VO rather than generated.
			ps = conn.prepareStatement(SQL_UPD_BY_PK);
			// Binding fills every SET column and the WHERE key from the VO, so the whole row is
			// rewritten from the VO's current state.
			bindUpdateStatementValues(ps, planillaApteVO);
			// The affected-row count is discarded, so a key that matches no row, including a null
			// key, returns normally without any signal to the caller.
			ps.executeUpdate();
			// The debug line logs the full VO after the statement has run.
			logger.debug("[OracleTmpPlanillaApteDAO.updateByPK(PlanillaApteVO)]["+SQL_UPD_BY_PK+"]["+planillaApteVO+"]");
			// The input VO is returned unchanged. Values stored upper-cased in the row are not
			// reflected back into it, so its strings may differ in case from the database.
			return ( planillaApteVO );
		} catch (SQLException se) {
			// The SQL text and the VO are logged before wrapping, as in the single-row insert.
			logger.error("[ERROR][OracleTmpPlanillaApteDAO.updateByPK(PlanillaApteVO)]["+SQL_UPD_BY_PK+"]["+planillaApteVO+"]",se);
			// The database error becomes a SystemException with code 0 that carries the original
			// SQLException as its cause.
			throw new SystemException(0, se);
		} finally {
			// The statement is closed in every case, and a close failure is only logged.
			if ( ps != null ) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Finds entity from DB using pk
	 * @param planillaApteVO
	 * @return planillaApteVO
	 * @throws ApplicationException
	 */
	public PlanillaApteVO findByPk(final PlanillaApteVO planillaApteVO) throws ApplicationException {
		// A statement, a result set and the VO to return are tracked separately so the finally
		// block can close both resources on any path.
		PreparedStatement ps = null;
		ResultSet rst = null;
		// Starting from null means the method returns null when no row has the requested key, so
		// callers must test the result before using it.
		PlanillaApteVO planillaApteVOFound = null;
		try {
			Connection conn = this.getConnection();
			// SQL_SEL_BY_PK uses a named placeholder, bound through the Oracle cast in
			// bindSelectStatementValues.
			ps = conn.prepareStatement(SQL_SEL_BY_PK);
			//Binds parameters
			bindSelectStatementValues(ps, planillaApteVO);
			//Executes query
			rst = ps.executeQuery();
			// Only the first row is read; any further rows in the result set are ignored.
			if ( rst.next() ) {
				// A new VO receives the row, so the VO passed in only supplies the key and is left
				// unchanged.
				planillaApteVOFound = new PlanillaApteVO();
				// Mapping reads columns by alias from the current row, so it must run after
				// rst.next() has returned true.
				buildVOForSelects(rst, planillaApteVOFound);
			}
			// The debug line logs the lookup VO that holds the key, not the row that was found.
			logger.debug("[OracleTmpPlanillaApteDAO.findByPk(PlanillaApteVO)]["+SQL_SEL_BY_PK+"]["+planillaApteVO+"]");
			// The result is either a newly filled VO or null. The caller's VO is never the
			// returned object, even when the row exists.
			return ( planillaApteVOFound );
		} catch (SQLException se) {
			// The failure is logged with the SQL text and the key VO before being wrapped.
			logger.error("[ERROR][OracleTmpPlanillaApteDAO.findByPk(PlanillaApteVO)]["+SQL_SEL_BY_PK+"]["+planillaApteVO+"]",se);
			// The SQLException is carried as the cause of a SystemException with code 0, as in the
			// other methods.
			throw new SystemException(0, se);
		} finally {
			// The result set is closed before the statement, and each close is attempted even if
			// the other fails.
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					// A close failure here is logged at warn level with only the exception. It
					// does not change the returned value or hide an exception already thrown.
					logger.warn(se);
				}
			}
			// The statement is closed on both the success path and the error path, while the
			// connection stays open for the caller.
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn(se);
				}
			}
		}
	}

	
}
