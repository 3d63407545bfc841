package com.welvenex.pla;

import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.common.util.CheckDigitCalculator;
import com.raltetix.common.util.Codificador;
import com.raltetix.common.util.CodificadorDefecto;
import com.raltetix.common.util.CodificadorMD5;
import com.raltetix.common.util.ZipFileUtil;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.factory.ExceptionManagerFactory;
import com.raltetix.common.validator.ValidadorUtil;
import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.arc.biz.dao.OracleArchivoEnProcesoDAO;
import com.welvenex.arc.biz.dao.OracleCorrRegistroTp2DAO;
import com.welvenex.arc.biz.dao.OracleCorrectorDAO;
import com.welvenex.arc.biz.mngr.CorreccionPnllaPorArchivoMngr;
import com.welvenex.arc.biz.model.CorrErrorFase2VO;
import com.welvenex.arc.biz.model.CorrRegistroTp2VO;
import com.welvenex.arc.biz.model.CorrectorVO;
import com.welvenex.arc.biz.r1747.model.CampoLeido1747;
import com.welvenex.arc.biz.r1747.model.bean.PlanillaRegT02;
import com.welvenex.arc.biz.r1747.type.EstadoProcesoCorrectorType;
import com.welvenex.arc.biz.r1747.type.TipoInputImplType;
import com.welvenex.arc.biz.r1747.util.ArchivoEntradaParser;
import com.welvenex.arc.biz.r1747.util.ArchivoFlatwormMapBean;
import com.welvenex.arc.biz.transfer.ArchivoNotificacionDTO;
import com.welvenex.arc.biz.transfer.ResultadoValidacionRegistro2DTO;
import com.welvenex.arc.biz.r1747.mngr.LiquidacionPlanillaXArchivoEvolMngr;
import com.welvenex.arc.biz.r1747.type.EstadoProcesosArchivoPlanoType;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoConsultaDTO;
import com.welvenex.arc.biz.transfer.ArchivoEnProcesoDTO;
import com.welvenex.cfg.biz.roe.OracleTpCotizanteROE;
import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.dao.OraclePlanillaPagoDAO;
import com.welvenex.pla.biz.dao.OracleTmpPlanillaDAO;
import com.welvenex.pla.biz.dao.OraclePnllaUnificPagoDAO;
import com.welvenex.pla.biz.dao.OracleTipoCotizanteDAO;
import com.welvenex.pla.biz.dao.OracleTipoCotizanteDAOExt;
import com.welvenex.pla.biz.model.PlanillaPagoVO;
import com.welvenex.pla.biz.model.PnllaUnificPagoVO;
import com.welvenex.pla.biz.model.TipoCotizanteVO;
import com.welvenex.pla.biz.roe.OraclePlanillaAsistidaROE;
import com.welvenex.pla.biz.roe.OraclePlanillaPorNumeroROE;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.transfer.TipoCotizanteDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

/**
 * Punto de entrada del programa: java -jar pila.jar COMANDO ARGUMENTOS...
 * Cada comando hace las veces del front end de un trabajo: crea las clases del negocio como lo haria
 * la capa de servicios, ejecuta el trabajo una vez e imprime lo que devuelve. Un error de negocio se
 * imprime con su codigo y su mensaje; un error en los argumentos imprime el uso y termina con 1.
 */
public class LineaComandos {

