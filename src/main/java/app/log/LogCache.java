/*
 * Registers named log channels and buffers their log data in an in-memory queue capped at 2000
 * records, which a background LogSender started in the constructor moves into a database and
 * sends. The queue list and the stopped flag are handed to the sender, so both sides work on the
 * same objects. enqueueLog accepts data only for a channel already passed to registerChannel. When
 * the queue is full it drops the oldest record, then wakes the sender.
 */
package app.log;

import android.content.Context;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>日志缓存管理类。</p>
 *
 * <p>负责注册日志频道，并把日志数据放入队列，由后台线程写入数据库后发送。</p>
 *
 * <p>在使用之前，必须初始化日志模块：</p>
 * <pre>{@code
 * LogCache cache = LogCache.getInstance(context);
 * }</pre>
 */
public final class LogCache {

    /**
     * Created lazily by getInstance; the first caller's context supplies the application context
     * for the whole process.
     */
    private static LogCache instance;

    // 队列容量
    private static final int QUEUE_SIZE = 2000;

    /**
     * 待写入数据库的队列
     */
    private final LinkedList<LogRecord> pending;

    /**
     * A concurrent map, because registerChannel callers and the sender thread's lookups and
     * iteration may run at the same time.
     */
    private final Map<String, AbstractCache> channels;
    private final LogSender sender;
    private final Context appContext;
    /**
     * Shared with the sender; once true, registerChannel and enqueueLog refuse work and the sender
     * loop exits.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);

    private LogCache(Context context) {
        this.pending = new LinkedList<>();
        // The application context is kept rather than the passed one, since the singleton and its
        // thread outlive any single caller.
        appContext = context.getApplicationContext();

        // 建立缓存频道管理
        channels = new ConcurrentHashMap<>();
        // 初始化发送线程
        sender = new LogSender(appContext, this, pending, stopped);
        // The thread starts inside the constructor, so pending and channels must already be
        // assigned above this line.
        sender.start();
    }

    public static LogCache getInstance(Context context) {
        // The unsynchronized check skips locking once the instance exists; the second check inside
        // the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (LogCache.class) {
                if (instance == null) {
                    instance = new LogCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取日志频道
     */
    AbstractCache getChannel(String channelName) {
        return channels.get(channelName);
    }

    /**
     * 获取全部日志频道
     */
    Map<String, AbstractCache> getChannels() {
        return channels;
    }

    /**
     * 注册日志频道
     */
    public void registerChannel(String channelName, AbstractCache cache) {
        // A null cache is ignored; registering an existing name again replaces the earlier cache.
        if (isStopped() || cache == null) {
            return;
        }
        channels.put(channelName, cache);
    }

    /**
     * 将数据放入缓冲区进行处理。
     *
     * 缓存操作本身也是通过一个后台线程进行的。
     *
     * @param channelName 频道名
     * @param data        日志数据
     */
    boolean enqueueLog(String channelName, byte[] data) {
        if (isStopped() || data == null || data.length <= 0) {
            return false;
        }
        // Unregistered channel names are refused, so only records whose channel was registered at
        // enqueue time reach the queue.
        if (getChannel(channelName) == null) {
            return false;
        }
        boolean enqueued = false;
        synchronized (pending) {
            // Checked again under the lock so a stop that lands between the first check and
            // acquiring the lock is still honoured.
            if (stopped.get()) {
                return false;
            }

            // With 2000 records waiting, the oldest is polled and discarded so the new one fits
            // and the size stays at 2000.
            if (pending.size() >= QUEUE_SIZE) {
                pending.poll();
            }

            enqueued = pending.add(new LogRecord(channelName, data));
            // Wakes a sender idling on its lock so the record moves to the database without
            // waiting out the backoff.
            sender.wakeUp();
        }

        return enqueued;
    }

    boolean isStopped() {
        return stopped.get();
    }

    // 日志输出已关闭
    static void logTag(String tag) {
    }

    // 日志输出已关闭
    static void logMessage(String tag, String text) {
    }
}
