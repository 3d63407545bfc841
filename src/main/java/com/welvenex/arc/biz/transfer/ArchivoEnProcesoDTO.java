/*
 * Plain serializable bean with no logic of its own: every getter returns its field as stored, and
 * every setter overwrites it without checks or copies. Flags come in two kinds. Boolean wrappers
 * stay null until set, so null can be told apart from false. Primitive booleans start false and
 * can never be null. Only the EPS code list starts with a value, an empty ArrayList. Every other
 * field is null or false until its setter runs, and no field depends on another being set first.
 */
package com.welvenex.arc.biz.transfer;

import com.welvenex.pla.biz.transfer.InformacionPlanillaDTO;
import com.welvenex.pla.biz.type.PeriodoType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Archivo de planilla en proceso de validacion: datos del aportante y la planilla que llegan con
 * el archivo, lo que acepto el usuario y las marcas que se fijan al validarlo.
 */
public class ArchivoEnProcesoDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private Long idArchivoEnProceso;
	private String nombreArchivo;
	/**
	 * Like every reference field here, it starts null and is never checked against the other
	 * identifiers.
	 */
	private Long idSegUsuario;
	private Long idAportante;
	/**
	 * Document type and number are two separate Strings; nothing in this class keeps them
	 * consistent with idAportante.
	 */
	private String codTpDocAportante;
	private String nroDocAportante;
	private Integer idSoiTpEmpresa;
	private String codTipoPlanilla;
	/**
	 * Two separate periods are kept; this class never compares them or derives one from the other.
	 */
	private PeriodoType periodoSalud;
	private PeriodoType periodoNoSalud;
	/**
	 * An Integer, so null stays distinct from zero. No check ties it to any count of records.
	 */
	private Integer numeroTotalDeEmpleadosEnPlanilla;
	private Integer idSoiTpPlanillaAsociada;
	private String numeroPlanillaAsociada;
	/**
	 * Calendar is mutable and the setter keeps the caller's instance. Changing that instance later
	 * also changes this DTO's value, and the same holds for the other Calendar fields.
	 */
	private Calendar fechaPlanillaAsociada;
	/**
	 * A Boolean wrapper, so null, TRUE and FALSE are three distinct states. Its accessor is named
	 * getX because JavaBeans introspection accepts isX only for primitive boolean.
	 */
	private Boolean modificarPlanillaReferida;
	/** Planilla que corrige un archivo M o N. */
	private InformacionPlanillaDTO informacionPlanillaMNCorregida;
	private Long idSoiPlanillaEdicion;
	private Integer idClaseAptePlanillaU;
	/**
	 * An Integer with no range check here; any value or null is carried as given.
	 */
	private Integer indicadorUGPP;
	private String numeroActoUGPP;
	private Calendar fechaliqUGPP;
	private String nomEntidadLiqUGPP;
	/**
	 * BigDecimal is immutable, so sharing the caller's instance cannot change the stored amount
	 * later. It stays null when no amount was set.
	 */
	private BigDecimal valorSancionUGPP;
	/**
	 * These three answers are Boolean wrappers. Code that tests a getter directly in an if unboxes
	 * it and throws NullPointerException while the value is still null.
	 */
	private Boolean aceptaRenunciaLey1233;
	private Boolean usuarioAceptaRetroactivoPlanillaPublica;
	private Boolean usuarioCertificaCalculoInteresesMora;
	/**
	 * From here the flags are primitive boolean. They start false and cannot be null, so a new DTO
	 * reads as every option off.
	 */
	private boolean usuarioAceptaDescuentoPymes;
	private boolean aceptoAutocorreccion;
	private boolean incluirAdministradoras;
	private boolean incluirNombres;
	private boolean aportanteLey1429;
	private boolean aportanteLey1607;
	private boolean esPlanillaTipoU;
	private boolean existeApteNsoiPlanillaU;
	private boolean planillaSoiClick;
	private boolean planillaCorrector;
	private boolean convertidor;
	private boolean pnllaArchivoEdicion;
	private boolean editarInformacionPrevia;
	private boolean edicionEnLineaCreadaPorArchivo;
	private boolean enProcesoDeReValidacion;
	private boolean aplicaValidacionPlanillaPrevia;
	private boolean generarErroresNoCorregibles;
	private boolean edicionRegTp2Corrector;
	private boolean validarSoloRegistrosT02;
	/** Alguna administradora del archivo se reemplazo al validarlo. */
	private boolean administradoraArchivo;
	/**
	 * ArchivoEnProcesoConsultaDTO also has a primitive supera5SMMLV; nothing in either class
	 * copies one into the other.
	 */
	private boolean supera5SMMLV;
	/** Codigos de EPS reemplazados por los de la BDUA. */
	private List<String> epsModificadaBDUA = new ArrayList<String>();
	/**
	 * Shares name and type with the field in ArchivoNotificacionDTO. So do the contributor,
	 * form-type, period and type-2 edit flag fields, so values can be moved across one field at a
	 * time.
	 */
	private Long idTmpCorrector;
	private String urlArchivosCorrecciones;
	private String ipCreacion;
	private String usuarioCreacion;
	private String usuarioModificacion;
	/**
	 * Another Calendar stored by reference, like fechaPlanillaAsociada and fechaliqUGPP.
	 */
	private Calendar fechaModificacion;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public Long getIdArchivoEnProceso() {
		return idArchivoEnProceso;
	}

	/**
	 * No check on the id: null is accepted and stays until the setter is called again.
	 */
	public void setIdArchivoEnProceso(Long idArchivoEnProceso) {
		this.idArchivoEnProceso = idArchivoEnProceso;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

	public Long getIdSegUsuario() {
		return idSegUsuario;
	}

	public void setIdSegUsuario(Long idSegUsuario) {
		this.idSegUsuario = idSegUsuario;
	}

	public Long getIdAportante() {
		return idAportante;
	}

	public void setIdAportante(Long idAportante) {
		this.idAportante = idAportante;
	}

	public String getCodTpDocAportante() {
		return codTpDocAportante;
	}

	public void setCodTpDocAportante(String codTpDocAportante) {
		this.codTpDocAportante = codTpDocAportante;
	}

	public String getNroDocAportante() {
		return nroDocAportante;
	}

	public void setNroDocAportante(String nroDocAportante) {
		this.nroDocAportante = nroDocAportante;
	}

	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}

	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}

	public String getCodTipoPlanilla() {
		return codTipoPlanilla;
	}

	public void setCodTipoPlanilla(String codTipoPlanilla) {
		this.codTipoPlanilla = codTipoPlanilla;
	}

	public PeriodoType getPeriodoSalud() {
		return periodoSalud;
	}

	public void setPeriodoSalud(PeriodoType periodoSalud) {
		this.periodoSalud = periodoSalud;
	}

	public PeriodoType getPeriodoNoSalud() {
		return periodoNoSalud;
	}

	public void setPeriodoNoSalud(PeriodoType periodoNoSalud) {
		this.periodoNoSalud = periodoNoSalud;
	}

	public Integer getNumeroTotalDeEmpleadosEnPlanilla() {
		return numeroTotalDeEmpleadosEnPlanilla;
	}

	public void setNumeroTotalDeEmpleadosEnPlanilla(Integer numeroTotalDeEmpleadosEnPlanilla) {
		this.numeroTotalDeEmpleadosEnPlanilla = numeroTotalDeEmpleadosEnPlanilla;
	}

	public Integer getIdSoiTpPlanillaAsociada() {
		return idSoiTpPlanillaAsociada;
	}

	public void setIdSoiTpPlanillaAsociada(Integer idSoiTpPlanillaAsociada) {
		this.idSoiTpPlanillaAsociada = idSoiTpPlanillaAsociada;
	}

	public String getNumeroPlanillaAsociada() {
		return numeroPlanillaAsociada;
	}

	public void setNumeroPlanillaAsociada(String numeroPlanillaAsociada) {
		this.numeroPlanillaAsociada = numeroPlanillaAsociada;
	}

	public Calendar getFechaPlanillaAsociada() {
		return fechaPlanillaAsociada;
	}

	public void setFechaPlanillaAsociada(Calendar fechaPlanillaAsociada) {
		this.fechaPlanillaAsociada = fechaPlanillaAsociada;
	}

	/**
	 * Returns the wrapper as stored. Unboxing the result to boolean throws NullPointerException
	 * when it was never set.
	 */
	public Boolean getModificarPlanillaReferida() {
		return modificarPlanillaReferida;
	}

	public void setModificarPlanillaReferida(Boolean modificarPlanillaReferida) {
		this.modificarPlanillaReferida = modificarPlanillaReferida;
	}

	public InformacionPlanillaDTO getInformacionPlanillaMNCorregida() {
		return informacionPlanillaMNCorregida;
	}

	/**
	 * Stores the reference, so the nested object is shared with the caller rather than copied.
	 */
	public void setInformacionPlanillaMNCorregida(InformacionPlanillaDTO informacionPlanillaMNCorregida) {
		this.informacionPlanillaMNCorregida = informacionPlanillaMNCorregida;
	}

	public Long getIdSoiPlanillaEdicion() {
		return idSoiPlanillaEdicion;
	}

	public void setIdSoiPlanillaEdicion(Long idSoiPlanillaEdicion) {
		this.idSoiPlanillaEdicion = idSoiPlanillaEdicion;
	}

	public Integer getIdClaseAptePlanillaU() {
		return idClaseAptePlanillaU;
	}

	public void setIdClaseAptePlanillaU(Integer idClaseAptePlanillaU) {
		this.idClaseAptePlanillaU = idClaseAptePlanillaU;
	}

	public Integer getIndicadorUGPP() {
		return indicadorUGPP;
	}

	public void setIndicadorUGPP(Integer indicadorUGPP) {
		this.indicadorUGPP = indicadorUGPP;
	}

	public String getNumeroActoUGPP() {
		return numeroActoUGPP;
	}

	public void setNumeroActoUGPP(String numeroActoUGPP) {
		this.numeroActoUGPP = numeroActoUGPP;
	}

	/**
	 * The lower-case "liq" in this name gives the bean property fechaliqUGPP. Renaming the getter
	 * changes that property name for any introspection-based tool.
	 */
	public Calendar getFechaliqUGPP() {
		return fechaliqUGPP;
	}

	public void setFechaliqUGPP(Calendar fechaliqUGPP) {
		this.fechaliqUGPP = fechaliqUGPP;
	}

	public String getNomEntidadLiqUGPP() {
		return nomEntidadLiqUGPP;
	}

	public void setNomEntidadLiqUGPP(String nomEntidadLiqUGPP) {
		this.nomEntidadLiqUGPP = nomEntidadLiqUGPP;
	}

	public BigDecimal getValorSancionUGPP() {
		return valorSancionUGPP;
	}

	public void setValorSancionUGPP(BigDecimal valorSancionUGPP) {
		this.valorSancionUGPP = valorSancionUGPP;
	}

	/**
	 * Same null rule as the other Boolean getters: check for null before unboxing.
	 */
	public Boolean getAceptaRenunciaLey1233() {
		return aceptaRenunciaLey1233;
	}

	public void setAceptaRenunciaLey1233(Boolean aceptaRenunciaLey1233) {
		this.aceptaRenunciaLey1233 = aceptaRenunciaLey1233;
	}

	public Boolean getUsuarioAceptaRetroactivoPlanillaPublica() {
		return usuarioAceptaRetroactivoPlanillaPublica;
	}

	public void setUsuarioAceptaRetroactivoPlanillaPublica(Boolean usuarioAceptaRetroactivoPlanillaPublica) {
		this.usuarioAceptaRetroactivoPlanillaPublica = usuarioAceptaRetroactivoPlanillaPublica;
	}

	public Boolean getUsuarioCertificaCalculoInteresesMora() {
		return usuarioCertificaCalculoInteresesMora;
	}

	public void setUsuarioCertificaCalculoInteresesMora(Boolean usuarioCertificaCalculoInteresesMora) {
		this.usuarioCertificaCalculoInteresesMora = usuarioCertificaCalculoInteresesMora;
	}

	/**
	 * Primitive flags use the isX form, which JavaBeans tools read as the property
	 * usuarioAceptaDescuentoPymes.
	 */
	public boolean isUsuarioAceptaDescuentoPymes() {
		return usuarioAceptaDescuentoPymes;
	}

	public void setUsuarioAceptaDescuentoPymes(boolean usuarioAceptaDescuentoPymes) {
		this.usuarioAceptaDescuentoPymes = usuarioAceptaDescuentoPymes;
	}

	public boolean isAceptoAutocorreccion() {
		return aceptoAutocorreccion;
	}

	public void setAceptoAutocorreccion(boolean aceptoAutocorreccion) {
		this.aceptoAutocorreccion = aceptoAutocorreccion;
	}

	public boolean isIncluirAdministradoras() {
		return incluirAdministradoras;
	}

	public void setIncluirAdministradoras(boolean incluirAdministradoras) {
		this.incluirAdministradoras = incluirAdministradoras;
	}

	public boolean isIncluirNombres() {
		return incluirNombres;
	}

	public void setIncluirNombres(boolean incluirNombres) {
		this.incluirNombres = incluirNombres;
	}

	public boolean isAportanteLey1429() {
		return aportanteLey1429;
	}

	public void setAportanteLey1429(boolean aportanteLey1429) {
		this.aportanteLey1429 = aportanteLey1429;
	}

	public boolean isAportanteLey1607() {
		return aportanteLey1607;
	}

	public void setAportanteLey1607(boolean aportanteLey1607) {
		this.aportanteLey1607 = aportanteLey1607;
	}

	/**
	 * The is-prefix is stripped and the rest decapitalized, so the bean property is
	 * esPlanillaTipoU, not planillaTipoU.
	 */
	public boolean isEsPlanillaTipoU() {
		return esPlanillaTipoU;
	}

	public void setEsPlanillaTipoU(boolean esPlanillaTipoU) {
		this.esPlanillaTipoU = esPlanillaTipoU;
	}

	public boolean isExisteApteNsoiPlanillaU() {
		return existeApteNsoiPlanillaU;
	}

	public void setExisteApteNsoiPlanillaU(boolean existeApteNsoiPlanillaU) {
		this.existeApteNsoiPlanillaU = existeApteNsoiPlanillaU;
	}

	public boolean isPlanillaSoiClick() {
		return planillaSoiClick;
	}

	public void setPlanillaSoiClick(boolean planillaSoiClick) {
		this.planillaSoiClick = planillaSoiClick;
	}

	public boolean isPlanillaCorrector() {
		return planillaCorrector;
	}

	public void setPlanillaCorrector(boolean planillaCorrector) {
		this.planillaCorrector = planillaCorrector;
	}

	public boolean isConvertidor() {
		return convertidor;
	}

	public void setConvertidor(boolean convertidor) {
		this.convertidor = convertidor;
	}

	public boolean isPnllaArchivoEdicion() {
		return pnllaArchivoEdicion;
	}

	public void setPnllaArchivoEdicion(boolean pnllaArchivoEdicion) {
		this.pnllaArchivoEdicion = pnllaArchivoEdicion;
	}

	public boolean isEditarInformacionPrevia() {
		return editarInformacionPrevia;
	}

	public void setEditarInformacionPrevia(boolean editarInformacionPrevia) {
		this.editarInformacionPrevia = editarInformacionPrevia;
	}

	public boolean isEdicionEnLineaCreadaPorArchivo() {
		return edicionEnLineaCreadaPorArchivo;
	}

	public void setEdicionEnLineaCreadaPorArchivo(boolean edicionEnLineaCreadaPorArchivo) {
		this.edicionEnLineaCreadaPorArchivo = edicionEnLineaCreadaPorArchivo;
	}

	public boolean isEnProcesoDeReValidacion() {
		return enProcesoDeReValidacion;
	}

	public void setEnProcesoDeReValidacion(boolean enProcesoDeReValidacion) {
		this.enProcesoDeReValidacion = enProcesoDeReValidacion;
	}

	public boolean isAplicaValidacionPlanillaPrevia() {
		return aplicaValidacionPlanillaPrevia;
	}

	public void setAplicaValidacionPlanillaPrevia(boolean aplicaValidacionPlanillaPrevia) {
		this.aplicaValidacionPlanillaPrevia = aplicaValidacionPlanillaPrevia;
	}

	public boolean isGenerarErroresNoCorregibles() {
		return generarErroresNoCorregibles;
	}

	public void setGenerarErroresNoCorregibles(boolean generarErroresNoCorregibles) {
		this.generarErroresNoCorregibles = generarErroresNoCorregibles;
	}

	public boolean isEdicionRegTp2Corrector() {
		return edicionRegTp2Corrector;
	}

	public void setEdicionRegTp2Corrector(boolean edicionRegTp2Corrector) {
		this.edicionRegTp2Corrector = edicionRegTp2Corrector;
	}

	public boolean isValidarSoloRegistrosT02() {
		return validarSoloRegistrosT02;
	}

	public void setValidarSoloRegistrosT02(boolean validarSoloRegistrosT02) {
		this.validarSoloRegistrosT02 = validarSoloRegistrosT02;
	}

	/**
	 * Reads false until set, since the field is a primitive boolean.
	 */
	public boolean isAdministradoraArchivo() {
		return administradoraArchivo;
	}

	public void setAdministradoraArchivo(boolean administradoraArchivo) {
		this.administradoraArchivo = administradoraArchivo;
	}

	public boolean isSupera5SMMLV() {
		return supera5SMMLV;
	}

	public void setSupera5SMMLV(boolean supera5SMMLV) {
		this.supera5SMMLV = supera5SMMLV;
	}

	/**
	 * Returns the live list, not a copy. Adding codes through it changes this DTO, and the list is
	 * shared with anyone else holding it.
	 */
	public List<String> getEpsModificadaBDUA() {
		return epsModificadaBDUA;
	}

	/**
	 * Replaces the list by reference. After null is passed, the getter returns null and a caller
	 * that adds codes throws NullPointerException.
	 */
	public void setEpsModificadaBDUA(List<String> epsModificadaBDUA) {
		this.epsModificadaBDUA = epsModificadaBDUA;
	}

	public Long getIdTmpCorrector() {
		return idTmpCorrector;
	}

	/**
	 * Accepts null; nothing here checks that a corrector id comes with edicionRegTp2Corrector set.
	 */
	public void setIdTmpCorrector(Long idTmpCorrector) {
		this.idTmpCorrector = idTmpCorrector;
	}

	public String getUrlArchivosCorrecciones() {
		return urlArchivosCorrecciones;
	}

	public void setUrlArchivosCorrecciones(String urlArchivosCorrecciones) {
		this.urlArchivosCorrecciones = urlArchivosCorrecciones;
	}

	public String getIpCreacion() {
		return ipCreacion;
	}

	/**
	 * Stored as given; no format check is made on the address text.
	 */
	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
	}

	public String getUsuarioCreacion() {
		return usuarioCreacion;
	}

	public void setUsuarioCreacion(String usuarioCreacion) {
		this.usuarioCreacion = usuarioCreacion;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	/**
	 * Keeps the caller's Calendar instance, so later changes to it change this DTO as well.
	 */
	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}
}
