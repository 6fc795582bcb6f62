/*
 * Holds one log row's values; the five-argument constructor fills everything but id, the
 * two-argument one only id and data.
 */
package monitor.log.model;

/**
 * One row of the monitor_log table.
 */
public class LogEntry {
    public long id;
    /**
     * Stored in the table's aid column.
     */
    public String appId;
    public String type;
    public String type2;
    public String data;
    public long time;

    public LogEntry(String appId, String type, String type2, String data, long time) {
        this.appId = appId;
        this.type = type;
        this.type2 = type2;
        this.data = data;
        this.time = time;
    }

    public LogEntry(long id, String data) {
        this.id = id;
        this.data = data;
    }
}
