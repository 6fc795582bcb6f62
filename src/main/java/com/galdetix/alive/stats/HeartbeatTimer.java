/*
 * Holds heartbeat state for the current process: the pid and start time captured at creation, a
 * beat count, a label and a tag. It drives periodic beats by posting message 0 to a
 * HeartbeatHandler on the main looper. scheduleBeat queues the next tick, and each handled tick
 * reschedules itself at the 60-second interval.
 */
package com.galdetix.alive.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class HeartbeatTimer {
    private final int pid;
    private final long startTime;
    private long beatCount;
    private String label;
    private String tag;
    private long lastBeat;
    @NonNull
    private final Handler handler;

    /**
     * Created on the first getInstance call, and the same object is returned afterwards.
     */
    private static HeartbeatTimer instance;

    private HeartbeatTimer() {
        this.pid = Process.myPid();
        this.startTime = System.currentTimeMillis();
        this.handler = new HeartbeatHandler(this, Looper.getMainLooper());
    }

    public static HeartbeatTimer getInstance() {
        if (instance == null) {
            instance = new HeartbeatTimer();
        }
        return instance;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLastBeat(long lastBeat) {
        this.lastBeat = lastBeat;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final int getPid() {
        return this.pid;
    }

    /**
     * 重新安排下一次心跳：快速模式10秒，否则60秒
     */
    public final void scheduleBeat(boolean fast) {
        long delaySeconds;
        if (fast) {
            delaySeconds = 10L;
        } else {
            delaySeconds = 60L;
        }

        long delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
        // Clearing any pending message 0 first keeps at most one beat queued. A fast request
        // therefore replaces a pending 60-second beat instead of adding a second tick.
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public final void setBeatCount(long beatCount) {
        this.beatCount = beatCount;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Counts whole seconds since construction, truncated, so 90500 ms gives 90.
     */
    public final long getElapsedSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - this.startTime);
    }

    public final long getBeatCount() {
        return this.beatCount;
    }
}
