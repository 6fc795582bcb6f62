/*
 * Platform helpers: an API 29 check fixed at class load, and stack traces as strings.
 */
package com.pelvivia.util;

import android.os.Build;
import android.util.Log;

public class WlbUtilities {

    public static final boolean ATLEAST_API_29 = Build.VERSION.SDK_INT >= 29;

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
