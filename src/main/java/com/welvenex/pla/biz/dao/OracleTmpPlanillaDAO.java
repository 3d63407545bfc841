/*
 * Stores and reads back a temporary planilla: one TMP_PLANILLA row with its header data and
 * serialized totals, the TMP_COTIZANTE_PLANILLA rows of its cotizantes, its plain file and the
 * aportante class in TMP_PLANILLA_APTE. Every row is keyed by the id that obtenerSecuencia draws
 * from SEQ_TMP_PLANILLA and that the header then carries in getIdSoiPlanilla. Each method prepares
 * one statement on the CommonDAO connection and binds named parameters through
 * OraclePreparedStatement and the ParametrosOracle helpers. It turns an SQLException into
 * SystemException(0, se) and releases the JDBC objects in cerrar. The PERIODO_OTROS and
 * NOVEDAD_RET values written here are what OracleAlmacenadoReportePlanillaSTP compares a new file
 * against.
 */
package com.welvenex.pla.biz.dao;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setBigDecimal;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setFecha;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setInt;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setLong;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.raltetix.common.jee.persistence.CommonDAO;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Dao for tables: TMP_PLANILLA (planilla temporal de un archivo validado) and
 * TMP_COTIZANTE_PLANILLA (sus cotizantes)<br>
 */
final public class OracleTmpPlanillaDAO extends CommonDAO {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OracleTmpPlanillaDAO.class.getName());

	/**
	 * Marca de una novedad de ingreso o retiro sin subsistema: todos (SubsistemasNovedadType.TODOS)
	 */
	private static final String SUBSISTEMAS_NOVEDAD_TODOS = "TODOS";

	/**
	 * Siguiente id de planilla temporal
	 */
	private static final String SQL_SEL_SECUENCIA = "SELECT SEQ_TMP_PLANILLA.NEXTVAL FROM DUAL";

	/**
	 * SQL statement for Insertar from [PlanillaAportanteDTO, PlanillaTotalesDTO]; el id es el que
	 * trae el encabezado (obtenerSecuencia)
	 */
	private static final String SQL_INS =
""
+"INSERT INTO TMP_PLANILLA "
+"(ID_TMP_PLANILLA, ID_SOI_APORTANTE, ID_SOI_TP_PLANILLA, CODIGO_TP_PLANILLA, ID_SOI_TP_PLANILLA_ASOC, CODIGO_TP_PLANILLA_ASOC, PERIODO_SALUD, PERIODO_OTROS, ID_SOI_FORMA_PRESENTACION, ID_SUCURSAL, NOMBRE_SUCURSAL, INDICADOR_UGPP, NOMBRE_ARCHIVO_PLANO, NUMERO_TOTAL_COTIZANTES, NUMERO_TOTAL_EMPLEADOS, VALOR_TOTAL, DIAS_MORA, TASA_MORA, VALIDACION_PLANILLA_PREVIA, TOTALES, FECHA_CREACION) "
+"VALUES "
+"(:idTmpPlanilla, :idSoiAportante, :idSoiTpPlanilla, :codigoTpPlanilla, :idSoiTpPlanillaAsoc, :codigoTpPlanillaAsoc, :periodoSalud, :periodoOtros, :idSoiFormaPresentacion, :idSucursal, :nombreSucursal, :indicadorUGPP, :nombreArchivoPlano, :numeroTotalCotizantes, :numeroTotalEmpleados, :valorTotal, :diasMora, :tasaMora, :validacionPlanillaPrevia, :totales, :fechaCreacion)";

	/**
	 * SQL statement for findByPk
	 */
	private static final String SQL_SEL_BY_PK =
			"SELECT CODIGO_TP_PLANILLA, NOMBRE_ARCHIVO_PLANO, NUMERO_TOTAL_COTIZANTES, NUMERO_TOTAL_EMPLEADOS, VALOR_TOTAL FROM TMP_PLANILLA WHERE ID_TMP_PLANILLA = :idTmpPlanilla";

	/**
	 * SQL statement for consultarTotales
	 */
	private static final String SQL_SEL_TOTALES = "SELECT TOTALES FROM TMP_PLANILLA WHERE ID_TMP_PLANILLA = :idTmpPlanilla";

	/**
	 * SQL statement for ingresarArchivoPlano
	 */
	private static final String SQL_UPD_ARCHIVO_PLANO =
			"UPDATE TMP_PLANILLA SET ARCHIVO_PLANO = :archivoPlano WHERE ID_TMP_PLANILLA = :idTmpPlanilla";

	/**
	 * SQL statement for modificarClaseAportante: la clase del aportante de la planilla temporal
	 */
	private static final String SQL_UPD_CLASE_APORTANTE =
			"UPDATE TMP_PLANILLA_APTE SET ID_SOI_CLASE_APORTANTE = :idSoiClaseAportante, COD_CLASE_APORTANTE = :codClaseAportante WHERE ID_TMP_PLANILLA = :idTmpPlanilla";

	/**
	 * SQL statement for insertarTmpCotizantePlanilla; the key comes from SEQ_TMP_COTIZANTE_PLANILLA
	 */
	private static final String SQL_INS_COTIZANTE =
