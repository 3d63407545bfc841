package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.transfer.AdministradoraTarifaDTO;
import com.welvenex.cfg.biz.transfer.TarifasCacheFilterDTO;
import com.welvenex.cfg.biz.type.ComponenteLiquidacionDescuentoType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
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
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Lector en memoria de las tarifas de pension, salud y riesgos por administradora (SOI_ADMRA_TARIFA) y de
 * los descuentos de la Ley 1429 por departamento y meses de existencia del aportante
 * (SOI_DESCUENTO_LEY1429). Cada tabla se lee una sola vez, de la base configurada, y queda en
 * memoria para todas las instancias.
 * <p>
 * Una tarifa tiene un tipo: GENERAL (la del aporte ordinario), SLN_COM (la de las novedades de
 * suspension o licencia no remunerada y comision de servicios), LEY1607 (la de salud de los
 * cotizantes exonerados por la Ley 1607 de 2012) y LEY1607_CLASE_D (la misma para los aportantes
 * clase D de la Ley 1429). Administradora, tipo, subtipo y extranjeria nulos en una tarifa valen
 * para todos; un filtro sin administradora acepta las de todas. Las consultas entregan listas nuevas (ArrayList) que el que llama puede cambiar.
 * </p>
 */
public class CfgTarifasCoherence {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(CfgTarifasCoherence.class.getName());

	private static final String GENERAL = "GENERAL";
	private static final String SLN_COM = "SLN_COM";
	private static final String LEY1607 = "LEY1607";
	private static final String LEY1607_CLASE_D = "LEY1607_CLASE_D";

	/**
	 * Tarifas por administradora y subsistema.
	 */
	private static final String SQL_TARIFAS = "SELECT ID_SOI_ADMINISTRADORA, ID_SOI_SUBSISTEMA, TIPO_TARIFA, "
			+ "ID_SOI_TP_COTIZANTE, ID_SOI_SUBTP_COTIZANTE, ID_SOI_EXTRANJERIA, TARIFA, VIGENTE, "
			+ "FECHA_INICIO_VIGENCIA, FECHA_FIN_VIGENCIA FROM SOI_ADMRA_TARIFA ORDER BY ID_SOI_ADMRA_TARIFA";

	/**
	 * Descuentos de la Ley 1429.
	 */
	private static final String SQL_DESCUENTOS = "SELECT COD_DEPARTAMENTO, COMPONENTE, MESES_DESDE, MESES_HASTA, "
			+ "PORCENTAJE FROM SOI_DESCUENTO_LEY1429 ORDER BY ID_SOI_DESCUENTO_LEY1429";

	/**
	 * Tarifas; se cargan la primera vez que se consultan.
	 */
	private static List<Tarifa> tarifas = null;

	/**
	 * Descuentos de la Ley 1429; se cargan la primera vez que se consultan.
	 */
	private static List<Descuento> descuentos = null;

