/*
 * Uploads monitoring logs for one app name and sets its pacing from server replies. The
 * constructor builds an AbstractCache whose config reads URLs and retry settings from
 * ReportConfigManager under appName, and whose writeData sends each payload through the LogSender
 * that ReporterRegistry holds for appName. Each reply updates shared state (rate-limit, failure
 * and server delays, the redirect host, sendFailed). The config objects read that state back, and
 * it is also pushed to SDKMonitorUtils for the same app name.
 */
package app.report.monitor;

import android.content.Context;
import android.text.TextUtils;

import app.log.AbstractCache;
import app.report.config.ReportConfigManager;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;

import java.net.URL;
import java.util.List;

public class MonitorReporter implements ReportFilter {
    /**
     * Key for every lookup in ReportConfigManager, ReporterRegistry and SDKMonitorUtils; it also
     * prefixes the cache type string.
     */
    String appName;
    /**
     * Host taken from the redirect field of the latest reply; when it is null or empty, getName
     * returns null.
     */
    String reportHost;
    /**
     * Set by increaseRateLimit and cleared only by resetOnSuccess; rateLimitStep selects the next
     * value on the ladder and is never decremented.
     */
    volatile long rateLimitDelay;
    /**
     * True after a send that gave no result or a non-positive status, and false after any other
     * reply.
     */
    boolean sendFailed;
    int rateLimitStep;
    int failStep;
    volatile long failDelay;
    volatile long serverDelay;
    /**
     * While false, every private helper that changes state returns at once and getCurrentDelay
     * reports 0.
     */
    private boolean enabled = true;
    AbstractCache engine;

    public MonitorReporter(Context context , String appName) {
        this.appName = appName;
        AbstractCache.DefaultConfig config = new AbstractCache.DefaultConfig() {
            // 服务端重定向后的上报地址：用新 host 替换首个上报地址的 host
            @Override
            public String getName() {
                // Keeps the path of the first configured URL and swaps in the redirect host over
                // https; a malformed URL throws into the empty catch, which gives null.
                if (!TextUtils.isEmpty(reportHost)) {
                    List<String> origin =getHosts();
                    if (origin != null && origin.size() > 0) {
                        String test = origin.get(0);
                        URL url = null;
                        try {
                            url = new URL(test);
                            String dest = "https://" + reportHost + url.getPath();
                            return dest;
                        } catch (Throwable localException) {
                        }
                    }

                }
                return null;
            }

            @Override
            public long getMaxSize() {
                // Returns the scaled base time (15000 with the defaults), not the raw config
                // value.
                return ReportConfigManager.getReportFailRepeatBaseTime(appName);
            }

            @Override
            public int getVersion() {
                return ReportConfigManager.getReportFailRepeatCount(appName);
            }

            @Override
            public String getType() {
                return appName + "sdk_monitor";
            }

            @Override
            public List<String> getHosts() {
                return ReportConfigManager.getReportUrls(appName, "sdk_monitor");
            }
        };
        AbstractCache.ResponseConfig responseConfig = new AbstractCache.ResponseConfig() {
            @Override
            public boolean isEnabled() {
                return sendFailed;
            }

            @Override
            public long getRemoveInterval() {
                return MonitorReporter.this.getCurrentDelay();
            }

            @Override
            public boolean getRemoveSwitch() {
                return ReportConfigManager.getRemoveSwitch2(appName);
            }
        };
        engine = new AbstractCache(context.getApplicationContext(), config, responseConfig) {
            @Override
            protected boolean writeData(String key, byte[] data) {
                // Without a registered sender the write fails and no backoff state changes.
                if (ReporterRegistry.getSender(appName) == null) {
                    return false;
                }

                SendResult result = ReporterRegistry.getSender(appName).sendLog(key, data);
                // Clears any earlier redirect before the reply is read, so a redirect lasts only
                // while each reply repeats it.
                setRedirectHost(null);

                // A missing result or a status of 0 or below counts as a failure: it advances the
                // failure ladder and raises sendFailed.
                if (result == null || result.statusCode <= 0) {
                    increaseFailDelay();
                    sendFailed = true;
                    return false;
                } else {
                    sendFailed = false;
                    int code = result.statusCode;

                    if (code == 200) {
                        if (result.body != null) {
                            // Only the message "success" returns true; it resets every delay and
                            // step before applying this reply's redirect and delay.
                            if ("success".equals(result.body.opt("message"))) {
                                resetOnSuccess();
                                String originUrl = result.body.optString("redirect");
                                // optLong gives 0 and optString gives an empty string when a field
                                // is absent, so the guards below skip missing values.
                                long delay = result.body.optLong("delay");
                                if (!TextUtils.isEmpty(originUrl)) {
                                    setRedirectHost(originUrl);
                                }
                                if (delay > 0L) {
                                    setServerDelay(delay);
                                }
                                return true;
                            }


                            // Any other message on a 200 still applies redirect and delay; "drop
                            // data" stops collection and anything else resumes it.
                            boolean dropData = "drop data".equals(result.body.opt("message"));
                            boolean dropAllData = "drop all data".equals(result.body.opt("message"));

                            String originUrl = result.body.optString("redirect");

                            long delay = result.body.optLong("delay");

                            if (!TextUtils.isEmpty(originUrl)) {
                                setRedirectHost(originUrl);
                            }
                            if (delay > 0L) {
                                setServerDelay(delay);
                            }
                            if (dropData) {
                                stopCollect();
                            } else {
                                resumeCollect();
                            }
                            // For "drop all data", dropData is false, so resumeCollect runs first
                            // and clearAllData then stops collection again; in the reverse order,
                            // collection would stay running.
                            if (dropAllData) {
                                clearAllData();
                            }
                            return false;
                        }
                    }

                    // A 200 with a null body reaches this check and fails without backoff; only
                    // statuses 500 to 600 advance the rate-limit ladder.
                    if ((500 <= code) && (code <= 600)) {
                        increaseRateLimit();
                    }
                    return false;
                }
            }
        };
    }

