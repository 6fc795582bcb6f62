/*
 * Lazily creates one shared named handler thread and starts it on the first request; both
 * accessors return that same instance.
 */
package com.ralnevan.insight.runtime;

import android.os.Handler;
import android.os.HandlerThread;

public class NpthThreadManager {

    private static volatile NpthHandlerThread thread;

    private static volatile Handler handler;

    public static HandlerThread getThread() {
        // Double-checked locking on the volatile field lets concurrent first calls create only one
        // thread.
        if (thread == null) {
            synchronized (NpthThreadManager.class) {
                if (thread == null) {
                    thread = new NpthHandlerThread("default_npth_thread");
                    thread.startThread();
                }
            }
        }
        return thread.getHandlerThread();
    }

    public static NpthHandlerThread getWorker() {
        if (thread == null) {
            getThread();
        }
        return thread;
    }

}
