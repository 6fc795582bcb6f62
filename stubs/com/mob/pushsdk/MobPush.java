// Stand-in for MobPush's com.mob.pushsdk.MobPush: registration succeeds, tags are kept in memory, and
// deliverNotifyMessage/deliverCustomMessage hand a message to the registered receivers as the SDK would.
package com.mob.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MobPush {
    /**
     * A fixed ID, where the real SDK gets one from its server.
     */
    public static final String REGISTRATION_ID = "stub-mobpush-registration-id";
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static final Set<String> tags = new LinkedHashSet<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void getRegistrationId(final MobPushCallback<String> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(REGISTRATION_ID);
            }
        });
    }

    public static void getTags() {
        tagsCallback(0);
    }

    public static void addTags(String[] newTags) {
        tags.addAll(Arrays.asList(newTags));
        tagsCallback(1);
    }

    public static void deleteTags(String[] oldTags) {
        tags.removeAll(Arrays.asList(oldTags));
        tagsCallback(2);
    }

    private static void tagsCallback(final int operation) {
        final String[] current = tags.toArray(new String[0]);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver r : new ArrayList<>(receivers)) {
                    // errorCode is always 0 here; the real SDK reports server failures.
                    r.onTagsCallback(MobSDK.getContext(), current, operation, 0);
                }
            }
        });
    }

    /**
     * Reports nothing, unlike the SDK, which acknowledges the click.
     */
    public static void notificationClickAck(Intent intent) {
    }

    public static void deliverNotifyMessage(Context context, MobPushNotifyMessage message, boolean opened) {
        for (MobPushReceiver r : new ArrayList<>(receivers)) {
            if (opened) {
                r.onNotifyMessageOpenedReceive(context, message);
            } else {
                r.onNotifyMessageReceive(context, message);
            }
        }
    }

    public static void deliverCustomMessage(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver r : new ArrayList<>(receivers)) {
            r.onCustomMessageReceive(context, message);
        }
    }
}
