/*
 * Builds a crash report ReportEntity for one CrashType through a fixed sequence of numbered steps.
 * execute runs getStepCount() steps, calls fillStep for each index, optionally wraps each step
 * with Callback2 hooks, and records each step's elapsed time. In order, the steps add app and SDK
 * basics, process, patch, activity and user-callback data, battery and filters, nothing for index
 * 3, optional details, and storage context. Subclasses adjust the result through isEnabled,
 * isExtraEnabled, isCustomEnabled, fillDetails and finishEntry. The fields are set once in the
 * constructor and read by the fill methods.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.AttachUserData;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICommonParams;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.util.FdUtils;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.StorageUtils;
import com.ralnevan.insight.util.ThrowableUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseCollector {

    protected Context context;
    protected ActivityTracker listener;
    protected CrashType crashType;
    /**
     * Supplies the battery level. It may be null, in which case fillBattery reports 0.
     */
    protected CrashRecorder batteryInfo;
    protected ICommonParams commonParams;

    BaseCollector(CrashType crashType, Context context, ActivityTracker tracker,
                  CrashRecorder batteryInfo) {
        this.crashType = crashType;
        this.context = context;
        this.listener = tracker;
        this.batteryInfo = batteryInfo;
        // Fetched once here, while its patch and plugin getters are called later, during the fill
        // steps.
        commonParams = AppContext.getConfigManager().getCommonParams();
    }

    /**
     * First runs every user-data callback registered for this crash type into "custom", then every
     * long callback into "custom_long", and times each call. All timings are written into "custom"
     * at the end.
     */
    private void fillCustomData(final ReportEntity entity) {
        List<AttachUserData> userDataList = AppContext.getCallbackCenter().getUserDataCallbacks(this.crashType);
        final HashMap<String, Object> costlog = new HashMap<>();
        // An existing "custom" object is reused, so data already on the entity is merged rather
        // than replaced.
        JSONObject jsonObject = entity.getJson().optJSONObject("custom");
        if (jsonObject == null) {
            jsonObject = new JSONObject();
            entity.putField("custom", jsonObject);
        }

        long t;
        AttachUserData attachUserData;
        Map.Entry<String, Object> customEntry;
        if (userDataList != null) {
            for (int i = 0; i < userDataList.size(); i++) {
                try {
                    attachUserData = userDataList.get(i);
                    t = SystemClock.uptimeMillis();
                    ReportEntity.putAllEntries(jsonObject, attachUserData.getUserData(crashType));
                    // costlog.size() is appended so that two callbacks of the same class get
                    // distinct keys: the first ends in _0, the next in _1. A callback that throws
                    // is not timed and does not advance the counter.
                    costlog.put("custom_cost_" + attachUserData.getClass().getName() + "_" + costlog.size(),
                            SystemClock.uptimeMillis() - t);
                } catch (Throwable e) {
                    // A failing callback records its error in the same object, and the loop
                    // continues with the next callback.
                    ReportEntity.putNpthErrInfo(jsonObject, e);
                }
            }
        }

        try {
            // fd_count is written even when no user callbacks are registered.
            jsonObject.put("fd_count", FdUtils.getFdCount());
        } catch (Throwable ignored) {
        }

        List<AttachUserData> longUserData = AppContext.getCallbackCenter().getLongUserDataCallbacks(crashType);
        if (longUserData != null) {
            JSONObject longJson = entity.getJson().optJSONObject("custom_long");
            if (longJson == null) {
                longJson = new JSONObject();
                entity.putField("custom_long", longJson);
            }
            for (int i = 0; i < longUserData.size(); i++) {
                try {
                    attachUserData = longUserData.get(i);
                    t = SystemClock.uptimeMillis();
                    ReportEntity.putAllEntries(longJson, attachUserData.getUserData(crashType));
                    costlog.put("custom_cost_" + attachUserData.getClass().getName() + "_" + costlog.size(),
                            SystemClock.uptimeMillis() - t);
                } catch (Throwable e) {
                    ReportEntity.putNpthErrInfo(longJson, e);
                }
            }
        }

        // Timings from long callbacks also go into "custom", not "custom_long". Their order
        // follows HashMap iteration.
        for (Map.Entry<String, Object> entry : costlog.entrySet()) {
            try {
                customEntry = entry;
                jsonObject.put(customEntry.getKey(), customEntry.getValue());
            } catch (Throwable ignored) {
            }
        }
    }

    public ReportEntity fillContext(ReportEntity entry) {
        if (isEnabled()) {
            // Storage is added only while isEnabled holds, which is always the case in this base
            // class.
            entry.addStorage(StorageUtils.getStorageInfo(context));
        }
        return entry;
    }

    /**
     * A null entity is replaced with a new one. Index 3 and any index outside 0..5 return the
     * entity unchanged. Step 1 fills system info before custom data.
     */
    public ReportEntity fillStep(int index, ReportEntity entity) {
        if (entity == null) {
            entity = new ReportEntity();
        }

        switch (index) {
            case 0:
                fillBasicInfo(entity);
                break;
            case 1:
                fillSystemInfo(entity);
                fillCustomData(entity);
                break;
            case 2:
                fillBattery(entity);
                break;
            case 3:
                break;
            case 4:
                fillOptional(entity);
                break;
            case 5:
                fillContext(entity);
                break;
        }

        return entity;
    }

    public int getStepCount() {
        // Must stay in step with the cases handled in fillStep, because execute runs exactly this
        // many indices.
        return 6;
    }


    public ReportEntity finishEntry(ReportEntity entity) {
        return entity;
    }

    /**
     * Errors from beforeStep, fillStep and afterStep are caught separately, so one failure does
     * not stop later steps. Without a callback, these errors are swallowed.
     */
    public ReportEntity execute(@Nullable ReportEntity entry,
                                @Nullable Callback2 callback2, boolean immutable) {
        final int stepCount = getStepCount();
        if (entry == null) {
            entry = new ReportEntity();
        }
        ReportEntity entity = entry;

        for (int i = 0; i < stepCount; i++) {
            long start = SystemClock.uptimeMillis();
            if (callback2 != null) {
                try {
                    // The callback may return a different entity, and the step then fills that
                    // one. If it returns null, fillStep creates a fresh entity.
                    entity = callback2.beforeStep(i, entity);
                } catch (Throwable err) {
                    callback2.onError(err);
                }
            }
            try {
                entity = fillStep(i, entity);
            } catch (Throwable err) {
                if (callback2 != null) {
                    callback2.onError(err);
                }
            }
            if (callback2 != null) {
                try {
                    // isLast is true only on the final index, here 5.
                    entity = callback2.afterStep(i, entity, i == stepCount - 1);
                } catch (Throwable err) {
                    callback2.onError(err);
                }
                // immutable takes effect only when a callback is present. The entity from step 0
                // becomes entry, later steps are merged into it, and each following step starts
                // from an empty entity.
                if (immutable) {
                    if (i != 0) {
                        entry.mergeFrom(entity.getJson());
                    } else {
                        entry = entity;
                    }
                    entity = new ReportEntity();
                }
            }
            // The time is recorded on entry as a string of milliseconds and includes the time
            // spent in the callback hooks.
            entry.putCustom("step_cost_" + i, String.valueOf(SystemClock.uptimeMillis() - start));
        }

        // 完成整个生成工作
        return finishEntry(entry);
    }

    protected boolean isCustomEnabled() {
        return false;
    }

    protected boolean isEnabled() {
        return true;
    }

    public ReportEntity fillBasicInfo(ReportEntity entity) {
        entity.setAppVersion(AppContext.getVersionCode(), AppContext.getVersionName());
        if (AppContext.isMp()) {
            entity.putField("is_mp", 1);
        }
        try {
            entity.setPluginInfo(commonParams.getPluginInfo());
        } catch (Throwable e) {
            try {
                HashMap<String, Integer> plugins = new HashMap<>();
                // When plugin info fails, a single-entry map is stored instead, with a fixed
                // message plus the stack trace as its key and 0 as its value, so the report shows
                // why the data is missing.
                plugins.put("代码中发生了错误导致数据获取失败:\n" + ThrowableUtils.getStackTraceString(e), 0);
                entity.setPluginInfo(plugins);
            } catch (Throwable ignored) {
            }
        }
        entity.setSdkInfo(AppContext.getSdkInfo());
        entity.putField("process_name", NetworkUtils.getProcessName(AppContext.getContext()));
        return entity;
    }

    protected boolean isExtraEnabled() {
        return true;
    }

    public ReportEntity fillBattery(ReportEntity entity) {
        // A missing recorder yields 0, which looks the same as a real battery level of 0.
        entity.putField("battery", batteryInfo == null ? 0 : batteryInfo.getBatteryLevel());
        entity.addFilters(AppContext.getCallbackCenter().getFilters());
        return entity;
    }

    public ReportEntity fillSystemInfo(ReportEntity entity) {
        if (!NetworkUtils.isMainProcess(AppContext.getContext())) {
            // This is set only outside the main process, so its absence means the main process.
            entity.putField("remote_process", 1);
        }
        entity.putField("pid", android.os.Process.myPid());
        entity.setAppStartTime(AppContext.getAppStartTime());
        if (isExtraEnabled()) {
            // The activity trace needs both isExtraEnabled and a non-null tracker.
            if (listener != null) {
                entity.setActivityTrace(listener);
            }
        }
        // 获取补丁信息
        try {
            entity.setPatchInfo(commonParams.getPatchInfo());
        } catch (Throwable e) {
            try {
                // When patch info fails, it is replaced by a one-item list holding the error text,
                // in the same way as plugin info in fillBasicInfo.
                List<String> patches = Arrays.asList("代码中发生了错误导致数据获取失败:\n" + ThrowableUtils.getStackTraceString(e));
                entity.setPatchInfo(patches);
            } catch (Throwable ignored) {
            }
        }

        String business = AppContext.getBusiness();

        if (business != null) {
            entity.putField("business", business);
        }

        // Stored as the inverse of the foreground check.
        entity.putField("is_background", !NetworkUtils.isForeground(context));
        return entity;
    }

    public ReportEntity fillOptional(ReportEntity entity) {
        // isCustomEnabled is false in this class, so step 4 adds nothing unless a subclass turns
        // it on and overrides fillDetails.
        if (isCustomEnabled()) {
            fillDetails(entity);
        }
        return entity;
    }

    protected void fillDetails(ReportEntity entity) {

    }

    void fillPlaceholder(ReportEntity entity) {

    }


    /**
     * beforeStep and afterStep may return a replacement entity, which execute continues with.
     * onError receives failures from any of the three phases of a step.
     */
    public interface Callback2 {
        ReportEntity beforeStep(int index, ReportEntity entity);
        ReportEntity afterStep(int index, ReportEntity entity, boolean isLast);
        void onError(Throwable err);
    }
}
