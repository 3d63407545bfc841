/*
 * Holds an IVR answer that lists planillas available for payment, entirely as String fields set
 * and read through plain accessors. The fields come in groups by suffix. numberPlanilla_N and
 * periododePago_N describe planilla N, for N from 1 to 5. date_PayN_M and valueAmount_PayN_M give
 * payment slot M, from 1 to 3, of that planilla. count and estado summarize the answer, and
 * nothing here fills, parses or checks any value, so unused slots stay null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Respuesta al IVR: hasta cinco planillas disponibles para pago, cada una con tres fechas y
 * valores, en texto; count y estado (SUCCESS o ERROR_01) resumen la consulta.
 */
public class ResultadoConsultaPnllaDisponibleParaPagoWebServiceIVRDTO implements Serializable{

	// -----------------------------------------------------------------
	// Private constants
	// -----------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------
	// Private vars
	// -----------------------------------------------------------------

	private String count;
	/**
	 * These are the dates for planilla 1, slots 1 to 3. The underscore names also shape the
	 * JavaBeans property names, for example date_Pay1_1 from getDate_Pay1_1, so renaming an
	 * accessor changes the property name seen by any bean-based mapping.
	 */
	private String date_Pay1_1;
	private String date_Pay1_2;
	private String date_Pay1_3;
	/**
	 * These are the dates for planilla 2. Each one pairs with valueAmount_Pay2_M of the same slot
	 * M.
	 */
	private String date_Pay2_1;
	private String date_Pay2_2;
	private String date_Pay2_3;
	/**
	 * These are the dates for planilla 3, slots 1 to 3.
	 */
	private String date_Pay3_1;
	private String date_Pay3_2;
	private String date_Pay3_3;
	/**
	 * These are the dates for planilla 4, slots 1 to 3.
	 */
	private String date_Pay4_1;
	private String date_Pay4_2;
	private String date_Pay4_3;
	/**
	 * These are the dates for planilla 5, which is the last group; there is no field for a sixth
	 * planilla.
	 */
	private String date_Pay5_1;
	private String date_Pay5_2;
	private String date_Pay5_3;
	/**
	 * A text status. The class comment names SUCCESS and ERROR_01, but no code here restricts the
	 * field to those values.
	 */
	private String estado;
	/**
	 * These are the planilla numbers by position. Position N is the same N used in date_PayN_M,
	 * valueAmount_PayN_M and periododePago_N.
	 */
	private String numberPlanilla_1;
	private String numberPlanilla_2;
	private String numberPlanilla_3;
	private String numberPlanilla_4;
	private String numberPlanilla_5;
	/**
	 * The period of planilla N is kept as text, and no date format is imposed on it.
	 */
	private String periododePago_1;
	private String periododePago_2;
	private String periododePago_3;
	private String periododePago_4;
	private String periododePago_5;
	/**
	 * These are the amounts for planilla 1 by slot. Each valueAmount_Pay1_M pairs with
	 * date_Pay1_M.
	 */
	private String valueAmount_Pay1_1;
	private String valueAmount_Pay1_2;
	private String valueAmount_Pay1_3;
	/**
	 * These are the amounts for planilla 2, slots 1 to 3.
	 */
	private String valueAmount_Pay2_1;
	private String valueAmount_Pay2_2;
	private String valueAmount_Pay2_3;
	/**
	 * These are the amounts for planilla 3, slots 1 to 3.
	 */
	private String valueAmount_Pay3_1;
	private String valueAmount_Pay3_2;
	private String valueAmount_Pay3_3;
	/**
	 * These are the amounts for planilla 4, slots 1 to 3.
	 */
	private String valueAmount_Pay4_1;
	private String valueAmount_Pay4_2;
	private String valueAmount_Pay4_3;
	/**
	 * These are the amounts for planilla 5, slots 1 to 3.
	 */
	private String valueAmount_Pay5_1;
	private String valueAmount_Pay5_2;
	private String valueAmount_Pay5_3;

	// -----------------------------------------------------------------
	// Getters and setters
	// -----------------------------------------------------------------

	public String getCount() {
		return count;
	}

	/**
	 * Stores the text as given. A count that does not match the filled slots raises no error.
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Returns null when this slot was never set.
	 */
	public String getDate_Pay1_1() {
		return date_Pay1_1;
	}

	/**
	 * Each setter stores its argument directly. Writing a slot twice keeps only the last value.
	 */
	public void setDate_Pay1_1(String date_Pay1_1) {
		this.date_Pay1_1 = date_Pay1_1;
	}

	public String getDate_Pay1_2() {
		return date_Pay1_2;
	}

