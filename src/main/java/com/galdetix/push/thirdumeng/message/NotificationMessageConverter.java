/*
 * Maps an SDK message to the common notification type. It copies the id, title, text, URL,
 * activity and custom body, and it always sets pushChannel to "umeng". The extra map is serialized
 * to JSON with Gson, and a null message yields an empty object.
 */
package com.galdetix.push.thirdumeng.message;

import com.google.gson.Gson;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.umeng.message.entity.UMessage;

public class NotificationMessageConverter {
    public static MNotificationMessage toNotificationMessage(UMessage uMessage) {
        MNotificationMessage notificationMessage = new MNotificationMessage();
        if (uMessage != null) {
            notificationMessage.msgId = uMessage.msg_id;
            notificationMessage.notificationTitle = uMessage.title;
            notificationMessage.notificationContent = uMessage.text;
            notificationMessage.pushChannel = "umeng";
            notificationMessage.notificationUrl = uMessage.url;
            notificationMessage.openActivity = uMessage.activity;
            notificationMessage.custom = uMessage.custom;
            try {
                // Gson turns a null map into the text "null"; any exception leaves
                // notificationExtras unset.
                String json = new Gson().toJson(uMessage.extra);
                notificationMessage.notificationExtras = json;
            } catch (Exception e) {

            }
        }
        return notificationMessage;

    }
}
