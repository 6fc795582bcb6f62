/*
 * Moves work onto a shared cached thread pool or onto the Android main thread, optionally after a
 * delay. Delayed calls wait on one shared Timer thread and then hand the task to the pool or to
 * the main-thread executor, so the task itself never runs on the timer thread.
 */
package com.rj.util.process;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
    private static final Timer timer = new Timer();

    public static void runOnBackground(Runnable runnable) {
        cachedThreadPool.execute(runnable);
    }

    public static void runOnBackgroundDelayed(final Runnable runnable, long delayTime) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                cachedThreadPool.execute(runnable);
            }
        }, delayTime);
    }

    public static void runOnMainThread(Runnable runnable) {
        mainThreadExecutor.execute(runnable);
    }

    public static void cancelMainThreadTask(Runnable runnable) {
        // Only removes a runnable already posted to the handler; one still waiting in the Timer,
        // or one that was run inline, is not affected.
        mainThreadExecutor.removeCallbacks(runnable);
    }

    public static void runOnMainThreadDelayed(final Runnable runnable, long delayTime) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainThreadExecutor.execute(runnable);
            }
        }, delayTime);
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper explicitly, so the handler can be created from any thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public void removeCallbacks(Runnable runnable) {
            handler.removeCallbacks(runnable);
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            // if on application main thread
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }
}
