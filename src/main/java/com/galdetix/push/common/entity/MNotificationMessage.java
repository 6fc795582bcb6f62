package com.galdetix.push.common.entity;

import java.io.Serializable;

public class MNotificationMessage implements Serializable {
    public String msgId;
    public String regId;
    public String appId;
    public String taskId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
    public String notificationUrl;
    public String openActivity;
    public String custom;
    public String pushChannel;
    public int platform;

    @Override
    public String toString() {
        return "MNotificationMessage{msgId=" + msgId + ", title=" + notificationTitle + ", content="
                + notificationContent + ", extras=" + notificationExtras + ", channel=" + pushChannel + "}";
    }
}
