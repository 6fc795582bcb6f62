package com.hs.calendar.utils;

import java.util.Locale;

/**
 * Locale checks for date labels.
 */
public class LocaleHelper {

    public static boolean useShortDayNames() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
