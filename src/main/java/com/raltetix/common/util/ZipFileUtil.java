package com.raltetix.common.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Clase utilitaria para zipear archivos
 *
 */
public class ZipFileUtil {
    public static final int  BUFFER_SIZE = 1024;
    
    /**
     * Lee la coleccion de archivos que se les pasa y los comprime en un zip que es escrito en un archivo pasado como parametro.
     * @param files
     * @param zipfile
     * @throws IOException
     */
    public static void dozipWrite(Collection<File> files, File zipfile,String comment) throws IOException {
        // The caller's file is created or truncated; it is closed here even when zipping fails.
        FileOutputStream dest = null;

        try {
            dest = new FileOutputStream(zipfile);

            // doZip also closes the stream passed to it, so the close below runs on an
            // already-closed stream.
            doZip(dest,files,comment);
        } finally {
            if(dest != null){
                dest.close();
            }
        }
    }
    
    /**
     * Comprime los archivos que se les pasa en un zip y lo escribe en un ByteArrayOutputStream que es devuelto.
     * @param files
     * @return ByteArrayOutputStream
     * @throws IOException
     */
    public static ByteArrayOutputStream dozip(Collection<File> files,String comment) throws IOException {
        // Returned open but already complete, since doZip closes it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        doZip(baos,files,comment);

        return baos;
    }
    
    /**
     * Escribe el zip de archivos dado en un output stream.
     * @param os
     */
    public static void doZip(OutputStream os,Collection<File> files,String comment) throws IOException{
        // Create a buffer for reading the files
        BufferedInputStream origin = null;
        
        
        // Create a stream to compress data and write it to the zipfile
        ZipOutputStream out = null;

        // Tracks entry names already written; ZipOutputStream rejects duplicate entry names.
        Collection<String> archivosEnZip = new ArrayList<String>();
        
        try {
            out = new ZipOutputStream(os);
            // Buffer size matches BUFFER_SIZE, which the read loop relies on.
            byte[] data = new byte[BUFFER_SIZE];
            
            // Compress the files
            for (File file : files) {
            	//verificar que no exista un archivo en el zip con el mismo nombre por lo que pueda fallar la compresion por duplicarse entries con el mismo nombre
            	if(!archivosEnZip.contains(file.getName())){
                    // Files with the same name but different paths are skipped silently after the
                    // first, not renamed.
                    FileInputStream fi = new FileInputStream(file);
                    origin = new BufferedInputStream(fi, BUFFER_SIZE);
	
	                // Add the file to the zip file
	                ZipEntry entry = new ZipEntry(file.getName());
	                // Entry uses only the file name, so directory structure is not kept.
	                out.putNextEntry(entry);
	                
	                archivosEnZip.add(file.getName());
	                
	                int count;
	
	                while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
	                    out.write(data, 0, count);
	                }
	
	                // Closed here on success; if reading or writing throws, the finally block
	                // closes it.
	                origin.close();
            	}
            }
            
            // A null comment leaves the archive without a comment.
            if(comment!=null)
            	out.setComment(comment);
        } finally {
            try {
                if(origin != null){
                    origin.close();
                }
            } finally {
                if(out != null ){
                    // Closing finishes the zip and also closes the underlying stream.
                    out.close();
                }
            }
        }

    }
}
