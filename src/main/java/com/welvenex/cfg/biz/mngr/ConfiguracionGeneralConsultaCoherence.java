package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.model.MunicipioVO;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.raltetix.common.converters.CalendarConverter;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Lector en memoria de la configuracion general: los valores de los parametros del sistema
 * (SOI_VALOR_PARAMETRO, por el id de ParametrosType y con su vigencia) y los municipios
 * (SOI_MUNICIPIO). Cada tabla se lee una sola vez, de la base configurada, y queda en memoria para
 * todas las instancias.
 */
public class ConfiguracionGeneralConsultaCoherence implements ConfiguracionGeneralConsultaSvc {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(ConfiguracionGeneralConsultaCoherence.class.getName());

	/**
	 * Valores de los parametros, en el orden en que se entregan.
	 */
	private static final String SQL_VALORES_PARAMETRO = "SELECT ID_SOI_PARAMETRO, VALOR_NUMERICO, VALOR_FECHA, "
			+ "FECHA_INICIO_VIGENCIA, FECHA_FIN_VIGENCIA FROM SOI_VALOR_PARAMETRO "
			+ "ORDER BY ID_SOI_PARAMETRO, ID_SOI_VALOR_PARAMETRO";

	/**
	 * Municipios con su codigo DANE.
	 */
	private static final String SQL_MUNICIPIOS = "SELECT ID_SOI_MUNICIPIO, CODIGO_DANE FROM SOI_MUNICIPIO";

	/**
	 * Valores de cada parametro por su id; se carga la primera vez que se consulta.
	 */
	private static Map<Integer, List<ValorParametro>> valoresParametro = null;

	/**
	 * Municipios por codigo DANE; se carga la primera vez que se consulta.
	 */
	private static Map<String, Integer> municipios = null;

	/**
	 * Consulta el valor de un parametro vigente en una fecha.
	 * 
	 * @param idSoiParametro id del parametro (ParametrosType)
	 * @param fecha fecha de vigencia; nula es la fecha actual
	 * @return el primer valor vigente en la fecha, o un parametro sin valores si no hay ninguno
	 * @throws ApplicationException
	 */
	public ParametroDTO consultarParametro(Integer idSoiParametro, Calendar fecha) throws ApplicationException {
		Collection<ParametroDTO> valores = consultarParametros(idSoiParametro, fecha);
		return valores.isEmpty() ? new ParametroDTO() : valores.iterator().next();
	}

	/**
	 * Consulta los valores de un parametro vigentes en una fecha.
	 * 
	 * @param idSoiParametro id del parametro (ParametrosType)
	 * @param fecha fecha de vigencia; nula es la fecha actual
	 * @return los valores vigentes, en el orden en que fueron configurados; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<ParametroDTO> consultarParametros(Integer idSoiParametro, Calendar fecha) throws ApplicationException {
		int dia = dia(fecha != null ? fecha : Calendar.getInstance());
		Collection<ParametroDTO> resultado = new ArrayList<ParametroDTO>();
		List<ValorParametro> valores = cargarValoresParametro().get(idSoiParametro);
		if (valores != null) {
			for (ValorParametro valor : valores) {
				if (valor.desde <= dia && dia <= valor.hasta) {
					// Cada consulta entrega una copia: los que llaman pueden cambiar la fecha.
					ParametroDTO parametro = new ParametroDTO();
					parametro.setValorNumerico(valor.valorNumerico);
					parametro.setValorFecha(valor.valorFecha != null ? (Calendar) valor.valorFecha.clone() : null);
					resultado.add(parametro);
				}
			}
		}
		return resultado;
	}

	/**
	 * Consulta un municipio por su codigo DANE (departamento y municipio, cinco digitos).
	 * 
	 * @param codigoDane codigo DANE del municipio
	 * @return el municipio, o null si el codigo no esta configurado
	 * @throws ApplicationException
	 */
	public MunicipioVO consultarMunicipioPorCodigoDANE(String codigoDane) throws ApplicationException {
		Integer idSoiMunicipio = cargarMunicipios().get(codigoDane);
		if (idSoiMunicipio == null) {
			return null;
		}
		MunicipioVO municipio = new MunicipioVO();
		municipio.setIdSoiMunicipio(idSoiMunicipio);
		return municipio;
	}

	/**
	 * Lee los valores de los parametros la primera vez.
	 */
	private static synchronized Map<Integer, List<ValorParametro>> cargarValoresParametro() {
		if (valoresParametro == null) {
			Map<Integer, List<ValorParametro>> mapa = new HashMap<Integer, List<ValorParametro>>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_VALORES_PARAMETRO); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					ValorParametro valor = new ValorParametro();
					valor.valorNumerico = normalizar(rs.getBigDecimal("VALOR_NUMERICO"));
					valor.valorFecha = CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("VALOR_FECHA"));
					valor.desde = dia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_INICIO_VIGENCIA")));
					Calendar fin = CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_FIN_VIGENCIA"));
					valor.hasta = fin != null ? dia(fin) : Integer.MAX_VALUE;
					Integer id = Integer.valueOf(rs.getInt("ID_SOI_PARAMETRO"));
					if (!mapa.containsKey(id)) {
						mapa.put(id, new ArrayList<ValorParametro>());
					}
					mapa.get(id).add(valor);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][ConfiguracionGeneralConsultaCoherence.cargarValoresParametro()][" + SQL_VALORES_PARAMETRO + "]", e);
				throw new SystemException(0, e);
			} finally {
				cerrar(con);
			}
			valoresParametro = mapa;
		}
		return valoresParametro;
	}

	/**
	 * Lee los municipios la primera vez.
	 */
	private static synchronized Map<String, Integer> cargarMunicipios() {
		if (municipios == null) {
			Map<String, Integer> mapa = new HashMap<String, Integer>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_MUNICIPIOS); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					mapa.put(rs.getString("CODIGO_DANE"), Integer.valueOf(rs.getInt("ID_SOI_MUNICIPIO")));
				}
			} catch (SQLException e) {
				logger.error("[ERROR][ConfiguracionGeneralConsultaCoherence.cargarMunicipios()][" + SQL_MUNICIPIOS + "]", e);
				throw new SystemException(0, e);
			} finally {
				cerrar(con);
			}
			municipios = mapa;
		}
		return municipios;
	}

	/**
	 * El valor sin ceros a la derecha y sin exponente: 1300000.000000 queda 1300000 y 1.500000
	 * queda 1.5, como se configuro.
	 */
	private static BigDecimal normalizar(BigDecimal valor) {
		if (valor == null) {
			return null;
		}
		BigDecimal resultado = valor.stripTrailingZeros();
		return resultado.scale() < 0 ? resultado.setScale(0) : resultado;
	}

	/**
	 * La fecha como numero aaaammdd, para comparar vigencias por dia.
	 */
	private static int dia(Calendar fecha) {
		return fecha.get(Calendar.YEAR) * 10000 + (fecha.get(Calendar.MONTH) + 1) * 100 + fecha.get(Calendar.DAY_OF_MONTH);
	}

	private static void cerrar(Connection con) {
		try {
			con.close();
		} catch (SQLException e) {
			logger.warn(e);
		}
	}

	/**
	 * Un valor de un parametro con su vigencia (dias aaaammdd, ambos incluidos).
	 */
	private static class ValorParametro {
		private BigDecimal valorNumerico;
		private Calendar valorFecha;
		private int desde;
		private int hasta;
	}
}
