/*
 * Parses trimmed text as an int, float or long and returns a default when the text is null, is not
 * a number of that type or is out of range. The int methods without a default forward to
 * parseIntOrDefault with zero.
 */
package com.hs.calendar.utils;

/**
 * Number parsing that gives a default instead of throwing.
 */
public class NumberParser {

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            // Trimming lets " 42 " parse as 42, while "4.5", null or a value beyond the int range
            // fall to defaultValue.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text, int defaultValue) {
        return parseIntOrDefault(text, defaultValue);
    }

    public static int parseInt(String text) {
        return parseIntOrDefault(text, 0);
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static float parseFloatOrDefault(String text, float defaultValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
