/*
 * Looks up planillas in Oracle by their number through named-bind prepared statements on the
 * connection held by the CommonROE base. One lookup joins soi_planilla with soi_planilla_apte,
 * filters by state, vigente=1 and a number filter chosen by modality, and returns only the health
 * and other-subsystem periods. The other matches the number against either the electronic or the
 * assisted column of current planillas and returns header and contributor data. Both wrap SQL
 * errors in SystemException and close the result set and statement in finally.
 */
package com.welvenex.pla.biz.roe;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.pla.biz.transfer.InformacionPlanillaDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.persistence.CommonROE;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OraclePlanillaPorNumeroROE extends CommonROE {

    private static final Logger logger = Logger.getLogger(OraclePlanillaPorNumeroROE.class.getName());


    public OraclePlanillaPorNumeroROE(Connection conn) {
        super(conn);
    }
    
	/**
	 * Base query: the :id_estado parameter must be bound, and the text ends inside the WHERE
	 * clause so a caller can append an extra " and ..." condition.
	 */
	private static final StringBuilder SQL = 
			new StringBuilder()
					.append(" select  ")
					.append(" a.id_soi_planilla, ")
					.append(" a.numero_asistida,  ")
					.append(" a.numero_electronica,  ")
					.append(" a.modalidad,  ")
					.append(" a.codigo_filial, ")
					.append(" a.periodo_otros_val, ")
					.append(" a.periodo_salud_val ")
					.append(" from soi_planilla a, soi_planilla_apte b ")
					.append(" where a.id_soi_planilla= b.id_soi_planilla  ")
					.append(" and a.id_estado=:id_estado and a.vigente=1 ");
						
	/**
	 * Matches current planillas whose electronic or assisted number equals the given one;
	 * :estadoVigente is bound to 1 by the caller method.
	 */
	private static final StringBuilder SQL_PLANILLA_BY_NUMERO = 
			new StringBuilder()
			  .append(" select p.id_soi_planilla,apte.id_soi_planilla_apte, apte.nombre_aportante, apte.id_soi_aportante, ")
			  .append(" p.modalidad,  p.id_estado, p.fecha_creacion, p.fecha_modificacion ")
			  .append(" from soi_planilla p, soi_planilla_apte apte ")
			  .append(" where p.id_soi_planilla=apte.id_soi_planilla ")
			  .append(" and p.vigente=:estadoVigente ")
			  .append(" and (p.numero_electronica=:numeroPlanilla or p.numero_asistida=:numeroPlanilla)");
	
    public PlanillaAportanteDTO consultarPlanillaPorNumero(EstadoPlanillaType estadoPlanillaType
			,ModalidadPlanillaType modalidadPlanilla
			,String numeroPlanilla) throws ApplicationException {
        
        OraclePreparedStatement ps = null;
        ResultSet               rst = null;
        PlanillaAportanteDTO        planillaAportanteDTO  = null;
        Integer                 idFormaElaboracion     = null;
		StringBuilder			sqlFinal = new StringBuilder();

        try {
            Connection conn = this.getConnection();
			// Filtro adicional por numero segun la modalidad
			switch (modalidadPlanilla) {
			case ASISTIDA:
				sqlFinal.append(" and a.numero_asistida = :numero_asistida ");
				break;
			case ELECTRONICA:
				sqlFinal.append(" and a.numero_electronica = :numero_electronica ");
				break;
			default:
				break;
			}

			// The appended fragment begins with " and", so it extends the WHERE clause of the base
			// query.
			ps = (OraclePreparedStatement)conn.prepareStatement(SQL.toString() + sqlFinal.toString());
            ps.setIntAtName("id_estado",estadoPlanillaType.getIdEstadoPlanilla());
			// Must mirror the switch above: each named parameter appended there needs its matching
			// bind here, or execution fails.
			switch (modalidadPlanilla) {
			case ASISTIDA:
				ps.setStringAtName("numero_asistida",numeroPlanilla);
				break;
			case ELECTRONICA:
				ps.setStringAtName("numero_electronica",numeroPlanilla);
				break;
			default:
				break;
			}
			rst = ps.executeQuery();
			// Each row replaces the DTO, so with several matches the last row read is returned;
			// with no rows the result is null.
			while (rst.next()) {
				planillaAportanteDTO = new PlanillaAportanteDTO();
                Calendar periodoLiquidacion = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud_val"));
                
                // Only the two periods are filled, e.g. a periodo_salud_val timestamp in March
                // gives a health PeriodoType for that month; other DTO fields stay unset.
                planillaAportanteDTO.setPeriodoLiquidacionSalud(new PeriodoType(periodoLiquidacion));
                Calendar periodoLiquidacionNoSalud = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_otros_val"));
                
                planillaAportanteDTO.setPeriodoLiquidacionNoSalud(new PeriodoType(periodoLiquidacionNoSalud));
            }
            
            return planillaAportanteDTO;
        } catch (SQLException se) {
            // Any SQL failure surfaces as a SystemException with code 0 wrapping the original
            // SQLException.
            throw new SystemException(0, se);
        } finally {
            // Close failures are only logged at warn level so they never replace the returned
            // value or an exception already in flight.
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
     * Consulta la informacion basica de la planilla vigente cuyo numero
     * electronico o asistido coincide con el dado.
     * 
     * @param numeroPlanilla
     * @return la informacion de la planilla, o null si no existe
     * @throws ApplicationException
     */
    public InformacionPlanillaDTO consultarPlanillaPorNumero(String numeroPlanilla) throws ApplicationException {
        
        OraclePreparedStatement ps = null;
        ResultSet               rst = null;
        InformacionPlanillaDTO        informacionPlanillaDTO  = null;

        try {
            Connection conn = this.getConnection();
           
			ps = (OraclePreparedStatement)conn.prepareStatement(SQL_PLANILLA_BY_NUMERO.toString());
            ps.setStringAtName("numeroPlanilla",numeroPlanilla);
            // The value 1 mirrors the vigente=1 condition used by the base query, so both lookups
            // consider only current planillas.
            ps.setIntAtName("estadoVigente", 1);
			rst = ps.executeQuery();
			
			// Only the first row is read; if the number matches nothing, null is returned.
			if (rst.next()) {
			    
			    informacionPlanillaDTO = new InformacionPlanillaDTO();
			    
			    informacionPlanillaDTO.setIdSoiAportante(rst.getLong("id_soi_aportante"));
                informacionPlanillaDTO.setRazonSocialApte(rst.getString("nombre_aportante"));
                informacionPlanillaDTO.setIdSoiPlanilla(rst.getLong("id_soi_planilla"));
                informacionPlanillaDTO.setModalidad(rst.getInt("modalidad"));
                informacionPlanillaDTO.setIdEstadoPlanilla(rst.getInt("id_estado"));
                informacionPlanillaDTO.setIdSoiPlanillaApte(rst.getLong("id_soi_planilla_apte"));
                
                // Timestamps are converted to Calendar through CalendarConverter before being
                // stored in the DTO.
                informacionPlanillaDTO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_creacion")));		    
                informacionPlanillaDTO.setFechaModificacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_modificacion")));
		    
			}
            
            return informacionPlanillaDTO;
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
            // The statement is closed after the result set, each in its own try so one failure
            // does not skip the other close.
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
