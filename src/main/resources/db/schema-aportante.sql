-- Datos del aportante que leen la validacion por archivo y la revalidacion de planillas
-- (OracleAportanteDAO, AportanteConsultaMngr). TIPO_PERSONA: N natural, J juridica;
-- ID_SOI_TP_APORTANTE es el codigo PILA del tipo de aportante; COD_MUNICIPIO es el codigo DANE de
-- cinco digitos; CANTIDAD_MAXIMA_ERRORES sube el limite de errores de la validacion por archivo;
-- PERMITE_GENERACION_CSV = 1 da tambien los errores en csv.
ALTER TABLE SOI_APORTANTE ADD (
    NOMBRE VARCHAR2(200),
    TIPO_PERSONA VARCHAR2(1),
    ID_SOI_TP_APORTANTE NUMBER(3),
    ID_SOI_TP_EMPRESA NUMBER(3),
    COD_DEPARTAMENTO VARCHAR2(2),
    COD_MUNICIPIO VARCHAR2(5),
    FECHA_REGISTRO_MERCANTIL DATE,
    COD_ADMINISTRADORA_ARP VARCHAR2(10),
    APORTE_CAJA_COMPENSACION NUMBER(1),
    CANTIDAD_MAXIMA_ERRORES NUMBER(10),
    PERMITE_GENERACION_CSV NUMBER(1)
);

-- Clases de aportante (ids de TipoClaseAportanteType) con su codigo PILA.
CREATE TABLE SOI_CLASE_APORTANTE (
    ID_SOI_CLASE_APORTANTE NUMBER(3) PRIMARY KEY,
    CODIGO VARCHAR2(1) NOT NULL,
    NOMBRE VARCHAR2(100) NOT NULL
);
