package com.hs.calendar.adLock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hs.calendar.adLock.AdLockChecker;

/**
 * On screen-on, user-present and power-connected, shows the lock-screen page when it is due.
 */
public class ScreenLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AdLockChecker.INSTANCE.showLockScreenIfDue();
    }
}
