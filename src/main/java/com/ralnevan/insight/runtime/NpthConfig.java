/*
 * Holds the SDK's changeable runtime settings: upload endpoints, timeouts, buffer and log limits,
 * feature flags, the executor and the payload encryptor, each starting from a built-in default.
 * Most setters ignore empty strings, nulls or out-of-range numbers, so the getters keep returning
 * the previous value. setExceptionUrl also rebuilds the dump collection URL on the same origin.
 * Some answers come from elsewhere: runtime availability from ConfigFetcher, upload permission
 * partly from ApmConfig, and crash-ignore decisions from RuleMatcher.
 */
package com.ralnevan.insight.runtime;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.Encryptor;
import com.ralnevan.insight.upload.ConfigFetcher;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.TraceFiles;

import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 接入配置信息
 */

public class NpthConfig {

    public static final String threadStackKey = "npth_enable_all_thread_stack";

    /**
     * Used as the starting value of retryIntervalMillis.
     */
    public static final long defaultIntervalMillis = 1000;
    /**
     * These are relative paths joined to the fixed origins below; setExceptionUrl reuses the dump
     * collection path on an origin the caller supplies.
     */
    public static final String dumpCollectionPath = "/monitor/collect/c/exception/dump_collection";
    public static final String exceptionPath = "/monitor/collect/c/exception";
    public static final String crashPath = "/monitor/collect/c/crash";
    public static final String settingsPath = "/settings/get";
    public static final String nativeBinCrashPath = "/monitor/collect/c/native_bin_crash";
    private static final String lofangCoreDumpUrl =
            "https://files.example/monitor/collect/c/core_dump_collect";
    private static final String lofangRaphealFileUrl =
            "https://files.example/monitor/collect/c/rapheal_file_collect";
    private static final String tbmCrashUrl = "https://report.example" + crashPath;
    private static final String tbmDumpCollectionUrl = "https://report.example" + dumpCollectionPath;
    private static final String tbmExceptionUrl = "https://report.example" + exceptionPath;
    private static final String tbmSettingsUrl = "https://report.example" + settingsPath;
    private static final String tbmNativeBinCrashUrl =
            "https://report.example" + nativeBinCrashPath;
    private static final String monNativeBinCrashUrlDefault =
            "https://logs.example" + nativeBinCrashPath;
    private static final String logCollectUrlDefault =
            "https://logs.example/monitor/collect/c/logcollect";
    /**
     * The default request timeout is 8 seconds; setTimeoutMillis replaces it only with a positive
     * value.
     */
    private static final long defaultTimeoutMillis = 8000;
    private static final long minDelayMillis = 10;
    /**
     * Gates the deprecated reporting calls in NpthCore.
     */
    private boolean collectEnabled = true;

    /**
     * raphealFileUrl, coreDumpUrl and monNativeBinCrashUrl have no setter here, so they always
     * keep their constant defaults.
     */
    private String raphealFileUrl = lofangRaphealFileUrl;

    private String coreDumpUrl = lofangCoreDumpUrl;

    private String crashUrl = tbmCrashUrl;
    private String dumpCollectionUrl = tbmDumpCollectionUrl;

    private String exceptionUrl = tbmExceptionUrl;

    private String settingsUrl = tbmSettingsUrl;

    private String nativeBinCrashUrl = tbmNativeBinCrashUrl;

    private String logCollectUrl = logCollectUrlDefault;

    private String monNativeBinCrashUrl = monNativeBinCrashUrlDefault;

    private long timeoutMillis = defaultTimeoutMillis;

    /**
     * Null until setExecutor is called; getExecutor returns whatever was last set, including null.
     */
    private ThreadPoolExecutor executor;

    /**
     * The default encryptor hands the bytes to EncryptUtils; setEncryptor replaces it only with a
     * non-null value, which keeps getEncryptor's non-null promise.
     */
    private Encryptor encryptor = new Encryptor() {
        @Override
        public byte[] encrypt(byte[] data) {
            return com.ralnevan.insight.util.EncryptUtils.encrypt(data);
        }
    };
    private int maxBufferSize = 512;
    /**
     * Default 1; setLogLevel accepts only 0 to 4 inclusive.
     */
    private int logLevel = 1;
    private boolean nativeEnabled = true;
    /**
     * Apart from its setter, this flag is read only by isUploadEnabled.
     */
    private boolean anrEnabled = true;
    private boolean debugMode = false;
    private long retryIntervalMillis = defaultIntervalMillis;

    private boolean forceDump = false;

    private boolean fileLogEnabled = false;

    public String getCrashUrl() {
        return crashUrl;
    }

    public String getLogCollectUrl() {
        return logCollectUrl;
    }

    public String getMonNativeBinCrashUrl() {
        return monNativeBinCrashUrl;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }

    public String getSettingsUrl() {
        return settingsUrl;
    }

    @NonNull
    public Encryptor getEncryptor() {
        return encryptor;
    }

    public String getCoreDumpUrl() {
        return coreDumpUrl;
    }

    public String getExceptionUrl() {
        return exceptionUrl;
    }

