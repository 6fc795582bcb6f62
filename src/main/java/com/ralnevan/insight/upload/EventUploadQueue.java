/*
 * Buffers short events per key and uploads them in batches. While APM is disabled, or before the
 * APM config is inited within 180 s of app init, events are cached in pendingByLogType by key and
 * log type. flushByLogType later moves the sampled ones into pendingByKey. Otherwise events go
 * straight to pendingByKey if their log type is sampled, and are dropped if not. flush drains
 * pendingByKey in batches of 30 through CrashCollectorHub and ReportUploader. flushTask repeats
 * the move and the flush every 30 s once rescheduleFlush starts it.
 */
package com.ralnevan.insight.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppConfig;
import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CurrentKey;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.Event;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.runtime.ApmConfig;
import com.ralnevan.insight.runtime.RuntimeHub;
import com.ralnevan.insight.runtime.Scheduler2;
import com.ralnevan.insight.runtime.collector.CrashCollectorHub;
import com.ralnevan.insight.util.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

/**
 * 单例定时任务 用于定时短事件上报
 * */

public final class EventUploadQueue {

    /**
     * Events ready to upload, one queue per key. Keys are never removed, so a key's queue stays in
     * the map, empty, after a flush.
     */
    private static final ConcurrentHashMap<Object, ConcurrentLinkedQueue<Event>>
        pendingByKey = new ConcurrentHashMap<>();
    /**
     * Events held until sampling can be decided, by key then log type. These are plain HashMaps,
     * so changes are made under a lock on this outer map.
     */
    private static final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<Event>>>
        pendingByLogType = new HashMap<>();
    private static volatile EventUploadQueue instance = null;
    private final Scheduler2 scheduler;
    /**
     * Set under the scheduler lock so only one flush drains at a time; a concurrent call just
     * returns.
     */
    private volatile boolean flushing = false;
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the 30 s loop while uploads are stopped.
            if(AppConfig.isUploadStopped()) {
                return;
            }
            if (!pendingByLogType.isEmpty() && ApmConfig.isInited()) {
                flushByLogType();
            }
            flush();
            scheduler.postDelayed(flushTask, 30 * 1000);
        }
    };

    private EventUploadQueue() {
        scheduler = RuntimeHub.getScheduler();
    }

    public static EventUploadQueue getInstance() {
        if (instance == null) {
            synchronized (EventUploadQueue.class) {
                if (instance == null) {
                    instance = new EventUploadQueue();
                }
            }
        }
        return instance;
    }

    /**
     * 加入主动上传队列
     */
    public static void enqueue(@NonNull Event event) {
        enqueueWithKey(CurrentKey.get(), event);
    }

    /**
     * 加入主动上传队列
     */
    public static void enqueueWithKey(@Nullable Object currentKey, @NonNull Event event) {
        if (currentKey == null) {
            currentKey = CurrentKey.get();
        }
        // Runs for every event, including ones that are then dropped or cached.
        scheduleFlush();
        // 180000 ms is 3 minutes: after that, events are sampled even if ApmConfig has not
        // finished init.
        if (AppConfig.isApmEnabled()
                && (ApmConfig.isInited() || System.currentTimeMillis() - AppContext.getInitTime() >= 180000L)) {
            String logType = null;
            try {
                logType = event.getJson().getString("log_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A missing log_type throws above and leaves logType null, so the event is dropped as
            // not sampled.
            if (!TextUtils.isEmpty(logType) && ApmConfig.isSampled(currentKey, logType)) {
                addToQueue(currentKey, event);
            } else {
                Logger.warn("EventUploadQueue", "logType " + logType + " not sampled");
            }
        } else {
            cacheByLogType(currentKey, event);
        }
    }

    private static void addToQueue(Object currentKey, Event event) {
        ConcurrentLinkedQueue<Event> queue;
        // Locking on the key makes the check-and-create step happen once per key, so two callers
        // cannot install separate queues.
        synchronized (currentKey) {
            queue = pendingByKey.get(currentKey);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                pendingByKey.put(currentKey, queue);
            }
        }
        queue.add(event);
        // size counts keys with a queue, not events. A flush is scheduled once 30 distinct keys
        // exist, and since keys persist, every add after that schedules one.
        int size = pendingByKey.size();
        boolean forceFlush = size >= 30;
        Logger.info("[enqueue] size=" + size);
        if (forceFlush) {
            scheduleInstanceFlush();
        }
    }

    private static void cacheByLogType(Object currentKey, Event event) {
        try {
            // Without log_type the JSONException drops the event.
            String eventType = event.getJson().getString("log_type");
            ConcurrentLinkedQueue<Event> queue;
            synchronized (pendingByLogType) {
                HashMap<String, ConcurrentLinkedQueue<Event>>
                    typeQueue = pendingByLogType.get(currentKey);
                if (typeQueue == null) {
                    typeQueue = new HashMap<>();
                    pendingByLogType.put(currentKey, typeQueue);
                }
                queue = typeQueue.get(eventType);
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                    typeQueue.put(eventType, queue);
                }
            }
            queue.add(event);
            // Caps each key and type at 100: the 101st add polls out the oldest, keeping the
            // newest 100.
            if (queue.size() > 100) {
                queue.poll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void flushByLogType() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<Event>>> pending;

        synchronized (pendingByLogType) {
            // Swaps out the cache under the lock, so new events cache into the emptied map while
            // this copy drains.
            pending = new HashMap<>(pendingByLogType);
            pendingByLogType.clear();
        }

        // If the config is still not inited, the copied events are discarded.
        if (!ApmConfig.isInited()) {
            Logger.warn("EventUploadQueue", "ApmConfig not inited, clear cache.");
            return;
        }

        for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<Event>>>
            eventMap : pending.entrySet()) {
            for (Map.Entry<String, ConcurrentLinkedQueue<Event>> entry : eventMap.getValue()
                .entrySet()) {
                String eventType = entry.getKey();
                ConcurrentLinkedQueue<Event> queue = entry.getValue();
                if (queue == null || ApmConfig.isInited() && !ApmConfig
                    .isSampled(eventMap.getKey(), eventType)) {
                    Logger.warn("EventUploadQueue", "logType " + eventType + " not sampled");
                    continue;
                }
                while (!queue.isEmpty()) {
                    try {
                        final Event event = queue.poll();
                        if (event == null) {
                            break;
                        }
                        // Each moved event goes through addToQueue, so the 30-key check can
                        // schedule a flush here too.
                        addToQueue(eventMap.getKey(), event);
                    } catch (Throwable ignored) {
                        break;
                    }
                }
            }
        }
    }

    private static void scheduleFlush() {
        if(!AppConfig.isApmEnabled()) {
            return;
        }
        try {
            setFlushTask();
        } catch (Throwable ignored) {
        }

    }

    private static void setFlushTask() {
        if (!ApmConfig.isInited()) {
            // Within 180 s of init without config, cached events wait. After that a move is
            // posted, which discards them if the config is still missing.
            if (System.currentTimeMillis() - AppContext.getInitTime() <= 180000L) {
                return;
            }
            try {
                RuntimeHub.getScheduler().post(new Runnable() {
                    @Override
                    public void run() {
                        flushByLogType();
                    }
                });
            } catch (Throwable ignored) {
            }
        } else {
            if (pendingByLogType.isEmpty()) {
                return;
            }
            try {
                RuntimeHub.getScheduler().post(new Runnable() {
                    @Override
                    public void run() {
                        flushByLogType();
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    private static void scheduleInstanceFlush() {
        if(AppConfig.isApmEnabled()) {
            if(AppConfig.isUploadStopped()){ return; }
            try {
                RuntimeHub.getScheduler().post(new Runnable() {
                    @Override
                    public void run() {
                        EventUploadQueue.getInstance().flush();
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    public void flush() {
        synchronized (scheduler) {
            if (flushing) return;
            flushing = true;
        }
        ReportEntity listRecord;
        LinkedList events = new LinkedList<>();
        for (Map.Entry<Object, ConcurrentLinkedQueue<Event>>
            entry : pendingByKey.entrySet()) {
            ConcurrentLinkedQueue<Event> value = entry.getValue();
            Object key = entry.getKey();
            while (!value.isEmpty()) {
                try {
                    // Takes up to 30 events per batch from this key, so 65 queued events become
                    // uploads of 30, 30 and 5, each packaged with CommonParams.forKey(key).
                    for (int i = 0; i < 30 && !value.isEmpty(); i++) {
                        events.add(value.poll());
                    }
                    if (events.isEmpty()) {
                        break;
                    }
                    listRecord = CrashCollectorHub
                        .getInstance().packageEvents(events, CommonParams.forKey(key));
                    if (listRecord != null) {
                        Logger.debug("upload events");
                        ReportUploader.getInstance()
                            .uploadReport(listRecord.getJson());
                    }
                    events.clear();
                } catch (Throwable e) {
                    Logger.logError(e);
                    events.clear();
                }
            }
        }
        // Cleared without the lock; the volatile write lets the next caller start a flush.
        flushing = false;
    }

    public void uploadEvent(ReportEntity event) {
        // Uploads one entity at once, bypassing the queues, with null in place of per-key common
        // params.
        ReportEntity listRecord = CrashCollectorHub.getInstance()
            .packageEvents(Arrays.asList(new ReportEntity[]{event}), null);
        if (listRecord != null) {
            ReportUploader.getInstance().uploadReport(listRecord.getJson());
        }
    }

    public void rescheduleFlush() {
        // With nothing queued the first run waits 30 s; otherwise it runs at once. Each call posts
        // another flushTask, which then reposts itself.
        if (pendingByKey.isEmpty()) {
            scheduler.postDelayed(flushTask, 30 * 1000);
        } else {
            scheduler.post(flushTask);
        }
    }

}
