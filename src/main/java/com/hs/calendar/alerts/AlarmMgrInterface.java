package com.hs.calendar.alerts;

import android.app.PendingIntent;

/**
 * AlarmMgr interface for set & cancel alarm
 *
 */
public interface AlarmMgrInterface {

    void cancel(PendingIntent operation);

    void set(int type, long triggerAtMillis, PendingIntent operation);

}
