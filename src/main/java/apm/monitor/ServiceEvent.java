/*
 * Carries the arguments of one service report (name, status, JSON parts, timestamp) until
 * MonitorQueue passes them to monitorService. That call receives status, metricJson, tags,
 * metrics, attachments and timestamp in the constructor's order.
 */
package apm.monitor;

import org.json.JSONObject;

public class ServiceEvent {
    String serviceName;
    long timestamp;
    int status;
    public JSONObject tags;
    JSONObject metricJson;
    public JSONObject metrics;
    JSONObject attachments;

    public ServiceEvent(String serviceName, int status, JSONObject metricJson, JSONObject tags, JSONObject metrics, JSONObject attachments, long timestamp) {
        this.serviceName = serviceName;
        this.status = status;
        this.metricJson = metricJson;
        this.tags = tags;
        this.metrics = metrics;
        this.attachments = attachments;
        this.timestamp = timestamp;
    }
}
