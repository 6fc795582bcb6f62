/*
 * Wraps an in-process LocalBroadcastManager channel on a single action string, so download code
 * can publish DownloadStateParams and UI receivers can subscribe to it. Each call fetches the
 * manager from the application context and does nothing when that context is null.
 */
package com.hs.calendar.sdk.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hs.calendar.planet.webpage.model.DownloadStateParams;
import com.rj.base.BaseApplication;

class DownloadBroadcastHelper {
    /**
     * The single action used for registering and sending, so registered receivers get only these
     * state broadcasts.
     */
    private static String progressAction = "action_down_progress_broadcast";

    private static LocalBroadcastManager getBroadcastManager() {
        Context context = BaseApplication.getAppContext();
        if(context != null){
            return LocalBroadcastManager.getInstance(context);
        }
       return null;
    }

    static void registerReceiver(BroadcastReceiver receiver) {
        try {
            final LocalBroadcastManager broadcastManager = getBroadcastManager();
            if(receiver != null && broadcastManager != null) {
                broadcastManager.registerReceiver(receiver, new IntentFilter(progressAction));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void sendState(DownloadStateParams params) {
        if(params != null) {
            final Intent intent = new Intent(progressAction);
            // Stored under "data"; receivers read it with the same key as a Serializable extra.
            intent.putExtra("data", params);
            final LocalBroadcastManager broadcastManager = getBroadcastManager();
            if(broadcastManager != null) {
                broadcastManager.sendBroadcast(intent);
            }
        }
    }

    /**
     * LocalBroadcastManager tolerates unregistering a receiver that was never registered; any
     * other exception is printed.
     */
    static void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            final LocalBroadcastManager broadcastManager = getBroadcastManager();
            if(receiver != null && broadcastManager != null) {
                broadcastManager.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
