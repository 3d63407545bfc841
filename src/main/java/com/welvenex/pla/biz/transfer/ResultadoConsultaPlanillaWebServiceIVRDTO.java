/*
 * Holds one planilla answer for an IVR entirely as text: the paying entity code, the planilla
 * number, the period, and three numbered pairs of payment date and amount. Every value passes
 * through its setter and getter unchanged, with no parsing or formatting.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Respuesta al IVR: una planilla, su periodo y hasta tres fechas de pago con su valor, en texto.
 */
public class ResultadoConsultaPlanillaWebServiceIVRDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String codeEntityFinancialsPay;
	/**
	 * datePayN goes with valueAmountPayN of the same N. Nothing links the two beyond the shared
	 * suffix, so setting one without the other leaves that pair incomplete.
	 */
	private String datePay1;
	private String datePay2;
	private String datePay3;
	private String numberPlanilla;
	private String periododePago;
	/**
	 * The amounts are text, so the number format the caller writes is exactly what readers get. No
	 * rounding or conversion happens here.
	 */
	private String valueAmountPay1;
	private String valueAmountPay2;
	private String valueAmountPay3;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCodeEntityFinancialsPay() {
		return codeEntityFinancialsPay;
	}

	public void setCodeEntityFinancialsPay(String codeEntityFinancialsPay) {
		this.codeEntityFinancialsPay = codeEntityFinancialsPay;
	}

	public String getDatePay1() {
		return datePay1;
	}

	public void setDatePay1(String datePay1) {
		this.datePay1 = datePay1;
	}

	public String getDatePay2() {
		return datePay2;
	}

	public void setDatePay2(String datePay2) {
		this.datePay2 = datePay2;
	}

	public String getDatePay3() {
		return datePay3;
	}

	public void setDatePay3(String datePay3) {
		this.datePay3 = datePay3;
	}

	public String getNumberPlanilla() {
		return numberPlanilla;
	}

	public void setNumberPlanilla(String numberPlanilla) {
		this.numberPlanilla = numberPlanilla;
	}

	public String getPeriododePago() {
		return periododePago;
	}

	public void setPeriododePago(String periododePago) {
		this.periododePago = periododePago;
	}

	public String getValueAmountPay1() {
		return valueAmountPay1;
	}

	public void setValueAmountPay1(String valueAmountPay1) {
		this.valueAmountPay1 = valueAmountPay1;
	}

	public String getValueAmountPay2() {
		return valueAmountPay2;
	}

	public void setValueAmountPay2(String valueAmountPay2) {
		this.valueAmountPay2 = valueAmountPay2;
	}

	public String getValueAmountPay3() {
		return valueAmountPay3;
	}

	public void setValueAmountPay3(String valueAmountPay3) {
		this.valueAmountPay3 = valueAmountPay3;
	}
}
