/*
 * Buffers log events in memory and writes them to LogDatabase in batches. logEvent wraps a JSON
 * object into a LogEntry and appends it. Two things call flushIfDue: onTimeEvent, delivered once
 * start registers with AsyncEventManager, and a full buffer. flushIfDue moves the whole list into
 * a copy under the list's lock and inserts that copy. setPaused stops both recording and timed
 * flushes.
 */
package monitor.log;

import android.content.Context;

import app.events.AsyncEventManager;
import app.events.TimeListener;
import app.util.CollectionUtils;
import monitor.log.model.LogEntry;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 缓存未存储的 行为
 */

public class LogBuffer implements TimeListener {
    private final LinkedList<LogEntry> entries = new LinkedList<LogEntry>();

    private long lastFlushTime = 0;

    private boolean paused = false;
    private String appId;

    private LogDatabase database;

    public LogBuffer(Context context, String appId) {
        database = LogDatabase.getInstance(context);
        this.appId = appId;
    }


    public void clearBuffer() {
        synchronized (entries) {
            entries.clear();
        }
    }

    protected void addEntry(LogEntry entry) {
        // At 200 entries the buffer is flushed unconditionally before the new entry is appended.
        if (entries.size() >= 200) {
            flushIfDue(System.currentTimeMillis(), true);
        }
        synchronized (entries) {
            entries.add(entry);
        }
    }

    /**
     * 记录 行为事件
     *
     * @param logType 日志类型
     * @param des     日志子类型
     * @param log     日志内容
     */
    public void logEvent(String logType, String des, JSONObject log) {
        if (paused || null == log) {
            return;
        }
        addEntry(new LogEntry(appId, logType, des, log.toString(), System.currentTimeMillis()));
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void start() {
        AsyncEventManager.getInstance().addListener(this);
    }

    public boolean flushIfDue(long currentTime, boolean ignoreDuration) {
        int len = entries.size();
        // Unless forced, small buffers wait. With 3 entries and 90 s since the last flush nothing
        // happens. With 5 entries, or 3 entries after more than 120000 ms, the buffer flushes.
        if (len <= 0 || (!ignoreDuration &&
                (len < 5 && (currentTime - lastFlushTime) <= 1000 * 60 * 2))) {
            return false;
        }
        lastFlushTime = currentTime;
        LinkedList<LogEntry> swap;
        synchronized (entries) {
            swap = new LinkedList<LogEntry>(entries);
            entries.clear();
        }
        if (CollectionUtils.isNullOrEmpty(swap)) {
            return true;
        }
        // Insert errors are caught, so the copied entries leave the buffer even when they were not
        // stored.
        try {
            database.insertLogs(appId, swap);
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onTimeEvent(long timeNow) {
        if (paused) {
            return;
        }
        flushIfDue(timeNow, false);
    }
}
