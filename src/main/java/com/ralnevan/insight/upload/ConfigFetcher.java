/*
 * Fetches the APM configuration from the config endpoint and stores it through ApmConfig. start
 * sets a budget of 40 and posts pollTask. pollTask fetches only in the main process and reposts
 * itself every 15 s when online or 60 s when offline, as long as budget remains. A saved config,
 * or an offline cached ExceptionConfig, ends polling by zeroing the budget. fetchNow is a separate
 * one-shot fetch that runs only when ExceptionConfig needs an update.
 */
package com.ralnevan.insight.upload;

import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.runtime.ApmConfig;
import com.ralnevan.insight.runtime.RuntimeHub;
import com.ralnevan.insight.util.Logger;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.TraceFiles;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * Rescheduling checks retryCount after the fetch, so the attempt that zeroes it is the last
     * one posted.
     */
    private static Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (TraceFiles.isMainProcess(AppContext.getContext())) {
                runFetch();
            }

            if (retryCount > 0) {
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    RuntimeHub.getScheduler().postDelayed(pollTask, 15000);
                } else {
                    RuntimeHub.getScheduler().postDelayed(pollTask, 60000);
                }
            }
        }
    };

    /**
     * Attempt budget shared by pollTask and fetchApmConfig; zero or below stops polling.
     */
    private static int retryCount = 0;

    public static boolean isEnabled() {
        return false;
    }

    public static void onTick() {
    }

    static void runFetch() {
        fetchApmConfig();
    }

    private static void fetchApmConfig() {
        if (retryCount <= 0) return;
        retryCount--;
        Logger.debug("try fetchApmConfig");
        JSONArray arr = null;
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            try {
                byte[] result = requestApmConfig();
                if (result != null) {
                    JSONObject obj = new JSONObject(new String(result));
                    arr = obj.optJSONArray("data");
                }
            } catch (Throwable e) {
                Logger.error("npth", e);
            }
            Logger.debug("after fetchApmConfig net " + arr);
            if (arr == null) {
                // A failed online attempt costs 11 in total: from 40 the budget goes 29, 18, 7,
                // then -4, so at most four such failures happen before polling stops.
                retryCount -= 10;
                return;
            } else {
                ApmConfig.saveConfig(arr, true);
            }
        } else {
            // Offline, a locally stored ExceptionConfig counts as success; without one only a
            // single unit is spent, so up to 40 offline polls a minute apart can happen.
            ExceptionConfig.load();
            if (!ExceptionConfig.hasConfig()) {
                return;
            }
        }
        retryCount = 0;
    }

    @Nullable
    private static byte[] requestApmConfig() {
        try {
            // Posts the common request parameters as the body; any failure is logged and becomes
            // null, which callers treat as no config.
            return NetworkClient.postBytes(AppContext.getConfigEndpoint().getUrl(),
                    null, CommonParams.buildRequestParams().toString().getBytes());
        } catch (Throwable e) {
            Logger.printStack(e);
        }
        return null;
    }

    public static void start() {
        retryCount = 40;
        RuntimeHub.getScheduler().post(pollTask);
    }

    public static void fetchNow() {
        // Loads the stored config first so needsUpdate(false) sees it.
        if (!ExceptionConfig.isLoaded()) {
            ExceptionConfig.load();
        }
        if (TraceFiles.isMainProcess(AppContext.getContext())) {
            if (ExceptionConfig.needsUpdate(false)) {
                JSONArray arr = null;
                try {
                    byte[] result = requestApmConfig();
                    if (result != null) {
                        // Here the body is parsed as an object holding a data array. Any network
                        // or parse failure leaves arr null, and nothing is saved.
                        JSONObject obj = new JSONObject(new String(result));
                        arr = obj.optJSONArray("data");
                    }
                } catch (Throwable e) {
                }
                if (arr != null) {
                    ApmConfig.saveConfig(arr, true);
                }
            }
        }
    }
}
