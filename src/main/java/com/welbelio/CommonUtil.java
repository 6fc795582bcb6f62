/*
 * Converts between String and UTF-8 bytes, passing null through as null in both directions.
 */
package com.welbelio;

import java.nio.charset.StandardCharsets;

/**
 * Byte/text conversion for the process stages (UTF-8).
 */
public final class CommonUtil {
    public static byte[] stringToBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Bytes that are not valid UTF-8 decode with replacement characters, so a round trip from
     * bytes can alter them.
     */
    public static String bytesToString(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
