/*
 * Runs a repeating 30-second timer on its own scheduler thread and, on each tick, calls every
 * registered TimeListener with the current wall-clock time. It also lets callers run any task on
 * that same thread. A single lazily created instance starts the thread in its constructor. The
 * timer is first armed when a listener is added, and after each tick it schedules itself again
 * while running stays true.
 */
package app.events;

import java.util.concurrent.CopyOnWriteArraySet;

public class AsyncEventManager {
    /**
     * 30 * 1000 = 30,000 ms between ticks.
     */
    private static long intervalMillis = 30 * 1000;
    private volatile boolean running = true;

    private final Runnable timeTask = new Runnable() {
        public void run() {
            try {
                // Copy-on-write iteration lets other threads add listeners during a tick without a
                // ConcurrentModificationException.
                for (TimeListener listener : listeners) {
                    listener.onTimeEvent(System.currentTimeMillis());
                }
                if (running) {
                    scheduler.postDelayed(this, intervalMillis);
                }
            } catch (OutOfMemoryError ignore) {
            }
        }
    };

    CopyOnWriteArraySet<TimeListener> listeners = new CopyOnWriteArraySet<TimeListener>();
    private MessageScheduler scheduler;

    private AsyncEventManager() {
        scheduler = new MessageScheduler("AsyncEventManager-Thread");
        scheduler.start();
    }

    public static AsyncEventManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(TimeListener listener) {
        if (listener == null) {
            return;
        }
        try {
            listeners.add(listener);
            if (running) {
                // Removing the pending tick before posting again keeps only one tick queued. Each
                // added listener restarts the countdown, so a listener added 20 s after a tick
                // moves the next tick to 30 s after the add.
                scheduler.removeCallbacks(timeTask);
                scheduler.postDelayed(timeTask, intervalMillis);
            }
        } catch (Throwable ignore) {
        }
    }

    public void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The task runs on the scheduler thread as soon as possible; a null task is silently
        // ignored.
        this.scheduler.post(runnable);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        if (r == null) {
            return;
        }
        this.scheduler.postDelayed(r, delayMillis);
    }

    private static final class InstanceHolder {
        static final AsyncEventManager INSTANCE = new AsyncEventManager();
    }
}