	/**
	 * Tarifas de pension de la administradora del filtro para el aporte ordinario.
	 * 
	 * @param filtro administradora, tipo, subtipo y extranjeria del cotizante, fecha de vigencia y
	 *            vigente
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasAdministradoraPension(TarifasCacheFilterDTO filtro) throws ApplicationException {
		return consultar(filtro, TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema(), GENERAL);
	}

	/**
	 * Tarifas de salud de la administradora del filtro para el aporte ordinario.
	 * 
	 * @param filtro como en {@link #consultarTarifasAdministradoraPension(TarifasCacheFilterDTO)}
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasAdministradoraSalud(TarifasCacheFilterDTO filtro) throws ApplicationException {
		return consultar(filtro, TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema(), GENERAL);
	}

	/**
	 * Tarifas de riesgos laborales de la administradora del filtro, una por clase de riesgo.
	 * 
	 * @param filtro como en {@link #consultarTarifasAdministradoraPension(TarifasCacheFilterDTO)}
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasAdministradoraRiesgos(TarifasCacheFilterDTO filtro) throws ApplicationException {
		return consultar(filtro, TipoSubSistemasType.SUBSISTEMA_ARP.getIdSubsistema(), GENERAL);
	}

	/**
	 * Tarifas de pension de las novedades SLN y COM.
	 * 
	 * @param filtro como en {@link #consultarTarifasAdministradoraPension(TarifasCacheFilterDTO)}
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasPensionSLNCOM(TarifasCacheFilterDTO filtro) throws ApplicationException {
		return consultar(filtro, TipoSubSistemasType.SUBSISTEMA_PENSION.getIdSubsistema(), SLN_COM);
	}

	/**
	 * Tarifas de salud de las novedades SLN y COM.
	 * 
	 * @param filtro como en {@link #consultarTarifasAdministradoraPension(TarifasCacheFilterDTO)}
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasSaludSLNCOM(TarifasCacheFilterDTO filtro) throws ApplicationException {
		return consultar(filtro, TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema(), SLN_COM);
	}

	/**
	 * Tarifas SLN y COM de un subsistema para la administradora del filtro cuando el que llama ya
	 * tiene la lista de tarifas de las administradoras. AdministradoraTarifaDTO no lleva aun
	 * administradora, subsistema ni tarifa, asi que las tarifas salen de la configuracion en
	 * memoria, la misma de la que se arma esa lista.
	 * 
	 * @param filtro como en {@link #consultarTarifasAdministradoraPension(TarifasCacheFilterDTO)}
	 * @param subsistema subsistema (pension o salud)
	 * @param tarifasAdministradoras tarifas SLN de las administradoras
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasSLNCOM(TarifasCacheFilterDTO filtro, TipoSubSistemasType subsistema,
			Collection<AdministradoraTarifaDTO> tarifasAdministradoras) throws ApplicationException {
		return consultar(filtro, subsistema.getIdSubsistema(), SLN_COM);
	}

	/**
	 * Tarifas de salud de los cotizantes exonerados por la Ley 1607 de 2012.
	 * 
	 * @param filtro como en {@link #consultarTarifasAdministradoraPension(TarifasCacheFilterDTO)}
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasSaludLey1607(TarifasCacheFilterDTO filtro) throws ApplicationException {
		return consultar(filtro, TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema(), LEY1607);
	}

	/**
	 * Tarifas de salud de la Ley 1607 para los aportantes clase D (Ley 1429), vigentes.
	 * 
	 * @param idExtranjeria extranjeria del cotizante, o null
	 * @return las tarifas distintas, en el orden configurado; vacia si no hay
	 * @throws ApplicationException
	 */
	public Collection<BigDecimal> consultarTarifasSaludLey1607AportanteClaseD(Integer idExtranjeria) throws ApplicationException {
		TarifasCacheFilterDTO filtro = new TarifasCacheFilterDTO();
		filtro.setIdSoiExtranjeria(idExtranjeria);
		filtro.setVigente(Integer.valueOf(1));
		return consultar(filtro, TipoSubSistemasType.SUBSISTEMA_SALUD.getIdSubsistema(), LEY1607_CLASE_D);
	}

	/**
	 * Porcentaje de descuento de la Ley 1429 de 2010 para un componente de la liquidacion, segun
	 * el departamento del aportante y los meses que lleva desde su registro mercantil.
	 * 
	 * @param codDepartamento codigo DANE del departamento del aportante
	 * @param mesesExistencia meses de existencia (el primer mes es 0)
	 * @param componente componente al que se aplica el descuento
	 * @return el porcentaje, entre 0 y 1 (1 es el 100%); 0 si no aplica descuento
	 * @throws ApplicationException
	 */
	public BigDecimal consultarDescuentoLey1429PorDeptoYExistencia(String codDepartamento, Integer mesesExistencia,
			ComponenteLiquidacionDescuentoType componente) throws ApplicationException {
		List<Descuento> lista = cargarDescuentos();
		// Los rangos propios del departamento reemplazan los generales (departamento nulo).
		boolean tieneRangosPropios = false;
		for (Descuento descuento : lista) {
			if (descuento.codDepartamento != null && descuento.codDepartamento.equals(codDepartamento)) {
				tieneRangosPropios = true;
			}
		}
		for (Descuento descuento : lista) {
			boolean departamento = tieneRangosPropios ? codDepartamento.equals(descuento.codDepartamento)
					: descuento.codDepartamento == null;
			if (departamento && (descuento.componente == null || descuento.componente.equals(componente.name()))
					&& descuento.mesesDesde <= mesesExistencia.intValue() && mesesExistencia.intValue() <= descuento.mesesHasta) {
				return descuento.porcentaje;
			}
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Las tarifas distintas de un subsistema y tipo que cumplen el filtro.
	 */
	private static Collection<BigDecimal> consultar(TarifasCacheFilterDTO filtro, Integer idSubsistema, String tipoTarifa) {
		Integer dia = filtro.getFechaVigencia() != null ? Integer.valueOf(dia(filtro.getFechaVigencia())) : null;
		Collection<BigDecimal> resultado = new ArrayList<BigDecimal>();
		for (Tarifa tarifa : cargarTarifas()) {
			if (tarifa.idSubsistema.equals(idSubsistema) && tarifa.tipoTarifa.equals(tipoTarifa)
					&& (filtro.getIdAdministradora() == null || aplica(tarifa.idAdministradora, filtro.getIdAdministradora()))
					&& aplica(tarifa.idTpCotizante, filtro.getIdSoiTpCotizante())
					&& aplica(tarifa.idSubtpCotizante, filtro.getIdSoiSubtpCotizante())
					&& aplica(tarifa.idExtranjeria, filtro.getIdSoiExtranjeria())
					// Con el filtro de tipo y subtipo juntos solo valen las tarifas propias de ese
					// tipo de cotizante y esa extranjeria.
					&& (!filtro.isFiltroTipoSubtipoCot() || (tarifa.idTpCotizante != null && tarifa.idExtranjeria != null))
					&& (filtro.getVigente() == null || filtro.getVigente().intValue() == tarifa.vigente)
					&& (dia == null || (tarifa.desde <= dia.intValue() && dia.intValue() <= tarifa.hasta))
					&& !resultado.contains(tarifa.tarifa)) {
				resultado.add(tarifa.tarifa);
			}
		}
		return resultado;
	}

	/**
	 * Un valor configurado nulo vale para todos; si no, debe ser el del filtro.
	 */
	private static boolean aplica(Integer configurado, Integer filtro) {
		return configurado == null || configurado.equals(filtro);
	}

	/**
	 * Lee las tarifas la primera vez.
	 */
	private static synchronized List<Tarifa> cargarTarifas() {
		if (tarifas == null) {
			List<Tarifa> lista = new ArrayList<Tarifa>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_TARIFAS); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Tarifa tarifa = new Tarifa();
					tarifa.idAdministradora = entero(rs, "ID_SOI_ADMINISTRADORA");
					tarifa.idSubsistema = entero(rs, "ID_SOI_SUBSISTEMA");
					tarifa.tipoTarifa = rs.getString("TIPO_TARIFA");
					tarifa.idTpCotizante = entero(rs, "ID_SOI_TP_COTIZANTE");
					tarifa.idSubtpCotizante = entero(rs, "ID_SOI_SUBTP_COTIZANTE");
					tarifa.idExtranjeria = entero(rs, "ID_SOI_EXTRANJERIA");
					tarifa.tarifa = normalizar(rs.getBigDecimal("TARIFA"));
					tarifa.vigente = rs.getInt("VIGENTE");
					tarifa.desde = dia(CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_INICIO_VIGENCIA")));
					Calendar fin = CalendarConverter.getCalendarFromSqlTimestamp(rs.getTimestamp("FECHA_FIN_VIGENCIA"));
					tarifa.hasta = fin != null ? dia(fin) : Integer.MAX_VALUE;
					lista.add(tarifa);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][CfgTarifasCoherence.cargarTarifas()][" + SQL_TARIFAS + "]", e);
				throw new SystemException(0, e);
			} finally {
				cerrar(con);
			}
			tarifas = lista;
		}
		return tarifas;
	}

