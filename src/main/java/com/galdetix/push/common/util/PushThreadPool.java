/*
 * Provides one process-wide pool of three threads with a ten-slot queue for SDK background tasks.
 * getInstance creates it lazily, using double-checked locking on a volatile field. execute
 * rebuilds the executor if stop has shut it down, while release shuts it down and clears the
 * field.
 */
package com.galdetix.push.common.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 推送SDK统一线程池。
 */


public class PushThreadPool {



    private ThreadPoolExecutor executor = null;
    private static volatile PushThreadPool instance = null;

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 3;
    private static final int QUEUE_CAPACITY = 10;
    /**
     * Has no effect here, since core and maximum sizes are equal and core threads do not time out
     * by default.
     */
    private static final long KEEP_ALIVE_MILLIS = 10 * 1000L;


    public static PushThreadPool getInstance() {
        if (instance == null) {
            synchronized (PushThreadPool.class) {
                if (instance == null) {
                    instance = new PushThreadPool();
                }
            }
        }
        return instance;
    }


    private PushThreadPool () {
        initExecutor();
    }


    private void initExecutor() {
        // When three tasks are running and ten are waiting, the fourteenth task evicts the oldest
        // waiting task instead of being rejected, and that evicted task never runs.
        executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_MILLIS, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY),
            new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }


    public synchronized void execute(Runnable runnable) {
        PushLogger.trace("ThreadPool new task start ");
        if (executor == null) {
            return;
        }
        if (executor.isShutdown()) {
            initExecutor();
        }
        PushLogger.trace("ThreadPool new task ");
        executor.execute(runnable);
    }

    /**
     * 释放线程池
     */
    public synchronized void release() {
        if (executor == null || executor.isShutdown()) {
            return;
        }
        executor.shutdown();
        executor = null;
    }

    /**
     * 停止线程池
     */
    public void stop() {
        if(executor == null) {
            return;
        }
        executor.shutdown();
    }

    /**
     * 清空任务队列
     */
    public void purgeQueue() {
        if(executor == null) {
            return;
        }
        // purge removes only cancelled Future tasks from the queue, so plain Runnables passed to
        // execute stay queued.
        executor.purge();
    }
}
