package com.hs.calendar.statistics;

import android.app.Activity;

/**
 * Event and page statistics, sent through UmengStatistics.
 */
public class Analytics {

    public static void init() {
        UmengStatistics.INSTANCE.preInit();
    }

    public static void onAppStart() {
        UmengStatistics.INSTANCE.init();
    }

    public static void onEvent(String event) {
        UmengStatistics.INSTANCE.onEvent(event);
    }

    public static void logEvent(String event) {
        onEvent(event);
    }

    public static void recordEvent(String event) {
        onEvent(event);
    }

    public static void reportEvent(String event) {
        onEvent(event);
    }

    public static void report(String event) {
        onEvent(event);
    }

    public static void track(String event) {
        onEvent(event);
    }

    public static void trackEvent(String event) {
        onEvent(event);
    }

    public static void onPageStart(Object page) {
        UmengStatistics.INSTANCE.onPageStart(page.getClass().getSimpleName(), page instanceof Activity);
    }

    public static void onPageEnd(Object page) {
        UmengStatistics.INSTANCE.onPageEnd(page.getClass().getSimpleName(), page instanceof Activity);
    }
}
