/*
 * Writes a debug log line under the tag "AntiCheat", joining the given strings with single spaces.
 * It logs only while AntiCheatClient is in debug mode.
 */
package com.galdetix.anticheatsdk;

import android.text.TextUtils;
import android.util.Log;

public class AntiCheatLogger {

    public static void log(String... msg) {
        if (AntiCheatClient.isDebug()) {
            Log.d("AntiCheat", TextUtils.join(" ", msg));
        }
    }
}
