package com.bellerio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rj.util.KvStore;

import java.util.Calendar;

// 监听屏幕与时间广播，按需刷新桌面小组件
public class AppWidgetReceiver extends BroadcastReceiver {

    private static final String PREFS_NAME = "sp_appwidget_receiver_name";
    private static final String KEY_LAST_SCREEN_OFF_MILLIS = "sp_key_last_screen_off_time_in_millis";
    private static final String KEY_SHOULD_SAVE_SCREEN_OFF =
            "sp_key_should_save_screen_off_time_in_millis";
    public static final String ACTION_UNIVERSAL_REFRESH =
            "com.bellerio.universal.appwidget.REFRESH";

    /**
     * One Calendar is reused for every time tick this receiver instance gets.
     */
    private Calendar calendar = Calendar.getInstance();

    private void sendRefreshBroadcast(Context context) {
        Intent refreshIntent = new Intent();
        // The refresh broadcast is limited to the "com.hs.calendar" package.
        refreshIntent.setPackage("com.hs.calendar");
        refreshIntent.setAction(ACTION_UNIVERSAL_REFRESH);
        context.sendBroadcast(refreshIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                // Only the first screen off after a refresh is recorded, because the flag is
                // turned off at once. Until the first refresh the flag defaults to false and
                // nothing is stored.
                if (KvStore.get(PREFS_NAME,
                        KEY_SHOULD_SAVE_SCREEN_OFF,
                        false)) {
                    KvStore.store(PREFS_NAME, KEY_LAST_SCREEN_OFF_MILLIS,
                            System.currentTimeMillis());
                    KvStore.store(PREFS_NAME, KEY_SHOULD_SAVE_SCREEN_OFF, false);
                }
                break;
            case Intent.ACTION_TIME_TICK:

                // Time tick arrives once a minute. Calendar.HOUR is the 12 hour field, so this
                // matches at both 00:00 and 12:00.
                calendar.setTimeInMillis(System.currentTimeMillis());
                if (calendar.get(Calendar.HOUR) == 0 && calendar.get(Calendar.MINUTE) == 0) {
                    sendRefreshBroadcast(context);
                }
                break;
            case Intent.ACTION_USER_PRESENT:
                // The default 0 makes the first unlock always refresh.
                Long lastSleepTime = KvStore.get(PREFS_NAME,
                        KEY_LAST_SCREEN_OFF_MILLIS, 0L);
                // 10 * 60 * 1000 = 600000 ms. Example: screen off at 08:00 is stored. An
                // unlock at 08:05 gives 5 min, so no refresh. A screen off at 08:06 is not
                // stored. An unlock at 08:11 gives 11 min from 08:00, so the widgets refresh
                // and recording is turned back on.
                if (System.currentTimeMillis() - lastSleepTime > 10 * 60 * 1000) {
                    sendRefreshBroadcast(context);
                    KvStore.store(PREFS_NAME,
                            KEY_SHOULD_SAVE_SCREEN_OFF, true);
                }
                break;
            default:
                break;
        }
    }
}
