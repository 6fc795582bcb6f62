/*
 * Makes sure a notification channel for push messages exists on Android 8.0 and later.
 * ensureChannel hands the work to BackgroundExecutor, where it checks a flag kept by
 * PushChannelStore, picks the channel name and calls createChannel. It then writes the outcome
 * back to that flag so later calls can skip the work.
 */
package com.heytap.mcssdk.channel;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.utils.BackgroundExecutor;
import com.heytap.mcssdk.utils.PushChannelStore;
import com.heytap.mcssdk.R;

public class NotificationChannelHelper {

    /**
     * Fixed channel id; the name users see comes from a string resource instead.
     */
    private static final String CHANNEL_ID = "Heytap PUSH";

    private static final String DEFAULT_CHANNEL_NAME = "System Default Channel";

    private static final int CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT;
    public NotificationChannelHelper() {
    }

    @TargetApi(Build.VERSION_CODES.O)
    private boolean createChannel(Context context, String channelId,String name,int importance) {
        // The result is true only when a NotificationManager was obtained and the channel was
        // passed to it; a null context or a missing service gives false.
        boolean flag = false;
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                notificationManager.createNotificationChannel(channel);
                flag = true;
            }
        } else {
            return false;
        }
        return flag;

    }

    public void ensureChannel(final Context context) {
        // Notification channels exist only from API 26 (Android 8.0), so older devices need
        // nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (PushChannelStore.isChannelCreated(context)) {
                    return;
                }

                String channelName = context.getString(R.string.system_default_channel);
                // Falls back to the fixed English name when the resource string is empty.
                if (TextUtils.isEmpty(channelName)) {
                    channelName = DEFAULT_CHANNEL_NAME;
                }

                boolean success = createChannel(context, CHANNEL_ID, channelName, CHANNEL_IMPORTANCE);

                // A false result is stored too, so the flag reflects the outcome of the latest
                // attempt.
                PushChannelStore.setChannelCreated(context, success);
            }
        });
    }

}
