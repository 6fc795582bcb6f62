/*
 * Runs a background loop that, in each pass, moves at most one record from the shared in-memory
 * queue into LogDatabase and then sends at most one stored record through its channel's
 * AbstractCache. A cursor walks database records by sequence. When a pass ends the cursor resets
 * to -1, and a new pass starts at 0 no more often than every 600000 ms, first saving per-channel
 * cache info. After each send the result is written back and backoffMillis is recomputed. When
 * neither step did work, the thread waits on lock for that long, or until woken when it is 0, and
 * LogCache's enqueueLog calls wakeUp to end the wait early.
 */
package app.log;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 发送日志内容的线程。
 *
 * 负责把队列中的日志写入数据库，并从数据库取出日志发送。
 */
final class LogSender extends Thread {
    /**
     * Monitor used only for the idle wait in run and the notify in wakeUp, separate from the
     * queue's own monitor.
     */
    private final Object lock = new Object();

    private final Context context;
    private final LogDatabase database;
    private final AtomicBoolean stopped;
    /**
     * The same list LogCache fills; enqueueLog adds to it and moveQueueToDatabase polls it, each
     * synchronized on the list.
     */
    private final LinkedList<LogRecord> queue;

    /**
     * Sequence position of the current sending pass; -1 means no pass is active, and 0 marks a
     * pass that has just begun.
     */
    private long cursor = -1;

    private LogCache cache;
    /**
     * Position in a channel's host list for rotation; it is reset to 0 whenever it falls outside
     * the list.
     */
    private int listIndex;

    private long lastCleanupTime = 0;

    /**
     * Milliseconds the idle loop waits; it starts at the 120000 ms maximum, and 0 means wait until
     * woken.
     */
    private long backoffMillis = 120000L;

    LogSender(Context context, LogCache cache,
              LinkedList<LogRecord> queue, AtomicBoolean stopped) {
        super("LogSender");
        this.cache = cache;
        this.context = context;
        this.queue = queue;
        this.stopped = stopped;
        database = LogDatabase.getInstance(context);
    }

    /**
     * Refuses an empty payload, a missing channel or an empty host before calling writeData; a
     * false result makes sendNext record the attempt as failed.
     */
    private boolean sendData(AbstractCache logCache, String host, byte[] logData) {
        if (logData == null || logData.length <= 0
            || logCache == null || TextUtils.isEmpty(host)) {
            return false;
        }
        // 开始传送
        return logCache.writeData(host, logData);
    }

    /**
     * For each registered channel that has a config, saves its version and expire time, then saves
     * a default entry with a null name and version -1.
     */
    private void cleanupLogs() {
        if (isStopped()) {
            return;
        }
        Map<String, AbstractCache> channels = cache.getChannels();
        if (channels != null && !channels.isEmpty()) {
            for (String channelName : channels.keySet()) {
                if (isStopped()) {
                    break;
                }
                AbstractCache channel = channels.get(channelName);
                if (channel == null) {
                    continue;
                }

                AbstractCache.CacheConfig config = channel.getConfig();
                if (config == null) {
                    continue;
                }
                database.saveCacheInfo(channelName, config.getVersion(), config.getExpireTime());
            }
        }
        // 保存默认缓存
        database.saveCacheInfo(null, -1, 864000000L);
    }

    private boolean isStopped() {
        return stopped.get();
    }

