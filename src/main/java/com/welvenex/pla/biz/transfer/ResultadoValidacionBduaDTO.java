/*
 * Extends the BDUA query result with several values: the EPS and AFP names found in BDUA, the AFP
 * code as reported, and a set of separate boolean flags, one for each difference or condition
 * found. Every field is a plain getter/setter pair with no checks and no logic across fields, so
 * whoever fills the flags decides their meaning. Each flag stays false until it is set. This
 * serialVersionUID belongs to this class alone, apart from any that the parent declares.
 */
package com.welvenex.pla.biz.transfer;

/**
 * Resultado de validar un cotizante contra la BDUA: los datos del afiliado y las diferencias
 * encontradas frente a lo reportado.
 */
public class ResultadoValidacionBduaDTO extends ResultadoConsultaBduaDTO{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String nombreEpsBdua;
	/**
	 * nombreEpsBdua and nombreAfpBdua stay null when never set, and the class keeps no separate
	 * marker for whether a lookup found them.
	 */
	private String nombreAfpBdua;
	/**
	 * Stored next to nombreAfpBdua, but the class never compares the two or sets
	 * presentaDiferenciaCodAfp from them.
	 */
	private String codigoAfpReportada;
	/**
	 * A flag of its own beside the difference flags; setting it changes no other field.
	 */
	private boolean noExisteConfigRuaf;
	/**
	 * This flag is not derived from the four per-name flags below it. Setting any of those leaves
	 * it unchanged, so when both levels are read, both must be filled.
	 */
	private boolean presentaDiferenciaNombres;
	private boolean presentaDiferenciaPrimerNombre;
	private boolean presentaDiferenciaSegundoNombre;
	private boolean presentaDiferenciaPrimerApellido;
	private boolean presentaDiferenciaSegundoApellido;
	private boolean presentaDiferenciaCodEps;
	/**
	 * presentaDiferenciaCodAfp and presentaDiferenciaCodAfpVigente are separate fields, and
	 * neither is computed from the other.
	 */
	private boolean presentaDiferenciaCodAfp;
	private boolean presentaDiferenciaCodAfpVigente;
	/**
	 * presentaDiferenciaValorUpc and presentaValorUpcInvalido are independent, so both can be true
	 * at once.
	 */
	private boolean presentaDiferenciaValorUpc;
	private boolean presentaValorUpcInvalido;
	/**
	 * Like the two period flags after it, this is stored as given, with no date or period held
	 * here to check it against.
	 */
	private boolean presentaFechaAfiliacionMayor;
	private boolean presentaPeriodoMayorAFP;
	private boolean presentaPeriodoSaludActual;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getNombreEpsBdua() {
		return nombreEpsBdua;
	}

	public void setNombreEpsBdua(String nombreEpsBdua) {
		this.nombreEpsBdua = nombreEpsBdua;
	}

	public String getNombreAfpBdua() {
		return nombreAfpBdua;
	}

	public void setNombreAfpBdua(String nombreAfpBdua) {
		this.nombreAfpBdua = nombreAfpBdua;
	}

	public String getCodigoAfpReportada() {
		return codigoAfpReportada;
	}

	public void setCodigoAfpReportada(String codigoAfpReportada) {
		this.codigoAfpReportada = codigoAfpReportada;
	}

	public boolean isNoExisteConfigRuaf() {
		// Like every is-getter in this class, returns false on an instance whose setter was never
		// called.
		return noExisteConfigRuaf;
	}

	public void setNoExisteConfigRuaf(boolean noExisteConfigRuaf) {
		this.noExisteConfigRuaf = noExisteConfigRuaf;
	}

	public boolean isPresentaDiferenciaNombres() {
		return presentaDiferenciaNombres;
	}

	public void setPresentaDiferenciaNombres(boolean presentaDiferenciaNombres) {
		this.presentaDiferenciaNombres = presentaDiferenciaNombres;
	}

