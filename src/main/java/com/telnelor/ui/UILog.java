/*
 * Error logging helper that takes the throwable before the message and passes them to Log.e in its
 * tag, message, throwable order.
 */
package com.telnelor.ui;

import android.util.Log;

public class UILog {

    public static void e(String tag, Throwable e, String msg) {
        Log.e(tag, msg, e);
    }
}
