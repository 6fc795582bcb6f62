/*
 * Text helpers for time values: milliseconds truncated to whole seconds, and numbers below ten
 * padded with a leading zero.
 */
package com.bellerio.utils;

import java.util.concurrent.TimeUnit;

public class DateTextUtils {

    public static long toSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static String padZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
