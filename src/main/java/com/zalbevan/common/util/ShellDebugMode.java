package com.zalbevan.common.util;

import android.util.Log;

import com.zalbevan.common.annotation.NotProguard;

/**
 * Debug mode utils tool class.
 */
@NotProguard
public class ShellDebugMode {

    // global tag
    public static final String TAG_GLOBAL = "CloudAdSdk";
    public static final boolean DEBUG = isPropertyEnabled();

    /**
     * Prints log
     *
     * @return True if it should print log
     */
    public static boolean isPropertyEnabled() {
        try {
            return Log.isLoggable(TAG_GLOBAL, 2);
        } catch (Throwable t) {
            return false;
        }
    }

}
