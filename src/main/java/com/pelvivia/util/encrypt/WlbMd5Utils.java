/*
 * Hashes text as UTF-8 with MD5 into a 32-character lowercase hex string, or an empty string for
 * null input or any failure.
 */
package com.pelvivia.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WlbMd5Utils {

    public static String md5String(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x writes each byte as two unsigned digits, e.g. 10 gives 0a and -1 gives ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