    private static final String USO =
            "Uso: java -jar pila.jar COMANDO ARGUMENTOS...\n"
            + "  digito NUMERO                          digito de verificacion de un NIT (modulo 11)\n"
            + "  base64 codificar|decodificar|md5 TEXTO  codifica un texto en base64, lo decodifica o da su MD5\n"
            + "  zip DESTINO.zip ARCHIVO...             comprime los archivos en DESTINO.zip\n"
            + "  pagos planilla registrar ID_PLANILLA ESTADO CODIGO_TRANSACCION\n"
            + "  pagos planilla consultar ID_PLANILLA [ESTADO]\n"
            + "  pagos unificada registrar ID_PLANILLA_UNIFICADA ESTADO CODIGO_TRANSACCION\n"
            + "  pagos unificada consultar ID_PLANILLA_UNIFICADA CODIGO_TRANSACCION\n"
            + "                                         intentos de pago de una planilla o de una planilla unificada\n"
            + "  tipos-cotizante crear CODIGO NOMBRE MIN_SMMLV MAX_SMMLV | actualizar ID NOMBRE | consultar ID\n"
            + "                  | vigentes | subtipos | obligaciones ID_TIPO | obligaciones-subtipo ID_SUBTIPO | ley1429\n"
            + "                                         catalogo de tipos de cotizante y su configuracion\n"
            + "  planilla NUMERO [ESTADO ASISTIDA|ELECTRONICA]\n"
            + "                                         una planilla por su numero (ESTADO: id del estado)\n"
            + "  canales web NUMERO_PLANILLA|- IDENTIFICACION|- FECHA_PAGO [pensionados]\n"
            + "  canales pin PERIODO(yyyyMM) IDENTIFICACION FECHA_PAGO [pensionados]\n"
            + "  canales ivr IDENTIFICACION [NUMERO_PLANILLA] | ivr-pendiente IDENTIFICACION FECHA\n"
            + "  canales ivr-disponible ID_TIPO_IDENT IDENTIFICACION FECHA | dia-oportuno IDENTIFICACION | prueba\n"
            + "                                         consultas de los canales (servicio web, PIN, IVR); fechas yyyy-MM-dd\n"
            + "  asistidas planillas ID_TIPO_IDENT IDENTIFICACION PERIODO(yyyy-MM) [NUMERO]\n"
            + "  asistidas vencimientos ID_TIPO_IDENT IDENTIFICACION [siguiente-dia]\n"
            + "  asistidas vencimientos-liquidacion ID_LIQUIDACION NUMERO_PLANILLA [siguiente-dia]\n"
            + "                                         planillas asistidas de un aportante y sus vencimientos\n"
            + "  validar-archivo ARCHIVO ID_APORTANTE TIPO_PLANILLA PERIODO_SALUD PERIODO_OTROS EMPLEADOS [LLAVE=VALOR...]\n"
            + "                                         valida y liquida un archivo de planilla (periodos yyyy-MM; LLAVE:\n"
            + "                                         una propiedad del archivo en proceso, p. ej. aplicaValidacionPlanillaPrevia=true)\n"
            + "  validar-corrector ID_CORRECTOR ARCHIVO ID_APORTANTE TIPO_PLANILLA PERIODO_SALUD PERIODO_OTROS EMPLEADOS [LLAVE=VALOR...]\n"
            + "                                         revalidacion (fase 2) de un corrector guardado; ARCHIVO da el registro tipo 1\n"
            + "  validar-registro ID_CORRECTOR ID_REGISTRO_TP2 ID_APORTANTE TIPO_PLANILLA PERIODO_SALUD PERIODO_OTROS CAMPO=VALOR...\n"
            + "                                         valida un registro tipo 2 del corrector con los campos editados\n";

    private final PrintStream out;

    /** Conexion a la base configurada; se abre con el primer comando que la necesita. */
    private Connection conexion;

    public LineaComandos(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) {
        System.exit(new LineaComandos(System.out).ejecutar(args));
    }

    /**
     * Ejecuta el comando; devuelve 0 si termino, 1 si los argumentos no sirven y 2 si el trabajo
     * termino con errores de negocio.
     */
    public int ejecutar(String[] args) {
        if (args.length == 0) {
            return uso();
        }
        String[] argumentos = Arrays.copyOfRange(args, 1, args.length);
        try {
            switch (args[0]) {
                case "digito":
                    return digito(argumentos);
                case "base64":
                    return base64(argumentos);
                case "zip":
                    return zip(argumentos);
                case "pagos":
                    return pagos(argumentos);
                case "tipos-cotizante":
                    return tiposCotizante(argumentos);
                case "planilla":
                    return planilla(argumentos);
                case "canales":
                    return canales(argumentos);
                case "asistidas":
                    return asistidas(argumentos);
                case "validar-archivo":
                    return validarArchivo(argumentos);
                case "validar-corrector":
                    return validarCorrector(argumentos);
                case "validar-registro":
                    return validarRegistro(argumentos);
                default:
                    return uso();
            }
        } catch (ApplicationException e) {
            imprimirError(e);
            return 2;
        } catch (IllegalArgumentException e) {
            out.println("Argumento no valido: " + e.getMessage());
            return uso();
        } catch (Exception e) {
            out.println("Error: " + e);
            return 2;
        } finally {
            cerrarConexion();
        }
    }

    private Connection conexion() {
        if (conexion == null) {
            conexion = new CommonMngr().getConnection();
        }
        return conexion;
    }

    private void cerrarConexion() {
        if (conexion != null) {
            try {
                conexion.close();
            } catch (SQLException e) {
                out.println("Error al cerrar la conexion: " + e.getMessage());
            }
            conexion = null;
        }
    }

    private int uso() {
        out.print(USO);
        return 1;
    }

    /** Imprime cada error con su codigo y el mensaje de ExceptionManager. */
    private void imprimirError(ApplicationException e) {
        if (e.isMultiple()) {
            for (ApplicationException error : e.getAppExceptionSet()) {
                imprimirError(error);
            }
            return;
        }
        out.println("Error " + e.getCodigo() + ": "
                + ExceptionManagerFactory.getInstance().create().manejarException(e).getMensaje());
    }

