/*
 * Holds process-wide static state for the crash runtime: Application and base context, session id,
 * start time, runtime info and config, the attach store and launch details. initRuntime is the
 * entry used by init: it records the Application through initApplication, then wraps the runtime
 * info loaded from the stored context together with the caller's common params. Several fields are
 * created lazily with double-checked locking. The ids built here combine the session id, start
 * time and a random hex value.
 */
package com.ralnevan.insight;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.ralnevan.insight.runtime.ProcessNameProvider;
import com.ralnevan.insight.runtime.RuntimeConfig;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.RuntimeInfoLoader;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

final public class NpthState {
    private static Context sContext = null;
    private static Application sApplication = null;
    private static String sProcessName = "default";
    private static volatile ProcessNameProvider sCrashHandlerHolder = null;
    private static volatile String sSessionId = null;
    private static boolean sOomEnabled = false;
    private static Object sLock = new Object();
    private static long sStartTime;
    @SuppressLint("StaticFieldLeak")
    private static RuntimeInfo sRuntimeInfo = null;
    private static volatile ConcurrentHashMap<Integer, String> sIntStringMap;
    private static RuntimeConfig sRuntimeHolder = new RuntimeConfig();
    private static AttachStore sAttachStore = new AttachStore();
    private static volatile int sLaunchType = 0;
    private static volatile String sLaunchName = null;
    private static int sLaunchFlag = 0;

    static void setOomEnabled(boolean enabled) {
        sOomEnabled = enabled;
    }

    public static RuntimeInfo getRuntimeInfo() {
        // Loads from sContext on first use; if that happens before initApplication, the context is
        // still null and the loaded info stays cached until initRuntime replaces it.
        if (sRuntimeInfo == null) {
            sRuntimeInfo = RuntimeInfoLoader.load(sContext);
        }
        return sRuntimeInfo;
    }

    public static boolean isLocalTest() {
        // True only when the runtime switch is on and the channel contains local_test; a missing
        // channel reads as "unknown" and fails the second test.
        return getRuntime().isLocalTestEnabled() && (getChannel().contains("local_test"));
    }

    public static String buildCrashId(long launchTime, CrashType crashType, boolean os, boolean drop) {
        // Example: launchTime 1000, os true and drop false give 1000_<type name>_<session
        // id>_oom_<start time>_normal_<random hex>G.
        return launchTime + "_" + crashType.getName()
                + '_' + getSessionId()
                + '_' + (os ? "oom_" : "normal_")
                + getStartTime()
                + '_' + (drop ? "ignore_" : "normal_")
                + Long.toHexString(new Random().nextLong())
                + "G";
    }

    public static String buildLaunchId() {
        return getSessionId() + "_" +
                Long.toHexString(new Random().nextLong()) + "G";
    }

    public static void setLaunchFlag(int launchFlag) {
        NpthState.sLaunchFlag = launchFlag;
    }

    static void recordIntString(int from, String to) {
        // Double-checked creation under the class lock; the volatile field lets other threads see
        // the finished map before they put into it.
        if (sIntStringMap == null) {
            synchronized (NpthState.class) {
                if (sIntStringMap == null) {
                    sIntStringMap = new ConcurrentHashMap<>();
                }
            }
        }
        sIntStringMap.put(from, to);
    }

    public static void initApplication(Application context, Context baseContext) {
        // Runs only while no Application is stored, so after setApplication this call changes
        // nothing and leaves sContext, start time and session id as they were.
        if (sApplication == null) {
            sStartTime = System.currentTimeMillis();
            sContext = baseContext;
            sApplication = context;
            // Ids set here end in G, while getSessionId makes one ending in U if it is asked
            // first; this line then replaces that id.
            sSessionId = Long.toHexString(new Random().nextLong()) + "G";
        }
    }

    public static void setApplication(Application sApplication) {
        // Null is ignored; the parameter shadows the field, hence the explicit class prefix on the
        // assignment.
        if (sApplication != null)
            NpthState.sApplication = sApplication;
    }

    public static String getSessionId() {
        if (sSessionId == null) {
            synchronized (sLock) {
                if (sSessionId == null) {
                    sSessionId = Long.toHexString(new Random().nextLong()) + "U";
                }
            }
        }
        return sSessionId;
    }

    public static Context getContext() {
        return sContext;
    }

    static void initRuntime(Application context, Context baseContext, ICommonParams commonParams) {
        initApplication(context, baseContext);
        // getRuntimeInfo runs after initApplication, so a first load reads the newly stored
        // context; the result is wrapped with commonParams and replaces the cached info.
        sRuntimeInfo = new RuntimeInfo(sContext, commonParams, getRuntimeInfo());
    }

    public static RuntimeConfig getRuntime() {
        return sRuntimeHolder;
    }


    public static Application getApplication() {
        return sApplication;
    }

    public static long getStartTime() {
        return sStartTime;
    }

    public static ConcurrentHashMap<Integer, String> getIntStringMap() {
        // Null until recordIntString has been called once.
        return sIntStringMap;
    }

    public static int getLaunchFlag() {
        return sLaunchFlag;
    }

    public static String getProcessName() {
        return sProcessName;
    }

    static void setProcessName(String sProcessName) {
        NpthState.sProcessName = sProcessName;
    }

    public static boolean isOomEnabled() {
        return sOomEnabled;
    }

    public static String getChannel() {
        Object channel = getRuntimeInfo().getHeaderMap().get("channel");
        if (channel == null) {
            return "unknown";
        } else {
            return String.valueOf(channel);
        }
    }

    public static AttachStore getAttachStore() {

        return sAttachStore;
    }

    static void setLaunchInfo(int launchType, String launchName) {
        NpthState.sLaunchType = launchType;
        NpthState.sLaunchName = launchName;
    }

    public static String getLaunchName() {
        return sLaunchName;
    }

    public static int getLaunchType() {
        return sLaunchType;
    }

    public static ProcessNameProvider getCrashHandler() {
        // Created once with the context stored at that moment; a call before initApplication
        // captures a null context.
        if (sCrashHandlerHolder == null) {
            synchronized (NpthState.class) {
                if (sCrashHandlerHolder == null) {
                    sCrashHandlerHolder = new ProcessNameProvider(sContext);
                }
            }
        }
        return sCrashHandlerHolder;
    }
}
