package com.pelvivia.util;

import android.content.Context;

/**
 * The advertising id (OAID) comes from the phone maker's id service, which this build has not:
 * initOaid reports no id and getOaid answers "".
 */
public class WlbOAIDUtils {

    private static boolean inited;

    private static String oaid = "";

    public interface OAIDInitListener {
        void onOaidInited(boolean isLimitTrack, String oaid);
    }

    public static boolean hasInited() {
        return inited;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void initOaid(Context context, OAIDInitListener listener, int timeoutSeconds) {
        inited = true;
        if (listener != null) {
            listener.onOaidInited(false, oaid);
        }
    }
}
