/*
 * Command-line front end: ejecutar picks a handler from the first argument, and each handler
 * checks its own argument count, builds the DTOs or filters a service layer would build, calls
 * managers, DAOs or query objects once and prints the results through imprimir. All handlers share
 * one database connection held by the instance; conexion() opens it on first use and ejecutar
 * closes it in its finally block. Exit codes are 0 for success, 1 for rejected arguments with
 * usage printed, and 2 for business errors or other failures. Malformed numbers throw
 * NumberFormatException, an IllegalArgumentException, so they count as argument errors.
 */
package com.welvenex.pla;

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
import com.welvenex.pla.biz.dao.OracleTmpPlanillaDAO;
import java.io.FileInputStream;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import com.raltetix.exception.util.ExceptionUtils;
import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.arc.biz.r1747.util.ValidacionArchivoDataSource;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.type.CategoriaSubsistemaType;
import com.welvenex.cfg.biz.type.NormatividadType;
import com.welvenex.cfg.biz.type.TipoEmpresaType;
import com.welvenex.common.biz.util.CalendarUtil;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.pla.biz.calculator.CotizanteCalculator;
import com.welvenex.pla.biz.mngr.ConsultaTarifasLiquidacionMngr;
import com.welvenex.pla.biz.mngr.LiquidacionCotizanteMngr;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.reglas.NSOIRNPlanillaTipoABiz;
import com.welvenex.pla.biz.transfer.PlanillaAportanteFilterDTO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.OpcionDiasIBCVO;
import com.welvenex.pla.biz.model.RespuestaValidacionVO;
import com.welvenex.pla.biz.transfer.AplicabilidadDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.ObligatoriedadDTO;
import com.welvenex.pla.biz.transfer.OpcionesAportesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoCotizanteType;
import com.welvenex.pla.biz.type.TipoObligatoriedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.validator.CotizanteValidator;
import com.welvenex.pla.biz.validator.SubSistemaAbstractValidator;
import com.welvenex.pla.biz.validator.SubSistemaValidatorFactory;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import java.util.HashMap;
import java.util.List;
import com.raltetix.common.jee.mngr.CommonMngr;
import com.raltetix.common.util.CheckDigitCalculator;
import com.raltetix.common.util.CodificadorDefecto;
import com.raltetix.common.util.CodificadorMD5;
import com.raltetix.common.util.ZipFileUtil;
import com.raltetix.exception.ApplicationException;
import com.raltetix.exception.factory.ExceptionManagerFactory;
import com.raltetix.common.validator.ValidadorUtil;
import com.welvenex.cfg.biz.roe.OracleTpCotizanteROE;
import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.dao.OraclePlanillaPagoDAO;
import com.welvenex.pla.biz.dao.OraclePnllaUnificPagoDAO;
import com.welvenex.pla.biz.dao.OracleTipoCotizanteDAO;
import com.welvenex.pla.biz.dao.OracleTipoCotizanteDAOExt;
import com.welvenex.pla.biz.mngr.AdministracionPlanillasMngr;
import com.welvenex.pla.biz.mngr.RevalidacionCotizantesMngr;
import com.welvenex.pla.biz.mngr.ValidacionBduaMngr;
import com.welvenex.pla.biz.mngr.ValidarPnllasMultiplesCotizantesMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.PlanillaPagoVO;
import com.welvenex.pla.biz.model.PnllaUnificPagoVO;
import com.welvenex.pla.biz.model.TipoCotizanteVO;
import com.welvenex.pla.biz.roe.OraclePlanillaAsistidaROE;
import com.welvenex.pla.biz.roe.OraclePlanillaPorNumeroROE;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.ResultadoConsultaBduaDTO;
import com.welvenex.pla.biz.transfer.TipoCotizanteDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Punto de entrada del programa: java -jar pila.jar COMANDO ARGUMENTOS...
 * Cada comando hace las veces del front end de un trabajo: crea las clases del negocio como lo haria
 * la capa de servicios, ejecuta el trabajo una vez e imprime lo que devuelve. Un error de negocio se
 * imprime con su codigo y su mensaje; un error en los argumentos imprime el uso y termina con 1.
 */
public class LineaComandos {

    /**
     * Printed by uso() whenever a command name, an argument count or an argument value is
     * rejected. Each line mirrors a case in ejecutar and the count checks of its handler, so
     * adding a command or changing its arguments means changing both this text and that code.
     */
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
            + "  bdua cotizante TIPO_DOC NUMERO NOMBRE1 NOMBRE2|- APELLIDO1 APELLIDO2|- EPS|- AFP|- PERIODO_SALUD PERIODO_OTROS [UPC]\n"
            + "  bdua upc VALOR PERIODO_SALUD\n"
            + "                                         un cotizante contra la replica BDUA (las diferencias halladas) o un\n"
            + "                                         valor de UPC contra los vigentes; periodos yyyy-MM\n"
            + "  revalidar-planilla ID_PLANILLA         revalida los cotizantes de una planilla guardada: xls de errores\n"
            + "  multiples-registros ID_PLANILLA        cotizantes en varios registros de una planilla guardada: xls de\n"
            + "                                         errores y aportes FSP sobre la suma de sus registros\n"
            + "  tarifas pension|salud ADMINISTRADORA TIPO_COTIZANTE PERIODO | ccf TIPO_COTIZANTE PERIODO\n"
            + "          | sena [con-esap] PERIODO | icbf|esap|minedu|ige|sln PERIODO | fsp [IBC] PERIODO\n"
            + "                                         tarifas de un subsistema en un periodo (yyyy-MM); fsp: las del IBC o todas\n"
            + "  liquidar-cotizante planilla=TIPO(no N) periodo=yyyy-MM [periodo-salud=yyyy-MM] nit=NIT clase=A|B|C|D|I\n"
            + "          [empresa=PRIVADA|PUBLICA|MIXTA] [registro=yyyy-MM-dd [acepta-descuento]] [depto=DANE] [ley1607]\n"
            + "          tipo=TIPO_COTIZANTE [subtipo=N] salario=VALOR [integral] [exonerado] [dias=N] [ibc=VALOR]\n"
            + "          [afp=COD] [eps=COD] [arl=COD riesgo=1..5] [ccf=COD] [novedades=ING:DIA,RET:DIA]\n"
            + "          [documento=TIPO:NUMERO] [nombre=NOMBRE:APELLIDO] [pago=yyyy-MM-dd]\n"
            + "                                         liquidacion en linea de un cotizante: dias, IBC, tarifa y\n"
            + "                                         aporte por subsistema, errores y totales de su planilla con\n"
            + "                                         la mora a la fecha de pago (por omision hoy); periodo-salud\n"
            + "                                         por omision el mes siguiente; dias, ibc: los reportados;\n"
            + "                                         registro: fecha del registro mercantil (clases C y D);\n"
            + "                                         ley1607: aportante de la Ley 1607; exonerado: el cotizante\n"
            + "  validar-archivo ARCHIVO ID_APORTANTE TIPO_PLANILLA PERIODO_SALUD PERIODO_OTROS EMPLEADOS [LLAVE=VALOR...]\n"
            + "                                         valida y liquida un archivo de planilla (periodos yyyy-MM; LLAVE:\n"
            + "                                         una propiedad del archivo en proceso, p. ej. aplicaValidacionPlanillaPrevia=true)\n"
            + "  validar-corrector ID_CORRECTOR ARCHIVO ID_APORTANTE TIPO_PLANILLA PERIODO_SALUD PERIODO_OTROS EMPLEADOS [LLAVE=VALOR...]\n"
            + "                                         revalidacion (fase 2) de un corrector guardado; ARCHIVO da el registro tipo 1\n"
            + "  validar-registro ID_CORRECTOR ID_REGISTRO_TP2 ID_APORTANTE TIPO_PLANILLA PERIODO_SALUD PERIODO_OTROS CAMPO=VALOR...\n"
            + "                                         valida un registro tipo 2 del corrector con los campos editados\n"
            + "  reglas-planilla-a ID_APORTANTE PERIODO_SALUD PERIODO_OTROS FORMA(U|C|S|D)\n"
            + "                                         reglas RN11, RN09, RN05, RN06 y RN10 de una planilla A (periodos yyyy-MM)\n";

    /**
     * Every command writes its results and errors here; main passes System.out, and a caller of
     * the constructor can pass any other stream to collect the output.
     */
    private final PrintStream out;

    /** Conexion a la base configurada; se abre con el primer comando que la necesita. */
    private Connection conexion;

    /**
     * Opens nothing: the connection waits for the first command that calls conexion().
     */
    public LineaComandos(PrintStream out) {
        this.out = out;
    }

    /**
     * The value ejecutar returns, 0, 1 or 2, becomes the process exit status.
     */
    public static void main(String[] args) {
        System.exit(new LineaComandos(System.out).ejecutar(args));
    }

