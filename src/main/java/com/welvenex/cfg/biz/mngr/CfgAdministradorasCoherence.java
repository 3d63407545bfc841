package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Lector en memoria de las administradoras (SOI_ADMINISTRADORA), por id y por codigo. La tabla se
 * lee una sola vez, de la base configurada, y queda en memoria para todas las instancias.
 */
public class CfgAdministradorasCoherence {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(CfgAdministradorasCoherence.class.getName());

	/**
	 * Administradoras.
	 */
	private static final String SQL_ADMINISTRADORAS = "SELECT ID_SOI_ADMINISTRADORA, ID_SOI_SUBSISTEMA, CODIGO, NOMBRE, NOMBRE_MOSTRAR, "
			+ "ID_SOI_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, VIGENTE, FECHA_INICIO_VIGENCIA, FECHA_FIN_VIGENCIA, "
			+ "FUSIONADA, FECHA_FUSION, ID_NUEVA_ADMINISTRADORA FROM SOI_ADMINISTRADORA ORDER BY ID_SOI_ADMINISTRADORA";

	/**
	 * Administradoras por id; se carga la primera vez que se consulta.
	 */
	private static Map<Integer, AdministradoraVO> administradorasXId = null;

	/**
	 * Id de cada administradora por su codigo.
	 */
	private static Map<String, Integer> idsXCodigo = null;

	/**
	 * Ids de las administradoras de cada subsistema, en orden de id.
	 */
	private static Map<Integer, Collection<Integer>> idsXSubsistema = null;

	/**
	 * Consulta una administradora por su id.
	 * 
	 * @param idAdministradora id de la administradora
	 * @return una copia de la administradora (con la administradora en que se fusiono, si la
	 *         hay), o null si no existe
	 * @throws ApplicationException
	 */
	public AdministradoraVO consultarAdministradoraXId(Integer idAdministradora) throws ApplicationException {
		return copiar(cargar().get(idAdministradora));
	}

	/**
	 * Consulta una administradora por su codigo (Colpensiones 25-14, EPS001 ...).
	 * 
	 * @param codigo codigo de la administradora
	 * @return una copia de la administradora, o null si no existe
	 * @throws ApplicationException
	 */
	public AdministradoraVO consultarAdministradoraXCodigo(String codigo) throws ApplicationException {
		cargar();
		return copiar(administradorasXId.get(idsXCodigo.get(codigo)));
	}

	/**
	 * Las administradoras de un subsistema, para {@link ConfiguracionAdministradorasMngr}.
	 * 
	 * @param idSubsistema id del subsistema (TipoSubSistemasType)
	 * @return copias de las administradoras, en orden de id; vacia si no hay
	 */
	static Collection<AdministradoraVO> consultarAdministradorasXSubsistema(Integer idSubsistema) {
		cargar();
		Collection<AdministradoraVO> resultado = new ArrayList<AdministradoraVO>();
		Collection<Integer> ids = idsXSubsistema.get(idSubsistema);
		if (ids != null) {
			for (Integer id : ids) {
				resultado.add(copiar(administradorasXId.get(id)));
			}
		}
		return resultado;
	}

	/**
	 * Copia una administradora con sus fechas, para que quien la recibe no cambie la guardada.
	 */
	private static AdministradoraVO copiar(AdministradoraVO admin) {
		if (admin == null) {
			return null;
		}
		AdministradoraVO copia = new AdministradoraVO();
		copia.setCodAdministradora(admin.getCodAdministradora());
		copia.setNombre(admin.getNombre());
		copia.setNombreMostrar(admin.getNombreMostrar());
		copia.setIdTpIdentificacion(admin.getIdTpIdentificacion());
		copia.setNumeroIdentificacion(admin.getNumeroIdentificacion());
		copia.setVigente(admin.getVigente());
		copia.setFechaInicioVigencia(copiar(admin.getFechaInicioVigencia()));
		copia.setFechaFinVigencia(copiar(admin.getFechaFinVigencia()));
		copia.setFusionada(admin.getFusionada());
		copia.setFechaFusion(copiar(admin.getFechaFusion()));
		copia.setIdNuevaAdministradora(admin.getIdNuevaAdministradora());
		if (admin.getIdNuevaAdministradora() != null) {
			copia.setAdministradoraFusion(copiar(administradorasXId.get(admin.getIdNuevaAdministradora())));
		}
		return copia;
	}

	private static Calendar copiar(Calendar fecha) {
		return fecha == null ? null : (Calendar) fecha.clone();
	}

	/**
	 * Lee las administradoras la primera vez.
	 */
	private static synchronized Map<Integer, AdministradoraVO> cargar() {
		if (administradorasXId == null) {
			Map<Integer, AdministradoraVO> mapa = new HashMap<Integer, AdministradoraVO>();
			Map<String, Integer> codigos = new HashMap<String, Integer>();
			Map<Integer, Collection<Integer>> subsistemas = new HashMap<Integer, Collection<Integer>>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_ADMINISTRADORAS); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Integer id = Integer.valueOf(rs.getInt("ID_SOI_ADMINISTRADORA"));
					AdministradoraVO admin = new AdministradoraVO();
					admin.setCodAdministradora(rs.getString("CODIGO"));
					admin.setNombre(rs.getString("NOMBRE"));
					admin.setNombreMostrar(rs.getString("NOMBRE_MOSTRAR"));
					admin.setIdTpIdentificacion(Integer.valueOf(rs.getInt("ID_SOI_TP_IDENTIFICACION")));
					admin.setNumeroIdentificacion(rs.getString("NUMERO_IDENTIFICACION"));
					admin.setVigente(Integer.valueOf(rs.getInt("VIGENTE")));
					admin.setFechaInicioVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_INICIO_VIGENCIA")));
					admin.setFechaFinVigencia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_FIN_VIGENCIA")));
					admin.setFusionada(Integer.valueOf(rs.getInt("FUSIONADA")));
					admin.setFechaFusion(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_FUSION")));
					int idNueva = rs.getInt("ID_NUEVA_ADMINISTRADORA");
					admin.setIdNuevaAdministradora(rs.wasNull() ? null : Integer.valueOf(idNueva));
					mapa.put(id, admin);
					codigos.put(admin.getCodAdministradora(), id);
					Integer idSubsistema = Integer.valueOf(rs.getInt("ID_SOI_SUBSISTEMA"));
					if (!subsistemas.containsKey(idSubsistema)) {
						subsistemas.put(idSubsistema, new ArrayList<Integer>());
					}
					subsistemas.get(idSubsistema).add(id);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][CfgAdministradorasCoherence.cargar()][" + SQL_ADMINISTRADORAS + "]", e);
				throw new SystemException(0, e);
			} finally {
				try {
					con.close();
				} catch (SQLException e) {
					logger.warn(e);
				}
			}
			idsXCodigo = codigos;
			idsXSubsistema = subsistemas;
			administradorasXId = mapa;
		}
		return administradorasXId;
	}
}
