/*
 * Base install callback that times initialization and reports it. The constructor stamps a start
 * time, onSuccess records the time elapsed until success, and onReady records the time elapsed
 * until ready. onReady then posts two event maps through a new TrrsEventBridge, the success report
 * first and the ready report second. Subclasses that override either method must call super, or
 * the matching duration is not recorded. If onReady runs before onSuccess, the success report
 * carries a duration of 0.
 */
package com.zalbevan.shell.sdk;

import androidx.annotation.CallSuper;

import com.zalbevan.shell.PluginClientProvider;
import com.zalbevan.shell.TrrsEventBridge;
import com.galdetix.host.library.InstallCallback;

import java.util.HashMap;

public abstract class InitReportCallback implements InstallCallback {

    public static final String KEY_PLUGIN_FIRST_LOAD = "pluginFirstLoad";
    public static final String KEY_ACODE = "acode";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ATIME = "atime";
    public static final String KEY_DURATION = "duration";

    public static final String ACTION_INIT = "init";

    /**
     * Timing starts when this callback object is created, not when installation begins.
     */
    private final long startTime;
    private long successDuration;
    private long readyDuration;

    public InitReportCallback() {
        startTime = System.currentTimeMillis();
    }

    private HashMap<String, Object> buildSuccessReport() {
        // The two builders differ only in the code value (2 for success, 1 for ready) and in which
        // duration they carry.
        HashMap<String, Object> map = new HashMap<>(5);
        map.put(KEY_ACODE, 2);
        map.put(KEY_TYPE, 48);
        map.put(KEY_ACTION, ACTION_INIT);
        map.put(KEY_ATIME, System.currentTimeMillis());
        map.put(KEY_DURATION, successDuration);
        map.put(KEY_PLUGIN_FIRST_LOAD, PluginClientProvider.isPluginFirstLoad());
        return map;
    }

    private HashMap<String, Object> buildReadyReport() {
        HashMap<String, Object> map = new HashMap<>(5);
        map.put(KEY_ACODE, 1);
        map.put(KEY_TYPE, 48);
        map.put(KEY_ACTION, ACTION_INIT);
        map.put(KEY_ATIME, System.currentTimeMillis());
        map.put(KEY_DURATION, readyDuration);
        map.put(KEY_PLUGIN_FIRST_LOAD, PluginClientProvider.isPluginFirstLoad());
        return map;
    }

    @Override
    @CallSuper
    public void onSuccess() {
        successDuration = System.currentTimeMillis() - startTime;
    }

    @Override
    @CallSuper
    public void onReady() {
        readyDuration = System.currentTimeMillis() - startTime;
        //report
        TrrsEventBridge trrsEventBridge = new TrrsEventBridge();
        // Both reports are built at onReady time, so their atime values nearly match. For example,
        // success at 300 ms and ready at 800 ms give durations of 300 and 800, with both
        // timestamps taken at the 800 ms point.
        trrsEventBridge.postCommonTrrsEvent(buildSuccessReport());
        trrsEventBridge.postCommonTrrsEvent(buildReadyReport());
    }
}
