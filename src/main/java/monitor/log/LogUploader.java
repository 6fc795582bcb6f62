/*
 * Drives uploading of stored logs for one app on a timer. Each onTimeEvent first ends a timed
 * pause if its duration has passed. It then calls uploadIfDue, which uses the cached row count and
 * elapsed time to decide whether to call uploadLogs. uploadLogs reads the oldest batch, wraps each
 * row as JSON, and hands the batch to ReporterRegistry through sendLogs. It deletes the batch from
 * LogDatabase only when sending reports success. loadConfig replaces the interval, batch size and
 * header with per-app values, and start registers the timer listener and a MonitorReporter.
 */
package monitor.log;

import android.content.Context;

import app.timer.TimeEventListener;
import app.timer.UploadTimer;
import app.util.JsonUtils;
import app.util.CollectionUtils;
import app.report.config.ReportConfigManager;
import app.report.monitor.MonitorReporter;
import app.report.monitor.ReportFilter;
import app.report.monitor.ReporterRegistry;
import monitor.log.model.LogEntry;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description：日志处理
 */
public class LogUploader implements TimeEventListener {

    private long lastUploadTime = 0;
    /**
     * 上传时间间隔
     */
    private int uploadIntervalSec = 120;
    /**
     * 上传数量限制
     */
    private int batchSize = 100;

    private String appId;

    /**
     * enabled is cleared by pause and set by resume; stopped is only ever set, by stop. Either one
     * makes uploadIfDue return true without uploading.
     */
    private volatile boolean enabled = true;
    private long maxDurationMs;
    private long startTime;

    private LogDatabase database;

    private Context context;

    public LogUploader(Context context, String appId) {
        this.context = context;
        database = LogDatabase.getInstance(context);
        this.appId = appId;
    }

    private void setBatchSize(int batchSize) {
        if (batchSize <= 0) return;
        this.batchSize = batchSize;
    }

    private List<LogEntry> loadLogs(int batchSize) {
        // appId must be a decimal integer string here; parseInt throws NumberFormatException
        // otherwise.
        int appId = Integer.parseInt(this.appId);
        return database.queryLogs(appId, batchSize);
    }

    private JSONObject header;

    private void setHeader(JSONObject jsonObject) {
        header = jsonObject;
    }

    private boolean sendLogs(JSONArray array, boolean sync) {
        try {
            JSONObject body = new JSONObject();
            // An empty batch holds only unparsable rows, so it counts as sent and uploadLogs deletes it.
            if (JsonUtils.isEmpty(array)) {
                return true;
            }
            // The body holds the batch under data and, once loadConfig has set one, the header
            // object under header. An exception returns false, leaving the batch stored for a
            // later try.
            body.put("data", array);
            if (null != header) {
                body.put("header", header);
            }
            // isReportAllowed decides whether the batch counts as sent and gets deleted.
            return ReporterRegistry.isReportAllowed(appId, body.toString());
        } catch (Throwable e) {
        }
        return false;

    }

    private int deleteLogsUpTo(long cursor) {
        return database.deleteUpTo(appId, cursor);
    }

    private void setUploadIntervalSec(int intervalSec) {
        if (intervalSec <= 0) return;
        this.uploadIntervalSec = intervalSec;
    }

    private long countLogs() {
        return database.cachedCountForApp(appId);
    }


    public int clearLogs() {
        // Deletes this app's rows whose _id is at most Integer.MAX_VALUE and returns how many were
        // removed.
        return deleteLogsUpTo(Integer.MAX_VALUE);
    }

    /**
     * A positive durationMs makes onTimeEvent resume automatically once that much time has passed.
     * Zero or negative keeps uploads paused until resume is called.
     */
    public void pause(long durationMs) {
        enabled = false;

        startTime = System.currentTimeMillis();
        maxDurationMs = durationMs;

    }
    public void resume() {
        enabled = true;
        maxDurationMs = 0;
    }

    private volatile boolean stopped = false;

    public boolean uploadIfDue(boolean force) {
        if (!enabled || stopped) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long availableCount = countLogs();
        if (availableCount <= 0) {
            return true;
        }
        // Uploads wait unless forced or past a full batch. With the defaults, 40 stored rows and
        // 60 s since the last upload return false, while 150 rows, or 40 rows after 121 s, upload.
        // lastUploadTime starts at 0, so the first check always passes the interval test.
        if (!force && availableCount <= batchSize && (currentTime - lastUploadTime) / 1000 <= uploadIntervalSec) {
            return false;
        }
        lastUploadTime = currentTime;
        return uploadLogs();
    }

    public void stop() {
        stopped = true;
    }

    public void start() {
        // 开始
        UploadTimer.getInstance().register(this);
        ReporterRegistry.registerReporter(appId, new MonitorReporter(context, appId));
    }

    public boolean uploadLogs() {
        List<LogEntry> entries = loadLogs(batchSize);
        if (CollectionUtils.isNullOrEmpty(entries)) {
            return true;
        }
        long maxLogId = -1;
        JSONArray array = new JSONArray();
        List<LogEntry> sent = new LinkedList<LogEntry>();
        boolean result = false;
        try {
            for (LogEntry entry : entries) {
                long logId = entry.id;

                // maxLogId is taken before parsing, so rows whose data is not valid JSON are left
                // out of the payload yet still deleted when the batch is sent.
                if (logId > maxLogId) {
                    maxLogId = logId;
                }
                String dataStr = entry.data;
                sent.add(entry);
                JSONObject data;

                try {
                    data = new JSONObject(dataStr);
                    data.put("log_id", logId);
                } catch (Throwable e) {
                    continue;
                }
                try {
                    data.put("d_s_t", System.currentTimeMillis());
                    JSONObject sendingObj = new JSONObject();
                    sendingObj.put("payload", data);
                    sendingObj.put("log_type", data.opt("log_type"));
                    array.put(sendingObj);
                } catch (Throwable e) {
                }
            }

            result = sendLogs(array, false);
            if (result) {
                deleteLogsUpTo(maxLogId);
            }
            return result;
        } catch (Throwable e) {
            return result;
        }
    }

    public void loadConfig() {
        setUploadIntervalSec(ReportConfigManager.getReportInterval(appId));
        setBatchSize(ReportConfigManager.getReportCount(appId));
        setHeader(ReportConfigManager.getReportJsonHeaderInfo(appId));

        ReportFilter reporter = ReporterRegistry.getReporter(appId);
        if (reporter instanceof MonitorReporter) {
            ((MonitorReporter) reporter).setChannel(null);
        }
    }

    @Override
    public void onTimeEvent(long timeNow) {
        if (maxDurationMs > 0 && (timeNow - startTime > maxDurationMs)) {
            resume();
        }
        uploadIfDue(false);
    }
}
