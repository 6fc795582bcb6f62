/*
 * Wraps android.util.Log so that output happens only when DEBUG is true. Each tag goes through
 * createTag, which puts the global tag in front, and vararg message parts are joined by createMsg.
 * The one-argument overloads pass the global tag to the tag-taking overload. Because createTag
 * prefixes any non-empty tag, d("x") ends up logged under "CloudAdSdk-CloudAdSdk".
 */
package com.zalbevan.common.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * log util
 */
public final class LogUtil {

    // global tag
    public static final String TAG_GLOBAL = "CloudAdSdk";
    /**
     * DEBUG is copied from ShellDebugMode.DEBUG when the class loads. Changing the log property
     * after that does not turn logging on or off.
     */
    public static final boolean DEBUG = ShellDebugMode.DEBUG; // only debug mode

    /**
     * Parts are joined with no separator, and null parts count as empty. For example, ("a", null,
     * "b") gives "ab". A null or empty array gives "".
     */
    public static String createMsg(String... msg) {
        if (msg == null || msg.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String s : msg) {
            if (null == s) {
                s = "";
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * A null or empty tag gives "CloudAdSdk", and "net" gives "CloudAdSdk-net".
     */
    public static String createTag(String tag) {
        return ((TextUtils.isEmpty(tag)) ? TAG_GLOBAL : (TAG_GLOBAL + "-" + tag));
    }

    /**
     * A null message is wrapped as a one-element vararg array, so it passes the msg != null check
     * and logs an empty line.
     */
    public static void d(String message) {
        if (DEBUG) {
            d(TAG_GLOBAL, message);
        }
    }

    public static void d(String tag, String... msg) {
        if (DEBUG && msg != null) {
            Log.d(createTag(tag), createMsg(msg));
        }
    }

    /**
     * When DEBUG is on, the throwable must not be null, because toString is called on it. Only its
     * toString text is logged, not the stack trace.
     */
    public static void e(Throwable e) {
        if (DEBUG) {
            e(TAG_GLOBAL, e.toString());
        }
    }

    public static void e(String message) {
        if (DEBUG) {
            e(TAG_GLOBAL, message);
        }
    }

    public static void e(String tag, String... msg) {
        if (DEBUG && msg != null) {
            Log.e(createTag(tag), createMsg(msg));
        }
    }

    /**
     * Unlike the vararg overloads, a null message skips logging here. Log.e receives the throwable
     * and adds its stack trace to the entry.
     */
    public static void e(String tag, String message, Throwable throwable) {
        if (DEBUG && message != null) {
            Log.e(createTag(tag), message, throwable);
        }
    }

    public static void i(String message) {
        if (DEBUG) {
            i(TAG_GLOBAL, message);
        }
    }

    public static void i(String tag, String... msg) {
        if (DEBUG && msg != null) {
            Log.i(createTag(tag), createMsg(msg));
        }
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void v(String message) {
        if (DEBUG) {
            v(TAG_GLOBAL, message);
        }
    }

    public static void v(String tag, String... msg) {
        if (DEBUG && msg != null) {
            Log.v(createTag(tag), createMsg(msg));
        }
    }

    /**
     * log start, end
     *
     * @param tag
     */
    public static void logStartV(String tag, String... msg) {
        // Puts a start banner before the message. Pair it with logEndV so a block of verbose
        // output is bracketed between the two banners.
        if (DEBUG && msg != null) {
            Log.v(createTag(tag), " \n【Log msg start】------------------------------------------------------------------------------------------------------------------------------------------\n" + createMsg(msg));
        }
    }

    public static void logEndV(String tag, String... msg) {
        if (DEBUG && msg != null) {
            Log.v(createTag(tag), createMsg(msg) + "\n" + "【Log msg end】" + "------------------------------------------------------------------------------------------------------------------------------------------\n");
        }
    }


    public static void w(String message) {
        if (DEBUG) {
            w(TAG_GLOBAL, message);
        }
    }

    public static void w(String tag, String... msg) {
        if (DEBUG && msg != null) {
            Log.w(createTag(tag), createMsg(msg));
        }
    }

    /*##################################Print throwable Start########################################*/
    public static void d(String tag, String msg, Throwable tr) {
        // A null message suppresses the entry. Otherwise the throwable's stack trace is logged at
        // debug level.
        if (DEBUG && msg != null) {
            Log.d(createTag(tag), msg, tr);
        }
    }

}
