package com.welvenex.arc.biz.r1747.util;

import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.raltetix.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Manejo de los archivos de resultado de la validacion de una planilla por archivo: los reportes
 * que quedan en la carpeta temporal del cargue se copian a la carpeta de resultados
 * (ruta.local.rpt), de donde los toma el usuario.
 */
public class ManejoDeArchivos1747 {

	private static final Logger logger = Logger.getLogger(ManejoDeArchivos1747.class.getName());

	private ManejoDeArchivos1747() {
	}

	/**
	 * Copia un archivo de resultado a la carpeta de resultados.
	 * 
	 * @param rutaArchivo ruta del archivo generado
	 * @param descomprimir true para dejar en la carpeta el contenido de un zip en vez del zip
	 * @throws ApplicationException 9152 si el archivo no se puede copiar
	 */
	public static void copiarArchivosLiquidacionYDescomprimirSiAplica(String rutaArchivo, boolean descomprimir)
			throws ApplicationException {
		copiarArchivosLiquidacionYDescomprimirSiAplica(rutaArchivo, descomprimir, rutaArchivo.toLowerCase().endsWith(".zip"));
	}

	/**
	 * Copia un archivo de resultado a la carpeta de resultados.
	 * 
	 * @param rutaArchivo ruta del archivo generado
	 * @param descomprimir true para dejar en la carpeta el contenido del zip en vez del zip
	 * @param esComprimido true si el archivo es un zip
	 * @throws ApplicationException 9152 si el archivo no se puede copiar
	 */
	public static void copiarArchivosLiquidacionYDescomprimirSiAplica(String rutaArchivo, boolean descomprimir,
			boolean esComprimido) throws ApplicationException {
		File origen = new File(rutaArchivo);
		File destino = new File(PlaPropertiesConfiguration.getInstance().getValorPropiedad(
				PlaPropertiesConfiguration.RUTA_LOCAL_RPT));
		try {
			FileUtils.forceMkdir(destino);
			if (descomprimir && esComprimido) {
				descomprimir(origen, destino);
			} else {
				FileUtils.copyFileToDirectory(origen, destino);
			}
		} catch (IOException e) {
			logger.error("No se pudo copiar " + origen.getAbsolutePath() + " a " + destino.getAbsolutePath(), e);
			throw new ApplicationException(9152, new Object[] { origen.getAbsolutePath() }, e);
		}
	}

	/** Deja en la carpeta los archivos del zip, sin sus carpetas. */
	private static void descomprimir(File zip, File destino) throws IOException {
		InputStream in = new FileInputStream(zip);
		try {
			ZipInputStream zin = new ZipInputStream(in);
			ZipEntry entrada;
			while ((entrada = zin.getNextEntry()) != null) {
				if (!entrada.isDirectory()) {
					FileUtils.copyToFile(zin, new File(destino, new File(entrada.getName()).getName()));
				}
			}
		} finally {
			in.close();
		}
	}
}