	public void setDate_Pay1_2(String date_Pay1_2) {
		this.date_Pay1_2 = date_Pay1_2;
	}

	public String getDate_Pay1_3() {
		return date_Pay1_3;
	}

	public void setDate_Pay1_3(String date_Pay1_3) {
		this.date_Pay1_3 = date_Pay1_3;
	}

	public String getDate_Pay2_1() {
		return date_Pay2_1;
	}

	public void setDate_Pay2_1(String date_Pay2_1) {
		this.date_Pay2_1 = date_Pay2_1;
	}

	public String getDate_Pay2_2() {
		return date_Pay2_2;
	}

	public void setDate_Pay2_2(String date_Pay2_2) {
		this.date_Pay2_2 = date_Pay2_2;
	}

	public String getDate_Pay2_3() {
		return date_Pay2_3;
	}

	public void setDate_Pay2_3(String date_Pay2_3) {
		this.date_Pay2_3 = date_Pay2_3;
	}

	public String getDate_Pay3_1() {
		return date_Pay3_1;
	}

	public void setDate_Pay3_1(String date_Pay3_1) {
		this.date_Pay3_1 = date_Pay3_1;
	}

	public String getDate_Pay3_2() {
		return date_Pay3_2;
	}

	public void setDate_Pay3_2(String date_Pay3_2) {
		this.date_Pay3_2 = date_Pay3_2;
	}

	public String getDate_Pay3_3() {
		return date_Pay3_3;
	}

	public void setDate_Pay3_3(String date_Pay3_3) {
		this.date_Pay3_3 = date_Pay3_3;
	}

	public String getDate_Pay4_1() {
		return date_Pay4_1;
	}

	public void setDate_Pay4_1(String date_Pay4_1) {
		this.date_Pay4_1 = date_Pay4_1;
	}

	public String getDate_Pay4_2() {
		return date_Pay4_2;
	}

	public void setDate_Pay4_2(String date_Pay4_2) {
		this.date_Pay4_2 = date_Pay4_2;
	}

	public String getDate_Pay4_3() {
		return date_Pay4_3;
	}

	public void setDate_Pay4_3(String date_Pay4_3) {
		this.date_Pay4_3 = date_Pay4_3;
	}

	public String getDate_Pay5_1() {
		return date_Pay5_1;
	}

	public void setDate_Pay5_1(String date_Pay5_1) {
		this.date_Pay5_1 = date_Pay5_1;
	}

	public String getDate_Pay5_2() {
		return date_Pay5_2;
	}

	public void setDate_Pay5_2(String date_Pay5_2) {
		this.date_Pay5_2 = date_Pay5_2;
	}

	public String getDate_Pay5_3() {
		return date_Pay5_3;
	}

	public void setDate_Pay5_3(String date_Pay5_3) {
		this.date_Pay5_3 = date_Pay5_3;
	}

	public String getEstado() {
		return estado;
	}

	/**
	 * Accepts any text. A value other than SUCCESS or ERROR_01 is kept as it is.
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getNumberPlanilla_1() {
		return numberPlanilla_1;
	}

	/**
	 * Setting a planilla number does not clear or fill its dates, amounts or period. Each field of
	 * a group has to be set on its own.
	 */
	public void setNumberPlanilla_1(String numberPlanilla_1) {
		this.numberPlanilla_1 = numberPlanilla_1;
	}

	public String getNumberPlanilla_2() {
		return numberPlanilla_2;
	}

	public void setNumberPlanilla_2(String numberPlanilla_2) {
		this.numberPlanilla_2 = numberPlanilla_2;
	}

	public String getNumberPlanilla_3() {
		return numberPlanilla_3;
	}

	public void setNumberPlanilla_3(String numberPlanilla_3) {
		this.numberPlanilla_3 = numberPlanilla_3;
	}

	public String getNumberPlanilla_4() {
		return numberPlanilla_4;
	}

	public void setNumberPlanilla_4(String numberPlanilla_4) {
		this.numberPlanilla_4 = numberPlanilla_4;
	}

	public String getNumberPlanilla_5() {
		return numberPlanilla_5;
	}

	public void setNumberPlanilla_5(String numberPlanilla_5) {
		this.numberPlanilla_5 = numberPlanilla_5;
	}

	public String getPeriododePago_1() {
		return periododePago_1;
	}

	public void setPeriododePago_1(String periododePago_1) {
		this.periododePago_1 = periododePago_1;
	}

	public String getPeriododePago_2() {
		return periododePago_2;
	}

	public void setPeriododePago_2(String periododePago_2) {
		this.periododePago_2 = periododePago_2;
	}

	public String getPeriododePago_3() {
		return periododePago_3;
	}

