/*
 * Closes a stream through FileUtils, ignoring null and any error.
 */
package com.hs.calendar.utils;

import java.io.Closeable;

public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }
}
