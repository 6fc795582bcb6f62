package com.galdetix.push.common.interfaces;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;

import java.util.Set;

public interface IPushClient {
    void setChannel(Context context, String channel);

    void setDebug(boolean isDebug);

    void setLatestNotificationNumber(Context context, int maxNums);

    void clearNotificationById(Context context, int notificationId);

    void clearAllNotifications(Context context);

    void sendFeedbackMessage(Context context, String messageData, String permission, int sequence);

    void addTags(Context context, int sequence, Set<String> tagSet);

    void checkTagBindState(Context context, int sequence, String tag);

    void cleanTags(Context context, int sequence);

    void deleteAlias(Context context, String alias, int sequence);

    void deleteTags(Context context, int sequence, Set<String> tagSet);

    void getAlias(Context context, int sequence);

    void getAllTags(Context context, int sequence);

    boolean isPushStopped(Context context, PushClientType type);

    void setAlias(Context context, int sequence, String alias);

    void setTags(Context context, int sequence, Set<String> tagSet);

    void startPush(Context context);

    void stopPush(Context context);
}
