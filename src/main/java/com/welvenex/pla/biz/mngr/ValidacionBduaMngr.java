/*
 * Checks an affiliate's reported data (the filter DTO) against their BDUA record and returns a DTO
 * of discrepancy flags. The record is looked up in a cache first, but only when a property turns
 * the cache on. Otherwise, or on a cache miss, it is read from Oracle through this manager's
 * connection, and any hit is added to a cache singleton. The public validation can be switched off
 * by another property. With no record found, only the reported UPC is checked against configured
 * tariffs. With a record, the data is copied and then compared field by field: names, the health
 * period, the UPC, and the EPS and AFP codes, with administrator and tariff lookups along the way.
 * Finally, any characters the name validator rejects are removed from the returned names.
 */
package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.mngr.ConfiguracionTarifasMngr;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.transfer.ValoresUpcDTO;
import com.welvenex.cfg.biz.validator.GeneralValidador;
import com.welvenex.pla.biz.ValidacionBduaSvc;
import com.welvenex.pla.biz.cache.BduaNsoiCacheMngr;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.roe.OracleBduaNsoiROE;
import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionBduaDTO;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Servicio de validaci&oacute;n de cotizantes contra la BDUA
 */

public class ValidacionBduaMngr extends CommonMngr implements
		ValidacionBduaSvc {
	/**
	 * The connection passed here is what super.getConnection() later hands to the Oracle lookup
	 * and to the tariff manager.
	 */
	public ValidacionBduaMngr(Connection conn) {
		super(conn);
	}

	public ValidacionBduaMngr() {
		super();
	}

	/**
	 * Consulta de un cotizante validando primero si se encuentra en cache.
	 * 
	 * @param codTpDocumento
	 *            Tipo de Documento del Afiliado
	 * @param numeroDocumento
	 *            N&uacute;mero de Documento del Afiliado
	 * @return Resultado de la consulta
	 * @throws ApplicationException
	 *             Cualquier error de base de datos
	 */
	public ResultadoConsultaBduaDTO consultarCotizanteBduaNsoi(
			String codTpDocumento, String numeroDocumento)
			throws ApplicationException {
		ResultadoConsultaBduaDTO resultadoConsultaBduaDTO = null;
		Collection<ResultadoConsultaBduaDTO> resultado = this
				.consultarCotizantesBduaNsoiCache(codTpDocumento,
						numeroDocumento);
		// A non-empty cache result is an ArrayList whose first element wins. That element is
		// flagged as coming from the cache before it is returned, so callers can tell it apart
		// from a fresh database read.
		if (!resultado.isEmpty()) {
			((ArrayList<ResultadoConsultaBduaDTO>) resultado).get(0)
					.setConsultadoDelCache(true);
			return ((ArrayList<ResultadoConsultaBduaDTO>) resultado).get(0);
		} else {
			// Cache disabled or missed: query Oracle with the same document type and number, using
			// this manager's connection.
			OracleBduaNsoiROE oracleBduaNsoiROE = new OracleBduaNsoiROE(super
					.getConnection());
			resultadoConsultaBduaDTO = oracleBduaNsoiROE
					.findCotizantePorNumeroTipoIdentificacion(codTpDocumento,
							numeroDocumento);
			// Only found records are cached. A null result is returned as is and is not stored, so
			// the next call for the same document queries the database again.
			if (resultadoConsultaBduaDTO != null) {
				BduaNsoiCacheMngr.getInstance().agregarAlCache(
						resultadoConsultaBduaDTO);
			}
			return resultadoConsultaBduaDTO;
		}
	}

	/**
	 * Permite consultar cache de consulta al BDUA
	 */
	private Collection<ResultadoConsultaBduaDTO> consultarCotizantesBduaNsoiCache(
			String codTpDocumento, String numeroDocumento)
			throws ApplicationException {
		// The cache is used only when this property is exactly "S". The comparison is
		// case-sensitive, so "s", a missing property or any other value all disable it.
		String cacheAfiliacionesActivo = PlaPropertiesConfiguration
				.getInstance().getValorPropiedad("cache.afiliaciones.activo");
		boolean activoCache = cacheAfiliacionesActivo != null
				&& cacheAfiliacionesActivo.compareTo("S") == 0;
		// An empty list makes the caller fall through to the database query.
		if (!activoCache) {
			return new ArrayList<ResultadoConsultaBduaDTO>(0);
		}

		// The filter carries only the document type and number, which are the two keys the cache
		// query is given.
		ResultadoConsultaBduaDTO filtro = new ResultadoConsultaBduaDTO();
		filtro.setCodTpIdentificacion(codTpDocumento);
		filtro.setNumeroIdentificacion(numeroDocumento);

		// Reads go through this coherence object, while writes in consultarCotizanteBduaNsoi go
		// through the BduaNsoiCacheMngr singleton.
		CfgBduaNsoiCoherence cfgBduaNsoiCoherence = new CfgBduaNsoiCoherence();
		return cfgBduaNsoiCoherence.consultarCotizantesNsoi(filtro);
	}

	/**
	 * Permite consultar en NSOI para validar la informacion d un tarjeta BDUA.
	 * 
	 * @param filtroConsulta
	 * @param periodoSalud
	 * @param periodoNoSalud
	 * @throws ApplicationException 
	 */
	@Override
	public ResultadoValidacionBduaDTO validarCotizanteBdua(
			ResultadoConsultaBduaDTO filtroConsulta, Calendar periodoSalud, Calendar periodoNoSalud) throws ApplicationException {

		String valorParametroBdua = PlaPropertiesConfiguration.getInstance()
				.getValorPropiedad("validador.bdua.habilitado");
		// "N" in any letter case disables validation and returns a DTO with no fields set. A null
		// or any other value lets validation run.
		if (valorParametroBdua != null && valorParametroBdua.toUpperCase().equals("N")) {
			// No se consulta la BDUA
			return new ResultadoValidacionBduaDTO();
		}
		ResultadoConsultaBduaDTO resultadoConsultaBduaDTO = this
				.consultarCotizanteBduaNsoi(
						filtroConsulta.getCodTpIdentificacion(),
						filtroConsulta.getNumeroIdentificacion());

		// No BDUA record for this document type and number.
		if (resultadoConsultaBduaDTO == null) {
			// With a reported UPC, the only check left is whether that value is one of the tariffs
			// configured for the health period. The value is converted through longValue, so it
			// has scale zero, like the tariff values in validarUPC.
			if (filtroConsulta.getValorUpc()!= null){
				ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = new ResultadoValidacionBduaDTO(); 
				if (!this.validarUPC(new BigDecimal(filtroConsulta.getValorUpc().longValue()), periodoSalud)){
				resultadoValidacionBduaDTO.setPresentaValorUpcInvalido(true);
				}else{
					resultadoValidacionBduaDTO.setPresentaValorUpcInvalido(false);
				}
				resultadoValidacionBduaDTO.setValorUpc(filtroConsulta.getValorUpc());
				// noExisteConfigRuaf is set whenever the record was not found and a UPC was
				// reported, whatever the tariff check returned.
				resultadoValidacionBduaDTO.setNoExisteConfigRuaf(true);
				return resultadoValidacionBduaDTO;
			}else{
			// No record and no reported UPC: the caller gets null, not an empty DTO.
			return null;
			}
		} else {
			// Record found: run the full comparison against the reported data.
			return this.validarCotizante(resultadoConsultaBduaDTO,
					filtroConsulta, periodoSalud, periodoNoSalud);
		}
	}

	/**
	 * Validar Cotizante
	 * 
	 * @param resultadoConsultaBduaDTO
	 * @param filtroConsulta
	 * @param periodoSalud
	 * @param periodoNoSalud
	 * @throws ApplicationException 
	 */
	private ResultadoValidacionBduaDTO validarCotizante(
			ResultadoConsultaBduaDTO resultadoConsultaBduaDTO,
			ResultadoConsultaBduaDTO filtroConsulta, Calendar periodoSalud, Calendar periodoNoSalud) throws ApplicationException {
		// The result starts as a copy of the BDUA record's identity, affiliation and UPC data. The
		// flags below mark where the reported data differs from it.
		ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = new ResultadoValidacionBduaDTO();
		// Copio toda la informacion del resultado para retornarla
		resultadoValidacionBduaDTO.setCodigoEps(resultadoConsultaBduaDTO
				.getCodigoEps());
		resultadoValidacionBduaDTO
				.setCodTpIdentificacion(resultadoConsultaBduaDTO
						.getCodTpIdentificacion());
		resultadoValidacionBduaDTO
				.setFechaAfiliacionEps(resultadoConsultaBduaDTO
						.getFechaAfiliacionEps());
		resultadoValidacionBduaDTO
				.setNumeroIdentificacion(resultadoConsultaBduaDTO
						.getNumeroIdentificacion());

		resultadoValidacionBduaDTO
				.setPrimerApellido(resultadoConsultaBduaDTO.getPrimerApellido());
		resultadoValidacionBduaDTO
				.setPrimerNombre(resultadoConsultaBduaDTO.getPrimerNombre());
		resultadoValidacionBduaDTO
				.setSegundoApellido(resultadoConsultaBduaDTO
						.getSegundoApellido());
		resultadoValidacionBduaDTO
				.setSegundoNombre(resultadoConsultaBduaDTO.getSegundoNombre());
		resultadoValidacionBduaDTO.setSerial(resultadoConsultaBduaDTO
				.getSerial());

		resultadoValidacionBduaDTO.setTipoAfiliado(resultadoConsultaBduaDTO
				.getTipoAfiliado());
		resultadoValidacionBduaDTO
				.setValorUpc(resultadoConsultaBduaDTO.getValorUpc());

		// Informacion de AFP
		resultadoValidacionBduaDTO.setCodigoAfp(resultadoConsultaBduaDTO.getCodigoAfp());
		resultadoValidacionBduaDTO.setFechaAfiliacionAfp(resultadoConsultaBduaDTO.getFechaAfiliacionAfp());
		
		resultadoValidacionBduaDTO.setCoincidencia(resultadoConsultaBduaDTO.getCoincidencia());
		
		// Validacion Nombres / Apellidos
			String periodoSal = "" + periodoSalud.get(Calendar.YEAR) + (String.valueOf(periodoSalud.get(Calendar.MONTH) + 1).length() == 1 ? "0" + String.valueOf(periodoSalud.get(Calendar.MONTH) + 1) : String.valueOf(periodoSalud.get(Calendar.MONTH) + 1));
			// Both periods become yyyyMM strings. Calendar months start at zero, so the month
			// index is incremented and single digits are zero-padded. For example, index 2 (March)
			// becomes "03", appended after the four-digit year.
			String periodoNoSal = "" + periodoNoSalud.get(Calendar.YEAR) + (String.valueOf(periodoNoSalud.get(Calendar.MONTH) + 1).length() == 1 ? "0" + String.valueOf(periodoNoSalud.get(Calendar.MONTH) + 1) : String.valueOf(periodoNoSalud.get(Calendar.MONTH) + 1));
			// First surname: compared only when BDUA has one, after trimming and upper-casing both
			// sides. The reported value is dereferenced without a null check here.
			if (resultadoConsultaBduaDTO
					.getPrimerApellido() != null) {
				if (!resultadoConsultaBduaDTO
					.getPrimerApellido().trim().toUpperCase().equals(filtroConsulta.getPrimerApellido().trim().toUpperCase())) {
				resultadoValidacionBduaDTO
						.setPresentaDiferenciaPrimerApellido(true);
				resultadoValidacionBduaDTO.setPresentaDiferenciaNombres(true);
			}
			}
			
			// Second surname: a direct comparison needs both values present. The next two blocks
			// cover the cases where only one side has a value.
			if (resultadoConsultaBduaDTO
					.getSegundoApellido() != null && filtroConsulta.getSegundoApellido() != null) {
				
				if (!resultadoConsultaBduaDTO
					.getSegundoApellido().trim().toUpperCase().equals(filtroConsulta.getSegundoApellido().trim().toUpperCase())) {
				resultadoValidacionBduaDTO.setPresentaDiferenciaNombres(true);
				resultadoValidacionBduaDTO
						.setPresentaDiferenciaSegundoApellido(true);
			}
			}
			// A second surname is missing from the report but present and non-empty in BDUA, so it
			// counts as a difference.
			if(filtroConsulta.getSegundoApellido() == null &&  resultadoConsultaBduaDTO
					.getSegundoApellido() != null && ! resultadoConsultaBduaDTO
					.getSegundoApellido().isEmpty()){
				resultadoValidacionBduaDTO.setPresentaDiferenciaNombres(true);
				resultadoValidacionBduaDTO.setPresentaDiferenciaSegundoApellido(true);
			}
			
			
			// The reverse case (BDUA second name or surname empty, report filled in) is flagged
			// only when BDUA has both an EPS code and an EPS affiliation date.
			boolean validarSegundo = resultadoConsultaBduaDTO.getCodigoEps() != null && resultadoConsultaBduaDTO.getFechaAfiliacionEps()!= null;
			if((
					resultadoConsultaBduaDTO.getSegundoApellido() == null
					|| resultadoConsultaBduaDTO.getSegundoApellido().isEmpty())
					&& filtroConsulta.getSegundoApellido()!= null
					&& ! filtroConsulta.getSegundoApellido().isEmpty()
					&& validarSegundo
					){
				resultadoValidacionBduaDTO.setPresentaDiferenciaNombres(true);
				resultadoValidacionBduaDTO.setPresentaDiferenciaSegundoApellido(true);
			}
			
			
			// First name follows the same rule as the first surname: compared only when BDUA has a
			// value, and case and outer spaces are ignored.
			if (resultadoConsultaBduaDTO
					.getPrimerNombre() != null) {
				if (!resultadoConsultaBduaDTO
					.getPrimerNombre().trim().toUpperCase().equals(filtroConsulta.getPrimerNombre().trim().toUpperCase())) {
				resultadoValidacionBduaDTO.setPresentaDiferenciaNombres(true);
				resultadoValidacionBduaDTO
						.setPresentaDiferenciaPrimerNombre(true);
			}
			}
			
			// Second name: compared when both sides have it. The two blocks after this one handle
			// a value that is present on only one side.
			if (resultadoConsultaBduaDTO
					.getSegundoNombre() != null && filtroConsulta.getSegundoNombre() != null) {
				if (!resultadoConsultaBduaDTO
					.getSegundoNombre().trim().toUpperCase().equals(filtroConsulta.getSegundoNombre().trim().toUpperCase())) {
				resultadoValidacionBduaDTO
						.setPresentaDiferenciaNombres(true);
				resultadoValidacionBduaDTO
						.setPresentaDiferenciaSegundoNombre(true);
			}
			}
			if(filtroConsulta.getSegundoNombre() == null &&  resultadoConsultaBduaDTO
					.getSegundoNombre() != null && ! resultadoConsultaBduaDTO
					.getSegundoNombre().isEmpty()){
				resultadoValidacionBduaDTO.setPresentaDiferenciaNombres(true);
				resultadoValidacionBduaDTO.setPresentaDiferenciaSegundoNombre(true);
			}
			
			// Same guard as for the second surname: BDUA empty and report filled in counts only
			// when validarSegundo holds.
			if((
					resultadoConsultaBduaDTO.getSegundoNombre() == null
					|| resultadoConsultaBduaDTO.getSegundoNombre().isEmpty())
					&& filtroConsulta.getSegundoNombre()!= null
					&& ! filtroConsulta.getSegundoNombre().isEmpty()
					&& validarSegundo
					){
				resultadoValidacionBduaDTO.setPresentaDiferenciaNombres(true);
				resultadoValidacionBduaDTO.setPresentaDiferenciaSegundoNombre(true);
			}
			
			// Runs after every name comparison, so the character stripping changes only the names
			// returned to the caller, never the difference flags computed above.
			this.ajustarNombresApellidosBDUANEC272(resultadoValidacionBduaDTO);
			
			//Revisión Periodo vigente de Salud (Año Mes)
			//Si el periodo es mayor o igual se continua la validacion del UPC
			Calendar fechaActual = Calendar.getInstance();
			String fechaCreacionEdicion = new StringBuilder().append(fechaActual.get(Calendar.YEAR)).append((String.valueOf(fechaActual.get(Calendar.MONTH) + 1).length() == 1 ? "0" + String.valueOf(fechaActual.get(Calendar.MONTH) + 1) : String.valueOf(fechaActual.get(Calendar.MONTH) + 1))).toString();
			// The health period is current when it is the same as or later than today's
			// year-month. Both yyyyMM strings are compared as Long, so ordering is numeric.
			resultadoValidacionBduaDTO.setPresentaPeriodoSaludActual(Long.valueOf(periodoSal).compareTo(
					Long.valueOf(fechaCreacionEdicion)) >= 0);
			
			
			// Validacion UPC
			if (filtroConsulta.getValorUpc() != null && resultadoConsultaBduaDTO.getValorUpc() != null && 
					resultadoConsultaBduaDTO.getValorUpc().compareTo(0L)> 0 && 
					filtroConsulta.getValorUpc().compareTo(resultadoConsultaBduaDTO.getValorUpc()) != 0 && resultadoValidacionBduaDTO.isPresentaPeriodoSaludActual()
					// se debe ejecutar cuando el valor upc es mayor a cero y es diferente al valor reportado en RUAF
					) {
				// Reached when both UPCs are present, the BDUA value is above zero, the two differ
				// and the period is current.
				resultadoValidacionBduaDTO.setPresentaDiferenciaValorUpc(true);
			} else if (resultadoConsultaBduaDTO.getValorUpc() != null && filtroConsulta.getValorUpc() != null &&
			!resultadoValidacionBduaDTO.isPresentaPeriodoSaludActual() && 
			filtroConsulta.getValorUpc().compareTo(resultadoConsultaBduaDTO.getValorUpc()) != 0){
				// Non-current period with differing UPCs: the BDUA value is not trusted, so the
				// reported value is checked against the tariffs in force for the health period
				// instead. A BDUA value of zero also reaches this branch when the period is not
				// current.
				ConfiguracionTarifasMngr configuracionTarifas = new ConfiguracionTarifasMngr(
						super.getConnection());
				ValoresUpcDTO valores = new ValoresUpcDTO();
				valores.setFechaInicioVigencia(periodoSalud);
				valores.setVigente(1);
				
				// Only tariffs marked vigente = 1 whose validity matches the health period are
				// requested.
				Collection<ValoresUpcDTO> valoresUPCVigentes = configuracionTarifas.consultarValoresUPCVigentes(valores);
				// The name is inverted: this stays true, meaning invalid, unless some tariff
				// equals the reported value. An empty tariff list therefore marks the UPC invalid.
				boolean valorUPCValido = true;
				for (ValoresUpcDTO valorUPCVigente :valoresUPCVigentes) {
					if (valorUPCVigente != null && valorUPCVigente.getValorUpc() != null) {
						BigDecimal valorUPCBD = new BigDecimal(valorUPCVigente.getValorUpc().longValue());
						if (valorUPCBD.equals(new BigDecimal(filtroConsulta.getValorUpc().longValue()))) {
							valorUPCValido = false;
						}
					}
				}
				// In a current period, or when the UPCs are equal, neither UPC branch runs and
				// this flag is left untouched.
				resultadoValidacionBduaDTO.setPresentaValorUpcInvalido(valorUPCValido);
				
				
			}
			
			// Validacion EPS
				if (filtroConsulta.getCodigoEps() != null && resultadoConsultaBduaDTO.getCodigoEps() != null && 
					resultadoConsultaBduaDTO.getFechaAfiliacionEps() != null &&
					!filtroConsulta.getCodigoEps().trim().toUpperCase().equals(resultadoConsultaBduaDTO.getCodigoEps().trim().toUpperCase()) // se debe ejecutar cuando el valor es diferente al valor reportado en RUAF
					) {
					// The EPS codes differ, ignoring case and outer spaces. The first six
					// characters of the BDUA affiliation date are read as a yyyyMM number, and the
					// difference is reported only if that affiliation falls no later than the
					// health period. The date string must start with six digits, or Long.valueOf
					// throws.
					if(Long.valueOf(resultadoConsultaBduaDTO.getFechaAfiliacionEps().substring(0, 6)).compareTo(
							Long.valueOf(periodoSal)) <= 0){
					// Consulta de la administradora para retornar el nombre de la EPS
					CfgAdministradorasCoherence cfgAdministradorasCoherence =
						new CfgAdministradorasCoherence();
					String nombreEps = null;
					// The administrator is looked up by the BDUA EPS code, normalized the same way
					// as in the comparison.
					AdministradoraVO admin = cfgAdministradorasCoherence.consultarAdministradoraXCodigo(resultadoConsultaBduaDTO.getCodigoEps().trim().toUpperCase());
					// Se valida que la administradora esté vigente
					boolean isVigenteAdministradora=true; // por defecto se asume que la administradora es vigente
					// An unknown administrator keeps the default of current, so the EPS difference
					// is reported with no name.
					if (admin != null) {
						nombreEps = admin.getNombreMostrar();
						// The administrator is current if the health period is at or after its
						// start year-month.
						String fechaVigenciaAdmin = "" + admin.getFechaInicioVigencia().get(Calendar.YEAR) + (String.valueOf(admin.getFechaInicioVigencia().get(Calendar.MONTH) + 1).length() == 1 ? "0" + String.valueOf(admin.getFechaInicioVigencia().get(Calendar.MONTH) + 1) : String.valueOf(admin.getFechaInicioVigencia().get(Calendar.MONTH) + 1));
						isVigenteAdministradora = Long.valueOf(periodoSal).compareTo(
								Long.valueOf(fechaVigenciaAdmin)) >= 0;
						
						// An end date, if present, also applies: a period later than the end
						// year-month makes the administrator not current.
						if (admin.getFechaFinVigencia() != null && !admin.getFechaFinVigencia().equals("")){
							// si tiene fecha fin de vigencia se debe obtener y compara su periodo contra el periodo actual
							String fechaFinVigenciaAdmin = "" + admin.getFechaFinVigencia().get(Calendar.YEAR) + (String.valueOf(admin.getFechaFinVigencia().get(Calendar.MONTH) + 1).length() == 1 ? "0" + String.valueOf(admin.getFechaFinVigencia().get(Calendar.MONTH) + 1) : String.valueOf(admin.getFechaFinVigencia().get(Calendar.MONTH) + 1));
							if (Long.valueOf(periodoSal).compareTo(
									Long.valueOf(fechaFinVigenciaAdmin)) > 0){
								isVigenteAdministradora=false;
							}
							
						}
					}
					// The EPS difference flag mirrors whether the BDUA administrator is current
					// for the period. A non-current one leaves the flag false even though the
					// codes differ.
					resultadoValidacionBduaDTO.setPresentaDiferenciaCodEps(isVigenteAdministradora);
					resultadoValidacionBduaDTO.setNombreEpsBdua(nombreEps);
					}else{
						// The BDUA affiliation starts after the reported health period, so it is
						// flagged as a later affiliation rather than as a code difference.
						resultadoValidacionBduaDTO.setPresentaFechaAfiliacionMayor(true);
					}
			}
				
			// The AFP check follows the same pattern as the EPS check but uses the non-health
			// period, and it reports the difference whether or not the administrator is current.
			if (filtroConsulta.getCodigoAfp() != null && resultadoConsultaBduaDTO.getCodigoAfp() != null && 
					resultadoConsultaBduaDTO.getFechaAfiliacionAfp()!= null &&
					!filtroConsulta.getCodigoAfp().trim().toUpperCase().equals(resultadoConsultaBduaDTO.getCodigoAfp().trim().toUpperCase())) {
				if(Long.valueOf(resultadoConsultaBduaDTO.getFechaAfiliacionAfp().substring(0, 6)).compareTo(
						Long.valueOf(periodoNoSal)) <= 0){
					// The reported AFP code is stored normalized next to the flag, so the caller
					// has both codes.
					resultadoValidacionBduaDTO.setPresentaDiferenciaCodAfp(true);
					
					CfgAdministradorasCoherence cfgAdministradorasCoherence =
						new CfgAdministradorasCoherence();
					String nombreAfp = null;
					AdministradoraVO admin = cfgAdministradorasCoherence.consultarAdministradoraXCodigo(resultadoConsultaBduaDTO.getCodigoAfp().trim().toUpperCase());
					resultadoValidacionBduaDTO.setCodigoAfpReportada(filtroConsulta.getCodigoAfp().trim().toUpperCase());
					if (admin != null) {
						nombreAfp = admin.getNombreMostrar();
						// presentaDiferenciaCodAfpVigente is set only when the BDUA AFP
						// administrator exists and its vigente value is 1.
						if(1 == admin.getVigente().intValue()){
							resultadoValidacionBduaDTO.setPresentaDiferenciaCodAfpVigente(true);
						}
					}
					resultadoValidacionBduaDTO.setNombreAfpBdua(nombreAfp);
				}else{
					// The BDUA AFP affiliation starts after the non-health period.
					resultadoValidacionBduaDTO.setPresentaPeriodoMayorAFP(true);
				}
			}else if(resultadoConsultaBduaDTO.getCodigoAfp() == null ){
				// Reached whenever BDUA has no AFP code, because the condition above requires a
				// BDUA AFP code.
				resultadoValidacionBduaDTO.setNoExisteConfigRuaf(true);
			}

		return resultadoValidacionBduaDTO;
	}
	
	/**
	 * 
	 * Validar el valor del UPC frente a las Tarifas acordadas para el Plan
	 *  
	 */
	@Override
	public boolean validarUPC(BigDecimal valorUPC, Calendar periodoVigencia) throws ApplicationException{
		boolean valorUPCValido = false;
		
		// A null value is never valid and skips the tariff query.
		if (valorUPC != null){
			ConfiguracionTarifasMngr configuracionTarifas = new ConfiguracionTarifasMngr(
					super.getConnection());
			ValoresUpcDTO valores = new ValoresUpcDTO();
			valores.setFechaInicioVigencia(periodoVigencia);
			valores.setVigente(1);
			Collection<ValoresUpcDTO> valoresUPCVigentes = configuracionTarifas.consultarValoresUPCVigentes(valores);
			// A match with any configured, non-null tariff is enough. Later entries cannot turn
			// the result back to false.
			for (ValoresUpcDTO valorUPCVigente :valoresUPCVigentes) {
				if (valorUPCVigente != null && valorUPCVigente.getValorUpc() != null) {
					BigDecimal valorUPCBD = new BigDecimal(valorUPCVigente.getValorUpc().longValue());
					// BigDecimal.equals also compares scale. The tariffs are built from long with
					// scale zero, so a value such as 100.00 would not match 100.
					if (valorUPCBD.equals(valorUPC)) {
						valorUPCValido = true;
					}
				}
			}
		}
		return valorUPCValido;
		
	}
	
	/**
	 * Permite realizaer el ajuste a Nombre/Apellidos segun NEC 272
	 * **/
	private void ajustarNombresApellidosBDUANEC272(ResultadoValidacionBduaDTO resultadoConsultaBduaDTO){
		
		//Primer Nombre
		GeneralValidador generalValidador = new GeneralValidador();
		// The DTO is changed in place. Each of the four name fields goes through the same two
		// steps: validate the whole value, and only if that throws, check it one character at a
		// time.
		boolean encontroError = false;
		String nombreApellidoCorregido = null;
		// Null values are not validated, so encontroError stays false and the field is left alone.
		try{
			if (resultadoConsultaBduaDTO
						.getPrimerNombre() != null) {
				generalValidador.validarNombre1Apellido1(resultadoConsultaBduaDTO.getPrimerNombre(), "Primer Nombre BDUA");
			}
		}catch(ApplicationException ae){
			encontroError= true;
		}
		// Empty strings are excluded, so only a non-empty value that failed as a whole gets
		// corrected.
		if(encontroError && resultadoConsultaBduaDTO.getPrimerNombre() != null && resultadoConsultaBduaDTO.getPrimerNombre().length() > 0){
			nombreApellidoCorregido = resultadoConsultaBduaDTO.getPrimerNombre();
			// The loop walks the original value while the corrected copy shrinks.
			for(int i = 0; i< resultadoConsultaBduaDTO.getPrimerNombre().length(); i++){
			 char caracter = resultadoConsultaBduaDTO.getPrimerNombre().charAt(i);
			try{
				generalValidador.validarNombre1Apellido1(String.valueOf(caracter), "Caracter Primer Nombre BDUA");
			} catch (ApplicationException ae) {
					// Removes every occurrence of a character that fails on its own. If only the
					// third character of a value fails, all copies of it go and every other
					// character stays.
					nombreApellidoCorregido = nombreApellidoCorregido.replace(String.valueOf(caracter), "");
			}
			}
			// The field is overwritten only when the whole value failed validation.
			resultadoConsultaBduaDTO.setPrimerNombre(nombreApellidoCorregido);
		}
		
		// Segundo Nombre
		encontroError = false;
		// The second name uses validarNombre2Apellido2, so its character rules can differ from
		// those for first names.
		nombreApellidoCorregido = null;
		try{
			if (resultadoConsultaBduaDTO
					.getSegundoNombre() != null) {
				generalValidador.validarNombre2Apellido2(resultadoConsultaBduaDTO.getSegundoNombre(), "Segundo Nombre BDUA");
			}
		}catch(ApplicationException ae){
			encontroError= true;
		}
		if(encontroError && resultadoConsultaBduaDTO.getSegundoNombre() != null && resultadoConsultaBduaDTO.getSegundoNombre().length() > 0){
			nombreApellidoCorregido = resultadoConsultaBduaDTO.getSegundoNombre();
			for(int i = 0; i< resultadoConsultaBduaDTO.getSegundoNombre().length(); i++){
			 char caracter = resultadoConsultaBduaDTO.getSegundoNombre().charAt(i);
		
			try{
				generalValidador.validarNombre2Apellido2(String.valueOf(caracter), "Caracter Segundo Nombre BDUA");
			} catch (ApplicationException ae) {
				nombreApellidoCorregido = nombreApellidoCorregido.replace(String.valueOf(caracter), "");
			}
			}
			resultadoConsultaBduaDTO.setSegundoNombre(nombreApellidoCorregido);
		}
		
		//Primer Apellido
		encontroError = false;
		// The first surname uses the same validator as the first name.
		nombreApellidoCorregido = null;
		try{
			if (resultadoConsultaBduaDTO
					.getPrimerApellido()!= null) {
				generalValidador.validarNombre1Apellido1(resultadoConsultaBduaDTO.getPrimerApellido(), "Primer Apellido BDUA");
			}
		}catch(ApplicationException ae){
			encontroError= true;
		}
		if(encontroError && resultadoConsultaBduaDTO.getPrimerApellido() != null && resultadoConsultaBduaDTO.getPrimerApellido().length() > 0){
			nombreApellidoCorregido = resultadoConsultaBduaDTO.getPrimerApellido();
			for(int i = 0; i< resultadoConsultaBduaDTO.getPrimerApellido().length(); i++){
			 char caracter = resultadoConsultaBduaDTO.getPrimerApellido().charAt(i);
		
			try{
				generalValidador.validarNombre1Apellido1(String.valueOf(caracter), "Caracter Primer Apellido BDUA");
			} catch (ApplicationException ae) {
				nombreApellidoCorregido = nombreApellidoCorregido.replace(String.valueOf(caracter), "");
			}
			}
			resultadoConsultaBduaDTO.setPrimerApellido(nombreApellidoCorregido);
		}		
		
		
		//Segundo Apellido
		encontroError = false;
		// The second surname uses the same validator as the second name, with the same
		// remove-failing-characters pass.
		nombreApellidoCorregido = null;
		try{
			if (resultadoConsultaBduaDTO
					.getSegundoApellido()!= null) {
				generalValidador.validarNombre2Apellido2(resultadoConsultaBduaDTO.getSegundoApellido(), "Segundo Apellido BDUA");
			}
		}catch(ApplicationException ae){
			encontroError= true;
		}
		// As with the other fields, this is skipped unless the whole second surname failed and is
		// non-empty.
		if(encontroError && resultadoConsultaBduaDTO.getSegundoApellido() != null && resultadoConsultaBduaDTO.getSegundoApellido().length() > 0){
			nombreApellidoCorregido = resultadoConsultaBduaDTO.getSegundoApellido();
			for(int i = 0; i< resultadoConsultaBduaDTO.getSegundoApellido().length(); i++){
			 char caracter = resultadoConsultaBduaDTO.getSegundoApellido().charAt(i);
		
			try{
				generalValidador.validarNombre2Apellido2(String.valueOf(caracter), "Caracter Segundo Apellido BDUA");
			} catch (ApplicationException ae) {
				nombreApellidoCorregido = nombreApellidoCorregido.replace(String.valueOf(caracter), "");
			}
			}
			resultadoConsultaBduaDTO.setSegundoApellido(nombreApellidoCorregido);
		}		
		
		
	}
}