    private long getCurrentDelay() {
        if (!enabled) {
            return 0L;
        }
        // Takes the largest of the three delays: with rateLimitDelay 300000, failDelay 60000 and
        // serverDelay 0, it returns 300000.
        long delay = rateLimitDelay > failDelay ? rateLimitDelay : failDelay;
        delay = delay > serverDelay ? delay : serverDelay;
        return delay;
    }

    private void clearAllData() {
        if (!this.enabled) {
            return;
        }

        // Raising the rate limit here means a "drop all data" reply also slows later sends as well
        // as stopping collection.
        increaseRateLimit();
        SDKMonitorUtils.getInstance(appName).setStopCollect(true);
        SDKMonitorUtils.getInstance(appName).deleteAllLogs();
        SDKMonitorUtils.getInstance(appName).dropAllData();
    }

    private void setServerDelay(long paramLong) {
        if (!this.enabled) {
            return;
        }

        // Scales the server value by 1000, so a delay of 5 becomes 5000, and pushes it as the
        // collect delay.
        this.serverDelay = (paramLong * 1000L);
        SDKMonitorUtils.getInstance(appName).setCollectDelay(this.serverDelay);
    }

    private void stopCollect() {
        if (!this.enabled)
            return;
        increaseRateLimit();
        SDKMonitorUtils.getInstance(appName).setStopCollect(true);
    }

    private void setRedirectHost(String paramString) {
        if (!this.enabled) {
            return;
        }
        this.reportHost = paramString;
    }

    private void increaseRateLimit() {
        if (!this.enabled) {
            return;
        }

        // The ladder gives 300000, then 900000, then 1800000 for step 2 and every later step; the
        // step keeps counting up.
        if (this.rateLimitStep == 0) {
            this.rateLimitDelay = 300000L;
            this.rateLimitStep += 1;
        } else if (this.rateLimitStep == 1) {
            this.rateLimitDelay = 900000L;
            this.rateLimitStep += 1;
        } else if (this.rateLimitStep == 2) {
            this.rateLimitDelay = 1800000L;
            this.rateLimitStep += 1;
        } else {
            this.rateLimitDelay = 1800000L;
            this.rateLimitStep += 1;
        }

        SDKMonitorUtils.getInstance(appName).setCollectDelay(this.rateLimitDelay);
    }

    private void resumeCollect() {
        if (!this.enabled) {
            return;
        }

        SDKMonitorUtils.getInstance(appName).setStopCollect(false);
    }

    private void resetOnSuccess() {
        if (!this.enabled) {
            return;
        }

        // Restores the collect delay and resumes collection, then zeroes both steps and all three
        // delays so the next failure starts on the first rung.
        SDKMonitorUtils.getInstance(appName).restoreCollectDelay();
        SDKMonitorUtils.getInstance(appName).setStopCollect(false);
        this.rateLimitStep = 0;
        this.rateLimitDelay = 0L;
        this.failStep = 0;
        this.failDelay = 0L;
        this.serverDelay = 0L;
    }

    private void increaseFailDelay() {
        if (!this.enabled) {
            return;
        }

        // The ladder gives 30000, 60000, 120000 and 240000, then 300000 from step 4 on; each value
        // also becomes the collect delay.
        if (this.failStep == 0) {
            this.failDelay = 30000L;
            this.failStep += 1;
        } else if (this.failStep == 1) {
            this.failDelay = 60000L;
            this.failStep += 1;
        } else if (this.failStep == 2) {
            this.failDelay = 120000L;
            this.failStep += 1;
        } else if (this.failStep == 3) {
            this.failDelay = 240000L;
            this.failStep += 1;
        } else {
            this.failDelay = 300000L;
            this.failStep += 1;
        }

        SDKMonitorUtils.getInstance(appName).setCollectDelay(this.failDelay);
    }

    public void setChannel(String channel){
        engine.setKey(channel);
    }

    @Override
    public boolean isAllowed(String key) {
        return engine.storeString(key);
    }
}
