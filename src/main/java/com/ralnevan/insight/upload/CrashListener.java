/*
 * Hands one crash to every listener waiting in a static queue. notifyAll wraps the crash JSON once
 * in a CrashInfo, drains the queue calling each listener once, then nulls the queue so any later
 * notification returns at once. CrashInfo picks the crash record out of the payload according to
 * the crash type.
 */
package com.ralnevan.insight.upload;

import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashListener {

    private static ConcurrentLinkedQueue<CrashListener> pendingListeners = new ConcurrentLinkedQueue<>();

    static void notifyAll(CrashType type, JSONObject data) {
        if (pendingListeners == null || pendingListeners.isEmpty()) return;
        CrashInfo info = new CrashInfo(data, type);
        // Polling rather than iterating removes each listener as it runs, so none is called twice.
        while (!pendingListeners.isEmpty()) {
            CrashListener listener = pendingListeners.poll();
            if (listener != null) {
                listener.onCrash(type, info);
            }
        }
        pendingListeners = null;
    }

    public abstract void onCrash(CrashType type, CrashInfo info);

    public static class CrashInfo {
        private CrashType type;
        private JSONObject data;
        private JSONObject header;

        CrashInfo(JSONObject realData, CrashType type) {
            this.type = type;
            if (type == CrashType.LAUNCH) {
                // Launch payloads carry a data array whose first element is the crash record,
                // while the header is always read from the outer object.
                data = ((JSONArray) realData.opt("data")).optJSONObject(0);
            } else {
                data = realData;
            }
            header = realData.optJSONObject("header");
        }

        @Nullable
        public String getCrashThreadName() {
            return data.optString("crash_thread_name", null);
        }

        public long getAppStartTime() {
            // optLong reads the stored value as long. It is -1 when absent.
            return data.optLong("app_start_time", -1);
        }

        @Nullable
        public String getStack() {
            // JAVA and NATIVE keep the stack in the data field, LAUNCH in stack; any other type
            // yields null.
            switch (type) {
                case JAVA:
                    return data.optString("data", null);
                case NATIVE:
                    return data.optString("data", null);
                case LAUNCH:
                    return data.optString("stack", null);
            }
            return null;
        }
    }
}
