/*
 * Builds a crash report as a JSONObject, through fluent setters on an instance and static helpers
 * that work on raw JSON. Factory methods start Java and Dart crash reports with their crash time,
 * process and thread fields. When the report's "data" value is a JSONArray, filter, custom and
 * logcat lookups go to its first object; otherwise they use the top level. mergeJsonObjects folds
 * another JSON tree in, and storage figures are also bucketed into size-range strings under
 * "filters". The Header is created lazily by getHeader when setHeader has not supplied one.
 */
package com.ralnevan.insight.entity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.FileLocator;
import com.ralnevan.insight.util.JsonUtils;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.Logger;
import com.ralnevan.insight.util.StackTraceUtils;
import com.ralnevan.insight.nativecrash.NativeFileSizes;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.nativecrash.NativeLimits;
import com.ralnevan.insight.runtime.collector.ActivityTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportEntity {

    /**
     * The report itself; the JSONObject constructor adopts the caller's object by reference, so
     * later changes are visible to both.
     */
    protected JSONObject json;
    /**
     * Header last passed to setHeader, or created by getHeader; null until either runs.
     */
    protected Header header;

    public ReportEntity() {
        json = new JSONObject();
    }

    public ReportEntity(JSONObject json) {
        this.json = json;
    }

    public static ReportEntity createDartEntity(long crashTime, Context context, String data) {
        ReportEntity entity = new ReportEntity();
        entity.putField("is_dart", 1);
        entity.putField("crash_time", crashTime);
        entity.putField("process_name", NetworkUtils.getProcessName(context));
        entity.putField("data", data);
        // addProcessInfo writes into this same report object, after the fields above.
        NetworkUtils.addProcessInfo(context, entity.getJson());
        return entity;
    }

    public static ReportEntity createJavaEntity(long crashTime, Context context, @Nullable Thread thread, @NonNull Throwable throwable) {
        // A crash time of 0 is replaced with the current wall-clock time in ms.
        if (crashTime == 0) {
            crashTime = System.currentTimeMillis();
        }
        ReportEntity entity = new ReportEntity();
        entity.putField("isJava", 1);
        entity.putField("data", StackTraceUtils.getStackTraceString(throwable));
        entity.putField("crash_time", crashTime);
        entity.putField("process_name", NetworkUtils.getProcessName(context));
        // remote_process is written only for non-main processes, and crash_thread_name only when
        // both the thread and its name are non-null.
        if (!NetworkUtils.isMainProcess(context)) {
            entity.putField("remote_process", 1);
        }
        String threadName = thread == null ? null : thread.getName();
        if (threadName != null) {
            entity.putField("crash_thread_name", threadName);
        }
        return entity;
    }

    public static void putNpthErrInfo(JSONObject report, Throwable throwable) {
        String key = "npth_err_info";
        // When the base key is taken, the first free of npth_err_info0 to npth_err_info4 is used;
        // e.g. with npth_err_info and npth_err_info0 present, the trace goes to npth_err_info1.
        if (report.opt(key) != null) {
            int i = 0;
            for (; i < 5; i++) {
                if (report.opt(key + i) == null) {
                    key = key + i;
                    break;
                }
            }
            // all numbered slots are taken
            if (i >= 5) {
                // All six keys are occupied, so this throwable is dropped.
                return;
            }
        }
        try {
            report.put(key, StackTraceUtils.getStackTraceString(throwable));
        } catch (Throwable ignored) {
        }
    }

    public static void putNestedValue(JSONObject root, String parentKey, String childKey, String value) {
        if (root == null) {
            return;
        }
        // A missing parent, or one that is not a JSONObject, is replaced by a new object under
        // parentKey.
        JSONObject child = root.optJSONObject(parentKey);
        try {
            if (child == null) {
                child = new JSONObject();
                root.put(parentKey, child);
            }
            child.put(childKey, value);

        } catch (Throwable ignored) {}
    }

    public static void putAllEntries(JSONObject target, Map<? extends String, ? extends String> source) {
        if (source != null) {
            // The try wraps the whole loop, so a failing put skips all remaining entries.
            try {
                for (Map.Entry<? extends String, ? extends String> entry : source.entrySet()) {
                    target.put(entry.getKey(), entry.getValue());
                }
            } catch (Throwable ignored) {}
        }
    }

    public static void putStorage(JSONObject target, JSONObject storage) {
        try {
            target.put("storage", storage);
        } catch (Throwable ignored) {}

        // Missing fields read as 0 and so fall into the lowest bucket.
        long inner_free = storage.optLong("inner_free");
        long sdcard_free = storage.optLong("sdcard_free");
        long inner_free_r = storage.optLong("inner_free_real");

        // Upper bounds are inclusive byte counts: 1024 stays "0 - 1K", 1025 becomes "1K - 64K",
        // and anything above 64M (67108864) is "64M - ".
        String fsi2 = "0 - 1K";
        if (inner_free <= 1024) {
            //doNothing
        } else if (inner_free <= 65536) {
            fsi2 = "1K - 64K";
        } else if (inner_free <= 524288) {
            fsi2 = "64K - 512K";
        } else if (inner_free <= 1048576) {
            fsi2 = "512K - 1M";
        } else if (inner_free <= 67108864) {
            fsi2 = "1M - 64M";
        } else {
            fsi2 = "64M - ";
        }

        // Same buckets, applied to inner_free_real.
        String fsi2r = "0 - 1K";
        if (inner_free_r <= 1024) {
            //doNothing
        } else if (inner_free_r <= 65536) {
            fsi2r = "1K - 64K";
        } else if (inner_free_r <= 524288) {
            fsi2r = "64K - 512K";
        } else if (inner_free_r <= 1048576) {
            fsi2r = "512K - 1M";
        } else if (inner_free_r <= 67108864) {
            fsi2r = "1M - 64M";
        } else {
            fsi2r = "64M - ";
        }

        // Defaults to the 1M - 64M bucket, which is kept only for 1048576 < sdcard_free <=
        // 67108864; the other ranges match the two above.
        String sdcardi2 = "1M - 64M";
        if (sdcard_free <= 1024) {
            sdcardi2 = "0 - 1K";
        } else if (sdcard_free <= 65536) {
            sdcardi2 = "1K - 64K";
        } else if (sdcard_free <= 524288) {
            sdcardi2 = "64K - 512K";
        } else if (sdcard_free <= 1048576) {
            sdcardi2 = "512K - 1M";
        } else if (sdcard_free <= 67108864) {
            //doNothing
        } else {
            sdcardi2 = "64M - ";
        }

        putNestedValue(target, "filters", "inner_free", fsi2);
        putNestedValue(target, "filters", "inner_free_real", fsi2r);
        putNestedValue(target, "filters", "sdcard_free", sdcardi2);
    }

    public static boolean fileExists(String path) {
        return FileLocator.getCrashFile(path).exists();
    }

    /**
     * True when the dump at path is larger than the configured native dump size limit.
     */
    public static boolean isNativeDumpOverLimit(String path) {
        return NativeFileSizes.getDumpSize(path) > NativeLimits.getDumpSizeLimit();
    }

    /**
     * Nested objects merge recursively and arrays are appended to. Values that are new, or scalar
     * in existing, take newJson's value. If newJson's value under an existing array key is not an
     * array, or under an existing object key is not an object, the existing value is kept.
     */
    public static void mergeJsonObjects(JSONObject existing, JSONObject newJson) {
        if (existing != null && newJson != null && newJson.length() > 0) {
            try {
                Iterator iterator = newJson.keys();

                while(iterator.hasNext()) {
                    String key = (String)iterator.next();
                    Object originalValue = existing.opt(key);
                    // A key absent from existing skips to the plain put below and is copied in.
                    if (originalValue != null) {
                        JSONObject newChildJson;
                        JSONObject originChildJson;
                        if (originalValue instanceof JSONObject) {
                            newChildJson = existing.getJSONObject(key);
                            originChildJson = newJson.optJSONObject(key);
                            if (originChildJson != null) {
                                mergeJsonObjects(newChildJson, originChildJson);
                            }
                            continue;
                        }

                        if (originalValue instanceof JSONArray) {
                            JSONArray newArray = newJson.optJSONArray(key);
                            if (newArray != null) {
                                JSONArray targetArray = (JSONArray)originalValue;
                                // A single-object array merges with the new array's first object
                                // instead of growing, e.g. [{a:1}] and [{b:2}] become [{a:1,b:2}].
                                if (targetArray.length() == 1 && targetArray.opt(0) instanceof JSONObject && newArray.opt(0) instanceof JSONObject) {
                                    newChildJson = targetArray.getJSONObject(0);
                                    originChildJson = newArray.getJSONObject(0);
                                    mergeJsonObjects(newChildJson, originChildJson);
                                    continue;
                                }

                                // Otherwise elements are appended, e.g. [1,2] merged with [3]
                                // becomes [1,2,3].
                                for(int i = 0; i < newArray.length(); ++i) {
                                    targetArray.put(newArray.get(i));
                                }
                            }
                            continue;
                        }
                    }

                    // Scalars in existing and keys new to existing both take newJson's value.
                    existing.put(key, newJson.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean isNativeDumpLarge(String path) {
        // True for more than 960 dump entries at path; the log check below uses 350 log entries.
        return NativeFileSizes.getDumpEntryCount(path) > 960;
    }

    public static boolean isNativeLogLarge(String path) {
        return NativeFileSizes.getLogEntryCount(path) > 350;
    }

    public ReportEntity setPatchInfo(List<String> patchInfo) {
        JSONArray array = new JSONArray();
        // patch_info is always written, as an empty array when the list is null or empty.
        if (patchInfo != null && !patchInfo.isEmpty()) {
            for (String item : patchInfo) {
                array.put(item);
            }
            putField("patch_info", array);
        } else {
            putField("patch_info", array);
        }
        return this;
    }

    public ReportEntity setMiniappInfo(int miniAppId, String miniAppVersion) {
        try {
            json.put("miniapp_id", miniAppId);
            json.put("miniapp_version", miniAppVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public ReportEntity setAppStartTime(long appStartTime) {
        try {
            putField("app_start_time", appStartTime);
            // The readable form uses the device's default locale and time zone.
            putField("app_start_time_readable", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date(appStartTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public ReportEntity setActivityTrace(ActivityTracker activityTracker) {
        putField("activity_trace", activityTracker.getActivityTrace());
        // The activity track array is stored under custom_long rather than at the top level.
        putCustomLong("activity_track", activityTracker.getActivityTrack());
        return this;
    }

    public ReportEntity setHeader(Header header) {
        // Stores both the JSON form and the object, so getHeader returns this header instead of
        // creating one.
        putField("header", header.toJson());
        this.header = header;
        return this;
    }

    public ReportEntity putFilter(String key, String value) {
        // When data is an array whose first element is not an object, the filter target is null
        // and putNestedValue writes nothing.
        Object data = getJson().opt("data");
        JSONObject filter;
        if (data instanceof JSONArray) {
            filter = ((JSONArray) data).optJSONObject(0);
        } else {
            filter = getJson();
        }
        putNestedValue(filter, "filters", key, value);
        return this;
    }

    public ReportEntity putCustomLong(String key, JSONArray value) {
        JSONObject root = getJson().optJSONObject("custom_long");
        // custom_long is created on first use and reused afterwards.
        if (root == null) {
            root = new JSONObject();
            putField("custom_long", root);
        }

        try {
            root.put(key, value);
        } catch (JSONException ignored) {

        }
        return this;
    }

    public ReportEntity setPluginInfo(Map<String, Integer> pluginVersions) {
        JSONArray array = new JSONArray();
        try {
            // A null map still writes an empty plugin_info array.
            if (pluginVersions == null) {
                json.put("plugin_info", array);
                return this;
            }

            for (String key : pluginVersions.keySet()) {

                JSONObject item = new JSONObject();

                // Each entry becomes an object holding package_name and version_code.
                item.put(
                        "package_name",
                        key
                );

                item.put(
                        "version_code",
                        pluginVersions.get(key)
                );

                array.put(item);
            }
            json.put("plugin_info", array);
        } catch (Exception ignored) {
        }
        return this;
    }

    /**
     * Leaves the header field null, so a later getHeader creates a new Header and overwrites this
     * "header" value.
     */
    public ReportEntity setHeaderObject(JSONObject header) {
        putField("header", header);
        return this;
    }

    /**
     * Failures are logged, not thrown; with a null value, JSONObject.put removes the key.
     */
    public void putField(@NonNull String key, @Nullable Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public boolean hasLogcat() {
        Object data = getJson().opt("data");
        if (data instanceof JSONArray) {
            JSONObject header = ((JSONArray) data).optJSONObject(0);
            // True when logcat in the first data element, or at the top level when data is not an
            // array, is not reported empty by JsonUtils.isEmpty.
            if (!JsonUtils.isEmpty(header, "logcat")) {
                return true;
            }
        } else {
            if (!JsonUtils.isEmpty(json, "logcat")) {
                return true;
            }
        }
        return false;
    }

    public ReportEntity putCustom(String key, String value) {
        Object data = getJson().opt("data");
        JSONObject custom;
        // Same target choice as putFilter, writing under "custom".
        if (data instanceof JSONArray) {
            custom = ((JSONArray) data).optJSONObject(0);
        } else {
            custom = getJson();
        }
        putNestedValue(custom, "custom", key, value);
        return this;
    }

    public ReportEntity addStorage(JSONObject obj) {
        putStorage(json, obj);
        return this;
    }

    public ReportEntity setSdkInfo(Map<Integer, String> partialInfo) {
        // Nothing is written for a null or empty map; integer keys become their decimal strings.
        if (partialInfo != null && partialInfo.size() > 0) {
            JSONObject infos = new JSONObject();
            for (Integer type : partialInfo.keySet()) {
                try {
                    infos.put(String.valueOf(type), partialInfo.get(type));
                } catch (JSONException e) {
                    Logger.logError(e);
                }
            }
            try {
                json.put("sdk_info", infos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public void addLogcatFlag() {
        // Flags are stored as the strings "true" or "false".
        putFilter("has_logcat", String.valueOf(hasLogcat()));
    }

    public void addDeviceAbiFlags() {
        putFilter("is_64_devices", String.valueOf(Header.is64BitDevice()));
        putFilter("is_64_runtime", String.valueOf(NativeImpl.is64BitRuntime()));
        putFilter("is_x86_devices", String.valueOf(Header.isX86Device()));
    }

    public boolean hasFile() {
        // This and the checks below all look at the crash path currently held by AppContext.
        return fileExists(AppContext.getCurrentCrashPath());
    }

    public boolean checkNativeOverLimit() {
        return isNativeDumpOverLimit(AppContext.getCurrentCrashPath());
    }

    public boolean isLargeNativeLog() {
        return isNativeLogLarge(AppContext.getCurrentCrashPath());
    }

    public ReportEntity addFilters(Map<? extends String, ? extends String> filter) {
        if (filter != null) {
            // getFilterObject attaches filters in its chosen location, and putField below also
            // puts the same object at the top level, so with an array "data" it appears in both
            // places.
            JSONObject filters = getFilterObject("filters");
            for (Map.Entry<? extends String, ? extends String> entry : filter.entrySet()) {
                try {
                    filters.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                }
            }
            putField("filters", filters);
        }
        return this;
    }

    public void mergeFrom(@NonNull JSONObject json) {
        mergeJsonObjects(this.json, json);
    }

    public boolean isLargeNativeDump() {
        return isNativeDumpLarge(AppContext.getCurrentCrashPath());
    }

    public JSONObject getFilterObject(String obj) {
        Object data = getJson().opt("data");

        JSONObject header;

        if (data instanceof JSONArray) {
            header = ((JSONArray) data).optJSONObject(0);
        } else {
            header = getJson();
        }

        // The new object returned here is not attached to the report, so writes to it are lost.
        if (header == null) {
            return new JSONObject();
        }
        JSONObject targetObject = header.optJSONObject(obj);
        if (targetObject == null) {
            targetObject = new JSONObject();
            try {
                header.put(obj, targetObject);
            } catch (JSONException ignored) {
            }
        }

        return targetObject;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Created on first call from the application context and written into the report through
     * setHeader.
     */
    public Header getHeader() {
        if (header == null) {
            setHeader(header = new Header(AppContext.getContext()));
        }
        return header;
    }
}
