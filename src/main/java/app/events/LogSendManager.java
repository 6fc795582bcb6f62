/*
 * Runs a five-second repeating timer on a dedicated scheduler thread and passes the current
 * wall-clock time to each registered TimeListener. A single lazily created instance starts its
 * thread on construction. The timer is armed when a listener is added, and after each tick it
 * schedules itself again while running is true.
 */
package app.events;

import java.util.concurrent.CopyOnWriteArraySet;

public class LogSendManager {
    /**
     * 5 * 1000 = 5,000 ms between ticks.
     */
    private static long intervalMillis = 5 * 1000;
    private volatile boolean running = true;

    private final Runnable timeTask = new Runnable() {
        public void run() {
            try {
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

    private LogSendManager() {
        scheduler = new MessageScheduler("LogSendManager-Thread");
        scheduler.start();
    }

    public static LogSendManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(TimeListener listener) {
        if (listener == null) {
            return;
        }
        try {
            listeners.add(listener);
            if (running) {
                // Cancelling before posting again keeps a single tick pending, so each addListener
                // call restarts the five-second wait.
                scheduler.removeCallbacks(timeTask);
                scheduler.postDelayed(timeTask, intervalMillis);
            }
        } catch (Throwable ignore) {
        }
    }

    private static final class InstanceHolder {
        static final LogSendManager INSTANCE = new LogSendManager();
    }
}