    /**
     * Not stored here; each call asks CollectKeys for its current set.
     */
    public Set<String> getCollectKeys() {
        return com.ralnevan.insight.util.CollectKeys.getAll();
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getDumpCollectionUrl() {
        return dumpCollectionUrl;
    }

    public int getMaxBufferSize() {
        return maxBufferSize;
    }

    public String getNativeBinCrashUrl() {
        return nativeBinCrashUrl;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getRaphealFileUrl() {
        return raphealFileUrl;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public boolean isForceDump() {
        return forceDump;
    }

    /**
     * Reflects whether ConfigFetcher has its configuration ready, not any field of this object.
     */
    public boolean isRuntimeAvailable() {
        return ConfigFetcher.isConfigReady();
    }

    /**
     * Checks whether a Java crash with the given md5 matches the "java_crash_ignore" rule. It
     * checks once against the current rules and, when TraceFiles is enabled for the app context,
     * once more after ConfigFetcher.fetchConfig. Any Throwable along the way yields false, so a
     * failing rule engine never causes a crash to be ignored.
     */
    public boolean isJavaCrashIgnored(final String md5) {
        try {
            // Exposes the md5 under the key "md5" and defers every other key to the default
            // RuleContext lookup.
            RuleContext conf = new RuleContext() {
                @Nullable
                @Override
                public Object getValue(String key) {
                    if (key.equals("md5")) {
                        return md5;
                    }
                    return super.getValue(key);
                }
            };

            if (RuleMatcher.match("java_crash_ignore", conf)) {
                return true;
            }

            // Refresh the rules once and check again
            if (TraceFiles.isEnabled(AppContext.getContext())) {
                ConfigFetcher.fetchConfig();
                // The second result is returned as it is; no further refresh is tried.
                return RuleMatcher.match("java_crash_ignore", conf);
            }

        } catch (Throwable ignore) {

        }
        return false;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    /**
     * Uploading needs all three conditions: settings loaded, ApmConfig allowing upload, and
     * anrEnabled. Only setAnrEnabled changes anrEnabled, and its default of true leaves the
     * decision to ApmConfig.
     */
    public boolean isUploadEnabled() {
        return ApmConfig.isSettingsLoaded() && ApmConfig.isUploadAllowed() && anrEnabled;
    }

    public boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public void setForceDump(boolean forceDump) {
        this.forceDump = forceDump;
    }

    /**
     * Null or empty strings are ignored and the current URL is kept; the settings, crash,
     * exception and native bin crash setters use the same guard.
     */
    public void setLogCollectUrl(String logCollectUrl) {
        if (TextUtils.isEmpty(logCollectUrl)) {
            return;
        }
        this.logCollectUrl = logCollectUrl;
    }

    /**
     * There is no range check, so zero or negative values are stored as given.
     */
    public void setRetryIntervalMillis(long retryIntervalMillis) {
        this.retryIntervalMillis = retryIntervalMillis;
    }

    /**
     * The directory is stored by NetworkUtils, not in this object.
     */
    public void setCollectDir(String collectDir) {
        NetworkUtils.setCollectDir(collectDir);
    }

    public void setSettingsUrl(String settingsUrlStr) {
        if (TextUtils.isEmpty(settingsUrlStr)) {
            return;
        }
        this.settingsUrl = settingsUrlStr;
    }

    public void setFileLogEnabled(boolean fileLogEnabled) {
        this.fileLogEnabled = fileLogEnabled;
    }

    public void setEncryptor(Encryptor encryptor) {
        if (encryptor != null) {
            this.encryptor = encryptor;
        }
    }

    /**
     * Zero or negative values are ignored, so the timeout stays positive.
     */
    public void setTimeoutMillis(long timeoutMillis) {
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    public void setAnrEnabled(boolean anrEnabled) {
        this.anrEnabled = anrEnabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setCrashUrl(String crashUrlStr) {
        if (TextUtils.isEmpty(crashUrlStr)) {
            return;
        }
        crashUrl = crashUrlStr;
    }

    /**
     * Setting the exception URL also replaces dumpCollectionUrl, so a custom exception origin
     * carries dump collection with it; dumpCollectionUrl has no setter of its own.
     */
    public void setExceptionUrl(String exceptionUrlStr) {
        if (TextUtils.isEmpty(exceptionUrlStr)) {
            return;
        }
        exceptionUrl = exceptionUrlStr;

        // Derive the dump collection URL from the origin of the exception URL
        int originEndIndex = exceptionUrlStr.indexOf("//");
        String dumpUrl;
        if (originEndIndex == -1) {
            // Without "//", the URL is kept up to and including its first slash, so "host/a"
            // becomes "host/monitor/collect/c/exception/dump_collection". With no slash at all,
            // indexOf gives -1, the prefix is empty and only the relative path remains.
            dumpUrl = exceptionUrlStr.substring(0, exceptionUrlStr.indexOf("/") + 1) +
                    "monitor/collect/c/exception/dump_collection";
        } else {
            int pathIndex = exceptionUrlStr.indexOf("/", originEndIndex + 2);
            dumpUrl =
                    (pathIndex == -1 ? exceptionUrlStr + "/" : exceptionUrlStr.substring(0, pathIndex + 1))
                            +
                            "monitor/collect/c/exception/dump_collection";
        }
        dumpCollectionUrl = dumpUrl;
    }

    /**
     * Non-positive sizes are ignored and the default stays 512.
     */
    public void setMaxBufferSize(int maxBufferSize) {
        if (maxBufferSize > 0) {
            this.maxBufferSize = maxBufferSize;
        }
    }

    public void setNativeBinCrashUrl(String nativeBinCrashUrlStr) {
        if (TextUtils.isEmpty(nativeBinCrashUrlStr)) {
            return;
        }
        nativeBinCrashUrl = nativeBinCrashUrlStr;
    }

    /**
     * Levels outside 0 to 4 are dropped without notice.
     */
    public void setLogLevel(int logLevel) {
        if (logLevel >= 0 && logLevel <= 4) {
            this.logLevel = logLevel;
        }
    }

    public void setCollectEnabled(boolean collectEnabled) {
        this.collectEnabled = collectEnabled;
    }

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
