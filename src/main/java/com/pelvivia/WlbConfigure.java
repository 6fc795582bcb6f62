/*
 * Process-wide switches set through static setters and read inside the package. WlbClient logs
 * each event when debugEnable is set and falls back to mainChannel when a client has no channel.
 */
package com.pelvivia;

import android.app.Activity;

import java.util.Set;

public class WlbConfigure {

    static boolean debugEnable;

    static boolean requestPermissionsEnable;

    static boolean thirdAppsTrafficDataEnable;

    /**
     * WlbStatistic.init copies the value held at that moment into the app client.
     */
    static String mainChannel;

    static Set<Class<? extends Activity>> activityBlackList;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setRequestPermissionsEnable(boolean enable) {
        requestPermissionsEnable = enable;
    }

    public static void setMainChannel(String channel) {
        mainChannel = channel;
    }

    public static void setActivityBlackList(Set<Class<? extends Activity>> blackList) {
        activityBlackList = blackList;
    }

    public static void setThirdAppsTrafficDataEnable(boolean enable) {
        thirdAppsTrafficDataEnable = enable;
    }
}
