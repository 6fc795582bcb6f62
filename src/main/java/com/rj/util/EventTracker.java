package com.rj.util;

/**
 * Event reporting under the name the app's files import; every call goes to
 * com.rj.util.log.StatisticReporter.
 */
public class EventTracker {

    public static void reportEvent(String event) {
        com.rj.util.log.StatisticReporter.reportEvent(event);
    }

    public static void onEvent(String event) {
        reportEvent(event);
    }

    public static void report(String event) {
        reportEvent(event);
    }

    public static class StatisticReporter {
        public static void reportEvent(String event) {
            com.rj.util.log.StatisticReporter.reportEvent(event);
        }
    }
}
