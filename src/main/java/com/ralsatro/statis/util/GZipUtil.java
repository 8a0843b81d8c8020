/*
 * Converts between strings and gzip data. compress encodes text with the platform default charset
 * and returns the gzip bytes; one uncompress turns a string's bytes back into text, the other
 * reads a gzip stream line by line. Null or empty input gives null or the input itself instead of
 * an exception.
 */
package com.ralsatro.statis.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {

    //压缩
    public static byte[] compress(String str) throws IOException {
        // Null or empty text yields null, not an empty gzip stream, so callers must handle null.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(str.getBytes());
            // finish() writes the remaining compressed data and the trailer into out; without it
            // toByteArray would return an incomplete stream.
            gzip.finish();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                gzip.close();
            } catch (IOException e) {
            }
        }
    }

    //解压缩
    public static String uncompress(String str, String encoding) throws IOException, IllegalArgumentException {
        if (str == null || str.length() == 0) {
            return str;
        }
        if (encoding == null || encoding.isEmpty()) {
            throw new IllegalArgumentException("encoding not specified");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The string's bytes in the given encoding are read as gzip data, so the text must map
        // back to the original compressed bytes under that encoding.
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes(encoding));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[1024];
        int n;
        try {
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                gunzip.close();
                out.close();
            } catch (Exception e) {
            }
        }
        // The decompressed bytes are decoded with the platform default charset by toString().
        return out.toString();
    }

    //解压缩
    public static String uncompress(InputStream is, String encoding) throws IOException, IllegalArgumentException {
        if (is != null) {
            if (encoding == null || encoding.isEmpty()) {
                throw new IllegalArgumentException("encoding not specified");
            }
            GZIPInputStream gzin = new GZIPInputStream(
                    is);
            InputStreamReader isr = new InputStreamReader(gzin,
                    encoding);
            BufferedReader br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String tempbf;
            try {
                // readLine strips each line ending and a CRLF is appended after every line, so
                // "a\nb" becomes "a\r\nb\r\n".
                while ((tempbf = br.readLine()) != null) {
                    sb.append(tempbf);
                    sb.append("\r\n");
                }
            } finally {
                // Closing the reader also closes gzin and the caller's stream beneath it.
                isr.close();
                gzin.close();
            }
            return sb.toString();
        } else {
            return null;
        }
    }
}
