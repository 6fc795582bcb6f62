/*
 * Static helpers for the keep-alive code: error logging under the "Alive" tag, date formatting,
 * directories in internal or external storage, and a heartbeat update on a HeartbeatTimer.
 */
package com.galdetix.alive.stats;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WlbEventBuilder {

    public static void logError(String msg, Throwable e) {
        Log.e("Alive", msg, e);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on each call, in the default locale, so none is shared between
        // threads. The pattern "HH:mm" gives, for example, "09:05".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getStoragePath(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        // The mkdirs result is ignored, since an existing directory also returns false; the path
        // is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getSdcardPath(String dirName) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // An empty string, not null, means external storage is not mounted.
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        // An existing or newly created directory gives its path; a directory that cannot be
        // created gives an empty string.
        return dir.exists() || dir.mkdirs() ? dir.getAbsolutePath() : "";
    }

    public static void checkKeepService(HeartbeatTimer timer) {
        // The count is raised and the time stamped before logging, so the log line shows the new
        // count.
        timer.setBeatCount(timer.getBeatCount() + 1);
        timer.setLastBeat(System.currentTimeMillis());
        Log.i("Alive", "heartbeat pid=" + timer.getPid() + " count=" + timer.getBeatCount() + " alive=" + timer.getElapsedSeconds() + "s");
    }
}
