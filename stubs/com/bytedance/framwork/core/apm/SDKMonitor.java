// Stand-in for bytedance APM's com.bytedance.framwork.core.apm.SDKMonitor (nothing is sent).
package com.bytedance.framwork.core.apm;

import org.json.JSONObject;

public class SDKMonitor {
    public void monitorApiError(long start, long end, String url, String method, String traceCode, int status, JSONObject extra) {
    }

    public void monitorSLA(long start, long end, String url, String method, String traceCode, int status, JSONObject extra) {
    }

    public void monitorCommonLogInternal(String logType, JSONObject data, long timestamp) {
    }

    public void monitorService(String serviceName, int status, JSONObject duration, JSONObject category, JSONObject metric, JSONObject extraLog, long timestamp) {
    }
}
