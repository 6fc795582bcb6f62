/*
 * Static reporting helpers for events, logs, crashes and session fields, whose one method with
 * real logic is buildReportName; it builds a report name from the package info of the
 * PluginManager context or, if there is no context, from the AppConfig values that
 * SdkEntry.initConfig stores.
 */
package com.quavinex.pluginsdk.tool.statistics;

import android.app.Application;

import com.quavinex.pluginsdk.config.AppConfig;
import com.quavinex.pluginsdk.plugin.PluginManager;
import com.quavinex.pluginsdk.utils.PackageUtil;

import org.json.JSONObject;

/**
 * 埋点上报
 */
public class StatisticsUtil {

    public static void trackEvent(int sessionId, String message) {
    }

    public static void initStatistics(Application app, String versionName, String deviceId, int channel,
                                      String userId) {
    }

    public static String getStatisticsKey() {
        return "";
    }

    public static void logObject(Object object) {
    }

    public static void logMessage(String message) {
    }

    public static void logKeyValue(String key, String value) {
    }

    public static void logThrowable(Throwable message) {
    }

    public static void logJson(JSONObject json) {
    }

    public static void logMessages(String... messages) {
    }

    public static JSONObject getExtraParams() {
        return null;
    }

    public static void recordEvent(String eventId, String message) {

    }

    public static void reportThrowable(Throwable th) {

    }


    public static String buildReportName() {
        StringBuilder builder;
        // The context is checked first because PackageUtil.getVersionName and getVersionCode both
        // dereference the PluginManager context.
        if (PluginManager.getInstance().getContext() != null) {
            builder = new StringBuilder(PluginManager.getInstance().getContext()
                    .getPackageName());
            // Gives package_versionName_versionCode, e.g. package com.example.app with version
            // name 1.2 and version code 12 yields com.example.app_1.2_12; a failed lookup puts an
            // empty name and 0 in those places.
            builder.append("_").append(PackageUtil.getVersionName()).append("_")
                    .append(PackageUtil.getVersionCode());
        } else {
            // The fixed prefix is followed by hostAppName and appKey from AppConfig, e.g. Demo and
            // 7 append Demo_7.
            builder = new StringBuilder("StarNewsCrash_");
            builder.append(AppConfig.hostAppName).append("_").append(AppConfig.appKey);
        }
        return builder.toString();
    }

    public static void logCrash(Throwable message) {

    }

    public static String getSessionId() {
        return "";
    }

    public static String getChannel() {
        return "";
    }

    public static String getUserId() {
        return "";
    }

    public static String getDeviceModel() {
        return "";
    }

    public static String getNetworkType() {
        return "";
    }

    public static String getOsVersion() {
        return "";
    }

}