    private int digito(String[] args) throws Exception {
        if (args.length != 1 || !args[0].matches("\\d+")) {
            return uso();
        }
        out.println(CheckDigitCalculator.computeByModule11Alg(args[0]));
        return 0;
    }

    private int base64(String[] args) throws Exception {
        if (args.length != 2) {
            return uso();
        }
        switch (args[0]) {
            case "codificar":
                out.println(new CodificadorDefecto().encodeForBase64(args[1].getBytes(StandardCharsets.UTF_8)));
                return 0;
            case "decodificar":
                out.println(new String(new CodificadorDefecto().decodeFromBase64(args[1]), StandardCharsets.UTF_8));
                return 0;
            case "md5":
                Codificador codificador = new CodificadorMD5();
                out.println(codificador.encodeForBase64(args[1].getBytes(StandardCharsets.UTF_8)));
                return 0;
            default:
                return uso();
        }
    }

    private int zip(String[] args) throws Exception {
        if (args.length < 2) {
            return uso();
        }
        Collection<File> archivos = new ArrayList<File>();
        for (int i = 1; i < args.length; i++) {
            File archivo = new File(args[i]);
            if (!archivo.isFile()) {
                throw new IllegalArgumentException("no existe el archivo " + args[i]);
            }
            archivos.add(archivo);
        }
        File destino = new File(args[0]);
        ZipFileUtil.dozipWrite(archivos, destino, "pila");
        out.println(destino.getAbsolutePath());
        return 0;
    }

    private int pagos(String[] args) throws ApplicationException {
        if (args.length < 3) {
            return uso();
        }
        Long id = Long.valueOf(args[2]);
        String operacion = args[0] + " " + args[1];
        if (operacion.equals("planilla registrar") && args.length == 5) {
            PlanillaPagoVO pago = new PlanillaPagoVO();
            pago.setIdSoiPlanilla(id);
            pago.setEstado(Integer.valueOf(args[3]));
            pago.setCodigoTransaccion(args[4]);
            pago.setFechaSolicitud(Calendar.getInstance());
            pago.setFechaCreacion(Calendar.getInstance());
            imprimir(new OraclePlanillaPagoDAO(conexion()).insertar(pago));
        } else if (operacion.equals("planilla consultar") && args.length <= 4) {
            PlanillaPagoVO filtro = new PlanillaPagoVO();
            filtro.setIdSoiPlanilla(id);
            OraclePlanillaPagoDAO dao = new OraclePlanillaPagoDAO(conexion());
            if (args.length == 4) {
                filtro.setEstado(Integer.valueOf(args[3]));
                imprimir(dao.findPlanillasPagoPorPlanillaEstado(filtro));
            } else {
                imprimir(dao.findPlanillasPagoPorPlanilla(filtro));
            }
        } else if (operacion.equals("unificada registrar") && args.length == 5) {
            PnllaUnificPagoVO pago = new PnllaUnificPagoVO();
            pago.setIdSoiPlanillaUnificada(id);
            pago.setEstado(Integer.valueOf(args[3]));
            pago.setCodigoTransaccion(args[4]);
            pago.setFechaSolicitud(Calendar.getInstance());
            pago.setFechaCreacion(Calendar.getInstance());
            imprimir(new OraclePnllaUnificPagoDAO(conexion()).insertar(pago));
        } else if (operacion.equals("unificada consultar") && args.length == 4) {
            PnllaUnificPagoVO filtro = new PnllaUnificPagoVO();
            filtro.setIdSoiPlanillaUnificada(id);
            filtro.setCodigoTransaccion(args[3]);
            imprimir(new OraclePnllaUnificPagoDAO(conexion()).findConsultarRegistrosPorIdSoiPlanillaUnificada(filtro));
        } else {
            return uso();
        }
        return 0;
    }

