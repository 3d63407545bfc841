package com.welvenex.pla.biz.roe;

import static com.raltetix.common.jee.persistence.ParametrosOracle.setInt;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setLong;
import static com.raltetix.common.jee.persistence.ParametrosOracle.setString;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteFilterDTO;
import com.raltetix.common.jee.persistence.CommonROE;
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
 * Consultas de una planilla guardada (SOI_PLANILLA).
 */
final public class OraclePlanillaConsultaROE extends CommonROE {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(OraclePlanillaConsultaROE.class.getName());

	/**
	 * SQL statement for consultarCantidadDeCotizantes
	 */
	private static final String SQL_SEL_CANTIDAD_COTIZANTES =
			"SELECT SOI_PLANILLA.CANTIDAD_COTIZANTE cantidadCotizante FROM SOI_PLANILLA WHERE SOI_PLANILLA.ID_SOI_PLANILLA = :idSoiPlanilla";

	/**
	 * SQL statement for consultarPlanillasDeAportante
	 */
	private static final String SQL_SEL_PLANILLAS_APORTANTE =
""
+"SELECT SOI_PLANILLA.ID_SOI_PLANILLA idSoiPlanilla, SOI_PLANILLA.ID_SOI_TP_PLANILLA idSoiTpPlanilla, "
+"SOI_PLANILLA.ID_ESTADO idEstado, SOI_PLANILLA_APTE.ID_SOI_FORMA_PRESENTACION idSoiFormaPresentacion "
+"FROM SOI_PLANILLA, SOI_PLANILLA_APTE "
+"WHERE SOI_PLANILLA_APTE.ID_SOI_PLANILLA = SOI_PLANILLA.ID_SOI_PLANILLA "
+"AND SOI_PLANILLA_APTE.ID_SOI_APORTANTE = :idSoiAportante "
+"AND SOI_PLANILLA.ID_SOI_TP_PLANILLA = :idSoiTpPlanilla "
+"AND TO_CHAR(SOI_PLANILLA.PERIODO_OTROS, 'yyyy-MM') = :periodoOtros "
+"AND SOI_PLANILLA.VIGENTE = 1 "
+"ORDER BY SOI_PLANILLA.ID_SOI_PLANILLA";

	/**
	 * Default constructor
	 * @param conn
	 */
	public OraclePlanillaConsultaROE(final Connection conn) {
		super(conn);
	}

	/**
	 * Cantidad de cotizantes de una planilla guardada
	 * @param idSoiPlanilla la planilla
	 * @return la cantidad; 0 si la planilla no existe o no la tiene
	 * @throws ApplicationException
	 */
	public Long consultarCantidadDeCotizantes(final Long idSoiPlanilla) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_CANTIDAD_COTIZANTES);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			if (idSoiPlanilla != null) {
				stm.setLongAtName("idSoiPlanilla", idSoiPlanilla);
			} else {
				stm.setNullAtName("idSoiPlanilla", Types.NUMERIC);
			}
			rst = ps.executeQuery();
			Long cantidad = Long.valueOf(0L);
			if ( rst.next() ) {
				cantidad = Long.valueOf(rst.getLong("cantidadCotizante"));
			}
			logger.debug("[OraclePlanillaConsultaROE.consultarCantidadDeCotizantes(Long)]["+SQL_SEL_CANTIDAD_COTIZANTES+"]["+idSoiPlanilla+"]["+cantidad+"]");
			return cantidad;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.consultarCantidadDeCotizantes(Long)]["+SQL_SEL_CANTIDAD_COTIZANTES+"]["+idSoiPlanilla+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}

	/**
	 * Planillas vigentes de un aportante de un tipo y un periodo de otros subsistemas, en el orden
	 * en que se guardaron, con su estado y su forma de presentacion
	 * @param filtro el aportante, el tipo de planilla y el periodo de otros subsistemas
	 * @return las planillas; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<PlanillaAportanteDTO> consultarPlanillasDeAportante(final PlanillaAportanteFilterDTO filtro) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = this.getConnection().prepareStatement(SQL_SEL_PLANILLAS_APORTANTE);
			OraclePreparedStatement stm = (OraclePreparedStatement) ps;
			setLong(stm, "idSoiAportante", filtro.getIdSoiAportante());
			setInt(stm, "idSoiTpPlanilla", filtro.getIdTipoPlanilla());
			setString(stm, "periodoOtros", filtro.getPeriodoLiquidacionNoSalud() == null ? null
					: filtro.getPeriodoLiquidacionNoSalud().getPeriodoPlanillaString());
			rst = ps.executeQuery();
			Collection<PlanillaAportanteDTO> planillas = new ArrayList<PlanillaAportanteDTO>();
			while ( rst.next() ) {
				PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
				planilla.setIdSoiPlanilla(Long.valueOf(rst.getLong("idSoiPlanilla")));
				planilla.setIdSoiTpPlanilla(Integer.valueOf(rst.getInt("idSoiTpPlanilla")));
				planilla.setEstadoPlanilla(EstadoPlanillaType.getEstadoById(rst.getInt("idEstado")));
				planilla.setIdSoiFormaPresentacion(Integer.valueOf(rst.getInt("idSoiFormaPresentacion")));
				planillas.add(planilla);
			}
			logger.debug("[OraclePlanillaConsultaROE.consultarPlanillasDeAportante(PlanillaAportanteFilterDTO)]["+SQL_SEL_PLANILLAS_APORTANTE+"]["+filtro+"]["+planillas.size()+"]");
			return planillas;
		} catch (SQLException se) {
			logger.error("[ERROR][OraclePlanillaConsultaROE.consultarPlanillasDeAportante(PlanillaAportanteFilterDTO)]["+SQL_SEL_PLANILLAS_APORTANTE+"]["+filtro+"]",se);
			throw new SystemException(0, se);
		} finally {
			if ( rst != null ) {
				try {
					rst.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar resultset: ",se);
				}
			}
			if ( ps != null ) {
				try {
					ps.close();
				} catch ( SQLException se ) {
					logger.warn("Excepción al cerrar statement: ",se);
				}
			}
		}
	}
}
