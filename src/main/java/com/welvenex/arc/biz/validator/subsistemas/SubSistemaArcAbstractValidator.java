package com.welvenex.arc.biz.validator.subsistemas;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.util.AdicionarAppException;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.arc.biz.reglas.NSOIRNCotizanteArcBiz;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.mngr.ConfiguracionPlanillaConsultaCoherence;
import com.welvenex.cfg.biz.model.AdministradoraVO;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.CategoriaSubsistemaType;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.calculator.SubsistemaCalculator;
import com.welvenex.pla.biz.constants.CotizanteConstantes;
import com.welvenex.pla.biz.constants.PlanillaConstantes;
import com.welvenex.pla.biz.mngr.ConsultaTarifasLiquidacionMngr;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubTipoCotizanteType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

public abstract class SubSistemaArcAbstractValidator {

	protected ValidacionArchivoDataSource validacionArchivoDataSource = null;

	public SubSistemaArcAbstractValidator(
			ValidacionArchivoDataSource validacionArchivoDataSource) {
		this.validacionArchivoDataSource = validacionArchivoDataSource;
	}

	protected ConfiguracionPlanillaConsultaCoherence cfgPlanillaMngr = new ConfiguracionPlanillaConsultaCoherence();

	protected BigDecimal smmlv = null;

	protected static final String NOV_ING_RET_TODOS_REP_ARC = "X";
	protected static final String NOV_ING_RET_PENSION_REP_ARC = "P";
	protected static final String NOV_ING_RET_RIESGO_REP_ARC = "R";
	protected static final String NOV_ING_RET_CCF_REP_ARC = "C";
	/**
	 * @param smmlv
	 *            the smmlv to set
	 */
	public void setSmmlv(BigDecimal smmlv) {
		this.smmlv = smmlv;
	}

	private Collection<ApplicationException> listadoExcepciones = null;

	private TipoCotizanteType tipoCotizanteType = null;

	/**
	 * @param tipoCotizanteType
	 *            the tipoCotizanteType to set
	 */
	public void setTipoCotizanteType(TipoCotizanteType tipoCotizanteType) {
		this.tipoCotizanteType = tipoCotizanteType;
	}

	/**
	 * Indica si la IBC esta calculada correctamente
	 */
	protected boolean ibcCorrecto = false;

	/**
	 * Nos indica si la tarifas es correcta
	 */
	protected boolean tarifaCorrecta = false;

	private static final Logger logger = Logger
			.getLogger(SubSistemaArcAbstractValidator.class.getName());

	public TipoCotizanteType getTipoCotizanteType() {
		return tipoCotizanteType;
	}

	/**
	 * Retorna el tipo de subsistema que implementa el validador
	 * 
	 * @return
	 */
	public abstract TipoSubSistemasType getTipoSubSistemasType();

