package com.welvenex.arc.biz.r1747.util;

import com.welvenex.arc.biz.roe.OracleValidacionArchivoROE;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PorcentajeSubsitemaTpCzteDTO;
import com.raltetix.exception.ApplicationException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Datos de configuracion que la validacion de un archivo de planilla consulta una y otra vez
 * para todos sus cotizantes: parametros de liquidacion del periodo, tarifas del FSP, codigos
 * de administradoras y propiedades del modulo. Se crea uno por planilla
 * (ValidacionArchivoDatasourceFactory) y guarda lo que consulta.
 */
public class ValidacionArchivoDataSource {

	/** NIT de la Fiscalia General de la Nacion, cuyas seccionales liquidan como aportantes propios. */
	private static final String NIT_FISCALIA_GENERAL = "800152783";

	private Connection connection;

	private PlanillaAportanteDTO encabezado;

	/** Parametros de liquidacion ya consultados, por id de parametro. */
	private Map<Integer, ParametroDTO> parametrosLiquidacion = new HashMap<Integer, ParametroDTO>();

	/** Id de cada administradora por subsistema y codigo ("idSubsistema-codigo"). */
	private Map<String, Integer> idsAdministradoras = null;

	private Collection<FspTarifaDTO> tarifasFsp = null;

	private Collection<PorcentajeSubsitemaTpCzteDTO> porcentajes = null;

	/**
	 * @param connection conexion para las consultas de la validacion
	 * @param encabezado encabezado de la planilla que se valida (periodos y aportante)
	 */
	public ValidacionArchivoDataSource(Connection connection, PlanillaAportanteDTO encabezado) {
		this.connection = connection;
		this.encabezado = encabezado;
	}

	/**
	 * Porcentajes del SMMLV por tipo de cotizante, subsistema y rango de dias (tipo 51), para que
	 * las calculadoras los busquen sin consultar la base por cada cotizante.
	 */
	public Collection<PorcentajeSubsitemaTpCzteDTO> getPorcentajesSusbsistemasTpCzte() {
		if (porcentajes == null) {
			porcentajes = new OracleValidacionArchivoROE(connection).consultarPorcentajesSubsistemasTpCzte();
		}
		return porcentajes;
	}

	/**
	 * Valor de un parametro de liquidacion vigente en el periodo no salud de la planilla.
	 * 
	 * @param idSoiParametro id del parametro (ParametrosType)
	 * @return el valor, o null si no hay uno vigente
	 * @throws ApplicationException
	 */
	public ParametroDTO getParametroLiquidacion(Integer idSoiParametro) throws ApplicationException {
		if (!parametrosLiquidacion.containsKey(idSoiParametro)) {
			ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
			parametrosLiquidacion.put(idSoiParametro, mngr.consultarParametro(idSoiParametro, getPeriodoNoSalud()));
		}
		return parametrosLiquidacion.get(idSoiParametro);
	}

	/**
	 * Valor de una propiedad de pla-config.properties; null si no esta.
	 */
	public String getProperty(String llave) {
		return PlaPropertiesConfiguration.getInstance().getValorPropiedad(llave);
	}

	/**
	 * Indica si el tipo de cotizante es dependiente segun la NR415 (propiedad
	 * cods.tp.cztes.dependientes.nr415, codigos separados por coma).
	 * 
	 * @param codTpCotizante codigo del tipo de cotizante, por ejemplo "1"
	 */
	public boolean isCzteDependienteNR415(String codTpCotizante) {
		String codigos = getProperty(PlaPropertiesConfiguration.CODS_TPS_COTIZANTES_DEPENDIENTES_NR415);
		if (codigos == null || codTpCotizante == null) {
			return false;
		}
		for (String codigo : codigos.split(",")) {
			if (codigo.trim().equals(codTpCotizante.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tramos vigentes del FSP en el periodo no salud de la planilla.
	 * 
	 * @throws ApplicationException
	 */
	public Collection<FspTarifaDTO> getTarifasFsp() throws ApplicationException {
		if (tarifasFsp == null) {
			FspTarifaDTO filtro = new FspTarifaDTO();
			filtro.setVigente(1);
			filtro.setFechaInicioVigencia(getPeriodoNoSalud());
			tarifasFsp = new PlanillaConsultaCoherence().consultarFspTarifas(filtro);
		}
		return tarifasFsp;
	}

	/**
	 * Indica si el aportante de la planilla es la Fiscalia General de la Nacion (sus seccionales
	 * presentan planilla con el NIT de la entidad).
	 */
	public boolean isSeccionalFiscalia() {
		return encabezado != null && encabezado.getInformacionAportantePlanillaDTO() != null
				&& NIT_FISCALIA_GENERAL.equals(encabezado.getInformacionAportantePlanillaDTO().getNumeroIdentificacion());
	}

	/**
	 * Id de la administradora de ese codigo en el subsistema.
	 * 
	 * @param codigo codigo de la administradora en el archivo
	 * @param subsistema subsistema al que debe pertenecer
	 * @return el id, o null si el codigo no es de una administradora del subsistema
	 */
	public Integer getIdAdministradora(String codigo, TipoSubSistemasType subsistema) {
		if (codigo == null || subsistema == null) {
			return null;
		}
		if (idsAdministradoras == null) {
			idsAdministradoras = new OracleValidacionArchivoROE(connection).consultarIdsAdministradoras();
		}
		return idsAdministradoras.get(subsistema.getIdSubsistema() + "-" + codigo.trim());
	}

	private Calendar getPeriodoNoSalud() {
		return encabezado == null || encabezado.getPeriodoLiquidacionNoSalud() == null ? null
				: encabezado.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
	}
}
