/*
 * Builds a MonitorCrash from an AppLog InitConfig, copying its aid and channel, plus the AppLog
 * device id, into the crash config.
 */
package com.ralnevan.insight;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

/**
 * Creates a MonitorCrash from an AppLog InitConfig.
 */

public class MonitorCrashFactory {

    @Nullable
    public static MonitorCrash create(Context context,InitConfig initConfig){
        String aid = initConfig.getAid();
        String channel = initConfig.getChannel();
        // Passes -1 as version code and null as version name; a null result skips configuration
        // and is returned as is.
        MonitorCrash settings = MonitorCrash.init(context, aid, -1L, null);
        if (settings != null) {
            settings.config().setDeviceId(AppLog.getDid()).setChannel(channel);
        }
        return settings;
    }
}
