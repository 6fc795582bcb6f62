/*
 * Process-wide single instance that records one ThirdSdkConfig per SDK channel number, plus a
 * static list of extra Activity classes that getExtraActivities returns by reference, so callers
 * can add to it.
 */
package com.zalbevan.shell;

import android.app.Activity;

import com.zalbevan.protocol.core.ICloudLoadManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManagerProvider implements ICloudLoadManagerFactory {
    private static final AdManagerProvider INSTANCE = new AdManagerProvider();
    private static final List<Class<? extends Activity>> extraActivities = new ArrayList<>();
    private final Map<Integer, ThirdSdkConfig> sdkConfigs = new HashMap<>();

    public static AdManagerProvider getInstance() {
        return INSTANCE;
    }

    public static List<Class<? extends Activity>> getExtraActivities() {
        return extraActivities;
    }

    public void createAdManager(int sdkChannel, ThirdSdkConfig config) {
        // A second call with the same channel replaces the earlier config; HashMap also accepts a
        // null config.
        sdkConfigs.put(sdkChannel, config);
    }
}
