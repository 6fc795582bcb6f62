/*
 * Keeps static maps from a type string to a LogSender and to a ReportFilter. MonitorReporter
 * fetches its sender here under its app name, and registering a type again replaces the earlier
 * entry.
 */
package app.report.monitor;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class ReporterRegistry {
    private static final ConcurrentHashMap<String,LogSender> senders = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String,ReportFilter> reporters = new ConcurrentHashMap<>();

    /**
     * Returns null when no sender is registered, which makes MonitorReporter's writeData return
     * false.
     */
    public static LogSender getSender(String type) {
        return senders.get(type);
    }

    public static void registerReporter(String type,ReportFilter reporter){
        reporters.put(type,reporter);
    }

    public static void registerSender(String type ,LogSender sender){
        senders.put(type,sender);
    }

    public static boolean isReportAllowed(String type , String log){
        // Null or empty logs are rejected before the registered filter is consulted.
        if (TextUtils.isEmpty(log)) {
            return false;
        }
        return reporters.get(type).isAllowed(log);
    }

    public static ReportFilter getReporter(String type){
        return reporters.get(type);
    }
}
