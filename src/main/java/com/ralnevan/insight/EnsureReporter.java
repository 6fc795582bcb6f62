/*
 * Routes ensure reports from callers to EnsureReports. Stack-based and throwable reports are
 * skipped when the runtime's ensure switch is off, and throwables are also filtered through
 * ThrowableChecker. Caught throwables instead go through the ensure_err_npth feature switch, with
 * a fallback reporter.
 */
package com.ralnevan.insight;

import com.ralnevan.insight.runtime.FeatureSwitch;

import java.util.Map;

/**
 * Reports ensure failures through the crash runtime.
 */
public class EnsureReporter {
    public EnsureReporter() {
        // Runs EnsureInitializer.init on every construction, before any report method can be used.
        com.ralnevan.insight.ensure.EnsureInitializer.init();
    }

    public void ensureNotReachHere(String message) {
        reportEnsureWithParams(message, "EnsureNotReachHere", null);
    }

    public void reportEnsureWithParams(String error, String type, Map<String, String> customInfo) {
        // The switch is read on every call, so changing it in the shared RuntimeConfig takes
        // effect for the next report.
        if (!NpthState.getRuntime().isEnsureEnabled()) {
            return;
        }
        // 5 is the stack depth handed to the reporter
        com.ralnevan.insight.ensure.EnsureReports.reportStack(Thread.currentThread().getStackTrace(),
                5, error, type, customInfo);
    }

    /**
     * This path does not consult isEnsureEnabled; only the feature switches checked in
     * reportEnsureError gate it.
     */
    public void catchEnsureThrowable(String msg, Throwable throwable) {
        reportEnsureError(msg, "EnsureNotReachHere", throwable);
    }

    public void reportEnsureThrowable(Throwable throwable, String message) {
        if (!shouldReportThrowable(throwable)) {
            return;
        }
        com.ralnevan.insight.ensure.EnsureReports.reportThrowable(throwable, message, true);
    }

    public boolean shouldReportThrowable(Throwable throwable) {
        return NpthState.getRuntime().isEnsureEnabled() &&
                !com.ralnevan.insight.file.ThrowableChecker.isIgnored(throwable);
    }


    private void reportEnsureError(String msg, String type, Throwable throwable) {
        // If throwable is null, getStackTrace throws and the empty catch discards it, so nothing
        // is reported; failures inside either reporter are swallowed the same way.
        try {
            if (isEnsureFeatureEnabled("ensure_err_npth")) {
                com.ralnevan.insight.ensure.EnsureReports.reportError(throwable.getStackTrace(), throwable, msg, type, 0);
            } else if (!FeatureSwitch.isReportDisabled()) {
                com.ralnevan.insight.ensure.EnsureReports.reportErrorFallback(throwable.getStackTrace(), throwable, msg, type, "ensure_err_npth", 0);
            }
        } catch (Throwable ignored) {
        }
    }

    private static boolean isEnsureFeatureEnabled(String name) {
        return FeatureSwitch.isSwitchOn(name);
    }
}
