package com.galdetix.push.common.statistic;

import android.content.Context;

import com.galdetix.push.common.sdk.PushSdk;
import com.pelvivia.WlbPropEvent;

import java.util.Map;

/**
 * Push SDK events, sent through its statistics client when statistics are enabled.
 */
public class StatisticReporter {

    private static boolean enabled() {
        return StatisticInitializer.client != null && PushSdk.getInstance().isStatisticEnabled();
    }

    public static void reportEvent(Context context, String eventId) {
        if (enabled()) {
            StatisticInitializer.client.onEvent(eventId);
        }
    }

    public static void reportActivation(Context context) {
        reportEvent(context, "push_sdk_activation");
    }

    public static void reportUsage(Context context) {
        reportEvent(context, "push_sdk_usage");
    }

    public static void reportRetention(Context context) {
        reportEvent(context, "push_sdk_retention");
    }

    public static void onNewProEvent(Context context, String eventId, String pageName, String type, String position, Map<String, String> params) {
        if (!enabled()) {
            return;
        }
        WlbPropEvent event = StatisticInitializer.client.newPropEvent(eventId).pageName(pageName).type(type).position(position);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
        }
        event.send();
    }

    public static void reportMessage(Context context, String eventId, String pageName, String type, String position, Map<String, String> params) {
        onNewProEvent(context, eventId, pageName, type, position, params);
    }

    public static void reportEventMap(Context context, String eventId, Map<String, String> params) {
        onNewProEvent(context, eventId, "", "", "", params);
    }
}
