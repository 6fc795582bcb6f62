// Stand-in for bytedance APM's com.bytedance.framwork.core.apm.SDKMonitorUtils (collection settings kept, nothing sent).
package com.bytedance.framwork.core.apm;

import java.util.HashMap;
import java.util.Map;

public class SDKMonitorUtils {
    private static final Map<String, SDKMonitorUtils> INSTANCES = new HashMap<>();

    public static synchronized SDKMonitorUtils getInstance(String appId) {
        SDKMonitorUtils utils = INSTANCES.get(appId);
        if (utils == null) {
            utils = new SDKMonitorUtils();
            INSTANCES.put(appId, utils);
        }
        return utils;
    }

    public void setStopCollect(boolean stop) {
    }

    public void setCollectDelay(long delay) {
    }

    public void restoreCollectDelay() {
    }

    public void deleteAllLogs() {
    }

    public void dropAllData() {
    }
}
