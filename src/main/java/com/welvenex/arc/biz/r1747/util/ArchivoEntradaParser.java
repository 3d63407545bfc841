package com.welvenex.arc.biz.r1747.util;

import com.blackbear.flatworm.FieldDefinition;
import com.blackbear.flatworm.FileFormat;
import com.blackbear.flatworm.RecordDefinition;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.SystemException;
import com.welvenex.arc.biz.exception.ClavesMensajesArchivoConstants;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegTAbstract;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Lee el archivo de la planilla registro a registro con el layout dado (FileFormat): cada linea
 * se vuelve el bean de su tipo de registro, con cada campo como un CampoLeido1747 que lleva el
 * texto leido, el nombre, la posicion y el valor tipado. Los tipos del layout son A
 * (alfanumerico), N (entero), D (numero con decimales), F (fecha AAAA-MM-DD) y P (periodo
 * AAAA-MM); un campo en blanco no tiene valor tipado.
 *
 * Un campo que no cumple su tipo, o una linea de longitud distinta a la del registro, no detiene
 * la lectura: quedan marcados el campo y el bean (isConError, getExcepcion) con el codigo de
 * ClavesMensajesArchivoConstants. Una linea de un tipo de registro que el layout no tiene no da
 * bean: getNextRecord lanza TIPO_REGISTRO_INVALIDO.
 *
 * El archivo se lee como ISO-8859-1, un caracter por byte, de modo que las posiciones del layout
 * son las de la linea.
 */
public class ArchivoEntradaParser {

	/** Nombre con que se reporta el tipo de registro de una linea que el layout no conoce. */
	private static final String CAMPO_TIPO_REGISTRO = "tipoRegistro";

	/** Posiciones que ocupa el tipo de registro al inicio de la linea. */
	private static final int LONGITUD_TIPO_REGISTRO = 2;

	/** Nombre con que se reporta la longitud de una linea que no es la del registro. */
	private static final String CAMPO_LONGITUD_REGISTRO = "longitudRegistro";

