package com.bellerio.utils;

import java.util.concurrent.TimeUnit;

public class DateTextUtils {

    public static long toSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }
}
