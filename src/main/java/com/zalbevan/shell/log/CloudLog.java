package com.zalbevan.shell.log;

import android.text.TextUtils;
import android.util.Log;

import com.zalbevan.common.util.ShellDebugMode;

/**
 * @Description 日志打印工具类，开发调试用
 */
public final class CloudLog {
    /**
     * Every public method logs nothing unless ShellDebugMode.DEBUG was true when this class
     * loaded. The flag is copied once into this constant.
     */
    private static final String TAG = "CloudAdSdk";
    private static final boolean debugEnabled = ShellDebugMode.DEBUG;

    /**
     * Only toString() is logged, so the stack trace is dropped.
     */
    public static void logThrowable(Throwable t) {
        if (debugEnabled) {
            logErrorMessages(TAG, t.toString());
        }
    }

    /**
     * Joins the parts with no separator, and null parts count as empty. For example, ("a", null,
     * "b") gives "ab", and a null or empty array gives "".
     */
    private static String getMsg(String... msg) {
        if (msg != null && msg.length != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : msg) {
                if (s == null) {
                    s = "";
                }
                stringBuilder.append(s);
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * A null or empty subTag gives "CloudAdSdk", and "Init" gives "CloudAdSdk-Init". The
     * single-argument methods pass TAG here, so their tag is "CloudAdSdk-CloudAdSdk".
     */
    private static String getTag(String subTag) {
        if (TextUtils.isEmpty(subTag)) {
            return TAG;
        }
        return TAG + "-" + subTag;
    }

    /**
     * A null msg still logs an empty line, because it arrives as a one-element array, not a null
     * array.
     */
    public static void logDebug(String msg) {
        if (debugEnabled) {
            logDebugMessages(TAG, msg);
        }
    }

    /**
     * A null message drops the whole call, including the throwable.
     */
    public static void logDebugThrowable(String subTag, String message, Throwable throwable) {
        if (debugEnabled && message != null) {
            Log.d(getTag(subTag), message, throwable);
        }
    }

    public static void logError(String msg) {
        if (debugEnabled) {
            logErrorMessages(TAG, msg);
        }
    }

    public static void logDebugMessages(String subTag, String... msg) {
        if (debugEnabled && msg != null) {
            Log.d(getTag(subTag), getMsg(msg));
        }
    }

    public static void logErrorThrowable(String subTag, String message, Throwable throwable) {
        if (debugEnabled && message != null) {
            Log.e(getTag(subTag), message, throwable);
        }
    }

    public static void logErrorMessages(String subTag, String... msg) {
        if (debugEnabled && msg != null) {
            Log.e(getTag(subTag), getMsg(msg));
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            logInfoMessages(TAG, msg);
        }
    }

    public static void logInfoMessages(String subTag, String... msg) {
        if (debugEnabled && msg != null) {
            Log.i(getTag(subTag), getMsg(msg));
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Prints a start banner to open a multi-line block; pair it with logVerboseEnd to close the
     * block.
     */
    public static void logVerboseStart(String subTag, String... msg) {
        if (debugEnabled && msg != null) {
            Log.v(getTag(subTag), " \n【Log msg start】------------------------------------------------------------------------------------------------------------------------------------------\n" + getMsg(msg));
        }
    }

    public static void logVerboseEnd(String subTag, String... msg) {
        if (debugEnabled && msg != null) {
            Log.v(getTag(subTag), getMsg(msg) + "\n【Log msg end】------------------------------------------------------------------------------------------------------------------------------------------\n");
        }
    }

    public static void logVerbose(String msg) {
        if (debugEnabled) {
            logVerboseMessages(TAG, msg);
        }
    }

    public static void logVerboseMessages(String subTag, String... msg) {
        if (debugEnabled && msg != null) {
            Log.v(getTag(subTag), getMsg(msg));
        }
    }

    public static void logWarnMessages(String subTag, String... msg) {
        if (debugEnabled && msg != null) {
            Log.w(getTag(subTag), getMsg(msg));
        }
    }

    public static void logWarn(String msg) {
        if (debugEnabled) {
            logWarnMessages(TAG, msg);
        }
    }
}
