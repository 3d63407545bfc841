/*
 * Carries one planilla row as a mutable JavaBean: each private field is exposed by a public getter
 * and setter that return and store the reference unchanged, with no checks, defaults or computed
 * values. All fields start null under the implicit constructor, so readers must handle null for
 * any column that was not loaded. Several values come in parallel forms the class does not link,
 * such as numeric ids beside codes and plain fields beside a Val counterpart, so a caller that
 * changes one must set the other itself. The class is Serializable with a fixed serialVersionUID
 * and holds only JDK Serializable types.
 */
package com.welvenex.pla.biz.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Planilla (SOI_PLANILLA) tal como la lee OraclePlanillaAsistidaROE.
 */
public class PlanillaVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String archivoPlano;
	private Long cantidadCotizante;
	/**
	 * Stored separately from idSoiAdmraArpRef. The class never checks that the code and the id
	 * agree, so callers must update both together.
	 */
	private String codSoiAdmraArpRef;
	private String codigoAdmraArp;
	private String codigoAdmraCcf;
	private String codigoFilial;
	/**
	 * The Val fields (codigoFilialVal, idFilialVal, nombreFilialVal, periodoOtrosVal,
	 * periodoSaludVal) are separate slots from their plain counterparts. Setting one never updates
	 * the other, and nothing here compares them.
	 */
	private String codigoFilialVal;
	private String codigoOperadorPila;
	private String codigoTpPlanilla;
	private String codigoTpPlanillaRef;
	/**
	 * BigDecimal.equals also compares scale, so new BigDecimal("2.0").equals(new
	 * BigDecimal("2.00")) is false while compareTo returns 0. Use compareTo when checking amounts
	 * such as this one.
	 */
	private BigDecimal comision;
	/**
	 * Boxed Integer, so unboxing it with int c = getConfirmacionReferida() throws
	 * NullPointerException when the column was null.
	 */
	private Integer confirmacionReferida;
	private Integer confirmacionRetroactivos;
	/**
	 * This bean does not derive valorMora from diasMora and tasaMora. Each of the three holds
	 * whatever the loader or a caller set, so changing one leaves the others as they were.
	 */
	private Long diasMora;
	private Calendar fechaCreacion;
	private Calendar fechaModificacion;
	/**
	 * Like every Calendar here, this field is held by reference: the getter returns this same
	 * object and the setter keeps the caller's. Mutating either side therefore changes the bean.
	 */
	private Calendar fechaPagoCalendario;
	private Calendar fechaPagoEfectiva;
	private Calendar fechaPlanillaReferida;
	private Integer formaElaboracion;
	private Integer guardadaCompletamente;
	private Integer idEstado;
	/**
	 * Ids here mix Long (idFilial, idSoiPlanilla) and Integer (idSoiAdmraArp and others).
	 * Integer.valueOf(7).equals(Long.valueOf(7)) is false, so cross-type comparisons need
	 * longValue().
	 */
	private Long idFilial;
	private Long idFilialVal;
	private Integer idSoiAdmraArp;
	private Integer idSoiAdmraArpRef;
	private Integer idSoiAdmraCcf;
	private Integer idSoiEntFinNumOc;
	private Integer idSoiOperadorNumOc;
	private Integer idSoiOperadorPila;
	/**
	 * Same Long type as the idSoiPlanilla field of PlanillaPagoVO, so values from the two beans
	 * compare correctly with equals.
	 */
	private Long idSoiPlanilla;
	private Long idSoiRespLiquiApte;
	private Integer idSoiTpPlanilla;
	private Integer idSoiTpPlanillaRef;
	private String ipModificacion;
	/**
	 * Held apart from comision, and no combined amount is computed here. Summing them needs
	 * BigDecimal.add; for example, 1000 plus 190 gives 1190.
	 */
	private BigDecimal ivaComision;
	private Integer modalidad;
	private String nombreFilial;
	private String nombreFilialVal;
	/**
	 * Held as a String, so numeric ordering needs parsing first: compared as text, "10" sorts
	 * before "9".
	 */
	private String numeroAsistida;
	private String numeroElectronica;
	private Long numeroEmpleados;
	private String numeroPlanillaReferida;
	private Calendar periodoOtros;
	private Calendar periodoOtrosVal;
	private Calendar periodoSalud;
	private Calendar periodoSaludVal;
	private Integer secuencia;
	private BigDecimal tasaMora;
	/**
	 * This bean keeps only the modification user and IP, whereas PlanillaPagoVO also keeps
	 * creation ones.
	 */
	private String usuarioModificacion;
	private BigDecimal valorMora;
	/**
	 * Stored as set, not recomputed from comision, ivaComision or valorMora, so a change to those
	 * leaves this value as it was.
	 */
	private BigDecimal valorTotal;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getArchivoPlano() {
		return archivoPlano;
	}

	public void setArchivoPlano(String archivoPlano) {
		this.archivoPlano = archivoPlano;
	}

	public Long getCantidadCotizante() {
		return cantidadCotizante;
	}

	public void setCantidadCotizante(Long cantidadCotizante) {
		this.cantidadCotizante = cantidadCotizante;
	}

	public String getCodSoiAdmraArpRef() {
		return codSoiAdmraArpRef;
	}

	public void setCodSoiAdmraArpRef(String codSoiAdmraArpRef) {
		this.codSoiAdmraArpRef = codSoiAdmraArpRef;
	}

	public String getCodigoAdmraArp() {
		return codigoAdmraArp;
	}

	public void setCodigoAdmraArp(String codigoAdmraArp) {
		this.codigoAdmraArp = codigoAdmraArp;
	}

	public String getCodigoAdmraCcf() {
		return codigoAdmraCcf;
	}

	public void setCodigoAdmraCcf(String codigoAdmraCcf) {
		this.codigoAdmraCcf = codigoAdmraCcf;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getCodigoFilialVal() {
		return codigoFilialVal;
	}

	public void setCodigoFilialVal(String codigoFilialVal) {
		this.codigoFilialVal = codigoFilialVal;
	}

	public String getCodigoOperadorPila() {
		return codigoOperadorPila;
	}

	public void setCodigoOperadorPila(String codigoOperadorPila) {
		this.codigoOperadorPila = codigoOperadorPila;
	}

	public String getCodigoTpPlanilla() {
		return codigoTpPlanilla;
	}

	public void setCodigoTpPlanilla(String codigoTpPlanilla) {
		this.codigoTpPlanilla = codigoTpPlanilla;
	}

	public String getCodigoTpPlanillaRef() {
		return codigoTpPlanillaRef;
	}

	public void setCodigoTpPlanillaRef(String codigoTpPlanillaRef) {
		this.codigoTpPlanillaRef = codigoTpPlanillaRef;
	}

	public BigDecimal getComision() {
		return comision;
	}

	public void setComision(BigDecimal comision) {
		this.comision = comision;
	}

	public Integer getConfirmacionReferida() {
		return confirmacionReferida;
	}

	public void setConfirmacionReferida(Integer confirmacionReferida) {
		this.confirmacionReferida = confirmacionReferida;
	}

	public Integer getConfirmacionRetroactivos() {
		return confirmacionRetroactivos;
	}

	public void setConfirmacionRetroactivos(Integer confirmacionRetroactivos) {
		this.confirmacionRetroactivos = confirmacionRetroactivos;
	}

	public Long getDiasMora() {
		return diasMora;
	}

	public void setDiasMora(Long diasMora) {
		this.diasMora = diasMora;
	}

	public Calendar getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Calendar fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public Calendar getFechaPagoCalendario() {
		// Returns the shared Calendar, so getFechaPagoCalendario().add(Calendar.MONTH, 1) shifts
		// this bean's value by one month as well.
		return fechaPagoCalendario;
	}

	public void setFechaPagoCalendario(Calendar fechaPagoCalendario) {
		this.fechaPagoCalendario = fechaPagoCalendario;
	}

	public Calendar getFechaPagoEfectiva() {
		return fechaPagoEfectiva;
	}

	public void setFechaPagoEfectiva(Calendar fechaPagoEfectiva) {
		this.fechaPagoEfectiva = fechaPagoEfectiva;
	}

	public Calendar getFechaPlanillaReferida() {
		return fechaPlanillaReferida;
	}

	public void setFechaPlanillaReferida(Calendar fechaPlanillaReferida) {
		// Keeps the caller's Calendar object itself, so later changes to it by the caller also
		// change this bean.
		this.fechaPlanillaReferida = fechaPlanillaReferida;
	}

	public Integer getFormaElaboracion() {
		return formaElaboracion;
	}

	public void setFormaElaboracion(Integer formaElaboracion) {
		this.formaElaboracion = formaElaboracion;
	}

	public Integer getGuardadaCompletamente() {
		return guardadaCompletamente;
	}

	public void setGuardadaCompletamente(Integer guardadaCompletamente) {
		// Accepts any Integer, null included; no range is checked.
		this.guardadaCompletamente = guardadaCompletamente;
	}

	public Integer getIdEstado() {
		return idEstado;
	}

	public void setIdEstado(Integer idEstado) {
		this.idEstado = idEstado;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdFilialVal() {
		return idFilialVal;
	}

	public void setIdFilialVal(Long idFilialVal) {
		this.idFilialVal = idFilialVal;
	}

	public Integer getIdSoiAdmraArp() {
		return idSoiAdmraArp;
	}

	public void setIdSoiAdmraArp(Integer idSoiAdmraArp) {
		this.idSoiAdmraArp = idSoiAdmraArp;
	}

	public Integer getIdSoiAdmraArpRef() {
		return idSoiAdmraArpRef;
	}

	public void setIdSoiAdmraArpRef(Integer idSoiAdmraArpRef) {
		this.idSoiAdmraArpRef = idSoiAdmraArpRef;
	}

	public Integer getIdSoiAdmraCcf() {
		return idSoiAdmraCcf;
	}

	public void setIdSoiAdmraCcf(Integer idSoiAdmraCcf) {
		this.idSoiAdmraCcf = idSoiAdmraCcf;
	}

	public Integer getIdSoiEntFinNumOc() {
		return idSoiEntFinNumOc;
	}

	public void setIdSoiEntFinNumOc(Integer idSoiEntFinNumOc) {
		this.idSoiEntFinNumOc = idSoiEntFinNumOc;
	}

	public Integer getIdSoiOperadorNumOc() {
		return idSoiOperadorNumOc;
	}

	public void setIdSoiOperadorNumOc(Integer idSoiOperadorNumOc) {
		this.idSoiOperadorNumOc = idSoiOperadorNumOc;
	}

	public Integer getIdSoiOperadorPila() {
		return idSoiOperadorPila;
	}

	public void setIdSoiOperadorPila(Integer idSoiOperadorPila) {
		this.idSoiOperadorPila = idSoiOperadorPila;
	}

	public Long getIdSoiPlanilla() {
		// Boxed Long: == between two separately boxed ids is true for 127 under the default cache
		// but false for 128, so use equals.
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	public Long getIdSoiRespLiquiApte() {
		return idSoiRespLiquiApte;
	}

	public void setIdSoiRespLiquiApte(Long idSoiRespLiquiApte) {
		this.idSoiRespLiquiApte = idSoiRespLiquiApte;
	}

	public Integer getIdSoiTpPlanilla() {
		return idSoiTpPlanilla;
	}

	public void setIdSoiTpPlanilla(Integer idSoiTpPlanilla) {
		this.idSoiTpPlanilla = idSoiTpPlanilla;
	}

	public Integer getIdSoiTpPlanillaRef() {
		return idSoiTpPlanillaRef;
	}

	public void setIdSoiTpPlanillaRef(Integer idSoiTpPlanillaRef) {
		this.idSoiTpPlanillaRef = idSoiTpPlanillaRef;
	}

	public String getIpModificacion() {
		return ipModificacion;
	}

	public void setIpModificacion(String ipModificacion) {
		this.ipModificacion = ipModificacion;
	}

	public BigDecimal getIvaComision() {
		return ivaComision;
	}

	public void setIvaComision(BigDecimal ivaComision) {
		this.ivaComision = ivaComision;
	}

	public Integer getModalidad() {
		return modalidad;
	}

	public void setModalidad(Integer modalidad) {
		this.modalidad = modalidad;
	}

	public String getNombreFilial() {
		return nombreFilial;
	}

	public void setNombreFilial(String nombreFilial) {
		this.nombreFilial = nombreFilial;
	}

	public String getNombreFilialVal() {
		return nombreFilialVal;
	}

	public void setNombreFilialVal(String nombreFilialVal) {
		this.nombreFilialVal = nombreFilialVal;
	}

	public String getNumeroAsistida() {
		return numeroAsistida;
	}

	public void setNumeroAsistida(String numeroAsistida) {
		this.numeroAsistida = numeroAsistida;
	}

	public String getNumeroElectronica() {
		return numeroElectronica;
	}

	public void setNumeroElectronica(String numeroElectronica) {
		this.numeroElectronica = numeroElectronica;
	}

	public Long getNumeroEmpleados() {
		return numeroEmpleados;
	}

	public void setNumeroEmpleados(Long numeroEmpleados) {
		this.numeroEmpleados = numeroEmpleados;
	}

	public String getNumeroPlanillaReferida() {
		return numeroPlanillaReferida;
	}

	public void setNumeroPlanillaReferida(String numeroPlanillaReferida) {
		this.numeroPlanillaReferida = numeroPlanillaReferida;
	}

	public Calendar getPeriodoOtros() {
		return periodoOtros;
	}

	public void setPeriodoOtros(Calendar periodoOtros) {
		this.periodoOtros = periodoOtros;
	}

	public Calendar getPeriodoOtrosVal() {
		return periodoOtrosVal;
	}

	public void setPeriodoOtrosVal(Calendar periodoOtrosVal) {
		this.periodoOtrosVal = periodoOtrosVal;
	}

	public Calendar getPeriodoSalud() {
		return periodoSalud;
	}

	public void setPeriodoSalud(Calendar periodoSalud) {
		this.periodoSalud = periodoSalud;
	}

	public Calendar getPeriodoSaludVal() {
		return periodoSaludVal;
	}

	public void setPeriodoSaludVal(Calendar periodoSaludVal) {
		this.periodoSaludVal = periodoSaludVal;
	}

	public Integer getSecuencia() {
		return secuencia;
	}

	public void setSecuencia(Integer secuencia) {
		// Stores the value as given, with no range or ordering check.
		this.secuencia = secuencia;
	}

	public BigDecimal getTasaMora() {
		return tasaMora;
	}

	public void setTasaMora(BigDecimal tasaMora) {
		this.tasaMora = tasaMora;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	public BigDecimal getValorMora() {
		return valorMora;
	}

	public void setValorMora(BigDecimal valorMora) {
		// Stores the amount unchanged, scale included, so 100 and 100.00 set here remain unequal
		// under equals.
		this.valorMora = valorMora;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
