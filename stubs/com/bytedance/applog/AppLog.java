// Stand-in for bytedance applog's com.bytedance.applog.AppLog (nothing is sent; no device id).
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static void init(Context context, InitConfig config) {
    }

    public static String getDid() {
        return "";
    }
}
