/*
 * Holds app-wide build and runtime metadata in static fields, so any code can read it without a
 * context. Startup code calls init or initAppInfo to fill the build values. userId, start time and
 * launch time are set through their own setters, and loadInstallTimes reads the install times from
 * the PackageManager. Until those calls run, strings read as null, numbers as 0 and both flags as
 * false. DebugLog reads the debug flag on every call, so this flag decides whether anything is
 * logged.
 */
package com.rj.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rj.base.BaseApplication;

public class AppInfo {

    private static String channel;

    private static String versionName;

    private static int versionCode;

    private static String buildType;

    private static String appId;

    private static int buildNumber;

    private static String userId;

    private static long firstInstallTime;

    private static long lastUpdateTime;

    /**
     * Starts false, so DebugLog writes nothing until init passes true.
     */
    private static boolean debugEnabled = false;

    private static boolean testMode = false;

    private static long startTime;


    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        AppInfo.startTime = startTime;
    }

    public static String getChannel() {
        return channel;
    }

    public static long getFirstInstallTime() {
        return firstInstallTime;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getUserId() {
        return userId;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getBuildType() {
        return buildType;
    }

    public static int getBuildNumber() {
        return buildNumber;
    }

    /**
     * Overwrites all eight build fields on each call; because their setters are private, init is
     * the only way to set appId, buildNumber, versionName, channel and both flags.
     */
    public static void init(String appId,
                            int buildNumber,
                            String versionName,
                            String channel,
                            boolean debugEnabled,
                            boolean testMode,
                            int versionCode,
                            String buildType) {
        AppInfo.setAppId(appId);
        AppInfo.setBuildNumber(buildNumber);
        AppInfo.setVersionName(versionName);
        AppInfo.setChannel(channel);
        AppInfo.setDebugEnabled(debugEnabled);
        AppInfo.setTestMode(testMode);
        AppInfo.setVersionCode(versionCode);
        AppInfo.setBuildType(buildType);
    }

    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    private static void setChannel(String channel) {
        AppInfo.channel = channel;
    }

    public static boolean getTestMode() {
        return testMode;
    }

    private static void setDebugEnabled(boolean debugEnabled) {
        AppInfo.debugEnabled = debugEnabled;
    }

    private static void setVersionName(String versionName) {
        AppInfo.versionName = versionName;
    }

    private static void setAppId(String appId) {
        AppInfo.appId = appId;
    }

    public static void setUserId(String userId) {
        AppInfo.userId = userId;
    }

    public static void setVersionCode(int versionCode) {
        AppInfo.versionCode = versionCode;
    }

    /**
     * Uses BaseApplication's context, so it must run after that context is available. Any failure
     * is swallowed and both times keep their previous values, which are 0 until a read succeeds.
     */
    public static void loadInstallTimes() {
        try {
            PackageManager pm = BaseApplication.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            AppInfo.firstInstallTime = pi.firstInstallTime;
            AppInfo.lastUpdateTime = pi.lastUpdateTime;
        } catch (Throwable e) {
            // ignore
        }
    }

    private static void setTestMode(boolean testMode) {
        AppInfo.testMode = testMode;
    }

    public static void setBuildType(String buildType) {
        AppInfo.buildType = buildType;
    }

    private static void setBuildNumber(int buildNumber) {
        AppInfo.buildNumber = buildNumber;
    }

    /**
     * Public and mutable, so it can be written directly as well as through setLaunchTime.
     */
    public static long launchTime;

    /**
     * Maps the alternate parameter names onto init: appKey becomes appId, appVersion becomes
     * versionName and releaseMode becomes versionCode. appName and oaid are accepted but not
     * stored.
     */
    public static void initAppInfo(String appKey, int buildNumber, String appVersion, String channel, boolean debugEnabled,
                                   boolean testMode, String appName, String oaid, int releaseMode, String buildType) {
        init(appKey, buildNumber, appVersion, channel, debugEnabled, testMode, releaseMode, buildType);
    }

    /**
     * This getter and the other aliases below read the fields init filled, so getAppKey,
     * getAppVersion and getReleaseMode match getAppId, getVersionName and getVersionCode.
     */
    public static String getAppKey() {
        return appId;
    }

    public static String getAppVersion() {
        return versionName;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static int getReleaseMode() {
        return versionCode;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void setLaunchTime(long launchTime) {
        AppInfo.launchTime = launchTime;
    }

    /**
     * Returns launchTime, the same value as getLaunchTime.
     */
    public static long getThisVersionFirstStartTime() {
        return launchTime;
    }

}
