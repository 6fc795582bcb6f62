package com.galdetix.push.common.entity;

import java.io.Serializable;

public class MCustomMessage implements Serializable {
    public String messageId;
    public String contentType;
    public String message;
    public String extra;
    public String appId;
    public String taskId;
    public String payloadId;
}