	public PlanillaCotizanteDTO validarYCompletarDatos(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		// The error list and smmlv are per-call instance state, so an instance must not be shared
		// between threads.
		this.listadoExcepciones = new ArrayList<ApplicationException>();
		this.smmlv = planillaCotizanteDTO.getSMMLV();
		try {
			this.tipoCotizanteType = TipoCotizanteType
					.getTipoCotizanteXID(planillaCotizanteDTO
							.getIdTipoCotizante());
			ObligatoriedadDTO obligatoriedadDTO = planillaCotizanteDTO
					.getObligatoriedadForSubsistema(getTipoSubSistemasType());

			/* Verificamos los datos requeridos */
			switch (obligatoriedadDTO.getTpObligatoriedad()) {
			case R:
				planillaCotizanteDTO = validarDatosRequeridos(bean,
						planillaCotizanteDTO, planillaAptDTO);
				break;
			case O:
				if (getTipoSubSistemasType().equals(
						TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
						|| getTipoSubSistemasType()
								.equals(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA)) {
					if (verificarIntentoDeAporte(bean, planillaCotizanteDTO,
							planillaAptDTO))
						// Validamos campo a campo
						planillaCotizanteDTO = validarDatosRequeridos(bean,
								planillaCotizanteDTO, planillaAptDTO);
				}
				break;
			}

		} catch (ApplicationException e) {
			// Errors are collected and thrown together at the end, so the DTO is returned only
			// when the list is empty.
			AdicionarAppException.addAppExceptions(this.listadoExcepciones, e);
		}

		AdicionarAppException.verificaryLanzarException(this.listadoExcepciones);

		// Retornamos la planilla completa
		return planillaCotizanteDTO;
	}

	public PlanillaCotizanteDTO validarYCompletarDatosPlanillaJ(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		this.listadoExcepciones = new ArrayList<ApplicationException>();
		this.smmlv = planillaCotizanteDTO.getSMMLV();

		try {
			this.tipoCotizanteType = TipoCotizanteType
					.getTipoCotizanteXID(planillaCotizanteDTO
							.getIdTipoCotizante());
			ObligatoriedadDTO obligatoriedadDTO = planillaCotizanteDTO
					.getObligatoriedadForSubsistema(getTipoSubSistemasType());

			logger.debug("Para el cotID=[" + planillaCotizanteDTO.getNroIdentificacion() + "], " +
					"tpCot=[" + planillaCotizanteDTO.getCodTipoCotizante() + "], " +
					"subTpCot=]"+ planillaCotizanteDTO.getCodSubtipoCotizante() + "], " +
					"SubSis=[" + getTipoSubSistemasType().getNombre() + "] " +
					"Obl=[" + obligatoriedadDTO.getTpObligatoriedad().getCodigoObligatoriedad() + "]");

			// Verificamos los datos requeridos
			if (obligatoriedadDTO.getTpObligatoriedad() == TipoObligatoriedadType.O) {

				// Without an attempt to contribute under O, the fields that must not come are
				// checked and cleared, and that result is returned without further validation.
				if (!verificarIntentoDeAportePlanillaJ(bean,
						planillaCotizanteDTO, planillaAptDTO)) {
					return verificarValoresQueNoDebenVenirPlanillaJX(bean,
							planillaCotizanteDTO, planillaAptDTO);
				}

				// Validamos campo a campo
				planillaCotizanteDTO = validarDatosRequeridosPlanillaJ(bean,
						planillaCotizanteDTO, planillaAptDTO);
			}
			// Subsistence under N, in periods up to December 2002, rejects any contribution.
			if (obligatoriedadDTO.getTpObligatoriedad() == TipoObligatoriedadType.N) {
				if (obligatoriedadDTO
						.getIdSoiSubsistema()
						.equals(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA
								.getIdSubsistema())) {
					// Only the parameter flag decides the period. The attempt to contribute is not
					// checked here.
					if (planillaAptDTO.isAplicaPeriodoMenorIgualDic2002()) {
						lanzarExcepcionIntentoCotizacionNoAplica(bean,
								planillaCotizanteDTO, planillaAptDTO);
					}
				}
			}
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(this.listadoExcepciones, e);
		}

		AdicionarAppException.verificaryLanzarException(this.listadoExcepciones);

		// Retornamos la planilla completa
		return planillaCotizanteDTO;
	}

	public PlanillaCotizanteDTO validarYCompletarDatosPlanillaX(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		this.listadoExcepciones = new ArrayList<ApplicationException>();
		this.smmlv = planillaCotizanteDTO.getSMMLV();

		try {
			this.tipoCotizanteType = TipoCotizanteType
					.getTipoCotizanteXID(planillaCotizanteDTO
							.getIdTipoCotizante());
			ObligatoriedadDTO obligatoriedadDTO = planillaCotizanteDTO
					.getObligatoriedadForSubsistema(getTipoSubSistemasType());

			logger.debug("Para el cotID=["
					+ planillaCotizanteDTO.getNroIdentificacion() + "], "
					+ "tpCot=["
					+ planillaCotizanteDTO.getCodTipoCotizante() + "], "
					+ "subTpCot=]"
					+ planillaCotizanteDTO.getCodSubtipoCotizante() + "], "
					+ "SubSis=["
					+ getTipoSubSistemasType().getNombre() + "] "
					+ "Obl=["
					+ obligatoriedadDTO.getTpObligatoriedad()
							.getCodigoObligatoriedad() + "]");

			// Verificamos los datos requeridos
			if (obligatoriedadDTO.getTpObligatoriedad() == TipoObligatoriedadType.O) {

				if (!verificarIntentoDeAportePlanillaX(bean,
						planillaCotizanteDTO, planillaAptDTO)) {
					return verificarValoresQueNoDebenVenirPlanillaJX(bean,
							planillaCotizanteDTO, planillaAptDTO);
				}

				// Validamos campo a campo
				planillaCotizanteDTO = validarDatosRequeridosPlanillaX(bean,
						planillaCotizanteDTO, planillaAptDTO);
			}

		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(this.listadoExcepciones, e);
		}

		AdicionarAppException.verificaryLanzarException(this.listadoExcepciones);

		// Retornamos la planilla completa
		return planillaCotizanteDTO;
	}

	protected PlanillaCotizanteDTO validarDatosRequeridosProcesoGeneral(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		long tiempoInicio;
		long tiempoFin;
		// If the field-by-field step fails, it aborts at once, because the later steps depend on
		// clean fields. The later steps accumulate errors instead.
		try {
			tiempoInicio = Calendar.getInstance().getTimeInMillis();
			planillaCotizanteDTO = this
					.validarCampoACampoLosDatosRequeridosParaCotizacion(bean,
							planillaCotizanteDTO, planillaAptDTO);
			tiempoFin = Calendar.getInstance().getTimeInMillis();
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
			throw new ApplicationException(excepciones);
		}
		try {
			// Validamos el IBC y los Dias
			tiempoInicio = Calendar.getInstance().getTimeInMillis();
			planillaCotizanteDTO = validarIBCDias(bean, planillaCotizanteDTO,
					planillaAptDTO);
			tiempoFin = Calendar.getInstance().getTimeInMillis();
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}
		try {
			// buscamos la informacion de la administradora
			tiempoInicio = Calendar.getInstance().getTimeInMillis();
			planillaCotizanteDTO = this
					.validarYCompletarInformacionAdministradora(bean,
							planillaCotizanteDTO, planillaAptDTO);
			tiempoFin = Calendar.getInstance().getTimeInMillis();
			// The administrator must be completed before the rate, because a failure in the
			// administrator step skips validarTarifa.
			tiempoInicio = Calendar.getInstance().getTimeInMillis();
			// Validamos tarifa
			this.validarTarifa(bean, planillaCotizanteDTO, planillaAptDTO);
			tiempoFin = Calendar.getInstance().getTimeInMillis();
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}

		try {
			// Comparamos la cotizacion entre lo que viene en el archivo y lo
			// que el sistema calculo
			tiempoInicio = Calendar.getInstance().getTimeInMillis();
			planillaCotizanteDTO = this
					.validarValorCotObligatoriaAdministradora(bean,
							planillaCotizanteDTO, planillaAptDTO);
			tiempoFin = Calendar.getInstance().getTimeInMillis();
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}
		// En caso de que se generen algun tipo de excepcion la retornamos aca
		AdicionarAppException.verificaryLanzarException(excepciones);
		return planillaCotizanteDTO;
	}

	protected PlanillaCotizanteDTO validarDatosRequeridosPlanillaJ(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		this.smmlv = planillaCotizanteDTO.getSMMLV();
		try {
			planillaCotizanteDTO = this
					.validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaJ(
							bean, planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
			throw new ApplicationException(excepciones);
		}
		try {
			// Validamos el IBC y los Dias
			planillaCotizanteDTO = validarIBCDiasPlanillaJ(bean,
					planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}
		try {
			// buscamos la informacion de la administradora
			planillaCotizanteDTO = this
					.validarYCompletarInformacionAdministradora(bean,
							planillaCotizanteDTO, planillaAptDTO);
			// Validamos tarifa
			this.validarTarifa(bean, planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}

		try {
			// Comparamos la cotizacion entre lo que viene en el archivo y lo
			// que el sistema calculo
			planillaCotizanteDTO = this
					.validarValorCotObligatoriaAdministradora(bean,
							planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}
		// En caso de que se generen algun tipo de excepcion la retornamos aca
		AdicionarAppException.verificaryLanzarException(excepciones);

		return planillaCotizanteDTO;
	}

	protected PlanillaCotizanteDTO validarDatosRequeridosPlanillaX(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		Collection<ApplicationException> excepciones = new ArrayList<ApplicationException>();
		this.smmlv = planillaCotizanteDTO.getSMMLV();
		try {
			planillaCotizanteDTO = this
					.validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaX(
							bean, planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
			throw new ApplicationException(excepciones);
		}
		try {
			// Validamos el IBC y los Dias
			planillaCotizanteDTO = validarIBCDiasPlanillaX(bean,
					planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}
		try {
			// buscamos la informacion de la administradora
			planillaCotizanteDTO = this
					.validarYCompletarInformacionAdministradora(bean,
							planillaCotizanteDTO, planillaAptDTO);
			// Validamos tarifa
			this.validarTarifa(bean, planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}

		try {
			// Comparamos la cotizacion entre lo que viene en el archivo y lo
			// que el sistema calculo
			planillaCotizanteDTO = this
					.validarValorCotObligatoriaAdministradoraPlanillaJ(bean,
							planillaCotizanteDTO, planillaAptDTO);
		} catch (ApplicationException e) {
			AdicionarAppException.addAppExceptions(excepciones, e);
		}
		// En caso de que se generen algun tipo de excepcion la retornamos aca
		AdicionarAppException.verificaryLanzarException(excepciones);

		return planillaCotizanteDTO;
	}

	/**
	 * Realiza las validaciones de datos en relacion con los campos requeridos
	 * para determinar el aporte
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return
	 * @throws ApplicationException
	 */
	public abstract PlanillaCotizanteDTO validarDatosRequeridos(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Consulta la informacion de la administradora, necesaria para la
	 * persistencia de los aportes
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizante con la administradora
	 */
	public abstract PlanillaCotizanteDTO validarYCompletarInformacionAdministradora(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Comparar la tarifa que viene en el archivo contra la de nuestro sistema
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @throws ApplicationException
	 */
	public abstract void validarTarifa(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Comparar la tarifa que viene en el archivo contra la de nuestro sistema
	 * para planilla J
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @throws ApplicationException
	 */
	public abstract void validarTarifaPlanillaJ(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Comparar la tarifa que viene en el archivo contra la de nuestro sistema
	 * para planilla X
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @throws ApplicationException
	 */
	public abstract void validarTarifaPlanillaX(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se encarga de la validacion del IBC contra el numero de dias.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizantes con las validaciones ya hechas
	 */
	public abstract PlanillaCotizanteDTO validarIBCDias(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se encarga de la validacion del IBC contra el numero de dias.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizantes con las validaciones ya hechas
	 */
	public abstract PlanillaCotizanteDTO validarIBCDiasPlanillaJ(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se encarga de la validacion del IBC contra el numero de dias.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizantes con las validaciones ya hechas
	 */
	public abstract PlanillaCotizanteDTO validarIBCDiasPlanillaX(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se encarga de la validacion del valor a cotizar obligatoria por la
	 * administradora con base en el: valor correcto de la tarifa, y el valor
	 * del IBC.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizante con el valor a pagar obligatorio por la
	 *         administradora
	 */
	public abstract PlanillaCotizanteDTO validarValorCotObligatoriaAdministradora(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se encarga de la validacion del valor a cotizar obligatoria por la
	 * administradora con base en el: valor correcto de la tarifa, y el valor
	 * del IBC.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizante con el valor a pagar obligatorio por la
	 *         administradora
	 */
	public abstract PlanillaCotizanteDTO validarValorCotObligatoriaAdministradoraPlanillaJ(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Validamos los datos del cotizante campo a campo
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return
	 * @throws ApplicationException
	 */
	public abstract PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacion(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Validamos los datos del cotizante campo a campo en Planilla J
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return
	 * @throws ApplicationException
	 */
	public abstract PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaJ(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Validamos los datos del cotizante campo a campo en Planilla X
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return
	 * @throws ApplicationException
	 */
	public abstract PlanillaCotizanteDTO validarCampoACampoLosDatosRequeridosParaCotizacionPlanillaX(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Si no se ha dectado ningun valor para cotizar entonces todos los valores
	 * deben estar en 0, y la admin en null
	 * 
	 * @param planillaCotizanteDTO
	 * @return
	 */
	public abstract PlanillaCotizanteDTO eliminarCamposCuandoNoSeDetecteIntentoAlAporte(
			PlanillaCotizanteDTO planillaCotizanteDTO);

	/**
	 * Si no se ha dectado ningun valor para cotizar entonces todos los valores
	 * deben estar en 0, y la admin en null
	 * 
	 * @param planillaCotizanteDTO
	 * @return
	 */
	public abstract PlanillaCotizanteDTO eliminarCamposCuandoNoSeDetecteIntentoAlAportePlanillaJX(
			PlanillaCotizanteDTO planillaCotizanteDTO);

	/**
	 * Comprobamos si tiene informacion o intento de cotizar cuando la
	 * obligatoriedad dice que no aplica
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return
	 */
	public abstract PlanillaCotizanteDTO validarCamposCuandoNoAplica(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Cuando se intento detectar un aporte para un subsistema que no aplica
	 * entonces se debe generar al error de que no se puede cotizar a este
	 * subsistema
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 */
	public abstract void lanzarExcepcionIntentoCotizacionNoAplica(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se limpian los datos en el cotizante dejando solo los datos IBC y dias
	 * para registro de ajuste.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizante con solo el ibc y los dias
	 */
	public abstract PlanillaCotizanteDTO validarSoloDiasParaRegistroAjustes(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se hacen las validaciones para cada subsistema en particular para
	 * planilla J
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizante con todos los datos validados y correctos.
	 * @throws ApplicationException
	 */
	public abstract PlanillaCotizanteDTO validarDatosRequeridosPnllaJ(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se hacen las validaciones para cada subsistema en particular para
	 * planilla X
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return el cotizante con todos los datos validados y correctos.
	 */
	public abstract PlanillaCotizanteDTO validarDatosRequeridosPnllaX(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Para la persistencia se debe asegurar de que el campo para el aporte es
	 * correcto
	 * 
	 * @param planillaCotizanteDTO
	 * @return
	 */
	public abstract boolean campoAporteValido(
			PlanillaCotizanteDTO planillaCotizanteDTO)
			throws ApplicationException;

	/**
	 * Valida los campos que no deben venir y los limpia cuando no se detecta
	 * intento de aporte
	 */
	private PlanillaCotizanteDTO verificarValoresQueNoDebenVenir(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarCamposCuandoNoAplica(bean, planillaCotizanteDTO, planillaAptDTO);
		planillaCotizanteDTO = eliminarCamposCuandoNoSeDetecteIntentoAlAporte(planillaCotizanteDTO);
		return planillaCotizanteDTO;
	}

	/**
	 * Valida los campos que no deben venir y los limpia cuando no se detecta
	 * intento de aporte en planillas J y X
	 */
	private PlanillaCotizanteDTO verificarValoresQueNoDebenVenirPlanillaJX(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		validarCamposCuandoNoAplica(bean, planillaCotizanteDTO, planillaAptDTO);
		planillaCotizanteDTO = eliminarCamposCuandoNoSeDetecteIntentoAlAportePlanillaJX(planillaCotizanteDTO);
		return planillaCotizanteDTO;
	}

	/**
	 * Se comprueba si se ha intentado cotizar para validar todos los campos
	 * requeridos.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return TRUE Se intento cotizar FALSE no se intento cotizar
	 */
	public abstract boolean verificarIntentoDeAporte(PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se comprueba si se ha intentado cotizar para validar todos los campos
	 * requeridos en planilla J.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return TRUE Se intento cotizar FALSE no se intento cotizar
	 */
	public abstract boolean verificarIntentoDeAportePlanillaJ(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se comprueba si se ha intentado cotizar para validar todos los campos
	 * requeridos en planilla X.
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return TRUE Se intento cotizar FALSE no se intento cotizar
	 */
	public abstract boolean verificarIntentoDeAportePlanillaX(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se realiza la validacion del tipo de planilla U
	 * 
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @throws ApplicationException
	 */
	public abstract PlanillaCotizanteDTO validarAportesPlanillaU(
			PlanillaRegT02 bean, PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException;

	/**
	 * Se comprueba si se ha intentado cotizar para cuando el aporte no aplica.
	 * 
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @return TRUE Se intento cotizar, cuando una obligatoriedad estaba en N FALSE no se intento cotizar
	 */
	public boolean verificarIntentoDeAporteNoAplica(
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		boolean respuesta = false;
		AporteSubsistemaVO aporteSubsistemaVO = planillaCotizanteDTO
				.getAporteSubsistemaForTipo(getTipoSubSistemasType());

		// Any positive contribution value, positive rate, or non-blank administrator code counts
		// as an attempt to contribute.
		if ((aporteSubsistemaVO != null)
				&& ((aporteSubsistemaVO.getValorAporteSubsistema() != null && aporteSubsistemaVO
						.getValorAporteSubsistema().compareTo(BigDecimal.ZERO) > 0)
						|| (aporteSubsistemaVO.getTarifaSubsistema() != null && aporteSubsistemaVO
								.getTarifaSubsistema().compareTo(
										BigDecimal.ZERO) > 0)
						|| (aporteSubsistemaVO.getCodigoAdministradora() != null && (!aporteSubsistemaVO
								.getCodigoAdministradora().trim()
								.equalsIgnoreCase(""))))) {
			respuesta = true;
		}
		
		// UPC, IBC and days count as an attempt only outside parafiscales. For parafiscales, IBC
		// and days alone are not an attempt.
		if ((aporteSubsistemaVO != null) && !aporteSubsistemaVO.getTipoSubSistemasType().getCategoriaSubsistemaType().equals(CategoriaSubsistemaType.PARAFISCALES)
				&& ((aporteSubsistemaVO.getValorUPC() != null && aporteSubsistemaVO
						.getValorUPC().compareTo(BigDecimal.ZERO) > 0)
						|| (aporteSubsistemaVO.getIbcSubsistema() != null && aporteSubsistemaVO
								.getIbcSubsistema().compareTo(
										BigDecimal.ZERO) > 0)
						|| (aporteSubsistemaVO.getNroDiasSubsistema() != null && (aporteSubsistemaVO
								.getNroDiasSubsistema().compareTo(0) > 0)))) {
			respuesta = true;
		}

		return respuesta;
	}

	/**
	 * Indica si existen una o mas novedades que hagan que tengamos que omitir
	 * las validaciones sobre el ibc y los dias.
	 * 
	 * @param tipoEmpresa
	 * @param planillaCotizanteDTO
	 * @return true Si se vuelta a calcular, false en caso contrario.
	 */
	public abstract boolean verificarSiHayNovedadesQueAfectenLosCalculos(TipoEmpresaType tipoEmpresa,
			PlanillaCotizanteDTO planillaCotizanteDTO);

	/**
	 * Multiplica el salario por los dias reportados por el aportante y
	 * divide entre 30.
	 * 
	 * @param salarioEfectivo
	 * @param dias
	 * @return Ibc calculado con los dias
	 */
	protected BigDecimal calcularIBCDeFormaBasica(BigDecimal salarioEfectivo,
			Integer dias) {
		BigDecimal IBC = BigDecimal.ZERO;
		try {
			// Exactly 30 days returns the salary unchanged, so there is no rounding loss from the
			// division. Example: 1,000,000 over 15 days is 1,000,000/30*15 = 500,000.
			if (dias.compareTo(30) == 0) {
				IBC = salarioEfectivo;
			} else {
				// IBC = Salario / 30 x Dias
				IBC = salarioEfectivo;
				// A divisor of 30 is never zero, so the ArithmeticException would have to come
				// from the precision setting. In that case the error is logged and zero is
				// returned, not thrown.
				IBC = IBC.divide(new BigDecimal(30),
						CotizanteCalculator.CONFIGURACION_PRECISION);
				IBC = IBC.multiply(new BigDecimal(dias),
						CotizanteCalculator.CONFIGURACION_PRECISION);
			}
		} catch (ArithmeticException e) {
			logger.error("Error Aritmetico salario[" + salarioEfectivo
					+ "]dias[" + dias + "]", e);
		}
		// The IBC is truncated (DOWN), never rounded up, to PlanillaConstantes' decimal count. A
		// null dias throws outside the catch.
		return IBC.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC,
				RoundingMode.DOWN);
	}

	/**
	 * Se valida la TARIFA contra la lista de tarifas en el sistema, no importa
	 * el orden en el que vengan.
	 * 
	 * @param campo
	 * @param tarifasValidas
	 *            es la lista de tarifas que han sido obtenidas del sistema
	 * @param tarifaEnArchivo
	 * @param excepciones
	 * @return TRUE: si la tarifa del archivo esta entre las validas.
	 *         FALSE: en caso contrario
	 * @throws ApplicationException
	 */
	protected boolean definirExcepcionValidarTarifa(CampoLeido1747 campo,
			Collection<BigDecimal> tarifasValidas, BigDecimal tarifaEnArchivo,
			Collection<ApplicationException> excepciones)
			throws ApplicationException {

		boolean tarifaPresente = false;

		// compareTo ignores scale, so 4 and 4.00 match. On no match, every valid rate is joined
		// with spaces and becomes the expected value.
		for (BigDecimal tarifa : tarifasValidas) {
			if (tarifa.compareTo(tarifaEnArchivo) == 0) {
				tarifaPresente = true;
				break;
			}
		}

		if (!tarifaPresente) {
			campo.setConError(true);
			StringBuilder sbtarifasValidas = new StringBuilder();
			for (BigDecimal tarifa : tarifasValidas) {
				sbtarifasValidas.append(tarifa).append(" ");
			}
			campo.setValorEsperado(sbtarifasValidas.toString());
			excepciones.add(new ApplicationException(20024, new Object[]{
					campo, this.getTipoSubSistemasType().getNombre(),
					sbtarifasValidas.toString()}));
		}

		return tarifaPresente;
	}

	/**
	 * Define las cotizaciones definidas por el sistema con respecto a la que
	 * adopta la administradora, y con respecto a la cotizacion establecida por
	 * la ley. Se establecen excepciones en caso de llegar a ser necesario.
	 * 
	 * @param valorAporte
	 * @param smmlv
	 * @param ibcDias
	 * @param obligatoriedadDTO
	 * @param campo
	 *            , este es el campo utilizado para establecer el error
	 * @throws ApplicationException
	 */
	protected void definirExcepcionValidarCotObligatoria(BigDecimal valorAporte,
			BigDecimal smmlv, OpcionDiasIBCVO ibcDias,
			ObligatoriedadDTO obligatoriedadDTO, CampoLeido1747 campo,
			BigDecimal valorOriginalMultipleVSP,PlanillaCotizanteDTO cotizante) throws ApplicationException {
		try {
			// Se hacen las operaciones correspondientes
			NSOIRNCotizanteArcBiz.compararAporteCalculadoVsAporteArchivo(
					valorAporte, smmlv, ibcDias, obligatoriedadDTO,cotizante, validacionArchivoDataSource.getPorcentajesSusbsistemasTpCzte());
		} catch (ApplicationException e) {
			if (e.isMultiple()) {
				for (ApplicationException e1 : e.getAppExceptionSet()) {
					// Only error 13014 with exactly 6 parameters is enriched. Its last parameter
					// is the expected value, and the read field is inserted into the parameters.
					// The exception is rethrown either way.
					if (e1.getCodigo() == 13014) {// Valor los aportes no
													// concuerdan (valor enviado
													// [{ATR_01} ] vs. valor
													// esperado [{ATR_02} ])
						campo.setConError(true);
						if(e1.getParametrosReemplazo().length==6){
						Object ultimocampo = e1.getParametrosReemplazo()[e1.getParametrosReemplazo().length-1];
						campo.setValorEsperado(String.valueOf(ultimocampo));
						e1.setParametrosReemplazo(AdicionarAppException.adicionarCampoLeidoEnParametrosAppEx(
								campo, e1.getParametrosReemplazo()));
						}
					}
				}
			} else {
				if (e.getCodigo() == 13014) {// Valor los aportes no concuerdan
												// (valor enviado [{ATR_01} ]
												// vs. valor esperado [{ATR_02}
												// ])
					campo.setConError(true);
					if(e.getParametrosReemplazo().length==6){
					Object ultimocampo = e.getParametrosReemplazo()[e.getParametrosReemplazo().length-1];
					campo.setValorEsperado(String.valueOf(ultimocampo));
					e.setParametrosReemplazo(AdicionarAppException.adicionarCampoLeidoEnParametrosAppEx(campo,
							e.getParametrosReemplazo()));
					}
				}
			}
			throw e;
		}
	}

	/**
	 * Define las cotizaciones definidas por el sistema con respecto a la que
	 * adopta la administradora, y con respecto a la cotizacion establecida por
	 * la ley. Se establecen excepciones en caso de llegar a ser necesario.
	 * 
	 * @param valorAporte
	 * @param smmlv
	 * @param ibcDias
	 * @param obligatoriedadDTO
	 * @param campo
	 *            , este es el campo utilizado para establecer el error
	 * @throws ApplicationException
	 */
	protected void definirExcepcionValidarCotObligatoriaPnllaJ(
			BigDecimal valorAporte, BigDecimal smmlv, OpcionDiasIBCVO ibcDias,
			ObligatoriedadDTO obligatoriedadDTO, CampoLeido1747 campo,
			BigDecimal valorOriginalMultipleVSP,PlanillaCotizanteDTO cotizante) throws ApplicationException {
		try {
			// Se hacen las operaciones correspondientes
			NSOIRNCotizanteArcBiz.compararAporteCalculadoVsAporteArchivoPnllaJ(valorAporte,
					smmlv, ibcDias, obligatoriedadDTO,cotizante);
		} catch (ApplicationException e) {
			if (e.isMultiple()) {
				for (ApplicationException e1 : e.getAppExceptionSet()) {
					if (e1.getCodigo() == 13014) {// Valor los aportes no
													// concuerdan (valor enviado
													// [{ATR_01} ] vs. valor
													// esperado [{ATR_02} ])
						campo.setConError(true);
						if(e1.getParametrosReemplazo().length==6){
						Object ultimocampo = e1.getParametrosReemplazo()[e1.getParametrosReemplazo().length-1];
						campo.setValorEsperado(String.valueOf(ultimocampo));
						e1.setParametrosReemplazo(AdicionarAppException.adicionarCampoLeidoEnParametrosAppEx(
								campo, e1.getParametrosReemplazo()));
						}
					}
				}
			} else {
				if (e.getCodigo() == 13014) {// Valor los aportes no concuerdan
												// (valor enviado [{ATR_01} ]
												// vs. valor esperado [{ATR_02}
												// ])
					campo.setConError(true);
					if(e.getParametrosReemplazo().length==6){
					Object ultimocampo = e.getParametrosReemplazo()[e.getParametrosReemplazo().length-1];
					campo.setValorEsperado(String.valueOf(ultimocampo));
					e.setParametrosReemplazo(AdicionarAppException.adicionarCampoLeidoEnParametrosAppEx(campo,
							e.getParametrosReemplazo()));
					}
				}
			}
			throw e;
		}
	}
/**
	 * Define las cotizaciones definidas por el sistema con respecto a la que
	 * adopta la administradora, y con respecto a la cotizacion establecida por
	 * la ley. Se establecen excepciones en caso de llegar a ser necesario.
	 * 
	 * @param valorAporte
	 * @param smmlv
	 * @param ibcDias
	 * @param obligatoriedadDTO
	 * @param campo
	 *            , este es el campo utilizado para establecer el error
	 * @return TRUE si el aporte concuerda; FALSE si no concuerda y aun quedan
	 *         tarifas por evaluar
	 * @throws ApplicationException
	 */
	protected boolean definirExcepcionValidarCotObligatoriaFSPPnllaJ(
			BigDecimal valorAporte, BigDecimal smmlv, OpcionDiasIBCVO ibcDias,
			ObligatoriedadDTO obligatoriedadDTO, CampoLeido1747 campo,
			BigDecimal valorOriginalMultipleVSP,PlanillaCotizanteDTO cotizante, int cantidadTarifas, int cont) throws ApplicationException {
		try {
			// Se hacen las operaciones correspondientes
			NSOIRNCotizanteArcBiz.compararAporteCalculadoVsAporteArchivoPnllaJ(valorAporte,
					smmlv, ibcDias, obligatoriedadDTO,cotizante);
		} catch (ApplicationException e) {
			if (e.isMultiple()) {
				for (ApplicationException e1 : e.getAppExceptionSet()) {
					if (e1.getCodigo() == 13014) {// Valor los aportes no
													// concuerdan (valor enviado
													// [{ATR_01} ] vs. valor
													// esperado [{ATR_02} ])
						campo.setConError(true);
						if(e1.getParametrosReemplazo().length==6){
						Object ultimocampo = e1.getParametrosReemplazo()[e1.getParametrosReemplazo().length-1];
						campo.setValorEsperado(String.valueOf(ultimocampo));
						e1.setParametrosReemplazo(AdicionarAppException.adicionarCampoLeidoEnParametrosAppEx(
								campo, e1.getParametrosReemplazo()));
						}
					}
				}
			} else {
				if (e.getCodigo() == 13014) {// Valor los aportes no concuerdan
												// (valor enviado [{ATR_01} ]
												// vs. valor esperado [{ATR_02}
												// ])
					campo.setConError(true);
					if(e.getParametrosReemplazo().length==6){
					Object ultimocampo = e.getParametrosReemplazo()[e.getParametrosReemplazo().length-1];
					campo.setValorEsperado(String.valueOf(ultimocampo));
					e.setParametrosReemplazo(AdicionarAppException.adicionarCampoLeidoEnParametrosAppEx(campo,
							e.getParametrosReemplazo()));
					}
				}
			}
			// Each failed rate returns false so the caller can try the next rate. Only when cont
			// equals cantidadTarifas is the last error thrown.
			if(cantidadTarifas == cont){
				throw e;
			}
			return false;
		}
		return true;
	}

	/**
	 * Se definen las obligaciones con relacion al IBC.
	 * 
	 * En este punto solo se generan las excepciones si es requerido.
	 * 
	 * @param campo
	 *            IBC
	 * @param excepciones
	 * @param ibcEnArchivo
	 *            IBC reportado en el archivo
	 * @param ibcObtenidoFinal
	 *            IBC calculado
	 * @param ibcMinimo
	 * @param ibcMaximo
	 * @param permiteIBCSalarioDiferente
	 *            atributo que indica si permite IBC Diferente al Salario
	 *            Devengado
	 * @throws ApplicationException
	 * @return TRUE si se encontraron excepciones, FALSE en caso de que todo
	 *         haya salido normal
	 */
	protected boolean definirExcepcionValidarIBCDias(CampoLeido1747 campo,
			Collection<ApplicationException> excepciones,
			BigDecimal ibcEnArchivo, BigDecimal ibcObtenidoFinal,
			BigDecimal ibcMinimo, BigDecimal ibcMaximo,
			boolean permiteIBCSalarioDiferente) throws ApplicationException {

		boolean encontroExcepciones = false;
		if ((ibcEnArchivo != null) && (ibcObtenidoFinal != null)
				&& (ibcMaximo != null)) {
			// 1. Si el IBC calculado concuerda con el del archivo o se permite
			// salario diferente, y el IBC calculado esta por encima del MAXIMO.
			if (((ibcObtenidoFinal.compareTo(ibcEnArchivo) == 0) || permiteIBCSalarioDiferente)
					&& (ibcObtenidoFinal.compareTo(ibcMaximo) > 0)) {
				generarErrorIBCDiferente(campo, excepciones, ibcMaximo);
				encontroExcepciones = true;
			}
			// 2. Si el IBC calculado es mayor o igual al tope maximo
			else if (ibcObtenidoFinal.compareTo(ibcMaximo) >= 0) {
				// y lo que llega es mayor que el tope maximo, No es posible
				// porque esta por encima del tope maximo.
				if (ibcEnArchivo.compareTo(ibcMaximo) > 0) {
					generarErrorIBCDiferente(campo, excepciones, ibcMaximo);
					encontroExcepciones = true;
				}
			}
			// 3. Cuando el IBC calculado no es igual al IBC Archivo y no permite
			// salario distinto
			else if (((ibcEnArchivo.compareTo(ibcObtenidoFinal) != 0) && !permiteIBCSalarioDiferente)) {
				generarErrorIBCDiferente(campo, excepciones, ibcObtenidoFinal);
				encontroExcepciones = true;
			}

		} else {
			// Without a maximum, only equality is checked, and only when a different salary is not
			// allowed. The debug line is logged even when there was no error.
			if ((ibcEnArchivo != null) && (ibcObtenidoFinal != null)) {
				if (((ibcEnArchivo.compareTo(ibcObtenidoFinal) != 0) && !permiteIBCSalarioDiferente)) {
					generarErrorIBCDiferente(campo, excepciones, ibcObtenidoFinal);
					encontroExcepciones = true;
				}
			}
			logger.debug("No es posible realizar la validacion "
					+ "definirExcepcionValidarIBCDias para el Subsistema:"
					+ this.getTipoSubSistemasType().getNombre()
					+ " icbEnArchivo=[" + ibcEnArchivo + "]" + "ibcCalculado=["
					+ ibcObtenidoFinal + "]" + "ibcMinimo=[" + ibcMinimo + "]"
					+ "ibcMaximo=[" + ibcMaximo + "]");
		}
		return encontroExcepciones;
	}

	/**
	 * Verificamos el IBC del archivo contra el tope minimo
	 * 
	 * @param campo
	 * @param excepciones
	 * @param ibcEnArchivo
	 * @param ibcCalculado
	 *            IBC calculado
	 * @param ibcMinimo
	 * @param permiteIBCSalarioDiferente
	 *            atributo que indica si permite IBC Diferente al Salario
	 *            Devengado
	 * @throws ApplicationException
	 */
	protected boolean definirExcepcionValidarIBCDiasTopeMinimo(
			CampoLeido1747 campo,
			Collection<ApplicationException> excepciones,
			BigDecimal ibcEnArchivo, BigDecimal ibcCalculado,
			BigDecimal ibcMinimo, boolean permiteIBCSalarioDiferente)
			throws ApplicationException {

		boolean encontroExcepciones = false;
		if ((ibcEnArchivo != null) && (ibcCalculado != null)
				&& (ibcMinimo != null)) {
			// 1. Si el IBC calculado concuerda con el del archivo o se permite
			// salario diferente, y el IBC del archivo esta por debajo del MINIMO.
			if (((ibcCalculado.compareTo(ibcEnArchivo) == 0) || permiteIBCSalarioDiferente)
					&& (ibcEnArchivo.compareTo(ibcMinimo) < 0)) {
				encontroExcepciones = true;
				generarErrorIBCDiferente(campo, excepciones, ibcMinimo);
			}
			// 2. Si el IBC calculado es menor o igual al tope minimo
			else if (ibcCalculado.compareTo(ibcMinimo) <= 0) {
				if (ibcEnArchivo.compareTo(ibcMinimo) < 0) {
					encontroExcepciones = true;
					generarErrorIBCDiferente(campo, excepciones, ibcMinimo);
				}
			}
		}
		return encontroExcepciones;
	}

	/**
	 * Verificamos que el IBC en archivo no sea menor que el IBC calculado
	 * 
	 * @param campo
	 * @param campoSalarioBasico
	 * @param planillaCotizanteDTO
	 * @param tipoEmpresa
	 * @param excepciones
	 * @param ibcEnArchivo
	 * @param ibcCalculado
	 *            IBC calculado
	 * @param salarioEfectivo
	 * 			  Valor base del salario.
	 * @param ibcMinimo
	 * @throws ApplicationException
	 */
	protected void definirExcepcionValidarIBCvsIBCCalculadoNoSerMenor(
			CampoLeido1747 campo, CampoLeido1747 campoSalarioBasico,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			TipoEmpresaType tipoEmpresa,
			Collection<ApplicationException> excepciones, BigDecimal ibcEnArchivo,
			BigDecimal ibcCalculado, BigDecimal salarioEfectivo, BigDecimal ibcMinimo) throws ApplicationException {

		if ((ibcEnArchivo != null) && (ibcCalculado != null) && (salarioEfectivo != null)) {
			// Only a file IBC lower than the computed one is an error. Higher values pass.
			// ibcMinimo appears only in the log.
			if (ibcCalculado.compareTo(ibcEnArchivo) > 0) {
				logger.debug(" IBC en archivo es menor que el ibcMinimo" +
						", ibcCalculado=[" + ibcCalculado + "]" +
						" ibcMinimo=[" + ibcMinimo + "]" +
						" ibcEnArchivo=[" + ibcEnArchivo + "]" +
						"subsistema=[" + this.getTipoSubSistemasType().getNombre() + "]");
				campo.setValorEsperado(ibcCalculado.toString());
				campo.setConError(true);
				excepciones.add(new ApplicationException(20032, new Object[]{campo,
						this.getTipoSubSistemasType().getNombre()}));
			}
		}
	}

	/**
	 * Se establece la excepcion con relacion al IBC ajustado
	 * 
	 * @param campo
	 * @param excepciones
	 * @param ibcEsperado
	 * @param ibcIngresado
	 */
	private void generarErrorIBCDiferenteAjustado(CampoLeido1747 campo,
			Collection<ApplicationException> excepciones,
			BigDecimal ibcEsperado, BigDecimal ibcIngresado) {
		campo.setValorEsperado(ibcEsperado.toString());
		campo.setConError(true);
		campo.setValorCrudo(ibcIngresado.toString());
		excepciones.add(new ApplicationException(20059, new Object[]{
				this.getTipoSubSistemasType().getNombre(), campo}));
	}

	/**
	 * Se establece la excepcion con relacion al IBC
	 * 
	 * @param campo
	 * @param excepciones
	 * @param valorEsperado
	 */
	private void generarErrorIBCDiferente(CampoLeido1747 campo,
			Collection<ApplicationException> excepciones, BigDecimal valorEsperado) {
		// The expected value shown drops the decimals by splitting at the dot, with no rounding.
		// Example: 1234567.89 produces "1234567".
		String valor = valorEsperado.toPlainString();
		if(valor.contains(".")){
			String[] valorSinDecimal = valor.split("\\.");
			valor = valorSinDecimal[0];
		}
		campo.setValorEsperado(valor);
		campo.setConError(true);
		excepciones.add(new ApplicationException(20018, new Object[]{campo, this.getTipoSubSistemasType().getNombre()}));
	}

	/**
	 * Se valida el rango de los dias para la cotizacion segun la
	 * obligatoriedad
	 * 
	 * @param dias
	 * @param obl
	 * @param campo
	 * @param excepciones
	 */
	protected void definirExcepcionRangoDias(Integer dias,
			ObligatoriedadDTO obl, CampoLeido1747 campo,
			Collection<ApplicationException> excepciones) {
		Integer minCantidadDiasCotizados = obl.getMinCantidadDiasCotizados();
		Integer maxCantidadDiasCotizados = obl.getMaxCantidadDiasCotizados();

		campo.setValorEsperado("Dia valor min:"
				+ obl.getMinCantidadDiasCotizados() + "Dia valor max:"
				+ obl.getMaxCantidadDiasCotizados());

		// Below the minimum gives error 20016 and above the maximum gives 20017. The expected text
		// is set on the field even when there is no error.
		if (dias.compareTo(minCantidadDiasCotizados) < 0) {
			campo.setConError(true);
			// Dias rango bajo.
			excepciones.add(new ApplicationException(20016, new Object[]{campo,
					this.getTipoSubSistemasType().getNombre()}));
		} else if (dias.compareTo(maxCantidadDiasCotizados) > 0) {
			campo.setConError(true);
			// Dias rango alto.
			excepciones.add(new ApplicationException(20017, new Object[]{campo,
					this.getTipoSubSistemasType().getNombre()}));
		}
	}

	/**
	 * Se valida el rango de los dias para la cotizacion en planillas J y X
	 * 
	 * @param dias
	 * @param campo
	 * @param excepciones
	 */
	protected void definirExcepcionRangoDiasPnllaJX(Integer dias,
			CampoLeido1747 campo, Collection<ApplicationException> excepciones) {
		// Los dias deben estar entre 1 y 30
		Integer minCantidadDiasCotizados = 1;
		Integer maxCantidadDiasCotizados = 30;

		campo.setValorEsperado("Dia valor min:" + minCantidadDiasCotizados
				+ "Dia valor max:" + maxCantidadDiasCotizados);

		// J/X use the fixed range 1..30, and both ends give the single error 20188.
		if ((dias.compareTo(minCantidadDiasCotizados) < 0)
				|| (dias.compareTo(maxCantidadDiasCotizados) > 0)) {
			campo.setConError(true);
			// Dias rango fuera del limite
			excepciones.add(new ApplicationException(20188, new Object[]{campo,
					this.getTipoSubSistemasType().getNombre()}));
		}
	}

	/**
	 * Verifica si el cotizante tiene novedades VSP o VST.
	 * 
	 * @param planillaCotizanteDTO
	 * @return false si tiene alguna de estas novedades, no debemos aplicar el
	 *         calculo general
	 */
	protected boolean verificarSiAplicaIBCCalculadoDeFormaBasicaSoloParafiscales(
			PlanillaCotizanteDTO planillaCotizanteDTO) {
		Collection<NovedadDTO> novedades = planillaCotizanteDTO.getNovedades();
		NovedadesCotizanteEnPlanillaType tnovedad;
		// Any VSP or VST novelty makes this false, whatever its position in the list.
		for (NovedadDTO novedad : novedades) {
			tnovedad = novedad.getTipoNovedad();
			switch (tnovedad) {
			case VSPVariacionPermanenteDeSalario:
			case VSTVariacionTransitoriaDeSalario:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Se verifica si hay que validar o no los campos en ARP y parafiscales
	 * segun las novedades de ausentismo
	 * 
	 * @param planillaCotizanteDTO
	 *            el cotizante que viene del archivo
	 * @return TRUE Se indica que hay que hacer todas las validaciones, FALSE
	 *         cuando hay novedades SLN, VAC, IGE, LMA o IRP.
	 */
	protected boolean verificarSiHayQueValidarEnARPyParafiscales(
			PlanillaCotizanteDTO planillaCotizanteDTO) {
		Collection<NovedadDTO> novedades = planillaCotizanteDTO.getNovedades();
		NovedadesCotizanteEnPlanillaType tnovedad;
		for (NovedadDTO novedad : novedades) {
			tnovedad = novedad.getTipoNovedad();
			// Any SLN, VAC, IGE, LMA or IRP novelty turns the ARP/parafiscales validation off.
			switch (tnovedad) {
			case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
			case VACVacaciones:
			case IGEIncapacidadTemporalPorEnfermedad:
			case LMALicenciaDeMaternidadOPaternidad:
			case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Se valida si hay que aplicar el IBC calculado o el del archivo.
	 * 
	 * @param tipoEmp Tipo de empresa donde trabaja el cotizante
	 * @param planillaCotizanteDTO
	 *            el cotizante que viene del archivo
	 * @param ibcCalculado
	 *            IBC obtenido
	 * @param ibcEnArchivo El IBC Reportado por el aportante
	 * @return
	 */
	protected BigDecimal verificarSiAplicaIBCCalculadoDeFormaBasica(
			TipoEmpresaType tipoEmp, PlanillaCotizanteDTO planillaCotizanteDTO,
			BigDecimal ibcCalculado,BigDecimal ibcEnArchivo) {
		BigDecimal ibcresultado;
		// Cuando existen novedades que afectan el calculo, entonces el IBC sera
		// el en Archivo
		if (verificarSiHayNovedadesQueAfectenLosCalculos(tipoEmp,planillaCotizanteDTO)) {
			ibcresultado = ibcEnArchivo;
			logger.debug("verificarSiAplicaIBCCalculadoDeFormaBasica: HAY NOVEDADES QUE AFECTEN EL CALCULO IBC_ARCHIVO=["+ibcresultado+"]");
		} else {
			logger.debug("verificarSiAplicaIBCCalculadoDeFormaBasica: NO NO HAY NOVEDADES QUE AFECTEN EL CALCULO IBC_CALCULADO=["+ibcCalculado+"]");
			ibcresultado = ibcCalculado;
		}
		return ibcresultado;
	}

	/**
	 * Se construye el tipo de empresa de acuerdo con la informacion del
	 * aportante
	 * 
	 * @param planillaAptDTO
	 * @return Tipo Empresa
	 */
	protected TipoEmpresaType buscarTipoDeEmpresa(
			PlanillaAportanteDTO planillaAptDTO) {
		TipoEmpresaType tipoEmp = TipoEmpresaType
				.buscarTipoEmpresaTypePorId(planillaAptDTO
						.getInformacionAportantePlanillaDTO()
						.getIdSoiTpEmpresa());
		return tipoEmp;
	}

	/**
	 * Consulta las tarifas para los aportantes para los descuentos de ley
	 * 
	 * @param tarifas
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @throws ApplicationException
	 */
	protected Collection<BigDecimal> consultarTarifasConDescuentoAplicado(
			Collection<BigDecimal> tarifas,
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO) throws ApplicationException {
		ConsultaTarifasLiquidacionMngr consultaTarifasLiquidacionMngr = new ConsultaTarifasLiquidacionMngr();
		Collection<BigDecimal> tarifasAdd = null;
		Integer idSoiClaseApt = planillaAptDTO
				.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante();
		TipoClaseAportanteType tpClsApt = TipoClaseAportanteType
				.getTipoClaseAportanteTypeXId(idSoiClaseApt);
		boolean esAportanteD = false;
		esAportanteD = planillaAptDTO.getInformacionAportantePlanillaDTO()
				.getIdSoiClaseAportante()
				.equals(TipoClaseAportanteType.CLASED.getIdSoiClaseAportante());

		boolean aplicaDctoApteDXCzte = false;
		// The Ley 1429 discount applies to class D contributors only when this contributor type is
		// in the cotizante's list. A null list means no discount.
		if (esAportanteD) {
			if (planillaCotizanteDTO.getCotizantesLey1429() == null) {
				aplicaDctoApteDXCzte = false;
			} else {
				for (Integer tpCot : planillaCotizanteDTO
						.getCotizantesLey1429()) {
					if (tpCot.equals(planillaCotizanteDTO.getIdTipoCotizante())) {
						aplicaDctoApteDXCzte = true;
						break;
					}
				}
			}
		}

		// PYME contributors take rates by the company's years of existence from the health period.
		// Class D with a discount excludes MINEDU and ESAP. Any other case returns the rates
		// unchanged.
		if (TipoClaseAportanteType.CPYME.compareTo(tpClsApt) == 0) {// La
																	// tarifa
																	// depende
																	// de los
																	// anos de
																	// antiguedad
			Integer anosExistenciaEmpresa = planillaAptDTO
					.getNumeroAnosExistenciaEmpresa();
			// aunque es un parafiscal, se obtiene el periodo de salud
			Calendar periodoNoSalud = planillaAptDTO
					.getPeriodoLiquidacionSalud().getPeriodoCalendar();
			LiquidacionCotizanteMngr czteMngr = new LiquidacionCotizanteMngr();
			boolean tpCzteAplicaLey590 = czteMngr.tipoCzteAplicaLey590(
					planillaCotizanteDTO, planillaAptDTO);
			tarifasAdd = consultaTarifasLiquidacionMngr
					.obtenerTarifaDescuentoParafiscales(tarifas,
							anosExistenciaEmpresa, periodoNoSalud,
							planillaAptDTO.isUsuarioAceptaDescuentoPymes(),
							tpCzteAplicaLey590);
		} else if ((TipoClaseAportanteType.CLASED.compareTo(tpClsApt) == 0)
				&& aplicaDctoApteDXCzte
				&& ((getTipoSubSistemasType().compareTo(
						TipoSubSistemasType.SUBSISTEMA_MINEDU) != 0) && (getTipoSubSistemasType()
						.compareTo(TipoSubSistemasType.SUBSISTEMA_ESAP) != 0))) {
			String deptoApte = planillaAptDTO
					.getInformacionAportantePlanillaDTO()
					.getCodDepartamentoAportante();
			Calendar periodoNoSaludCal = planillaAptDTO
					.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
			tarifasAdd = consultaTarifasLiquidacionMngr
					.obtenerTarifasDescuentoParafiscalesApteD(tarifas,
							getTipoSubSistemasType(), deptoApte,
							periodoNoSaludCal, planillaAptDTO.getInformacionAportantePlanillaDTO().getFechaRegistroMercantil());
		} else {
			return tarifas;
		}
		return tarifasAdd;
	}

	/**
	 * Valida si la administradora se encuentra fusionada o no vigente.
	 * 
	 * @param administradora
	 * @param campoLeido
	 * @throws ApplicationException
	 */
	protected void validarAdministradoraFusionadaNoVigente(
			AdministradoraVO administradora, CampoLeido1747 campoLeido)
			throws ApplicationException {
		SimpleDateFormat formateadorFecha = new SimpleDateFormat("dd/MM/yyyy");
		String fechaFusion = null;

		// Validacion de administrador FUSIONADA.
		if ((administradora != null)
				&& (administradora.getFusionada() != null)
				&& (administradora.getFechaFusion() != null)
				&& ((administradora.getFusionada().equals(1)) && (administradora
						.getAdministradoraFusion() != null))) {

			fechaFusion = formateadorFecha.format(administradora
					.getFechaFusion().getTime());

			throw new ApplicationException(20065, new Object[]{campoLeido,
					administradora.getCodAdministradora(), this
							.getTipoSubSistemasType().getNombre(), fechaFusion,
					administradora.getAdministradoraFusion()
							.getCodAdministradora()});
		}

		// Validacion de administrador NO VIGENTE.
		if (administradora != null && administradora.getVigente() != null) {
			// A null vigente value skips the check. Any value other than 1 is not valid.
			if (!administradora.getVigente().equals(1)) {
				throw new ApplicationException(20066, new Object[]{campoLeido,
						this.getTipoSubSistemasType().getNombre(),
						administradora.getCodAdministradora()});
			}
		}
	}

	/**
	 * Valida la coherencia entre IBC en cero y dias en cero.
	 * 
	 * @param subsistema
	 * @param campoDias
	 * @param campoIbc
	 * @param excepciones
	 */
	protected void validarDiasCeroIbcCeroParafiscales(
			TipoSubSistemasType subsistema, CampoLeido1747 campoDias,
			CampoLeido1747 campoIbc,
			Collection<ApplicationException> excepciones, boolean tieneVSP_VST) {

		// A missing value counts as 0. The IBC is truncated to a whole number with longValue, so a
		// value like 0.5 counts as zero.
		BigDecimal ibc = new BigDecimal(
				(campoIbc.getValorNumerico() != null ? campoIbc
						.getValorNumerico().longValue() : 0));
		Integer dias = (campoDias.getValorNumerico() != null ? campoDias
				.getValorNumerico().intValue() : 0);

		// Si el IBC llega en cero pero se reportan dias, error.
		if (!tieneVSP_VST) {
			if ((ibc != null) && (ibc.compareTo(BigDecimal.ZERO) == 0)
					&& ((dias == null) || (dias != 0))) {

				campoDias.setValorEsperado(BigDecimal.ZERO.toString());
				campoDias.setConError(true);

				excepciones.add(new ApplicationException(20071, new Object[]{
						campoDias, subsistema.getNombre()}));
			}
		}

		// Si los dias llegan en cero, el IBC debe ser cero.
		if (((dias != null) && (dias == 0))
				&& ((ibc == null) || (ibc.compareTo(BigDecimal.ZERO) != 0))) {
			campoIbc.setValorEsperado(BigDecimal.ZERO.toString());
			campoIbc.setConError(true);
			excepciones.add(new ApplicationException(20072, new Object[]{
					campoIbc, subsistema.getNombre()}));
		}
	}

	/**
	 * Se ejecuta la validacion del IBC y los dias para parafiscales
	 * 
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @param bean
	 * @param dias
	 *            numero de dias
	 * @param ibcEnArchivo
	 *            El IBC que viene en el archivo
	 * @param excepciones
	 * @throws ApplicationException 
	 */
	protected void validarIBCDiasParafiscales(PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO,
			PlanillaRegT02 bean, Integer dias,
			BigDecimal ibcEnArchivo, Collection<ApplicationException> excepciones) throws ApplicationException {

		ObligatoriedadDTO cfgOblgDto = planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType()); 
		
		// An independent contributor with an ING novelty may report a single day. The override
		// writes into the shared ObligatoriedadDTO, so later reads of the minimum days for this
		// contributor and subsystem also see 1.
		if(isCzteCaracteristicasIndependienteConIngreso(planillaCotizanteDTO)){
			cfgOblgDto.setMinCantidadDiasCotizados(1);
		}
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();

		Redondeador rd = new Redondeador();
		SubsistemaCalculator subsistemaCalculator = null;

		BigDecimal ibcCalculadoSistema = null;
		BigDecimal ibcMinimoRedondeado = null;
		BigDecimal ibcParaComparacion = null;
		BigDecimal ibcParaCalculoConError = null;

		boolean encontroExcepcion = false;
		boolean hayVSToVSP = false;
		boolean hayNovedadSLN = false;
		boolean topesIguales = false;
		
		boolean isCotizante31 = false;

		if ((cfgOblgDto.getMaxIbcCotizadoCantSmmlv() != null)
				&& (cfgOblgDto.getMaxIbcCotizadoCantSmmlv()
						.compareTo(cfgOblgDto.getMinIbcCotizadoCantSmmlv()) == 0)) {
			topesIguales = true;
		}

		// Tipo de empresa del aportante
		TipoEmpresaType tipoEmp = TipoEmpresaType
				.buscarTipoEmpresaTypePorId(planillaAptDTO
						.getInformacionAportantePlanillaDTO()
						.getIdSoiTpEmpresa());

		resultado.setSubsistema(this.getTipoSubSistemasType());

		// 1. Validamos los dias reportados. (Que esten dentro del rango establecido).
		if (!(verificarSiHayNovedadesQueAfectenLosCalculos(tipoEmp,
				planillaCotizanteDTO) && (dias.intValue() == 0))
				&& ((planillaCotizanteDTO.getSalarioEfectivo()
						.compareTo(BigDecimal.ZERO) > 0))
						&& (!planillaAptDTO.isEvaluacionArchivoCztesMultiples())) {

			definirExcepcionRangoDias(dias, cfgOblgDto, bean.getNumDiasCCF39(),
					excepciones);
		}

		// Si el periodo del archivo es anterior a julio de 2016 y el cotizante es
		// independiente, entonces los dias deben ser 30
		ParametroDTO parametroDTO = this.validacionArchivoDataSource.getParametroLiquidacion(ParametrosType.PERIODO_JULIO_2016.getIdSoiParametro());
		Calendar peridoJul2016 = parametroDTO.getValorFecha(); 
		if (peridoJul2016.after(planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar())) {
			// Independents in periods before the PERIODO_JULIO_2016 parameter date must report
			// exactly 30 days. This throws straight away instead of adding to the list, so every
			// check after it in this method is skipped for the record.
			if (isCzteCaracteristicasIndependiente(planillaCotizanteDTO) && !dias.equals(30)){
				bean.getNumDiasCCF39().setValorEsperado("30");
				throw new ApplicationException(20222, new Object[]{bean.getNumDiasCCF39(),bean.getNumDiasCCF39().getNombreCampo()});
			}
		}
		
		// Se valida la correspondencia entre cantidad de dias y novedades reportadas.
		this.verificarDiasConBaseEnNovedades(dias, bean, planillaCotizanteDTO);

		if(planillaCotizanteDTO.getCodTipoCotizante().equalsIgnoreCase(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante()) &&
		   (getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_ICBF) ||
		    getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SENA)) ){
			isCotizante31 = true;
		}

				// The calculator is built from the SMMLV and the min/max IBC in SMMLV multiples
				// for this subsystem. It also receives the percentages per subsystem and
				// contributor type, which the planilla X variant does not pass.
				subsistemaCalculator = new SubsistemaCalculator(
						planillaCotizanteDTO.getSMMLV(),
						cfgOblgDto.getMinIbcCotizadoCantSmmlv(),
						cfgOblgDto.getMaxIbcCotizadoCantSmmlv(),validacionArchivoDataSource.getPorcentajesSusbsistemasTpCzte());

				// Cuando el cotizante es 51 el calculo del IBC ya esta resuelto.
				// llama al metodo de redondeo para las validaciones.
				if(planillaCotizanteDTO.isCotizanteTipo51()){
						resultado.setDias(dias);		
						ibcCalculadoSistema = subsistemaCalculator.obtenerMinimoIBCRedondeadoTpCzte51(resultado,planillaCotizanteDTO);	
				}
				else if(isCotizante31){
					ibcCalculadoSistema = BigDecimal.valueOf(planillaCotizanteDTO.getIbcOtrosParafiscales());
				}else{
					ibcCalculadoSistema = this.calcularIBCDeFormaBasica(planillaCotizanteDTO.getSalarioEfectivo(), dias);
				}

				hayVSToVSP = (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null)
						|| (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null);

				hayNovedadSLN = (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null);
				
				// Si tiene SLN y el tipo es X, no se debe validar lo del IBC contra el archivo.
				if (hayNovedadSLN) {
					hayNovedadSLN = planillaCotizanteDTO.getNovedadForTipo(
							NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada)
							.getTipoSLN().getCodigo().equalsIgnoreCase("X");
				}
				// With a salary variation, SLN/COM or absence novelty, the file IBC is trusted as
				// the computed IBC. The exception is a type 31 with VST in ICBF/SENA and no VSP,
				// which keeps the computed value.
				if ((hayVSToVSP || bean.isTieneNovedadSlnOCom() || bean
						.isTieneNovedadAusentismo()) && 
						((planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario)==null)||
						!planillaCotizanteDTO.getCodTipoCotizante().equalsIgnoreCase(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())
							||(!this.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_ICBF)&&
								!this.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SENA))
								|| (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario)!=null))){
					ibcCalculadoSistema = ibcEnArchivo;
				}

				boolean salarioIntegral = false;
				if(bean.getSalarioIntegral41Type()!=null)
					salarioIntegral = bean.getSalarioIntegral41Type().equals("X");

				boolean consultarCfgIbcs = true;
				if (planillaCotizanteDTO.isValidacionOffline()) {
					consultarCfgIbcs = false;
				}
				
				// Redondeo el IBC calculado para compararlo contra el de ARCHIVO.
				// si es un cotizante de tipo 51.
				if(planillaCotizanteDTO.isCotizanteTipo51()){
						ibcMinimoRedondeado = ibcCalculadoSistema;
				}
				else if(salarioIntegral && !isCotizante31)
					ibcMinimoRedondeado = subsistemaCalculator.redondearIBCAjustesCalculosParafiscales(ibcEnArchivo,
												dias, topesIguales, false, hayVSToVSP, consultarCfgIbcs);
				else
					ibcMinimoRedondeado = subsistemaCalculator.redondearIBCAjustesCalculosParafiscales(ibcCalculadoSistema,
							dias, topesIguales, false, hayVSToVSP, consultarCfgIbcs);
				ibcParaComparacion = ibcMinimoRedondeado;

				// Unless it is the type 31/VST/ICBF-SENA case, a file IBC at or above the rounded
				// minimum is accepted as the comparison value. Only values below the minimum
				// remain candidates for error.
				if ( (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario)==null)||
						!planillaCotizanteDTO.getCodTipoCotizante().equalsIgnoreCase(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())
							||(!this.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_ICBF)&&
								!this.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SENA))
								|| (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario)!=null)){
					// Si el IBC en archivo es mayor o igual al minimo, se compara contra el del archivo
					if (ibcEnArchivo.compareTo(ibcMinimoRedondeado) >= 0) {
						ibcParaComparacion = ibcEnArchivo;
					}
				}
				// For non-31 contributors in CCF, ICBF, ESAP, MINEDU or SENA, a file IBC below the
				// minimum also becomes the comparison value. The equality check below then cannot
				// fail on that account, and the minimum is not enforced here for those subsystems.
				if((!planillaCotizanteDTO.getCodTipoCotizante().equalsIgnoreCase(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante()) &&
						 ((getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema()) == 0)||
							(getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema()) == 0)||
							(getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_ESAP.getIdSubsistema()) == 0)||
							(getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_MINEDU.getIdSubsistema()) == 0)||
							(getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema()) == 0))
						&&(ibcEnArchivo.compareTo(ibcMinimoRedondeado) < 0)))
				{
			 			ibcParaComparacion = ibcEnArchivo;
				}

				// Se permite enviar el IBC que sea diferente al calculado cuando se reporta alguna de las 
				// siguientes novedades: VACACIONES, AUSENCIAS LEGALES Y CORRECCIONES
				boolean mostarValidacionIBC = planillaCotizanteDTO.getIbcOtrosParafiscales().equals(0L) 
						&& !planillaAptDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.U_UGPP_PAGO_TERCEROS.getIdTpPlanilla())
						&& (planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
						.equals(TipoCotizanteType.TC_1_DEPENDIENTE.getCodTpCotizante())
						|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
						.equals(TipoCotizanteType.TC_18_FUNCIONARIOS_PUBLICOS_SIN_TOPE_MAXIMO_EN_IBC.getCodTpCotizante())
						|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
						.equals(TipoCotizanteType.TC_20_ESTUDIANTES_REGIMEN_ESPECIAL_LEY_789_2002.getCodTpCotizante())
						|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
						.equals(TipoCotizanteType.TC_22_PROFESOR_DE_ESTABLECIMIENTO_PARTICULAR.getCodTpCotizante())
						|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
						.equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getCodTpCotizante())
						|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
						.equals(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())
						|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
						.equals(TipoCotizanteType.TC_55_AFILIADO_PARTICIPE_DEPENDIENTE.getCodTpCotizante()));
				
				boolean aplicaNovedades = bean.getVACVacaciones27Type() != null
						|| bean.getIGEIncapacidadTmpEnfermedadG25Type() != null
						|| bean.getLMALicenciaMaternidad26Type() != null
						|| (bean.getIRPIncapacidad30Type() != null && bean.getIRPIncapacidad30Type() > 0) 
						|| bean.getSLNSuspensionTmpContrato24Type() != null
						|| bean.getCorrecciones22Type() != null;
				
				if (mostarValidacionIBC && aplicaNovedades) {
					ibcParaComparacion = ibcEnArchivo;
				}

				// Cuando no hay novedades SLN, entonces si hacemos la
				// validacion.
				if (!hayNovedadSLN) {
							// Type 51 always compares against the rounded minimum, which overrides
							// the exemptions applied above.
							if(planillaCotizanteDTO.isCotizanteTipo51()){
									ibcParaComparacion = ibcMinimoRedondeado;
							}	
						if (!isCotizante31 && (ibcParaComparacion.compareTo(ibcEnArchivo) != 0) &&
							// Validacion IBC diferente si no tiene vacaciones
							 (bean.getVACVacaciones27Type() == null || !bean.getVACVacaciones27Type().equalsIgnoreCase("X"))) {
					
							// longValue already drops the fraction, so the string never contains a
							// dot. Example: a comparison IBC of 1300000.75 produces "1300000".
							String valorEsperado = Long.toString(ibcParaComparacion.longValue());
							if(valorEsperado.contains(".")){
								String[] valorSinDecimal = valorEsperado.split("\\.");
								valorEsperado = valorSinDecimal[0];
							}
							
							// Type 31 with VST outside ICBF/SENA reports the error on the CCF IBC.
							// Inside ICBF/SENA it reports a correctable error on the MEN value
							// field. The comparison to the Long code throws if the
							// contributor-type field is null.
							if(bean.getTpCotizante5Type().compareTo(Long.valueOf(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())) == 0 &&
							  (bean.getVSTVariacionTransitoriaSalario23Type() != null) &&
								bean.getVSTVariacionTransitoriaSalario23Type().equalsIgnoreCase("X")
								){
								if((this.getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema()) != 0) &&
										(this.getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema()) != 0)){
										bean.getIBCCCF45().setValorEsperado(valorEsperado);
										bean.getIBCCCF45().setConError(true);
										excepciones.add(new ApplicationException(20018, new Object[]{bean.getIBCCCF45(),this.getTipoSubSistemasType().getNombre()}));
										encontroExcepcion = true;
										ibcParaCalculoConError = ibcParaComparacion;
								}else{
									bean.getValorApMEN73().setValorEsperado(valorEsperado);
									bean.getValorApMEN73().setConError(true);
									bean.getValorApMEN73().setConErrorCorregible(true);
									excepciones.add(new ApplicationException(20018, new Object[]{bean.getValorApMEN73(),this.getTipoSubSistemasType().getNombre()}));
									encontroExcepcion = true;
									ibcParaCalculoConError = ibcParaComparacion;
								}
							}else{
								// The CCF IBC field is always marked with an error here. For other
								// subsystems the error is additionally raised on the
								// other-parafiscales IBC field.
								bean.getIBCCCF45().setValorEsperado(valorEsperado);
								bean.getIBCCCF45().setConError(true);
								if(this.getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema()) == 0)
									excepciones.add(new ApplicationException(20018, new Object[]{bean.getIBCCCF45(),this.getTipoSubSistemasType().getNombre()}));
								else {
									bean.getIBCOtrosParafiscales95().setValorEsperado(valorEsperado);
									bean.getIBCOtrosParafiscales95().setConError(true);
									excepciones.add(new ApplicationException(20018, new Object[]{bean.getIBCOtrosParafiscales95(),this.getTipoSubSistemasType().getNombre()}));
								}
								encontroExcepcion = true;
								ibcParaCalculoConError = ibcParaComparacion;
							}
						}
				}
				else {
					
					CampoLeido1747 campo = null;
							
					if(this.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_CCF))
						campo = bean.getIBCCCF45();
					else
						campo = bean.getIBCOtrosParafiscales95();
					
					if((ibcEnArchivo.compareTo(new BigDecimal("0")) < 0) || (ibcMinimoRedondeado.compareTo(ibcEnArchivo) > 0)){
						String valor = Long.toString(ibcMinimoRedondeado.longValue());
						if(valor.contains(".")){
							String[] valorSinDecimal = valor.split("\\.");
							valor = valorSinDecimal[0];
						}
						campo.setValorEsperado(valor);
						campo.setConError(true);
						excepciones.add(new ApplicationException(20018, new Object[]{campo, this.getTipoSubSistemasType().getNombre()}));
						encontroExcepcion = true;
						// The rounded minimum becomes the IBC to apply for the contribution
						// calculation.
						ibcParaCalculoConError = ibcMinimoRedondeado;
					}
				}

				// Comparacion del tope maximo excepcional para CCF.
				if(!planillaCotizanteDTO.isCotizanteTipo51() && (cfgOblgDto.getMaxIbcCotizadoCantSmmlv() != null)
						&& (cfgOblgDto.getMaxIbcCotizadoCantSmmlv().compareTo(
								BigDecimal.ZERO) > 0)) {

					BigDecimal topMaxIBC = null;

					// Se obtiene el tope maximo de acuerdo a lo que se tenga
					// parametrizado
					topMaxIBC = rd.calcularMaximoIBC(planillaCotizanteDTO.getSMMLV(),
							cfgOblgDto.getMaxIbcCotizadoCantSmmlv(), 
							dias,validacionArchivoDataSource.isCzteDependienteNR415(planillaCotizanteDTO.getCodTipoCotizante()));
					
					if (ibcEnArchivo.compareTo(topMaxIBC) > 0) {
						logger.debug("Esta por encima del tope maximo para CCF.");
						bean.getIBCCCF45().setValorEsperado(
											topMaxIBC.toString());
						excepciones.add(new ApplicationException(13036, new Object[]{
											bean.getIBCCCF45(), ibcEnArchivo.toString()}));
						encontroExcepcion = true;
						ibcParaCalculoConError = topMaxIBC;
					}

				}
				// ----------------------------------------------------------------------------
				// Validacion IBC para tipo de cotizante 16
				if (planillaCotizanteDTO.getIbcCCF() != null && 
						planillaCotizanteDTO.getNroDiasCCF() != null &&
				    TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante().equals(planillaCotizanteDTO.getIdTipoCotizante())) {
					BigDecimal ibcMinimo = this.calcularIbcCcfProporcionalMinimo(this.smmlv, planillaCotizanteDTO.getNroDiasCCF());
					if (planillaCotizanteDTO.getIbcRiesgo() != null && planillaCotizanteDTO.getNroDiasRiesgo() != null) {
						if (planillaCotizanteDTO.getNroDiasRiesgo().compareTo(planillaCotizanteDTO.getNroDiasCCF()) == 0 &&
								planillaCotizanteDTO.getIbcCCF().compareTo(planillaCotizanteDTO.getIbcRiesgo()) != 0) {
							bean.getIBCCCF45().setValorEsperado(planillaCotizanteDTO.getIbcRiesgo().toString());
							excepciones.add(new ApplicationException(13142, new Object[]{bean.getIBCCCF45(),
									TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(),
									TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()}));
						} else {
							BigDecimal ibcProporcional = null;
							ibcProporcional = this.calcularIbcCcfProporcionalConRespectoArl(
									planillaCotizanteDTO.getSalarioEfectivo(),
									planillaCotizanteDTO.getNroDiasCCF(),
									this.smmlv);
							if (planillaCotizanteDTO.getNroDiasRiesgo().compareTo(planillaCotizanteDTO.getNroDiasCCF()) != 0 &&
									ibcProporcional.compareTo(planillaCotizanteDTO.getIbcCCF()) != 0) {
								bean.getIBCCCF45().setValorEsperado(ibcProporcional.toString());
								excepciones.add(new ApplicationException(13142, new Object[]{bean.getIBCCCF45(),
										TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(),
										TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()}));
							}
						}
					} else if (planillaCotizanteDTO.getIbcCCF().compareTo(ibcMinimo) < 0) {
						bean.getIBCCCF45().setValorEsperado(ibcMinimo.toString());
						excepciones.add(new ApplicationException(13141, new Object[]{bean.getIBCCCF45(),
								TipoSubSistemasType.SUBSISTEMA_CCF.getNombre()}));
					}
				}
				// ----------------------------------------------------------------------------
				
				// Validacion del IBC de CCF para residente en el exterior.
				ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
				// A contributor residing abroad must have a CCF IBC of at least 2 SMMLV for the
				// period. The SMMLV is read from configuration, not from the contributor. A
				// violation throws immediately and discards the list.
				if(planillaCotizanteDTO.getIdSubtipoCotizante() != null &&
						planillaCotizanteDTO.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_10_RESIDENTE_EXTERIOR.getIdSubTpCotizante())){
					
					BigDecimal SMMLVGeneral = mngr.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar()).getValorNumerico();
					BigDecimal cantidadSalarios = new BigDecimal(2);
					BigDecimal SalarioCalculado = cantidadSalarios.multiply(SMMLVGeneral, CotizanteCalculator.CONFIGURACION_PRECISION);
					
					AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
					// getIbcSubsistema is dereferenced without a null check when the CCF
					// contribution exists.
					if(aporte != null && aporte.getIbcSubsistema().compareTo(SalarioCalculado) < 0){
						CampoLeido1747 campo = bean.getIBCCCF45();
						throw new ApplicationException(9173, new Object[]{campo, getTipoSubSistemasType().getNombre()});
					}
				}

				// On an error, the subsystem contribution takes the expected IBC, so later
				// contribution checks use it instead of the file value. Type 31 in ICBF/SENA
				// always takes its comparison IBC.
				if ((encontroExcepcion && (ibcParaCalculoConError != null)) || (isCotizante31 && (ibcParaComparacion != null))) {
					// Se fija en el aporte del subsistema el IBC que corresponde.
					AporteSubsistemaVO aporteSubsistemaVO = planillaCotizanteDTO
							.getAporteSubsistemaForTipo(this
									.getTipoSubSistemasType());
					if(isCotizante31)
						aporteSubsistemaVO.setIbcSubsistema(ibcParaComparacion);
						else
						aporteSubsistemaVO.setIbcSubsistema(ibcParaCalculoConError);
				}

		// This is set even when errors were collected. It only marks that the validation ran.
		this.ibcCorrecto = true;
	}

	/**
	 * Se valida el IBC y los dias para el caso de la planilla J. No se puede
	 * cotizar con valor de IBC en cero.
	 * 
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @param bean
	 * @param dias
	 *            numero de dias
	 * @param ibcEnArchivo
	 *            El IBC que viene en el archivo
	 * @param excepciones
	 */
	protected void validarIBCDiasParafiscalesPlanillaJ(
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO, PlanillaRegT02 bean,
			Integer dias, BigDecimal ibcEnArchivo,
			Collection<ApplicationException> excepciones)
			throws ApplicationException {

		// 1. Validamos los dias reportados. (Que esten dentro del rango establecido).
		definirExcepcionRangoDiasPnllaJX(dias, bean.getNumDiasCCF39(), excepciones);
		
		// Si el IBC viene en 0, devolvemos una excepcion
		if (ibcEnArchivo.compareTo(BigDecimal.ZERO) <= 0) {
			// Planilla J accepts any day count from 1 to 30 and rejects an IBC that is zero or
			// negative. No comparison against the computed IBC is made.
			excepciones.add(new ApplicationException(20, new Object[]{bean.getIBCCCF45(), bean.getIBCCCF45().getNombreCampo()}));
		}

		this.ibcCorrecto = true;
	}

	/**
	 * Se valida el IBC y los dias para el caso de la planilla X. No se puede
	 * cotizar con valor de IBC en cero.
	 * 
	 * @param planillaCotizanteDTO
	 * @param planillaAptDTO
	 * @param bean
	 * @param dias
	 *            numero de dias
	 * @param ibcEnArchivo
	 *            El IBC que viene en el archivo
	 * @param excepciones
	 */
	protected void validarIBCDiasParafiscalesPlanillaX(
			PlanillaCotizanteDTO planillaCotizanteDTO,
			PlanillaAportanteDTO planillaAptDTO, PlanillaRegT02 bean,
			Integer dias, BigDecimal ibcEnArchivo,
			Collection<ApplicationException> excepciones)
			throws ApplicationException {

		// 1. Validamos los dias reportados. (Que esten dentro del rango
		// establecido).
		this.definirExcepcionRangoDiasPnllaJX(dias, bean.getNumDiasCCF39(),
				excepciones);

		// Si el IBC viene en 0, devolvemos una excepcion
		if (ibcEnArchivo.compareTo(BigDecimal.ZERO) <= 0) {
			// ICBF errors point to the CCF IBC field and the rest to the other-parafiscales IBC
			// field. The accumulated errors are thrown at once, so a zero IBC stops the rest of
			// the method.
			if (this.getTipoSubSistemasType().equals(
					TipoSubSistemasType.SUBSISTEMA_ICBF)) {
				excepciones.add(new ApplicationException(20, new Object[]{bean
						.getIBCCCF45(), bean.getIBCCCF45().getNombreCampo()}));
			} else {
				excepciones
						.add(new ApplicationException(20, new Object[]{bean
								.getIBCOtrosParafiscales95(), bean
								.getIBCOtrosParafiscales95().getNombreCampo()}));
			}
			AdicionarAppException.verificaryLanzarException(excepciones);
		}

		ObligatoriedadDTO cfgOblgDto = planillaCotizanteDTO.getObligatoriedadForSubsistema(getTipoSubSistemasType());
		
		if(isCzteCaracteristicasIndependienteConIngreso(planillaCotizanteDTO)){
			cfgOblgDto.setMinCantidadDiasCotizados(1);
		}
		
		OpcionDiasIBCVO resultado = new OpcionDiasIBCVO();

		Redondeador rd = new Redondeador();
		SubsistemaCalculator subsistemaCalculator = null;

		BigDecimal ibcCalculadoSistema = null;
		BigDecimal ibcMinimoRedondeado = null;
		BigDecimal ibcParaComparacion = null;
		BigDecimal ibcParaCalculoConError = null;

		boolean encontroExcepcion = false;
		boolean hayVSToVSP = false;
		boolean hayNovedadSLN = false;
		boolean topesIguales = false;

		if ((cfgOblgDto.getMaxIbcCotizadoCantSmmlv() != null)
				&& (cfgOblgDto.getMaxIbcCotizadoCantSmmlv()
						.compareTo(cfgOblgDto.getMinIbcCotizadoCantSmmlv()) == 0)) {
			topesIguales = true;
		}

		resultado.setSubsistema(this.getTipoSubSistemasType());

		// Unlike the general variant, the percentages per contributor type are not passed here.
		subsistemaCalculator = new SubsistemaCalculator(planillaCotizanteDTO
				.getSMMLV(), cfgOblgDto.getMinIbcCotizadoCantSmmlv(),
				cfgOblgDto.getMaxIbcCotizadoCantSmmlv());
		
			// Cuando el cotizante es 51 el calculo del IBC ya esta resuelto. llama al metodo de redondeo para las validaciones.
			if(planillaCotizanteDTO.isCotizanteTipo51()){
					resultado.setDias(dias);		
					ibcCalculadoSistema = subsistemaCalculator.obtenerMinimoIBCRedondeadoTpCzte51(resultado,planillaCotizanteDTO);	
			}
			else{
				ibcCalculadoSistema = this.calcularIBCDeFormaBasica(planillaCotizanteDTO.getSalarioEfectivo(), dias);
			}
			
			hayVSToVSP = (planillaCotizanteDTO
					.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null)
					|| (planillaCotizanteDTO
							.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null);

			hayNovedadSLN = (planillaCotizanteDTO
					.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada) != null);
			// Si tiene SLN y el tipo es X, no se debe validar lo del IBC contra el archivo.
			if (hayNovedadSLN) {
				hayNovedadSLN = planillaCotizanteDTO.getNovedadForTipo(
						NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada)
						.getTipoSLN().getCodigo().equalsIgnoreCase("X");
			}

			// In planilla X only VSP/VST replaces the computed IBC with the file IBC. Absence and
			// SLN/COM novelties do not, unlike the general variant.
			if (hayVSToVSP
					// Si tiene VSP o VST se toma el IBC del archivo.
					&& (planillaCotizanteDTO	.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) == null || !planillaCotizanteDTO
							.getCodTipoCotizante().equalsIgnoreCase(
									TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())
							|| (!this.getTipoSubSistemasType().equals(
									TipoSubSistemasType.SUBSISTEMA_ICBF) && !this.getTipoSubSistemasType().equals(
									TipoSubSistemasType.SUBSISTEMA_SENA))
							|| (planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null))) {
				ibcCalculadoSistema = ibcEnArchivo;
			}

			boolean salarioIntegral = false;
			boolean isCotizante31 = false;
			
			if(bean.getSalarioIntegral41Type()!=null)
				salarioIntegral = bean.getSalarioIntegral41Type().equals("X");
			
			if(planillaCotizanteDTO.getCodTipoCotizante().equalsIgnoreCase(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante()) &&
					   (getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_ICBF) || getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_SENA)) ){
						isCotizante31 = true;
					}
			
			boolean consultarCfgIbcs = true;
			if (planillaCotizanteDTO.isValidacionOffline()) {
				consultarCfgIbcs = false;
			}
			
			// Redondeo el IBC calculado para compararlo contra el de ARCHIVO.
			if(planillaCotizanteDTO.isCotizanteTipo51()){
				    ibcMinimoRedondeado = ibcCalculadoSistema;
			}
			else if(salarioIntegral && !isCotizante31)
				ibcMinimoRedondeado = subsistemaCalculator
						.redondearIBCAjustesCalculosParafiscales(ibcEnArchivo, dias,
								topesIguales, false, hayVSToVSP, consultarCfgIbcs);
			else
				ibcMinimoRedondeado = subsistemaCalculator
						.redondearIBCAjustesCalculosParafiscales(ibcCalculadoSistema, dias,
								topesIguales, false, hayVSToVSP, consultarCfgIbcs);

			ibcParaComparacion = ibcMinimoRedondeado;

			// The same exemption as the general variant, but as a single condition. There is no
			// branch here that accepts a file IBC below the minimum for the
			// CCF/ICBF/ESAP/MINEDU/SENA subsystems.
			if ((planillaCotizanteDTO.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) == null || !planillaCotizanteDTO
					.getCodTipoCotizante().equalsIgnoreCase(
							TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())
					|| (!this.getTipoSubSistemasType().equals(
							TipoSubSistemasType.SUBSISTEMA_ICBF) && !this.getTipoSubSistemasType().equals(
							TipoSubSistemasType.SUBSISTEMA_SENA)) || (planillaCotizanteDTO
					.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null))
					&& (ibcEnArchivo.compareTo(ibcMinimoRedondeado) >= 0)) {
				ibcParaComparacion = ibcEnArchivo;
			}

			// Se permite enviar el IBC que sea diferente al calculado cuando se reporta alguna de las 
					// siguientes novedades: VACACIONES, AUSENCIAS LEGALES Y CORRECCIONES
					boolean mostarValidacionIBC = planillaCotizanteDTO.getIbcOtrosParafiscales().equals(0L) 
							&& !planillaAptDTO.getIdSoiTpPlanilla().equals(TipoPlanillaType.U_UGPP_PAGO_TERCEROS.getIdTpPlanilla())
							&& (planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_1_DEPENDIENTE.getCodTpCotizante())
							|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_18_FUNCIONARIOS_PUBLICOS_SIN_TOPE_MAXIMO_EN_IBC.getCodTpCotizante())
							|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_20_ESTUDIANTES_REGIMEN_ESPECIAL_LEY_789_2002.getCodTpCotizante())
							|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_22_PROFESOR_DE_ESTABLECIMIENTO_PARTICULAR.getCodTpCotizante())
							|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_30_DEPENDIENTE_ENTIDADES_O_UNIV_PUBLICAS_REGIMEN_ESPECIAL_SALUD.getCodTpCotizante())
							|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())
							|| planillaCotizanteDTO.getDatosBasicosCotizanteVO().getCodTipoCotizante()
							.equals(TipoCotizanteType.TC_55_AFILIADO_PARTICIPE_DEPENDIENTE.getCodTpCotizante()));
				
				boolean aplicaNovedades = bean.getVACVacaciones27Type() != null
						|| bean.getIGEIncapacidadTmpEnfermedadG25Type() != null
						|| bean.getLMALicenciaMaternidad26Type() != null
						|| (bean.getIRPIncapacidad30Type() != null && bean.getIRPIncapacidad30Type() > 0) 
						|| bean.getSLNSuspensionTmpContrato24Type() != null
						|| bean.getCorrecciones22Type() != null;
				
				if (mostarValidacionIBC && aplicaNovedades) {
					ibcParaComparacion = ibcEnArchivo;
				}
			
			// Cuando no hay novedades SLN, entonces si hacemos la
			// validacion.
			if (!hayNovedadSLN) {
				if(planillaCotizanteDTO.isCotizanteTipo51()){
						ibcParaComparacion = ibcMinimoRedondeado;
				}
				
				if (!isCotizante31 && (ibcParaComparacion.compareTo(ibcEnArchivo) != 0) &&
					// Validacion IBC diferente si no tiene vacaciones
					(bean.getVACVacaciones27Type() == null || !bean.getVACVacaciones27Type().equalsIgnoreCase("X"))){

					String valorEsperado = Long.toString(ibcParaComparacion.longValue());
					if(valorEsperado.contains(".")){
						String[] valorSinDecimal = valorEsperado.split("\\.");
						valorEsperado = valorSinDecimal[0];
					}
					if(bean.getTpCotizante5Type().compareTo(Long.valueOf(
									TipoCotizanteType.TC_31_COOPERADOS_O_PRECOOPERATIVAS_TRABAJO_ASOCIADO.getCodTpCotizante())) == 0 &&
									   (bean.getVSTVariacionTransitoriaSalario23Type() != null) &&
										bean.getVSTVariacionTransitoriaSalario23Type().equalsIgnoreCase("X")){
										if((this.getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema()) != 0) &&
												(this.getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema()) != 0)){
												bean.getIBCCCF45().setValorEsperado(valorEsperado);
												bean.getIBCCCF45().setConError(true);
												excepciones.add(new ApplicationException(20018, new Object[]{bean.getIBCCCF45(),this.getTipoSubSistemasType().getNombre()}));
												encontroExcepcion = true;
												ibcParaCalculoConError = ibcParaComparacion;
										}else{
											bean.getValorApMEN73().setValorEsperado(valorEsperado);
											bean.getValorApMEN73().setConError(true);
											bean.getValorApMEN73().setConErrorCorregible(true);
											excepciones.add(new ApplicationException(20018, new Object[]{bean.getValorApMEN73(),this.getTipoSubSistemasType().getNombre()}));
											encontroExcepcion = true;
											ibcParaCalculoConError = ibcParaComparacion;
										}
									}else{
										bean.getIBCCCF45().setValorEsperado(valorEsperado);
										bean.getIBCCCF45().setConError(true);
										if(this.getTipoSubSistemasType().getIdSubsistema().compareTo(TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema()) == 0)
											excepciones.add(new ApplicationException(20018, new Object[]{bean.getIBCCCF45(),this.getTipoSubSistemasType().getNombre()}));
										else {
											bean.getIBCOtrosParafiscales95().setValorEsperado(valorEsperado);
											bean.getIBCOtrosParafiscales95().setConError(true);
											excepciones.add(new ApplicationException(20018, new Object[]{bean.getIBCOtrosParafiscales95(),this.getTipoSubSistemasType().getNombre()}));
										}
										encontroExcepcion = true;
										ibcParaCalculoConError = ibcParaComparacion;
									}
				}
			} else {
				
				CampoLeido1747 campo = null;
						
				if(this.getTipoSubSistemasType().equals(TipoSubSistemasType.SUBSISTEMA_CCF))
					campo = bean.getIBCCCF45();
				else
					campo = bean.getIBCOtrosParafiscales95();
				
				if((ibcEnArchivo.compareTo(new BigDecimal("0")) < 0) || (ibcMinimoRedondeado.compareTo(ibcEnArchivo) > 0)){
					String valor = Long.toString(ibcMinimoRedondeado.longValue());
					if(valor.contains(".")){
						String[] valorSinDecimal = valor.split("\\.");
						valor = valorSinDecimal[0];
					}
					campo.setValorEsperado(valor);
					campo.setConError(true);
					excepciones.add(new ApplicationException(20018, new Object[]{campo, this.getTipoSubSistemasType().getNombre()}));
					encontroExcepcion = true;
					ibcParaCalculoConError = ibcMinimoRedondeado;
				}
			}

			// Comparacion del tope maximo excepcional para CCF.
			if(!planillaCotizanteDTO.isCotizanteTipo51() && (cfgOblgDto.getMaxIbcCotizadoCantSmmlv() != null)
					&& (cfgOblgDto.getMaxIbcCotizadoCantSmmlv().compareTo(
							BigDecimal.ZERO) > 0)) {

				BigDecimal topMaxIBC = null;

				topMaxIBC = rd.calcularMaximoIBC(planillaCotizanteDTO
						.getSMMLV(), cfgOblgDto.getMaxIbcCotizadoCantSmmlv(),dias,validacionArchivoDataSource.isCzteDependienteNR415(planillaCotizanteDTO.getCodTipoCotizante()));

				if (ibcEnArchivo.compareTo(topMaxIBC) > 0) {
					logger.debug("Esta por encima del tope maximo para CCF.");
					bean.getIBCCCF45().setValorEsperado(topMaxIBC.toString());
					excepciones.add(new ApplicationException(13036, new Object[]{
									bean.getIBCCCF45(), ibcEnArchivo.toString()}));
					encontroExcepcion = true;
					ibcParaCalculoConError = topMaxIBC;
				}

			}
			// ----------------------------------------------------------------------------
			// Validacion IBC para tipo de cotizante 16
			if (planillaCotizanteDTO.getIbcCCF() != null && 
					planillaCotizanteDTO.getNroDiasCCF() != null &&
			    TipoCotizanteType.TC_16_INDEPENDIENTE_AGREMIADO_O_ASOCIADO.getIdTpCotizante().equals(planillaCotizanteDTO.getIdTipoCotizante())) {
				BigDecimal ibcMinimo = this.calcularIbcCcfProporcionalMinimo(this.smmlv, planillaCotizanteDTO.getNroDiasCCF());
				if (planillaCotizanteDTO.getIbcRiesgo() != null && planillaCotizanteDTO.getNroDiasRiesgo() != null) {
					if (planillaCotizanteDTO.getNroDiasRiesgo().compareTo(planillaCotizanteDTO.getNroDiasCCF()) == 0 &&
							planillaCotizanteDTO.getIbcCCF().compareTo(planillaCotizanteDTO.getIbcRiesgo()) != 0) {
						bean.getIBCCCF45().setValorEsperado(planillaCotizanteDTO.getIbcRiesgo().toString());
						excepciones.add(new ApplicationException(13142, new Object[]{bean.getIBCCCF45(),
								TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(),
								TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()}));
					} else {
						BigDecimal ibcProporcional = null;
						ibcProporcional = this.calcularIbcCcfProporcionalConRespectoArl(
								planillaCotizanteDTO.getSalarioEfectivo(),
								planillaCotizanteDTO.getNroDiasCCF(),
								this.smmlv);
						if (planillaCotizanteDTO.getNroDiasRiesgo().compareTo(planillaCotizanteDTO.getNroDiasCCF()) != 0 &&
								ibcProporcional.compareTo(planillaCotizanteDTO.getIbcCCF()) != 0) {
							bean.getIBCCCF45().setValorEsperado(ibcProporcional.toString());
							excepciones.add(new ApplicationException(13142, new Object[]{bean.getIBCCCF45(),
									TipoSubSistemasType.SUBSISTEMA_CCF.getNombre(),
									TipoSubSistemasType.SUBSISTEMA_ARP.getNombre()}));
						}
					}
				} else if (planillaCotizanteDTO.getIbcCCF().compareTo(ibcMinimo) < 0) {
					bean.getIBCCCF45().setValorEsperado(ibcMinimo.toString());
					excepciones.add(new ApplicationException(13141, new Object[]{bean.getIBCCCF45(),
							TipoSubSistemasType.SUBSISTEMA_CCF.getNombre()}));
				}
			}
			// ----------------------------------------------------------------------------
			
			// Validacion del IBC de CCF para residente en el exterior.
			ConfiguracionGeneralConsultaCoherence mngr = new ConfiguracionGeneralConsultaCoherence();
			if(planillaCotizanteDTO.getIdSubtipoCotizante() != null &&
					planillaCotizanteDTO.getIdSubtipoCotizante().equals(SubTipoCotizanteType.STC_10_RESIDENTE_EXTERIOR.getIdSubTpCotizante())){
				
				BigDecimal SMMLVGeneral = mngr.consultarParametro(ParametrosType.SMMLV.getIdSoiParametro(), planillaAptDTO.getPeriodoLiquidacionNoSalud().getPeriodoCalendar()).getValorNumerico();
				BigDecimal cantidadSalarios = new BigDecimal(2);
				BigDecimal SalarioCalculado = cantidadSalarios.multiply(SMMLVGeneral, CotizanteCalculator.CONFIGURACION_PRECISION);
				
				AporteSubsistemaVO aporte = planillaCotizanteDTO.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_CCF);
				if(aporte != null && aporte.getIbcSubsistema().compareTo(SalarioCalculado) < 0){
					CampoLeido1747 campo = bean.getIBCCCF45();
						throw new ApplicationException(9173, new Object[]{campo, getTipoSubSistemasType().getNombre()});
				}
			}

		// The && binds tighter than ||, so the result matches the general variant. It either
		// applies the expected IBC when there is an error, or applies the comparison IBC for type
		// 31.
		if ((encontroExcepcion && (ibcParaCalculoConError != null)) || isCotizante31 && (ibcParaComparacion != null)) {
			AporteSubsistemaVO aporteSubsistemaVO = planillaCotizanteDTO
					.getAporteSubsistemaForTipo(this.getTipoSubSistemasType());
			if(isCotizante31)
				aporteSubsistemaVO.setIbcSubsistema(ibcParaComparacion);
				else		
				aporteSubsistemaVO.setIbcSubsistema(ibcParaCalculoConError);
		}
		
		this.ibcCorrecto = true;
	}

	/**
	 * Valida si el numero de dias reportado concuerda con la novedad reportada.
	 * 
	 * @param dias
	 * @param bean
	 * @param planillaCotizanteDTO
	 * @throws ApplicationException 
	 */
	protected void verificarDiasConBaseEnNovedades(Integer dias, PlanillaRegT02 bean,
			PlanillaCotizanteDTO planillaCotizanteDTO) throws ApplicationException {
		// Los dias estan por debajo de 30 (29 para el tipo 45); se verifica
		// la presencia de novedades.
		if (dias.compareTo(30) < 0
				&& ((planillaCotizanteDTO == null) || (planillaCotizanteDTO != null && !planillaCotizanteDTO.getIdTipoCotizante()
						.equals(TipoCotizanteType.TC_45_CZTE_DEP_EMP_EM_MEN_MES.getIdTpCotizante())))
				|| ((planillaCotizanteDTO != null) && planillaCotizanteDTO.getIdTipoCotizante()
						.equals(TipoCotizanteType.TC_45_CZTE_DEP_EMP_EM_MEN_MES.getIdTpCotizante()) && (dias.compareTo(29) < 0))) {
			Collection<NovedadDTO> novedades = planillaCotizanteDTO
					.getNovedades();
			boolean existeNovedad = false;
			boolean existeRetCCF=false;
			NovedadesCotizanteEnPlanillaType tnovedad;
			for (NovedadDTO novedad : novedades) {
				tnovedad = novedad.getTipoNovedad();
				switch (tnovedad) {
				case VACVacaciones:
				case LMALicenciaDeMaternidadOPaternidad:
				case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
				case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
				case IGEIncapacidadTemporalPorEnfermedad:
					existeNovedad = true;
					break;
				case INGIngreso:
				case RETRetiro:
					// ING/RET marked with C counts as a CCF withdrawal. When no other novelty
					// justifies it, the low-range error 20016 is raised instead of 20023.
					if(novedad.getRepresentacionNovedadArchivo().equalsIgnoreCase(NOV_ING_RET_CCF_REP_ARC))
						existeRetCCF=true;
					// ING/RET only justifies fewer days when marked X (all) or C (CCF). P and R do
					// not count for parafiscales.
					if (novedad.getRepresentacionNovedadArchivo().equalsIgnoreCase(
							NOV_ING_RET_TODOS_REP_ARC) || novedad.getRepresentacionNovedadArchivo().equalsIgnoreCase(
							NOV_ING_RET_CCF_REP_ARC)) {
						existeNovedad = true;
					}
					break;
				default:
					break;
				}
			}
			boolean existeNovedadVSPMultiple=false;
			// En caso de tener VSP o VST se omite la validacion.
			if (planillaCotizanteDTO
					.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario) != null ||
					planillaCotizanteDTO
					.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario) != null
				) {
				existeNovedadVSPMultiple = true;
				
				if(bean.isValidandoRegistroIndividual()){
					existeNovedadVSPMultiple = true;
				}
			}
			// Si entonces el cotizante tiene SLN o COM marcados se omite la
			// validacion.
			if (!existeNovedad) {
				existeNovedad = (bean.isTieneNovedadSln() || bean.isTieneNovedadCom());
			}
			
			// Para los cotizantes de tipo independiente con ingreso no se valida esto, se omite
			if(!existeNovedad)
				existeNovedad = this.isCzteCaracteristicasIndependienteConIngreso(planillaCotizanteDTO);

			// Contributors with multiple records are not checked. The cloned field gives the error
			// its own expected value without altering the bean's field.
			if (!existeNovedad && !existeNovedadVSPMultiple && !bean.isCotizanteMultiplesRegistros()){
				CampoLeido1747 campo = bean.getNumDiasCCF39().clone();
				campo.setValorEsperado("");
				StringBuilder listaNovedades = new StringBuilder();
				listaNovedades.append("Novedades:ING,RET,VAC,LMA,SLN,IRP,IGE");

				// Tipo de cotizante Nro. 51, No aplica la logica de
				// validacion.
				if (!planillaCotizanteDTO.getIdTipoCotizante().equals(
						TipoCotizanteType.TC_51_TRABAJADOR_DE_TIEMPO_PARCIAL_DECRETO_2616_DE_2013.getIdTpCotizante())) {
					
					if (planillaCotizanteDTO.getIdTipoCotizante().equals(
							TipoCotizanteType.TC_45_CZTE_DEP_EMP_EM_MEN_MES.getIdTpCotizante()))
						throw new ApplicationException(20147, new Object[]{campo,
								this.getTipoSubSistemasType().getNombre(),listaNovedades.toString()});
					else {
						if(existeRetCCF)
							throw new ApplicationException(20016, new Object[]{campo,
									this.getTipoSubSistemasType().getNombre()});
						else
							throw new ApplicationException(20023, new Object[]{campo,
								this.getTipoSubSistemasType().getNombre(), listaNovedades.toString()});
					}
						
				}
			}
		}
	}

	/**
	 * @param tarifaPension
	 *            Tarifa Pension actual.
	 * @return TRUE si la tarifa es distinta de las tarifas 0, 22 y 12, es
	 *         decir, si requiere aporte FSP.
	 * @throws ApplicationException
	 */
	public boolean esTarifaPensionRequiereAporteFSP(BigDecimal tarifaPension)
			throws ApplicationException {
		// FSP is not required for pension rates equal to TARIFA_ZERO, TARIFA_22 or TARIFA_12.
		// compareTo ignores scale, so a value like 12.00 also counts as 12.
		return ((tarifaPension.compareTo(CotizanteConstantes.TARIFA_ZERO) != 0)
				&& (tarifaPension
						.compareTo(CotizanteConstantes.TARIFA_22) != 0) && (tarifaPension
				.compareTo(CotizanteConstantes.TARIFA_12) != 0));
	}
	
	/**
	 * Verifica si es uno de los Codigos del Tipo de cotizante que es independiente (los define en el archivo de configuracion)
	 * 
	 * @param czte
	 * @return
	 */
	protected boolean isCzteCaracteristicasIndependiente(PlanillaCotizanteDTO czte){
		
		boolean tipoCotizanteIndependiente =  false;
		// The codes are a comma-separated property compared exactly, with no trim. A space after a
		// comma makes a code not match, and a missing property throws a null pointer.
		String property = this.validacionArchivoDataSource.getProperty("cods.tp.cztes.independientes");
		String[] codTpsCotizante = property.split(",");
		String tpCotizanteSel = czte.getCodTipoCotizante();
		for(String cod : codTpsCotizante){
			if(tpCotizanteSel.equals(cod)){
				tipoCotizanteIndependiente = true;
				break;
			}
		}
		
		if (tipoCotizanteIndependiente){
			return true;
		}
		return false;
		
	}
	
	/**
	 * Verifica si el cotizante es uno de los tipo de cotizantes independientes y que tenga una novedad de ingreso
	 * 
	 * @param czte
	 * @return
	 */
	protected boolean isCzteCaracteristicasIndependienteConIngreso(PlanillaCotizanteDTO czte) {

		// This is true only with an ING novelty and an independent type code.
		boolean tieneNovedad = czte.getNovedadForTipo(NovedadesCotizanteEnPlanillaType.INGIngreso) != null;

		if (!tieneNovedad)
			return false;

		if (isCzteCaracteristicasIndependiente(czte) && tieneNovedad)
			return true;

		return false;
	}

	/**
	 * Calcula el IBC minimo proporcional de CCF: SMMLV / 30 * dias, redondeado hacia arriba
	 * @param smmlv
	 * @param diasCcf
	 * @return
	 */
	private BigDecimal calcularIbcCcfProporcionalMinimo(BigDecimal smmlv, Integer diasCcf) {
		// The division uses the configured precision, then truncates to the IBC decimals and
		// rounds up to whole pesos. Example: 1,300,000/30*7 = 303,333.33... becomes 303,334.
		BigDecimal ibcSinRedondear = smmlv.divide(BigDecimal.valueOf(30), CotizanteCalculator.CONFIGURACION_PRECISION)
				.multiply(BigDecimal.valueOf(diasCcf))
				.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC, RoundingMode.DOWN);
		return ibcSinRedondear.setScale(0, RoundingMode.CEILING);
	}

	/**
	 * Calcula el IBC proporcional de CCF con respecto a ARL.
	 * Si el salario es menor o igual al SMMLV, se usa el IBC CCF minimo; si no, salario / 30 * dias
	 * @param salario
	 * @param diasCcf
	 * @param smmlv
	 * @return
	 */
	private BigDecimal calcularIbcCcfProporcionalConRespectoArl(BigDecimal salario, Integer diasCcf, BigDecimal smmlv) {
		// A salary at or below the SMMLV uses the minimum proportional. Above it, the same
		// truncate-then-ceiling formula is applied to the salary.
		if (salario.compareTo(smmlv) <= 0) {
			return this.calcularIbcCcfProporcionalMinimo(smmlv, diasCcf);
		}
		return salario.divide(BigDecimal.valueOf(30), CotizanteCalculator.CONFIGURACION_PRECISION)
				.multiply(BigDecimal.valueOf(diasCcf))
				.setScale(PlanillaConstantes.CANTIDAD_DECIMALES_TRUNCAR_IBC, RoundingMode.DOWN)
				.setScale(0, RoundingMode.CEILING);
	}
}
