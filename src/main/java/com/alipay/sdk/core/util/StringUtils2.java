/*
 * Static string helpers: blank and null checks, SHA-1 hex digests, stack trace text, a reflective
 * system property lookup, a printable ASCII check and two GZIP-then-Base64 encoders. The digest,
 * property and GZIP helpers catch their own exceptions and fall back to null, an empty string or
 * the given default.
 */
package com.alipay.sdk.core.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StringUtils2 {
    /**
     * Blank input (null, empty or whitespace only) returns null, as does any exception. Each
     * digest byte, negative ones included, is formatted as two lowercase hex digits, so the result
     * is 40 characters.
     */
    public static String sha1Hex(String str) {


        try {
            if (isNotBlank(str)) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(str.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : messageDigest.digest()) {
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Captures the full printStackTrace output, causes included, as one string.
     */
    public static String getStackTrace(Throwable th) {
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String getOrDefault(Map<String, String> headers, String key, String defaultValue) {
        // Return the default value if headers is null
        if (headers == null) {
            return defaultValue;
        }

        // Retrieve the value from the headers map
        String value = headers.get(key);

        // Return the default value if the value is null
        if (value == null) {
            return defaultValue;
        }

        return value;
    }

    public static boolean isBlank(String str) {
        // Check for null or empty string
        if (str == null || str.length() == 0) {
            return true;
        }

        // Check for white space characters
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Calls android.os.SystemProperties.get(key, default) by reflection; if the class or method
     * cannot be reached or the call fails, defaultValue is returned.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Encodes with the platform default charset and accepts only bytes 32 to 126; a control byte,
     * DEL or any byte of a multi-byte character (negative as a Java byte) fails the check. An
     * empty string passes.
     */
    public static boolean isPrintableAscii(String str) {
        byte[] bytes = str.getBytes();

        for (byte aByte : bytes) {
            if (aByte >= 0 && aByte <= 31) {
                return false;
            }

            if (aByte >= 127 || aByte < 0) {
                return false;
            }
        }

        return true;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Output is a 4-byte little-endian length followed by the GZIP bytes, all Base64 encoded. The
     * length is str.length(), a UTF-16 char count, which differs from the UTF-8 byte count once
     * non-ASCII text appears; e.g. ab gives the prefix 02 00 00 00. Any exception, including one
     * from null input, returns an empty string.
     */
    public static String gzipWithLengthPrefix(String str) {
        String result = "";
        try {
            byte[] lengthPrefix = ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(str.length())
                    .array();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(str.getBytes("UTF-8"));
            // Closing the GZIP stream writes its trailer, so bos must be read only after this.
            gzip.close();
            bos.close();
            byte[] gzipBytes = bos.toByteArray();
            byte[] combinedBytes = new byte[lengthPrefix.length + gzipBytes.length];
            System.arraycopy(lengthPrefix, 0, combinedBytes, 0, lengthPrefix.length);
            System.arraycopy(gzipBytes, 0, combinedBytes, lengthPrefix.length, gzipBytes.length);
            result = Base64.encodeToString(combinedBytes, 8);

        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Blank input returns an empty string without compressing. The input is copied into the GZIP
     * stream in 1024-byte chunks, and the result carries no length prefix; NO_WRAP keeps line
     * breaks out of the Base64 text.
     */
    public static String gzipToBase64(final String rawStr) {
        String result = "";
        if (isBlank(rawStr)) {
            return result;
        }
        try {

            ByteArrayInputStream in = new ByteArrayInputStream(rawStr.getBytes("utf-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);

            byte[] buffer = new byte[1024];
            while (true) {
                int offset = in.read(buffer, 0, buffer.length);
                if (offset == -1)
                    break;
                gzip.write(buffer, 0, offset);
            }
            gzip.flush();
            // close finishes the GZIP trailer, so toByteArray has to come after it.
            gzip.close();


            byte[] byteArray = out.toByteArray();
            out.flush();
            out.close();
            in.close();

            result = new String(Base64.encode(byteArray, Base64.NO_WRAP));
        } catch (Exception e) {

        }

        return result;
    }
}
