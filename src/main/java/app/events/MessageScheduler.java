/*
 * Wraps a HandlerThread so that runnables and messages can be posted before the thread's Looper
 * and Handler exist. Until onLooperPrepared creates the Handler, sendMessageAtTime parks each
 * message with its absolute uptime in delayedQueue. Once the Handler is assigned under
 * handlerLock, a QueueDrainer posted as the Handler's first task moves the parked messages onto
 * it. removeCallbacks clears a runnable both from the parked queues and from the live Handler.
 * start must be called, or parked messages never run.
 */
package app.events;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.util.CollectionUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageScheduler {
    /**
     * Matches a parked entry whose message callback equals r. With a null r it instead matches
     * entries that have no message or no callback.
     */
    static final CollectionUtils.BiPredicate<DelayedMessage, Runnable> messageCallbackMatcher = new CollectionUtils.BiPredicate<DelayedMessage, Runnable>() {
        @Override
        public boolean test(DelayedMessage t, Runnable r) {
            if (r == null) {
                return t == null
                        || t.message == null
                        || t.message.getCallback() == null;
            } else {
                return t != null
                        && t.message != null
                        && r.equals(t.message.getCallback());
            }
        }
    };

    /**
     * Same matching rule as above, applied to a bare Message for pendingMessages.
     */
    static final CollectionUtils.BiPredicate<Message, Runnable> runnableMessageMatcher = new CollectionUtils.BiPredicate<Message, Runnable>() {
        @Override
        public boolean test(Message t, Runnable r) {
            if (r == null) {
                return t == null
                        || t.getCallback() == null;
            } else {
                return t != null
                        && r.equals(t.getCallback());
            }
        }
    };

    private final HandlerThread thread;
    /**
     * Volatile so the unlocked null check in sendMessageAtTime sees the Handler assigned on the
     * looper thread.
     */
    private volatile Handler handler;
    private final Queue<DelayedMessage> delayedQueue = new ConcurrentLinkedQueue<DelayedMessage>();
    private final Queue<Message> pendingMessages = new ConcurrentLinkedQueue<Message>();
    private final Object handlerLock = new Object();

    public MessageScheduler(String name) {
        thread = new LooperThread(name);
    }

    private Message obtainMessage(Runnable callback) {
        // Before the looper is ready, handler is still null here; the message keeps its callback
        // and is parked until a Handler exists.
        return Message.obtain(this.handler, callback);
    }

    public final boolean sendMessageDelayed(Message msg, long delay) {
        // Negative delays are clamped so the message is due at once; for example, delay -500 at
        // uptime 10,000 gives 10,000.
        if (delay < 0) {
            delay = 0;
        }
        // uptimeMillis does not advance in deep sleep, so delays stretch while the device sleeps.
        long uptimeMillis = SystemClock.uptimeMillis() + delay;
        return sendMessageAtTime(msg, uptimeMillis);
    }

    public void start() {
        thread.start();
    }

    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Checking again under the lock shared with onLooperPrepared means a message is either
        // parked before the Handler is assigned, and so drained later, or sent straight to it.
        // Parked messages report true before they are actually queued.
        if (handler == null) {
            synchronized (handlerLock) {
                if (handler == null) {
                    delayedQueue.add(new DelayedMessage(msg, uptimeMillis));
                    return true;
                }
            }
        }
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.sendMessageDelayed(obtainMessage(r), delayMillis);
    }

    public final boolean post(Runnable r) {
        return this.sendMessageDelayed(obtainMessage(r), 0);
    }

    public final void removeCallbacks(Runnable r) {
        // Skips both scans once the queues have been drained, which is the usual case after
        // startup.
        if ((!delayedQueue.isEmpty() || !pendingMessages.isEmpty())) {
            CollectionUtils.removeAllMatching(delayedQueue, r, messageCallbackMatcher);
            CollectionUtils.removeAllMatching(pendingMessages, r, runnableMessageMatcher);
        }
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    static class DelayedMessage {
        Message message;
        long time;

        DelayedMessage(Message message, long time) {
            this.message = message;
            this.time = time;
        }
    }

    class QueueDrainer implements Runnable {
        void drainMessages() {
            while (!pendingMessages.isEmpty()) {
                if (handler != null) {
                    handler.sendMessageAtFrontOfQueue(pendingMessages.poll());
                }
            }
        }

        void drainDelayed() {
            while (!delayedQueue.isEmpty()) {
                DelayedMessage delayedMessage = delayedQueue.poll();
                if (handler != null) {
                    // Parked messages keep the absolute time computed when they were sent, so an
                    // overdue one runs at once and a later one keeps its original deadline.
                    handler.sendMessageAtTime(delayedMessage.message, delayedMessage.time);
                }
            }
        }

        @Override
        public void run() {
            drainMessages();
            drainDelayed();
        }
    }

    class LooperThread extends HandlerThread {
        LooperThread(String threadName) {
            super(threadName);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // Assigning under handlerLock pairs with the locked check in sendMessageAtTime.
            synchronized (handlerLock) {
                handler = new Handler();
            }
            // The drainer is posted only after the assignment, so every message parked earlier is
            // already queued when it runs.
            handler.post(new QueueDrainer());
            // Calling Looper.loop again after any throwable keeps the thread serving later tasks;
            // this method never returns.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable ignore) {
                }
            }
        }
    }
}
