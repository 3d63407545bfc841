package com.welvenex.arc.biz.r1747.model.bean;

import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.type.TipoRegistroType;

import java.math.BigDecimal;

/**
 * Registro tipo 02 del archivo de la planilla: la liquidacion detallada de aportes de un
 * cotizante (Resolucion 2388 de 2016, con la numeracion de campos de la Resolucion 1747 de 2008:
 * el numero al final de cada nombre es el del campo). Cada campo es un CampoLeido1747 (getX()) y
 * su valor tipado sale de getXType(). Ademas lleva las marcas que pone la validacion del archivo
 * y, en el corrector, los datos del registro guardado.
 */
public class PlanillaRegT02 extends PlanillaRegTAbstract {

	private static final long serialVersionUID = 1L;

	/** Marca de la novedad SLN (campo 24) para suspension temporal o licencia no remunerada. */
	private static final String MARCA_SLN = "X";

	/** Marca de la novedad SLN (campo 24) para comision de servicios. */
	private static final String MARCA_COMISION = "C";

	/** true si el cotizante tiene varios registros tipo 2 en el archivo. */
	private boolean cotizanteMultiplesRegistros;

	/** true si el registro se valida solo, desde el corrector. */
	private boolean validandoRegistroIndividual;

	/** true si el registro se valida fuera del proceso del archivo: sus errores se lanzan. */
	private boolean validacionOffline;

	/** Planilla N: registro A (antes de la correccion) del par. */
	private PlanillaRegT02 beanA;

	/** Planilla N: registro C (corregido) del par. */
	private PlanillaRegT02 beanC;

	/** Planilla N: el registro es el A de un par. */
	private boolean esRegistroAPlanillaN;

	/** Planilla N: numero del par A/C al que pertenece el registro. */
	private int idGrupoCotizanteN;

	/** Suma del IBC de pension de los registros anteriores de un grupo con ausentismo. */
	private BigDecimal ibcAfp;

	/** Suma de los aportes a la subcuenta de solidaridad de los registros anteriores del grupo. */
	private BigDecimal aporteFssol;

	/** Suma de los aportes a la subcuenta de subsistencia de los registros anteriores del grupo. */
	private BigDecimal aporteFssub;

	/** El ultimo registro de un grupo con ausentismo valida el FSP de todo el grupo. */
	private boolean validarFspGrupoCztesAusentismo;

	/** Marca de la regla NEC191 del valor no retenido por aportes voluntarios. */
	private boolean valorNoRetenidoAVNEC191;

	/** true si el archivo lo creo la edicion en linea de una planilla. */
	private boolean edicionEnLineaCreadaPorArchivo;

	/** Corrector: registro tipo 2 guardado del que sale este registro. */
	private Long idTmpCorrRegistroTp2;

	/** Corrector: grupo de registros del mismo cotizante (SLN/COM) guardados juntos. */
	private Long idTmpRegistroErrorSln;

	/** Corrector: campo 28 (AVP) como estaba antes de la edicion. */
	private CampoLeido1747 infoAVPOriginal;

	/** Corrector: valores que el registro guardado traia en el archivo original. */
	private String codAfpReportada;

	private String primerNombreArchivo;

	private String segundoNombreArchivo;

	private String primerApellidoArchivo;

	private String segundoApellidoArchivo;

	private String codAdministradoraEpsArchivo;

	@Override
	public TipoRegistroType getTipoRegistroType() {
		return TipoRegistroType.T02;
	}

	// -----------------------------------------------------------------
	// Campos del archivo
	// -----------------------------------------------------------------

	public CampoLeido1747 getSecuencia2() {
		return getCampo("secuencia2");
	}

	public Long getSecuencia2Type() {
		return getValorLong("secuencia2");
	}

	public CampoLeido1747 getTpDocumentoCotizante3() {
		return getCampo("tpDocumentoCotizante3");
	}

	public String getTpDocumentoCotizante3Type() {
		return getValorTexto("tpDocumentoCotizante3");
	}

	public CampoLeido1747 getNumeroIdentificacionCotizante4() {
		return getCampo("numeroIdentificacionCotizante4");
	}

	public String getNumeroIdentificacionCotizante4Type() {
		return getValorTexto("numeroIdentificacionCotizante4");
	}

	public CampoLeido1747 getTpCotizante5() {
		return getCampo("tpCotizante5");
	}

	public Long getTpCotizante5Type() {
		return getValorLong("tpCotizante5");
	}