    private int tiposCotizante(String[] args) throws ApplicationException {
        if (args.length == 0) {
            return uso();
        }
        OracleTpCotizanteROE roe = new OracleTpCotizanteROE(conexion());
        switch (args[0] + "/" + args.length) {
            case "crear/5":
                TipoCotizanteVO nuevo = new TipoCotizanteVO();
                nuevo.setCodigo(args[1]);
                nuevo.setNombre(args[2]);
                nuevo.setNombreMostrar(args[2]);
                nuevo.setMinSbCantSmmlv(new BigDecimal(args[3]));
                nuevo.setMaxSbCantSmmlv(new BigDecimal(args[4]));
                nuevo.setVigente(1);
                nuevo.setNecesitaRegistroPrevio(0);
                nuevo.setIdSoiParametroSmmlv(1);
                nuevo.setFechaInicioVigencia(Calendar.getInstance());
                nuevo.setFechaCreacion(Calendar.getInstance());
                ValidadorUtil.validarObjeto(nuevo);
                imprimir(new OracleTipoCotizanteDAO(conexion()).insertar(nuevo));
                return 0;
            case "actualizar/3":
                OracleTipoCotizanteDAOExt daoExt = new OracleTipoCotizanteDAOExt(conexion());
                TipoCotizanteDTO existente = daoExt.findByPk(tipoCotizantePorId(args[1]));
                if (existente == null) {
                    out.println("(sin resultados)");
                    return 0;
                }
                existente.getTipoCotizanteVO().setNombre(args[2]);
                existente.getTipoCotizanteVO().setFechaModificacion(Calendar.getInstance());
                imprimir(daoExt.updateByPK(existente).getTipoCotizanteVO());
                return 0;
            case "consultar/2":
                imprimir(new OracleTipoCotizanteDAO(conexion()).findByPk(tipoCotizantePorId(args[1]).getTipoCotizanteVO()));
                return 0;
            case "vigentes/1":
                TipoCotizanteVO vigentes = new TipoCotizanteVO();
                vigentes.setVigente(1);
                imprimir(new OracleTipoCotizanteDAO(conexion()).findconsultarTipoCotizantesVigente(vigentes));
                imprimir(roe.getTpCotizanteVigente());
                return 0;
            case "subtipos/1":
                imprimir(roe.getSubTpCotizanteVigente());
                return 0;
            case "obligaciones/2":
                imprimir(roe.findporCotizanteObligatoriedadSubsistema(Integer.valueOf(args[1])));
                return 0;
            case "obligaciones-subtipo/2":
                imprimir(roe.findporSubtipoCotizanteObligatoriedadSubsistema(Integer.valueOf(args[1])));
                return 0;
            case "ley1429/1":
                imprimir(roe.consultarCotizantesLey1429());
                return 0;
            default:
                return uso();
        }
    }

    private static TipoCotizanteDTO tipoCotizantePorId(String id) {
        TipoCotizanteVO vo = new TipoCotizanteVO();
        vo.setIdSoiTpCotizante(Integer.valueOf(id));
        TipoCotizanteDTO dto = new TipoCotizanteDTO();
        dto.setTipoCotizanteVO(vo);
        return dto;
    }

    private int planilla(String[] args) throws ApplicationException {
        OraclePlanillaPorNumeroROE roe = new OraclePlanillaPorNumeroROE(conexion());
        if (args.length == 1) {
            imprimir(roe.consultarPlanillaPorNumero(args[0]));
            imprimir(new OraclePlanillaAsistidaROE(conexion()).buscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion(args[0]));
        } else if (args.length == 3) {
            EstadoPlanillaType estado = EstadoPlanillaType.getEstadoById(Integer.parseInt(args[1]));
            if (estado == null) {
                throw new IllegalArgumentException("estado " + args[1]);
            }
            imprimir(roe.consultarPlanillaPorNumero(estado, ModalidadPlanillaType.valueOf(args[2]), args[0]));
        } else {
            return uso();
        }
        return 0;
    }

    private int canales(String[] args) throws ApplicationException {
        if (args.length == 0) {
            return uso();
        }
        OraclePlanillaAsistidaROE roe = new OraclePlanillaAsistidaROE(conexion());
        boolean pensionados = args[args.length - 1].equals("pensionados");
        int n = pensionados ? args.length - 1 : args.length;
        switch (args[0] + "/" + n) {
            case "web/4":
                String numero = args[1].equals("-") ? null : args[1];
                String identificacion = args[2].equals("-") ? null : args[2];
                imprimir(pensionados
                        ? roe.consultarDatosPlanillaWebServicePensionados(numero, identificacion, fecha(args[3]))
                        : roe.consultarDatosPlanillaWebService(numero, identificacion, fecha(args[3])));
                return 0;
            case "pin/4":
                imprimir(pensionados
                        ? roe.buscarPlanillaAsistidaPinUnicoPensionados(args[1], args[2], fecha(args[3]))
                        : roe.buscarPlanillaAsistidaPinUnico(args[1], args[2], fecha(args[3])));
                return 0;
            case "ivr/2":
                imprimir(roe.buscarPlanillaAsistidaWebServiceIVR(args[1], "0"));
                return 0;
            case "ivr/3":
                imprimir(roe.buscarPlanillaAsistidaWebServiceIVR(args[1], args[2]));
                return 0;
            case "ivr-pendiente/3":
                imprimir(roe.buscarPlanillaAsistidaPendientePagoWebServiceIVR(args[1], fecha(args[2])));
                return 0;
            case "ivr-disponible/4":
                imprimir(roe.buscarPnllaDisponibleParaPagoWebServiceIVR(Integer.valueOf(args[1]), args[2], fecha(args[3])));
                return 0;
            case "dia-oportuno/2":
                imprimir(roe.buscarDiaOportunoPago(args[1]));
                return 0;
            case "prueba/1":
                imprimir(roe.consultaTestService());
                return 0;
            default:
                return uso();
        }
    }

