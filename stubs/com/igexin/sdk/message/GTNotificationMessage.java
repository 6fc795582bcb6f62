// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTNotificationMessage (tests build one and hand it to PushManager.deliverNotification).
package com.igexin.sdk.message;

/**
 * An immutable holder: the getters return the six constructor arguments unchanged.
 */
public class GTNotificationMessage {
    private final String appid;
    private final String clientId;
    private final String taskId;
    private final String messageId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String appid, String clientId, String taskId, String messageId, String title, String content) {
        this.appid = appid;
        this.clientId = clientId;
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
