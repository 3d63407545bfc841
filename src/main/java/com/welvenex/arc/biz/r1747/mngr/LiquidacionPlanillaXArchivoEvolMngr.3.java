/*
 * Checks a group of cotizante records against the planilla contribution rules and collects every
 * finding into one ApplicationException instead of stopping at the first one.
 * validarDiasAportesMulplesRegistros drives the work. It looks up one FSP tariff for the group's
 * total pension IBC, walks the cotizantes in step with their T02 records, and adds up the reported
 * days per subsystem while checking each entry's FSP contributions. After the loop it flags each
 * subsystem whose days total less than 30. The two IBC cap helpers build a SubsistemaCalculator
 * from the configured SMMLV range and pass the bounds to the pension or ARL validator. All paths
 * share the datasourceValidacion and encabezado fields, which this class reads but never sets.
 */
package com.welvenex.arc.biz.r1747.mngr;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.transfer.GrupoCotizantesDTO;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcARPValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcPensionValidator;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.FSPSolidaridadCalculator;
import com.welvenex.pla.biz.calculator.FSPSubsistenciaCalculator;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizanteBiz;
import com.welvenex.pla.biz.transfer.FspTarifaDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	/**
	 * Supplies reference data: it is passed to the pension and ARL validators and asked for the
	 * FSP tariff table. It starts null and is only read here, so it must be filled before any
	 * method here runs.
	 */
	private ValidacionArchivoDataSource datasourceValidacion = null;

	/**
	 * Aportante header passed to LiquidacionCotizanteMngr when a cotizante has no obligatoriedad
	 * options yet. It starts null and is only read here.
	 */
	private PlanillaAportanteDTO encabezado = null;

	/**
	 * Valida el tipo de cotizante requiere IBC en el registro T2 de la planilla
	 * que no supere el rango de minimo y maximo de SMMLVs.
	 * 
	 * @param cotizante
	 *            cotizante sobre el cual se deben verificar los tope permitidos
	 *            de SMMLVs.
	 * 
	 * @param excepciones
	 *            Excepcines acumuladas
	 * 
	 * @param smmlv
	 * @param idTpEmpresa
	 * @param dias
	 * @param campo
	 * @param ibcArchivo
	 * @param cantCotizantes
	 * 
	 * @throws ApplicationException
	 */
	private void validarTopeIBCPensionMultiplesRegistros(PlanillaCotizanteDTO cotizante,
			Collection<ApplicationException> excepciones, BigDecimal smmlv, Integer idTpEmpresa,
			Integer dias, CampoLeido1747 campo, BigDecimal ibcArchivo, Integer cantCotizantes)
			throws ApplicationException {
		// The pension obligatoriedad gives the allowed IBC range as a count of SMMLVs. When the
		// maximum is null, the upper bound passed to the validator stays null.
		ObligatoriedadDTO cfg = cotizante
				.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION);
		BigDecimal nroMinimoSmmlvs = cfg.getMinIbcCotizadoCantSmmlv();
		BigDecimal nroMaximoSmmlvs = cfg.getMaxIbcCotizadoCantSmmlv();

		SubsistemaCalculator subsistemaCalculator = new SubsistemaCalculator(
				smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);

		// The minimum is scaled to the days reported. The flag is true only when the cotizante is
		// not under offline validation.
		BigDecimal ibcMinimoSinRedondeo = subsistemaCalculator
				.obtenerMinimoIBCRedondeado(dias,
						!cotizante.isValidacionOffline());
		BigDecimal ibcMaximoSinRedondeo = null;
		if (nroMaximoSmmlvs != null) {
			ibcMaximoSinRedondeo = subsistemaCalculator
					.obtenerMaximoIBCRedondeado(dias);
			// For tipo 12 and 19 the upper bound grows by cantCotizantes, so a group of 3 records
			// raises the computed maximum by 3. The minimum is left as computed.
			if (cotizante.isCotizanteTipo12() || cotizante.isCotizanteTipo19()) {
				ibcMaximoSinRedondeo = ibcMaximoSinRedondeo
						.add(new BigDecimal(cantCotizantes));
			}
		}

		SubSistemaArcPensionValidator subSistemaArcPensionValidator = new SubSistemaArcPensionValidator(
				datasourceValidacion);
		// Hands the IBC read from the file, both bounds, the field and the caller's excepciones
		// collection to the pension validator.
		subSistemaArcPensionValidator.definirExcepcionValidarIBCDiasPension(
				campo, excepciones, ibcArchivo, ibcMinimoSinRedondeo,
				ibcMaximoSinRedondeo);
	}

	/**
	 * Valida el tipo de cotizante requiere IBC en el registro T2 de la planilla
	 * que no supere el rango de minimo y maximo de SMMLVs.
	 * 
	 * @param cotizante
	 *            cotizante sobre el cual se deben verificar los tope permitidos
	 *            de SMMLVs.
	 * 
	 * @param excepciones
	 *            Excepcines acumuladas
	 * 
	 * @param smmlv
	 * @param idTpEmpresa
	 * @param dias
	 * @param campo
	 * @param ibcArchivo
	 * @param cantCotizantes
	 * 
	 * @throws ApplicationException
	 */
	private void validarTopeIBCRiesgosMultiplesRegistros(PlanillaCotizanteDTO cotizante,
			Collection<ApplicationException> excepciones, BigDecimal smmlv,
			Integer idTpEmpresa, Integer dias, CampoLeido1747 campo,
			BigDecimal ibcArchivo, Integer cantCotizantes)
			throws ApplicationException {
		// Same steps as the pension check, except that the range comes from the ARP obligatoriedad
		// and the bounds go to the ARL validator.
		ObligatoriedadDTO cfg = cotizante
				.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP);
		BigDecimal nroMinimoSmmlvs = cfg.getMinIbcCotizadoCantSmmlv();
		BigDecimal nroMaximoSmmlvs = cfg.getMaxIbcCotizadoCantSmmlv();

		SubsistemaCalculator subsistemaCalculator = new SubsistemaCalculator(
				smmlv, nroMinimoSmmlvs, nroMaximoSmmlvs);

		BigDecimal ibcMinimoSinRedondeo = subsistemaCalculator
				.obtenerMinimoIBCRedondeado(dias,
						!cotizante.isValidacionOffline());
		BigDecimal ibcMaximoSinRedondeo = null;
		if (nroMaximoSmmlvs != null) {
			ibcMaximoSinRedondeo = subsistemaCalculator
					.obtenerMaximoIBCRedondeado(dias);
			if (cotizante.isCotizanteTipo12() || cotizante.isCotizanteTipo19()) {
				ibcMaximoSinRedondeo = ibcMaximoSinRedondeo
						.add(new BigDecimal(cantCotizantes));
			}
		}
		SubSistemaArcARPValidator sistemaArcARPValidator = new SubSistemaArcARPValidator(
				datasourceValidacion);
		sistemaArcARPValidator.definirExcepcionValidarIBCDiasArp(campo,
				excepciones, ibcArchivo, ibcMinimoSinRedondeo,
				ibcMaximoSinRedondeo);
	}

	/**
	 * Valida los días cotizados de aportes.
	 * 
	 * @param grupoCotizantes
	 *            grupo de cotizantes
	 * @param archivoDto
	 *            archivo en proceso
	 * @param isPnllaN
	 *            indica si la planilla es tipo N
	 * @param totalIbcPension
	 *            IBC total de pension del grupo
	 * @throws ApplicationException
	 *             Errores
	 */
	public void validarDiasAportesMulplesRegistros(
			GrupoCotizantesDTO grupoCotizantes,
			ArchivoEnProcesoDTO archivoDto, boolean isPnllaN,
			BigDecimal totalIbcPension) throws ApplicationException {

		// Used only to fill in obligatoriedad options that a cotizante does not have yet.
		LiquidacionCotizanteMngr liqCzteMngr = new LiquidacionCotizanteMngr();
		// Day totals per subsystem across the group. A cotizante's days are added only once its
		// subsystem has been found to apply.
		int numeroDiasSalud = 0;
		int numeroDiasPen = 0;
		int numeroDiasArl = 0;
		int numeroDiasCcf = 0;
		int indexregT02 = 0;

		AporteSubsistemaVO aportePension = null;
		AporteSubsistemaVO aporteSalud = null;
		AporteSubsistemaVO aporteArl = null;
		AporteSubsistemaVO aporteCcf = null;

		Collection<ApplicationException> excepciones = null;

		// Latches: once a subsystem applies for any cotizante it stays applied for the rest of the
		// group, and the 30-day check after the loop then runs for it.
		boolean isAplicaAfp = false;
		boolean isAplicaEps = false;
		boolean isAplicaArl = false;
		boolean isAplicaCcf = false;

		// Set from isExisteNovedadMenor30Dias. A single cotizante with such a novelty exempts the
		// whole group from that subsystem's 30-day check.
		boolean isAplicaNumMenor30Afp = false;
		boolean isAplicaNumMenor30Eps = false;
		boolean isAplicaNumMenor30Arl = false;
		boolean isAplicaNumMenor30Ccf = false;

		PlanillaCotizanteDTO czte = null;

		CampoLeido1747 campo = null;
		StringBuilder listaNovedades = new StringBuilder();

		FspTarifaDTO fspTarifaDTO = null;
		// The tariff is looked up once per group, using the first cotizante's SMMLV. It stays null
		// for an empty group.
		if (grupoCotizantes.getCotizantes() != null
				&& !grupoCotizantes.getCotizantes().isEmpty()) {
			fspTarifaDTO = validarYobtenerTarifaFspNEC259(totalIbcPension,
					grupoCotizantes.getCotizantes().get(0).getSMMLV(),
					archivoDto);
		}

		excepciones = new ArrayList<ApplicationException>();

		for (PlanillaCotizanteDTO cotizanteDTO : grupoCotizantes
				.getCotizantes()) {
			// For a tipo N planilla the checks run on getCotizanteC() of each entry. The SLN and
			// COM novelty tests further down still use the outer entry.
			if (!isPnllaN) {
				czte = cotizanteDTO;
			} else {
				czte = cotizanteDTO.getCotizanteC();
			}
			// Options are filled lazily and stored on the cotizante, so later calls reuse them.
			if (czte.getOpcionesObligatoriedad() == null) {
				czte.setOpcionesObligatoriedad(liqCzteMngr
						.obtenerOpcionesObligatoriedadCotizante(czte,
								encabezado));
			}
			aportePension = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
			if (!isAplicaAfp) {
				// A subsystem applies if its obligatoriedad is R. It also applies if the
				// obligatoriedad is O and the cotizante reports a contribution with an
				// administradora or a tarifa.
				isAplicaAfp = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_PENSION)
										.getTpObligatoriedad()) && aportePension != null && (aportePension.getIdAdministradora() != null || aportePension.getTarifaSubsistema()!=null));
			}

			// Days count only from the record where the latch turns on. With pension days 10, 10
			// and 5, the total is 25 if pension applies from the first record, but only 15 if it
			// first applies at the second. getNroDiasSubsistema must be non-null here.
			if (isAplicaAfp && aportePension != null) {
				numeroDiasPen += aportePension.getNroDiasSubsistema().intValue();
				if (!isAplicaNumMenor30Afp) {
					isAplicaNumMenor30Afp = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_PENSION,czte);
				}
			}

			aporteSalud = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SALUD);
			if (!isAplicaEps) {
				isAplicaEps = TipoObligatoriedadType.R
						.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SALUD)
										.getTpObligatoriedad()) && aporteSalud != null && (aporteSalud.getIdAdministradora() != null || aporteSalud.getTarifaSubsistema()!=null));
			}

			// Same accumulation for salud, using its own latch and novelty flag.
			if (isAplicaEps && aporteSalud != null) {
				numeroDiasSalud += aporteSalud.getNroDiasSubsistema().intValue();

				if (!isAplicaNumMenor30Eps) {
					isAplicaNumMenor30Eps = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_SALUD,czte);
				}
			}

			aporteArl = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_ARP);
			if (!isAplicaArl) {
				isAplicaArl = TipoObligatoriedadType.R
						.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_ARP)
										.getTpObligatoriedad()) && aporteArl != null && (aporteArl.getIdAdministradora() != null || aporteArl.getTarifaSubsistema()!=null));
			}

			// Same accumulation for ARL.
			if (isAplicaArl && aporteArl != null) {
				numeroDiasArl += aporteArl.getNroDiasSubsistema().intValue();

				if (!isAplicaNumMenor30Arl) {
					isAplicaNumMenor30Arl = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_ARP,czte);
				}
			}

			aporteCcf = czte.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
			if (!isAplicaCcf) {
				isAplicaCcf = TipoObligatoriedadType.R.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF)
										.getTpObligatoriedad())
						|| (TipoObligatoriedadType.O
								.equals(czte.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_CCF)
										.getTpObligatoriedad()) && aporteCcf != null && (aporteCcf.getIdAdministradora() != null || aporteCcf.getTarifaSubsistema()!=null));
			}

			// Same accumulation for CCF.
			if (isAplicaCcf && aporteCcf != null) {
				numeroDiasCcf += aporteCcf.getNroDiasSubsistema().intValue();

				if (!isAplicaNumMenor30Ccf) {
					isAplicaNumMenor30Ccf = isExisteNovedadMenor30Dias(TipoSubSistemasType.SUBSISTEMA_CCF,czte);
				}
			}

			// T02 records are read by position, so the group's records must come in the same order
			// as its cotizantes.
			PlanillaRegT02 regTp2 = grupoCotizantes.getRegistro(indexregT02);

			boolean aplicaSLN = NSOIRNCotizanteBiz
					.aplicaAjusteIbcPensionSLN(cotizanteDTO);
			boolean aplicaNovedadCom = NSOIRNCotizanteBiz
					.aplicaAporteFSPNovedadCOM(cotizanteDTO);
			// The proportional check runs only when a tariff was found and the entry has both the
			// SLN pension adjustment and the COM FSP novelty. Every other entry goes through
			// validarAporteFspInvalidoNEC259. Either way, the returned exceptions are collected
			// rather than thrown.
			if (fspTarifaDTO != null && aplicaSLN && aplicaNovedadCom) {
				// Aporte FSP proporcional a la tarifa vigente.
				excepciones
						.addAll(validarAporteFspProporcionalNEC259(fspTarifaDTO,
								archivoDto.getPeriodoSalud().getPeriodoCalendar(),
								czte, regTp2));
			} else {
				// Se invoca el método normal.
				excepciones.addAll(validarAporteFspInvalidoNEC259(czte, regTp2));
			}

			indexregT02++;
		}

		// The same novelty text is attached to every day-count exception below.
		listaNovedades.append(" Novedades:ING,RET");
		// Si aplica pension, sin novedad de menos de 30 dias, y los dias de pension suman menos de 30
		if (isAplicaAfp && !isAplicaNumMenor30Afp && numeroDiasPen < 30) {
			// Worked case: pension applies, there is no under-30 novelty, and the days are 15 + 10
			// = 25, so an error is raised against record 0's pension-days field. The field is
			// cloned, so setting its expected value leaves the record itself unchanged.
			campo = grupoCotizantes.getRegistro(0).getNumDiasCotizadosPension36().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_PENSION.getNombre(),
							listaNovedades.toString() }));
		}

		// Si aplica EPS, sin novedad de menos de 30 dias, y los dias de EPS suman menos de 30
		if (isAplicaEps && !isAplicaNumMenor30Eps && numeroDiasSalud < 30) {
			campo = grupoCotizantes.getRegistro(0).getNumDiasCotizadosEPS37().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_SALUD.getNombre(),
							listaNovedades.toString() }));
		}

		// Si aplica ARL, sin novedad de menos de 30 dias, los dias de ARL suman menos de 30
		// y el cotizante no es tipo 52
		if (isAplicaArl && !isAplicaNumMenor30Arl && numeroDiasArl < 30
				&& !czte.isCotizanteTipo52()) {
			// czte still holds the last cotizante from the loop, so the tipo 52 exclusion for ARL
			// and CCF is decided by that entry alone.
			campo = grupoCotizantes.getRegistro(0).getNumDiasARP38().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_ARP.getNombre(),
							listaNovedades.toString() }));
		}

		// Si aplica CCF, sin novedad de menos de 30 dias, los dias de CCF suman menos de 30
		// y el cotizante no es tipo 52
		if (isAplicaCcf && !isAplicaNumMenor30Ccf && numeroDiasCcf < 30
				&& !czte.isCotizanteTipo52()) {
			campo = grupoCotizantes.getRegistro(0).getNumDiasCCF39().clone();
			campo.setValorEsperado("");

			excepciones.add(new ApplicationException(20023,
					new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(),
							listaNovedades.toString() }));
		}

		// All day-count and FSP findings leave together as one ApplicationException. The method
		// returns normally only when none were found.
		if (!excepciones.isEmpty()) {
			throw new ApplicationException(excepciones);
		}
	}

	/**
	 * Obtiene la tarifa FSP vigente para el IBC total de pension, o null si el
	 * IBC o el SMMLV no son positivos.
	 * 
	 * @param totalIbcPension
	 * @param smmlv
	 * @param archivoDto
	 * @return tarifa FSP o null
	 * @throws ApplicationException
	 */
	private FspTarifaDTO validarYobtenerTarifaFspNEC259(
			BigDecimal totalIbcPension, BigDecimal smmlv,
			ArchivoEnProcesoDTO archivoDto) throws ApplicationException {
		// Returns null unless both totalIbcPension and smmlv are above zero. For example, a total
		// IBC of 0 skips the lookup, and every cotizante then gets the non-proportional FSP check.
		FspTarifaDTO fspTarifaDTO = null;
		if (totalIbcPension != null
				&& totalIbcPension.compareTo(BigDecimal.ZERO) > 0
				&& smmlv != null && smmlv.compareTo(BigDecimal.ZERO) > 0) {
			PlanillaConsultaCoherence mngr = new PlanillaConsultaCoherence();
			// The query asks for a vigente tariff starting at the file's salud period for the
			// given total IBC. The object returned by consultarFspTarifa replaces the query DTO.
			fspTarifaDTO = new FspTarifaDTO();
			fspTarifaDTO.setVigente(1);
			fspTarifaDTO.setFechaInicioVigencia(archivoDto.getPeriodoSalud()
					.getPeriodoCalendar());
			fspTarifaDTO.setIbcPension(totalIbcPension);
			fspTarifaDTO = mngr.consultarFspTarifa(fspTarifaDTO, smmlv,
					datasourceValidacion.getTarifasFsp());
		}
		return fspTarifaDTO;
	}

	/**
	 * Compara los aportes FSP de solidaridad y subsistencia calculados con la
	 * tarifa dada contra los reportados por el cotizante.
	 */
	private ArrayList<ApplicationException> validarAporteFspProporcionalNEC259(
			FspTarifaDTO fspTarifaDTO, Calendar periodoSalud,
			PlanillaCotizanteDTO cotizante, PlanillaRegT02 registro)
			throws ApplicationException {
		// Returns an empty list when the cotizante has no pension contribution or no pension
		// value, so nothing is flagged in that case.
		ArrayList<ApplicationException> salida = new ArrayList<ApplicationException>();
		AporteSubsistemaVO subsistemaPension = cotizante
				.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);

		if (subsistemaPension != null
				&& subsistemaPension.getValorAporteSubsistema() != null) {

			// Each calculator gets the cotizante's SMMLV and the SMMLV range configured for its
			// own FSP subsystem.
			FSPSolidaridadCalculator solidaridadCalculator = 
					new FSPSolidaridadCalculator(
							cotizante.getSMMLV(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
									.getMinIbcCotizadoCantSmmlv(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
									.getMaxIbcCotizadoCantSmmlv());
			FSPSubsistenciaCalculator subsistenciaCalculator = 
					new FSPSubsistenciaCalculator(
							cotizante.getSMMLV(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)
									.getMinIbcCotizadoCantSmmlv(),
							cotizante
									.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)
									.getMaxIbcCotizadoCantSmmlv());
			
			// Both inputs use the pension days and the pension IBC. Only the tarifa differs:
			// solidaridad or subsistencia, taken from the tariff found for the group.
			OpcionDiasIBCVO opcionDiasSolidaridadVO = new OpcionDiasIBCVO();
			opcionDiasSolidaridadVO.setDias(cotizante.getNroDiasPension());
			opcionDiasSolidaridadVO.setIBC(subsistemaPension.getIbcSubsistema());
			opcionDiasSolidaridadVO.setTarifaActual(fspTarifaDTO.getTarifaSolidaridad());
			
			OpcionDiasIBCVO opcionDiasSubsistenciaVO = new OpcionDiasIBCVO();
			opcionDiasSubsistenciaVO.setDias(cotizante.getNroDiasPension());
			opcionDiasSubsistenciaVO.setIBC(subsistemaPension.getIbcSubsistema());
			opcionDiasSubsistenciaVO.setTarifaActual(fspTarifaDTO.getTarifaSubsistencia());

			AporteSubsistemaVO subsistemaSolidaridad = cotizante
					.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

			BigDecimal aporteSolidaridadCalculado = 
					solidaridadCalculator.calcularCotizacion(opcionDiasSolidaridadVO,
							cotizante);

			// A mismatch is flagged only when the subsystem's obligatoriedad is not N and both the
			// calculated and the reported values exist. BigDecimal.equals also compares scale, so
			// 100 and 100.00 count as different.
			if (!cotizante
					.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
					.getTpObligatoriedad().equals(TipoObligatoriedadType.N)
					&& aporteSolidaridadCalculado != null
					&& subsistemaSolidaridad != null
					&& subsistemaSolidaridad.getValorAporteSubsistema() != null
					&& !aporteSolidaridadCalculado.equals(subsistemaSolidaridad.getValorAporteSubsistema())) {
				// Unlike the day-count errors, the expected value is set on the record's own field
				// object, without a clone.
				CampoLeido1747 campo = registro.getApFondoSolidaridadPensionalSubSolidaridad51();
				campo.setValorEsperado(aporteSolidaridadCalculado.toString());
				// The exception carries the record's file line number together with the field and
				// the subsystem name.
				salida.add(new ApplicationException(20228,									
						registro.getNumeroLineaArchivo(),
						new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.getNombre() }));
			}

			AporteSubsistemaVO subsistemaSubsistencia = cotizante
					.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

			BigDecimal aporteSubsistenciaCalculado = 
					subsistenciaCalculator.calcularCotizacion(opcionDiasSubsistenciaVO,cotizante);

			// Same rule for subsistencia, reported against the record's subsistencia field.
			if (!cotizante
					.getObligatoriedadForSubsistema(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)
					.getTpObligatoriedad().equals(TipoObligatoriedadType.N)
					&& aporteSubsistenciaCalculado != null
					&& subsistemaSubsistencia != null
					&& subsistemaSubsistencia.getValorAporteSubsistema() != null
					&& !aporteSubsistenciaCalculado.equals(subsistemaSubsistencia.getValorAporteSubsistema())) {
				CampoLeido1747 campo = registro.getApFondoSolidaridadPensionalSubSubsistencia52();
				campo.setValorEsperado(aporteSubsistenciaCalculado.toString());
				salida.add(new ApplicationException(20228,									
						registro.getNumeroLineaArchivo(),
						new Object[] { campo, TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.getNombre() }));
			}
		}
		return salida;
	}
}