	public CampoLeido1747 getExtNoOblCotPension7() {
		return getCampo("extNoOblCotPension7");
	}

	public void setExtNoOblCotPension7(CampoLeido1747 campo) {
		setCampo("extNoOblCotPension7", campo);
	}

	public CampoLeido1747 getColResExt8() {
		return getCampo("colResExt8");
	}

	public void setColResExt8(CampoLeido1747 campo) {
		setCampo("colResExt8", campo);
	}

	public String getColResExt8Type() {
		return getValorTexto("colResExt8");
	}

	public CampoLeido1747 getPrimerApellido11() {
		return getCampo("primerApellido11");
	}

	public String getPrimerApellido11Type() {
		return getValorTexto("primerApellido11");
	}

	public CampoLeido1747 getSegundoApellido12() {
		return getCampo("segundoApellido12");
	}

	public String getSegundoApellido12Type() {
		return getValorTexto("segundoApellido12");
	}

	public CampoLeido1747 getPrimerNombre13() {
		return getCampo("primerNombre13");
	}

	public String getPrimerNombre13Type() {
		return getValorTexto("primerNombre13");
	}

	public CampoLeido1747 getSegundoNombre14() {
		return getCampo("segundoNombre14");
	}

	public String getSegundoNombre14Type() {
		return getValorTexto("segundoNombre14");
	}

	public CampoLeido1747 getINGIngreso15() {
		return getCampo("INGIngreso15");
	}

	public String getINGIngreso15Type() {
		return getValorTexto("INGIngreso15");
	}

	public CampoLeido1747 getRETRetiro16() {
		return getCampo("RETRetiro16");
	}

	public CampoLeido1747 getCorrecciones22() {
		return getCampo("correcciones22");
	}

	public String getCorrecciones22Type() {
		return getValorTexto("correcciones22");
	}

	public CampoLeido1747 getVSTVariacionTransitoriaSalario23() {
		return getCampo("VSTVariacionTransitoriaSalario23");
	}

	public String getVSTVariacionTransitoriaSalario23Type() {
		return getValorTexto("VSTVariacionTransitoriaSalario23");
	}

	public CampoLeido1747 getSLNSuspensionTmpContrato24() {
		return getCampo("SLNSuspensionTmpContrato24");
	}

	public String getSLNSuspensionTmpContrato24Type() {
		return getValorTexto("SLNSuspensionTmpContrato24");
	}

	public CampoLeido1747 getIGEIncapacidadTmpEnfermedadG25() {
		return getCampo("IGEIncapacidadTmpEnfermedadG25");
	}

	public String getIGEIncapacidadTmpEnfermedadG25Type() {
		return getValorTexto("IGEIncapacidadTmpEnfermedadG25");
	}

	public CampoLeido1747 getLMALicenciaMaternidad26() {
		return getCampo("LMALicenciaMaternidad26");
	}

	public String getLMALicenciaMaternidad26Type() {
		return getValorTexto("LMALicenciaMaternidad26");
	}

	public CampoLeido1747 getVACVacaciones27() {
		return getCampo("VACVacaciones27");
	}

	public String getVACVacaciones27Type() {
		return getValorTexto("VACVacaciones27");
	}

	public CampoLeido1747 getAVPAporteVoluntario28() {
		return getCampo("AVPAporteVoluntario28");
	}

	public void setAVPAporteVoluntario28(CampoLeido1747 campo) {
		setCampo("AVPAporteVoluntario28", campo);
	}

	public CampoLeido1747 getIRPIncapacidad30() {
		return getCampo("IRPIncapacidad30");
	}

	public Long getIRPIncapacidad30Type() {
		return getValorLong("IRPIncapacidad30");
	}

	public CampoLeido1747 getCodAdmPension31() {
		return getCampo("codAdmPension31");
	}

	public CampoLeido1747 getCodEPS33() {
		return getCampo("codEPS33");
	}

	public String getCodEPS33Type() {
		return getValorTexto("codEPS33");
	}

	public CampoLeido1747 getNumDiasCotizadosPension36() {
		return getCampo("numDiasCotizadosPension36");
	}

	public CampoLeido1747 getNumDiasCotizadosEPS37() {
		return getCampo("numDiasCotizadosEPS37");
	}

	public CampoLeido1747 getNumDiasARP38() {
		return getCampo("numDiasARP38");
	}

	public CampoLeido1747 getNumDiasCCF39() {
		return getCampo("numDiasCCF39");
	}

	public CampoLeido1747 getSalarioIntegral41() {
		return getCampo("salarioIntegral41");
	}

