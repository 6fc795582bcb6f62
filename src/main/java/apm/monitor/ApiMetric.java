/*
 * Holds one captured HTTP request until MonitorQueue replays it; type picks the report call:
 * "api_error" goes to monitorApiError, "api_all" to monitorSLA, and any other value is dropped
 * there.
 */
package apm.monitor;

import org.json.JSONObject;

public class ApiMetric {
    public String type;
    public long startTime;
    public long endTime;
    public String url;
    public String httpMethod;
    public String errorMessage;
    public int statusCode;
    public JSONObject extra;

    public ApiMetric(String type, long startTime, long endTime, String url, String method, String errorMessage, int statusCode, JSONObject extra) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.url = url;
        this.httpMethod = method;
        this.errorMessage = errorMessage;
        this.statusCode = statusCode;
        this.extra = extra;
    }
}
