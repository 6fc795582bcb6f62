/*
 * Main-looper handler that runs each heartbeat tick for the HeartbeatTimer it was given.
 */
package com.galdetix.alive.stats;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.galdetix.alive.core.AliveConfigManager;

final class HeartbeatHandler extends Handler {

    private HeartbeatTimer timer;

    HeartbeatHandler(HeartbeatTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // When statistics are not needed, no beat is rescheduled, so ticks stop until scheduleBeat
        // is called again.
        if (AliveConfigManager.getInstance().needStatistics()) {
            WlbEventBuilder.checkKeepService(timer);
            timer.scheduleBeat(false);
        }
    }

}
