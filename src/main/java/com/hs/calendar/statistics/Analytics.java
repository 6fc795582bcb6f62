/*
 * Forwards app start-up, events and page visits to UmengStatistics. init calls its preInit and
 * onAppStart its init; every event method funnels into onEvent, which sends the event's Umeng id.
 */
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

    public static void onEvent(AnalyzeEventName event) {
        // A null event is dropped without being reported.
        if (event != null) {
            UmengStatistics.INSTANCE.onEvent(event.getUmengEventId());
        }
    }

    public static void logEvent(AnalyzeEventName event) {
        onEvent(event);
    }

    public static void recordEvent(AnalyzeEventName event) {
        onEvent(event);
    }

    public static void reportEvent(AnalyzeEventName event) {
        onEvent(event);
    }

    public static void report(AnalyzeEventName event) {
        onEvent(event);
    }

    public static void track(AnalyzeEventName event) {
        onEvent(event);
    }

    public static void trackEvent(AnalyzeEventName event) {
        onEvent(event);
    }

    public static void onPageStart(Object page) {
        // The page is named by its class's simple name, so page must not be null; the flag is true
        // only for an Activity, and any other object gives false.
        UmengStatistics.INSTANCE.onPageStart(page.getClass().getSimpleName(), page instanceof Activity);
    }

    public static void onPageEnd(Object page) {
        UmengStatistics.INSTANCE.onPageEnd(page.getClass().getSimpleName(), page instanceof Activity);
    }
}