	public void setSalarioIntegral41(CampoLeido1747 campo) {
		setCampo("salarioIntegral41", campo);
	}

	public String getSalarioIntegral41Type() {
		return getValorTexto("salarioIntegral41");
	}

	public CampoLeido1747 getIBCPension42() {
		return getCampo("IBCPension42");
	}

	public CampoLeido1747 getIBCSalud43() {
		return getCampo("IBCSalud43");
	}

	public CampoLeido1747 getIBCRiesgosProfesionales44() {
		return getCampo("IBCRiesgosProfesionales44");
	}

	public CampoLeido1747 getIBCCCF45() {
		return getCampo("IBCCCF45");
	}

	public Long getIBCCCF45Type() {
		return getValorLong("IBCCCF45");
	}

	public CampoLeido1747 getCotizacionObligatoria47() {
		return getCampo("cotizacionObligatoria47");
	}

	public Long getCotizacionObligatoria47Type() {
		return getValorLong("cotizacionObligatoria47");
	}

	public CampoLeido1747 getApVolAfiliadoPensionObl48() {
		return getCampo("apVolAfiliadoPensionObl48");
	}

	public Long getApVolAfiliadoPensionObl48Type() {
		return getValorLong("apVolAfiliadoPensionObl48");
	}

	public CampoLeido1747 getApFondoSolidaridadPensionalSubSolidaridad51() {
		return getCampo("apFondoSolidaridadPensionalSubSolidaridad51");
	}

	public CampoLeido1747 getApFondoSolidaridadPensionalSubSubsistencia52() {
		return getCampo("apFondoSolidaridadPensionalSubSubsistencia52");
	}

	public CampoLeido1747 getValorNoRetApVol53() {
		return getCampo("valorNoRetApVol53");
	}

	public Long getValorNoRetApVol53Type() {
		return getValorLong("valorNoRetApVol53");
	}

	public CampoLeido1747 getUPCSalud56() {
		return getCampo("UPCSalud56");
	}

	public CampoLeido1747 getValorApMEN73() {
		return getCampo("valorApMEN73");
	}

	public CampoLeido1747 getCotizanteExoneradoLey160776() {
		return getCampo("cotizanteExoneradoLey160776");
	}

	public String getCotizanteExoneradoLey160776Type() {
		return getValorTexto("cotizanteExoneradoLey160776");
	}

	public CampoLeido1747 getIBCOtrosParafiscales95() {
		return getCampo("IBCOtrosParafiscales95");
	}

	// -----------------------------------------------------------------
	// Novedades que marca el registro
	// -----------------------------------------------------------------

	/** Novedad SLN de suspension temporal o licencia no remunerada (campo 24 en X). */
	public boolean isTieneNovedadSln() {
		return MARCA_SLN.equalsIgnoreCase(getSLNSuspensionTmpContrato24Type());
	}

	/** Novedad SLN de comision de servicios (campo 24 en C). */
	public boolean isTieneNovedadCom() {
		return MARCA_COMISION.equalsIgnoreCase(getSLNSuspensionTmpContrato24Type());
	}

	public boolean isTieneNovedadSlnOCom() {
		return isTieneNovedadSln() || isTieneNovedadCom();
	}

	/**
	 * Novedad de ausentismo: incapacidad por enfermedad general (25), licencia de maternidad o
	 * paternidad (26), vacaciones o licencia remunerada (27) o dias de incapacidad por riesgo
	 * laboral (30).
	 */
	public boolean isTieneNovedadAusentismo() {
		return getIGEIncapacidadTmpEnfermedadG25Type() != null
				|| getLMALicenciaMaternidad26Type() != null
				|| getVACVacaciones27Type() != null
				|| (getIRPIncapacidad30Type() != null && getIRPIncapacidad30Type().longValue() > 0);
	}

	/**
	 * Novedad que permite reportar al cotizante en varios registros: ausentismo, SLN o comision.
	 */
	public boolean isTieneNovedadMultiRegistros() {
		return isTieneNovedadAusentismo() || isTieneNovedadSlnOCom();
	}

	// -----------------------------------------------------------------
	// Marcas de la validacion y datos del corrector
	// -----------------------------------------------------------------

	public boolean isCotizanteMultiplesRegistros() {
		return cotizanteMultiplesRegistros;
	}

	public void setCotizanteMultiplesRegistros(boolean cotizanteMultiplesRegistros) {
		this.cotizanteMultiplesRegistros = cotizanteMultiplesRegistros;
	}

