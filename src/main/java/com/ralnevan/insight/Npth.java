/*
 * Static facade over the crash runtime. Most methods forward to NpthCore, while user data, custom
 * data and filters go to the AttachStore held by NpthState. initWithDefaults, initForeground,
 * initWithVersion and initWithFlags all reach initWithSwitches. initWithSwitches calls
 * initWithContext, which resolves the Application and base context and then calls initInternal to
 * start NpthCore, build runtime info and configure MonitorCrash. Every init method is static
 * synchronized on the class, and only the first initInternal call does any work.
 */
package com.ralnevan.insight;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.config.CrashConfig;
import com.ralnevan.insight.extension.ExtensionCallback;
import com.ralnevan.insight.extension.ExtensionWork;
import com.ralnevan.insight.file.FileSettings;
import com.ralnevan.insight.file.NumberUtils;
import com.ralnevan.insight.runtime.NpthCore;
import com.ralnevan.insight.runtime.RuntimeListener;

import java.util.Map;

/**
 * If context is an Application, it can be passed to the init methods directly.
 * Otherwise pass the context of attachBaseContext() and set the global Application
 * before init with {@link Npth#setApplication(Application)}.
 *
 * <eg>
 * Npth.init(application, context, new CommonParams(){});  first
 * <eg>
 * Npth.setApplication(application);
 * Npth.init(this, context, new CommonParams(){}); second
 *
 */
public final class Npth {

    /**
     * Set by the first initInternal call and not reset by any method here, so release and
     * stopMonitoring do not allow a second init.
     */
    private static boolean sInitialized = false;


    @Deprecated
    public static void setLegacyTag(String tag) {
        // Behaves like setTag; both forward to NpthCore.setTag.
        NpthCore.setTag(tag);
    }

    public static void setUnusedTimeout(long timeMills) {

    }


    @Deprecated
    public static void addLegacyUserData(AttachUserData userData, CrashType crashType) {
        if (userData != null) {
            NpthState.getAttachStore().addOomAttachUserData(userData, crashType);
        }
    }

    /**
     * @return whether the crash runtime is enabled.
     */
    public static boolean isEnabled() {
        // Answers from NpthCore, not from sInitialized, so it can differ from isInitialized.
        return NpthCore.isEnabled();
    }

    public static void setLowMemoryLimit(long limitInBytes) {
        NpthCore.setLowMemoryLimit(limitInBytes);
    }

    /**
     * A null attachUserData is dropped silently here and in the three add methods that follow.
     */
    public static void addAttachUserData(AttachUserData attachUserData, CrashType crashType) {
        if (attachUserData != null) {
            NpthState.getAttachStore().addAttachUserData(attachUserData, crashType);
        }
    }

    public static void addOomAttachUserData(AttachUserData attachUserData, CrashType crashType) {
        if (attachUserData != null) {
            NpthState.getAttachStore().addOomAttachUserData(attachUserData, crashType);
        }
    }

    public static void addCrashUserData(AttachUserData attachUserData, CrashType crashType) {
        if (attachUserData != null) {
            // The store method takes the crash type first, unlike the two methods above.
            NpthState.getAttachStore().addCrashUserData(crashType, attachUserData);
        }
    }

    public static void addLaunchUserData(AttachUserData attachUserData, CrashType crashType) {
        if (attachUserData != null) {
            NpthState.getAttachStore().addLaunchUserData(crashType, attachUserData);
        }
    }


    /**
     * Adds custom key-value data; null or empty maps are ignored.
     *
     * @param headers Information to collect.
     */
    public static void putCustomData(Map<? extends String, ? extends String> headers) {
        if (headers != null && !headers.isEmpty()) {
            NpthState.getAttachStore().putCustomData(headers);
        }
    }

    public static void setUserTag(String tag) {
        NpthCore.setUserTag(tag);
    }

    /**
     * Sets the launch flag to 1.
     */
    public static void setStartType() {
        NpthState.setLaunchFlag(1);
    }

    public static void registerSection(String key, Section section) {
        NpthCore.registerSection(key, section);
    }

    public static void registerExtension(String key, ExtensionWork workIter, ExtensionCallback callback) {
        NpthCore.registerExtension(key, workIter, callback);
    }

    public static void setLogSink(@NonNull LogSink sink) {
        NpthCore.setLogSink(sink);
    }

    /**
     * Returns the single RuntimeConfig held by NpthState, the same object EnsureReporter reads its
     * ensure switch from.
     */
    public static com.ralnevan.insight.runtime.RuntimeConfig getRuntimeConfig() {
        return NpthState.getRuntime();
    }

