package com.galdetix.push.common.statistic;

import android.app.Application;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;

/**
 * Builds the push SDK's own statistics client.
 */
public class StatisticInitializer {

    static IWlbClient client;

    public static void init(Application application, String sdkVersionName, int sdkVersionCode) {
        if (client == null) {
            client = WlbStatistic.newClientBuilder(application)
                    .projectName("push_sdk")
                    .versionName(sdkVersionName)
                    .versionCode(sdkVersionCode)
                    .build();
        }
    }
}
