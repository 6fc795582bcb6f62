/*
 * Buffers service events, common log events and API metrics in three bounded FIFO lists, then
 * replays them to an SDKMonitor on a background thread. Producers may call the add methods from
 * any thread, because each list is guarded by locking on the list itself. flush snapshots and
 * clears each list under its lock, then reports outside the lock: services first, then common
 * logs, then API metrics. Only the first flush call does any work.
 */
package apm.monitor;

import android.text.TextUtils;

import com.rj.util.process.ThreadUtils;

import com.bytedance.framwork.core.apm.SDKMonitor;

import java.util.LinkedList;

public class MonitorQueue {
    private final LinkedList<ServiceEvent> serviceEvents;
    private final LinkedList<CommonLogEvent> commonLogEvents;

    private final LinkedList<ApiMetric> apiMetrics;

    /**
     * The overflow check is size > maxQueueSize, so a list can reach maxQueueSize + 1 entries.
     * With the default 200: at size 200 nothing is evicted and the add makes 201; at 201 one entry
     * is polled and the add makes 201 again.
     */
    private int maxQueueSize;
    /**
     * Set by the first flush and never reset in this class. Later flush calls return at once, and
     * events added after that stay queued.
     */
    private boolean started;

    public MonitorQueue() {
        serviceEvents = new LinkedList<ServiceEvent>();
        commonLogEvents = new LinkedList<CommonLogEvent>();
        apiMetrics = new LinkedList<ApiMetric>();
        maxQueueSize = 200;
    }

    /**
     * A null metric, or one with a null or empty type, is skipped without a report.
     */
    private void reportApiMetric(SDKMonitor monitor, ApiMetric apiMetric) {
        if (apiMetric == null || TextUtils.isEmpty(apiMetric.type)) {
            return;
        }
        if (apiMetric.type.equals("api_error")) {
            monitor.monitorApiError(apiMetric.startTime, apiMetric.endTime, apiMetric.url, apiMetric.httpMethod, apiMetric.errorMessage, apiMetric.statusCode, apiMetric.extra);
        } else if (apiMetric.type.equals("api_all")) {
            monitor.monitorSLA(apiMetric.startTime, apiMetric.endTime, apiMetric.url, apiMetric.httpMethod, apiMetric.errorMessage, apiMetric.statusCode, apiMetric.extra);
        }
    }

    private void reportCommonLog(SDKMonitor monitor, CommonLogEvent commonLogEvent) {
        if (commonLogEvent == null) {
            return;
        }
        monitor.monitorCommonLogInternal(commonLogEvent.category, commonLogEvent.data, commonLogEvent.timestamp);
    }

    private void reportService(SDKMonitor monitor, ServiceEvent serviceEvent) {
        // Events with no service name are dropped rather than reported.
        if (serviceEvent == null || TextUtils.isEmpty(serviceEvent.serviceName)) {
            return;
        }
        monitor.monitorService(
                serviceEvent.serviceName,
                serviceEvent.status,
                serviceEvent.metricJson,
                serviceEvent.tags,
                serviceEvent.metrics,
                serviceEvent.attachments,
                serviceEvent.timestamp
        );
    }

    public void addApiMetric(ApiMetric ev) {
        if (ev == null) {
            return;
        }
        synchronized (apiMetrics) {
            // poll removes the head, so the oldest event is evicted and the newest ones survive an
            // overflow.
            if (apiMetrics.size() > maxQueueSize) {
                apiMetrics.poll();
            }
            apiMetrics.add(ev);
        }
    }

    public void addCommonLog(CommonLogEvent ev) {
        if (ev == null) {
            return;
        }
        synchronized (commonLogEvents) {
            if (commonLogEvents.size() > maxQueueSize) {
                commonLogEvents.poll();
            }
            commonLogEvents.add(ev);
        }
    }

    public void addService(ServiceEvent ev) {
        if (ev == null) {
            return;
        }
        synchronized (serviceEvents) {
            if (serviceEvents.size() > maxQueueSize) {
                serviceEvents.poll();
            }
            serviceEvents.add(ev);
        }
    }

    public void flush(final SDKMonitor monitor) {
        if (started) {
            return;
        }
        started = true;
        // Reporting runs off the caller's thread. Any Throwable from the monitor is swallowed and
        // ends the rest of this pass. Because each list was cleared before its reports began,
        // entries not yet reported from that snapshot are not put back.
        ThreadUtils.runOnBackground(new Runnable() {
            public void run() {
                try {
                    LinkedList<ServiceEvent> curSE;
                    synchronized (serviceEvents) {
                        // Copying and then clearing under the lock lets producers keep adding
                        // while the report calls run without holding the lock.
                        curSE = new LinkedList<ServiceEvent>(serviceEvents);
                        serviceEvents.clear();
                    }
                    for (ServiceEvent ev : curSE) {
                        reportService(monitor, ev);
                    }
                    LinkedList<CommonLogEvent> curCE;
                    synchronized (commonLogEvents) {
                        curCE = new LinkedList<CommonLogEvent>(commonLogEvents);
                        commonLogEvents.clear();
                    }
                    for (CommonLogEvent ev : curCE) {
                        reportCommonLog(monitor, ev);
                    }
                    LinkedList<ApiMetric> curAE;
                    synchronized (apiMetrics) {
                        curAE = new LinkedList<ApiMetric>(apiMetrics);
                        apiMetrics.clear();
                    }
                    for (ApiMetric ev : curAE) {
                        reportApiMetric(monitor, ev);
                    }
                } catch (Throwable t) {
                }
            }
        });
    }
}
