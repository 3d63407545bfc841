package com.welvenex.pla.biz.mngr.totalizador;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.PlanillaConsultaCoherence;
import com.welvenex.pla.biz.model.CfgMoraVO;
import com.welvenex.pla.biz.model.MoraVO;
import com.welvenex.pla.biz.reglas.NSOIRNPlanillaBiz;
import com.welvenex.pla.biz.transfer.AplicadorMoraDesconectadoDTO;
import com.welvenex.pla.biz.transfer.DiaPagoOportunoDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.util.Redondeador;
import com.raltetix.exception.ApplicationException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>
 * <b>Descripción: Calcula los intereses de mora de los aportes de una planilla (Ley 1066 de 2006,
 * art. 3, y Estatuto Tributario, art. 635).</b>
 * </p>
 * <ul>
 * <li>Días de mora: los días calendario desde el día de pago oportuno (RN010: el día hábil
 * {@link DiaPagoOportunoDTO#getDiaPagoOportuno()} del mes del periodo de salud) hasta la fecha de
 * pago, sin contar aquel.</li>
 * <li>Tasa: la tasa de interés moratorio de cada día es la tasa de usura vigente ese día, efectiva
 * anual en porcentaje (parámetro {@link ParametrosType#TASA_USURA}, o las tasas precargadas de la
 * mora desconectada).</li>
 * <li>Interés: se liquida diariamente a la tasa diaria equivalente, (1 + tasa)^(1/365) - 1, con
 * capitalización diaria: base x ((producto de los (1 + tasa del día)^(1/365)) - 1), redondeado al
 * múltiplo de 100 superior.</li>
 * </ul>
 */
public class CalculadorMora {

	/** logger. */
	private static final Logger logger = Logger.getLogger(CalculadorMora.class.getName());

	/** Días del año de la tasa efectiva anual. */
	private static final int DIAS_ANO = 365;

	/** Código de error: no existe configuración de mora. */
	private static final int NO_EXISTE_CONFIGURACION_MORA = 9147;

	/** planillaAportanteDTO: planilla cuyos aportes se liquidan. */
	private PlanillaAportanteDTO planillaAportanteDTO = null;

	/** diaPagoOportuno: día hábil de vencimiento del pago (RN010). */
	private DiaPagoOportunoDTO diaPagoOportuno = null;

	/** tasasMora: tasas precargadas; null para consultarlas en la configuración general. */
	private Collection<CfgMoraVO> tasasMora = null;

	/** ultimaTasaMora: tasa que prima, en su vigencia, sobre las tasas configuradas; puede ser null. */
	private CfgMoraVO ultimaTasaMora = null;

	/**
	 * Constructor con el día de pago oportuno; las tasas se consultan en la configuración general.
	 * 
	 * @param planillaAportanteDTO planillaAportanteDTO
	 * @param diaPagoOportuno diaPagoOportuno
	 */
	public CalculadorMora(PlanillaAportanteDTO planillaAportanteDTO, DiaPagoOportunoDTO diaPagoOportuno) {
		this.planillaAportanteDTO = planillaAportanteDTO;
		this.diaPagoOportuno = diaPagoOportuno;
	}

	/**
	 * Constructor con las tasas precargadas en el dto desconectado (las de cálculo nuevo, el de
	 * capitalización diaria); el día de pago oportuno se calcula con la RN010.
	 * 
	 * @param planillaAportanteDTO planillaAportanteDTO
	 * @param aplicadorMoraDesconectadoDTO aplicadorMoraDesconectadoDTO
	 * @throws ApplicationException ApplicationException
	 */
	public CalculadorMora(PlanillaAportanteDTO planillaAportanteDTO, AplicadorMoraDesconectadoDTO aplicadorMoraDesconectadoDTO)
			throws ApplicationException {
		this.planillaAportanteDTO = planillaAportanteDTO;
		this.diaPagoOportuno = calcularDiaPagoOportuno(planillaAportanteDTO);
		this.tasasMora = aplicadorMoraDesconectadoDTO.getMorasCalculoNuevo();
	}

	/**
	 * Constructor con el día de pago oportuno y una última tasa de mora, que en su vigencia prima
	 * sobre la tasa configurada.
	 * 
	 * @param planillaAportanteDTO planillaAportanteDTO
	 * @param diaPagoOportuno diaPagoOportuno
	 * @param ultimaTasaMora ultimaTasaMora
	 */
	public CalculadorMora(PlanillaAportanteDTO planillaAportanteDTO, DiaPagoOportunoDTO diaPagoOportuno, CfgMoraVO ultimaTasaMora) {
		this(planillaAportanteDTO, diaPagoOportuno);
		this.ultimaTasaMora = ultimaTasaMora;
	}

	/**
	 * Día de pago oportuno de una planilla (RN010), por su periodo de salud, el número de
	 * identificación, la clase y la forma de presentación del aportante.
	 * 
	 * @param planillaAportanteDTO planillaAportanteDTO
	 * @return el día hábil de vencimiento
	 * @throws ApplicationException ApplicationException
	 */
	static DiaPagoOportunoDTO calcularDiaPagoOportuno(PlanillaAportanteDTO planillaAportanteDTO) throws ApplicationException {
		return new NSOIRNPlanillaBiz().calcularRN010FechaDePagoOportuna(planillaAportanteDTO.getPeriodoLiquidacionSalud(),
				planillaAportanteDTO.getInformacionAportantePlanillaDTO().getNumeroIdentificacion(),
				TipoClaseAportanteType.getTipoClaseAportanteTypeXId(
						planillaAportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiClaseAportante()),
				TipoFormasPresentacionType.getTipoFormasPresentacionXId(
						planillaAportanteDTO.getInformacionAportantePlanillaDTO().getIdSoiFormaPresentacion()));
	}

	/**
	 * Calcula los días de mora hasta la fecha de pago y las tasas del último día de mora (tasas en
	 * porcentaje). Sin días de mora, las tasas son cero.
	 * 
	 * @param base valor sobre el que se liquida; no cambia los días ni las tasas
	 * @param fechaPago fecha de pago
	 * @return los días de mora y las tasas anual (también la última tasa moratoria), mensual y diaria
	 * @throws ApplicationException 9147 si un día de mora no tiene tasa configurada
	 */
	public MoraVO calcularMora(BigDecimal base, Calendar fechaPago) throws ApplicationException {
		MoraVO moraVO = new MoraVO();
		int diasMora = calcularDiasMora(fechaPago);
		moraVO.setDiasMora(diasMora);
		BigDecimal tasaAnual = BigDecimal.ZERO;
		BigDecimal tasaMensual = BigDecimal.ZERO;
		BigDecimal tasaDiaria = BigDecimal.ZERO;
		if (diasMora > 0) {
			Calendar ultimoDia = fechaVencimiento();
			ultimoDia.add(Calendar.DATE, diasMora);
			tasaAnual = consultarTasa(ultimoDia);
			double factorAnual = 1 + tasaAnual.doubleValue() / 100;
			tasaMensual = porcentaje(Math.pow(factorAnual, 1.0 / 12) - 1);
			tasaDiaria = porcentaje(Math.pow(factorAnual, 1.0 / DIAS_ANO) - 1);
		}
		moraVO.setUltimaTasaMoratoria(tasaAnual);
		moraVO.setTasaMoratoriaAnual(tasaAnual);
		moraVO.setTasaMoratoriaMensual(tasaMensual);
		moraVO.setTasaMoratoriaDiaria(tasaDiaria);
		return moraVO;
	}

	/**
	 * Calcula los intereses de mora de los aportes a una administradora (RN008): sobre la suma del
	 * aporte obligatorio y el voluntario, por los días de mora a la fecha de pago, redondeados al
	 * múltiplo de 100 superior. Una base nula, cero o negativa, o el pago oportuno, dan cero.
	 * 
	 * @param tipoSubSistemasType subsistema de los aportes
	 * @param valorObligatorio aporte obligatorio; nulo cuenta como cero
	 * @param valorVoluntario aporte voluntario; nulo cuenta como cero
	 * @param planillaAportanteDTO la planilla del constructor
	 * @param fechaPago fecha de pago
	 * @return los intereses de mora
	 * @throws ApplicationException 9147 si un día de mora no tiene tasa configurada
	 */
	public BigDecimal calcularRN008MoraPorAdministradora(TipoSubSistemasType tipoSubSistemasType, BigDecimal valorObligatorio,
			BigDecimal valorVoluntario, PlanillaAportanteDTO planillaAportanteDTO, Calendar fechaPago) throws ApplicationException {
		BigDecimal base = (valorObligatorio == null ? BigDecimal.ZERO : valorObligatorio)
				.add(valorVoluntario == null ? BigDecimal.ZERO : valorVoluntario);
		int diasMora = calcularDiasMora(fechaPago);
		if (base.signum() <= 0 || diasMora == 0) {
			return BigDecimal.ZERO;
		}
		// Suma de los logaritmos de (1 + tasa)^(1/365) de cada día de mora: su exponencial menos
		// uno es el factor de interés capitalizado día a día.
		double exponente = 0;
		Calendar dia = fechaVencimiento();
		for (int i = 0; i < diasMora; i++) {
			dia.add(Calendar.DATE, 1);
			exponente += Math.log1p(consultarTasa(dia).doubleValue() / 100) / DIAS_ANO;
		}
		BigDecimal interes = base.multiply(new BigDecimal(Math.expm1(exponente), MathContext.DECIMAL64));
		BigDecimal mora = new Redondeador().redondearACientosHaciaArriba(interes);
		if (logger.isDebugEnabled()) {
			logger.debug("Mora " + tipoSubSistemasType.getNombre() + ": base " + base + ", " + diasMora + " dias, interes "
					+ interes + ", redondeado " + mora);
		}
		return mora;
	}

	/**
	 * Días calendario desde el día de pago oportuno hasta la fecha de pago (cero si se paga a
	 * tiempo); la hora no cuenta.
	 */
	private int calcularDiasMora(Calendar fechaPago) throws ApplicationException {
		Calendar vencimiento = fechaVencimiento();
		Calendar pago = (Calendar) vencimiento.clone();
		pago.set(fechaPago.get(Calendar.YEAR), fechaPago.get(Calendar.MONTH), fechaPago.get(Calendar.DAY_OF_MONTH));
		int dias = 0;
		while (vencimiento.before(pago)) {
			vencimiento.add(Calendar.DATE, 1);
			dias++;
		}
		return dias;
	}

	/**
	 * El día de pago oportuno: el día hábil de la RN010 en el mes del periodo de salud, a las 00:00.
	 */
	private Calendar fechaVencimiento() throws ApplicationException {
		return new PlanillaConsultaCoherence().obtenerDiaHabil(planillaAportanteDTO.getPeriodoLiquidacionSalud().getPeriodoCalendar(),
				diaPagoOportuno.getDiaPagoOportuno());
	}

	/**
	 * La tasa de mora efectiva anual (porcentaje) vigente en un día: la última tasa si está vigente,
	 * si no la precargada o la configurada.
	 */
	private BigDecimal consultarTasa(Calendar dia) throws ApplicationException {
		if (ultimaTasaMora != null && vigente(ultimaTasaMora, dia)) {
			return ultimaTasaMora.getTasaMoratoriaAnual();
		}
		if (tasasMora != null) {
			for (CfgMoraVO tasa : tasasMora) {
				if (vigente(tasa, dia)) {
					return tasa.getTasaMoratoriaAnual();
				}
			}
		} else {
			ParametroDTO parametro = new ConfiguracionGeneralConsultaCoherence()
					.consultarParametro(ParametrosType.TASA_USURA.getIdSoiParametro(), dia);
			if (parametro != null && parametro.getValorNumerico() != null) {
				return parametro.getValorNumerico();
			}
		}
		throw new ApplicationException(NO_EXISTE_CONFIGURACION_MORA);
	}

	/**
	 * Indica si una tasa está vigente en un día (fin de vigencia nulo: sin fin).
	 */
	private static boolean vigente(CfgMoraVO tasa, Calendar dia) {
		return !dia.before(tasa.getFechaInicioVigencia())
				&& (tasa.getFechaFinVigencia() == null || !dia.after(tasa.getFechaFinVigencia()));
	}

	/**
	 * Una fracción como porcentaje con seis decimales.
	 */
	private static BigDecimal porcentaje(double fraccion) {
		return new BigDecimal(fraccion * 100).setScale(6, RoundingMode.HALF_UP);
	}
}
