package com.welvenex.arc.biz.converter;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT01;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Convierte el registro tipo 01 (encabezado) del archivo en el encabezado de la planilla
 * (PlanillaAportanteDTO), con los datos del aportante registrado.
 */
public class PlanillaArcAportanteConverter {

	/** Codigo del tipo de planilla U en el campo tipo de planilla. */
	private static final String COD_PLANILLA_U = TipoPlanillaType.U_UGPP_PAGO_TERCEROS.getCodTpPlanilla();

	private PlanillaArcAportanteConverter() {
	}

	/**
	 * Arma el encabezado de la planilla con el registro tipo 01 y el aportante.
	 * 
	 * @param bean registro tipo 01
	 * @param infoApoDTO datos del aportante registrado
	 * @param idSegUsuario usuario que carga el archivo
	 * @param nombreArchivo nombre del archivo plano
	 * @param idSoiTpPlanillaAsociada tipo de la planilla asociada; null si no tiene
	 * @return el encabezado
	 */
	public static PlanillaAportanteDTO convertirPlanillaRegT01(PlanillaRegT01 bean,
			InformacionAportantePlanillaDTO infoApoDTO, Long idSegUsuario, String nombreArchivo,
			Integer idSoiTpPlanillaAsociada) {
		PlanillaAportanteDTO encabezado = new PlanillaAportanteDTO();

		TipoPlanillaType tipoPlanilla = TipoPlanillaType.getTipoPlanillaXCodigo(texto(bean, "tpPlanilla"));
		if (tipoPlanilla != null) {
			encabezado.setIdSoiTpPlanilla(tipoPlanilla.getIdTpPlanilla());
			encabezado.setCodigoSoiTpPlanilla(tipoPlanilla.getCodTpPlanilla());
			encabezado.setPlanillaTipoF(tipoPlanilla == TipoPlanillaType.F_PAGO_APORTE_PATRONAL_FALTANTE);
		}
		TipoPlanillaType tipoPlanillaAsociada = TipoPlanillaType.getTipoPlanillaXID(idSoiTpPlanillaAsociada);
		if (tipoPlanillaAsociada != null) {
			encabezado.setIdSoiTpPlanillaAsociada(tipoPlanillaAsociada.getIdTpPlanilla());
			encabezado.setCodigoSoiTpPlanillaAsociada(tipoPlanillaAsociada.getCodTpPlanilla());
		}
		encabezado.setFechaPagoPlanillaAsociada(fecha(bean, "fechaPagoPlanillaAsociada"));

		Calendar periodoNoSalud = fecha(bean, "periodoPagoNoSalud");
		Calendar periodoSalud = fecha(bean, "periodoPagoSalud");
		if (periodoNoSalud != null) {
			encabezado.setPeriodoLiquidacionNoSalud(new PeriodoType(periodoNoSalud));
			encabezado.setAplicaPeriodoMenorIgualDic2002(periodoNoSalud.get(Calendar.YEAR) <= 2002);
		}
		if (periodoSalud != null) {
			encabezado.setPeriodoLiquidacionSalud(new PeriodoType(periodoSalud));
		}

		encabezado.setNombreSucursal(texto(bean, "nombreSucursal"));
		encabezado.setNombreArchivoPlano(nombreArchivo);
		if (bean.getNroEmpleadosType() != null) {
			encabezado.setNumeroTotalEmpleados(bean.getNroEmpleadosType());
		}
		encabezado.setNormatividad(new HashMap<NormatividadType, Boolean>());

		if (infoApoDTO != null) {
			// La ARL del encabezado del archivo es la de la planilla.
			if (bean.getCodARP() != null && bean.getCodARP().getValorAlfanumerico() != null) {
				infoApoDTO.setCodAdministradoraARP(bean.getCodARP().getValorAlfanumerico());
			}
			encabezado.setInformacionAportantePlanillaDTO(infoApoDTO);
			encabezado.setIdSoiFormaPresentacion(infoApoDTO.getIdSoiFormaPresentacion());
			encabezado.setNumeroAnosExistenciaEmpresa(aniosEntre(infoApoDTO.getFechaRegistroMercantil(), periodoNoSalud));
		}
		TipoFormasPresentacionType forma = formaPresentacion(texto(bean, "formaPresentacion"));
		if (forma != null) {
			encabezado.setIdSoiFormaPresentacion(forma.getIdFormaPresentacion());
		}
		forma = TipoFormasPresentacionType.getTipoFormasPresentacionXId(encabezado.getIdSoiFormaPresentacion());
		if (forma != null) {
			encabezado.setCodSoiFormaPresentacion(forma.getCodigo());
			encabezado.setNombreSoiFormaPresentacion(forma.getNombreMostrar());
		}
		return encabezado;
	}