    public static boolean isOomEnabled() {
        return NpthCore.isOomEnabled();
    }

    public static boolean isNativeEnabled() {
        return NpthCore.isNativeEnabled();
    }

    public static void release() {
        NpthCore.release();
    }

    public static boolean isDebug() {
        return NpthCore.isDebug();
    }

    public static boolean isAutoCrashEnabled() {
        return NpthCore.isAutoCrashEnabled();
    }

    public static boolean isAnrEnabled() {
        return NpthCore.isAnrEnabled();
    }

    public static boolean isBlockEnabled() {
        return NpthCore.isBlockEnabled();
    }

    public static boolean isLaunchCrashEnabled() {
        return NpthCore.isLaunchCrashEnabled();
    }

    /**
     * Returns nothing; each call just forwards to NpthCore.onLowMemory.
     */
    public static void isLowMemoryEnabled() {
        NpthCore.onLowMemory();
    }

    public static void setCrashCallback(ICrashCallback callback, CrashType crashType) {
        NpthCore.setCrashCallback(callback, crashType);
    }

    public static void setAnrTimeout(long timeout) {
        NpthCore.setAnrTimeout(timeout);
    }

    /**
     * Needed before init when init is given an attachBaseContext context rather than an
     * Application, because initWithContext takes a stored Application first; null is ignored by
     * NpthState.
     */
    public static void setApplication(Application application) {
        NpthState.setApplication(application);
    }

    public static void addCrashFilter(ICrashFilter crashFilter) {
        NpthState.getAttachStore().addCrashFilter(crashFilter);
    }

    public static synchronized void initInternal(@NonNull Application application, @NonNull Context context,
                                                 @NonNull ICommonParams commonParams,
                                                 boolean enableAutoSendCrash,
                                                 boolean enableNative,
                                                 boolean enableAnr,
                                                 boolean enableBlock,
                                                 long flag) {
        // The check and the flag write happen under the class lock, so two concurrent callers
        // cannot both pass; a later call with different switches is ignored.
        if (sInitialized){
            return;
        }
        sInitialized = true;
        // the core runtime is started with the caller's switches
        NpthCore.init(application, context, enableAutoSendCrash, enableNative,
                enableAnr, enableBlock, flag);
        // NpthCore is started before runtime info is built, and the header map below comes from
        // the info that initRuntime has just replaced.
        NpthState.initRuntime(application, context, commonParams);
        Map<String, Object> headerMap = NpthState.getRuntimeInfo().getHeaderMap();

        // Headers are parsed with 0 and 4444 handed to NumberUtils.parseInt as defaults; aid is
        // turned back into a string for MonitorCrash.
        int updateVersionCode = NumberUtils.parseInt(headerMap.get("update_version_code"), 0);
        String aid = String.valueOf(NumberUtils.parseInt(headerMap.get("aid"), 4444));
        // String.valueOf turns a missing app_version, and below a missing channel, into the text
        // "null" rather than a null reference.
        String appVersion = String.valueOf(headerMap.get("app_version"));

        // A null MonitorCrash skips the device id and channel setup without error.
        MonitorCrash settings = MonitorCrash.init(context, aid, updateVersionCode, appVersion);
        if (settings != null) {
            settings.config().setDeviceId(NpthState.getRuntimeInfo().getDeviceId()).setChannel(String.valueOf(headerMap.get("channel")));
        }
    }

    public static synchronized void initWithDefaults(@NonNull Context context,
                                                     @NonNull ICommonParams commonParams) {
        // Traced through initWithFlags, this gives auto send true, native true because the auto
        // flag is reused, ANR false, block false and flag 0.
        initWithFlags(context, commonParams, true, false, false);
    }

    public static synchronized void initWithSwitches(@NonNull Context context,
                                                     @NonNull ICommonParams commonParams,
                                                     boolean enableAutoSendCrash,
                                                     boolean enableNative,
                                                     boolean enableAnr,
                                                     boolean enableBlock) {
        // Always passes 0 as the last argument, which initInternal hands to NpthCore.init as flag.
        initWithContext(context, commonParams, enableAutoSendCrash, enableNative, enableAnr, enableBlock, 0);
    }

    public static synchronized void initWithFlags(@NonNull Context context,
                                                  @NonNull ICommonParams commonParams,
                                                  boolean enableAutoSendCrash,
                                                  boolean enableAnr,
                                                  boolean enableBlock) {
        // enableAutoSendCrash fills both the auto-send and the native slot, so native capture
        // follows the auto-send choice.
        initWithSwitches(context, commonParams, enableAutoSendCrash, enableAutoSendCrash, enableAnr, enableBlock);
    }