	public boolean isValidandoRegistroIndividual() {
		return validandoRegistroIndividual;
	}

	public void setValidandoRegistroIndividual(boolean validandoRegistroIndividual) {
		this.validandoRegistroIndividual = validandoRegistroIndividual;
	}

	public boolean isValidacionOffline() {
		return validacionOffline;
	}

	public boolean isEdicionEnLineaCreadaPorArchivo() {
		return edicionEnLineaCreadaPorArchivo;
	}

	public void setEdicionEnLineaCreadaPorArchivo(boolean edicionEnLineaCreadaPorArchivo) {
		this.edicionEnLineaCreadaPorArchivo = edicionEnLineaCreadaPorArchivo;
	}

	public PlanillaRegT02 getBeanA() {
		return beanA;
	}

	public void setBeanA(PlanillaRegT02 beanA) {
		this.beanA = beanA;
	}

	public PlanillaRegT02 getBeanC() {
		return beanC;
	}

	public void setBeanC(PlanillaRegT02 beanC) {
		this.beanC = beanC;
	}

	public void setEsRegistroAPlanillaN(boolean esRegistroAPlanillaN) {
		this.esRegistroAPlanillaN = esRegistroAPlanillaN;
	}

	public void setIdGrupoCotizanteN(int idGrupoCotizanteN) {
		this.idGrupoCotizanteN = idGrupoCotizanteN;
	}

	public void setIbcAfp(BigDecimal ibcAfp) {
		this.ibcAfp = ibcAfp;
	}

	public void setAporteFssol(BigDecimal aporteFssol) {
		this.aporteFssol = aporteFssol;
	}

	public void setAporteFssub(BigDecimal aporteFssub) {
		this.aporteFssub = aporteFssub;
	}

	public void setValidarFspGrupoCztesAusentismo(boolean validarFspGrupoCztesAusentismo) {
		this.validarFspGrupoCztesAusentismo = validarFspGrupoCztesAusentismo;
	}

	public void setValorNoRetenidoAVNEC191(boolean valorNoRetenidoAVNEC191) {
		this.valorNoRetenidoAVNEC191 = valorNoRetenidoAVNEC191;
	}

	public Long getIdTmpCorrRegistroTp2() {
		return idTmpCorrRegistroTp2;
	}

	public void setIdTmpCorrRegistroTp2(Long idTmpCorrRegistroTp2) {
		this.idTmpCorrRegistroTp2 = idTmpCorrRegistroTp2;
	}

	public Long getIdTmpRegistroErrorSln() {
		return idTmpRegistroErrorSln;
	}

	public void setIdTmpRegistroErrorSln(Long idTmpRegistroErrorSln) {
		this.idTmpRegistroErrorSln = idTmpRegistroErrorSln;
	}

	public CampoLeido1747 getInfoAVPOriginal() {
		return infoAVPOriginal;
	}

	public String getCodAfpReportada() {
		return codAfpReportada;
	}

	public void setCodAfpReportada(String codAfpReportada) {
		this.codAfpReportada = codAfpReportada;
	}

	public String getPrimerNombreArchivo() {
		return primerNombreArchivo;
	}

	public void setPrimerNombreArchivo(String primerNombreArchivo) {
		this.primerNombreArchivo = primerNombreArchivo;
	}

	public String getSegundoNombreArchivo() {
		return segundoNombreArchivo;
	}

	public void setSegundoNombreArchivo(String segundoNombreArchivo) {
		this.segundoNombreArchivo = segundoNombreArchivo;
	}

	public String getPrimerApellidoArchivo() {
		return primerApellidoArchivo;
	}

	public void setPrimerApellidoArchivo(String primerApellidoArchivo) {
		this.primerApellidoArchivo = primerApellidoArchivo;
	}

	public String getSegundoApellidoArchivo() {
		return segundoApellidoArchivo;
	}

	public void setSegundoApellidoArchivo(String segundoApellidoArchivo) {
		this.segundoApellidoArchivo = segundoApellidoArchivo;
	}

	public String getCodAdministradoraEpsArchivo() {
		return codAdministradoraEpsArchivo;
	}

	public void setCodAdministradoraEpsArchivo(String codAdministradoraEpsArchivo) {
		this.codAdministradoraEpsArchivo = codAdministradoraEpsArchivo;
	}

	/**
	 * Copia del registro con copias de sus campos; beanA y beanC se comparten.
	 */
	@Override
	public PlanillaRegT02 clone() {
		return (PlanillaRegT02) super.clone();
	}
}
