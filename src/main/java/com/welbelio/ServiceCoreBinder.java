/*
 * Relays service lifecycle calls to a ServiceState built on the application context. onBind stores
 * intent extras, may post message 9, and returns a Messenger binder for the state's handler.
 * onCreate prepares and starts the state with creation timestamps, onDestroy posts message 11, and
 * errors in both are logged rather than thrown.
 */
package com.welbelio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

public final class ServiceCoreBinder {
    ServiceState state = null;
    Context context = null;
    Messenger messenger = null;

    public ServiceCoreBinder(Context context) {
        this.context = context.getApplicationContext();
        state = new ServiceState(this.context);
    }

    public final IBinder onBind(Intent intent) {
        ServiceState serviceState = state;
        String extraA = intent.getStringExtra("a");
        if (!TextUtils.isEmpty(extraA)) {
            SettingsStore.save(serviceState.context, extraA);
        }
        // Extra b is stored on the state and in PrefsStore even when absent, unlike a and d, which
        // are saved only when non-empty.
        PrefsStore.setValue(serviceState.extraConfig = intent.getStringExtra("b"));
        String extraD = intent.getStringExtra("d");
        if (!TextUtils.isEmpty(extraD)) {
            ConfigStore.setValue(extraD);
        }
        ServiceState state1 = state;

        // Message 9 is posted after 100 ms only when extra as is exactly "true" and the handler
        // exists.
        if ("true".equals(intent.getStringExtra("as"))) {
            Handler handler = state1.handler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(9, 100L);
            }
        }
        // Each bind builds a new Messenger that replaces the earlier one.
        messenger = new Messenger(state.handler);
        return messenger.getBinder();
    }

    public final void onCreate() {
        try {
            ServiceState.prepare();
            state.createTime = LocationUtils.now();
            state.createElapsedTime = LocationUtils.elapsedTime();
            state.start();
        } catch (Throwable ex) {
            ErrorLogger.log(ex, "ApsServiceCore", "onCreate");
        }
    }

    public final void onDestroy() {
        try {
            if (state != null) {
                state.handler.sendEmptyMessage(11);
            }
        } catch (Throwable ex) {
            ErrorLogger.log(ex, "ApsServiceCore", "onDestroy");
        }
    }

}
