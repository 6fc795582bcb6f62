// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage (tests build one and hand it to PushManager.deliverMessageData).
package com.igexin.sdk.message;

/**
 * Holds constructor values; getPayload returns the given array itself, so edits are shared.
 */
public class GTTransmitMessage {
    private final String appid;
    private final String taskId;
    private final String messageId;
    private final String payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, String payloadId, byte[] payload) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
