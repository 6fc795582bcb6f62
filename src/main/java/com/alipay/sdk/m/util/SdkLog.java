/*
 * Formats messages as "[tag][msg]" and forwards them, with a timestamp prefix, to a callback set
 * through setLogCallback. Every level method takes this same route, and nothing is emitted while
 * no callback is set. Exceptions are rendered as full stack traces, and errors raised while
 * logging are swallowed.
 */
package com.alipay.sdk.m.util;

import com.alipay.sdk.interior.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 输出 log 到外部设置的回调
 */
public class SdkLog {

    /**
     * Static and shared by all callers; replacing it redirects every later line.
     */
    public static Log.ISdkLogCallback logCallback;

    /**
     * log tag
     */
    public static final String LOG_TAG = "alipaysdk";

    public static void log(String tag, String msg) {
        output(formatMessage(tag, msg));
    }

    public static String formatMessage(String tag, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // A null tag or message becomes an empty string, so both pairs of brackets always appear.
        builder.append(tag == null ? "" : tag);
        builder.append("][");
        builder.append(msg == null ? "" : msg);
        builder.append("]");
        return builder.toString();
    }

    public static void setLogCallback(Log.ISdkLogCallback callback) {
        logCallback = callback;
    }

    public static void output(String msg) {
        try {

            if (logCallback != null) {
                // The "hh" pattern gives a 12-hour clock with no AM/PM marker, so 1 am and 1 pm
                // print alike.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss.SSS", Locale.getDefault());
                logCallback.onLogLine(String.format("[AlipaySDK] %s %s", sdf.format(new Date()), msg));
            }
        } catch (Throwable ignored) {
        }
    }

    public static void logThrowable(String tag, String msg, Throwable exception) {
        output(formatMessage(tag, msg) + " " + stackTraceToString(exception));
    }

    public static String stackTraceToString(Throwable exception) {
        StringWriter sw = new StringWriter();
        exception.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void logException(Throwable exception) {
        // A null throwable produces no output.
        if (exception == null) {
            return;
        }

        try {
            String msg = stackTraceToString(exception);
            output(msg);
        } catch (Throwable ignored) {
        }
    }

    public static void logDebug(String tag, String msg) {
        output(formatMessage(tag, msg));
    }

    public static void logWarning(String tag, String msg) {
        output(formatMessage(tag, msg));
    }

    public static void logVerbose(String tag, String msg) {
        output(formatMessage(tag, msg));
    }
}
