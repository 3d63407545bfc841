/*
 * Serializable bean for one administrator of a subsystem, holding its code, names, identification,
 * vigencia window and merge data. Setters store and getters return the given references unchanged,
 * so a Calendar or linked AdministradoraVO passed in stays shared with the caller. Two read-only
 * derived values turn the vigencia dates into yyyyMM period strings.
 */
package com.welvenex.cfg.biz.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Administradora de un subsistema: codigo, nombres, vigencia y fusion.
 */
public class AdministradoraVO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codAdministradora;
	private String nombre;
	private String nombreMostrar;
	private Integer idTpIdentificacion;
	private String numeroIdentificacion;
	private Integer vigente;
	/**
	 * Start and end of the vigencia. Only these two fields feed the derived yyyyMM periods below,
	 * and a null end reads as an open end.
	 */
	private Calendar fechaInicioVigencia;
	private Calendar fechaFinVigencia;
	/** 1 si la administradora se fusiono con otra. */
	private Integer fusionada;
	private Calendar fechaFusion;
	/** Administradora en la que se fusiono. */
	private Integer idNuevaAdministradora;
	/** Administradora en la que se fusiono. */
	private AdministradoraVO administradoraFusion;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCodAdministradora() {
		return codAdministradora;
	}

	public void setCodAdministradora(String codAdministradora) {
		this.codAdministradora = codAdministradora;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	public void setNombreMostrar(String nombreMostrar) {
		this.nombreMostrar = nombreMostrar;
	}

	public Integer getIdTpIdentificacion() {
		return idTpIdentificacion;
	}

	public void setIdTpIdentificacion(Integer idTpIdentificacion) {
		this.idTpIdentificacion = idTpIdentificacion;
	}

	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}

	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}

	public Integer getVigente() {
		return vigente;
	}

	public void setVigente(Integer vigente) {
		this.vigente = vigente;
	}

	public Calendar getFechaInicioVigencia() {
		return fechaInicioVigencia;
	}

	public void setFechaInicioVigencia(Calendar fechaInicioVigencia) {
		this.fechaInicioVigencia = fechaInicioVigencia;
	}

	public Calendar getFechaFinVigencia() {
		return fechaFinVigencia;
	}

	public void setFechaFinVigencia(Calendar fechaFinVigencia) {
		this.fechaFinVigencia = fechaFinVigencia;
	}

	public Integer getFusionada() {
		return fusionada;
	}

	public void setFusionada(Integer fusionada) {
		this.fusionada = fusionada;
	}

	public Calendar getFechaFusion() {
		return fechaFusion;
	}

	public void setFechaFusion(Calendar fechaFusion) {
		this.fechaFusion = fechaFusion;
	}

	public Integer getIdNuevaAdministradora() {
		return idNuevaAdministradora;
	}

	public void setIdNuevaAdministradora(Integer idNuevaAdministradora) {
		this.idNuevaAdministradora = idNuevaAdministradora;
	}

	public AdministradoraVO getAdministradoraFusion() {
		return administradoraFusion;
	}

	/**
	 * Holds the given instance without copying. The field's type is this class, so merges can link
	 * several administrators in a chain, and serialization writes the whole chain.
	 */
	public void setAdministradoraFusion(AdministradoraVO administradoraFusion) {
		this.administradoraFusion = administradoraFusion;
	}

	/**
	 * Periodo (yyyyMM) en que empieza la vigencia, o null sin fecha de inicio.
	 */
	public String getPeriodoInicio() {
		// A new SimpleDateFormat is made on each call, so no instance of that non-thread-safe
		// formatter is shared. The Date is formatted in the JVM default time zone, not the
		// Calendar's own. For example, a start of 15 March 2021 gives "202103".
		return fechaInicioVigencia == null ? null : new SimpleDateFormat("yyyyMM").format(fechaInicioVigencia.getTime());
	}

	/**
	 * Periodo (yyyyMM) en que termina la vigencia; sin fecha de fin, "999912".
	 */
	public String getPeriodoFinNotNull() {
		// For fixed six-digit strings, text order matches period order. So "999912" sorts after
		// any real period with a four-digit year and works as an open end. An end of 30 June 2022
		// gives "202206".
		return fechaFinVigencia == null ? "999912" : new SimpleDateFormat("yyyyMM").format(fechaFinVigencia.getTime());
	}
}
