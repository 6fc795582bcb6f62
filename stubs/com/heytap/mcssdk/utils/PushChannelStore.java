// Stand-in for the heytap push SDK's channel flag store (kept in SharedPreferences).
package com.heytap.mcssdk.utils;

import android.content.Context;

public class PushChannelStore {
    private static final String PREFS = "mcs_push_channel";
    private static final String KEY = "channel_created";

    public static boolean isChannelCreated(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setChannelCreated(Context context, boolean created) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, created).apply();
    }
}