    /**
     * Ejecuta el comando; devuelve 0 si termino, 1 si los argumentos no sirven y 2 si el trabajo
     * termino con errores de negocio.
     */
    public int ejecutar(String[] args) {
        // No command name at all is treated like an unknown one: usage and exit 1.
        if (args.length == 0) {
            return uso();
        }
        // Drops the command name. For a bare command such as "pagos" this gives an empty array,
        // which the handler's own length check turns into usage.
        String[] argumentos = Arrays.copyOfRange(args, 1, args.length);
        try {
            // Each case returns the handler's exit code unchanged; the names here must match those
            // listed in USO.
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
                case "bdua":
                    return bdua(argumentos);
                case "revalidar-planilla":
                    return revalidarPlanilla(argumentos);
                case "multiples-registros":
                    return multiplesRegistros(argumentos);
                case "tarifas":
                    return tarifas(argumentos);
                case "liquidar-cotizante":
                    return liquidarCotizante(argumentos);
                case "validar-archivo":
                    return validarArchivo(argumentos);
                case "validar-corrector":
                    return validarCorrector(argumentos);
                case "validar-registro":
                    return validarRegistro(argumentos);
                case "reglas-planilla-a":
                    return reglasPlanillaA(argumentos);
                default:
                    return uso();
            }
        } catch (ApplicationException e) {
            // Business errors arrive here from handlers that do not catch them themselves. Every
            // code is printed, members of a multiple exception included, and the run ends with 2.
            imprimirError(e);
            return 2;
        } catch (IllegalArgumentException e) {
            // Also catches NumberFormatException from Integer.valueOf, Long.valueOf and new
            // BigDecimal, so a non-numeric id, as in "pagos planilla consultar abc", prints this
            // line and the usage and ends with 1.
            out.println("Argumento no valido: " + e.getMessage());
            return uso();
        } catch (Exception e) {
            // Anything else, for example an IOException from the zip or report code or a runtime
            // failure inside a manager, is printed with its class name and ends with 2, the same
            // code as a business error.
            out.println("Error: " + e);
            return 2;
        } finally {
            // Runs after every outcome, early usage returns included. The connection never
            // outlives one ejecutar call, and a second call on the same object opens a new one.
            cerrarConexion();
        }
    }

    /**
     * Lazy: digito, base64 and zip never call this, so they work without a database. Every later
     * call within the same command reuses the one connection.
     */
    private Connection conexion() {
        if (conexion == null) {
            conexion = new CommonMngr().getConnection();
        }
        return conexion;
    }

    /**
     * A failed close is printed but does not change the exit code. The field is cleared either
     * way, so the next conexion() call opens a new connection.
     */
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

    /**
     * Returns 1 so that a handler can reject its arguments with a single return uso().
     */
    private int uso() {
        out.print(USO);
        return 1;
    }

    /** Imprime cada error con su codigo y el mensaje de ExceptionManager. */
    private void imprimirError(ApplicationException e) {
        // A multiple exception is only a container, and its own code is not printed. Each member
        // is printed in turn, and the recursion also unpacks members that are multiple themselves.
        if (e.isMultiple()) {
            for (ApplicationException error : e.getAppExceptionSet()) {
                imprimirError(error);
            }
            return;
        }
        // One line per error: its numeric code, then the message the exception manager builds for
        // that exception.
        out.println("Error " + e.getCodigo() + ": "
                + ExceptionManagerFactory.getInstance().create().manejarException(e).getMensaje());
    }

    private int digito(String[] args) throws Exception {
        // Exactly one argument made only of digits. A number with a hyphen, spaces or letters is
        // rejected with usage before the calculator sees it.
        if (args.length != 1 || !args[0].matches("\\d+")) {
            return uso();
        }
        // Prints what computeByModule11Alg returns for the digits and nothing else.
        out.println(CheckDigitCalculator.computeByModule11Alg(args[0]));
        return 0;
    }

    private int base64(String[] args) throws Exception {
        // A mode plus exactly one text. A text with spaces must reach the program as one quoted
        // shell argument, or the count check fails.
        if (args.length != 2) {
            return uso();
        }
        // An unknown mode word prints usage.
        switch (args[0]) {
            case "codificar":
                // The text is turned into UTF-8 bytes before encoding, and decodificar reads the
                // decoded bytes back as UTF-8, so accented text survives a round trip.
                out.println(new CodificadorDefecto().encodeForBase64(args[1].getBytes(StandardCharsets.UTF_8)));
                return 0;
            case "decodificar":
                out.println(new String(new CodificadorDefecto().decodeFromBase64(args[1]), StandardCharsets.UTF_8));
                return 0;
            case "md5":
                // md5 goes through the same encodeForBase64 entry point and the same UTF-8 bytes,
                // but on CodificadorMD5 instead of the default encoder.
                out.println(new CodificadorMD5().encodeForBase64(args[1].getBytes(StandardCharsets.UTF_8)));
                return 0;
            default:
                return uso();
        }
    }

    private int zip(String[] args) throws Exception {
        // The destination plus at least one input file.
        if (args.length < 2) {
            return uso();
        }
        Collection<File> archivos = new ArrayList<File>();
        // Every input is checked before anything is written, so one missing path stops the command
        // as an argument error and dozipWrite is never called.
        for (int i = 1; i < args.length; i++) {
            File archivo = new File(args[i]);
            if (!archivo.isFile()) {
                throw new IllegalArgumentException("no existe el archivo " + args[i]);
            }
            archivos.add(archivo);
        }
        File destino = new File(args[0]);
        ZipFileUtil.dozipWrite(archivos, destino, "pila");
        // The absolute path of the written zip is the only output.
        out.println(destino.getAbsolutePath());
        return 0;
    }

    private int pagos(String[] args) throws ApplicationException {
        // Needs at least the target word, the operation word and the id; the exact count is then
        // checked for each operation.
        if (args.length < 3) {
            return uso();
        }
        // Parsed before the operation is matched, so a non-numeric id is an argument error even
        // when the operation words are also wrong.
        Long id = Long.valueOf(args[2]);
        // Joins the two words into one key, and each branch also demands its exact count.
        // "planilla consultar 15" lists every attempt of planilla 15, while "planilla consultar 15
        // 3" lists only those with estado 3.
        String operacion = args[0] + " " + args[1];
        if (operacion.equals("planilla registrar") && args.length == 5) {
            PlanillaPagoVO pago = new PlanillaPagoVO();
            pago.setIdSoiPlanilla(id);
            pago.setEstado(Integer.valueOf(args[3]));
            pago.setCodigoTransaccion(args[4]);
            // Request time and creation time are both now, taken as two separate Calendar objects.
            pago.setFechaSolicitud(Calendar.getInstance());
            pago.setFechaCreacion(Calendar.getInstance());
            // Prints whatever insertar returns, through imprimir.
            imprimir(new OraclePlanillaPagoDAO(conexion()).insertar(pago));
        } else if (operacion.equals("planilla consultar") && args.length <= 4) {
            PlanillaPagoVO filtro = new PlanillaPagoVO();
            filtro.setIdSoiPlanilla(id);
            OraclePlanillaPagoDAO dao = new OraclePlanillaPagoDAO(conexion());
            // The optional fourth argument selects the DAO query; with it, the filter also carries
            // the estado.
            if (args.length == 4) {
                filtro.setEstado(Integer.valueOf(args[3]));
                imprimir(dao.findPlanillasPagoPorPlanillaEstado(filtro));
            } else {
                imprimir(dao.findPlanillasPagoPorPlanilla(filtro));
            }
        } else if (operacion.equals("unificada registrar") && args.length == 5) {
            // Same fields as the planilla branch, keyed by the unified planilla id instead.
            PnllaUnificPagoVO pago = new PnllaUnificPagoVO();
            pago.setIdSoiPlanillaUnificada(id);
            pago.setEstado(Integer.valueOf(args[3]));
            pago.setCodigoTransaccion(args[4]);
            pago.setFechaSolicitud(Calendar.getInstance());
            pago.setFechaCreacion(Calendar.getInstance());
            imprimir(new OraclePnllaUnificPagoDAO(conexion()).insertar(pago));
        } else if (operacion.equals("unificada consultar") && args.length == 4) {
            // Unlike the planilla query, the unified query also needs the transaction code, so it
            // takes exactly four arguments.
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
        // Built before the switch, so even a subcommand that does not use it opens the connection.
        OracleTpCotizanteROE roe = new OracleTpCotizanteROE(conexion());
        // The key joins the subcommand and the total argument count: "obligaciones 7" becomes
        // "obligaciones/2". A valid name with the wrong count falls to default and prints usage.
        switch (args[0] + "/" + args.length) {
            case "crear/5":
                TipoCotizanteVO nuevo = new TipoCotizanteVO();
                nuevo.setCodigo(args[1]);
                // The single NOMBRE argument is used for both the name and the display name.
                nuevo.setNombre(args[2]);
                nuevo.setNombreMostrar(args[2]);
                // Bounds are counts of SMMLV. new BigDecimal rejects a non-numeric bound with
                // NumberFormatException, so that is an argument error.
                nuevo.setMinSbCantSmmlv(new BigDecimal(args[3]));
                nuevo.setMaxSbCantSmmlv(new BigDecimal(args[4]));
                // Fixed values: vigente 1 and necesita registro previo 0. The SMMLV parameter id 1
                // set next is the id ParametrosType gives SMMLV. Validity start and creation are
                // both now.
                nuevo.setVigente(1);
                nuevo.setNecesitaRegistroPrevio(0);
                nuevo.setIdSoiParametroSmmlv(1);
                nuevo.setFechaInicioVigencia(Calendar.getInstance());
                nuevo.setFechaCreacion(Calendar.getInstance());
                // Checks the filled object with ValidadorUtil before the DAO sees it.
                ValidadorUtil.validarObjeto(nuevo);
                imprimir(new OracleTipoCotizanteDAO(conexion()).insertar(nuevo));
                return 0;
            case "actualizar/3":
                OracleTipoCotizanteDAOExt daoExt = new OracleTipoCotizanteDAOExt(conexion());
                // Reads through the extended DAO, which works on the DTO that wraps the VO, using
                // a key that carries only the id.
                TipoCotizanteDTO existente = daoExt.findByPk(tipoCotizantePorId(args[1]));
                // An unknown id is not an error: the message is printed and the exit code stays 0.
                if (existente == null) {
                    out.println("(sin resultados)");
                    return 0;
                }
                // The plain DAO row supplies obligarSbMayorCero and validarTpIdentificacion. They
                // are copied onto the DTO so that updateByPK receives the stored values for them
                // together with the new name.
                TipoCotizanteVO fila = new OracleTipoCotizanteDAO(conexion()).findByPk(existente.getTipoCotizanteVO());
                existente.getTipoCotizanteVO().setObligarSbMayorCero(fila.getObligarSbMayorCero());
                existente.setValidarTpIdentificacion(fila.getValidarTpIdentificacion());
                existente.getTipoCotizanteVO().setNombre(args[2]);
                // Modification time is now. What is printed is the VO inside the DTO that
                // updateByPK hands back.
                existente.setFechaModificacion(Calendar.getInstance());
                imprimir(daoExt.updateByPK(existente).getTipoCotizanteVO());
                return 0;
            case "consultar/2":
                // Looks up by id alone through the plain DAO and prints whatever it returns.
                imprimir(new OracleTipoCotizanteDAO(conexion()).findByPk(tipoCotizantePorId(args[1]).getTipoCotizanteVO()));
                return 0;
            case "vigentes/1":
                // vigentes prints two results one after the other: the DAO rows filtered by
                // vigente 1, then what the query object returns as current types.
                TipoCotizanteVO vigentes = new TipoCotizanteVO();
                vigentes.setVigente(1);
                imprimir(new OracleTipoCotizanteDAO(conexion()).findconsultarTipoCotizantesVigente(vigentes));
                imprimir(roe.getTpCotizanteVigente());
                return 0;
            case "subtipos/1":
                imprimir(roe.getSubTpCotizanteVigente());
                return 0;
            case "obligaciones/2":
                // The type id is parsed as Integer. The subtype variant below works the same way
                // with a subtype id.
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

    /**
     * A key that holds only the id. A non-numeric id throws NumberFormatException, which ejecutar
     * turns into usage.
     */
    private static TipoCotizanteDTO tipoCotizantePorId(String id) {
        TipoCotizanteVO vo = new TipoCotizanteVO();
        vo.setIdSoiTpCotizante(Integer.valueOf(id));
        TipoCotizanteDTO dto = new TipoCotizanteDTO();
        dto.setTipoCotizanteVO(vo);
        return dto;
    }

    private int planilla(String[] args) throws ApplicationException {
        OraclePlanillaPorNumeroROE roe = new OraclePlanillaPorNumeroROE(conexion());
        // With one argument, prints the lookup by number and then the assisted planilla with that
        // number that is pending confirmation.
        if (args.length == 1) {
            imprimir(roe.consultarPlanillaPorNumero(args[0]));
            imprimir(new OraclePlanillaAsistidaROE(conexion()).buscarPlanillaAsistidaPorNumeroEstadoPendienteConfirmacion(args[0]));
        } else if (args.length == 3) {
            // Only the ids of EstadoPlanillaType are known: 1, 2, 3 and 8. "planilla 123 5
            // ELECTRONICA" stops here as an argument error.
            EstadoPlanillaType estado = EstadoPlanillaType.getEstadoById(Integer.parseInt(args[1]));
            if (estado == null) {
                throw new IllegalArgumentException("estado " + args[1]);
            }
            // ModalidadPlanillaType.valueOf is exact and case-sensitive, so a lower-case
            // "asistida" throws IllegalArgumentException and prints usage.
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
        // Built before the switch, like the other query handlers, so the connection opens even
        // when the key then turns out to be invalid.
        OraclePlanillaAsistidaROE roe = new OraclePlanillaAsistidaROE(conexion());
        // A trailing "pensionados" is a flag, not a counted argument. "canales web - 800
        // 2024-01-05 pensionados" gives n = 4 and the key "web/4", and then the pensioner query
        // runs.
        boolean pensionados = args[args.length - 1].equals("pensionados");
        int n = pensionados ? args.length - 1 : args.length;
        switch (args[0] + "/" + n) {
            case "web/4":
                // "-" leaves the number or the identification out of the web query by passing
                // null.
                String numero = args[1].equals("-") ? null : args[1];
                String identificacion = args[2].equals("-") ? null : args[2];
                // The flag only selects between the regular query and the pensioner query; both
                // take the same three values.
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
                // Without a planilla number, the IVR query receives "0" in its place.
                imprimir(roe.buscarPlanillaAsistidaWebServiceIVR(args[1], "0"));
                return 0;
            case "ivr/3":
                imprimir(roe.buscarPlanillaAsistidaWebServiceIVR(args[1], args[2]));
                return 0;
            case "ivr-pendiente/3":
                // The date argument goes through fecha, so it must be a real yyyy-MM-dd day.
                imprimir(roe.buscarPlanillaAsistidaPendientePagoWebServiceIVR(args[1], fecha(args[2])));
                return 0;
            case "ivr-disponible/4":
                // The document type here is a numeric id parsed to Integer, not a letter code.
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
        // The same flag pattern as canales: a trailing "siguiente-dia" is removed from the count
        // and passed as a boolean to the vencimientos queries.
        boolean siguienteDia = args[args.length - 1].equals("siguiente-dia");
        int n = siguienteDia ? args.length - 1 : args.length;
        switch (args[0] + "/" + n) {
            case "planillas/4":
            case "planillas/5":
                // The flag has no meaning for the planillas query, so it is rejected with usage.
                if (siguienteDia) {
                    return uso();
                }
                // The yyyy-MM period gets "-01" and is parsed strictly by fecha, so "2024-13" is
                // an argument error.
                PeriodoType periodo = new PeriodoType(fecha(args[3] + "-01"));
                // With five arguments the last one is the planilla number; otherwise null is
                // passed in its place.
                imprimir(roe.consultarPlanillasAsistidas(args[1], args[2], periodo, args.length == 5 ? args[4] : null));
                return 0;
            case "vencimientos/3":
                imprimir(roe.consultarVencimientosPlanillaAportante(Integer.valueOf(args[1]), args[2], siguienteDia));
                return 0;
            case "vencimientos-liquidacion/3":
                // The liquidation id is parsed as Long and the planilla number is passed as text.
                imprimir(roe.consultarVencimientosLiquidacion(Long.valueOf(args[1]), args[2], siguienteDia));
                return 0;
            default:
                return uso();
        }
    }

    /** Fecha yyyy-MM-dd; una fecha mal escrita es un error en los argumentos. */
    private static Calendar fecha(String texto) {
        // Lenient parsing is off, so 2024-02-30 throws ParseException instead of rolling over to
        // March, and it is reported as an argument error.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        formato.setLenient(false);
        try {
            // A new Calendar in the default time zone, set to midnight of the parsed day because
            // the pattern has no time fields.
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
        // Null and an empty collection both print this same marker.
        if (resultado == null) {
            out.println("(sin resultados)");
        } else if (resultado instanceof Collection) {
            Collection<?> filas = (Collection<?>) resultado;
            if (filas.isEmpty()) {
                out.println("(sin resultados)");
            }
            // Each element is printed through this same method, so nested collections come out
            // flattened, one line per leaf element.
            for (Object fila : filas) {
                imprimir(fila);
            }
        } else if (resultado instanceof Number || resultado instanceof String || resultado instanceof Boolean
                || resultado instanceof Enum || resultado instanceof Calendar) {
            out.println(texto(resultado));
        } else {
            // Any other object prints as a single line, "Name {prop=value, ...}", built from its
            // bean getters as PropertyUtils lists them.
            StringBuilder linea = new StringBuilder(resultado.getClass().getSimpleName()).append(" {");
            String separador = "";
            for (PropertyDescriptor propiedad : PropertyUtils.getPropertyDescriptors(resultado)) {
                // Write-only properties have no getter, and getClass would add "class=..." to
                // every line, so both are skipped.
                if (propiedad.getReadMethod() == null || propiedad.getName().equals("class")) {
                    continue;
                }
                Object valor;
                try {
                    valor = propiedad.getReadMethod().invoke(resultado);
                } catch (Exception e) {
                    // A getter that throws just leaves its property out instead of failing the
                    // whole command.
                    continue;
                }
                // Null, Boolean.FALSE, collections and maps are left out. A bean with activo=false
                // and a list prints neither; any other nested object is shown through
                // String.valueOf.
                if (valor != null && !Boolean.FALSE.equals(valor) && !(valor instanceof Collection) && !(valor instanceof Map)) {
                    // The separator is empty before the first printed property and ", "
                    // afterwards, so the line has no leading comma.
                    linea.append(separador).append(propiedad.getName()).append('=').append(texto(valor));
                    separador = ", ";
                }
            }
            // Printed even when no property qualifies, as "Name {}".
            out.println(linea.append('}'));
        }
    }

    private static String texto(Object valor) {
        if (valor instanceof Calendar) {
            // Calendars print as yyyy-MM-dd HH:mm:ss in the default time zone, the same form for
            // every date in the output.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(((Calendar) valor).getTime());
        }
        return String.valueOf(valor);
    }

    private int bdua(String[] args) throws ApplicationException {
        // Three arguments: the value and the salud period. The result of validarUPC is printed
        // with println directly, not through imprimir.
        if (args.length == 3 && args[0].equals("upc")) {
            out.println(new ValidacionBduaMngr(conexion()).validarUPC(new BigDecimal(args[1]), periodo(args[2])));
            return 0;
        }
        // Eleven positional arguments, or twelve when the last one gives the UPC.
        if ((args.length != 11 && args.length != 12) || !args[0].equals("cotizante")) {
            return uso();
        }
        ResultadoConsultaBduaDTO filtro = new ResultadoConsultaBduaDTO();
        filtro.setCodTpIdentificacion(args[1]);
        filtro.setNumeroIdentificacion(args[2]);
        filtro.setPrimerNombre(args[3]);
        // Second name, second surname, EPS and AFP accept "-" to send null.
        filtro.setSegundoNombre(opcional(args[4]));
        filtro.setPrimerApellido(args[5]);
        filtro.setSegundoApellido(opcional(args[6]));
        filtro.setCodigoEps(opcional(args[7]));
        filtro.setCodigoAfp(opcional(args[8]));
        if (args.length == 12) {
            // The UPC must be a whole number: "12.5" makes Long.valueOf throw, which becomes
            // usage.
            filtro.setValorUpc(Long.valueOf(args[11]));
        }
        // args[9] is the salud period and args[10] the period for the other subsystems, both
        // yyyy-MM and checked by periodo().
        imprimir(new ValidacionBduaMngr(conexion()).validarCotizanteBdua(filtro, periodo(args[9]), periodo(args[10])));
        return 0;
    }

    private int revalidarPlanilla(String[] args) throws ApplicationException, IOException {
        if (args.length != 1) {
            return uso();
        }
        // An unknown or non-numeric id becomes an argument error with exit 1, before anything is
        // prepared on disk.
        PlanillaAportanteDTO planilla = planillaGuardada(args[0]);
        // Must run before the manager, because the report folder and the template file have to
        // exist at the configured paths.
        prepararReportesRevalidacion();
        String ruta = new RevalidacionCotizantesMngr(conexion()).revalidarCotizantesPlanilla(planilla, null);
        // A null path is shown as the no-errors message; otherwise the printed line is the report
        // path.
        out.println(ruta != null ? ruta : "Sin errores de revalidacion");
        return 0;
    }

    private int multiplesRegistros(String[] args) throws ApplicationException, IOException {
        if (args.length != 1) {
            return uso();
        }
        PlanillaAportanteDTO planilla = planillaGuardada(args[0]);
        // The flag is set on the loaded planilla, and both the validation and the FSP step below
        // receive this same object.
        planilla.setRepCztesMultiples(true);
        prepararReportesRevalidacion();
        AdministracionPlanillasMngr planillas = new AdministracionPlanillasMngr(conexion());
        ValidarPnllasMultiplesCotizantesMngr mngr = new ValidarPnllasMultiplesCotizantesMngr(conexion());
        // Validation works on the cotizantes as stored for this planilla id.
        String ruta = mngr.validarCztesMultiplesRegistros(planilla, planillas.consultarCotizante(planilla.getIdSoiPlanilla()));
        out.println(ruta != null ? ruta : "Sin errores de cotizantes en varios registros");
        // The cotizantes are read a second time. This new collection is what aplicarAporteFsp
        // receives and what the loop below prints, so the printed values are those after the FSP
        // step.
        Collection<PlanillaCotizanteDTO> cotizantes = planillas.consultarCotizante(planilla.getIdSoiPlanilla());
        mngr.aplicarAporteFsp(planilla, cotizantes);
        for (PlanillaCotizanteDTO registro : cotizantes) {
            // One line per registro: the pension IBC, then the solidaridad and subsistencia aporte
            // values, with "-" for a subsystem the registro does not have.
            out.println(registro.getCodTipoIdentificacion() + " " + registro.getNroIdentificacion() + " (registro "
                    + registro.getIdWebCotizante() + "): IBC pension "
                    + valorAporte(registro, TipoSubSistemasType.SUBSISTEMA_PENSION, false)
                    + ", solidaridad " + valorAporte(registro, TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, true)
                    + ", subsistencia " + valorAporte(registro, TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, true));
        }
        return 0;
    }

    /** La planilla guardada con su aportante; una planilla que no existe es un error en los argumentos. */
    private PlanillaAportanteDTO planillaGuardada(String id) throws ApplicationException {
        // Long.valueOf rejects a non-numeric id as NumberFormatException, and a null planilla
        // becomes the argument error below; both end in usage.
        PlanillaAportanteDTO planilla = new AdministracionPlanillasMngr(conexion()).consultarPlanilla(Long.valueOf(id));
        if (planilla == null) {
            throw new IllegalArgumentException("no existe la planilla " + id);
        }
        return planilla;
    }

    /**
     * Preparacion de los reportes de la revalidacion: crea su carpeta y, si no esta, copia la
     * plantilla xls del recurso del classpath a la ruta en disco que abren los managers.
     */
    private static void prepararReportesRevalidacion() throws IOException {
        // Both paths come from the properties. mkdirs does nothing when the folder already exists.
        PlaPropertiesConfiguration propiedades = PlaPropertiesConfiguration.getInstance();
        new File(propiedades.getValorPropiedad("ruta.xls.revalidacion.cztes")).mkdirs();
        // getAbsoluteFile gives a parent even for a bare relative file name, so getParentFile
        // below is not null.
        File plantilla = new File(propiedades.getValorPropiedad("ruta.template.revalidacion.cztes")).getAbsoluteFile();
        // An existing template is never overwritten; only a missing one is copied from the
        // classpath resource.
        if (!plantilla.exists()) {
            plantilla.getParentFile().mkdirs();
            // try-with-resources closes the resource stream once the copy ends or fails.
            try (InputStream recurso = LineaComandos.class.getClassLoader().getResourceAsStream("templates/revalidacion-cztes.xls")) {
                Files.copy(recurso, plantilla.toPath());
            }
        }
    }

    /** El valor del aporte (valor true) o el IBC del subsistema en el registro; "-" si no lo tiene. */
    private static String valorAporte(PlanillaCotizanteDTO registro, TipoSubSistemasType subsistema, boolean valor) {
        // The flag picks the aporte value when true and the subsystem IBC when false. Its caller
        // asks for the IBC of pension and the values of the two FSP subaccounts.
        AporteSubsistemaVO aporte = registro.getAporteSubsistemaForTipo(subsistema);
        if (aporte == null) {
            return "-";
        }
        return String.valueOf(valor ? aporte.getValorAporteSubsistema() : aporte.getIbcSubsistema());
    }

    /** "-" es un dato que no se envia. */
    private static String opcional(String texto) {
        // Only an argument that is exactly "-" becomes null; any other text, empty included, is
        // kept.
        return texto.equals("-") ? null : texto;
    }

    // ------------------------------------------------------------------
    // tarifas: las que da ConsultaTarifasLiquidacionMngr
    // ------------------------------------------------------------------

    /**
     * Tarifas de un subsistema en un periodo, como las pide la liquidacion de una planilla E de un
     * aportante privado clase A: pension y salud por administradora y tipo de cotizante, caja por
     * tipo de cotizante, SENA (con o sin ESAP), ICBF, ESAP, Ministerio de Educacion, IGE, SLN y FSP
     * (la del IBC, o todas las del periodo).
     */
    private int tarifas(String[] args) throws ApplicationException {
        // At least the subsystem and the period. The period is always the last argument, whatever
        // the subsystem.
        if (args.length < 2) {
            return uso();
        }
        // This manager is built without the connection; only the administradora lookup below uses
        // the shared connection.
        ConsultaTarifasLiquidacionMngr mngr = new ConsultaTarifasLiquidacionMngr();
        // Parsed before the switch, so a bad last argument is an argument error even for an
        // unknown subsystem.
        PlanillaAportanteDTO planilla = planillaTarifas(periodo(args[args.length - 1]));
        // Both periods of planillaTarifas hold the same month, so every call that takes a Calendar
        // gets the first day of that month.
        Calendar periodo = planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
        // The key is the subsystem plus the total count: "tarifas ccf TIPO 2024-03" gives "ccf/3",
        // and "tarifas sena con-esap 2024-03" gives "sena/3".
        switch (args[0] + "/" + args.length) {
            case "pension/4":
            case "salud/4":
                TipoSubSistemasType subsistema = args[0].equals("pension") ? TipoSubSistemasType.SUBSISTEMA_PENSION
                        : TipoSubSistemasType.SUBSISTEMA_SALUD;
                // The administradora code must belong to the chosen subsystem; otherwise
                // idAdministradora throws an argument error.
                Integer idAdministradora = idAdministradora(planilla, args[1], subsistema);
                PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
                // No subtype is set, so the tariff query sees only the type id and code.
                fijarTipoCotizante(cotizante, args[2], null);
                // The criterion carries only the subsystem id and the cotizante type id.
                ObligatoriedadDTO criterio = new ObligatoriedadDTO();
                criterio.setIdSoiSubsistema(subsistema.getIdSubsistema());
                criterio.setIdSoiTpCotizante(cotizante.getIdTipoCotizante());
                imprimir(mngr.consultarTarifasAdministradora(criterio, planilla, idAdministradora, periodo, cotizante));
                return 0;
            case "ccf/3":
                PlanillaCotizanteDTO cotizanteCcf = new PlanillaCotizanteDTO();
                fijarTipoCotizante(cotizanteCcf, args[1], null);
                // The caja query receives the basic data of a cotizante that has only its type
                // set.
                imprimir(mngr.consultarTarifasCCF(cotizanteCcf.getDatosBasicosCotizanteVO(), planilla, false));
                return 0;
            case "sena/2":
                imprimir(mngr.consultarTarifasSENA(false, planilla, false));
                return 0;
            case "sena/3":
                // The three-argument sena form accepts only "con-esap" in the middle; any other
                // word prints usage.
                if (!args[1].equals("con-esap")) {
                    return uso();
                }
                imprimir(mngr.consultarTarifasSENA(true, planilla, false));
                return 0;
            case "icbf/2":
                imprimir(mngr.consultarTarifasICBF(planilla, false));
                return 0;
            case "esap/2":
                // ESAP, MINEDU and IGE take only the period Calendar, while SLN, SENA and ICBF
                // receive the whole planilla.
                imprimir(mngr.consultarTarifasESAP(periodo));
                return 0;
            case "minedu/2":
                imprimir(mngr.consultarTarifasMINEDU(periodo));
                return 0;
            case "ige/2":
                imprimir(mngr.consultarTarifasIGE(periodo));
                return 0;
            case "sln/2":
                imprimir(mngr.consultarTarifasSLN(planilla));
                return 0;
            case "fsp/2":
            case "fsp/3":
                // FSP has two subaccounts, so each one gets a header line with its name followed
                // by its own tariffs.
                for (TipoSubSistemasType fsp : new TipoSubSistemasType[] { TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD,
                        TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA }) {
                    out.println(fsp.getNombre() + ":");
                    // With three arguments the middle one is the IBC, checked by valor, and only
                    // the tariff for that IBC is requested. With two arguments, every tariff of
                    // the period is requested.
                    imprimir(args.length == 3 ? mngr.consultarTarifasFSP(fsp, valor(args[1]), periodo) : mngr.consultarTarifasFSP(fsp, periodo));
                }
                return 0;
            default:
                return uso();
        }
    }

    /** Id de la administradora de un codigo en el subsistema; un codigo de otro subsistema es un error en los argumentos. */
    private Integer idAdministradora(PlanillaAportanteDTO planilla, String codigo, TipoSubSistemasType subsistema) {
        // A new data source on the shared connection for each lookup, built with the planilla the
        // command is working on.
        Integer id = new ValidacionArchivoDataSource(conexion(), planilla).getIdAdministradora(codigo, subsistema);
        if (id == null) {
            throw new IllegalArgumentException("administradora de " + subsistema.getNombre() + " " + codigo);
        }
        return id;
    }

    /** Planilla E de un aportante privado clase A con los dos periodos iguales. */
    private static PlanillaAportanteDTO planillaTarifas(PeriodoType periodo) {
        InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
        // A fixed aportante: class A and a private employer. No other aportante data is set.
        aportante.setIdSoiClaseAportante(TipoClaseAportanteType.CLASEA.getIdSoiClaseAportante());
        aportante.setIdSoiTpEmpresa(TipoEmpresaType.PRIVADA.getId());
        PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
        planilla.setInformacionAportantePlanillaDTO(aportante);
        // Always planilla E, given both by id and by code.
        planilla.setIdSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getIdTpPlanilla());
        planilla.setCodigoSoiTpPlanilla(TipoPlanillaType.E_EMPLEADOS_EMPRESAS.getCodTpPlanilla());
        // An empty map rather than null, so no special regulation is set as applying to this
        // planilla.
        planilla.setNormatividad(new HashMap<NormatividadType, Boolean>());
        planilla.setPeriodoLiquidacionNoSalud(periodo);
        // The salud period is built from the same Calendar, so both periods name the same month.
        planilla.setPeriodoLiquidacionSalud(new PeriodoType(periodo.getPeriodoCalendar()));
        return planilla;
    }

    /** Tipo (y subtipo, si se da y no es 0) de cotizante por su codigo PILA. */
    private static void fijarTipoCotizante(PlanillaCotizanteDTO cotizante, String codigoTipo, String codigoSubtipo) {
        TipoCotizanteType tipo = TipoCotizanteType.getTipoCotizanteXCod(codigoTipo);
        if (tipo == null) {
            throw new IllegalArgumentException("tipo de cotizante " + codigoTipo);
        }
        cotizante.getDatosBasicosCotizanteVO().setIdTipoCotizante(tipo.getIdTpCotizante());
        cotizante.getDatosBasicosCotizanteVO().setCodTipoCotizante(tipo.getCodTpCotizante());
        // "0" and an absent subtype both mean none. subtipo=4 sets id 4 and code "4", while
        // subtipo=0 leaves both unset.
        if (codigoSubtipo != null && !codigoSubtipo.equals("0")) {
            // Los subtipos tienen id igual a su codigo; la aplicabilidad dice si el tipo lo admite.
            cotizante.getDatosBasicosCotizanteVO().setIdSubtipoCotizante(Integer.valueOf(entero(codigoSubtipo)));
            cotizante.getDatosBasicosCotizanteVO().setCodSubtipoCotizante(codigoSubtipo);
        }
    }

    /** Periodo yyyy-MM: el primer dia del mes. */
    private static PeriodoType periodo(String texto) {
        // Four digits, a hyphen and a month from 01 to 12. "2024-03" gives 2024-03-01, while
        // "2024-3" and "2024-13" are argument errors.
        if (!texto.matches("\\d{4}-(0[1-9]|1[0-2])")) {
            throw new IllegalArgumentException("periodo " + texto + " (se espera yyyy-MM)");
        }
        return new PeriodoType(fecha(texto + "-01"));
    }

    /** Un valor en pesos, sin signo. */
    private static BigDecimal valor(String texto) {
        // Digits with an optional decimal part: "1300000.50" is accepted, while "-5" and
        // "1,300,000" are argument errors.
        if (!texto.matches("\\d+(\\.\\d+)?")) {
            throw new IllegalArgumentException("valor " + texto);
        }
        return new BigDecimal(texto);
    }

    // ------------------------------------------------------------------
    // liquidar-cotizante: CotizanteValidator, CotizanteCalculator, tarifas y TotalizadorPlanillaMngr
    // ------------------------------------------------------------------

    /** Llaves de liquidar-cotizante; las primeras seis son requeridas. */
    private static final List<String> LLAVES_LIQUIDACION = Arrays.asList("planilla", "periodo", "nit", "clase", "tipo", "salario",
            "dias", "periodo-salud", "subtipo", "integral", "ibc", "afp", "eps", "arl", "riesgo", "ccf", "novedades", "documento",
            "nombre", "pago", "empresa", "registro", "depto", "acepta-descuento", "ley1607", "exonerado");

    /** Llaves de liquidar-cotizante que van sin valor. */
    private static final List<String> MARCAS_LIQUIDACION = Arrays.asList("integral", "acepta-descuento", "ley1607", "exonerado");

    /**
     * Liquidacion en linea de un cotizante de una planilla, como la haria el front end: datos
     * basicos (CotizanteValidator.validarDatosBasicosCotizante, que da el SMMLV que aplica), salario
     * efectivo y obligatoriedades, salario (validarSalario) y novedades (validarDatosNovedadesCotizante);
     * luego, por subsistema, dias e IBC de CotizanteCalculator (o el IBC y los dias reportados),
     * tarifa de LiquidacionCotizanteMngr y valor de la calculadora del subsistema; despues las
     * revisiones de aportes de CotizanteValidator (validarDatosAportesSS y PF), de los IBC
     * (LiquidacionCotizanteMngr.validarIBCsSS) y, como la revalidacion, de obligatoriedad, tarifa y
     * administradora por subsistema. Imprime los aportes, los errores y los totales de la planilla
     * de ese cotizante con la mora a la fecha de pago.
     */
    private int liquidarCotizante(String[] args) throws ApplicationException {
        Map<String, String> valores = new HashMap<String, String>();
        for (String arg : args) {
            // A flag is a whole argument, so its key ends at its length; any other argument splits
            // at its first '='. "salario=1300000" gives the key salario, and "integral" gives the
            // key integral. "=5" and a bare "salario" give an empty key, which is rejected next.
            int igual = MARCAS_LIQUIDACION.contains(arg) ? arg.length() : arg.indexOf('=');
            String llave = igual > 0 ? arg.substring(0, igual) : "";
            // Rejects unknown keys, a key given twice, and a valued key with nothing after '='
            // such as "dias=".
            if (!LLAVES_LIQUIDACION.contains(llave) || valores.containsKey(llave)
                    || (!MARCAS_LIQUIDACION.contains(llave) && igual == arg.length() - 1)) {
                return uso();
            }
            // Flags are stored as "S"; the code below only asks whether a key is present.
            valores.put(llave, MARCAS_LIQUIDACION.contains(llave) ? "S" : arg.substring(igual + 1));
        }
        // The first six keys of LLAVES_LIQUIDACION are required: planilla, periodo, nit, clase,
        // tipo and salario.
        for (String requerida : LLAVES_LIQUIDACION.subList(0, 6)) {
            if (!valores.containsKey(requerida)) {
                return uso();
            }
        }
        // arl and riesgo must come together, and acepta-descuento is accepted only together with
        // registro; either mismatch prints usage.
        if (valores.containsKey("arl") != valores.containsKey("riesgo")
                || (valores.containsKey("acepta-descuento") && !valores.containsKey("registro"))) {
            return uso();
        }
        // Both builders throw IllegalArgumentException for bad values, such as an unknown planilla
        // code or a riesgo outside 1 to 5, so these end in usage and exit 1.
        PlanillaAportanteDTO planilla = planillaLiquidacion(valores);
        PlanillaCotizanteDTO cotizante = cotizanteLiquidacion(valores);
        // Como el flujo del archivo: los tipos de cotizante a los que aplica la Ley 1429.
        cotizante.setCotizantesLey1429(new OracleTpCotizanteROE(conexion()).consultarCotizantesLey1429());
        // Without pago, the totals are requested with no date.
        Calendar pago = valores.containsKey("pago") ? fecha(valores.get("pago")) : null;
        // When given, dias and ibc replace the calculated values for every subsystem in
        // liquidarAportes.
        Integer diasReportados = valores.containsKey("dias") ? Integer.valueOf(entero(valores.get("dias"))) : null;
        BigDecimal ibcReportado = valores.containsKey("ibc") ? valor(valores.get("ibc")) : null;
        // The non-salud period is the one used to look up the SMMLV and the effective salaries
        // below.
        Calendar periodoNoSalud = planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
        // Collects the business errors of every later step instead of stopping at the first one; a
        // non-empty list makes the exit code 2.
        Collection<ApplicationException> errores = new ArrayList<ApplicationException>();

        // Datos basicos; sin ellos no se liquida.
        AplicabilidadDTO aplicabilidad;
        try {
            // If the basic data fail, the command ends here with 2: nothing is liquidated and no
            // totals are printed.
            aplicabilidad = CotizanteValidator.validarDatosBasicosCotizante(cotizante, planilla);
        } catch (ApplicationException e) {
            imprimirError(e);
            return 2;
        }
        // The SMMLV is the value of the parameter id named by the aplicabilidad, in force for the
        // non-salud period. liquidarAportes builds its calculator with it.
        cotizante.getDatosBasicosCotizanteVO().setSMMLV(new ConfiguracionGeneralConsultaCoherence()
                .consultarParametro(aplicabilidad.getIdParametroSMMLV(), periodoNoSalud).getValorNumerico());
        CotizanteCalculator.calcularYFijarSalariosEfectivos(cotizante, periodoNoSalud);
        LiquidacionCotizanteMngr liquidacionMngr = new LiquidacionCotizanteMngr();
        // The obligatoriedad options are stored on the cotizante, and liquidarAportes and the
        // subsystem checks read them back per subsystem.
        cotizante.setOpcionesObligatoriedad(liquidacionMngr.obtenerOpcionesObligatoriedadCotizante(cotizante, planilla));
        // validarSalario returns its findings as notifications instead of throwing them. Anything
        // thrown by it or by the novedades check is added to errores, and a throw from
        // validarSalario also skips the novedades check, since both share this try.
        try {
            errores.addAll(CotizanteValidator.validarSalario(cotizante.getDatosBasicosCotizanteVO(), periodoNoSalud,
                    planilla.getFormaElaboracionPlanilla(), false).getNotificaciones());
            CotizanteValidator.validarDatosNovedadesCotizante(cotizante, planilla);
        } catch (ApplicationException e) {
            ExceptionUtils.addAppExceptions(errores, e);
        }

        // Not inside a try: an ApplicationException here goes up to ejecutar, so the later checks
        // and the totals are not printed.
        liquidarAportes(cotizante, planilla, valores, diasReportados, ibcReportado, liquidacionMngr);

        String tipoPlanilla = planilla.getCodigoSoiTpPlanilla();
        // A J planilla also counts as X/J, and the J flag on its own is passed to validarIBCsSS.
        boolean planillaJ = tipoPlanilla.equals(TipoPlanillaType.J_SENTENCIA_JUDICIAL.getCodTpPlanilla());
        boolean planillaXJ = planillaJ || tipoPlanilla.equals(TipoPlanillaType.X_EMPRESA_LIQUIDADA.getCodTpPlanilla());
        // Each group of checks has its own try, so one that throws still lets the following ones
        // run and add their errors.
        try {
            if (planillaXJ) {
                CotizanteValidator.validarDatosAportesSSPnllaXJ(cotizante, planilla);
            } else if (tipoPlanilla.equals(TipoPlanillaType.F_PAGO_APORTE_PATRONAL_FALTANTE.getCodTpPlanilla())) {
                CotizanteValidator.validarDatosAportesSSPnllaF(cotizante, planilla);
            } else {
                CotizanteValidator.validarDatosAportesSS(cotizante, planilla);
            }
        } catch (ApplicationException e) {
            ExceptionUtils.addAppExceptions(errores, e);
        }
        try {
            if (planillaXJ) {
                CotizanteValidator.validarDatosAportesPFPnllaXJ(cotizante, planilla);
            } else {
                CotizanteValidator.validarDatosAportesPF(cotizante, planilla);
            }
        } catch (ApplicationException e) {
            ExceptionUtils.addAppExceptions(errores, e);
        }
        try {
            liquidacionMngr.validarIBCsSS(cotizante, planilla, planillaJ, null);
        } catch (ApplicationException e) {
            ExceptionUtils.addAppExceptions(errores, e);
        }
        // Per subsystem, three checks run in a row: required data, then the tariff only if the
        // previous answer allows more validation, then the administradora vigencia under the same
        // rule. Each answer's errors are added just before the answer is replaced, and the final
        // call adds those of the last step that ran, so no step's errors are added twice.
        for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
            SubSistemaAbstractValidator validador = SubSistemaValidatorFactory.getInstanceBySubsistema(subsistema);
            ObligatoriedadDTO obligatoriedad = cotizante.getObligatoriedadForSubsistema(subsistema);
            RespuestaValidacionVO respuesta = validador.validarDatosRequeridos(obligatoriedad, cotizante, planilla);
            if (respuesta.isValidarMas()) {
                agregarErrores(errores, respuesta);
                respuesta = validador.validarTarifa(obligatoriedad, cotizante, planilla);
            }
            if (respuesta.isValidarMas()) {
                agregarErrores(errores, respuesta);
                respuesta = validador.validarVigenciaAdmin(obligatoriedad, cotizante, planilla);
            }
            agregarErrores(errores, respuesta);
        }
        // Aportes marked for removal are dropped before printing, so they appear neither in the
        // lines below nor in the totals.
        CotizanteValidator.eliminarAportesMarcados(cotizante, false);

        // A header line with the document, type, salary and SMMLV as they stand on the cotizante
        // after the checks.
        out.println("Cotizante " + cotizante.getCodTipoIdentificacion() + " " + cotizante.getNroIdentificacion() + ", tipo "
                + cotizante.getCodTipoCotizante() + ", salario " + cotizante.getSalario() + ", SMMLV " + cotizante.getSMMLV());
        // One line per subsystem that still has an aporte, in enum order.
        for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
            AporteSubsistemaVO aporte = cotizante.getAporteSubsistemaForTipo(subsistema);
            if (aporte == null) {
                continue;
            }
            out.println(aporte.getTipoSubSistemasType().getNombre() + " " + aporte.getCodigoAdministradora() + ": dias="
                    + aporte.getNroDiasSubsistema() + ", ibc=" + aporte.getIbcSubsistema() + ", tarifa=" + aporte.getTarifaSubsistema()
                    + ", valor=" + aporte.getValorAporteSubsistema());
        }
        for (ApplicationException error : errores) {
            imprimirError(error);
        }

        // Totals for a planilla that holds only this cotizante. With a pago date, the mora days
        // and rate are counted up to that date.
        TotalizadorPlanillaMngr totalizador = new TotalizadorPlanillaMngr(planilla);
        totalizador.agregarCotizanteAlTotal(cotizante, false);
        PlanillaTotalesDTO totales = pago != null ? totalizador.getPlanillaTotalesDTO(pago) : totalizador.getPlanillaTotalesDTO();
        out.println("Totales: diasDeMora=" + totales.getDiasDeMora() + ", tasaMoratoria=" + totales.getTasaMoratoria()
                + ", vlrGranTotal=" + totales.getVlrGranTotal());
        // The subtotals for pension, salud, riesgos and caja, then the SENA, ICBF, ESAP and MINEDU
        // totals; any that is null is skipped.
        for (Object total : new Object[] { totales.getSubtotalPension(), totales.getSubtotalSalud(), totales.getSubtotalRiesgosProfesionales(),
                totales.getSubtotalCajasCompensacion(), totales.getPlanillaTotalSenaDTO(), totales.getPlanillaTotalIcbfDTO(),
                totales.getPlanillaTotalEsapDTO(), totales.getPlanillaTotalMinEducacionDTO() }) {
            if (total != null) {
                imprimir(total);
            }
        }
        // Errors do not stop the output: aportes and totals are printed first, and only the exit
        // code reflects the errors.
        return errores.isEmpty() ? 0 : 2;
    }

    /**
     * Dias, IBC, tarifa y valor de cada subsistema que el cotizante aporta: los requeridos por su
     * obligatoriedad, los opcionales cuya administradora se da, ESAP y Ministerio de Educacion en
     * un empleador publico y el FSP cuando su IBC de pension tiene tarifa. Los dias y el IBC son
     * los de CotizanteCalculator, salvo que se reporten; la tarifa es la primera que da
     * LiquidacionCotizanteMngr (riesgos: la de la clase de riesgo entre las de la ARL, de menor a
     * mayor). Las entidades de SENA, ICBF, ESAP y Ministerio de Educacion las pone
     * LiquidacionCotizanteMngr.
     */
    private void liquidarAportes(PlanillaCotizanteDTO cotizante, PlanillaAportanteDTO planilla, Map<String, String> valores,
            Integer diasReportados, BigDecimal ibcReportado, LiquidacionCotizanteMngr liquidacionMngr) throws ApplicationException {
        // Only these four subsystems take an administradora code from the arguments; every other
        // subsystem gets null here.
        Map<TipoSubSistemasType, String> administradoras = new HashMap<TipoSubSistemasType, String>();
        administradoras.put(TipoSubSistemasType.SUBSISTEMA_PENSION, valores.get("afp"));
        administradoras.put(TipoSubSistemasType.SUBSISTEMA_SALUD, valores.get("eps"));
        administradoras.put(TipoSubSistemasType.SUBSISTEMA_ARP, valores.get("arl"));
        administradoras.put(TipoSubSistemasType.SUBSISTEMA_CCF, valores.get("ccf"));
        Integer idTpEmpresa = planilla.getInformacionAportantePlanillaDTO().getIdSoiTpEmpresa();
        Integer idTpAportante = planilla.getInformacionAportantePlanillaDTO().getIdSoiTpAportante();
        Calendar periodo = planilla.getPeriodoLiquidacionNoSalud().getPeriodoCalendar();
        // Built with the SMMLV that liquidarCotizante set on the cotizante before calling this
        // method.
        CotizanteCalculator calculadora = new CotizanteCalculator(cotizante.getSMMLV());
        // Enum order matters: pension is handled before the two FSP subaccounts, so the FSP step
        // below finds the pension aporte already in place.
        for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
            ObligatoriedadDTO obligatoriedad = cotizante.getObligatoriedadForSubsistema(subsistema);
            String codigo = administradoras.get(subsistema);
            boolean fsp = subsistema == TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD || subsistema == TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA;
            boolean esapMinedu = (subsistema == TipoSubSistemasType.SUBSISTEMA_ESAP || subsistema == TipoSubSistemasType.SUBSISTEMA_MINEDU)
                    && TipoEmpresaType.PUBLICA.getId().equals(idTpEmpresa);
            // Skipped when there is no obligatoriedad, when it is N, or when it is O with no
            // administradora code, except that FSP and, for a public employer, ESAP and MINEDU go
            // on without a code. An O caja without ccf= is skipped, while an O ESAP with
            // empresa=PUBLICA is liquidated.
            if (obligatoriedad == null || TipoObligatoriedadType.N.equals(obligatoriedad.getTpObligatoriedad())
                    || (TipoObligatoriedadType.O.equals(obligatoriedad.getTpObligatoriedad()) && codigo == null && !fsp && !esapMinedu)) {
                continue;
            }
            OpcionDiasIBCVO calculado;
            // Each subsystem has its own calculator method. default can only be FSP subsistencia,
            // the one constant of the ten not named in a case.
            switch (subsistema) {
                case SUBSISTEMA_SALUD:
                    calculado = calculadora.calcularIBCDiasSalud(cotizante, idTpEmpresa, periodo);
                    break;
                case SUBSISTEMA_PENSION:
                    calculado = calculadora.calcularIBCDiasPension(cotizante, idTpEmpresa, periodo);
                    break;
                case SUBSISTEMA_ARP:
                    calculado = calculadora.calcularIBCDiasRiesgo(cotizante, periodo);
                    break;
                case SUBSISTEMA_CCF:
                    calculado = calculadora.calcularIBCDiasCCF(cotizante, periodo);
                    break;
                case SUBSISTEMA_SENA:
                    calculado = calculadora.calcularIBCDiasSENA(cotizante, idTpAportante, periodo);
                    break;
                case SUBSISTEMA_ICBF:
                    calculado = calculadora.calcularIBCDiasICBF(cotizante, idTpAportante, periodo);
                    break;
                case SUBSISTEMA_ESAP:
                    calculado = calculadora.calcularIBCDiasESAP(cotizante, periodo);
                    break;
                case SUBSISTEMA_MINEDU:
                    calculado = calculadora.calcularIBCDiasMINEDU(cotizante, periodo);
                    break;
                case SUBSISTEMA_SOLIDARIDAD:
                    calculado = calculadora.calcularIBCDiasFSPSolidaridad(cotizante, idTpEmpresa, periodo);
                    break;
                default:
                    calculado = calculadora.calcularIBCDiasFSPSubsistencia(cotizante, idTpEmpresa, periodo);
                    break;
            }
            AporteSubsistemaVO aporte = new AporteSubsistemaVO(subsistema);
            // A given code is turned into the administradora id; an unknown code for this
            // subsystem is an argument error.
            if (codigo != null) {
                aporte.setIdAdministradora(idAdministradora(planilla, codigo, subsistema));
                aporte.setCodigoAdministradora(codigo);
            }
            // Reported dias and ibc override the calculated ones, and a reported ibc also stands
            // in for the unrounded IBC.
            aporte.setNroDiasSubsistema(diasReportados != null ? diasReportados : calculado.getDias());
            aporte.setIbcSubsistema(ibcReportado != null ? ibcReportado : calculado.getIBC());
            aporte.setIbcSinRedondeo(ibcReportado != null ? ibcReportado : calculado.getIBCSinRedondeo());
            // The riesgo class is set only on the ARL aporte; the tariff choice below depends on
            // it.
            if (subsistema == TipoSubSistemasType.SUBSISTEMA_ARP && valores.containsKey("riesgo")) {
                aporte.setCodClaseRiesgo(valores.get("riesgo"));
            }
            // An FSP aporte takes the code of the pension administradora when the cotizante
            // already has a pension aporte; it never takes a code from the arguments.
            if (fsp && cotizante.getAporteSubsistemaForTipo(TipoSubSistemasType.SUBSISTEMA_PENSION) != null) {
                aporte.setCodigoAdministradora(cotizante.getCodigoAdmPension());
            }
            // Stored on the cotizante before the tariff lookup; an FSP aporte without tariffs is
            // removed again below.
            cotizante.setAporteSubsistemaForTipo(subsistema, aporte);
            // A tariff is looked up only when the aporte does not already carry one.
            if (aporte.getTarifaSubsistema() == null) {
                // CCF, SENA, ICBF, ESAP and MINEDU are parafiscal and use the parafiscal options;
                // the others use the social security options. Only the entry for this subsystem is
                // used.
                Map<TipoSubSistemasType, OpcionesAportesDTO> opciones = subsistema.getCategoriaSubsistemaType() == CategoriaSubsistemaType.PARAFISCALES
                        ? liquidacionMngr.getOpcionesParafiscales(cotizante, planilla)
                        : liquidacionMngr.obtenerOpcionesSubsistemasSS(cotizante, planilla);
                OpcionesAportesDTO opcion = opciones.get(subsistema);
                // With no tariff, an FSP aporte is dropped and the loop moves on, while any other
                // aporte stays without a tariff and so gets no value.
                if (opcion == null || opcion.getTarifas() == null || opcion.getTarifas().isEmpty()) {
                    if (fsp) {
                        cotizante.getMapaAportes().remove(subsistema);
                        continue;
                    }
                } else if (aporte.getCodClaseRiesgo() != null) {
                    // Risk class N takes the Nth smallest ARL tariff: tariffs {0.0522, 0.00522,
                    // 0.01044} sort to [0.00522, 0.01044, 0.0522], and riesgo=2 gives 0.01044. A
                    // class above the count leaves the tariff null.
                    List<BigDecimal> tarifas = new ArrayList<BigDecimal>(opcion.getTarifas());
                    Collections.sort(tarifas);
                    int clase = entero(aporte.getCodClaseRiesgo());
                    aporte.setTarifaSubsistema(clase <= tarifas.size() ? tarifas.get(clase - 1) : null);
                } else {
                    // Otherwise, the first tariff in the collection's iteration order.
                    aporte.setTarifaSubsistema(opcion.getTarifas().iterator().next());
                }
            }
            if (aporte.getTarifaSubsistema() != null) {
                // The calculation receives the dias, IBC, unrounded IBC and tariff as they ended
                // up on the aporte, reported values included.
                OpcionDiasIBCVO liquidado = new OpcionDiasIBCVO();
                liquidado.setSubsistema(subsistema);
                liquidado.setDias(aporte.getNroDiasSubsistema());
                liquidado.setIBC(aporte.getIbcSubsistema());
                liquidado.setIBCSinRedondeo(aporte.getIbcSinRedondeo());
                liquidado.setTarifaActual(aporte.getTarifaSubsistema());
                aporte.setValorAporteSubsistema(liquidacionMngr.calcularCotizacionSubsistema(obligatoriedad, cotizante.getSMMLV(), liquidado,
                        false, cotizante));
            }
        }
        // Runs after every aporte exists and uses the salud period, not the period of the other
        // subsystems.
        liquidacionMngr.colocarDatosAdministradorasPF(cotizante, planilla.getPeriodoLiquidacionSalud().getPeriodoCalendar(), planilla, null);
    }

    /**
     * La planilla de liquidar-cotizante: tipo, periodos y aportante (NIT, clase, tipo de empresa,
     * departamento, registro mercantil y sus anos de existencia, descuento de pequena empresa
     * aceptado, Ley 1607; empleador, presentacion unica).
     */
    private static PlanillaAportanteDTO planillaLiquidacion(Map<String, String> valores) {
        // There is no break, so the last type with this code wins; an unknown code leaves null.
        TipoPlanillaType tipo = null;
        for (TipoPlanillaType candidato : TipoPlanillaType.values()) {
            if (candidato.getCodTpPlanilla().equals(valores.get("planilla"))) {
                tipo = candidato;
            }
        }
        TipoClaseAportanteType clase = null;
        for (TipoClaseAportanteType candidata : TipoClaseAportanteType.values()) {
            // clase=C matches both a constant named CLASEC, if the enum has one, and CPYME. With
            // no break, the later of them in declaration order is kept.
            if (candidata.name().equals("CLASE" + valores.get("clase")) || (candidata == TipoClaseAportanteType.CPYME && valores.get("clase").equals("C"))) {
                clase = candidata;
            }
        }
        // Correction planillas (N) are refused here, and the NIT must be 1 to 16 digits.
        if (tipo == null || tipo == TipoPlanillaType.N_CORRECCIONES || clase == null || !valores.get("nit").matches("\\d{1,16}")) {
            throw new IllegalArgumentException("planilla, clase o nit: " + valores.get("planilla") + " " + valores.get("clase") + " "
                    + valores.get("nit"));
        }
        InformacionAportantePlanillaDTO aportante = new InformacionAportantePlanillaDTO();
        // 10 is the id that cotizanteLiquidacion's ordinal-plus-one rule gives NIT, the tenth
        // TipoIdentificacionType constant, whose code is "NI".
        aportante.setIdSoiTpIdentificacion(Integer.valueOf(10));
        aportante.setCodSoiTpIdentificacion("NI");
        aportante.setNumeroIdentificacion(valores.get("nit"));
        aportante.setTipoPersona(TipoPersonaType.JURIDICA);
        aportante.setIdSoiClaseAportante(clase.getIdSoiClaseAportante());
        aportante.setIdSoiTpAportante(Integer.valueOf(1));
        // The empresa name is upper-cased first, so empresa=publica works. An unknown name makes
        // valueOf throw IllegalArgumentException, which ends in usage. Without the key, PRIVADA is
        // used.
        aportante.setIdSoiTpEmpresa(TipoEmpresaType.valueOf(valores.getOrDefault("empresa", "PRIVADA").toUpperCase()).getId());
        // Always presented as única, whatever the aportante.
        aportante.setIdSoiFormaPresentacion(TipoFormasPresentacionType.UNICA.getIdFormaPresentacion());
        aportante.setCodDepartamentoAportante(valores.get("depto"));
        PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
        // Both flags are true exactly when their key was given on the command line.
        planilla.setUsuarioAceptaDescuentoPymes(valores.containsKey("acepta-descuento"));
        planilla.setAportanteLey1607(valores.containsKey("ley1607"));
        planilla.setTipoPlanillaAplicaLey1607(TipoPlanillaType.aplicaLey1607(tipo.getIdTpPlanilla(), null));
        planilla.setInformacionAportantePlanillaDTO(aportante);
        planilla.setIdSoiTpPlanilla(tipo.getIdTpPlanilla());
        planilla.setCodigoSoiTpPlanilla(tipo.getCodTpPlanilla());
        planilla.setNormatividad(new HashMap<NormatividadType, Boolean>());
        planilla.setCertificaCalculoInteresesMora(true);
        PeriodoType periodo = periodo(valores.get("periodo"));
        planilla.setPeriodoLiquidacionNoSalud(periodo);
        if (valores.containsKey("registro")) {
            // Years of existence run from the registro date to the first day of the period.
            // Without registro, the count is left unset.
            aportante.setFechaRegistroMercantil(fecha(valores.get("registro")));
            planilla.setNumeroAnosExistenciaEmpresa(CalendarUtil.calcularNumeroAnos(aportante.getFechaRegistroMercantil(), periodo.getPeriodoCalendar()));
        }
        if (valores.containsKey("periodo-salud")) {
            planilla.setPeriodoLiquidacionSalud(periodo(valores.get("periodo-salud")));
        } else {
            // The default salud period is the month after periodo. Calendar.add rolls the year, so
            // periodo=2024-12 gives 2025-01.
            Calendar siguiente = (Calendar) periodo.getPeriodoCalendar().clone();
            siguiente.add(Calendar.MONTH, 1);
            planilla.setPeriodoLiquidacionSalud(new PeriodoType(siguiente));
        }
        return planilla;
    }

    /** El cotizante de liquidar-cotizante: documento, nombre, tipo, subtipo, salario, exonerado de la Ley 1607 y novedades. */
    private static PlanillaCotizanteDTO cotizanteLiquidacion(Map<String, String> valores) {
        PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
        DatosBasicosCotizanteVO datos = cotizante.getDatosBasicosCotizanteVO();
        // Split with limit -1 keeps empty parts: "CC:" gives ["CC", ""] and is accepted with an
        // empty number, while "CC:1:2" has three parts and is an argument error.
        String[] documento = valores.getOrDefault("documento", "CC:1000000001").split(":", -1);
        String[] nombre = valores.getOrDefault("nombre", "COTIZANTE:EN LINEA").split(":", -1);
        if (documento.length != 2 || nombre.length != 2) {
            throw new IllegalArgumentException("documento o nombre (TIPO:NUMERO, NOMBRE:APELLIDO)");
        }
        datos.setCodTipoIdentificacion(documento[0]);
        // An unknown document code is still stored as the code, but leaves the numeric id unset.
        TipoIdentificacionType tipoDocumento = TipoIdentificacionType.getTipoIdentificacionXId(documento[0]);
        if (tipoDocumento != null) {
            // Como el convertidor del archivo: el id es la posicion del tipo en SOI_TP_IDENTIFICACION.
            datos.setIdTipoIdentificacion(Integer.valueOf(tipoDocumento.ordinal() + 1));
        }
        datos.setNroIdentificacion(documento[1]);
        datos.setPrimerNombre(nombre[0]);
        datos.setPrimerApellido(nombre[1]);
        fijarTipoCotizante(cotizante, valores.get("tipo"), valores.get("subtipo"));
        // Salary goes through valor, so a sign or thousands separators are argument errors.
        datos.setSalario(valor(valores.get("salario")));
        datos.setSalarioIntegral(valores.containsKey("integral"));
        cotizante.setCotizanteLey1607(valores.containsKey("exonerado"));
        // riesgo is checked here to be from 1 to 5, although it is only used later for the ARL
        // tariff. entero already rejects any value that is not digits.
        if (valores.containsKey("riesgo") && (entero(valores.get("riesgo")) < 1 || entero(valores.get("riesgo")) > 5)) {
            throw new IllegalArgumentException("clase de riesgo " + valores.get("riesgo"));
        }
        cotizante.setEsCotizanteDiasLab(true);
        Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>();
        if (valores.containsKey("novedades")) {
            // Comma-separated ING:DIA or RET:DIA items. "ING:5,RET:20" gives an ingreso on day 5
            // and a retiro on day 20, both for all subsystems; the day is only checked to be
            // unsigned digits.
            for (String texto : valores.get("novedades").split(",")) {
                String[] partes = texto.split(":");
                NovedadDTO novedad = new NovedadDTO();
                if (partes.length == 2 && partes[0].equals("ING")) {
                    novedad.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
                    novedad.setTipoING(SubsistemasNovedadType.TODOS);
                    novedad.setDiaING(entero(partes[1]));
                } else if (partes.length == 2 && partes[0].equals("RET")) {
                    novedad.setTipoNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
                    novedad.setTipoRET(SubsistemasNovedadType.TODOS);
                    novedad.setDiaRET(entero(partes[1]));
                } else {
                    throw new IllegalArgumentException("novedad " + texto + " (ING:DIA o RET:DIA)");
                }
                novedades.add(novedad);
            }
        }
        // Always set, and left empty when no novedades were given.
        cotizante.setNovedades(novedades);
        return cotizante;
    }

    private static void agregarErrores(Collection<ApplicationException> errores, RespuestaValidacionVO respuesta) {
        // Only ApplicationException instances are kept; any other throwable in the answer is left
        // out.
        for (Throwable error : respuesta.getExcepcionesGeneradas()) {
            if (error instanceof ApplicationException) {
                ExceptionUtils.addAppExceptions(errores, (ApplicationException) error);
            }
        }
    }

    /** Un numero entero sin signo. */
    private static int entero(String texto) {
        // One to nine digits always fit in an int, so parseInt cannot overflow. Signs, spaces and
        // ten-digit numbers are argument errors.
        if (!texto.matches("\\d{1,9}")) {
            throw new IllegalArgumentException("numero " + texto);
        }
        return Integer.parseInt(texto);
    }

    // -----------------------------------------------------------------
    // validar-archivo, validar-corrector, validar-registro
    // -----------------------------------------------------------------

    private int validarArchivo(String[] args) throws Exception {
        // ARCHIVO plus aportante, tipo, two periods and employee count; any further arguments are
        // LLAVE=VALOR properties.
        if (args.length < 6) {
            return uso();
        }
        // The file must exist; the rest of the arguments are passed on without the path.
        ArchivoEnProcesoDTO archivo = archivoEnProceso(archivoExistente(args[0]), Arrays.copyOfRange(args, 1, args.length));
        OracleArchivoEnProcesoDAO procesos = new OracleArchivoEnProcesoDAO(conexion());
        // A sequence value is taken only if no idArchivoEnProceso=... property has already set the
        // id.
        if (archivo.getIdArchivoEnProceso() == null) {
            archivo.setIdArchivoEnProceso(procesos.obtenerSecuencia());
        }
        new LiquidacionPlanillaXArchivoEvolMngr(conexion()).validarPlanillaXArchivo(archivo);
        // The outcome is read back from the database by that id, so what is printed is the state
        // the job left.
        return imprimirProceso(procesos.findByPk(archivo.getIdArchivoEnProceso()));
    }

    private int validarCorrector(String[] args) throws Exception {
        // One more than validar-archivo, because the corrector id comes first.
        if (args.length < 7) {
            return uso();
        }
        File archivo = archivoExistente(args[1]);
        ArchivoEnProcesoDTO dto = archivoEnProceso(archivo, Arrays.copyOfRange(args, 2, args.length));
        dto.setIdTmpCorrector(Long.valueOf(args[0]));
        // Called only for its check: an unknown corrector stops the command before any sequence
        // value or file copy.
        estadoCorrector(dto.getIdTmpCorrector()); // un corrector que no existe es un error en los argumentos
        OracleArchivoEnProcesoDAO procesos = new OracleArchivoEnProcesoDAO(conexion());
        if (dto.getIdArchivoEnProceso() == null) {
            dto.setIdArchivoEnProceso(procesos.obtenerSecuencia());
        }
        // El trabajo borra el archivo que recibe: se le entrega una copia, como la del cargue.
        File copia = File.createTempFile("corrector", ".txt");
        // createTempFile puts the copy in the system temp folder, and the original file is left
        // untouched.
        FileUtils.copyFile(archivo, copia);
        new LiquidacionPlanillaXArchivoEvolMngr(conexion()).validarPlanillaXArchivoCorrector(dto, copia.getPath());
        // The corrector state after the job, shown as an EstadoProcesoCorrectorType name when its
        // id is known.
        out.println("Corrector " + dto.getIdTmpCorrector() + ": " + estadoCorrector(dto.getIdTmpCorrector()));
        return imprimirProceso(procesos.findByPk(dto.getIdArchivoEnProceso()));
    }

    private int validarRegistro(String[] args) throws Exception {
        // Six fixed arguments and at least one CAMPO=VALOR.
        if (args.length < 7) {
            return uso();
        }
        Long idCorrector = Long.valueOf(args[0]);
        // An argument error when the corrector has no registro with that id.
        CorrRegistroTp2VO registro = registroCorrector(idCorrector, Long.valueOf(args[1]));
        ArchivoNotificacionDTO notificacion = new ArchivoNotificacionDTO();
        // Only the aportante, the tipo and the two periods: no file, no employee count and no
        // properties.
        ArchivoEnProcesoDTO archivo = archivoEnProceso(null, Arrays.copyOfRange(args, 2, 6));
        notificacion.setIdTmpCorrector(idCorrector);
        // The notification carries the corrector id, the edit flag, and the aportante and planilla
        // data copied from the DTO just built.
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
        // The stored line is parsed into fields so the edits can be applied by field name.
        PlanillaRegT02 editado = leerRegistroTp2(parser, registro.getRegistroTp2());
        for (int i = 6; i < args.length; i++) {
            int igual = args[i].indexOf('=');
            // Split at the first '=', so a value may itself contain '='. An unknown field name or
            // a missing '=' is an argument error.
            CampoLeido1747 campo = igual > 0 ? campo(editado, args[i].substring(0, igual)) : null;
            if (campo == null) {
                throw new IllegalArgumentException(args[i]);
            }
            campo.setValorCrudo(args[i].substring(igual + 1));
        }
        // The edited fields are flattened back into one line and parsed again, so the record
        // passed on is read from a line, just like the stored one.
        editado = leerRegistroTp2(parser, new CorreccionPnllaPorArchivoMngr().aplanarRegistroTp2(editado));
        // The database ids of the stored registro are carried over onto the reparsed record.
        editado.setIdTmpCorrRegistroTp2(registro.getIdTmpCorrRegistroTp2());
        editado.setIdTmpRegistroErrorSln(registro.getIdTmpRegistroErrorSln());

        ResultadoValidacionRegistro2DTO resultado = new LiquidacionPlanillaXArchivoEvolMngr(conexion())
                .validarRegistroIndividualTipo02(idCorrector, editado, notificacion);
        // No result counts as a failure, exit 2.
        if (resultado == null) {
            out.println("(sin resultados)");
            return 2;
        }
        if (resultado.isCotizanteConErrores()) {
            // Each error shows its field and the value found when the field is known; otherwise
            // only the description.
            for (CorrErrorFase2VO error : resultado.getPagedTable()) {
                out.println("Error" + (error.getCampo() == null ? "" : " en " + error.getCampo() + " (" + error.getValorEncontrado()
                        + ")") + ": " + error.getDescripcionError());
            }
            return 2;
        }
        // Reads the registro again to show what was actually stored. No corrected line means
        // nothing was saved, so exit 2.
        String corregido = registroCorrector(idCorrector, registro.getIdTmpCorrRegistroTp2()).getRegistroCorregido();
        if (corregido == null) {
            out.println("(el registro no quedo guardado)");
            return 2;
        }
        PlanillaRegT02 guardado = leerRegistroTp2(parser, corregido);
        StringBuilder campos = new StringBuilder();
        for (int i = 6; i < args.length; i++) {
            // The names were validated in the edit loop, so every argument here has a '=' after
            // position 0.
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
        // A linear search through every stored registro of the corrector.
        for (CorrRegistroTp2VO registro : new OracleCorrRegistroTp2DAO(conexion()).findconsultarTodoByIdTmpCorrector(filtro)) {
            if (registro.getIdTmpCorrRegistroTp2().equals(idRegistro)) {
                return registro;
            }
        }
        throw new IllegalArgumentException("el corrector " + idCorrector + " no tiene el registro " + idRegistro);
    }

    private static PlanillaRegT02 leerRegistroTp2(ArchivoEntradaParser parser, String linea) throws ApplicationException {
        // One parser serves every call: it is reset to the single given line, and the first record
        // read is cast to a type 2 registro.
        parser.inicializarMio(linea);
        return (PlanillaRegT02) parser.getNextRecord();
    }

    private static CampoLeido1747 campo(PlanillaRegT02 registro, String nombre) {
        // The first field with exactly that name, or null.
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
        // The raw estado value is returned when no EstadoProcesoCorrectorType has its id.
        for (EstadoProcesoCorrectorType estado : EstadoProcesoCorrectorType.values()) {
            if (estado.getIdEstadoProcesoCorreccion().equals(corrector.getEstadoProceso())) {
                return estado;
            }
        }
        return corrector.getEstadoProceso();
    }

    private static File archivoExistente(String ruta) {
        // A directory or a path that does not exist is an argument error.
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
        // args: [0] aportante id, [1] planilla code, [2] salud period, [3] other period, then
        // optionally [4] employee count and [5..] LLAVE=VALOR.
        ArchivoEnProcesoDTO dto = new ArchivoEnProcesoDTO();
        dto.setNombreArchivo(archivo == null ? null : archivo.getAbsolutePath());
        dto.setIdAportante(Long.valueOf(args[0]));
        TipoPlanillaType tipo = TipoPlanillaType.getTipoPlanillaXCodigo(args[1]);
        if (tipo == null) {
            throw new IllegalArgumentException("tipo de planilla " + args[1]);
        }
        dto.setCodTipoPlanilla(tipo.getCodTpPlanilla());
        dto.setEsPlanillaTipoU(tipo == TipoPlanillaType.U_UGPP_PAGO_TERCEROS);
        // Como en el cargue de una planilla U de un aportante registrado (aqui siempre lo esta).
        dto.setExisteApteNsoiPlanillaU(dto.isEsPlanillaTipoU());
        // The periods get "-01" and go through fecha, so they are checked by strict date parsing
        // rather than by the yyyy-MM pattern of periodo().
        dto.setPeriodoSalud(new PeriodoType(fecha(args[2] + "-01")));
        dto.setPeriodoNoSalud(new PeriodoType(fecha(args[3] + "-01")));
        InformacionAportantePlanillaDTO aportante = new AportanteConsultaMngr(conexion())
                .consultarInfoAportantePlanilla(dto.getIdAportante());
        // An unknown aportante is an argument error; otherwise its document type code and number
        // fill the DTO.
        if (aportante == null) {
            throw new IllegalArgumentException("no existe el aportante " + args[0]);
        }
        dto.setCodTpDocAportante(aportante.getCodSoiTpIdentificacion());
        dto.setNroDocAportante(aportante.getNumeroIdentificacion());
        if (args.length > 4) {
            dto.setNumeroTotalDeEmpleadosEnPlanilla(Integer.valueOf(args[4]));
        }
        // Properties are applied last, so they can overwrite anything set above, such as
        // idArchivoEnProceso or the periods.
        for (int i = 5; i < args.length; i++) {
            asignar(dto, args[i]);
        }
        return dto;
    }

    /** LLAVE=VALOR: asigna a la propiedad LLAVE del objeto el VALOR convertido a su tipo. */
    private static void asignar(Object objeto, String llaveValor) throws Exception {
        int igual = llaveValor.indexOf('=');
        // The key must name a writable property of the object. BeanUtils converts the text to the
        // property's type, as in aplicaValidacionPlanillaPrevia=true.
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
        // No row for the process id: exit 2.
        if (proceso == null) {
            out.println("(el proceso no dejo estado)");
            return 2;
        }
        out.println("Estado: " + proceso.getEstadoProcesosArchivoPlanoType());
        // The temporary planilla and its totals are printed only when the process recorded a
        // planilla id.
        if (proceso.getIdSoiPlanilla() != null) {
            OracleTmpPlanillaDAO planillas = new OracleTmpPlanillaDAO(conexion());
            PlanillaAportanteDTO planilla = planillas.findByPk(proceso.getIdSoiPlanilla());
            out.println("Planilla temporal " + planilla.getIdSoiPlanilla() + ": " + planilla.getNumeroTotalCotizantes()
                    + " cotizantes, " + planilla.getNumeroTotalEmpleados() + " empleados, valor total " + planilla.getValorPagado());
            imprimirTotales(planillas.consultarTotales(proceso.getIdSoiPlanilla()));
        }
        imprimirReportes(proceso);
        // Only TERMINADO_CON_ERRORES gives 2; any other final state gives 0.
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
                // TreeMap sorts the administradora keys, so the lines come out in the same order
                // on every run.
                for (Map.Entry<String, Object> total : new TreeMap<String, Object>(porAdministradora).entrySet()) {
                    // print, not println: imprimir ends the line after the total.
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
     * primero (errores, o advertencias de BDUA si el proceso termino sin errores), con el valor
     * encontrado y el esperado, y su cuenta.
     */
    private void imprimirReportes(ArchivoEnProcesoConsultaDTO proceso) throws Exception {
        // Report names are resolved against the local report folder taken from the properties.
        String carpeta = PlaPropertiesConfiguration.getInstance().getValorPropiedad(PlaPropertiesConfiguration.RUTA_LOCAL_RPT);
        // Only this report's rows are read and printed; the other two reports below are only
        // listed by path.
        if (proceso.getNombreArchivoError() != null) {
            File reporte = new File(carpeta, proceso.getNombreArchivoError());
            out.println("Reporte: " + reporte.getPath());
            Collection<String[]> filas = filasReporte(reporte);
            for (String[] fila : filas) {
                // Cell 5 is the value found and cell 6 the value expected; the comma appears only
                // when both are present, as in "encontrado: 3, esperado: 30".
                String valores = (fila[5].isEmpty() ? "" : "encontrado: " + fila[5]) + (fila[5].isEmpty() || fila[6].isEmpty() ? "" : ", ")
                        + (fila[6].isEmpty() ? "" : "esperado: " + fila[6]);
                // With an empty cell 0 the row gets only an indent; otherwise it shows the line
                // number and, when cell 2 is set, the field. Cell 7 goes in brackets before the
                // text of cell 8.
                out.println((fila[0].isEmpty() ? "  " : "  Linea " + fila[0] + (fila[2].isEmpty() ? "" : ", campo " + fila[2]) + ": ")
                        + "[" + fila[7] + "] " + fila[8] + (valores.isEmpty() ? "" : " (" + valores + ")"));
            }
            // The label follows the final state: errors after TERMINADO_CON_ERRORES, warnings
            // otherwise.
            out.println((proceso.getEstadoProcesosArchivoPlanoType() == EstadoProcesosArchivoPlanoType.TERMINADO_CON_ERRORES
                    ? "Errores: " : "Advertencias: ") + filas.size());
        }
        for (String otro : new String[] { proceso.getNombreArchivoErrorAsofondo(), proceso.getRutaArchivoValidacionPlanillaPagada() }) {
            if (otro != null) {
                out.println("Reporte: " + new File(carpeta, otro).getPath());
            }
        }
    }

    /**
     * Las filas de un csv de errores sin la de titulos, leidas como las escribe el reporte: campos
     * separados por ";", entre comillas los que llevan ";", comillas o saltos de linea ("" dentro).
     */
    private static void filasCsv(InputStream entrada, Collection<String[]> filas) throws IOException {
        // For a zip this reads only the current entry, because a ZipInputStream ends each entry's
        // data where that entry ends.
        String texto = new String(entrada.readAllBytes(), StandardCharsets.UTF_8);
        List<String> campos = new ArrayList<String>();
        StringBuilder campo = new StringBuilder();
        boolean entreComillas = false;
        boolean titulos = true;
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            if (entreComillas) {
                // Inside quotes, a doubled quote adds one literal quote and skips the second,
                // while a single quote ends the quoted part; ';' and line breaks are kept as text.
                if (c == '"' && i + 1 < texto.length() && texto.charAt(i + 1) == '"') {
                    campo.append(c);
                    i++;
                } else if (c == '"') {
                    entreComillas = false;
                } else {
                    campo.append(c);
                }
            } else if (c == '"') {
                entreComillas = true;
            } else if (c == ';' || c == '\n') {
                campos.add(campo.toString());
                campo.setLength(0);
                if (c == '\n') {
                    // The first completed row is the title row and is skipped. Each later row is
                    // sized to the nine cells the report printer reads.
                    if (!titulos) {
                        filas.add(Arrays.copyOf(campos.toArray(new String[0]), 9));
                    }
                    titulos = false;
                    campos.clear();
                }
            } else if (c != '\r') {
                campo.append(c);
            }
        }
    }

    /** Las filas de un reporte de errores sin la de titulos: del xls, del csv, o del csv de errores que va en el zip. */
    private static Collection<String[]> filasReporte(File reporte) throws Exception {
        Collection<String[]> filas = new ArrayList<String[]>();
        // The format is chosen by file extension; any other extension gives an empty list.
        if (reporte.getName().endsWith(".xls")) {
            try (InputStream entrada = new FileInputStream(reporte); HSSFWorkbook libro = new HSSFWorkbook(entrada)) {
                for (Row fila : libro.getSheetAt(0)) {
                    // Row 0 holds the titles, and a missing cell reads as an empty string.
                    if (fila.getRowNum() > 0) {
                        String[] celdas = new String[9];
                        for (int i = 0; i < celdas.length; i++) {
                            celdas[i] = fila.getCell(i) == null ? "" : fila.getCell(i).getStringCellValue();
                        }
                        filas.add(celdas);
                    }
                }
            }
        } else if (reporte.getName().endsWith(".csv")) {
            try (InputStream entrada = new FileInputStream(reporte)) {
                filasCsv(entrada, filas);
            }
        } else if (reporte.getName().endsWith(".zip")) {
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(reporte))) {
                for (ZipEntry entrada = zip.getNextEntry(); entrada != null; entrada = zip.getNextEntry()) {
                    // Only entries whose name ends in _errores.csv are read, and rows from several
                    // such entries are appended into one list.
                    if (entrada.getName().endsWith("_errores.csv")) {
                        filasCsv(zip, filas);
                    }
                }
            }
        }
        return filas;
    }

    // -----------------------------------------------------------------
    // reglas-planilla-a
    // -----------------------------------------------------------------

    /** Una regla de negocio que se revisa. */
    private interface Regla {
        /**
         * A functional interface of its own, because the rule checks throw the checked
         * ApplicationException, which Runnable cannot.
         */
        void validar() throws ApplicationException;
    }

    /**
     * Las reglas de NSOIRNPlanillaTipoABiz que revisan una planilla A de un aportante antes de
     * elaborarla, en el orden que piden (RN05 antes que RN06), con el resultado de cada una.
     */
    private int reglasPlanillaA(String[] args) throws ApplicationException {
        if (args.length != 4) {
            return uso();
        }
        // A non-numeric id is an argument error through NumberFormatException; a missing aportante
        // is reported together with a bad form below.
        InformacionAportantePlanillaDTO aportante = new AportanteConsultaMngr(conexion()).consultarInfoAportantePlanilla(Long.valueOf(args[0]));
        TipoFormasPresentacionType forma = null;
        // The form is found by its one-letter code, U, C, S or D; the codes are distinct, so at
        // most one constant matches.
        for (TipoFormasPresentacionType candidata : TipoFormasPresentacionType.values()) {
            if (candidata.getCodigo().equals(args[3])) {
                forma = candidata;
            }
        }
        if (aportante == null || forma == null) {
            throw new IllegalArgumentException("aportante o forma de presentacion: " + args[0] + " " + args[3]);
        }
        PeriodoType periodoSalud = periodo(args[1]);
        PeriodoType periodoOtros = periodo(args[2]);
        // Besides the period, the planilla carries only the aportante and the salud period, which
        // is all that RN10 receives.
        PlanillaAportanteDTO planilla = new PlanillaAportanteDTO();
        planilla.setInformacionAportantePlanillaDTO(aportante);
        planilla.setPeriodoLiquidacionSalud(periodoSalud);
        // The filter for RN05 and RN06: the aportante, the non-salud period and the id of the
        // chosen form.
        PlanillaAportanteFilterDTO filtro = new PlanillaAportanteFilterDTO();
        filtro.setIdSoiAportante(aportante.getIdSoiAportante());
        filtro.setPeriodoLiquidacionNoSalud(periodoOtros);
        filtro.setIdFormaPresentacion(forma.getIdFormaPresentacion());
        NSOIRNPlanillaTipoABiz reglas = new NSOIRNPlanillaTipoABiz();
        // forma is reassigned in the loop, so it is not effectively final, and the lambda needs
        // this copy.
        TipoFormasPresentacionType formaPlanilla = forma;
        // &= does not short-circuit, so every rule runs and prints its line even after a failure,
        // in the order RN11, RN09, RN05, RN06, RN10. One failure is enough for exit 2.
        boolean cumple = regla("RN11", () -> reglas.validarRN11PeriodoDeLiquidacionSaludMesAdelanteQueOtrosPeriodos(periodoSalud, periodoOtros));
        cumple &= regla("RN09", () -> reglas.validarRN09PeriodoDeLiquidacionDeSaludMesEnCurso(periodoSalud));
        cumple &= regla("RN05", () -> reglas.validarRN05PagoDePlanillaTipoEMismoPeriodo(filtro));
        cumple &= regla("RN06", () -> reglas.validarRN06NoPermitirFormaPresentacionDiferenteAPlanillaTipoE(filtro, formaPlanilla));
        cumple &= regla("RN10", () -> reglas.validarRN10VerificarFechaDeElaboracion(periodoSalud, planilla));
        return cumple ? 0 : 2;
    }

    /** Revisa una regla e imprime "cumple" o su error con su codigo y su mensaje. */
    private boolean regla(String nombre, Regla regla) {
        try {
            // Only ApplicationException is caught here; anything else ends the whole command
            // through ejecutar.
            regla.validar();
            out.println(nombre + ": cumple");
            return true;
        } catch (ApplicationException e) {
            // print, not println, so the error follows the rule name on the same line.
            out.print(nombre + ": ");
            imprimirError(e);
            return false;
        }
    }
}
