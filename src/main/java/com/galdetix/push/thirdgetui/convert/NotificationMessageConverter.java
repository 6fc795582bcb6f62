/*
 * Copies the SDK notification's ids, title, content, app id and client id into
 * MNotificationMessage and marks the channel as "getui". A null input returns an empty object,
 * which the click handler still forwards.
 */
package com.galdetix.push.thirdgetui.convert;

import com.igexin.sdk.message.GTNotificationMessage;
import com.galdetix.push.common.entity.MNotificationMessage;

/**
 * 类说明：个推通知消息转MNotificationMessage 对象
 */

public class NotificationMessageConverter {

    public static MNotificationMessage convert(GTNotificationMessage notificationMessage) {

        MNotificationMessage mNotifyMessage = new MNotificationMessage();

        if (notificationMessage != null) {

            mNotifyMessage.taskId = notificationMessage.getTaskId();
            mNotifyMessage.msgId = notificationMessage.getMessageId();
            mNotifyMessage.notificationContent = notificationMessage.getContent();
            mNotifyMessage.notificationTitle = notificationMessage.getTitle();
            mNotifyMessage.appId = notificationMessage.getAppid();

            //个推推送渠道
            mNotifyMessage.pushChannel = "getui";
            // regId is the client id, the same kind of value GTPushClient returns as the
            // registration id.
            mNotifyMessage.regId = notificationMessage.getClientId();
        }

        return mNotifyMessage;


    }
}