    public static synchronized void initWithContext(@NonNull Context context,
                                                    @NonNull ICommonParams commonParams,
                                                    boolean enableAutoSendCrash,
                                                    boolean enableNative,
                                                    boolean enableAnr,
                                                    boolean enableBlock,
                                                    long enableLowMemory) {
        Application application;
        Context baseContext = context;
        // Resolution order: an Application already stored through setApplication, then the context
        // itself if it is an attached Application, then the context's application context.
        if (NpthState.getApplication() != null) {
            // In this branch the passed context is kept unchanged as the base context.
            application = NpthState.getApplication();
        } else if (context instanceof Application) {
            application = (Application) context;
            // An Application that has not been attached has no base context, so init is refused
            // with IllegalArgumentException.
            if (application.getBaseContext() == null) {
                throw new IllegalArgumentException("初始化时传入的Application还未attach, 请在init时传入attachBaseContext的参数, 并在init之前手动调用Npth.setApplication(Application).");
            }
        } else {
            try {
                // A failed cast or any other throwable here becomes IllegalArgumentException, and
                // so does a null result below.
                application = (Application) context.getApplicationContext();
            } catch (Throwable t) {
                throw new IllegalArgumentException("初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
            }
            if (application == null) {
                throw new IllegalArgumentException("初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
            } else if (application.getBaseContext() != null) {
                // When the Application is attached, its base context replaces the passed context
                // as the one stored in NpthState.
                baseContext = application.getBaseContext();
            }
        }
        initInternal(application, baseContext, commonParams, enableAutoSendCrash, enableNative, enableAnr,
                enableBlock, enableLowMemory);
    }

    public static synchronized void initForeground(@NonNull Context context, @NonNull ICommonParams commonParams) {
        // The OOM flag is set even when init has already run and initInternal returns early.
        NpthState.setOomEnabled(true);
        // Auto send, ANR and block on; native off.
        initWithSwitches(context, commonParams, true, false, true, true);
    }

    public static synchronized void initWithVersion(@NonNull Context context, @NonNull ICommonParams commonParams,
                                                    int launchType, String launchName) {
        NpthState.setOomEnabled(true);
        // Launch type and name are stored before init, whether or not init then does any work.
        NpthState.setLaunchInfo(launchType, launchName);
        // Every switch is on.
        initWithSwitches(context, commonParams, true, true, true, true);
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setConfig(CrashConfig config){
        NpthCore.setConfig(config);
    }

    public static boolean isRunning() {
        return NpthCore.isRunning();
    }

    /**
     * Stores the pair in a map that NpthState creates on first use; a repeated key overwrites its
     * value.
     */
    public static void addIntString(int key, String value) {
        NpthState.recordIntString(key, value);
    }

    public static void addOomCallback(IOOMCallback callback) {
        NpthCore.addOomCallback(callback);
    }

    @Deprecated
    public static void reportError(@NonNull Throwable throwable) {
        NpthCore.reportError(throwable);
    }

    public static void setTag(String tag) {
        NpthCore.setTag(tag);
    }

    public static void reportCustomEvent(String event, @Nullable Map<? extends String, ? extends String> data,
                                         @Nullable Map<String, String> extra, @Nullable ReportCallback callback) {
        NpthCore.reportCustomEvent(event, data, extra, callback);
    }

    public static void setTimeout(long timeMills) {
        NpthCore.setTimeout(timeMills);
    }

    public static void setProcessName(String processName) {
        // A null name is ignored, keeping the previous name, which starts as "default".
        if (processName != null) {
            NpthState.setProcessName(processName);
        }
    }

    public static void setFileSetting(String value) {
        FileSettings.setValue(value);
    }

    public static void setRuntimeListener(RuntimeListener listener) {
        NpthCore.setRuntimeListener(listener);
    }

    public static void stopMonitoring() {
        NpthCore.stopMonitoring();
    }

    public static void startMonitoring() {
        NpthCore.startMonitoring();
    }

    public static void unregisterCrashCallback(ICrashCallback callback, CrashType crashType) {
        NpthCore.unregisterCrashCallback(callback, crashType);
    }

    public static void addTypedOomCallback(IOOMCallback callback, CrashType crashType) {
        NpthCore.addTypedOomCallback(callback, crashType);
    }
}
