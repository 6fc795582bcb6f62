// Stand-in for MobPush's com.mob.pushsdk.MobPushUtils: the plugin data is the JSON array in the intent extra "pluginExtra".
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;

public class MobPushUtils {
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        return parse(intent);
    }

    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        return parse(intent);
    }

    private static JSONArray parse(Intent intent) {
        String extra = intent == null ? null : intent.getStringExtra("pluginExtra");
        if (extra == null) {
            return null;
        }
        try {
            return new JSONArray(extra);
        } catch (Exception e) {
            return null;
        }
    }
}
