/*
 * Routes plugin statistics to one listener per package name, held in a concurrent map. Reports for
 * a null name or for a package without a listener are dropped.
 */
package com.galdetix.host.library;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the plugin host's install, check and download events to the listener set for the plugin.
 */
public class StatisticsReporter {

    private static final ConcurrentHashMap<String, OnStatisticListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String packageName, OnStatisticListener listener) {
        if (packageName != null && listener != null) {
            // A later listener for the same package replaces the earlier one; null names or
            // listeners are ignored.
            LISTENERS.put(packageName, listener);
        }
    }

    public static void removeListener(String packageName) {
        if (packageName != null) {
            LISTENERS.remove(packageName);
        }
    }

    private static void report(String packageName, String stage, String status) {
        OnStatisticListener listener = packageName == null ? null : LISTENERS.get(packageName);
        if (listener != null) {
            // The stage goes in the type slot, the status in the position slot, and the ckId is
            // "plugin_" plus the stage. For example, reportDownload("p", "ok") sends ("p",
            // "download", "ok", "plugin_download").
            listener.onStatistic(packageName, stage, status, "plugin_" + stage);
        }
    }

    public static void report(String packageName, String status) {
        // Reports the install stage.
        report(packageName, "install", status);
    }

    public static void reportCheck(String packageName, String status) {
        report(packageName, "check", status);
    }

    public static void reportDownload(String packageName, String status) {
        report(packageName, "download", status);
    }

    public static void reportEvent(String packageName, String event) {
        OnStatisticListener listener = packageName == null ? null : LISTENERS.get(packageName);
        if (listener != null) {
            // Plain events go through the one-argument callback, without a stage.
            listener.onStatistic(event);
        }
    }
}