	public boolean isPresentaDiferenciaPrimerNombre() {
		return presentaDiferenciaPrimerNombre;
	}

	public void setPresentaDiferenciaPrimerNombre(boolean presentaDiferenciaPrimerNombre) {
		this.presentaDiferenciaPrimerNombre = presentaDiferenciaPrimerNombre;
	}

	public boolean isPresentaDiferenciaSegundoNombre() {
		return presentaDiferenciaSegundoNombre;
	}

	public void setPresentaDiferenciaSegundoNombre(boolean presentaDiferenciaSegundoNombre) {
		this.presentaDiferenciaSegundoNombre = presentaDiferenciaSegundoNombre;
	}

	public boolean isPresentaDiferenciaPrimerApellido() {
		return presentaDiferenciaPrimerApellido;
	}

	public void setPresentaDiferenciaPrimerApellido(boolean presentaDiferenciaPrimerApellido) {
		this.presentaDiferenciaPrimerApellido = presentaDiferenciaPrimerApellido;
	}

	public boolean isPresentaDiferenciaSegundoApellido() {
		return presentaDiferenciaSegundoApellido;
	}

	public void setPresentaDiferenciaSegundoApellido(boolean presentaDiferenciaSegundoApellido) {
		this.presentaDiferenciaSegundoApellido = presentaDiferenciaSegundoApellido;
	}

	public boolean isPresentaDiferenciaCodEps() {
		return presentaDiferenciaCodEps;
	}

	public void setPresentaDiferenciaCodEps(boolean presentaDiferenciaCodEps) {
		this.presentaDiferenciaCodEps = presentaDiferenciaCodEps;
	}

	public boolean isPresentaDiferenciaCodAfp() {
		return presentaDiferenciaCodAfp;
	}

	public void setPresentaDiferenciaCodAfp(boolean presentaDiferenciaCodAfp) {
		this.presentaDiferenciaCodAfp = presentaDiferenciaCodAfp;
	}

	public boolean isPresentaDiferenciaCodAfpVigente() {
		return presentaDiferenciaCodAfpVigente;
	}

	public void setPresentaDiferenciaCodAfpVigente(boolean presentaDiferenciaCodAfpVigente) {
		this.presentaDiferenciaCodAfpVigente = presentaDiferenciaCodAfpVigente;
	}

	public boolean isPresentaDiferenciaValorUpc() {
		return presentaDiferenciaValorUpc;
	}

	public void setPresentaDiferenciaValorUpc(boolean presentaDiferenciaValorUpc) {
		this.presentaDiferenciaValorUpc = presentaDiferenciaValorUpc;
	}

	public boolean isPresentaValorUpcInvalido() {
		return presentaValorUpcInvalido;
	}

	public void setPresentaValorUpcInvalido(boolean presentaValorUpcInvalido) {
		this.presentaValorUpcInvalido = presentaValorUpcInvalido;
	}

	public boolean isPresentaFechaAfiliacionMayor() {
		return presentaFechaAfiliacionMayor;
	}

	public void setPresentaFechaAfiliacionMayor(boolean presentaFechaAfiliacionMayor) {
		this.presentaFechaAfiliacionMayor = presentaFechaAfiliacionMayor;
	}

	public boolean isPresentaPeriodoMayorAFP() {
		return presentaPeriodoMayorAFP;
	}

	public void setPresentaPeriodoMayorAFP(boolean presentaPeriodoMayorAFP) {
		this.presentaPeriodoMayorAFP = presentaPeriodoMayorAFP;
	}

	public boolean isPresentaPeriodoSaludActual() {
		return presentaPeriodoSaludActual;
	}

	public void setPresentaPeriodoSaludActual(boolean presentaPeriodoSaludActual) {
		// No setter here checks or normalizes its argument, so any combination of flags can be
		// stored, including ones that contradict each other.
		this.presentaPeriodoSaludActual = presentaPeriodoSaludActual;
	}
}
