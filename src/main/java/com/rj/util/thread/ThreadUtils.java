/*
 * Runs tasks on a shared cached thread pool or on the main thread. One shared Timer thread only
 * waits out delays, then hands each task to one of those executors.
 */
package com.rj.util.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    private static final Timer timer = new Timer();

    public static void runInBackground(final Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    /**
     * delay is in milliseconds, as Timer.schedule takes it; a negative delay makes schedule throw
     * IllegalArgumentException.
     */
    public static void runInBackgroundDelayed(final Runnable runnable, long delay) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                backgroundExecutor.execute(runnable);
            }
        }, delay);
    }

    public static void runOnMain(final Runnable runnable) {
        mainExecutor.execute(runnable);
    }

    /**
     * Removes only a runnable already posted to the main handler and not yet run; tasks run
     * inline, or still waiting on the timer, are not affected.
     */
    public static void cancelOnMain(final Runnable runnable) {
        mainExecutor.cancel(runnable);
    }

    public static void runOnMainDelayed(final Runnable runnable, long delay) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainExecutor.execute(runnable);
            }
        }, delay);
    }

    private static class MainThreadExecutor implements Executor {

        private Handler mainHandler = new Handler(Looper.getMainLooper());

        public void cancel(Runnable runnable) {
            mainHandler.removeCallbacks(runnable);
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // On the main thread the command runs at once, synchronously with the caller, instead
            // of being queued behind pending messages.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                command.run();
            } else {
                mainHandler.post(command);
            }
        }
    }
}
