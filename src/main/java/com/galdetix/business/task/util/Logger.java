/*
 * Wraps android.util.Log so every entry is tagged "CloudAtlas" or "CloudAtlas-<subtag>" and is
 * written only when that tag is loggable at VERBOSE. The check runs once when the class loads, so
 * changing the property later does not affect an already loaded Logger. Varargs messages are
 * concatenated with no separator, and null pieces count as empty. The single-message helpers pass
 * TAG itself as the sub-tag, so their entries appear under "CloudAtlas-CloudAtlas".
 */
package com.galdetix.business.task.util;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    /**
     * 打印log的TAG
     * <p>调试方法:
     * <br>$ adb shell setprop log.tag.CloudAtlas VERBOSE
     */
    private static final String TAG = "CloudAtlas";
    /**
     * log开关默认关闭，可通过adb打开
     */
    private static final boolean IS_LOG_ENABLABLE = checkLoggable(TAG);

    /**
     * {@link Logger#TAG}开关
     */
    public static boolean isEnabled() {
        return IS_LOG_ENABLABLE;
    }

    /**
     * logv
     */
    public static void logVerboseDefault(String... msgs) {
        if (IS_LOG_ENABLABLE) {
            // Passing TAG as the sub-tag yields "CloudAtlas-CloudAtlas" through buildTag.
            logVerbose(TAG, msgs);
        }
    }

    /**
     * logVerbose start
     */
    public static void logVerboseStart(String tag, String... msgs) {
        // A null array is skipped, but an empty array still logs the start banner with nothing
        // after it.
        if (IS_LOG_ENABLABLE && msgs != null) {
            Log.v(buildTag(tag), " \n\u3010Log msg start\u3011------------------------------------------------------------------------------------------------------------------------------------------\n" + joinMessages(msgs));
        }
    }

    /**
     * logVerbose end
     */
    public static void logVerboseEnd(String tag, String... msgs) {
        if (IS_LOG_ENABLABLE && msgs != null) {
            // The end marker follows the joined text, so a logVerboseStart call and this call
            // bracket a block of related entries in logcat.
            Log.v(buildTag(tag), joinMessages(msgs) + "\n\u3010Log msg end\u3011------------------------------------------------------------------------------------------------------------------------------------------\n");
        }
    }

    /**
     * verbose
     */
    public static void logVerbose(String tag, String... msgs) {
        if (IS_LOG_ENABLABLE && msgs != null) {
            Log.v(buildTag(tag), joinMessages(msgs));
        }
    }

    public static void logDebug(String msg) {
        if (IS_LOG_ENABLABLE) {
            // Because msg is a single String, it is wrapped into a one-element array. A null msg
            // therefore becomes an empty entry instead of being skipped.
            logDebugMessages(TAG, msg);
        }
    }

    public static void logDebugMessages(String tag, String... msgs) {
        if (IS_LOG_ENABLABLE && msgs != null) {
            String msgStr = joinMessages(msgs);
            Log.d(buildTag(tag), msgStr);
        }
    }

    public static void logDebugThrowable(String tag, String msg, Throwable throwable) {
        // Unlike the varargs methods, a null msg suppresses the entry entirely, even when a
        // throwable is supplied.
        if (IS_LOG_ENABLABLE && msg != null) {
            Log.d(buildTag(tag), msg, throwable);
        }
    }

    public static void logInfo(String msg) {
        if (IS_LOG_ENABLABLE) {
            logInfos(TAG, msg);
        }
    }

    public static void logInfos(String tag, String... msgs) {
        if (IS_LOG_ENABLABLE && msgs != null) {
            String msgStr = joinMessages(msgs);
            Log.i(buildTag(tag), msgStr);
        }
    }

    public static void logWarn(String msg) {
        if (IS_LOG_ENABLABLE) {
            logWarns(TAG, msg);
        }
    }

    public static void logWarns(String tag, String... msgs) {
        if (IS_LOG_ENABLABLE && msgs != null) {
            String msgStr = joinMessages(msgs);
            Log.w(buildTag(tag), msgStr);
        }
    }

    public static void logError(String msg) {
        if (IS_LOG_ENABLABLE) {
            logErrors(TAG, msg);
        }
    }

    public static void logErrors(String tag, String... msgs) {
        if (IS_LOG_ENABLABLE && msgs != null) {
            String msgStr = joinMessages(msgs);
            Log.e(buildTag(tag), msgStr);
        }
    }

    public static void logErrorThrowable(String tag, String msg, Throwable throwable) {
        if (IS_LOG_ENABLABLE && msg != null) {
            Log.e(buildTag(tag), msg, throwable);
        }
    }

    public static void logException(Throwable throwable) {
        if (IS_LOG_ENABLABLE) {
            // toString gives only the class name and message, with no stack trace. A null
            // throwable throws here, but only while logging is enabled.
            Logger.logErrors(TAG, throwable.toString());
        }
    }

    private static boolean checkLoggable(String tag) {
        try {
            // Any failure from Log.isLoggable, such as running without the Android runtime, leaves
            // logging disabled.
            return Log.isLoggable(tag, Log.VERBOSE);
        } catch (Throwable e) {
            //do nothing
        }
        return false;
    }

    private static String buildTag(String tag) {
        // A null or empty sub-tag gives the bare TAG; otherwise "net", for example, becomes
        // "CloudAtlas-net".
        if (TextUtils.isEmpty(tag)) {
            return TAG;
        }
        return (TAG + "-" + tag);
    }

    /**
     * 拼接MSG
     *
     * @param msgs {@link String[]}
     * @return 拼接后的字符串
     */
    private static String joinMessages(String... msgs) {
        if (msgs == null || msgs.length == 0) {
            return "";
        }
        StringBuilder msgBuilder = new StringBuilder();
        for (String msg : msgs) {
            // Replaced so that StringBuilder does not append the word "null"; joining {"a", null,
            // "b"} gives "ab".
            if (msg == null) {
                msg = "";
            }
            msgBuilder.append(msg);
        }
        return msgBuilder.toString();
    }

}