    /**
     * 发送下一个数据项。
     */
    private boolean sendNext() {
        if (isStopped()) {
            return false;
        }
        // A new pass starts only when none is active and over 600000 ms have passed since the last
        // cleanup; lastCleanupTime starting at 0 makes the very first call qualify.
        if (cursor < 0 && System.currentTimeMillis() - lastCleanupTime > 600000L) {
            // 开始新一轮发送
            cursor = 0;
            cleanupLogs();
            lastCleanupTime = System.currentTimeMillis();
        }

        // 未满足条件不能发送
        if (!CacheUtils.isEnabled(context)) {
            // While sending is disabled the cursor is left unchanged and the thread waits the full
            // 120000 ms before trying again.
            backoffMillis = 120000L;
            return false;
        }

        // The cursor is then advanced from the returned record: it jumps to the record's seq when
        // that is ahead, and otherwise steps by one.
        final LogRecord logRecord = database.getRecordAfter(cursor);
        AbstractCache.CacheConfig config = null;
        boolean succeeded = false;
        boolean noData = false;
        AbstractCache logCache = null;
        // With no record, a pass that has just begun at 0 on an empty table sets backoff 0, so the
        // thread sleeps until woken. Otherwise the pass ends at -1, and if the cursor was already
        // -1 the backoff returns to 120000 ms.
        if (logRecord == null) {
            // 数据库中没有可发送的记录，将在轮询后重试
            if (cursor == 0 && database.getCount(null) == 0) {
                // 数据池为空
                backoffMillis = 0;
                return false;
            } else if (cursor == -1) {
                // 恢复默认轮询间隔
                backoffMillis = 120000L;
            }
            cursor = -1;
            return false;
        } else if (cursor < logRecord.seq) {
            // 快进并取代当前游标位置
            cursor = logRecord.seq;
        } else {
            cursor += 1;
        }
        if (logRecord.data == null || logRecord.data.length <= 0) {
            // 这是一个坏项，删除它
            noData = true;
        } else {
            // For an unregistered channel the record is left untouched in the database; returning
            // true makes run loop again at once, past this record.
            logCache = cache.getChannel(logRecord.channel);
            if (logCache == null) {
                // 频道未注册，跳过该项
                return true;
            }
            config = logCache.getConfig();
            AbstractCache.ResponseConfig responseConfig = logCache.getResponseConfig();
            long currentTime = System.currentTimeMillis();
            long maxSize = config.getMaxSize();
            if (responseConfig != null) {
                // 判断当前频道状态
                if (responseConfig.getRemoveSwitch()) {
                    succeeded = true;
                } else {
                    // When the channel's interval is positive and less than that interval has
                    // passed since its stored time, records of this channel are skipped. For
                    // example, with an interval of 60000 and a stamp 20 s old, the record is
                    // skipped; once the interval passes, the stamp is reset to now.
                    long interval = responseConfig.getRemoveInterval();
                    if (interval > 0
                        && currentTime - logCache.getExpireTime() < interval) {
                        // 未到达清除时间
                        return true;
                    }
                    logCache.setExpireTime(System.currentTimeMillis());
                }
            }
            // 开关打开时跳过发送，直接视为成功
            if (!succeeded) {
                // The retry delay grows linearly with maxSize per retry: with maxSize 5000 and
                // retryCount 3, the record waits until 15000 ms after lastAttemptTime.
                if (maxSize > 0 && logRecord.retryCount > 0) {
                    if (currentTime - logRecord.lastAttemptTime < maxSize * (logRecord.retryCount)) {
                        // 未到重试间隔
                        return true;
                    }
                }
                String key = logCache.getKey();
                List<String> hosts = config.getHosts();
                // A null host list skips the record without writing any result back.
                if (hosts == null) {
                    return true;
                }
                try {
                    // The host is chosen in this order: the config name if set, else the cached
                    // key (cleared on failure), else the next host in the list. A successful list
                    // host becomes the key, so later sends reuse it.
                    String host = config.getName();
                    if (!TextUtils.isEmpty(host)) {
                        // 直接传送
                        succeeded = sendData(logCache, host, logRecord.data);
                    } else if (!TextUtils.isEmpty(key)) {
                        // 先尝试使用{key}进行传送
                        succeeded = sendData(logCache, key, logRecord.data);
                        if (!succeeded) {
                            // 发送失败时清空key
                            logCache.setKey("");
                        }
                    } else {
                        if (responseConfig.isEnabled()) {
                            // The index advances only when responseConfig is enabled; an
                            // out-of-range index wraps to the first host, so 3 hosts and index 3
                            // give index 0.
                            listIndex++;
                        }
                        if (hosts.size() > listIndex && listIndex >= 0) {
                            host = hosts.get(listIndex);
                        } else {
                            listIndex = 0;
                            host = hosts.get(0);
                        }

                        succeeded = sendData(logCache, host, logRecord.data);
                        if (succeeded) {
                            logCache.setKey(host);
                        }
                    }
                } catch (Throwable e) {
                    // An exception is passed to logMessage, which does nothing, and succeeded
                    // keeps whatever value it already had.
                    LogCache.logMessage("LogSender", "send log exception: " + e);
                }
            }
        }

        // If stopped mid-send, no result is written back and no callback runs.
        if (isStopped()) {
            return true;
        }
        if (noData) {
            // 删除无数据的项
            database.updateSendResult(logRecord.seq, true, 0, 0);
        } else {
            // 更新数据发送结果
            if (database.updateSendResult(logRecord.seq, succeeded, config.getExpireTime(), config.getVersion())) {
                // 更新成功后，按重试次数计算下次等待时间，最长 2 分钟
                long interval = config.getMaxSize() * (logRecord.retryCount + 1);
                // For example, maxSize 5000 and retryCount 1 give 10000 ms. A zero or negative
                // product keeps the previous backoff, and either way the result is capped at
                // 120000 ms.
                if (interval > 0) {
                    backoffMillis = interval;
                }
                backoffMillis = Math.min(120000L, backoffMillis);
            } else {
                // 更新失败时，使用默认等待时间
                backoffMillis = 120000L;
            }
            // 回调
            logCache.onDataStored(logRecord.data, succeeded);
        }
        // True tells run that work was done, so it loops without waiting; the channel callback
        // above has already run.
        return true;
    }

