package com.galdetix.push.common.entity;

import java.io.Serializable;

public class MPushMessage implements Serializable {
    public int errorCode;
    public String msg;
    private int sequence;
    private String actionId;
    private String taskId;
    private String result;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
