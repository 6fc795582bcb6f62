/*
 * Wraps an Android HandlerThread with the given name; startThread must run before its Looper can
 * serve handlers.
 */
package com.ralnevan.insight.runtime;

import android.os.HandlerThread;

public class NpthHandlerThread {

    private final HandlerThread handlerThread;

    public NpthHandlerThread(String name) {
        handlerThread = new HandlerThread(name);
    }

    public void startThread() {
        handlerThread.start();
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }
}