	/**
	 * En la planilla U el tipo de planilla del registro tipo 01 es siempre U.
	 * 
	 * @param bean registro tipo 01 de la planilla U
	 */
	public static void cambiarValoresPlanillaRegT01PlanillaU(PlanillaRegT01 bean) {
		CampoLeido1747 campo = bean.getCampo("tpPlanilla");
		if (campo != null) {
			campo.setValorAlfanumerico(COD_PLANILLA_U);
		}
	}

	/**
	 * Completa el aportante de una planilla U que no esta registrado con los datos del registro
	 * tipo 01 y la clase de aportante indicada.
	 * 
	 * @param bean registro tipo 01
	 * @param encabezado encabezado ya convertido
	 * @param idClaseAportante clase del aportante
	 * @return el mismo encabezado
	 */
	public static PlanillaAportanteDTO actualizarInformacionAportantePlanillaU(PlanillaRegT01 bean,
			PlanillaAportanteDTO encabezado, Integer idClaseAportante) {
		InformacionAportantePlanillaDTO info = encabezado.getInformacionAportantePlanillaDTO();
		if (info == null) {
			info = new InformacionAportantePlanillaDTO();
			encabezado.setInformacionAportantePlanillaDTO(info);
		}
		info.setNombre(texto(bean, "nombreAportante"));
		TipoIdentificacionType tipoId = TipoIdentificacionType.getTipoIdentificacionXId(texto(bean, "tpDocumentoAportante"));
		if (tipoId != null) {
			info.setCodSoiTpIdentificacion(tipoId.getCodTpIdentificacion());
		}
		info.setNumeroIdentificacion(texto(bean, "numeroIdentificacionAportante"));
		info.setIdSoiClaseAportante(idClaseAportante);
		TipoClaseAportanteType clase = TipoClaseAportanteType.getTipoClaseAportanteTypeXId(idClaseAportante);
		if (clase != null) {
			info.setCodigoClaseAportante(clase == TipoClaseAportanteType.CPYME ? "C"
					: clase.name().substring(clase.name().length() - 1));
		}
		return encabezado;
	}

	private static TipoFormasPresentacionType formaPresentacion(String codigo) {
		for (TipoFormasPresentacionType forma : TipoFormasPresentacionType.values()) {
			if (forma.getCodigo().equals(codigo)) {
				return forma;
			}
		}
		return null;
	}

	/** Anos cumplidos entre el registro mercantil y el periodo; null si falta alguna fecha. */
	private static Integer aniosEntre(Calendar desde, Calendar hasta) {
		if (desde == null || hasta == null) {
			return null;
		}
		int anios = hasta.get(Calendar.YEAR) - desde.get(Calendar.YEAR);
		if (hasta.get(Calendar.MONTH) < desde.get(Calendar.MONTH)
				|| (hasta.get(Calendar.MONTH) == desde.get(Calendar.MONTH)
						&& hasta.get(Calendar.DAY_OF_MONTH) < desde.get(Calendar.DAY_OF_MONTH))) {
			anios--;
		}
		return Integer.valueOf(Math.max(anios, 0));
	}

	private static String texto(PlanillaRegT01 bean, String nombreCampo) {
		CampoLeido1747 campo = bean.getCampo(nombreCampo);
		return campo == null ? null : campo.getValorAlfanumerico();
	}

	private static Calendar fecha(PlanillaRegT01 bean, String nombreCampo) {
		CampoLeido1747 campo = bean.getCampo(nombreCampo);
		return campo == null ? null : campo.getValorFecha();
	}
}
