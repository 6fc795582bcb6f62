package com.hs.calendar.daemon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hs.calendar.daemon.DaemonManager;

/**
 * System broadcasts (unlock, power, package, network, media, time) start the daemon service.
 */
public class WakeUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DaemonManager.startDaemonServices(context);
    }
}
