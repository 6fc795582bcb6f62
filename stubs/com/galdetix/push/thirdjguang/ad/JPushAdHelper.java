// Stand-in for the push library's JPush in-app ad helper: the JPush SDK is absent, so pulls and page events go nowhere.
package com.galdetix.push.thirdjguang.ad;

import android.content.Context;

public class JPushAdHelper {
    public static void onFragmentPause(Context context, String pageName) {
    }

    public static void onFragmentResume(Context context, String pageName) {
    }

    public static void pullInAppMessage(Context context, int sequence) {
    }

    public static void pullInAppMessage(Context context, int sequence, int adType) {
    }

    public static void pullInAppMessage(Context context, int sequence, String posId) {
    }

    public static void pullInAppMessageWithParams(Context context, int sequence, String posId, String event) {
    }
}