""
+"INSERT INTO TMP_COTIZANTE_PLANILLA "
+"(ID_TMP_COTIZANTE_PLANILLA, ID_TMP_PLANILLA, NUMERO_LINEA, SECUENCIA, COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, ID_SOI_TP_COTIZANTE, COD_TP_COTIZANTE, COD_SUBTP_COTIZANTE, PRIMER_APELLIDO, SEGUNDO_APELLIDO, PRIMER_NOMBRE, SEGUNDO_NOMBRE, COD_ADMRA_PENSION, COD_ADMRA_SALUD, COD_ADMRA_ARP, COD_ADMRA_CCF, NOVEDAD_ING, NOVEDAD_RET, DIAS_PENSION, DIAS_RIESGO, DIAS_CCF, IBC_PENSION, IBC_SALUD, IBC_RIESGO, IBC_CCF, APORTE_PENSION, APORTE_SALUD, APORTE_RIESGO, APORTE_CCF, APORTE_FSP_SOLIDARIDAD, APORTE_FSP_SUBSISTENCIA) "
+"VALUES "
+"(SEQ_TMP_COTIZANTE_PLANILLA.NEXTVAL, :idTmpPlanilla, :numeroLinea, :secuencia, :codTpIdentificacion, :numeroIdentificacion, :idSoiTpCotizante, :codTpCotizante, :codSubtpCotizante, :primerApellido, :segundoApellido, :primerNombre, :segundoNombre, :codAdmraPension, :codAdmraSalud, :codAdmraArp, :codAdmraCcf, :novedadIng, :novedadRet, :diasPension, :diasRiesgo, :diasCcf, :ibcPension, :ibcSalud, :ibcRiesgo, :ibcCcf, :aportePension, :aporteSalud, :aporteRiesgo, :aporteCcf, :aporteFspSolidaridad, :aporteFspSubsistencia)";

	/**
	 * SQL statement for eliminarTmpCotizantesPlanilla
	 */
	private static final String SQL_DEL_COTIZANTES =
			"DELETE FROM TMP_COTIZANTE_PLANILLA WHERE ID_TMP_PLANILLA = :idTmpPlanilla";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OracleTmpPlanillaDAO(final Connection conn) {
		super(conn);
	}

	/**
	 * Reserva el id de una planilla temporal (SEQ_TMP_PLANILLA); con el se guardan sus cotizantes
	 * y despues la planilla.
	 * @return el siguiente valor de la secuencia
	 * @throws ApplicationException
	 */
	public Long obtenerSecuencia() throws ApplicationException {
		// Both are declared outside the try so the finally block can close them; cerrar skips
		// nulls, which covers a failure inside prepareStatement.
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_SECUENCIA);
			rst = ps.executeQuery();
			// NEXTVAL selected from DUAL returns a single row, so the cursor is moved onto it
			// before the value is read.
			rst.next();
			// Each call consumes one sequence value, so calling twice for the same file yields two
			// different planilla ids, and the unused one is never reused.
			Long secuencia = Long.valueOf(rst.getLong(1));
			logger.debug("[OracleTmpPlanillaDAO.obtenerSecuencia()]["+SQL_SEL_SECUENCIA+"]["+secuencia+"]");
			return secuencia;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.obtenerSecuencia()]["+SQL_SEL_SECUENCIA+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(rst, ps);
		}
	}

	/**
	 * Guarda la planilla temporal con el id del encabezado, sus datos y sus totales.
	 * @param encabezado encabezado de la planilla; getIdSoiPlanilla es el id de la planilla temporal
	 * @param totales totales de la planilla
	 * @throws ApplicationException
	 */
	public void insertar(final PlanillaAportanteDTO encabezado, final PlanillaTotalesDTO totales) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			// The statement is an OraclePreparedStatement because the SQL uses named placeholders
			// such as :idTmpPlanilla, which only the AtName setters can bind.
			ps = this.getConnection().prepareStatement(SQL_INS);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// The id is bound with the primitive setter rather than the null-tolerant setLong
			// helper, so the header must already hold the id reserved by obtenerSecuencia.
			stm.setLongAtName("idTmpPlanilla", encabezado.getIdSoiPlanilla());
			// Without aportante information the column gets NULL. The planilla then matches no
			// aportante when OracleAlmacenadoReportePlanillaSTP looks for the previous period by
			// ID_SOI_APORTANTE.
			Long idSoiAportante = encabezado.getInformacionAportantePlanillaDTO() != null
					? encabezado.getInformacionAportantePlanillaDTO().getIdSoiAportante() : null;
			setLong(stm, "idSoiAportante", idSoiAportante);
			setInt(stm, "idSoiTpPlanilla", encabezado.getIdSoiTpPlanilla());
			setString(stm, "codigoTpPlanilla", encabezado.getCodigoSoiTpPlanilla());
			setInt(stm, "idSoiTpPlanillaAsoc", encabezado.getIdSoiTpPlanillaAsociada());
			setString(stm, "codigoTpPlanillaAsoc", encabezado.getCodigoSoiTpPlanillaAsociada());
			setFecha(stm, "periodoSalud", encabezado.getPeriodoLiquidacionSalud() != null
					? encabezado.getPeriodoLiquidacionSalud().getPeriodoCalendar() : null);
			// PERIODO_OTROS is the column that the report validation compares with
			// ADD_MONTHS(PERIODO, -1), taking the highest id per aportante. A planilla saved
			// without this period is never found as a previous planilla.
			setFecha(stm, "periodoOtros", encabezado.getPeriodoLiquidacionNoSalud() != null
					? encabezado.getPeriodoLiquidacionNoSalud().getPeriodoCalendar() : null);
			setInt(stm, "idSoiFormaPresentacion", encabezado.getIdSoiFormaPresentacion());
			setInt(stm, "idSucursal", encabezado.getIdSucursal());
			setString(stm, "nombreSucursal", encabezado.getNombreSucursal());
			setInt(stm, "indicadorUGPP", encabezado.getIndicadorUGPP());
			setString(stm, "nombreArchivoPlano", encabezado.getNombreArchivoPlano());
			setLong(stm, "numeroTotalCotizantes", encabezado.getNumeroTotalCotizantes());
			setLong(stm, "numeroTotalEmpleados", encabezado.getNumeroTotalEmpleados());
			// A missing totals object and a totals object without a grand total both store NULL.
			// This also happens with tasaMora below, so findByPk can return a null valorPagado.
			if (totales != null && totales.getVlrGranTotal() != null) {
				stm.setBigDecimalAtName("valorTotal", totales.getVlrGranTotal());
			} else {
				stm.setNullAtName("valorTotal", Types.NUMERIC);
			}
			// diasMora falls back to null when there are no totals, and the setInt helper then
			// binds SQL NULL.
			setInt(stm, "diasMora", totales != null ? totales.getDiasDeMora() : null);
			if (totales != null && totales.getTasaMoratoria() != null) {
				stm.setBigDecimalAtName("tasaMora", totales.getTasaMoratoria());
			} else {
				stm.setNullAtName("tasaMora", Types.NUMERIC);
			}
			// The boolean flag is stored as 1 or 0 and is never NULL.
			stm.setIntAtName("validacionPlanillaPrevia", encabezado.isAplicaValidacionPlanillaPrevia() ? 1 : 0);
			// The whole totals object is stored with Java serialization in the TOTALES column, and
			// consultarTotales reads it back with readObject. PlanillaTotalesDTO and everything it
			// references must therefore be Serializable, and later changes to that class must stay
			// compatible with rows already saved.
			if (totales != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream salida = new ObjectOutputStream(bytes);
				salida.writeObject(totales);
				// Closing the object stream flushes its buffered data into the byte array. Calling
				// toByteArray before this could store truncated bytes that readObject cannot
				// parse.
				salida.close();
				stm.setBytesAtName("totales", bytes.toByteArray());
			} else {
				stm.setNullAtName("totales", Types.BLOB);
			}
			// The creation date is taken from the JVM clock when the row is written, not from the
			// header.
			setFecha(stm, "fechaCreacion", Calendar.getInstance());
			ps.executeUpdate();
			logger.debug("[OracleTmpPlanillaDAO.insertar(PlanillaAportanteDTO, PlanillaTotalesDTO)]["+SQL_INS+"]["+encabezado.getIdSoiPlanilla()+"]");
		} catch (IOException ioe) {
			throw new SystemException("No se pudieron guardar los totales de la planilla temporal " + encabezado.getIdSoiPlanilla(), ioe);
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.insertar(PlanillaAportanteDTO, PlanillaTotalesDTO)]["+SQL_INS+"]["+encabezado.getIdSoiPlanilla()+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * La planilla temporal: tipo, nombre del archivo, cantidades y valor total.
	 * @param idTmpPlanilla id de la planilla temporal
	 * @return la planilla, o null si no existe
	 * @throws ApplicationException
	 */
	public PlanillaAportanteDTO findByPk(final Long idTmpPlanilla) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_BY_PK);
			setLong((OraclePreparedStatement) ps, "idTmpPlanilla", idTmpPlanilla);
			rst = ps.executeQuery();
			// A missing planilla is reported as null rather than as an exception, so callers must
			// check the result.
			if (!rst.next()) {
				return null;
			}
			PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
			// The id is copied from the argument instead of being read from the row. The query
			// does not select ID_TMP_PLANILLA.
			planilla.setIdSoiPlanilla(idTmpPlanilla);
			planilla.setCodigoSoiTpPlanilla(rst.getString("CODIGO_TP_PLANILLA"));
			planilla.setNombreArchivoPlano(rst.getString("NOMBRE_ARCHIVO_PLANO"));
			// getLong returns 0 for SQL NULL, so getObject is checked first. A NULL count stays
			// null instead of becoming 0, while a stored 0 still becomes 0.
			planilla.setNumeroTotalCotizantes(rst.getObject("NUMERO_TOTAL_COTIZANTES") != null ? Long.valueOf(rst.getLong("NUMERO_TOTAL_COTIZANTES")) : null);
			planilla.setNumeroTotalEmpleados(rst.getObject("NUMERO_TOTAL_EMPLEADOS") != null ? Long.valueOf(rst.getLong("NUMERO_TOTAL_EMPLEADOS")) : null);
			// VALOR_TOTAL holds the grand total written by insertar and is returned as the amount
			// paid.
			planilla.setValorPagado(rst.getBigDecimal("VALOR_TOTAL"));
			return planilla;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.findByPk(Long)]["+SQL_SEL_BY_PK+"]["+idTmpPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(rst, ps);
		}
	}

	/**
	 * Los totales guardados con la planilla temporal.
	 * @param idTmpPlanilla id de la planilla temporal
	 * @return los totales, o null si la planilla no existe o no los tiene
	 * @throws ApplicationException
	 */
	public PlanillaTotalesDTO consultarTotales(final Long idTmpPlanilla) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_TOTALES);
			setLong((OraclePreparedStatement) ps, "idTmpPlanilla", idTmpPlanilla);
			rst = ps.executeQuery();
			// A missing row and a NULL TOTALES column both end as null here, which keeps them
			// apart from a read failure.
			byte[] totales = rst.next() ? rst.getBytes("TOTALES") : null;
			if (totales == null) {
				return null;
			}
			// The cast assumes TOTALES was written by insertar; bytes of another class are not
			// caught here as a read error.
			ObjectInputStream entrada = new ObjectInputStream(new ByteArrayInputStream(totales));
			try {
				return (PlanillaTotalesDTO) entrada.readObject();
			} finally {
				entrada.close();
			}
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.consultarTotales(Long)]["+SQL_SEL_TOTALES+"]["+idTmpPlanilla+"]",se);
			throw new SystemException(0, se);
		} catch (IOException | ClassNotFoundException e) {
			throw new SystemException("No se pudieron leer los totales de la planilla temporal " + idTmpPlanilla, e);
		} finally {
			cerrar(rst, ps);
		}
	}

	/**
	 * Guarda el archivo plano de la planilla temporal. El flujo se lee hasta el final; quien lo
	 * abrio lo cierra.
	 * @param idTmpPlanilla id de la planilla temporal; sin esa planilla no se guarda nada
	 * @param archivoPlano contenido del archivo
	 * @throws ApplicationException
	 */
	public void ingresarArchivoPlano(final Long idTmpPlanilla, final InputStream archivoPlano) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_UPD_ARCHIVO_PLANO);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// The driver reads the stream when executeUpdate runs, not when the stream is bound.
			// The stream therefore has to stay open until this method returns.
			stm.setBinaryStreamAtName("archivoPlano", archivoPlano);
			setLong(stm, "idTmpPlanilla", idTmpPlanilla);
			// The row count is only logged, so an id with no planilla finishes without an error.
			int filas = ps.executeUpdate();
			logger.debug("[OracleTmpPlanillaDAO.ingresarArchivoPlano(Long, InputStream)]["+SQL_UPD_ARCHIVO_PLANO+"]["+idTmpPlanilla+"]["+filas+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.ingresarArchivoPlano(Long, InputStream)]["+SQL_UPD_ARCHIVO_PLANO+"]["+idTmpPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * Cambia la clase del aportante de una planilla temporal (TMP_PLANILLA_APTE).
	 * @param idTmpPlanilla id de la planilla temporal
	 * @param idSoiClaseAportante id de la clase
	 * @param codClaseAportante codigo de la clase
	 * @throws ApplicationException
	 */
	public void modificarClaseAportante(final Long idTmpPlanilla, final long idSoiClaseAportante, final String codClaseAportante) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			// This updates TMP_PLANILLA_APTE, not TMP_PLANILLA, and changes every row there with
			// this planilla id; when no row has that id, nothing is changed and nothing is
			// reported.
			ps = this.getConnection().prepareStatement(SQL_UPD_CLASE_APORTANTE);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			// The class id is a primitive long, so it is always bound as a value, while the code
			// can still be NULL through setString.
			stm.setLongAtName("idSoiClaseAportante", idSoiClaseAportante);
			setString(stm, "codClaseAportante", codClaseAportante);
			setLong(stm, "idTmpPlanilla", idTmpPlanilla);
			ps.executeUpdate();
			logger.debug("[OracleTmpPlanillaDAO.modificarClaseAportante(Long, long, String)]["+SQL_UPD_CLASE_APORTANTE+"]["+idTmpPlanilla+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.modificarClaseAportante(Long, long, String)]["+SQL_UPD_CLASE_APORTANTE+"]["+idTmpPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * Guarda un cotizante de la planilla temporal.
	 * @param idTmpPlanilla id de la planilla temporal
	 * @param numeroLinea linea del registro en el archivo
	 * @param secuencia secuencia del registro
	 * @param cotizante el cotizante validado
	 * @throws ApplicationException
	 */
	public void insertarTmpCotizantePlanilla(final Long idTmpPlanilla, final Long numeroLinea, final Long secuencia, final PlanillaCotizanteDTO cotizante) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			// A statement is prepared for each cotizante, so each call is one round trip. The row
			// key comes from SEQ_TMP_COTIZANTE_PLANILLA inside the SQL and is not returned.
			ps = this.getConnection().prepareStatement(SQL_INS_COTIZANTE);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			setLong(stm, "idTmpPlanilla", idTmpPlanilla);
			setLong(stm, "numeroLinea", numeroLinea);
			setLong(stm, "secuencia", secuencia);
			setString(stm, "codTpIdentificacion", cotizante.getCodTipoIdentificacion());
			setString(stm, "numeroIdentificacion", cotizante.getNroIdentificacion());
			setInt(stm, "idSoiTpCotizante", cotizante.getIdTipoCotizante());
			setString(stm, "codTpCotizante", cotizante.getCodTipoCotizante());
			setString(stm, "codSubtpCotizante", cotizante.getCodSubtipoCotizante());
			setString(stm, "primerApellido", cotizante.getPrimerApellido());
			setString(stm, "segundoApellido", cotizante.getSegundoApellido());
			setString(stm, "primerNombre", cotizante.getPrimerNombre());
			setString(stm, "segundoNombre", cotizante.getSegundoNombre());
			setString(stm, "codAdmraPension", cotizante.getCodigoAdmPension());
			setString(stm, "codAdmraSalud", cotizante.getCodigoAdmSalud());
			setString(stm, "codAdmraArp", cotizante.getCodigoAdmARP());
			setString(stm, "codAdmraCcf", cotizante.getCodigoAdmCCF());
			NovedadDTO ingreso = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso);
			setString(stm, "novedadIng", ingreso == null ? null
					: (ingreso.getTipoING() != null ? ingreso.getTipoING().name() : SUBSISTEMAS_NOVEDAD_TODOS));
			NovedadDTO retiro = cotizante.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.RETRetiro);
			setString(stm, "novedadRet", retiro == null ? null
					: (retiro.getTipoRET() != null ? retiro.getTipoRET().name() : SUBSISTEMAS_NOVEDAD_TODOS));
			setInt(stm, "diasPension", cotizante.getNroDiasPension());
			setInt(stm, "diasRiesgo", cotizante.getNroDiasRiesgo());
			setInt(stm, "diasCcf", cotizante.getNroDiasCCF());
			// IBC and contribution amounts are bound as the DTO holds them, with no rounding or
			// scale change at this point.
			setBigDecimal(stm, "ibcPension", cotizante.getIbcPension());
			setBigDecimal(stm, "ibcSalud", cotizante.getIbcSalud());
			setBigDecimal(stm, "ibcRiesgo", cotizante.getIbcRiesgo());
			setBigDecimal(stm, "ibcCcf", cotizante.getIbcCCF());
			setBigDecimal(stm, "aportePension", cotizante.getValorAportePensionObligatoria());
			setBigDecimal(stm, "aporteSalud", cotizante.getValorAporteSalud());
			setBigDecimal(stm, "aporteRiesgo", cotizante.getValorAporteRiesgo());
			setBigDecimal(stm, "aporteCcf", cotizante.getValorAporteCCF());
			setBigDecimal(stm, "aporteFspSolidaridad", cotizante.getValorAporteFSPSolidaridad());
			setBigDecimal(stm, "aporteFspSubsistencia", cotizante.getValorAporteFSPSubsistencia());
			ps.executeUpdate();
			logger.debug("[OracleTmpPlanillaDAO.insertarTmpCotizantePlanilla(Long, Long, Long, PlanillaCotizanteDTO)]["+SQL_INS_COTIZANTE+"]["+idTmpPlanilla+", "+numeroLinea+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.insertarTmpCotizantePlanilla(Long, Long, Long, PlanillaCotizanteDTO)]["+SQL_INS_COTIZANTE+"]["+idTmpPlanilla+", "+numeroLinea+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * Borra los cotizantes de una planilla temporal.
	 * @param idTmpPlanilla id de la planilla temporal
	 * @throws ApplicationException
	 */
	public void eliminarTmpCotizantesPlanilla(final Long idTmpPlanilla) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_DEL_COTIZANTES);
			// Only the cotizantes are removed; the TMP_PLANILLA row with its totals and file stays
			// in place.
			setLong((OraclePreparedStatement) ps, "idTmpPlanilla", idTmpPlanilla);
			int filas = ps.executeUpdate();
			logger.debug("[OracleTmpPlanillaDAO.eliminarTmpCotizantesPlanilla(Long)]["+SQL_DEL_COTIZANTES+"]["+idTmpPlanilla+"]["+filas+"]");
		} catch (SQLException se) {
			logger.error("[ERROR][OracleTmpPlanillaDAO.eliminarTmpCotizantesPlanilla(Long)]["+SQL_DEL_COTIZANTES+"]["+idTmpPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			cerrar(null, ps);
		}
	}

	/**
	 * Cierra el resultset y el statement; un error al cerrar solo se registra.
	 */
	private static void cerrar(final ResultSet rst, final PreparedStatement ps) {
		// The result set is closed before its statement, and each close has its own try, so a
		// failure closing the first still lets the second close.
		if ( rst != null ) {
			try {
				rst.close();
			} catch (SQLException se) {
				logger.warn("Excepción al cerrar resultset: ",se);
			}
		}
		if ( ps != null ) {
			try {
				ps.close();
			} catch (SQLException se) {
				logger.warn("Excepción al cerrar statement: ",se);
			}
		}
	}
}