    private int asistidas(String[] args) throws ApplicationException {
        if (args.length == 0) {
            return uso();
        }
        OraclePlanillaAsistidaROE roe = new OraclePlanillaAsistidaROE(conexion());
        boolean siguienteDia = args[args.length - 1].equals("siguiente-dia");
        int n = siguienteDia ? args.length - 1 : args.length;
        switch (args[0] + "/" + n) {
            case "planillas/4":
            case "planillas/5":
                if (siguienteDia) {
                    return uso();
                }
                PeriodoType periodo = new PeriodoType(fecha(args[3] + "-01"));
                imprimir(roe.consultarPlanillasAsistidas(args[1], args[2], periodo, args.length == 5 ? args[4] : null));
                return 0;
            case "vencimientos/3":
                imprimir(roe.consultarVencimientosPlanillaAportante(Integer.valueOf(args[1]), args[2], siguienteDia));
                return 0;
            case "vencimientos-liquidacion/3":
                imprimir(roe.consultarVencimientosLiquidacion(Long.valueOf(args[1]), args[2], siguienteDia));
                return 0;
            default:
                return uso();
        }
    }

    /** Fecha yyyy-MM-dd; una fecha mal escrita es un error en los argumentos. */
    private static Calendar fecha(String texto) {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        formato.setLenient(false);
        try {
            Calendar fecha = Calendar.getInstance();
            fecha.setTime(formato.parse(texto));
            return fecha;
        } catch (ParseException e) {
            throw new IllegalArgumentException("fecha " + texto + " (se espera yyyy-MM-dd)");
        }
    }

    /**
     * Imprime un resultado: una coleccion, un elemento por linea; un objeto de datos, sus
     * propiedades con valor (sin las falsas); un valor simple, su texto.
     */
    private void imprimir(Object resultado) {
        if (resultado == null) {
            out.println("(sin resultados)");
        } else if (resultado instanceof Collection) {
            Collection<?> filas = (Collection<?>) resultado;
            if (filas.isEmpty()) {
                out.println("(sin resultados)");
            }
            for (Object fila : filas) {
                imprimir(fila);
            }
        } else if (resultado instanceof Number || resultado instanceof String || resultado instanceof Boolean
                || resultado instanceof Enum || resultado instanceof Calendar) {
            out.println(texto(resultado));
        } else {
            StringBuilder linea = new StringBuilder(resultado.getClass().getSimpleName()).append(" {");
            String separador = "";
            for (PropertyDescriptor propiedad : PropertyUtils.getPropertyDescriptors(resultado)) {
                if (propiedad.getReadMethod() == null || propiedad.getName().equals("class")) {
                    continue;
                }
                Object valor;
                try {
                    valor = propiedad.getReadMethod().invoke(resultado);
                } catch (Exception e) {
                    continue;
                }
                if (valor != null && !Boolean.FALSE.equals(valor) && !(valor instanceof Collection) && !(valor instanceof Map)) {
                    linea.append(separador).append(propiedad.getName()).append('=').append(texto(valor));
                    separador = ", ";
                }
            }
            out.println(linea.append('}'));
        }
    }