	/**
	 * Lee los descuentos de la Ley 1429 la primera vez.
	 */
	private static synchronized List<Descuento> cargarDescuentos() {
		if (descuentos == null) {
			List<Descuento> lista = new ArrayList<Descuento>();
			Connection con = new CommonMngr().getConnection();
			try (PreparedStatement ps = con.prepareStatement(SQL_DESCUENTOS); ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Descuento descuento = new Descuento();
					descuento.codDepartamento = rs.getString("COD_DEPARTAMENTO");
					descuento.componente = rs.getString("COMPONENTE");
					descuento.mesesDesde = rs.getInt("MESES_DESDE");
					descuento.mesesHasta = rs.getInt("MESES_HASTA");
					descuento.porcentaje = normalizar(rs.getBigDecimal("PORCENTAJE"));
					lista.add(descuento);
				}
			} catch (SQLException e) {
				logger.error("[ERROR][CfgTarifasCoherence.cargarDescuentos()][" + SQL_DESCUENTOS + "]", e);
				throw new SystemException(0, e);
			} finally {
				cerrar(con);
			}
			descuentos = lista;
		}
		return descuentos;
	}

	private static Integer entero(ResultSet rs, String columna) throws SQLException {
		int valor = rs.getInt(columna);
		return rs.wasNull() ? null : Integer.valueOf(valor);
	}

	/**
	 * El valor sin ceros a la derecha: 0.16000 queda 0.16 y 1.0000 queda 1, como se configuro.
	 */
	private static BigDecimal normalizar(BigDecimal valor) {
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
	 * Una tarifa configurada, con su vigencia (dias aaaammdd, ambos incluidos).
	 */
	private static class Tarifa {
		private Integer idAdministradora;
		private Integer idSubsistema;
		private String tipoTarifa;
		private Integer idTpCotizante;
		private Integer idSubtpCotizante;
		private Integer idExtranjeria;
		private BigDecimal tarifa;
		private int vigente;
		private int desde;
		private int hasta;
	}

	/**
	 * Un rango de meses de existencia con su porcentaje de descuento; departamento y componente
	 * nulos valen para todos.
	 */
	private static class Descuento {
		private String codDepartamento;
		private String componente;
		private int mesesDesde;
		private int mesesHasta;
		private BigDecimal porcentaje;
	}
}
