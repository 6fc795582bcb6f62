/*
 * Reacts to a broadcast by submitting push statistics. It skips the first broadcast this receiver
 * object gets, and after that it submits only when the state checker allows it.
 */
package com.galdetix.push.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdetix.push.common.checker.StatisticStateChecker;
import com.galdetix.push.common.sdk.StatisticSubmitter;
import com.galdetix.push.common.util.PushLogger;

/**
  * 说明:网络状态改变监听
 */
public class MNetChangeReceiver extends BroadcastReceiver {

    /**
     * Starts true, so the first onReceive only clears the flag and returns; the flag belongs to
     * this receiver object, not to the whole process.
     */
    private boolean isInitialized = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushLogger.log("MNetChangeReceiver onReceive");
        if (isInitialized) {
            isInitialized = false;
            PushLogger.log("MNetChangeReceiver onReceive mIsInit return");
            return;
        }
        if (StatisticStateChecker.shouldSubmit()) {
            PushLogger.log("MNetChangeReceiver onReceive PushStatisticSubmit submit");
            StatisticSubmitter.newInstance().submit(false);
        }
    }

}
