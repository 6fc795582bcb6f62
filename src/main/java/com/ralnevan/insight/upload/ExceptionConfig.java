/*
 * Keeps the last fetched configuration array and a per-module timestamp map in files under the app
 * data directory, and decides whether a fresh fetch is due. checkAndUpdateConfig first loads the
 * cached array into ApmConfig once, then asks shouldUpdateConfig and starts ConfigFetcher when it
 * answers yes. asyncCheckUpdate runs only the check, as a task posted to RuntimeHub.
 * recordModuleTime, saveConfig and shouldUpdateConfig share the static moduleTimes map: it is
 * filled in memory, written by saveConfig and read back from disk lazily when still null.
 */
package com.ralnevan.insight.upload;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.util.FileIoUtils;
import com.ralnevan.insight.util.FileLocator;
import com.ralnevan.insight.util.Logger;
import com.ralnevan.insight.runtime.ApmConfig;
import com.ralnevan.insight.runtime.ConfigRule;
import com.ralnevan.insight.runtime.RuntimeHub;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ExceptionConfig {

    /**
     * Built on first use by getInvalidConfigFile and reused afterwards; despite its name this file
     * stores the module timestamp map.
     */
    private static File cachedInvalidFile;
    private static boolean loadStarted = false;
    private static boolean configLoaded = false;

    private static Map<String, String> moduleTimes;
    private static String exceptionModulesKey = "exception_modules";
    private static String tag = "npth";

    @NonNull
    private static File getInvalidConfigFile() {
        if (cachedInvalidFile == null) {
            cachedInvalidFile = new File(
                    FileLocator.getDataDir(AppContext.getContext()), "apminsight/configCrash/configInvalid"
            );
        }
        return cachedInvalidFile;
    }

    /**
     * Stores the current time in milliseconds as a decimal string, replacing any earlier stamp for
     * the same module.
     */
    public static void recordModuleTime(String module) {
        if (moduleTimes == null) {
            moduleTimes = new HashMap<>();
        }
        moduleTimes.put(module, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Failures of either write are swallowed, and the timestamp map is written even when the array
     * write fails.
     */
    public static void saveConfig(boolean success, JSONArray json) {
        try {
            FileIoUtils.writeJsonArray(
                    new File(
                            FileLocator.getDataDir(AppContext.getContext()),
                            "apminsight/configCrash/configFile"
                    ),
                    json,
                    false
            );
        } catch (IOException ignore) {}
        try {
            FileIoUtils.writeMap(getInvalidConfigFile(), moduleTimes);
        } catch (Throwable ignore) {}
    }

    static boolean isConfigLoaded() {
        return configLoaded;
    }

    static boolean shouldUpdateConfig(boolean local) {
        boolean shouldUpdate = false;
        File file = getInvalidConfigFile();
        try {
            // Only a null map is read from disk, so stamps recorded in memory take precedence over
            // the file.
            if (moduleTimes == null) {
                moduleTimes = FileIoUtils.readMap(file);
            }

            if (moduleTimes == null) {
                moduleTimes = new HashMap<String, String>();
                return true;
            }

            // Fewer entries than the configured maximum is treated as some module still lacking a
            // stamp, so an update is requested.
            if (moduleTimes.size() < CommonParams.getMaxExceptionModules()) {
                return true;
            }
            long curTime = System.currentTimeMillis();
            // One stale module is enough; for example a stamp of 1000 read at time 61000 gives
            // 60000, which triggers only if that module's interval is below 60000. Unparsable
            // entries are logged and skipped.
            for (Map.Entry<String, String> entry : moduleTimes.entrySet()) {
                try {
                    long time = Long.decode(entry.getValue());
                    long interval = curTime - time;
                    long criticalValue = ConfigRule.getIntervalMillis(entry.getKey());
                    if (interval > criticalValue) {
                        shouldUpdate = true;
                    }
                } catch (Throwable th) {
                    Logger.error(th);
                }
            }
            Logger.info(shouldUpdate ? "config should be updated" : "config should not be updated");
        } catch (Throwable th) {
            Log.e(tag, "err", th);
            return true;
        }
        return shouldUpdate;
    }


    static void loadConfig() {
        if (configLoaded) {
            return;
        }
        // Set before the file check, so isLoadStarted reports true even when no cached file
        // exists.
        loadStarted = true;
        File file = new File(
                FileLocator.getDataDir(AppContext.getContext()),
                "apminsight/configCrash/configFile"
        );
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(FileIoUtils.readString(file));
            ApmConfig.applyConfig(array, false);
            configLoaded = true;
        } catch (Throwable th) {
            ApmConfig.applyConfig(null, false);
        }
    }

    static boolean isLoadStarted() {
        return loadStarted;
    }

    public static void checkAndUpdateConfig() {
        loadConfig();
        if (shouldUpdateConfig(false)) {
            ConfigFetcher.start();
        }
    }

    /**
     * Unlike checkAndUpdateConfig, this does not load the cached file first.
     */
    public static void asyncCheckUpdate() {
        RuntimeHub.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (shouldUpdateConfig(false)) {
                    ConfigFetcher.start();
                }
            }
        });
    }
}
