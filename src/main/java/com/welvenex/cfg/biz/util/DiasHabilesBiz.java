package com.welvenex.cfg.biz.util;

import com.welvenex.cfg.biz.roe.OracleConfiguracionGeneralROE;
import com.raltetix.common.jee.mngr.CommonMngr;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Dias habiles: de lunes a viernes, salvo los festivos de Colombia (SOI_DIA_FESTIVO). Los festivos
 * se leen una sola vez, de la base configurada, y quedan en memoria.
 */
public class DiasHabilesBiz {

	/**
	 * Log de la clase.
	 */
	private static final Logger logger = Logger.getLogger(DiasHabilesBiz.class.getName());

	/**
	 * Festivos como numeros aaaammdd; se cargan la primera vez que se consultan.
	 */
	private static Set<Integer> festivos = null;

	/**
	 * Indica si un dia es habil: de lunes a viernes y no festivo.
	 * 
	 * @param dia el dia (la hora no cuenta)
	 * @return true si es habil
	 */
	public static boolean verificarSiElDiaEsHabil(Calendar dia) {
		int diaSemana = dia.get(Calendar.DAY_OF_WEEK);
		return diaSemana != Calendar.SATURDAY && diaSemana != Calendar.SUNDAY && !cargarFestivos().contains(Integer.valueOf(numero(dia)));
	}

	/**
	 * El ultimo dia habil del mes de una fecha.
	 * 
	 * @param fecha una fecha del mes
	 * @return un Calendar nuevo con el ultimo dia habil del mes, a las 00:00
	 */
	public static Calendar ultimoDiaHabilMes(Calendar fecha) {
		Calendar dia = (Calendar) fecha.clone();
		dia.set(Calendar.DAY_OF_MONTH, dia.getActualMaximum(Calendar.DAY_OF_MONTH));
		dia.set(Calendar.HOUR_OF_DAY, 0);
		dia.set(Calendar.MINUTE, 0);
		dia.set(Calendar.SECOND, 0);
		dia.set(Calendar.MILLISECOND, 0);
		while (!verificarSiElDiaEsHabil(dia)) {
			dia.add(Calendar.DATE, -1);
		}
		return dia;
	}

	private static int numero(Calendar dia) {
		return dia.get(Calendar.YEAR) * 10000 + (dia.get(Calendar.MONTH) + 1) * 100 + dia.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Lee los festivos la primera vez.
	 */
	private static synchronized Set<Integer> cargarFestivos() {
		if (festivos == null) {
			Set<Integer> dias = new HashSet<Integer>();
			Connection con = new CommonMngr().getConnection();
			try {
				for (Calendar festivo : new OracleConfiguracionGeneralROE(con).consultarDiasFestivos()) {
					dias.add(Integer.valueOf(numero(festivo)));
				}
			} finally {
				try {
					con.close();
				} catch (SQLException e) {
					logger.warn(e);
				}
			}
			festivos = dias;
		}
		return festivos;
	}
}