    /**
     * 将队列中的一条数据写入数据库，返回队列中是否仍有数据。
     */
    private boolean moveQueueToDatabase() {
        if (isStopped()) {
            return false;
        }
        LogRecord logRecord = null;
        boolean continuing;
        // The poll and the emptiness check share one lock with enqueueLog, while the database
        // insert below runs outside it, so producers don't wait on database work.
        synchronized (queue) {
            if (isStopped()) {
                return false;
            }
            if (!queue.isEmpty()) {
                logRecord = queue.poll();
            }
            // 缓冲区仍有数据
            continuing = !queue.isEmpty();
        }

        try {
            if (logRecord != null && database.insertRecord(logRecord.channel, logRecord.data) >= Long.MAX_VALUE) {
                // 插入返回值达到上限时清理旧记录
                database.deleteOldRecords();
            }
        } catch (SQLiteFullException e) {
            // A full database triggers deleteOldRecords; the record being inserted is not retried.
            database.deleteOldRecords();
        }
        // Reports whether records remain, so run loops again instead of waiting.
        return continuing;
    }

    /**
     * 唤醒日志记录线程。
     */
    void wakeUp() {
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void run() {
        LogCache.logMessage("LogSender", "LogSender start");
        // Each iteration moves at most one queued record, then sends at most one stored record,
        // checking the stop flag after each step.
        while (!isStopped()) {
            final boolean fromMemory = moveQueueToDatabase();
            if (isStopped()) {
                break;
            }

            final boolean sent = sendNext();
            if (isStopped()) {
                break;
            }

            // The loop waits only when both the queue move and the send had nothing to do.
            if (sent || fromMemory) {
                continue;
            }
            // 使用 Object#wait 以便新数据入队时可被 wakeUp 唤醒
            synchronized (lock) {
                try {
                    // With backoff 0 the thread waits without a timeout only if the queue is
                    // empty, checked while holding lock; enqueueLog's wakeUp has to take that lock
                    // before it can notify.
                    if (backoffMillis == 0) {
                        if (queue.isEmpty()) {
                            lock.wait();
                        }
                    } else {
                        lock.wait(backoffMillis);
                    }
                } catch (InterruptedException e) {
                    // 忽略中断，继续循环
                }
            }
        }
        LogCache.logMessage("LogSender", "LogSender quit");
    }

}
