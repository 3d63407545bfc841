package com.raltetix.common.validator;

import com.raltetix.common.validator.annotation.Validador;
import com.raltetix.common.validator.test.model.ValidatorConfiguration;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;

public final class ValidadorUtil {
    /**
     * Valida los atributos del objeto pasado como parámetro bajo los parámetros de validación que se definan en cada atributo.
     * Puede haber al mismo tiempo levantar una o más excepciones en caso de que se validen más de un atributo del
     * objeto.
     * Recorre las anotaciones que se le haya definido al objeto con la anotación {@link Validador}.
     * En este método se validan las siguientes premisas: existencia del atributo si se requiere o se considera como
     * requerido, la cantidad máxima de longitud de caracteres de la cadena del atributo y si se ha definido una
     * expresión regular para validar el valor del atributo.
     * @param objeto Objeto a validar
     * @throws ApplicationException
     */
    public static void validarObjeto(Object objeto) throws ApplicationException{
        // Errors are gathered so one call reports every failing field at once.
        Collection<ApplicationException> erroresCollection = new ArrayList<ApplicationException>();

        //Extraer las anotaciones Validador para obtener los metadatos
        for(Field field : objeto.getClass().getDeclaredFields()) {
            Validador validador = field.getAnnotation(Validador.class);
            if (validador != null) {
                int longitudSeleccionada = validador.longitud();
                boolean esRequerido = validador.requerido();
                String expresionRegular = validador.regexp();

                try {
                    // A readable getter must exist for each annotated field; otherwise this fails
                    // as a SystemException.
                    Object valor = PropertyUtils.getSimpleProperty(objeto, field.getName());
                    String nombreNegocio = validador.nombre();
                    if(valor!=null){
                        String valorString = valor.toString();
                        //Los campos de tipo Calendar no tienen una representación en cadena útil,
                        //por lo que no se valida su longitud ni si están vacíos
                        if(!field.getType().equals(Calendar.class)){
                            int longitudCadena = valorString.length();
                            //Una longitud de -1 indica que el campo no define una longitud máxima
                            if(longitudSeleccionada!=-1 && (longitudSeleccionada < longitudCadena)){
                                ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_LONGITUD_CAMPO, new Object[]{nombreNegocio,longitudSeleccionada});
                                erroresCollection.add(applicationException);
                            }
                            //Si se requiere el atributo y además tiene más de una longitud de caracteres para evitar el caso de cadenas vacías
                            if (valorString.trim().length()<=0 && esRequerido){
                                ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO, new Object[]{nombreNegocio});
                                erroresCollection.add(applicationException);
                            }
                        }

                        //Validar el atributo por medio de su expresión regular definida
                        if(expresionRegular!=null && expresionRegular.trim().length()>0) {
                            Pattern pattern = Pattern.compile(expresionRegular);
                            Matcher matcher = pattern.matcher(valorString);
                            if(!matcher.matches()){
                                ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_FORMATO, new Object[]{nombreNegocio});
                                erroresCollection.add(applicationException);
                            }
                        }
                    }else{
                        //Si es nulo el atributo en el objeto se valida si se puede omitir o no
                        if (esRequerido){
                            ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO, new Object[]{nombreNegocio});
                            erroresCollection.add(applicationException);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new SystemException(e);
                } catch (InvocationTargetException e) {
                    throw new SystemException(e);
                } catch (NoSuchMethodException e) {
                    throw new SystemException(e);
                }
            }
        }

        // All collected errors are thrown together as one exception.
        if(erroresCollection.size()>0)
            throw new ApplicationException(erroresCollection);
    }
    
    /**
     * Valida el objeto basandose en los parámetros definidos en el objeto {@link ValidatorConfiguration}, se comportaría
     * de manera acumulativa en cuanto a errores, por ejemplo puede levantar más de una ApplicationException.
     * Las validaciones que realiza se definen con las banderas del objeto de {@link ValidatorConfiguration}.
     * Puede recibir en los mapas del objeto {@link ValidatorConfiguration} el camino completo de las propiedades
     * para realizar las validaciones.
     * @param objeto Objeto a validar
     * @param validatorFilter ValidatorConfiguration
     * @throws ApplicationException
     */
    public static void validarObjeto(Object objeto,ValidatorConfiguration validatorFilter) throws ApplicationException{
        Collection<ApplicationException> erroresCollection = new ArrayList<ApplicationException>();

        //Un objeto nulo se reporta como campo requerido
        if(objeto == null){
            // Default name used when no description is configured.
            String descObjeto = "Objeto";
            if(validatorFilter!=null && validatorFilter.getObjectDescription()!=null)
                descObjeto = validatorFilter.getObjectDescription();
            ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO, new Object[]{descObjeto});
            erroresCollection.add(applicationException);
        }else{
            // A null configuration means nothing is checked and no error is raised.
            if(validatorFilter!=null){
                if(validatorFilter.getRequiredValidator().size() > 0){
                    Enumeration<String> camposValidar = validatorFilter.getRequiredValidator().keys();
                    while(camposValidar.hasMoreElements()){
                        String campoValidar = camposValidar.nextElement();
                        try {
                            Object valueObject = getValueObject(objeto, campoValidar);
                            // Intermediate nulls along a dotted path also count as missing here.
                            if(valueObject == null){
                                String message = campoValidar;
                                if(validatorFilter.getColumnDescription().containsKey(campoValidar))
                                    message = (String) validatorFilter.getColumnDescription().get(campoValidar);
                                ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO, new Object[]{message});
                                erroresCollection.add(applicationException);
                            }else if(valueObject instanceof String && valueObject.toString().trim().length()<=0){
                                String message = campoValidar;
                                if(validatorFilter.getColumnDescription().containsKey(campoValidar))
                                    message = (String) validatorFilter.getColumnDescription().get(campoValidar);
                                ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_CAMPO_REQUERIDO, new Object[]{message});
                                erroresCollection.add(applicationException);
                            }
                        } catch (Exception e) {
                            throw new SystemException(e);
                        }
                    }
                }

                if(validatorFilter.getLengthValidator().size() > 0){
                    Enumeration<String> camposValidar = validatorFilter.getLengthValidator().keys();
                    while(camposValidar.hasMoreElements()){
                        String campoValidar = camposValidar.nextElement();
                        // Values must be Integer; any other type fails with ClassCastException.
                        Integer lengthCampo = (Integer) validatorFilter.getLengthValidator().get(campoValidar);
                        try {
                            Object valueObject = getValueObject(objeto, campoValidar);
                            // Null and Calendar values are skipped for length checks.
                            if(valueObject!=null && !(valueObject instanceof Calendar)){
                                String valorCadenaConvertida = valueObject.toString();
                                int longitudCadena = valorCadenaConvertida.length();
                                //Una longitud de -1 indica que el campo no define una longitud máxima
                                if(lengthCampo.intValue()!=-1 && (lengthCampo.intValue() < longitudCadena)){
                                    String message = campoValidar;
                                    if(validatorFilter.getColumnDescription().containsKey(campoValidar))
                                        message = (String) validatorFilter.getColumnDescription().get(campoValidar);
                                    ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_LONGITUD_CAMPO, new Object[]{message,lengthCampo});
                                    erroresCollection.add(applicationException);
                                }
                            }
                        } catch (Exception e) {
                            throw new SystemException(e);
                        }
                    }
                }

                //Validar el atributo por medio de su expresión regular definida
                if(validatorFilter.getRegExpValidator().size() > 0){
                    Enumeration<String> camposValidar = validatorFilter.getRegExpValidator().keys();
                    while(camposValidar.hasMoreElements()){
                        String campoValidar = camposValidar.nextElement();
                        // Every regex is compiled on each call; invalid syntax throws
                        // PatternSyntaxException, which is not caught by the handler below and
                        // reaches the caller.
                        String regExp = (String) validatorFilter.getRegExpValidator().get(campoValidar);
                        try {
                            Object valueObject = getValueObject(objeto, campoValidar);
                            // Null values pass format checks; combine with the required check to
                            // reject them.
                            if(valueObject!=null && !(valueObject instanceof Calendar)){
                                String valorString = valueObject.toString();
                                Pattern pattern = Pattern.compile(regExp);
                                Matcher matcher = pattern.matcher(valorString);
                                if(!matcher.matches()){
                                    String message = campoValidar;
                                    if(validatorFilter.getColumnDescription().containsKey(campoValidar))
                                        message = (String) validatorFilter.getColumnDescription().get(campoValidar);
                                    ApplicationException applicationException = new ApplicationException(ValidadorExceptionCodesConstants.ERROR_FORMATO, new Object[]{message});
                                    erroresCollection.add(applicationException);
                                }
                            }
                        } catch (Exception e) {
                            throw new SystemException(e);
                        }
                    }
                }
            }
        }

        if(erroresCollection.size()>0)
            throw new ApplicationException(erroresCollection);
    }

    /**
     * Trata de resolver el caso de que las columnas esten separadas por punto para obtener el valor del objeto anidado.
     * Recorre cada nivel de la ruta y devuelve null si alguno de los valores intermedios es nulo.
     * @param objeto
     * @param campoValidar
     * @return Object
     */
    private static Object getValueObject(Object objeto, String campoValidar) {
        // Example: "a.b.c" is checked as "a", then "a.b", then "a.b.c", and returns null at the
        // first null level instead of failing on the null step.
        String[] tokens = campoValidar.split("\\.");
        StringBuilder stringBuilder = new StringBuilder();
        for (int counter=0; counter<tokens.length; counter++){
            String campo = tokens[counter];
            stringBuilder.append(campo);
            Object valorObject;
            try {
                // A property that does not exist fails as a SystemException, not as null.
                valorObject = PropertyUtils.getNestedProperty(objeto, stringBuilder.toString());
            } catch (Exception e) {
                throw new SystemException(e);
            }
            if(valorObject == null)
                return null;
            if(counter+1 < tokens.length)
                stringBuilder.append(".");
        }
        try {
            // Reached only when no level is null; reads the full path again.
            return PropertyUtils.getNestedProperty(objeto, campoValidar);
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }
}
