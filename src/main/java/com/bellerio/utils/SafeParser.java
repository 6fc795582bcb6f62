package com.bellerio.utils;

import com.hs.calendar.utils.NumberParser;

/**
 * The bellerio tree's name for {@link NumberParser}, with the boxed forms its callers use.
 */
public class SafeParser extends NumberParser {

    public static int parseIntWithDefault(String text, int defaultValue) {
        return parseIntOrDefault(text, defaultValue);
    }

    public static Integer parseIntegerBoxed(String text) {
        return parseInt(text);
    }

    public static Integer parseIntegerBoxedWithDefault(String text, int defaultValue) {
        return parseIntOrDefault(text, defaultValue);
    }
}
