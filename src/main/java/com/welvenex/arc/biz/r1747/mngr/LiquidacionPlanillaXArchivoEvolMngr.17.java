/*
 * Turns pairs of N-type planilla records (an A record and a C record read from an uploaded file)
 * into a derived R cotizante. The A and C beans are converted and validated one by one. Errors are
 * handed to the helper instead of stopping the file. Only when both succeed is R built: its FSP
 * and UPC values are recomputed from C and A, and it inherits C's basic data and administrators.
 * If no errors were recorded, A, C and R go to temporary storage and R goes into the shared
 * totalizer. Fields carry state across pairs: a group counter, cotizante-type flags and
 * administrator-code maps. The collaborator fields start null and must be assigned before any pair
 * is processed.
 */
package com.welvenex.arc.biz.r1747.mngr;
import com.welvenex.arc.biz.converter.PlanillaArcCotizanteConverter;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AlmacenarCotizanteTmp;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.arc.biz.validator.PlanillaArcCotizanteValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSolidaridadValidator;
import com.welvenex.arc.biz.validator.subsistemas.SubSistemaArcFSPSubsistenciaValidator;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.reglas.NSOIRNCotizante;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.exception.ApplicationException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class LiquidacionPlanillaXArchivoEvolMngr extends CommonMngr {

	private PlanillaArcCotizanteValidator planillaArcCotizanteValidator = null;
	private ValidacionArchivoDataSource datasourceValidacion = null;
	private PlanillaArcCotizanteConverter rg02converter = null;
	/**
	 * Planilla header shared by every pair. It supplies normatividad and the planilla id, is
	 * marked when a type 57 cotizante appears, and is then handed back to the totalizer.
	 */
	private PlanillaAportanteDTO encabezado = null;
	private TotalizadorPlanillaMngr totalizador = null;

	/**
	 * Keyed by R's health administrator code, holding the C bean that produced it. A later pair
	 * with the same code replaces the earlier bean.
	 */
	private Map<String, PlanillaRegT02> admSaludReg2Map = new HashMap<String, PlanillaRegT02>();
	/**
	 * Keyed by R's ARP administrator code, holding the C bean. As with the health map, a repeated
	 * code keeps only the last pair's bean.
	 */
	private Map<String, PlanillaRegT02> admRiesgoReg2Set = new HashMap<String, PlanillaRegT02>();

	/**
	 * Set once an R of type 40 is produced. ultimoBeanRegTp40 keeps that pair's C bean, while
	 * existeCzteValidaTp40 records whether any R of types 16, 34, 35, 36, 53, 57, 59 or 60 was
	 * seen.
	 */
	private boolean existeCzteTp40 = false;
	private boolean existeCzteValidaTp40 = false;
	private PlanillaRegT02 ultimoBeanRegTp40;
	/**
	 * Incremented at the start of every pair, so the first pair gets group 1, the second group 2,
	 * and so on. A, C and R of one pair all carry the same number.
	 */
	private int indexGrupoPlanillaN = 0;

	/**
	 * Together these say whether the file has at least one R of type 57 and at least one R of
	 * another type. Both can end up true.
	 */
	private boolean isContieneCzte57 =false; 
	private boolean isNoContieneCzte57 =false; 

	private AlmacenarCotizanteTmp almacenarCotizanteTmp = null;
	private LiquidacionPlanillaXArchivoHelper helper = null;

	/**
	 * Checks the correction code of the current N record against the previous one: it must be A or
	 * C, and the two must alternate. For example, previous "A" and current "A" fails the second
	 * check, and current "X" fails the first. Every failure sets expected value "A o C" on the
	 * correction field and throws 20040. codMNRegAnterior must not be null, since equals is called
	 * on it.
	 */
	private void validarOrdenRegistrosN(PlanillaRegT02 bean02Actual, String codMNRegActual, String codMNRegAnterior)
			throws ApplicationException {

		if (codMNRegActual == null
				|| !(codMNRegActual.equals("A") || codMNRegActual.equals("C"))) {
			bean02Actual.getCorrecciones22().setValorEsperado("A o C");
			throw new ApplicationException(20040,
					new Object[] { bean02Actual.getCorrecciones22(), bean02Actual.getCorrecciones22().getNombreCampo(),
							bean02Actual.getCorrecciones22Type() });
		}

		// After an A only a C may follow.
		if (codMNRegAnterior.equals("A") && !codMNRegActual.equals("C")) {
			bean02Actual.getCorrecciones22().setValorEsperado("A o C");
			throw new ApplicationException(20040,
					new Object[] { bean02Actual.getCorrecciones22(), bean02Actual.getCorrecciones22().getNombreCampo(),
							bean02Actual.getCorrecciones22Type() });
		}

		// After a C only an A may follow.
		if (codMNRegAnterior.equals("C") && !codMNRegActual.equals("A")) {
			bean02Actual.getCorrecciones22().setValorEsperado("A o C");
			throw new ApplicationException(20040,
					new Object[] { bean02Actual.getCorrecciones22(), bean02Actual.getCorrecciones22().getNombreCampo(),
							bean02Actual.getCorrecciones22Type() });
		}
	}

	/*
	 * Valida un conjunto de registros de tipo N (A,C) los cuales son agrupados y
	 * procesados a un registro R.
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaN(PlanillaRegT02 beanA, PlanillaRegT02 beanC,
                                                                  ArchivoEnProcesoDTO archivoDto,boolean isValidarMultiplesReg)
			throws ApplicationException {

		// Delegates with esRegistroCom false, so a zero-total R must be justified by novedades.
		return procesarBeanRegistroT02PlanillaN(beanA, beanC, archivoDto, false,isValidarMultiplesReg);
	}

	/**
	 * Returns null when converting A or C fails, when the pair check fails, or when the CNEC182
	 * basic-data check fails. In those cases the errors were already recorded through the helper.
	 * Some later checks still throw to the caller. With esRegistroCom true, a zero-total R skips
	 * the novedades and period checks.
	 */
	private PlanillaCotizanteDTO procesarBeanRegistroT02PlanillaN(PlanillaRegT02 beanA, PlanillaRegT02 beanC,
			ArchivoEnProcesoDTO archivoDto, boolean esRegistroCom,boolean isValidarMultiplesReg) throws ApplicationException {

		PlanillaCotizanteDTO cotizanteA = null;
		PlanillaCotizanteDTO cotizanteC = null;
		PlanillaCotizanteDTO cotizanteR = null;

		BigDecimal totaAportesR = BigDecimal.ZERO;
		boolean huboErroresParciales = false;
		boolean isCotizante57  =false; 

		// Incremented before tagging, so both beans and the resulting R share the new group id.
		indexGrupoPlanillaN++;

		beanA.setIdGrupoCotizanteN(indexGrupoPlanillaN);
		beanC.setIdGrupoCotizanteN(indexGrupoPlanillaN);

		beanA.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());
		beanC.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());

		// A is converted first and marked as the A record. A failure here does not skip C, so
		// errors from both file lines get reported in one pass.
		try {
			beanA.setEsRegistroAPlanillaN(true);
			cotizanteA = procesarBeanRegistroT02PlanillaN(beanA, archivoDto, isValidarMultiplesReg);
		} catch (ApplicationException appExc) {
			helper.manejarExcepcionesSemanticas(appExc, beanA, beanA.getNumeroLineaArchivo());

			huboErroresParciales = true;
		}

		try {
			cotizanteC = procesarBeanRegistroT02PlanillaN(beanC, archivoDto, isValidarMultiplesReg);
		} catch (ApplicationException appExc) {
			helper.manejarExcepcionesSemanticas(appExc, beanC, beanC.getNumeroLineaArchivo());

			huboErroresParciales = true;
		}

		// The pair-level A/C validation runs only when both records converted; its errors are
		// reported against C's line.
		if (!huboErroresParciales) {

			try {
				planillaArcCotizanteValidator.validarRegistrosN(beanA, beanC);

			} catch (ApplicationException appExc) {
				helper.manejarExcepcionesSemanticas(appExc, beanC, beanC.getNumeroLineaArchivo());

				huboErroresParciales = true;
			}
		}

		if (!huboErroresParciales) {

			try {
				LiquidacionCotizanteMngr liqCzteMngr = new LiquidacionCotizanteMngr();
				// A failure here returns null at once, bypassing the later null check.
				liqCzteMngr.validarDatosBasicosCotizanteCNEC182(cotizanteC, cotizanteA, encabezado);
			} catch (ApplicationException appExc) {
				helper.manejarExcepcionesSemanticas(appExc, beanC, beanC.getNumeroLineaArchivo());

				return null;
			}

			// Called outside any try block, so its ApplicationException reaches the caller instead
			// of the helper.
			planillaArcCotizanteValidator.validarRegistrosAMayorC(beanA, beanC);

			// R is built from A, C and the header, flagged like an A record, converted to a DTO,
			// and stamped with this pair's group id.
			PlanillaRegT02 beanR = rg02converter.convertirCotizanteRPlanillaNRegT02ARegT02C(beanA, beanC, encabezado);

			beanR.setEsRegistroAPlanillaN(true);
			beanR.setEdicionEnLineaCreadaPorArchivo(archivoDto.isEdicionEnLineaCreadaPorArchivo());

			cotizanteR = rg02converter.convertirPlanillaRegT02(beanR);
			cotizanteR.setIdGrupoCotizantesPlanillaN(indexGrupoPlanillaN);

			// FSP
			recalcularFSPRegR(cotizanteA, cotizanteC, cotizanteR);

			// Se recalcula la UPC del registro R para cotizantes tipo 40.
			if (cotizanteC.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
				// Only type 40 cotizantes get their UPC recomputed for R.
				recalcularUpcRegR(cotizanteA, cotizanteC, cotizanteR);
			}
			// No se genera cotización a Pensión para un cotizante con código de Tipo de
			// Cotizante 30 y código de Subtipo de Cotizante 6.
			boolean noAplicaPension = 
					cotizanteA.getIdSubtipoCotizante()!=null && cotizanteA.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante()) &&
					cotizanteA.getIdTipoCotizante().equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getIdTpCotizante());
			// For type 30 with subtype 6 (checked on A), the pension value of A is zeroed when A
			// has a pension entry. R was already built above from the beans.
			if(noAplicaPension){
				if(cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION)!=null)
					cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION).setValorAporteSubsistema(new BigDecimal(0));
			}

			// isCotizante57 is a local starting false on every call, so this fires whenever C's
			// type code is 57. The header is then flagged and passed to the totalizer again.
			if(isCotizante57 ==false && TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getCodTpCotizante().equals(cotizanteC.getDatosBasicosCotizanteVO().getCodTipoCotizante())){
				isCotizante57=true;
				encabezado.setExisteCotizante57(true);
				totalizador.setPlanillaAportanteDTO(encabezado);
			}
			
		}

		// Any error in the A/C stage ends here with null, so no R is stored or totalled.
		if (huboErroresParciales) {
			return null;
		}

		// Los datos básicos del registro R se toman del registro C.
		cotizanteR.setDatosBasicosCotizanteVO(cotizanteC.getDatosBasicosCotizanteVO());

		// Only an error-free R reaches this point. Type 40 records its C bean for later use; the
		// listed other types mark that a type 40 partner may be valid.
		if (cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
			existeCzteTp40 = true;
			ultimoBeanRegTp40 = beanC;
		} else if (cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_34_CONCEJAL_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante()
						.equals(TipoCotizanteType.TC_35_CONCEJAL_MUNICIPAL_O_DISTRITAL_NO_AMPARADO_POR_POLIZA_DE_SALUD.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(
						TipoCotizanteType.TC_36_CONCEJAL_MUNICIPAL_O_DISTRITAL_QUE_PERCIBE_HONORARIOS_NO_AMPARADO_CON_POLIZA_DE_SALUD_BENEFICIARIO_DEL_FSP
								.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_53_AFILIADO_PARTICIPE.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_59_INDEPENDIENTE_CONTRATO_PRESTACION_SERVICIOS_SUPERIOR_1_MES.getIdTpCotizante())
				|| cotizanteR.getIdTipoCotizante()
						.equals(TipoCotizanteType.TC_60_EDIL_JAL_NO_BENEFICIARIO_DEL_FSP.getIdTpCotizante())) {
			existeCzteValidaTp40 = true;
		}

		// Copia los datos de la administradora del registro C al registro R.
		AporteSubsistemaVO aporteR = null;
		// Copies each of C's administrators (id, code, name) onto R's entry for the same
		// subsystem. R must already hold an entry for every subsystem C has.
		for (AporteSubsistemaVO aporte : cotizanteC.getAportes()) {
			aporteR = cotizanteR.getAporteSubsistemaForTipo(aporte.getTipoSubSistemasType());
			aporteR.setIdAdministradora(aporte.getIdAdministradora());
			aporteR.setCodigoAdministradora(aporte.getCodigoAdministradora());
			aporteR.setNombreAdministradora(aporte.getNombreAdministradora());
		}

		// Para el cotizante tipo 40 se usa el total de aportes propio de ese tipo.
		if (cotizanteR.getIdTipoCotizante().equals(TipoCotizanteType.TC_40_BENEFICIARIO_UPC_ADICIONAL.getIdTpCotizante())) {
			// Type 40 uses its own total; any other type uses the general total per cotizante.
			totaAportesR = cotizanteR.getTotalAportesXCotizanteTp40();
		} else {
			totaAportesR = cotizanteR.getTotalAportesXCotizante();
		}

		// Si el registro R no tiene aportes se exigen novedades y se validan los periodos.
		if (!esRegistroCom && totaAportesR.compareTo(BigDecimal.ZERO) == 0) {
			// An R with a zero total must be backed by novedades on A and C. Otherwise 20152 is
			// thrown straight to the caller, and the periods are validated only in this case.
			if (!NSOIRNCotizante.validarNovedades(cotizanteA, cotizanteC)) {
				throw new ApplicationException(20152);
			}

			validarPeriodosCotizanteNEC254(cotizanteC);
		}

		// Runs for every R that got this far, whatever its total or esRegistroCom.
		NSOIRNCotizante.validarNovedadesYDiasHabiles(cotizanteA, cotizanteC, encabezado);

		// Se asocian los registros A y C al registro R.
		cotizanteR.setCotizanteA(cotizanteA);
		// From here on, helper.huboErrores() decides whether anything is stored or totalled. This
		// covers errors recorded earlier for other records too.
		cotizanteR.setCotizanteC(cotizanteC);

		// Si hubo errores el registro R no se almacena ni se agrega al totalizador.
		if (!helper.huboErrores()) {

			// Aportante de secretarías con cotizante de subtipo 6: ajuste de la
			// administradora FSP.
			if ((encabezado.isAportanteNormatividad3006Secretarias()
					|| (encabezado.getNormatividad() != null
						&& encabezado.getNormatividad().containsKey(NormatividadType.SECRETARIA_SUBTIPO6)))
					&& cotizanteR.getDatosBasicosCotizanteVO().getIdSubtipoCotizante() != null
					&& cotizanteR.getDatosBasicosCotizanteVO().getIdSubtipoCotizante()
							.compareTo(SubTipoCotizanteType.STC_6_CZTE_PERTENECE_REGIMEN_EXEC_PENSIONES_O_ENT_AUTORIZADAS.getIdSubTpCotizante()) == 0) {
				// Secretarías rule for subtype 6. If R has a positive solidaridad value, the
				// pension entries of A, C and R are all coded FSP001, as are R's solidaridad and
				// subsistencia. Otherwise the FSP fields are cleared and C's pension may be
				// dropped.
				AporteSubsistemaVO aporteCotR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
				if (aporteCotR != null && aporteCotR.getValorAporteSubsistema() != null
						&& aporteCotR.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0) {
					// Si se detectan aportes a solidaridad se asigna la administradora FSP001.
					AporteSubsistemaVO aportePensionA = cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					// A missing pension entry is created carrying only the FSP001 code, then set
					// back onto the cotizante.
					if(aportePensionA != null){
						aportePensionA.setCodigoAdministradora("FSP001");
					}else{
						aportePensionA = new AporteSubsistemaVO();
						aportePensionA.setCodigoAdministradora("FSP001");
					}
					cotizanteA.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePensionA);
					
					AporteSubsistemaVO aportePensionC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(aportePensionC != null){
						aportePensionC.setCodigoAdministradora("FSP001");
					}else{
						aportePensionC = new AporteSubsistemaVO();
						aportePensionC.setCodigoAdministradora("FSP001");
					}
					cotizanteC.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePensionC);
					
					AporteSubsistemaVO aportePensionR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					if(aportePensionR != null){
						aportePensionR.setCodigoAdministradora("FSP001");
					}else{
						aportePensionR = new AporteSubsistemaVO();
						aportePensionR.setCodigoAdministradora("FSP001");
					}
					cotizanteR.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION, aportePensionR);
					
					// Solidaridad was checked non-null above; subsistencia is assumed present on
					// R.
					cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD).setCodigoAdministradora("FSP001");
					cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA).setCodigoAdministradora("FSP001");
				} else {
					// The validators return the DTOs to use afterwards, so A, C and R are
					// reassigned. Later storage and totalling work on the returned objects.
					SubSistemaArcFSPSolidaridadValidator subSistemaArcFSPSolidaridadValidator = new SubSistemaArcFSPSolidaridadValidator(
							datasourceValidacion);
					cotizanteA = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteA);
					cotizanteC = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteC);
					cotizanteR = subSistemaArcFSPSolidaridadValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteR);
	
					SubSistemaArcFSPSubsistenciaValidator subSistemaArcFSPSubsistenciaValidator = new SubSistemaArcFSPSubsistenciaValidator(
							datasourceValidacion);
					cotizanteA = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteA);
					cotizanteC = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteC);
					cotizanteR = subSistemaArcFSPSubsistenciaValidator.eliminarCamposCuandoNoSeDetecteIntentoAlAporte(cotizanteR);
					
					// Se elimina el aporte a pensión del registro C si no fue aportado o
					// viene con la administradora FSP001.
					AporteSubsistemaVO aportePensionC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION);
					// The administrator code is read only when pension was contributed, because of
					// the short-circuit. C's pension is removed if it was not contributed or is
					// already FSP001.
					if(aportePensionC != null && (!aportePensionC.isSubsistemaAportadoSS() || aportePensionC.getCodigoAdministradora().equals("FSP001"))) {
						CotizanteValidator.eliminarAporte(cotizanteC, aportePensionC.getTipoSubSistemasType());
					}
				}
			}

			// Applied to every stored R, whether or not the secretarías branch ran.
			NSOIRNCotizante.eliminarAportesRegANoAplican(cotizanteR, encabezado);

			// En revalidación no se almacenan los cotizantes temporales.
			if (!archivoDto.isEnProcesoDeReValidacion()) {
				// During revalidation nothing is written to temporary storage, but R is still
				// totalled below. Otherwise R is marked for the output file, and three temporary
				// entries are written: A under A's line, and both C and R under C's line and
				// sequence type.
				NSOIRNCotizante.aplicarRNIncluirEnArchivoSalida(cotizanteR, true);

				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(), beanA.getNumeroLineaArchivo(), cotizanteA,
						beanA.getSecuencia2Type(), archivoDto);

				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(), beanC.getNumeroLineaArchivo(), cotizanteC,
						beanC.getSecuencia2Type(), archivoDto);

				almacenarCotizanteTmp.adicionarTmpCotizantePlanilla(encabezado.getIdSoiPlanilla(), beanC.getNumeroLineaArchivo(), cotizanteR,
						beanC.getSecuencia2Type(), archivoDto);
			}

			// Se agregan los aportes del registro R al totalizador.
			totalizador.agregarCotizanteAlTotal(cotizanteR, false);

			// The administrator maps only receive pairs that passed without errors.
			if (cotizanteR.getCodigoAdmSalud() != null) {
				admSaludReg2Map.put(cotizanteR.getCodigoAdmSalud(), beanC);
			}

			if (cotizanteR.getCodigoAdmARP() != null) {
				admRiesgoReg2Set.put(cotizanteR.getCodigoAdmARP(), beanC);
			}
		}

		// valida si el registro R contiene el tipoCotizante 57
		boolean isAplicaValidacion = TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante()
				.equals(cotizanteR.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && (isContieneCzte57 == false);
		
		// The flag only ever goes from false to true here. It is checked against R's basic data,
		// which came from C.
		if (isAplicaValidacion) {
			isContieneCzte57 = true;
		}
				
		// valida si el archivo contiene al menos un registro R con tipoCotizante diferente a 57 
				boolean isAplicaValidacionDiferenteCzte = !TipoCotizanteType.TC_57_INDEPENDIENTE_VOLUNTARIO_SISTEMA_RIESGOS_LABORALES.getIdTpCotizante()
						.equals(cotizanteR.getDatosBasicosCotizanteVO().getIdTipoCotizante()) && (isNoContieneCzte57 == false);		
				
		// Set by the first R whose type differs from 57.
		if (isAplicaValidacionDiferenteCzte) {
			isNoContieneCzte57 = true;
		}

		// R is returned even when the helper held errors, in which case it was neither stored nor
		// totalled.
		return cotizanteR;
	}

	/**
	 * For solidaridad and then subsistencia, reads the C and A values (null when that subsystem is
	 * absent) and passes them, C first, to calcularDiferencia. The result is written into R's
	 * entry, which is then set back on R. R must already hold both entries, since its entry is
	 * never null-checked.
	 */
	private void recalcularFSPRegR(PlanillaCotizanteDTO cotizanteA, PlanillaCotizanteDTO cotizanteC,
			PlanillaCotizanteDTO cotizanteR) {

		// <editor-fold defaultstate="collapsed" desc="Subsistema FSP Solidaridad">
		AporteSubsistemaVO aporteR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
		AporteSubsistemaVO aporteC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
		AporteSubsistemaVO aporteA = cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);

		// A missing subsystem on C or A is passed as null, not zero, so calcularDiferencia
		// receives the absence itself.
		BigDecimal cotizacionC = (aporteC != null) ? aporteC.getValorAporteSubsistema() : null;
		BigDecimal cotizacionA = (aporteA != null) ? aporteA.getValorAporteSubsistema() : null;

		BigDecimal cotizacionR = calcularDiferencia(cotizacionC, cotizacionA);
		aporteR.setValorAporteSubsistema(cotizacionR);
		cotizanteR.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteR);
		//</editor-fold>

		// <editor-fold defaultstate="collapsed" desc="Subsistema FSP Subsistencia">
		aporteR = cotizanteR.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
		aporteC = cotizanteC.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
		aporteA = cotizanteA.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);

		cotizacionC = (aporteC != null) ? aporteC.getValorAporteSubsistema() : null;
		cotizacionA = (aporteA != null) ? aporteA.getValorAporteSubsistema() : null;

		cotizacionR = calcularDiferencia(cotizacionC, cotizacionA);
		aporteR.setValorAporteSubsistema(cotizacionR);
		cotizanteR.setAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteR);
		//</editor-fold>
	}

}
