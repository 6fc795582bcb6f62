/*
 * Turns reminder, resident-notification and other broadcasts into work for AlertService, holding a
 * partial wake lock so the device stays awake until the service has handled them.
 * startServiceWithWakeLock acquires the shared lock and starts the service; the service later
 * calls stopServiceWithWakeLock, which releases it only once the service actually stops. Both work
 * on one static lock guarded by wakeLockMonitor.
 */
package com.hs.calendar.alerts;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.hs.calendar.utils.FileUtils;

/**
 * Alert & notification receiver
 */
public class AlertReceiver extends BroadcastReceiver {

    public static final String REMINDER_ACTION = "com.bellerio.EVENT_REMINDER_APP";
    public static final String RESIDENT_ACTION = "com.bellerio.EVENT_RESIDENT_APP";
    static PowerManager.WakeLock wakeLock = null;
    static final Object wakeLockMonitor = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Intent alertIntent = new Intent();
        alertIntent.setClass(context, AlertService.class);
        // Extras are copied and the action stored under "action" because AlertService reads only
        // the extras bundle, not the intent's action.
        alertIntent.putExtras(intent);
        alertIntent.putExtra("action", intent.getAction());
        startServiceWithWakeLock(context, alertIntent);
    }

    public static void startServiceWithWakeLock(Context context, Intent intent) {
        synchronized (wakeLockMonitor) {
            try {
                if (wakeLock == null) {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CalStartingAlertService");
                    // Not reference counted, so a single release frees the lock however many
                    // overlapping broadcasts acquired it.
                    wakeLock.setReferenceCounted(false);
                }
                wakeLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileUtils.startServiceSafely(context, intent);
        }
    }

    public static void stopServiceWithWakeLock(Service intentService, final int startId) {
        synchronized (wakeLockMonitor) {
            try {
                if (wakeLock != null && intentService != null) {
                    // stopSelfResult is true only when startId is the latest start request, so the
                    // lock stays held while newer commands are queued.
                    boolean stopped = intentService.stopSelfResult(startId);
                    if (stopped) {
                        wakeLock.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
