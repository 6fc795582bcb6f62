package com.galdetix.alive.base;

import OooO0oo.OooOo0o.OooO00o.OooOOO.OooO0o_2;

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
            OooO0o_2.Oooo0oO(from, "send broadcast suspend，application is null");
            OooO0o_2.Oooo0oO("Alive", "send broadcast suspend，application is null，from:" + from);
            return;
        }

        Intent intent = new Intent(launchAction);
        // The origin tag travels with the broadcast under the "aliveFrom" extra.
        intent.putExtra("aliveFrom", from);
        application.sendBroadcast(intent);
        OooO0o_2.Oooo0OO(from, "send broadcast success");
        OooO0o_2.Oooo0OO("Alive", "send broadcast success，from：" + from);
    }

    public static void setNeedJudgeFrom(boolean need) {
        needJudgeFrom = need;
    }

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {

        String from = OooO0o_2.OooO0oo(intent);
        if (needJudgeFrom){
            if (!TextUtils.isEmpty(from)) {
                // callCount belongs to this receiver instance, so isFirstStart is true only for
                // its first intent with a non-empty origin.
                boolean isFirstStart = callCount == 0L;
                callCount++;
                OooO0o_2.OooOoO(isFirstStart, from, false);
            }
        } else {
            OooO0o_2.Oooo0OO("Alive", "receive broadcast，from:" + from);
        }
    }
}