	public void setPeriododePago_3(String periododePago_3) {
		this.periododePago_3 = periododePago_3;
	}

	public String getPeriododePago_4() {
		return periododePago_4;
	}

	public void setPeriododePago_4(String periododePago_4) {
		this.periododePago_4 = periododePago_4;
	}

	public String getPeriododePago_5() {
		return periododePago_5;
	}

	public void setPeriododePago_5(String periododePago_5) {
		this.periododePago_5 = periododePago_5;
	}

	public String getValueAmount_Pay1_1() {
		return valueAmount_Pay1_1;
	}

	/**
	 * The amount text is stored unparsed, so any separators or decimals in it stay exactly as the
	 * caller wrote them.
	 */
	public void setValueAmount_Pay1_1(String valueAmount_Pay1_1) {
		this.valueAmount_Pay1_1 = valueAmount_Pay1_1;
	}

	public String getValueAmount_Pay1_2() {
		return valueAmount_Pay1_2;
	}

	public void setValueAmount_Pay1_2(String valueAmount_Pay1_2) {
		this.valueAmount_Pay1_2 = valueAmount_Pay1_2;
	}

	public String getValueAmount_Pay1_3() {
		return valueAmount_Pay1_3;
	}

	public void setValueAmount_Pay1_3(String valueAmount_Pay1_3) {
		this.valueAmount_Pay1_3 = valueAmount_Pay1_3;
	}

	public String getValueAmount_Pay2_1() {
		return valueAmount_Pay2_1;
	}

	public void setValueAmount_Pay2_1(String valueAmount_Pay2_1) {
		this.valueAmount_Pay2_1 = valueAmount_Pay2_1;
	}

	public String getValueAmount_Pay2_2() {
		return valueAmount_Pay2_2;
	}

	public void setValueAmount_Pay2_2(String valueAmount_Pay2_2) {
		this.valueAmount_Pay2_2 = valueAmount_Pay2_2;
	}

	public String getValueAmount_Pay2_3() {
		return valueAmount_Pay2_3;
	}

	public void setValueAmount_Pay2_3(String valueAmount_Pay2_3) {
		this.valueAmount_Pay2_3 = valueAmount_Pay2_3;
	}

	public String getValueAmount_Pay3_1() {
		return valueAmount_Pay3_1;
	}

	public void setValueAmount_Pay3_1(String valueAmount_Pay3_1) {
		this.valueAmount_Pay3_1 = valueAmount_Pay3_1;
	}

	public String getValueAmount_Pay3_2() {
		return valueAmount_Pay3_2;
	}

	public void setValueAmount_Pay3_2(String valueAmount_Pay3_2) {
		this.valueAmount_Pay3_2 = valueAmount_Pay3_2;
	}

	public String getValueAmount_Pay3_3() {
		return valueAmount_Pay3_3;
	}

	public void setValueAmount_Pay3_3(String valueAmount_Pay3_3) {
		this.valueAmount_Pay3_3 = valueAmount_Pay3_3;
	}

	public String getValueAmount_Pay4_1() {
		return valueAmount_Pay4_1;
	}

	public void setValueAmount_Pay4_1(String valueAmount_Pay4_1) {
		this.valueAmount_Pay4_1 = valueAmount_Pay4_1;
	}

	public String getValueAmount_Pay4_2() {
		return valueAmount_Pay4_2;
	}

	public void setValueAmount_Pay4_2(String valueAmount_Pay4_2) {
		this.valueAmount_Pay4_2 = valueAmount_Pay4_2;
	}

	public String getValueAmount_Pay4_3() {
		return valueAmount_Pay4_3;
	}

	public void setValueAmount_Pay4_3(String valueAmount_Pay4_3) {
		this.valueAmount_Pay4_3 = valueAmount_Pay4_3;
	}

	public String getValueAmount_Pay5_1() {
		return valueAmount_Pay5_1;
	}

	public void setValueAmount_Pay5_1(String valueAmount_Pay5_1) {
		this.valueAmount_Pay5_1 = valueAmount_Pay5_1;
	}

	public String getValueAmount_Pay5_2() {
		return valueAmount_Pay5_2;
	}

	public void setValueAmount_Pay5_2(String valueAmount_Pay5_2) {
		this.valueAmount_Pay5_2 = valueAmount_Pay5_2;
	}

	public String getValueAmount_Pay5_3() {
		return valueAmount_Pay5_3;
	}

	/**
	 * This is the last slot of the last planilla. With no sixth planilla group and no fourth slot,
	 * further options have no field to hold them.
	 */
	public void setValueAmount_Pay5_3(String valueAmount_Pay5_3) {
		this.valueAmount_Pay5_3 = valueAmount_Pay5_3;
	}
}
