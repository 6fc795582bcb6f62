package com.galdetix.alive.base;

import com.galdetix.alive.util.AliveUtil;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.galdetix.alive.AliveManager;

/**
 * Subclasses must call super.onReceive; the origin check and first-call counting live there.
 */
public class BaseAliveReceiver extends BroadcastReceiver {
    public long callCount = 0L;
    /**
     * Static, so setNeedJudgeFrom changes the behaviour of every receiver in the process.
     */
    public static boolean needJudgeFrom;

    /**
     * An empty action does nothing. The application held by AliveManager is preferred over the
     * passed one. If both are null, nothing is sent.
     */
    public static void launch(Application sourceApplication, String from, String launchAction) {

        if (TextUtils.isEmpty(launchAction)) {
            return;
        }

        Application application = AliveManager.getApplication();
        if (application == null) {
            application = sourceApplication;
        }

        if (application == null) {
            AliveUtil.logError(from, "send broadcast suspend，application is null");
            AliveUtil.logError("Alive", "send broadcast suspend，application is null，from:" + from);
            return;
        }

        Intent intent = new Intent(launchAction);
        // The origin tag travels with the broadcast under the "aliveFrom" extra.
        intent.putExtra("aliveFrom", from);
        application.sendBroadcast(intent);
        AliveUtil.logInfo(from, "send broadcast success");
        AliveUtil.logInfo("Alive", "send broadcast success，from：" + from);
    }

    public static void setNeedJudgeFrom(boolean need) {
        needJudgeFrom = need;
    }

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {

        String from = AliveUtil.getAliveFrom(intent);
        if (needJudgeFrom){
            if (!TextUtils.isEmpty(from)) {
                // callCount belongs to this receiver instance, so isFirstStart is true only for
                // its first intent with a non-empty origin.
                boolean isFirstStart = callCount == 0L;
                callCount++;
                AliveUtil.logWakeUp(isFirstStart, from, false);
            }
        } else {
            AliveUtil.logInfo("Alive", "receive broadcast，from:" + from);
        }
    }
}
