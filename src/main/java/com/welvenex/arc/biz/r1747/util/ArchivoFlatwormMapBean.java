package com.welvenex.arc.biz.r1747.util;

import com.blackbear.flatworm.FileFormat;
import com.raltetix.exception.SystemException;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Layouts del archivo de la planilla (Resolucion 2388 de 2016), cargados una sola vez: el de las
 * planillas en general y el de la planilla U. Las rutas salen de las propiedades
 * RUTA_CONFIG_MAPEO_ARCHIVO2388 y RUTA_CONFIG_MAPEO_ARCHIVO2388_PLANILLA_U; cada ruta es un
 * archivo en disco o, si no existe, un recurso del classpath.
 */
public final class ArchivoFlatwormMapBean {

	/** Unica instancia; se crea en el primer uso. */
	private static ArchivoFlatwormMapBean instancia;

	/** Layout de las planillas distintas de la U. */
	private final FileFormat fileFormat;

	/** Layout de la planilla U. */
	private final FileFormat fileFormatPlanillaU;

	private ArchivoFlatwormMapBean() {
		PlaPropertiesConfiguration config = PlaPropertiesConfiguration.getInstance();
		fileFormat = cargar(config.getValorPropiedad(
				PlaPropertiesConfiguration.RUTA_CONFIG_MAPEO_ARCHIVO2388));
		fileFormatPlanillaU = cargar(config.getValorPropiedad(
				PlaPropertiesConfiguration.RUTA_CONFIG_MAPEO_ARCHIVO2388_PLANILLA_U));
	}

	/**
	 * La instancia, que carga los dos layouts la primera vez. Si un layout falta o esta mal, lanza
	 * SystemException y el siguiente llamado lo intenta de nuevo.
	 */
	public static synchronized ArchivoFlatwormMapBean getInstance() {
		if (instancia == null) {
			instancia = new ArchivoFlatwormMapBean();
		}
		return instancia;
	}

	public FileFormat getFileFormat() {
		return fileFormat;
	}

	public FileFormat getFileFormatPlanillaU() {
		return fileFormatPlanillaU;
	}

	private static FileFormat cargar(String ruta) {
		if (ruta == null) {
			throw new SystemException("No esta configurada la ruta de un layout del archivo de la planilla");
		}
		try {
			InputStream in;
			if (new File(ruta).isFile()) {
				in = new FileInputStream(ruta);
			} else {
				in = ArchivoFlatwormMapBean.class.getResourceAsStream(ruta.startsWith("/") ? ruta : "/" + ruta);
				if (in == null) {
					throw new SystemException("No se encontro el layout " + ruta);
				}
			}
			try {
				return FileFormat.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new SystemException("No se pudo leer el layout " + ruta, e);
		}
	}
}
