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
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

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
            + "  bdua cotizante TIPO_DOC NUMERO NOMBRE1 NOMBRE2|- APELLIDO1 APELLIDO2|- EPS|- AFP|- PERIODO_SALUD PERIODO_OTROS [UPC]\n"
            + "  bdua upc VALOR PERIODO_SALUD\n"
            + "                                         un cotizante contra la replica BDUA (las diferencias halladas) o un\n"
            + "                                         valor de UPC contra los vigentes; periodos yyyy-MM\n"
            + "  revalidar-planilla ID_PLANILLA         revalida los cotizantes de una planilla guardada: xls de errores\n"
            + "  multiples-registros ID_PLANILLA        cotizantes en varios registros de una planilla guardada: xls de\n"
            + "                                         errores y aportes FSP sobre la suma de sus registros\n";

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
                case "bdua":
                    return bdua(argumentos);
                case "revalidar-planilla":
                    return revalidarPlanilla(argumentos);
                case "multiples-registros":
                    return multiplesRegistros(argumentos);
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

    private int bdua(String[] args) throws ApplicationException {
        if (args.length == 3 && args[0].equals("upc")) {
            out.println(new ValidacionBduaMngr(conexion()).validarUPC(new BigDecimal(args[1]), periodo(args[2])));
            return 0;
        }
        if ((args.length != 11 && args.length != 12) || !args[0].equals("cotizante")) {
            return uso();
        }
        ResultadoConsultaBduaDTO filtro = new ResultadoConsultaBduaDTO();
        filtro.setCodTpIdentificacion(args[1]);
        filtro.setNumeroIdentificacion(args[2]);
        filtro.setPrimerNombre(args[3]);
        filtro.setSegundoNombre(opcional(args[4]));
        filtro.setPrimerApellido(args[5]);
        filtro.setSegundoApellido(opcional(args[6]));
        filtro.setCodigoEps(opcional(args[7]));
        filtro.setCodigoAfp(opcional(args[8]));
        if (args.length == 12) {
            filtro.setValorUpc(Long.valueOf(args[11]));
        }
        imprimir(new ValidacionBduaMngr(conexion()).validarCotizanteBdua(filtro, periodo(args[9]), periodo(args[10])));
        return 0;
    }

    private int revalidarPlanilla(String[] args) throws ApplicationException, IOException {
        if (args.length != 1) {
            return uso();
        }
        PlanillaAportanteDTO planilla = planillaGuardada(args[0]);
        prepararReportesRevalidacion();
        String ruta = new RevalidacionCotizantesMngr(conexion()).revalidarCotizantesPlanilla(planilla, null);
        out.println(ruta != null ? ruta : "Sin errores de revalidacion");
        return 0;
    }

    private int multiplesRegistros(String[] args) throws ApplicationException, IOException {
        if (args.length != 1) {
            return uso();
        }
        PlanillaAportanteDTO planilla = planillaGuardada(args[0]);
        planilla.setRepCztesMultiples(true);
        prepararReportesRevalidacion();
        AdministracionPlanillasMngr planillas = new AdministracionPlanillasMngr(conexion());
        ValidarPnllasMultiplesCotizantesMngr mngr = new ValidarPnllasMultiplesCotizantesMngr(conexion());
        String ruta = mngr.validarCztesMultiplesRegistros(planilla, planillas.consultarCotizante(planilla.getIdSoiPlanilla()));
        out.println(ruta != null ? ruta : "Sin errores de cotizantes en varios registros");
        Collection<PlanillaCotizanteDTO> cotizantes = planillas.consultarCotizante(planilla.getIdSoiPlanilla());
        mngr.aplicarAporteFsp(planilla, cotizantes);
        for (PlanillaCotizanteDTO registro : cotizantes) {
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
        PlaPropertiesConfiguration propiedades = PlaPropertiesConfiguration.getInstance();
        new File(propiedades.getValorPropiedad("ruta.xls.revalidacion.cztes")).mkdirs();
        File plantilla = new File(propiedades.getValorPropiedad("ruta.template.revalidacion.cztes")).getAbsoluteFile();
        if (!plantilla.exists()) {
            plantilla.getParentFile().mkdirs();
            try (InputStream recurso = LineaComandos.class.getClassLoader().getResourceAsStream("templates/revalidacion-cztes.xls")) {
                Files.copy(recurso, plantilla.toPath());
            }
        }
    }

    /** El valor del aporte (valor true) o el IBC del subsistema en el registro; "-" si no lo tiene. */
    private static String valorAporte(PlanillaCotizanteDTO registro, TipoSubSistemasType subsistema, boolean valor) {
        AporteSubsistemaVO aporte = registro.getAporteSubsistemaForTipo(subsistema);
        if (aporte == null) {
            return "-";
        }
        return String.valueOf(valor ? aporte.getValorAporteSubsistema() : aporte.getIbcSubsistema());
    }

    /** "-" es un dato que no se envia. */
    private static String opcional(String texto) {
        return texto.equals("-") ? null : texto;
    }

    /** Periodo yyyy-MM: el primer dia del mes. */
    private static Calendar periodo(String texto) {
        if (!texto.matches("\\d{4}-\\d{2}")) {
            throw new IllegalArgumentException("periodo " + texto + " (se espera yyyy-MM)");
        }
        return fecha(texto + "-01");
    }
}
