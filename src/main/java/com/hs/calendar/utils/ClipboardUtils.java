/*
 * Copies text to the system clipboard as a plain-text clip labelled "text", through the
 * application context; without a clipboard service nothing happens.
 */
package com.hs.calendar.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.rj.base.BaseApplication;

public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