	private static final DateTimeFormatter FORMATO_FECHA =
			DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);

	private static final DateTimeFormatter FORMATO_PERIODO =
			DateTimeFormatter.ofPattern("uuuu-MM").withResolverStyle(ResolverStyle.STRICT);

	/** Ruta del archivo; null si el parser solo lee lineas sueltas (inicializarMio). */
	private final String rutaArchivo;

	/** Forma de lectura; hoy solo hay lectura con BufferedReader. */
	private final TipoInputImplType tipoInput;

	private final FileFormat fileFormat;

	private BufferedReader lector;

	/** Lineas leidas desde la ultima inicializacion. */
	private int numeroLinea;

	/**
	 * Parser de un archivo; inicializar() lo abre.
	 */
	public ArchivoEntradaParser(String rutaArchivo, TipoInputImplType tipoInput, FileFormat fileFormat) {
		this.rutaArchivo = rutaArchivo;
		this.tipoInput = tipoInput;
		this.fileFormat = fileFormat;
	}

	/**
	 * Parser sin archivo, para leer lineas guardadas una a una con inicializarMio.
	 */
	public ArchivoEntradaParser(TipoInputImplType tipoInput, FileFormat fileFormat) {
		this(null, tipoInput, fileFormat);
	}

	/**
	 * Abre el archivo del parser desde su primera linea.
	 */
	public void inicializar() throws ApplicationException {
		close();
		try {
			lector = new BufferedReader(new InputStreamReader(new FileInputStream(rutaArchivo),
					StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			throw new SystemException("No se pudo abrir el archivo de la planilla " + rutaArchivo, e);
		}
		numeroLinea = 0;
	}

	/**
	 * Deja el parser listo para leer la linea dada (una linea guardada del archivo) en el
	 * siguiente getNextRecord.
	 */
	public void inicializarMio(String linea) throws ApplicationException {
		close();
		lector = new BufferedReader(new StringReader(linea == null ? "" : linea));
		numeroLinea = 0;
	}

	/**
	 * El registro de la siguiente linea, o null al final. El bean trae el numero de linea dentro
	 * del archivo (o de la linea suelta) y sus errores lexicos.
	 *
	 * @throws ApplicationException TIPO_REGISTRO_INVALIDO si la linea no es de ningun registro
	 *         del layout
	 */
	public PlanillaRegTAbstract getNextRecord() throws ApplicationException {
		if (lector == null) {
			return null;
		}
		String linea;
		try {
			linea = lector.readLine();
		} catch (IOException e) {
			throw new SystemException("Error leyendo el archivo de la planilla " + rutaArchivo, e);
		}
		if (linea == null) {
			return null;
		}
		numeroLinea++;

		RecordDefinition registro = fileFormat.findRecord(linea);
		if (registro == null) {
			CampoLeido1747 campo = new CampoLeido1747();
			campo.setNombreCampo(CAMPO_TIPO_REGISTRO);
			campo.setValorCrudo(linea.substring(0, Math.min(LONGITUD_TIPO_REGISTRO, linea.length())));
			campo.setPosIni(1);
			campo.setPosFin(LONGITUD_TIPO_REGISTRO);
			StringBuilder tipos = new StringBuilder();
			for (RecordDefinition conocido : fileFormat.getRecords()) {
				tipos.append(tipos.length() > 0 ? ", " : "").append(conocido.getIdentifier());
			}
			campo.setValorEsperado(tipos.toString());
			marcarError(campo, ClavesMensajesArchivoConstants.TIPO_REGISTRO_INVALIDO);
			throw crearExcepcion(campo);
		}

		PlanillaRegTAbstract bean = crearBean(registro);
		bean.setNumeroLineaArchivo(numeroLinea);
		Collection<ApplicationException> errores = new ArrayList<ApplicationException>();
		if (linea.length() != registro.getLength()) {
			CampoLeido1747 campo = new CampoLeido1747();
			campo.setNombreCampo(CAMPO_LONGITUD_REGISTRO);
			campo.setValorCrudo(String.valueOf(linea.length()));
			campo.setValorEsperado(String.valueOf(registro.getLength()));
			campo.setPosIni(1);
			campo.setPosFin(linea.length());
			marcarError(campo, ClavesMensajesArchivoConstants.TAMANO_REGISTRO_INVALIDO);
			errores.add(crearExcepcion(campo));
		}
		for (FieldDefinition definicion : registro.getFields()) {
			CampoLeido1747 campo = leerCampo(definicion, definicion.extract(linea));
			if (campo.isConError()) {
				errores.add(crearExcepcion(campo));
			}
			bean.setCampo(definicion.getName(), campo);
		}
		if (!errores.isEmpty()) {
			bean.setConError(true);
			bean.setExcepcion(errores.size() == 1 ? errores.iterator().next()
					: new ApplicationException(errores));
		}
		return bean;
	}

	/**
	 * Cierra el archivo; no falla si ya estaba cerrado o nunca se abrio.
	 */
	public void close() {
		if (lector != null) {
			try {
				lector.close();
			} catch (IOException e) {
				// Solo se estaba leyendo: no hay nada que perder.
			}
			lector = null;
		}
	}

	/**
	 * El campo con su texto y su valor tipado segun el tipo del layout; marcado con el error si
	 * el texto no cumple el tipo.
	 */
	private CampoLeido1747 leerCampo(FieldDefinition definicion, String crudo) {
		CampoLeido1747 campo = new CampoLeido1747();
		campo.setNombreCampo(definicion.getName());
		campo.setPosIni(definicion.getStart());
		campo.setPosFin(definicion.getEnd());
		campo.setValorCrudo(crudo);
		String valor = crudo.trim();
		if (valor.isEmpty()) {
			return campo;
		}
		String tipo = definicion.getType();
		if ("N".equals(tipo)) {
			if (valor.matches("[0-9]+")) {
				campo.setValorNumerico(Long.valueOf(valor));
			} else {
				campo.setValorEsperado("Numerico");
				marcarError(campo, ClavesMensajesArchivoConstants.CAMPO_NO_NUMERICO);
			}
		} else if ("D".equals(tipo)) {
			if (valor.matches("[0-9]+(\\.[0-9]+)?")) {
				campo.setValorNumerico(new BigDecimal(valor));
			} else {
				campo.setValorEsperado("Numerico");
				marcarError(campo, ClavesMensajesArchivoConstants.CAMPO_NO_NUMERICO);
			}
		} else if ("F".equals(tipo) || "P".equals(tipo)) {
			boolean esFecha = "F".equals(tipo);
			if (crudo.indexOf(' ') >= 0) {
				// Parte de la fecha en blanco y parte con valor.
				campo.setValorEsperado(esFecha ? "AAAA-MM-DD" : "AAAA-MM");
				marcarError(campo, ClavesMensajesArchivoConstants.CAMPO_FECHA_INVALIDO);
				return campo;
			}
			try {
				Calendar fecha = Calendar.getInstance();
				fecha.clear();
				if (esFecha) {
					LocalDate dia = LocalDate.parse(valor, FORMATO_FECHA);
					fecha.set(dia.getYear(), dia.getMonthValue() - 1, dia.getDayOfMonth());
				} else {
					YearMonth mes = YearMonth.parse(valor, FORMATO_PERIODO);
					fecha.set(mes.getYear(), mes.getMonthValue() - 1, 1);
				}
				campo.setValorFecha(fecha);
			} catch (DateTimeParseException e) {
				campo.setValorEsperado(esFecha ? "AAAA-MM-DD" : "AAAA-MM");
				marcarError(campo, ClavesMensajesArchivoConstants.CAMPO_FORMATO_FECHA_INVALIDO);
			}
		} else {
			campo.setValorAlfanumerico(valor);
		}
		return campo;
	}

	private static void marcarError(CampoLeido1747 campo, int codigo) {
		campo.setConError(true);
		campo.setCodigoError(codigo);
	}

	/** Excepcion del error del campo, con el campo y su nombre como parametros del mensaje. */
	private ApplicationException crearExcepcion(CampoLeido1747 campo) {
		return new ApplicationException(campo.getCodigoError(), numeroLinea,
				new Object[] { campo, campo.getNombreCampo() });
	}

	private static PlanillaRegTAbstract crearBean(RecordDefinition registro) {
		try {
			return Class.forName(registro.getBeanClass()).asSubclass(PlanillaRegTAbstract.class)
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new SystemException("Clase invalida para el registro " + registro.getName()
					+ " en el layout: " + registro.getBeanClass(), e);
		}
	}
}
