/*
 * Closes a Closeable, ignoring null and swallowing anything close throws, errors included.
 */
package com.rj.util;

import java.io.Closeable;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
