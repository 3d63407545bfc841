package com.welvenex.pla.biz.reglas;

/**
 * Base de las clases de reglas de negocio (NSOIRN) de la planilla y sus cotizantes.
 */
public abstract class NSOIRNAbstract {

}