    private static String texto(Object valor) {
        if (valor instanceof Calendar) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(((Calendar) valor).getTime());
        }
        return String.valueOf(valor);
    }

    // -----------------------------------------------------------------
    // validar-archivo, validar-corrector, validar-registro
    // -----------------------------------------------------------------

    private int validarArchivo(String[] args) throws Exception {
        if (args.length < 6) {
            return uso();
        }
        ArchivoEnProcesoDTO archivo = archivoEnProceso(archivoExistente(args[0]), Arrays.copyOfRange(args, 1, args.length));
        OracleArchivoEnProcesoDAO procesos = new OracleArchivoEnProcesoDAO(conexion());
        if (archivo.getIdArchivoEnProceso() == null) {
            archivo.setIdArchivoEnProceso(procesos.obtenerSecuencia());
        }
        new LiquidacionPlanillaXArchivoEvolMngr(conexion()).validarPlanillaXArchivo(archivo);
        return imprimirProceso(procesos.findByPk(archivo.getIdArchivoEnProceso()));
    }

    private int validarCorrector(String[] args) throws Exception {
        if (args.length < 7) {
            return uso();
        }
        File archivo = archivoExistente(args[1]);
        ArchivoEnProcesoDTO dto = archivoEnProceso(archivo, Arrays.copyOfRange(args, 2, args.length));
        dto.setIdTmpCorrector(Long.valueOf(args[0]));
        OracleArchivoEnProcesoDAO procesos = new OracleArchivoEnProcesoDAO(conexion());
        if (dto.getIdArchivoEnProceso() == null) {
            dto.setIdArchivoEnProceso(procesos.obtenerSecuencia());
        }
        // El trabajo borra el archivo que recibe: se le entrega una copia, como la del cargue.
        File copia = File.createTempFile("corrector", ".txt");
        FileUtils.copyFile(archivo, copia);
        new LiquidacionPlanillaXArchivoEvolMngr(conexion()).validarPlanillaXArchivoCorrector(dto, copia.getPath());
        out.println("Corrector " + dto.getIdTmpCorrector() + ": " + estadoCorrector(dto.getIdTmpCorrector()));
        return imprimirProceso(procesos.findByPk(dto.getIdArchivoEnProceso()));
    }

    private int validarRegistro(String[] args) throws Exception {
        if (args.length < 7) {
            return uso();
        }
        Long idCorrector = Long.valueOf(args[0]);
        CorrRegistroTp2VO registro = registroCorrector(idCorrector, Long.valueOf(args[1]));
        ArchivoNotificacionDTO notificacion = new ArchivoNotificacionDTO();
        ArchivoEnProcesoDTO archivo = archivoEnProceso(null, Arrays.copyOfRange(args, 2, 6));
        notificacion.setIdTmpCorrector(idCorrector);
        notificacion.setEdicionRegTp2Corrector(true);
        notificacion.setIdAportante(archivo.getIdAportante());
        notificacion.setCodTpDocAportante(archivo.getCodTpDocAportante());
        notificacion.setNroDocAportante(archivo.getNroDocAportante());
        notificacion.setCodTipoPlanilla(archivo.getCodTipoPlanilla());
        notificacion.setPeriodoSalud(archivo.getPeriodoSalud());
        notificacion.setPeriodoNoSalud(archivo.getPeriodoNoSalud());

        // El registro editado: la linea guardada con los campos nuevos, leida de nuevo.
        ArchivoEntradaParser parser = new ArchivoEntradaParser(TipoInputImplType.IO_BUFFERED_READER,
                ArchivoFlatwormMapBean.getInstance().getFileFormat());
        PlanillaRegT02 editado = leerRegistroTp2(parser, registro.getRegistroTp2());
        for (int i = 6; i < args.length; i++) {
            int igual = args[i].indexOf('=');
            CampoLeido1747 campo = igual > 0 ? campo(editado, args[i].substring(0, igual)) : null;
            if (campo == null) {
                throw new IllegalArgumentException(args[i]);
            }
            campo.setValorCrudo(args[i].substring(igual + 1));
        }
        editado = leerRegistroTp2(parser, new CorreccionPnllaPorArchivoMngr().aplanarRegistroTp2(editado));
        editado.setIdTmpCorrRegistroTp2(registro.getIdTmpCorrRegistroTp2());
        editado.setIdTmpRegistroErrorSln(registro.getIdTmpRegistroErrorSln());

        ResultadoValidacionRegistro2DTO resultado = new LiquidacionPlanillaXArchivoEvolMngr(conexion())
                .validarRegistroIndividualTipo02(idCorrector, editado, notificacion);
        if (resultado == null) {
            out.println("(sin resultados)");
            return 2;
        }
        if (resultado.isCotizanteConErrores()) {
            for (CorrErrorFase2VO error : resultado.getPagedTable()) {
                out.println("Error" + (error.getCampo() == null ? "" : " en " + error.getCampo() + " (" + error.getValorEncontrado()
                        + ")") + ": " + error.getDescripcionError());
            }
            return 2;
        }
        String corregido = registroCorrector(idCorrector, registro.getIdTmpCorrRegistroTp2()).getRegistroCorregido();
        if (corregido == null) {
            out.println("(el registro no quedo guardado)");
            return 2;
        }
        PlanillaRegT02 guardado = leerRegistroTp2(parser, corregido);
        StringBuilder campos = new StringBuilder();
        for (int i = 6; i < args.length; i++) {
            String nombre = args[i].substring(0, args[i].indexOf('='));
            campos.append(' ').append(nombre).append('=').append(campo(guardado, nombre).getValorCrudo().trim());
        }
        out.println("Registro " + registro.getIdTmpCorrRegistroTp2() + " corregido:" + campos);
        out.println("Corrector " + idCorrector + ": " + estadoCorrector(idCorrector));
        return 0;
    }

    /** Un registro tipo 2 guardado del corrector, por su id. */
    private CorrRegistroTp2VO registroCorrector(Long idCorrector, Long idRegistro) throws ApplicationException {
        CorrRegistroTp2VO filtro = new CorrRegistroTp2VO();
        filtro.setIdTmpCorrector(idCorrector);
        for (CorrRegistroTp2VO registro : new OracleCorrRegistroTp2DAO(conexion()).findconsultarTodoByIdTmpCorrector(filtro)) {
            if (registro.getIdTmpCorrRegistroTp2().equals(idRegistro)) {
                return registro;
            }
        }
        throw new IllegalArgumentException("el corrector " + idCorrector + " no tiene el registro " + idRegistro);
    }

    private static PlanillaRegT02 leerRegistroTp2(ArchivoEntradaParser parser, String linea) throws ApplicationException {
        parser.inicializarMio(linea);
        return (PlanillaRegT02) parser.getNextRecord();
    }

    private static CampoLeido1747 campo(PlanillaRegT02 registro, String nombre) {
        for (CampoLeido1747 campo : registro.getCampos()) {
            if (campo.getNombreCampo().equals(nombre)) {
                return campo;
            }
        }
        return null;
    }

    /** El estado del corrector (EstadoProcesoCorrectorType). */
    private Object estadoCorrector(Long idCorrector) throws ApplicationException {
        CorrectorVO corrector = new CorrectorVO();
        corrector.setIdTmpCorrector(idCorrector);
        corrector = new OracleCorrectorDAO(conexion()).findByPk(corrector);
        if (corrector == null) {
            throw new IllegalArgumentException("no existe el corrector " + idCorrector);
        }
        for (EstadoProcesoCorrectorType estado : EstadoProcesoCorrectorType.values()) {
            if (estado.getIdEstadoProcesoCorreccion().equals(corrector.getEstadoProceso())) {
                return estado;
            }
        }
        return corrector.getEstadoProceso();
    }

    private static File archivoExistente(String ruta) {
        File archivo = new File(ruta);
        if (!archivo.isFile()) {
            throw new IllegalArgumentException("no existe el archivo " + ruta);
        }
        return archivo;
    }

    /**
     * El archivo en proceso como lo arma el cargue: aportante (con su documento), tipo de planilla,
     * periodos (yyyy-MM), total de empleados dado en pantalla y las propiedades dadas como
     * LLAVE=VALOR.
     */
    private ArchivoEnProcesoDTO archivoEnProceso(File archivo, String[] args) throws Exception {
        ArchivoEnProcesoDTO dto = new ArchivoEnProcesoDTO();
        dto.setNombreArchivo(archivo == null ? null : archivo.getAbsolutePath());
        dto.setIdAportante(Long.valueOf(args[0]));
        TipoPlanillaType tipo = TipoPlanillaType.getTipoPlanillaXCodigo(args[1]);
        if (tipo == null) {
            throw new IllegalArgumentException("tipo de planilla " + args[1]);
        }
        dto.setCodTipoPlanilla(tipo.getCodTpPlanilla());
        dto.setEsPlanillaTipoU(tipo == TipoPlanillaType.U_UGPP_PAGO_TERCEROS);
        dto.setPeriodoSalud(new PeriodoType(fecha(args[2] + "-01")));
        dto.setPeriodoNoSalud(new PeriodoType(fecha(args[3] + "-01")));
        InformacionAportantePlanillaDTO aportante = new AportanteConsultaMngr(conexion())
                .consultarInfoAportantePlanilla(dto.getIdAportante());
        dto.setCodTpDocAportante(aportante.getCodSoiTpIdentificacion());
        dto.setNroDocAportante(aportante.getNumeroIdentificacion());
        if (args.length > 4) {
            dto.setNumeroTotalDeEmpleadosEnPlanilla(Integer.valueOf(args[4]));
        }
        for (int i = 5; i < args.length; i++) {
            asignar(dto, args[i]);
        }
        return dto;
    }

    /** LLAVE=VALOR: asigna a la propiedad LLAVE del objeto el VALOR convertido a su tipo. */
    private static void asignar(Object objeto, String llaveValor) throws Exception {
        int igual = llaveValor.indexOf('=');
        if (igual <= 0 || !PropertyUtils.isWriteable(objeto, llaveValor.substring(0, igual))) {
            throw new IllegalArgumentException(llaveValor);
        }
        BeanUtils.setProperty(objeto, llaveValor.substring(0, igual), llaveValor.substring(igual + 1));
    }

    /**
     * El estado final del proceso del archivo; la planilla temporal guardada, con sus cantidades y
     * sus totales; y sus reportes.
     */
    private int imprimirProceso(ArchivoEnProcesoConsultaDTO proceso) throws Exception {
        if (proceso == null) {
            out.println("(el proceso no dejo estado)");
            return 2;
        }
        out.println("Estado: " + proceso.getEstadoProcesosArchivoPlanoType());
        if (proceso.getIdSoiPlanilla() != null) {
            OracleTmpPlanillaDAO planillas = new OracleTmpPlanillaDAO(conexion());
            PlanillaAportanteDTO planilla = planillas.findByPk(proceso.getIdSoiPlanilla());
            out.println("Planilla temporal " + planilla.getIdSoiPlanilla() + ": " + planilla.getNumeroTotalCotizantes()
                    + " cotizantes, " + planilla.getNumeroTotalEmpleados() + " empleados, valor total " + planilla.getValorPagado());
            imprimirTotales(planillas.consultarTotales(proceso.getIdSoiPlanilla()));
        }
        imprimirReportes(proceso);
        return proceso.getEstadoProcesosArchivoPlanoType() == EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES ? 2 : 0;
    }

    /** Los totales de una planilla: por subsistema y administradora, los parafiscales, la mora y el gran total. */
    private void imprimirTotales(PlanillaTotalesDTO totales) {
        if (totales == null) {
            return;
        }
        for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
            Map<String, Object> porAdministradora = totales.getTotalesSubsistema().get(subsistema);
            if (porAdministradora != null) {
                for (Map.Entry<String, Object> total : new TreeMap<String, Object>(porAdministradora).entrySet()) {
                    out.print(subsistema + " " + total.getKey() + ": ");
                    imprimir(total.getValue());
                }
            }
        }
        for (Object parafiscal : new Object[] { totales.getPlanillaTotalSenaDTO(), totales.getPlanillaTotalIcbfDTO(),
                totales.getPlanillaTotalEsapDTO(), totales.getPlanillaTotalMinEducacionDTO() }) {
            if (parafiscal != null) {
                imprimir(parafiscal);
            }
        }
        out.println("Dias de mora: " + totales.getDiasDeMora() + ", tasa moratoria: " + totales.getTasaMoratoria()
                + ", gran total: " + totales.getVlrGranTotal());
    }

    /**
     * Imprime la ruta de cada reporte del proceso en la carpeta de resultados y las filas del
     * primero (errores, o advertencias de BDUA si el proceso termino sin errores), con su cuenta.
     */
    private void imprimirReportes(ArchivoEnProcesoConsultaDTO proceso) throws Exception {
        String carpeta = PlaPropertiesConfiguration.getInstance().getValorPropiedad(PlaPropertiesConfiguration.RUTA_LOCAL_RPT);
        if (proceso.getNombreArchivoError() != null) {
            File reporte = new File(carpeta, proceso.getNombreArchivoError());
            out.println("Reporte: " + reporte.getPath());
            Collection<String[]> filas = filasReporte(reporte);
            for (String[] fila : filas) {
                out.println((fila[0].isEmpty() ? "  " : "  Linea " + fila[0] + (fila[2].isEmpty() ? "" : ", campo " + fila[2]) + ": ")
                        + "[" + fila[7] + "] " + fila[8]);
            }
            out.println((proceso.getEstadoProcesosArchivoPlanoType() == EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES
                    ? "Errores: " : "Advertencias: ") + filas.size());
        }
        for (String otro : new String[] { proceso.getNombreArchivoErrorAsofondo(), proceso.getRutaArchivoValidacionPlanillaPagada() }) {
            if (otro != null) {
                out.println("Reporte: " + new File(carpeta, otro).getPath());
            }
        }
    }

    /** Las filas de un reporte de errores sin la de titulos: del xls, o del csv que va en el zip. */
    private static Collection<String[]> filasReporte(File reporte) throws Exception {
        Collection<String[]> filas = new ArrayList<String[]>();
        if (reporte.getName().endsWith(".xls")) {
            try (InputStream entrada = new FileInputStream(reporte); HSSFWorkbook libro = new HSSFWorkbook(entrada)) {
                for (Row fila : libro.getSheetAt(0)) {
                    if (fila.getRowNum() > 0) {
                        String[] celdas = new String[9];
                        for (int i = 0; i < celdas.length; i++) {
                            celdas[i] = fila.getCell(i) == null ? "" : fila.getCell(i).getStringCellValue();
                        }
                        filas.add(celdas);
                    }
                }
            }
        } else if (reporte.getName().endsWith(".zip")) {
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(reporte))) {
                for (ZipEntry entrada = zip.getNextEntry(); entrada != null; entrada = zip.getNextEntry()) {
                    if (entrada.getName().endsWith("_errores.csv")) {
                        BufferedReader lector = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8));
                        lector.readLine();
                        for (String linea = lector.readLine(); linea != null; linea = lector.readLine()) {
                            filas.add(Arrays.copyOf(linea.split(";", -1), 9));
                        }
                    }
                }
            }
        }
        return filas;
    }
}
