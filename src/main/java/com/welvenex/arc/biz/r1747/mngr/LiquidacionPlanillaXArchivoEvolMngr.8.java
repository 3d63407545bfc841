/*
 * Checks one contributor row of a planilla against BDUA and attaches the outcome to the row's
 * PlanillaCotizanteDTO. Both methods follow the same path. They build a ResultadoConsultaBduaDTO
 * filter from the contributor's identity, names, EPS and AFP codes and UPC value. They query
 * ValidacionBduaMngr with the file's health and non-health periods, then store the result on the
 * DTO. validaBduaCorrectorExcel prefers values read from the Excel file, flags cells of the
 * PlanillaRegT02 bean and reports coded errors through the helper. It counts mismatches in an
 * instance field shared across calls. cargarDatosBdua uses only DTO data and keeps only the UPC
 * part of the result.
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

/**
 * getConnection() is not declared here, so both methods take their database connection from
 * CommonMngr.
 */
public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	/**
	 * Receives every BDUA error report through manejarExcepcionesBdua, together with the row bean
	 * and its file line number.
	 */
	private LiquidacionPlanillaXArchivoHelper helper = null;
	/**
	 * Cap on counted BDUA mismatches; once reached, validaBduaCorrectorExcel returns without
	 * querying BDUA for any later row.
	 */
	private static int MAX_ERRORES_ARCHIVO = 3000;
	/**
	 * Raised once per row that shows an EPS or a name difference, even when both appear, and never
	 * reset here, so it spans every row this instance handles: after the 3000th mismatch the next
	 * call skips validation.
	 */
	private int nroErrorActualBDUA = 0;

	/**
	 * Validates one row and reports errors 13117, 13114 or 13081 for an EPS difference and 13082
	 * for a name difference; rows are skipped silently once the error cap is reached.
	 */
	private void validaBduaCorrectorExcel(PlanillaCotizanteDTO planillaCotizanteDTO, PlanillaRegT02 bean,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {

	
		//solo se valida mientras no se haya alcanzado el nro máximo de errores permitido por archivo
		if (nroErrorActualBDUA < MAX_ERRORES_ARCHIVO) {

			ResultadoConsultaBduaDTO filtroConsulta = new ResultadoConsultaBduaDTO();
			ValidacionBduaMngr validacionBduaMngr = new ValidacionBduaMngr(getConnection());
			//consultadora de administradoras desde Coherence
			CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();

			PlanillaCotizanteDTO planillaCotizanteDTOClon = null;
			try {
				// Filter values are read from this clone while the result is written on the
				// original DTO; if cloning throws, the error is only logged and the clone stays
				// null.
				planillaCotizanteDTOClon = planillaCotizanteDTO.clone();
			} catch (Exception ex) {
			
				logger.error("Ocurrio un error LiquidacionPlanillaXArchivoEvolMngr.validaBduaCorrectorExcel()", ex);
			}

			//obtener codigo administradora EPS a validar
			String codEpsAdministradora = "";
			// An EPS code read from the file takes precedence over the administrator code of the
			// row's health contribution.
			if (bean.getCodAdministradoraEpsArchivo() != null) {
				codEpsAdministradora = bean.getCodAdministradoraEpsArchivo();
			}
			else {
				codEpsAdministradora = planillaCotizanteDTOClon.getAporteSubsistemaForTipo(
						TipoSubSistemasType.SUBSISTEMA_SALUD).getCodigoAdministradora();
			}

			// The EPS code is sent only when the DTO has a non-empty health administrator code;
			// otherwise BDUA is queried without an EPS code.
			if (planillaCotizanteDTOClon.getCodigoAdmSalud() != null
					&& !"".equals(planillaCotizanteDTOClon.getCodigoAdmSalud())) {
				filtroConsulta.setCodigoEps(codEpsAdministradora);
			}

			//datos
			filtroConsulta.setCodTpIdentificacion(planillaCotizanteDTOClon.getCodTipoIdentificacion());
			//nombres y apellidos tomados del archivo Excel cuando vienen informados
			filtroConsulta.setPrimerNombre(bean.getPrimerNombreArchivo() != null ? bean.getPrimerNombreArchivo()
					: planillaCotizanteDTOClon.getPrimerNombre());
			filtroConsulta.setSegundoNombre(bean.getSegundoNombreArchivo() != null ? bean.getSegundoNombreArchivo()
					: planillaCotizanteDTOClon.getSegundoNombre());
			filtroConsulta.setPrimerApellido(bean.getPrimerApellidoArchivo() != null ? bean.getPrimerApellidoArchivo()
					: planillaCotizanteDTOClon.getPrimerApellido());
			filtroConsulta.setSegundoApellido(bean.getSegundoApellidoArchivo() != null ? bean
					.getSegundoApellidoArchivo() : planillaCotizanteDTOClon.getSegundoApellido());

			filtroConsulta.setNumeroIdentificacion(planillaCotizanteDTOClon.getNroIdentificacion());
			//el valor UPC solo se envía para el cotizante 40
			if (planillaCotizanteDTOClon.getIdTipoCotizante() != null && 
				TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante().equals(planillaCotizanteDTOClon.getIdTipoCotizante())) {
				// UPC is sent only for contributor type 40 with a health contribution that carries
				// a UPC value; longValue drops the fraction, so 12345.67 is sent as 12345.
				if (planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD) != null) {
					if(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC() != null) {
						filtroConsulta.setValorUpc((planillaCotizanteDTOClon.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD).getValorUPC().longValue()));
					}
				}
			}		
			
			// The AFP code is sent only for a pension contribution above zero with an
			// administrator code; a zero or negative contribution leaves it out.
			if (planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null
					&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.getValorAporteSubsistema() != null
					&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0
					&& planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)
							.getCodigoAdministradora() != null) {
				filtroConsulta.setCodigoAfp(planillaCotizanteDTOClon.getAporteSubsistemaForTipo(
						TipoSubSistemasType.SUBSISTEMA_PENSION).getCodigoAdministradora());
			}

			// Both periods come from the file being processed, not from the row.
			Calendar periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();
			Calendar periodoNoSalud = archivoDto.getPeriodoNoSalud().getPeriodoCalendar();

			ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = validacionBduaMngr.validarCotizanteBdua(
					filtroConsulta, periodoSalud, periodoNoSalud);

			// With a null result nothing is stored on the DTO and no error is reported.
			if (resultadoValidacionBduaDTO != null) {
				planillaCotizanteDTO.setResultadoValidacionBduaDTO(resultadoValidacionBduaDTO);

				//si hay error al comparar el nombre de la EPS lo asigna en el bean correspondiente
				if (resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps()
						|| resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()) {
					Object[] parametrosReemplazo;
					//acumula el numero de errores BDUA del archivo
					nroErrorActualBDUA++;
					// Compared by code, so the row must have a non-null contributor type code.
					boolean esCotizante30 = planillaCotizanteDTO.getCodTipoCotizante().equals(
							TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
									.getCodTpCotizante());

					// Only the exact value "X" marks the contributor as a Colombian resident
					// abroad.
					boolean esColTemporalExt = ((planillaCotizanteDTO.getColombianoResidenteExterior() != null) && planillaCotizanteDTO
							.getColombianoResidenteExterior().equals("X"));

					//si se tiene un error por diferencia de EPS y no es cotizante tipo 30. 
					if ((resultadoValidacionBduaDTO.isPresentaDiferenciaCodEps())
							&& !esCotizante30
							&& !esColTemporalExt
							&& !archivoDto.isIncluirAdministradoras()) {
						parametrosReemplazo = new Object[2];

						bean.getCodEPS33().setConError(true);

						String nombreAdministradora = "";
						// The administrator name is looked up in Coherence only to build the
						// message; when no administrator is found the name stays empty, so code
						// "ABC" shows as "ABC - ".
						AdministradoraVO admin = cfgAdministradorasCoherence
								.consultarAdministradoraXCodigo(codEpsAdministradora);
						if (admin != null) {
							nombreAdministradora = admin.getNombre();
						}

						bean.getCodEPS33().setValorCrudo(codEpsAdministradora + " - " + nombreAdministradora);
						bean.getCodEPS33().setValorEsperado(resultadoValidacionBduaDTO.getNombreEpsBdua());
						bean.getCodEPS33().setMostrarErrorSoloExcel(true);

						parametrosReemplazo[0] = bean.getCodEPS33();
										
						// When isAdministradoraArchivo is true the EPS cell stays flagged but no
						// exception is passed to the helper.
						if (!archivoDto.isAdministradoraArchivo()) {
							//si la administradora no existe y es cotizante 30 o es colombiano residente en el exterior
							if (admin == null
									&& (planillaCotizanteDTO.getCodTipoCotizante().equals(
											TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD
													.getCodTpCotizante()) || !"".equals(planillaCotizanteDTO
											.getColombianoResidenteExterior()))) {
								helper.manejarExcepcionesBdua(new ApplicationException(13117, parametrosReemplazo),bean, bean.getNumeroLineaArchivo());

							//muestra el error correspondiente a la coincidencia dada en la validacion por EPS
							//100% coincidencia fecha afiliacion menor y diferencia en CodEPS
							} else if (resultadoValidacionBduaDTO.getCoincidencia().equals(1L)
									&& !resultadoValidacionBduaDTO.isPresentaFechaAfiliacionMayor()) {
								helper.manejarExcepcionesBdua(new ApplicationException(13114, parametrosReemplazo),bean, bean.getNumeroLineaArchivo());

							} else {
								helper.manejarExcepcionesBdua(new ApplicationException(13081, parametrosReemplazo),bean, bean.getNumeroLineaArchivo());
							}
						}
					}
					// Checked independently of the EPS branch, so one row can report both an EPS
					// and a name error.
					if (resultadoValidacionBduaDTO.isPresentaDiferenciaNombres()
							&& !archivoDto.isIncluirNombres()) {
						parametrosReemplazo = new Object[2];
						bean.getSegundoApellido12().setConError(true);
						bean.getSegundoApellido12().setMostrarErrorSoloExcel(true);
						//se asignan los nombres para mostrarlos en el mensaje de error
						bean.getSegundoApellido12().setValorCrudo(
								((bean.getPrimerNombreArchivo() != null) ? bean.getPrimerNombreArchivo() : "") + " "
										+ (bean.getSegundoNombreArchivo() != null ? bean.getSegundoNombreArchivo() : "")
										+ " "
										+ (bean.getPrimerApellidoArchivo() != null ? bean.getPrimerApellidoArchivo()
												: "")
										+ " "
										+ (bean.getSegundoApellidoArchivo() != null ? bean.getSegundoApellidoArchivo()
												: ""));

						// Built the same way from the names BDUA returned, so both values line up
						// in the message.
						bean.getSegundoApellido12().setValorEsperado(
								((resultadoValidacionBduaDTO.getPrimerNombre() != null) ? resultadoValidacionBduaDTO
										.getPrimerNombre() : "") + " "
										+ (resultadoValidacionBduaDTO.getSegundoNombre() != null ? resultadoValidacionBduaDTO
												.getSegundoNombre() : "")
										+ " "
										+ (resultadoValidacionBduaDTO.getPrimerApellido() != null ? resultadoValidacionBduaDTO
												.getPrimerApellido() : "")
										+ " "
										+ (resultadoValidacionBduaDTO.getSegundoApellido() != null ? resultadoValidacionBduaDTO
												.getSegundoApellido() : ""));
						// The replacement array has two slots but only the first is filled, with
						// the flagged cell.
						parametrosReemplazo[0] = bean.getSegundoApellido12();

						helper.manejarExcepcionesBdua(new ApplicationException(13082, parametrosReemplazo),bean,
								bean.getNumeroLineaArchivo());

					}
				}
			} 
		}
	}

	/**
	 * Se encarga de cargar los datos del cotizante retornados del bdua al bean
	 * de la planilla del cotizante
	 * 
	 * @param planillaCotizanteDTO
	 * @param archivoDto
	 * @throws ApplicationException
	 */
	private void cargarDatosBdua(PlanillaCotizanteDTO planillaCotizanteDTO, ArchivoEnProcesoDTO archivoDto)
			throws ApplicationException {

		ResultadoConsultaBduaDTO filtroBdua = null;

		filtroBdua = new ResultadoConsultaBduaDTO();

		// Either contribution may be null; every use below checks for that first.
		AporteSubsistemaVO aporteEps = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
		AporteSubsistemaVO aporteAfp =  planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

		if ((aporteEps != null) && (aporteEps.getCodigoAdministradora() != null)) {
			filtroBdua.setCodigoEps(aporteEps.getCodigoAdministradora());
		}

		//datos
		filtroBdua.setCodTpIdentificacion(planillaCotizanteDTO.getCodTipoIdentificacion());
		// Unlike validaBduaCorrectorExcel, names and codes come only from the DTO and never from
		// file values.
		filtroBdua.setPrimerNombre(planillaCotizanteDTO.getPrimerNombre());
		filtroBdua.setSegundoNombre(planillaCotizanteDTO.getSegundoNombre());
		filtroBdua.setPrimerApellido(planillaCotizanteDTO.getPrimerApellido());
		filtroBdua.setSegundoApellido(planillaCotizanteDTO.getSegundoApellido());

		filtroBdua.setNumeroIdentificacion(planillaCotizanteDTO.getNroIdentificacion());

		// UPC is sent for any contributor type with a health UPC value, again truncated to a long.
		if ((aporteEps != null) && (aporteEps.getValorUPC() != null)) {
			filtroBdua.setValorUpc((aporteEps.getValorUPC().longValue()));
		}
		
		// Same rule as the other method: a positive pension contribution with an administrator
		// code.
		if ((aporteAfp != null) && (aporteAfp.getValorAporteSubsistema() != null)
				&& (aporteAfp.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) && (aporteAfp.getCodigoAdministradora() != null)) {
			filtroBdua.setCodigoAfp(aporteAfp.getCodigoAdministradora());
		}

		Calendar periodoSalud = archivoDto.getPeriodoSalud().getPeriodoCalendar();
		Calendar periodoNoSalud = archivoDto.getPeriodoNoSalud().getPeriodoCalendar();

		ValidacionBduaMngr validacionBduaMngr = new ValidacionBduaMngr(getConnection());
		ResultadoValidacionBduaDTO resultadoValidacionBduaDTO = validacionBduaMngr.validarCotizanteBdua(filtroBdua,
				periodoSalud, periodoNoSalud);

		//solo se conservan los datos de UPC del resultado
		ResultadoValidacionBduaDTO resultadoValidacionBduaDTO2 = new ResultadoValidacionBduaDTO();

		// Only the invalid-UPC flag and the UPC value are copied, so EPS and name differences from
		// this query never reach the DTO.
		resultadoValidacionBduaDTO2.setPresentaValorUpcInvalido(resultadoValidacionBduaDTO
				.isPresentaValorUpcInvalido()); 
		resultadoValidacionBduaDTO2.setValorUpc(resultadoValidacionBduaDTO.getValorUpc()); 

		// Replaces any BDUA result the DTO already held.
		planillaCotizanteDTO.setResultadoValidacionBduaDTO(resultadoValidacionBduaDTO2);

	}
	/**
	 * Used only to log a failed clone in validaBduaCorrectorExcel.
	 */
	private static final Logger logger = Logger.getLogger(LiquidacionPlanillaXArchivoEvolMngr.class.getName());
}
