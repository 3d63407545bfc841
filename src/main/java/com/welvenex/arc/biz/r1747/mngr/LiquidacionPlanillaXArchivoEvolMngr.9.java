/*
 * Checks one contributor row of a payroll-sheet file against the BDUA affiliation registry and
 * turns every mismatch into errors on that file line. validaBdua builds a query filter from a
 * clone of the contributor DTO, possibly adjusted first by validaBduaCorrectorExcel, and sends it
 * to ValidacionBduaMngr with the file's health and non-health periods. It then marks the offending
 * bean fields with error flags and raw and expected values, and reports them through the helper.
 * nroErrorActualBDUA is instance state shared by every call on this manager. Once it reaches
 * MAX_ERRORES_ARCHIVO, later rows are no longer queried.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.ValidacionBduaMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.welvenex.pla.biz.transfer.ResultadoValidacionBduaDTO;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.Calendar;
import org.apache.log4j.Logger;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());

	/**
	 * Receives every error raised here, together with the bean and its file line number, through
	 * three entry points: manejarExcepcionesBdua, manejarExcepcionesAsofondos and
	 * manejarExcepcionesSemanticas. It starts null and is dereferenced on every error path, so it
	 * has to be assigned before validaBdua reports anything.
	 */
	private LiquidacionPlanillaXArchivoHelper helper = null;

	/**
	 * Cap on rows that count as BDUA failures. validaBdua compares the counter with it before any
	 * query, so once the counter reaches 3000 the remaining rows are not looked up at all.
	 */
	private static int MAX_ERRORES_ARCHIVO = 3000;

	/**
	 * Counts rows, not individual errors. validaBdua adds one per row with at least one difference
	 * and one per row for which BDUA returned no result.
	 */
	private int nroErrorActualBDUA = 0;
	
	
	/**
	 * Valida el cotizante contra la BDUA y registra las diferencias
	 * encontradas como errores de la linea del archivo.
	 */
	private void validaBdua(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean, ArchivoEnProcesoDTO archivoDto)
			throws ApplicationException {
		// A row is queried only while under the cap and only when it has a health contribution, or
		// a pension contribution with a non-null administrator code. A row with only a pension
		// contribution and a null code passes through with no check and no error.
		if (nroErrorActualBDUA < MAX_ERRORES_ARCHIVO 
				&&
				(planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
						|| (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
								&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora() != null))) {
				// A new manager is built for each row and shares this manager's connection.
				ValidacionBduaMngr validacionBduaMngr = new ValidacionBduaMngr(getConnection());
				ResultadoConsultaBduaDTO filtroConsulta = new ResultadoConsultaBduaDTO();
				CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();
				PlanillaCotizanteDTO planillaCotizanteDTOClon = null;
				try {
					// The filter is filled from this clone, so validaBduaCorrectorExcel can adjust
					// it without touching the original DTO. Results and corrections are written
					// back to the original DTO further down. A clone failure is only logged and
					// execution continues.
					planillaCotizanteDTOClon = planillaCotizanteDTO.clone();
				} catch (Exception ex) {
					logger.error("Ocurrio un error LiquidacionPlanillaXArchivoEvolMngr.validaBduaCorrectorExcel()",ex);
				}
				// The corrector adjustment runs only when the file is a corrector sheet and
				// auto-correction was accepted. It runs before the filter is filled, so the query
				// sees the corrected values.
				if (archivoDto.isPlanillaCorrector() && archivoDto.isAceptoAutocorreccion()) {
					validaBduaCorrectorExcel(planillaCotizanteDTOClon, bean, archivoDto);
				}
				// The EPS code goes into the filter only when the clone's health administrator
				// code is neither null nor empty; otherwise the filter carries no EPS code.
				if (!(planillaCotizanteDTOClon.getCodigoAdmSalud() == null
						|| "".equals(planillaCotizanteDTOClon.getCodigoAdmSalud()))) {
					filtroConsulta.setCodigoEps(
							planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getCodigoAdministradora());
				}
				filtroConsulta.setCodTpIdentificacion(planillaCotizanteDTOClon.getCodTipoIdentificacion());
				filtroConsulta.setPrimerNombre(planillaCotizanteDTOClon.getPrimerNombre());
				filtroConsulta.setSegundoNombre(planillaCotizanteDTOClon.getSegundoNombre());
				filtroConsulta.setPrimerApellido(planillaCotizanteDTOClon.getPrimerApellido());
				filtroConsulta.setSegundoApellido(planillaCotizanteDTOClon.getSegundoApellido());
				filtroConsulta.setNumeroIdentificacion(planillaCotizanteDTOClon.getNroIdentificacion());
				// A UPC value is sent only for TC_40_BENEFICIARIO_UPC_ADICIONAL rows whose health
				// contribution has a UPC. longValue drops the fraction, so a UPC of 123.9 is sent
				// as 123.
				if (planillaCotizanteDTOClon.getIdTipoCotizante() != null && TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL
						.getIdTpCotizante().equals(planillaCotizanteDTOClon.getIdTipoCotizante())
						&& planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null
						&& planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC() != null){
					filtroConsulta.setValorUpc(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC()
							.longValue());
				}
				// The presence test reads the original DTO, while the AFP code placed in the
				// filter comes from the clone.
				if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
						&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora() != null) {
					filtroConsulta.setCodigoAfp(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora());
				}
				Calendar periodoSalud = null;
				Calendar periodoNoSalud = null;

				// Both periods come from the file-level DTO, so every row of the file is checked
				// against the same months.
				periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();

				periodoNoSalud = archivoDto.getPeriodoNoSalud().getPeriodoCalendar();

				// A null result means BDUA returned nothing for this contributor, which is handled
				// by the else branch at the end.
				ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = validacionBduaMngr.validarCotizanteBdua(filtroConsulta,
						periodoSalud, periodoNoSalud);
				if (resultadoValidacionBduaDTO != null) {
					// The result is stored on the original DTO whether or not any difference was
					// found.
					planillaCotizanteDTO.setResultadoValidacionBduaDTO(resultadoValidacionBduaDTO);

					if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps()
							|| resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()
							|| resultadoValidacionBduaDTO.isPresentaDiferenciaCodAfp()
							|| resultadoValidacionBduaDTO.isPresentaDiferenciaValorUpc()
							|| resultadoValidacionBduaDTO.isNoExisteConfigRuaf()
							|| resultadoValidacionBduaDTO.isPresentaValorUpcInvalido()) {
						// The counter moves once per row, even when several difference flags are
						// set at the same time.
						nroErrorActualBDUA++;
						// Type 30 contributors and rows marked "X" as residing abroad are exempt
						// from the EPS-difference error.
						boolean esCotizante30 = planillaCotizanteDTO.getCodTipoCotizante()
								.equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
										.getCodTpCotizante());
						boolean esColTemporalExt = planillaCotizanteDTO.getColombianoResidenteExterior() != null
								&& planillaCotizanteDTO.getColombianoResidenteExterior().equals("X");

						// ERROR DE DIFERENCIA DE EPS
						if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps() && !esCotizante30
								&& !esColTemporalExt) {
							Object[] parametrosReemplazo = new Object[2];
							bean.getCodEPS33().setConError(true);
							String nombreAdministradora ="";
							// The name lookup uses the reported EPS code trimmed and uppercased.
							AdministradoraVO admin= cfgAdministradorasCoherence.consultarAdministradoraXCodigo(bean.getCodEPS33().getValorCrudo().trim().toUpperCase());
							if(admin!=null){
								nombreAdministradora=admin.getNombre();
							}
							// The raw value temporarily becomes "code - name" so the error shows
							// both. For example, "ABC" becomes "ABC - " plus the administrator's
							// name, or just "ABC - " when the lookup finds nothing.
							bean.getCodEPS33().setValorCrudo(bean.getCodEPS33().getValorCrudo() + " - "+nombreAdministradora);
							bean.getCodEPS33().setValorEsperado(resultadoValidacionBduaDTO.getNombreEpsBdua());
							// Only slot 0 is filled, with the field itself; slot 1 stays null for
							// these codes.
							parametrosReemplazo[0] = bean.getCodEPS33();

							// SE LANZA EL ERROR CORRESPONDIENTE
							if (admin == null
									&& (planillaCotizanteDTO.getCodTipoCotizante().equals(
											TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
													.getCodTpCotizante())
											|| !"".equals(planillaCotizanteDTO.getColombianoResidenteExterior())))

								helper.manejarExcepcionesBdua(new ApplicationException(13117, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							else if (resultadoValidacionBduaDTO.getCoincidencia().equals(1L)
									&& !resultadoValidacionBduaDTO.isPresentaFechaAfiliacionMayor())
								helper.manejarExcepcionesBdua(new ApplicationException(13114, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							else
								helper.manejarExcepcionesBdua(new ApplicationException(13081, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							// After the error is reported, the raw value is reset to the DTO's
							// health code, which removes the name suffix. If that code is null,
							// the suffixed text remains on the bean.
							if (planillaCotizanteDTO.getCodigoAdmSalud() != null)
								bean.getCodEPS33().setValorCrudo(planillaCotizanteDTO.getCodigoAdmSalud());

							// SI NO ES PLANILLA CORRECTOR, VALIDAR SI EL
							// RESULTADO POSEE LA COINCIDENCIA DE EPS, PARA
							// CAMBIAR LA CODIGO DE LA EPS SI LA FECHA
							// AFILIACION NO ES MAYOR
							if (!archivoDto.isPlanillaCorrector()
									&& resultadoValidacionBduaDTO.getCoincidencia().equals(1L)
									&& !resultadoValidacionBduaDTO.isPresentaFechaAfiliacionMayor()) {
								// SETEA CODIGO EPS ENCONTRADO
								AporteSubsistemaVO aporteSubsistemaVO = (AporteSubsistemaVO) planillaCotizanteDTO
										.getAportesSubsistemas().get(TipoSubSistemasType.SUBSISTEMA_SALUD);
								// This runs outside corrector sheets, when BDUA has a single match
								// and no later affiliation date. The original DTO's health
								// administrator is replaced by the BDUA code and name.
								aporteSubsistemaVO.setCodigoAdministradora(resultadoValidacionBduaDTO.getCodigoEps());
								aporteSubsistemaVO.setNombreAdministradora(resultadoValidacionBduaDTO.getNombreEpsBdua());
								// Records the bean's reported code, already restored above, in the
								// file-level list of EPS codes changed from BDUA.
								archivoDto.getEpsModificadaBDUA().add(bean.getCodEPS33().getValorCrudo());
								planillaCotizanteDTO.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD,aporteSubsistemaVO);
							}
						}

						// ERROR DE DIFERENCIA DE AFP
						if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodAfp()) {
							Object[] parametrosReemplazo = new Object[2];
							bean.getCodAdmPension31().setConError(true);
							String nombreAdministradora ="";
							AdministradoraVO admin= cfgAdministradorasCoherence.consultarAdministradoraXCodigo(bean.getCodAdmPension31().getValorCrudo().trim().toUpperCase());
							if(admin!=null){
								nombreAdministradora=admin.getNombre();
							}
							// Uses the same "code - name" display trick as the EPS branch, here
							// for the pension administrator.
							bean.getCodAdmPension31().setValorCrudo(bean.getCodAdmPension31().getValorCrudo()+" - "+nombreAdministradora);
							bean.getCodAdmPension31().setValorEsperado(resultadoValidacionBduaDTO.getNombreAfpBdua());
							parametrosReemplazo[0] = bean.getCodAdmPension31();

							// AFP differences go to the Asofondos handler, not the BDUA one.
							helper.manejarExcepcionesAsofondos(new ApplicationException(13107, parametrosReemplazo), bean,
									bean.getNumeroLineaArchivo());
							// Restores the reported pension code, unless the DTO's pension code is
							// null.
							if(planillaCotizanteDTO.getCodigoAdmPension()!=null)
								bean.getCodAdmPension31().setValorCrudo(planillaCotizanteDTO.getCodigoAdmPension());
						
						}
												
						// ERROR NO EXISTE CONFIGURACION A NIVEL DE RUAF
						if (resultadoValidacionBduaDTO.isNoExisteConfigRuaf()) {
							// A missing RUAF configuration flags the pension field and changes
							// none of its values.
							Object[] parametrosReemplazo = new Object[2];
							bean.getCodAdmPension31().setConError(true);
							parametrosReemplazo[0] = bean.getCodAdmPension31();

							helper.manejarExcepcionesAsofondos(new ApplicationException(13109, parametrosReemplazo), bean,
									bean.getNumeroLineaArchivo());
						}

						// ERROR de Valor UPC inv&#225;lido
						if (resultadoValidacionBduaDTO.isPresentaValorUpcInvalido()) {

							Object[] parametrosReemplazo = new Object[2];
							bean.getUPCSalud56().setConError(true);
							// The expected value is cleared and slot 1 carries the reported
							// numeric UPC for the message.
							bean.getUPCSalud56().setValorEsperado("");
							parametrosReemplazo[0] = bean.getUPCSalud56();
							parametrosReemplazo[1] = bean.getUPCSalud56().getValorNumerico();
							ApplicationException applicationException = new ApplicationException(13115,
									parametrosReemplazo);

							helper.manejarExcepcionesBdua(applicationException, bean, bean.getNumeroLineaArchivo());
						}

						// ERROR DE DIFERENCIA DE NOMBRES
						if (resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()) {
							Object[] parametrosReemplazo = new Object[2];
							bean.getSegundoApellido12().setConError(true);
							// Joins the bean's four name parts with single spaces and turns nulls
							// into empty text. For example, first name "ANA" and first surname
							// "RUIZ" with the other parts null gives "ANA  RUIZ ".
							bean.getSegundoApellido12().setValorCrudo((bean.getPrimerNombre13Type() != null
									? bean.getPrimerNombre13Type() : "") + " "
									+ (bean.getSegundoNombre14Type() != null ? bean.getSegundoNombre14Type() : "") + " "
									+ (bean.getPrimerApellido11Type() != null ? bean.getPrimerApellido11Type() : "") + " "
									+ (bean.getSegundoApellido12Type() != null ? bean.getSegundoApellido12Type() : ""));
							// BDUA's names are built in the same order and format, so both full
							// names appear side by side on the second-surname field.
							bean.getSegundoApellido12()
									.setValorEsperado((resultadoValidacionBduaDTO.getPrimerNombre() != null
											? resultadoValidacionBduaDTO.getPrimerNombre() : "") + " "
											+ (resultadoValidacionBduaDTO.getSegundoNombre() != null
													? resultadoValidacionBduaDTO.getSegundoNombre() : "")
											+ " "
											+ (resultadoValidacionBduaDTO.getPrimerApellido() != null
													? resultadoValidacionBduaDTO.getPrimerApellido() : "")
											+ " " + (resultadoValidacionBduaDTO.getSegundoApellido() != null
													? resultadoValidacionBduaDTO.getSegundoApellido() : ""));
							parametrosReemplazo[0] = bean.getSegundoApellido12();
							helper.manejarExcepcionesBdua(new ApplicationException(13082, parametrosReemplazo), bean,
									bean.getNumeroLineaArchivo());
						}
					}

					// The UPC checks run whether or not any of the differences above were found.
					if (resultadoValidacionBduaDTO != null && planillaCotizanteDTO.getValorUPC() != null) {
						Calendar fechaActual = Calendar.getInstance();
						Calendar periodoLiquidacionSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();

						// Builds the current year followed by a two-digit month, so month 3 ends
						// in "03".
						String fechaCreacionEdicion = new StringBuilder(String.valueOf(fechaActual.get(Calendar.YEAR)))
								.append(String.valueOf(fechaActual.get(Calendar.MONTH) + 1).length() == 1
										? "0" + String.valueOf(fechaActual.get(Calendar.MONTH) + 1)
										: String.valueOf(fechaActual.get(Calendar.MONTH) + 1))
								.toString();
						// Builds the health liquidation period in the same
						// year-plus-two-digit-month form.
						String periodoSal = new StringBuilder(
								String.valueOf(periodoLiquidacionSalud.get(Calendar.YEAR)))
										.append(String.valueOf(periodoLiquidacionSalud.get(Calendar.MONTH) + 1)
												.length() == 1
														? "0"
																+ String.valueOf(
																		periodoLiquidacionSalud.get(Calendar.MONTH)
																				+ 1)
														: String.valueOf(periodoLiquidacionSalud.get(Calendar.MONTH)
																+ 1))
										.toString();
						// Comparing these as numbers works because the month is always two digits.
						// A period equal to or later than the current month counts as current.
						boolean esPeriodoActual = Long.valueOf(periodoSal)
								.compareTo(Long.valueOf(fechaCreacionEdicion)) >= 0;

						// Applies to type 40 rows in the current or a future period; past periods
						// fall to the else-if below.
						if (planillaCotizanteDTO.isCotizanteTipo40() && esPeriodoActual)
							
						{
							// Valor UPC distinto al de BDUA, se toma el de BDUA
							if (resultadoValidacionBduaDTO.getTipoAfiliado() != null
									&& resultadoValidacionBduaDTO.getTipoAfiliado().equals("A")
									&& resultadoValidacionBduaDTO.getValorUpc().compareTo(Long.valueOf("0")) > 0
									&& !planillaCotizanteDTO.getValorUPC().equals(
											BigDecimal.valueOf(resultadoValidacionBduaDTO.getValorUpc().longValue()))) {
								
								// BDUA has the affiliate as "A" with a positive UPC that differs
								// from the reported one. BigDecimal.equals also compares scale, so
								// a reported 100.00 against BDUA's 100 counts as different. BDUA's
								// value then replaces the DTO's health UPC and the DTO is flagged
								// as modified.
								Object[] parametrosReemplazo = new Object[2];
								bean.getUPCSalud56().setConError(true);
								bean.getUPCSalud56().setValorEsperado(resultadoValidacionBduaDTO.getValorUpc().toString());
								parametrosReemplazo[0] = bean.getUPCSalud56();
								planillaCotizanteDTO.setValorUpcModificado(true);								
								planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).
								setValorUPC(BigDecimal.valueOf(resultadoValidacionBduaDTO.getValorUpc().longValue()));
								helper.manejarExcepcionesBdua(new ApplicationException(13116, parametrosReemplazo), bean,
										bean.getNumeroLineaArchivo());
							} 

							// UPC en BDUA en cero, se valida el valor reportado
							else if (resultadoValidacionBduaDTO.getTipoAfiliado() != null
									&& resultadoValidacionBduaDTO.getTipoAfiliado().equals("A")
									&& resultadoValidacionBduaDTO.getValorUpc().compareTo(Long.valueOf("0")) == 0) {
								// When BDUA holds a zero UPC, the reported value is checked by
								// validarUPC for the health period instead. A failure goes through
								// the semantic handler.
								if (!validacionBduaMngr.validarUPC(planillaCotizanteDTO.getValorUPC(),
										periodoLiquidacionSalud)) {
									Object[] parametrosReemplazo = new Object[2];
									bean.getUPCSalud56().setConError(true);
									bean.getUPCSalud56().setValorEsperado("");
									parametrosReemplazo[0] = bean.getUPCSalud56();
									parametrosReemplazo[1] = bean.getUPCSalud56().getValorNumerico();
									ApplicationException applicationException = new ApplicationException(13115,
											parametrosReemplazo);
									helper.manejarExcepcionesSemanticas(applicationException, bean,
											bean.getNumeroLineaArchivo());
								}
							}
						}
						// Periodo anterior al actual
						else if (planillaCotizanteDTO.isCotizanteTipo40() && !esPeriodoActual
								&& resultadoValidacionBduaDTO.getTipoAfiliado() != null
								&& resultadoValidacionBduaDTO.getTipoAfiliado().equals("A")
								&& resultadoValidacionBduaDTO.getValorUpc().compareTo(Long.valueOf("0")) > 0) {

							// For past periods with a positive BDUA UPC, the reported value is
							// only checked by validarUPC and never replaced.
							if (!validacionBduaMngr.validarUPC(planillaCotizanteDTO.getValorUPC(),
									periodoLiquidacionSalud)) {
								Object[] parametrosReemplazo = new Object[2];
								bean.getUPCSalud56().setConError(true);
								bean.getUPCSalud56().setValorEsperado("");
								parametrosReemplazo[0] = bean.getUPCSalud56();
								parametrosReemplazo[1] = bean.getUPCSalud56().getValorNumerico();
								ApplicationException applicationException = new ApplicationException(13115,
										parametrosReemplazo);
								helper.manejarExcepcionesSemanticas(applicationException, bean,
										bean.getNumeroLineaArchivo());
							}
						}
					}
				} else {
					// With no BDUA result, the row counts once and the same identification-number
					// parameter is reported twice, to the BDUA handler and to the Asofondos
					// handler.
					nroErrorActualBDUA++;
					Object[] parametrosReemplazo = new Object[1];
					parametrosReemplazo[0] = bean.getNumeroIdentificacionCotizante4();
					helper.manejarExcepcionesBdua(new ApplicationException(13083, parametrosReemplazo), bean,
							bean.getNumeroLineaArchivo());
					helper.manejarExcepcionesAsofondos(new ApplicationException(13109, parametrosReemplazo), bean,
							bean.getNumeroLineaArchivo());
				}
			}
	}

}
