/*
 * Holds a category, JSON payload and timestamp for one common log entry that MonitorQueue buffers
 * and later passes to monitorCommonLogInternal.
 */
package apm.monitor;

import org.json.JSONObject;

public class CommonLogEvent {
    String category;
    JSONObject data;
    long timestamp;

    public CommonLogEvent(String category, JSONObject data, long timestamp) {
        this.category = category;
        this.data = data;
        this.timestamp = timestamp;
    }
}
